// Stand-in for the GCM client library's GCMRegistrar (no push service can be had here), written
// for this project from the app's calls. Its state lives in the app's SharedPreferences;
// register() makes a registration id locally from the sender id, the package and a random UUID.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

	private static final String PREFS = "com.google.android.gcm";
	private static final String REG_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Nothing to check: there is no push service on this device. */
	public static void checkDevice(Context context) {
	}

	/** Nothing to check: no push messages arrive, so no receiver is needed. */
	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		String id = String.join(",", senderIds) + ":" + context.getPackageName() + ":" + UUID.randomUUID();
		prefs(context).edit().putString(REG_ID, id).putBoolean(ON_SERVER, false).commit();
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(REG_ID).putBoolean(ON_SERVER, false).commit();
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(ON_SERVER, flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
