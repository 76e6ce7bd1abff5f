/*
 * Fetches the current conference's list of names and image URLs from a SOAP web service and shows
 * them as a list of logo rows. onCreate sets up the list and starts GetSurveyList, which shows a
 * blocking progress dialog, fills the shared lists mTitle and mImageurl on a background thread and
 * then hands them to MyScheduleViewadapter on the UI thread. The task's propertycount decides
 * whether a "No results found" alert appears. Tapping a row sets Agenda's static fields and opens
 * Agenda. Back, from the button or the device key, clears the lists and returns to HomeScreen.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShowConferences extends Activity {
	ListView lv;
	ImageLoader imageLoader;
	LinearLayout companyImagesView;

	/**
	 * Parallel lists read by position: doInBackground adds to mTitle and mImageurl together, so
	 * index i in both refers to the same conference row.
	 */
	ArrayList<String> mId = new ArrayList<String>();
	ArrayList<String> mTitle = new ArrayList<String>();
	ArrayList<String> mImageurl = new ArrayList<String>();

	/**
	 * Raw response text, used only for the printed log.
	 */
	String strRes;

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.service-host.example/services/agendaservice.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetConferenceNames_V2";
	private static final String METHOD_NAME = "GetConferenceNames_V2";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.surveyhome);
		try {
			TextView pagetitle = (TextView) findViewById(R.id.jujamaimage);
			pagetitle.setText("Conference List");
			ImageView back = (ImageView) findViewById(R.id.backButton);
			back.setOnClickListener(new View.OnClickListener() {

				// Clears the shared lists before leaving, then starts HomeScreen as a new activity
				// and finishes this one.
				public void onClick(View v) {
					mId.clear();
					mTitle.clear();
					mImageurl.clear();
					Intent homeAction = new Intent(ShowConferences.this,
							HomeScreen.class);
					startActivity(homeAction);
					finish();
				}

			});

			lv = (ListView) findViewById(android.R.id.list);
			// A transparent cache hint keeps scrolling from painting the default background over
			// the gray list colour.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setPadding(0, 0, 0, 10);
			lv.setDrawSelectorOnTop(true);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			// Started only after lv is assigned, because onPostExecute sets its adapter on lv.
			new GetSurveyList(getApplicationContext()).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Does not call super; this activity ends itself with finish() after starting HomeScreen, the
	 * same path as the on-screen back button.
	 */
	public void onBackPressed() {
		mId.clear();
		mTitle.clear();
		mImageurl.clear();
		Intent homeAction = new Intent(ShowConferences.this,
				HomeScreen.class);
		startActivity(homeAction);
		finish();
	}

	/**
	 * The returned Bundle is always empty; results reach the UI through the outer lists and
	 * propertycount instead.
	 */
	public class GetSurveyList extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg;
		/**
		 * Stays 0 when anything before the row count throws, so a failed request shows the same
		 * "No results found" alert as an empty result.
		 */
		int propertycount = 0;

		public GetSurveyList(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = new ProgressDialog(ShowConferences.this);
			dlg.setCanceledOnTouchOutside(false);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				SoapObject request;
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				// The conference id is element 4 of AlriraMain.userValues, parsed as an integer; a
				// non-numeric value throws and skips the whole fetch.
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110);
				// Makes ksoap2 build the request in the form .NET ASMX services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				System.out.println("strRes :" + strRes);

				// Walks the result to its second child and then to NewDataSet, whose children are
				// one row per conference; a missing level throws and skips the rest of the parse.
				SoapObject returnObj2 = (SoapObject) ((SoapObject) ((SoapObject) response
						.getProperty("GetConferenceNames_V2Result"))
						.getProperty(1)).getProperty("NewDataSet");

				propertycount = returnObj2.getPropertyCount();
				System.out.println("propertycount :" + propertycount);
				// Cleared just before filling so a repeated fetch does not append duplicates; on
				// an earlier failure the old contents remain.
				mId.clear();
				mTitle.clear();
				mImageurl.clear();
				// With three rows in NewDataSet, propertycount is 3 and both lists end with three
				// entries in row order.
				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2
							.getProperty(i);
					String Title = persondetails
							.getPropertySafelyAsString("ConferenceName");
					String imageUrl = persondetails
							.getPropertySafelyAsString("ImageUrl");
					mTitle.add(Title);
					mImageurl.add(imageUrl);
					System.out.println("Title :" + Title);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();

			try {
				// Set even when nothing was parsed, so the list shows the current contents of
				// mTitle.
				lv.setAdapter(new MyScheduleViewadapter(ShowConferences.this));
				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(
							ShowConferences.this);
					error.setMessage("No results found");
					error.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					error.show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(ShowConferences.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Reads the outer lists at bind time, so the row count is whatever mTitle holds when the list
	 * asks.
	 */
	public class MyScheduleViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		String separatorValue = "";

		ViewHolder holder;
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public MyScheduleViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);

			// Each new adapter makes a fresh ImageLoader and clears its cache, so each fetch loads
			// logos again.
			imageLoader = new ImageLoader(ShowConferences.this);
			imageLoader.clearCache();
		}

		class ViewHolder {
			TextView text;
			TextView type;
			TextView number;
			ImageView arrow;
			ImageView addedToSchedule;
			TextView separator;
			RelativeLayout rLayout;
		}

		@Override
		public int getCount() {
			return mTitle.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
 
			View view = convertView;
			// Inflates and styles a row only when no recycled view is offered; a recycled row
			// already carries its holder in its tag.
			if (view == null) {
				view = mInflater.inflate(R.layout.companylist, null);
				holder = new ViewHolder();
				holder.addedToSchedule = (ImageView) view
						.findViewById(R.id.viewedimage);
				holder.addedToSchedule.setMaxHeight(30);
				holder.text = (TextView) view.findViewById(R.id.viewedname);
				holder.text.setPadding(0, 15, 0, 0);
				holder.text.setTextColor(Color.BLACK);
				holder.text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				holder.number = (TextView) view
						.findViewById(R.id.viewednameandstate);
				holder.number.setTextColor(Color.BLACK);
				// Only the name and the image are visible in each row; the number and type views
				// stay hidden.
				holder.number.setVisibility(View.GONE);
				holder.type = (TextView) view.findViewById(R.id.viewednext);
				holder.type.setTextColor(Color.BLACK);
				holder.type.setVisibility(View.GONE);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			try {
				holder.text.setText(mTitle.get(position));
				imageLoader.DisplayImage_video(mImageurl.get(position),
						ShowConferences.this, holder.addedToSchedule,
						R.drawable.nologo);
				// The listener is attached on every bind so a recycled row opens the conference at
				// its current position, not the one it first showed.
				view.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Agenda's static fields are set before it starts; this activity stays
						// open, so back from Agenda returns here.
						Agenda.cmgfrm = "conferences";
						Agenda.conferenceName = mTitle.get(position);
						Intent homeAction = new Intent(ShowConferences.this,
								Agenda.class);
						startActivity(homeAction);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}

}
