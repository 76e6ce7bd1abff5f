/*
 * Robolectric tests that drive the agenda screens the way a user would: log in, open Agenda from
 * the home screen's side menu, click rows, buttons and dialog choices, then check what the screens
 * show and which rows the Store database gained. The helpers build on each other: agendaOptions
 * reaches the options list, agenda() takes its Detailed Agenda row, and details() opens one
 * session by title. The row, texts and titles helpers read rows through the list's adapter rather
 * than the laid-out children. The agenda screens share state through static fields, so freshAgenda
 * resets them before each test. DeviceCalendar is an in-memory content provider registered under
 * the calendar authority so that syncing and removing calendar events can be checked.
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import conference.Store;

/** The agenda's jobs: browsing, searching, my schedule, session details and its tabs, comments, likes and replies. */
public class AgendaTest extends AppTest {

	/**
	 * Computed once when the class loads, in the MM/dd/yyyy form that the agenda's date button
	 * shows and that AgendaDetails.time_slot starts with.
	 */
	static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

	/** The agenda screens keep their choices in static fields; a fresh start of the app has none. */
	@Before
	public void freshAgenda() {
		Agenda.selectedOption = 0;
		Agenda.keywordsearch = 0;
		Agenda.myScheduleSelected = false;
		// The chained assignment sets all four search fields to the empty string, so words from an
		// earlier test's search cannot filter this test's agenda.
		AgendaAdvanceSearch.titlestr = AgendaAdvanceSearch.locationstr = AgendaAdvanceSearch.speakerstr = AgendaAdvanceSearch.keywordstr = "";
		// Tab 0 means the details screen opens on its first tab; the tab() helper is what moves it
		// elsewhere.
		AgendaDetails.tabselection = 0;
	}

	/** Logs in as the given person and opens Agenda from the home screen's side menu. */
	static AgendaOptions agendaOptions(String user, String pwd) {
		HomeScreen home = follow(login(user, pwd), HomeScreen.class);
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// The click is given the adapter's own view for position 2 with id 2, so the menu's third
		// entry (zero-based) is the one that opens Agenda.
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
		settle();
		return follow(home, AgendaOptions.class);
	}

	/** Alice's detailed agenda (Agenda options, row "Detailed Agenda"), on today's sessions. */
	static Agenda agenda() {
		AgendaOptions options = agendaOptions("alice", "alice123");
		// The tests below use the options rows by position: row 0 is Agenda at a Glance, row 1
		// Detailed Agenda and row 2 My Schedule.
		click(row(options, 1));
		return follow(options, Agenda.class);
	}

	/** The session's details, opened from its row on today's agenda. */
	static AgendaDetails details(String title) {
		Agenda agenda = agenda();
		// The title must be one of the sessions on the default day that agenda() opens on.
		click(row(agenda, titles(agenda).indexOf(title)));
		return follow(agenda, AgendaDetails.class);
	}

	static ListView list(Activity screen) {
		// The screens here keep their main list under the platform id android.R.id.list, which is
		// how every list helper below finds it.
		return (ListView) screen.findViewById(android.R.id.list);
	}

	/** A list row's view as the list's adapter builds it (header rows count). */
	static View row(ListView lv, int position) {
		// Passing null as the convertView asks the adapter for a row without recycling, so rows
		// can be read or clicked even when they are not laid out; the view returned is not a child
		// of the ListView.
		return lv.getAdapter().getView(position, null, lv);
	}

	static View row(Activity screen, int position) {
		return row(list(screen), position);
	}

