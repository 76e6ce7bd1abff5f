/*
 * Tests for the social-media screen that FeedTest.menu(12) leads to: each test clicks one row of
 * its list by position and checks where that leads. Rows 0 to 2 should open FloorPlan with a page
 * URL, row 3 a tweet list and row 4 a blog list. Two tests first delete rows through Store.update,
 * so they check what the screens do when data is missing. Every test reaches the screen through
 * social().
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import conference.Store;

/** Social media: the conference's pages, its Twitter feed and its blog. */
public class SocialTest extends AppTest {

	/**
	 * Opens SocialMediaActivity by going through follow from the menu that FeedTest.menu(12)
	 * gives.
	 */
	static SocialMediaActivity social() {
		return follow(FeedTest.menu(12), SocialMediaActivity.class);
	}

	/**
	 * Clicks the list row at position, using the position as the item id too, then calls settle()
	 * before the caller checks the result.
	 */
	static void pick(Activity screen, int position) {
		ListView lv = (ListView) screen.findViewById(android.R.id.list);
		// No row view is passed, so this works only while the screen's item listener ignores its
		// view argument.
		lv.performItemClick(null, position, position);
		settle();
	}

	@Test
	public void conferencePagesOpenInTheWebViewer() {
		SocialMediaActivity social = social();
		pick(social, 0);
		// Each row must open FloorPlan again with its own URL, and FloorPlan.am_count is expected
		// to differ per row (3, 2 and then 6).
		follow(social, FloorPlan.class);
		assertEquals("https://www.facebook.com/healthexpo.example", FloorPlan.pdf);
		assertEquals(3, FloorPlan.am_count);
		pick(social, 1);
		follow(social, FloorPlan.class);
		assertEquals("https://twitter.com/healthexpo_example?ref=app&lang=en", FloorPlan.pdf);
		assertEquals(2, FloorPlan.am_count);
		pick(social, 2);
		follow(social, FloorPlan.class);
		assertEquals("https://www.linkedin.com/company/healthexpo-example", FloorPlan.pdf);
		assertEquals(6, FloorPlan.am_count);
	}

	@Test
	public void aPageTheConferenceLacksIsReported() throws Exception {
		// The Linkedin URL is removed before the screen opens, so row 2 has no address to open.
		Store.update("DELETE FROM conference_url WHERE keyName = 'Linkedin'");
		SocialMediaActivity social = social();
		pick(social, 2);
		assertEquals("Linkedin url not found.", ShadowToast.getTextOfLatestToast());
		// Besides the toast, row 2 must not start any activity.
		assertEquals(null, shadowOf(social).getNextStartedActivity());
	}

	@Test
	public void twitterFeedListsTweetsAndOpensOne() {
		SocialMediaActivity social = social();
		pick(social, 3);
		TwitterActivity twitter = follow(social, TwitterActivity.class);
		View first = FeedTest.row(twitter, 0);
		// This amounts to asserting that the adapter reports exactly four entries.
		assertEquals(2, ((ListView) twitter.findViewById(android.R.id.list)).getAdapter().getCount() - 2);
		assertEquals("Doors open at 9:00 in Hall A. See you there!", FeedTest.text(first, R.id.title));
		assertEquals("The Health Expo, every December.", FeedTest.text(first, R.id.description));
		first.performClick();
		follow(twitter, FloorPlan.class);
		// Clicking the first row must open FloorPlan with the mobile status address of that entry.
		assertEquals("http://mobile.twitter.com/healthexpo_example/statuses/900000000000000002", FloorPlan.pdf);
		assertEquals(2, FloorPlan.am_count);
	}

	@Test
	public void anEmptyTwitterFeedSaysSo() throws Exception {
		// With every tweet deleted, the Twitter screen should show an alert instead of rows.
		Store.update("DELETE FROM tweet");
		SocialMediaActivity social = social();
		pick(social, 3);
		follow(social, TwitterActivity.class);
		assertEquals("No result found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void blogListsPostsAndOpensOne() {
		SocialMediaActivity social = social();
		pick(social, 4);
		BloggerActivity blog = follow(social, BloggerActivity.class);
		ListView lv = (ListView) blog.findViewById(android.R.id.list);
		assertEquals(2, lv.getAdapter().getCount());
		// Builds the first row straight from the adapter, with no view to reuse, so its fields and
		// click can be checked.
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("Five sessions not to miss", FeedTest.text(first, R.id.title));
		assertEquals("Dec 01, 2026", FeedTest.text(first, R.id.postedOn));
		first.performClick();
		follow(blog, FloorPlan.class);
		assertEquals("http://blog.healthexpo.example/2026/12/five-sessions.html", FloorPlan.pdf);
		assertEquals(4, FloorPlan.am_count);
	}
}
