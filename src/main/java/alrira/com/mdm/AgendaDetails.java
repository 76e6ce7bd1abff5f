/*
 * Shows one agenda session as a seven-tab screen: details, speakers, a session survey, comments,
 * attendees, presentations and the user's own notes. Callers set static fields such as title_name,
 * time_slot, location, description_text, agendaId, checked, cmgfrm and tabselection before
 * starting it, and onCreate fills the header from them and loads the starting tab. Every tab
 * change resets the shared per-row lists and starts one inner AsyncTask. That task calls a SOAP
 * service through ksoap2 in doInBackground, then rebinds the single ListView, the survey form or
 * the notes box in onPostExecute. Speaker and attendee rows arrive in pages of fifteen, requested
 * from onScroll.
 */
package alrira.com.mdm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Extends TabActivity so the TabHost in the layout drives the screen. It also listens to its own
 * ListView's scroll events, so the activity itself can request the next page of speakers or
 * attendees when the last row comes into view.
 */
public class AgendaDetails extends TabActivity implements OnScrollListener {
	public ImageLoader imageLoader;
	CheckBox addToSchedule;
	/**
	 * Static so the launching screen can set them before startActivity. onCreate reads them
	 * without null checks, so title_name, time_slot, location, description_text and cmgfrm must
	 * all be set first. The values persist across instances until they are overwritten.
	 */
	static String description_text, title_name, time_slot, location, cmgfrm;

	/**
	 * fknameid holds the id of the last person row tapped, set just before GetPersonDetailsTask is
	 * started.
	 */
	String fkcomId, fknameid;
	TextView title, duration, Location, timeduration;

	ListView lv;
	ScrollView descView;
	LinearLayout  notesView,surveyView;
	TabHost tabHost;
	/**
	 * agendaId is the session id. Most requests pass it through Integer.valueOf, so it must be a
	 * decimal string; otherwise the call fails inside the task's catch and the task reports an
	 * empty result.
	 */
	static String agendaId;
	static String mtId = "";
	/**
	 * tabselection is the index, 0 to 6 in addTab order, of the tab to show. Because it is static
	 * it survives leaving the screen, so back and home reset it to 0 to make the next visit open
	 * on Details.
	 */
	static int tabselection = 0;
	/**
	 * Row index in Agenda.mCheckSchedule for this session, written when the schedule state changes
	 * and the screen was opened from the agenda list.
	 */
	static int positioninArrayList;
	/**
	 * Built by the survey submit handler and read by SurveyResponse in the background; both are
	 * set to null after a successful submission.
	 */
	StringBuffer optionsXMLData;
	StringBuffer textXMLData;

	Button description_btn, speaker_btn, survey_btn, submit, comments_btn, attendees_btn, presentation_btn, notes_btn, updateNotes;

	private static final String SOAP_ACTION = "http://tempuri.org/GetAllSpeakersByNewsId_V2";
	private static final String METHOD_NAME = "GetAllSpeakersByNewsId_V2";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";

	private static final String SOAP_ACTION2 = "http://tempuri.org/GetAgendaPresentationsByNewsId";
	private static final String METHOD_NAME2 = "GetAgendaPresentationsByNewsId";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";

	private static final String SOAP_ACTION4 = "http://tempuri.org/AddEventToSchedule";
	private static final String METHOD_NAME4 = "AddEventToSchedule";
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String URL4 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";

	private static final String SOAP_ACTION5 = "http://tempuri.org/RemoveFromSchedule";
	private static final String METHOD_NAME5 = "RemoveFromSchedule";
	private static final String NAMESPACE5 = "http://tempuri.org/";
	private static final String URL5 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";

	private static final String SOAP_ACTION8 = "http://tempuri.org/GetConferenceSessionSurvey";
	private static final String METHOD_NAME8 = "GetConferenceSessionSurvey";
	private static final String NAMESPACE8 = "http://tempuri.org/";
	private static final String URL8 = "https://www.eventapp.example/Services/SurveyService.asmx?wsdl";

	private static final String SOAP_ACTION9 = "http://tempuri.org/UpdateUserResponseforSessionSurvey";
	private static final String METHOD_NAME9 = "UpdateUserResponseforSessionSurvey";
	private static final String NAMESPACE9 = "http://tempuri.org/";
	private static final String URL9 = "https://www.eventapp.example/Services/SurveyService.asmx?wsdl";

	private static final String SOAP_ACTION10 = "http://tempuri.org/InsertSessionSpeakerRating";
	private static final String METHOD_NAME10 = "InsertSessionSpeakerRating";
	private static final String NAMESPACE10 = "http://tempuri.org/";
	private static final String URL10 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";
	
	private static final String SOAP_ACTION11 = "http://tempuri.org/GetSessionNotesBySessionId";
	private static final String METHOD_NAME11 = "GetSessionNotesBySessionId";
	private static final String NAMESPACE11 = "http://tempuri.org/";
	private static final String URL11 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";
	
	private static final String SOAP_ACTION12 = "http://tempuri.org/InsertUpdateSessionNotes";
	private static final String METHOD_NAME12 = "InsertUpdateSessionNotes";
	private static final String NAMESPACE12 = "http://tempuri.org/";
	private static final String URL12 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";
	
	private static final String SOAP_ACTION13 = "http://tempuri.org/UpdateNotesByType";
	private static final String METHOD_NAME13 = "UpdateNotesByType";
	private static final String NAMESPACE13 = "http://tempuri.org/";
	private static final String URL13 = "https://www.eventapp.example/Services/NotesService.asmx?wsdl";

	String meetingtime;
	EditText notesEditText;
	
	Boolean flag = false;

	/**
	 * 1 when the session is on the user's schedule, 0 when not. The checkbox click handler picks
	 * the remove or the add dialog from it, and only the two schedule tasks change it.
	 */
	static int checked;
	TextView description, surveyHeadingView, nospeakers;
	LinearLayout surveyQuestionsView;

	/**
	 * sessionNote is the note text last loaded or saved, and sessionNoteId is its server id, with
	 * "0" meaning no note exists. UpdateSessionNotesTask sends INSERT when sessionNote is empty
	 * and UPDATE otherwise.
	 */
	String sessionNote="",sessionNoteId="0";

	/**
	 * Parallel lists: index i in each one describes the same row of the speaker or attendee list,
	 * so every add and clear must touch all ten together. The presentations tab reuses mPersonName
	 * for file names and mPersonId for file paths.
	 */
	ArrayList<String> mPersonName = new ArrayList<String>();
	ArrayList<String> mPersonId = new ArrayList<String>();
	ArrayList<String> mCompanyName = new ArrayList<String>();
	ArrayList<Bitmap> mUserImage = new ArrayList<Bitmap>();
	ArrayList<String> mUserImageUrls = new ArrayList<String>();
	ArrayList<String> mJobTitle = new ArrayList<String>();
	ArrayList<String> mNewsandEventIds = new ArrayList<String>();
	ArrayList<String> mSpeakerRating=new ArrayList<String>();
	ArrayList<String> mSpeakerNote=new ArrayList<String>();
	ArrayList<String> mSpeakerNoteId = new ArrayList<String>();
	
	/**
	 * list1Position is the row to scroll to after a page is merged, so a new page opens at its
	 * first row. scrollList is false while AgendaSpeakersTask runs, which keeps onScroll from
	 * starting a second, overlapping fetch.
	 */
	private int list1Position = 0;
	private boolean scrollList = false;
	String title1 = "Name", title2 = "Company", title3 = "JobTitle";
	HorizontalScrollView horizontalScrollView;
	/**
	 * True while the list shows attendees. onScroll uses it to choose the status for the next
	 * page, and the schedule tasks use it to reload attendees after the user's schedule changes.
	 */
	private boolean isAttendeesClicked = false;
	ArrayList<String> mProfile = new ArrayList<String>();
	ArrayList<String> mInformationr = new ArrayList<String>();

	/**
	 * Survey model filled by GetSurveyList. The three lists hold one entry per question, in order.
	 * The two tables map a question id string to its option ids and option texts, kept in the same
	 * order so index k pairs an id with its label.
	 */
	ArrayList<String> mQuestionId = new ArrayList<String>();
	ArrayList<String> mQuestion = new ArrayList<String>();
	ArrayList<String> mAnswerType = new ArrayList<String>();
	Hashtable<String, ArrayList<String>> mOptionId = new Hashtable<String, ArrayList<String>>();
	Hashtable<String, ArrayList<String>> mOptionText = new Hashtable<String, ArrayList<String>>();
	Hashtable<String, ArrayList<String>> result = new Hashtable<String, ArrayList<String>>();
	/**
	 * surveyId is taken from the last survey row parsed and is sent back with the answers;
	 * surveyHeading is the title shown above the form.
	 */
	static String surveyId, surveyHeading = "";

	/**
	 * Row window sent to the speakers service as startIndex and endIndex. It starts at 0 and 15,
	 * and onScroll moves it to endIndex + 1 and endIndex + 15.
	 */
	private int startIndex = 0;
	private int endIndex = 15;
	int indexdiff = 15;
	/**
	 * speakersCount takes the MembersCount of the last speaker row, or the number of
	 * presentations. speakerORpresentations is set per tab: 0 for the survey, 1 for speakers, 2
	 * for presentations and 3 for attendees.
	 */
	int speakersCount = 0, speakerORpresentations = 0;

