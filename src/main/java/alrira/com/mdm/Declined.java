/*
 * Shows the signed-in user's declined meetings as a list and lets the user open a meeting, see its
 * organizer, or switch to the other meeting tabs. onCreate builds a full-screen layout and wires
 * the footer tabs, plus scroll arrows on small screens, then starts MeetingTask. MeetingTask calls
 * a SOAP service and splits the returned rows into two groups of parallel lists held as fields of
 * this activity: one group per meeting and one per participant. onPostExecute installs
 * MeetingViewadapter, which reads those lists by row position and joins participants to meetings
 * by meeting id. On a row tap, the adapter copies that meeting's data into static fields of
 * Meetingdetails and ViewParticipants before starting Meetingdetails.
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
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every list below is shared by MeetingTask, which fills it off the UI thread, and by
 * MeetingViewadapter, which reads it by row position; an index must mean the same row in every
 * list of a group.
 */
public class Declined extends Activity{
	ListView lv;
	ArrayList<String> declinedinvitee = new ArrayList<String>();
	/**
	 * Holds the organizer name for each meeting row; its size is the adapter's row count and the
	 * "No Meetings Found." check, so every other meeting list must receive exactly one entry per
	 * meeting, in the same order.
	 */
	ArrayList<String> declinedlotandmeet = new ArrayList<String>();
	ArrayList<String> declinedstatus = new ArrayList<String>();
	ArrayList<String> declinedids = new ArrayList<String>();
	ArrayList<String> declinedinvitedbyid = new ArrayList<String>();
	ArrayList<String> requestdeclinedinvitedbyid =new ArrayList<String>();
	ArrayList<String> declinedinviteeid = new ArrayList<String>();
	/**
	 * Holds "MM-dd-yyyy slot" per meeting; the adapter splits this on the first space to decide
	 * where date headers go.
	 */
	ArrayList<String> declinedinviteid = new ArrayList<String>();
	ArrayList<String> declinedsubject = new ArrayList<String>();
	ArrayList<String> declinedusercomment = new ArrayList<String>();
	ArrayList<String> declinedslot = new ArrayList<String>();
	ArrayList<String> declinedmeet = new ArrayList<String>();
	/**
	 * Holds the meeting id per meeting row; it is the key matched against mMeetingId2 to find that
	 * meeting's participants.
	 */
	ArrayList<String> declinedmeetingId = new ArrayList<String>();
	ArrayList<String> declineddate = new ArrayList<String>();
	ArrayList<String> declinedmeetingCategory = new ArrayList<String>();
	
	/**
	 * Participant lists, parallel to each other with one entry per participant row; mMeetingId2
	 * ties each entry back to a meeting in declinedmeetingId, and one meeting may own several
	 * entries.
	 */
	ArrayList<String> mMeetingInvitationId2 = new ArrayList<String>();
	ArrayList<String> mMeetingId2 = new ArrayList<String>();
	ArrayList<String> mParticipantId2 = new ArrayList<String>();
	ArrayList<String> mRequestMoment2 = new ArrayList<String>();
	ArrayList<String> mResponseMoment = new ArrayList<String>();
	ArrayList<String> mStatus2 = new ArrayList<String>();

	ArrayList<String> mTokenId = new ArrayList<String>();
	ArrayList<String> mIsTokenActive2 = new ArrayList<String>();
	ArrayList<String> mParticipantName2 = new ArrayList<String>();
	ArrayList<String> mOrganizerId2 = new ArrayList<String>();
	ArrayList<String> mCompanyName2 = new ArrayList<String>();
	ArrayList<String> mEmail2 = new ArrayList<String>();
	
