package alrira.com.mdm.voice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

import java.util.List;

/**
 * Voice input for the note and comment dialogs: tells whether a speech recognizer is installed and
 * starts it. The activity gets the spoken text in onActivityResult (RecognizerIntent.EXTRA_RESULTS).
 */
public class CheckVoiceRecog {
	Activity activity;

	public CheckVoiceRecog(Activity activity) {
		this.activity = activity;
	}

	public boolean CheckVoiceRecognizeIsAvailable() {
		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// True when at least one installed activity handles speech recognition; starting it
		// without one throws ActivityNotFoundException.
		return activities.size() != 0;
	}

	public void startVoiceRecognitionActivity(int requestCode) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");
		// The caller's requestCode comes back in onActivityResult so it can tell this result
		// apart.
		activity.startActivityForResult(intent, requestCode);
	}
}
