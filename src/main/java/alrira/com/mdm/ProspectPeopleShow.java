/*
 * Shows the current user's favorite people as a paged list fetched from a SOAP people service,
 * with a quick search by person name and an advanced search dialog that filters by name, company,
 * keyword, participation type and tag. GetFavTask requests one window of rows using the static
 * filter fields and firstindex/lastindex, then copies the rows into the static parallel lists that
 * View2adapter reads by position. onScroll moves the window forward by 15 and starts another
 * GetFavTask once the end of the list is reached. Each search path resets the window to 0..15,
 * which makes GetFavTask replace the lists instead of appending to them. GetTagsTask and
 * ParticipationTask fill the advanced dialog's spinners, and ClearAll empties the shared lists
 * before the user leaves through the back, home or footer buttons.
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

public class ProspectPeopleShow extends Activity implements OnScrollListener {
	/**
	 * Each of the four SOAP calls has its own namespace, endpoint, action and method constants:
	 * tag counts here, the people page under the 2 suffix, prospect removal under 3 and
	 * participation types under 4.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.services.example/Services/TagService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllTagsCount";
	private static final String METHOD_NAME = "GetAllTagsCount";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetAllPeople_V2";
	private static final String METHOD_NAME2 = "GetAllPeople_V2";
	private static final String NAMESPACE2 = "http://tempuri.org/";

	private static final String URL2 = "https://www.services.example/Services/PeopleService.asmx?wsdl";

	private static final String SOAP_ACTION3 = "http://tempuri.org/RemoveFromProspects";
	private static final String METHOD_NAME3 = "RemoveFromProspects";
	private static final String NAMESPACE3 = "http://tempuri.org/";

	private static final String URL3 = "https://www.services.example/Services/PeopleService.asmx?wsdl";
	
	private static final String NAMESPACE4 = "http://tempuri.org/";

	private static final String URL4 = "https://www.services.example/Services/ParticipationTypeService.asmx?wsdl";

	private static final String SOAP_ACTION4 = "http://tempuri.org/GetAllParticipationTypesForUser";

	private static final String METHOD_NAME4 = "GetAllParticipationTypesForUser";

	static View2adapter view2adapter;
	/**
	 * Parallel lists: index i in each of the seven describes the same person, and View2adapter
	 * reads them all by list position. They are static, so they outlive this activity instance;
	 * ClearAll has to empty them before leaving, or the next visit starts with stale rows.
	 */
	static ArrayList<String> mNames = new ArrayList<String>();
	static ArrayList<String> mAddress = new ArrayList<String>();
	static ArrayList<String> mImages = new ArrayList<String>();
	static ArrayList<String> mJobTitle = new ArrayList<String>();
	static ArrayList<String> mPersonIds = new ArrayList<String>();
	static ArrayList<String> mCompanyIds = new ArrayList<String>();
	static ArrayList<String> mCompanyNames = new ArrayList<String>();
	/**
	 * Parallel lists behind the tag spinner: display name, tag id and person count at the same
	 * index, with "All" (id -1) at index 0 so that spinner positions map straight onto ids.
	 */
	ArrayList<String> mTagsList = new ArrayList<String>();
	ArrayList<String> mTagsCount = new ArrayList<String>();
	ArrayList<String> mTagsIds = new ArrayList<String>();
	/**
	 * Participation type names and ids for the spinner, kept at matching indices with "All" at
	 * index 0.
	 */
	ArrayList<String> mPName = new ArrayList<String>();
	ArrayList<String> mPId = new ArrayList<String>();
	int exception = 0;
	/**
	 * Server-side totalCount for the current filter, which is the number of all matches and not
	 * just those in the current window; onScroll pages only while this exceeds lastindex.
	 */
	static int check_propertyCount;

	String strRes;
	/**
	 * Number of rows in the last people response; 0 makes GetFavTask show the "No results found."
	 * alert.
	 */
	int propertycount;
	private EditText adv;
	TextView title;
	ImageLoader imageLoader;
	/**
	 * firstindex and lastindex form the window sent as startIndex/endIndex. They start at 0/15,
	 * every new search resets them to those values, and onScroll moves them on: 0..15, then
	 * 16..30, then 31..45.
	 */
	int firstindex = 0;
	int lastindex = 15;
	static String companyId;
	String fkconfid;
	String fknameid;
	int local_peoplecount = 0;
	ListView lv;
	static String conferenceId;
	static String userId;
	String fkcomId = "0";
	/**
	 * Current tag filter, sent as an integer with Integer.valueOf in the people and removal
	 * requests and used to preselect the tag spinner; it changes only when the advanced search is
	 * submitted.
	 */
	static String tagId = "";
	/**
	 * Current participation filter, sent as participationType; "All" matches the first spinner
	 * entry that ParticipationTask builds.
	 */
	static String partici = "All";
	/**
	 * tagName and partiName hold the spinner choices while the dialog is open; they become tagId
	 * and partici only when the dialog's search button is pressed.
	 */
	String tagName;
	String partiName;
	private String Pid;
	Button search;
	Button search_close;
	static int tag_count = 0;
	/**
	 * Position passed to setSelection after the adapter is rebuilt, so that appending a page does
	 * not jump the list back to the top.
	 */
	int listPosition = 0;
	/**
	 * False while a GetFavTask is running and true after its results are shown, so that onScroll
	 * does not start overlapping page requests.
	 */
	boolean scrollList = false;
	/**
	 * Advanced search text filters. The quick search clears company and keyword and sets only the
	 * person name, so the two search paths never mix their criteria.
	 */
	static String advSearchCmpnyName = "";
	static String advSearchKeyword = "";
	static String advSearchPersonName = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, otherwise the framework rejects
		// the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.profilesdisplay);
		try {
			Button Profile = (Button) findViewById(R.id.profile);
			Button Meetings = (Button) findViewById(R.id.meetings);
			Button Message = (Button) findViewById(R.id.message);
			Button Agenda = (Button) findViewById(R.id.agenda);
			Button Prospects = (Button) findViewById(R.id.prospectus);
			new TrackDetails(ProspectPeopleShow.this, "ProspectPeople");
			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Favorite People");

			adv = (EditText) findViewById(R.id.searchkey);
			adv.setHint("Enter Person Name");
			adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			adv.setTextColor(getResources().getColor(R.color.fullwhite));
			adv.setSingleLine(true);
			// The keyboard's search action, and also the unspecified action or an action id equal
			// to IME_FLAG_NO_ENTER_ACTION, runs a name-only search. Any other action id returns
			// false so that the system handles it.
			adv.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					boolean handled = false;
					if ((actionId == EditorInfo.IME_ACTION_SEARCH)
							|| (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
							|| (actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
						advSearchCmpnyName = "";
						advSearchKeyword = "";
						advSearchPersonName = adv.getEditableText().toString();
						// Resetting the window to 0..15 is what makes GetFavTask treat the result
						// as a fresh list and replace the old rows.
						firstindex = 0;
						lastindex = 15;
						new GetFavTask(getApplicationContext()).execute();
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
					// Slides the search field out to the right over 500 ms; the title is shown
					// again only after a 500 ms delay so that it does not overlap the departing
					// field.
					TranslateAnimation animation1 = new TranslateAnimation(0.0f,
							adv.getWidth(), 0.0f, 0.0f);
					animation1.setDuration(500);
					adv.setAnimation(animation1);
					adv.setVisibility(View.GONE);
					search_close.setVisibility(View.GONE);
					search_close.setAnimation(animation1);
					final Handler handler = new Handler();
					Runnable delay = new Runnable() {
						@Override
						public void run() {
							title.setVisibility(View.VISIBLE);
						}
					};
					handler.postDelayed(delay, 500);
				}
			});
			search = (Button) findViewById(R.id.search);
			search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The button toggles: a first tap reveals an empty search field over the
					// title, and a tap while the field is visible runs the search with its text.
					if (adv.getVisibility() != View.VISIBLE) {
						
						adv.setText("");
						TranslateAnimation animation1 = new TranslateAnimation(
								adv.getWidth(), 0.0f, 0.0f, 0.0f);
						animation1.setDuration(500);
						adv.setAnimation(animation1);
						adv.setVisibility(View.VISIBLE);
						title.setVisibility(View.INVISIBLE);
						search_close.setVisibility(View.VISIBLE);
						search_close.setAnimation(animation1);
					} else {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
						advSearchCmpnyName = "";
						advSearchKeyword = "";
						advSearchPersonName = adv.getEditableText().toString();
						firstindex = 0;
						lastindex = 15;
						new GetFavTask(getApplicationContext()).execute();
					}
				}
			});
			lv = (ListView) findViewById(android.R.id.list);
			// One transparent 1px view is added as both header and footer. Both count in
			// totalItemCount, which is why onScroll compares lastindex with totalItemCount - 2.
			View v = new View(ProspectPeopleShow.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				v.setBackground(new ColorDrawable(getResources().getColor(
						R.color.transp)));
			else
				v.setBackgroundColor(getResources().getColor(R.color.transp));
			v.setMinimumHeight(1);
			lv.addHeaderView(v);
			lv.addFooterView(v);
			lv.setSmoothScrollbarEnabled(true);
			lv.requestLayout();
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setOnScrollListener(this);
			lv.setDrawSelectorOnTop(true);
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

			// Marks Prospects as the selected footer tab and the other four as unselected.
			int footeroptionselected = getResources().getColor(
					R.color.footeroptionselectedbackgroundcolor);
			int footeroptionunselected = getResources().getColor(
					R.color.footeroptionunselectedbackgroundcolor);
			Prospects.setBackgroundColor(footeroptionselected);
			Profile.setBackgroundColor(footeroptionunselected);
			Meetings.setBackgroundColor(footeroptionunselected);
			Message.setBackgroundColor(footeroptionunselected);
			Agenda.setBackgroundColor(footeroptionunselected);

			// Initial load with the current static filters. The window is 0..15 at this point, so
			// the result replaces whatever the static lists held.
			new GetFavTask(getApplicationContext()).execute();

			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The shared lists are emptied before finishing so that Prospects, or a later
					// visit here, does not see these rows.
					ClearAll();
					finish();
					Intent intent = new Intent(getApplicationContext(),
							Prospects.class);
					startActivity(intent);
				}
			});
			final Button advsearch = (Button) findViewById(R.id.advsearch);
			advsearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Builds the advanced search dialog. ParticipationTask and GetTagsTask each
					// fill a spinner asynchronously and show their own progress dialog while the
					// dialog opens.
					final Dialog dialog = new Dialog(ProspectPeopleShow.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.peopleadvancedsearch);
					Spinner participationtype = (Spinner) dialog
							.findViewById(R.id.participationtype);
					Spinner tagspinner = (Spinner) dialog
							.findViewById(R.id.tagspinner);
					TextView titletags = (TextView) dialog
							.findViewById(R.id.tags);
					titletags.setVisibility(View.VISIBLE);
					tagspinner.setVisibility(View.VISIBLE);
					new ParticipationTask(ProspectPeopleShow.this,
							participationtype).execute();
					new GetTagsTask(ProspectPeopleShow.this, tagspinner)
							.execute();
					final EditText keyword = (EditText) dialog
							.findViewById(R.id.keyword);
					final EditText company = (EditText) dialog
							.findViewById(R.id.company);
					final EditText name = (EditText) dialog
							.findViewById(R.id.name);
					company.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					name.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
					participationtype
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								public void onItemSelected(
										AdapterView<?> parent,
										View selectedItemView, int pos, long id) {
									// Spinner positions line up with mPId because the adapter is
									// built from mPName in the same order. The listener also fires
									// for the preselection made in onPostExecute, so partiName
									// starts as the current filter.
									partiName = mPId.get(pos);
								}

								public void onNothingSelected(
										AdapterView<?> parentView) {

								}
							});
					tagspinner
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								public void onItemSelected(
										AdapterView<?> parent,
										View selectedItemView, int pos, long id) {
									// Same position mapping for tags: the spinner index picks the
									// id at that index in mTagsIds.
									tagName = mTagsIds.get(pos);
								}

								public void onNothingSelected(
										AdapterView<?> parentView) {

								}
							});
					ImageView dialogcancel = (ImageView) dialog
							.findViewById(R.id.homeButton);
					dialogcancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
						}
					});
					Button search = (Button) dialog.findViewById(R.id.search);
					Button cancel = (Button) dialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					search.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Commits every dialog field into the static filters and restarts at
							// window 0..15 with the list scrolled to the top before reloading.
							advSearchPersonName = name.getText().toString();
							advSearchCmpnyName = company.getText().toString();
							advSearchKeyword = keyword.getText().toString();
							firstindex = 0;
							lastindex = 15;
							partici = partiName;
							tagId = tagName;
							listPosition = 0;
							dialog.dismiss();
							new GetFavTask(ProspectPeopleShow.this).execute();
						}
					});
					// Copies the dialog's current window attributes with the width changed to
					// MATCH_PARENT, and applies them after show() so the dialog spans the screen
					// width.
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					dialog.show();
					dialog.getWindow().setAttributes(lp);
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Home, like back, empties the shared lists and finishes this activity before
					// navigating.
					ClearAll();
					finish();
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class));

				}
			});
			// The footer buttons empty the shared lists and start their screen without finishing
			// this activity.
			Profile.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClearAll();
					startActivity(new Intent(getApplicationContext(),
							Profiles.class));

				}
			});
			Meetings.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClearAll();
					startActivity(new Intent(getApplicationContext(),
							Meetings.class));

				}
			});
			Message.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClearAll();
					startActivity(new Intent(getApplicationContext(),
							Messages.class));

				}
			});
			Agenda.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClearAll();
					Intent homeAction = new Intent(getApplicationContext(),
							AgendaOptions.class);
					startActivity(homeAction);

				}
			});
			Prospects.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClearAll();
					startActivity(new Intent(getApplicationContext(),
							Prospects.class));

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties only the seven static person lists. Tag and participation lists, the filters and the
	 * window indices are left as they are.
	 */
	protected void ClearAll() {
		mNames.clear();
		mAddress.clear();
		mPersonIds.clear();
		mCompanyNames.clear();
		mCompanyIds.clear();
		mJobTitle.clear();
		mImages.clear();
	}

	/**
	 * Fetches one window of people for the current filters off the main thread and shows it. A
	 * window of 0..15 replaces the shared lists, and any other window appends to them; the adapter
	 * is rebuilt after every fetch.
	 */
	public class GetFavTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;

		public GetFavTask(Context context) {
			this.ctx = context;
		}

		/**
		 * Scratch values used to build one row's address; they are overwritten for each row.
		 */
		String addressline1;
		String addressline2;
		String addressline3;
		String profiledescp;
		String lookingfor;
		/**
		 * Set in doInBackground when the window is 0..15 and read in onPostExecute to decide
		 * between replacing and appending.
		 */
		boolean freshList = false;
		// Rows are gathered here off the main thread and copied into the shared lists in onPostExecute
		ArrayList<String> mNames = new ArrayList<String>();
		ArrayList<String> mAddress = new ArrayList<String>();
		ArrayList<String> mImages = new ArrayList<String>();
		ArrayList<String> mJobTitle = new ArrayList<String>();
		ArrayList<String> mPersonIds = new ArrayList<String>();
		ArrayList<String> mCompanyIds = new ArrayList<String>();
		ArrayList<String> mCompanyNames = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			// Blocks onScroll from starting a second page request until onPostExecute sets this
			// back to true.
			scrollList = false;
			dlg = new ProgressDialog(ProspectPeopleShow.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();

			try {

				SoapObject eventSearch = new SoapObject(NAMESPACE2,
						METHOD_NAME2);
				// userValues element 0 is sent as personId, element 4 as the conference id and
				// element 16 as the participation id. A non-numeric value throws here, and the
				// outer catch then returns with no rows gathered.
				eventSearch.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				eventSearch.addProperty("fkConferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				eventSearch.addProperty("startIndex",
						Integer.valueOf(firstindex));
				eventSearch.addProperty("endIndex", Integer.valueOf(lastindex));
				eventSearch.addProperty("personName", advSearchPersonName);
				eventSearch.addProperty("companyName", advSearchCmpnyName);
				eventSearch.addProperty("participationType", partici);
				eventSearch.addProperty("alphabet", "");
				eventSearch.addProperty("keyword", advSearchKeyword);
				eventSearch.addProperty("tagId", Integer.valueOf(tagId));
				eventSearch.addProperty("currentUserParticipationId", Integer
						.valueOf(AlriraMain.userValues.get(16)));
				eventSearch.addProperty("updatesFrom", "");
				eventSearch.addProperty("orderby", "LastName,FirstName");
				eventSearch.addProperty("contextParam", "peopleprospects");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(eventSearch);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL2);
				androidHttpTransport
						.call(SOAP_ACTION2,
								envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// totalCount sits in the response body beside the result array and gives the total
				// number of matches, not the size of this window. It feeds the paging check in
				// onScroll.
				SoapPrimitive count = (SoapPrimitive) response
						.getProperty("totalCount");
				check_propertyCount = Integer.valueOf(count.toString());
				tag_count = check_propertyCount;
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllPeople_V2Result");
				propertycount = returnObj.getPropertyCount();
				// A fresh search starts a new list instead of appending a page
				if (firstindex == 0 && lastindex == 15) {
					freshList = true;
				}

				// Rows are parsed only when the window holds 1 to 15 entries. An empty result adds
				// nothing and leaves propertycount 0 for the alert in onPostExecute.
				if (propertycount != 0 && propertycount <= 15) {
					for (int i = 0; i < returnObj.getPropertyCount(); i++) {
						try {

							SoapObject persondetails = (SoapObject) returnObj
									.getProperty(i);
							String companyname = persondetails
									.getPropertySafelyAsString("CompanyName",
											"");
							// A null field from the .NET service arrives as text containing
							// "anyType"; such values are stored as empty strings so the row shows
							// nothing instead of that text.
							if (!(companyname.contains("anyType"))) {
								mCompanyNames.add(companyname);
							} else {
								mCompanyNames.add("");
							}
							String username = persondetails
									.getPropertySafelyAsString("PersonName", "");
							Object anyType = persondetails
									.getPropertySafelyAsString("City", "");
							if (!(anyType.toString().contains("anyType"))) {
								// City and State get a trailing comma and Country none, so the
								// parts join directly. For example, Austin, TX, US gives
								// "Austin,TX,US".
								addressline1 = anyType.toString() + ",";
							} else {
								addressline1 = "";
							}
							anyType = persondetails.getPropertySafelyAsString(
									"State", "");
							if (!(anyType.toString().contains("anyType"))) {
								addressline2 = anyType.toString() + ",";
							} else {
								addressline2 = "";
							}
							anyType = persondetails.getPropertySafelyAsString(
									"Country", "");
							if (!(anyType.toString().contains("anyType"))) {
								addressline3 = anyType.toString();
							} else {
								addressline3 = "";
							}
							// A missing part becomes "," after the comma is appended; trimming it
							// to empty here drops the stray comma. For example, an empty City with
							// State TX and Country US gives "TX,US".
							if (addressline1.trim().length() == 1) {
								addressline1 = "";
							}
							if (addressline2.trim().length() == 1) {
								addressline2 = "";
							}

							String personIds = persondetails
									.getPropertySafelyAsString("PKPersonId", "");
							String companyIds = persondetails
									.getPropertySafelyAsString("FKCompanyId",
											"");
							String ImageUrl = persondetails
									.getPropertySafelyAsString("PhotoGuid", "");
							// Each field is appended once per row in the same order, so index i
							// matches across the seven task lists.
							mImages.add(ImageUrl);
							mNames.add(username.toString());
							if (addressline2 == null && addressline3 == null) {
								mAddress.add(addressline1.toString());
							} else {
								mAddress.add(addressline1.toString()
										+ addressline2.toString()
										+ addressline3.toString());
							}
							mPersonIds.add(personIds.toString());
							mCompanyIds.add(companyIds);
							String jobTitle = persondetails
									.getPropertySafelyAsString("JobTitle", "");
							if (!(jobTitle.contains("anyType"))) {
								mJobTitle.add(jobTitle);
							} else {
								mJobTitle.add("");
							}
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
			// The progress dialog is dismissed first so that it closes even if building the list
			// throws below.
			dlg.dismiss();
			try {
				if (freshList) {
					ClearAll();
				}
				// The task's own lists have the same names as the activity's static ones, so the
				// class name is needed here to reach the shared lists. Without freshList the page
				// is appended after the rows already shown.
				ProspectPeopleShow.mNames.addAll(mNames);
				ProspectPeopleShow.mAddress.addAll(mAddress);
				ProspectPeopleShow.mImages.addAll(mImages);
				ProspectPeopleShow.mJobTitle.addAll(mJobTitle);
				ProspectPeopleShow.mPersonIds.addAll(mPersonIds);
				ProspectPeopleShow.mCompanyIds.addAll(mCompanyIds);
				ProspectPeopleShow.mCompanyNames.addAll(mCompanyNames);
				// A new adapter is created on each fetch, and its constructor also replaces the
				// image loader and clears its cache.
				view2adapter = new View2adapter(ProspectPeopleShow.this);
				lv.setAdapter(view2adapter);
				// After a later page, listPosition is firstindex - 2, for example 14 for the
				// window 16..30, which keeps the view near the last rows seen before loading.
				if (lv.getAdapter().getCount() > listPosition) {
					lv.setSelection(listPosition);
				}
				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(
							ProspectPeopleShow.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					error.show();
				}
				// Paging is re-enabled only when display succeeded; if the code above throws,
				// onScroll stays blocked.
				scrollList = true;
			} catch (Exception e) {

				Toast.makeText(ProspectPeopleShow.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Fetches tag names, ids and counts for the advanced search spinner. The list always starts
	 * with "All" (id -1) and ends with "UnTagged" (id 0), whether the call succeeds or fails.
	 */
	public class GetTagsTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		Bitmap userImage;
		String userdates;
		private String untaggedcount;
		private Spinner tagSpinner;
		private Context ctx;

		public GetTagsTask(Context context, Spinner tagsSpinner) {
			ctx = context;
			tagSpinner = tagsSpinner;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ProspectPeopleShow.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();

			try {
				SoapObject eventSearch = new SoapObject(NAMESPACE, METHOD_NAME);
				eventSearch
						.addProperty("personid", Integer.valueOf(AlriraMain.userValues.get(0)));
				eventSearch.addProperty("conferenceid",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(eventSearch);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				mTagsList.clear();
				mTagsCount.clear();
				mTagsIds.clear();
				// The sentinel entries are added after clearing so that position 0 of all three
				// lists is "All".
				mTagsList.add("All");
				mTagsIds.add("-1");
				mTagsCount.add("0");
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllTagsCountResult");
				// Tag names and ids come back as "~"-separated lists, each name as "name-count"
				String tagName = response.getPropertySafelyAsString(
						"personcount", "");
				// These locals hide the activity's tagName and tagId fields within this method.
				// The static tagId is read again in onPostExecute to preselect the spinner.
				String tagId = response.getPropertySafelyAsString("tagid", "");
				if (tagId.contains("anyType")) {
					tagId = "0";
				}
				untaggedcount = response.getPropertySafelyAsString(
						"untaggedpersoncount", "");
				// The untagged field is read as "label-count" and only the part after the dash is
				// kept; without a dash the raw value is used as the count.
				String[] untagge = untaggedcount.split("\\-");
				if (untagge.length > 1) {
					untaggedcount = untagge[1];
				}
				String[] tagIds = tagId.split("\\~");
				// The length check keeps an empty tagid string from adding a blank id, because
				// splitting "" yields one empty element.
				if (tagIds.length > 0 && tagId.length() > 0) {
					for (int i1 = 0; i1 < tagIds.length; i1++) {
						mTagsIds.add(tagIds[i1]);
					}
				}
				String[] indTags = tagName.split("\\~");
				if (indTags.length > 0) {
					for (int k = 0; k < indTags.length; k++) {
						// Each entry is "name-count". For example, "VIP-3~Lead-5" adds the names
						// VIP and Lead with the counts 3 and 5; entries with no dash add no name
						// and no count.
						String[] tagNI = indTags[k].split("\\-");
						if (tagNI.length > 1) {
							mTagsList.add(tagNI[0]);
							mTagsCount.add(tagNI[1]);
						}
					}
				}
				mTagsList.add("UnTagged");
				mTagsIds.add("0");
				mTagsCount.add(untaggedcount);
			} catch (Exception e) {
				// On any failure "UnTagged" with id 0 and count 0 is still appended, so the
				// spinner offers at least that choice.
				e.printStackTrace();
				mTagsList.add("UnTagged");
				mTagsIds.add("0");
				mTagsCount.add("0");
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						ProspectPeopleShow.this, R.layout.spinnerlayout,
						mTagsList);
				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				tagSpinner.setAdapter(spinnerArrayAdapter);
				// Opens the spinner on the tag filter currently in effect by looking up its id;
				// the selection listener then copies that id into tagName.
				int index = mTagsIds.indexOf(tagId);
				tagSpinner.setSelection(index);
			} catch (Exception e) {
				Toast.makeText(ProspectPeopleShow.this,
						"Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Removes one person from the user's prospects and shows the server's reply. Pid must hold
	 * that person's numeric id before execute, because doInBackground parses it with
	 * Integer.valueOf.
	 */
	public class RemoveProspectsTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		Bitmap userImage;
		String userdates;
		String persondetails;
		private Context ctx;

		public RemoveProspectsTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ProspectPeopleShow.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject eventSearch = new SoapObject(NAMESPACE3,
						METHOD_NAME3);
				eventSearch
						.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				eventSearch.addProperty("favPersonId",
						Integer.valueOf(Pid));
				eventSearch.addProperty("fkConferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				eventSearch.addProperty("tagId", Integer.valueOf(tagId));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(eventSearch);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);

				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// The reply text is kept for the alert. If the call fails this stays null,
				// toString throws in onPostExecute, and the catch shows a toast instead.
				persondetails = response.getPropertySafelyAsString(
						"RemoveFromProspectsResult", "");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ProspectPeopleShow.this);
				builder.setMessage(persondetails.toString());
				builder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// These are the activity's static lists, because this task
								// declares none of its own. After the reply is dismissed the list
								// is emptied and GetFavTask reloads it with the current window and
								// filters.
								mNames.clear();
								mAddress.clear();
								mPersonIds.clear();
								mCompanyNames.clear();
								mCompanyIds.clear();
								mImages.clear();
								mJobTitle.clear();
								new GetFavTask(getApplicationContext())
										.execute();
							}

						});
				builder.show();
			} catch (Exception e) {
				Toast.makeText(ProspectPeopleShow.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Binds the shared static lists to rows by position. getCount uses mNames only, so the other
	 * six lists must be at least as long.
	 */
	public class View2adapter extends BaseAdapter {

		private LayoutInflater mInflater;
		ViewHolder holder;

		public View2adapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// A fresh image loader with a cleared cache is set up for every adapter, which means
			// once per GetFavTask.
			imageLoader = new ImageLoader(ProspectPeopleShow.this);
			imageLoader.clearCache();
		}

		@Override
		public int getCount() {
			return mNames.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself serves as both item and id; callers look the data up in the
			// static lists instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Rows are inflated once and then recycled, with the holder stored as the view's tag
			// to avoid repeated findViewById calls.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.companylist, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);
				holder.next = (TextView) convertView
						.findViewById(R.id.viewednext);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				holder.text.setText(mNames.get(position));
				holder.text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

				// Loads the image for this row's PhotoGuid string into the icon view.
				imageLoader.DisplayImage(mImages.get(position),
						ProspectPeopleShow.this, holder.icon);
				holder.number.setText(mCompanyNames.get(position));
				holder.next.setText(mAddress.get(position));

				// Listeners are set again on every bind because a recycled row may now show
				// another position; each captures its own final position.
				holder.text.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The name and the whole row open the same person details. The static
						// fields of PeopleDescription are set before the task starts, and the 20
						// is passed to GetPersonDetailsTask as it stands.
						fknameid = mPersonIds.get(position);
						fkconfid = AlriraMain.userValues.get(4);
						PeopleDescription.fknameid = mPersonIds.get(position);
						PeopleDescription.removePros = true;
						PeopleDescription.tagId = "0";
						new GetPersonDetailsTask(ProspectPeopleShow.this,
								mPersonIds.get(position), 20).execute();

					}
				});
				holder.number.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The company line opens that person's company, with
						// CompnayProfile.companyId set before GetCompanyDetailsByIdTask runs.
						fkcomId = mCompanyIds.get(position);
						CompnayProfile.companyId = mCompanyIds.get(position);
						new GetCompanyDetailsByIdTask(ProspectPeopleShow.this,
								mCompanyIds.get(position), false, 12)
								.execute();

					}
				});
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fknameid = mPersonIds.get(position);
						fkconfid = AlriraMain.userValues.get(4);
						PeopleDescription.tagId = "0";
						PeopleDescription.removePros = true;
						PeopleDescription.fknameid = mPersonIds.get(position);
						new GetPersonDetailsTask(ProspectPeopleShow.this,
								mPersonIds.get(position), 20).execute();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Caches the four views of one row layout.
		 */
		class ViewHolder {
			TextView text;
			ImageView icon;
			TextView number;
			TextView next;
		}
	}

	/**
	 * Downloads and decodes an image synchronously, so it has to run off the main thread. Returns
	 * null on IOException, and decodeStream itself returns null for data it cannot decode.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does the same as the back button: empty the shared lists, finish, and open
		// Prospects.
		ClearAll();
		finish();
		Intent intent = new Intent(getApplicationContext(), Prospects.class);
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Before the first page arrives the list has no adapter and there is nothing to page.
		if (view.getAdapter() == null)
			return;
		// Load the next page of 15 once the end of the list is reached
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			// The next page is requested only at the list end, only while no fetch is running, and
			// only when the last window came back full. For example, 15 rows plus header and
			// footer give totalItemCount 17, 17 - 2 = 15 equals lastindex, and a totalCount of 40
			// is above 15, so the window moves to 16..30.
			if (lastindex == (totalItemCount - 2)
					&& Integer.valueOf(check_propertyCount) > lastindex
					&& scrollList == true) {
				firstindex = lastindex + 1;
				lastindex = lastindex + 15;
				listPosition = firstindex - 2;
				new GetFavTask(getApplicationContext()).execute();
			}

		}
	}

	/**
	 * Required by OnScrollListener; all paging is done in onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}
	/**
	 * Loads the participation types for the advanced search spinner, always starting with "All".
	 * The server's entries are added only when it returns more than one, so a single type leaves
	 * just "All".
	 */
	class ParticipationTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		/**
		 * This count hides the activity's propertycount field, so the participation fetch does not
		 * change the people count used by GetFavTask.
		 */
		int propertycount = 0;
		String summary;
		private Context ctx;
		Bitmap userImage;
		Spinner spinner;

		ParticipationTask(Context context, Spinner pType) {
			spinner = pType;
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ProspectPeopleShow.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject eventSearch = new SoapObject(NAMESPACE4,
						METHOD_NAME4);
				eventSearch.addProperty("fkConferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				eventSearch.addProperty("currentUserParticipationId",
						Integer.valueOf(AlriraMain.userValues.get(16)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(eventSearch);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);
				androidHttpTransport.call(SOAP_ACTION4,
						envelope);
				SoapObject response = (SoapObject) envelope.bodyIn;
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllParticipationTypesForUserResult");
				propertycount = returnObj.getPropertyCount();
				mPName.clear();
				mPId.clear();
				mPName.add("All");
				mPId.add("All");
				// The "All" entry is added before this check, so mPName and mPId keep equal
				// lengths whether or not the loop runs.
				if (returnObj.getPropertyCount() > 1) {
					for (int i = 0; i < returnObj.getPropertyCount(); i++) {

						SoapObject persondetails = (SoapObject) returnObj
								.getProperty(i);
						String name = persondetails
								.getPropertySafelyAsString(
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
			dlg.dismiss();
			try {
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						ProspectPeopleShow.this, R.layout.spinnerlayout, mPName);
				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(spinnerArrayAdapter);
				// Opens the spinner on the participation filter in effect; partici is trimmed
				// before the lookup, and the selection listener copies the result into partiName.
				int index = mPId.indexOf(partici.trim());
				spinner.setSelection(index, true);
			} catch (Exception e) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Error in retrieving.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
}
