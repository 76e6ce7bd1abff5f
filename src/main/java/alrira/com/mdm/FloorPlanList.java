/*
 * Loads the floor plans for the user's conference over SOAP and lets the user open one. onCreate
 * starts a booth check, and that task's onPostExecute starts the floor plan fetch, so the two
 * calls run one after the other and the second can read the isBoothExists flag set by the first.
 * The fetch fills the static mTitle and mQuestions lists in parallel (the title at index i belongs
 * to the URL at index i), and the adapter reads both lists for its rows and its clicks. When only
 * one entry results, the list is skipped and FloorPlan opens directly; going back clears both
 * lists and returns to HomeScreen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FloorPlanList extends Activity {

	ListView lv; 

	/**
	 * Static, so the contents outlive this activity instance; they are emptied on back navigation
	 * and just before each successful fetch is parsed.
	 */
	static ArrayList<String> mTitle = new ArrayList<String>();
	static ArrayList<String> mQuestions = new ArrayList<String>();
	LinearLayout companyImagesView;
	/**
	 * Written on the background thread of the booth check and read in the fetch's onPostExecute;
	 * stays false if that call fails or returns an empty string.
	 */
	boolean isBoothExists = false;

	private static final String SOAP_ACTION = "http://tempuri.org/GetAllFloorPlanDetails";
	private static final String METHOD_NAME = "GetAllFloorPlanDetails";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://services.example/Services/FloorPlanService.asmx?wsdl";

	/**
	 * The booth check uses the same service endpoint as the floor plan fetch, only with a
	 * different operation.
	 */
	private static final String SOAP_ACTION1 = "http://tempuri.org/CheckBoothExistsByConferenceId";
	private static final String METHOD_NAME1 = "CheckBoothExistsByConferenceId";
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "https://services.example/Services/FloorPlanService.asmx?wsdl";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.surveyhome);

		// Starting the task before the ListView is configured is fine: onPostExecute runs on the
		// main thread, so it cannot run until onCreate has returned and lv is set.
		new CheckBoothExistsByConferenceId(FloorPlanList.this).execute();

		((TextView)findViewById(R.id.jujamaimage)).setText("Floor Plan List");
		ImageView back = (ImageView)findViewById(R.id.backButton);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {					
				// Same steps as onBackPressed: empty the shared lists, open a fresh HomeScreen and
				// finish this screen.
				mTitle.clear();
				mQuestions.clear();
				Intent intent = new Intent(FloorPlanList.this,HomeScreen.class);
				startActivity(intent);
				finish();
			}
		});

		lv = (ListView)findViewById(android.R.id.list);
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(3);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		lv.setDrawSelectorOnTop(true);

	}

	@Override
	public void onBackPressed() {
		mTitle.clear();
		mQuestions.clear();
		Intent intent = new Intent(FloorPlanList.this,HomeScreen.class);
		startActivity(intent);
		finish();
	}

	/**
	 * First of the two chained tasks: it shows a blocking dialog, asks the service whether the
	 * conference has booths, and then always starts GetFloorPlanList, whether or not the call
	 * succeeded.
	 */
	public class CheckBoothExistsByConferenceId extends AsyncTask<Void,Void,Void>{

		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;
		int propertycount=0;
		public CheckBoothExistsByConferenceId(Context context){
			ctx = context;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(FloorPlanList.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				// The conference id is the fifth entry of AlriraMain.userValues parsed as an int;
				// a non-numeric value throws here, the exception is caught below, and
				// isBoothExists stays false.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1,envelope);

				Object result = envelope.getResponse();
				String res = result.toString().trim();
				// Boolean.parseBoolean gives true only for "true" in any case, so "True" sets the
				// flag, while "1" or "yes" leaves it false.
				if(res.length()>0)
					isBoothExists = Boolean.parseBoolean(res);
				System.out.println("isBoothExists:"+res+": :"+isBoothExists);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void b) {
			dlg.dismiss();
			// Runs after the check's dialog closes, so only one progress dialog is on screen at a
			// time.
			new GetFloorPlanList(getApplicationContext()).execute();
		}
	}

	/**
	 * Second task: it fetches every floor plan row for the conference and rebuilds the shared
	 * lists, then chooses between opening a single plan, showing an empty-result dialog, or
	 * showing the list.
	 */
	public class GetFloorPlanList extends AsyncTask<Void,Void,Bundle>{

		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;
		int propertycount=0;
		public GetFloorPlanList(Context context){
			ctx = context;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(FloorPlanList.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();	
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// The role is always sent as "User".
				request.addProperty("role", "User");
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION,envelope);

				Object result = envelope.getResponse();
				SoapObject response1 = (SoapObject) envelope.bodyIn;
				// Clearing only after the call has returned means a repeated fetch replaces the
				// lists rather than appending, while a call that throws earlier leaves the
				// previous contents in place.
				mTitle.clear();
				mQuestions.clear();
				SoapObject returnObj = (SoapObject) response1.getProperty("GetAllFloorPlanDetailsResult");
				// The rows are taken from the second child of the result, which holds them under
				// NewDataSet.
				SoapObject resultItem = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultItem.getProperty("NewDataSet");
				// Counts only the rows from the service, before the booth search entry may be
				// appended.
				propertycount =returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
					SoapObject persondetails=(SoapObject) returnObj2.getProperty(i);

					// Missing fields become empty strings, so every row adds one item to each list
					// and the two lists stay the same length.
					String title = persondetails.getPropertySafelyAsString("Title","");
					String url = persondetails.getPropertySafelyAsString("UrlPath","");
					
					mTitle.add(title);
					mQuestions.add(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On success the bundle has no "failed" key, and getBoolean then returns false.
				b.putBoolean("failed", true);
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				if(b.getBoolean("failed")) {
					AlertDialog.Builder error = new AlertDialog.Builder(FloorPlanList.this);
					error.setMessage("Unable to load floor plan list. Please check your connection and try again.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
					error.show();
					return;
				}
				// Extra entry that opens the booth/exhibitor search
				if(isBoothExists) {
					// The search entry is only added when at least one plan exists, so it never
					// appears on its own.
					if (mTitle.size() > 0 && mQuestions.size() > 0) {
						mTitle.add("Search BoothNumbers/Exhibitors");
						mQuestions.add("booths@#$");
					}
				}
				
				// Worked cases: one plan and no booths gives size 1 and opens that plan directly;
				// one plan with booths gives size 2 and shows the list; no plans gives size 0,
				// which falls through to the dialog below.
				if(mTitle.size()==1) {
					// Finishing here removes this screen, so backing out of FloorPlan does not
					// land on a list with a single entry.
					finish();
					if(mQuestions.get(0).toString().trim().endsWith(".pdf")) {
						FloorPlan.pdf = "http://docs.google.com/gview?embedded=true&url="+mQuestions.get(0).toString().trim();
					} else {
						FloorPlan.pdf = mQuestions.get(0).toString().trim();
					}
					
					FloorPlan.am_count=0;
					Intent homeAction =new Intent(FloorPlanList.this, FloorPlan.class);
					startActivity(homeAction);
					
				} else if(propertycount<= 1 && mTitle.size() <=1) {
					AlertDialog.Builder error = new AlertDialog.Builder(FloorPlanList.this);
					error.setMessage("No floor plan found");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
					error.show();
				} else {
					// The adapter holds no copy of the data; it reads mTitle and mQuestions on
					// every call.
					lv.setAdapter(new MyScheduleViewadapter(FloorPlanList.this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows one text row per title; a click either opens the booth search or opens the matching
	 * plan, using the same PDF rule as the single-plan case.
	 */
	public class MyScheduleViewadapter extends BaseAdapter {
		/**
		 * Kept as a field, but it is reassigned on every getView call, so it only ever refers to
		 * the row currently being bound.
		 */
		ViewHolder holder;
		private LayoutInflater mInflater;

		public MyScheduleViewadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is determined by the number of titles
		 * in mTitle.
		 *
		 * @see android.widget.ListAdapter#getCount()
		 */
		@Override
		public int getCount() {
			return mTitle.size();
		}

		/**
		 * Since the data comes from an array, just returning the index is
		 * sufficent to get at the data. If we were using a more complex data
		 * structure, we would want to return something else here.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 *
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				// Creates a ViewHolder and store references to the two children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.dashtext = (TextView) convertView.findViewById(R.id.dashtext);
				// Only the name text is used; the count, dash and icon views of the shared row
				// layout are hidden.
				holder.dashtext.setVisibility(View.GONE);
				holder.number = (TextView) convertView.findViewById(R.id.listcount);
				holder.number.setVisibility(View.GONE);
				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				holder.icon.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				holder.text.setText(mTitle.get(position));       	  
				// The listener is set again on every bind so that a recycled row acts on its
				// current position, not on the one it was first created for.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The search entry is recognised by its title text, compared ignoring
						// case, not by its "booths@#$" URL value.
						if(mTitle.get(position).equalsIgnoreCase("Search BoothNumbers/Exhibitors")) {
							FloorPlanSearch.companySearch = "";
							FloorPlanSearch.boothSearch = "";
							startActivity(new Intent(FloorPlanList.this,FloorPlanSearch.class));
						}
						else {
							if(mQuestions.get(position).toString().trim().endsWith(".pdf"))
							{
								FloorPlan.pdf = "http://docs.google.com/gview?embedded=true&url="+mQuestions.get(position).toString().trim();
							}
							else {
								FloorPlan.pdf = mQuestions.get(position).toString().trim();
							}
							FloorPlan.am_count=0;
							Intent homeAction =new Intent(FloorPlanList.this, FloorPlan.class);
							startActivity(homeAction);
						}
					}
				});
			}
			catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Cached in the row's tag so that recycled rows skip repeated findViewById lookups.
		 */
		class ViewHolder {
			TextView text;
			TextView number;
			TextView dashtext;
			ImageView icon;
			RelativeLayout rLayout;
		}
	}
}
