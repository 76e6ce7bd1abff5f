/*
 * Shows a fullscreen list of the signed-in user's meetings in the "Requested" state, fetched from
 * a SOAP web service. onCreate sets up the footer tabs, which open sibling meeting screens, and
 * starts MeetingTask. MeetingTask runs the call on a background thread and splits the returned
 * rows into two groups of parallel lists held on the activity: meeting rows and participant rows.
 * In onPostExecute it installs MeetingViewadapter, which reads both groups to draw one row per
 * meeting, with date separators and participant names. Tapping a row copies that meeting's values
 * into static fields of Meetingdetails and ViewParticipants before opening Meetingdetails, so
 * those fields must be set before the screen starts.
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

public class MeetingsRequested extends Activity {

	/**
	 * Target list; styled in onCreate and given a new adapter each time MeetingTask finishes.
	 */
	ListView lv;
	Button allmeet, requestmeet, awaitmeet, confirmedmeet, declined, cancelled;
	Button leftArrow, rightArrow;
	HorizontalScrollView hScrollView;
	Display display;

	/**
	 * Parallel lists with one entry per meeting row, filled in doInBackground; index i in each
	 * list refers to the same meeting, so they must always be appended together and in the same
	 * order. Of these, the adapter reads requestedinviteid (date key), requestedslotandmeet
	 * (organizer name), requestedstatus (location), requestedmeet, requestedsubject,
	 * requestedmeetingId, requestedinvitedbyid, requestedusercomment, requestedisgroupmeeting,
	 * requesteddate and requestedcategory.
	 */
	ArrayList<String> requestedinvitee = new ArrayList<String>();
	ArrayList<String> requestedslotandmeet = new ArrayList<String>();
	ArrayList<String> requestedstatus = new ArrayList<String>();
	ArrayList<String> requestedids = new ArrayList<String>();
	ArrayList<String> requestedinvitedbyid = new ArrayList<String>();
	ArrayList<String> exactrequestedinvitedbyid = new ArrayList<String>();
	ArrayList<String> requestedinviteeid = new ArrayList<String>();
	ArrayList<String> requestedinviteid = new ArrayList<String>();
	ArrayList<String> requestedsubject = new ArrayList<String>();
	ArrayList<String> requestedusercomment = new ArrayList<String>();
	ArrayList<String> requestedslot = new ArrayList<String>();
	ArrayList<String> requestedmeet = new ArrayList<String>();
	ArrayList<String> requestedmeetingId = new ArrayList<String>();
	ArrayList<Boolean> requestedisgroupmeeting = new ArrayList<Boolean>();
	ArrayList<String> requesteddate = new ArrayList<String>();
	ArrayList<String> requestedcategory = new ArrayList<String>();

	/**
	 * Parallel lists with one entry per participant row from the same response; they are linked to
	 * meetings only by matching mMeetingId2 against requestedmeetingId, and several entries may
	 * share one meeting id.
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
	 * Number of participants found for the last tapped row; reset to zero on each click and passed
	 * on as Meetingdetails.participatesCount.
	 */
	private int partciCount = 0;

	/**
	 * Organizer id of the last organizer name the user tapped.
	 */
	String fknameid;

	TextView alrira_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the title bar and status bar; requestWindowFeature must run before setContentView
		// or the platform throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.meetingsrequested);
		display = getWindowManager().getDefaultDisplay();
		// Any exception while wiring views is only logged, so a missing view can leave the screen
		// partly set up rather than closing it.
		try {
			// footer for small screen (appearance of left and right arrow)
			if ((getWindowManager().getDefaultDisplay().getWidth() < 600)
					|| (getWindowManager().getDefaultDisplay().getHeight() < 800)) {
				// Scroll arrows are only set up when the screen is under 600 px wide or under 800
				// px tall; on larger screens leftArrow and rightArrow stay null.
				hScrollView = (HorizontalScrollView) findViewById(R.id.scrollfooter);
				hScrollView.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						// The left arrow is hidden at scroll offset 0, and the right arrow is
						// hidden when the offset equals the content width minus the display width,
						// meaning the footer is scrolled fully right.
						if (hScrollView.getScrollX() == 0)
							leftArrow.setVisibility(View.INVISIBLE);
						else
							leftArrow.setVisibility(View.VISIBLE);

						if (hScrollView.getScrollX() == (hScrollView
								.getChildAt(0).getMeasuredWidth() - display
								.getWidth()))
							rightArrow.setVisibility(View.INVISIBLE);
						else
							rightArrow.setVisibility(View.VISIBLE);

						// Returning false lets the scroll view still handle the touch and scroll
						// normally.
						return false;
					}
				});
				rightArrow = (Button) findViewById(R.id.rightarrow);
				rightArrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Scrolls as far right as allowed; the offset is clamped by the scroll
						// view, so passing its right edge just reaches the end.
						hScrollView.smoothScrollTo(hScrollView.getRight(), 0);

						// Arrow visibility is rechecked 100 ms later so the smooth scroll has had
						// time to move before the offset is read.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								if (hScrollView.getScrollX() == 0)
									leftArrow.setVisibility(View.INVISIBLE);
								else
									leftArrow.setVisibility(View.VISIBLE);
								if (hScrollView.getScrollX() == (hScrollView
										.getChildAt(0).getMeasuredWidth() - display
										.getWidth()))
									rightArrow.setVisibility(View.INVISIBLE);
								else
									rightArrow.setVisibility(View.VISIBLE);
							}
						}, 100);

					}
				});

				leftArrow = (Button) findViewById(R.id.leftarrow);
				leftArrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Scrolls back to the start; the delayed check below then hides the left
						// arrow once the offset reaches 0.
						hScrollView.smoothScrollTo(0, 0);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								if (hScrollView.getScrollX() == 0)
									leftArrow.setVisibility(View.INVISIBLE);
								else
									leftArrow.setVisibility(View.VISIBLE);
								if (hScrollView.getScrollX() == (hScrollView
										.getChildAt(0).getMeasuredWidth() - display
										.getWidth()))
									rightArrow.setVisibility(View.INVISIBLE);
								else
									rightArrow.setVisibility(View.VISIBLE);
							}
						}, 100);

					}
				});

			}
			lv = (ListView) findViewById(android.R.id.list);
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Back and home open new activities instead of finishing this one, so this
					// screen stays beneath them.
					startActivity(new Intent(getApplicationContext(),
							Meetings.class));

				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class));

				}
			});
			// header text
			alrira_text = (TextView) findViewById(R.id.jujamaimage);
			// The header names the current tab.
			alrira_text.setText("Requested");
			lv.setCacheColorHint(00000000);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setPadding(0, 0, 0, 3);
			// These locals hide the same-named fields; only the locals are bound to the footer
			// views here.
			Button allmeet = (Button) findViewById(R.id.allmeetings);
			Button requestmeet = (Button) findViewById(R.id.requestedmeeting);
			Button awaitmeet = (Button) findViewById(R.id.awaitmeetings);
			Button confirmedmeet = (Button) findViewById(R.id.confirmmeeting);
			Button declined = (Button) findViewById(R.id.declinedmeeting);
			Button cancelled = (Button) findViewById(R.id.cancelledmeeting);
			Button transferred = (Button) findViewById(R.id.transfermeeting);
			allmeet.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.all1), null, null);
			requestmeet.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.meetrequested), null,
					null);
			awaitmeet.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.awaitingconfo), null,
					null);
			confirmedmeet.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.confirmed), null,
					null);
			declined.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.declined), null, null);
			cancelled.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.cancelled), null,
					null);
			transferred.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.transferred), null,
					null);
			// Marks the Requested tab as the selected footer option.
			requestmeet
					.setBackgroundColor(getResources()
							.getColor(
									R.color.footeroptionselectedbackgroundcolor));
			// Starts the fetch that fills every list; until it finishes the adapter has no rows,
			// because lv has no adapter yet.
			new MeetingTask(getApplicationContext()).execute();
			allmeet.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Intent i = new Intent(getApplicationContext(),
							Allmeetings.class);
					startActivity(i);
				}
			});
			// Tapping the current tab opens a new copy of this screen, which fetches the data
			// again.
			requestmeet.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Intent i = new Intent(getApplicationContext(),
							MeetingsRequested.class);
					startActivity(i);
				}
			});
			awaitmeet.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Intent i = new Intent(getApplicationContext(),
							Awaitingconfo.class);
					startActivity(i);
				}
			});
			confirmedmeet.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Intent i = new Intent(getApplicationContext(),
							MeetingsConfirmed.class);
					startActivity(i);
				}
			});
			declined.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					Intent i = new Intent(getApplicationContext(),
							Declined.class);
					startActivity(i);
				}
			});
			cancelled.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					Intent i = new Intent(getApplicationContext(),
							Cancelled.class);
					startActivity(i);
				}
			});
			transferred.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					Intent i = new Intent(getApplicationContext(),
							Transferred.class);
					startActivity(i);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Does not call the superclass, so back never finishes this activity; it opens Meetings on top
	 * of it instead.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), Meetings.class));
		return;
	}

	/**
	 * SOAP call details for the meetings web service; the action must match the namespace plus the
	 * method name.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllMeetingsByUser_v2";
	private static final String METHOD_NAME = "GetAllMeetingsByUser_v2";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://meetings.example/Services/GroupMeetingService.asmx?wsdl";

	/**
	 * Fetches meetings with status "Requested" on a worker thread while a modal progress dialog
	 * blocks input. The lists it fills are read only by the adapter made in onPostExecute, which
	 * runs after doInBackground returns.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		int propertycount = 0;
		String strRes;
		String subject;
		String slottime;
		String yourcomment;
		Bitmap userImage;
		private Context ctx;

		/**
		 * The context is only stored; the dialog uses the activity because a progress dialog needs
		 * an activity window.
		 */
		public MeetingTask(Context context) {
			ctx = context;
		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(MeetingsRequested.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		/**
		 * Returns a Bundle that holds "failed" = true if any step throws; otherwise it is empty
		 * and the caller reads failed as false.
		 */
		protected Bundle doInBackground(Void... unused) {

			Bundle b = new Bundle();

			try {

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// conferenceId comes from AlriraMain.userValues index 4 and personId from index 0;
				// a value there that is not a number makes Integer.valueOf throw and marks the
				// fetch failed.
				request.addProperty("status", "Requested");
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 serialize parameters in the form an ASP.NET service expects.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();

				SoapObject response = (SoapObject) envelope.bodyIn;

				// getResponse throws if the body is a SOAP fault, which lands in the catch below
				// and marks the fetch failed.
				strRes = result.toString();

				// Every list is cleared before parsing so a repeated fetch does not append
				// duplicates; if parsing later fails, the lists keep whatever rows were added
				// before the failure.
				requestedids.clear();
				requestedinvitedbyid.clear();
				requestedinvitee.clear();
				requestedinviteeid.clear();
				requestedinviteid.clear();
				requestedslotandmeet.clear();
				requestedmeet.clear();
				requestedslot.clear();
				requestedstatus.clear();
				requestedsubject.clear();
				requestedusercomment.clear();
				requestedmeetingId.clear();
				requestedisgroupmeeting.clear();
				requesteddate.clear();
				requestedcategory.clear();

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

				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllMeetingsByUser_v2Result");

				// The second child of the result holds the NewDataSet element with the data rows.
				SoapObject object3 = (SoapObject) returnObj.getProperty(1);

				SoapObject returnObj2 = (SoapObject) object3
						.getProperty("NewDataSet");

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2
							.getProperty(i);

					// A row counts as a meeting when its CNFCnt or AWCnt field is a number above
					// zero; any other row is read as a participant row. A count field that is not
					// empty and not a number makes parseInt throw, which fails the whole fetch.
					String AWCnt = persondetails.getPropertySafelyAsString(
							"AWCnt", "");
					String CNFCnt = persondetails.getPropertySafelyAsString(
							"CNFCnt", "");

					if ((!CNFCnt.equals("") && Integer.parseInt(CNFCnt) > 0)
							|| ((!AWCnt.equals("") && Integer.parseInt(AWCnt) > 0))) {

						String meetingid = persondetails.getPropertySafelyAsString(
								"MeetingId", "");

						String ConferenceId = persondetails.getPropertySafelyAsString(
								"ConferenceId", "");

						String OrganizerId = persondetails.getPropertySafelyAsString(
								"OrganizerId", "");

						String BoothNumberId = persondetails
								.getPropertySafelyAsString("BoothNumberId", "");

						String MeetingDate = persondetails.getPropertySafelyAsString(
								"MeetingDate", "");

						String SlotTime = persondetails.getPropertySafelyAsString(
								"SlotTime", "");

						String Subject = persondetails.getPropertySafelyAsString(
								"Subject", "");

						String Description = persondetails.getPropertySafelyAsString(
								"Description", "");

						String IsGroupMeeting = persondetails
								.getPropertySafelyAsString("IsGroupMeeting", "");

						String OrganizerName = persondetails
								.getPropertySafelyAsString("OrganizerName", "");

						String BoothNumber = persondetails.getPropertySafelyAsString(
								"BoothNumber", "");

						String Location = persondetails.getPropertySafelyAsString(
								"Location", "");

						String OrganizerCompany = persondetails
								.getPropertySafelyAsString("OrganizerCompany", "");


						String category = persondetails
								.getPropertySafelyAsString("MeetingCategory",
										"");

						// MeetingDate is expected as "yyyy-MM-dd" followed by 'T' and a time; only
						// the part before 'T' is parsed, then reformatted as "MM-dd-yyyy". A date
						// with no 'T' gives indexOf -1, so substring throws and the fetch fails.
						DateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

						Date d = ft.parse(MeetingDate.substring(0,
								MeetingDate.indexOf('T')).toString());

						SimpleDateFormat sdfDestination = new SimpleDateFormat(
								"MM-dd-yyyy");

						final String MeetingDate1 = sdfDestination.format(d);

						// The key is "MM-dd-yyyy" plus a space and the slot time; the adapter
						// splits it on the first space to group rows by date, and its size is the
						// row count.
						requestedinviteid.add(MeetingDate1 + " " + SlotTime);

						requestedslotandmeet.add(OrganizerName);

						// "anyType{}" is what an empty field reads as here, so it is treated as an
						// empty string.
						if (BoothNumber.trim().equals("anyType{}")) {
							BoothNumber = "";
						}
						if (Location.trim().equals("anyType{}")) {
							Location = "";
						}

						// Both parts present gives "Booth , Location"; otherwise the two are
						// joined by two spaces, one side being empty.
						if ((!(BoothNumber.equals(""))) && (!(Location.equals("")))) {
							requestedstatus.add(BoothNumber + " , " + Location);
						} else {
							requestedstatus.add(BoothNumber + "  " + Location);
						}

						requestedmeet.add(SlotTime);

						if (!(Subject.trim().equals("anyType{}"))) {
							requestedsubject.add(Subject);
						} else {
							requestedsubject.add("");
						}

						requestedmeetingId.add(meetingid);

						requestedinvitedbyid.add(OrganizerId);

						if (!(Description.trim().equals("anyType{}"))) {
							requestedusercomment.add(Description);
						} else {
							requestedusercomment.add("");
						}
						// Boolean.valueOf gives true only for the text "true" in any case; empty
						// or other text gives false.
						requestedisgroupmeeting.add(Boolean
								.valueOf(IsGroupMeeting));

						// The raw service date is kept, not the reformatted one, for
						// Meetingdetails.date.
						requesteddate.add(MeetingDate);
						requestedcategory.add(category);

					} else {
						// GET THE OTHER VALUES

						String MeetingInvitationId = persondetails
								.getPropertySafelyAsString("MeetingInvitationId",
										"");

						String MeetingId = persondetails.getPropertySafelyAsString(
								"MeetingId", "");

						String ParticipantId = persondetails
								.getPropertySafelyAsString("ParticipantId", "");

						String RequestMoment = persondetails
								.getPropertySafelyAsString("RequestMoment", "");

						String ResponseMoment = persondetails
								.getPropertySafelyAsString("ResponseMoment", "");

						String Status = persondetails.getPropertySafelyAsString(
								"Status", "");

						String TokenId = persondetails.getPropertySafelyAsString(
								"TokenId", "");

						String IsTokenActive = persondetails
								.getPropertySafelyAsString("IsTokenActive", "");

						String ParticipantName = persondetails
								.getPropertySafelyAsString("ParticipantName", "");

						String OrganizerId = persondetails.getPropertySafelyAsString(
								"OrganizerId", "");

						String CompanyName = persondetails.getPropertySafelyAsString(
								"CompanyName", "");

						String Email = persondetails.getPropertySafelyAsString(
								"Email", "");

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

			} catch (Exception e) {
				b.putBoolean("failed", true);
				e.printStackTrace();
			}
			return b;
		}

		/**
		 * The dialog is dismissed first so that an error in building the adapter still frees the
		 * screen.
		 */
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// The adapter is set even after a failure, so any rows parsed before the error are
				// still listed.
				lv.setAdapter(new MeetingViewadapter(
						getApplicationContext()));

				if (b.getBoolean("failed"))
					Toast.makeText(MeetingsRequested.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				else if (requestedinviteid.size() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MeetingsRequested.this);
					builder.setMessage("No Meetings Found.");
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();

						}
					});
					builder.show();
				}
			} catch (Exception e) {
				Toast.makeText(MeetingsRequested.this,
						"Error in retrieving ", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Builds one row per meeting from the activity's parallel lists and precomputes which rows
	 * begin a new date.
	 */
	public class MeetingViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;
		/**
		 * Date part of the previous row while mSeparator is built.
		 */
		String separatorValue = "";
		String invitees;
		/**
		 * One entry per row: 1 when the row's date differs from the row above, 0 otherwise.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public MeetingViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// 1 marks the first row of a new date, which shows a date separator
			for (int i = 0; i < requestedinviteid.size(); i++) {

				// Compares this row's date part with the previous one. For date parts A, A, B the
				// flags are 1, 0, 1; the first row always gets 1 because its date part is never
				// empty and separatorValue starts as "".
				if (separatorValue.equals(requestedinviteid
						.get(i)
						.toString()
						.trim()
						.split(" ")[0])) {
					separatorValue = requestedinviteid
							.get(i)
							.toString()

							.trim()
							.split(" ")[0];
					mSeparator.add(0);
				} else {
					separatorValue = requestedinviteid
							.get(i)
							.toString()

							.trim()
							.split(" ")[0];
					mSeparator.add(1);
				}
			}
		}

		/**
		 * Row count follows requestedinviteid; the other meeting lists have the same length
		 * because they are filled together.
		 */
		public int getCount() {
			return requestedinviteid.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// New row views are inflated only when no recycled view is given; recycled views reuse
			// the holder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.meetinglist, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.meetingsactual);
				holder.ntg = (TextView) convertView.findViewById(R.id.ntg1);
				holder.invitee = (TextView) convertView
						.findViewById(R.id.meetingsavailable);
				// Static labels and hidden fields are set once at inflation, since recycled views
				// keep them.
				holder.invitee.setText("Participant(s)");
				holder.avail = (TextView) convertView
						.findViewById(R.id.invitee);
				holder.avail.setText("Hosted By");
				holder.time = (TextView) convertView
						.findViewById(R.id.inviteename);

				holder.subject = (TextView) convertView.findViewById(R.id.timeslot);
				holder.subject.setText("Location");
				holder.subject.setVisibility(View.GONE);

				holder.ntg1 = (TextView) convertView.findViewById(R.id.ntg2);
				holder.ntg1.setVisibility(View.GONE);

				holder.status = (TextView) convertView
						.findViewById(R.id.timeslotactual);
				holder.status.setVisibility(View.GONE);

				holder.meetingTime = (TextView) convertView.findViewById(R.id.time);
				holder.subject_main = (TextView) convertView.findViewById(R.id.subject);
				holder.separator = (TextView) convertView.findViewById(R.id.separator);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Any exception while binding is dropped, leaving the row with whatever was already
			// set.
			try {
				if (!(requestedsubject.get(position).equals("anyType{}"))) {
					holder.subject_main.setText(requestedsubject.get(position));
				} else {
					holder.subject_main.setText("");
				}
				holder.meetingTime.setText(requestedmeet.get(position));
				// Only the first row of each date shows the separator, with the "MM-dd-yyyy" key
				// shown as "MMM dd yyyy"; all other rows hide it.
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {

					holder.separator.setVisibility(View.GONE);
				} else {

					if ((requestedinviteid.get(position).toString().trim().equals(""))
							|| (requestedinviteid.get(position).toString().trim()
									.equals("anyType{}"))) {
						holder.separator.setText("Others");
					} else {

						DateFormat ft = new SimpleDateFormat("MM-dd-yyyy");

						Date d = ft.parse(
								requestedinviteid
								.get(position)
								.toString()

								.trim()
								.split(" ")[0]);

						SimpleDateFormat sdfDestination = new SimpleDateFormat(
								"MMM dd yyyy");

						final String MeetingDate = sdfDestination.format(d);

						holder.separator.setText(MeetingDate);
					}
					holder.separator.setVisibility(View.VISIBLE);
				}
				holder.time.setText(requestedslotandmeet.get(position));

				// Tapping the organizer name opens that person's profile by organizer id; a new
				// listener is set on each bind so it refers to the current position.
				holder.time.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						fknameid = requestedinvitedbyid.get(position);
						PeopleDescription.removePros = false;
						PeopleDescription.fknameid = requestedinvitedbyid
								.get(position);

						new GetPersonDetailsTask(MeetingsRequested.this,
								requestedinvitedbyid.get(position), 8).execute();
					}
				});

				String participantsStringforone2one="", participantsStringforgroup="";

				// Participant rows are found by scanning from the first one with this meeting id
				// to the end of the list, taking every match.
				if (mMeetingId2.contains(requestedmeetingId.get(position)))
				{
					int index = mMeetingId2.indexOf(requestedmeetingId.get(position));
					for (int i = index; i < mMeetingId2.size(); i++) {


						if (mMeetingId2.get(i).equals(
								requestedmeetingId.get(position))) {

							participantsStringforone2one += mParticipantName2
									.get(i).toString() + ", ";
							// The group form adds each participant's status in brackets, with
							// "AwaitingConfirmation" shown as "Awaiting Confirmation".
							participantsStringforgroup += mParticipantName2
									.get(i)
									.toString()
									+ " ("
									+ (mStatus2
											.get(i)
											.equals("AwaitingConfirmation") ? "Awaiting Confirmation"
													: mStatus2.get(i)) + ")" + ", ";
						}

					}

				}

				// Trailing ", " is removed by cutting at the trimmed length minus one: "Ann, Bob,
				// " trims to 9 chars, so substring(0, 8) gives "Ann, Bob". If the names still hold
				// a comma there are several participants (or a name has a comma), and the group
				// form with statuses is shown; a single name is shown without status.
				if(participantsStringforone2one.length() == 0){
					holder.text.setText("");
				}else if(participantsStringforone2one.substring(0,(participantsStringforone2one.trim().length()) - 1).contains(",")){
					holder.text.setText(participantsStringforgroup
							.substring(0, (participantsStringforgroup.trim()
									.length()) - 1));
				}else{
					holder.text.setText(participantsStringforone2one
							.substring(0, (participantsStringforone2one.trim()
									.length()) - 1));
				}

				// Tapping the row gathers this meeting's details into Meetingdetails statics and
				// opens that screen.
				convertView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						partciCount=0;
						String meetingInvitationId = "";
						invitees = "";
						if (mMeetingId2.contains(requestedmeetingId.get(position))) {
							int index = mMeetingId2.indexOf(requestedmeetingId.get(position));
							for (int i = index; i < mMeetingId2.size(); i++) {

								if (mMeetingId2.get(i).equals(
										requestedmeetingId.get(position))) {
									// When several participants match, inviteeeid ends up holding
									// the last one's id.
									Meetingdetails.inviteeeid = mParticipantId2
											.get(i);
									invitees += mParticipantName2.get(i)
											.toString()
											+ " , ";
									partciCount++;
								}

							}

						}

						// If the signed-in user organized the meeting, the invitation id is "0";
						// otherwise it is the invitation of the participant row whose id equals
						// the user's, the last such row winning. With no such row it stays "" and
						// isCancelledByOrganizer keeps its old value. An organizer id that is not
						// a number makes parseInt throw here.
						if (Integer.parseInt(requestedinvitedbyid.get(position)) == (Integer.valueOf(AlriraMain.userValues.get(0)))) {
							Meetingdetails.isCancelledByOrganizer = true;
							meetingInvitationId = "0";

						} else {
							if (mMeetingId2.contains(requestedmeetingId.get(position))) {
								int index = mMeetingId2.indexOf(requestedmeetingId.get(position));
								for (int i = index; i < mMeetingId2.size(); i++) {

									if ((mMeetingId2.get(i).equals(
											requestedmeetingId.get(position)) && (mParticipantId2.get(i).equals(AlriraMain.userValues.get(0))))) {
										Meetingdetails.isCancelledByOrganizer = false;
										meetingInvitationId = mMeetingInvitationId2.get(i);
									}

								}

							}
						}

						// Fills the ViewParticipants lists before Meetingdetails starts.
						assigningViewParticipatesDetails(position);

						Meetingdetails.pos = position;

						Meetingdetails.invited = requestedslotandmeet
								.get(position);

						// Removes the trailing separator by cutting one before the last comma:
						// "Ann , Bob , " has its last comma at index 10, so substring(0, 9) gives
						// "Ann , Bob".
						Meetingdetails.invite = invitees.length() == 0 ? "" : invitees.substring(0, invitees
								.lastIndexOf(',') - 1);

						Meetingdetails.participatesCount = partciCount;

						Meetingdetails.date = requesteddate.get(position);
						Meetingdetails.meetingtime = requestedmeet
								.get(position);
						Meetingdetails.meetingsubject = requestedsubject
								.get(position);

						Meetingdetails.ucomment = requestedusercomment
								.get(position);

						Meetingdetails.cmgfrom = 3;

						Meetingdetails.meetingid = requestedmeetingId
								.get(position);

						Meetingdetails.invitedbyid = requestedinvitedbyid
								.get(position);

						Meetingdetails.meetingInvitationId = meetingInvitationId;

						Meetingdetails.isgroupmeeting = requestedisgroupmeeting
								.get(position).booleanValue();
						Meetingdetails.category = requestedcategory
								.get(position);

						Meetingdetails.locationDetails = requestedstatus.get(position);
						Intent i = new Intent(getApplicationContext(),
								Meetingdetails.class);
						startActivity(i);

					}
				});

			} catch (Exception e) {
			}

			return convertView;
		}

		class ViewHolder {
			TextView invitee;
			TextView avail;
			TextView text;
			ImageView icon;
			TextView ntg;
			TextView time;
			TextView separator;
			TextView subject, ntg1;
			TextView status;
			TextView meetingTime, subject_main;

		}
	}

	/**
	 * Copies status, company, name and id of every participant row for the meeting at position
	 * into four new parallel lists, and assigns them to ViewParticipants static fields; with no
	 * matching rows all four are empty. New lists are made on each call, so an earlier screen's
	 * lists are not changed.
	 */
	void assigningViewParticipatesDetails(int position){
		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> company = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> participantIds = new ArrayList<String>();
		
		
		
		if (mMeetingId2.contains(requestedmeetingId.get(position)))
		{
			 	int index = mMeetingId2.indexOf(requestedmeetingId.get(position));
			 // Matches are gathered from the first matching index to the end, so all four lists
			 // keep the same order and length.
			 for (int i = index; i < mMeetingId2.size(); i++) {
			  

			  if (mMeetingId2.get(i).equals(
					  requestedmeetingId.get(position))) {
				 
				  	status.add(mStatus2.get(i));
				  company.add(mCompanyName2.get(i));
				  names.add(mParticipantName2.get(i));
			   
				  String s = mMeetingId2.get(i);
				  String s1 = mParticipantId2.get(i) ;
				  
				  
				  participantIds.add(mParticipantId2.get(i));

			  }
			  
			 }
			

		}
		
		ViewParticipants.company = company;
		ViewParticipants.messagesfrom = names;
		ViewParticipants.status = status;
		ViewParticipants.participantIds = participantIds;
		
		
		
	}
	

	
}
