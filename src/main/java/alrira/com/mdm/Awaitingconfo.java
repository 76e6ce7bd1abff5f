/*
 * Shows the current user's meetings that are awaiting confirmation, fetched from a SOAP web
 * service, as a list with date headers. onCreate wires the footer and header buttons and starts
 * MeetingTask. Its background step clears and refills two groups of parallel lists: per-meeting
 * lists with one entry per meeting row, and participant lists with one entry per invitation row.
 * onPostExecute then installs MeetingViewadapter, which reads those lists by row position and
 * joins participants to meetings by meeting id. A tap on a row copies that meeting's values into
 * static fields of Meetingdetails and ViewParticipants before starting Meetingdetails.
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
import android.util.TypedValue;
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

public class Awaitingconfo extends Activity {
  ListView lv;
  /**
   * Reset and recounted on each row tap, then passed on as Meetingdetails.participatesCount.
   */
  private int partciCount = 0;
  /**
   * Set to the organizer id of the last host name tapped in a row.
   */
  String fknameid;
  
  ArrayList<String> awaitmeetinvitee = new ArrayList<String>();
  /**
   * One "MM-dd-yyyy SlotTime" key per meeting row; the adapter splits off the first
   * space-separated token to decide where date headers go.
   */
  ArrayList<String> awaitmeetlotandmeet = new ArrayList<String>();
  
  /**
   * Its width is the viewport width used to tell whether the footer bar is scrolled to its right
   * end.
   */
  Display display;
  
	/**
	 * Filled from participant rows, not meeting rows, so its indexes follow the participant lists.
	 */
	ArrayList<String> awaitstatus = new ArrayList<String>();
	ArrayList<String> awaitids = new ArrayList<String>();
	/**
	 * Holds the organizer's name for each meeting row. Its size is the adapter's row count, so
	 * each per-meeting list filled in the meeting branch must gain exactly one entry per meeting
	 * row to stay index-aligned.
	 */
	ArrayList<String> awaitinviteid = new ArrayList<String>();
	/**
	 * Organizer id per meeting; a row tap compares it with the user's own id to decide whether the
	 * user organized the meeting.
	 */
	ArrayList<String> awaitinvitedbyid = new ArrayList<String>();
	ArrayList<String> awaitinviteeid = new ArrayList<String>();
	ArrayList<String> awaitsubject = new ArrayList<String>();
	ArrayList<String> awaitusercomment = new ArrayList<String>();
	/**
	 * Meeting date per meeting row, already reformatted to MM-dd-yyyy.
	 */
	ArrayList<String> awaitslot = new ArrayList<String>();
	/**
	 * Raw SlotTime per meeting row, shown as the row's meeting time.
	 */
	ArrayList<String> awaitmeet = new ArrayList<String>();
	/**
	 * Meeting id per meeting row; it is the key looked up in mMeetingId2 to find that meeting's
	 * participants.
	 */
	ArrayList<String> awaitmeetingId = new ArrayList<String>();
	ArrayList<String> awaitboothNumberId = new ArrayList<String>();
	
	/**
	 * Boolean.valueOf yields true only for the text "true" in any letter case; anything else,
	 * including "", becomes false.
	 */
	ArrayList<Boolean> awaitisgroupmeeting = new ArrayList<Boolean>();
	/**
	 * Raw MeetingDate as received, including its time part after 'T'.
	 */
	ArrayList<String> awaitdate = new ArrayList<String>();
	ArrayList<String> awaitmeetingCategory = new ArrayList<String>();
	ArrayList<String> awaitmeetinglocation = new ArrayList<String>();
	ArrayList<String> awaitPrefferedMeetingPoint = new ArrayList<String>();

	/**
	 * Participant lists: each invitation row adds one entry to every list here, so index i
	 * describes the same invitation throughout. Rows belong to a meeting through mMeetingId2.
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
	TextView alrira_text;
	/**
	 * These three are assigned only in the small-screen branch of onCreate, and every use is
	 * inside listeners registered in that branch.
	 */
	HorizontalScrollView hScrollView;
	
	Button leftArrow;
	Button rightArrow;
	@Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Window features must be requested before setContentView, so this order is required.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.meetingsrequested);
      
      display = getWindowManager().getDefaultDisplay();
      
      try {
    	  
    	  // Small screens get arrow buttons to scroll the footer bar
    	  if(getWindowManager().getDefaultDisplay().getWidth()<600 || getWindowManager().getDefaultDisplay().getHeight()<800){
      		hScrollView=(HorizontalScrollView) findViewById(R.id.scrollfooter);
	      		rightArrow=(Button)findViewById(R.id.rightarrow);
	      		rightArrow.setOnClickListener(new OnClickListener() {
	      			
	      			@Override
	      			public void onClick(View arg0) {
	      				
	      				// Asks to scroll to the right edge; HorizontalScrollView clamps the target
	      				// to its maximum scroll position.
	      				hScrollView.smoothScrollTo(hScrollView.getRight(), 0);
	      				
	      				// Arrow visibility is checked 100 ms later, not at once, so that it reads
	      				// the scroll position after scrolling has begun. The right arrow hides
	      				// when scrollX equals the content width minus the display width; with 900
	      				// px of content on a 480 px display, that is at scrollX 420.
	      				new Handler().postDelayed(new Runnable() {
	
	      				    @Override
	      				    public void run() {
	      				    			if (hScrollView.getScrollX() == 0) {
	      				    				leftArrow.setVisibility(View.INVISIBLE);
	      				    			} else {
	      				    				leftArrow.setVisibility(View.VISIBLE);
	      				    			}
	      				    			if (hScrollView.getScrollX() == hScrollView.getChildAt(0).getMeasuredWidth()
	      				    					- display.getWidth()) {
	      				    				rightArrow.setVisibility(View.INVISIBLE);
	      				    			} else {
	      				    				rightArrow.setVisibility(View.VISIBLE);
	      				    			}
	      				    }
	      				}, 100L);
	      				}
	      		});
	      		leftArrow=(Button)findViewById(R.id.leftarrow);
	      		leftArrow.setOnClickListener(new OnClickListener() {
	      				
	      				@Override
	      				public void onClick(View arg0) {
	      					
	      					hScrollView.smoothScrollTo(0, 0);
	      					
	      					new Handler().postDelayed(new Runnable() {
	
	      					    @Override
	      					    public void run() {
	
	      					    			if (hScrollView.getScrollX() == 0) {
	      					    				leftArrow.setVisibility(View.INVISIBLE);
	      					    			} else {
	      					    				leftArrow.setVisibility(View.VISIBLE);
	      					    			}
	      					    			if (hScrollView.getScrollX() == hScrollView.getChildAt(0).getMeasuredWidth()
	      					    					- display.getWidth()) {
	      					    				rightArrow.setVisibility(View.INVISIBLE);
	      					    			} else {
	      					    				rightArrow.setVisibility(View.VISIBLE);
	      					    			}
	      					    }
	      					}, 100L);
	      				}
	      		});
	      		// Updates the arrows from the position at the moment of the touch. Returning false
	      		// lets the scroll view still handle the touch itself.
	      		hScrollView.setOnTouchListener(new OnTouchListener() {
	      					
	      					public boolean onTouch(View v, MotionEvent event) {
	      						
	      						
		    						if(hScrollView.getScrollX()==0){
		    							leftArrow.setVisibility(View.INVISIBLE);
		    						}else{
		    							leftArrow.setVisibility(View.VISIBLE);
		    						}
		    						if(hScrollView.getScrollX()==hScrollView.getChildAt(0).getMeasuredWidth()-display.getWidth()){
		    							rightArrow.setVisibility(View.INVISIBLE);
		    						}else{
		    							rightArrow.setVisibility(View.VISIBLE);
		    						}
	      						return false;
	      					}
	      			});
      	}
      	
	      // Uses the framework's list id, which the layout must give its ListView.
	      lv = (ListView) findViewById(android.R.id.list);
	      ImageView backButton=(ImageView) findViewById(R.id.backButton);
	      
	      backButton.setOnClickListener(new OnClickListener()  {
				public void onClick(View arg0) {
					// Opens a new Meetings activity without finishing this one.
					Intent intent =new Intent(getApplicationContext(),Meetings.class);
					startActivity(intent);
				}
			});
	      
	      ImageView homeButton=(ImageView) findViewById(R.id.homeButton);
	      
	      homeButton.setOnClickListener(new OnClickListener()  {
				public void onClick(View arg0) {
					Intent intent =new Intent(getApplicationContext(),HomeScreen.class);
					startActivity(intent);
				}
			});
	      
	      alrira_text=(TextView) findViewById(R.id.jujamaimage);
	      alrira_text.setText("Awaiting Confirmation");
	      // getTextSize returns pixels and the new size is set in pixels too, so no unit
	      // conversion happens: 30 px becomes 28 px.
	      int txtsize=(int)alrira_text.getTextSize();
	      alrira_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtsize-2);
	      // The literal is octal zero, so the cache color hint is 0, a transparent color.
	      lv.setCacheColorHint(00000000);
	      lv.setTextFilterEnabled(true);
	      lv.setDrawSelectorOnTop(true);
	      lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
	      lv.setDividerHeight(3);
	      lv.setBackgroundColor(getResources().getColor(R.color.gray));
	      lv.setPadding(0, 0, 0, 3);
	      Button allmeet = (Button) findViewById(R.id.allmeetings);
	      Button requestmeet = (Button) findViewById(R.id.requestedmeeting);
	      Button awaitmeet = (Button) findViewById(R.id.awaitmeetings);
	      Button confirmedmeet = (Button) findViewById(R.id.confirmmeeting);
	      Button declined=(Button) findViewById(R.id.declinedmeeting);
	      Button cancelled=(Button) findViewById(R.id.cancelledmeeting);
	      Button transferred=(Button) findViewById(R.id.transfermeeting);
	      
	       allmeet.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.all1),null,null);
	       requestmeet.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.meetrequested),null,null);
	       awaitmeet.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.awaitingconfo),null,null);
		   confirmedmeet.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.confirmed),null,null);
		   declined.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.declined),null,null);
		   cancelled.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.cancelled),null,null);
		   transferred.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.transferred),null,null);
		   
		   // Highlights this screen's own footer button as the selected one.
		   awaitmeet.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
		   
		   // Starts the fetch before the remaining footer listeners are set. The task's results
		   // arrive later, on the UI thread, in onPostExecute.
		   new MeetingTask(getApplicationContext()).execute();
		   
	      allmeet.setOnClickListener(new OnClickListener() {
  		@Override
  		public void onClick(View arg0) {
  			Intent intent = new Intent(getApplicationContext(),Allmeetings.class);
  			startActivity(intent);
  		}
  	});
      requestmeet.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(getApplicationContext(),MeetingsRequested.class);
			startActivity(intent);
		}
	});
      // Starts another instance of this same screen, which fetches the list again.
      awaitmeet.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(getApplicationContext(),Awaitingconfo.class);
			startActivity(intent);
		}
	});
      confirmedmeet.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(getApplicationContext(),MeetingsConfirmed.class);
			startActivity(intent);
		}
	});
      declined.setOnClickListener(new OnClickListener() {
  		@Override
  		public void onClick(View arg0) {
  			Intent intent = new Intent(getApplicationContext(),Declined.class);
  			startActivity(intent);
  		}
  	});
      cancelled.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(getApplicationContext(),Cancelled.class);
			startActivity(intent);
		}
	});
      transferred.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(getApplicationContext(),Transferred.class);
			startActivity(intent);
		}
	});
      }
      catch(Exception e) {
      	e.printStackTrace();
      }
  }	
	/**
	 * Target of the SOAP call; SOAP_ACTION is NAMESPACE followed by METHOD_NAME.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.meetingservice.example/Services/GroupMeetingService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllMeetingsByUser_v2";
	private static final String METHOD_NAME = "GetAllMeetingsByUser_v2";
	
	@Override
	  public void onBackPressed() {
		Intent intent=new Intent(getApplicationContext(),Meetings.class);
		startActivity(intent);
	  }
	
	/**
	 * Fetches the awaiting-confirmation meetings off the UI thread. It shows a blocking dialog
	 * first, then parses the rows into the activity's lists, then installs a new adapter. The
	 * Bundle carries only a "failed" flag from the background step to onPostExecute.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle>
	{
	    ProgressDialog dlg;
	    int propertycount=0;
	   
		private Context ctx;
		Bitmap userImage;
	  	String strRes,slottime,yourcomment,subject;
	    public MeetingTask(Context context){
	        ctx = context;
	    }
	    
	    @Override
	    protected void onPreExecute() {
	    	// The dialog cannot be cancelled by the user, so the screen stays blocked until
	    	// onPostExecute dismisses it.
	    	dlg = new ProgressDialog(Awaitingconfo.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
	        dlg.show();
	    }
	    
	    /**
	     * Builds the request, calls the service, and refills every list from the response. Any
	     * exception, whether from the network, a cast, a number parse or a date parse, sets
	     * failed=true in the returned Bundle. Lists filled before the exception keep their partial
	     * contents.
	     */
	    protected Bundle doInBackground(final Void... args)
	    {
	    	Bundle b = new Bundle();
	        try
	        { 
	                SoapObject  request = new SoapObject(NAMESPACE, METHOD_NAME);
	                request.addProperty("status", "AwaitingConfirmation");
	                // userValues index 4 is sent as conferenceId and index 0 as personId.
	                // Integer.valueOf throws if either is not numeric, which makes the fetch fail.
	                request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
	                request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
	                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	                // Tells ksoap2 to encode the request the way .NET web services expect.
	                envelope.dotNet = true;
	                envelope.setOutputSoapObject(request);
	                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	  
	                androidHttpTransport.call(SOAP_ACTION, envelope);
	                Object result = envelope.getResponse();
					SoapObject response = (SoapObject) envelope.bodyIn;
					strRes = result.toString();
					
					
					// Clears every list before refilling it, so a repeated run does not append to
					// the rows of an earlier run.
					awaitids.clear();
					awaitinvitedbyid.clear();
					awaitinviteeid.clear();
					awaitinviteid.clear();
					awaitmeet.clear();
					awaitmeetinvitee.clear();
					awaitslot.clear();
					awaitstatus.clear();
					awaitusercomment.clear();
					awaitsubject.clear();
					awaitmeetlotandmeet.clear();
					awaitmeetingId.clear();
					awaitboothNumberId.clear();
					
					awaitisgroupmeeting.clear();
					awaitdate.clear();
					awaitmeetingCategory.clear();
					awaitmeetinglocation.clear();
					awaitPrefferedMeetingPoint.clear();
					
					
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
					
					
					// The result is taken apart by position: property 1 of the result holds a
					// NewDataSet element, and each child of that element is one table row.
					SoapObject returnObj = (SoapObject) response.getProperty("GetAllMeetingsByUser_v2Result");
					SoapObject resultSet =(SoapObject) returnObj.getProperty(1);
					
					SoapObject returnObj2 = (SoapObject) resultSet.getProperty("NewDataSet");
					
					for(int i = 0; i < (returnObj2.getPropertyCount()); i++) 
					{
						SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);

						// getPropertySafelyAsString gives "" when a row lacks the property, which
						// sends that row to the participant branch.
						String AWCnt = persondetails.getPropertySafelyAsString("AWCnt","");
						String CNFCnt = persondetails.getPropertySafelyAsString("CNFCnt","");

						// Rows with an awaiting count are meetings; all other rows are participant invitations
						if(!AWCnt.equals("") && Integer.parseInt(AWCnt)>0){
							String  meetingid = persondetails.getPropertySafelyAsString("MeetingId","");
							String  ConferenceId = persondetails.getPropertySafelyAsString("ConferenceId","");
	
							String  OrganizerId = persondetails.getPropertySafelyAsString("OrganizerId","");
	
							String  BoothNumberId = persondetails.getPropertySafelyAsString("BoothNumberId","");
							String  MeetingDate = persondetails.getPropertySafelyAsString("MeetingDate","");
							String  SlotTime = persondetails.getPropertySafelyAsString("SlotTime","");
							
							String  Subject = persondetails.getPropertySafelyAsString("Subject","");
							String  Description = persondetails.getPropertySafelyAsString("Description","");
							String  IsGroupMeeting = persondetails.getPropertySafelyAsString("IsGroupMeeting","");
	
							String  OrganizerName = persondetails.getPropertySafelyAsString("OrganizerName","");
							String  BoothNumber = persondetails.getPropertySafelyAsString("BoothNumber","");
							String  Location = persondetails.getPropertySafelyAsString("Location","");
							String  OrganizerCompany = persondetails.getPropertySafelyAsString("OrganizerCompany","");
	
							String  category = persondetails.getPropertySafelyAsString("MeetingCategory","");
							String  prefferedMeetingPoint= persondetails.getPropertySafelyAsString("PreferredMeetingPoint","");
							DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
						    // Keeps only the part before 'T' of a "yyyy-MM-ddTHH:mm:ss" value and
						    // rewrites it as MM-dd-yyyy. A MeetingDate without 'T' makes indexOf
						    // return -1 and substring throw.
						    Date date = form.parse(MeetingDate.substring(0,MeetingDate.indexOf('T')).toString());
						    SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
						    String MeetingDate1 = sdfDestination.format(date);
							
						    // The date comes first and the slot second, so the adapter's split on
						    // a space recovers the date even when SlotTime is empty.
						    awaitmeetlotandmeet.add(MeetingDate1.toString()+" "+SlotTime);
							awaitinviteid.add(OrganizerName);
							
							// "anyType{}" is the text ksoap2 produces for an element with no
							// content; it is stored as "" so the UI shows a blank.
							if(!Subject.trim().equals("anyType{}")){
							awaitsubject.add(Subject);
							}
							else{
								awaitsubject.add("");
							}
							awaitinvitedbyid.add(OrganizerId);
							awaitmeet.add(SlotTime);
							awaitmeetingId.add(meetingid);
							awaitslot.add(MeetingDate1);
							if(!Description.trim().equals("anyType{}")){
							awaitusercomment.add(Description);
							}
							else{
								awaitusercomment.add("");
							}
							awaitboothNumberId.add(BoothNumberId);
							
							awaitisgroupmeeting.add(Boolean.valueOf(IsGroupMeeting));
							awaitdate.add(MeetingDate);
							awaitmeetingCategory.add(category);
							awaitmeetinglocation.add(Location);
							
							// Uses contains rather than equals, so any value with "anyType" in it
							// is blanked.
							if(!prefferedMeetingPoint.trim().contains("anyType")){
							awaitPrefferedMeetingPoint.add(prefferedMeetingPoint);
							}
							else{
								awaitPrefferedMeetingPoint.add("");
							}
						}
					
						else {
							
							
	
							// Each invitation row adds exactly one entry to every participant
							// list, keeping those lists index-aligned.
							String  MeetingInvitationId = persondetails.getPropertySafelyAsString("MeetingInvitationId","");
	
							String  MeetingId = persondetails.getPropertySafelyAsString("MeetingId","");
	
							String  ParticipantId = persondetails.getPropertySafelyAsString("ParticipantId","");
	
							String  RequestMoment = persondetails.getPropertySafelyAsString("RequestMoment","");
							String  ResponseMoment = persondetails.getPropertySafelyAsString("ResponseMoment","");
	
							String  Status = persondetails.getPropertySafelyAsString("Status","");
							String  TokenId = persondetails.getPropertySafelyAsString("TokenId","");
	
							String  IsTokenActive = persondetails.getPropertySafelyAsString("IsTokenActive","");
							String  ParticipantName = persondetails.getPropertySafelyAsString("ParticipantName","");
							String  OrganizerId = persondetails.getPropertySafelyAsString("OrganizerId","");
	
							String  CompanyName = persondetails.getPropertySafelyAsString("CompanyName","");
							String  Email = persondetails.getPropertySafelyAsString("Email","");
							
	
							awaitstatus.add(Status);
	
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
				}catch(Exception e)
	        {
	    	// Read by onPostExecute; when the flag is absent, getBoolean defaults to false.
	    	b.putBoolean("failed", true);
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
	        	lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
	        	
	        	if(b.getBoolean("failed"))
	        		Toast.makeText(Awaitingconfo.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
	        	else if(awaitinviteid.size()==0){
						final AlertDialog.Builder builder = new AlertDialog.Builder(Awaitingconfo.this);
						builder.setMessage("No Meetings Found.");
						builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
		
						builder.show();
					}

	        }
	        catch(Exception e)
	        { 
	          Toast.makeText(Awaitingconfo.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
	        }
	    }
	}
	
	/**
	 * Gathers the participants of the meeting at position into four lists, in response order, and
	 * stores them in ViewParticipants' static fields. When the meeting has no participants, the
	 * fields are set to empty lists rather than left unchanged.
	 */
	void AssignViewParticipates(int position) {

		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> company = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> participantIds = new ArrayList<String>();

		if (mMeetingId2.contains(awaitmeetingId.get(position))) {
			// indexOf gives the first row with this meeting id. The loop then tests every later
			// row, so rows of one meeting need not be adjacent.
			int index = mMeetingId2.indexOf(awaitmeetingId.get(position));

			for (int i = index; i < mMeetingId2.size(); i++) {

				if (mMeetingId2.get(i).equals(awaitmeetingId.get(position))) {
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
		ViewParticipants.cmgfromRequested = false;
	}
	
	/**
	 * Renders one row per meeting. Date-header flags are computed once in the constructor, so an
	 * adapter must be created only after the lists are filled; onPostExecute does this by building
	 * a new one each time.
	 */
	public class MeetingViewadapter extends BaseAdapter {

		private LayoutInflater mInflater;
		ViewHolder holder;
		
		/**
		 * Built afresh on each row tap as "name , name , " and trimmed when passed to
		 * Meetingdetails.
		 */
		String invitees="";
		String separatorValue="";
		/**
		 * One flag per meeting row, aligned with the meeting lists.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();
		
		public MeetingViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			
			// 1 marks the first row of a new day, which shows a date header
			for(int i=0;i<awaitmeetlotandmeet.size();i++){
				
				// Compares each row's date with the previous row's date. Keys "A 10:00", "A
				// 11:00", "B 09:00" give flags 1, 0, 1. Rows are not sorted here, so a date that
				// comes back later in the list gets a second header.
				if(separatorValue.equals(awaitmeetlotandmeet.get(i).toString().trim().split(" ")[0])){
					
					separatorValue=awaitmeetlotandmeet.get(i).toString().trim().split(" ")[0];
					mSeparator.add(new Integer(0));
				
				}else {
					
					separatorValue=awaitmeetlotandmeet.get(i).toString().trim().split(" ")[0];
					mSeparator.add(new Integer(1));
					
				}
			}
			
		}

		public int getCount() {
			// Every per-meeting list is indexed by the positions counted here, so all of them must
			// have at least this many entries.
			return awaitinviteid.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		/**
		 * Inflates a row only when no recycled view is available, keeping its child views in a
		 * ViewHolder. Fixed labels and hidden views are set once at inflation and survive
		 * recycling; everything that varies by row is set on every call.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.meetinglist, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.meetingsactual);
				holder.avail = (TextView) convertView.findViewById(R.id.meetingsavailable);
				// These labels never change from row to row, so they are set only when the row is
				// inflated.
				holder.avail.setText("Participant(s)");
				holder.invitee = (TextView) convertView.findViewById(R.id.invitee);
				holder.invitee.setText("Hosted By");
				holder.time = (TextView) convertView.findViewById(R.id.inviteename);
				holder.subject = (TextView) convertView.findViewById(R.id.timeslot);
				holder.subject.setText("Location");
				holder.subject.setVisibility(View.GONE);
				holder.ntg1 = (TextView) convertView.findViewById(R.id.ntg2);
				holder.ntg1.setVisibility(View.GONE);
				holder.status = (TextView) convertView.findViewById(R.id.timeslotactual);
				holder.status.setVisibility(View.GONE);
				holder.subject_main = (TextView) convertView.findViewById(R.id.subject);
				holder.meetingTime = (TextView) convertView.findViewById(R.id.time);
				holder.separator = (TextView) convertView.findViewById(R.id.separator);
				holder.ntg = (TextView) convertView.findViewById(R.id.ntg1);
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {

				// The separator is made either visible or gone on every call, so a recycled view
				// never keeps the previous row's header.
				if(Integer.parseInt(mSeparator.get(position).toString()) == 0){
					holder.separator.setVisibility(View.GONE);
				}
				else {
					
					// A blank or "anyType{}" key gets an "Others" header instead of a date.
					if(awaitmeetlotandmeet.get(position).toString().trim().equals("") || awaitmeetlotandmeet.get(position).toString().trim().equals("anyType{}") ){
						holder.separator.setText("Others");
					}
					else{
					// Parses the stored MM-dd-yyyy date back and shows it as "MMM dd yyyy", so the
					// month number becomes its short month name.
					DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
				    Date date = form.parse(awaitmeetlotandmeet.get(position).toString().trim().split(" ")[0]);
				    SimpleDateFormat sdfDestination = new SimpleDateFormat("MMM dd yyyy");
				    String MeetingDate1 = sdfDestination.format(date);
					holder.separator.setText(MeetingDate1);
					}
					holder.separator.setVisibility(View.VISIBLE);
				
				}
				
				
				holder.time.setText(awaitinviteid.get(position));
				// Tapping the host name loads that organizer's details with GetPersonDetailsTask,
				// using the organizer id stored at the same position.
				holder.time.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						fknameid = awaitinvitedbyid.get(position);
						PeopleDescription.removePros = false;
						PeopleDescription.fknameid = awaitinvitedbyid.get(position);
						
						new GetPersonDetailsTask(Awaitingconfo.this,awaitinvitedbyid.get(position), 6).execute();
					}
				});
				
				if(!awaitsubject.get(position).equals("anyType{}")){
					holder.subject_main.setText(awaitsubject.get(position));
					}
					else{
						holder.subject_main.setText("");
					}
					holder.meetingTime.setText(awaitmeet.get(position));
				String participantsStringforone2one = "";
				String participantsStringforgroup = "";
				
				// Builds two texts in one scan: names only, and names each followed by a status,
				// where "AwaitingConfirmation" is shown as "Awaiting Confirmation".
				if (mMeetingId2.contains(awaitmeetingId.get(position))) {
					
					int index = mMeetingId2.indexOf(awaitmeetingId.get(position));
					
					for (int i = index; i < mMeetingId2.size(); i++) {
						
						if (mMeetingId2.get(i).equals(awaitmeetingId.get(position))) {	
							participantsStringforone2one += mParticipantName2.get(i).toString() + ", ";
							participantsStringforgroup += mParticipantName2.get(i).toString()+" ("+(mStatus2.get(i).equals("AwaitingConfirmation") ? "Awaiting Confirmation":mStatus2.get(i))+"), ";
						}
					}
				}
				
				// Several participants: list each with their status
				if(participantsStringforone2one.length()==0){
					holder.text.setText("");
				}
				else if(participantsStringforone2one.substring(0,participantsStringforone2one.trim().length()-1).contains(",")){
	    			holder.text.setText(participantsStringforgroup.substring(0,participantsStringforgroup.trim().length() - 1));
	    		}
				else{
					holder.text.setText(participantsStringforone2one.substring(0,participantsStringforone2one.trim().length() - 1));
				}
				
				// The click handler recomputes the participant data at tap time from the current
				// lists, then publishes everything through Meetingdetails' static fields before
				// starting it.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Set when any participant of this meeting has status "Confirmed".
						boolean anyOneConfirmed=false;
						
						invitees = "";
						partciCount = 0;
						String meetingInvitationId = "";
						
						if (mMeetingId2.contains(awaitmeetingId.get(position))) {
							int index = mMeetingId2.indexOf(awaitmeetingId.get(position));
							
							for (int i = index; i < mMeetingId2.size(); i++) {
								
								if (mMeetingId2.get(i).equals(awaitmeetingId.get(position))) {	
									invitees += mParticipantName2.get(i).toString() + " , ";
									partciCount += 1;
									
									if(mStatus2.get(i).equals("Confirmed"))
										anyOneConfirmed = true;
								}
								}
						}

						// When the user is the organizer, the invitation id is "0". parseInt runs
						// inside the click handler, outside getView's try block.
						if (Integer.parseInt(awaitinvitedbyid.get(position)) == (Integer.valueOf(AlriraMain.userValues.get(0)))) { 
							Meetingdetails.isCancelledByOrganizer = true;
							meetingInvitationId = "0";
						} else if (mMeetingId2.contains(awaitmeetingId.get(position))) {
							int index = mMeetingId2.indexOf(awaitmeetingId.get(position));
							
							
							for (int i = index; i < mMeetingId2.size(); i++) {

								if (mMeetingId2.get(i).equals(awaitmeetingId.get(position))
										&& mParticipantId2.get(i).equals(AlriraMain.userValues.get(0))) {
									Meetingdetails.isCancelledByOrganizer = false;
									meetingInvitationId = mMeetingInvitationId2.get(i);
								}
							}
						}
						
						
						// Runs before the activity starts, so the ViewParticipants fields describe
						// this meeting.
						AssignViewParticipates(position);
						Meetingdetails.cmgfrom = 1;
						Meetingdetails.date = awaitdate.get(position);
						// Character 44 is ','. Each name was added with " , ", so this cuts at the
						// last comma and drops the space before it: "A , B , " has its last comma
						// at index 6 and becomes "A , B". With no participants it is left empty.
						Meetingdetails.invite = invitees.length()==0 ? "" : invitees.substring(0,invitees.lastIndexOf(44) - 1);
						Meetingdetails.participatesCount = partciCount;
						Meetingdetails.invited = awaitinviteid.get(position);
						Meetingdetails.meetingsubject = awaitsubject.get(position);
						Meetingdetails.meetingtime = awaitmeet.get(position);
						Meetingdetails.ucomment = awaitusercomment.get(position);
						
						Meetingdetails.meetingid = awaitmeetingId.get(position);
						Meetingdetails.invitedbyid = awaitinvitedbyid.get(position);
						Meetingdetails.boothnumberid = awaitboothNumberId.get(position);
						
						// Unboxes the flag parsed with Boolean.valueOf in the background step.
						Meetingdetails.isgroupmeeting= awaitisgroupmeeting.get(position).booleanValue();
						Meetingdetails.anyOneConfirmed= anyOneConfirmed;
						Meetingdetails.meetingInvitationId = meetingInvitationId;
						
						Meetingdetails.category = awaitmeetingCategory.get(position);
						Meetingdetails.locationDetails = awaitmeetinglocation.get(position);
						Meetingdetails.prefferedMeetingPoint = awaitPrefferedMeetingPoint.get(position);
						
						Intent intent = new Intent(getApplicationContext(),Meetingdetails.class);
						startActivity(intent);
					}
				});
				

			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Caches the row's child views so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView text,invitee,avail,time,subject,status,subject_main,meetingTime,separator,ntg1,ntg;
			ImageView icon;
		}

	}
}
