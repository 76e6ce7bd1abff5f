/*
 * Lists the signed-in user's meetings whose status is "Transferred", grouped under date headers.
 * onCreate builds the screen and footer tabs, then starts MeetingTask, which calls the
 * GetAllMeetingsByUser_v2 SOAP method and sorts the returned rows into two sets of index-aligned
 * lists: meeting rows go into the transferred* lists and participant rows into the m*2 lists.
 * onPostExecute then installs a MeetingViewadapter, which reads those lists by position and joins
 * each meeting to its participants through the meeting id. Tapping a row copies that meeting into
 * static fields of Meetingdetails and ViewParticipants before Meetingdetails is started. Those
 * lists must be filled before the adapter is built, because the adapter works out its date headers
 * only once, in its constructor.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Transferred extends Activity {
	ListView lv;
	/**
	 * Static, so it can be set without an instance. onResume shows a cancellation toast when it
	 * contains "MeetingType" and then always resets it to empty.
	 */
	static String resumingfrom = "";
	ArrayList<String> transferredinvitee = new ArrayList<String>();
	/**
	 * Holds the organizer name of each meeting. Its size is the adapter's row count, and every
	 * filled transferred* list shares its index.
	 */
	ArrayList<String> transferredlotandmeet = new ArrayList<String>();
	ArrayList<String> transferredstatus = new ArrayList<String>();
	ArrayList<String> transferredids = new ArrayList<String>();
	ArrayList<String> transferredinvitedbyid = new ArrayList<String>();
	ArrayList<String> exactcancelledinvitedbyid = new ArrayList<String>();
	ArrayList<String> transferredinviteeid = new ArrayList<String>();
	/**
	 * Holds "MM-dd-yyyy SlotTime" for each meeting rather than an id. The adapter splits off the
	 * date part to decide where date headers go.
	 */
	ArrayList<String> transferredinviteid = new ArrayList<String>();
	ArrayList<String> transferredsubject = new ArrayList<String>();
	ArrayList<String> transferredusercomment = new ArrayList<String>();
	ArrayList<String> transferredslot = new ArrayList<String>();
	ArrayList<String> transferredmeet = new ArrayList<String>();
	ArrayList<String> transferredmeetingId = new ArrayList<String>();
	ArrayList<String> transferreddate = new ArrayList<String>();
	ArrayList<String> transferredmeetingCategory = new ArrayList<String>();
	/**
	 * Set to the organizer id of the row whose participant text or organizer name was tapped.
	 */
	String fknameid;
	TextView alrira_text;
	/**
	 * The action is the namespace followed by the method name, as ksoap2 sends it to an ASMX
	 * endpoint.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllMeetingsByUser_v2";
	private static final String METHOD_NAME = "GetAllMeetingsByUser_v2";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.meetings.example/Services/GroupMeetingService.asmx?wsdl";
	/**
	 * Participant rows, one entry per row in every m*2 list at the same index. mMeetingId2 links
	 * each entry back to an entry in transferredmeetingId.
	 */
	ArrayList<String> mMeetingInvitationId2 = new ArrayList<String>();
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
	/**
	 * These three views are assigned only when the small-screen test in onCreate passes; otherwise
	 * they stay null. onResume repeats the same test before it touches them.
	 */
	Button leftArrow, rightArrow;
	HorizontalScrollView hScrollView;
	/**
	 * Kept for the screen width used when checking whether the footer has reached its right end.
	 */
	Display display;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		display = getWindowManager().getDefaultDisplay();
		setContentView(R.layout.meetingsrequested);
		try {
			// Small screens get a scrollable footer with arrow buttons
			if (getWindowManager().getDefaultDisplay().getWidth() < 600
					|| getWindowManager().getDefaultDisplay().getHeight() < 800) {
				hScrollView = (HorizontalScrollView) findViewById(R.id.scrollfooter);
				rightArrow = (Button) findViewById(R.id.rightarrow);
				rightArrow.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Asks to scroll to the view's right coordinate. The scroll view limits
						// this to its furthest position, so the footer moves to its end.
						hScrollView.smoothScrollTo(hScrollView.getRight(), 0);
						// The 100 ms delay gives the smooth scroll time to move before the arrows
						// are updated. If it is not finished, the arrows show an in-between
						// position.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								if (hScrollView.getScrollX() == 0) {
									leftArrow.setVisibility(View.INVISIBLE);
								} else {
									leftArrow.setVisibility(View.VISIBLE);
								}
								// The end offset is the child width minus the screen width. For
								// example, a 900 px footer on a 480 px wide screen is at its end
								// when scrollX is 420.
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
					public void onClick(View arg0) {
						// Scrolling to 0 returns to the left end. The delayed check below then
						// hides the left arrow.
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
				// Returning false leaves the touch to the scroll view, so dragging still works.
				// The arrows reflect the offset at the moment of the touch, before this touch
				// moves it.
				hScrollView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (hScrollView.getScrollX() == 0) {
							leftArrow.setVisibility(View.INVISIBLE);
						} else {
							leftArrow.setVisibility(View.VISIBLE);
						}
						if (hScrollView.getScrollX() == hScrollView.getChildAt(
								0).getMeasuredWidth()
								- display.getWidth()) {
							rightArrow.setVisibility(View.INVISIBLE);
						} else {
							rightArrow.setVisibility(View.VISIBLE);
						}
						return false;
					}
				});
			}
			lv = (ListView) findViewById(android.R.id.list);
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the Meetings screen instead of finishing, so this screen stays behind
					// it in the back stack.
					startActivity(new Intent(getApplicationContext(),
							Meetings.class));
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class));
				}
			});
			alrira_text = (TextView) findViewById(R.id.jujamaimage);
			alrira_text.setText("Transferred");
			lv.setCacheColorHint(0);
			// Each footer tab below is another status screen. Its icon sits above its label.
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setPadding(0, 0, 0, 3);
			// Starts from empty lists. MeetingTask clears them again before it refills them.
			transferredids.clear();
			transferredinvitedbyid.clear();
			transferredinvitee.clear();
			transferredinviteeid.clear();
			transferredinviteid.clear();
			transferredlotandmeet.clear();
			transferredmeet.clear();
			transferredslot.clear();
			transferredstatus.clear();
			transferredsubject.clear();
			transferredusercomment.clear();
			transferreddate.clear();
			transferredmeetingCategory.clear();
			Button allmeet = (Button) findViewById(R.id.allmeetings);
			Button requestmeet = (Button) findViewById(R.id.requestedmeeting);
			Button awaitmeet = (Button) findViewById(R.id.awaitmeetings);
			Button confirmedmeet = (Button) findViewById(R.id.confirmmeeting);
			Button declined = (Button) findViewById(R.id.declinedmeeting);
			Button cancelled = (Button) findViewById(R.id.cancelledmeeting);
			Button transferred = (Button) findViewById(R.id.transfermeeting);
			allmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.all1), null, null);
			requestmeet
					.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
							.getDrawable(R.drawable.meetrequested), null, null);
			awaitmeet
					.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
							.getDrawable(R.drawable.awaitingconfo), null, null);
			confirmedmeet
					.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
							.getDrawable(R.drawable.confirmed), null, null);
			declined.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.declined), null, null);
			cancelled.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.cancelled), null, null);
			transferred
					.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
							.getDrawable(R.drawable.transferred), null, null);
			// Highlights this screen's own tab in the footer.
			transferred.setBackgroundColor(getResources().getColor(
					R.color.footeroptionselectedbackgroundcolor));
			transferred.setFocusable(true);
			// lv has already been found above. onPostExecute sets its adapter, so the task must
			// not run before that lookup.
			new MeetingTask(getApplicationContext()).execute();
			allmeet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							Allmeetings.class);
					startActivity(intent);
				}
			});
			requestmeet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							MeetingsRequested.class);
					startActivity(intent);
				}
			});
			awaitmeet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							Awaitingconfo.class);
					startActivity(intent);
				}
			});
			confirmedmeet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							MeetingsConfirmed.class);
					startActivity(intent);
				}
			});
			declined.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							Declined.class);
					startActivity(intent);
				}
			});
			cancelled.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							Cancelled.class);
					startActivity(intent);
				}
			});
			// The current tab starts another copy of this same screen, which loads the list again.
			transferred.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							Transferred.class);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			// Any exception only gets printed, and the setup steps after the failing one do not
			// run.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the outer activity's lists directly instead of copies. Building it while MeetingTask
	 * is still filling them would give separators that do not match the rows.
	 */
	public class MeetingViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		String invitees = "";
		/**
		 * One holder field reused by every getView call. The click listeners capture position, not
		 * the holder, so reassigning it does not change their targets.
		 */
		ViewHolder holder;
		String separatorValue = "";
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public MeetingViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// 1 marks a row whose date differs from the previous row and
			// so gets a date header
			for (int i = 0; i < transferredinviteid.size(); i++) {
				// The first word of each entry is its date. For rows "A 10:00", "A 11:00", "B
				// 09:00" the loop adds 1, 0, 1, so only the first and third rows get headers.
				if (separatorValue.equals(transferredinviteid.get(i).toString()
						.trim().split(" ")[0])) {
					separatorValue = transferredinviteid.get(i).toString()
							.trim().split(" ")[0];
					mSeparator.add(new Integer(0));
				} else {
					separatorValue = transferredinviteid.get(i).toString()
							.trim().split(" ")[0];
					mSeparator.add(new Integer(1));
				}

			}
		}

		public int getCount() {
			// mSeparator and all filled transferred* lists are appended once per meeting, so they
			// have this same size.
			return transferredlotandmeet.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				// The labels and hidden views are set only when a row is first inflated. Reused
				// rows keep them, because they never change.
				convertView = mInflater.inflate(R.layout.meetinglist, null);
				holder = new ViewHolder();
				holder.ntg = (TextView) convertView.findViewById(R.id.ntg2);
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
				holder.location.setVisibility(View.GONE);
				// Looks up the same ntg2 view as ntg and hides it, so this row layout does not
				// show it.
				holder.ntg1 = (TextView) convertView.findViewById(R.id.ntg2);
				holder.ntg1.setVisibility(View.GONE);
				holder.status = (TextView) convertView
						.findViewById(R.id.timeslotactual);
				holder.status.setVisibility(View.GONE);
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				holder.subject_main = (TextView) convertView
						.findViewById(R.id.subject);
				holder.meetingTime = (TextView) convertView
						.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data with the holder.
			try {
				holder.subject_main.setText(transferredsubject.get(position));
				holder.meetingTime.setText(transferredmeet.get(position));
				holder.time.setText(transferredlotandmeet.get(position));
				// A 0 in mSeparator hides the header. A reused row that had a header must be
				// hidden again here.
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0)
					holder.separator.setVisibility(View.GONE);
				else {
					// "anyType{}" is how ksoap2 writes an element with no value. Like a blank
					// entry, it gets the "Others" header instead of a date.
					if (transferredinviteid.get(position).toString().trim()
							.equals("")
							|| transferredinviteid.get(position).toString()
									.trim().equals("anyType{}"))
						holder.separator.setText("Others");
					else {
						// Reads back the "MM-dd-yyyy" part stored by MeetingTask and reformats it
						// with a short month name as "MMM dd yyyy". If it does not parse, the
						// catch below ends the binding for this row.
						DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
						Date date = form.parse(transferredinviteid.get(position)
								.toString().trim().split(" ")[0]);

						SimpleDateFormat sdfDestination = new SimpleDateFormat(
								"MMM dd yyyy");

						String MeetingDate1 = sdfDestination.format(date);
						holder.separator.setText(MeetingDate1);
					}
					holder.separator.setVisibility(View.VISIBLE);
				}
				holder.text.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Only records the organizer id. Tapping the participant text starts
						// nothing.
						fknameid = transferredinvitedbyid.get(position);
					}
				});
				// This slot text is replaced below by the participant text for this meeting.
				holder.text.setText(transferredmeet.get(position));
				// Tapping the organizer name stores that organizer's id on PeopleDescription and
				// loads that person's details through GetPersonDetailsTask.
				holder.time.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						fknameid = transferredinvitedbyid.get(position);
						PeopleDescription.removePros = false;
						PeopleDescription.fknameid = transferredinvitedbyid.get(position);
						new GetPersonDetailsTask(Transferred.this,transferredinvitedbyid
								.get(position),21).execute();
					}
				});
				String participantsStringforone2one = "";
				String participantsStringforgroup = "";
				// Scanning starts at the first match but checks every later entry, because a
				// meeting's participants need not be next to each other in the response.
				if (mMeetingId2.contains(transferredmeetingId.get(position))) {
					int index = mMeetingId2.indexOf(transferredmeetingId
							.get(position));
					for (int i = index; i < mMeetingId2.size(); i++) {
						if (mMeetingId2.get(i).equals(
								transferredmeetingId.get(position))) {
							participantsStringforone2one = participantsStringforone2one
									+ mParticipantName2.get(i).toString() + ", ";
							// The status "AwaitingConfirmation" is shown as "Awaiting
							// Confirmation"; other statuses appear as received.
							participantsStringforgroup = participantsStringforgroup
									+ mParticipantName2.get(i).toString()
									+ " ("
									+ (mStatus2.get(i).equals(
											"AwaitingConfirmation") ? "Awaiting Confirmation"
											: mStatus2.get(i)) + "), ";
						}
					}
				}
				// Several participants are shown with their status
				if (participantsStringforone2one.length() == 0)
					holder.text.setText("");
				else if (participantsStringforone2one
						.substring(
								0,
								participantsStringforone2one.trim().length() - 1)
						.contains(",")) {
					// The trimmed length minus one drops the final ", ". For example, "Ann
					// (Accepted), Bob (Declined), " is 32 characters, trims to 31 and is cut to
					// 30, giving "Ann (Accepted), Bob (Declined)". A single participant shows the
					// name only, without a status.
					holder.text.setText(participantsStringforgroup.substring(0,
							participantsStringforgroup.trim().length() - 1));
				} else
					holder.text
							.setText(participantsStringforone2one.substring(0,
									participantsStringforone2one.trim()
											.length() - 1));
				// A tap on the row hands this meeting to Meetingdetails through static fields. All
				// of them must be set before startActivity.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						invitees = "";
						if (mMeetingId2.contains(transferredmeetingId
								.get(position))) {
							int index = mMeetingId2.indexOf(transferredmeetingId
									.get(position));
							for (int i = index; i < mMeetingId2.size(); i++) {
								if (mMeetingId2.get(i).equals(
										transferredmeetingId.get(position))) {
									invitees = invitees
											+ mParticipantName2.get(i)
													.toString() + " , ";
								}
							}
						}

						// Fills the ViewParticipants lists for the same meeting, so the details
						// screen can list its participants.
						assignViewParticipatesDetails(position);
						Meetingdetails.cmgfrom = 6;
						Meetingdetails.invited = transferredlotandmeet
								.get(position);

						// Names are joined with " , ". lastIndexOf(',') - 1 cuts the final " , ".
						// For "Ann , Bob , " the last comma is at index 10, giving "Ann , Bob".
						// With no participants it is left empty.
						Meetingdetails.invite = invitees.length() == 0 ? "" : invitees.substring(0,
								invitees.lastIndexOf(',') - 1);
						Meetingdetails.date = transferreddate.get(position);
						Meetingdetails.meetingtime = transferredmeet
								.get(position);
						Meetingdetails.meetingsubject = transferredsubject
								.get(position);
						Meetingdetails.ucomment = transferredusercomment
								.get(position);
						Meetingdetails.meetingid = transferredmeetingId
								.get(position);
						Meetingdetails.invitedbyid = transferredinvitedbyid
								.get(position);
						// Index 0 of AlriraMain.userValues is the same value sent as personId in
						// MeetingTask.
						Meetingdetails.inviteeeid = AlriraMain.userValues.get(0);
						Meetingdetails.category = transferredmeetingCategory
								.get(position);
						// Holds the booth and location text that MeetingTask built for this
						// meeting.
						Meetingdetails.locationDetails = transferredstatus
								.get(position);
						Intent intent = new Intent(getApplicationContext(),
								Meetingdetails.class);
						startActivity(intent);
					}
				});
			} catch (Exception e) {
				// A failure while binding is only printed. The row is still returned with whatever
				// was set before the failure.
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * Caches the row's views in the row's tag, so a reused row skips findViewById.
		 */
		class ViewHolder {
			TextView text;
			TextView invitee;
			TextView time;
			TextView location;
			TextView status;
			TextView ntg1;
			TextView ntg;
			TextView subject_main;
			TextView separator;
			TextView avail;
			ImageView icon;
			TextView meetingTime;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back does not finish this screen. It opens Meetings on top
		// instead.
		startActivity(new Intent(getApplicationContext(), Meetings.class));
	}

	/**
	 * Loads this user's transferred meetings off the main thread. The returned Bundle carries only
	 * the "failed" flag.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		/**
		 * Number of rows under NewDataSet in the last response.
		 */
		int propertycount = 0;
		String strRes;

		public MeetingTask(Context context) {
			this.ctx = context;
		}

		ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled by tapping or by Back, so the screen stays blocked
			// until onPostExecute dismisses it.
			dlg = new ProgressDialog(Transferred.this);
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
				// Index 4 of AlriraMain.userValues is sent as the conference id and index 0 as the
				// person id. A value that is not a number throws, and the task is then marked
				// failed.
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("status", "Transferred");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet switches ksoap2 to the namespace and encoding handling that .NET ASMX
				// services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = null;
				response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// Every meeting and participant list is emptied before parsing, so a repeated load
				// never appends to earlier results.
				transferredids.clear();
				transferredinvitedbyid.clear();
				transferredinvitee.clear();
				transferredinviteeid.clear();
				transferredinviteid.clear();
				transferredlotandmeet.clear();
				transferredmeet.clear();
				transferredslot.clear();
				transferredstatus.clear();
				transferredsubject.clear();
				transferredusercomment.clear();
				exactcancelledinvitedbyid.clear();
				transferredmeetingId.clear();
				transferreddate.clear();
				transferredmeetingCategory.clear();
				mMeetingInvitationId2.clear();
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
				// The rows sit under the result's second property, in NewDataSet. Each child of
				// NewDataSet is one row.
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllMeetingsByUser_v2Result");
				SoapObject object3 = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) object3
						.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();
				if (propertycount != 0) {
					for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
						SoapObject persondetails = (SoapObject) returnObj2
								.getProperty(i);
						// A missing field comes back as "", which keeps the count checks below
						// from using a null.
						String AWCnt = persondetails.getPropertySafelyAsString(
								"AWCnt", "");
						String CNFCnt = persondetails.getPropertySafelyAsString(
								"CNFCnt", "");
						// Rows with counts describe meetings, the others
						// their participants
						if ((!CNFCnt.equals(""))
								&& (Integer.parseInt(CNFCnt) >= 0)
								|| (!AWCnt.equals(""))
								&& (Integer.parseInt(AWCnt) >= 0)) {
							String meetingid = persondetails
									.getPropertySafelyAsString("MeetingId", "");
							String confid = persondetails
									.getPropertySafelyAsString("ConferenceId",
											"");
							String OrganizerId = persondetails
									.getPropertySafelyAsString("OrganizerId",
											"");
							String boothid = persondetails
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
							String groupmeeting = persondetails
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
							String compname = persondetails
									.getPropertySafelyAsString(
											"OrganizerCompany", "");
							String category = persondetails
									.getPropertySafelyAsString(
											"MeetingCategory", "");
							DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
							// The server date is cut at the 'T' and only the yyyy-MM-dd part is
							// parsed. A date with no 'T' makes indexOf return -1, substring
							// throws, and the load fails.
							Date date = form.parse(MeetingDate.substring(0,
									MeetingDate.indexOf('T')).toString());
							SimpleDateFormat sdfDestination = new SimpleDateFormat(
									"MM-dd-yyyy");
							String MeetingDate1 = sdfDestination.format(date);
							// Stored as "MM-dd-yyyy SlotTime". The adapter groups rows by the part
							// before the space.
							transferredinviteid.add(MeetingDate1 + " "
									+ SlotTime);
							transferredlotandmeet.add(OrganizerName);
							if (BoothNumber.trim().equals("anyType{}"))
								BoothNumber = "";
							if (Location.trim().equals("anyType{}"))
								Location = "";
							// Both parts present are joined with a comma. Otherwise they are
							// joined with a space, so booth "12" and no location give "12 ".
							if (!BoothNumber.equals("") && !Location.equals(""))
								transferredstatus.add(BoothNumber + ","
										+ Location);
							else
								transferredstatus.add(BoothNumber + " "
										+ Location);
							transferredmeet.add(SlotTime);
							transferredsubject.add(Subject);
							transferredmeetingId.add(meetingid);
							transferredinvitedbyid.add(OrganizerId);
							transferredusercomment.add(Description);
							// Keeps the raw server date string, which Meetingdetails receives
							// unchanged.
							transferreddate.add(MeetingDate);
							transferredmeetingCategory.add(category);
						} else {
							String MeetingInvitationId = persondetails
									.getPropertySafelyAsString(
											"MeetingInvitationId", "");
							String MeetingId = persondetails
									.getPropertySafelyAsString("MeetingId", "");
							String ParticipantId = persondetails
									.getPropertySafelyAsString("ParticipantId",
											"");
							String RequestMoment = persondetails
									.getPropertySafelyAsString("RequestMoment",
											"");
							String ResponseMoment = persondetails
									.getPropertySafelyAsString("ResponseMoment",
											"");
							String Status = persondetails
									.getPropertySafelyAsString("Status", "");
							String TokenId = persondetails
									.getPropertySafelyAsString("TokenId", "");
							String IsTokenActive = persondetails
									.getPropertySafelyAsString("IsTokenActive",
											"");
							String ParticipantName = persondetails
									.getPropertySafelyAsString("ParticipantName",
											"");
							String OrganizerId = persondetails
									.getPropertySafelyAsString("OrganizerId",
											"");
							String CompanyName = persondetails
									.getPropertySafelyAsString("CompanyName",
											"");
							String Email = persondetails
									.getPropertySafelyAsString("Email", "");
							// All twelve participant lists get one entry per row, which keeps them
							// aligned by index.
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
				// Lists filled before the failure keep their entries, so part of the data may
				// still be shown.
				b.putBoolean("failed", true);
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			// The dialog is dismissed first, so it closes even when the code below fails.
			dlg.dismiss();
			try {
				// The adapter is set even after a failure, showing whatever was parsed. It is
				// built here, after parsing, so its date headers match the new rows.
				lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
				if (b.getBoolean("failed"))
					Toast.makeText(Transferred.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				else if (transferredlotandmeet.size() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Transferred.this);
					builder.setMessage("No Meetings Found.");
					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					builder.show();
				}
			} catch (Exception e) {
				Toast.makeText(Transferred.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Gathers status, company, name and id for each participant whose meeting id matches the
	 * meeting at position. Fresh lists replace the static ViewParticipants fields, and a meeting
	 * without participants leaves them empty.
	 */
	private void assignViewParticipatesDetails(int position) {
		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> company = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> participatesIds = new ArrayList<String>();
		if (mMeetingId2.contains(transferredmeetingId.get(position))) {
			int index = mMeetingId2.indexOf(transferredmeetingId.get(position));
			// Starts from the first match and checks every later entry, the same scan the adapter
			// uses.
			for (int i = index; i < mMeetingId2.size(); i++) {
				if (mMeetingId2.get(i).equals(
						transferredmeetingId.get(position))) {
					status.add(mStatus2.get(i));
					company.add(mCompanyName2.get(i));
					names.add(mParticipantName2.get(i));
					participatesIds.add(mParticipantId2.get(i));
				}
			}
		}
		ViewParticipants.company = company;
		ViewParticipants.messagesfrom = names;
		ViewParticipants.status = status;
		ViewParticipants.participantIds = participatesIds;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the same small-screen test as onCreate, which is the only case where hScrollView
		// and the arrows are assigned.
		if (getWindowManager().getDefaultDisplay().getWidth() < 600
				|| getWindowManager().getDefaultDisplay().getHeight() < 800) {
			// The footer scroll runs 100 ms later. The arrow checks below run at once, so they
			// reflect the offset before that scroll.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					hScrollView.smoothScrollTo(hScrollView.getRight(), 0);
				}
			}, 100L);
			if (hScrollView.getScrollX() == 0) {
				leftArrow.setVisibility(View.INVISIBLE);
			} else {
				leftArrow.setVisibility(View.VISIBLE);
			}
			if (hScrollView.getScrollX() == hScrollView.getChildAt(0)
					.getMeasuredWidth()
					- display.getWidth()) {
				rightArrow.setVisibility(View.INVISIBLE);
			} else {
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
		// Another screen can set resumingfrom before this one resumes. The message shows only
		// once, because the field is cleared right after.
		if (resumingfrom.contains("MeetingType")) {
			Toast.makeText(Transferred.this, "Meeting cancelled successfully",
					Toast.LENGTH_SHORT).show();
		}
		resumingfrom = "";
	}
}
