/*
 * Shows a list of tweets fetched through a SOAP web service. onCreate sets up a full-screen
 * screen, styles the list and starts GetTwitterFeed. Its background step sends the conference id
 * taken from AlriraMain.userValues and keeps the raw response string. onPostExecute parses that
 * string as a JSON array of tweet objects into the shared twitts list. If any tweets were parsed,
 * TwittListAdapter renders them from that same list; otherwise an alert closes the screen, and
 * tapping a row opens FloorPlan with the tweet's link.
 */
package alrira.com.mdm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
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

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

import alrira.com.mdm.bo.Twitt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TwitterActivity extends Activity{
	
	private static final String SOAP_ACTION = "http://tempuri.org/GetTwitterFeed";
	private static final String METHOD_NAME = "GetTwitterFeed";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.conference-service.example/Services/MobileConferenceUrlService.asmx?wsdl";
	/**
	 * Shared state: the task fills it, the adapter reads it by position, and both back handlers
	 * empty it before finishing.
	 */
	ArrayList<Twitt> twitts =  new ArrayList<Twitt>();
	static String url;
	ListView lv; 
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.surveyhome);
		
		TextView jujamatextView = (TextView)findViewById(R.id.jujamaimage);
		jujamatextView.setText("Twitter Feeds");
		ImageView backBut = (ImageView)findViewById(R.id.backButton);
		
		backBut.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				twitts.clear();
				finish();
			}
		});
		
		lv = (ListView) findViewById(android.R.id.list);
	        View v = new View(this);
	        // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
	        // setBackgroundColor.
	        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
	        	v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
              }
              else 
            	  v.setBackgroundColor(getResources().getColor(R.color.transp));
	        v.setMinimumHeight(1);
	      //to add divider to headerview of listview.
	        lv.addHeaderView(v);
	        //to add divider to footerview of listview.
	        lv.addFooterView(v);
	        // A cache color hint of 0 is transparent, which keeps the gray list background visible
	        // while scrolling instead of a solid fill.
	        lv.setCacheColorHint(0);
		    lv.setTextFilterEnabled(true);
		    lv.setDrawSelectorOnTop(true);
		    lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			//sets divider line height to 5px
	    	lv.setDividerHeight(5);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			
			findViewById(R.id.list_footerview).setVisibility(View.INVISIBLE);
			
		// The network call runs off the main thread, and the list stays without an adapter until
		// onPostExecute runs.
		new GetTwitterFeed().execute();
	}
	
	@Override
	public void onBackPressed() {
		twitts.clear();
		finish();
	}
	/**
	 * The returned Bundle is always empty. The response travels through the resString field
	 * instead, which doInBackground writes and onPostExecute reads after it.
	 */
	private class GetTwitterFeed extends AsyncTask<Void,Void,Bundle>{
		ProgressDialog dlg;
		String resString=null;
		
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(TwitterActivity.this);
			dlg.setMessage("Please wait....");
			dlg.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled by the user, so it stays up until onPostExecute
			// dismisses it.
			dlg.setCancelable(false);
			dlg.show();
		}
		
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try
			{
				SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
				// A non-numeric or missing fifth user value throws here. The catch below absorbs
				// that, and resString stays null.
				request.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("deviceType","All");
				request.addProperty("KeyName","TwitterFeed");
				SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
			    // Serializes the request in the form .NET asmx services expect.
			    envelope.dotNet = true;
			    envelope.setOutputSoapObject(request);
			    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			    androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.bodyIn;
				resString = ((SoapObject) result).getPropertyAsString("GetTwitterFeedResult");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			return b;
		}
		
		@Override
		protected void onPostExecute(Bundle b) {
			super.onPostExecute(b);
			dlg.dismiss();
			try{
				if(resString!=null)
				{  
					JSONArray array = new JSONArray(resString);
					// Each tweet is appended as it is parsed. A JSONException part-way through
					// keeps the tweets parsed before it, and those are still displayed.
					twitts.clear();
					for(int i =0;i<array.length();i++)
					{
						JSONObject jsonObj = array.getJSONObject(i);
						JSONObject userObj = jsonObj.getJSONObject("user");
						Twitt twitt = new Twitt();
						twitt.setTitle(jsonObj.getString("text"));
						twitt.setDesc(userObj.getString("description"));
						twitt.setPostedOn(jsonObj.getString("created_at"));
						twitt.setLink("http://mobile.twitter.com/"+userObj.getString("screen_name")+"/statuses/"+jsonObj.getString("id_str"));
						twitt.setImageUrl(userObj.getString("profile_image_url"));
						twitts.add(twitt);
					}
				}
			}
			catch (IllegalStateException e) {
				e.printStackTrace();
			}catch (JSONException e) {
				e.printStackTrace();
			}
			// An empty list, whether from a failed call or a JSON array with no entries, ends in
			// an alert whose button closes the activity.
			if(twitts.size()>0)
			{
				lv.setAdapter(new TwittListAdapter(TwitterActivity.this));
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(TwitterActivity.this);
				builder.setMessage("No result found.");
				builder.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				builder.show();
			}
		}
	}
	private class TwittListAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		ImageLoader imageLoader;
		ViewHolder holder;
		String str;
		
		public TwittListAdapter(TwitterActivity context) {
			mInflater = LayoutInflater.from(context);
			imageLoader=new ImageLoader(TwitterActivity.this);
			imageLoader.clearCache();
		}
		
		public int getCount() {
			return twitts.size();
		}

		/**
		 * Rows never use getItem or getItemId; getView reads twitts directly by position.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Styling and view lookups happen only when a row is first inflated. Recycled rows
			// reuse the ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.alertslist, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title.setTextColor(Color.BLACK);
				holder.title.setLines(2);
				holder.title.setEllipsize(TextUtils.TruncateAt.END);
				holder.title.setTypeface(null, Typeface.BOLD);
				holder.postedOn = (TextView) convertView.findViewById(R.id.postedOn);
				holder.desc = (TextView) convertView.findViewById(R.id.description);
				holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.appicon));
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.title.setText(twitts.get(position).getTitle().toString());
			holder.desc.setText(twitts.get(position).getDesc().toString());
			
			// For "Wed Aug 27 13:08:45 +0000 2008", split gives "Aug" and "27". The substring from
			// the last space is " 2008", leading space included, so the result is "Aug 27,  2008".
			// If the string contains no space, the date text is not set.
			str = twitts.get(position).getPostedOn().trim();
			if(str.contains(" "))
			holder.postedOn.setText(str.split(" ")[1]+" "+ str.split(" ")[2] + ", "+ str.substring(str.lastIndexOf(" ")));

			imageLoader.DisplayImage(twitts.get(position).getImageUrl(),TwitterActivity.this, holder.icon);
			
			// The listener is rebound on every bind, so a recycled row opens the link for its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String url = twitts.get(position).getLink();
					// The link is handed over through FloorPlan's static fields rather than Intent
					// extras, so those fields must be set before startActivity.
					FloorPlan.am_count = 2;
					FloorPlan.pdf = url;
					startActivity(new Intent(TwitterActivity. this, FloorPlan.class));
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView postedOn;
			TextView separator;
			TextView desc;
			ImageView icon;
		}
	}
}
