/*
 * Lets a user refine the conference agenda by title, location, speaker and keyword, then reloads
 * the agenda list held by the Agenda screen through one of two SOAP calls. Tapping search copies
 * the trimmed field text into static strings and starts AgendaTask when selectedOption is
 * "ByTime", otherwise AgendaTaskByTrack. Each task shows a blocking progress dialog, calls the web
 * service in the background, and clears and refills twelve parallel static lists on Agenda, one
 * entry per returned row. When the task is done it installs a fresh adapter on Agenda.lv and
 * either closes this screen or shows a no-results dialog first.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AgendaAdvanceSearch extends Activity {
	
	
	/**
	 * Endpoint settings for the by-date query; the task that uses them is chosen when
	 * selectedOption is "ByTime".
	 */
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.conference-service.example/Services/agendaservice.asmx?wsdl";
	private static final String METHOD_NAME2 = "GetAllAgendaByDate_V2";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetAllAgendaByDate_V2";
	
	
	/**
	 * Endpoint settings for the by-track query, used for any other selectedOption value, including
	 * the empty default.
	 */
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.conference-service.example/Services/agendaservice.asmx?wsdl";
	private static final String METHOD_NAME3 = "GetAllAgendaByTrack_V2";
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetAllAgendaByTrack_V2";
	EditText speaker,location,title,keyword;
	/**
	 * Sent as the "date" parameter by both tasks; nothing in this class assigns it beyond its
	 * empty initial value.
	 */
	static String date="";
	/**
	 * These strings are static, so they outlive this activity and refill the fields the next time
	 * the screen opens in the same process.
	 */
	static String titlestr="";
	static  String locationstr="";
	static  String speakerstr="";
	static String keywordstr="";
	ProgressDialog dlg;
	Button search,cancel;
	String strRes;
	int propertycount;
	/**
	 * Compared after trimming to "ByTime" only; every other value, including "", routes the search
	 * to the by-track task.
	 */
	static String selectedOption="";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the window feature and the fullscreen flag are applied before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.agendaadvancesearch);
		
		Display display = getWindowManager().getDefaultDisplay();
		  int height = display.getHeight(); 
		// Shrinks the window height by 50 pixels below the display height, e.g. an 800 pixel
		// display gives a 750 pixel window.
		this.getWindow().setLayout(LayoutParams.FILL_PARENT,height-50);
		    
		speaker = (EditText) findViewById(R.id.speaker);
	    location = (EditText) findViewById(R.id.company);
	   	title = (EditText)findViewById(R.id.name);
	   	keyword = (EditText)findViewById(R.id.keyword);
	   	
	   	// Restores the previous search terms from the static strings saved at the last search.
	   	speaker.setText(speakerstr);
	   	location.setText(locationstr);
	   	title.setText(titlestr);
	   	keyword.setText(keywordstr);
	   	
	   	// Sets the soft-keyboard action so Next moves through the fields and keyword, the last
	   	// one, shows Done.
	   	speaker.setImeOptions(EditorInfo.IME_ACTION_NEXT);
	   	location.setImeOptions(EditorInfo.IME_ACTION_NEXT);
	   	keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
	   	title.setImeOptions(EditorInfo.IME_ACTION_NEXT);
	   	
	   	search = (Button)findViewById(R.id.search);
	   	cancel = (Button)findViewById(R.id.cancel);
	   	cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Makes the agenda list on the Agenda screen visible again before this screen
				// closes.
				Agenda.lv.setVisibility(View.VISIBLE);
				AgendaAdvanceSearch.this.finish();
			}
		});
	   	
	   	homeButton = (ImageView)findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
            
			@Override
            public void onClick(View v) {
				 AgendaAdvanceSearch.this.finish();
				 // Hides the soft keyboard using the keyword field's window token after calling
				 // finish.
				 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
          }
        });
		
		  // Enlarge the home button's touch area by 10px on each side
		  final View parent = (View) homeButton.getParent();
		    // Posted so the hit rectangle is read only after layout has given the button its real
		    // bounds; a 40 by 40 pixel button gets a 60 by 60 pixel touch area.
		    parent.post( new Runnable() {
		        public void run() {
		            final Rect rect = new Rect();
		            homeButton.getHitRect(rect);
		            rect.left -= 10;
		            rect.top -= 10;
		            rect.right += 10;
		            rect.bottom += 10;
		            TouchDelegate expandarea = new TouchDelegate(rect, homeButton);
		             // The delegate is set only when the button's parent is a View.
		             if (View.class.isInstance(homeButton.getParent())) {
		            	 ((View) homeButton.getParent()).setTouchDelegate(expandarea);
		            }
		        }
		    });
		
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
		    	// Saves the trimmed text so it is restored when the screen opens again; the tasks
		    	// read the same fields directly from the views.
		    	titlestr = title.getText().toString().trim();
	   	        locationstr = location.getText().toString().trim();
	   	        speakerstr = speaker.getText().toString().trim();
	   	        keywordstr = keyword.getText().toString().trim();
				// Flags on the Agenda screen that a keyword search is active and shows its
				// clear-search control.
				Agenda.keywordsearch=1;
				Agenda.clrsearch.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				if(selectedOption.trim().equals("ByTime")){
					new AgendaTask(getApplicationContext()).execute();
				}
				else
				{
					new AgendaTaskByTrack(getApplicationContext()).execute();
				}
				
			}
		});	
	}
		
	
	/**
	 * Runs the by-date search: onPreExecute highlights the by-time footer option and shows a
	 * progress dialog, doInBackground calls GetAllAgendaByDate_V2 and refills Agenda's lists, and
	 * onPostExecute rebuilds the list adapter and closes or reports no results.
	 */
	public class AgendaTask extends AsyncTask< Void, Void, Bundle> {
		Bitmap userImage; 
		ProgressDialog dlg;
		private  Context ctx;
	    String summary;
		/**
		 * Row count of the last response; it stays 0 if the call or parsing fails before it is
		 * set, which leads onPostExecute to show the no-results dialog.
		 */
		int propertycount=0;
		
		public  AgendaTask (Context context){
			this.ctx= context;
		}
		
		@Override
		protected void onPreExecute(){
			Agenda.ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
	    	Agenda.ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
			dlg = new ProgressDialog(AgendaAdvanceSearch.this);
			dlg.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled by back or outside touches; onPostExecute is the only
			// place that dismisses it.
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
	}
		protected Bundle doInBackground(Void... params) {
		    Bundle b = new Bundle();
					try {
						SoapObject request = new SoapObject(NAMESPACE2,METHOD_NAME2);
						// Conference and person ids come from AlriraMain.userValues at indexes 4
						// and 0; a non-numeric value throws NumberFormatException, which the catch
						// below logs, leaving the lists as they were.
						request.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
						request.addProperty("personId",Integer.valueOf(AlriraMain.userValues.get(0)));
						request.addProperty("date",date);
						request.addProperty("title",title.getText().toString().trim());
						request.addProperty("location",location.getText().toString().trim());
						request.addProperty("speaker",speaker.getText().toString().trim());
						request.addProperty("keyword",keyword.getText().toString().trim());
						System.out.println("conferenceId :"+Integer.valueOf(AlriraMain.userValues.get(4)));
						System.out.println("personId :"+Integer.valueOf(AlriraMain.userValues.get(0)));
						System.out.println("date :"+date);
						System.out.println("title :"+title.getText().toString().trim());
						System.out.println("location :"+location.getText().toString().trim());
						System.out.println("speaker :"+speaker.getText().toString().trim());
						System.out.println("keyword :"+keyword.getText().toString().trim());
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						// Sets ksoap2's dotNet flag on the envelope.
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
						androidHttpTransport.call(SOAP_ACTION2, envelope);
						Object result = envelope.getResponse();
						SoapObject response = (SoapObject)envelope.bodyIn;
						// Stores the response text in the activity's strRes field.
						strRes = result.toString();
					
						// Lists are cleared only after a successful call, so a network failure
						// keeps the previous results, while a parse failure after this point
						// leaves them partly filled.
						Agenda.mnewsAndEventId.clear();
						Agenda.mtitle.clear();
						Agenda.msummary.clear();
						Agenda.mtime.clear();
						Agenda.mLocation.clear();
						Agenda.mActive.clear();
						Agenda.mWebsiteURL.clear();
						Agenda.mIsLink.clear();
						Agenda.mTrackId.clear();
						Agenda.mTrackName.clear();
						Agenda.mCheckSchedule.clear();
						Agenda.mCommentsCount.clear();
						// The row set is taken from the second child (index 1) of the result, then
						// its NewDataSet child; each child of that is one agenda row.
						SoapObject returnObj  = (SoapObject)response.getProperty("GetAllAgendaByDate_V2Result");	 
						SoapObject object7 = (SoapObject) returnObj.getProperty(1);     
							object7 = (SoapObject) object7.getProperty("NewDataSet");
							propertycount = object7.getPropertyCount();
							System.out.println("propertycount :"+propertycount);
							
							for (int i = 0; i < object7.getPropertyCount(); i++) {
								
								
								SoapObject persondetails = (SoapObject) object7.getProperty(i);
															
								// getPropertySafelyAsString returns the given default, "", when a
								// row lacks the property, so absent fields become empty strings
								// rather than exceptions.
								String NEid =persondetails.getPropertySafelyAsString("PKNewsAndEventsId", "");
								
								String ttl = persondetails.getPropertySafelyAsString("Title","");
								String summary = persondetails.getPropertySafelyAsString("Summary","");
								String startTime = persondetails.getPropertySafelyAsString("StartTime","");
								String endTime = persondetails.getPropertySafelyAsString("EndTime","");
								String location  = persondetails.getPropertySafelyAsString("Location","");
								String agendaId  = persondetails.getPropertySafelyAsString("IsActive","");
								String webURL = persondetails.getPropertySafelyAsString("WebsiteUrl","");
								String isLink  = persondetails.getPropertySafelyAsString("IsLink","");
								String TrackId  = persondetails.getPropertySafelyAsString("TrackId","");
								String TrackName  = persondetails.getPropertySafelyAsString("TrackName","");
								String CheckSchedule  = persondetails.getPropertySafelyAsString("CheckSchedule","");
								String CommentCount  = persondetails.getPropertySafelyAsString("CommentCount","");
															
								// Every row appends exactly one entry to each of the twelve lists,
								// keeping them index-aligned so position i in each list describes
								// the same agenda item.
								Agenda.mnewsAndEventId.add(NEid.toString());
								
								// Values containing "anyType" are treated as empty here for title,
								// summary, end time and location.
								if(!ttl.contains("anyType")){
								Agenda.mtitle.add(ttl.toString());
								}
								else{
									Agenda.mtitle.add("");
								}
								if(!summary.contains("anyType")){
								Agenda.msummary.add(summary.toString());
								}
								else{
									Agenda.msummary.add("");
								}
								if(endTime.contains("anyType")){
									endTime = "";
								}
								// Builds the display range, e.g. start "09:00" with end
								// "anyType{}" gives "09:00 - ".
								Agenda.mtime.add(startTime + " - " + endTime);
								if(!location.contains("anyType")){
								Agenda.mLocation.add(location);
								}
								else{
									Agenda.mLocation.add("");
								}
								// parseBoolean yields true only for "true" in any letter case; "",
								// "anyType{}" or any other text gives false.
								Agenda.mActive.add(Boolean.parseBoolean(agendaId.toString()));
								Agenda.mWebsiteURL.add(webURL);
								Agenda.mIsLink.add(Boolean.parseBoolean(isLink.toString()));
								Agenda.mTrackId.add(TrackId);
								
								// Rows with TrackId "-1", an anyType or blank id, or a blank track
								// name are grouped under "Others".
								if(TrackId.equals("-1") || TrackId.contains("anyType")|| TrackId.trim().equals("")|| TrackName.trim().equals("")){
									Agenda.mTrackName.add("Others");
									
								}else{
									
									Agenda.mTrackName.add(TrackName);
								}
								
								Agenda.mCheckSchedule.add(CheckSchedule);
								Agenda.mCommentsCount.add(CommentCount);
				
	                         }
							
							
					}catch(Exception e){
						e.printStackTrace();

					}	  
		// The returned Bundle is always empty; results travel through the static Agenda lists
		// instead.
		return b;
		
		}
		protected void onPostExecute(Bundle b) {
				// Dismissed before anything else so the dialog closes even if the code below
				// throws.
				dlg.dismiss();
				try{
						Agenda.lv.setVisibility(View.VISIBLE);
						Agenda ac = Agenda.current;
						// Creates Viewadapter as an inner instance of Agenda.current, stores it in
						// Agenda.viewadapter and sets it on the list so it reflects the refilled
						// lists.
						Agenda.lv.setAdapter(Agenda.viewadapter = ac.new Viewadapter(ac));
					// With rows this screen closes at once; with none the user sees a dialog whose
					// Ok button dismisses it and then closes the screen.
					if(propertycount!=0){
						AgendaAdvanceSearch.this.finish();
					}
					else{
					AlertDialog.Builder error = new AlertDialog.Builder(AgendaAdvanceSearch.this);
					error.setMessage("No results found");
					error.setNeutralButton("Ok", 
							  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AgendaAdvanceSearch.this.finish();
							
						}
					});
					error.show();
					}
						
				}catch(Exception e){
					// Any exception while updating the Agenda screen only shows a short toast; the
					// activity stays open.
					Toast.makeText(AgendaAdvanceSearch.this,"Error in retrieving ",Toast.LENGTH_SHORT).show();
				}
		}

	}
	@Override
	public void onBackPressed() {
		this.finish();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
	}
	/**
	 * Runs the by-track search with the same flow as AgendaTask, but calls GetAllAgendaByTrack_V2,
	 * highlights the by-track footer option, and installs View2adapter.
	 */
	public class AgendaTaskByTrack extends AsyncTask< Void, Void, Bundle> {
		Bitmap userImage; 
		ProgressDialog dlg;
		private  Context ctx;
	    String summary;
		/**
		 * Same role as AgendaTask's count: 0 on failure or an empty result, which triggers the "No
		 * tracks found." dialog.
		 */
		int propertycount=0;
		
		public AgendaTaskByTrack (Context context){
			this.ctx= context;
		}
		
		@Override
		protected void onPreExecute(){
			Agenda.ByTime.setBackgroundColor(getResources().getColor(R.color.footeroptionunselectedbackgroundcolor));
	    	Agenda.ByTrack.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			dlg = new ProgressDialog(AgendaAdvanceSearch.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
	}
		protected Bundle doInBackground(Void... params) {
		    Bundle b = new Bundle();
					try {
						SoapObject request = new SoapObject(NAMESPACE3,METHOD_NAME3);
						request.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
						request.addProperty("personId",Integer.valueOf(AlriraMain.userValues.get(0)));
						request.addProperty("date",date);
						request.addProperty("title",title.getText().toString().trim());
						request.addProperty("location",location.getText().toString().trim());
						request.addProperty("speaker",speaker.getText().toString().trim());
						request.addProperty("keyword",keyword.getText().toString().trim());
						System.out.println("conferenceId :"+Integer.valueOf(AlriraMain.userValues.get(4)));
						System.out.println("personId :"+Integer.valueOf(AlriraMain.userValues.get(0)));
						System.out.println("date :"+date);
						System.out.println("title :"+title.getText().toString().trim());
						System.out.println("location :"+location.getText().toString().trim());
						System.out.println("speaker :"+speaker.getText().toString().trim());
						System.out.println("keyword :"+keyword.getText().toString().trim());
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
						androidHttpTransport.call(SOAP_ACTION3, envelope);
						// Unlike AgendaTask, the response value is not kept; rows are read from
						// bodyIn.
						envelope.getResponse();
						SoapObject response1 = (SoapObject)envelope.bodyIn;
						
						// Cleared only after the call succeeds, so a network failure leaves the
						// previous lists in place.
						Agenda.mnewsAndEventId.clear();
						Agenda.mtitle.clear();
						Agenda.msummary.clear();
						Agenda.mtime.clear();
						Agenda.mLocation.clear();
						Agenda.mActive.clear();
						Agenda.mWebsiteURL.clear();
						Agenda.mIsLink.clear();
						Agenda.mTrackId.clear();
						Agenda.mTrackName.clear();
						Agenda.mCheckSchedule.clear();
						Agenda.mCommentsCount.clear();
						// Reads rows from the second child (index 1) of
						// GetAllAgendaByTrack_V2Result, then its NewDataSet, the same shape as the
						// by-date result.
						SoapObject returnObj  = (SoapObject)response1.getProperty("GetAllAgendaByTrack_V2Result");	 
						SoapObject object7 = (SoapObject) returnObj.getProperty(1);     
							object7 = (SoapObject) object7.getProperty("NewDataSet");
							propertycount = object7.getPropertyCount();
							System.out.println("propertycount :"+propertycount);
							
							for (int i = 0; i < object7.getPropertyCount(); i++) {
								
								
								SoapObject persondetails = (SoapObject) object7.getProperty(i);
															
								String NEid =persondetails.getPropertySafelyAsString("PKNewsAndEventsId", "");
								
								String ttl = persondetails.getPropertySafelyAsString("Title","");
								String summary = persondetails.getPropertySafelyAsString("Summary","");
								String startTime = persondetails.getPropertySafelyAsString("StartTime","");
								String endTime = persondetails.getPropertySafelyAsString("EndTime","");
								String location  = persondetails.getPropertySafelyAsString("Location","");
								String agendaId  = persondetails.getPropertySafelyAsString("IsActive","");
								String webURL = persondetails.getPropertySafelyAsString("WebsiteUrl","");
								String isLink  = persondetails.getPropertySafelyAsString("IsLink","");
								String TrackId  = persondetails.getPropertySafelyAsString("TrackId","");
								String TrackName  = persondetails.getPropertySafelyAsString("TrackName","");
								String CheckSchedule  = persondetails.getPropertySafelyAsString("CheckSchedule","");
								String CommentCount  = persondetails.getPropertySafelyAsString("CommentCount","");
															
								Agenda.mnewsAndEventId.add(NEid.toString());
								// Title is added as returned, so an "anyType" title is not blanked
								// in this task.
								Agenda.mtitle.add(ttl.toString());
								// Both branches add the summary unchanged, so summary text is
								// never blanked here.
								if(!summary.contains("anyType")){
								Agenda.msummary.add(summary.toString());
								}
								else{
									Agenda.msummary.add(summary.toString());
								}
								// End time and location are still blanked when they contain
								// "anyType", e.g. "10:00" to an anyType end gives "10:00 - ".
								if(endTime.contains("anyType")){
									endTime = "";
								}
								Agenda.mtime.add(startTime + " - " + endTime);
								if(!location.contains("anyType")){
								Agenda.mLocation.add(location);
								}
								else{
									Agenda.mLocation.add("");
								}
								Agenda.mActive.add(Boolean.parseBoolean(agendaId.toString()));
								Agenda.mWebsiteURL.add(webURL);
								Agenda.mIsLink.add(Boolean.parseBoolean(isLink.toString()));
								Agenda.mTrackId.add(TrackId);
								
								// Same "Others" grouping rule as the by-date task: id "-1",
								// anyType or blank id, or blank name.
								if(TrackId.equals("-1") || TrackId.contains("anyType")|| TrackId.trim().equals("")|| TrackName.trim().equals("")){
									Agenda.mTrackName.add("Others");
									
								}else{
									
									Agenda.mTrackName.add(TrackName);
								}
								
								Agenda.mCheckSchedule.add(CheckSchedule);
								Agenda.mCommentsCount.add(CommentCount);
				
	                         }
							
							
					}catch(Exception e){
						e.printStackTrace();

					}	  
		return b;
		
		}
		protected void onPostExecute(Bundle b) {
				dlg.dismiss();
				try{
						Agenda.lv.setVisibility(View.VISIBLE);
						Agenda ac = Agenda.current;
						// Installs the track-grouped View2adapter, kept in Agenda.viewadapter2,
						// rather than the by-date Viewadapter.
						Agenda.lv.setAdapter(Agenda.viewadapter2 = ac.new View2adapter(ac));
					if(propertycount!=0){
						AgendaAdvanceSearch.this.finish();
					}
					else{
					AlertDialog.Builder error = new AlertDialog.Builder(AgendaAdvanceSearch.this);
					error.setMessage("No tracks found.");
					error.setNeutralButton("Ok", 
							  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AgendaAdvanceSearch.this.finish();
							
						}
					});
					error.show();
					}
						
				}catch(Exception e){
					// Any exception while updating the list only shows a toast; the screen stays
					// open.
					Toast.makeText(AgendaAdvanceSearch.this,"Error in retrieving ",Toast.LENGTH_SHORT).show();
				}
		}

	}
	/**
	 * Assigned in onCreate and read by the posted touch-delegate runnable, so it must be set
	 * before that runnable runs.
	 */
	ImageView homeButton;
}
