/*
 * Shows one meeting's details on a two-tab screen and lets the user cancel or decline that
 * meeting. The meeting data comes from static fields. Apart from wheream, this class only reads
 * them, so they must be filled before the activity starts. onCreate fills the Details tab from
 * meetingDescription, and opening the Participant(s) tab lists mParticipants. When checked is 2,
 * ticking the checkbox opens a confirm dialog. That dialog starts one of three AsyncTasks, chosen
 * by meeting category and by whether the current user is the organizer. Each task makes one SOAP
 * call off the UI thread, shows the server's reply text, and its Ok button leaves through
 * onBackPressed.
 */
package alrira.com.mdm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Hosts two tabs: "tab1" shows the description ScrollView and "tab2" shows the participant
 * ListView. Their indicators show only when checked is 2.
 */
public class MyScheduleDetails extends TabActivity {
	
	ScrollView descView;
	
	CheckBox addToSchedule;
	
	ImageView icon;
	
	TextView title,desc,description,duration,organizer,Location,nospeakers;
	TabHost tabHost;
	ListView lv;
	
	
	/**
	 * Meeting data shared with the rest of the app through statics. The tasks parse organizerId,
	 * meetingid and meetingInvitationId with Integer.valueOf. A value that is not a number,
	 * including the "" default, throws inside doInBackground, leaves strRes null, and ends in the
	 * "Error in retrieving" toast.
	 */
	static String organizerName= "",organizerId="",isGroupMeeting="",meetingInvitationId="",meetingCategory="",meetingid="",meetingSubject="",meetingDescription="";
	
	/**
	 * Only source of rows for View2adapter, which reads its size and entries on every layout.
	 */
	static List<String>  mParticipants=new ArrayList<String>();
	static ArrayList<String> mDocuments =new ArrayList<String>();
	static ArrayList<String> mVideos =new ArrayList<String>();
	static ArrayList<String> mNotes =new ArrayList<String>();
	static ArrayList<String> mProfileDescription =new ArrayList<String>();
	static ArrayList<String> mLookingFor =new ArrayList<String>();
	static ArrayList<String> mNames =new ArrayList<String>();
	static ArrayList<String> mCompanyIds =new ArrayList<String>();
	
	ArrayList<String> mPersonName = new ArrayList<String>();
	ArrayList<String> mPersonId = new ArrayList<String>();
	ArrayList<String> mCompanyName = new ArrayList<String>();
	String title1 = "Name";
	String title2 = "Company";
	String title3 = "JobTitle";
	
	/**
	 * 1 or 2 means the meeting is on the user's schedule, so the box starts ticked. 2 also shows
	 * the organizer and icon, makes the tab bar visible and enables the cancel dialog. Any other
	 * value leaves the box unticked.
	 */
	static int checked;
	ArrayList<String> mCMDocuments = new ArrayList<String>();
	ArrayList<String> mCMVideos = new ArrayList<String>();
	ArrayList<String> mCMNotes = new ArrayList<String>();
	ArrayList<Bitmap> mCMImages = new ArrayList<Bitmap>();
	ArrayList<String> mCMNames = new ArrayList<String>();
	ArrayList<String> mCMAddress = new ArrayList<String>();
	ArrayList<String> mWebsite = new ArrayList<String>();
	ArrayList<String> mCMCompanyId = new ArrayList<String>();
	ArrayList<String> mProfile = new ArrayList<String>();
	ArrayList<String> mInformationr = new ArrayList<String>();
	
	String strRes;	
	int startIndex = 0;
    int endIndex = 15;
    /**
     * "agenda_myschedule" sends Back to AgendaMySchedules; any other non-null value sends it to
     * Agenda.
     */
    static String comingFrom;
    
	int indexdiff = 15;
	
	
	int speakersCount = 0;
	int speakerORpresentations = 0;
	String fkcomId,fknameid;
	
	/**
	 * time_slot is shown as is, and CancelMeetingTask splits it at the first space into a date and
	 * a slot time. location must not be null, because onCreate calls equals on it.
	 */
	static String time_slot,location;
	/**
	 * Set to "sponser" while the participant tab is open, and cleared on every exit through Home
	 * or Back.
	 */
	static String wheream ="";
	
