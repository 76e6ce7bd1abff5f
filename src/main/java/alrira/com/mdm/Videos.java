/*
 * Lists the current user's conference videos from a SOAP service and lets them open a video's
 * link, open the person or company behind it, and delete their own uploads. onCreate builds the
 * screen and starts VideosTask, which calls GetAllVideos in the background and fills its own
 * per-row lists. On the UI thread it then swaps those lists into the activity's m-prefixed fields
 * and sets a new Viewadapter. The adapter reads every list by row position, so each must have as
 * many entries as mNames. Choosing Delete stores the row's id in videoId and runs
 * DeleteDocumentTask, whose success dialog starts a fresh VideosTask to reload the list.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetCompanyDetailsByIdTask;
import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Videos extends Activity {
	/**
	 * Both operations use the same service endpoint and namespace; the method name becomes the
	 * request element and the action is sent with the call.
	 */
	private static final String SOAP_ACTION2 = "http://tempuri.org/DeleteVideoById";
	private static final String METHOD_NAME2 = "DeleteVideoById";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.service-host.example/Services/VideoService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllVideos";
	private static final String METHOD_NAME = "GetAllVideos";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.service-host.example/Services/VideoService.asmx?wsdl";
	ImageLoader imageLoader;
	/**
	 * Parallel per-video lists, one entry per row at the same index; VideosTask replaces mNames
	 * through mThumbnailImage and mUserdeletes as whole references after a successful fetch.
	 */
	ArrayList<String> mNames = new ArrayList<String>();
	ArrayList<String> mUploaded = new ArrayList<String>();
	ArrayList<String> mCompanyName = new ArrayList<String>();
	ArrayList<String> mPath = new ArrayList<String>();
	ArrayList<String> mID = new ArrayList<String>();
	ArrayList<String> mPersonId = new ArrayList<String>();
	ArrayList<String> mCompanyId = new ArrayList<String>();
	ArrayList<String> mThumbnailImage = new ArrayList<String>();
	ArrayList<String> mCCompanyIds = new ArrayList<String>();
	ArrayList<String> mCMDocuments = new ArrayList<String>();
	ArrayList<String> mCMVideos = new ArrayList<String>();
	ArrayList<String> mCMNotes = new ArrayList<String>();
	ArrayList<Bitmap> mCMImages = new ArrayList<Bitmap>();
	ArrayList<String> mCMNames = new ArrayList<String>();
	ArrayList<String> mCMAddress = new ArrayList<String>();
	ArrayList<String> mWebsite = new ArrayList<String>();
	ArrayList<String> mProfile = new ArrayList<String>();
	ArrayList<String> mInformationr = new ArrayList<String>();
	/**
	 * Holds either the delete bitmap or null for each row; null leaves that row's icon empty.
	 */
	ArrayList<Bitmap> mUserdeletes = new ArrayList<Bitmap>();
	String strRes;
	/**
	 * Written by the Delete option just before DeleteDocumentTask starts, and read by that task on
	 * its background thread.
	 */
	String videoId;
	ListView lv;
	static String userId, conferenceId, companyId;
	/**
	 * Decoded in onCreate; VideosTask adds this same reference for rows whose uploader is the
	 * current user.
	 */
	Bitmap delete;
	String url;
	TextView title;
	String fkcomId;
	String fkconfid;
	String fknameid;
	/**
	 * Any exception during setup is printed and the rest of the setup is skipped.
	 * requestWindowFeature must come before setContentView, or the framework throws.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videosanddocuments);
		try{
			new TrackDetails(Videos.this,"Videos");
			// The task's onPostExecute uses lv, which is assigned further down; this is safe
			// because onPostExecute is posted to the main thread and cannot run until onCreate
			// returns.
			new VideosTask(Videos.this).execute();
			lv = (ListView) findViewById(android.R.id.list);
			lv = (ListView) findViewById(android.R.id.list);
			// A 1px transparent spacer used as both the header and the footer, giving the list a
			// thin gap at the top and bottom.
			View v = new View(Videos.this);
			// setBackground needs API 16 (JELLY_BEAN); older versions fall back to
			// setBackgroundColor with the same color.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
				} else {
					v.setBackgroundColor(getResources().getColor(R.color.transp));
				}
			v.setMinimumHeight(1);
			lv.addHeaderView(v);
            lv.addFooterView(v);	
			// A cache color hint of 0 (transparent) stops the list from drawing a solid fill over
			// the gray background while scrolling.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(5);
			lv.setDrawSelectorOnTop(true);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			// This arrow bitmap serves as the per-row delete marker.
			delete = BitmapFactory.decodeResource(getResources(), R.drawable.corner_arrow);
			title=(TextView)findViewById(R.id.jujamatitle);
			title.setText("Videos");
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setVisibility(View.VISIBLE);
			homeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(), HomeScreen.class));
				}
			});
			
			Button Profile = (Button) findViewById(R.id.profile);
    		 Button Meetings = (Button) findViewById(R.id.meetings);
    		 Button Message = (Button) findViewById(R.id.message);
    		 Button Agenda = (Button) findViewById(R.id.agenda);
    		 Button Prospects = (Button) findViewById(R.id.prospectus);
    		 Profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0);
    		 Meetings.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.meetings_icon, 0, 0);
    		 Message.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.message_icon, 0, 0);
    		 Agenda.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.agenda_icon, 0, 0);
    		 Prospects.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.prospects_icon, 0, 0);
    		 // Only Profile gets the selected background, marking it as the active footer section.
    		 Profile.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));
    		 
			Profile.setOnClickListener(new  OnClickListener() {  
			 public void onClick(View v) {
			    startActivity(new Intent(getApplicationContext(), Profiles.class));
			  }
			   });  
		  
			Meetings.setOnClickListener(new  OnClickListener() {  
			  public void onClick(View v) {
			    startActivity(new Intent(getApplicationContext(), Meetings.class));
			   }
			   });
			  
			Message.setOnClickListener(new  OnClickListener() {  
			  public void onClick(View v) {
			    startActivity(new Intent(getApplicationContext(), Messages.class));
			   }
			   });
			 
			 Agenda.setOnClickListener(new  OnClickListener() {  
			  public void onClick(View v) {
			    Intent homeAction= new Intent(getApplicationContext(), AgendaOptions.class);
			    startActivity(homeAction);
			   }
			   });
			 
			 Prospects.setOnClickListener(new  OnClickListener() {  
			  public void onClick(View v) {
			    startActivity(new Intent(getApplicationContext(), Prospects.class));
			   }
			   });
			
	}
	catch(Exception e){
		e.printStackTrace();
	}	
	}
	/**
	 * Opens the connection and decodes the stream on the calling thread, so it must run off the
	 * main thread. It returns null on IOException, and decodeStream also yields null when the data
	 * is not an image.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url
	                .openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}	
	/**
	 * Collects into its own lists so the activity's lists are never changed off the UI thread;
	 * they are published only in onPostExecute.
	 */
	public class VideosTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		private Context ctx;
		/**
		 * Number of video rows under NewDataSet.
		 */
		int propertycount=0;
		ArrayList<String> names = new ArrayList<String>(), uploaded = new ArrayList<String>(), companyNames = new ArrayList<String>(), paths = new ArrayList<String>();
		ArrayList<String> ids = new ArrayList<String>(), personIds = new ArrayList<String>(), companyIds = new ArrayList<String>(), thumbnails = new ArrayList<String>();
		ArrayList<Bitmap> userDeletes = new ArrayList<Bitmap>();
		/**
		 * Becomes true only after the response has been walked down to NewDataSet; if a cast or
		 * lookup fails before that, it stays false and the previously shown lists are kept.
		 */
		boolean loaded = false;
		Bitmap userImage;
		
		public VideosTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled or dismissed by the user; only onPostExecute closes
			// it.
			dlg = new ProgressDialog(Videos.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			SoapObject persondetails = null;
			String companyname = null,personid = null,path =null,id = null,companyid=null,uploadeddate=null,videoname=null;
			try {

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// userValues index 0 is sent as the person id and index 4 as the conference id. A
				// non-numeric value makes Integer.valueOf throw, which the catch below absorbs,
				// leaving loaded false.
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode parameters the way an ASP.NET service expects.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();				 
	            SoapObject response = null;
	             response = (SoapObject)envelope.bodyIn;	
					// A null response makes toString throw; this counts as a failed fetch through
					// the catch.
					strRes = result.toString();
						SoapObject returnObj = (SoapObject) response.getProperty("GetAllVideosResult");
						// Inside GetAllVideosResult, the child at index 1 holds NewDataSet, and
						// each child of NewDataSet is one video row.
						SoapObject object2 = (SoapObject) returnObj.getProperty(1);
						SoapObject returnObj1 = (SoapObject) object2.getProperty("NewDataSet");
						propertycount = returnObj1.getPropertyCount();
						// Set before the rows are read, so any rows added before a later exception
						// are still published.
						loaded = true;
				
						names.clear();
						companyNames.clear();
						ids.clear();	
						names.clear();	
						paths.clear();	
						uploaded.clear();	
						userDeletes.clear();	
						thumbnails.clear();
						companyIds.clear();
						personIds.clear();
						if(propertycount!=0){
							for (int i = 0; i < returnObj1.getPropertyCount(); i++) {
								persondetails = (SoapObject) returnObj1.getProperty(i);
								// The "" default covers properties absent from a row, so the
								// toString calls below never see null from a missing field.
								videoname = persondetails.getPropertySafelyAsString("Title","");
								companyname = persondetails.getPropertySafelyAsString("CompanyName","");
								// The PersonName value goes into the uploaded list; the adapter
								// shows it in the number view, which opens that person's details.
								uploadeddate = persondetails.getPropertySafelyAsString("PersonName","");
								persondetails.getPropertySafelyAsString("ShowToCompany","");
								path = persondetails.getPropertySafelyAsString("VideoPath","");
								id = persondetails.getPropertySafelyAsString("PKVideoId","");
								personid = persondetails.getPropertySafelyAsString("FKPersonId","");
								companyid = persondetails.getPropertySafelyAsString("PKCompanyId","");
								String thumbnailurl = persondetails.getPropertySafelyAsString("ThumbnailImage","");
								
								names.add(videoname.toString());
								uploaded.add(uploadeddate.toString());
								companyNames.add(companyname.toString());
								companyIds.add(companyid.toString());
								paths.add(path);
								ids.add(id);
								personIds.add(personid);
								// only the uploader's own videos get the delete icon
								if(personid.equals(AlriraMain.userValues.get(0))){
									userDeletes.add(delete);
								}else{
									userDeletes.add(null);	
								}	
								// A value containing "anyType{}" is stored as "", so the
								// thumbnails list still has one entry per row.
								if(!thumbnailurl.contains("anyType{}")){
									thumbnails.add(thumbnailurl);
								}else{
									thumbnails.add("");
								}
						}
					}
				} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b) {
			// The dialog is dismissed first so it closes even if the code below throws.
			dlg.dismiss();			
			try{	   		
				if (loaded) {
					// Assigns references rather than copying. All lists change together on the UI
					// thread, so the adapter never sees lists of different lengths.
					mNames = names; mUploaded = uploaded; mCompanyName = companyNames; mPath = paths; mID = ids;
					mPersonId = personIds; mCompanyId = companyIds; mThumbnailImage = thumbnails; mUserdeletes = userDeletes;
				}
				// A new adapter on every load, which also replaces the shared ImageLoader and
				// clears its cache.
				lv.setAdapter(new Viewadapter(Videos.this));
				getResources().getColor(R.color.slate);
				// Also shown when the fetch failed with no earlier data, because mNames then stays
				// empty.
				if(mNames.size()==0){
					AlertDialog.Builder error = new AlertDialog.Builder(
							Videos.this);
					error.setMessage("No results found.");
					error.setNeutralButton(
							"Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					error.show();
				}
			}catch(Exception e){
					Toast.makeText(Videos.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}

		}
	}	
	/**
	 * Binds rows straight from the activity's parallel lists; getItem and getItemId both return
	 * the position itself.
	 */
	public class Viewadapter extends BaseAdapter {
		ViewHolder holder;
		private LayoutInflater mInflater;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// Replaces the activity-wide loader and clears its cache, so each reload fetches the
			// thumbnails again.
			imageLoader = new ImageLoader(Videos.this);
			imageLoader.clearCache();
		}
		public int getCount() {
			// The row count comes from mNames alone; each other list is read at the same
			// positions.
			return mNames.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates the row once and caches its child views in the tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.videodocumentviewnew2,
						null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.type = (TextView) convertView.findViewById(R.id.viewednext);
				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.viewedimage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}			
			holder.text.setText(mNames.get(position));
			holder.type.setText(mCompanyName.get(position));
			holder.number.setText(mUploaded.get(position));
			holder.icon.setImageBitmap(mUserdeletes.get(position));
			try{
				// enlarge the touch area of the delete icon by 5px on each side
				parent.post(new Runnable() {
					public void run() {
						final Rect delegatearea = new Rect();
						holder.icon.getHitRect(delegatearea);
						delegatearea.left-=5;
						delegatearea.top-=5;
						delegatearea.right+=5;
						delegatearea.bottom+=5;
						final TouchDelegate expandarea = new TouchDelegate(delegatearea,holder.icon);
						// getParent returns a ViewParent, which is not always a View, so the
						// delegate is set only when it is one.
						if (View.class.isInstance(holder.icon.getParent())) {
							((View)holder.icon.getParent()).setTouchDelegate(expandarea);
						}
					}
				});
				// Replaces every "default" with "mqdefault", e.g. ".../default.jpg" becomes
				// ".../mqdefault.jpg"; an empty entry stays empty.
				String thumbnailpath = mThumbnailImage.get(position).toString().replace("default", "mqdefault");
				imageLoader.DisplayImage_video(thumbnailpath, Videos.this, holder.thumbnail,0);
				holder.number.setOnClickListener(new View.OnClickListener() {
					 public void onClick(View v) {
						 // Stores the person id here and in PeopleDescription's static fields
						 // before the lookup task starts, so they are set when its results arrive.
						 fknameid = mPersonId.get(position);
						 fkconfid = AlriraMain.userValues.get(4);
						 PeopleDescription.removePros=false;
						 PeopleDescription.fknameid = mPersonId.get(position);
						  new GetPersonDetailsTask(Videos.this, mPersonId.get(position),17).execute();
					 }
				});
				
				holder.type.setOnClickListener(new View.OnClickListener() {
					 public void onClick(View v) {
						 // The company id is written to CompnayProfile's static field before
						 // GetCompanyDetailsByIdTask runs.
						 fkcomId = mCompanyId.get(position);
						 CompnayProfile.companyId = mCompanyId.get(position);
						 new GetCompanyDetailsByIdTask(Videos.this, mCompanyId.get(position), false, 8).execute();
					 }
				});
				holder.icon.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Index 0 of this array is Delete, which the which==0 check below relies
						// on.
						final String[] options = {"Delete", "Cancel"};
						final ContextThemeWrapper wrapper = new ContextThemeWrapper(Videos.this, R.style.AlertDialogTheme);
						android.app.AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);
						optionsdialog.setItems(options, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if(which==0){
									// videoId must be set before execute, because the task reads
									// this field in doInBackground. The task draws its dialogs on
									// Videos.this, not on the context passed here.
									videoId = mID.get(position);
									new DeleteDocumentTask(getApplicationContext()).execute();
								}else{
									dialog.dismiss();
								}
							}
							});
							optionsdialog.show();
						}
					});
				
				convertView.setOnClickListener(new OnClickListener() { 

					public void onClick(View v) {	
						 // Only spaces are encoded, e.g. "my clip.mp4" becomes "my%20clip.mp4". A
						 // blank or whitespace-only path shows the toast instead of opening a
						 // viewer.
						 url = mPath.get(position).replaceAll(" ", "%20");
						 if(url.trim().length()>0){
						Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		                startActivity(i);
						}else{
							Toast.makeText(Videos.this, "No link found.", Toast.LENGTH_SHORT).show();	
						}
					}
				}); 
			}catch(Exception e){
				// Prints the position and still returns the view with whatever was bound before
				// the exception.
				System.out.println("pos"+position);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView icon,thumbnail;
			TextView text,number,type;
			RelativeLayout rLayout;
		}

	}
	
	/**
	 * Calls DeleteVideoById for the id in videoId; any exception, including a non-numeric id or a
	 * null response, sets failed.
	 */
	public class DeleteDocumentTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		private Context ctx;
		Bitmap userImage;
		
		boolean failed;
		
		public DeleteDocumentTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Videos.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				// A non-numeric videoId throws NumberFormatException here, which is reported as a
				// failed delete.
				request.addProperty("videoId", Integer.valueOf(videoId));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				Object result = envelope.getResponse();				 
	            SoapObject response = null;
	             response = (SoapObject)envelope.bodyIn;	
					// The delete counts as successful when the call completes without an
					// exception; strRes keeps the response text.
					strRes = result.toString();
				
				} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
			return b;
		}
		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();			
			// Returns before building the success dialog, so a failed delete never reloads the
			// list.
			if(failed){
				Toast.makeText(Videos.this, "Unable to delete video.", Toast.LENGTH_SHORT).show();
				return;
			}
			try{
				AlertDialog.Builder builders = new AlertDialog.Builder(
						Videos.this);
				builders.setMessage("Video deleted successfully.");
				builders.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// An AsyncTask instance runs only once, so reloading after a
								// delete needs a fresh VideosTask.
								new VideosTask(Videos.this).execute();								
							}
						});
				builders.show();		
			}catch(Exception e){
					Toast.makeText(Videos.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Does not call super, so Back never finishes this activity here. Instead it sets
	 * Profiles.videos and opens Profiles; the back arrow in the header takes the same path.
	 */
	public void onBackPressed() {
			Profiles.videos = "videos";
			startActivity(new Intent(getApplicationContext(), Profiles.class));
	}
	
}
