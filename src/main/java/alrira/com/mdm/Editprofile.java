package alrira.com.mdm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Edits the user's own profile (HomeScreen's edit icon), starting from the name, job title and
 * email of the login.
 */
public class Editprofile extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.editprofile);

		((TextView) findViewById(R.id.jujamatitle)).setText("Edit Profile");
		// userValues: 3 Name, 7 Email, 13 JobTitle
		String name = AlriraMain.userValues.get(3).trim();
		int space = name.indexOf(' ');
		((EditText) findViewById(R.id.firstnameedit)).setText(space < 0 ? name : name.substring(0, space));
		((EditText) findViewById(R.id.lastnamedit)).setText(space < 0 ? "" : name.substring(space + 1));
		((EditText) findViewById(R.id.jobtitleedit)).setText(AlriraMain.userValues.get(13));
		((EditText) findViewById(R.id.emailedit)).setText(AlriraMain.userValues.get(7));

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
