/*
 * Shows a full-screen form for writing a message with a subject, a body and a read-only recipient
 * field, then sends it as a hand-built SOAP request. Static fields hold the subject, body,
 * recipient name, recipient id and title that onCreate reads into the views. Subject, body and a
 * non-empty title are cleared after being read, so each prefill applies to one screen only. The
 * send button checks both text fields and then runs SendMessageTask, which posts the XML on a
 * background thread and reports the result on the UI thread. Home, cancel and back all finish the
 * activity and hide the soft keyboard from the three fields.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.ksoap2.serialization.SoapPrimitive;

public class Sendmessage extends Activity {
ImageView homeButton;
	String strRes;
	private static final String URL = "https://www.messages-service.example/Services/MessageService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "SendNewOrReplyToMessage";
	/**
	 * Sent as the SOAPAction header: the namespace followed directly by the method name.
	 */
	private static final String SOAP_ACTION = NAMESPACE+METHOD_NAME;
	Button send;
	static EditText subjectedit;
	static EditText toname;
	
	/**
	 * These statics are read by onCreate and the send task; the EditTexts are static so the task's
	 * XML builder can read them.
	 */
	static String subject="";
	static String description="";
	static String InviteId;
	static String Invitename="";
	static EditText descriptionedit;
	static String title="";

	// Escapes text so it can be placed inside an XML element
	private static String escapeXml(String text) {
		// The ampersand is replaced first so the entities added afterwards are not escaped again:
		// "a<b & c" becomes "a&lt;b &amp; c".
		return text.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both the no-title feature and the fullscreen flag are applied before setContentView,
		// because a window feature has to be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.sendmessage);
		Display display = getWindowManager().getDefaultDisplay();
 		int height = display.getHeight();
		// Leaves a 40 pixel gap at the bottom of the window: on an 800 pixel tall display the
		// window becomes 760 pixels tall.
		getWindow().setLayout(LayoutParams.FILL_PARENT, height - 40);
		
		try{
		send=(Button)findViewById(R.id.send);
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The keyboard is hidden for all three fields, since any of them may hold focus.
				InputMethodManager imm =  (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
	  	    	imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
	  	    	imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
	  	    	imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
				// Because of trim, a subject or message made only of spaces counts as empty and
				// produces a toast instead of a request.
				if(subjectedit.getText().toString().trim().length()==0){
					Toast.makeText(getApplicationContext(), "Please enter subject",Toast.LENGTH_SHORT).show();
				}else if(descriptionedit.getText().toString().trim().length()==0){
					Toast.makeText(getApplicationContext(), "Please enter message",Toast.LENGTH_SHORT).show();
				}
				else{
				// A new task is created for each click because an AsyncTask instance can only be
				// executed once.
				SendMessageTask task = new SendMessageTask(getApplicationContext());
				task.execute();
				}
				 
				
			}
		});
		subjectedit = (EditText) findViewById(R.id.subjectedit);
		// The static subject and description are shown here and then reset to empty strings below,
		// so the next screen starts blank unless they are set again.
		subjectedit.setText(subject);
		subjectedit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		descriptionedit = (EditText) findViewById(R.id.descriptionedit);
		descriptionedit.setText(description);
		toname = (EditText) findViewById(R.id.toname);
		toname.setText(Invitename);
		// The recipient field only displays the name; the id that is actually sent comes from
		// InviteId.
		toname.setFocusableInTouchMode(false);
		toname.setClickable(false);
		toname.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		subject = "";
		description = "";
		
		homeButton=(ImageView)findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				InputMethodManager imm =  (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
		  	    imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
		  	    imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
		  	    imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
			}
		});
		 final View touchView = (View) homeButton.getParent();
		  touchView.post( new Runnable() {
		        // Post in the parent's message queue to make sure the parent
		        // lays out its children before we call getHitRect()
		        public void run() {
		          // The hit rectangle grows by 10 pixels on each side: a hit rect of
		          // (100,20,140,60) becomes (90,10,150,70), so a 40 by 40 button takes touches
		          // over 60 by 60.
		          Rect delegateArea = new Rect();
		          homeButton.getHitRect(delegateArea);		           
		          int top=10;
		          int left=10;
		          int bottom=10;
		          int right=10;  
		          delegateArea.left -= left;
		          delegateArea.top -= top;
		          delegateArea.right +=right;
		          delegateArea.bottom += bottom;
		          TouchDelegate expandedArea = new TouchDelegate(delegateArea, homeButton );
		        // give the delegate to an ancestor of the view we're delegating the area to
		        if (View.class.isInstance(homeButton.getParent())) {
		            ((View) homeButton.getParent()).setTouchDelegate( expandedArea);
		          }
		        }
		      });
		 TextView alrira_text = (TextView) findViewById(R.id.jujamatitle);
		 // An empty title falls back to the default heading; a custom title is used once and then
		 // cleared.
		 if(title.equals(""))
		 {
			 alrira_text.setText("Send Message");
		 }
		 else
		 {
			 alrira_text.setText(title);
			 title="";
		 }
		Button cancel = (Button) findViewById(R.id.cancel);

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
				InputMethodManager imm =  (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
		  	    imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
		  	    imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
		  	    imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
			}
		});
		
		
		
	}catch(Exception e){
		e.printStackTrace();
	} 
	}
	/**
	 * Back does the same as home and cancel: the screen closes and the keyboard is hidden.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
		InputMethodManager imm =  (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
  	    imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
  	    imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
  	    imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
	}
	/**
	 * An empty Bundle returned from the background step means success, and null means failure; the
	 * bundle carries no other data.
	 */
	public class SendMessageTask extends AsyncTask<Void, Void, Bundle>{
		HttpURLConnection connection;
		Bitmap userImage;
	    private Context ctx;
	    ProgressDialog dlg;
	    SoapPrimitive persondetails;
	    SoapPrimitive userdates;
	    public SendMessageTask(Context context) {
	        ctx = context;
	    }

	    /**
	     * The dialog cannot be dismissed by the user, so the screen stays blocked until
	     * onPostExecute dismisses it.
	     */
	    protected void onPreExecute(){
	    	dlg = new ProgressDialog(Sendmessage.this);
	    	dlg.setCanceledOnTouchOutside(false);
	    	dlg.setCancelable(false);
	    	dlg.setMessage("Please wait....");
	        dlg.show();
	    }
	    


		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				URL u = new URL(URL);
				URLConnection uc = u.openConnection();
				
					connection = (HttpURLConnection) uc;
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setRequestProperty("SOAPAction", SOAP_ACTION);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-type",
							"text/xml; charset=utf-8");
					// All three numeric ids go through Integer.valueOf, so a null or non-numeric
					// InviteId or user value throws, which the catch below turns into a failed
					// send. Only the subject and the message text are XML-escaped.
					String xmldata ="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"  xmlns:tem=\"http://tempuri.org/\"> "+
