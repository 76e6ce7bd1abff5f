/*
 * Login screen that checks a user's credentials against SOAP web services, then runs a chain of
 * background tasks before opening the home screen. A tap on the login button checks both fields
 * and connectivity, shows a blocking progress dialog and starts AuthenticationTask. On success
 * that task starts GetProfilesTask, or first routes through OneTimePWD, whose OK result resumes
 * the chain in onActivityResult. GetProfilesTask starts GetProfileTask, which either opens
 * HomeScreen or runs GetSplashUrl. The tasks share instance fields (strRes, exception, url,
 * userimage, isFlashAvail) and publish results into static fields here and in HomeScreen,
 * TrackDetails and SplashScreen; userValues is a positional list read by index.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Activity hosting the login form; its inner AsyncTask classes must run in the order described
 * above because each one reads what the previous one stored.
 */
public class AlriraMain extends Activity
{
	/**
	 * Endpoint, namespace, operation and SOAP action for the person lookup that GetProfileTask
	 * sends after the counts are loaded.
	 */
	private  static final String URL3 = "https://www.conference-app.example/Services/PeopleService.asmx?wsdl";
	private  static final String NAMESPACE3 = "http://tempuri.org/";
	private  static final String METHOD_NAME3 = "GetPersonById";
	private  static final String SOAP_ACTION3 = "http://tempuri.org/GetPersonById";
	/**
	 * Login operation used by AuthenticationTask; it returns the user record set plus the
	 * IsAuthenticated flag read after the loop.
	 */
	private  static final String NAMESPACE4 = "http://tempuri.org/";
	private  static final String URL4 = "https://www.conference-app.example/Services/LoginService.asmx?wsdl";
	private  static final String METHOD_NAME4 = "GetAuthenticateUser_V3";
	private  static final String SOAP_ACTION4 = "http://tempuri.org/GetAuthenticateUser_V3";
	/**
	 * Operation used by GetSplashUrl to fetch key/value URL pairs for the conference, of which
	 * only the AndroidSplash entry is used here.
	 */
	private  static final String NAMESPACE5 = "http://tempuri.org/";
	private  static final String URL5 = "https://www.conference-app.example/Services/MobileConferenceUrlService.asmx?wsdl";
	private  static final String METHOD_NAME5 = "GetConferenceUrls";
	private  static final String SOAP_ACTION5 = "http://tempuri.org/GetConferenceUrls";

	Button loginbutton;
	EditText username,password;
	/**
	 * Last service result text; onPostExecute of AuthenticationTask compares it with "true", and
	 * the failure branch resets it to "false".
	 */
	String strRes = "";
	/**
	 * Conference logo path from the login record; GetProfileTask replaces spaces with %20 before
	 * handing it to HomeScreen, and GetSplashUrl clears it after navigation.
	 */
	String url="";

	/**
	 * Error flag: 0 means the background step succeeded, 1 means its catch block ran; each
	 * onPostExecute reads it and resets it to 0 on the failure branch so the next attempt starts
	 * clean.
	 */
	int exception = 0;
	String exp;
	/**
	 * Photo path from GetPersonById; stays null until that call reads it, which is why
	 * GetProfileTask wraps its string handling in a try.
	 */
	String userimage;

	SharedPreferences loginPrefs;
	/**
	 * Flat list of login fields in a fixed order, 56 entries per record when every field parses,
	 * so later code reads by index: 0 user id, 3 display name, 4 conference id, 16 participation
	 * id.
	 */
	public static ArrayList<String> userValues = new ArrayList<String>();
	String[] valuesUser;
	/**
	 * Holds the last non-empty Name seen while parsing the login records.
	 */
	static String namesplit;
	static int randomnumber;
	/**
	 * Shown when a login starts and dismissed by whichever step ends the chain, either on failure
	 * or just before the next activity opens.
	 */
	ProgressDialog dlg;
	Random random = new Random();
	
	/**
	 * Count lists filled by GetProfilesTask; only AuthenticationTask clears them, so a
	 * GetProfilesTask run should follow a fresh authentication or entries pile up.
	 */
	static ArrayList<String> meetingspos = new ArrayList<String>();
	static ArrayList<String> messagespos = new ArrayList<String>();
	static ArrayList<String> prospectspos = new ArrayList<String>();
	static ArrayList<String> partmembers = new ArrayList<String>();
	static ArrayList<String> partcounts = new ArrayList<String>();
	static ArrayList<String> participationids = new ArrayList<String>();
	static ArrayList<String> allowedparticipationids = new ArrayList<String>();
	
	/** Login service URL */
	static final String URL2 = "https://www.conference-app.example/Services/LoginService.asmx?wsdl";
	
	/** Namespace **/
	static final String NAMESPACE2 = "http://tempuri.org/";
	
	static final String SOAP_ACTION2 = "http://tempuri.org/GetProfilesCount";
	
	static final String METHOD_NAME2 = "GetProfilesCount";
	
	/**
	 * KeyName to Value map filled by GetSplashUrl; cleared at each authentication and again after
	 * navigation.
	 */
	static HashMap<String, String> alriraLinks = new HashMap<String, String>();
	
	/**
	 * Copied from the IsSplashAvaiable field; 0 sends GetProfileTask straight to HomeScreen, any
	 * other value routes through GetSplashUrl first.
	 */
	int isFlashAvail = 0;	
	
