/*
 * Lists nearby places of one category around a fixed point. onCreate maps the category label to a
 * place type and starts GetList. On a background thread, GetList queries the Google Places search
 * endpoint and fills five parallel lists (name, vicinity, reference, latitude, longitude) from the
 * JSON results. onPostExecute then either attaches ViewAdapter, which shows name and vicinity per
 * row, or shows a "No result found" dialog. Tapping a row copies that row's values and the user
 * position into static fields of AroundMePlaceDetails and ShowonMapv2, then starts
 * AroundMePlaceDetails.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundMeOptionsList extends Activity{

	/**
	 * Set by the launching code before this activity starts; onCreate passes them to GetList, and
	 * row clicks copy them to ShowonMapv2 as the user position.
	 */
	static double latitude,longitude;
	/**
	 * Must be set before launch, since onCreate calls toString on it; onCreate then rewrites it in
	 * place into the value sent as the place type.
	 */
	static String selectedCategory;
	/**
	 * The request URL is httpLink1, then "latitude,longitude", then httpLink2 with its fixed 5000
	 * search radius, then the formatted category, then httpLink3.
	 */
	String httpLink1="https://maps.googleapis.com/maps/api/place/search/json?location=";
	static String httpLink2="&radius=5000&types=";
	String httpLink3="&sensor=false&key=YOUR_API_KEY";
	/**
	 * Five parallel lists: index i in each describes the same place, and ViewAdapter and its click
	 * handler read them with the same position.
	 */
	ArrayList<String> title=new ArrayList<String>();
	ArrayList<Double> latitudes=new ArrayList<Double>();
	ArrayList<Double> longitudes=new ArrayList<Double>();
	ArrayList<String> address=new ArrayList<String>();
	ArrayList<String> reference=new ArrayList<String>();
	ImageView back;
	ListView lv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.surveyhome);
		TextView pagetitle = (TextView) this.findViewById(R.id.jujamaimage);
		// The title is set before the category is remapped below, so the page shows the original
		// label.
		pagetitle.setText(selectedCategory);
		// Maps a few labels to the type string; for example "Movie Theaters" becomes "Movie
		// Theater", which doInBackground turns into "movie_theater". Other labels pass through
		// unchanged.
		if(selectedCategory.toString().equals("Hotels")){
			selectedCategory="lodging";
		}
	else if(selectedCategory.toString().equals("Movie Theaters")){
		selectedCategory="Movie Theater";
	}
	else if(selectedCategory.toString().equals("Shopping Malls")){
		selectedCategory="Shopping Mall";
	}
		back = (ImageView) this.findViewById(R.id.backButton);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same clearing and finish as onBackPressed, so both exits behave alike.
				title.clear();
				latitudes.clear();
				longitudes.clear();
				address.clear();
				reference.clear();
				finish();
			}
		});
		// Starting the fetch before lv is configured still works, because onPostExecute runs on
		// the UI thread and so cannot bind lv before onCreate returns.
		GetList gt=new GetList(this, latitude, longitude);
		gt.execute();
		lv = (ListView) findViewById(android.R.id.list);
		View v = new View(this);
		final int sdk = android.os.Build.VERSION.SDK_INT;
		// View.setBackground exists only from API 16 (JELLY_BEAN); older devices use
		// setBackgroundColor with the same color.
		if (sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
		} else {
			v.setBackgroundColor(getResources().getColor(R.color.transp));
		}
		// A 1-pixel transparent view serves as header and footer spacing.
		v.setMinimumHeight(1);
		lv.addHeaderView(v);
		lv.addFooterView(v);
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setPadding(10, 0, 10, 0);
		// Transparent 5-pixel dividers over the gray list background leave gray gaps between rows.
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		
		// footerview
		View footer = this.findViewById(R.id.list_footerview);
		footer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		title.clear();
		latitudes.clear();
		longitudes.clear();
		address.clear();
		reference.clear();
		finish();
	
	}

	/**
	 * Binds the title and address lists to rows; getCount follows title.size(), so it relies on
	 * the five lists staying aligned.
	 */
	private class ViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private ViewHolder holder;
		private String str;

		public ViewAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);

		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public int getCount() {

			return title.size();
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.

			if (convertView == null) {
				// Rows are inflated once and then recycled; icon and postedOn are hidden, so only
				// name and vicinity show.
				convertView = mInflater.inflate(R.layout.alertslist, null);

				// Creates a ViewHolder and stores references to the child
				// views we want to bind data to.

				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title.setTextColor(Color.BLACK);
				holder.title.setMaxLines(2);
				holder.title.setEllipsize(TextUtils.TruncateAt.END);
				holder.title.setTypeface(null, Typeface.BOLD);
				holder.postedOn = (TextView) convertView.findViewById(R.id.postedOn);
				holder.desc = (TextView) convertView.findViewById(R.id.description);
				holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.icon.setVisibility(View.GONE);
				holder.postedOn.setVisibility(View.GONE);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(title.get(position).toString());
			holder.desc.setText(address.get(position).toString());
			
			// The listener is re-set on every bind, so a recycled row opens the place at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The target activities read these static fields, so all of them are set
					// before startActivity, each taken from the same index of the parallel lists.
					AroundMePlaceDetails.referenceKey=reference.get(position);
					ShowonMapv2.address=address.get(position);
					ShowonMapv2.title=title.get(position);
					ShowonMapv2.userLatitude=latitude;
					ShowonMapv2.userLongitude=longitude;
					ShowonMapv2.displayPlaceLatitude=latitudes.get(position);
					ShowonMapv2.displayPlaceLongitude=longitudes.get(position);
					startActivity(new Intent(AroundMeOptionsList.this,AroundMePlaceDetails.class));
				}
			});
			return convertView;
		}

		class ViewHolder {

			TextView title;
			TextView desc;
			TextView separator;
			ImageView icon;
			TextView postedOn;
		}

	}


