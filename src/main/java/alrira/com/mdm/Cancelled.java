/*
 * Activity that lists the signed-in user's cancelled meetings and lets the user open the details
 * of each one. onCreate builds the screen and footer navigation, then starts MeetingTask, which
 * calls a SOAP service with status "Cancelled" and sorts each returned row into one of two sets of
 * parallel lists held by the activity: meeting rows and participant rows. onPostExecute then
 * installs MeetingViewadapter, which reads the meeting lists by row position, puts date headers on
 * rows, and builds each row's participant text by matching meeting ids against the participant
 * lists. Tapping a row copies that row's data into static fields of Meetingdetails and
 * ViewParticipants before starting Meetingdetails. The lists must be filled before the adapter is
 * built, because its constructor computes the header flags once.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Cancelled extends Activity {

	HorizontalScrollView hScrollView;
	Button rightArrow, leftArrow;

	Display display;
	TextView alrira_text;
	ListView lv;

	ArrayList<String> cancelledinvitee = new ArrayList<String>();
	/**
	 * Organizer names, one per meeting row; its size is the adapter's row count. The other
	 * cancelled* lists filled in MeetingTask get one entry per meeting row in the same order, so a
	 * list position indexes all of them together.
	 */
	ArrayList<String> cancelledlotandmeet = new ArrayList<String>();
	ArrayList<String> cancelledstatus = new ArrayList<String>();

	ArrayList<String> cancelledids = new ArrayList<String>();
	ArrayList<String> cancelledinvitedbyid = new ArrayList<String>();

	ArrayList<String> exactcancelledinvitedbyid = new ArrayList<String>();
	ArrayList<String> cancelledinviteeid = new ArrayList<String>();
	/**
	 * Holds "MM-dd-yyyy SlotTime" per meeting row; the adapter reads the date token before the
	 * first space to decide where date headers go.
	 */
	ArrayList<String> cancelledinviteid = new ArrayList<String>();
	ArrayList<String> cancelledsubject = new ArrayList<String>();
	ArrayList<String> cancelledusercomment = new ArrayList<String>();

	ArrayList<String> cancelledslot = new ArrayList<String>();
	ArrayList<String> cancelledmeet = new ArrayList<String>();
	ArrayList<String> cancelledmeetingId = new ArrayList<String>();
	ArrayList<String> cancelleddate = new ArrayList<String>();

	ArrayList<String> cancelledmeetingCategory = new ArrayList<String>();

	// for view participate
	ArrayList<String> mMeetingInvitationId2 = new ArrayList<String>();
	/**
	 * Participant rows from the same response, one entry per row across all these m*2 lists; they
	 * are linked to meetings only by equal MeetingId strings, not by position.
	 */
	ArrayList<String> mMeetingId2 = new ArrayList<String>();
	ArrayList<String> mParticipantId2 = new ArrayList<String>();
	ArrayList<String> mRequestMoment2 = new ArrayList<String>();
	ArrayList<String> mResponseMoment = new ArrayList<String>();
	ArrayList<String> mStatus2 = new ArrayList<String>();
	ArrayList<String> mTokenId = new ArrayList<String>();
	ArrayList<String> mIsTokenActive2 = new ArrayList<String>();
	ArrayList<String> mParticipantName2 = new ArrayList<String>();
	ArrayList<String> mOrganizerId2 = new ArrayList<String>();
	ArrayList<String> mCompanyName2 = new ArrayList<String>();
	ArrayList<String> mEmail2 = new ArrayList<String>();
	// end

	static String resumingfrom = "";

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String SOAP_ACTION = NAMESPACE
			+ "GetAllMeetingsByUser_v2";
	private static final String METHOD_NAME = "GetAllMeetingsByUser_v2";
	private static final String URL = "https://www.meeting-service.example/Services/GroupMeetingService.asmx?wsdl";

	/**
	 * Fetches the cancelled meetings off the main thread and fills the activity's lists; the
	 * progress dialog blocks the screen from onPreExecute until onPostExecute.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle> {

		public MeetingTask(Context context) {
			this.ctx = context;
		}

		private Context ctx;
		ProgressDialog dlg;

		/**
		 * Number of rows in the returned data set; 0 skips the parsing loop and leaves all lists
		 * empty.
		 */
		int propertycount = 0;
		String yourcomment, subject, slottime, strRes;
		Bitmap userImage;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Cancelled.this);
			// The dialog can't be dismissed by touch or back, so the user waits until the task
			// finishes.
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			// An empty bundle means success; the "failed" key is only set when any step below
			// throws.
			Bundle b = new Bundle();
			try {
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

				// conferenceId and personId come from userValues indexes 4 and 0; a non-numeric
				// value throws NumberFormatException, which lands in the catch and marks the task
				// failed.
				Request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));

				Request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));

				Request.addProperty("status", "Cancelled");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Puts ksoap2 into its .NET compatibility mode, matching the .asmx service the URL
				// points to.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();

				// The rows are read from bodyIn by the named result property; the getResponse
				// value is only kept as text in strRes.
				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();

				// for view participate
				mMeetingInvitationId2.clear();
				// Every list is emptied before parsing so running the task again replaces rows
				// instead of appending to the previous ones.
				mMeetingId2.clear();
				mParticipantId2.clear();
				mRequestMoment2.clear();
				mResponseMoment.clear();
				mStatus2.clear();
				mTokenId.clear();
				mIsTokenActive2.clear();
				mParticipantName2.clear();
				mOrganizerId2.clear();
				mCompanyName2.clear();
				mEmail2.clear();

				// end

				cancelledids.clear();
				cancelledinvitedbyid.clear();
				cancelledinvitee.clear();
				cancelledinviteeid.clear();
				cancelledinviteid.clear();
				cancelledlotandmeet.clear();
				cancelledmeet.clear();
				cancelledslot.clear();
				cancelledstatus.clear();
				cancelledsubject.clear();
				cancelledusercomment.clear();
				exactcancelledinvitedbyid.clear();
				cancelledmeetingId.clear();

				cancelleddate.clear();
				cancelledmeetingCategory.clear();

				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllMeetingsByUser_v2Result");

				// The data set is taken from property index 1 of the result, skipping the result's
				// first property; a missing "NewDataSet" or a failed cast throws and marks the
				// task failed.
				SoapObject dataSetWrapper = (SoapObject) returnObj
						.getProperty(1);

				SoapObject returnObj2 = (SoapObject) dataSetWrapper
						.getProperty("NewDataSet");

				propertycount = returnObj2.getPropertyCount();

				if (propertycount != 0) {
					for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

						// Each child of the data set is one row; the same row shape carries both
						// meeting fields and participant fields, and which lists it feeds depends
						// on the count fields below.
						SoapObject persondetails = (SoapObject) returnObj2
								.getProperty(i);

						// for view participate
						String MeetingInvitationId = persondetails
								.getPropertySafelyAsString(
										"MeetingInvitationId", "");
						String MeetingId = persondetails
								.getPropertySafelyAsString("MeetingId", "");
						String ParticipantId = persondetails
								.getPropertySafelyAsString("ParticipantId", "");
						String RequestMoment = persondetails
								.getPropertySafelyAsString("RequestMoment", "");
						String ResponseMoment = persondetails
								.getPropertySafelyAsString("ResponseMoment", "");
						String Status = persondetails
								.getPropertySafelyAsString("Status", "");
						String TokenId = persondetails
								.getPropertySafelyAsString("TokenId", "");
						String IsTokenActive = persondetails
								.getPropertySafelyAsString("IsTokenActive", "");
						String ParticipantName = persondetails
								.getPropertySafelyAsString("ParticipantName",
										"");
						String OrganizerId = persondetails
								.getPropertySafelyAsString("OrganizerId", "");
						String CompanyName = persondetails
								.getPropertySafelyAsString("CompanyName", "");
						String Email = persondetails
								.getPropertySafelyAsString("Email", "");

						// end

						String AWCnt = persondetails.getPropertySafelyAsString(
								"AWCnt", "");
						String CNFCnt = persondetails
								.getPropertySafelyAsString("CNFCnt", "");

						// A row counts as a meeting when CNFCnt or AWCnt is present and parses to
						// zero or more; the empty checks stop parseInt being called on "". A
						// non-numeric count throws and fails the whole task. Rows with neither
						// count go to the participant lists in the else branch.
						if ((!CNFCnt.equals("") && Integer.parseInt(CNFCnt) >= 0)
								|| (!AWCnt.equals("") && Integer.parseInt(AWCnt) >= 0)) {

							String meetingid = persondetails
									.getPropertySafelyAsString("MeetingId", "");

							String ConferenceId = persondetails
									.getPropertySafelyAsString("ConferenceId",
											"");
							String OrganizerId2 = persondetails
									.getPropertySafelyAsString("OrganizerId",
											"");
							String BoothNumberId = persondetails
									.getPropertySafelyAsString("BoothNumberId",
											"");
							String MeetingDate = persondetails
									.getPropertySafelyAsString("MeetingDate",
											"");
							String SlotTime = persondetails
									.getPropertySafelyAsString("SlotTime", "");
							String Subject = persondetails
									.getPropertySafelyAsString("Subject", "");
							String Description = persondetails
									.getPropertySafelyAsString("Description",
											"");
							String IsGroupMeeting = persondetails
									.getPropertySafelyAsString(
											"IsGroupMeeting", "");
							String OrganizerName = persondetails
									.getPropertySafelyAsString("OrganizerName",
											"");
							String BoothNumber = persondetails
									.getPropertySafelyAsString("BoothNumber",
											"");
							String Location = persondetails
									.getPropertySafelyAsString("Location", "");
							String OrganizerCompany = persondetails
									.getPropertySafelyAsString(
											"OrganizerCompany", "");
							String category = persondetails
									.getPropertySafelyAsString(
											"MeetingCategory", "");

							// Takes the part of MeetingDate before 'T' (yyyy-MM-dd) and reformats
							// it as MM-dd-yyyy; a MeetingDate with no 'T' makes indexOf return -1,
							// substring throws and the task is marked failed.
							DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
							Date date = form.parse(MeetingDate.substring(0,
									MeetingDate.indexOf('T')).toString());
							SimpleDateFormat sdfDestination = new SimpleDateFormat(
									"MM-dd-yyyy");
							String MeetingDate1 = sdfDestination.format(date);

							// Date and slot are joined with one space so the adapter can split the
							// date back out with split(" ")[0].
							cancelledinviteid.add(MeetingDate1 + " " + SlotTime);
							cancelledlotandmeet.add(OrganizerName);

							// "anyType{}" is the text ksoap2 produces for an empty element, so it
							// is treated here as an empty value.
							if (BoothNumber.trim().equals("anyType{}"))
								BoothNumber = "";

							if (Location.trim().equals("anyType{}"))
								Location = "";
							

							// With both parts present, booth "B1" and location "Hall" give "B1 ,
							// Hall"; if either is empty they are joined by two spaces, e.g. "
							// Hall".
							if (BoothNumber.equals("") || Location.equals(""))
								cancelledstatus.add(BoothNumber + "  " + Location);
							else
								cancelledstatus.add(BoothNumber + " , "
										+ Location);

							cancelledmeet.add(SlotTime);
							// Subject and Description are stored as "" rather than "anyType{}" so
							// the detail screen shows blank text.
							if (!Subject.trim().equals("anyType{}"))
								cancelledsubject.add(Subject);
							else
								cancelledsubject.add("");
							cancelledmeetingId.add(meetingid);
							cancelledinvitedbyid.add(OrganizerId2);

							if (!Description.trim().equals("anyType{}"))
								cancelledusercomment.add(Description);
							else
								cancelledusercomment.add("");
							// The raw MeetingDate string is kept here, unlike the reformatted date
							// in cancelledinviteid, and is what Meetingdetails receives.
							cancelleddate.add(MeetingDate);
							cancelledmeetingCategory.add(category);
						} else {

							// Participant rows append one value to each m*2 list so all twelve
							// stay the same length.
							mMeetingInvitationId2.add(MeetingInvitationId);
							mMeetingId2.add(MeetingId);
							mParticipantId2.add(ParticipantId);
							mRequestMoment2.add(RequestMoment);
							mResponseMoment.add(ResponseMoment);
							mStatus2.add(Status);
							mTokenId.add(TokenId);
							mIsTokenActive2.add(IsTokenActive);
							mParticipantName2.add(ParticipantName);
							mOrganizerId2.add(OrganizerId);
							mCompanyName2.add(CompanyName);
							mEmail2.add(Email);
						}
					}

				}

			} catch (Exception e) {
				// Lists may be partly filled when the exception hits, since rows are appended as
				// they are parsed.
				b.putBoolean("failed", true);
				e.printStackTrace();

			}

			return b;
		}

		@Override
		protected void onPostExecute(final Bundle result) {
			// Runs on the main thread, so the dialog is dismissed and the list updated only after
			// doInBackground has returned.
			dlg.dismiss();
			try {

				// The adapter is set before checking the outcome, so after a failure any rows
				// parsed before the error still appear.
				lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
				
				// Failure wins over the empty case: the "No Meetings Found" dialog only shows when
				// the call succeeded and no meeting rows were found.
				if (result.getBoolean("failed"))
					Toast.makeText(Cancelled.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				else if (cancelledlotandmeet.size() == 0) {
					AlertDialog.Builder adb = new AlertDialog.Builder(
							Cancelled.this);
					adb.setMessage("No Meetings Found.");
					adb.setNeutralButton("Ok",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					adb.show();
				}
			} catch (Exception e) {
				Toast.makeText(Cancelled.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Draws one row per meeting position from the activity's lists; it keeps no copy of the data,
	 * so the lists must not change while it is attached.
	 */
	public class MeetingViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MeetingViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);

			// mark the first row of each date with 1 so it shows a date header
			for (int i = 0; i < cancelledinviteid.size(); i++) {
				// Only the date token before the first space is compared with the previous row's.
				// Rows with date tokens "A", "A", "B" get flags 1, 0, 1. separatorValue starts as
				// "", so the first row is flagged 1 whenever its date token is non-empty. Headers
				// group correctly only when rows of the same date are adjacent in the service's
				// order.
				if (separatorValue.equals(cancelledinviteid.get(i).toString()
						.trim().split(" ")[0])) {
					separatorValue = cancelledinviteid.get(i).toString().trim()
							.split(" ")[0];
					mSeparator.add(new Integer(0));
				} else {
					separatorValue = cancelledinviteid.get(i).toString().trim()
							.split(" ")[0];
					mSeparator.add(new Integer(1));

				}
			}
		}

		@Override
		public int getCount() {
			// The row count comes from the organizer list; every other meeting list has the same
			// length because MeetingTask appends to all of them together.
			return cancelledlotandmeet.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself is the item; callers can't get row data through getItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rebuilt from scratch on each row click before being passed to Meetingdetails.
		 */
		String invitees = "";
		/**
		 * Field initializers run before the constructor body, so separatorValue and mSeparator
		 * already exist when the constructor's loop uses them.
		 */
		String separatorValue = "";

		/**
		 * Holds one 0/1 header flag per row, computed once in the constructor.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		/**
		 * Shared by all rows; getView reassigns it on every call before use, so it only ever
		 * refers to the row being bound.
		 */
		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// New row views get their fixed labels and hidden fields once; recycled views keep
			// that setup and only take their ViewHolder from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.meetinglist, null);
				holder = new ViewHolder();

				holder.text = (TextView) convertView
						.findViewById(R.id.meetingsactual);
				holder.invitee = (TextView) convertView
						.findViewById(R.id.meetingsavailable);
				holder.invitee.setText("Participant(s)");
				holder.avail = (TextView) convertView
						.findViewById(R.id.invitee);
				holder.avail.setText("Hosted By");
				holder.time = (TextView) convertView
						.findViewById(R.id.inviteename);
				holder.location = (TextView) convertView
						.findViewById(R.id.timeslot);
				// location, ntg and status are hidden in this list, so the booth/location text is
				// only shown on the detail screen.
				holder.location.setVisibility(View.GONE);
				holder.ntg = (TextView) convertView.findViewById(R.id.ntg2);
				holder.ntg.setVisibility(View.GONE);
				holder.status = (TextView) convertView
						.findViewById(R.id.timeslotactual);
				holder.status.setVisibility(View.GONE);

				holder.subject_main = (TextView) convertView
						.findViewById(R.id.subject);
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);

				holder.meetingTime = (TextView) convertView
						.findViewById(R.id.time);
				holder.ntg1 = (TextView) convertView.findViewById(R.id.ntg1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Any exception while binding (e.g. a list shorter than expected) is logged and the
			// row is returned as far as it got filled.
			try {
				if (!cancelledsubject.get(position).equals("anyType{}"))
					holder.subject_main.setText(cancelledsubject.get(position));
				else
					holder.subject_main.setText("");
				holder.meetingTime.setText(cancelledmeet.get(position));
				holder.time.setText(cancelledlotandmeet.get(position));

				// Flag 0 hides the header; a recycled view that had a header is hidden again here,
				// and a visible one is reset below.
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {

					// An empty or "anyType{}" date gets the header "Others" instead of a date.
					if (cancelledinviteid.get(position).toString().trim()
							.equals("")
							|| cancelledinviteid.get(position).toString().trim()
									.equals("anyType{}")) {
						holder.separator.setText("Others");
					} else {
						// mm-dd-yyyy
						DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
						// Re-parses the MM-dd-yyyy token and formats it as "MMM dd yyyy", a
						// three-letter month then day and year.
						Date date = form.parse(cancelledinviteid.get(position)
								.toString().trim().split(" ")[0]);
						SimpleDateFormat sdfDestination = new SimpleDateFormat(
								"MMM dd yyyy");
						String MeetingDate1 = sdfDestination.format(date);
						holder.separator.setText(MeetingDate1);
					}

					holder.separator.setVisibility(View.VISIBLE);
				}

				// Tapping the organizer name sets the person id on this activity and in
				// PeopleDescription's static fields before GetPersonDetailsTask runs for that id.
				holder.time.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fknameid = cancelledinvitedbyid.get(position);
						PeopleDescription.removePros = false;

						PeopleDescription.fknameid = cancelledinvitedbyid
								.get(position);
						new GetPersonDetailsTask(Cancelled.this,
								cancelledinvitedbyid.get(position), 10)
								.execute();

					}
				});

				// Both strings list the same participants; the group form adds each one's status
				// in brackets, and the choice between them is made below.
				String participantsStringforone2one = "";
				String participantsStringforgroup = "";
				// indexOf finds the first matching participant row; the loop then scans from there
				// to the end and keeps only rows whose MeetingId equals this meeting's, so matches
				// need not be adjacent.
				if (mMeetingId2.contains(cancelledmeetingId.get(position))) {
					// send the invited details

					int index = mMeetingId2.indexOf(cancelledmeetingId
							.get(position));
					for (int i = index; i < mMeetingId2.size(); i++) {
						if (mMeetingId2.get(i).equals(
								cancelledmeetingId.get(position))) {
							participantsStringforone2one = participantsStringforone2one
									+ mParticipantName2.get(i).toString() + ", ";

							participantsStringforgroup = participantsStringforgroup
									+ mParticipantName2.get(i).toString()
									+ " ("
									+ (mStatus2.get(i).equals(
											"AwaitingConfirmation") ? "Awaiting Confirmation"
											: mStatus2.get(i)) + "), ";
						}
					}

				}

				// The trailing ", " is removed by trimming and dropping the last character. One
				// participant gives "Ann, ", cut to "Ann", which has no comma, so the plain name
				// is shown. Two give "Ann, Bob", which contains a comma, so the group form is
				// shown, e.g. "Ann (Cancelled), Bob (Awaiting Confirmation)".
				if (participantsStringforone2one.length() == 0) {
					holder.text.setText("");
				} else if (participantsStringforone2one.substring(0,
						participantsStringforone2one.trim().length() - 1)
						.contains(",")) {
					holder.text
							.setText(participantsStringforgroup.substring(0,
									participantsStringforgroup.trim().length() - 1));
				} else {
					holder.text
							.setText(participantsStringforone2one.substring(0,
									participantsStringforone2one.trim()
											.length() - 1));
				}

				// Row click: gathers participant names, fills the statics of ViewParticipants and
				// Meetingdetails, then starts Meetingdetails; the intent carries no extras, so
				// these assignments must come before startActivity.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						invitees = "";
						if (mMeetingId2
								.contains(cancelledmeetingId.get(position))) {
							// send the invited details

							int index = mMeetingId2.indexOf(cancelledmeetingId
									.get(position));
							for (int i = index; i < mMeetingId2.size(); i++) {
								if (mMeetingId2.get(i).equals(
										cancelledmeetingId.get(position))) {
									invitees = invitees
											+ mParticipantName2.get(i)
													.toString() + " , ";
								}

							}

						}
						// Must run before startActivity so ViewParticipants and
						// Meetingdetails.participantId hold this row's participants.
						assigningViewParticipatesDetails(position);

						Meetingdetails.cmgfrom = 5;
						Meetingdetails.invited = cancelledlotandmeet
								.get(position);
						// Names are joined with " , "; cutting at lastIndexOf(',') - 1 drops the
						// final separator, e.g. "Ann , Bob , " gives "Ann , Bob". No matches gives
						// "".
						Meetingdetails.invite = invitees.length() == 0 ? "" : invitees.substring(0,
								invitees.lastIndexOf(',') - 1);
						Meetingdetails.date = cancelleddate.get(position);

						Meetingdetails.meetingtime = cancelledmeet
								.get(position);

						Meetingdetails.meetingsubject = cancelledsubject
								.get(position);

						Meetingdetails.ucomment = cancelledusercomment
								.get(position);
						Meetingdetails.meetingid = cancelledmeetingId
								.get(position);
						Meetingdetails.invitedbyid = cancelledinvitedbyid
								.get(position);
						// The invitee id is the signed-in user's id from userValues index 0, not a
						// value from the row.
						Meetingdetails.inviteeeid = AlriraMain.userValues.get(0);
						Meetingdetails.category = cancelledmeetingCategory
								.get(position);

						Meetingdetails.locationDetails = cancelledstatus
								.get(position);

						Intent intent = new Intent(getApplicationContext(),
								Meetingdetails.class);
						startActivity(intent);

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Caches the row's child views in the view tag so findViewById runs only when a row is
		 * first inflated.
		 */
		class ViewHolder {
			TextView text, invitee, avail, time, location, status, ntg, ntg1,
					four1, four2, ntg4, meetingTime, separator,
					subject_main;
			ImageView icon;
		}
	}

	/**
	 * super is not called, so this activity is not finished; Meetings is started on top of it
	 * instead.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), Meetings.class);
		startActivity(intent);
	}

	/**
	 * Set when an organizer name is tapped.
	 */
	String fknameid;

	/**
	 * Builds the screen, wires footer navigation, and starts the meeting fetch.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		display = getWindowManager().getDefaultDisplay();
		setContentView(R.layout.meetingsrequested);

		try {

			// The footer scroll arrows are only wired on screens under 600 wide or 800 high; on
			// larger screens hScrollView, leftArrow and rightArrow stay null.
			if (getWindowManager().getDefaultDisplay().getWidth() < 600
					|| getWindowManager().getDefaultDisplay().getHeight() < 800) {
				hScrollView = (HorizontalScrollView) findViewById(R.id.scrollfooter);
				rightArrow = (Button) findViewById(R.id.rightarrow);
				rightArrow.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Scrolls toward the right end; the arrows are updated after a 100 ms
						// delay so the check sees the position after the scroll has moved.
						hScrollView.smoothScrollTo(hScrollView.getRight(), 0);

						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								if (hScrollView.getScrollX() == 0) {
									leftArrow.setVisibility(View.INVISIBLE);
								} else {
									leftArrow.setVisibility(View.VISIBLE);
								}

								// The footer is at its right end when scrollX equals the content
								// width minus the display width, and the right arrow is hidden
								// there.
								if (hScrollView.getScrollX() == hScrollView
										.getChildAt(0).getMeasuredWidth()
										- display.getWidth()) {
									rightArrow.setVisibility(View.INVISIBLE);
								} else {
									rightArrow.setVisibility(View.VISIBLE);
								}

							}
						}, 100L);

					}
				});
				leftArrow = (Button) findViewById(R.id.leftarrow);
				leftArrow.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						hScrollView.smoothScrollTo(0, 0);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								if (hScrollView.getScrollX() == 0) {
									leftArrow.setVisibility(View.INVISIBLE);
								} else {
									leftArrow.setVisibility(View.VISIBLE);
								}

								if (hScrollView.getScrollX() == hScrollView
										.getChildAt(0).getMeasuredWidth()
										- display.getWidth()) {
									rightArrow.setVisibility(View.INVISIBLE);
								} else {
									rightArrow.setVisibility(View.VISIBLE);
								}

							}
						}, 100L);

					}
				});
				// Updates the arrows on each touch and returns false so the scroll view still
				// handles the gesture.
				hScrollView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (hScrollView.getScrollX() == 0) {
							leftArrow.setVisibility(View.INVISIBLE);
						} else {
							leftArrow.setVisibility(View.VISIBLE);
						}

						if (hScrollView.getScrollX() == hScrollView
								.getChildAt(0).getMeasuredWidth()
								- display.getWidth()) {
							rightArrow.setVisibility(View.INVISIBLE);
						} else {
							rightArrow.setVisibility(View.VISIBLE);
						}

						return false;
					}
				});
			}

			// The list uses the platform id android.R.id.list from the meetingsrequested layout.
			lv = (ListView) findViewById(android.R.id.list);

			ImageView backImage = (ImageView) findViewById(R.id.backButton);
			backImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Meetings.class);
					startActivity(intent);

				}
			});

			final ImageView home = (ImageView) findViewById(R.id.homeButton);
			home.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent in = new Intent(getApplicationContext(),
							HomeScreen.class);
					startActivity(in);
				}
			});

			alrira_text = (TextView) findViewById(R.id.jujamaimage);
			alrira_text.setText("Cancelled");

			// A cache colour hint of 0 is transparent.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setPadding(0, 0, 0, 3);

			// Clears the lists before the first fetch; MeetingTask clears them again in the
			// background before filling them.
			cancelledids.clear();
			cancelledinvitedbyid.clear();
			cancelledinvitee.clear();
			cancelledinviteeid.clear();
			cancelledinviteid.clear();
			cancelledlotandmeet.clear();
			cancelledmeet.clear();
			cancelledslot.clear();
			cancelledstatus.clear();
			cancelledsubject.clear();
			cancelledusercomment.clear();

			cancelleddate.clear();
			Button allmeet = (Button) findViewById(R.id.allmeetings), requestmeet = (Button) findViewById(R.id.requestedmeeting), awaitmeet = (Button) findViewById(R.id.awaitmeetings), confirmedmeet = (Button) findViewById(R.id.confirmmeeting), declined = (Button) findViewById(R.id.declinedmeeting), cancelled = (Button) findViewById(R.id.cancelledmeeting), transferred = (Button) findViewById(R.id.transfermeeting);

			// left, top, right, bottom
			allmeet.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.all1), null, null);
			requestmeet.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.meetrequested), null,
					null);
			awaitmeet.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.awaitingconfo), null,
					null);
			confirmedmeet.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.confirmed), null,
					null);
			declined.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.declined), null, null);
			cancelled.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.cancelled), null,
					null);
			transferred.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.transferred), null,
					null);

			// Highlights the Cancelled footer button as the current screen.
			cancelled.setBackgroundColor(getResources().getColor(
					R.color.footeroptionselectedbackgroundcolor));

			// The task runs asynchronously; its onPostExecute is posted to the main thread, so it
			// can't run before onCreate returns and the listeners below are wired.
			new MeetingTask(getApplicationContext()).execute();

			allmeet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Allmeetings.class);
					startActivity(intent);

				}
			});
			requestmeet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							MeetingsRequested.class);
					startActivity(intent);

				}
			});
			awaitmeet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Awaitingconfo.class);
					startActivity(intent);

				}
			});
			confirmedmeet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							MeetingsConfirmed.class);
					startActivity(intent);

				}
			});
			declined.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Declined.class);
					startActivity(intent);

				}
			});
			// Tapping Cancelled starts a new instance of this same activity, which fetches the
			// list again.
			cancelled.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Cancelled.class);
					startActivity(intent);

				}
			});
			transferred.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Transferred.class);
					startActivity(intent);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Collects status, company, name and id of every participant row whose MeetingId matches the
	 * meeting at position and publishes them in ViewParticipants' static lists.
	 */
	void assigningViewParticipatesDetails(int position) {

		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> company = new ArrayList<String>();
		ArrayList<String> messagesfrom = new ArrayList<String>();
		ArrayList<String> participantIds = new ArrayList<String>();

		if (mMeetingId2.contains(cancelledmeetingId.get(position))) {
			// send the invited details

			int index = mMeetingId2
					.indexOf(cancelledmeetingId.get(position));
			// Scanning from the first match to the end picks up all matches, even ones not next to
			// each other.
			for (int i = index; i < mMeetingId2.size(); i++) {
				if (mMeetingId2.get(i).equals(
						cancelledmeetingId.get(position))) {

					status.add(mStatus2.get(i));
					company.add(mCompanyName2.get(i));
					messagesfrom.add(mParticipantName2.get(i));
					participantIds.add(mParticipantId2.get(i));
				}
			}

		}
		ViewParticipants.company = company;
		ViewParticipants.messagesfrom = messagesfrom;
		ViewParticipants.status = status;
		ViewParticipants.participantIds = participantIds;
		// Only the first matching participant's id is passed to Meetingdetails; with no matches it
		// gets "".
		Meetingdetails.participantId = participantIds.isEmpty() ? "" : participantIds.get(0);

	}

	@Override
	public void onResume() {
		super.onResume();		
		
		// On the same small screens as in onCreate, the footer is scrolled right by one display
		// width after 100 ms, once the layout is in place.
		if (getWindowManager().getDefaultDisplay().getWidth() < 600
				|| getWindowManager().getDefaultDisplay().getHeight() < 800) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					HorizontalScrollView sv = (HorizontalScrollView) findViewById(R.id.scrollfooter);
					sv.smoothScrollTo(display.getWidth(), 0);
				}
			}, 100L);
		}

		// resumingfrom is static, so another screen can set it before this one resumes; it is
		// cleared right after so the confirmation toast shows only once.
		if (resumingfrom.contains("MeetingType"))
			Toast.makeText(this, "Meeting cancelled successfully",
					Toast.LENGTH_SHORT).show();
		resumingfrom = "";
	}
}
