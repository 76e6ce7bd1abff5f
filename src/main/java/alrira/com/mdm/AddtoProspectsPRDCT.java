/*
 * Lets the user file the product shown by ProductDescription under a tag, either an existing tag
 * picked from a spinner or a new one typed in. Three AsyncTasks call SOAP services: GetTagsTask
 * fills mTagsList and mTagsIds, CreateTagTask creates a tag and then reloads the list, and
 * AddtoProspectsPRDCTTask sends the product id InviteId with the chosen tagId. The static
 * addTagSelected flag decides whether the add button creates a tag first or uses the spinner
 * selection. After a reload, the same flag decides whether GetTagsTask rebinds the spinner or goes
 * straight on to the add call. Person and conference ids come from AlriraMain.userValues at
 * indexes 0 and 4.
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

public class AddtoProspectsPRDCT extends Activity {
	/**
	 * Each group of four constants describes one SOAP operation: the plain group lists tags, the
	 * suffix-2 group creates a tag, and the suffix-3 group adds the product under a tag.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventservice.example/Services/TagService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllPersonTagDetails";
	private static final String METHOD_NAME = "GetAllPersonTagDetails";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.eventservice.example/Services/TagService.asmx?wsdl";
	private static final String SOAP_ACTION2 = "http://tempuri.org/AddTagDetails";
	private static final String METHOD_NAME2 = "AddTagDetails";
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.eventservice.example/Services/ProductService.asmx?wsdl";
	private static final String SOAP_ACTION3 = "http://tempuri.org/AddProductToFavourites";
    private static final String METHOD_NAME3 = "AddProductToFavourites";
    EditText tagName;
	Spinner tagList;
	Button save,cancel_newTag, add, cancel;
	/**
	 * These are parallel lists: the tag name at position i has its id at the same position in
	 * mTagsIds. GetTagsTask starts each fill by adding the placeholder "Select Tag" with id "0",
	 * so that pair sits at index 0.
	 */
	ArrayList<String> mTagsList = new ArrayList<String>();
	ArrayList<String> mTagsIds = new ArrayList<String>();
	/**
	 * Because the field is static, its value carries into the next instance of this activity
	 * unless onBackPressed or the result dialog's Ok button resets it.
	 */
	static boolean addTagSelected = false;
	TextView meetingType,createNewTag,viewednext;
	ImageView userImageview,homeButton;
	/**
	 * Nothing in this class assigns imageUser or InviteId, so both must hold values before
	 * onCreate runs. InviteId must parse as an integer product id in AddtoProspectsPRDCTTask.
	 */
	static Bitmap imageUser;
	static String InviteId;
	TextView viewedname,viewednameandstate;
	/**
	 * strRes is written by all three tasks and holds the string form of the last SOAP response.
	 * tagId is the id sent with the add request.
	 */
	String tagId,strRes;
	String selected_tag,newtagName;
	   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.addtoprospects);
		
		Display display = getWindowManager().getDefaultDisplay();
	    int height = display.getHeight();  // deprecated
	    
	    // The window height depends on screen size. A 1080x1920 display gets 1920-500=1420 pixels,
	    // a 720x1280 display falls in the middle branch and gets 1280-280=1000, and smaller
	    // screens lose 80 pixels.
	    if (getWindowManager().getDefaultDisplay().getWidth() >= 1000
				&& getWindowManager().getDefaultDisplay().getHeight() >= 1800) {
	    	
			getWindow().setLayout(LayoutParams.FILL_PARENT, height-500);	
		}
		else if (getWindowManager().getDefaultDisplay().getWidth() >= 600
				&& getWindowManager().getDefaultDisplay().getHeight() >= 800) {
			
			getWindow().setLayout(LayoutParams.FILL_PARENT, height-280);	
		}
		
		else
		{
			getWindow().setLayout(LayoutParams.FILL_PARENT, height-80);	
		}
		
	 	try{
				tagList=(Spinner)findViewById(R.id.addlisttags);
				userImageview=(ImageView)findViewById(R.id.inviteimage);
				// The bitmap is bound and then the same view is hidden, so the image never shows
				// on this screen.
				userImageview.setImageBitmap(imageUser);
				ImageView userimage1=(ImageView) findViewById(R.id.inviteimage);
				userimage1.setVisibility(View.GONE);
				
				viewedname = (TextView)findViewById(R.id.viewedname);
				viewednameandstate = (TextView)findViewById(R.id.viewednameandstate);
				viewednext = (TextView)findViewById(R.id.viewednext);
				
				viewedname.setText(ProductDescription.name);
				viewednameandstate.setText(ProductDescription.type);
				viewednext.setText(ProductDescription.company);
				viewednext.setTextColor(getResources().getColor(R.color.blue));
				
				// Loading starts here, but onPostExecute runs on the UI thread only after onCreate
				// returns, so every view and listener below is in place by the time the spinner is
				// bound.
				new GetTagsTask(getApplicationContext()).execute();
				
				meetingType=(TextView)findViewById(R.id.meetingtype);
				save=(Button)findViewById(R.id.save);
				tagName=(EditText) findViewById(R.id.tagname);
				tagName.setImeOptions(EditorInfo.IME_ACTION_DONE);
				cancel_newTag=(Button)findViewById(R.id.cancel_newTag);

				createNewTag=(TextView)findViewById(R.id.timeslot);
				createNewTag.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The first click reveals the new-tag name field and switches the add
						// button into create mode. The next click hides the form again and returns
						// to spinner mode.
						if (addTagSelected==false) {
							
								meetingType.setVisibility(View.VISIBLE);
								tagName.setVisibility(View.VISIBLE);
								addTagSelected=true;
							
						}
						else
						{
							meetingType.setVisibility(View.GONE);
							tagName.setVisibility(View.GONE);
							save.setVisibility(View.GONE);
							cancel_newTag.setVisibility(View.GONE);
							addTagSelected=false;
						}
					}
				});
				
				add=(Button)findViewById(R.id.add);
				cancel=(Button)findViewById(R.id.cancel);
				homeButton = (ImageView) findViewById(R.id.homeButton);
				homeButton.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						onBackPressed();
					}
				});
				
				// enlarge the touch area of the home button
				((View) homeButton.getParent()).post(new Runnable() {
			        public void run() {
			            final Rect bounds = new Rect();
			            homeButton.getHitRect(bounds);
			            bounds.left -= 10;
			            bounds.top -= 10;
			            bounds.right += 10;
			            bounds.bottom += 10;

			            final TouchDelegate touchDelegate = new TouchDelegate(bounds, homeButton);

			            // A TouchDelegate has to be installed on the parent view, so the code
			            // checks that the parent really is a View.
			            if (View.class.isInstance(homeButton.getParent())) {
			                ((View) homeButton.getParent()).setTouchDelegate(touchDelegate);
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
                     public void onItemSelected(AdapterView<?> parent, View selectedItemView,
                    		 int position, long id) {                                          
                         // Only the item text is kept. The add button maps it back to an id
                         // through mTagsList.indexOf.
                         selected_tag=parent.getItemAtPosition(position).toString();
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
						
						if (addTagSelected==true) {
							
							// Validation trims the typed name, so a name made only of spaces
							// counts as empty.
							if (tagName.getText().toString().trim().length()==0) {
								
								Toast toast=Toast.makeText(getApplicationContext(),"Please enter Tag Name.", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								
							}
							else
							{
								// This is an exact, case-sensitive match against the loaded names,
								// including the "Select Tag" placeholder. Only a name that differs
								// from all of them reaches CreateTagTask.
								if(mTagsList.contains(tagName.getText().toString().trim()))
								{
									Toast toast=Toast.makeText(getApplicationContext(),"A Tag with this name already exists.", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
								else
								{
									new CreateTagTask(getApplicationContext()).execute();
								}
							}
							
							
						}
						
						else
						{
							// Choosing the placeholder gives index 0 and tagId "0". If no item was
							// ever selected, indexOf returns -1, get throws inside the empty
							// catch, and tagId keeps its previous value.
							int index=mTagsList.indexOf(selected_tag);
							try{
								tagId=mTagsIds.get(index);
							}catch(Exception e){}
							new AddtoProspectsPRDCTTask(getApplicationContext()).execute();
						}
							
							
					}
				});
					
			} catch(Exception e) 
			{
			 e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		
		// Finishing also clears the static create-mode flag, so the next visit opens in spinner
		// mode, and hides the keyboard.
		this.finish();
		addTagSelected=false;
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(tagName.getWindowToken(), 0);
		
	}
	
	/**
	 * Posts the typed name as a new tag for the current person and conference. On success it
	 * reloads the tags, and since addTagSelected is still true, GetTagsTask then finds the new tag
	 * by name and continues to the add call.
	 */
	public class CreateTagTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		SoapPrimitive userdates;
		Bitmap userImage;
		HttpURLConnection connection;
		ProgressDialog dlg;
		
		public CreateTagTask(Context context) {
			super();
			this.ctx = context;
		}

		protected void onPreExecute() {
			dlg= new ProgressDialog(AddtoProspectsPRDCT.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try{
			
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
                
                // Index 0 of userValues is sent as the person id and index 4 as the conference id.
                // A value that does not parse as an integer throws NumberFormatException, which
                // lands in the catch below.
                request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
                request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
                request.addProperty("tagName", tagName.getText().toString());
                
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
                // This is a blocking network call, which is why it runs in doInBackground.
                androidHttpTransport.call(SOAP_ACTION2, envelope);
                
                Object result12 = envelope.getResponse();
    			SoapObject bodyIn2 = (SoapObject) envelope.bodyIn;
    			// If any earlier step throws, strRes keeps whatever value an earlier task left
    			// there.
    			strRes=result12.toString();
			
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The bundle is always empty; results travel through the outer fields instead.
			return b;
		}
		
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			try{
				// Success is recognised only by this exact response text, ignoring case. Any other
				// text is shown in a dialog. A null strRes throws and produces the retry toast
				// instead.
				if(strRes.equalsIgnoreCase("Tag Added Successfully"))
				{
					// The name is captured untrimmed, matching the text that was sent, so
					// GetTagsTask can look it up with an exact indexOf.
					newtagName=tagName.getText().toString();
					new Handler().postDelayed(new Runnable() {
						 @Override
						 public void run() 
						 {
							 // Both lists are cleared before reloading so that GetTagsTask's
							 // placeholder lands back at index 0 and the ids stay aligned with the
							 // names.
							 mTagsList.clear();
							 mTagsIds.clear();
							 new GetTagsTask(getApplicationContext()).execute();
						 }
						}, 500);
					
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(AddtoProspectsPRDCT.this);
		    		builder.setMessage(strRes);
			    	   builder.setNeutralButton("Ok",
			    	   						new DialogInterface.OnClickListener() {
			    				 				public void onClick(DialogInterface arg0, int arg1) {
			   
			    				 				arg0.dismiss();
												
			    	   						}
			    	   					});
			    	   builder.show();
				}
				
			}
			catch(Exception e)
			{
				Toast.makeText(AddtoProspectsPRDCT.this, "Please try again ", Toast.LENGTH_SHORT).show();
			}
			 
		}
	}
	
	/**
	 * Loads the user's tags for the current conference into the two parallel lists. It then either
	 * binds them to the spinner or, in create mode, resolves the new tag's id and starts the add
	 * request.
	 */
	public class GetTagsTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		Bitmap userImage;
		ProgressDialog dlg;
		String userdates;
		
		public GetTagsTask(Context context) {
			super();
			this.ctx = context;
		}

		protected void onPreExecute() {
			dlg= new ProgressDialog(AddtoProspectsPRDCT.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			
			// The placeholder is added on the UI thread before the background fill, so it always
			// precedes the server's tags.
			mTagsList.add("Select Tag");
			mTagsIds.add("0");

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try{
			
			    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	            
	            request.addProperty("personid", Integer.valueOf(AlriraMain.userValues.get(0)));
	            request.addProperty("conferenceid", Integer.valueOf(AlriraMain.userValues.get(4)));
	            
	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                    SoapEnvelope.VER11);
	            envelope.dotNet = true;
	            envelope.setOutputSoapObject(request);
	            
	            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	            androidHttpTransport.call(SOAP_ACTION, envelope);
	            
	            Object result12 = envelope.getResponse();
    			SoapObject bodyIn = (SoapObject) envelope.bodyIn;
    			strRes=result12.toString();
				// Each child of the result property is one tag record carrying TagName and
				// PKTagID.
				SoapObject ress = (SoapObject)bodyIn.getProperty("GetAllPersonTagDetailsResult");
				
				
				for (int i=0; i < ress.getPropertyCount(); i++) {
					SoapObject persondateset = (SoapObject) ress.getProperty(i);
					userdates=persondateset.getPropertySafelyAsString("TagName", "");
					String PKTagID=persondateset.getPropertySafelyAsString("PKTagID", "");
					
					// Entries whose name text contains "anyType" are skipped together with their
					// id, so the two lists stay the same length.
					if(!userdates.contains("anyType"))
					{
						mTagsIds.add(PKTagID.toString());
						
						if (userdates!=null) {
							mTagsList.add(userdates.toString());
						}
						else
						{
							mTagsList.add("");
						}
					}
					
				}
				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return b;
		}
		
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			try{
				if (addTagSelected==false) {
					// The adapter wraps mTagsList itself, so the spinner shows exactly the list
					// built above.
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(AddtoProspectsPRDCT.this, R.layout.spinnerlayout, mTagsList); //selected item will look like a spinner set from XML
					spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					tagList.setAdapter(spinnerArrayAdapter);
				}
				else
				{
					// If the new name is missing from the reloaded list, indexOf gives -1, get
					// throws, the "Error in retrieving" toast appears, and no add request is sent.
					int index=mTagsList.indexOf(newtagName);
					tagId=mTagsIds.get(index);
					new AddtoProspectsPRDCTTask(getApplicationContext()).execute();
				}
				
				
			}
			catch(Exception e)
			{
				Toast.makeText(AddtoProspectsPRDCT.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
			 
		}
	}
			
	/**
	 * Sends the product id InviteId and tagId for the current person and conference, then shows
	 * the server's reply text in a dialog whose Ok button closes the screen.
	 */
	public class AddtoProspectsPRDCTTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		String userdates;
		Bitmap userImage;
		ProgressDialog dlg;
		String persondetails;
		
		public AddtoProspectsPRDCTTask(Context context) {
			super();
			this.ctx = context;
		}

		protected void onPreExecute() {
			dlg= new ProgressDialog(AddtoProspectsPRDCT.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try{
				
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
                
                request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
                request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
                // Both InviteId and tagId are parsed here. A null or non-numeric value throws, the
                // catch swallows it, and persondetails stays null.
                request.addProperty("PKProductId", Integer.valueOf(InviteId));
                
                request.addProperty("tagid", Integer.valueOf(tagId));
                
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
                androidHttpTransport.call(SOAP_ACTION3, envelope);
                
                
                Object result1 = envelope.getResponse();
                SoapObject bodyIn1 = (SoapObject) envelope.bodyIn;
                strRes = result1.toString();
                // The reply text is taken from the AddProductToFavouritesResult property, with an
                // empty string as the default when that property is absent.
                persondetails = bodyIn1.getPropertySafelyAsString("AddProductToFavouritesResult", "");
			
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return b;
		}
		
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			try{
					 AlertDialog.Builder builder = new AlertDialog.Builder(AddtoProspectsPRDCT.this);
					    		// When persondetails is null, toString throws and the retry toast
					    		// is shown instead of the dialog.
					    		builder.setMessage(persondetails.toString());
					    	   builder.setNeutralButton("Ok",
					    	   						new DialogInterface.OnClickListener() {
					    				 				public void onClick(DialogInterface arg0, int arg1) {
					   
					    				 				arg0.dismiss();
					    				 				// Ok resets create mode before finishing, so the
					    				 				// next instance of this screen starts with the
					    				 				// spinner.
					    				 				addTagSelected=false;
					    				 				
					    				 				finish();
					    				 			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
														
														imm.hideSoftInputFromWindow(tagName.getWindowToken(), 0);
					    				 	
					    	   						}
					    	   					});
					    	   builder.show();
			}
			catch(Exception e)
			{
				Toast.makeText(AddtoProspectsPRDCT.this, "Please try again ", Toast.LENGTH_SHORT).show();
			}
			// This runs after both the dialog path and the toast path, so the spinner always
			// returns to the placeholder.
			tagList.setSelection(0);
		}
	}
}
