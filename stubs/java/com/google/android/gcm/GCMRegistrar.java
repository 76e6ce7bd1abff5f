// Stand-in for the GCM client library's GCMRegistrar (no push service can be had here), written
// for this project from the app's calls. Its state lives in the app's SharedPreferences;
// register() makes a registration id locally from the sender id, the package and a random UUID,
// and, as the push service does, register() and unregister() hand their result to the app's
// GCMIntentService (see GCMBaseIntentService), which keeps it.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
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

	/** Nothing to check: the stand-in hands its intents to the app's GCMIntentService itself, so no receiver is needed. */
	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		String id = String.join(",", senderIds) + ":" + context.getPackageName() + ":" + UUID.randomUUID();
		context.startService(toService(context).putExtra(GCMBaseIntentService.REGISTRATION_ID, id));
	}

	public static void unregister(Context context) {
		context.startService(toService(context).putExtra(GCMBaseIntentService.UNREGISTERED, context.getPackageName()));
	}

	/** The registration intent for the app's GCMIntentService, the class the push service calls back. */
	private static Intent toService(Context context) {
		return new Intent(GCMBaseIntentService.REGISTRATION).setClassName(context, context.getPackageName() + ".GCMIntentService");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(REG_ID, regId).putBoolean(ON_SERVER, false).commit();
	}

	/**
	 * The id survives app updates here; the GCM library stores the app version and gives "" once
	 * it changes.
	 */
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
