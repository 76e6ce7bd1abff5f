/*
 * Shows the people who liked one item, which is a status update, an agenda comment or a speaker
 * comment depending on the static cmgfrm, and lets the user open a person's or a company's profile
 * from that list. onCreate either reuses the static parallel lists left from an earlier visit or
 * starts one of three AsyncTasks. Each task calls a SOAP service through ksoap2, parses every
 * returned person into task-local lists and then, on the main thread, copies them into the static
 * lists with replaceList before attaching Viewadapter or View2adapter. Both adapters read each row
 * by position from those lists, so index i of every list must describe the same person. The back,
 * home and bottom-bar handlers clear the lists before leaving, so the next visit fetches fresh
 * data; ProfilesKeywordTask reruns the status query with a keyword, PeopleRefreshTask refetches
 * only the meeting fields, and onResume reports meeting-request counts left in Requestmeeting.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetCompanyDetailsByIdTask;
import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * statusId and cmgfrm are static and are read by onCreate and by the tasks, so they must be set
 * before this activity starts. cmgfrm "agenda" and "speaker" pick the comment-like queries and
 * View2adapter; any other non-null value picks the status-update query and Viewadapter.
 */
public class PersonsLiked extends Activity {
	
	/**
	 * Three SOAP operations. ProfilesTask, ProfilesKeywordTask and PeopleRefreshTask use the
	 * unsuffixed set, ProfilesTask_Agenda uses the set ending in 1, and ProfilesTask_speaker uses
	 * the set ending in 2.
	 */
	private static final String METHOD_NAME = "GetPeopleByStatusLikes";
	private static final String METHOD_NAME1 = "GellAllPersonLikeDetails";
	private static final String METHOD_NAME2 = "GellAllSpeakerPersonLikeDetails";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String SOAP_ACTION = "http://tempuri.org/GetPeopleByStatusLikes";
	private static final String SOAP_ACTION1 = "http://tempuri.org/GellAllPersonLikeDetails";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GellAllSpeakerPersonLikeDetails";
	/**
	 * URL1 and URL2 hold the same endpoint, so the agenda and speaker operations go to one service
	 * and the status operation goes to another.
	 */
	private static final String URL = "https://www.alrira.com/Services/StatusUpdatesService.asmx?wsdl";
	private static final String URL1 = "https://www.alrira.com/Services/AgendaService.asmx?wsdl";
	private static final String URL2 = "https://www.alrira.com/Services/AgendaService.asmx?wsdl";
	Button Profile, Meetings, Message, Agenda, Prospects;
	/**
	 * Id of the liked item. Every task parses it with Integer.valueOf, so it must be a decimal
	 * integer string; otherwise the NumberFormatException is caught by the task's outer catch and
	 * the task ends with no rows.
	 */
	static String statusId;
	static String userId, companyId, conferenceId;
	/**
	 * These lists are static, so they outlive this activity; onCreate skips the network call
	 * whenever mNames still holds rows. getCount in both adapters uses mNames.size(), and every
	 * other list is read at the same position, so the lists have to be kept the same length.
	 */
	static ArrayList<String> mNames = new ArrayList<String>();
	static ArrayList<String> mMessagingallowed = new ArrayList<String>();
	static ArrayList<String> mPersonIds = new ArrayList<String>();
	static ArrayList<String> mAddress = new ArrayList<String>();
	static ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();
	static ArrayList<String> mParticipationids = new ArrayList<String>();
	static ArrayList<String> mCompanyIds = new ArrayList<String>();
	static ArrayList<String> mCompanyNames = new ArrayList<String>();
	/**
	 * Filled from the service by ProfilesTask, ProfilesKeywordTask and PeopleRefreshTask. The
	 * agenda and speaker tasks add "" and "0" per row so the lists keep one entry per person.
	 */
	static ArrayList<String> mMeetingRequestAllowed = new ArrayList<String>();
	static ArrayList<String> mCanReceiveMeetingRequest = new ArrayList<String>();
	static ArrayList<String> mMeetingsConfimedCount = new ArrayList<String>();
	static ArrayList<String> mMeetingsReceivedCount = new ArrayList<String>();
	static ArrayList<String> mMeetingsRequestedCount = new ArrayList<String>();
	/**
	 * Set on a row tap just before GetPersonDetailsTask starts, so they describe the person whose
	 * profile is being opened.
	 */
	public static String selectedName;
	public static String selectedCompany;
	public static Bitmap selectedIcon;
	/**
	 * Placeholder photo decoded in onCreate; the tasks store it for any row whose photo download
	 * returns null.
	 */
	Bitmap bmp;
	TextView alrira_text;
	Button search_close,advsearch;
	EditText adv;
	/**
	 * Chooses the query, the adapter and where back navigation goes. The back handlers reset it to
	 * "" after the agenda or speaker paths, so a later launch falls through to the status path
	 * unless it is set again.
	 */
	static String cmgfrm;
	/**
	 * Person and conference ids of the last tapped row, set by the adapters' tap handlers.
	 */
	String fknameid, fkconfid;
	ArrayList<String> mCNames = new ArrayList<String>();
	ArrayList<String> mCCompanyIds = new ArrayList<String>();
	ListView lv;
	Filter mFilter;
	/**
	 * Static handle to the adapter attached by ProfilesTask or ProfilesKeywordTask.
	 */
	static Viewadapter viewadapter;
	String keyword;
	String strRes;
	/**
	 * Instance lists filled only by ProfilesKeywordTask; the list item-click handler reads them by
	 * position for the status path.
	 */
	ArrayList<String> mProfileDescription = new ArrayList<String>();
	ArrayList<String> mLookingFor = new ArrayList<String>();
	int exception=0;
	/**
	 * Documents, videos and notes per person, filled by ProfilesKeywordTask and cleared by the
	 * load tasks and the navigation handlers.
	 */
	ArrayList<String> mDocuments = new ArrayList<String>();
	ArrayList<String> mVideos = new ArrayList<String>();
	ArrayList<String> mNotes = new ArrayList<String>();

	ArrayList<String> mCMDocuments= new ArrayList<String>();
	ArrayList<String> mCMVideos = new ArrayList<String>();
	ArrayList<String> mCMNotes = new ArrayList<String>();
	ArrayList<Bitmap> mCMImages = new ArrayList<Bitmap>();
	ArrayList<String> mCMNames = new ArrayList<String>();
	ArrayList<String> mCMAddress = new ArrayList<String>();
	
