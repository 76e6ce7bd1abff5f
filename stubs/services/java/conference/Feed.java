/* Part of the conference web services stand-in: the methods of the app's Feed screens. */
package conference;

import java.util.Map;

class Feed {

	static void register(Map<String, SoapMethod> m) {
	}
}
