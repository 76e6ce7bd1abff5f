/*
 * Fetches one person's details from a SOAP people service in the background behind a blocking
 * progress dialog, then opens the PeopleDescription screen. doInBackground sends the person id
 * with the current user and conference ids from AlriraMain.userValues. It replaces fields
 * containing "anyType" with empty strings and sets PeopleDescription's participation type and
 * prospect flag directly. onPostExecute copies the remaining values into PeopleDescription's
 * static fields and builds a combined city and country line. It then clears the shared document
 * and video lists and starts the activity.
 */
package alrira.com.mdm.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

import alrira.com.mdm.AlriraMain;
import alrira.com.mdm.PeopleDescription;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetPersonDetailsTask extends AsyncTask<Void, Void, Bundle> {
	ProgressDialog dlg;
	private Context ctx;
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://services.example/Services/PeopleService.asmx?wsdl";
	private static final String METHOD_NAME2 = "GetPersonById";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetPersonById";

	String participantId, profiledescp, lookingfor;
	int amValue;
	String userName, companyId;
	String jobTitle, city, country;
	String imageUrl;
	String CompanyName;
	String strRes;
	String emaiL, first, jobt, last, pdesc;

	/**
	 * amval is passed on to PeopleDescription.am_count when the screen opens.
	 */
	public GetPersonDetailsTask(Context context, String participantId, int amval) {
		ctx = context;
		this.participantId = participantId;
		this.amValue = amval;
	}

	/**
	 * Static, so every instance shares them; onPostExecute reads index 0 and then clears both so
	 * the next lookup starts from empty lists.
	 */
	static ArrayList<String> mDocuments = new ArrayList<String>();
	static ArrayList<String> mVideos = new ArrayList<String>();

	protected void onPreExecute() {
		// OPEN PROGRESS DIALOG
		dlg = new ProgressDialog(ctx);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		// CALL WEB SERVICE AND READ PERSON DETAILS
		Bundle b = new Bundle();

		try {
			// Create request
			SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);

			// Index 0 of userValues is sent as the current user id and index 4 as the conference
			// id.
			request.addProperty("pkPersonId", Integer.valueOf(participantId));
		
			request.addProperty("CurrentUserId", Integer.valueOf(AlriraMain.userValues.get(0)));
			request.addProperty("pkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));

			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			// Create HTTP call object
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION2, envelope);
			Object result = envelope.getResponse();

			// Get the SoapResult from the envelope body.
			SoapObject response = (SoapObject) envelope.bodyIn;

			strRes = result.toString();

			SoapObject returnObj = (SoapObject) response.getProperty("GetPersonByIdResult");
			String username = returnObj.getPropertySafelyAsString("PersonName", "");
			
			String companyIds = returnObj.getPropertySafelyAsString("FKCompanyId", "");
			
			String documents = returnObj.getPropertySafelyAsString("Documents", "");
			
			String imageUrl = returnObj.getPropertySafelyAsString("PhotoGuid", "");
			String participationType =returnObj.getPropertySafelyAsString("ParticipationType", "");
			// Set on the profile screen as soon as it is read, before the other fields are
			// checked.
			PeopleDescription.participationType = participationType;
			String videos = returnObj.getPropertySafelyAsString("Videos", "");

			if (!returnObj.getPropertySafelyAsString("ProfileDescription", "").contains("anyType")) {
				profiledescp = returnObj.getPropertySafelyAsString("ProfileDescription", "");
			} else {
				profiledescp = "";
			}
			if (!returnObj.getPropertySafelyAsString("Interest", "").contains("anyType")) {
				lookingfor = returnObj.getPropertySafelyAsString("Interest", "");
			} else {
				lookingfor = "";

			}
			if (!returnObj.getPropertySafelyAsString("CompanyName", "").contains("anyType")) {
				CompanyName = returnObj.getPropertySafelyAsString("CompanyName", "");
			} else {
				CompanyName = "";
			}
			if (!returnObj.getPropertySafelyAsString("JobTitle", "").contains("anyType")) {
				jobTitle = returnObj.getPropertySafelyAsString("JobTitle", "");
			} else {
				jobTitle = "";

			}
			if (!returnObj.getPropertySafelyAsString("City", "").contains("anyType")) {
				city = returnObj.getPropertySafelyAsString("City", "");
			} else {
				city = "";

			}
			if (!returnObj.getPropertySafelyAsString("Country", "").contains("anyType")) {
				country = returnObj.getPropertySafelyAsString("Country", "");
			} else {
				country = "";

			}
			
			// An empty or nil IsProspects means not a prospect; otherwise parseBoolean gives true
			// only for "true", ignoring case.
			String IsProspects = returnObj.getPropertySafelyAsString("IsProspects", "false");
			if (IsProspects.contains("anyType{}") || IsProspects.trim().equals("")) {
				PeopleDescription.removePros = false;
			} else {
				PeopleDescription.removePros = Boolean.parseBoolean(IsProspects.trim());
			}
			mDocuments.add(documents);

			mVideos.add(videos);

			if (imageUrl.contains("anyType")) {
				// The local imageUrl shadows this field, hence the explicit this.
				this.imageUrl = "";
			} else {
				this.imageUrl = imageUrl;
			}

			if (username.contains("anyType")) {
				userName = "";
			} else {
				userName = username;
			}
			
			if (companyIds.contains("anyType")) {
				companyId = "";
			} else {
				companyId = companyIds;
			}

		} catch (Exception e) {
			e.printStackTrace();

		} // Close Catch Statement
		return b;
	}

	@SuppressWarnings("deprecation")
	protected void onPostExecute(Bundle b) {
		// CLOSE PROGRESS DIALOG
		dlg.dismiss();

		// If the service call failed, fields such as city stay null or the lists stay empty, so a
		// line here throws and the catch shows the error toast instead of opening the screen.
		try {
			// documentslength and videoslength are 1 when there is no entry or it is an empty
			// string, and 0 when there is something to show.
			if (mDocuments.size() == 0) {
				PeopleDescription.documentslength = 1;
			} else if (mDocuments.get(0).equals(("")) == true) {
				PeopleDescription.documentslength = 1;
			} else {
				PeopleDescription.documentslength = 0;
			}
			if (mVideos.size() == 0) {
				PeopleDescription.videoslength = 1;
			} else if (mVideos.get(0).equals(("")) == true) {
				PeopleDescription.videoslength = 1;
			} else {
				PeopleDescription.videoslength = 0;
			}

			PeopleDescription.fknameid = participantId;
			// Person screens opened from here always get tag id "0".
			PeopleDescription.tagId = "0";
			PeopleDescription.userName = userName;
			PeopleDescription.profiledesc = profiledescp;
			PeopleDescription.lookingtext = lookingfor;
			PeopleDescription.imageUrl = imageUrl;
			PeopleDescription.companyName = CompanyName;
			PeopleDescription.jobDesg = jobTitle;
			// Joins whichever parts are non-blank, e.g. "Oslo" and "" give "Oslo", while "Oslo"
			// and "Norway" give "Oslo, Norway".
			if (!city.trim().equals("") && !country.trim().equals("")) {
				PeopleDescription.city_country = city + ", " + country;
			} else if (!city.trim().equals("") && country.trim().equals("")) {
				PeopleDescription.city_country = city;
			} else if (city.trim().equals("") && !country.trim().equals("")) {
				PeopleDescription.city_country = country;
			} else {
				PeopleDescription.city_country = "";
			}
			PeopleDescription.document = mDocuments.get(0);
			PeopleDescription.video = mVideos.get(0);
			PeopleDescription.am_count = amValue;
			// The lists are cleared only after their values are copied, and before the activity
			// starts.
			mDocuments.clear();
			mVideos.clear();
			Intent intent = new Intent(ctx, PeopleDescription.class);
			ctx.startActivity(intent);

		} catch (Exception e) {
			Toast.makeText(ctx, "Error in retrieving. ", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