	String fknameid;
	TextView alrira_text;
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllMeetingsByUser_v2";
	private static final String METHOD_NAME = "GetAllMeetingsByUser_v2";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventhost.example/Services/GroupMeetingService.asmx?wsdl"; 
	/**
	 * Static so that another screen can set it before this one resumes; onResume shows a toast
	 * when it contains "MeetingType" and then clears it, so the toast appears once.
	 */
	static String resumingfrom = "";
	Button leftArrow, rightArrow;
	Display display;
	HorizontalScrollView hScrollView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.meetingsrequested);
		display = getWindowManager().getDefaultDisplay();
		try{
			// Arrows are wired only when the display is under 600 pixels wide or under 800 high; a
			// 480x800 display qualifies because its width is below 600, and on larger displays
			// leftArrow and rightArrow stay null.
			if(getWindowManager().getDefaultDisplay().getWidth() < 600 || getWindowManager().getDefaultDisplay().getHeight() < 800)
			{
				hScrollView = (HorizontalScrollView)findViewById(R.id.scrollfooter);
				rightArrow =  (Button) findViewById(R.id.rightarrow);
				rightArrow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Scrolls toward the right end, then the posted Runnable re-checks the
						// arrows after 100 ms, by which time the smooth scroll has usually moved.
						hScrollView.smoothScrollTo(hScrollView.getRight(), 0);
						// update the arrows once the scroll has settled
						new Handler().postDelayed(new Runnable() {
					
					        @Override
					        public void run() {
					        	 if(hScrollView.getScrollX() == 0)
					        		 leftArrow.setVisibility(View.INVISIBLE);
					        	 else 
					        		 leftArrow.setVisibility(View.VISIBLE);
					        	 // The right end is reached when scrollX equals content width
					        	 // minus display width; with 900 pixels of footer content on a
					        	 // 480-pixel display, the right arrow hides at scrollX 420.
					        	 if(hScrollView.getScrollX() == (hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth()))
					        		 rightArrow.setVisibility(View.INVISIBLE);
					        	 else 
					        		 rightArrow.setVisibility(View.VISIBLE);
					        }
					  },100);
					}
				});
				
				 leftArrow =  (Button) findViewById(R.id.leftarrow);
				leftArrow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Scrolls back to the start; the delayed check then hides the left arrow
						// once scrollX reaches 0.
						hScrollView.smoothScrollTo(0, 0);
						// update the arrows once the scroll has settled
						new Handler().postDelayed(new Runnable() {
					        @Override
					        public void run() {
					        	 if(hScrollView.getScrollX() == 0)
					        		 leftArrow.setVisibility(View.INVISIBLE);
					        	 else 
					        		 leftArrow.setVisibility(View.VISIBLE);
					        	 if(hScrollView.getScrollX() == (hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth()))
					        		 rightArrow.setVisibility(View.INVISIBLE);
					        	 else 
					        		 rightArrow.setVisibility(View.VISIBLE);
					        }
					  },100);

					}
				});
				
				// Re-checks arrow visibility on every touch event during a drag, so the arrows
				// follow a finger scroll as well as the button scrolls.
				hScrollView.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						 if(hScrollView.getScrollX() == 0)
			        		 leftArrow.setVisibility(View.INVISIBLE);
			        	 else 
			        		 leftArrow.setVisibility(View.VISIBLE);
			        	 if(hScrollView.getScrollX() == (hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth()))
			        		 rightArrow.setVisibility(View.INVISIBLE);
			        	 else 
			        		 rightArrow.setVisibility(View.VISIBLE);
						// Returning false leaves the event unconsumed, so the scroll view still
						// performs the drag itself.
						return false;
					}
				});
			
			}
			
		lv =(ListView)this.findViewById(android.R.id.list);
		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		// Opens Meetings without finishing this activity, so the back stack keeps this screen
		// below it.
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent backButtonIntent = new Intent(getApplicationContext(), Meetings.class);
				startActivity(backButtonIntent);
			}
		});
		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent homeintent = new Intent(getApplicationContext(),HomeScreen.class);
				startActivity(homeintent);
			}
		});
		
		alrira_text = (TextView) findViewById(R.id.jujamaimage);
		// The shared meetingsrequested layout serves several meeting tabs, so the header text is
		// set here to name this one.
		alrira_text.setText("Declined");
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		// A transparent 3-pixel divider on a gray background shows the gray as a gap between rows.
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(3);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		lv.setPadding(0,0,0,3);
		
		Button allmeet =(Button)findViewById(R.id.allmeetings);
		Button requestmeet =(Button)findViewById(R.id.requestedmeeting);
		Button awaitmeet =(Button)findViewById(R.id.awaitmeetings);
		Button confirmedmeet =(Button)findViewById(R.id.confirmmeeting);
		Button declined =(Button)findViewById(R.id.declinedmeeting);
		Button cancelled =(Button)findViewById(R.id.cancelledmeeting);
		Button transferred =(Button)findViewById(R.id.transfermeeting);
		
		allmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.all1), null, null);
		requestmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.meetrequested), null, null);
		awaitmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.awaitingconfo), null, null);
		confirmedmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.confirmed), null, null);
		declined.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.declined), null, null);
		cancelled.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.cancelled), null, null);
		transferred.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.transferred), null, null);
		
		// Highlights the declined tab so the user sees which list is showing; the other tabs keep
		// their default background.
		declined.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
		
		// The task is started before the tab listeners are set; its results reach the list only
		// through the activity's fields and onPostExecute.
		MeetingTask msgtask = new MeetingTask(getApplicationContext());
		msgtask.execute();
		allmeet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),Allmeetings.class);
				startActivity(intent);
			}
		});
		
		requestmeet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),MeetingsRequested.class);
				startActivity(intent);
			}
		});
		
		awaitmeet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),Awaitingconfo.class);
				startActivity(intent);
			}
		});
		
		confirmedmeet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),MeetingsConfirmed.class);
				startActivity(intent);
			}
		});
		
		declined.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping the current tab starts a fresh instance of this activity, which fetches
				// the list again.
				Intent intent=new Intent(getApplicationContext(),Declined.class);
				startActivity(intent);
			}
		});
		
		cancelled.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),Cancelled.class);
				startActivity(intent);
			}
		});
		
		transferred.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),Transferred.class);
				startActivity(intent);
			}
		});
		
		}
		
		catch(Exception e)
		{
			// Any failure while wiring views is only printed, leaving the screen partly set up and
			// possibly without the fetch started.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Fetches the declined meetings in the background, showing a blocking progress dialog
	 * meanwhile; the returned Bundle carries only a "failed" flag.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle>{
		
		
		Bitmap userImage;
		String strRes;
		String slottime;
		String yourcomment;
		String subject;
		int propertycount = 0;
		ProgressDialog dlg;
		private Context ctx;
		
		public MeetingTask(Context context){
			ctx = context;
			
		}
		@Override
		protected void onPreExecute(){
			// The dialog cannot be cancelled by the user; onPostExecute dismisses it on both the
			// success and the failure path.
			dlg = new ProgressDialog(Declined.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try{
				
				
				SoapObject Updaterequest = new SoapObject(NAMESPACE, METHOD_NAME);
				// Index 4 of AlriraMain.userValues is sent as conferenceId and index 0 as
				// personId; a value that is not a number makes Integer.valueOf throw, which the
				// catch below turns into the "failed" flag.
				Updaterequest.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				Updaterequest.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				Updaterequest.addProperty("status","Declined");
				SoapSerializationEnvelope Updateenvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 serialize the request in the form an ASP.NET web
				// service expects.
				Updateenvelope.dotNet = true;
				Updateenvelope.setOutputSoapObject(Updaterequest);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, Updateenvelope);
				Object getResponse = Updateenvelope.getResponse();
				SoapObject root = (SoapObject) Updateenvelope.bodyIn;
				strRes = getResponse.toString();
				// Every list is emptied before parsing so a repeated run does not append duplicate
				// rows; an error after this point leaves the lists partly filled.
				declinedids.clear();
				declinedinvitedbyid.clear();
				declinedinvitee.clear();
				declinedinviteeid.clear();
				declinedinviteid.clear();
				declinedlotandmeet.clear();
				declinedmeet.clear();
				declinedslot.clear();
				declinedstatus.clear();
				declinedsubject.clear();
				declinedusercomment.clear();
				requestdeclinedinvitedbyid.clear();
				declinedmeetingId.clear();
				declineddate.clear();
				declinedmeetingCategory.clear();
				
				mMeetingInvitationId2.clear();
				mMeetingId2.clear();
				mParticipantId2.clear();
				mRequestMoment2.clear();
				mResponseMoment.clear();
				mStatus2.clear();
				mTokenId.clear();
				mIsTokenActive2.clear();
				mParticipantName2.clear();
				mOrganizerId2.clear();
				mCompanyName2.clear();
				mEmail2.clear();
				
				// The result's child at index 1 must hold a NewDataSet element; any other response
				// shape makes a cast or lookup throw, marking the task failed.
				SoapObject Updateresult = (SoapObject)root.getProperty("GetAllMeetingsByUser_v2Result");
				SoapObject Updateresult1 = (SoapObject)Updateresult.getProperty(1);
				SoapObject dsresult = (SoapObject)Updateresult1.getProperty("NewDataSet");
				propertycount  = dsresult.getPropertyCount();
				// With no rows every list stays empty, so onPostExecute shows the "No Meetings
				// Found." dialog.
				if (propertycount == 0){
				}else{
					for (int i=0; i< dsresult.getPropertyCount(); i++){
						SoapObject persondetails = (SoapObject)dsresult.getProperty(i);
						String AWCnt = persondetails.getPropertySafelyAsString("AWCnt", "");
						String CNFCnt = persondetails.getPropertySafelyAsString("CNFCnt", "");
						// rows carrying a count are meetings, the rest are participant rows
						if ((!CNFCnt.equals("") && Integer.parseInt(CNFCnt) >= 0) || (!AWCnt.equals("") && Integer.parseInt(AWCnt) >= 0)) {
							String meetingid = persondetails.getPropertySafelyAsString("MeetingId", "");
							String conferenceid = persondetails.getPropertySafelyAsString("ConferenceId", "");
							String OrganizerId = persondetails.getPropertySafelyAsString("OrganizerId", "");
							String BoothNumberId = persondetails.getPropertySafelyAsString("BoothNumberId", "");
							String MeetingDate = persondetails.getPropertySafelyAsString("MeetingDate", "");
							String SlotTime = persondetails.getPropertySafelyAsString("SlotTime", "");
							String Subject = persondetails.getPropertySafelyAsString("Subject", "");
							String Description = persondetails.getPropertySafelyAsString("Description", "");
							String IsGroupMeeting = persondetails.getPropertySafelyAsString("IsGroupMeeting", "");
							String OrganizerName = persondetails.getPropertySafelyAsString("OrganizerName", "");
							String BoothNumber = persondetails.getPropertySafelyAsString("BoothNumber", "");
							String Location = persondetails.getPropertySafelyAsString("Location", "");
							String OrganizerCompany = persondetails.getPropertySafelyAsString("OrganizerCompany", "");
							String category = persondetails.getPropertySafelyAsString("MeetingCategory", "");
							
							DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
							// Keeps the text before 'T' as yyyy-MM-dd and rewrites it as
							// MM-dd-yyyy; a MeetingDate without 'T' gives indexOf -1, substring
							// throws, and the request is reported as failed.
							Date date = form.parse(MeetingDate.substring(0, MeetingDate.indexOf('T')).toString());
							SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
							String MeetingDate1 = sdfDestination.format(date);
						
							declinedinviteid.add(MeetingDate1 + " " + SlotTime);
							declinedlotandmeet.add(OrganizerName);
							// Location text is "booth,location" only when both values are present;
							// if either is the literal "anyType{}" the entry is an empty string,
							// and it is still added so indexes stay aligned.
							if(BoothNumber.trim().equals("anyType{}") || Location.trim().equals("anyType{}"))
								declinedstatus.add("");
							else 
								declinedstatus.add(BoothNumber + "," + Location);
							declinedmeet.add(SlotTime);
							if(!Subject.trim().equals("anyType{}"))
								declinedsubject.add(Subject);
							else
								declinedsubject.add("");
							declinedmeetingId.add(meetingid);
							declinedinvitedbyid.add(OrganizerId);
							if(!Description.trim().equals("anyType{}"))
								declinedusercomment.add(Description);
							else 
								declinedusercomment.add("");
							// Keeps the unconverted server date, which Meetingdetails receives,
							// while declinedinviteid holds the reformatted one for headers.
							declineddate.add(MeetingDate);
							declinedmeetingCategory.add(category);
						} else {
							// Rows without counts are participant rows; each is stored with its
							// MeetingId so the adapter can attach it to the matching meeting.
							String MeetingInvitationId = persondetails
									.getPropertySafelyAsString(
											"MeetingInvitationId", "");
							String MeetingId = persondetails
									.getPropertySafelyAsString("MeetingId", "");
							String ParticipantId = persondetails
									.getPropertySafelyAsString("ParticipantId",
											"");
							String RequestMoment = persondetails
									.getPropertySafelyAsString(
											"RequestMoment", "");
							String ResponseMoment = persondetails
									.getPropertySafelyAsString(
											"ResponseMoment", "");
							String Status = persondetails
									.getPropertySafelyAsString("Status", "");
							String TokenId = persondetails
									.getPropertySafelyAsString("TokenId", "");
							String IsTokenActive = persondetails
									.getPropertySafelyAsString("IsTokenActive",
											"");
							String ParticipantName = persondetails
									.getPropertySafelyAsString(
											"ParticipantName", "");
							String OrganizerId = persondetails
									.getPropertySafelyAsString("OrganizerId",
											"");
							String CompanyName = persondetails
									.getPropertySafelyAsString("CompanyName",
											"");
							String Email = persondetails
									.getPropertySafelyAsString("Email", "");

							mMeetingInvitationId2.add(MeetingInvitationId);
							mMeetingId2.add(MeetingId);
							mParticipantId2.add(ParticipantId);
							mRequestMoment2.add(RequestMoment);
							mResponseMoment.add(ResponseMoment);
							mStatus2.add(Status);
							mTokenId.add(TokenId);
							mIsTokenActive2.add(IsTokenActive);
							mParticipantName2.add(ParticipantName);
							mOrganizerId2.add(OrganizerId);
							mCompanyName2.add(CompanyName);
							mEmail2.add(Email);
						}
					}
				}
				
			} catch (Exception e) {
				// The Bundle starts empty, so getBoolean("failed") in onPostExecute is false
				// unless this line ran.
				b.putBoolean("failed", true);
				e.printStackTrace();
			}
			// The Bundle only tells of a failed request; results travel through the outer
			// activity's fields.
			return b;
		}
		/**
		 * The adapter is set even after a failure, so any rows parsed before the error still
		 * appear beneath the error toast.
		 */
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try{
				lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
				if(b.getBoolean("failed"))
					Toast.makeText(Declined.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				else if(declinedlotandmeet.size() == 0){
					AlertDialog.Builder builder = new AlertDialog.Builder(Declined.this);
					builder.setMessage("No Meetings Found.");
					builder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
					builder.show();
				}
			}catch (Exception e){
				Toast.makeText(Declined.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Reads the activity's meeting and participant lists by position; it must be built after
	 * MeetingTask has filled them because the date headers are computed once, in the constructor.
	 */
	public class MeetingViewadapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		/**
		 * A single field shared by all rows; getView reassigns it on every call before use.
		 */
		ViewHolder holder;
		
		String invitees = "";
		String separatorValue = "";
		/**
		 * One entry per meeting row: 1 shows a date header above the row, 0 hides it.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();
				
		public MeetingViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// a date header is shown only where the date changes from the previous row
			for (int i = 0; i < declinedinviteid.size(); i++) {
				// Compares each row's date part with the previous row's; separatorValue starts
				// empty, so the first row gets 1 unless its date part is empty. Dates A, A, B
				// yield 1, 0, 1, which assumes rows with the same date arrive next to each other.
				if (separatorValue
						.equals(declinedinviteid.get(i).toString().trim()
								.split(" ")[0])) {
					separatorValue = declinedinviteid.get(i).toString()
							.trim().split(" ")[0];
					mSeparator.add(new Integer(0));
				} else {
					separatorValue = declinedinviteid.get(i).toString()
							.trim().split(" ")[0];
					mSeparator.add(new Integer(1));
				}
			}
		}
		
		@Override
		public int getCount() {
			// The row count follows declinedlotandmeet, so every other meeting list must be at
			// least this long or get() throws inside the try below.
			return declinedlotandmeet.size();
			}

		@Override
		public Object getItem(int position) {
			return position;
			}

		@Override
		public long getItemId(int position) {
			return position;
			}
		
		class ViewHolder {
			TextView text,invitee,time,ntg,avail,meetingTime;
			TextView ntg1,location, status, subject_main, separator;
			ImageView icon;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates and labels a row only when no recycled view is given; recycled views keep
			// their fixed labels and hidden fields, so only data is rebound below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.meetinglist, null);
				holder = new ViewHolder();
				holder.ntg = (TextView) convertView.findViewById(R.id.ntg1);

				holder.text = (TextView) convertView.findViewById(R.id.meetingsactual);

				holder.invitee = (TextView)convertView.findViewById(R.id.meetingsavailable);
				holder.invitee.setText("Participant(s)");
				
				holder.avail = (TextView) convertView.findViewById(R.id.invitee);
				holder.avail.setText("Hosted By");
				
				holder.time = (TextView) convertView.findViewById(R.id.inviteename);
				holder.location = (TextView) convertView.findViewById(R.id.timeslot);
				holder.location.setVisibility(View.GONE);
				holder.ntg1 =  (TextView) convertView.findViewById(R.id.ntg2);
				holder.ntg1.setVisibility(View.GONE);
				
				holder.status = (TextView) convertView.findViewById(R.id.timeslotactual);
				holder.status.setVisibility(View.GONE);
				 holder.subject_main = (TextView) convertView.findViewById(R.id.subject);
				 holder.separator = (TextView)convertView.findViewById(R.id.separator);
				 holder.meetingTime = (TextView) convertView.findViewById(R.id.time);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
				}

			// Bind the data efficiently with the holder.
			try{
				
				// MeetingTask already replaced "anyType{}" with an empty subject, so this check
				// only matters if the lists are filled another way.
				if (!declinedsubject.get(position).equals("anyType{}")){
					 holder.subject_main.setText(declinedsubject.get(position));
				}else
				 holder.subject_main.setText("");
				
				holder.meetingTime.setText(declinedmeet.get(position));

				if (Integer.parseInt(mSeparator.get(position).toString()) == 0)
					holder.separator.setVisibility(View.GONE);
				else {
					
					// A header with a date part is reparsed from MM-dd-yyyy and shown as MMM dd
					// yyyy; a blank or "anyType{}" date shows "Others".
					if(!declinedinviteid.get(position).toString().trim().equals("")
							&& !declinedinviteid.get(position).toString().trim().equals("anyType{}"))
					{
						DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
						Date date = form.parse(declinedinviteid.get(position).toString().trim().split(" ")[0]);
						SimpleDateFormat sdfDestination = new SimpleDateFormat("MMM dd yyyy");
						String MeetingDate1 = sdfDestination.format(date);
						holder.separator.setText(MeetingDate1);
					}
					else
					{
						holder.separator.setText("Others");
					}
					holder.separator.setVisibility(View.VISIBLE);
				}
				
				holder.time.setText(declinedlotandmeet.get(position));	
				
				// Tapping the organizer name stores that organizer's id in PeopleDescription's
				// static fields and fetches the person's details via GetPersonDetailsTask.
				holder.time.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						fknameid = declinedinvitedbyid.get(position);
						PeopleDescription.removePros = false;
						PeopleDescription.fknameid = declinedinvitedbyid.get(position);
						GetPersonDetailsTask person = new GetPersonDetailsTask(Declined.this, declinedinvitedbyid.get(position),9);
						person.execute();
					}
					
				});
				
				String participantsStringforone2one = "";
				String participantsStringforgroup = "";
				// Scanning starts at the first participant with this meeting id and checks every
				// later entry, so a meeting's participants need not sit next to each other.
				if(mMeetingId2.contains(declinedmeetingId.get(position)))
				{
					int index = mMeetingId2.indexOf(declinedmeetingId.get(position));
					for(int i = index;i < mMeetingId2.size();i++)
					{
						if(mMeetingId2.get(i).equals(declinedmeetingId.get(position)))
						{
							// Builds a names-only string and a names-with-status string, each
							// ending in ", ". For "Ann, " the trim drops the space and length - 1
							// cuts the comma, giving "Ann"; for "Ann, Bob, " the shortened text
							// still contains a comma, so the status version is shown, such as "Ann
							// (Declined), Bob (Awaiting Confirmation)".
							participantsStringforone2one = participantsStringforone2one + mParticipantName2.get(i).toString() + ", ";
							participantsStringforgroup = participantsStringforgroup + mParticipantName2.get(i).toString() 
									+ " (" + (mStatus2.get(i).equals("AwaitingConfirmation") ? "Awaiting Confirmation" : mStatus2.get(i)) + "), ";
						}
					}
				}
				
				// with more than one participant, show each participant's status
				if(participantsStringforone2one.equals(""))
					holder.text.setText("");
				else if(participantsStringforone2one.substring(0,participantsStringforone2one.trim().length()- 1).contains(","))
					holder.text.setText(participantsStringforgroup.substring(0, participantsStringforgroup.trim().length() -1));
				else
					holder.text.setText(participantsStringforone2one.substring(0, participantsStringforone2one.trim().length()- 1));
				
				// The listener captures position, so a tap always reads the lists at that row even
				// in a recycled view.
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// invitees is an adapter field shared by all rows, so it is reset before
						// each tap builds its list.
						invitees = "";
						if(mMeetingId2.contains(declinedmeetingId.get(position)))
						{
							int index = mMeetingId2.indexOf(declinedmeetingId.get(position));
							for(int i = index;i < mMeetingId2.size();i++)
							{
								if(mMeetingId2.get(i).equals(declinedmeetingId.get(position)))
								{
									invitees = invitees + mParticipantName2.get(i).toString() + " , ";									
								}
							}
						}
						// Must run before the detail activity starts because it fills the static
						// fields that ViewParticipants and Meetingdetails read.
						assigningViewParticipatesDetails(position);
						Meetingdetails.cmgfrom = 4;
						Meetingdetails.invited = declinedlotandmeet.get(position);
						// Names are joined with " , "; cutting one char before the last comma
						// removes the final separator, e.g. "Ann , Bob , " yields "Ann , Bob".
						// With no participants it is left empty.
						Meetingdetails.invite = invitees.equals("") ? "" : invitees.substring(0,invitees.lastIndexOf(',') - 1);
						Meetingdetails.date = declineddate.get(position);
						Meetingdetails.meetingtime =  declinedmeet.get(position);
						Meetingdetails.meetingsubject = declinedsubject.get(position);
						Meetingdetails.ucomment = declinedusercomment.get(position);
						Meetingdetails.meetingid = declinedmeetingId.get(position);
						Meetingdetails.invitedbyid = declinedinvitedbyid.get(position);
						// Sets the invitee id to the signed-in user from userValues index 0, not
						// to a participant of the meeting.
						Meetingdetails.inviteeeid = AlriraMain.userValues.get(0);
						Meetingdetails.locationDetails = declinedstatus.get(position);
						Meetingdetails.category = declinedmeetingCategory.get(position);
						Intent meetingdetailsintent = new Intent(getApplicationContext(),Meetingdetails.class);
						startActivity(meetingdetailsintent);
					}
				});
			}
			catch(Exception e){
				e.printStackTrace();
			}					
			return convertView;
		}
	}
	/**
	 * Collects the status, company, name and participant id of every participant attached to the
	 * meeting at this row and publishes them through static fields before Meetingdetails starts.
	 */
	void assigningViewParticipatesDetails(int position)
	{
		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> company = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> participantIds = new ArrayList<String>();
		if(mMeetingId2.contains(declinedmeetingId.get(position)))
		{
			int index = mMeetingId2.indexOf(declinedmeetingId.get(position));
			for(int i = index;i < mMeetingId2.size();i++)
			{
				if(mMeetingId2.get(i).equals(declinedmeetingId.get(position)))
				{
					status.add(mStatus2.get(i));
					company.add(mCompanyName2.get(i));
					names.add(mParticipantName2.get(i));
					participantIds.add(mParticipantId2.get(i));
				}
			}
			
		}
		ViewParticipants.company = company;
		ViewParticipants.messagesfrom = names;
		ViewParticipants.status = status;
		ViewParticipants.participantIds = participantIds;
		// Meetingdetails gets the first matching participant's id, or an empty string when the
		// meeting has no participant rows.
		Meetingdetails.participantId  = participantIds.isEmpty() ? "" : participantIds.get(0);
	}
	@Override
	public void onBackPressed(){
		// Opens Meetings instead of the default finish, and never calls super, so this activity
		// stays in the back stack.
		Intent DeHomeIntent = new Intent(getApplicationContext(),Meetings.class);
		startActivity(DeHomeIntent);
	}
	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume, including the first one after onCreate; the flag is cleared right
		// away so the toast does not repeat.
		if(resumingfrom.contains("MeetingType"))
			Toast.makeText(this, "Meeting declined successfully", Toast.LENGTH_SHORT).show();
		resumingfrom = "";
	}
}
