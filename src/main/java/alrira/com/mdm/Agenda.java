/*
 * Shows a conference agenda one date at a time, fetched from a SOAP agenda service through ksoap2
 * calls that run in AsyncTasks. The list is grouped either by start hour or by track, and a
 * separate view shows the user's personal schedule. GetAgendaDatesTask loads the selectable dates
 * first, then starts the list fetch that matches the current mode. Each list task refills a shared
 * set of parallel static lists and then builds Viewadapter, View2adapter or MyScheduleViewadapter
 * over them. Static mode fields (selectedOption, keywordsearch, myScheduleSelected,
 * selectedDatePosition, cmgfrm) outlive any single instance and decide which service method each
 * refresh calls. Row checkboxes add or remove an event through further tasks, which then reload
 * the list; adding can also open the device calendar's event editor.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Agenda extends Activity {

	/**
	 * Constants that share a suffix configure one web method, and every task takes all four of its
	 * constants from one group. The bare group is the by-date agenda, 1 is by track, 2 is the
	 * personal schedule, 4 and 5 add and remove, 6 and 7 are the conference variants, 8 and 9 the
	 * filtered search variants, and 10 the list of dates.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllAgendaByDate";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.agenda-service.example/Services/AgendaService.asmx?wsdl";
	private static final String METHOD_NAME = "GetAllAgendaByDate";

	private static final String SOAP_ACTION1 = "http://tempuri.org/GetAllAgendaByTrack";
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "https://www.agenda-service.example/Services/AgendaService.asmx?wsdl";
	private static final String METHOD_NAME1 = "GetAllAgendaByTrack";

	private static final String SOAP_ACTION2 = "http://tempuri.org/GetMySchedule";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.agenda-service.example/Services/AgendaService.asmx?wsdl";
	private static final String METHOD_NAME2 = "GetMySchedule";

	private static final String SOAP_ACTION4 = "http://tempuri.org/AddEventToSchedule";
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String URL4 = "https://www.agenda-service.example/Services/AgendaService.asmx?wsdl";
	private static final String METHOD_NAME4 = "AddEventToSchedule";

	private static final String SOAP_ACTION5 = "http://tempuri.org/RemoveFromSchedule";
	private static final String NAMESPACE5 = "http://tempuri.org/";
	private static final String URL5 = "https://www.agenda-service.example/Services/AgendaService.asmx?wsdl";
	private static final String METHOD_NAME5 = "RemoveFromSchedule";

	private static final String SOAP_ACTION6 = "http://tempuri.org/GetAllMedicalAgendaByDate";
	private static final String NAMESPACE6 = "http://tempuri.org/";
	private static final String URL6 = "https://www.agenda-service.example/services/agendaservice.asmx?wsdl";
	private static final String METHOD_NAME6 = "GetAllMedicalAgendaByDate";
	
	private static final String SOAP_ACTION7 = "http://tempuri.org/GetAllMedicalAgendaByTrack";
	private static final String NAMESPACE7 = "http://tempuri.org/";
	private static final String URL7 = "https://www.agenda-service.example/services/agendaservice.asmx?wsdl";
	private static final String METHOD_NAME7 = "GetAllMedicalAgendaByTrack";
	
	private static final String SOAP_ACTION8 = "http://tempuri.org/GetAllAgendaByDate_V2";
	private static final String NAMESPACE8 = "http://tempuri.org/";
	private static final String URL8 = "https://www.agenda-service.example/Services/agendaservice.asmx?wsdl";
	private static final String METHOD_NAME8 = "GetAllAgendaByDate_V2";

	private static final String SOAP_ACTION9 = "http://tempuri.org/GetAllAgendaByTrack_V2";
	private static final String NAMESPACE9 = "http://tempuri.org/";
	private static final String URL9 = "https://www.agenda-service.example/Services/agendaservice.asmx?wsdl";
	private static final String METHOD_NAME9 = "GetAllAgendaByTrack_V2";

	private static final String SOAP_ACTION10 = "http://tempuri.org/GetAgendaDates";
	private static final String NAMESPACE10 = "http://tempuri.org/";
	private static final String URL10 = "https://www.agenda-service.example/Services/AgendaService.asmx?wsdl";
	private static final String METHOD_NAME10 = "GetAgendaDates";

	/**
	 * Static so the tasks and adapters can reach the list view; onCreate reassigns it for each new
	 * instance.
	 */
	static ListView lv;
	Button Profile, Meetings, Message, Agenda_2, Prospects;

	/**
	 * Assigned later in onCreate, after listeners that use it are registered; those listeners read
	 * the field only when clicked, so the order works.
	 */
	static Button ByTime;
	static Button ByTrack;
	Button myschedules, advsearch;
	static Button clrsearch;

	TextView dateText;
	ImageView leftButton, rightButton;
	Button schedules;
	RelativeLayout search_layout;

	QuickAction quickAction;
	String strRes, selectedNewsId;

	/**
	 * Parallel per-row lists for the agenda view: every fetch task clears them and then appends
	 * exactly one entry per returned row to each list, so index i names the same event in all of
	 * them. The adapters index several lists with one position, so a new field must be added to
	 * every fetch loop in the same way.
	 */
	static ArrayList<String> mnewsAndEventId = new ArrayList<String>();
	static ArrayList<String> mtitle = new ArrayList<String>();
	static ArrayList<String> msummary = new ArrayList<String>();
	static ArrayList<String> mtime = new ArrayList<String>();
	static ArrayList<String> mLocation = new ArrayList<String>();
	static ArrayList<Boolean> mActive = new ArrayList<Boolean>();
	static ArrayList<String> mWebsiteURL = new ArrayList<String>();
	static ArrayList<Boolean> mIsLink = new ArrayList<Boolean>();
	static ArrayList<String> mTrackId = new ArrayList<String>();
	static ArrayList<String> mTrackName = new ArrayList<String>();
	/**
	 * Holds the raw CheckSchedule text for each row; the adapters parse it as an int, and the
	 * value 1 marks an event that is already in the user's schedule.
	 */
	static ArrayList<String> mCheckSchedule = new ArrayList<String>();
	static ArrayList<String> mCommentsCount = new ArrayList<String>();
	/**
	 * Date strings from GetAgendaDatesTask; selectedDatePosition indexes this list, and the chosen
	 * entry is what dateText shows and what every request sends as its date.
	 */
	ArrayList<String> dates = new ArrayList<String>();

	/**
	 * Recreated after each fetch, because each constructor precomputes its section headers from
	 * the list contents at that moment.
	 */
	static Viewadapter viewadapter;
	static View2adapter viewadapter2;
	/**
	 * Per-row lists for the personal schedule, filled by GetMySchedules and read by
	 * MyScheduleViewadapter. Unlike the agenda lists they are instance fields, so a new Agenda
	 * instance starts with them empty.
	 */
	ArrayList<String> mMeetingInvitationId = new ArrayList<String>();
	ArrayList<String> mMeetingId = new ArrayList<String>();
	ArrayList<String> mrequestType = new ArrayList<String>();
	ArrayList<String> morganizerName = new ArrayList<String>();
	ArrayList<String> morganizerId = new ArrayList<String>();
	ArrayList<String> mboothNumberId = new ArrayList<String>();
	ArrayList<String> mmeetingType = new ArrayList<String>();
	ArrayList<String> mtime1 = new ArrayList<String>();
	ArrayList<String> msubject = new ArrayList<String>();
	ArrayList<String> mdescription = new ArrayList<String>();
	ArrayList<String> misGroupMeeting = new ArrayList<String>();
	ArrayList<String> mparticipants = new ArrayList<String>();
	ArrayList<String> mLocation1 = new ArrayList<String>();
	ArrayList<String> mmeetingCategory = new ArrayList<String>();
	/**
	 * Filled only by the two conference tasks; the adapters read it only when it is non-empty, so
	 * rows from the other tasks never index it.
	 */
	ArrayList<String> mMedicalTourismIds = new ArrayList<String>();
	/**
	 * selectedOption is 0 for the by-time view and 1 for the by-track view. keywordsearch equal to
	 * 1 routes fetches to the filtered search methods. selectedDatePosition indexes dates. Because
	 * these are static, a recreated screen keeps the previous mode and date.
	 */
	static int selectedDatePosition = 0, keywordsearch = 0, selectedOption = 0;
	/**
	 * cmgfrm set to "homescreen" selects the general agenda methods, and any other value selects
	 * the conference methods that also send conferenceName; onBackPressed also checks it for
	 * "conferences". conferenceName is compared in the adapters to hide controls for specific
	 * conferences.
	 */
	static String cmgfrm = "", conferenceName = "";
	static boolean myScheduleSelected = false;
	/**
	 * Set to the latest instance in onCreate.
	 */
	static Agenda current;

	/**
	 * Builds the screen, registers every listener and starts the date fetch. The listeners are
	 * registered once here but read the static mode fields only when clicked, so they always act
	 * on the current mode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.agendamain);
		current = this;

		// All setup sits in one try block, so an exception stops every later listener from being
		// wired and is only printed.
		try {
			new TrackDetails(this, "Agenda");
			 lv = (ListView) findViewById(android.R.id.list);
			 // A zero cache color hint stops the list from using a solid colour as its scrolling
			 // cache, so the gray background stays visible while scrolling.
			 lv.setCacheColorHint(0);
			 lv.setTextFilterEnabled(true);
			 lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			 lv.setDividerHeight(3);
			 lv.setBackgroundColor(getResources().getColor(R.color.gray));
			 lv.setDrawSelectorOnTop(true);
			 lv.setSelector(android.R.color.transparent);

			dateText = (TextView) findViewById(R.id.datetime);
			dateText.setText("");
			rightButton = (ImageView) findViewById(R.id.rightclick);
			leftButton = (ImageView) findViewById(R.id.leftclick);
			// The date arrows stay hidden until GetAgendaDatesTask knows how many dates there are
			// and which one is selected.
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);

			// Its onPreExecute runs at once inside execute but only shows the progress dialog. Its
			// onPostExecute runs after onCreate returns, when ByTime, search_layout and the other
			// views it touches have been assigned.
			new GetAgendaDatesTask(this).execute();

			schedules = (Button) findViewById(R.id.schedules);
			myschedules = (Button) findViewById(R.id.myschedules);
			advsearch = (Button) findViewById(R.id.advsearch);
			// Hands the current date and the mode as "ByTime" or "ByTrack" to AgendaAdvanceSearch
			// through its static fields, then opens that screen; the list is hidden meanwhile.
			advsearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					lv.setVisibility(View.GONE);

					AgendaAdvanceSearch.date = dateText.getText().toString();
					if (selectedOption == 0) {
						AgendaAdvanceSearch.selectedOption = "ByTime";
					} else {
						AgendaAdvanceSearch.selectedOption = "ByTrack";
					}
					startActivity(new Intent(Agenda.this, AgendaAdvanceSearch.class));
				}
			});
			clrsearch = (Button) findViewById(R.id.clrsearch);
			// Drops every search filter, sets keywordsearch back to 0, restores the search and
			// mode buttons, and then refetches the unfiltered list for the current date and mode.
			clrsearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					lv.setVisibility(View.GONE);
					AgendaAdvanceSearch.speakerstr = "";
					AgendaAdvanceSearch.titlestr = "";
					AgendaAdvanceSearch.locationstr = "";
					AgendaAdvanceSearch.keywordstr = "";
					clrsearch.setVisibility(View.GONE);
					keywordsearch = 0;

					advsearch.setVisibility(View.VISIBLE);
					ByTime.setVisibility(View.VISIBLE);
					ByTrack.setVisibility(View.VISIBLE);
					if (keywordsearch == 1) {
						clrsearch.setVisibility(View.VISIBLE);
					}
					// For the at-a-glance conference name the by-time and by-track toggles stay
					// hidden, here and wherever else the buttons are shown again.
					if (conferenceName.equalsIgnoreCase("Conference At A Glance")) {
						ByTime.setVisibility(View.GONE);
						ByTrack.setVisibility(View.GONE);
					}
					if (NetworkCheck.CheckNetwork(Agenda.this)) {
						myScheduleSelected = false;
						schedules.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
						myschedules.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
						myschedules.setTextColor(Color.WHITE);

						// Dispatch rule used throughout: selectedOption picks the time or the
						// track view, and cmgfrm equal to "homescreen" picks the general methods,
						// otherwise the conference methods that also send conferenceName.
						if (selectedOption == 0) {
							if (cmgfrm.equals("homescreen")) {
								new AgendaTask(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTask(getApplicationContext()).execute();
							}
						} else {
							if (cmgfrm.equals("homescreen")) {
								new AgendaTaskByTrack(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
							}

						}
					} else {
						Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
					}

				}
			});
			// keywordsearch is static, so a recreated screen shows the clear-search button again
			// if filters were active before.
			if (keywordsearch == 1) {
				clrsearch.setVisibility(View.VISIBLE);
			} else {
				clrsearch.setVisibility(View.GONE);
			}

			search_layout = (RelativeLayout) findViewById(R.id.search_layout);

			// Switches back from the personal schedule to the agenda view: the search controls are
			// shown again and the list for the current mode is fetched.
			schedules.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					lv.setVisibility(View.GONE);
					advsearch.setVisibility(View.VISIBLE);
					ByTime.setVisibility(View.VISIBLE);
					ByTrack.setVisibility(View.VISIBLE);
					search_layout.setVisibility(View.VISIBLE);
					if (keywordsearch == 1) {
						clrsearch.setVisibility(View.VISIBLE);
					}
					if (conferenceName.equalsIgnoreCase("Conference At A Glance")) {
						ByTime.setVisibility(View.GONE);
						ByTrack.setVisibility(View.GONE);
					}
					if (NetworkCheck.CheckNetwork(Agenda.this)) {
						myScheduleSelected = false;
						schedules.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
						myschedules.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
						myschedules.setTextColor(Color.WHITE);

						if (selectedOption == 0) {
							mnewsAndEventId.clear();

							if (mnewsAndEventId.size() > 0) {
								lv.setVisibility(View.VISIBLE);
								viewadapter = new Viewadapter(Agenda.this);
								lv.setAdapter(viewadapter);
							} else {
								if (cmgfrm.equals("homescreen")) {
									new AgendaTask(getApplicationContext()).execute();
								} else {
									new AgendaConferenceTask(getApplicationContext()).execute();
								}
							}

						} else {
							mnewsAndEventId.clear();

							if (mnewsAndEventId.size() > 0) {
								lv.setVisibility(View.VISIBLE);
								viewadapter2 = new View2adapter(Agenda.this);
								lv.setAdapter(viewadapter2);
							} else {
								if (cmgfrm.equals("homescreen")) {
									new AgendaTaskByTrack(getApplicationContext()).execute();
								} else {
									new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
								}

							}
						}
					} else {
						Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
					}

				}
			});

			// Switches to the personal schedule: the agenda controls are hidden,
			// myScheduleSelected is set so that later date changes fetch the schedule, and
			// GetMySchedules loads the rows for the current date.
			myschedules.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					lv.setVisibility(View.GONE);
					advsearch.setVisibility(View.INVISIBLE);
					clrsearch.setVisibility(View.GONE);
					ByTime.setVisibility(View.INVISIBLE);
					ByTrack.setVisibility(View.INVISIBLE);
					search_layout.setVisibility(View.GONE);
					if (NetworkCheck.CheckNetwork(Agenda.this)) {
						myScheduleSelected = true;
						schedules.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
						myschedules.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
						mMeetingId.clear();
						if (mMeetingId.size() > 0) {
							lv.setVisibility(View.VISIBLE);
							lv.setAdapter(new MyScheduleViewadapter(Agenda.this));
						} else {
							new GetMySchedules(getApplicationContext()).execute();
						}
					} else {
						Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
					}

				}
			});

			// bytask is the layout id of the by-track button.
			ByTime = (Button) findViewById(R.id.bytime);
			ByTrack = (Button) findViewById(R.id.bytask);
			if (conferenceName.equalsIgnoreCase("Conference At A Glance")) {
				ByTime.setVisibility(View.GONE);
				ByTrack.setVisibility(View.GONE);
			}

			// Makes the by-time view current; when a filtered search is active it reruns the
			// search through the by-time search method, otherwise it fetches the plain list.
			ByTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (NetworkCheck.CheckNetwork(Agenda.this)) {
						lv.setVisibility(View.GONE);
						if (keywordsearch == 1) {
							selectedOption = 0;
							new AgendaAdvanceSearchByTimeTask(getApplicationContext()).execute();
						} else {
							selectedOption = 0;
							if (cmgfrm.equals("homescreen")) {
								new AgendaTask(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTask(getApplicationContext()).execute();
							}
						}
					} else {
						Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Mirror of the by-time handler with selectedOption set to 1 and the track methods.
			ByTrack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (NetworkCheck.CheckNetwork(Agenda.this)) {
						lv.setVisibility(View.GONE);
						if (keywordsearch == 1) {
							selectedOption = 1;
							new AgendaAdvanceSearchByTrackTask(getApplicationContext()).execute();
						} else {
							selectedOption = 1;
							if (cmgfrm.equals("homescreen")) {
								new AgendaTaskByTrack(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
							}
						}
					} else {
						Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
					}

				}
			});
			// Restores the toggle highlight from the static selectedOption, so a recreated screen
			// shows the mode it will fetch.
			if (selectedOption == 1) {
				ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
				ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			} else {
				ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
				ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			}
			// Marks the agenda footer option as selected unless the personal schedule was the last
			// view.
			if (!myScheduleSelected) {
				schedules.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
				myschedules.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			}

			dateText.setTextColor(getResources().getColor(R.color.blue));
			dateText.setTypeface(Typeface.DEFAULT_BOLD);

			// Tapping the date opens a QuickAction list of all dates. Action ids start at 1, and
			// the item at selectedDatePosition gets the selected colour.
			dateText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					quickAction = new QuickAction(Agenda.this, QuickAction.VERTICAL);

					for (int i = 0; i < dates.size(); i++) {
						ActionItem actionItem = new ActionItem(i + 1, dates.get(i));
						if (i == selectedDatePosition) {
							quickAction.addActionItemspinner(actionItem, getResources().getColor(R.color.selected));
						} else {
							quickAction.addActionItemspinner(actionItem, getResources().getColor(R.color.unselected));
						}
					}

					quickAction.show(v);
					quickAction.setAnimStyle(5);
					// pos is the index into dates. Every list is emptied before the refetch, so
					// rows from the previous date cannot survive if the request fails before the
					// task clears them itself.
					quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

						@Override
						public void onItemClick(QuickAction source, int pos, int actionId) {
							dateText.setText(dates.get(pos));

							selectedDatePosition = pos;
							if (NetworkCheck.CheckNetwork(Agenda.this)) {
								lv.setVisibility(View.GONE);
								mnewsAndEventId.clear();
								mtitle.clear();
								msummary.clear();
								mtime.clear();
								mLocation.clear();
								mActive.clear();
								mWebsiteURL.clear();
								mIsLink.clear();
								mTrackId.clear();
								mTrackName.clear();
								mCheckSchedule.clear();
								mMeetingInvitationId.clear();
								mCommentsCount.clear();
								mMeetingId.clear();
								mrequestType.clear();
								morganizerName.clear();
								mboothNumberId.clear();
								mmeetingType.clear();
								morganizerId.clear();
								mtime1.clear();
								msubject.clear();
								mdescription.clear();
								misGroupMeeting.clear();
								mparticipants.clear();
								mLocation1.clear();
								mmeetingCategory.clear();
								mMedicalTourismIds.clear();

								// Dispatch order: the personal schedule wins, then selectedOption
								// chooses time or track, keywordsearch chooses the search methods,
								// and cmgfrm chooses between the general and conference methods.
								if (myScheduleSelected) {
									new GetMySchedules(getApplicationContext()).execute();
								} else {
									if (selectedOption == 0) {
										if (keywordsearch == 1) {
											new AgendaAdvanceSearchByTimeTask(getApplicationContext()).execute();
										} else {
											if (cmgfrm.equals("homescreen")) {
												new AgendaTask(getApplicationContext()).execute();
											} else {
												new AgendaConferenceTask(getApplicationContext()).execute();
											}
										}
									} else {
										if (keywordsearch == 1) {
											new AgendaAdvanceSearchByTrackTask(getApplicationContext()).execute();
										} else {
											if (cmgfrm.equals("homescreen")) {
												new AgendaTaskByTrack(getApplicationContext()).execute();
											} else {
												new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
											}

										}
									}
								}
								// Arrow visibility follows the new position. With three dates,
								// position 0 hides the left arrow and shows the right; position 2
								// shows the left and hides the right; position 1 shows both.
								if (selectedDatePosition == 0) {
									leftButton.setVisibility(View.INVISIBLE);
								} else if (selectedDatePosition < dates.size()) {
									leftButton.setVisibility(View.VISIBLE);
								}
								if (selectedDatePosition == dates.size() - 1) {
									rightButton.setVisibility(View.INVISIBLE);
								} else if (selectedDatePosition < dates.size()) {
									rightButton.setVisibility(View.VISIBLE);
								}

							} else {
								Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			});

			// Steps back one date when not already at the first. It clears the lists, refetches in
			// the current mode, and shows the right arrow because a later date now exists.
			// Example: from position 1 it moves to 0, and the check below then hides the left
			// arrow.
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkCheck.CheckNetwork(Agenda.this)) {
						lv.setVisibility(View.GONE);
						if (selectedDatePosition > 0) {
							rightButton.setVisibility(View.VISIBLE);
							mnewsAndEventId.clear();
							mtitle.clear();
							msummary.clear();
							mtime.clear();
							mLocation.clear();
							mActive.clear();
							mWebsiteURL.clear();
							mIsLink.clear();
							mTrackId.clear();
							mTrackName.clear();
							mCheckSchedule.clear();
							mMeetingInvitationId.clear();
							mCommentsCount.clear();
							mMeetingId.clear();
							mrequestType.clear();
							morganizerName.clear();
							mboothNumberId.clear();
							mmeetingType.clear();
							morganizerId.clear();
							mtime1.clear();
							msubject.clear();
							mdescription.clear();
							misGroupMeeting.clear();
							mparticipants.clear();
							mLocation1.clear();
							mmeetingCategory.clear();
							mMedicalTourismIds.clear();
							selectedDatePosition = selectedDatePosition - 1;
							dateText.setText(dates.get(selectedDatePosition));

							if (myScheduleSelected) {
								new GetMySchedules(getApplicationContext()).execute();
							} else {
								if (selectedOption == 0) {
									if (keywordsearch == 1) {
										new AgendaAdvanceSearchByTimeTask(getApplicationContext()).execute();
									} else {
										if (cmgfrm.equals("homescreen")) {
											new AgendaTask(getApplicationContext()).execute();
										} else {
											new AgendaConferenceTask(getApplicationContext()).execute();
										}
									}
								} else {
									if (keywordsearch == 1) {
										new AgendaAdvanceSearchByTrackTask(getApplicationContext()).execute();
									} else {
										if (cmgfrm.equals("homescreen")) {
											new AgendaTaskByTrack(getApplicationContext()).execute();
										} else {
											new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
										}
									}
								}
							}
						}
						if (selectedDatePosition == 0) {
							leftButton.setVisibility(View.INVISIBLE);
						}
					} else {
						Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
					}

				}
			});

			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkCheck.CheckNetwork(Agenda.this)) {
						lv.setVisibility(View.GONE);
						// Steps forward only while a later date exists. With three dates, moving
						// from position 1 to 2 hits dates.size() - 1, so the right arrow is hidden
						// below.
						if (selectedDatePosition < dates.size() - 1) {
							leftButton.setVisibility(View.VISIBLE);
							mnewsAndEventId.clear();
							mtitle.clear();
							msummary.clear();
							mtime.clear();
							mLocation.clear();
							mActive.clear();
							mWebsiteURL.clear();
							mIsLink.clear();
							mTrackId.clear();
							mTrackName.clear();
							mCheckSchedule.clear();
							mMeetingInvitationId.clear();
							mCommentsCount.clear();
							mMeetingId.clear();
							mrequestType.clear();
							morganizerName.clear();
							mboothNumberId.clear();
							mmeetingType.clear();
							morganizerId.clear();
							mtime1.clear();
							msubject.clear();
							mdescription.clear();
							misGroupMeeting.clear();
							mparticipants.clear();
							mLocation1.clear();
							mmeetingCategory.clear();
							mMedicalTourismIds.clear();
							selectedDatePosition = selectedDatePosition + 1;
							dateText.setText(dates.get(selectedDatePosition));

							if (myScheduleSelected) {
								new GetMySchedules(getApplicationContext()).execute();
							} else {
								if (selectedOption == 0) {
									if (keywordsearch == 1) {
										new AgendaAdvanceSearchByTimeTask(getApplicationContext()).execute();
									} else {
										if (cmgfrm.equals("homescreen")) {
											new AgendaTask(getApplicationContext()).execute();
										} else {
											new AgendaConferenceTask(getApplicationContext()).execute();
										}
									}
								} else {
									if (keywordsearch == 1) {
										new AgendaAdvanceSearchByTrackTask(getApplicationContext()).execute();
									} else {
										if (cmgfrm.equals("homescreen")) {
											new AgendaTaskByTrack(getApplicationContext()).execute();
										} else {
											new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
										}

									}
								}
							}
						}
						if (selectedDatePosition == dates.size() - 1) {
							rightButton.setVisibility(View.INVISIBLE);
						}
					} else {
						Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
					}

				}
			});

			// Footer navigation. Every target except the agenda options screen calls clearAll
			// first, so the next Agenda screen opens in its default mode at the first date.
			Profile = (Button) findViewById(R.id.profile);
			Meetings = (Button) findViewById(R.id.meetings);
			Message = (Button) findViewById(R.id.message);
			Agenda_2 = (Button) findViewById(R.id.agenda);
			Prospects = (Button) findViewById(R.id.prospectus);

			Profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0);
			Meetings.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.meetings_icon, 0, 0);
			Message.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.message_icon, 0, 0);
			Agenda_2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.agenda_icon, 0, 0);
			Prospects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prospects_icon, 0, 0);
			Agenda_2.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));

			Profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearAll();

					Intent homeAction = new Intent(Agenda.this, Profiles.class);
					startActivity(homeAction);
				}
			});
			Meetings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearAll();

					Intent homeAction = new Intent(Agenda.this, Meetings.class);
					startActivity(homeAction);
				}
			});
			Message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearAll();

					Intent homeAction = new Intent(Agenda.this, Messages.class);
					startActivity(homeAction);
				}
			});
			// Unlike the other footer buttons this one keeps the static mode, date and rows.
			Agenda_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent homeAction = new Intent(Agenda.this, AgendaOptions.class);
					startActivity(homeAction);
				}
			});
			Prospects.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearAll();

					Intent homeAction = new Intent(Agenda.this, Prospects.class);
					startActivity(homeAction);
				}
			});

			// The back arrow goes through onBackPressed so that it gets the same reset and
			// navigation.
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets every static mode field and search string and empties all row lists. Because these
	 * fields are static, leaving without this call would make the next Agenda instance reopen in
	 * the same mode, date and filter.
	 */
	protected void clearAll() {
		myScheduleSelected = false;
		selectedDatePosition = 0;
		selectedOption = 0;
		keywordsearch = 0;
		AgendaAdvanceSearch.speakerstr = "";
		AgendaAdvanceSearch.titlestr = "";
		AgendaAdvanceSearch.locationstr = "";
		AgendaAdvanceSearch.keywordstr = "";
		mnewsAndEventId.clear();
		mtitle.clear();
		msummary.clear();
		mtime.clear();
		mLocation.clear();
		mActive.clear();
		mWebsiteURL.clear();
		mIsLink.clear();
		mTrackId.clear();
		mTrackName.clear();
		mCheckSchedule.clear();
		mMeetingInvitationId.clear();
		mCommentsCount.clear();
		mMeetingId.clear();
		mrequestType.clear();
		morganizerName.clear();
		mboothNumberId.clear();
		mmeetingType.clear();
		morganizerId.clear();
		mtime1.clear();
		msubject.clear();
		mdescription.clear();
		misGroupMeeting.clear();
		mparticipants.clear();
		mLocation1.clear();
		mmeetingCategory.clear();
		mMedicalTourismIds.clear();

	}

	// Applies an "h:mm AM/PM" time to the given date, converted to 24-hour form.
	Date AFterAddingTheTime(Date date, String meetingtime1) {
		// Hours are the text before the first colon. Minutes run from just after the colon to the
		// character before the letter pair that ends in the first 'M', and tf is that pair.
		// Example "2:15 PM": hrs is "2", mins is "15 " and trims to 15, tf is "PM", so the hours
		// become 14. "12:30 PM" stays at 12, because 12 is added only to hours below 12.
		String hrs = meetingtime1.substring(0, meetingtime1.indexOf(":")).trim();
		int ihrs = Integer.parseInt(hrs);
		String mins = meetingtime1.substring(meetingtime1.indexOf(":") + 1, meetingtime1.indexOf("M") - 1);
		String tf = meetingtime1.substring(meetingtime1.indexOf("M") - 1, meetingtime1.indexOf("M") + 1);

		if (!tf.toLowerCase().contains("am")) {
			if (ihrs < 12) {
				ihrs = ihrs + 12;
			}
		}
		// The Date passed in is changed in place and returned, so a caller that passes the same
		// Date twice gets one object holding the later time.
		date.setHours(ihrs);
		date.setMinutes(Integer.parseInt(mins.trim()));

		return date;
	}

	/**
	 * Does not call the superclass method, so this activity is not finished here; it resets state,
	 * then opens the conference list when cmgfrm was "conferences", otherwise the agenda options
	 * screen. cmgfrm is cleared in both cases.
	 */
	@Override
	public void onBackPressed() {
		clearAll();
		if (cmgfrm.equals("conferences")) {
			cmgfrm = "";
			startActivity(new Intent(getApplicationContext(), ShowConferences.class));
		} else {
			cmgfrm = "";
			Intent homeAction = new Intent(getApplicationContext(), AgendaOptions.class);
			startActivity(homeAction);
		}
	}

	/**
	 * Filtered by-time fetch: it calls the _V2 by-date method with the date and the four
	 * AgendaAdvanceSearch strings, and then shows the rows through Viewadapter.
	 */
	public class AgendaAdvanceSearchByTimeTask extends AsyncTask<Void, Void, Bundle> {
		int propertycount = 0;
		Bitmap userImage;
		String summary;
		private Context ctx;
		ProgressDialog dlg;

		public AgendaAdvanceSearchByTimeTask(Context context) {
			ctx = context;
		}

		/**
		 * Runs on the UI thread before the background call. It highlights the by-time toggle and
		 * shows a modal dialog that cannot be cancelled, so no second fetch can start while the
		 * shared lists are being refilled.
		 */
		protected void onPreExecute() {
			ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			dlg = new ProgressDialog(Agenda.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {

				SoapObject request = new SoapObject(NAMESPACE8, METHOD_NAME8);
				// conferenceId comes from userValues index 4 and personId from index 0; a
				// non-numeric value makes Integer.valueOf throw, which the catch below only
				// prints, and leaves propertycount at 0.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("date", dateText.getText().toString());
				request.addProperty("title", AgendaAdvanceSearch.titlestr);
				request.addProperty("location", AgendaAdvanceSearch.locationstr);
				request.addProperty("speaker", AgendaAdvanceSearch.speakerstr);
				request.addProperty("keyword", AgendaAdvanceSearch.keywordstr);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 serialise the parameters in the form ASP.NET web
				// services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL8);
				androidHttpTransport.call(SOAP_ACTION8, envelope);
				Object result = envelope.getResponse();

				SoapObject response;

				// getResponse gives the first result value, used only for strRes; bodyIn is the
				// whole response object, which is walked below.
				response = (SoapObject) envelope.bodyIn;
				String NEid, ttl, summary, startTime, endTime, location, agendaId, webURL, isLink, TrackId, TrackName, CheckSchedule, CommentCount;

				strRes = result.toString();

				// The lists are cleared only after the call has returned, so a failed request
				// leaves whatever the lists already held.
				mnewsAndEventId.clear();
				mtitle.clear();
				msummary.clear();
				mtime.clear();
				mLocation.clear();
				mActive.clear();
				mWebsiteURL.clear();
				mIsLink.clear();
				mTrackId.clear();
				mTrackName.clear();
				mCheckSchedule.clear();
				mCommentsCount.clear();

				// The rows sit under MethodNameResult, then its second child, then NewDataSet;
				// each child of NewDataSet is one agenda row.
				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME8 + "Result");
				SoapObject resultData = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultData.getProperty("NewDataSet");
				// propertycount decides whether onPostExecute shows the no-results dialog; it
				// stays 0 if anything above throws.
				propertycount = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					// getPropertySafelyAsString returns the given default "" when a row lacks the
					// property, so a missing column never aborts the loop.
					NEid = persondetails.getPropertySafelyAsString("PKNewsAndEventsId", "");
					ttl = persondetails.getPropertySafelyAsString("Title", "");
					summary = persondetails.getPropertySafelyAsString("Summary", "");
					startTime = persondetails.getPropertySafelyAsString("StartTime", "");
					endTime = persondetails.getPropertySafelyAsString("EndTime", "");
					location = persondetails.getPropertySafelyAsString("Location", "");
					agendaId = persondetails.getPropertySafelyAsString("IsActive", "");
					webURL = persondetails.getPropertySafelyAsString("WebsiteUrl", "");
					isLink = persondetails.getPropertySafelyAsString("IsLink", "");
					TrackId = persondetails.getPropertySafelyAsString("TrackId", "");
					TrackName = persondetails.getPropertySafelyAsString("TrackName", "");
					CheckSchedule = persondetails.getPropertySafelyAsString("CheckSchedule", "");
					CommentCount = persondetails.getPropertySafelyAsString("CommentCount", "");

					mnewsAndEventId.add(NEid.toString());
					// ksoap2 renders an empty element as text such as "anyType{}", so fields
					// containing "anyType" are stored as "" and the adapters can test for an empty
					// string.
					if (ttl.contains("anyType")) {
						mtitle.add("");
					} else {
						mtitle.add(ttl.toString());
					}

					if (summary.contains("anyType")) {
						msummary.add("");
					} else {
						msummary.add(summary.toString());
					}
					if (endTime.contains("anyType")) {
						endTime = "";
					}

					// The adapters split this on '-' to get the start and end. Example: "9:00 AM"
					// and "10:30 AM" give "9:00 AM - 10:30 AM"; an empty end gives "9:00 AM - ",
					// which still splits into two parts.
					mtime.add(startTime + " - " + endTime);

					if (location.contains("anyType")) {
						mLocation.add("");
					} else {
						mLocation.add(location);
					}

					// Boolean.parseBoolean is true only for "true" in any case; "1", "" or
					// "anyType{}" all become false.
					mActive.add(Boolean.parseBoolean(agendaId.toString()));

					mWebsiteURL.add(webURL);
					mIsLink.add(Boolean.parseBoolean(isLink.toString()));

					mTrackId.add(TrackId);
					// Rows without a usable track (id "-1", an anyType id, a blank id or a blank
					// name) go under the name "Others", which View2adapter then uses as a section
					// header.
					if (TrackId.equals("-1") || TrackId.contains("anyType") || TrackId.trim().equals("") || TrackName.trim().equals("")) {
						mTrackName.add("Others");
					} else {
						mTrackName.add(TrackName);
					}

					// Kept as raw text; the adapters parse it with Integer.parseInt, and a
					// non-numeric value there throws inside their catch.
					mCheckSchedule.add(CheckSchedule);
					mCommentsCount.add(CommentCount);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		/**
		 * The adapter is rebuilt even for an empty result, so the list shows nothing rather than
		 * the previous rows, and then the no-results dialog appears.
		 */
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				lv.setVisibility(View.VISIBLE);
				viewadapter = new Viewadapter(Agenda.this);
				lv.setAdapter(viewadapter);

				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(Agenda.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
					error.show();
				}
			} catch (Exception e) {
				Toast.makeText(Agenda.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Filtered by-track fetch: same request as the by-time search but through the _V2 by-track
	 * method, with rows shown through View2adapter. Titles are stored without the anyType
	 * replacement.
	 */
	public class AgendaAdvanceSearchByTrackTask extends AsyncTask<Void, Void, Bundle> {
		int propertycount = 0;
		Bitmap userImage;
		String summary;
		private Context ctx;
		ProgressDialog dlg;

		public AgendaAdvanceSearchByTrackTask(Context context) {
			ctx = context;
		}

		protected void onPreExecute() {
			ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			dlg = new ProgressDialog(Agenda.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE9, METHOD_NAME9);
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("date", dateText.getText().toString());
				request.addProperty("title", AgendaAdvanceSearch.titlestr);
				request.addProperty("location", AgendaAdvanceSearch.locationstr);
				request.addProperty("speaker", AgendaAdvanceSearch.speakerstr);
				request.addProperty("keyword", AgendaAdvanceSearch.keywordstr);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL9);
				androidHttpTransport.call(SOAP_ACTION9, envelope);
				envelope.getResponse();

				SoapObject response;

				response = (SoapObject) envelope.bodyIn;
				String NEid, ttl, summary, startTime, endTime, location, agendaId, webURL, isLink, TrackId, TrackName, CheckSchedule, CommentCount;

				mnewsAndEventId.clear();
				mtitle.clear();
				msummary.clear();
				mtime.clear();
				mLocation.clear();
				mActive.clear();
				mWebsiteURL.clear();
				mIsLink.clear();
				mTrackId.clear();
				mTrackName.clear();
				mCheckSchedule.clear();
				mCommentsCount.clear();
				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME9 + "Result");
				SoapObject resultData = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultData.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					NEid = persondetails.getPropertySafelyAsString("PKNewsAndEventsId", "");
					ttl = persondetails.getPropertySafelyAsString("Title", "");
					summary = persondetails.getPropertySafelyAsString("Summary", "");
					startTime = persondetails.getPropertySafelyAsString("StartTime", "");
					endTime = persondetails.getPropertySafelyAsString("EndTime", "");
					location = persondetails.getPropertySafelyAsString("Location", "");
					agendaId = persondetails.getPropertySafelyAsString("IsActive", "");
					webURL = persondetails.getPropertySafelyAsString("WebsiteUrl", "");
					isLink = persondetails.getPropertySafelyAsString("IsLink", "");
					TrackId = persondetails.getPropertySafelyAsString("TrackId", "");
					TrackName = persondetails.getPropertySafelyAsString("TrackName", "");
					CheckSchedule = persondetails.getPropertySafelyAsString("CheckSchedule", "");
					CommentCount = persondetails.getPropertySafelyAsString("CommentCount", "");

					mnewsAndEventId.add(NEid.toString());
					mtitle.add(ttl.toString());
					if (summary.contains("anyType")) {
						msummary.add(summary.toString());
					} else {
						msummary.add(summary.toString());
					}
					if (endTime.contains("anyType")) {
						endTime = "";
					}

					mtime.add(startTime + " - " + endTime);
					if (location.contains("anyType")) {
						mLocation.add("");
					} else {
						mLocation.add(location);
					}

					mActive.add(Boolean.parseBoolean(agendaId.toString()));
					mWebsiteURL.add(webURL);
					mIsLink.add(Boolean.parseBoolean(isLink.toString()));
					mTrackId.add(TrackId);
					if (TrackId.equals("-1") ||TrackId.contains("anyType") || TrackId.trim().equals("") || TrackName.trim().equals("")) {
						mTrackName.add("Others");
					} else {
						mTrackName.add(TrackName);
					}

					mCheckSchedule.add(CheckSchedule);
					mCommentsCount.add(CommentCount);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				lv.setVisibility(View.VISIBLE);
				viewadapter2 = new View2adapter(Agenda.this);
				lv.setAdapter(viewadapter2);

				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(Agenda.this);
					error.setMessage("No tracks found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
					error.show();
				}
			} catch (Exception e) {
				Toast.makeText(Agenda.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Loads the conference's agenda dates, picks the starting date, sets the arrows and then
	 * starts the list fetch for the current mode; it is the entry point that onCreate starts.
	 */
	class GetAgendaDatesTask extends AsyncTask<Void, Void, Bundle> {
		Context context;
		ProgressDialog dlg;
		int propertycount = 0;

		GetAgendaDatesTask(Context context) {
			this.context = context;
		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(Agenda.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle bundle = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE10, METHOD_NAME10);
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL10);
				androidHttpTransport.call(SOAP_ACTION10, envelope);
				Object result = envelope.getResponse();

				SoapObject response;
				response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

				// Cleared only after a successful call, so a failed request leaves the old dates,
				// while propertycount stays 0 and the no-results branch runs.
				dates.clear();

				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME10 + "Result");
				SoapObject resultData = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultData.getProperty("NewDataSet");

				propertycount = returnObj2.getPropertyCount();
				String NewsDate;

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					// Stored as returned. Later code looks up today's date by exact text match in
					// MM/dd/yyyy form, and each list request sends the chosen string back as its
					// date.
					NewsDate = persondetails.getPropertySafelyAsString("NewsDate", "");
					dates.add(NewsDate);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bundle;
		}

		protected void onPostExecute(Bundle result) {
			dlg.dismiss();
			if (propertycount != 0) {

				// Formatting today as MM/dd/yyyy and parsing it back gives today at midnight, so
				// the comparison with the first and last dates ignores the time of day.
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				try {
					Date convertedDate1 = sdf.parse(sdf.format(now));
					// Today replaces only the default position 0; a non-zero static position from
					// an earlier visit is kept. Today must also fall between the first and last
					// dates and appear in the list exactly. Example: with three dates and today
					// equal to the second, the position becomes 1.
					if (selectedDatePosition == 0) {
						if (convertedDate1.compareTo(new Date(dates.get(0))) >= 0 && convertedDate1.compareTo(new Date(dates.get(dates.size() - 1))) <= 0) {
							if (dates.contains(sdf.format(now))) {
								selectedDatePosition = dates.indexOf(sdf.format(now));
							}
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

				dateText.setText(dates.get(selectedDatePosition));
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);

				// With a single date both arrows stay hidden; otherwise the first date hides the
				// left arrow and the last date hides the right arrow.
				if (dates.size() == 1) {
					leftButton.setVisibility(View.INVISIBLE);
					rightButton.setVisibility(View.INVISIBLE);
				}

				if (selectedDatePosition == 0) {
					leftButton.setVisibility(View.INVISIBLE);
				}
				if (selectedDatePosition == dates.size() - 1) {
					rightButton.setVisibility(View.INVISIBLE);
				}

				// Restores the last view: the personal schedule, or the agenda in time or track
				// mode. The adapter is reused straight from the lists when they already hold rows,
				// and a fetch starts when they are empty.
				if (myScheduleSelected) {
					ByTime.setVisibility(View.INVISIBLE);
					ByTrack.setVisibility(View.INVISIBLE);
					search_layout.setVisibility(View.GONE);
					if (NetworkCheck.CheckNetwork(Agenda.this)) {

						myScheduleSelected = true;
						if (mMeetingId.size() > 0) {
							lv.setVisibility(View.VISIBLE);
							lv.setAdapter(new MyScheduleViewadapter(Agenda.this));

						} else {
							new GetMySchedules(getApplicationContext()).execute();
						}

					} else {
						Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
					}

				} else {
					if (selectedOption == 0) {
						search_layout.setVisibility(View.VISIBLE);
						if (NetworkCheck.CheckNetwork(Agenda.this)) {

							if (mnewsAndEventId.size() > 0) {
								lv.setVisibility(View.VISIBLE);
								viewadapter = new Viewadapter(Agenda.this);
								lv.setAdapter(viewadapter);
							} else {
								if (cmgfrm.equals("homescreen")) {
									new AgendaTask(getApplicationContext()).execute();
								} else {
									new AgendaConferenceTask(getApplicationContext()).execute();
								}
							}

						} else {
							Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
						}

					} else {
						search_layout.setVisibility(View.VISIBLE);
						if (NetworkCheck.CheckNetwork(Agenda.this)) {

							if (mnewsAndEventId.size() > 0) {
								lv.setVisibility(View.VISIBLE);
								viewadapter2 = new View2adapter(Agenda.this);
								lv.setAdapter(viewadapter2);
							} else {
								if (cmgfrm.equals("homescreen")) {
									new AgendaTaskByTrack(getApplicationContext()).execute();
								} else {
									new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
								}

							}
						} else {
							Toast.makeText(Agenda.this, getResources().getString(R.string.networkmessage), Toast.LENGTH_SHORT).show();
						}
					}
				}

			} else {
				// Zero dates means no agenda to fetch, so no list task starts and the user only
				// sees this dialog.
				AlertDialog.Builder error = new AlertDialog.Builder(Agenda.this);
				error.setMessage("No results found.");
				error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				});
				error.show();
			}
		}

	}

	/**
	 * Plain by-time fetch for the general agenda: it sends conference, person and date, cleans the
	 * anyType fields, and shows the rows through Viewadapter.
	 */
	public class AgendaTask extends AsyncTask<Void, Void, Bundle> {
		int propertycount = 0;
		Bitmap userImage;
		String summary;
		private Context ctx;
		ProgressDialog dlg;

		public AgendaTask(Context context) {
			ctx = context;
		}

		/**
		 * Also sets the by-track text to white so it stays readable on the unselected background.
		 */
		protected void onPreExecute() {
			ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			ByTrack.setTextColor(Color.WHITE);
			dlg = new ProgressDialog(Agenda.this);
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
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("date", dateText.getText().toString());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();

				SoapObject response;
				response = (SoapObject) envelope.bodyIn;
				String NEid, ttl, summary, startTime, endTime, location, agendaId, webURL, isLink, TrackId, TrackName, CheckSchedule, CommentCount;

				strRes = result.toString();

				mnewsAndEventId.clear();
				mtitle.clear();
				msummary.clear();
				mtime.clear();
				mLocation.clear();
				mActive.clear();
				mWebsiteURL.clear();
				mIsLink.clear();
				mTrackId.clear();
				mTrackName.clear();
				mCheckSchedule.clear();
				mCommentsCount.clear();

				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME + "Result");
				SoapObject resultData = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultData.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					NEid = persondetails.getPropertySafelyAsString("PKNewsAndEventsId", "");
					ttl = persondetails.getPropertySafelyAsString("Title", "");
					summary = persondetails.getPropertySafelyAsString("Summary", "");
					startTime = persondetails.getPropertySafelyAsString("StartTime", "");
					endTime = persondetails.getPropertySafelyAsString("EndTime", "");
					location = persondetails.getPropertySafelyAsString("Location", "");
					agendaId = persondetails.getPropertySafelyAsString("IsActive", "");
					webURL = persondetails.getPropertySafelyAsString("WebsiteUrl", "");
					isLink = persondetails.getPropertySafelyAsString("IsLink", "");
					TrackId = persondetails.getPropertySafelyAsString("TrackId", "");
					TrackName = persondetails.getPropertySafelyAsString("TrackName", "");
					CheckSchedule = persondetails.getPropertySafelyAsString("CheckSchedule", "");
					CommentCount = persondetails.getPropertySafelyAsString("CommentCount", "");

					mnewsAndEventId.add(NEid.toString());

					if (ttl.contains("anyType")) {
						mtitle.add("");
					} else {
						mtitle.add(ttl.toString());
					}
					if (summary.contains("anyType")) {
						msummary.add("");
					} else {
						msummary.add(summary.toString());
					}
					if (endTime.contains("anyType")) {
						endTime = "";
					}

					mtime.add(startTime + " - " + endTime);

					if (location.contains("anyType")) {
						mLocation.add("");
					} else {
						mLocation.add(location);
					}

					mActive.add(Boolean.parseBoolean(agendaId.toString()));

					mWebsiteURL.add(webURL);
					mIsLink.add(Boolean.parseBoolean(isLink.toString()));
					mTrackId.add(TrackId);
					if (TrackId.equals("-1") || TrackId.contains("anyType") || TrackId.trim().equals("") || TrackName.trim().equals("")) {
						mTrackName.add("Others");
					} else {
						mTrackName.add(TrackName);
					}

					mCheckSchedule.add(CheckSchedule);
					mCommentsCount.add(CommentCount);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				lv.setVisibility(View.VISIBLE);
				viewadapter = new Viewadapter(Agenda.this);
				lv.setAdapter(viewadapter);
				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(Agenda.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
					error.show();
				}
			} catch (Exception e) {
				Toast.makeText(Agenda.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Plain by-track fetch for the general agenda; it fills the same lists as AgendaTask but
	 * stores titles without the anyType replacement and shows the rows through View2adapter.
	 */
	public class AgendaTaskByTrack extends AsyncTask<Void, Void, Bundle> {
		int propertycount = 0;
		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String summary;

		public AgendaTaskByTrack(Context context) {
			ctx = context;
		}

		protected void onPreExecute() {
			ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			dlg = new ProgressDialog(Agenda.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("date", dateText.getText().toString());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				Object result = envelope.getResponse();

				SoapObject response;
				response = (SoapObject) envelope.bodyIn;
				String NEid, ttl, summary, startTime, endTime, location, agendaId, webURL, isLink, TrackId, TrackName, CheckSchedule, CommentCount;

				strRes = result.toString();

				mnewsAndEventId.clear();
				mtitle.clear();
				msummary.clear();
				mtime.clear();
				mLocation.clear();
				mActive.clear();
				mWebsiteURL.clear();
				mIsLink.clear();
				mTrackId.clear();
				mTrackName.clear();
				mCheckSchedule.clear();
				mCommentsCount.clear();
				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME1 + "Result");
				SoapObject resultData = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultData.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					NEid = persondetails.getPropertySafelyAsString("PKNewsAndEventsId", "");
					ttl = persondetails.getPropertySafelyAsString("Title", "");
					summary = persondetails.getPropertySafelyAsString("Summary", "");
					startTime = persondetails.getPropertySafelyAsString("StartTime", "");
					endTime = persondetails.getPropertySafelyAsString("EndTime", "");
					location = persondetails.getPropertySafelyAsString("Location", "");
					agendaId = persondetails.getPropertySafelyAsString("IsActive", "");
					webURL = persondetails.getPropertySafelyAsString("WebsiteUrl", "");
					isLink = persondetails.getPropertySafelyAsString("IsLink", "");
					TrackId = persondetails.getPropertySafelyAsString("TrackId", "");
					TrackName = persondetails.getPropertySafelyAsString("TrackName", "");
					CheckSchedule = persondetails.getPropertySafelyAsString("CheckSchedule", "");
					CommentCount = persondetails.getPropertySafelyAsString("CommentCount", "");

					mnewsAndEventId.add(NEid.toString());
					mtitle.add(ttl.toString());

					if (summary.contains("anyType")) {
						msummary.add(summary.toString());
					} else {
						msummary.add(summary.toString());
					}
					if (endTime.contains("anyType")) {
						endTime = "";
					}
					mtime.add(startTime + " - " + endTime);
					if (location.contains("anyType")) {
						mLocation.add("");
					} else {
						mLocation.add(location);
					}
					mActive.add(Boolean.parseBoolean(agendaId.toString()));
					mWebsiteURL.add(webURL);
					mIsLink.add(Boolean.parseBoolean(isLink.toString()));
					mTrackId.add(TrackId);
					if (TrackId.equals("-1") || TrackId.contains("anyType") || TrackId.trim().equals("") || TrackName.trim().equals("")) {
						mTrackName.add("Others");
					} else {
						mTrackName.add(TrackName);
					}

					mCheckSchedule.add(CheckSchedule);
					mCommentsCount.add(CommentCount);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				lv.setVisibility(View.VISIBLE);
				viewadapter2 = new View2adapter(Agenda.this);
				lv.setAdapter(viewadapter2);
				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(Agenda.this);
					error.setMessage("No tracks found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
					error.show();
				}
			} catch (Exception e) {
				Toast.makeText(Agenda.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * By-time fetch for a named conference: it also sends conferenceName and reads
	 * MedicalTourismId into mMedicalTourismIds, which the adapters use to hide the checkbox on
	 * some rows.
	 */
	public class AgendaConferenceTask extends AsyncTask<Void, Void, Bundle> {
		int propertycount = 0;
		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String summary;

		public AgendaConferenceTask(Context context) {
			ctx = context;
		}

		protected void onPreExecute() {
			ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			dlg = new ProgressDialog(Agenda.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE6, METHOD_NAME6);
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceName", conferenceName);
				request.addProperty("date", dateText.getText().toString());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL6);
				androidHttpTransport.call(SOAP_ACTION6, envelope);
				Object result = envelope.getResponse();

				SoapObject response;
				response = (SoapObject) envelope.bodyIn;
				String NEid, ttl, summary, startTime, endTime, location, agendaId, webURL, isLink, TrackId, TrackName, CheckSchedule, CommentCount, medicalTourismId;

				strRes = result.toString();
				mnewsAndEventId.clear();
				mtitle.clear();
				msummary.clear();
				mtime.clear();
				mLocation.clear();
				mActive.clear();
				mWebsiteURL.clear();
				mIsLink.clear();
				mTrackId.clear();
				mTrackName.clear();
				mCheckSchedule.clear();
				mCommentsCount.clear();
				mMedicalTourismIds.clear();

				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME6 + "Result");
				SoapObject resultData = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultData.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					NEid = persondetails.getPropertySafelyAsString("PKNewsAndEventsId", "");
					ttl = persondetails.getPropertySafelyAsString("Title", "");
					summary = persondetails.getPropertySafelyAsString("Summary", "");
					startTime = persondetails.getPropertySafelyAsString("StartTime", "");
					endTime = persondetails.getPropertySafelyAsString("EndTime", "");
					location = persondetails.getPropertySafelyAsString("Location", "");
					agendaId = persondetails.getPropertySafelyAsString("IsActive", "");
					webURL = persondetails.getPropertySafelyAsString("WebsiteUrl", "");
					isLink = persondetails.getPropertySafelyAsString("IsLink", "");
					TrackId = persondetails.getPropertySafelyAsString("TrackId", "");
					TrackName = persondetails.getPropertySafelyAsString("TrackName", "");
					CheckSchedule = persondetails.getPropertySafelyAsString("CheckSchedule", "");
					CommentCount = persondetails.getPropertySafelyAsString("CommentCount", "");
					medicalTourismId = persondetails.getPropertySafelyAsString("MedicalTourismId", "");

					mnewsAndEventId.add(NEid.toString());
					if (ttl.contains("anyType")) {
						mtitle.add("");
					} else {
						mtitle.add(ttl.toString());
					}
					if (summary.contains("anyType")) {
						msummary.add("");
					} else {
						msummary.add(summary.toString());
					}
					if (endTime.contains("anyType")) {
						endTime = "";
					}
					mtime.add(startTime + " - " + endTime);
					if (location.contains("anyType")) {
						mLocation.add("");
					} else {
						mLocation.add(location);
					}
					// Appended for every row, so mMedicalTourismIds stays the same length as the
					// other lists whenever this task fills it.
					if (medicalTourismId.contains("anyType")) {
						mMedicalTourismIds.add("");
					} else {
						mMedicalTourismIds.add(medicalTourismId);
					}
					mActive.add(Boolean.parseBoolean(agendaId.toString()));

					mWebsiteURL.add(webURL);
					mIsLink.add(Boolean.parseBoolean(isLink.toString()));
					mTrackId.add(TrackId);
					if (TrackId.equals("-1") || TrackId.contains("anyType") || TrackId.trim().equals("") || TrackName.trim().equals("")) {
						mTrackName.add("Others");
					} else {
						mTrackName.add(TrackName);
					}
					mCheckSchedule.add(CheckSchedule);
					mCommentsCount.add(CommentCount);
					

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				lv.setVisibility(View.VISIBLE);
				viewadapter = new Viewadapter(Agenda.this);
				lv.setAdapter(viewadapter);
				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(Agenda.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
					error.show();
				}
			} catch (Exception e) {
				Toast.makeText(Agenda.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * By-track counterpart of AgendaConferenceTask; it sends conferenceName, fills
	 * mMedicalTourismIds, and shows the rows through View2adapter.
	 */
	public class AgendaConferenceTaskByTrack extends AsyncTask<Void, Void, Bundle> {
		int propertycount = 0;
		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String summary;

		public AgendaConferenceTaskByTrack(Context context) {
			ctx = context;
		}

		protected void onPreExecute() {
			ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			dlg = new ProgressDialog(Agenda.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE7, METHOD_NAME7);
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceName", conferenceName);
				request.addProperty("date", dateText.getText().toString());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL7);
				androidHttpTransport.call(SOAP_ACTION7, envelope);
				envelope.getResponse();

				SoapObject response;

				response = (SoapObject) envelope.bodyIn;

				String NEid, ttl, summary, startTime, endTime, location, agendaId, webURL, isLink, TrackId, TrackName, CheckSchedule, CommentCount, medicalTourismId;

				mnewsAndEventId.clear();
				mtitle.clear();
				msummary.clear();
				mtime.clear();
				mLocation.clear();
				mActive.clear();
				mWebsiteURL.clear();
				mIsLink.clear();
				mTrackId.clear();
				mTrackName.clear();
				mCheckSchedule.clear();
				mCommentsCount.clear();
				mMedicalTourismIds.clear();

				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME7 + "Result");
				SoapObject resultData = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultData.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					NEid = persondetails.getPropertySafelyAsString("PKNewsAndEventsId", "");
					ttl = persondetails.getPropertySafelyAsString("Title", "");
					summary = persondetails.getPropertySafelyAsString("Summary", "");
					startTime = persondetails.getPropertySafelyAsString("StartTime", "");
					endTime = persondetails.getPropertySafelyAsString("EndTime", "");
					location = persondetails.getPropertySafelyAsString("Location", "");
					agendaId = persondetails.getPropertySafelyAsString("IsActive", "");
					webURL = persondetails.getPropertySafelyAsString("WebsiteUrl", "");
					isLink = persondetails.getPropertySafelyAsString("IsLink", "");
					TrackId = persondetails.getPropertySafelyAsString("TrackId", "");
					TrackName = persondetails.getPropertySafelyAsString("TrackName", "");
					CheckSchedule = persondetails.getPropertySafelyAsString("CheckSchedule", "");
					CommentCount = persondetails.getPropertySafelyAsString("CommentCount", "");
					medicalTourismId = persondetails.getPropertySafelyAsString("MedicalTourismId", "");

					mnewsAndEventId.add(NEid.toString());
					mtitle.add(ttl.toString());

					if (summary.contains("anyType")) {
						msummary.add(summary.toString());
					} else {
						msummary.add(summary.toString());
					}
					if (endTime.contains("anyType")) {
						endTime = "";
					}

					mtime.add(startTime + " - " + endTime);

					if (location.contains("anyType")) {
						mLocation.add("");
					} else {
						mLocation.add(location);
					}
					mActive.add(Boolean.parseBoolean(agendaId.toString()));

					mWebsiteURL.add(webURL);
					mIsLink.add(Boolean.parseBoolean(isLink.toString()));
					mTrackId.add(TrackId);
					if (TrackId.equals("-1") || TrackId.contains("anyType") || TrackId.trim().equals("") || TrackName.trim().equals("")) {
						mTrackName.add("Others");
					} else {
						mTrackName.add(TrackName);
					}
					mCheckSchedule.add(CheckSchedule);
					mCommentsCount.add(CommentCount);
					if (medicalTourismId.contains("anyType")) {
						mMedicalTourismIds.add("");
					} else {
						mMedicalTourismIds.add(medicalTourismId);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				lv.setVisibility(View.VISIBLE);
				viewadapter2 = new View2adapter(Agenda.this);
				lv.setAdapter(viewadapter2);

				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(Agenda.this);
					error.setMessage("No tracks found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
					error.show();
				}
			} catch (Exception e) {
				Toast.makeText(Agenda.this, "Error in retrieving. ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the user's schedule for the shown date into the meeting lists and shows it through
	 * MyScheduleViewadapter.
	 */
	public class GetMySchedules extends AsyncTask<Void, Void, Bundle> {
		int propertycount = 0;
		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String summary;

		public GetMySchedules(Context context) {
			ctx = context;
		}

		/**
		 * Highlights the personal-schedule footer option even when this task is started by a date
		 * change.
		 */
		protected void onPreExecute() {
			schedules.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			myschedules.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			dlg = new ProgressDialog(Agenda.this);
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
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("date", dateText.getText().toString());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

				androidHttpTransport.call(SOAP_ACTION2, envelope);

				Object result = envelope.getResponse();

				SoapObject response;
				response = (SoapObject) envelope.bodyIn;
				String MeetingId, requestType, organizerName, organizerId, boothNumberId, meetingType, startTime, subject, description, isGroupMeeting, participants, location, isLink, meetingCategory, meetingInvitationId;

				strRes = result.toString();

				mMeetingId.clear();
				mrequestType.clear();
				morganizerName.clear();
				mboothNumberId.clear();
				mmeetingType.clear();
				morganizerId.clear();
				mtime1.clear();
				msubject.clear();
				mdescription.clear();
				misGroupMeeting.clear();
				mparticipants.clear();
				mLocation1.clear();
				mmeetingCategory.clear();
				mMeetingInvitationId.clear();
				// mIsLink is the same static list the agenda rows use, so after this task it holds
				// one entry per schedule row.
				mIsLink.clear();

				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME2 + "Result");
				SoapObject resultData = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) resultData.getProperty("NewDataSet");

				propertycount = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					MeetingId = persondetails.getPropertySafelyAsString("MeetingId", "");
					requestType = persondetails.getPropertySafelyAsString("RequestType");
					organizerName = persondetails.getPropertySafelyAsString("OrganizerName", "");
					organizerId = persondetails.getPropertySafelyAsString("OrganizerId", "");
					boothNumberId = persondetails.getPropertySafelyAsString("BoothNumberId", "");
					meetingType = persondetails.getPropertySafelyAsString("MeetingType", "");
					// SlotTime goes into mtime1, which MyScheduleViewadapter splits on '-' and ':'
					// to build its hour headers.
					startTime = persondetails.getPropertySafelyAsString("SlotTime", "");
					isLink = persondetails.getPropertySafelyAsString("IsLink", "");
					subject = persondetails.getPropertySafelyAsString("Subject", "");
					description = persondetails.getPropertySafelyAsString("Description", "");
					isGroupMeeting = persondetails.getPropertySafelyAsString("IsGroupMeeting", "");
					participants = persondetails.getPropertySafelyAsString("Participants", "");
					location = persondetails.getPropertySafelyAsString("Location", "");
					meetingCategory = persondetails.getPropertySafelyAsString("MeetingCategory", "");
					meetingInvitationId = persondetails.getPropertySafelyAsString("MeetingInvitationId", "");

					// One entry per row is appended to each meeting list, keeping them parallel
					// for the adapter.
					mMeetingInvitationId.add(meetingInvitationId.toString());
					mMeetingId.add(MeetingId.toString());
					mrequestType.add(requestType.toString());
					morganizerName.add(organizerName.toString());
					morganizerId.add(organizerId.toString());
					mboothNumberId.add(boothNumberId.toString());
					mmeetingType.add(meetingType.toString());
					msubject.add(subject.toString());
					if (description.contains("anyType")) {
						mdescription.add("");
					} else {
						mdescription.add(description.toString());
					}
					misGroupMeeting.add(isGroupMeeting.toString());
					if (participants.contains("anyType")) {
						mparticipants.add("");
					} else {
						mparticipants.add(participants.toString());
					}
					mIsLink.add(Boolean.parseBoolean(isLink.toString()));
					mtime1.add(startTime);
					if (location.contains("anyType")) {
						mLocation1.add("");
					} else {
						mLocation1.add(location);
					}
					if (meetingCategory.contains("anyType")) {
						mmeetingCategory.add("");
					} else {
						mmeetingCategory.add(meetingCategory.toString());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		/**
		 * The adapter is rebuilt even for an empty result, then the no-results dialog appears.
		 */
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				lv.setVisibility(View.VISIBLE);
				lv.setAdapter(new MyScheduleViewadapter(Agenda.this));

				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(Agenda.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					});
					error.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Agenda.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Removes the event in selectedNewsId from the user's schedule; the row handler sets that
	 * field just before starting this task.
	 */
	public class RemoveEventfromSchedule extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;

		Bitmap userImage;

		int propertycount = 0;
		ProgressDialog dlg;

		public RemoveEventfromSchedule(Context context) {
			ctx = context;
		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(Agenda.this);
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

				request.addProperty("pkNewsAndEventsId", Integer.valueOf(selectedNewsId));
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL5);
				androidHttpTransport.call(SOAP_ACTION5, envelope);
				Object result = envelope.getResponse();

				SoapObject response;
				response = (SoapObject) envelope.bodyIn;

				// The service's reply text is shown to the user as-is in onPostExecute.
				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
				// On any failure strRes is replaced, so the dialog shows this message instead of a
				// stale reply from an earlier call.
				strRes = "Unable to remove this event from schedule.";
			}
			return b;
		}

		/**
		 * Dismissing the dialog reloads the plain list for the current mode, so the checkbox shows
		 * the server's new state; the filtered search methods are not used here.
		 */
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(Agenda.this);
				builder.setMessage(strRes);
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (selectedOption == 0) {
							if (cmgfrm.equals("homescreen")) {
								new AgendaTask(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTask(getApplicationContext()).execute();
							}
						} else {
							if (cmgfrm.equals("homescreen")) {
								new AgendaTaskByTrack(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
							}

						}
					}
				});
				builder.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Agenda.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Adds the event in selectedNewsId to the user's schedule. The constructor keeps the row's
	 * time text, title and location for the optional calendar entry; the time arrives as "start\n
	 * - \nend".
	 */
	public class AddEventtoSchedule extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;

		Bitmap userImage;
		String meetingtime, meetingsubject, location;
		int propertycount = 0;
		ProgressDialog dlg;

		public AddEventtoSchedule(Context context, String time1, String subject, String location) {
			ctx = context;
			meetingtime = time1;
			meetingsubject = subject;
			this.location = location;
		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(Agenda.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE4, METHOD_NAME4);
				request.addProperty("pkNewsAndEventId", Integer.valueOf(selectedNewsId));
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);

				androidHttpTransport.call(SOAP_ACTION4, envelope);

				Object result = envelope.getResponse();

				SoapObject response;
				response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
			} catch (Exception e) {
				e.printStackTrace();
				// The failure is passed to onPostExecute through the Bundle, because strRes may
				// still hold an earlier reply.
				b.putBoolean("failed", true);
			}
			return b;
		}

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {

				AlertDialog.Builder builder = new AlertDialog.Builder(Agenda.this);

				// On failure only a toast appears; no dialog is shown and the list is not
				// reloaded.
				if (b.getBoolean("failed")) {
					Toast.makeText(Agenda.this, "Unable to add this event to schedule.", Toast.LENGTH_SHORT).show();
					return;
				}
				// The server reply is followed by the calendar question; both buttons reload the
				// list, and only "Yes" opens the calendar.
				builder.setMessage(strRes + ", Do you want to add this event to device calendar ? ");

				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (selectedOption == 0) {
							if (cmgfrm.equals("homescreen")) {
								new AgendaTask(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTask(getApplicationContext()).execute();
							}
						} else {
							if (cmgfrm.equals("homescreen")) {
								new AgendaTaskByTrack(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
							}

						}

						// The calendar entry is built from the shown date plus the row's times.
						// Example: "9:00 AM\n - \n10:30 AM" splits at the first '-' into "9:00
						// AM\n " and " \n10:30 AM", giving a 9:00 start and a 10:30 end on that
						// date.
						String meeting = dateText.getText().toString().trim();
						java.util.Date date = null;
						try {
							SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
							date = sdf.parse(meeting);

							String meetingt1 = meetingtime.substring(0, meetingtime.indexOf("-"));
							String meetingt2 = meetingtime.substring(meetingtime.indexOf("-") + 1);

							Date startDate1 = AFterAddingTheTime(date, meetingt1);
							// The start millis are read before the second AFterAddingTheTime call,
							// because both calls change the same Date object; reading it later
							// would give the end time.
							long stdate = startDate1.getTime();
							Date endDate1;
							// A blank end part trims to length 0, and then the end equals the
							// start.
							if (meetingt2.trim().length() > 1) {
								endDate1 = AFterAddingTheTime(date, meetingt2);
							} else {
								endDate1 = startDate1;
							}
							long enddate = endDate1.getTime();

							// ACTION_EDIT with the calendar event item type opens a new-event
							// editor prefilled from these extras. A ParseException on the date
							// skips only this step, since the list reload has already started.
							final Intent intent = new Intent(Intent.ACTION_EDIT);
							intent.setType("vnd.android.cursor.item/event");
							intent.putExtra("beginTime", stdate);
							intent.putExtra("allDay", false);
							intent.putExtra("endTime", enddate);
							intent.putExtra("title", meetingsubject);
							intent.putExtra("description", "");
							intent.putExtra("eventLocation", location);
							intent.putExtra("eventTimezone", TimeZone.getDefault().getID());
							startActivity(intent);

						} catch (ParseException e1) {
							e1.printStackTrace();
						}
					}
				});

				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						if (selectedOption == 0) {
							if (cmgfrm.equals("homescreen")) {
								new AgendaTask(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTask(getApplicationContext()).execute();
							}
						} else {
							if (cmgfrm.equals("homescreen")) {
								new AgendaTaskByTrack(getApplicationContext()).execute();
							} else {
								new AgendaConferenceTaskByTrack(getApplicationContext()).execute();
							}

						}
					}
				});

				builder.show();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Agenda.this, "Error in retrieving. ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Lists the personal-schedule rows from the meeting lists, with a header row above the first
	 * entry of each start hour.
	 */
	public class MyScheduleViewadapter extends BaseAdapter {

		ArrayList<Integer> mSeparator = new ArrayList<Integer>();
		String separatorValue = "";
		private LayoutInflater mInflater;
		ViewHolder holder;

		public MyScheduleViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);

			// Each slot's start time is reduced to a key of hour plus meridian, and 1 marks a row
			// whose key differs from the row before it. Example "9:30 AM": data3 is "9" and data2
			// is " AM", the text after the two minute digits. "9:00 AM", "9:30 AM", "10:00 AM"
			// give 1, 0, 1.
			for (int i = 0; i < mtime1.size(); i++) {
				String data1 = mtime1.get(i).toString().split("-")[0].trim();
				String data2 = data1.substring(data1.indexOf(':') + 3, data1.length());
				String data3 = data1.split(":")[0].trim();

				if (separatorValue.equals(data3 + " " + data2)) {
					separatorValue = data3 + " " + data2;
					mSeparator.add(new Integer(0));

				} else {

					separatorValue = data3 + " " + data2;
					mSeparator.add(new Integer(1));
				}

			}
		}

		@Override
		public int getCount() {
			// The count comes from mMeetingId, so every other meeting list must have at least as
			// many entries.
			return mMeetingId.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Views are recycled through the ViewHolder in their tag; holder is an adapter field that
		 * is reassigned on every call before it is used.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.agendalistnew, null);

				holder = new ViewHolder();
				holder.text = (TextView) view.findViewById(R.id.agendaname);
				holder.text.setTextColor(Color.BLACK);
				holder.number = (TextView) view.findViewById(R.id.listname);
				holder.type = (TextView) view.findViewById(R.id.listcount);
				holder.type.setTextColor(Color.BLACK);
				holder.icon = (ImageView) view.findViewById(R.id.arrowicon);
				holder.addedToSchedule = (CheckBox) view.findViewById(R.id.addtoschedule);
				holder.separator = (TextView) view.findViewById(R.id.separator);
				// The checkbox is not clickable here; it only shows an icon that marks an agenda
				// entry or a meeting.
				holder.addedToSchedule.setClickable(false);
				holder.addedToSchedule.setButtonDrawable(getResources().getDrawable(R.drawable.agendaagenda));
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			try {

				holder.text.setText(msubject.get(position));
				if (mLocation1.get(position).toString().trim().length() > 0) {
					holder.type.setText("Where : " + mLocation1.get(position));
				} else {
					holder.type.setText("");
				}
				if (mtime1.get(position).toString().trim().length() > 0) {
					holder.number.setText("When  : " + mtime1.get(position));
				} else {
					holder.number.setText("");
				}

				// The header key is recomputed here only to show its text; mSeparator already
				// decided whether the header is shown.
				String data1 = mtime1.get(position).toString().split("-")[0].trim();
				String data2 = data1.substring(data1.indexOf(':') + 3, data1.length());
				String data3 = data1.split(":")[0].trim();

				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {

					holder.separator.setText(data3 + " " + data2);
					holder.separator.setVisibility(View.VISIBLE);
				}

				// Requests of type "Agenda" get the agenda icon, and their arrow shows only when
				// isGroupMeeting is "true"; all other types get the meeting icon.
				if (mrequestType.get(position).toString().equals("Agenda")) {
					holder.addedToSchedule.setButtonDrawable(getResources().getDrawable(R.drawable.agendaagenda));

					if (misGroupMeeting.get(position).trim().equalsIgnoreCase("true")) {
						holder.icon.setVisibility(View.VISIBLE);
					} else {
						holder.icon.setVisibility(View.GONE);
					}
				} else {
					holder.addedToSchedule.setButtonDrawable(getResources().getDrawable(R.drawable.agendameeting));
				}

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Participants arrive as one string separated by '^'. Example: "A^B"
						// becomes the list [A, B]; an empty value becomes an empty list.
						if (mparticipants.get(position).length() > 0 && !mparticipants.get(position).toString().equals("")) {
							MyScheduleDetails.mParticipants = Arrays.asList(mparticipants.get(position).toString().split("\\^"));
						} else {
							MyScheduleDetails.mParticipants = new ArrayList<String>();
						}
						MyScheduleDetails.time_slot = dateText.getText().toString() + " " + mtime1.get(position);
						MyScheduleDetails.location = mLocation1.get(position);
						// Agenda rows copy their fields into AgendaDetails and open it only when
						// isGroupMeeting is "true"; other request types go to MyScheduleDetails
						// with checked set to 2.
						if (mrequestType.get(position).toString().equals("Agenda")) {
							MyScheduleDetails.checked = 1;
							AgendaDetails.title_name = msubject.get(position);
							AgendaDetails.time_slot = dateText.getText().toString() + " " + mtime1.get(position);
							if (mdescription.get(position).equals("")) {
								AgendaDetails.description_text = "No details found";
							} else {
								AgendaDetails.description_text = mdescription.get(position);
							}
							AgendaDetails.location = mLocation1.get(position);
							AgendaDetails.checked = 1;
							AgendaDetails.agendaId = mMeetingId.get(position);
							AgendaDetails.cmgfrm = "myschedule";

							if (misGroupMeeting.get(position).trim().equalsIgnoreCase("true")) {

								Intent intent = new Intent(Agenda.this, AgendaDetails.class);
								startActivity(intent);
							}

						} else {
							MyScheduleDetails.checked = 2;
							MyScheduleDetails.organizerName = morganizerName.get(position);
							MyScheduleDetails.organizerId = morganizerId.get(position);
							MyScheduleDetails.isGroupMeeting = misGroupMeeting.get(position);
							MyScheduleDetails.meetingInvitationId = mMeetingInvitationId.get(position);
							MyScheduleDetails.meetingCategory = mmeetingCategory.get(position);
							MyScheduleDetails.meetingid = mMeetingId.get(position);
							MyScheduleDetails.meetingSubject = msubject.get(position);
							MyScheduleDetails.meetingDescription = mdescription.get(position);
							MyScheduleDetails.comingFrom = "myschedule";
							Intent intent = new Intent(Agenda.this, MyScheduleDetails.class);
							startActivity(intent);
						}

					}
				});

			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		/**
		 * Caches the row's subviews so that recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView text;
			TextView number;
			TextView type;
			TextView separator;

			RelativeLayout rLayout;
			CheckBox addedToSchedule;
			ImageView icon;
		}
	}

	/**
	 * Lists agenda rows in the by-time view, with a header row above the first event of each start
	 * hour, an add-to-schedule checkbox and an optional details link.
	 */
	public class Viewadapter extends BaseAdapter {
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();
		String separatorValue = "";
		private LayoutInflater mInflater;
		ViewHolder holder;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);

			// The key is the start hour plus the word after the first space. Example: "9:00 AM -
			// 10:00 AM" gives data1 "9:00 AM", data3 "9" and data2 "AM", so the key is "9 AM".
			// "9:00 AM", "9:30 AM", "10:00 AM" give 1, 0, 1, meaning headers "9 AM" and "10 AM".
			for (int i = 0; i < mtime.size(); i++) {
				String data1 = mtime.get(i).toString().split("-")[0].trim();
				String data2 = data1.split(" ")[1].trim();
				String data3 = data1.split(":")[0].trim();

				if (separatorValue.equals(data3 + " " + data2)) {
					separatorValue = data3 + " " + data2;
					mSeparator.add(new Integer(0));
				} else {
					separatorValue = data3 + " " + data2;
					mSeparator.add(new Integer(1));
				}
			}
		}

		@Override
		public int getCount() {
			return mnewsAndEventId.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.agendaevents, null);

				holder = new ViewHolder();
				holder.text = (TextView) view.findViewById(R.id.agendaname);
				holder.text.setTextColor(Color.BLACK);
				holder.time = (TextView) view.findViewById(R.id.starttime);
				holder.number = (TextView) view.findViewById(R.id.listname);
				holder.type = (TextView) view.findViewById(R.id.listcount);
				holder.type.setTextColor(Color.BLACK);
				holder.type.setVisibility(View.GONE);
				holder.addedToSchedule = (CheckBox) view.findViewById(R.id.addtoschedule);
				holder.separator = (TextView) view.findViewById(R.id.separator);
				holder.trackname = (TextView) view.findViewById(R.id.trackname);
				holder.arrowicon = (ImageView) view.findViewById(R.id.arrowicon);
				holder.trackname.setVisibility(View.VISIBLE);
				holder.addedToSchedule.setClickable(true);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			try {
				// The checkbox mirrors the server's CheckSchedule value, where 1 means the event
				// is already in the schedule.
				if (Integer.parseInt(mCheckSchedule.get(position).toString().trim()) == 1) {
					holder.addedToSchedule.setChecked(true);
				} else {
					holder.addedToSchedule.setChecked(false);
				}

				// For the at-a-glance conference, or for titles containing "Invitation Only", the
				// checkbox is hidden and the location and track text get new pixel margins so they
				// take its place.
				if (conferenceName.equalsIgnoreCase("Conference At A Glance") || mtitle.get(position).contains("Invitation Only")) {
					holder.addedToSchedule.setVisibility(View.GONE);
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.number.getLayoutParams();
					param.setMargins(20, 5, 25, 0);
					holder.number.setLayoutParams(param);
					param = (RelativeLayout.LayoutParams) holder.trackname.getLayoutParams();
					param.setMargins(20, 5, 0, 0);
					holder.trackname.setLayoutParams(param);

				} else if (mMedicalTourismIds.size() > 0) {

					// For one specific conference name, rows whose medical tourism id is "3" also
					// lose the checkbox; this is checked only when the conference tasks have
					// filled mMedicalTourismIds.
					if (conferenceName.equalsIgnoreCase("4th Annual Employer Healthcare & Benefits Congress") && mMedicalTourismIds.get(position).equalsIgnoreCase("3")) {
						holder.addedToSchedule.setVisibility(View.GONE);
						RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.number.getLayoutParams();
						param.setMargins(20, 5, 25, 0);
						holder.number.setLayoutParams(param);
						param = (RelativeLayout.LayoutParams) holder.trackname.getLayoutParams();
						param.setMargins(20, 5, 0, 0);
						holder.trackname.setLayoutParams(param);
					} else {
						holder.addedToSchedule.setVisibility(View.VISIBLE);
					}
				} else {
					holder.addedToSchedule.setVisibility(View.VISIBLE);
				}
				// A click flips the CheckBox before this listener runs, so the handler sets it
				// back to its stored state. The real state changes only after the user confirms,
				// the task finishes and the list reloads.
				holder.addedToSchedule.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Integer.parseInt(mCheckSchedule.get(position).toString().trim()) == 1) {
							CheckBox add = (CheckBox) v.findViewById(R.id.addtoschedule);
							add.setChecked(true);
							AlertDialog.Builder builder = new AlertDialog.Builder(Agenda.this);
							builder.setMessage("Do you want to remove this Event from schedule?");
							builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									selectedNewsId = mnewsAndEventId.get(position).toString().trim();

									new RemoveEventfromSchedule(getApplicationContext()).execute();
								}
							});

							builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						} else {
							CheckBox add = (CheckBox) v.findViewById(R.id.addtoschedule);
							add.setChecked(false);
							AlertDialog.Builder builder = new AlertDialog.Builder(Agenda.this);
							builder.setMessage("Do you want to add this Event to schedule?");
							builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									selectedNewsId = mnewsAndEventId.get(position).toString().trim();
									// The time text is rebuilt as "start\n - \nend", the form
									// AddEventtoSchedule splits; split("-")[1] works because every
									// fetch task inserts " - " into mtime.
									new AddEventtoSchedule(getApplicationContext(), mtime.get(position).toString().split("-")[0].trim() + "\n" + " - \n" + mtime.get(position).toString().split("-")[1].trim(), mtitle.get(position).trim(), mLocation.get(position).trim()).execute();
								}
							});

							builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						}

					}
				});

				holder.text.setText(mtitle.get(position));
				// A one-digit hour gets a leading zero so the start and end columns line up.
				// Example: "9:30 AM" becomes "09:30 AM"; with no end, only the start is shown.
				if (!mtime.get(position).equals("")) {
					String sttime = mtime.get(position).toString().split("-")[0].trim();
					String endtime = mtime.get(position).toString().split("-")[1].trim();
					if (sttime.contains(":")) {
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
					if (!endtime.trim().equals("")) {
						holder.time.setText(sttime + "\n" + " - \n" + endtime);
					} else {
						holder.time.setText(sttime);
					}

				} else {
					holder.time.setText("");
				}
				if (!mLocation.get(position).equals("")) {
					holder.number.setText("" + mLocation.get(position));
				} else {
					holder.number.setText("");
				}

				// The header text is recomputed from the start time; mSeparator already decided
				// whether it is shown.
				String data1 = mtime.get(position).toString().split("-")[0].trim();
				String data2 = data1.split(" ")[1].trim();
				String data3 = data1.split(":")[0].trim();
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {
					holder.separator.setText(data3 + " " + data2);
					holder.separator.setVisibility(View.VISIBLE);
				}
				// Rows whose IsLink is false show no arrow and ignore taps.
				if (!Boolean.valueOf(mIsLink.get(position).toString())) {
					holder.arrowicon.setVisibility(View.GONE);
				} else {
					holder.arrowicon.setVisibility(View.VISIBLE);
				}
				holder.trackname.setText(mTrackName.get(position));
				holder.trackname.setTextColor(Color.BLACK);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Row data reaches AgendaDetails through its static fields before it is
						// opened. positioninArrayList is the row's index into these shared lists,
						// and tabselection is set to 0 only on this time-view path.
						if (Boolean.valueOf(mIsLink.get(position).toString())) {

							AgendaDetails.title_name = mtitle.get(position);
							AgendaDetails.time_slot = dateText.getText().toString() + "  " + mtime.get(position);
							if (msummary.get(position).equals("")) {
								AgendaDetails.description_text = "No details found";
							} else {
								AgendaDetails.description_text = msummary.get(position);
							}
							
							AgendaDetails.positioninArrayList = position;
							AgendaDetails.location = mLocation.get(position);
							AgendaDetails.checked = Integer.parseInt(mCheckSchedule.get(position).toString().trim());
							AgendaDetails.agendaId = mnewsAndEventId.get(position);
							AgendaDetails.cmgfrm = "schedule";
							if (mMedicalTourismIds.size() > 0) {
								AgendaDetails.mtId = mMedicalTourismIds.get(position);
							}
							AgendaDetails.tabselection = 0;
							Intent intent = new Intent(Agenda.this, AgendaDetails.class);
							startActivity(intent);
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		class ViewHolder {
			TextView text;
			TextView type;
			TextView number;
			TextView separator;
			TextView time;
			TextView trackname;
			RelativeLayout rLayout;
			CheckBox addedToSchedule;
			ImageView icon, arrowicon;
		}
	}

	/**
	 * Lists agenda rows in the by-track view, with a header naming the track above the first row
	 * of each run of equal track names.
	 */
	public class View2adapter extends BaseAdapter {
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();
		String separatorValue = "";
		private LayoutInflater mInflater;
		ViewHolder holder;

		public View2adapter(Context context) {
			mInflater = LayoutInflater.from(context);

			// Only neighbouring rows are compared. Example: tracks "A", "A", "Others", "A" give 1,
			// 0, 1, 1, so track "A" gets two headers when its rows are not adjacent.
			for (int i = 0; i < mTrackId.size(); i++) {

				if (separatorValue.equals(mTrackName.get(i).toString())) {
					separatorValue = mTrackName.get(i).toString();
					mSeparator.add(new Integer(0));

				} else {

					separatorValue = mTrackName.get(i).toString();
					mSeparator.add(new Integer(1));
				}

			}
		}

		@Override
		public int getCount() {
			return mnewsAndEventId.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.agendaevents, null);

				holder = new ViewHolder();
				holder.text = (TextView) view.findViewById(R.id.agendaname);
				holder.text.setTextColor(Color.BLACK);
				holder.time = (TextView) view.findViewById(R.id.starttime);
				holder.number = (TextView) view.findViewById(R.id.listname);
				holder.type = (TextView) view.findViewById(R.id.listcount);
				holder.type.setTextColor(Color.BLACK);
				holder.addedToSchedule = (CheckBox) view.findViewById(R.id.addtoschedule);
				holder.separator = (TextView) view.findViewById(R.id.separator);
				holder.arrowicon = (ImageView) view.findViewById(R.id.arrowicon);
				// In this layout the location goes into the type view, so the number view is
				// hidden.
				holder.number.setVisibility(View.GONE);

				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			try {
				if (Integer.parseInt(mCheckSchedule.get(position).toString().trim()) == 1) {
					holder.addedToSchedule.setChecked(true);
				} else {
					holder.addedToSchedule.setChecked(false);
				}

				// Here "Invitation Only" titles hide the checkbox only when userValues index 4,
				// the conference id, equals "122"; the at-a-glance conference hides it for every
				// row.
				if (conferenceName.equalsIgnoreCase("Conference At A Glance") || (mtitle.get(position).contains("Invitation Only") && AlriraMain.userValues.get(4).equals("122"))) {
					holder.addedToSchedule.setVisibility(View.GONE);
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.number.getLayoutParams();
					param.setMargins(20, 5, 25, 0);
					holder.number.setLayoutParams(param);
					param = (RelativeLayout.LayoutParams) holder.type.getLayoutParams();
					param.setMargins(20, 5, 0, 0);
					holder.type.setLayoutParams(param);

				} else if (mMedicalTourismIds.size() > 0) {

					if (conferenceName.equalsIgnoreCase("4th Annual Employer Healthcare & Benefits Congress") && mMedicalTourismIds.get(position).equalsIgnoreCase("3")) {
						holder.addedToSchedule.setVisibility(View.GONE);
						RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.number.getLayoutParams();
						param.setMargins(20, 5, 25, 0);
						holder.number.setLayoutParams(param);
						param = (RelativeLayout.LayoutParams) holder.type.getLayoutParams();
						param.setMargins(20, 5, 0, 0);
						holder.type.setLayoutParams(param);
					} else {
						holder.addedToSchedule.setVisibility(View.VISIBLE);
					}
				} else {
					holder.addedToSchedule.setVisibility(View.VISIBLE);
				}

				holder.addedToSchedule.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Integer.parseInt(mCheckSchedule.get(position).toString().trim()) == 1) {
							CheckBox add = (CheckBox) v.findViewById(R.id.addtoschedule);
							add.setChecked(true);
							AlertDialog.Builder builder = new AlertDialog.Builder(Agenda.this);
							builder.setMessage("Do you want to remove this Event from schedule?");
							builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									selectedNewsId = mnewsAndEventId.get(position).toString().trim();

									new RemoveEventfromSchedule(getApplicationContext()).execute();
								}
							});

							builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						} else {
							CheckBox add = (CheckBox) v.findViewById(R.id.addtoschedule);
							add.setChecked(false);
							AlertDialog.Builder builder = new AlertDialog.Builder(Agenda.this);
							builder.setMessage("Do you want to add this Event to schedule?");
							builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									selectedNewsId = mnewsAndEventId.get(position).toString().trim();
									new AddEventtoSchedule(getApplicationContext(), mtime.get(position).toString().split("-")[0].trim() + "\n" + " - \n" + mtime.get(position).toString().split("-")[1].trim(), mtitle.get(position).trim(), mLocation.get(position).trim()).execute();
								}
							});

							builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						}

					}
				});

				holder.text.setText(mtitle.get(position));
				if (!mLocation.get(position).equals("")) {
					holder.type.setText("" + mLocation.get(position));
				} else {
					holder.type.setText("");
				}

				if (!mtime.get(position).equals("")) {
					String sttime = mtime.get(position).toString().split("-")[0].trim();
					String endtime = mtime.get(position).toString().split("-")[1].trim();
					if (sttime.contains(":")) {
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
					if (!endtime.trim().equals("")) {
						holder.time.setText(sttime + "\n" + " - \n" + endtime);
					} else {
						holder.time.setText(sttime);
					}
				} else {
					holder.time.setText("");
				}
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {
					// Blank or "anyType{}" track names show the header "Others", the same label
					// the fetch tasks use for rows without a track.
					if (mTrackName.get(position).toString().trim().equals("") || mTrackName.get(position).toString().trim().equals("anyType{}")) {
						holder.separator.setText("Others");
					} else {
						holder.separator.setText(mTrackName.get(position).toString().trim());
					}

					holder.separator.setVisibility(View.VISIBLE);
				}
				if (!Boolean.valueOf(mIsLink.get(position).toString())) {
					holder.arrowicon.setVisibility(View.GONE);
				} else {
					holder.arrowicon.setVisibility(View.VISIBLE);
				}
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Boolean.valueOf(mIsLink.get(position).toString())) {

							AgendaDetails.title_name = mtitle.get(position);
							AgendaDetails.time_slot = dateText.getText().toString() + "  " + mtime.get(position);
							if (msummary.get(position).equals("")) {
								AgendaDetails.description_text = "No details found";
							} else {
								AgendaDetails.description_text = msummary.get(position);
							}
							AgendaDetails.location = mLocation.get(position);
							AgendaDetails.checked = Integer.parseInt(mCheckSchedule.get(position).toString().trim());
							AgendaDetails.positioninArrayList = position;
							AgendaDetails.agendaId = mnewsAndEventId.get(position);
							AgendaDetails.cmgfrm = "schedule";
							if (mMedicalTourismIds.size() > 0) {
								AgendaDetails.mtId = mMedicalTourismIds.get(position);
							}

							Intent intent = new Intent(Agenda.this, AgendaDetails.class);
							startActivity(intent);
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		/**
		 * Caches the row's subviews so that recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView text;
			TextView number, type;
			TextView time;
			TextView separator;
			RelativeLayout rLayout;
			CheckBox addedToSchedule;
			ImageView icon, arrowicon;
		}

	}

}
