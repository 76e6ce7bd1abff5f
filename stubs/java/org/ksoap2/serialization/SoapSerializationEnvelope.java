// Stand-in for ksoap2-android's SoapSerializationEnvelope, written for this project from the
// app's calls (constructor(int), dotNet, getResponse). It writes a SoapObject request as typed
// child elements and reads a reply into SoapObject/SoapPrimitive trees: an element with child
// elements is a SoapObject, text alone a SoapPrimitive, an empty element an empty SoapObject
// ("anyType{}") and an element with i:nil="true" null.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Base64;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;
	boolean base64;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The only child of bodyIn, a Vector of its children if several, null if none. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		if (!(bodyIn instanceof SoapObject))
			return null;
		SoapObject body = (SoapObject) bodyIn;
		if (body.getPropertyCount() == 0)
			return null;
		if (body.getPropertyCount() == 1)
			return body.getProperty(0);
		return new Vector<Object>(body.values);
	}

	protected void writeBody(StringBuilder b) {
		if (!(bodyOut instanceof SoapObject))
			return;
		SoapObject request = (SoapObject) bodyOut;
		String tag = dotNet ? request.name : "n0:" + request.name;
		b.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace))
				.append("\" id=\"o0\" c:root=\"1\">");
		writeProperties(b, request);
		b.append("</").append(tag).append('>');
	}

	private void writeProperties(StringBuilder b, SoapObject object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			String name = object.names.get(i);
			Object value = object.values.get(i);
			b.append('<').append(name);
			if (value == null) {
				b.append(" i:null=\"true\" />");
				continue;
			}
			if (value instanceof SoapObject) {
				b.append('>');
				writeProperties(b, (SoapObject) value);
			} else if (value instanceof byte[]) {
				if (!base64)
					throw new RuntimeException("Cannot serialize: " + value);
				b.append(" i:type=\"d:base64Binary\">").append(Base64.getEncoder().encodeToString((byte[]) value));
			} else {
				b.append(" i:type=\"").append(type(value)).append("\">").append(escape(value.toString()));
			}
			b.append("</").append(name).append('>');
		}
	}

	private static String type(Object value) {
		if (value instanceof Integer)
			return "d:int";
		if (value instanceof Long)
			return "d:long";
		if (value instanceof Boolean)
			return "d:boolean";
		return "d:string";
	}

	protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
		return read(p, true);
	}

	private static Object read(XmlPullParser p, boolean top) throws IOException, XmlPullParserException {
		String namespace = p.getNamespace();
		String name = p.getName();
		SoapObject object = top ? new SoapObject(namespace, name) : new SoapObject(XSD, "anyType");
		boolean nil = false;
		for (int i = 0; i < p.getAttributeCount(); i++) {
			String value = p.getAttributeValue(i);
			if (XSI.equals(p.getAttributeNamespace(i))
					&& ("nil".equals(p.getAttributeName(i)) || "null".equals(p.getAttributeName(i))))
				nil = "true".equals(value) || "1".equals(value);
			object.addAttribute(value);
		}
		StringBuilder text = new StringBuilder();
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.START_TAG)
				object.addProperty(p.getName(), read(p, false));
			else if (p.getEventType() == XmlPullParser.TEXT)
				text.append(p.getText());
			else if (p.getEventType() == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of the reply");
		}
		if (nil)
			return null;
		if (object.getPropertyCount() == 0 && text.length() > 0)
			return new SoapPrimitive(namespace, name, text.toString());
		return object;
	}
}
