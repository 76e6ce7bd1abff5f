/*
 * Runs a compose screen that sends one message to several people. Recipients come either from the
 * static selection lists of PeopleAdapter2 plus the static mBulkIds, or from a spinner filled one
 * page of fifty at a time from a people service called through ksoap2. They are joined into a
 * comma-separated name string for display and an id string for sending. The subject and body go
 * out in a hand-built SendBulkMessage SOAP envelope over HttpURLConnection. Draft text survives a
 * trip to the picker screen through static fields, and the navigation handlers, the back key and a
 * successful send clear the shared selection state so the next compose starts empty.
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
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.TreeMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageSend extends Activity {
	/**
	 * SendMessageTask posts its raw envelope to this address, query string included; SOAP_ACTION
	 * goes in the SOAPAction header.
	 */
	private static final String URL = "https://www.eventportal.example/Services/MessageService.asmx?wsdl";
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String SOAP_ACTION = NAMESPACE3 + "SendBulkMessage";
	
	
	
	/**
	 * PeopleTask calls this service through ksoap2; METHOD_NAME3 also forms the name of the
	 * response's result property.
	 */
	private static final String URL3 = "https://www.eventportal.example/Services/PeopleService.asmx?wsdl";
	private static final String METHOD_NAME3 = "GetAllPeople_V2";
	private static final String SOAP_ACTION3 = NAMESPACE3 + METHOD_NAME3;
	
	
	
	
	Spinner toname;
	EditText subjectedit,descriptionedit;
	Button send,peoplebutton,previous,next,peopledeletebutton;
	String strRes,selected_name="";
	/**
	 * firstindex and lastindex bound the requested page. next shifts both by 50 (0–50 becomes
	 * 51–100) and previous maps 51–100 back to 1–50. count stays 0 until the first spinner pick
	 * and then becomes 1, so later picks are appended after a comma.
	 */
	int firstindex=0,lastindex=50,count=0;
	ArrayList<String>mNames=new ArrayList<String>();
	/**
	 * Static, so it outlives this instance. peoplebutton reads it by the same index as
	 * PeopleAdapter2.mSelectedNames, so the two lists must stay aligned.
	 */
	static ArrayList<Integer>mBulkIds=new ArrayList<Integer>();
	ArrayList<String>mPersonIds=new ArrayList<String>();
	/**
	 * personIds collects spinner-picked ids as a comma-separated string; ids is copied from it
	 * after each pick.
	 */
	static String personIds="",mselectedNames;
	static EditText tonames;
	/**
	 * Hold the draft while the picker activity is open so onCreate can refill the fields; send,
	 * previous and every reset set them back to null.
	 */
	static String subject_text,body_text;

	
	/**
	 * Sorted by name, so the spinner lists come out alphabetical; a name read twice keeps only the
	 * last id put.
	 */
	TreeMap<String, String>mFullNames=new TreeMap<String, String>();

	/**
	 * Gates next and previous. send and every reset set it to 1; a failed page fetch near the
	 * start sets it to 0.
	 */
	int people_clicked=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.messagefrom);
		
		
		
		
		// Any exception here is only printed, and the remaining setup is skipped, so listeners
		// after the failing step are never attached.
		try{
			
		send=(Button)findViewById(R.id.send);
		peoplebutton=(Button)findViewById(R.id.peoplebutton);
		peoplebutton.setVisibility(View.VISIBLE);
		
		subjectedit=(EditText)findViewById(R.id.subjectedit);
		subjectedit.setImeOptions(EditorInfo.IME_ACTION_NEXT); 
		if(subject_text!=null){
			subjectedit.setText(subject_text);
		}
		descriptionedit=(EditText)findViewById(R.id.descriptionedit);
	
		if(body_text!=null){
			descriptionedit.setText(body_text);
		}
		toname=(Spinner)findViewById(R.id.people);
		// Hidden until PeopleTask loads a page; onPostExecute then shows it in place of
		// peoplebutton.
		toname.setVisibility(View.GONE);

		
		previous=(Button)findViewById(R.id.previous);
		TextView title=(TextView)findViewById(R.id.jujamatitle);
		title.setText("Compose");
		previous.setTextColor(Color.WHITE);
		previous.setText("<<Previous");
		next=(Button)findViewById(R.id.next);
		next.setText("Next>>");
		next.setVisibility(View.INVISIBLE);
		previous.setVisibility(View.INVISIBLE);
		next.setTextColor(Color.WHITE);
		
	next.setOnClickListener(new OnClickListener() {
			
			

			public void onClick(View v) {
				
				
				if(people_clicked==1){
					
					// HomeScreen.people must parse as an integer or valueOf throws. Paging forward
					// continues while lastindex differs from that value.
					if(lastindex!=Integer.valueOf(HomeScreen.people)){
					
				// Cleared first because PeopleTask appends the placeholder and then the new page
				// to these lists.
				mNames.clear();
				mPersonIds.clear();
				mFullNames.clear();
				firstindex=lastindex+1;
				lastindex=lastindex+50;
				
				
				
				new PeopleTask(getApplicationContext()).execute();
				
					}
			}
			}
			});	
		
		
		
		
		previous.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				
				body_text=null;
				subject_text=null;
				if(people_clicked==1){
					
					// Stepping back from 51–100 yields 1–50, and the check stops further steps
					// from firstindex 1.
					if(firstindex>1){
					
				mNames.clear();
				mPersonIds.clear();
				mFullNames.clear();
				lastindex=firstindex-1;
				
				firstindex=firstindex-50;
				
				
				
				new PeopleTask(getApplicationContext()).execute();
				
					}
			}
			}
			});		
		
		

		
		peoplebutton.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				
				// toString never returns null, so these always save the current text for onCreate
				// to restore when the picker returns.
				if(subjectedit.getText().toString()!=null){
					subject_text=subjectedit.getText().toString();
				}
				
				if(descriptionedit.getText().toString()!=null){
					body_text=descriptionedit.getText().toString();
					
				}

		       // Snapshots the picker's selection into five arrays sized by mSelectedNames. Slots
		       // whose name is null stay null. mBulkIds and the other selected lists are read at
		       // the same index, so each must be at least that long or get throws.
		       String []selectednames=new String[PeopleAdapter2.mSelectedNames.size()];
		       Integer []selectedbulkids=new Integer[PeopleAdapter2.mSelectedNames.size()];
		       String []selectedimges=new String[PeopleAdapter2.mSelectedNames.size()];
		       String []selectedcompanies=new String[PeopleAdapter2.mSelectedNames.size()];
		       String []selectedids=new String[PeopleAdapter2.mSelectedNames.size()];
				
		       for(int i=0;i<PeopleAdapter2.mSelectedNames.size();i++){
					
					if(PeopleAdapter2.mSelectedNames.get(i)!=null){
						selectednames[i]=PeopleAdapter2.mSelectedNames.get(i);
						selectedbulkids[i]=mBulkIds.get(i);
						selectedimges[i]=PeopleAdapter2.mSelectedImages.get(i);
						selectedcompanies[i]=PeopleAdapter2.mSelectedCompanyNames.get(i);
						selectedids[i]=PeopleAdapter2.mSelectedIds.get(i);
						
					}
					
				}	
		       PeopleAdapter2.mSelectednames2=selectednames;
		       PeopleAdapter2.mbulkids2=selectedbulkids;
		       PeopleAdapter2.mSelectedImages2=selectedimges;
		       PeopleAdapter2.mSelectedCompanyNames2=selectedcompanies;
		       PeopleAdapter2.mSelectedIds2=selectedids;
		       PeopleAdapter2.cmgfrom="message";
				Intent intent=new Intent(getApplicationContext(),PeopleAdapter2.class);
				 startActivity(intent);
			
		
			}
			});	
		
		
		peopledeletebutton=(Button)findViewById(R.id.peopledeletebutton);
		peopledeletebutton.setVisibility(View.VISIBLE);
		peopledeletebutton.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				
			
				// The delete screen opens only when the recipient field shows some text.
				if(tonames.getText().toString().equals("")){
				
					 Toast t = Toast.makeText(getApplicationContext(), "No persons selected to delete", Toast.LENGTH_SHORT);
	                 t.setGravity(Gravity.CENTER, 0, 0);
	                 t.show();
					
					
				}
				else{
					
					PeopleDeleteAdapter.cmgfrom="compose";
					Intent intent =new Intent(getApplicationContext(),PeopleDeleteAdapter.class);
					startActivity(intent);	
	
				}		
					}
				});		
	
		
		
		
		tonames=(EditText)findViewById(R.id.peopleedit);
		// Recipients can't be typed; the field is filled only from the picker selection or spinner
		// picks.
		tonames.setFocusableInTouchMode(false);
		tonames.setClickable(false);
		
		send.setOnClickListener(new OnClickListener() {

			

			public void onClick(View arg0) {
				// The draft statics are cleared before validation, so a later onCreate will not
				// refill the fields with this text.
				people_clicked=1;
				body_text=null;
				subject_text=null;
				// Checks run in order: recipients, then subject, then message; trim makes
				// whitespace-only text count as empty, and only the first failing check is
				// reported.
				if(tonames.getText().toString().equals("")){
					
					 Toast.makeText(getApplicationContext(), "Please select at least one person", Toast.LENGTH_SHORT).show();
					
				}
				else if(subjectedit.getText().toString().trim().length()==0){
					 Toast.makeText(getApplicationContext(), "Please enter subject", Toast.LENGTH_SHORT).show();
					
				}
				else if(descriptionedit.getText().toString().trim().length()==0){
					 Toast.makeText(getApplicationContext(), "Please enter message", Toast.LENGTH_SHORT).show();
					
					
				}
				
				
				else{
					
					
					new SendMessageTask(getApplicationContext()).execute();
					
				}
				
			}
		});
		
		
		// Joins the picked names for display, e.g. ["Ann","Bo"] becomes "Ann,Bo"; with no
		// selection names stays "" and the field is cleared.
		if(PeopleAdapter2.mSelectedNames!=null&&PeopleAdapter2.mSelectedNames.size()>0){
		names=PeopleAdapter2.mSelectedNames.get(0);
		
		for(int k=1;k<PeopleAdapter2.mSelectedNames.size();k++){
			
			names=names.concat(","+PeopleAdapter2.mSelectedNames.get(k));
			
		}
		
		
		
		}
		
		
		
		
		// Builds the send id string only when the picker has a selected_id, e.g. mBulkIds [12,7]
		// gives "12,7"; otherwise ids keeps its initial "".
		if(PeopleAdapter2.selected_id!=null&&mBulkIds.size()>0){
			
			ids=String.valueOf(mBulkIds.get(0));
			
			
			
			for(int k=1;k<mBulkIds.size();k++){
				
				ids=ids.concat(","+String.valueOf(mBulkIds.get(k)));
				
			}		
			
		}
		
		
		tonames.setText(names);
		tonames.setImeOptions(EditorInfo.IME_ACTION_NEXT); 
		
		Button cancel=(Button)findViewById(R.id.cancel);
		// Hidden, though its handler below still resets the shared selection and closes the screen
		// if it is clicked.
		cancel.setVisibility(View.GONE);
		
		
 
		cancel.setOnClickListener(new OnClickListener() {

			

			public void onClick(View arg0) {
				people_clicked=1;
				tonames.setText("");
				personIds="";
				mselectedNames="";
				mBulkIds.clear();
				

				// Picker lists are cleared only when mAColors is non-null; when it is null none of
				// them are touched.
				if(PeopleAdapter2.mAColors!=null){
					
					PeopleAdapter2.selected_id="";
					
					PeopleAdapter2.mSelectedIds.clear();
					PeopleAdapter2.mSelectedNames.clear();
					PeopleAdapter2.mSelectedImages.clear();
					PeopleAdapter2.mSelectedCompanyNames.clear();
					PeopleAdapter2.mAColors.clear();
					PeopleAdapter2.mColors.clear();	
					PeopleAdapter2.mAlphabets.clear();	
					PeopleAdapter2.mFullNames.clear();
					PeopleAdapter2.mNames.clear();
					PeopleAdapter2.mPersonIds.clear();
					PeopleAdapter2.mPositions.clear();
					PeopleAdapter2.mImages.clear();
					
					
				}		
				

				
				
				
								
				// finish only schedules the end of the activity, so the views still have window
				// tokens for the keyboard calls below.
				finish();
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				
				imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(toname.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
			}	
				
				
			
		});
		
		
toname.setOnItemSelectedListener(new OnItemSelectedListener() {

			
		@Override
		public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,long id) {
			
			
			
			// The initial adapter binding and each setSelection(0) below also fire this callback
			// with position 0, which the placeholder check skips.
			selected_name=parent.getItemAtPosition(position).toString();
			// The first entry is the "Select People" placeholder
			if(!selected_name.equals("Select People")){	
			int index=mNames.indexOf(selected_name);
			
			if(count==0){
		
				
		
				
				// position indexes mPersonIds directly, which works because both lists start with
				// the placeholder and are then filled from the same TreeMap. With mNames ["Select
				// People","Ann","Bo"] and mPersonIds ["0","41","17"], picking Bo at position 2
				// gives id 17.
				personIds=personIds.concat(mPersonIds.get(position));
				
				tonames.setText(selected_name);
				mBulkIds.add(Integer.valueOf(mPersonIds.get(position)));
			// Returning to the placeholder lets the next pick, even of the same name, fire a fresh
			// selection.
			toname.setSelection(0);
				count=1;
				
			}
			else{
				
				
			 // A later pick extends the lists, e.g. personIds "41" becomes "41,17" and the field
			 // shows "Ann,Bo".
			 personIds=personIds.concat(","+(String)mPersonIds.get(position));
			mBulkIds.add(Integer.valueOf(mPersonIds.get(position)));
				tonames.append(","+selected_name);
				toname.setSelection(0);
			
		}
			// ids is what SendMessageTask puts in toPersonIds, so it mirrors the spinner picks.
			ids=personIds;
		}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parentView) {

		}

});

		

		
		ImageView backButton = (ImageView)findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {

		        // Same reset as the other navigation handlers: drop the draft and selection, clear
		        // picker lists, then open the Messages screen.
		        body_text=null;
				subject_text=null;
				
				people_clicked=1;
				tonames.setText("");
				personIds="";
				mselectedNames="";
				mBulkIds.clear();
				
				if(PeopleAdapter2.mAColors!=null){
					
					PeopleAdapter2.selected_id="";
					PeopleAdapter2.mSelectedIds.clear();
					PeopleAdapter2.mSelectedNames.clear();
					PeopleAdapter2.mSelectedImages.clear();
					PeopleAdapter2.mSelectedCompanyNames.clear();
					PeopleAdapter2.mAColors.clear();
					PeopleAdapter2.mColors.clear();	
					PeopleAdapter2.mAlphabets.clear();	
					PeopleAdapter2.mFullNames.clear();
					PeopleAdapter2.mNames.clear();
					PeopleAdapter2.mPersonIds.clear();
					PeopleAdapter2.mPositions.clear();
					PeopleAdapter2.mImages.clear();
					
					
				}
				Intent intent=new Intent(getApplicationContext(),Messages.class);	
				startActivity(intent );
				
			}
		});


		
		
		ImageView homeButton = (ImageView)findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				body_text=null;
				subject_text=null;
				
				people_clicked=1;
				tonames.setText("");
				personIds="";
				mselectedNames="";
				mBulkIds.clear();
				
				if(PeopleAdapter2.mAColors!=null){
					
					PeopleAdapter2.selected_id="";
					PeopleAdapter2.mSelectedIds.clear();
					PeopleAdapter2.mSelectedNames.clear();
					PeopleAdapter2.mSelectedImages.clear();
					PeopleAdapter2.mSelectedCompanyNames.clear();
					PeopleAdapter2.mAColors.clear();
					PeopleAdapter2.mColors.clear();	
					PeopleAdapter2.mAlphabets.clear();	
					PeopleAdapter2.mFullNames.clear();
					PeopleAdapter2.mNames.clear();
					PeopleAdapter2.mPersonIds.clear();
					PeopleAdapter2.mPositions.clear();
					PeopleAdapter2.mImages.clear();
					
					
				}
				startActivity (new Intent(getApplicationContext(),HomeScreen.class));
				
		
				
				
			}
		});

		
		
		
		// compose gets no click handler here; it is only highlighted further down as the current
		// footer tab.
		final Button compose=(Button)findViewById(R.id.allmeetings);
		final Button sentitems=(Button)findViewById(R.id.confirmmeeting);
		sentitems.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {

				body_text=null;
				subject_text=null;
				people_clicked=1;
				tonames.setText("");
				personIds="";
				mselectedNames="";
				mBulkIds.clear();
				if(PeopleAdapter2.mAColors!=null){
					
					PeopleAdapter2.selected_id="";
					PeopleAdapter2.mSelectedIds.clear();
					PeopleAdapter2.mSelectedNames.clear();
					PeopleAdapter2.mSelectedImages.clear();
					PeopleAdapter2.mSelectedCompanyNames.clear();
					PeopleAdapter2.mAColors.clear();
					PeopleAdapter2.mColors.clear();	
					PeopleAdapter2.mAlphabets.clear();	
					PeopleAdapter2.mFullNames.clear();
					PeopleAdapter2.mNames.clear();
					PeopleAdapter2.mPersonIds.clear();
					PeopleAdapter2.mPositions.clear();
					PeopleAdapter2.mImages.clear();
					
					
				}
		
				Intent intent=new Intent(getApplicationContext(),SentItems.class);
				startActivity(intent);
				
				
			}
		});
		
		
		
		
		
		Button trash=(Button)findViewById(R.id.requestedmeeting);
		trash.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {	body_text=null;
			subject_text=null;
		
			people_clicked=1;
			tonames.setText("");
			personIds="";
			mselectedNames="";
			mBulkIds.clear();
			if(PeopleAdapter2.mAColors!=null){
				
				PeopleAdapter2.selected_id="";
				PeopleAdapter2.mSelectedIds.clear();
				PeopleAdapter2.mSelectedNames.clear();
				PeopleAdapter2.mSelectedImages.clear();
				PeopleAdapter2.mSelectedCompanyNames.clear();
				PeopleAdapter2.mAColors.clear();
				PeopleAdapter2.mColors.clear();	
				PeopleAdapter2.mAlphabets.clear();	
				PeopleAdapter2.mFullNames.clear();
				PeopleAdapter2.mNames.clear();
				PeopleAdapter2.mPersonIds.clear();
				PeopleAdapter2.mPositions.clear();
				PeopleAdapter2.mImages.clear();
				
				
			}
		
			
				
				Intent intent=new Intent(getApplicationContext(),Trash.class);
				startActivity(intent);
				
				
			}
		});
		
		
		Button inbox=(Button)findViewById(R.id.awaitmeetings);
		inbox.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {	body_text=null;
			subject_text=null;
		
			people_clicked=1;
			tonames.setText("");
			personIds="";
			mselectedNames="";
			mBulkIds.clear();
			if(PeopleAdapter2.mAColors!=null){
				
				PeopleAdapter2.selected_id="";
				PeopleAdapter2.mSelectedIds.clear();
				PeopleAdapter2.mSelectedNames.clear();
				PeopleAdapter2.mSelectedImages.clear();
				PeopleAdapter2.mSelectedCompanyNames.clear();
				PeopleAdapter2.mAColors.clear();
				PeopleAdapter2.mColors.clear();	
				PeopleAdapter2.mAlphabets.clear();	
				PeopleAdapter2.mFullNames.clear();
				PeopleAdapter2.mNames.clear();
				PeopleAdapter2.mPersonIds.clear();
				PeopleAdapter2.mPositions.clear();
				PeopleAdapter2.mImages.clear();
				
				
			}
		
				Intent intent=new Intent(getApplicationContext(),Inbox.class);
				startActivity(intent);
				
				
			}
		});
		
		
		final Button settings=(Button)findViewById(R.id.declinedmeeting);
		settings.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				body_text=null;
				subject_text=null;
			
			people_clicked=1;
			tonames.setText("");
			personIds="";
			mselectedNames="";
			mBulkIds.clear();
			if(PeopleAdapter2.mAColors!=null){
				
				PeopleAdapter2.selected_id="";
				PeopleAdapter2.mSelectedIds.clear();
				PeopleAdapter2.mSelectedNames.clear();
				PeopleAdapter2.mSelectedImages.clear();
				PeopleAdapter2.mSelectedCompanyNames.clear();
				PeopleAdapter2.mAColors.clear();
				PeopleAdapter2.mColors.clear();	
				PeopleAdapter2.mAlphabets.clear();	
				PeopleAdapter2.mFullNames.clear();
				PeopleAdapter2.mNames.clear();
				PeopleAdapter2.mPersonIds.clear();
				PeopleAdapter2.mPositions.clear();
				PeopleAdapter2.mImages.clear();
				
				
			}
		
				Intent intent=new Intent(getApplicationContext(),MessageSettings.class);
				startActivity(intent);
				
			}
		});
		 
	
		// Each footer button gets its icon as the top compound drawable, above its label.
		Button Drawablecompose=(Button)findViewById(R.id.allmeetings);
		Drawable composeimg = getResources().getDrawable(R.drawable.compose);
		Drawablecompose.setCompoundDrawablesWithIntrinsicBounds(null, composeimg, null, null);
		 
		Button DrawableInbox=(Button)findViewById(R.id.awaitmeetings);
		Drawable inboximg = getResources().getDrawable(R.drawable.inbox);
		DrawableInbox.setCompoundDrawablesWithIntrinsicBounds(null, inboximg, null, null);
		 

		Button Drawablesentitems=(Button)findViewById(R.id.confirmmeeting);
		Drawable sentitem = getResources().getDrawable(R.drawable.sentitems);
		Drawablesentitems.setCompoundDrawablesWithIntrinsicBounds(null, sentitem, null, null);
	
		Button DrawableTrash=(Button)findViewById(R.id.requestedmeeting);
		Drawable trashimg = getResources().getDrawable(R.drawable.trash);
		DrawableTrash.setCompoundDrawablesWithIntrinsicBounds(null, trashimg, null, null);
		 
		
		Button DrawableSettings=(Button)findViewById(R.id.declinedmeeting);
		Drawable settingsimg = getResources().getDrawable(R.drawable.settings);
		DrawableSettings.setCompoundDrawablesWithIntrinsicBounds(null, settingsimg, null, null);
		 
		
		
		// Marks compose as the selected footer option.
		compose.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
		}
		catch(Exception e){
			
			e.printStackTrace();
			
            
			
		}	
		
		
		
	
	}
	
	
	/**
	 * Fetches one page of people (firstindex to lastindex) from the people service and shows it in
	 * the recipient spinner. onPreExecute puts a placeholder at index 0 of both lists.
	 * doInBackground fills mFullNames off the UI thread and steps the page window back on failure.
	 * onPostExecute appends the sorted names and ids, opens the spinner and sets the paging
	 * buttons.
	 */
	public class PeopleTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;

		HttpURLConnection connection;
		private Context ctx;

		public PeopleTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(MessageSend.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			// The placeholder in both lists keeps spinner positions aligned with mPersonIds; its
			// id "0" is never sent because the selection handler skips it.
			mNames.add("Select People");
			mPersonIds.add("0");
		
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();

		
			try {
				
				
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
			    
	         
	        // userValues entries 0, 4 and 16 must be numeric strings; otherwise valueOf throws and
	        // the catch below handles it as a failed fetch.
	        request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
	        request.addProperty("personName", "");
	        request.addProperty("companyName", "");
	        request.addProperty("participationType", "All");
	        request.addProperty("alphabet", "");
	        request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
	        request.addProperty("startIndex", firstindex);
	        request.addProperty("endIndex",  lastindex);
	        request.addProperty("keyword", "");
	        request.addProperty("currentUserParticipationId",  Integer.valueOf(AlriraMain.userValues.get(16)));
	        request.addProperty("updatesFrom", "");
	        request.addProperty("orderby", "LastName,FirstName");
	        request.addProperty("tagId", "-1");
	        request.addProperty("contextParam", "");
		
		
			
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode parameters the way an ASMX service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport3 = new HttpTransportSE(URL3);
				httpTransport3.call(SOAP_ACTION3, envelope);

				Object result = envelope.getResponse();
				final SoapObject response = (SoapObject) envelope.bodyIn;
				
			
				strRes=result.toString();
			
				
				

				// The result property is named "GetAllPeople_V2Result"; each child is one person
				// record.
				SoapObject returnObj = (SoapObject) response.getProperty(METHOD_NAME3+"Result");


				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					
					SoapObject persondetails = (SoapObject) returnObj.getProperty(i);
					
					// Missing fields come back as "", so a record with no name is stored under the
					// empty key.
					String username = persondetails.getPropertySafelyAsString("PersonName", "");
					String personIds = persondetails.getPropertySafelyAsString("PKPersonId", "");
					mFullNames.put(username.toString(), personIds.toString());
					
				}
				
				
				
				
			}
		
			
			
			
			 catch (Exception e) {
				e.printStackTrace();
				// Step back to the previous page
				lastindex=firstindex-1;
				firstindex=firstindex-50;
				if(firstindex<=50){
					
					runOnUiThread(new Runnable() {
						public void run() {
							peoplebutton.setVisibility(View.VISIBLE);
							toname.setVisibility(View.GONE);
						}
					});
					people_clicked=0;
					
				}
			
			}

			// The bundle is always empty, so onPostExecute runs the same way after a failure and
			// shows whatever mFullNames holds.
			return b;

		}

		@Override
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			
			try{
			
				// keySet and values iterate in the same key order, so each id lands at the same
				// index as its name.
				mNames.addAll(mFullNames.keySet());
				mPersonIds.addAll(mFullNames.values());
					
	             int red = getResources().getColor(R.color.orangescreen);
			 

				
			
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						MessageSend.this, R.layout.spinnerlayout, mNames);
				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				toname.setAdapter(spinnerArrayAdapter);		
				toname.setVisibility(View.VISIBLE);
				peoplebutton.setVisibility(View.GONE);
				
				
				
				
				
				// Opens the dropdown at once so the user can pick from the new page.
				toname.performClick();
				
				
				
				// From firstindex 51 both buttons are enabled and orange; from firstindex 0
				// previous is disabled and white while next stays enabled.
				if (firstindex >= 50) {

					previous.setEnabled(true);
					next.setEnabled(true);

					previous.setTextColor(red);
					next.setTextColor(red);
				}

				else if (firstindex < 50) {
					previous.setTextColor(Color.WHITE);
					next.setTextColor(red);
					previous.setEnabled(false);
					next.setEnabled(true);

				}

				else if (firstindex + 50 > Integer.valueOf(HomeScreen.people)) {
					previous.setEnabled(true);
					next.setEnabled(false);
					previous.setTextColor(red);
					next.setTextColor(Color.WHITE);
				}		
				
				
			}
			catch (Exception e) {
				Toast.makeText(MessageSend.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				
			}

           
		}	
		}
	
	
	/**
	 * Sends the subject and body to every id in ids through one hand-built SendBulkMessage
	 * envelope posted over HttpURLConnection. A failure at any step sets "sendFailed" in the
	 * returned bundle. onPostExecute shows a toast for a failure, or a confirmation dialog whose
	 * Ok button clears the form and the shared selection.
	 */
	public class SendMessageTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		String xmldata,userdates,persondetails;
		HttpURLConnection connection;
		private Context ctx;

		public SendMessageTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(MessageSend.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();

		try {	
				// Inside the constructor call, URL resolves to the static constant, not the class.
				URL u = new URL( URL);
			URLConnection uc = u.openConnection();
				connection = (HttpURLConnection) uc;
			connection.setDoOutput(true);
				connection.setDoInput(true);
				
				connection.setRequestProperty("SOAPAction", SOAP_ACTION);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
				
				

		
	// The body doesn't use i, so each pass builds the same envelope around the full ids string;
	// "12,7" runs three passes.
	for(int i=1;i<ids.length();i++){		
		

				// htmlEncode escapes the user's subject and message so their characters stay text
				// inside the XML; ids and the userValues numbers are inserted as they are.
				xmldata="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"  xmlns:tem=\"http://tempuri.org/\"> <soapenv:Header/><soapenv:Body><tem:SendBulkMessage><tem:toPersonIds>"+ids+"</tem:toPersonIds><tem:conferenceId>"+Integer.valueOf(AlriraMain.userValues.get(4))+"</tem:conferenceId><tem:FromPersonId>"+Integer.valueOf(AlriraMain.userValues.get(0))+"</tem:FromPersonId><tem:msg_subject>"+TextUtils.htmlEncode(subjectedit.getText().toString())+"</tem:msg_subject><tem:message>"+TextUtils.htmlEncode(descriptionedit.getText().toString())+"</tem:message></tem:SendBulkMessage></soapenv:Body></soapenv:Envelope>";

				
				
				}	

	         // A one-character ids string such as "5" skips the loop, and mBulkIds.get(0) supplies
	         // the recipient, so mBulkIds must be non-empty. If ids is empty, xmldata stays null
	         // and write throws, which is reported as a failed send.
	         if(ids.length()==1){
	        	 

				xmldata="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"  xmlns:tem=\"http://tempuri.org/\"> <soapenv:Header/><soapenv:Body><tem:SendBulkMessage><tem:toPersonIds>"+String.valueOf(mBulkIds.get(0))+"</tem:toPersonIds><tem:conferenceId>"+Integer.valueOf(AlriraMain.userValues.get(4))+"</tem:conferenceId><tem:FromPersonId>"+Integer.valueOf(AlriraMain.userValues.get(0))+"</tem:FromPersonId><tem:msg_subject>"+TextUtils.htmlEncode(subjectedit.getText().toString())+"</tem:msg_subject><tem:message>"+TextUtils.htmlEncode(descriptionedit.getText().toString())+"</tem:message></tem:SendBulkMessage></soapenv:Body></soapenv:Envelope>";

					
					
					
	         }

					OutputStream out = connection.getOutputStream();
                	// No charset is given, so the platform default applies; on Android that is
                	// UTF-8, matching the Content-type header.
                	OutputStreamWriter wout = new OutputStreamWriter(out);
                	
                	wout.write(xmldata);
					
                	wout.flush();
					wout.close();

					// getInputStream throws for an HTTP error status, sending those cases to the
					// catch; the response body is read to the end and discarded.
					BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));

					String result;
					do {
						result = rd.readLine();
					} while (result != null);

				


			} 
			 catch(Exception e) 
			 {
			     b.putBoolean("sendFailed", true);
			     try {
					// getResponseCode can itself throw if no response was received, hence the
					// nested catch.
					System.out.println("code..."+connection.getResponseCode());
				} catch (IOException e1) {
					e1.printStackTrace();
				}
					e.printStackTrace();
			 	}

			return b;

		}
		
	

		@Override
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			// After a failure nothing is reset, so the user can retry with the same text and
			// recipients.
			if (b.getBoolean("sendFailed", false)) {
				Toast.makeText(MessageSend.this,
						"Message could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
				return;
			}
			
			try{
				
				new TrackDetails(MessageSend.this,"SendingMessage");
				   AlertDialog.Builder builder=new AlertDialog.Builder(MessageSend. this);
			    	builder.setMessage("Message successfully sent");
			      builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			    	  public void onClick(DialogInterface dialog,int which){
			    		 dialog.dismiss();
			    
		// This reset runs only when Ok is pressed, not when the dialog appears. It clears the
		// fields, the spinner state, the id strings and every picker list.
		subjectedit.setText("");
		descriptionedit.setText("");	
		tonames.setText("");
		count=0;	
		personIds="";
		toname.setSelection(0);
		
		people_clicked=1;
		tonames.setText("");
		personIds="";
		mselectedNames="";
		PeopleAdapter2.selected_id="";
		PeopleAdapter2.mSelectedIds.clear();
		PeopleAdapter2.mSelectedNames.clear();
		PeopleAdapter2.mSelectedImages.clear();
		PeopleAdapter2.mSelectedCompanyNames.clear();
		mBulkIds.clear();
		
				
		PeopleAdapter2.mAColors.clear();
		PeopleAdapter2.mColors.clear();	
		PeopleAdapter2.mAlphabets.clear();	
		PeopleAdapter2.mFullNames.clear();
		PeopleAdapter2.mNames.clear();
		PeopleAdapter2.mPersonIds.clear();
		PeopleAdapter2.mPositions.clear();
		PeopleAdapter2.mImages.clear();
			
			    	  }
			    	  
			      });		
		   builder.show();
				

			}
			catch (Exception e) {
				Toast.makeText(MessageSend.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				
			}

          
		}	
		}
	
	/**
	 * Returns the value of the first child node of the first element named sTag. It throws a
	 * NullPointerException if no such element or no child exists.
	 */
	private static String getTagValue(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
 
	        Node nValue = (Node) nlList.item(0);
 
		return nValue.getNodeValue();
	  }
	

	/**
	 * super is not called, so the default back behaviour doesn't finish this activity. It resets
	 * the draft and selection and opens the Messages screen on top instead.
	 */
	@Override
	public void onBackPressed()
	{
		body_text=null;
subject_text=null;
		
		people_clicked=1;
		tonames.setText("");
		personIds="";
		mselectedNames="";
		mBulkIds.clear();
		
		
		if(PeopleAdapter2.mAColors!=null){
			
			PeopleAdapter2.selected_id="";
			PeopleAdapter2.mSelectedIds.clear();
			PeopleAdapter2.mSelectedNames.clear();
			PeopleAdapter2.mSelectedImages.clear();
			PeopleAdapter2.mSelectedCompanyNames.clear();
			PeopleAdapter2.mAColors.clear();
			PeopleAdapter2.mColors.clear();	
			PeopleAdapter2.mAlphabets.clear();	
			PeopleAdapter2.mFullNames.clear();
			PeopleAdapter2.mNames.clear();
			PeopleAdapter2.mPersonIds.clear();
			PeopleAdapter2.mPositions.clear();
			PeopleAdapter2.mImages.clear();
			
			
		}
		Intent intent=new Intent(getApplicationContext(),Messages.class);
		startActivity(intent);
		
	}
	
	
	String names = "",ids="";
	static int InviteId;
	static String Invitename;
	
	
	
}