	static String text(View parent, int id) {
		// The view with the id must exist in parent and be a TextView; otherwise this fails with a
		// NullPointerException or a ClassCastException.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of a view in every row of the screen's list, headers and footers left out. */
	static List<String> texts(Activity screen, int id) {
		ListView lv = list(screen);
		List<String> texts = new ArrayList<String>();
		// Adapter positions run from the header count up to the count minus the footers, so with
		// one header and one footer among six items, positions 1 to 4 are read.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
			texts.add(text(row(lv, i), id));
		return texts;
	}

	static List<String> titles(Activity screen) {
		// The agendaname view holds a session's title in each agenda row.
		return texts(screen, R.id.agendaname);
	}

	static String dialogMessage() {
		// Reads the most recently shown AlertDialog, so the check only works right after the step
		// that shows the dialog being asserted.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// settle() follows the click so that whatever the button handler starts, such as a next
		// dialog or activity, has run before the test looks.
		dialog.getButton(button).performClick();
		settle();
	}

	/** Switches the session's details to a tab. Robolectric's TabHost keeps no indicator views in its TabWidget, so they are put there first. */
	static void tab(AgendaDetails details, int tab) {
		TabHost host = (TabHost) details.findViewById(android.R.id.tabhost);
		// Pads the widget to seven children and does nothing once it has seven, so any tab index
		// from 0 to 6 can be selected; this file uses 1, 4 and 5.
		while (host.getTabWidget().getChildCount() < 7)
			host.getTabWidget().addView(new View(details));
		host.setCurrentTab(tab);
		settle();
	}

	static int count(String sql, Object... args) throws Exception {
		// count reads the first column of the query's first row as an int, which is why it is also
		// used below to read single values such as a rating or a calendar id.
		return Store.count(sql, args);
	}

	@Test
	public void agendaAtAGlanceListsEverySessionByDay() throws Exception {
		AgendaOptions options = agendaOptions("alice", "alice123");
		click(row(options, 0));
		AgendaAtGlance glance = follow(options, AgendaAtGlance.class);
		// The adapter count equals the number of sessions of conference 1, so the at-a-glance list
		// has exactly one row per session and no day header rows.
		assertEquals(count("SELECT COUNT(*) FROM session WHERE conferenceId = 1"), list(glance).getAdapter().getCount());
		View first = row(glance, 0);
		assertEquals("Registration and Welcome", text(first, R.id.agendaname));
		assertEquals("Lobby", text(first, R.id.locationName));
		// A session with several speakers shows them comma-separated in one view.
		assertEquals("Carol Clark, Frank Fisher", text(row(glance, 2), R.id.speakersName));
	}

	@Test
	public void agendaAtAGlanceIsEmailed() throws Exception {
		AgendaOptions options = agendaOptions("alice", "alice123");
		click(row(options, 0));
		AgendaAtGlance glance = follow(options, AgendaAtGlance.class);
		click(glance.findViewById(R.id.sendEmail));
		// The positive button confirms the send; the result dialog then names the address used.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("The agenda has been sent to alice@medica.example.", dialogMessage());
		// The stored body lists each session as title followed by its location in parentheses.
		assertEquals(1, count("SELECT COUNT(*) FROM agenda_email WHERE kind = 'Agenda' AND address = 'alice@medica.example'"
				+ " AND body LIKE '%Lab Automation Trends (Room A)%'"));
	}

	@Test
	public void aMultiEventConferenceAsksForTheEventFirst() {
		AgendaOptions options = agendaOptions("gina", "gina123");
		// The same Detailed Agenda row leads to a conference chooser instead of the agenda when
		// the user belongs to more than one event.
		click(row(options, 1));
		ShowConferences conferences = follow(options, ShowConferences.class);
		assertEquals("Employer Health Forum", text(row(conferences, 0), R.id.viewedname));
		assertEquals("Wellness Workshop Day", text(row(conferences, 1), R.id.viewedname));
		click(row(conferences, 1));
		Agenda agenda = follow(conferences, Agenda.class);
		// Only the chosen event's sessions are listed.
		assertEquals("[Workplace Wellness Lab]", titles(agenda).toString());
	}

	@Test
	public void detailedAgendaByTimeByTrackAndByDate() {
		Agenda agenda = agenda();
		assertEquals(TODAY, ((TextView) agenda.findViewById(R.id.datetime)).getText().toString());
		assertEquals("[Opening Keynote, Lab Automation Trends, Networking Lunch, Telemedicine in Practice]", titles(agenda).toString());
		// In the default by-time view each group separator shows the hour; the checkboxes reflect
		// sessions already on the user's schedule.
		assertEquals("9 AM", text(row(agenda, 0), R.id.separator));
		assertTrue(((CheckBox) row(agenda, 0).findViewById(R.id.addtoschedule)).isChecked());
		assertFalse(((CheckBox) row(agenda, 1).findViewById(R.id.addtoschedule)).isChecked());

		click(agenda.findViewById(R.id.bytask));
		// The by-track view regroups sessions under their track names, and sessions without a
		// track come last under "Others".
		assertEquals("[Lab Automation Trends, Telemedicine in Practice, Opening Keynote, Networking Lunch]", titles(agenda).toString());
		assertEquals("Diagnostics", text(row(agenda, 0), R.id.separator));
		assertEquals("Others", text(row(agenda, 2), R.id.separator));

		// rightclick moves to the next conference day, which has a single session.
		click(agenda.findViewById(R.id.rightclick));
		assertEquals("[Data Standards Workshop]", titles(agenda).toString());

		click(agenda.findViewById(R.id.datetime));
		// The date picker is a popup window whose content view holds one child per conference day.
		android.view.ViewGroup dates = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tracks);
		assertEquals(4, dates.getChildCount());
		// Child 3 is the fourth and last of the four days.
		click(dates.getChildAt(3));
		assertEquals("[Closing Panel]", titles(agenda).toString());
	}

