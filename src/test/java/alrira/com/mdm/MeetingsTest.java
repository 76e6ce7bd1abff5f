/*
 * Robolectric tests of the meetings screens: the dashboard and its status lists, the details
 * screen's Respond menu (accept, decline, cancel, reschedule, transfer), requests from a profile,
 * quick and group requests, availability and reminders. Each test logs in, reaches a screen
 * through the dashboard or builds an activity directly with statics preset by onProfileOf, acts on
 * views and dialogs, then checks the screen text and the meeting rows in the Store database.
 * Screens that are started for a result are built by hand and their result is fed back to the
 * caller with receiveResult. Static fields carry state between screens, so leaveScreens clears the
 * selected people after each test and stopTicker ends the home screen's thread before screens are
 * built directly.
 */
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

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import conference.Store;

/**
 * Dashboard positions follow its rows: 0 new request, 1 awaiting confirmation, 2 confirmed, 3
 * requested and 4 availability, as the expected dashboard text shows.
 */
public class MeetingsTest extends AppTest {

	/** Drops a people selection that a test left in the screens' statics. */
	@After
	public void leaveScreens() {
		// mSelected is static, so people picked in one test would otherwise still be selected in
		// the next.
		QuickMeetingSetUp.mSelected.clear();
	}

	/** Stops the home screen's session ticker as leaving that screen does. */
	static void stopTicker() {
		// The null check lets this run when no thread was started, and nulling the field keeps a
		// second call from interrupting the same thread again.
		if (HomeScreen.thread != null) {
			HomeScreen.thread.interrupt();
			HomeScreen.thread = null;
		}
	}

	/** Logs in as the user and opens Meetings from the side menu. */
	static Meetings meetings(String user) {
		// Every seeded user's password is the user name followed by 123.
		HomeScreen home = follow(login(user, user + "123"), HomeScreen.class);
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// A null view with position 1 and id 1 is enough for the menu's listener to open Meetings.
		menu.performItemClick(null, 1, 1);
		return follow(home, Meetings.class);
	}

	/** The text of the dashboard's rows. */
	static String rows(Activity screen) {
		ListView lv = (ListView) screen.findViewById(android.R.id.list);
		StringBuilder sb = new StringBuilder();
		// Every adapter item is read, headers included, and each text is followed by a newline, so
		// the expected dashboard strings end with one as well.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.listname)).getText()).append('\n');
		return sb.toString();
	}

