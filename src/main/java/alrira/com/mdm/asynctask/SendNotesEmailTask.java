/*
 * Runs the SendNotesAsEmail SOAP call on a background thread behind a non-cancelable progress
 * dialog, then shows the service's reply in an alert or, if anything in the call failed, a centred
 * error toast. The constructor fixes the note type and the record count that bounds the requested
 * range; the user's ids and email address come from AlriraMain.userValues.
 */
package alrira.com.mdm.asynctask;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import alrira.com.mdm.AlriraMain;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Asks the notes service to email the user's notes of one type ("All", "Person", "Company",
 * "Session" or "Speaker") to the user's own address; the service's reply text is shown.
 */
public class SendNotesEmailTask extends AsyncTask<Void, Void, Bundle> {
	ProgressDialog dlg;
	String strRes;
	/**
	 * Set to 1 by doInBackground on any exception; onPostExecute reads it on the UI thread to
	 * choose between the reply dialog and the error toast.
	 */
	int exception = 0;
	private Context context;
	private String type;
	private String totalRecords;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.notes-host.example/Services/NotesService.asmx?wsdl";
	private static final String METHOD_NAME = "SendNotesAsEmail";
	private static final String SOAP_ACTION = "http://tempuri.org/SendNotesAsEmail";

	public SendNotesEmailTask(Context context, String type, String totalRecords) {
		this.context = context;
		this.type = type;
		this.totalRecords = totalRecords;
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
		Bundle b = new Bundle();
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
			request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
			// The range covers every note of the type, as counted by the list's TotalRecords.
			request.addProperty("startIndex", Integer.valueOf(0));
			// totalRecords is parsed here, so a null or non-numeric count fails the whole call and
			// ends in the error toast.
			request.addProperty("endIndex", Integer.valueOf(totalRecords));
			request.addProperty("type", type);
			// Entry 7 of the user's values holds the address; trim drops surrounding spaces before
			// it is sent.
			request.addProperty("email", AlriraMain.userValues.get(7).trim());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			// A null response makes toString throw, which also sets the failure flag; otherwise
			// this text becomes the dialog message.
			strRes = result.toString();
		} catch (Exception e) {
			e.printStackTrace();
			exception = 1;
		}
		return b;
	}

	protected void onPostExecute(Bundle b) {
		dlg.dismiss();
		if (exception == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(strRes);
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		} else {
			Toast toast = Toast.makeText(context, "Error while sending...", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}
}
