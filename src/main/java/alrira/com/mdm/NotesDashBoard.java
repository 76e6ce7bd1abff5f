/*
 * Shows a full-screen menu of five note categories and opens the matching notes screen when a row
 * is tapped. onCreate sets up the window and header, sends back navigation to HomeScreen, styles
 * the list and binds it to MeetingViewadapter, whose two parallel arrays give each row its label
 * and icon. The tap handler depends on the same row order: position 0 opens AllNotes, and
 * positions 1 to 4 open CompanyNotes after writing a type string to its static selectedType field.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class NotesDashBoard extends Activity 
{
	ListView lv;
	TextView nameandstate;
	Button Profile,Message,Meetings,Agenda,Prospects;
	String strRes;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws. Together
		// with the fullscreen flags, the layout fills the screen with no title or status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.surveyhome);
		// Any exception during setup is printed and swallowed, which leaves the screen with
		// whatever views were wired before the failure.
		try
		{
			new TrackDetails(NotesDashBoard.this,"NotesDashBoard");
			
			
			nameandstate = (TextView)findViewById(R.id.jujamaimage);
			
				nameandstate.setText("My Notes");
			
			
			
			
			ImageView backButton=(ImageView)findViewById(R.id.backButton);
			
			// Back from here starts HomeScreen as a new activity instead of returning through the
			// back stack; onBackPressed does the same.
			backButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0)
				{
					startActivity(new Intent(getApplicationContext(),HomeScreen.class));
				}
				
			});
			
			
			
			lv = (ListView) findViewById(android.R.id.list);
			// A cache color hint of 0 (transparent) stops the list from painting a solid color
			// behind rows while scrolling over the gray background.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDivider(new ColorDrawable(this.getResources().getColor(R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setDrawSelectorOnTop(true);
			lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
		
		
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
				{
					// Positions are tested with separate ifs, but each matches only one value, so
					// one tap starts at most one screen; positions outside 0 to 4 start nothing.
					if(position == 0)
					{
						Intent intent = new Intent(getApplicationContext(), AllNotes.class);
						startActivity(intent);
						
					}
					
					if(position == 1)
					{
						// The static field is written before startActivity, so it already holds
						// the chosen type when CompanyNotes is created; row 1 (Participant Notes)
						// maps to "Person" and row 2 (Company Notes) to "Company".
						CompanyNotes.selectedType = "Person";
						Intent intent = new Intent(getApplicationContext(), CompanyNotes.class);
						startActivity(intent);
						
					}
					
					if(position == 2)
					{
						CompanyNotes.selectedType = "Company";
						Intent intent = new Intent(getApplicationContext(), CompanyNotes.class);
						startActivity(intent);
						
					}
					
					if(position == 3)
					{
						CompanyNotes.selectedType = "Session";
						Intent intent = new Intent(getApplicationContext(), CompanyNotes.class);
						startActivity(intent);
						
					}
					
					
					
					if(position == 4)
					{
						CompanyNotes.selectedType = "Speaker";
						Intent intent = new Intent(getApplicationContext(), CompanyNotes.class);
						startActivity(intent);
						
					}
					
				
						
				
			        }
				
                                                }
		                                      );


		
		
		}
			
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		
	
	

}
/************************************ BindView Data to ListView************************************/		
	public class MeetingViewadapter extends BaseAdapter 
	{

		private LayoutInflater mInflater;

		ViewHolder holder;
		
		/**
		 * Row labels: index i here pairs with images[i] and with position i in the click handler,
		 * so reordering one of the three means reordering all of them.
		 */
		String[] profileItems = 
			{
				"All", "Participant Notes", "Company Notes", "Session Notes","Speaker Notes"
				
				
			
			};
		
		Integer[] images =
			 
			{
				R.drawable.strip_allnotes,
				R.drawable.strip_participentnotes,
				R.drawable.strip_organisationnotes,
				R.drawable.strip_sessionnotes,
				R.drawable.strip_speakernotes,

			   
			};
		
		public MeetingViewadapter(Context context) 
		{
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() 
			{
			 return profileItems.length;
		    }

		public Object getItem(int position) 
			{
			 return position;
		    }

		public long getItemId(int position) 
			{
			 return position;
		    
		    }
		
		
												
		public View getView(int position, View convertView, ViewGroup parent) 
			{
			  
			
			 
			
			    // Rows are recycled. A new row is inflated only when the list has none to reuse,
			    // and its ViewHolder is stored as the tag so later calls skip the findViewById
			    // lookups.
			    if (convertView == null)
			    		{
						      convertView = mInflater.inflate(R.layout.listrow, null);

						      holder = new ViewHolder();

						  holder.text = (TextView) convertView.findViewById(R.id.listname);

						  holder.number = (TextView) convertView.findViewById(R.id.listcount);

						  holder.icon = (ImageView) convertView.findViewById(R.id.listicon);

						  convertView.setTag(holder);
					    } 
			    else
					    {
						  holder = (ViewHolder) convertView.getTag();
					    }
			    	
			
			 
			 // An index past the end of either array is caught here, and the row is returned
			 // showing whatever text and icon it held before.
			 try
			 	{
				holder.icon.setImageResource(images[position]);
				holder.text.setText(profileItems[position]);
				 
			  	}
			 catch(Exception e)
				{ e.printStackTrace();
				System.out.println("exception at :" + position + "\n"+ e);
				}
			  
			 
			               return convertView;
		
		
			} 

			  class ViewHolder
						{
			 		ImageView icon;
					TextView text;
					TextView number;
		
						}
	

	}

	
	@Override
	public void onBackPressed()
	{
		
			startActivity(new Intent(getApplicationContext(),HomeScreen.class));
	
	}
	
}
