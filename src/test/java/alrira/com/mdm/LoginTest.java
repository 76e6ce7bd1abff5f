package alrira.com.mdm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import conference.Store;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void loginOpensHome() throws Exception {
		AlriraMain main = login("alice", "alice123");
		HomeScreen home = follow(main, HomeScreen.class);
		assertEquals("Alice Adams", AlriraMain.userValues.get(3));
		assertEquals(1, Store.count("SELECT loginCount FROM person WHERE id = 1"));
	}

	@Test
	public void loginFormChecksItsFields() {
		login("", "secret");
		assertEquals("Please enter Username", ShadowToast.getTextOfLatestToast());
		login("alice", "");
		assertEquals("Please enter Password", ShadowToast.getTextOfLatestToast());
	}
}
