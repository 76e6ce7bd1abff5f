/*
 * Lists the user's push alerts fetched from a SOAP service and lets the user open each one.
 * onCreate sets up the list and starts GetAlertsTask, which refills the shared alerts list in the
 * background and then binds an AlertsAdapter or reports that nothing was found. Tapping a row
 * copies its fields into static fields of ShowAlertDetails. An unread row first runs
 * ReadMessageTask, which marks it read on the server, recolours the row, lowers the home screen's
 * unread count and then opens the details. Leaving by the back key or the back image clears the
 * list and runs GetProfilesTask, which refreshes the unread count and then starts HomeScreen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import alrira.com.mdm.bo.AlertBO;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ShowAlerts extends Activity {
	ListView lv;

	/**
	 * GetAlertsTask rebuilds this list and the adapter wraps the same list object, so clearing it
	 * here empties the shown rows once notifyDataSetChanged runs.
	 */
	public ArrayList<AlertBO> alerts = new ArrayList<AlertBO>();

	private static final String SOAP_ACTION = "http://tempuri.org/GetUserPushNotificationList";
	private static final String METHOD_NAME = "GetUserPushNotificationList";

	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Endpoint for fetching the alert list; the read-status update below uses its own endpoint
	 * constant.
	 */
	private static final String URL = "https://www.service-host.example/services/PushAlertsService.asmx?wsdl";

	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String SOAP_ACTION3 = "http://tempuri.org/UpdateUserPushNotificationStatus";               
	private static final String METHOD_NAME3 = "UpdateUserPushNotificationStatus";
	private static final String URL3 = "https://www.service-host.example/Services/PushAlertsService.asmx?wsdl";
	

	/**
	 * Login service endpoint, called only by GetProfilesTask to get the unread-notification count.
	 */
	static final String URL2="https://www.service-host.example/Services/LoginService.asmx?wsdl";
    static final String NAMESPACE2 = "http://tempuri.org/";
    static final String SOAP_ACTION2 = "http://tempuri.org/GetProfilesCount";
    static final String METHOD_NAME2 = "GetProfilesCount";

	AlertsAdapter viewadapter;
	/**
	 * Set by the row click listener just before ReadMessageTask starts; the task sends message_id
	 * and uses clickedposition to mark the local entry read, so both always describe the last row
	 * tapped.
	 */
	String message_id;
	int clickedposition=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.surveyhome);

		
		TextView placename=(TextView)findViewById(R.id.jujamaimage);
		placename.setText("Alerts");
		TrackDetails trackdetails=new TrackDetails(this, "Alerts");
		ImageView back = (ImageView) findViewById(R.id.backButton);
	     // Same exit path as onBackPressed: empty the list, refresh the unread count, then go to
	     // HomeScreen.
	     back.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   alerts.clear();
        	   if (viewadapter != null) viewadapter.notifyDataSetChanged();
               new GetProfilesTask(ShowAlerts.this).execute();
           }
       });

		this.lv = (ListView) this.findViewById(android.R.id.list);
		// One transparent view, 1 pixel high, is added as both header and footer to pad the ends
		// of the list.
		View v = new View(this);
		// setBackground(Drawable) exists only from API 16; older versions take the
		// setBackgroundColor branch.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(new ColorDrawable(getResources().getColor(
					R.color.transp)));
		}

		else {
			v.setBackgroundColor(getResources().getColor(R.color.transp));
		}

		v.setMinimumHeight(1);
		lv.addHeaderView(v);
		lv.addFooterView(v);
		// A cache colour hint of 0 keeps the list background from being painted with an opaque
		// colour while scrolling.
		lv.setCacheColorHint(0);

	

		lv.setTextFilterEnabled(true);

		lv.setPadding(10, 0, 10, 0);

		// Set dividing lines between list items.
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp))); // make
																					// the
																					// divider
																					// transparent
		lv.setDividerHeight(5); // thickness of the divider

		lv.setDrawSelectorOnTop(true);

		lv.setBackgroundColor(this.getResources().getColor(R.color.gray));

		findViewById(R.id.list_footerview).setVisibility(View.INVISIBLE);
		
		
		
		
        // Starts the first fetch; the rows appear only after its onPostExecute binds the adapter.
        new GetAlertsTask().execute();
	}

	
	@Override
	public void onBackPressed() {
	alerts.clear();
	if (viewadapter != null) viewadapter.notifyDataSetChanged();
	new GetProfilesTask(ShowAlerts.this).execute();
	}
	
	class GetAlertsTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Not cancellable, so the screen stays blocked until onPostExecute dismisses it,
			// whether the request worked or failed.
			dialog = new ProgressDialog(ShowAlerts.this);
			dialog.setMessage("Please wait....");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
