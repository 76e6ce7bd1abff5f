/*
 * Shows one event participant's profile screen. It starts from static fields the launching screen
 * sets, then refreshes from SOAP web services through ksoap2. onCreate fills the header and
 * profile from those statics, parses the packed document and video strings, wires every button and
 * starts GetProfilePeopleTask. That task's results land in static one-element lists, which the
 * meeting, message and favorites handlers read at index 0. Four footer tabs swap between the
 * profile scroll view and one shared pane that shows documents, videos or the user's note on this
 * person. Notes are fetched, inserted or updated by their own tasks, each reloading the note
 * afterwards, and speakers also get their sessions listed.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.TreeMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every task here except PeopleRefreshTask is a non-static inner class, so it reaches the
 * activity's views and lists directly. Network work runs in doInBackground, and all view changes
 * happen in onPreExecute or onPostExecute on the main thread.
 */
public class PeopleDescription extends Activity {

	/**
	 * Endpoint for GetPersonById, called by GetProfilePeopleTask and PeopleRefreshTask. Each group
	 * below pairs a service address with the method name and the SOAP action that
	 * HttpTransportSE.call sends.
	 */
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "https://www.events-portal.example/Services/PeopleService.asmx?wsdl";
	private static final String method1 = "GetPersonById";
	private static final String SOAP_ACTION1 = "http://tempuri.org/GetPersonById";
	
	/**
	 * Used only by RemoveProspectsTask.
	 */
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.events-portal.example/Services/PeopleService.asmx?wsdl";
	private static final String method3 = "RemoveFromProspects";
	private static final String SOAP_ACTION3 = "http://tempuri.org/RemoveFromProspects";
	
	
	/**
	 * Session list for a speaker, read by GetSPeakerAgendasTask.
	 */
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String URL4 = "https://www.events-portal.example/Services/AgendaService.asmx?wsdl";
	private static final String method4 = "GetSessionsByPersonId";
	private static final String SOAP_ACTION4 = "http://tempuri.org/GetSessionsByPersonId";
	
	/**
	 * Reads the current user's note about the shown person; used by GetPersonNotesTask.
	 */
	private static final String NAMESPACE5 = "http://tempuri.org/";
	private static final String URL5 = "https://www.events-portal.example/Services/NotesService.asmx?wsdl";
	private static final String method5 = "GetPersonNotesByPersonId";
	private static final String SOAP_ACTION5 = "http://tempuri.org/GetPersonNotesByPersonId";
	
	/**
	 * Rewrites an existing note by its id; used by UpdateUserNotesTask.
	 */
	private static final String NAMESPACE6 = "http://tempuri.org/";
	private static final String URL6 = "https://www.events-portal.example/Services/NotesService.asmx?wsdl";
	private static final String method6 = "UpdateNotesByType";
	private static final String SOAP_ACTION6 = "http://tempuri.org/UpdateNotesByType";
	
	/**
	 * Inserts a new note; used by ManagaUserNotesTasks with type INSERT.
	 */
	private static final String NAMESPACE7 = "http://tempuri.org/";
	private static final String URL7 = "https://www.events-portal.example/Services/NotesService.asmx?wsdl";
	private static final String method7 = "ManagePersonNotes";
	private static final String SOAP_ACTION7 = "http://tempuri.org/ManagePersonNotes";
	
	/**
	 * Id of the person being shown, set by the launching screen. Every request passes it through
	 * Integer.valueOf, so it must be decimal digits or that request ends in its catch. Comparing
	 * it with AlriraMain.userValues.get(0) decides whether users are looking at their own profile.
	 */
	public static String fknameid;

	ListView list2;
	/**
	 * Profile values handed in by the launching screen. onCreate calls trim, equals or contains on
	 * jobDesg, city_country, profiledesc, lookingtext, document, video and participationType.
	 * document packs entries split by ~ with fields split by ^ as name, address, size; video packs
	 * title, link, size, thumbnail the same way. imageUrl is read by the profile task only after
	 * its lists are filled, so a null there loses just the picture. tagId must parse as an integer
	 * for RemoveProspectsTask.
	 */
	public static String imageUrl, profiledesc, userName, companyName, jobDesg, city_country, document,
			video, participationType, lookingtext,tagId;
	/**
	 * True when the shown person is already among the user's favorites. GetProfilePeopleTask
	 * overwrites it from IsProspects. Until then, onCreate works from whatever value an earlier
	 * screen or run left here.
	 */
	public static boolean removePros=false;
	
	/**
	 * Per-person data shared as statics. GetProfilePeopleTask clears all of them and adds one
	 * value to each text list, so a filled list has exactly one entry and handlers read index 0.
	 * onBackPressed and the home button clear them so the next person starts empty. A handler that
	 * runs before the task has filled them finds size 0.
	 */
	static ArrayList<String> mMeetingRequestAllowed = new ArrayList<String>();
	static ArrayList<String> mCanReceiveMeetingRequest = new ArrayList<String>();
	static ArrayList<String> mMeetingsRequestedCount = new ArrayList<String>();
	static ArrayList<String> mMeetingsConfimedCount = new ArrayList<String>();
	static ArrayList<String> mMeetingsReceivedCount = new ArrayList<String>();
	static ArrayList<String> mMessagingallowed = new ArrayList<String>();
	static ArrayList<String> mCompanyId = new ArrayList<String>();
	static ArrayList<String> mCompanyName = new ArrayList<String>();
	static ArrayList<String> mJobTitle = new ArrayList<String>();
	static ArrayList<String> mPersonName = new ArrayList<String>();
	static ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();
	
	

	TextView looking, desc, name, company, location, jobTitle,
			amlookingfor, title, note;
	ImageView icon, speaker;
	/**
	 * Picture shown in the header and handed to AddtoProspects. It starts null in each new
	 * instance and is replaced by the fetched picture in GetProfilePeopleTask.onPostExecute.
	 */
	Bitmap userImage = null;
	Button profile, documents, videos, notes,reqMeeting,sendMessage,addProspects;
	LinearLayout layout_lv;
	/**
	 * Code for the screen that opened this one, set before launch and read only by onBackPressed
	 * to decide where back goes.
	 */
	public static int am_count = 0;
	ImageView add_notes;
	TextView header;
	/**
	 * Server id of the loaded note, set by GetPersonNotesTask and sent by UpdateUserNotesTask.
	 * Integer.parseInt on it throws if no note was loaded; the update task's catch absorbs that.
	 */
	String noteId;
	/**
	 * Scratch arrays holding one split ^ entry while onCreate parses document and video.
	 */
	String[] docvalues, videovalues;
	public static int documentslength, videoslength;
	/**
	 * Selected and unselected tab background colours, loaded in onCreate and swapped by every tab
	 * handler.
	 */
	int red, white;
	/**
	 * Parallel lists filled by GetSPeakerAgendasTask, one element per session in server order.
	 * Index i in every list describes the same session, so they must always be added to together.
	 */
	ArrayList<String> aNewsid = new ArrayList<String>();
	ArrayList<String> aTitles = new ArrayList<String>();
	ArrayList<String> aLocations = new ArrayList<String>();
	ArrayList<String> aSummaries = new ArrayList<String>();
	ArrayList<String> aTimes = new ArrayList<String>();
	ArrayList<String> aIsLinks = new ArrayList<String>();
	ArrayList<String> aCheckScedule = new ArrayList<String>();
	ArrayList<String> aNewsDates = new ArrayList<String>();
	boolean isDescExpanded = false, islookingExpanded = false,
			isSessiosExpanded = false;

	/**
	 * mdocSizes holds document sizes in the order the document string lists them. The four video
	 * lists are parallel, one element per video, as filled in onCreate.
	 */
	ArrayList<String> mdocSizes = new ArrayList<String>(),
			mThumbnails = new ArrayList<String>(),
			mvideoTitles = new ArrayList<String>(),
			mvideoLinks = new ArrayList<String>(),
			mvideoSizes = new ArrayList<String>();

	/**
	 * Maps document name to address, kept sorted by name because it is a TreeMap; a repeated name
	 * keeps the last address and yields one row. keys_doc is the key list the document adapter
	 * indexes by row position.
	 */
	TreeMap<String, String> mDocuments = new TreeMap<String, String>();
	ArrayList<String> keys_doc = new ArrayList<String>();

	/**
	 * Text of the user's note on this person, or empty when none was loaded. showAlertForAddNotes
	 * uses emptiness to choose insert or update.
	 */
	String mynote = "";

	/**
	 * Created afresh by each UserVideosViewadapter and used by it to load video thumbnails.
	 */
	ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or the platform throws. The
		// fullscreen flag also hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.persondetailsverylatest);

