package alrira.com.mdm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import conference.Setting;
import conference.Store;

/**
 * Base of the app's tests: starts the services stand-in and installs the setting once per JVM, reloads the store's
 * sample data before each test, and runs AsyncTasks' background work in order so that a test only idles the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void services() throws Exception {
		Setting.install();
	}

	@Before
	public void resetStore() throws Exception {
		Store.reset();
		// Background work runs right away on the calling thread, so a task's result is already
		// posted to the main looper when the click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Stops HomeScreen's session ticker, a thread that would otherwise go on posting into the next test. */
	@After
	public void stopSessionTicker() {
		// The ticker lives in a static field, so a thread left running would outlive this test.
		if (HomeScreen.thread != null)
			HomeScreen.thread.interrupt();
		HomeScreen.thread = null;
	}

	/** Lets posted work finish: idles the main looper until it stays empty. */
	public static void settle() {
		// Waits for three idle checks in a row, 10 ms apart, so other threads can still post. The
		// 500-round cap ends the wait if the looper never goes quiet.
		for (int quiet = 0, round = 0; quiet < 3 && round < 500; round++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				quiet++;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// Restores the interrupt flag that catching the exception cleared.
					Thread.currentThread().interrupt();
				}
			} else {
				quiet = 0;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Types the login and password on the launcher and presses Login; returns the launcher. */
	public static AlriraMain login(String user, String pwd) {
		AlriraMain main = Robolectric.buildActivity(AlriraMain.class).setup().get();
		settle();
		((EditText) main.findViewById(R.id.loginname)).setText(user);
		((EditText) main.findViewById(R.id.loginpassword)).setText(pwd);
		((Button) main.findViewById(R.id.homeloginbutton)).performClick();
		settle();
		return main;
	}

	/** Starts the activity that the given one started last (consuming it), and lets it load. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once.
		if (next == null || !next.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
		T screen = Robolectric.buildActivity(expected, next).setup().get();
		settle();
		return screen;
	}

	/** Clicks a view and lets the work it starts finish. */
	public static void click(View view) {
		view.performClick();
		settle();
	}
}