// personId, int conferenceId
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
			

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				
				// Makes ksoap2 build the request in the form expected by .NET web services.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				SoapObject response = (SoapObject) envelope.bodyIn;

				SoapObject returnObj2 = (SoapObject) response
						.getProperty("GetUserPushNotificationListResult");

				// Cleared only after the call has returned, so a request that fails earlier leaves
				// any previous entries in place.
				alerts.clear();

				// The result's property at index 1 holds the data part; its NewDataSet child has
				// one child object per alert.
				SoapObject object2 = (SoapObject) returnObj2.getProperty(1);
				SoapObject returnObj = (SoapObject) object2.getProperty("NewDataSet");
				
				int propertycount = returnObj.getPropertyCount();
				System.out.println("propertycount :"+propertycount);
				for (int i = 0; i < propertycount; i++) {
					AlertBO alertBO = new AlertBO();

					SoapObject alertDetils = (SoapObject) returnObj
							.getProperty(i);



					// Each missing field falls back to "", so the setters below never receive null
					// from here.
					String id = alertDetils.getPropertySafelyAsString("Id", "");
					String title = alertDetils.getPropertySafelyAsString(
							"Title", "");
					String status = alertDetils.getPropertySafelyAsString(
							"Status", "");
					
					String description = alertDetils.getPropertySafelyAsString(
							"Description", "");
					String announceDate = alertDetils
							.getPropertySafelyAsString("CreationMoment", "");
					

					// A blank Id, or one serialised as an anyType placeholder, becomes -1;
					// otherwise "42" parses to 42. A non-numeric Id throws and ends the loop,
					// keeping only the rows added before it.
					if (id.contains("anyType") || id.trim().equals(""))
						alertBO.setId(-1);
					else
						alertBO.setId(Long.parseLong(id));
					alertBO.setTitle(title);
					alertBO.setStatus(status);
					alertBO.setDescription(description);
				
					alertBO.setAnnounceDate(announceDate);
				

					alerts.add(alertBO);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A new adapter wraps the shared list after each fetch; an empty result shows a "No
			// alerts found" dialog instead and leaves the list unbound.
			if(alerts.size()>0)
			{
			viewadapter = new AlertsAdapter(ShowAlerts.this, alerts);
			lv.setAdapter(viewadapter);
			}
			
			else{
				
				 AlertDialog.Builder error = new AlertDialog.Builder (ShowAlerts.this);
	        	    error.setMessage("No alerts found");
	        	    error.setNeutralButton("Ok",(new DialogInterface.OnClickListener() {
	        	         public void onClick(DialogInterface dialog, int which) {
	        	        	dialog.dismiss();
	        	    
	        	       }

	        	    }));
	        	    error.show();
				
			}

		}

	}

	/**
	 * Builds one row per AlertBO, reusing row views through a ViewHolder stored as the view's tag.
	 */
	private class AlertsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<AlertBO> alerts = null;
		private ViewHolder holder;
		Activity activity;
		public AlertsAdapter(ShowAlerts context,
				ArrayList<AlertBO> results) {
			mInflater = LayoutInflater.from(context);
			alerts = results;
			activity =context;
		}

		public int getCount() {
			return alerts.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A recycled convertView keeps its holder, so only the text, colours and click listener
		 * are reset for the new position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.alertslist, null);

				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.postedOn=(TextView) convertView.findViewById(R.id.postedOn);
				holder.desc = (TextView) convertView.findViewById(R.id.description);
				holder.icon=(ImageView)convertView.findViewById(R.id.imageView1);
				// The row icon is hidden for every alert.
				holder.icon.setVisibility(View.GONE);
				     
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

				
			holder.title.setText(alerts.get(position).getTitle().toString());
		holder.desc.setText(alerts.get(position).getDescription().toString());
			
			holder.postedOn.setText(alerts.get(position).getAnnounceDate().toString());
			// Status "U" in any letter case shows as white text; any other status, including the
			// "R" set after reading, shows as slate.
			if(alerts.get(position).getStatus().equalsIgnoreCase("U"))
			{
				holder.title.setTextColor(ShowAlerts.this.getResources().getColor(R.color.white));
				holder.desc.setTextColor(ShowAlerts.this.getResources().getColor(R.color.white));
			}
			else
			{
				holder.title.setTextColor(ShowAlerts.this.getResources().getColor(R.color.slate));
				holder.desc.setTextColor(ShowAlerts.this.getResources().getColor(R.color.slate));
			}
				
			
			
			// The listener is replaced on every bind, so a recycled row captures its current
			// position rather than the one it was first built for.
			convertView.setOnClickListener(new OnClickListener() {

		        @Override
		        public void onClick(View arg0) {
		        	
		        	
		        	message_id=String.valueOf((alerts.get(position).getId()));
		        	clickedposition=position;  
		        	// The details screen gets its content from these static fields, not from
		        	// Intent extras, so they must be set before it starts.
		        	ShowAlertDetails.description=alerts.get(position).getDescription();
		        	ShowAlertDetails.subject=alerts.get(position).getTitle();
		        	ShowAlertDetails.posteddate=alerts.get(position).getAnnounceDate(); 
		        	// Unread rows open the details only after ReadMessageTask succeeds; read rows
		        	// open them straight away.
		        	if(alerts.get(position).getStatus().equalsIgnoreCase("U"))
		        	{
		        		new ReadMessageTask(getApplicationContext()).execute();
		        		
		        		
		        	}
		        	
		        	else
		    			  startActivity(new Intent(ShowAlerts.this, ShowAlertDetails.class));
		        	
		    		
		        }
		    });
			
		
			return convertView;
		}

		class ViewHolder {

			TextView title,postedOn,desc;
			ImageView icon;
			
		}

	}
	
	/**
	 * Refreshes the unread count, then always moves to HomeScreen, whether or not the request
	 * worked.
	 */
	public class GetProfilesTask extends AsyncTask<Void, Void, Bundle> {

		 ProgressDialog dlg;

	        private Context ctx;

	        public GetProfilesTask(Context context){
	            this.ctx=context;

	        }

	        @Override
	        protected void onPreExecute() {


	            dlg=new ProgressDialog(ShowAlerts.this);
	            dlg.setMessage("Please wait....");
	            dlg.setCanceledOnTouchOutside(false);
	            dlg.setCancelable(false);
	            dlg.show();

	        }
	        @Override
	        protected Bundle doInBackground(Void... params) {

	        	Bundle b=new Bundle();

	            try{

	                SoapObject request= new SoapObject(NAMESPACE, METHOD_NAME2);

	               // userValues entries 4, 0 and 16 are trimmed and parsed as integers; a
	               // non-numeric one throws before any network call.
	               request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4).trim()));
	               request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0).trim()));
	               request.addProperty("ParticipationId", Integer.valueOf(AlriraMain.userValues.get(16).trim()));
	                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11); 

	                envelope.dotNet = true;

	               envelope.setOutputSoapObject(request);

	               HttpTransportSE ht = new HttpTransportSE(URL2);

	               ht.call(SOAP_ACTION2, envelope);

	               Object response_obj = envelope.getResponse();
	               SoapObject result = (SoapObject) envelope.bodyIn;
					
				
	                    	// The count is stored as a string in HomeScreen's static field; if
	                    	// anything above throws, the previous value is kept.
	                    	HomeScreen.pushnotificationCount=result.getPropertySafely("PersonPushNotificationUnreadCount").toString();
	                 
	            }

	            catch (Exception e) {
	                   e.printStackTrace();
	              }

	            return b;

	        }
	        @Override
	        protected void onPostExecute(Bundle b) {
	        	dlg.dismiss();	
				
				 // Runs even after a failed request; this activity is not finished, so it stays on
				 // the back stack.
				 Intent i=new Intent(ShowAlerts.this, HomeScreen.class);
				 startActivity(i);

	        }
	}
	
	
	public class ReadMessageTask extends AsyncTask<Void, Void, Bundle> {

		 ProgressDialog dlg;

	        private Context ctx;
	        /**
	         * Raised by a failed server call so that onPostExecute can skip the local
	         * read-marking.
	         */
	        int exceptions=0;

	        public ReadMessageTask(Context context){
	            this.ctx=context;

	        }

	        @Override
	        protected void onPreExecute() {


	            dlg=new ProgressDialog(ShowAlerts.this);
	            dlg.setCanceledOnTouchOutside(false);
	            dlg.setCancelable(false);
	            dlg.setMessage("Please wait....");
	            dlg.show();

	        }
	        @Override
	        protected Bundle doInBackground(Void... params) {

	        	Bundle b=new Bundle();

	            try{

	                SoapObject request= new SoapObject(NAMESPACE3, METHOD_NAME3);

	               // Sent as the string form of the row id, e.g. "-1" for an alert whose Id was
	               // blank.
	               request.addProperty("pushNotificationId", message_id);
	               System.out.println("message_id "+message_id);
	               request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
	                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11); 

	                envelope.dotNet = true;

	               envelope.setOutputSoapObject(request);

	               HttpTransportSE ht = new HttpTransportSE(URL3);

	               ht.call(SOAP_ACTION3, envelope);

	               Object response_obj = envelope.getResponse();
	               SoapObject bodyIn = (SoapObject) envelope.bodyIn;
	                 
	            }

	            catch (Exception e) {
	                   e.printStackTrace();
	                   exceptions++;
	              }

	            return b;

	        }
	        @Override
	        protected void onPostExecute(Bundle b) {
	        	dlg.dismiss();	
				try
				{
					// On success, the local entry becomes "R", the row is redrawn in slate and the
					// count drops by one, e.g. "3" becomes "2". A non-numeric count throws after
					// the row is already marked read, and the catch then shows the toast without
					// opening the details.
					if(exceptions==0)
					{
						alerts.get(clickedposition).setStatus("R");
						viewadapter.notifyDataSetChanged();
						HomeScreen.pushnotificationCount=String.valueOf((Integer.parseInt(HomeScreen.pushnotificationCount)-1));
						startActivity(new Intent(ShowAlerts.this, ShowAlertDetails.class));
					}
				else
					Toast.makeText(ShowAlerts.this, "Error in updating ", Toast.LENGTH_SHORT).show();

				}
				
		        catch (Exception e) {
			
		        
		        	Toast.makeText(ShowAlerts.this, "Error in updating ", Toast.LENGTH_SHORT).show();
		        }

	        }
	}


}
