/*
 * Robolectric tests that each drive one path from the login screen or its side screens. Each
 * checks the toast or dialog shown, the activity started next and the Store rows written for the
 * login. Successful logins are followed to HomeScreen, either directly, through the splash, or
 * through the one-time password screen.
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import conference.Store;

/** The login screen's jobs: logging in (to the splash when the conference has one), the one-time password, the
 * forgotten login and the site link, with the refusals of the login. */
public class LoginTest extends AppTest {

	@Test
	public void loginOpensHome() throws Exception {
		AlriraMain main = login("alice", "alice123");
		HomeScreen home = follow(main, HomeScreen.class);
		assertEquals("Alice Adams", ((TextView) home.findViewById(R.id.usernameText)).getText().toString());
		// A successful login is counted once and adds one Login tracking row for person 1.
		assertEquals(1, Store.count("SELECT loginCount FROM person WHERE id = 1"));
		assertEquals(1, Store.count("SELECT COUNT(*) FROM mobile_track WHERE personId = 1 AND pageName = 'Login'"));
		// A fresh login screen must come up with the last username already filled in.
		AlriraMain again = Robolectric.buildActivity(AlriraMain.class).setup().get();
		assertEquals("alice", ((EditText) again.findViewById(R.id.loginname)).getText().toString());
	}

	@Test
	public void loginFormChecksItsFields() {
		// The username is checked first, so an empty name gives its toast even though a password
		// was given.
		login("", "secret");
		assertEquals("Please enter Username", ShadowToast.getTextOfLatestToast());
		login("alice", "");
		assertEquals("Please enter Password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		AlriraMain main = login("alice", "wrong");
		assertEquals("The username or password you entered is incorrect.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// A refused login must leave the login count at 0.
		assertEquals(0, Store.count("SELECT loginCount FROM person WHERE id = 1"));
	}

	@Test
	public void loginAfterTheAccessPeriodIsRefused() {
		AlriraMain main = login("erin", "erin123");
		assertEquals("Your access to the system has not started or it has expired.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// After this refusal the login button must be enabled again, so the user can retry.
		assertTrue(main.findViewById(R.id.homeloginbutton).isEnabled());
	}

	@Test
	public void conferenceWithSplashShowsItBeforeHome() throws Exception {
		// With the splash flag set and an AndroidSplash image URL on record, login leads to the
		// splash with its image loaded instead of straight to home.
		Store.update("UPDATE conference SET splash = 1 WHERE id = 1");
		Store.update("INSERT INTO conference_url VALUES (1, 'AndroidSplash', 'http://images.example/files/splash.png')");
		SplashScreen splash = follow(login("alice", "alice123"), SplashScreen.class);
		assertNotNull(((ImageView) splash.findViewById(R.id.splashscreen)).getDrawable());
		// Three seconds of main-looper time let the splash's delayed step run, after which it must
		// have started home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		follow(splash, HomeScreen.class);
	}

	@Test
	public void oneTimePasswordIsReplacedAndLoginGoesOn() throws Exception {
		// dave's temp4 password makes login start OneTimePWD for a result instead of opening home.
		AlriraMain main = login("dave", "temp4");
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(OneTimePWD.class.getName(), request.intent.getComponent().getClassName());
		OneTimePWD otp = Robolectric.buildActivity(OneTimePWD.class, request.intent).setup().get();
		((EditText) otp.findViewById(R.id.pwdone)).setText("dave456");
		((EditText) otp.findViewById(R.id.pwdconftwo)).setText("dave456");
		click(otp.findViewById(R.id.add));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Your password has been changed.", shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
		assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
		// The OTP screen's result is fed back to the login screen as the OS would deliver it, and
		// settle lets login go on to home.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
		settle();
		follow(main, HomeScreen.class);
		assertEquals("dave456", Store.value("SELECT password FROM person WHERE id = 4"));

		// Logging in again with the new password must reach home without another one-time prompt.
		follow(login("dave", "dave456"), HomeScreen.class);
	}

	@Test
	public void forgottenLoginIsMailedToAKnownAddress() throws Exception {
		AlriraMain main = Robolectric.buildActivity(AlriraMain.class).setup().get();
		click(main.findViewById(R.id.retriveloginbutton));
		RetrieveLoginCredentials retrieve = follow(main, RetrieveLoginCredentials.class);
		EditText email = (EditText) retrieve.findViewById(R.id.emailedit);
		email.setText("nobody@example.com");
		click(retrieve.findViewById(R.id.submit));
		// An unknown address is refused with a toast, and the screen stays open for another try.
		assertEquals("The email address you entered is not registered.", ShadowToast.getTextOfLatestToast());
		assertFalse(retrieve.isFinishing());

		email.setText("bob@carepoint.example");
		click(retrieve.findViewById(R.id.submit));
		assertEquals("Your login details have been sent to your email address.", ShadowToast.getTextOfLatestToast());
		// A known address adds a mail row with that user's login name; the refused attempt added
		// none, so the count is exactly 1.
		assertEquals("bob", Store.value("SELECT loginName FROM login_mail WHERE email = 'bob@carepoint.example'"));
		assertEquals(1, Store.count("SELECT COUNT(*) FROM login_mail"));
		assertTrue(retrieve.isFinishing());
	}

	@Test
	public void footerOpensTheConferenceSite() {
		AlriraMain main = Robolectric.buildActivity(AlriraMain.class).setup().get();
		click(main.findViewById(R.id.jujamafooter));
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.conference-app.example/", site.getDataString());
	}
}