	@Test
	public void searchingTheAgendaShowsTheMatchesOnTheAgenda() {
		Agenda agenda = agenda();
		click(agenda.findViewById(R.id.advsearch));
		AgendaAdvanceSearch search = follow(agenda, AgendaAdvanceSearch.class);
		((EditText) search.findViewById(R.id.keyword)).setText("robotics");
		click(search.findViewById(R.id.search));
		// The search screen finishes itself and its matches replace the agenda's list, with the
		// clear-search button made visible.
		assertTrue(search.isFinishing());
		assertEquals("[Lab Automation Trends]", titles(agenda).toString());
		assertEquals(View.VISIBLE, agenda.findViewById(R.id.clrsearch).getVisibility());

		click(row(agenda, 0));
		follow(agenda, AgendaDetails.class);
		// time_slot is a static holding the date, two spaces, then the slot's start and end.
		assertEquals(TODAY + "  10:30 AM - 11:30 AM", AgendaDetails.time_slot);

		click(agenda.findViewById(R.id.clrsearch));
		// Clearing the search restores all four of the day's sessions.
		assertEquals(4, titles(agenda).size());
	}

	@Test
	public void aSearchWithNoMatchSaysSo() {
		Agenda agenda = agenda();
		click(agenda.findViewById(R.id.advsearch));
		AgendaAdvanceSearch search = follow(agenda, AgendaAdvanceSearch.class);
		((EditText) search.findViewById(R.id.speaker)).setText("Nobody");
		click(search.findViewById(R.id.search));
		assertEquals("No results found", dialogMessage());
		// The neutral button closes the no-results dialog; the search screen still finishes and
		// the agenda is left with an empty list.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(search.isFinishing());
		assertEquals(0, titles(agenda).size());
	}

