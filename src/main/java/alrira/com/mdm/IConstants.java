/*
 * Shared compile-time constants, implicitly public static final as interface fields: an id, a
 * flag, a base address, preference names and keys, and an offset.
 */
package alrira.com.mdm;

public interface IConstants {

	String confId = "122";
	boolean showAgendaOptions = true;
	String SERVICE_URL = "https://www.conference-portal.example/";

	String LOGIN_PREFS = "login_pref";
	String USER_PREFS = "user_pref";

	String LOGIN_USERNAME = "login_username";

	String LOGIN_PASSWORD = "login_password";

	String USER_EMAILID = "userEmailId";

	String USER_FIRSTNAME = "userFirstName";

	String USER_LASTNAME = "userLastName";

	int INDEX_DIFFERENCE = 15;

}
