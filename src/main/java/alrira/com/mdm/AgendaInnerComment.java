/*
 * Shows the replies under one agenda comment in a paged list, and lets the user post a new reply
 * or delete one of their own through SOAP calls to the agenda web service. CommentsTask fetches a
 * window of rows between startIndex and endIndex into temporary lists, then copies them on the UI
 * thread into the parallel m* lists that Viewadapter reads by position. onScroll widens that
 * window by 15 as the user reaches the end of the list. PostCommentTask and DeleteCommentTask each
 * reset the window to the first page and start a new CommentsTask so the list is rebuilt. The
 * static fields title, status_Id, imageicon and userName are read here but not assigned in this
 * class.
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
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AgendaInnerComment extends Activity implements
		OnScrollListener {

	Button comment;
	EditText postcomment;

	ListView lv;

	private final static String	NAMESPACE = "http://tempuri.org/";
	private final static String	URL = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";
	private final static String	SOAP_ACTION = "http://tempuri.org/GetAllInnerCommentsById";
	private final static String METHOD_NAME = "GetAllInnerCommentsById";

	private final static String	NAMESPACE2 = "http://tempuri.org/";
	private final static String	URL2 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";
	private final static String	SOAP_ACTION2 = "http://tempuri.org/PostInnerComment";
	private final static String METHOD_NAME2 = "PostInnerComment";

	private final static String	NAMESPACE3 = "http://tempuri.org/";
	private final static String	URL3 = "https://www.eventapp.example/Services/AgendaService.asmx?wsdl";
	private final static String	SOAP_ACTION3 = "http://tempuri.org/DeleteInnerComment";
	private final static String METHOD_NAME3 = "DeleteInnerComment";

	String strRes;
	ArrayList<String> mName  = new ArrayList<String>();
	ArrayList<String> mMessages  = new ArrayList<String>();
	ArrayList<Bitmap> mUserImage  = new ArrayList<Bitmap>();
	ArrayList<String> mUserImageUrls  = new ArrayList<String>();
	ArrayList<String> mTimedifference = new ArrayList<String>();
	ArrayList<Bitmap> mUserdeletes = new ArrayList<Bitmap>();
	/**
	 * comment_Id holds the id of the row picked for deletion. The delete dialog sets it just
	 * before DeleteCommentTask reads it on its background thread.
	 */
	static String title,comment_Id;
	ArrayList<String>mCommentId= new ArrayList<String>();
	String fknameid;
	ArrayList<String> mFKNameID = new ArrayList<String>();
	ArrayList<String> mFKConfID = new ArrayList<String>();
	static String userId;
	String fkconfid = "0";
	TextView subject;

	public ImageLoader imageLoader; 

	/**
	 * agendaComments_count is the server's totalCount. It picks between showing the list and
	 * showing "No results found", and it stops paging once endIndex reaches it.
	 */
	int agendaComments_count  = 0;
	static int firstIndex;
	static int lastIndex;
	static String status_Id;
	/**
	 * startIndex and endIndex are the window sent to GetAllInnerCommentsById. The pair 0 and 15
	 * marks a first-page load, which clears the old rows instead of appending to them.
	 */
	int startIndex = 0;
	int endIndex =  15;
	/**
	 * scrollList is false while a fetch is running, so scroll callbacks during that time cannot
	 * start a second CommentsTask for the same page.
	 */
	boolean scrollList = false;
	/**
	 * listPosition is the row to scroll to after the adapter is rebuilt. For a later page it is
	 * that page's startIndex, so the view stays near where the user was.
	 */
	int listPosition = 0;

	static Bitmap imageicon;
	static String userName = "";

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.agendainnercomment);

		subject = (TextView) findViewById(R.id.subject);
		subject.setText(""+title);

		lv = (ListView)findViewById(android.R.id.list);
		// A one-pixel transparent view is added as both header and footer. This makes the list's
		// total item count two higher than the number of comment rows, which the paging check in
		// onScroll takes into account.
		View v = new View(this);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    	v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
		} else {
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
        lv.setOnScrollListener(this);
        lv.setBackgroundColor(getResources().getColor(R.color.gray));

		postcomment = (EditText) findViewById(R.id.searchkey);
		comment = (Button) findViewById(R.id.comment);
		comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A blank or whitespace-only entry only shows a toast, and no request is sent.
				if(postcomment.getText().toString().trim().length()==0) {
					Toast.makeText(AgendaInnerComment.this, "Please enter comment", Toast.LENGTH_SHORT).show();
				}else{
				 new PostCommentTask(AgendaInnerComment.this).execute();
				}
			}
		});
		ImageView backButton = (ImageView) findViewById(R.id.backButton);
        // Back finishes this screen and opens AgendaShowComments, the same as onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	AgendaInnerComment.this.finish();
        		Intent in = new Intent(AgendaInnerComment.this, AgendaShowComments.class);
        		startActivity(in);
            }
        });
        ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(AgendaInnerComment.this, HomeScreen.class);
        		startActivity(in);
			}
		});
		TextView alriraTitle = (TextView) findViewById(R.id.jujamatitle);
		alriraTitle.setText("Comments");
		
		ImageView personIcon = (ImageView) findViewById(R.id.viewedimage);
		personIcon.setImageBitmap(imageicon);
		TextView personName = (TextView) findViewById(R.id.viewedname);
		personName.setText("  "+userName);
		
		new CommentsTask(AgendaInnerComment.this).execute();
	}
	/**
	 * Downloads and decodes an image over HTTP. On an IOException it returns null, and it also
	 * returns null if BitmapFactory cannot decode the stream.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    Bitmap bitmap=null;
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        bitmap = BitmapFactory.decodeStream(input);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return bitmap;
	}
	@Override
	public void onBackPressed(){
		AgendaInnerComment.this.finish();
		Intent in = new Intent(AgendaInnerComment.this, AgendaShowComments.class);
		startActivity(in);
	}
	/**
	 * Empties the seven parallel row lists together so that the same index keeps matching the same
	 * row in each list.
	 */
	void clearAllValues(){
		mCommentId.clear();
		mName.clear();
		mMessages.clear();
		mUserImage.clear();
		mUserImageUrls.clear();
		mTimedifference.clear();
		mUserdeletes.clear();
	}

	/**
	 * Runs one page request. All parsing happens off the UI thread into t* lists, and only
	 * onPostExecute touches the shared m* lists and the ListView.
	 */
	public class CommentsTask extends AsyncTask <Void, Void, Bundle > {
		int propertycount = 0;
		String elapsed, message, lastname;
		ProgressDialog dlg;
		private Context ctx;
		Bitmap delete,userImage;
		/**
		 * reset is set only when the request window is the first page, 0 to 15.
		 */
		boolean reset = false;
		ArrayList<String> tName = new ArrayList<String>();
		ArrayList<String> tMessages = new ArrayList<String>();
		ArrayList<Bitmap> tUserImage = new ArrayList<Bitmap>();
		ArrayList<String> tUserImageUrls = new ArrayList<String>();
		ArrayList<String> tTimedifference = new ArrayList<String>();
		ArrayList<Bitmap> tUserdeletes = new ArrayList<Bitmap>();
		ArrayList<String> tCommentId = new ArrayList<String>();

		public CommentsTask(Context context)
		{
			ctx = context;
			// The corner_arrow bitmap is decoded once per task and shared by every row this user
			// owns, so each of those rows shows a delete icon.
			delete = BitmapFactory.decodeResource(getResources(),R.drawable.corner_arrow);
		}
		@Override
		protected void onPreExecute()
		{
			 scrollList = false;
			 dlg  = new ProgressDialog(AgendaInnerComment.this);
			 dlg.setCanceledOnTouchOutside(false);
			 dlg.setCancelable(false);
			 dlg.setMessage("Please wait....");
			 dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params)
		{
			Bundle b = new Bundle();
			try
			{
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// status_Id is the parent comment's id. Integer.valueOf throws if it is null or
				// not numeric, and the outer catch then returns an empty result.
				request.addProperty("Id",Integer.valueOf(status_Id));
				request.addProperty("startIndex",Integer.valueOf(startIndex));
			    request.addProperty("endIndex",Integer.valueOf(endIndex));
				// Can set the SOAP version I guess.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Need to call with the SOAP_ACTION
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				// Actually calls return an Object, which I think means that the XML data has been converted to the
				// object for us
				Object result = envelope.getResponse();

				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				if(startIndex ==0 && endIndex ==15){
					reset = true;
				}

				// totalCount is read from the response body, not from the result object. It counts
				// every reply on the server, not just this page.
				SoapPrimitive agendaCommentscount = (SoapPrimitive) response.getProperty("totalCount");
			    agendaComments_count  = Integer.valueOf(agendaCommentscount.toString());
				// The rows sit in a dataset under the second property (index 1) of the result,
				// inside NewDataSet. Each child of NewDataSet is one comment row.
				SoapObject rootResponse = (SoapObject) response.getProperty("GetAllInnerCommentsByIdResult");
				SoapObject eventWrapper = (SoapObject) rootResponse.getProperty(1);
				SoapObject eventsArray = (SoapObject)eventWrapper.getProperty("NewDataSet");

				for (int i = 0; i < eventsArray.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) eventsArray.getProperty(i);
					try{

						// A row with no usable PersonName is skipped completely, so nothing is
						// added to any list. A missing value comes back as the text "anyType{}".
						String firstname = persondetails.getPropertySafelyAsString("PersonName","");
						if(firstname == null || firstname.equals("anyType{}") || firstname.trim().isEmpty())
							{
								continue;
							}

						// A Comment that holds "anyType", meaning it was empty on the server, is
						// shown as an empty message.
						if (!persondetails.getPropertySafelyAsString("Comment","").contains("anyType")) {
							message = persondetails.getPropertySafelyAsString("Comment","");
						} else {
							message = "";
						}

						String commented = persondetails.getPropertySafelyAsString("PostedDate","");
						String CommentId = persondetails.getPropertySafelyAsString("Id","");
						fknameid = persondetails.getPropertySafelyAsString("PKPersonId","");
						//for deleting the inner comments& it will check the current person owns the owner for this inner comment if not it will not show the delete button.
						if(fknameid.equals(AlriraMain.userValues.get(0))){
							tUserdeletes.add(delete);
						}else{
							tUserdeletes.add(null);
						}

						tTimedifference.add(commented);
						tCommentId.add(CommentId);
						String ImageUrl = persondetails.getPropertySafelyAsString("PhotoGuid","");
						tName.add(firstname.toString());

						tMessages.add(message.toString());
						// Spaces are percent-encoded so the photo value can be used as a URL by
						// the image loader.
						ImageUrl  = ImageUrl.replaceAll(" ","%20");
						tUserImageUrls.add(ImageUrl);
						 // A nophoto placeholder is stored for each row. The list itself loads the
						 // real photo from mUserImageUrls.
						 Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.nophoto);
						tUserImage.add(bmp);
					}catch(Exception e){
						e.printStackTrace();
					}

				}
			}
			catch (Exception E)
			{
				E.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b)
		{
			dlg.dismiss();
			// Clearing here, on the UI thread and just before appending, means the old rows stay
			// visible while the first page is loading.
			if(reset){
				clearAllValues();
			}
			mUserdeletes.addAll(tUserdeletes);
			mTimedifference.addAll(tTimedifference);
			mCommentId.addAll(tCommentId);
			mName.addAll(tName);
			mMessages.addAll(tMessages);
			mUserImageUrls.addAll(tUserImageUrls);
			mUserImage.addAll(tUserImage);
			try{
			   // A count of zero shows a dialog. Its OK button sets an adapter over the current
			   // lists, which after a first-page reset are empty.
			   if(agendaComments_count !=0){
				lv.setAdapter(new Viewadapter(AgendaInnerComment.this));

				// The count comes from the list's wrapped adapter, so it includes the header and
				// footer. For example, after a second page of 15 rows the count is 32, which is
				// greater than listPosition 16, so the list jumps to that row.
				if(lv.getAdapter().getCount() > listPosition){
					  lv.setSelection(listPosition);
	    	       }
			  }else{
			   AlertDialog.Builder error = new AlertDialog.Builder(AgendaInnerComment.this);
	           error.setMessage("No results found");
	           error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface arg0, int arg1) {
	           arg0.dismiss();
			   lv.setAdapter(new Viewadapter(AgendaInnerComment.this));
	           }
	       });
	       error.show();
			  }
			  // Paging is allowed again only after this load has been shown.
			  scrollList = true;

			}catch(Exception e){
				Toast.makeText(AgendaInnerComment.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}


	public class Viewadapter extends BaseAdapter {
		boolean more = true;
		private LayoutInflater mInflater;

		/**
		 * A new ImageLoader is created and its cache cleared each time an adapter is built, which
		 * happens after every fetch. The loader is kept in the activity field imageLoader.
		 */
		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(AgendaInnerComment.this);
			imageLoader.clearCache();
		}

		/**
		 * The row count comes from mName alone. The other m* lists are indexed by the same
		 * position and must be the same length.
		 */
		@Override
		public int getCount() {
			return mName.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Views are inflated once and reused through a ViewHolder. Buttons this screen does
			// not use are hidden at inflation time.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.agendainnercommentlist, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.next = (TextView) convertView.findViewById(R.id.viewednext);
				holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
				holder.delete =  (ImageView) convertView.findViewById(R.id.listicon);
				holder.meeting = (Button) convertView.findViewById(R.id.meeting);
				holder.moreless = (TextView) convertView.findViewById(R.id.moreless);
				holder.meeting.setVisibility(View.GONE);
				holder.sendmessage = (Button)convertView.findViewById(R.id.sendmessage);
                holder.sendmessage.setVisibility(View.GONE);
				holder.prospectus = (Button) convertView.findViewById(R.id.prospectus);
				holder.prospectus.setVisibility(View.GONE);
				holder.moreless.setVisibility(View.INVISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(mName.get(position));
			holder.text.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) {
				}
			});
			// The photo is loaded lazily from the row's encoded URL into the icon view.
			imageLoader.DisplayImage(mUserImageUrls.get(position),AgendaInnerComment.this, holder.icon);
			holder.number.setText(mMessages.get(position).toString());
			holder.next.setText(mTimedifference.get(position));
			holder.delete.setImageBitmap(mUserdeletes.get(position));
			// The click listener is attached to every row. Choosing "Delete" stores the row's
			// comment id in comment_Id and runs DeleteCommentTask, and "Cancel" just closes the
			// dialog.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final String[] options = {"Delete", "Cancel"};
					ContextThemeWrapper wrapper = new ContextThemeWrapper(AgendaInnerComment.this, R.style.AlertDialogTheme);
			        AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);
					optionsdialog.setItems(options, new DialogInterface.OnClickListener() {
				
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(which == 0) {
								comment_Id =  mCommentId.get(position);
								new DeleteCommentTask(getApplicationContext()).execute();
							} else {
									dialog.dismiss();
							}
					    }
					});
			       optionsdialog.show();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView number;
			TextView text;
			TextView next;
			ImageView icon;
			ImageView delete;
			RelativeLayout rLayout;
			TextView moreless;
			Button meeting,sendmessage,prospectus;
		}
	}

	/**
	 * Loads the next page when the last item is on screen and the loaded rows exactly fill the
	 * current window. The loaded rows are totalItemCount minus the header and footer. The server
	 * must also report more than endIndex rows.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//to handle work with scroll listener.

		if (view.getAdapter() != null && ((firstVisibleItem + visibleItemCount) >= totalItemCount) && (endIndex == (totalItemCount-2)) && (agendaComments_count >endIndex)){
			// For example, after a first page of 15 rows, totalItemCount is 17, 17 minus 2 equals
			// endIndex 15, and totalCount is 40. The next window is then 16 to 30, and the list
			// returns to row 16.
			if(scrollList){

				startIndex = endIndex+1;
				endIndex = endIndex+15;
				listPosition =startIndex;
				new CommentsTask(AgendaInnerComment.this).execute();

			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	/**
	 * Sends DeleteInnerComment for the id in comment_Id, then reloads from the first page.
	 */
	private class DeleteCommentTask extends AsyncTask<Void,Void,String>
	{
		ProgressDialog dlg;
		private Context ctx;
		public DeleteCommentTask (Context context)
		{
			ctx = context;
		}

		@Override
		protected void onPreExecute()
		{
			dlg  = new ProgressDialog(AgendaInnerComment.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params)
		{
			String res = "";
			try
			{
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);
				// If comment_Id is not numeric, Integer.valueOf throws. The catch then returns the
				// empty string, and the reload still happens.
				request.addProperty("innerCommentId",Integer.valueOf(comment_Id));

				// Can set the SOAP version I guess.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);

				Object result = envelope.getResponse();
				res = result.toString();
			}
			catch (Exception E)
			{
				E.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String b)
		{
			dlg.dismiss();
			try{
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);

			// Going back to the 0 to 15 window makes the next CommentsTask count as a reset, so
			// the deleted row disappears instead of being appended over.
			startIndex = 0;
			endIndex = 15;
			listPosition = 0;
			new CommentsTask(AgendaInnerComment.this).execute();

			// The toast shows whatever text the service returned. It is blank if the call failed.
			Toast toast=Toast.makeText(AgendaInnerComment.this, b, Toast.LENGTH_SHORT); 
			toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
			toast.show(); 

		    }
		    catch(Exception e){
				e.printStackTrace();
				Toast toast=Toast.makeText(AgendaInnerComment.this, "Error in retrieving.", Toast.LENGTH_SHORT); 
				toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
				toast.show(); 
			}
	
		}
	
	}

	/**
	 * Sends PostInnerComment with the parent comment id, the signed-in person's id and the trimmed
	 * text, then reloads the first page.
	 */
	private class PostCommentTask extends AsyncTask<Void,Void,String>{
		ProgressDialog dlg;
		private Context ctx;
		public PostCommentTask (Context context)
		{
			ctx = context;

		}

		@Override
		protected void onPreExecute()
		{
			dlg  = new ProgressDialog(AgendaInnerComment.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params)
		{
			String res = null;
			try
			{
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				request.addProperty("commentId",Integer.valueOf(status_Id));
				// The person id is the first entry of AlriraMain.userValues, the same value used
				// in CommentsTask to decide which rows get a delete icon.
				request.addProperty("personId",Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("innerComment",postcomment.getText().toString().trim());

				// Can set the SOAP version I guess.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Need to call with the SOAP_ACTION
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);

				Object result = envelope.getResponse();
				res = result.toString();
			}
			catch (Exception E)
			{
				E.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String res)
		{
			dlg.dismiss();
			// res stays null when any exception occurs in doInBackground, including a parse
			// failure. In that case the text is kept in the box and no reload is started.
			if(res == null){
				Toast.makeText(AgendaInnerComment.this, "Error in posting comment.", Toast.LENGTH_SHORT).show();
				return;
			}
			try{
				// The input box is cleared only after the server has replied, so a failed post
				// leaves the text there for another try.
				postcomment.setText("");
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
				startIndex = 0;
				endIndex = 15;
				listPosition = 0;
				new CommentsTask(AgendaInnerComment.this).execute();

			}catch(Exception e){

				e.printStackTrace();
				Toast.makeText(AgendaInnerComment.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();				
			}
		}
	}

}
