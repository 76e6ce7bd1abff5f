/*
 * Sends a meeting's decline, cancel or booking choice to the server, or looks up which meeting
 * types and booths fit its slot and date, and then moves the user to the next screen. Callers set
 * the static fields (meetingId, status, comment, slot, boothid, date, invitedId, statusitis)
 * before launching; onCreate reads statusitis and starts either UpdateMeetingTask or
 * MeetingsTypeTask. MeetingsTypeTask fills the parallel type and id lists from a GetMeetingType_v2
 * SOAP call, then passes the first booth id, the slot and the date to Meetingdetails through that
 * class's static fields. UpdateMeetingTask sends an UpdateMeeting SOAP call and turns the reply
 * into one outcome flag. Its onPostExecute then opens Declined, Cancelled, MeetingsConfirmed,
 * Awaitingconfo or Reschedulemeeting, or re-runs itself to book a meeting point.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SelectMeetingtype extends Activity {
	ListView lv;
	/**
	 * mAvailabletypes and mAvailableIds are filled in step from the same "type^boothId" entry, so
	 * index i of one always pairs with index i of the other; the list row position relies on this.
	 */
	ArrayList<String> mAvailabletypes = new ArrayList<String>();
	ArrayList<String> mAvailableIds = new ArrayList<String>();
	/**
	 * Keyed by type name, so when a type repeats only its last booth id is kept here, while both
	 * lists keep every entry.
	 */
	HashMap<String, String> mAvailablee = new HashMap<String, String>();
	private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Endpoint and SOAP action for UpdateMeeting, used only by UpdateMeetingTask.
     */
    private static final String URL = "https://www.meetings-host.example/Services/MeetingService.asmx?wsdl";

    private static final String SOAP_ACTION = "http://tempuri.org/UpdateMeeting";
    private static final String METHOD_NAME = "UpdateMeeting";

    private static final String NAMESPACE3 = "http://tempuri.org/";
    /**
     * Endpoint and SOAP action for GetMeetingType_v2, used only by MeetingsTypeTask.
     */
    private static final String URL3 = "https://www.meetings-host.example/Services/GroupMeetingService.asmx?wsdl";

    private static final String SOAP_ACTION3 = "http://tempuri.org/GetMeetingType_v2";
    private static final String METHOD_NAME3 = "GetMeetingType_v2";
	Context context;
	/**
	 * These fields are static, so they outlive any one instance of the activity and keep their
	 * values after finish() until a caller overwrites them; the tasks read them and copy them on
	 * to other screens.
	 */
	static String meetingId;
	static String status = "";
	static String comment = "";
	static String slot = "";
	static String boothid = "";
	static String meetingtype = "";
	static String date = "";
	static String invitedId = "";
	/**
	 * Chooses the path in onCreate: exactly "Declined" or "Cancelled" goes straight to the update
	 * call, any other value fetches meeting types; onPostExecute also checks whether it contains
	 * "reschedule".
	 */
	static String statusitis="";
	static String coming_from="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android API requires requestWindowFeature to be called before any content view is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);	
    	// For a decline or cancel the update is sent with booth -2 and an empty meeting type; no
    	// layout is set on this path, so only the progress dialog and the follow-up screens
    	// appear.
    	if(statusitis.equals("Declined")){
    		boothid="-2";
    		meetingtype="";
    		new UpdateMeetingTask(getApplicationContext()).execute();
    	} else if(statusitis.equals("Cancelled")){
    		boothid="-2";
    		meetingtype="";
    		new UpdateMeetingTask(getApplicationContext()).execute();
    	} else{
    		new MeetingsTypeTask(getApplicationContext()).execute();
    	}

    }
    
	/**
	 * Back just finishes; a task already running still reaches its onPostExecute.
	 */
	public void onBackPressed() {
		finish();
	}
	/**
	 * Builds the list screen at full width and a fixed height of 395 pixels; the adapter reads
	 * mAvailabletypes, so the list only has rows once MeetingsTypeTask has filled it.
	 */
	public void showLayout(){ 
        setContentView(R.layout.selectmeeting);
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, 395);
        lv =(ListView)findViewById(R.id.list1);
        lv.setCacheColorHint(0);
        lv.setTextFilterEnabled(true);
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
        lv.setDividerHeight(3);
        lv.setDrawSelectorOnTop(true);
        lv.setTextFilterEnabled(true); 
        lv.setBackgroundColor(getResources().getColor(R.color.gray));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	Meetingdetails.comingfromReschedule = true;
            	// The tapped position indexes mAvailableIds in step with the type names the
            	// adapter shows; Integer.valueOf throws if the id text is not numeric.
            	Meetingdetails.participantPreferredBoothId = Integer.valueOf(mAvailableIds.get(position));
			        	Meetingdetails.rescheduledSlotTime = slot;
			        	Meetingdetails.rescheduledMeetingDate = date;
		 			startActivity(new Intent(SelectMeetingtype.this, Meetingdetails.class));

			}
       });
        ImageView homeButton = (ImageView)findViewById(R.id.homeButton);
  		homeButton.setOnClickListener(new View.OnClickListener() {
  			public void onClick(View arg0) {
  				finish();
  			}
  		});
        lv.setAdapter(new ProfileViewadapter(getApplicationContext()));


	}

	
	public class MeetingsTypeTask extends AsyncTask<Void, Void, Bundle> 
    {
    	ProgressDialog dlg;
    	String strRes;
    	Bitmap userImage;
    	int count = 0,resercount =0;
    	private Context ctx;
    	public MeetingsTypeTask(Context context) 
    	{
    		this.ctx = context;
    	}

    	@Override
    	protected void onPreExecute() 
    	{
    		// The dialog is built on the activity rather than ctx, because a dialog needs an
    		// activity window to attach to.
    		dlg = new ProgressDialog(SelectMeetingtype.this);
    		dlg.setCanceledOnTouchOutside(false);dlg.setCancelable(false);
    		dlg.setMessage("Please wait....");dlg.show();
    	}

    	@Override
    	protected Bundle doInBackground(Void... params) 
    	{
    		Bundle b = new Bundle();
    		try 
    		{

    	    	 // The static date must be in MM-dd-yyyy form here; the server is sent the same
    	    	 // date as yyyy-MM-dd.
    	    	 SimpleDateFormat form1 = new SimpleDateFormat("MM-dd-yyyy");
				 Date date1 = form1.parse(date);
				 SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
				 String MeetingDate1 = sdfDestination.format(date1); 
				 SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
    	    	 // User value index 4 supplies conferenceId and index 8 companyId; a non-numeric
    	    	 // value throws, the catch below swallows it, and the lists stay empty.
    	    	 request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
    	    	 request.addProperty("companyId", Integer.valueOf(AlriraMain.userValues.get(8)));
    	    	 request.addProperty("date", MeetingDate1);
    	    	 request.addProperty("slotTime", slot);
    	    	 request.addProperty("type","Response");
    	    	 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	    	 envelope.dotNet = true;

    	    	 envelope.setOutputSoapObject(request);
    	    	 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
    	    	 androidHttpTransport.call(SOAP_ACTION3, envelope);
    	    	 Object result = envelope.getResponse();
    	    	 SoapObject response = (SoapObject) envelope.bodyIn;
    	    	 strRes = result.toString();

    	    	 // The result element holds one primitive string per available type.
    	    	 SoapObject returnObj = (SoapObject) response.getProperty("GetMeetingType_v2Result");
		    		// each entry is "type^boothId"
		    		for(int i = 0;i<returnObj.getPropertyCount();i++){
		    			SoapPrimitive usertypes = 
		    					(SoapPrimitive)returnObj.getProperty(i);
		        		String usertyp = usertypes.toString();
		        		// The "^" is escaped because split takes a regex; "Room^12" gives type
		        		// "Room" and id "12". An entry without "^" throws on userr[1], which ends
		        		// the loop but keeps the entries already added.
		        		String [] userr = usertyp.split("\\^");
		        		mAvailabletypes.add(userr[0]);
		        		mAvailableIds.add(userr[1]);
		        		mAvailablee.put(userr[0], userr[1]);
		    		}
    		} catch (Exception e) {e.printStackTrace();}	
    		// The bundle is always empty; results reach the UI only through the activity's lists.
    		return b;
    	}

    	@Override
    	protected void onPostExecute(Bundle b) 
    	{
    		// Dismissed before the try, so the dialog also closes on the error path.
    		dlg.dismiss();
    			try {

        	    	DateFormat form = new SimpleDateFormat("MM-dd-yyyy");

        	 		// Only the first ten characters (the MM-dd-yyyy part) are parsed, so any
        	 		// trailing time is ignored; a shorter string throws and ends in the error
        	 		// toast.
        	 		Date date3 = form.parse(date.trim().substring(0,10));
        	 		SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
        	 		// From here the static date holds yyyy-MM-dd, which is the form passed to
        	 		// Meetingdetails.
        	 		date = sdfDestination.format(date3);
        	    	Meetingdetails.comingfromReschedule = true;
        	    	// The first fetched booth id is used without showing the list; if nothing was
        	    	// fetched, get(0) throws and the user sees the error toast instead.
        	    	Meetingdetails.participantPreferredBoothId = Integer.valueOf(mAvailableIds.get(0));
        	    	Meetingdetails.rescheduledSlotTime = slot;
        	    	Meetingdetails.rescheduledMeetingDate = date;
        	    	status="";
        	    	startActivity(new Intent(SelectMeetingtype.this, Meetingdetails.class));
				} catch (Exception e) {
					Toast.makeText(SelectMeetingtype.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				}
    		}

    	}

	
	public class ProfileViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * One holder field is shared by the adapter and reassigned on every getView, pointing at
		 * the holder of the row being bound.
		 */
		ViewHolder holder;
		public ProfileViewadapter(Context context) {
		  mInflater = LayoutInflater.from(context);
		}
		class ViewHolder {
			TextView text;
			TextView number;
			RelativeLayout rLayout;
			ImageView icon;
		}
		public int getCount() { return mAvailabletypes.size();}
		/**
		 * Returns the position itself, not the type name; callers index the activity's lists
		 * directly.
		 */
		public Object getItem(int position) {return position;}
		public long getItemId(int position) {return position;}
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				// The row icon is hidden, so each row shows only the type name.
				holder.icon.setVisibility(View.GONE);
				convertView.setTag(holder);
			} 
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(mAvailabletypes.get(position));
			return convertView;
		}

	}
	public class UpdateMeetingTask extends AsyncTask<Void, Void, Bundle> 
    {
    	ProgressDialog dlg;
    	String strRes,dec;
    	Bitmap userImage;
    	/**
    	 * When the call succeeds, exactly one of succescount, showalert, reschedulealert or
    	 * failcount becomes 1; when it throws, all stay 0 and updateFailed is set instead.
    	 */
    	int succescount = 0,failcount=0,showalert=0,reschedulealert=0;
    	boolean updateFailed = false;
    	private Context ctx;
    	public UpdateMeetingTask(Context context) 
    	{
    		this.ctx = context;
    	}

    	@Override
    	protected void onPreExecute() 
    	{
    		dlg = new ProgressDialog(SelectMeetingtype.this);
    		dlg.setCanceledOnTouchOutside(false);dlg.setCancelable(false);
    		dlg.setMessage("Please wait....");dlg.show();
    	}

    	@Override
    	protected Bundle doInBackground(Void... params) 
    	{
    		Bundle b = new Bundle();
    		try 
    		{

 				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
 				request.addProperty("fkconferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
 				// User value index 0 supplies fkPersonId; meetingId and boothid must also parse as
 				// integers or the whole call fails.
 				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
 				request.addProperty("pkMeetingId",Integer.valueOf(meetingId));
 				request.addProperty("status",status);
 				request.addProperty("reason",comment);
 				request.addProperty("slot",slot);
 				request.addProperty("fkBoothNumberId",Integer.valueOf(boothid));
 				request.addProperty("meetingType",meetingtype);
 				request.addProperty("MeetingDate",date);
 				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 				envelope.dotNet = true;
 				envelope.setOutputSoapObject(request);
 				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
 				androidHttpTransport.call(SOAP_ACTION, envelope);
 				Object result = envelope.getResponse();
 				SoapObject response = (SoapObject) envelope.bodyIn;
 				strRes = result.toString();
				String exceptionerror = 
						response.getPropertySafelyAsString("exeptionerror", "");
				String isMeetingSpaceAlloted = 
						response.getPropertySafelyAsString("isMeetingSpaceAlloted", "");
				String isMeetingPointUsed = 
						response.getPropertySafelyAsString("isMeetingPointUsed", "");
				String isMeetingPointAlloted = 
						response.getPropertySafelyAsString("isMeetingPointAlloted", "");
				// An empty error value, or one containing "anyType", counts as no error.
				if(exceptionerror.equals("") || exceptionerror.contains("anyType")){

					// The checks run in order: space allotted means success; otherwise meeting
					// point used asks the user; otherwise meeting point allotted means success;
					// anything else offers a reschedule.
					if(isMeetingSpaceAlloted.equals("true")){
						succescount=1;
					} else if(isMeetingPointUsed.equals("true")) {
						showalert=1;
					}else if(isMeetingPointAlloted.equals("true")) {
						succescount=1;
					}else{
						reschedulealert = 1;
					}
				}else{

					// Any other error text is taken to mean the requested slot is not free.
					failcount=1;
					
				}

    		} catch (Exception e) {e.printStackTrace();
    			// finish() is called from the background thread, but onPostExecute still runs. The
    			// decline and cancel path shows a toast because of updateFailed; on other paths no
    			// flag is set, so no dialog appears.
    			updateFailed = true;
    			finish();
    		}	
    		return b;
    	}

    	@Override
    	protected void onPostExecute(Bundle b) 
    	{
    		dlg.dismiss();
    			try {
    				// Decline and cancel skip the outcome flags entirely and only look at whether
    				// the call threw.
    				if(statusitis.equals("Declined") || statusitis.equals("Cancelled") ){
    					if(updateFailed){
    						Toast.makeText(SelectMeetingtype.this, "Unable to update the meeting", Toast.LENGTH_SHORT).show();
    						return;
    					}
    					if(statusitis.equals("Declined"))
    						dec="declined";
    					else
    						dec="cancelled";
    					    // finish() only queues the close, so the next screen still starts from
    					    // this activity's context.
    					    finish();
    				    	if(dec.equals("declined")){
    				    		startActivity(new Intent(getApplicationContext(), Declined.class));
    				    		Declined.resumingfrom = "MeetingType";
    				    	} else{
    				    		startActivity(new Intent(getApplicationContext(), Cancelled.class));
    				    		Cancelled.resumingfrom = "MeetingType";	
    				    	}

    				}else{

        				// The four flag blocks are checked one after another, but only one flag
        				// can be set per run, so at most one dialog appears.
        				if(succescount == 1){
        					AlertDialog.Builder builder = new AlertDialog.Builder(SelectMeetingtype.this);
        					// Whether statusitis contains "reschedule" picks both the message and
        					// the next screen: MeetingsConfirmed for a reschedule, Awaitingconfo
        					// otherwise.
        					if(statusitis.contains("reschedule"))
        						builder.setMessage("Meeting rescheduled successfully");
        					else
        						builder.setMessage("Meeeting confirmed successfully");
        					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface arg0, int arg1) {

        							arg0.dismiss();
        							finish();
        					    	if(statusitis.contains("reschedule"))
        					    		startActivity(new Intent(getApplicationContext(), MeetingsConfirmed.class));
        					    	else
        					    		startActivity(new Intent(getApplicationContext(), Awaitingconfo.class));
        						}
        					});
        					builder.show();
        				}
        				if(failcount == 1){
        					AlertDialog.Builder builder = new AlertDialog.Builder(SelectMeetingtype.this);
        					builder.setMessage("Requested slot is not available either for you or for the other person. Please select another mutually  available time from the drop down box in the lower left hand side. ");
        					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface arg0, int arg1) {

        							arg0.dismiss();
        							finish();
        							// The meeting's invite id, id, comment, booth and slot are
        							// handed to Reschedulemeeting through its static fields before
        							// it starts, with the meeting type blanked.
        							Reschedulemeeting.InviteId = invitedId;
        							Reschedulemeeting.meetingId = meetingId;
        							Reschedulemeeting.meetingtype = "";
        							Reschedulemeeting.comment = comment;
        							Reschedulemeeting.boothid = boothid;
        							Reschedulemeeting.meetingTime = slot;
        							Intent intent = new Intent(SelectMeetingtype.this, Reschedulemeeting.class); 
        							startActivity(intent);
        						}
        					});
        					builder.show();
        				}
        				// A custom title carries a home button that finishes the activity.
        				// "Reschedule" asks for confirmation before opening Reschedulemeeting, and
        				// "Allot Meeting Point" sends the update again as a meeting point.
        				if(showalert == 1){
        					AlertDialog.Builder builder = new AlertDialog.Builder(SelectMeetingtype.this);
        					LayoutInflater inflater = (LayoutInflater) SelectMeetingtype.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        					View view = inflater.inflate(R.layout.customtitle, null);
        					builder.setCustomTitle(view);
        			        ImageView button = (ImageView) view.findViewById(R.id.homeButton);
        			        button.setOnClickListener(new View.OnClickListener() {
        			    		public void onClick(View v) {
        			    			finish();
        			    		}
        			    	});
        			        TextView textview = (TextView) view.findViewById(R.id.jujamatitle);
        			        textview.setText("No meeting space is available at this time. You can either reschedule the meeting or go with a meeting point.");
        			    	
        					builder.setPositiveButton("Reschedule", new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface arg0, int arg1) {
        							arg0.dismiss();
                					AlertDialog.Builder builder = new AlertDialog.Builder(SelectMeetingtype.this);
                					builder.setMessage("No meeting space is available at this time. Do you want to reschedule the meeting ?");
                					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                						public void onClick(DialogInterface arg0, int arg1) {
                							arg0.dismiss();
                							finish();
                							Reschedulemeeting.InviteId = invitedId;
                							Reschedulemeeting.meetingId = meetingId;
                							Reschedulemeeting.meetingtype = "";
                							Reschedulemeeting.comment = comment;
                							Reschedulemeeting.boothid = boothid;
                							Reschedulemeeting.meetingTime = slot;
                							Intent intent = new Intent(SelectMeetingtype.this, Reschedulemeeting.class); 
                							startActivity(intent);
                						}
                					});
                					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    						public void onClick(DialogInterface arg0, int arg1) {
                    							arg0.dismiss();
            									finish();
                    						}
                    					});
                					builder.show();
        						}
        					});
        					builder.setNegativeButton("Allot Meeting Point", new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface arg0, int arg1) {
        							arg0.dismiss();
        							meetingtype = "MeetingPoint";
        							boothid="-2";
        							// A new task instance is needed because an AsyncTask can run
        							// only once; its outcome comes back through this same
        							// onPostExecute, and on this second pass the server may report
        							// a meeting point allotted or none free.
        							new UpdateMeetingTask(getApplicationContext()).execute();
        						}
        					});
        					builder.show();
        				}
        				// Offered when the server allots neither a meeting space nor a meeting
        				// point; "Yes" passes the same fields to Reschedulemeeting and "No" just
        				// closes.
        				if(reschedulealert == 1){
        					AlertDialog.Builder builders = new AlertDialog.Builder(SelectMeetingtype.this);
        					builders.setMessage("No meeting point is available at this time. Do you want to reschedule the meeting ?");
        					builders.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface arg0, int arg1) {
        							arg0.dismiss();
        							finish();
        							Reschedulemeeting.InviteId = invitedId;
        							Reschedulemeeting.meetingId = meetingId;
        							Reschedulemeeting.meetingtype = "";
        							Reschedulemeeting.comment = comment;
        							Reschedulemeeting.boothid = boothid;
        							Reschedulemeeting.meetingTime = slot;
        							Intent intent = new Intent(SelectMeetingtype.this, Reschedulemeeting.class); 
        							startActivity(intent);
        						}
        					});
        					builders.setNegativeButton("No", new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface arg0, int arg1) {
        							arg0.dismiss();
									finish();
        						}
        					});
        					builders.show();
        				}
    				}


				} catch (Exception e) {
					// Any exception while choosing or building the follow-up dialogs ends in this
					// toast.
					Toast.makeText(SelectMeetingtype.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				}
    		}

    	}
}
