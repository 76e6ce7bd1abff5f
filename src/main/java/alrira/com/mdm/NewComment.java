/*
 * Shows the comments on one status update and lets the user post new comments and delete them, all
 * through SOAP calls to a status-updates web service. CommentsTask fetches the comments on a
 * background thread and fills a set of parallel lists, one entry per comment. Viewadapter reads
 * those lists by row position. PostCommentTask and DeleteCommentTask each send one request, then
 * clear the lists and run CommentsTask again, so the screen is always rebuilt from the server's
 * answer. This class reads the static status_Id and userId but never assigns them, so they must
 * hold values before onCreate starts the first load.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Activity that owns the comment lists and the three background tasks; the inner classes are
 * non-static so they share its fields and views directly.
 */
public class NewComment extends Activity {
	/**
	 * Settings for the comment-list call; the response is expected to carry a
	 * GetCommentsbyStatusIdResult element, which CommentsTask unpacks.
	 */
	private static final String NAMESPACE = "http://tempuri.org/"; 
	private static final String URL="https://www.eventapp.example/Services/StatusUpdatesService.asmx?wsdl";
	private static final String METHOD_NAME = "GetCommentsbyStatusId";
	private static final String SOAP_ACTION = "http://tempuri.org/GetCommentsbyStatusId";
	
	/**
	 * Settings for posting a comment; PostCommentTask sends status, person, conference and text.
	 */
	private static final String NAMESPACE2 = "http://tempuri.org/"; 
	private static final String URL2="https://www.eventapp.example/Services/StatusUpdatesService.asmx?wsdl";
	private static final String METHOD_NAME2 = "PostComment";
	private static final String SOAP_ACTION2 = "http://tempuri.org/PostComment";
	
	/**
	 * Settings for deleting a comment; only the comment's primary key is sent.
	 */
	private static final String NAMESPACE3 = "http://tempuri.org/"; 
	private static final String URL3="https://www.eventapp.example/Services/StatusUpdatesService.asmx?wsdl";
	private static final String METHOD_NAME3 = "DeleteComment";
	private static final String SOAP_ACTION3 = "http://tempuri.org/DeleteComment";
	
	/**
	 * Parallel lists indexed by row position: each parsed comment appends to each list in the same
	 * step, so index i in every list describes the same comment, and getCount is taken from
	 * mComment.
	 */
	ArrayList<String> mFKNameID=new ArrayList<String>();
	ArrayList<String> mFKConfID=new ArrayList<String>();
	ArrayList<String> mComment=new ArrayList<String>();
	ArrayList<String> mCommentId=new ArrayList<String>();
	ArrayList<String> mCommentDate=new ArrayList<String>();
	ArrayList<String> mCommentPerson=new ArrayList<String>();
	ArrayList<String> mParticipationids=new ArrayList<String>();
	/**
	 * Holds the delete icon for rows the current user may delete and null for the rest; a null
	 * clears the row's ImageView.
	 */
	ArrayList<Bitmap> mCommentdelete=new ArrayList<Bitmap>();
	ArrayList<Bitmap> mCommentPersonPic=new ArrayList<Bitmap>();
	Button comment;

	/**
	 * status_Id selects whose comments are loaded and posted to; comment_Id is written by the row
	 * menu just before DeleteCommentTask reads it on its worker thread.
	 */
	static String status_Id,comment_Id;
	String fkconfid="0";
	static String userId;
	ListView lv;
	String strRes,fknameid;
	EditText postcomment;
	static int firstIndex,lastIndex;
	