	@Test
	public void addingASessionPutsItOnMyScheduleAndTheDeviceCalendar() throws Exception {
		Agenda agenda = agenda();
		// Row 1 is the session that is not yet on the schedule, so its checkbox starts unchecked.
		click(row(agenda, 1).findViewById(R.id.addtoschedule));
		assertEquals("Do you want to add this Event to schedule?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Event added to your schedule successfully, Do you want to add this event to device calendar ? ", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// Accepting the second dialog starts an ACTION_EDIT intent for the device calendar with
		// the session title as an extra.
		Intent calendar = shadowOf(agenda).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("Lab Automation Trends", calendar.getStringExtra("title"));
		assertEquals(1, count("SELECT COUNT(*) FROM my_schedule WHERE personId = 1 AND sessionId = 3"));
		assertTrue(((CheckBox) row(agenda, 1).findViewById(R.id.addtoschedule)).isChecked());

		click(agenda.findViewById(R.id.myschedules));
		// The My Schedules view merges the user's sessions of the day with meetings, here one
		// named Generics supply.
		assertEquals("[Opening Keynote, Lab Automation Trends, Generics supply]", titles(agenda).toString());
	}

	@Test
	public void addingACurrentSessionFromTheHomeScreen() throws Exception {
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		((android.widget.SlidingDrawer) home.findViewById(R.id.drawer)).open();
		settle();
		ListView current = (ListView) home.findViewById(R.id.sesssionslistview);
		click(row(current, 2));
		AgendaDetails details = follow(home, AgendaDetails.class);
		assertEquals("Networking Lunch", AgendaDetails.title_name);
		click(details.findViewById(R.id.addtoschedulecheck));
		press(AlertDialog.BUTTON_POSITIVE);
		// The negative button answers the device-calendar question with no, so only the schedule
		// row is written.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(((CheckBox) details.findViewById(R.id.addtoschedulecheck)).isChecked());
		assertEquals(1, count("SELECT COUNT(*) FROM my_schedule WHERE personId = 1 AND sessionId = 4"));
	}

	@Test
	public void removingASessionFromItsDetails() throws Exception {
		AgendaDetails details = details("Opening Keynote");
		CheckBox box = (CheckBox) details.findViewById(R.id.addtoschedulecheck);
		assertTrue(box.isChecked());
		click(box);
		assertEquals("Do you want to remove this Event from schedule?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Event removed from your schedule successfully.", dialogMessage());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(box.isChecked());
		// mCheckSchedule is a static list that keeps each agenda row's checked state as a string;
		// "0" at position 0 means the first row is now unchecked.
		assertEquals("0", Agenda.mCheckSchedule.get(0));
		assertEquals(0, count("SELECT COUNT(*) FROM my_schedule WHERE personId = 1"));
	}

	@Test
	public void myScheduleListsMySessionsAndMeetingsAndOpensThem() {
		AgendaOptions options = agendaOptions("alice", "alice123");
		click(row(options, 2));
		AgendaMySchedules mine = follow(options, AgendaMySchedules.class);
		assertEquals("[Opening Keynote, Generics supply]", texts(mine, R.id.agendaname).toString());
		// My Schedule groups by day, with separators in MMM dd, yyyy form.
		assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(new Date()), text(row(mine, 0), R.id.separator));
		click(row(mine, 0));
		follow(mine, AgendaDetails.class);
		assertEquals("1", AgendaDetails.agendaId);
		// cmgfrm records which screen opened the details.
		assertEquals("agenda_myschedule", AgendaDetails.cmgfrm);

		// The second row is a meeting rather than a session, so it opens the meeting details
		// screen instead.
		click(row(mine, 1));
		MyScheduleDetails meeting = follow(mine, MyScheduleDetails.class);
		assertEquals("Organizer : Alice Adams", text(meeting.getWindow().getDecorView(), R.id.organizer));
		assertEquals("[Carol Clark]", MyScheduleDetails.mParticipants.toString());
	}

	@Test
	public void aScheduleThatFailsToLoadSaysSoInsteadOfEmpty() throws Exception {
		AgendaOptions options = agendaOptions("alice", "alice123");
		// Renaming the table makes the schedule query fail while the rest of the database still
		// works.
		Store.update("ALTER TABLE my_schedule RENAME TO my_schedule_gone");
		click(row(options, 2));
		follow(options, AgendaMySchedules.class);
		assertEquals("Error in retrieving.", ShadowToast.getTextOfLatestToast());
		// The latest dialog is still the progress dialog, so the error appears as a toast instead
		// of an empty schedule.
		assertEquals("Please wait....", dialogMessage());
	}