	/**
	 * Builds the header, the schedule checkbox, the shared list, the notes and survey controls and
	 * the seven tabs, then loads data for tabselection by hand. This is needed because the tab
	 * listener is registered only at the end, so setCurrentTab does not reach it. Any exception
	 * during setup is printed and the rest of setup is skipped.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Both window requests must come before setContentView; requestWindowFeature throws if
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.agendadetailsnew);
		try {
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					onBackPressed();
				}
			});
			
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					isAttendeesClicked = false;
					tabselection=0;
					startActivity(new Intent(getApplicationContext(), HomeScreen.class));
				}
			});

			title = (TextView) findViewById(R.id.to);
			title.setText(title_name);

			duration = (TextView) findViewById(R.id.subject);
			timeduration = (TextView) findViewById(R.id.time);
			try {

				// time_slot holds a date token, a space and a time range. Splitting on spaces
				// isolates the date, and slotTime keeps everything after it. For a range such as
				// 02:00 PM-03:00 PM, meetingtime becomes " 02:00 PM-03:00 PM" with its leading
				// space, which AddEventtoSchedule later cuts at the hyphen.
				time_slot = time_slot.trim(); // 08/05/2013 02:00 PM-03:00 PM
				String[] tempArray = time_slot.split(" ");
				String slotTime = time_slot.substring(tempArray[0].length());
				meetingtime = slotTime;
				String dateVal = tempArray[0].trim();

				// Reads the date as month/day/year and rewrites it with an abbreviated month name.
				// A parse failure is caught here: both labels keep their layout text and the rest
				// of onCreate continues.
				DateFormat inputFormatter = new SimpleDateFormat("MM/dd/yyyy");
				Date date = (Date) inputFormatter.parse(dateVal);
				SimpleDateFormat outputFormatter = new SimpleDateFormat("MMM dd, yyyy");
				String output = outputFormatter.format(date);
				duration.setText("Date  : " + output);
				timeduration.setText("Time  : " + slotTime.trim());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Location = (TextView) findViewById(R.id.location);
			// location must not be null; an empty value leaves the label blank instead of showing
			// a bare prefix.
			if (location.equals("")) {
				Location.setText("");
			} else {
				Location.setText("Location : " + location);
			}

			

			addToSchedule = (CheckBox) findViewById(R.id.addtoschedulecheck);
			// Hides the schedule checkbox for sessions whose title contains the invitation phrase,
			// when the user's conference id (the userValues entry sent elsewhere as conferenceId)
			// equals a fixed value.
			if(title_name.contains("Invitation Only") && (AlriraMain.userValues.get(4).equals("122")))
			{
				addToSchedule.setVisibility(View.INVISIBLE);
			}
			// Also hides it for one named conference when mtId is "3". Both checks change only
			// visibility, so checked still reflects the stored state.
			if (Agenda.conferenceName.equalsIgnoreCase("4th Annual Employer Healthcare & Benefits Congress") && mtId.equalsIgnoreCase("3")) {
				addToSchedule.setVisibility(View.INVISIBLE);
			}
			if (checked == 1) {
				addToSchedule.setChecked(true);
			} else {
				addToSchedule.setChecked(false);
			}

			surveyHeadingView = (TextView) findViewById(R.id.surveyheading);

			// A click toggles the CheckBox before this handler runs, so each branch first restores
			// the box to match checked. The box changes only after the server answer is confirmed
			// in AddEventtoSchedule or RemoveEventfromSchedule.
			addToSchedule.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					if (checked == 1) {
						addToSchedule.setChecked(true);
						final AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
						builder.setMessage("Do you want to remove this Event from schedule?");
						builder.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								new RemoveEventfromSchedule(getApplicationContext()).execute();

							}
						});
						builder.setNegativeButton("No", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();

							}
						});
						builder.show();
					} else if (checked == 0) {
						addToSchedule.setChecked(false);
						final AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
						builder.setMessage("Do you want to add this Event to schedule?");
						builder.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								new AddEventtoSchedule(getApplicationContext()).execute();

							}
						});
						builder.setNegativeButton("No", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
						builder.show();
					}
				}
			});

			// One ListView serves the Speakers, Comments, Attendees and Presentations tabs; each
			// load swaps its adapter rather than creating a new list.
			lv = (ListView) findViewById(android.R.id.list);
				// A one-pixel transparent view, added as both header and footer. These two extra
				// items make the ListView's totalItemCount equal to the row count plus 2, which
				// onScroll relies on when it compares endIndex with totalItemCount - 2.
				// setBackground exists only from Jelly Bean, hence the version check.
				View v = new View(this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				    v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
				} else {
				    v.setBackgroundColor(getResources().getColor(R.color.transp));
				}
				v.setMinimumHeight(1);
					
			 	lv.addHeaderView(v);
				lv.addFooterView(v);
				lv.setCacheColorHint(0);
				lv.setTextFilterEnabled(true);
				lv.setDrawSelectorOnTop(true);    
				// The activity itself receives the scroll callbacks used for paging; see onScroll.
				lv.setOnScrollListener(this);
				lv.setPadding(10, 0, 10, 0);
				lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
				lv.setDividerHeight(5);
				lv.setBackgroundColor(getResources().getColor(R.color.gray));


			descView = (ScrollView) findViewById(R.id.descDetails);
			notesView = (LinearLayout) findViewById(R.id.notesLayout);
			surveyView=(LinearLayout)findViewById(R.id.surveyquestions);
			surveyQuestionsView = (LinearLayout) findViewById(R.id.listContainer);

			description = (TextView) findViewById(R.id.desc);
			// ksoap2 renders empty SOAP values as text containing anyType, so such text is treated
			// like an empty description.
			if (description_text.equals("") || description_text.contains("anyType")) {
				description.setText("No Data Found");
			} else {
				description.setText(description_text);
			}

			descView.setVisibility(View.VISIBLE);

			comments_btn = (Button) findViewById(R.id.comments);
			// Comments are reached through the Comments tab, which starts AgendaShowComments, so
			// this button stays hidden.
			comments_btn.setVisibility(View.INVISIBLE);

			notesEditText=(EditText)findViewById(R.id.notesEdit);
			updateNotes =(Button)findViewById(R.id.update);
			
			Button cancelNotes =(Button)findViewById(R.id.cancel);
			// Cancel is hidden; its listener would restore the text last loaded into sessionNote.
			cancelNotes.setVisibility(View.GONE);
			updateNotes.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					// The button label, set by the notes tasks, decides the call. "Update" edits
					// the existing note by sessionNoteId through UpdateNoteByTypeTask. "Add"
					// requires non-blank text and inserts it through UpdateSessionNotesTask.
					if(updateNotes.getText().toString().contains("Update"))
						new UpdateNoteByTypeTask().execute();
					else
					{	
						if(notesEditText.getText().toString().trim().length()>0)
						new UpdateSessionNotesTask(agendaId).execute();
						else
						{
							Toast toast=Toast.makeText(AgendaDetails.this, "Please Enter Notes to Insert.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						}
					}
						
						
					
				}
			});
			
			cancelNotes.setOnClickListener(new OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
				
					notesEditText.setText(sessionNote);
						
				}
			});
			
			submit = (Button) findViewById(R.id.submit);
			// Hidden until GetSurveyList finds an untaken survey with questions and builds the
			// form.
			submit.setVisibility(View.GONE);
			submit.setOnClickListener(new View.OnClickListener() {

				// Walks the children of the survey container in the order dynamicForm added them:
				// a question TextView whose id is the question id, then a RadioGroup, a run of
				// CheckBoxes or one EditText. Choice answers go into optionsXMLData and free text
				// into textXMLData, each wrapped in Survey and Options elements. The first
				// unanswered question stops the submit with a toast.
				public void onClick(View v) {
					try {
						String qId = "";
						ArrayList<Integer> checkboxData = new ArrayList<Integer>();
						int totalQuestions = 0;
						// Local counter of answered questions used further down; it is a different
						// variable from the static schedule flag with the same name.
						int checked = 0;
						int i;
						optionsXMLData = new StringBuffer();
						textXMLData = new StringBuffer();
						optionsXMLData.append("<Survey><Options>");
						textXMLData.append("<Survey><Options>");

						boolean checking = false;

						boolean isCheckbox_avail = false;

						// The child type is told apart by its class name string. The EditText and
						// CheckBox class names do not contain the TextView name, so only question
						// labels reach this first branch.
						for (i = 0; i < surveyQuestionsView.getChildCount(); i++) {
							if (surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.TextView")) {
								// Reaching a new question label while checking is still false
								// means the previous question got no answer; the first child is
								// skipped because no question precedes it. For example, a checkbox
								// question with nothing ticked, followed by another question,
								// stops here. The last question has no following label, so its
								// answer is checked by its own branch or by the count further
								// down.
								if (checking == false && i != 0) {
									Toast.makeText(AgendaDetails.this, "Please fill all details. ", Toast.LENGTH_SHORT).show();
									return;
								}
								checking = false;
								qId = String.valueOf(surveyQuestionsView.getChildAt(i).getId());
							} else if (surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.RadioGroup")) {
								RadioGroup group = (RadioGroup) surveyQuestionsView.getChildAt(i);
								// getCheckedRadioButtonId returns -1 when nothing is selected.
								// Otherwise the result is the option id that dynamicForm gave the
								// button, so it goes straight into SurveyOptionId.
								int id = group.getCheckedRadioButtonId();
								if (id == -1) {
									Toast.makeText(AgendaDetails.this, "Please fill all details. ", Toast.LENGTH_SHORT).show();
									return;
								} else {
									checking = true;
									optionsXMLData.append("<Option PersonId=\"" + Integer.valueOf(AlriraMain.userValues.get(0)) + "\" SurveyQuestionId=\"" + qId
											+ "\" SurveyOptionId=\"" + id + "\" />");
								}

							} else if (surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.CheckBox")) {
								isCheckbox_avail = true;
								CheckBox cb = (CheckBox) surveyQuestionsView.getChildAt(i);
								if (cb.isChecked()) {
									// The CheckBox id is its option id; every ticked box adds one
									// Option element for the current question.
									checkboxData.add(surveyQuestionsView.getChildAt(i).getId());
									optionsXMLData.append("<Option PersonId=\"" + Integer.valueOf(AlriraMain.userValues.get(0)) + "\" SurveyQuestionId=\""
											+ qId + "\" SurveyOptionId=\"" + surveyQuestionsView.getChildAt(i).getId() + "\" />");
									checking = true;
								}
							} else if (surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.EditText")) {
								EditText et = (EditText) surveyQuestionsView.getChildAt(i);
								// Free text shorter than 10 characters rejects the whole submit;
								// exactly 10 characters is accepted.
								if (et.getEditableText().toString().length() < 10) {
									Toast.makeText(AgendaDetails.this, "Characters length should be greater than 10.", Toast.LENGTH_SHORT).show();
									return;
								}
								// escape the free text so it cannot break the XML attribute
								textXMLData.append("<Option PersonId=\"" + Integer.valueOf(AlriraMain.userValues.get(0)) + "\" SurveyQuestionId=\"" + qId
										+ "\" AnswerText=\"" + et.getEditableText().toString().replaceAll("&", "&amp;").replaceAll("<", "&lt;")
										.replaceAll(">", "&gt;").replaceAll("\"", "&quot;") + "\" />");
								checking = true;
							}

						}

						optionsXMLData.append("</Options></Survey>");
						textXMLData.append("</Options></Survey>");
						// When checkbox questions are present, at least one box must be ticked and
						// each question id must appear somewhere in either XML string. Example:
						// three questions whose ids are all found give a count of 3, equal to
						// totalQuestions, so the answers are sent. If one is missing, the count is
						// 2 and a toast asks for all details.
						if (isCheckbox_avail) {
							if (checkboxData.size() > 0) {
								totalQuestions = mQuestionId.size();
								for (i = 0; i < totalQuestions; i++) {
									if (optionsXMLData.toString().contains(mQuestionId.get(i)))
										checked++;
									else if (textXMLData.toString().contains(mQuestionId.get(i)))
										checked++;
								}

								if (totalQuestions == checked) {
									new SurveyResponse(getApplicationContext()).execute();
								} else {
									Toast.makeText(AgendaDetails.this, "Please fill all details", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(AgendaDetails.this, "Please fill all details ", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Without checkboxes, every question has already been enforced by the
							// per-child checks in the loop.
							new SurveyResponse(getApplicationContext()).execute();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
			
			// Tabs are added in a fixed order that sets their indexes 0 to 6. tabselection,
			// setCurrentTab and centerTabItem all use these indexes, so adding or reordering tabs
			// must keep the startup switch and the tab listener in step.
			tabHost = (TabHost) findViewById(android.R.id.tabhost);


			TabSpec spec = tabHost.newTabSpec("tab1")
	        		.setIndicator(gettab("Details"))
	        		.setContent(R.id.descDetails);
			    tabHost.addTab(spec);
			
	        // Speakers, Comments, Attendees and Presentations all use the same ListView as their
	        // content.
	        TabSpec spec2 = tabHost.newTabSpec("tab2")
	        	.setIndicator(gettab("Speakers"))
	        		.setContent(lv.getId());
	    		
	        tabHost.addTab(spec2);

	        TabSpec sessionSpec = tabHost.newTabSpec("tab3")
	    			.setIndicator(gettab("Session Evaluation"))
	    				.setContent(R.id.surveyquestions_scrollview);
	    			    tabHost.addTab(sessionSpec);
	        
	        TabSpec spec3 = tabHost.newTabSpec("tab4")
		        	.setIndicator(gettab("Comments"))
		        		.setContent(lv.getId());
		    		
		        tabHost.addTab(spec3);
			
			TabSpec spec4 = tabHost.newTabSpec("tab5")
			    	.setIndicator(gettab("Attendees"))
			    		.setContent(lv.getId());
			    		
				tabHost.addTab(spec4);
				
			TabSpec spec5 = tabHost.newTabSpec("tab6")
				        		.setIndicator(gettab("Presentations"))
				        			.setContent(lv.getId());
				    		
			tabHost.addTab(spec5);
			
			TabSpec spec6 = tabHost.newTabSpec("tab7")
	        		.setIndicator(gettab("Notes"))
	        		.setContent(R.id.notesLayout);
			    tabHost.addTab(spec6);
			
	        
			
			// Selects the remembered tab. The listener is not set yet, so the switch that follows
			// starts the matching load instead.
			tabHost.setCurrentTab(tabselection);


			switch (tabselection) {
				case 1 :
						lv.setVisibility(View.INVISIBLE);
						// A fresh speaker load puts the window back to the first page and the
						// scroll position at the top.
						startIndex = 0;
						endIndex = 15;
						list1Position = 0;
						isAttendeesClicked = false;
						speakerORpresentations = 1;
						new AgendaSpeakersTask(getApplicationContext(), "speaker").execute();
					break;
				case 2:
				    
				        // Survey tab: clears the row lists and fetches the survey; the form is
				        // rebuilt in GetSurveyList.onPostExecute.
				        mPersonName.clear();
				        mCompanyName.clear();
				        mUserImage.clear();
				        mUserImageUrls.clear();
				        mJobTitle.clear();
				        mPersonId.clear();
				        mNewsandEventIds.clear();
						mSpeakerRating.clear();
						mSpeakerNote.clear();
						mSpeakerNoteId.clear();
						speakerORpresentations = 0;
						isAttendeesClicked = false;
			            new GetSurveyList(getApplicationContext()).execute();
					break;
				// Comments opens a separate activity, so restoring this tab on entry shows Details
				// instead of starting AgendaShowComments again.
				case 3:
					tabHost.setCurrentTab(0);
					break;
				case 4:
							lv.setVisibility(View.INVISIBLE);
							startIndex = 0;
							endIndex = 15;
							isAttendeesClicked = true;
							speakerORpresentations = 3;
							new AgendaSpeakersTask(getApplicationContext(), "attendee").execute();
					break;
				// PresentationsTask appends straight into mPersonName and mPersonId, so the lists
				// are cleared first.
				case 5:
							lv.setVisibility(View.INVISIBLE);
							mPersonName.clear();
						    mCompanyName.clear();
						    mUserImage.clear();
						    mUserImageUrls.clear();
						    mJobTitle.clear();
					        mPersonId.clear();
					        mNewsandEventIds.clear();
					        mSpeakerRating.clear();
							mSpeakerNote.clear();
							mSpeakerNoteId.clear();
					        title1 = "Name";
					        title2 = "Company";
					        title3 = "JobTitle";
							startIndex =0;
							endIndex=15;
							isAttendeesClicked = false;
							speakerORpresentations = 2;
							new PresentationsTask(getApplicationContext()).execute();
					break;
				case 6:
					mPersonName.clear();
			        mCompanyName.clear();
			        mUserImage.clear();
			        mUserImageUrls.clear();
			        mJobTitle.clear();
			        mPersonId.clear();
			        mNewsandEventIds.clear();
			        mSpeakerRating.clear();
					mSpeakerNote.clear();
					mSpeakerNoteId.clear();
					isAttendeesClicked = false;
					// Notes tab: loads the user's note for this session into the edit box.
					new GetSessionNotesTask(this,agendaId).execute();
					break;
				default :
					break;
			}
			
			
			
			// Handles later tab changes the same way as the startup switch. Each branch records
			// tabselection, centers the tab strip, resets the list state and starts the matching
			// task.
			tabHost.setOnTabChangedListener(new OnTabChangeListener()
		    {
				@Override
		        public void onTabChanged(String tabId)
		        {
		        	if(tabId.equals("tab2")) {

						tabselection = 1;
						centerTabItem(tabselection);
						lv.setVisibility(View.INVISIBLE);        			        		
        		        startIndex = 0;
        		        endIndex = 15;
        		        list1Position = 0;
        		        isAttendeesClicked = false;
        		        speakerORpresentations = 1;
        		        new AgendaSpeakersTask(getApplicationContext(), "speaker").execute();		
        		        		
        		    } else if(tabId.equals("tab3")) {
        		        
        		        
        		        tabselection = 2;
        		        centerTabItem(tabselection);
				        mPersonName.clear();
				        mCompanyName.clear();
				        mUserImage.clear();
				        mUserImageUrls.clear();
				        mJobTitle.clear();
				        mPersonId.clear();
				        mNewsandEventIds.clear();
						mSpeakerRating.clear();
						mSpeakerNote.clear();
						mSpeakerNoteId.clear();
						speakerORpresentations = 0;
						isAttendeesClicked = false;
				        new GetSurveyList(getApplicationContext()).execute();		
						
				            	
				    } else if(tabId.equals("tab4")) {
				        
				    	tabselection = 3;
				    	centerTabItem(tabselection);
				        lv.setVisibility(View.INVISIBLE);
				        mPersonName.clear();
				        mCompanyName.clear();
				        mUserImage.clear();
				        mUserImageUrls.clear();
				        mJobTitle.clear();
				        mPersonId.clear();
				        mNewsandEventIds.clear();
				        mSpeakerRating.clear();
						mSpeakerNote.clear();
						mSpeakerNoteId.clear();
						isAttendeesClicked = false;
			   			// AgendaShowComments reads the session id and title from its static
			   			// fields, so they are set before the activity starts.
			   			AgendaShowComments.agendaId=agendaId;
						AgendaShowComments.title=title.getText().toString();
						startActivity(new Intent(AgendaDetails.this,AgendaShowComments.class));
							
				    	} else if(tabId.equals("tab5")) {
				        
				    	tabselection = 4;
				    	centerTabItem(tabselection);
				        lv.setVisibility(View.INVISIBLE);
						startIndex = 0;
				        endIndex = 15;
				        isAttendeesClicked = true;
				        speakerORpresentations = 3;
				        new AgendaSpeakersTask(getApplicationContext(), "attendee").execute();
				    	
				    } else if(tabId.equals("tab6")) {
				        
				    	tabselection = 5;
				    	centerTabItem(tabselection);
				        lv.setVisibility(View.INVISIBLE);
				        mPersonName.clear();
				        mCompanyName.clear();
				        mUserImage.clear();
				        mUserImageUrls.clear();
				        mJobTitle.clear();
				        mPersonId.clear();
				        mNewsandEventIds.clear();
				        mSpeakerRating.clear();
						mSpeakerNote.clear();
						mSpeakerNoteId.clear();
				        title1 = "Name";
				        title2 = "Company";
				        title3 = "JobTitle";
						startIndex =0;
						endIndex=15;
						isAttendeesClicked = false;
						speakerORpresentations = 2;
				        new PresentationsTask(getApplicationContext()).execute();				    	
				    	
				    } else if(tabId.equals("tab7")) {
				        
				    	tabselection = 6;
				    	centerTabItem(tabselection);
				        mPersonName.clear();
				        mCompanyName.clear();
				        mUserImage.clear();
				        mUserImageUrls.clear();
				        mJobTitle.clear();
				        mPersonId.clear();
				        mNewsandEventIds.clear();
				        mSpeakerRating.clear();
						mSpeakerNote.clear();
						mSpeakerNoteId.clear();
						isAttendeesClicked = false;
				        new GetSessionNotesTask(AgendaDetails.this,agendaId).execute();				    	
				    	
				    }else if(tabId.equals("tab1")) {
				    	   	
				    
				    	// Details needs no load; its content is the description set in onCreate.
				    	tabselection=0;
				    }
		    		// Centers the strip once more for every branch, including Details, which has
		    		// no earlier call.
		    		centerTabItem(tabselection);    
		    	}
		    });		
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Inflates one tab indicator with white, padded text. The Attendees tab hides both its label
	 * and its underline, so it keeps index 4 while showing no visible caption.
	 */
	View gettab(String title)
    {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
    	TextView tabtitle = (TextView) view.findViewById(R.id.tabtitle);
    	tabtitle.setText(title);
    	tabtitle.setPadding(7, 0, 7, 0);
    	tabtitle.setTextColor(getResources().getColor(R.color.fullwhite));
    	ImageView bottomLine = (ImageView) view.findViewById(R.id.bottomLine);
    	
    	if(title.equals("Attendees")){
    		tabtitle.setVisibility(View.GONE);
    		bottomLine.setVisibility(View.GONE);
    	}
    	
    	
        return view;
    }
	