	/**
	 * Endpoint used only for "Partnering" meetings; the two groups below serve the AfterHours
	 * branches.
	 */
	private static final String METHOD_NAME1 = "CancelMeeting";
    private static final String NAMESPACE1 = "http://tempuri.org/";
    private static final String SOAP_ACTION1 = "http://tempuri.org/CancelMeeting";
    private static final String URL1 = "https://www.eventservice.example/Services/GroupMeetingService.asmx?wsdl";

    /**
     * Set to true only when the confirming user is the organizer. Nothing resets it, so it stays
     * true for the rest of this activity instance.
     */
    boolean isCancelledByOrganizer = false;
    
  //Responding to a virtual meeting request
    private static final String METHOD_NAME3_virtual = "RespondToVirtualMeetingRequest";
    private static final String NAMESPACE3_virtual = "http://tempuri.org/";
    private static final String SOAP_ACTION3_virtual = "http://tempuri.org/RespondToVirtualMeetingRequest";
    private static final String URL3_virtual = "https://www.eventservice.example/Services/GroupMeetingService.asmx?wsdl";
    
  //canceling the virtual meeting
    private static final String METHOD_NAME4_v = "CancelVirtualMeetingRequest";
    private static final String NAMESPACE4_v = "http://tempuri.org/";
    private static final String SOAP_ACTION4_v = "http://tempuri.org/CancelVirtualMeetingRequest";
    private static final String URL4_v = "https://www.eventservice.example/Services/GroupMeetingService.asmx?wsdl";
    
   
	/**
	 * The whole setup sits in one try block, so an exception such as a null location stops the
	 * remaining steps and is only printed, leaving a partly built screen.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling them later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.myscheduledetails);
        
        try {
        	
        	((TextView)findViewById(R.id.jujamatitle)).setText("Meeting Details");
        	
        	ImageView backButton=(ImageView)findViewById(R.id.backButton);
    		backButton.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				onBackPressed();
    			}
    		});
    		ImageView homeButton=(ImageView)findViewById(R.id.homeButton);
    		homeButton.setOnClickListener(new OnClickListener(){
    			public void onClick(View v) {
    				wheream = "";
    				startActivity(new Intent(getApplicationContext(), HomeScreen.class));
    			}
    		});
        	
        	title = (TextView)findViewById(R.id.to);
        	title.setText(meetingSubject);
        	
        	duration = (TextView)findViewById(R.id.subject);
        	duration.setText("When  : "+time_slot);
        	
        	Location = (TextView)findViewById(R.id.location);
        	// An empty location hides the row entirely instead of showing a bare "Where : " label.
        	if(location.equals("")){
        		Location.setText("");
        		Location.setVisibility(View.GONE);
        	}
        	else
        		Location.setText("Where : "+location);
        	
        	organizer = (TextView)findViewById(R.id.organizer);
            desc = (TextView) findViewById(R.id.desctag);
        	icon = (ImageView) findViewById(R.id.docicon);
        	// Only organizer-style entries (checked 2) show the organizer line and meeting icon.
        	// Others show the description tag instead.
        	if (checked==2){
        		organizer.setText("Organizer : "+organizerName);
        		
            	icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.agendameeting));

            	desc.setVisibility(View.GONE);
            	organizer.setVisibility(View.VISIBLE);
            	
        	}else{
        		organizer.setVisibility(View.GONE);
        		desc.setVisibility(View.VISIBLE);
        	}
        	
        	addToSchedule = (CheckBox) findViewById(R.id.addtoschedulecheck);
        	
        	if(checked ==1 || checked ==2){
	            addToSchedule.setChecked(true);
        	}
        	else
	            addToSchedule.setChecked(false);
	        

            //Check it if you want to remove meeting
        	addToSchedule.setOnClickListener(new OnClickListener() {
				
				// Clicks do nothing unless checked is 2, so for other meetings the box toggles
				// freely with no server call.
				public void onClick(View v) {
					
					if( checked == 2){
						// The click has already toggled the box off, so this re-ticks it. It stays
						// ticked whatever the dialog answer is.
						addToSchedule.setChecked(true);

						AlertDialog.Builder erroralert1=new AlertDialog.Builder(MyScheduleDetails.this);
						erroralert1.setMessage("Do you want to cancel this meeting?");
						erroralert1.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								
								// Chooses the call. A "Partnering" meeting always uses
								// CancelMeetingTask, with the organizer flag set when the current
								// user (userValues index 0) is the organizer. An "AfterHours"
								// meeting cancelled by its organizer uses CancelMeetingTask_v.
								// Anything else declines the invitation through
								// RespondMeetingTask_v.
								if(meetingCategory.trim().equals("Partnering")){
									
									if(organizerId.equals(AlriraMain.userValues.get(0))){
										isCancelledByOrganizer = true;
									}
									
									// The task keeps this application context, but its dialogs are
									// built on MyScheduleDetails.this, so the activity must still
									// be showing when the call returns.
									CancelMeetingTask cancelMeetingTask = new CancelMeetingTask(getApplicationContext());
	                        		cancelMeetingTask.execute();
								}
								else if(meetingCategory.trim().equals("AfterHours")
										&& organizerId.equals(AlriraMain.userValues.get(0))){
									CancelMeetingTask_v cancelMeetingTask_v = new CancelMeetingTask_v(getApplicationContext());
									cancelMeetingTask_v.execute();
								}
								else{
									RespondMeetingTask_v respondMeetingTask_v = new RespondMeetingTask_v(getApplicationContext());
                        			respondMeetingTask_v.execute();
								}
								
							}
						});
						erroralert1.setNegativeButton("No", new DialogInterface.OnClickListener() {
				
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						
						erroralert1.show();	
						
					}
				}
			});
        	
            // The framework id android.R.id.list is what the second tab names as its content
            // below.
            lv = (ListView) findViewById(android.R.id.list);
            lv.setCacheColorHint(0);
            lv.setTextFilterEnabled(true);
            lv.setPadding(0, 1, 0, 10);
            lv.setDrawSelectorOnTop(true);
            lv.setBackgroundColor(getResources().getColor(R.color.gray));
            
            // Details
            descView = (ScrollView) findViewById(R.id.descDetails);
            description = (TextView) findViewById(R.id.desc);
            
            // A blank description, or one containing "anyType", is shown as "No Data Found".
            if(meetingDescription.trim().equals("") || meetingDescription.contains("anyType"))
            {
                    description.setText("No Data Found");
            }
            else
            {
                    description.setText(meetingDescription);
            }
            descView.setVisibility(View.VISIBLE);
            
            
            // Details and participants tabs
            tabHost = (TabHost) findViewById(android.R.id.tabhost);
            // Indicators come from gettab, which hides them unless checked is 2. In that case only
            // the first tab, Details, is ever shown.
            TabHost.TabSpec spec = tabHost.newTabSpec("tab1").setIndicator(gettab("Details"))
                            .setContent(R.id.descDetails); 
            tabHost.addTab(spec);

            TabHost.TabSpec spec2 = tabHost.newTabSpec("tab2").setIndicator(gettab("Participant(s)"))
                            .setContent(lv.getId()); 
            tabHost.addTab(spec2);

            
            // Both tabs clear the same three name/company/id lists, so switching back and forth
            // never carries rows over.
            tabHost.setOnTabChangedListener(new OnTabChangeListener() {

				public void onTabChanged(String tabId) {
					if (tabId.equals("tab2") ) {
						
						mPersonName.clear();
						mCompanyName.clear();
						mPersonId.clear();
						
						wheream="sponser";
                        title1 = "Name";
                        title2 = "Company";
                        title3 = "City";
                        // Resets paging to the first 15 entries (0 to 15) each time the tab opens.
                        startIndex =0;
                        endIndex =15;
                        
                        speakerORpresentations = 1;
                        // A fresh adapter on each visit makes the list re-read mParticipants as it
                        // is at that moment.
                        lv.setAdapter(new View2adapter(MyScheduleDetails.this));
                    
					}
					else if (tabId.equals("tab1")){
						mPersonName.clear();
						mCompanyName.clear();
						mPersonId.clear();
						speakerORpresentations = 0;
					}
				}

			});
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
   
   
	/**
	 * Inflates a tab indicator with white padded text. Its visibility depends on checked, so all
	 * tabs share one rule.
	 */
	View gettab(String title) {
    	LayoutInflater inflator = LayoutInflater.from(this);
        View tabview = inflator.inflate(R.layout.tab_view, null);
        TextView tabtitle = (TextView) tabview.findViewById(R.id.tabtitle);
        tabtitle.setText(title);
        tabtitle.setPadding(7, 0, 7, 0);
        tabtitle.setTextColor(getResources().getColor(R.color.fullwhite));
        
        if (checked == 2 )
        	tabview.setVisibility(View.VISIBLE);
        else
        	tabview.setVisibility(View.GONE);        
        
        
        return tabview;
	}
	
