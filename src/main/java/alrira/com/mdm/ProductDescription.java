/*
 * Shows one product's name, type, owning company and description, taken from static fields that
 * the caller fills before starting the activity, and offers back, home and a favorites toggle.
 * When the static isaddedtoProspects flag is set, the favorites button becomes a remove action.
 * That action asks for confirmation and then runs RemoveProspectsTask, which calls the
 * RemoveFromProspects SOAP method with ids from AlriraMain.userValues and productId. Otherwise the
 * button hands productId to AddtoProspectsPRDCT and opens that screen. The task's reply text
 * appears in a dialog whose Ok button closes this screen and opens Products.
 */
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ProductDescription extends Activity  {
  
	
   /**
    * Read once in onCreate, so they must be assigned before the activity starts; desc must be
    * non-null, or the description check throws and the catch below skips the rest of the setup.
    */
   static String desc,type,name,company;

	private static final String NAMESPACE3 ="http://tempuri.org/";
	private static final String URL3 = "https://www.conference-services.example/Services/ProductService.asmx?wsdl";
	private  static final String METHOD_NAME3 = "RemoveFromProspects";
	private static final String SOAP_ACTION3 = "http://tempuri.org/RemoveFromProspects";
	/**
	 * Picks the favorites button's mode; onCreate reads it once to label the button and again at
	 * each click to choose between removing and adding.
	 */
	static boolean  isaddedtoProspects = false;
	/**
	 * Trimmed and parsed as an integer for the remove call, and passed unchanged to
	 * AddtoProspectsPRDCT when adding.
	 */
	static String productId;
	Button cancel;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // The no-title feature has to be requested before setContentView, which is why these
        // window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        	      WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.childview);
        
       
        try
        {
          
         TextView productName = (TextView) findViewById(R.id.productName);
         TextView productType =  (TextView) findViewById(R.id.productType);
         TextView companyOwened = (TextView)findViewById(R.id.companyOwened);
         productName.setText(name);
         productType.setText(type);
         companyOwened.setText(company);
  
     
        TextView description = (TextView) findViewById(R.id.messagetext);
        // A description containing "anyType" or made only of whitespace is treated as absent, so
        // the fallback text is shown instead.
        if(!desc.contains("anyType") && !desc.trim().equalsIgnoreCase(""))
        description.setText(desc);
        else
        	description.setText("No description found.");
        
		ImageView back = (ImageView)findViewById(R.id.backButton);
		back.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0)
			{
				finish();
				
			}
			
		});
		
		ImageView home = (ImageView)findViewById(R.id.homeButton);
		home.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0)
			{
				    // Opens the home screen on top of this one without finishing it, unlike the
				    // back image, which only finishes.
				    startActivity(new Intent(ProductDescription.this,HomeScreen.class));
				
			}
			
		});
		
		Button prospectus = (Button) findViewById(R.id.prospectus);
		
		  // Only the remove state changes the label and left icon; the add state keeps the
		  // layout's defaults.
		  if(isaddedtoProspects)
		        {
			  prospectus.setText(R.string.remove_favorites);
			  prospectus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_favorites, 0, 0, 0);
		        }
		 
		  prospectus.setOnClickListener(new OnClickListener(){

				public void onClick(View v) 
				{
				 if(isaddedtoProspects)
				  {
					  
					  AlertDialog.Builder error = new AlertDialog.Builder(ProductDescription.this);
					  error.setMessage("Are you sure you want to remove from favorites list ?");
					  error.setPositiveButton("Ok", new DialogInterface.OnClickListener()
						{

							public void onClick(DialogInterface arg0, int arg1) 
							{
								arg0.dismiss();
								// The removal runs off the UI thread only after Ok is pressed;
								// Cancel just dismisses the dialog.
								new RemoveProspectsTask(getApplicationContext()).execute();
								
							}

							
						});
					  error.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					  {
						public void onClick(DialogInterface arg0, int arg1) 
						{
							  arg0.dismiss();
							
						}
						
					  }
						);
					  error.show();
			    	
					  
					 
				    }
				 else
                 {
					
                	// Both static fields are set before startActivity, so they hold this product's
                	// values when AddtoProspectsPRDCT opens; imageUser is cleared so an earlier
                	// value does not carry over.
                	AddtoProspectsPRDCT.imageUser = null;
					AddtoProspectsPRDCT.InviteId = productId;
					Intent displayIntent = new Intent(ProductDescription.this,AddtoProspectsPRDCT.class);
					startActivity(displayIntent);
					
                 }
				 
				}		
		  });	
        }
        catch(Exception ex)
        {
        	// Any exception above stops the setup at that point, leaving the later views without
        	// text or listeners.
        	ex.printStackTrace();
        }
   
    }
    
  
    


	/**
	 * Shows a blocking progress dialog, calls RemoveFromProspects in the background and reports
	 * the server's message in a dialog; the returned Bundle is always empty, so the result travels
	 * through the returnMessage field.
	 */
	public  class RemoveProspectsTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		Bitmap userImage;
		String returnMessage;
		String userdates;
		ProgressDialog dlg;

		public RemoveProspectsTask(Context context) {
			ctx = context;
		}

		/**
		 * Runs on the UI thread before doInBackground; the dialog can't be cancelled by touch or
		 * back, so it stays until onPostExecute dismisses it.
		 */
		protected void onPreExecute() {
			
	        dlg = new ProgressDialog(ProductDescription.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			
			Bundle b = new Bundle();
		
            try
            {

        	 
                SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
                // userValues index 0 supplies the person id and index 4 the conference id; a
                // non-numeric value throws NumberFormatException, which the catch swallows,
                // leaving returnMessage null.
                request.addProperty("fkPersonId",Integer.valueOf(AlriraMain.userValues.get(0)));
                request.addProperty("fkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
                request.addProperty("fkProductId",Integer.valueOf(productId.trim()));
                request.addProperty("tagId",Integer.valueOf(0));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
                androidHttpTransport.call(SOAP_ACTION3, envelope);
                envelope.getResponse();
                // The result text is read from the raw body by property name, with an empty string
                // when that property is absent.
                returnMessage = ((SoapObject) envelope.bodyIn).getPropertySafelyAsString("RemoveFromProspectsResult", "");

            }
            catch (Exception ex)
            {
            	ex.printStackTrace();
            }



			return b;
		}



	

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(ProductDescription.this);
				// If the call failed, returnMessage is still null, so toString throws and the
				// catch shows the error toast instead of the dialog.
				builder.setMessage(returnMessage.toString());
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// Pressing Ok sets the flag, closes this screen and opens the Products list.
					isaddedtoProspects = true;
					finish();
					startActivity(new Intent(ProductDescription.this,Products.class));
				}
					});
					builder.show();
				}

			catch(Exception ex){
				Toast.makeText(ProductDescription.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}
    
    
	
	@Override
	public void onBackPressed() {
		// Back only finishes this activity, returning to whatever screen started it.
		finish();
	}
}