	/**
	 * Scrolls the horizontal tab strip so the given tab sits in the middle of the screen. Example:
	 * on a 720 px wide screen, a tab at left 900 with width 200 gives 900 + 100 - 360 = 640, so
	 * the strip scrolls to 640. Tabs near the start give a negative value, which is clamped to 0.
	 */
	public void centerTabItem(int position) {
		TabWidget tabWidget = tabHost.getTabWidget();
		
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int leftX = tabWidget.getChildAt(position).getLeft();
		int newX = leftX
				+ tabWidget.getChildAt(position).getWidth() / 2
				- screenWidth / 2;
		if (newX < 0) {
			newX = 0;
		}
		
		horizontalScrollView.scrollTo(newX, 0);
	}
	

	/**
	 * Sets the hour and minute of date from text such as " 02:00 PM". The hour is the text before
	 * the colon (2). The minutes run from after the colon to two characters before the M ("00 ",
	 * trimmed). The two characters ending at M give PM, which adds 12 to hours below 12, giving
	 * 14:00; 12 PM stays 12, and 12 AM also stays 12. The given Date is changed in place and
	 * returned.
	 */
	Date AFterAddingTheTime(Date date, String meetingtime) {
		String hrs = meetingtime.substring(0, meetingtime.indexOf(":")).trim();
		int ihrs = Integer.parseInt(hrs);
		// indexOf finds the first M, so the text must hold a single time and its AM or PM marker;
		// otherwise the cut points move.
		String mins = meetingtime.substring(meetingtime.indexOf(":") + 1, meetingtime.indexOf("M") - 1);

		String tf = meetingtime.substring(meetingtime.indexOf("M") - 1, meetingtime.indexOf("M") + 1);
		if (!tf.toLowerCase().contains("am")) {
			if (ihrs < 12)
				ihrs += 12;
		}
		date.setHours(ihrs);
		date.setMinutes(Integer.parseInt(mins.trim()));

		return date;

	}

