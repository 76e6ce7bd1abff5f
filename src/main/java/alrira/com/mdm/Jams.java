/*
 * Fetches status updates page by page from a SOAP service and shows them in a ListView backed by
 * static parallel lists. GetStatusTask parses a page on a background thread and appends it on the
 * UI thread. The scroll listener moves the StaticData range forward and starts the next page,
 * guarded by the loading flag. Posting and liking call the service, then reload(), which empties
 * the lists, resets the range to 1–15 and fetches again. Row taps record selectedPosition and pass
 * ids to other screens through their static fields before starting them.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The social feed: the conference's status updates, newest first, paged by the first and last
 * index kept in StaticData. The user posts a status (or a photo through Uploadphoto), likes a
 * post, opens its comments (NewComment) and the people who liked it (PersonsLiked). The loaded
 * posts are static, so returning here shows them again at selectedPosition; callers reset the
 * range and call clearAllValues() to open the feed from the top.
 */
public class Jams extends Activity {
	/**
	 * One asmx endpoint serves four operations. Each SOAP_ACTION is the namespace plus the
	 * METHOD_NAME with the same number, so the numbered pairs must stay matched.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventapp.example/Services/StatusUpdatesService.asmx?wsdl";
	private static final String METHOD_NAME = "GetAllStatusUpdates";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllStatusUpdates";
	private static final String METHOD_NAME2 = "PostStatusUpdate";
	private static final String SOAP_ACTION2 = "http://tempuri.org/PostStatusUpdate";
	private static final String METHOD_NAME3 = "LikeComment";
	private static final String SOAP_ACTION3 = "http://tempuri.org/LikeComment";
	private static final String METHOD_NAME4 = "UnlikeComment";
	private static final String SOAP_ACTION4 = "http://tempuri.org/UnlikeComment";

	/**
	 * Adapter position to show again when the list returns. Row taps set it before leaving, and a
	 * first-page load scrolls to it.
	 */
	public static int selectedPosition = 0;
	/**
	 * Eleven parallel lists hold one entry per loaded post, and the adapter reads index i of each
	 * for row i. onPostExecute appends to all of them together so their sizes stay equal.
	 */
	static ArrayList<String> mStatus = new ArrayList<String>();
	static ArrayList<String> mStatusIds = new ArrayList<String>();
	static ArrayList<String> mPersonIds = new ArrayList<String>();
	static ArrayList<String> mNames = new ArrayList<String>();
	static ArrayList<String> mPhotos = new ArrayList<String>();
	static ArrayList<String> mDates = new ArrayList<String>();
	static ArrayList<String> mLikedCount = new ArrayList<String>();
	static ArrayList<String> mCommentCount = new ArrayList<String>();
	static ArrayList<String> mLiked = new ArrayList<String>();
	static ArrayList<String> mThumbnails = new ArrayList<String>();
	static ArrayList<String> mOriginalImages = new ArrayList<String>();
	/**
	 * Total number of posts the server reports with each page. The scroll listener loads more only
	 * while this exceeds StaticData's last index.
	 */
	static int totalCount = 0;
	StaticData data;
	ListView lv;
	EditText status;
	Viewadapter adapter;
	/**
	 * True from GetStatusTask.onPreExecute until its onPostExecute, so scroll events during a
	 * request start no second one.
	 */
	boolean loading = false;

	/**
	 * Leaves StaticData's indexes and selectedPosition as they are; callers set those themselves
	 * before loading again.
	 */
	public static void clearAllValues() {
		mStatus.clear();
		mStatusIds.clear();
		mPersonIds.clear();
		mNames.clear();
		mPhotos.clear();
		mDates.clear();
		mLikedCount.clear();
		mCommentCount.clear();
		mLiked.clear();
		mThumbnails.clear();
		mOriginalImages.clear();
		totalCount = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.jams);

		((TextView) findViewById(R.id.jujamatitle)).setText("Social Feed");
		// StaticData is the Application object, so the first and last index it holds outlive this
		// activity and are shared with the screens that reset them.
		data = (StaticData) getApplicationContext();

