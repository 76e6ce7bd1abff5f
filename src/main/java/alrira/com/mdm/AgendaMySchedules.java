/*
 * Loads the signed-in user's personal schedule for the current conference from a SOAP agenda
 * service and shows it as a list grouped by date. From the list the user can add entries to the
 * device calendar, remove them again, or ask the service to email the schedule. AgendaTask fills
 * about twenty parallel lists, and Viewadapter reads them by position, so every list must hold one
 * entry per schedule row in the same order; clearAll empties them before each reload. Adding or
 * removing calendar events is reported back to a calendar service, and a success reply starts a
 * fresh AgendaTask. Single-event adds go through the system calendar editor and are reported from
 * onResume.
 */
package alrira.com.mdm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AgendaMySchedules extends Activity{

	ListView lv;
	ImageView backButton;
	ImageView syncAll;
	ImageView SendEmail;
	/**
	 * Endpoint groups are told apart by suffix: 1 records device calendar events on the server, 2
	 * fetches the schedule, 3 removes a recorded calendar event, and 4 asks for the schedule by
	 * email.
	 */
	final static String NAMESPACE1 = "http://tempuri.org/";
	final static String URL1 = "https://www.schedule-service.example/services/MobileCalendarService.asmx?wsdl";
	final static String SOAP_ACTION1 = "http://tempuri.org/InsertMobileCalendar";
	final static String METHOD_NAME1 = "InsertMobileCalendar";

	final static String NAMESPACE2 = "http://tempuri.org/";
	final static String URL2 = "https://www.schedule-service.example/Services/AgendaService.asmx?wsdl";
	final static String SOAP_ACTION2 = "http://tempuri.org/GetMyScheduleByConferenceId";
	final static String METHOD_NAME2 = "GetMyScheduleByConferenceId";

	final static String NAMESPACE3 = "http://tempuri.org/";
	final static String URL3 = "https://www.schedule-service.example/services/MobileCalendarService.asmx?wsdl";
	final static String SOAP_ACTION3 = "http://tempuri.org/RemoveFromMobileCalendar";
	final static String METHOD_NAME3 = "RemoveFromMobileCalendar";

	final static String NAMESPACE4 = "http://tempuri.org/";
	final static String URL4 = "https://www.schedule-service.example/Services/AgendaService.asmx?wsdl";
	final static String SOAP_ACTION4 = "http://tempuri.org/SendPersonalScheduleAsMail";
	final static String METHOD_NAME4 = "SendPersonalScheduleAsMail";

	TelephonyManager telmanager;

	/**
	 * Set to true before every return to AgendaOptions; it is never read in this class.
	 */
	static boolean meetingsClicked=true;

	/**
	 * Set just before the calendar editor is launched for one event, so onResume can tell that the
	 * user is coming back from it; onResume clears it again.
	 */
	public boolean isWentAddEvent=false;
	/**
	 * The event id that getNewEventId predicted before the editor opened; onResume compares it
	 * with a fresh prediction to see whether an event was saved.
	 */
	public long maxEventId=0;
	/**
	 * Holds the pending XML for one editor-added event until onResume sends it; it is reset to
	 * null once sent.
	 */
	public String singleRespose=null;

	/**
	 * Parallel per-row lists: index i in each list belongs to the same schedule row. AgendaTask
	 * appends to them, clearAll empties them, and the adapter, the dialogs and the click handlers
	 * all index them by list position.
	 */
	ArrayList<String> mMeetingId = new ArrayList<String>();
	ArrayList<String> mrequestType = new ArrayList<String>();
	ArrayList<String> morganizerName= new ArrayList<String>();
	ArrayList<String> morganizerId= new ArrayList<String>();
	ArrayList<String> mboothNumberId = new ArrayList<String>();
	ArrayList<String> mmeetingType= new ArrayList<String>();
	ArrayList<String> mtime1= new ArrayList<String>();
	ArrayList<String> msubject = new ArrayList<String>();
	ArrayList<String> mdescription= new ArrayList<String>();
	ArrayList<String> misGroupMeeting= new ArrayList<String>();
	ArrayList<String> mparticipants = new ArrayList<String>();


	ArrayList<String> mLocation1 = new ArrayList<String>();
	ArrayList<String> mmeetingCategory = new ArrayList<String>();
	ArrayList<String> mMeetingInvitationId = new ArrayList<String>();
	ArrayList<String> mDate = new ArrayList<String>();

	/**
	 * mcalendarId holds the device calendar event id the server has on record for a row; blank or
	 * non-positive means not yet synced. A meventStatus value of "false" makes the row offer "add"
	 * instead of "remove".
	 */
	ArrayList<String> mcalendarId = new ArrayList<String>();
	ArrayList<String> meventStatus = new ArrayList<String>();
	ArrayList<String> mEventTitles = new ArrayList<String>();

	/**
	 * Filled during sync-all: cEvent_ids.get(k) is the calendar event inserted for schedule row
	 * indexs.get(k), which lets the XML pair each new id with its meeting.
	 */
	ArrayList<Long> cEvent_ids = new ArrayList<Long>();
	ArrayList<Integer> indexs = new ArrayList<Integer>();

	/**
	 * Builds the screen, wires the sync-all, email and back buttons, styles the list and then
	 * starts AgendaTask. Exceptions from the button setup are only logged, so the list still
	 * loads.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.agendamyschedules);
		try
		{
			// Constructed only for the effect of its constructor; the instance is not kept.
			new TrackDetails(this, "My Schedules");

			// The device id from this manager goes into the schedule request and into every
			// calendar record sent to the server.
			telmanager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

			TextView title = (TextView) findViewById(R.id.jujamaimage);

			title.setText("My Schedule");

			syncAll=(ImageView) findViewById(R.id.syncAll);
			syncAll.setVisibility(View.VISIBLE);
			syncAll.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Sync is offered only once rows are loaded; with an empty list a toast is
					// shown instead.
					if(msubject.size()>0){
					AlertDialog.Builder builder=new AlertDialog.Builder(AgendaMySchedules.this);
					builder.setMessage("Do you want to sync your personal schedule to device calendar ?");
					builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							int i;

							int size = msubject.size();

							cEvent_ids.clear();
							indexs.clear();

							// Each row whose server-side calendar id is blank or not positive gets
							// inserted straight into the calendar provider; rows that already have
							// an id are skipped.
							for( i = 0; i < size; i++){

								if(mcalendarId.get(i).trim().length()==0 || Integer.parseInt(mcalendarId.get(i))<=0)
								{
									long stdate = 0,enddate=0;

									String meeting = mDate.get(i).trim();

									// The slot "9:00 AM - 10:30 AM" becomes "9:00 AM\n - \n10:30
									// AM". Splitting that at its first '-' then gives a start part
									// "9:00 AM\n " and an end part "\n10:30 AM", both of which
									// AFterAddingTheTime accepts.
									String meetingtime=mtime1.get(i).toString().split("-")[0].trim()+"\n"+" - \n"+mtime1.get(i).toString().split("-")[1].trim();

									try {
										Date date=null;
										// Server dates such as "2012-03-01T00:00:00+05:30" carry a
										// time and an offset; only the yyyy-MM-dd part before 'T'
										// is parsed, so the day starts at local midnight.
										if(meeting.contains("T")){
											date = new SimpleDateFormat("yyyy-MM-dd").parse(meeting.substring(0,meeting.indexOf("T")));}
										else{
											date = new SimpleDateFormat("yyyy-MM-dd").parse(meeting);
										}
										//2012-03-01T00:00:00+05:30

										String meetEndTime=meetingtime.substring((meetingtime.indexOf("-")+1));
										// AFterAddingTheTime changes and returns the same Date it
										// is given, so stdate has to be read here before the end
										// time is applied to that object.
										Date startDate= AFterAddingTheTime(date, meetingtime.substring(0,meetingtime.indexOf("-")));
										stdate=startDate.getTime();

										Date endDate=null;

										// An end part of one character or less after trimming
										// means the slot has no end time, and the event gets zero
										// length at its start.
										if(meetEndTime.trim().length()>1)
										{ 
											endDate=AFterAddingTheTime(date, meetEndTime);
											enddate=endDate.getTime();
										}
										else
											enddate=stdate;
									} catch (ParseException e1) {
										e1.printStackTrace();
									}
									// Records which row this insert belongs to, so that position k
									// in cEvent_ids lines up with row indexs.get(k) when the XML
									// is built.
									indexs.add(i);

									cEvent_ids.add(pushAppointmentsToCalender(getContentResolver(),msubject.get(i),
											mdescription.get(i),mLocation1.get(i),stdate,enddate));
								}
							}
							String Do = telmanager.getDeviceId();

							// The XML holds one Event element per row inserted above. The field
							// order matches the one in the comment on
							// InsertEventsMobileCalendarTask.
							StringBuffer buffer=new StringBuffer();
							buffer.append("<CalendarEvents>");

							int lengh=indexs.size();

							for(int k=0;k<lengh;k++){
								String typ = "";

								// A category containing "Agenda" is reported as Agenda and
								// anything else as Meeting. Because AgendaTask stores "Agenda" for
								// a nil category, those rows count as Agenda too.
								if(mmeetingCategory.get(indexs.get(k)).contains("Agenda"))
									typ="Agenda";
								else
									typ="Meeting";

								buffer.append("<Event>");
								// userValues index 0 is sent as the person id and index 4 as the
								// conference id, the same way AgendaTask does it.
								buffer.append("<PersonId>"+AlriraMain.userValues.get(0)+"</PersonId>");
								buffer.append("<ConferenceId>"+AlriraMain.userValues.get(4)+"</ConferenceId>");
								buffer.append("<CalendarId>"+String.valueOf(cEvent_ids.get(k))+"</CalendarId>");
								buffer.append("<DeviceId>"+Do+"</DeviceId>");
								buffer.append("<DeviceType>Android</DeviceType>");
								buffer.append("<EventId>"+mMeetingId.get(indexs.get(k))+"</EventId>");
								buffer.append("<EventType>"+typ+"</EventType>");
								buffer.append("<EventStatus>1</EventStatus>");
								buffer.append("</Event>");
							}

							buffer.append("</CalendarEvents>");

							// The server is called only if at least one row was inserted; when
							// every row already had a calendar id, the user is told instead.
							if(lengh>0){
								new InsertEventsMobileCalendarTask(buffer.toString()).execute();
							}else{
								AlertDialog.Builder builder=new AlertDialog.Builder(AgendaMySchedules.this);
								builder.setMessage("Your personal schedule is already added to your calendar.");
								builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.show();
							}
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();

				  }
					else
						Toast.makeText(AgendaMySchedules.this, "Your personal schedule is not avilable to sync.", Toast.LENGTH_SHORT).show();
				}
			});

			// The email button asks for confirmation and then only starts
			// SendMySchedulesAsEmailTask; nothing on the device changes.
			SendEmail=(ImageView)findViewById(R.id.sendEmail);
			SendEmail.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {

					if(msubject.size()>0){

						AlertDialog.Builder builder=new AlertDialog.Builder(AgendaMySchedules.this);
						builder.setMessage("Do you want to send your personal schedule as an email?");
						builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								new SendMySchedulesAsEmailTask().execute();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.show();
					} else {
						Toast.makeText(AgendaMySchedules.this, "Your personal schedule is not available to send as an email.", Toast.LENGTH_SHORT).show();						
					}
				}
			});

			// Behaves the same as onBackPressed: it empties the lists, sets the static flag and
			// starts AgendaOptions.
			backButton=(ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					clearAll();
					meetingsClicked=true;
					startActivity(new Intent(getApplicationContext(),AgendaOptions.class));
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The divider and selector use transparent colours over a gray background, so rows appear
		// as cards with 3 px gaps.
		lv=(ListView) findViewById(android.R.id.list);
		lv.setSmoothScrollbarEnabled(true);
		lv.requestLayout();
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(3);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		lv.setSelector(android.R.color.transparent);

		LinearLayout layout_top = (LinearLayout) findViewById(R.id.layout_top);
		layout_top.setBackgroundColor(getResources().getColor(R.color.gray));

		// AgendaTask fills the lists in the background and sets the adapter when it finishes; the
		// list stays empty until then.
		AgendaTask task = new AgendaTask(getApplicationContext());
		task.execute();
	}

	/**
	 * Uses onResume to notice that the user has come back from the calendar editor, since the
	 * editor intent returns no result here.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if(isWentAddEvent)
		{
			isWentAddEvent=false;

			// Before the editor opened, maxEventId was set to the highest event id plus one. If
			// the highest id was 40, maxEventId is 41; once the editor saves event 41, this
			// returns 42, the values differ, and the stored XML, whose CalendarId is 41, is sent.
			// If the user cancelled, both values are 41 and nothing is sent.
			long newMaxEventId=getNewEventId(getContentResolver());

			if(maxEventId!=newMaxEventId&&singleRespose!=null)
			{
				new InsertEventsMobileCalendarTask(singleRespose).execute();
				singleRespose=null;
			}

		}		
	}

	/**
	 * Fetches the schedule, rebuilds every parallel list from the reply and then attaches a new
	 * Viewadapter. The outcome goes into a Bundle, with "failed" set when any exception occurs.
	 */
	public class AgendaTask extends AsyncTask<Void, Void, Bundle>{

		ProgressDialog dlg;
		String strRes;
		Bitmap userImage;
		/**
		 * The number of rows in the last reply; a successful fetch with 0 rows shows the "no
		 * personal schedules" alert.
		 */
		int propertycount=0;
		private Context ctx;

		public AgendaTask(Context context)
		{
			ctx=context;
		}

		@Override
		protected void onPreExecute() {

			// The non-cancelable dialog blocks the list until onPostExecute dismisses it.
			dlg=new ProgressDialog(AgendaMySchedules.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle bundle=new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);			

				// Integer.valueOf throws if the stored id is not numeric; the catch below turns
				// that into the "failed" flag.
				request.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("deviceId", AgendaMySchedules.this.telmanager.getDeviceId());
				request.addProperty("deviceType", "Android");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);			
				// Sets the ksoap2 envelope to .NET style, which the ASMX service on the other end
				// uses.
				envelope.dotNet = true; 
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes=result.toString();
				// The lists are emptied only after a reply has arrived. A network failure before
				// this point therefore leaves the earlier rows in place for the adapter built in
				// onPostExecute.
				clearAll();
				SoapObject resultObj = (SoapObject) response.getProperty("GetMyScheduleByConferenceIdResult");

				// The reply is read as a serialised .NET DataSet: property 1 holds the data part,
				// whose NewDataSet children are the schedule rows, one SoapObject each.
				SoapObject dataHolder = (SoapObject)resultObj.getProperty(1);
				SoapObject dataSet = (SoapObject) dataHolder.getProperty("NewDataSet");
				propertycount=dataSet.getPropertyCount();

				for(int i=0;i<dataSet.getPropertyCount();i++)
				{

					SoapObject persondetails = (SoapObject) dataSet.getProperty(i);

					// The two-argument getPropertySafelyAsString returns the given default, here
					// "", when the row lacks that field.
					String MeetingId = persondetails.getPropertySafelyAsString("MeetingId","");
					String RequestType = persondetails.getPropertySafelyAsString("RequestType");
					String OrganizerName=persondetails.getPropertySafelyAsString("OrganizerName","");
					String OrganizerId=persondetails.getPropertySafelyAsString("OrganizerId","");
					String BoothNumberId=persondetails.getPropertySafelyAsString("BoothNumberId","");
					String MeetingType=persondetails.getPropertySafelyAsString("MeetingType","");
					String SlotTime=persondetails.getPropertySafelyAsString("SlotTime","");
					String Subject=persondetails.getPropertySafelyAsString("Subject","");
					String Description=persondetails.getPropertySafelyAsString("Description","");
					String IsGroupMeeting=persondetails.getPropertySafelyAsString("IsGroupMeeting","");
					String Participants=persondetails.getPropertySafelyAsString("Participants","");
					String Location=persondetails.getPropertySafelyAsString("Location","");
					String MeetingCategory=persondetails.getPropertySafelyAsString("MeetingCategory","");
					String MeetingInvitationId = persondetails.getPropertySafelyAsString("MeetingInvitationId","");
					String Date = persondetails.getPropertySafelyAsString("MeetingDate","");
					String CalendarId = persondetails.getPropertySafelyAsString("CalendarId","");
					String EventStatus = persondetails.getPropertySafelyAsString("EventStatus","");
					String EventTitle = persondetails.getPropertySafelyAsString("EventTitle","");

					mMeetingInvitationId.add(MeetingInvitationId.toString());
					mMeetingId.add(MeetingId.toString());
					mrequestType.add(RequestType.toString());
					morganizerName.add(OrganizerName.toString());
					morganizerId.add(OrganizerId.toString());
					mboothNumberId.add(BoothNumberId.toString());
					mmeetingType.add(MeetingType.toString());
					msubject.add(Subject.toString());
					mEventTitles.add(EventTitle);
					// ksoap2 renders an empty or nil element as text containing "anyType".
					// Description, participants and location fall back to "" and category falls
					// back to "Agenda"; the other fields are stored as received.
					if(!Description.contains("anyType")){
						mdescription.add(Description.toString());
					}else{
						mdescription.add("");
					}
					misGroupMeeting.add(IsGroupMeeting.toString());
					if(!Participants.contains("anyType")){
						mparticipants.add(Participants.toString());
					}else{
						mparticipants.add("");
					}
					mtime1.add(SlotTime);
					if(!Location.contains("anyType"))
						mLocation1.add(Location);
					else
						mLocation1.add("");

					if(!MeetingCategory.contains("anyType")){
						mmeetingCategory.add(MeetingCategory.toString());
					}else
						mmeetingCategory.add("Agenda");
					// The raw date string is kept as is; the adapter uses it both for grouping and
					// for the formatted date header.
					mDate.add(Date.toString());
					mcalendarId.add(CalendarId.toString());
					meventStatus.add(EventStatus.toString());		
				}
			} catch (Exception e) {
				bundle.putBoolean("failed", true);
				e.printStackTrace();
			}
			return bundle;
		}

		/**
		 * The adapter is set even after a failure, so the list shows whatever the lists still
		 * hold; the toast then reports the error.
		 */
		@Override
		protected void onPostExecute(Bundle bundle) {
			dlg.dismiss();
			try
			{
				AgendaMySchedules.this.lv.setAdapter(new Viewadapter(AgendaMySchedules.this));
				if(bundle.getBoolean("failed"))
				{
					Toast.makeText(AgendaMySchedules.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
				}
				else if(propertycount==0)
				{
					AgendaMySchedules.this.showAlert("You currently have no personal schedules.");
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AgendaMySchedules.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Binds the parallel lists to rows. It shows a date header on the first row of each run of
	 * equal dates, an add or remove calendar icon, and opens a detail screen when a row is tapped.
	 */
	@SuppressLint("SimpleDateFormat")
	public class Viewadapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		ViewHolder holder;

		/**
		 * Starts as "", so the first row gets a header unless its date is empty too.
		 */
		String separatorValue = "";
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		/**
		 * Marks each row 1 when its date differs from the row before it, and 0 otherwise. Dates A,
		 * A, B, A give 1, 0, 1, 1, so only consecutive equal dates share a header.
		 */
		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);

			for(int i = 0; i < mDate.size(); i++){
				String data1 = mDate.get(i).toString();
				if (separatorValue.equals(data1))
				{
					separatorValue = data1;
					mSeparator.add(new Integer(0));
				}
				else
				{
					separatorValue = data1;
					mSeparator.add(new Integer(1));
				}
			}
		}
		/**
		 * The count is fixed when the adapter is built from mDate's size; after a reload a new
		 * adapter is needed, which AgendaTask provides.
		 */
		public int getCount() {
			return mSeparator.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rebinds every field and both click listeners on each call, because recycled views still
		 * carry values and listeners from another position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row. When convertView is not null, we can reuse it directly, there is no need
			// to reinflate it. We only inflate a new View when the view supplied by ListView is null.
			View view = convertView;

			// Views are inflated only when the list offers none to reuse; the holder keeps the
			// child views, and type and trackname start hidden.
			if (view == null) {
				view = mInflater.inflate(R.layout.agendamyschedulelist, null);
				holder = new ViewHolder();

				holder.text = (TextView)view.findViewById(R.id.agendaname);
				holder.text.setTextColor(Color.BLACK);

				holder.number = (TextView)view.findViewById(R.id.listname);
				holder.type = (TextView)view.findViewById(R.id.listcount);
				holder.type.setTextColor(Color.BLACK);
				holder.type.setVisibility(View.GONE);

				holder.separator = (TextView)view.findViewById(R.id.separator);

				holder.trackname = (TextView)view.findViewById(R.id.trackname);

				holder.icon=(ImageView)view.findViewById(R.id.arrowicon);

				holder.trackname.setVisibility(View.VISIBLE);

				holder.starttime = (TextView)view.findViewById(R.id.starttime);
				holder.starttime.setVisibility(View.VISIBLE);
				holder.starttime.setTextColor(Color.BLACK);

				holder.text.setTypeface(null, Typeface.BOLD);
				holder.type.setTypeface(null, Typeface.ITALIC);
				holder.trackname.setTypeface(null, Typeface.ITALIC);
				holder.trackname.setVisibility(View.GONE);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			try {

				holder.text.setText(mEventTitles.get(position));

				// Splits the slot at '-' and pads a one-digit hour, so "9:30 AM" is shown as
				// "09:30 AM".
				String sttime=mtime1.get(position).toString().split("-")[0].trim();
				String endtime=mtime1.get(position).toString().split("-")[1].trim();

				if(sttime.contains(":"))
				{
					String sthrs=sttime.split(":")[0];
					if(sthrs.trim().length()==1)
					{
						sthrs="0"+sthrs;
						sttime=sthrs+":"+sttime.split(":")[1];
					}						
				}

				if(endtime.contains(":"))
				{
					String endhrs=endtime.split(":")[0];
					if(endhrs.trim().length()==1)
					{
						endhrs="0"+endhrs;
						endtime=endhrs+":"+endtime.split(":")[1];
					}						
				}

				// When no end time follows the '-', only the start time is shown.
				if(!endtime.trim().equals(""))				
					holder.starttime.setText(sttime+"\n"+" - \n"+endtime);				
				else				
					holder.starttime.setText(sttime);


				if(!mLocation1.get(position).equals(""))
					holder.number.setText(""+mLocation1.get(position));
				else
					holder.number.setText("");

				// A status of "false" shows the add icon and any other value shows remove; the
				// click handler below re-checks the status at click time to pick its dialog.
				if(meventStatus.get(position).toString().trim().equalsIgnoreCase("false")){
					holder.icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.addcalendar));
				}
				else{
					holder.icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.removecalendar));
				}

				holder.icon.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						if(meventStatus.get(position).toString().trim().equalsIgnoreCase("false"))
						{

							AlertDialog.Builder builder=new AlertDialog.Builder(AgendaMySchedules.this);
							builder.setMessage("Do you want to add this event to calendar ?");
							builder.setNeutralButton("Yes", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();

									long stdate = 0,enddate = 0;

									String meeting = mDate.get(position).trim();

									String meetingtime=mtime1.get(position).toString().split("-")[0].trim()+"\n"+" - \n"+mtime1.get(position).toString().split("-")[1].trim();

									try {
										Date date=null;
										if(meeting.contains("T")){
											date = new SimpleDateFormat("yyyy-MM-dd").parse(meeting.substring(0,meeting.indexOf("T")));}
										else{
											date = new SimpleDateFormat("yyyy-MM-dd").parse(meeting);
										}
										//2012-03-01T00:00:00+05:30

										String meetEndTime=meetingtime.substring((meetingtime.indexOf("-")+1));
										Date startDate= AFterAddingTheTime(date, meetingtime.substring(0,meetingtime.indexOf("-")));
										stdate=startDate.getTime();

										Date endDate=null;

										if(meetEndTime.trim().length()>1)
										{ 
											endDate=AFterAddingTheTime(date, meetEndTime);
											enddate=endDate.getTime();
											System.out.println("end Date::"+endDate);
										}
										else
											enddate=stdate;
									} catch (ParseException e1) {
										e1.printStackTrace();
									}

									// Predicts the id the editor's new event will get, before it
									// exists. The same value is passed as the event_id extra,
									// written as the CalendarId in the XML, and compared again in
									// onResume.
									maxEventId=getNewEventId(getContentResolver());

									// ACTION_EDIT with the event MIME type opens the system
									// calendar editor prefilled with the row's times, title,
									// description and location, using the platform's legacy extra
									// keys.
									Intent intent = new Intent(Intent.ACTION_EDIT);
									intent.setType("vnd.android.cursor.item/event");
									intent.putExtra("beginTime",stdate);
									intent.putExtra("allDay", false);
									intent.putExtra("endTime", enddate);
									intent.putExtra("title", msubject.get(position));
									intent.putExtra("description", mdescription.get(position));
									intent.putExtra("eventLocation", mLocation1.get(position));
									intent.putExtra("eventTimezone", java.util.TimeZone.getDefault().getID());
									intent.putExtra("event_id", maxEventId);

									// The flag has to be set before startActivity so that
									// onResume, which runs when the user returns, finds it.
									isWentAddEvent=true;

									StringBuffer buffer=new StringBuffer();

									buffer.append("<CalendarEvents>");

									String typ = "";

									if(mmeetingCategory.get(position).contains("Agenda"))
										typ="Agenda";
									else
										typ="Meeting";

									buffer.append("<Event>");
									buffer.append("<PersonId>"+AlriraMain.userValues.get(0)+"</PersonId>");
									buffer.append("<ConferenceId>"+AlriraMain.userValues.get(4)+"</ConferenceId>");
									// The editor returns no event id, so the predicted id is
									// recorded as the CalendarId.
									buffer.append("<CalendarId>"+maxEventId+"</CalendarId>");
									buffer.append("<DeviceId>"+AgendaMySchedules.this.telmanager.getDeviceId()+"</DeviceId>");
									buffer.append("<DeviceType>Android</DeviceType>");
									buffer.append("<EventId>"+mMeetingId.get(position)+"</EventId>");
									buffer.append("<EventType>"+typ+"</EventType>");
									buffer.append("<EventStatus>1</EventStatus>");
									buffer.append("</Event>");

									buffer.append("</CalendarEvents>");

									// sent to the server in onResume once the calendar editor has added the event
									singleRespose= buffer.toString();

									// Opens the editor; the server call waits until onResume
									// confirms that an event was saved.
									AgendaMySchedules.this.startActivity(intent);

								}
							});
							builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						}else
						{
							AlertDialog.Builder builder=new AlertDialog.Builder(AgendaMySchedules.this);
							builder.setMessage("Do you want to remove this event from calendar ?");
							builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();

									// Deletes the device event by the calendar id the server
									// recorded. The server is told only when the provider actually
									// removed a row, so an event already deleted by hand returns 0
									// rows and no server call is made.
									int rows = deleteEventFromCalendar(getContentResolver(),Long.parseLong(mcalendarId.get(position)));
									if(rows>0)
									{
										String typ = "";
										if(mmeetingCategory.get(position).contains("Agenda"))
											typ="Agenda";
										else
											typ="Meeting";

										// The event type sent packs the category and the calendar
										// id, for example "Agenda~57".
										new RemoveEventsMobileCalendarTask(Long.parseLong(mMeetingId.get(position)),typ+"~"+mcalendarId.get(position)).execute();
									}


								}
							});
							builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						}
					}
				});

				String data1 = mDate.get(position).toString();

				// Flag 0 hides the header. Otherwise the raw date is parsed from its start with
				// yyyy-MM-dd'T'HH:mm:ss, ignoring any trailing offset, and
				// "2012-03-01T00:00:00+05:30" is shown as "Mar 01, 2012"; if parsing fails the raw
				// text is shown.
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0)
				{
					holder.separator.setVisibility(View.GONE);
				}
				else
				{
					SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					String newDateStr = data1;

					try {
						java.util.Date date = form.parse(data1);
						SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy");
						newDateStr = postFormater.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					holder.separator.setText(newDateStr);
					holder.separator.setVisibility(View.VISIBLE);
				}

				holder.trackname.setTextColor(Color.BLACK);

				// A tap passes the row's data to the detail screen through static fields on that
				// screen's class, with the date reformatted as MM/dd/yyyy, for example
				// "03/01/2012".
				view.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {				
						String data1 = mDate.get(position).toString();
						SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
						String newDateStr = data1;

						try {
							java.util.Date date = form.parse(data1);
							SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
							newDateStr = postFormater.format(date);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						System.out.println("Request  type::"+mrequestType.get(position));

						// Rows of request type Agenda open AgendaDetails only when they are group
						// meetings; other Agenda rows fill the fields but start no screen.
						if(mrequestType.get(position).trim().equalsIgnoreCase("Agenda"))
						{				
							AgendaDetails.title_name=msubject.get(position);
							AgendaDetails.time_slot=newDateStr+" "+mtime1.get(position);

							if(mdescription.get(position).equals(""))
								AgendaDetails.description_text="No details found.";
							else
								AgendaDetails.description_text=mdescription.get(position);

							AgendaDetails.location=mLocation1.get(position);
							AgendaDetails.checked = 1;	
							AgendaDetails.agendaId=mMeetingId.get(position);
							AgendaDetails.cmgfrm = "agenda_myschedule";

							if(misGroupMeeting.get(position).trim().equalsIgnoreCase("true"))
							{
								Intent intent  = new Intent(AgendaMySchedules.this,AgendaDetails.class);
								startActivity(intent);
							}
						}else{

							// Participants come as one '^'-separated string, such as "Ann^Bob",
							// which becomes a two-element list; an empty string gives an empty
							// list.
							if(  mparticipants.get(position).length()>0 &&  !(mparticipants.get(position).toString().equals("")))
							{
								MyScheduleDetails.mParticipants=Arrays.asList(mparticipants.get(position).toString().split("\\^"));
							}
							else{
								MyScheduleDetails.mParticipants=new ArrayList<String>();
							}
							MyScheduleDetails.time_slot=newDateStr + " "+mtime1.get(position);
							MyScheduleDetails.location=mLocation1.get(position);
							MyScheduleDetails.checked = 2;
							MyScheduleDetails.organizerName=morganizerName.get(position);
							MyScheduleDetails.organizerId=morganizerId.get(position);
							MyScheduleDetails.isGroupMeeting=misGroupMeeting.get(position);
							MyScheduleDetails.meetingInvitationId=mMeetingInvitationId.get(position);
							MyScheduleDetails.meetingCategory=mmeetingCategory.get(position);
							MyScheduleDetails.meetingid=mMeetingId.get(position);
							MyScheduleDetails.meetingSubject=msubject.get(position);
							MyScheduleDetails.meetingDescription=mdescription.get(position);
							MyScheduleDetails.comingFrom="agenda_myschedule";
							Intent intent = new Intent(AgendaMySchedules.this,MyScheduleDetails.class);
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
			TextView separator,number,type,text,trackname,starttime;
			RelativeLayout rLayout;
			ImageView icon;

		}	
	}

	/**
	 * Shows a message with a single Ok button that only closes the dialog.
	 */
	void showAlert(String msg)
	{
		AlertDialog.Builder dialog=new AlertDialog.Builder(AgendaMySchedules.this);
		dialog.setMessage(msg);
		dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Instead of the default back behaviour, it empties the lists and starts AgendaOptions
	 * explicitly.
	 */
	@Override
	public void onBackPressed() {

		clearAll();

		meetingsClicked=true;

		startActivity(new Intent(getApplicationContext(),AgendaOptions.class));		
	}

	/**
	 * Empties every per-row list so that the next fetch starts from an empty set and the lists
	 * stay aligned. cEvent_ids and indexs are left alone; sync-all clears those itself.
	 */
	protected void clearAll()
	{
		mMeetingId.clear();
		mrequestType.clear();
		morganizerName.clear();
		mboothNumberId.clear();
		mmeetingType.clear();
		morganizerId.clear();
		mtime1.clear();
		msubject.clear();
		mdescription.clear();
		misGroupMeeting.clear();
		mparticipants.clear();


		mLocation1.clear();
		mmeetingCategory.clear();
		mMeetingInvitationId.clear();
		mDate.clear();

		mcalendarId.clear();
		meventStatus.clear();
		mEventTitles.clear();
	}

	/**
	 * Sends the calendar-events XML to the server as one string parameter and shows the server's
	 * reply text. A reply containing "successfully" reloads the schedule so the icons and calendar
	 * ids match the server; on an exception the result is null and only the progress dialog
	 * closes.
	 */
	private class InsertEventsMobileCalendarTask extends AsyncTask<Void, Void, String>{

		private ProgressDialog dlg;
		String responseString;

		// calendarEvents={PersonId,ConferenceId,CalendarId,DeviceId,DeviceType,EventId, EventType,EventStatus}
		public InsertEventsMobileCalendarTask(String events){
			responseString=events;
		}

		@Override
		protected void onPreExecute() {

			dlg=new ProgressDialog(AgendaMySchedules.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String resultText=null;

			try{
				SoapObject Request = new SoapObject(NAMESPACE1, METHOD_NAME1);

				// The whole XML document goes as the text of a single parameter, not as SOAP
				// structure.
				Request.addProperty("calendarEventsXML",responseString);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL1);
				httpTransport.call(SOAP_ACTION1, envelope);
				Object result = envelope.getResponse();

				resultText=result.toString();

			}catch(Exception ex){
				ex.printStackTrace();
			}
			return resultText;
		}								

		@Override
		protected void onPostExecute(final String result) 
		{
			super.onPostExecute(result);
			dlg.dismiss();

			// The decision to reload depends only on the reply wording: the schedule is fetched
			// again only if the reply text contains "successfully".
			if(result!=null)
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(AgendaMySchedules.this);
				builder.setMessage(result);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(result.contains("successfully")){
							AgendaTask task = new AgendaTask(AgendaMySchedules.this);
							task.execute();
						}
					}
				});
				builder.show();
			}
		}	
	}

	/**
	 * Tells the server that one calendar event was removed from the device, then shows its reply
	 * and reloads the schedule on a "successfully" reply, the same way the insert task does.
	 */
	private class RemoveEventsMobileCalendarTask extends AsyncTask<Void, Void, String>{

		private ProgressDialog dlg;
		long eventId;
		String eventType;

		// calendarEvents={PersonId,ConferenceId,EventId,EventType,EventStatus}
		RemoveEventsMobileCalendarTask(Long eid,String eType){
			eventId=eid;
			eventType=eType;
		}

		@Override
		protected void onPreExecute() {

			dlg=new ProgressDialog(AgendaMySchedules.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String resultText=null;

			try{
				SoapObject Request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				//{PersonId,ConferenceId,EventId,EventType,EventStatus}
				Request.addProperty("personId",AlriraMain.userValues.get(0));			
				// Person and conference ids are sent here as the strings held in userValues, while
				// AgendaTask converts them to Integer first.
				Request.addProperty("conferenceId",AlriraMain.userValues.get(4));
				Request.addProperty("eventId",eventId);						
				Request.addProperty("eventType",eventType);
				// Status false marks the event as no longer in the device calendar, the opposite
				// of the 1 sent on insert.
				Request.addProperty("eventStatus",false);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL3);
				httpTransport.call(SOAP_ACTION3, envelope);
				Object result = envelope.getResponse();

				resultText=result.toString();

			}catch(Exception ex){
				ex.printStackTrace();
			}
			return resultText;
		}								

		@Override
		protected void onPostExecute(final String result) 
		{
			super.onPostExecute(result);
			dlg.dismiss();

			if(result!=null)
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(AgendaMySchedules.this);
				builder.setMessage(result);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						if(result.contains("successfully")){
							AgendaTask task = new AgendaTask(AgendaMySchedules.this);
							task.execute();
						}

					}
				});
				builder.show();
			}
		}						
	}



	/**
	 * Parses a time such as "2:30 PM" into hour and minutes and sets them on the given date, which
	 * is changed in place and returned. Hours before ':' are trimmed, so a leading newline from
	 * the split slot text does no harm.
	 */
	Date AFterAddingTheTime(Date date,String meetingtime1)
	{
		String hrs = meetingtime1.substring(0,meetingtime1.indexOf(":")).trim();

		int ihrs=Integer.parseInt(hrs);
		// Minutes run from after ':' to one character before the 'A' or 'P': in "2:30 PM" that is
		// "30 ", which is trimmed to 30.
		String mins=meetingtime1.substring(meetingtime1.indexOf(":")+1, meetingtime1.indexOf("M")-1);

		// The two characters ending at the first 'M' give the marker, "PM" in the example above.
		String tf=meetingtime1.substring(meetingtime1.indexOf("M")-1, meetingtime1.indexOf("M")+1);

		// AM leaves the hour unchanged. PM adds 12 to hours below 12, so 2 PM becomes 14 and 12 PM
		// stays 12.
		if((tf.toLowerCase().contains("am")))
		{
		}
		else

			if(ihrs<12)
				ihrs=ihrs+12;

		// The deprecated Date setters work in the device's default time zone, which is also the
		// zone written into the calendar event.
		date.setHours(ihrs);
		date.setMinutes(Integer.parseInt(mins.trim()));			

		return date;
	}


	/**
	 * Inserts one event straight into the calendar provider, without the editor, and returns its
	 * new id. The server stores that id as the row's CalendarId.
	 */
	private long pushAppointmentsToCalender(ContentResolver cr,String title, 
			String addInfo,String place,long startDate,long endDate )
	{
		/***************** Event: note(without alert) *******************/

		String eventUriString = "content://com.android.calendar/events";
		// Keys are the raw column names of the calendar provider's events table; start and end are
		// epoch milliseconds.
		ContentValues eventValues = new ContentValues ();

		eventValues.put ("calendar_id", 1); // id, We need to choose from
		// our mobile for primary
		// its 1
		eventValues.put ("title", title);
		eventValues.put ("description", addInfo);
		eventValues.put ("eventLocation", place);

		eventValues.put("dtstart", startDate);
		eventValues.put("dtend",endDate);

		eventValues.put ("eventTimezone", java.util.TimeZone.getDefault().getID());

		eventValues.put ("eventStatus", 1);
		eventValues.put ("hasAlarm", 0); // 0 for false, 1 for true

		// The provider returns the URI of the new row.
		Uri eventUri = cr.insert (Uri.parse (eventUriString),
				eventValues);

		// The id is the URI's last segment, so ".../events/57" gives 57.
		long eventID = Long.parseLong(eventUri.getLastPathSegment());

		return eventID;
	}

	/**
	 * Predicts the id of the next calendar event as the current highest event id plus one.
	 */
	private long getNewEventId(ContentResolver cr) {
		// columns to return back after sql query
		String[] projection = new String[] {
				"MAX(_id) as max_id"
		};

		Uri local_uri = Uri.parse("content://com.android.calendar/events");
		// The aggregate in the projection makes the cursor hold a single row whose max_id column
		// is the highest _id.
		Cursor cursor = cr.query(local_uri, projection, null, null, "_id");
		cursor.moveToFirst();

		// On an empty table MAX gives NULL, which getLong reads as 0, so the prediction becomes 1.
		long max_val = cursor.getLong(cursor.getColumnIndex("max_id"));

		return max_val + 1;
	}

	/**
	 * Deletes one calendar event by id and returns the number of rows removed, which is 0 when no
	 * event has that id.
	 */
	private int deleteEventFromCalendar(ContentResolver cr, long id) {

		int rows = 0;
		Uri eventUri = Uri.parse("content://com.android.calendar/events");
		Uri deleteUri = null;
		// The id is appended as the last path segment, for example ".../events/57".
		deleteUri = ContentUris.withAppendedId(eventUri, id);
		rows = cr.delete(deleteUri, null, null);

		return rows;
	}

	/**
	 * Asks the server to email the user's schedule and shows the reply text; nothing on the device
	 * or in the lists changes.
	 */
	class SendMySchedulesAsEmailTask extends AsyncTask<Void, Void, String>{

		private ProgressDialog dlg;

		@Override
		protected void onPreExecute() {

			dlg=new ProgressDialog(AgendaMySchedules.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String resultText=null;

			try{
				SoapObject Request = new SoapObject(NAMESPACE4, METHOD_NAME4);
				// Only the person and conference ids are sent, so the server builds the email from
				// its own copy of the schedule, not from the rows shown on screen.
				Request.addProperty("personId",AlriraMain.userValues.get(0));			
				Request.addProperty("conferenceId",AlriraMain.userValues.get(4));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL4);
				httpTransport.call(SOAP_ACTION4, envelope);
				Object result = envelope.getResponse();

				resultText=result.toString();

			}catch(Exception ex){
				ex.printStackTrace();
			}
			return resultText;
		}								

		@Override
		protected void onPostExecute(final String result) 
		{
			super.onPostExecute(result);
			dlg.dismiss();

			// A null result means the call threw; then only the progress dialog closes and no
			// message appears.
			if(result!=null)
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(AgendaMySchedules.this);
				builder.setMessage(result);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
	}
}
