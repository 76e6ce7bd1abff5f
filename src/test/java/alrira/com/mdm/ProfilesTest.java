/*
 * Robolectric tests for the Profiles area reached from the side menu. They cover the category list
 * with its counts and the People, Companies, Products, Videos and Documents screens it opens, plus
 * the Sponsors screen. Each test logs in through menu or profiles, then walks the screens with
 * open, person and follow. It reads what the rows show through row, rowText and texts. Most
 * expected values come from the seeded database through names, Store.count or Store.value, so the
 * assertions follow the data rather than fixed lists. Static fields on the target screens, such as
 * ReadDocument.pdf or Companieshow.url, are read to check what a tap passed on.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import conference.Store;

public class ProfilesTest extends AppTest {

	/** Logs in as alice and opens the side menu's row. */
	static Activity menu(int row) {
		// The click position is counted the way the ListView counts it, so any menu header rows
		// are included in row.
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		shadowOf((ListView) home.findViewById(R.id.menuListView)).performItemClick(row);
		// settle runs after the click and before returning, so the screen the menu row starts
		// exists when a caller's follow looks for it.
		settle();
		return home;
	}

	/** Logs in as alice and opens Profiles from the side menu. */
	static Profiles profiles() {
		// Side menu row 0 is Profiles, which the follow to Profiles checks.
		return follow(menu(0), Profiles.class);
	}

	/** Opens the Profiles row that starts the given screen. */
	static <T extends Activity> T open(Profiles profiles, String label, Class<T> screen) {
		ListView lv = profiles.findViewById(android.R.id.list);
		// Matches by prefix on the trimmed text because rows read like "People - 12", with the
		// count appended and sub-rows indented by a tab. The first matching row wins.
		for (int i = 0; i < lv.getCount(); i++)
			if (rowText(lv, i, R.id.listname).trim().startsWith(label)) {
				shadowOf(lv).performItemClick(i);
				settle();
				return follow(profiles, screen);
			}
		// An unknown label fails the test with the label named instead of silently opening
		// nothing.
		throw new AssertionError("no row " + label);
	}

	static View row(ListView lv, int i) {
		// Asks the adapter for a new row view with no recycled view, so the result is built from
		// the adapter's current data and is not the view shown on screen.
		return lv.getAdapter().getView(i, null, lv);
	}

	/** The row whose text view (id) shows the text. */
	static View row(ListView lv, int id, String text) {
		// Starts after the header rows and stops before the footer rows, so only data rows are
		// compared; the first row whose text is exactly equal is returned.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++)
			if (rowText(lv, i, id).equals(text))
				return row(lv, i);
		throw new AssertionError("no row " + text);
	}

	static String rowText(ListView lv, int i, int id) {
		// If id is missing from the row this throws a NullPointerException, and if id is not a
		// TextView it throws a ClassCastException; either one fails the test.
		return ((TextView) row(lv, i).findViewById(id)).getText().toString();
	}

	/** The texts of the list's rows (header and footer left out). */
	static List<String> texts(ListView lv, int id) {
		List<String> texts = new ArrayList<String>();
		// For a list with one header, one footer and 15 people, getCount() is 17, so the loop
		// reads positions 1 to 15.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++)
			texts.add(rowText(lv, i, id));
		return texts;
	}

	static List<String> names(String sql, Object... args) throws Exception {
		List<String> names = new ArrayList<String>();
		// Keeps only the first column of each result row, so the query should select a single
		// column; String.valueOf turns a null value into the text null.
		for (java.util.Map<String, Object> r : Store.query(sql, args))
			names.add(String.valueOf(r.values().iterator().next()));
		return names;
	}

	static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert dialog has been shown, so callers can compare with an expected
		// message without a separate check.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	@Test
	public void profilesListsCategoriesWithCounts() throws Exception {
		// Rows are checked by fixed position: 0 is Who Viewed Me, 2 is People, 3 is the indented
		// exhibitor sub-row and the last row is Documents.
		ListView lv = profiles().findViewById(android.R.id.list);
		// The 2 is fixed rather than queried, so this assertion depends on the seeded profile_view
		// rows for the logged-in person.
		assertEquals("Who Viewed Me - 2", rowText(lv, 0, R.id.listname));
		assertEquals("People - " + Store.count("SELECT COUNT(*) FROM person WHERE conferenceId = 1"), rowText(lv, 2, R.id.listname));
		// The leading tab and the two spaces are part of the expected text, as is the double space
		// after Documents below.
		assertEquals("\t  Exhibitor - " + Store.count("SELECT COUNT(*) FROM person WHERE participationTypeId = 1 AND conferenceId = 1"),
				rowText(lv, 3, R.id.listname));
		assertEquals("Documents  - " + Store.count("SELECT COUNT(*) FROM document"), rowText(lv, lv.getCount() - 1, R.id.listname));
	}

	@Test
	public void whoViewedMeListsTheViewers() throws Exception {
		People people = open(profiles(), "Who Viewed Me", People.class);
		// The viewers of person 1, the logged-in user, ordered by last name, must match the list
		// rows exactly and in the same order.
		assertEquals(names("SELECT firstName || ' ' || lastName FROM person WHERE id IN (SELECT viewerId FROM profile_view"
				+ " WHERE personId = 1) ORDER BY lastName"), texts((ListView) people.findViewById(android.R.id.list), R.id.viewedname));
	}

	@Test
	public void peopleArePagedFifteenAtATime() throws Exception {
		People people = open(profiles(), "People", People.class);
		ListView lv = people.findViewById(android.R.id.list);
		// Ordering by last name, then first name, then id gives a total order, so a list built by
		// the same rule compares equal.
		List<String> all = names("SELECT firstName || ' ' || lastName FROM person WHERE conferenceId = 1 ORDER BY lastName, firstName, id");
		// The first page holds 15 rows; subList throws if fewer than 15 people are seeded.
		assertEquals(all.subList(0, 15), texts(lv, R.id.viewedname));
		// Reports the last visible item as the last one in the list (first 0, visible = total =
		// getCount()), which tells the screen to load the next page.
		people.onScroll(lv, 0, lv.getCount(), lv.getCount());
		settle();
		// One more page shows up to 30 rows; with, say, 22 people it shows all 22.
		assertEquals(all.subList(0, Math.min(30, all.size())), texts(lv, R.id.viewedname));
	}

	@Test
	public void peopleSearchByNameAndByParticipationType() throws Exception {
		People people = open(profiles(), "People", People.class);
		ListView lv = people.findViewById(android.R.id.list);
		// The search button is tapped once before the key is typed and once after, and the second
		// tap runs the search.
		click(people.findViewById(R.id.search));
		((EditText) people.findViewById(R.id.searchkey)).setText("carol");
		click(people.findViewById(R.id.search));
		// The lower-case key finds a capitalised name, so the name search ignores case.
		assertEquals(List.of("Carol Clark"), texts(lv, R.id.viewedname));
		assertEquals(List.of("NovaPharm"), texts(lv, R.id.viewednameandstate));

		click(people.findViewById(R.id.advsearch));
		// Position 2 of the participation-type spinner is the Visitor type, as the title check
		// below shows; settle lets the selection take effect before searching.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.participationtype)).setSelection(2);
		settle();
		((EditText) dialog.findViewById(R.id.keyword)).setText("scans");
		click(dialog.findViewById(R.id.search));
		assertEquals(List.of("Kate King"), texts(lv, R.id.viewedname));
		// After an advanced search the screen title changes to the chosen participation type.
		assertEquals("Visitor", ((TextView) people.findViewById(R.id.jujamatitle)).getText().toString());
	}

	@Test
	public void peopleSearchWithNoMatchSaysSo() throws Exception {
		People people = open(profiles(), "People", People.class);
		click(people.findViewById(R.id.search));
		((EditText) people.findViewById(R.id.searchkey)).setText("nobody");
		click(people.findViewById(R.id.search));
		assertEquals("No results found.", dialogMessage());
		// The adapter still counts one header and one footer row, so an empty result leaves a
		// count of 2.
		assertEquals(0, ((ListView) people.findViewById(android.R.id.list)).getAdapter().getCount() - 2);
		click(people.findViewById(R.id.agenda));
		// The agenda button still starts AgendaOptions after an empty search.
		assertEquals(AgendaOptions.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens the profile of the person in the People list row whose name is given. */
	static PeopleDescription person(People people, String name) {
		ListView lv = people.findViewById(android.R.id.list);
		// Positions 0 and getCount() - 1 are skipped because the People list has one header and
		// one footer row.
		for (int i = 1; i < lv.getCount() - 1; i++)
			if (rowText(lv, i, R.id.viewedname).equals(name)) {
				click(row(lv, i));
				return follow(people, PeopleDescription.class);
			}
		throw new AssertionError("no " + name);
	}

	@Test
	public void personProfileShowsTheirDetails() throws Exception {
		People people = open(profiles(), "People", People.class);
		PeopleDescription bob = person(people, "Bob Brown");
		assertEquals("Bob Brown", ((TextView) bob.findViewById(R.id.viewedname)).getText().toString());
		assertEquals("CarePoint", ((TextView) bob.findViewById(R.id.viewednameandstate)).getText().toString());
		assertEquals("Sales Manager", ((TextView) bob.findViewById(R.id.viewednext)).getText().toString());
		assertEquals("Sells hospital software.", ((TextView) bob.findViewById(R.id.desc)).getText().toString());
		// Opening a profile records a view of person 2 by viewer 1, the logged-in user.
		assertTrue(Store.count("SELECT COUNT(*) FROM profile_view WHERE personId = 2 AND viewerId = 1") > 0);
		// Back only finishes this screen; isFinishing confirms that.
		bob.onBackPressed();
		assertTrue(bob.isFinishing());
	}

	@Test
	public void speakerIconReadsTheBioAloud() throws Exception {
		PeopleDescription bob = person(open(profiles(), "People", People.class), "Bob Brown");
		shadowOf(bob).clearStartedServices(); // the home screen's push registration is not this test's
		click(bob.findViewById(R.id.speaker));
		Intent speak = shadowOf(bob).getNextStartedService();
		assertEquals(Speaker.class.getName(), speak.getComponent().getClassName());
		// Robolectric records started services without running them, so the service is built from
		// the captured intent and started by hand with flags 0 and start id 1.
		ServiceController<Speaker> speaker = Robolectric.buildService(Speaker.class, speak).create().startCommand(0, 1);
		// The spoken text is the same bio shown in the desc field above.
		assertEquals("Sells hospital software.", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		// Destroying the service runs its shutdown once the check is done.
		speaker.destroy();
	}

	@Test
	public void personDocumentOpensInTheReaderAndVideoInThePlayer() throws Exception {
		PeopleDescription alice = person(open(profiles(), "People", People.class), "Alice Adams");
		// The document button fills list2 with this person's documents.
		click(alice.findViewById(R.id.document));
		ListView docs = alice.findViewById(R.id.list2);
		assertEquals(List.of("Lab brochure.pdf", "Price list.xls"), texts(docs, R.id.viewedname));
		// list2 has one header row, so position 1 is the first document; in the expected path the
		// space in its file name is percent-encoded.
		click(row(docs, 1));
		follow(alice, ReadDocument.class);
		assertEquals("http://www.medica.example/files/lab%20brochure.pdf", ReadDocument.pdf);

		// The videos button refills the same list2. Its row 1 plays through an ACTION_VIEW intent
		// rather than an in-app screen.
		click(alice.findViewById(R.id.videos));
		click(row((ListView) alice.findViewById(R.id.list2), 1));
		Intent play = shadowOf(alice).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://videos.example/watch/analyzer", play.getDataString());
	}

	@Test
	public void companiesSearchByNameAndByClassification() throws Exception {
		Companies companies = open(profiles(), "Companies", Companies.class);
		ListView lv = companies.findViewById(android.R.id.list);
		// With no search, every company is listed in name order.
		assertEquals(names("SELECT name FROM company ORDER BY name"), texts(lv, R.id.viewedname));
		click(companies.findViewById(R.id.search));
		((EditText) companies.findViewById(R.id.searchkey)).setText("pharm");
		click(companies.findViewById(R.id.search));
		assertEquals(List.of("NovaPharm"), texts(lv, R.id.viewedname));
		// The second line joins city and country with a comma and no space.
		assertEquals(List.of("Berlin,Germany"), texts(lv, R.id.viewednameandstate));

		click(companies.findViewById(R.id.advsearch));
		// Spinner position 2 is the classification named in the query below; no keyword is typed,
		// so only the classification filters the list.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.classification)).setSelection(2);
		settle();
		click(dialog.findViewById(R.id.search));
		assertEquals(names("SELECT c.name FROM company c JOIN classification k ON k.id = c.classificationId"
				+ " WHERE k.name = 'Digital Health' ORDER BY c.name"), texts(lv, R.id.viewedname));
	}

	@Test
	public void companyWebsiteOpensInTheViewer() throws Exception {
		Companies companies = open(profiles(), "Companies", Companies.class);
		ListView lv = companies.findViewById(android.R.id.list);
		// Tapping a row's viewednext field opens the website viewer, not the company profile.
		click(row(lv, R.id.viewedname, "CarePoint").findViewById(R.id.viewednext));
		follow(companies, Companieshow.class);
		// Companieshow takes its heading and address from static fields, which are read directly
		// here.
		assertEquals("Company", Companieshow.heading);
		assertEquals("http://www.carepoint.example", Companieshow.url);
	}

	@Test
	public void companyNameOnPeopleOpensThatCompany() throws Exception {
		People people = open(profiles(), "People", People.class);
		// Preset to a different id so that the later check of "1" proves the tap wrote the row's
		// company id.
		CompnayProfile.companyId = "4";
		ListView lv = people.findViewById(android.R.id.list);
		click(row(lv, R.id.viewedname, "Alice Adams").findViewById(R.id.viewednameandstate));
		CompnayProfile medica = follow(people, CompnayProfile.class);
		assertEquals("1", CompnayProfile.companyId);
		assertEquals("Medica Labs", ((TextView) medica.findViewById(R.id.companyname)).getText().toString());
		// The address is the stored parts joined by commas with no spaces.
		assertEquals("Boston,MA,USA", ((TextView) medica.findViewById(R.id.address)).getText().toString());
		// The document and video counts are shown in parentheses on their buttons.
		assertEquals("Documents (2)", ((TextView) medica.findViewById(R.id.document)).getText().toString());
		assertEquals("Videos (1)", ((TextView) medica.findViewById(R.id.videos)).getText().toString());
		click(medica.findViewById(R.id.document));
		assertEquals(List.of("Lab brochure.pdf", "Price list.xls"), texts((ListView) medica.findViewById(R.id.list2), R.id.viewedname));
		click(medica.findViewById(R.id.notes));
		// With no notes stored, the notes text shows a placeholder.
		assertEquals("No notes found.", ((TextView) medica.findViewById(R.id.notesText)).getText().toString());
		click(medica.findViewById(R.id.updatenote));
		follow(medica, UpdatePopdialog.class);
		// The static fields show that the note editor was opened once, for company 1.
		assertEquals(1, UpdatePopdialog.count);
		assertEquals("1", UpdatePopdialog.companyId);
		click(medica.findViewById(R.id.prospectus));
		follow(medica, AddtoProspectsCMPNY.class);
		// Adding to prospects passes the company id and the source tag companyProfile through
		// static fields.
		assertEquals("1", AddtoProspectsCMPNY.InviteId);
		assertEquals("companyProfile", AddtoProspectsCMPNY.cmgfrm);
	}

	@Test
	public void productsSearchByNameAndByType() throws Exception {
		Products products = open(profiles(), "Products", Products.class);
		ListView lv = products.findViewById(android.R.id.list);
		// With no search, every product is listed in name order.
		assertEquals(names("SELECT name FROM product ORDER BY name"), texts(lv, R.id.productname));
		click(products.findViewById(R.id.search));
		((EditText) products.findViewById(R.id.searchkey)).setText("care");
		click(products.findViewById(R.id.search));
		assertEquals(List.of("CareRecord"), texts(lv, R.id.productname));

		click(products.findViewById(R.id.advsearch));
		// Spinner position 1 is the Equipment type, which the producttype column below confirms.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.participationtype)).setSelection(1);
		settle();
		click(dialog.findViewById(R.id.search));
		assertEquals(List.of("Blood Analyzer X2", "Urine Strip Reader"), texts(lv, R.id.productname));
		// In the list the type is prefixed with "Type: ", while the detail screen below shows it
		// without the prefix.
		assertEquals(List.of("Type: Equipment", "Type: Equipment"), texts(lv, R.id.producttype));
	}

	@Test
	public void productShowsItsDetails() throws Exception {
		Products products = open(profiles(), "Products", Products.class);
		click(row((ListView) products.findViewById(android.R.id.list), R.id.productname, "Blood Analyzer X2"));
		ProductDescription analyzer = follow(products, ProductDescription.class);
		assertEquals("Blood Analyzer X2", ((TextView) analyzer.findViewById(R.id.productName)).getText().toString());
		assertEquals("Equipment", ((TextView) analyzer.findViewById(R.id.productType)).getText().toString());
		assertEquals("Medica Labs", ((TextView) analyzer.findViewById(R.id.companyOwened)).getText().toString());
		assertEquals("Runs 200 blood tests an hour.", ((TextView) analyzer.findViewById(R.id.messagetext)).getText().toString());
	}

	@Test
	public void videosPlayAndShowTheirOwners() throws Exception {
		Videos videos = open(profiles(), "Videos", Videos.class);
		ListView lv = videos.findViewById(android.R.id.list);
		// Videos are listed newest first, by descending id.
		assertEquals(names("SELECT title FROM video ORDER BY id DESC"), texts(lv, R.id.viewedname));
		// The last data row sits just before the footer; with descending ids it holds the lowest
		// id, video 1, which the delete test removes.
		int last = lv.getCount() - 2;
		assertEquals("Alice Adams", rowText(lv, last, R.id.viewednameandstate));
		click(row(lv, last));
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://videos.example/watch/analyzer", play.getDataString());
		// The owner field on a video row opens the owning company's profile.
		click(row(lv, last).findViewById(R.id.viewednext));
		assertEquals("Medica Labs", ((TextView) follow(videos, CompnayProfile.class).findViewById(R.id.companyname)).getText().toString());
	}

	@Test
	public void deletingMyVideoRemovesIt() throws Exception {
		Videos videos = open(profiles(), "Videos", Videos.class);
		ListView lv = videos.findViewById(android.R.id.list);
		// The listicon on a video the user owns opens an options dialog, whose item 0 deletes it.
		click(row(lv, lv.getCount() - 2).findViewById(R.id.listicon));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		assertEquals("Video deleted successfully.", dialogMessage());
		// The neutral button dismisses the result message before the database and the list are
		// checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals(0, Store.count("SELECT COUNT(*) FROM video WHERE id = 1"));
		assertFalse(texts(lv, R.id.viewedname).contains("Analyzer demo"));
	}

	@Test
	public void documentsOpenInTheReader() throws Exception {
		Documents documents = open(profiles(), "Documents", Documents.class);
		ListView lv = documents.findViewById(android.R.id.list);
		// Documents are listed newest first, by descending id.
		assertEquals(names("SELECT fileName FROM document ORDER BY id DESC"), texts(lv, R.id.viewedname));
		// With one header row, position 1 is the newest document, the same row the LIMIT 1 query
		// below selects.
		click(row(lv, 1));
		follow(documents, ReadDocument.class);
		assertEquals(Store.value("SELECT path FROM document ORDER BY id DESC LIMIT 1"), ReadDocument.pdf);
		// am_count stays 0 when the reader is opened from the Documents list.
		assertEquals(0, ReadDocument.am_count);
	}

	@Test
	public void deletingMyDocumentRemovesIt() throws Exception {
		Documents documents = open(profiles(), "Documents", Documents.class);
		ListView lv = documents.findViewById(android.R.id.list);
		// Position 1 is document id 3, the newest one, which the count below checks after
		// deletion.
		assertEquals("Price list.xls", rowText(lv, 1, R.id.viewedname));
		click(row(lv, 1).findViewById(R.id.listicon));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals(0, Store.count("SELECT COUNT(*) FROM document WHERE id = 3"));
		assertFalse(texts(lv, R.id.viewedname).contains("Price list.xls"));
	}

	@Test
	public void sponsorsListedByLevel() throws Exception {
		// Side menu row 7 is Sponsors.
		Sponsers sponsors = follow(menu(7), Sponsers.class);
		ListView lv = sponsors.findViewById(android.R.id.list);
		assertEquals(List.of("Medica Labs", "NovaPharm", "City Health Board"), texts(lv, R.id.viewedname));
		// A separator shows the level only on the first row of each level. Row 1 shares row 0's
		// level, so its separator is GONE.
		assertEquals("Gold", rowText(lv, 0, R.id.separator));
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.separator).getVisibility());
		assertEquals("Silver", rowText(lv, 2, R.id.separator));
	}

	@Test
	public void backFromSponsorsLeavesTheScreen() throws Exception {
		Sponsers sponsors = follow(menu(7), Sponsers.class);
		sponsors.onBackPressed();
		assertTrue(sponsors.isFinishing());
		follow(sponsors, HomeScreen.class);
	}

	@Test
	public void sponsorOpensItsCompanyOrItsSite() throws Exception {
		Sponsers sponsors = follow(menu(7), Sponsers.class);
		ListView lv = sponsors.findViewById(android.R.id.list);
		// Each row opens something different: row 1 opens a company profile, row 2 opens a
		// FloorPlan page with the sponsor's site, and row 0's viewednext field opens the website
		// viewer.
		click(row(lv, 1));
		assertEquals("NovaPharm", ((TextView) follow(sponsors, CompnayProfile.class).findViewById(R.id.companyname)).getText().toString());
		click(row(lv, 2));
		follow(sponsors, FloorPlan.class);
		assertEquals("http://www.cityhealth.example", FloorPlan.pdf);
		click(row(lv, 0).findViewById(R.id.viewednext));
		follow(sponsors, Companieshow.class);
		assertEquals("http://www.medica.example", Companieshow.url);
	}

	@Test
	public void speakerProfileListsTheirSessions() throws Exception {
		People people = open(profiles(), "People", People.class);
		click(people.findViewById(R.id.search));
		((EditText) people.findViewById(R.id.searchkey)).setText("paul");
		click(people.findViewById(R.id.search));
		PeopleDescription paul = person(people, "Paul Park");
		// The speaker's sessions are inflated straight into a LinearLayout, one child per session,
		// rather than into a list.
		android.widget.LinearLayout sessions = paul.findViewById(R.id.speakerAgendasList);
		assertEquals(4, sessions.getChildCount());
		TextView first = sessions.getChildAt(0).findViewById(R.id.agendaname);
		assertEquals("Telemedicine in Practice", first.getText().toString());
		// The time shows start and end on separate lines, with a dash between them.
		assertEquals("2:00 PM\n - \n3:00 PM", ((TextView) sessions.getChildAt(0).findViewById(R.id.starttime)).getText().toString());
		click(sessions.getChildAt(0));
		follow(paul, AgendaDetails.class);
		// AgendaDetails keeps the opened session's title in a static field.
		assertEquals("Telemedicine in Practice", AgendaDetails.title_name);
	}

	@Test
	public void anotherPersonsDocumentCannotBeDeleted() throws Exception {
		Documents documents = open(profiles(), "Documents", Documents.class);
		ListView lv = documents.findViewById(android.R.id.list);
		// Records the latest dialog before the tap. Seeing the same one afterwards shows that no
		// options dialog opened for a document the user does not own.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(row(lv, R.id.viewedname, "CareRecord overview.pptx").findViewById(R.id.listicon));
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		// Document 2 is still stored after the tap.
		assertEquals(1, Store.count("SELECT COUNT(*) FROM document WHERE id = 2"));
	}

	@Test
	public void secureCompanyWebsiteOpensAsStored() throws Exception {
		// Stores an https address, so the test checks that the scheme reaches the viewer
		// unchanged.
		Store.update("UPDATE company SET website = 'https://www.medica.example' WHERE id = 1");
		People people = open(profiles(), "People", People.class);
		click(row((ListView) people.findViewById(android.R.id.list), R.id.viewedname, "Alice Adams").findViewById(R.id.viewednameandstate));
		CompnayProfile medica = follow(people, CompnayProfile.class);
		click(medica.findViewById(R.id.companywebsite));
		follow(medica, Companieshow.class);
		assertEquals("https://www.medica.example", Companieshow.url);
	}
}
