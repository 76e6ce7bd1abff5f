package alrira.com.mdm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the push server (CommonUtilities.SERVER_URL): registers this device's GCM
 * registration id so the server can send it alerts.
 */
public final class ServerUtilities {

	/**
	 * Posts regId to SERVER_URL/register. On success the device is marked as registered on the
	 * server; either way the outcome is broadcast through CommonUtilities.displayMessage.
	 *
	 * @return whether the server accepted the registration.
	 */
	public static boolean register(final Context context, final String regId) {
		String serverUrl = CommonUtilities.SERVER_URL + "/register";
		CommonUtilities.displayMessage(context, context.getString(R.string.server_registering));
		try {
			// URL-encoded so that characters such as + or / survive the form encoding.
			post(serverUrl, "regId=" + URLEncoder.encode(regId, "UTF-8"));
			// Reached only when post saw HTTP 200.
			GCMRegistrar.setRegisteredOnServer(context, true);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			CommonUtilities.displayMessage(context, context.getString(R.string.server_register_error));
			return false;
		}
	}

	/**
	 * Posts regId to SERVER_URL/unregister. On success the device is no longer marked as
	 * registered on the server; either way the outcome is broadcast through
	 * CommonUtilities.displayMessage.
	 */
	public static void unregister(final Context context, final String regId) {
		try {
			post(CommonUtilities.SERVER_URL + "/unregister", "regId=" + URLEncoder.encode(regId, "UTF-8"));
			GCMRegistrar.setRegisteredOnServer(context, false);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregistered));
		} catch (IOException e) {
			e.printStackTrace();
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregister_error));
		}
	}

	/**
	 * POSTs the url-encoded body; any reply but HTTP 200 counts as a failure.
	 */
	private static void post(String endpoint, String body) throws IOException {
		// Encoded first, because the fixed streaming length must equal the bytes written.
		byte[] bytes = body.getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Streams the body without buffering it. Writing a different number of bytes fails the
			// request.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// Completes the request. Redirects and errors alike count as failure unless the code
			// is 200.
			int status = conn.getResponseCode();
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// Runs on failure too, so the connection is always released.
			conn.disconnect();
		}
	}
}
