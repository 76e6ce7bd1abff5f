/*
 * Collects and sends an in-person meeting request for the after-hours window of a conference.
 * onCreate first checks a chain of permission flags and counters, and when all of them pass,
 * MeetingsAvailableTask fetches the bookable dates over SOAP. It fills three parallel lists (date,
 * window start, window end) that back the date spinner. The user picks a date and adjusts the
 * start and end times through two time pickers, whose listeners test the chosen times against that
 * date's window and store the result in hoursCondition. The invite button then runs
 * MeetingsRequestTask, which sends the request and shows the server's reply.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AfterEventHours extends Activity {
	
	 	 /**
	 	  * Item chosen in the date spinner, a MM-dd-yyyy string taken from mAvailabledates; it
	 	  * stays null until the spinner reports a selection, and the invite button checks for
	 	  * that.
	 	  */
	 	 Object selected_date;
		 ImageView cancel;
		static String InviteId; 
		static String Invitename;
		static String companyID;
		/**
		 * Gate values read by onCreate: the flags are compared with "true" ignoring case and the
		 * counters with "0", so an empty meetingrequestallowed or canreceiverequest closes the
		 * screen with a toast.
		 */
		static String meetingrequestallowed="";
		static String canreceiverequest="";
		static String requestcount="";
		static String receivedcount="";
		static String confirmedcount="";
		/**
		 * people is sent unchanged as participantIds, and requestfrom chooses which screen's
		 * refresh task runs after a request is sent.
		 */
		static String people="";
		static String requestfrom="";
		/**
		 * Endpoint for reading the conference's after-hours dates; the constants ending in 1
		 * target the call that submits the request.
		 */
		private static final String NAMESPACE = "http://tempuri.org/";
		private static final String METHOD_NAME = "GetConferenceVirtualMeetingDates";
		private static final String URL = "https://services.example/Services/GroupMeetingService.asmx?wsdl";
		private static final String SOAP_ACTION = "http://tempuri.org/GetConferenceVirtualMeetingDates";
		private static final String NAMESPACE1 = "http://tempuri.org/";
		private static final String METHOD_NAME1 = "SendNewVirtualMeetingRequest";
		private static final String URL1 = "https://services.example/Services/GroupMeetingService.asmx?wsdl";
		private static final String SOAP_ACTION1 = "http://tempuri.org/SendNewVirtualMeetingRequest";
		/**
		 * Parallel lists filled by MeetingsAvailableTask: index i holds a date as MM-dd-yyyy plus
		 * that date's allowed window start and end as h:mm a text, and the spinner position
		 * indexes all three.
		 */
		ArrayList<String> mAvailabledates=new ArrayList<String>();
		ArrayList<String> mStartTime=new ArrayList<String>();
		ArrayList<String> mEndTime=new ArrayList<String>();
		/**
		 * Spinner position of the current date; the time listeners and the error messages use it
		 * to read the window.
		 */
		int selectedPosition=0;
		Spinner meetingsavailable;
		Button startTime;
		Button endTime;
		/**
		 * Dialog ids passed to showDialog and switched on in onCreateDialog.
		 */
		static final int START_ID=0;
		static final int END_ID=1;
		EditText location;
		EditText subject;
		EditText description;
		Button InviteMeeting;
		/**
		 * Result of the last time-picker check. It starts true so the window defaults loaded from
		 * the server pass, and only the two time listeners change it.
		 */
		boolean hoursCondition=true;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			try{
				// Window features must be requested before setContentView, so these calls have to
				// stay in this order.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.aftereventhours);
				// Gate chain with each check required in turn before dates are fetched. A failing
				// flag shows a toast and closes the screen, a non-zero requestcount or
				// receivedcount closes it without a message, and a non-zero confirmedcount asks
				// the user first.
				if(HomeScreen.confDatenotOver)
				{
					if(HomeScreen.cansendmeetingrequest.equalsIgnoreCase("True"))
					{
						if(meetingrequestallowed.equalsIgnoreCase("true"))
						{
							if(canreceiverequest.equalsIgnoreCase("true"))
							{
							  if(requestcount.equals("0"))
							  {
								 if(receivedcount.equals("0"))
								 {
									 if(confirmedcount.equals("0"))
									 {
										 new MeetingsAvailableTask(getApplicationContext()).execute();
									 }
									 else
									 {
										 AlertDialog.Builder error = new AlertDialog.Builder(this); 
										 // Either answer clears confirmedcount to empty. Yes goes
										 // on to the date fetch and No closes the screen.
										 error.setMessage("You already have a confirmed meeting scheduled with this person. Do  you still want to request this meeting?");
							              error.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
											arg0.dismiss();
											confirmedcount="";
											new MeetingsAvailableTask(getApplicationContext()).execute();
										}
									});
							        error.setNegativeButton("No", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											confirmedcount="";
											arg0.dismiss();
											AfterEventHours.this.finish();
										}
									});
							         error.show();
									 }
								 }
								 else
								 {
									 // receivedcount other than "0" ends the screen here without a
									 // message.
									 finish();
								  }
							   }
							   else
							   {
								  // requestcount other than "0" ends the screen here without a
								  // message.
								  finish();
							   }
							  }
							  else
							  {
								 Toast.makeText(this, "You cannot send meeting request to this person.", Toast.LENGTH_SHORT).show();
								 finish();
							  }
						}
						else
						{
							 Toast.makeText(this, "You cannot send meeting request to this person.", Toast.LENGTH_SHORT).show();
							 finish();
						}
					}
					else
					{
						Toast.makeText(this, "You cannot send meeting request to this person.", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				else
				{
					Toast.makeText(this, "You cannot send meeting request to this person.", Toast.LENGTH_SHORT).show();
					finish();
				}
				
				// finish() only schedules the close, so this setup also runs when a gate above has
				// failed.
				TextView inviteename=(TextView)findViewById(R.id.inviteename);
				inviteename.setText(Invitename);
				cancel=(ImageView)findViewById(R.id.homeButton);
				// The home button, the cancel button and Back all empty the three lists before
				// finishing.
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mAvailabledates.clear();
						mStartTime.clear();
						mEndTime.clear();
						finish();
					}
				});

			    // Enlarge the touch area of the home button on every side
			    ((View) cancel.getParent()).post( new Runnable() {
			        @Override
			       public void  run () {
			            // Posting to the parent makes this run after layout, when getHitRect
			            // returns real bounds. The rect grows by 10 pixels per side, so a 0,0 to
			            // 48,48 hit rect becomes -10,-10 to 58,58.
			            Rect delegatearea = new Rect();
			            final int therequiredarea = 10;
			            cancel.getHitRect(delegatearea);

			            delegatearea.left -= therequiredarea;
			            delegatearea.top  -= therequiredarea;
			            delegatearea.right += therequiredarea;
			            delegatearea.bottom += therequiredarea;

			            TouchDelegate expandarea = new TouchDelegate(delegatearea, cancel);

			            // A view holds one TouchDelegate, so this replaces any delegate already
			            // set on the parent.
			            if (View.class.isInstance(cancel.getParent())) {
			                ((View) cancel.getParent()).setTouchDelegate(expandarea);
			            }
			        }
			    });
				
				startTime=(Button)findViewById(R.id.durationslotactual);
				startTime.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						  // The first showDialog for an id calls onCreateDialog, and Android
						  // reuses that dialog on later calls, so the picker's starting time is
						  // read from the button text only on the first open.
						  showDialog(START_ID);
					}
				});
				
				endTime=(Button)findViewById(R.id.timeslotactual);
				endTime.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						      showDialog(END_ID);
					}
				});
				
				location=(EditText)findViewById(R.id.meetingtypeactual);
				// The keyboard shows Next on location and subject and Done on description.
				location.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				
				subject=(EditText)findViewById(R.id.subject);
				subject.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				
				description=(EditText)findViewById(R.id.description);
				description.setImeOptions(EditorInfo.IME_ACTION_DONE);
				
				meetingsavailable=(Spinner)findViewById(R.id.meetingsactual);
				meetingsavailable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			        @Override
			        public void onItemSelected(AdapterView<?> parent, View selectedItemView,
			                int position, long id) {
			        	// Stores the chosen date, hides the keyboard and resets both time buttons
			        	// to that date's full window; hoursCondition is not reset here.
			        	selected_date=parent.getItemAtPosition(position);
			        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	 					imm.hideSoftInputFromWindow(subject.getWindowToken(), 0);
	 					imm.hideSoftInputFromWindow(description.getWindowToken(), 0);
			        	startTime.setText(mStartTime.get(position));
			        	endTime.setText(mEndTime.get(position));
			        	selectedPosition=position;
			        	Toast.makeText(AfterEventHours.this, "On this date after hour meetings can happen between " +mStartTime.get(position)+" - "+mEndTime.get(position), Toast.LENGTH_LONG).show();
			        }

			        @Override
			        public void onNothingSelected(AdapterView<?> parentView) {
			        }

			    });
				
				
				Button cancelMeeting=(Button)findViewById(R.id.cancel);
				cancelMeeting.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mAvailabledates.clear();
						mStartTime.clear();
						mEndTime.clear();
						finish();
					}
				});
				
				InviteMeeting=(Button)findViewById(R.id.invite);
				InviteMeeting.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
					
							// Checks run in order: identical start and end text first, then the
							// last time-picker result, then the required fields.
							if(!startTime.getText().toString().trim().equals(endTime.getText().toString().trim()))
							{
								if(hoursCondition)
								{
									// A selected date, subject and location are required;
									// description may be empty.
									if(selected_date==null || selected_date.equals("Select") || subject.getEditableText().toString().trim().equals("") || location.getEditableText().toString().trim().equals(""))
									{
										Toast.makeText(AfterEventHours.this, "Please fill required fields", Toast.LENGTH_SHORT).show();
									}
									else
									{
										 new MeetingsRequestTask(getApplicationContext()).execute();
									}
								}
								else
								{
									AlertDialog.Builder builder=new AlertDialog.Builder(AfterEventHours.this);
									// Shown when the last picker check failed; the message repeats
									// the window for the current date.
									builder.setMessage("Please make sure that the meeting is being scheduled between "+mStartTime.get(selectedPosition)+" - "+mEndTime.get(selectedPosition)+" . And start time must be less than end time.");
									builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										}
									});
									builder.show();
									
								}
							}
							else
							{
								AlertDialog.Builder builder=new AlertDialog.Builder(AfterEventHours.this);
								builder.setMessage("Start time must not be same as end time.");
								builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								});
								builder.show();
							}
						
				}
				});
							
			}
			catch(Exception c)
			{
				c.printStackTrace();
			}
		}
		

		/**
		 * Handles the start picker. It writes the chosen time to the start button in 12-hour form,
		 * then checks start and end against the selected date's window. For example, hourOfDay 15
		 * and minute 5 give "03:05 PM", hourOfDay 12 stays "12:mm PM", and hourOfDay 0 gives
		 * "00:mm AM".
		 */
		private TimePickerDialog.OnTimeSetListener mTimeSetListener = 
		        new TimePickerDialog.OnTimeSetListener() {
		            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		            	try
		            	{
			            	if(hourOfDay>=12)
			            	{
			            		if(hourOfDay==12)
			            		{
			            			startTime.setText(Stringformat(hourOfDay)+":"+Stringformat(minute)+" PM");
			            		}
			            		else
			            		{
			            			startTime.setText(Stringformat(hourOfDay-12)+":"+Stringformat(minute)+" PM");		            			
			            		}
			            	}
			            	else
			            	{
			            		startTime.setText(Stringformat(hourOfDay)+":"+Stringformat(minute)+" AM");
			            	}
			            	// Times are compared on a fixed dummy date
			            	DateTimeFormatter fmtDateTime=DateTimeFormat.forPattern("M/dd/yyyy h:mm a");
			            	// The window start, the start text and the end text are all parsed
			            	// with the h:mm a pattern on the same date, so only the time of day
			            	// differs. The h field takes 1 to 12, which is why the text "00:00 AM"
			            	// is mapped to 12:00 AM, midnight.
			            	DateTime startofmeetingdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+mStartTime.get(selectedPosition).toString().trim()));
			            	DateTime startdate=null;
			            	if(startTime.getText().toString().trim().equals("00:00 AM"))
			            		startdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" 12:00 AM"));
			            	else
			            		startdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+startTime.getText().toString().trim()));
			            	DateTime enddate1=null;
			            	if(endTime.getText().toString().trim().equals("00:00 AM"))
			            		enddate1=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" 12:00 AM"));
			            	else
			            		enddate1=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+endTime.getText().toString().trim()));
			            	DateTime endofmeetingdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+mEndTime.get(selectedPosition).toString().trim()));
			            	// Recomputes startdate from the raw picker values rather than the
			            	// button text. For hours below 12, it uses 12:00 AM only when the text
			            	// is exactly "00:00 AM".
			            	try
			            	{
			            		if(hourOfDay>=12)
				            	{
				            		if(hourOfDay==12)
				            		{
				            			startdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+Stringformat(hourOfDay)+":"+Stringformat(minute)+" PM"));
				            		}
				            		else
				            		{
				            			startdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+Stringformat(hourOfDay-12)+":"+Stringformat(minute)+" PM"));	            			
				            		}
				            	}
				            	else
				            	{
				            		if(startTime.getText().toString().trim().equals("00:00 AM"))
					            		startdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" 12:00 AM"));
					            	else
					            		startdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+Stringformat(hourOfDay)+":"+Stringformat(minute)+" AM"));
				            	}
			            	}
			            	catch(Exception c)
			            	{
			            		c.printStackTrace();
			            	}		            	
							// The times pass only when window start <= start < end <= window end;
							// Joda's compareTo returns -1, 0 or 1, and the six tests spell this
							// out. Example: with a window of 06:00 PM to 10:00 PM, a start of
							// 07:00 PM and an end of 09:00 PM pass, while a start of 05:30 PM
							// fails and sets hoursCondition false.
							if(!((startdate.compareTo(startofmeetingdate)==0|| startdate.compareTo(startofmeetingdate)==1) && startdate.compareTo(endofmeetingdate)==-1 && (enddate1.compareTo(endofmeetingdate)==0 || enddate1.compareTo(endofmeetingdate)==-1) && enddate1.compareTo(startofmeetingdate)==1 && startdate.compareTo(enddate1)==-1 && enddate1.compareTo(startdate)==1))
							{
								hoursCondition=false;
								AlertDialog.Builder builder=new AlertDialog.Builder(AfterEventHours.this);
								builder.setMessage("Please make sure that the meeting is being scheduled between "+mStartTime.get(selectedPosition)+" - "+mEndTime.get(selectedPosition)+" . And start time must be less than end time.");
								builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										// Ok reopens the start picker; the rejected time stays on
										// the button until the user picks again.
										showDialog(START_ID);
									}
								});
								builder.show();
							}
							else
							{
								hoursCondition=true;
							}
		            	}
		            	catch(Exception c)
		            	{
		            		// A parse failure, such as a window string not in h:mm a form, is only
		            		// logged and leaves hoursCondition unchanged.
		            		c.printStackTrace();
		            	}
		            	}
		        };
		        
		/**
		 * Handles the end picker the same way as the start picker. It writes the end button,
		 * recomputes the end time from the picker values, runs the same window test and reopens
		 * the end picker on failure.
		 */
		private TimePickerDialog.OnTimeSetListener mTimeSetListener1 = 
				        new TimePickerDialog.OnTimeSetListener() {
				            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				            	try
				            	{
				            	if(hourOfDay>=12)
				            	{
				            		if(hourOfDay==12)
				            		{
				            			endTime.setText(Stringformat(hourOfDay)+":"+Stringformat(minute)+" PM");
				            		}
				            		else
				            		{
				            			endTime.setText(Stringformat(hourOfDay-12)+":"+Stringformat(minute)+" PM");		            			
				            		}
				            	}
				            	else
				            	{
				            		endTime.setText(Stringformat(hourOfDay)+":"+Stringformat(minute)+" AM");
				            	}
				            	DateTimeFormatter fmtDateTime=DateTimeFormat.forPattern("M/dd/yyyy h:mm a");
				            	DateTime startofmeetingdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+mStartTime.get(selectedPosition).toString().trim()));
				            	DateTime startdate=null;
				            	if(startTime.getText().toString().trim().equals("00:00 AM"))
				            		startdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" 12:00 AM"));
				            	else
				            		startdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+startTime.getText().toString().trim()));
				            	DateTime enddate1=null;
				            	if(endTime.getText().toString().trim().equals("00:00 AM"))
				            		enddate1=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" 12:00 AM"));
				            	else
				            		enddate1=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+endTime.getText().toString().trim()));
				            	DateTime endofmeetingdate=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+mEndTime.get(selectedPosition).toString().trim()));
				            	try
				            	{
				            		if(hourOfDay>=12)
					            	{
					            		if(hourOfDay==12)
					            		{
					            			enddate1=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+Stringformat(hourOfDay)+":"+Stringformat(minute)+" PM"));
					            		}
					            		else
					            		{
					            			enddate1=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+Stringformat(hourOfDay-12)+":"+Stringformat(minute)+" PM"));	            			
					            		}
					            	}
					            	else
					            	{
					            		// For an hour below 12 with the text "00:00 AM", hour 12
					            		// is used in its place, so minute 0 yields 12:00 AM.
					            		if(endTime.getText().toString().trim().equals("00:00 AM"))
						            		enddate1=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+Stringformat(12)+":"+Stringformat(minute)+" AM"));
						            	else
						            		enddate1=new DateTime(fmtDateTime.parseDateTime("7/20/1969"+" "+Stringformat(hourOfDay)+":"+Stringformat(minute)+" AM"));
					            	}
				            	}
				            	catch(Exception c)
				            	{
				            		c.printStackTrace();
				            	}		            	
								// Same test as in the start listener, so either picker can change
								// hoursCondition for the pair.
								if(!((startdate.compareTo(startofmeetingdate)==0|| startdate.compareTo(startofmeetingdate)==1) && startdate.compareTo(endofmeetingdate)==-1 && (enddate1.compareTo(endofmeetingdate)==0 || enddate1.compareTo(endofmeetingdate)==-1) && enddate1.compareTo(startofmeetingdate)==1 && startdate.compareTo(enddate1)==-1 && enddate1.compareTo(startdate)==1))
								{
									hoursCondition=false;
									AlertDialog.Builder builder=new AlertDialog.Builder(AfterEventHours.this);
									builder.setMessage("Please make sure that the meeting is being scheduled between "+mStartTime.get(selectedPosition)+" - "+mEndTime.get(selectedPosition)+" . And start time must be less than end time.");
									builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
											showDialog(END_ID);
										}
									});
									builder.show();
								}
								else
								{
									hoursCondition=true;
								}
				            	}
				            	catch(Exception c)
				            	{
				            		c.printStackTrace();
				            	}
				            }
				        };
				        
			@Override
			protected Dialog onCreateDialog(int id) {
				Dialog dialog = null;
				TimePickerDialog tpd;
		        switch(id) {
		        case START_ID:
		        	int hroffdayselected,minuteselected;
		        	// Turns the start button text back into 24-hour values for the picker: a PM
		        	// hour below 12 gets 12 added, and the minutes are the two digits after the
		        	// colon. Examples: "07:30 PM" gives 19 and 30, "12:15 PM" stays 12, and "00:00
		        	// AM" gives 0.
		        	if(Integer.parseInt(startTime.getText().toString().split(":")[0])<12 && startTime.getText().toString().split(":")[1].trim().substring(startTime.getText().toString().split(":")[1].length()-2,startTime.getText().toString().split(":")[1].length()).equals("PM"))
		        		{
		        		hroffdayselected=Integer.parseInt(startTime.getText().toString().split(":")[0])+12;
		        		minuteselected=Integer.parseInt(startTime.getText().toString().split(":")[1].trim().substring(0,2));
		        		}
		        	else
	        		{
		        		hroffdayselected=Integer.parseInt(startTime.getText().toString().split(":")[0]);
		        		minuteselected=Integer.parseInt(startTime.getText().toString().split(":")[1].trim().substring(0,2));
	        		}
		        	// false selects the 12-hour picker face; the listener still receives hourOfDay
		        	// in the range 0 to 23.
		        	tpd= new TimePickerDialog(this, mTimeSetListener, hroffdayselected,minuteselected, false);
		            dialog = tpd;
		            break;
		        case END_ID:
			        	// The end picker always opens at 23:00, whatever the end button shows.
			        	tpd= new TimePickerDialog(this, mTimeSetListener1, 23,0, false);
				        dialog = tpd;
		            break;
		        }
		       return dialog;
			}
		
			

		
		/**
		 * Sends the meeting request on a background thread behind a progress dialog that cannot be
		 * cancelled, then shows the server's reply text. strRes carries the result to
		 * onPostExecute, and the returned Bundle stays empty.
		 */
		public class MeetingsRequestTask extends AsyncTask<Void, Void, Bundle> {
			ProgressDialog dlg;
			Bitmap userImage;
			String strRes;
			Date date;
			String sub="";
			String descp="";
			private Context ctx;
			public MeetingsRequestTask(Context ctxt){
				    this.ctx = ctxt;
			}
			@Override
			protected void onPreExecute() {
				// The dialog is built on the activity rather than ctx because a dialog needs an
				// activity window.
				dlg = new ProgressDialog(AfterEventHours.this);
        		dlg.setCanceledOnTouchOutside(false);
        		dlg.setCancelable(false);
        		dlg.setMessage("Please wait....");
        		dlg.show();
			}
			protected Bundle doInBackground(Void... params) {
				
				Bundle b = new Bundle();
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
				SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");

			     try {
			         // Turns the spinner's MM-dd-yyyy text into a Date through a yyyy-MM-dd round
			         // trip. If parsing fails, date stays null, formatting it below throws inside
			         // the SOAP try, and no request is sent.
			         Date date1 = dateFormat.parse(selected_date.toString());
			         String MeetingDate1=sdfDestination.format(date1);
			         Date theDate = sdfDestination.parse(MeetingDate1);
			         date=theDate;
			     } catch (ParseException e) {
			         e.printStackTrace();
			     }
			     sub=subject.getText().toString();
			     descp=description.getText().toString();
			     
			 	try{
					SoapObject request = new SoapObject(
							NAMESPACE1, METHOD_NAME1);
					// organizerId and conferenceId are parsed as integers from positions 0 and 4
					// of AlriraMain.userValues; a non-numeric value throws before the call.
					request.addProperty("organizerId",Integer.valueOf(AlriraMain.userValues.get(0)));
					
					request.addProperty("participantIds",people);
					
					request.addProperty("conferenceId",Integer.valueOf(Integer.valueOf(AlriraMain.userValues.get(4))));
					request.addProperty("subject",sub);
					request.addProperty("description",descp);
					request.addProperty("meetingDate",sdfDestination.format(date));
					// Start and end are sent as the button text, in the h:mm AM/PM form written by
					// the pickers or received from the server.
					request.addProperty("startTime",startTime.getText().toString());
					request.addProperty("endTime",endTime.getText().toString());
					request.addProperty("location",location.getEditableText().toString());
					request.addProperty("organizerPhone","");
					request.addProperty("meetingType","InPerson");
					request.addProperty("IsGroupMeeting",false);
					
						request.addProperty("role",false);
		

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// The dotNet flag makes ksoap2 format the envelope the way ASMX services
					// expect.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL1);
					androidHttpTransport.call(SOAP_ACTION1, envelope);
					

					Object result = envelope.getResponse();

					SoapObject response = (SoapObject) envelope.bodyIn;
					
					// If the call or any step before it throws, strRes stays null.
					strRes=result.toString();
			}catch(Exception e){
					e.printStackTrace();
			}
			return b;
			}
					
			/**
			 * A null strRes makes strRes.toString() throw; the catch then shows the error toast
			 * instead of the reply.
			 */
			protected void onPostExecute(Bundle b) {
				dlg.dismiss();
				try{
					 AlertDialog.Builder builder=new AlertDialog.Builder(AfterEventHours.this);
					 builder.setMessage(strRes.toString());
					 builder.setNeutralButton("Ok",  new DialogInterface.OnClickListener() {
						
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
									// requestfrom "liked" or "peopleDescription" starts that
									// screen's refresh; any other value refreshes nothing.
									if(requestfrom.equals("liked"))
									{
									  	  new PersonsLiked.PeopleRefreshTask(AfterEventHours.this).execute();
									}
									else if(requestfrom.equals("peopleDescription"))
									{
									  	  new PeopleDescription.PeopleRefreshTask(AfterEventHours.this).execute();
									}
									 // The screen closes one second after Ok, once the refresh
									 // task has been started.
									 new Handler().postDelayed(new Runnable() {
										
										@Override
										public void run() {
											AfterEventHours.this.finish();
										}
									}, 1000);
									
								}
							});
					        builder.show();
			        }
			        catch(Exception e)
				     {
				      Toast.makeText(AfterEventHours.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
					}
				}
			}

		/**
		 * Fetches the bookable after-hours dates for the conference and loads them into the
		 * parallel lists and the spinner; when there are no rows, it tells the user and closes the
		 * screen.
		 */
		public class MeetingsAvailableTask extends AsyncTask<Void, Void, Bundle> {
			ProgressDialog dlg;
			Bitmap userImage;
			/**
			 * Row count from the reply; onPostExecute uses it to choose between filling in the
			 * times and showing the no-dates dialog.
			 */
			int propertycount=0;
			private Context ctx;
			public MeetingsAvailableTask(Context ctxt){
				    this.ctx = ctxt;
			}
			@Override
			protected void onPreExecute() {
				dlg = new ProgressDialog(AfterEventHours.this);
        		dlg.setCanceledOnTouchOutside(false);
        		dlg.setCancelable(false);
        		dlg.setMessage("Please wait....");
        		dlg.show();
			}
			protected Bundle doInBackground(Void... params) {
				
				Bundle b = new Bundle();
				try{
				   SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				   request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				   envelope.dotNet = true;
				   envelope.setOutputSoapObject(request);
				   HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				   androidHttpTransport.call(SOAP_ACTION, envelope);
				   Object result = envelope.getResponse();
				   SoapObject response = (SoapObject) envelope.bodyIn;
				   result.toString();
				   // The lists are cleared only after the call returns, so a failed call leaves
				   // their earlier contents in place.
				   mAvailabledates.clear();
				   mStartTime.clear();
				   mEndTime.clear();
				   // Reply path: the result element, then its second child, then NewDataSet, whose
				   // children are one row per date.
				   SoapObject returnObj = (SoapObject) response.getProperty("GetConferenceVirtualMeetingDatesResult");
				   SoapObject object1 = (SoapObject) returnObj.getProperty(1);
				   SoapObject returnObj2 = (SoapObject) object1.getProperty("NewDataSet");
				   propertycount=returnObj2.getPropertyCount();
				   for (int i = 0; i < returnObj2.getPropertyCount(); i++)
				     {
					String userdates=null;
					String startTime = null,endTime=null;
					Date date1=null;
			         SoapObject persondetails = (SoapObject)returnObj2.getProperty(i);
					 userdates=persondetails.getPropertySafelyAsString("ConferenceDate");	
					 startTime = persondetails.getPropertySafelyAsString("StartTime");
					 endTime = persondetails.getPropertySafelyAsString("EndTime");	
					 // The first 10 characters of ConferenceDate are read as yyyy-MM-dd and
					 // rewritten as MM-dd-yyyy for the spinner, the same form MeetingsRequestTask
					 // parses back.
					 String meetingdate=userdates.substring(0, 10);
					 DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
				     date1 = form.parse(meetingdate);
				     SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
					 String MeetingDate1=sdfDestination.format(date1);
					 mAvailabledates.add(MeetingDate1);
					 // Each row adds one entry to all three lists in the same order, which keeps
					 // index i aligned across them.
					 mStartTime.add(startTime.trim());
					 mEndTime.add(endTime.trim());
			 	   }
			}catch(Exception e){
					e.printStackTrace();
			}
			return b;
			}
					
			protected void onPostExecute(Bundle b) {
				dlg.dismiss();
				try{
					 ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(AfterEventHours.this, R.layout.spinnerlayout, mAvailabledates);
					spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					meetingsavailable.setAdapter(spinnerArrayAdapter);
					
					// When there are rows, the time buttons start at the first date's window.
					if(propertycount!=0)
					{
						startTime.setText(mStartTime.get(0));
						endTime.setText(mEndTime.get(0));
					}
					else
					{
						AlertDialog.Builder error = new AlertDialog.Builder(AfterEventHours.this); 
						error.setMessage("No dates are available");
			            error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								AfterEventHours.this.finish();
							}
						});
					     error.show();
					}
				} catch(Exception e){
					e.printStackTrace();
					Toast.makeText(AfterEventHours.this, "Error in retrieving... ", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		/**
		 * Back behaves like the cancel buttons and empties the lists before finishing.
		 */
		@Override
		public void onBackPressed() {
			mAvailabledates.clear();
			mStartTime.clear();
			mEndTime.clear();
			finish();
		}
		
		/**
		 * Adds a leading zero when the decimal form has one character, so 7 gives "07" and 12
		 * gives "12".
		 */
		protected String Stringformat(int dateval) {
			String date="";
			if(String.valueOf((dateval)).length()==1)
			{
			date="0"+String.valueOf((dateval)); 
			}
			else
			{
				date=String.valueOf(dateval);
			}
			return date;
		}
		
		/**
		 * TimePickerDialog fixed to 24-hour mode whose title shows the picked value as a duration;
		 * 1 hour and 5 minutes show as "Duration: 1:05".
		 */
		public class DurationPickerDialog extends TimePickerDialog{
	        
	        public DurationPickerDialog(Context context, int theme,
	                OnTimeSetListener callBack, int hour, int minute) {
	            super(context, theme, callBack, hour, minute, true);
	
	        }
	        
	        public DurationPickerDialog(Context context, OnTimeSetListener callBack,
	                int hour, int minute) {
	            super(context, callBack, hour, minute, true);
	
	        }

	        /*
	         * On time changed, update the title.
	         */
	        @Override
	        public void onTimeChanged(TimePicker view, int hour, int minute) {
	            // The parent handles the change first, then the title is rewritten, so the title
	            // tracks every change.
	            super.onTimeChanged(view, hour, minute);
	            updateTitle(hour, minute);
	        }
	        
	        @Override
	        public void updateTime(int hourOfDay, int minutOfHour) {
	            super.updateTime(hourOfDay, minutOfHour);
	        }
	        
	        /*
	         * Update the title of the dialog with our new time.
	         */
	        public void updateTitle(int hour, int minute) {
	            this.setTitle("Duration: " + hour + ":" + formatNumber(minute));
	        }
	        
	        // Format minutes to have a 0 in front of single digits
	        private String formatNumber(int number) {
	            String result = "";
	            if (number < 10) {
	                result += "0";
	            }
	            return result += number;
	        }
	    }
		
}
