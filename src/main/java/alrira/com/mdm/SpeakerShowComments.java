/*
 * Shows the comments posted on a speaker, fetched from a SOAP service in pages of 15, and lets the
 * user post, like, unlike and delete comments. GetAllCommentsTask fills a set of parallel lists,
 * where index i in each list describes the same comment, and Viewadapter draws rows from those
 * lists. The post, like, unlike and delete tasks each call InsertDeleteSessionSpeakerComment, then
 * reset the paging window to 0 and 15 and reload, which clears the lists. onScroll appends the
 * next page when the user reaches the end of the list. Taps on a row hand values to other screens
 * through their static fields, and some of them finish this screen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.net.URL;
import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetPersonDetailsTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SpeakerShowComments extends Activity implements OnScrollListener
{
	/**
	 * Static, so values set on the class are shared by every instance of this screen. onCreate
	 * shows title and commenttitle through "" + concatenation, so a null value prints as "null".
	 * Every SOAP request parses newsId and speakerId as integers.
	 */
	static String title, newsId, speakerId, commenttitle;
	/**
	 * Shown as-is in the header image view; a null value leaves that view empty.
	 */
	protected static Bitmap image;
	/**
	 * Parallel lists, appended row by row in the order the service returns them. getCount reads
	 * only mName, so every list read by position must stay the same length as mName.
	 */
	ArrayList<String> mCommentId= new ArrayList<String>();
	ArrayList<String> mName = new ArrayList<String>();
	ArrayList<String> mNameID = new ArrayList<String>();
	ArrayList<String> mMessages = new ArrayList<String>();
	ArrayList<String> mLikesCount = new ArrayList<String>();
	ArrayList<String> mLikeText = new ArrayList<String>();
	/**
	 * Each row gets a nophoto placeholder here. The adapter instead loads pictures from
	 * mUserImageUrls.
	 */
	ArrayList<Bitmap> mUserImage= new ArrayList<Bitmap>();
	ArrayList<String> mUserImageUrls = new ArrayList<String>();
	ArrayList<String> mTimedifference= new ArrayList<String>();
	ArrayList<String> mCommentsCount= new ArrayList<String>();
	/**
	 * Holds the corner_arrow bitmap for the current user's own comments and null for everyone
	 * else's, so the delete icon is blank on other people's rows.
	 */
	ArrayList<Bitmap> mUserdeletes= new ArrayList<Bitmap>();
	
	
	/**
	 * Endpoint and action for reading the comment list. The URL1 group below is used for every
	 * insert or delete.
	 */
	private static final String SOAP_ACTION="http://tempuri.org/GetAllSpeakerComments";
	private static final String METHOD_NAME = "GetAllSpeakerComments";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventapp.example/Services/agendaservice.asmx?wsdl";
	
	/**
	 * Posting, liking, unliking and deleting all go to this one method and differ only in the
	 * type, transType and speakerCommentId values they send.
	 */
	private static final String SOAP_ACTION1="http://tempuri.org/InsertDeleteSessionSpeakerComment";
	private static final String METHOD_NAME1 = "InsertDeleteSessionSpeakerComment";
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";
	
	
	/**
	 * The service's totalCount from the last successful read. Zero brings up the "No results
	 * found" dialog, and onScroll stops paging once endIndex is no longer below it.
	 */
	int agendaComments_count=0;
	/**
	 * The window sent to the service. The exact pair 0 and 15 marks a fresh load, and that pair is
	 * the only case where doInBackground clears the lists before appending.
	 */
	int startIndex = 0;
	int endIndex = 15;
	/**
	 * Adapter position selected after a load. onScroll sets it to the startIndex of the page it
	 * requests.
	 */
	int listPosition = 0;
	/**
	 * False while a load is running, so onScroll cannot start a second fetch for the same page. It
	 * is set back to true only when onPostExecute completes without an exception.
	 */
	boolean scrollList=false;
	String fknameid;
	/**
	 * The text of the last service reply from any task. DeleteJamsTask parses it to decide which
	 * toast to show.
	 */
	String strRes;
	public ImageLoader imageLoader; 
	TextView subject;
	/**
	 * The comment id chosen by a row's like, unlike or delete action. It is read by the task that
	 * action starts.
	 */
	String statusId , fkconfid;
	ImageView backButton;
	Button comment;
	ListView lv;
	EditText postcomment;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView. Otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.agendainnercomment);
		
		new TrackDetails(this, "SpeakerComments");
		((TextView)findViewById(R.id.jujamatitle)).setText("Comments");
		TextView name = (TextView) findViewById(R.id.viewedname);
		name.setText(""+title);
		
		subject = (TextView) findViewById(R.id.subject);
		subject.setText(""+commenttitle);

		ImageView view = (ImageView)findViewById(R.id.viewedimage);
		view.setImageBitmap(image);
		
		backButton = (ImageView)findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() 
        {
			public void onClick(View arg0) 
			{
				onBackPressed();						
			}
		});
		
		ImageView homeButton = (ImageView)findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() 
        {
			public void onClick(View v) 
			{
				// Hides the keyboard, clears the lists and resets the window before leaving, so a
				// later instance starts from an empty first page.
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
				clearAllValues();
				startIndex = 0;
				endIndex = 15;
				finish();	
				Intent in = new Intent(SpeakerShowComments.this, HomeScreen.class);
				startActivity(in);
			}
		});
		
		postcomment=(EditText)findViewById(R.id.searchkey);
		postcomment.setImeOptions(EditorInfo.IME_ACTION_DONE);
		comment = (Button) findViewById(R.id.comment);			
		comment.setOnClickListener(new OnClickListener() 
        {
			public void onClick(View arg0) 
			{
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
				
				// Input that is empty or only whitespace is rejected. PostCommentTask sends the
				// trimmed text.
				if(postcomment.getText().toString().trim().length() == 0)
				{
					Toast.makeText(SpeakerShowComments.this, "Please enter comment", Toast.LENGTH_SHORT).show();
				}
				else
				{
					new PostCommentTask(SpeakerShowComments.this).execute();
				}
			}
		});
		
		lv = (ListView)findViewById(android.R.id.list);
		
		// A 1-pixel transparent view is added as both header and footer. This makes the ListView's
		// item count two more than the adapter's, and onScroll depends on that offset of two.
		View v = new View(this);
		// View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use
		// setBackgroundColor instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
		{
			v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));  
		} 
		else 
		{
			v.setBackgroundColor(getResources().getColor(R.color.transp));
		}
		v.setMinimumHeight(1);
		lv.addHeaderView(v);
		lv.addFooterView(v);
		
		// A cache colour hint of 0 is transparent. This stops the list filling with a solid colour
		// while scrolling over its gray background.
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setPadding(10, 0, 10, 0);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		lv.setOnScrollListener(this);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		
		// First load, with startIndex 0 and endIndex 15, so the lists are cleared before being
		// filled.
		new GetAllCommentsTask(getApplicationContext()).execute();
		
	}
    /**
     * Does not call super. Instead it hides the keyboard, clears state, finishes, and starts
     * AgendaDetails explicitly.
     */
    public void onBackPressed()
    {
    	InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
		clearAllValues();
		startIndex = 0;
		endIndex = 15;
		finish();
		Intent in = new Intent(SpeakerShowComments.this, AgendaDetails.class);
		startActivity(in);
    }
    
    /**
     * Empties every parallel list together so that they stay the same length. It does not reset
     * startIndex or endIndex; callers do that themselves.
     */
    void clearAllValues()
    {
    	mCommentId.clear();
    	mName.clear();
    	mNameID.clear();
    	mMessages.clear();
    	mLikesCount.clear();
    	mLikeText.clear();
    	mUserImage.clear();
    	mUserImageUrls.clear();
    	mTimedifference.clear();
    	mUserdeletes.clear();
    	mCommentsCount.clear();
    }
    /************************************Asynctask to get comments*********************************************/
    public class GetAllCommentsTask extends AsyncTask<Void,Void, Bundle> implements OnDismissListener
	{
		/**
		 * Loads one page of comments. It shows a blocking progress dialog, requests the
		 * startIndex..endIndex window, appends the rows to the lists, then rebuilds the adapter.
		 * The progress dialog is always tied to the activity, whatever context is passed in.
		 */
		ProgressDialog dlg;	private Context ctx;Bitmap delete;String elapsed;String message;
		public GetAllCommentsTask(Context context) 
		{
			 this.ctx = context;
			 // Decoded once per task. The same bitmap instance is added for every row that belongs
			 // to the current user.
			 delete= BitmapFactory.decodeResource(getResources(),R.drawable.corner_arrow);
		}
		Bitmap userImage;
		@Override
		protected void onPreExecute() 
		{
			// Blocks onScroll from starting another page while this load is running.
			scrollList=false;
			// The list drops its adapter while the lists are refilled off the UI thread.
			lv.setAdapter(null);
			// If creating or showing the dialog fails, the failure is swallowed and the load still
			// runs.
			try 
			{
				dlg = new ProgressDialog(SpeakerShowComments.this);
				dlg.setCanceledOnTouchOutside(false);
				// Not cancelable and not closed by outside touches, so the user cannot dismiss the
				// dialog while the load runs.
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
			}
			catch(Exception e)
			{
			}
		}

		protected Bundle doInBackground(Void... params) 
		{
			Bundle b=new Bundle();
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// personId is taken from index 0 of AlriraMain.userValues and conferenceId from
				// index 4. If any of these values is not numeric, the whole load fails and is only
				// logged.
				request.addProperty("speakerId", Integer.valueOf(Integer.valueOf(speakerId)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId",Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("newsId", Integer.valueOf(newsId));
				request.addProperty("startIndex",(startIndex));
				request.addProperty("endIndex",(endIndex));
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The ksoap2 dotNet flag makes parameters serialize the way ASMX (.NET) services
				// expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();
				// Both totalCount and the result table are read from the full response body. The
				// value from getResponse is only stored in strRes.
				SoapObject response = (SoapObject)envelope.bodyIn;
				
				strRes =result.toString();
				// A paged load keeps the existing rows. For example, after onScroll sets the
				// window to 16 and 30, the first 15 rows stay and the new rows are appended after
				// them.
				if(startIndex==0 && endIndex==15)
				{
					clearAllValues();
				}
				
				// If totalCount is missing or not numeric, the exception skips the whole row loop,
				// and agendaComments_count keeps its previous value.
				SoapPrimitive count=(SoapPrimitive)response.getProperty("totalCount");
				agendaComments_count=Integer.valueOf(count.toString());
				
				SoapObject returnObj=(SoapObject)response.getProperty("GetAllSpeakerCommentsResult");
				// Property index 1 of the result is read as the table that holds NewDataSet. Each
				// child of NewDataSet is one comment row.
				SoapObject resultTable=(SoapObject)returnObj.getProperty(1);
				
				SoapObject returnObj2=(SoapObject)resultTable.getProperty("NewDataSet");
				for (int i=0; i<returnObj2.getPropertyCount();i++)
				{
					SoapObject persondetails=(SoapObject)returnObj2.getProperty(i);
					// Each row has its own try, so a malformed row is logged and skipped while the
					// rest are still read.
					try 
					{
						// Every missing field falls back to "" instead of throwing.
						String CommentId=persondetails.getPropertySafelyAsString("Id","");
						String pknameid=persondetails.getPropertySafelyAsString("PersonId","");
						String firstname=persondetails.getPropertySafelyAsString("PersonName","");
						String ImageUrl=persondetails.getPropertySafelyAsString("PhotoGuid","");
						String message=persondetails.getPropertySafelyAsString("Comment","");
						String liked=persondetails.getPropertySafelyAsString("Liked","");
						String likescount=persondetails.getPropertySafelyAsString("LikedCount","");
						String CommentCount=persondetails.getPropertySafelyAsString("CommentCount","");
						String commented=persondetails.getPropertySafelyAsString("PostedDate","");
						
						// Ownership is a string comparison between PersonId and userValues index
						// 0. It decides whether the row gets the delete bitmap.
						if(pknameid.equals(AlriraMain.userValues.get(0)))
						{
							mUserdeletes.add(delete);
						}
						else
						{
							mUserdeletes.add(null);
						}
						mNameID.add(pknameid);
						mTimedifference.add(commented);
						mCommentId.add(CommentId);
						mName.add(firstname.toString());
						// ksoap2 renders an empty .NET element as text containing "anyType", so
						// such a comment is shown as blank.
						if(message.contains("anyType"))
						{
							message= "";
						}
						mMessages.add(message.toString());
						mLikesCount.add(likescount.toString());	
						
						// A blank or anyType value becomes "False". The adapter's like button
						// tests for the exact string "False".
						if(liked.trim().equals("")||liked.trim().contains("anyType"))
						{
							liked ="False";
						}
						mLikeText.add(liked);
						
						// Only spaces are percent-encoded, to %20, before the URL is handed to the
						// image loader or java.net.URL. All other characters are kept as they are.
						ImageUrl = ImageUrl.replaceAll(" ", "%20");
						mUserImageUrls.add(ImageUrl);
						Bitmap bmp= BitmapFactory.decodeResource(getResources(),R.drawable.nophoto);
						mUserImage.add(bmp);
						
						mCommentsCount.add(CommentCount);
					}
					catch(Exception m)
					{
						m.printStackTrace();
					}
				}
			}
			catch(Exception et)
			{
				// On a network or parse failure, the lists and count keep whatever state they had
				// reached. The returned Bundle is empty in every case.
				et.printStackTrace();
			}
			return b;
		}
		
		/**
		 * As an OnDismissListener, cancels this task with interruption when the dialog it listens
		 * to is dismissed.
		 */
		public void onDismiss(DialogInterface dialog) 
		{
			cancel(true);
		}

		@Override
		protected void onPostExecute(Bundle b)
		{
			// The dialog is closed before any rendering or alert, so the two never overlap.
			dlg.dismiss();
			try
			{
				// A fresh adapter is built over the whole lists on every successful load, and its
				// constructor clears the image cache.
				if(agendaComments_count != 0)
				{
					lv.setAdapter(new Viewadapter(SpeakerShowComments.this));
					// The count here includes the header and footer. For example, with 30 rows the
					// count is 32, which is more than 16. Position 16 is then comment index 15,
					// the first row of the second page, because the header sits at position 0.
					if(lv.getAdapter().getCount()> listPosition)
					{
						lv.setSelection(listPosition);
					}
				}
				else
				{
					// With a total of zero, the empty adapter is set only after the user presses
					// Ok, so the list stays without an adapter until then.
					AlertDialog.Builder builder = new AlertDialog.Builder(SpeakerShowComments.this);
					builder.setMessage("No results found.");
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface arg0, int arg1) 
						{
							arg0.dismiss();
							lv.setAdapter(new Viewadapter(SpeakerShowComments.this));
						}
					});
					builder.show();
				}
				scrollList=true;	
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Reached if building the adapter or the alert throws. scrollList then stays
				// false, so paging stays off until another load succeeds.
				Toast.makeText(SpeakerShowComments.this, "Error in retrieving ",Toast.LENGTH_SHORT).show();
			}
		}
	}


	/********************************CLASS TO POST COMMENT*********************************/
	private class PostCommentTask extends AsyncTask<Void,Void, Bundle>
	{
		/**
		 * Sends the text field as a new comment, then reloads the first page.
		 */
		ProgressDialog dlg;	private Context ctx;
		public PostCommentTask(Context context) 
		{
			 this.ctx = context;
		}

		@Override
		protected void onPreExecute() 
		{
			dlg = new ProgressDialog(SpeakerShowComments.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected Bundle doInBackground(Void... params) 
		{
			Bundle b=new Bundle();
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				
				// Sends "0" as a string for speakerCommentId, together with type COMMENT and
				// transType INSERT.
				request.addProperty("speakerCommentId", "0");
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("speakerId", Integer.valueOf(speakerId));
				request.addProperty("newsId", Integer.valueOf(newsId));
				request.addProperty("comment", postcomment.getText().toString().trim());
				request.addProperty("type","COMMENT");
				request.addProperty("transType","INSERT");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				Object  result = (Object )envelope.getResponse();
				
				strRes =result.toString();
			}
			catch(Exception e) 
			{
				e.printStackTrace();
				// The failed flag is set only when an exception is thrown. The value the service
				// returns is not inspected.
				b.putBoolean("failed", true);
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) 
		{
			dlg.dismiss();

			try
			{
				// On failure, the typed text is kept and no reload starts.
				if(b.getBoolean("failed"))
				{
					Toast.makeText(SpeakerShowComments.this, "Error while posting comment.", Toast.LENGTH_SHORT).show();
					return;
				}
				postcomment.setText("");
				startIndex = 0;
				endIndex = 15;
				// Resets startIndex and endIndex to 0 and 15 and reloads through GetAllCommentsTask,
				// so the lists are cleared first. The success toast is shown for any value the
				// service returns.
				new GetAllCommentsTask(SpeakerShowComments.this).execute();
				
				// This toast appears as soon as the reload starts, before the new list arrives.
				Toast toast = Toast.makeText(SpeakerShowComments.this, "Comment posted successfully.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
			catch(Exception e)
			{
				Toast.makeText(SpeakerShowComments.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**********************************CLASS TO POST LIKE COMMENT********************************************/
	private class LikeJamsTask extends AsyncTask<Void,Void, Bundle>
	{
		/**
		 * Sends a LIKE for the comment whose id is in statusId, then reloads the first page.
		 */
		ProgressDialog dlg;	private Context ctx;
		public LikeJamsTask(Context context) 
		{
			 this.ctx = context;
		}

		@Override
		protected void onPreExecute() 
		{
			dlg = new ProgressDialog(SpeakerShowComments.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected Bundle doInBackground(Void... params) 
		{
			Bundle b=new Bundle();
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				
				// statusId is set by the row's like_layout click before this task starts. A
				// non-numeric id throws and is only logged.
				request.addProperty("speakerCommentId", Integer.valueOf(statusId));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("speakerId", Integer.valueOf(speakerId));
				request.addProperty("newsId", Integer.valueOf(newsId));
				request.addProperty("comment", "");
				// A like is type LIKE with transType INSERT. Unlike uses UNLIKE with DELETE.
				request.addProperty("type","LIKE");
				request.addProperty("transType","INSERT");
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				Object  result = (Object )envelope.getResponse();
				
				
				strRes =result.toString();
				
			}
			catch(Exception e) 
			{
				// Errors are only logged. onPostExecute reloads either way, and the user sees no
				// error toast.
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) 
		{
			dlg.dismiss();
			try
			{
				// Resets the window to the fresh-load pair so the reload clears the lists and
				// fetches the first page again.
				startIndex = 0;
				endIndex = 15;
				// The task is built with the application context, but its progress dialog still
				// uses the activity.
				new GetAllCommentsTask(SpeakerShowComments.this.getApplicationContext()).execute();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(SpeakerShowComments.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/***********************************class to unlike comment****************************/
	private class UnLikeJamsTask extends AsyncTask<Void,Void, Bundle>
	{
		/**
		 * Sends an UNLIKE for the comment in statusId, then reloads the first page whether or not
		 * the call succeeded.
		 */
		ProgressDialog dlg;	private Context ctx;
		public UnLikeJamsTask(Context context) 
		{
			 this.ctx = context;
		}

		@Override
		protected void onPreExecute() 
		{
			dlg = new ProgressDialog(SpeakerShowComments.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected Bundle doInBackground(Void... params) 
		{
			Bundle b=new Bundle();
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				
				request.addProperty("speakerCommentId", Integer.valueOf(statusId));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("speakerId", Integer.valueOf(speakerId));
				request.addProperty("newsId", Integer.valueOf(newsId));
				request.addProperty("comment", "");
				request.addProperty("type","UNLIKE");
				// UNLIKE is paired with transType DELETE. This is the only way this task differs
				// from LikeJamsTask.
				request.addProperty("transType","DELETE");
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				Object  result = (Object )envelope.getResponse();
				
				
				strRes =result.toString();
				
			}
			catch(Exception e) 
			{
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) 
		{
			dlg.dismiss();

			try
			{
				// Resets the window so the reload clears the lists and starts from the first page.
				startIndex = 0;
				endIndex = 15;
				new GetAllCommentsTask(SpeakerShowComments.this.getApplicationContext()).execute();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(SpeakerShowComments.this, "Error in retrieving ",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Draws one row per comment from the parallel lists, and wires each row's name, like, likes
	 * count, reply, delete and row taps.
	 */
	public class Viewadapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		/**
		 * A single holder field that each getView call reassigns. The listeners below capture
		 * position, not this field, so they do not depend on it.
		 */
		ViewHolder holder;
		boolean more=true;
		public Viewadapter(Context context) 
		{
			mInflater = LayoutInflater.from(context);
			// A new ImageLoader is created and its cache is cleared every time an adapter is
			// built, which happens on every successful load. Pictures are therefore fetched again
			// after each reload.
			imageLoader = new ImageLoader(SpeakerShowComments.this);
			imageLoader.clearCache();
		}

		public int getCount()
		{
			// Only mName is measured. Every other list read in getView by the same position must
			// be at least this long.
			return mName.size();
		}

		public Object getItem(int position) 
		{
			// Returns the position itself instead of a comment object. Nothing here uses the
			// returned item.
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(final int position,View convertView,ViewGroup parent) 
		{
			// Inflates and looks up child views only when there is no recycled view. Otherwise the
			// holder is taken back from the view's tag.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.jamsviewnew, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.videojams = (TextView) convertView.findViewById(R.id.videosjams);
				holder.documentjams = (TextView) convertView.findViewById(R.id.documentjams);
				// These fields are blanked or hidden only at inflate time. getView never sets them
				// again, so recycled views keep that state.
				holder.videojams.setText("");
				holder.documentjams.setText("");
				holder.daysago = (TextView) convertView.findViewById(R.id.daysago);
				holder.like = (TextView) convertView.findViewById(R.id.like);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.likedperson = (TextView) convertView.findViewById(R.id.likedperson);
				holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
				holder.delete = (ImageView) convertView.findViewById(R.id.listicon);
				holder.likeicon = (ImageView) convertView.findViewById(R.id.likeicon);
				holder.moreless = (TextView) convertView.findViewById(R.id.moreless);
				holder.thumbimageView = (ImageView) convertView.findViewById(R.id.thumbimageView);
				holder.thumbimageView.setVisibility(View.INVISIBLE);
				holder.moreless.setVisibility(View.INVISIBLE);

				holder.likestrip = (TextView) convertView.findViewById(R.id.likestrip);
				holder.likeicon_dark = (ImageView) convertView.findViewById(R.id.likeicon_dark);
				
				holder.like_layout = (LinearLayout) convertView.findViewById(R.id.like_layout);
				holder.likedperson_layout = (LinearLayout) convertView.findViewById(R.id.likedperson_layout);
				holder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
				
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}

			int color = getResources().getColor(R.color.slate);
			Drawable likeic = getResources().getDrawable(R.drawable.like_icon);
			
			holder.text.setText(mName.get(position));
			holder.number.setTextColor(color);
			holder.number.setText(mMessages.get(position).toString().trim());	
			// A null bitmap clears the delete icon, so a recycled view does not show the icon on
			// someone else's row.
			holder.delete.setImageBitmap(mUserdeletes.get(position));

			String replies;
			// The count is parsed as an integer only when it is neither "1" nor empty. A non-numeric
			// value throws here and breaks the whole list's rendering.
			if(mCommentsCount.get(position).equals("1"))
			{
				// Example: "1" gives "1 Comment". "4" passes the parse and gives "4 Comments". "0"
				// fails the greater-than-1 test and falls through to plain "Comment".
				replies = mCommentsCount.get(position) +" Comment";
				holder.comment.setText(replies);
			}
			else if(!mCommentsCount.get(position).equals("") && (Integer.valueOf(mCommentsCount.get(position)))>1)
			{
				replies = mCommentsCount.get(position) +" Comments";
				holder.comment.setText(replies);
			}
			else
			{
				replies ="Comment";
				holder.comment.setText(replies);
			}

			String likes;
			// "" or "0" hides the icon and the strip. "1" gives "1 Like" and "12" gives "12
			// Likes". Any other text is shown as-is followed by " Likes".
			if ((mLikesCount.get(position).equals("")) || (mLikesCount.get(position).equals("0")))
			{
				holder.likedperson.setText("");
				holder.likeicon.setImageDrawable(null);
				holder.likestrip.setVisibility(View.INVISIBLE);
			}
			else 
			{	
				holder.likeicon.setImageDrawable(likeic);
				if(mLikesCount.get(position).equals("1"))
				{
					likes = mLikesCount.get(position) + " Like";
					holder.likedperson.setText(likes);
				}
				else
				{
					likes = mLikesCount.get(position) + " Likes";
					holder.likedperson.setText(likes);
				}
				holder.likestrip.setVisibility(View.VISIBLE);
			}
			
			holder.daysago.setText(mTimedifference.get(position));
			// The image loader fills the row's icon from the encoded URL stored for that position.
			imageLoader.DisplayImage(mUserImageUrls.get(position),SpeakerShowComments.this, holder.icon);

			// Listeners are set again on every bind, replacing the ones from a recycled view, so
			// each tap acts on the row now shown.
			holder.text.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View arg0) 
				{
					// Stores the person id both here and in PeopleDescription.fknameid, then
					// starts GetPersonDetailsTask with that id and the value 19.
					fknameid=mNameID.get(position);
					PeopleDescription.fknameid=mNameID.get(position);
					new GetPersonDetailsTask(SpeakerShowComments.this, mNameID.get(position),19).execute();
				}
			});
			
			// "False" or "" shows "Like". Any other value, such as "True", shows "Unlike" with the
			// filled icon.
			if ((mLikeText.get(position).equals("False")) || (mLikeText.get(position).equals("")))
			{
				holder.like.setText("Like");
				holder.likeicon_dark.setImageResource(R.drawable.likeicon_dark);
			}
			else
			{
				holder.like.setText("Unlike");
				holder.likeicon_dark.setImageResource(R.drawable.like_icon);
			}
			
			holder.likedperson_layout.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					// Opens PersonsLiked only when the count is neither "" nor "0". It clears the
					// lists and finishes this screen.
					if (!((mLikesCount.get(position).equals("")) || (mLikesCount.get(position).equals("0"))))
					{
						PersonsLiked.statusId= mCommentId.get(position);
						PersonsLiked.cmgfrm = "speaker";
						clearAllValues();
						Intent intent = new Intent(getApplicationContext(),PersonsLiked.class);
						startActivity(intent);
						finish();
					}	
				}
			});
			
			holder.like_layout.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View arg0)
				{
					statusId= mCommentId.get(position);
					// Only the exact string "False" sends a LIKE. Any other value sends an UNLIKE.
					// Because loading turns blank values into "False", loaded data never reaches
					// here as "".
					if ((mLikeText.get(position).equals("False")))
					{
						new LikeJamsTask(SpeakerShowComments.this.getApplicationContext()).execute();
					}
					else
					{
						new UnLikeJamsTask(SpeakerShowComments.this.getApplicationContext()).execute();
					}
				}
			});
			
			holder.comment_layout.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View arg0)
				{
					// SpeakerInnerComment reads these static fields, so they are set before the
					// intent starts.
					SpeakerInnerComment.comment_Id = mCommentId.get(position);
					SpeakerInnerComment.title  =mMessages.get(position).toString();	
					
					try 
					{
						// The picture is read with a blocking stream in the click handler. Any
						// exception, including a malformed or empty URL, falls back to the nophoto
						// bitmap.
						SpeakerInnerComment.imageicon= BitmapFactory.decodeStream(new URL(mUserImageUrls.get(position)).openStream());
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						BitmapDrawable bitDw= ((BitmapDrawable)getResources().getDrawable(R.drawable.nophoto));
						SpeakerInnerComment.imageicon = bitDw.getBitmap();		
					}					
					SpeakerInnerComment.userName=mName.get(position);
					SpeakerInnerComment.speakerId = speakerId;
					SpeakerInnerComment.newsId = newsId;
					clearAllValues();
					Intent intent = new Intent(getApplicationContext(),SpeakerInnerComment.class);
					startActivity(intent);
					finish();
				}
			});
			
			holder.delete.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View arg0)
				{
					// Ownership is checked again here, because the tap target stays active even
					// when its bitmap is null.
					if(mNameID.get(position).equals(AlriraMain.userValues.get(0)))
					{
						final String options[] ={"Delete", "Cancel"};
						
						ContextThemeWrapper contextwrapper = new ContextThemeWrapper(SpeakerShowComments.this, R.style.AlertDialogTheme);
						AlertDialog.Builder optionsdialog=new AlertDialog.Builder(contextwrapper);
						
						optionsdialog.setItems(options, new DialogInterface.OnClickListener()
			            {
			                public void onClick(DialogInterface dialog, int which)
			                {
			                	// which is 0 for "Delete" and 1 for "Cancel". Only Delete starts a
			                	// task.
			                	if(which==0)
			                	{
			                		// statusId is set right before the task starts, so the task
			                		// deletes the row that was chosen.
			                		statusId= mCommentId.get(position);
									new DeleteJamsTask(SpeakerShowComments.this.getApplicationContext()).execute();
			                	}
			                	else
			                		dialog.dismiss();	
			                }
			            });
						optionsdialog.show();
					}	
					else
					{
						Toast.makeText(SpeakerShowComments.this, "You cannot delete others shared message", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			convertView.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
				{
					// Tapping a row only asks the list to rebind its visible rows from the current
					// lists.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
		
		/**
		 * Caches the child views found at inflate time, so rebinding a recycled row skips the
		 * findViewById calls.
		 */
		class ViewHolder
		{
			TextView text;
			TextView number;
			TextView videojams;
			TextView documentjams;
			TextView daysago;
			TextView like;
			TextView comment;
			TextView likedperson;
			ImageView icon;
			ImageView likeicon;
			ImageView delete;
			TextView moreless;
			ImageView thumbimageView;
			RelativeLayout rLayout;

			TextView likestrip;
			ImageView likeicon_dark;
			
			LinearLayout like_layout;
			LinearLayout likedperson_layout;
			LinearLayout comment_layout;
			
		}
	}
	/*************************************CLASS TO DELETE POST*********************************************/
	private class DeleteJamsTask extends AsyncTask<Void,Void, Bundle>
	{
		/**
		 * Deletes the comment in statusId, shows a toast based on the service reply, then reloads
		 * the first page.
		 */
		ProgressDialog dlg;	private Context ctx;
		public DeleteJamsTask(Context context) 
		{
			 this.ctx = context;
		}
		
		@Override
		protected void onPreExecute() 
		{
			dlg = new ProgressDialog(SpeakerShowComments.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected Bundle doInBackground(Void... params) 
		{
			Bundle b=new Bundle();
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				
				request.addProperty("speakerCommentId", Integer.valueOf(statusId));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("speakerId", Integer.valueOf(speakerId));
				request.addProperty("newsId", Integer.valueOf(newsId));
				request.addProperty("comment", "");
				// Type COMMENT with transType DELETE removes a comment, while PostCommentTask
				// pairs COMMENT with INSERT.
				request.addProperty("type","COMMENT");
				request.addProperty("transType","DELETE");
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				Object  result = (Object )envelope.getResponse();
				
				 strRes =result.toString();
			}
			catch(Exception e) 
			{
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) 
		{
			dlg.dismiss();
			try
			{
				// A null or blank reply counts as 0 and shows the error toast. "1" shows the
				// success toast. A reply like "abc" throws, goes to the catch below, and skips the
				// reload.
				int response = 0;
				if(null != strRes && !strRes.trim().equals(""))
				{
					response=Integer.parseInt(strRes);
				}	
				if(response>=1)	
				{	
					Toast toast = Toast.makeText(SpeakerShowComments.this, "Comment deleted successfully.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				else
				{
					Toast toast = Toast.makeText(SpeakerShowComments.this, "Error while deleting comment.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}	
				// The reload runs after both the success toast and the error toast.
				startIndex = 0;
				endIndex = 15;
				new GetAllCommentsTask(SpeakerShowComments.this).execute();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(SpeakerShowComments.this, "Error in retrieving ",Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Starts the next page only when all of these hold: an adapter is set, the last row is
	 * visible, endIndex equals the row count (totalItemCount minus header and footer), the service
	 * total is larger, and no load is running.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) 
	{
		// Example: 15 rows give a totalItemCount of 17, and 15 equals 17 minus 2. With a total of
		// 40, the window becomes 16 to 30. If that page brings the list to 30 rows, the next check
		// moves it to 31 to 45. A shorter page makes the row count differ from endIndex, which
		// stops further paging.
		if(view.getAdapter() != null && (firstVisibleItem+visibleItemCount) >= totalItemCount && (endIndex == totalItemCount-2) && (agendaComments_count > endIndex) && (scrollList==true) )
		{
			startIndex = endIndex+1;
			endIndex = endIndex + 15;
			// The new startIndex is also the position selected after the load, and it is applied
			// only if it is smaller than the ListView's count.
			listPosition=startIndex;
			new GetAllCommentsTask(getApplicationContext()).execute();
		}
	}
	/**
	 * Scroll state changes are ignored; paging is driven only by onScroll.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
