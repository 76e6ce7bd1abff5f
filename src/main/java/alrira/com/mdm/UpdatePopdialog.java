/*
 * Shows a full-width popup where the user edits one note and sends it to SOAP web services, with
 * the static mode value count choosing the operation. Callers fill the static fields before
 * launching: count, the existing note, title, company, note and target person ids, and type. This
 * class reads those fields but never assigns them. The update button starts one of four
 * AsyncTasks; each shows a progress dialog, calls one operation with ids from
 * AlriraMain.userValues and the edited text, and stores the reply in strRes. Each task's
 * onPostExecute then shows the reply or an error and closes the popup, opens another screen, or
 * starts GetCompanyNotesTask, which refreshes the company note and closes.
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
import android.speech.RecognizerIntent;
import android.view.Display;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdatePopdialog extends Activity{
	/**
	 * Mode chosen by the caller. Modes 0 and 2 update a note of type PERSON or SPEAKER, or insert
	 * one when there is none. Mode 1 adds or updates a company note. Modes 3 and 4 update a note
	 * of type typeFromAll.
	 */
	static int count = 0;
	/**
	 * Caller-supplied inputs. A blank usernote means a note is to be inserted rather than updated.
	 * noteId, toPersonId and companyId must parse as integers in the tasks that send them, or the
	 * call throws inside the task and is only logged.
	 */
	static String usernote,usertitle,companyId,noteId,toPersonId,typeFromAll; 
	/**
	 * Each group of four constants names one SOAP operation: endpoint, namespace, method name and
	 * SOAPAction header. The first four groups share the notes service endpoint and differ only in
	 * the operation.
	 */
	private static final String URL = "https://www.notes-host.example/Services/NotesService.asmx?wsdl";  //URL of the WebService
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "UpdateNotes";		
	private static final String SOAP_ACTION = "http://tempuri.org/UpdateNotes";
	
	private static final String URL2 = "https://www.notes-host.example/Services/NotesService.asmx?wsdl";  //URL of the WebService
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String METHOD_NAME2 = "AddNotes";		
	private static final String SOAP_ACTION2 = "http://tempuri.org/AddNotes";
	private static final String URL3 = "https://www.notes-host.example/Services/NotesService.asmx?wsdl";  //URL of the WebService
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String METHOD_NAME3 = "ManagePersonNotes";		
	private static final String SOAP_ACTION3 = "http://tempuri.org/ManagePersonNotes";
	
	private static final String URL4 = "https://www.notes-host.example/Services/NotesService.asmx?wsdl";  //URL of the WebService
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String METHOD_NAME4 = "UpdateNotesByType";		
	private static final String SOAP_ACTION4 = "http://tempuri.org/UpdateNotesByType";
	/**
	 * Read only by GetCompanyNotesTask, which loads the company record from the company service.
	 */
	private static final String URL7 = "https://www.notes-host.example/Services/CompanyService.asmx?wsdl";  //URL of the WebService
	private static final String NAMESPACE7 = "http://tempuri.org/";
	private static final String METHOD_NAME7 = "GetCompanyById";		
	private static final String SOAP_ACTION7 = "http://tempuri.org/GetCompanyById";
	EditText notesText;
	/**
	 * Passed to the options dialog. onActivityResult acts only on results that come back with this
	 * code.
	 */
	private final int REQUEST_CODE = 4444;
	Button update;  
	ImageView homeButton;
	/**
	 * Written on a background thread by whichever task ran last and read in onPostExecute. It
	 * stays null if the first call fails, and onPostExecute then shows an error instead.
	 */
	String strRes;
	/**
	 * Sent as type by ManagaUserNotesTasks. It is set just before that task could start, and the
	 * task only starts when usernote is blank, so the value it sends is INSERT.
	 */
	private String trans_Type;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.updatepopdialog);

		Display display = getWindowManager().getDefaultDisplay(); 
		int height = display.getHeight();
		// Popup height shrinks with screen size. On a 1080x1920 screen the first branch gives
		// 1920-600=1320. On 800x1280 the second gives 1280-340=940. A 480x800 screen misses the
		// width check and gets 800-40=760.
		if (getWindowManager().getDefaultDisplay().getWidth()>=1000 && getWindowManager().getDefaultDisplay().getHeight()>=1800) {
			getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,height-600);
		} else if(getWindowManager().getDefaultDisplay().getWidth()>=600 && getWindowManager().getDefaultDisplay().getHeight()>=800){
			getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,height-340);
		}
		else {
			getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,height-40);
		}
		
		try{

			TextView nameandstate =(TextView)findViewById(R.id.jujamatitle);
			nameandstate.setText(usertitle);
			homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
					finish();
				}
			});
			// Expand the clickable area
			((View)homeButton.getParent()).post(new Runnable() {
				public void run() {
					// Runs posted to the parent so it executes after layout, when getHitRect
					// returns the button's real bounds. Each edge grows by 10 px, so a 48x48
					// button gets a 68x68 touch area.
					Rect delegatearea = new Rect();
					homeButton.getHitRect(delegatearea);
					delegatearea.left-=10;
					delegatearea.top-=10;
					delegatearea.right+=10;
					delegatearea.bottom+=10;

					TouchDelegate expandarea = new TouchDelegate(delegatearea, homeButton);
					// The delegate goes on the parent because a TouchDelegate is consulted by the
					// view that receives the touch, not by the child it forwards to.
					if (View.class.isInstance(homeButton.getParent())) {
						((View) homeButton.getParent()).setTouchDelegate(expandarea);
					}
				}
			});


			notesText =(EditText)findViewById(R.id.descriptionedit);
			// Makes the keyboard's action key read Done instead of moving focus or inserting a
			// line.
			notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(notesText, 0);
			InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
			notesText.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Tapping the field hides the soft keyboard and opens the options dialog. Text
					// chosen there comes back through onActivityResult under REQUEST_CODE.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					ShowAlertDialog alert = new ShowAlertDialog(UpdatePopdialog.this);
					alert.showAlertDialogForOptions(REQUEST_CODE);

				}
			});


			update =(Button)findViewById(R.id.update);
			// For count 1 the label shows "Add" when there is no company note yet. The click
			// handler relies on that label containing "Update" to choose update over add.
			if(count==1){
				update.setText(usernote.trim().length()==0 ? "Add" : "Update");
			}else 	if(count==3||count==4){
				update.setText("Update");
			}else 	if(count==2){
				if(usernote.trim().length()==0)
					update.setText("Add");
				else
					update.setText("Update");
			}

			// The click paths compare usernote, not this field, when choosing insert or update.
			// Editing or clearing the text therefore never changes which operation runs.
			notesText.setText(usernote);
			update.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					if(count==1){
						// The company flow branches on the button text. An existing company note
						// is updated by person and company through UpdateNotes.
						if(update.getText().toString().contains("Update")){
							UpdateNoteTask task=new UpdateNoteTask(UpdatePopdialog.this);
							task.execute();
						}else{
							if (notesText.getText().toString().trim().length()>0 && !notesText.getText().toString().trim().equals("")) {
								AddNoteTask task=new AddNoteTask(getApplicationContext());
								task.execute();
							}
							else{
								Toast.makeText(UpdatePopdialog.this, "Please enter notes !", Toast.LENGTH_SHORT).show();
							}
						}
					}else if(count==3){
						// Modes 3 and 4 send the same request and differ only in where the result
						// dialog leads.
						UpdateNoteByTypeTask task=new UpdateNoteByTypeTask(UpdatePopdialog.this, typeFromAll);
						task.execute();
					}else if(count==4){
						UpdateNoteByTypeTask task=new UpdateNoteByTypeTask(UpdatePopdialog.this, typeFromAll);
						task.execute();
					}
					else{
						if(usernote.trim().equals("")){
							trans_Type="INSERT";
						}else{
							trans_Type="UPDATE";
						}
						// An existing note in modes 0 and 2 is updated by noteId with a fixed
						// type. An existing note under any other mode matches neither branch, so
						// no request is sent.
						if(!usernote.trim().equals("")){
							if(count==0){
								UpdateNoteByTypeTask task=new UpdateNoteByTypeTask(UpdatePopdialog.this, "PERSON");
								task.execute();
							}else if(count==2){
								UpdateNoteByTypeTask task=new UpdateNoteByTypeTask(UpdatePopdialog.this, "SPEAKER");
								task.execute();
							}
						}else{
							// Reached only when usernote is blank, whatever the mode. The insert
							// still requires non-blank edited text.
							if(notesText.getText().toString().trim().length()>0){
								ManagaUserNotesTasks task=new ManagaUserNotesTasks(UpdatePopdialog.this);
								task.execute();
							}else{
								Toast toast =Toast.makeText(UpdatePopdialog.this, "Please Enter Notes to Insert.", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER_VERTICAL , 0, 0);
								toast.show();
							}
						}


					}
				}
			});
			Button cancel = (Button)findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
					finish();
				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result under REQUEST_CODE is used. Its first
		// RecognizerIntent.EXTRA_RESULTS entry replaces the whole editor text rather than being
		// appended.
		if ((requestCode == REQUEST_CODE)){
			if( resultCode == RESULT_OK){
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				notesText.setText(matches.get(0));
			}
		} 


	}

	/**
	 * Inserts a note addressed to toPersonId through ManagePersonNotes, using trans_Type as the
	 * operation. The SoapObject it returns is always null; the reply travels through strRes
	 * instead.
	 */
	public class ManagaUserNotesTasks extends AsyncTask<Void, Void, SoapObject> {

		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;

		public ManagaUserNotesTasks(Context context){
			this.ctx=context;
		}

		@Override
		protected void onPreExecute() {	
			dlg = new ProgressDialog(UpdatePopdialog.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			SoapObject res = null;
			try {
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				// userValues index 0 is sent as the sender and index 4 as the conference.
				// Integer.valueOf throws on non-numeric text, and the catch then leaves strRes
				// without a new reply.
				request.addProperty("fromPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("toPersonId", Integer.valueOf(toPersonId));
				request.addProperty("message", notesText.getText().toString().trim());
				request.addProperty("type", trans_Type);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Tells ksoap2 to encode the request the way an ASP.NET .asmx service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);		
				Object result = envelope.getResponse();
				strRes = result.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(SoapObject res) {
			dlg.dismiss();
			if (strRes == null) {
				Toast.makeText(UpdatePopdialog.this, "Error in Update notes.Please try agian.", Toast.LENGTH_SHORT).show();
				return;
			}
			AlertDialog.Builder builder=new AlertDialog.Builder(UpdatePopdialog.this);
			builder.setMessage(strRes.toString());
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// After the reply is acknowledged, mode 0 closes the popup and mode 2 opens
					// AgendaDetails without closing it. Other modes only dismiss the dialog.
					if(count==0){
						finish();
					}else if(count==2){
						Intent intent=new Intent(UpdatePopdialog.this,AgendaDetails.class);
						startActivity(intent);
					}

				}
			});

			// A reply of exactly -1, in any letter case, gets a toast instead of the dialog. Any
			// other reply, including error text from the service, is shown as is.
			if (!strRes.equalsIgnoreCase("-1"))
				builder.show();
			else{
				Toast toast =Toast.makeText(UpdatePopdialog.this, "Error in Update notes.Please try agian.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL , 0, 0);
				toast.show();
			}

		}
	}

	/**
	 * Creates the company note through AddNotes with the same four fields that UpdateNoteTask
	 * sends to UpdateNotes. The note text is sent untrimmed.
	 */
	public class AddNoteTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;

		public AddNoteTask(Context context){
			this.ctx=context;
		}

		@Override
		protected void onPreExecute() {	
			dlg = new ProgressDialog(UpdatePopdialog.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b=new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkCompanyId",Integer.valueOf(companyId));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("notes", notesText.getText().toString()); 

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

				androidHttpTransport.call(SOAP_ACTION2, envelope);


				Object result = envelope.getResponse();
				strRes = result.toString();
			} catch (Exception e) {

				e.printStackTrace();

			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// Replies shorter than two characters count as failure. A reply of 0 has length 1, so
			// it gets the error toast and closes the screen; -1 has length 2 and is shown in the
			// dialog.
			if (strRes!=null && strRes.toString().length()>1){
				AlertDialog.Builder builder=new AlertDialog.Builder(UpdatePopdialog.this);
				builder.setMessage(strRes.toString());
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
						// A reply containing use update method. closes the popup with no reload.
						// Any other reply reloads the company note through GetCompanyNotesTask,
						// which closes the popup when it finishes.
						if(!strRes.contains("use update method.")){
							GetCompanyNotesTask companyTask = new GetCompanyNotesTask(UpdatePopdialog.this);
							companyTask.execute();
						}else
							finish();
					}
				});
				builder.show();

			}else{
				Toast.makeText(UpdatePopdialog.this, "Error in updating ", Toast.LENGTH_SHORT).show();
				finish();
			}

		}
	}

	/**
	 * Overwrites the company note through UpdateNotes, keyed by person, company and conference
	 * rather than by noteId.
	 */
	public class UpdateNoteTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;

		public UpdateNoteTask(Context context){
			this.ctx=context;
		}

		@Override
		protected void onPreExecute() {	
			dlg = new ProgressDialog(UpdatePopdialog.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b=new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkCompanyId",Integer.valueOf(companyId));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("notes", notesText.getText().toString()); 

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);


				Object result = envelope.getResponse();
				strRes = result.toString();
			} catch (Exception e) {

				e.printStackTrace();

			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			if (strRes == null) {
				Toast.makeText(UpdatePopdialog.this, "Error in updating ", Toast.LENGTH_SHORT).show();
				return;
			}
			AlertDialog.Builder builder=new AlertDialog.Builder(UpdatePopdialog.this);
			builder.setMessage(strRes.toString());
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The screen closes when the reply contains "use update method."; any other
					// reply reloads the company's note first, as the add does.
					if(strRes.contains("use update method.")){
						finish();
					}else
						new GetCompanyNotesTask(UpdatePopdialog.this).execute();
				}
			});
			builder.show();

		}
	}

	/**
	 * Updates the note identified by noteId through UpdateNotesByType, sending the trimmed text
	 * and the constructor's type string.
	 */
	public class UpdateNoteByTypeTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;
		String type;
		public UpdateNoteByTypeTask(Context context,String type){
			this.ctx=context;
			this.type=type;
		}

		@Override
		protected void onPreExecute() {	
			dlg = new ProgressDialog(UpdatePopdialog.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b=new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE4, METHOD_NAME4);
				// The type is uppercased before sending, so a typeFromAll of company goes out as
				// COMPANY.
				type=type.toUpperCase();
				// Writes the id, type, conference and note text to standard output on every run.
				System.out.println("Update notes id:"+noteId+","+type+","+AlriraMain.userValues.get(4)+","+notesText.getText().toString().trim());
				// parseInt throws on a null or non-numeric noteId. The catch then sends no request
				// and leaves strRes as it was.
				request.addProperty("Id",Integer.parseInt(noteId));
				request.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("notes", notesText.getText().toString().trim());	
				request.addProperty("type", type);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);
				androidHttpTransport.call(SOAP_ACTION4, envelope);		
				Object result = envelope.getResponse();
				strRes = result.toString();	

			} catch (Exception e) {

				e.printStackTrace();

			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			if (strRes == null) {
				Toast.makeText(UpdatePopdialog.this, "Error in updating ", Toast.LENGTH_SHORT).show();
				return;
			}
			AlertDialog.Builder builder=new AlertDialog.Builder(UpdatePopdialog.this);
			builder.setMessage(strRes.toString());
			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Decides where the user lands after the reply. Mode 0 closes, mode 1 reloads
					// the company note and then closes, 2 opens AgendaDetails, 3 AllNotes and 4
					// CompanyNotes, and anything else closes. Modes 2 to 4 start the new screen
					// without finishing this one.
					if(count==0){
						finish();
					}
					else if(count==1){
						GetCompanyNotesTask companyTask = new GetCompanyNotesTask(UpdatePopdialog.this);
						companyTask.execute();
					}else if(count==2){
						Intent intent=new Intent(UpdatePopdialog.this,AgendaDetails.class);
						startActivity(intent);
					}else if(count==3){
						Intent intent=new Intent(UpdatePopdialog.this,AllNotes.class);
						startActivity(intent);
					}else if(count==4){
						CompanyNotes.selectedType=typeFromAll;
						Intent intent=new Intent(UpdatePopdialog.this,CompanyNotes.class);
						startActivity(intent);
					}
					else{
						finish();
					}
				}
			});
			builder.show();

		}
	}
	
	

	/**
	 * Reloads the company record through GetCompanyById, hands its note to the company profile and
	 * closes the popup. This strRes hides the outer one.
	 */
	public class GetCompanyNotesTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		private Context ctx;
		String note,strRes="";

		public GetCompanyNotesTask(Context context){
			this.ctx=context;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(UpdatePopdialog.this);
			// The dialog cannot be cancelled with back or an outside touch, so the user waits for
			// the reload before the popup closes.
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b=new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE7, METHOD_NAME7);
				request.addProperty("pkCompanyId", Integer.valueOf(companyId));
				request.addProperty("FkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("CurrentUserId", Integer.valueOf(AlriraMain.userValues.get(0)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL7);

				androidHttpTransport.call(SOAP_ACTION7, envelope);


				Object restemp = envelope.getResponse();
				// The note is read from the full response body, not from getResponse. It is the
				// MyNotes value of the GetCompanyByIdResult child, with an empty string when
				// MyNotes is absent.
				SoapObject result = (SoapObject) envelope.bodyIn;
				strRes = restemp.toString();
				SoapObject companyInfo =  (SoapObject)result.getProperty("GetCompanyByIdResult");
				note=companyInfo.getPropertySafelyAsString("MyNotes","");
			} catch (Exception e) {

				e.printStackTrace();

			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// If the call failed, note stays null and CompnayProfile.Notes keeps its old value.
			// The popup finishes either way.
			if(note!=null)
				CompnayProfile.Notes=note;
			finish();
		}
	}

	/**
	 * Closes the popup directly after hiding the keyboard instead of calling the default back
	 * handling, the same as the home and cancel buttons.
	 */
	public void onBackPressed() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
		finish();
	}

}
