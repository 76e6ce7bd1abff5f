/*
 * Fetches one company's details from a SOAP web service on a background thread while a
 * non-cancellable progress dialog blocks the screen, then opens the CompnayProfile screen.
 * doInBackground sends the company id with the conference and user ids from AlriraMain.userValues.
 * It treats values containing "anyType" as empty and keeps the results in instance fields and
 * single-entry lists. It also sets city, state and country on AddtoProspectsCMPNY and the prospect
 * flag on CompnayProfile. onPostExecute copies the collected values into CompnayProfile's static
 * fields and then starts that activity; any failure there shows an error toast instead.
 */
package alrira.com.mdm.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.net.URL;
import java.util.ArrayList;

import alrira.com.mdm.AddtoProspectsCMPNY;
import alrira.com.mdm.CompnayProfile;
import alrira.com.mdm.AlriraMain;
import alrira.com.mdm.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetCompanyDetailsByIdTask extends AsyncTask<Void, Void, Bundle> {
	String addressline1;
	String addressline2;
	String addressline3;
	ProgressDialog dlg;
	Bitmap userImage;
	private Context ctx;
	private static final String NAMESPACE6 = "http://tempuri.org/";
	private static final String URL6 = "https://services.example/Services/CompanyService.asmx?wsdl";
	private static final String METHOD_NAME6 = "GetCompanyById";
	private static final String SOAP_ACTION6 = "http://tempuri.org/GetCompanyById";
	String website = "";
	/**
	 * count is handed on to CompnayProfile.am_count when the profile opens.
	 */
	public GetCompanyDetailsByIdTask(Context context, String companyId,boolean isrestClicked,int count) {
		ctx = context;
		this.companyId = companyId;
		clicked_isrequest = isrestClicked;
		this.count = count;

	}

	String companyId;
	String profiledescp, lookingfor, Profile, companyInfo;
	boolean clicked_isrequest;
	int count;
	/**
	 * Each of these lists receives at most one entry per run, and onPostExecute reads index 0 of
	 * each.
	 */
	ArrayList<String> mCMDocuments = new ArrayList<String>();
	ArrayList<String> mCMVideos = new ArrayList<String>();
	ArrayList<String> mCMNotes = new ArrayList<String>();

	ArrayList<Bitmap> mCMImages = new ArrayList<Bitmap>();
	ArrayList<String> mCMNames = new ArrayList<String>();
	ArrayList<String> mCMAddress = new ArrayList<String>();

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
		// CALL WEB SERVICE AND READ COMPANY DETAILS
		Bundle b = new Bundle();

		try {
			// Create request
			SoapObject request = new SoapObject(NAMESPACE6, METHOD_NAME6);

			// Integer.valueOf throws NumberFormatException for a non-numeric id; the outer catch
			// then leaves the lists empty, and onPostExecute falls into its error toast.
			request.addProperty("pkCompanyId", Integer.valueOf(companyId));

			// Index 4 of userValues is sent as the conference id and index 0 as the current user
			// id.
			request.addProperty("FkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

			request.addProperty("CurrentUserId", Integer.valueOf(AlriraMain.userValues.get(0)));

			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 encode the request in the form an ASP.NET .asmx service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			// Create HTTP call object
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL6);

			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION6, envelope);

			// Get the SoapResult from the envelope body.
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject persondetails = (SoapObject) response.getProperty("GetCompanyByIdResult");

			String notes = persondetails.getPropertySafelyAsString("MyNotes", "");
			String username = persondetails.getPropertySafelyAsString("CompanyName", "");
		
			// A trailing comma is added to city and state so the three parts join into
			// "City,State,Country".
			if (!persondetails.getPropertySafelyAsString("City", "").contains("anyType")) {
					addressline1 = persondetails.getPropertySafelyAsString("City", "") + ",";
				} else {
					addressline1 = "";
				}
				if (!persondetails.getPropertySafelyAsString("State", "").contains("anyType")) {
					addressline2 = persondetails.getPropertySafelyAsString("State", "") + ",";
				} else {
					addressline2 = "";
				}
				if (!persondetails.getPropertySafelyAsString("Country", "").contains("anyType")) {
					addressline3 = persondetails.getPropertySafelyAsString("Country", "") ;
				} else {
					addressline3 = "";
				}
			
			

			// An empty city still became "," above; trimmed it has length 1, so the lone comma is
			// dropped. E.g. City "" gives "," then "", and the address becomes "State,Country".
			if (addressline1.trim().length() == 1) {
				addressline1 = "";
			}
			if (addressline2.trim().length() == 1) {
				addressline2 = "";

			}

			if (addressline2 == null && addressline3 == null) {
				mCMAddress.add(addressline1.toString());
			} else {
				mCMAddress.add(addressline1.toString() + addressline2.toString() + addressline3.toString());
			}
			// The prospect screen gets the parts without their trailing comma, e.g. "Paris,"
			// becomes "Paris".
			if (addressline1.trim().endsWith(",")) {
				AddtoProspectsCMPNY.city = addressline1.substring(0, addressline1.length() - 1);
			} else {
				AddtoProspectsCMPNY.city = addressline1;
			}
			if (addressline2.trim().endsWith(",")) {
				AddtoProspectsCMPNY.state = addressline2.substring(0, addressline2.length() - 1);
			} else {
				AddtoProspectsCMPNY.state = addressline2;
			}
			AddtoProspectsCMPNY.country = addressline3;
			String ImageUrl = persondetails.getPropertySafelyAsString("LogoGuid", "");

			// Spaces are percent-encoded so the logo address can be opened as a URL.
			ImageUrl = ImageUrl.replaceAll(" ", "%20");

			if (!persondetails.getPropertySafelyAsString("Profile", "").contains("anyType")) {
				Profile = persondetails.getPropertySafelyAsString("Profile", "");
			} else {
				Profile = "No Data Found";

			}
			if (!persondetails.getPropertySafelyAsString("DataPoints", "").contains("anyType")) {
				companyInfo = persondetails.getPropertySafelyAsString("DataPoints", "");
			} else {
				companyInfo = "";

			}

			String documents = persondetails.getPropertySafelyAsString("Documents", "");

			mCMDocuments.add(documents);
			String videos = persondetails.getPropertySafelyAsString("Videos", "");

			mCMVideos.add(videos);

			mCMNotes.add(notes);
			// Any failure loading or decoding the logo is ignored, leaving userImage null so the
			// bundled nologo2 image is used below.
			try {
				URL ImageURl = new URL(ImageUrl.toString());

				userImage = BitmapFactory.decodeStream(ImageURl.openStream(), new Rect(1, 1, 1, 1), null);
			} catch (Exception e) {

			}

			mCMNames.add(username.toString());
			if (userImage == null) {
				Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.nologo2);
				mCMImages.add(bmp);
			} else {
				mCMImages.add(userImage);
			}
			String IsProspects = persondetails.getPropertySafelyAsString("IsProspect", "false");
			// An empty or nil IsProspect counts as not a prospect; otherwise parseBoolean yields
			// true only for "true", ignoring case.
			if (IsProspects.contains("anyType{}") || IsProspects.trim().equals("")) {
				CompnayProfile.removePros = false;
			} else {

				CompnayProfile.removePros = Boolean.parseBoolean(IsProspects.trim());
			}
			if (!persondetails.getPropertySafelyAsString("Website").contains("anyType{}")) {
				website = persondetails.getPropertySafelyAsString("Website");
			}
		} catch (Exception e) {
			e.printStackTrace();

		} // Close Catch Statement
		// The returned Bundle stays empty; the results travel through the fields instead.
		return b;
	}

	@SuppressWarnings("deprecation")
	protected void onPostExecute(Bundle b) {
		// CLOSE PROGRESS DIALOG
		dlg.dismiss();

		try {
			// documentslength and videoslength are 1 when there is nothing to show (no entry, or
			// an empty string) and 0 otherwise.
			if (mCMDocuments.size() == 0) {
				CompnayProfile.documentslength = 1;
			} else if (mCMDocuments.get(0).equals(("")) == true) {
				CompnayProfile.documentslength = 1;
			} else {
				CompnayProfile.documentslength = 0;
			}
			if (mCMVideos.size() == 0) {
				CompnayProfile.videoslength = 1;
			} else if (mCMVideos.get(0).equals(("")) == true) {
				CompnayProfile.videoslength = 1;
			} else {
				CompnayProfile.videoslength = 0;
			}
			CompnayProfile.am_count = count;

			// get(0) throws when doInBackground failed before filling a list; the catch below
			// turns that into the error toast, and the profile screen is not opened.
			CompnayProfile.userImage = mCMImages.get(0);
			CompnayProfile.userName = mCMNames.get(0);
			CompnayProfile.userAddress = mCMAddress.get(0);
			CompnayProfile.userID = companyId;
			CompnayProfile.userWebsite = website;
			CompnayProfile.video = mCMVideos.get(0);
			CompnayProfile.document = mCMDocuments.get(0);
			CompnayProfile.Notes = mCMNotes.get(0);
			CompnayProfile.biography = Profile;
			CompnayProfile.info = companyInfo;
			Intent profile = new Intent(ctx, CompnayProfile.class);
			ctx.startActivity(profile);
		

		} catch (Exception e) {
			Toast.makeText(ctx, "Error in retrieving.", Toast.LENGTH_SHORT).show();
		}
		

	}
}
