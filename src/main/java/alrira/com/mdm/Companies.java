/*
 * Shows a paged, searchable list of companies fetched from a SOAP web service, plus a footer bar
 * for moving to other screens. Company rows live in static parallel lists, so they outlive this
 * activity, and a new instance reuses them instead of fetching again. CompaniesTask sends the
 * current search criteria and index window, then merges the returned rows into those lists and
 * rebuilds the adapter. onScroll asks for the next window when the end of the list is reached. The
 * advanced-search dialog fills its two spinners with ClassificationTask and ParticipationTask
 * before a new search starts from the first window. clearAll empties the cached rows before
 * leaving for another screen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Companies extends Activity implements OnScrollListener {

	/**
	 * Rebuilt on every finished page load, so the list always reads the latest contents of the
	 * static lists.
	 */
	Viewadapter viewadapter;
	ListView lv;
	String strRes;
	TextView title;
	String fkcomId = "0";
	/**
	 * Spinner data for the advanced-search dialog. Names and ids are index-aligned, and slot 0 is
	 * always "All".
	 */
	ArrayList<String> mClasiName = new ArrayList<String>();
	ArrayList<String> mClasiId = new ArrayList<String>();
	ArrayList<String> mPName = new ArrayList<String>();
	ArrayList<String> mPId = new ArrayList<String>();
	/**
	 * Five index-aligned lists: position i in each describes the same company. They are static, so
	 * they persist across instances of this activity until clearAll runs.
	 */
	static ArrayList<String> mNames = new ArrayList<String>();
	static ArrayList<String> mAddress = new ArrayList<String>();
	static ArrayList<String> mImages = new ArrayList<String>();
	static ArrayList<String> mWebsite = new ArrayList<String>();
	static ArrayList<String> mCompanyId = new ArrayList<String>();

	/**
	 * Inclusive index window sent to the service as startIndex and endIndex. Every new search
	 * resets it to 0..15, and each further page moves it forward by 15.
	 */
	int firstindex = 0;
	/**
	 * Together with firstindex 0, this value marks a fresh search: CompaniesTask then replaces the
	 * cached rows instead of appending to them.
	 */
	int lastindex = 15;
	int propertycount;
	/**
	 * Row to scroll to after the adapter is rebuilt, so the view stays near where the user was.
	 */
	int listPosition = 0;
	/**
	 * Total matches reported by the service. onScroll stops paging once lastindex reaches it.
	 */
	static int totalcount;
	/**
	 * False while a CompaniesTask is running, which keeps onScroll from starting a second page
	 * load at the same time.
	 */
	boolean scrollList = false;
	EditText adv;
	Button advsearch;
	Button search;
	Button search_close;
	String comID;
	ImageLoader imageLoader;
	/**
	 * The participation id and classification name sent to the service. "All" means no filter.
	 */
	private String partici = "All";
	private String classi = "All";
	String advSearchCmpnyName="";
	String advSearchKeyword="";
	
	final private static String NAMESPACE4 = "http://tempuri.org/";
	final private static String URL4 = "https://www.eventservice.example/Services/ParticipationTypeService.asmx?wsdl";
	final private static String SOAP_ACTION4 = "http://tempuri.org/GetAllParticipationTypesForUser";
	final private static String METHOD_NAME4 = "GetAllParticipationTypesForUser";
	final private static String NAMESPACE3 = "http://tempuri.org/";
	final private static String URL3 = "https://www.eventservice.example/Services/ClassificationService.asmx?wsdl";
	final private static String NAMESPACE = "http://tempuri.org/";
	final private static String URL = "https://www.eventservice.example/Services/CompanyService.asmx?wsdl";
	final private static String SOAP_ACTION3 = "http://tempuri.org/getAllClassification";
	final private static String METHOD_NAME3 = "getAllClassification";
	final private static String SOAP_ACTION = "http://tempuri.org/GetAllCompaniesBySearch";
	final private static String METHOD_NAME = "GetAllCompaniesBySearch";
	/**
	 * Spinner picks held in the open dialog. They are copied into partici and classi only when the
	 * dialog's search button is pressed.
	 */
	private String partiName;
	private String classiName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the window raises an
		// error.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.profilesdisplay);
		try {
			new TrackDetails(this, "Companies");
			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Companies");

			Button Profile = (Button) findViewById(R.id.profile);
			Button Meetings = (Button) findViewById(R.id.meetings);
			Button Message = (Button) findViewById(R.id.message);
			Button Agenda = (Button) findViewById(R.id.agenda);
			Button Prospects = (Button) findViewById(R.id.prospectus);
			lv = (ListView) findViewById(android.R.id.list);
			// A one-pixel transparent spacer used as both header and footer. Both count in the
			// ListView's item total, which is why onScroll subtracts 2.
			View v = new View(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackground(new ColorDrawable(getResources().getColor(
						R.color.transp)));
			} else {
				v.setBackgroundColor(getResources().getColor(R.color.transp));
			}
			v.setMinimumHeight(1);
			lv.addHeaderView(v);
			lv.addFooterView(v);
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setOnScrollListener(this);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(5);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));

			Profile.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.profileicon, 0, 0);
			Meetings.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.meetings_icon, 0, 0);
			Message.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.message_icon, 0, 0);
			Agenda.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.agenda_icon, 0, 0);
			Prospects.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.prospects_icon, 0, 0);

			int orange = getResources().getColor(
					R.color.footeroptionselectedbackgroundcolor);
			int darkblue = getResources().getColor(
					R.color.footeroptionunselectedbackgroundcolor);

			// Marks Profile as the current section: the orange "selected" colour goes to Profile,
			// and the other buttons get the unselected colour.
			Profile.setBackgroundColor(orange);
			Meetings.setBackgroundColor(darkblue);
			Message.setBackgroundColor(darkblue);
			Agenda.setBackgroundColor(darkblue);
			Prospects.setBackgroundColor(darkblue);

			// Fetches only when no cached rows exist. Otherwise the rows kept in the static lists
			// are shown again without a network call.
			if (mNames.size() == 0) {
				new CompaniesTask(Companies.this).execute();
			} else {
				lv.setAdapter(new Viewadapter(Companies.this));
			}
			adv = (EditText) findViewById(R.id.searchkey);
			adv.setHint("Enter Company Name");
			adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			adv.setTextColor(getResources().getColor(R.color.fullwhite));
			adv.setSingleLine(true);
			// Pressing the keyboard's search key, or the null action some keyboards send for
			// Enter, runs a name-only search. It resets the paging window and clears the keyword
			// and both filters.
			adv.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| actionId == EditorInfo.IME_NULL) {
						firstindex = 0;
						lastindex = 15;
						advSearchCmpnyName=adv.getEditableText().toString();
						advSearchKeyword="";
						classi="All";
						partici="All";
						new CompaniesTask(Companies.this).execute();
						handled = true;
					}
					return handled;
				}
			});
			search_close = (Button) findViewById(R.id.searchclose);
			search_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					// Slides the field out to the right over 500 ms. The title comes back after
					// the same 500 ms, so the two do not overlap while the field moves.
					TranslateAnimation animation = new TranslateAnimation(0.0f,
							adv.getWidth(), 0.0f, 0.0f);

					animation.setDuration(500);
					adv.setAnimation(animation);
					adv.setVisibility(View.GONE);
					search_close.setVisibility(View.GONE);
					search_close.setAnimation(animation);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							title.setVisibility(View.VISIBLE);
						}
					}, 500);
					
				}
			});

			search = (Button) findViewById(R.id.search);
			search.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The search button works as a toggle. The first tap slides in an empty search
					// field in place of the title, and a tap while the field is visible runs the
					// name search.
					if (adv.getVisibility() != View.VISIBLE) {
						adv.setText("");
						TranslateAnimation animation = new TranslateAnimation(
								adv.getWidth(), 0.0f, 0.0f, 0.0f);
						animation.setDuration(500);
						adv.setAnimation(animation);
						adv.setVisibility(View.VISIBLE);
						title.setVisibility(View.INVISIBLE);
						search_close.setVisibility(View.VISIBLE);
						search_close.setAnimation(animation);
					} else {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
						firstindex = 0;
						lastindex = 15;
						advSearchCmpnyName=adv.getEditableText().toString();
						advSearchKeyword="";
						classi="All";
						partici="All";
						new CompaniesTask(Companies.this).execute();
					}
				}
			});
			advsearch = (Button) findViewById(R.id.advsearch);
			advsearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(Companies.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.advancessearch);
					Spinner classification = (Spinner) dialog.findViewById(R.id.classification);
					Spinner participationtype = (Spinner) dialog.findViewById(R.id.participationtype);
					// Both spinner loads run in the background while the dialog is already
					// showing. Their onPostExecute fills the adapters and restores the previous
					// choice.
					new ClassificationTask(Companies.this, classification).execute();
					new ParticipationTask(Companies.this, participationtype).execute();
					final EditText keyword = (EditText) dialog.findViewById(R.id.keyword);
					final EditText company = (EditText) dialog.findViewById(R.id.company);
					
					company.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
					

					participationtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()

							{
								public void onItemSelected(AdapterView<?> parent,
										View selectedItemView, int position, long id) {

									// Stores the id, not the name: the service filters
									// participation by id, and ParticipationTask restores the
									// selection by looking the id up in mPId.
									partiName=mPId.get(position);

								}

								public void onNothingSelected(AdapterView<?> parentView)

								{
									// required by the interface, nothing to do here
								}

							});
					
					// When clicked through Spinner
					classification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()

							{
								public void onItemSelected(AdapterView<?> parent,
										View selectedItemView, int position, long id) {

									// Stores the name, not the id, because classification is sent
									// by name. ClassificationTask restores the selection by
									// looking it up in mClasiName.
									classiName=mClasiName.get(position);

								}

								public void onNothingSelected(AdapterView<?> parentView)

								{
									// required by the interface, nothing to do here
								}

							});

					ImageView dialogcancel = (ImageView) dialog
							.findViewById(R.id.homeButton);
					dialogcancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							dialog.dismiss();
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
						}
					});

					Button search = (Button) dialog.findViewById(R.id.search);
					Button cancel = (Button) dialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					search.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							advSearchCmpnyName=company.getText().toString();
							advSearchKeyword=keyword.getText().toString();
							firstindex = 0;
							lastindex = 15;
							// If the user never touched a spinner, the filter falls back to "All".
							// listPosition is reset so the new results show from the top.
							partici = partiName != null ? partiName : "All";
							classi = classiName != null ? classiName : "All";
							listPosition = 0;
							dialog.dismiss();
							new CompaniesTask(Companies.this).execute();
						}
					});
					// Copies the dialog's window attributes and widens them to full screen width.
					// The result is applied after show().
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					dialog.show();
					dialog.getWindow().setAttributes(lp);
				}

			});

			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					onBackPressed();
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The cached rows are cleared before leaving, so the next visit to this screen
					// fetches fresh data.
					clearAll();
					startActivity(new Intent(getApplicationContext(), HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			});

			Profile.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					
					clearAll();
					startActivity(new Intent(getApplicationContext(), Profiles.class));
				
				}

			});
			Meetings.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					clearAll();
					startActivity(new Intent(getApplicationContext(),
							Meetings.class));
					
				}
			});
			Message.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					clearAll();
					startActivity(new Intent(getApplicationContext(),
							Messages.class));
					
				}
			});
			Agenda.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					clearAll();
					Intent homeAction = new Intent(getApplicationContext(),
					AgendaOptions.class);
					startActivity(homeAction);
					
				}

			});
			Prospects.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					clearAll();
					startActivity(new Intent(getApplicationContext(),
							Prospects.class));
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Downloads an image and decodes it. It returns null if the connection or read throws an
	 * IOException, or if the bytes cannot be decoded as a bitmap.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);

		} catch (IOException e) {
			e.printStackTrace();
			
		}

		return myBitmap;
	}

	@Override
	public void onBackPressed() {
		clearAll();
		Intent intent = new Intent(getApplicationContext(), Profiles.class);
		startActivity(intent);
	}

	/**
	 * Empties all five company lists together so they stay index-aligned. The spinner lists are
	 * left as they are.
	 */
	void clearAll(){
		mNames.clear();
		mAddress.clear();
		mCompanyId.clear();
		mImages.clear();
		mWebsite.clear();
	

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Load the next page once the end of the list (header and footer included) is reached
		if (view.getAdapter() != null
				&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {

			// Loads the next page only when the list holds exactly lastindex rows (the item total
			// minus the header and footer), the service reports more matches, and no load is
			// running. Example: after the first window 0..15 with 15 rows, totalItemCount is 17
			// and 17 - 2 = 15. With totalcount at 40 the next request covers 16..30, and
			// listPosition becomes 14 so the view returns close to the last visible row.
			if (lastindex == totalItemCount - 2 && totalcount > lastindex
					&& scrollList) {
				firstindex = lastindex + 1;
				lastindex = lastindex + 15;
				listPosition = firstindex - 2;
				new CompaniesTask(Companies.this).execute();
			}
		}
	}
	
	/**
	 * Loads the participation types for the current conference and user into mPName and mPId, then
	 * fills the given spinner with them.
	 */
	class ParticipationTask extends AsyncTask<Void, Void, Bundle> {
		int propertycount = 0;
		String summary;
		Bitmap userImage;
		Spinner spinner;

		public ParticipationTask(Context context, Spinner pType) {
			this.spinner = pType;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {

				SoapObject request = new SoapObject(NAMESPACE4, METHOD_NAME4);
				// userValues index 4 is sent as the conference id and index 16 as the current
				// user's participation id. A non-numeric value throws here, and the catch below
				// then leaves the lists as they were.
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("currentUserParticipationId", Integer.valueOf(AlriraMain.userValues.get(16)));
				System.out.println("currentUserParticipationId :"+AlriraMain.userValues.get(16));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL4).call(SOAP_ACTION4, envelope);

				org.ksoap2.serialization.SoapObject empresult = (org.ksoap2.serialization.SoapObject) envelope.bodyIn;

				org.ksoap2.serialization.SoapObject returnObj = (org.ksoap2.serialization.SoapObject) empresult
						.getProperty("GetAllParticipationTypesForUserResult");

				// Both lists are reset to just "All" before filling. Types are added only when the
				// result has more than one entry, so a single returned type leaves the spinner
				// showing only "All".
				propertycount = returnObj.getPropertyCount();
				mPName.clear();
				mPId.clear();
				mPName.add("All");
				mPId.add("All");
				if(returnObj.getPropertyCount() >1){
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					org.ksoap2.serialization.SoapObject persondetails = (org.ksoap2.serialization.SoapObject) returnObj
							.getProperty(i);

					String name = persondetails.getPropertySafelyAsString(
							"ParticipationName", "");
					String id = persondetails.getPropertySafelyAsString(
							"PKParticipationId", "");

					mPName.add(name);
					mPId.add(id);
				}
				
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			try {

				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						Companies.this, R.layout.spinnerlayout, mPName);
				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(spinnerArrayAdapter);
				// Selects the entry whose id equals the current partici value, so reopening the
				// dialog shows the filter that is in effect.
				int index = mPId.indexOf(partici.trim());
				spinner.setSelection(index,true);

			} catch (Exception e) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Error in retrieving.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}
	}

	/**
	 * Loads the classifications for the current conference into mClasiName and mClasiId, always
	 * with "All" first, then fills the given spinner and selects the current classi.
	 */
	public class ClassificationTask extends AsyncTask<Void, Void, Bundle> {
		String summary;
		Bitmap userImage;
		ProgressDialog dlg;
		private Context ctx;
		private Spinner spinner;

		public ClassificationTask(Context context, Spinner spinner) {
			ctx = context;
			this.spinner = spinner;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();

			try {

				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				// getResponse is read only to fill strRes. The rows themselves are taken from
				// bodyIn under the getAllClassificationResult property.
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope
						.bodyIn;
				strRes = result.toString();
				mClasiId.clear();
				mClasiName.clear();
				mClasiId.add("All");
				mClasiName.add("All");

				SoapObject returnObj = (SoapObject) response
						.getProperty("getAllClassificationResult");
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj
							.getProperty(i);

					String name = persondetails.getPropertySafelyAsString(
							"ClassificationName", "");
					String id = persondetails.getPropertySafelyAsString(
							"PKClassificationId", "");
					mClasiName.add(name);
					mClasiId.add(id);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;

		}

		@Override
		protected void onPostExecute(Bundle b) {

			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					Companies.this, R.layout.spinnerlayout, mClasiName);
			spinnerArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerArrayAdapter);
			int index = mClasiName.indexOf(classi.trim());
			spinner.setSelection(index);
		}
	}

	/**
	 * Fetches one window of companies for the current criteria. The rows are collected in
	 * task-local lists in the background and published to the shared static lists only in
	 * onPostExecute, on the UI thread.
	 */
	public class CompaniesTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		private Context ctx;
		boolean clearFirst = false;
		ArrayList<String> tNames = new ArrayList<String>();
		ArrayList<String> tAddress = new ArrayList<String>();
		ArrayList<String> tImages = new ArrayList<String>();
		ArrayList<String> tWebsite = new ArrayList<String>();
		ArrayList<String> tCompanyId = new ArrayList<String>();

		public CompaniesTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// Blocks paging and shows a modal progress dialog that cannot be dismissed, until
			// onPostExecute runs.
			scrollList = false;
			dlg = new ProgressDialog(Companies.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			
			String addressline1, addressline2, addressline3;
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// userValues index 4 is sent as the conference id and index 0 as the person id.
				// The filters and the paging window come from the activity's fields as they are
				// when the task runs.
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("companyName", advSearchCmpnyName);
				request.addProperty("participationType", partici);
				request.addProperty("alphabet", "");
				request.addProperty("startIndex", firstindex);
				request.addProperty("endIndex", lastindex);
				request.addProperty("classification", classi);
				request.addProperty("keywordserach", advSearchKeyword);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

				SoapPrimitive count = (SoapPrimitive) response
						.getProperty("TotalCount");
				// Stored in the static totalcount, which onScroll compares with lastindex to
				// decide whether more pages exist.
				totalcount = Integer.valueOf(count.toString());
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllCompaniesBySearchResult");
				propertycount = returnObj.getPropertyCount();

				
				// A 0..15 window means a new search, so onPostExecute replaces the cached rows.
				// Any other window is a further page and is appended.
				if (firstindex == 0 && lastindex == 15) {
					clearFirst = true;
				}

					if(propertycount!=0){
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					
					// A failure while parsing one row is logged and the loop goes on to the next
					// row.
					try {
						SoapObject persondetails = (SoapObject) returnObj
								.getProperty(i);

						String username = persondetails
								.getPropertySafelyAsString("CompanyName", "");

						String companyId = persondetails
								.getPropertySafelyAsString("PKCompanyId", "");

						// Values containing "anyType" are treated as empty. City and State get a
						// trailing comma, so City "Pune", State "MH" and Country "India" give
						// "Pune,MH,India".
						if (!persondetails.getPropertySafelyAsString("City", "")
								.contains("anyType")) {
							addressline1 = persondetails.getPropertySafelyAsString(
									"City", "")
									+ ",";
						} else {
							addressline1 = "";
						}
						if (!persondetails.getPropertySafelyAsString("State", "")
								.contains("anyType")) {
							addressline2 = persondetails.getPropertySafelyAsString(
									"State", "")
									+ ",";
						} else {
							addressline2 = "";
						}
						if (!persondetails.getPropertySafelyAsString("Country", "")
								.contains("anyType")) {
							addressline3 = persondetails.getPropertySafelyAsString(
									"Country", "");
						} else {
							addressline3 = "";
						}

						// A part that is only a comma comes from an empty value and is dropped.
						// For example, an empty City gives ",", which trims to length 1 and
						// becomes "".
						if (addressline1.trim().length() == 1) {
							addressline1 = "";
						}
						if (addressline2.trim().length() == 1) {
							addressline2 = "";
						}

						String ImageUrl = persondetails.getPropertySafelyAsString(
								"LogoGuid", "");

						String website = persondetails
								.getPropertySafelyAsString("Website");
						if (!website.contains("anyType")) {
							tWebsite.add(website);
						} else {
							tWebsite.add("");
						}

						tImages.add(ImageUrl);

						tNames.add(username.toString());
						if (addressline2 == null && addressline3 == null) {
							tAddress.add(addressline1.toString() + "");
						} else {
							tAddress.add(addressline1.toString()
									+ addressline2.toString()
									+ addressline3.toString());
						}

						tCompanyId.add(companyId.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;

		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			// Clearing waits until here so the old rows stay visible during a new search.
			if (clearFirst) {
				clearAll();
			}
			mNames.addAll(tNames);
			mAddress.addAll(tAddress);
			mImages.addAll(tImages);
			mWebsite.addAll(tWebsite);
			mCompanyId.addAll(tCompanyId);
			try {
				viewadapter = new Viewadapter(Companies.this);
				lv.setAdapter(viewadapter);
				// The adapter count includes the header and footer. The saved position is applied
				// only when the rebuilt list is long enough to hold it.
				if (lv.getAdapter().getCount() > listPosition) {

					lv.setSelection(listPosition);
				}
				// propertycount is the number of rows in this response, so an empty page,
				// including a later page, shows "No results found."
				if (propertycount == 0) {
					
					AlertDialog.Builder error = new AlertDialog.Builder(Companies.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					error.show();
				}
				// Paging is allowed again only after the adapter was set up without an exception.
				// If the block fails, scrollList stays false.
				scrollList = true;
			} catch (Exception e) {
				Toast.makeText(Companies.this, "Error in retrieving.",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Adapter over the static company lists. Each row shows the name, logo, address and website,
	 * and tapping it opens that company's details.
	 */
	public class Viewadapter extends BaseAdapter {
		ViewHolder holder;

		private LayoutInflater mInflater;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// A new ImageLoader is created, with its cache cleared, every time an adapter is
			// built, and that happens after each page load.
			imageLoader = new ImageLoader(Companies.this);
			imageLoader.clearCache();
			
		}

		public int getCount() {
			// The row count comes from mNames only, so the other four lists must be at least as
			// long at every index.
			return mNames.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Recycled rows reuse their ViewHolder from the view tag instead of looking up the
			// child views again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.companylist, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.next = (TextView) convertView
						.findViewById(R.id.viewednext);

				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(mNames.get(position));
			// Loads the logo for this row into the icon, using the nologo2 drawable as the
			// fallback image.
			imageLoader
			.DisplayImage_video(
					mImages
							.get(position),
			Companies.this, holder.icon,R.drawable.nologo2);
			holder.number.setText(mAddress.get(position));
			holder.next.setText(mWebsite.get(position));

			int slate = getResources().getColor(R.color.slate);
			int blue = getResources().getColor(R.color.blue); 

			holder.number.setTextColor(slate);
			holder.next.setTextColor(blue);
			try {
				holder.next.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						String site = mWebsite.get(position).replaceAll(
								"http://", "");
						Companieshow.heading = "Company";
						Companieshow.url = site.startsWith("https://") ? site : "http://" + site;

						Intent intent = new Intent(getApplicationContext(),
								Companieshow.class);
						startActivity(intent);

					}
				});

				// Listeners are set again on every bind, so a recycled row always acts on its
				// current position and not the one it was first created for.
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						fkcomId = mCompanyId.get(position);
						CompnayProfile.removePros = false;
						CompnayProfile.companyId = mCompanyId.get(position);
						
						// Sets the static CompnayProfile fields first, then starts the details
						// lookup for the tapped company with the arguments false and 0.
						new GetCompanyDetailsByIdTask(Companies.this, mCompanyId.get(position),false,0).execute();
					}
				});

			} catch (Exception e) {
			}

			return convertView;
		}

		/**
		 * Holds a row's child views so they are looked up once per inflated row.
		 */
		class ViewHolder {
			TextView text;
			TextView number;
			TextView next;
			ImageView icon;
		}
	}

}
