/*
 * Asks a SOAP company service to remove the company held in CompnayProfile.companyId from the
 * current user's prospects for the current conference, behind a blocking progress dialog. The
 * service's reply text is shown in a dialog. When it contains "removed", the prospect flag on
 * CompnayProfile is cleared, and if the task was started with "companyProfile", that screen is
 * opened again.
 */
package alrira.com.mdm.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import alrira.com.mdm.CompnayProfile;
import alrira.com.mdm.AlriraMain;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RemoveProspectsTask extends AsyncTask<Void, Void, Bundle> {
	String userdates;
	ProgressDialog dlg;
	String persondetails;
	Bitmap userImage;
	private Activity context;
	private final String METHOD_NAME3 = "RemoveFromProspects";
	private final String NAMESPACE3 = "http://tempuri.org/";
	private final String URL3 = "https://services.example/Services/CompanyService.asmx?wsdl";
	private final String SOAP_ACTION3 = "http://tempuri.org/RemoveFromProspects";
	/**
	 * Read once when the task is constructed, so a later change to CompnayProfile.companyId
	 * doesn't affect a task already created.
	 */
	private String companyId = CompnayProfile.companyId;
	String cmgfrm;

	public RemoveProspectsTask(Activity context, String cmgfrm) {
		this.context = context;
		this.cmgfrm = cmgfrm;
	}

	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		// CALL WEB SERVICE TO REMOVE THE COMPANY FROM PROSPECTS
		Bundle b = new Bundle();

		try {
			// Create request
			SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
			request.addProperty("companyId", Integer.valueOf(companyId));
			// Index 0 of userValues is sent as the person id and index 4 as the conference id.
			request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
			request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			// Create HTTP call object
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION3, envelope);

			envelope.getResponse();

			// Get the SoapResult from the envelope body.
			SoapObject response = (SoapObject) envelope.bodyIn;

			// Holds the service's message text; it stays null if the call throws.
			persondetails = response.getPropertySafelyAsString("RemoveFromProspectsResult", "");

		} catch (Exception e) {
			e.printStackTrace();

		} // Close Catch Statement
		return b;
	}

	@SuppressWarnings("deprecation")
	protected void onPostExecute(Bundle b) {
		// CLOSE PROGRESS DIALOG
		dlg.dismiss();

		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// A null message from a failed call makes toString throw here, and the catch turns
			// that into the error toast.
			builder.setMessage(persondetails.toString());
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// Success is recognised only by the word "removed" in the reply; any other
					// text leaves the flag and the screen unchanged.
					if (persondetails.toString().contains("removed")) {
						CompnayProfile.removePros = false;
						if (cmgfrm.equals("companyProfile")) {
							context.startActivity(new Intent(context, CompnayProfile.class));
						} 
					}
				}
			});

			builder.show();

		} catch (Exception e) {
			Toast toast = Toast.makeText(context, "Error in retrieving ", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}
}