		// Everything in onCreate shares one try block. The statics filled by the opening screen
		// must be non-null: a null jobDesg, city_country, profiledesc, lookingtext,
		// document, video or participationType throws and silently skips all later view and
		// listener setup.
		try {
			
			// Passes the shown person's id to UpdatePopdialog through its static field.
			UpdatePopdialog.toPersonId=fknameid;

			// Started before any view lookup. execute shows the progress dialog at once, but
			// onPostExecute is posted to the main thread and cannot run until onCreate returns. By
			// then name, company, jobTitle, icon and addProspects are assigned.
			new GetProfilePeopleTask(getApplicationContext()).execute();

			desc = (TextView) findViewById(R.id.desc);
			name = (TextView) findViewById(R.id.viewedname);
			company = (TextView) findViewById(R.id.viewednameandstate);
			icon = (ImageView) findViewById(R.id.viewedimage);
			jobTitle = (TextView) findViewById(R.id.viewednext);
			speaker = (ImageView) findViewById(R.id.speaker);
			location = (TextView) findViewById(R.id.location);

			// Seeded from the launch statics so the header shows at once. GetProfilePeopleTask
			// later replaces name, company and job title with the server's values.
			name.setText(userName);
			name.setTypeface(Typeface.DEFAULT_BOLD);
			company.setText(companyName);
			// Visibility is decided only here, from the launch value. The profile task's
			// onPostExecute changes the text, not the visibility.
			if (!jobDesg.trim().equals("")) {
				jobTitle.setText(jobDesg);
			} else {
				jobTitle.setVisibility(View.GONE);
			}

			if (!city_country.trim().equals("")) {
				location.setText(city_country);
			}
			else{
				location.setVisibility(View.GONE);
			}

			// userImage is reset to null on every new activity instance. The bundled nophoto image
			// shows until the profile task has fetched the picture off the main thread; a failed
			// fetch, or an address of length 0 or 1, keeps it.
			if (userImage == null) {
				userImage = BitmapFactory.decodeResource(getResources(),
						R.drawable.nophoto);
			}
			icon.setImageBitmap(userImage);

			
			// Only an exactly empty description gets the placeholder. Whitespace alone is trimmed
			// to an empty line.
			if (profiledesc.equals("")) {
				desc.setText("No data found.");
			} else {
				desc.setText("" + profiledesc.trim());
			}

			amlookingfor = (TextView) findViewById(R.id.lookingfor);
			looking = (TextView) findViewById(R.id.looking);
			looking.setText("I am looking for:");

			// Both the empty string and ksoap2's anyType text for an empty element hide the whole
			// looking-for block. Otherwise the first ^ becomes a bullet and each comma a line
			// break: Sales^Leads,Partners becomes Sales * Leads, with Partners on the next line.
			// lookingtext is static, so the rewritten value is what a later instance starts from.
			if (!lookingtext.equals("") && !lookingtext.contains("anyType")){
				findViewById(R.id.lookingforLayout).setVisibility(View.VISIBLE);
				lookingtext = lookingtext.replaceFirst("\\^", " * ");
				lookingtext = lookingtext.replaceAll("\\,", "\n ");
				if(lookingtext.endsWith(",")){
					lookingtext=lookingtext.substring(0,lookingtext.length()-1);
				}
				amlookingfor.setText("" + lookingtext.trim());
				
			}
			else{
				amlookingfor.setText("No data found.");
				findViewById(R.id.lookingforLayout).setVisibility(View.GONE);
			}

			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Person Details");

			// Toggles reading the description aloud. With the Speaker service running, a tap
			// starts or stops speech; otherwise the service is started with the text in its
			// message extra.
			speaker.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (Speaker.isServiceRunning()) {

						if (!Speaker.isSpeaking()) {
							Speaker.speakText(desc.getText().toString());
						} else {
							Speaker.stop();
						}

					} else {

						Intent in = new Intent(PeopleDescription.this, Speaker.class).putExtra("message", desc
								.getText().toString());
						startService(in);
					}

				}
			});

			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			// Clears the per-person statics and the Companies lists before opening HomeScreen.
			// Unlike back, this activity is not finished, so it stays in the back stack.
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					stopSpeaker();	
					mMeetingRequestAllowed.clear();
					mMeetingsRequestedCount.clear();
					mCanReceiveMeetingRequest.clear();
					mMeetingsReceivedCount.clear();
					mMeetingsConfimedCount.clear();
					mMessagingallowed.clear();
					mCompanyId.clear();
					mCompanyName.clear();
					mJobTitle.clear();
					mPersonName.clear();
					mImages.clear();
					Companies.mNames.clear();
					Companies.mAddress.clear();
					Companies.mCompanyId.clear();
					Companies.mWebsite.clear();
					Companies.mImages.clear();
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class));
				}
			});

			addProspects = (Button) findViewById(R.id.prospectus);
			reqMeeting = (Button) findViewById(R.id.meeting);
			sendMessage = (Button) findViewById(R.id.sendmessage);
			
			// On the user's own profile, the favorites, meeting and message buttons are hidden.
			// userValues entry 0 is the id sent as CurrentUserId and compared against throughout.
			if(fknameid.equals(AlriraMain.userValues.get(0))){
				addProspects.setVisibility(View.GONE);
				reqMeeting.setVisibility(View.GONE);
				sendMessage.setVisibility(View.GONE);
			}
			
			
			// Pre-sets the button from the value an earlier run left. GetProfilePeopleTask resets
			// both text and icon once it knows.
			if(removePros){
				addProspects.setText(R.string.remove_favorites);
				addProspects.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_favorites, 0, 0, 0);
			}
			
			addProspects.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					stopSpeaker();
					
					// removePros is read at tap time, so after the profile task returns this
					// follows the server's IsProspects. Removing asks for confirmation first;
					// adding opens AddtoProspects with the person handed over in its statics.
					if(removePros){
						
						AlertDialog.Builder error = new AlertDialog.Builder(
								PeopleDescription.this);
						error.setMessage("Are you sure you want to remove from favorites ?");
						error.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										// RemoveProspectsTask shows the server's reply, then
										// reruns the profile task, which refreshes removePros and
										// this button.
										new RemoveProspectsTask(getApplicationContext()).execute();

									}
								});
						error.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										
									}
								});
						error.show();

					}
					else if(!(fknameid.equals(AlriraMain.userValues.get(0)))){
					
					// AddtoProspects receives the current picture, which is the nophoto image if
					// the fetch has not finished or failed.
					AddtoProspects.imageUser = userImage;
					AddtoProspects.InviteId = fknameid;
					AddtoProspects.cmngFrom = "peopledescription";
					Intent displayIntent = new Intent(PeopleDescription.this,AddtoProspects.class);
					startActivity(displayIntent);
					}
					else{
						Toast.makeText(getApplicationContext(), R.string.prospectssame, Toast.LENGTH_SHORT).show();
					}
				}
			});

			
			
			
			reqMeeting.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					stopSpeaker();
					try{
						// The three userValues entries read here are parsed with this pattern into
						// from, to and present. A missing or malformed value throws; the catch
						// prints it and the tap does nothing.
						SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
						
						Date from1 = form.parse(AlriraMain.userValues.get(26).trim());
						Date to1 = form.parse(AlriraMain.userValues.get(12).trim());
						Date present1 = form.parse(AlriraMain.userValues.get(55).trim());
						// Formatting to MM-dd-yyyy and parsing back drops the time of day, so the
						// three values are compared as calendar days.
						SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
						Date from = sdfDestination.parse(sdfDestination.format(from1));
						Date to = sdfDestination.parse(sdfDestination.format(to1));
						Date present = sdfDestination.parse(sdfDestination.format(present1));
						
						
						SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");

						String newDateStr = postFormater.format(from);

						// Date.compareTo yields -1, 0 or 1 here. If from is after present, the
						// opening day is shown; if both from and to are before present, the
						// event-dates notice is shown. If from is on or before present and to is
						// on or after it, the request proceeds. When from equals present but to is
						// before it, no branch matches and nothing happens.
						if(from.compareTo(present) == 1)
						{
							Toast.makeText(PeopleDescription.this, "This feature opens on :"+newDateStr, Toast.LENGTH_LONG).show();

						}
						else if((from.compareTo(present)==-1)&&(to.compareTo(present)==-1))
						{
							Toast.makeText(PeopleDescription.this, "This feature is available during the event dates.", Toast.LENGTH_LONG).show();
						}
						else if((from.compareTo(present)==-1||from.compareTo(present)==0)&&(to.compareTo(present)==1||to.compareTo(present)==0))
						{		
							// mPersonName and mCompanyId are read unguarded, so before the profile
							// task fills them get(0) throws and the catch leaves the tap with no
							// effect. Optional meeting values are copied only when present;
							// otherwise Requestmeeting keeps its earlier statics.
							if(!(fknameid.equals(AlriraMain.userValues.get(0)))){
								Requestmeeting.Invitename = mPersonName.get(0);
								Requestmeeting.InviteId = fknameid;
								if(mCanReceiveMeetingRequest.size() != 0){
								Requestmeeting.canreceiverequest = mCanReceiveMeetingRequest.get(0);
								}
								if(mMeetingRequestAllowed.size() != 0){
								Requestmeeting.meetingrequestallowed = mMeetingRequestAllowed.get(0);
								}
								if(mMeetingsConfimedCount.size() != 0){
								Requestmeeting.confirmedcount = mMeetingsConfimedCount.get(0);
								}
								// The requestcount and receivedcount set here are what onResume
								// checks when this screen comes back to the front.
								if(mMeetingsRequestedCount.size()>0){
								Requestmeeting.requestcount = mMeetingsRequestedCount.get(0);
									}
									if(mMeetingsReceivedCount.size()>0){
								Requestmeeting.receivedcount = mMeetingsReceivedCount.get(0);
									}
								Requestmeeting.requestfrom = "peopleDescription";
								Requestmeeting.companyID = mCompanyId.get(0);
			                    // When userValues entry 32 reads as true, the same person details
			                    // are also copied to AfterEventHours and MeetingCategoryOptions
			                    // opens; otherwise Requestmeeting opens directly. Boolean.valueOf
			                    // gives false for any text but true, in any letter case.
			                    if(AlriraMain.userValues.get(32) !=null && Boolean.valueOf(AlriraMain.userValues.get(32))){
			                    	AfterEventHours.Invitename = mPersonName.get(0);
			                    	AfterEventHours.InviteId = fknameid;
			                    	if(mCanReceiveMeetingRequest.size() != 0){
										AfterEventHours.canreceiverequest = mCanReceiveMeetingRequest.get(0);
										}
										if(mMeetingRequestAllowed.size() != 0){
										AfterEventHours.meetingrequestallowed = mMeetingRequestAllowed.get(0);
										}
										if(mMeetingsConfimedCount.size() != 0){
										AfterEventHours.confirmedcount =  mMeetingsConfimedCount.get(0);
										}
										if(mMeetingsRequestedCount.size()>0){
										AfterEventHours.requestcount = mMeetingsRequestedCount.get(0);
											}
											if(mMeetingsReceivedCount.size()>0){
										AfterEventHours.receivedcount = mMeetingsReceivedCount.get(0);
											}
			                    	AfterEventHours.requestfrom = "peopleDescription"; 
			                    	AfterEventHours.companyID = mCompanyId.get(0);
			                    	AfterEventHours.people = fknameid;
			                    	
									Intent displayIntent = new Intent(PeopleDescription.this,MeetingCategoryOptions.class);
									startActivity(displayIntent);
			                    }//Send the person details to after event hour screen 
			                    else{
			                    Intent displayIntent = new Intent(PeopleDescription.this,Requestmeeting.class);
								startActivity(displayIntent);
			                    }
							
							}
							else{
								Toast.makeText(getApplicationContext(), R.string.requestsame, Toast.LENGTH_SHORT).show();
							}

						}	
					} catch(Exception e)
					{
						e.printStackTrace();
					}
					}
			});

			sendMessage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					stopSpeaker();
					try {
						if(!(fknameid.equals(AlriraMain.userValues.get(0)))){
							
							// Needs the profile task to have filled mMessagingallowed; without it
							// the tap does nothing. Only the exact text "true" allows messaging.
							if(mMessagingallowed.get(0).equals("true")){
								Sendmessage.InviteId = fknameid;
								Sendmessage.Invitename = mPersonName.get(0);
								Intent displayIntent = new Intent(PeopleDescription.this,Sendmessage.class);
								startActivity(displayIntent);
							}
							else{
								Toast.makeText(getApplicationContext(), "You cannot send a message to this person.", Toast.LENGTH_SHORT).show();
							}
							
						}
						else{
							Toast.makeText(getApplicationContext(), R.string.messagesame, Toast.LENGTH_SHORT).show();
						}
					} catch(Exception e)
					{
						e.printStackTrace();
					}
			
				}
			});

			
			// Container that the speaker task fills with one inflated row and one divider per
			// session.
			layout_lv = (LinearLayout) findViewById(R.id.speakerAgendasList);

			add_notes = (ImageView) findViewById(R.id.add_notes);
			add_notes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showAlertForAddNotes();
				}
			});

			header = (TextView) findViewById(R.id.header);
			list2 = (ListView) findViewById(R.id.list2);
			
			// One 1-pixel transparent view is added as both list header and footer now, before any
			// tab handler sets an adapter, as older platform versions require. setBackground needs
			// API 16, so older versions use setBackgroundColor.
			View v = new View(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
			else
				v.setBackgroundColor(getResources().getColor(R.color.transp));
			v.setMinimumHeight(1);
			list2.addHeaderView(v);
			list2.addFooterView(v);
			list2.setPadding(10, 0, 10, 0);
			list2.setDivider(new ColorDrawable(getResources().getColor(R.color.transp))); 
			list2.setDividerHeight(5); 
			list2.setBackgroundColor(getResources().getColor(R.color.gray));

			note = (TextView) findViewById(R.id.note);
			documents = (Button) findViewById(R.id.document);
			videos = (Button) findViewById(R.id.videos);
			notes = (Button) findViewById(R.id.notes);
			profile = (Button) findViewById(R.id.profile);

			notes.setText("My Notes");

			profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0);
			documents.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.documentscmp, 0, 0);
			videos.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.videos_cmp, 0, 0);
			notes.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.notes_cmp, 0, 0);

			red = getResources().getColor(R.color.footeroptionselectedbackgroundcolor);
			white = getResources().getColor(R.color.footeroptionunselectedbackgroundcolor);

			// Profile is the tab selected at start.
			profile.setBackgroundColor(red);
			videos.setBackgroundColor(white);
			documents.setBackgroundColor(white);
			notes.setBackgroundColor(white);

			String[] valuesUser;

			// Parsed once per instance. Example: A.pdf^u1^120~B.ppt^u2^80 gives mDocuments
			// {A.pdf=u1, B.ppt=u2} and sizes 120, 80. An entry without ^ is skipped. One with
			// exactly two fields throws at docvalues[2], which leaves onCreate's try and skips
			// every later setup step. The anyType text means the server sent no documents.
			if(!document.contains("anyType")){
				valuesUser = document.split("\\~");
				for (int j = 0; j < valuesUser.length; j++) {
					docvalues = valuesUser[j].split("\\^");
	
					if (docvalues.length > 1) {
						mDocuments.put(docvalues[0], docvalues[1]);
						mdocSizes.add(docvalues[2]);
						
					}
				}
			}

			
			// Same packing, with four fields per video: title, link, size, thumbnail. Any entry
			// containing a ^ must carry all four, or indexing throws out of onCreate's try.
			if(!video.contains("anyType")){
				valuesUser = video.split("\\~");
				for (int j = 0; j < valuesUser.length; j++) {
					videovalues = valuesUser[j].split("\\^");
					if (videovalues.length > 1) {
						mvideoTitles.add(videovalues[0]);
						mvideoLinks.add(videovalues[1]);
						mvideoSizes.add(videovalues[2]);
						mThumbnails.add(videovalues[3]);
					}
	
				}
			}
			
			// Only participants whose type mentions speaker, in any letter case, get the sessions
			// block and its fetch; for everyone else it is hidden.
			if(participationType.toLowerCase().contains("speaker")||participationType.toLowerCase().contains("speakers")){
				findViewById(R.id.sessionsLayout).setVisibility(View.VISIBLE);
				new GetSPeakerAgendasTask(this).execute();
			}
			else{
				findViewById(R.id.sessionsLayout).setVisibility(View.GONE);
			}
			
			
			// The tabs swap between detailsView, which holds the profile, and notes_layout.
			// notes_layout is one pane shared by documents, videos and notes, showing either list2
			// or the note text.
			final ScrollView detailsView = (ScrollView) findViewById(R.id.ScrollView01);
			final LinearLayout notes_layout = (LinearLayout) findViewById(R.id.notes_layout);
			TextView txt_nosessions = (TextView) findViewById(R.id.nosessions);
			txt_nosessions.setVisibility(View.GONE);

			isDescExpanded = true;

			// A new adapter is built on every tap, so rows always reflect the lists parsed in
			// onCreate.
			documents.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					stopSpeaker();
					documents.setBackgroundColor(red);
					profile.setBackgroundColor(white);
					videos.setBackgroundColor(white);
					notes.setBackgroundColor(white);

					add_notes.setVisibility(View.GONE);

					detailsView.setVisibility(View.GONE);
					notes_layout.setVisibility(View.VISIBLE);
					header.setText("Documents :");

					if (mDocuments.size() != 0) {
						list2.setAdapter(new UserDocumentsViewadapter(PeopleDescription.this));
						list2.setVisibility(View.VISIBLE);
						note.setVisibility(View.GONE);
					} else {
						note.setText("No documents found.");
						list2.setVisibility(View.GONE);
						note.setVisibility(View.VISIBLE);
					}
				}
			});

			// Each tap builds a new UserVideosViewadapter, which creates a new ImageLoader and
			// clears its cache, so thumbnails are fetched again.
			videos.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					stopSpeaker();
					documents.setBackgroundColor(white);
					profile.setBackgroundColor(white);
					videos.setBackgroundColor(red);
					notes.setBackgroundColor(white);
					
					add_notes.setVisibility(View.GONE);

					detailsView.setVisibility(View.GONE);
					notes_layout.setVisibility(View.VISIBLE);
					header.setText("Videos :");

					if (mvideoTitles.size() != 0) {
						list2.setAdapter(new UserVideosViewadapter(PeopleDescription.this));
						list2.setVisibility(View.VISIBLE);
						note.setVisibility(View.GONE);
					} else {
						note.setText("No Videos found.");
						list2.setVisibility(View.GONE);
						note.setVisibility(View.VISIBLE);
					}
				}
			});

			// The note text is blanked and the list hidden before the fetch. This way documents or
			// videos never show under the notes header while GetPersonNotesTask runs.
			notes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					stopSpeaker();

					documents.setBackgroundColor(white);
					profile.setBackgroundColor(white);
					videos.setBackgroundColor(white);
					notes.setBackgroundColor(red);

					add_notes.setVisibility(View.VISIBLE);
					header.setText("My Notes :");
					detailsView.setVisibility(View.GONE);
					notes_layout.setVisibility(View.VISIBLE);

					note.setText("");
					note.setVisibility(View.VISIBLE);
					list2.setVisibility(View.GONE);
					
					
					new GetPersonNotesTask(PeopleDescription.this).execute();

				}
			});

			// Only swaps panes: the profile content was filled in onCreate and by the profile
			// task, so nothing is reloaded, and speech is not stopped.
			profile.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					documents.setBackgroundColor(white);
					profile.setBackgroundColor(red);
					videos.setBackgroundColor(white);
					notes.setBackgroundColor(white);
					
					detailsView.setVisibility(View.VISIBLE);
					notes_layout.setVisibility(View.GONE);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Greys out the documents tab and stops it taking taps or touch focus.
	 */
	public void disableDocumentButtons() {
		documents.setTextColor(getResources().getColor(R.color.slate));
		documents.setFocusableInTouchMode(false);
		documents.setClickable(false);
		documents.setEnabled(false);
	}

	/**
	 * Same as disableDocumentButtons, applied to the videos tab.
	 */
	public void disableVideoButtons() {
		videos.setTextColor(getResources().getColor(R.color.slate));
		videos.setFocusableInTouchMode(false);
		videos.setClickable(false);
		videos.setEnabled(false);

	}
	
	/**
	 * Stops speech and empties the per-person statics before any branch, so the next profile
	 * opened starts with no leftover values.
	 */
	@Override
	public void onBackPressed() {

		stopSpeaker();
		
				mMeetingRequestAllowed.clear();
				mMeetingsRequestedCount.clear();
				mCanReceiveMeetingRequest.clear();
				mMeetingsReceivedCount.clear();
				mMeetingsConfimedCount.clear();
				mMessagingallowed.clear();
				mCompanyId.clear();
				mCompanyName.clear();
				mJobTitle.clear();
				mPersonName.clear();
				mImages.clear();

		// am_count is a static set by the screen that opened this one. Values 5 to 10, 20 and 21
		// reopen their list screen after finishing. The other listed values only finish. Any value
		// not listed, such as 0 or 2, leaves this screen open on back.
		if (am_count == 1) {
			
			finish();
		} else if (am_count == 3) {
		
			finish();
		} else if (am_count == 4) {
		
			finish();
		} else if (am_count == 5) {
			finish();
			startActivity(new Intent(getApplicationContext(),Allmeetings.class));
		} else if (am_count == 6) {
			finish();
			startActivity(new Intent(getApplicationContext(),Awaitingconfo.class));
		} else if (am_count == 7) {
			finish();
			startActivity(new Intent(getApplicationContext(),MeetingsConfirmed.class));
		} else if (am_count == 8) {
			finish();
			startActivity(new Intent(getApplicationContext(),MeetingsRequested.class));
		} else if (am_count == 9) {
			finish();
			startActivity(new Intent(getApplicationContext(),Declined.class));
		} else if (am_count == 10) {
			finish();
			startActivity(new Intent(getApplicationContext(),Cancelled.class));
		} else if (am_count == 11) {
			
			finish();
		} else if (am_count == 12) {
			
			finish();
		} else if (am_count == 13) {
			
			finish();
		}else if (am_count == 14) {
			
			finish();
		}else if (am_count == 15) {
			
			finish();
		}else if (am_count == 16) {
			
			finish();
		}else if (am_count == 17) {
			
			finish();
		}else if (am_count == 18) {
			
			finish();
		}else if (am_count == 19) {
			
			finish();
		}else if (am_count == 20) {
			finish();
			startActivity(new Intent(getApplicationContext(),ProspectPeopleShow.class));
		}else if (am_count == 21) {
			finish();
			startActivity(new Intent(getApplicationContext(),Transferred.class));
		}
	
	}
	
	/**
	 * Stops speech only when the Speaker service is running and speaking; otherwise it does
	 * nothing, so it can be called before any navigation.
	 */
	private void stopSpeaker() {
		if (Speaker.isServiceRunning()) {
			if (Speaker.isSpeaking()) {
				Speaker.stop();
			}
		}
	}

	// ASync task for Parsing of the Webservice.

	public class GetProfilePeopleTask extends AsyncTask<Void, Void, Bundle> {
		/**
		 * Fetches the shown person's record, refills the static per-person lists and removePros,
		 * and downloads the picture. Results travel through fields; the returned Bundle is always
		 * empty.
		 */
		private Context ctx;
		String lookingfor, profiledescp, first, last, emaiL, jobt, pdesc;
		ProgressDialog dlg;
		/**
		 * Shadows the activity's userImage so the background thread never writes the activity
		 * field; onPostExecute copies it over on the main thread.
		 */
		Bitmap userImage = null;

		public GetProfilePeopleTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// The user cannot dismiss this dialog, so the screen stays blocked until onPostExecute
			// runs.
			dlg = new ProgressDialog(PeopleDescription.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE1, method1);

				// A non-numeric fknameid or user entry throws before the lists are cleared, so
				// they keep their old contents. onPostExecute then shows those old values or, with
				// empty lists, the error toast.
				request.addProperty("pkPersonId", Integer.valueOf(fknameid));
				request.addProperty("CurrentUserId", Integer.valueOf(AlriraMain.userValues
						.get(0)));
				request.addProperty("pkConferenceId", Integer.valueOf(AlriraMain.userValues
						.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				// getResponse throws when the server answers with a SOAP fault, sending control to
				// the catch before any list is touched. The record itself is read from bodyIn.
				envelope.getResponse();
				SoapObject response1 = (SoapObject) envelope.bodyIn;

				// Cleared together right before refilling. If reading fails midway, the lists
				// filled before the failure hold one entry and the rest stay empty.
				mMeetingRequestAllowed.clear();
				mMeetingsRequestedCount.clear();
				mCanReceiveMeetingRequest.clear();
				mMeetingsReceivedCount.clear();
				mMeetingsConfimedCount.clear();
				mMessagingallowed.clear();
				mCompanyId.clear();
				mCompanyName.clear();
				mJobTitle.clear();
				mPersonName.clear();
				mImages.clear();
				SoapObject returnObj = (SoapObject) response1
						.getProperty("GetPersonByIdResult");
				
				// getPropertySafelyAsString returns the default when the property is absent. The
				// anyType text is stored as empty for company and job title, but kept as is for
				// the other fields.
				String companyname = returnObj.getPropertySafelyAsString("CompanyName", "");
				if (companyname.trim().contains("anyType")){
					mCompanyName.add("");
				}
				else{
				mCompanyName.add(companyname);
				}

				String companyid = returnObj.getPropertySafelyAsString("FKCompanyId", "");
				mCompanyId.add(companyid);

				String jobtitle = returnObj.getPropertySafelyAsString("JobTitle", "");
				if (jobtitle.trim().contains("anyType")){
					mJobTitle.add("");
				}else
				mJobTitle.add(jobtitle);

				String personName = returnObj.getPropertySafelyAsString("PersonName", "");
				mPersonName.add(personName);

				String messagingallowed = returnObj.getPropertySafelyAsString("MessagingAllowed", "");
				mMessagingallowed.add(messagingallowed);

				String requestallowed = returnObj.getPropertySafelyAsString("MeetingRequestAllowed", "");
				String receiverequest = returnObj.getPropertySafelyAsString("CanReceiveMeetingRequest", "");

				mMeetingRequestAllowed.add(requestallowed);
				mCanReceiveMeetingRequest.add(receiverequest);

				String meetingrequest = returnObj.getPropertySafelyAsString("MeetingsRequestedCount", "");
				mMeetingsRequestedCount.add(meetingrequest);
				
				String meetingreceived = returnObj.getPropertySafelyAsString("MeetingsReceivedCount", "");
				mMeetingsReceivedCount.add(meetingreceived);
				
				
				String meetingconfirmed = returnObj.getPropertySafelyAsString("MeetingsConfirmedCount", "");
				mMeetingsConfimedCount.add(meetingconfirmed);
				
				// A missing value defaults to false, and empty or anyType also mean false.
				// Otherwise only true, in any letter case, sets removePros.
				String IsProspects = returnObj.getPropertySafelyAsString("IsProspects", "false");
				if (IsProspects.contains("anyType{}") || IsProspects.trim().equals("")){
					removePros = false;
				}
				else{
				removePros = Boolean.parseBoolean(IsProspects.trim());
				}

				// Spaces in the picture's address become %20.
				if (imageUrl.trim().length() > 1) {
					URL newurl = new URL(imageUrl.replaceAll(" ", "%20"));
					userImage = BitmapFactory.decodeStream(newurl.openStream());
				}

			} catch (Exception e) {

				e.printStackTrace();

			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			// Dismissed before the try so the blocking dialog closes even when reading the lists
			// throws.
			dlg.dismiss();
			try {
				// A downloaded picture also replaces the activity's userImage, so AddtoProspects
				// gets it from then on.
				if (userImage != null) {
					PeopleDescription.this.userImage = userImage;
					icon.setImageBitmap(userImage);
				}

				// Empty lists make get(0) throw into the catch, which shows the error toast and
				// leaves the launch values on screen.
				name.setText(mPersonName.get(0));
				company.setText(mCompanyName.get(0));
				jobTitle.setText(mJobTitle.get(0));
				
				// Sets text and icon for both states, overriding what onCreate set from the
				// earlier removePros.
				if (removePros) {
					addProspects.setText(R.string.remove_favorites);
					addProspects.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_favorites, 0, 0, 0);
				}else{
					addProspects.setText(R.string.add_favorites);
					addProspects.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorites, 0, 0, 0);
				}

			} 

			catch (Exception e) {
				Toast.makeText(PeopleDescription.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}

	// Asynctask for background get People refresh.

	public static class PeopleRefreshTask extends AsyncTask<Void, Void, Bundle> {
		/**
		 * Static variant that repeats the GetPersonById call with no dialog or view work. It reads
		 * fknameid and AlriraMain.userValues, so those must be set before it runs.
		 */
		private Context ctx;
		String lookingfor, profiledescp;
		String addressline1, addressline2, addressline3;

		Bitmap userImage;
		String strRes;

		public PeopleRefreshTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE1, method1);

				request.addProperty("pkPersonId", Integer.valueOf(fknameid));
				request.addProperty("CurrentUserId", Integer.valueOf(AlriraMain.userValues
						.get(0)));
				request.addProperty("pkConferenceId", Integer.valueOf(AlriraMain.userValues
						.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				envelope.getResponse();
				SoapObject response1 = (SoapObject) envelope.bodyIn;

				// Only the six messaging and meeting lists are cleared and refilled, one value
				// each; the company, job, name and image lists are left as they were.
				mMeetingRequestAllowed.clear();
				mMeetingsRequestedCount.clear();
				mCanReceiveMeetingRequest.clear();
				mMeetingsReceivedCount.clear();
				mMeetingsConfimedCount.clear();
				mMessagingallowed.clear();
				SoapObject returnObj = (SoapObject) response1
						.getProperty("GetPersonByIdResult");

				String messagingallowed = returnObj.getPropertySafelyAsString("MessagingAllowed", "");
				mMessagingallowed.add(messagingallowed);

				String requestallowed = returnObj.getPropertySafelyAsString("MeetingRequestAllowed", "");
				String receiverequest = returnObj.getPropertySafelyAsString("CanReceiveMeetingRequest", "");

				mMeetingRequestAllowed.add(requestallowed);
				mCanReceiveMeetingRequest.add(receiverequest);

				String meetingrequest = returnObj.getPropertySafelyAsString("MeetingsRequestedCount", "");
				mMeetingsRequestedCount.add(meetingrequest);
				
				String meetingreceived = returnObj.getPropertySafelyAsString("MeetingsReceivedCount", "");
				mMeetingsReceivedCount.add(meetingreceived);
				
				
				String meetingconfirmed = returnObj.getPropertySafelyAsString("MeetingsConfirmedCount", "");
				mMeetingsConfimedCount.add(meetingconfirmed);

			} catch (Exception e) {

				e.printStackTrace();

			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

		}
	}

	// Asynctask to get the user's notes

	public class GetPersonNotesTask extends AsyncTask<Void, Void, SoapObject> {
		/**
		 * Loads the user's note on the shown person. The raw response, or null on failure, goes to
		 * onPostExecute, which does all parsing on the main thread.
		 */
		private Context ctx;
		ProgressDialog dlg;
		Bitmap userImage;

		public GetPersonNotesTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// Unlike the profile and session dialogs, this one keeps the default cancel behaviour,
			// so back can dismiss it while the fetch continues.
			dlg = new ProgressDialog(PeopleDescription.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			SoapObject response = null;
			try {
				SoapObject request = new SoapObject(NAMESPACE5, method5);
				request.addProperty("fromPersonId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("toPersonId",
						Integer.valueOf(fknameid));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL5);
				androidHttpTransport.call(SOAP_ACTION5, envelope);
				response = (SoapObject) envelope.bodyIn;

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;

		}

		@Override
		protected void onPostExecute(SoapObject b) {
			dlg.dismiss();
			try {

				// Walks the result, then child 1, then NewDataSet, then its first row; only that
				// first row is used. A null response or an empty data set throws into the catch,
				// which shows the previous mynote again instead of clearing it.
				SoapObject personDetails = (SoapObject) ((SoapObject) ((SoapObject) ((SoapObject) b
						.getProperty("GetPersonNotesByPersonIdResult")).getProperty(1))
						.getProperty("NewDataSet")).getProperty(0);

				String id = personDetails.getPropertySafelyAsString("Id", "");
				String notes = personDetails.getPropertySafelyAsString("Message", "");
				// Stored for UpdateUserNotesTask, which the dialog picks only when mynote ends up
				// non-empty.
				noteId = id;

				if (!notes.contains("anyType"))
					mynote = notes;
				else
					mynote = "";

				// The text Not Available gets the placeholder on screen but stays in mynote, so
				// the notes dialog treats it as an existing note to update.
				if (mynote.trim().equals("")
						|| mynote.trim().equalsIgnoreCase("Not Available")) {
					note.setText("No notes found.");
				} else {
					note.setText(mynote);
				}
			} catch (Exception e) {
				if (mynote.trim().equals("")
						|| mynote.trim().equalsIgnoreCase("Not Available")) {
					note.setText("No notes found.");
				} else {
					note.setText(mynote);
				}
				e.printStackTrace();

			}

		}
	}

	// Asynctask for Notes Update...

	public class UpdateUserNotesTask extends AsyncTask<Void, Void, Bundle> {
		/**
		 * Rewrites the loaded note by noteId with type PERSON; showAlertForAddNotes runs it only
		 * when mynote is non-empty.
		 */
		private Context ctx;
		ProgressDialog dlg;
		Bitmap userImage;
		/**
		 * Starts empty, so a failed call still shows the alert below, with an empty message.
		 */
		String strRes = "";
		String notestring;

		public UpdateUserNotesTask(Context context, String noteText) {
			ctx = context;
			notestring = noteText;

		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(PeopleDescription.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE6, method6);

				request.addProperty("Id", Integer.parseInt(noteId));
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("notes", notestring);
				request.addProperty("type", "PERSON");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL6);
				androidHttpTransport.call(SOAP_ACTION6, envelope);
				Object result = envelope.getResponse();

				// The server's reply text is shown unchanged in the alert.
				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;

		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PeopleDescription.this);
			builder.setMessage(strRes.toString());
			// Ok reloads the note, so the pane shows what the server stored rather than the typed
			// text.
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					new GetPersonNotesTask(PeopleDescription.this).execute();

				}
			});

			builder.show();
		}
	}

	// For videos
	public class UserVideosViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * Each construction assigns a new ImageLoader to the activity field and clears its cache.
		 */
		public UserVideosViewadapter(Context context) {

			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(
					PeopleDescription.this);
			imageLoader.clearCache();
		}

		@Override
		public int getCount() {
			// Row count follows mvideoTitles. The other video lists must be at least as long,
			// which onCreate's four-field parsing keeps.
			return mvideoTitles.size();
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

			ViewHolder holder;

			// Views are inflated and styled once per recycled row. The holder in the tag carries
			// them to later binds, which only set texts, thumbnail and click.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.videodocumentviewnew2,
						null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.text.setTypeface(Typeface.DEFAULT_BOLD);

				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.number.setTypeface(Typeface.DEFAULT);

				holder.type = (TextView) convertView.findViewById(R.id.viewednext);
				holder.type.setVisibility(View.GONE);

				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				holder.icon.setVisibility(View.GONE);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.viewedimage);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(mvideoTitles.get(position));
			holder.number.setText(mvideoSizes.get(position));
			try {

				// Replaces default with mqdefault anywhere in the thumbnail address, so
				// default.jpg becomes mqdefault.jpg. Any exception is swallowed, so one bad
				// address does not break the list.
				imageLoader.DisplayImage_video(mThumbnails.get(position)
						.toString().replace("default", "mqdefault"),
						PeopleDescription.this, holder.thumbnail,0);
			} catch (Exception e) {
			}

			// A new listener per bind captures this row's position. The link goes to whichever app
			// handles ACTION_VIEW for it; if none can, startActivity throws
			// ActivityNotFoundException from the click.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String path=mvideoLinks.get(position);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));

				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView text;
			TextView number;
			TextView type;
			ImageView icon, thumbnail;
			RelativeLayout rLayout;
		}
	}

	// For documents
	public class UserDocumentsViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public UserDocumentsViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Row count is the number of distinct names in mDocuments.
			return mDocuments.size();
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

			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.videodocumentviewnew,
						null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.text.setTypeface(Typeface.DEFAULT_BOLD);

				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.number.setTypeface(Typeface.DEFAULT);

				holder.type = (TextView) convertView
						.findViewById(R.id.viewednext);
				holder.type.setVisibility(View.INVISIBLE);

				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				holder.icon.setVisibility(View.GONE);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.viewedimage);

			

							// Screens at least 1000 pixels wide and 1800 pixels tall get 80-pixel
							// icons; all others get 30. The size is set once per inflated row.
							if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
									&& getWindowManager().getDefaultDisplay()
											.getHeight() >= 1800) {
		
								holder.thumbnail.getLayoutParams().height = 80;
								holder.thumbnail.getLayoutParams().width = 80;
		
							} else {
		
								holder.thumbnail.getLayoutParams().height = 30;
								holder.thumbnail.getLayoutParams().width = 30;
		
							}
		

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// keys_doc is appended with the whole sorted key set on every bind and never cleared.
			// Each append starts with the same keys in the same order, so positions below
			// mDocuments.size() always hold the names in sorted order, and only those are read.
			Set<String> keyset = mDocuments.keySet();
			keys_doc.addAll(keyset);

			holder.text.setText(keys_doc.get(position));
			// The size is shown with the server's number unchanged and a KB suffix.
			holder.number.setText(mdocSizes.get(position) + " KB");
			

			// The icon is picked by a case-sensitive suffix: .pdf; .ppt or .pptx; .doc or .docs;
			// .xls or .xlsx; .txt. Anything else, upper-case suffixes included, gets the word
			// icon. Each bind decodes and scales the resource again.
			if (keys_doc.get(position).toString().endsWith(".pdf")) {

				if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
						&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {

					Bitmap bmp = BitmapFactory
							.decodeResource(getResources(), R.drawable.pdf_icon_small);

					int width = 80;
					int height = 80;

					Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(bmp,
							width, height, true);

					holder.thumbnail.setImageBitmap(resizedbitmap1);

				} else {

									Bitmap bmp = BitmapFactory
											.decodeResource(getResources(),
													R.drawable.pdf_icon_small);

									int width = 30;
									int height = 30;

									Bitmap resizedbitmap1 = Bitmap
											.createScaledBitmap(bmp, width,
													height, true);

									holder.thumbnail.setImageBitmap(resizedbitmap1);
				}

			} else if (keys_doc.get(position).toString().endsWith(".pptx")
					|| keys_doc.get(position).toString().endsWith(".ppt")) {

				if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
						&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {

					Bitmap bmp = BitmapFactory
							.decodeResource(getResources(), R.drawable.powerpoint_icon);
		
					int width = 80;
					int height = 80;
		
					Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(bmp,
							width, height, true);
		
					holder.thumbnail.setImageBitmap(resizedbitmap1);
				} else {

									Bitmap bmp = BitmapFactory
											.decodeResource(getResources(),
													R.drawable.powerpoint_icon);

									int width = 30;
									int height = 30;

									Bitmap resizedbitmap1 = Bitmap
											.createScaledBitmap(bmp, width,
													height, true);

									holder.thumbnail.setImageBitmap(resizedbitmap1);
				}

			} else if (keys_doc.get(position).toString().endsWith(".doc")
					|| keys_doc.get(position).toString().endsWith(".docs")) {
				if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
						&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {

					Bitmap bmp = BitmapFactory
							.decodeResource(getResources(), R.drawable.officeword_icon);
		
					int width = 80;
					int height = 80;
		
					Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(bmp,
							width, height, true);
		
					holder.thumbnail.setImageBitmap(resizedbitmap1);
				} else {

									Bitmap bmp = BitmapFactory
											.decodeResource(getResources(),
													R.drawable.officeword_icon);

									int width = 30;
									int height = 30;

									Bitmap resizedbitmap1 = Bitmap
											.createScaledBitmap(bmp, width,
													height, true);

									holder.thumbnail.setImageBitmap(resizedbitmap1);
				}

			} else if (keys_doc.get(position).toString().endsWith(".xls")
					|| keys_doc.get(position).toString().endsWith(".xlsx")) {

				if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
						&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {

					Bitmap bmp = BitmapFactory
							.decodeResource(getResources(), R.drawable.excel_icon);
		
					int width = 80;
					int height = 80;
		
					Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(bmp,
							width, height, true);
		
					holder.thumbnail.setImageBitmap(resizedbitmap1);
				} else {

									Bitmap bmp = BitmapFactory
											.decodeResource(getResources(),
													R.drawable.excel_icon);

									int width = 30;
									int height = 30;

									Bitmap resizedbitmap1 = Bitmap
											.createScaledBitmap(bmp, width,
													height, true);

									holder.thumbnail.setImageBitmap(resizedbitmap1);
				}

			} else if (keys_doc.get(position).toString().endsWith(".txt")) {

				if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
						&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {

					Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.txt_file);
		
					int width = 80;
					int height = 80;
		
					Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(bmp,
							width, height, true);
		
					holder.thumbnail.setImageBitmap(resizedbitmap1);
				} else {

									Bitmap bmp = BitmapFactory
											.decodeResource(getResources(),
													R.drawable.txt_file);

									int width = 30;
									int height = 30;

									Bitmap resizedbitmap1 = Bitmap
											.createScaledBitmap(bmp, width,
													height, true);

									holder.thumbnail
											.setImageBitmap(resizedbitmap1);
				}

			} else {

				if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
						&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {

					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.officeword_icon);
		
					int width = 80;
					int height = 80;
		
					Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(bmp,
							width, height, true);
		
					holder.thumbnail.setImageBitmap(resizedbitmap1);
				} else {

									Bitmap bmp = BitmapFactory
											.decodeResource(getResources(),
													R.drawable.officeword_icon);

									int width = 30;
									int height = 30;

									Bitmap resizedbitmap1 = Bitmap
											.createScaledBitmap(bmp, width,
													height, true);

									holder.thumbnail
											.setImageBitmap(resizedbitmap1);
				}

			}

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Spaces in the chosen document's address become %20 before ReadDocument opens
					// it. am_count 2 is the code this caller passes to ReadDocument.
					ReadDocument.pdf = mDocuments.get(keys_doc.get(position)).replaceAll(" ","%20");
					ReadDocument.am_count = 2;
					Intent displayIntent = new Intent(getApplicationContext(), ReadDocument.class);
					startActivity(displayIntent);

				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView text;
			TextView number;
			TextView type;
			ImageView icon, thumbnail;
		}
	}

	public class GetSPeakerAgendasTask extends AsyncTask<Void, Void, Bundle> {
		/**
		 * Fetches the shown speaker's sessions into aTitles and its parallel lists, and builds
		 * their rows straight into layout_lv in onPostExecute.
		 */
		private Context ctx;
		ProgressDialog dlg;

		public GetSPeakerAgendasTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// Cannot be dismissed by the user, like the profile dialog; for a speaker both dialogs
			// may be showing at once.
			dlg = new ProgressDialog(PeopleDescription.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE4, method4);

				request.addProperty("speakerId", Integer.valueOf(fknameid));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues
						.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);
				androidHttpTransport.call(SOAP_ACTION4, envelope);
				
				// Cleared only after the call returns, so a network failure leaves the lists as
				// they were, which is empty for a fresh instance.
				aTitles.clear();
				aNewsid.clear();
				aSummaries.clear();
				aNewsDates.clear();
				aCheckScedule.clear();
				aIsLinks.clear();
				aTimes.clear();
				aLocations.clear();

				SoapObject response = (SoapObject) envelope.bodyIn;
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetSessionsByPersonIdResult");

				// The session rows sit in NewDataSet under child 1 of the result; every child of
				// that set is a candidate row.
				SoapObject dataSetWrapper = (SoapObject) returnObj.getProperty(1);
				SoapObject dataSet = (SoapObject) dataSetWrapper
						.getProperty("NewDataSet");
				for (int i = 0; i < dataSet.getPropertyCount(); i++) {
					SoapObject agendaObject = (SoapObject) dataSet.getProperty(i);
					// Rows whose first attribute contains SessionAttending are left out. Every
					// other row adds exactly one value to each of the eight lists, which keeps
					// them parallel.
					String objName = agendaObject.getAttributeAsString(0);
					// Skip SessionAttending entries
					if (!objName.contains("SessionAttending")) {
						String NEid = agendaObject
								.getPropertySafelyAsString("PKNewsAndEventsId", "");
						String ttl = agendaObject.getPropertySafelyAsString("Title", "");
						String location = agendaObject.getPropertySafelyAsString("Location", "");
						String summary = agendaObject.getPropertySafelyAsString("Summary", "");
						String startTime = agendaObject.getPropertySafelyAsString("StartTime", " ");
						String endTime = agendaObject.getPropertySafelyAsString("EndTime", " ");
						String isLink = agendaObject.getPropertySafelyAsString("IsLink", "");
						String newsDate = agendaObject.getPropertySafelyAsString("NewsDate", "");
						String CheckSchedule = agendaObject.getPropertySafelyAsString("CheckSchedule", "");

						aNewsid.add(NEid);
						if (!ttl.contains("anyType"))
							aTitles.add(ttl.toString());
						else
							aTitles.add("");

						if (!location.contains("anyType"))
							aLocations.add(location.toString());
						else
							aLocations.add("");

						if (!summary.contains("anyType"))
							aSummaries.add(summary.toString());
						else
							aSummaries.add("");

						// aTimes joins start and end with no separator, so the later split on -
						// relies on the server's text carrying the dash. An anyType end becomes a
						// space.
						if (endTime.contains("anyType")) {
							endTime = " ";
						}

						aTimes.add(startTime.toString() + endTime.toString());

						aIsLinks.add(isLink.toString());

						aCheckScedule.add(CheckSchedule.toString());

						aNewsDates.add(newsDate);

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

				if (aTitles.size() > 0) {
					TextView nosessions = (TextView) findViewById(R.id.nosessions);
					nosessions.setVisibility(View.GONE);

					String separatorValue = "";
					ArrayList<Integer> mSeparator = new ArrayList<Integer>();
					LayoutInflater mInflater = LayoutInflater
							.from(PeopleDescription.this);

					// mSeparator[i] is 1 when entry i's raw NewsDate differs from the entry before
					// it, else 0. The first entry gets 1 unless its date is empty, because the
					// starting value is empty. Example: dates A, A, B give 1, 0, 1. The whole raw
					// text is compared, time part included.
					for (int i = 0; i < aNewsDates.size(); i++) {
						String data1 = aNewsDates.get(i).toString();
						if (separatorValue.equals(data1)) {
							separatorValue = data1;
							mSeparator.add(new Integer(0));
						} else {
							separatorValue = data1;
							mSeparator.add(new Integer(1));
						}
					}

					// Each session adds one inflated row and then a 3-pixel gray divider to
					// layout_lv.
					for (int i = 0; i < aTitles.size(); i++) {
						final int position = i;
						View view = mInflater.inflate(R.layout.agendaglance,
								null);

						TextView text = (TextView) view
								.findViewById(R.id.agendaname);
						text.setTextColor(Color.BLACK);
						TextView number = (TextView) view
								.findViewById(R.id.listname);

						TextView type = (TextView) view
								.findViewById(R.id.listcount);
						type.setTextColor(Color.BLACK);
						type.setVisibility(View.GONE);

						TextView separator = (TextView) view
								.findViewById(R.id.separator);

						TextView trackname = (TextView) view
								.findViewById(R.id.trackname);

						ImageView icon = (ImageView) view
								.findViewById(R.id.arrowicon);
						icon.setVisibility(View.VISIBLE);

						TextView starttime = (TextView) view
								.findViewById(R.id.starttime);
						starttime.setVisibility(View.VISIBLE);
						starttime.setTextColor(Color.BLACK);

						text.setTypeface(null, Typeface.BOLD);
						type.setTypeface(null, Typeface.ITALIC);
						trackname.setTypeface(null, Typeface.ITALIC);
						number.setVisibility(View.INVISIBLE);
						trackname.setVisibility(View.GONE);

						try {
							text.setText(aTitles.get(position));
							// Splits the time on the dash: 10:00 AM - 11:00 AM shows as 10:00 AM,
							// a line with a dash, then 11:00 AM. Without a dash, index 1 throws.
							// The catch still adds the row with its title, but skips its date
							// header and its click listener.
							starttime.setText(aTimes.get(position).toString()
									.split("-")[0].trim()
									+ "\n"
									+ " - " + "\n"
									+ aTimes.get(position).toString()
											.split("-")[1].trim());

							String data1 = "";

							// Keeps the part before T, then reformats yyyy-MM-dd as MMM dd, yyyy
							// for the date header. Unparsable text is shown raw.
							if (aNewsDates.get(position).contains("T")) {
								data1 = aNewsDates.get(position).toString()
										.substring(0,
												aNewsDates.get(position)
														.indexOf("T"));
							} else {
								data1 = aNewsDates.get(position).toString();
							}

							if (Integer.parseInt(mSeparator.get(position)
									.toString()) == 0) {
								separator.setVisibility(View.GONE);
							} else {

								SimpleDateFormat form = new SimpleDateFormat(
										"yyyy-MM-dd");
								SimpleDateFormat postFormater = new SimpleDateFormat(
										"MMM dd, yyyy");

								String newDateStr = data1;
								try {
									Date date = form.parse(data1);
									newDateStr = postFormater.format(date);
								} catch (ParseException e) {
									e.printStackTrace();
								}

								separator.setText(newDateStr);
								separator.setVisibility(View.VISIBLE);
							}

							trackname.setTextColor(Color.BLACK);

							// The arrow and the click both depend on IsLink reading as true; other
							// rows do nothing when tapped.
							if (!Boolean.valueOf(aIsLinks.get(position)
									.toString())) {
								icon.setVisibility(View.GONE);
							} else {
								icon.setVisibility(View.VISIBLE);
							}

							view.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									if (Boolean.valueOf(aIsLinks.get(position)
											.toString())) {

										AgendaDetails.title_name = aTitles
												.get(position);

										// If parsing fails, the raw NewsDate is kept as the date
										// part of time_slot.
										SimpleDateFormat form = new SimpleDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss-hh:mm");
										String newDateStr = aNewsDates
												.get(position);
										try {
											Date date = form
													.parse(aNewsDates
															.get(position));
											SimpleDateFormat postFormater = new SimpleDateFormat(
													"MM/dd/yyyy");
											newDateStr = postFormater
													.format(date);

										} catch (ParseException e) {
											e.printStackTrace();
										}

										AgendaDetails.time_slot = newDateStr
												+ "  " + aTimes.get(position);
										if (aSummaries.get(position).equals(""))
											AgendaDetails.description_text = "No details found";
										else
											AgendaDetails.description_text = aSummaries
													.get(position);
										
										AgendaDetails.location = aLocations.get(position);

										// CheckSchedule must be integer text. parseInt runs inside
										// the click, outside the setup try, so any other text
										// throws there.
										AgendaDetails.checked = Integer
												.parseInt(aCheckScedule.get(
														position).toString()
														.trim());
										AgendaDetails.agendaId = aNewsid
												.get(position);

										AgendaDetails.cmgfrm = "peopledescription";

										Intent intent = new Intent(
												PeopleDescription.this,
												AgendaDetails.class);
										startActivity(intent);

									}

								}

							});

						} catch (Exception e) {

							e.printStackTrace();
						}

						layout_lv.addView(view);

						View divider = new View(PeopleDescription.this);
						LayoutParams params = new LayoutParams(
								LayoutParams.MATCH_PARENT, 3);
						divider.setLayoutParams(params);
						divider.setBackgroundColor(getResources().getColor(
								R.color.gray));
						layout_lv.addView(divider);

					}

				} else {
					// With no sessions, the message shows and the container hides. An exception
					// while building rows shows the error toast, and rows added so far stay in
					// place.
					TextView nosessions = (TextView) findViewById(R.id.nosessions);
					nosessions.setVisibility(View.VISIBLE);
					layout_lv.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				Toast.makeText(PeopleDescription.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * List-adapter form of the same session rows, reading the activity's parallel lists. Separator
	 * flags are computed once in the constructor, so it must be built after those lists are filled
	 * and rebuilt if they change.
	 */
	public class AttendingSessionsadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		String separatorValue = "";
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public AttendingSessionsadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			for (int i = 0; i < aNewsDates.size(); i++) {
				String data1 = aNewsDates.get(i).toString();
				if (separatorValue.equals(data1)) {
					separatorValue = data1;
					mSeparator.add(new Integer(0));
				} else {
					separatorValue = data1;
					mSeparator.add(new Integer(1));
				}
			}

		}

		@Override
		public int getCount() {

			// Row count follows aTitles; the other lists and mSeparator must be at least as long.
			return aTitles.size();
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

			ViewHolder holder;
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.agendaglance, null);
				holder = new ViewHolder();

				holder.text = (TextView) view.findViewById(R.id.agendaname);
				holder.text.setTextColor(Color.BLACK);
				holder.number = (TextView) view.findViewById(R.id.listname);
				holder.type = (TextView) view.findViewById(R.id.listcount);
				holder.type.setTextColor(Color.BLACK);
				holder.type.setVisibility(View.GONE);
				holder.separator = (TextView) view.findViewById(R.id.separator);
				holder.trackname = (TextView) view.findViewById(R.id.trackname);

				holder.icon = (ImageView) view.findViewById(R.id.arrowicon);
				holder.icon.setVisibility(View.VISIBLE);

				holder.starttime = (TextView) view.findViewById(R.id.starttime);
				holder.starttime.setVisibility(View.VISIBLE);
				holder.starttime.setTextColor(Color.BLACK);

				holder.text.setTypeface(null, Typeface.BOLD);
				holder.type.setTypeface(null, Typeface.ITALIC);
				holder.trackname.setTypeface(null, Typeface.ITALIC);

				holder.number.setVisibility(View.INVISIBLE);
				holder.trackname.setVisibility(View.GONE);

				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The rendering and click rules match GetSPeakerAgendasTask.onPostExecute row for row.
			// An exception here is only printed, and the partly bound row is still returned.
			try {
				holder.text.setText(aTitles.get(position));

				holder.starttime.setText(aTimes.get(position).toString()
						.split("-")[0].trim()
						+ "\n"
						+ " - "
						+ "\n"
						+ aTimes.get(position).toString().split("-")[1].trim());

				String data1 = "";

				if (aNewsDates.get(position).contains("T")) {
					data1 = aNewsDates.get(position).toString()
							.substring(0, aNewsDates.get(position).indexOf("T"));
				} else {
					data1 = aNewsDates.get(position).toString();
				}

				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {

					SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat postFormater = new SimpleDateFormat(
							"MMM dd, yyyy");

					String newDateStr = data1;
					try {
						Date date = form.parse(data1);
						newDateStr = postFormater.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					holder.separator.setText(newDateStr);
					holder.separator.setVisibility(View.VISIBLE);
				}

				holder.trackname.setTextColor(Color.BLACK);

				if (!Boolean.valueOf(aIsLinks.get(position).toString())) {
					holder.icon.setVisibility(View.GONE);
				} else {
					holder.icon.setVisibility(View.VISIBLE);
				}

				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (Boolean.valueOf(aIsLinks.get(position).toString())) {

							AgendaDetails.title_name = aTitles.get(position);

							SimpleDateFormat form = new SimpleDateFormat(
									"yyyy-MM-dd'T'HH:mm:ss-hh:mm");
							String newDateStr = aNewsDates.get(position);
							try {
								Date date = form.parse(aNewsDates.get(position));
								SimpleDateFormat postFormater = new SimpleDateFormat(
										"MM/dd/yyyy");
								newDateStr = postFormater.format(date);

							} catch (ParseException e) {
								e.printStackTrace();
							}

							AgendaDetails.time_slot = newDateStr + "  "
									+ aTimes.get(position);
							if (aSummaries.get(position).equals(""))
								AgendaDetails.description_text = "No details found";
							else
								AgendaDetails.description_text = aSummaries
										.get(position);
							AgendaDetails.location = aLocations.get(position);

							AgendaDetails.checked = Integer
									.parseInt(aCheckScedule.get(position)
											.toString().trim());
							AgendaDetails.agendaId = aNewsid.get(position);

							AgendaDetails.cmgfrm = "peopledescription";

							Intent intent = new Intent(PeopleDescription.this,
									AgendaDetails.class);
							startActivity(intent);

						}

					}
				});

			} catch (Exception e) {

				e.printStackTrace();
			}

			return view;
		}

		class ViewHolder {
			TextView text;
			TextView number;
			TextView type;
			ImageView icon;
			RelativeLayout rLayout;
			TextView separator, trackname, starttime;

		}
	}

	/**
	 * Opens the dialog to add or edit the note. Its mode depends on mynote as GetPersonNotesTask
	 * last loaded it.
	 */
	void showAlertForAddNotes() {
		final Dialog dialog = new Dialog(PeopleDescription.this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.updatepopdialog);

		TextView title = (TextView) dialog.findViewById(R.id.jujamatitle);
		title.setText("Update Notes");

		final EditText notesText = (EditText) dialog
				.findViewById(R.id.descriptionedit);
		notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(notesText, 0);

		Button update = (Button) dialog.findViewById(R.id.update);

		// An empty mynote means no note yet, so the dialog starts blank with Add; otherwise it is
		// prefilled for Update.
		if (mynote.trim().equals("")) {
			((TextView) dialog.findViewById(R.id.jujamatitle))
					.setText("Add notes");
			notesText.setText("");
			notesText.setHint("Enter notes.");
			update.setText("Add");

		} else {
			TextView titleText = (TextView) dialog
					.findViewById(R.id.jujamatitle);
			titleText.setText("Update notes");
			update.setText("Update");
			notesText.setText(mynote);
		}

		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// With a non-empty mynote, the trimmed text goes to UpdateUserNotesTask, which
				// uses noteId; otherwise ManagaUserNotesTasks inserts it. Blank input keeps the
				// dialog open and shows a toast.
				if (!mynote.trim().equals("")) {
					if (notesText.getText().toString().trim().length() > 0) {
						new UpdateUserNotesTask(PeopleDescription.this,
								notesText.getText().toString().trim())
								.execute();
						dialog.dismiss();
					} else {
						Toast toast = Toast.makeText(getApplicationContext(),
								"Enter notes to add.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}

				else {
					if (notesText.getText().toString().trim().length() > 0) {
						new ManagaUserNotesTasks(PeopleDescription.this,
								notesText.getText().toString().trim())
								.execute();
						dialog.dismiss();
					} else {
						Toast toast = Toast.makeText(PeopleDescription.this,
								"Add text to update.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}

				}

			}
		});

		ImageView homeButton = (ImageView) dialog.findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both closing buttons hide the keyboard first, so it does not stay up after the
				// dialog goes.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
				dialog.dismiss();
			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	public class RemoveProspectsTask extends AsyncTask<Void, Void, Bundle> {
		Bitmap userImage;
		String persondetails, userdates;
		ProgressDialog dlg;
		/**
		 * Removes the shown person from the user's favorites under tagId, which must be integer
		 * text.
		 */
		private Context ctx;

		public RemoveProspectsTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(PeopleDescription.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... arg0) {

			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE3, method3);

				String fkPersonID = AlriraMain.userValues.get(0);
				request.addProperty("fkPersonId", Integer.valueOf(fkPersonID));
				request.addProperty("favPersonId", Integer.valueOf(fknameid));
				request.addProperty("fkConferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("tagId", Integer.valueOf(tagId));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				envelope.getResponse();
				SoapObject returnObj = (SoapObject) envelope.bodyIn;
				// Holds the server's reply text. A failed call leaves it null; onPostExecute's
				// toString then throws into the catch, which shows the error toast instead of the
				// alert.
				persondetails = returnObj.getPropertySafelyAsString("RemoveFromProspectsResult", "");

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
						PeopleDescription.this);
				builder.setMessage(persondetails.toString());
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								// Ok reruns GetProfilePeopleTask, so removePros and the button
								// follow the server.
								new GetProfilePeopleTask(PeopleDescription.this).execute();

							}
						});
				builder.show();
			} 

			catch (Exception e) {
				Toast.makeText(PeopleDescription.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Inserts a note for the shown person. It always returns null and reports the outcome through
	 * strRes, which stays null on failure.
	 */
	public class ManagaUserNotesTasks extends AsyncTask<Void, Void, SoapObject> {
		private Context ctx;
		ProgressDialog dlg;
		Bitmap userImage;
		String strRes;
		String notestext;

		public ManagaUserNotesTasks(Context context, String notestext) {
			ctx = context;
			this.notestext = notestext;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(PeopleDescription.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			SoapObject response = null;

			try {
				SoapObject request = new SoapObject(NAMESPACE7, method7);
				request.addProperty("fromPersonId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("toPersonId", Integer.valueOf(fknameid));
				request.addProperty("message", notestext);
				// Type INSERT creates a new note; edits of an existing note go through
				// UpdateUserNotesTask instead.
				request.addProperty("type", "INSERT");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL7);
				androidHttpTransport.call(SOAP_ACTION7, envelope);
				Object result = envelope.getResponse();

				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;

		}

		@Override
		protected void onPostExecute(SoapObject b) {
			dlg.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PeopleDescription.this);
				builder.setMessage(strRes);
				// Ok reloads the note from the server, which also sets noteId, so a later edit
				// takes the update path.
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								new GetPersonNotesTask(PeopleDescription.this).execute();

							}
						});
				// A failed request leaves strRes unset; report it like a "-1" result
				if (strRes != null && !strRes.equalsIgnoreCase("-1"))
					builder.show();
				else {
					Toast toast = Toast.makeText(PeopleDescription.this,
							"Error in Update notes.Please try agian.",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			
		}
	}

	@Override
	public void onResume() {
		// Runs after onCreate and on every return from another screen. The meeting handler copies
		// this person's requested and received counts into Requestmeeting's statics, so coming
		// back shows a reminder when either is non-empty and not 0. Ok resets that count to empty,
		// so each reminder shows once, and both alerts can appear together. Back and home do not
		// clear these statics, so a value left from another person also triggers them.
		super.onResume();
		
		if(Requestmeeting.requestcount!= null && !(Requestmeeting.requestcount.equals(""))  && !(Requestmeeting.requestcount.equals("0"))){
			AlertDialog.Builder error = new AlertDialog.Builder(PeopleDescription.this);
	        error.setMessage("You have already requested this person for a meeting, but you have not received any confirmation.Please be patient.");
	        error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	        
	        	@Override
	            public void onClick(DialogInterface arg0, int arg1) {
	            	arg0.dismiss();
	            	Requestmeeting.requestcount = "";
	            }
	        });
	        error.show();
		}
		
		if(Requestmeeting.receivedcount!= null && !(Requestmeeting.receivedcount.equals(""))  && !(Requestmeeting.receivedcount.equals("0"))){
			AlertDialog.Builder error = new AlertDialog.Builder(PeopleDescription.this);
	        error.setMessage("You already received a request from this person, please respond to the request.");
	        error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	        
	        	@Override
	            public void onClick(DialogInterface arg0, int arg1) {
	            	arg0.dismiss();
	            	Requestmeeting.receivedcount = "";
	            }
	        });
	        error.show();
		}
		
	}
}
