/*
 * Fills the form first from the values kept in AlriraMain.userValues, then GetProfileTask asks the
 * SOAP service for the person and overwrites the fields with the stored values, or closes the
 * screen if that fails. Save checks that a first name and an email are entered, then
 * UpdateProfileTask sends the form to the same service. On success it copies name, email and job
 * title back into userValues and returns to HomeScreen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Edits the user's own profile (HomeScreen's edit icon): loads it with GetPersonById, starting
 * from the name, job title and email of the login, and saves it with UpdatePersonProfile.
 */
public class Editprofile extends Activity {

	/**
	 * The namespace, method names and SOAP actions must match the service exactly.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.conference-app.example/Services/PeopleService.asmx?wsdl";
	private static final String METHOD_NAME = "GetPersonById";
	private static final String SOAP_ACTION = "http://tempuri.org/GetPersonById";
	private static final String METHOD_NAME2 = "UpdatePersonProfile";
	private static final String SOAP_ACTION2 = "http://tempuri.org/UpdatePersonProfile";

	EditText firstname, lastname, jobtitle, email, description;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.editprofile);

		((TextView) findViewById(R.id.jujamatitle)).setText("Edit Profile");
		firstname = (EditText) findViewById(R.id.firstnameedit);
		lastname = (EditText) findViewById(R.id.lastnamedit);
		jobtitle = (EditText) findViewById(R.id.jobtitleedit);
		email = (EditText) findViewById(R.id.emailedit);
		description = (EditText) findViewById(R.id.profiledescription);
		// userValues: 3 Name, 7 Email, 13 JobTitle
		String name = AlriraMain.userValues.get(3).trim();
		// The name is split at its first space, e.g. "Ann Marie Lee" gives first "Ann" and last
		// "Marie Lee"; a name with no space goes wholly into the first name.
		int space = name.indexOf(' ');
		firstname.setText(space < 0 ? name : name.substring(0, space));
		lastname.setText(space < 0 ? "" : name.substring(space + 1));
		jobtitle.setText(AlriraMain.userValues.get(13));
		email.setText(AlriraMain.userValues.get(7));
		// The fetch starts after the form is prefilled, so server values overwrite the local ones
		// when they arrive.
		new GetProfileTask().execute();

		Button save = (Button) findViewById(R.id.edit);
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only first name and email are required; the other fields may be empty.
				if (firstname.getText().toString().trim().length() == 0)
					Toast.makeText(getApplicationContext(), "Please enter First Name", Toast.LENGTH_SHORT).show();
				else if (email.getText().toString().trim().length() == 0)
					Toast.makeText(getApplicationContext(), "Please enter Email", Toast.LENGTH_SHORT).show();
				else
					new UpdateProfileTask(Editprofile.this).execute();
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

	/**
	 * A missing property gives "", and a value containing "anyType" is also turned into "".
	 */
	static String text(SoapObject o, String name) {
		String value = o.getPropertySafelyAsString(name, "");
		return value.contains("anyType") ? "" : value;
	}

	public class GetProfileTask extends AsyncTask<Void, Void, Bundle> {
		SoapObject person;

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// The user's id from userValues index 0 is sent as both the person and the current
				// user, with index 4 as the conference id; a non-numeric value throws, is caught,
				// and leaves person null.
				request.addProperty("pkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("CurrentUserId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("pkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the request the way a .NET web service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				person = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("GetPersonByIdResult");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			// A failed load shows a toast and closes the screen rather than leaving the prefilled
			// form.
			if (person == null) {
				Toast.makeText(getApplicationContext(), "Error while loading profile.", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			firstname.setText(text(person, "FirstName"));
			lastname.setText(text(person, "LastName"));
			jobtitle.setText(text(person, "JobTitle"));
			email.setText(text(person, "EmailId"));
			description.setText(text(person, "ProfileDescription"));
		}
	}

	public class UpdateProfileTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		private Context ctx;
		String strRes;
		String first, last, job, mail;

		public UpdateProfileTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// The form values are read here on the UI thread before the background call; the same
			// values are written to userValues on success.
			first = firstname.getText().toString().trim();
			last = lastname.getText().toString().trim();
			job = jobtitle.getText().toString().trim();
			mail = email.getText().toString().trim();
			dlg = new ProgressDialog(ctx);
			dlg.setMessage("Please wait....");
			dlg.setCancelable(false);
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("firstName", first);
				request.addProperty("lastName", last);
				request.addProperty("jobTitle", job);
				request.addProperty("email", mail);
				request.addProperty("profileDescription", description.getText().toString().trim());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				// The service's reply text is kept and shown as the success toast.
				strRes = envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// A null, empty or "anyType" reply counts as failure; the form stays open with its
			// input.
			if (strRes == null || strRes.equals("") || strRes.contains("anyType")) {
				Toast.makeText(ctx, "Error while updating profile.", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(ctx, strRes, Toast.LENGTH_SHORT).show();
			// First and last names are joined and trimmed, so an empty last name leaves no
			// trailing space.
			AlriraMain.userValues.set(3, (first + " " + last).trim());
			AlriraMain.userValues.set(7, mail);
			AlriraMain.userValues.set(13, job);
			// A new HomeScreen shows the new name.
			Intent intent = new Intent(ctx, HomeScreen.class);
			// CLEAR_TOP finishes the activities above an existing HomeScreen in the task, and
			// finish() closes this screen too.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
}
