/*
 * Shows a fixed five-row menu of social media links for the current conference. Rows 0, 1, 2 and 4
 * run GetSocailMediaUrl with a label, which asks a SOAP service for that conference's URL for the
 * matching key and, on the UI thread, opens it in FloorPlan or BloggerActivity through their
 * static fields. Row 3 opens TwitterActivity directly without a request. An empty or missing URL
 * shows a short "url not found" toast.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SocialMediaActivity extends Activity {
	
  	private ListView lv;
  	private static final String NAMESPACE4 = "http://tempuri.org/";
  	private static final String URL4 = "https://www.service-host.example/Services/MobileConferenceUrlService.asmx?wsdl";
  	private static final String SOAP_ACTION4 = "http://tempuri.org/GetConferenceUrls";
  	private static final String METHOD_NAME4 = "GetConferenceUrls";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.surveyhome);
		TextView pagetitle=(TextView)findViewById(R.id.jujamaimage);
		pagetitle.setText("Social Media");
		ImageView back=(ImageView)findViewById(R.id.backButton);
		back.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
			finish();
				
			}
		});

		lv=(ListView)findViewById(android.R.id.list);
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(3);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		lv.setDrawSelectorOnTop(true);
		// The adapter is fixed, so row positions always match the branches below.
		lv.setAdapter(new Viewadapter(this));
		
		
		lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
		
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
			
				// The label given to the task must match one of the names checked in
				// doInBackground and onPostExecute; row 1 sends "Twitter", which doInBackground
				// turns into the key "TwitterFeed".
				if(pos==0){
					new GetSocailMediaUrl("Facebook").execute();
				}
				else if(pos==1){
					new GetSocailMediaUrl("Twitter").execute();
				} else if(pos==2){
					new GetSocailMediaUrl("Linkedin").execute();
				} else if(pos==3){
					startActivity(new Intent(SocialMediaActivity.this, TwitterActivity.class));
				} else if(pos==4){
					new GetSocailMediaUrl("Blog").execute();
				}
				
			}
		});
	}
	
	
	public class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * profileItems and images are parallel arrays of five entries; both must stay in the same
		 * order as the position branches in onItemClick.
		 */
		String [] profileItems={
				"  Facebook  " ,"  Twitter  " ,"  LinkedIn" ,"  Twitter Feed  " ,"  Blog  "};
		Integer[] images={R.drawable.strip_fb,R.drawable.strip_twitter,R.drawable.strip_linkedin,R.drawable.twitter,R.drawable.blogsmall};
		 ViewHolder holder;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		class ViewHolder {
			TextView text,dashtext;
			TextView number;
			ImageView icon;
			TextView date;
		 
		}

		@Override
		public int getCount() {
			return profileItems.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {

			 

		try{
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);

				// Child views are looked up once per inflated row and kept in the tag for reuse.
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				
				holder.number = (TextView) convertView.findViewById(R.id.listcount);
				holder.number.setVisibility(View.GONE);
				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				 
				 
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			holder.text.setText(profileItems[position]);
			holder.icon.setImageResource(images[position]);
		 
		}
		catch(Exception ex)
		{
		  ex.printStackTrace();
		}
		return convertView;
		}
	}
	/**
	 * comingFrom chooses the request key and the screen to open; LinkUrl carries the result from
	 * the background thread to onPostExecute, empty meaning not found.
	 */
	private class GetSocailMediaUrl extends AsyncTask<Void, Void, Bundle> {
		String LinkUrl="";
		ProgressDialog dlg;
		 String comingFrom="";
		 
		  public GetSocailMediaUrl(String cmng)
		  {
			  this.comingFrom=cmng;
		  }
		  protected void onPreExecute() {
			 dlg  = new ProgressDialog(SocialMediaActivity.this);
		     dlg.setMessage("Please wait....");
		     dlg.setCanceledOnTouchOutside(false);
			  dlg.setCancelable(false);
		     dlg.show();
		  }

		  protected Bundle doInBackground(Void... unused) {
			  Bundle b = new Bundle();

		    try {

		    	SoapObject request = new SoapObject(NAMESPACE4,METHOD_NAME4);
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("deviceType", "All");
				// Labels compare without case; a label with no matching branch sends the request
				// with no KeyName.
				if(comingFrom.equalsIgnoreCase("Twitter")) {
					
					request.addProperty("KeyName", "TwitterFeed");
				} else if(comingFrom.equalsIgnoreCase("Facebook")) {
					
					request.addProperty("KeyName", "Facebook");
				} else if(comingFrom.equalsIgnoreCase("Linkedin")) {
					
					request.addProperty("KeyName", "Linkedin");
				} else if(comingFrom.equalsIgnoreCase("Blog")) {
					request.addProperty("KeyName", "Blog");
				}
				
				// Reset first so a thrown exception leaves it empty and the not-found toast shows.
				LinkUrl="";
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL4).call(SOAP_ACTION4, envelope);
				
				SoapObject response = (SoapObject) envelope.bodyIn;
				SoapObject returnObj1 = (SoapObject) response.getProperty("GetConferenceUrlsResult");
				SoapObject returnObj2 = (SoapObject) returnObj1.getProperty(1);
				SoapObject returnObj = (SoapObject) returnObj2.getProperty("NewDataSet");
				
				// Only the first row of NewDataSet is read; with no rows getProperty(0) throws and
				// LinkUrl stays empty.
				SoapObject result=(SoapObject)returnObj.getProperty(0);
				String keyName = result.getPropertySafelyAsString("KeyName", "");
				String URLlink = result.getPropertySafelyAsString("Value", "");
				// A value containing "anyType" is treated as no URL.
				if(!URLlink.contains("anyType")){
					LinkUrl =	URLlink;
				} else {
					LinkUrl = "";
				}
			 
			 
		
		    } catch (Exception e) {
		      e.printStackTrace();
		    } 
		    return(b);
		  }

		  // can use UI thread here
		  protected void onPostExecute(Bundle b) {
		     dlg.dismiss();
		   
		     // A value of length 0 or 1 counts as missing; for the Blog row the toast then reads
		     // "Blog url not found."
		     if(LinkUrl.length()>1){
		    	// Turns escaped ampersands back into plain ones, so "a?x=1&amp;y=2" becomes
		    	// "a?x=1&y=2".
		    	if(LinkUrl.contains("&amp;")) {
		    	 LinkUrl=LinkUrl.replaceAll("&amp;", "&");
		    	}
		    	 
		    	 // Each network sets its own am_count before FloorPlan starts, and the blog's feed
		    	 // opens in BloggerActivity; labels with no branch do nothing.
		    	 if(comingFrom.equalsIgnoreCase("Twitter")){
		    		 FloorPlan.am_count=2;
		    		 FloorPlan.pdf =LinkUrl;
			    	 Intent myIntent = new Intent(SocialMediaActivity.this, FloorPlan.class);
			    	 startActivity(myIntent);
				} else if(comingFrom.equalsIgnoreCase("Facebook")){
					FloorPlan.am_count=3;
		    		 FloorPlan.pdf =LinkUrl;
			    	 Intent myIntent = new Intent(SocialMediaActivity.this, FloorPlan.class);
			    	 startActivity(myIntent);
				} else if(comingFrom.equalsIgnoreCase("Linkedin")){
					FloorPlan.am_count=6;
		    		 FloorPlan.pdf =LinkUrl;
			    	 Intent myIntent = new Intent(SocialMediaActivity.this, FloorPlan.class);
			    	 startActivity(myIntent);
				} else if(comingFrom.equalsIgnoreCase("Flickr")){
					FloorPlan.am_count=7;
		    		 FloorPlan.pdf =LinkUrl;
			    	 Intent myIntent = new Intent(SocialMediaActivity.this, FloorPlan.class);
			    	 startActivity(myIntent);
				} else if(comingFrom.equalsIgnoreCase("Blog")){
					BloggerActivity.url =LinkUrl;
			    	 Intent myIntent = new Intent(SocialMediaActivity.this, BloggerActivity.class);
			    	 startActivity(myIntent);
				}else if(comingFrom.equalsIgnoreCase("YouTube")){
					 FloorPlan.pdf = LinkUrl;
					 FloorPlan.am_count=9;
					 Intent intent1 = new Intent(SocialMediaActivity.this, FloorPlan.class);
					 startActivity(intent1);
				}
	    	 
		     }else{
		    	Toast toast=Toast.makeText(SocialMediaActivity.this, comingFrom + " url not found.", Toast.LENGTH_SHORT);
		    	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    	toast.show(); 
		     }
		    
		  }
	}
}
