/*
 * Shows one meeting from the static fields the opening screen sets, and lets the user respond to
 * it. The choices offered depend on two things: whether the signed-in user,
 * `AlriraMain.userValues.get(0)`, is the inviter `invitedbyid`, and the status that `status()`
 * derives from `cmgfrom`. Each choice copies this meeting's data into the next screen's static
 * fields and then starts that screen, so those fields must be filled before `startActivity`.
 * Accept comes back through `onActivityResult` with a `SelectedId` extra, and a reschedule comes
 * back with `comingfromReschedule` set. Both run `UpdateMeetingTask`, which sends `UpdateMeeting`
 * with status `Confirmed` and reports the outcome in a dialog.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Details of one meeting. The meeting lists (cmgfrom: 0 Confirmed, 1 Awaitingconfo,
 * 2 Allmeetings, 3 Requested, 4 Declined, 5 Cancelled, 6 Transferred) and SelectMeetingtype
 * (after a reschedule) fill the static fields before starting it. From here the meeting is
 * accepted (SelectMeetingTypeAccept), declined or cancelled (SelectMeetingtype), rescheduled
 * (Reschedulemeeting) or transferred (TransferMeeting); its history and participants open
 * ViewHistory and ViewParticipants.
 */
public class Meetingdetails extends Activity {
	/**
	 * `status()` maps values 0, 1 and 3 to 6 to fixed states; 2 and anything else use
	 * `meetingstatus`. The value is also handed on to `TransferMeeting`, and 0 alone makes a
	 * reschedule go straight to `Reschedulemeeting` with `comingfrom` `details`.
	 */
	public static int cmgfrom;
	public static int pos;
	public static int participatesCount;
	public static int participantPreferredBoothId;
	public static boolean anyOneConfirmed;
	public static boolean isCancelledByOrganizer;
	public static boolean isgroupmeeting;
	public static boolean comingfromReschedule;
	public static String invited;
	public static String invite;
	public static String date;
	public static String meetingtime;
	public static String meetingsubject;
	public static String ucomment;
	public static String meetingid;
	/**
	 * Compared with `AlriraMain.userValues.get(0)` to decide whether the user is the organizer.
	 * When they are, decline, cancel and reschedule address `inviteeeid` and `invite` instead of
	 * `invitedbyid` and `invited`.
	 */
	public static String invitedbyid;
	public static String inviteeeid;
	public static String participantId;
	public static String boothnumberid;
	public static String locationDetails;
	public static String category;
	public static String meetingstatus;
	public static String meetingInvitationId;
	public static String prefferedMeetingPoint;
	/**
	 * Read once in `onCreate` when `comingfromReschedule` is set, together with
	 * `participantPreferredBoothId`, and sent as the new date, slot and booth.
	 */
	public static String rescheduledMeetingDate;
	public static String rescheduledSlotTime;

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.meetings-host.example/Services/MeetingService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/UpdateMeeting";
	private static final String METHOD_NAME = "UpdateMeeting";

