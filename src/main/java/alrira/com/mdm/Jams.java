package alrira.com.mdm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The social feed. Its page range (first and last index) is kept in StaticData; callers reset it
 * and clear the loaded posts before opening the feed from the top.
 */
public class Jams extends Activity {
	public static int selectedPosition = 0;
	static ArrayList<String> mStatus = new ArrayList<String>();
	int firstIndex;
	int lastIndex;

	public static void clearAllValues() {
		mStatus.clear();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.jams);

		((TextView) findViewById(R.id.jujamatitle)).setText("Social Feed");
		StaticData data = (StaticData) getApplicationContext();
		firstIndex = data.getFirstIndex();
		lastIndex = data.getLastIndex();

		ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mStatus));
		lv.setSelection(selectedPosition);

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
