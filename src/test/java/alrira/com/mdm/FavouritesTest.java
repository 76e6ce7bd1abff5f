/*
 * Checks favourites as the user alice: adding a person, company or product under an existing tag,
 * a new tag or no tag, removing one, and filtering the favourite lists by tag and classification
 * in the advanced search dialog. The helpers at the top go from login through the side menu to a
 * dashboard, find list rows by their text, drive spinners and alert dialogs, and then follow the
 * next started screen. After each step through the UI the test reads the stored row with tagOf or
 * Store, so the screens and the store are checked against each other. A removed favourite shows up
 * as a missing row (null), while a favourite saved with no tag has tag 0.
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import conference.Store;

public class FavouritesTest extends AppTest {

	/** The add screens keep their new-tag mode in a static that only leaving them resets. */
	@Before
	public void addScreensStartInTagListMode() {
		// Each add screen has its own flag, so all three are cleared, not only the one for people.
		AddtoProspects.addTagSelected = false;
		AddtoProspectsCMPNY.addTagSelected = false;
		AddtoProspectsPRDCT.addTagSelected = false;
	}

	/** Logs in as alice and opens the side menu's row (5 Favorites, 0 Profiles). */
	static HomeScreen menu(int row) {
		// alice logs in with her sample password; settle() after the item click lets the menu
		// start its screen so callers can follow it.
		HomeScreen home = follow(login("alice", "alice123"), HomeScreen.class);
		shadowOf((ListView) home.findViewById(R.id.menuListView)).performItemClick(row);
		settle();
		return home;
	}

	/** Opens the row of a dashboard (Favorites or Profiles) that starts the given screen. */
	static <T extends Activity> T open(Activity dashboard, String label, Class<T> screen) {
		// Dashboard labels carry a count, such as "People - 2", so rows are matched with
		// startsWith on the label alone.
		ListView lv = dashboard.findViewById(android.R.id.list);
		for (int i = 0; i < lv.getCount(); i++)
			if (text(row(lv, i), R.id.listname).startsWith(label)) {
				shadowOf(lv).performItemClick(i);
				settle();
				return follow(dashboard, screen);
			}
		// No row matched the label, so the test fails here instead of following the wrong screen.
		throw new AssertionError("no row " + label);
	}

	/** Logs in and opens Favorites' row. */
	static <T extends Activity> T favourites(String label, Class<T> screen) {
		// Side-menu row 5 opens the Favorites dashboard (Prospects), where the label's row is then
		// opened.
		return open(follow(menu(5), Prospects.class), label, screen);
	}

	static View row(ListView lv, int i) {
		// The row is built fresh from the adapter, with no view to reuse, so it shows the
		// adapter's current data even when the list has not been laid out.
		return lv.getAdapter().getView(i, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The texts of a list's rows (header and footer left out). */
	static List<String> texts(Activity screen, int id) {
		ListView lv = screen.findViewById(android.R.id.list);
		List<String> texts = new ArrayList<String>();
		// Positions start after the header views and stop before the footer views; with one
		// header, one footer and a count of 4, only positions 1 and 2 are read.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++)
			texts.add(text(row(lv, i), id));
		return texts;
	}

	/** Taps the list row showing the text and follows the screen it opens. */
	static <T extends Activity> T tap(Activity list, int id, String name, Class<T> screen) {
		ListView lv = list.findViewById(android.R.id.list);
		// The first row whose text equals the name exactly is clicked, and the screen it starts
		// must be of the given class.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			View row = row(lv, i);
			if (text(row, id).equals(name)) {
				click(row);
				return follow(list, screen);
			}
		}
		throw new AssertionError("no " + name);
	}

	static List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<String>();
		// String.valueOf turns each item into its text, so labels compare as strings whatever type
		// the adapter holds.
		for (int i = 0; i < spinner.getCount(); i++)
			items.add(String.valueOf(spinner.getItemAtPosition(i)));
		return items;
	}

	/** Picks the item in one of the advanced search dialog's spinners and searches. */
	static void searchBy(Activity list, int spinner, String item) {
		click(list.findViewById(R.id.advsearch));
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner choices = dialog.findViewById(spinner);
		// settle() before Search lets the work the new selection posts finish first, so the search
		// uses the chosen item.
		choices.setSelection(items(choices).indexOf(item));
		settle();
		click(dialog.findViewById(R.id.search));
	}

	static void searchByTag(Activity list, String tag) {
		searchBy(list, R.id.tagspinner, tag);
	}

	static String message() {
		// String.valueOf turns a missing message into the text "null" instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Presses a button of the latest alert dialog. */
	static void press(int which) {
		// which is one of the AlertDialog.BUTTON_* constants; settle() lets the work the button
		// starts finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	static String label(Activity screen) {
		// The prospectus button reads add_favorites or remove_favorites, depending on whether the
		// item is already a favourite.
		return ((Button) screen.findViewById(R.id.prospectus)).getText().toString();
	}

	static Object tagOf(String table, int target) throws Exception {
		// personId 1 is alice; the result is null when there is no favourite row and 0 when the
		// row has no tag.
		return Store.value("SELECT tagId FROM " + table + " WHERE personId = 1 AND targetId = ?", target);
	}

	static void addTag(Activity add, String name) {
		// timeslot is clicked before typing, since the new-tag tests type the name into tagname
		// and then press Add.
		click(add.findViewById(R.id.timeslot));
		((EditText) add.findViewById(R.id.tagname)).setText(name);
		click(add.findViewById(R.id.add));
	}

	@Test
	public void dashboardCountsEachKindOfFavourite() {
		Prospects prospects = follow(menu(5), Prospects.class);
		// Each label counts alice's favourites of that kind in the sample data.
		assertEquals(List.of("Companies - 3", "People - 2", "Products - 2"), texts(prospects, R.id.listname));
	}

	@Test
	public void personIsAddedUnderANewTag() throws Exception {
		People people = open(follow(menu(0), Profiles.class), "People", People.class);
		PeopleDescription frank = tap(people, R.id.viewedname, "Frank Fisher", PeopleDescription.class);
		assertEquals(frank.getString(R.string.add_favorites), label(frank));
		click(frank.findViewById(R.id.prospectus));
		AddtoProspects add = follow(frank, AddtoProspects.class);
		assertEquals("Frank Fisher", text(add.getWindow().getDecorView(), R.id.viewedname));
		// The placeholder comes first, followed by alice's two existing tags.
		assertEquals(List.of("Select Tag", "Leads", "Partners"), items((Spinner) add.findViewById(R.id.addlisttags)));

		addTag(add, "Speakers");
		// idleFor moves the looper clock ahead by 500 ms, so work posted with a delay runs;
		// settle() alone only runs work that is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		settle();
		assertEquals("Person added to favorites successfully.", message());
		// Frank (target 6) must be stored under the id of the tag just created, not under an
		// existing tag.
		assertEquals(Store.value("SELECT id FROM tag WHERE personId = 1 AND name = 'Speakers'"), tagOf("favourite_person", 6));
		press(AlertDialog.BUTTON_NEUTRAL);
		// The neutral button leaves the add screen and starts Frank's profile again, which now
		// offers removal.
		PeopleDescription again = follow(add, PeopleDescription.class);
		assertEquals(again.getString(R.string.remove_favorites), label(again));
	}

	@Test
	public void personIsRemovedFromTheFavouritesList() throws Exception {
		ProspectPeopleShow list = favourites("People", ProspectPeopleShow.class);
		assertEquals(List.of("Bob Brown", "Carol Clark"), texts(list, R.id.viewedname));
		PeopleDescription bob = tap(list, R.id.viewedname, "Bob Brown", PeopleDescription.class);
		assertEquals(bob.getString(R.string.remove_favorites), label(bob));
		click(bob.findViewById(R.id.prospectus));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Person has been removed from your favorites.", message());
		// Null means Bob's favourite row is gone, not merely left untagged.
		assertNull(tagOf("favourite_person", 2));
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(bob.getString(R.string.add_favorites), label(bob));

		bob.onBackPressed();
		// Going back starts the list again, and it now reads the store without Bob.
		assertEquals(List.of("Carol Clark"), texts(follow(bob, ProspectPeopleShow.class), R.id.viewedname));
	}

	@Test
	public void companyIsAddedUnderAnExistingTag() throws Exception {
		Companies companies = open(follow(menu(0), Profiles.class), "Companies", Companies.class);
		CompnayProfile medica = tap(companies, R.id.viewedname, "Medica Labs", CompnayProfile.class);
		click(medica.findViewById(R.id.prospectus));
		AddtoProspectsCMPNY add = follow(medica, AddtoProspectsCMPNY.class);
		Spinner tags = add.findViewById(R.id.addlisttags);
		tags.setSelection(items(tags).indexOf("Partners"));
		click(add.findViewById(R.id.add));
		assertEquals("Company added to favorites successfully.", message());
		// Partners is stored as tag 2, as Leads is tag 1 in productIsAddedUnderATag.
		assertEquals(2, tagOf("favourite_company", 1));
		press(AlertDialog.BUTTON_NEUTRAL);
		CompnayProfile again = follow(add, CompnayProfile.class);
		assertEquals(again.getString(R.string.remove_favorites), label(again));
	}

	@Test
	public void companyIsRemovedFromFavourites() throws Exception {
		ProspectCompanyShow list = favourites("Companies", ProspectCompanyShow.class);
		CompnayProfile carePoint = tap(list, R.id.viewedname, "CarePoint", CompnayProfile.class);
		assertEquals(carePoint.getString(R.string.remove_favorites), label(carePoint));
		click(carePoint.findViewById(R.id.prospectus));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Company has been removed from your favorites.", message());
		// CarePoint's favourite row (target 2) is removed, not just untagged.
		assertNull(tagOf("favourite_company", 2));
		press(AlertDialog.BUTTON_NEUTRAL);
		CompnayProfile again = follow(carePoint, CompnayProfile.class);
		assertEquals(again.getString(R.string.add_favorites), label(again));
	}

	@Test
	public void productIsAddedUnderATag() throws Exception {
		Products products = open(follow(menu(0), Profiles.class), "Products", Products.class);
		ProductDescription analyzer = tap(products, R.id.productname, "Blood Analyzer X2", ProductDescription.class);
		click(analyzer.findViewById(R.id.prospectus));
		AddtoProspectsPRDCT add = follow(analyzer, AddtoProspectsPRDCT.class);
		assertEquals("Blood Analyzer X2", text(add.getWindow().getDecorView(), R.id.viewedname));
		Spinner tags = add.findViewById(R.id.addlisttags);
		tags.setSelection(items(tags).indexOf("Leads"));
		click(add.findViewById(R.id.add));
		assertEquals("Product added to favorites successfully.", message());
		assertEquals(1, tagOf("favourite_product", 1));
	}

	@Test
	public void productIsRemovedFromTheFavouritesList() throws Exception {
		Products list = favourites("Products", Products.class);
		assertEquals(List.of("CareRecord", "OrbitVisit"), texts(list, R.id.productname));
		ProductDescription careRecord = tap(list, R.id.productname, "CareRecord", ProductDescription.class);
		assertEquals(careRecord.getString(R.string.remove_favorites), label(careRecord));
		click(careRecord.findViewById(R.id.prospectus));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Product has been removed from your favorites.", message());
		assertNull(tagOf("favourite_product", 2));
		press(AlertDialog.BUTTON_NEUTRAL);
		// The neutral button starts the product list again, and it no longer shows CareRecord.
		assertEquals(List.of("OrbitVisit"), texts(follow(careRecord, Products.class), R.id.productname));
	}

	@Test
	public void favouriteCompaniesFilterByTagAndClassification() {
		ProspectCompanyShow list = favourites("Companies", ProspectCompanyShow.class);
		assertEquals(List.of("CarePoint", "NovaPharm", "Orbit Health"), texts(list, R.id.viewedname));
		click(list.findViewById(R.id.advsearch));
		// The tag choices are All, then alice's tags, then UnTagged for favourites with tag 0.
		assertEquals(List.of("All", "Leads", "Partners", "UnTagged"),
				items((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.tagspinner)));
		// This dialog was only opened to read its choices; searchBy opens a new one.
		ShadowDialog.getLatestDialog().dismiss();
		searchByTag(list, "Leads");
		assertEquals(List.of("CarePoint"), texts(list, R.id.viewedname));
		searchByTag(list, "UnTagged");
		assertEquals(List.of("Orbit Health"), texts(list, R.id.viewedname));
		// The tag goes back to All so that only the classification narrows the next search.
		searchByTag(list, "All");
		searchBy(list, R.id.classification, "Diagnostics");
		assertEquals(List.of("NovaPharm"), texts(list, R.id.viewedname));

		// Adapter position 1 is the first data row after the header, NovaPharm, whose next arrow
		// opens the company's web page.
		click(row((ListView) list.findViewById(android.R.id.list), 1).findViewById(R.id.viewednext));
		follow(list, Companieshow.class);
		assertEquals("http://www.novapharm.example", Companieshow.url);
	}

	@Test
	public void favouritePeopleFilterByTag() {
		ProspectPeopleShow list = favourites("People", ProspectPeopleShow.class);
		searchByTag(list, "Leads");
		assertEquals(List.of("Bob Brown"), texts(list, R.id.viewedname));
		searchByTag(list, "Partners");
		// An empty result shows an alert and leaves the list with no rows.
		assertEquals("No results found.", message());
		assertEquals(List.of(), texts(list, R.id.viewedname));
	}

	@Test
	public void favouriteProductsFilterByTag() {
		Products list = favourites("Products", Products.class);
		assertEquals("Favorite Products", text(list.getWindow().getDecorView(), R.id.jujamatitle));
		searchByTag(list, "UnTagged");
		assertEquals(List.of("OrbitVisit"), texts(list, R.id.productname));
	}

	@Test
	public void addingWithNoTagChosenKeepsThePersonUntagged() throws Exception {
		People people = open(follow(menu(0), Profiles.class), "People", People.class);
		PeopleDescription frank = tap(people, R.id.viewedname, "Frank Fisher", PeopleDescription.class);
		click(frank.findViewById(R.id.prospectus));
		AddtoProspects add = follow(frank, AddtoProspects.class);
		click(add.findViewById(R.id.add));
		assertEquals("Person added to favorites successfully.", message());
		// No tag was chosen, so the favourite is saved with tag 0 instead of being left out.
		assertEquals(0, tagOf("favourite_person", 6));
	}

	@Test
	public void aNewTagNeedsANameNotYetTaken() throws Exception {
		People people = open(follow(menu(0), Profiles.class), "People", People.class);
		PeopleDescription frank = tap(people, R.id.viewedname, "Frank Fisher", PeopleDescription.class);
		click(frank.findViewById(R.id.prospectus));
		AddtoProspects add = follow(frank, AddtoProspects.class);
		// A blank name is refused with a toast before any lookup.
		addTag(add, " ");
		assertEquals("Please enter Tag Name.", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.tagname)).setText("Leads ");
		click(add.findViewById(R.id.add));
		assertEquals("A Tag with this name already exists.", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.tagname)).setText("leads");
		click(add.findViewById(R.id.add));
		assertEquals("A Tag with this name already exists.", message());
		// alice still has only her two tags, and Frank was never added.
		assertEquals(2, Store.count("SELECT COUNT(*) FROM tag WHERE personId = 1"));
		assertNull(tagOf("favourite_person", 6));
	}
}
