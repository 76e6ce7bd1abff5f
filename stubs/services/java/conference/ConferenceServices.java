/*
 * Stand-in for the conference web services (the .NET ASMX SOAP services that the app calls), written for this project
 * from the app's calls: an HTTP server on 127.0.0.1 that takes each SOAP POST, routes it by the Body's first element
 * (paths are ignored), runs that method against the in-memory store and answers in the shape the app reads.
 * A form POST is routed by the last segment of its path. A GET serves a stored upload or a placeholder file.
 */
package conference;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ConferenceServices {

	public static final Map<String, SoapMethod> METHODS = new HashMap<String, SoapMethod>();
	static final File FILES = new File("stubs/services/files");
	private static HttpServer server;

	static {
		Login.register(METHODS);
		People.register(METHODS);
		Meetings.register(METHODS);
		Agenda.register(METHODS);
		Messages.register(METHODS);
		Favourites.register(METHODS);
		Notes.register(METHODS);
		Surveys.register(METHODS);
		Feed.register(METHODS);
		Places.register(METHODS);
		Social.register(METHODS);
	}

	/** Starts the server once and returns its port. */
	public static synchronized int start() throws Exception {
		if (server == null) {
			Store.reset();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ConferenceServices::handle);
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "conference-services");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		return server.getAddress().getPort();
	}

	static void handle(HttpExchange ex) {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				byte[] file = Store.file(path);
				send(ex, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
				return;
			}
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Call call;
			if (type.contains("x-www-form-urlencoded")) {
				call = new Call(path.substring(path.lastIndexOf('/') + 1), form(new String(body, StandardCharsets.UTF_8)));
			} else {
				call = soapCall(body);
			}
			call.body = body;
			call.query = ex.getRequestURI().getRawQuery();
			SoapMethod method = METHODS.get(call.method);
			if (method == null)
				throw new IllegalArgumentException("No method " + call.method);
			String answer = method.answer(call);
			if (type.contains("x-www-form-urlencoded")) {
				send(ex, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(ex, 200, "text/xml; charset=utf-8", envelope("<" + call.method + "Response xmlns=\"http://tempuri.org/\">"
					+ answer + "</" + call.method + "Response>"));
		} catch (Throwable t) {
			t.printStackTrace();
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ Reply.escape(String.valueOf(t)) + "</faultstring></soap:Fault>"));
		}
	}

	static Call soapCall(byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element soapBody = child(root, "Body");
		Element method = first(soapBody);
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				boolean nil = "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null"))
						|| "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
				params.put(e.getLocalName(), nil ? null : e.getTextContent());
			}
		}
		Call call = new Call(method.getLocalName(), params);
		call.element = method;
		return call;
	}

	static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && localName.equals(n.getLocalName()))
				return (Element) n;
		throw new IllegalArgumentException("No " + localName);
	}

	static Element first(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		throw new IllegalArgumentException("Empty " + parent.getLocalName());
	}

	static Map<String, String> form(String text) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".gif")) return "image/gif";
		if (p.endsWith(".pdf")) return "application/pdf";
		if (p.endsWith(".xml") || p.endsWith(".rss")) return "application/xml";
		return "application/octet-stream";
	}

	static void send(HttpExchange ex, int status, String type, byte[] data) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
			OutputStream out = ex.getResponseBody();
			out.write(data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A placeholder file under stubs/services/files named by the last segment of the path, or its extension. */
	static byte[] placeholder(String path) throws Exception {
		String name = path.substring(path.lastIndexOf('/') + 1);
		File f = new File(FILES, name);
		if (!f.isFile()) {
			int dot = name.lastIndexOf('.');
			f = new File(FILES, "placeholder" + (dot < 0 ? "" : name.substring(dot).toLowerCase()));
		}
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	static List<Map<String, Object>> rows(String sql, Object... args) throws Exception {
		return Store.query(sql, args);
	}
}