	/**
	 * Shows msg in a dialog that only the OK button closes, since setCancelable(false) also blocks
	 * the back key.
	 */
	void showAlertDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.dismiss();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Rebuilds the survey form from mQuestionId, mQuestion, mAnswerType and the option tables.
	 * Each question label gets the question id as its view id, each option gets its option id, and
	 * children are added in question order; the submit handler depends on both. Every RadioButton
	 * or CheckBox question needs entries in mOptionId and mOptionText, or reading the option count
	 * throws. Answer types other than the four handled add only the label.
	 */
	public void dynamicForm() {
		surveyQuestionsView = (LinearLayout) findViewById(R.id.listContainer);
		surveyQuestionsView.removeAllViews();
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 50 px top margin separates the questions; the first question is added without it.
		lparams.setMargins(0, 50, 0, 0);

		surveyHeadingView.setText("" + surveyHeading);

		for (int i = 0; i < mQuestionId.size(); i++) {
			TextView question = new TextView(this);
			if (i != 0) {
				question.setLayoutParams(lparams);
			}
			question.setId(Integer.parseInt(mQuestionId.get(i)));
			question.setText((i + 1) + ") " + mQuestion.get(i));
			question.setTextColor(Color.BLACK);

			// Screens at least 1000 by 1800 pixels get 14 sp text and smaller ones 17 sp; the same
			// size test is repeated for options and text boxes.
			if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
				question.setTextSize(14);
			} else {
				question.setTextSize(17);
			}
			question.setTypeface(null, Typeface.BOLD);
			surveyQuestionsView.addView(question);
			// Radio options go inside one RadioGroup so only one can be chosen. Checkbox options
			// are added straight to the container, one view each, right after their question.
			if (mAnswerType.get(i).equals("RadioButton")) {

				RadioGroup rg = new RadioGroup(this);

				ArrayList<String> optiontext = mOptionText.get(mQuestionId.get(i));
				ArrayList<String> optionid = mOptionId.get(mQuestionId.get(i));

				for (int k = 0; k < mOptionId.get(mQuestionId.get(i)).size(); k++) {
					RadioButton cb = new RadioButton(this);
					cb.setText(optiontext.get(k).toString());
					cb.setTextColor(Color.BLACK);
					cb.setId(Integer.parseInt(optionid.get(k).toString()));
					if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
						cb.setTextSize(14);
					}
					rg.addView(cb);
				}
				surveyQuestionsView.addView(rg);
			} else if (mAnswerType.get(i).equals("CheckBox")) {

				ArrayList<String> optiontext = mOptionText.get(mQuestionId.get(i));
				ArrayList<String> optionid = mOptionId.get(mQuestionId.get(i));

				for (int k = 0; k < mOptionId.get(mQuestionId.get(i)).size(); k++) {
					CheckBox cb = new CheckBox(this);
					cb.setText(optiontext.get(k).toString());
					cb.setTextColor(Color.BLACK);
					cb.setId(Integer.parseInt(optionid.get(k).toString()));
					if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
						cb.setTextSize(14);
					}
					surveyQuestionsView.addView(cb);
				}
			} else if (mAnswerType.get(i).equals("TextArea") || mAnswerType.get(i).equals("TextBox")) {
				EditText et = new EditText(this);
				LinearLayout.LayoutParams etparams;
				// Answer box heights in pixels: a TextBox is 130 on large screens and 100
				// otherwise, and a TextArea is always 200.
				if (mAnswerType.get(i).equals("TextBox")) {
					if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
						etparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 130);
					} else {
						etparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
					}
				} else {
					etparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
				}

				et.setHint("min 10 characters");
				et.setLayoutParams(etparams);
				et.setTextColor(Color.BLACK);
				et.setGravity(Gravity.TOP);
				if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
					et.setTextSize(14);
				}
				surveyQuestionsView.addView(et);
			}
		}
	}

	/**
	 * Downloads and decodes an image from src. It returns null when the connection or read throws
	 * an IOException; a malformed src throws MalformedURLException, a subclass, which also yields
	 * null.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}



	/**
	 * Does not call super.onBackPressed, so this instance is not finished. Instead it starts the
	 * screen named by cmgfrm and clears the static tab and attendee state, so the next visit
	 * starts on Details. Any cmgfrm value other than the three listed opens Agenda.
	 */
	@Override
	public void onBackPressed() {
		isAttendeesClicked = false;
		tabselection = 0;

		if(cmgfrm.equals("peopledescription")){
			cmgfrm="";
			startActivity(new Intent(getApplicationContext(), PeopleDescription.class));
		}else if(cmgfrm.equals("homescreen")){

			startActivity(new Intent(getApplicationContext(), HomeScreen.class));
		}else if(cmgfrm.equals("agenda_myschedule")){
			startActivity(new Intent(getApplicationContext(), AgendaMySchedules.class));
		}else{
			startActivity(new Intent(getApplicationContext(), Agenda.class));
		}
		
		
	}
			
	/**
	 * Adds this session to the user's schedule on the server, then shows the server's message and
	 * asks whether to also add the session to the device calendar. Either answer marks the session
	 * as scheduled locally, because the server call has already returned a non-empty reply.
	 */
	public class AddEventtoSchedule extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String strRes = "";
		int propertycount = 0;

		public AddEventtoSchedule(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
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
				request.addProperty("pkNewsAndEventId", Integer.valueOf(agendaId));
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);

				androidHttpTransport.call(SOAP_ACTION4, envelope);

				Object result = envelope.getResponse();
				SoapObject bodyIn = (SoapObject) envelope.bodyIn;

				// strRes stays empty when any step throws, and onPostExecute treats an empty
				// string as failure.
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
				if (strRes.trim().length() > 0) {

					final AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
					builder.setMessage(strRes + ", Do you want to add this event to device calendar ? ");
					builder.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							arg0.dismiss();
							checked = 1;
							addToSchedule.setChecked(true);

							// Only when this screen was opened from the agenda list does
							// positioninArrayList index into Agenda.mCheckSchedule. In that case
							// the row's flag is set to "1" and the agenda adapter matching
							// selectedOption is refreshed.
							if (!cmgfrm.equals("peopledescription") && !cmgfrm.equals("agenda_myschedule") && !cmgfrm.equals("homescreen")) {
								Agenda.mCheckSchedule.set(positioninArrayList, "1");
								if (Agenda.selectedOption == 0)
									Agenda.viewadapter.notifyDataSetChanged();
								else
									Agenda.viewadapter2.notifyDataSetChanged();
							}

							// An open attendee list is reloaded from its first page after the
							// schedule change.
							if (isAttendeesClicked) {
								startIndex = 0;
								endIndex = 15;
								speakerORpresentations = 3;
								new AgendaSpeakersTask(getApplicationContext(), "attendee").execute();
							}

							// Builds begin and end times for the calendar. With meetingtime "
							// 02:00 PM-03:00 PM", the start text is " 02:00 PM" and the end text
							// is "03:00 PM". AFterAddingTheTime changes the same Date in place, so
							// stdate is read before the end time overwrites it. An end text of one
							// character or less makes the event end when it starts.
							String meeting = time_slot.split(" ")[0];

							try {
								Date date = new SimpleDateFormat("MM/dd/yyyy").parse(meeting);

								String meetEndTime = meetingtime.substring(meetingtime.indexOf("-") + 1);
								Date startDate1 = AFterAddingTheTime(date, meetingtime.substring(0, meetingtime.indexOf("-")));
								long stdate = startDate1.getTime();
								Date endDate1;
								if (meetEndTime.trim().length() > 1)
									endDate1 = AFterAddingTheTime(date, meetEndTime);
								else
									endDate1 = startDate1;
								long enddate = endDate1.getTime();

								// ACTION_EDIT with the calendar event item type opens the device
								// calendar's event editor, prefilled with these extras; the times
								// are epoch milliseconds.
								Intent intent = new Intent(Intent.ACTION_EDIT);
								intent.setType("vnd.android.cursor.item/event");
								
								intent.putExtra("beginTime", stdate);
								intent.putExtra("allDay", false);
								intent.putExtra("endTime", enddate);
								intent.putExtra("title", title_name);
								intent.putExtra("description", "");
								intent.putExtra("eventLocation", location);

								startActivity(intent);
							} catch (ParseException e1) {
								e1.printStackTrace();
							}

						}
					});
					builder.setNegativeButton("No", new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Declining the calendar still records the session as scheduled,
							// because the server already added it.
							checked = 1;
							addToSchedule.setChecked(true);

							if (!cmgfrm.equals("peopledescription") && !cmgfrm.equals("agenda_myschedule") && !cmgfrm.equals("homescreen")) {
								Agenda.mCheckSchedule.set(positioninArrayList, "1");
								if (Agenda.selectedOption == 0)
									Agenda.viewadapter.notifyDataSetChanged();
								else
									Agenda.viewadapter2.notifyDataSetChanged();
							}

							if (isAttendeesClicked) {
								startIndex = 0;
								endIndex = 15;
								speakerORpresentations = 3;
								new AgendaSpeakersTask(getApplicationContext(), "attendee").execute();
							}

						}
					});
					builder.show();

				} else {
					Toast.makeText(AgendaDetails.this, "Error occured while updating.", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AgendaDetails.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Fetches one page of speakers or attendees, chosen by status, for the current startIndex and
	 * endIndex. Rows are gathered into task-local lists in the background and merged into the
	 * shared lists only in onPostExecute, on the UI thread. The first page replaces the old rows;
	 * later pages append.
	 */
	public class AgendaSpeakersTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String strRes = "";
		int propertycount = 0;
		String status;
		boolean firstPage = false;
		ArrayList<String> names = new ArrayList<String>(), companies = new ArrayList<String>(), jobTitles = new ArrayList<String>();
		ArrayList<String> personIds = new ArrayList<String>(), newsIds = new ArrayList<String>(), ratings = new ArrayList<String>();
		ArrayList<String> notes = new ArrayList<String>(), noteIds = new ArrayList<String>(), imageUrls = new ArrayList<String>();
		ArrayList<Bitmap> images = new ArrayList<Bitmap>();

		public AgendaSpeakersTask(Context context, String status) {
			this.ctx = context;
			this.status = status;
		}
		
		@Override
		protected void onPreExecute() {
			// Blocks onScroll from requesting another page until this one has been merged.
			scrollList = false;
			dlg = new ProgressDialog(AgendaDetails.this);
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
				request.addProperty("newsId", Integer.valueOf(agendaId));
				request.addProperty("startIndex", Integer.valueOf(startIndex));
				request.addProperty("endIndex", Integer.valueOf(endIndex));
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("status", status);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				// The window 0 to 15 marks a first page, which makes onPostExecute clear the
				// shared lists before adding these rows.
				if (startIndex == 0 && endIndex == 15) {
					firstPage = true;
					title1 = "Name";
					title2 = "Company";
					title3 = "JobTitle";
				}

				// The result's second property holds the NewDataSet element, whose children are
				// one row each.
				SoapObject returnObj = (SoapObject) response.getProperty("GetAllSpeakersByNewsId_V2Result");

				SoapObject dataSetHolder = (SoapObject) returnObj.getProperty(1);

				SoapObject returnObj2 = (SoapObject) dataSetHolder.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();

				if (propertycount != 0) {
					for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
						SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);

						String nameId = persondetails.getPropertySafelyAsString("PKPersonId");
						// With a default argument, a missing column yields that default, so absent
						// fields become empty strings rather than failing the row.
						String fname = persondetails.getPropertySafelyAsString("FirstName", "");
						String lname = persondetails.getPropertySafelyAsString("LastName", "");
						String companynme = persondetails.getPropertySafelyAsString("CompanyName", "");
						String newsId = persondetails.getPropertySafelyAsString("FKNewsAndEventsId", "");
						String ImageUrl = persondetails.getPropertySafelyAsString("PhotoGuid", "");
						String rating=persondetails.getPropertySafelyAsString("Rating", "");
						String message=persondetails.getPropertySafelyAsString("Message", "");
						String notesId = persondetails.getPropertySafelyAsString("NotesId", "");
						String role=persondetails.getPropertySafelyAsString("Role", "");
						String jobtitle = persondetails.getPropertySafelyAsString("JobTitle", "");
						// MembersCount arrives on every row, and the value from the last row is
						// kept. A non-numeric value throws and ends parsing with the rows read so
						// far.
						speakersCount = Integer.parseInt(persondetails.getPropertySafelyAsString("MembersCount", "0"));
						
						names.add(fname + " " + lname);
						companies.add(companynme.toString());
						if (!jobtitle.contains("anyType"))
							jobTitles.add(jobtitle.toString());
						else
							jobTitles.add("");
						// Conference admins get the person id "-1", which the row click handlers
						// refuse to open as a profile.
						if(role.equalsIgnoreCase("conferenceadmin"))
							personIds.add("-1");
						else
							personIds.add(nameId);
						newsIds.add(newsId);
						ratings.add(rating);	
						if (!message.contains("anyType"))
							notes.add(message);
						else
							notes.add("");
						noteIds.add(notesId);
						// Spaces in the photo path are escaped as %20 so the text can be used as a
						// URL by the image loader and the comment button.
						ImageUrl = ImageUrl.replaceAll(" ", "%20");
						imageUrls.add(ImageUrl);
						// Each row starts with the built-in no-photo bitmap; ImageLoader fetches
						// the real photo from mUserImageUrls when the row is shown.
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nophoto);
						images.add(bmp);
						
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
			try {
				
				// An empty strRes means the call failed, and the existing rows are left untouched.
				if (strRes.trim().length() > 0) {

					if (firstPage) {
						mPersonName.clear();
						mCompanyName.clear();
						mUserImage.clear();
						mUserImageUrls.clear();
						mJobTitle.clear();
						mPersonId.clear();
						mNewsandEventIds.clear();
						mSpeakerRating.clear();
						mSpeakerNote.clear();
						mSpeakerNoteId.clear();
					}
					mPersonName.addAll(names);
					mCompanyName.addAll(companies);
					mUserImage.addAll(images);
					mUserImageUrls.addAll(imageUrls);
					mJobTitle.addAll(jobTitles);
					mPersonId.addAll(personIds);
					mNewsandEventIds.addAll(newsIds);
					mSpeakerRating.addAll(ratings);
					mSpeakerNote.addAll(notes);
					mSpeakerNoteId.addAll(noteIds);
					// A new adapter is set after every page, and its constructor clears the image
					// cache. setSelection then jumps to list1Position, which onScroll sets to the
					// first row of the new page, but only when the list is long enough to hold it.
					lv.setAdapter(new Viewadapter(AgendaDetails.this, status));

					if (lv.getAdapter().getCount() > list1Position)
						lv.setSelection(list1Position);

					// propertycount is the size of this page only. A page with no rows hides the
					// list and shows an empty message that names speakers or attendees according
					// to status.
					if (propertycount != 0) {
						lv.setVisibility(View.VISIBLE);
					} else {
						lv.setVisibility(View.GONE);
						final AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
						if(status.equalsIgnoreCase("speaker"))
							builder.setMessage("No Speakers found.");
						else
							builder.setMessage("No Attendees found.");
						builder.setNeutralButton("Ok", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								lv.setVisibility(View.GONE);

							}
						});
						builder.show();
					}

				} else {
					Toast.makeText(AgendaDetails.this, "Error in retrieving. ", Toast.LENGTH_SHORT).show();
				}
				// Paging is re-enabled after any result that did not throw, including a failed
				// call.
				scrollList = true;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AgendaDetails.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Sends the user's rating for one speaker in this session, with tranType INSERT or UPDATE. A
	 * response of 1 or 2 counts as success and writes the rating into mSpeakerRating at pos, so
	 * the next change for that row is sent as UPDATE. A null response shows nothing; a non-numeric
	 * one throws and shows a toast.
	 */
	public class InsertSessionSpeakerRatingTask extends AsyncTask<Void, Void, SoapObject> {
		private Context ctx;

		String speakerId, NEId, resString;
		int rat, pos;
		String trans;
		ProgressDialog dlg;
		public InsertSessionSpeakerRatingTask(Context ctx, String speakerId, String NEId, int rat, String trans,int pos) {
			super();
			this.ctx = ctx;
			this.speakerId = speakerId;
			this.NEId = NEId;
			this.rat = rat;
			this.trans = trans;
			this.pos = pos;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE10, METHOD_NAME10);
				request.addProperty("speakerId", Integer.valueOf(speakerId));
				request.addProperty("NewsandEventsId", Integer.valueOf(NEId));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("Rating", Integer.valueOf(rat));
				request.addProperty("tranType", trans);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL10);

				androidHttpTransport.call(SOAP_ACTION10, envelope);

				Object result = envelope.getResponse();
				resString = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(SoapObject b) {
			dlg.dismiss();
			try {

				if (resString != null) {
					int res = Integer.parseInt(resString.toString().trim());
					if (res == 1 || res == 2) {
						
						// The rating is stored as a whole number, matching the value sent to the
						// server.
						mSpeakerRating.set(pos,String.valueOf(rat));
						
						if(trans.equals("INSERT"))
							showAlertDialog("Rating has been inserted successfully.");
						else
							showAlertDialog("Rating has been updated successfully.");							
					} else {
						showAlertDialog("Error occured while updating.");							
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast toast = Toast.makeText(AgendaDetails.this, "Error in retrieving.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}

		}
	}

	/**
	 * Binds the parallel person lists to agendarowratingbar rows: name, company, job title, photo,
	 * rating, and the notes and comment buttons. The constructor replaces the activity's shared
	 * imageLoader with a new one and clears its cache, so each page load starts with no cached
	 * photos.
	 */
	public class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;
		String status;


		public Viewadapter(Context context, String status) {
			this.status = status;
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(AgendaDetails.this);
			imageLoader.clearCache();
			
			
		}

		public int getCount() {
			return mPersonName.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the
			// convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.agendarowratingbar, null);
				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
				holder.number = (TextView) convertView.findViewById(R.id.dashtext);
				holder.type = (TextView) convertView.findViewById(R.id.viewednext);
				holder.arrowicon = (ImageView) convertView.findViewById(R.id.arrowicon);
				holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar1);
				holder.notesBtn=(Button)convertView.findViewById(R.id.notesBtn);
				holder.commentbtn=(Button)convertView.findViewById(R.id.speakerCommentBtn);
				
				// Attendee rows hide the rating bar and the notes and comment buttons. An adapter
				// serves one status only, so recycled rows never switch between the two layouts.
				if(status.equalsIgnoreCase("attendee")){
					holder.ratingBar.setVisibility(View.GONE);
					holder.notesBtn.setVisibility(View.GONE);
					holder.commentbtn.setVisibility(View.GONE);
				}
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.

			try {
				holder.text.setText(mPersonName.get(position));
				
				// Listeners are set on every bind, not only on inflate, because a recycled row now
				// shows a different position and its old listeners captured the old one.
				holder.notesBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// UpdatePopdialog takes its inputs through static fields, so all of them
						// are set before the activity starts.
						UpdatePopdialog.toPersonId =mPersonId.get(position);
						UpdatePopdialog.count = 2;
						UpdatePopdialog.noteId = mSpeakerNoteId.get(position); 
						UpdatePopdialog.usernote = mSpeakerNote.get(position);
						UpdatePopdialog.usertitle=mPersonName.get(position);
						
						startActivity(new Intent(AgendaDetails.this, UpdatePopdialog.class));
						
					}
				});
				
				holder.text.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						// "-1" marks a conference admin, whose profile cannot be opened; any other
						// id is loaded by GetPersonDetailsTask. The icon and arrow handlers below
						// repeat this rule.
						if (mPersonId.get(position).equals("-1")) {
							Toast toast = Toast.makeText(AgendaDetails.this, "you cann't view the admin profile.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						} else {
							fknameid = mPersonId.get(position);
							PeopleDescription.fknameid = mPersonId.get(position);
							new GetPersonDetailsTask(AgendaDetails.this, mPersonId.get(position), 11).execute();
						}
					}
				});
				holder.icon.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (mPersonId.get(position).equals("-1")) {
							Toast toast = Toast.makeText(AgendaDetails.this, "you cann't view the admin profile.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						} else {
							fknameid = mPersonId.get(position);
							PeopleDescription.fknameid = mPersonId.get(position);
							new GetPersonDetailsTask(AgendaDetails.this, mPersonId.get(position), 11).execute();
						}
					}
				});

				holder.arrowicon.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (mPersonId.get(position).equals("-1")) {
							Toast toast = Toast.makeText(AgendaDetails.this, "you cann't view the admin profile.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						} else {
							fknameid = mPersonId.get(position);
							PeopleDescription.fknameid = mPersonId.get(position);
							new GetPersonDetailsTask(AgendaDetails.this, mPersonId.get(position), 11).execute();
						}
					}
				});

				holder.commentbtn.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						SpeakerShowComments.speakerId = mPersonId.get(position);
						SpeakerShowComments.newsId = agendaId;
						SpeakerShowComments.title = mPersonName.get(position);
						SpeakerShowComments.commenttitle=mCompanyName.get(position);
						try {
							// Downloads the speaker photo synchronously inside the click handler.
							// Any exception, including one from a bad or empty URL, falls back to
							// the no-photo bitmap.
							SpeakerShowComments.image = BitmapFactory.decodeStream((InputStream) new URL(mUserImageUrls.get(position)).openStream());
						} catch (Exception e) {
							e.printStackTrace();
							BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.nophoto);
							SpeakerShowComments.image = d.getBitmap();
						}
						startActivity(new Intent(AgendaDetails.this, SpeakerShowComments.class));
						
					}
				});
				holder.type.setText(mCompanyName.get(position));
				imageLoader.DisplayImage(mUserImageUrls.get(position), AgendaDetails.this, holder.icon);


				// The rating text is parsed as a float only for visible bars. A non-numeric value
				// throws, and the surrounding catch skips the rest of this row's binding.
				if(holder.ratingBar.getVisibility()!=View.GONE){
					holder.ratingBar.setRating(Float.parseFloat(mSpeakerRating.get(position)));				
				}
				
				// setRating above may fire a listener left on a recycled row, but such calls have
				// fromUser false and are ignored, so only a user's touch sends a request.
				holder.ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
					
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						if(fromUser){
							String trans;
							// A stored rating of "0" means the user has not rated this speaker
							// yet, so the server is asked to insert; otherwise it updates.
							if(mSpeakerRating.get(position).trim().equals("0"))
								trans="INSERT";
							else
								trans="UPDATE";						
							new InsertSessionSpeakerRatingTask(AgendaDetails.this,mPersonId.get(position),mNewsandEventIds.get(position),(int)rating,trans,position).execute();
						}
					}
				});
				
				// The job title line is hidden when blank; titles containing anyType were already
				// turned into empty strings during parsing.
				if (!mJobTitle.get(position).toString().trim().equals("")) {
					holder.number.setVisibility(View.VISIBLE);
					holder.number.setText(mJobTitle.get(position));
				} else {
					holder.number.setVisibility(View.GONE);
				}
				// A tap on the whole row opens a profile only in the attendee list; speaker rows
				// rely on the name, photo and arrow handlers.
				convertView.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if(Viewadapter.this.status.equalsIgnoreCase("attendee")){
							
							fknameid = mPersonId.get(position);
							PeopleDescription.fknameid = mPersonId.get(position);
							
							new GetPersonDetailsTask(AgendaDetails.this, mPersonId.get(position), 11).execute();

						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;

		}

		class ViewHolder {
			TextView text;
			ImageView icon;
			TextView number;
			TextView type;
			ImageView arrowicon;
			RelativeLayout rLayout;
			TextView rText;
			RatingBar ratingBar;
			Button notesBtn,commentbtn;
		}

	}

	/**
	 * Loads the next page when five conditions hold: an adapter is set; the last item is visible;
	 * the loaded row count (totalItemCount minus header and footer) equals endIndex, meaning the
	 * last page filled its window; HomeScreen.people exceeds endIndex; and no load is running.
	 * Example: a full first page of 15 rows gives totalItemCount 17, and 15 equals 17 - 2, so the
	 * window moves to 16 and 30 and the list later jumps to row 16.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if (view.getAdapter() != null
				&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)
				&& (endIndex == (totalItemCount - 2)) && (Integer.valueOf(HomeScreen.people)>(endIndex)) && scrollList) {
			
			startIndex = (endIndex + 1);
	        endIndex = endIndex + 15;
	        list1Position = startIndex;
			
	        new AgendaSpeakersTask(getApplicationContext(), isAttendeesClicked ? "attendee" : "speaker").execute();
	        
	        
		}
			
	
	}

	/**
	 * Required by OnScrollListener; paging needs only onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}
	
	/**
	 * Removes this session from the user's schedule on the server and shows the server's message.
	 * Local state changes only when the user taps Ok. Then checked becomes 0, the checkbox clears,
	 * the agenda list flag is set to "0" when that list opened this screen, and an open attendee
	 * list reloads.
	 */
	public class RemoveEventfromSchedule extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String strRes = "";
		int propertycount = 0;

		public RemoveEventfromSchedule(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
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
				request.addProperty("pkNewsAndEventsId", Integer.valueOf(agendaId));
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL5);

				androidHttpTransport.call(SOAP_ACTION5, envelope);

				Object result = envelope.getResponse();
				SoapObject bodyIn = (SoapObject) envelope.bodyIn;

				strRes = "";
				strRes = result.toString();
				System.out.println("when removing ..." + strRes);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				if (strRes.trim().length() > 0) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
					builder.setMessage(strRes);
					builder.setNeutralButton("Ok", new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							checked = 0;
							addToSchedule.setChecked(false);

							if (!cmgfrm.equals("peopledescription") && !cmgfrm.equals("agenda_myschedule") && !cmgfrm.equals("homescreen")) {
								Agenda.mCheckSchedule.set(positioninArrayList, "0");
								if (Agenda.selectedOption == 0)
									Agenda.viewadapter.notifyDataSetChanged();
								else
									Agenda.viewadapter2.notifyDataSetChanged();
							}

							if (isAttendeesClicked) {
								startIndex = 0;
								endIndex = 15;
								speakerORpresentations = 3;
								new AgendaSpeakersTask(getApplicationContext(), "attendee").execute();
							}

						}
					});
					builder.show();
				} else {
					Toast.makeText(AgendaDetails.this, "Error occured while updating.", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AgendaDetails.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Lists the presentation files of this session. File names and file paths are appended
	 * straight to mPersonName and mPersonId from the background thread, so the caller clears the
	 * lists before starting the task; View2adapter then binds them.
	 */
	public class PresentationsTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String strRes = "";
		int propertycount = 0;

		public PresentationsTask(Context context) {
			this.ctx = context;
		}

		
		@Override
		protected void onPreExecute() {
		
			
			dlg = new ProgressDialog(AgendaDetails.this);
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
				request.addProperty("newsId", Integer.valueOf(agendaId));
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

				androidHttpTransport.call(SOAP_ACTION2, envelope);

				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();

				SoapObject returnObj = (SoapObject) response.getProperty("GetAgendaPresentationsByNewsIdResult");

				SoapObject dataSetHolder = (SoapObject) returnObj.getProperty(1);

				SoapObject returnObj2 = (SoapObject) dataSetHolder.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();
				// In this mode, speakersCount holds the number of presentations.
				speakersCount = propertycount;

				if (propertycount != 0) {

					SoapObject persondetails;
					for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
						persondetails = (SoapObject) returnObj2.getProperty(i);

						String fileName = persondetails.getPropertySafelyAsString("FileName", "");
						String filePath = persondetails.getPropertySafelyAsString("FilePath");
						mPersonName.add(fileName.toString());
						mPersonId.add(filePath);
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
			try {
				if (strRes.trim().length() > 0) {

					// The adapter is set before the empty check, so an empty result still replaces
					// the previous list before hiding it.
					lv.setAdapter(new View2adapter(AgendaDetails.this));

					if (propertycount != 0) {
						lv.setVisibility(View.VISIBLE);
					} else {
						lv.setVisibility(View.GONE);

						final AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
						builder.setMessage("No Presentations found.");
						builder.setNeutralButton("Ok", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								lv.setVisibility(View.GONE);
							}
						});
						builder.show();
					}

				} else {
					Toast.makeText(AgendaDetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(AgendaDetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Binds presentation rows. Each row shows the file name with an icon chosen by extension, and
	 * a tap opens ReadDocument with the file path. Several columns of the presentationrow layout
	 * are hidden because only the name and icon are used.
	 */
	public class View2adapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;

		public View2adapter(Context context) {
			mInflater = LayoutInflater.from(context);

		}

		public int getCount() {
			return mPersonName.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the
			// convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.presentationrow, null);
				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.number = (TextView) convertView.findViewById(R.id.dashtext);
				holder.type = (TextView) convertView.findViewById(R.id.listcount);
				holder.companyhead = (TextView) convertView.findViewById(R.id.companyhead);
				holder.listhead = (TextView) convertView.findViewById(R.id.listhead);
				holder.counthead = (TextView) convertView.findViewById(R.id.counthead);
				holder.ntg1 = (TextView) convertView.findViewById(R.id.ntg);
				holder.ntg2 = (TextView) convertView.findViewById(R.id.ntg2);
				holder.ntg3 = (TextView) convertView.findViewById(R.id.ntg3);
				holder.docicon = (ImageView) convertView.findViewById(R.id.docicon);

				// The icon is 80 px on screens at least 1000 by 1800 and 30 px otherwise; the
				// bitmaps below are scaled to the same sizes.
				if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
					holder.docicon.getLayoutParams().height = 80;
					holder.docicon.getLayoutParams().width = 80;
				} else {
					holder.docicon.getLayoutParams().height = 30;
					holder.docicon.getLayoutParams().width = 30;
				}
				holder.number.setVisibility(View.GONE);

				holder.type.setVisibility(View.GONE);
				holder.companyhead.setVisibility(View.GONE);
				holder.listhead.setVisibility(View.GONE);
				holder.counthead.setVisibility(View.GONE);
				holder.ntg1.setVisibility(View.GONE);
				holder.ntg2.setVisibility(View.GONE);
				holder.ntg3.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			try {
				// Extension checks are case-sensitive and run in the order pdf, ppt/pptx,
				// doc/docx, xls/xlsx, txt. Any other name, including one with an upper-case
				// extension, gets the officeword_icon image.
				if (mPersonName.get(position).toString().endsWith(".pdf")) {
					if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pdf_icon_small);
						int width = 80;
						int height = 80;
						Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
						holder.docicon.setImageBitmap(resizedbitmap);
					} else {
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pdf_icon_small);
						int width = 30;
						int height = 30;
						Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
						holder.docicon.setImageBitmap(resizedbitmap);
					}
				} else {
					if (mPersonName.get(position).toString().endsWith(".pptx") || mPersonName.get(position).toString().endsWith(".ppt")) {
						if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
							Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.powerpoint_icon);
							int width = 80;
							int height = 80;
							Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);

							holder.docicon.setImageBitmap(resizedbitmap);
						} else {
							Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.powerpoint_icon);
							int width = 30;
							int height = 30;
							Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
							holder.docicon.setImageBitmap(resizedbitmap);
						}
					} else {
						if (mPersonName.get(position).toString().endsWith(".doc") || mPersonName.get(position).toString().endsWith(".docx")) {
							if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
								Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.officeword_icon);
								int width = 80;
								int height = 80;
								Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
								holder.docicon.setImageBitmap(resizedbitmap);
							} else {
								Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.officeword_icon);
								int width = 30;
								int height = 30;
								Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
								holder.docicon.setImageBitmap(resizedbitmap);
							}
						} else {
							if (mPersonName.get(position).toString().endsWith(".xls") || mPersonName.get(position).toString().endsWith(".xlsx")) {
								if (getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
									Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.excel_icon);
									int width = 80;
									int height = 80;
									Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
									holder.docicon.setImageBitmap(resizedbitmap);
								} else {
									Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.excel_icon);
									int width = 30;
									int height = 30;
									Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
									holder.docicon.setImageBitmap(resizedbitmap);
								}
							} else {
								if (mPersonName.get(position).toString().endsWith(".txt")) {
									if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
											&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
										Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.txt_file);
										int width = 80;
										int height = 80;
										Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
										holder.docicon.setImageBitmap(resizedbitmap);
									} else {
										Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.txt_file);
										int width = 30;
										int height = 30;
										Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
										holder.docicon.setImageBitmap(resizedbitmap);
									}
								} else {
									if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
											&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
										Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.officeword_icon);
										int width = 80;
										int height = 80;
										Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
										holder.docicon.setImageBitmap(resizedbitmap);
									} else {
										Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.officeword_icon);
										int width = 30;
										int height = 30;
										Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
										holder.docicon.setImageBitmap(resizedbitmap);
									}
								}
							}
						}
					}
				}

				holder.text.setText(mPersonName.get(position));
				holder.text.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						// ReadDocument reads the file path and a mode value from its static
						// fields, which are set before each start.
						ReadDocument.pdf = mPersonId.get(position);
						ReadDocument.am_count = 4;
						Intent intent = new Intent(getApplicationContext(), ReadDocument.class);
						startActivity(intent);
					}
				});
				convertView.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {

						ReadDocument.pdf = mPersonId.get(position);
						ReadDocument.am_count = 4;
						Intent intent = new Intent(getApplicationContext(), ReadDocument.class);
						startActivity(intent);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;

		}

		class ViewHolder {
			TextView text;
			ImageView docicon;
			TextView number;
			TextView type;
			RelativeLayout rLayout;
			TextView listhead;
			TextView counthead;
			TextView ntg1;
			TextView ntg2;
			TextView ntg3;
			TextView companyhead;
		}

	}

		/**
		 * Loads the user's note for one session into the notes box, labelling the button Add when
		 * the note is empty and Update otherwise. Only the first row of the result is read. Unlike
		 * most dialogs here, this progress dialog can be cancelled by the user.
		 */
		public class GetSessionNotesTask extends AsyncTask<Void, Void, SoapObject> {
			private Context ctx;
			Bitmap userImage;
			ProgressDialog dlg;
			String neId;

			public GetSessionNotesTask(Context context,String neId) {
				this.ctx = context;
				this.neId=neId;
			}

			@Override
			protected void onPreExecute() {
				dlg = new ProgressDialog(AgendaDetails.this);
				dlg.setMessage("Please wait....");
				dlg.show();
			}

			@Override
			protected SoapObject doInBackground(Void... params) {
				SoapObject response = null;
				try {

					SoapObject request = new SoapObject(NAMESPACE11, METHOD_NAME11);
					request.addProperty("NewsandEventsId", Integer.valueOf(neId));
					request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
					request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL11);

					androidHttpTransport.call(SOAP_ACTION11, envelope);

					response = (SoapObject) envelope.bodyIn;

				} catch (Exception e) {
					e.printStackTrace();
				}
				// response is null when the call throws; onPostExecute then fails on its first
				// property read and falls into its catch.
				return response;
			}

			@Override
			protected void onPostExecute(SoapObject b) {
				dlg.dismiss();
				try {
					// sessionNote is cleared before parsing, so any failure below leaves the label
					// at Add and the next save is sent as an INSERT.
					sessionNote="";
					SoapObject returnObj = (SoapObject) b.getProperty("GetSessionNotesBySessionIdResult");

					SoapObject dataSetHolder = (SoapObject) returnObj.getProperty(1);

					SoapObject returnObj2 = (SoapObject) dataSetHolder.getProperty("NewDataSet");

					SoapObject notesdetails = (SoapObject) returnObj2.getProperty(0);

					String notes = notesdetails.getPropertySafelyAsString("Message", "");
					String id = notesdetails.getPropertySafelyAsString("Id", "");
					if (notes.contains("anyType"))
						notes = "";
					// An absent id is stored as "0", the value meaning no saved note.
					if (id.contains("anyType") || id.equals(""))
						id = "0";
					sessionNoteId=id;
					sessionNote=notes;
					notesEditText.setText(notes);
					if(notes.trim().length()==0)
						updateNotes.setText("Add");
					else
						updateNotes.setText("Update");
					

				} catch (Exception e) {
					if(sessionNote.trim().length()==0)
						updateNotes.setText("Add");
					else
						updateNotes.setText("Update");
					e.printStackTrace();

				}
			}
		}

		/**
		 * Inserts or updates the user's note for this session. It sends INSERT when sessionNote is
		 * empty and UPDATE otherwise, together with sessionNoteId. It then stores the id the
		 * server returns, so later saves refer to the same note.
		 */
		public class UpdateSessionNotesTask extends AsyncTask<Void, Void, SoapObject> {

			Bitmap userImage;
			ProgressDialog dlg;
			String neId;

			public UpdateSessionNotesTask(String agendaId) {
				this.neId=agendaId;
			}

			@Override
			protected void onPreExecute() {
				dlg = new ProgressDialog(AgendaDetails.this);
				dlg.setMessage("Please wait....");
				dlg.show();
			}

			@Override
			protected SoapObject doInBackground(Void... params) {
				SoapObject response = null;
				try {

					SoapObject request = new SoapObject(NAMESPACE12, METHOD_NAME12);
					request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
					request.addProperty("NewsandEventsId", Integer.valueOf(neId));
					request.addProperty("message", notesEditText.getText().toString().trim());
					String trans="INSERT";
					if(sessionNote.length()>0){
						trans="UPDATE";
					}
					request.addProperty("transType", trans);
					request.addProperty("Id", Integer.valueOf(Integer.parseInt(sessionNoteId)));

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL12);

					androidHttpTransport.call(SOAP_ACTION12, envelope);

					response = (SoapObject) envelope.bodyIn;

				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(SoapObject b) {
				dlg.dismiss();
				try {

					// A null response throws here, so sessionNote and the label stay unchanged and
					// no dialog is shown. On success the saved text becomes sessionNote, and the
					// OK button sets the label from it.
					String id = b.getPropertySafelyAsString("InsertUpdateSessionNotesResult", "");
					if (id.contains("anyType") || id.equalsIgnoreCase(""))
						id = "0";
					sessionNoteId=id;
					sessionNote=notesEditText.getText().toString().trim();
					AlertDialog alertDialog = new AlertDialog.Builder(AgendaDetails.this).create();
					alertDialog.setMessage("Notes inserted successfully.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					    
					         dialog.dismiss();
					         if(sessionNote.trim().length()==0)
					        	 updateNotes.setText("Add");
					         else
					        	 updateNotes.setText("Update");

					      }
					});
					alertDialog.show();
						
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
		/**
		 * Replaces the text of the existing note identified by sessionNoteId through the notes
		 * service, with type SESSION, then shows the server's reply. Afterwards the button label
		 * depends on whether the edit box is blank.
		 */
		public class UpdateNoteByTypeTask extends AsyncTask<Void, Void, Bundle> {
		
			ProgressDialog dlg;
			String strRes="";

			@Override
			protected void onPreExecute() {
				dlg = new ProgressDialog(AgendaDetails.this);
				dlg.setMessage("Please wait....");
				dlg.show();
			}

			@Override
			protected Bundle doInBackground(Void... params) {
				Bundle b = new Bundle();
				try {

					SoapObject request = new SoapObject(NAMESPACE13, METHOD_NAME13);
					request.addProperty("Id", Integer.valueOf(Integer.parseInt(sessionNoteId)));
					request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
					request.addProperty("notes", notesEditText.getText().toString().trim());
					request.addProperty("type", "SESSION");

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL13);
					androidHttpTransport.call(SOAP_ACTION13, envelope);

					Object result = envelope.getResponse();
					strRes=result.toString();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				return b;
			}

			@Override
			protected void onPostExecute(Bundle b) {
				dlg.dismiss();
					
					// An empty strRes means the call failed or returned nothing.
					if (strRes.trim().length() > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
						builder.setMessage(strRes.toString());
						builder.setNeutralButton("Ok", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								if(notesEditText.getText().toString().trim().length()==0)
									updateNotes.setText("Add");
								else
									updateNotes.setText("Update");
							}
						});
						builder.show();

					} else {
						Toast.makeText(AgendaDetails.this, "Error occured while updating.", Toast.LENGTH_SHORT).show();
					}
			}
		}
		
		/**
		 * Fetches this session's survey for the user. In the background it parses the rows into
		 * questions and option groups. In onPostExecute it builds the form, reports that no
		 * results were found, or reports that the survey was already taken.
		 */
		public class GetSurveyList extends AsyncTask<Void, Void, Bundle> {
			int propertycount = 0;
			int surveyTaken=0;
			String strRes="";
			private Context ctx;
			ProgressDialog dlg;

			public GetSurveyList(Context context) {
				this.ctx = context;
			}

			@Override
			protected void onPreExecute() {
				dlg = new ProgressDialog(AgendaDetails.this);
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
					request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
					request.addProperty("sessionId", agendaId);
					request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL8);

					androidHttpTransport.call(SOAP_ACTION8, envelope);

					Object result = envelope.getResponse();
					SoapObject response = (SoapObject) envelope.bodyIn;
					strRes = result.toString();

					SoapObject returnObj = (SoapObject) response.getProperty("GetConferenceSessionSurveyResult");
					// RetVal, read from the response body, is nonzero when the survey was already
					// taken. If it is missing, parseInt throws before any rows are read,
					// propertycount stays 0 and the user sees No results found.
					surveyTaken=Integer.parseInt(response.getPropertySafelyAsString("RetVal", "").toString());

					SoapObject dataSetHolder = (SoapObject) returnObj.getProperty(1);

					SoapObject returnObj2 = (SoapObject) dataSetHolder.getProperty("NewDataSet");
					propertycount = returnObj2.getPropertyCount();

					// The survey model is cleared and rebuilt here on the background thread,
					// before dynamicForm reads it.
					mQuestionId.clear();
					mQuestion.clear();
					mAnswerType.clear();
					mOptionId.clear();
					mOptionText.clear();
					surveyHeading = "";
					ArrayList<String> optionIdData = new ArrayList<String>();
					ArrayList<String> optionTextData = new ArrayList<String>();
					int tempQuestionId = 0;
					// Rows with Question text define a question, in order. Rows without it but
					// with a QuestionId are options, grouped while consecutive rows share that id;
					// a change of id stores the finished group under the previous id. The last
					// group is stored only when the final row has neither Question nor QuestionId.
					// Example: questions 10 and 11, options a and b for 10, c for 11, then an
					// empty row. a and b are stored under 10 when c arrives, and c is stored under
					// 11 at the empty last row.
					for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
						SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);

						surveyHeading = persondetails.getPropertySafelyAsString("Title", "");

						if (surveyHeading.contains("anyType{}") || surveyHeading.equals("")) {
							surveyHeading = "";
						} else {
							surveyHeading=surveyHeading.trim();
						}

						String Question = persondetails.getPropertySafelyAsString("Question", "");

						if (Question.equals("") || Question.contains("anyType{}")) {
							String QuestionId = persondetails.getPropertySafelyAsString("QuestionId", "");
							if (QuestionId == null || QuestionId.equals("")) {
								if (i == returnObj2.getPropertyCount() - 1) {
									mOptionId.put(String.valueOf(tempQuestionId), optionIdData);
									mOptionText.put(String.valueOf(tempQuestionId), optionTextData);
									optionIdData = new ArrayList<String>();
									optionTextData = new ArrayList<String>();
								}

							} else {
								// tempQuestionId 0 means no group is open yet, so the first option
								// row starts one.
								if (tempQuestionId == 0) {
									tempQuestionId = Integer.parseInt(QuestionId);
								}
								if (tempQuestionId != Integer.parseInt(QuestionId)) {
									mOptionId.put(String.valueOf(tempQuestionId), optionIdData);
									mOptionText.put(String.valueOf(tempQuestionId), optionTextData);
									tempQuestionId = Integer.parseInt(QuestionId);
									optionIdData = new ArrayList<String>();
									optionTextData = new ArrayList<String>();
								}

								String OptionId = persondetails.getPropertySafelyAsString("OptionId", "");
								optionIdData.add(OptionId);
								String OptionText = persondetails.getPropertySafelyAsString("OptionText", "");
								optionTextData.add(OptionText);

							}

						} else {
							String QuestionId = persondetails.getPropertySafelyAsString("QuestionId", "");
							mQuestionId.add(QuestionId);
							mQuestion.add(Question);
							String AnswerType = persondetails.getPropertySafelyAsString("AnswerType", "");
							mAnswerType.add(AnswerType);
						}

						// surveyId ends up as the Id of the last row.
						surveyId = persondetails.getPropertySafelyAsString("Id", "");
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
					if (strRes.trim().length() > 0) {
						
						// surveyTaken 0 means the user has not answered this survey. The form and
						// the Submit button appear only then, and only when rows were returned.
						if(surveyTaken==0){
						if (propertycount != 0) {
							submit.setVisibility(View.VISIBLE);
							dynamicForm();
						} else {

							final AlertDialog.Builder error = new AlertDialog.Builder(AgendaDetails.this);
							error.setMessage("No results found.");
							error.setNeutralButton("Ok", new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
								}
							});
							error.show();

						}
						}
						else
						{
							Toast.makeText(AgendaDetails.this, "Survey has been taken already.", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(AgendaDetails.this, "Error in retrieving. ", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AgendaDetails.this, "Error in retrieving. ", Toast.LENGTH_SHORT).show();
				}

			}
		}
		
		 /**
		  * Sends the collected answers for this survey and session: choice options as ResponseXML
		  * and free text as AnswerText. A reply of 0 means failure and asks the user to retake the
		  * survey; 999 means already answered; any other number is success. After the OK tap on a
		  * non-zero reply, the survey model and XML buffers are cleared and the screen named by
		  * cmgfrm opens, with any other value going to Agenda.
		  */
		 public class SurveyResponse extends AsyncTask<Void, Void, Bundle> {
				private Context ctx;
				ProgressDialog dlg;
				int propertycount = 0;
				String strRes="";
				

				public SurveyResponse(Context context) {
					this.ctx = context;
				}

				@Override
				protected void onPreExecute() {
					dlg = new ProgressDialog(AgendaDetails.this);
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
						request.addProperty("ResponseXML", optionsXMLData.toString());
						request.addProperty("surveyId", surveyId);
						request.addProperty("personid", Integer.valueOf(AlriraMain.userValues.get(0)));
						request.addProperty("AnswerText", textXMLData.toString());
						request.addProperty("sessionId", agendaId);
						
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);

						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL9);

						androidHttpTransport.call(SOAP_ACTION9, envelope);
						Object result = envelope.getResponse();
						SoapObject bodyIn = (SoapObject) envelope.bodyIn;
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
						if (strRes.trim().length() > 0) {
							// A non-numeric reply makes parseInt throw, which shows the retrieving
							// error toast.
							if (Integer.parseInt(strRes) == 0) {
								final AlertDialog.Builder error = new AlertDialog.Builder(AgendaDetails.this);
								error.setMessage("There was a problem recording your response, Please retake the survey.");
								error.setNeutralButton("Ok", new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								});
								error.show();
							} else {
								
								final AlertDialog.Builder error = new AlertDialog.Builder(AgendaDetails.this);
								error.setMessage("Survey submitted successfully");
								if(Integer.parseInt(strRes)==999){
									error.setMessage("You have already taken this survey.");	
								}
								error.setNeutralButton("Ok", new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();	
										mQuestionId.clear();
										mQuestion.clear();
										mAnswerType.clear();
										mOptionId.clear();
										mOptionText.clear();
										optionsXMLData = null;
										textXMLData = null;
										isAttendeesClicked = false;
										if(cmgfrm.equals("peopledescription")){
											cmgfrm="";
											startActivity(new Intent(getApplicationContext(), PeopleDescription.class));
										}
										else if(cmgfrm.equals("agenda_myschedule")){
											startActivity(new Intent(getApplicationContext(), AgendaMySchedules.class));
										}else{
											startActivity(new Intent(getApplicationContext(), Agenda.class));
										}
									}
								});
								error.show();
							}

						} else {
							Toast.makeText(AgendaDetails.this, "Error occured while updating.", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(AgendaDetails.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
					}

				}
			}
	

		 
}
