// Stand-in for ksoap2-android's SoapEnvelope, written for this project from the app's calls:
// the version constants, bodyIn/bodyOut, encodingStyle and setOutputSoapObject. It writes the
// SOAP envelope around the body and finds the Body (or a Fault) in a reply.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapEnvelope {

	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** The first element of the reply's Body, or a SoapFault. */
	public Object bodyIn;
	/** The request body, set by setOutputSoapObject. */
	public Object bodyOut;
	public String encodingStyle;
	public int version;
	public String env;

	public SoapEnvelope(int version) {
		this.version = version;
		env = version == VER12 ? ENV2003 : ENV;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The whole request document. */
	public String write() {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		b.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(env).append("\">");
		b.append("<v:Header /><v:Body");
		if (encodingStyle != null)
			b.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append('"');
		b.append('>');
		writeBody(b);
		b.append("</v:Body></v:Envelope>");
		return b.toString();
	}

	protected void writeBody(StringBuilder b) {
	}

	/** Reads a reply: bodyIn becomes the Body's first element, or a SoapFault for a Fault. */
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		bodyIn = null;
		while (p.next() != XmlPullParser.END_DOCUMENT)
			if (p.getEventType() == XmlPullParser.START_TAG && p.getDepth() == 2 && "Body".equals(p.getName()))
				break;
		if (p.getEventType() != XmlPullParser.START_TAG)
			throw new XmlPullParserException("no SOAP Body in the reply");
		if (p.nextTag() != XmlPullParser.START_TAG)
			return;
		// A SOAP 1.2 Fault becomes a plain SoapFault here; ksoap2 reads it into SoapFault12.
		if ("Fault".equals(p.getName()) && (ENV.equals(p.getNamespace()) || ENV2003.equals(p.getNamespace())))
			bodyIn = readFault(p);
		else
			bodyIn = readBody(p);
	}

	protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
		return text(p);
	}

	private static SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
		SoapFault fault = new SoapFault();
		while (p.nextTag() == XmlPullParser.START_TAG) {
			String name = p.getName();
			String value = text(p).trim();
			if (name.equals("faultcode") || name.equals("Code"))
				fault.faultcode = value;
			else if (name.equals("faultstring") || name.equals("Reason"))
				fault.faultstring = value;
			else if (name.equals("faultactor") || name.equals("Role"))
				fault.faultactor = value;
		}
		return fault;
	}

	/** All text inside the current element; leaves the parser on its end tag. */
	protected static String text(XmlPullParser p) throws IOException, XmlPullParserException {
		StringBuilder b = new StringBuilder();
		int depth = p.getDepth();
		while (p.next() != XmlPullParser.END_TAG || p.getDepth() > depth) {
			if (p.getEventType() == XmlPullParser.TEXT)
				b.append(p.getText());
			else if (p.getEventType() == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of the reply");
		}
		return b.toString();
	}

	protected static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}
}
