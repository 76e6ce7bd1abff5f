/*
 * Runs the screen where the signed-in user requests a meeting with one invitee, and optionally
 * more people, at a conference. onCreate first checks several permission and count flags, which
 * sit in static fields that must be filled before the activity starts, and closes the screen if
 * any check fails. Otherwise it starts a chain of SOAP calls on background tasks. Picking a date
 * loads time slots, after custom durations when that option is on; picking a slot loads meeting
 * types; and the invite button sends the request. Spinner listeners and tasks share state through
 * the selected_* fields and the lists behind each spinner adapter, so each step relies on the one
 * before having filled them.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Requestmeeting extends Activity {
	/**
	 * Each remote call uses one group of four constants: the SOAP action, the namespace, the
	 * method name and the endpoint given to HttpTransportSE. Groups one and two go to the meeting
	 * service, and groups three to five go to the group meeting service. The numeric suffix ties a
	 * group to the task that uses it.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetMeetingDates";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.meetinghub.example/Services/MeetingService.asmx?wsdl";
	private static final String METHOD_NAME = "GetMeetingDates";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetMutuallyAvailableSlots";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.meetinghub.example/Services/MeetingService.asmx?wsdl";
	private static final String METHOD_NAME2 = "GetMutuallyAvailableSlots";

	private static final String SOAP_ACTION3 = "http://tempuri.org/GetMeetingType_v2";
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.meetinghub.example/Services/GroupMeetingService.asmx?wsdl";
	private static final String METHOD_NAME3 = "GetMeetingType_v2";
	private static final String SOAP_ACTION4 = "http://tempuri.org/SendNewMeetingRequest";
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String URL4 = "https://www.meetinghub.example/Services/GroupMeetingService.asmx?wsdl";
	private static final String METHOD_NAME4 = "SendNewMeetingRequest";

	private static final String SOAP_ACTION5 = "http://tempuri.org/GetConferenceCustomMeetingDurations";
	private static final String NAMESPACE5 = "http://tempuri.org/";
	private static final String URL5 = "https://www.meetinghub.example/Services/GroupMeetingService.asmx?wsdl";
	private static final String METHOD_NAME5 = "GetConferenceCustomMeetingDurations";

	/**
	 * Invitename is shown in the header. InviteId is parsed as an integer for the slot lookup and
	 * added to the participant list when sending, so it must hold a number before the screen
	 * starts. These fields are static, so their values outlive one instance of the activity.
	 */
	static String Invitename;
	static String InviteId;
	static String companyID;
	EditText description, subject;
	/**
	 * Each list backs one spinner. ArrayAdapter keeps the list it is given, so the tasks fill or
	 * clear these lists and then call setAdapter to show the new contents.
	 */
	ArrayList<String> mAvailabledates = new ArrayList<String>();
	ArrayList<String> mAvailableduration = new ArrayList<String>();
	ArrayList<String> mAvailabletimes = new ArrayList<String>();
	ArrayList<String> mAvailabletypes = new ArrayList<String>();
	ArrayList<String> mAvailableroomtypes = new ArrayList<String>();
	/**
	 * mAvailableIds runs parallel to mAvailabletypes: index i holds the id for type name i.
	 * MeetingsRequestTask looks the id up by the name's index.
	 */
	ArrayList<String> mAvailableIds = new ArrayList<String>();
	/**
	 * Selected_people is handed by reference to AddMorePeople as its mSelected map. It is cleared
	 * whenever the date, slot or request changes, so earlier choices do not carry over to a
	 * different slot.
	 */
	static HashMap Selected_people = new HashMap();
	/**
	 * These static name, id and company lists are cleared on every exit path here; nothing in this
	 * class fills them.
	 */
	static ArrayList<String> mNames = new ArrayList<String>();
	static ArrayList<String> mPersonId = new ArrayList<String>();
	static ArrayList<String> mCompanyNames = new ArrayList<String>();
	/**
	 * Holds the text of the last response. MeetingsRequestTask declares its own strRes, which
	 * hides this one inside that task.
	 */
	String strRes;
	TextView inviteename, suggestDurationColon, suggestLocText, typeactual;
	Spinner meetingsavailable, timeslotavailable, typeavailable,
			durationavailable;
	/**
	 * The selected_* values are the raw spinner items (strings). They are compared against the
	 * placeholders "Select" and "" before use, and they stay null until a spinner reports a
	 * selection.
	 */
	Object selected_date;
	Object selected_time;
	Object selected_meetingType;
	Object selected_duration;
	/**
	 * previousdate starts as an empty string, so the first date the spinner reports always differs
	 * from it and triggers a slot or duration fetch.
	 */
	Object previousdate = "";
	Object previoustime = "";
	ImageView homeButton;
	Button Addmore;
	/**
	 * Request code for startActivityForResult; onActivityResult switches on it to read the chosen
	 * people.
	 */
	public final static int addMorePeople = 1;
	/**
	 * Holds the comma-separated ids of extra participants returned by AddMorePeople.
	 * MeetingsRequestTask appends InviteId to it as is before sending. It is reset to "" when the
	 * date, slot or type changes.
	 */
	String people;
	/**
	 * requestfrom picks which screen's refresh task runs after a successful request: "liked" or
	 * "peopleDescription". Any other value refreshes nothing.
	 */
	static String requestfrom = "";
	/**
	 * These flags and counts gate onCreate. Their defaults are empty strings, which fail every
	 * check, so a launch without them set closes the screen at once.
	 */
	static String meetingrequestallowed = "";
	static String canreceiverequest = "";
	static String requestcount = "";
	static String receivedcount = "";
	static String confirmedcount = "";
	Button InviteMeeting, cancel;
	EditText suggestLocation;
	/**
	 * True while "Suggest Location" is the chosen type; the invite button then requires the
	 * suggested location text.
	 */
	boolean isSuggestLocation = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which is why these window
		// calls come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.requestmeeting);
		try {

			// The nested checks run in order. First come conference not over, sender allowed to
			// send, meeting requests allowed and receiver able to receive, each a case-insensitive
			// "true". Then come no pending sent request and no pending received request, each "0".
			// The two count checks close the screen without a message. finish() only schedules the
			// close, so the view setup after this block still runs in every branch.
			if (HomeScreen.confDatenotOver) {
				if (HomeScreen.cansendmeetingrequest
						.equalsIgnoreCase("True")) {
					if (meetingrequestallowed.equalsIgnoreCase("true")) {
						if (canreceiverequest.equalsIgnoreCase("true")) {
							if (requestcount.equals("0")) {
								if (receivedcount.equals("0")) {
									// A zero confirmed count starts the date fetch directly. An
									// existing confirmed meeting goes on only after the user
									// agrees in the dialog.
									if (confirmedcount.equals("0")) {
										new MeetingsAvailableTask(
												getApplicationContext())
												.execute();
									} else {
										AlertDialog.Builder error = new AlertDialog.Builder(
												Requestmeeting.this);
										error
												.setMessage("You already have a confirmed meeting scheduled with this person. Do  you still want to request this meeting?");

										error
												.setPositiveButton(
														"Yes",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface arg0,
																	int arg1) {
																arg0.dismiss();
																// Clearing the static count means a later launch
																// must set it again; "" fails the equals("0") test
																// and would bring this dialog up again.
																confirmedcount = "";
																new MeetingsAvailableTask(
																		getApplicationContext())
																		.execute();

															}

														});

										error
												.setNegativeButton(
														"No",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface arg0,
																	int arg1) {

																confirmedcount = "";
																arg0.dismiss();
																finish();

															}

														});

										error.show();
									}
								} else {
									finish();
								}
							} else {
								finish();
							}
						} else {
							Toast
									.makeText(
											Requestmeeting.this,
											"You cannot send meeting request to this person.",
											Toast.LENGTH_SHORT).show();
							finish();
						}
					} else {
						Toast
								.makeText(
										Requestmeeting.this,
										"You cannot send meeting request to this person.",
										Toast.LENGTH_SHORT).show();
						finish();
					}

				} else {
					Toast
							.makeText(
									Requestmeeting.this,
									"You cannot send meeting request to this person.",
									Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Toast.makeText(
						Requestmeeting.this,
						"You cannot send meeting request to this person.",
						Toast.LENGTH_SHORT).show();
				finish();
			}

			inviteename = (TextView) findViewById(R.id.inviteename);
			inviteename.setText(Invitename);

			meetingsavailable = (Spinner) findViewById(R.id.meetingsactual);
			timeslotavailable = (Spinner) findViewById(R.id.timeslotactual);
			typeavailable = (Spinner) findViewById(R.id.meetingtypeactual);
			durationavailable = (Spinner) findViewById(R.id.durationslotactual);
			TextView durationText = (TextView)findViewById(R.id.duration);
			// Index 33 of userValues switches the custom duration row. Boolean.valueOf gives true
			// only for "true" in any case, so any other non-null value hides the duration spinner,
			// its label and its colon. A null leaves the row visible, but date selection then
			// skips the duration fetch.
			if (AlriraMain.userValues.get(33) != null) {
				if (!Boolean.valueOf(AlriraMain.userValues.get(33))) {

					durationavailable.setVisibility(View.GONE);
					durationText.setVisibility(View.GONE);
					suggestDurationColon = (TextView) findViewById(R.id.durationColon);
					suggestDurationColon.setVisibility(View.GONE);
				}
			}
			suggestLocText = (TextView) findViewById(R.id.suggestlocationtext);
			suggestLocation = (EditText) findViewById(R.id.suggestlocationfield);
			Addmore = (Button) findViewById(R.id.addmore);
			Addmore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Extra people can be picked only once date, slot and type are chosen.
					// AddMorePeople receives the date and slot text through its static fields,
					// along with the shared Selected_people map, and its answer comes back in
					// onActivityResult.
					if (meetingsavailable.getSelectedItem() != null && timeslotavailable.getSelectedItem() != null
							&& typeavailable.getSelectedItem() != null) {

						AddMorePeople.comingfrom = "Requestmeeting";
						AddMorePeople.meetingDate = meetingsavailable
								.getSelectedItem().toString();
						AddMorePeople.slotTime = timeslotavailable
								.getSelectedItem().toString();
						AddMorePeople.InviteId = InviteId;
						AddMorePeople.mSelected = Selected_people;
						Intent in = new Intent(Requestmeeting.this,
								AddMorePeople.class);
						startActivityForResult(in, addMorePeople);
					} else {
						Toast.makeText(Requestmeeting.this,
								"Please fill above fields !", Toast.LENGTH_SHORT).show();
					}
				}
			});

			// The "Select" placeholders give the spinners a prompt item before data arrives. The
			// date listener clears mAvailabletimes on the first real date, and MeetingsTypeTask
			// clears mAvailabletypes.
			mAvailabletimes.add("Select");
			mAvailabletypes.add("Select");

			// Replaces the type spinner when MeetingsTypeTask finds a single ordinary type.
			typeactual = (TextView) findViewById(R.id.meetingtypeactualtext);

			cancel = (Button) findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Static lists survive this activity, so cancel, home and back all clear them
					// before finishing; the instance lists are cleared too.
					Selected_people.clear();
					mNames.clear();
					mPersonId.clear();
					mCompanyNames.clear();

					mAvailabledates.clear();
					mAvailableduration.clear();
					mAvailabletimes.clear();
					mAvailabletypes.clear();
					mAvailableroomtypes.clear();
					mAvailableIds.clear();
					finish();

				}
			});
			homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Selected_people.clear();
					mNames.clear();
					mPersonId.clear();
					mCompanyNames.clear();

					mAvailabledates.clear();
					mAvailableduration.clear();
					mAvailabletimes.clear();
					mAvailabletypes.clear();
					mAvailableroomtypes.clear();
					mAvailableIds.clear();
					finish();

				}
			});
			((View) homeButton.getParent()).post(new Runnable() {

				public void run() {
					// Post in the parent's message queue to make sure the
					// parent
					// lays out its children before we call getHitRect()

					Rect delegatearea = new Rect();
					homeButton.getHitRect(delegatearea);

					// Grows the home button's touch rectangle by 10 pixels on each side and gives
					// it to the parent as a TouchDelegate; a 48 by 48 hit rectangle becomes 68 by
					// 68.
					delegatearea.left -= 10;
					delegatearea.top -= 10;
					delegatearea.right += 10;
					delegatearea.bottom += 10;

					TouchDelegate expandarea = new TouchDelegate(delegatearea,
							homeButton);

					// Only a View parent can take a TouchDelegate, so the cast is guarded.
					if (View.class.isInstance(homeButton.getParent()))
						((View) homeButton.getParent())
								.setTouchDelegate(expandarea);
				}
			});

			subject = (EditText) findViewById(R.id.subject);
			// The keyboard action moves focus from subject to description and closes the keyboard
			// on description.
			subject.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			description = (EditText) findViewById(R.id.description);
			description.setImeOptions(EditorInfo.IME_ACTION_DONE);

			description.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// While a finger is on the field, the parent is told not to intercept touches,
					// so a drag scrolls the field's text instead of the surrounding layout;
					// ACTION_UP hands control back. The mask strips the pointer index bits so
					// multi-touch actions still match. Returning false lets the EditText handle
					// the event as usual.
					if (view.getId() == R.id.description) {
						view.getParent().requestDisallowInterceptTouchEvent(
								true);
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							view.getParent().requestDisallowInterceptTouchEvent(
									false);
							break;
						}
					}
					return false;
				}
			});
			subject.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Same scroll handling as the description field, for the subject field.
					if (view.getId() == R.id.subject) {
						view.getParent().requestDisallowInterceptTouchEvent(
								true);
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							view.getParent().requestDisallowInterceptTouchEvent(
									false);
							break;
						}
					}
					return false;
				}
			});
			meetingsavailable
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent,
								View selectedItemView, int position, long id) {
							// Every date pick hides the keyboard and drops any chosen extra
							// people, since those were chosen for the old date and slot.
							selected_date = parent.getItemAtPosition(position);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(subject.getWindowToken(), 0);
							imm.hideSoftInputFromWindow(description.getWindowToken(), 0);
							Selected_people.clear();
							people = "";
							// Only a changed date refetches. The old slots are cleared first, and
							// previousdate records the new value so the same date is not loaded
							// twice. With durations enabled, the duration task runs and starts the
							// slot task itself when it finishes; otherwise slots are fetched
							// directly.
							if (!previousdate.equals(selected_date)) {
								mAvailabletimes.clear();
								previousdate = selected_date;
								if (AlriraMain.userValues.get(33) != null) {
									if (Boolean
											.valueOf(AlriraMain.userValues.get(33))) {
										new MeetingsDurationTask(
												getApplicationContext())
												.execute();
									} else {
										new MeetingsTimeTask(
												getApplicationContext())
												.execute();
									}
								} else {
									new MeetingsTimeTask(getApplicationContext())
											.execute();
								}

							} else {
								// Reselecting the date already loaded shows a prompt instead of
								// refetching.
								AlertDialog.Builder error = new AlertDialog.Builder(
										Requestmeeting.this);
								error.setMessage("Select Meeting date first");
								error.setNeutralButton("Ok", new Dialog.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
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

			durationavailable.setOnItemSelectedListener(new OnItemSelectedListener() {


                // Rebuilds the slot spinner by cutting mAvailabletimes into pieces of the chosen
                // duration. It reads the first slot's start and the last slot's end and records
                // each gap between slots that do not touch. It then steps from the first start in
                // duration-sized pieces and drops pieces that a gap starts or ends inside. Slot
                // text is expected as h:mm with AM or PM right after the minutes and " - " between
                // start and end. Parse failures, or a null selected_date, throw and are logged by
                // the catch.
                @Override
				public void onItemSelected(AdapterView<?> parent,

				View selectedItemView, int position, long id) {
                    try {
                        ArrayList<String> mAvailabletimes_removed = new ArrayList<String>();
                        ArrayList<String> mAvailabletimes_temp = new ArrayList<String>();
                        selected_duration = parent.getItemAtPosition(position);
                        // With no date chosen, or at most one slot, the block is skipped and the
                        // slot spinner is set to an empty list below. This can happen when the
                        // duration spinner first gets its adapter, before the slot task has filled
                        // mAvailabletimes; MeetingsTimeTask calls this listener again once slots
                        // arrive.
                        if (!selected_date.equals("Select") && mAvailabletimes.size() > 1) {
                            // indexOf('-') splits start from end. The start keeps its trailing
                            // space and the end skips the "- " pair, so "9:00AM - 9:30AM" gives
                            // "9:00AM " and "9:30AM".
                            String startTime = mAvailabletimes.get(0).toString().substring(0, mAvailabletimes.get(0).toString().indexOf('-'));
                            String startTime_end = mAvailabletimes.get(0).toString().substring(mAvailabletimes.get(0).toString().indexOf('-') + 2, mAvailabletimes.get(0).toString().length());
                            String startTime_first = mAvailabletimes.get(mAvailabletimes.size() - 1).toString().substring(0, mAvailabletimes.get(mAvailabletimes.size() - 1).toString().indexOf('-'));
                            String endTime = mAvailabletimes.get(mAvailabletimes.size() - 1).toString().substring(mAvailabletimes.get(mAvailabletimes.size() - 1).toString().indexOf('-') + 2, mAvailabletimes.get(mAvailabletimes.size() - 1).toString().length());

                            // time1 and time2 keep h:mm, the colon plus two digits; the rest of
                            // each string is the AM or PM suffix.
                            String time1 = startTime.substring(0, startTime.indexOf(':') + 3);
                            String time2 = endTime.substring(0, endTime.indexOf(':') + 3);

                            String time1AMorPm = startTime.substring(startTime.indexOf(':') + 3, startTime.length());
                            String time2AMorPm = endTime.substring(endTime.indexOf(':') + 3, endTime.length());

                            int time1format24;
                            int time2format24;
                            String amOrpm = time1AMorPm.trim();
                            // Converts the hour to 24-hour form: PM adds 12 except at 12 PM, and
                            // 12 AM stays 12. For a last slot ending at 5:30PM, time2format24 is
                            // 17.
                            if (time1AMorPm.trim().equals("PM") && (Integer.parseInt(time1.split(":")[0]) != 12)) {
                                time1format24 = Integer.parseInt(time1.split(":")[0]) + 12;
                            } else {
                                time1format24 = Integer.parseInt(time1.split(":")[0]);
                            }
                            if (time2AMorPm.equals("PM") && (Integer.parseInt(time2.split(":")[0]) != 12)) {
                                time2format24 = Integer.parseInt(time2.split(":")[0]) + 12;
                            } else {
                                time2format24 = Integer.parseInt(time2.split(":")[0]);
                            }


                            // Collect the gaps between consecutive available slots
                            for (int i = 1; i < mAvailabletimes.size(); i++) {
                                String endTime_first_temp = mAvailabletimes.get(i).toString().substring(0, mAvailabletimes.get(i).toString().indexOf('-'));
                                // startTime_end tracks the previous slot's end. When the next slot
                                // starts there, the slots touch and only the end moves on.
                                // Otherwise the gap from that end to the next start is stored;
                                // slots ending at 10:00AM and starting at 11:00AM record "10:00AM
                                // - 11:00AM".
                                if (startTime_end.trim().equals(endTime_first_temp.trim() + "")) {
                                    startTime_end = mAvailabletimes.get(i).toString().substring(mAvailabletimes.get(i).toString().indexOf('-') + 2, mAvailabletimes.get(i).toString().length());
                                } else {
                                    mAvailabletimes_removed.add(startTime_end + " - " + endTime_first_temp);
                                    startTime_end = mAvailabletimes.get(i).toString().substring(mAvailabletimes.get(i).toString().indexOf('-') + 2, mAvailabletimes.get(i).toString().length());
                                }

                            }


                            // totalMinutesfinal is the last slot's end in minutes since midnight.
                            // temptotalMinutesfinal starts at 0 so the loop runs at least once.
                            // Each pass sets it to the current piece's start plus twice the
                            // duration, the end of the next piece, so the loop stops once the next
                            // piece would end after the last slot.
                            int temptotalMinutesfinal = 0;
                            int finalEndTime_hours = time2format24;
                            int finalEndTime_minutes = Integer.parseInt(time2.split(":")[1]);
                            int totalMinutesfinal = finalEndTime_hours * 60 + finalEndTime_minutes;
                            // Build slots of the selected duration and drop those overlapping a gap
                            while (totalMinutesfinal >= temptotalMinutesfinal) {
                                String[] data = time1.split(":");
                                String hours = data[0];
                                String minutes = data[1];

                                String startTime_temp = hours + ":" + minutes;
                                // amOrpm only ever switches to PM, here and below, and never back
                                // to AM, so the pieces are labelled as one day running forward.
                                if(Integer.parseInt(hours)>=12){
                                    amOrpm ="PM";
                                }

                                startTime_temp = startTime_temp + amOrpm;
                                int time1format24temp;
                                if (amOrpm.equals("PM") && (Integer.parseInt(hours) != 12)) {
                                    time1format24temp = Integer.parseInt(hours) + 12;
                                } else {
                                    time1format24temp = Integer.parseInt(hours);
                                }

                                // totalMinutes is the piece's end computed from the 12-hour clock
                                // hours and is used only to write the end time.
                                // temptotalMinutesfinal uses the 24-hour start instead, so it can
                                // be compared with totalMinutesfinal.
                                int totalMinutes = (Integer.parseInt(hours) * 60 + Integer.parseInt(minutes)) + Integer.parseInt(selected_duration.toString());
                                temptotalMinutesfinal = (time1format24temp * 60 + Integer.parseInt(minutes)) + (Integer.parseInt(selected_duration.toString()) * 2);
                                // The end hour goes back into 12-hour form: 12 stays 12 and marks
                                // PM, and 13 and above lose 12. For example, 12:45 plus 30 minutes
                                // gives 13:15, which is written as 1:15PM.
                                hours = String.valueOf(totalMinutes / 60);
                                minutes = String.valueOf(totalMinutes % 60);

                                int hourtemp = totalMinutes / 60;
                                if (hourtemp >= 12) {
                                    amOrpm = "PM";
                                }
                                if (hourtemp >= 13) {
                                    hourtemp = hourtemp - 12;
                                }

                                hours = String.valueOf(hourtemp);
                                // Pads minutes to two digits: 0 becomes "00" and 5 becomes "05".
                                if (minutes.equals("0"))
                                    minutes = minutes + "0";
                                else if (minutes.length() == 1)
                                    minutes = "0" + minutes;
                                // time1 now holds the piece's end, which becomes the next piece's
                                // start on the following pass.
                                time1 = hours + ":" + minutes;
                                String finalEndTime = time1 + amOrpm;
                                // Stops early and publishes the pieces so far when a piece starts
                                // in the last slot's end hour and its end runs past the last end's
                                // minutes within the same clock hour. The piece that overran is
                                // not added.
                                if (time1format24temp == time2format24 && Integer.parseInt(time1.split(":")[0]) == Integer.parseInt(time2.split(":")[0]) && Integer.parseInt(time1.split(":")[1]) > Integer.parseInt(time2.split(":")[1])) {
                                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                            Requestmeeting.this, R.layout.spinnerlayout, mAvailabletimes_temp);
                                    spinnerArrayAdapter
                                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    timeslotavailable.setAdapter(spinnerArrayAdapter);
                                    return;
                                }

                                String start_time_temporary = startTime_temp.substring(0, startTime_temp.indexOf(':') + 3);
                                String day = startTime_temp.substring(startTime_temp.indexOf(':') + 3, startTime_temp.length());
                                String[] start_data_temporary = start_time_temporary.split(":");
                                String start_hours_temporary = start_data_temporary[0];
                                String start_minutes_temporary = start_data_temporary[1];
                                int start_totalMinutes_temporary;

                                // Minutes since midnight for the piece start: anything not AM,
                                // except 12 PM, adds 720. For example, 2:15PM gives 2*60+720+15 =
                                // 855, and 12:30PM gives 750.
                                if (!day.trim().equals("AM") && !(day.trim().equals("PM") && Integer.parseInt(start_hours_temporary) == 12)) {
                                    start_totalMinutes_temporary = Integer.parseInt(start_hours_temporary) * 60 + (12 * 60) + Integer.parseInt(start_minutes_temporary);
                                } else {
                                    start_totalMinutes_temporary = Integer.parseInt(start_hours_temporary) * 60 + Integer.parseInt(start_minutes_temporary);
                                }

                                String end_time_temporary = finalEndTime.substring(0, finalEndTime.indexOf(':') + 3);
                                day = finalEndTime.substring(finalEndTime.indexOf(':') + 3, finalEndTime.length());
                                String[] end_data_temporary = end_time_temporary.split(":");
                                String end_hours_temporary = end_data_temporary[0];
                                String end_minutes_temporary = end_data_temporary[1];

                                // Each piece is added first and removed again if a gap hits it;
                                // the text is rebuilt identically, so remove finds it.
                                mAvailabletimes_temp.add(startTime_temp + " - " + finalEndTime);
                                int end_totalMinutes_temporary;

                                if (!day.trim().equals("AM") && !(day.trim().equals("PM") && Integer.parseInt(end_hours_temporary) == 12)) {
                                    end_totalMinutes_temporary = Integer.parseInt(end_hours_temporary) * 60 + (12 * 60) + Integer.parseInt(end_minutes_temporary);
                                } else {
                                    end_totalMinutes_temporary = Integer.parseInt(end_hours_temporary) * 60 + Integer.parseInt(end_minutes_temporary);
                                }

                                // A piece is dropped when a gap starts at or after the piece start
                                // but before its end, or ends after the piece start but at or
                                // before its end. Example with 30-minute pieces and a 10:00AM -
                                // 11:00AM gap (600 to 660): 9:30AM - 10:00AM (570 to 600) stays.
                                // 10:00AM - 10:30AM and 10:30AM - 11:00AM are dropped. 11:00AM -
                                // 11:30AM (660 to 690) stays.
                                for (int i = 0; i < mAvailabletimes_removed.size(); i++) {
                                    String EndTime_temporary1 = mAvailabletimes_removed.get(i).toString().substring(0, mAvailabletimes_removed.get(i).toString().indexOf('-'));
                                    String time_temporary1 = EndTime_temporary1.substring(0, EndTime_temporary1.indexOf(':') + 3);
                                    String day1 = EndTime_temporary1.substring(EndTime_temporary1.indexOf(':') + 3, EndTime_temporary1.length());
                                    String[] data_temporary1 = time_temporary1.split(":");
                                    String hours_temporary1 = data_temporary1[0];
                                    String minutes_temporary1 = data_temporary1[1];

                                    int totalMinutes_temporary1;

                                    if (!day1.trim().equals("AM") && !(day.trim().equals("PM") && Integer.parseInt(hours_temporary1) == 12)) {
                                        totalMinutes_temporary1 = Integer.parseInt(hours_temporary1) * 60 + (12 * 60) + Integer.parseInt(minutes_temporary1);
                                    } else {
                                        totalMinutes_temporary1 = Integer.parseInt(hours_temporary1) * 60 + Integer.parseInt(minutes_temporary1);
                                    }

                                    String EndTime_temporary2 = mAvailabletimes_removed.get(i).toString().substring(mAvailabletimes_removed.get(i).toString().indexOf('-') + 2, mAvailabletimes_removed.get(i).toString().length());
                                    String time_temporary2 = EndTime_temporary2.substring(0, EndTime_temporary2.indexOf(':') + 3);
                                    String day2 = EndTime_temporary2.substring(EndTime_temporary2.indexOf(':') + 3, EndTime_temporary2.length());
                                    String[] data_temporary2 = time_temporary2.split(":");
                                    String hours_temporary2 = data_temporary2[0];
                                    String minutes_temporary2 = data_temporary2[1];

                                    int totalMinutes_temporary2;

                                    if (!day2.trim().equals("AM") && !(day.trim().equals("PM") && Integer.parseInt(hours_temporary2) == 12)) {
                                        totalMinutes_temporary2 = Integer.parseInt(hours_temporary2) * 60 + (12 * 60) + Integer.parseInt(minutes_temporary2);
                                    } else {
                                        totalMinutes_temporary2 = Integer.parseInt(hours_temporary2) * 60 + Integer.parseInt(minutes_temporary2);
                                    }

                                    if ((totalMinutes_temporary1 >= start_totalMinutes_temporary && totalMinutes_temporary1 < end_totalMinutes_temporary) || (totalMinutes_temporary2 > start_totalMinutes_temporary && totalMinutes_temporary2 <= end_totalMinutes_temporary)) {
                                        mAvailabletimes_temp.remove(startTime_temp + " - " + finalEndTime);
                                    }

                                }
                                // The adapter is replaced after every pass and again after the
                                // loop, so the spinner shows the current piece list whichever way
                                // the method ends.
                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                        Requestmeeting.this, R.layout.spinnerlayout, mAvailabletimes_temp);
                                spinnerArrayAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                timeslotavailable.setAdapter(spinnerArrayAdapter);

                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                    Requestmeeting.this, R.layout.spinnerlayout, mAvailabletimes_temp);
                            spinnerArrayAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            timeslotavailable.setAdapter(spinnerArrayAdapter);
                        }
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                Requestmeeting.this, R.layout.spinnerlayout, mAvailabletimes_temp);
                        spinnerArrayAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        timeslotavailable.setAdapter(spinnerArrayAdapter);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}


				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});

			timeslotavailable
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent,
								View selectedItemView, int position, long id) {
							Selected_people.clear();
							people = "";
							// A new slot drops extra people and refetches meeting types for that
							// slot; the "Select" placeholder does not trigger a fetch.
							selected_time = parent.getItemAtPosition(position);
							if (!selected_time.equals("Select")) {
								mAvailabletypes.clear();
								mAvailableIds.clear();
								mAvailableroomtypes.clear();
								new MeetingsTypeTask(getApplicationContext())
										.execute();
							}
							
						}

						public void onNothingSelected(AdapterView<?> parentView) {

						}

					});

			typeavailable.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent,
						View selectedItemView, int position, long id) {
					// Selections reported before any types are loaded are ignored.
					if (mAvailabletypes.size() > 0) {
					selected_meetingType = parent.getItemAtPosition(position);
					// Choosing "Suggest Location" shows the location label, colon and field; any
					// other type hides them. people is reset either way.
					if (selected_meetingType
							.equals("Suggest Location")) {
						isSuggestLocation = true;
						suggestLocText.setVisibility(View.VISIBLE);
						suggestLocation.setVisibility(View.VISIBLE);
						suggestDurationColon = (TextView) findViewById(R.id.suggestLocationColon);
						suggestDurationColon.setVisibility(View.VISIBLE);
					} else {
						isSuggestLocation = false;
						suggestLocText.setVisibility(View.GONE);
						suggestLocation.setVisibility(View.GONE);
						suggestDurationColon = (TextView) findViewById(R.id.suggestLocationColon);
						suggestDurationColon.setVisibility(View.GONE);
					}
					people = "";
				}
				}

				public void onNothingSelected(AdapterView<?> parentView) {

				}

			});

			InviteMeeting = (Button) findViewById(R.id.invite);

			InviteMeeting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A request needs a date other than "Select", a slot and type that are set and
					// not empty, and a non-blank subject. A suggested location is required only
					// for the "Suggest Location" type.
					if (selected_date == null || selected_time == null
							|| selected_meetingType == null
							|| selected_date.equals("Select")
							|| (selected_time.equals(""))
							|| (selected_meetingType.equals(""))
							|| (subject.getEditableText().toString().trim()
									.equals(""))) {
						Toast.makeText(Requestmeeting.this,
								"Please select required fields",
								Toast.LENGTH_SHORT).show();
					} else {
						if ((isSuggestLocation && !suggestLocation.getEditableText().toString().trim().equals(""))||!isSuggestLocation) {

						new MeetingsRequestTask(getApplicationContext())
								.execute();
						} else {
							Toast.makeText(Requestmeeting.this,
									"Please fill Suggest Location field.",
									Toast.LENGTH_SHORT).show();
						}
					}


				}

			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case addMorePeople:
			if (resultCode == RESULT_OK) {
				// AddMorePeople returns the chosen ids as one comma-separated string under
				// "people". The button shows their count, so "4,9" gives "Add more people (2)".
				people = data.getExtras().getString("people");
				if (people.length() > 0 && !people.equals("")) {
					String[] mdata = people.split(",");
					if (mdata.length > 0) {
						Addmore.setText("Add more people (" + mdata.length
								+ ")");
						// While extra people are chosen, date, slot and duration are locked, since
						// those people were picked for that date and slot. An empty result unlocks
						// them and restores the spinner background.
						if(mdata.length>=1){
							meetingsavailable.setEnabled(false);
							meetingsavailable.setBackgroundColor(0);
							timeslotavailable.setEnabled(false);
							timeslotavailable.setBackgroundColor(0);
							durationavailable.setEnabled(false);
							durationavailable.setBackgroundColor(0);

						}

					} else {
						Addmore.setText("Add more people");

					}

				} else {
					Addmore.setText("Add more people");
					meetingsavailable.setEnabled(true);
					meetingsavailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinnerback));
					timeslotavailable.setEnabled(true);
					timeslotavailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinnerback));
					durationavailable.setEnabled(true);
					durationavailable.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinnerback));
				}

			}

			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back behaves like cancel and home: every list is cleared before finishing, so static
		// lists do not carry names or ids into the next request.
		Selected_people.clear();
		mNames.clear();
		mPersonId.clear();
		mCompanyNames.clear();

		mAvailabledates.clear();
		mAvailableduration.clear();
		mAvailabletimes.clear();
		mAvailabletypes.clear();
		mAvailableroomtypes.clear();
		mAvailableIds.clear();
		finish();
	}

	/**
	 * Fetches the conference's meeting dates and fills the date spinner. A response with no dates
	 * shows a dialog that closes the screen.
	 */
	public class MeetingsAvailableTask extends AsyncTask<Void, Void, Bundle> {

		Bitmap userImage;
		ProgressDialog dlg;
		private Context ctx;
		int propertycount = 0;

		public MeetingsAvailableTask(Context context) {
			this.ctx = context;

		}

		@Override
		protected void onPreExecute() {

			// The progress dialog cannot be dismissed by touch or back, so the user waits for the
			// call; onPostExecute dismisses it first thing.
			dlg = new ProgressDialog(Requestmeeting.this);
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
				// userValues index 4 is sent as the conference id and must parse as an integer;
				// otherwise the call is skipped and the exception logged.
				request.addProperty("conferenceId", Integer
						.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

				// The result element holds one primitive per date. Its count is kept for the empty
				// check in onPostExecute.
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetMeetingDatesResult");

				propertycount = returnObj.getPropertyCount();
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {

					SoapPrimitive userdates = (SoapPrimitive) returnObj
							.getProperty(i);
					String userdate = userdates.toString();
					// Only the first ten characters, yyyy-MM-dd, are used, and they are rewritten
					// as MM-dd-yyyy for display. The slot, type and request tasks parse that
					// display form back into yyyy-MM-dd.
					String meetingdate = userdate.substring(0, 10);
					DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
					Date date1 = form.parse(meetingdate);

					SimpleDateFormat sdfDestination = new SimpleDateFormat(
							"MM-dd-yyyy");

					String MeetingDate1 = sdfDestination.format(date1);

					
					mAvailabledates.add(MeetingDate1);

				}

			} catch (Exception e) {
				// On any failure the error is logged and the dates collected so far are still
				// shown. propertycount stays 0 if the failure came before it was set, which brings
				// up the no-dates dialog.
				e.printStackTrace();

			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();

			// Setting the adapter makes the spinner report its first date, which starts the slot
			// or duration fetch through the date listener.
			try {ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					Requestmeeting.this, R.layout.spinnerlayout, mAvailabledates);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			meetingsavailable.setAdapter(spinnerArrayAdapter);

			if (propertycount == 0) {
				AlertDialog.Builder error = new AlertDialog.Builder(
						Requestmeeting.this);
				error.setMessage("No dates are available");
				error.setNeutralButton("Ok", new Dialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						finish();
					}
				});
				error.show();
			}
			}catch (Exception e) {
				Toast.makeText(Requestmeeting.this,"Error in retrieving... ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the slots when both the sender and the invitee are free on the selected date. Each
	 * returned slot string is appended to mAvailabletimes, which the date listener cleared
	 * beforehand.
	 */
	public class MeetingsTimeTask extends AsyncTask<Void, Void, Bundle> {

		Bitmap userImage;
		ProgressDialog dlg;
		private Context ctx;
		int propertycount = 0;

		public MeetingsTimeTask(Context context) {
			this.ctx = context;

		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(Requestmeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			// selected_date is read before the call; the "Select" placeholder skips the call and
			// leaves the list empty.
			String selected = selected_date.toString();
			try {
			if (!selected.equalsIgnoreCase("Select")) {
					DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
					Date date1 = form.parse(selected);

					SimpleDateFormat sdfDestination = new SimpleDateFormat(
							"yyyy-MM-dd");

					String MeetingDate1 = sdfDestination.format(date1);

					SoapObject request = new SoapObject(NAMESPACE2,
							METHOD_NAME2);
					request.addProperty("dtMeetingDate", MeetingDate1);
					// The invitee id comes from InviteId and the sender's id from userValues index
					// 0; both must parse as integers.
					request.addProperty("toPersonId", Integer.valueOf(InviteId));
					request.addProperty("fromPersonId",Integer.valueOf(AlriraMain.userValues.get(0)));
					request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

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
					

					SoapObject returnObj = (SoapObject) response
							.getProperty("GetMutuallyAvailableSlotsResult");

					propertycount = returnObj.getPropertyCount();
					for (int i = 0; i < returnObj.getPropertyCount(); i++) {

						SoapPrimitive usertimes = (SoapPrimitive) returnObj
								.getProperty(i);
						// Slot strings are stored as returned; the duration listener later parses
						// them in the h:mmAM - h:mmPM shape.
						mAvailabletimes.add(usertimes.toString());

					}

				}
			} catch (Exception e) {
				e.printStackTrace();

			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();

			try {ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					Requestmeeting.this, R.layout.spinnerlayout, mAvailabletimes);
			spinnerArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			timeslotavailable.setAdapter(spinnerArrayAdapter);
			// The slot list has just changed while the duration selection has not. The duration
			// listener is therefore called by hand to cut the new slots into pieces of the chosen
			// duration. It needs a chosen duration and at least two slots.
			if (durationavailable.getSelectedItem() != null && mAvailabletimes.size() > 1) {
				durationavailable.getOnItemSelectedListener().onItemSelected(durationavailable,
						durationavailable.getSelectedView(), durationavailable.getSelectedItemPosition(),
						durationavailable.getSelectedItemId());
			}
			// An empty result warns only when a real date is selected. Unlike the date and type
			// tasks, the screen stays open so another date can be tried.
			if (!selected_date.toString().contains("Select")&& propertycount == 0) {
				AlertDialog.Builder error = new AlertDialog.Builder(
						Requestmeeting.this);
				error.setMessage("No time slots  are available");

				error.setNeutralButton("Ok", new Dialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				error.show();
			}
			
			}catch (Exception e) {
			   Toast.makeText(Requestmeeting.this,"Error in retrieving. ", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Fetches the conference's custom meeting lengths, fills the duration spinner and then starts
	 * MeetingsTimeTask, so slots load only once durations exist to cut them by.
	 */
	public class MeetingsDurationTask extends AsyncTask<Void, Void, Bundle> {

		Bitmap userImage;
		ProgressDialog dlg;
		private Context ctx;
		int propertycount = 0;

		public MeetingsDurationTask(Context context) {
			this.ctx = context;

		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(Requestmeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE5, METHOD_NAME5);
				request.addProperty("conferenceId", Integer
						.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL5);
				androidHttpTransport.call(SOAP_ACTION5, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

				SoapObject returnObj = (SoapObject) response
						.getProperty("GetConferenceCustomMeetingDurationsResult");
				// The list is cleared right before refilling, so a repeated fetch does not double
				// the entries.
				mAvailableduration.clear();
				// The durations sit under the result's second property, inside its NewDataSet
				// element. Each child's Value text becomes one spinner entry and is later parsed
				// as a whole number of minutes.
				SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);

				SoapObject returnObj3 = (SoapObject) returnObj2.getProperty("NewDataSet");

				propertycount = returnObj3.getPropertyCount();

				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					
					SoapObject builder = (SoapObject)returnObj3.getProperty(i);
					

					String userdate = builder.getPropertyAsString("Value");


					mAvailableduration.add(userdate);

				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();

			try {ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(
					Requestmeeting.this, R.layout.spinnerlayout, mAvailableduration);
			spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			durationavailable.setAdapter(spinnerArrayAdapter1);

			// No durations closes the screen. Otherwise the slot fetch starts from here, which is
			// why the date listener does not start it itself when durations are on.
			if (propertycount == 0) {
				AlertDialog.Builder error = new AlertDialog.Builder(
						Requestmeeting.this);
				error.setMessage("No durations are available");
				error.setNeutralButton("Ok", new Dialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						finish();
					}
				});
				error.show();
			} else {
				new MeetingsTimeTask(getApplicationContext()).execute();
			}
			}catch (Exception e) {
			 Toast.makeText(Requestmeeting.this,"Error in retrieving... ", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Fetches the meeting types offered for the chosen date and slot and fills the type spinner
	 * together with the parallel id list.
	 */
	public class MeetingsTypeTask extends AsyncTask<Void, Void, Bundle> {

		Bitmap userImage;
		ProgressDialog dlg;
		private Context ctx;
		int propertycount = 0;

		public MeetingsTypeTask(Context context) {
			this.ctx = context;

		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(Requestmeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			// The date must be the displayed MM-dd-yyyy text. It is sent as yyyy-MM-dd, together
			// with the slot text as chosen in the spinner.
			String selected = selected_date.toString();
			try {

				DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
				Date date1 = form.parse(selected);

				SimpleDateFormat sdfDestination = new SimpleDateFormat(
						"yyyy-MM-dd");

				String MeetingDate1 = sdfDestination.format(date1);

				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				request.addProperty("conferenceId", Integer
						.valueOf(AlriraMain.userValues.get(4)));
				// userValues index 8 is sent as the company id, and the type argument is always
				// "Request".
				request.addProperty("companyId",Integer.valueOf(AlriraMain.userValues.get(8)));
				request.addProperty("date", MeetingDate1);
				request.addProperty("slotTime",
						selected_time.toString());
				request.addProperty("type", "Request");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// Both parallel lists are cleared again right before refilling. The slot listener
				// already cleared them, so a failed call leaves them empty.
				mAvailabletypes.clear();
				mAvailableIds.clear();
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetMeetingType_v2Result");

				propertycount = returnObj.getPropertyCount();

				for (int i = 0; i < returnObj.getPropertyCount(); i++) {

					SoapPrimitive usertypes = (SoapPrimitive) returnObj
							.getProperty(i);
					
					
					// Each entry is "name^id"; the caret is escaped because split takes a regular
					// expression. The name goes to mAvailabletypes and the id to mAvailableIds at
					// the same index. An entry without a caret throws at data[1] after its name
					// was added, and the catch ends the loop there.
					String[] data = usertypes.toString().split("\\^");
				
					mAvailabletypes.add(data[0]);

					mAvailableIds.add(data[1]);
					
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
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						Requestmeeting.this, R.layout.spinnerlayout,
						mAvailabletypes);
				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				typeavailable.setAdapter(spinnerArrayAdapter);
				// A single type other than "Suggest Location" is chosen automatically and shown as
				// plain text in place of the spinner. "Suggest Location" always keeps the spinner,
				// so the location field can appear through the type listener.
				if (mAvailabletypes.size() == 1 && !mAvailabletypes.get(0).toString().equals("Suggest Location")) {
					selected_meetingType = mAvailabletypes.get(0);
					typeavailable.setVisibility(View.GONE);
					typeactual.setText(selected_meetingType.toString());
					typeactual.setVisibility(View.VISIBLE);
				} else {
					typeavailable.setVisibility(View.VISIBLE);
					if (typeactual != null) {
						typeactual.setVisibility(View.GONE);
					}
				}
				// No types closes the screen, as with no dates.
				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(
							Requestmeeting.this);
					error.setMessage("No meeting types are available");
					error.setNeutralButton("Ok",
							new Dialog.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									finish();
								}
							});
					error.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Requestmeeting.this,
						"Error in retrieving.. ", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Sends the meeting request built from the current selections and shows the server's reply.
	 * Its own strRes starts null and is set only when the call returns, so null in onPostExecute
	 * means the call failed.
	 */
	public class MeetingsRequestTask extends AsyncTask<Void, Void, Bundle> {

		Bitmap userImage;
		ProgressDialog dlg;
		private Context ctx;
		String strRes;
		Date date;
		String sub = "";
		String descp = "";
		public MeetingsRequestTask(Context context) {
			this.ctx = context;

		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(Requestmeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			// The invitee is added to the participant ids, and a comma in the result marks a group
			// meeting. For example, "" plus 12 gives "12", a one-to-one request.
			people = people + InviteId;
			boolean isGroopMeeting = false;
			if (people.contains(",")) {
				isGroopMeeting = true;
			}
			// The displayed MM-dd-yyyy date is parsed and reformatted as yyyy-MM-dd for the
			// service. If parsing fails, date stays null and formatting it below throws inside the
			// next try. strRes then stays null and the user sees the error toast.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
			SimpleDateFormat sdfDestination = new SimpleDateFormat(
					"yyyy-MM-dd");

			try {
				Date date1 = dateFormat.parse(selected_date.toString());

				String MeetingDate1 = sdfDestination.format(date1);

				date = sdfDestination.parse(MeetingDate1);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			sub = subject.getText().toString();
			descp = description.getText().toString();

			try {
				SoapObject request = new SoapObject(NAMESPACE4,
						METHOD_NAME4);
				String meetingType;
				String meetingValue;
				// For "Suggest Location", the id of that entry is sent with the typed location as
				// suggestedLocation. indexOf finds the type's index in the parallel id list; a
				// name not in mAvailabletypes gives -1, so get throws and the request is not sent.
				if (selected_meetingType.equals("Suggest Location")) {
					int index = mAvailabletypes.indexOf("Suggest Location");
					meetingType = mAvailableIds.get(index);

					meetingValue = suggestLocation.getEditableText().toString();
				} else {

					int index = mAvailabletypes
							.indexOf(selected_meetingType);

					// Takes the selected type's id, spaces removed. The selected type itself
					// keeps its name.
					meetingType = mAvailableIds
							.get(index).toString().replaceAll(" ", "");

					meetingValue = "";
				}
				System.out
						.println("Requestmeeting.MeetingsRequestTask.doInBackground() meeting type in request:"
								+ meetingType);
				request.addProperty("organizerId", Integer
						.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("participantIds", people);

				request.addProperty("conferenceId", Integer
						.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("meetingDate", sdfDestination.format(date));
				request.addProperty("slotTime", selected_time.toString());
				request.addProperty("subject", sub);
				request.addProperty("description", descp);
				// The type id travels in preferredMeetinPoint, while meetingTypeId is always 0.
				request.addProperty("preferredMeetinPoint",meetingType);
				request.addProperty("isGroupMeeting", isGroopMeeting);
				request.addProperty("meetingTypeId", 0);
				request.addProperty("suggestedLocation", meetingValue);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);
				androidHttpTransport.call(SOAP_ACTION4, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();

			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			// A failed call keeps the selections and the location text, so the user can press
			// invite again.
			if (strRes == null) {
				Toast.makeText(Requestmeeting.this,"Error while requesting, try again ", Toast.LENGTH_SHORT).show();
				return;
			}

			// On success, the extra people and the location are reset before the reply is shown.
			Selected_people.clear();
			people = "";
			suggestLocation.setText("");
			try {
				TrackDetails td = new TrackDetails(Requestmeeting.this,"MeetingRequest");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Requestmeeting.this);
				// Whatever text the server returned is shown as the result.
				builder.setMessage(strRes.toString());
				builder.setNeutralButton("Ok",
						new Dialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0,
												int arg1) {
								arg0.dismiss();
						// After the reply is dismissed, the screen this request came from is
						// refreshed through its own task, chosen by requestfrom. This screen then
						// closes one second later through a Handler on the main thread.
						if (requestfrom.equals("liked")) {
                        new PersonsLiked.PeopleRefreshTask(
                                Requestmeeting.this)
                                .execute();
                       } else if (requestfrom
                        .equals("peopleDescription")) {
                      new PeopleDescription.PeopleRefreshTask(
                    Requestmeeting.this)
                    .execute();
                     }
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									finish();

								}
							}, 1000);
							}
						});
				builder.show();


			}catch (Exception e) {
				Toast.makeText(Requestmeeting.this,"Error in retrieving. ", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
