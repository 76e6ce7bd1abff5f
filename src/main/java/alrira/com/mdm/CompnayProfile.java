package alrira.com.mdm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A company's profile. GetCompanyDetailsByIdTask fills the static fields for companyId and starts
 * it; removePros tells whether the company is already among the user's favorites.
 */
public class CompnayProfile extends Activity {
	public static String companyId;
	public static boolean removePros;
	public static int am_count;
	public static int documentslength;
	public static int videoslength;
	public static Bitmap userImage;
	public static String userName;
	public static String userAddress;
	public static String userID;
	public static String userWebsite;
	public static String video;
	public static String document;
	public static String Notes;
	public static String biography;
	public static String info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.companyprofile);

		((TextView) findViewById(R.id.jujamatitle)).setText("Company Profile");
		((ImageView) findViewById(R.id.userimage)).setImageBitmap(userImage);
		((TextView) findViewById(R.id.companyname)).setText(userName);
		((TextView) findViewById(R.id.address)).setText(userAddress);
		((TextView) findViewById(R.id.companywebsite)).setText(userWebsite);

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
