/*
 * The setting that points the app at the services stand-in without touching the app's code: once per JVM it installs
 * a URLStreamHandlerFactory whose http and https handler opens every URL on the stand-in at 127.0.0.1, path and query
 * kept, through the JDK's own http handler.
 */
package conference;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Setting {

	/** Starts the stand-in and installs the redirect, once per JVM; returns the stand-in's port. */
	public static synchronized int install() throws Exception {
		final int port = ConferenceServices.start();
		if (System.getProperty("conference.port") != null)
			return port;
		final URLStreamHandler jdk = (URLStreamHandler) Class.forName("sun.net.www.protocol.http.Handler")
				.getDeclaredConstructor().newInstance();
		URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) && !"https".equals(protocol) ? null
				: new URLStreamHandler() {
					@Override
					protected URLConnection openConnection(URL u) throws IOException {
						// https URLs get a plain HttpURLConnection here, not the JDK's
						// HttpsURLConnection.
						return new URL(null, "http://127.0.0.1:" + port + u.getFile(), jdk).openConnection();
					}
				});
		System.setProperty("conference.port", String.valueOf(port));
		return port;
	}
}
