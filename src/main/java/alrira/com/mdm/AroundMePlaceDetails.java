package alrira.com.mdm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Details of a place chosen in AroundMeOptionsList, which sets its Places reference key here and
 * its name, address and position in ShowonMapv2's statics.
 */
public class AroundMePlaceDetails extends Activity {
	public static String referenceKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.aroundmeplacedetails);

		((TextView) findViewById(R.id.jujamatitle)).setText("Place Details");
		((TextView) findViewById(R.id.name)).setText(ShowonMapv2.title);
		((TextView) findViewById(R.id.address)).setText(ShowonMapv2.address);

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
