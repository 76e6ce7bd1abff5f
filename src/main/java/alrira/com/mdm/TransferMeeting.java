/*
 * Shows a list of people who can take over a meeting and sends the chosen ones to a SOAP service.
 * When the static name list is empty, PeopleTask fetches candidates into parallel static lists
 * (names, photos, person ids, companies) and a list of already-invited ids. Otherwise onCreate
 * reuses the cached lists. Viewadapter draws the rows and hides the checkbox for the current user,
 * the already invited and the host, and checkbox taps flip entries in the static mSelected map
 * keyed by person id. The Transfer button joins the selected ids with commas for
 * TransferMeetingTask, which shows the server's reply and then clears the state and opens one of
 * two screens chosen by cmgfrom.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TransferMeeting extends Activity {

    /**
     * Endpoint and action used by TransferMeetingTask; the unsuffixed set below is used by
     * PeopleTask.
     */
    private static final String URL1 = "https://www.meetingservice.example/Services/GroupMeetingService.asmx?wsdl";
    private static final String NAMESPACE1 = "http://tempuri.org/";
    private static final String METHOD_NAME1 = "TransferMeetingRequest";
    private static final String SOAP_ACTION1 = "http://tempuri.org/TransferMeetingRequest";

    private static final String URL = "https://www.meetingservice.example/Services/GroupMeetingService.asmx?wsdl";

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "GetPersonsToTransferMeeting";
    private static final String SOAP_ACTION = "http://tempuri.org/GetPersonsToTransferMeeting";

    /**
     * Replaced with a new adapter after each PeopleTask load.
     */
    static Viewadapter viewadapter;
    ImageLoader imageLoader;
    /**
     * mNames, mImages, mPersonIds and mCompanyNames are parallel, so index i in each describes the
     * same person. They are static, so they outlive the activity, and onCreate skips the fetch
     * while mNames is non-empty.
     */
    static ArrayList<String> mNames = new ArrayList<String>();
    static ArrayList<String> mImages = new ArrayList<String>();
    static ArrayList<String> mPersonIds = new ArrayList<String>();
    static ArrayList<String> mCompanyNames = new ArrayList<String>();
    /**
     * Ids the server reports as already invited. Their rows get the confirmed icon and no
     * checkbox.
     */
    static ArrayList<String> mPersonIds_check = new ArrayList<String>();
    Button addToInviteList;
    Bitmap bmp;
    String fknameid;
    String fkconfid;
    ListView lv;
    /**
     * meetingId is sent in both requests and host is compared with every row's id, so they must be
     * set before this activity is shown.
     */
    static String companyId, userId, meetingId, host,
            conferenceId;
    /**
     * Set to 1 by TransferMeetingTask when its request fails, and reset once the failure is
     * reported.
     */
    int exception = 0;
    /**
     * Raw text of the latest server reply; after a transfer it becomes the dialog message.
     */
    String strRes;
    /**
     * Number of rows in the fetched NewDataSet; 0 triggers the "No results found" dialog. If the
     * request fails before assignment, the earlier value stays.
     */
    int propertycount;
    int local_peoplecount = 0;
    /**
     * 0 sends the user to MeetingsConfirmed after a transfer, and any other value sends them to
     * Awaitingconfo.
     */
    static int cmgfrom;
    static int check_propertyCount;
    /**
     * Rebuilt on every Transfer click and read by TransferMeetingTask on its background thread.
     */
    String selectedIDs = "";
    static String comingfrom = "";
    /**
     * Kept so the back key can cancel a load still in progress.
     */
    PeopleTask peopleTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.transfermeeting);

        try {
            bmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.nophoto);
            ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
            homeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Emptying the lists makes the next visit fetch again. mSelected is left as
                    // is, so earlier choices stay.
                    mNames.clear();
                    mImages.clear();
                    mPersonIds.clear();
                    mCompanyNames.clear();
                    mPersonIds_check.clear();
                    finish();
                }
            });

            // The popup acts as a legend: the host row shows cancelledicon and already-invited
            // rows show confirmedicon.
            ActionItem prevItem = new ActionItem(1, "Hosting Meeting",
                    getResources().getDrawable(R.drawable.cancelledicon));
            ActionItem searchItem = new ActionItem(2, "Already Invited",
                    getResources().getDrawable(R.drawable.confirmedicon));
            final QuickAction quickAction = new QuickAction(this,
                    1);
            quickAction.addActionItem(prevItem);
            quickAction.addActionItem(searchItem);

            Button help = (Button) findViewById(R.id.help);
            help.setVisibility(View.VISIBLE);
            help.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    quickAction.show(v);
                    quickAction.setAnimStyle(4);
                }
            });

            lv = (ListView) findViewById(android.R.id.list);
            // Zero makes the list's cache color hint transparent.
            lv.setCacheColorHint(00000000);
            lv.setTextFilterEnabled(true);
            lv.setPadding(0, 1, 0, 10);
            lv.setDrawSelectorOnTop(true);
            lv.setTextFilterEnabled(true);
            LinearLayout layout_top = (LinearLayout) findViewById(R.id.layout_top);
            layout_top.setBackgroundColor(getResources().getColor(R.color.gray));
            if (mNames.size() == 0) {
                peopleTask = new PeopleTask(TransferMeeting.this);
                peopleTask.execute();

            } else {
                lv.setAdapter(new Viewadapter(getApplicationContext()));
            }

            TextView title = (TextView) findViewById(R.id.jujamatitle);
            title.setText("Transfer Meeting");

            addToInviteList = (Button) findViewById(R.id.addtoinvitelist);
            addToInviteList.setText("Transfer");
            addToInviteList.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    selectedIDs = "";
                    int count = 0;
                    // The loop walks every id in mSelected. For example, ids 12 and 40 marked true
                    // give "12,40," here.
                    Iterator i = mSelected.keySet().iterator();
                    while (i.hasNext()) {
                        String key = (String) i.next();
                        Boolean value = (Boolean) mSelected.get(key);
                        if (value.equals(true)) {
                            selectedIDs += key + ",";
                            count++;
                        }
                    }
                    // A true value guarantees at least one trailing comma, so lastIndexOf is never
                    // -1 and the cut turns "12,40," into "12,40".
                    if (mSelected.containsValue(true)) {

                        selectedIDs = selectedIDs.substring(0, selectedIDs
                                .lastIndexOf(","));

                        // Its dialogs use the activity itself, so the application context passed
                        // here is only stored.
                        new TransferMeetingTask(getApplicationContext())
                                .execute();
                    } else {
                        Toast.makeText(TransferMeeting.this,
                                "Please select at least one person !",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking download, so it must run off the main thread. It returns null on an IOException,
     * and BitmapFactory also yields null for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both branches fall through to default handling. The back key first cancels a pending
     * PeopleTask, so its onPostExecute will not run, and then reaches onBackPressed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (peopleTask != null) {
                peopleTask.cancel(true);
            }
            result = super.onKeyDown(keyCode, event);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Clears the same lists as the home button before closing.
     */
    public void onBackPressed() {
        mNames.clear();
        mImages.clear();
        mPersonIds.clear();
        mCompanyNames.clear();
        mPersonIds_check.clear();
        finish();
    }

    /**
     * Builds rows from the static parallel lists. Each new adapter makes a fresh ImageLoader and
     * clears its cache, so photos load again after every fetch.
     */
    public class Viewadapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ViewHolder holder;

        public Viewadapter(Context context) {
            mInflater = LayoutInflater.from(context);
            imageLoader = new ImageLoader(TransferMeeting.this);
            imageLoader.clearCache();
        }

        @Override
        public int getCount() {
            // The row count comes from mNames, so the other parallel lists must be at least as
            // long.
            return mNames.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Standard holder pattern: child views are looked up once per inflated row and reused
            // when Android recycles convertView.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.transfermeetinglistview,
                        null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView
                        .findViewById(R.id.viewedname);
                holder.number = (TextView) convertView
                        .findViewById(R.id.viewednameandstate);
                holder.next = (TextView) convertView
                        .findViewById(R.id.viewednext);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.viewedimage);
                holder.statusicon = (ImageView) convertView
                        .findViewById(R.id.status);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // The checkbox is not kept in the holder, so it is found again on every call.
                final CheckBox checkbox = (CheckBox) convertView
                        .findViewById(R.id.checkBox1);

                holder.text.setText(mNames.get(position));

                imageLoader.DisplayImage(mImages.get(position),
                        TransferMeeting.this, holder.icon);

                holder.number.setText(mCompanyNames.get(position));

                // A recycled row may still carry the previous row's icon, so the icon is reset
                // first.
                holder.statusicon.setBackgroundResource(0);

                // Checks run in order: current user (userValues index 0), then already invited,
                // then host. Each later else-branch turns the box back on only when no earlier
                // rule hid it, which is needed on recycled rows. A host who is also the current
                // user gets " ( YOU )" and the cancelled icon with no checkbox.
                checkbox.setVisibility(View.VISIBLE);
                if (mPersonIds.get(position).equals(
                        AlriraMain.userValues.get(0))) {
                    checkbox.setVisibility(View.GONE);
                    String name = mNames.get(position) + " ( YOU )";
                    holder.text.setText(name);
                }
                if (mPersonIds_check.contains(mPersonIds.get(position))) {
                    holder.statusicon
                            .setBackgroundResource(R.drawable.confirmedicon);
                    checkbox.setVisibility(View.GONE);
                } else if (!mPersonIds.get(position).equals(
                        AlriraMain.userValues.get(0))) {

                    checkbox.setVisibility(View.VISIBLE);
                }
                if (host.trim().equals(mPersonIds.get(position))) {
                    holder.statusicon.setBackgroundResource(R.drawable.cancelledicon);
                    checkbox.setVisibility(View.GONE);
                } else if (!mPersonIds.get(position).equals(
                        AlriraMain.userValues.get(0))
                        && !mPersonIds_check.contains(mPersonIds.get(position))) {

                    checkbox.setVisibility(View.VISIBLE);
                }
                // Every listed id was put into mSelected by PeopleTask, so the lookup finds a
                // value. An empty map just draws the unchecked state.
                if (mSelected.size() > 0
                        && mSelected.get(mPersonIds.get(position)).equals(true)) {
                    checkbox.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);
                } else {
                    checkbox.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);
                }

                // The checkbox and the whole row share the same toggle, which flips the stored
                // Boolean for this row's id and swaps the drawable to match. The position is
                // captured, so the listener acts on the row it was bound for.
                checkbox.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {

                        if (mSelected.get(mPersonIds.get(position)).equals(
                                false)) {
                            mSelected.put(mPersonIds.get(position), true);
                            checkbox.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);
                        } else {
                            mSelected.put(mPersonIds.get(position), false);
                            checkbox.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);
                        }
                    }
                });
                convertView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        if (mSelected.get(mPersonIds.get(position)).equals(
                                false)) {
                            mSelected.put(mPersonIds.get(position), true);
                            checkbox.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);
                        } else {
                            mSelected.put(mPersonIds.get(position), false);
                            checkbox.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            TextView text;
            TextView number;
            TextView next;
            ImageView icon;
            ImageView statusicon;
            RelativeLayout rLayout;
        }
    }

    /**
     * Raw map from person id string to Boolean, shared by the adapter and the Transfer button. It
     * is cleared only after a completed transfer, so choices survive reloads.
     */
    static HashMap mSelected = new HashMap();

    public class PeopleTask extends AsyncTask<Void, Void, Bundle> {
        ProgressDialog dlg;
        Bitmap userImage;
        String lookingfor;
        String profiledescp;

        private Context ctx;

        public PeopleTask(Context context) {
            ctx = context;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by the user, so the list stays blocked until
            // onPostExecute closes it.
            dlg = new ProgressDialog(TransferMeeting.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();
        }

        @Override
        protected Bundle doInBackground(Void... params) {

            Bundle b = new Bundle();
            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // userValues holds the signed-in person id at index 0 and the company id at index
                // 8. A non-numeric value throws and ends the request.
                request.addProperty("personId",
                        Integer.parseInt(AlriraMain.userValues.get(0)));
                request.addProperty("companyId",
                        Integer.parseInt(AlriraMain.userValues.get(8)));
                request.addProperty("meetingId", meetingId);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call(SOAP_ACTION, envelope);

                Object result = envelope.getResponse();
                SoapObject response = (SoapObject) envelope.bodyIn;
                strRes = result.toString();
                SoapObject resultObj = (SoapObject) response
                        .getProperty("GetPersonsToTransferMeetingResult");

                // The second child of the result holds the NewDataSet element, whose children are
                // the rows.
                SoapObject dataWrapper = (SoapObject) resultObj.getProperty(1);
                SoapObject newDataSet = (SoapObject) dataWrapper
                        .getProperty("NewDataSet");
                propertycount = newDataSet.getPropertyCount();

                // Clearing happens only after a reply arrives, so a failed request keeps the lists
                // from before.
                mNames.clear();
                mPersonIds.clear();
                mCompanyNames.clear();
                mImages.clear();
                mPersonIds_check.clear();

                if (propertycount != 0) {

                    // Each row is parsed in its own try, so one bad row is skipped without losing
                    // the rest.
                    for (int i = 0; i < newDataSet.getPropertyCount(); i++) {
                        try {
                            SoapObject persondetails = (SoapObject) newDataSet
                                    .getProperty(i);
                            String username = persondetails
                                    .getPropertySafelyAsString("PersonName", "");
                            // Rows with a non-blank PersonName are candidates. The others carry
                            // the invited-id list read in the else branch.
                            if (!username.equals("")
                                    && username.trim().length() > 0) {

                                String companyname = persondetails
                                        .getPropertySafelyAsString(
                                                "CompanyName", "");

                                // ksoap2 renders an empty element as text containing "anyType", so
                                // it is stored as a blank company name.
                                if (companyname.contains("anyType")) {

                                    mCompanyNames.add("");
                                } else {

                                    mCompanyNames.add(companyname);
                                }
                                String personIds = persondetails
                                        .getPropertySafelyAsString(
                                                "PKPersonId", "");
                                String ImageUrl = persondetails
                                        .getPropertySafelyAsString("PhotoGuid",
                                                "");

                                // Only unseen ids get false, so a choice made before a reload is
                                // kept.
                                if (!mSelected.containsKey(personIds
                                        .toString()))
                                    mSelected.put(personIds.toString(), false);
                                // All four lists grow together here, which keeps their indexes
                                // aligned.
                                mNames.add(username.toString());
                                mImages.add(ImageUrl);
                                mPersonIds.add(personIds.toString());

                            } else {
                                // rows without a name carry the ids of people already invited
                                String personIds_check = persondetails
                                        .getPropertySafelyAsString("Personids",
                                                "");
                                if (!personIds_check.equals("")
                                        && personIds_check.trim().length() > 0) {
                                    String test = personIds_check;
                                    // A comma list replaces the invited list outright, so "5,9"
                                    // gives [5, 9]. A single id such as "7" is appended instead.
                                    // Matching in the adapter is exact string equality.
                                    if (test.contains(",")) {
                                        String[] split = test.split(",");

                                        List<String> al = Arrays.asList(split);
                                        mPersonIds_check = new ArrayList<String>(
                                                al);
                                    } else {

                                        mPersonIds_check.add(test);
                                    }
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                return b;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        protected void onPostExecute(Bundle b) {
            // Dismissed first so the spinner closes even if building the list throws.
            dlg.dismiss();
            try {
                viewadapter = new Viewadapter(getApplicationContext());
                lv.setAdapter(viewadapter);

                // An empty NewDataSet leaves an empty list and tells the user with a dialog.
                if (propertycount == 0) {

                    AlertDialog.Builder error = new AlertDialog.Builder(
                            TransferMeeting.this);
                    error.setMessage("No results found");
                    error.setNeutralButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

                    error.show();

                }
            } catch (Exception e) {
                // Any error while showing the results ends in this toast.
                Toast.makeText(TransferMeeting.this, "Error in retrieving ",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class TransferMeetingTask extends AsyncTask<Void, Void, Bundle> {
        ProgressDialog dlg;
        Bitmap userImage;
        String lookingfor;
        String profiledescp;

        private Context ctx;

        public TransferMeetingTask(Context context) {
            ctx = context;
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(TransferMeeting.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();
        }

        @Override
        protected Bundle doInBackground(Void... params) {

            Bundle b = new Bundle();
            try {

                // Sends the signed-in person, the comma-joined selected ids and the meeting id to
                // TransferMeetingRequest.
                SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

                request.addProperty("personId",
                        Integer.parseInt(AlriraMain.userValues.get(0)));
                request.addProperty("participantIds", selectedIDs);
                request.addProperty("meetingId", meetingId);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
                androidHttpTransport.call(SOAP_ACTION1, envelope);

                Object result = envelope.getResponse();
                SoapObject response = (SoapObject) envelope.bodyIn;
                strRes = result.toString();

                return b;
            } catch (Exception e) {
                e.printStackTrace();
                // Read and reset on the main thread in onPostExecute.
                exception = 1;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Bundle b) {
            dlg.dismiss();
            try {
                // On failure the flag is reset for the next attempt, and the early return keeps
                // the activity and its selections so the user can retry.
                if (exception == 1) {
                    exception = 0;
                    Toast.makeText(TransferMeeting.this,
                            "Unable to transfer the meeting, please try again.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder error = new AlertDialog.Builder(
                        TransferMeeting.this);
                // The server's reply text is shown as it came, as the only confirmation of the
                // result.
                error.setMessage(strRes);

                error.setNeutralButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.dismiss();

                                // After the OK button, all static state including mSelected is
                                // cleared, so the next visit starts fresh.
                                finish();
                                mNames.clear();
                                mPersonIds.clear();
                                mCompanyNames.clear();
                                mImages.clear();
                                mSelected.clear();
                                mPersonIds_check.clear();

                                if (cmgfrom == 0) {
                                    Intent intent = new Intent(
                                            getApplicationContext(),
                                            MeetingsConfirmed.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(
                                            getApplicationContext(),
                                            Awaitingconfo.class);
                                    startActivity(intent);
                                }

                            }
                        });
                error.show();

            } catch (Exception e) {
                Toast.makeText(TransferMeeting.this,
                        "Error in retrieving ", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each notice shows when its Requestmeeting count is neither null, empty nor "0". Pressing
        // OK sets it to "", so it appears only once.
        if (Requestmeeting.requestcount != null
                && !Requestmeeting.requestcount.equals("")
                && !Requestmeeting.requestcount.equals("0")) {

            AlertDialog.Builder error = new AlertDialog.Builder(
                    TransferMeeting.this);
            error.setMessage("You have already requested this person for a meeting, but you have not received any confirmation.Please be patient.");
            error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Requestmeeting.requestcount = "";
                }
            });

            error.show();
        }

        // Works the same way for the received-request count, and both dialogs can appear together.
        if (Requestmeeting.receivedcount != null
                && !Requestmeeting.receivedcount.equals("")
                && !Requestmeeting.receivedcount.equals("0")) {

            AlertDialog.Builder error = new AlertDialog.Builder(
                    TransferMeeting.this);
            error.setMessage("You already received a request from this person, please respond to the request.");
            error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Requestmeeting.receivedcount = "";
                }
            });
            error.show();
        }
    }
}
