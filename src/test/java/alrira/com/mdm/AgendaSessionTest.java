/*
 * Robolectric tests that open the details of the seeded session "Lab Automation Trends", act on
 * its Comments, Speakers, Notes and Session Evaluation tabs, and check both the screen and the
 * rows written to the test database through count and Store. Each test starts from AgendaTest's
 * fresh agenda; comments() and speakerComments() reach the two comment screens. The logged-in user
 * is personId 1, so the user's own rows are checked by that id, and row index 1 is the first
 * listed entry, as the posting tests show.
 */
package alrira.com.mdm;

import static alrira.com.mdm.AgendaTest.count;
import static alrira.com.mdm.AgendaTest.details;
import static alrira.com.mdm.AgendaTest.dialogMessage;
import static alrira.com.mdm.AgendaTest.list;
import static alrira.com.mdm.AgendaTest.press;
import static alrira.com.mdm.AgendaTest.row;
import static alrira.com.mdm.AgendaTest.tab;
import static alrira.com.mdm.AgendaTest.text;
import static alrira.com.mdm.AgendaTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import conference.Store;

/** A session's comments, likes and replies, its speakers' comments, notes and the session evaluation. */
public class AgendaSessionTest extends AppTest {

	@Before
	public void freshAgenda() {
		new AgendaTest().freshAgenda();
		// mNames is a static list, so names collected by an earlier test would otherwise still be
		// there.
		PersonsLiked.mNames.clear();
	}

	/** The comments of "Lab Automation Trends", opened from its Comments tab. */
	static AgendaShowComments comments() {
		AgendaDetails details = details("Lab Automation Trends");
		// Tab 3 is the Comments tab, which leads on to AgendaShowComments.
		tab(details, 3);
		return follow(details, AgendaShowComments.class);
	}

	/** The comments on Carol Clark, opened from her row on the Speakers tab of "Lab Automation Trends". */
	static SpeakerShowComments speakerComments() {
		AgendaDetails details = details("Lab Automation Trends");
		// Tab 1 lists the session's speakers, each row with its own comment and notes buttons.
		tab(details, 1);
		click(row(list(details), 1).findViewById(R.id.speakerCommentBtn));
		return follow(details, SpeakerShowComments.class);
	}

	static void chooseItem(int item) {
		// Picks an entry of the most recent list dialog; entry 0 is the delete choice in the tests
		// below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		settle();
	}

	static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void commentingOnASessionAndDeletingMyComment() throws Exception {
		AgendaShowComments comments = comments();
		// Before posting, only the seeded comment by another person is listed.
		assertEquals("[Bob Brown]", texts(comments, R.id.viewedname).toString());
		type(comments, R.id.searchkey, "Will the slides be shared?");
		click(comments.findViewById(R.id.advsearch));
		assertEquals("Comment posted successfully.", ShadowToast.getTextOfLatestToast());
		// The new comment is listed before the older one, so the newest comes first.
		assertEquals("[Will the slides be shared?, Great overview of lab robotics.]", texts(comments, R.id.viewednameandstate).toString());
		assertEquals(1, count("SELECT COUNT(*) FROM session_comment WHERE sessionId = 3 AND personId = 1"));

		click(row(list(comments), 1).findViewById(R.id.listicon));
		// Deleting through the row menu returns the list to the seeded comment and leaves no row
		// for personId 1.
		chooseItem(0);
		assertEquals("[Bob Brown]", texts(comments, R.id.viewedname).toString());
		assertEquals(0, count("SELECT COUNT(*) FROM session_comment WHERE personId = 1"));
	}

