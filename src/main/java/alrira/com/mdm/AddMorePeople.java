/*
 * Lets the user choose people for a meeting invitation from a paged, searchable list fetched from
 * a SOAP service, and hands the chosen person ids back to the caller. PeopleTask requests a page
 * in the background and parses the rows into its own lists. It then merges them on the UI thread
 * into the activity's index-aligned lists, which Viewadapter renders. Selection state lives in the
 * static mSelected map, which outlives the activity and is passed to Requestmeeting when the user
 * confirms or goes back. onScroll moves the firstindex..lastindex window forward by fifteen once
 * the end of the list is reached and the server reports more rows, while every search resets that
 * window to the first page.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AddMorePeople extends Activity implements OnScrollListener {

	/**
	 * Endpoint and SOAP action for the person search; METHOD_NAME also builds the name of the
	 * result element that PeopleTask reads.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://api.meetings.example/Services/GroupMeetingService.asmx?wsdl";
	private static final String METHOD_NAME = "GetAllPersonDetailsForRequestMeeting";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllPersonDetailsForRequestMeeting";

	/**
	 * Second endpoint, used by ParticipationTask to fill the participation-type spinner.
	 */
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://api.meetings.example/Services/ParticipationTypeService.asmx?wsdl";
	private static final String METHOD_NAME2 = "GetAllParticipationTypesForUser";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetAllParticipationTypesForUser";

	private ImageLoader imageLoader;
	/**
	 * These seven lists are parallel: index i in each describes the same person. They are cleared
	 * together in clearAll and appended together in PeopleTask.onPostExecute, which keeps the
	 * indexes aligned.
	 */
	ArrayList<String> mNames = new ArrayList<String>();
	ArrayList<String> mImages = new ArrayList<String>();
	ArrayList<String> mPersonIds = new ArrayList<String>();
	ArrayList<String> mParticipationid = new ArrayList<String>();
	ArrayList<String> mCompanyNames = new ArrayList<String>();
	ArrayList<String> mCanReceiveMeetingRequest = new ArrayList<String>();
	ArrayList<String> mAvailability = new ArrayList<String>();
	/**
	 * Participation-type names and ids, index-aligned and filled by ParticipationTask; the spinner
	 * shows mPName, and a selection reads the id at the same position from mPId.
	 */
	ArrayList<String> mPName = new ArrayList<String>();
	ArrayList<String> mPId = new ArrayList<String>();
	private ListView lv;
	private EditText adv;

	private Button addToInviteList;
	private TextView title;
	private Button search;
	private Button search_close;
	String strRes;
	/**
	 * Total row count reported by the server for the current search; onScroll loads another page
	 * only while this exceeds lastindex.
	 */
	static int check_propertyCount;
	int exception = 0;
	int propertycount;
	/**
	 * meetingDate and slotTime are sent with every person search; being static, they keep whatever
	 * value was last assigned on the class.
	 */
	static String conferenceId;
	static String meetingDate;
	static String slotTime;

	/**
	 * Compared with "Requestmeeting" on confirm: that caller gets the ids back as an activity
	 * result, while any other value opens ProspectPeopleShow instead.
	 */
	static String comingfrom = "";

	/**
	 * Window sent as startIndex/endIndex; every new search resets it to 0..15, and each further
	 * page moves it by 15 (16..30, 31..45, ...).
	 */
	private int firstindex = 0;
	private int lastindex = 15;
	private String advSearchPersonName = "",
			advSearchCmpnyName = "", advSearchKeyword = "";

	/**
	 * Static map from person id to a Boolean selection state. Because it survives this activity,
	 * earlier selections are still marked true when the screen opens again, and this same instance
	 * is assigned to Requestmeeting.Selected_people.
	 */
	static HashMap mSelected = new HashMap();
	/**
	 * Comma-terminated snapshot of the ids that were selected when the screen opened, such as
	 * "12,45,"; onBackPressed rebuilds the map from it.
	 */
	private StringBuffer pre_selectedIDs;
	static String userId;
	/**
	 * Person id compared with each row; the matching row gets the confirmed icon and no checkbox.
	 */
	static String InviteId;
	private String partiName;
	/**
	 * Participation-type filter sent with each search: "All" for quick searches, or the spinner's
	 * chosen id after an advanced search.
	 */
	private String partici = "All";
	/**
	 * Row to scroll to after the adapter is rebuilt; onScroll sets it so that a new page keeps the
	 * user near the rows already seen.
	 */
	private int listPosition = 0;
	/**
	 * False while a PeopleTask is running, which stops onScroll from starting a second,
	 * overlapping page request.
	 */
	private boolean scrollList = false;

	/**
	 * Builds a full-screen list screen and records which ids were already selected. It then wires
	 * the quick search, advanced search, legend and confirm controls and starts the first page
	 * fetch. An exception during setup is printed, and the wiring after it is skipped.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes", "deprecation" })
	@Override
	public void onCreate(Bundle block) {
		super.onCreate(block);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.addmorepeople);

		try {

			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Add More People");

			pre_selectedIDs = new StringBuffer();

			// Builds the snapshot used by onBackPressed; only entries whose value is true are
			// kept, so ids that were loaded but left unchecked are not included.
			Iterator i = mSelected.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				Boolean value = (Boolean) mSelected.get(key);
				if (value.equals(true)) {
					pre_selectedIDs.append(key);
					pre_selectedIDs.append(",");
				}
			}

			adv = (EditText) findViewById(R.id.searchkey);
			adv.setHint("Enter Person Name");
			adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			adv.setTextColor(getResources().getColor(R.color.fullwhite));
			adv.setSingleLine(true);

			adv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {

					// The keyboard is hidden for any editor action, but only the search action
					// starts a new query; returning false for other actions leaves them to the
					// system.
					boolean handled = false;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {

						// A quick search always starts from the first page and drops the company,
						// keyword and participation filters left by an earlier advanced search.
						firstindex = 0;
						lastindex = 15;
						advSearchCmpnyName = "";
						advSearchKeyword = "";
						advSearchPersonName = adv.getEditableText().toString();
						partici = "All";
						new PeopleTask(getApplicationContext()).execute();
						handled = true;
					}
					return handled;

				}
			});

			search_close = (Button) findViewById(R.id.searchclose);
			search_close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					// Slides the field out to the right over 500 ms; the delayed post shows the
					// title again after the same 500 ms, so it appears once the animation ends.
					TranslateAnimation animation = new TranslateAnimation(0.0f,
							adv.getWidth(), 0.0f, 0.0f);
					animation.setDuration(500);
					adv.setAnimation(animation);
					adv.setVisibility(View.GONE);
					search_close.setVisibility(View.GONE);
					search_close.setAnimation(animation);
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							title.setVisibility(View.VISIBLE);
						}

					}, 500);
				}
			});

			search = (Button) findViewById(R.id.search);
			search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The button toggles. With the field visible, it runs the same first-page
					// search as the keyboard action; otherwise it clears the field, slides it in
					// and hides the title.
					if (adv.getVisibility() == View.VISIBLE) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
						firstindex = 0;
						lastindex = 15;
						advSearchCmpnyName = "";
						advSearchKeyword = "";
						advSearchPersonName = adv.getEditableText().toString();
						partici = "All";
						new PeopleTask(getApplicationContext()).execute();
					} else {
						adv.setText("");
						TranslateAnimation animation = new TranslateAnimation(
								adv.getWidth(), 0.0f, 0.0f, 0.0f);
						animation.setDuration(500);
						adv.setAnimation(animation);
						adv.setVisibility(View.VISIBLE);
						title.setVisibility(View.INVISIBLE);
						search_close.setVisibility(View.VISIBLE);
						search_close.setAnimation(animation);
					}
				}
			});

			lv = (ListView) findViewById(android.R.id.list);
			// One transparent 1-pixel view serves as both header and footer, so the item count
			// onScroll sees is the number of people plus two.
			View v = new View(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				v.setBackground(new ColorDrawable(getResources().getColor(
						R.color.transp)));
			else
				v.setBackgroundColor(getResources().getColor(R.color.transp));

			v.setMinimumHeight(1);
			lv.addHeaderView(v);
			lv.addFooterView(v);

			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setOnScrollListener(this);

			lv.setDrawSelectorOnTop(true);
			lv.setTextFilterEnabled(true);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(5);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			// An empty list starts the first fetch; otherwise the rows already held are shown
			// again without a request.
			if (mNames.size() == 0)
				new PeopleTask(this).execute();
			else
				lv.setAdapter(new Viewadapter(this));

			// The back arrow is hidden, but its handler mirrors the confirm button: selected ids
			// go back to a Requestmeeting caller or open ProspectPeopleShow, and an empty
			// selection returns an empty "people" string.
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setVisibility(View.GONE);
			backButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					StringBuffer selectedIDs = new StringBuffer();
					Iterator i = mSelected.keySet().iterator();
					while (i.hasNext()) {
						String key = (String) i.next();
						Boolean value = (Boolean) mSelected.get(key);
						if (value.equals(true)) {
							selectedIDs.append(key);
							selectedIDs.append(",");
						}
					}

					if (selectedIDs.toString().trim().length() > 0) {
						Requestmeeting.Selected_people = mSelected;
						clearAll();
						firstindex = 0;
						lastindex = 15;

						if (comingfrom.equals("Requestmeeting")) {
							Intent in = new Intent();
							in.putExtra("people", selectedIDs.toString());
							setResult(Activity.RESULT_OK, in);
							finish();
						} else {
							Intent intent = new Intent(getApplicationContext(),
									ProspectPeopleShow.class);
							startActivity(intent);
						}
					} else {
						Intent in = new Intent();
						in.putExtra("people", "");
						setResult(Activity.RESULT_OK, in);
						finish();
					}

				}
			});

			Button advsearch = (Button) findViewById(R.id.advsearch);
			advsearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					final Dialog dialog;
					dialog = new Dialog(AddMorePeople.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					dialog.setContentView(R.layout.peopleadvancedsearch);

					// ParticipationTask fills this spinner from the server and then tries to
					// reselect the filter used by the current search.
					final Spinner participationtype = (Spinner) dialog
							.findViewById(R.id.participationtype);
					new ParticipationTask(AddMorePeople.this,
							participationtype).execute();
					final EditText keyword = (EditText) dialog
							.findViewById(R.id.keyword);
					final EditText company = (EditText) dialog
							.findViewById(R.id.company);
					final EditText name = (EditText) dialog
							.findViewById(R.id.name);

					company.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
					name.setImeOptions(EditorInfo.IME_ACTION_NEXT);

					participationtype
							.setOnItemSelectedListener(new OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> parent,
										View selectedItemView, int position,
										long id) {

									// Spinner positions match mPId indexes because the spinner's
									// adapter is built on mPName, which is index-aligned with
									// mPId. The id is only stored here and takes effect when
									// Search is pressed.
									partiName = mPId.get(position);

								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parentView) {
								}
							});

					ImageView dialogcancel = (ImageView) dialog
							.findViewById(R.id.homeButton);
					dialogcancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							dialog.dismiss();
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
						}
					});

					Button search = (Button) dialog.findViewById(R.id.search);

					Button cancel = (Button) dialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							dialog.dismiss();
						}
					});

					search.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Advanced search replaces all three text filters and the
							// participation filter together and restarts paging at the first page;
							// listPosition is reset so that the new list opens at the top.
							advSearchPersonName = name.getText().toString();
							advSearchCmpnyName = company.getText().toString();
							advSearchKeyword = keyword.getText().toString();

							firstindex = 0;
							lastindex = 15;
							partici = partiName;

							listPosition = 0;
							dialog.dismiss();
							new PeopleTask(AddMorePeople.this).execute();

						}
					});

					// Copies the dialog window's current attributes and widens them to the full
					// width; they are applied right after show().
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;

					dialog.show();
					dialog.getWindow().setAttributes(lp);
				}
			});

			// Legend for the two status icons used in the rows: the confirmed icon marks the
			// invitee, and the declined icon marks people who cannot be selected.
			ActionItem analyticsItem = new ActionItem(1, "Already Selected",
					getResources().getDrawable(R.drawable.confirmedicon));
			ActionItem searchItem = new ActionItem(2, "Not Available",
					getResources().getDrawable(R.drawable.declinedicon));

			final QuickAction quickAction = new QuickAction(this, QuickAction.VERTICAL);

			quickAction.addActionItem(analyticsItem);
			quickAction.addActionItem(searchItem);

			Button help = (Button) findViewById(R.id.help);
			help.setVisibility(View.VISIBLE);
			help.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					quickAction.show(v);
					quickAction.setAnimStyle(4);
				}
			});

			addToInviteList = (Button) findViewById(R.id.addtoinvitelist);
			addToInviteList.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Collects the checked ids into a comma-terminated string, such as "12,45,",
					// which becomes the "people" extra returned to the caller.
					StringBuffer selectedIDs = new StringBuffer();
					Iterator i = mSelected.keySet().iterator();
					while (i.hasNext()) {
						String key = (String) i.next();
						Boolean value = (Boolean) mSelected.get(key);
						if (value.equals(true)) {
							selectedIDs.append(key);
							selectedIDs.append(",");
						}
					}

					// With at least one id selected, the shared map is handed to Requestmeeting,
					// and the loaded rows and paging are reset before moving on. With none
					// selected, the caller still gets RESULT_OK with an empty "people" value.
					if (selectedIDs.toString().trim().length() > 0) {
						Requestmeeting.Selected_people = mSelected;
						clearAll();
						firstindex = 0;
						lastindex = 15;

						if (comingfrom.equals("Requestmeeting")) {
							Intent in = new Intent();
							in.putExtra("people", selectedIDs.toString());
							setResult(Activity.RESULT_OK, in);
							finish();
						} else {
							Intent intent = new Intent(getApplicationContext(),
									ProspectPeopleShow.class);
							startActivity(intent);
						}
					} else {
						clearAll();
						firstindex = 0;
						lastindex = 15;
						Intent in = new Intent();
						in.putExtra("people", "");
						setResult(Activity.RESULT_OK, in);
						finish();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Discards every change made on this screen. The map is rebuilt from the opening snapshot with
	 * each id set to true, so people checked here are dropped and people unchecked here come back.
	 * String.split drops the trailing empty piece, so "12,45," yields just "12" and "45".
	 */
	@Override
	public void onBackPressed() {

		mSelected.clear();
		if (pre_selectedIDs.toString().trim().length() > 0) {
			String[] ids = pre_selectedIDs.toString().split(",");
			for (int i = 0; i < ids.length; i++) {
				System.out
						.println("AddMorePeople.onBackPressed()" + ids[i]);
				mSelected.put(ids[i], true);
			}
		}

		Requestmeeting.Selected_people = mSelected;
		clearAll();
		firstindex = 0;
		lastindex = 15;

		Intent in = new Intent();
		in.putExtra("people", pre_selectedIDs.toString());
		setResult(Activity.RESULT_OK, in);
		finish();

	}

	/**
	 * Renders one row per loaded person from the parallel lists: name, company, photo, a status
	 * icon, and a checkbox whose clicks update mSelected.
	 */
	public class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;

		/**
		 * Each adapter gets a new ImageLoader with an emptied cache, and PeopleTask builds a new
		 * adapter after every page load.
		 */
		@SuppressWarnings("rawtypes")
		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(AddMorePeople.this);
			imageLoader.clearCache();
		}

		@Override
		public int getCount() {
			return mNames.size();
		}

		/**
		 * Items are identified by their position; rows read their data directly from the
		 * activity's lists.
		 */
		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Recycled rows reuse the holder stored in the tag, so every field below must be set
			// again for each position; for this reason, each status branch sets both the icon and
			// the checkbox visibility.
			if (convertView == null) {
				// check here for identifying what view to inflate and then
				// inflate that one respectively.

				convertView = mInflater.inflate(R.layout.addmorelistview, null);

				holder = new ViewHolder();

				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname); // name
				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.next = (TextView) convertView
						.findViewById(R.id.viewednext);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage); // image
				holder.statusicon = (ImageView) convertView
						.findViewById(R.id.status);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.checkBox1);

				convertView.setTag(holder);

			} else {
				// check here for identifying if we are to inflate or use old
				// one.
				holder = (ViewHolder) convertView.getTag();
			}

			try {

				holder.text.setText(mNames.get(position));
				holder.number.setText(mCompanyNames.get(position));

				imageLoader.DisplayImage(mImages.get(position),
						AddMorePeople.this, holder.icon);

				// Status follows a fixed precedence: the invitee first, then people whose
				// CanReceiveMeetingRequest is "false", then those whose STATUS is "NotAvailable".
				// Only the remaining rows get a visible checkbox and no icon.
				if (mPersonIds.get(position).toString().equals("" + InviteId)) {
					holder.checkbox.setVisibility(View.GONE);
					holder.statusicon
							.setBackgroundResource(R.drawable.confirmedicon);
				} else if (mCanReceiveMeetingRequest.get(position).equals(
						"false")) {
					holder.statusicon
							.setBackgroundResource(R.drawable.declinedicon);
					holder.checkbox.setVisibility(View.GONE);
				} else if (mAvailability.get(position).equals("NotAvailable")) {
					holder.statusicon
							.setBackgroundResource(R.drawable.declinedicon);
					holder.checkbox.setVisibility(View.GONE);
				}

				else {
					holder.statusicon.setBackgroundResource(0);
					holder.checkbox.setVisibility(View.VISIBLE);
				}

				// The signed-in user, identified by userValues entry 0, gets no checkbox whichever
				// status branch ran above, and is labelled "( YOU )".
				if (mPersonIds.get(position).equals(
						AlriraMain.userValues.get(0))) {
					holder.checkbox.setVisibility(View.GONE);
					holder.text
							.setText(mNames.get(position).toString() + " ( YOU )");
				}

				// onPostExecute seeds every loaded id into mSelected, so this lookup finds a value
				// for each loaded row; the button drawable, not the checked state, shows whether
				// the person is selected.
				if (mSelected.get(mPersonIds.get(position)).equals(true))
					holder.checkbox
							.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);
				else
					holder.checkbox
							.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);

				// The click arrives on the checkbox itself, and findViewById on a view whose id
				// matches returns that view, so checkbox1 is v.
				holder.checkbox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						CheckBox checkbox1 = (CheckBox) v
								.findViewById(R.id.checkBox1);
						if (checkbox1 != null) {
							if (mSelected.get(mPersonIds.get(position))
									.equals(false)) {

								// The limit counts every true entry in mSelected, including people
								// selected before this screen opened. With 8 selected, a new pick
								// is accepted and the count becomes 9; with 9 selected, the pick
								// is refused with a toast.
								int selectcount = 0;
								Iterator itr = mSelected.keySet().iterator();
								while (itr.hasNext()) {
									if (mSelected.get(itr.next()).equals(true))
										selectcount++;
								}
								if (selectcount < 9) {
									mSelected.put(mPersonIds.get(position),
											true);
									checkbox1
											.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);
								} else {
									Toast toast = Toast
											.makeText(
													AddMorePeople.this,
													getResources()
															.getString(
																	R.string.meetingmorethan10),
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER_VERTICAL,
											0, 0);
									toast.show();
								}
							} else {
								mSelected.put(mPersonIds.get(position), false);
								checkbox1
										.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);
							}
						}
					}
				});

				// Tapping the row toggles selection the same way as the checkbox, but only when
				// the row's checkbox is visible, so the user, the invitee and unavailable people
				// are not toggled by a row tap.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						CheckBox checkbox1 = (CheckBox) v
								.findViewById(R.id.checkBox1);
						if (checkbox1 != null
								&& (checkbox1.getVisibility() == View.VISIBLE || checkbox1
										.getVisibility() == 1)) {
							if (mSelected.get(mPersonIds.get(position))
									.equals(false)) {

								int selectcount = 0;
								Iterator itr = mSelected.keySet().iterator();
								while (itr.hasNext()) {
									if (mSelected.get(itr.next()).equals(true))
										selectcount++;
								}
								if (selectcount < 9) {
									mSelected.put(mPersonIds.get(position),
											true);
									checkbox1
											.setButtonDrawable(R.drawable.checkbox_on_background_focus_yellow);
								} else {
									Toast toast = Toast
											.makeText(
													AddMorePeople.this,
													getResources()
															.getString(
																	R.string.meetingmorethan10),
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER_VERTICAL,
											0, 0);
									toast.show();
								}
							} else {
								mSelected.put(mPersonIds.get(position), false);
								checkbox1
										.setButtonDrawable(R.drawable.checkbox_off_background_focus_yellow);
							}
						}
					}
				});

			} catch (Exception e) {

			}

			return convertView;

		}

		class ViewHolder {
			TextView text, number;
			TextView next;
			ImageView icon;
			CheckBox checkbox;
			ImageView statusicon;
		}

	}

	/**
	 * Clears the loaded rows when the activity is destroyed; the static mSelected keeps its
	 * entries.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearAll();
	}

	/**
	 * Clears the seven parallel row lists together so their indexes stay aligned; mSelected and
	 * the participation-type lists are left as they are.
	 */
	void clearAll() {

		mNames.clear();
		mPersonIds.clear();
		mParticipationid.clear();
		mCompanyNames.clear();
		mImages.clear();
		mCanReceiveMeetingRequest.clear();
		mAvailability.clear();
	}

	/**
	 * Loads the next page when the last row is visible, the list holds exactly lastindex people,
	 * the server total exceeds lastindex, and no request is running. For example, 15 people give
	 * totalItemCount 17 with the header and footer, and 17 - 2 == 15; with a totalCount of 40, the
	 * window moves to 16..30 and listPosition becomes 14. A page that returns fewer rows than its
	 * window breaks the equality, and no further page is requested.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (view.getAdapter() != null
				&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)
				&& (lastindex == totalItemCount - 2)) {
			if (Integer.valueOf(check_propertyCount) > lastindex
					&& scrollList) {
				firstindex = lastindex + 1;
				lastindex = lastindex + 15;
				listPosition = firstindex - 2;
				new PeopleTask(getApplicationContext()).execute();
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	/**
	 * Runs one person search for the current filters and paging window. doInBackground fills
	 * task-local lists, and onPostExecute merges them into the activity's row lists on the UI
	 * thread, which is where those lists change.
	 */
	public class PeopleTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;
		private int startIdx, endIdx;
		private boolean failed = false;
		private int totalCount;
		private final ArrayList<String> rNames = new ArrayList<String>();
		private final ArrayList<String> rImages = new ArrayList<String>();
		private final ArrayList<String> rPersonIds = new ArrayList<String>();
		private final ArrayList<String> rParticipationid = new ArrayList<String>();
		private final ArrayList<String> rCompanyNames = new ArrayList<String>();
		private final ArrayList<String> rCanReceiveMeetingRequest = new ArrayList<String>();
		private final ArrayList<String> rAvailability = new ArrayList<String>();

		public PeopleTask(Context context) {
			ctx = context;
		}

		/**
		 * Snapshots the requested window so that onPostExecute can tell a first-page load (0..15)
		 * from a later page, and disables paging until the task ends. The dialog cannot be
		 * cancelled, so the user waits for the result.
		 */
		@Override
		protected void onPreExecute() {
			scrollList = false;
			startIdx = firstindex;
			endIdx = lastindex;
			dlg = new ProgressDialog(AddMorePeople.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		/**
		 * Sends the user, conference and participation ids, the text filters, the participation
		 * filter, the meeting date and slot time, and the paging window. It then reads the total
		 * count and one row per person. A failure outside the per-row parsing marks the task as
		 * failed for onPostExecute.
		 */
		@SuppressWarnings("unchecked")
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			Object result = null;
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// userValues entries 0, 4 and 16 are sent as the person, conference and
				// participation ids. Integer.valueOf throws if any of them is not numeric, and the
				// outer catch then marks the task failed.
				request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("currentUserParticipationId",
						Integer.valueOf(AlriraMain.userValues.get(16)));
				request.addProperty("personName", advSearchPersonName);
				request.addProperty("companyName", advSearchCmpnyName);
				request.addProperty("keyword", advSearchKeyword);

				request.addProperty("participationType", partici);

				request.addProperty("meetingDate", meetingDate);
				request.addProperty("slotTime", slotTime);

				request.addProperty("startIndex", firstindex);
				request.addProperty("endIndex", lastindex);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 format the request in the way .NET web services
				// expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				result = envelope.getResponse();

				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

				// Only the first-page range clears the lists, which happens in onPostExecute. The
				// rows parsed below then either replace the old results or are appended to them.

				totalCount = Integer
						.valueOf(((SoapPrimitive) response
								.getProperty("totalCount")).toString());

				// Row data sits under the Result element: its property at index 1 holds
				// NewDataSet, whose children are one element per person. totalCount is read
				// separately from the response body.
				SoapObject returnObj = (SoapObject) response
						.getProperty(METHOD_NAME + "Result");

				SoapObject object11 = (SoapObject) returnObj.getProperty(1);

				SoapObject returnObj2 = (SoapObject) object11
						.getProperty("NewDataSet");

				propertycount = returnObj.getPropertyCount();

				if (propertycount != 0) {
					for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
						try {

							// Each field is read with an empty-string default, so a missing
							// element gives "" rather than an exception; a row that still throws
							// is logged, and the loop continues with the next row.
							SoapObject persondetails = (SoapObject) returnObj2
									.getProperty(i);
							String username = persondetails
									.getPropertySafelyAsString("PersonName", "");

							String companyname = persondetails
									.getPropertySafelyAsString("CompanyName",
											"");

							String personIds = persondetails
									.getPropertySafelyAsString("PKPersonId", "");

							// ksoap2 renders an empty element as text containing anyType, so such
							// a company name is stored as an empty string.
							if (!companyname.contains("anyType"))
								rCompanyNames.add(companyname);
							else
								rCompanyNames.add("");

							String participationId = persondetails
									.getPropertySafelyAsString(
											"PKParticipationid", "");
							rParticipationid.add(participationId.toString());

							String ImageUrl = persondetails
									.getPropertySafelyAsString("PhotoGuid", "");
							// Spaces in the photo path are encoded for use in a URL, so "a b.jpg"
							// becomes "a%20b.jpg".
							ImageUrl = ImageUrl.replaceAll(" ", "%20");
							rImages.add(ImageUrl.trim());

							rNames.add(username.toString());
							rPersonIds.add(personIds.toString());

							persondetails.getPropertySafelyAsString(
									"MeetingRequestAllowed", "");

							String receiverequest = persondetails
									.getPropertySafelyAsString(
											"CanReceiveMeetingRequest", "");
							// The adapter checks these values: CanReceiveMeetingRequest against
							// "false" and STATUS against "NotAvailable".
							rCanReceiveMeetingRequest.add(receiverequest);

							String availability = persondetails
									.getPropertySafelyAsString("STATUS", "");
							rAvailability.add(availability);
							

							

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return b;
		}

		/**
		 * Runs on the UI thread after the request. It applies the outcome to the row lists,
		 * rebuilds the adapter and re-enables paging.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			if (failed) {
				// A failed first page empties the list; a failed later page moves the paging
				// range back so that scrolling can request it again.
				if (startIdx == 0 && endIdx == 15) {
					clearAll();
					if (viewadapter != null)
						viewadapter.notifyDataSetChanged();
				} else {
					// For example, a failed request for 16..30 sets lastindex back to 15, so with
					// 15 people still listed, the onScroll test 17 - 2 == 15 holds again.
					lastindex = startIdx - 1;
				}
				scrollList = true;
				Toast.makeText(AddMorePeople.this,
						"Error in retrieving.", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// A first-page result replaces the earlier rows; any other page is appended after
			// them.
			if (startIdx == 0 && endIdx == 15)
				clearAll();
			check_propertyCount = totalCount;
			mCompanyNames.addAll(rCompanyNames);
			mParticipationid.addAll(rParticipationid);
			mImages.addAll(rImages);
			mNames.addAll(rNames);
			mPersonIds.addAll(rPersonIds);
			mCanReceiveMeetingRequest.addAll(rCanReceiveMeetingRequest);
			mAvailability.addAll(rAvailability);
			// New ids start unselected, while ids already in the map keep their value, so
			// selections survive a new search or page.
			for (String id : rPersonIds) {
				if (!mSelected.containsKey(id))
					mSelected.put(id, false);
			}
			try {
				// A new adapter is attached for every result, and the list moves to listPosition
				// when that row exists, such as row 14 after the second page loads.
				viewadapter = new Viewadapter(AddMorePeople.this);
				lv.setAdapter(viewadapter);
				if (lv.getAdapter().getCount() > listPosition)
					lv.setSelection(listPosition);
				// An empty list after the merge means the search matched nobody, which is reported
				// in a dialog.
				if (mNames.size() == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(
							AddMorePeople.this);
					error.setMessage("No results found.");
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

				scrollList = true;
			} catch (Exception e) {

				Toast.makeText(AddMorePeople.this,
						"Error in retrieving.", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	Viewadapter viewadapter;

	int local_peoplecount = 0;

	/**
	 * Loads the participation types available for the conference into mPName and mPId and binds
	 * them to the advanced-search spinner passed in.
	 */
	class ParticipationTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		String summary;
		int propertycount = 0;
		private Context ctx;
		Spinner spinner;

		ParticipationTask(Context context, Spinner pType) {
			spinner = pType;
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AddMorePeople.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);

				request.addProperty("fkConferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));

				request.addProperty("currentUserParticipationId",
						Integer.valueOf(AlriraMain.userValues.get(16)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);

				SoapObject response = (SoapObject) envelope.bodyIn;

				SoapObject returnObj = (SoapObject) response
						.getProperty(METHOD_NAME2 + "Result");

				propertycount = returnObj.getPropertyCount();

				mPName.clear();
				mPId.clear();

				// The "All" choice is offered only when allowedparticipationids and
				// participationids have the same size; it is then entry 0 of both lists.
				if (AlriraMain.allowedparticipationids.size() == AlriraMain.participationids
						.size()) {
					mPName.add("All");
					mPId.add("All");
				}

				// Types are listed only when the result holds more than one entry; with a single
				// entry, the lists hold nothing beyond the possible "All" choice.
				if (returnObj.getPropertyCount() > 1) {
					for (int i = 0; i < returnObj.getPropertyCount(); i++) {

						SoapObject persondetails = (SoapObject) returnObj
								.getProperty(i);
						String name = persondetails
								.getPropertySafelyAsString("ParticipationName",
										"");
						String id = persondetails.getPropertySafelyAsString(
								"PKParticipationId", "");

						mPName.add(name);
						mPId.add(id);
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

				// The spinner shows the names, while each position maps to the id at the same
				// index in mPId.
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						AddMorePeople.this, R.layout.spinnerlayout, mPName);
				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(spinnerArrayAdapter);

				// Looks up the filter used by the current search; for example, partici "All" finds
				// index 0 when the "All" entry was added.
				int index = mPId.indexOf(partici.trim());
				if (spinner.getAdapter().getCount() > index)
					spinner.setSelection(index, true);

			} catch (Exception e) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Error in retrieving.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		}
	}

}
