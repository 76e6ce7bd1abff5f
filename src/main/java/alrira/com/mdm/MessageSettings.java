package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Per-person message settings: loaded through ksoap2 when the screen opens and written back with a
 * hand-built SOAP post.
 */
public class MessageSettings extends Activity {
	Button settings;
	CheckBox asc,copy,dsc;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.alrira.com/Services/MessageService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetMessageSettingByPersonId";
	private static final String METHOD_NAME = "GetMessageSettingByPersonId";
	String settingID,order,fromNames,copys,ordering;
	boolean sentcopy;
	
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.alrira.com/Services/MessageService.asmx?wsdl";
	private static final String SOAP_ACTION2 = "http://tempuri.org/UpdateMessageSettings";
	private static final String METHOD_NAME2 = "UpdateMessageSettings";
	EditText fromName;
	Button updatesettings;
  	@Override
	public void onCreate(Bundle savedInstanceState) {
 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.messagesettings);
		
		fromName = (EditText) findViewById(R.id.fromnameedit);
		fromName.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		
		asc = (CheckBox) findViewById(R.id.fromnamecheck);
		dsc = (CheckBox) findViewById(R.id.fromnamecheck2);
		copy = (CheckBox) findViewById(R.id.fromnamecheck3);
		
		
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent homeAction = new Intent(getApplicationContext(),
						Messages.class);
				startActivity(homeAction);
			}

		});

		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent homeAction = new Intent(getApplicationContext(),
						HomeScreen.class);
				startActivity(homeAction);
			}

		});
		
				Button compose = (Button) findViewById(R.id.allmeetings);
				Button trash = (Button) findViewById(R.id.requestedmeeting);
				Button inbox = (Button) findViewById(R.id.awaitmeetings);
				Button sentitems = (Button) findViewById(R.id.confirmmeeting);
				Button settings = (Button) findViewById(R.id.declinedmeeting);
				
				compose.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.compose), null, null);
				inbox.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.inbox), null, null);
				sentitems.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.sentitems), null, null);
				trash.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.trash), null, null);
				settings.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.settings), null, null);
				settings.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
				compose.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent homeAction = new Intent(getApplicationContext(),
								MessageSend.class);
						startActivity(homeAction);
					}
				});
				trash.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent homeAction = new Intent(getApplicationContext(),
								Trash.class);
						startActivity(homeAction);
					}

				});
				inbox.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent homeAction = new Intent(getApplicationContext(),
								Inbox.class);
						startActivity(homeAction);
					}

				});
				sentitems.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent homeAction = new Intent(getApplicationContext(),
								SentItems.class);
						startActivity(homeAction);
					}

				});
				updatesettings = (Button)findViewById(R.id.savechanges);
				updatesettings.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The name is trimmed only for this check, so a whitespace-only name is
						// rejected while the text sent keeps its spaces.
						if(fromName.getText().toString().trim().length()>0){
						new UpdateSettingsTask(getApplicationContext()).execute();
						}
						else{
							Toast.makeText(getApplicationContext(),"From Name field should not be empty !", Toast.LENGTH_SHORT).show();
						}
							
					}
				});
				// The task starts before the checkbox listeners are attached, but onPostExecute
				// runs later on the UI thread, so its setChecked calls already pass through the
				// listeners below.
				new GetMessageSettingsTask(getApplicationContext()).execute();
				// These two listeners keep exactly one of asc and dsc checked. setChecked fires
				// the other listener only when the state actually changes, so the echo stops after
				// one round; unchecking the checked box checks the other instead.
				asc.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						if(asc.isChecked()){
							dsc.setChecked(false);
						}
						else{
							dsc.setChecked(true);
						}
					}
				});
				dsc.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						if(dsc.isChecked()){
							asc.setChecked(false);
						}else{
							asc.setChecked(true);
						}
					}
				});
				
				
				
				
	}

  	/**
  	 * Back starts Messages as a new activity instead of finishing this one.
  	 */
  	public void onBackPressed() {
		Intent homeAction = new Intent(getApplicationContext(),Messages.class);
		startActivity(homeAction);
  		
  	}
  	public class GetMessageSettingsTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		Bitmap userImage;
		String reason;
		String slottime;
		ProgressDialog dlg;

		public GetMessageSettingsTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			 // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			 // dismisses it.
			 dlg = new ProgressDialog(MessageSettings.this);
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
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE ht = new HttpTransportSE(URL);
				ht.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				result.toString();
				SoapObject response = (SoapObject) envelope.bodyIn;
				SoapObject res = (SoapObject) response.getProperty("GetMessageSettingByPersonIdResult");
				// A .NET DataSet result holds its schema at index 0 and the diffgram at index 1;
				// only the first row of NewDataSet is read.
				SoapObject res1 = (SoapObject) res.getProperty(1);
				SoapObject res2 = (SoapObject) res1.getProperty("NewDataSet");
				SoapObject persondetails = (SoapObject) res2.getProperty(0);
				// Missing fields become empty strings. These fields are written here on the worker
				// thread and read in onPostExecute and by the update task; on any failure above
				// they keep their previous values, null on the first load.
				settingID = persondetails.getPropertySafelyAsString("PKMessageSettingId", "");
			    order = persondetails.getPropertySafelyAsString("MessageOrdering", "");
			    fromNames = persondetails.getPropertySafelyAsString("FromName", "");
			    copys = persondetails.getPropertySafelyAsString("CopyToSentItems", "");
				
			  
			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			
			dlg.dismiss();
			try {
				
				// An order of "ASC", in any case, checks dsc; anything else, including an empty or
				// missing value, checks asc. If the load failed, order is null and the exception
				// ends in the toast below.
				if(order.equalsIgnoreCase("ASC")){
					dsc.setChecked(true);
					asc.setChecked(false);
				}else{
					dsc.setChecked(false);
					asc.setChecked(true);
				}
				// Only the exact string "true" checks the copy box; any other value, including
				// empty, unchecks it.
				if(copys.equals("true")){
					copy.setChecked(true);
				}else{
					copy.setChecked(false);
				}
				// ksoap2 renders an empty element as the text "anyType{}"; in that case the edit
				// field keeps whatever it already holds.
				if(!fromNames.contains("anyType{}")){
					fromName.setText(fromNames);
				}

			} catch (Exception e) {
				Toast.makeText(MessageSettings.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
  	public class UpdateSettingsTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		Bitmap userImage;
		String reason;
		String slottime;
		HttpURLConnection connection;
		ProgressDialog dlg;

		public UpdateSettingsTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {
			 dlg = new ProgressDialog(MessageSettings.this);
			 dlg.setCanceledOnTouchOutside(false);
			 dlg.setCancelable(false);
			 dlg.setMessage("Please wait....");
			 dlg.show();
			 // The asc box stands for DESC and the dsc box for ASC, mirroring how onPostExecute
			 // maps the loaded value; changing one side without the other flips the saved order.
			 if(asc.isChecked()){
					ordering = "DESC";
				}else{
					ordering = "ASC";
				}
			 if(copy.isChecked()){
				 sentcopy = true;
			 }else{
				 sentcopy = false;
			 }

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
			
				URL url = new URL(URL2);
				URLConnection urlConnection = url.openConnection();
				connection = (HttpURLConnection) urlConnection;
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestProperty("SOAPAction",SOAP_ACTION2);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
				// htmlEncode escapes the name so markup characters in it cannot break the
				// envelope. settingID must be the numeric id from the load; if it is null or not a
				// number, Integer.valueOf throws and the update is reported as failed.
				String xmldata =   "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"  xmlns:tem=\"http://tempuri.org/\"> "
						+ "<soapenv:Header/>"
						+ "<soapenv:Body>"
						+ "<tem:UpdateMessageSettings>"
						+ "<tem:FromName>"+TextUtils.htmlEncode(fromName.getText().toString())+"</tem:FromName>"
						+ ">"
						+ "<tem:MessageOrdering>"+ordering+"</tem:MessageOrdering>"
						+ "<tem:CopyToSentItems>"+sentcopy+"</tem:CopyToSentItems>"
						+ "<tem:PKMessageSettingId>"+Integer.valueOf(settingID)+"</tem:PKMessageSettingId>"
						+ "<tem:FKPersonId>"+Integer.valueOf(AlriraMain.userValues.get(0))+"</tem:FKPersonId>"
						+ "</tem:UpdateMessageSettings>"
						+ "</soapenv:Body>"
						+ "</soapenv:Envelope>";
		
				
				OutputStream out = connection.getOutputStream();
				Writer wout = new OutputStreamWriter(out);
				wout.write(xmldata);
				wout.flush();
				wout.close();
				//Get Response	
				BufferedReader rd = new BufferedReader(
						new InputStreamReader(connection.getInputStream()));
					String result = "";
				while ((result = rd.readLine()) != null) {

				}
						
					} 
					
			catch (Exception e) {
				// The returned Bundle is empty unless this flag is set, and getBoolean on a
				// missing key gives false, which onPostExecute takes as success.
				b.putBoolean("updateFailed", true);
				try {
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
			try {
				
				
				 
					
					if (b.getBoolean("updateFailed")) {
						Toast.makeText(MessageSettings.this, "Settings could not be updated",
								Toast.LENGTH_SHORT).show();
						return;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MessageSettings.this);
					builder.setMessage("Settings Updated Successfully");
					// Specifying a listener allows you to take an action before dismissing the dialog.
					// The dialog is automatically dismissed when a dialog button is clicked.
					builder.setNeutralButton("Ok",
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog, int which) {
					                dialog.dismiss();
					            
					            }
					        });	
					builder.show();
			} catch (Exception e) {
				Toast.makeText(MessageSettings.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