	/** Opens the dashboard row's screen. */
	static <T extends Activity> T open(Meetings meetings, int row, Class<T> screen) {
		ListView lv = (ListView) meetings.findViewById(android.R.id.list);
		// The item click starts the dashboard row's screen, which follow() then returns as the
		// requested class.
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
		// The Respond menu is an AlertDialog list; its items are matched by their exact text.
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).toString().equals(action)) {
				shadowOf(items).performItemClick(i);
				settle();
				return;
			}
		// Fails when the choice is not offered, so a test asking for a response the meeting's
		// state does not allow stops here.
		throw new AssertionError("no choice " + action);
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String message() {
		return shadowOf(latestAlert()).getMessage().toString();
	}

	static void ok() {
		// The neutral button dismisses the result dialogs in these screens, after which the screen
		// moves on.
		latestAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
	}

	static String status(int invitation) throws Exception {
		// Looks the status up by the meeting row's id; Store.value returns an Object, so a
		// non-text column would fail the cast.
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
		// The date-time view starts with the meeting's date, so only its slot ending is compared.
		assertTrue(text(details.getWindow().getDecorView(), R.id.datetime).endsWith("10:00AM - 10:30AM"));
	}

	@Test
	public void acceptConfirmsTheMeetingAtTheChosenPlace() throws Exception {
		Meetingdetails details = details(open(meetings("alice"), 1, Awaitingconfo.class), 0);
		respond(details, "Accept");
		// Accept starts the meeting-type picker for a result instead of finishing the meeting
		// itself.
		Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
		SelectMeetingTypeAccept types = Robolectric.buildActivity(SelectMeetingTypeAccept.class, pick).setup().get();
		settle();
		ListView lv = (ListView) types.findViewById(R.id.list1);
		assertEquals("Company Booth", text(lv.getAdapter().getView(1, null, lv), R.id.listname));
		// Picking row 1, Company Booth, sets the picker's result; the next line hands that result
		// back to the details screen as the system would.
		shadowOf(lv).performItemClick(1);
		shadowOf(details).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		settle();
		assertEquals("Meeting confirmed successfully", message());
		assertEquals("Confirmed", status(1));
		// The chosen place is stored as a booth id, 2 for the row picked above.
		assertEquals(2, Store.value("SELECT boothId FROM meeting WHERE id = 1"));
		ok();
		MeetingsConfirmed confirmed = follow(details, MeetingsConfirmed.class);
		// The confirmed list now holds two meetings, the seeded one and the one just accepted.
		assertEquals(2, ((ListView) confirmed.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void declineMovesTheMeetingToDeclined() throws Exception {
		Meetingdetails details = details(open(meetings("alice"), 1, Awaitingconfo.class), 0);
		respond(details, "Decline");
		// Decline passes through SelectMeetingtype before landing on the Declined list.
		SelectMeetingtype update = follow(details, SelectMeetingtype.class);
		Declined declined = follow(update, Declined.class);
		assertEquals("Declined", status(1));
		assertEquals("Lab software demo", text(meetingRow(declined, 0), R.id.subject));
		// The dashboard is opened again so its counts are read fresh: awaiting goes from 1 to 0
		// while confirmed stays 1.
		assertEquals("Send New Meeting Request\nAwaiting Confirmation - 0\nMeetings Confirmed - 1\nMeetings Requested - 0\nMeeting Availability\n",
				rows(meetings("alice")));
	}

	@Test
	public void organiserCancelsAConfirmedMeeting() throws Exception {
		Meetingdetails details = details(open(meetings("alice"), 2, MeetingsConfirmed.class), 0);
		respond(details, "Cancel");
		// Cancel also passes through SelectMeetingtype and lands on the Cancelled list.
		Cancelled cancelled = follow(follow(details, SelectMeetingtype.class), Cancelled.class);
		assertEquals("Cancelled", status(2));
		assertEquals("Generics supply", text(meetingRow(cancelled, 0), R.id.subject));
	}

	@Test
	public void rescheduleMovesAConfirmedMeetingToAMutualSlot() throws Exception {
		Meetingdetails details = details(open(meetings("alice"), 2, MeetingsConfirmed.class), 0);
		respond(details, "Reschedule");
		Reschedulemeeting reschedule = follow(details, Reschedulemeeting.class);
		android.widget.Spinner time = (android.widget.Spinner) reschedule.findViewById(R.id.timespinner);
		// The first slot offered is the earliest one free for both people.
		assertEquals("9:00AM - 9:30AM", time.getSelectedItem());
		click(reschedule.findViewById(R.id.add));
		assertEquals("Meeeting rescheduled succesfully", message());
		assertEquals("9:00AM - 9:30AM", Store.value("SELECT slotTime FROM meeting WHERE id = 2"));
		// The expected date is CURRENT_DATE minus one day in the database's own date arithmetic.
		assertEquals(true, Store.value("SELECT meetingDate = DATEADD('DAY', -1, CURRENT_DATE) FROM meeting WHERE id = 2"));
		assertEquals("Confirmed", status(2));
	}

	@Test
	public void inviteeTransfersTheMeetingToAColleague() throws Exception {
		Meetingdetails details = details(open(meetings("alice"), 1, Awaitingconfo.class), 0);
		respond(details, "Transfer");
		TransferMeeting transfer = follow(details, TransferMeeting.class);
		ListView lv = (ListView) transfer.findViewById(android.R.id.list);
		// Position 1 is the first colleague in the list.
		View erin = lv.getAdapter().getView(1, null, lv);
		assertEquals("Erin Evans", text(erin, R.id.viewedname));
		click(erin);
		click(transfer.findViewById(R.id.addtoinvitelist));
		assertEquals("The meeting has been transferred to Erin Evans.", message());
		assertEquals("Transferred", status(1));
		// Transferring marks the original row Transferred and adds a new Awaiting row for the
		// colleague under the same meetingId.
		assertEquals("Awaiting", Store.value("SELECT status FROM meeting WHERE meetingId = 1 AND inviteeId = 5"));
		ok();
		follow(transfer, Awaitingconfo.class);
		// After the dialog is dismissed the awaiting list opens again and no awaiting meeting is
		// left for the first user.
		assertEquals(0, Store.count("SELECT COUNT(*) FROM meeting WHERE inviteeId = 1 AND status = 'Awaiting'"));
	}

	@Test
	public void historyListsWhatHappenedToTheMeeting() {
		Meetingdetails details = details(open(meetings("alice"), 2, MeetingsConfirmed.class), 0);
		click(details.findViewById(R.id.history));
		ViewHistory history = follow(details, ViewHistory.class);
		ListView lv = (ListView) history.findViewById(android.R.id.list);
		// History entries are read from adapter position 1 onward; position 0 is not read.
		assertEquals("Alice Adams requested the meeting", text(lv.getAdapter().getView(1, null, lv), R.id.inviteename));
		assertEquals("Carol Clark confirmed the meeting", text(lv.getAdapter().getView(2, null, lv), R.id.inviteename));
	}

	/** The participants list that the details screen opens. */
	static ListView participants(Meetingdetails details) {
		click(details.findViewById(R.id.viewparticipants));
		return (ListView) follow(details, ViewParticipants.class).findViewById(android.R.id.list);
	}

	@Test
	public void organiserRemindsAParticipantWhoHasNotAnswered() throws Exception {
		// Adds a meeting that this user organised and that person 6 has not answered, so it shows
		// under Meetings Requested.
		Store.update("INSERT INTO meeting (id, meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject)"
				+ " VALUES (50, 50, 1, 1, 6, 'Awaiting', CURRENT_DATE, '11:00AM - 11:30AM', 'Integration')");
		ListView lv = participants(details(open(meetings("alice"), 3, MeetingsRequested.class), 0));
		View frank = lv.getAdapter().getView(0, null, lv);
		assertEquals("Frank Fisher", text(frank, R.id.inviteename));
		// The remind button is shown to the organiser for an invitee still awaiting, in contrast
		// to the invitee's view tested further down.
		assertEquals(View.VISIBLE, frank.findViewById(R.id.reminder).getVisibility());
		click(frank.findViewById(R.id.reminder));
		assertEquals("Reminder sent to Frank Fisher.", message());
		assertEquals(1, Store.count("SELECT COUNT(*) FROM meeting_history WHERE meetingId = 50 AND description LIKE '%reminder%'"));
	}

	/** Logs in and sets what PeopleDescription hands on when the user asks the person for a meeting. */
	static HomeScreen onProfileOf(String id, String name) {
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		stopTicker();
		// Requestmeeting and AfterEventHours read the same kind of statics, so each value is set
		// on both to match what either screen expects when opened from a profile.
		Requestmeeting.InviteId = AfterEventHours.InviteId = AfterEventHours.people = id;
		Requestmeeting.Invitename = AfterEventHours.Invitename = name;
		Requestmeeting.meetingrequestallowed = AfterEventHours.meetingrequestallowed = "true";
		Requestmeeting.canreceiverequest = AfterEventHours.canreceiverequest = "true";
		Requestmeeting.requestcount = AfterEventHours.requestcount = "0";
		Requestmeeting.receivedcount = AfterEventHours.receivedcount = "0";
		Requestmeeting.confirmedcount = AfterEventHours.confirmedcount = "0";
		// requestfrom tells the request screens which screen they were reached from.
		Requestmeeting.requestfrom = AfterEventHours.requestfrom = "peopleDescription";
		return home;
	}

	@Test
	public void requestFromAProfileReachesTheOtherPersonAsAwaiting() throws Exception {
		onProfileOf("2", "Bob Brown");
		// The request screen is built directly instead of being opened from a profile, relying on
		// the statics set above.
		Requestmeeting request = Robolectric.buildActivity(Requestmeeting.class).setup().get();
		settle();
		android.widget.Spinner slot = (android.widget.Spinner) request.findViewById(R.id.timeslotactual);
		// The slot text is normalised by collapsing double spaces and trimming before it is
		// compared.
		assertEquals("9:00AM - 9:30AM", slot.getSelectedItem().toString().replace("  ", " ").trim());
		click(request.findViewById(R.id.invite));
		// Without a subject the request is refused with a toast and nothing is stored.
		assertEquals("Please select required fields", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((android.widget.EditText) request.findViewById(R.id.subject)).setText("Hospital software");
		click(request.findViewById(R.id.invite));
		assertEquals("Your meeting request has been sent.", message());
		assertEquals(1, Store.count("SELECT COUNT(*) FROM meeting WHERE organizerId = 1 AND inviteeId = 2 AND status = 'Awaiting'"
				+ " AND slotTime = '9:00AM - 9:30AM' AND subject = 'Hospital software'"));
		// The invitee's dashboard counts the request as awaiting and as requested, with nothing
		// confirmed.
		assertEquals("Send New Meeting Request\nAwaiting Confirmation - 1\nMeetings Confirmed - 0\nMeetings Requested - 1\nMeeting Availability\n",
				rows(meetings("bob")));
	}

	@Test
	public void afterHoursRequestIsSentForTheEveningWindow() throws Exception {
		HomeScreen home = onProfileOf("3", "Carol Clark");
		MeetingCategoryOptions options = Robolectric.buildActivity(MeetingCategoryOptions.class).setup().get();
		// The useFromGallery button is the one that opens the after-hours form.
		click(options.findViewById(R.id.useFromGallery));
		AfterEventHours after = follow(options, AfterEventHours.class);
		// The after-hours form shows its evening start time, 6:00 PM.
		assertEquals("6:00 PM", ((TextView) after.findViewById(R.id.durationslotactual)).getText().toString());
		((android.widget.EditText) after.findViewById(R.id.subject)).setText("Dinner");
		((android.widget.EditText) after.findViewById(R.id.meetingtypeactual)).setText("Harbour restaurant");
		click(after.findViewById(R.id.invite));
		assertEquals("Your after-hours meeting request has been sent.", message());
		// After-hours requests are stored with category AfterHours and the typed place in the
		// location column.
		assertEquals(1, Store.count("SELECT COUNT(*) FROM meeting WHERE organizerId = 1 AND inviteeId = 3 AND category = 'AfterHours'"
				+ " AND status = 'Awaiting' AND location = 'Harbour restaurant'"));
	}

	@Test
	public void availabilityMarksASlotUnavailable() throws Exception {
		MeetingAvailabillity availability = open(meetings("alice"), 4, MeetingAvailabillity.class);
		ListView lv = (ListView) availability.findViewById(R.id.list1);
		// Position 1 is the first slot; position 0 is a header.
		View first = lv.getAdapter().getView(1, null, lv);
		assertEquals("9:00AM - 9:30AM", text(first, R.id.selecttime));
		click(first.findViewById(R.id.personal));
		click(availability.findViewById(R.id.add));
		assertEquals("Your availability has been updated.", message());
		// Marking the slot personal stores it as unavailable for that date instead of deleting it.
		assertEquals(false, Store.value("SELECT available FROM meeting_availability WHERE personId = 1 AND slotTime = '9:00AM - 9:30AM'"
				+ " AND meetingDate = DATEADD('DAY', -1, CURRENT_DATE)"));
		// The count of slots still marked available after the change is expected to be 15.
		assertEquals(15, Store.count("SELECT COUNT(*) FROM meeting_availability WHERE personId = 1 AND available"));
	}

	@Test
	public void availabilityShowsTheConfirmedMeetingOfADay() {
		MeetingAvailabillity availability = open(meetings("alice"), 4, MeetingAvailabillity.class);
		((android.widget.Spinner) availability.findViewById(R.id.datespinner)).setSelection(1);
		settle();
		ListView lv = (ListView) availability.findViewById(R.id.list1);
		// With position 1 at 9:00AM and half-hour slots, position 11 is 9:00AM plus ten
		// half-hours, 2:00PM.
		View two = lv.getAdapter().getView(11, null, lv);
		assertEquals("2:00PM - 2:30PM", text(two, R.id.selecttime));
		assertEquals("Confirmed Meeting", text(two, R.id.confirmed));
		assertEquals("Carol Clark", text(two, R.id.name));
	}

	@Test
	public void aRequestNeedsSomeonePickedAndTwoForAGroup() {
		QuickMeetingSetUp pick = open(meetings("alice"), 0, QuickMeetingSetUp.class);
		click(pick.findViewById(R.id.addtoinvitelist));
		// Sending with nobody picked is refused with a toast.
		assertEquals("Please select at least one person.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((android.widget.RadioButton) pick.findViewById(R.id.meetingtypegroup)).setChecked(true);
		click(rowNamed((ListView) pick.findViewById(android.R.id.list), R.id.viewedname, "Bob Brown"));
		click(pick.findViewById(R.id.addtoinvitelist));
		// A group meeting needs at least two people, and no screen is started when it is refused.
		assertEquals("Please select more than one person.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(pick).getNextStartedActivity());
	}

	@Test
	public void quickRequestNeedsASubject() throws Exception {
		QuickMeetingSetUp pick = open(meetings("alice"), 0, QuickMeetingSetUp.class);
		click(rowNamed((ListView) pick.findViewById(android.R.id.list), R.id.viewedname, "Bob Brown"));
		click(pick.findViewById(R.id.addtoinvitelist));
		SendQuickMeeting send = follow(pick, SendQuickMeeting.class);
		click(send.findViewById(R.id.invite));
		assertEquals("Please fill required fields", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The refusal leaves only the seeded meetings in the table.
		assertEquals(2, Store.count("SELECT COUNT(*) FROM meeting"));
	}

	@Test
	public void rescheduleToASlotTakenMeanwhileIsRefused() throws Exception {
		Meetingdetails details = details(open(meetings("alice"), 2, MeetingsConfirmed.class), 0);
		respond(details, "Reschedule");
		Reschedulemeeting reschedule = follow(details, Reschedulemeeting.class);
		// The conflicting meeting is inserted after the reschedule screen has built its slot list,
		// so the check has to happen when the change is saved.
		Store.update("INSERT INTO meeting (meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject)"
				+ " VALUES (60, 1, 3, 6, 'Confirmed', DATEADD('DAY', -1, CURRENT_DATE), '9:00AM - 9:30AM', 'Carol is busy')");
		click(reschedule.findViewById(R.id.add));
		assertTrue(message().startsWith("Requested slot is not available"));
		// The refused change leaves the meeting on its old slot.
		assertEquals("2:00PM - 2:30PM", Store.value("SELECT slotTime FROM meeting WHERE id = 2"));
	}

	@Test
	public void detailsOfferOnlyWhatTheMeetingStateAllows() throws Exception {
		Store.update("UPDATE meeting SET status = 'Declined' WHERE id = 1");
		MeetingsConfirmed confirmed = open(meetings("alice"), 2, MeetingsConfirmed.class);
		click(confirmed.findViewById(R.id.declinedmeeting));
		Meetingdetails declined = details(follow(confirmed, Declined.class), 0);
		// A declined meeting hides the Respond button altogether.
		assertEquals(View.GONE, declined.findViewById(R.id.respondtorequest).getVisibility());
		Meetingdetails mine = details(confirmed, 0);
		click(mine.findViewById(R.id.respondtorequest));
		ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		// The confirmed meeting that this user organised offers two choices, with Cancel second.
		assertEquals(2, choices.getAdapter().getCount());
		assertEquals("Cancel", choices.getAdapter().getItem(1));
	}

	@Test
	public void transferNeedsAColleaguePicked() {
		Meetingdetails details = details(open(meetings("alice"), 1, Awaitingconfo.class), 0);
		respond(details, "Transfer");
		TransferMeeting transfer = follow(details, TransferMeeting.class);
		click(transfer.findViewById(R.id.addtoinvitelist));
		assertEquals("Please select at least one person !", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// the help button explains the list's icons
		click(transfer.findViewById(R.id.help));
		// The help popup is the application's latest popup window.
		android.widget.PopupWindow help = shadowOf(transfer.getApplication()).getLatestPopupWindow();
		assertTrue(help.isShowing());
		assertEquals("Hosting Meeting", ((TextView) help.getContentView().findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void addMorePeopleMakesItAGroupMeeting() throws Exception {
		onProfileOf("2", "Bob Brown");
		Requestmeeting request = Robolectric.buildActivity(Requestmeeting.class).setup().get();
		settle();
		click(request.findViewById(R.id.addmore));
		Intent add = shadowOf(request).getNextStartedActivityForResult().intent;
		// AddMorePeople is built with the intent the request screen started it with, as the accept
		// test does for the picker.
		AddMorePeople people = Robolectric.buildActivity(AddMorePeople.class, add).setup().get();
		settle();
		ListView lv = (ListView) people.findViewById(android.R.id.list);
		View carol = lv.getAdapter().getView(3, null, lv);
		assertEquals("Carol Clark", text(carol, R.id.viewedname));
		// The row at position 2 has its checkbox hidden, while Carol's row at position 3 can be
		// picked.
		assertEquals(View.GONE, lv.getAdapter().getView(2, null, lv).findViewById(R.id.checkBox1).getVisibility());
		click(carol);
		click(people.findViewById(R.id.addtoinvitelist));
		shadowOf(request).receiveResult(add, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
		// The button label counts the people added, here 1.
		assertEquals("Add more people (1)", ((TextView) request.findViewById(R.id.addmore)).getText().toString());
		((android.widget.EditText) request.findViewById(R.id.subject)).setText("Joint review");
		click(request.findViewById(R.id.invite));
		assertEquals("Your meeting request has been sent.", message());
		// A group request stores one row per invitee, each flagged isGroupMeeting.
		assertEquals(2, Store.count("SELECT COUNT(*) FROM meeting WHERE organizerId = 1 AND subject = 'Joint review' AND isGroupMeeting"
				+ " AND inviteeId IN (2, 3)"));
	}

	@Test
	public void statusTabsListAllAndTransferredMeetings() throws Exception {
		// Recreates a transfer by hand: the original row becomes Transferred and a copy awaits
		// person 5 under the same meetingId.
		Store.update("UPDATE meeting SET status = 'Transferred' WHERE id = 1");
		Store.update("INSERT INTO meeting (meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject)"
				+ " SELECT meetingId, conferenceId, organizerId, 5, 'Awaiting', meetingDate, slotTime, subject FROM meeting WHERE id = 1");
		MeetingsConfirmed confirmed = open(meetings("alice"), 2, MeetingsConfirmed.class);
		click(confirmed.findViewById(R.id.allmeetings));
		Allmeetings all = follow(confirmed, Allmeetings.class);
		// The All tab lists both rows of the transferred meeting.
		assertEquals(2, ((ListView) all.findViewById(android.R.id.list)).getAdapter().getCount());
		click(all.findViewById(R.id.transfermeeting));
		Transferred transferred = follow(all, Transferred.class);
		View row = meetingRow(transferred, 0);
		assertEquals("Lab software demo", text(row, R.id.subject));
		// A transferred meeting's row lists the new invitee's name with their status.
		assertTrue(text(row, R.id.meetingsactual).contains("Erin Evans (Awaiting Confirmation)"));
		// the host's profile and back again land on Transferred
		click(row.findViewById(R.id.inviteename));
		PeopleDescription host = follow(transferred, PeopleDescription.class);
		// Pressing back on a profile opened from the Transferred list restarts Transferred instead
		// of another list.
		host.onBackPressed();
		assertEquals(Transferred.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void meetingsThatFailToLoadAreNotShownAsNone() throws Exception {
		MeetingsConfirmed confirmed = open(meetings("alice"), 2, MeetingsConfirmed.class);
		// The table is renamed after the first list loaded, so only the next list's query fails.
		Store.update("ALTER TABLE meeting RENAME TO meeting_gone");
		click(confirmed.findViewById(R.id.transfermeeting));
		follow(confirmed, Transferred.class);
		assertEquals("Error in retrieving ", ShadowToast.getTextOfLatestToast());
		// The progress dialog stays the latest dialog and a toast reports the error, with a
		// trailing space in its text.
		assertEquals("Please wait....", message());
	}

	@Test
	public void inviteeAcceptsAtAnotherTimeThroughTheMeetingPlaceChoice() throws Exception {
		Meetingdetails details = details(open(meetings("alice"), 1, Awaitingconfo.class), 0);
		respond(details, "Reschedule");
		Reschedulemeeting reschedule = follow(details, Reschedulemeeting.class);
		// Saving at once keeps the first slot offered, then SelectMeetingtype asks for the place.
		click(reschedule.findViewById(R.id.add));
		SelectMeetingtype place = follow(reschedule, SelectMeetingtype.class);
		Meetingdetails rescheduled = follow(place, Meetingdetails.class);
		assertEquals("Meeting rescheduled successfully", message());
		assertEquals("Confirmed", status(1));
		// The invitee's reschedule also confirms the meeting, at the new date and slot and with
		// booth id 1.
		assertEquals(true, Store.value("SELECT meetingDate = DATEADD('DAY', -1, CURRENT_DATE) AND slotTime = '9:00AM - 9:30AM' AND boothId = 1"
				+ " FROM meeting WHERE id = 1"));
		ok();
		follow(rescheduled, MeetingsConfirmed.class);
	}

	/** The list row showing the name (in the view with the given id). */
	static View rowNamed(ListView lv, int id, String name) {
		// Rows are searched in adapter order and the first match is returned; rows without the id
		// view, such as headers, are skipped.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (row != null && row.findViewById(id) != null && text(row, id).equals(name))
				return row;
		}
		// Fails when no row shows the name, so a missing person stops the test here.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void quickRequestSendsOneMeetingToEachPickedPerson() throws Exception {
		Meetings meetings = meetings("alice");
		QuickMeetingSetUp pick = open(meetings, 0, QuickMeetingSetUp.class);
		ListView lv = (ListView) pick.findViewById(android.R.id.list);
		click(rowNamed(lv, R.id.viewedname, "Bob Brown"));
		click(rowNamed(lv, R.id.viewedname, "Carol Clark"));
		click(pick.findViewById(R.id.addtoinvitelist));
		SendQuickMeeting send = follow(pick, SendQuickMeeting.class);
		// The send screen summarises the picks as a count, followed by two greater-than signs.
		assertEquals("2 people selected>>", ((TextView) send.findViewById(R.id.inviteename)).getText().toString());
		((android.widget.EditText) send.findViewById(R.id.subject)).setText("Intro");
		click(send.findViewById(R.id.invite));
		assertEquals("Your meeting request has been sent.", message());
		// Two distinct meetingIds and NOT isGroupMeeting show that each picked person got a
		// separate one-to-one meeting.
		assertEquals(2, Store.count("SELECT COUNT(DISTINCT meetingId) FROM meeting WHERE organizerId = 1 AND subject = 'Intro'"
				+ " AND status = 'Awaiting' AND inviteeId IN (2, 3) AND NOT isGroupMeeting"));
	}

	@Test
	public void aPersonWithoutTheRightIsRefusedARequestFromAProfile() {
		HomeScreen home = follow(login("frank", "frank123"), HomeScreen.class);
		// The profile task is run straight from the home screen, and the test then expects a
		// PeopleDescription screen to have been started.
		new GetPersonDetailsTask(home, "2", 1).execute();
		settle();
		PeopleDescription bob = follow(home, PeopleDescription.class);
		click(bob.findViewById(R.id.meeting));
		MeetingCategoryOptions options = follow(bob, MeetingCategoryOptions.class);
		// The takePhoto button is the one that opens the standard request screen.
		click(options.findViewById(R.id.takePhoto));
		Requestmeeting request = follow(options, Requestmeeting.class);
		assertEquals("You cannot send meeting request to this person.", ShadowToast.getTextOfLatestToast());
		// The request screen refuses with a toast and finishes itself at once.
		assertTrue(request.isFinishing());
	}

	@Test
	public void allTabListsADaysMeetingsByTheirSlotsStart() throws Exception {
		// The two meetings are inserted out of slot order, the later slot first.
		Store.update("INSERT INTO meeting (id, meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject) VALUES"
				+ " (50, 50, 1, 1, 2, 'Confirmed', CURRENT_DATE, '11:00AM - 11:30AM', 'Late review'),"
				+ " (51, 51, 1, 1, 2, 'Confirmed', CURRENT_DATE, '9:00AM - 9:30AM', 'Early review')");
		MeetingsConfirmed confirmed = open(meetings("alice"), 2, MeetingsConfirmed.class);
		click(confirmed.findViewById(R.id.allmeetings));
		Allmeetings all = follow(confirmed, Allmeetings.class);
		StringBuilder subjects = new StringBuilder();
		for (int i = 0; i < 4; i++)
			subjects.append(text(meetingRow(all, i), R.id.subject)).append('\n');
		// The All tab orders the day's meetings by slot start, not by insertion order, so 9:00AM
		// comes before 11:00AM.
		assertEquals("Early review\nLate review\nGenerics supply\nLab software demo\n", subjects.toString());
	}

	@Test
	public void anInviteeSeesNoRemindInTheParticipants() {
		ListView lv = participants(details(open(meetings("alice"), 1, Awaitingconfo.class), 0));
		// The count check keeps the loop below from passing on an empty list.
		assertTrue(lv.getAdapter().getCount() > 0);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			assertEquals(View.GONE, lv.getAdapter().getView(i, null, lv).findViewById(R.id.reminder).getVisibility());
	}

	@Test
	public void aRequestOnAnAfternoonOffersOnlyThatAfternoonsSlots() throws Exception {
		// Blocking 9:00AM to 1:00PM on that date leaves the afternoon; 1:00PM to 5:00PM in
		// half-hours gives the eight slots checked below.
		Store.update("INSERT INTO meeting_availability (personId, meetingDate, slotTime, available)"
				+ " VALUES (1, DATEADD('DAY', -1, CURRENT_DATE), '9:00AM - 1:00PM', FALSE)");
		onProfileOf("2", "Bob Brown");
		Requestmeeting request = Robolectric.buildActivity(Requestmeeting.class).setup().get();
		settle();
		android.widget.Spinner slot = (android.widget.Spinner) request.findViewById(R.id.timeslotactual);
		assertEquals(8, slot.getAdapter().getCount());
		assertEquals("1:00PM - 1:30PM", slot.getAdapter().getItem(0));
		assertEquals("4:30PM - 5:00PM", slot.getAdapter().getItem(7));
	}

	@Test
	public void rescheduleOnAnAfternoonOffersOnlyThatAfternoonsSlots() throws Exception {
		// Blocking 2:00PM as well takes one of the eight afternoon slots away, so seven remain,
		// from 1:00PM at index 0 to 4:30PM at index 6.
		Store.update("INSERT INTO meeting_availability (personId, meetingDate, slotTime, available) VALUES"
				+ " (1, DATEADD('DAY', -1, CURRENT_DATE), '9:00AM - 1:00PM', FALSE), (1, DATEADD('DAY', -1, CURRENT_DATE), '2:00PM - 2:30PM', FALSE)");
		Meetingdetails details = details(open(meetings("alice"), 2, MeetingsConfirmed.class), 0);
		respond(details, "Reschedule");
		Reschedulemeeting reschedule = follow(details, Reschedulemeeting.class);
		android.widget.Spinner time = (android.widget.Spinner) reschedule.findViewById(R.id.timespinner);
		assertEquals(7, time.getAdapter().getCount());
		assertEquals("1:00PM - 1:30PM", time.getSelectedItem());
		assertEquals("4:30PM - 5:00PM", time.getAdapter().getItem(6));
	}

	@Test
	public void aMeetingWhoseInviteeHasLeftStillOpensFromTheAllTab() throws Exception {
		// the invitee (99) is no longer a person of the conference, so the meeting comes without participant rows
		Store.update("INSERT INTO meeting (id, meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject)"
				+ " VALUES (50, 50, 1, 1, 99, 'Confirmed', CURRENT_DATE, '9:00AM - 9:30AM', 'Early review')");
		MeetingsConfirmed confirmed = open(meetings("alice"), 2, MeetingsConfirmed.class);
		click(confirmed.findViewById(R.id.allmeetings));
		Allmeetings all = follow(confirmed, Allmeetings.class);
		assertEquals("Early review", text(meetingRow(all, 0), R.id.subject));
		// The details screen opens with the subject even though the meeting has no participant
		// rows.
		Meetingdetails details = details(all, 0);
		assertEquals("Early review", text(details.getWindow().getDecorView(), R.id.subject));
	}

	@Test
	public void aDeclinedMeetingWhoseInviteeHasLeftStillOpens() throws Exception {
		// Same as the test above, but for a declined meeting reached through the Declined list.
		Store.update("INSERT INTO meeting (id, meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject)"
				+ " VALUES (50, 50, 1, 1, 99, 'Declined', CURRENT_DATE, '11:00AM - 11:30AM', 'Orphan')");
		MeetingsConfirmed confirmed = open(meetings("alice"), 2, MeetingsConfirmed.class);
		click(confirmed.findViewById(R.id.declinedmeeting));
		Declined declined = follow(confirmed, Declined.class);
		assertEquals("Orphan", text(meetingRow(declined, 0), R.id.subject));
		// The declined meeting's details must open even without participant rows.
		Meetingdetails details = details(declined, 0);
		assertEquals("Orphan", text(details.getWindow().getDecorView(), R.id.subject));
	}
}