		lv = (ListView) findViewById(android.R.id.list);
		View v = new View(this);
		v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
		v.setMinimumHeight(1);
		// The header and footer count in totalItemCount: with 15 posts loaded the list reports 17
		// items, and onScroll compares against that.
		lv.addHeaderView(v);
		lv.addFooterView(v);
		lv.setCacheColorHint(0);
		lv.setPadding(10, 0, 10, 0);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		adapter = new Viewadapter(this);
		lv.setAdapter(adapter);
		// The next page loads when the last post shows and the server has more than the range loaded.
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With posts 1–15 loaded and totalCount 40, reaching the end sets the range to
				// 16–30 and loads it. Next, 31–45 is requested because 40 > 30. After that, 40 >
				// 45 fails and paging stops. The mStatus.size() > 0 test keeps an empty list,
				// whose header and footer are always fully visible, from paging.
				if (!loading && mStatus.size() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& totalCount > data.getLastIndex()) {
					data.setFirstIndex(data.getLastIndex() + 1);
					data.setLastIndex(data.getLastIndex() + 15);
					new GetStatusTask(Jams.this).execute();
				}
			}
		});

		// The static lists outlive this activity, so a return visit reuses them and scrolls back.
		// An empty feed is fetched with whatever range the caller left in StaticData.
		if (mStatus.size() == 0) {
			new GetStatusTask(this).execute();
		} else {
			lv.setSelection(selectedPosition);
		}

		status = (EditText) findViewById(R.id.status);
		Button post = (Button) findViewById(R.id.update);
		post.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Blank or whitespace-only text is rejected before any request is made; the
				// service receives the trimmed text.
				if (status.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter status", Toast.LENGTH_SHORT).show();
				} else {
					new PostStatusTask(Jams.this).execute();
				}
			}
		});

		ImageView imageUpload = (ImageView) findViewById(R.id.imageUpload);
		imageUpload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tells Uploadphoto which screen opened it before starting it.
				Uploadphoto.comingFrom = "jams";
				startActivity(new Intent(Jams.this, Uploadphoto.class));
			}
		});

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Button Profile = (Button) findViewById(R.id.profile);
		Button Meetings = (Button) findViewById(R.id.meetings);
		Button Message = (Button) findViewById(R.id.message);
		Button Agenda = (Button) findViewById(R.id.agenda);
		Button Prospects = (Button) findViewById(R.id.prospectus);
		footer(Profile, Profiles.class);
		footer(Meetings, Meetings.class);
		footer(Message, Messages.class);
		footer(Agenda, AgendaOptions.class);
		footer(Prospects, Prospects.class);
	}

	private void footer(Button button, final Class<?> screen) {
		// All five footer buttons show in the unselected color, as none of them is this screen.
		button.setTextColor(getResources().getColor(R.color.unselected));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Jams.this, screen));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Finishes and starts HomeScreen explicitly, instead of returning to whatever activity
		// lies below.
		finish();
		startActivity(new Intent(Jams.this, HomeScreen.class));
	}

	/** Reloads the feed from the first page. */
	void reload() {
		// The lists are emptied and the adapter is told at once, so the ListView never draws rows
		// for indexes that no longer exist while the new first page loads.
		clearAllValues();
		selectedPosition = 0;
		data.setFirstIndex(1);
		data.setLastIndex(15);
		adapter.notifyDataSetChanged();
		new GetStatusTask(this).execute();
	}

	/** Loads the posts from StaticData's first to last index and adds them to the list. */
	public class GetStatusTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg;
		int propertycount = 0;
		boolean failed = false;
		// The rows are parsed here and added to the shown lists on the UI thread.
		ArrayList<String[]> page = new ArrayList<String[]>();

		public GetStatusTask(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			// Set on the UI thread before the background work starts, so the guard is already up
			// for the next scroll callback.
			loading = true;
			dlg = new ProgressDialog(Jams.this);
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
				// Index 4 of AlriraMain.userValues is sent as the conference id and index 0 as the
				// person id. Both must parse as integers, or the request fails and the failure
				// toast shows.
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				// The range is inclusive and pages are adjacent: 1–15, then 16–30, as set by
				// reload() and the scroll listener.
				request.addProperty("startIndex", data.getFirstIndex());
				request.addProperty("endIndex", data.getLastIndex());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL).call(SOAP_ACTION, envelope);

				// bodyIn is read instead of getResponse() because the reply carries two parts: the
				// totalCount out-value and the result data set.
				SoapObject response = (SoapObject) envelope.bodyIn;
				totalCount = Integer.valueOf(((SoapPrimitive) response.getProperty("totalCount")).toString());
				SoapObject dataSet = (SoapObject) response.getProperty("GetAllStatusUpdatesResult");
				// The .NET data set arrives as a schema followed by a diffgram. Its second
				// property holds NewDataSet, whose children are the rows.
				SoapObject rows = (SoapObject) ((SoapObject) dataSet.getProperty(1)).getProperty("NewDataSet");
				propertycount = rows.getPropertyCount();
				for (int i = 0; i < rows.getPropertyCount(); i++) {
					SoapObject row = (SoapObject) rows.getProperty(i);
					// ksoap2 turns an empty element into text such as anyType{}, so that status is
					// shown as empty. Missing fields take the defaults given, such as 0 likes and
					// not liked.
					String text = row.getPropertySafelyAsString("Status", "");
					page.add(new String[] { text.contains("anyType") ? "" : text, row.getPropertySafelyAsString("PKStatusId", ""),
							row.getPropertySafelyAsString("FKPersonId", ""), row.getPropertySafelyAsString("PersonName", ""),
							row.getPropertySafelyAsString("PhotoGuid", ""), row.getPropertySafelyAsString("PostedDate", ""),
							row.getPropertySafelyAsString("LikedCount", "0"), row.getPropertySafelyAsString("CommentCount", "0"),
							row.getPropertySafelyAsString("Liked", "False"), row.getPropertySafelyAsString("ThumbnailPath", ""),
							row.getPropertySafelyAsString("OriginalPath", "") });
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// Appending here, on the UI thread, keeps the lists the adapter reads from from
			// changing while the ListView lays out.
			for (String[] row : page) {
				mStatus.add(row[0]);
				mStatusIds.add(row[1]);
				mPersonIds.add(row[2]);
				mNames.add(row[3]);
				mPhotos.add(row[4]);
				mDates.add(row[5]);
				mLikedCount.add(row[6]);
				mCommentCount.add(row[7]);
				mLiked.add(row[8]);
				mThumbnails.add(row[9]);
				mOriginalImages.add(row[10]);
			}
			// A failed next page leaves the loaded range where it was, so the next scroll asks for it again
			// (not a relayout of an unchanged list, which would ask for it at once).
			if (failed && data.getFirstIndex() > 1)
				data.setLastIndex(data.getFirstIndex() - 1);
			// Cleared only after the range is corrected. For example, a failed 16–30 is reset to
			// end at 15, so the next scroll asks for 16–30 again.
			loading = false;
			if (page.size() > 0)
				adapter.notifyDataSetChanged();
			// Only a first-page load scrolls to selectedPosition; later pages leave the scroll
			// where the user is.
			if (data.getFirstIndex() == 1)
				lv.setSelection(selectedPosition);
			// A failed request shows only a toast. The empty-feed dialog appears when no post is
			// loaded at all, not when a later page comes back empty.
			if (failed) {
				Toast.makeText(Jams.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			} else if (mStatus.size() == 0) {
				AlertDialog.Builder error = new AlertDialog.Builder(Jams.this);
				error.setMessage("No results found");
				error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				error.show();
			}
		}
	}

	/** Posts the typed status (and where to share it), then reloads the feed from the top. */
	public class PostStatusTask extends AsyncTask<Void, Void, Bundle> {
		private Context ctx;
		ProgressDialog dlg;
		String strRes;
		boolean facebook, twitter, linkedin;

		public PostStatusTask(Context ctx) {
			this.ctx = ctx;
			// The share checkboxes are read when the task is built, on the UI thread, and each
			// becomes a boolean flag in the request.
			facebook = ((CheckBox) findViewById(R.id.facebook_checkBox)).isChecked();
			twitter = ((CheckBox) findViewById(R.id.twitter_checkBox)).isChecked();
			linkedin = ((CheckBox) findViewById(R.id.linkedin_checkBox)).isChecked();
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Jams.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("status", status.getText().toString().trim());
				request.addProperty("postToFacebook", facebook);
				request.addProperty("postToTwitter", twitter);
				request.addProperty("postToLinkedin", linkedin);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL).call(SOAP_ACTION2, envelope);
				strRes = envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// Success means a non-empty reply that is not ksoap2's empty-element text. A call that
			// threw leaves strRes null.
			if (strRes != null && strRes.length() > 0 && !strRes.contains("anyType")) {
				status.setText("");
				Toast.makeText(Jams.this, "Status posted successfully", Toast.LENGTH_SHORT).show();
				// Starts again from the first page, where the feed lists its newest posts.
				reload();
			} else {
				Toast.makeText(Jams.this, "Error while posting status.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Likes or unlikes a post, then reloads the feed. */
	public class LikeTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String statusId;
		boolean like;

		public LikeTask(String statusId, boolean like) {
			this.statusId = statusId;
			this.like = like;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Jams.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				// The like flag picks LikeComment or UnlikeComment; both take the same two ids.
				SoapObject request = new SoapObject(NAMESPACE, like ? METHOD_NAME3 : METHOD_NAME4);
				request.addProperty("fkStatusId", Integer.valueOf(statusId));
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL).call(like ? SOAP_ACTION3 : SOAP_ACTION4, envelope);
				// The reply is not examined; onPostExecute reloads whether or not the call
				// succeeded.
				envelope.getResponse();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// reload() sets selectedPosition to 0, so the value is restored right after. This
			// happens before the new first page's onPostExecute runs, so that load scrolls back to
			// the post just liked.
			int position = selectedPosition;
			reload();
			selectedPosition = position;
		}
	}

	public class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ImageLoader imageLoader;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(context);
		}

		public int getCount() {
			return mStatus.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// The views are inflated and looked up once per recycled row and cached in a
			// ViewHolder tag. A reused row keeps every setting from its previous post, so each
			// setting below is made both ways.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.jamsviewnew, null);
				holder = new ViewHolder();
				holder.photo = (ImageView) convertView.findViewById(R.id.viewedimage);
				holder.name = (TextView) convertView.findViewById(R.id.viewedname);
				holder.status = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.moreless = (TextView) convertView.findViewById(R.id.moreless);
				holder.thumb = (ImageView) convertView.findViewById(R.id.thumbimageView);
				holder.daysago = (TextView) convertView.findViewById(R.id.daysago);
				holder.likestrip = (TextView) convertView.findViewById(R.id.likestrip);
				holder.like = (TextView) convertView.findViewById(R.id.like);
				holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.like_layout);
				holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.likedperson = (TextView) convertView.findViewById(R.id.likedperson);
				holder.likedpersonLayout = (LinearLayout) convertView.findViewById(R.id.likedperson_layout);
				// The row layout also has video, document and icon parts that the feed never
				// shows.
				convertView.findViewById(R.id.videosjams).setVisibility(View.GONE);
				convertView.findViewById(R.id.documentjams).setVisibility(View.GONE);
				convertView.findViewById(R.id.listicon).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(mNames.get(position));
			// Spaces in the photo path are encoded as %20 so the loader can fetch it as a URL.
			imageLoader.DisplayImage_video(mPhotos.get(position).replaceAll(" ", "%20"), Jams.this, holder.photo, R.drawable.nophoto);
			holder.status.setText(mStatus.get(position));
			// Long posts show three lines until More is tapped.
			final boolean longText = mStatus.get(position).length() > 150;
			holder.moreless.setVisibility(longText ? View.VISIBLE : View.GONE);
			// Reset to More because a recycled row may still read Less from another post.
			holder.moreless.setText("More");
			if (longText)
				holder.status.setMaxLines(3);
			else
				holder.status.setMaxLines(Integer.MAX_VALUE);
			holder.moreless.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label doubles as the state: More means collapsed, so a tap expands the
					// text and flips the label to Less, and the reverse.
					boolean more = holder.moreless.getText().toString().equals("More");
					holder.status.setMaxLines(more ? Integer.MAX_VALUE : 3);
					holder.moreless.setText(more ? "Less" : "More");
				}
			});
			// A thumbnail is shown only for a non-empty path that is not ksoap2's empty-element
			// text.
			if (mThumbnails.get(position).length() > 0 && !mThumbnails.get(position).contains("anyType")) {
				holder.thumb.setVisibility(View.VISIBLE);
				imageLoader.DisplayImage_video(mThumbnails.get(position), Jams.this, holder.thumb, R.drawable.empty_photo);
			} else {
				holder.thumb.setVisibility(View.GONE);
			}
			holder.daysago.setText(mDates.get(position));
			holder.likestrip.setText(mCommentCount.get(position) + " Comments");

			// Any value except exactly "False" counts as liked, so the button offers Unlike and
			// the tap sends the opposite of the current state.
			final boolean liked = !mLiked.get(position).equals("False");
			holder.like.setText(liked ? "Unlike" : "Like");
			holder.likeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					new LikeTask(mStatusIds.get(position), !liked).execute();
				}
			});
			holder.commentLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					// NewComment reads the post and poster ids from its static fields, so they are
					// set before it starts.
					NewComment.status_Id = mStatusIds.get(position);
					NewComment.userId = mPersonIds.get(position);
					startActivity(new Intent(Jams.this, NewComment.class));
				}
			});
			holder.likedperson.setText(mLikedCount.get(position));
			holder.likedpersonLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A count of "0", or an empty one, opens nothing and shows a toast instead.
					if (mLikedCount.get(position).equals("0") || mLikedCount.get(position).equals("")) {
						Toast.makeText(Jams.this, "No likes yet.", Toast.LENGTH_SHORT).show();
						return;
					}
					selectedPosition = position;
					PersonsLiked.statusId = mStatusIds.get(position);
					PersonsLiked.cmgfrm = "jams";
					// Empties PersonsLiked's names so none from an earlier post are left in its
					// list.
					PersonsLiked.mNames.clear();
					startActivity(new Intent(Jams.this, PersonsLiked.class));
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView photo, thumb;
			TextView name, status, moreless, daysago, likestrip, like, comment, likedperson;
			LinearLayout likeLayout, commentLayout, likedpersonLayout;
		}
	}
}
