/* Part of the conference web services stand-in: the methods of the app's People screens. */
package conference;

import java.util.Map;

class People {

	static void register(Map<String, SoapMethod> m) {
	}
}
