/* Part of the conference web services stand-in: the methods of the app's Login screens. */
package conference;

import java.util.Map;

class Login {

	static void register(Map<String, SoapMethod> m) {
	}
}
