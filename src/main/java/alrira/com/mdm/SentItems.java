/*
 * Shows the signed-in user's Sent Items folder as an expandable list, loaded from a SOAP message
 * service. MeetingTask fetches the folder on a background thread, refills a set of static parallel
 * lists indexed by row, and then attaches a fresh InboxViewadapter that reads those lists to draw
 * each row and its date header. Tapping a row copies its values into MessageDetails' static fields
 * and opens that screen, first running ReadMessageTask when the message is unread. The delete path
 * runs DeleteMessageTask and then reloads through MeetingTask. The tasks share message_id,
 * clickedposition and strRes with the activity, so each must be set before the task that reads it
 * runs.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SentItems extends Activity{
	 InboxViewadapter viewadapter;
	 Button compose;
  	/**
  	 * SOAP action, operation name, namespace and endpoint for the folder listing call; the groups
  	 * suffixed 2 and 3 below serve the delete and status-change calls against the same endpoint.
  	 */
  	private static final String SOAP_ACTION = "http://tempuri.org/GetMessages";
	private static final String METHOD_NAME = "GetMessages";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventmessaging.example/Services/MessageService.asmx?wsdl";
	/**
	 * Text of the most recent SOAP response; the worker threads of all three tasks write it, and
	 * DeleteMessageTask.onPostExecute shows it to the user.
	 */
	String strRes;
  	private static final String SOAP_ACTION2 = "http://tempuri.org/DeleteMessage";
   	private static final String METHOD_NAME2 = "DeleteMessage";
   	private static final String NAMESPACE2 = "http://tempuri.org/";
   	private static final String URL2 = "https://www.eventmessaging.example/Services/MessageService.asmx?wsdl";
	/**
	 * Static parallel lists with one entry per message row at the same index in each. Being
	 * static, they outlive this activity instance. MeetingTask appends one value to each list per
	 * row, and the adapter and click handlers index them by group position.
	 */
	static ArrayList<String> messagesfrom = new ArrayList();
	static ArrayList<String> messagesfromortoId = new ArrayList();
	static ArrayList<String> messagesId = new ArrayList();
	static ArrayList<String> fromname = new ArrayList();//from text
	static ArrayList<String> fromdatetime = new ArrayList();
	static ArrayList<String> subject = new ArrayList();
	static ArrayList<String> date = new ArrayList();
	static ArrayList<String> description = new ArrayList();
	static ArrayList<String> status = new ArrayList();
	/**
	 * Text colour for each row, applied to the sender and subject views in getGroupView.
	 */
	static ArrayList<Integer> statustypes = new ArrayList();
	 ExpandableListView lv;
	/**
	 * Id of the message that the next delete or status-change call acts on; the click handlers set
	 * it just before starting the task.
	 */
	String message_id;
	private static final String SOAP_ACTION3 = "http://tempuri.org/ChangeMessageStatus";
  	private static final String METHOD_NAME3 = "ChangeMessageStatus";
  	private static final String NAMESPACE3 = "http://tempuri.org/";
  	private static final String URL3 = "https://www.eventmessaging.example/Services/MessageService.asmx?wsdl";
	/**
	 * Row index of the last tapped message, so that ReadMessageTask can mark that row read when it
	 * finishes.
	 */
	int clickedposition=0;

	   public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);

	        // Must come before setContentView, because window features cannot be requested once
	        // content is set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);

	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);

		    setContentView(R.layout.inbox);
		    
		   // Any exception below is only printed; if it happens before the last statement, the
		   // folder is never loaded.
		   try{
	lv = (ExpandableListView) findViewById(android.R.id.list);
	lv.setBackgroundColor(getResources().getColor(R.color.gray));
	lv.setDivider(new ColorDrawable(this.getResources().getColor(R.color.transp)));
    lv.setDividerHeight(3);
    lv.setPadding(0,0,0,3);
	TextView titletext = (TextView)findViewById(R.id.jujamaimage);
	titletext.setText("Sent Items");
	
	
		 ImageView homeButton = (ImageView) findViewById(R.id.backButton);
		 homeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 // Clears the shared row lists before returning to Messages and closing this
					 // screen, in the same way as onBackPressed.
					 messagesfrom.clear();
					 date.clear();
					 description.clear();
					 fromname.clear();
					 fromdatetime.clear();
					 subject.clear();
					 messagesfromortoId.clear();
					 status.clear();
					 statustypes.clear();
					Intent nxt_Intent = new Intent(getApplicationContext(),Messages.class);
					startActivity(nxt_Intent);
					finish();
						}
					});
		ImageView homeButton1 = (ImageView) findViewById(R.id.homeButton);
		 homeButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent nxt_Intent = new Intent(getApplicationContext(),HomeScreen.class);
					startActivity(nxt_Intent);
						}
					});
		
		 compose = (Button) findViewById(R.id.allmeetings);
		 compose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent msg_compose = new Intent(getApplicationContext(),MessageSend.class);
					startActivity(msg_compose);
					
						}
					});
		 
		 
		// Footer buttons each open another message screen: the button held in sentitems starts
		// Trash, and the one in msgrequestlist starts Inbox.
		Button sentitems = (Button) findViewById(R.id.requestedmeeting);
		sentitems.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sentitems = new Intent(getApplicationContext(),Trash.class);
				startActivity(sentitems);
			}
		});

		Button msgrequestlist = (Button) findViewById(R.id.awaitmeetings);
		msgrequestlist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent msgrequestlist = new Intent(getApplicationContext(),Inbox.class);
				startActivity(msgrequestlist);
			
				}
			});
		Button declinedmeeting = (Button) findViewById(R.id.declinedmeeting);
		declinedmeeting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent locations = new Intent(getApplicationContext(),MessageSettings.class);
				startActivity(locations);
			
				}
			});
		// confirmmeeting gets no click handler; it is the footer entry for this screen and is
		// given the selected background colour below.
		Button confirmmeeting = (Button) findViewById(R.id.confirmmeeting);
		compose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.compose), null,null);
		msgrequestlist.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.inbox), null,null);
		confirmmeeting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.sentitems), null,null);
		sentitems.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.trash), null,null);
		declinedmeeting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.settings), null,null);
		confirmmeeting.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
	// A cache colour hint of 0 is transparent, so the gray list background stays visible while
	// scrolling. A null group indicator hides the expand arrow on each row.
	lv.setCacheColorHint(0);
	lv.setTextFilterEnabled(true);
	lv.setDrawSelectorOnTop(true);
	lv.setGroupIndicator(null);
	// Starts the first load; the task rebuilds and attaches the adapter when it finishes.
	new MeetingTask(getApplicationContext()).execute();
		   }catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		   
	   }
	   /**
	    * Loads the folder in three steps. onPreExecute blocks the screen with a non-cancelable
	    * dialog, doInBackground calls GetMessages and refills the shared lists, and onPostExecute
	    * attaches a new adapter and reports an error or an empty folder.
	    */
	   public class MeetingTask extends AsyncTask<Void,Void,Bundle>
		{
			ProgressDialog dlg;
			private Context ctx;
			Bitmap userImage;
			String subjec;
			String descrip;
			/**
			 * Number of messages returned by the last call; set on the worker thread and read in
			 * onPostExecute.
			 */
			int propertycount=0;
			String slottime;
			public MeetingTask(Context context)
			{
				this.ctx = context;

			}
			protected void onPreExecute() {

				dlg = new ProgressDialog(SentItems.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
				// The list is detached while the worker refills the shared lists.
				lv.setAdapter((BaseExpandableListAdapter) null);

				}

			protected Bundle doInBackground(Void... v) {
				 
				// The returned bundle carries only the failed flag; the message data travels
				// through the static lists.
				Bundle b = new Bundle();
				
				 
 	try
		{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("folderName","Sent Items");
		// userValues index 4 is sent as the conference id and index 0 as the person id;
		// Integer.valueOf throws on a non-numeric value, which the outer catch reports as a
		// retrieval error.
		request.addProperty("fkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
		request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 encode the request in the form an ASP.NET web service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(SOAP_ACTION , envelope);
		Object ret = envelope.getResponse();
        // bodyIn is the whole response body; its GetMessagesResult property holds one child object
        // per message.
        SoapObject items = (SoapObject) envelope.bodyIn;	
        strRes= ret.toString();
		
        SoapObject returnObj = (SoapObject) items.getProperty("GetMessagesResult"); 
         
		 propertycount=returnObj.getPropertyCount();
		  
		 // The lists are emptied only after the call and the result lookup have succeeded, so a
		 // failure before this point leaves the previous rows for the new adapter.
		 messagesfrom.clear();
		 messagesfromortoId.clear();
		 messagesId.clear();
		 status.clear();
		 statustypes.clear();
		 date.clear();
		 description.clear();
		 fromdatetime.clear();
		 fromname.clear();
		 subject.clear();
		 if(propertycount!=0){
                            
		 for (int i = 0; i < returnObj.getPropertyCount(); i++) {
				SoapObject persondetails=  (SoapObject) returnObj.getProperty(i);
				String messagesfro = persondetails.getPropertySafelyAsString("MessageFromOrTo","");
			    // ksoap2 renders an empty or nil element as text containing anyType, so such
			    // message and subject values become empty strings.
			    if(!persondetails.getPropertySafelyAsString("message","").contains("anyType")){
			    	descrip = persondetails.getPropertySafelyAsString("message","");
			    } else {
			    	descrip="";
			    }
			    if(!persondetails.getPropertySafelyAsString("Subject","").contains("anyType")){
			    	subjec = persondetails.getPropertySafelyAsString("Subject","");
			    } else { 
			    	subjec="";
			    }
			    String messageId = persondetails.getPropertySafelyAsString("MessageId","");
			    String fromId = persondetails.getPropertySafelyAsString("MessageFromOrToId","");
			    String dates = persondetails.getPropertySafelyAsString("Date","");
			    // From here on, each list receives exactly one value for this row on every path,
			    // which keeps all lists index-aligned for the adapter.
			    messagesfrom.add(messagesfro.toString());
				if(subjec!=null)
				{
					subject.add(subjec.toString());	
				}
				else
				{
					subject.add("");	
				}
				
				Date datess=null;
				try {
					// Timestamps are reformatted to the pattern MMM dd, yyyy , HH:mm aaa. The
					// adapter relies on the first 12 characters being the month, day and year (3 +
					// 1 + 2 + 1 + 1 + 4), and on the text before the first comma being the month
					// and day.
					datess = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(dates);
					SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy , HH:mm aaa");

			        String newDateStr = postFormater.format(datess);
			 
			       date.add(newDateStr);
			       fromdatetime.add(newDateStr);
					} catch (ParseException e) {
						// fall back to the format without milliseconds
						try{
							// If both patterns fail, the raw text is kept for this row, so the
							// lists stay the same length.
							datess = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dates);
							SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy , HH:mm aaa");

					        String newDateStr = postFormater.format(datess);
					 
					       date.add(newDateStr);
					       fromdatetime.add(newDateStr);

							}
							catch (Exception e2) {
								
							date.add(dates);
							fromdatetime.add(dates);
							e2.printStackTrace();
						}
						e.printStackTrace();
						}
				
				
				
					       
				String from = persondetails.getPropertySafelyAsString("MessageFromOrTo");
				fromname.add(from);
				// Status U marks an unread message; the row click handler checks it to decide
				// whether ReadMessageTask runs first.
				String stat = persondetails.getPropertySafelyAsString("Status");
				status.add(stat);
				if(stat.equals("U"))
				{
				statustypes.add(getResources().getColor(R.color.slate));
				}
				else
				{
					statustypes.add(getResources().getColor(R.color.slate));	

				}
			description.add(descrip);
			messagesfromortoId.add(fromId);
			messagesId.add(messageId);
	    	}
		 }
         return b;
	
		}catch(Exception e)
		{
		// Any failure sets failed, including a response of an unexpected shape. The lists may then
		// hold only the rows added before the failure.
		b.putBoolean("failed", true);
		e.printStackTrace();
		}
		 return b;
		 }
			protected void onPostExecute(Bundle bx) {
				 
                dlg.dismiss();
			
	try{
			// A new adapter is attached even when the load failed, so the list shows whatever the
			// shared lists hold. Its constructor recomputes the date headers from the current
			// dates.
			viewadapter = new InboxViewadapter(SentItems.this);
            lv.setAdapter(viewadapter);
			if(bx.getBoolean("failed"))
			{
				Toast.makeText(SentItems.this,"Error in retrieving ", Toast.LENGTH_SHORT).show();
				return;
			}
            // A failed call is reported above, so propertycount is 0 here only when the server
            // returned no messages.
            if(propertycount==0)
            {
		        Toast.makeText(SentItems.this,"There are no messages in Sent Items to display", Toast.LENGTH_SHORT).show();

            }
		}catch(Exception e)
		{
			Toast.makeText(SentItems.this,"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
			}

}
	  
	   /**
	    * Adapter over the static lists in which each message is one group, drawn by getGroupView.
	    * mSeparator records for each row whether a date header is shown above it.
	    */
	   public class InboxViewadapter extends BaseExpandableListAdapter 
		{
	           /**
	            * Date prefix of the previous row during the constructor's scan. It starts empty,
	            * so the first row always gets a header, because a 12-character prefix never equals
	            * it.
	            */
	           String separatorValue ="";
	           ArrayList<Integer> mSeparator = new ArrayList<Integer>();
	           private LayoutInflater mInflater;
	           ViewHolder holder;

			    public InboxViewadapter(Context context) {
			        mInflater = LayoutInflater.from(context);
			        

			        // Stores 1 where the first 12 characters of a row's date differ from the row
			        // before, and 0 where they match; for example, prefixes A, A, B give 1, 0, 1.
			        // Each trimmed date must have at least 12 characters, or substring throws.
			        for(int i=0;i< date.size(); i++)
			        {
			    		if(separatorValue.equals(date.get(i).toString().trim().substring(0,12)))
			    		{
			                separatorValue = date.get(i).toString().trim().substring(0,12);
			    			mSeparator.add(new Integer(0));
			    		}
			    		else
			    		{
			    			separatorValue = date.get(i).toString().trim().substring(0,12);
			    			mSeparator.add(new Integer(1));
			    		}
			        } 
			        
			    }

			public int getCount() {

	           return messagesfrom.size();

	            }  

			public Object getItem(int position) {

	             return position;

	             }

            public long getItemId(int position) {

	             return position;

	               }
            class ViewHolder {
            	 ImageView icon;
            	 TextView text;
                 TextView time;
                 TextView status;
                 TextView separator;
                 TextView mytext;
                 RelativeLayout rLayout;
              
             }

			public Object getChild(int groupos, int childpos) {
				return description.get(childpos);
			}

			public long getChildId(int groupPosition, int childPosition) {
				return 0;
			}

			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {
				return null;
			}

			public int getChildrenCount(int groupPosition) {
				return 1;
			}

			public Object getGroup(int groupPosition) {
				return null;
			}

			public int getGroupCount() {
				return messagesfrom.size();
			}

			public long getGroupId(int groupPosition) {
				return 0;
			}

			public View getGroupView(final int position, boolean isExpanded, View convertView,
					ViewGroup parent) {
 
                // Row views are recycled. A view is inflated and its child views cached in a
                // ViewHolder tag only when convertView is null; otherwise the cached holder is
                // reused.
                if(convertView==null)
 	               {
 	   			convertView = mInflater.inflate(R.layout.messagesview,null);
 	             		 holder = new ViewHolder();
 	               holder.text=(TextView)convertView.findViewById(R.id.viewedname);
 	               holder.icon=(ImageView)convertView.findViewById(R.id.listicon);
 	               holder.time=(TextView)convertView.findViewById(R.id.viewednameandstate);
 	               holder.status=(TextView)convertView.findViewById(R.id.datemesage);
 	              holder.mytext=(TextView)convertView.findViewById(R.id.messagetext);
 	               holder.separator=(TextView)convertView.findViewById(R.id.separator);
 
 	                holder.icon.setVisibility(ImageView.GONE);
 	    			
 		            convertView.setTag(holder);
 		            
 	               }
 				else
 				{
 				  holder = (ViewHolder)convertView.getTag();
 	            
 				}	
 				holder.text.setText(" >>  "+messagesfrom.get(position));

 				holder.time.setText(""+subject.get(position));
 				// Shows only the text before the first comma, which is the month and day of a
 				// reformatted date.
 				holder.status.setText(date.get(position).split("\\,")[0]);

 	          	// A 0 hides the header; a 1 shows the row's 12-character date prefix above it.
 	          	if(Integer.parseInt(mSeparator.get(position).toString())==0)
 		        {
 		           holder.separator.setVisibility(TextView.GONE);
 		         } 
 		         else 
 		         {
 		  	    holder.separator.setText(date.get(position).substring(0,12));
 		        holder.separator.setVisibility(TextView.VISIBLE);
 		        }
 				// A new listener is attached on every bind, so the captured position always
 				// matches the row currently shown.
 				convertView.setOnClickListener(new View.OnClickListener() {
 					public void onClick(View v) {
 						
						  // Copies the row into MessageDetails' static fields before opening it,
						  // tagging them with the cmgfrm value SentItems.
						  message_id=messagesId.get(position);
						  clickedposition=position;
							MessageDetails.cmgfrm="SentItems";
							MessageDetails.message_id = message_id;
							MessageDetails.subject = subject.get(position).trim().toString();
							MessageDetails.fromname = fromname.get(position).trim().toString();
							MessageDetails.fromdatetime = fromdatetime.get(position).trim().toString();
							MessageDetails.description = description.get(position).trim().toString();
							MessageDetails.messagesfrom = messagesfrom.get(position).trim().toString();
							MessageDetails.messagesfromortoId = messagesfromortoId.get(position).trim().toString();
							MessageDetails.date = date.get(position).trim().toString();
							// Unread rows (U, in any case) go through ReadMessageTask, which opens
							// MessageDetails when it is done; other rows open it directly.
							boolean stat=(status.get(position).equalsIgnoreCase("U"));
							if(stat)
							{
							new ReadMessageTask(getApplicationContext()).execute();
							}
							else
							{
							Intent nxt_Intent = new Intent(SentItems.this,MessageDetails.class);				
						    startActivity(nxt_Intent);
							}
							
						}
					});
 				

				holder.text.setTextColor(statustypes.get(position));
				holder.time.setTextColor(statustypes.get(position));
				holder.status.setTextColor(getResources().getColor(R.color.selected));
				holder.status.setTypeface(null, Typeface.BOLD);
				holder.icon.setImageResource(R.drawable.corner_arrow);
				// Delete asks for confirmation first. On Ok, the row's id is stored in message_id
				// before DeleteMessageTask starts, because the task reads that field.
				holder.icon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
							final AlertDialog.Builder error = new AlertDialog.Builder(SentItems.this);
						    error.setMessage("Are you sure you want to delete ?");
						    error.setPositiveButton("Ok", new Dialog.OnClickListener() {
						    	public void onClick(final DialogInterface dialog, final int which) {
						    		dialog.dismiss();
						    		message_id = messagesId.get(position);
						    		new DeleteMessageTask(getApplicationContext()).execute();
											}
										});
						        error.setNegativeButton("Cancel", new Dialog.OnClickListener()
						        {
						        	public void onClick(DialogInterface dialog, int which)
						            {
						            	dialog.dismiss();   	  
						            }
						      });
						       error.show();

							}  			     
					  });	
				return convertView;
			}

			public boolean hasStableIds() {
				return false;
			}

			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return false;
			}
			
		}	
	   
	   
	   
	   /**
	    * Deletes the message in message_id from Sent Items, shows the server's reply, and reloads
	    * the folder with MeetingTask once the user dismisses the reply.
	    */
	   public class DeleteMessageTask extends AsyncTask<Void,Void,Bundle>
	   	{
	   	ProgressDialog dlg;
	   	private Context ctx;
	   	Bitmap userImage;
	   	String subjec;
	   	String slottime;
	   	public DeleteMessageTask(Context context)
	   		{
	   		this.ctx = context;
	   		
	   		}
	   	protected void onPreExecute() {
	   		
	   		dlg = new ProgressDialog(SentItems.this);
	   		dlg.setCanceledOnTouchOutside(false);
	   		dlg.setCancelable(false);
	   		dlg.setMessage("Please wait....");
	   		dlg.show();
	   		
	   		}
	   	
	   	protected Bundle doInBackground(Void... v) {
	   		
	   		Bundle b = new Bundle();
	   		
	   		 
	    	try
	   		{
	    		
	   	SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
	   	request.addProperty("messageIds",message_id);
	   	request.addProperty("folder","Sent Items");
	   	request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
	   	
	 
	   	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	   	envelope.dotNet = true;
	   	envelope.setOutputSoapObject(request);
	   	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
	   	androidHttpTransport.call(SOAP_ACTION2 , envelope);
	   	Object ret = envelope.getResponse();
	            SoapObject items = (SoapObject) envelope.bodyIn;	
	            strRes= ret.toString();
	   		         
	   		
	   		} catch(Exception e)
	   			{
	   			// Errors are only printed and no failed flag is set, so onPostExecute still shows
	   			// strRes, which then holds the text of an earlier response if there was one.
	   			e.printStackTrace();
	   		}
	   				     return b;
	   			 }
	   		protected void onPostExecute(Bundle bx) {
	   			     
	                   dlg.dismiss();
	   		
	   		
	   		// If strRes is still null, toString throws, and the catch shows the retrieval toast
	   		// instead of the reply.
	   		try{
	   			  AlertDialog.Builder builder = new AlertDialog.Builder(SentItems.this);
	   			  builder.setMessage(strRes.toString())
	   			  .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	   				public void onClick(DialogInterface dialog, int id) { 
	   					
	   					dialog.dismiss();
	   					// The reload rebuilds the lists and the adapter, so the list matches the
	   					// server's folder after the delete.
	   					new MeetingTask(getApplicationContext()).execute();
	   				} }); 
	   				builder.show();
	   
	   		}catch(Exception e)
	   			{
	   			Toast.makeText(SentItems.this,"Error in retrieving ", Toast.LENGTH_SHORT).show();
	   			}
	   			}
	   
	   
	   } 
	   
	   
	   
	   /**
	    * Calls ChangeMessageStatus for message_id, then marks the tapped row read locally and
	    * opens MessageDetails.
	    */
	   public class ReadMessageTask extends AsyncTask<Void,Void,Bundle>
	   	{
	   	ProgressDialog dlg;
	   	private Context ctx;
	   	Bitmap userImage;
	   	String subjec;
	   	String slottime;
	   	public ReadMessageTask(Context context)
	   		{
	   		this.ctx = context;
	   		
	   		}
	   	protected void onPreExecute() {
	   		
	   		dlg = new ProgressDialog(SentItems.this);
	   		dlg.setCanceledOnTouchOutside(false);
	   		dlg.setCancelable(false);
	   		dlg.setMessage("Please wait....");
	   		dlg.show();
	   		
	   		}
	   	
	   	protected Bundle doInBackground(Void... v) {
	   		
	   		Bundle b = new Bundle();
	   		
	   		 
	    	try
	   		{
	    		
	   	SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
	   	request.addProperty("fkMessageId",message_id);
	   	request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
	   	
	 
	   	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	   	envelope.dotNet = true;
	   	envelope.setOutputSoapObject(request);
	   	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
	   	androidHttpTransport.call(SOAP_ACTION3 , envelope);
	   	Object ret = envelope.getResponse();
	            SoapObject items = (SoapObject) envelope.bodyIn;	
	            strRes= ret.toString();
	   		         
	   		
	   		} catch(Exception e)
	   			{
	   			e.printStackTrace();
	   		}
	   				     return b;
	   			 }
	   		protected void onPostExecute(Bundle bx) {
	   			     
	                   dlg.dismiss();
	   		
	   		
	   		try{
	   			
	   			 // Runs whether or not the call succeeded, because doInBackground only prints
	   			 // errors; clickedposition must still index a current row.
	   			 status.set(clickedposition, "R");
				 statustypes.set(clickedposition, getResources().getColor(R.color.slate));
				 viewadapter.notifyDataSetChanged();
					
				Intent nxt_Intent = new Intent(SentItems.this,MessageDetails.class);				
			    startActivity(nxt_Intent);
	   
	   		}catch(Exception e)
	   			{
	   			Toast.makeText(SentItems.this,"Error in retrieving ", Toast.LENGTH_SHORT).show();
	   			}
	   			}
	   
	   
	   } 
	   
	   /**
	    * Clears the shared row lists, returns to Messages and finishes this screen so it does not
	    * remain on the back stack.
	    */
	   public void onBackPressed() { 
		   messagesfrom.clear();
		   date.clear();
	   	   description.clear();
		   fromname.clear();
		   fromdatetime.clear();
		   subject.clear();
		   messagesfromortoId.clear();
		   status.clear();
		   statustypes.clear();
		   Intent nxt_Intent = new Intent(getApplicationContext(),Messages.class);
				startActivity(nxt_Intent);
				finish();
	   	 
	   } 
		
	  
}
