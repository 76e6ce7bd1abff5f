/*
 * Shows the signed-in user's meetings for one conference as a list grouped by date, loaded from a
 * SOAP service. onCreate wires the footer of filter buttons and starts MeetingTask. MeetingTask
 * parses each returned row into one of two groups of parallel lists: meeting rows indexed by list
 * position, and invitation rows (the m...2 lists), several of which can share one MeetingId.
 * onPostExecute then builds MeetingViewadapter, which joins the two groups by meeting id to show
 * each meeting's participants and status. A row tap copies that meeting into static fields of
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Allmeetings extends Activity
{
	ListView lv;
	String fknameid;
	// ArrayList of Strings which hold All meetings
	ArrayList<String> allinvitee = new ArrayList<String>();
	/**
	 * Organizer name per meeting row; its size is the adapter's row count and decides whether the
	 * "No Meetings Found" dialog appears.
	 */
	ArrayList<String> alllotandmeet = new ArrayList<String>();
	/**
	 * Location text per meeting row, built from booth number and location; a blank or
	 * one-character value hides the location line in the row.
	 */
	ArrayList<String> allstatus = new ArrayList<String>();
	ArrayList<String> allids = new ArrayList<String>();
	ArrayList<String> allbuttontexts = new ArrayList<String>();
	/**
	 * Organizer person id per meeting row; compared with the current user's id to detect meetings
	 * the user organizes.
	 */
	ArrayList<String> allinvitedbyid = new ArrayList<String>();
	ArrayList<String> allinviteeid = new ArrayList<String>();
	/**
	 * Per meeting row, the formatted date and slot time joined by one space; the adapter splits on
	 * that space to group rows under date headers.
	 */
	ArrayList<String> allinviteid = new ArrayList<String>();
	ArrayList<String> allsubject = new ArrayList<String>();
	ArrayList<String> allcomment = new ArrayList<String>();
	ArrayList<String> allslot = new ArrayList<String>();
	ArrayList<String> allmeet = new ArrayList<String>();
	/**
	 * Meeting id per meeting row, the key used to find the matching invitation rows in
	 * mMeetingId2.
	 */
	ArrayList<String> allmeetingId = new ArrayList<String>();
	ArrayList<String> allusercomment = new ArrayList<String>();
	/**
	 * Filled with Boolean.valueOf, so any text other than "true" in any letter case becomes false.
	 */
	ArrayList<Boolean> allisgroupmeeting = new ArrayList<Boolean>();
	/**
	 * The raw MeetingDate text as returned, time part included, passed on unchanged to the details
	 * screen.
	 */
	ArrayList<String> alldate = new ArrayList<String>();
	ArrayList<String> allmeetingCategory =  new ArrayList<String>();
	
	TextView alrira_text;
	
	/**
	 * Footer scrolling views; only looked up on small screens, so they stay null otherwise.
	 */
	HorizontalScrollView hScrollView;
	Button rightArrow , leftArrow;
	/**
	 * Its width is subtracted from the footer content width to find the rightmost scroll position.
	 */
	Display display;

	private static final String SOAP_ACTION = "http://tempuri.org/GetAllMeetingsByUser_v2";
	/** Namespace name of SOAP service. */
	private static final String NAMESPACE = "http://tempuri.org/";
	/** Method name to call in SOAP service. */
	private static final String METHOD_NAME = "GetAllMeetingsByUser_v2";
	/** URL of SOAP service. */
	private static final String URL = "https://www.meetings.example/Services/GroupMeetingService.asmx?wsdl";

	/**
	 * Invitation rows: index i of every m... list describes the same invitation, and one meeting
	 * may have several entries with its id, not necessarily next to each other.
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
		// Must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.meetingsrequested);
		display = getWindowManager().getDefaultDisplay();
		
		try
		{

			
			lv = (ListView) this.findViewById(android.R.id.list);
			
			// Only screens narrower than 600 or shorter than 800 pixels get arrow-driven footer
			// scrolling; onResume repeats the same test before touching these views.
			if(getWindowManager().getDefaultDisplay().getWidth() < 600
					|| getWindowManager().getDefaultDisplay().getHeight() < 800)
			{
				
			
				hScrollView = (HorizontalScrollView)findViewById(R.id.scrollfooter);
				rightArrow = (Button)findViewById(R.id.rightarrow);
			
				rightArrow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Passes the view's right coordinate as the target, which is beyond the
						// scroll range and so ends at the far right.
						hScrollView.smoothScrollTo(hScrollView.getRight(), 0);
						
						// smoothScrollTo animates, so the arrows are updated 100 ms later from the
						// position reached by then rather than immediately.
						new Handler().postDelayed(new Runnable()
						{
						  public void run() 
						  {
						    
						    if(hScrollView.getScrollX() == 0)
								leftArrow.setVisibility(View.INVISIBLE);
							
							else
								leftArrow.setVisibility(View.VISIBLE);
						
						    // The footer is at its right end when scrollX equals content width
						    // minus display width; for example 900 - 480 = 420. Only an exact
						    // match hides the right arrow.
						    if(hScrollView.getScrollX() == hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth())
								rightArrow.setVisibility(View.INVISIBLE);
							else
								rightArrow.setVisibility(View.VISIBLE);
						  }
						}, 100L);
						
						
						
						
					}
				});
			
				leftArrow = (Button)findViewById(R.id.leftarrow);
			
				leftArrow.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View arg0) {
						hScrollView.smoothScrollTo(0, 0);
						new Handler().postDelayed(new Runnable()
						{
						  public void run() 
						  {
							  if(hScrollView.getScrollX() == 0)
									leftArrow.setVisibility(View.INVISIBLE);
								
								else
									leftArrow.setVisibility(View.VISIBLE);
							
							    if(hScrollView.getScrollX() == hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth())
									rightArrow.setVisibility(View.INVISIBLE);
								else
									rightArrow.setVisibility(View.VISIBLE);
						    
							  
							  
						  }
						}, 100L);
					}	
				});
			
				// Returning false lets the scroll view still handle the touch; the arrows reflect
				// the position at the moment of each touch event.
				hScrollView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						
							if(hScrollView.getScrollX() == 0)
								leftArrow.setVisibility(View.INVISIBLE);
							
							else
								leftArrow.setVisibility(View.VISIBLE);
						
						    if(hScrollView.getScrollX() == hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth())
								rightArrow.setVisibility(View.INVISIBLE);
							else
								rightArrow.setVisibility(View.VISIBLE);
						
						
						
						return false;
					}
				});
			}
		
			ImageView backButton=(ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					// Starts Meetings as a new screen instead of finishing this one.
					startActivity(new Intent(getApplicationContext(), Meetings.class));
				}
			});
			
			ImageView homeButton=(ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					startActivity(new Intent(getApplicationContext(), HomeScreen.class));
				}
			});			

			alrira_text = (TextView) findViewById(R.id.jujamaimage);
			alrira_text.setText("All Meetings");

			// A zero cache hint keeps the gray list background from being replaced by a solid
			// color while scrolling.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setPadding(0, 0, 0, 3);
			
			//buttons declaration
			final Button allmeet = (Button) findViewById(R.id.allmeetings);
			final Button requestmeet = (Button) findViewById(R.id.requestedmeeting);
			final Button awaitmeet = (Button) findViewById(R.id.awaitmeetings);
			final Button confirmedmeet = (Button) findViewById(R.id.confirmmeeting);
			final Button declined = (Button) findViewById(R.id.declinedmeeting);
			final Button cancelled = (Button) findViewById(R.id.cancelledmeeting);
			final Button transferred = (Button) findViewById(R.id.transfermeeting);

			allmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.all1), null, null);
			requestmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.meetrequested), null, null);
			awaitmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.awaitingconfo), null, null);
			confirmedmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.confirmed), null, null);
			declined.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.declined), null, null);
			cancelled.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.cancelled), null, null);
			transferred.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.transferred), null, null);
			// Highlights the "all" tab as the current one.
			allmeet.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));

			/*
			 * function call which makes web service for getting all meetings.
			 */
			new MeetingTask(getApplicationContext()).execute();

			// Tapping the current tab starts a fresh instance of this screen, which fetches the
			// list again.
			allmeet.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent nextScreen = new Intent(getApplicationContext(),
							Allmeetings.class);
					startActivity(nextScreen);
				}//onclick()
			});

			requestmeet.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent nextScreen = new Intent(getApplicationContext(),
							MeetingsRequested.class);
					startActivity(nextScreen);
				}//onclick()
			});

			awaitmeet.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent nextScreen = new Intent(getApplicationContext(),
							Awaitingconfo.class);
					startActivity(nextScreen);
				}//onclick()
			});
			confirmedmeet.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent nextScreen = new Intent(getApplicationContext(),
							MeetingsConfirmed.class);
					startActivity(nextScreen);
				}//onclick()
			});
			declined.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent nextScreen = new Intent(getApplicationContext(),
							Declined.class);
					startActivity(nextScreen);
				}//onclick()
			});
			cancelled.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent nextScreen = new Intent(getApplicationContext(),
							Cancelled.class);
					startActivity(nextScreen);
				}//onclick()
			});
			transferred.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent nextScreen = new Intent(getApplicationContext(),
							Transferred.class);
					startActivity(nextScreen);
				}//onclick()
			});
		}//try()
		catch (Exception e)
		{
			// Any failure during setup is only logged, and listeners after the failing line are
			// never attached.
			e.printStackTrace();
		}//catch()
	}

	/**
	 * Gathers status, company, name and participant id of every invitation row whose meeting id
	 * matches the meeting at position, in server order, and hands the four parallel lists to
	 * ViewParticipants. Starting at indexOf only skips earlier non-matching entries; each later
	 * entry is still checked because matches need not be contiguous. With no match the lists are
	 * empty but still assigned, replacing any earlier values.
	 */
	void assignViewParticipatesDetails(int position)
	{
		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> company = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> participantIds = new ArrayList<String>();
		if(mMeetingId2.contains(allmeetingId.get(position)))
		{
			int index =  mMeetingId2.indexOf(allmeetingId.get(position));
			for(int j = index; j < mMeetingId2.size(); j++)
			{
				if(mMeetingId2.get(j).equals(allmeetingId.get(position)))
				{
					status.add(mStatus2.get(j));
					company.add(mCompanyName2.get(j));
					names.add(mParticipantName2.get(j));
					participantIds.add(mParticipantId2.get(j));
				}
			}
		}	
		
		ViewParticipants.company = company;
		ViewParticipants.messagesfrom = names;
		ViewParticipants.participantIds = participantIds;
		ViewParticipants.status = status;
	}
	/**
	 * Fetches all meetings for the current user, refills this activity's lists on the background
	 * thread and then binds the list on the main thread; the returned Bundle carries a "failed"
	 * flag set when anything in the fetch or parse throws.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle>
	{
		Bitmap userImage;

		ProgressDialog dlg;

		String subject, slottime, strRes, yourcomment;

		private Context ctx;

		int propertycount = 0;

		public MeetingTask(Context context)
		{
			ctx = context;
		}

		@Override
		protected void onPreExecute()
		{
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
			dlg = new ProgressDialog(Allmeetings.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}//onPreExecute()

		@Override
		protected Bundle doInBackground(Void... params)
		{
			Bundle b = new Bundle();
			try
			{
				SoapObject request22 = new SoapObject(NAMESPACE,
						METHOD_NAME);

				// The conference id comes from position 4 and the person id from position 0 of
				// AlriraMain.userValues; non-numeric text throws and is reported as a failure.
				request22.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request22.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				// Asks for meetings of every status; the screen splits them up itself.
				request22.addProperty("status", "All");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Makes ksoap2 encode the request in the form .NET services expect.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request22);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// getResponse throws when the service returns a fault, which lands in the catch
				// below.
				Object result = envelope.getResponse();

				// The rows are read from the full body object rather than from result.
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				
				// Lists are emptied before parsing so that a repeated fetch does not append to old
				// data.
				allbuttontexts.clear();
				allids.clear();
				allinvitee.clear();
				alllotandmeet.clear();
				allstatus.clear();
				allcomment.clear();
				allinvitedbyid.clear();
				allinviteeid.clear();
				allmeet.clear();
				allslot.clear();
				allsubject.clear();
				allmeetingId.clear();
				allusercomment.clear();
				allisgroupmeeting.clear();
				alldate.clear();
				allmeetingCategory.clear();
				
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
				
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllMeetingsByUser_v2Result");
				
				// Takes the second child of the result, whose NewDataSet child holds one entry per
				// row.
				SoapObject returnObj22 = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) returnObj22
						.getProperty("NewDataSet");
				
				// Each row is either a meeting row or an invitation row; the branch below decides
				// which by the AWCnt and CNFCnt fields.
				for (int i = 0; i < returnObj2.getPropertyCount(); i++)
				{
					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					String AWCnt = persondetails.getPropertySafelyAsString("AWCnt", "");
					String CNFCnt = persondetails.getPropertySafelyAsString("CNFCnt", "");
					
					
					// A row is a meeting row when either count is present and not negative; for
					// example AWCnt "2" with CNFCnt "" qualifies, while both missing falls to the
					// invitation branch. A non-numeric count throws and ends the whole parse as a
					// failure.
					if((!CNFCnt.equals("") && Integer.parseInt(CNFCnt)  >= 0) || (!AWCnt.equals("") && Integer.parseInt(AWCnt)  >= 0))
					{
						String meetingid = persondetails
								.getPropertySafelyAsString("MeetingId", "");
					
						String Conferenceid = persondetails
								.getPropertySafelyAsString("ConferenceId", "");
						
						String OrganizerId = persondetails
								.getPropertySafelyAsString("OrganizerId", "");
						
						String VenueId = persondetails
								.getPropertySafelyAsString("BoothNumberId", "");
						
						String MeetingDate = persondetails
								.getPropertySafelyAsString("MeetingDate", "");
						
						String SlotTime = persondetails
								.getPropertySafelyAsString("SlotTime", "");
						
						String Subject = persondetails
								.getPropertySafelyAsString("Subject", "");
						
						String Description = persondetails
								.getPropertySafelyAsString("Description", "");
						
						String IsGroupMeeting = persondetails
								.getPropertySafelyAsString("IsGroupMeeting", "");
						
						String OrganizerName = persondetails
								.getPropertySafelyAsString("OrganizerName", "");
						
						String BoothNumber = persondetails
								.getPropertySafelyAsString("BoothNumber", "");
						
						String Location = persondetails
								.getPropertySafelyAsString("Location", "");
						
						String OrganizerCompany = persondetails
								.getPropertySafelyAsString("OrganizerCompany", "");
						String category = persondetails.getPropertySafelyAsString("MeetingCategory", "");
						
						SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");

						// Keeps the text before 'T' and parses it as yyyy-MM-dd, then reformats it
						// as MM-dd-yyyy; a value without 'T' makes substring throw and fails the
						// load.
						Date date = form.parse(MeetingDate.substring(0, MeetingDate.indexOf('T')).toString());

					    SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");

					    
					    String MeetingDate1 = sdfDestination.format(date);
						
						
						// The date and slot are joined with one space; the adapter relies on the
						// date part coming first.
						allinviteid.add(MeetingDate1 + " " + SlotTime);
						alllotandmeet.add(OrganizerName);
						
						// "anyType{}" is treated as an empty value throughout this screen and
						// blanked here before the location text is built.
						if(BoothNumber.trim().equals("anyType{}"))
							BoothNumber = "";
						
						if(Location.trim().equals("anyType{}"))
							Location = "";
						
						// With both parts present the result is "B12 , Hall A"; with one missing
						// the parts are joined by two spaces, e.g. "B12  ", which the adapter
						// trims before showing.
						if(!BoothNumber.equals("") && !Location.equals(""))
							allstatus.add(BoothNumber + " , " + Location);
						else
							allstatus.add(BoothNumber + "  " + Location);
						
						allmeet.add(SlotTime);
						// Subject and description store "" instead of the placeholder, so the
						// details screen never receives it.
						if(!Subject.trim().equals("anyType{}"))
							allsubject.add(Subject);
						else
							allsubject.add("");
						allmeetingId.add(meetingid);
						allinvitedbyid.add(OrganizerId);
						
						if(!Description.trim().equals("anyType{}"))
							allusercomment.add(Description);
						else
							allusercomment.add("");
						allisgroupmeeting.add(Boolean.valueOf(IsGroupMeeting));
						alldate.add(MeetingDate);
						allmeetingCategory.add(category);
					}
					else
					{
						// Invitation rows carry one participant's status for one meeting, linked
						// to meeting rows only through MeetingId.
						String MeetingInvitationId = persondetails
								.getPropertySafelyAsString("MeetingInvitationId", "");
						
						String MeetingId = persondetails
								.getPropertySafelyAsString("MeetingId", "");
						
						String ParticipantId = persondetails
								.getPropertySafelyAsString("ParticipantId", "");
						
						String RequestMoment = persondetails
								.getPropertySafelyAsString("RequestMoment", "");
						
						String ResponseMoment = persondetails
								.getPropertySafelyAsString("ResponseMoment", "");
						
						String Status = persondetails
								.getPropertySafelyAsString("Status", "");
						
						String TokenId = persondetails
								.getPropertySafelyAsString("TokenId", "");
						
						String IsTokenActive = persondetails
								.getPropertySafelyAsString("IsTokenActive", "");
						
						String ParticipantName = persondetails
								.getPropertySafelyAsString("ParticipantName", "");
						
						String OrganizerId = persondetails
								.getPropertySafelyAsString("OrganizerId", "");
						
						String CompanyName = persondetails
								.getPropertySafelyAsString("CompanyName", "");
						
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
			}// try
			catch (Exception e)
			{
				// Lists may be partly filled when this is set; onPostExecute still shows whatever
				// was parsed.
				b.putBoolean("failed", true);
				e.printStackTrace();
			}// catch

			return b;

		}

		@Override
		protected void onPostExecute(Bundle b)
		{
			// Dismissed first so the dialog closes even if binding below throws.
			dlg.dismiss();

			try
			{
				// The adapter is built in every case because its constructor reads allinviteid,
				// which must already be final.
				lv.setAdapter(new MeetingViewadapter(
						getApplicationContext()));
				if (b.getBoolean("failed"))
					Toast.makeText(Allmeetings.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				else if (alllotandmeet.size() == 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(Allmeetings.this);
					builder.setMessage("No Meetings Found.");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialogInterface,
								int i)
						{
							dialogInterface.dismiss();
						}
					});

					builder.show();
				}
			}// try
			catch (Exception e)
			{
				Toast.makeText(Allmeetings.this,
						"Error in retrieving ", Toast.LENGTH_SHORT)
						.show();
			}// catch
		}
	}

	/**
	 * Binds one list row per meeting row, joining in its invitation rows by meeting id to show
	 * participants and an overall status, and hands the meeting to the details screen on tap.
	 */
	public class MeetingViewadapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		/**
		 * invitees is rebuilt on each row click from the participants of that meeting.
		 */
		String invitees = "", separatorValue = "";
		/**
		 * One flag per row: 1 shows a date header above the row, 0 hides it because the row shares
		 * the previous row's date.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public MeetingViewadapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
			// Compares each row's date part with the previous row's; dates A, A, B give flags 1,
			// 0, 1. Only consecutive rows are merged, so a date that reappears later gets a second
			// header. A blank first key matches the initial "" and gets 0.
			for (int i = 0; i < allinviteid.size(); i++)
			{
				if (separatorValue.equals(allinviteid.get(i).toString().trim()
						.split(" ")[0]))
				{
					separatorValue = allinviteid.get(i).toString().trim()
							.split(" ")[0];
					mSeparator.add(new Integer(0));
				}
				else
				{
					separatorValue = allinviteid.get(i).toString().trim()
							.split(" ")[0];
					mSeparator.add(new Integer(1));
				}
			}
		}

		public int getCount()
		{
			return alllotandmeet.size();
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}
		/**
		 * Reassigned on every getView call before any use, so it always refers to the row being
		 * bound.
		 */
		ViewHolder holder;
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			// A new row is inflated only when there is no recycled view; its child views are
			// cached in the tag so later reuse skips the lookups.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.meetinglist, null);

				holder = new ViewHolder();
				
				/* invitee heading. */
				holder.invitee1 = (TextView) convertView.findViewById(R.id.invitee);
				
				holder.ntg = (TextView) convertView.findViewById(R.id.ntg);
				holder.text = (TextView) convertView.findViewById(R.id.inviteename);
				holder.invitee = (TextView) convertView.findViewById(R.id.meetingsavailable);

				// Fixed labels are set once at inflation because recycled rows keep them.
				holder.invitee1.setText("Hosted By");
				holder.invitee.setText("Status");
				holder.time = (TextView) convertView.findViewById(R.id.meetingsactual);
				holder.invitedby = (TextView) convertView.findViewById(R.id.timeslot);
				holder.invitedby.setText("Participant(s)");
				holder.ntg1 = (TextView) convertView.findViewById(R.id.ntg2);
				holder.status = (TextView) convertView.findViewById(R.id.timeslotactual);
				
				holder.separator =  (TextView) convertView.findViewById(R.id.separator);
				holder.subject_main = (TextView) convertView.findViewById(R.id.subject);
				holder.meetingTime = (TextView) convertView.findViewById(R.id.time);
				holder.four1 = (TextView) convertView.findViewById(R.id.fourone);
				holder.ntg4 = (TextView) convertView.findViewById(R.id.fourntg);
				holder.four2 = (TextView) convertView.findViewById(R.id.fourtwo);
				
				holder.four1.setText("Location");
				convertView.setTag(holder);
			}//if()
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}//else()

			// A failure binding one row is logged and the row is returned partly filled.
			try
			{
				holder.text.setText(alllotandmeet.get(position));
				if(!allsubject.get(position).equals("anyType{}"))	
				holder.subject_main.setText(allsubject.get(position));
				else
					holder.subject_main.setText("");
				holder.meetingTime.setText(allmeet.get(position));
				

				// The header is hidden explicitly because a recycled row may still show one.
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0)
				{
					holder.separator.setVisibility(View.GONE);
				}
				else
				{
					
					// A blank or placeholder key shows "Others" instead of a date.
					if(allinviteid.get(position).toString().trim().equals("") || allinviteid.get(position).toString().trim().equals("anyType{}"))
					{
						holder.separator.setText("Others");
					}
					else
					{
						// Reparses the date part of the key as MM-dd-yyyy and shows it with a
						// three-letter month name, in the form "MMM dd yyyy".
						SimpleDateFormat form = new SimpleDateFormat("MM-dd-yyyy");

						Date date = form.parse(allinviteid.get(position).toString().trim()
								.split(" ")[0]);
						
					    SimpleDateFormat sdfDestination = new SimpleDateFormat("MMM dd yyyy");

					    
					    String MeetingDate1 = sdfDestination.format(date);
					    holder.separator.setText(MeetingDate1);
					}
						
					holder.separator.setVisibility(View.VISIBLE);

				}

				// hide the location row when no location is available
				if(allstatus.get(position).equals("") || allstatus.get(position).trim().toString().length() <= 1)
				{
					holder.four1.setVisibility(View.GONE);
					holder.four2.setVisibility(View.GONE);
					holder.ntg4.setVisibility(View.GONE);
				}
				else
				{
					holder.four1.setVisibility(View.VISIBLE);
					holder.four2.setVisibility(View.VISIBLE);
					holder.ntg4.setVisibility(View.VISIBLE);
					holder.four2.setText(allstatus.get(position).trim());
				}
			
			// The status text opens the organizer's profile, passing the organizer id and 5 to
			// GetPersonDetailsTask.
			holder.time.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					fknameid = allinvitedbyid.get(position);
					PeopleDescription.removePros = false;
					PeopleDescription.fknameid = allinvitedbyid.get(position);

					new GetPersonDetailsTask(Allmeetings.this,
							allinvitedbyid.get(position), 5).execute();
				}
			});
			
			int index = 0;
			if(mMeetingId2.contains(allmeetingId.get(position)))
			{
				index =  mMeetingId2.indexOf(allmeetingId.get(position));
				for(int i = index; i < mMeetingId2.size(); i++)
				{
					if(mMeetingId2.get(i).equals(allmeetingId.get(position)) && mStatus2.get(i).equals("Confirmed"))
					{
					}
				}
			}
			
			// Collects every invitation status of this meeting and builds a "Name (Status), "
			// string, showing AwaitingConfirmation as "Awaiting Confirmation".
			ArrayList<String> mMeetingStatus = new ArrayList<String>();
			String meeting_status = "";
			String participants = "";
			if(mMeetingId2.contains(allmeetingId.get(position)))
			{
				index =  mMeetingId2.indexOf(allmeetingId.get(position));
				for(int i = index; i < mMeetingId2.size(); i++)
				{
					if(mMeetingId2.get(i).equals(allmeetingId.get(position)))
					{
						mMeetingStatus.add(mStatus2.get(i));
						participants += mParticipantName2.get(i).toString() + " (" + (mStatus2.get(i).equals("AwaitingConfirmation")?"Awaiting Confirmation":mStatus2.get(i)) + "), ";
					}
				}
			}
			// Drops the trailing ", ": "Ann (Confirmed), " trims to 16 characters and substring(0,
			// 15) gives "Ann (Confirmed)".
			holder.status.setText(participants.length() > 0 ? participants.substring(0,participants.trim().length()-1) : "");
			
			// Overall status takes the first match in the order Confirmed, Requested, Cancelled,
			// Declined, Awaiting Confirmation; statuses [Declined, Confirmed] show Confirmed. No
			// match leaves it blank.
			if(mMeetingStatus.contains("Confirmed"))
			{
				meeting_status = "Confirmed";
			}
			else if(mMeetingStatus.contains("Requested"))
			{
				meeting_status = "Requested";
			}
			else if(mMeetingStatus.contains("Cancelled"))
			{
				meeting_status = "Cancelled";
			}
			else if(mMeetingStatus.contains("Declined"))
			{
				meeting_status = "Declined";
			}
			else if(mMeetingStatus.contains("AwaitingConfirmation"))
			{
				meeting_status = "Awaiting Confirmation";
			}
						
			// For a group meeting the current user organizes, any AwaitingConfirmation entry shows
			// "Requested", even over Confirmed. Otherwise the user's own invitation status
			// replaces the overall one, the last matching entry winning. An organizer id that is
			// not numeric throws and leaves the rest of the row unbound.
			if (allisgroupmeeting.get(position).equals(true) && Integer.parseInt(allinvitedbyid.get(position)) == Integer.valueOf(AlriraMain.userValues.get(0)))
			{
				// getView sets this static flag too, so it holds whatever the last bound row
				// decided until a click sets it again.
				Meetingdetails.isCancelledByOrganizer = true;
				if(mMeetingStatus.contains("AwaitingConfirmation"))
				{
					meeting_status = "Requested";
				}
			}
			else
			{
				if(mMeetingId2.contains(allmeetingId.get(position)))
				{
					index =  mMeetingId2.indexOf(allmeetingId.get(position));
					for(int i = index; i < mMeetingId2.size(); i++)
					{
						if(mMeetingId2.get(i).equals(allmeetingId.get(position))  && 
								mParticipantId2.get(i).equals((AlriraMain.userValues.get(0))))
						{
							Meetingdetails.isCancelledByOrganizer = false;
							meeting_status = mStatus2.get(i);
						}
					}
				}
			}
			
			
			holder.time.setText(meeting_status);		
			
			/**
			 * Onclick listener for moving to details of meeting.
			 * */
			convertView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					String meeting_status = "";
					String meeting_invitation_id = "";
					invitees = "";
					ArrayList<String> mMeetingStatus = new ArrayList<String>();
					if(mMeetingId2.contains(allmeetingId.get(position)))
					{
						int index =  mMeetingId2.indexOf(allmeetingId.get(position));
						for(int i = index; i < mMeetingId2.size(); i++)
						{
							if(mMeetingId2.get(i).equals(allmeetingId.get(position)))
							{
								// Holds the participant id of the last matching invitation once
								// the loop ends.
								Meetingdetails.inviteeeid = mParticipantId2.get(i);
								invitees += new String(mParticipantName2.get(i).toString()) + " , ";
								mMeetingStatus.add(mStatus2.get(i));
							}
						}
					}
				
					if(mMeetingStatus.contains("Confirmed"))
					{
						meeting_status = "Confirmed";
					}
					else if(mMeetingStatus.contains("Requested"))
					{
						meeting_status = "Requested";
					}
					else if(mMeetingStatus.contains("Cancelled") || mMeetingStatus.contains("Declined"))
					{
						meeting_status = "Declined";
					}
					else if(mMeetingStatus.contains("AwaitingConfirmation"))
					{
						meeting_status = "AwaitingConfirmation";
					}
					
					if (allisgroupmeeting.get(position).equals(true) && Integer.parseInt(allinvitedbyid.get(position)) == Integer.valueOf(AlriraMain.userValues.get(0)))
					{
						Meetingdetails.isCancelledByOrganizer = true;
						// The organizer of a group meeting gets invitation id "0"; otherwise it is
						// the current user's own invitation id, or "" if the user has no
						// invitation row for this meeting.
						meeting_invitation_id = "0";
						if(mMeetingStatus.contains("AwaitingConfirmation"))
						{
							meeting_status = "Requested";
						}
					}
					else
					{
						if(mMeetingId2.contains(allmeetingId.get(position)))
						{
							int index =  mMeetingId2.indexOf(allmeetingId.get(position));
							for(int i = index; i < mMeetingId2.size(); i++)
							{
								if(mMeetingId2.get(i).equals(allmeetingId.get(position))
										&& mParticipantId2.get(i).equals(AlriraMain.userValues.get(0)))
								{
									Meetingdetails.isCancelledByOrganizer = false;
									meeting_invitation_id = mMeetingInvitationId2.get(i);
									meeting_status = mStatus2.get(i);
								}
							}
						}
					}
					// Fills ViewParticipants for this meeting before the details screen starts.
					assignViewParticipatesDetails(position);
					Meetingdetails.invited = alllotandmeet.get(position);
					// Cuts the trailing " , " and the space before it: in "Ann , Bob , " the last
					// comma is at 10, so substring(0, 9) gives "Ann , Bob".
					Meetingdetails.invite = invitees.length() > 0 ? invitees.substring(0, invitees.lastIndexOf(',') - 1) : "";
					Meetingdetails.date = alldate.get(position);
					Meetingdetails.meetingtime = allmeet.get(position);
					Meetingdetails.meetingsubject = allsubject.get(position);
					Meetingdetails.ucomment = allusercomment.get(position);
					Meetingdetails.cmgfrom = 2;
					Meetingdetails.meetingid = allmeetingId.get(position);
					Meetingdetails.invitedbyid = allinvitedbyid.get(position);
					Meetingdetails.locationDetails = allstatus.get(position);
					Meetingdetails.meetingstatus = meeting_status;
					Meetingdetails.meetingInvitationId = meeting_invitation_id;
					Meetingdetails.isgroupmeeting = allisgroupmeeting.get(position);
					Meetingdetails.category = allmeetingCategory.get(position);
					
					Intent nextScreen = new Intent(getApplicationContext(),Meetingdetails.class);
					startActivity(nextScreen);
				}//onclick()
			});
			
			}//outer try()
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return convertView;

		}

		/**
		 * Caches the looked-up child views of one row, stored in the row's tag.
		 */
		class ViewHolder
		{
			TextView text, invitedby, invitee, ntg, meetingTime, ntg1, four1, ntg4;
			TextView four2;
			TextView status;
			TextView invitee1;
			ImageView icon;
			TextView time;
			TextView separator;
			TextView subject_main;


		}

	}
	/**
	 * On small screens, scrolls the footer back to its start after 100 ms; the arrows are set from
	 * the scroll position at the time this runs. The same size test as onCreate guarantees the
	 * footer views were looked up.
	 */
	public void onResume() {
		super.onResume();
		
		if(getWindowManager().getDefaultDisplay().getWidth() < 600
				|| getWindowManager().getDefaultDisplay().getHeight() < 800)
		{

			new Handler().postDelayed(new Runnable()
			{
			  public void run() 
			  {
				hScrollView.smoothScrollTo(hScrollView.getLeft(), 0);
			  }
			}, 100L);
			
			if(hScrollView.getScrollX() == 0)
				leftArrow.setVisibility(View.INVISIBLE);
			
			else
				leftArrow.setVisibility(View.VISIBLE);
			
		    if(hScrollView.getScrollX() == hScrollView.getChildAt(0).getMeasuredWidth() - display.getWidth())
				rightArrow.setVisibility(View.INVISIBLE);
			else
				rightArrow.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	@Override
	public void onBackPressed() {
		 
		// Starts Meetings instead of the default back behaviour, without calling super, so this
		// screen is not finished here.
		startActivity(new Intent(getApplicationContext(), Meetings.class));
	}
}
