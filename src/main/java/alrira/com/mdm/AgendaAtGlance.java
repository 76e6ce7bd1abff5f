/*
 * Shows a conference agenda as a scrolling list grouped by date, and lets the user ask the server
 * to email that agenda. onCreate sets up the full-screen screen, the email and back buttons and
 * the list styling, then starts AgendaTask. AgendaTask calls a SOAP web service on a background
 * thread and refills six static parallel lists, with one entry per agenda item at the same index
 * in each list. Its onPostExecute then builds a Viewadapter, which scans the dates once to mark
 * where each new date begins, and getView renders every row from those lists.
 * SendAgendaAsEmailTask makes a separate SOAP call and shows either the server's reply text or an
 * error toast.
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AgendaAtGlance extends Activity {
	ListView lv;
	/**
	 * The six static lists are index-aligned: position i in each holds one field of the same
	 * agenda item. Being static, they outlive this activity instance and keep their contents until
	 * the next successful fetch clears them.
	 */
	static ArrayList<String> mtitle = new ArrayList<String>();
	static ArrayList<String> mtime = new ArrayList<String>();
	static ArrayList<String> mLocation = new ArrayList<String>();
	static ArrayList<String> mDate = new ArrayList<String>();
	static ArrayList<String> mTrackName = new ArrayList<String>();
	static ArrayList<String> mSpeakers = new ArrayList<String>();
	static int kvalue = 0;
	Button Agenda, Meetings, Prospects, Profile, Message;
	ImageView backButton;
	/**
	 * Namespace, URL, method and action for the agenda fetch. The set ending in 3 below is used by
	 * SendAgendaAsEmailTask and points at the same service URL.
	 */
	static final String NAMESPACE2 = "http://tempuri.org/";
	static final String URL2 = "https://www.agenda-service.example/Services/AgendaService.asmx?wsdl";
	static final String METHOD_NAME2 = "GetAllAgendaByConferenceId";
	static final String SOAP_ACTION2 = "http://tempuri.org/GetAllAgendaByConferenceId";
	static String videos = "";
	Viewadapter viewadapter;
	ImageView SendEmail;
	static final String NAMESPACE3 = "http://tempuri.org/";
	static final String URL3 = "https://www.agenda-service.example/Services/AgendaService.asmx?wsdl";
	static final String METHOD_NAME3 = "SendAgendaAsEmail";
	static final String SOAP_ACTION3 = "http://tempuri.org/SendAgendaAsEmail";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The screen hides the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.surveyhome);
		// The header and button setup is wrapped so that a failure there is only printed, and the
		// list setup and fetch below still run.
		try {
			// The instance is not kept; it is constructed only for whatever its constructor does
			// with this screen's label.
			new TrackDetails(this, "Agenda At Glance");
			TextView tv = (TextView) findViewById(R.id.jujamaimage);
			tv.setText("Agenda at a Glance");
			SendEmail = (ImageView) findViewById(R.id.sendEmail);
			SendEmail.setVisibility(View.VISIBLE);
			SendEmail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final AlertDialog.Builder dialog = new AlertDialog.Builder(
							AgendaAtGlance.this);
					dialog.setMessage("Do you want to send Agenda as Email?");
					dialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The email task runs only after the user confirms; Cancel
									// just closes the dialog.
									new SendAgendaAsEmailTask(AgendaAtGlance.this)
											.execute();
									dialog.dismiss();
								}
							});

					dialog.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					dialog.show();

				}
			});
			backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Neither this handler nor onBackPressed calls finish, so this activity stays
					// on the back stack beneath the screen it opens.
					startActivity(new Intent(getApplicationContext(),
							AgendaOptions.class));

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		lv = (ListView) findViewById(android.R.id.list);
		lv.setSmoothScrollbarEnabled(true);
		lv.requestLayout();
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		// A transparent divider three pixels high acts as a gap between rows over the gray list
		// background.
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(3);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		lv.setDrawSelectorOnTop(true);
		lv.setSelector(android.R.color.transparent);
		// The task stores the application context but builds its dialogs from AgendaAtGlance.this,
		// because a dialog needs an activity window.
		new AgendaTask(getApplicationContext()).execute();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fetches every agenda item for the current conference and fills the static lists, then
	 * attaches a fresh adapter on the UI thread.
	 */
	public class AgendaTask extends AsyncTask<Void, Void, Bundle> {
		String strRes;

		public AgendaTask(Context context) {
			ctx = context;
		}

		ProgressDialog dlg;
		private Context ctx;
		/**
		 * This count of rows in the response stays 0 if the call throws before reaching it, so a
		 * failed fetch and an empty agenda both lead to "No results found".
		 */
		int propertycount = 0;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			dlg = new ProgressDialog(AgendaAtGlance.this);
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
				// The conference id is read from index 4 of AlriraMain.userValues. A non-numeric
				// value throws here, and the catch below swallows it.
				request.addProperty("conferenceId", Integer
						.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 format the request the way ASP.NET web services
				// expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// The lists are cleared only after the call has returned. A failed call therefore
				// leaves the previous results in place, and the new adapter shows them.
				mtitle.clear();
				mtime.clear();
				mLocation.clear();
				mDate.clear();
				mTrackName.clear();
				mSpeakers.clear();
				// The rows sit under the result, then its second child (index 1), then NewDataSet.
				// Each child of NewDataSet is one agenda item.
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllAgendaByConferenceIdResult");
				SoapObject object1 = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) object1
						.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj2
							.getProperty(i);
					// When a property is absent, getPropertySafelyAsString returns the given
					// default "".
					String ttl = persondetails.getPropertySafelyAsString(
							"Title", "");
					String startTime = persondetails.getPropertySafelyAsString(
							"StartTime", "");
					String endTime = persondetails.getPropertySafelyAsString(
							"Endtime", "");
					String location = persondetails.getPropertySafelyAsString(
							"Location", "");
					String date = persondetails.getPropertySafelyAsString(
							"Date", "");
					String trackName = persondetails.getPropertySafelyAsString(
							"TrackName", "");
					String speakers = persondetails.getPropertySafelyAsString(
							"Speakers", "");

					// empty values come back as "anyType{}" and are shown as blank
					if (!(ttl.contains("anyType"))) {
						mtitle.add(ttl.toString());
					} else {

						mtitle.add("");

					}
					if (endTime.contains("anyType")) {
						endTime = "";
					}
					if (trackName.contains("anyType")) {
						trackName = "";
					}
					mTrackName.add(trackName);
					if (speakers.contains("anyType")) {
						speakers = "";
					}
					mSpeakers.add(speakers);
					// The time is stored as start, then " - ", then end, and getView splits it on
					// "-". For example, 9:00 and 10:30 become "9:00 - 10:30". An empty end gives
					// "9:00 - ", whose second piece trims to empty.
					mtime.add(startTime + " - " + endTime);
					if (!(location.contains("anyType"))) {
						mLocation.add(location);
					} else {

						mLocation.add("");

					}
					// The date is stored unfiltered. Both the separator logic and the header text
					// read it.
					mDate.add(date);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {

				viewadapter = new Viewadapter(AgendaAtGlance.this);
				lv.setAdapter(viewadapter);

				// The dialog is shown in addition to the empty list that the adapter has already
				// attached.
				if (propertycount == 0) {

					AlertDialog.Builder error = new AlertDialog.Builder(
							AgendaAtGlance.this);
					error.setMessage("No results found");
					error.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					error.show();

				}

			} catch (Exception e) {

				Toast.makeText(AgendaAtGlance.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();

			}

		}
	}

	/**
	 * Asks the service to email the agenda for the conference id at userValues index 4 to the
	 * address at index 7, then reports the outcome.
	 */
	public class SendAgendaAsEmailTask extends AsyncTask<Void, Void, Bundle> {
		Context context;

		public SendAgendaAsEmailTask(Context context) {
			this.context = context;
		}

		ProgressDialog dlg;
		String strRes;
		/**
		 * Set to 1 when anything in doInBackground throws. onPostExecute uses it to choose between
		 * the reply dialog and the error toast.
		 */
		int exception1 = 0;

		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaAtGlance.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle bundle = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				request.addProperty("conferenceId", Integer
						.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("email", AlriraMain.userValues.get(7)
						.trim());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				Object result = envelope.getResponse();
				// This reply string is shown to the user verbatim as the dialog message.
				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
				exception1 = 1;
			}

			return bundle;

		}

		@Override
		protected void onPostExecute(Bundle result) {
			dlg.dismiss();
			if (exception1 == 0) {
				AlertDialog.Builder error = new AlertDialog.Builder(
						AgendaAtGlance.this);
				error.setMessage(strRes);
				error.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				error.show();
			} else {
				Toast.makeText(AgendaAtGlance.this,
						"Error while sending...", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * Renders one row per agenda item from the static lists. It shows a date header above the
	 * first item of each date and hides the location, track and speaker lines when they are blank.
	 */
	public class Viewadapter extends BaseAdapter {
		ViewHolder holder;
		private LayoutInflater mInflater;
		String separatorValue = "";

		public Viewadapter(Context context) {

			mInflater = LayoutInflater.from(context);
			// mark the first row of each date so a date header is shown there
			for (int i = 0; i < mDate.size(); i++) {
				String data1 = mDate.get(i).toString();

				// Consecutive equal dates get 0 and each change gets 1. For example, dates [A, A,
				// B, A] give [1, 0, 1, 1]; this works only because the service returns items
				// ordered by date.
				if (separatorValue.equals(data1)) {
					separatorValue = data1;
					mSeparator.add(new Integer(0));

				} else {
					separatorValue = data1;
					mSeparator.add(new Integer(1));

				}

			}
		}

		@Override
		public int getCount() {
			// mtitle sets the count, so all six lists must have the same length. AgendaTask keeps
			// this true by adding to every list once per item.
			return mtitle.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Filled once in the constructor, with one flag per mDate entry. The adapter must be
		 * rebuilt whenever the lists change, and onPostExecute does exactly that.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view = convertView;

			// A recycled row already carries its ViewHolder as a tag, which avoids repeating the
			// findViewById lookups.
			if (view == null) {
				view = mInflater.inflate(R.layout.agendaglancenew, null);

				holder = new ViewHolder();
				holder.text = (TextView) view.findViewById(R.id.agendaname);
				holder.text.setTextColor(Color.BLACK);
				holder.location = (TextView) view.findViewById(R.id.location);
				holder.locationName = (TextView) view
						.findViewById(R.id.locationName);

				holder.track = (TextView) view.findViewById(R.id.track);
				holder.trackName = (TextView) view.findViewById(R.id.trackName);
				holder.speaker = (TextView) view.findViewById(R.id.speaker);
				holder.speakerName = (TextView) view
						.findViewById(R.id.speakersName);
				holder.separator = (TextView) view.findViewById(R.id.separator);
				holder.starttime = (TextView) view.findViewById(R.id.starttime);
				holder.starttime.setTextColor(Color.BLACK);
				holder.text.setTypeface(null, Typeface.BOLD);
				holder.location.setTypeface(null, Typeface.BOLD);
				holder.track.setTypeface(null, Typeface.BOLD);
				holder.speaker.setTypeface(null, Typeface.BOLD);
				holder.locationcolon = (TextView) view
						.findViewById(R.id.locationcolon);
				holder.trackcolon = (TextView) view
						.findViewById(R.id.trackcolon);
				holder.speakercolon = (TextView) view
						.findViewById(R.id.speakercolon);
				view.setTag(holder);
			}

			else {
				holder = (ViewHolder) view.getTag();
			}

			try {

				holder.text.setText(mtitle.get(position));
				// For "9:00 - 10:30", split("-") yields "9:00 " and " 10:30", which trim to "9:00"
				// and "10:30".
				String sttime = mtime.get(position).toString()
						.split("-")[0].trim();
				String endtime = mtime.get(position).toString()
						.split("-")[1];

				endtime = endtime.trim();
				// pad single-digit hours with a leading zero
				if (sttime.contains(":")) {
					// A one-digit hour is padded: "9:30" becomes "09:30". Only the part before the
					// second colon is kept, so "9:30:00" also becomes "09:30".
					String sthrs = sttime.split(":")[0];
					if (sthrs.trim().length() == 1) {
						sthrs = "0" + sthrs;
						sttime = sthrs + ":" + sttime.split(":")[1];
					}
				}
				if (endtime.contains(":")) {
					String endhrs = endtime.split(":")[0];
					if (endhrs.trim().length() == 1) {
						endhrs = "0" + endhrs;
						endtime = endhrs + ":" + endtime.split(":")[1];
					}
				}
				// With an end time, the cell shows start, dash and end on three lines. Without
				// one, it shows the start time alone.
				if (!(endtime.trim()).equals("")) {
					holder.starttime.setText(sttime + "\n" + " - " + "\n"
							+ endtime);
				} else {
					holder.starttime.setText(sttime);
				}
				// GONE, unlike INVISIBLE, takes the label, colon and value out of the layout, so a
				// row with no location collapses that line.
				if (mLocation.get(position).trim().length() > 0) {
					holder.location.setVisibility(View.VISIBLE);
					holder.locationName.setVisibility(View.VISIBLE);
					holder.locationName.setText(mLocation.get(position));
					holder.locationcolon.setVisibility(View.VISIBLE);
				} else {
					holder.location.setVisibility(View.GONE);
					holder.locationName.setVisibility(View.GONE);
					holder.locationcolon.setVisibility(View.GONE);
				}
				if (mTrackName.get(position).trim().length() > 0) {
					holder.track.setVisibility(View.VISIBLE);
					holder.trackName.setVisibility(View.VISIBLE);
					holder.trackName.setText(mTrackName.get(position));
					holder.trackcolon.setVisibility(View.VISIBLE);
				} else {
					holder.track.setVisibility(View.GONE);
					holder.trackName.setVisibility(View.GONE);
					holder.trackcolon.setVisibility(View.GONE);
				}
				if (mSpeakers.get(position).trim().length() > 0) {
					holder.speaker.setVisibility(View.VISIBLE);
					holder.speakerName.setVisibility(View.VISIBLE);
					holder.speakerName.setText(String.valueOf(mSpeakers
							.get(position)));
					holder.speakercolon.setVisibility(View.VISIBLE);
				} else {
					holder.speaker.setVisibility(View.GONE);
					holder.speakerName.setVisibility(View.GONE);

					holder.speakercolon.setVisibility(View.GONE);
				}

				String data1 = mDate.get(position).toString();

				// Rows flagged 0 hide the header. This must be reset on every call, because a
				// recycled view may still show a header from a row it displayed before.
				if ((Integer.parseInt(mSeparator.get(position)
						.toString())) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {
					String newDateStr = data1;
					// The server date is parsed as yyyy-MM-dd'T'HH:mm:ss and reformatted as a
					// month abbreviation, a two-digit day and a four-digit year. If parsing fails,
					// the raw string is shown unchanged.
					SimpleDateFormat form = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss");
					Date date;
					try {
						date = form.parse(data1);
						SimpleDateFormat postFormater = new SimpleDateFormat(
								"MMM dd, yyyy");
						newDateStr = postFormater.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					holder.separator.setText(newDateStr);
					holder.separator.setVisibility(View.VISIBLE);
				}
			}

			catch (Exception e) {
				// Any failure while binding, such as a missing second piece after the split, is
				// printed, and the partly filled view is still returned.
				e.printStackTrace();
			}

			return view;
		}

		/**
		 * Holds the row's looked-up views so that recycled rows can be rebound without repeating
		 * the searches.
		 */
		class ViewHolder {
			TextView text;
			TextView location;
			TextView locationName;
			TextView separator;
			TextView starttime;
			ImageView icon;
			TextView track, locationcolon, trackcolon;
			TextView trackName;
			TextView speaker, speakerName, speakercolon;
			RelativeLayout rLayout;
		}

	}

	@Override
	public void onBackPressed() {
		// Back always opens HomeScreen instead of returning to the previous screen, and super is
		// not called, so this activity is not finished.
		startActivity(new Intent(getApplicationContext(), HomeScreen.class));
	}
}
