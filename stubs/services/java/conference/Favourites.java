/* Part of the conference web services stand-in: the methods of the app's Favourites screens. */
package conference;

import java.util.Map;

class Favourites {

	static void register(Map<String, SoapMethod> m) {
	}
}
