/*
 * Robolectric tests for the surveys, alerts, FAQs, floor plans and booth search reached from the
 * side menu, built on the row, text and dialog helpers of NotesTest. Survey tests open the list
 * through tap and move to SurveyQuestions with follow. They click options by numeric view ids,
 * then check both what the screen reports and what landed in survey_response through Store.
 * Several tests first change the database with Store.update to reach states the seed data lacks: a
 * single floor plan, none at all, or a missing company table.
 */
package alrira.com.mdm;

import static alrira.com.mdm.NotesTest.dialogMessage;
import static alrira.com.mdm.NotesTest.menu;
import static alrira.com.mdm.NotesTest.ok;
import static alrira.com.mdm.NotesTest.rows;
import static alrira.com.mdm.NotesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import conference.Store;

public class SurveysTest extends AppTest {

	/**
	 * Returns one entry per row from NotesTest.rows, in row order, read from the TextView with the
	 * given id.
	 */
	static List<String> column(ListView lv, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(lv))
			texts.add(text(row, id));
		return texts;
	}

	/** Opens the surveys from alice's side menu and taps the survey titled `title`. */
	static Survey tap(String title) {
		// Side menu row 6 opens the survey list for the test user.
		Survey surveys = menu("alice", 6, Survey.class);
		ListView lv = (ListView) surveys.findViewById(android.R.id.list);
		// indexOf gives -1 for an unknown title, so get throws instead of tapping a wrong row.
		click(rows(lv).get(column(lv, R.id.viewedname).indexOf(title)));
		return surveys;
	}

	@Test
	public void takingASurveyStoresTheAnswers() throws Exception {
		Survey surveys = menu("alice", 6, Survey.class);
		ListView lv = (ListView) surveys.findViewById(android.R.id.list);
		// The four surveys appear in a fixed order, and row 1 is Conference Feedback.
		assertEquals(Arrays.asList("Pre-conference Survey", "Conference Feedback", "Exhibitor Survey", "Follow-up Survey"),
				column(lv, R.id.viewedname));
		click(rows(lv).get(1));
		SurveyQuestions form = follow(surveys, SurveyQuestions.class);
		// Question views use numeric ids: 11 shows question 11, and 112 and 122 are option views
		// whose ids equal the optionId stored for them, as the query below checks.
		assertEquals("1) How would you rate the expo overall?", ((TextView) form.findViewById(11)).getText().toString());
		click(form.findViewById(112));
		click(form.findViewById(122));
		((EditText) ((LinearLayout) form.findViewById(R.id.listContainer)).getChildAt(10)).setText("More seats in the keynote hall.");
		// Child 10 of the container is the free-text answer, stored as answerText for question 13.
		click(form.findViewById(R.id.submit));
		assertEquals("Survey submitted successfully.", dialogMessage());
		assertEquals(Arrays.asList(112, 122), Arrays.asList(
				Store.count("SELECT optionId FROM survey_response WHERE personId = 1 AND questionId = 11"),
				Store.count("SELECT optionId FROM survey_response WHERE personId = 1 AND questionId = 12")));
		assertEquals("More seats in the keynote hall.", Store.value("SELECT answerText FROM survey_response WHERE personId = 1 AND questionId = 13"));
		// ok dismisses the success dialog, after which the form returns to the survey list.
		ok();
		follow(form, Survey.class);
	}

	@Test
	public void aSurveyIsTakenOnlyOnce() {
		// Exhibitor Survey already has answers from this user, so tapping it only shows a toast.
		tap("Exhibitor Survey");
		assertEquals("Survey has been taken already.", ShadowToast.getTextOfLatestToast());
		// The list tap never opens the form for a taken survey, so the static id is set and the
		// form is built directly. This reaches the check made on submit; setup runs the form
		// through create, start and resume.
		SurveyQuestions.surveyId = 2;
		SurveyQuestions form = Robolectric.buildActivity(SurveyQuestions.class).setup().get();
		settle();
		click(form.findViewById(211));
		click(form.findViewById(R.id.submit));
		assertEquals("You have already taken this survey.", dialogMessage());
	}

	@Test
	public void surveysOutsideTheirDatesCannotBeOpened() {
		Survey surveys = tap("Pre-conference Survey");
		assertEquals("Survey Closed", ShadowToast.getTextOfLatestToast());
		ListView lv = (ListView) surveys.findViewById(android.R.id.list);
		// Row 3 is Follow-up Survey, which has not opened yet.
		click(rows(lv).get(3));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Opens from :"));
		// Neither closed survey started an activity.
		assertEquals(null, shadowOf(surveys).getNextStartedActivity());
	}

	@Test
	public void theFormAsksForEveryAnswer() throws Exception {
		SurveyQuestions form = follow(tap("Conference Feedback"), SurveyQuestions.class);
		// Submitting with nothing answered is refused with a toast.
		click(form.findViewById(R.id.submit));
		assertEquals("Please fill all details ", ShadowToast.getTextOfLatestToast());
		click(form.findViewById(111));
		click(form.findViewById(123));
		((EditText) ((LinearLayout) form.findViewById(R.id.listContainer)).getChildAt(10)).setText("Too short");
		// "Too short" has 9 characters, below the minimum enforced on submit.
		click(form.findViewById(R.id.submit));
		assertEquals("Characters length should be greater than 10", ShadowToast.getTextOfLatestToast());
		// Neither refused submit stored any answer for survey 1.
		assertEquals(0, Store.count("SELECT COUNT(*) FROM survey_response WHERE personId = 1 AND surveyId = 1"));
	}

	@Test
	public void aQuestionIsReadAloud() {
		SurveyQuestions form = follow(tap("Conference Feedback"), SurveyQuestions.class);
		LinearLayout container = (LinearLayout) form.findViewById(R.id.listContainer);
		shadowOf(form).clearStartedServices(); // the home screen's push registration is not this test's
		// Tapping child 4 of the container has its question read aloud through the Speaker
		// service.
		click(container.getChildAt(4));
		Intent speak = shadowOf(form).getNextStartedService();
		assertEquals(Speaker.class.getName(), speak.getComponent().getClassName());
		// The captured intent is run through a real Speaker so that its TextToSpeech records the
		// text.
		ServiceController<Speaker> speaker = Robolectric.buildService(Speaker.class, speak).create().startCommand(0, 1);
		assertEquals("Which topics interested you?", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		speaker.destroy();
	}

	@Test
	public void alertsShowUnreadOnesHighlighted() {
		ShowAlerts alerts = menu("alice", 9, ShowAlerts.class);
		ListView lv = (ListView) alerts.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("Keynote moved", "Lunch is served", "Welcome"), column(lv, R.id.title));
		// Unread alert titles are drawn white and read ones slate; rows 0 and 2 cover one of each.
		int white = alerts.getResources().getColor(R.color.white), slate = alerts.getResources().getColor(R.color.slate);
		List<View> rows = rows(lv);
		assertEquals(white, ((TextView) rows.get(0).findViewById(R.id.title)).getCurrentTextColor());
		assertEquals(slate, ((TextView) rows.get(2).findViewById(R.id.title)).getCurrentTextColor());
		alerts.onBackPressed();
		settle();
		// Going back leaves the unread count at 2 and starts HomeScreen explicitly.
		assertEquals("2", HomeScreen.pushnotificationCount);
		assertEquals(HomeScreen.class.getName(), shadowOf(alerts).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void readingAnAlertMarksItRead() throws Exception {
		ShowAlerts alerts = menu("alice", 9, ShowAlerts.class);
		ListView lv = (ListView) alerts.findViewById(android.R.id.list);
		assertEquals("2", HomeScreen.pushnotificationCount);
		// Tapping row 1 marks alert 2 as read, drops the unread count from 2 to 1 and recolours
		// that row before opening the details.
		click(rows(lv).get(1));
		assertEquals(Boolean.TRUE, Store.value("SELECT isRead FROM alert WHERE id = 2"));
		assertEquals("1", HomeScreen.pushnotificationCount);
		assertEquals(alerts.getResources().getColor(R.color.slate),
				((TextView) rows(lv).get(1).findViewById(R.id.title)).getCurrentTextColor());
		// The details screen joins the title and the body with a blank line.
		ShowAlertDetails details = follow(alerts, ShowAlertDetails.class);
		assertEquals("Lunch is served\n\nLunch is served in the atrium until 2 PM.",
				((TextView) details.findViewById(R.id.spinnerTarget)).getText().toString());
	}

	@Test
	public void faqAnswerOpensUnderItsQuestion() {
		Faqs faqs = menu("alice", 11, Faqs.class);
		ExpandableListView lv = (ExpandableListView) faqs.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("Where is the registration desk?", "Is there Wi-Fi?"), column(lv, R.id.listname));
		// Clicking a group row expands it. Its answer becomes the next row, so with group 1
		// expanded, position 2 is that answer.
		click(rows(lv).get(1));
		assertTrue(lv.isGroupExpanded(1));
		assertEquals("Yes, join the network HealthExpo; no password is needed.", text(rows(lv).get(2), R.id.dashtext));
	}

	@Test
	public void floorPlansAreListedAndOpened() {
		FloorPlanList plans = menu("alice", 14, FloorPlanList.class);
		ListView lv = (ListView) plans.findViewById(android.R.id.list);
		// The last entry is the booth search row, after the plans.
		assertEquals(Arrays.asList("Exhibition Hall", "Conference Level", "Search BoothNumbers/Exhibitors"), column(lv, R.id.listname));
		click(rows(lv).get(0));
		FloorPlan plan = follow(plans, FloorPlan.class);
		assertEquals("http://docs.google.com/gview?embedded=true&url=http://www.alrira.com/files/floorplan.pdf", FloorPlan.pdf);
		assertEquals("Floor Plan", ((TextView) plan.findViewById(R.id.jujamatitle)).getText().toString());
	}

	@Test
	public void theOnlyFloorPlanOpensByItselfAndNoneIsSaid() throws Exception {
		// With one plan left and no booths stored, the list screen opens that plan itself and
		// finishes.
		Store.update("DELETE FROM floor_plan WHERE id = 2");
		Store.update("UPDATE company SET booth = NULL");
		FloorPlanList plans = menu("alice", 14, FloorPlanList.class);
		assertTrue(plans.isFinishing());
		follow(plans, FloorPlan.class);
		Store.update("DELETE FROM floor_plan");
		// With no plans at all, a fresh login and a direct performItemClick on menu row 14, with a
		// null view, show a message instead of a list.
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		((ListView) home.findViewById(R.id.menuListView)).performItemClick(null, 14, 14);
		follow(home, FloorPlanList.class);
		assertEquals("No floor plan found", dialogMessage());
	}

	/** The booth search, opened from alice's floor plan list. */
	static FloorPlanSearch boothSearch() {
		FloorPlanList plans = menu("alice", 14, FloorPlanList.class);
		ListView lv = (ListView) plans.findViewById(android.R.id.list);
		// Finds the booth search row by its label rather than by position, because the number of
		// plans before it can change.
		click(rows(lv).get(column(lv, R.id.listname).indexOf("Search BoothNumbers/Exhibitors")));
		return follow(plans, FloorPlanSearch.class);
	}

	/** The profile of the first exhibitor whose name holds `company`, opened from the booth search. */
	static CompnayProfile exhibitor(String company) {
		FloorPlanSearch search = boothSearch();
		((EditText) search.findViewById(R.id.company)).setText(company);
		click(search.findViewById(R.id.search));
		// Opens the first matching result.
		click(rows((ListView) search.findViewById(android.R.id.list)).get(0));
		return follow(search, CompnayProfile.class);
	}

	@Test
	public void boothSearchFindsTheExhibitors() {
		FloorPlanSearch search = boothSearch();
		ListView lv = (ListView) search.findViewById(android.R.id.list);
		// containsAll only checks that these names are present, not their order and not the
		// absence of others.
		assertTrue(column(lv, R.id.viewedname).containsAll(Arrays.asList("Medica Labs", "CarePoint", "NovaPharm", "Orbit Health")));
		((EditText) search.findViewById(R.id.company)).setText("nova");
		click(search.findViewById(R.id.search));
		assertEquals(Arrays.asList("NovaPharm"), column(lv, R.id.viewedname));
		// The booth is shown with a "Booth : " prefix.
		assertEquals("Booth : C03", text(rows(lv).get(0), R.id.viewednext));
		click(rows(lv).get(0));
		CompnayProfile profile = follow(search, CompnayProfile.class);
		// Opening a result sets the static company id to that company's id, 3.
		assertEquals("3", CompnayProfile.companyId);
		assertEquals("NovaPharm", ((TextView) profile.findViewById(R.id.companyname)).getText().toString());
	}

	@Test
	public void boothSearchWithNoMatchSaysSo() {
		FloorPlanSearch search = boothSearch();
		((EditText) search.findViewById(R.id.booth)).setText("Z99");
		// The search here uses the booth field rather than the company field.
		click(search.findViewById(R.id.search));
		assertEquals("No results found.", dialogMessage());
	}

	@Test
	public void aBoothSearchThatFailsSaysSoAndKeepsTheList() throws Exception {
		FloorPlanSearch search = boothSearch();
		// Renaming the company table makes the next search query fail, which tests the error path;
		// the results from before must stay in the list.
		Store.update("ALTER TABLE company RENAME TO company_gone");
		((EditText) search.findViewById(R.id.booth)).setText("C03");
		click(search.findViewById(R.id.search));
		assertEquals("Error in retrieving.", ShadowToast.getTextOfLatestToast());
		assertTrue(column((ListView) search.findViewById(android.R.id.list), R.id.viewedname).contains("NovaPharm"));
	}
}
