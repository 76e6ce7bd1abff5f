/*
 * Lets the user move an existing meeting to a new date and time slot. On start a background SOAP
 * call fills the date spinner with the conference's dates. Choosing a date runs a second call for
 * the slots free to both people, and getSlots and getAllSlots reshape those into slots as long as
 * the meeting being moved before they fill the time spinner. Confirm either sends UpdateMeeting
 * straight away, when comingfrom is "details", or hands the choice to SelectMeetingtype through
 * its static fields. The two lists are written on background threads and read on the UI thread
 * after each task ends, while the static fields keep the meeting's context when the activity
 * restarts itself after a refused update.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Reschedulemeeting extends Activity {

	/**
	 * Action and endpoint for the call that lists the conference's meeting dates; METHOD_NAME3
	 * below reuses this NAMESPACE and URL.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetMeetingDates";
	private static final String METHOD_NAME = "GetMeetingDates";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.meetings.example/Services/MeetingService.asmx?wsdl";

	/**
	 * Same service, used by MeetingsTimeTask to fetch the slots free for both people on one date.
	 */
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetMutuallyAvailableSlots";
	private static final String METHOD_NAME2 = "GetMutuallyAvailableSlots";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.meetings.example/Services/MeetingService.asmx?wsdl";

	/**
	 * Update call sent by UpdateMeetingTask; it has no URL or namespace of its own.
	 */
	private static final String SOAP_ACTION3 = "http://tempuri.org/UpdateMeeting";
	private static final String METHOD_NAME3 = "UpdateMeeting";

	Button confirm, cancel;
	/**
	 * Current item of the date spinner, a MM-dd-yyyy string; it stays null until the spinner first
	 * reports a selection.
	 */
	Object selected_date;
	/**
	 * Chosen slot text, set only by the time spinner listener; slots built by getAllSlots have the
	 * form "9:00AM - 9:30AM".
	 */
	Object selected_time;
	Object selected_meetingType;
	/**
	 * Last date that triggered a slot load; no formatted date equals its starting value, so the
	 * first real selection always loads times.
	 */
	Object previousdate = "";
	Object previoustime = "";
	/**
	 * Static, like the other meeting fields below, so a value set before launch survives when this
	 * activity starts a fresh copy of itself; it is parsed with Integer.valueOf as the other
	 * person's id.
	 */
	static String InviteId;
	Spinner date, time;
	static String Invitename;
	/**
	 * Dates in MM-dd-yyyy form, filled by MeetingsAvailableTask and bound to the date spinner;
	 * getSlots later points this field at the time list.
	 */
	ArrayList<String> mAvailabledates = new ArrayList<String>();
	/**
	 * Slots for the chosen date as the server sends them, later replaced by the reshaped list that
	 * getSlots returns.
	 */
	ArrayList<String> mAvailabletimes = new ArrayList<String>();
	/**
	 * Date of the meeting being moved, copied from Meetingdetails.date in onCreate; its first ten
	 * characters are read as yyyy-MM-dd.
	 */
	String currentdate = "";
	/**
	 * Current slot of the meeting, a range like "10:00AM - 10:30AM"; its length sets the length of
	 * every generated slot.
	 */
	String currenttime = "";
	/**
	 * Sent as pkMeetingId and passed to SelectMeetingtype; the update needs it to parse as an
	 * integer.
	 */
	static String meetingId;
	/**
	 * When equal to "details", confirm updates the meeting here instead of opening
	 * SelectMeetingtype.
	 */
	static String comingfrom = "";
	static String status = "";
	/**
	 * boothid must parse as an integer for the update; meetingtype is sent as is and becomes
	 * "MeetingPoint" when the user picks that option.
	 */
	static String comment = "", boothid = "", meetingtype = "";
	/**
	 * meetingTime is copied into currenttime in onCreate; meetingDate is read as yyyy-MM-dd by
	 * getSlots.
	 */
	static String meetingTime = "";
	static String meetingDate = "";

	ImageView homeButton;

	@Override
	// sets up the layout, the listeners and loads the meeting dates
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.reschedule);

		// Example: a 1080 x 1920 display takes the first branch and gets a window 1120 pixels
		// tall, while a 720 x 1280 display takes the second and gets 940.
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		// The window height is cut by more on larger screens; the width stays full.
		if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
				&& getWindowManager().getDefaultDisplay().getHeight() >= 1800)
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - 800);
		else if (getWindowManager().getDefaultDisplay().getWidth() >= 600
				&& getWindowManager().getDefaultDisplay().getHeight() >= 800) {
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - 340);
		} else
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - 40);

		date = (Spinner) findViewById(R.id.datespinner);
		time = (Spinner) findViewById(R.id.timespinner);

		// -- Home Button Click Listener-- //

		homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		((View) homeButton.getParent()).post(new Runnable() {
			// Post in the parent's message queue to make sure the parent
			// lays out its children before we call getHitRect()
			public void run() {
				// A 40 x 40 button thus gets a 60 x 60 touch area, measured in the parent's
				// pixels.
				Rect delegatearea = new Rect();
				// The child view that should receive touches
				homeButton.getHitRect(delegatearea);

				// Increase the children hit area
				delegatearea.left -= 10;
				delegatearea.top -= 10;
				delegatearea.right += 10;
				delegatearea.bottom += 10;

				// Instant towards which the touches are delegated
				TouchDelegate expandarea = new TouchDelegate(delegatearea,
						homeButton);

				// Sanity check that the parent is a View
				if (View.class.isInstance(homeButton.getParent())) {
					// Set the delegate
					((View) homeButton.getParent())
							.setTouchDelegate(expandarea);
				}
			}
		});

		// Starts the date load; the time spinner stays empty until a date is selected and
		// MeetingsTimeTask completes.
		new MeetingsAvailableTask(getApplicationContext()).execute();

		confirm = (Button) findViewById(R.id.add);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opened from the details screen: send the update now with the selected date and
				// time.
				if (comingfrom.equals("details")) {
					new UpdateMeetingTask(getApplicationContext()).execute();

				} else {

					// Both values come only from the spinner listeners, so each stays null until
					// its spinner has reported an item.
					if (selected_date == null || selected_time == null) {
						Toast.makeText(Reschedulemeeting.this,
								"Select meeting date and time first",
								Toast.LENGTH_SHORT).show();
						return;
					}

					try {
						// Keeps only the first 10 characters, the MM-dd-yyyy part, of a longer
						// value; a value of exactly 11 characters is left as it is.
						if (selected_date.toString().length() > 11)
							selected_date = selected_date.toString().substring(
									0, 10);
						// A value that does not match MM-dd-yyyy only prints a stack trace, and
						// the flow goes on with the string unchanged.
						DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
						Date date = form.parse(selected_date.toString());
						SimpleDateFormat sdfDestination = new SimpleDateFormat(
								"yyyy-MM-dd");
						sdfDestination.format(date);

					} catch (ParseException e) {
						e.printStackTrace();
					}

					// Hands the choice over through static fields of SelectMeetingtype, all set
					// before that activity is started; status is fixed to Confirmed.
					SelectMeetingtype.meetingId = meetingId;
					SelectMeetingtype.comment = comment;
					SelectMeetingtype.slot = selected_time.toString();
					SelectMeetingtype.date = selected_date.toString();
					SelectMeetingtype.status = "Confirmed";
					SelectMeetingtype.statusitis = "reschedule";
					SelectMeetingtype.invitedId = InviteId;
					// finish only schedules this activity to close, so the start call below still
					// runs.
					finish();
					Intent myIntent = new Intent(getApplicationContext(),
							SelectMeetingtype.class);
					startActivity(myIntent);
				}

			}
		});

		cancel = (Button) findViewById(R.id.cancel);

		// Captured once here; getSlots and MeetingsTimeTask compare against these values when
		// deciding which slot to drop.
		currentdate = Meetingdetails.date;
		currenttime = meetingTime;
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				selected_date = parent.getItemAtPosition(pos);
				// A new date empties the slot list and loads slots for it, while the same date
				// coming in again only shows the prompt dialog.
				if (!previousdate.equals(selected_date)) {
					mAvailabletimes.clear();
					previousdate = selected_date;
					new MeetingsTimeTask(getApplicationContext()).execute();
				} else {

					AlertDialog.Builder error = new AlertDialog.Builder(
							Reschedulemeeting.this);

					error.setMessage("Select meeting date first");
					error.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();

								}
							});
					error.show();

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

		time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// Stored as text: the exact string later sent as the slot by UpdateMeetingTask or
				// handed to SelectMeetingtype.
				selected_time = arg0.getItemAtPosition(arg2).toString();

			}

			public void onNothingSelected(AdapterView<?> arg0) {
				// Do something when nothing selected
			}
		});
	}

	/**
	 * Back closes this screen, the same as the home and cancel buttons.
	 */
	public void onBackPressed() {
		finish();
	}

	/**
	 * Works out the length of the meeting being rescheduled from currenttime, a range like
	 * "10:00AM - 10:30AM", then builds the time list for the chosen date. The currenttime2
	 * argument is used only for the membership test; the parsing reads the currenttime field. Any
	 * parse failure is caught and printed, and the method then returns mAvailabledates, which
	 * holds the given times until the slots are built.
	 */
	public ArrayList<String> getSlots(String currenttime2,
			ArrayList<String> mAvailabletimes2) {
		// From here the date field refers to the caller's time list, so on any exception the
		// method returns that list, changed only by steps already done.
		mAvailabledates = mAvailabletimes2;
		try {
			// currenttime is expected as "h:mmAM - h:mmPM": the start keeps everything before '-',
			// and the end begins two characters after it, past the dash and a space.
			String startTime = currenttime.trim().substring(0,
					currenttime.indexOf('-'));
			String endTime = (currenttime.trim().substring((currenttime
					.trim().indexOf('-') + 2), currenttime.trim().length()));

			// Cutting two characters after ':' leaves "10:00", and the rest, "AM", is appended
			// after a space so the pattern's "a" field can read it.
			String time1 = startTime.substring(0, startTime.indexOf(':') + 3);
			String time2 = endTime.substring(0, endTime.indexOf(':') + 3);

			// Both ends use the same fixed day, so only the time of day affects the difference.
			String date1 = "26/02/2011";
			time1 = time1
					+ " "
					+ startTime.substring(startTime.indexOf(':') + 3,
							startTime.length());
			String date2 = "26/02/2011";
			time2 = time2
					+ " "
					+ endTime.substring(endTime.indexOf(':') + 3,
							endTime.length());
			String format = "dd/MM/yyyy hh:mm a";
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date dateObj1 = sdf.parse(date1 + " " + time1);
			long date_1 = dateObj1.getTime();

			long date_2 = sdf.parse(date2 + " " + time2).getTime();

			// Worked example: "10:00AM - 11:30AM" gives 1.5 hours, so diffHours is 1, the fraction
			// 0.5 becomes 30 minutes, and diffInmins ends as 90; the extra 0.1 keeps a fraction
			// like 0.49999 from truncating to 29.
			double diffhours = (date_2 - date_1) / (60.0 * 60.0 * 1000.0);

			int diffHours = (int) diffhours;

			double difffinalinmins = diffhours - diffHours;
			int diffInmins = (int) (difffinalinmins * 60 + 0.1);

			if (diffHours >= 1) {
				diffInmins = diffInmins + diffHours * 60;
			}

			// When the server list already holds the current slot, the slots are kept as sent;
			// otherwise they are regenerated in steps of diffInmins.
			if (mAvailabletimes2.contains(currenttime2.trim())) {
				mAvailabledates = mAvailabletimes2;
			} else {
				mAvailabledates = getAllSlots(diffInmins, mAvailabletimes2);

			}

			System.out.println(diffInmins
					+ " Reschedulemeeting.getSlots()::" + mAvailabledates);

			// If the chosen date is the meeting's own date, the slot it already holds is dropped
			// so it cannot be picked again; the local meetingDate shadows the static field and
			// holds it in MM-dd-yyyy form.
			DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
			Date date = form.parse(meetingDate);
			SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
			String meetingDate = sdfDestination.format(date);

			if (meetingDate.trim().equals(selected_date.toString().trim())) {
				if (mAvailabledates.contains(currenttime.trim().toString())) {
					mAvailabledates.remove(currenttime.trim().toString());
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mAvailabledates;

	}

	/**
	 * Rebuilds the slot list for one date. It walks the server's slots to find the gaps between
	 * them, then lays slots of diffInmins minutes end to end from the first start to the last end,
	 * dropping any that touch a gap. It reads the mAvailabletimes field, which must be non-empty,
	 * with the first entry the earliest and the last the latest, each in "h:mmAM - h:mmPM" form;
	 * the caller checks the size first.
	 */
	private ArrayList<String> getAllSlots(int diffInmins,
			ArrayList<String> mAvailabletimes2) {
		ArrayList<String> mAvailabletimes_temp;
		ArrayList<String> mAvailabletimes_removed = new ArrayList<String>();
		mAvailabletimes_temp = new ArrayList<String>();

		String startTime, endTime;

		String endTime_end = "";
		String startTime_end = "";

		String endTime_temporary = "";
		String startTime_temporary = "";
		int temptotalMinutesfinal = 0;
		int totalMinutesfinal = 0;

		// The first slot's start and the last slot's end bound the range to fill; the other two
		// values are the first slot's end and the last slot's start.
		startTime = mAvailabletimes.get(0)
				.toString()
				.substring(
						0,
						mAvailabletimes.get(0).toString()
								.indexOf('-'));
		startTime_end = (mAvailabletimes.get(0)
				.toString().substring(
						(mAvailabletimes.get(0)
								.toString().indexOf('-') + 2),
						mAvailabletimes.get(0).toString()
								.length()));

		endTime_end = mAvailabletimes
				.get(mAvailabletimes.size() - 1)
				.toString()
				.substring(
						0,
						mAvailabletimes.get(mAvailabletimes.size() - 1).toString()
								.indexOf('-'));
		endTime = (mAvailabletimes.get(mAvailabletimes.size() - 1).toString()
				.substring((mAvailabletimes.get(mAvailabletimes.size() - 1).toString()
						.indexOf('-') + 2), mAvailabletimes.get(mAvailabletimes.size() - 1)
						.toString().length()));

		// h:mm parts of the range's start and end, cut two characters after ':'; the remainder
		// gives AM or PM.
		String time1 = startTime.substring(0, startTime.indexOf(':') + 3);
		String time2 = endTime.substring(0, endTime.indexOf(':') + 3);

		String amOrpm = startTime.substring(startTime.indexOf(':') + 3,
				startTime.length()).trim();

		String time1AMorPm = startTime.substring(startTime.indexOf(':') + 3,
				startTime.length()).trim();
		String time2AMorPm = endTime
				.substring(endTime.indexOf(':') + 3, endTime.length());

		int time1format24, time2format24;

		// Converts a 12-hour hour to 24-hour form: PM adds 12 except at 12, so 1PM is 13 and 12PM
		// stays 12, and 12AM also stays 12.
		if (time1AMorPm.equals("PM") && Integer.parseInt(time1.split(":")[0]) != 12) {
			time1format24 = Integer.parseInt(time1.split(":")[0]) + 12;
		} else {
			time1format24 = Integer.parseInt(time1.split(":")[0]);
		}
		if (time2AMorPm.equals("PM") && Integer.parseInt(time2.split(":")[0]) != 12) {
			time2format24 = Integer.parseInt(time2.split(":")[0]) + 12;
		} else {
			time2format24 = Integer.parseInt(time2.split(":")[0]);
		}

		// Example: "9:00AM - 9:30AM", "9:30AM - 10:00AM", "11:00AM - 11:30AM" join up at 9:30,
		// then 10:00AM and 11:00AM differ, so the gap "10:00AM - 11:00AM" is recorded. The running
		// end always moves to slot i's end, whether or not a gap was found.
		for (int i = 1; i < mAvailabletimes.size(); i++) {
			String endTime_first_temp = mAvailabletimes.get(i)
					.toString()
					.substring(
							0,
							mAvailabletimes.get(i).toString()
									.indexOf('-'));
			if (startTime_end.trim().equals("" + endTime_first_temp.trim())) {
				startTime_end = mAvailabletimes.get(i).toString()
						.substring(
								(mAvailabletimes.get(i).toString()
										.indexOf('-') + 2),
								mAvailabletimes.get(i).toString()
										.length());
			} else {
				System.out.println("removing :" + startTime_end.trim()
						+ " - " + endTime_first_temp.trim());
				mAvailabletimes_removed.add(startTime_end.trim() + " - "
						+ endTime_first_temp.trim());
				startTime_end = mAvailabletimes.get(i).toString()
						.substring(
								(mAvailabletimes.get(i).toString()
										.indexOf('-') + 2),
								mAvailabletimes.get(i).toString()
										.length());
			}

		}

		// The last slot's end in minutes from midnight, so 11:30AM is 690.
		totalMinutesfinal = (time2format24 * 60)
				+ Integer.parseInt(time2.split(":")[1]);

		// temptotalMinutesfinal starts at 0, so the first candidate is always built; after that it
		// holds the end of the following candidate, its start plus twice diffInmins. With
		// 30-minute slots from 9:00AM to 11:30AM it reaches 690 after 10:30-11:00, which still
		// fits, so 11:00-11:30 is built, and after that it is 720 and the loop ends.
		while (totalMinutesfinal >= temptotalMinutesfinal) {

			String[] data1 = time1.split(":");
			String hours1 = data1[0];
			String minutes1 = data1[1];

			String firstTime = hours1 + ":" + minutes1;

			// amOrpm starts as the first slot's suffix and, once it switches to PM, stays PM for
			// the rest of the loop.
			if (Integer.parseInt(hours1) >= 12) {
				amOrpm = "PM";
			}

			String finalStartTime = firstTime + amOrpm;

			if (amOrpm.equals("PM") && Integer.parseInt(hours1) != 12) {
				time1format24 = Integer.parseInt(hours1) + 12;
			} else {
				time1format24 = Integer.parseInt(hours1);
			}

			// The end is computed from the 12-hour value, then split back into hours and minutes,
			// with 13 and above folded down and single-digit minutes padded: 12:45PM plus 30 gives
			// 795 minutes, so 13:15 becomes "1:15" with PM.
			int totalMinutes = (Integer.parseInt(hours1) * 60)
					+ Integer.parseInt(minutes1) + diffInmins;
			temptotalMinutesfinal = (time1format24 * 60)
					+ Integer.parseInt(minutes1) + 2 * diffInmins;

			int hours = totalMinutes / 60;
			int minutes = totalMinutes % 60;
			if (hours >= 12) {
				amOrpm = "PM";
			}
			if (hours >= 13) {
				hours = hours - 12;
			}

			if (minutes == 0) {
				time1 = hours + ":" + "00";
			} else if (String.valueOf(minutes).length() == 1) {
				time1 = hours + ":" + "0" + String.valueOf(minutes);
			} else {
				time1 = "" + hours + ":" + minutes;
			}

			// time1 now holds the candidate's end and becomes the next candidate's start.
			String finalEndTime = time1 + amOrpm;

			// Stops before adding a candidate that starts in the last slot's end hour and runs
			// past that end's minutes, such as a 45-minute candidate from 11:00AM when the last
			// slot ends at 11:30AM.
			if (time1format24 == time2format24
					&& Integer.parseInt(time1.split(":")[0]) == Integer
							.parseInt(time2.split(":")[0])) {

				if (Integer.parseInt(time1.split(":")[1]) > Integer
						.parseInt(time2.split(":")[1])) {
					break;
				}
			}

			// convert the candidate slot to minutes and drop it if it
			// overlaps one of the gaps between the available slots
			startTime_temporary = finalStartTime.substring(0,
					finalStartTime.indexOf(':') + 3);
			String day = finalStartTime.substring(
					finalStartTime.indexOf(':') + 3, finalStartTime.length());
			String[] start_data_temporary = startTime_temporary.split(":");
			String start_hours_temporary = start_data_temporary[0];
			String start_minutes_temporary = start_data_temporary[1];

			int start_totalMinutes_temporary = 0;

			// AM times and 12PM count from midnight as written, and other PM times add 720, so
			// 1:15PM is 795 minutes; a 12AM time counts as 720.
			if (day.trim().equals("AM")
					|| (day.trim().equals("PM") && Integer
							.parseInt(start_hours_temporary) == 12)) {
				start_totalMinutes_temporary = (Integer
						.parseInt(start_hours_temporary) * 60)
						+ (Integer.parseInt(start_minutes_temporary));
			} else {
				start_totalMinutes_temporary = (Integer
						.parseInt(start_hours_temporary) * 60)
						+ (Integer.parseInt(start_minutes_temporary) + 720);
			}

			endTime_temporary = finalEndTime.substring(0,
					finalEndTime.indexOf(':') + 3);
			day = finalEndTime.substring(finalEndTime.indexOf(':') + 3,
					finalEndTime.length());
			String[] end_data_temporary = endTime_temporary.split(":");
			String end_hours_temporary = end_data_temporary[0];
			String end_minutes_temporary = end_data_temporary[1];

			int end_totalMinutes_temporary = 0;
			// The candidate is added first and removed again below if it touches a gap; the
			// removal matches on this same text.
			mAvailabletimes_temp
					.add(finalStartTime.trim() + " - " + finalEndTime.trim());

			if (day.trim().equals("AM")
					|| (day.trim().equals("PM") && Integer
							.parseInt(end_hours_temporary) == 12)) {
				end_totalMinutes_temporary = (Integer
						.parseInt(end_hours_temporary) * 60)
						+ (Integer.parseInt(end_minutes_temporary));
			} else {
				end_totalMinutes_temporary = (Integer
						.parseInt(end_hours_temporary) * 60)
						+ (Integer.parseInt(end_minutes_temporary) + 720);
			}

			// Each recorded gap is turned into start and end minutes the same way as the
			// candidate, and the candidate is tested against every gap.
			for (int i = 0; i < mAvailabletimes_removed.size(); i++) {
				String EndTime_temporary1 = mAvailabletimes_removed
						.get(i)
						.toString()
						.substring(
								0,
								mAvailabletimes_removed.get(i).toString()
										.indexOf('-'));
				String time_temporary1 = EndTime_temporary1.substring(0,
						EndTime_temporary1.indexOf(':') + 3);
				String day1 = EndTime_temporary1.substring(
						EndTime_temporary1.indexOf(':') + 3,
						EndTime_temporary1.length());
				String[] data_temporary1 = time_temporary1.split(":");
				String hours_temporary1 = data_temporary1[0];
				String minutes_temporary1 = data_temporary1[1];
				int totalMinutes_temporary1 = 0;

				if (day1.trim().equals("AM")
						|| (day.trim().equals("PM") && Integer
								.parseInt(hours_temporary1) == 12)) {
					totalMinutes_temporary1 = (Integer
							.parseInt(hours_temporary1) * 60)
							+ (Integer.parseInt(minutes_temporary1));
				} else {
					totalMinutes_temporary1 = (Integer
							.parseInt(hours_temporary1) * 60)
							+ (Integer.parseInt(minutes_temporary1) + 720);
				}

				String EndTime_temporary2 = mAvailabletimes_removed
						.get(i)
						.toString()
						.substring(
								(mAvailabletimes_removed.get(i).toString()
										.indexOf('-') + 2),
								mAvailabletimes_removed.get(i).toString()
										.length());
				String time_temporary2 = EndTime_temporary2.substring(0,
						EndTime_temporary2.indexOf(':') + 3);
				String day2 = EndTime_temporary2.substring(
						EndTime_temporary2.indexOf(':') + 3,
						EndTime_temporary2.length());
				String[] data_temporary2 = time_temporary2.split(":");
				String hours_temporary2 = data_temporary2[0];
				String minutes_temporary2 = data_temporary2[1];
				int totalMinutes_temporary2 = 0;

				if (day2.trim().equals("AM")
						|| (day.trim().equals("PM") && Integer
								.parseInt(hours_temporary2) == 12)) {
					totalMinutes_temporary2 = (Integer
							.parseInt(hours_temporary2) * 60)
							+ (Integer.parseInt(minutes_temporary2));
				} else {
					totalMinutes_temporary2 = (Integer
							.parseInt(hours_temporary2) * 60)
							+ (Integer.parseInt(minutes_temporary2) + 720);
				}

				// Example with the gap 10:00AM to 11:00AM (600 to 660): 10:00-10:30 is dropped
				// because the gap starts inside it, 10:30-11:00 because the gap ends inside it,
				// and 9:30-10:00 is kept since the gap only begins at its end. The second test
				// drops a candidate that the gap covers wholly.
				if ((totalMinutes_temporary1 >= start_totalMinutes_temporary && totalMinutes_temporary1 < end_totalMinutes_temporary)
						|| (totalMinutes_temporary2 > start_totalMinutes_temporary && totalMinutes_temporary2 <= end_totalMinutes_temporary)) {

					System.out.println(" removing 1 " + finalStartTime.trim() + " - " + finalEndTime.trim());
					mAvailabletimes_temp.remove(finalStartTime.trim() + " - " + finalEndTime.trim());
				} else if ((totalMinutes_temporary1 < start_totalMinutes_temporary && totalMinutes_temporary2 > end_totalMinutes_temporary)) {

					System.out
							.println(" removing 2 " + finalStartTime.trim() + " - " + finalEndTime.trim());
					mAvailabletimes_temp.remove(finalStartTime.trim() + " - " + finalEndTime.trim());

				}

			}

		}

		// Returns a new list; this method does not change the server's list in mAvailabletimes.
		return mAvailabletimes_temp;
	}

	/**
	 * Loads the conference's meeting dates off the UI thread and binds them to the date spinner,
	 * with a progress dialog that cannot be dismissed until the task ends.
	 */
	public class MeetingsAvailableTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		private Context ctx;
		Bitmap userImage;
		String strRes;

		public MeetingsAvailableTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// set up the progress dialog
			dlg = new ProgressDialog(Reschedulemeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {

				final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				// userValues index 4 is sent as the conference id and must parse as an integer;
				// any failure in this block is printed and leaves the dates gathered so far.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetMeetingDatesResult");

				// Each child of GetMeetingDatesResult is a primitive whose first 10 characters are
				// read as yyyy-MM-dd and stored as MM-dd-yyyy, the form the rest of this screen
				// expects.
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					SoapPrimitive userdates = (SoapPrimitive) returnObj
							.getProperty(i);
					String MeetingDate = userdates.toString();
					String MeetingDate1 = MeetingDate.substring(0, 10);

					DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
					Date date = form.parse(MeetingDate1);
					SimpleDateFormat sdfDestination = new SimpleDateFormat(
							"MM-dd-yyyy");
					String meetingDate = sdfDestination.format(date);
					// Appended on the background thread; the spinner reads the list only in
					// onPostExecute, after this loop is done.
					mAvailabledates.add(meetingDate);

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The Bundle stays empty; the results travel through mAvailabledates instead.
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			// dismiss the progress dialog
			dlg.dismiss();

			try {

				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						Reschedulemeeting.this, R.layout.spinnerlayout,
						mAvailabledates);

				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Once the spinner selects an item, the date listener starts the slot load for it.
				date.setAdapter(spinnerArrayAdapter);

			} catch (Exception e) {
				Toast.makeText(Reschedulemeeting.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Fetches the slots free for both people on the selected date, then reshapes them and shows
	 * them in the time spinner.
	 */
	public class MeetingsTimeTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		private Context ctx;
		Bitmap userImage;
		String strRes;

		public MeetingsTimeTask(Context context) {
			ctx = context;
		}

		
		protected void onPreExecute() {
			// set up the progress dialog
			dlg = new ProgressDialog(Reschedulemeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			// A "Select" item, in any letter case, skips the call and leaves the list as the date
			// listener cleared it.
			String selected = selected_date.toString();
			boolean equalsIgnoreCase = selected.equalsIgnoreCase("Select");
			try {
				if (!equalsIgnoreCase) {

					DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
					Date date = form.parse(selected);
					SimpleDateFormat sdfDestination = new SimpleDateFormat(
							"yyyy-MM-dd");
					String MeetingDate1 = sdfDestination.format(date);

					final SoapObject request = new SoapObject(NAMESPACE2,
							METHOD_NAME2);

					request.addProperty("dtMeetingDate", MeetingDate1);
					// InviteId is the other person, userValues index 0 is this user and index 4
					// the conference; a non-numeric value throws and is only printed.
					request.addProperty("toPersonId", Integer.valueOf(InviteId));
					request.addProperty("fromPersonId",
							Integer.valueOf(AlriraMain.userValues.get(0)));
					request.addProperty("fkConferenceId",
							Integer.valueOf(AlriraMain.userValues.get(4)));

					System.out.println("Reschedulemeeting.MeetingsTimeTask.doInBackgroun ... "
							+ MeetingDate1
							+","
							+ InviteId
							+ ","
							+ AlriraMain.userValues.get(0)
							+ ","
							+ AlriraMain.userValues.get(4));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);

					envelope.dotNet = true;

					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL2);
					androidHttpTransport.call(SOAP_ACTION2, envelope);

					Object result = envelope.getResponse();
					SoapObject response = (SoapObject) envelope.bodyIn;
					strRes = result.toString();

					// Cleared again right before filling, so only this response's slots remain.
					mAvailabletimes.clear();

					SoapObject returnObj = (SoapObject) response
							.getProperty("GetMutuallyAvailableSlotsResult");

					for (int i = 0; i < returnObj.getPropertyCount(); i++) {
						SoapPrimitive userdates = (SoapPrimitive) returnObj
								.getProperty(i);
						String availableTime = userdates.toString().trim();

						System.out
								.println("availble Time :" + availableTime);
						// add each mutually available slot to the list
						mAvailabletimes.add(availableTime);

					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return b;
		}

		
		protected void onPostExecute(Bundle b) {
			// dismiss the progress dialog
			dlg.dismiss();
			// An empty response leaves the time spinner as it was, and selected_time keeps its
			// last value.
			if (mAvailabletimes.size() > 0) {
				System.out.println("currenttime :" + currenttime);
				// getSlots is given the field itself, and its result, possibly a new list, becomes
				// the field.
				mAvailabletimes = getSlots(currenttime, mAvailabletimes);
				try {
					// When the details screen had a meeting time, the current slot is removed
					// again if the chosen date is the meeting's own date; currentdate's first ten
					// characters are read as yyyy-MM-dd for that test.
					if (!(Meetingdetails.meetingtime.equalsIgnoreCase(""))) {

						DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
						Date date = form.parse(currentdate.trim().substring(0,
								10));
						SimpleDateFormat sdfDestination = new SimpleDateFormat(
								"MM-dd-yyyy");
						String MeetingDate1 = sdfDestination.format(date);

						System.out.println("after some operation :"
								+ mAvailabletimes);
						if (MeetingDate1.equalsIgnoreCase(selected_date
								.toString().trim())) {
							mAvailabletimes.remove(currenttime);
						}
					}

					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
							Reschedulemeeting.this, R.layout.spinnerlayout,
							mAvailabletimes);
					spinnerArrayAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					time.setAdapter(spinnerArrayAdapter);

				} catch (Exception e) {
					// A failure here, such as a null meetingtime or a currentdate shorter than 10
					// characters, shows a toast and skips setting the time spinner's adapter.
					Toast.makeText(Reschedulemeeting.this,
							"Error in retrieving ", Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	/**
	 * Sends UpdateMeeting with the chosen date and slot and turns the reply into one of four
	 * outcomes, each with its own dialog in onPostExecute.
	 */
	public class UpdateMeetingTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		Bitmap userImage;
		String strRes;
		Date date;
		ProgressDialog dlg;
		/**
		 * At most one of these flags is set per run, each in its own branch of the reply check,
		 * and every new task starts them at 0.
		 */
		int succescount = 0, failcount = 0, showalert = 0, reschedulealert = 0;
		/**
		 * Set when building or sending the request throws; onPostExecute then only shows a toast
		 * and closes.
		 */
		boolean updatefailed = false;

		public UpdateMeetingTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// set up the progress dialog
			dlg = new ProgressDialog(Reschedulemeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// The MM-dd-yyyy spinner value becomes a Date, sent below as yyyy-MM-dd. The catch
				// takes only ParseException, so selected_date must already be set; an unparsable
				// value leaves date null, and formatting it below throws into the outer catch.
				Date parsedDate = dateFormat
						.parse(selected_date.toString());
				String MeetingDate = sdfDestination.format(parsedDate);

				date = sdfDestination.parse(MeetingDate);

			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			try {
				final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3);

				// userValues index 4 is the conference and index 0 this user; meetingId and
				// boothid must parse as integers, or the request fails before any call is made.
				request.addProperty("fkconferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("pkMeetingId", Integer.valueOf(meetingId));
				request.addProperty("status", "Confirmed");
				request.addProperty("reason", comment);
				// The slot text goes out exactly as chosen in the time spinner, and status is
				// always Confirmed.
				request.addProperty("slot", selected_time);
				request.addProperty("fkBoothNumberId", Integer.valueOf(boothid));
				request.addProperty("meetingType", meetingtype);
				request.addProperty("MeetingDate", sdfDestination.format(date));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION3, envelope);

				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// getPropertySafelyAsString falls back to the given default when a field is
				// missing, so a missing flag fails its equals("true") test.
				String exceptionerror = response.getPropertySafelyAsString(
						"exeptionerror", "");
				String isMeetingSpaceAlloted = response.getPropertySafelyAsString(
						"isMeetingSpaceAlloted", "");
				String isMeetingPointUsed = response.getPropertySafelyAsString(
						"isMeetingPointUsed", "");
				String isMeetingPointAlloted = response.getPropertySafelyAsString(
						"isMeetingPointAlloted", "");

				// Order decides the outcome: any exceptionerror text wins over every flag, then
				// space allotted, then meeting point used, then meeting point allotted; a reply
				// with none of these asks whether to reschedule.
				if (exceptionerror.equals("")) {
					if (isMeetingSpaceAlloted.equals("true")) {
						// meeting is alloted succesfully.
						succescount = 1;
					} else if (isMeetingPointUsed.equals("true")) {
						// no meeting space: show the alert offering to
						// reschedule or to use a meeting point.
						showalert = 1;
					} else if (isMeetingPointAlloted.equals("true")) {
						// is alloted successfully
						succescount = 1;
					} else {
						// should show alert of reschedule
						reschedulealert = 1;
					}
				} else {
					// show the error only
					failcount = 1;
				}
			}

			catch (Exception ex) {
				ex.printStackTrace();
				updatefailed = true;
			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			// dismiss the progress dialog
			dlg.dismiss();

			// A thrown call shows only a toast, and none of the flag dialogs run.
			if (updatefailed) {
				Toast.makeText(getApplicationContext(),
						"Meeting could not be rescheduled", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}

			try {

				if (succescount == 1) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Reschedulemeeting.this);
					builder.setMessage("Meeeting rescheduled succesfully");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									finish();
								}
							});
					builder.show();
				}

				// Server error: after Ok this screen closes and a fresh copy starts; the static
				// meeting fields carry over, while the lists and selections start empty.
				if (failcount == 1) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Reschedulemeeting.this);
					builder.setMessage("Requested slot is not available either for you or for the other person. Please select another mutually  available time from the drop down box in the lower left hand side. ");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									finish();

									InviteId = InviteId;

									Intent intent = new Intent(
											Reschedulemeeting.this,
											Reschedulemeeting.class);

									startActivity(intent);
								}
							});

					builder.show();
				}

				// No space at that time: the user can go back to choose another slot after a
				// second confirmation, or keep this slot and retry as a meeting point.
				if (showalert == 1) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Reschedulemeeting.this);

					builder.setMessage("No meeting space is available at this time. You can either reschedule the meeting or go with a meeting point.");
					builder.setPositiveButton("Reschedule",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();

									AlertDialog.Builder builders = new AlertDialog.Builder(
											Reschedulemeeting.this);
									builders.setMessage("No meeting space is available at this time. Do you want to reschedule the meeting ?");
									builders.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface arg0,
														int arg1) {
													arg0.dismiss();
													finish();

													InviteId = InviteId;

													Intent intent = new Intent(
															Reschedulemeeting.this,
															Reschedulemeeting.class);

													startActivity(intent);
												}
											});
									builders.setNegativeButton(
											"No",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface arg0,
														int arg1) {
													arg0.dismiss();
													finish();
												}
											});
									builders.show();

								}
							});
					builder.setNegativeButton("Meeting Point",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();

									// Changes the static meetingtype and sends the same date and
									// slot again in a new task with fresh flags; the static value
									// also stays for later updates from this screen.
									meetingtype = "MeetingPoint";
									new UpdateMeetingTask(
											getApplicationContext()).execute();

								}
							});

					builder.show();

				}

				// Same Yes and No choice as the inner dialog of the Reschedule button: Yes
				// restarts this screen and No closes it.
				if (reschedulealert == 1) {

					AlertDialog.Builder builders = new AlertDialog.Builder(
							Reschedulemeeting.this);
					builders.setMessage("No meeting space is available at this time. Do you want to reschedule the meeting ?");
					builders.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									finish();

									InviteId = InviteId;

									Intent intent = new Intent(
											Reschedulemeeting.this,
											Reschedulemeeting.class);

									startActivity(intent);
								}
							});
					builders.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									finish();
								}
							});
					builders.show();

				}

			} catch (Exception e) {
				// Any failure while building a dialog shows a generic toast and leaves the screen
				// open.
				Toast.makeText(Reschedulemeeting.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();

			}

		}

	}

}
