/*
 * Runs the signed-in home screen: it shows the user's name and photo, wires profile, photo upload
 * and logout actions, registers the device for GCM push, and hosts a sliding drawer that lists the
 * conference's current sessions. Each onResume interrupts any running ticker thread and starts
 * GetCurrentSessionsTask. That task fetches sessions over SOAP off the UI thread and copies them
 * into seven static parallel lists that are indexed together by position. After a successful
 * fetch, startthread cycles the session titles through the header text every two seconds on a
 * background thread that posts to the UI Handler. Session clicks, logout, onResume, onDestroy and
 * each refresh interrupt the shared static thread and set it to null, which also ends its loop.
 */
package alrira.com.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HomeScreen extends BaseActivity{
	
	static String[] lisItems ;
	static String[] meeetingItems;
	static String url = "";
	static String pd;
	
	static String vendors;
	static String products;
	static String jobtitle;
	static String email;
	
	static String meetingsavail;
	static String people;
	static String companies;
	static String whoViewedme;
	static String meetingrequested;
	
	static String awaitingconfo;
	static String meetingconfo;
	static String documents;
	static String videos;
	static String members;
	
	static String cansendmeetingrequest;
	
	static String pushnotificationCount;
	
	static Bitmap confLogo=null;
	
	/**
	 * userimage is the photo URL loaded in onCreate. userPhoto caches the decoded bitmap across
	 * instances, so later visits skip the download until logout sets it back to null.
	 */
	static String userimage ="";
	static Bitmap userPhoto = null;
	static boolean comingFromUpdatePhoto =false;
	
	/**
	 * Set in onCreate by comparing two values from userValues; it keeps its old value when parsing
	 * fails.
	 */
	static boolean confDatenotOver = false;
	
	/**
	 * Parallel lists: index i in each list describes the same session, so they must always be
	 * replaced together, as onPostExecute does. mTime holds "start - end" text, and mCheckSchedule
	 * holds numeric text that is later read with Integer.parseInt.
	 */
	static ArrayList<String> mcurrentSessions = new ArrayList<String>();
	static ArrayList<String> mDate = new ArrayList<String>();
	static ArrayList<String> mSummary = new ArrayList<String>();
	static ArrayList<String> mLocation = new ArrayList<String>();
	static ArrayList<String> mPKNewsAndEventsId = new ArrayList<String>();
	static ArrayList<String> mTime = new ArrayList<String>();
	static ArrayList<String> mCheckSchedule = new ArrayList<String>();
	
	Handler handler = new Handler();
	/**
	 * Ticker thread started by startthread. It is static, so it outlives the activity instance.
	 * Setting it to null is also part of the ticker loop's stop condition.
	 */
	static Thread thread = null;
	/**
	 * Index of the next title the ticker shows. Both the ticker thread and its posted UI runnables
	 * change it; the runnables wrap it to -1 after the last title.
	 */
	int sessionValue;
	/**
	 * True while the drawer is open. onResume reopens the drawer when this is set, so coming back
	 * from AgendaDetails shows the list again. The close listener, logout and onDestroy clear it.
	 */
	static boolean issessions_clicked = false;

	int day;
	
	Button Agenda;
	Button Jams;
	Button Prospects;
	Button faq;
	Button floorplan;
	Button meetings;
	Button meetingsTag;
	Button messages;
	Button messagesTag;
	Button myAlerts;
	Button myGallery;
	Button myNotes;
	Button profiles;
	Button sponsors;
	Button survey;
	Button twitter;
	ImageView Logo;
	ImageView backButton;
	ImageView editProfile;
	private ImageView homconflogo;
	ImageView leftArrow;
	ImageView logout;
	ImageView rightArrow;
	ImageView selectedView1;
	ImageView selectedView2;
	ImageView user;
	TextView nameandstate;
	TextView username;
	String strRes;
	protected ViewAnimator vf;
	RelativeLayout view1;
	RelativeLayout view2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this order has
		// to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.homescreen1);
		
		// One try guards all the view wiring. An exception at any step is only logged, and every
		// listener after that step stays unset.
		try {
			LinearLayout menulayout = (LinearLayout) findViewById(R.id.menulayout);
			menulayout.setVisibility(View.VISIBLE);
			
			
			username= (TextView) findViewById(R.id.usernameText);
			user = (ImageView) findViewById(R.id.userimage);
			sessions = (TextView) findViewById(R.id.textView2);

			
			editProfile = (ImageView) findViewById(R.id.editProfile);
			logout = (ImageView) findViewById(R.id.logout);
			
			sessionslist = (ListView) findViewById(R.id.sesssionslistview);

			// Gray list background with 3px transparent dividers, plus matching bottom padding, so
			// the rows show as separated cards.
			sessionslist.setBackgroundColor(getResources().getColor(R.color.gray));
			sessionslist.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			sessionslist.setDividerHeight(3);
			sessionslist.setPadding(0, 0, 0, 3);
			
			nosessions = (TextView) findViewById(R.id.nosessions);
			
			homeButton=(ImageView) findViewById(R.id.homeButton);
			slidingdrawer=((SlidingDrawer) findViewById(R.id.drawer));
			
			homconflogo = (ImageView) findViewById(R.id.imageView1);
			uploadphoto = (ImageView) findViewById(R.id.uploadPhoto);
			
			home_footer = (RelativeLayout) findViewById(R.id.home_footer);
			home_footer_copyrights = (LinearLayout) findViewById(R.id.home_footer_copyrights);
			
			// Reuses the cached bitmap if there is one. Otherwise a non-blank URL is downloaded on
			// a worker thread, and a blank URL shows the nophoto drawable.
			if(userPhoto!=null)
			{
				user.setImageBitmap(userPhoto);
			}
			else if(!(userimage.trim().equalsIgnoreCase("")))
			{
				try{
				final String imageUrl = userimage;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap photo = null;
						InputStream in = null;
						try {
							in = new URL(imageUrl).openStream();
							// BitmapFactory returns null for data it cannot decode, so a bad image
							// reaches the nophoto branch just like a network error does.
							photo = BitmapFactory.decodeStream(in);
						} catch(Exception e) {
							e.printStackTrace();
						} finally {
							// Close errors are ignored because the bitmap, if any, has already
							// been decoded.
							try { if(in != null) in.close(); } catch(Exception e) { }
						}
						final Bitmap loaded = photo;
						// Views may only be touched on the UI thread, so the result is posted
						// through handler, which was created on that thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(loaded != null) {
									userPhoto = loaded;
									user.setImageBitmap(loaded);
								} else
									user.setBackgroundDrawable(getResources().getDrawable(R.drawable.nophoto));
							}
						});
					}
				}).start();
				} catch(Exception e) {
					e.printStackTrace();
					user.setBackgroundDrawable(getResources().getDrawable(R.drawable.nophoto));
				}
			}
			else
			{
				user.setBackgroundDrawable(getResources().getDrawable(R.drawable.nophoto));
			}
			// Index 3 of userValues is shown as the user name. The ""+ concatenation turns a null
			// element into the text "null" instead of throwing.
			username.setText(""+AlriraMain.userValues.get(3));
			
			editProfile.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),Editprofile.class);
					startActivity(intent);
				}
			});
			
			uploadphoto.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),UpdatePhoto.class);
					startActivity(intent);
				}
			});
			
			
			sessions.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0) {
					// The placeholder text is not a session, so clicking it does nothing.
					if(!sessions.getText().toString().trim().equals("No Current Sessions"))
					{
						// A negative index means the header text matches no title in the current
						// lists, for example after a refresh replaced them, so the click is
						// ignored.
						int index = mcurrentSessions.indexOf(sessions.getText());
						if(index < 0)
							return;
						
						AgendaDetails.title_name = mcurrentSessions.get(index);
						// The time slot is the date, two spaces, then the "start - end" text from
						// mTime.
						AgendaDetails.time_slot = mDate.get(index) + "  "+mTime.get(index);
						
						if(mSummary.get(index).equals(""))
						AgendaDetails.description_text = "No details found";
						else
						AgendaDetails.description_text = mSummary.get(index);
						
						AgendaDetails.location = mLocation.get(index);
						// CheckSchedule is numeric here: the task stores "0" when the value is missing or empty.
						AgendaDetails.checked = Integer.parseInt(mCheckSchedule.get(index).toString().trim());
						AgendaDetails.positioninArrayList=0;
						AgendaDetails.agendaId=mPKNewsAndEventsId.get(index);
						AgendaDetails.cmgfrm="homescreen";
						
						// Stops the ticker before leaving, so it does not keep posting header
						// updates while AgendaDetails is shown.
						if(thread != null)
						{
							System.out.println("thread not null");
							thread.interrupt();
							thread=null;
						}
						
						Intent intent = new Intent(HomeScreen.this,AgendaDetails.class);
						startActivity(intent);
					}
				}
			});
			
			// A failure of the push checks or the date parse must not leave logout and the drawer unwired.
			try
			{
			// A null value would throw NullPointerException with the error_config message; the
			// catch below would log it, and the date check would be skipped.
			checkNotNull("http://203.0.113.16:8090/GCMServlets", "SERVER_URL");
	        checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");

	        // Make sure the device has the proper dependencies.
	        GCMRegistrar.checkDevice(this);

	        // Make sure the manifest was properly set.
	        GCMRegistrar.checkManifest(this);
	        // Listens for the display-message broadcast. onDestroy unregisters this receiver.
	        registerReceiver(mHandleMessageReceiver,
	                new IntentFilter("alrira.com.mdm.DISPLAY_MESSAGE"));
	        // An empty id means GCM registration has not finished, so an asynchronous registration
	        // starts. With an id the server has not recorded yet, an AsyncTask sends it to the
	        // server and undoes the GCM registration if that fails.
	        final String regId = GCMRegistrar.getRegistrationId(this);
	        if (regId.equals("")) {
	            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
	        } else {
	            if (!GCMRegistrar.isRegisteredOnServer(this)) {
	                final Context context = this;
	                mRegisterTask = new AsyncTask<Void, Void, Void>() {

	                    @Override
	                    protected Void doInBackground(Void... params) {
	                        boolean registered =
	                                ServerUtilities.register(context, regId);
	                        // Registration with the app server failed,
	                        // so unregister the device from GCM.
	                        if (!registered) {
	                            GCMRegistrar.unregister(context);
	                        }
	                        return null;
	                    }

	                    @Override
	                    protected void onPostExecute(Void result) {
	                        // Cleared once the task finishes, so onDestroy only cancels a task
	                        // that is still running.
	                        mRegisterTask = null;
	                    }

	                };
	                mRegisterTask.execute(null, null, null);
	            }
	        }
			
	        // Both dates use MM/dd/yyyy. confDatenotOver is true when date 12 falls on or after
	        // date 55, so a conference ending today still counts as not over.
	        SimpleDateFormat formater = new SimpleDateFormat("MM/dd/yyyy",Locale.getDefault());
	        // SimpleDateFormat.parse throws ParseException on text it cannot read. The catch then
	        // leaves confDatenotOver at its previous static value.
	        Date dateB = formater.parse(AlriraMain.userValues.get(12));
	        Date currentDate = formater.parse(AlriraMain.userValues.get(55));
	        
	        if(dateB.compareTo(currentDate) >= 0)
	        	confDatenotOver = true;
	        else
	        confDatenotOver = false;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	        
	        // Index 15 of userValues is stored in a static field; this happens outside the push
	        // try, so a push failure does not skip it.
	        cansendmeetingrequest = AlriraMain.userValues.get(15);
	        
			logout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					new TrackDetails(HomeScreen.this,"Logout");
					
					userPhoto =null;
					
					// Blanks the saved username and password in login_pref, so they cannot be used
					// to sign in again automatically.
					SharedPreferences preferences = getSharedPreferences("login_pref",Context.MODE_PRIVATE);
		            SharedPreferences.Editor editor = preferences.edit();
		            editor.putString("login_username", "");
		            editor.putString("login_password", "");
		            editor.commit();
		            
		            if(thread != null)
		            {
		            thread.interrupt();
		            thread=null;
		            }
		            
		            // CLEAR_TOP returns to the existing AlriraMain instance and drops the screens
		            // above it. The shared static lists are cleared after finish so that no later
		            // screen reads the old user's data.
		            Intent intent = new Intent(getApplicationContext(),AlriraMain.class);
		            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(intent);
		            finish();
		            AlriraMain.userValues.clear();
			AlriraMain.partmembers.clear();
			AlriraMain.meetingspos.clear();
			AlriraMain.messagespos.clear();
			AlriraMain.partcounts.clear();
			AlriraMain.participationids.clear();
			AlriraMain.prospectspos.clear();
			AlriraMain.allowedparticipationids.clear();
			
			// Clears statics that this class keeps across instances, so the next user starts with
			// the drawer closed and no cached logo or URL.
			confLogo=null;
			url="";
			issessions_clicked=false;	

				}
			});
			
			// While the drawer is open, the header controls and lv are disabled and the footer and
			// logo are hidden. Every open builds a fresh adapter from the current lists; with no
			// sessions it shows the nosessions text instead.
			slidingdrawer.setOnDrawerOpenListener(
					new SlidingDrawer.OnDrawerOpenListener() {
			         public void onDrawerOpened() {
							home_footer.setVisibility(View.GONE);
							home_footer_copyrights.setVisibility(View.GONE);
							homconflogo.setVisibility(View.GONE);
							user.setEnabled(false);
							editProfile.setEnabled(false);
							logout.setEnabled(false);
							uploadphoto.setEnabled(false);
							lv.setEnabled(false);
							
							if(mcurrentSessions.size()==0)
							{
								nosessions.setVisibility(View.VISIBLE);
								sessionslist.setVisibility(View.GONE);
							}
							else
							{
								sessionslist.setVisibility(View.VISIBLE);
								nosessions.setVisibility(View.GONE);
								sessionslist.setAdapter(new CurrentSessionAdapter(HomeScreen.this));
							}
							issessions_clicked = true;
			         }
			     });
			
			// Reverses everything the open listener did, and also makes lv visible again.
			slidingdrawer.setOnDrawerCloseListener(
					new SlidingDrawer.OnDrawerCloseListener() {
			         public void onDrawerClosed() {
			        	 	home_footer.setVisibility(View.VISIBLE);
						home_footer_copyrights.setVisibility(View.VISIBLE);
						homconflogo.setVisibility(View.VISIBLE);
						lv.setVisibility(View.VISIBLE);
			        	 	user.setEnabled(true);
						editProfile.setEnabled(true);
						logout.setEnabled(true);
						uploadphoto.setEnabled(true);
						lv.setEnabled(true);
			        	 	issessions_clicked = false;
			         }
			     });	
			
			// The home button only closes the drawer; the close listener then restores the screen.
			homeButton.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	slidingdrawer.close();
	            }
	        });
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
	}

    /**
     * The empty override means a back press does nothing here. Leaving this screen depends on
     * logout or on the screens this activity starts.
     */
    @Override
    public void onBackPressed(){
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Records this class name under lastActivity in the X preferences on every pause,
        // overwriting the earlier value.
        SharedPreferences prefs = getSharedPreferences("X", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lastActivity", getClass().getName());
        editor.commit();
    }
    
	/**
	 * Blocking HTTP GET with the Apache client whose body is decoded as a bitmap. It returns null
	 * if the URI is malformed, the request fails or the data is not an image. Because it blocks,
	 * it must run off the UI thread.
	 */
	public static Bitmap getStreamFromURL(String imageURL) {
        Bitmap bitmap = null;
        try {
        	HttpClient httpclient = new DefaultHttpClient();
             URI imgURI = new URI(imageURL);
             HttpGet httpRequest = new HttpGet();
             httpRequest.setURI(imgURI);
             HttpResponse response = httpclient.execute(httpRequest);
             HttpEntity httpEntity = response.getEntity();
             InputStream in = httpEntity.getContent();
             bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
             e.printStackTrace();
        }
        return bitmap;
   }
	
	ImageView homeButton;

	/**
	 * Builds drawer rows from the static lists. The constructor computes one header flag per
	 * position: 1 when the start time's hour-and-period key differs from the previous row's key, 0
	 * otherwise. Example: times "9:00 AM - 9:30 AM", "9:45 AM - 10:00 AM" and "10:15 AM - 11:00
	 * AM" give keys "9 AM", "9 AM" and "10 AM", so the flags are 1, 0, 1.
	 */
	class CurrentSessionAdapter extends BaseAdapter {
	   	 private LayoutInflater mInflater;
	   	 String separatorValue="";
			ArrayList<Integer> mSeparator = new ArrayList<Integer>();
	   	
	   	  public CurrentSessionAdapter(Context context) {
	   	   mInflater = LayoutInflater.from(context);
	   	   for (int i = 0; i < mTime.size(); i++) {
       		  	
       		 	String data1 = mTime.get(i).toString().split("-")[0].trim();
       		 	
       		 	// Each start time must contain a space before its period. Otherwise index 1 is out
       		 	// of range and the constructor throws, because it has no try.
       		 	String data2 = data1.split(" ")[1].trim();
       		 	String data3 = data1.split(":")[0].trim();
       		 	
       		 	
       		 	// Both branches store the current key. Only the flag differs: 0 continues the
       		 	// previous hour's group, 1 starts a new header.
       		 	if (separatorValue.equals(data3+" "+data2))
       		 	{
       		 		separatorValue = data3+" "+data2;
       		 		mSeparator.add(new Integer(0));
       		 	} 	
       		 	else  {
       		 		separatorValue = data3+" "+data2;
       		 		// Category
       		 		mSeparator.add(new Integer(1));	
       		 	}
		   	 	
	   	   }
	   	  }
	   	  
		   	 class ViewHolder {
			  		TextView number;
			  		TextView type;
			  		TextView trackname;
			  		ImageView icon;
			  		TextView separator;
			  		RelativeLayout rLayout;
			  		TextView starttime;
		   	 	 	TextView text;
		   	 	}
	   	 /**
	   	  * One holder field is shared by all rows; getView reassigns it before every use.
	   	  */
	   	 ViewHolder holder;
	   	  /**
	   	   * The count comes from mPKNewsAndEventsId. The other lists match its length because
	   	   * every fetched row appends exactly one value to each list.
	   	   */
	   	  public int getCount() {
	   	   return mPKNewsAndEventsId.size();
	   	  }

	   	  public Object getItem(int position) {
	   	   return position;
	   	  }

	   	  public long getItemId(int position) {
	   	   return position;
	   	  }

	   	  public View getView(int position, View convertView, ViewGroup parent) {
	   	   
	   	    
	   	    // Views are inflated only when there is nothing to recycle. The holder stored in the
	   	    // tag then saves the findViewById lookups on later binds.
	   	    if (convertView == null) {
			    convertView = mInflater.inflate(R.layout.agendaglance, null);
			   	holder = new ViewHolder();
			   	holder.text = (TextView) convertView.findViewById(R.id.agendaname);
			   	holder.text.setTextColor(Color.BLACK);
			   	holder.number = (TextView) convertView.findViewById(R.id.listname);
			    holder.type = (TextView) convertView.findViewById(R.id.listcount);
			   	holder.type.setTextColor(Color.BLACK);
			   	holder.type.setVisibility(View.GONE);
			   	
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				
				holder.trackname = (TextView) convertView
						.findViewById(R.id.trackname);
				holder.trackname.setVisibility(View.VISIBLE);
				
				holder.starttime = (TextView) convertView
						.findViewById(R.id.starttime);
				holder.starttime.setVisibility(View.VISIBLE);
				holder.starttime.setTextColor(Color.BLACK);
				
				holder.text.setTypeface(null, Typeface.BOLD);
				holder.type.setTypeface(null, Typeface.ITALIC);
				holder.trackname.setTypeface(null, Typeface.ITALIC);
				holder.trackname.setVisibility(View.GONE);

				holder.icon = (ImageView) convertView
						.findViewById(R.id.arrowicon);
				holder.icon.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
	   	        
	   	    } else {
			   	holder = (ViewHolder) convertView.getTag();
			}
			
			// A bad row is logged and left partly filled instead of breaking the whole list.
			try {
			holder.text.setText(mcurrentSessions.get(position));
			
			// mTime always holds start, " - ", then end. When the end is blank, splitting on "-"
			// still gives a second element that trims to "".
			String sttime = mTime.get(position).toString().split("-")[0].trim();
			String endtime = mTime.get(position).toString().split("-")[1].trim();
			
			// Pad single-digit hours with a leading zero
			if(sttime.contains(":"))
			{
				// Pads a one-digit hour: "9:00 AM" becomes "09:00 AM", so start and end times line
				// up in the row.
				String sthrs = sttime.split(":")[0];
				
				if(sthrs.trim().length() == 1)
				{
	            	sthrs = "0"+sthrs;
	            	
	            	sttime = sthrs + ":" + sttime.split(":")[1];
				}
			}

			if(endtime.contains(":"))
			{
				String endhrs = endtime.split(":")[0];
				if(endhrs.trim().length() == 1)
				{	
					endhrs = "0"+endhrs;
					
					endtime = endhrs + ":" + endtime.split(":")[1];
				}
			}

			// With an end time the cell shows three lines, such as "09:00 AM", " - " and "10:00
			// AM". Without one it shows only the start time.
			if(!endtime.trim().equals(""))
				holder.starttime.setText(sttime+"\n"+" - \n"+endtime);
				else
				holder.starttime.setText(sttime);
				        	
			if(!mLocation.get(position).equals(""))
			{
			  	holder.number.setText(""+mLocation.get(position));
			}
			else
			{
				holder.number.setText("");
			}
			
			// Recomputes the same hour-and-period key as the constructor, so the header text
			// matches the flag computed there.
			String data1 = mTime.get(position).toString().split("-")[0].trim();
			String data2 = data1.split(" ")[1].trim();
			String data3 = data1.split(":")[0].trim();
			
			if(Integer.parseInt(mSeparator.get(position).toString())==0)
				holder.separator.setVisibility(View.GONE);
			else
			{
				holder.separator.setText(data3+" "+data2);
				holder.separator.setVisibility(View.VISIBLE);
			}
			
			holder.trackname.setTextColor(Color.BLACK);
			
			// The listener is set on every bind, so a recycled view always opens the session for
			// its current position. It fills AgendaDetails the same way the header click does.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					AgendaDetails.title_name = mcurrentSessions.get(position);
					
					
					AgendaDetails.time_slot = mDate.get(position) + "  "+mTime.get(position);	
					
					
					if(mSummary.get(position).equals(""))
					AgendaDetails.description_text = "No details found";
					else
					AgendaDetails.description_text = mSummary.get(position);
					
					AgendaDetails.location = mLocation.get(position);
					AgendaDetails.checked=Integer.parseInt(mCheckSchedule.get(position).toString().trim());
					AgendaDetails.positioninArrayList=0;
					AgendaDetails.agendaId=mPKNewsAndEventsId.get(position);
					AgendaDetails.cmgfrm="homescreen";
					
					if(thread != null)
					{
						System.out.println("thread not null");
						thread.interrupt();
						thread=null;
					}
					
					Intent intent = new Intent(HomeScreen.this,AgendaDetails.class);
					startActivity(intent);
				}
			});
			} catch (Exception exe) {
				exe.printStackTrace();
			}
	   	    
	   	   return convertView;
	   	  }
	}
	
	/**
	 * Fetches the current sessions on a background thread. It fills its own lists, and
	 * onPostExecute publishes them to the shared lists on the UI thread only if no exception
	 * occurred.
	 */
	public class GetCurrentSessionsTask extends AsyncTask<Void, Void, Bundle> {
        Context context;
        /**
         * 0 means the fetch worked and 1 means it failed. onPostExecute reads the flag and then
         * resets it.
         */
        int exception = 0;
        // These shadow the shared lists: the fetch fills them off the UI thread and
        // onPostExecute copies them into the shared lists.
        ArrayList<String> mcurrentSessions = new ArrayList<String>();
        ArrayList<String> mDate = new ArrayList<String>();
        ArrayList<String> mSummary = new ArrayList<String>();
        ArrayList<String> mLocation = new ArrayList<String>();
        ArrayList<String> mPKNewsAndEventsId = new ArrayList<String>();
        ArrayList<String> mTime = new ArrayList<String>();
        ArrayList<String> mCheckSchedule = new ArrayList<String>();

        public GetCurrentSessionsTask(Context context) {
            this.context = context;
        }
        
        /**
         * The returned Bundle is always empty. Results go into the task's lists, which onPostExecute
         * copies into the static parallel lists; the exception flag tells it whether the fetch worked.
         */
        @Override
        protected Bundle doInBackground(Void ... params) {
        	
        	Bundle bundle = new Bundle();
        	try
        	{
        		String SOAP_ACTION6 = "http://tempuri.org/GetCurrentSessions";
        		String METHOD_NAME6 = "GetCurrentSessions";
        		String NAMESPACE6 = "http://tempuri.org/";
        		String URL6 = "https://www.service.example/Services/agendaservice.asmx?wsdl";
        		
    	        // Initialise & add properties to the SOAP object
    	        SoapObject rpc6 = new SoapObject(NAMESPACE6, METHOD_NAME6);
    	        // The conference id is index 4 of userValues, parsed as an Integer. Non-numeric
    	        // text throws, which sets the failure flag.
    	        rpc6.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
    	        SoapSerializationEnvelope envolope6 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	        // dotNet makes ksoap2 serialise the request in the form .NET web services expect.
    	        envolope6.dotNet = true;
    	        envolope6.setOutputSoapObject(rpc6);
    	        // Create HTTP call object
    	        HttpTransportSE androidHttpTransport6 = new HttpTransportSE(URL6);
    	        Object response6 = null;
    	        androidHttpTransport6.call(SOAP_ACTION6, envolope6);
    	        // A null response skips parsing, which leaves the task's lists empty. A successful
    	        // but empty fetch therefore clears the shared lists.
    	        response6 = envolope6.getResponse(); 
    	        
    	        SoapObject result=(SoapObject)envolope6.bodyIn;

        		mcurrentSessions.clear();
        		mDate.clear();
        		mSummary.clear();
        		mLocation.clear();
        		mPKNewsAndEventsId.clear();
        		mTime.clear();
        		mCheckSchedule.clear();
        		
	     		if(response6 != null) {
	     			
	     			
	     			// The result's second child holds NewDataSet, and each child of NewDataSet is
	     			// one session row.
	     			SoapObject getgreeting = (SoapObject) result.getProperty("GetCurrentSessionsResult");

	     			SoapObject sodData = (SoapObject) getgreeting.getProperty(1);
	     			
	     			SoapObject soDataset = (SoapObject) sodData.getProperty("NewDataSet");

	     			int propertycount = soDataset.getPropertyCount();
	          		
	     			for (int i = 0; i < propertycount; i++) {
	     				
	     				SoapObject persondetails = (SoapObject) soDataset.getProperty(i);
	     				
	     				// ksoap2 renders empty elements as text containing "anyType". Such values
	     				// are stored as "", so every list still gets one entry per row.
	     				String session_title = persondetails.getPropertySafelyAsString("Title","");
		     			if(session_title != null && !session_title.contains("anyType")) {
		     				mcurrentSessions.add(session_title);
		     			
		     			} else {
		     				mcurrentSessions.add("");
		     			}
	     				
	     				
	     				String Date = persondetails.getPropertySafelyAsString("Date","");
	     				if(Date != null && !Date.contains("anyType")) {
	     					mDate.add(Date);
	     				
	     				} else {
	     					mDate.add("");
	     				}
	     				
	     				String Summary = persondetails.getPropertySafelyAsString("Summary","");
	     				if(Summary != null && !Summary.contains("anyType")) {
	     					mSummary.add(Summary);
	     				
	     				} else {
	     					mSummary.add("");
	     				}
	     				
	     				String Location = persondetails.getPropertySafelyAsString("Location","");
	     				if(Location != null && !Location.contains("anyType")) {
	     					mLocation.add(Location);
	     				
	     				} else {
	     					mLocation.add("");
	     				}
	     				
	     				String PKNewsAndEventsId = persondetails.getPropertySafelyAsString("PKNewsAndEventsId","");
	     				if(PKNewsAndEventsId != null && !PKNewsAndEventsId.contains("anyType")) {
	     					mPKNewsAndEventsId.add(PKNewsAndEventsId);
	     				
	     				} else {
	     					mPKNewsAndEventsId.add("");
	     				}
	     				
	     				String startTime = persondetails.getPropertySafelyAsString("StartTime","");
	     				String endTime = persondetails.getPropertySafelyAsString("EndTime","");
	     				
	     				// Only the end time is checked for the empty marker; a missing end time
	     				// becomes "".
	     				if(endTime.contains("anyType"))
	     					endTime = "";
	     				
		     			mTime.add(startTime +" - "+endTime);
		     			
		     			// Missing or empty schedule flags become "0", which keeps the
		     			// Integer.parseInt calls in the click handlers valid.
		     			String CheckSchedule = persondetails.getPropertySafelyAsString("CheckSchedule","0");
		     			if(CheckSchedule != null && !CheckSchedule.contains("anyType")) {
		     				mCheckSchedule.add(CheckSchedule);
		     			
		     			} else {
		     				mCheckSchedule.add("0");
		     			}
	     		  }
	     		}
        	}
        	catch(Exception e)
        	{
        		// Any failure, including a cast error while parsing, discards this fetch, even the
        		// rows already added, because onPostExecute copies nothing.
        		exception = 1;
        	}
			return bundle;
        }
        
	     @Override
	     protected void onPostExecute(Bundle result) {
	         super.onPostExecute(result);
	         // On success the lists are replaced, and the list is rebuilt only if the drawer
	         // already has an adapter; then the ticker restarts. On failure the old lists stay,
	         // and the ticker stays stopped because onResume already interrupted it.
	         if(exception == 0){
	         replaceList(HomeScreen.mcurrentSessions, mcurrentSessions);
	         replaceList(HomeScreen.mDate, mDate);
	         replaceList(HomeScreen.mSummary, mSummary);
	         replaceList(HomeScreen.mLocation, mLocation);
	         replaceList(HomeScreen.mPKNewsAndEventsId, mPKNewsAndEventsId);
	         replaceList(HomeScreen.mTime, mTime);
	         replaceList(HomeScreen.mCheckSchedule, mCheckSchedule);
	         if(sessionslist != null && sessionslist.getAdapter() != null)
	        	 sessionslist.setAdapter(new CurrentSessionAdapter(HomeScreen.this));
	         if(thread != null)
				{
					thread.interrupt();
					thread = null;
				}
	         
	         startthread();
	         }
	         else
	        	 exception = 0;
	     }
    }
	
	
	LinearLayout home_footer_copyrights;
	RelativeLayout home_footer;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	
	/**
	 * Clears and refills the same list object instead of assigning a new one, so code holding a
	 * reference to the static list sees the new contents.
	 */
	private static void replaceList(ArrayList<String> target, ArrayList<String> source)
	{
		target.clear();
		target.addAll(source);
	}
	
	// Shows the current session titles one after another, every two seconds
	public void startthread()
	{
		// No titles shows the placeholder, and one title is set directly. Two or more start the
		// ticker: with three titles it shows 0, 1, 2, then wraps back to 0.
		if(mcurrentSessions.size()!=0)
		{				
			System.out.println("mcurrentSessions not null");
			if (mcurrentSessions.size() != 1)
			{    
				Runnable runnable = new Runnable() {
	
					@Override
					public void run() {

						// The loop ends when the thread is interrupted or the field is cleared.
						// Callers interrupt the thread and then clear the field.
						for (sessionValue = 0; sessionValue < mcurrentSessions.size() && thread != null;
								sessionValue++) {
								try {
									// The posted runnable reads sessionValue when it runs on the
									// UI thread, not when it is posted.
									handler.post(new Runnable() {
										@Override
										public void run() {
											
											System.out.println(sessionValue+" session :"+mcurrentSessions.get(sessionValue));
											sessions.setText(mcurrentSessions.get(sessionValue));
											
											if(sessionValue==mcurrentSessions.size()-1)
											{
												// Setting -1 means the loop's increment brings the
												// index back to 0, so the titles keep cycling
												// without end.
												sessionValue=-1;
											}
										}

									});

									// An interrupt during the sleep throws InterruptedException,
									// and the break ends the thread.
									Thread.sleep(2000);

								} catch (InterruptedException e) {
									break;
								} 
								catch (Exception ee) {
									ee.printStackTrace();
								}

						}
					}
				};
				
				thread = new Thread(runnable);
				thread.start();
			} 	
			else {
				sessions.setText(mcurrentSessions.get(0));
			}
		}
		else
		{
			System.out.println("mcurrentSessions null");
			sessions.setText("No Current Sessions");
		}
	}
	/**
	 * Stops the old ticker before starting a new fetch, so only the ticker started after this
	 * fetch runs. The drawer is only opened or closed when onCreate got far enough to wire these
	 * views.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		
		if(thread != null)
		{
			thread.interrupt();
			thread=null;
		}
		
		new GetCurrentSessionsTask(HomeScreen.this).execute();
		
		
		
		if(issessions_clicked == true)
        {
			if(user!=null && editProfile!=null && uploadphoto!=null && logout!=null && lv!=null)
            	slidingdrawer.open();
        }
        else
        {
        	if(user!=null && editProfile!=null && uploadphoto!=null && logout!=null && lv!=null)
        		slidingdrawer.close();
        }			

	}
	
	 /**
	  * Stops the ticker, cancels a pending server registration and unregisters the broadcast
	  * receiver. Errors are logged so that super.onDestroy always runs.
	  */
	 @Override
	 protected void onDestroy() {
		 try {
			 if(thread != null)
			 {
				thread.interrupt();
				thread=null;
			 }
		     if (mRegisterTask != null) {
		        mRegisterTask.cancel(true);
		     }
		     if(mHandleMessageReceiver != null)
		    	 unregisterReceiver(mHandleMessageReceiver);
		     issessions_clicked = false;
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }
	     super.onDestroy();
	 }
	 
	 /**
	     * Check that all required application properties are set.
	     *
	     * @throws NullPointerException if any property is not set.
	     */
	    private void checkNotNull(Object reference, String name) {
	        if (reference == null) {
	            throw new NullPointerException(
	                    getString(R.string.error_config, name));
	        }
	    }
	    
	    
	    /**
	     * Receives the display-message broadcast registered in onCreate; it only logs the event.
	     */
	    private final BroadcastReceiver mHandleMessageReceiver =
	            new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	System.out.println("home screen broadcast ....");
	        }
	    };
	   
	    
	    /**
	     * View that plays an animated image with Movie. Each draw picks the frame from the time
	     * elapsed since the first draw, modulo the duration. Example: with a 1000 ms animation,
	     * 2500 ms after the first draw shows the frame at 500 ms.
	     */
	    private static class GIFView extends View {

	        Movie movie;
	        InputStream is=null;
	        long moviestart;

	        public GIFView(Context context,InputStream input) {
	            super(context);

	            try {
	            	is = new BufferedInputStream(input,
	    			16384);
	    			 
	                // Marks the start of the buffered stream, so a decoder reset can rewind within
	                // the 16 KB buffer.
	                is.mark(16384);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	            movie = Movie.decodeStream(is);
	        }

	        @Override
	        protected void onDraw(Canvas canvas) {
	        	canvas.drawColor(Color.LTGRAY);
	            super.onDraw(canvas);
	            long now = SystemClock.uptimeMillis();
	            if (moviestart == 0) { // first time
	                moviestart = now;
	            }

	            int relTime = (int) ((now - moviestart) % movie.duration());
	            movie.setTime(relTime);
	            movie.draw(canvas, 10, 10);
	            // Invalidating inside onDraw schedules the next draw, which keeps the animation
	            // running.
	            this.invalidate();
	        }
	    }
	    
	    /**
	     * sessions is the header text that the ticker cycles and that the header click reads;
	     * sessionslist is the drawer's list.
	     */
	    TextView sessions;
	    ListView sessionslist;
	    SlidingDrawer slidingdrawer;
	    TextView nosessions;
	    ImageView uploadphoto;
}
