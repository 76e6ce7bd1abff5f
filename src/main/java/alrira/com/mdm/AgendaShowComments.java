/*
 * Shows the comments on one agenda item in a paged list and lets the user post, like, unlike and
 * delete them through SOAP calls to one web service. GetAllCommentsTask fetches the page bounded
 * by startIndex and endIndex and builds its own row lists off the UI thread. Its onPostExecute
 * then replaces or extends the activity's parallel lists and installs a fresh Viewadapter, which
 * binds rows from those lists by position. The post, like, unlike and delete tasks each reset the
 * range to the first page and run GetAllCommentsTask again. onScroll asks for the next page when
 * the user reaches the end of the list. The static agendaId and title are read in onCreate and in
 * the background calls, so they are expected to be set before this activity starts.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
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

public class AgendaShowComments extends Activity implements AbsListView.OnScrollListener {

	/**
	 * Request settings for GetAllCommentsByNewId, used by GetAllCommentsTask. NAMESPACE and
	 * METHOD_NAME name the SOAP request element, URL is handed to HttpTransportSE, and SOAP_ACTION
	 * is sent with the HTTP call.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.agenda-portal.example/Services/AgendaService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllCommentsByNewId";
	private static final String METHOD_NAME = "GetAllCommentsByNewId";

	/**
	 * Settings for the DeleteComment call, used only by DeleteJamsTask.
	 */
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "https://www.agenda-portal.example/Services/AgendaService.asmx?wsdl";
	private static final String SOAP_ACTION1 = "http://tempuri.org/DeleteComment";
	private static final String METHOD_NAME1 = "DeleteComment";

	/**
	 * Settings for the LikeComment call, used only by LikeJamsTask.
	 */
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.agenda-portal.example/Services/AgendaService.asmx?wsdl";
	private static final String SOAP_ACTION2 = "http://tempuri.org/LikeComment";
	private static final String METHOD_NAME2 = "LikeComment";

	/**
	 * Settings for the UnlikeComment call, used only by UnLikeJamsTask.
	 */
	private static final String NAMESPACE3 = "http://tempuri.org/";
	private static final String URL3 = "https://www.agenda-portal.example/Services/AgendaService.asmx?wsdl";
	private static final String SOAP_ACTION3 = "http://tempuri.org/UnlikeComment";
	private static final String METHOD_NAME3 = "UnlikeComment";

	/**
	 * Settings for the PostComment call, used only by PostCommentTask.
	 */
	private static final String NAMESPACE4 = "http://tempuri.org/";
	private static final String URL4 = "https://www.agenda-portal.example/Services/AgendaService.asmx?wsdl";
	private static final String SOAP_ACTION4 = "http://tempuri.org/PostComment";
	private static final String METHOD_NAME4 = "PostComment";
	
	/**
	 * Parallel row lists: index i in each list holds one field of the i-th comment shown. getCount
	 * uses mName's size and getView reads every list at that index, so all lists must grow and
	 * clear together.
	 */
	ArrayList<String> mCommentId = new ArrayList<String>();
	ArrayList<String> mName = new ArrayList<String>();
	ArrayList<String> mNameID = new ArrayList<String>();
	ArrayList<String> mMessages = new ArrayList<String>();
	ArrayList<String> mLikesCount = new ArrayList<String>();
	ArrayList<String> mLikeText = new ArrayList<String>();
	ArrayList<Bitmap> mUserImage = new ArrayList<Bitmap>();
	ArrayList<String> mUserImageUrls = new ArrayList<String>();
	ArrayList<String> mTimedifference = new ArrayList<String>();
	/**
	 * Holds either the delete icon bitmap or null for each row. Because it is static, it is shared
	 * by every instance of this activity, and clearAllValues empties it together with the instance
	 * lists.
	 */
	static ArrayList<Bitmap> mUserdeletes = new ArrayList<Bitmap>();
	ArrayList<String> mCommentsCount = new ArrayList<String>();

	Button add;
	ListView lv;

	/**
	 * Raw text of the last response read by a fetch, like, unlike or delete call; DeleteJamsTask
	 * shows it in a toast.
	 */
	String strRes;
	/**
	 * statusId is set to the tapped row's comment id just before a like, unlike or delete task
	 * starts, and that task reads it in doInBackground.
	 */
	String statusId, fknameid, fkconfid;

	ImageView backButton;
	TextView subject;
	/**
	 * Static so the calling screen can set them before starting this activity; title fills the
	 * header and agendaId becomes the newsId sent with fetches and posts.
	 */
	static String agendaId, title;
	EditText postcomment;

	/**
	 * Replaced by each new Viewadapter and used in getView to load avatars into rows.
	 */
	public com.fedorvlasov.lazylist.ImageLoader imageLoader;
	/**
	 * Total comment count reported by the last fetch. Zero brings up the no-results dialog, and
	 * onScroll compares it with endIndex to decide whether another page exists.
	 */
	int agendaComments_count = 0;

	/**
	 * Range sent to the service. The first page is 0 to 15, and each page turn in onScroll moves
	 * it on, for example 0/15 to 16/30 to 31/45. Every refreshing task resets it to 0/15 so that
	 * the fetch counts as a first page and replaces the list.
	 */
	int startIndex = 0;
	int endIndex = 15;
	/**
	 * Passed to ShowAlertDialog and matched in onActivityResult to pick up the recognized speech.
	 */
	private final int REQUEST_CODE = 5555;
	/**
	 * Row to select after a new adapter is set, so the list stays near the page just loaded
	 * instead of jumping to the top.
	 */
	int listPosition = 0;
	/**
	 * Paging guard. It is false while a fetch runs and turns true only after onPostExecute sets up
	 * the adapter without an exception, which stops onScroll from starting overlapping fetches.
	 */
	boolean scrollList = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.agendashowcomment);
		
		subject = (TextView) findViewById(R.id.subject);
		// Concatenating with an empty string turns a null title into the text "null" instead of
		// throwing.
		subject.setText("" + title);

		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// The view with id searchkey is the comment input; Done on the keyboard closes it.
		postcomment = (EditText) findViewById(R.id.searchkey);
		postcomment.setImeOptions(EditorInfo.IME_ACTION_DONE);
		postcomment.setHint("");

		InputMethodManager mgr = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard closed when the screen opens.
		mgr.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);

		// Tapping the input hides the keyboard and opens ShowAlertDialog with REQUEST_CODE; a
		// recognized phrase then comes back through onActivityResult.
		postcomment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AgendaShowComments.this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new ShowAlertDialog(AgendaShowComments.this)
						.showAlertDialogForOptions(REQUEST_CODE);
			}
		});

		add = (Button) findViewById(R.id.advsearch);
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty or whitespace-only input is refused with a toast, so PostCommentTask never
				// sends a blank comment.
				if (postcomment.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please enter comment", Toast.LENGTH_SHORT).show();
				} else {
					new PostCommentTask(AgendaShowComments.this).execute();
				}
			}
		});

		lv = (ListView) findViewById(android.R.id.list);
		// A one-pixel transparent view is used as both header and footer. Together they add 2 to
		// the ListView's item total, which onScroll subtracts before comparing with endIndex.
		View v = new View(this);
		int sdk = Build.VERSION.SDK_INT;
		// setBackground exists from API 16 on; older platforms use setBackgroundColor with the
		// same color.
		if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
			// android.os.Build.VERSION_CODES.JELLY_BEAN
			v.setBackground(new ColorDrawable(
					getResources().getColor(R.color.transp)));
		} else {
			v.setBackgroundColor(getResources().getColor(R.color.transp));
		}

		v.setMinimumHeight(1);
		lv.addHeaderView(v);
		lv.addFooterView(v);
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setSelector(android.R.color.transparent);
		lv.setPadding(10, 0, 10, 0);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		// This activity receives the scroll callbacks that drive paging.
		lv.setOnScrollListener(this);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		// Loads the first page, 0 to 15, as soon as the views are ready.
		new GetAllCommentsTask(getApplicationContext()).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for REQUEST_CODE is used. EXTRA_RESULTS lists the recognized
		// phrases, and the first one replaces the input text.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			postcomment.setText(matches.get(0));
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the lists and the range, then opens AgendaDetails directly and finishes, instead
		// of returning to whatever screen was below.
		clearAllValues();
		startIndex = 0;
		endIndex = 15;
		Intent gotoinbox = new Intent(AgendaShowComments.this,
				AgendaDetails.class);
		startActivity(gotoinbox);
		finish();
	}

	/**
	 * Empties every parallel list at once, including the static mUserdeletes, so positions stay
	 * aligned. It runs when a first page replaces the data and before leaving the screen.
	 */
	void clearAllValues() {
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

	/**
	 * Binds rows from the activity's parallel lists by position. A new instance is created after
	 * each fetch instead of notifying an existing one.
	 */
	public class Viewadapter extends BaseAdapter {
		// A ViewHolder keeps references to children views to avoid
		// unneccessary calls
		// to findViewById() on each row.
		ViewHolder holder;
		private LayoutInflater mInflater;
		boolean more = true;

		public Viewadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			// Each new adapter replaces the shared imageLoader and clears its cache, so avatars
			// are loaded again after every refresh.
			imageLoader = new com.fedorvlasov.lazylist.ImageLoader(
					AgendaShowComments.this);
			imageLoader.clearCache();
		}

		@Override
		public int getCount() {
			return mName.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a data object; callers read the parallel lists by
			// that index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				// Inflated without a parent; ListView attaches the row itself.
				convertView = mInflater.inflate(R.layout.jamsviewnew, null);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.videojams = (TextView) convertView
						.findViewById(R.id.videosjams);
				holder.documentjams = (TextView) convertView
						.findViewById(R.id.documentjams);
				holder.videojams.setText("");
				holder.documentjams.setText("");
				holder.daysago = (TextView) convertView
						.findViewById(R.id.daysago);
				holder.like = (TextView) convertView.findViewById(R.id.like);
				holder.comment = (TextView) convertView
						.findViewById(R.id.comment);
				holder.likedperson = (TextView) convertView
						.findViewById(R.id.likedperson);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);
				holder.delete = (ImageView) convertView
						.findViewById(R.id.listicon);
				holder.likeicon = (ImageView) convertView
						.findViewById(R.id.likeicon);
				holder.moreless = (TextView) convertView
						.findViewById(R.id.moreless);
				holder.thumbimageView = (ImageView) convertView
						.findViewById(R.id.thumbimageView);
				// The thumbnail and the more/less text are hidden, and the video and document
				// labels are blanked once, when the row is created; recycled rows keep this state.
				holder.thumbimageView.setVisibility(View.INVISIBLE);
				holder.moreless.setVisibility(View.INVISIBLE);
				holder.likestrip = (TextView) convertView
						.findViewById(R.id.likestrip);
				holder.likeicon_dark = (ImageView) convertView
						.findViewById(R.id.likeicon_dark);
				holder.like_layout = (LinearLayout) convertView
						.findViewById(R.id.like_layout);
				holder.likedperson_layout = (LinearLayout) convertView
						.findViewById(R.id.likedperson_layout);
				holder.comment_layout = (LinearLayout) convertView
						.findViewById(R.id.comment_layout);
				convertView.setTag(holder);

			} else {
				// Get the ViewHolder back to get fast access to the views
				holder = (ViewHolder) convertView.getTag();
			}

			// Set the data to display in the views
			int color = AgendaShowComments.this.getResources().getColor(
					R.color.slate);
			Resources res = AgendaShowComments.this.getResources();
			Drawable likeic = res.getDrawable(R.drawable.like_icon);

			holder.text.setText(mName.get(position));
			holder.number.setTextColor(color);
			holder.number.setText(mMessages.get(position).toString().trim());
			// The bitmap is null for other people's comments, so the icon is empty on those rows.
			holder.delete.setImageBitmap(mUserdeletes.get(position));
			// The comment label depends on the count text: "1" gives "1 Comment", "3" gives "3
			// Comments", and "" or "0" gives "Comment". The empty check comes before
			// Integer.valueOf, so it never parses an empty string.
			if (mCommentsCount.get(position).equals("1")) {
				holder.comment.setText(mCommentsCount.get(position)
						+ " Comment");
			}
			else if(!mCommentsCount.get(position).equals("") && Integer.valueOf(mCommentsCount.get(position))>1)
			{
				holder.comment.setText(mCommentsCount.get(position)
						+ " Comments");
			}
			else
				holder.comment.setText("Comment");
			// A count of "" or "0" hides the like icon and strip. Otherwise "1" shows "1 Like"
			// and, for example, "4" shows "4 Likes".
			if (mLikesCount.get(position).equals("")
					|| mLikesCount.get(position).equals("0")) {
				holder.likedperson.setText("");
				holder.likeicon.setImageDrawable(null);
				holder.likestrip.setVisibility(View.INVISIBLE);
			} else {
				holder.likeicon.setImageDrawable(likeic);
				if (mLikesCount.get(position).equals("1")) {
					holder.likedperson.setText(mLikesCount.get(position)
							+ " Like");
				} else {
					holder.likedperson.setText(mLikesCount.get(position)
							+ " Likes");
				}
				holder.likestrip.setVisibility(View.VISIBLE);
			}

			// Shows the PostedDate text exactly as the service returned it.
			holder.daysago.setText(mTimedifference.get(position));
			// Loads the avatar from its URL in the background into this row's icon.
			imageLoader.DisplayImage(mUserImageUrls.get(position),
					AgendaShowComments.this, holder.icon);

			// A name id of "-1" marks a conference admin row, set during the fetch, and only gets
			// a toast. Other ids are stored in PeopleDescription.fknameid and passed to
			// GetPersonDetailsTask along with the value 16.
			holder.text.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					fknameid = mNameID.get(position);
					if (!fknameid.equalsIgnoreCase("-1")) {
						PeopleDescription.fknameid = mNameID.get(position);
						new GetPersonDetailsTask(AgendaShowComments.this,
								mNameID.get(position), 16).execute();
					} else {
						Toast.makeText(AgendaShowComments.this,
								"You have no access to view admin profile.",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Only the exact text "False" counts as not yet liked. Any other value, including the
			// "No" default used when Liked is missing, shows Unlike.
			if (mLikeText.get(position).equals("False")) {
				holder.like.setText("Like");
				holder.likeicon_dark.setImageResource(R.drawable.likeicon_dark);
			} else {
				holder.like.setText("Unlike");
				holder.likeicon_dark.setImageResource(R.drawable.like_icon);
			}

			// Opens the liker list only when the count is not empty or "0". It passes the comment
			// id and the source "agenda" through PersonsLiked's static fields, then clears the
			// lists and finishes.
			holder.likedperson_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!(mLikesCount.get(position).equals("") || mLikesCount
							.get(position).equals("0"))) {
						PersonsLiked.statusId = mCommentId.get(position);
						PersonsLiked.cmgfrm = "agenda";
						clearAllValues();
						Intent intent = new Intent(getApplicationContext(),
								PersonsLiked.class);
						startActivity(intent);
						finish();
					}
				}
			});

			// statusId is set before either task starts because the task reads it in the
			// background. The current like text decides whether Like or Unlike is called.
			holder.like_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					statusId = mCommentId.get(position);
					if (mLikeText.get(position).equals("False")) {
						new LikeJamsTask(getApplicationContext()).execute();
					} else {
						new UnLikeJamsTask(getApplicationContext()).execute();
					}
				}
			});

			holder.comment_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// Hands the tapped comment's id, text, author and avatar to AgendaInnerComment
					// through its static fields before starting it.
					AgendaInnerComment.status_Id = mCommentId.get(position);
					AgendaInnerComment.title = mMessages.get(position)
							.toString();
					AgendaInnerComment.userName = mName.get(position);
					// Downloads the avatar with URL.openStream on the thread running this click
					// handler. Any exception, whether from a bad URL, an empty URL or the network,
					// falls back to the bundled nophoto bitmap.
					try {
						URL imageUrl = new URL(mUserImageUrls.get(position));
						AgendaInnerComment.imageicon = BitmapFactory
								.decodeStream(imageUrl.openStream());
					} catch (Exception e) {
						e.printStackTrace();
						BitmapDrawable drawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.nophoto);
						AgendaInnerComment.imageicon = drawable.getBitmap();
					}

					Intent intent = new Intent(getApplicationContext(),
							AgendaInnerComment.class);
					startActivity(intent);
					finish();
				}
			});

			holder.delete.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// Delete is offered only when the row's person id matches userValues.get(0),
					// the same id sent as personId in the service calls. Everyone else gets a
					// toast.
					if (mNameID.get(position).equals(AlriraMain.userValues.get(0))) {
						String[] options = {"Delete","Cancel"};
						ContextThemeWrapper cw = new
								   ContextThemeWrapper(AgendaShowComments.this,R.style.AlertDialogTheme);

						AlertDialog.Builder optionsdialog = new AlertDialog.Builder(cw);
						optionsdialog.setItems(options, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Item 0 is Delete, which sets statusId and runs
												// DeleteJamsTask; item 1, Cancel, just dismisses.
												if(which==0)
												{
													statusId = mCommentId.get(position);
													new DeleteJamsTask(
															getApplicationContext())
															.execute();
												}
												else
												{
													dialog.dismiss();
												}												
											}
									});
							optionsdialog.show();


					} else {
						Toast.makeText(AgendaShowComments.this,
								"You cannot delete others shared message.",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping anywhere on a row rebinds the visible rows from the current lists.
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * Child views of one row, found once at inflation and kept as the row's tag so recycled
		 * rows skip findViewById.
		 */
		class ViewHolder {
			TextView text;
			TextView number;
			TextView daysago;
			TextView videojams;
			TextView moreless;
			TextView documentjams;
			TextView like;
			TextView comment;
			TextView likedperson, likestrip;
			ImageView icon, likeicon, thumbimageView, likeicon_dark;
			ImageView delete;
			RelativeLayout rLayout;
			LinearLayout like_layout, likedperson_layout, comment_layout;
		}

	}

	/**
	 * Fetches one page of comments. Rows are parsed in doInBackground into this task's own lists,
	 * which shadow the activity's lists with the same names. They are merged into the activity's
	 * lists in onPostExecute on the UI thread.
	 */
	private class GetAllCommentsTask extends AsyncTask<Void, Void, Bundle>
			implements DialogInterface.OnDismissListener {

		private Context ctx;

		ProgressDialog dlg;
		String message;
		/**
		 * The delete icon is decoded once per task and the same bitmap is added for every row the
		 * user wrote.
		 */
		Bitmap delete;
		/**
		 * Set in doInBackground when the range is the first page; onPostExecute then clears the
		 * old rows before adding the new ones.
		 */
		boolean replace = false;
		// rows of this page are collected here off the UI thread and
		// copied into the activity lists in onPostExecute
		ArrayList<String> mCommentId = new ArrayList<String>();
		ArrayList<String> mName = new ArrayList<String>();
		ArrayList<String> mNameID = new ArrayList<String>();
		ArrayList<String> mMessages = new ArrayList<String>();
		ArrayList<String> mLikesCount = new ArrayList<String>();
		ArrayList<String> mLikeText = new ArrayList<String>();
		ArrayList<Bitmap> mUserImage = new ArrayList<Bitmap>();
		ArrayList<String> mUserImageUrls = new ArrayList<String>();
		ArrayList<String> mTimedifference = new ArrayList<String>();
		ArrayList<Bitmap> mUserdeletes = new ArrayList<Bitmap>();
		ArrayList<String> mCommentsCount = new ArrayList<String>();

		public GetAllCommentsTask(Context ctx) {
			this.ctx = ctx;
			delete = BitmapFactory.decodeResource(getResources(),
					R.drawable.corner_arrow);
		}

		protected void onPreExecute() {
			// Turning paging off first stops onScroll from starting another fetch while this one
			// is running.
			scrollList = false;
			try {
				dlg = new ProgressDialog(AgendaShowComments.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
			} catch (Exception e) {
			}
		}

		protected Bundle doInBackground(final Void... args) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				// agendaId goes through Integer.valueOf, so a null or non-numeric value throws,
				// the outer catch ends the fetch, and no rows are added.
				request.addProperty("newsId",
						Integer.valueOf(Integer.valueOf(agendaId).intValue()));
				request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("startIndex", Integer.valueOf(startIndex));
				request.addProperty("endIndex", Integer.valueOf(endIndex));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Makes ksoap2 encode the request the way a .NET ASMX service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				// bodyIn is the whole response body; totalCount and the result element are both
				// read from it.
				SoapObject response = (SoapObject) envelope.bodyIn;

				strRes = result.toString();
				// the first page replaces the list, later pages are appended
				if (startIndex == 0 && endIndex == 15) {
					replace = true;
				}
				SoapPrimitive primValue = (SoapPrimitive) response
						.getProperty("totalCount");
				// Written from the background thread and read later by onPostExecute and onScroll
				// on the UI thread. A missing totalCount throws into the outer catch before any
				// row is read.
				agendaComments_count = Integer.valueOf(primValue.toString());
				
				SoapObject result0 = (SoapObject) response
						.getProperty("GetAllCommentsByNewIdResult");
				// The result's second child holds the dataset, and each child of NewDataSet is one
				// comment row.
				SoapObject table1 = (SoapObject) result0.getProperty(1);
				SoapObject newDataSet = (SoapObject) table1
						.getProperty("NewDataSet");

				for (int i = 0; i < newDataSet.getPropertyCount(); ++i) {

					SoapObject persondetails = (SoapObject) newDataSet
							.getProperty(i);
					
					// A row that throws is logged and skipped, and the loop goes on with the next
					// one.
					try {
					String firstname = persondetails.getPropertySafelyAsString(
							"PersonName", "");

					// Rows whose PersonName is missing, blank or the ksoap placeholder "anyType{}"
					// are skipped completely, so none of the lists gets an entry for them.
					if (firstname != null && !firstname.equals("anyType{}")
							&& firstname.trim().length() != 0) {

						// A Message containing "anyType" is ksoap's form of an empty element and
						// is stored as "".
						if (!persondetails.getPropertySafelyAsString("Message",
								"").contains("anyType")) {
							message = persondetails
									.getPropertySafelyAsString("Message", "");
						} else {
							message = "";
						}
						String likescount = persondetails
								.getPropertySafelyAsString("LikedCount", "");
						String commented = persondetails
								.getPropertySafelyAsString("PostedDate", "");
						String fknameid = persondetails
								.getPropertySafelyAsString("PersonId", "");
						String CommentId = persondetails
								.getPropertySafelyAsString("Id", "");
						String role = persondetails.getPropertySafelyAsString(
								"Role", "");

						// Conference admins are stored with id "-1", which the name click handler
						// treats as a profile the user cannot open.
						if (role.equals("conferenceadmin")) {
							mNameID.add("-1");
						} else {
							mNameID.add(fknameid);
						}

						String CommentCount = persondetails
								.getPropertySafelyAsString("CommentCount", "");
						
						// only the author's own comments get the delete icon
						if(fknameid.equals(AlriraMain.userValues.get(0)))
						{
							mUserdeletes.add(delete);
						}
						else
						{
							mUserdeletes.add(null);
						}

						mTimedifference.add(commented);
						mCommentId.add(CommentId);
						String ImageUrl = persondetails
								.getPropertySafelyAsString("PhotoGuid", "");
						String liked = persondetails
								.getPropertySafelyAsString("Liked", "No");
						// Each list gets exactly one entry per accepted row, which keeps the
						// indexes aligned.
						mName.add(firstname.toString());
						mMessages.add(message.toString());
						mLikesCount.add(likescount.toString());
						mLikeText.add(liked);
						// Spaces in the photo path are URL-encoded, for example "my photo.jpg"
						// becomes "my%20photo.jpg".
						ImageUrl = ImageUrl.replaceAll(" ", "%20");
						mUserImageUrls.add(ImageUrl);
						// A placeholder bitmap is stored for each row; the rows themselves get
						// their avatars from mUserImageUrls.
						Bitmap bmp = BitmapFactory.decodeResource(
								getResources(), R.drawable.nophoto);
						mUserImage.add(bmp);
						mCommentsCount.add(CommentCount);
					}
					}catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The Bundle always comes back empty; results are passed through the task's fields
			// instead.
			return b;
		}

		public void onDismiss(DialogInterface arg0) {
			cancel(true);
		}

		protected void onPostExecute(final Bundle b) {

			dlg.dismiss();
			// On a first page the old rows are cleared, and on later pages the new rows are
			// appended after them.
			if (replace) {
				clearAllValues();
			}
			AgendaShowComments.this.mCommentId.addAll(mCommentId);
			AgendaShowComments.this.mName.addAll(mName);
			AgendaShowComments.this.mNameID.addAll(mNameID);
			AgendaShowComments.this.mMessages.addAll(mMessages);
			AgendaShowComments.this.mLikesCount.addAll(mLikesCount);
			AgendaShowComments.this.mLikeText.addAll(mLikeText);
			AgendaShowComments.this.mUserImage.addAll(mUserImage);
			AgendaShowComments.this.mUserImageUrls.addAll(mUserImageUrls);
			AgendaShowComments.this.mTimedifference.addAll(mTimedifference);
			// mUserdeletes is static in the activity, so it is referenced through the class
			// instead of this.
			AgendaShowComments.mUserdeletes.addAll(mUserdeletes);
			AgendaShowComments.this.mCommentsCount.addAll(mCommentsCount);

			try {
				// A nonzero total installs a new adapter and reselects listPosition if it exists.
				// For example, after a second page that brings the list to 30 rows, row 16 is
				// selected. A zero total shows a dialog whose Ok button installs an empty adapter.
				if (agendaComments_count != 0) {
					lv.setAdapter(new Viewadapter(AgendaShowComments.this));
					if (lv.getAdapter().getCount() > listPosition) {
						lv.setSelection(listPosition);
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AgendaShowComments.this);
					builder.setMessage("No results found.");

					builder.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									lv.setAdapter(new Viewadapter(
											AgendaShowComments.this));
								}
							});
					builder.show();
				}
				// Paging is turned back on only if the adapter setup above did not throw.
				scrollList = true;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AgendaShowComments.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the text from the input box as a new comment. It is created with the activity itself,
	 * which ProgressDialog needs as its context, and after a successful post it refreshes from the
	 * first page.
	 */
	private class PostCommentTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dlg;
		private Context ctx;

		public PostCommentTask(Context ctx) {
			this.ctx = ctx;
		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(ctx);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected String doInBackground(final Void... args) {
			String str = "";
			try {

				SoapObject request = new SoapObject(NAMESPACE4, METHOD_NAME4);
				request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("newsId",
						Integer.valueOf(Integer.valueOf(agendaId).intValue()));
				// Reads the input text from the background thread; the trimmed text is what gets
				// posted.
				request.addProperty("comment", postcomment.getText().toString()
						.trim());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);
				androidHttpTransport.call(SOAP_ACTION4, envelope);

				str = envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
				// Null signals failure to onPostExecute. A successful call returns the service's
				// response text, which is shown to the user.
				str = null;
			}
			return str;
		}

		protected void onPostExecute(final String b) {
			dlg.dismiss();
			if (b == null) {
				Toast.makeText(AgendaShowComments.this,
						"Error in posting comment.", Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				postcomment.setText("");
				InputMethodManager mgr = (InputMethodManager) AgendaShowComments.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(postcomment.getWindowToken(), 0);
				// Resetting the range makes the refetch count as a first page, so the list is
				// rebuilt from scratch with the new comment included.
				startIndex = 0;
				endIndex = 15;
				new GetAllCommentsTask(ctx).execute();
				Toast toast = Toast.makeText(AgendaShowComments.this, b,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} catch (Exception e) {
				Toast toast = Toast.makeText(AgendaShowComments.this,
						"Error in retrieving.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		}

	}

	/**
	 * Likes the comment whose id is in statusId on behalf of userValues.get(0). Failures are only
	 * logged, and the list is refreshed either way.
	 */
	public class LikeJamsTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;

		ProgressDialog dlg;
		Bitmap userImage;

		public LikeJamsTask(Context ctx) {
			this.ctx = ctx;

		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaShowComments.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected Bundle doInBackground(final Void... args) {
			Bundle b = new Bundle();
			try {

				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);

				request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));

				request.addProperty("commentId",
						Integer.valueOf(Integer.valueOf(statusId).intValue()));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);

				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(final Bundle b) {
			dlg.dismiss();
			try {
				// Refreshes from the first page whether or not the like call succeeded, so the row
				// shows the server's current state.
				startIndex = 0;
				endIndex = 15;
				new GetAllCommentsTask(getApplicationContext()).execute();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AgendaShowComments.this,
						"Error in retrieving.", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Unlikes the comment in statusId for the current user. It has the same shape as LikeJamsTask
	 * apart from the service method it calls.
	 */
	public class UnLikeJamsTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;

		ProgressDialog dlg;
		Bitmap userImage;

		public UnLikeJamsTask(Context ctx) {
			this.ctx = ctx;

		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaShowComments.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected Bundle doInBackground(final Void... args) {
			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);

				request.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));

				request.addProperty("commentId",
						Integer.valueOf(Integer.valueOf(statusId).intValue()));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
				androidHttpTransport.call(SOAP_ACTION3, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return b;
		}

		protected void onPostExecute(final Bundle b) {
			dlg.dismiss();
			try {
				// Refreshes from the first page whether or not the call succeeded.
				startIndex = 0;
				endIndex = 15;
				new GetAllCommentsTask(getApplicationContext()).execute();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AgendaShowComments.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Deletes the comment in statusId. The request carries only the comment id; the owner check
	 * happens in the row's delete handler before this task starts.
	 */
	private class DeleteJamsTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;

		ProgressDialog dlg;

		public DeleteJamsTask(Context ctx) {
			this.ctx = ctx;
		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaShowComments.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected Bundle doInBackground(final Void... args) {
			Bundle b = new Bundle();

			try {
				SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

				request.addProperty("commentId",
						Integer.valueOf(Integer.valueOf(statusId).intValue()));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				Object result = envelope.getResponse();

				strRes = result.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		protected void onPostExecute(final Bundle b) {
			dlg.dismiss();

			try {
				// Refreshes from the first page, then shows the service's response text in a
				// toast.
				startIndex = 0;
				endIndex = 15;
				new GetAllCommentsTask(getApplicationContext()).execute();
				Toast toast = Toast.makeText(AgendaShowComments.this, strRes,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AgendaShowComments.this, "Error in retrieving.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Left empty; only the interface requires it, and paging is driven by onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// load the next page when the end of the list is reached;
		// the total includes the header and footer views
		if (view.getAdapter() != null) {
			// Reached the bottom: the last visible index has come to the item total, which
			// includes the header and footer.
			if (((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
				// The loaded rows equal endIndex only when the last page came back full. For
				// example, 15 rows plus header and footer give a total of 17, and 17 - 2 = 15
				// matches endIndex 15.
				if (endIndex == (totalItemCount - 2)) {
					// Fetches more only if the server reported more comments than endIndex, and
					// only while no fetch is running.
					if (agendaComments_count > endIndex) {
						if (scrollList) {
							// Advances the range by one page, for example 0/15 to 16/30. It also
							// selects the first new row after the adapter is rebuilt.
							startIndex = endIndex + 1;
							endIndex = endIndex + 15;
							listPosition = startIndex;
							new GetAllCommentsTask(getApplicationContext())
									.execute();
						}
					}
				}
			}
		}
	}

}
