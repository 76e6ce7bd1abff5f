/*
 * Shows the agenda menu: a three-row list whose taps open agenda-related screens, with a header
 * back button and a five-button footer that jumps to other sections. onCreate builds the whole
 * screen inside one try block. MyScheduleViewadapter fills the rows from two parallel arrays and
 * routes each tap by comparing the row's label. Before the detailed agenda opens, the adapter
 * resets the static lists held by Agenda, then picks between ShowConferences and Agenda from an
 * entry of AlriraMain.userValues.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AgendaOptions extends Activity {
    ListView lv;
    String strRes;
	LinearLayout companyImagesView; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is dropped before setContentView, because Android throws when a window
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.profiles);        
        // A failure while finding or wiring any view is only printed, so the screen may come up
        // with some controls left unset.
        try{
        	TextView back_text=(TextView)findViewById(R.id.jujamaimage);
			back_text.setText("Agenda");
			
			ImageView back = (ImageView) findViewById(R.id.backButton);
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(AgendaOptions.this, HomeScreen.class));
				}
			}); 
        						
			lv = (ListView) findViewById(android.R.id.list);			
			// A cache colour hint of 0 (transparent) lets the gray background show while
			// scrolling, and the transparent 3-pixel divider leaves gaps between rows instead of
			// lines.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setPadding(0, 0, 0, 3);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setDrawSelectorOnTop(true);
			lv.setSelector(android.R.color.transparent);
			lv.setAdapter(new MyScheduleViewadapter(AgendaOptions.this));			
			Button Profile = (Button) findViewById(R.id.profile);
			Button Meetings = (Button) findViewById(R.id.meetings);
			Button Message = (Button) findViewById(R.id.message);
			final Button Agenda = (Button) findViewById(R.id.agenda);
			Button Prospects = (Button) findViewById(R.id.prospectus);
            Profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0);
            Meetings.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.meetings_icon, 0, 0);
            Message.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.message_icon, 0, 0);
            Agenda.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.agenda_icon, 0, 0);
            Prospects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prospects_icon, 0, 0);
            // Highlights the Agenda tab to mark the current section; unlike the other four footer
            // buttons it gets no click listener.
            Agenda.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
            Profile.setOnClickListener(new OnClickListener(){
    	        @Override
    	        public void onClick(View arg0) {
    	        	startActivity(new Intent(AgendaOptions.this, Profiles.class));	        	
    	        }
    	    });
            Meetings.setOnClickListener(new OnClickListener(){
    	        @Override
    	        public void onClick(View arg0) {
    	        	startActivity(new Intent(AgendaOptions.this, Meetings.class));	        	
    	        }
    	    });    	
            Message.setOnClickListener(new OnClickListener(){
    	        @Override
    	        public void onClick(View arg0) {
    	        	startActivity(new Intent(AgendaOptions.this, Messages.class));	        	
    	        }
    	    }); 
            
            Prospects.setOnClickListener(new OnClickListener(){
    	        @Override
    	        public void onClick(View arg0) {
    	        	startActivity(new Intent(AgendaOptions.this, Prospects.class));	        	
    	        }
    	    });
            
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	public class MyScheduleViewadapter extends BaseAdapter {
		ViewHolder holder; 
		String separatorValue ="";
		/**
		 * profileItems and images are parallel, so entry i of each belongs to the same row. The
		 * click routing below compares these exact label strings, so a changed label must also be
		 * changed there.
		 */
		String[] profileItems = {"Agenda at a Glance","Detailed Agenda" ,"My Schedule"};
		Integer [] images  = {R.drawable.strip_agendaatglance,R.drawable.strip_agenda,R.drawable.strip_myschedule};   
		
		private LayoutInflater mInflater;
		public MyScheduleViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			
		}

		// checks and returns the number of items in the array
		public int getCount() {
			// The row count comes from the labels alone, so images needs at least as many entries.
			// A shorter array makes setImageResource throw, and the catch then leaves that row
			// without an icon or click listener.
			return profileItems.length;
		}
		
		public Object getItem(int position) {
			return position;
		} 

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// sets the view for an agenda option row
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				convertView.setTag(holder);
				
			} else
				holder = (ViewHolder)convertView.getTag();
			try{
				holder.text.setText(profileItems[position]);				
				holder.icon.setImageResource(images[position]);
				// A new listener is set on each bind because a recycled row may now show a
				// different position.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View  v) {
						Intent homeAction;
						// Routing is by label text: "Agenda at a Glance" and "My Schedule" match
						// directly, and every other label, here only "Detailed Agenda", takes the
						// else branch.
						if(profileItems[position].equals("Agenda at a Glance"))
						{
							homeAction = new Intent(AgendaOptions.this,AgendaAtGlance.class);
							startActivity(homeAction);
						}
						else if(profileItems[position].equals("My Schedule"))
						{
							// Because it is set before startActivity, the static meetingsClicked
							// flag is already true when AgendaMySchedules is created.
							AgendaMySchedules.meetingsClicked = true;
							homeAction = new Intent(AgendaOptions.this,AgendaMySchedules.class);
							startActivity(homeAction);
						}
						else
						{
							 
							// Resets Agenda's date position to 0 and clears its static lists, so
							// nothing loaded on an earlier visit is left in them when the next
							// screen opens.
							Agenda.selectedDatePosition=0;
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
							// When item 4 of AlriraMain.userValues is exactly the string "122",
							// ShowConferences opens. Any other value goes straight to Agenda, with
							// cmgfrm set and conferenceName emptied.
							if(AlriraMain.userValues.get(4).equals("122"))
							{	
								homeAction = new Intent(AgendaOptions.this,ShowConferences.class);
								startActivity(homeAction);
							}
							else
							{			
								Agenda.cmgfrm="homescreen";
								Agenda.conferenceName="";
								homeAction = new Intent(AgendaOptions.this,Agenda.class);
								startActivity(homeAction);
							}	 
							
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		

		class ViewHolder {
			ImageView icon;
			ImageView arrow;
			TextView text;
			TextView type;
			TextView number;
			TextView separator;			
			RelativeLayout rLayout;
		}
	}
	/**
	 * Back opens HomeScreen in place of the default behaviour of finishing this activity.
	 */
	public void onBackPressed() {
		    startActivity(new Intent(AgendaOptions.this, HomeScreen.class)); 
	   }

}