	ArrayList<String> mWebsite = new ArrayList<String>();
	ArrayList<String>mProfile= new ArrayList<String>();
	ArrayList<String>mInformationr= new ArrayList<String>();
	/**
	 * Company id of the last tapped company name; stays "0" until a company is tapped.
	 */
	String fkcomId="0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws when
		// the window is already built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.profilesdisplay);
		try {
			
		
			alrira_text = (TextView) findViewById(R.id.jujamatitle);
			alrira_text.setText("People who like this");
			lv = (ListView) this.findViewById(android.R.id.list);
			// A one-pixel transparent view used as both header and footer, so the 5-pixel
			// transparent divider also appears above the first row and below the last.
			View v = new View(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// setBackground exists only from API 16 (Jelly Bean); older devices take the
				// setBackgroundColor branch, which gives the same colour.
				v.setBackground(new ColorDrawable(getResources().getColor(
						R.color.transp)));
			} else {
				v.setBackgroundColor(getResources().getColor(R.color.transp));
			}
			v.setMinimumHeight(1);
			lv.addHeaderView(v);
			lv.addFooterView(v);
			// A zero cache colour hint keeps the list from painting a solid colour behind rows
			// while scrolling over the gray background.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);

			lv.setTextFilterEnabled(true);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			// Dividers are transparent, so this height works as a 5-pixel gap between rows.
			lv.setDividerHeight(5);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			bmp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.nophoto);
			// The keyword box starts hidden; it is slid in by the search button handler below.
			adv = (EditText) findViewById(R.id.searchkey);
			adv.setVisibility(View.GONE);
			Button search = (Button) findViewById(R.id.search);
			search.setVisibility(View.GONE);
			// Makes the keyboard's action key a search key, which the listener below turns into a
			// keyword query.
			adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			adv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					// The keyboard is hidden for every editor action, including ones that are not
					// a search.
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					
					// Only the search action starts a query; any other action returns false so the
					// system handles it as usual.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {

						// The shared lists are cleared before the task starts, so the keyword
						// result fully replaces the current rows rather than adding to them.
						mNames.clear();
						mAddress.clear();
						mPersonIds.clear();
						mCanReceiveMeetingRequest.clear();
						mMeetingRequestAllowed.clear();
						mMeetingsRequestedCount.clear();
						mMeetingsReceivedCount.clear();
						mMeetingsConfimedCount.clear();
						mImages.clear();
						mParticipationids.clear();
						mDocuments.clear();
						mVideos.clear();
						mNotes.clear();
						mCompanyNames.clear();

