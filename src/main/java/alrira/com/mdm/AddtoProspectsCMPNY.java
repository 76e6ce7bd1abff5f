/*
 * Shows a dialog-sized screen that tags a company as a prospect for the signed-in user, using
 * either an existing tag picked from a spinner or a new tag typed in. onCreate fills the header
 * from static fields and starts GetTagsTask, which loads tag names and ids into two lists kept
 * index-aligned. In normal mode, Add runs AddtoProspectsCMPNYTask with the chosen tag's id. In
 * new-tag mode, Add runs CreateTagTask, which reloads the tags through GetTagsTask; because
 * addTagSelected is still true, that task then looks up the new tag's id and chains into
 * AddtoProspectsCMPNYTask. The static addTagSelected flag carries the mode across these tasks and
 * is cleared when the screen closes.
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

public class AddtoProspectsCMPNY extends Activity{

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://api.example/Services/TagService.asmx?wsdl";
	private static final String METHOD_NAME = "GetAllPersonTagDetails";
	private static final String SOAP_ACTION = NAMESPACE+METHOD_NAME;
	
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://api.example/Services/CompanyService.asmx?wsdl";
	private static final String METHOD_NAME3 = "AddtoFavoroite";
	private static final String SOAP_ACTION3 =NAMESPACE3+METHOD_NAME3;
	/**
	 * True while the new-tag label and text field are shown. Because it is static it outlives this
	 * activity instance, so onBackPressed and the result dialog's Ok button set it back to false.
	 */
	static boolean addTagSelected=false;
	
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://api.example/Services/TagService.asmx?wsdl";
	private static final String METHOD_NAME2 = "AddTagDetails";
	private static final String SOAP_ACTION2 = NAMESPACE2+METHOD_NAME2;
	
	ImageView userImageview;
	/**
	 * Nothing in this class assigns this, so whatever value it holds when onCreate runs is what
	 * the header image shows.
	 */
	static Bitmap imageUser;
	
	TextView viewedname;
	TextView viewednameandstate;
	TextView viewednext;
	TextView location;
	
	/**
	 * These three values are copied into the three header lines in onCreate; they are public
	 * static so another screen can fill them before opening this one.
	 */
	public static String city = "";
	public static String state = "";
	public static String country = "";
	
	Spinner tagList;
	String selected_tag;
	/**
	 * The two lists are parallel: the name at index i belongs to the id at index i. Index 0 is
	 * always the "Select Tag" placeholder with id "0", added in GetTagsTask.onPreExecute.
	 */
	ArrayList<String> mTagsList = new ArrayList<String>();
	ArrayList<String> mTagsIds = new ArrayList<String>();
	String strRes;
	EditText tagName;
	Button add,cancel,save,cancel_newTag;
	String tagId,newtagName;
	TextView meetingType,createNewTag;
	/**
	 * InviteId is parsed with Integer.valueOf as the company id. cmgfrm decides whether the
	 * profile screen is reopened after a successful add.
	 */
	static String InviteId;
	static String cmgfrm;
	ImageView homeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.addtoprospects);

		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		
		// The window is shortened by a step that depends on the display size. For example,
		// 1080x1920 gives 1920-500 = 1420 px; 720x1280 fails the first test and gives 1280-280 =
		// 1000; 480x800 fails both width tests and gives 800-80 = 720.
		if (getWindowManager().getDefaultDisplay().getWidth()>=1000&&getWindowManager().getDefaultDisplay().getHeight()>=1800) {
			getWindow().setLayout(LayoutParams.MATCH_PARENT,height-500);
		}
		else
			if (getWindowManager().getDefaultDisplay().getWidth()>=600&&getWindowManager().getDefaultDisplay().getHeight()>=800) {
				getWindow().setLayout(LayoutParams.MATCH_PARENT,height-280);
				
			}
			else {
				getWindow().setLayout(LayoutParams.MATCH_PARENT,height-80);
			}

		
		try {
			tagList = (Spinner) findViewById(R.id.addlisttags);
			userImageview=(ImageView)findViewById(R.id.inviteimage);
			userImageview.setImageBitmap(imageUser);
			
			viewedname=(TextView)findViewById(R.id.viewedname);
			viewednameandstate=(TextView)findViewById(R.id.viewednameandstate);
			viewednext=(TextView)findViewById(R.id.viewednext);
			location=(TextView)findViewById(R.id.location);
			
			viewedname.setText(CompnayProfile.userName);
			viewednameandstate.setText(city);
			viewednext.setText(state);
			location.setText(country);
			
			// The task runs asynchronously, so the listeners below are attached before its
			// onPostExecute binds the spinner.
			new GetTagsTask(getApplicationContext()).execute();
			
			meetingType=(TextView)findViewById(R.id.meetingtype);
			save=(Button)findViewById(R.id.save);
			tagName=(EditText)findViewById(R.id.tagname);

			tagName.setImeOptions(EditorInfo.IME_ACTION_DONE);
			cancel_newTag=(Button)findViewById(R.id.cancel_newTag);
			 
			 createNewTag=(TextView)findViewById(R.id.timeslot);
			   createNewTag.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					
					// Each tap toggles the mode. The first tap shows the label and the name field.
					// The next tap hides them along with save and cancel_newTag, and returns to
					// picking an existing tag.
					if (!addTagSelected) {
					meetingType.setVisibility(View.VISIBLE);
					tagName.setVisibility(View.VISIBLE);
					addTagSelected = true;
					}
					else{
					meetingType.setVisibility(View.GONE);
					tagName.setVisibility(View.GONE);
					save.setVisibility(View.GONE);
					cancel_newTag.setVisibility(View.GONE);
					addTagSelected = false;
					}
				}
			});
			   
			
			add=(Button)findViewById(R.id.add);
			cancel=(Button)findViewById(R.id.cancel);
			homeButton=(ImageView)findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});
			
			((View)homeButton.getParent()).post(new Runnable() {
				@Override
				public void run() {
					// Post in the parent's message queue to make sure the parent
					// lays out its children before we call getHitRect()
					Rect delegatearea = new Rect();
					// getHitRect gives the button's bounds in its parent's coordinates. Growing
					// them by 10 px on each side turns, for example, a 48x48 button into a 68x68
					// touch target handled by the parent.
					homeButton.getHitRect(delegatearea);
					delegatearea.left -=10;
					delegatearea.top -= 10;
					delegatearea.right+=10;
					delegatearea.bottom += 10;
					TouchDelegate expandarea = new TouchDelegate(delegatearea, homeButton);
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
					
					// Only the text is kept. The Add handler maps it back to an id with indexOf,
					// so if two tags share a name, the first one wins.
					selected_tag=parent.getItemAtPosition(position).toString();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tagName.getWindowToken(), 0);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}
			});

			add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (addTagSelected) {
						// The checks run in order: empty after trimming, then duplicate, then
						// create. Only a name that passes both checks reaches the server.
						if (tagName.getText().toString().trim().length()==0) {
							Toast toast=Toast.makeText(getApplicationContext(), "Please enter Tag Name.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);;
							toast.show();
						}
						else if (mTagsList.contains(tagName.getText().toString().trim())) {
							Toast toast=Toast.makeText(getApplicationContext(), "A Tag with this name already exists.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);;
							toast.show();	
						}
						else
							new CreateTagTask(getApplicationContext()).execute();
					}
					else{
					// The placeholder maps to id "0" and is sent as tag 0. If selected_tag matches
					// nothing, indexOf returns -1, get throws, and the empty catch leaves tagId
					// unchanged. A null tagId then makes Integer.valueOf throw in doInBackground,
					// so persondetails stays null and onPostExecute shows "Please try again".
					int index=mTagsList.indexOf(selected_tag);
					try {
						tagId=mTagsIds.get(index);
					} catch (Exception e) {
				    }
					
					new AddtoProspectsCMPNYTask(getApplicationContext()).execute();
					}
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	
	/**
	 * Sends the add request with the conference id and person id from AlriraMain.userValues
	 * positions 4 and 0, the company id from InviteId, and the tag id from tagId. It then shows
	 * the server's reply in a dialog.
	 */
	public  class AddtoProspectsCMPNYTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		private Context ctx;
		String strRes = "";
		String persondetails;
		Bitmap userImage;
		String userdates;
		
		public AddtoProspectsCMPNYTask(Context context) {
			this.ctx = context;
		}
		
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AddtoProspectsCMPNY.this);
			// The dialog can't be dismissed by the user, which blocks input until onPostExecute
			// dismisses it.
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@SuppressWarnings("static-access")
		@Override
		protected Bundle doInBackground(Void... params) {
			// The Bundle goes back empty; results reach onPostExecute through the persondetails
			// and strRes fields instead.
			Bundle b = new Bundle();
			
			try {
				SoapObject request1 = new SoapObject(NAMESPACE3, METHOD_NAME3);
				request1.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request1.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request1.addProperty("PkCompanyId", Integer.valueOf(InviteId));
				request1.addProperty("tagid", Integer.valueOf(tagId));
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Makes ksoap2 encode the request in the form that .NET ASMX services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request1);
				HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL3);
				androidHttpTransport1.call(SOAP_ACTION3, envelope);
				
				Object result = envelope.getResponse();
				SoapObject bodyIn = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				// Yields "" if the response has no AddtoFavoroiteResult property.
				persondetails=bodyIn.getPropertySafelyAsString("AddtoFavoroiteResult","");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AddtoProspectsCMPNY.this);
				// If the call threw, persondetails is still null and this line throws, which lands
				// in the catch below and shows a toast.
				builder.setMessage(persondetails.toString());
				builder.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0,int arg1) {
												arg0.dismiss();
												addTagSelected=false;
												InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
												imm.hideSoftInputFromWindow(tagName.getWindowToken(), 0);
												
												// Success is any reply containing "success" in any
												// case. Only then is CompnayProfile.removePros set
												// and, when cmgfrm is "companyProfile", the profile
												// reopened. The screen finishes either way.
												if (persondetails.toString().toLowerCase().contains("success")) {
													CompnayProfile.removePros=true;
													
													if (cmgfrm.equals("companyProfile")) {
														startActivity(new Intent(AddtoProspectsCMPNY.this,CompnayProfile.class));
													}
												}
												finish();
												
											}
										});
				builder.show();

			} catch (Exception e) {
				Toast.makeText(AddtoProspectsCMPNY.this, "Please try again ",Toast.LENGTH_SHORT).show();
			}
			// Runs right after the dialog is shown, not after Ok is pressed, so the spinner resets
			// to the placeholder whatever the outcome.
			tagList.setSelection(0);

		}
		
	}
	
