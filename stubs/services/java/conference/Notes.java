/* Part of the conference web services stand-in: the methods of the app's Notes screens. */
package conference;

import java.util.Map;

class Notes {

	static void register(Map<String, SoapMethod> m) {
	}
}
