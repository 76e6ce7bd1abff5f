/*
 * Shows the signed-in person's inbox as an expandable list and lets them open or delete messages
 * through a SOAP message service. onCreate wires the footer and navigation buttons and starts
 * MeetingTask, which calls GetMessages off the UI thread, refills the static per-row lists and
 * then installs a fresh InboxViewadapter that reads those lists by position. Tapping a row copies
 * its values into the static fields of MessageDetails; a row whose status is U first goes through
 * ReadMessageTask (ChangeMessageStatus), which recolours the row before opening the details.
 * Deleting asks for confirmation, runs DeleteMessageTask (DeleteMessage), shows the server's reply
 * and then reloads the list with a new MeetingTask. The tasks get the chosen message through the
 * shared message_id field, so it must be set before a task is executed.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Inbox extends Activity {
	/**
	 * Created anew, with its cache cleared, each time an InboxViewadapter is built, so every list
	 * reload fetches the row images again.
	 */
	ImageLoader imageLoader;
	/**
	 * Endpoint settings for GetMessages; the groups suffixed 2 and 3 below do the same for
	 * DeleteMessage and ChangeMessageStatus, all against the same service URL.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventhub.example/Services/MessageService.asmx?wsdl";
	private static final String METHOD_NAME = "GetMessages";
	private static final String SOAP_ACTION = "http://tempuri.org/GetMessages";

	/**
	 * strRes holds the text of the last SOAP response written by any of the three tasks;
	 * DeleteMessageTask shows it to the user.
	 */
	String selected_description, strRes;
	/**
	 * Set by a row tap or a confirmed delete just before ReadMessageTask or DeleteMessageTask
	 * starts; those tasks read it in the background, so it has to be assigned before execute is
	 * called.
	 */
	String message_id;
	ArrayList<String> messagestotal = new ArrayList<String>();
	ExpandableListView lv;
	/**
	 * clickedposition records the tapped row so that ReadMessageTask can update that row's status
	 * and colour once its server call finishes.
	 */
	int total_messages,clickedposition=0;

	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.eventhub.example/Services/MessageService.asmx?wsdl";
	private static final String METHOD_NAME2 = "DeleteMessage";
	private static final String SOAP_ACTION2 = "http://tempuri.org/DeleteMessage";

	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.eventhub.example/Services/MessageService.asmx?wsdl";
	private static final String METHOD_NAME3 = "ChangeMessageStatus";
	private static final String SOAP_ACTION3 = "http://tempuri.org/ChangeMessageStatus";
	
	/**
	 * Static per-row lists that MeetingTask fills together, one entry per message, so index i
	 * refers to the same message in each; being static they outlive this activity, which is why
	 * both ways back to Messages clear them.
	 */
	static ArrayList<String> messagesfrom = new ArrayList<String>();
	static ArrayList<String> messagesfromortoId = new ArrayList<String>();
	static ArrayList<String> subject = new ArrayList<String>();
	static ArrayList<String> date = new ArrayList<String>();
	static ArrayList<String> messagestatus = new ArrayList<String>();
	static ArrayList<String> messagesId = new ArrayList<String>();
	
	/**
	 * status keeps the raw Status text, while statustypes holds the text colour derived from it:
	 * white for U and slate for anything else.
	 */
	static ArrayList<String> status = new ArrayList<String>();
	static ArrayList<Integer> statustypes = new ArrayList<Integer>();
	static ArrayList<String> fromname = new ArrayList<String>();
	static ArrayList<String> fromdatetime = new ArrayList<String>();
	static ArrayList<String> description = new ArrayList<String>();
	static ArrayList<String> displaydescription = new ArrayList<String>();
	/**
	 * Holds a drawable id per row for the row's icon view.
	 */
	static ArrayList<Integer> deleteicons = new ArrayList<Integer>();
	static ArrayList<String> mImages = new ArrayList<String>();
	

	Button compose, sentitems, inbox;
	static int list_clicked = 0;
	Typeface bold, normal;
	InboxViewadapter viewadapter;
	TextView messagetext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.inbox);
		
		try {
			lv = (ExpandableListView) findViewById(android.R.id.list);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(3);
			lv.setPadding(0, 0, 0, 3);

		
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					messagesfrom.clear();
					date.clear();
					description.clear();
					fromname.clear();
					fromdatetime.clear();
					subject.clear();
					messagesfromortoId.clear();
					messagestatus.clear();
					status.clear();
					statustypes.clear();
					deleteicons.clear();
					mImages.clear();
					startActivity(new Intent(getApplicationContext(), Messages.class));
					finish();
				}
			});
			
			
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(getApplicationContext(),HomeScreen.class));
				}
			});
			// The footer buttons reuse meeting-screen view ids: allmeetings opens compose,
			// confirmmeeting sent items, requestedmeeting trash and declinedmeeting settings.
			compose = (Button) findViewById(R.id.allmeetings);
			compose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent inboxscreen = new Intent(getApplicationContext(),MessageSend.class);
					startActivity(inboxscreen);
				}
			});

			sentitems = (Button) findViewById(R.id.confirmmeeting);
			sentitems.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent sentitems = new Intent(getApplicationContext(),SentItems.class);
					startActivity(sentitems);
				}
			});
			Button trash = (Button) findViewById(R.id.requestedmeeting);
			trash.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent trash = new Intent(getApplicationContext(),Trash.class);
					startActivity(trash);
				}
			});
			Button settings = (Button) findViewById(R.id.declinedmeeting);
			settings.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent settings = new Intent(getApplicationContext(),MessageSettings.class);
					startActivity(settings);					
				}
			});

			// The inbox button only gets the selected background colour to mark the current
			// screen; it has no click listener.
			inbox = (Button) findViewById(R.id.awaitmeetings);

			compose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.compose), null, null);
			sentitems.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.sentitems), null,
					null);
			trash.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.trash), null, null);
			settings.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.settings), null, null);

			inbox.setBackgroundColor(getResources().getColor(
					R.color.footeroptionselectedbackgroundcolor));
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			// Removing the group indicator hides the expand arrow; rows respond through the click
			// listeners set in getGroupView.
			lv.setGroupIndicator(null);
			// Starts the first load; an exception earlier in this block skips it, because the
			// catch below only prints the trace.
			new MeetingTask(getApplicationContext()).execute();
		} catch (Exception e) {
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
		messagestatus.clear();
		status.clear();
		statustypes.clear();
		deleteicons.clear();
		mImages.clear();
		startActivity(new Intent(getApplicationContext(),
				Messages.class));
		finish();
	}

	/**
	 * Fetches the Inbox folder from GetMessages and rebuilds the static lists; started from
	 * onCreate and again after each delete. Its result Bundle carries only a failed flag.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String descrip,subjec;
		/**
		 * Number of messages returned; onPostExecute uses 0 to show the empty-inbox notice. It
		 * stays 0 when the call fails before this is set.
		 */
		int propertycount = 0;
		Bitmap userImage;
		private Context ctx;
		String slottime;

		public MeetingTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// A modal dialog that cannot be cancelled blocks interaction until onPostExecute
			// dismisses it.
			dlg = new ProgressDialog(Inbox.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			// The list is detached while the worker refills the shared lists.
			lv.setAdapter((BaseExpandableListAdapter) null);
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			final Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("folderName", "Inbox");
				// userValues index 4 is sent as fkConferenceId and index 0 as fkPersonId; a
				// non-numeric value throws here and the run is reported as failed.
				request.addProperty("fkConferenceId", Integer.parseInt(AlriraMain.userValues.get(4)));
				request.addProperty("fkPersonId",Integer.parseInt(AlriraMain.userValues.get(0)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				
				// The getResponse text goes to strRes, while the messages themselves are read from
				// the GetMessagesResult property of the response body.
				final Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				SoapObject returnObj = (SoapObject) response.getProperty("GetMessagesResult");

				total_messages = returnObj.getPropertyCount();
				messagestotal.add(String.valueOf(total_messages));
				messagestotal.add("");
				messagestotal.add("");
				propertycount = returnObj.getPropertyCount();
				
				// The lists are cleared only after the response has been parsed, so a failed call
				// leaves the previous rows in place for the adapter built in onPostExecute.
				messagesfrom.clear();
				messagesfromortoId.clear();
				messagesId.clear();
				messagestotal.clear();
				date.clear();
				description.clear();
				displaydescription.clear();
				subject.clear();
				fromname.clear();
				fromdatetime.clear();
				status.clear();
				statustypes.clear();
				mImages.clear();
				
				if (propertycount != 0) {
					// Each child of GetMessagesResult is one message; fields read with a default
					// fall back to an empty string when missing.
					for (int i = 0; i < returnObj.getPropertyCount(); i++) {
						SoapObject persondetails = (SoapObject) returnObj.getProperty(i);
						String messagesfro = persondetails.getPropertySafelyAsString("MessageFromOrTo", "");
						String messageId = persondetails.getPropertySafelyAsString("MessageId","");
						
						// Text containing anyType is replaced by an empty string, so a nil message
						// or subject element does not appear as ksoap2's placeholder text.
						if (!persondetails.getPropertySafelyAsString("message", "").contains("anyType")) {
							descrip = persondetails.getPropertySafelyAsString("message", "");
							}
						else {
							descrip = "";
							}
						if (!persondetails.getPropertySafelyAsString("Subject", "").contains("anyType")) {
							subjec = persondetails.getPropertySafelyAsString("Subject","");
							}
					    else {
						subjec = "";
						 }
						
						String fromId = persondetails.getPropertySafelyAsString(
								"MessageFromOrToId", "");
						String dates = persondetails.getPropertySafelyAsString("Date");

						// The status only chooses the row colour; the corner_arrow icon is added
						// for both outcomes.
						String stat = persondetails.getPropertySafelyAsString("Status");
						status.add(stat);
						if (stat
								.equals("U")) {
							statustypes.add(getResources().getColor(
									R.color.white));
							deleteicons.add(R.drawable.corner_arrow);
						} else {
							statustypes.add(getResources().getColor(
									R.color.slate));
							deleteicons.add(R.drawable.corner_arrow);
						}

						messagesfrom.add(messagesfro.toString());
						if(subjec!=null)
						{
						subject.add(subjec.toString());
						}
						else
						{
						subject.add(""); 	
						}
						// Parses server timestamps such as yyyy-MM-ddTHH:mm:ss.SSS. If parsing
						// fails, datess stays null and the raw text is kept for this row.
						SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
						Date datess = null;
						try {
							datess = form.parse(dates);
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						// Formatted dates follow MMM dd, yyyy , HH:mm aaa; the adapter takes the
						// first 12 characters as the day part and the text before the first comma
						// as month and day.
						SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy , HH:mm aaa");
						String newDateStr = datess != null ? postFormater.format(datess) : dates;
						date.add(newDateStr);

						String from = persondetails.getPropertySafelyAsString("MessageFromOrTo");
						fromname.add(from);
						// fromdatetime carries the same formatted text as date and is handed on to
						// MessageDetails when the row is tapped.
						fromdatetime.add(newDateStr);
						description.add(descrip);
						
						messagesfromortoId.add(fromId);
						messagesId.add(messageId);
						// photoGuid is passed to ImageLoader as the image source for this row.
						String imgUrl = persondetails.getPropertySafelyAsString("photoGuid", "");
						mImages.add(imgUrl);
					}
				}

			} catch (Exception e) {
				// Any failure, from the network call to parsing or casts, is reduced to this flag;
				// rows added before the failure stay in the lists.
				b.putBoolean("failed", true);
				e.printStackTrace();
			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
					// The adapter is installed before the failure check, so the list is reattached
					// even after a failed load and shows whatever the lists hold.
					viewadapter = new InboxViewadapter(Inbox.this);
					lv.setAdapter(viewadapter);
					if (b.getBoolean("failed")) {
						Toast.makeText(Inbox.this,"Error in retrieving ", Toast.LENGTH_SHORT).show();
						return;
					}
					// An empty inbox is not treated as an error: the list stays empty and a short
					// notice is shown.
					if (propertycount == 0) {
						Toast.makeText(Inbox.this,"There are no messages in Inbox to display", Toast.LENGTH_SHORT).show();
					}
			} catch (Exception e) {
				Toast.makeText(Inbox.this, "Error in retrieving ",Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Presents each message as a group row; each group reports one child, but getChildView returns
	 * no view, so all content and clicks are handled in getGroupView.
	 */
	public class InboxViewadapter extends BaseExpandableListAdapter {
		private LayoutInflater mInflater;
		String separatorValue = "";
		ViewHolder holder;
		/**
		 * One flag per row: 1 draws a day header above the row, 0 hides it.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public InboxViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(Inbox.this);
			imageLoader.clearCache();
			// A date header (1) is shown whenever the day differs from the previous row
			for (int i = 0; i < date.size(); i++) {
				// Compares the first 12 characters of each trimmed date with the previous row's;
				// because separatorValue starts empty, row 0 always gets 1. Rows whose day
				// prefixes are A, A, B give [1, 0, 1]. A date shorter than 12 characters throws
				// here, and onPostExecute turns that into its error toast.
				if (separatorValue.equals(date.get(i).toString().trim()
						.substring(0, 12))) {
					separatorValue = date.get(i).toString().trim()
							.substring(0, 12);
					mSeparator.add(new Integer(0));
				} else {
					separatorValue = date.get(i).toString().trim()
							.substring(0, 12);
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

		@Override
		public Object getChild(int groupos, int childpos) {
			return description.get(childpos);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		public long getItemId(int position) {
			return position;
		}
		class ViewHolder {
			TextView text;
			ImageView icon, image;
			TextView time;
			TextView status;
			TextView separator, mytext;
			LinearLayout listrow;
			RelativeLayout rLayout;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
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
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
			// New rows are inflated and their view lookups cached in a ViewHolder stored as the
			// tag; recycled rows reuse that holder, and every field is rebound below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.messagesview, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				holder.time = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.status = (TextView) convertView.findViewById(R.id.datemesage);
				holder.mytext = (TextView) convertView.findViewById(R.id.messagetext);
				// messagetext ends up pointing at the message text view of the most recently
				// inflated row.
				messagetext = holder.mytext;
				holder.listrow = (LinearLayout) findViewById(R.id.listrow);
				holder.image = (ImageView) convertView.findViewById(R.id.icon);
				holder.separator = (TextView) convertView.findViewById(R.id.separator);
				// The icon that carries the delete listener is hidden on every inflated row.
				holder.icon.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.text.setText(" >>  " + messagesfrom.get(position));
			// Loads the row's photo, by its photoGuid, into the image view asynchronously.
			imageLoader.DisplayImage(mImages.get(position), Inbox.this, holder.image);
			holder.time.setText("" + subject.get(position));
			// Keeps the text before the first comma of the formatted date, which is the month and
			// day.
			holder.status.setText(date.get(position).split("\\,")[0]);
			// Visibility is set on every bind so a recycled row does not keep the header of its
			// previous position.
			if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
				holder.separator.setVisibility(View.GONE);
			} else {
				// The header text is the same 12-character day prefix that was used to build
				// mSeparator.
				holder.separator.setText(date.get(position).substring(0, 12));
				holder.separator.setVisibility(View.VISIBLE);
			}

			// A new listener per bind captures this row's position and copies that row's values
			// into the static fields of MessageDetails before the details screen is started.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					message_id = messagesId.get(position);
					clickedposition=position;
					MessageDetails.cmgfrm="Inbox";
					MessageDetails.message_id = message_id;
					MessageDetails.subject = subject.get(position).trim().toString();
					MessageDetails.fromname = fromname.get(position).trim().toString();
					MessageDetails.fromdatetime = fromdatetime.get(position).trim().toString();
					MessageDetails.description = description.get(position).trim().toString();
					MessageDetails.messagesfrom = messagesfrom.get(position).trim().toString();
					MessageDetails.messagesfromortoId = messagesfromortoId.get(position).trim().toString();
					MessageDetails.date = date.get(position).trim().toString();
					
					// A U status is first sent to ChangeMessageStatus; ReadMessageTask then opens
					// the details itself, so both branches end on MessageDetails.
					if(status.get(position).equalsIgnoreCase("U"))
					{
						new ReadMessageTask(getApplicationContext()).execute();	
					}
					else
					{
					startActivity(new Intent(Inbox.this,MessageDetails.class));
					}
				}
			});


			// The text colour is read from statustypes, so a change made by ReadMessageTask
			// appears after notifyDataSetChanged.
			holder.text.setTextColor(statustypes.get(position));
			holder.time.setTextColor(statustypes.get(position));
			holder.status.setTextColor(getResources().getColor(R.color.selected));
			holder.status.setTypeface(null, Typeface.BOLD);

			holder.icon.setImageResource(deleteicons.get(position));
			holder.icon.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					android.app.AlertDialog.Builder error = new AlertDialog.Builder(Inbox.this);
					error.setMessage("Are you sure you want to delete ?");
					error.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int arg1) {
							d.dismiss();
							// The id is read only when OK is pressed, from this row's position,
							// right before DeleteMessageTask reads message_id.
							message_id = messagesId.get(position);
							new DeleteMessageTask(getApplicationContext()).execute();	
						}
					});
					
					error.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int arg1) {
						d.dismiss();
						 }
					});

					error.show();
				}
			});

			return convertView;
		}
	}

	/**
	 * Deletes the message in message_id from the Inbox folder, shows the server's reply and
	 * reloads the list once the user dismisses that reply.
	 */
	public class DeleteMessageTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String subjec, slottime;
		private Context ctx;
		Bitmap userImage;

		public DeleteMessageTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Inbox.this);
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
				// messageIds receives the single id string exactly as it was stored for the row.
				request.addProperty("messageIds", message_id);
				request.addProperty("folder","Inbox");
				request.addProperty("fkPersonId",Integer.parseInt(AlriraMain.userValues.get(0)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				final Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				// Errors are only printed; strRes then keeps the previous response, and if nothing
				// has set it yet, toString in onPostExecute throws and the error toast is shown
				// instead.
				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			try {

				AlertDialog.Builder builder = new AlertDialog.Builder(Inbox.this);
				builder.setMessage(strRes.toString());  
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {  

				@Override  
				public void onClick(DialogInterface dialog, int which) {  
					dialog.dismiss(); 
					// The reload starts only after the user acknowledges the reply, and the list
					// then reflects whatever the next GetMessages call returns.
					new MeetingTask(getApplicationContext()).execute();
				   }  
				   }); 
				
				builder.show();
				}
			catch (Exception e) {
				
				Toast.makeText(Inbox.this, "Error in retrieving ",Toast.LENGTH_SHORT).show();
			}

		}

	}
	
	/**
	 * Sends the message in message_id to ChangeMessageStatus, then marks the tapped row locally
	 * and opens MessageDetails.
	 */
	public class ReadMessageTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String subjec, slottime;
		private Context ctx;
		Bitmap userImage;

		public ReadMessageTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Inbox.this);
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
				request.addProperty("fkMessageId", message_id);
				request.addProperty("fkPersonId",Integer.parseInt(AlriraMain.userValues.get(0)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				final Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// The local update and navigation happen whatever the server returned, since
				// doInBackground never signals failure; the row at clickedposition becomes R with
				// slate text.
				status.set(clickedposition, "R");
				statustypes.set(clickedposition,getResources().getColor(R.color.slate));
				viewadapter.notifyDataSetChanged();
				startActivity(new Intent(Inbox.this,MessageDetails.class));
				}
			catch (Exception e) {
				
				Toast.makeText(Inbox.this, "Error in retrieving ",Toast.LENGTH_SHORT).show();
			}

		}

	}
}