	 @Override
		public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.newcomment);
	        
	        getIntent();
			
			// A one-pixel transparent view is added as header and footer to give the list a little
			// space at its top and bottom edges.
			lv = (ListView) findViewById(android.R.id.list);
			View v = new View(this);
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
			{
				v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));     
			}else {
				v.setBackgroundColor(getResources().getColor(R.color.transp)); 
			}
			v.setMinimumHeight(1);
			lv.addHeaderView(v);
			lv.addFooterView(v);
					
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(5);
	        lv.setBackgroundColor(getResources().getColor(R.color.gray));
	        
	        
	        // The input box uses the searchkey id from the layout; its text is read again in
	        // PostCommentTask at send time.
	        postcomment=(EditText) findViewById(R.id.searchkey); 
	        postcomment.setImeOptions(EditorInfo.IME_ACTION_DONE);
	        postcomment.setHint("");
	        comment=(Button) findViewById(R.id.comment);
	        comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Whitespace-only input is rejected here, and PostCommentTask trims the text
					// again before sending, so a comment never begins or ends with spaces.
					if(postcomment.getText().toString().trim().length() == 0)
					{
						Toast.makeText(getApplicationContext(), "Please enter comment", Toast.LENGTH_SHORT).show();
					}else{
					new PostCommentTask(getApplicationContext()).execute();
					}
				}
			});
			ImageView backButton = (ImageView)findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent in =new Intent(getApplicationContext(),Jams.class);
					startActivity(in);
				}
			});
			ImageView homeButton = (ImageView)findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent homeAction = new Intent(getApplicationContext(),HomeScreen.class);
					startActivity(homeAction);									
				}
			});
			
			 // The five bottom tabs are all shown in the unselected color, because this screen is
			 // not one of them.
			 Button Profile = (Button)findViewById(R.id.profile);
		        Button Meetings = (Button)findViewById(R.id.meetings);
		        Button Message = (Button)findViewById(R.id.message);
		        Button Agenda = (Button)findViewById(R.id.agenda);
		        Button Prospects = (Button)findViewById(R.id.prospectus);
		        
		        Profile.setTextColor(getResources().getColor(R.color.unselected));
		        Meetings.setTextColor(getResources().getColor(R.color.unselected));
		        Message.setTextColor(getResources().getColor(R.color.unselected));
		        Agenda.setTextColor(getResources().getColor(R.color.unselected));
		        Prospects.setTextColor(getResources().getColor(R.color.unselected));
			
			TextView jujamatitle = (TextView)findViewById(R.id.jujamatitle);
			jujamatitle.setText("Comments");
			Profile.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(NewComment.this,Profiles.class);
			    	startActivity(intent);
				}
			});
			Meetings.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(NewComment.this,Meetings.class);
			    	startActivity(intent); 
				}
			});

			Message.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(NewComment.this,Messages.class);
			    	startActivity(intent);
				}
			});

			Agenda.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent homeAction = new Intent(getApplicationContext(),AgendaOptions.class);
					startActivity(homeAction);
				}
			});
			Prospects.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(NewComment.this,Prospects.class);
			    	startActivity(intent);
				}
			});			
			// Starts the first load; the lists are empty at this point, so CommentsTask can append
			// without clearing.
			new CommentsTask(getApplicationContext()).execute();
			}
	
	/**
	 * Downloads and decodes an image on the calling thread and returns null on any IO failure. It
	 * is called only from doInBackground, never on the UI thread. decodeStream also returns null
	 * for data that is not an image, so callers must handle null.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
	  * Back goes to the Jams screen by starting it, rather than by the default finish.
	  */
	 @Override
	 public void onBackPressed() {
			Intent in =new Intent(getApplicationContext(),Jams.class);
			startActivity(in);
	    }

	 /**
	  * Loads the comment list in the background and appends one entry per comment to every
	  * parallel list. It does not clear the lists itself, so callers clear them first when
	  * reloading. propertycount starts at 0 in each new instance, and onPostExecute uses it to
	  * decide on the empty-result dialog.
	  */
	 public class CommentsTask extends AsyncTask<Void, Void, Bundle> {
			private Context ctx;
			ProgressDialog dlg;
			String elapsed,lastname;
			Bitmap userImage;
			int propertycount=0;
			Bitmap delete;
			public CommentsTask(Context ctx)
			{
				this.ctx=ctx;
				// The delete icon is decoded once per task and shared by every row that may be
				// deleted.
				delete = BitmapFactory.decodeResource(getResources(), R.drawable.corner_arrow);
			}
			@Override
			protected void onPreExecute() {
				// The dialog is non-cancelable, so the user cannot interact while the lists are
				// being filled.
				dlg = new ProgressDialog(NewComment.this);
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
						// Conference id comes from index 4 of AlriraMain.userValues and must parse
						// as an int; a parse failure falls into the outer catch and leaves the
						// list empty.
						request.addProperty("fkConferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
						request.addProperty("statusId", Integer.valueOf(status_Id));
						
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//SOAP version 1_1
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
						
						androidHttpTransport.call(SOAP_ACTION, envelope);
						
						Object result = envelope.getResponse();
						SoapObject proceedsoap; 
						proceedsoap = (SoapObject)envelope.bodyIn;
						
						strRes = result.toString();	
						
						// The result is read from the raw body rather than from getResponse. The
						// rows are taken from the element at index 1, the one that contains
						// NewDataSet.
						SoapObject DataSet = (SoapObject) proceedsoap.getProperty("GetCommentsbyStatusIdResult");
						SoapObject person = (SoapObject) DataSet.getProperty(1);
						
						SoapObject persons2 = (SoapObject) person.getProperty("NewDataSet");
						
						// Recorded before the loop, so it counts server rows, including any that
						// later fail in the inner catch.
						propertycount=persons2.getPropertyCount();
						for(int i=0 ;i<persons2.getPropertyCount();i++)
						{
							// Each row has its own try, so one malformed row is skipped with a
							// stack trace and the remaining rows are still read.
							try{
							SoapObject persondetails = (SoapObject) persons2.getProperty(i);
							
							String comment = persondetails.getPropertySafelyAsString("Comment", "");
							String commentId = persondetails.getPropertySafelyAsString("PKCommentID", "");
							persondetails.getPropertySafelyAsString("Date", "");
							String commenteddates = persondetails.getPropertySafelyAsString("PostedDate", "");
							String firstname = persondetails.getPropertySafelyAsString("FirstName", "");
							if(persondetails.getPropertySafelyAsString("LastName", "").contains("anytype"))
							{ 
								lastname="";
							}else{
								lastname=persondetails.getPropertySafelyAsString("LastName", "");
							}
							persondetails.getPropertySafelyAsString("Salutation", "");
							String picPerson = persondetails.getPropertySafelyAsString("PhotoGuid", "");
							String particiId = persondetails.getPropertySafelyAsString("PKParticipationId", "");
							// Spaces in the photo path are escaped before download: a path such as
							// "a b.jpg" becomes "a%20b.jpg".
							userImage=getBitmapFromURL(picPerson.replaceAll(" ", "%20").toString());
							mParticipationids.add(particiId);
							mCommentDate.add(commenteddates.toString());
							Bitmap bmp;
							// A placeholder picture is used when the photo download or decode
							// returns null, so every row has a bitmap.
							bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nophoto);
							if(userImage == null){
								
								mCommentPersonPic.add(bmp);
							}else{
								mCommentPersonPic.add(userImage);
								
							}
							
							mComment.add(comment);
							mCommentId.add(commentId);
							mCommentPerson.add(firstname+" "+lastname);
							String fknameid = persondetails.getPropertySafelyAsString("PKPersonId", "");
							
							mFKNameID.add(fknameid);
							// The status owner may delete any comment; others only their own
							if(userId.equals(AlriraMain.userValues.get(0))){
								
								mCommentdelete.add(delete);
								
							}else{
								
								// Example: if the signed-in user id is 12, a row whose PKPersonId
								// is 12 gets the icon and a row with 30 gets null, unless the
								// status owner is the signed-in user.
								if(fknameid.equals(AlriraMain.userValues.get(0)))
								{
									mCommentdelete.add(delete);
								}else{
									mCommentdelete.add(null);
								}
							}
							}catch (Exception e) {
								e.printStackTrace();
									
							}
						}
							
							} catch (Exception e) {	
								
								e.printStackTrace();	
							}	
					return b;
			}
			
			@Override
			protected void onPostExecute(Bundle b) {
				// The dialog is dismissed first, so an error below cannot leave it on screen.
				dlg.dismiss();
				 try {
					 // A new adapter is set after each load; it reads the shared lists, which are
					 // complete by now.
					 lv.setAdapter(new Viewadapter(getApplicationContext()));
					 // Zero means the server returned no rows or the request failed before the
					 // count was read; both cases show the same message.
					 if(propertycount == 0)
						{
						 AlertDialog.Builder error=new AlertDialog.Builder(NewComment.this);  
							error.setMessage("No results found");      
							error.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
								}
							});
							error.show();
							
						}
	       
	       		} catch (Exception e) {
	       			Toast.makeText(NewComment.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
	       		}
			}
	     }
	 
	 /**
	  * Sends the typed comment for the current status as the signed-in user. An empty Bundle means
	  * success and null means failure.
	  */
	 public class PostCommentTask extends AsyncTask<Void, Void, Bundle> {
			private Context ctx;
			ProgressDialog dlg;
			Bitmap userImage;
			public PostCommentTask(Context ctx)
			{
				this.ctx=ctx;
			}
			@Override
			protected void onPreExecute() {
				dlg = new ProgressDialog(NewComment.this);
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
						request.addProperty("fkStatusId", Integer.valueOf(status_Id));
						// The poster's id comes from index 0 of AlriraMain.userValues, the same
						// value the load task compares to decide delete rights.
						request.addProperty("fkPersonId",Integer.valueOf(AlriraMain.userValues.get(0)));
						request.addProperty("fkConferenceID", Integer.valueOf(AlriraMain.userValues.get(4)));
						request.addProperty("comment", postcomment.getText().toString().trim());
						
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//SOAP version 1_1
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
						
						androidHttpTransport.call(SOAP_ACTION2, envelope);
						
						envelope.getResponse();
						SoapObject proceedsoap; 
						proceedsoap = (SoapObject)envelope.bodyIn;
							
							} catch (Exception e) {	
								
								e.printStackTrace();	
								// Returning null is the only failure signal; onPostExecute checks
								// for it before touching the UI.
								return null;
							}	
					return b;
			}
			
			@Override
			protected void onPostExecute(Bundle b) {
				dlg.dismiss();
				if (b == null) {
					Toast.makeText(NewComment.this, "Unable to post comment", Toast.LENGTH_SHORT).show();
					return;
				}
				 try {
					// The input is cleared at once, so a second tap on the button is rejected by
					// the empty-text check until new text is typed.
					postcomment.setText("");
					AlertDialog.Builder error=new AlertDialog.Builder(NewComment.this);  
					error.setMessage("Comment posted successfully");      
					error.setNeutralButton("Ok",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								// The adapter is detached before clearing, so the list never asks
								// for positions in emptied lists. Clearing is needed because
								// CommentsTask only appends; without it every comment would appear
								// twice.
								lv.setAdapter(null);
								mComment.clear();
								mCommentDate.clear();
								mCommentId.clear();
								mCommentPerson.clear();
								mCommentPersonPic.clear();
								mFKNameID.clear();
								mFKConfID.clear();
								mParticipationids.clear();
								mCommentdelete.clear();
								
								InputMethodManager imm = (InputMethodManager)getSystemService(
									      Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
								// The reload starts only when the user taps OK on the success
								// dialog, so the old list stays visible until then.
								new CommentsTask(getApplicationContext()).execute();
								
							}
						});
					error.show();
					
				 }
	       		catch (Exception e) {
	       			Toast.makeText(NewComment.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
	       		}
			}
	     }
	 
	 /**
	  * Deletes the comment whose id is in comment_Id. Failures are only printed, so onPostExecute
	  * runs the same way whether or not the server call succeeded.
	  */
	 public class DeleteCommentTask extends AsyncTask<Void, Void, Bundle> {
			private Context ctx;
			ProgressDialog dlg;
			Bitmap userImage;
			public DeleteCommentTask(Context ctx)
			{
				this.ctx=ctx;
			}
			@Override
			protected void onPreExecute() {
				dlg = new ProgressDialog(NewComment.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
			}
			@Override
			protected Bundle doInBackground(Void... params) {
				Bundle b = new Bundle();
					 try { 
						SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
						// comment_Id must parse as an int; it comes from the PKCommentID text of
						// the tapped row.
						request.addProperty("pkCommentId", Integer.valueOf(comment_Id));
						
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//SOAP version 1_1
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						
						HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
						
						androidHttpTransport.call(SOAP_ACTION3, envelope);
						
						envelope.getResponse();
						SoapObject proceedsoap; 
						proceedsoap = (SoapObject)envelope.bodyIn;
					} catch (Exception e) {	
						
						e.printStackTrace();	
					}	
					 return b;
			}
			
			@Override
			protected void onPostExecute(Bundle b) {
				dlg.dismiss();
				// Same detach, clear and reload order as after posting, but run immediately,
				// without waiting for a dialog.
				lv.setAdapter(null);
				 mComment.clear();
					mCommentDate.clear();
					mCommentId.clear();
					mCommentPerson.clear();
					mCommentPersonPic.clear();
					mFKNameID.clear();
					mFKConfID.clear();
					mParticipationids.clear();
					mCommentdelete.clear();
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
					new CommentsTask(getApplicationContext()).execute();
					try{
					AlertDialog.Builder error=new AlertDialog.Builder(NewComment.this); 
					error.setMessage("Comment deleted successfully");      
					error.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
							
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
					}
				catch (Exception e) {
		       			Toast.makeText(NewComment.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
		       		}
			}
	     }
	/**
	 * Binds one row per comment from the activity's parallel lists; it keeps no data of its own,
	 * so the lists must stay in step while it is attached.
	 */
	public class Viewadapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		public Viewadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is the number of loaded comments.
		 *
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// Only mComment decides the row count; every other list read in getView must have at
			// least this many entries.
			return mComment.size();
		}

		/**
		 * Returns the index itself as the item.
		 *
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			// Position is returned as both item and id; rows are looked up in the lists by
			// position, never through these values.
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 *
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 *
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unnecessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			if (convertView == null) {
				// The row layout is shared with other lists; the meeting, message and prospectus
				// buttons it holds are hidden here because they do not apply to comments.
				convertView = mInflater.inflate(R.layout.jamscomment, null);

				// Creates a ViewHolder and stores references to the children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.next = (TextView) convertView.findViewById(R.id.viewednext);
				holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
				holder.delete = (ImageView) convertView.findViewById(R.id.listicon);
				holder.meeting = (Button)convertView.findViewById(R.id.meeting);
				holder.meeting.setVisibility(View.GONE);
				holder.sendmessage = (Button)convertView.findViewById(R.id.sendmessage);
				holder.sendmessage.setVisibility(View.GONE);
				holder.prospectus = (Button)convertView.findViewById(R.id.prospectus);
				holder.prospectus.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the child views.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.

			holder.text.setText(mCommentPerson.get(position));
			// Listeners are set again on every bind, because a recycled view would otherwise keep
			// the previous position captured in its closure.
			holder.text.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Name taps open person details only for participation ids listed in
					// AlriraMain.allowedparticipationids; other taps do nothing. The person id is
					// also stored in PeopleDescription.fknameid before the task starts.
					if(AlriraMain.allowedparticipationids.contains(mParticipationids.get(position)))
					{
					fknameid=mFKNameID.get(position);
					PeopleDescription.fknameid=mFKNameID.get(position);
					new GetPersonDetailsTask(NewComment.this,mFKNameID.get(position), 4).execute();
					}
				}
			});
				
			holder.icon.setImageBitmap(mCommentPersonPic.get(position));
			holder.number.setText(mComment.get(position));
			holder.next.setText(mCommentDate.get(position));
			// A null entry clears the icon, but the click listener below is still attached to the
			// view.
			holder.delete.setImageBitmap(mCommentdelete.get(position));
			
			holder.delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
		    		// The row menu offers Delete at index 0 and Cancel at index 1, and the which
		    		// value chooses between them.
		    		String[] options ={"Delete","Cancel"};
		    		ContextThemeWrapper wrapper = new ContextThemeWrapper(NewComment.this, R.style.AlertDialogTheme);
		    		AlertDialog.Builder optionsdialog=new AlertDialog.Builder(wrapper);
		    		optionsdialog.setItems(options, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(which == 0)
							{
								// comment_Id is set before the task starts, because the task reads
								// the static field rather than taking the id as a parameter.
								comment_Id=mCommentId.get(position);
								new DeleteCommentTask(getApplicationContext()).execute();
							}else {
								dialog.dismiss();
							}
							
						}
					});
		    		optionsdialog.show();
				
				}
			});
			
			
			return convertView;
			
		}

		/**
		 * Caches the row's child views in the row's tag, so findViewById runs once per inflated
		 * row and not on every bind.
		 */
		class ViewHolder {
			TextView text,number,next;
			ImageView icon,delete;
			Button meeting,sendmessage,prospectus;
			RelativeLayout rLayout;
		}
		
	}
	
}
