/*
 * Shows the signed-in user's confirmed meetings as a list grouped by date, with a footer to switch
 * to the other meeting-status screens. onCreate wires the footer and navigation, then starts
 * MeetingTask, which calls the SOAP service and fills the activity's parallel lists.
 * MeetingViewadapter reads those lists by position to draw each row. A row tap copies that
 * meeting's data into static fields of Meetingdetails and ViewParticipants before opening
 * Meetingdetails, so those fields must be set before the intent is started.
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
 * The fields below are shared by the task, the adapter and the click handlers; the task fills them
 * on a background thread and the adapter reads them only after onPostExecute sets it.
 */
public class MeetingsConfirmed extends Activity{
	ListView lv;
	/**
	 * Holds the organizer id of the last host name or location tapped, also copied to
	 * PeopleDescription.fknameid.
	 */
	String fknameid;
	Button rightArrow, leftArrow;
	TextView alrira_text;
	Display display;
	HorizontalScrollView hScrollView;

	/**
	 * SOAP constants for the call made in MeetingTask.doInBackground; the action is the namespace
	 * followed by the method name.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllMeetingsByUser_v2";
	private static final String METHOD_NAME = "GetAllMeetingsByUser_v2";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventsvc.example/Services/GroupMeetingService.asmx?wsdl";
	/**
	 * Number of participant rows found for the meeting last tapped; it is reset to 0 at the start
	 * of each row click.
	 */
	private int partciCount = 0;