public  class CreateTagTask extends AsyncTask<Void, Void, Bundle> {
		  private Context ctx;
          HttpURLConnection connection;
          Bitmap userImage;
          SoapPrimitive userdates;
          ProgressDialog dlg;

          public CreateTagTask(Context context) {
              this.ctx = context;
          }

          @Override
          protected void onPreExecute() {
              dlg = new ProgressDialog(AddtoProspectsCMPNY.this);
              dlg.setCanceledOnTouchOutside(false);
              dlg.setCancelable(false);
              dlg.setMessage("Please wait....");
              dlg.show();
          }

          @SuppressWarnings("static-access")
          @Override
          protected Bundle doInBackground(Void... params) {
              Bundle b = new Bundle();
              
              try {                
                      SoapObject request = new SoapObject(NAMESPACE2,METHOD_NAME2);
                      request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
                      request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
                      // The field is read on the background thread and sent untrimmed, whereas the
                      // duplicate check compared the trimmed text.
                      request.addProperty("tagName", tagName.getText().toString());
                      

                      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                      SoapEnvelope.VER11);
                      envelope.dotNet = true;
                      envelope.setOutputSoapObject(request);
                      HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
                      androidHttpTransport.call(SOAP_ACTION2, envelope);

                      Object result = envelope.getResponse();
                      SoapObject bodyIn=(SoapObject)envelope.bodyIn;
                      // This writes the activity's strRes field, which GetTagsTask also
                      // overwrites, so the value seen in onPostExecute comes from whichever call
                      // set it last.
                      strRes=result.toString();
                      
              } catch (Exception e) {
            	  e.printStackTrace();
              }
              return b;

          }

          @Override
          protected void onPostExecute(Bundle b) {
              dlg.dismiss();
              try {
            	  
            	  // Only this exact reply, ignoring case, counts as success; any other reply is
            	  // shown to the user as-is.
            	  if (strRes.equalsIgnoreCase("Tag Added Successfully")) {
            		  // Saved untrimmed so that GetTagsTask.onPostExecute can find it by exact
            		  // indexOf in the reloaded names.
            		  newtagName=tagName.getText().toString();
            		  // Both lists are cleared before the reload because GetTagsTask appends to
            		  // them, placeholder included. Without clearing, every entry would appear
            		  // twice and the indexes would no longer start from the placeholder.
            		  new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
		            	  mTagsList.clear();
		            	  mTagsIds.clear();
		            	  new GetTagsTask(getApplicationContext()).execute();
						}
					}, 500);
				}
            	  else{
						AlertDialog.Builder builder = new AlertDialog.Builder(AddtoProspectsCMPNY.this);
						builder.setMessage(strRes);
						builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface arg0,int arg1) {
														arg0.dismiss();
													}
												});
						builder.show();
					}

              } catch (Exception e) {
              Toast.makeText(AddtoProspectsCMPNY.this, "Please try again ", Toast.LENGTH_SHORT).show();
              }
          }
  }

	public class GetTagsTask extends AsyncTask<Void, Void, Bundle> {
	
		ProgressDialog dlg;
		private Context ctx;
		Bitmap userImage;
		String userdates;

		public GetTagsTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AddtoProspectsCMPNY.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			// The placeholder lands at index 0 only when the lists are empty, which is why
			// CreateTagTask clears them before starting this task.
			mTagsList.add("Select Tag");
			mTagsIds.add("0");
		}

		@SuppressWarnings("static-access")
		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("personid", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceid", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();
				SoapObject bodyIn = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				SoapObject returnObj = (SoapObject) bodyIn.getProperty("GetAllPersonTagDetailsResult");
				
				// Each child of the result is one tag record holding TagName and PKTagID.
				for (int i = 0; i < returnObj.getPropertyCount(); i++) {
					
					SoapObject persondetails = (SoapObject) returnObj.getProperty(i);

					userdates = persondetails.getPropertySafelyAsString("TagName", "");
					String tagId=persondetails.getPropertySafelyAsString("PKTagID", "");


					// Records whose name contains "anyType" are skipped. The id and name are
					// appended together, so the two lists stay aligned.
					if (!userdates.contains("anyType")) {
						mTagsIds.add(tagId.toString());
	
						if (userdates != null) {
							mTagsList.add(userdates.toString());
						} else {
							mTagsList.add("");
						}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// In normal mode, the spinner is bound to the loaded names. In new-tag mode, the
				// spinner is left as it is: the new tag's id is looked up and the prospect is
				// added with it straight away. If the name isn't found, get(-1) throws and the
				// "Error in retrieving" toast is shown.
				if (!addTagSelected) {
				// The adapter wraps mTagsList itself, so later clears and appends change the same
				// list the spinner shows.
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(AddtoProspectsCMPNY.this,R.layout.spinnerlayout,mTagsList);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				tagList.setAdapter(spinnerArrayAdapter);
				}
				else 
				{
					int index=mTagsList.indexOf(newtagName);
					tagId=mTagsIds.get(index);
					new AddtoProspectsCMPNYTask(getApplicationContext()).execute();
				}
			} catch (Exception e) {
				Toast.makeText(AddtoProspectsCMPNY.this,"Error in retrieving ",Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onBackPressed() {
		// finish only schedules the close; the lines after it still run, clearing the static mode
		// flag and hiding the keyboard from the name field.
		this.finish();
		addTagSelected=false;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tagName.getWindowToken(), 0);
	}
}
