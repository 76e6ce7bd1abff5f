package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import conference.Store;

public class MeetingsTest extends AppTest {

	/** Logs in as the user and opens Meetings from the side menu. */
	static Meetings meetings(String user) {
		HomeScreen home = follow(login(user, user + "123"), HomeScreen.class);
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		menu.performItemClick(null, 1, 1);
		return follow(home, Meetings.class);
	}

	/** The text of the dashboard's rows. */
	static String rows(Activity screen) {
		ListView lv = (ListView) screen.findViewById(android.R.id.list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.listname)).getText()).append('\n');
		return sb.toString();
	}

	/** Opens the dashboard row's screen. */
	static <T extends Activity> T open(Meetings meetings, int row, Class<T> screen) {
		ListView lv = (ListView) meetings.findViewById(android.R.id.list);
		lv.performItemClick(null, row, row);
		return follow(meetings, screen);
	}

	/** A meeting list row, drawn by the list's adapter. */
	static View meetingRow(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		ListAdapter adapter = lv.getAdapter();
		return adapter.getView(position, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opens the meeting in the list's row and returns its details screen. */
	static Meetingdetails details(Activity list, int position) {
		click(meetingRow(list, position));
		return follow(list, Meetingdetails.class);
	}

	/** Picks a choice of the details screen's Respond menu. */
	static void respond(Meetingdetails details, String action) {
		click(details.findViewById(R.id.respondtorequest));
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).toString().equals(action)) {
				shadowOf(items).performItemClick(i);
				settle();
				return;
			}
		throw new AssertionError("no choice " + action);
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String message() {
		return shadowOf(latestAlert()).getMessage().toString();
	}

	static void ok() {
		latestAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
	}

	static String status(int invitation) throws Exception {
		return (String) Store.value("SELECT status FROM meeting WHERE id = ?", invitation);
	}

	@Test
	public void dashboardCountsAndListsOpenTheMeeting() {
		Meetings meetings = meetings("alice");
		assertEquals("Send New Meeting Request\nAwaiting Confirmation - 1\nMeetings Confirmed - 1\nMeetings Requested - 0\nMeeting Availability\n",
				rows(meetings));
		Awaitingconfo awaiting = open(meetings, 1, Awaitingconfo.class);
		View row = meetingRow(awaiting, 0);
		assertEquals("Lab software demo", text(row, R.id.subject));
		click(row);
		Meetingdetails details = follow(awaiting, Meetingdetails.class);
		assertEquals("Lab software demo", text(details.getWindow().getDecorView(), R.id.subject));
		assertEquals("Awaiting Confirmation", text(details.getWindow().getDecorView(), R.id.status));
		assertTrue(text(details.getWindow().getDecorView(), R.id.datetime).endsWith("10:00AM - 10:30AM"));
	}

	@Test
	public void acceptConfirmsTheMeetingAtTheChosenPlace() throws Exception {
		Meetingdetails details = details(open(meetings("alice"), 1, Awaitingconfo.class), 0);
		respond(details, "Accept");
		Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
		SelectMeetingTypeAccept types = Robolectric.buildActivity(SelectMeetingTypeAccept.class, pick).setup().get();
		settle();
		ListView lv = (ListView) types.findViewById(R.id.list1);
		assertEquals("Company Booth", text(lv.getAdapter().getView(1, null, lv), R.id.listname));
		shadowOf(lv).performItemClick(1);
		shadowOf(details).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		settle();
		assertEquals("Meeting confirmed successfully", message());
		assertEquals("Confirmed", status(1));
		assertEquals(2, Store.value("SELECT boothId FROM meeting WHERE id = 1"));
		ok();
		MeetingsConfirmed confirmed = follow(details, MeetingsConfirmed.class);
		assertEquals(2, ((ListView) confirmed.findViewById(android.R.id.list)).getAdapter().getCount());
	}
}