	/**
	 * Request code for `SelectMeetingTypeAccept`; `onActivityResult` acts only on this code.
	 */
	static final int ACCEPT = 1;
	/**
	 * Filled once in `onCreate`. The dialog shows the items in this order and returns an index
	 * into it, and `respond` matches the labels as exact strings.
	 */
	ArrayList<String> actions = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.meetingdetails);

		((TextView) findViewById(R.id.jujamatitle)).setText("Meeting Details");
		((TextView) findViewById(R.id.subject)).setText(meetingsubject);
		((TextView) findViewById(R.id.datetime)).setText(shownDate() + " " + meetingtime);
		((TextView) findViewById(R.id.status)).setText(status().equals("AwaitingConfirmation") ? "Awaiting Confirmation" : status());
		((TextView) findViewById(R.id.invitercomactual)).setText(invited);
		((TextView) findViewById(R.id.inviteename)).setText(invite);
		((TextView) findViewById(R.id.participantscount)).setText(String.valueOf(ViewParticipants.participantIds.size()));
		((TextView) findViewById(R.id.location)).setText(locationDetails);
		((TextView) findViewById(R.id.comments)).setText(ucomment);

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), HomeScreen.class));
			}
		});

		// The choices depend on the user's side of the meeting and its state.
		boolean organizer = AlriraMain.userValues.get(0).equals(invitedbyid);
		String status = status();
		if (status.equals("AwaitingConfirmation") && !organizer) {
			actions.add("Accept");
			actions.add("Decline");
			actions.add("Reschedule");
			actions.add("Transfer");
		} else if (status.equals("Confirmed")) {
			actions.add("Reschedule");
			actions.add("Cancel");
			if (!organizer)
				actions.add("Transfer");
		} else if (organizer && (status.equals("Requested") || status.equals("AwaitingConfirmation"))) {
			actions.add("Reschedule");
			actions.add("Cancel");
		}
		Button respond = (Button) findViewById(R.id.respondtorequest);
		// With no actions the respond button is hidden, so no empty dialog can open.
		respond.setVisibility(actions.size() > 0 ? View.VISIBLE : View.GONE);
		respond.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Meetingdetails.this);
				builder.setTitle(meetingsubject);
				builder.setItems(actions.toArray(new String[actions.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// `which` indexes the array made from `actions`, so it picks the same list
						// entry.
						respond(actions.get(which));
					}
				});
				builder.show();
			}
		});

		((Button) findViewById(R.id.history)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHistory.meetingId = meetingid;
				ViewHistory.category = category;
				startActivity(new Intent(getApplicationContext(), ViewHistory.class));
			}
		});
		((Button) findViewById(R.id.viewparticipants)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewParticipants.meetingId = meetingid;
				// Tells `ViewParticipants` whether the user is the organizer.
				ViewParticipants.cmgfromRequested = AlriraMain.userValues.get(0).equals(invitedbyid);
				startActivity(new Intent(getApplicationContext(), ViewParticipants.class));
			}
		});

		// Back from SelectMeetingtype with the new date, slot and meeting place of a reschedule.
		if (comingfromReschedule) {
			// The flag is cleared before the update starts, so if `onCreate` runs again the
			// reschedule is not sent a second time.
			comingfromReschedule = false;
			new UpdateMeetingTask(getApplicationContext(), rescheduledMeetingDate, rescheduledSlotTime,
					String.valueOf(participantPreferredBoothId), true).execute();
		}
	}

	/** The meeting's state as the list that opened it knows it. */
	String status() {
		switch (cmgfrom) {
		case 0:
			return "Confirmed";
		case 1:
			return "AwaitingConfirmation";
		case 3:
			return "Requested";
		case 4:
			return "Declined";
		case 5:
			return "Cancelled";
		case 6:
			return "Transferred";
		default:
			return meetingstatus == null ? "" : meetingstatus;
		}
	}

	/** The meeting date (yyyy-MM-ddTHH:mm:ss from the lists) as yyyy-MM-dd. */
	static String meetingDate() {
		// Keeps the first 10 characters, the date part before the time. A null value or one
		// shorter than 10 characters gives "".
		return date == null || date.length() < 10 ? "" : date.substring(0, 10);
	}

	/**
	 * Reformats the yyyy-MM-dd date as MM-dd-yyyy. If it cannot be parsed, which includes the ""
	 * from `meetingDate()`, the raw `date` is shown, or "" when that is null.
	 */
	static String shownDate() {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(meetingDate());
			return new SimpleDateFormat("MM-dd-yyyy").format(d);
		} catch (Exception e) {
			return date == null ? "" : date;
		}
	}

	/**
	 * Passes this meeting to the screen that handles the chosen action. Accept alone waits for a
	 * result here; the other screens are started plainly.
	 */
	void respond(String action) {
		boolean organizer = AlriraMain.userValues.get(0).equals(invitedbyid);
		if (action.equals("Accept")) {
			SelectMeetingTypeAccept.selectedDate = meetingDate();
			SelectMeetingTypeAccept.selectedTime = meetingtime;
			startActivityForResult(new Intent(getApplicationContext(), SelectMeetingTypeAccept.class), ACCEPT);
		} else if (action.equals("Decline") || action.equals("Cancel")) {
			SelectMeetingtype.meetingId = meetingid;
			SelectMeetingtype.status = action.equals("Decline") ? "Declined" : "Cancelled";
			SelectMeetingtype.statusitis = SelectMeetingtype.status;
			SelectMeetingtype.comment = "";
			SelectMeetingtype.slot = meetingtime;
			SelectMeetingtype.date = meetingDate();
			// The party who is told of the decline or cancel: the invitee when the user organized
			// the meeting, otherwise the inviter.
			SelectMeetingtype.invitedId = organizer ? inviteeeid : invitedbyid;
			startActivity(new Intent(getApplicationContext(), SelectMeetingtype.class));
		} else if (action.equals("Reschedule")) {
			Reschedulemeeting.InviteId = organizer ? inviteeeid : invitedbyid;
			Reschedulemeeting.Invitename = organizer ? invite : invited;
			Reschedulemeeting.meetingId = meetingid;
			Reschedulemeeting.comment = ucomment;
			Reschedulemeeting.boothid = "-2";
			Reschedulemeeting.meetingtype = "";
			Reschedulemeeting.meetingDate = meetingDate();
			Reschedulemeeting.meetingTime = meetingtime;
			// A confirmed meeting keeps its place and is moved at once; an awaiting one picks its
			// meeting place through SelectMeetingtype, which comes back here.
			Reschedulemeeting.comingfrom = cmgfrom == 0 ? "details" : "";
			startActivity(new Intent(getApplicationContext(), Reschedulemeeting.class));
		} else if (action.equals("Transfer")) {
			TransferMeeting.meetingId = meetingid;
			TransferMeeting.host = invitedbyid;
			TransferMeeting.cmgfrom = cmgfrom;
			// Both static lists are emptied before the screen opens, so it starts with no names or
			// selections for this meeting.
			TransferMeeting.mNames.clear();
			TransferMeeting.mSelected.clear();
			startActivity(new Intent(getApplicationContext(), TransferMeeting.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted choice carrying data goes on. The meeting keeps its own date and time,
		// and `SelectedId` becomes the booth id. If that id is missing or not a number,
		// `Integer.valueOf` throws in the background, neither count is set, and the user sees a
		// toast.
		if (requestCode == ACCEPT && resultCode == RESULT_OK && data != null) {
			new UpdateMeetingTask(getApplicationContext(), meetingDate(), meetingtime, data.getStringExtra("SelectedId"), false).execute();
		}
	}

	/** Confirms the meeting (accept, or a reschedule) at the given date, slot and meeting place. */
	public class UpdateMeetingTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String meetingDate, slot, boothId, exceptionerror = "";
		boolean reschedule;
		/**
		 * Outcome flags for `onPostExecute`. Both stay 0 when the call or the reading of its reply
		 * throws.
		 */
		int succescount = 0, failcount = 0;
		private Context ctx;

		public UpdateMeetingTask(Context context, String meetingDate, String slot, String boothId, boolean reschedule) {
			this.ctx = context;
			this.meetingDate = meetingDate;
			this.slot = slot;
			this.boothId = boothId;
			this.reschedule = reschedule;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Meetingdetails.this);
			// Not cancellable, so the user cannot leave the dialog while the call is running.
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
				// Index 4 of `userValues` holds the conference id and index 0 the person id. If
				// any id is not a number, the request stops before it is sent.
				request.addProperty("fkconferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("pkMeetingId", Integer.valueOf(meetingid));
				// Both an accept and a reschedule ask the server for status `Confirmed`.
				request.addProperty("status", "Confirmed");
				request.addProperty("reason", "");
				request.addProperty("slot", slot);
				request.addProperty("fkBoothNumberId", Integer.valueOf(boothId));
				request.addProperty("meetingType", "");
				request.addProperty("MeetingDate", meetingDate);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Serializes the envelope in the form expected by a .NET asmx service.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				// A null response throws here, so control goes to the catch with both counts still
				// 0.
				result.toString();
				exceptionerror = response.getPropertySafelyAsString("exeptionerror", "");
				// An empty error, or one containing `anyType`, counts as success; any other text
				// is shown to the user as the failure.
				if (exceptionerror.equals("") || exceptionerror.contains("anyType"))
					succescount = 1;
				else
					failcount = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(Meetingdetails.this);
				if (succescount == 1) {
					builder.setMessage(reschedule ? "Meeting rescheduled successfully" : "Meeting confirmed successfully");
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							// Closes this screen before opening `MeetingsConfirmed`.
							finish();
							startActivity(new Intent(getApplicationContext(), MeetingsConfirmed.class));
						}
					});
				} else if (failcount == 1) {
					builder.setMessage(exceptionerror);
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
				} else {
					Toast.makeText(Meetingdetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
					// Returns before `builder.show()`, because no message was set on the builder.
					return;
				}
				builder.show();
			} catch (Exception e) {
				Toast.makeText(Meetingdetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
