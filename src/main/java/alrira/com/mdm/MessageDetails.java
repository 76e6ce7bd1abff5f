/*
 * Shows one message whose sender, date, subject and body arrive through static fields set before
 * this activity starts, and offers reply, forward and delete. Reply and forward fill static fields
 * on Sendmessage or ForwardMessage with a quoted copy of the message, then open that screen.
 * Delete asks for confirmation; DeleteMessageTask then calls the DeleteMessage SOAP method for
 * message_id in the folder named by cmgfrm and shows the server's reply. The static cmgfrm,
 * compared against Inbox, SentItems or Trash, also picks the folder screen that back navigation
 * opens.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MessageDetails extends Activity {
	Button reply;
	Button forward;
	Button delete;
	/**
	 * Static inputs filled in before launch; they are shared process-wide and keep their values
	 * until overwritten.
	 */
	static String message_id;
	static String messagesfrom;
	static String messagesfromortoId;
	static String subject;
	static String description;
	/**
	 * Matched after trimming, ignoring case; any value other than Inbox, SentItems or Trash opens
	 * no folder screen on the way back and leaves ForwardMessage.cmgfrom as it was.
	 */
	static String cmgfrm;
	static String date;
	static String fromname;
	static String fromdatetime;
	/**
	 * Endpoint, namespace, method and action for the delete call; the action is the namespace
	 * followed by the method name.
	 */
	private static final String URL2 = "https://www.alrira.com/Services/MessageService.asmx?wsdl";
	private static final String NAMESPACE2 = "http://tempuri.org/";		
	private static final String METHOD_NAME2 = "DeleteMessage";
	private static final String SOAP_ACTION2 = "http://tempuri.org/DeleteMessage";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.messagedetails);
		
		TextView sentfrom = (TextView) findViewById(R.id.sentfrom);
		sentfrom.setText(">> "+messagesfrom);
		sentfrom.setTextColor(Color.BLACK);
		
		TextView sentdate = (TextView) findViewById(R.id.sentdate);
		sentdate.setText(date);
		sentdate.setTextColor(getResources().getColor(R.color.selected));
		
		TextView spinnerTarget = (TextView) findViewById(R.id.spinnerTarget);
		SpannableStringBuilder ssb = new SpannableStringBuilder(subject+"\n\n\n"+description);
		// subject line shown in bold above the body
		StyleSpan iss = new StyleSpan(android.graphics.Typeface.BOLD); 
		// The span covers indexes 0 to subject.length(), e.g. a subject "Hello" bolds characters 0
		// to 4 and none of the body after the three newlines.
		ssb.setSpan(iss, 0, subject.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spinnerTarget.setText(ssb);
		spinnerTarget.setTextColor(Color.BLACK);
		spinnerTarget.setGravity(Gravity.LEFT);
		
		forward = (Button) findViewById(R.id.forward);
		forward.setTextColor(getResources().getColor(R.color.unselected));
		forward.setOnClickListener(new View.OnClickListener() 
		{
            public void onClick(View v)
            {
            	// Quoted copy, e.g. fromname "A" and fromdatetime "T" give
            	// "---------\nFrom:A\nSent on:T\n" followed by the original body.
            	ForwardMessage.description = "---------\n" +
            			"From:"+fromname+"\n" +
            			"Sent on:"+fromdatetime+"\n" + description;
            	// contains is case-sensitive and matches anywhere in the subject; e.g. "Budget"
            	// becomes "FW:Budget".
            	if(!subject.contains("FW"))
            		ForwardMessage.subject = "FW:"+subject;
            	else
            		ForwardMessage.subject = subject;
            	// Maps the source folder to the number codes ForwardMessage.cmgfrom takes: Inbox
            	// 3, SentItems 1, Trash 2.
            	if(cmgfrm.trim().equalsIgnoreCase("Inbox"))
            		ForwardMessage.cmgfrom = 3;
            	else if(cmgfrm.trim().equalsIgnoreCase("SentItems"))
            		ForwardMessage.cmgfrom = 1;
            	else if(cmgfrm.trim().equalsIgnoreCase("Trash"))
            		ForwardMessage.cmgfrom = 2;
    			Intent intent = new Intent(getApplicationContext(),ForwardMessage.class);
    			startActivity(intent);
           }
        });
		reply = (Button) findViewById(R.id.reply);
		reply.setTextColor(getResources().getColor(R.color.unselected));
		reply.setOnClickListener(new View.OnClickListener() 
		{
            public void onClick(View v)
            {
            	// The reply is addressed to the other party of this message, by name and id.
            	Sendmessage.Invitename = messagesfrom;
            	Sendmessage.InviteId = messagesfromortoId;
            	// Same matching as forward: case-sensitive and anywhere in the subject; e.g.
            	// "Agenda" becomes "Re:Agenda".
            	if(!subject.contains("Re"))
            		Sendmessage.subject  = "Re:"+subject;
            	else
            		Sendmessage.subject  = subject;
            	Sendmessage.title = "Reply";
            	Sendmessage.description = "---------\n" +
            			"From:"+fromname+"\n" +
            			"Sent on:"+fromdatetime+"\n" + description;
            	Intent intent = new Intent(getApplicationContext(),Sendmessage.class);
    			startActivity(intent);
           }
        });
		delete = (Button) findViewById(R.id.delete);
		delete.setTextColor(getResources().getColor(R.color.unselected));
		delete.setOnClickListener(new View.OnClickListener() 
		{
            public void onClick(View v)
            {
            	// Only OK starts the delete; Cancel just closes the dialog.
            	AlertDialog.Builder ad = new AlertDialog.Builder(MessageDetails.this);
  				ad.setMessage("Are you sure you want to delete ?");
  				ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
  	
  	            public void onClick(DialogInterface dialog, int arg1) {
  	            	dialog.dismiss();
  	            	// The task gets the application context, but its dialogs are built on this
  	            	// activity.
  	            	new DeleteMessageTask(getApplicationContext()).execute();
  	          }
  	
  				});
  				ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
  	
  	            public void onClick(DialogInterface dialog, int arg1) {
  				dialog.dismiss();
  					
  				}
  	
  				});
  				ad.show();  	
           }
        });
		
		
		// The image with id backButton finishes this screen and then opens the folder screen that
		// matches cmgfrm.
		ImageView homeButton = (ImageView) findViewById (R.id.backButton);
		homeButton.setOnClickListener(new ImageView.OnClickListener() 
		{	
			 public void onClick(View arg0) 
			 {
					MessageDetails.this.finish();
					if(cmgfrm.trim().equalsIgnoreCase("Inbox"))
						startActivity(new Intent(MessageDetails.this, Inbox.class));
					else if(cmgfrm.trim().equalsIgnoreCase("SentItems"))
						startActivity(new Intent(MessageDetails.this, SentItems.class));
					else if(cmgfrm.trim().equalsIgnoreCase("Trash"))
						startActivity(new Intent(MessageDetails.this, Trash.class));
			}
		});
	}
	/**
	 * The Back key repeats the backButton routing instead of the default behaviour.
	 */
	public void onBackPressed() 
	{
		MessageDetails.this.finish();
		if(cmgfrm.trim().equalsIgnoreCase("Inbox"))
			startActivity(new Intent(MessageDetails.this, Inbox.class));
		else if(cmgfrm.trim().equalsIgnoreCase("SentItems"))
			startActivity(new Intent(MessageDetails.this, SentItems.class));
		else if(cmgfrm.trim().equalsIgnoreCase("Trash"))
			startActivity(new Intent(MessageDetails.this, Trash.class));
	}
	
	/**
	 * Runs the delete off the main thread and keeps the server's reply in strRes for
	 * onPostExecute.
	 */
	public class DeleteMessageTask extends AsyncTask <Void, Void, Bundle>
	{
		private Context ctx;
		String strRes;
		Bitmap userImage;
		ProgressDialog dlg;
		String subjec;
		String slottime;
		
		 public DeleteMessageTask(Context context)
	     {
	          this.ctx = context;
	     }
		@Override
		protected void onPreExecute() {
			
			// onPreExecute runs on the UI thread before doInBackground, so the dialog is up before
			// the call starts.
			dlg = new ProgressDialog(MessageDetails.this);
	          dlg.setCanceledOnTouchOutside(false);
	          dlg.setCancelable(false);
	          dlg.setMessage("Please wait....");
	          dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params)
		{
			Bundle b = new Bundle();
			
			try 
			{
				// Maps cmgfrm to the folder names the service takes; SentItems becomes "Sent
				// Items", with a space.
				String folder_string = "";
				if(cmgfrm.trim().equalsIgnoreCase("Inbox"))
					folder_string = "Inbox";
				else if(cmgfrm.trim().equalsIgnoreCase("SentItems"))
					folder_string = "Sent Items";
				else if(cmgfrm.trim().equalsIgnoreCase("Trash"))
					folder_string = "Trash";
				
				SoapObject Request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				// message_id is sent as given; the person id is parsed from index 0 of userValues.
				Request.addProperty("messageIds", message_id);	
				Request.addProperty("folder", folder_string);
				Request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				
				Object result = envelope.getResponse();
				 SoapObject status = (SoapObject) envelope.bodyIn;
				 // If the call fails, strRes is never assigned, so strRes.toString() in
				 // onPostExecute throws and the catch there shows the error toast.
				 strRes = result.toString();
				 
				
				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b)
		{
			dlg.dismiss();
			try 
			{
				
				AlertDialog.Builder ad = new AlertDialog.Builder(MessageDetails.this);
				// Shows the server's reply text as it is; OK then opens the folder screen that
				// matches cmgfrm.
				ad.setMessage(strRes.toString());
				ad.setNeutralButton("OK", new DialogInterface.OnClickListener()
				{
				
				 public void onClick(DialogInterface dialog, int which) 
				{	 
			
					dialog.dismiss();
					if(cmgfrm.trim().equalsIgnoreCase("Inbox"))
						startActivity(new Intent(MessageDetails.this, Inbox.class));
					else if(cmgfrm.trim().equalsIgnoreCase("SentItems"))
						startActivity(new Intent(MessageDetails.this, SentItems.class));
					else if(cmgfrm.trim().equalsIgnoreCase("Trash"))
						startActivity(new Intent(MessageDetails.this, Trash.class));
				}
				});
				
				ad.show();

			} 
			catch (Exception e) 
			{
				Toast.makeText(MessageDetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
	}
	}
}
