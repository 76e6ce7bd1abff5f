/* Part of the conference web services stand-in: Google's Places web API as Around Me calls it (over Apache HttpClient, which
 * the URL setting does not reach). start() opens an HTTPS listener on 127.0.0.1:443 (the scheme and port of the app's URL)
 * with the self-signed certificate for maps.googleapis.com in places-server.p12; the tests' JVM resolves that host to
 * 127.0.0.1 (stubs/services/hosts, -Djdk.net.hosts.file) and trusts the certificate (places-trust.p12, set here as the
 * JVM's trust store before the first TLS use). It answers the nearby search and the place details in Google's JSON form,
 * computed from the places table (places.sql). No key is made or checked. Only the Around Me tests start it. */
package conference;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Places {

	private static HttpsServer server;

	static void register(Map<String, SoapMethod> m) {
	}

	/** Starts the Places listener once per JVM. */
	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		System.setProperty("javax.net.ssl.trustStore", new File(Store.DIR, "places-trust.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "placesstub");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(new File(Store.DIR, "places-server.p12"))) {
			keys.load(in, "placesstub".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "placesstub".toCharArray());
		// The JDK's TLS classes set up their curves once per JVM; that fails while the sandbox's Conscrypt provider comes
		// first, so they are set up (by making one engine) with it briefly removed.
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt != null)
			Security.removeProvider(conscrypt.getName());
		SSLContext tls;
		try {
			tls = SSLContext.getInstance("TLS", "SunJSSE");
			tls.init(kmf.getKeyManagers(), null, null);
			tls.createSSLEngine();
		} finally {
			if (conscrypt != null)
				Security.insertProviderAt(conscrypt, 1);
		}
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/maps/api/place/", Places::handle);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "places");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	static void handle(HttpExchange ex) {
		try {
			Map<String, String> q = new HashMap<String, String>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			String path = ex.getRequestURI().getPath();
			String json = path.endsWith("/search/json") || path.endsWith("/nearbysearch/json") ? search(q)
					: path.endsWith("/details/json") ? details(q) : "{\"status\":\"INVALID_REQUEST\"}";
			ConferenceServices.send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
			ConferenceServices.send(ex, 500, "application/json", "{\"status\":\"UNKNOWN_ERROR\"}".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The places of the type within the radius (metres) of the location, nearest first. */
	static String search(Map<String, String> q) throws Exception {
		String[] at = String.valueOf(q.get("location")).split(",");
		// Google does not require types for a nearby search; this stub answers INVALID_REQUEST
		// without it.
		if (at.length != 2 || q.get("types") == null)
			return "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
		double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
		// A missing radius means 50 km here, while Google rejects a nearby search that has neither
		// radius nor rankby=distance with INVALID_REQUEST.
		double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : 50000;
		List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : Store.query("SELECT * FROM place WHERE type = ?", q.get("types"))) {
			double d = metres(lat, lng, ((Number) p.get("lat")).doubleValue(), ((Number) p.get("lng")).doubleValue());
			if (d <= radius) {
				p.put("d", d);
				near.add(p);
			}
		}
		// Nearest first, where Google ranks by prominence unless rankby=distance; all matches come
		// in one reply, while Google gives at most 20 per page with a next_page_token.
		near.sort((a, b) -> Double.compare((Double) a.get("d"), (Double) b.get("d")));
		StringBuilder sb = new StringBuilder("{\"html_attributions\":[],\"results\":[");
		for (Map<String, Object> p : near)
			sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append("{\"geometry\":").append(geometry(p))
					.append(",\"icon\":").append(Social.quote(p.get("icon"))).append(",\"id\":").append(Social.quote(p.get("id")))
					.append(",\"name\":").append(Social.quote(p.get("name"))).append(",\"reference\":").append(Social.quote(p.get("reference")))
					.append(",\"types\":[").append(Social.quote(p.get("type"))).append("],\"vicinity\":").append(Social.quote(p.get("vicinity")))
					.append("}");
		return sb.append("],\"status\":\"").append(near.isEmpty() ? "ZERO_RESULTS" : "OK").append("\"}").toString();
	}

	/** The place the reference names. */
	static String details(Map<String, String> q) throws Exception {
		Map<String, Object> p = Store.one("SELECT * FROM place WHERE reference = ?", String.valueOf(q.get("reference")));
		if (p == null)
			return "{\"html_attributions\":[],\"status\":\"NOT_FOUND\"}";
		return "{\"html_attributions\":[],\"result\":{\"formatted_address\":" + Social.quote(p.get("address"))
				+ ",\"formatted_phone_number\":" + Social.quote(p.get("phone")) + ",\"geometry\":" + geometry(p)
				+ ",\"icon\":" + Social.quote(p.get("icon")) + ",\"name\":" + Social.quote(p.get("name"))
				+ ",\"reference\":" + Social.quote(p.get("reference")) + ",\"types\":[" + Social.quote(p.get("type")) + "]"
				+ ",\"vicinity\":" + Social.quote(p.get("vicinity")) + ",\"website\":" + Social.quote(p.get("website"))
				+ "},\"status\":\"OK\"}";
	}

	static String geometry(Map<String, Object> p) {
		return "{\"location\":{\"lat\":" + p.get("lat") + ",\"lng\":" + p.get("lng") + "}}";
	}

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