	/**
	 * Records whether the last login tap found a network connection.
	 */
	boolean connected = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order cannot be
		// swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		try
		{	
			// Same preferences file that GetProfileTask writes the credentials to and onResume
			// reads them back from.
			loginPrefs = getSharedPreferences("login_pref", MODE_PRIVATE);
			randomnumber = random.nextInt();		
			dlg = new ProgressDialog(this);

			username=(EditText)findViewById(R.id.loginname);
			// IME actions make the keyboard move from the user name to the password, then offer
			// Done on the password field.
			username.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			password=(EditText)findViewById(R.id.loginpassword);
			password.setImeOptions(EditorInfo.IME_ACTION_DONE);
			
			TextView showWeb = (TextView)findViewById(R.id.jujamafooter);
			showWeb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(
					Uri.parse("http://www.conference-app.example/"));
					startActivity(intent);
				}
			});
			
			// The password-recovery label is styled as a link but handled by a plain click
			// listener that opens RetrieveLoginCredentials.
			TextView retrievePwd = (TextView) findViewById(R.id.retriveloginbutton);
			retrievePwd.setLinksClickable(false);
			retrievePwd.setLinkTextColor(getResources().getColor(R.color.retrievelogincolor));
			retrievePwd.setTypeface(null, Typeface.BOLD);
			// The pattern is the label's own text, so Linkify matches the whole label and gives it
			// the link colour; setLinksClickable(false) leaves clicks to the listener below.
			Pattern pattern = Pattern.compile(retrievePwd.getText().toString());

			Linkify.addLinks(retrievePwd, pattern,null,null,null);
			retrievePwd.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					Intent pwdRetrieve=new Intent(AlriraMain.this, RetrieveLoginCredentials.class);
					startActivity(pwdRetrieve);
				}
			});
						
			// Login button wiring: validation, connectivity check, dialog, then
			// AuthenticationTask.
			loginbutton = (Button)findViewById(R.id.homeloginbutton);
			loginbutton.setEnabled(true);
			loginbutton.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					// Disabled at once so a second tap cannot start a second task chain; every
					// validation or connectivity failure below turns it back on.
					loginbutton.setEnabled(false);
					if(username.getText().toString().trim().length() == 0)
					{
						Toast.makeText(getApplicationContext(), "Please enter Username", Toast.LENGTH_SHORT).show();
						loginbutton.setEnabled(true);
					}
					else if(password.getText().toString().trim().length() == 0)
					{
						Toast.makeText(getApplicationContext(), "Please enter Password", Toast.LENGTH_SHORT).show();
						loginbutton.setEnabled(true);
					}
					else 
					{
						// With no connection, no task is started and only a toast is shown, so the
						// dialog is never displayed on this path.
						if(NetworkCheck.CheckNetwork(AlriraMain.this))
						{
							connected =true;
							dlg.setMessage("Please wait....");
							dlg.setCanceledOnTouchOutside(false);
							dlg.setCancelable(false);
							dlg.show();
							// The dialog stays up, non-cancelable, until a later task dismisses
							// it.
							new AuthenticationTask(AlriraMain.this).execute();	
						}
						else 
						{
							connected =false;
							Toast.makeText(AlriraMain.this, "Please check your Data-Connection...", Toast.LENGTH_SHORT).show();
							loginbutton.setEnabled(true);
						}
					}
				}
			});
		}
		catch(Exception e)
		{					
			e.printStackTrace();				
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one AuthenticationTask uses for OneTimePWD, so an OK result there
		// continues the normal login chain with GetProfilesTask.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) 
		{
			new GetProfilesTask(AlriraMain.this).execute();
		}
	}

	/**
	 * First step of the chain: calls GetAuthenticateUser_V3 and fills userValues, the shared count
	 * lists and the per-login flags, then chooses the next step in onPostExecute.
	 */
	public class AuthenticationTask extends AsyncTask<Void, Void, Bundle> 
	{
		/**
		 * Password-state flags from the last parsed record; either one being true diverts the user
		 * to OneTimePWD before profiles load.
		 */
		private boolean oneTimePwd=false;
		private boolean tempPwd=false;
		private Context ctx;
		/**
		 * allowUser comes from IsUserAccess; only the value 1 lets the login continue.
		 */
		int propertycount=0;
		int allowUser=0;

		public AuthenticationTask(Context context) 
		{
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() 
		{
		} 

		/**
		 * Sends the trimmed credentials and device type, then parses every returned row; any
		 * exception, including a non-numeric IsUserAccess or IsSplashAvaiable, is caught and
		 * leaves the later fields unread.
		 */
		@Override
		protected Bundle doInBackground(Void... params) 
		{	
			Bundle b=new Bundle();
			String user = username.getText().toString().trim();
			String pass= password.getText().toString().trim();
			
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE4, METHOD_NAME4);

				String device_type = "Android";

				// Display width in pixels picks the device type: for example a 720-pixel-wide
				// screen reports AndroidTablet and a 480-pixel one reports Android.
				if(getWindowManager().getDefaultDisplay().getWidth() >= 600)
				{
					device_type= "AndroidTablet";
				}
				
				request.addProperty("username",user);
				request.addProperty("password",pass);
				request.addProperty("deviceType",device_type);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);

				androidHttpTransport.call(SOAP_ACTION4, envelope);
				// Get the response
				envelope.getResponse();

				SoapObject response1 = (SoapObject) envelope.bodyIn;
				
				// The result holds a dataset; its second child (index 1) contains NewDataSet,
				// whose children are the user rows iterated below.
				SoapObject returnObj = (SoapObject) response1.getProperty("GetAuthenticateUser_V3Result");
				returnObj = (SoapObject) returnObj.getProperty(1);
				returnObj = (SoapObject) returnObj.getProperty("NewDataSet");
				
				// All shared collections are reset before filling so values from a previous login
				// never mix with this one.
				userValues.clear();
				meetingspos.clear();
				messagespos.clear();
				prospectspos.clear();
				partmembers.clear();
				partcounts.clear();
				participationids.clear();
				allowedparticipationids.clear();
				alriraLinks.clear();
				
				// With more than one row, entries are appended in sequence, so fixed indexes read
				// the first row while oneTimePwd, tempPwd, allowUser, url and isFlashAvail keep
				// the last row's values.
				propertycount = returnObj.getPropertyCount();
				
				for(int i=0;i<propertycount;i++)
				{
					SoapObject persondetails = (SoapObject)returnObj.getProperty(i);
					String UserId = persondetails.getPropertySafelyAsString("UserId", "");
					// ksoap2 renders an empty element as text containing anyType; such values,
					// like missing ones, are stored as "" so every later index stays in place. The
					// same rule repeats for each field below.
					if(UserId!=null && !UserId.contains("anyType")){
						userValues.add(UserId);
					} else {
						userValues.add("");
					}
					String UserName = persondetails.getPropertySafelyAsString("UserName", "");
					if(UserName!=null && !UserName.contains("anyType")){
						userValues.add(UserName);
					} else {
						userValues.add("");
					}
					String Role = persondetails.getPropertySafelyAsString("Role", "");
					if(Role!=null && !Role.contains("anyType")){
						userValues.add(Role);
					} else {
						userValues.add("");
					}
					String Name = persondetails.getPropertySafelyAsString("Name", "");
					if(Name!=null && !Name.contains("anyType")){
						// namesplit takes only names that pass the check.
						namesplit=Name;
						userValues.add(Name);
					} else {
						userValues.add("");
					}
					String FKConferenceId = persondetails.getPropertySafelyAsString("FKConferenceId", "");
					if(FKConferenceId!=null && !FKConferenceId.contains("anyType")){
						userValues.add(FKConferenceId);
					} else {
						userValues.add("");
					}
					String ConferenceName = persondetails.getPropertySafelyAsString("ConferenceName","");
					if(ConferenceName!=null && !ConferenceName.contains("anyType")){
						userValues.add(ConferenceName);
					} else {
						userValues.add("");
					}
					String ParticipationName = persondetails.getPropertySafelyAsString("ParticipationName", "");
					if(ParticipationName!=null && !ParticipationName.contains("anyType")){
						userValues.add(ParticipationName);
					} else {
						userValues.add("");
					}
					String Email = persondetails.getPropertySafelyAsString("Email", "");
					if(Email!=null && !Email.contains("anyType")){
						userValues.add(Email);
					} else {
						userValues.add("");
					}
					String FKCompanyId = persondetails.getPropertySafelyAsString("FKCompanyId", "");
					if(FKCompanyId!=null && !FKCompanyId.contains("anyType")){
						userValues.add(FKCompanyId);
					} else {
						userValues.add("");
					}
					String LoginCount = persondetails.getPropertySafelyAsString("LoginCount", "");
					if(LoginCount!=null && !LoginCount.contains("anyType")){
						userValues.add(LoginCount);
					} else {
						userValues.add("");
					}
					String ConfCount = persondetails.getPropertySafelyAsString("ConfCount", "");
					if(ConfCount!=null && !ConfCount.contains("anyType")){
						userValues.add(ConfCount);
					} else {
						userValues.add("");
					}
					String StartDate = persondetails.getPropertySafelyAsString("StartDate", "");
					if(StartDate!=null && !StartDate.contains("anyType")){
						// Dates arrive as yyyy-MM-ddTHH:mm:ss and are stored as MM/dd/yyyy
						// HH:mm:ss aa; an hour of 13 stays 13 because HH is the 24-hour field,
						// while aa still adds PM. A value that fails to parse is stored as "".
						SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					    try {
							Date date = form.parse(StartDate);
							SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
						    String newDateStr = postFormater.format(date);
						    userValues.add(newDateStr);
						} catch (ParseException e) {
							e.printStackTrace();
							userValues.add("");
						}
					} else {
						userValues.add("");
					}
					String EndDate = persondetails.getPropertySafelyAsString("EndDate", "");
					if(EndDate!=null && !EndDate.contains("anyType")){
						SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					    try {
							Date date = form.parse(EndDate);
							SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
						    String newDateStr = postFormater.format(date);
						    userValues.add(newDateStr);
						} catch (ParseException e) {
							e.printStackTrace();
							userValues.add("");
						}
					} else {
						userValues.add("");
					}
					String JobTitle = persondetails.getPropertySafelyAsString("JobTitle", "");
					if(JobTitle!=null && !JobTitle.contains("anyType")){
						userValues.add(JobTitle);
					} else {
						userValues.add("");
					}	
					String Interest = persondetails.getPropertySafelyAsString("Interest", "");
					if(Interest!=null && !Interest.contains("anyType")){
						userValues.add(Interest);
					} else {
						userValues.add("");
					}
					String CanRequestMeeting = persondetails.getPropertySafelyAsString("CanRequestMeeting", "");
					if(CanRequestMeeting!=null && !CanRequestMeeting.contains("anyType")){
						userValues.add(CanRequestMeeting);
					} else {
						userValues.add("");
					}
					String PKParticipationId = persondetails.getPropertySafelyAsString("PKParticipationId", "");
					if(PKParticipationId!=null && !PKParticipationId.contains("anyType")){
						userValues.add(PKParticipationId);
					} else {
						userValues.add("");
					}
					String EnableInternalMessaging = persondetails.getPropertySafelyAsString("EnableInternalMessaging", "");
					if(EnableInternalMessaging!=null && !EnableInternalMessaging.contains("anyType")){
						userValues.add(EnableInternalMessaging);
					} else {
						userValues.add("");
					}
					String CanUploadDocument = persondetails.getPropertySafelyAsString("CanUploadDocument", "");
					if(CanUploadDocument!=null && !CanUploadDocument.contains("anyType")){
						userValues.add(CanUploadDocument);
					} else {
						userValues.add("");
					}
					String CanUploadVideo = persondetails.getPropertySafelyAsString("CanUploadVideo", "");
					if(CanUploadVideo!=null && !CanUploadVideo.contains("anyType")){
						userValues.add(CanUploadVideo);
					} else {
						userValues.add("");
					}
					String SponsorRoom = persondetails.getPropertySafelyAsString("SponsorRoom", "");
					if(SponsorRoom!=null && !SponsorRoom.contains("anyType")){
						userValues.add(SponsorRoom);
					} else {
						userValues.add("");
					}
					String Non_SponsorRoom = persondetails.getPropertySafelyAsString("Non_SponsorRoom", "");
					if(Non_SponsorRoom!=null && !Non_SponsorRoom.contains("anyType")){
						userValues.add(Non_SponsorRoom);
					} else {
						userValues.add("");
					}
					String PrivateRoom = persondetails.getPropertySafelyAsString("PrivateRoom", "");
					if(PrivateRoom!=null && !PrivateRoom.contains("anyType")){
						userValues.add(PrivateRoom);
					} else {
						userValues.add("");
					}
					String Semi_PrivateRoom = persondetails.getPropertySafelyAsString("Semi_PrivateRoom", "");
					if(Semi_PrivateRoom!=null && !Semi_PrivateRoom.contains("anyType")){
						userValues.add(Semi_PrivateRoom);
					} else {
						userValues.add("");
					}
					String Tables = persondetails.getPropertySafelyAsString("Tables", "");
					if(Tables!=null && !Tables.contains("anyType")){
						userValues.add(Tables);
					} else {
						userValues.add("");
					}
					String MeetingPoint = persondetails.getPropertySafelyAsString("MeetingPoint", "");
					if(MeetingPoint!=null && !MeetingPoint.contains("anyType")){
						userValues.add(MeetingPoint);
					} else {
						userValues.add("");
					}
					String MeetingStartDate = persondetails.getPropertySafelyAsString("MeetingStartDate", "");
					if(MeetingStartDate!=null && !MeetingStartDate.contains("anyType")){
						SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					    try {
							Date date = form.parse(MeetingStartDate);
							SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
						    String newDateStr = postFormater.format(date);
						    userValues.add(newDateStr);
						} catch (ParseException e) {
							e.printStackTrace();
							userValues.add("");
						}
					} else {
						userValues.add("");
					}
					String PersonWebsite = persondetails.getPropertySafelyAsString("PersonWebsite", "");
					if(PersonWebsite!=null && !PersonWebsite.contains("anyType")){
						userValues.add(PersonWebsite);
					} else {
						userValues.add("");
					}
					String CompanyName = persondetails.getPropertySafelyAsString("CompanyName", "");
					if(CompanyName!=null && !CompanyName.contains("anyType")){
						userValues.add(CompanyName);
					} else {
						userValues.add("");
					}
					String ConfWebsite = persondetails.getPropertySafelyAsString("ConfWebsite", "");
					if(ConfWebsite!=null && !ConfWebsite.contains("anyType")){
						userValues.add(ConfWebsite);
					} else {
						userValues.add("");
					}
					String FloorPlanUrl = persondetails.getPropertySafelyAsString("FloorPlanUrl", "");
					if(FloorPlanUrl!=null && !FloorPlanUrl.contains("anyType")){
						userValues.add(FloorPlanUrl);
					} else {
						userValues.add("");
					}
					String CanSendMeetingRequest = persondetails.getPropertySafelyAsString("CanSendMeetingRequest", "");
					if(CanSendMeetingRequest!=null && !CanSendMeetingRequest.contains("anyType")){
						userValues.add(CanSendMeetingRequest);
					} else {
						userValues.add("");
					}
					String AllowAfterHours = persondetails.getPropertySafelyAsString("AllowAfterHours", "");
					if(AllowAfterHours!=null && !AllowAfterHours.contains("anyType")){
						userValues.add(AllowAfterHours);
					} else {
						userValues.add("");
					}
					String AllowCustomDuration = persondetails.getPropertySafelyAsString("AllowCustomDuration", "");
					if(AllowCustomDuration!=null && !AllowCustomDuration.contains("anyType")){
						userValues.add(AllowCustomDuration);
					} else {
						userValues.add("");
					}
					String ShowProfiles = persondetails.getPropertySafelyAsString("ShowProfiles", "");
					if(ShowProfiles!=null && !ShowProfiles.contains("anyType")){
						userValues.add(ShowProfiles);
					} else {
						userValues.add("");
					}
					String ShowMessages = persondetails.getPropertySafelyAsString("ShowMessages", "");
					if(ShowMessages!=null && !ShowMessages.contains("anyType")){
						userValues.add(ShowMessages);
					} else {
						userValues.add("");
					}
					String ShowMeetings = persondetails.getPropertySafelyAsString("ShowMeetings", "");
					if(ShowMeetings!=null && !ShowMeetings.contains("anyType")){
						userValues.add(ShowMeetings);
					} else {
						userValues.add("");
					}
					String ShowRecentActivity = persondetails.getPropertySafelyAsString("ShowRecentActivity", "");
					if(ShowRecentActivity!=null && !ShowRecentActivity.contains("anyType")){
						userValues.add(ShowRecentActivity);
					} else {
						userValues.add("");
					}
					String ShowProspects = persondetails.getPropertySafelyAsString("ShowProspects", "");
					if(ShowProspects!=null && !ShowProspects.contains("anyType")){
						userValues.add(ShowProspects);
					} else {
						userValues.add("");
					}
					String ShowSearch = persondetails.getPropertySafelyAsString("ShowSearch", "");
					if(ShowSearch!=null && !ShowSearch.contains("anyType")){
						userValues.add(ShowSearch);
					} else {
						userValues.add("");
					}
					String ShowCommunityBoard = persondetails.getPropertySafelyAsString("ShowCommunityBoard", "");
					if(ShowCommunityBoard!=null && !ShowCommunityBoard.contains("anyType")){
						userValues.add(ShowCommunityBoard);
					} else {
						userValues.add("");
					}
					String ResearchDataAvailable = persondetails.getPropertySafelyAsString("ResearchDataAvailable", "");
					if(ResearchDataAvailable!=null && !ResearchDataAvailable.contains("anyType")){
						userValues.add(ResearchDataAvailable);
					} else {
						userValues.add("");
					}
					String GISBrowserAvailable = persondetails.getPropertySafelyAsString("GISBrowserAvailable","");
					if(GISBrowserAvailable!=null && !GISBrowserAvailable.contains("anyType")){
						userValues.add(GISBrowserAvailable);
					} else {
						userValues.add("");
					}
					String LastLoginDate = persondetails.getPropertySafelyAsString("LastLoginDate", "");
					if(LastLoginDate!=null && !LastLoginDate.contains("anyType")){
						userValues.add(LastLoginDate);
					} else {
						userValues.add("");
					}
					String IsCommunity = persondetails.getPropertySafelyAsString("IsCommunity", "");
					if(IsCommunity!=null && !IsCommunity.contains("anyType")){
						userValues.add(IsCommunity);
					} else {
						userValues.add("");
					}
					String ConfEmail = persondetails.getPropertySafelyAsString("ConfEmail", "");
					if(ConfEmail!=null && !ConfEmail.contains("anyType")){
						userValues.add(ConfEmail);
					} else {
						userValues.add("");
					}
					String LicensingCenterAvailable = persondetails.getPropertySafelyAsString("LicensingCenterAvailable", "");
					if(LicensingCenterAvailable!=null && !LicensingCenterAvailable.contains("anyType")){
						userValues.add(LicensingCenterAvailable);
					} else {
						userValues.add("");
					}
					String IsTravelPlanAvailable = persondetails.getPropertySafelyAsString("IsTravelPlanAvailable", "");
					if(IsTravelPlanAvailable!=null && !IsTravelPlanAvailable.contains("anyType")){
						userValues.add(IsTravelPlanAvailable);
					} else {
						userValues.add("");
					}
					String FKClientId = persondetails.getPropertySafelyAsString("FKClientId", "");
					if(FKClientId!=null && !FKClientId.contains("anyType")){
						userValues.add(FKClientId);
					} else {
						userValues.add("");
					}
					String IsSurveysAvailable = persondetails.getPropertySafelyAsString("IsSurveysAvailable", "");
					if(IsSurveysAvailable!=null && !IsSurveysAvailable.contains("anyType")){
						userValues.add(IsSurveysAvailable);
					} else {
						userValues.add("");
					}
					String SuggestedLocation = persondetails.getPropertySafelyAsString("SuggestedLocation", "");
					if(SuggestedLocation!=null && !SuggestedLocation.contains("anyType")){
						userValues.add(SuggestedLocation);
					} else {
						userValues.add("");
					}
					String IsModeratedGroup = persondetails.getPropertySafelyAsString("IsModeratedGroup", "");
					if(IsModeratedGroup!=null && !IsModeratedGroup.contains("anyType")){
						userValues.add(IsModeratedGroup);
					} else {
						userValues.add("");
					}					
					String IsTestimonialsAvailable = persondetails.getPropertySafelyAsString("IsTestimonialsAvailable", "");
					if(IsTestimonialsAvailable!=null && !IsTestimonialsAvailable.contains("anyType")){
						userValues.add(IsTestimonialsAvailable);
					} else {
						userValues.add("");
					}
					String IsDinnersAvailable = persondetails.getPropertySafelyAsString("IsDinnersAvailable", "");
					if(IsDinnersAvailable!=null && !IsDinnersAvailable.contains("anyType")){
						userValues.add(IsDinnersAvailable);
					} else {
						userValues.add("");
					}
					String MeetingModule = persondetails.getPropertySafelyAsString("MeetingModule", "");
					if(MeetingModule!=null && !MeetingModule.contains("anyType")){
						userValues.add(MeetingModule);
					} else {
						userValues.add("");
					}
					String ServerDateTime = persondetails.getPropertySafelyAsString("ServerDateTime", "");
					// Only the date part before 'T' is kept, so after parsing with yyyy-MM-dd the
					// stored text always shows a time of 00:00:00 AM.
					ServerDateTime = ServerDateTime.substring(0, ServerDateTime.indexOf('T'));
					
					if(ServerDateTime!=null && !ServerDateTime.contains("anyType")){
						SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
					    try {
							Date date = form.parse(ServerDateTime);
							SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
						    String newDateStr = postFormater.format(date);
						    userValues.add(newDateStr);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						userValues.add("");
					}
					// These three flags are not added to userValues; they only steer
					// onPostExecute.
					String IsOneTimePassword = persondetails.getPropertySafelyAsString("IsOneTimePassword", "");
					if(IsOneTimePassword!=null && !IsOneTimePassword.contains("anyType")){
						oneTimePwd = Boolean.parseBoolean(IsOneTimePassword);
					}
					String IsTemporaryPassword = persondetails.getPropertySafelyAsString("IsTemporaryPassword", "");
					if(IsTemporaryPassword!=null && !IsTemporaryPassword.contains("anyType")){
						tempPwd = Boolean.parseBoolean(IsTemporaryPassword);
					}
					String IsUserAccess = persondetails.getPropertySafelyAsString("IsUserAccess", "");
					if(IsUserAccess!=null && !IsUserAccess.contains("anyType")){
						allowUser = Integer.parseInt(IsUserAccess);
					}
					
					// Logo path for HomeScreen; a placeholder value resets it to "".
					String ConferenceLogo = persondetails.getPropertySafelyAsString("ConferenceLogo","");
					if(ConferenceLogo!=null && !ConferenceLogo.contains("anyType")){
						url = ConferenceLogo;
					} else {
						url="";
					}
					
					// Default "0" means a missing field counts as no splash.
					String IsSplashAvaiable = persondetails.getPropertySafelyAsString("IsSplashAvaiable","0");
					if(IsSplashAvaiable!=null && !IsSplashAvaiable.contains("anyType")){
						isFlashAvail=Integer.parseInt(IsSplashAvaiable);
					} else {
						isFlashAvail=0;
					}
				}
				
				// Authentication result is read from the response body itself, not from the user
				// rows.
				strRes = response1.getPropertySafelyAsString("IsAuthenticated", "").toString();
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
			// Order of checks: wrong credentials first, then access window, then password state,
			// then the normal path.
			if(strRes.equals("true")){
				// Access denied keeps the user on the form with the button re-enabled.
				if(allowUser!= 1) 
				{
					Toast.makeText(AlriraMain.this, "Your access to the system has not started or it has expired.", Toast.LENGTH_LONG).show();
					dlg.dismiss();
					loginbutton.setEnabled(true);
				}
				else if(oneTimePwd || tempPwd){
					// The dialog stays shown while OneTimePWD is open; onActivityResult continues
					// with GetProfilesTask on RESULT_OK.
					Intent in = new Intent(AlriraMain.this, OneTimePWD.class);
					startActivityForResult(in, 1);
				}
				else
				{
					// Normal path: load the counts for the home screen.
					new GetProfilesTask(AlriraMain.this).execute();
				}
			}
			else {
				// Clearing userValues makes sure no later step reads the rejected user's data.
				userValues.clear();
				strRes = "false";
				Toast.makeText(AlriraMain.this, "The username or password you entered is incorrect.", Toast.LENGTH_LONG).show();
				dlg.dismiss();
				loginbutton.setEnabled(true);
			}
		}   
	}
	
	/**
	 * Second step: calls GetProfilesCount and stores counters into HomeScreen statics and the
	 * shared lists of this class.
	 */
	public class GetProfilesTask extends AsyncTask<Void, Void, Bundle> 
	{
		private Context ctx;

		public GetProfilesTask(Context context) 
		{
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() 
		{
		} 

		@Override
		protected Bundle doInBackground(Void... params) 
		{	
			Bundle b=new Bundle();
			// Integer.valueOf throws on an empty entry, which the catch turns into exception = 1
			// and a connection error toast.
			String confId=userValues.get(4);//ConferenceId
			String personId=userValues.get(0);//PersonId
			String participationId=userValues.get(16);//ParticipationId
			
			try 
			{	
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				request.addProperty("conferenceId",Integer.valueOf(confId));
				request.addProperty("personId",Integer.valueOf(personId));
				request.addProperty("ParticipationId",Integer.valueOf(participationId));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

				androidHttpTransport.call(SOAP_ACTION2, envelope);
				// Get the response
				Object response =envelope.getResponse();
				SoapObject response1 = (SoapObject)envelope.bodyIn;
			
				// Only this list is cleared here; the others rely on AuthenticationTask having
				// cleared them.
				allowedparticipationids.clear();
				
				strRes = response.toString();
				// Each counter is converted with toString and stored as text in the HomeScreen
				// static fields.
				HomeScreen.whoViewedme=response1.getPropertySafely("whoViewMeCount").toString();
				
				HomeScreen.companies=response1.getPropertySafely("companyCount").toString();
				HomeScreen.people=response1.getPropertySafely("personalCount").toString();
				HomeScreen.pushnotificationCount=response1.getPropertySafely("PersonPushNotificationUnreadCount").toString();
				
				// Participation counts arrive as one string: records split by "~", each holding
				// type, count and id split by "-". For example "A-3-7~B-1-9" adds A and B to
				// partmembers, 3 and 1 to partcounts, 7 and 9 to participationids.
				String partcount = response1.getPropertySafely("participationCount").toString();
				StringTokenizer token = new StringTokenizer(partcount,"~");
				
				
				// Each child of profilesViewsAllowedId is a primitive whose text is added to
				// allowedparticipationids.
				SoapObject profilesallowed = (SoapObject)response1.getProperty("profilesViewsAllowedId");
				for(int i=0;i<profilesallowed.getPropertyCount();i++)
				{
					SoapPrimitive values = (SoapPrimitive)profilesallowed.getProperty(i);
					allowedparticipationids.add(values.toString());
				}
				while(token.hasMoreTokens())
				{
					String mytoken = token.nextToken();
					StringTokenizer newtoken = new StringTokenizer(mytoken,"-");
					// A record with fewer than three "-" parts makes nextToken throw, which ends
					// the parse through the catch with exception = 1.
					String parttype = newtoken.nextToken();
					String parts = newtoken.nextToken();
					String partid = newtoken.nextToken();
					 
					partmembers.add(parttype);
					partcounts.add(parts);
					participationids.add(partid);
				}
				
				HomeScreen.products=response1.getPropertySafely("productCount").toString();
				HomeScreen.videos=response1.getPropertySafely("UpdatedVideosCount").toString();
				HomeScreen.documents=response1.getPropertySafely("UpdatedDocumentsCount").toString();
				
				// Position matters: meeting list is awaiting, confirmed, requested, then an empty
				// slot; the message list is unread count plus two empty slots; the prospects list
				// is companies, persons, products.
				meetingspos.add(response1.getPropertySafely("awaitingConfirmationCount").toString());
				meetingspos.add(response1.getPropertySafely("confirmedCount").toString());
				meetingspos.add(response1.getPropertySafely("requestedCount").toString());
				meetingspos.add("");
				
				messagespos.add(response1.getPropertySafely("unReadMessageCount").toString());
				messagespos.add("");
				messagespos.add("");
				
				prospectspos.add(response1.getPropertySafely("favCompaniesCount").toString());
				prospectspos.add(response1.getPropertySafely("favPersonalCount").toString());
				prospectspos.add(response1.getPropertySafely("favPersonProductCount").toString());
			}
			catch (Exception e) 
			{					
				e.printStackTrace();		
				// exp keeps the error text; the dialog is also dismissed here, and onPostExecute
				// dismisses it again on the failure branch.
				exception =1;
				exp=e.toString();
				dlg.dismiss();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) 
		{
			// Arrays are rebuilt even after a failure; vendors, members and the meeting fields are
			// not assigned in this class, so they carry whatever values HomeScreen already holds.
			HomeScreen.lisItems = new String[]{HomeScreen.whoViewedme,HomeScreen.companies,HomeScreen.people,HomeScreen.vendors,HomeScreen.members
					,HomeScreen.products,HomeScreen.videos,HomeScreen.documents};
			HomeScreen.meeetingItems = new String[]{HomeScreen.awaitingconfo,HomeScreen.meetingconfo,HomeScreen.meetingrequested,HomeScreen.meetingsavail};
			if(exception ==0)
			{
				// Success continues with the person lookup, passing the application context rather
				// than the activity.
				new GetProfileTask(AlriraMain.this.getApplicationContext()).execute(); 
			}
			else
			{
				exception=0;
				Toast toast =Toast.makeText(AlriraMain.this, "Please check your Data-Connection...try again", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				dlg.dismiss();
				loginbutton.setEnabled(true);
			}
		}
	}

	/**
	 * Third step: fetches the user's own profile, downloads the photo if there is one, saves the
	 * credentials and opens the next screen.
	 */
	public class GetProfileTask extends AsyncTask<Void, Void, Bundle> 
	{
		private Context ctx;
		String first,last,jobt,pdesc,emaiL;
		Bitmap userImage;

		public GetProfileTask(Context context) 
		{
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() 
		{
		} 

		/**
		 * The same user id is sent as both the looked-up person and the current user; the display
		 * name at index 3 is replaced by PersonName from this response.
		 */
		@Override
		protected Bundle doInBackground(Void... params) 
		{	
			Bundle b=new Bundle();
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				request.addProperty("pkPersonId",Integer.valueOf(userValues.get(0)));
				request.addProperty("CurrentUserId",Integer.valueOf(userValues.get(0)));
				request.addProperty("pkConferenceId",Integer.valueOf(userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);

				androidHttpTransport.call(SOAP_ACTION3, envelope);
				// Get the response
				Object response =envelope.getResponse(); 
				SoapObject response1 = (SoapObject)envelope.bodyIn;
				strRes = response.toString();

				SoapObject returnObj = (SoapObject) response1.getProperty("GetPersonByIdResult");
				first = returnObj.getPropertySafelyAsString("FirstName","");
				last = returnObj.getPropertySafelyAsString("LastName", "");
				jobt = returnObj.getPropertySafelyAsString("JobTitle","");
				emaiL = returnObj.getPropertySafelyAsString("EmailId", "");
				userimage = returnObj.getPropertySafelyAsString("PhotoGuid","");
				pdesc=returnObj.getPropertySafelyAsString("ProfileDescription", "");
				String username =returnObj.getPropertySafelyAsString("PersonName", "");
				userValues.set(3, username);				
				// Placeholder paths become "", and spaces become %20 so the URL can be opened; a
				// failed download only leaves userImage null.
				String photoUrl = userimage.contains("anyType") ? "" : userimage.replace(" ", "%20");
				if(!photoUrl.trim().equalsIgnoreCase(""))
				{
					try
					{
						userImage = BitmapFactory.decodeStream(new URL(photoUrl).openStream());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			} 
			catch (Exception e) 
			{					
				e.printStackTrace();	
				exception =1;
				exp=e.toString();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) 
		{
			// The try also covers userimage still being null when the background call failed
			// before setting it.
			try
			{
				if(url.contains(" "))
					url = url.replace(" ", "%20");

				if(userimage.contains("anyType"))
					userimage = "";

				userimage = userimage.replace(" ", "%20");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if(exception == 0)
			{	
				HomeScreen.userimage=userimage;
				HomeScreen.url=url;
				// Clearing the cached bitmaps forces HomeScreen to take the fresh photo and logo
				// set below.
				HomeScreen.userPhoto=null;
				HomeScreen.confLogo=null;
				
				// TrackDetails is given the conference and person ids before being created with
				// the "Login" label.
				TrackDetails.conf_id = userValues.get(4);
				TrackDetails.personId = userValues.get(0) ;

				new TrackDetails(AlriraMain.this,"Login");
					
				// Credentials are written only after a full successful login, and onResume later
				// puts them back into the fields.
				SharedPreferences.Editor edit = loginPrefs.edit();
				edit.putString("login_username",username.getText().toString().trim());
				edit.putString("login_password",password.getText().toString().trim());
				edit.commit();
					
				// Fields are emptied before navigation; onResume refills them from preferences
				// when the user returns.
				username.setText("");
				password.setText("");
				
				// The bundled nophoto image is used both when there is no photo path and when the
				// download produced no bitmap.
				if(!userimage.trim().equalsIgnoreCase("")){
					try
					{
						if(userImage == null)
							throw new IOException("No photo");
						HomeScreen.userPhoto = userImage;
					}
					catch(Exception e)
					{
						e.printStackTrace();
						BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.nophoto);
						HomeScreen.userPhoto= drawable.getBitmap();
					}
				} else {
					BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.nophoto);
					HomeScreen.userPhoto= drawable.getBitmap();
				}
				// Without a splash the dialog is dismissed here; otherwise it stays up until
				// GetSplashUrl finishes.
				if(isFlashAvail==0){
					dlg.dismiss();
					Intent homeAction = new Intent(AlriraMain.this,HomeScreen.class);
					startActivity(homeAction);	
				} else {
					new GetSplashUrl(getApplicationContext()).execute();
				}
			}
			else
			{
				exception=0;
				Toast toast =Toast.makeText(AlriraMain.this, "Please check your Data-Connection...try again", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				dlg.dismiss();
				loginbutton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Optional last step: loads the conference URL pairs and, if an AndroidSplash entry exists,
	 * downloads its image for SplashScreen.
	 */
	public class GetSplashUrl extends AsyncTask<Void, Void, Bundle> 
	{
		private Context ctx;
		Bitmap userImage;

		public GetSplashUrl(Context context) 
		{
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() 
		{
		} 

		@Override
		protected Bundle doInBackground(Void... params) 
		{	
			Bundle b=new Bundle();
			// Resets the shared flag before the call; the catch below records only exp, so errors
			// here do not set it.
			exception =0;
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE5, METHOD_NAME5);
				request.addProperty("conferenceId",Integer.valueOf(userValues.get(4)));
				request.addProperty("deviceType","Android");
				request.addProperty("KeyName","AndroidSplash");
		
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL5);

				androidHttpTransport.call(SOAP_ACTION5, envelope);
				// Get the response
				Object response =envelope.getResponse();
				SoapObject response1 = (SoapObject)envelope.bodyIn;

				alriraLinks.clear();
				strRes = response.toString();
				
				// Same dataset layout as the login response: second child, then NewDataSet, then
				// one row per key.
				SoapObject returnObj = (SoapObject) response1.getProperty("GetConferenceUrlsResult");
				returnObj = (SoapObject) returnObj.getProperty(1);
				returnObj = (SoapObject) returnObj.getProperty("NewDataSet");
				
				int propertycount = returnObj.getPropertyCount();
				for(int i=0;i<propertycount;i++)
				{
					SoapObject details = (SoapObject)returnObj.getProperty(i);
					String KeyName = details.getPropertySafelyAsString("KeyName", "");
					String URLlink = details.getPropertySafelyAsString("Value", "");
					
					// A repeated KeyName overwrites the earlier value, so the last row wins.
					alriraLinks.put(KeyName, URLlink);
				} 
				// A present entry triggers the download; a failed download leaves userImage null.
				String splashLink = alriraLinks.get("AndroidSplash");
				if(splashLink!=null){
					userImage = BitmapFactory.decodeStream(new URL(splashLink.replaceAll(" ", "%20")).openStream());
				}
			} 
			catch (Exception e) 
			{					
				e.printStackTrace();	
				exp=e.toString();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) 
		{
			if(exception == 0)
			{	
				Intent homeAction;
				String splashUrl = alriraLinks.get("AndroidSplash");
				// SplashScreen opens only when both the AndroidSplash entry and its bitmap exist;
				// any other case goes straight to HomeScreen.
				if(splashUrl!=null){
					splashUrl= splashUrl.replaceAll(" ", "%20");
					Bitmap splashBitmap = null;
					splashBitmap = userImage;
					if(splashBitmap!=null){
						SplashScreen.splashBitmap=splashBitmap;
						homeAction = new Intent(AlriraMain.this,SplashScreen.class);
					} else {
						homeAction = new Intent(AlriraMain.this,HomeScreen.class);	
					}
				} else {	
					homeAction = new Intent(AlriraMain.this,HomeScreen.class);	
				}
				// After navigation the logo, photo path and links are cleared so a later login
				// starts without them.
				dlg.dismiss();
				startActivity(homeAction);
				userimage="";
				url="";
				alriraLinks.clear();
			}
			else
			{
				exception=0;
				Toast.makeText(AlriraMain.this, "Error while logging in..", Toast.LENGTH_SHORT).show();
				dlg.dismiss();
			}
		}
	}
	
	@Override
	public void onResume()
	{	
		super.onResume();
		// Refills the form with the last saved credentials and re-enables the button, since it may
		// have been left disabled when the chain moved on to another screen.
		username.setText(loginPrefs.getString("login_username", ""));
		password.setText(loginPrefs.getString("login_password", ""));
		loginbutton.setEnabled(true);
		
		try
		{
			// Clears the static company lists held by Companies; any exception is only printed so
			// resuming still completes.
			Companies.mNames.clear();
			Companies.mAddress.clear();
			Companies.mCompanyId.clear();
			Companies.mWebsite.clear();
			
			Companies.mImages.clear();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() 
	{ 
		super.onPause(); 
	}

	@Override
	protected void onStop() 
	{ 
		super.onStop(); 
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
