/*
 * Receives the GCM library's callbacks on a background service. Every event is echoed through
 * CommonUtilities.displayMessage, and registration changes are passed on to ServerUtilities. An
 * incoming message also raises a system notification that opens AlriraMain. The base class owns
 * the threading and retry logic, and these overrides only react to each event.
 */
package alrira.com.mdm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

/**
 * The service the GCM client calls back: it hands a new registration to the push server, and shows each pushed
 * message on the home screen (through CommonUtilities.displayMessage) and as a notification that opens the app.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// GCMBaseIntentService is given the sender id it serves, here CommonUtilities.SENDER_ID.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		CommonUtilities.displayMessage(context, getString(R.string.gcm_registered, registrationId));
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
		// The server is told only when GCMRegistrar records that this device was registered there,
		// so a device that never reached the server makes no unregister call.
		if (GCMRegistrar.isRegisteredOnServer(context))
			ServerUtilities.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// The text arrives as a string extra under CommonUtilities.EXTRA_MESSAGE, and the same
		// string is used both on screen and as the notification text.
		String message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_message, message));
		generateNotification(context, message);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		CommonUtilities.displayMessage(context, getString(R.string.gcm_deleted, total));
	}

	@Override
	protected void onError(Context context, String errorId) {
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
		// The base class's answer is passed through unchanged; in the GCM library it decides
		// whether the failed operation is retried.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Notifies the user of a pushed message; tapping it opens the launcher.
	 */
	private static void generateNotification(Context context, String message) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// Notification channels exist only from API 26. There the notification goes to a channel
		// whose id is CommonUtilities.TAG, and creating that channel again on later messages does
		// not add a second one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CommonUtilities.TAG,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CommonUtilities.TAG);
		}
		Intent notificationIntent = new Intent(context, AlriraMain.class);
		// CLEAR_TOP with SINGLE_TOP brings back an AlriraMain already in the task and removes the
		// activities above it, instead of stacking a new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Android 12 and later require PendingIntents to declare mutability; this one needs no
		// changes filled in by the system.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.ic_stat_gcm).setTicker(message).setWhen(System.currentTimeMillis())
				.setContentTitle(context.getString(R.string.app_name)).setContentText(message)
				.setContentIntent(intent).setAutoCancel(true);
		// Every notification uses id 0, so a new message replaces the previous one instead of
		// adding another.
		notificationManager.notify(0, builder.getNotification());
	}
}
