/*
 * Searches exhibitor companies by name and booth number through a SOAP service and shows the
 * matches in a list that loads more rows as the user scrolls to the end. onCreate wires the
 * buttons and the list, then starts the first GetboothsList task. onScroll starts the next page
 * once the last row is visible. Each task builds its request from the static search strings and
 * the instance index window, parses rows on a background thread, then merges them into four
 * parallel lists on the UI thread and replaces the adapter. Tapping a row passes that company's id
 * to GetCompanyDetailsByIdTask.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetCompanyDetailsByIdTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FloorPlanSearch extends Activity implements AbsListView.OnScrollListener{


	/**
	 * These four values are used together in doInBackground: the request is built from NAMESPACE
	 * and METHOD_NAME and posted to URL with SOAP_ACTION.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetCompanyBoothDetails";
	private static final String METHOD_NAME = "GetCompanyBoothDetails";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventapp.example/Services/FloorPlanService.asmx?wsdl";
	/**
	 * Parallel lists where one index is one row; the adapter reads them by position, so they must
	 * stay the same length and order.
	 */
	ArrayList <String> mCompanyId = new ArrayList<String>();
	ArrayList <String> mCompanyName = new ArrayList<String>();
	ArrayList <String> mDelegateCount = new ArrayList<String>();
	ArrayList <String>  mBooths = new ArrayList<String>();
	
	EditText company,booth;
	LinearLayout companyImagesView;
	Button search;
	/**
	 * Row to reselect after a page load replaces the adapter, so the list does not jump back to
	 * the top.
	 */
	int listPosition=0;
	/**
	 * False from onPreExecute until onPostExecute finishes, so onScroll does not start another
	 * page while one is loading.
	 */
	boolean scrollList=false;
	/**
	 * Index window sent to the service. Each scroll load moves it on by 15: from 0 and 15 it
	 * becomes 16 and 30, then 31 and 45. The pair 0 and 15 also marks a fresh search in
	 * doInBackground.
	 */
	int startindex=0,endindex=15;
	String fkcomId="0";
	static int totalcount;
	/**
	 * Static, so the last search text survives a new instance of this activity and is put back
	 * into the edit boxes in onCreate.
	 */
	static String companySearch="",boothSearch="";
	ListView lv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.floorplansearch);
		((TextView)findViewById(R.id.jujamaimage)).setText("Floor Plan Search");
		@SuppressWarnings("deprecation")
		ImageView back = (ImageView)findViewById(R.id.backButton);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				onBackPressed();
			}
		});
		
		
		@SuppressWarnings("deprecation")
		ImageView homeButton = (ImageView)findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startindex=0;endindex=15;
				startActivity(new Intent(FloorPlanSearch.this, HomeScreen.class));
				finish();
			}
		});
		
		
		company = (EditText)findViewById(R.id.company);
		company.setText(companySearch);
		booth = (EditText)findViewById(R.id.booth);
		booth.setText(boothSearch);
		search = (Button)findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before searching so it does not cover the results.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
				// The task reads these static strings rather than the views.
				companySearch = company.getEditableText().toString();
				boothSearch = booth.getEditableText().toString();
				// Resetting the window to 0 and 15 makes the task clear the old rows instead of
				// appending to them.
				startindex=0;endindex=15;
				new GetboothsList(getApplicationContext()).execute();
				
			}
		});
		lv = (ListView) findViewById(android.R.id.list);
		
		// A 1px transparent view serves as both header and footer. It makes the ListView wrap the
		// adapter in a HeaderViewListAdapter and adds two to totalItemCount, which onScroll allows
		// for.
		View footer = new View(this);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN )
            footer.setBackground(new ColorDrawable(getResources().getColor( R.color.transp )));
        else
        	footer.setBackgroundColor(getResources().getColor( R.color.transp ));
		footer.setMinimumHeight(1);
		lv.addHeaderView(footer);
		lv.addFooterView(footer);
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setPadding(10, 0, 10, 0);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		lv.setOnScrollListener(this);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		new GetboothsList(getApplicationContext()).execute();
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs when the last item is on screen. A load starts only when the loaded row count
		// equals endindex. For example, 15 rows give totalItemCount 17, and 17 minus 2 matches
		// endindex 15. A shorter page never matches, so loading stops there.
		if (arg0.getAdapter() != null
				&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
			// header and footer views count as two extra items
			if((endindex==totalItemCount-2)){	
				if(totalcount > endindex && scrollList){
					startindex=endindex+1;
					endindex=(endindex+15);
					// For example, 16 minus 2 gives 14, keeping the user near the rows they were
					// reading once the new adapter is set.
					listPosition=startindex-2;
					new GetboothsList(FloorPlanSearch.this).execute();			
				}
			}
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
		}
	
	
	@Override
	public void onBackPressed() {
		startindex=0;endindex=15;
		startActivity(new Intent(FloorPlanSearch.this, FloorPlanList.class));
		finish();
	}
	
	/**
	 * Caches a row's child views in its tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView text,next,number;
		ImageView icon;
	}
	
	public class MyScheduleViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder; 

		public MyScheduleViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return mCompanyId.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row data.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {			
			// A new row is inflated only when none is recycled. The icon and number views are
			// hidden once here, and recycled rows keep that state.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.companylist, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.next = (TextView) convertView.findViewById(R.id.viewednext);
				holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
				holder.icon.setVisibility(View.GONE);
				holder.number.setVisibility(View.GONE);
				convertView.setTag(holder);				
				
			} else {				
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			try{
				
				holder.text.setText(mCompanyName.get(position));
				holder.next.setText("Booth : "+mBooths.get(position));
				// The listener is set on every bind so a recycled row opens the company at its
				// current position.
				convertView.setOnClickListener(new View.OnClickListener() {			
										
					@Override
					public void onClick(View v) {
						
						fkcomId=mCompanyId.get(position);
						// CompnayProfile.companyId is set before the task starts, so it holds the
						// chosen id by the time the details load.
						CompnayProfile.companyId=mCompanyId.get(position);										
						
						new GetCompanyDetailsByIdTask(FloorPlanSearch.this,mCompanyId.get(position),false,13).execute();
						
					}
				});
			}catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}
	}
	
	/**
	 * Clears all four lists together so they stay aligned.
	 */
	void clearAll(){
		mCompanyId.clear();
		mCompanyName.clear();
		mDelegateCount.clear();
		mBooths.clear();
		
	}
	
	/**
	 * Loads one page. Rows go into this task's own page lists on the background thread. The shared
	 * lists are changed only in onPostExecute on the UI thread, so the adapter never sees a
	 * half-filled page.
	 */
	public class GetboothsList extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		Bitmap userImage ;
		private Context ctx;
		int propertycount = 0;
		boolean clearFirst = false;
		ArrayList <String> pageIds = new ArrayList<String>();
		ArrayList <String> pageNames = new ArrayList<String>();
		ArrayList <String> pageCounts = new ArrayList<String>();
		ArrayList <String> pageBooths = new ArrayList<String>();
		public GetboothsList( Context context ){
			ctx=context;
		}	
		protected void onPreExecute()
		{
			scrollList = false;
			dlg = new ProgressDialog(FloorPlanSearch.this);
			dlg.setCanceledOnTouchOutside(false);
			// The dialog cannot be dismissed by the user; onPostExecute closes it.
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();	
		}
		protected Bundle doInBackground ( final Void... args ) {
			   Bundle b = new Bundle();
			try
			{				
				SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
				// conferenceId is parsed from index 4 of AlriraMain.userValues. A non-numeric
				// value throws, and the catch below reports the load as failed.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("companyName", companySearch);
				request.addProperty("boothNumber", boothSearch);
				request.addProperty("startIndex", startindex);
				request.addProperty("endIndex", endindex);
				
				SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(SoapEnvelope.VER11); 
				// Uses the .NET-style encoding that an ASMX service expects.
				soapEnvelope.dotNet=true; 
				soapEnvelope.setOutputSoapObject(request); 
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
				androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
				soapEnvelope.getResponse();

				SoapObject response1=(SoapObject)soapEnvelope.bodyIn;
				// A fresh search is marked here, after the call, so the old rows stay visible
				// while the request runs.
				if(startindex==0 && endindex==15){
					clearFirst = true;
				}
				SoapPrimitive count= (SoapPrimitive) response1.getProperty("totalCount");
				// If totalCount is missing or not numeric, this throws and the load is marked
				// failed.
				totalcount = Integer.valueOf(count.toString());
				SoapObject Group1=(SoapObject)response1.getProperty( "GetCompanyBoothDetailsResult" );
				SoapObject Group = (SoapObject) Group1.getProperty(1);
				// Each child of NewDataSet is read as one company row. If the response has a
				// different shape, the cast fails and the catch below handles it.
				SoapObject Group2 = (SoapObject) Group.getProperty("NewDataSet");

				String companyId,companyName,delegateCount,booth;
				// onPostExecute uses this count to choose between showing the list and the "No
				// results found." dialog.
				propertycount = Group2.getPropertyCount();
				for (int j = 0; j < Group2.getPropertyCount(); j++) {
					
						SoapObject persondetails = (SoapObject) Group2.getProperty(j);
						companyId = persondetails.getPropertySafelyAsString("PKCompanyId", "");
						companyName = persondetails.getPropertySafelyAsString("CompanyName", "");
						delegateCount = persondetails.getPropertySafelyAsString("DelegateCount", "");
						booth = persondetails.getPropertySafelyAsString("Booth", "");
						
						// A value containing anyType is stored as an empty string, and every field
						// adds exactly one entry, so the four page lists stay the same length.
						if (!companyId.contains("anyType"))
							pageIds.add(companyId);
						else
							pageIds.add("");
						
						if (!companyName.contains("anyType"))
							pageNames.add(companyName);
						else
							pageNames.add("");
						if (!delegateCount.contains("anyType"))
							pageCounts.add(delegateCount);
						else
							pageCounts.add("");
						
						if (!booth.contains("anyType"))
							pageBooths.add(booth);
						else
							pageBooths.add("");

				}
				return b;
			}catch(Exception e){		
				// A missing failed key reads as false in onPostExecute, so only this path shows
				// the error toast.
				b.putBoolean("failed", true);
				e.printStackTrace();
			}	
			return b;
		}
		
		protected void onPostExecute( final Bundle result ) {
			dlg.dismiss();
			try{
				if(clearFirst){
					clearAll();
				}
				// A later page is appended after the rows already shown; a fresh search adds to
				// lists just emptied by clearAll.
				mCompanyId.addAll(pageIds);
				mCompanyName.addAll(pageNames);
				mDelegateCount.addAll(pageCounts);
				mBooths.addAll(pageBooths);
				// The current wrapped adapter is told about the changed lists at once, before it
				// is replaced further down.
				if(lv.getAdapter() instanceof HeaderViewListAdapter)
					((BaseAdapter)((HeaderViewListAdapter)lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				if(result.getBoolean("failed")){
					Toast.makeText(FloorPlanSearch.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
				}
				else if(propertycount > 0){
					// A new adapter is set for every page that returned rows, and listPosition
					// then restores the scroll place.
					lv.setAdapter(new MyScheduleViewadapter(FloorPlanSearch.this));
					lv.setVisibility(View.VISIBLE);	
					// The count here includes the header and footer, so a listPosition past the
					// end is skipped.
					if(lv.getAdapter().getCount() > listPosition){
						lv.setSelection(listPosition);
					}
				}
				else{
					AlertDialog.Builder error = new AlertDialog.Builder(FloorPlanSearch.this);
					error.setMessage("No results found.");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();	
							// Hides the list only after the user dismisses the dialog. For a fresh
							// search the lists are already empty by this point.
							lv.setVisibility(View.INVISIBLE);
						}
					});
					error.show();
				
				}
				// Lets onScroll load again. This is the only place the flag is re-enabled; an
				// exception earlier in this block leaves it false.
				scrollList = true;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
