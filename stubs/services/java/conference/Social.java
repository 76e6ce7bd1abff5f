/* Part of the conference web services stand-in: the methods of the app's Social screens. */
package conference;

import java.util.Map;

class Social {

	static void register(Map<String, SoapMethod> m) {
	}
}
