// Stand-in for the GCM client library's GCMBaseIntentService (no push service can be had here), written for this
// project from the app's GCMIntentService: an IntentService that routes the registration, unregistration and
// message intents that GCMRegistrar (or a test playing the push service) hands it to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String REGISTRATION_ID = "registration_id";
	static final String UNREGISTERED = "unregistered";
	static final String ERROR = "error";
	static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (REGISTRATION.equals(intent.getAction())) {
			String error = intent.getStringExtra(ERROR);
			if (intent.getStringExtra(REGISTRATION_ID) != null) {
				GCMRegistrar.setRegistrationId(context, intent.getStringExtra(REGISTRATION_ID));
				onRegistered(context, intent.getStringExtra(REGISTRATION_ID));
			} else if (intent.getStringExtra(UNREGISTERED) != null) {
				String old = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, old);
			} else if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
				// The returned value is ignored and nothing is retried; the GCM library retries
				// with backoff when it returns true.
				onRecoverableError(context, error);
			} else if (error != null) {
				onError(context, error);
			}
		} else if (RECEIVE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type")))
				onDeletedMessages(context, Integer.parseInt(intent.getStringExtra("total_deleted")));
			else
				onMessage(context, intent);
		}
	}
}