	/**
	 * Meeting lists: each meeting row in the response adds one entry to each list that is filled,
	 * so the same index refers to the same meeting across them.
	 */
	ArrayList<String> confirmedinvitee = new ArrayList<String>();
	ArrayList<String> confirmedslotandmeet =new ArrayList<String>();
	ArrayList<String> confirmedstatus = new ArrayList<String>();
	ArrayList<String> confirmedids = new ArrayList<String>();
	ArrayList<String> confirmedinvitedbyid = new ArrayList<String>();
	ArrayList<String> exactconfirmedinvitedbyid = new ArrayList<String>();
	ArrayList<String> confirmedinviteeid = new ArrayList<String>();
	ArrayList<String> confirmedinviteid = new ArrayList<String>();
	ArrayList<String> confirmedsubject = new ArrayList<String>();
	ArrayList<String> confirmedusercomment = new ArrayList<String>();
	ArrayList<String> confirmedslot = new ArrayList<String>();
	ArrayList<String> confirmedmeet = new ArrayList<String>();
	ArrayList<String> confirmedmeetingId = new ArrayList<String>();
	ArrayList<Boolean> confirmedisgroupmeeting = new ArrayList<Boolean>();
	ArrayList<String> confirmeddate = new ArrayList<String>();
	ArrayList<String> confirmedcategory = new ArrayList<String>();
	ArrayList<String> confirmedbooth = new ArrayList<String>();
	/**
	 * Participant lists: one entry per participant row, all at the same index; mMeetingId2 links
	 * each participant to a meeting in confirmedmeetingId.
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

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.meetingsrequested);

		display = getWindowManager().getDefaultDisplay();

		try {
			// The footer arrows and their scroll handling are set up only on screens under 600
			// wide or 800 high; on larger screens hScrollView, rightArrow and leftArrow stay null.
			if((getWindowManager().getDefaultDisplay().getWidth() < 600) || (getWindowManager().getDefaultDisplay().getHeight() < 800))
			{
				hScrollView = (HorizontalScrollView) findViewById(R.id.scrollfooter);

				rightArrow = (Button)findViewById(R.id.rightarrow);

				rightArrow.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) {

						// Scrolls to the right, then after 100 ms, giving the smooth scroll time
						// to move, shows or hides each arrow for the new scroll position.
						hScrollView.smoothScrollTo(hScrollView.getRight(), 0);

						/* Delayed check for hiding & unhiding the Arrow Buttons after the horizontalscollview has reached the end
						 */ 
						new Handler().postDelayed(new Runnable() {
							public void run() {

								if( hScrollView.getScrollX() == 0){
									leftArrow.setVisibility(View.INVISIBLE);
								}

								else{
									leftArrow.setVisibility(View.VISIBLE);
								}

								// The right end is reached when scrollX equals the content width
								// minus the display width, e.g. 900 - 480 = 420; there the right
								// arrow is hidden.
								if( hScrollView.getScrollX() == ((hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth()))) {
									rightArrow.setVisibility(View.INVISIBLE);
								}
								else {
									rightArrow.setVisibility(View.VISIBLE);
								}

							}
						}, 100L);

					}
				});
				// leftArrow is assigned after the right arrow's listener is made, but that
				// listener reads it only when clicked, so it is set by then.
				leftArrow = (Button)findViewById(R.id.leftarrow);
				leftArrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						hScrollView.smoothScrollTo(0, 0);
						new Handler().postDelayed(new Runnable() {
							public void run() {

								if( hScrollView.getScrollX() == 0){
									leftArrow.setVisibility(View.INVISIBLE);
								}
								else{
									leftArrow.setVisibility(View.VISIBLE);
								}
								if( hScrollView.getScrollX() == ((hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth()))) {
									rightArrow.setVisibility(View.INVISIBLE);
								}
								else {
									rightArrow.setVisibility(View.VISIBLE);
								}
							}
						}, 100L);

					}
				});

				// Updates the arrows on every touch with the same two checks as the buttons.
				hScrollView.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {	
						if( hScrollView.getScrollX() == 0){
							leftArrow.setVisibility(View.INVISIBLE);
						}
						else{
							leftArrow.setVisibility(View.VISIBLE);
						}
						if( hScrollView.getScrollX() == ((hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth()))) {
							rightArrow.setVisibility(View.INVISIBLE);
						}
						else {
							rightArrow.setVisibility(View.VISIBLE);
						}
						// Returning false leaves the touch to the scroll view, so it still
						// scrolls.
						return false;

					}
				});
			}
			// Everything from here on runs on all screen sizes.
			lv = (ListView) findViewById(android.R.id.list);
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), Meetings.class);
					startActivity(intent);
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
					startActivity(intent);
				}
			});
			alrira_text = (TextView) findViewById(R.id.jujamaimage);
			alrira_text.setText("Confirmed");

			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setPadding(0, 0, 0, 3);

			Button allmeet = (Button)findViewById(R.id.allmeetings);
			Button requestmeet = (Button)findViewById(R.id.requestedmeeting);
			Button awaitmeet = (Button)findViewById(R.id.awaitmeetings);
			Button confirmedmeet = (Button)findViewById(R.id.confirmmeeting);
			Button declined = (Button)findViewById(R.id.declinedmeeting);
			Button cancelled = (Button)findViewById(R.id.cancelledmeeting);
			Button transferred = (Button)findViewById(R.id.transfermeeting);

			allmeet.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.all1), null,null);
			requestmeet.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.meetrequested), null,null);

			awaitmeet.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.awaitingconfo), null,null);
			confirmedmeet.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.confirmed), null,null);
			declined.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.declined), null,null);
			cancelled.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.cancelled), null,null);
			transferred.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.transferred), null,null);

			getResources().getColor(R.color.selected);
			confirmedmeet.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));

			// Starts the fetch; the list stays empty until onPostExecute sets its adapter.
			new MeetingTask(this.getApplicationContext()).execute();

			allmeet.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), Allmeetings.class);
					startActivity(intent);

				}
			});

			requestmeet.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), MeetingsRequested.class);
					startActivity(intent);

				}
			});
			awaitmeet.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), Awaitingconfo.class);
					startActivity(intent);

				}
			});
			// Reopens this same screen, which fetches the list again.
			confirmedmeet.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), MeetingsConfirmed.class);
					startActivity(intent);

				}
			});
			declined.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), Declined.class);
					startActivity(intent);

				}
			});
			cancelled.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), Cancelled.class);
					startActivity(intent);

				}
			});
			transferred.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(), Transferred.class);
					startActivity(intent);

				}
			});




		} catch (Exception e) {
			e.printStackTrace();
		}



	}
	/**
	 * Back goes to the Meetings screen by starting it, instead of finishing this activity.
	 */
	public void onBackPressed()
	{
		Intent intent = new Intent(getApplicationContext(), Meetings.class);
		startActivity(intent);
	}


	/**
	 * Runs the fetch with a blocking progress dialog; the Bundle it returns holds "failed" = true
	 * only when the call or the parsing threw.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle> 
	{
		private Context ctx;
		/**
		 * Shown from onPreExecute and dismissed first in onPostExecute; the dialog can't be
		 * cancelled, so the user waits for the result.
		 */
		ProgressDialog dlg;
		String strRes; 
		String slottime;
		String subject;
		String yourcomment;
		Bitmap userImage;
		int propertycount = 0;

		public MeetingTask(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(MeetingsConfirmed.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}



		/**
		 * Calls the service for Confirmed meetings and splits the rows into meeting and
		 * participant lists; it returns an empty Bundle on success.
		 */
		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();			
			try {

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// userValues index 4 gives the conferenceId and index 0 the personId; both must
				// parse as integers or the fetch fails.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("status", "Confirmed");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 serialize the envelope in the form an .asmx service
				// expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();

				// The full body is read so the result can be walked by property name; result is
				// only used for its text.
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

				// Every list is cleared first so a repeated fetch doesn't append to the rows of an
				// earlier one.
				confirmedids.clear();
				confirmedinvitedbyid.clear();
				confirmedinvitee.clear();
				confirmedinviteeid.clear();
				confirmedinviteid.clear();
				confirmedslotandmeet.clear();
				confirmedmeet.clear();
				confirmedslot.clear();
				confirmedstatus.clear();
				confirmedsubject.clear();
				confirmedusercomment.clear();
				exactconfirmedinvitedbyid.clear();

				confirmedmeetingId.clear();
				confirmedisgroupmeeting.clear();
				confirmeddate.clear();
				confirmedcategory.clear();
				confirmedbooth.clear();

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

				// The rows sit in the second property of the result under NewDataSet; any other
				// shape throws a cast or lookup error and the fetch is marked failed.
				SoapObject returnObj = (SoapObject)response.getProperty("GetAllMeetingsByUser_v2Result");
				SoapObject object3 = (SoapObject)returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject)object3.getProperty("NewDataSet");

				// Each property of NewDataSet is one row, either a participant row or a meeting
				// row, in the order the service returns them.
				for(int i=0;i<returnObj2.getPropertyCount();i++){
					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);

					// getPropertySafelyAsString yields "" when a field is absent, so missing
					// fields never throw here.
					String AWCnt = persondetails.getPropertySafelyAsString("AWCnt","");
					String CNFCnt = persondetails.getPropertySafelyAsString("CNFCnt","");

					// Rows without a confirmed count are participant rows; the rest are meetings
					if(CNFCnt.equals("") || !(Integer.parseInt(CNFCnt) > 0)){

						// A CNFCnt of "" or "0" lands here; a CNFCnt that is not a number throws
						// in parseInt and ends the whole fetch as failed.
						String MeetingInvitationId = persondetails.getPropertySafelyAsString("MeetingInvitationId","");
						String MeetingId = persondetails.getPropertySafelyAsString("MeetingId","");
						String ParticipantId = persondetails.getPropertySafelyAsString("ParticipantId","");
						String RequestMoment = persondetails.getPropertySafelyAsString("RequestMoment","");
						String ResponseMoment = persondetails.getPropertySafelyAsString("ResponseMoment","");
						String Status = persondetails.getPropertySafelyAsString("Status","");
						String TokenId =persondetails.getPropertySafelyAsString("TokenId","");
						String IsTokenActive = persondetails.getPropertySafelyAsString("IsTokenActive","");
						String ParticipantName = persondetails.getPropertySafelyAsString("ParticipantName","");
						String OrganizerId = persondetails.getPropertySafelyAsString("OrganizerId","");
						String CompanyName = persondetails.getPropertySafelyAsString("CompanyName","");
						String Email = persondetails.getPropertySafelyAsString("Email","");

						// All twelve participant lists grow together, keeping their indexes
						// aligned.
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
					else{


						// Meeting row, e.g. CNFCnt "2".
						String meetingid = persondetails.getPropertySafelyAsString("MeetingId","");
						String confid = persondetails.getPropertySafelyAsString("ConferenceId","");
						String OrganizerId = persondetails.getPropertySafelyAsString("OrganizerId","");
						String BoothNumberId = persondetails.getPropertySafelyAsString("BoothNumberId","");
						String MeetingDate = persondetails.getPropertySafelyAsString("MeetingDate","");
						String SlotTime = persondetails.getPropertySafelyAsString("SlotTime","");
						String Subject = persondetails.getPropertySafelyAsString("Subject","");
						String Description = persondetails.getPropertySafelyAsString("Description","");
						String IsGroupMeeting = persondetails.getPropertySafelyAsString("IsGroupMeeting","");


						String OrganizerName = persondetails.getPropertySafelyAsString("OrganizerName","");
						String BoothNumber = persondetails.getPropertySafelyAsString("BoothNumber","");
						String Location = persondetails.getPropertySafelyAsString("Location","");
						String OrganizerCompany = persondetails.getPropertySafelyAsString("OrganizerCompany","");
						String category = persondetails.getPropertySafelyAsString("MeetingCategory","");


						// MeetingDate holds a date, a 'T' and a time; the part before 'T' is read
						// as yyyy-MM-dd and written back as MM-dd-yyyy. A date with no 'T' throws
						// and fails the fetch.
						DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
						Date date = form.parse(MeetingDate.substring(0,MeetingDate.indexOf('T')).toString());
						SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
						String MeetingDate1 = sdfDestination.format(date);

						// Each entry is the reformatted date, a space and the slot time; the
						// adapter splits on that space to group rows by date and counts these
						// entries for the list size.
						confirmedinviteid.add(MeetingDate1+" "+SlotTime);

						// The organizer's name is shown under "Hosted By".
						confirmedslotandmeet.add(OrganizerName);


						// "anyType{}" is treated as an empty value throughout; an AfterHours
						// meeting shows only its location.
						if(category.equals("AfterHours")){
							if(!Location.trim().equals("anyType{}"))
								confirmedstatus.add( Location);
							else
								confirmedstatus.add("");

						}
						else{

							if(BoothNumber.trim().equals("anyType{}"))
								BoothNumber = "";

							if(Location.trim().equals("anyType{}"))
								Location = "";

							// With booth "B12" and location "Hall A" this gives "B12 , Hall A";
							// with only one present it gives that value with two spaces before or
							// after it.
							if(!BoothNumber.equals("") && !Location.equals(""))
								confirmedstatus.add( BoothNumber+" , "+ Location);
							else
								confirmedstatus.add( BoothNumber+"  "+ Location);

						}

						confirmedmeet.add(SlotTime);

						if(!Subject.trim().equals("anyType{}"))
							confirmedsubject.add(Subject);
						else
							confirmedsubject.add("");
						// meetingId links this meeting to its participant rows in mMeetingId2.
						confirmedmeetingId.add(meetingid);
						confirmedinvitedbyid.add(OrganizerId);
						if(!Description.trim().equals("anyType{}"))
							confirmedusercomment.add(Description);
						else
							confirmedusercomment.add("");

						// Boolean.valueOf gives true only for "true" in any case, so an empty
						// IsGroupMeeting reads as false.
						confirmedisgroupmeeting.add(Boolean.valueOf(IsGroupMeeting));
						// The raw service date is kept here and passed unchanged to
						// Meetingdetails.date.
						confirmeddate.add(MeetingDate);
						confirmedcategory.add(category);

					}


				}






			} catch (Exception e) {
				// Any exception from the call or the parsing ends up here and is reported by
				// onPostExecute.
				b.putBoolean("failed", true);
				e.printStackTrace();
			}

			return b;
		}

		/**
		 * Runs on the UI thread after doInBackground, so the adapter reads lists that are no
		 * longer being changed.
		 */
		protected void onPostExecute(Bundle results) {
			dlg.dismiss();
			try {
				// The adapter is set before the checks, so on failure the list shows whatever rows
				// were parsed.
				lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
				// A failure shows a toast; a successful fetch with no meeting rows shows the "No
				// Meetings Found." dialog instead.
				if(results.getBoolean("failed"))
					Toast.makeText(MeetingsConfirmed.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				else if(confirmedinviteid.size() == 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(MeetingsConfirmed.this);
					builder.setMessage("No Meetings Found.");
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}
			} catch (Exception e) {
				Toast.makeText(MeetingsConfirmed.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}


		}

	}



	/**
	 * Draws one row per meeting in confirmedinviteid, reading all fields from the activity's lists
	 * at the row's position.
	 */
	public class MeetingViewadapter extends BaseAdapter 
	{

		private LayoutInflater mInflater;
		ViewHolder holder;
		/**
		 * Built up for the meeting last tapped and passed to Meetingdetails.invite.
		 */
		String invitees = "";
		String separatorValue = "";
		/**
		 * One entry per row: 1 for the first row of a new date, 0 otherwise.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();


		public MeetingViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// 1 marks the first row of a new date, which shows the date separator
			for(int i = 0; i < confirmedinviteid.size(); i++)
			{
				// The date is the text before the first space of the entry; the first row always
				// differs from the starting "" and gets 1, and later rows with the same date as
				// the row before get 0.
				if(separatorValue.equals(confirmedinviteid.get(i).toString().trim().split(" ")[0]))
				{
					separatorValue = confirmedinviteid.get(i).toString().trim().split(" ")[0];
					mSeparator.add(0);
				}
				else
				{
					separatorValue = confirmedinviteid.get(i).toString().trim().split(" ")[0];
					mSeparator.add(1);
				}
			}

		}

		/**
		 * The row count follows confirmedinviteid, which gets one entry per meeting row.
		 */
		public int getCount() {
			return confirmedinviteid.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView invitee;
			TextView avail;	
			TextView inviteeName;
			TextView slot;
			TextView location;
			TextView text;
			TextView colon;
			TextView four1;
			TextView four2;
			TextView ntg4;
			TextView status;
			TextView time;
			TextView separator;
			TextView subject_main;
			TextView meetingTime;

		}


		/**
		 * Reuses convertView and its ViewHolder when given one; the fixed labels are set only when
		 * a row view is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.meetinglist, null);

				holder = new ViewHolder();
				holder.invitee = (TextView) convertView.findViewById(R.id.invitee);
				holder.invitee.setText("Hosted By");
				holder.text = (TextView) convertView.findViewById(R.id.meetingsactual);
				holder.colon = (TextView) convertView.findViewById(R.id.ntg1);
				holder.avail = (TextView) convertView.findViewById(R.id.meetingsavailable);
				holder.avail.setText("Participant(s)");
				holder.inviteeName = (TextView) convertView.findViewById(R.id.inviteename);
				holder.slot = (TextView) convertView.findViewById(R.id.timeslot);
				holder.slot.setText("Location");
				holder.location = (TextView) convertView.findViewById(R.id.timeslotactual);

				holder.subject_main = (TextView) convertView.findViewById(R.id.subject);
				holder.meetingTime = (TextView) convertView.findViewById(R.id.time);
				holder.separator = (TextView) convertView.findViewById(R.id.separator);


				convertView.setTag(holder);
			}

			else {
				holder = (ViewHolder) convertView.getTag();


			}

			try {

				// A row that shows the separator turns the MM-dd-yyyy date back into "MMM dd yyyy"
				// for the header; an empty date shows "Others".
				if(!confirmedsubject.get(position).equals("anyType{}"))
					holder.subject_main.setText(confirmedsubject.get(position));
				else
					holder.subject_main.setText("");

				holder.meetingTime.setText(confirmedmeet.get(position));

				if(Integer.parseInt(mSeparator.get(position).toString()) == 0)
				{
					holder.separator.setVisibility(View.GONE);
				}
				else
				{
					if(!confirmedinviteid.get(position).toString().trim().equals("") && !confirmedinviteid.get(position).toString().trim().equals("anyType{}"))
					{

						DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
						Date date = form.parse(confirmedinviteid.get(position).toString().trim().split(" ")[0]);
						SimpleDateFormat sdfDestination = new SimpleDateFormat("MMM dd yyyy");
						String MeetingDate1 = sdfDestination.format(date);
						holder.separator.setText(MeetingDate1);
					}						
					else
						holder.separator.setText("Others");
					holder.separator.setVisibility(View.VISIBLE);
				}
				// Tapping the host name loads that organizer's details through
				// GetPersonDetailsTask.
				holder.inviteeName.setText(confirmedslotandmeet.get(position));	
				holder.inviteeName.setOnClickListener(new View.OnClickListener() 
				{				
					@Override
					public void onClick(View v) 
					{
						fknameid = confirmedinvitedbyid.get(position); 
						PeopleDescription.fknameid = confirmedinvitedbyid.get(position);
						new GetPersonDetailsTask(MeetingsConfirmed.this, confirmedinvitedbyid.get(position), 7).execute();
					}
				});
				// Participant lines: the one-to-one form lists names only, the group form adds
				// each status, with "AwaitingConfirmation" shown as "Awaiting Confirmation".
				String participantsStringforone2one = "";
				String participantsStringforgroup = "";

				// The scan starts at the first participant row of this meeting and checks every
				// later row, so that meeting's rows need not be next to each other.
				if(mMeetingId2.contains(confirmedmeetingId.get(position)))				
					for(int i = mMeetingId2.indexOf(confirmedmeetingId.get(position)) ; i < mMeetingId2.size(); i++)
					{
						if(mMeetingId2.get(i).equals(confirmedmeetingId.get(position))){
							participantsStringforone2one += mParticipantName2.get(i).toString() + ", ";
							participantsStringforgroup += mParticipantName2.get(i).toString() + " (" + (mStatus2.get(i).equals("AwaitingConfirmation") ? "Awaiting Confirmation" : mStatus2.get(i)) + "), ";
						}
					}
				// Trimming drops the trailing space and the -1 drops the trailing comma: "A, "
				// becomes "A", and "A, B, " becomes "A, B", which has a comma, so the group form
				// "A (Confirmed), B (Awaiting Confirmation)" is shown.
				if(participantsStringforone2one.length() == 0)
					holder.text.setText("");
				else if(participantsStringforone2one.substring(0, participantsStringforone2one.trim().length() - 1).contains(","))
					holder.text.setText(participantsStringforgroup.substring(0, participantsStringforgroup.trim().length() - 1));
				else
					holder.text.setText(participantsStringforone2one.substring(0, participantsStringforone2one.trim().length() - 1));
				// A tap on the row collects the meeting's participants and invitation, sets the
				// static fields of Meetingdetails, then opens it.
				convertView.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						String meetingInvitationId = "";
						invitees = "";
						String meetingStatus = "";
						boolean anyOneConfirmed = false;
						// Meetingdetails.inviteeeid ends as the id of the last matching
						// participant, and anyOneConfirmed is true if any participant has status
						// Confirmed.
						partciCount = 0;
						if(mMeetingId2.contains(confirmedmeetingId.get(position)))
						{
							for(int i = mMeetingId2.indexOf(confirmedmeetingId.get(position)) ; i < mMeetingId2.size(); i++)	
								if(mMeetingId2.get(i).equals(confirmedmeetingId.get(position)))
								{
									Meetingdetails.inviteeeid = mParticipantId2.get(i);
									invitees += mParticipantName2.get(i).toString() + " , ";
									partciCount++;

									if((mStatus2.get(i).equals("Confirmed")))
										anyOneConfirmed = true;
								}
						}


						// For a group meeting organized by the signed-in user the invitation id is
						// "0" and isCancelledByOrganizer is true.
						if(confirmedisgroupmeeting.get(position).equals(true) && (Integer.parseInt(confirmedinvitedbyid.get(position)) == Integer.valueOf((AlriraMain.userValues.get(0)))))
						{	
							Meetingdetails.isCancelledByOrganizer = true;
							meetingInvitationId = "0";
						}
						else
						{
							// Otherwise the user's own participant row supplies the invitation id
							// and status; if several match, the last one wins.
							if(mMeetingId2.contains(confirmedmeetingId.get(position)))
								for(int i = mMeetingId2.indexOf(confirmedmeetingId.get(position)) ; i < mMeetingId2.size(); i++)	
									if(mMeetingId2.get(i).equals(confirmedmeetingId.get(position)) && mParticipantId2.get(i).equals(AlriraMain.userValues.get(0)))
									{
										Meetingdetails.isCancelledByOrganizer = false;
										meetingInvitationId = mMeetingInvitationId2.get(i);
										meetingStatus = mStatus2.get(i);
									}
						}
						// If the user has no participant row, a row whose organizer is the user
						// supplies the invitation id, and the status stays "".
						if(meetingInvitationId.equals(""))
						{
							if(mMeetingId2.contains(confirmedmeetingId.get(position)))
								for(int i = mMeetingId2.indexOf(confirmedmeetingId.get(position)) ; i < mMeetingId2.size(); i++)	
									if(mMeetingId2.get(i).equals(confirmedmeetingId.get(position)) && mOrganizerId2.get(i).equals(AlriraMain.userValues.get(0)))
									{
										meetingInvitationId = mMeetingInvitationId2.get(i);
									}
						}

						// Fills the ViewParticipants lists and Meetingdetails.participantId before
						// the other static fields are set.
						assignViewParticipatesDetails(position);

						Meetingdetails.invited = confirmedslotandmeet.get(position);
						// Cuts at the last comma and one more character: "A , B , " becomes "A ,
						// B".
						Meetingdetails.invite = invitees.length() == 0 ? "" : invitees.substring(0, invitees.lastIndexOf(',') - 1);
						Meetingdetails.participatesCount = partciCount;
						Meetingdetails.date = confirmeddate.get(position);
						Meetingdetails.meetingtime = confirmedmeet.get(position);
						Meetingdetails.meetingsubject = confirmedsubject.get(position);
						Meetingdetails.ucomment = confirmedusercomment.get(position);
						// cmgfrom 0 is set for every meeting opened from this screen.
						Meetingdetails.cmgfrom = 0;
						Meetingdetails.anyOneConfirmed = anyOneConfirmed;
						Meetingdetails.meetingid = confirmedmeetingId.get(position);
						Meetingdetails.invitedbyid = confirmedinvitedbyid.get(position);
						Meetingdetails.meetingstatus = meetingStatus;
						Meetingdetails.meetingInvitationId = meetingInvitationId;
						Meetingdetails.isgroupmeeting = confirmedisgroupmeeting.get(position);
						Meetingdetails.category = confirmedcategory.get(position);
						Meetingdetails.locationDetails = confirmedstatus.get(position);
						Intent intent = new Intent(getApplicationContext(), Meetingdetails.class);
						startActivity(intent);
					}
				});
				// The location text or the organizer name can be tapped to open that organizer's
				// details.
				if(!confirmedstatus.get(position).contains("anyType{}"))
					holder.location.setText(confirmedstatus.get(position));		
				else
					holder.location.setText("");
				holder.location.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) 
					{
						fknameid = confirmedinvitedbyid.get(position); 
						PeopleDescription.fknameid = confirmedinvitedbyid.get(position); 
						new GetPersonDetailsTask(MeetingsConfirmed.this, confirmedinvitedbyid.get(position), 7).execute();

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}


			return convertView;

		}


	}

	/**
	 * Copies the status, company, name and id of each participant of the meeting at position into
	 * ViewParticipants, in response order.
	 */
	void assignViewParticipatesDetails(int position) {
		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> company = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> participantIds = new ArrayList<String>();					
		if(mMeetingId2.contains(confirmedmeetingId.get(position)))
		{
			for(int i = mMeetingId2.indexOf(confirmedmeetingId.get(position)) ; i < mMeetingId2.size(); i++)	
				if(mMeetingId2.get(i).equals(confirmedmeetingId.get(position)))
				{
					status.add(mStatus2.get(i));
					company.add(mCompanyName2.get(i));
					names.add(mParticipantName2.get(i));
					participantIds.add(mParticipantId2.get(i));
				}
		}
		ViewParticipants.company = company;
		ViewParticipants.messagesfrom = names;
		ViewParticipants.status = status;
		ViewParticipants.participantIds = participantIds;
		// The first participant's id, or "" when the meeting has no participant rows.
		Meetingdetails.participantId = participantIds.isEmpty() ? "" : participantIds.get(0);
	}

}