	@Test
	public void theAgendasMyScheduleTabShowsTheDaysSessionsAndMeetings() {
		Agenda agenda = agenda();
		click(agenda.findViewById(R.id.myschedules));
		assertEquals("[Opening Keynote, Generics supply]", titles(agenda).toString());
		// Meeting rows show their slot after "When", a space, a space and a colon.
		assertEquals("When  : 2:00PM - 2:30PM", text(row(agenda, 1), R.id.listname));
	}

	@Test
	public void myScheduleIsEmailed() throws Exception {
		AgendaOptions options = agendaOptions("alice", "alice123");
		click(row(options, 2));
		AgendaMySchedules mine = follow(options, AgendaMySchedules.class);
		click(mine.findViewById(R.id.sendEmail));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Your personal schedule has been sent to alice@medica.example.", dialogMessage());
		assertEquals(1, count("SELECT COUNT(*) FROM agenda_email WHERE kind = 'Schedule' AND personId = 1 AND body LIKE '%Opening Keynote%'"));
	}

	@Test
	public void sessionDetailsShowSpeakersAttendeesAndPresentations() {
		AgendaDetails details = details("Lab Automation Trends");
		assertEquals("Lab Automation Trends", text(details.getWindow().getDecorView(), R.id.to));
		assertEquals("Location : Room A", text(details.getWindow().getDecorView(), R.id.location));
		assertEquals("Robotics and sample tracking in the modern lab.", text(details.getWindow().getDecorView(), R.id.desc));
		// Tab 1 lists the session's speakers, tab 4 its attendees and tab 5 its presentations.
		tab(details, 1);
		assertEquals("[Carol Clark, Frank Fisher]", texts(details, R.id.listname).toString());
		tab(details, 4);
		assertEquals("[Bob Brown, Frank Fisher]", texts(details, R.id.listname).toString());
		tab(details, 5);
		assertEquals("[lab-automation.pdf, sample-tracking.pptx]", texts(details, R.id.listname).toString());
		// Adapter position 1 is the first file because the list has one header at position 0; the
		// test expects the document URL to end with that file's name.
		click(row(list(details), 1).findViewById(R.id.listname));
		follow(details, ReadDocument.class);
		assertEquals("http://www.alrira.com/files/lab-automation.pdf", ReadDocument.pdf);
	}

