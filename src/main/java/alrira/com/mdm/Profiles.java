/*
 * Shows the user's profile categories as a list with counts, routes each row to the screen for
 * that category, and adds a footer of navigation buttons. onCreate sets up the views and
 * listeners, then starts GetProfilesTask. That task clears the shared lists, calls the
 * GetProfilesCount SOAP method, stores the fixed counts in HomeScreen's static fields and splits
 * the participation string into AlriraMain.partmembers, partcounts and participationids.
 * onPostExecute then builds three parallel lists of labels, counts and icons: three fixed rows,
 * one row per participation type, then three trailing rows. The click listener and
 * ProfileViewadapter both rely on that layout, locating rows by their offset from
 * AlriraMain.partmembers.size().
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;
import java.util.StringTokenizer;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Profiles extends Activity
{
	ImageView backButton;
	Button Profile,Meetings,Message,Agenda,Prospects;
	
	
	// Endpoint of the soap service.
	static final String URL2 = "https://www.conference-services.example/Services/LoginService.asmx?wsdl";
	// Namespace in the existing web service.
	static final String NAMESPACE2 = "http://tempuri.org/";
	// Method name which we are invoking.
	static final  String METHOD_NAME2 = "GetProfilesCount";
	// Soap Action value for the existing web service.
	static final  String SOAP_ACTION2 = "http://tempuri.org/GetProfilesCount";

	ListView lv;
	GetProfilesTask profilesTask;
	 /**
	  * Parallel lists indexed by list position holding labels, count strings and icon resource
	  * ids; the GetProfilesTask constructor clears all three and onPostExecute refills them, so
	  * they must keep the same length and order.
	  */
	 ArrayList<String> peoplesin = new ArrayList<String>();
	  ArrayList<String> peoplesNumbers = new ArrayList<String>();
	  ArrayList<Integer> peoplesImages = new ArrayList<Integer>();
	  static int kvalue = 0;
	 static String videos = "";
	  Set<String> list;
	  
	  public void onCreate(Bundle savedInstanceState)
   	{
   	     super.onCreate(savedInstanceState);
   	     requestWindowFeature(Window.FEATURE_NO_TITLE);	 
   	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
   	     WindowManager.LayoutParams.FLAG_FULLSCREEN);   	     
   	     setContentView(R.layout.profiles);
   	     
   	     try
   	     {
    	    	// The TrackDetails object is built and not kept; if this throws, the back image
    	    	// below is left without a listener because both share one try.
    	    	new TrackDetails(Profiles.this, "profiles");	
   	        
             backButton = (ImageView)findViewById(R.id.backButton);
   	        
   	        backButton.setOnClickListener(new OnClickListener( )
   	        {
   	        	public void onClick(View arg0)
   	        	{    
   	        		// The back image opens HomeScreen rather than finishing, the same as
   	        		// onBackPressed at the bottom.
   	        		startActivity(new Intent(getApplicationContext(),HomeScreen.class));
   					
   	       		}
   	        });
   	        
   	     }
   	     catch(Exception ex)
   	     {
   	    	 ex.printStackTrace();
   	     }
   	    	
   	         
			
             lv = (ListView)findViewById(android.R.id.list);
             lv.setSmoothScrollbarEnabled(true);
             lv.requestLayout();
             lv.setCacheColorHint(0);
  			 
             lv.setTextFilterEnabled(true);
             lv.setDrawSelectorOnTop(true);
             lv.setPadding(0, 0, 0, 3);
  			
             // Dividers use the transparent color at a height of 3 pixels, so 3-pixel gaps of the
             // gray background show between rows.
             lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
             lv.setDividerHeight(3);
             lv.setBackgroundColor(getResources().getColor(R.color.gray));

             Profile = (Button) findViewById(R.id.profile);
		     Meetings = (Button) findViewById(R.id.meetings);
		     Message = (Button) findViewById(R.id.message);
		     Agenda = (Button) findViewById(R.id.agenda);
		     Prospects = (Button) findViewById(R.id.prospectus);
		     
		        
		     Profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0);
		     Meetings.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.meetings_icon, 0,0);
		     Message.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.message_icon, 0, 0);
		     Agenda.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.agenda_icon, 0, 0);
		     Prospects.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.prospects_icon, 0, 0);
		        
		     // Only the Profile tab gets the selected background, marking this screen as the
		     // current tab.
		     Profile.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
		        
		        Profile.setOnClickListener(new OnClickListener()      //OnClick Listener for Profile Button
		        {
					public void onClick(View arg0)
					{
						// Starts a new instance of this same screen, which reloads the counts
						// through a fresh GetProfilesTask.
						startActivity(new Intent(Profiles.this,Profiles.class));
					}
				});
		       
		        Meetings.setOnClickListener(new OnClickListener()      // OnClickListener for meetings Button
		        {
					public void onClick(View arg0) 
					{
						startActivity(new Intent(Profiles.this,Meetings.class));
					}
				});
		     
		        Message.setOnClickListener(new OnClickListener()       //OnClickListerner for Message Button
		        {
					public void onClick(View arg0) 
					{ 
						startActivity(new Intent(Profiles.this,Messages.class));
					}
				});
		        
		     Agenda.setOnClickListener(new OnClickListener()
		     {

				public void onClick(View arg0) 
				{
					
				  Intent homeAction = new Intent(getApplicationContext(),AgendaOptions.class);
				  startActivity(homeAction);
				}
				 
			 });
		        
		     Prospects.setOnClickListener(new OnClickListener()       //OnClickListerner for Prospects Button
		        {
					  public void onClick(View arg0) 
					  { 
						startActivity(new Intent(Profiles.this,Prospects.class));
					  }
				}); 
		 
		 
     lv.setOnItemClickListener(new OnItemClickListener()
  			
  			{
  				public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3)
  				{
	  			 // size is the number of participation rows; with size 2, rows 0-2 are fixed, 3-4
	  			 // are participation types, and 5, 6 and 7 are Products, Videos and Documents,
	  			 // which the position - size tests for 3, 4 and 5 pick out.
	  			 int size  = AlriraMain.partmembers.size();
	  		try	 {
			    // Participation rows follow the three fixed rows at the top.
			    int index = position - 3;
			 if (position == 0) 
				{
			
					// The row's count goes to People.check_propertyCount, with 1000 when it is
					// null; a non-numeric count throws and the catch below drops the click.
					if(peoplesNumbers.get(position) !=null)
				      People.check_propertyCount = Integer.valueOf(peoplesNumbers.get(position));
				       
					else
						People.check_propertyCount = 1000;
					
					// People is set up through static fields before it starts; contextParam
					// "whoviewedme" is what separates this row from the plain People row, which
					// sets it to empty.
					People.titleName = "Who Viewed Me";
					People.partici = "All";
    				People.comingfrom = "people";
					People.contextParam="whoviewedme";
					Intent displayIntent = new Intent(Profiles.this,People.class);
					startActivity(displayIntent);
					 
			   } 
			 
			 else if (position == 1)
			 {
				 
				   // Companies gets its total from the same row count, with the same 1000
				   // fallback.
				   if(peoplesNumbers.get(position) !=null)
				     Companies.totalcount = Integer.valueOf(peoplesNumbers.get(position));
					else
						Companies.totalcount = 1000;
				 
				   Intent displayIntent = new Intent(Profiles.this,Companies.class);
				    startActivity(displayIntent);
				 
			 }
			 
			 else if (position == 2) 
			 {
					
				 if(peoplesNumbers.get(position) !=null)
				   People.check_propertyCount = Integer.valueOf(peoplesNumbers.get(position));
				   else
			       People.check_propertyCount = 1000;
				 
					People.titleName = "People";
					People.partici = "All"; 
					People.comingfrom = "people";
					People.contextParam = "";
					Intent displayIntent = new Intent(Profiles.this,People.class);
					startActivity(displayIntent);
					
			} 
			
			 else if(position - size == 3)
				{
					
					// Products.comingfrom is reset to empty before opening, so a value left by
					// another screen is not reused.
					Products.comingfrom = "";
					Intent displayIntent = new Intent(Profiles.this,Products.class);
					startActivity(displayIntent);
				}
				
				else if(position - size == 4)
				{
					Intent displayIntent = new Intent(Profiles.this,Videos.class);
					startActivity(displayIntent);
				}
				 else if(position - size == 5)
				 {
						Intent displayIntent = new Intent(Profiles.this,Documents.class);
						startActivity(displayIntent);
				}   
			 else 
			
			 {
  				 // For a participation row, index maps the position back into participationids, so
  				 // position 4 gives index 1. People opens only when that trimmed id is in
  				 // AlriraMain.allowedparticipationids; otherwise a toast refuses access.
  				 if(AlriraMain.allowedparticipationids.contains(AlriraMain.participationids.get(index).trim()))
  				 {
  				
  						if(peoplesNumbers.get(position) !=null)
  						    People.check_propertyCount = Integer.valueOf(peoplesNumbers.get(position).toString().trim());
  	    			   else
  	    					People.check_propertyCount = 1000;
  				 
  						People.comingfrom = "people";
  						
  	    				// The row's own label becomes the People title, and its participation id
  	    				// becomes the filter.
  	    				People.titleName = peoplesin.get(position);
  	    				People.partici = AlriraMain.participationids.get(index);
  	    				People.contextParam = "";
  	    				Intent displayIntent = new Intent(Profiles.this,People.class);
  	    				startActivity(displayIntent);
  					 
   				}
   			    else
   			    {
   			    	Toast.makeText(getApplicationContext(), "You are restricted from accessing these profiles", Toast.LENGTH_SHORT).show();		
   			    }
			}				
  			}
  		  	catch(Exception ex)
  			{
  		  		ex.printStackTrace();
  			}
  			}
  			});  
   	        
  			// The task's constructor shows a dialog on this activity and clears the lists, so it
  			// has to be created here on the UI thread.
  			profilesTask = new GetProfilesTask(getApplicationContext());
  			profilesTask.execute();
  	
	 }
     
  
	
	/**
	 * The constructor does the UI setup that would usually go in onPreExecute: it shows a
	 * non-cancellable progress dialog and clears the shared and local lists, so a reload does not
	 * append to old data.
	 */
	public  class GetProfilesTask extends AsyncTask<Void, Void, Bundle> 
	{
		private Context ctx;
		ProgressDialog dlg;

		public GetProfilesTask(Context context) 
		{
			ctx = context;
			dlg = new ProgressDialog(Profiles.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait");
			dlg.show();
			
			AlriraMain.partmembers.clear();
			AlriraMain.partcounts.clear();
			AlriraMain.participationids.clear();
			peoplesNumbers.clear();
			peoplesImages.clear();
			peoplesin.clear();
			
			
		}
		

		protected void onPreExecute() 
		{
			
		}

		@Override
		protected Bundle doInBackground(Void... params)
		{
			Bundle b = new Bundle();
			
			// userValues must hold the conference id at index 4, the person id at 0 and the
			// participation id at 16, each parseable as an integer; otherwise the exception sets
			// the error flag.
			String confId = AlriraMain.userValues.get(4);
			String personId = AlriraMain.userValues.get(0);
			String participationId = AlriraMain.userValues.get(16);
            
			
            try 
            {	
                    SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
                	request.addProperty("conferenceId",Integer.valueOf(confId));
      				request.addProperty("personId", Integer.valueOf(personId));
      				request.addProperty("ParticipationId",Integer.valueOf(participationId));
    
      				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      				envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
                    // this is the actual part that will call the webservice
                    androidHttpTransport.call(SOAP_ACTION2, envelope);
                    
                    // result must be non-null because toString is called on it below; the counts
                    // themselves are read from bodyIn by property name.
                    Object result  = envelope.getResponse();
    					
    
    				SoapObject response = (SoapObject)envelope.bodyIn;

                   	String totalResult = result.toString();
				
					
				    // These static counts feed both this screen's rows and HomeScreen's item
				    // arrays built in onPostExecute.
				    HomeScreen.whoViewedme = response.getPropertySafely("whoViewMeCount").toString();	
					HomeScreen.companies = response.getPropertySafely("companyCount").toString();
					HomeScreen.people    = response.getPropertySafely("personalCount").toString();					
					String partcount = response.getPropertySafely("participationCount").toString();
					
					// Entries are separated by '~', each one being "type-count-id".
					StringTokenizer token    = new StringTokenizer(partcount, "~");
	                    
					  while(token.hasMoreTokens()) 
					  {	  
					    String mytoken	     = token.nextToken();
					    StringTokenizer newtoken = new StringTokenizer(mytoken, "-");
					   
					    // Each entry needs at least three parts; a shorter one makes nextToken
					    // throw, which flags an error for the whole load. For example,
					    // "Vendor-12-5" gives type Vendor, count 12 and id 5.
					    String parttype =  newtoken.nextToken();
					    String parts	=  newtoken.nextToken();
					    String partid   = newtoken.nextToken();
					    
					    // The three AlriraMain lists are appended in step, so one index gives a
					    // participation's label, count and id.
					    AlriraMain.partmembers.add(parttype);
					    AlriraMain.partcounts.add(parts);
					    AlriraMain.participationids.add(partid);
				    	}
					  
					   HomeScreen.products = response.getPropertySafely("productCount").toString();
					   HomeScreen.videos = response.getPropertySafely("UpdatedVideosCount").toString();
					   HomeScreen.documents = response.getPropertySafely("UpdatedDocumentsCount").toString();
			}
            catch (Exception e) 
			{
				e.printStackTrace();
				// The error flag makes onPostExecute show a toast and return before building the
				// list, so the list gets no adapter.
				b.putBoolean("error", true);
			}
			return b;
		}
         
        		
		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			if (b.getBoolean("error"))
			{
				Toast.makeText(Profiles.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				return;
			}
			try 
			{			
								
				
				 // Rebuilds HomeScreen's summary arrays from its static fields; entries 3 and 4,
				 // and all four meeting entries, copy fields this class does not set.
				 HomeScreen.lisItems = new String[8];
				 HomeScreen.lisItems[0] = HomeScreen.whoViewedme;
				 HomeScreen.lisItems[1] = HomeScreen.companies;
				 HomeScreen.lisItems[2] = HomeScreen.people;
				 HomeScreen.lisItems[3] = HomeScreen.vendors;
				 HomeScreen.lisItems[4] = HomeScreen.members;
				 HomeScreen.lisItems[5] = HomeScreen.products;
				 HomeScreen.lisItems[6] = HomeScreen.videos;
				 HomeScreen.lisItems[7] = HomeScreen.documents;
	         
				 HomeScreen.meeetingItems = new String[4];
				 HomeScreen.meeetingItems[0] = HomeScreen.awaitingconfo;
				 HomeScreen.meeetingItems[1] = HomeScreen.meetingconfo;
				 HomeScreen.meeetingItems[2] = HomeScreen.meetingrequested;
				 HomeScreen.meeetingItems[3] = HomeScreen.meetingsavail;
		         
		        // The order here fixes the row positions: the three fixed rows, then each
		        // participation type, then Products, Videos and Documents; the counts and icons
		        // below are added in the same order.
		        peoplesin.add("Who Viewed Me");
		        peoplesin.add("Companies");
		        peoplesin.add("People");
			    peoplesImages.add(R.drawable.strip_viewed);
			    peoplesImages.add(R.drawable.strip_companies);
			    peoplesImages.add(R.drawable.strip_people);
		      
				 for (String value : AlriraMain.partmembers)
		    	 {
		    	    peoplesin.add(value);
					// Participation rows get 0 in place of an icon resource id, so the icon list
					// stays aligned with the labels.
					peoplesImages.add(0);
				 }
				
				peoplesin.add("Products ");
				peoplesin.add("Videos ");
				peoplesin.add("Documents "); 
				
		        peoplesNumbers.add(HomeScreen.whoViewedme);
		        peoplesNumbers.add(HomeScreen.companies);
		        peoplesNumbers.add(HomeScreen.people);
			     
			     
		        for (String value : AlriraMain.partcounts)
			    	 {
				    	    peoplesNumbers.add(value);
				 } 
			    
			    peoplesNumbers.add(HomeScreen.products);
			    peoplesNumbers.add(HomeScreen.videos);
			    peoplesNumbers.add(HomeScreen.documents);
					  
			    peoplesImages.add(R.drawable.strip_product);
			    peoplesImages.add(R.drawable.strip_video); 
			    peoplesImages.add(R.drawable.strip_document); 
			   
			
			 // The adapter is set only after all three lists are full, so getView never runs
			 // against a partly built list.
			 lv.setAdapter(new ProfileViewadapter(getApplicationContext()));
    
			
		}
			catch(Exception ex)
			{
				Toast.makeText(Profiles.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			 }
		}
	}

	
	
/**
 * Renders each row from the activity's parallel lists; getCount uses the label list, so the count
 * and icon lists must be at least as long.
 */
public class ProfileViewadapter extends BaseAdapter 
{

	private LayoutInflater mInflater;
   String[] profileItems = new String[] { "Who Viewed Me", "Companies", "People","Vendor","Member", "Product (s)", "Video (s)", "Document (s)" };
	public ProfileViewadapter(Context context) 
	{
      mInflater = LayoutInflater.from(context);
    }

	public int getCount() 
	{
       return peoplesin.size();
    }

	public Object getItem(int position) 
	{
       return position;
    }

	public long getItemId(int position) 
	{
       return position;
    }

	 ViewHolder holder;
	/**
	 * Reuses a recycled row through the ViewHolder stored in its tag, and inflates and tags a new
	 * row only when convertView is null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) 
	{

        if (convertView == null) 
        {
        	 convertView = mInflater.inflate(R.layout.listrow, null);
        	 holder = new ViewHolder();
        	 holder.text = (TextView) convertView.findViewById(R.id.listname);
        	 holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
        	 convertView.setTag(holder);
        	          	            
           } 
        else
        {
            holder = (ViewHolder) convertView.getTag();
            
        }

		// Fixed and trailing rows are bold, while participation rows are plain and indented. With
		// size 2, position 5 gives 5 - 2 = 3 > 2 and is bold, while position 4 gives 2 and is
		// indented.
		if(position < 3 )
		{
			
			holder.text.setTypeface(Typeface.DEFAULT_BOLD);
			holder.text.setText(peoplesin.get(position) + " - "+peoplesNumbers.get(position));
		   
		}
		else  
			if(position - AlriraMain.partmembers.size() > 2)
		{
		
			holder.text.setTypeface(Typeface.DEFAULT_BOLD);
			holder.text.setText(peoplesin.get(position) + " - "+peoplesNumbers.get(position));
				
		}
		else
		{
			// Participation rows are shown indented under "People".
			holder.text.setTypeface(Typeface.DEFAULT);
			holder.text.setText( "\t  "+peoplesin.get(position) + " - "+peoplesNumbers.get(position));
				
		}
	
		// The position indexes peoplesImages, which onPostExecute fills in step with peoplesin.
		holder.icon.setImageResource(peoplesImages.get(position));
		
       
        return convertView;
    }

class ViewHolder 
{
    
    TextView text;
    TextView number;
    ImageView icon;
    
}
}
    
	@Override
	protected void onDestroy()
	{
		// Dismisses the task's dialog if it is still showing, so it is not left attached to a
		// destroyed activity; profilesTask is non-null once onCreate reaches its last lines.
		if (profilesTask != null && profilesTask.dlg.isShowing())
			profilesTask.dlg.dismiss();
		super.onDestroy();
	}

	public void onResume()
	{
		super.onResume();

	}
	
	@Override
	public void onBackPressed() {
		
		// Back opens HomeScreen on top without finishing this activity.
		startActivity((new Intent(getApplicationContext(),HomeScreen.class)));
	}
	
	
}
