/*
 * Sends one page-visit report to a SOAP tracking service each time an instance is created. The
 * constructor stores the telephony service, the page name and the activity, then starts a
 * background task right away. That task reads the static conf_id and personId, so both must
 * already hold decimal integer strings. If either is null or not numeric, parsing throws, the
 * exception is printed, and nothing is sent. The task reports no outcome to the caller.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TrackDetails {

    private static final String NAMESPACE0 = "http://tempuri.org/";
    private static final String URL0 = "https://www.meetingservice.example/services/trackmobileuserservice.asmx?wsdl";
    private static final String METHOD_NAME0 = "TrackMobileUserData";
    private static final String SOAP_ACTION0 = "http://tempuri.org/TrackMobileUserData";
    /**
     * Set in the constructor and read by the background task for the device identifier and the
     * network country code.
     */
    TelephonyManager telmanager;
    String pageName;
    Activity activity;
    /**
     * Static, so they are shared by every instance, and the values current when the task runs are
     * the ones sent.
     */
    static String personId, conf_id;

    public TrackDetails(Activity context, String pageName) {
        telmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.pageName = pageName;
        activity = context;
        // The report is sent off the main thread because the SOAP call blocks on the network.
        new PostTrackStats(activity).execute();
    }

    /**
     * The ISO country code of the network the phone is registered on; this is the same value sent
     * as Location.
     */
    public String getcountry() {
        return telmanager.getNetworkCountryIso();

    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the telephony device identifier, the same value the task sends as deviceId.
     */
    public String gettime() {
        return telmanager.getDeviceId();
    }

    public class PostTrackStats extends AsyncTask<Void, Void, Bundle> {
        Context context;

        public PostTrackStats(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bundle doInBackground(Void... params) {

            // The same empty Bundle is returned on success and on failure, and onPostExecute
            // ignores it.
            Bundle b = new Bundle();
            String device_type;

            try {

                device_type = "Android";

                // Both raw pixel sizes of the default display must pass. A 720x1280 portrait
                // screen gives "Android Tablet", while the same screen in landscape (1280x720)
                // fails the height test and reports "Android".
                if (activity.getWindowManager().getDefaultDisplay().getWidth() >= 600
                        && activity.getWindowManager().getDefaultDisplay().getHeight() >= 800) {
                    device_type = "Android Tablet";
                }

                Calendar currentDate = Calendar.getInstance();
                // Local time with milliseconds and no zone offset.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS");
                String dateNow = formatter.format(currentDate.getTime());

                SoapObject request = new SoapObject(NAMESPACE0, METHOD_NAME0);

                // Integer.parseInt throws on a null or non-numeric id, which skips the rest and
                // lands in the catch below.
                request.addProperty("conferenceId",
                        Integer.parseInt(conf_id));
                request.addProperty("personId",
                        Integer.parseInt(personId));
                request.addProperty("pageName", pageName);
                request.addProperty("deviceId", telmanager.getDeviceId());
                request.addProperty("deviceType", device_type);
                request.addProperty("oSVersion",
                        android.os.Build.VERSION.RELEASE);
                request.addProperty("sessionId",
                        AlriraMain.randomnumber);
                request.addProperty("Location",
                        telmanager.getNetworkCountryIso());
                request.addProperty("visitedMomentOnMobile", dateNow);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // Makes ksoap2 serialize the request in the form that .NET ASMX services expect.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        URL0);
                // This is a blocking call, and any transport or SOAP fault throws into the catch.
                androidHttpTransport.call(SOAP_ACTION0, envelope);

                Object result = envelope.getResponse();
                SoapObject response = (SoapObject) envelope.bodyIn;
                System.out.println();

                String check = result.toString();
                return b;
            } catch (Exception ex) {
                // A failure is only printed, with no retry and no signal to the caller.
                ex.printStackTrace();
            }

            return b;
        }

        @Override
        protected void onPostExecute(Bundle b) {

        }
    }

}