	@Test
	public void ratingASpeaker() throws Exception {
		AgendaDetails details = details("Lab Automation Trends");
		tab(details, 1);
		// Position 1 is the first speaker's row, again after one header.
		RatingBar bar = (RatingBar) row(list(details), 1).findViewById(R.id.ratingBar1);
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
		settle();
		assertEquals("Rating has been inserted successfully.", dialogMessage());
		// Rating a second time updates the same row instead of adding one, so the stored rating is
		// the latest value, 2.
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, 2, true);
		settle();
		assertEquals("Rating has been updated successfully.", dialogMessage());
		assertEquals(2, count("SELECT rating FROM speaker_rating WHERE sessionId = 3 AND speakerId = 3 AND personId = 1"));
	}

	/** The phone's calendar (its events provider), which My Schedule syncs to. */
	public static class DeviceCalendar extends ContentProvider {
		/**
		 * Static so the provider instance that Robolectric builds and the test share one map; a
		 * TreeMap keeps ids ordered for lastKey().
		 */
		static final Map<Long, ContentValues> events = new TreeMap<Long, ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Ids come from the current size plus 501, so on an empty map the first insert gets
			// 501 and the second 502.
			long id = events.size() + 501;
			events.put(id, values);
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// The id is taken from the URI's last path segment; the result is the number of rows
			// removed, 1 or 0.
			return events.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "max_id" });
			// Selection and arguments are ignored; the single max_id row holds the largest event
			// id, or 0 when no events exist.
			cursor.addRow(new Object[] { events.isEmpty() ? 0 : ((TreeMap<Long, ContentValues>) events).lastKey() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// No MIME types are reported.
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Updates change nothing and report zero rows.
			return 0;
		}
	}

	@Test
	public void myScheduleIsSyncedToThePhoneCalendarAndTakenOff() throws Exception {
		// The map is static and outlives earlier tests, so it is emptied to make the ids start at
		// 501 again.
		DeviceCalendar.events.clear();
		// Registers the provider under the com.android.calendar authority so that the app's
		// calendar calls reach this map.
		Robolectric.buildContentProvider(DeviceCalendar.class).create("com.android.calendar");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AgendaOptions options = agendaOptions("alice", "alice123");
		click(row(options, 2));
		AgendaMySchedules mine = follow(options, AgendaMySchedules.class);
		click(mine.findViewById(R.id.syncAll));
		press(AlertDialog.BUTTON_POSITIVE);
		// Events are inserted in the schedule's order, session first and then meeting, which fixes
		// ids 501 and 502.
		assertEquals("Opening Keynote", DeviceCalendar.events.get(501L).getAsString("title"));
		assertEquals("Generics supply", DeviceCalendar.events.get(502L).getAsString("title"));
		assertEquals("2 event(s) added to your calendar successfully.", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// mobile_calendar records, per user and event, the calendar id that insert returned,
		// distinguishing agenda sessions from meetings by eventType.
		assertEquals(501, count("SELECT calendarId FROM mobile_calendar WHERE personId = 1 AND eventType = 'Agenda' AND eventId = 1"));
		assertEquals(502, count("SELECT calendarId FROM mobile_calendar WHERE personId = 1 AND eventType = 'Meeting' AND eventId = 2"));

		// The arrow icon on a row removes that event from the device calendar after a
		// confirmation.
		click(row(mine, 0).findViewById(R.id.arrowicon));
		assertEquals("Do you want to remove this event from calendar ?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Event removed from your calendar successfully.", dialogMessage());
		// Only the meeting's event, 502, is left in the calendar map and in mobile_calendar.
		assertEquals("[502]", DeviceCalendar.events.keySet().toString());
		assertEquals(1, count("SELECT COUNT(*) FROM mobile_calendar"));
	}

	@Test
	public void anEmptyScheduleIsNeitherSentNorSynced() {
		AgendaOptions options = agendaOptions("gina", "gina123");
		click(row(options, 2));
		AgendaMySchedules mine = follow(options, AgendaMySchedules.class);
		// The empty-schedule notice is shown as soon as the screen opens.
		assertEquals("You currently have no personal schedules.", dialogMessage());
		click(mine.findViewById(R.id.sendEmail));
		assertEquals("Your personal schedule is not available to send as an email.", ShadowToast.getTextOfLatestToast());
		click(mine.findViewById(R.id.syncAll));
		// Both actions refuse with a toast and show no confirmation dialog.
		assertEquals("Your personal schedule is not avilable to sync.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scrollingTheAttendeesLoadsTheirNextPage() throws Exception {
		// Puts every other person of conference 1 on this session, except persons 2 and 6, so the
		// attendee list exceeds one page of 15.
		Store.update("INSERT INTO my_schedule (personId, sessionId, conferenceId) SELECT id, 3, 1 FROM person WHERE conferenceId = 1 AND id NOT IN (2, 6)");
		int attendees = count("SELECT COUNT(*) FROM my_schedule WHERE sessionId = 3");
		assertTrue(attendees > 15);
		AgendaDetails details = details("Lab Automation Trends");
		tab(details, 4);
		ListView lv = list(details);
		// Only the first page of 15 attendees is loaded when the tab opens.
		assertEquals(15, texts(details, R.id.listname).size());
		// First visible 0 and visible count equal to the total count tells the screen that the
		// list's end is in view, which triggers loading the next page.
		details.onScroll(lv, 0, lv.getAdapter().getCount(), lv.getAdapter().getCount());
		settle();
		List<String> names = texts(details, R.id.listname);
		assertEquals(attendees, names.size());
		// Comparing with a HashSet shows that the second page appended new names without repeating
		// any of the first page.
		assertEquals(attendees, new java.util.HashSet<String>(names).size());
	}
}
