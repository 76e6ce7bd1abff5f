/*
 * Shows the replies posted under one speaker comment and lets the signed-in user add or delete
 * replies through a SOAP web service. CommentsTask fetches the replies, fills a set of parallel
 * lists indexed by row, and then installs a Viewadapter that reads those lists. PostCommentTask
 * and DeleteCommentTask call a second service method and then start CommentsTask again to redraw.
 * The static comment_Id, speakerId, newsId, title, userName and imageicon must be set before the
 * activity starts, because onCreate and the tasks read them. Scrolling to the end of the list can
 * widen the startIndex/endIndex window and start another fetch, gated by scrollList.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SpeakerInnerComment extends Activity implements
		android.widget.AbsListView.OnScrollListener {

	/**
	 * Row data is kept as parallel lists: index i of mCommentId, mName, mMessages, mUserImage,
	 * mUserImageUrls, mTimedifference and mUserdeletes all describe the same reply, and
	 * clearAllValues empties all seven together.
	 */
	ArrayList<String> mCommentId = new ArrayList<String>();

	ArrayList<String> mName = new ArrayList<String>();
	ArrayList<String> mMessages = new ArrayList<String>();
	ArrayList<Bitmap> mUserImage = new ArrayList<Bitmap>();
	ArrayList<String> mUserImageUrls = new ArrayList<String>();
	/**
	 * Bitmap shown beside userName in the page header; it is static, so it must be assigned before
	 * onCreate runs.
	 */
	static Bitmap imageicon;

	ArrayList<String> mTimedifference = new ArrayList<String>();
	/**
	 * Per-row delete icon: the corner-arrow bitmap for replies whose author id matches the
	 * signed-in user, null for the rest, so the icon appears only on the user's own replies.
	 */
	ArrayList<Bitmap> mUserdeletes = new ArrayList<Bitmap>();

	ListView lv;
	TextView subject;
	String fknameid;
	ArrayList<String> mFKNameID = new ArrayList<String>();
	ArrayList<String> mFKConfID = new ArrayList<String>();
	String fkconfid = "0";

	private final static String NAMESPACE = "http://tempuri.org/";
	private final static String URL = "https://www.agenda.example/Services/AgendaService.asmx?wsdl";

	/**
	 * Both endpoints use the same URL; this action lists replies, while SOAP_ACTION1 inserts or
	 * deletes one depending on the transType sent.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllSpeakerInnerCommentsUsingSpeakerCommentId";

	private static final String SOAP_ACTION1 = "http://tempuri.org/InsertDeleteSessionSpeakerComment";

	private static final String METHOD_NAME1 = "InsertDeleteSessionSpeakerComment";

	private static final String NAMESPACE1 = "http://tempuri.org/";
	private final static String URL1 = "https://www.agenda.example/Services/AgendaService.asmx?wsdl";

	EditText postcomment;

	
	
	/**
	 * Static inputs for the page; comment_Id names the parent comment, and comment_Id, speakerId
	 * and newsId go through Integer.parseInt in the tasks, so they must hold decimal integers or
	 * the request fails inside its try block.
	 */
	static String newsId;
	static String speakerId;
	static String comment_Id;
	static String title;
	static String userId;
	static String userName = "";
	
	public ImageLoader imageLoader;

	Button comment;
	/**
	 * Raw text of the most recent service response, overwritten by whichever task finished its
	 * call last.
	 */
	String strRes;

	/**
	 * Number of rows in the last successfully parsed NewDataSet; zero makes CommentsTask show the
	 * no-results dialog, and onScroll compares it with endIndex.
	 */
	int agendaComments_count = 0;
	
	/**
	 * Paging window; CommentsTask clears the row lists only while the window is still 0 to 15, so
	 * fetches after the window moves append instead.
	 */
	int startIndex = 0;
	int endIndex =15;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this comes ahead of
		// inflating the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.agendainnercomment);
		
		subject = (TextView) findViewById(R.id.subject);
		subject.setText(" " + title);

		lv = (ListView) findViewById(android.R.id.list);

		// A one-pixel transparent view used as list header and footer; these two extra items are
		// why onScroll subtracts 2 from totalItemCount.
		View v = new View(SpeakerInnerComment.this);
		// View.setBackground exists only from API 16, so older devices take the setBackgroundColor
		// branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(new ColorDrawable(getResources().getColor(
					R.color.transp)));
		}

		else

			v.setBackgroundColor(getResources().getColor(R.color.transp));
		v.setMinimumHeight(1);

		lv.addHeaderView(v);

		lv.addFooterView(v);

		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setPadding(10, 0, 10, 0);

		lv.setOnScrollListener(this);

		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));

		postcomment = (EditText) findViewById(R.id.searchkey);

		comment = (Button) findViewById(R.id.comment);
		comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Whitespace-only input is rejected here, and PostCommentTask sends the same
				// trimmed text.
				if (postcomment.getText().toString().trim().length() == 0) {
					Toast.makeText(SpeakerInnerComment.this,
							"Please enter comment", Toast.LENGTH_SHORT).show();					
				} else {
					new PostCommentTask(SpeakerInnerComment.this).execute();
				}
			}
		});

		ImageView backButton = (ImageView) findViewById(R.id.backButton);

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Both back paths finish this screen and open SpeakerShowComments explicitly
				// rather than relying on the back stack.
				finish();
				Intent in = new Intent(SpeakerInnerComment.this,
						SpeakerShowComments.class);
				startActivity(in);
			}

		});

		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);

		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Unlike the back button, this leaves the current activity on the stack.
				startActivity(new Intent(SpeakerInnerComment.this, HomeScreen.class));

			}

		});

		TextView alriraTitle = (TextView) findViewById(R.id.jujamatitle);
		alriraTitle.setText("Comments");

		ImageView personIcon = (ImageView) findViewById(R.id.viewedimage);
		personIcon.setImageBitmap(imageicon);

		TextView personName = (TextView) findViewById(R.id.viewedname);
		personName.setText(" " + userName);

		// Initial load; with startIndex 0 and endIndex 15 CommentsTask clears the lists before
		// filling them.
		new CommentsTask(SpeakerInnerComment.this).execute();

	}

	/***** Handle hardware back button press *****/

	@Override
	public void onBackPressed() {

		finish();
		Intent in = new Intent(SpeakerInnerComment.this, SpeakerShowComments.class);
		startActivity(in);
	}

	/**
	 * Binds the parallel row lists to the list view; its count follows mName, so every other list
	 * read in getView must hold at least as many entries.
	 */
	public class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		boolean more = true;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// The shared imageLoader field is replaced and clearCache is called each time an
			// adapter is built, which happens after every CommentsTask.
			imageLoader = new ImageLoader(SpeakerInnerComment.this);
			imageLoader.clearCache();
		}

		@Override
		public int getCount() {

			return mName.size();
		}

		/**
		 * Returns the position itself rather than row data; the lists are looked up by that index.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView text;
			TextView next;
			TextView number;
			ImageView icon;
			ImageView delete;
			Button meeting;
			Button sendmessage;
			Button prospectus;
			TextView moreless;
			RelativeLayout rLayout;
		}

		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A row is inflated only when no recycled view is offered; the meeting, message and
			// prospectus buttons and the more/less label are hidden once here, and reused rows
			// keep that state with their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.agendainnercommentlist,
						null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.next = (TextView) convertView
						.findViewById(R.id.viewednext);
				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);
				holder.delete = (ImageView) convertView
						.findViewById(R.id.listicon);

				holder.meeting = (Button) convertView
						.findViewById(R.id.meeting);
				holder.moreless = (TextView) convertView
						.findViewById(R.id.moreless);
				holder.meeting.setVisibility(Button.GONE);
				holder.sendmessage = (Button) convertView
						.findViewById(R.id.sendmessage);
				holder.sendmessage.setVisibility(Button.GONE);
				holder.prospectus = (Button) convertView
						.findViewById(R.id.prospectus);
				holder.prospectus.setVisibility(Button.GONE);
				holder.moreless.setVisibility(Button.INVISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every field is rebound on each call because a recycled row still shows the previous
			// row's values.
			holder.text.setText(mName.get(position));
			holder.text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});
			imageLoader.DisplayImage(mUserImageUrls.get(position),
					SpeakerInnerComment.this, holder.icon);
			holder.number.setText(mMessages.get(position).toString());
			holder.next.setText(mTimedifference.get(position));
			// A null bitmap leaves the delete icon blank for replies by other users.
			holder.delete.setImageBitmap(mUserdeletes.get(position));

			holder.delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					String[] options = { "Delete", "Cancel" };
					ContextThemeWrapper wrapper = new ContextThemeWrapper(
							SpeakerInnerComment.this, R.style.AlertDialogTheme);
					AlertDialog.Builder optionsdialog = new AlertDialog.Builder(
							wrapper);
					optionsdialog.setItems(options,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Choice 0 is Delete; position is captured as final, so the id
									// sent belongs to the row that was tapped.
									if (which == 0) {
										new DeleteCommentTask(
												getApplicationContext(),
												mCommentId.get(position))
												.execute();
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
	}

	/**
	 * Loads the replies for comment_Id, refills the row lists and rebuilds the adapter; scrollList
	 * is false from onPreExecute until onPostExecute, so onScroll does not start another load
	 * meanwhile.
	 */
	public class CommentsTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		String lastname;
		String message;
		String elapsed;
		Bitmap userImage;
		private Context ctx;
		int propertycount = 0;

		Bitmap delete;

		public CommentsTask(Context context) {

			ctx = context;
			delete = BitmapFactory.decodeResource(getResources(),
					R.drawable.corner_arrow);
		}

		@Override
		protected void onPreExecute() {
			scrollList = false;
			// Detaching the adapter before the background thread changes the row lists keeps the
			// list from reading them mid-update.
			lv.setAdapter(null);
			dlg = new ProgressDialog(SpeakerInnerComment.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {

				String methodName = "GetAllSpeakerInnerCommentsUsingSpeakerCommentId";

				SoapObject request = new SoapObject(NAMESPACE, methodName);

				// A non-numeric comment_Id throws here into the outer catch, leaving the lists
				// untouched and agendaComments_count at its previous value.
				request.addProperty("speakerCommentId", Integer
						.parseInt(comment_Id));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// dotNet mode makes ksoap2 encode the request the way ASP.NET .asmx services
				// expect.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object result = envelope.getResponse();

				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();

				// Only the first window clears; after onScroll moves the window to 16..30, for
				// example, the fetched rows are appended to those already shown.
				if(startIndex ==0 && endIndex == 15){
				clearAllValues();
				}

				// The result is walked as Result, then property 1, then NewDataSet, whose children
				// are the reply rows; any other shape throws and lands in the outer catch.
				SoapObject returnObj = (SoapObject) response
						.getProperty("GetAllSpeakerInnerCommentsUsingSpeakerCommentIdResult");

				SoapObject object1 = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) object1
						.getProperty("NewDataSet");

				agendaComments_count = returnObj2.getPropertyCount();

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2
							.getProperty(i);
					// All fields are read before anything is added, so a row that throws while
					// reading is skipped whole and the lists stay the same length.
					try {
						fknameid = persondetails
								.getPropertySafelyAsString("PKPersonId", "");
						
						String firstname = persondetails
								.getPropertySafelyAsString("FirstName", "");
						String lastname = persondetails
								.getPropertySafelyAsString("LastName", "");
						String message = persondetails
								.getPropertySafelyAsString("Comment", "");
						String commented = persondetails
								.getPropertySafelyAsString("PostedDate", "");

						String CommentId = persondetails
								.getPropertySafelyAsString("Id", "");

					String ImageUrl = persondetails
									.getPropertySafelyAsString("PhotoGuid", "");

					// Text containing anyType is treated as an empty comment, which is how ksoap2
					// prints an element with no content.
					if (message.contains("anyType"))
						message = "";

					// Compares the row's PKPersonId with the first entry of AlriraMain.userValues,
					// the same value sent as personId when posting or deleting.
					if (fknameid.equals(AlriraMain.userValues.get(0)))
							mUserdeletes.add(delete);
						else
							mUserdeletes.add(null);

					mTimedifference.add(commented);

				mCommentId.add(CommentId);
				mName.add(firstname + " " + lastname);
				mMessages.add(message.toString());
                // Spaces in the photo path are percent-encoded so it can be used as a URL.
                ImageUrl = ImageUrl.replaceAll(" ", "%20");
				mUserImageUrls.add(ImageUrl);

				// Each row also gets the nophoto bitmap in mUserImage; the adapter draws photos
				// from mUserImageUrls.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.nophoto);
			    mUserImage.add(bmp);

					} catch (Exception e) {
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
			dlg.dismiss();

			try {
				// With a zero count a "No results found" dialog is shown instead; its Ok button
				// still installs an adapter over whatever the lists hold.
				if (agendaComments_count != 0) {

			    lv.setAdapter(new Viewadapter(SpeakerInnerComment.this));
				
				// listPosition is 0 on the first load and the new window's start after onScroll,
				// for example 16, so the view jumps to where the appended rows begin; the jump is
				// skipped if the list is shorter.
				if(lv.getAdapter().getCount() > listPosition)
					lv.setSelection(listPosition);
				

				} else {

					AlertDialog.Builder error = new AlertDialog.Builder(SpeakerInnerComment.this);
					error.setMessage("No results found");
					error.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {

									arg0.dismiss();

									lv.setAdapter(new Viewadapter(
											SpeakerInnerComment.this));
								}
							});
					error.show();

				}

				// Re-enables paging in onScroll; if anything above throws, this is skipped and
				// scrollList stays false.
				scrollList = true;

			} catch (Exception e) {
				Toast.makeText(SpeakerInnerComment.this, "Error in retrieving ",
				 Toast.LENGTH_SHORT).show();
			}
			
		}

	}

	/**
	 * Posts the typed text as a new reply under comment_Id; failure is reported through the failed
	 * flag in the returned Bundle.
	 */
	private class PostCommentTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		private Context ctx;

		public PostCommentTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SpeakerInnerComment.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

				request.addProperty("speakerCommentId", Integer
						.parseInt(comment_Id));
				request.addProperty("personId", Integer
						.parseInt(AlriraMain.userValues.get(0)));
				request.addProperty("speakerId", Integer
						.parseInt(speakerId));
				request.addProperty("newsId", Integer
						.parseInt(newsId));
				request.addProperty("comment", postcomment.getText()
						.toString().trim());
				// type and transType select the operation on the shared service method;
				// DeleteCommentTask sends the same fields with DELETE.
				request.addProperty("type", "INNERCOMMENT");
				request.addProperty("transType", "INSERT");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL1);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				Object result = envelope.getResponse();

				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a non-numeric id or a null result from getResponse,
				// sets the flag that onPostExecute checks.
				b.putBoolean("failed", true);
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			if (b.getBoolean("failed")) {
				Toast.makeText(SpeakerInnerComment.this, "Error in posting comment.",
				 Toast.LENGTH_SHORT).show();
				return;
			}
			try {

				// The box is cleared and the keyboard hidden before CommentsTask reloads the list
				// with the new reply.
				postcomment.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
				new CommentsTask(SpeakerInnerComment.this).execute();
				Toast toast = Toast.makeText(SpeakerInnerComment.this,
						"Comment posted successfully.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);				
				toast.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(SpeakerInnerComment.this, "Error in retrieving.",
				 Toast.LENGTH_SHORT).show();
			}
			
		}

	}
	
	/**
	 * Empties every parallel row list at once so they stay the same length.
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
	 * Row index that CommentsTask selects after rebuilding the adapter.
	 */
	int listPosition = 0;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// True once the last item, footer included, is on screen.
		if (view.getAdapter() != null
				&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
		
				// Header and footer count in totalItemCount, so endpos is the number of reply
				// rows; for example 15 rows give totalItemCount 17 and endpos 15, which matches
				// the initial endIndex.
				int endpos = totalItemCount - 2;
				
			if (endIndex == endpos) {
				// Advances only if the last fetch reported more rows than the window end and no
				// load is running; with agendaComments_count 40 the window moves from 0..15 to
				// 16..30 and listPosition becomes 16.
				if (agendaComments_count > endIndex && scrollList) {
					
					startIndex = endIndex + 1;

					endIndex = endIndex + 15;
					
					listPosition = startIndex;

					new CommentsTask(SpeakerInnerComment.this).execute();					
				}
			}
		}
	
	}
	
	/**
	 * Deletes one reply by its own id, taken from mCommentId for the tapped row, through the same
	 * service method used for posting.
	 */
	private class DeleteCommentTask extends AsyncTask<Void, Void, Bundle> {
		
		ProgressDialog dlg;
		private Context ctx;
		String commentId;
		
		public DeleteCommentTask(Context context, String id) {
			ctx = context;
			commentId = id;	
		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(SpeakerInnerComment.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

				request.addProperty("speakerCommentId", Integer
						.parseInt(commentId));
				request.addProperty("personId", Integer
						.parseInt(AlriraMain.userValues.get(0)));
				request.addProperty("speakerId", Integer
						.parseInt(speakerId));
				request.addProperty("newsId", Integer
						.parseInt(newsId));
				// Delete sends an empty comment and transType DELETE; speakerCommentId here is the
				// reply's id, not the parent comment_Id.
				request.addProperty("comment", "");
				request.addProperty("type", "INNERCOMMENT");
				request.addProperty("transType", "DELETE");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL1);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				
				Object result = envelope.getResponse();

				strRes = result.toString();

			} catch (Exception e) {
				// Errors are only printed; the returned Bundle carries no flag.
				e.printStackTrace();
			}

			return b;

		}

		@Override
		protected void onPostExecute(Bundle b) {

			dlg.dismiss();

			try {

				// Hides the keyboard and reloads the list in the same way as after posting.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
				new CommentsTask(SpeakerInnerComment.this).execute();
				Toast toast = Toast.makeText(SpeakerInnerComment.this,
						"Comment deleted successfully", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(SpeakerInnerComment.this, "Error in retrieving.",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Required by OnScrollListener; the scroll state is not used.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Starts false so onScroll ignores scrolling until the first CommentsTask has shown its
	 * results.
	 */
	boolean scrollList = false;
}
