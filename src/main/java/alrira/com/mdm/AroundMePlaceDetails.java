/*
 * Shows a place at once from ShowonMapv2's statics, with the straight-line distance from the user,
 * and then GetDetails fetches the place's details using referenceKey. On success the fetched name
 * and address replace the first ones, and phone and website are stored in fields that the call and
 * share buttons read when tapped. On failure a dialog says so, and the screen keeps the values it
 * started with.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Details of a place chosen in AroundMeOptionsList, which sets its Places reference key here and
 * its name, address and position (and the user's) in ShowonMapv2's statics. The details come from
 * the Places details request; the place can be called, shared or shown on the map.
 */
public class AroundMePlaceDetails extends Activity {
	/**
	 * Must be set before this screen starts; it is URL-encoded into the request.
	 */
	public static String referenceKey;
	/**
	 * The request address is httpLink1, then the encoded reference key, then httpLink2.
	 */
	String httpLink1 = "https://maps.googleapis.com/maps/api/place/details/json?reference=";
	String httpLink2 = "&sensor=false&key=YOUR_API_KEY";
	TextView name, address, distance, call;
	ImageView icon;
	/**
	 * Both stay empty until details arrive; while phone is empty the call tap does nothing, and
	 * while website is empty share leaves that line out.
	 */
	String phone = "", website = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.aroundmeplacedetails);

		((TextView) findViewById(R.id.jujamatitle)).setText("Place Details");
		name = (TextView) findViewById(R.id.name);
		address = (TextView) findViewById(R.id.address);
		distance = (TextView) findViewById(R.id.distance);
		call = (TextView) findViewById(R.id.call);
		icon = (ImageView) findViewById(R.id.icon);
		name.setText(ShowonMapv2.title);
		address.setText(ShowonMapv2.address);
		// distanceBetween writes the distance in metres into metres[0]; dividing by 1000 gives km
		// with one decimal, e.g. 2345.6 m gives "2.3 km away".
		float[] metres = new float[1];
		Location.distanceBetween(ShowonMapv2.userLatitude, ShowonMapv2.userLongitude, ShowonMapv2.displayPlaceLatitude,
				ShowonMapv2.displayPlaceLongitude, metres);
		distance.setText(String.format("%.1f km away", metres[0] / 1000));

		call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call. All characters except digits and '+' are removed, e.g. "(02) 1234 5678"
				// becomes "0212345678".
				if (phone.length() > 0)
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("[^0-9+]", ""))));
			}
		});
		Button map = (Button) findViewById(R.id.map);
		map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AroundMePlaceDetails.this, ShowonMapv2.class));
			}
		});
		Button share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_SUBJECT, name.getText().toString());
				// The shared text is the name and the address on separate lines, with the website
				// on a third line only when one is known.
				send.putExtra(Intent.EXTRA_TEXT, name.getText() + "\n" + address.getText() + (website.length() > 0 ? "\n" + website : ""));
				startActivity(Intent.createChooser(send, "Share via"));
			}
		});

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The fetch starts only after every view and listener is set up, because onPostExecute
		// writes into those views.
		new GetDetails().execute();
	}

	/** Fetches the place's details by its reference key. */
	class GetDetails extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		/**
		 * Stays null on any failure (network, timeout, bad JSON, or a status other than "OK");
		 * onPostExecute takes null as "not found".
		 */
		JSONObject result;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AroundMePlaceDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			// The dialog cannot be dismissed by the user, so the screen is blocked until the
			// request ends.
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Connecting and waiting for data are each limited to 3000 ms; a timeout throws,
				// is caught, and leaves result null.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
				HttpConnectionParams.setSoTimeout(httpParameters, 3000);
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse response = client.execute(new HttpGet(httpLink1 + URLEncoder.encode(referenceKey, "UTF-8") + httpLink2));
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null)
					sb.append(line).append("\n");
				JSONObject obj = new JSONObject(sb.toString());
				// Only a status of "OK" sets result; any other status leaves it null.
				if (obj.getString("status").equals("OK"))
					result = obj.getJSONObject("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The returned Bundle is empty; the outcome travels in the result field.
			return new Bundle();
		}

		@Override
		protected void onPostExecute(Bundle b) {
			// The progress dialog is dismissed first, on both the success and the failure path.
			dlg.dismiss();
			if (result == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AroundMePlaceDetails.this);
				builder.setMessage("Place details not found.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				return;
			}
			// optString falls back to the values from ShowonMapv2 when the response lacks a field,
			// so missing fields keep the text already shown.
			name.setText(result.optString("name", ShowonMapv2.title));
			address.setText(result.optString("formatted_address", ShowonMapv2.address));
			phone = result.optString("formatted_phone_number", "");
			website = result.optString("website", "");
			// With no phone number the call label is blank, and its click handler does nothing.
			call.setText(phone.length() > 0 ? "Call " + phone : "");
			// The icon is loaded only when the response gives a non-empty icon address.
			if (result.optString("icon", "").length() > 0)
				new ImageLoader(AroundMePlaceDetails.this).DisplayImage(result.optString("icon"), AroundMePlaceDetails.this, icon);
		}
	}
}
