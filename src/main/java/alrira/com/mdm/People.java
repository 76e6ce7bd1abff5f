/*
 * Shows a paged list of conference people fetched from a SOAP service, with a quick name search,
 * an advanced search dialog and a participation-type filter. Each load runs a PeopleTask that
 * sends the current search strings, the filter and the firstindex/lastindex window. The task
 * parses the reply into task-local lists off the UI thread, then on the UI thread merges them into
 * the activity's lists and rebuilds the adapter that reads them. A search resets the window to
 * 0–15 so the task replaces the list, while scrolling to the end moves the window forward by 15 so
 * the next task appends. ParticipationTask fills the filter spinner's parallel name and id lists.
 */
package alrira.com.mdm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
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
import android.widget.AdapterView.OnItemSelectedListener;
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
import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is also its own scroll listener, and onScroll is what triggers every page load
 * after the first.
 */
public class People extends Activity implements OnScrollListener 
{
	/**
	 * Static, and replaced by a new adapter after every completed load.
	 */
	static Viewadapter viewadapter;
	/**
	 * These seven parallel lists hold one entry per shown row at the same index; the adapter reads
	 * them, and each load either appends to all of them or clears and refills all of them.
	 */
	ArrayList<String> mNames = new ArrayList<String>();
	ArrayList<String> mAddress = new ArrayList<String>();
	ArrayList<String> mImages = new ArrayList<String>();
	ArrayList<String> mJobTitle = new ArrayList<String>();
	ArrayList<String> mPersonIds = new ArrayList<String>();
	ArrayList<String> mCompanyIds = new ArrayList<String>();
	ArrayList<String> mCompanyNames = new ArrayList<String>();
	static String companyId;
	static String userId;
	static String conferenceId;
	TextView title;
	ImageLoader imageLoader;
	ListView lv;
	/**
	 * Total number of rows the service reports for the current search, parsed from totalCount;
	 * onScroll only asks for another page while this exceeds lastindex.
	 */
	static int check_propertyCount;
	String strRes;
	Button search,search_close;
	EditText adv;
	String fkconfid;
	String fknameid;
	String partiName;
	static String comingfrom="";
	/**
	 * Row count of the last people reply; PeopleTask sets it and onPostExecute shows the No
	 * results dialog when it is 0.
	 */
	int propertycount;
	int exception=0;
	/**
	 * Window of rows sent as startIndex and endIndex; the pair 0 and 15 marks a first page, which
	 * PeopleTask treats as a fresh search.
	 */
	int firstindex=0;
	int lastindex=15;
	int local_peoplecount=0;
	int ProsClicked=0;
	/**
	 * Participation type names and ids kept at matching indexes, with "All" at index 0 in both, so
	 * a spinner position maps straight to an id.
	 */
	ArrayList<String> mPName = new ArrayList<String>();
	ArrayList<String> mPId = new ArrayList<String>();
	/**
	 * Static, so the chosen participation filter carries over into later instances of this screen;
	 * "All" means no filter.
	 */
	static String partici="All";
	String fkcomId="0";
	/**
	 * Sent to the service as contextParam; the value "whoviewedme" also stops the advanced search
	 * from changing the title.
	 */
	static String contextParam="";
	/**
	 * Static text shown in the title bar when the screen is created.
	 */
	protected static String titleName;
	
