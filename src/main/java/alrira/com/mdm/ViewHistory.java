/*
 * Shows the history of one meeting: it sizes and styles a list, then a background SOAP call to
 * GetMeetingHistory appends rows to static lists that an adapter reads by index. Callers must set
 * the static meetingId and category before the activity starts, because the task reads them off
 * the UI thread. The lists are emptied only when the user leaves through the home button or back.
 * A call that fails before the row count is read leaves the count at zero, which brings up the "No
 * history found" dialog.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewHistory extends Activity {
	ImageView homeButton;
	ListView lv;
	/**
	 * Parallel lists indexed by row: entry i of messagesfrom, date and statusarray come from the
	 * same returned row, and being static they outlive the activity instance.
	 */
	static	ArrayList<String> messagesfrom=new ArrayList<String>();
	static	ArrayList<String> comment=new ArrayList<String>();
	static	ArrayList<String> date=new ArrayList<String>();
	static	ArrayList<String> statusarray=new ArrayList<String>();


	String strRes;
	/**
	 * Sent as the meetingId and type request properties; meetingId must parse as an int, or the
	 * request is never sent.
	 */
	static String meetingId;
	static String category;
	private static final String SOAP_ACTION = "http://tempuri.org/GetMeetingHistory";
	private static final String METHOD_NAME = "GetMeetingHistory";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL ="https://www.meetingservice.example/Services/GroupMeetingService.asmx?wsdl";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewhistory);
		final Display display = getWindowManager().getDefaultDisplay();
		int height= display.getHeight();
		// Full width, with the height set to the display height minus 40 pixels; an 800-pixel
		// display gives a 760-pixel window.
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, height-40);
		try{
			lv = (ListView)findViewById(android.R.id.list);
			homeButton=(ImageView)findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener(
			){
				public void onClick(View v){
					// Emptying the static lists here keeps the next fetch from appending to this
					// screen's rows; onBackPressed does the same.
					messagesfrom.clear();
					comment.clear();
					date.clear();
					statusarray.clear();
					finish();
				}
			});
			// enlarge the home button's touch area by 5px on each side
			final View parent = (View) homeButton.getParent();
			// Posted to the parent's queue so it runs after layout, when getHitRect returns real
			// bounds; a 40x40 hit rect grows to 50x50.
			parent.post(new Runnable() {
				public void run() {
					final Rect rect = new Rect();
					homeButton.getHitRect(rect);
					rect.left -= 5;
					rect.top -= 5;
					rect.right += 5;
					rect.bottom += 5;
					final TouchDelegate touchDelegate = new TouchDelegate(rect, homeButton);
					// sanity check
					if (View.class.isInstance(homeButton.getParent())) {
						((View) homeButton.getParent()).setTouchDelegate(touchDelegate);
					}
				}
			});

			lv = (ListView)findViewById(android.R.id.list);
			// The same 1-pixel transparent view is added as both header and footer, leaving a thin
			// gap above the first row and below the last; both are added before the adapter is
			// set.
			View view = new View(ViewHistory.this);
			// setBackground exists only from Jelly Bean on; older versions take the colour
			// directly.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackground(new ColorDrawable(getResources().getColor(R.color.transp))); 
			}else view.setBackgroundColor(getResources().getColor(R.color.transp));
			view.setMinimumHeight(1);
			lv.addHeaderView(view);
			lv.addFooterView(view);	
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setSelected(false);
			lv.setDrawSelectorOnTop(true);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp))); 
			lv.setDividerHeight(5); 	
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			// The list has no adapter until this task finishes.
			new GetHistoryTask(getApplicationContext()).execute();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	public void onBackPressed()
	{
		messagesfrom.clear();
		comment.clear();
		date.clear();
		statusarray.clear();
		finish();

	}




	/**
	 * Runs the call off the UI thread behind a non-cancellable progress dialog, then attaches the
	 * adapter on the UI thread; propertycount carries the row count from the background step to
	 * onPostExecute.
	 */
	public class GetHistoryTask extends AsyncTask<Void, Void, Bundle>{

		ProgressDialog dlg;
		String slottime;
		private Context ctx;
		int propertycount=0;
		Bitmap userImage;


		public GetHistoryTask(Context context){
			this.ctx=context;

		}

		protected void onPreExecute(){
			dlg = new ProgressDialog(ViewHistory.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		/**
		 * The returned Bundle is always empty and only passes control to onPostExecute. Any
		 * exception, such as a NumberFormatException from meetingId or a ClassCastException from
		 * an unexpected response shape, is printed, and the rows fetched so far stay in the lists.
		 */
		protected Bundle doInBackground(Void...params){
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
				request.addProperty("meetingId",Integer.valueOf(meetingId));
				request.addProperty("type",category);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
				envelope.dotNet = true; 
				envelope.setOutputSoapObject(request); 
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
				androidHttpTransport.call(SOAP_ACTION, envelope); 
				Object result = envelope.getResponse(); 
				SoapObject response = (SoapObject)envelope.bodyIn;
				strRes=result.toString();
				// Rows sit under GetMeetingHistoryResult, then its second property (index 1), then
				// NewDataSet, where each child is one row.
				SoapObject historyResult =(SoapObject)response.getProperty("GetMeetingHistoryResult");
				SoapObject dataSetHolder=(SoapObject)historyResult.getProperty(1);
				SoapObject dataSet=(SoapObject)dataSetHolder.getProperty("NewDataSet");
				// Set before the loop, so it holds the full row count even if a later row throws.
				propertycount=dataSet.getPropertyCount();
				for(int i=0;i<dataSet.getPropertyCount();i++){

					SoapObject persondetails = (SoapObject)dataSet.getProperty(i);
					// A missing Description, CreationMoment or Status comes back as an empty
					// string, not null.
					String messagesfro = persondetails.getPropertySafelyAsString("Description", "");
					String dates = persondetails.getPropertySafelyAsString("CreationMoment", "");
					messagesfrom.add(messagesfro.toString());
					// Expects a literal T and milliseconds; an empty or differently shaped value
					// throws ParseException, which is caught below.
					SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

					Date datess = null;
					try {
						datess = (Date)form.parse(dates);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					SimpleDateFormat postFormater = new SimpleDateFormat("MMMMM dd, yyyy , HH:mm");

					// If parsing failed, datess is null and the raw value is shown instead, so
					// the lists stay even in length.
					String newDateStr = datess != null ? postFormater.format(datess) : dates;

					date.add(newDateStr.toString());
					String status = persondetails.getPropertySafelyAsString("Status", "");

					statusarray.add(status.toString());
				}


			}catch(Exception e){
				e.printStackTrace();
			}

			return b;
		}

		/**
		 * The dialog is dismissed first so it closes even if attaching the adapter throws, in
		 * which case a toast appears. With zero rows the adapter is still attached, and the alert
		 * shows over the empty list.
		 */
		protected void onPostExecute(Bundle b){
			dlg.dismiss();
			try{
				lv.setAdapter(new Historyadapter(ViewHistory.this));
				if(propertycount==0){
					AlertDialog.Builder error=new AlertDialog.Builder(ViewHistory.this);
					error.setMessage("No history found");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
											
							dialog.dismiss();
							
						} 
					});
					error.show();
				}
			}catch(Exception e){
				Toast.makeText(ViewHistory.this, "Error in retrieving ", Toast.LENGTH_SHORT).show();
			}			
		}
	}

	public class Historyadapter extends BaseAdapter {
		ViewHolder holder;
		public Historyadapter(Context context) {
			super();
			this.mInflater = LayoutInflater.from(context);
		}
		private LayoutInflater mInflater;
		public int getCount() {			
			// The count follows messagesfrom; getView also reads date at the same index, so date
			// must be at least as long.
			return messagesfrom.size();
		}

		public Object getItem(int position) {
			return position;
		}

		/* use the array-Index as Id */
		public long getItemId(int position) {
			return position;
		}


		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its ViewHolder in the view's tag, so findViewById runs only
			// when the row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.historyview, null);
				holder = new ViewHolder();
				holder.text=(TextView)convertView.findViewById(R.id.inviteename);
				holder.time=(TextView)convertView.findViewById(R.id.timeslotactual);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			holder.text.setText(messagesfrom.get(position));
			holder.time.setText(date.get(position));


			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView text,time;
			RelativeLayout rLayout;
		}
	}

	

}
