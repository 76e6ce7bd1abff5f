// Stand-in for ksoap2-android's MarshalBase64, written for this project: once registered on an
// envelope, byte[] properties go out base64-encoded (without it they cannot be written).
package org.ksoap2.serialization;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
		envelope.base64 = true;
	}
}
