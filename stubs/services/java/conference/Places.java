/* Part of the conference web services stand-in: the methods of the app's Places screens. */
package conference;

import java.util.Map;

class Places {

	static void register(Map<String, SoapMethod> m) {
	}
}