	/**
	 * The first group of constants addresses the people list call, the second group the
	 * participation type list call.
	 */
	private static final String URL = "https://www.eventservices.example/Services/PeopleService.asmx?wsdl";
	private static final String URL2 = "https://www.eventservices.example/Services/ParticipationTypeService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "GetAllPeople_V2";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllPeople_V2";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String METHOD_NAME2 = "GetAllParticipationTypesForUser";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetAllParticipationTypesForUser";
	
	
	String advSearchCmpnyName="";
	String advSearchKeyword="";
	String advSearchPersonName="";
	/**
	 * Row the list is scrolled to after the adapter is rebuilt: 0 after a search, firstindex-2
	 * after a page load.
	 */
	int listPosition=0;
	/**
	 * False while a PeopleTask is running, so onScroll cannot start a second load of the same
	 * page; onPostExecute sets it back to true.
	 */
	boolean scrollList=false;


	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.profilesdisplay);
		try
		{
			Button Profile = (Button)findViewById(R.id.profile);
			Button Meetings = (Button)findViewById(R.id.meetings);
			Button Message = (Button)findViewById(R.id.message);
			Button Agenda = (Button)findViewById(R.id.agenda);
			Button Prospects = (Button)findViewById(R.id.prospectus);
			// Marks the Profile tab of the footer as the selected one.
			int red=this.getResources().getColor(R.color.footeroptionselectedbackgroundcolor);
			Profile.setBackgroundColor(red);

			TrackDetails td=new TrackDetails(People.this, "People");

			title = (TextView)findViewById(R.id.jujamatitle);
			title.setText(titleName);
			adv = (EditText)findViewById(R.id.searchkey);
			adv.setHint("Enter Person Name");
			// Shows a search key on the keyboard so that onEditorAction fires with
			// IME_ACTION_SEARCH.
			adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			adv.setTextColor(getResources().getColor(R.color.fullwhite));
			adv.setSingleLine(true);
			adv.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					boolean handled = false;
					
					InputMethodManager imm = (InputMethodManager)People.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					// The keyboard is hidden on every editor action, but only these three action
					// values start a search.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| actionId == EditorInfo.IME_NULL
							|| actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {

						handled = true;
						// A quick search clears the company and keyword terms but keeps partici,
						// so the participation filter still applies; resetting the window to 0 and
						// 15 makes the task replace the list.
						advSearchCmpnyName="";
						advSearchKeyword="";
						advSearchPersonName=adv.getEditableText().toString();
						firstindex=0;
						lastindex=15;
						listPosition=0;
						new PeopleTask(People.this).execute();
					}
					return handled;
				}
			});
			search_close = (Button)findViewById(R.id.searchclose);
			search_close.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					InputMethodManager imm = (InputMethodManager)People.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					// Slides the field out to the right by its own width over 500 ms.
					TranslateAnimation animation = new TranslateAnimation( 0.0f, adv.getWidth(), 0.0f, 0.0f);
					animation.setDuration(500);
					adv.setAnimation(animation);
					adv.setVisibility(View.GONE);
					search_close.setVisibility(View.GONE);
					search_close.setAnimation(animation);

					// The title comes back after the same 500 ms, so it appears only once the
					// field has slid away.
					Handler handler = new Handler(); 
					handler.postDelayed(new Runnable() { 
						@Override
						public void run() { 
							title.setVisibility(View.VISIBLE);
						} 
					}, 500); 
				}   
			});
			search = (Button)findViewById(R.id.search);
			search.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// First press reveals an empty search field in place of the title; a press
					// while it is visible runs the same reset-and-search as the keyboard action.
					if(adv.getVisibility()!=View.VISIBLE)
					{
						adv.setText("");
						TranslateAnimation animation = new TranslateAnimation(adv.getWidth(), 0.0f, 0.0f, 0.0f);
						animation.setDuration(500);
						adv.setAnimation(animation);
						adv.setVisibility(View.VISIBLE);

						title.setVisibility(View.INVISIBLE);
						search_close.setVisibility(View.VISIBLE);
						search_close.setAnimation(animation);
					}
					else
					{
						InputMethodManager imm = (InputMethodManager)People.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
						advSearchCmpnyName="";
						advSearchKeyword="";
						advSearchPersonName=adv.getEditableText().toString();
						firstindex=0;
						lastindex=15;
						listPosition=0;
						new PeopleTask(People.this).execute();
					}
				}
			});

			lv = (ListView) findViewById(android.R.id.list);
			// A 1 px transparent view is added as both header and footer; these add two rows to
			// the ListView's item count, which onScroll allows for by comparing against
			// totalItemCount-2.
			View v = new View(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
			{
				v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
			} 
			else 
			{
				v.setBackgroundColor(getResources().getColor(R.color.transp));
			}
			v.setMinimumHeight(1);
			lv.addHeaderView(v);
			lv.addFooterView(v);

			lv.setSmoothScrollbarEnabled(true);
			lv.requestLayout();
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setOnScrollListener(this);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(5);
			lv.setOnScrollListener(this);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			// First load uses whatever filter and context the static fields hold, with the window
			// at 0 and 15, so it is a fresh search.
			new PeopleTask(People.this).execute();

			ImageView backButton = (ImageView)findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() 
			{ 
				@Override
				public void onClick(View arg0) 
				{
					onBackPressed();
				}
			});
			Button advsearch = (Button)findViewById(R.id.advsearch);
			advsearch.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					final Dialog dialog = new Dialog(People.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.peopleadvancedsearch);
					final Spinner participationtype = (Spinner)dialog.findViewById(R.id.participationtype);
					// Fills the spinner in the background while the dialog is being built;
					// partiName is set only once a spinner item is selected.
					new ParticipationTask(People.this, participationtype).execute();

					final EditText keyword = (EditText)dialog.findViewById(R.id.keyword);

					final EditText company = (EditText)dialog.findViewById(R.id.company);
					final EditText name = (EditText)dialog.findViewById(R.id.name);
					company.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					name.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
					participationtype.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,View selectedItemView, int position, long id) {
							// Stores the id, not the display name, so position 0 gives "All".
							partiName = mPId.get(position);

						}
						@Override
						public void onNothingSelected(AdapterView<?> parentView){
						}

					});

					ImageView dialogcancel = (ImageView)dialog.findViewById(R.id.homeButton);
					dialogcancel.setOnClickListener(new OnClickListener() 
					{ 
						@Override
						public void onClick(View arg0)
						{
							dialog.dismiss();
							InputMethodManager imm = (InputMethodManager)People.this.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
						}
					});
					Button search = (Button)dialog.findViewById(R.id.search);
					Button cancel = (Button)dialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							dialog.dismiss();
						}
					});
					search.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Copies all three fields and the chosen participation id, and resets
							// the window so the result replaces the list.
							advSearchPersonName=name.getText().toString();
							advSearchCmpnyName=company.getText().toString();
							advSearchKeyword=keyword.getText().toString();
							firstindex=0;
							lastindex=15;
							partici=partiName;
							listPosition=0;
							dialog.dismiss();
							// index <= 0 covers both "All" at position 0 and -1 for an id not in
							// the list; either way the title falls back to "People".
							int index = mPId.indexOf(partici);
							if(!contextParam.equalsIgnoreCase("whoviewedme"))
							{
								if(index <= 0)
								{
									People.this.title.setText("People");
								}
								else
								{
									People.this.title.setText(mPName.get(index));
								}	

							}
							new PeopleTask(People.this).execute();

						}
					});
					// Copies the dialog's current attributes so only the width changes, then
					// applies them once the dialog is shown.
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					dialog.show();
					dialog.getWindow().setAttributes(lp);

				}

			});

			ImageView homeButton = (ImageView)findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() 
			{ 
				@Override
				public void onClick(View arg0) 
				{
					// Home finishes this screen as well, so back from HomeScreen does not return
					// here; the footer tabs below only clear the data and start the next screen.
					clearAllValues();
					advSearchCmpnyName="";
					advSearchKeyword="";
					advSearchPersonName="";
					finish();
					startActivity(new Intent(getApplicationContext(), HomeScreen.class));
				}
			});
			Profile.setOnClickListener(new OnClickListener() 
			{ 
				@Override
				public void onClick(View arg0) 
				{
					// Each footer tab empties the row lists and search state before leaving.
					clearAllValues();
					startActivity(new Intent(getApplicationContext(), Profiles.class));
				}
			});

			Meetings.setOnClickListener(new OnClickListener() 
			{ 
				@Override
				public void onClick(View arg0) 
				{
					clearAllValues();
					startActivity(new Intent(getApplicationContext(), Meetings.class));
				}
			});
			Message.setOnClickListener(new OnClickListener() 
			{ 
				@Override
				public void onClick(View arg0) 
				{
					clearAllValues();
					startActivity(new Intent(getApplicationContext(), Messages.class));
				}
			});
			Agenda.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					clearAllValues();
					Intent homeAction = new Intent(getApplicationContext(), AgendaOptions.class);
					startActivity(homeAction);
				}
			});
			Prospects.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					clearAllValues();
					startActivity(new Intent(getApplicationContext(), Prospects.class));
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Blocking download; returns null on an IOException or when the data cannot be decoded as an
	 * image, so it must be called off the main thread.
	 */
	public static Bitmap getBitmapFromURL(String src)
	{
		Bitmap bitmap=null;
		try
		{
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			bitmap=null;
		}
		return bitmap;
	}

	/**
	 * Loads the participation types for the spinner given to the constructor behind a progress
	 * dialog that cannot be cancelled.
	 */
	class ParticipationTask extends AsyncTask<Void, Void, Bundle> 
	{
		Bitmap userImage;
		String summary;
		Spinner spinner;
		ProgressDialog dlg;
		/**
		 * This field hides the activity's propertycount, so loading types never affects the No
		 * results check.
		 */
		int propertycount = 0;
		private Context ctx;
		ParticipationTask(Context context, Spinner pType) 
		{
			spinner = pType;
			this.ctx = context;

		}
		@Override
		protected void onPreExecute() 
		{
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);

			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@Override
		protected Bundle doInBackground(Void... params) 
		{
			// The returned Bundle stays empty; results reach onPostExecute through the activity's
			// mPName and mPId lists.
			Bundle b = new  Bundle();
			try
			{
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				request.addProperty("fkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("currentUserParticipationId", Integer.valueOf(AlriraMain.userValues.get(16)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				SoapObject _response = (SoapObject) envelope.bodyIn;
				SoapObject returnObj = ((SoapObject) _response.getProperty("GetAllParticipationTypesForUserResult"));
				propertycount = returnObj.getPropertyCount();
				// Rebuilt on each call with "All" first, so spinner positions stay aligned with
				// mPId.
				mPName.clear();
				mPId.clear();
				mPName.add("All");
				mPId.add("All");
				// Types are added only when the reply has more than one entry; with exactly one,
				// the spinner offers only "All".
				if(returnObj.getPropertyCount() > 1)
				{
					for(int i = 0; i < returnObj.getPropertyCount(); i++)
					{
						SoapObject persondetails = (SoapObject) returnObj.getProperty(i);
						String name = persondetails.getPropertySafelyAsString("ParticipationName","");
						String id = persondetails.getPropertySafelyAsString("PKParticipationId","");
						mPName.add(name);
						mPId.add(id);
					}
				}
			}
			catch (Exception e) 
			{ 	
				e.printStackTrace();
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b) 
		{
			dlg.dismiss();
			try 
			{
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(People.this, R.layout.spinnerlayout, mPName);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(spinnerArrayAdapter);
				// Preselects the filter that is currently applied, so reopening the dialog shows
				// it.
				int index = mPId.indexOf(partici.trim());
				spinner.setSelection(index, true);
			}
			catch (Exception e) 
			{
				Toast toast = Toast.makeText(getApplicationContext(), "Error in retrieving.",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/**
	 * Fetches one window of people for the current search and merges it into the list; the same
	 * task serves first loads, searches and scroll paging.
	 */
	public class PeopleTask extends AsyncTask<Void, Void, Bundle>
	{
		Bitmap userImage;
		String addressline1,addressline2,addressline3;
		String lookingfor;
		String profiledescp;
		ProgressDialog dlg;
		/**
		 * Set in doInBackground when the window is 0 and 15; tells onPostExecute to clear the
		 * current rows before merging.
		 */
		boolean freshSearch=false;
		/**
		 * Task-local lists shadow the activity's lists; they are filled on the background thread
		 * and merged on the UI thread in onPostExecute, so the adapter never reads a list while it
		 * is being filled.
		 */
		ArrayList<String> mNames = new ArrayList<String>();
		ArrayList<String> mAddress = new ArrayList<String>();
		ArrayList<String> mImages = new ArrayList<String>();
		ArrayList<String> mJobTitle = new ArrayList<String>();
		ArrayList<String> mPersonIds = new ArrayList<String>();
		ArrayList<String> mCompanyIds = new ArrayList<String>();
		ArrayList<String> mCompanyNames = new ArrayList<String>();
		private Context ctx;
		public PeopleTask(Context context)
		{
			this.ctx = context;
		}
		@Override
		protected void onPreExecute() 
		{
			// Blocks onScroll from starting another load until this one finishes.
			scrollList=false;
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@Override
		protected Bundle doInBackground(Void... params) 
		{
			Bundle b = new  Bundle();
			try
			{

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// userValues entries 0, 4 and 16 are parsed as integers; a non-numeric value
				// throws, the outer catch prints it, and no rows are added.
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("personName", advSearchPersonName);
				request.addProperty("companyName", advSearchCmpnyName);
				request.addProperty("participationType", partici);
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				// The window and search fields are read here on the background thread, at the
				// moment the request is built.
				request.addProperty("startIndex", firstindex);
				request.addProperty("endIndex", lastindex);
				request.addProperty("keyword", advSearchKeyword);
				request.addProperty("currentUserParticipationId",Integer.valueOf(AlriraMain.userValues.get(16)));
				request.addProperty("updatesFrom","");
				request.addProperty("contextParam",contextParam);
				request.addProperty("tagId",-1);
				request.addProperty("orderby","LastName,FirstName");
				request.addProperty("alphabet","");

				System.out.println("people task :::"+AlriraMain.userValues.get(0)+"::"+AlriraMain.userValues.get(4)+"::"+AlriraMain.userValues.get(16)+"::"+firstindex+"::"+lastindex+"::"+advSearchPersonName+"::"+advSearchCmpnyName+"::"+advSearchKeyword+"::"+partici+"::"+contextParam);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject _response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();


				// A fresh search (first page) replaces the current list
				if(firstindex == 0 && lastindex==15)
				{
					freshSearch=true;
				}
				// totalCount comes from the response body; a missing or non-numeric value throws
				// and skips all row parsing.
				check_propertyCount=Integer.valueOf(((SoapPrimitive)_response.getProperty("totalCount")).toString());
				SoapObject returnObj = ((SoapObject) _response.getProperty("GetAllPeople_V2Result"));

				// When totalCount is 0, propertycount is forced to 0 so onPostExecute shows No
				// results.
				if(check_propertyCount!=0)
				{
					propertycount = returnObj.getPropertyCount();
					if(propertycount!=0)
					{

						for(int j=0; j < returnObj.getPropertyCount(); j++)
						{
							// Each person is parsed in its own try, so a failing entry prints its
							// trace and parsing continues with the next one.
							try
							{
								SoapObject persondetails = (SoapObject) returnObj.getProperty(j);
								String username = persondetails.getPropertySafelyAsString("PersonName","");
								String companyname = persondetails.getPropertySafelyAsString("CompanyName","");

								// Any value whose text contains "anyType" is stored as an empty
								// string.
								if(!companyname.contains("anyType"))
									mCompanyNames.add(companyname);
								else
									mCompanyNames.add("");


								if(!persondetails.getPropertySafelyAsString("City","").contains("anyType"))
									addressline1 = persondetails.getPropertySafelyAsString("City","") + ",";
								else
									addressline1 = "";

								if(!persondetails.getPropertySafelyAsString("State","").contains("anyType"))
									addressline2 = persondetails.getPropertySafelyAsString("State","") + ",";
								else
									addressline2 = "";

								if(!persondetails.getPropertySafelyAsString("Country","").contains("anyType"))
									addressline3 = persondetails.getPropertySafelyAsString("Country","");
								else
									addressline3 = "";

								// A blank City gives ",", whose trimmed length is 1, so it is
								// reset to "" rather than left as a lone comma.
								if(addressline1.trim().length()==1)
									addressline1="";
								if(addressline2.trim().length()==1)
									addressline2="";




								String personIds = persondetails.getPropertySafelyAsString("PKPersonId","");
								String companyIds = persondetails.getPropertySafelyAsString("FKCompanyId","");
								String ImageUrl = persondetails.getPropertySafelyAsString("PhotoGuid","");

								// The PhotoGuid text is passed unchanged to
								// ImageLoader.DisplayImage as the image source.
								mImages.add(ImageUrl);

								mNames.add(username.toString());
								// mAddress receives only the country text for each person.
								if(addressline3!=null)
									mAddress.add(addressline3.toString());
								else
									mAddress.add("");

								mPersonIds.add(personIds.toString());
								mCompanyIds.add(companyIds);


								String jobTitle = persondetails.getPropertySafelyAsString("JobTitle","");
								if(!jobTitle.contains("anyType"))
									mJobTitle.add(jobTitle);
								else
									mJobTitle.add("");

							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				else
				{
					propertycount=0;
				}
			}
			catch (Exception e) 
			{ 	
				e.printStackTrace();
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b) 
		{
			dlg.dismiss();
			// clearAllValues also blanks the search strings and resets the window to 0 and 15;
			// paged loads skip this and append.
			if(freshSearch)
				clearAllValues();
			People.this.mNames.addAll(mNames);
			People.this.mAddress.addAll(mAddress);
			People.this.mImages.addAll(mImages);
			People.this.mJobTitle.addAll(mJobTitle);
			People.this.mPersonIds.addAll(mPersonIds);
			People.this.mCompanyIds.addAll(mCompanyIds);
			People.this.mCompanyNames.addAll(mCompanyNames);
			try 
			{
				// A new adapter is built on every load, which also recreates the ImageLoader and
				// clears its cache.
				viewadapter = new Viewadapter(People.this);
				lv.setAdapter(viewadapter);
				// The ListView adapter count includes the header and footer rows, so it is two
				// more than the data rows.
				if(lv.getAdapter().getCount()>=listPosition)
					lv.setSelection(listPosition);

				// propertycount 0 comes from a totalCount of 0 or an empty result element.
				if(propertycount==0)
				{
					AlertDialog.Builder error = new AlertDialog.Builder(People.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							arg0.dismiss();
						}
					});
					error.show();
				}
				// Paging is enabled again only after the new rows are in place.
				scrollList=true;
			}
			catch (Exception e) 
			{
				Toast toast = Toast.makeText(getApplicationContext(), "Error in retrieving.",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
	@Override
	public void onBackPressed() 
	{
		// Back clears the list and search state, finishes this screen and opens Profiles.
		clearAllValues();
		advSearchCmpnyName="";
		advSearchKeyword="";
		advSearchPersonName="";
		finish();
		Intent intent = new Intent(getApplicationContext(), Profiles.class);
		startActivity(intent);

	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Each notice shows only when its Requestmeeting count is set and not "0", and its OK
		// button blanks the count so the notice appears once.
		if(Requestmeeting.requestcount!=null && !Requestmeeting.requestcount.equals("") && !Requestmeeting.requestcount.equals("0"))
		{
			AlertDialog.Builder error = new AlertDialog.Builder(People.this);
			error.setMessage("You have already requested this person for a meeting, but you have not received any confirmation.Please be patient.");
			error.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
					arg0.dismiss();
					Requestmeeting.requestcount = ""; 
				}
			});
			error.show();	
		}
		if(Requestmeeting.receivedcount!=null && !Requestmeeting.receivedcount.equals("") && !Requestmeeting.receivedcount.equals("0"))
		{
			AlertDialog.Builder error = new AlertDialog.Builder(People.this);
			error.setMessage("You already received a request from this person, please respond to the request.");
			error.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
					arg0.dismiss();
					Requestmeeting.receivedcount = ""; 
				}
			});
			error.show();	
		}
	}
	/**
	 * Empties the seven row lists, blanks the three search strings and resets the window to 0 and
	 * 15; partici, listPosition and the participation lists are left unchanged.
	 */
	void clearAllValues()
	{
		mNames.clear();
		mAddress.clear();
		mPersonIds.clear();
		mCompanyNames.clear();
		mCompanyIds.clear();
		mJobTitle.clear();
		mImages.clear();
		advSearchCmpnyName="";
		advSearchKeyword="";
		advSearchPersonName=""; 
		firstindex=0;
		lastindex=15;
	}
	public class Viewadapter extends BaseAdapter 
	{

		/**
		 * One holder field is reused and reassigned on every getView call.
		 */
		ViewHolder holder;
		private LayoutInflater mInflater;
		public Viewadapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
			// Every adapter gets a fresh ImageLoader with its cache cleared.
			imageLoader=new ImageLoader(People.this);
			imageLoader.clearCache();
		}

		@Override
		public int getCount() {
			// Row count comes from mNames; the other row lists are read at the same positions.
			return mNames.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			// Inflates a row only when none is recycled, and caches its child views in the tag so
			// recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.companylist, null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.next = (TextView) convertView.findViewById(R.id.viewednext);
				holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
				convertView.setTag(holder);

			} else 
			{
				holder = (ViewHolder) convertView.getTag();
			}

			try
			{
				holder.text.setText(mNames.get(position));
				holder.text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				imageLoader.DisplayImage(mImages.get(position),People.this, holder.icon);
				holder.number.setText(mCompanyNames.get(position));
				holder.next.setText(mAddress.get(position));
				// Tapping the name or the row starts GetPersonDetailsTask for that person's id;
				// tapping the company line starts GetCompanyDetailsByIdTask instead.
				holder.text.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						fknameid = mPersonIds.get(position);

						fkconfid = AlriraMain.userValues.get(4);

						PeopleDescription.removePros=false;
						PeopleDescription.fknameid=mPersonIds.get(position);
						new GetPersonDetailsTask(People.this,mPersonIds.get(position),1).execute();


					}
				});
				holder.number.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						// Records the company id in CompnayProfile.companyId before starting the
						// company details task.
						fkcomId = mCompanyIds.get(position);
						PeopleDescription.removePros=false;
						CompnayProfile.companyId=mCompanyIds.get(position);
						new GetCompanyDetailsByIdTask(People.this,mCompanyIds.get(position),false,4).execute();
					}
				});

				convertView.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						fknameid = mPersonIds.get(position);

						fkconfid = AlriraMain.userValues.get(4);
						PeopleDescription.removePros=false;
						PeopleDescription.fknameid=mPersonIds.get(position);
						new GetPersonDetailsTask(People.this,mPersonIds.get(position),1).execute();
					}
				});
			}
			catch(Exception e)
			{

			}
			return convertView;
		}
		class ViewHolder
		{
			TextView text;
			ImageView icon;
			TextView number;
			TextView next;
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) 
	{
		System.out.println("people :fvi:"+firstVisibleItem+":vic:"+visibleItemCount+":tic:"+totalItemCount+":cpc:"+check_propertyCount+":li:"+lastindex+":fi:"+firstindex+":scroll:"+scrollList);
		// No adapter is set before the first load completes, so scroll events are ignored until
		// then.
		if (view.getAdapter() == null)
			return;

		// Load the next page once the end of the list (header and footer included) is reached
		if (firstVisibleItem + visibleItemCount >= totalItemCount && lastindex ==totalItemCount-2 && Integer.valueOf(check_propertyCount)>lastindex && scrollList) 
		{
			// With totalCount 40 and 15 rows loaded, totalItemCount is 17 and lastindex 15 equals
			// 17-2, so the window moves to 16..30 and the list returns to position 14 after the
			// rebuild.
			firstindex=lastindex+1;
			lastindex=lastindex+15;
			listPosition=firstindex-2;


			// firstindex is no longer 0, so this task appends instead of replacing; it gets the
			// application context but builds its progress dialog from People.this.
			new PeopleTask(getApplicationContext()).execute();

		}

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
