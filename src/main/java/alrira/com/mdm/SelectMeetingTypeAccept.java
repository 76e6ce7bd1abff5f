/*
 * Asks the group meeting service which meeting types are available for the signed-in company at a
 * chosen date and slot time, then hands one type id back to the calling activity. The caller sets
 * the static selectedDate and selectedTime before launching this screen. MeetingsTypeTask fills
 * the two parallel lists in the background. If exactly one type comes back, it returns that id at
 * once without showing any layout. Otherwise showLayout builds a short list whose row click
 * returns the tapped type's id under "SelectedId".
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SelectMeetingTypeAccept extends Activity {

	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetMeetingType_v2";
	private static final String METHOD_NAME3 = "GetMeetingType_v2";
	private static final String URL3 = "https://www.eventservice.example/Services/GroupMeetingService.asmx?wsdl";

	ListView lv;
	Context context;
	/**
	 * The two lists are parallel: index i of meetingType is the label shown in the list, and index
	 * i of meetingTypeId is the id returned for it.
	 */
	ArrayList<String> meetingType = new ArrayList<String>();;
	ArrayList<String> meetingTypeId = new ArrayList<String>();;
		
	/**
	 * These are static so the launching code can assign them before starting the activity;
	 * doInBackground sends them as the date and slotTime parameters.
	 */
	static String selectedDate;
	static String selectedTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// No content view is set here. The screen appears only when showLayout runs after the
		// task, and never if a single type is found.
		new MeetingsTypeTask(getApplicationContext()).execute();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	
	public void showLayout(){
		setContentView(R.layout.selectmeeting);
		// The window fills the parent's width but is fixed at 395 pixels tall.
		this.getWindow().setLayout(LayoutParams.FILL_PARENT, 395);
		lv = (ListView) findViewById(R.id.list1);

		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setTextFilterEnabled(true);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(3);
		lv.setDrawSelectorOnTop(true);
		lv.setTextFilterEnabled(true);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {

				// The intent that started this activity is reused as the result, with the tapped
				// row's id added under "SelectedId".
				Intent in = getIntent();
				in.putExtra("SelectedId", meetingTypeId.get(position));
				setResult(Activity.RESULT_OK, in);
				finish();
			}
		});
		
		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ProfileViewadapter p = new ProfileViewadapter(getApplicationContext());
		lv.setAdapter(p);
		
	}

	
	public class MeetingsTypeTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;

		ProgressDialog dlg;
		String strRes;
		Bitmap userImage;
		int count = 0;
		int resercount = 0;

		public MeetingsTypeTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SelectMeetingTypeAccept.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {
				SoapObject Req5 = new SoapObject(NAMESPACE3, METHOD_NAME3);
				// userValues index 4 supplies the conference id and index 8 the company id;
				// non-numeric values throw and mark the call as failed.
				Req5.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				Req5.addProperty("companyId", Integer.valueOf(AlriraMain.userValues.get(8)));
				Req5.addProperty("date", selectedDate);
				Req5.addProperty("slotTime", selectedTime);
				Req5.addProperty("type", "Response");

				SoapSerializationEnvelope env5 = new SoapSerializationEnvelope(
						110);
				env5.dotNet = true;
				env5.setOutputSoapObject(Req5);

				HttpTransportSE androidHttp1 = new HttpTransportSE(URL3);
				androidHttp1.call(SOAP_ACTION3, env5);
				Object response = env5.getResponse();
				SoapObject result = (SoapObject) env5.bodyIn;

				// The lists are replaced only after the call returns. If the call throws earlier,
				// the previous lists remain. If parsing fails partway, the entries parsed so far
				// stay.
				meetingType = new ArrayList<String>();;
				meetingTypeId = new ArrayList<String>();;
				
				strRes = response.toString();
				SoapObject responseObject = (SoapObject) result
						.getProperty("GetMeetingType_v2Result");
				for (int i = 0; i < responseObject.getPropertyCount(); i++) {
					SoapPrimitive usertypes = (SoapPrimitive) responseObject
							.getProperty(i);
					// Each entry has the form "name^id". For example, "Lunch^7" yields the label
					// "Lunch" and the id "7". An entry without '^' throws
					// ArrayIndexOutOfBoundsException, which the catch turns into the failed flag.
					String[] data = usertypes.toString().split("\\^");
					meetingTypeId.add(data[1]);
					meetingType.add(data[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				b.putBoolean("failed", true);
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle bImg) {
			dlg.dismiss();

			// Even on failure the picker is shown, possibly with an empty or partial list, so the
			// user can close it.
			if (bImg.getBoolean("failed")) {
				Toast.makeText(SelectMeetingTypeAccept.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
				showLayout();
				return;
			}

			try {

				// With exactly one type, the picker is skipped and that id is returned directly.
				// With zero or several, the list is shown; with zero, only the home button or back
				// key closes it.
				if(meetingType.size() == 1){
					Intent in = getIntent();
					in.putExtra("SelectedId", meetingTypeId.get(0).toString());
					setResult(Activity.RESULT_OK, in);
					finish();
				}else{
					showLayout();
				}

			} catch (Exception e) {
				Toast.makeText(SelectMeetingTypeAccept.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();

			}

		}
	}

	public class ProfileViewadapter extends BaseAdapter {
		Integer[] colors = { R.color.white, R.color.orangescreen };
		private LayoutInflater mInflater;

		public ProfileViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count comes from meetingType. Row clicks index meetingTypeId with the same
			// position, so the two lists must stay the same length.
			return meetingType.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.listname);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);

				// Rows here show only the label, so the icon view is hidden.
				holder.icon.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(meetingType.get(position));

			return convertView;
		}

		class ViewHolder {
			TextView text, number;
			RelativeLayout rLayout;
			ImageView icon;
		}
	}
}
