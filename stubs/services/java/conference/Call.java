/* Part of the conference web services stand-in: one request, the method's name and its parameters by local name. */
package conference;

import java.util.Map;

import org.w3c.dom.Element;

public class Call {
	public final String method;
	public final Map<String, String> params;
	/** The method's element in the SOAP Body (null for a form POST). */
	public Element element;
	public byte[] body;
	public String query;

	Call(String method, Map<String, String> params) {
		this.method = method;
		this.params = params;
	}

	/** A parameter's text ("" when it was not sent). */
	public String s(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** A parameter as a number (0 when it was not sent or is empty). */
	public int i(String name) {
		String v = s(name).trim();
		return v.isEmpty() ? 0 : Integer.parseInt(v);
	}
}
