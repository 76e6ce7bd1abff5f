/*
 * Runs a popup-sized screen that adds one person to the current user's prospects under a chosen
 * tag, or under a tag created on the spot. Three background SOAP tasks share the activity's
 * fields: GetTagsTask fills the parallel lists mTagsList and mTagsIds, CreateTagTask adds a tag,
 * and AddtoProspectsTask posts the person with the resolved tagId. In new-tag mode the calls chain
 * in order: create, reload tags, look up the new tag's id, then add the person. The static
 * addTagSelected flag chooses that path and is reset on back, on cancel and when the result dialog
 * is dismissed.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AddtoProspects extends Activity {

	Spinner tagList;
	Button add,cancel, cancel_newTag;
	ImageView userImageview,homeButton;
	/**
	 * Read in onCreate but never assigned in this class, so it must already hold the photo before
	 * the activity starts.
	 */
	static Bitmap imageUser;
	TextView name,company,jobTitle,location,meetingType,createNewTag;
 String strRes,tagId,newtagName;

	EditText tagName;
	String selected_tag;
	Button save;
	/**
	 * Static, so its value outlives this activity instance; that is why onBackPressed and the
	 * result dialog set it back to false.
	 */
	static boolean addTagSelected=false;
	private static final String SOAP_ACTION2 = "http://tempuri.org/AddTagDetails";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.services-host.example/Services/TagService.asmx?wsdl";
	private static final String METHOD_NAME2 = "AddTagDetails";
	private static final String METHOD_NAME3 = "AddtoFavoroite";

	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.services-host.example/Services/PeopleService.asmx?wsdl";
	private static final String SOAP_ACTION3 = "http://tempuri.org/AddtoFavoroite";
	/**
	 * Parsed with Integer.valueOf when the person is added, so it must hold a decimal integer
	 * string before that task runs.
	 */
	static String InviteId;
	/**
	 * Compared with equals in the result dialog, so a null value there throws instead of
	 * navigating.
	 */
	protected static String cmngFrom;

	/**
	 * Parallel to mTagsIds: the name at index i belongs to the id at index i. Index 0 is always
	 * the "Select Tag" placeholder with id "0".
	 */
	ArrayList<String> mTagsList = new ArrayList<String>();
	ArrayList<String> mTagsIds = new ArrayList<String>();

	private static final String SOAP_ACTION = "http://tempuri.org/GetAllPersonTagDetails";
	private static final String METHOD_NAME = "GetAllPersonTagDetails";
	private static final String URL = "https://www.services-host.example/Services/TagService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The feature request comes before setContentView, which Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.addtoprospects);

		// For example, a 1080x1920 screen gets a 1420 px window (1920-500), a 720x1280 screen 1000
		// px (1280-280), and a 480x800 screen falls to the last branch because its width is under
		// 600, giving 720 px.
		Display display = getWindowManager().getDefaultDisplay(); 
		int height = display.getHeight();
		
		// shrink the window height according to the screen size
		if(getWindowManager().getDefaultDisplay().getWidth()>=1000 && getWindowManager().getDefaultDisplay().getHeight()>=1800){
			getWindow().setLayout(LayoutParams.FILL_PARENT, height-500);
		}  
		else if(getWindowManager().getDefaultDisplay().getWidth()>=600 && getWindowManager().getDefaultDisplay().getHeight()>=800){
			getWindow().setLayout(LayoutParams.FILL_PARENT, height-280);
				
		}
		else{
			getWindow().setLayout(LayoutParams.FILL_PARENT,height-80);
		}

		// Any failure while wiring the views is only printed, so the screen can show partly set
		// up.
		try{
			tagList=(Spinner)findViewById(R.id.addlisttags);


			userImageview=(ImageView)findViewById(R.id.inviteimage);
	

			userImageview.setImageBitmap(imageUser);

			name=(TextView)findViewById(R.id.viewedname);
			company=(TextView)findViewById(R.id.viewednameandstate);
			jobTitle=(TextView)findViewById(R.id.viewednext);
			location=(TextView)findViewById(R.id.location);


			name.setText(PeopleDescription.userName);
			company.setText(PeopleDescription.companyName);
			jobTitle.setText(PeopleDescription.jobDesg);
			location.setText(PeopleDescription.city_country);

			company.setTextColor(getResources().getColor(R.color.blue));

			// Starts the first tag load. Its onPreExecute needs mTagsList and mTagsIds to be empty
			// so the placeholder lands at index 0.
			new GetTagsTask(getApplicationContext()).execute();
		
		meetingType=(TextView) findViewById(R.id.meetingtype);
		tagName=(EditText) findViewById(R.id.tagname);
		tagName.setImeOptions(EditorInfo.IME_ACTION_DONE);
		save=(Button) findViewById(R.id.save);
		cancel_newTag=(Button) findViewById(R.id.cancel_newTag);
		
		createNewTag=(TextView) findViewById(R.id.timeslot);
		// The link toggles new-tag mode. The first tap shows the name field; the second hides it,
		// along with the save and cancel buttons, and clears the flag.
		createNewTag.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(addTagSelected==false){
				meetingType.setVisibility(View.VISIBLE);
				tagName.setVisibility(View.VISIBLE);
				addTagSelected=true;
				}
				else{
					meetingType.setVisibility(View.GONE);
					tagName.setVisibility(View.GONE);
					save.setVisibility(View.GONE);
					cancel_newTag.setVisibility(View.GONE);
					addTagSelected =false;
				}
			}
		});
		add=(Button) findViewById(R.id.add);
		cancel=(Button) findViewById(R.id.cancel);
		homeButton=(ImageView)findViewById(R.id.homeButton);

		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		((View)homeButton.getParent()).post( new Runnable() {
			public void run() {
				// Runs as a posted task so that getHitRect reads the button's bounds after layout.
				// Each edge then grows by 10 px; for example, 0,0,48,48 becomes -10,-10,58,58.
				Rect delegatearea = new Rect();
				homeButton.getHitRect(delegatearea);

				delegatearea.left -= 10;
				delegatearea.top -= 10;
				delegatearea.right += 10;
				delegatearea.bottom += 10;

				// The parent forwards touches that fall in the enlarged rectangle to homeButton,
				// so the small icon is easier to hit.
				TouchDelegate expandarea = new TouchDelegate(delegatearea, homeButton );
				if (View.class.isInstance(homeButton.getParent())) {
					((View) homeButton.getParent()).setTouchDelegate(expandarea);
				}
			}
		});


		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});

		tagList.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
				// Keeps the display text, not the position. The add button later maps it back to
				// an id with indexOf.
				selected_tag = parent.getItemAtPosition(position).toString();
		    	
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tagName.getWindowToken(), 0);
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		        
		    }
		});
		
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// In new-tag mode the spinner is ignored. The typed name must be non-blank and
				// must not equal an existing tag name after trimming, or only a toast is shown.
				if(addTagSelected== true){
					if(tagName.getText().toString().trim().length()==0){
						Toast toast= Toast.makeText(getApplicationContext(),"Please enter Tag Name.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					else {

						if(mTagsList.contains(tagName.getText().toString().trim())){
							
							Toast toast= Toast.makeText(getApplicationContext(),"A Tag with this name already exists.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						else
						new CreateTagTask(getApplicationContext()).execute();
					}
				}
				else{
					// Selecting nothing leaves selected_tag null, so the index is -1 and get
					// throws. The empty catch then leaves tagId as it was. Picking the placeholder
					// gives tagId "0".
					int index = mTagsList.indexOf(selected_tag);
					try{
						tagId = mTagsIds.get(index);
					}catch(Exception ex){
						
					}
					new AddtoProspectsTask(getApplicationContext()).execute();
				}
			}


		});
		}catch(Exception ex){
			ex.printStackTrace();
		}}
	
	/**
	 * Sends the person, conference, current user and tag ids to the favourites service and shows
	 * the service's reply text in a dialog.
	 */
	public class AddtoProspectsTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		ProgressDialog dlg;
		public AddtoProspectsTask(Context context) {
			ctx = context;
		}
		Bitmap userImage;
		String userdates,persondetails;
		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(AddtoProspects.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				// Indexes 4 and 0 of AlriraMain.userValues are used as the conference id and the
				// current user id; the create and load tasks use the same indexes.
				request.addProperty("pkPersonId", Integer.valueOf(InviteId));
				request.addProperty("fkconferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("currentUserId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fktagid", Integer.valueOf(tagId));


				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 encode the request in the style an ASMX service
				// expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE transport = new HttpTransportSE(URL3);
				transport.call(SOAP_ACTION3, envelope);
				// get response data in Object format

				Object strDesg_des = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = strDesg_des.toString();

					// The reply text is stored in a field so that onPostExecute, on the UI thread,
					// can show it. If the call fails it stays null, and the dialog code below
					// throws and falls back to the "Please try again" toast.
					persondetails=response.getPropertySafelyAsString("AddtoFavoroiteResult", "");
			} catch (Exception e) {

				e.printStackTrace();
			}

			return b;
		}
			@Override
			protected void onPostExecute(Bundle b) {

				dlg.dismiss();

				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(AddtoProspects.this);
					builder.setMessage(persondetails.toString());
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface arg0, int arg1)
						{

							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(tagName.getWindowToken(), 0);
							arg0.dismiss();
							// Dismissing the dialog ends the flow: the flag is reset,
							// PeopleDescription is restarted only when cmngFrom is
							// "peopledescription", and this activity always finishes.
							addTagSelected = false;
							if (cmngFrom.equals("peopledescription")) {

								startActivity(new Intent(AddtoProspects.this, PeopleDescription.class));
							}
							finish();

						}
					});

					builder.show();
				} catch (Exception e) {
					Toast.makeText(AddtoProspects.this,"Please try again", Toast.LENGTH_SHORT).show();
				}
				// Runs whether or not the dialog was built, putting the spinner back on the
				// placeholder.
				tagList.setSelection(0);
			}

	}

	
	/**
	 * Creates a tag for the current user and conference with the typed name. It succeeds only when
	 * the reply text equals "Tag Added Successfully", ignoring case.
	 */
	public class CreateTagTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		ProgressDialog dlg;
		public CreateTagTask(Context context) {
			ctx = context;
		}


		Bitmap userImage;
		SoapPrimitive userdates;
		HttpURLConnection connection;



		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(AddtoProspects.this);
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
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				// Sends the name untrimmed, while the duplicate check on the add button compared
				// the trimmed text.
				request.addProperty("tagName", tagName.getText().toString());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE transport = new HttpTransportSE(URL2);
				transport.call(SOAP_ACTION2, envelope);
				// get response data in object format

				Object strDesg_des = envelope.getResponse();
				SoapObject bodyIn = (SoapObject) envelope.bodyIn;

				// strRes is shared with the other tasks. If this call throws, it keeps whatever an
				// earlier task stored there.
				strRes = strDesg_des.toString();



			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();

			try {
				if(strRes.equalsIgnoreCase("Tag Added Successfully"))
				{
					// Saved so that the reload can find the new tag's index by exact name and read
					// its id.
					newtagName=tagName.getText().toString();
					// reload the tags; with addTagSelected set, the new tag is then applied
					new Handler().postDelayed(new Runnable() {
						public void run() {
							// Both lists are emptied together so they stay aligned when
							// GetTagsTask adds the placeholder and the reloaded entries.
							mTagsList.clear();
							mTagsIds.clear();
							new GetTagsTask(getApplicationContext()).execute();
						}
					}, 500);

				}
				else{

					// Any other reply, such as a server error message, is shown as it is and the
					// screen stays open.
					AlertDialog.Builder builder = new AlertDialog.Builder(AddtoProspects.this);
					builder.setMessage(strRes);

					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

							arg0.dismiss();

						}
					});
					builder.show();
				}

			} catch (Exception e) {
				Toast.makeText(AddtoProspects.this,"Please try again ", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Loads the user's tags for the conference into the activity's parallel lists. In new-tag mode
	 * it then goes on to add the person with the new tag.
	 */
	public class GetTagsTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		ProgressDialog dlg;
		Bitmap userImage;
		String userdates;
		/**
		 * The background thread fills these task-local lists; they are merged into the shared
		 * lists only on the UI thread, in onPostExecute.
		 */
		ArrayList<String> loadedNames = new ArrayList<String>();
		ArrayList<String> loadedIds = new ArrayList<String>();
		public GetTagsTask(Context context) {
			ctx = context;
		}


		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(AddtoProspects.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

			// The placeholder is added before the fetch, so a failed fetch still leaves a
			// one-entry list.
			mTagsList.add("Select Tag");
			mTagsIds.add("0");
			refreshTagAdapter();

		}


		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("personid", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceid", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE transport = new HttpTransportSE(URL);
				transport.call(SOAP_ACTION, envelope);
				// get response data in object format

				Object strDesg_des = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes=strDesg_des.toString();

				// Each child of the result is one tag record with TagName and PKTagID properties.
				SoapObject returnObj = (SoapObject) response.getProperty("GetAllPersonTagDetailsResult");

				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj.getProperty(i);

					userdates = persondetails.getPropertySafelyAsString("TagName", "");
					String tagId=persondetails.getPropertySafelyAsString("PKTagID", "");

					// Records whose name text contains "anyType" are skipped, with their ids, so
					// the two lists keep the same length.
					if(!userdates.contains("anyType")){
						loadedIds.add(tagId.toString());

						if(userdates!=null)
						{ loadedNames.add(userdates.toString());}
						else{loadedNames.add("");}}



				}


			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;

		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();
			// Appends after the placeholder. The existing adapter wraps mTagsList itself, so
			// notifying it is enough to update the spinner.
			mTagsList.addAll(loadedNames);
			mTagsIds.addAll(loadedIds);
			refreshTagAdapter();

			try {
				// A new adapter is built only outside new-tag mode. In new-tag mode the freshly
				// loaded list is searched for newtagName, and the add task starts with its id.
				if(addTagSelected==false){
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(AddtoProspects.this,
				            R.layout.spinnerlayout,mTagsList);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				tagList.setAdapter(spinnerArrayAdapter);
				}
				else{
					// If the name is not found, the index is -1, get throws, and the catch shows
					// the error toast instead of adding the person.
					int index = mTagsList.indexOf(newtagName);
					tagId =	mTagsIds.get(index);
					new AddtoProspectsTask(getApplicationContext()).execute();
				}
			}catch (Exception e) {
				Toast.makeText(AddtoProspects.this,"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Does nothing until the first adapter is set, which covers the first placeholder insert in
	 * GetTagsTask.
	 */
	private void refreshTagAdapter() {
		if (tagList != null && tagList.getAdapter() instanceof ArrayAdapter) {
			((ArrayAdapter<?>) tagList.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// Ends the screen and clears the static new-tag flag, so the next instance starts in
		// spinner mode.
		finish();
		addTagSelected= false;
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tagName.getWindowToken(), 0);
	}




}
