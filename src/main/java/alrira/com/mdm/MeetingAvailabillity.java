/*
 * Lets a user mark meeting slots as available or not available for the dates of a conference,
 * using three calls to a SOAP web service. onCreate starts MeetingsdateTask, which fetches the
 * dates and fills the spinner. Picking a date runs MeetingsAvailableTask, which refills the
 * per-slot lists and puts a fresh ProfileViewadapter on the ListView. The yes and no buttons in
 * each row swap bitmaps in those shared lists. The Update button reads the bitmaps back to build
 * comma-separated slot IDs, and UpdateAvailableTask sends them and shows the server's reply.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MeetingAvailabillity extends Activity {
	
	/**
	 * Settings for the call that saves the user's yes and no choices. All three groups use the
	 * same namespace and endpoint and differ only in method and action.
	 */
	private static final String SOAP_ACTION3 = "http://tempuri.org/UpdateMeetingAvailability";
	 private static final String METHOD_NAME3 = "UpdateMeetingAvailability";
	 private static final String NAMESPACE3 = "http://tempuri.org/";
	 private static final String URL3 = "https://www.eventhub.example/Services/MeetingService.asmx?wsdl";

	/**
	 * Settings for the call that lists the time slots of one date for the current person.
	 */
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetMeetingAvailability";
	 private static final String METHOD_NAME2 = "GetMeetingAvailability";
	 private static final String NAMESPACE2 = "http://tempuri.org/";
	 private static final String URL2 = "https://www.eventhub.example/Services/MeetingService.asmx?wsdl";
	 
	 /**
	  * Settings for the call that lists the meeting dates of the conference.
	  */
	 private static final String SOAP_ACTION = "http://tempuri.org/GetMeetingDates";
	 private static final String METHOD_NAME = "GetMeetingDates";
	 private static final String NAMESPACE = "http://tempuri.org/";
	 private static final String URL = "https://www.eventhub.example/Services/MeetingService.asmx?wsdl";
	
	 ListView lv;
	/*
	 * GetMeetingDates(conferenceid) - Response to display date list in spinner
	 * meetingdate
	 */
	ArrayList<String> mAvailabledates = new ArrayList<String>();
	/**
	 * Kept in parallel with mAvailabledates. The same index holds the raw server string, and that
	 * string, not the display text, is sent back as meetingDate.
	 */
	ArrayList<String> mAvailableunparsedates = new ArrayList<String>();
	/*
	 * GetMeetingAvailability(conferenceid,personid) - Response to display
	 * meeting timing for selected date
	 */
	ArrayList<String> mAvailabletimeIDs = new ArrayList<String>();
	/**
	 * These per-slot lists are indexed by row position and must all keep the same length.
	 * MeetingsAvailableTask adds exactly one entry to each of them per slot.
	 */
	ArrayList<String> mAvailabletimes = new ArrayList<String>();
	ArrayList<String> mAvailabletimestatus = new ArrayList<String>();
	ArrayList<String> mAvailableIDs = new ArrayList<String>();
	ArrayList<String> mNonAvailableIDs = new ArrayList<String>();
	ArrayList<String> mConfirmedName = new ArrayList<String>();
	ArrayList<String> mConfirmedStatus = new ArrayList<String>();
	ArrayList<String> mAvailableCounts = new ArrayList<String>();
	/**
	 * The yes and no bitmaps are both what a row shows and the record of the user's current
	 * choice. The Update handler reads them back by identity.
	 */
	ArrayList<Bitmap> mAvailabletimebackgroundsyes = new ArrayList<Bitmap>();
	ArrayList<Bitmap> mAvailabletimebackgroundsno = new ArrayList<Bitmap>();
	ProfileViewadapter adapter;
	Spinner dateslist;
	Button update;
	Bitmap nored, yesred, noblack, yesblack;
	/**
	 * Comma-joined slot IDs built by the Update handler and read by UpdateAvailableTask in the
	 * background.
	 */
	String availableids, nonavailids;
	/**
	 * Raw server value of the selected date, written before MeetingsAvailableTask starts and read
	 * in its doInBackground.
	 */
	String meetingdate = "";
	/**
	 * Display text of the last date loaded. It keeps a repeated selection of the same date from
	 * fetching again. It starts empty, so the first selection always loads.
	 */
	String previous = "";
	int ifnoclicked = 0;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.meetingavail);
		lv = (ListView) findViewById(R.id.list1);
		// A transparent one-pixel view is added as both header and footer, which gives the list a
		// small gap at its top and bottom.
		View header = new View(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			header.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
		else
			header.setBackgroundColor(getResources().getColor(R.color.transp));
		header.setMinimumHeight(1);
		lv.addHeaderView(header);
		lv.addFooterView(header);
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setPadding(10, 0, 10, 0);
		lv.setDivider(new ColorDrawable(this.getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		// Only these four bitmaps are ever put in the background lists. That lets the Update
		// handler use equals to tell which instance a row holds.
		yesred = BitmapFactory.decodeResource(getResources(), R.drawable.yesred);
		noblack = BitmapFactory.decodeResource(getResources(), R.drawable.noblack);
		yesblack = BitmapFactory.decodeResource(getResources(), R.drawable.yesblack);
		nored = BitmapFactory.decodeResource(getResources(), R.drawable.nored);
		dateslist = (Spinner) findViewById(R.id.datespinner);
		ImageView backButton = (ImageView)findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Meetings.class));
				
			}
		});
		ImageView homeButton = (ImageView)findViewById(R.id.homeButton);
		homeButton.setVisibility(View.INVISIBLE);
		// Loads the dates. When the spinner gets its adapter it selects the first item, which
		// fires onItemSelected and loads that date's slots.
		new MeetingsdateTask(getApplicationContext()).execute();
		dateslist.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String dateselected = parent.getItemAtPosition(position).toString();
				if (!previous.equals(dateselected)) {
					// Maps the display text back to its raw value through the shared index. If two
					// dates format alike, indexOf returns the first of them.
					int dateselectid=mAvailabledates.indexOf(dateselected);
					meetingdate = mAvailableunparsedates.get(dateselectid);
					previous = dateselected;
					new MeetingsAvailableTask(getApplicationContext()).execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		update = (Button) findViewById(R.id.add);
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Results are rebuilt from scratch on each press, so earlier presses leave nothing
				// behind.
				mAvailableIDs.clear();
				mNonAvailableIDs.clear();
				availableids = "";
				nonavailids = "";
				if (mAvailabledates.size() != 0) {
					ifnoclicked = 0;
					// Slots whose server status contains Confirmed belong to neither list, so
					// confirmed meetings are never sent back.
					for (int i = 0; i < mAvailabletimebackgroundsyes.size(); i++) {
						if (!mAvailabletimestatus.get(i).contains("Confirmed")) {
							// A red "yes" button marks the slot as available
							if (mAvailabletimebackgroundsyes.get(i).equals(yesred)) {
								mAvailableIDs.add(mAvailabletimeIDs.get(i));
							} else {
								mNonAvailableIDs.add(mAvailabletimeIDs.get(i));
							}
						}
					}
					// Joins the IDs with commas, for example 12, 15 and 20 become "12,15,20". An
					// empty list leaves the string empty.
					if (mAvailableIDs.size() > 0) {
						availableids = String.valueOf(mAvailableIDs.get(0));
						for (int i = 1; i < mAvailableIDs.size(); i++) {
							availableids = availableids.concat("," + String.valueOf(mAvailableIDs.get(i)));
						}
					}
					if (mNonAvailableIDs.size() > 0) {
						nonavailids = String.valueOf(mNonAvailableIDs.get(0));
						for (int i = 1; i < mNonAvailableIDs.size(); i++) {
							nonavailids = nonavailids.concat("," + String.valueOf(mNonAvailableIDs.get(i)));
						}
					}
					// The task reads availableids and nonavailids, so it has to start after both
					// strings are built.
					new UpdateAvailableTask(getApplicationContext()).execute();
				} else {
					AlertDialog.Builder error = new AlertDialog.Builder(MeetingAvailabillity.this);
					error.setMessage("No meeting slots are available");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
					error.show();
				}
			}
		});
	}

	/*
	 * Soap Request Created for get MeetingDate
	 */

	public class MeetingsdateTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String strRes;
		Bitmap userImage;
		/**
		 * Stays 0 if the call fails before the count is read. In that case onPostExecute shows the
		 * same no-results message as for an empty reply.
		 */
		int propertycount=0;

		public MeetingsdateTask(Context context) {

		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(MeetingAvailabillity.this);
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
				// The value at index 4 of the shared user values is sent as the conference id.
				// Integer.valueOf throws on a non-numeric value, and the catch below swallows
				// that.
				request.addProperty("conferenceId", Integer.valueOf(alrira.com.mdm.AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// soap Primitives
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn; // Assume it
				// returns
				// a
				// soap
				// object
				strRes = result.toString();
				SoapObject Response =
						(SoapObject) response.getProperty("GetMeetingDatesResult");  
				// Each child of the result is expected to be a primitive holding one date and time
				// in the pattern parsed below.
				propertycount=Response.getPropertyCount();
			for (int i = 0; i < Response.getPropertyCount(); i++) {
						
				SoapPrimitive userdates=(SoapPrimitive) Response.getProperty(i);
				 String userdate=userdates.toString();
					userdate.substring(0,10);
					SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					Date datess = null;
					try {
						// If parsing fails, datess stays null, and formatting a null Date throws.
						// The outer catch then ends the loop, keeping only the dates added so far.
						datess = form.parse(userdate);
					} catch (ParseException e) {
						
						e.printStackTrace();
					}
					
					// Output is the full month name, a two-digit day, a comma and the four-digit
					// year, followed by a trailing space.
					SimpleDateFormat postFormater = new SimpleDateFormat("MMMMM dd, yyyy ");
					String newDateStr=postFormater.format(datess);
					// Both date lists get one entry per loop pass, which keeps their indexes
					// aligned.
					mAvailabledates.add(newDateStr);
					mAvailableunparsedates.add(userdate);
			}
				return b;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// The adapter wraps mAvailabledates itself, and it is set on the UI thread after
				// doInBackground has finished filling it.
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(MeetingAvailabillity.this,
						R.layout.spinnerlayout, mAvailabledates);
				  spinnerArrayAdapter.setDropDownViewResource(
							android.R.layout.simple_spinner_dropdown_item);
					dateslist.setAdapter(spinnerArrayAdapter);
					if(propertycount==0)
					{
						AlertDialog.Builder error = new AlertDialog.Builder(MeetingAvailabillity.this);
						error.setMessage("No results found");
						error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
						error.show();
					}
			} catch (Exception e) {
				Toast.makeText(MeetingAvailabillity.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/*
	 * Soap Request Created for Update Available
	 */
	public class UpdateAvailableTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String strRes;
		Bitmap userImage;

		public UpdateAvailableTask(Context context) {

		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(MeetingAvailabillity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				// Empty strings are sent when no slot falls into a group.
				request.addProperty("availableSlotIds", availableids);
				request.addProperty("notavailableSlotIds", nonavailids);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				// soap Primitives
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn; // Assume it
																	// returns
																	// a soap
																	// object
				strRes = result.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(MeetingAvailabillity.this);
				builder.setMessage(strRes.toString());
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				builder.show();

			} catch (Exception e) {
				Toast.makeText(MeetingAvailabillity.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/*
	 * Soap Request Created for Get Available
	 */
	public class MeetingsAvailableTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String strRes;
		Bitmap userImage;

		public MeetingsAvailableTask(Context context) {

		}

		@Override
		protected void onPreExecute() {

			// Detaches the adapter before the background thread clears the shared lists, so the
			// ListView does not read them while they change.
			lv.setAdapter(null);
			dlg = new ProgressDialog(MeetingAvailabillity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				// Index 4 of the shared user values goes out as the conference id and index 0 as
				// the person id.
				request.addProperty("fkConferenceId", Integer.valueOf(alrira.com.mdm.AlriraMain.userValues.get(4)));
				request.addProperty("fkPersonId", Integer.valueOf(alrira.com.mdm.AlriraMain.userValues.get(0)));
				request.addProperty("meetingDate", meetingdate);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				// soap Primitives
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn; // Assume it
																	// returns
																	// a soap
																	// object
				strRes = result.toString();
				// Clearing every per-slot list before refilling keeps them all the same length for
				// the new date.
				mAvailabletimeIDs.clear();
				mAvailabletimes.clear();
				mAvailabletimestatus.clear();
				mAvailabletimebackgroundsno.clear();
				mAvailabletimebackgroundsyes.clear();
				mAvailableCounts.clear();
				mConfirmedName.clear();
				mConfirmedStatus.clear();
				SoapObject GetMeetingAvailabilityResult =
				(SoapObject) response.getProperty("GetMeetingAvailabilityResult");
				for (int i = 0; i < GetMeetingAvailabilityResult.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) GetMeetingAvailabilityResult.getProperty(i);
					// Missing properties come back as empty strings rather than throwing.
					String availability = persondetails.getPropertySafelyAsString("PKAvailabilty", "");
					String time = persondetails.getPropertySafelyAsString("SlotTime", "");
					String status = persondetails.getPropertySafelyAsString("Status", "");
					String personame = persondetails.getPropertySafelyAsString("PersonName", "");
					// A person name whose text contains anyType is treated as blank.
					if(personame.contains("anyType"))
					{
						personame="";
					}
					mAvailabletimeIDs.add(availability);
					mAvailabletimes.add(time);
					mAvailabletimestatus.add(status);
					// Available starts with yes highlighted and NotAvailable with no highlighted.
					// Any other status is shown as a confirmed meeting with the person's name and
					// no button bitmaps.
					if (status.equals("Available"))
					{
						mAvailabletimebackgroundsyes.add(yesred);
						mAvailabletimebackgroundsno.add(noblack);
						mConfirmedName.add("");
						mConfirmedStatus.add("");
						mAvailableCounts.add("1");
					}
					else if (status.equals("NotAvailable"))
					{
						mAvailabletimebackgroundsyes.add(yesblack);
						mAvailabletimebackgroundsno.add(nored);
						mConfirmedName.add("");
						mConfirmedStatus.add("");
						mAvailableCounts.add("1");
					}
					else
					{
						mAvailabletimebackgroundsyes.add(null);
						mAvailabletimebackgroundsno.add(null);
						mConfirmedName.add(personame);
						mConfirmedStatus.add("Confirmed Meeting");
						mAvailableCounts.add("0");
					}
				}
				return b;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// A new adapter is made for each load. The row click handlers call
				// notifyDataSetChanged through this shared field.
				adapter = new ProfileViewadapter(getApplicationContext());
				lv.setAdapter(adapter);
			} catch (Exception e) {
				Toast.makeText(MeetingAvailabillity.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}

		}
	}

	public class ProfileViewadapter extends BaseAdapter {

		private LayoutInflater mInflater;
		ViewHolder holder;

		public ProfileViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			// The row count follows mAvailabletimes. The other per-slot lists are read at the same
			// positions, so they must be at least as long.
			return mAvailabletimes.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// A new row gets its views looked up once and cached in a ViewHolder tag. Recycled
				// rows reuse the cached views through getTag.
				convertView = mInflater.inflate(R.layout.availmeetingnew, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.selecttime);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.confirmed = (TextView) convertView.findViewById(R.id.confirmed);
				holder.yes = (Button) convertView.findViewById(R.id.company);
				holder.no = (Button) convertView.findViewById(R.id.personal);
				holder.name.setTextColor(getResources().getColor(R.color.slate));
				holder.confirmed.setTextColor(getResources().getColor(R.color.green));
				// The name view is hidden on each new row, so confirmed names are set but not
				// displayed.
				holder.name.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Everything in a row is re-set on each bind, since a recycled view still carries the
			// previous position's content.
			holder.text.setText(mAvailabletimes.get(position));
			BitmapDrawable yes = new BitmapDrawable(mAvailabletimebackgroundsyes.get(position));
			BitmapDrawable no = new BitmapDrawable(mAvailabletimebackgroundsno.get(position));
			holder.yes.setBackgroundDrawable(yes);
			holder.no.setBackgroundDrawable(no);
			holder.name.setText(mConfirmedName.get(position));
			holder.confirmed.setText(mConfirmedStatus.get(position));
			// Listeners are replaced on each bind. The final position is captured, so a click
			// always acts on the row currently shown.
			holder.yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirmed slots ignore the toggle. Otherwise the row is set to
					// yes-highlighted. The change stays local until Update is pressed.
					if (!mAvailabletimestatus.get(position).contains("Confirmed")) {
						mAvailabletimebackgroundsyes.set(position, yesred);
						mAvailabletimebackgroundsno.set(position, noblack);
						adapter.notifyDataSetChanged();
					}

				}
			});

			holder.no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Mirror of the yes handler. It highlights no and dims yes, which the Update
					// handler then counts as not available.
					if (!mAvailabletimestatus.get(position).contains("Confirmed")) {
						mAvailabletimebackgroundsyes.set(position, yesblack);
						mAvailabletimebackgroundsno.set(position, nored);
						adapter.notifyDataSetChanged();
					}

				}
			});

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView text, name, confirmed, number;
			Button yes, no;

		}
	}

	/**
	 * Opens the Meetings screen instead of calling the default back behavior, so this activity is
	 * not finished here.
	 */
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), Meetings.class));
	}
}
