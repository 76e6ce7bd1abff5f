/*
 * Runs a screen where the user picks a meeting date, a time slot, an optional duration and a
 * meeting type, types a subject and description, and sends a group or one-to-one meeting request
 * through SOAP calls. onCreate starts the date lookup. Picking a date starts either the duration
 * lookup, which then chains into the slot lookup, or the slot lookup alone. Picking a slot starts
 * the type lookup, and the invite button validates the form and the event window before starting
 * one of the two send tasks. Each task shows a blocking progress dialog, fills this activity's
 * lists on a worker thread, and binds them to spinners on the UI thread. Static fields carry the
 * invitee selection and the meeting-kind flags to and from QuickMeetingSetUp, which most exits
 * reopen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SendQuickMeeting extends Activity{
	
	/**
	 * MeetingsAvailableTask uses these four together. The result element it reads back,
	 * GetMeetingDatesResult, is the method name with "Result" appended.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.meetings-portal.example/Services/MeetingService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetMeetingDates";
	private static final String METHOD_NAME = "GetMeetingDates";
	/**
	 * The four lookup tasks write the text form of their responses here from worker threads. The
	 * two send tasks declare their own field with this name, which shadows this one inside them.
	 */
	String strRes;
	
	/**
	 * Holds dates as MM-dd-yyyy strings, filled by MeetingsAvailableTask. The list itself becomes
	 * the date spinner's adapter data, and MeetingsTimeTask and MeetingsTypeTask parse the
	 * selected entry back with that same pattern.
	 */
	ArrayList<String> mAvailabledates = new ArrayList<String>();
	/**
	 * Holds raw slot strings from MeetingsTimeTask, each expected as "<start> - <end>". Each time
	 * is hours, a colon, two-digit minutes and an AM/PM suffix, for example "9:00AM - 9:30AM". The
	 * duration listener's substring and indexOf parsing depends on exactly that shape.
	 */
	ArrayList<String> mAvailabletimes = new ArrayList<String>();
	ArrayList<String> mAvailableduration = new ArrayList<String>();
	/**
	 * Parallel to mAvailableIds: the type name at index i belongs to the id at the same index,
	 * both split from one "name^id" entry. The send tasks map a chosen name to its id through
	 * indexOf on this list.
	 */
	ArrayList<String> mAvailabletypes = new ArrayList<String>();
	ArrayList<String> mAvailableroomtypes = new ArrayList<String>();
	ArrayList<String> mAvailableIds = new ArrayList<String>();
	
	static String InviteId;
	static String Invitename;
	/**
	 * These lists are static, so they outlive this activity instance. The cancel button empties
	 * them together with the rest of the selection state.
	 */
	static ArrayList<String> mNames = new ArrayList<String>();
	static ArrayList<String> mPersonId = new ArrayList<String>();
	static ArrayList<String> mCompanyNames = new ArrayList<String>();
	static String companyID;
	Spinner meetingsavailable;
	Spinner timeslotavailable;
	Spinner typeavailable;
	Spinner durationavailable;
	EditText description,subject;
	static String requestfrom="",meetingrequestallowed="",canreceiverequest="",requestcount="",receivedcount="",confirmedcount="";
	Button InviteMeeting,cancel;
	/**
	 * Each holds the item object of its spinner, a String, and stays null until that spinner first
	 * reports a selection. The invite button and the background tasks compare them against
	 * placeholder strings such as "Select" or call toString on them.
	 */
	Object selected_date,selected_time,selected_meetingType,selected_duration;
	/**
	 * The same map object is handed to QuickMeetingSetUp.mSelected on every return to that screen.
	 * Clearing it here after a successful send therefore also empties what that screen sees.
	 */
	static HashMap Selected_people = new HashMap<String, String>();
	/**
	 * Sent as-is as participantIds by both send tasks, and reset to an empty string after a send
	 * or a cancel.
	 */
	static String people;
	TextView inviteename,suggestLocText,typeactual;
	EditText suggestLocation;
	/**
	 * The invite button runs MeetingsRequestTask when groupmeeting is true, otherwise
	 * One2OneRequestTask when one2onemeeting is true. If neither flag is true, a valid form sends
	 * nothing.
	 */
	static boolean one2onemeeting=false,groupmeeting;
	//-----------For getting available time slots
	private static final String NAMESPACE2 = "http://tempuri.org/";
	/**
	 * MeetingsTimeTask uses this group to fetch the free slots of the current user on a chosen
	 * date.
	 */
	private static final String URL2 = "https://www.meetings-portal.example/Services/GroupMeetingService.asmx?wsdl";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetAvailableSlotsForPerson";
	private static final String METHOD_NAME2 = "GetAvailableSlotsForPerson";
	
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String URL4 = "https://www.meetings-portal.example/Services/GroupMeetingService.asmx?wsdl";
	/**
	 * One2OneRequestTask uses this group.
	 */
	private static final String SOAP_ACTION4 = "http://tempuri.org/SendNewBulkOnetoOneMeetingRequest";
	private static final String METHOD_NAME4 = "SendNewBulkOnetoOneMeetingRequest";
	
	private static final String NAMESPACE5 = "http://tempuri.org/";
	private static final String URL5 = "https://www.meetings-portal.example/Services/GroupMeetingService.asmx?wsdl";
	/**
	 * MeetingsRequestTask uses this group for group meetings.
	 */
	private static final String SOAP_ACTION5 = "http://tempuri.org/SendNewMeetingRequest";
	private static final String METHOD_NAME5 = "SendNewMeetingRequest";
	
	private static final String NAMESPACE6 = "http://tempuri.org/";
	private static final String URL6 = "https://www.meetings-portal.example/Services/GroupMeetingService.asmx?wsdl";
	/**
	 * MeetingsDurationTask uses this group when custom durations are enabled.
	 */
	private static final String SOAP_ACTION6 = "http://tempuri.org/GetConferenceCustomMeetingDurations";
	private static final String METHOD_NAME6 = "GetConferenceCustomMeetingDurations";

	private static final String NAMESPACE7 = "http://tempuri.org/";
	private static final String URL7 = "https://www.meetings-portal.example/Services/GroupMeetingService.asmx?wsdl";
	/**
	 * MeetingsTypeTask uses this group, with the chosen date and slot.
	 */
	private static final String SOAP_ACTION7 = "http://tempuri.org/GetMeetingType_v2";
	private static final String METHOD_NAME7 = "GetMeetingType_v2";
	/**
	 * Both start as "", so the first real date always differs. The date listener then stores each
	 * handled date here, so a repeated report of the same date, for example when the spinner fires
	 * again after an adapter change, does not restart the lookups.
	 */
	Object previousdate="",previoustime="";//To check already if the items are being selected then avoid the spinner selection
	/**
	 * Set outside this class. The label reads "1 person selected>>" only for exactly 1 and uses
	 * "people" for every other value, including 0.
	 */
	static int count;
	private TextView suggestDurationColon;
	/**
	 * Set by the type listener when "Suggest Location" is chosen. While it is true, the invite
	 * button requires a non-blank suggested location.
	 */
	static boolean isSuggestLocation = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws, so the order of
		// these three calls matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.sendquickmeeting);
		try{
 
			// AsyncTask.execute runs onPreExecute on this thread at once, but onPostExecute runs
			// only after onCreate returns. So meetingsavailable, assigned below, is already set
			// when the task binds its adapter.
			new MeetingsAvailableTask(getApplicationContext()).execute();
			inviteename = (TextView)findViewById(R.id.inviteename);
			
			if(count == 1)
			{
				inviteename.setText(count+" person selected>>");
			}
			else
			{
				inviteename.setText(count+" people selected>>");
			}
			inviteename.setTextColor(getResources().getColor(R.color.blue));
			meetingsavailable = (Spinner)findViewById(R.id.meetingsactual);
			timeslotavailable = (Spinner)findViewById(R.id.timeslotactual);
			typeavailable = (Spinner)findViewById(R.id.meetingtypeactual);
			durationavailable = (Spinner)findViewById(R.id.durationslotactual);
			suggestLocText=  (TextView)findViewById(R.id.suggestlocationtext);
			
			suggestLocation= (EditText)findViewById(R.id.suggestlocationfield);
			typeactual = (TextView)findViewById(R.id.meetingtypeactualtext);
			ImageView backButton=(ImageView)findViewById(R.id.backButton);
			// Returns to QuickMeetingSetUp with the current selection and flags and cmgfrm
			// "meetings". It starts a new instance of that screen and does not finish this one.
			backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					QuickMeetingSetUp.mSelected = Selected_people;
					QuickMeetingSetUp.one2onemeeting=one2onemeeting;
					QuickMeetingSetUp.groupmeeting=groupmeeting;
					QuickMeetingSetUp.cmgfrm="meetings";
					Intent intent = new Intent( getApplicationContext(), QuickMeetingSetUp.class );
					
					startActivity(intent);
				}
			});
				subject = (EditText)findViewById(R.id.subject);
				subject.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				description = (EditText)findViewById(R.id.description);
				description.setImeOptions(EditorInfo.IME_ACTION_DONE);
				// Blocks the parent container from taking the gesture while the finger is down, so
				// the multi-line field can scroll its own text. The block is lifted on ACTION_UP,
				// and returning false lets the EditText still handle the event normally.
				description.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (view.getId() ==R.id.description) {
							view.getParent().requestDisallowInterceptTouchEvent(true);
							switch (event.getAction() & MotionEvent.ACTION_MASK){
							case MotionEvent.ACTION_UP:
								view.getParent().requestDisallowInterceptTouchEvent(false);
								break;
							}
						}
						return false;
					}
				});

				// Same touch handling as the description field, applied to the subject field.
				subject.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (view.getId() ==R.id.subject) {
							view.getParent().requestDisallowInterceptTouchEvent(true);
							switch (event.getAction() & MotionEvent.ACTION_MASK){
							case MotionEvent.ACTION_UP:
								view.getParent().requestDisallowInterceptTouchEvent(false);
								break;
							}
						}
						return false;
					}
				});
				TextView durationText = (TextView) findViewById(R.id.duration);
				// Boolean.valueOf returns true only for "true", ignoring case, so any other
				// non-null value hides the duration row. When the value is null neither branch
				// runs here and the row stays visible, while the date listener then takes its
				// direct time-slot path.
				if(AlriraMain.userValues.get(33)!=null && !Boolean.valueOf(AlriraMain.userValues.get(33))){
					//This is  based on canusecustomduration field.
					// true  means we pick the duration which the user wants
					// false  means get the time slots for the conference duration directly.
					
					durationavailable.setVisibility(View.GONE);
					durationText.setVisibility(View.GONE);                    
					// Only on displays at least 600 by 800 pixels is a separate colon view looked
					// up. The null check covers a layout in which that id is absent.
					if(this.getWindowManager().getDefaultDisplay().getWidth()>=600 && this.getWindowManager().getDefaultDisplay().getHeight()>=800){
						if(findViewById(R.id.durationColon) != null){
							TextView durationColon =	(TextView) findViewById(R.id.durationColon);
							durationColon.setVisibility(View.GONE);
							
							
						}					
					}
				}
				
				
				
				// Opens QuickMeetingSetUp for a result with request code 1 and cmgfrm
				// "sendquickmeeting", so onActivityResult can refresh the count label when that
				// screen returns RESULT_OK.
				inviteename.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {				
						QuickMeetingSetUp.mSelected = Selected_people;
						QuickMeetingSetUp.one2onemeeting=one2onemeeting;
						QuickMeetingSetUp.groupmeeting=groupmeeting;
						QuickMeetingSetUp.cmgfrm="sendquickmeeting";
						Intent intent = new Intent( getApplicationContext(), QuickMeetingSetUp.class );
						startActivityForResult(intent,1);					
					}
					
			});
			cancel = (Button)findViewById(R.id.cancel);
			// Hides the keyboard, then wipes the static invitee lists, this screen's spinner data,
			// the shared map, people and both meeting flags, here and in QuickMeetingSetUp. Only
			// after that does it open the setup screen, without finishing this one.
			cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(subject.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(description.getWindowToken(), 0);
					mNames.clear();
					mPersonId.clear();
					mCompanyNames.clear();
					mAvailabledates.clear();
					mAvailableduration.clear();
					mAvailabletimes.clear();
					mAvailabletypes.clear();
					mAvailableroomtypes.clear();
					mAvailableIds.clear();
					mAvailableIds.clear();
					mAvailableroomtypes.clear();
					one2onemeeting=false;
					groupmeeting=false;
					QuickMeetingSetUp.cmgfrm="meetings";
					Selected_people.clear();
					people="";
					QuickMeetingSetUp.one2onemeeting=false;
					QuickMeetingSetUp.groupmeeting=false;
					suggestLocation.setText("");
					Intent intent = new Intent( getApplicationContext(), QuickMeetingSetUp.class );
					startActivity(intent);
				}
			});
			// Runs for user picks and for the spinner's own report of its first item after an
			// adapter is set, so the first date fetches slots without a tap.
			meetingsavailable.setOnItemSelectedListener(new  OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
					selected_date = parent.getItemAtPosition(position);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(subject.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(description.getWindowToken(), 0);
					// Skips the placeholder "Select Date" and any date already handled. The times
					// list is cleared before a lookup because MeetingsTimeTask only appends to it.
					if(!previousdate.equals(selected_date) && !selected_date.equals("Select Date")){
						
						mAvailabletimes.clear();
						previousdate = selected_date;
						// MeetingsDurationTask starts MeetingsTimeTask itself once durations
						// arrive, so slots are always fetched after the duration spinner has data.
						if(AlriraMain.userValues.get(33)!=null && Boolean.valueOf(AlriraMain.userValues.get(33))){
							//This is  based on canusecustomduration field.
							// true  means we pick the duration which the user wants
							// false  means get the time slots for the conference duration directly.
							new MeetingsDurationTask(getApplicationContext()).execute();
							
						}else{
							new MeetingsTimeTask(getApplicationContext()).execute();
						
						}
						
					}
					
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}
			});	
			
			
			
			
			
			// Does nothing until types are loaded. Only the exact text "Suggest Location" shows
			// the location field, its label and its colon view, and any other type hides all three
			// and clears the flag checked by the invite button.
			typeavailable.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent,View selectedItemView, int position, long id) {
					if(mAvailabletypes.size() > 0){
						selected_meetingType = parent.getItemAtPosition(position);
						if(selected_meetingType.equals("Suggest Location")){
							isSuggestLocation = true;
							suggestLocText.setVisibility(View.VISIBLE);
							suggestLocation.setVisibility(View.VISIBLE);
							
							suggestDurationColon = (TextView) findViewById(R.id.suggestLocationColon);
							suggestDurationColon.setVisibility(View.VISIBLE);
						}else{
							isSuggestLocation = false;
							suggestLocText.setVisibility(View.GONE);
							suggestLocation.setVisibility(View.GONE);
							
							suggestDurationColon = (TextView) findViewById(R.id.suggestLocationColon);
							suggestDurationColon.setVisibility(View.GONE);

						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
					
					
				}
			}); 
			
			
			// Any slot other than "Select" clears the type names, ids and room types, then fetches
			// the types valid for the selected date and this slot.
			timeslotavailable.setOnItemSelectedListener(new  OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
					selected_time = parent.getItemAtPosition(position);
					if(!selected_time.equals("Select") ){
						//------------------------------Meeting Types---------------------------
						
						mAvailabletypes.clear();
						mAvailableIds.clear();
						mAvailableroomtypes.clear();
						new MeetingsTypeTask(getApplicationContext()).execute();
					}
					
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}
			});	
			
			
			// Rebuilds the slot spinner from the raw free slots as back-to-back candidates of the
			// chosen length, dropping any candidate that touches a gap between free slots.
			// MeetingsTimeTask also calls this directly after loading slots. Any parse failure is
			// caught below and leaves the spinner as it was.
			durationavailable.setOnItemSelectedListener(new  OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
					try{
						// mAvailabletimes_removed collects the gaps between free slots, and
						// mAvailabletimes_temp collects the candidates that become the new spinner
						// data.
						ArrayList<String> mAvailabletimes_removed = new ArrayList<String>();
						ArrayList<String> mAvailabletimes_temp = new ArrayList<String>();
						selected_duration = parent.getItemAtPosition(position);
						// When this check fails, for example with a single slot, only the final
						// binding below runs, and it gives the spinner the still-empty candidate
						// list.
						if(!selected_date.equals("Select") && mAvailabletimes.size()>1){
							
							// The start keeps the space before '-', and the end begins two
							// characters after '-', skipping the "- " separator.
							String startTime = mAvailabletimes.get(0).toString().substring(0,mAvailabletimes.get(0).toString().indexOf('-')); 
							String startTime_end = mAvailabletimes.get(0).toString().substring(mAvailabletimes.get(0).toString().indexOf('-')+2,mAvailabletimes.get(0).toString().length());
							
							String EndTime = mAvailabletimes.get(mAvailabletimes.size()-1).toString().substring(0, mAvailabletimes.get(mAvailabletimes.size()-1).toString().indexOf('-'));
							String endTime = mAvailabletimes.get(mAvailabletimes.size()-1).toString().substring(mAvailabletimes.get(mAvailabletimes.size()-1).toString().indexOf('-')+2,mAvailabletimes.get(mAvailabletimes.size()-1).toString().length());
							
							 // The time part ends two characters after the colon (hours and two
							 // minute digits) and the rest is the AM/PM suffix. For "9:00AM",
							 // time1 is "9:00" and time1AMorPm is "AM".
							 String time1 = startTime.substring(0, startTime.indexOf(':')+3);
							 String time2 = endTime.substring(0, endTime.indexOf(':')+3);
							 String time1AMorPm =  startTime.substring(startTime.indexOf(':')+3,startTime.length()).trim();
							 String time2AMorPm =  endTime.substring(endTime.indexOf(':')+3,endTime.length());
							 
		                     int time1format24 = 0,totalMinutes = 0;
		                     String amOrpm = time1AMorPm,finalStartTime = "";
		                     // Converts the hour to 24-hour form: PM hours other than 12 gain 12,
		                     // so 1 PM becomes 13, and 12 stays 12.
		                     if(time1AMorPm.equals("PM") && Integer.parseInt(time1.split(":")[0]) != 12){
		                    	 time1format24 = Integer.parseInt(time1.split(":")[0]) + 12;
		                     }else{
		                    	 time1format24 = Integer.parseInt(time1.split(":")[0]);
		                     }
		                     int time2format24 = 0;
		                     if(time2AMorPm.equals("PM") && Integer.parseInt(time2.split(":")[0]) != 12){
		                     
		                    	 time2format24 = Integer.parseInt(time2.split(":")[0]) + 12;
		                     }else{
		                    	 time2format24 = Integer.parseInt(time2.split(":")[0]);
		                     }
		                     String endTime_first_temp = "";
		                     
		                     // Collect the gaps between consecutive available slots
		                     for(int i=1;i<mAvailabletimes.size();i++){
		                    	 endTime_first_temp = mAvailabletimes.get(i).toString().substring(0, mAvailabletimes.get(i).toString().indexOf('-'));
		                    	 if(startTime_end.trim().equals(""+endTime_first_temp.trim())){
		                    		 startTime_end = mAvailabletimes.get(i).toString().substring(mAvailabletimes.get(i).toString().indexOf('-')+2,mAvailabletimes.get(i).toString().length());
		                    	 
		                    	 }else{
		                    		 mAvailabletimes_removed.add(startTime_end.trim()+" - "+endTime_first_temp.trim());
		                    		 startTime_end = mAvailabletimes.get(i).toString().substring(mAvailabletimes.get(i).toString().indexOf('-')+2,mAvailabletimes.get(i).toString().length());
		                    		 
		                    	 }
		                     }
		                     // The last free slot's end in minutes since midnight, for example
		                     // 11:30AM is 11*60+30 = 690. temptotalMinutesfinal starts at 0, so
		                     // the loop below always runs at least once.
		                     int temptotalMinutesfinal = 0,totalMinutesfinal = (time2format24 * 60 + Integer.parseInt(time2.split(":")[1]));
		                    
		                     // Each pass emits one candidate starting at time1 and computes, as
		                     // temptotalMinutesfinal, where the next candidate would end (start
		                     // plus twice the duration). The loop stops once that passes the last
		                     // free end.
		                     while(totalMinutesfinal >= temptotalMinutesfinal){
		                    	 String[] data = time1.split(":");
			                     String hours = data[0];
			                     String minutes = data[1];
			                     String firstTime = hours+":"+minutes; 
			                     // Once a start hour reaches 12, amOrpm becomes "PM" and stays PM
			                     // for the rest of the loop, since candidates only move later in
			                     // the day.
			                     if(Integer.parseInt(hours) >= 12){
			                    	 amOrpm = "PM";
			                     }
			                     finalStartTime = firstTime+amOrpm;
			                     
			                     if(amOrpm.equals("PM") && Integer.parseInt(hours) != 12){
			                    	 time1format24 = Integer.parseInt(hours) + 12;
			                     }else{
			                    	 time1format24 = Integer.parseInt(hours);
			                     }
			                     
			                     // The candidate end is start minutes plus the duration, so the
			                     // duration string must parse as whole minutes. Example: start
			                     // 9:00 with a duration of 30 gives 570, and temptotalMinutesfinal
			                     // is 540+60 = 600.
			                     totalMinutes = (Integer.parseInt(hours)*60+Integer.parseInt(minutes))+Integer.parseInt(selected_duration.toString());
			                     temptotalMinutesfinal = (time1format24 * 60 + Integer.parseInt(minutes)+Integer.parseInt(selected_duration.toString())*2);
			                     
			                     // Splits the end back into hours and minutes and returns to a
			                     // 12-hour clock with two-digit minutes. For example 570 becomes
			                     // "9:30", and 780 becomes hour 13, then "1:00" with PM. The end
			                     // becomes the next pass's start through time1.
			                     int hours1 = totalMinutes / 60; //since both are ints, you get an int
			                     int minutes1 = totalMinutes % 60;
			                     String finalEndTime = "";
			                     if(hours1 >= 12){
			                    	 amOrpm = "PM";
			                     }
			                     if(hours1>=13){
			                    	 hours1 = hours1-12;
			                     }if(minutes1==0){
			                    	 time1=hours1+":00";  
			                     }else if(String.valueOf(minutes1).length()==1){
			                    	 
			                    	 time1=hours1+":0"+String.valueOf(minutes1);  
			                     }
			                     else{
			                    	 
			                    	 time1=hours1+":"+minutes1;  
			                     }
			                     
			                     finalEndTime = time1+amOrpm;
			                     // When the candidate end falls in the same hour as the last free
			                     // end but at later minutes, it would overrun the free time. The
			                     // candidates gathered so far are bound and the method returns at
			                     // once.
			                     if(time1format24==time2format24){
			                    	 if(Integer.parseInt(time1.split(":")[0])==Integer.parseInt(time2.split(":")[0])){
			                    		 if(Integer.parseInt(time1.split(":")[1])>Integer.parseInt(time2.split(":")[1])){
			                    			 ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SendQuickMeeting.this, R.layout.spinnerlayout,mAvailabletimes_temp);
			                    			 spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			                    			 timeslotavailable.setAdapter(spinnerArrayAdapter);
			                    			 return;
			                    		 }
			                    	 }
			                     }
			                     // Converts the candidate start to minutes since midnight: AM
			                     // values and 12 PM are taken as written, other PM values add 720.
			                     // For example "1:30PM" gives 90+720 = 810.
			                     String start_time_temporary = finalStartTime.substring(0, finalStartTime.indexOf(':')+3);
				                 String day = finalStartTime.substring(finalStartTime.indexOf(':')+3,finalStartTime.length());
				                 String[] start_data_temporary = start_time_temporary.split(":");
				                 String start_hours_temporary = start_data_temporary[0];
				                 String start_minutes_temporary = start_data_temporary[1];
				                 
				                 int start_totalMinutes_temporary = 0;
				    			 if (day.trim().equals("AM") || (day.trim().equals("PM") && Integer.parseInt(start_hours_temporary) == 12)) {
				    					start_totalMinutes_temporary = Integer.parseInt(start_hours_temporary)
				    							* 60 + Integer.parseInt(start_minutes_temporary);
				    			} else {
				    					start_totalMinutes_temporary = Integer.parseInt(start_hours_temporary)
				    							* 60 + Integer.parseInt(start_minutes_temporary)+720;
				    			}
				                 
				    			
			                     String end_time_temporary = finalEndTime.substring(0, finalEndTime.indexOf(':')+3);
								 day = finalEndTime.substring(finalEndTime.indexOf(':')+3,finalEndTime.length());
							 	 String[] end_data_temporary = end_time_temporary.split(":");
								 String end_hours_temporary = end_data_temporary[0];
						         String end_minutes_temporary = end_data_temporary[1];
			                    	 
						         // ADDED TIMESLOTS BASED ON SELECTING DURATION
			                    	 mAvailabletimes_temp.add(finalStartTime+" - "+finalEndTime);
			                  
			                    	 int end_totalMinutes_temporary = 0;
			    					 if (day.trim().equals("AM") || (day.trim().equals("PM") && Integer.parseInt(end_hours_temporary) == 12)) {
			    						 end_totalMinutes_temporary = Integer.parseInt(end_hours_temporary)
			    								* 60 + Integer.parseInt(end_minutes_temporary);
			    					 } else {
			    						 end_totalMinutes_temporary = Integer.parseInt(end_hours_temporary)
			    								* 60 + 720+ Integer.parseInt(end_minutes_temporary);
			    					 } 
			    					  // REMOVED TIMESLOTS BASED ON SELECTING DURATION
			                    	 for (int i = 0; i < mAvailabletimes_removed.size(); i++) {
			                    		
			                    		
			                    		 String EndTime_temporary1 =  mAvailabletimes_removed.get(i).toString().substring(0, mAvailabletimes_removed.get(i).toString().indexOf('-'));
			                    		 String time_temporary1 = EndTime_temporary1.substring(0, EndTime_temporary1.indexOf(':')+3);
			                    		 String day1 = EndTime_temporary1.substring(EndTime_temporary1.indexOf(':')+3,EndTime_temporary1.length());
			                    		 String[] data_temporary1 = time_temporary1.split(":");
			                    		 String hours_temporary1 = data_temporary1[0];
			                    		 String minutes_temporary1 = data_temporary1[1];
			                    		 
			                    		 
			                    		
										int totalMinutes_temporary1 = 0;

										if (day1.trim().equals("AM")
												|| (day.trim().equals("PM") 
														&& Integer.parseInt(hours_temporary1) == 12)) {
											totalMinutes_temporary1 = Integer.parseInt(hours_temporary1) * 60
													+ Integer.parseInt(minutes_temporary1);
										} else {
											totalMinutes_temporary1 = Integer.parseInt(hours_temporary1) * 60
													+ 720 + Integer.parseInt(minutes_temporary1);
										}
			                    		 
			                    		 String EndTime_temporary2 =  mAvailabletimes_removed.get(i).toString().substring(mAvailabletimes_removed.get(i).toString().indexOf('-')+2,mAvailabletimes_removed.get(i).toString().length());
			                    		 String time_temporary2 = EndTime_temporary2.substring(0, EndTime_temporary2.indexOf(':')+3);
			                    		 String day2 = EndTime_temporary2.substring(EndTime_temporary2.indexOf(':')+3,EndTime_temporary2.length());
			                    		 String[] data_temporary2 = time_temporary2.split(":");
			                    		 String hours_temporary2 = data_temporary2[0];
			                    		 String minutes_temporary2 = data_temporary2[1];
			                    		 
			                    	
										int totalMinutes_temporary2 = 0;

										if (day2.trim().equals("AM")
												|| (day.trim().equals("PM") && Integer.parseInt(hours_temporary2) == 12)) {
											totalMinutes_temporary2 = Integer.parseInt(hours_temporary2) * 60
													+ Integer.parseInt(minutes_temporary2);
										} else {
											totalMinutes_temporary2 = Integer.parseInt(hours_temporary2) * 60
													+ 720 + Integer.parseInt(minutes_temporary2);
										}
									     
									     if( (totalMinutes_temporary1 >= start_totalMinutes_temporary && totalMinutes_temporary1 < end_totalMinutes_temporary) || (totalMinutes_temporary2 > start_totalMinutes_temporary && totalMinutes_temporary2 <= end_totalMinutes_temporary)){
				                    		 
			                    			 mAvailabletimes_temp.remove(finalStartTime.trim()+" - "+finalEndTime.trim());
			                    			 
			                    		 }else if(totalMinutes_temporary1 < start_totalMinutes_temporary && totalMinutes_temporary2 > end_totalMinutes_temporary){
			                    			 mAvailabletimes_temp.remove(finalStartTime.trim()+" - "+finalEndTime.trim());
			                    		
			                    		 }
			                    	 }

			                    	
					                // Rebinds after every pass, which makes the spinner report its
					                // first item and so starts the type lookup for that slot.
					                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SendQuickMeeting.this, R.layout.spinnerlayout,mAvailabletimes_temp);
					                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									timeslotavailable.setAdapter(spinnerArrayAdapter);

			                     }
			                     
			                     ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SendQuickMeeting.this, R.layout.spinnerlayout,mAvailabletimes_temp);
				                 spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								timeslotavailable.setAdapter(spinnerArrayAdapter);
							}
		                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SendQuickMeeting.this, R.layout.spinnerlayout,mAvailabletimes_temp);
			                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							timeslotavailable.setAdapter(spinnerArrayAdapter);
					}catch(Exception e){
						e.printStackTrace();
						
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}
			});	
			
			InviteMeeting = (Button)findViewById(R.id.invite);
			// Sends only when date, time, type and subject are filled and, for "Suggest Location",
			// the location is non-blank. Otherwise it shows "Please fill required fields".
			InviteMeeting.setOnClickListener(new OnClickListener() {
				
				@Override
					public void onClick(View arg0) {
					boolean suggestValid = false;
					if(isSuggestLocation && !suggestLocation.getEditableText().toString().trim().equals("")){
						suggestValid = true;
					}else if(!isSuggestLocation){
						suggestValid = true;
					}
					if(selected_date!=null && selected_time!=null && selected_meetingType!=null && !selected_date.equals("Select")&& !selected_time.equals("") && !selected_meetingType.equals("") && !subject.getEditableText().toString().trim().equals("") && suggestValid)
					{
						try {
							
							
							// Parses the values at indexes 26, 12 and 55 with MM/dd/yyyy as from,
							// to and present. Date.compareTo returns -1, 0 or 1, so ==1 means
							// "after".
							SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy");
							Date from=form.parse(AlriraMain.userValues.get(26).trim());
							Date to=form.parse(AlriraMain.userValues.get(12).trim());
							Date present=form.parse(AlriraMain.userValues.get(55).trim());
							SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");
			                  	String newDateStr = postFormater.format(from);
			                  	
			                  	 // A start after the present only shows the opening date in "MMMM
			                  	 // dd, yyyy" form. A start and end both before the present show
			                  	 // the event-dates message. Only a present within [from, to],
			                  	 // inclusive at both ends, sends the request.
			                  	 if(from.compareTo(present)==1){
									Toast.makeText(SendQuickMeeting.this,"This feature opens on :"+newDateStr, Toast.LENGTH_LONG).show();								
								}else if((from.compareTo(present)==-1) && (to.compareTo(present)==-1)){
									Toast.makeText(SendQuickMeeting.this,"This feature is available during the event dates.", Toast.LENGTH_LONG).show();
								}else if(((from.compareTo(present)==-1 || from.compareTo(present) == 0)) && ((to.compareTo(present)==1 || to.compareTo(present) == 0 ))){
									
									
									// groupmeeting is checked first, so if both flags were true a
									// group request would be sent.
									if (groupmeeting==true){
										new MeetingsRequestTask(getApplicationContext()).execute();
									}
									else if (one2onemeeting== true) {
										new One2OneRequestTask(getApplicationContext()).execute();
										
									}
			                  	
								}
						} catch (Exception e) {				
							e.printStackTrace();
						}
									
					}
					else
					{
						Toast.makeText(SendQuickMeeting.this, "Please fill required fields", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Matches any request code. On RESULT_OK it redraws the label from the static count, so the
	 * label shows whatever count holds when the picker returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
        	if(count == 1){
       		 inviteename.setText(count+" person selected>>");
       	 } 
       	 else{
       		 inviteename.setText(count+" people selected>>");
       	 }
			
		}
		
	}			
	
	/**
	 * Fetches the conference's meeting dates into mAvailabledates and binds them to the date
	 * spinner. The returned Bundle is always empty and only marks completion.
	 */
	public class MeetingsAvailableTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		int propertycount=0;
		private Context ctx;
		public MeetingsAvailableTask(Context context) {
			ctx = context;
		}
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled or touched away, which blocks input until
			// onPostExecute dismisses it. The other tasks follow the same pattern.
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try{
				
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				
				// The value at index 4 must be numeric. Otherwise Integer.valueOf throws, the
				// catch below returns early, propertycount stays 0, and the "No dates" dialog
				// appears.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				
		        envelope.setOutputSoapObject(request);
		        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		      
		        androidHttpTransport.call(SOAP_ACTION, envelope);
		        Object result = envelope.getResponse();
		        SoapObject response = (SoapObject) envelope.bodyIn;
		        strRes = result.toString();
		        
		        SoapObject returnObj = (SoapObject) response.getProperty("GetMeetingDatesResult");
		        // Counted before the loop, so a parse failure part-way leaves a non-zero count
		        // with only some of the dates added.
		        propertycount = returnObj.getPropertyCount();
		        
		        for(int i=0; i<returnObj.getPropertyCount();i++)
		        {
		        	SoapPrimitive userdates = (SoapPrimitive) returnObj.getProperty(i);
		        	String userdate = userdates.toString();
		        	// The first ten characters of each entry are read as yyyy-MM-dd and re-emitted
		        	// as MM-dd-yyyy, the form the later tasks parse back.
		        	String meetingdate = userdate.substring(0,10);
		        	DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
		        	Date date1=form.parse(meetingdate);
		        	
		        	// Date formatter
			        SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
			        String MeetingDate1 = sdfDestination.format(date1);
		        	
		        	mAvailabledates.add(MeetingDate1);
		        }
		        return b;
			 }catch (Exception e) {
				 e.printStackTrace();
				 }
				
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			try {

				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SendQuickMeeting.this, R.layout.spinnerlayout,mAvailabledates);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				meetingsavailable.setAdapter(spinnerArrayAdapter);
				// With no dates, the dialog button finishes this screen and reopens
				// QuickMeetingSetUp with the current selection kept.
				if (propertycount == 0)
				{
						AlertDialog.Builder error = new AlertDialog.Builder(SendQuickMeeting.this);
						error.setMessage("No dates are available");
						error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								SendQuickMeeting.this.finish();
								QuickMeetingSetUp.mSelected = Selected_people;
								QuickMeetingSetUp.one2onemeeting=one2onemeeting;
								QuickMeetingSetUp.groupmeeting=groupmeeting;
								QuickMeetingSetUp.cmgfrm="meetings";
								Intent intent = new Intent( getApplicationContext(), QuickMeetingSetUp.class );
								startActivity(intent);
							}
						});
						error.show();
				 
					}
				}
			catch(Exception e)
			{
				Toast.makeText(SendQuickMeeting.this, "Error in retrieving... ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Fetches the current user's free slots for the selected date into mAvailabletimes. The date
	 * listener clears that list before each run, so this task only appends.
	 */
	public class MeetingsTimeTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		int propertycount=0;
		private Context ctx;
		public MeetingsTimeTask(Context context) {
			ctx = context;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			// Read on the worker thread. A value of "Select" in any case skips the call and
			// returns the empty Bundle.
			String selected = selected_date.toString();
			boolean equalsIgnoreCase = selected.equalsIgnoreCase("Select");
			try{
				if(!equalsIgnoreCase){
				
				// Converts the spinner's MM-dd-yyyy date into the yyyy-MM-dd form sent as
				// dtMeeting. The value at index 0 goes as currentUserId and the one at index 4 as
				// conferenceId.
				DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
				Date date1=form.parse(selected);
				
				// Date formatter
		        SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
		        String MeetingDate1 = sdfDestination.format(date1);
				
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				
				
				request.addProperty("dtMeeting", MeetingDate1);
				
				request.addProperty("currentUserId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				
		        envelope.setOutputSoapObject(request);
		        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
		        
		        androidHttpTransport.call(SOAP_ACTION2, envelope);
		        Object result = envelope.getResponse();
		        SoapObject response = (SoapObject) envelope.bodyIn;
		        strRes = result.toString();
		        
		        SoapObject returnObj = (SoapObject) response.getProperty("GetAvailableSlotsForPersonResult");
		        propertycount=returnObj.getPropertyCount();
		        for(int i=0; i<returnObj.getPropertyCount();i++)
		        {
		        	SoapPrimitive usertimes = (SoapPrimitive) returnObj.getProperty(i);
		        	mAvailabletimes.add(usertimes.toString());
		        }
		        return b;
				}
			}catch (Exception e) {
				e.printStackTrace();
				}
				
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			try {

				// Binds the raw slots first. When a duration is selected and there are at least
				// two slots, it then calls the duration listener by hand, which replaces them with
				// candidates of that duration.
				ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(SendQuickMeeting.this, R.layout.spinnerlayout,mAvailabletimes);
				spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				timeslotavailable.setAdapter(spinnerArrayAdapter1);
				if (durationavailable.getSelectedItem() != null && mAvailabletimes.size() > 1) {
					durationavailable.getOnItemSelectedListener().onItemSelected(durationavailable,
							durationavailable.getSelectedView(), durationavailable.getSelectedItemPosition(),
							durationavailable.getSelectedItemId());
				}
				
				// The dialog appears only for a real date with zero slots, and closing it leaves
				// this screen open.
				if (!selected_date.toString().contains("Select") && propertycount == 0)
				{
						AlertDialog.Builder error = new AlertDialog.Builder(SendQuickMeeting.this);
						error.setMessage("No time slots  are available");
						error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								
								}

						});
						error.show();
					}
			}
			catch(Exception e)
			{
				Toast.makeText(SendQuickMeeting.this, "Error in retrieving. ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Loads the allowed meeting lengths into mAvailableduration. It then starts MeetingsTimeTask,
	 * so slots are always split using a duration that is already loaded.
	 */
	public class MeetingsDurationTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		int propertycount=0;
		private Context ctx;
		public MeetingsDurationTask(Context context) {
			ctx = context;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try{
				
				SoapObject request = new SoapObject(NAMESPACE6, METHOD_NAME6);
				
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL6);
				
				androidHttpTransport.call(SOAP_ACTION6, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				
				SoapObject returnObj = (SoapObject) response.getProperty("GetConferenceCustomMeetingDurationsResult");
				// Cleared before filling, so a later date selection does not stack durations.
				mAvailableduration.clear();
				// Reads the result's second child (index 1), then its NewDataSet element. The
				// "Value" field of each row becomes one duration string, and the duration listener
				// later parses it as whole minutes.
				SoapObject returnObj2 = (SoapObject)returnObj.getProperty(1);
				SoapObject returnObj3 = (SoapObject) returnObj2.getProperty("NewDataSet");
				propertycount=returnObj3.getPropertyCount();
				for(int i=0; i<returnObj3.getPropertyCount();i++)
				{
					SoapObject userdurations = (SoapObject) returnObj3.getProperty(i);
					String userdate = userdurations.getPropertyAsString("Value");
					mAvailableduration.add(userdate);
				}
				return b;
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			return b;
		}
		
		@Override
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			try {
				
				ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(SendQuickMeeting.this, R.layout.spinnerlayout,mAvailableduration);
				spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				durationavailable.setAdapter(spinnerArrayAdapter1);
				// No durations shows a dialog whose button finishes this screen without opening
				// QuickMeetingSetUp. Otherwise the slot lookup starts.
				if (propertycount == 0)
				{
					AlertDialog.Builder error = new AlertDialog.Builder(SendQuickMeeting.this);
					error.setMessage("No durations are available");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							finish();

						}

					});
					error.show();
				}else{
					new MeetingsTimeTask(getApplicationContext()).execute();
				
				}
				}
			catch(Exception e)
			{
				Toast.makeText(SendQuickMeeting.this, "Error in retrieving... ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Fetches the meeting types allowed for the chosen date and slot, fills the parallel name and
	 * id lists, and binds the names to the type spinner.
	 */
	public class MeetingsTypeTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		int propertycount=0;
		private Context ctx;
		public MeetingsTypeTask(Context context) {
			ctx = context;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@SuppressWarnings("deprecation")
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			String selected = selected_date.toString();
			try{
				
				DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
				Date date1=form.parse(selected);
				
				// Date formatter
				SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
				String MeetingDate1 = sdfDestination.format(date1);
				
				SoapObject request = new SoapObject(NAMESPACE7, METHOD_NAME7);
				// Sends conferenceId (index 4), companyId (index 8), the yyyy-MM-dd date, the raw
				// slot text and the literal type "Request".
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("companyId", Integer.valueOf(AlriraMain.userValues.get(8)));
				request.addProperty("date", MeetingDate1);
				request.addProperty("slotTime", selected_time.toString());
				request.addProperty("type", "Request");
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL7);
				
				androidHttpTransport.call(SOAP_ACTION7, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// Both lists are cleared again here, on the worker thread, before being filled, so
				// they stay index-aligned.
				mAvailabletypes.clear();
				mAvailableIds.clear();
				SoapObject returnObj = (SoapObject) response.getProperty("GetMeetingType_v2Result");
				propertycount=returnObj.getPropertyCount();
					// Each entry is "typeName^typeId"
					for(int i=0; i<returnObj.getPropertyCount();i++)
					{
						SoapPrimitive usertypes = (SoapPrimitive) returnObj.getProperty(i);
						// Splits each entry on '^' into name and id. An entry with no '^' throws
						// at strings[1], and the catch leaves the lists holding the entries read
						// before it.
						String strings[]= usertypes.toString().split("\\^");
						
						mAvailabletypes.add(strings[0]);	
						mAvailableIds.add(strings[1]);	
			        }	
			        return b;
			 }catch (Exception e) {
				e.printStackTrace();
				 }
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			try {
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SendQuickMeeting.this, R.layout.spinnerlayout,mAvailabletypes);
					spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					typeavailable.setAdapter(spinnerArrayAdapter);
					// With exactly one type the spinner is hidden and the name appears as plain
					// text, and selected_meetingType is set directly because the user has nothing
					// to pick. With two or more the spinner stays visible.
					if(mAvailabletypes.size() == 1)
					{
						selected_meetingType = mAvailabletypes.get(0);
						typeavailable.setVisibility(View.GONE);
						typeactual.setVisibility(View.VISIBLE);
						typeactual.setText(selected_meetingType.toString());
					}
					else
					{
						typeavailable.setVisibility(View.VISIBLE);
						
						if(typeactual!=null){
							typeactual.setVisibility(View.GONE);
						}
					}
					// No types shows a dialog whose button finishes this screen.
					if (propertycount == 0)
					{
						AlertDialog.Builder error = new AlertDialog.Builder(SendQuickMeeting.this);
						error.setMessage("No meeting types are available");
						error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								SendQuickMeeting.this.finish();
							}
						});
						error.show();
					}
				}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(SendQuickMeeting.this, "Error in retrieving.. ", Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	
	/**
	 * Sends a group meeting request with the form values and shows the server's response text. Its
	 * own strRes shadows the activity's and stays null unless the call succeeds.
	 */
	public class MeetingsRequestTask  extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		String strRes,sub="",descp="";
		Date date;
		
		private Context ctx;
		public MeetingsRequestTask(Context context) {
			ctx = context;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@Override
		protected Bundle doInBackground(Void... params) {
			
			Bundle b = new Bundle();
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
	        
			try {
				// Parses MM-dd-yyyy, formats yyyy-MM-dd and parses that back into date. If parsing
				// fails, date stays null, the format call below throws, and the error toast is
				// shown.
				Date date1 = dateFormat.parse(selected_date.toString());
				String MeetingDate1 = sdfDestination.format(date1);
				Date theDate = sdfDestination.parse(MeetingDate1);
				date = theDate;
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// The subject and description are read from the EditTexts on the worker thread.
			sub=subject.getText().toString();
			descp=description.getText().toString();
			try {
				
				SoapObject request = new SoapObject(NAMESPACE5, METHOD_NAME5);
				String meetingType = "", meetingValue = ""; 
				
				// Looks up the id that pairs with the chosen type name. For "Suggest Location" the
				// id is used unchanged and the typed location goes as suggestedLocation. Any other
				// type has its spaces removed and sends an empty suggestedLocation.
				if(selected_meetingType.equals("Suggest Location")){

					int index = mAvailabletypes.indexOf("Suggest Location");
			        meetingType = mAvailableIds.get(index);
					meetingValue = suggestLocation.getEditableText().toString();
				}else{
					int index = mAvailabletypes.indexOf(selected_meetingType);
					meetingType = (mAvailableIds.get(index)).toString().replaceAll(" ", "");
					
				}
				System.out.println("SendQuickMeeting.MeetingsRequestTask.doInBackground()"+"meeting type in send:"+meetingType);
				request.addProperty("organizerId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("participantIds", people);
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("meetingDate", sdfDestination.format(date));			
				request.addProperty("slotTime", selected_time.toString());
				request.addProperty("subject", sub);
				request.addProperty("description", descp);
				// The type id travels in preferredMeetinPoint, meetingTypeId is always 0, and
				// isGroupMeeting is true.
				request.addProperty("preferredMeetinPoint", meetingType);
				request.addProperty("isGroupMeeting", true);
				request.addProperty("meetingTypeId", Integer.valueOf(0));
				request.addProperty("suggestedLocation", meetingValue);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL5);
				
				androidHttpTransport.call(SOAP_ACTION5, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();        		        
				return b;
			}catch (Exception e) {
				e.printStackTrace();
				// doInBackground runs on a worker thread, so the error toast is posted to the UI
				// thread.
				SendQuickMeeting.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SendQuickMeeting.this, "Error while requesting, try again ", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			// A null strRes means the call failed and the toast was already shown. The form and
			// the selection are then kept so the user can try again.
			if (strRes == null) {
				return;
			}
			// After a success, the shared invitee map, the people string and the location field
			// are cleared.
			Selected_people.clear();
		    people= "";
			suggestLocation.setText("");
			try
			{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SendQuickMeeting.this);
					builder.setMessage(strRes.toString());
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
		
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									// The Handler is built inside the click callback on the UI
									// thread, so one second later the runnable runs there. It
									// finishes this screen and reopens QuickMeetingSetUp with both
									// meeting flags reset.
									final Handler handler = new Handler();
							         handler.postDelayed(new Runnable() {
							           @Override
										public void run() {
							        	    
							        	    SendQuickMeeting.this.finish();
											QuickMeetingSetUp.one2onemeeting=false;
											QuickMeetingSetUp.groupmeeting=false;
											QuickMeetingSetUp.cmgfrm="meetings";
											Intent intent = new Intent( getApplicationContext(), QuickMeetingSetUp.class );
											startActivity(intent);
							         	}
							         	
							         }, 1000L);	
						
								}
								});		
							
					builder.show();
			}catch (Exception e) {
				Toast.makeText(SendQuickMeeting.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				}
		}
	}
	
	/**
	 * Sends a one-to-one request through the bulk one-to-one method. The flow is the same as the
	 * group task, with these differences: it trims the location, sends no isGroupMeeting, writes
	 * every field to standard output, and after success leaves the location field and
	 * QuickMeetingSetUp's flags as they are.
	 */
	public class One2OneRequestTask  extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		String strRes,sub="",descp="",meetingType="", meetingValue="";
		Date date;
		
		private Context ctx;
		public One2OneRequestTask(Context context) {
			ctx = context;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@Override
		protected Bundle doInBackground(Void... params) {
			
			Bundle b = new Bundle();
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
	        
			try {
				Date date1 = dateFormat.parse(selected_date.toString());
				String MeetingDate1 = sdfDestination.format(date1);
				Date theDate = sdfDestination.parse(MeetingDate1);
				date = theDate;
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			sub=subject.getText().toString();
			descp=description.getText().toString();
			try {
				
				SoapObject request = new SoapObject(NAMESPACE4, METHOD_NAME4);
				// Type names map to ids the same way as in the group task, using the parallel
				// lists.
				if(selected_meetingType.equals("Suggest Location")){
					int index = mAvailabletypes.indexOf("Suggest Location");
			        meetingType = mAvailableIds.get(index);
					meetingValue = suggestLocation.getEditableText().toString().trim();
				}else{
					int index = mAvailabletypes.indexOf(selected_meetingType);
					meetingType = (mAvailableIds.get(index)).toString().replaceAll(" ", "");
				}
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("organizerId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("participantIds", people);
				request.addProperty("meetingDate", sdfDestination.format(date));			
				request.addProperty("slotTime", selected_time.toString());
				request.addProperty("subject", sub);
				request.addProperty("description", descp);
				request.addProperty("preferredMeetinPoint", meetingType);
				request.addProperty("meetingTypeId", Integer.valueOf(0));
				request.addProperty("suggestedLocation", meetingValue);
				
				
				System.out.println(" conferenceId :"+Integer.valueOf(AlriraMain.userValues.get(4)));
				System.out.println(" organizerId :"+Integer.valueOf(AlriraMain.userValues.get(0)));
				System.out.println(" participantIds :"+people);
				System.out.println(" meetingDate :"+sdfDestination.format(date));
				System.out.println(" slotTime :"+selected_time.toString());
				System.out.println(" subject :"+sub);
				System.out.println(" description :"+descp);
				System.out.println(meetingType+" meetingValue :"+meetingValue);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);
				
				androidHttpTransport.call(SOAP_ACTION4, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();        		        
				return b;
			}catch (Exception e) {
				e.printStackTrace();
				SendQuickMeeting.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SendQuickMeeting.this, "Error while requesting, try again ", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			// A null strRes means the call failed and the toast was already shown, so nothing is
			// cleared.
			if (strRes == null) {
				return;
			}
			Selected_people.clear();
		     people= "";
			try
			{
				
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SendQuickMeeting.this);
					
					builder.setMessage(strRes.toString());
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
		
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									// After the dialog closes, the runnable waits one second on
									// the UI thread, then finishes this screen and reopens
									// QuickMeetingSetUp with cmgfrm "meetings".
									final Handler handler = new Handler();
							         handler.postDelayed(new Runnable() {
							           @Override
										public void run() {
							        	    
							        	    SendQuickMeeting.this.finish();
											QuickMeetingSetUp.cmgfrm="meetings";
											Intent intent = new Intent( getApplicationContext(), QuickMeetingSetUp.class );
											startActivity(intent);
							         	}
							         	
							         }, 1000L);	
						
								}
								});		
							
					builder.show();
				
			}catch (Exception e) {
				Toast.makeText(SendQuickMeeting.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				}
		}
	}
	
	 /**
	  * Does not call super, so back does not finish this screen. It only opens QuickMeetingSetUp
	  * with the current selection and flags, like the back arrow.
	  */
	 public void onBackPressed() {
	      	
		  	QuickMeetingSetUp.mSelected = Selected_people;
			QuickMeetingSetUp.one2onemeeting=one2onemeeting;
			QuickMeetingSetUp.groupmeeting=groupmeeting;
			QuickMeetingSetUp.cmgfrm="meetings";
			Intent intent = new Intent( getApplicationContext(), QuickMeetingSetUp.class );
			startActivity(intent);
			
	       }
}
