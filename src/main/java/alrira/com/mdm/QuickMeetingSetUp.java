/*
 * Lets the user search conference attendees through a SOAP people service, page through the
 * results 15 rows at a time as the list scrolls, tick up to 10 of them, and hand the choice to
 * SendQuickMeeting. PeopleTask fetches a page in the background into a set of parallel lists that
 * share one row index, and Viewadapter draws those lists and toggles the static mSelected map,
 * which is keyed by person id. The quick search box, the advanced search dialog (whose spinner
 * ParticipationTask fills) and the scroll listener each set the paging window and filter fields
 * before starting a new PeopleTask. The Add button turns the ticked ids into a comma-separated
 * string, checks it against the chosen meeting type, and either starts SendQuickMeeting or
 * finishes with RESULT_OK, depending on the static cmgfrm.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alrira.com.mdm.asynctask.GetCompanyDetailsByIdTask;
import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class QuickMeetingSetUp extends Activity implements OnScrollListener {
	static String comingfrom="";
	private static final String URL = "https://services.example/Services/PeopleService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	static String tagId = "",tagType = "";
	static String conferenceId,userId,companyId;
	private static final String METHOD_NAME = "GetAllPeople_V2";
	/**
	 * Selection state, mapping person id to Boolean. Because it is static, it outlives this
	 * Activity instance. PeopleTask adds each newly seen id as false and never overwrites an
	 * existing entry, so ticks survive new searches and pages. It is handed to SendQuickMeeting by
	 * reference and is cleared only on the home and back paths.
	 */
	static HashMap mSelected = new HashMap();
	/**
	 * These lists run in parallel: index i in every one of them describes the same person row.
	 * PeopleTask appends to all of them per row, and clearPeolpesAllValues empties them together.
	 */
	ArrayList<String> mNames = new ArrayList<String>();
	ArrayList<String> mAddress = new ArrayList<String>();
	ArrayList<String> mImages = new ArrayList<String>();
	ArrayList<String> mPersonIds = new ArrayList<String>();
	ArrayList<String> mCompanyNames = new ArrayList<String>();
	ArrayList<String> mCompanyIds = new ArrayList<String>();
	ArrayList<String> mMessagingallowed = new ArrayList<String>();
	ArrayList<String> mMeetingRequestAllowed = new ArrayList<String>();
	ArrayList<String> mCanReceiveMeetingRequest = new ArrayList<String>();
	ArrayList<String> mMeetingsRequestedCount = new ArrayList<String>();
	ArrayList<String> mMeetingsConfimedCount = new ArrayList<String>();
	ArrayList<String> mMeetingsReceivedCount = new ArrayList<String>();
	String strRes;
	int exception = 0;
	/**
	 * Paging window sent to the service as startIndex/endIndex, moved 15 at a time. The pair 0/15
	 * marks a fresh first page, which PeopleTask takes as the signal to clear the lists before
	 * filling them. Example: 0/15, then 16/30, then 31/45.
	 */
	int firstindex = 0, lastindex = 15, local_peoplecount = 0;
	private ImageLoader imageLoader;
	private TextView title;
	private EditText adv;
	private Button search, search_close;
	private String advSearchCmpnyName = "", advSearchKeyword = "",advSearchPersonName = "";
	/**
	 * Row the list scrolls to after PeopleTask installs a new adapter, so the user keeps their
	 * place when a page is appended.
	 */
	private int listPosition = 0;
	/**
	 * Gate for onScroll. It is false while a PeopleTask runs and set true after its results are
	 * shown, so one scroll gesture cannot start several fetches.
	 */
	private boolean scrollList = false;
	private Viewadapter viewadapter;
	private RadioButton groupmeetingCheck, one2onemeetingCheck;
	/**
	 * Preset for the radio buttons in onCreate; clearAll resets both to false.
	 */
	static boolean one2onemeeting = false, groupmeeting;
	private Button addToInviteList;
	
	// PTYPE
	private static final String URL2 = "https://services.example/Services/ParticipationTypeService.asmx?wsdl";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String METHOD_NAME2 = "GetAllParticipationTypesForUser";
	/**
	 * When equal to "meetings", the Add button starts SendQuickMeeting; any other value returns
	 * RESULT_OK to the caller instead.
	 */
	static String cmgfrm="";
	/**
	 * Participation type labels for the spinner and the matching ids; the spinner position indexes
	 * both lists.
	 */
	ArrayList<String> mPName = new ArrayList<String>();
	ArrayList<String> mPId = new ArrayList<String>();
	private String partiName;
	/**
	 * Last spinner position picked. PeopleTask also uses it as an index into
	 * AlriraMain.allowedparticipationids.
	 */
	private int previously_selected;
	/**
	 * Participation type id sent to the service when the user may see every type; the quick search
	 * resets it to "All".
	 */
	private String partici = "All";
	ListView lv;
	/**
	 * Total number of matches the service reports. onScroll fetches more only while this exceeds
	 * lastindex.
	 */
	static int check_propertyCount;
	/**
	 * Number of rows in the most recent page; zero makes onPostExecute show "No results found."
	 */
	int propertycount;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these two calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.quickmeetingsetup);
		try {
			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Send Meeting Request");
			adv = (EditText) findViewById(R.id.searchkey);
			adv.setHint("Enter Person Name");
			adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			adv.setTextColor(getResources().getColor(R.color.fullwhite));
			adv.setSingleLine(true);
			// The keyboard Search action hides the keyboard, clears the company and keyword
			// filters, resets paging to the first page and participation to "All", then fetches by
			// person name only. Returning false leaves the event to default handling.
			adv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				firstindex = 0;
				lastindex = 15;
				advSearchCmpnyName = "";
				advSearchKeyword = "";
				advSearchPersonName = adv.getEditableText().toString();
				partici = "All";
				new PeopleTask(getApplicationContext()).execute();
			}
			return false;
			}
			});
			search_close = (Button) findViewById(R.id.searchclose);
			// Slides the search box out over 500 ms and hides it. The title is shown again only
			// after the same 500 ms, so the two do not overlap during the animation.
			search_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
			TranslateAnimation animation = new TranslateAnimation(0,adv.getWidth(), 0, 0);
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
			public void onClick(View v) {
					// The first tap slides in an empty search box in place of the title; a tap
					// while the box is visible runs the same search as the keyboard action.
					if (adv.getVisibility() != View.VISIBLE) {
						adv.setText("");
						TranslateAnimation animation = new TranslateAnimation(adv.getWidth(), 0, 0,0);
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
						advSearchCmpnyName = "";
						advSearchKeyword = "";
						advSearchPersonName = adv.getEditableText().toString();
						partici = "All";
						new PeopleTask(getApplicationContext()).execute();
					}
				}
			});
			groupmeetingCheck = (RadioButton) findViewById(R.id.meetingtypegroup);
			one2onemeetingCheck = (RadioButton) findViewById(R.id.meetingtypeone2one);
			// Restores the meeting type from the static flags; with neither flag set, one-to-one
			// is the default.
			if (groupmeeting) {
				groupmeetingCheck.setChecked(true);
			} else if (one2onemeeting) {
				one2onemeetingCheck.setChecked(true);
			} else {
				one2onemeetingCheck.setChecked(true);
			}
			// These two listeners keep exactly one radio checked. Checking one unchecks the other,
			// and unchecking one re-checks the other. The chain stops because setChecked with an
			// unchanged value fires no further change callback.
			groupmeetingCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if (groupmeetingCheck.isChecked()) {
			one2onemeetingCheck.setChecked(false);
					} else {
			one2onemeetingCheck.setChecked(true);
					}
				}
			});
			one2onemeetingCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if (one2onemeetingCheck.isChecked()) {
			groupmeetingCheck.setChecked(false);
					} else {
			groupmeetingCheck.setChecked(true);
					}
				}
			});
			lv = (ListView) findViewById(android.R.id.list);
			// A 1-pixel transparent view is added as header and footer, so the list's item count
			// is mNames.size() + 2. onScroll and listPosition subtract 2 for this.
			View v = new View(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
				}else {
			v.setBackgroundColor(getResources().getColor(R.color.transp));
				}
			v.setMinimumHeight(1);
			lv.addHeaderView(v);
			lv.addFooterView(v);
			lv.setOnScrollListener(this);
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(5);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			// Fetches the first page when no rows are loaded; otherwise the existing lists are
			// shown directly.
			if (mNames.size() == 0) {
			new PeopleTask(this).execute();
			} else {
			lv.setAdapter(new Viewadapter(this));
				}
			// Shrinks the title text by 6 px on displays narrower than 600 px and by 2 px
			// otherwise.
			int txtsize = (int) title.getTextSize();
			if (getWindowManager().getDefaultDisplay().getWidth() < 600) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtsize - 6);
			} else {
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtsize - 2);
				}
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
					onBackPressed();
				}
			});
			Button advsearch = (Button) findViewById(R.id.advsearch);
			// Opens the advanced search dialog. ParticipationTask fills its spinner from the
			// service, and Search copies the name, company and keyword fields and the chosen
			// participation id, resets paging and the scroll position, then fetches.
			advsearch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Dialog dialog = new Dialog(QuickMeetingSetUp.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.peopleadvancedsearch);
				
				Spinner participationtype = (Spinner) dialog.findViewById(R.id.participationtype);
				
				new ParticipationTask(QuickMeetingSetUp.this,participationtype).execute();
				
				final EditText keyword = (EditText) dialog.findViewById(R.id.keyword);
				final EditText company = (EditText) dialog.findViewById(R.id.company);
				final EditText name = (EditText) dialog.findViewById(R.id.name);
				company.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
				name.setImeOptions(EditorInfo.IME_ACTION_NEXT);

							
				participationtype.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,View selectedItemView, int position, long id) {
				// The spinner's adapter is built from mPName in the same order as mPId, so the
				// position maps straight to the matching id.
				partiName = mPId.get(position);
						previously_selected = position;
					}
					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});
				
				ImageView dialogcancel = (ImageView) dialog.findViewById(R.id.homeButton);
				dialogcancel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
					}
				});
				Button search = (Button) dialog.findViewById(R.id.search);
				Button cancel = (Button) dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				search.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				advSearchPersonName = name.getText().toString();
				advSearchCmpnyName = company.getText().toString();
				advSearchKeyword = keyword.getText().toString();
				firstindex = 0;
				lastindex = 15;
				partici = partiName;
				listPosition = 0;
				dialog.dismiss();
				new PeopleTask(QuickMeetingSetUp.this).execute();
						
					}
				});
				// The window attributes are copied and applied after show() so that the dialog
				// spans the full screen width.
				LayoutParams lp = new LayoutParams();
				lp.copyFrom(dialog.getWindow().getAttributes());
				lp.width = LayoutParams.FILL_PARENT;
				dialog.show();
				dialog.getWindow().setAttributes(lp);
				}
			});
			// Clears the loaded rows, paging, meeting flags and the selection before opening
			// HomeScreen; this Activity itself is not finished here.
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				clearAll();
				mSelected.clear();
				startActivity(new Intent(getApplicationContext(),HomeScreen.class));
				}
			});
			addToInviteList = (Button) findViewById(R.id.addtoinvitelist);
			// Collects the ids ticked true into a comma-separated string and counts them. Example:
			// {"12":true, "40":true, "7":false} gives "12,40," with count 2, which is trimmed to
			// "12,40" below. The order follows HashMap iteration.
			addToInviteList.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				String selectedIDs = "";
				int count = 0;
				if (mSelected.size() > 0) {
				Iterator i = mSelected.keySet().iterator();
					while (i.hasNext()) {
					String key = (String) i.next();
					Boolean value = (Boolean) mSelected.get(key);
						if (value.equals(true)) {
						selectedIDs = selectedIDs+key+",";
						count = count + 1;
										
							}
						}
					}
				// At least one true value means the string holds at least one comma, so
				// lastIndexOf is not -1 when the trailing comma is cut.
				if (mSelected.containsValue(true)) {
				selectedIDs = selectedIDs.substring( 0, selectedIDs.lastIndexOf(","));
				if (groupmeetingCheck.isChecked()&& selectedIDs.trim().length() != 0) {
				// A group meeting needs at least two ids, which is checked by whether a comma
				// remains after trimming.
				if (selectedIDs.contains(",")) {
					SendQuickMeeting.groupmeeting = true;
					SendQuickMeeting.one2onemeeting = false;
					SendQuickMeeting.count = count;
					// The same map object is passed on, and clearAll does not touch mSelected, so
					// SendQuickMeeting still sees the ticks.
					SendQuickMeeting.Selected_people = mSelected;
					SendQuickMeeting.people = selectedIDs;
					clearAll();
					if(cmgfrm.equals("meetings")){
					Intent intent = new Intent(getApplicationContext(),SendQuickMeeting.class);
					startActivity(intent);
					}else{
					Intent in = new Intent();
					setResult(RESULT_OK, in);
					finish();
					}	
				} else {
					Toast.makeText(QuickMeetingSetUp.this,"Please select more than one person.", Toast.LENGTH_SHORT).show();
							}
					} else if (one2onemeetingCheck.isChecked()&& selectedIDs.trim().length() != 0) {
						SendQuickMeeting.one2onemeeting = true;
						SendQuickMeeting.groupmeeting = false;
						SendQuickMeeting.count = count;
						SendQuickMeeting.Selected_people = mSelected;
						SendQuickMeeting.people = selectedIDs;
						clearAll();
						if(cmgfrm.equals("meetings")){
						Intent intent = new Intent(getApplicationContext(),SendQuickMeeting.class);
						startActivity(intent);
						}else{
						Intent in = new Intent();
						setResult(RESULT_OK, in);
						finish();
						}
					} else {
						// Reached when neither radio is checked or the id string is empty.
						Toast.makeText(QuickMeetingSetUp.this,"Please select meeting type.", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(QuickMeetingSetUp.this,"Please select at least one person.",Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	// Back Key Button
	@Override
	public void onBackPressed() {
		// Back clears rows, paging and selection, opens Meetings and finishes this screen.
		clearAll();
		mSelected.clear();
		Intent intent = new Intent(getApplicationContext(), Meetings.class);
		startActivity(intent);
		finish();
	}

	// Show alerts for pending meeting requests
	@Override
	public void onResume() {
		super.onResume();
		// Requestmeeting's static counters are read on every resume. A value other than null, ""
		// or "0" shows the matching alert once, because OK resets the counter to "".
		if (Requestmeeting.requestcount != null&& !Requestmeeting.requestcount.equals("")&& !Requestmeeting.requestcount.equals("0")) {
			AlertDialog.Builder Error = new AlertDialog.Builder(this);
			Error.setMessage("You have already requested this person for a meeting, but you have not received any confirmation.Please be patient.");
			Error.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						Requestmeeting.requestcount = "";
					}
				});
			Error.show();
		}
		if (Requestmeeting.receivedcount != null&& !Requestmeeting.receivedcount.equals("")&& !Requestmeeting.receivedcount.equals("0")) {
			AlertDialog.Builder Error = new AlertDialog.Builder(this);
			Error.setMessage("You already received a request from this person, please respond to the request.");
			Error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					Requestmeeting.receivedcount = "";
				}
			});
			Error.show();
		}
	}

		// Clear All Values
	void clearAll() {
		// Resets rows, paging and the meeting type flags, but leaves mSelected alone; callers that
		// want a clean selection clear it themselves.
		clearPeolpesAllValues();
		firstindex = 0;
		lastindex = 15;
		one2onemeeting = false;
		groupmeeting = false;
	}

	// Clear People Details
	void clearPeolpesAllValues() {
		mNames.clear();
		mAddress.clear();
		mPersonIds.clear();
		mCompanyNames.clear();
		mCompanyIds.clear();
		mImages.clear();
		mMessagingallowed.clear();
		mCanReceiveMeetingRequest.clear();
		mMeetingRequestAllowed.clear();
		mMeetingsRequestedCount.clear();
		mMeetingsReceivedCount.clear();
		mMeetingsConfimedCount.clear();
	}

	
	// Scroll Listener for ListView to get more data
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads the next page only when all four conditions hold. The list must be scrolled to its
		// end. The row count must equal lastindex (totalItemCount minus header and footer),
		// meaning the last page came back full. The server total must exceed lastindex. No fetch
		// may be running. Example: 15 rows, totalItemCount 17, lastindex 15, total 40 gives
		// firstindex 16, lastindex 30 and listPosition 14.
		if (view.getAdapter() != null) {
			if (((firstVisibleItem + visibleItemCount) >= totalItemCount)&& lastindex == (totalItemCount - 2)&& (Integer.valueOf(check_propertyCount)>lastindex)&& scrollList) {
				firstindex = lastindex + 1;
				lastindex = lastindex + 15;
				listPosition = firstindex - 2;
				new PeopleTask(getApplicationContext()).execute();
			}

		}
	}

	// OnScrollState Change Listener
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * Fetches the participation types for the advanced search spinner behind a progress dialog
	 * that cannot be cancelled, then binds them and restores the earlier choice.
	 */
	class ParticipationTask extends AsyncTask<Void, Void, Bundle> {
		String summary;
		Bitmap userImage;
		ProgressDialog dlg;
		int propertycount = 0;
		Spinner spinner;
		private Context ctx;
		ParticipationTask(Context context,Spinner pType) {
				spinner = pType;
				ctx = context;
		}
		protected void onPreExecute() {
				dlg = new ProgressDialog(QuickMeetingSetUp.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
		}
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {			
				SoapObject request = new SoapObject(NAMESPACE2,METHOD_NAME2);
				// The conference id and the current participation id are taken from
				// AlriraMain.userValues entries 4 and 16.
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("currentUserParticipationId", Integer.valueOf(AlriraMain.userValues.get(16)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL2).call(NAMESPACE2+ METHOD_NAME2,envelope);
				SoapObject returnObj = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("GetAllParticipationTypesForUserResult");
				propertycount = returnObj.getPropertyCount();
				mPName.clear();
				mPId.clear();
				// "All" heads the list only when the user's allowed types match the full set in
				// size.
				if(AlriraMain.allowedparticipationids.size()==AlriraMain.participationids.size()){
					mPName.add("All");
					mPId.add("All");
				}
				// Rows are added only when the response has more than one entry; with a single
				// entry only the optional "All" remains.
				if(returnObj.getPropertyCount()>1){
					for (int i = 0; i < returnObj.getPropertyCount(); i++) {
						SoapObject persondetails = (SoapObject) returnObj.getProperty(i);
						String name = persondetails.getPropertySafelyAsString("ParticipationName", "");
						String id = persondetails.getPropertySafelyAsString("PKParticipationId", "");
						mPName.add(name);
						mPId.add(id);
					}
				}
			} catch (Exception e) {
			// Errors are only printed; onPostExecute still binds whatever the lists hold, which
			// may be empty.
			e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(Bundle b) {
		dlg.dismiss();
		try {
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(QuickMeetingSetUp.this, R.layout.spinnerlayout,mPName);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		// Looks up the previously used participation id in mPId to preselect it; the count check
		// keeps the index within the adapter.
		int index = mPId.indexOf(partici.trim());
			if(spinner.getAdapter().getCount()>(index)){	
			spinner.setSelection(index,true);
		}
	} catch (Exception e) {
		Toast toast = Toast.makeText(getApplicationContext(),"Error in retrieving.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
			}
		}
	}
	/**
	 * Fetches one page of people for the current filters and paging window, appends it to the
	 * parallel lists, then rebuilds the adapter and restores the scroll position.
	 */
	public class PeopleTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		private Context ctx;
		String addressline1, addressline2, addressline3;
		String profiledescp, lookingfor;
		Bitmap userImage;

		public PeopleTask(Context context) {
			ctx = context;
		}

		protected void onPreExecute() {
				// Blocks onScroll from starting a second fetch until onPostExecute re-enables it.
				scrollList = false;
				// The list is detached while doInBackground refills the lists; onPostExecute
				// attaches a new adapter.
				lv.setAdapter(null);
				dlg = new ProgressDialog(QuickMeetingSetUp.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
		}

		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("personName",advSearchPersonName);
				request.addProperty("companyName",advSearchCmpnyName);
				// A user limited to some participation types sends the allowed id at the spinner
				// position; otherwise the partici id, which may be "All", is sent.
				if(AlriraMain.allowedparticipationids.size()!=AlriraMain.participationids.size()){
					request.addProperty("participationType",AlriraMain.allowedparticipationids.get(previously_selected).trim());
				}else{
					request.addProperty("participationType",partici);
				}
				request.addProperty("alphabet", "");
				request.addProperty("fkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("startIndex", Integer.valueOf(firstindex));
				request.addProperty("endIndex",Integer.valueOf(lastindex));
				request.addProperty("keyword", advSearchKeyword);
				request.addProperty("currentUserParticipationId",Integer.valueOf(AlriraMain.userValues.get(16)));
				request.addProperty("updatesFrom", "");
				request.addProperty("orderby", "LastName,FirstName");
				request.addProperty("tagId", "-1");
				request.addProperty("contextParam", "");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// A fresh search (window 0/15) replaces the rows, and any other window appends to
				// them. The clear happens after the network call succeeds, so a failed call leaves
				// the old rows in place.
				if (firstindex == 0 && lastindex == 15) {
					clearPeolpesAllValues();
				}
				// The total match count is read from the response body and later gates paging in
				// onScroll.
				check_propertyCount = Integer.valueOf(((SoapPrimitive) response.getProperty("totalCount")).toString());
				SoapObject returnObj = (SoapObject) response	.getProperty(METHOD_NAME + "Result");
				propertycount = returnObj.getPropertyCount();
				if (propertycount != 0) {
					for (int i = 0; i < returnObj.getPropertyCount(); i++) {
						try {
							SoapObject persondetails = (SoapObject) returnObj.getProperty(i);

							String username = persondetails.getPropertySafelyAsString("PersonName", "");
							String companyname = persondetails.getPropertySafelyAsString("CompanyName", "");
							// Values whose text contains "anyType" are stored as empty strings.
							if (!companyname.contains("anyType")) {
								mCompanyNames.add(companyname);
							} else {
								mCompanyNames.add("");
							}
							if (!persondetails.getPropertySafelyAsString("City", "").contains("anyType")) {
								addressline1 = persondetails.getPropertySafelyAsString("City", "") + ",";
							} else {
								addressline1 = "";
							}
							if (!persondetails.getPropertySafelyAsString("State", "").contains("anyType")) {
								addressline2 = persondetails.getPropertySafelyAsString("State", "") + ",";
							} else {
								addressline2 = "";
							}
							if (!persondetails.getPropertySafelyAsString("Country", "").contains("anyType")) {
								addressline3 = persondetails.getPropertySafelyAsString("Country", "");
							} else {
								addressline3 = "";
							}
							// A length of 1 after trimming means only the appended comma is left,
							// so an empty City or State adds nothing. Example: "" becomes "," and
							// then "", while "Oslo" becomes "Oslo,".
							if (addressline1.trim().length() == 1) {
								addressline1 = "";
							}
							if (addressline2.trim().length() == 1) {
								addressline2 = "";
							}

							String personIds = persondetails.getPropertySafelyAsString("PKPersonId", "");
							String companyIds = persondetails.getPropertySafelyAsString("FKCompanyId", "");
							String ImageUrl = persondetails.getPropertySafelyAsString("PhotoGuid", "");
							// Spaces in the photo reference are encoded as %20 before it is handed
							// to the image loader.
							ImageUrl = ImageUrl.replaceAll(" ", "%20");
							mImages.add(ImageUrl.trim());
							if (!mSelected.containsKey(personIds.toString())) {
								mSelected.put(personIds.toString(), false);// SELECTED
																			// PERSON
																			// MAP
																			// TO
																			// FALSE
							}
							mNames.add(username.toString());
							if (addressline2 == null && addressline3 == null) {
								mAddress.add(addressline1.toString());
							} else {
								// Address is City, State and Country joined by their trailing
								// commas. Example: "Oslo," + "" + "Norway" gives "Oslo,Norway".
								mAddress.add(addressline1.toString()+ addressline2.toString()+ addressline3.toString());
							}
							mPersonIds.add(personIds.toString());
							mCompanyIds.add(companyIds);

							// MEETING MANAGER DETAILS

							String messagingallowed = persondetails	.getPropertySafelyAsString("MessagingAllowed","");
							mMessagingallowed.add(messagingallowed);

							String requestallowed = persondetails.getPropertySafelyAsString("MeetingRequestAllowed","");
							String receiverequest = persondetails.getPropertySafelyAsString("CanReceiveMeetingRequest","");
							mMeetingRequestAllowed.add(requestallowed);
							mCanReceiveMeetingRequest.add(receiverequest);

							String meetingrequest = persondetails.getPropertySafelyAsString("MeetingsRequestedCount","");
							mMeetingsRequestedCount.add(meetingrequest);

							String meetingreceived = persondetails.getPropertySafelyAsString("MeetingsReceivedCount","");
							mMeetingsReceivedCount.add(meetingreceived);

							String meetingconfirmed = persondetails.getPropertySafelyAsString("MeetingsConfirmedCount","");
							mMeetingsConfimedCount.add(meetingconfirmed);

						} catch (Exception mge) {
							mge.printStackTrace();

						}

					}// ENDFOR
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}// END OF DO IN BACKGROUND

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// A new adapter is created on every fetch; its constructor also clears the image
				// cache.
				viewadapter = new Viewadapter(QuickMeetingSetUp.this);
				lv.setAdapter(viewadapter);
				
				// Returns to the row the user was near before the page was appended, when that row
				// exists.
				if (lv.getAdapter().getCount() > listPosition) {
					lv.setSelection(listPosition);
				}
				if (propertycount == 0) {
					AlertDialog.Builder Error = new AlertDialog.Builder(QuickMeetingSetUp.this);
					Error.setMessage("No results found.");
					Error.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0,int arg1) {
							arg0.dismiss();
						}
					});
					Error.show();

				}
				// Re-enables paging only after the rows are shown; if an exception is caught
				// above, it stays off.
				scrollList = true;

			} catch (Exception e) {
				Toast.makeText(QuickMeetingSetUp.this, "Error in retrieving.",Toast.LENGTH_SHORT).show();
			}

		}
	}// END OF PEOPLE TASK

	
	// ViewAdapterClass
	public class Viewadapter extends BaseAdapter {
		/**
		 * A single holder field that each getView call reassigns to the row being bound.
		 */
		ViewHolder holder;
		private LayoutInflater mInflater;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// Each adapter creates a new ImageLoader and clears its cache, so every refresh
			// reloads the photos.
			imageLoader = new ImageLoader(QuickMeetingSetUp.this);
			imageLoader.clearCache();
		}

		/**
		 * Counts people only; the ListView adds the header and footer rows itself.
		 */
		public int getCount() {
			return mNames.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row through its ViewHolder and binds name, company and photo by
		 * position. It then decides whether the checkbox appears and attaches click listeners that
		 * capture this position.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.addmorelistview, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.next = (TextView) convertView.findViewById(R.id.viewednext);
				holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
				holder.statusicon = (ImageView) convertView.findViewById(R.id.status);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			try {
				final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkBox1);
				holder.text.setText(mNames.get(position));
				holder.number.setText(mCompanyNames.get(position));
				imageLoader.DisplayImage(mImages.get(position),QuickMeetingSetUp.this, holder.icon);
				
				// the current user and people who cannot receive requests are not selectable
				if (mPersonIds.get(position).equals(AlriraMain.userValues.get(0))) {
					checkbox.setVisibility(View.GONE);
					holder.text.setText(mNames.get(position) + " " + "( YOU )");
				} else if (mCanReceiveMeetingRequest.get(position).equals("false")) {
					checkbox.setVisibility(View.GONE);
				} else {
					holder.statusicon.setBackgroundResource(0);
					checkbox.setVisibility(View.VISIBLE);
				}
				// to set for selected person
				if (mSelected.size() > 0&& mSelected.get(mPersonIds.get(position)).equals(true)) {
					checkbox.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);

				} else {
					checkbox.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);

				}
				// on click of that checkbox of listview item
				checkbox.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// Ticking counts the true entries across the whole map and allows a new tick
					// only while fewer than 10 are set, so at most 10 people are selected.
					// Example: with 10 ticked, an 11th attempt shows the limit toast.
					if (mPersonIds.size() > position) {
					if (mSelected.get(mPersonIds.get(position)).equals(false)) {
						int selectcount = 0;
						Iterator itr = mSelected.keySet().iterator();
						while (itr.hasNext()) {
							if (mSelected.get(itr.next()).equals(true)) {
								selectcount = selectcount + 1;
								}
						}
						if (selectcount < 10) {
						mSelected.put(mPersonIds.get(position), true);
						checkbox.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);
						} else {
						Toast toast = Toast.makeText(QuickMeetingSetUp.this,getResources().getString(R.string.meetingmorethan10), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
							}
					} else {
					// Unticking is always allowed and updates the map and the drawable together.
					mSelected.put(mPersonIds.get(position), false);
					checkbox.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);
							}
						}
					}
				});


				// ROW CLICK TOGGLES THE SELECTION
				convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				try{
					CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkBox1);
						if(checkbox!=null){
							if ((!mPersonIds.get(position).equals(AlriraMain.userValues.get(0)))&& (!mCanReceiveMeetingRequest.get(position).equals("false"))) {
								if (mPersonIds.size() > position) {
									if (mSelected.get(mPersonIds.get(position)).equals(false)) {
										int selectcount = 0;
										Iterator itr = mSelected.keySet().iterator();
										while (itr.hasNext()) {
											if (mSelected.get(itr.next()).equals(true)) {
											selectcount = selectcount + 1;
											}
										}
										if (selectcount < 10) {
											mSelected.put(mPersonIds.get(position), true);
											checkbox.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);
										} else {
											Toast toast = Toast.makeText(QuickMeetingSetUp.this,getResources().getString(R.string.meetingmorethan10),Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
											toast.show();
											}
										} else {
										mSelected.put(mPersonIds.get(position),false);
										checkbox.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);
									}
								}
							}
							}	
						}catch(Exception e){
						e.printStackTrace();
						}
					}
				});
						
			// PERSON NAME TEXT CLICK
			holder.text.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Stores the person id for PeopleDescription and starts GetPersonDetailsTask for
				// that person.
				PeopleDescription.fknameid = mPersonIds.get(position);
				new GetPersonDetailsTask(QuickMeetingSetUp.this,mPersonIds.get(position),14).execute();
				}
			});
			
			// COMPANY NAME TEXT CLICK
			holder.number.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
					// Stores the company id for CompnayProfile and starts
					// GetCompanyDetailsByIdTask for that company.
					CompnayProfile.companyId = mCompanyIds.get(position);
					new GetCompanyDetailsByIdTask(QuickMeetingSetUp.this,mCompanyIds.get(position),false,7).execute();
				}
			});
			}catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so that recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView text;
			TextView number;
			TextView next;
			ImageView icon;
			ImageView statusicon;
		}

	}
}
