// Stand-in for ksoap2-android's HttpTransportSE, written for this project from the app's calls:
// call() POSTs the envelope to the URL as given (?wsdl included) with the SOAPAction header
// through java.net.URL, and reads the reply into envelope.bodyIn; a SOAP Fault is thrown.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {

	private static final int TIMEOUT = 20000;

	protected String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.write().getBytes(StandardCharsets.UTF_8);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// Sent for every version; ksoap2 omits SOAPAction for SOAP 1.2 and sends
			// application/soap+xml instead of text/xml.
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null || (status != 200 && status != 500))
				throw new IOException("HTTP request failed, HTTP status: " + status);
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(in, null);
				envelope.parse(parser);
			} catch (XmlPullParserException e) {
				if (status == 500)
					throw new IOException("HTTP request failed, HTTP status: 500");
				throw e;
			} finally {
				in.close();
			}
			if (envelope.bodyIn instanceof SoapFault)
				throw (SoapFault) envelope.bodyIn;
			if (status != 200)
				throw new IOException("HTTP request failed, HTTP status: " + status);
		} finally {
			connection.disconnect();
		}
	}
}
