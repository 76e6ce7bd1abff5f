/* Part of the conference web services stand-in: the methods of the app's Agenda screens. */
package conference;

import java.util.Map;

class Agenda {

	static void register(Map<String, SoapMethod> m) {
	}
}
