/*
 * Shows the surveys for the user's conference, fetched from a SOAP web service, and lets the user
 * open one only while it is open and not yet taken. onCreate sets up a full-screen layout, the
 * back button and the list styling, then starts GetSurveyList. On a background thread,
 * GetSurveyList calls the service with ids taken from AlriraMain.userValues and fills nine
 * parallel lists held by the activity. Back on the UI thread it binds MyScheduleViewadapter, which
 * reads those same lists by row position to draw each row and to decide what a click does. Both
 * back paths clear every list and notify the adapter before starting HomeScreen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Survey extends Activity {
    // Namespace of the Webservice - can be found in WSDL
    private static final String NAMESPACE = "http://tempuri.org/";
    // Webservice URL - WSDL File location
    private static final String URL = "https://www.services-host.example/Services/SurveyService.asmx?wsdl";

    // SOAP Action URI again Namespace + Web method name

    private static final String SOAP_ACTION = "http://tempuri.org/GetSurveyListByConferenceId";

    // Web method name
    private static final String METHOD_NAME = "GetSurveyListByConferenceId";

    /**
     * The list view whose adapter is attached only after the fetch finishes, so code that runs
     * earlier must not assume an adapter exists.
     */
    ListView lv;

    LinearLayout companyImagesView;


    /**
     * Holds the string form of the whole SOAP response; it is written on the background thread.
     */
    String strRes;
    /**
     * Parallel lists: index i of each list describes the same survey, since one loop pass in
     * doInBackground adds to all of them, and the adapter reads each list at the same position.
     */
    ArrayList<String> mId = new ArrayList<String>();
    ArrayList<String> mTitle = new ArrayList<String>();
    ArrayList<String> mFromDate = new ArrayList<String>();
    ArrayList<String> mToDate = new ArrayList<String>();
    /**
     * The current date sent by the server for each row; clicks compare against this rather than
     * the device clock.
     */
    ArrayList<String> mTodayDate = new ArrayList<String>();
    ArrayList<String> mDescription = new ArrayList<String>();
    ArrayList<Boolean> mActive = new ArrayList<Boolean>();
    /**
     * Parsed with Integer.parseInt on click, where 0 means the survey has not been taken and may
     * be opened.
     */
    ArrayList<String> mSurveyTaken = new ArrayList<String>();
    ArrayList<String> mQuestions = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.surveyhome);
        TextView alriraView = (TextView) findViewById(R.id.jujamaimage);
        alriraView.setText(" Surveys ");
        ImageView back = (ImageView) findViewById(R.id.backButton);

        new TrackDetails(Survey.this, "Survey");

        back.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Clearing the lists makes getCount, which reads mId, report zero rows once the
                // adapter is notified; these are the same steps as onBackPressed.
                mId.clear();
                mTitle.clear();
                mFromDate.clear();
                mToDate.clear();
                mTodayDate.clear();
                mDescription.clear();
                mActive.clear();
                mSurveyTaken.clear();
                mQuestions.clear();
                notifyListChanged();
                startActivity(new Intent(Survey.this, HomeScreen.class));
            }
        });
        lv = (ListView) findViewById(android.R.id.list);

        View v = new View(this);
        // Transparent spacer view used as list header and footer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
        } else {
            v.setBackgroundColor(getResources().getColor(R.color.transp));
        }
        // Set the minimum size of the View
        v.setMinimumHeight(1);

        // Add the View to the top and bottom of the List
        lv.addHeaderView(v);
        lv.addFooterView(v);
        // A cache color hint of 0 keeps the gray list background from being painted over by a
        // cached color while scrolling.
        lv.setCacheColorHint(0);
        lv.setTextFilterEnabled(true);
        lv.setPadding(10, 0, 10, 0);
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
        lv.setDividerHeight(5);
        lv.setDrawSelectorOnTop(true);
        lv.setBackgroundColor(getResources().getColor(R.color.gray));
        // The layout's own footer view is kept in place but hidden, so it takes space without
        // showing.
        View footer = findViewById(R.id.list_footerview);
        footer.setVisibility(View.INVISIBLE);

        // The fetch starts last because onPostExecute sets the adapter on lv, which must already
        // be found and styled.
        new GetSurveyList(getApplicationContext()).execute();

    }

    /**
     * Turns a yyyy-MM-dd string into a three-letter month, day and year form. A blank input, or
     * one equal to the literal anyType{}, yields a single space. Text that is not in yyyy-MM-dd
     * form makes parse throw, and every caller here catches that.
     */
    String changeDateToUSFormat(String date1) throws Exception {
        String resDate = " ";
        if (!date1.toString().trim().equals("") && !date1.toString().trim().equals("anyType{}")) {
            DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
            Date date = form.parse(date1.trim());
            SimpleDateFormat sdfDestination = new SimpleDateFormat("MMM dd yyyy");
            resDate = sdfDestination.format(date);
        }
        return resDate;
    }

    /**
     * super is not called, so this activity stays on the back stack while HomeScreen is started on
     * top of it.
     */
    public void onBackPressed() {
        mId.clear();
        mTitle.clear();
        mFromDate.clear();
        mToDate.clear();
        mTodayDate.clear();
        mDescription.clear();
        mActive.clear();
        mSurveyTaken.clear();
        mQuestions.clear();
        notifyListChanged();
        startActivity(new Intent(this, HomeScreen.class));
    }

    /**
     * addHeaderView makes the ListView wrap its adapter in a HeaderViewListAdapter, so the
     * BaseAdapter is reached through getWrappedAdapter. Before any adapter is set, getAdapter
     * returns null, the instanceof test fails and nothing happens.
     */
    private void notifyListChanged() {
        if (lv.getAdapter() instanceof HeaderViewListAdapter) {
            ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Runs in the usual AsyncTask order: onPreExecute shows a progress dialog that cannot be
     * cancelled, doInBackground makes the SOAP call and fills the outer lists, and onPostExecute
     * dismisses the dialog and binds the adapter. The returned Bundle is always empty; results
     * travel only through the activity's fields.
     */
    public class GetSurveyList extends AsyncTask<Void, Void, Bundle> {
        ProgressDialog dlg;
        private Context ctx;

        public GetSurveyList(Context context) {
            this.ctx = context;
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(Survey.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();
        }

        /**
         * The number of survey records received. It stays 0 if the call or parsing throws before
         * it is assigned, which makes onPostExecute show the "No results found" dialog.
         */
        int propertycount = 0;

        @Override
        protected Bundle doInBackground(Void... arg0) {
            Bundle b = new Bundle();
            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // The conference id comes from index 4 and the person id from index 0.
                // Integer.valueOf throws NumberFormatException on non-numeric text, and the catch
                // below handles it.
                request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
                request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // The dotNet flag makes ksoap2 encode the parameters in the namespace-qualified
                // form that ASP.NET services expect.
                envelope.dotNet = true;
// Set output SOAP object
                envelope.setOutputSoapObject(request);
// Create HTTP call object
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        URL);

// Invoke web service
                androidHttpTransport.call(SOAP_ACTION, envelope);

                // getResponse is used only to fill strRes; the records themselves are read from
                // bodyIn.
                Object result = envelope.getResponse();
                SoapObject response = (SoapObject) envelope.bodyIn;

                strRes = result.toString();

                // The records sit under the Result element, then its second child, then
                // NewDataSet, whose children are one survey each. If any step is missing, a cast
                // or lookup throws and the catch leaves propertycount at 0.
                SoapObject returnObj = (SoapObject) response.getProperty("GetSurveyListByConferenceIdResult");
                SoapObject object2 = (SoapObject) returnObj.getProperty(1);
                SoapObject returnObj2 = (SoapObject) object2.getProperty("NewDataSet");

                propertycount = returnObj2.getPropertyCount();

                // The lists are cleared just before they are refilled, so a repeated fetch does
                // not append duplicate rows.
                mId.clear();
                mTitle.clear();
                mFromDate.clear();
                mToDate.clear();
                mTodayDate.clear();
                mDescription.clear();
                mActive.clear();
                mSurveyTaken.clear();
                mQuestions.clear();
                for (int j = 0; j < returnObj2.getPropertyCount(); j++) {

                    SoapObject persondetails = (SoapObject) returnObj2.getProperty(j);

                    String Id = persondetails.getPropertySafelyAsString("Id", "");
                    mId.add(Id);
                    String Title = persondetails.getPropertySafelyAsString("Title");
                    mTitle.add(Title);
                    String FromDate = persondetails.getPropertySafelyAsString("FromDate", "");
                    // Dates arrive as date-time text, and only the part before 'T' is kept, giving
                    // yyyy-MM-dd for display and click checks. If there is no 'T', indexOf returns
                    // -1, substring throws, and the loop ends in the catch.
                    FromDate = FromDate.substring(0, FromDate.indexOf('T'));
                    mFromDate.add(FromDate);
                    String ToDate = persondetails.getPropertySafelyAsString("ToDate", "");
                    ToDate = ToDate.substring(0, ToDate.indexOf('T'));
                    mToDate.add(ToDate);
                    String TodayDate = persondetails.getPropertySafelyAsString("TodayDate", "");
                    TodayDate = TodayDate.substring(0, TodayDate.indexOf('T'));
                    mTodayDate.add(TodayDate);
                    String Description = persondetails.getPropertySafelyAsString("Description", "");
                    // The literal anyType{} is the text these values take for an empty element, so
                    // it is replaced with an empty description.
                    if (Description.contains("anyType{}"))
                        Description = "";
                    mDescription.add(Description);
                    String IsActive = persondetails.getPropertySafelyAsString("IsActive", "");
                    // Boolean.valueOf gives true only for "true", ignoring case; an empty or
                    // missing value gives false.
                    mActive.add(Boolean.valueOf(IsActive));
                    String SurveyTaken = persondetails.getPropertySafelyAsString("SurveyTaken", "");
                    mSurveyTaken.add(SurveyTaken);
                    String Questions = persondetails.getPropertySafelyAsString("Questions", "");
                    mQuestions.add(Questions);

                }
            } catch (Exception e) {
                // Errors are only printed. The task still returns, and onPostExecute runs with
                // whatever the lists hold.
                e.printStackTrace();

            }
            return b;
        }

        protected void onPostExecute(Bundle b) {
            dlg.dismiss();

            try {
                // A new adapter is built on every completion; it keeps no copy of the data and
                // reads the outer lists directly.
                lv.setAdapter(new MyScheduleViewadapter(Survey.this));
                // With zero records the empty list is still attached, and a dialog explains the
                // blank screen.
                if (propertycount == 0) {

                    AlertDialog.Builder error = new AlertDialog.Builder(Survey.this);
                    error.setMessage("No results found");
                    error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    error.show();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(Survey.this, "Error in retrieving ",
                        Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Builds one row per entry in mId. getItem and getItemId both return the position itself,
     * because all row data lives in the outer parallel lists.
     */
    public class MyScheduleViewadapter extends BaseAdapter {

        String separatorValue = "";
        ArrayList<Integer> mSeparator = new ArrayList<Integer>();
        /**
         * One holder field is shared by all calls, so each getView reassigns it before use.
         */
        ViewHolder holder;
        private LayoutInflater mInflater;

        public MyScheduleViewadapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return mId.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated and styled only when no recycled view is offered; a recycled view
            // gets its holder back from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.companylist, null);
                holder = new ViewHolder();
                holder.addedToSchedule = (ImageView) convertView.findViewById(R.id.viewedimage);
                holder.addedToSchedule.setVisibility(View.GONE);
                holder.text = (TextView) convertView.findViewById(R.id.viewedname);
                holder.text.setTextColor(Color.BLACK);
                holder.text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
                holder.number.setTextColor(Color.BLACK);
                holder.type = (TextView) convertView.findViewById(R.id.viewednext);
                holder.type.setTextColor(Color.BLACK);
                holder.type.setPadding(0, 5, 0, 0);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {

                holder.text.setText(mTitle.get(position));
                holder.number.setText(mDescription.get(position));
                // test1 has no space after "Open From :" while the builder text has one, so "Ends
                // On" in the builder starts one character later than in test1. For a date of
                // length d, test1 finds "Ends On :" at 13 + d, and the builder's "Ends On" covers
                // 14 + d up to 21 + d. The span from 0 to 9 italicises "Open From".
                String test1 = "Open From :" + changeDateToUSFormat(mFromDate.get(position)) + "  Ends On :" + changeDateToUSFormat(mToDate.get(position));
                int builderlength = test1.indexOf("Ends On :");
                android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder("Open From : " + changeDateToUSFormat(mFromDate.get(position)) + "  Ends On : " + changeDateToUSFormat(mToDate.get(position)));
                builder.setSpan(new StyleSpan(Typeface.ITALIC), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.ITALIC), builderlength + 1, builderlength + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.type.setText(builder);


                // The listener is set on every bind, replacing the one a recycled view carried, so
                // the captured position always matches the row shown.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date from = form.parse(mFromDate.get(position));
                            Date to = form.parse(mToDate.get(position));
                            Date present = form.parse(mTodayDate.get(position));
                            // Date.compareTo returns exactly -1, 0 or 1, so these equality tests
                            // split the cases: a start after today shows the opening date, a start
                            // and end both before today means closed, and start ≤ today ≤ end
                            // allows entry. A row whose start is today but whose end is earlier
                            // matches no branch, and the click does nothing.
                            if (from.compareTo(present) == 1) {
                                Toast.makeText(Survey.this, "Opens from :" + changeDateToUSFormat(mFromDate.get(position)), Toast.LENGTH_LONG).show();

                            } else if (from.compareTo(present) == -1 && to.compareTo(present) == -1) {
                                Toast.makeText(Survey.this, "Survey Closed", Toast.LENGTH_LONG).show();
                            } else if ((from.compareTo(present) == -1 || from.compareTo(present) == 0) && (to.compareTo(present) == 1 || to.compareTo(present) == 0)) {
                                // A taken value of 0 opens the survey. The id is handed to
                                // SurveyQuestions through its static surveyId field rather than
                                // through the Intent, so it must be set before startActivity.
                                int taken = Integer.parseInt(mSurveyTaken.get(position));
                                if (taken == 0) {
                                    SurveyQuestions.surveyId = Integer.parseInt(mId.get(position));
                                    startActivity(new Intent(Survey.this, SurveyQuestions.class));

                                } else {
                                    Toast.makeText(Survey.this, "Survey has been taken already.", Toast.LENGTH_LONG).show();
                                }
                            }


                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches the child views found once per inflated row, so rebinding skips findViewById.
         */
        class ViewHolder {
            TextView text;
            TextView number;
            TextView type;
            ImageView addedToSchedule;
            TextView separator;
            RelativeLayout rLayout;
        }
    }

}
