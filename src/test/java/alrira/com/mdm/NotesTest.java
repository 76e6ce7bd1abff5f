/*
 * Robolectric tests of the notes screens: the dashboard, the all-notes and per-type lists, and the
 * note popup with voice input. They also cover deletion, CSV export, mailing, and notes added from
 * a company or person profile. Helpers open each screen as a user would, from login through
 * side-menu row 8 and a dashboard row, and rows() lays a ListView out so text() can read its row
 * views. Dialog helpers read the latest alert and press its neutral or positive button. Each check
 * pairs what the screen shows with what the Store table holds.
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;
import au.com.bytecode.opencsv.CSVReader;
import conference.Store;

/**
 * Most tests use alice's notes: company notes on CarePoint and NovaPharm and person notes on Bob
 * Brown and Carol Clark.
 */
public class NotesTest extends AppTest {

	/** Logs in as the user and opens side-menu row `row`, which starts `screen`. */
	static <T extends Activity> T menu(String user, int row, Class<T> screen) {
		// The password is the user name followed by 123, so only users set up that way can be
		// opened here.
		HomeScreen home = follow(login(user, user + "123"), HomeScreen.class);
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// No row view is passed, so the menu's listener must act on the position alone.
		menu.performItemClick(null, row, row);
		return follow(home, screen);
	}

	/** The dashboard's row `row`, opened from the user's side menu. */
	static <T extends Activity> T notes(String user, int row, Class<T> screen) {
		// Side-menu row 8 is the notes dashboard.
		NotesDashBoard board = menu(user, 8, NotesDashBoard.class);
		ListView lv = (ListView) board.findViewById(android.R.id.list);
		lv.performItemClick(null, row, row);
		return follow(board, screen);
	}

	/** The list's rows as laid out on the screen (header views left out). */
	static List<View> rows(ListView lv) {
		// A ListView makes child views only in layout, so it is measured and laid out at 480 by
		// 5000 pixels; that height fits every row these tests use.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 5000);
		List<View> rows = new ArrayList<View>();
		// Children from the header count up to the first footer are the data rows, in screen
		// order.
		for (int i = lv.getHeaderViewsCount(); i < lv.getChildCount() - lv.getFooterViewsCount(); i++)
			rows.add(lv.getChildAt(i));
		return rows;
	}

	static String text(View row, int id) {
		TextView t = (TextView) row.findViewById(id);
		// A hidden view reads as empty, so a separator shown only on a group's first row reads ""
		// on the others.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void ok() {
		// Neutral is the OK button of the app's message dialogs, while confirm presses positive to
		// accept a question such as export or mail.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
	}

