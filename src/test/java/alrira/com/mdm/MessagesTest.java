/*
 * Drives the messaging screens end to end under Robolectric and checks both what the views show
 * and which rows the store holds. Each test logs in, taps through the Messages dashboard, folder
 * lists, message details, compose, forward, picker and settings screens, then asserts. Static
 * helpers turn the recurring steps into user actions: opening a dashboard row, building a folder
 * or picker row, picking people, and pressing dialog buttons. Recipient selections live in static
 * lists on the screen classes, so the @Before method empties them first; otherwise a person ticked
 * in one test would still be a recipient in the next. Assertions depend on fixed starting data,
 * such as the default user's inbox holding two messages, one unread.
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;
import conference.Store;

public class MessagesTest extends AppTest {

	/** The recipients picked are kept in static lists: each test starts, like a new run of the app, with none. */
	@Before
	public void noRecipients() {
		PeopleAdapter2.mSelectedNames.clear();
		PeopleAdapter2.mSelectedIds.clear();
		PeopleAdapter2.mSelectedImages.clear();
		PeopleAdapter2.mSelectedCompanyNames.clear();
		// The compose and forward screens keep their own id lists besides the picker's lists, so
		// those are emptied too.
		MessageSend.mBulkIds.clear();
		ForwardMessage.mBulkIds.clear();
	}

	/** Logs in as alice and opens Messages from the side menu. */
	static Messages openMessages() {
		return openMessages("alice");
	}

	/**
	 * The password is the user name followed by 123, the pattern every login in this class uses.
	 */
	static Messages openMessages(String user) {
		HomeScreen home = follow(login(user, user + "123"), HomeScreen.class);
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// Position and id 4 are the side menu row that starts Messages; a null view is passed, so
		// only the position and id reach the click listener.
		menu.performItemClick(null, 4, 4);
		return follow(home, Messages.class);
	}

	/** Taps row n of the Messages dashboard and opens the screen it starts. */
	static <T extends Activity> T open(Messages messages, int n, Class<T> screen) {
		ListView lv = (ListView) messages.findViewById(android.R.id.list);
		// The row view is built from the adapter and passed with n as both position and id, so the
		// listener receives a real row as if it had been tapped.
		lv.performItemClick(lv.getAdapter().getView(n, null, lv), n, n);
		return follow(messages, screen);
	}

	/** The row view of message n in a folder list. */
	static View message(Activity folder, int n) {
		ExpandableListView lv = (ExpandableListView) folder.findViewById(android.R.id.list);
		// Groups are messages, so index n is the nth message in the order the folder currently
		// sorts by; the collapsed group view is the list row.
		return lv.getExpandableListAdapter().getGroupView(n, false, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int folderSize(Activity folder) {
		return ((ExpandableListView) folder.findViewById(android.R.id.list)).getExpandableListAdapter().getGroupCount();
	}

	/** Presses a button of the dialog shown last. */
	static void answer(int button) {
		// settle() runs after the click, as after other actions in these tests that start work, so
		// effects are in place before anything is asserted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read through the shadow because AlertDialog offers no public getter for
		// it.
		return shadowOf(dialog).getMessage().toString();
	}

	/** The row of a person in the picker (or in the list of recipients to remove). */
	static View person(Activity screen, int listId, String name) {
		ListView lv = (ListView) screen.findViewById(listId);
		// The cast assumes the list has header or footer views, which makes Android wrap its
		// adapter; the wrapped adapter counts only the people rows.
		ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// Each row is built and checked in turn and the first exact listname match wins, so with
		// two people of the same name the earlier row is returned.
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, lv);
			if (text(row, R.id.listname).equals(name))
				return row;
		}
		// Failing with the name gives a readable message when the list lacks that person.
		throw new AssertionError("no " + name);
	}

	/** From a compose or forward screen: opens the picker, ticks the people and comes back. */
	static <T extends Activity> T pick(T screen, String... names) {
		click(screen.findViewById(R.id.peoplebutton));
		PeopleAdapter2 picker = follow(screen, PeopleAdapter2.class);
		for (String name : names)
			click(person(picker, R.id.list1, name));
		click(picker.findViewById(R.id.doneButton));
		// The cast holds because the class passed is screen.getClass(), so the same kind of
		// screen, compose or forward, comes back typed as the caller's.
		@SuppressWarnings("unchecked")
		T back = (T) follow(picker, screen.getClass());
		return back;
	}

	static String field(Activity screen, int id) {
		// EditText extends TextView, so this reads both labels and input fields.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * setText sets the field directly with no key events, though text watchers on the field still
	 * fire.
	 */
	static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** The store's rows for a query, as text. */
	static String rows(String sql) throws Exception {
		// String.valueOf gives the text the tests compare against, e.g. [{ownerId=6}] for one row
		// with one column.
		return String.valueOf(Store.query(sql));
	}

	@Test
	public void dashboardShowsUnreadCount() {
		Messages messages = openMessages();
		ListView lv = (ListView) messages.findViewById(android.R.id.list);
		// Five rows: positions 0 to 4 open inbox, compose, sent items, trash and settings in the
		// tests below.
		assertEquals(5, lv.getAdapter().getCount());
		// The first row's label ends with the unread count after a padded dash; two inbox messages
		// with one unread give 1.
		assertEquals("View Messages   - 1", text(lv.getAdapter().getView(0, null, lv), R.id.listname));
	}

	@Test
	public void openingAnInboxMessageMarksItRead() throws Exception {
		Inbox inbox = open(openMessages(), 0, Inbox.class);
		assertEquals(2, folderSize(inbox));
		View first = message(inbox, 0);
		// The list prefixes the sender with " >>  " while the detail screen uses ">> "; both forms
		// are checked exactly.
		assertEquals(" >>  Bob Brown", text(first, R.id.viewedname));
		assertEquals("Booth visit", text(first, R.id.viewednameandstate));
		click(first);
		MessageDetails details = follow(inbox, MessageDetails.class);
		assertEquals(">> Bob Brown", field(details, R.id.sentfrom));
		assertTrue(field(details, R.id.spinnerTarget).endsWith("Can we meet at booth B07 tomorrow?"));
		// Only opening the detail screen has happened, so isRead being true for id 1, the first
		// inbox row, shows that opening a message marks it read.
		assertEquals(true, Store.value("SELECT isRead FROM message WHERE id = 1"));
	}

	@Test
	public void backFromTheInboxLeavesTheScreen() throws Exception {
		Inbox inbox = open(openMessages(), 0, Inbox.class);
		click(inbox.findViewById(R.id.backButton));
		// isFinishing confirms the back button finished the inbox screen rather than starting a
		// new one.
		assertTrue(inbox.isFinishing());
		follow(inbox, Messages.class);
	}

	@Test
	public void deletingMovesToTrashThenRemoves() throws Exception {
		Inbox inbox = open(openMessages(), 0, Inbox.class);
		click(message(inbox, 0));
		MessageDetails details = follow(inbox, MessageDetails.class);
		click(details.findViewById(R.id.delete));
		// Deleting outside Trash takes two dialogs: confirm with the positive button, then the
		// neutral button of the info dialog returns to the folder list.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Message moved to Trash", dialogMessage());
		assertEquals("Trash", Store.value("SELECT folder FROM message WHERE id = 1"));
		answer(DialogInterface.BUTTON_NEUTRAL);
		inbox = follow(details, Inbox.class);
		assertEquals(1, folderSize(inbox));

		// From the inbox and sent items screens, requestedmeeting is the way into Trash.
		click(inbox.findViewById(R.id.requestedmeeting));
		Trash trash = follow(inbox, Trash.class);
		// Trash now holds its one earlier message plus this one; index 0 is the one just moved, as
		// deleting it removes id 1.
		assertEquals(2, folderSize(trash));
		click(message(trash, 0));
		details = follow(trash, MessageDetails.class);
		click(details.findViewById(R.id.delete));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Message deleted permanently", dialogMessage());
		// From Trash the same delete button removes the row outright, so the count for id 1 drops
		// to 0.
		assertEquals(0, Store.count("SELECT COUNT(*) FROM message WHERE id = 1"));
	}

	@Test
	public void sentItemsListsWhatAliceSent() throws Exception {
		SentItems sent = open(openMessages(), 2, SentItems.class);
		assertEquals(1, folderSize(sent));
		View row = message(sent, 0);
		assertEquals(" >>  Frank Fisher", text(row, R.id.viewedname));
		assertEquals("Integration", text(row, R.id.viewednameandstate));
		click(row);
		MessageDetails details = follow(sent, MessageDetails.class);
		click(details.findViewById(R.id.delete));
		answer(DialogInterface.BUTTON_POSITIVE);
		// Sent messages are moved to Trash the same way, here message id 4.
		assertEquals("Trash", Store.value("SELECT folder FROM message WHERE id = 4"));
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(0, folderSize(follow(details, SentItems.class)));
	}

	@Test
	public void trashListsDeletedMessages() {
		// With nothing deleted yet, Trash holds exactly one message.
		Trash trash = open(openMessages(), 3, Trash.class);
		assertEquals(1, folderSize(trash));
		assertEquals("Old news", text(message(trash, 0), R.id.viewednameandstate));
	}

	@Test
	public void sendFromAProfile() throws Exception {
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		// The profile is reached by running the details task for person id "2" directly; settle
		// lets it finish before the profile screen is followed.
		new GetPersonDetailsTask(home, "2", 1).execute();
		settle();
		PeopleDescription bob = follow(home, PeopleDescription.class);
		click(bob.findViewById(R.id.sendmessage));
		Sendmessage send = follow(bob, Sendmessage.class);
		// The title depends on the route: "Send Message" from a profile, "Reply" from message
		// details.
		assertEquals("Send Message", field(send, R.id.jujamatitle));
		assertEquals("Bob Brown", field(send, R.id.toname));
		type(send, R.id.subjectedit, "Hello");
		type(send, R.id.descriptionedit, "Nice to meet you.");
		click(send.findViewById(R.id.send));
		assertEquals("Message successfully sent", dialogMessage());
		// The send writes an inbox row owned by the recipient, person 2, found here by its
		// subject.
		assertEquals("Nice to meet you.", Store.value("SELECT body FROM message WHERE ownerId = 2 AND folder = 'Inbox' AND subject = 'Hello'"));
	}

	@Test
	public void sendMessageOnAProfileThatFailedToLoadOpensNothing() throws Exception {
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		new GetPersonDetailsTask(home, "2", 1).execute();
		settle();
		// The table is renamed after the task ran but before the profile screen is created, so the
		// screen's own person reads fail.
		Store.update("ALTER TABLE person RENAME TO person_gone");
		PeopleDescription.mMessagingallowed.clear(); // as on a fresh start, with no profile loaded before
		PeopleDescription bob = follow(home, PeopleDescription.class);
		click(bob.findViewById(R.id.sendmessage));
		// With no activity started, pressing send message opened nothing instead of a compose
		// screen.
		assertEquals(null, shadowOf(bob).getNextStartedActivity());
	}

	@Test
	public void replyGoesToTheSender() throws Exception {
		Inbox inbox = open(openMessages(), 0, Inbox.class);
		click(message(inbox, 0));
		MessageDetails details = follow(inbox, MessageDetails.class);
		click(details.findViewById(R.id.reply));
		Sendmessage reply = follow(details, Sendmessage.class);
		assertEquals("Reply", field(reply, R.id.jujamatitle));
		assertEquals("Bob Brown", field(reply, R.id.toname));
		// The reply prefills the subject with "Re:" and no space.
		assertEquals("Re:Booth visit", field(reply, R.id.subjectedit));
		((EditText) reply.findViewById(R.id.descriptionedit)).setText("Yes, at 10 <am> & later.");
		click(reply.findViewById(R.id.send));
		assertEquals("Message successfully sent", dialogMessage());
		// A body with angle brackets and an ampersand must come back unchanged, and the
		// recipient's copy starts unread.
		assertEquals("Yes, at 10 <am> & later.", Store.value("SELECT body FROM message WHERE ownerId = 2 AND folder = 'Inbox'"
				+ " AND fromPersonId = 1 AND subject = 'Re:Booth visit' AND NOT isRead"));
		// Copy to Sent Items is on by default, so the sender also gets one Sent Items row
		// addressed to person 2.
		assertEquals(1, Store.count("SELECT COUNT(*) FROM message WHERE ownerId = 1 AND folder = 'Sent Items' AND recipientId = 2"));
	}

	@Test
	public void settingsSavedAreReadBack() throws Exception {
		// As the stored row below shows, ticking fromnamecheck2 saves messageOrdering=ASC and
		// unticking fromnamecheck3 saves copyToSentItems=false.
		MessageSettings settings = open(openMessages(), 4, MessageSettings.class);
		EditText from = (EditText) settings.findViewById(R.id.fromnameedit);
		CheckBox newest = (CheckBox) settings.findViewById(R.id.fromnamecheck);
		CheckBox copy = (CheckBox) settings.findViewById(R.id.fromnamecheck3);
		assertEquals("Alice Adams", from.getText().toString());
		assertTrue(newest.isChecked());
		assertTrue(copy.isChecked());
		from.setText("Dr. Alice");
		((CheckBox) settings.findViewById(R.id.fromnamecheck2)).setChecked(true);
		copy.setChecked(false);
		click(settings.findViewById(R.id.savechanges));
		assertEquals("Settings Updated Successfully", dialogMessage());
		assertEquals("[{fromName=Dr. Alice, messageOrdering=ASC, copyToSentItems=false}]",
				rows("SELECT fromName, messageOrdering, copyToSentItems FROM message_setting WHERE personId = 1"));

		// From settings, awaitmeetings leads to the inbox; with ascending order the first row is
		// now the other inbox message, so the saved order applies when the list loads.
		click(settings.findViewById(R.id.awaitmeetings));
		Inbox inbox = follow(settings, Inbox.class);
		assertEquals(" >>  Carol Clark", text(message(inbox, 0), R.id.viewedname));
		// declinedmeeting goes back to settings, and a freshly created screen shows the saved
		// values rather than the defaults.
		click(inbox.findViewById(R.id.declinedmeeting));
		settings = follow(inbox, MessageSettings.class);
		assertEquals("Dr. Alice", ((EditText) settings.findViewById(R.id.fromnameedit)).getText().toString());
		assertTrue(((CheckBox) settings.findViewById(R.id.fromnamecheck2)).isChecked());
		assertTrue(!((CheckBox) settings.findViewById(R.id.fromnamecheck3)).isChecked());
	}

	@Test
	public void emptyFoldersSaySo() {
		// This user has no messages in any folder.
		Inbox inbox = open(openMessages("carol"), 0, Inbox.class);
		// Empty folders report with a toast, and each folder has its own wording.
		assertEquals("There are no messages in Inbox to display", ShadowToast.getTextOfLatestToast());
		// From the inbox, confirmmeeting leads to Sent Items.
		click(inbox.findViewById(R.id.confirmmeeting));
		SentItems sent = follow(inbox, SentItems.class);
		assertEquals("There are no messages in Sent Items to display", ShadowToast.getTextOfLatestToast());
		click(sent.findViewById(R.id.requestedmeeting));
		follow(sent, Trash.class);
		assertEquals("Trash is empty", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsNeedAFromName() throws Exception {
		MessageSettings settings = open(openMessages(), 4, MessageSettings.class);
		((EditText) settings.findViewById(R.id.fromnameedit)).setText(" ");
		// A from name of one space is rejected like an empty one, and the stored name stays as it
		// was.
		click(settings.findViewById(R.id.savechanges));
		assertEquals("From Name field should not be empty !", ShadowToast.getTextOfLatestToast());
		assertEquals("Alice Adams", Store.value("SELECT fromName FROM message_setting WHERE personId = 1"));
	}

	@Test
	public void replyNeedsSubjectAndMessage() throws Exception {
		Inbox inbox = open(openMessages(), 0, Inbox.class);
		click(message(inbox, 0));
		MessageDetails details = follow(inbox, MessageDetails.class);
		click(details.findViewById(R.id.reply));
		Sendmessage reply = follow(details, Sendmessage.class);
		((EditText) reply.findViewById(R.id.subjectedit)).setText("");
		// Subject is checked before message, and a message of only whitespace is rejected as well;
		// no inbox row reaches person 2.
		click(reply.findViewById(R.id.send));
		assertEquals("Please enter subject", ShadowToast.getTextOfLatestToast());
		((EditText) reply.findViewById(R.id.subjectedit)).setText("Hello");
		((EditText) reply.findViewById(R.id.descriptionedit)).setText(" ");
		click(reply.findViewById(R.id.send));
		assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Store.count("SELECT COUNT(*) FROM message WHERE ownerId = 2 AND folder = 'Inbox'"));
	}

	@Test
	public void composeSendsToThePickedPeople() throws Exception {
		// Picked names fill peopleedit joined by commas with no spaces.
		MessageSend compose = pick(open(openMessages(), 1, MessageSend.class), "Bob Brown", "Carol Clark");
		assertEquals("Bob Brown,Carol Clark", field(compose, R.id.peopleedit));
		// peopledeletebutton lists the picked recipients; ticking one and pressing done removes
		// it.
		click(compose.findViewById(R.id.peopledeletebutton));
		PeopleDeleteAdapter remove = follow(compose, PeopleDeleteAdapter.class);
		click(person(remove, android.R.id.list, "Carol Clark"));
		click(remove.findViewById(R.id.done));
		compose = follow(remove, MessageSend.class);
		assertEquals("Bob Brown", field(compose, R.id.peopleedit));
		type(compose, R.id.subjectedit, "Dinner");
		type(compose, R.id.descriptionedit, "Join us at 8?");
		click(compose.findViewById(R.id.send));
		assertEquals("Message successfully sent", dialogMessage());
		// One send makes two rows with the same subject and body: the sender's read copy in Sent
		// Items and the recipient's unread copy in Inbox.
		assertEquals("[{ownerId=1, folder=Sent Items, isRead=true}, {ownerId=2, folder=Inbox, isRead=false}]",
				rows("SELECT ownerId, folder, isRead FROM message WHERE subject = 'Dinner' AND body = 'Join us at 8?' ORDER BY ownerId"));
		answer(DialogInterface.BUTTON_NEUTRAL);
		// Dismissing the success dialog clears the recipient field for the next message.
		assertEquals("", field(compose, R.id.peopleedit));
	}

	@Test
	public void forwardAfterComposeGoesOnlyToThePickedPerson() throws Exception {
		// Sending first leaves a recipient on the compose screen; the later forward must not reach
		// that person.
		MessageSend compose = pick(open(openMessages(), 1, MessageSend.class), "Bob Brown");
		type(compose, R.id.subjectedit, "Dinner");
		type(compose, R.id.descriptionedit, "Join us at 8?");
		click(compose.findViewById(R.id.send));
		answer(DialogInterface.BUTTON_NEUTRAL);
		click(compose.findViewById(R.id.awaitmeetings));
		Inbox inbox = follow(compose, Inbox.class);
		// Index 1 is the second inbox message in the default order.
		click(message(inbox, 1));
		MessageDetails details = follow(inbox, MessageDetails.class);
		click(details.findViewById(R.id.forward));
		ForwardMessage forward = pick(follow(details, ForwardMessage.class), "Frank Fisher");
		// Forwarding prefixes "FW:" with no space.
		assertEquals("FW:Generics study", field(forward, R.id.subjectedit));
		click(forward.findViewById(R.id.send));
		assertEquals("Message successfully sent", dialogMessage());
		answer(DialogInterface.BUTTON_NEUTRAL);
		follow(forward, Inbox.class);
		// Just one inbox copy exists, owned by person 6, so the recipient picked during compose
		// got nothing.
		assertEquals("[{ownerId=6}]", rows("SELECT ownerId FROM message WHERE folder = 'Inbox' AND subject = 'FW:Generics study'"));
		String body = (String) Store.value("SELECT body FROM message WHERE ownerId = 6 AND folder = 'Inbox' AND subject = 'FW:Generics study'");
		// The forwarded body carries a From: line naming the original sender and ends with the
		// original text.
		assertTrue(body, body.contains("From:Carol Clark") && body.endsWith("The study results are ready."));
	}

	@Test
	public void composeNeedsRecipientSubjectAndMessage() throws Exception {
		MessageSend compose = open(openMessages(), 1, MessageSend.class);
		click(compose.findViewById(R.id.send));
		// Compose checks recipients first, then subject, then message; the toasts differ in
		// wording between screens.
		assertEquals("Please select at least one person", ShadowToast.getTextOfLatestToast());
		click(compose.findViewById(R.id.peopledeletebutton));
		assertEquals("No persons selected to delete", ShadowToast.getTextOfLatestToast());
		click(compose.findViewById(R.id.peoplebutton));
		PeopleAdapter2 picker = follow(compose, PeopleAdapter2.class);
		click(picker.findViewById(R.id.doneButton));
		assertEquals("Please select at least one person .", ShadowToast.getTextOfLatestToast());
		click(person(picker, R.id.list1, "Bob Brown"));
		click(picker.findViewById(R.id.doneButton));
		compose = follow(picker, MessageSend.class);
		click(compose.findViewById(R.id.peopledeletebutton));
		PeopleDeleteAdapter remove = follow(compose, PeopleDeleteAdapter.class);
		// Done with nothing ticked is refused by a toast, and the test carries on with the compose
		// screen it already holds.
		click(remove.findViewById(R.id.done));
		assertEquals("Please select atleast one person.", ShadowToast.getTextOfLatestToast());
		click(compose.findViewById(R.id.send));
		assertEquals("Please enter subject", ShadowToast.getTextOfLatestToast());
		type(compose, R.id.subjectedit, "Dinner");
		click(compose.findViewById(R.id.send));
		assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Store.count("SELECT COUNT(*) FROM message WHERE subject = 'Dinner'"));
		click(compose.findViewById(R.id.backButton));
	}

	@Test
	public void aTickedRecipientStaysTickedWhenItsRowIsDrawnAgain() throws Exception {
		MessageSend compose = pick(open(openMessages(), 1, MessageSend.class), "Bob Brown", "Carol Clark");
		click(compose.findViewById(R.id.peopledeletebutton));
		PeopleDeleteAdapter remove = follow(compose, PeopleDeleteAdapter.class);
		click(person(remove, android.R.id.list, "Carol Clark"));
		// person() builds the row afresh, so the ticked state must come from the adapter's record
		// of ticks, not from the view that was clicked.
		assertTrue(((CheckBox) person(remove, android.R.id.list, "Carol Clark").findViewById(R.id.check)).isChecked());
	}

	@Test
	public void aPersonWithoutACompanyLeavesTheOtherRowsTheirCompanies() throws Exception {
		// The new person has no company value and an access window spanning today.
		Store.insert("INSERT INTO person (conferenceId, firstName, lastName, participationTypeId, accessStart, accessEnd)"
				+ " VALUES (1, 'Zoe', 'Able', 1, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE))");
		MessageSend compose = open(openMessages(), 1, MessageSend.class);
		click(compose.findViewById(R.id.peoplebutton));
		PeopleAdapter2 picker = follow(compose, PeopleAdapter2.class);
		// A row with no company shows empty text, while another row still shows its own company.
		assertEquals("", text(person(picker, R.id.list1, "Zoe Able"), R.id.companyName));
		assertEquals("CarePoint", text(person(picker, R.id.list1, "Bob Brown"), R.id.companyName));
	}
}
