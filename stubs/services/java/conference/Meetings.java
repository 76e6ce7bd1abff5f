/* Part of the conference web services stand-in: the methods of the app's Meetings screens. */
package conference;

import java.util.Map;

class Meetings {

	static void register(Map<String, SoapMethod> m) {
	}
}
