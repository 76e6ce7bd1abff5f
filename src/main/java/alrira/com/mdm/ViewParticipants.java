/*
 * Lists a meeting's participants from four static parallel lists, showing a status icon, a name, a
 * company line and, when cmgfromRequested is true, a reminder button on rows still awaiting
 * confirmation. The adapter is attached in onCreate with no fetch of its own, so the lists and
 * meetingId must be filled before the activity starts. Tapping a name starts a person-details
 * task. Tapping a reminder stores that participant's id in the static participantId and runs
 * SendReminderTask, which sends the SendReminder SOAP call, shows the reply, then finishes the
 * activity and clears both ids.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewParticipants extends Activity {
	TextView title;
	ListView lv;
	/**
	 * Index i of messagesfrom, company, status and participantIds describes one participant;
	 * getView reads all four at each position, so they must be equally long.
	 */
	static	ArrayList<String> messagesfrom=new ArrayList<String>();
	static	ArrayList<String> company=new ArrayList<String>();
	static  ArrayList<String> status=new ArrayList<String>();
	static  ArrayList<String> participantIds=new ArrayList<String>();
	/**
	 * When true, getView shows the reminder button on AwaitingConfirmation rows; the home button
	 * and back reset it to false.
	 */
	static boolean cmgfromRequested    =           false;
	/**
	 * SendReminderTask parses both as ints in its background step; both become empty strings once
	 * the reminder reply is dismissed.
	 */
	static String meetingId,participantId;

	String strRes;
	private static final String SOAP_ACTION1 = "http://tempuri.org/SendReminder";
	private static final String METHOD_NAME1 = "SendReminder";

	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 ="https://www.meetingservice.example/Services/GroupMeetingService.asmx?wsdl";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewhistory);
		final Display display = getWindowManager().getDefaultDisplay();
		int height= display.getHeight();
		// Full width, with the height set to the display height minus 40 pixels.
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, height-40);
		try{
			title=(TextView)findViewById(R.id.jujamaimage);
			title.setText("Participants");
			lv = (ListView)findViewById(android.R.id.list);
			ImageView homeButton=(ImageView)findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener(
			){
				public void onClick(View v){

					cmgfromRequested=false;
					finish();
				}
			});

			// Five legend entries, one for each status icon getView can show, listed in a vertical
			// popup.
			final ActionItem nextItem     = new ActionItem(1, "Awaiting Confirmation", getResources().getDrawable(R.drawable.awaitingconficon));
			final ActionItem prevItem     = new ActionItem(2, "Cancelled",getResources().getDrawable(R.drawable.cancelledicon));
			final ActionItem searchItem  = new ActionItem(3, "Confirmed", getResources().getDrawable(R.drawable.confirmedicon));
			final ActionItem infoItem    = new ActionItem(4, "Declined", getResources().getDrawable(R.drawable.declinedicon));
			final ActionItem eraseItem    = new ActionItem(5, "Transferred", getResources().getDrawable(R.drawable.transferedicon));
			final QuickAction quickAction = new QuickAction(this,QuickAction.VERTICAL);
			quickAction.addActionItem(nextItem); 
			quickAction.addActionItem(prevItem);
			quickAction.addActionItem(searchItem);
			quickAction.addActionItem(infoItem); 
			quickAction.addActionItem(eraseItem); 
			prevItem.setSticky(true);
			nextItem.setSticky(true);

			// The help button is made visible here, and each tap shows the legend popup anchored
			// to it.
			Button help=(Button)findViewById(R.id.help);
			help.setVisibility(View.VISIBLE);
			help.setOnClickListener(new View.OnClickListener(
			){
				public void onClick(View v){
					

					quickAction.show(v);
					quickAction.setAnimStyle(4);
				}
			});

			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setPadding(0, 1, 0, 10);
			lv.setSelected(false);
			lv.setDrawSelectorOnTop(true);
			// The adapter reads the static lists directly, so their contents at this point decide
			// the rows first drawn.
			lv.setAdapter(new Historyadapter(ViewParticipants.this));


		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public void onBackPressed()
	{
		cmgfromRequested=false;
		finish();

	}


	public class Historyadapter extends BaseAdapter {
		ViewHolder holder;
		public Historyadapter(Context context) {
			super();
			this.mInflater = LayoutInflater.from(context);
		}
		private LayoutInflater mInflater;
		public int getCount() {			
			return messagesfrom.size();
		}

		public Object getItem(int position) {
			return position;
		}

		/* use the array-Index as Id */
		public long getItemId(int position) {
			return position;
		}


		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.viewparticipants, null);
				holder = new ViewHolder();
				holder.icon=(ImageView)convertView.findViewById(R.id.statusicon);
				holder.text=(TextView)convertView.findViewById(R.id.inviteename);
				holder.time=(TextView)convertView.findViewById(R.id.timeslotactual);
				holder.reminder=(Button)convertView.findViewById(R.id.reminder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
            // A status maps to its icon only on an exact, case-sensitive match; a status matching
            // none of the five strings leaves the icon background unchanged.
            if(status.get(position).equals("Cancelled")){
            	holder.icon.setBackgroundResource(R.drawable.cancelledicon);
			
            }else if(status.get(position).equals("Confirmed")){
            		holder.icon.setBackgroundResource(R.drawable.confirmedicon);
            	
             }else if(status.get(position).equals("AwaitingConfirmation")){
            	 holder.icon.setBackgroundResource(R.drawable.awaitingconficon);
            }
             else if(status.get(position).equals("Declined")){
            		holder.icon.setBackgroundResource(R.drawable.declinedicon);
            }
             else  if(status.get(position).equals("Transferred")){
             	holder.icon.setBackgroundResource(R.drawable.transferedicon);
             	
            }	
            
            // The first element of AlriraMain.userValues is compared as the current user's id,
            // without regard to case.
            if(participantIds.get(position).equalsIgnoreCase(AlriraMain.userValues.get(0))){
            	
            	// The current user's own row gets a " -(you)" suffix after the name.
            	holder.text.setText(messagesfrom.get(position)+" -(you)");
            }else{
            	
            	holder.text.setText(messagesfrom.get(position));
            }
            // A new listener is set on every bind so the tap uses this row's position; the size
            // check skips the tap when participantIds is empty.
            holder.text.setOnClickListener(new View.OnClickListener(
			){
				public void onClick(View v){
					if(participantIds.size()>0){
						participantId=participantIds.get(position);
						PeopleDescription.fknameid=participantIds.get(position);
						new GetPersonDetailsTask(ViewParticipants.this,participantIds.get(position),15).execute();
					}
				}
			});
            holder.time.setText(company.get(position));
            
            // When cmgfromRequested is false, the reminder button's visibility is left as it is.
            if(cmgfromRequested){
            	if(status.get(position).equals("AwaitingConfirmation")){
            		holder.reminder.setVisibility(View.VISIBLE);
            	}else{
            		
            		holder.reminder.setVisibility(View.GONE);
            	}
            	
            }
            holder.reminder.setOnClickListener(new View.OnClickListener(

    				){
    					public void onClick(View v){
    					
    						// participantId must be assigned before execute, because
    						// SendReminderTask reads this static field in its background step
    						// instead of taking it as an argument.
    						participantId=participantIds.get(position);
    						new SendReminderTask(getApplicationContext()).execute();
    						
    					}
    				});

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView text,time;
			RelativeLayout rLayout;
			Button reminder;
		}
	}

	
	/**
	 * Sends meetingId, participantId and the current user's id as inviterId, each parsed as an
	 * int, then shows the response text in a dialog.
	 */
	public class SendReminderTask extends AsyncTask<Void, Void, Bundle>{

		String strRes,boothNumber;
		ProgressDialog dlg;
		boolean meetingPointAlloted,meetingPointFilled;
		private Context ctx;

		public SendReminderTask(Context context){

			this.ctx=context;
		}

		@Override
		protected void onPreExecute(){
			dlg = new ProgressDialog(ViewParticipants.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void...params){
			Bundle b = new Bundle();

			try{
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				request.addProperty("meetingId",Integer.valueOf(meetingId));
				request.addProperty("participantId",Integer.valueOf(participantId));
				request.addProperty("inviterId",Integer.valueOf(AlriraMain.userValues.get(0)));			
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject)envelope.bodyIn;
				// The reply text goes into this task's own strRes, which hides the activity field
				// of the same name.
				strRes= result.toString();

			}catch(Exception e){
				e.printStackTrace();
			}
			return b;
		}


		/**
		 * Runs on the UI thread once the background step returns, whether the call succeeded or
		 * not.
		 */
		protected void onPostExecute(Bundle b){

			dlg.dismiss();

			AlertDialog.Builder builder=new AlertDialog.Builder(ViewParticipants.this);
			builder.setMessage(strRes);
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Ok closes the participants screen as well as the dialog and empties both
					// ids, so a later reminder needs meetingId set again before Integer.valueOf
					// can succeed.
					finish();
				meetingId="";
				participantId="";
			
				} 
			});
			builder.show();

		}

	}
}
