/*
 * Shows the meetings hub: a five-row list whose rows open the meeting screens, plus a footer of
 * buttons for the other sections. On creation it starts GetProfilesTask, which shows a blocking
 * progress dialog, calls the GetProfilesCount SOAP method with ids taken from
 * AlriraMain.userValues, and refills the shared list AlriraMain.meetingspos. When the task
 * finishes, it rebuilds HomeScreen's static item arrays and attaches MeetingViewadapter, which
 * appends each row's count from meetingspos. Tapping a row stores its index in the static
 * meetings_clicked before opening that row's screen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Meetings extends Activity 
{
	Button Profile,Meetings_2,Message,Agenda,Prospects;
	ListView lv;
	int awaiting = 0;
	int confirmed = 0;
	int requested = 0;
	int availability = 0;
	
	/**
	 * SOAP namespace, endpoint, method and action for the count request; the action is the
	 * namespace followed by the method name.
	 */
	static final String NAMESPACE2 = "http://tempuri.org/";
	static final String URL2 = "https://www.alrira.com/Services/LoginService.asmx?wsdl";

	static final String METHOD_NAME2 = "GetProfilesCount";
	static final String SOAP_ACTION2 = "http://tempuri.org/GetProfilesCount";
	
	String strRes;

	/**
	 * Static, so the value is shared across instances and outlives this activity; it holds the
	 * last tapped row position, 0 to 4.
	 */
	static int meetings_clicked = 0;
	TextView nameandstate;
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.profiles);
		// Any exception thrown while setting up views is only printed, so the activity stays open
		// with whatever was wired before the failure.
		try
		{
			
			// Constructed only for its side effects, with this activity and the screen name
			// "Meetings"; the reference is not kept.
			new TrackDetails(Meetings.this,"Meetings");
			
			TextView tv_profiles = (TextView)findViewById(R.id.jujamaimage);
			tv_profiles.setText("Meetings");
			
			ImageView backButton = (ImageView) findViewById (R.id.backButton);
			backButton.setOnClickListener(new ImageView.OnClickListener() 
			{
				public void onClick(View arg0) 
				{
					// Opens HomeScreen rather than finishing this activity; onBackPressed routes
					// the same way.
					Meetings.this.startActivity(new Intent(Meetings.this.getApplicationContext(),HomeScreen.class));
				}
			});
			
			lv = (ListView) findViewById(android.R.id.list);
			// A cache colour hint of 0 makes the list draw with a transparent background while
			// scrolling, so the gray background set below shows through.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true); 
			lv.setPadding(0, 0, 0, 3);
			// Dividers are 3-pixel transparent strips; together with the 3-pixel bottom padding
			// they give even gaps between rows.
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp))); 
            lv.setDividerHeight(3);
            lv.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.setDrawSelectorOnTop(true);

			// The list stays empty until this task's onPostExecute attaches the adapter; the
			// task's constructor shows its progress dialog right away on this thread.
			new GetProfilesTask(getApplicationContext()).execute();
		
			Profile = (Button)findViewById(R.id.profile);
			Meetings_2 = (Button)findViewById(R.id.meetings);
			Message = (Button)findViewById(R.id.message);
			Agenda = (Button)findViewById(R.id.agenda);
			Prospects = (Button)findViewById(R.id.prospectus);
			
			Profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0);
			Meetings_2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.meetings_icon, 0, 0);
			Message.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.message_icon, 0, 0);
			Agenda.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.agenda_icon, 0, 0);
			Prospects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prospects_icon, 0, 0);
			
			// Highlights the footer button of the current section.
			Meetings_2.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
			
			Profile.setOnClickListener(new View.OnClickListener() 
			{
				
	            public void onClick(View arg0) 
	            {
	            	Meetings.this.startActivity(new Intent(Meetings.this, Profiles.class));

	            }
	        }); 
			Meetings_2.setOnClickListener(new View.OnClickListener() 
			{
				
	            public void onClick(View arg0) 
	            {
	            	// Opens Meetings again even though it is the current screen.
	            	Meetings.this.startActivity(new Intent(Meetings.this, Meetings.class));
	            }
	        }); 
			Message.setOnClickListener(new View.OnClickListener() 
			{
				
	            public void onClick(View arg0) 
	            {
	            	Meetings.this.startActivity(new Intent(Meetings.this, Messages.class));

	            }
	        }); 
			Agenda.setOnClickListener(new View.OnClickListener() 
			{
				
	            public void onClick(View arg0) 
	            {
	           Intent homeAction = new Intent(Meetings.this.getApplicationContext(),AgendaOptions.class);
					
				Meetings.this.startActivity(homeAction); 
	            }
	        }); 
			Prospects.setOnClickListener(new View.OnClickListener() 
			{
				
	            public void onClick(View arg0) 
	            {
	            	Meetings.this.startActivity(new Intent(Meetings.this, Prospects.class));

	            }
	        }); 
			
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{

						public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
						{
							// Positions follow the adapter's profileItems order: 0 new request, 1
							// awaiting confirmation, 2 confirmed, 3 requested, 4 availability.
							meetings_clicked = position; 

							if(position == 0)
							{
								// Tells QuickMeetingSetUp, through its static cmgfrm field, that
								// it was opened from this screen.
								QuickMeetingSetUp.cmgfrm = "meetings";
								Intent intent = new Intent(getApplicationContext(),QuickMeetingSetUp.class);
								startActivity(intent);
								
							}
							
							if(position == 1)
							{
								Intent intent = new Intent(getApplicationContext(),Awaitingconfo.class);
								startActivity(intent);
							}
							if(position == 2)
							{
								Intent intent = new Intent(getApplicationContext(),MeetingsConfirmed.class);
								startActivity(intent);
								
							}
							if(position == 3)
							{
								Intent intent = new Intent(getApplicationContext(),MeetingsRequested.class);
								startActivity(intent);
							}
							if(position == 4)
							{
								Intent intent = new Intent(getApplicationContext(),MeetingAvailabillity.class);
								startActivity(intent);
							}
							
						}
				});
			}catch(Exception e)
			{
				e.printStackTrace();
				
			}		
		}
	@Override
	public void onBackPressed()
	{
		Meetings.this.startActivity(new Intent(Meetings.this.getApplicationContext(),HomeScreen.class));
		
	}
		/**
		 * Fixed five-row adapter: labels and strip images are parallel arrays indexed by list
		 * position, and the count text comes from AlriraMain.meetingspos at the same index.
		 */
		public class MeetingViewadapter extends BaseAdapter 
		{

			private LayoutInflater mInflater;

			public MeetingViewadapter(Context context)
			{
				 

				mInflater = LayoutInflater.from(context);
			}

			/**
			 * Must keep the same length and order as images and as the five entries
			 * GetProfilesTask writes into meetingspos.
			 */
			String[] profileItems = 
			   {
				"Send New Meeting Request", "Awaiting Confirmation", "Meetings Confirmed","Meetings Requested","Meeting Availability"
			   };
			Integer[] images = {
            		R.drawable.strip_sendnewmeeting,
                    R.drawable.strip_awaitingconfirm,
                    R.drawable.strip_meetingconfirm,
                    R.drawable.strip_meetingrequest,
                    R.drawable.strip_meetingavailability
                    };

			public int getCount() 
			{
				return profileItems.length;
			}

			/**
			 * Returns the position itself, since no item objects exist behind the rows.
			 */
			public Object getItem(int position)
			{
				return position;
			}

			public long getItemId(int position)
			{
				return position;
			}
			
			/**
			 * Reassigned on every getView call, so it only ever refers to the row currently being
			 * bound.
			 */
			ViewHolder holder;

			public View getView(final int position, View convertView,ViewGroup parent) 
			{
				
				// A recycled row already carries its ViewHolder as its tag, so only new rows are
				// inflated and searched for their child views.
				if (convertView == null) {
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
					
					// Exceptions here are swallowed so that one bad row does not stop the list
					// drawing; the icon and label are set first and survive a failure in the count
					// step.
					try
					{
					
						// Example: with meetingspos ["", "2", "5", "0", ""], row 1 reads "Awaiting
						// Confirmation - 2" and row 0 shows only its label; if meetingspos is
						// empty, get throws and every row shows its label alone.
						holder.icon.setImageResource(images[position]);
						holder.text.setText(profileItems[position]);
						// rows without a numeric count (empty entries) fail to parse and show no count
						if(Integer.parseInt(AlriraMain.meetingspos.get(position).trim()) >=0)
							holder.text.append(" - " + AlriraMain.meetingspos.get(position));
						
					}catch(Exception e)
					{
						
					}
					
				return convertView;
			} 

			/**
			 * Caches a row's child views so that rebinding a recycled row skips findViewById.
			 */
			class ViewHolder 
			{

				TextView text;
				TextView number;
				ImageView icon;
			}
		}
		
		/**
		 * Fetches the meeting counts off the main thread; the Bundle it returns is always empty
		 * and only marks completion.
		 */
		public class GetProfilesTask extends  AsyncTask <Void, Void, Bundle>
		{
			private Context ctx;
			ProgressDialog dlg;
			
			 public GetProfilesTask(Context context)
		     {
		          this.ctx = context;
		          
		          // The dialog is created and shown in the constructor, on the thread that builds
		          // the task, so onPreExecute is left empty.
		          dlg = new ProgressDialog(Meetings.this);
		          dlg.setCanceledOnTouchOutside(false);
		          dlg.setCancelable(false);
		          dlg.setMessage("Please wait");
		          dlg.show();	
		     }
			@Override
			protected void onPreExecute() 
			{
			
			}

			@Override
			protected Bundle doInBackground(Void... params)
			{
				Bundle b = new Bundle();
				// Indexes 4, 0 and 16 of the shared userValues list are sent as the conference,
				// person and participation ids.
				String confId = AlriraMain.userValues.get(4);
				String personId = AlriraMain.userValues.get(0);
				String participationId = AlriraMain.userValues.get(16);
				
				try
				{
					SoapObject Request = new SoapObject(NAMESPACE2, METHOD_NAME2);
					// Integer.valueOf throws on a non-numeric id, which skips the whole request
					// and leaves meetingspos untouched.
					Request.addProperty("conferenceId", Integer.valueOf(confId));
					Request.addProperty("personId", Integer.valueOf(personId));
					Request.addProperty("ParticipationId", Integer.valueOf(participationId));
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// dotNet selects the serialization style that .NET ASMX services expect.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(Request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
					androidHttpTransport.call(SOAP_ACTION2, envelope);
					
					Object result = envelope.getResponse();
					// Cleared only after the call returns, so a failed call leaves the previous
					// counts in place.
					AlriraMain.meetingspos.clear();
					
					SoapObject status = (SoapObject) envelope.bodyIn;
					result.toString();
					
					// The entries line up with the list rows: rows 0 and 4 get empty strings, and
					// rows 1 to 3 get the awaiting, confirmed and requested counts, e.g. counts 2,
					// 5, 0 give ["", "2", "5", "0", ""].
					AlriraMain.meetingspos.add("");
					AlriraMain.meetingspos.add(status.getPropertySafely("awaitingConfirmationCount").toString());
					AlriraMain.meetingspos.add(status.getPropertySafely("confirmedCount").toString());
					AlriraMain.meetingspos.add(status.getPropertySafely("requestedCount").toString());
					AlriraMain.meetingspos.add("");
					

				} 
				catch (Exception e)
				{
					e.printStackTrace();
					
				}
				return b;
			}
			@Override
			protected void onPostExecute(Bundle b)
			{
				// Dismissed first, so the dialog closes even if rebuilding the list fails.
				dlg.dismiss();
				try 
				{

					// Rebuilds HomeScreen's static arrays from its static label strings, eight for
					// lisItems and four for meeetingItems, before the list is bound.
					HomeScreen.lisItems = new String[8];
					HomeScreen.lisItems[0] = HomeScreen.whoViewedme;
					HomeScreen.lisItems[1] = HomeScreen.companies;
					HomeScreen.lisItems[2] = HomeScreen.people;
					HomeScreen.lisItems[3] = HomeScreen.vendors;
					HomeScreen.lisItems[4] = HomeScreen.members;
					HomeScreen.lisItems[5] = HomeScreen.products;
					HomeScreen.lisItems[6] = HomeScreen.videos;
					HomeScreen.lisItems[7] = HomeScreen.documents;
					
					HomeScreen.meeetingItems  = new String[4];
					HomeScreen.meeetingItems[0] = HomeScreen.awaitingconfo;
					HomeScreen.meeetingItems[1] = HomeScreen.meetingconfo;
					HomeScreen.meeetingItems[2] = HomeScreen.meetingrequested;
					HomeScreen.meeetingItems[3] = HomeScreen.meetingsavail;
					
					System.out.println("AlriraMain.meetingspos "+AlriraMain.meetingspos.toString());
					// A fresh adapter is attached only now, after meetingspos has been refilled,
					// so every row reads the new counts.
					lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
				

				} 
				catch (Exception e) 
				{
					// A failure while binding shows a short toast in place of the list.
					Toast.makeText(Meetings.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
