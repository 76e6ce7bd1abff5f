/*
 * Shows a full-screen image held in the static splashBitmap for three seconds, then starts
 * HomeScreen and finishes; the delayed start is posted on a Handler so it can be cancelled.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows the conference's splash image, which AlriraMain downloads into splashBitmap after login,
 * for a few seconds and then opens HomeScreen.
 */
public class SplashScreen extends Activity {
	public static Bitmap splashBitmap;
	private static final int SPLASH_TIME = 3000;
	private Handler handler = new Handler();

	private Runnable openHome = new Runnable() {
		public void run() {
			startActivity(new Intent(SplashScreen.this, HomeScreen.class));
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashscreen);

		ImageView splash = (ImageView) findViewById(R.id.splashscreen);
		splash.setImageBitmap(splashBitmap);
		handler.postDelayed(openHome, SPLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable keeps a splash closed early, for example with Back, from
		// still opening HomeScreen once the 3000 ms pass.
		handler.removeCallbacks(openHome);
		super.onDestroy();
	}
}
