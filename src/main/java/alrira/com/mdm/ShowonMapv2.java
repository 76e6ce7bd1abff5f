/*
 * Shows the user's position and one place as two markers on a hybrid map, with coordinates, title
 * and address read from static fields that a caller must set before starting the activity. The map
 * is fetched from its fragment in onCreate and, when available, updatePlaces adds both markers and
 * centres the camera on the user. The directions button builds a maps directions URL from the same
 * coordinates and opens it in FloorPlan through FloorPlan's static fields.
 */
package alrira.com.mdm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class ShowonMapv2 extends FragmentActivity {

	private GoogleMap map;
	private Marker placeMarker,userMarker;
	/**
	 * Static and defaulting to 0.0, so coordinates that are never set place a marker at latitude
	 * 0, longitude 0.
	 */
	static double userLongitude=0.0,userLatitude=0.0;
	static double displayPlaceLongitude=0.0,displayPlaceLatitude=0.0;
	static String title,address;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mapv2);

		TextView pagetitle = (TextView) findViewById(R.id.jujamaimage);
		pagetitle.setText(title);
		ImageView back = (ImageView)findViewById(R.id.backButton);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}

		});

		ImageView directions=(ImageView)findViewById(R.id.directions);
		directions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
	                // With user 12.5,77.25 and place 13.0,77.5 the URL ends
	                // "&saddr=12.5,77.25&daddr=13.0,77.5", as Double.toString writes 13.0 with its
	                // decimal.
	                StringBuilder url = new StringBuilder();
	                url.append("https://maps.google.com/maps?f=d&hl=en");
	                url.append("&source=s_d&saddr=");
	                url.append(Double.toString(userLatitude));
	                url.append(",");
	                url.append(Double.toString(userLongitude));
	                url.append("&daddr=");
	                url.append(Double.toString(displayPlaceLatitude));
	                url.append(",");
	                url.append(Double.toString(displayPlaceLongitude));
	                System.out.println("url :" + url.toString());
	                // FloorPlan gets the URL and mode through static fields, so both are set
	                // before the activity starts.
	                FloorPlan.am_count = 5;
	                FloorPlan.pdf = url.toString();
	                Intent intent1 = new Intent(ShowonMapv2.this, FloorPlan.class);
	                startActivity(intent1);
				} catch (Exception e) {
				}
			}
		});

		// getMap can return null when the map is not available, and then no markers are added.
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();

			if (map != null) {
				map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				updatePlaces();
			}
		}
	}

	private void updatePlaces() {

		
		LatLng latLngUser = new LatLng(userLatitude, userLongitude);
		userMarker = map.addMarker(new MarkerOptions()
		.position(latLngUser).title("You are here").icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_red))
		.snippet("Your location"));
	

		LatLng latLngPlace = new LatLng(displayPlaceLatitude, displayPlaceLongitude);
		placeMarker = map.addMarker(new MarkerOptions()
		.position(latLngPlace).title(title).icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_blue))
		.snippet(address));
		
		// However the calls interleave, the final camera target is the user's location at zoom 15.
		map.animateCamera(CameraUpdateFactory.newLatLng(latLngUser),3000, null);
		map.moveCamera ( CameraUpdateFactory.newLatLngZoom(latLngUser, 15));
		map.animateCamera ( CameraUpdateFactory.zoomTo( 15 ), 2000, null );	
	}


}
