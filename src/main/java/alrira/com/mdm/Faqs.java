/*
 * Loads a list of FAQ entries from a SOAP web service and shows them in an expandable list, with
 * each question as a group whose single child is its answer. onCreate sets up the full-screen
 * layout and starts GetSurveyList. That task fetches the rows on a background thread and fills the
 * parallel lists mQuestion, mAnswer and mIsActive, plus mId. Its onPostExecute then attaches an
 * InboxViewadapter that reads those same lists by index. ExpandAnimation slides a view open or
 * shut by animating its bottom margin. MyScheduleViewadapter shows the same lists as a flat list,
 * with question and answer in one row.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Faqs extends Activity{

		LinearLayout companyImagesView;
		ExpandableListView lv; 

		/**
		 * Holds the string form of the SOAP response; it is set in doInBackground.
		 */
		String strRes;
		/**
		 * Group index most recently tapped; it is set by the group row click listener in
		 * getGroupView.
		 */
		int clickedposition = 0;
		/**
		 * Raw table keyed by the row index (boxed Integer), where each value is false.
		 */
		Hashtable mId = new Hashtable();
		/**
		 * mIsActive, mQuestion and mAnswer are parallel: the same index in each refers to the same
		 * FAQ row. The background task writes them and the adapters read them.
		 */
		ArrayList<Boolean> mIsActive = new ArrayList<Boolean>();
		ArrayList<String> mQuestion = new ArrayList<String>();
		ArrayList<String> mAnswer = new ArrayList<String>();
		private static final String SOAP_ACTION = "http://tempuri.org/GetAllFAQ";
		private static final String METHOD_NAME = "GetAllFAQ";
		private static final String NAMESPACE = "http://tempuri.org/";

		private static final String URL = "https://services.example/Services/faqservice.asmx?wsdl";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);		
			// requestWindowFeature has to run before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.faqhome);

			((TextView)findViewById(R.id.jujamaimage)).setText("FAQ");

			ImageView back = (ImageView)findViewById(R.id.backButton);
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empties the shared lists before closing, so no stale rows are kept in this
					// instance.
					mId.clear();
					mIsActive.clear();
					mQuestion.clear();
					mAnswer.clear();
					finish();
				}
			});
			LinearLayout layout_top = (LinearLayout)findViewById(R.id.layout_top);
			layout_top.setBackgroundColor(getResources().getColor(R.color.gray));

			lv = (ExpandableListView)findViewById(android.R.id.list);
			// A cache colour hint of 0 (transparent) keeps the list from painting a solid
			// background over the layout while scrolling.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			
			lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
					
						try {
							// If the row has no R.id.toolbar view, the exception that follows is
							// caught and only printed.
							final View toolbar = view.findViewById(R.id.toolbar);
							final ExpandAnimation expandAni = new ExpandAnimation(toolbar, 500);
							toolbar.startAnimation(expandAni);
						} catch(Exception e) {
							e.printStackTrace();
						}
				}
			});
			// The task keeps the application context, but its progress dialog and alerts use
			// Faqs.this, because dialogs need an activity window.
			new GetSurveyList(getApplicationContext()).execute();
		}

		public class ExpandAnimation extends Animation {
			private View mAnimatedView;
			private LayoutParams mViewLayoutParams;
			private int mMarginStart,mMarginEnd;
			private boolean mIsVisibleAfter = false;
			private boolean mWasEndedAlready = false;

			/**
			 * Captures the start state once, at construction. The view's current layout params
			 * must therefore be LinearLayout.LayoutParams, or the cast throws.
			 */
			public ExpandAnimation(View view,int duration) {
				setDuration(duration);
				mAnimatedView = view;
				mViewLayoutParams = (LayoutParams) view.getLayoutParams();

				// If the view starts out visible, the animation collapses it and sets it GONE at
				// the end.
				mIsVisibleAfter = (view.getVisibility() == View.VISIBLE);
				mMarginStart = mViewLayoutParams.bottomMargin;
				// Example: a margin of 0 and a height of 120 animates from 0 to -120, sliding the
				// view shut. A margin of -120 animates back to 0, opening it.
				mMarginEnd = ((mMarginStart == 0) ? (0 - view.getHeight()) : 0);

				// The view is made visible at once so that an opening slide can be seen as it
				// happens.
				view.setVisibility(View.VISIBLE);
			}

			protected void applyTransformation(float interpolatedTime, Transformation t) {
				super.applyTransformation(interpolatedTime, t);

				if (interpolatedTime < 1.f) {
					// Linear step. With start 0, end -120 and interpolatedTime 0.5, the margin
					// becomes 0 + (int)(-120 * 0.5) = -60.
					mViewLayoutParams.bottomMargin = mMarginStart	+ (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
					mAnimatedView.requestLayout();
				} else {
					// The final frame can be applied more than once, so this flag makes the end
					// step run only once.
					if (!mWasEndedAlready) {
						mViewLayoutParams.bottomMargin = mMarginEnd;
						mAnimatedView.requestLayout();

						if (mIsVisibleAfter) {
							mAnimatedView.setVisibility(View.GONE);
						}
						mWasEndedAlready = true;
					}
				}
			}
		}

		public class GetSurveyList extends AsyncTask<Void,Void,Bundle>{

			ProgressDialog dlg;
			private Context ctx;
			/**
			 * Number of rows found under NewDataSet. It stays 0 if anything in doInBackground
			 * throws, which leads to the "No results found" alert.
			 */
			int propertycount=0;
			public GetSurveyList(Context context){
				ctx = context;
			}

			@Override
			protected void onPreExecute() {
				// Built on the UI thread and not cancelable, so the user waits until onPostExecute
				// dismisses it.
				dlg = new ProgressDialog(Faqs.this);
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

					// conferenceId comes from element 4 of AlriraMain.userValues. If that is not
					// numeric, Integer.valueOf throws and the catch below skips the whole fetch.
					request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
					request.addProperty("Keyword", " ");
					request.addProperty("status", 1);
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					// Makes ksoap2 encode the request in the style .NET ASMX services expect.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
					androidHttpTransport.call(SOAP_ACTION,envelope);

					Object result = envelope.getResponse();

					SoapObject response = (SoapObject) envelope.bodyIn;
					strRes = result.toString();
					// Walks the response as GetAllFAQResult, then its property at index 1, then
					// NewDataSet. Each child of NewDataSet is one FAQ row.
					SoapObject returnObj = (SoapObject) response.getProperty("GetAllFAQResult");
					SoapObject resultItem = (SoapObject) returnObj.getProperty(1);
					SoapObject returnObj2 = (SoapObject) resultItem.getProperty("NewDataSet");
					propertycount =returnObj2.getPropertyCount();
					// The lists are cleared only after the call and parsing have succeeded. A
					// failure before this point leaves the earlier contents in place.
					mId.clear();
					mIsActive.clear();
					mQuestion.clear();
					mAnswer.clear();

					for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
						SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
						mId.put(i, false);

						// Boolean.valueOf gives true only for "true", in any case. A missing
						// IsActive falls back to "" and becomes false.
						String active = persondetails.getPropertySafelyAsString("IsActive","");
						mIsActive.add(Boolean.valueOf(active));

						String Question = persondetails.getPropertySafelyAsString("Question");
						mQuestion.add(Question);

						String Answer =persondetails.getPropertySafelyAsString("Answer","");
						mAnswer.add(Answer);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The Bundle is always returned empty, and onPostExecute does not read it.
				return b;
			}
			@Override
			protected void onPostExecute(Bundle b) {
				// The dialog is dismissed first, so it closes even if building the adapter fails.
				dlg.dismiss();
				try {
					lv.setAdapter(new InboxViewadapter(Faqs.this));
					// An empty result, including one from a failed fetch, still gets an empty
					// adapter and then this alert.
					if(propertycount==0) {
						AlertDialog.Builder error = new AlertDialog.Builder(Faqs.this);
						error.setMessage("No results found.");
						error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						error.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Faqs.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
				}
			}
		}

		// Adapter Class
		public class InboxViewadapter extends BaseExpandableListAdapter{
			/**
			 * One shared holder field that each getGroupView call overwrites; it is only valid
			 * during that call.
			 */
			ViewHolder holder;
			private LayoutInflater mInflater;

			public InboxViewadapter(Context context) {
				// Cache the LayoutInflate to avoid asking for a new one each time.
				mInflater = LayoutInflater.from(context);
			}

			/**
			 * Returns the same count as getGroupCount: one entry per question.
			 */
			public int getCount() {
				return mQuestion.size();
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getChild(int groupos, int childpos) {

				// Each group has exactly one child, the answer at the same index as the question,
				// so childpos is ignored.
				return mAnswer.get(groupos);
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				// Constant ids go together with hasStableIds returning false.
				return 0;
			}

			@Override
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {

				// A new child view is inflated on every call; convertView is not reused here.
				View view = mInflater.inflate(R.layout.faqchild, null);

				TextView text = (TextView) view.findViewById(R.id.dashtext);
				text.setText(mAnswer.get(groupPosition));
				text.setTextColor(Color.BLACK);
				text.setGravity(Gravity.LEFT);
				return view;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				return 1;
			}

			@Override
			public Object getGroup(int groupPosition) {
				// Group text is read straight from mQuestion in getGroupView, not through this
				// method.
				return null;
			}

			@Override
			public int getGroupCount() {
				return mQuestion.size();
			}

			@Override
			public long getGroupId(int groupPosition) {
				return 0;
			}

			@Override
			public View getGroupView(final int position, boolean isExpanded,
					View convertView, ViewGroup parent) {
				// Rows are inflated once and then recycled, with the holder kept in the view's
				// tag.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.faqlist, null);

					// Creates a ViewHolder and store references to the two children views
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
					holder.text = (TextView) convertView.findViewById(R.id.listname);

					holder.text.setTextColor(Color.BLACK);
					holder.text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					holder.icon.setVisibility(View.GONE);
					convertView.setTag(holder);
				} else {
					// Get the ViewHolder back to get fast access to the TextView
					// and the ImageView.
					holder = (ViewHolder) convertView.getTag();
				}
				try {
					holder.text.setText(mQuestion.get(position)); 
					// Tapping the row toggles its group by the captured position. It checks
					// isGroupExpanded, so a second tap collapses an open group.
					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {	
							clickedposition = position;
							if(!lv.isGroupExpanded(clickedposition)){
								lv.expandGroup(clickedposition);
							}
							else {
								lv.collapseGroup(clickedposition);
							}
						}
					});
				}
				catch(Exception e){
				}
				return convertView;
			}

			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				// Answers cannot be selected, so tapping an answer does nothing.
				return false;
			}

			/**
			 * Caches the row's views so recycled rows skip findViewById; number and rLayout are
			 * not set by this adapter.
			 */
			class ViewHolder {
				TextView text;
				TextView number;
				ImageView icon;
				RelativeLayout rLayout;
			}
		}

		/**
		 * Flat-list adapter over the same parallel lists. Each faqlist row shows a question with
		 * its answer below it, both at the same index.
		 */
		public class MyScheduleViewadapter extends BaseAdapter {
			ViewHolder holder;
			private LayoutInflater mInflater;

			public MyScheduleViewadapter(Context context) {
				// Cache the LayoutInflate to avoid asking for a new one each time.
				mInflater = LayoutInflater.from(context);
			}

			@Override
			public int getCount() {
				return mQuestion.size();
			}

			/**
			 * Since the data comes from an array, just returning the index is
			 * sufficent to get at the data. If we were using a more complex data
			 * structure, we would want to return something else here.
			 * 
			 * @see android.widget.ListAdapter#getItem(int)
			 */
			@Override
			public Object getItem(int position) {
				return position;
			}

			/**
			 * Use the array index as a unique id.
			 *
			 * @see android.widget.ListAdapter#getItemId(int)
			 */
			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Make a view to hold each row.
			 * 
			 * @see android.widget.ListAdapter#getView(int, android.view.View,
			 *      android.view.ViewGroup)
			 */
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.faqlist, null);
					// Creates a ViewHolder and store references to the two children views
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
					holder.text = (TextView) convertView.findViewById(R.id.listname);
					holder.text.setTextColor(Color.BLACK);
					holder.text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					// Unlike the expandable adapter, this one also binds the dashtext view in the
					// row, to hold the answer.
					holder.number = (TextView) convertView.findViewById(R.id.dashtext);
					holder.number.setTextColor(Color.BLACK);
					holder.icon.setVisibility(View.GONE);
					convertView.setTag(holder);
				} else {
					// Get the ViewHolder back to get fast access to the TextView
					// and the ImageView.
					holder = (ViewHolder) convertView.getTag();
				}
				try {
					holder.text.setText(mQuestion.get(position)); 
					// The question and the answer are taken from the same index, relying on the
					// lists staying parallel.
					holder.number.setText(mAnswer.get(position));
				}
				catch(Exception e){
					// A bad index is only printed, and a recycled row keeps whatever text it had
					// before.
					e.printStackTrace();
				}
				return convertView;
			}

			class ViewHolder {
				TextView text;
				TextView number;
				ImageView icon;
				RelativeLayout rLayout;
			}
		}
}