	/**
	 * Super is not called, so this activity is not finished. A new screen is started on top,
	 * chosen by comingFrom, and a null comingFrom throws here.
	 */
	@Override
    public void onBackPressed() {
            wheream = "";
            if(comingFrom.equals("agenda_myschedule"))
                    startActivity(new Intent(this, AgendaMySchedules.class));
            else
                    startActivity(new Intent(getApplicationContext(), Agenda.class));
    }
    
	//Get Bitmap from Url
	public static Bitmap getBitmapFromURL(String src) {
        // Returns null when the URL cannot be read or the data is not an image. It does network
        // I/O on the calling thread, so it must not run on the UI thread.
        Bitmap myBitmap = null;
		try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            
            myBitmap = BitmapFactory.decodeStream(input);
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

	/**
	 * Lists mParticipants; getItem and getItemId both just return the position.
	 */
	public class View2adapter extends BaseAdapter {
    
        private LayoutInflater mInflater;
        public View2adapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }
        public int getCount() {
                return mParticipants.size();
        }
        public Object getItem(int position) {
                return position;

        }
        public long getItemId(int position) {
                return position;
        }
        /**
         * Held on the adapter and reassigned on every getView call, so it always points at the row
         * being bound.
         */
        ViewHolder holder;
        public View getView(final int position, View convertView, ViewGroup parent) {
	            // A new row is inflated only when none is recycled. All views except the name text
	            // are hidden once here, and a recycled row keeps that state.
	            if (convertView == null) {
	            	
	            	convertView = mInflater.inflate(R.layout.presentationrow, null);
	                holder = new ViewHolder();
	                holder.text = (TextView) convertView.findViewById(R.id.listname);
	                holder.number = (TextView) convertView.findViewById(R.id.dashtext);
	                holder.type = (TextView) convertView.findViewById(R.id.listcount);
	                holder.companyhead = (TextView) convertView.findViewById(R.id.companyhead);
	                holder.listhead = (TextView) convertView.findViewById(R.id.listhead);
	                holder.counthead = (TextView) convertView.findViewById(R.id.counthead);
	                holder.ntg1=(TextView)convertView.findViewById(R.id.ntg);
	                holder.ntg2=(TextView)convertView.findViewById(R.id.ntg2);
	                holder.ntg3=(TextView)convertView.findViewById(R.id.ntg3);
	                holder.arrowicon = (ImageView)convertView.findViewById(R.id.arrowicon);
	                holder.docicon = (ImageView)convertView.findViewById(R.id.docicon);
	                
	                holder.number.setVisibility(View.GONE);
	                holder.type.setVisibility(View.GONE);
	                holder.companyhead.setVisibility(View.GONE);
	                holder.listhead.setVisibility(View.GONE);
	                holder.counthead.setVisibility(View.GONE);
	                holder.ntg1.setVisibility(View.GONE);
	                holder.ntg2.setVisibility(View.GONE);
	                holder.ntg3.setVisibility(View.GONE);
	                holder.arrowicon.setVisibility(View.GONE);
	                holder.docicon.setVisibility(View.GONE);
	                
	                convertView.setTag(holder);
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
	            // Errors while binding are swallowed, so a failed row keeps whatever text its
	            // recycled view last showed.
	            try{

		            holder.text.setText(mParticipants.get(position));
	
		            holder.text.setOnClickListener(new OnClickListener() {
	
						public void onClick(View v) {
							
						}
					});
            	}
	            catch (Exception e) {
				}
		        return convertView;
        }

        /**
         * Caches the row's views in the row tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
        	TextView type,text,number,companyhead,listhead,counthead,ntg1,ntg2,ntg3;
        	ImageView icon,arrowicon,docicon;
        	RelativeLayout rLayout;
        	
        }
	}
	
	

//Declining a virtual meeting
	public class RespondMeetingTask_v extends AsyncTask<Void, Void, Bundle> {

        Bitmap userImage;
        String slottime;
        private Context ctx;
        String strRes,subject,yourcomment;
        ProgressDialog dlg;
     
        /**
         * Declines a virtual-meeting invitation by reporting status "Cancelled" for the current
         * user.
         */
        public RespondMeetingTask_v(Context context) {
        	ctx = context;
        }
     
        /**
         * A non-cancellable progress dialog blocks the screen until onPostExecute dismisses it,
         * even when the call failed.
         */
        protected void onPreExecute() {
        	dlg = new ProgressDialog(MyScheduleDetails.this);
       	 	dlg.setCanceledOnTouchOutside(false);
       	 	dlg.setCancelable(false);
       	 	dlg.setMessage("Please wait....");
       	 	dlg.show();
        }
     
        @Override
        protected Bundle doInBackground(Void... params) {
            // The returned Bundle stays empty; the reply travels to onPostExecute through the
            // strRes field instead.
            Bundle b = new Bundle();
            try {
                SoapObject request = new SoapObject(NAMESPACE3_virtual, METHOD_NAME3_virtual);
                // The invitation id and the user id must both parse as ints, or the call is
                // skipped and strRes stays null.
                request.addProperty("virtualMeetingInvitationId", Integer.valueOf(meetingInvitationId));
                request.addProperty("status", "Cancelled");
                request.addProperty("currentUserId", Integer.valueOf(AlriraMain.userValues.get(0)));
                request.addProperty("isHostRemoved",false);
                
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                // dotNet switches ksoap2 to the .NET/ASMX encoding this service expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3_virtual);
                androidHttpTransport.call(SOAP_ACTION3_virtual, envelope);
				// The first property of the response becomes the text shown in the result dialog.
				Object response=envelope.getResponse();
                SoapObject sa = (SoapObject) envelope.bodyIn;
                strRes = response.toString();

            } catch (Exception e) {
                    e.printStackTrace();
            }
        	return b;
        }
     
        /**
         * Runs on the UI thread. A null strRes throws on toString, and the catch turns that into a
         * short toast without leaving the screen.
         */
        protected void onPostExecute(Bundle b) {
        	dlg.dismiss();
        	try{
        		AlertDialog.Builder erroralert1=new AlertDialog.Builder(MyScheduleDetails.this);
                erroralert1.setMessage(strRes.toString());
                erroralert1.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                     public void onClick(DialogInterface dialog, int which) {
                    	 dialog.dismiss();
                    	 // Leaving here means a successful reply always returns the user to the
                    	 // screen comingFrom names.
                    	 onBackPressed();
                     }
                });
                erroralert1.show();	
                
	 		}
	 		catch (Exception e) {
	 			Toast.makeText(MyScheduleDetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
           
		}
	}
	
	//Cancelling Meeting
	
	 public class CancelMeetingTask extends AsyncTask<Void, Void, Bundle> {

         Bitmap userImage;
         String slottime;
         private Context ctx;
         String strRes,subject,yourcomment;
         ProgressDialog dlg;
      
         /**
          * Cancels a "Partnering" meeting, sending the whole meeting record together with who is
          * cancelling.
          */
         public CancelMeetingTask(Context context) {
             ctx = context;
         }
      
         protected void onPreExecute() {
        	 dlg = new ProgressDialog(MyScheduleDetails.this);
        	 dlg.setCanceledOnTouchOutside(false);
        	 dlg.setCancelable(false);
        	 dlg.setMessage("Please wait....");
        	 dlg.show();
         }
      
         @Override
         protected Bundle doInBackground(Void... params) {
             Bundle b = new Bundle();
             try {
                 SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
                 request.addProperty("meetingInvitationId", Integer.valueOf(meetingInvitationId));
                 request.addProperty("meetingId", Integer.valueOf(meetingid));
                 request.addProperty("isCancelledByOrganizer", Boolean.valueOf(isCancelledByOrganizer));
                 // Boolean.valueOf is true only for "true", ignoring case, so "" or any other text
                 // sends false.
                 request.addProperty("isGroupMeeting",Boolean.valueOf(isGroupMeeting));
                 request.addProperty("organizerId",Integer.valueOf(organizerId));
                 request.addProperty("subject",meetingSubject);
                 request.addProperty("description",meetingDescription);
                 // For a time_slot of "A B C", the date is "A".
                 request.addProperty("date",time_slot.split(" ")[0]);
                 // Skips the date's length and trims, so "A B C" gives " B C" and then "B C". With
                 // no space at all, the date is the whole string and slotTime is empty.
                 request.addProperty("slotTime",time_slot.substring(time_slot.split(" ")[0].length(),time_slot.length()).trim());
                 request.addProperty("CurrentUserId",Integer.valueOf(AlriraMain.userValues.get(0)));
                 
                 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                 SoapEnvelope.VER11);
                 envelope.dotNet = true;
                 envelope.setOutputSoapObject(request);
                 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
                 androidHttpTransport.call(SOAP_ACTION1, envelope);
 				Object response=envelope.getResponse();
                 SoapObject sa = (SoapObject) envelope.bodyIn;
                 strRes = response.toString();

             } catch (Exception e) {
                     e.printStackTrace();
             }
         	return b;
         }
      
         protected void onPostExecute(Bundle b) {
        	 dlg.dismiss();
        	 try{
         		AlertDialog.Builder erroralert1=new AlertDialog.Builder(MyScheduleDetails.this);
                 erroralert1.setMessage(strRes.toString());
                 erroralert1.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                      public void onClick(DialogInterface dialog, int which) {
                     	 dialog.dismiss();
                     	 onBackPressed();
                      }
                 });
                 erroralert1.show();	
                
 	 		}
 	 		catch (Exception e) {
 	 			Toast.makeText(MyScheduleDetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
 			}
		}
	}
	 
	 //Canceling VirtualMeeting
	 
	 public class CancelMeetingTask_v extends AsyncTask<Void, Void, Bundle> {

         Bitmap userImage;
         String slottime;
         private Context ctx;
         String strRes,subject,yourcomment;
         ProgressDialog dlg;
      
         /**
          * Cancels an AfterHours virtual meeting as its organizer.
          */
         public CancelMeetingTask_v(Context context) {
             ctx = context;
         }
      
         protected void onPreExecute() {
        	 dlg = new ProgressDialog(MyScheduleDetails.this);
        	 dlg.setCanceledOnTouchOutside(false);
        	 dlg.setCancelable(false);
        	 dlg.setMessage("Please wait....");
        	 dlg.show();
         }
      
         @Override
         protected Bundle doInBackground(Void... params) {
             Bundle b = new Bundle();
             try {
                 SoapObject request = new SoapObject(NAMESPACE4_v, METHOD_NAME4_v);
                 
               	 // Sends meetingid, not meetingInvitationId, because this call targets the meeting
               	 // itself rather than one invitation.
               	 request.addProperty("virtualMeetingId",Integer.valueOf(meetingid));
                 request.addProperty("status","Cancelled");
                 request.addProperty("currentUserId",Integer.valueOf(AlriraMain.userValues.get(0)));
                 
                 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                 SoapEnvelope.VER11);
                 envelope.dotNet = true;
                 envelope.setOutputSoapObject(request);
                 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4_v);
                 androidHttpTransport.call(SOAP_ACTION4_v, envelope);
 				Object response=envelope.getResponse();
                 SoapObject sa = (SoapObject) envelope.bodyIn;
                 strRes = response.toString();

             } catch (Exception e) {
                     e.printStackTrace();
             }
         	return b;
         }
      
         /**
          * Same result handling as the other tasks: server text in an Ok dialog that goes back, or
          * a toast when no reply was stored.
          */
         protected void onPostExecute(Bundle b) {
        	 dlg.dismiss();
        	 try{
         		AlertDialog.Builder erroralert1=new AlertDialog.Builder(MyScheduleDetails.this);
                 erroralert1.setMessage(strRes.toString());
                 erroralert1.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                      public void onClick(DialogInterface dialog, int which) {
                     	 dialog.dismiss();
                     	 onBackPressed();
                      }
                 });
                 erroralert1.show();	
                
 	 		}
 	 		catch (Exception e) {
 	 			Toast.makeText(MyScheduleDetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
 			}
		}
	}
}
