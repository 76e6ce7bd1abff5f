/*
 * Shows a full-screen list of conference sponsors fetched from a SOAP web service. onCreate reuses
 * a shared list layout, hides the controls this screen does not use, and starts GetProfilesTask.
 * That task calls GetAllConferenceSponsors with the current conference id and fills the activity's
 * parallel lists, one entry per sponsor at the same index in each. When the task finishes,
 * Viewadapter builds rows from those lists, with a name header over each run of rows that share a
 * name. Tapping a row opens a company profile or the sponsor's website, and back navigation clears
 * the lists and the image cache before returning to HomeScreen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetCompanyDetailsByIdTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Sponsers extends Activity {



	Button Agenda;
	Button Meetings;
	Button Message;
	Button Profile;
	Button Prospects;
	/**
	 * mName, mCompanyName, mAddress, mWebsite, mUserImageUrls, mCompanyId and mDescription are
	 * parallel lists: index i in each describes the same sponsor, and getView reads them all at
	 * one position, so each needs exactly one add per sponsor row.
	 */
	ArrayList<String> mName = new ArrayList<String>(),mCompanyName=new ArrayList<String>();
	ArrayList<String> mAddress=new ArrayList<String>();
	ArrayList<Bitmap> mUserImage=new ArrayList<Bitmap>();
	ArrayList<String>mUserImageUrls=new ArrayList<String>();
	ArrayList<String>mDescription=new ArrayList<String>();
	ArrayList<String> mCompanyId=new ArrayList<String>();
	ArrayList<String> mWebsite=new ArrayList<String>();
	ListView lv;
	/**
	 * Created, and its cache cleared, each time a Viewadapter is built, which happens when
	 * GetProfilesTask finishes.
	 */
	ImageLoader imageLoader ;
	/**
	 * Holds the company id of the last tapped row that had a usable id; it starts at "0".
	 */
	String fkcomId="0";
	ArrayList<String> mCMDocuments = new ArrayList<String>();
	ArrayList<String> mCMVideos = new ArrayList<String>();
	ArrayList<String> mCMNotes = new ArrayList<String>();
	ArrayList<Bitmap> mCMImages = new ArrayList<Bitmap>();
	ArrayList<String> mCMNames = new ArrayList<String>();
	ArrayList<String> mCMAddress=new ArrayList<String>();
	ArrayList<String> mProfile=new ArrayList<String>();
	ArrayList<String> mInformationr=new ArrayList<String>();
	ArrayList<String> mCCompanyId=new ArrayList<String>();
	static final String URL = "https://sponsors.example/Services/sponsorService.asmx?wsdl" ;

	static final String NAMESPACE ="http://tempuri.org/";
	static final String METHOD_NAME = "GetAllConferenceSponsors";
	/**
	 * SOAP_ACTION is the namespace followed by the method name, the form that .NET ASMX services
	 * expect in the SOAPAction header.
	 */
	static final String SOAP_ACTION = "http://tempuri.org/GetAllConferenceSponsors";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.profilesdisplay);
		// Any exception here, such as a view id missing from the layout, is only printed, and the
		// steps after it, including starting the fetch, are skipped.
		try{
			new TrackDetails(this, "Sponsers");
			// The profilesdisplay layout is shared with other screens, so search, footer, advanced
			// search and home controls are hidden here.
			final Button filter = (Button) findViewById(R.id.search);
			filter.setVisibility(View.GONE);
			final RelativeLayout footer=(RelativeLayout)findViewById(R.id.footer);
			footer.setVisibility(View.GONE);
			final Button advsearch = (Button) findViewById(R.id.advsearch);
			advsearch.setVisibility(View.GONE);
			final TextView nameandstate = (TextView)findViewById(R.id.jujamatitle);
			nameandstate.setText("Sponsors");
			nameandstate.setTypeface(null, Typeface.BOLD);
			final ImageView Home=(ImageView)findViewById(R.id.homeButton);
			Home.setVisibility(View.GONE);
			final ImageView backButton=(ImageView)findViewById(R.id.backButton);
			// Does the same cleanup and navigation as onBackPressed.
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mName.clear();
					mCompanyName.clear();
					mAddress.clear();
					mUserImage.clear();
					mUserImageUrls.clear();
					mWebsite.clear();
					mDescription.clear();
					mCompanyId.clear();
					imageLoader.clearCache();
					startActivity(new Intent(getApplicationContext(),HomeScreen.class));
					finish();
					
				}
			});
			lv = (ListView)findViewById(android.R.id.list);
			// A cache color hint of 0 is transparent, so the gray background stays visible while
			// the list scrolls.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setPadding(0, 0, 0, 10);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(5);
			lv.setDrawSelectorOnTop(true);	
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0,0,0,0);
			lv.setLayoutParams(params);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			// The fetch runs off the UI thread, and its non-cancelable progress dialog blocks
			// input until it completes.
			new GetProfilesTask(this).execute();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onBackPressed() {	
		mName.clear();
		mCompanyName.clear();
		mAddress.clear();
		mUserImage.clear();
		mUserImageUrls.clear();
		mWebsite.clear();
		mDescription.clear();
		mCompanyId.clear();
		imageLoader.clearCache();
		startActivity(new Intent(getApplicationContext(),HomeScreen.class));
		finish();
	}


	/**
	 * Blocks on network I/O, so it must not run on the main thread. It returns null when the
	 * connection fails or the stream cannot be decoded as an image.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();

		}
		return bitmap;
	}




	public class GetProfilesTask extends AsyncTask<Void,Void,Bundle> {
		private Context ctx;
		ProgressDialog dlg;
		/**
		 * Number of rows in NewDataSet. It stays 0 if any step of the call or parsing throws,
		 * which makes onPostExecute show "No results found".
		 */
		int propertycount = 0;
		Bitmap userImage;
		public GetProfilesTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Sponsers.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			// The returned Bundle stays empty; results are written into the outer activity's lists
			// instead.
			Bundle b = new Bundle();
			try{
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// The conference id is parsed from AlriraMain.userValues index 4. A non-numeric
				// value throws, is caught below, and leaves zero rows.
				request.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				envelope.getResponse();
				SoapObject response1 = (SoapObject) envelope.bodyIn;
				SoapObject returnObj=(SoapObject)response1.getProperty("GetAllConferenceSponsorsResult");
				// The result's second property holds a NewDataSet element whose children are the
				// sponsor rows.
				SoapObject object1 = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) object1.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();	 
				
				

				

				// Cleared before refilling, so running the task again replaces the rows instead of
				// appending duplicates.
				mName.clear();
				mCompanyName.clear();
				mAddress.clear();
				mUserImage.clear();
				mUserImageUrls.clear();
				mWebsite.clear();
				mDescription.clear();
				mCompanyId.clear();
				if(propertycount!=0){
					for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
						SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
						// getPropertySafelyAsString yields "" when the element is absent.
						String name = persondetails.getPropertySafelyAsString("Name",""); 
						String companynme = persondetails.getPropertySafelyAsString("SponsorName","");
						String address = persondetails.getPropertySafelyAsString("Address","");
						String website =  persondetails.getPropertySafelyAsString("Website","");
						String ImageUrl = persondetails.getPropertySafelyAsString("Logo","");
						String companyId = persondetails.getPropertySafelyAsString("CompanyId","");
						String description = persondetails.getPropertySafelyAsString("Description","");		
		        		System.out.println("companyId :" + companyId);

						mName.add(name);
						// ksoap renders empty or nil elements as "anyType{}". Such values are
						// stored as "" so that every list still gets one entry for this row.
						if (!website.contains("anyType{}") && website !=null)
						{
							mWebsite.add(website);						
						}
						else
							mWebsite.add("");

						if (!companynme.contains("anyType{}") && companynme !=null)
						{
							mCompanyName.add(companynme);						
						}
						else
							mCompanyName.add("");
						
						if (!address.contains("anyType{}") && address !=null)
						{
							mAddress.add(address);						
						}
						else
							mAddress.add("");
						// Spaces are encoded so the logo URL loads; for example "logos/My Co.png"
						// becomes "logos/My%20Co.png".
						ImageUrl=ImageUrl.replaceAll(" ", "%20");
						mUserImageUrls.add(ImageUrl);
						Bitmap   bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nophoto);
						mUserImage.add(bmp);
					
						if (!companyId.contains("anyType{}") && companyId !=null)
						{
							mCompanyId.add(companyId+"");						
						}
						else
							mCompanyId.add("");

						if (!description.contains("anyType{}") && description !=null)
						{
							mDescription.add(description);						
						}
						else
							mDescription.add("");

					}

				}
			}catch (Exception e) {
				e.printStackTrace();	
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b) {
			// Dismissed first, so the dialog closes even if building the adapter throws.
			dlg.dismiss();
			try{

				System.out.println("in onpost :" + mCompanyId.toString()); 

				// The adapter is set even when there are no rows; the alert below then hides the
				// list once OK is pressed.
				lv.setAdapter(new Viewadapter(Sponsers.this));
				if(propertycount==0){
					AlertDialog.Builder builder = new AlertDialog.Builder(Sponsers.this);
					builder.setMessage("No results found");
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							lv.setVisibility(View.GONE);

						}
					});
					builder.show();
				}
			}
			catch(Exception e){
				e.printStackTrace();
				Toast.makeText(Sponsers.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}




	/**
	 * Its constructor precomputes mSeparator, a 1 or 0 per row that tells getView whether to show
	 * a name header.
	 */
	public class Viewadapter extends BaseAdapter {
		ViewHolder holder;
		private LayoutInflater mInflater;
		String separatorValue="";
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();
		public Viewadapter(Context context) { // Initialize the layout inflater
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(Sponsers.this);
			imageLoader.clearCache();
			// A header is shown only where the name differs from the previous row's
			for(int i=0;i<mName.size();i++){

				// For example, names ["A","A","B"] produce mSeparator [1,0,1].
				String data1 = mName.get(i).toString();
				if (   separatorValue.equals(data1)   ){
					separatorValue = data1;
					mSeparator.add(new Integer(0));
					continue;}
				else{
					separatorValue = data1;	      
					mSeparator.add(new Integer(1));	
				}}
		}


		@Override
		public int getCount() {  // Getting the count of the arraylsit 
			// mName drives the row count, so the other parallel lists must be at least this long.
			return mName.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			try{
				// Rows are recycled. A new view caches its child lookups in a ViewHolder tag, and
				// a reused view takes them back from that tag.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.sponserslist, null);
					holder = new ViewHolder();
					holder.separator=(TextView)convertView.findViewById(R.id.separator); 
					holder.text = (TextView) convertView.findViewById(R.id.viewedname);
					holder.name = (TextView) convertView.findViewById(R.id.viewednameandstate);		
					holder.address= (TextView) convertView.findViewById(R.id.viewednext);
					holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The holder fields do not match their contents: text shows the company name, name
				// shows the address, and address shows the website.
				holder.text.setText(mCompanyName.get(position));
				holder.name.setText(mAddress.get(position));
				holder.address.setText(mWebsite.get(position));
				holder.address.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String site=mWebsite.get(position).replaceAll("http://","");
						Companieshow.heading="Sponsor";
						Companieshow.url=site.startsWith("https://") ? site : "http://"+site;
				   		Intent intent = new Intent(getApplicationContext(),Companieshow.class);
				   		startActivity(intent);
						
						
					}
				});
				// The logo loads asynchronously, with the nologo drawable shown until it arrives.
				imageLoader.DisplayImage_video(mUserImageUrls.get(position), Sponsers.this, holder.icon,R.drawable.nologo);
				holder.separator.setTextColor(getResources().getColor(R.color.fullwhite));

				// Visibility is set in both branches because a recycled view keeps whatever state
				// its previous row left.
				if (  Integer.parseInt(mSeparator.get(position).toString()) ==0 ){

					holder.separator.setVisibility(View.GONE);
				}
				else{
					holder.separator.setText(mName.get(position)); 			
					holder.separator.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A usable company id (not "0" and not "") opens the company profile
						// through GetCompanyDetailsByIdTask. Otherwise the sponsor's website opens
						// in FloorPlan.
						if (!mCompanyId.get(position).equals("0") && !mCompanyId.get(position).equals("")) {
							fkcomId = mCompanyId.get(position);
							CompnayProfile.removePros = false;
							CompnayProfile.companyId=mCompanyId.get(position);
							new GetCompanyDetailsByIdTask(Sponsers.this,mCompanyId.get(position),false,10).execute();
			            
						}
						else
						{
							// FloorPlan's inputs are set as static fields before it starts; the
							// Intent carries no extras.
							FloorPlan.am_count=1;	
							if(mWebsite.get(position).contains("http://") || mWebsite.get(position).startsWith("https://"))
							{
								FloorPlan.pdf=mWebsite.get(position);
							}
							else
								FloorPlan.pdf="http://"+mWebsite.get(position);


							Intent homeAction = new Intent(Sponsers.this, FloorPlan.class);
							startActivity(homeAction);
						}
					}
				});
			}catch (Exception e) {
			}
			return convertView;
		}
		/**
		 * Caches one row's child views so getView skips findViewById when it reuses a view.
		 */
		class ViewHolder {
			TextView text;
			TextView name;
			TextView separator;
			TextView address;
			ImageView icon;
		} }
}
