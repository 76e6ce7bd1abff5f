/*
 * Lets the user set a new password. Both fields must be filled and must match; a background task
 * then sends the value to a SOAP login service and shows its reply. UpdatePWDTask runs in the
 * usual AsyncTask order: onPreExecute shows a blocking progress dialog, doInBackground makes the
 * call and stores the reply text in strRes, and onPostExecute reads strRes on the UI thread.
 * Cancel and Back both go to AlriraMain, while confirming the reply's dialog returns RESULT_OK to
 * the caller.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OneTimePWD  extends Activity
{

	EditText pwd1,pwd2;
	Button confirm, cancel;

	private static final String SOAP_ACTION = "http://tempuri.org/UpdateOneTimePasswords";

	private static final String METHOD_NAME = "UpdateOneTimePasswords";

	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String URL = "https://services.example/Services/LoginService.asmx?wsdl";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		// The window spans the full width and is 40 pixels shorter than the display height.
		getWindow().setLayout(LayoutParams.FILL_PARENT, height-40);
		
		setContentView(R.layout.onetimepwd);
		
		pwd1 = (EditText)findViewById(R.id.pwdone);
		pwd2 = (EditText)findViewById(R.id.pwdconftwo);
		confirm = (Button)findViewById(R.id.add);
		cancel = (Button)findViewById(R.id.cancel);
			
		confirm.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// Both inputs are trimmed before the checks, so a field holding only spaces counts
				// as empty, and " abc" matches "abc".
				if(pwd1.getText().toString().trim().length() == 0 || pwd2.getText().toString().trim().length() == 0)
					Toast.makeText(getApplicationContext(), "Please enter Password", Toast.LENGTH_SHORT).show();
				else if(!pwd1.getText().toString().trim().equals(pwd2.getText().toString().trim()))
					Toast.makeText(getApplicationContext(), "Password fileds are not matched", Toast.LENGTH_SHORT).show();
				else
					new UpdatePWDTask(OneTimePWD.this).execute();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// finish is called before startActivity, so this screen is not left under
				// AlriraMain.
				finish();
				startActivity(new Intent(OneTimePWD.this,AlriraMain.class));
			}
		});
	}
	
	@Override
	public void onBackPressed() 
	{
		finish();
		startActivity(new Intent(this,AlriraMain.class));
	}
	
	public class UpdatePWDTask extends AsyncTask<Void, Void, Bundle>
	{
		ProgressDialog dlg;
		private Context ctx;
		private boolean oneTimePwd = false;
		private boolean tempPwd = false;
		String strRes;
		
		public UpdatePWDTask(Context context)
		{
			this.ctx = context;
		}
		
		@Override
		protected void onPreExecute()
		{
			dlg = new ProgressDialog(OneTimePWD.this);
			dlg.setMessage("Please wait....");
			dlg.setCanceledOnTouchOutside(false);
			// The user cannot dismiss this dialog, so the confirm button cannot be tapped again
			// while the request runs.
			dlg.setCancelable(false);
			dlg.show();
		}
		
		@Override
		protected Bundle doInBackground(Void... params) 
		{
			Bundle b = new Bundle();
			
			// Only the first field is sent; the match check in onClick has already made it equal
			// to the second.
			String user = pwd1.getText().toString().trim();
				
			try
			{
		//sending the new password to the server
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					
				request.addProperty("password", user);
				// The person id is the first entry of AlriraMain.userValues parsed as an int. A
				// non-numeric value throws NumberFormatException, the catch below absorbs it, and
				// strRes stays null.
				request.addProperty("personId", Integer.parseInt(AlriraMain.userValues.get(0)));
					
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
				// dotNet = true makes ksoap2 encode the request the way ASP.NET web services
				// expect. NAMESPACE, METHOD_NAME and SOAP_ACTION must match the service's
				// operation.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
		//creating and opening connection 		
				HttpTransportSE seTrans = new HttpTransportSE(URL);
				seTrans.call(SOAP_ACTION, envelope);
					
				Object result = envelope.getResponse();
				
				strRes = result.toString();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// The Bundle returned here is always empty; the outcome reaches onPostExecute through
			// the strRes field instead.
			return b;
		}
		
		@Override
		protected void onPostExecute(Bundle b) 
		{
			dlg.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(OneTimePWD.this);
				
			// strRes stays null when the call failed; the user is then told and stays on this screen.
			if(strRes == null)
			{
				Toast.makeText(getApplicationContext(), "Unable to update Password, please try again", Toast.LENGTH_SHORT).show();
				return;
			}
			builder.setMessage(strRes);
			builder.setNeutralButton("OK", new DialogInterface.OnClickListener() 
		{
					 public void onClick(DialogInterface arg0, int arg1) 
					 {
						 arg0.dismiss();
						 
						 pwd1.setText("");
						 pwd2.setText("");
						 
						 // The intent that started this activity is handed back with RESULT_OK,
						 // and then the screen closes.
						 Intent in = getIntent();
						 setResult(RESULT_OK, in);
						 finish(); 
					 } 
		});
				
				builder.show();
			
		}
	}
}
