/* Part of the conference web services stand-in: the methods of the app's Messages screens. */
package conference;

import java.util.Map;

class Messages {

	static void register(Map<String, SoapMethod> m) {
	}
}
