/* Part of the conference web services stand-in: the methods of the app's Surveys screens. */
package conference;

import java.util.Map;

class Surveys {

	static void register(Map<String, SoapMethod> m) {
	}
}
