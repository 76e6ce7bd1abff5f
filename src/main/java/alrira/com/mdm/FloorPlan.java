package alrira.com.mdm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's web viewer: shows the page in pdf, set by the caller with am_count telling which
 * one it is: 0 floor plan (FloorPlanList), 1 sponsor site (Sponsers), 2 Twitter, 3 Facebook,
 * 4 blog, 5 directions (ShowonMapv2), 6 LinkedIn, 7 Flickr, 9 YouTube. Every caller stays open
 * beneath this screen, so back returns to it by finishing.
 */
public class FloorPlan extends Activity {
	/**
	 * Static, so it keeps the last page set; callers set it before each start.
	 */
	public static String pdf;
	public static int am_count = 0;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.readdocument);

		TextView title = (TextView) findViewById(R.id.jujamatitle);
		// Subclasses such as Companieshow override heading() and address(), so their statics must
		// be set before start.
		title.setText(heading());

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), HomeScreen.class));
			}
		});

		webView = (WebView) findViewById(R.id.webview);
		// Pages run with JavaScript enabled.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Links open inside this screen rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(address());
	}

	/** The title over the page. */
	String heading() {
		String[] titles = {"Floor Plan", "Sponsor", "Twitter", "Facebook", "Blog", "Directions", "LinkedIn", "Flickr", "", "YouTube"};
		// am_count 5 gives "Directions"; 8 and any value out of range give an empty title.
		return am_count >= 0 && am_count < titles.length ? titles[am_count] : "";
	}

	/** The page to show. */
	String address() {
		return pdf;
	}
}