	static void confirm() {
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void dashboardOpensEachTypeOfNotes() {
		NotesDashBoard board = menu("alice", 8, NotesDashBoard.class);
		ListView lv = (ListView) board.findViewById(android.R.id.list);
		List<String> labels = new ArrayList<String>();
		for (View row : rows(lv))
			labels.add(text(row, R.id.listname));
		assertEquals(Arrays.asList("All", "Participant Notes", "Company Notes", "Session Notes", "Speaker Notes"), labels);
		// Position 3 is Session Notes; every single-type list is a CompanyNotes screen with the
		// static selectedType set to that type.
		lv.performItemClick(null, 3, 3);
		CompanyNotes sessions = follow(board, CompanyNotes.class);
		assertEquals("Session", CompanyNotes.selectedType);
		assertEquals("Session Notes", ((TextView) sessions.findViewById(R.id.jujamaimage)).getText().toString());
	}

	@Test
	public void allNotesListsMyNotesUnderTheirTypes() {
		AllNotes all = notes("alice", 0, AllNotes.class);
		List<View> rows = rows((ListView) all.findViewById(android.R.id.list));
		// A separator shows only where the type changes: row 1 shares row 0's type and shows none,
		// and new types start at rows 2 and 5.
		assertEquals(6, rows.size());
		assertEquals("Company", text(rows.get(0), R.id.separator));
		assertEquals("CarePoint", text(rows.get(0), R.id.subject));
		assertEquals("Hospital software; ask about pricing.", text(rows.get(0), R.id.note));
		assertEquals("", text(rows.get(1), R.id.separator));
		assertEquals("Person", text(rows.get(2), R.id.separator));
		assertEquals("Bob Brown", text(rows.get(2), R.id.subject));
		assertEquals("Speaker", text(rows.get(5), R.id.separator));
		assertEquals("Frank Fisher", text(rows.get(5), R.id.subject));
	}

	@Test
	public void notesOfOneTypeAreGroupedByWhomTheyAreAbout() {
		CompanyNotes people = notes("alice", 1, CompanyNotes.class);
		assertEquals("Participant Notes", ((TextView) people.findViewById(R.id.jujamaimage)).getText().toString());
		List<View> rows = rows((ListView) people.findViewById(android.R.id.list));
		// In a one-type list the separator holds whom the note is about, and subject holds the
		// note text.
		assertEquals(2, rows.size());
		assertEquals("Bob Brown", text(rows.get(0), R.id.separator));
		assertEquals("Wants a demo of the lab software.", text(rows.get(0), R.id.subject));
		assertEquals("Carol Clark", text(rows.get(1), R.id.separator));
	}

	@Test
	public void aPersonWithoutNotesIsToldSo() {
		// frank has no notes, so the All list answers with a dialog instead of rows.
		notes("frank", 0, AllNotes.class);
		assertEquals("No Data Found.", dialogMessage());
	}

	@Test
	public void editingANoteByVoiceStoresIt() throws Exception {
		AllNotes all = notes("alice", 0, AllNotes.class);
		click(rows((ListView) all.findViewById(android.R.id.list)).get(2));
		UpdatePopdialog popup = follow(all, UpdatePopdialog.class);
		EditText field = (EditText) popup.findViewById(R.id.descriptionedit);
		assertEquals("Wants a demo of the lab software.", field.getText().toString());
		// Registering a speech recognizer activity makes the popup offer voice input when the
		// field is tapped.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new android.content.pm.ActivityInfo();
		recognizer.activityInfo.packageName = "speech.recognizer";
		recognizer.activityInfo.name = "Recognizer";
		shadowOf(popup.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		click(field);
		assertEquals("Select Input Type", dialogMessage());
		// The negative button of the input-type dialog chooses speech, which starts the recognizer
		// intent.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		Intent speech = shadowOf(popup).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
		ArrayList<String> heard = new ArrayList<String>(Arrays.asList("Demo booked for Tuesday", "Demo looked for Tuesday"));
		// The recognizer returns two guesses, and the field must take the first.
		shadowOf(popup).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		assertEquals("Demo booked for Tuesday", field.getText().toString());
		click(popup.findViewById(R.id.update));
		assertEquals("Notes updated successfully.", dialogMessage());
		ok();
		assertEquals("Demo booked for Tuesday", Store.value("SELECT notes FROM note WHERE id = 1"));
		// After OK the popup returns to the All list, whose row 2 now shows the new text.
		AllNotes again = follow(popup, AllNotes.class);
		assertEquals("Demo booked for Tuesday", text(rows((ListView) again.findViewById(android.R.id.list)).get(2), R.id.note));
	}

	@Test
	public void withoutARecognizerTheNoteIsTypedAtOnce() {
		CompanyNotes companies = notes("alice", 2, CompanyNotes.class);
		// No recognizer is registered here, so tapping the field must show no input-type dialog,
		// must ask for the soft keyboard and must start no activity.
		click(rows((ListView) companies.findViewById(android.R.id.list)).get(1));
		UpdatePopdialog popup = follow(companies, UpdatePopdialog.class);
		click(popup.findViewById(R.id.descriptionedit));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE,
				popup.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
		assertEquals(null, shadowOf(popup).getNextStartedActivity());
	}

	@Test
	public void deletingANoteRemovesItFromTheListAndTheStore() throws Exception {
		CompanyNotes companies = notes("alice", 2, CompanyNotes.class);
		ListView lv = (ListView) companies.findViewById(android.R.id.list);
		View delete = rows(lv).get(0).findViewById(R.id.delete_notes);
		assertEquals(View.VISIBLE, delete.getVisibility());
		click(delete);
		// The delete button opens a list dialog whose first item goes ahead; settle lets the
		// deletion finish before its message appears.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		assertEquals("Note deleted successfully.", dialogMessage());
		ok();
		// The list is laid out again, so the rows are read fresh after the deletion.
		List<View> rows = rows(lv);
		assertEquals(1, rows.size());
		assertEquals("NovaPharm", text(rows.get(0), R.id.separator));
		assertEquals(0, Store.count("SELECT COUNT(*) FROM note WHERE id = 3"));
	}

	@Test
	public void exportWritesTheListedNotesToACsvFile() throws Exception {
		AllNotes all = notes("alice", 0, AllNotes.class);
		// The rows are read before exporting, so the file can be compared with what the list
		// showed.
		List<View> rows = rows((ListView) all.findViewById(android.R.id.list));
		// Export checks the external storage state, so it is set to mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(all.findViewById(R.id.exportNotes));
		confirm();
		assertEquals("Notes exported successfully.", ShadowToast.getTextOfLatestToast());
		File csv = new File(Environment.getExternalStorageDirectory(), "Notes/All.csv");
		List<String[]> lines = new CSVReader(new FileReader(csv)).readAll();
		assertEquals(Arrays.asList("Name", "Note"), Arrays.asList(lines.get(0)));
		// The file has one header line plus one line per listed row, so six rows give seven lines,
		// each with the row's subject and note in list order.
		assertEquals(rows.size() + 1, lines.size());
		for (int i = 0; i < rows.size(); i++)
			assertEquals(Arrays.asList(text(rows.get(i), R.id.subject), text(rows.get(i), R.id.note)), Arrays.asList(lines.get(i + 1)));
	}

	@Test
	public void exportTellsWhyStorageCannotBeUsed() {
		AllNotes all = notes("alice", 0, AllNotes.class);
		// Read-only storage and removed storage each get their own alert message.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		click(all.findViewById(R.id.exportNotes));
		confirm();
		assertEquals("External storage is read-only.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(all.findViewById(R.id.exportNotes));
		confirm();
		assertEquals("External storage is not available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void emailingNotesSendsThoseOfTheType() throws Exception {
		CompanyNotes companies = notes("alice", 2, CompanyNotes.class);
		click(companies.findViewById(R.id.emailNotes));
		confirm();
		// Mail goes to the logged-in user's own address and records the type, the note count and
		// the body in notes_email.
		assertEquals("Your notes have been sent to alice@medica.example.", dialogMessage());
		assertEquals("Company", Store.value("SELECT type FROM notes_email WHERE personId = 1 AND email = 'alice@medica.example'"));
		assertEquals(2, Store.count("SELECT noteCount FROM notes_email"));
		String body = (String) Store.value("SELECT body FROM notes_email");
		// The body lists each note as name, colon, note text, and both company notes must be in
		// it.
		assertTrue(body, body.contains("CarePoint: Hospital software; ask about pricing.") && body.contains("NovaPharm: Possible supplier"));
	}

	/** The company note popup, opened from the profile's My Notes tab. */
	static UpdatePopdialog companyNote(CompnayProfile profile) {
		// The My Notes tab is opened first, then its note button opens the popup.
		click(profile.findViewById(R.id.notes));
		click(profile.findViewById(R.id.updatenote));
		return follow(profile, UpdatePopdialog.class);
	}

	/** Saves the popup's note with `text` and OK; the popup reloads the note, closes, and the profile comes back. */
	static void save(UpdatePopdialog popup, String text, String reply, CompnayProfile profile) throws Exception {
		((EditText) popup.findViewById(R.id.descriptionedit)).setText(text);
		click(popup.findViewById(R.id.update));
		assertEquals(reply, dialogMessage());
		ok();
		assertTrue(popup.isFinishing());
		// The profile is resumed by hand, as it would be when the popup closes, and its notes text
		// must then show the saved note.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(profile);
		assertEquals(text, ((TextView) profile.findViewById(R.id.notesText)).getText().toString());
		// The note is stored as alice's (person 1) Company note about target 4.
		assertEquals(text, Store.value("SELECT notes FROM note WHERE personId = 1 AND type = 'Company' AND targetId = 4"));
	}

	@Test
	public void aCompanyNoteIsAddedThenUpdatedFromTheProfile() throws Exception {
		// The Orbit exhibitor has no note from alice yet, so the popup offers Add.
		CompnayProfile profile = SurveysTest.exhibitor("Orbit");
		UpdatePopdialog popup = companyNote(profile);
		Button add = (Button) popup.findViewById(R.id.update);
		assertEquals("Add", add.getText().toString());
		click(add);
		// Adding with an empty field is refused with this toast.
		assertEquals("Please enter notes !", ShadowToast.getTextOfLatestToast());
		save(popup, "Telemedicine partner for the clinics.", "Notes added successfully.", profile);
		// Once a note exists, the profile button reads Update Note and the popup opens in update
		// mode with the note filled in.
		assertEquals("Update Note", ((Button) profile.findViewById(R.id.updatenote)).getText().toString());
		popup = companyNote(profile);
		assertEquals("Update", ((Button) popup.findViewById(R.id.update)).getText().toString());
		assertEquals("Telemedicine partner for the clinics.", ((EditText) popup.findViewById(R.id.descriptionedit)).getText().toString());
		save(popup, "Pilot with two clinics from March.", "Notes updated successfully.", profile);
	}

	/** A person's profile, opened as People's rows open it (GetPersonDetailsTask), on its "My Notes" tab. */
	static PeopleDescription personNotes(String personId) {
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		// The details task opens the person's profile as a people row would, and settle lets it
		// finish before follow.
		new GetPersonDetailsTask(home, personId, 1).execute();
		settle();
		PeopleDescription profile = follow(home, PeopleDescription.class);
		click(profile.findViewById(R.id.notes));
		return profile;
	}

	static Dialog noteDialog(PeopleDescription profile) {
		click(profile.findViewById(R.id.add_notes));
		// On this profile the note editor is a dialog, not an activity, so the latest dialog is
		// returned.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aNoteAboutAPersonIsWrittenAndUpdated() throws Exception {
		PeopleDescription profile = personNotes("4");
		TextView note = (TextView) profile.findViewById(R.id.note);
		// Person 4 starts with no note from alice.
		assertEquals("No notes found.", note.getText().toString());
		Dialog dialog = noteDialog(profile);
		((EditText) dialog.findViewById(R.id.descriptionedit)).setText("Runs the telemedicine pilot.");
		click(dialog.findViewById(R.id.update));
		assertEquals("Notes added successfully.", dialogMessage());
		ok();
		// The profile's note text changes in place after OK, without reopening the profile.
		assertEquals("Runs the telemedicine pilot.", note.getText().toString());
		dialog = noteDialog(profile);
		assertEquals("Update", ((Button) dialog.findViewById(R.id.update)).getText().toString());
		((EditText) dialog.findViewById(R.id.descriptionedit)).setText("Pilot starts in spring.");
		click(dialog.findViewById(R.id.update));
		assertEquals("Notes updated successfully.", dialogMessage());
		ok();
		assertEquals("Pilot starts in spring.", note.getText().toString());
		// Both saves go to one Person note of alice's about person 4.
		assertEquals("Pilot starts in spring.", Store.value("SELECT notes FROM note WHERE personId = 1 AND targetId = 4 AND type = 'Person'"));
	}
}
