package alrira.com.mdm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void loginFormChecksItsFields() {
		login("", "secret");
		assertEquals("Please enter Username", ShadowToast.getTextOfLatestToast());
		login("alice", "");
		assertEquals("Please enter Password", ShadowToast.getTextOfLatestToast());
	}
}