						// The task builds its dialogs on PersonsLiked.this; the application
						// context passed here is only stored in ctx.
						new ProfilesKeywordTask(getApplicationContext()).execute();
						handled = true;
					}
					return handled;
				}
			});
			search_close = (Button) findViewById(R.id.searchclose);
			
			search_close.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					// Slides the box from its current place to one box-width right over 500 ms
					// while it is hidden.
					TranslateAnimation animate = new TranslateAnimation(
							0, adv.getWidth(),
							0, 0);
					animate.setDuration(500);
					adv.setAnimation(animate);
					adv.setVisibility(View.GONE);
					search_close.setVisibility(View.GONE);
					search_close.setAnimation(animate);
					// Shows the title again after 500 ms, the length of the slide, so the title
					// does not appear under the box while it is still moving.
					Handler slideHandler = new Handler();
					 slideHandler.postDelayed(new Runnable() {
					    public void run() {
					    	alrira_text.setVisibility(View.VISIBLE);
					    }
					 }, 500);
					
	
				}
			});
			

			Button search1 = (Button) findViewById(R.id.search);
			search1.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					// The same button toggles: a tap while the box is hidden opens an empty box,
					// and a tap while it is visible runs the search.
					if (adv.getVisibility() != View.VISIBLE) {
						adv.setText("");
						// Starts one box-width to the right and slides to its normal position over
						// 500 ms.
						TranslateAnimation animate = new TranslateAnimation(
								adv.getWidth(), 0,
								0, 0);
						
						animate.setDuration(500);
						adv.setAnimation(animate);
						adv.setVisibility(View.VISIBLE);
						// INVISIBLE rather than GONE keeps the title's space in the header, so the
						// box and the close button do not shift the layout.
						alrira_text.setVisibility(View.INVISIBLE);
						search_close.setVisibility(View.VISIBLE);
						search_close.setAnimation(animate);

					} else {
						InputMethodManager imm = (InputMethodManager)getSystemService(
							      Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
						// Same clearing as the keyboard search path, so the results of both entry
						// points replace the rows the same way.
						mNames.clear();
						mAddress.clear();
						mPersonIds.clear();
						mCanReceiveMeetingRequest.clear();
						mMeetingRequestAllowed.clear();
						mMeetingsRequestedCount.clear();
						mMeetingsReceivedCount.clear();
						mMeetingsConfimedCount.clear();
						mImages.clear();
						mParticipationids.clear();
						mDocuments.clear();
						mVideos.clear();
						mNotes.clear();
						mCompanyNames.clear();

						new ProfilesKeywordTask(getApplicationContext()).execute();

					}
				}
			});
			
		
			// A non-empty mNames means an earlier visit left its rows in the static lists; they
			// are shown again without calling the service.
			if (mNames.size() == 0) {
				// A null cmgfrm throws here; the outer catch logs it and the remaining setup,
				// including the button handlers, is skipped.
				if (cmgfrm.equals("agenda")) {
					new ProfilesTask_Agenda(this).execute();
				}
				else if (cmgfrm.equals("speaker")) {
					new ProfilesTask_speaker(this).execute();
				}
				else {
					new ProfilesTask(this).execute();
				}
			} else {
				if (cmgfrm.equals("agenda")) {
					// Agenda and speaker rows come from the DataSet-based queries, which carry no
					// participation type, so they use View2adapter and its "-1" admin check.
					lv.setAdapter(new View2adapter(getApplicationContext()));
				}
				else if (cmgfrm.equals("speaker")) {
					lv.setAdapter(new View2adapter(getApplicationContext()));
				}
				else {
					lv.setAdapter(new Viewadapter(getApplicationContext()));
				}
			}
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clearing the lists here is what makes the next onCreate reload from the
					// service rather than reuse these rows.
					mNames.clear();
					mAddress.clear();
					mPersonIds.clear();
					mMeetingRequestAllowed.clear();
					mMeetingsRequestedCount.clear();
					mMeetingsReceivedCount.clear();
					mMeetingsConfimedCount.clear();
					mCanReceiveMeetingRequest.clear();
					mImages.clear();
					mLookingFor.clear();
					mProfileDescription.clear();
					mParticipationids.clear();
					mDocuments.clear();
					mVideos.clear();
					mNotes.clear();
					// The agenda and speaker paths finish this activity and reset cmgfrm; the
					// status path starts Jams and leaves this activity on the back stack.
					if(cmgfrm.equals("agenda")){
						cmgfrm="";
						finish();
						startActivity(new Intent(getApplicationContext(),AgendaShowComments.class));
					}
					else if(cmgfrm.equals("speaker")){
						cmgfrm="";
						finish();
						startActivity(new Intent(getApplicationContext(),SpeakerShowComments.class));
					}
					else {
						startActivity(new Intent(getApplicationContext(),Jams.class));
					}
				}
			});

			// The advanced search button is not used on this screen and is hidden.
			advsearch = (Button) findViewById(R.id.advsearch);
			advsearch.setVisibility(View.GONE);
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same clearing as back, then HomeScreen is started without finishing this
					// activity.
					mNames.clear();
					mAddress.clear();
					mPersonIds.clear();
					mMeetingRequestAllowed.clear();
					mMeetingsRequestedCount.clear();
					mMeetingsReceivedCount.clear();
					mMeetingsConfimedCount.clear();
					mCanReceiveMeetingRequest.clear();
					mImages.clear();
					mLookingFor.clear();
					mProfileDescription.clear();
					mParticipationids.clear();
					mDocuments.clear();
					mVideos.clear();
					mNotes.clear();
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class));
				}
			});
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only the status path opens PeopleDescription from a list item; agenda and
					// speaker rows do nothing here.
					if (!cmgfrm.equals("agenda") && !cmgfrm.equals("speaker")) {
						// mProfileDescription and mLookingFor are filled only by
						// ProfilesKeywordTask, so an item click reads entries from the last
						// keyword search.
						PeopleDescription.profiledesc = mProfileDescription
								.get(position);
						PeopleDescription.lookingtext = mLookingFor
								.get(position);
						// Resets PeopleDescription's counter before the screen opens.
						PeopleDescription.am_count=0;
						
						
						Intent intent = new Intent(getApplicationContext(),
								PeopleDescription.class);
						startActivity(intent);
						
					}
					
				

				}
			});
			// Bottom navigation bar shared with other screens; each button gets its icon above the
			// text.
			Profile = (Button) findViewById(R.id.profile);
			Meetings = (Button) findViewById(R.id.meetings);
			Message = (Button) findViewById(R.id.message);
			Agenda = (Button) findViewById(R.id.agenda);
			Prospects = (Button) findViewById(R.id.prospectus);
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
			int selectedColor = getResources().getColor(R.color.selected);
			int unSelectedColor = getResources().getColor(R.color.unselected);
			// Profile is drawn in the selected colour and the other four in the unselected colour,
			// marking this screen as part of the Profile section.
			Profile.setTextColor(selectedColor);
			Meetings.setTextColor(unSelectedColor);
			Message.setTextColor(unSelectedColor);
			Agenda.setTextColor(unSelectedColor);
			Prospects.setTextColor(unSelectedColor);
			Profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each bottom-bar handler clears the same lists before starting its screen, so
					// returning here triggers a fresh load.
					mNames.clear();
					mAddress.clear();
					mPersonIds.clear();
					mCanReceiveMeetingRequest.clear();
					mMeetingRequestAllowed.clear();
					mMeetingsRequestedCount.clear();
					mMeetingsReceivedCount.clear();
					mMeetingsConfimedCount.clear();
					mImages.clear();
					mParticipationids.clear();
					mCompanyNames.clear();
					mDocuments.clear();
					mVideos.clear();
					mNotes.clear();
					startActivity(new Intent(getApplicationContext(),
							Profiles.class));
				}
			});
			Meetings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mNames.clear();
					mAddress.clear();
					mPersonIds.clear();
					mCanReceiveMeetingRequest.clear();
					mMeetingRequestAllowed.clear();
					mMeetingsRequestedCount.clear();
					mMeetingsReceivedCount.clear();
					mMeetingsConfimedCount.clear();
					mImages.clear();
					mParticipationids.clear();
					mCompanyNames.clear();
					mDocuments.clear();
					mVideos.clear();
					mNotes.clear();
					// Meetings here is the activity class of that name, not the button field that
					// shares it.
					startActivity(new Intent(getApplicationContext(),
							Meetings.class));
				}
			});

			Message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mNames.clear();
					mAddress.clear();
					mPersonIds.clear();
					mCanReceiveMeetingRequest.clear();
					mMeetingRequestAllowed.clear();
					mMeetingsRequestedCount.clear();
					mMeetingsReceivedCount.clear();
					mMeetingsConfimedCount.clear();
					mImages.clear();
					mParticipationids.clear();
					mCompanyNames.clear();
					mDocuments.clear();
					mVideos.clear();
					mNotes.clear();
					startActivity(new Intent(getApplicationContext(),
							Messages.class));
				}
			});

			Agenda.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mNames.clear();
					mAddress.clear();
					mPersonIds.clear();
					mCanReceiveMeetingRequest.clear();
					mMeetingRequestAllowed.clear();
					mMeetingsRequestedCount.clear();
					mMeetingsReceivedCount.clear();
					mMeetingsConfimedCount.clear();

					mImages.clear();
					mParticipationids.clear();
					mCompanyNames.clear();
					mDocuments.clear();
					mVideos.clear();
					mNotes.clear();
					// Opens the agenda menu screen; this activity stays on the back stack.
					Intent homeAction = new Intent(getApplicationContext(),
							AgendaOptions.class);
					startActivity(homeAction);
				}
			});
			Prospects.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mNames.clear();
					mAddress.clear();
					mPersonIds.clear();
					mCanReceiveMeetingRequest.clear();
					mMeetingRequestAllowed.clear();
					mMeetingsRequestedCount.clear();
					mMeetingsReceivedCount.clear();
					mMeetingsConfimedCount.clear();
					mImages.clear();
					mParticipationids.clear();
					mCompanyNames.clear();
					mDocuments.clear();
					mVideos.clear();
					mNotes.clear();
					// Prospects here is the activity class of that name, not the button field that
					// shares it.
					startActivity(new Intent(getApplicationContext(),
							Prospects.class));
				}
			});
		} catch (Exception ex) {
			// Any failure during setup is logged and the rest of onCreate is skipped, leaving the
			// screen partly wired.
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The static lists are not cleared here, so a re-created activity finds them filled and
		// reuses them.
		super.onDestroy();
		

	}

	/**
	 * Downloads src over HTTP and decodes it into a Bitmap on the calling thread; the tasks call
	 * it from doInBackground for every row.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;
		try {
			// An empty or malformed src throws MalformedURLException, an IOException, so the
			// method returns null and the caller uses the placeholder.
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// decodeStream returns null when the body is not an image, so null also covers a page
			// that loads but is not a photo.
			bitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * Makes target hold exactly the elements of source. target and source must be different lists,
	 * because clearing target first would also empty a source that is the same object.
	 */
	private static <T> void replaceList(ArrayList<T> target, ArrayList<T> source) {
		target.clear();
		target.addAll(source);
	}

	/**
	 * super is not called, so the default back behaviour does not run; navigation is decided
	 * entirely by cmgfrm below.
	 */
	@Override
	public void onBackPressed() {
		mNames.clear();
		mAddress.clear();
		mPersonIds.clear();
		mMeetingRequestAllowed.clear();
		mMeetingsRequestedCount.clear();
		mMeetingsReceivedCount.clear();
		mMeetingsConfimedCount.clear();
		mCanReceiveMeetingRequest.clear();
		mImages.clear();
		mLookingFor.clear();
		mProfileDescription.clear();
		mParticipationids.clear();
		mDocuments.clear();
		mVideos.clear();
		mNotes.clear();
		// Agenda and speaker visits return to their comment screens and finish this one; cmgfrm is
		// reset so it does not carry over to the next launch.
		if(cmgfrm.equals("agenda")){
			cmgfrm="";
			finish();
			startActivity(new Intent(getApplicationContext(),AgendaShowComments.class));
		}
		else if(cmgfrm.equals("speaker")){
			cmgfrm="";
			finish();
			startActivity(new Intent(getApplicationContext(),SpeakerShowComments.class));
		}
		else {
			// Status visits start Jams without finishing this activity.
			startActivity(new Intent(getApplicationContext(),
					Jams.class));
		}
		
	}
	/**
	 * Adapter for the status path: one row per entry in the static lists, with the name and
	 * company taps gated by the viewer's allowed participation types.
	 */
	public class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * A single holder field shared by all rows; each getView call resets it before use, so it
		 * only describes the row being bound.
		 */
		ViewHolder holder;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return mNames.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself; callers get row data from the static lists, not from
			// this value.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			// New rows are inflated and their child views cached in a ViewHolder tag; recycled
			// rows reuse that holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.viewedfile, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.next = (TextView) convertView
						.findViewById(R.id.viewednext);

				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);

			

				holder.meeting = (Button) convertView
						.findViewById(R.id.meeting);

				holder.prospectus = (Button) convertView
						.findViewById(R.id.prospectus);

				holder.sendmessage = (Button) convertView
						.findViewById(R.id.sendmessage);
				holder.btmlayout = (LinearLayout)convertView
						.findViewById(R.id.layout2);
				// The row layout's bottom action strip is hidden for every row in this list.
				holder.btmlayout.setVisibility(View.GONE);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// If a list is shorter than mNames, get throws here and the row keeps whatever the
			// recycled view showed; the exception is swallowed.
			try {
				

				holder.text.setText(mNames.get(position));
				holder.icon.setImageBitmap((mImages.get(position)));
				holder.number.setText(mCompanyNames.get(position));
				holder.next.setText(mAddress.get(position));
				// INVISIBLE keeps the buttons' space so rows line up with layouts where they are
				// shown.
				holder.meeting.setVisibility(View.INVISIBLE);
				holder.sendmessage.setVisibility(View.INVISIBLE);
				
				// Listeners are set again on every bind so the captured position matches the row
				// now shown, even when the view is recycled from another position.
				holder.text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// A person's profile opens only when their ParticipationTypeId is in
						// AlriraMain.allowedparticipationids. Otherwise the tap does nothing. The
						// name text and the whole row share this same rule.
						if (AlriraMain.allowedparticipationids
								.contains(mParticipationids.get(position))) {
							fknameid = mPersonIds.get(position);
							// Entry 4 of AlriraMain.userValues is the conference id. The load
							// tasks send the same value as fkConferenceId.
							fkconfid = AlriraMain.userValues.get(4);
							selectedName = mNames.get(position);
							selectedCompany = mCompanyNames.get(position);
							selectedIcon = mImages.get(position);
							
							PeopleDescription.fknameid = mPersonIds.get(position);

							new GetPersonDetailsTask(PersonsLiked.this,
									mPersonIds.get(position), 12).execute();
						}
						
					}
				});
				
				
				// Same rule and steps as the name tap, set on the whole row so taps outside the
				// name and company text also open the profile.
				convertView.setOnClickListener(new View.OnClickListener() {

					

					@Override
					public void onClick(View arg0) {
						
						if (AlriraMain.allowedparticipationids
								.contains(mParticipationids.get(position))) {
							fknameid = mPersonIds.get(position);
							fkconfid = AlriraMain.userValues.get(4);
							selectedName = mNames.get(position);
							selectedCompany = mCompanyNames.get(position);
							selectedIcon = mImages.get(position);
							
							PeopleDescription.fknameid = mPersonIds.get(position);

							new GetPersonDetailsTask(PersonsLiked.this,
									mPersonIds.get(position), 12).execute();
						}
						
					}
				});

				
				
				// Opens the company profile under the same participation-type rule as the name
				// tap.
				holder.number.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (AlriraMain.allowedparticipationids
								.contains(mParticipationids.get(position))) {
							fkcomId = mCompanyIds.get(position);

							// CompnayProfile reads the company id from this static field, so it
							// must be set before the task starts.
							CompnayProfile.companyId = mCompanyIds.get(position);

							new GetCompanyDetailsByIdTask(PersonsLiked.this,
									mCompanyIds.get(position), false, 1)
									.execute();
						}

					}
				});

			} catch (Exception ex) {
				
			}
			
			return convertView;
		}

		/**
		 * Child views of one row, cached in the row's tag so findViewById runs once per inflated
		 * view.
		 */
		class ViewHolder {
			TextView text, next, number;
			LinearLayout btmlayout;
			RelativeLayout rLayout;
			ImageView icon;
			Button meeting, prospectus, sendmessage;
		}

	}

	/**
	 * Adapter for the agenda and speaker paths: same row layout and data as Viewadapter, but
	 * without action buttons and with person taps gated by the "-1" admin id instead of
	 * participation types.
	 */
	public class View2adapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;

		public View2adapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return mNames.size();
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
			
			
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.viewedfile, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.next = (TextView) convertView
						.findViewById(R.id.viewednext);

				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);

				holder.meeting = (Button) convertView
						.findViewById(R.id.meeting);
				holder.prospectus = (Button) convertView
						.findViewById(R.id.prospectus);
				// The prospectus button is removed from these rows; in Viewadapter it stays
				// visible.
				holder.prospectus.setVisibility(View.GONE);
				

				holder.sendmessage = (Button) convertView
						.findViewById(R.id.sendmessage);

				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				holder.text.setText(mNames.get(position));
				holder.icon.setImageBitmap((mImages.get(position)));
				holder.number.setText(mCompanyNames.get(position));
				holder.next.setText(mAddress.get(position));
				// GONE here rather than INVISIBLE, so these rows take no space for the buttons.
				holder.meeting.setVisibility(View.GONE);
				holder.sendmessage.setVisibility(View.GONE);
				
				holder.text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							
						
							// The agenda and speaker tasks store "-1" for conference admins, so
							// that value turns the tap into a toast instead of a profile request.
							fknameid = mPersonIds.get(position);
							if(!fknameid.equalsIgnoreCase("-1")){
								
								fkconfid = AlriraMain.userValues.get(4);
								selectedName = mNames.get(position);
								selectedCompany = mCompanyNames.get(position);
								selectedIcon = mImages.get(position);
								
								PeopleDescription.fknameid = mPersonIds.get(position);
	
								new GetPersonDetailsTask(PersonsLiked.this,
										mPersonIds.get(position), 12).execute();
							}
							else{
								Toast.makeText(PersonsLiked.this, "You have no access to view admin profile.",
										Toast.LENGTH_SHORT).show();
							}
							
						
					}
				});

				
				
				// Same steps as the name tap, set on the whole row.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					
					
					@Override
					public void onClick(View arg0) {
						
						
							fknameid = mPersonIds.get(position);
							if(!fknameid.equalsIgnoreCase("-1")){
								fkconfid = AlriraMain.userValues.get(4);
								selectedName = mNames.get(position);
								selectedCompany = mCompanyNames.get(position);
								selectedIcon = mImages.get(position);
								
								PeopleDescription.fknameid = mPersonIds.get(position);

								new GetPersonDetailsTask(PersonsLiked.this,
										mPersonIds.get(position), 12).execute();
							}
							else{
								Toast.makeText(PersonsLiked.this, "You have no access to view admin profile.",
										Toast.LENGTH_SHORT).show();
							}
							
						
						
					}
				});

				
				
				// Unlike Viewadapter, company taps here have no access check.
				holder.number.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
							fkcomId = mCompanyIds.get(position);

							CompnayProfile.companyId = mCompanyIds.get(position);

							new GetCompanyDetailsByIdTask(PersonsLiked.this,
									mCompanyIds.get(position), false, 1)
									.execute();

					}
				});

			} catch (Exception ex) {
				// Binding errors are printed and the row is returned as far as it was bound.
				ex.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView text, next, number;
			RelativeLayout rLayout;
			ImageView icon;
			Button meeting, prospectus, sendmessage;
		}

	}

	/**
	 * Loads the people who liked statusId in the current conference and rebuilds every parallel
	 * list. The rows the adapter reads are parsed into the task's own lists on the background
	 * thread. onPostExecute copies them into the shared lists and attaches the adapter.
	 */
	public class ProfilesTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg;
		SoapObject persondetails;
		Bitmap userImage;
		String profiledescp, lookingfor, addressline1, addressline2,
				addressline3;

		// Rows are collected here on the worker thread and copied into the shared lists in
		// onPostExecute, so the shared lists only change on the main thread.
		ArrayList<String> mNames = new ArrayList<String>();
		ArrayList<String> mPersonIds = new ArrayList<String>();
		ArrayList<String> mAddress = new ArrayList<String>();
		ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();
		ArrayList<String> mParticipationids = new ArrayList<String>();
		ArrayList<String> mCompanyIds = new ArrayList<String>();
		ArrayList<String> mCompanyNames = new ArrayList<String>();

		public ProfilesTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// dlg is a field of this task instance, so it is null on the first run and a new
			// dialog is created.
			if (dlg == null) {
				dlg = new ProgressDialog(PersonsLiked.this);
			}
			// The dialog cannot be dismissed by the user, so it stays until onPostExecute
			// dismisses it, including after a failed call.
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
				// Both ids are sent as integers; AlriraMain.userValues.get(4) must also be a
				// decimal string or the call is abandoned by the outer catch.
				request.addProperty("fkStatusId",Integer.valueOf(statusId));
				request.addProperty("fkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet matches the request encoding that ASP.NET web services expect.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				// A network failure or SOAP fault throws here; the outer catch logs it and the
				// task returns with no rows, which onPostExecute reports as no data.
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = null;

				// The response body is read as a SoapObject whose named property holds the result
				// list.
				response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				// mNames, mAddress, mPersonIds, mImages, mParticipationids, mCompanyNames and
				// mCompanyIds here are the task's own fields. The other names resolve to the
				// activity's lists, so those are cleared and refilled from this worker thread.
				mNames.clear();
				mAddress.clear();
				mPersonIds.clear();
				mMeetingRequestAllowed.clear();
				mMeetingsRequestedCount.clear();
				mMeetingsReceivedCount.clear();
				mMeetingsConfimedCount.clear();
				mCanReceiveMeetingRequest.clear();
				mImages.clear();
				mLookingFor.clear();
				mProfileDescription.clear();
				mParticipationids.clear();
				mDocuments.clear();
				mVideos.clear();
				mNotes.clear();
				mCompanyNames.clear();
				mCompanyIds.clear();
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetPeopleByStatusLikesResult");
				// One child per person. Each row has its own try, so a row that fails part-way is
				// logged and the loop goes on to the next row.
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					try {
						persondetails = (SoapObject) returnObj.getProperty(i);
						try {
							String ImageUrl = persondetails
									.getPropertySafelyAsString("PhotoGuid", "");

							// Spaces in the photo value are encoded as %20 so URL accepts it; the
							// photo is downloaded one row at a time on this thread.
							userImage = getBitmapFromURL(ImageUrl.replaceAll(
									" ", "%20").toString());
						} catch (Exception ex) {
							ex.printStackTrace();
							userImage = null;
						}
						String username = persondetails
								.getPropertySafelyAsString("PersonName", "");
						String particiId = persondetails
								.getPropertySafelyAsString(
										"ParticipationTypeId", "");
						// Viewadapter checks this value against AlriraMain.allowedparticipationids
						// before it opens a profile.
						mParticipationids.add(particiId);
						
						String companyname = persondetails
								.getPropertySafelyAsString("CompanyName", "");
						// A value containing anyType is treated as an empty element and shown as
						// blank.
						if(!companyname.contains("anyType"))
							mCompanyNames.add(companyname);
						else
							mCompanyNames.add("");
						
						// City and State get a trailing comma so the three parts join into one
						// line, e.g. "Austin", "TX", "USA" gives "Austin,TX,USA".
						if(!persondetails
								.getPropertySafelyAsString("City", "").contains("anyType")){
							addressline1 = persondetails.getPropertySafelyAsString("City", "") + ","; 
						}
						else{
							addressline1="";
						}
						
						if (!persondetails.getPropertySafelyAsString("State", "").contains("anyType")) {
							addressline2 = persondetails
									.getPropertySafelyAsString("State", "") + ",";
						}
						else{
							addressline2="";
						}
						if (!persondetails.getPropertySafelyAsString("Country", "").contains("anyType")) {
							addressline3 = persondetails
							.getPropertySafelyAsString("Country", "");
						}
						else{
							addressline3="";
						}
						// A part whose trimmed length is 1 holds only the comma from an empty
						// value, so it is dropped; City "" with State "TX" and Country "USA" gives
						// "TX,USA".
						if (addressline1.trim().length() == 1) {
							addressline1 = "";
						
						}
						if (addressline2.trim().length() == 1) {
							addressline2 = "";
						
						}
						
						
						
						String personIds = persondetails
								.getPropertySafelyAsString("PKPersonId", "");
						String companyIds = persondetails
								.getPropertySafelyAsString("FKCompanyId", "");
						mNames.add(username.toString());
						if (addressline2 != null) {
							mAddress.add(addressline1.toString() + addressline2.toString()
									+ addressline3.toString());
						} else {
							mAddress.add(addressline1.toString() );
						}
						// Rows without a loadable photo get the shared placeholder, so mImages
						// keeps one entry per person.
						if (userImage == null) {
							mImages.add(bmp);
						} else {
							mImages.add(userImage);
						}

						mPersonIds.add(personIds.toString());
						mCompanyIds.add(companyIds);
						
						// If reading a meeting field throws, the catch adds blanks and zeros so
						// these lists stay one entry per person.
						try {
							String messagingallowed = persondetails.getPropertySafelyAsString("MessagingAllowed","");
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
						} catch (Exception ex)
						{
							// Fallback values: "" for the flags and "0" for the counts.
							mCanReceiveMeetingRequest.add("");
							mMeetingRequestAllowed.add("");
							mMeetingsRequestedCount.add("0");
							mMeetingsReceivedCount.add("0");
							mMeetingsConfimedCount.add("0");
							
						}
						
					} catch (Exception ex) {

						ex.printStackTrace();
					}
					
				}
				return b;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// No rows, from an empty result or from a failed call, shows a dialog and leaves the
			// shared lists as they were.
			if (mNames.size() == 0) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PersonsLiked.this);
					builder.setMessage("No data found !");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									
								}

							});
					builder.show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				
				// Runs on the main thread, so the adapter never sees the shared lists mid-parse;
				// all seven lists are replaced before the adapter is attached.
				replaceList(PersonsLiked.mNames, mNames);
				replaceList(PersonsLiked.mPersonIds, mPersonIds);
				replaceList(PersonsLiked.mAddress, mAddress);
				replaceList(PersonsLiked.mImages, mImages);
				replaceList(PersonsLiked.mParticipationids, mParticipationids);
				replaceList(PersonsLiked.mCompanyIds, mCompanyIds);
				replaceList(PersonsLiked.mCompanyNames, mCompanyNames);
				// The new adapter is kept in viewadapter and anviewadapter as well as set on the
				// list.
				viewadapter = new Viewadapter(PersonsLiked.this);
				anviewadapter = viewadapter;
				lv.setAdapter(viewadapter);
			}

		}

	}
	/**
	 * Loads the people who liked an agenda comment, with statusId sent as the comment id, and
	 * shows them through View2adapter.
	 */
	public class ProfilesTask_Agenda extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg;
		SoapObject persondetails;
		Bitmap userImage;
		String profiledescp, lookingfor, addressline1, addressline2,
				addressline3;

		// Rows are collected here on the worker thread and copied into the shared lists in
		// onPostExecute, so the shared lists only change on the main thread.
		ArrayList<String> mNames = new ArrayList<String>();
		ArrayList<String> mPersonIds = new ArrayList<String>();
		ArrayList<String> mAddress = new ArrayList<String>();
		ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();
		ArrayList<String> mParticipationids = new ArrayList<String>();
		ArrayList<String> mCompanyIds = new ArrayList<String>();
		ArrayList<String> mCompanyNames = new ArrayList<String>();

		public ProfilesTask_Agenda(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			if (dlg == null) {
				dlg = new ProgressDialog(PersonsLiked.this);
			}
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				// Only the comment id is sent; this operation takes no conference id.
				request.addProperty("commentId",Integer.valueOf(statusId));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				Object result = envelope.getResponse();
				SoapObject response = null;

				response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				mNames.clear();
				mAddress.clear();
				mPersonIds.clear();
				mMeetingRequestAllowed.clear();
				mMeetingsRequestedCount.clear();
				mMeetingsReceivedCount.clear();
				mMeetingsConfimedCount.clear();
				mCanReceiveMeetingRequest.clear();
				mImages.clear();
				mLookingFor.clear();
				mProfileDescription.clear();
				mParticipationids.clear();
				mDocuments.clear();
				mVideos.clear();
				mNotes.clear();
				mCompanyNames.clear();
				mCompanyIds.clear();
				// The result is a .NET DataSet: property 0 is its schema and property 1 the
				// diffgram, whose NewDataSet child has one element per row.
				SoapObject returnObj = (SoapObject) response
						.getProperty("GellAllPersonLikeDetailsResult");
				
				SoapObject resultRow = (SoapObject) returnObj.getProperty(1);
				SoapObject dataSet = (SoapObject) resultRow.getProperty("NewDataSet");
				for (int i = 0; i < dataSet.getPropertyCount(); i++) {
					try {
						persondetails = (SoapObject)dataSet.getProperty(i);
						try {
							String ImageUrl = persondetails
									.getPropertySafelyAsString("PhotoGuid", "");

							userImage = getBitmapFromURL(ImageUrl.replaceAll(
									" ", "%20").toString());
						} catch (Exception ex) {
							ex.printStackTrace();
							userImage = null;
						}
						String username = persondetails
								.getPropertySafelyAsString("PersonName", "");
						// These rows carry no participation type, so an empty id is stored to keep
						// mParticipationids aligned with mNames.
						String particiId = "";
						mParticipationids.add(particiId);
						
						String companyname = persondetails
								.getPropertySafelyAsString("CompanyName", "");
						if(!companyname.contains("anyType"))
							mCompanyNames.add(companyname);
						else
							mCompanyNames.add("");
						
						String personIds = persondetails
								.getPropertySafelyAsString("PKPersonId", "");
						String companyIds = persondetails
								.getPropertySafelyAsString("FKCompanyId", "");
						String Role = persondetails
								.getPropertySafelyAsString("Role", "");
						mNames.add(username.toString());
						
							// The agenda result has no location fields, so every row gets an empty
							// address.
							mAddress.add("");
						
						if (userImage == null) {
							mImages.add(bmp);
						} else {
							mImages.add(userImage);
						}
						// conference admins get a placeholder id so their profile can't be opened
						if(Role.equals("conferenceadmin"))
						{
							mPersonIds.add("-1");
						}
						else
						{
						mPersonIds.add(personIds.toString());
						}
						mCompanyIds.add(companyIds);
						
						// Placeholder values keep the activity's meeting and messaging lists one
						// entry per person; this try has no call that reads the response.
						try {
							mMessagingallowed.add("");
							mMeetingRequestAllowed.add("");
							mCanReceiveMeetingRequest.add("");
							mMeetingsRequestedCount.add("0");
							mMeetingsReceivedCount.add("0");
							mMeetingsConfimedCount.add("0");
						} catch (Exception ex)
						{
							mCanReceiveMeetingRequest.add("");
							mMeetingRequestAllowed.add("");
							mMeetingsRequestedCount.add("0");
							mMeetingsReceivedCount.add("0");
							mMeetingsConfimedCount.add("0");
							
						}
						
					} catch (Exception ex) {

						ex.printStackTrace();
					}
					
				}
				return b;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			if (mNames.size() == 0) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PersonsLiked.this);
					builder.setMessage("No data found !");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									
								}

							});
					builder.show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				
				// Same copy as ProfilesTask, but with View2adapter, and viewadapter is not
				// changed.
				replaceList(PersonsLiked.mNames, mNames);
				replaceList(PersonsLiked.mPersonIds, mPersonIds);
				replaceList(PersonsLiked.mAddress, mAddress);
				replaceList(PersonsLiked.mImages, mImages);
				replaceList(PersonsLiked.mParticipationids, mParticipationids);
				replaceList(PersonsLiked.mCompanyIds, mCompanyIds);
				replaceList(PersonsLiked.mCompanyNames, mCompanyNames);
				lv.setAdapter(new View2adapter(PersonsLiked.this));
			}

		}

	}

	/**
	 * Loads the people who liked a speaker comment; parsing matches ProfilesTask_Agenda, including
	 * the "-1" id for conference admins.
	 */
	public class ProfilesTask_speaker extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg;
		SoapObject persondetails;
		Bitmap userImage;
		String profiledescp, lookingfor, addressline1, addressline2,
				addressline3;

		// Rows are collected here on the worker thread and copied into the shared lists in
		// onPostExecute, so the shared lists only change on the main thread.
		ArrayList<String> mNames = new ArrayList<String>();
		ArrayList<String> mPersonIds = new ArrayList<String>();
		ArrayList<String> mAddress = new ArrayList<String>();
		ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();
		ArrayList<String> mParticipationids = new ArrayList<String>();
		ArrayList<String> mCompanyIds = new ArrayList<String>();
		ArrayList<String> mCompanyNames = new ArrayList<String>();

		public ProfilesTask_speaker(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			if (dlg == null) {
				dlg = new ProgressDialog(PersonsLiked.this);
			}
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				// The speaker operation takes the comment id under its own parameter name.
				request.addProperty("speakerCommentId",Integer.valueOf(statusId));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

				androidHttpTransport.call(SOAP_ACTION2, envelope);
				Object result = envelope.getResponse();
				SoapObject response = null;

				response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				mNames.clear();
				mAddress.clear();
				mPersonIds.clear();
				mMeetingRequestAllowed.clear();
				mMeetingsRequestedCount.clear();
				mMeetingsReceivedCount.clear();
				mMeetingsConfimedCount.clear();
				mCanReceiveMeetingRequest.clear();
				mImages.clear();
				mLookingFor.clear();
				mProfileDescription.clear();
				mParticipationids.clear();
				mDocuments.clear();
				mVideos.clear();
				mNotes.clear();
				mCompanyNames.clear();
				mCompanyIds.clear();
				SoapObject returnObj = (SoapObject) response
						.getProperty("GellAllSpeakerPersonLikeDetailsResult");
				
				// Same DataSet layout as the agenda result: the diffgram at property 1 holds
				// NewDataSet with one element per row.
				SoapObject resultRow = (SoapObject) returnObj.getProperty(1);
				SoapObject dataSet = (SoapObject) resultRow.getProperty("NewDataSet");
				for (int i = 0; i < dataSet.getPropertyCount(); i++) {
					try {
						persondetails = (SoapObject)dataSet.getProperty(i);
						try {
							String ImageUrl = persondetails
									.getPropertySafelyAsString("PhotoGuid", "");

							userImage = getBitmapFromURL(ImageUrl.replaceAll(
									" ", "%20").toString());
						} catch (Exception ex) {
							ex.printStackTrace();
							userImage = null;
						}
						
						String particiId = "";
						mParticipationids.add(particiId);
						
						String personIds = persondetails
								.getPropertySafelyAsString("PKPersonId", "");
						String username = persondetails
								.getPropertySafelyAsString("PersonName", "");
						String companyIds = persondetails
								.getPropertySafelyAsString("FKCompanyId", "");
						String companyname = persondetails
								.getPropertySafelyAsString("CompanyName", "");
						String Role = persondetails
								.getPropertySafelyAsString("Role", "");
						if(!companyname.contains("anyType"))
							mCompanyNames.add(companyname);
						else
							mCompanyNames.add("");
						
						// Unlike the agenda task, the name is stored without a toString call; both
						// store the same string.
						mNames.add(username);
						
							mAddress.add("");
						
						if (userImage == null) {
							mImages.add(bmp);
						} else {
							mImages.add(userImage);
						}
						// conference admins get a placeholder id so their profile can't be opened
						if(Role.equals("conferenceadmin"))
						{
							mPersonIds.add("-1");
						}
						else
						{
						mPersonIds.add(personIds);
						}
						mCompanyIds.add(companyIds);
						
						try {
							mMessagingallowed.add("");
							mMeetingRequestAllowed.add("");
							mCanReceiveMeetingRequest.add("");
							mMeetingsRequestedCount.add("0");
							mMeetingsReceivedCount.add("0");
							mMeetingsConfimedCount.add("0");
						} catch (Exception ex)
						{
							mCanReceiveMeetingRequest.add("");
							mMeetingRequestAllowed.add("");
							mMeetingsRequestedCount.add("0");
							mMeetingsReceivedCount.add("0");
							mMeetingsConfimedCount.add("0");
							
						}
						
					} catch (Exception ex) {

						ex.printStackTrace();
					}
					
				}
				return b;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			if (mNames.size() == 0) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PersonsLiked.this);
					builder.setMessage("No data found !");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									
								}

							});
					builder.show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				
				replaceList(PersonsLiked.mNames, mNames);
				replaceList(PersonsLiked.mPersonIds, mPersonIds);
				replaceList(PersonsLiked.mAddress, mAddress);
				replaceList(PersonsLiked.mImages, mImages);
				replaceList(PersonsLiked.mParticipationids, mParticipationids);
				replaceList(PersonsLiked.mCompanyIds, mCompanyIds);
				replaceList(PersonsLiked.mCompanyNames, mCompanyNames);
				lv.setAdapter(new View2adapter(PersonsLiked.this));
			}

		}

	}
	/**
	 * Holds the same Viewadapter instance as viewadapter after ProfilesTask or ProfilesKeywordTask
	 * attaches one.
	 */
	Viewadapter anviewadapter;

	/**
	 * Reruns the status-likes query with the text in the search box as an extra keyword and
	 * replaces the rows with the result. Unlike ProfilesTask, it also fills documents, notes,
	 * videos, profile descriptions and looking-for text.
	 */
	public class ProfilesKeywordTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg;
		SoapObject persondetails;
		Bitmap userImage;
		String profiledescp, lookingfor, addressline1, addressline2,
				addressline3;
		/**
		 * Number of rows in the response; stays 0 when the call fails, which onPostExecute treats
		 * the same as an empty result.
		 */
		int propertycount=0;

		// Rows are collected here on the worker thread and copied into the shared lists in
		// onPostExecute, so the shared lists only change on the main thread.
		ArrayList<String> mNames = new ArrayList<String>();
		ArrayList<String> mPersonIds = new ArrayList<String>();
		ArrayList<String> mAddress = new ArrayList<String>();
		ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();
		ArrayList<String> mParticipationids = new ArrayList<String>();
		ArrayList<String> mCompanyIds = new ArrayList<String>();
		ArrayList<String> mCompanyNames = new ArrayList<String>();

		public ProfilesKeywordTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {

			// A new dialog every run, worded for a search.
			dlg = new ProgressDialog(PersonsLiked.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Searching...");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("fkStatusId",Integer.valueOf(statusId));
				request.addProperty("fkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				// The keyword is trimmed; an empty box sends an empty keyword.
				request.addProperty("keyword", adv.getText().toString().trim());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = null;

				response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				mNames.clear();
				mAddress.clear();
				mPersonIds.clear();
				mMeetingRequestAllowed.clear();
				mMeetingsRequestedCount.clear();
				mMeetingsReceivedCount.clear();
				mMeetingsConfimedCount.clear();
				mCanReceiveMeetingRequest.clear();
				mImages.clear();
				mLookingFor.clear();
				mProfileDescription.clear();
				mParticipationids.clear();
				mDocuments.clear();
				mVideos.clear();
				mNotes.clear();
				mCompanyNames.clear();
				mCompanyIds.clear();
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetPeopleByStatusLikesResult");
				// An empty result returns at once, leaving the task lists empty and propertycount
				// at 0.
				propertycount = returnObj.getPropertyCount();
				if(propertycount==0)
				{
					return b;
					
				}
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					try {
						persondetails = (SoapObject) returnObj.getProperty(i);
						try {
							String ImageUrl = persondetails
									.getPropertySafelyAsString("PhotoGuid", "");

							userImage = getBitmapFromURL(ImageUrl.replaceAll(
									" ", "%20").toString());
						} catch (Exception ex) {
							ex.printStackTrace();
							userImage = null;
						}
						String username = persondetails
								.getPropertySafelyAsString("PersonName", "");
						
						String companyname = persondetails
								.getPropertySafelyAsString("CompanyName", "");
						if(!companyname.contains("anyType"))
							mCompanyNames.add(companyname);
						else
							mCompanyNames.add("");
						
						// Documents, notes and videos are stored for every row as the service
						// sends them, without the anyType check.
						String documents = persondetails
								.getPropertySafelyAsString("Documents", "");
						String notes = persondetails.getPropertySafelyAsString(
								"MyNotes", "");
						String particiId = persondetails
								.getPropertySafelyAsString(
										"ParticipationTypeId", "");
						mParticipationids.add(particiId);
						
						String videos = persondetails
								.getPropertySafelyAsString("Videos", "");
						
						mDocuments.add(documents);
						mNotes.add(notes);
						mVideos.add(videos);
						
						if(!persondetails
								.getPropertySafelyAsString("City", "").contains("anyType")){
						addressline1 = persondetails
								.getPropertySafelyAsString("City", "") + ",";}
						else{
							addressline1="";
								}
						if (!persondetails.getPropertySafelyAsString("State", "").contains("anyType")) {
							addressline2 = persondetails
									.getPropertySafelyAsString("State", "") + ",";
						}
						else{
							addressline2="";
								}
						if (!persondetails.getPropertySafelyAsString("Country", "").contains("anyType")) {
							addressline3 = persondetails
							.getPropertySafelyAsString("Country", "");
						}
						else{
							addressline3="";
								}
						if (addressline1.trim().length() == 1) {
							addressline1 = "";
						}
						if (addressline2.trim().length() == 1) {
							addressline2 = "";
						}
						
						String personIds = persondetails
								.getPropertySafelyAsString("PKPersonId", "");
						try {
							// A missing description becomes "No Data Found"; if reading it throws,
							// null is stored, and it is added as "" below.
							if (!persondetails.getPropertySafelyAsString("ProfileDescription", "").contains("anyType")) {
								profiledescp = persondetails
										.getPropertySafelyAsString(
												"ProfileDescription", "");
							} else {
								profiledescp = "No Data Found";
							}

						} catch (Exception ex) {
							ex.printStackTrace();
							profiledescp = null;

						}
						// Looking-for text gets the same "No Data Found" default as the
						// description.
						if (!persondetails.getPropertySafelyAsString(
								"Lookingfor", "").contains("anyType")) {
							lookingfor = persondetails
									.getPropertySafelyAsString("Lookingfor",
											"");
						} else {
							lookingfor = "No Data Found";
						}
						String companyIds = persondetails
								.getPropertySafelyAsString("FKCompanyId", "");
						mNames.add(username.toString());
						if (addressline2 != null) {
							mAddress.add(addressline1.toString() + addressline2.toString()
									+ addressline3.toString());
						} else {
							mAddress.add(addressline1.toString() );
						}
						if (userImage == null) {
							mImages.add(bmp);
						} else {
							mImages.add(userImage);
						}

						mPersonIds.add(personIds.toString());
						// mProfileDescription and mLookingFor get one entry per row so the
						// item-click handler can read them by position.
						if (profiledescp != null)
							mProfileDescription.add(profiledescp);
						else
							mProfileDescription.add("");
						if (lookingfor != null)
							mLookingFor.add(lookingfor);
						else
							mLookingFor.add("");
						mCompanyIds.add(companyIds);
						
						// These reads are not in their own try; if one throws, the row's catch
						// below logs it after the earlier lists for this row are filled.
						String messagingallowed = persondetails.getPropertySafelyAsString("MessagingAllowed","");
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
						
					} catch (Exception ex) {

						ex.printStackTrace();
					}
				}
				return b;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			
		
				// Branches on propertycount rather than mNames, so a response with rows that all
				// failed to parse still attaches an empty adapter.
				if(propertycount!=0){
					replaceList(PersonsLiked.mNames, mNames);
					replaceList(PersonsLiked.mPersonIds, mPersonIds);
					replaceList(PersonsLiked.mAddress, mAddress);
					replaceList(PersonsLiked.mImages, mImages);
					replaceList(PersonsLiked.mParticipationids, mParticipationids);
					replaceList(PersonsLiked.mCompanyIds, mCompanyIds);
					replaceList(PersonsLiked.mCompanyNames, mCompanyNames);
					viewadapter = new Viewadapter(PersonsLiked.this);
					anviewadapter = viewadapter;
					lv.setAdapter(viewadapter);
				}
					else{
					// No rows, or a failed call, shows "No results found"; the shared lists were
					// already cleared by the button or keyboard handler.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PersonsLiked.this);
					builder.setMessage("No results found");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
					}
		}
	}
	/**
	 * Refetches only the meeting flags and counts for the current status. Being static, it reaches
	 * only static state: statusId, the constants and the five static meeting lists. The refilled
	 * lists line up with mNames only if the service returns the same people in the same order.
	 */
	public static class PeopleRefreshTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		ProgressDialog dlg;
		SoapObject persondetails;
		Bitmap userImage;
		String profiledescp, lookingfor, addressline1, addressline2,
				addressline3, strRes;

		public PeopleRefreshTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is built on the ctx passed in, since a static class has no
			// PersonsLiked.this.
			if (dlg == null) {
				dlg = new ProgressDialog(ctx);
			}
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			// The dialog is configured but show is not called, so the refresh runs without a
			// visible spinner.
			dlg.setMessage("Please wait....");

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("fkStatusId",Integer.valueOf(statusId));
				request.addProperty("fkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = null;

				response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				
				// Only the meeting lists are cleared; names, ids, images and addresses keep their
				// current rows.
				mMeetingRequestAllowed.clear();
				mCanReceiveMeetingRequest.clear();
				mMeetingsRequestedCount.clear();
				mMeetingsReceivedCount.clear();
				mMeetingsConfimedCount.clear();
				
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetPeopleByStatusLikesResult");
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					try {
						persondetails = (SoapObject) returnObj.getProperty(i);
						
						
					// A failed read adds blanks and zeros so the five lists stay the same length.
					try{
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
					}
					catch(Exception ex){
						mCanReceiveMeetingRequest.add("");
						mMeetingRequestAllowed.add("");
						mMeetingsRequestedCount.add("0");
						mMeetingsReceivedCount.add("0");
						mMeetingsConfimedCount.add("0");
						
					}
					} catch (Exception ex) {

						ex.printStackTrace();
					}
					
				}
				return b;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return b;
		}
		 /**
		  * Nothing is done on completion; the lists already hold the new values when the task
		  * finishes.
		  */
		 @Override
		    protected void onPostExecute(Bundle b) {
			
		    }

	}
	/**
	 * Reports meeting-request counts left in Requestmeeting when the user returns to this screen.
	 * A value that is non-null, not empty and not "0" shows a dialog, and both dialogs can show on
	 * one resume.
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    
			// requestcount is set outside this class; a count above "0" means a request to this
			// person is still waiting for confirmation.
			if (Requestmeeting.requestcount != null
					&& !Requestmeeting.requestcount.equals("")
					&& !Requestmeeting.requestcount.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PersonsLiked.this);
				String message="You have already requested this person for a meeting, but you have not received any confirmation.Please be patient.";
				builder.setMessage(message);
				builder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Pressing Ok resets the count to "" so the dialog does not appear
								// again on the next resume.
								Requestmeeting.requestcount = "";
							}

						});
				builder.show();
			}
			// receivedcount works the same way for a request received from this person.
			if (Requestmeeting.receivedcount != null
					&& !Requestmeeting.receivedcount.equals("")
					&& !Requestmeeting.receivedcount.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PersonsLiked.this);
				String message="You already received a request from this person, please respond to the request.";
				builder.setMessage(message);
				builder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Reset on Ok for the same reason as requestcount.
								Requestmeeting.receivedcount = "";
							}

						});
				builder.show();
			}
	    
	   
	 
	    
	}

}