	@Test
	public void anEmptyCommentOrSomeoneElsesIsRefused() throws Exception {
		AgendaShowComments comments = comments();
		click(comments.findViewById(R.id.advsearch));
		assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
		// The seeded comment belongs to someone else, so its menu icon only raises a toast and the
		// table keeps its single row.
		click(row(list(comments), 1).findViewById(R.id.listicon));
		assertEquals("You cannot delete others shared message.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("SELECT COUNT(*) FROM session_comment"));
	}

	@Test
	public void aCommentCanBeSpoken() {
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "com.example.voice";
		recognizer.activityInfo.name = "Recognizer";
		// Registering a fake recognizer makes the package manager report one speech activity, so
		// the screen offers voice input when the text field is tapped.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		AgendaShowComments comments = comments();
		click(comments.findViewById(R.id.searchkey));
		assertEquals("Select Input Type", dialogMessage());
		// The negative button picks voice input: the next started activity is the recognizer
		// intent.
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent speech = shadowOf(comments).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
		// Feeding back one recognized phrase in EXTRA_RESULTS must put that phrase into the
		// comment field.
		shadowOf(comments).receiveResult(speech, android.app.Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("Great talk"))));
		assertEquals("Great talk", ((EditText) comments.findViewById(R.id.searchkey)).getText().toString());
	}

	@Test
	public void likingAndUnlikingASessionComment() throws Exception {
		AgendaShowComments comments = comments();
		View bob = row(list(comments), 1);
		assertEquals("Like", text(bob, R.id.like));
		// The seeded comment already has one like from someone else; the label reads "1 Like"
		// singular and "2 Likes" plural.
		assertEquals("1 Like", text(bob, R.id.likedperson));
		click(bob.findViewById(R.id.like_layout));
		// The row is looked up again so the checks see the list as refreshed by the click.
		bob = row(list(comments), 1);
		assertEquals("Unlike", text(bob, R.id.like));
		assertEquals("2 Likes", text(bob, R.id.likedperson));
		assertEquals(1, count("SELECT COUNT(*) FROM session_comment_like WHERE commentId = 1 AND personId = 1"));
		// A second click removes the like, back to one and no row for personId 1.
		click(bob.findViewById(R.id.like_layout));
		assertEquals("1 Like", text(row(list(comments), 1), R.id.likedperson));
		assertEquals(0, count("SELECT COUNT(*) FROM session_comment_like WHERE personId = 1"));
	}

	@Test
	public void replyingToASessionCommentAndDeletingMyReply() throws Exception {
		AgendaShowComments comments = comments();
		// The seeded comment shows one reply, which the replies screen then lists.
		assertEquals("1 Comment", text(row(list(comments), 1), R.id.comment));
		click(row(list(comments), 1).findViewById(R.id.comment_layout));
		AgendaInnerComment replies = follow(comments, AgendaInnerComment.class);
		assertEquals("[Carol Clark]", texts(replies, R.id.viewedname).toString());
		click(replies.findViewById(R.id.comment));
		// An empty reply is refused with a toast before anything is stored.
		assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
		type(replies, R.id.searchkey, "See you at the demo.");
		click(replies.findViewById(R.id.comment));
		assertEquals("[Carol Clark, Alice Adams]", texts(replies, R.id.viewedname).toString());
		assertEquals(2, count("SELECT COUNT(*) FROM session_inner_comment WHERE commentId = 1"));

		// The new reply is the second entry, after the seeded one, so replies are listed oldest
		// first.
		click(row(list(replies), 2).findViewById(R.id.listicon));
		chooseItem(0);
		assertEquals("Comment deleted successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("[Carol Clark]", texts(replies, R.id.viewedname).toString());
		assertEquals(0, count("SELECT COUNT(*) FROM session_inner_comment WHERE personId = 1"));
	}

	@Test
	public void seeingWhoLikedASessionComment() {
		AgendaShowComments comments = comments();
		click(row(list(comments), 1).findViewById(R.id.likedperson_layout));
		PersonsLiked liked = follow(comments, PersonsLiked.class);
		assertEquals("[Carol Clark]", texts(liked, R.id.viewedname).toString());
	}

	@Test
	public void commentingOnASpeakerAndDeletingMyComment() throws Exception {
		SpeakerShowComments comments = speakerComments();
		assertEquals("[Carol explained sample tracking very clearly.]", texts(comments, R.id.viewednameandstate).toString());
		click(comments.findViewById(R.id.comment));
		assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
		type(comments, R.id.searchkey, "Looking forward to the follow-up.");
		click(comments.findViewById(R.id.comment));
		assertEquals("Comment posted successfully.", ShadowToast.getTextOfLatestToast());
		// The new comment by personId 1 is listed above the seeded one.
		assertEquals("[Alice Adams, Bob Brown]", texts(comments, R.id.viewedname).toString());
		assertEquals(1, count("SELECT COUNT(*) FROM speaker_comment WHERE sessionId = 3 AND speakerId = 3 AND personId = 1"));

		click(row(list(comments), 1).findViewById(R.id.listicon));
		chooseItem(0);
		assertEquals("Comment deleted successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals("[Bob Brown]", texts(comments, R.id.viewedname).toString());
	}

	@Test
	public void likingAndUnlikingASpeakerComment() throws Exception {
		SpeakerShowComments comments = speakerComments();
		click(row(list(comments), 1).findViewById(R.id.like_layout));
		View bob = row(list(comments), 1);
		assertEquals("Unlike", text(bob, R.id.like));
		assertEquals("2 Likes", text(bob, R.id.likedperson));
		click(bob.findViewById(R.id.like_layout));
		assertEquals("Like", text(row(list(comments), 1), R.id.like));
		assertEquals(0, count("SELECT COUNT(*) FROM speaker_comment_like WHERE personId = 1"));
	}

	@Test
	public void replyingToASpeakerCommentAndDeletingMyReply() throws Exception {
		SpeakerShowComments comments = speakerComments();
		click(row(list(comments), 1).findViewById(R.id.comment_layout));
		SpeakerInnerComment replies = follow(comments, SpeakerInnerComment.class);
		// The seeded speaker comment has no replies, so the screen opens with a "No results found"
		// dialog that the neutral button closes.
		assertEquals("No results found", dialogMessage());
		press(AlertDialog.BUTTON_NEUTRAL);
		type(replies, R.id.searchkey, "Agreed, very clear.");
		click(replies.findViewById(R.id.comment));
		assertEquals("[Alice Adams]", texts(replies, R.id.viewedname).toString());
		assertEquals(1, count("SELECT COUNT(*) FROM speaker_inner_comment WHERE commentId = 1 AND personId = 1"));

		click(row(list(replies), 1).findViewById(R.id.listicon));
		chooseItem(0);
		// Deleting the only reply empties the speaker reply table.
		assertEquals(0, count("SELECT COUNT(*) FROM speaker_inner_comment"));
	}

	@Test
	public void seeingWhoLikedASpeakerComment() {
		SpeakerShowComments comments = speakerComments();
		click(row(list(comments), 1).findViewById(R.id.likedperson_layout));
		PersonsLiked liked = follow(comments, PersonsLiked.class);
		// Only the one person who liked the seeded speaker comment is listed.
		assertEquals("[Frank Fisher]", texts(liked, R.id.viewedname).toString());
	}

	@Test
	public void writingAndUpdatingASessionNote() throws Exception {
		AgendaDetails details = details("Lab Automation Trends");
		// Tab 6 holds the session's notes; its button reads Add until a note exists and Update
		// afterwards.
		tab(details, 6);
		Button save = (Button) details.findViewById(R.id.update);
		assertEquals("Add", save.getText().toString());
		click(save);
		assertEquals("Please Enter Notes to Insert.", ShadowToast.getTextOfLatestToast());
		type(details, R.id.notesEdit, "Ask about the tracking demo.");
		click(save);
		assertEquals("Notes inserted successfully.", dialogMessage());
		// Closing the confirmation with the positive button leaves the same screen, now in update
		// mode.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Update", save.getText().toString());
		type(details, R.id.notesEdit, "Ask about the tracking demo and pricing.");
		click(save);
		assertEquals("Notes updated successfully.", dialogMessage());
		// The stored note is the updated text, kept under type Session for session id 3.
		assertEquals("Ask about the tracking demo and pricing.",
				Store.value("SELECT notes FROM note WHERE type = 'Session' AND targetId = 3 AND personId = 1"));
	}

	@Test
	public void writingASpeakerNote() throws Exception {
		AgendaDetails details = details("Lab Automation Trends");
		tab(details, 1);
		click(row(list(details), 1).findViewById(R.id.notesBtn));
		UpdatePopdialog note = follow(details, UpdatePopdialog.class);
		type(note, R.id.descriptionedit, "Ask Carol for the tracking paper.");
		click(note.findViewById(R.id.update));
		// The note is looked up under either Person or Speaker type for the speaker's id 3, so the
		// check holds whichever type the popup stores.
		assertEquals("Ask Carol for the tracking paper.",
				Store.value("SELECT notes FROM note WHERE personId = 1 AND targetId = 3 AND type IN ('Person', 'Speaker')"));
	}

	/** Answers the evaluation on the Session Evaluation tab: the first option and the given text. */
	static void answer(AgendaDetails details, String text) {
		// Child 1 of the form is the first question's radio group and child 3 its text box; the
		// helper depends on this order of views.
		LinearLayout form = (LinearLayout) details.findViewById(R.id.listContainer);
		((RadioButton) ((RadioGroup) form.getChildAt(1)).getChildAt(0)).setChecked(true);
		((EditText) form.getChildAt(3)).setText(text);
		click(details.findViewById(R.id.submit));
	}

	@Test
	public void takingASessionEvaluation() throws Exception {
		AgendaDetails details = details("Lab Automation Trends");
		tab(details, 2);
		assertEquals("Session Evaluation", text(details.getWindow().getDecorView(), R.id.surveyheading));
		answer(details, "More time for questions, please.");
		assertEquals("Survey submitted successfully", dialogMessage());
		// The first option maps to optionId 601, and the free text is stored in its own answer
		// row.
		assertEquals(1, count("SELECT COUNT(*) FROM session_survey_answer WHERE sessionId = 3 AND personId = 1 AND optionId = 601"));
		assertEquals(1, count("SELECT COUNT(*) FROM session_survey_answer WHERE sessionId = 3 AND answerText = 'More time for questions, please.'"));

		tab(details, 0);
		// Leaving the tab and coming back makes the screen find the stored answers and refuse a
		// second evaluation with a toast.
		tab(details, 2);
		assertEquals("Survey has been taken already.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEvaluationTakenMeanwhileIsRefused() throws Exception {
		AgendaDetails details = details("Lab Automation Trends");
		tab(details, 2);
		// An answer inserted after the form was opened stands for one submitted elsewhere;
		// submitting must then be refused without adding rows.
		Store.update("INSERT INTO session_survey_answer (surveyId, sessionId, personId, questionId, optionId) VALUES (1, 3, 1, 501, 602)");
		answer(details, "Taken on another device first.");
		assertEquals("You have already taken this survey.", dialogMessage());
		assertEquals(1, count("SELECT COUNT(*) FROM session_survey_answer WHERE personId = 1"));
	}

	@Test
	public void theEvaluationFormChecksItsAnswers() {
		AgendaDetails details = details("Lab Automation Trends");
		tab(details, 2);
		// Submitting with nothing chosen triggers the missing-answers toast.
		click(details.findViewById(R.id.submit));
		assertEquals("Please fill all details. ", ShadowToast.getTextOfLatestToast());
		// "Too short" has 9 characters, so it fails the minimum-length check.
		answer(details, "Too short");
		assertEquals("Characters length should be greater than 10.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postingAfterScrollingToALaterPageShowsTheCommentOnce() throws Exception {
		for (int i = 1; i <= 20; i++)
			Store.update("INSERT INTO speaker_comment (sessionId, speakerId, personId, message, postedAt) VALUES (3, 3, 2, ?, DATEADD('DAY', -1, CURRENT_TIMESTAMP))", "Older note " + i);
		SpeakerShowComments comments = speakerComments();
		android.widget.ListView lv = list(comments);
		// Only the first page of 15 is shown at first.
		assertEquals(15, texts(comments, R.id.viewednameandstate).size());
		// Reporting the whole adapter as visible from position 0 looks like reaching the bottom,
		// which loads the next page.
		comments.onScroll(lv, 0, lv.getAdapter().getCount(), lv.getAdapter().getCount());
		settle();
		assertEquals(21, texts(comments, R.id.viewednameandstate).size());
		type(comments, R.id.searchkey, "Looking forward to the follow-up.");
		click(comments.findViewById(R.id.comment));
		java.util.List<String> shown = texts(comments, R.id.viewednameandstate);
		assertEquals("Looking forward to the follow-up.", shown.get(0));
		// Equal sizes of the list and its set mean no comment text appears twice after posting
		// from the later page.
		assertEquals(shown.size(), new java.util.HashSet<String>(shown).size());
	}
}
