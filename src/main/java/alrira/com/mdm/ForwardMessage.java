/*
 * Lets the user forward a message: the subject and body fields are filled from static fields, the
 * recipients appear as a comma-joined list, and the message is posted to a SOAP web service from a
 * background task. Recipient state is shared through static fields here and in PeopleAdapter2.
 * Those fields are read when the screen opens and are cleared on the cancel, home, back and
 * post-send paths. The people button copies the PeopleAdapter2 selection into parallel arrays and
 * opens that screen, and the delete button opens PeopleDeleteAdapter. PeopleTask loads one page of
 * people into a spinner, and SendMessageTask builds the SOAP envelope by hand and reports the
 * outcome.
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
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import java.io.Writer;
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

public class ForwardMessage extends Activity {
	/**
	 * SOAPAction header value that SendMessageTask sends with its hand-built envelope;
	 * SendMessageTask posts it to the URL constant on the next line.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/SendBulkMessage";
	private static final String URL = "https://www.event-portal.example/Services/MessageService.asmx?wsdl";
	/**
	 * Namespace, endpoint, action and method name for PeopleTask's ksoap2 call, which fetches one
	 * page of people.
	 */
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.event-portal.example/Services/PeopleService.asmx?wsdl";
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetAllPeople_V2";
	private static final String METHOD_NAME3 = "GetAllPeople_V2";
	/**
	 * Spinner of fetched people, hidden until PeopleTask fills it; its entry 0 is always the
	 * "Select People" placeholder.
	 */
	Spinner toname;
	String strRes;
	String selected_name = "";
	static int InviteId;
	/**
	 * Comma-joined person ids added by spinner picks; the cancel, home, back and post-send paths
	 * reset it to an empty string.
	 */
	static String personIds;
	static String mselectedNames;
	/**
	 * Page window sent as startIndex and endIndex; Next moves 0–50 to 51–100, and Previous moves
	 * 51–100 to 1–51.
	 */
	int firstindex = 0;
	int lastindex = 50;
	/**
	 * Stays 0 until the first spinner pick, then 1, so that later picks are appended with a
	 * leading comma.
	 */
	int count = 0;
	/**
	 * mNames and mPersonIds are parallel lists backing the spinner, so a spinner position indexes
	 * both; index 0 holds the placeholder and id "0".
	 */
	ArrayList<String> mNames = new ArrayList<String>();
	ArrayList<String> mPersonIds = new ArrayList<String>();
	/**
	 * Keyed by person name, so entries come out sorted by name, and two people with the same name
	 * collapse to the id seen last.
	 */
	TreeMap<String, String> mFullNames = new TreeMap<String, String>();
	static String Invitename;
	/**
	 * Next and Previous only page when this is 1; the send, cancel, home and back handlers set it
	 * to 1, and a failed page fetch near the start sets it back to 0.
	 */
	int people_clicked = 0;
	/**
	 * Static values copied into the subject and body fields when the screen is created.
	 */
	static String description = "";
	static String subject = "";
	/**
	 * Numeric recipient ids; the people button reads entry i alongside
	 * PeopleAdapter2.mSelectedNames entry i, so both lists must be at least as long.
	 */
	static ArrayList<Integer> mBulkIds = new ArrayList<Integer>();
	Button send;
	EditText descriptionedit;
	EditText subjectedit;
	Button next;
	Button previous;
	Button peoplebutton;
	/**
	 * After a successful send, 1, 2 or 3 opens SentItems, Trash or Inbox; any other value opens
	 * nothing.
	 */
	static int cmgfrom = 0;
	/**
	 * Read-only field showing the recipient names; Send refuses to run while it is empty.
	 */
	static EditText tonames;
	/**
	 * Built once in onCreate; ids is the comma-joined id string that goes into the SOAP envelope.
	 */
	String names = "";
	String ids = "";
	ImageView homeButton;
	/**
	 * Builds the form, wires every button and the spinner, and joins the current selection into
	 * names and ids.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.forwardmess);
		
		// The window is given the display height minus 30 pixels, so it sits just short of full
		// height.
		Display display = getWindowManager().getDefaultDisplay(); 
	    int height = display.getHeight(); 
	    
		getWindow().setLayout(LayoutParams.FILL_PARENT, height-30);
		// All setup runs in one try block, so any exception is only printed, and the listeners
		// after the failing line are never attached.
		try {
			send = (Button) findViewById(R.id.send);	
			TextView title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Forward");
			peoplebutton = (Button) findViewById(R.id.peoplebutton);
			peoplebutton.setVisibility(View.VISIBLE);
			subjectedit = (EditText) findViewById(R.id.subjectedit);
			subjectedit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			subjectedit.setText(subject);
			descriptionedit = (EditText) findViewById(R.id.descriptionedit);
			// Three blank lines go above the forwarded body so that new text can be typed above
			// it; this also means the body field is never empty at start.
			descriptionedit.setText("\n\n\n" + description);
			toname = (Spinner) findViewById(R.id.people);
			toname.setVisibility(View.GONE);
			previous = (Button) findViewById(R.id.previous);
			previous.setTextColor(Color.WHITE);
			previous.setText("<<Previous");
			next = (Button) findViewById(R.id.next);
			next.setText("Next>>");
			// Both paging buttons stay hidden at start; PeopleTask later sets their enabled state
			// and colours.
			next.setVisibility(View.INVISIBLE);
			previous.setVisibility(View.INVISIBLE);
			next.setTextColor(Color.WHITE);
			
			next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Pages forward only in people mode and while lastindex is not equal to the
					// total in HomeScreen.people, parsed as an integer.
					if (people_clicked == 1) {
						if (lastindex != Integer.valueOf(HomeScreen.people)) {
						// PeopleTask appends to these lists, so they must be cleared first or the
						// old page would stay in the spinner.
						mNames.clear();
						mPersonIds.clear();
						mFullNames.clear();
						// Example: a window of 0–50 becomes 51–100.
						firstindex = lastindex + 1;
						lastindex = lastindex + 50;
						
						Context context = getApplicationContext();
						PeopleTask task = new PeopleTask(context);
						task.execute();
						}
						
					}
				}

			});
			
			
			previous.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (people_clicked == 1) {
						// A firstindex of 0 marks the first page, so nothing happens there.
						if (firstindex != 0) {
							mNames.clear();
							mPersonIds.clear();
							mFullNames.clear();
							// Example: a window of 51–100 becomes 1–51, because lastindex takes
							// the old firstindex before 50 is subtracted.
							lastindex = firstindex;
							firstindex = firstindex - 50;
							
							Context context = getApplicationContext();
							PeopleTask task = new PeopleTask(context);
							task.execute();
						}
						
					}

				}
			});
			

			peoplebutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This screen closes and PeopleAdapter2 opens with a snapshot of the current
					// selection.
					ForwardMessage.this.finish();
					PeopleAdapter2.cmgfrom = "";
					// All five arrays are sized by mSelectedNames; a null name leaves a null slot
					// at the same index in every array.
					String[] selectednames = new String[PeopleAdapter2.mSelectedNames
							.size()];
					Integer[] selectedbulkids = new Integer[PeopleAdapter2.mSelectedNames
							.size()];
					String[] selectedimges = new String[PeopleAdapter2.mSelectedNames.size()];
					String[] selectedcompanies = new String[PeopleAdapter2.mSelectedNames.size()];
					String[] selectedids = new String[PeopleAdapter2.mSelectedNames.size()];
					
					for (int i = 0; i < PeopleAdapter2.mSelectedNames.size(); i++) {
						if (PeopleAdapter2.mSelectedNames.get(i) != null) {
							selectednames[i] = PeopleAdapter2.mSelectedNames.get(i);
							// For each non-null name, mBulkIds and the three other PeopleAdapter2
							// lists must have an entry at index i, or get throws.
							selectedbulkids[i] = mBulkIds.get(i);
							selectedimges[i] = PeopleAdapter2.mSelectedImages.get(i);
							selectedcompanies[i] = PeopleAdapter2.mSelectedCompanyNames.get(i);
							selectedids[i] = PeopleAdapter2.mSelectedIds.get(i);
						}
					}
					
					PeopleAdapter2.mSelectednames2 = selectednames;
					PeopleAdapter2.mbulkids2 = selectedbulkids;
					PeopleAdapter2.mSelectedImages2 = selectedimges;
					PeopleAdapter2.mSelectedCompanyNames2 = selectedcompanies;
					PeopleAdapter2.mSelectedIds2 = selectedids;


					Intent in = new Intent(
							getApplicationContext(),
							PeopleAdapter2.class);
					startActivity(in);
					
				}
			});
			
			tonames = (EditText) findViewById(R.id.peopleedit);
			// The field cannot be typed into; recipients change only through the spinner or the
			// people and delete screens.
			tonames.setFocusableInTouchMode(false);
			tonames.setClickable(false);
			

			send.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// People mode is switched on whether or not the send goes ahead.
					people_clicked = 1;
					// Recipients, subject and body must all be non-empty; a body holding only the
					// three prefilled newlines still passes.
					if ((!tonames.getText().toString().equals(""))
							&& (!subjectedit.getText().toString()
									.equals(""))
							&& (!descriptionedit.getText().toString()
									.equals(""))) {
						Context context = getApplicationContext();
						SendMessageTask task = new SendMessageTask(context);
						task.execute();
					} else {
						Toast.makeText(getApplicationContext(),
								"Please fill all the details.",
								Toast.LENGTH_SHORT).show();
					}

				}
			});
			
			
			// Example: a selection of ["Ann","Bo"] gives names "Ann,Bo".
			if (PeopleAdapter2.mSelectedNames != null && PeopleAdapter2.mSelectedNames.size() > 0) {
				names = PeopleAdapter2.mSelectedNames.get(0);
				for (int k = 1; k < PeopleAdapter2.mSelectedNames.size(); k++) {
					names = names.concat("," + PeopleAdapter2.mSelectedNames.get(k));
						
				}
			}
			
			// The ids are only built when PeopleAdapter2.selected_id is non-null; for example,
			// mBulkIds [12,7] gives "12,7".
			if (PeopleAdapter2.selected_id != null && mBulkIds.size() > 0) {
				ids = String.valueOf(mBulkIds.get(0));
				for (int k = 1; k < mBulkIds.size(); k++) {
					ids = ids.concat("," + mBulkIds.get(k));
				}
			}
				
			tonames.setText(names);
			tonames.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			Button cancel = (Button) findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Cancel clears local and shared recipient state, then closes the screen.
					people_clicked = 1;

					tonames.setText("");
					personIds = "";
					mselectedNames = "";
					mBulkIds.clear();
					
					// A non-null mAColors is the guard for clearing every PeopleAdapter2 list.
					if (PeopleAdapter2.mAColors != null) {
						PeopleAdapter2.selected_id = "";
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
					
					ForwardMessage.this.finish();
				}

			});

           // With no recipients it shows a centred toast; otherwise it tags the request as
           // "forward" and hands over to PeopleDeleteAdapter.
           Button peopledeletebutton = (Button) findViewById(R.id.peopledeletebutton);
			peopledeletebutton.setVisibility(View.VISIBLE);
			peopledeletebutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (tonames.getText().toString().equals("")) {
						Toast toast = Toast.makeText(getApplicationContext(), "No persons selected to delete", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
					}
					else {
						PeopleDeleteAdapter.cmgfrom = "forward";
						ForwardMessage.this.finish();
						Intent in = new Intent(getApplicationContext(), PeopleDeleteAdapter.class);
						startActivity(in);
					}
				
				}
			});

			toname.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					int index;
					selected_name = parent.getItemAtPosition(position).toString();
					// Picks of the placeholder are ignored, including the one triggered by
					// setSelection(0) below.
					if (!selected_name.equals("Select People")) {
						index = mNames.indexOf(selected_name);
						if (count == 0) {
							// position indexes mPersonIds directly, which works because it is
							// parallel to the spinner's mNames.
							personIds = personIds.concat(mPersonIds.get(position));
							tonames.setText(selected_name);
							// Integer.valueOf throws if the service returned a non-numeric id.
							mBulkIds.add(Integer.valueOf(mPersonIds.get(position)));
							// Resetting to the placeholder lets the next pick fire a selection
							// event, even when it is the same person again.
							toname.setSelection(0);
							count = 1;
						} else {
							personIds = personIds.concat("," + mPersonIds.get(position));
							mBulkIds.add(Integer.valueOf(mPersonIds.get(position)));
							tonames.append("," + selected_name);
							toname.setSelection(0);
						}

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});

			homeButton = (ImageView) findViewById(R.id.homeButton);
			// Home runs the same reset as cancel before closing.
			homeButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					people_clicked = 1;

					tonames.setText("");
					personIds = "";
					mselectedNames = "";
					mBulkIds.clear();
					
					if (PeopleAdapter2.mAColors != null) {
						PeopleAdapter2.selected_id = "";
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
					
					ForwardMessage.this.finish();
				}
			});
			
			 //Increase size of home button by adding margin area on all sides 
			View parent = (View) homeButton.getParent(); //The TouchDelegate is being added to the layout of the parent view  
	        parent.post(new Runnable() {  
	            // Post in the parent's message queue to make sure the parent lays out its children before we call getHitRect() 
	            public void run() {  
	                final Rect r = new Rect();  
	                homeButton.getHitRect(r);  
	                 
	               
	                // The touch area grows by 10 pixels on every side, so a 48×48 hit rectangle
	                // becomes 68×68.
	                r.left -= 10;  
	                r.top -= 10;  
	                r.right += 10;  
	                r.bottom += 10;  
	                 
	                // Set the TouchDelegate  
	                TouchDelegate touchDelegate = new TouchDelegate(r, homeButton);  
	                // The delegate is only installed when the parent is a View, which it must be
	                // to hold one.
	                if (View.class.isInstance(homeButton.getParent())) {  
	                    ((View) homeButton.getParent()).setTouchDelegate(touchDelegate);  
	                } 
	            }  
	        });
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the text of the first child node of the first sTag element under eElement; it throws
	 * a NullPointerException if there is no such element or child.
	 */
	private static String getTagValue(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
				.getChildNodes();
		Node nValue = (Node) nlList.item(0);

		return nValue.getNodeValue();
	}
	
	/**
	 * Back runs the same reset as cancel before finishing.
	 */
	@Override
	public void onBackPressed() {
		people_clicked = 1;
		tonames.setText("");
		personIds = "";
		mselectedNames = "";
		mBulkIds.clear();
		
		if (PeopleAdapter2.mAColors != null) {
			PeopleAdapter2.selected_id = "";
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
		finish();
	}
	
	/**
	 * Fetches one page of people for the firstindex–lastindex window and shows them in the
	 * spinner.
	 */
	public class PeopleTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		private Context ctx;
		HttpURLConnection connection;

		public PeopleTask(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog cannot be dismissed by the user, so the form is blocked until
			// onPostExecute runs.
			dlg = new ProgressDialog(ForwardMessage.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			// The placeholder is added before any results so that it always stays at index 0.
			mNames.add("Select People");
			mPersonIds.add("0");

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				// userValues entries 0, 4 and 16 are parsed as integers for the person, conference
				// and participation ids; a non-numeric entry throws into the catch.
				request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("personName", "");
				request.addProperty("companyName", "");
				request.addProperty("participationType", "All");
				request.addProperty("alphabet", "");
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues
						.get(4)));
				request.addProperty("startIndex", Integer.valueOf(firstindex));
				request.addProperty("endIndex", Integer.valueOf(lastindex));
				request.addProperty("keyword", "");
				request.addProperty("currentUserParticipationId",
						Integer.valueOf(AlriraMain.userValues.get(16)));
				request.addProperty("updatesFrom", "");
				request.addProperty("orderby", "LastName,FirstName");
				request.addProperty("tagId", "-1");
				request.addProperty("contextParam", "");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Sets ksoap2's .NET compatibility mode for how the request is serialized.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL3).call(SOAP_ACTION3, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();

				// Each child property of GetAllPeople_V2Result is one person; a missing PersonName
				// or PKPersonId becomes an empty string.
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllPeople_V2Result");

				for (int i = 0; i < (returnObj).getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj
							.getProperty(i);

					String username = persondetails.getPropertySafelyAsString(
							"PersonName", "");
					String personIds = persondetails.getPropertySafelyAsString(
							"PKPersonId", "");
					mFullNames.put(username.toString(), personIds.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
				// On failure the window steps back one page, for example 51–100 becomes 1–51; near
				// the start it also switches back to the people button.
				lastindex = firstindex;
				firstindex = firstindex - 50;
				if (firstindex <= 50) {
					peoplebutton.setVisibility(View.VISIBLE);
					toname.setVisibility(View.GONE);
					people_clicked = 0;
				}

			}

			// The bundle is always empty; results travel through mFullNames instead.
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// A TreeMap's keySet and values iterate in the same key order, so names and ids
				// stay aligned after the placeholder.
				mNames.addAll(mFullNames.keySet());
				mPersonIds.addAll(mFullNames.values());
				int red = getResources().getColor(R.color.orangescreen);
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						ForwardMessage.this, R.layout.spinnerlayout, mNames);
				spinnerArrayAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				toname.setAdapter(spinnerArrayAdapter);
				toname.setVisibility(View.VISIBLE);
				peoplebutton.setVisibility(View.GONE);
				// The dropdown opens straight away so the user can pick from the new page.
				toname.performClick();
				// From 50 onward both paging buttons are enabled; below 50, Previous is disabled
				// and shown white.
				if (firstindex >= 50) {
					previous.setEnabled(true);
					next.setEnabled(true);
					previous.setTextColor(red);
					next.setTextColor(red);
				} else if (firstindex < 50) {
					previous.setTextColor(Color.WHITE);
					next.setTextColor(red);
					previous.setEnabled(false);
					next.setEnabled(true);
				} else if (firstindex + 50 > Integer.valueOf(HomeScreen.people)) {
					previous.setEnabled(true);
					next.setEnabled(false);
					previous.setTextColor(red);
					next.setTextColor(Color.WHITE);

				}

			} catch (Exception e) {
				// Any failure while building the spinner is reported with this toast.
				Toast.makeText(ForwardMessage.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();

			}
		}

	}
	
	/**
	 * Posts the forwarded message as a raw SOAP 1.1 request and tells onPostExecute whether it
	 * failed.
	 */
	public class SendMessageTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		Bitmap userImage;
		String userdates;
		String persondetails;
		String xmldata;
		HttpURLConnection connection;
		private Context ctx;

		public SendMessageTask(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ForwardMessage.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();

			try {
				// A plain HttpURLConnection POST is used, with the SOAPAction header and a
				// text/xml body.
				URL u = new URL(URL);
			     URLConnection uc = u.openConnection();
			     connection = (HttpURLConnection) uc;
			     connection.setDoOutput(true);
			     connection.setDoInput(true);
			     connection.setRequestProperty("SOAPAction", SOAP_ACTION);
			     connection.setRequestMethod("POST");
			     connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			     
			     // User-entered text is escaped so it cannot break the SOAP envelope
			     String subjectText = TextUtils.htmlEncode(subjectedit.getText().toString());
			     String messageText = TextUtils.htmlEncode(descriptionedit.getText().toString());
			     
			     // When ids has two or more characters, the envelope carries the whole
			     // comma-joined string, for example "12,7"; every pass builds the same text.
			     for (int i = 1; i < ids.length(); i++) {
			    	   xmldata= "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"  xmlns:tem=\"http://tempuri.org/\"> <soapenv:Header/><soapenv:Body><tem:SendBulkMessage><tem:toPersonIds>"+ids+"</tem:toPersonIds><tem:conferenceId>"+Integer.valueOf(AlriraMain.userValues.get(4))+"</tem:conferenceId><tem:FromPersonId>"+Integer.valueOf(AlriraMain.userValues.get(0))+"</tem:FromPersonId><tem:msg_subject>"+subjectText+"</tem:msg_subject><tem:message>"+messageText+"</tem:message></tem:SendBulkMessage></soapenv:Body></soapenv:Envelope>";
			     }
			     // A one-character ids such as "5" takes the id from mBulkIds entry 0 instead.
			     if (ids.length() == 1) {
				      xmldata= "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"  xmlns:tem=\"http://tempuri.org/\"> <soapenv:Header/><soapenv:Body><tem:SendBulkMessage><tem:toPersonIds>"+String.valueOf(mBulkIds.get(0))+"</tem:toPersonIds><tem:conferenceId>"+Integer.valueOf(AlriraMain.userValues.get(4))+"</tem:conferenceId><tem:FromPersonId>"+Integer.valueOf(AlriraMain.userValues.get(0))+"</tem:FromPersonId><tem:msg_subject>"+subjectText+"</tem:msg_subject><tem:message>"+messageText+"</tem:message></tem:SendBulkMessage></soapenv:Body></soapenv:Envelope>";
				}
			    
			    
			     OutputStream out = connection.getOutputStream();
			     Writer wout = new OutputStreamWriter(out);
			     wout.write(xmldata);
			     wout.flush();
			     wout.close();
			   
			     // The response is read and discarded; getInputStream throws on an HTTP error
			     // status, which sends control to the catch.
			     BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			     String result;
			     while ((result = rd.readLine()) != null) {
			     } 
			     

			} catch (Exception e) {
				// onPostExecute reads this flag to choose between the error toast and the success
				// dialog.
				b.putBoolean("sendFailed", true);
				try {
					 System.out.println("code..." + connection.getResponseCode());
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
			// On failure the form is left untouched, so the user can retry.
			if (b.getBoolean("sendFailed", false)) {
				Toast.makeText(ForwardMessage.this,
						"Message could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ForwardMessage.this);

				builder.setMessage("Message successfully sent");
				builder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// OK clears the form, the pick counter and all shared selection
								// state, then opens the screen chosen by cmgfrom.
								dialog.dismiss();
								subjectedit.setText("");
								descriptionedit.setText("");
								tonames.setText("");
								count = 0;
								personIds = "";
								toname.setSelection(0);
								
								people_clicked = 1;
								tonames.setText("");
								personIds = "";
								mselectedNames = "";
								
								PeopleAdapter2.selected_id = "";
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

								if (cmgfrom == 1) {
									Intent in = new Intent(
											getApplicationContext(),
											SentItems.class);
									startActivity(in);
								} else if (cmgfrom == 2) {
									Intent in = new Intent(
											getApplicationContext(), Trash.class);
									startActivity(in);
								} else if (cmgfrom == 3) {
									Intent in = new Intent(
											getApplicationContext(),
											Inbox.class);
									startActivity(in);
								}
							}
						});

				builder.show();

			} catch (Exception e) {
				Toast.makeText(ForwardMessage.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();

			}
		}

	}

}
