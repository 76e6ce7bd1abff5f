/*
 * Shows one alert's subject, body and posted date, read from static fields that are set before
 * this activity starts. It reuses the message details layout with the sender line hidden and the
 * footer removed. Both the on-screen back button and the system back close this screen and start
 * ShowAlerts.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowAlertDetails extends Activity {
	Button forward;
	Button reply;
	Button delete;
	/**
	 * Static inputs for the next launch; they keep their values until they are set again.
	 */
	static String subject;
	static String description;
	static String posteddate;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.messagedetails);

		TextView titletext = (TextView) findViewById(R.id.jujamatitle);
		titletext.setText("Alert Details");
		TextView text = (TextView) findViewById(R.id.sentfrom);
		// INVISIBLE keeps the sender view's space in the layout, unlike GONE.
		text.setVisibility(TextView.INVISIBLE);
		TextView date = (TextView) findViewById(R.id.sentdate);
		date.setText(posteddate);
		date.setTextColor(getResources().getColor(R.color.selected));
		TextView desc = (TextView) findViewById(R.id.spinnerTarget);
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.valueOf(subject) + "\n\n" + description);
		// Bolds the subject by spanning from 0 to its length. subject must be non-null here,
		// because its length is read directly.
		stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, subject.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		desc.setText(stringBuilder);
		desc.setTextColor(Color.BLACK);
		desc.setGravity(Gravity.LEFT);
		
		RelativeLayout rLayout=(RelativeLayout)findViewById(R.id.footer);
		// Hides the footer's reply, forward and delete area, which does not apply to alerts.
		rLayout.setVisibility(TextView.GONE);
		

		
		ImageView homeButton1 = (ImageView) findViewById(R.id.backButton);
		homeButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

				Intent nxt_Intent = new Intent(ShowAlertDetails.this,ShowAlerts.class);
				startActivity(nxt_Intent);

			}
		});

	}

	public void onBackPressed() {

		finish();
		Intent nxt_Intent = new Intent(this, ShowAlerts.class);
		startActivity(nxt_Intent);

	}

}
