/*
 * Shows the Trash message folder. On creation it fetches the folder from a SOAP web service on a
 * background task and fills static parallel lists, one entry per message at the same index in each
 * list. It then binds those lists to an expandable list in which each message is a group row.
 * Tapping a row copies that message into static fields of MessageDetails and opens it, first
 * marking it read on the server when its status is "U". The row's arrow icon confirms and then
 * calls the delete service, after which the folder is fetched again.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Trash extends Activity {

	/**
	 * Constants for the DeleteMessage call used by DeleteMessageTask. Each SOAP action is the
	 * namespace followed by the method name.
	 */
	private static final String URL2 = "https://www.messaging-service.example/Services/MessageService.asmx?wsdl";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String METHOD_NAME2 = "DeleteMessage";
	private static final String SOAP_ACTION2 = NAMESPACE2 + METHOD_NAME2;
	
	/**
	 * Constants for the GetMessages call, used by MeetingTask to load the folder.
	 */
	private static final String URL = "https://www.messaging-service.example/Services/MessageService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "GetMessages";
	private static final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
	
	/**
	 * Constants for the ChangeMessageStatus call, used by ReadMessageTask to mark a message read.
	 */
	private static final String URL3 = "https://www.messaging-service.example/Services/MessageService.asmx?wsdl";
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String METHOD_NAME3 = "ChangeMessageStatus";
	private static final String SOAP_ACTION3 = NAMESPACE3 + METHOD_NAME3;
	
	/**
	 * Parallel lists: index i in every list describes the same message. MeetingTask clears and
	 * refills them together, and the adapter reads them by group position. They are static, so
	 * they outlive this activity instance, and the back handlers empty them before returning to
	 * Messages.
	 */
	static ArrayList<String> messagesfrom=new ArrayList<String>();
	static  ArrayList<String> messagesfromortoId=new ArrayList<String>();
	static  ArrayList<String> subject=new ArrayList<String>();
	static  ArrayList<String> date=new ArrayList<String>();
	static  ArrayList<String> description=new ArrayList<String>();
	static  ArrayList<String> fromname=new ArrayList<String>();
	static  ArrayList<String> fromdatetime=new ArrayList<String>();
	static  ArrayList<String> messagesId=new ArrayList<String>();
	static  ArrayList<String> status=new ArrayList<String>();
	/**
	 * Color ints used as row text colors, one per message and chosen from the matching status
	 * entry.
	 */
	static  ArrayList<Integer> statustypes=new ArrayList<Integer>();
	/**
	 * The photoGuid string of each message, passed to ImageLoader.DisplayImage for the row
	 * picture.
	 */
	static  ArrayList<String> mImages=new ArrayList<String>();
	/**
	 * Replaced with a new adapter after every fetch. ReadMessageTask only calls
	 * notifyDataSetChanged on it.
	 */
	InboxViewadapter viewadapter;
	Button compose;
	ImageLoader imageLoader;
	
	ExpandableListView lv;
	/**
	 * Response text of the most recent service call, whichever task made it. DeleteMessageTask
	 * shows it in its result dialog.
	 */
	String strRes;
	/**
	 * Set on the UI thread before ReadMessageTask or DeleteMessageTask starts. Those tasks read it
	 * on their background thread, so it must be assigned first.
	 */
	String message_id;
	/**
	 * Row index that ReadMessageTask updates to status "R" once its call returns.
	 */
	int clickedposition = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws. The title bar
        // is removed and the window made fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.inbox);
        // All view setup is inside one try block. Any exception is only printed, and the remaining
        // setup, including the fetch, is skipped.
        try {
        	lv=(ExpandableListView)findViewById(android.R.id.list);
            lv.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
            lv.setDividerHeight(3);
            lv.setPadding(0,0,0,3);
            TextView header=(TextView)findViewById(R.id.jujamaimage);
	        header.setText("Trash");
	        ImageView startButton=(ImageView)findViewById(R.id.backButton);
	        startButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The back icon does the same as onBackPressed: it empties the shared lists,
					// opens Messages and finishes this activity.
					messagesfrom.clear();
					 date.clear();
		    		  description.clear();
		    		  fromname.clear();
		    		  fromdatetime.clear();
		    		  subject.clear();
		    		  messagesfromortoId.clear();
		    		  status.clear();
					  statustypes.clear();
					  mImages.clear();
	               	startActivity(new Intent(getApplicationContext(), 
	            			   Messages.class));
	               	finish();
	            	
				}
			});
	        ImageView configausButton=(ImageView)findViewById(R.id.homeButton);
	        configausButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Home opens HomeScreen without finishing this activity.
					startActivity(new Intent(getApplicationContext(), 
	            			   HomeScreen.class));
				}
			});	 
	        // The footer buttons use the layout ids as they stand. Each opens its screen without
	        // finishing this one.
	        compose = (Button)findViewById(R.id.allmeetings);
	        compose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent5=new Intent(getApplicationContext(),
							MessageSend.class);
		    		startActivity(intent5);
				}
			});	
	        
	        Button sentitems = (Button)findViewById(R.id.confirmmeeting);
	        sentitems.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent sentintent=new  Intent(getApplicationContext(),
							SentItems.class);
					startActivity(sentintent);
					
				}
			});	
	        Button inbox = (Button)findViewById(R.id.awaitmeetings);
	        inbox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent sentintent=new  Intent(getApplicationContext(),
							Inbox.class);
					startActivity(sentintent);
					
				}
			});	
	        Button settings = (Button)findViewById(R.id.declinedmeeting);
	        settings.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent sentintent=new  Intent(getApplicationContext(),
							MessageSettings.class);
					startActivity(sentintent);
					
				}
			});	
	        // The Trash button gets no click listener. It is only highlighted with the selected
	        // background to mark the current folder.
	        Button trash = (Button)findViewById(R.id.requestedmeeting);
	        compose.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.compose), null, null);
	        inbox.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.inbox), null, null);
	        sentitems.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.sentitems), null, null);
	        trash.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.trash), null, null);
	        settings.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.settings), null, null);
	        
	        trash.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
	        
	        // A transparent cache color hint keeps the gray background during scrolling. A null
	        // group indicator removes the expand arrow from rows.
	        lv.setCacheColorHint(0);
	        lv.setTextFilterEnabled(true);
	        lv.setDrawSelectorOnTop(true);
	        lv.setGroupIndicator(null);
	        // The folder is fetched once here and again after each delete is acknowledged.
	        MeetingTask task=new MeetingTask(getApplicationContext());
	    	task.execute();
	    	
        }
        
        
        catch (Exception e) {
            e.printStackTrace();
        	
        }
       
    }
	  @Override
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
		   mImages.clear();
		   startActivity(new Intent(getApplicationContext(), 
   			   Messages.class));
		   finish();
		}
		  

	  
	  
	/**
	 * Adapter over the static lists. Each message is one group with a single child, and the group
	 * view carries all row content and click handling.
	 */
	public class InboxViewadapter extends BaseExpandableListAdapter 
	{
		
	
		 private LayoutInflater mInflater;
		 ViewHolder holder;
		 String separatorValue="";
		 /**
		  * TYPE_ITEM or TYPE_SEPARATOR for each position, computed once in the constructor from
		  * date. Because it must match the current lists, a new adapter is built after each fetch.
		  */
		 ArrayList<Integer> mSeparator = new ArrayList<Integer>();
		public InboxViewadapter (Context context) 
	          { 
		            // Cache the LayoutInflate to avoid asking for a new one each time. 
	               mInflater = LayoutInflater.from(context); 
	               // Creates the activity's shared imageLoader and clears its cache, so each
	               // rebuilt list loads pictures again.
	               imageLoader=new ImageLoader(context);
	               imageLoader.clearCache();
	               // A date header is shown only where the day differs from the previous message.
	               for(int i=0;i<date.size();i++)
	               {
	            	   // The first 12 characters of a "MMM dd, yyyy , HH:mm aaa" string are the
	            	   // "MMM dd, yyyy" day part. separatorValue starts empty, so the first
	            	   // message always gets a header. A later message gets one only when its day
	            	   // differs from the message before it. Two messages from the same day
	            	   // therefore give SEPARATOR then ITEM.
	            	   if(separatorValue.equals(date.get(i).toString().trim().substring(0,12)))
	            	   {
	            		   separatorValue=date.get(i).toString().trim().substring(0,12);
	            		   
	            		   mSeparator.add(new Integer(TYPE_ITEM));
	            	   }
	            	   else{
	            		   separatorValue=date.get(i).toString().trim().substring(0,12);
	            		   mSeparator.add(new Integer(TYPE_SEPARATOR));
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
	
	       
	        /**
	         * TYPE_ITEM hides the row's date header and TYPE_SEPARATOR shows it.
	         */
	        static final int TYPE_ITEM = 0; 
	        static final int TYPE_SEPARATOR = 1; 

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public Object getChild(int groupos, int childpos) {
			return  description.get(childpos);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each message group reports exactly one child.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return messagesfrom.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(final int position, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// View-holder pattern: a row is inflated and its child views are looked up only once.
			// Recycled rows get their holder back from the view tag.
			if (convertView == null) 
            {
           	 convertView = mInflater.inflate(R.layout.messagesview,null);
                  holder = new ViewHolder();
                
                holder.text = (TextView) convertView.findViewById(R.id.viewedname);
                holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
                holder.time=(TextView)convertView.findViewById(R.id.viewednameandstate);
                holder.status=(TextView)convertView.findViewById(R.id.datemesage);
                holder.mytext=(TextView)convertView.findViewById(R.id.messagetext);
         	   holder.image=(ImageView)convertView.findViewById(R.id.icon);
         	   holder.separator=(TextView)convertView.findViewById(R.id.separator);
         	 
         	  // The arrow icon is hidden on every newly inflated row, and nothing in this adapter
         	  // makes it visible again.
         	  holder.icon.setVisibility(View.GONE);
                convertView.setTag(holder);
            } 
            else
            {
                  holder = (ViewHolder) convertView.getTag();
            }
			 holder.text.setText(" >>  "+messagesfrom.get(position));
			 // The picture is loaded by ImageLoader from the photoGuid string into the row's image
			 // view.
			 imageLoader.DisplayImage(mImages.get(position), Trash.this, holder.image);
			 holder.time.setText(""+subject.get(position));
			// Splitting "MMM dd, yyyy , HH:mm aaa" on commas and taking the first part leaves the
			// "MMM dd" month and day.
			holder.status.setText(date.get(position).split("\\,")[0]);
		
			// The header shows the 12-character day part only on the first message of each day.
			if (Integer.parseInt(mSeparator.get(position).toString()) == TYPE_ITEM)
			{
			     holder.separator.setVisibility(View.GONE);
			} 
			else
			{
			    holder.separator.setText(date.get(position).substring(0,12));
			    holder.separator.setVisibility(View.VISIBLE);
			}
		
			// The listener is recreated on every bind so that it captures this call's position
			// rather than that of a recycled row.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					message_id=messagesId.get(position);
					clickedposition=position;
				
				   // The selected message is handed to MessageDetails through its static fields,
				   // which must be set before the activity starts. cmgfrm is set to "Trash".
				   MessageDetails.cmgfrm="Trash";
				   MessageDetails.message_id=message_id;
				   MessageDetails.subject=subject.get(position).trim().toString();
				   MessageDetails.fromname=fromname.get(position).trim().toString();
				   MessageDetails.fromdatetime=fromdatetime.get(position).trim().toString();
				   MessageDetails.description=description.get(position).trim().toString();
				   MessageDetails.messagesfrom=messagesfrom.get(position).trim().toString();
				   MessageDetails.messagesfromortoId=messagesfromortoId.get(position).trim().toString();
				   MessageDetails.date=date.get(position).trim().toString();
				  
				   // Unread ("U") messages are first marked read on the server, and
				   // ReadMessageTask opens the details when it finishes. Other messages open
				   // straight away.
				   if(status.get(position).equalsIgnoreCase("U"))
				   {
					 ReadMessageTask task=new ReadMessageTask(getApplicationContext());
					    task.execute();
				   }
				   else{
						startActivity(new Intent(Trash.this, MessageDetails.class));
				}
				
			}
			
				
			});
			// Name and subject take the message's color from statustypes. The date is always bold
			// in the selected color.
			holder.text.setTextColor(statustypes.get(position));
			holder.time.setTextColor(statustypes.get(position));
			holder.status.setTextColor(getResources().getColor(R.color.selected));
			holder.status.setTypeface(null, Typeface.BOLD);
			holder.icon.setImageResource(R.drawable.corner_arrow);
           // Asks for confirmation. Ok stores the row's message id and runs DeleteMessageTask, and
           // Cancel only closes the dialog.
           holder.icon.setOnClickListener(new View.OnClickListener() {

     	    @Override
     	    public void onClick(View v) {
     	    	  AlertDialog.Builder error=new AlertDialog.Builder(Trash.this);
     		    	
     		    	error.setMessage("Are you sure you want to delete ?");
     		        error.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
     		        @Override
     		        public void onClick(DialogInterface dialog, int which) {
     		        	dialog.dismiss();
     		        	message_id=messagesId.get(position);
     		        	DeleteMessageTask task=new DeleteMessageTask(getApplicationContext());
					    task.execute();
     		         
     		        }
     		        });
     		        error.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
     		        @Override
     		        public void onClick(DialogInterface dialog, int which) {
     		        	dialog.dismiss();
     		            
     		        }
     		        });
     		        error.show();
     	       
     	    }
     	});
			return convertView;
		}
		
		 /**
		  * Holds the looked-up child views of one row so that rebinding needs no findViewById
		  * calls.
		  */
		 class ViewHolder{ 
             TextView text; 
             TextView time; 
             TextView status; 
             TextView  separator;
             TextView mytext;
             ImageView icon; 
             ImageView image;
             RelativeLayout rLayout;
     } 
		
		
	}
	 /**
	  * Deletes the message in message_id from the Trash folder, showing a modal, non-cancelable
	  * progress dialog while the call runs. It then shows the server's reply and reloads the
	  * folder.
	  */
	 public class DeleteMessageTask extends AsyncTask<Void, Void, Bundle> {
			private Context ctx;
			String subjec,slottime;
			Bitmap userImage;
			ProgressDialog dlg;
			

			public DeleteMessageTask(Context context) {
				ctx = context;
			}

			@Override
			protected void onPreExecute() {

				dlg = new ProgressDialog(Trash.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
			}

			@Override
			protected Bundle doInBackground(Void... params) {
				Bundle b = new Bundle();

				try {
					SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
					request.addProperty("messageIds", message_id);
					request.addProperty("folder", "Trash");
					// The person id is userValues entry 0 parsed as an int. A non-numeric value
					// throws, and the catch below handles it.
					request.addProperty("fkPersonId", Integer.parseInt(AlriraMain.userValues.get(0)));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// dotNet makes ksoap2 encode the request the way ASP.NET web services expect.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
					androidHttpTransport.call(SOAP_ACTION2, envelope);
					Object result = envelope.getResponse(); // parse the XML

					SoapObject response = (SoapObject) envelope.bodyIn;
					// On any failure strRes keeps its earlier value. If it is still null, the
					// dialog below throws, and its catch shows a toast instead.
					strRes = result.toString();
					

				} catch (Exception e) {
					e.printStackTrace();
				}

				return b;
			}

			@Override
			protected void onPostExecute(Bundle b) {

				dlg.dismiss();

				try {

					AlertDialog.Builder error=new AlertDialog.Builder(Trash.this);
					error.setMessage(strRes.toString());
			        // Dismissing the reply runs MeetingTask again, so the list is reloaded from
			        // the server after the delete.
			        error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            dialog.dismiss();
			            MeetingTask task=new MeetingTask(getApplicationContext());
       		    		task.execute();
			        	
			            
			        }
			        });
			        error.show();

				}
				

				catch (Exception e) {
					Toast.makeText(Trash.this, "Error in retrieving ",
							Toast.LENGTH_SHORT).show();
				}

			}
		}	
			 /**
			  * Marks the message in message_id as read through ChangeMessageStatus, then updates
			  * the row and opens MessageDetails.
			  */
			 public class ReadMessageTask extends AsyncTask<Void, Void, Bundle> {
					private Context ctx;
					String subjec,slottime;
					Bitmap userImage;
					ProgressDialog dlg;

					public ReadMessageTask(Context context) {
						ctx = context;
					}

					@Override
					protected void onPreExecute() {

						dlg = new ProgressDialog(Trash.this);
						dlg.setCanceledOnTouchOutside(false);
						dlg.setCancelable(false);
						dlg.setMessage("Please wait....");
						dlg.show();
					}

					@Override
					protected Bundle doInBackground(Void... params) {
						Bundle b = new Bundle();

						try {
							SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
							// Takes the same user value as DeleteMessageTask for the person id,
							// with the message sent as fkMessageId.
							request.addProperty("fkMessageId", message_id);
							request.addProperty("fkPersonId", Integer.parseInt(AlriraMain.userValues.get(0)));

							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);

							HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
							androidHttpTransport.call(SOAP_ACTION3, envelope);
							Object result = envelope.getResponse(); // parse the XML

							SoapObject response = (SoapObject) envelope.bodyIn;
							strRes = result.toString();
							

						} catch (Exception e) {
							e.printStackTrace();
						}

						return b;
					}

					@Override
					protected void onPostExecute(Bundle b) {

						dlg.dismiss();

						try {

							// Updates the local copy at clickedposition to "R" and repaints the
							// list. MessageDetails then opens with the fields the click already
							// copied.
							status.set(clickedposition, "R");
							statustypes.set(clickedposition, getResources().getColor(R.color.slate));
				
							viewadapter.notifyDataSetChanged();
						
			                startActivity(new Intent(Trash.this, MessageDetails.class));
	                    
						}
						

						catch (Exception e) {
							Toast.makeText(Trash.this, "Error in retrieving ",
									Toast.LENGTH_SHORT).show();
						}

					}
				}	
	
			 /**
			  * Loads the Trash folder for the user's conference (userValues entry 4) and person
			  * (entry 0). It refills the static lists on the background thread and then builds a
			  * new adapter.
			  */
			 public class MeetingTask extends AsyncTask<Void, Void, Bundle> {
					private Context ctx;
					String subjec,slottime;
					
					
					Bitmap userImage;
					ProgressDialog dlg;
					String descrip;
					int propertycount=0;

					public MeetingTask(Context context) {
						ctx = context;
					}

					@Override
					protected void onPreExecute() {
						// Detaches the adapter before the fetch starts, so the list does not read
						// the lists while the background thread clears and refills them.
						lv.setAdapter((ExpandableListAdapter) null);

						dlg = new ProgressDialog(Trash.this);
						dlg.setCanceledOnTouchOutside(false);
						dlg.setCancelable(false);
						dlg.setMessage("Please wait....");
						dlg.show();
					}

					@Override
					protected Bundle doInBackground(Void... params) {
						Bundle b = new Bundle();

						try {
							SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
							request.addProperty("folderName", "Trash");
							request.addProperty("fkConferenceId", Integer.parseInt(AlriraMain.userValues.get(4)));
							request.addProperty("fkPersonId", Integer.parseInt(AlriraMain.userValues.get(0)));

							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);

							HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
							androidHttpTransport.call(SOAP_ACTION, envelope);
							Object result = envelope.getResponse(); // parse the XML

							SoapObject response = (SoapObject) envelope.bodyIn;
							strRes = result.toString();
							
							// GetMessagesResult holds one child SoapObject per message, and their
							// count is kept for the empty-folder check.
							SoapObject returnObj=(SoapObject) response.getProperty("GetMessagesResult");
							 propertycount=returnObj.getPropertyCount();
							 
							 // Everything is cleared before parsing, so a failed call after this
							 // point leaves partly filled or empty lists.
							 messagesfrom.clear();
							 messagesfromortoId.clear();
							 messagesId.clear();
							 date.clear();
							 description.clear();
							 fromname.clear();
							 fromdatetime.clear();
				    		  subject.clear();
				    		  status.clear();
							  statustypes.clear();
							  mImages.clear();
							 
							 if(propertycount!=0)
							 {
				    		for(int i=0;i<returnObj.getPropertyCount();i++)
							{
				    			
								SoapObject persondetails=(SoapObject)returnObj.getProperty(i);
								 // With a "" default, a missing property gives an empty string
								 // instead of failing.
								 String  messagesfro=persondetails.getPropertySafelyAsString("MessageFromOrTo","");
								 
								 String  messageId=persondetails.getPropertySafelyAsString("MessageId","");
						                 
						                 // ksoap2 renders an empty or nil element as text
						                 // containing "anyType", so such subjects and message
						                 // bodies are stored as empty strings.
						                 if(!(subjec=persondetails.getPropertySafelyAsString("Subject","")).contains("anyType"))
						           	   
						           	   {
											 subjec=persondetails.getPropertySafelyAsString("Subject","");
						           	   }
						           	   else 
						           	   {
						           		   subjec="";
						           	   }
										       String  fromId=persondetails.getPropertySafelyAsString("MessageFromOrToId","");
									              if(!(descrip=persondetails.getPropertySafelyAsString("message","")).contains("anyType"))
								           	   
								           	   {
									           descrip=persondetails.getPropertySafelyAsString("message","");
								           	   }
								           	   else 
								           	   {
									           	  descrip="";
								           	   }
										  String dates=persondetails.getPropertySafelyAsString("Date","");
										  
										   messagesfrom.add(messagesfro.toString());
										
									       if(subjec!=null)
									       {
									    	   subject.add(subjec.toString());
									       }
									       else
									       {
									    	   subject.add("");
									       }
										 
										   // Parses the server's ISO-style timestamp. On a
										   // ParseException datess stays null, and the raw string
										   // is stored unchanged.
										   SimpleDateFormat form=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
										   Date datess=null;
										   try {
											   datess=form.parse(dates);
										   } catch (ParseException e) {
												e.printStackTrace();
											}
										  
										// The adapter depends on this pattern: its first 12
										// characters are the day, and the text before the first
										// comma is the month and day.
										SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy , HH:mm aaa");
									    String newDateStr = datess != null ? postFormater.format(datess) : dates;
									    
									    date.add(newDateStr);
							   
									      String  stat=persondetails.getPropertySafelyAsString("Status");
									    
									       status.add(stat);
									       // Both branches add the slate color, so read and unread
									       // rows get the same text color.
									       if(stat.equals("U"))
									       {
									  
									       statustypes.add(getResources().getColor(R.color.slate));
									       }
									       else
									       {
									       statustypes.add(getResources().getColor(R.color.slate));
									       }
									       String  from=persondetails.getPropertySafelyAsString("MessageFromOrTo");
									
									       fromname.add(from);
									       
									       // fromdatetime receives the same formatted string as
									       // date.
									       fromdatetime.add(newDateStr);
									       description.add(descrip);
									       messagesfromortoId.add(fromId);
									       messagesId.add(messageId);
									       String imgURL =persondetails.getPropertySafelyAsString("photoGuid","");
									       mImages.add(imgURL);	
									
								}
							}
							}
						
						catch (Exception e) {
							// The flag makes onPostExecute show an error toast instead of the
							// empty-folder message.
							b.putBoolean("failed", true);
							e.printStackTrace();
						}

						return b;
					}

					@Override
					protected void onPostExecute(Bundle b) {

						dlg.dismiss();

						try {

							// The adapter is rebuilt even after a failure, so the list and its
							// separators match whatever the lists now hold. Only then are the
							// error and empty checks made.
							viewadapter=new InboxViewadapter(Trash.this);
						    lv.setAdapter(viewadapter);
							if (b.getBoolean("failed")) {
								Toast.makeText(Trash.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
								return;
							}
						    // A reply with no messages shows "Trash is empty" over the now-empty
						    // list.
						    if(propertycount==0)
						    {
						    	Toast.makeText(Trash.this, "Trash is empty",
										Toast.LENGTH_SHORT).show();
						    }
							
						}
						

						catch (Exception e) {
							Toast.makeText(Trash.this, "Error in retrieving ",
									Toast.LENGTH_SHORT).show();
						}

					}
				}	
	
		
}
