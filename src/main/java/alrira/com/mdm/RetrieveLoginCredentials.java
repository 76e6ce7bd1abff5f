/*
 * Sends a "retrieve login" request for the email address in the form. A click first rejects a
 * blank field. Otherwise `SendLoginTask` sends the trimmed address to `SendLoginCredentials` over
 * SOAP on a background thread, and `onPostExecute` turns the reply into a toast. A reply of "1"
 * also closes the screen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpTransportSE;

/**
 * "Retrieve login" from the login screen: the user gives the email address the login details
 * are to be sent to, and the login service mails them.
 */
public class RetrieveLoginCredentials extends Activity {

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.conference-app.example/Services/LoginService.asmx?wsdl";
	private static final String METHOD_NAME = "SendLoginCredentials";
	private static final String SOAP_ACTION = "http://tempuri.org/SendLoginCredentials";

	/**
	 * Read again in `doInBackground`, so the address sent is the text in the field when the task
	 * runs.
	 */
	EditText email;
	Button submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.forgotpwd);

		((TextView) findViewById(R.id.jujamatitle)).setText("Retrieve Login");
		email = (EditText) findViewById(R.id.emailedit);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spaces alone count as empty, because the text is trimmed before the length
				// check.
				if (email.getText().toString().trim().length() == 0)
					Toast.makeText(getApplicationContext(), "Please enter Email", Toast.LENGTH_SHORT).show();
				else
					new SendLoginTask(RetrieveLoginCredentials.this).execute();
			}
		});

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public class SendLoginTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		private Context ctx;
		/**
		 * Stays null unless the call returned a response, which `onPostExecute` takes as a
		 * connection problem.
		 */
		String strRes;

		public SendLoginTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ctx);
			dlg.setMessage("Please wait....");
			// Not cancellable, so the screen stays covered until the reply or failure arrives.
			dlg.setCancelable(false);
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("emailId", email.getText().toString().trim());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				strRes = envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			if (strRes == null)
				Toast.makeText(ctx, "Please check your Data-Connection...try again", Toast.LENGTH_SHORT).show();
			else if (strRes.equals("1")) {
				Toast.makeText(ctx, "Your login details have been sent to your email address.", Toast.LENGTH_LONG).show();
				finish();
			} else
				Toast.makeText(ctx, "The email address you entered is not registered.", Toast.LENGTH_LONG).show();
		}
	}
}
