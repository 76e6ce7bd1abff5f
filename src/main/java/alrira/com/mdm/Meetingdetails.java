package alrira.com.mdm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Details of one meeting. The meeting lists (cmgfrom: 0 Confirmed, 1 Awaitingconfo,
 * 2 Allmeetings, 3 Requested, 4 Declined, 5 Cancelled, 6 Transferred) and SelectMeetingtype
 * (after a reschedule) fill the static fields before starting it.
 */
public class Meetingdetails extends Activity {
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
	public static String invitedbyid;
	public static String inviteeeid;
	public static String participantId;
	public static String boothnumberid;
	public static String locationDetails;
	public static String category;
	public static String meetingstatus;
	public static String meetingInvitationId;
	public static String prefferedMeetingPoint;
	public static String rescheduledMeetingDate;
	public static String rescheduledSlotTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.meetingdetails);

		((TextView) findViewById(R.id.jujamatitle)).setText("Meeting Details");
		((TextView) findViewById(R.id.subject)).setText(meetingsubject);
		((TextView) findViewById(R.id.datetime)).setText(date + " " + meetingtime);
		((TextView) findViewById(R.id.inviteename)).setText(invite);
		((TextView) findViewById(R.id.location)).setText(locationDetails);
		((TextView) findViewById(R.id.comments)).setText(ucomment);

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
