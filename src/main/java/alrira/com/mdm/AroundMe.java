/*
 * Shows the place categories from a string-array resource as a full-screen list. A tap reads the
 * device's last known location and, when there is one, writes latitude, longitude and the tapped
 * category into AroundMeOptionsList's static fields before starting that screen, so the values are
 * already in place when it opens. Without a location, the tap shows a toast and nothing starts.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Around Me (side menu): the place categories to search near the user. A category opens
 * AroundMeOptionsList with its label and the device's last known location (GPS, else network).
 */
public class AroundMe extends Activity {
	String[] categories;
	ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature and the fullscreen flag are requested before setContentView, since
		// window features must be set before the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.surveyhome);

		((TextView) findViewById(R.id.jujamaimage)).setText("Around Me");
		// INVISIBLE hides the footer but keeps its space in the layout.
		findViewById(R.id.list_footerview).setVisibility(View.INVISIBLE);
		categories = getResources().getStringArray(R.array.aroundme_categories);

		lv = (ListView) findViewById(android.R.id.list);
		// A cache colour hint of 0 is transparent, so the gray list background stays visible while
		// the list scrolls.
		lv.setCacheColorHint(0);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(3);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		lv.setAdapter(new Viewadapter(this));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The location is read at tap time, not in onCreate, so each tap sees the newest
				// fix the device has.
				Location location = lastLocation();
				if (location == null) {
					Toast.makeText(AroundMe.this, "Your location is not available. Please turn on location services.",
							Toast.LENGTH_SHORT).show();
					return;
				}
				AroundMeOptionsList.latitude = location.getLatitude();
				AroundMeOptionsList.longitude = location.getLongitude();
				// Rows map one to one onto categories, so the tapped position indexes the array
				// directly.
				AroundMeOptionsList.selectedCategory = categories[position];
				startActivity(new Intent(AroundMe.this, AroundMeOptionsList.class));
			}
		});

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The newest location the device knows, from GPS or else the network; null when there is none. */
	Location lastLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// The network provider is asked only when GPS has no last fix.
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			return location;
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return categories.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Count and icon are hidden only when a row is first inflated; recycled rows already
			// have them hidden, and only the name changes.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				convertView.findViewById(R.id.listcount).setVisibility(View.GONE);
				convertView.findViewById(R.id.listicon).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.listname)).setText("  " + categories[position]);
			return convertView;
		}
	}
}
