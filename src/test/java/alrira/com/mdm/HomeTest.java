/*
 * Robolectric tests that drive the home screen through its taps, then check the next started
 * activity, the static fields the next screen reads and the rows written to the Store database.
 * Most tests start from home(), which logs in as alice, and assert on intents popped from the
 * shadow activity's queue. The push tests run the push IntentService by hand with runPushService.
 * They capture standard output with printed to show HomeScreen's receiver heard the broadcast, and
 * read the last display broadcast with lastShown.
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import conference.Store;

/** The home screen's jobs: the current sessions, log out, edit my profile, change my photo, the side menu and the push
 * registration and pushed messages. */
public class HomeTest extends AppTest {

	/**
	 * Logs in as alice, whose profile and session rows the tests below expect, and returns the
	 * home screen the login leads to.
	 */
	static HomeScreen home() {
		return follow(login("alice", "alice123"), HomeScreen.class);
	}

	@Test
	public void currentSessionsTickAndOpen() throws Exception {
		HomeScreen home = home();
		// Today's sessions of conference 1 are read in the order the screen is expected to use: by
		// start time, with ties broken by id. Row 0 must match the banner and row 1 the second
		// drawer row, hence the size check.
		java.util.List<java.util.Map<String, Object>> today = Store.query("SELECT id, title FROM session"
				+ " WHERE conferenceId = 1 AND sessionDate = CURRENT_DATE ORDER BY startTime, id");
		assertTrue(today.size() > 1);
		TextView ticker = (TextView) home.findViewById(R.id.textView2);
		// The banner text arrives asynchronously, so the loopers are settled up to 100 times until
		// it is non-empty; if it never fills, the title assert fails instead of the loop hanging.
		for (int wait = 0; wait < 100 && ticker.getText().length() == 0; wait++)
			settle();
		assertEquals(today.get(0).get("title"), ticker.getText().toString());
		click(ticker);
		// getNextStartedActivity removes the intent it returns, so the later check sees only the
		// drawer row's intent.
		assertEquals(AgendaDetails.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The session's title and id reach AgendaDetails through its static fields; the id is
		// compared as a string.
		assertEquals(today.get(0).get("title"), AgendaDetails.title_name);
		assertEquals(String.valueOf(today.get(0).get("id")), AgendaDetails.agendaId);

		((SlidingDrawer) home.findViewById(R.id.drawer)).open();
		ListView list = (ListView) home.findViewById(R.id.sesssionslistview);
		assertEquals(today.size(), list.getAdapter().getCount());
		// The row view is built straight from the adapter at position 1, so no list layout is
		// needed before clicking it.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals(today.get(1).get("title"), ((TextView) row.findViewById(R.id.agendaname)).getText().toString());
		click(row);
		assertEquals(AgendaDetails.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(String.valueOf(today.get(1).get("id")), AgendaDetails.agendaId);
		assertEquals("homescreen", AgendaDetails.cmgfrm);
	}

	@Test
	public void tappingTheSessionBannerWhileTheSessionsReloadOpensTheShownSession() throws Exception {
		Intent next = shadowOf(login("alice", "alice123")).getNextStartedActivity();
		// The controller is kept, unlike in home(), so the same screen can be paused and resumed
		// later.
		org.robolectric.android.controller.ActivityController<HomeScreen> screen = Robolectric.buildActivity(HomeScreen.class, next).setup();
		settle();
		HomeScreen home = screen.get();
		TextView ticker = (TextView) home.findViewById(R.id.textView2);
		for (int wait = 0; wait < 100 && ticker.getText().length() == 0; wait++)
			settle();
		// Moving today's sessions of conference 1 to the next day leaves none for today, so the
		// reload that follows the resume finds a different list from the one shown.
		Store.update("UPDATE session SET sessionDate = DATEADD('DAY', 1, sessionDate) WHERE conferenceId = 1 AND sessionDate = CURRENT_DATE");
		screen.pause().resume();
		// No settle runs between the resume and the click, so the reload may still be pending; the
		// tap must open the title the banner shows at that moment.
		String shown = ticker.getText().toString();
		click(ticker);
		assertEquals(AgendaDetails.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(shown, AgendaDetails.title_name);
	}

	@Test
	public void logoutGoesBackToTheLoginScreen() throws Exception {
		HomeScreen home = home();
		click(home.findViewById(R.id.logout));
		Intent back = shadowOf(home).getNextStartedActivity();
		assertEquals(AlriraMain.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(home.isFinishing());
		assertTrue(AlriraMain.userValues.isEmpty());
		// Logout must store an empty username rather than remove the key: with the key gone,
		// getString would return the null default and this assert would fail.
		assertEquals("", home.getSharedPreferences("login_pref", Context.MODE_PRIVATE).getString("login_username", null));
		// Exactly one Logout tracking row for person 1 is expected.
		assertEquals(1, Store.count("SELECT COUNT(*) FROM mobile_track WHERE personId = 1 AND pageName = 'Logout'"));
	}

	@Test
	public void logoutStillWorksWhenTheServerDateCannotBeRead() {
		AlriraMain main = login("alice", "alice123");
		// Entry 55 of the shared user values is blanked before the home screen is built; with it
		// empty, logout must still lead back to the login screen.
		AlriraMain.userValues.set(55, "");
		HomeScreen home = follow(main, HomeScreen.class);
		click(home.findViewById(R.id.logout));
		assertEquals(AlriraMain.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editedProfileIsSavedAndShownAgain() throws Exception {
		HomeScreen home = home();
		click(home.findViewById(R.id.editProfile));
		Editprofile edit = follow(home, Editprofile.class);
		assertEquals("Runs the diagnostics lab.", ((EditText) edit.findViewById(R.id.profiledescription)).getText().toString());
		((EditText) edit.findViewById(R.id.firstnameedit)).setText("Alicia");
		((EditText) edit.findViewById(R.id.jobtitleedit)).setText("Chief Scientist");
		((EditText) edit.findViewById(R.id.profiledescription)).setText("Leads research.");
		click(edit.findViewById(R.id.edit));
		assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
		// The three fields are joined with '|' in SQL, so one comparison covers all of them.
		assertEquals("Alicia|Chief Scientist|Leads research.",
				Store.value("SELECT firstName || '|' || jobTitle || '|' || description FROM person WHERE id = 1"));

		home = follow(edit, HomeScreen.class);
		// Only the first name changed, so home shows it beside the unchanged last name.
		assertEquals("Alicia Adams", ((TextView) home.findViewById(R.id.usernameText)).getText().toString());
		// With entry 13 of the shared user values blanked, the second edit form must still come up
		// with the saved values.
		AlriraMain.userValues.set(13, "");
		click(home.findViewById(R.id.editProfile));
		edit = follow(home, Editprofile.class);
		assertEquals("Alicia", ((EditText) edit.findViewById(R.id.firstnameedit)).getText().toString());
		assertEquals("Chief Scientist", ((EditText) edit.findViewById(R.id.jobtitleedit)).getText().toString());
		assertEquals("Leads research.", ((EditText) edit.findViewById(R.id.profiledescription)).getText().toString());
	}

	@Test
	public void newPhotoIsStoredAndShownOnHome() throws Exception {
		HomeScreen home = home();
		click(home.findViewById(R.id.uploadPhoto));
		UpdatePhoto update = follow(home, UpdatePhoto.class);
		click(update.findViewById(R.id.useFromGallery));
		ShadowActivity.IntentForResult pick = shadowOf(update).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

		// The 37 by 23 size is checked on the home screen at the end, which ties the shown image
		// to this file.
		Bitmap picked = Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.GREEN);
		File file = File.createTempFile("picked", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The chooser's result is handed back as a gallery would return it, with the PNG's file
		// URI as data; settle then lets the upload finish.
		shadowOf(update).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		settle();
		String photo = (String) Store.value("SELECT photo FROM person WHERE id = 1");
		assertTrue(photo, photo.startsWith("http://images.example/files/photo_1_"));
		// The LIKE requires the stored path to be a suffix of the photo URL, so a path
		// photo_1_a.png matches a URL ending in it; exactly one stored file must match.
		assertEquals(1, Store.count("SELECT COUNT(*) FROM stored_file WHERE ? LIKE '%' || path", photo));

		home = follow(update, HomeScreen.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.userimage)).getDrawable()).getBitmap();
		assertEquals(37, shown.getWidth());
		assertEquals(23, shown.getHeight());
	}

	@Test
	public void sideMenuRowsOpenTheirScreens() {
		HomeScreen home = home();
		Class<?>[] screens = { Profiles.class, Meetings.class, AgendaOptions.class, Jams.class, Messages.class, Prospects.class,
				Survey.class, Sponsers.class, NotesDashBoard.class, ShowAlerts.class, AroundMe.class, Faqs.class,
				SocialMediaActivity.class, Jujamagallery.class, FloorPlanList.class };
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// There is one row per screen in the array, in the same order; row 8 is the notes
		// dashboard that NotesTest opens.
		assertEquals(15, menu.getAdapter().getCount());
		for (int row = 0; row < screens.length; row++) {
			// Each click passes the adapter-built row view, with its position as both position and
			// id; because the next intent is popped each time, every row is checked against its
			// own screen.
			menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[row].getName(), started.getComponent().getClassName());
		}
	}

	/** Plays the OS: runs the app's push service with the intent (or the one the app started last) and lets it finish. */
	static void runPushService(Intent intent) {
		// With no intent given, the latest service start the app requested is taken from the
		// application's queue.
		Intent next = intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, next).create().startCommand(0, 1);
		// Starting the service only queues the intent on IntentService's own worker thread, named
		// "IntentService[...]". That looper is idled so the intent is handled, and settle then
		// runs what it posted to the main thread.
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper.getThread().getName().startsWith("IntentService["))
				shadowOf(looper).idle();
		settle();
	}

	/** Runs `work` and returns what it printed, where HomeScreen's receiver tells that it heard a broadcast. */
	static String printed(Runnable work) {
		// System.out is swapped for an autoflushing buffer and restored in finally, so a failing
		// run still leaves the real stream in place.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			work.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	static String lastShown() {
		// Keeps the last display broadcast; if none was sent, shown stays null and reading its
		// extra throws, failing the test.
		Intent shown = null;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (CommonUtilities.DISPLAY_MESSAGE_ACTION.equals(sent.getAction()))
				shown = sent;
		return shown.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
	}

	@Test
	public void theFirstLoginRegistersTheDeviceOnTheServer() throws Exception {
		HomeScreen home = home();
		assertEquals("", GCMRegistrar.getRegistrationId(home));
		// Passing null runs the service start that the home screen queued.
		String heard = printed(() -> runPushService(null));
		String regId = GCMRegistrar.getRegistrationId(home);
		assertTrue(regId.length() > 0);
		// The server's push_registration row must hold the same id the device keeps.
		assertEquals(regId, Store.value("SELECT regId FROM push_registration"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(home));
		assertEquals(home.getString(R.string.server_registered), lastShown());
		// The printed marker shows that HomeScreen's receiver got the broadcast, not only that it
		// was sent.
		assertTrue(heard.contains("home screen broadcast"));
	}

	@Test
	public void aPushedMessageReachesHomeAndTheNotifications() throws Exception {
		HomeScreen home = home();
		// An explicit RECEIVE intent addressed to the push service carries the message extra the
		// service reads.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(home, GCMIntentService.class)
				.putExtra(CommonUtilities.EXTRA_MESSAGE, "The keynote moves to Hall B.");
		String heard = printed(() -> runPushService(push));
		assertTrue(heard.contains("home screen broadcast"));
		assertEquals(home.getString(R.string.gcm_message, "The keynote moves to Hall B."), lastShown());
		NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("The keynote moves to Hall B.", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.ic_stat_gcm, shown.getSmallIcon().getResId());
		// The notification's pending intent is not fired; its saved intent is read to check that
		// tapping it would open the login screen.
		assertEquals(AlriraMain.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
