/*
 * Lets the user search a conference's people list through a SOAP web service, pick up to ten
 * recipients, and return the picks to the message-sending or forwarding screen. PeopleTask fetches
 * a page of people on a background thread into static parallel lists (names, companies, ids,
 * images, messaging flag). Its onPostExecute then rebuilds the ListView with a fresh
 * ProfileViewadapter over those lists. onScroll requests the next 15-row page when the bottom is
 * reached, and scrollList stops it from starting a fetch while one is running. Checking a row
 * appends the person to the mSelected lists and the target screen's mBulkIds at the same step, and
 * done, cancel, clear-all and back each finish this activity and start MessageSend or
 * ForwardMessage depending on whether cmgfrom contains "message".
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PeopleAdapter2 extends Activity implements AbsListView.OnScrollListener {
	ProfileViewadapter profile;

	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.conference-host.example/Services/PeopleService.asmx?wsdl";

	private static final String METHOD_NAME3 = "GetAllPeople_V2";
	/**
	 * SOAP_ACTION3 is the namespace followed by the method name, the action the .NET-style
	 * envelope built in doInBackground is sent with.
	 */
	private static final String SOAP_ACTION3 = NAMESPACE3 + METHOD_NAME3;

	static String[] alphabets = { "A", "B", "C", "D", "E", "F", "G", "H", "I","J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V","W", "X", "Y", "Z" };
	/**
	 * Sent as the alphabet filter on every request; each new search resets it to empty.
	 */
	String selected_alphabet = "";

	Spinner alphabetspinner;

	/**
	 * Index i in each of these five lists describes the same person from the server response;
	 * being static, their contents outlive finish() and are shared with any later instance of this
	 * screen.
	 */
	static ArrayList<String> mNames 					= new ArrayList<String>();				//list of names
	static ArrayList<String> mCompanyNames 				= new ArrayList<String>();				//list of companynames 
	static ArrayList<String> mPersonIds 				= new ArrayList<String>();				//list of personid's
	static ArrayList<String> mImages 					= new ArrayList<String>();				//list of images 	
	static ArrayList<String> mMessageAllowed			= new ArrayList<String>();				//list of message allowed 
	/**
	 * Current picks, kept index-aligned: the checkbox listener in getView adds to or removes from
	 * all four at the same index.
	 */
	static ArrayList<String> mSelectedNames 			= new ArrayList<String>();
	static ArrayList<String> mSelectedImages 			= new ArrayList<String>();
	static ArrayList<String> mSelectedCompanyNames 		= new ArrayList<String>();
	static ArrayList<String> mSelectedIds 				= new ArrayList<String>();

	/**
	 * Filled only for people whose participation type is allowed; a repeated name overwrites the
	 * earlier id, and the table's size decides whether "No results found" is shown.
	 */
	static Hashtable<String, String> mFullNames			= new Hashtable<String, String>();		//names with corresponding personid's

	/**
	 * Index-aligned snapshot arrays that cancel and back copy from to restore a selection; null
	 * name slots are skipped, and mSelectednames2 must be non-null when those run.
	 */
	static String[] mSelectednames2 					= null;
	static String[] mSelectedImages2 					= null;
	static String[] mSelectedCompanyNames2 				= null;
	static String[] mSelectedIds2 						= null;
	static Integer[] mbulkids2 							= null;

	static String selected_id 							= "";
	/**
	 * Checked with contains("message") to decide both which screen to return to and whose mBulkIds
	 * to update.
	 */
	static String cmgfrom 								= "";
	
	static ArrayList<Integer> mColors 					= new ArrayList<Integer>();
	static ArrayList<Integer> mAColors 					= new ArrayList<Integer>();
	static ArrayList<Integer> mPositions 				= new ArrayList<Integer>();
	static ArrayList<Integer> mParticipationids  		= new ArrayList<Integer>();
	static ArrayList<String> mAlphabets  				= new ArrayList<String>();
	
	EditText adv;
	Button done,search_close,search; 
	TextView title;

	/**
	 * Row to jump to after the next adapter rebuild; onScroll sets it to the first index of the
	 * page being loaded.
	 */
	int list1Position 				= 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.spinnerlistview2);

		adv = (EditText)findViewById(R.id.searchkey);
		adv.setHint("Enter Person Name");
		adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		adv.setTextColor(getResources().getColor(R.color.fullwhite));
		adv.setSingleLine(true);
		// The keyboard is hidden on every editor action, but only search, IME_NULL or the
		// 0x40000000 code start a search; those reset paging to the 0–15 window and drop old
		// results before fetching.
		adv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
				boolean handled = false;
				
				if ( (actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL) || (actionId == 0x40000000)) {
			        selected_alphabet = "";
					mNames.clear();
					mCompanyNames.clear();
					mPersonIds.clear();
					mFullNames.clear();
					mImages.clear();
					mMessageAllowed.clear();
					
					firstindex = 0;
					lastindex = 15;
					
				    new PeopleTask(getApplicationContext()).execute();
					
					handled = true;
			    }
				
				return handled;
			}
		});

		// Initial load runs with an empty search text and alphabet.
		new PeopleTask(getApplicationContext()).execute();

		title = (TextView)findViewById(R.id.jujamaimage);
		
		search_close = (Button)findViewById(R.id.searchclose);
		search_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
				
				// Slides the field out over 500 ms; the title is re-shown by a post delayed by the
				// same 500 ms so it appears only after the slide ends.
				TranslateAnimation animation = new TranslateAnimation(0.0f, adv.getWidth(),  0.0f, 0.0f);
				animation.setDuration(500);
				adv.setAnimation(animation);
				adv.setVisibility(TextView.GONE);
				search_close.setVisibility(TextView.GONE);
				search_close.setAnimation(animation);
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						title.setVisibility(TextView.VISIBLE);
					}
				}, 500);
			}
		});

		search = (Button)findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A first tap reveals the search field; a tap while it is visible runs the search
				// with its current text, restarting at the first page.
				if (adv.getVisibility() != TextView.VISIBLE) {
					adv.setText("");
					
					TranslateAnimation animation = new TranslateAnimation(adv.getWidth(),  0.0f, 0.0f, 0.0f);
					animation.setDuration(500);
					adv.setAnimation(animation);
					adv.setVisibility(TextView.VISIBLE);
					title.setVisibility(TextView.INVISIBLE);
					search_close.setVisibility(TextView.VISIBLE);
					search_close.setAnimation(animation);
				}
				else {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);

					selected_alphabet = "";
					
					mNames.clear();
					mPersonIds.clear();
					mFullNames.clear();
					mImages.clear();
					mMessageAllowed.clear();
					firstindex = 0;
					lastindex = 15;
					
				    new PeopleTask(getApplicationContext()).execute();
				}

			}
		});

		list1 = (ListView) findViewById(R.id.list1);
		// A 1-pixel transparent view serves as both header and footer to space the list ends;
		// those two rows also count in totalItemCount, which onScroll relies on.
		View v = new View(this);
		// setBackground exists only from Jelly Bean on; older versions take setBackgroundColor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
		else
			v.setBackgroundColor(getResources().getColor(R.color.transp));
		v.setMinimumHeight(1);
		list1.addHeaderView(v);
		list1.addFooterView(v);
		list1.setOnScrollListener(this);
		list1.setCacheColorHint(0);
		list1.setTextFilterEnabled(true);
		list1.setDrawSelectorOnTop(true);
		list1.setPadding(10, 0, 10, 0);
		list1.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));  
		list1.setDividerHeight(5);
		list1.setBackgroundColor(getResources().getColor(R.color.gray));

		//done completes with the list and send the selected values to the respected activities . 
		done = (Button) findViewById(R.id.doneButton);
		done.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// At least one pick is required; finish() closes this screen before the chosen one
				// is started.
				if(mSelectedNames.size() != 0) {
					finish();

					if (cmgfrom.contains("message"))
						startActivity(new Intent(getApplicationContext(), MessageSend.class));
					else
						startActivity(new Intent(getApplicationContext(), ForwardMessage.class));
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(), "Please select at least one person .", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			}});

		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel discards picks made here and rebuilds the selection and the target's
				// mBulkIds from the snapshot arrays, so the caller gets the snapshot selection
				// back.
				mSelectedNames.clear();
				mSelectedImages.clear();
				mSelectedCompanyNames.clear();
				mSelectedIds.clear();

				finish();

				if (cmgfrom.contains("message")) {
					MessageSend.mBulkIds.clear();
					
					for (int i = 0; i < mSelectednames2.length; i++)
						if (mSelectednames2[i] != null) {
							mSelectedNames.add(mSelectednames2[i]);
							mSelectedIds.add(mSelectedIds2[i]);
							MessageSend.mBulkIds.add(mbulkids2[i]);
							mSelectedImages.add(mSelectedImages2[i]);
							mSelectedCompanyNames.add(mSelectedCompanyNames2[i]);
						}

					startActivity(new Intent(getApplicationContext(), MessageSend.class));
				}
				else {
					ForwardMessage.mBulkIds.clear();
					
					for (int i = 0; i < mSelectednames2.length; i++)
						if (mSelectednames2[i] != null) {
							mSelectedNames.add(mSelectednames2[i]);
							mSelectedIds.add(mSelectedIds2[i]);
							ForwardMessage.mBulkIds.add(mbulkids2[i]);
							mSelectedImages.add(mSelectedImages2[i]);
							mSelectedCompanyNames.add(mSelectedCompanyNames2[i]);
						}
					
					startActivity(new Intent(getApplicationContext(), ForwardMessage.class));
				}
			}
		});

		Button clearallButton = (Button) findViewById(R.id.clearallButton);
		clearallButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Clear-all wipes picks, loaded results and bulk ids, then returns with nothing
				// selected; if ForwardMessage.mBulkIds is null, MessageSend's list is cleared
				// instead.
				personIds = "";
				mSelectedIds.clear();
				mSelectedNames.clear();
				mSelectedIds.clear();
				mSelectedImages.clear();
				mSelectedCompanyNames.clear();
				mParticipationids.clear();
				mMessageAllowed.clear();
				selected_id = "";

				if (ForwardMessage.mBulkIds != null)
					ForwardMessage.mBulkIds.clear();
				else
					MessageSend.mBulkIds.clear();

				selected_id = "";
				mAColors.clear();
				mColors.clear();
				mAlphabets.clear();
				mFullNames.clear();
				mNames.clear();
				mCompanyNames.clear();
				mPersonIds.clear();
				mPositions.clear();
				mImages.clear();

				finish();
				
				if (cmgfrom.contains("message")) {
					MessageSend.mBulkIds.clear();
					startActivity(new Intent(getApplicationContext(), MessageSend.class));
				}
				else
					startActivity(new Intent(getApplicationContext(), ForwardMessage.class));
			}
		});
	}
	
	/**
	 * Back works like cancel: picks are replaced by the snapshot and the matching screen is
	 * started, and messaging flags are cleared as well.
	 */
	public void onBackPressed() {
		mSelectedIds.clear();
		mSelectedNames.clear();
		mSelectedImages.clear();
		mSelectedCompanyNames.clear();
		mMessageAllowed.clear();
		
		finish();
		
		if (cmgfrom.contains("message")) {
			MessageSend.mBulkIds.clear();
			
			for (int i = 0; i < mSelectednames2.length; i++)
				if (mSelectednames2[i] != null) {
					mSelectedNames.add(mSelectednames2[i]);
					mSelectedIds.add(mSelectedIds2[i]);
					MessageSend.mBulkIds.add(mbulkids2[i]);
					mSelectedImages.add(mSelectedImages2[i]);
					mSelectedCompanyNames.add(mSelectedCompanyNames2[i]);
				}

			startActivity(new Intent(getApplicationContext(), MessageSend.class));
		}
		else {
			ForwardMessage.mBulkIds.clear();
			
			for (int i = 0; i < mSelectednames2.length; i++)
				if (mSelectednames2[i] != null) {
					mSelectedNames.add(mSelectednames2[i]);
					mSelectedIds.add(mSelectedIds2[i]);
					ForwardMessage.mBulkIds.add(mbulkids2[i]);
					mSelectedImages.add(mSelectedImages2[i]);
					mSelectedCompanyNames.add(mSelectedCompanyNames2[i]);
				}
			
			startActivity(new Intent(getApplicationContext(), ForwardMessage.class));
		}
	};

	/**
	 * Fetches one page of people; the returned Bundle is always empty because results travel
	 * through the static lists, and the dialog and adapter use the activity rather than the stored
	 * context.
	 */
	public class PeopleTask extends AsyncTask<Void, Void, Bundle> { 
		ProgressDialog dlg;
		int propertycount = 0;
		String strRes;
		private Context ctx;

		public PeopleTask(Context context) { 
			ctx = context;
		} 

		@Override 
		protected void onPreExecute() { 
			// Blocks onScroll from starting another page until onPostExecute succeeds; the modal,
			// non-cancelable dialog keeps the user waiting meanwhile.
			scrollList = false;
			
			dlg= new ProgressDialog(PeopleAdapter2.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		} 

		@Override 
		protected Bundle doInBackground(Void... arg) { 
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				// userValues index 0 is also compared with each row's id in getView to mark the
				// user's own row; indexes 4 and 16 fill the conference and participation
				// parameters, and search text and alphabet are read at send time.
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("personName", adv.getText().toString().trim()); 
				request.addProperty("companyName", "");
				request.addProperty("participationType", "All");
				request.addProperty("alphabet", selected_alphabet);
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				// Requested window, e.g. 0–15 for the first page and 16–30 for the next.
				request.addProperty("startIndex", Integer.valueOf(firstindex));
				request.addProperty("endIndex", Integer.valueOf(lastindex));
				request.addProperty("keyword", "");
				request.addProperty("currentUserParticipationId", Integer.valueOf(AlriraMain.userValues.get(16)));
				request.addProperty("updatesFrom", "");
				request.addProperty("orderby", "LastName,FirstName");
				request.addProperty("tagId", "-1");
				request.addProperty("contextParam", "");
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet mode matches the .NET-style service; the call blocks this background
				// thread until the response or an exception.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				Object result = envelope.getResponse();
				
				// Only a first-page response replaces earlier rows; later pages append, so the
				// lists grow as the user scrolls, while mFullNames is not cleared here.
				if (firstindex == 0 && lastindex == 15) {
					mNames.clear();
					mCompanyNames.clear();
					mPersonIds.clear();
					mImages.clear();
					mMessageAllowed.clear();
				}
				
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				
				// Each child of the result element is one person; a missing field reads as an
				// empty string.
				SoapObject returnObj = (SoapObject) response.getProperty("GetAllPeople_V2Result");
				
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					SoapObject persondetails 		= (SoapObject) returnObj.getProperty(i);
					String username 				= persondetails.getPropertySafelyAsString("PersonName","");
					String CompanyName 				= persondetails.getPropertySafelyAsString("CompanyName","");
					String personIds 				= persondetails.getPropertySafelyAsString("PKPersonId","");
					String particiIds 				= persondetails.getPropertySafelyAsString("ParticipationTypeId","");
					String ImageUrl 				= persondetails.getPropertySafelyAsString("PhotoGuid","");
					String messageAllowed 			= persondetails.getPropertySafelyAsString("MessagingAllowed","");
					
					// Only allowed participation types go into mFullNames, yet every person is
					// added to the display lists.
					if (AlriraMain.allowedparticipationids.contains(particiIds))
						mFullNames.put(username.toString(), personIds.toString());
					
					mNames.add(username.toString());
					// An empty company element comes back as the text anyType{} and is shown as
					// blank.
					mCompanyNames.add(CompanyName.equalsIgnoreCase("anyType{}") ? "" : CompanyName);
					
					mPersonIds.add(personIds.toString().trim());
					// Spaces in the photo reference are percent-encoded before it is used as an
					// image URL.
					ImageUrl = ImageUrl.replaceAll(" ", "%20");
					mImages.add(ImageUrl.toString());
					mMessageAllowed.add(messageAllowed.toString());
				}
				// Counts mFullNames rather than returned rows, so a page holding only disallowed
				// types still counts as zero.
				propertycount 		= mFullNames.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		} 

		@Override 
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();

			try {
				list1.setVisibility(View.GONE);
				// A new adapter is built each time over the full static lists; its constructor
				// also creates a new ImageLoader and clears its cache.
				list1.setAdapter(new ProfileViewadapter(PeopleAdapter2.this));
				list1.setVisibility(View.VISIBLE);
				
			    // Restores the position only when that many rows exist, e.g. list1Position 16
			    // needs a count above 16.
			    if (list1.getAdapter().getCount() > list1Position)
					list1.setSelection(list1Position);

				// Shown whenever mFullNames is empty, even if rows are listed; Ok also hides the
				// list.
				if (propertycount == 0) {
					AlertDialog.Builder error = new AlertDialog.Builder(PeopleAdapter2.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							list1.setVisibility(View.GONE);
						}
					});
					error.show();
				}
				
				// Reached only when the rebuild succeeds; after an exception scrollList stays
				// false, so scrolling loads no pages until a search fetch succeeds.
				scrollList = true;
			}
			catch (Exception e) {
				Toast.makeText(PeopleAdapter2.this, "Error in retrieving. ", Toast.LENGTH_SHORT).show();
			}
		} 
	}

	ListView list1;
	String selected_name 			= "";
	/**
	 * Page window sent as startIndex and endIndex; each new search resets it to 0 and 15.
	 */
	int firstindex 					= 0;
	int lastindex 					= 15;
	boolean scrollList 				= false;
	ImageLoader imageLoader;

	/**
	 * Loads the next page when the last row is visible, the data row count (totalItemCount minus
	 * header and footer) equals lastindex, HomeScreen.people is larger, and no fetch is running.
	 * Example: 15 rows plus two spacers give 17, and 17 - 2 = 15, so with 40 people the window
	 * moves to 16–30.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if (view.getAdapter() != null && ((firstVisibleItem + visibleItemCount) >= totalItemCount))
			if ((lastindex == totalItemCount - 2) && Integer.valueOf(HomeScreen.people) > lastindex && scrollList) {
				firstindex 		= lastindex + 1;
				lastindex 		= lastindex + 15;
				list1Position 	= firstindex;

				new PeopleTask(getApplicationContext()).execute();
			}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	String personIds 					= "";
	int thiscount 						= -1;

	/**
	 * Item and id are both the position, and getCount follows mNames, so the other display lists
	 * must be at least as long.
	 */
	public class ProfileViewadapter extends BaseAdapter {
		ViewHolder holder;
		private LayoutInflater mInflater;

		public ProfileViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);

			imageLoader = new ImageLoader(PeopleAdapter2.this);
			imageLoader.clearCache();
		}

		public int getCount() {
			return mNames.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each row gets
			// its own checkbox and listeners; holder refers only to the latest row built.
			convertView = mInflater.inflate(R.layout.listrowwithcheckbox, null);   
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.listname);
			holder.companyname = (TextView) convertView.findViewById(R.id.companyName);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.text.setTypeface(null, Typeface.BOLD);
			convertView.setTag(holder);

			imageLoader.DisplayImage(mImages.get(position), PeopleAdapter2.this, holder.icon);

			// The user's own row is marked (You), and people whose messaging flag is "false" get
			// no checkbox, so neither can be picked.
			if (mPersonIds.get(position).toString().trim().equals(AlriraMain.userValues.get(0).toString().trim())) {
				holder.text.setText(mNames.get(position) + " (You) ");
				
				holder.checkBox.setVisibility(View.GONE);
			}
			else if (mMessageAllowed.get(position).toString().trim().equals("false")) {
				holder.text.setText(mNames.get(position));

				holder.checkBox.setVisibility(View.GONE);
			}
			else {
				holder.text.setText(mNames.get(position));
				
				holder.checkBox.setVisibility(View.VISIBLE);
			}

			// Checked state is restored before the listener is attached, so this setChecked does
			// not add the person a second time.
			if (mSelectedIds.contains(mPersonIds.get(position))) {
				holder.checkBox.setChecked(true);
			}

			holder.companyname.setText(mCompanyNames.get(position));

			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A pick is accepted only while fewer than ten are selected; the four
					// selection lists and the target's mBulkIds all get the person at once,
					// keeping indices aligned.
					if (isChecked) {
						if (mSelectedIds.size() < 10) {
							mSelectedIds.add(mPersonIds.get(position));
							mSelectedNames.add(mNames.get(position));
							mSelectedImages.add(mImages.get(position));
							mSelectedCompanyNames.add(mCompanyNames.get(position));
							(cmgfrom.contains("message") ? MessageSend.mBulkIds : ForwardMessage.mBulkIds).add(Integer.parseInt(mPersonIds.get(position)));
						}
						else {
							Toast.makeText(PeopleAdapter2.this, getResources().getString(R.string.messagemorethan10), Toast.LENGTH_SHORT).show();
						
							// Unchecking here calls this listener again with isChecked false;
							// since the id was never added, the removal branch does nothing.
							CheckBox checkBox = (CheckBox) buttonView.findViewById(R.id.check);
							checkBox.setChecked(false);
						}
					}
					else if (mSelectedIds.contains(mPersonIds.get(position))) {
						// The index found in mSelectedIds is shared by the other three lists,
						// while mBulkIds is removed by value because Integer.valueOf passes a
						// boxed object, not an index.
						int pos = mSelectedIds.indexOf(mPersonIds.get(position));

						if (pos >= 0) {
							mSelectedIds.remove(pos);
							mSelectedNames.remove(pos);
							mSelectedImages.remove(pos);
							mSelectedCompanyNames.remove(pos);
							(cmgfrom.contains("message") ? MessageSend.mBulkIds : ForwardMessage.mBulkIds).remove(Integer.valueOf(mPersonIds.get(position)));

							holder.checkBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_background));
						}
					}
				}
			});

			// Tapping a selectable row toggles its checkbox, which drives the listener above; at
			// ten picks a tap on an unchecked row only shows the toast.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((mPersonIds.get(position).toString().trim().equals(AlriraMain.userValues.get(0).toString().trim()) == false) && 
							(mMessageAllowed.get(position).toString().trim().equals("false") == false)) {
						CheckBox checkBox = (CheckBox) v.findViewById(R.id.check);
						
						if (checkBox.isChecked())
							checkBox.setChecked(false);
						else {
							if (mSelectedIds.size() < 10)
								checkBox.setChecked(true);
							else
								Toast.makeText(PeopleAdapter2.this, getResources().getString(R.string.messagemorethan10), Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView text;
			TextView companyname;
			ImageView icon;
			CheckBox checkBox;
		}
	}

}