/**
 * Fetches places for selectedCategory at the position given to the constructor, under a progress
 * dialog.
 */
public class GetList extends AsyncTask<Void,Void, Bundle>
{
ProgressDialog dlg;

private Context ctx;
Double latitude,longitude;

public GetList(Context mContext,double latitude,double longitude)
{
ctx = mContext;
this.latitude=latitude;
this.longitude=longitude;
}

protected void onPreExecute()
{
dlg = new ProgressDialog(AroundMeOptionsList.this);
// The dialog ignores outside touches and back, so it stays up until onPostExecute dismisses it.
dlg.setCanceledOnTouchOutside(false);
dlg.setCancelable(false);
dlg.setMessage("Please wait....");
dlg.show();
}

@Override
protected Bundle doInBackground(Void... params)
{
   Bundle b =new Bundle();
try
{
	
	// Example: at 12.5, 77.6 with "Shopping Malls" (mapped to "Shopping Mall"), this gives
	// location=12.5,77.6&radius=5000&types=shopping_mall followed by httpLink3.
	String url = httpLink1+latitude+","+longitude+httpLink2+selectedCategory.toLowerCase().replaceAll(" ", "_")+httpLink3;

	System.out.println("url is::"+url);
	HttpGet httppost = new HttpGet(url);
	HttpParams httpParameters = new BasicHttpParams();
	// Set the timeout in milliseconds until a connection is established.
	int timeoutConnection = 3000;
	// Connect and read timeouts are both 3000 ms; a SocketTimeoutException is handled below with a
	// toast.
	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	// Set the default socket timeout (SO_TIMEOUT) 
	// in milliseconds which is the timeout for waiting for data.
	int timeoutSocket = 3000;
	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	DefaultHttpClient client = new DefaultHttpClient(httpParameters);

	HttpResponse response = client.execute(httppost);

	BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"), 8);

	StringBuilder sb = new StringBuilder();
	String line = null;
	while ((line = reader.readLine()) != null)
	{
		sb.append(line + "\n");
	}
	
	// All five lists are cleared together so they restart aligned; an exception before this point
	// skips the clearing.
	title.clear();
	address.clear();
	
	latitudes.clear();
	longitudes.clear();
	reference.clear();

	        // Bodies of two characters or fewer after trimming, such as "{}", are skipped, so the
	        // lists stay empty and onPostExecute shows "No result found".
	        if((sb.toString().trim().length()>2) && !sb.toString().trim().equals("")){
	        	System.out.println("xml data :"+sb.toString());

	        try {
				    JSONObject obj = new JSONObject(sb.toString());
				    
				    // If "results" is missing, getJSONArray throws JSONException, which is caught
				    // below and also leaves the lists empty.
				    JSONArray array=obj.getJSONArray("results");
				    // If any entry lacks a required key, a JSONException stops the loop. Entries
				    // already added are kept, and every value of an entry is read before any list
				    // is filled, so the lists stay aligned.
				    for(int i=0;i<array.length();i++){
				    	  JSONObject jsonObj = array.getJSONObject(i);
				          JSONObject locObj = jsonObj.getJSONObject("geometry");
				          String name=jsonObj.getString("name");
				          String vicinity=jsonObj.getString("vicinity");
				          String ref=jsonObj.getString("reference");
				          double lat=locObj.getJSONObject("location").getDouble("lat");
				          double lng=locObj.getJSONObject("location").getDouble("lng");
				          title.add(name);
				          address.add(vicinity);
				          reference.add(ref);
				          latitudes.add(lat);
				          longitudes.add(lng);
				          
				         
				    }

				} catch (JSONException e) {
					e.printStackTrace();
				}

	        }
}

catch (MalformedURLException e)
{

e.printStackTrace();
}

catch (SocketTimeoutException e)
{

e.printStackTrace();
// Toasts must be shown on the UI thread
runOnUiThread(new Runnable()
{
@Override
public void run()
{
Toast.makeText(AroundMeOptionsList.this,"Network connection is too slow or server not responded."+ "Try again later.", Toast.LENGTH_SHORT).show();
}
});
}

catch (IOException e)
{

// Other I/O failures, including ones from client.execute, are only printed; onPostExecute then
// decides from title.size().
e.printStackTrace();
}
return b;
}


@Override
protected void onPostExecute(Bundle b)
{
// Runs on the UI thread, so it can touch lv and show dialogs; the progress dialog closes first in
// every outcome.
dlg.dismiss();

if(title.size()>0)
{
	// The adapter is attached only when at least one place was parsed.
	lv.setAdapter(new ViewAdapter(AroundMeOptionsList.this));
}

else if(title.size()<=0)
{
AlertDialog.Builder builder = new AlertDialog.Builder(AroundMeOptionsList.this);
builder.setMessage("No result found");
builder.setNeutralButton("Ok", new DialogInterface.OnClickListener()
{

@Override
public void onClick(DialogInterface arg0, int arg1)
{
 arg0.dismiss();

}
});
builder.show();
}
}
}
}