"<soapenv:Header/><soapenv:Body><tem:SendNewOrReplyToMessage>"+
"<tem:objMessage><tem:FKConferenceId>"+Integer.valueOf(AlriraMain.userValues.get(4))+"</tem:FKConferenceId><tem:Subject>"+escapeXml(subjectedit.getText().toString())+"</tem:Subject><tem:Message1>"+escapeXml(descriptionedit.getText().toString())+"</tem:Message1></tem:objMessage>"+
"<tem:toPersonId>"+Integer.valueOf(InviteId)+"</tem:toPersonId><tem:conferenceId>"+Integer.valueOf(AlriraMain.userValues.get(4))+"</tem:conferenceId><tem:FromPersonId>"+Integer.valueOf(AlriraMain.userValues.get(0))+"</tem:FromPersonId></tem:SendNewOrReplyToMessage></soapenv:Body></soapenv:Envelope>";
					//Create an output stream from the URL Connection
					OutputStream out = connection.getOutputStream();
					
					Writer wout = new OutputStreamWriter(out);
					wout.write(xmldata);
					wout.flush();
					
					wout.close();
					
					
					// Reading the response is what establishes success: HttpURLConnection's
					// getInputStream throws for an HTTP error status, and that takes the catch
					// path.
					BufferedReader rd = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					
					String result;
					// Lines are read until the end of the stream; their content is not inspected,
					// so any readable response counts as sent.
					do {
					    result = rd.readLine();
					   
					} while (result != null);
					
			} catch (Exception e) {
				// Setting the result to null tells onPostExecute to show the failure toast.
				b = null;
				try {
					// Logs the HTTP status code to help diagnose the failure; an error while
					// reading it is only printed.
					System.out.println("code..."+connection.getResponseCode());
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				e.printStackTrace();
			}
			return b;
			
		}
		
		protected void onPostExecute(Bundle b) {
			
			// The progress dialog is dismissed before either outcome, so it never remains on
			// screen after the task ends.
			dlg.dismiss();
			if (b == null) {
				Toast.makeText(Sendmessage.this, "Message could not be sent", Toast.LENGTH_SHORT).show();
				return;
			}
			
			try {
				// On success a dialog is shown; pressing Ok dismisses it and closes the compose
				// screen.
				AlertDialog.Builder builder = new AlertDialog.Builder(Sendmessage.this);
				builder.setMessage("Message successfully sent");
				builder.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							finish();
						}
					});
				builder.show();
			
		
			}
			catch(Exception e)
			{
				Toast.makeText(Sendmessage.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
