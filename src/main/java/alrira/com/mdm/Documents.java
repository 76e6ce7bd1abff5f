/*
 * Shows a list of documents fetched from a SOAP service and lets the signed-in user open any of
 * them, look up the uploader or company, and delete the ones they uploaded. onCreate builds the
 * screen and footer navigation, then starts VideosTask, which calls GetAllDocuments on a worker
 * thread and fills a set of parallel lists indexed by row. Viewadapter reads those lists by
 * position to draw each row and to choose what each click acts on. Deleting goes through
 * DeleteDocumentTask, which reads the id left in documentid and, once the user taps Ok on the
 * success dialog, reruns VideosTask to reload the list. clearAllValues empties the lists before
 * the screen hands off to another activity.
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
import android.widget.TextView;
import android.widget.Toast;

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

public class Documents extends Activity {
				
	/**
	 * Action and method name pairs for the two service calls; the first pair is used by VideosTask
	 * and the second by DeleteDocumentTask.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllDocuments";
	private static final String SOAP_ACTION2 = "http://tempuri.org/DeleteDocumentById";
	private static final String METHOD_NAME = "GetAllDocuments";
	private static final String METHOD_NAME2 = "DeleteDocumentById";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL = "https://www.docs-host.example/Services/DocumentService.asmx?wsdl";
	private static final String URL2 = "https://www.docs-host.example/Services/DocumentService.asmx?wsdl";
	
	ListView lv;
	
	/**
	 * Parallel per-document lists: VideosTask appends to these in the same loop iteration, so
	 * index i in each list describes the same document and matches adapter position i.
	 */
	ArrayList<String> mNames = new ArrayList<String>();
	ArrayList<String> mID = new ArrayList<String>();
	ArrayList<String> mUploaded = new ArrayList<String>();
	ArrayList<String> mCompanyName = new ArrayList<String>();
	ArrayList<String> mPath = new ArrayList<String>();
	ArrayList<String> mPersonId = new ArrayList<String>();
	ArrayList<String> mCompanyId = new ArrayList<String>();

	/**
	 * These lists are only cleared in this class, by clearAllValues.
	 */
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

	String strRes;
	static String companyId;
	/**
	 * Decoded once in onCreate; the same Bitmap instance is stored in mUserdeletes for every row
	 * the current user owns.
	 */
	Bitmap delete;
	
	/**
	 * One entry per row: the delete bitmap when the row's FKPersonId equals the user's own id,
	 * otherwise null, which leaves the row's icon empty.
	 */
	ArrayList<Bitmap> mUserdeletes = new ArrayList<Bitmap>();

	TextView title,betheading,companyname,videoname,posteddate;
	
	/**
	 * Values handed from click handlers to later code; documentid in particular must be set before
	 * DeleteDocumentTask runs, since its worker thread reads it.
	 */
	String documentid,fkcomId,fkconfid,fknameid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videosanddocuments);

		// Any exception during setup is printed and the remaining setup steps are skipped.
		try {
			new TrackDetails(Documents.this, "Documents");


			// AsyncTask.execute runs onPreExecute right away on this thread, before lv is assigned
			// below, which is why onPreExecute checks lv for null; onPostExecute runs later, after
			// the rest of onCreate has finished.
			new VideosTask(this).execute();

			lv = (ListView) findViewById(android.R.id.list);
			View v=new View(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
			} else {
				v.setBackgroundColor(getResources().getColor(R.color.transp));
			}
			
			
			/*
			 * 
			 *  Adding header and footer to the list view
			 * 
			 */
			
			
			v.setMinimumHeight(1);
			// The same one-pixel transparent view serves as header and footer. Row clicks are set
			// on each row view rather than through an item-click listener, so the header's shift
			// of list positions does not affect which document a click uses.
			lv.addHeaderView(v);
			lv.addFooterView(v);
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setPadding(10, 0, 10, 0);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			// Transparent 5-pixel dividers leave a gap between rows over the gray list background.
			lv.setDividerHeight(5);
			lv.setDrawSelectorOnTop(true);


			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			
			delete=BitmapFactory.decodeResource(getResources(), R.drawable.corner_arrow);
			//Fetch title from layout and set the name
			
			
			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Documents");

			//Go back button on layout
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			//Home button on layout
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setVisibility(View.VISIBLE);
			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Each navigation path clears the document lists first, so the adapter has
					// nothing left to show.
					clearAllValues();
					Intent i = new Intent(getApplicationContext(), HomeScreen.class);
					startActivity(i);
				}
			});

			Button Profile = (Button) findViewById(R.id.profile);
			Button Meetings = (Button) findViewById(R.id.meetings);
			Button Message = (Button) findViewById(R.id.message);
			Button Agenda = (Button) findViewById(R.id.agenda);
			Button Prospects=(Button)findViewById(R.id.prospectus);
			
			Profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0);
			Meetings.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.meetings_icon, 0, 0);
			Message.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.message_icon, 0, 0);
			Agenda.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.agenda_icon, 0, 0);
			Prospects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prospects_icon, 0, 0);
			
			
			// Marks Profile as the selected footer option on this screen.
			Profile.setBackgroundColor(getResources().getColor(R.color.footeroptionselectedbackgroundcolor));

			Profile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {	
					clearAllValues();
					Intent action = new Intent(getApplicationContext(), Profiles.class);
					startActivity(action);
				}
			});

			//Meetings Button in footer
			Meetings.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					clearAllValues();

					Intent homeAction = new Intent(getApplicationContext(), Meetings.class);
					startActivity(homeAction);
				}

			});

			//Message button on footer
			Message.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					clearAllValues();
					
					Intent homeAction = new Intent(getApplicationContext(), Messages.class);
					startActivity(homeAction);
				}

			});

			//Agenda Button in footer
			Agenda.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					clearAllValues();
					Intent homeAction = new Intent(getApplicationContext(), AgendaOptions.class);
					startActivity(homeAction);
				}
			});

			Prospects.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					clearAllValues();
					Intent homeAction = new Intent(getApplicationContext(), Prospects.class);
					startActivity(homeAction);
				}
			});

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onBackPressed() {
		// Instead of finishing, going back clears the lists, sets the static Profiles.videos flag
		// and starts Profiles.
		clearAllValues();
		Profiles.videos="videos";
		Intent homeAction = new Intent(getApplicationContext(), Profiles.class);
		startActivity(homeAction);
	}
   
	/**
	 * Opens an HTTP connection to src and decodes the response body into a Bitmap. An IOException,
	 * such as a malformed URL or a failed connection, is printed and yields null;
	 * BitmapFactory.decodeStream also returns null when the bytes are not a decodable image.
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
	 * Loads the user's documents from GetAllDocuments and rebuilds the row lists. It runs on first
	 * display and again after each successful delete.
	 */
	public class VideosTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		ProgressDialog dlg;
		Bitmap userImage;
		/**
		 * Number of entries in GetAllDocumentsResult from the last response; 0 means the lists
		 * stay empty and "No results found" is shown.
		 */
		int propertcount=0;
		String videoname;

		public VideosTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(Documents.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			// The adapter is detached before the worker thread clears and refills the lists, so
			// the ListView does not read them while they change.
			if (lv != null) {
				lv.setAdapter(null);
			}

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try{

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				// The values at indexes 0 and 4 of AlriraMain.userValues are sent as fkPersonId
				// and fkConferenceId; Integer.valueOf throws on non-numeric text, which the outer
				// catch turns into an empty result.
				request.addProperty("fkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// dotNet makes ksoap2 serialize the request in the form an ASP.NET web service
				// expects.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.call(SOAP_ACTION, envelope);


				Object result = envelope.getResponse();

				SoapObject response = (SoapObject) envelope.bodyIn;


				strRes=result.toString();

				// If the call or this lookup fails, the exception skips the clearing below, so the
				// lists keep their previous contents and onPostExecute binds those again.
				SoapObject returnObj = (SoapObject) response.getProperty("GetAllDocumentsResult");

				propertcount=returnObj.getPropertyCount();

				mNames.clear();
				mCompanyName.clear();
				mID.clear();
				mNames.clear();
				mPath.clear();
				mUploaded.clear();
				mCompanyId.clear();
				mPersonId.clear();
				mUserdeletes.clear();

				if(propertcount!=0){

					for(int i=0;i<returnObj.getPropertyCount();i++)
					{

						// A failing entry is printed and skipped. Entries that fail before the
						// adds below leave the parallel lists aligned, because all adds happen
						// together at the end.
						try{

							SoapObject persondetails=(SoapObject)returnObj.getProperty(i);

							// A PDFFileName whose text contains "anyType" is shown as "No Name";
							// such a row then falls into the default branch of the thumbnail
							// choice in getView.
							if(!persondetails.getPropertySafelyAsString("PDFFileName","").contains("anyType")){
								videoname=persondetails.getPropertySafelyAsString("PDFFileName","");
							} else {
								videoname="No Name";
							}
							
							String companyname=persondetails.getPropertySafelyAsString("CompanyName");
							String showtocompany=persondetails.getPropertySafelyAsString("ShowToCompany","");
							String path=persondetails.getPropertySafelyAsString("Path","");
							String id=persondetails.getPropertySafelyAsString("PKPersonPDFId","");	
							String personid=persondetails.getPropertySafelyAsString("FKPersonId","");
							// The PersonName field is shown in the row's middle text and, when
							// tapped, opens that person's details.
							String uploadeddate=persondetails.getPropertySafelyAsString("PersonName","");
							String companyid=persondetails.getPropertySafelyAsString("FKCompanyId","");
							
							mNames.add(videoname.toString());
							mUploaded.add(uploadeddate);
							mCompanyName.add(companyname);			
							mPath.add(path);
							mID.add(id);
							mPersonId.add(personid);
							
							// Ownership is an exact string match of FKPersonId against userValues
							// index 0; for example "42" matches "42" but not "042".
							if(personid.equals(AlriraMain.userValues.get(0))) {
								mUserdeletes.add(delete);
							} else {
								mUserdeletes.add(null);
							}
							
							mCompanyId.add(companyid.toString());

						} catch(Exception e) {

							e.printStackTrace();

						}

					}

				}


			} catch(Exception e) {

				e.printStackTrace();

			}
			// The returned Bundle is always empty; results reach the UI only through the
			// activity's lists.
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try{				    		    
				// A new adapter is created on every load; it reads the lists directly, so it needs
				// no data passed in.
				lv.setAdapter(new Viewadapter(Documents.this));

				if(mNames.size()==0){
					AlertDialog.Builder error = new AlertDialog.Builder(Documents.this);
					error.setMessage("No results found");
					error.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}			
					});

					error.show();
				}
			} catch(Exception e) {

				Toast.makeText(Documents.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
				

			}


		}

	}

	void clearAllValues(){
		mNames.clear();
		mCompanyName.clear();
		mID.clear();
		mNames.clear();
		mPath.clear();
		mUploaded.clear();
		mCompanyId.clear();
		mCCompanyIds.clear();
		mCMDocuments.clear();
		mCMVideos.clear();
		mCMNotes.clear();
		mCMImages.clear();
		mCMNames.clear();
		mCMAddress.clear();
		mWebsite.clear();
		mPersonId.clear();
		mUserdeletes.clear();
		if (lv != null) {
			lv.setAdapter(null);
		}
	}

	/**
	 * Binds one row per entry in mNames, reading the other parallel lists at the same position.
	 * Every list must therefore be at least as long as mNames.
	 */
	public class Viewadapter extends BaseAdapter {

		/**
		 * Set on each getView call and then read through rowHolder, because the posted Runnable
		 * runs after later rows may have replaced this field.
		 */
		ViewHolder holder;
		private LayoutInflater mInflater;

		public Viewadapter(Context context) {

			mInflater = LayoutInflater.from(context);

		}

		public int getCount() {

			return mNames.size();

		}

		public Object getItem(int position) {

			return position;

		}

		public long getItemId(int position) {

			return position;

		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.videodocumentviewnew, null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.viewedname);
				holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
				holder.type = (TextView) convertView.findViewById(R.id.viewednext);
				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.viewedimage);
				
				// Screens at least 1000 pixels wide and 1800 pixels high get 80-pixel thumbnails
				// and all others get 30; for example, 1080x1920 gives 80, while 720x1280 and
				// 1920x1080 give 30.
				if(getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {				
					holder.thumbnail.getLayoutParams().height = 80; 
					holder.thumbnail.getLayoutParams().width = 80; 
				} else {
					holder.thumbnail.getLayoutParams().height = 30;
					holder.thumbnail.getLayoutParams().width = 30;

				}

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			
			// Holder of this row, used after layout to widen the icon's touch area
			final ViewHolder rowHolder = holder;
			// Posted so it runs after layout, when getHitRect returns the icon's real bounds. Each
			// side grows by 5 pixels: a hit rect of (10,10,40,40) becomes (5,5,45,45). A parent
			// holds one TouchDelegate, so each call replaces the previous one.
			parent.post(new Runnable() {

				public void run() {

					Rect delegatearea = new Rect();
					rowHolder.icon.getHitRect(delegatearea);
					delegatearea.left -= 5;
					delegatearea.top -= 5;
					delegatearea.right += 5;
					delegatearea.bottom += 5;

					TouchDelegate expandarea = new TouchDelegate(delegatearea,rowHolder.icon);

					if (View.class.isInstance(rowHolder.icon.getParent())) {
						((View) rowHolder.icon.getParent()).setTouchDelegate(expandarea);
					}
				}
			});

			holder.text.setText(mNames.get(position));
			holder.type.setText(mCompanyName.get(position));
			holder.number.setText(mUploaded.get(position));
			// A null entry clears the icon left by a recycled row, so only rows the user owns show
			// the delete bitmap.
			holder.icon.setImageBitmap(mUserdeletes.get(position));
						
				// Extensions are matched case-sensitively and in this order, so "Report.PDF" or
				// "notes.rtf" falls through to the final branch and gets the Word icon.
				if(mNames.get(position).toString().endsWith(".pdf")){
					
					if(getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {						
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.pdf_icon_small);
						// The icon is decoded and scaled again on every bind, using the same size
						// as the thumbnail's layout params set when the row was created.
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 80, 80, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);
					} else {
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.pdf_icon_small);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 30, 30, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);						
					}			
				}else if(mNames.get(position).toString().endsWith(".pptx") || mNames.get(position).toString().endsWith(".ppt")){
					if(getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {						
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.powerpoint_icon);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 80, 80, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);
					} else {
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.powerpoint_icon);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 30, 30, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);						
					}	
				}else if(mNames.get(position).toString().endsWith(".doc") || mNames.get(position).toString().endsWith(".docx")){
					if(getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {						
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.officeword_icon);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 80, 80, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);
					} else {
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.officeword_icon);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 30, 30, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);						
					}
				}else if(mNames.get(position).toString().endsWith(".xls") || mNames.get(position).toString().endsWith(".xlsx")){
					if(getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {						
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.excel_icon);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 80, 80, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);
					} else {
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.excel_icon);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 30, 30, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);					
					}
				}else if(mNames.get(position).toString().endsWith(".txt")){
					if(getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {						
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.txt_file);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 80, 80, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);
					} else {
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.txt_file);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 30, 30, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);						
					}
				}else{
					if(getWindowManager().getDefaultDisplay().getWidth() >= 1000 && getWindowManager().getDefaultDisplay().getHeight() >= 1800) {						
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.officeword_icon);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 80, 80, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);
					} else {
						Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.officeword_icon);
						Bitmap resizedbitmap=Bitmap.createScaledBitmap(bmp, 30, 30, true);
						holder.thumbnail.setImageBitmap(resizedbitmap);	
					}
				}

			// Tapping the uploader text sets PeopleDescription's static fields before starting the
			// person lookup for this row's FKPersonId.
			holder.number.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					fknameid=mPersonId.get(position);
					fkconfid=AlriraMain.userValues.get(4);
					
					PeopleDescription.removePros=false;
					PeopleDescription.fknameid=mPersonId.get(position);
					
					new GetPersonDetailsTask(Documents.this,mPersonId.get(position),18).execute();
					
				}

			});
			
			// Tapping the company text stores this row's company id in CompnayProfile.companyId
			// before starting the company lookup.
			holder.type.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					fkcomId=mCompanyId.get(position);
					CompnayProfile.companyId=mCompanyId.get(position);
					new GetCompanyDetailsByIdTask(Documents.this,mCompanyId.get(position),false,9).execute();
				}

			 }); 
			


			holder.icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Rows the user does not own also have this listener, but it returns here, so
					// the Delete and Cancel choice appears only for the user's own documents.
					if (!mPersonId.get(position).equals(AlriraMain.userValues.get(0))) {
						return;
					}
					String[] options = {"Delete","Cancel" };
					Context wrapper = new ContextThemeWrapper(Documents.this, R.style.AlertDialogTheme);
					AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);

					optionsdialog.setItems(options,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							if (which == 0) {
								
								// documentid must be assigned before execute, because the delete
								// task's worker thread reads this field rather than a parameter.
								documentid=mID.get(position);
								new DeleteDocumentTask(getApplicationContext()).execute();
								
							} else {
								dialog.dismiss();
							}
						}
					});
					optionsdialog.show();
				}

			});
			

			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// ReadDocument is configured through static fields, so they are set before
					// startActivity launches it.
					ReadDocument.pdf = mPath.get(position);
					ReadDocument.am_count = 0;
					Intent intent = new Intent(getApplicationContext(),ReadDocument.class);
					startActivity(intent);
				}
			});

			return convertView;

		}

		class ViewHolder {

			TextView type, text, number;
			ImageView thumbnail, icon;

		}
	}
	
	/**
	 * Sends DeleteDocumentById for the id in documentid and reports the outcome. A null Bundle
	 * from doInBackground signals failure to onPostExecute.
	 */
	public class DeleteDocumentTask extends AsyncTask<Void, Void, Bundle> {

		private Context ctx;
		ProgressDialog dlg;
		Bitmap userImage;

		public DeleteDocumentTask(Context context) {
			this.ctx = context;
		}

		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(Documents.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();

		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try{

				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);

				// A non-numeric documentid makes Integer.valueOf throw, which is caught below and
				// reported as "Unable to delete document".
				request.addProperty("documentId",Integer.valueOf(documentid));
				

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

				androidHttpTransport.call(SOAP_ACTION2, envelope);


				Object result = envelope.getResponse();

				SoapObject response = (SoapObject) envelope.bodyIn;


				strRes=result.toString();

			} catch(Exception e) {

				e.printStackTrace();
				// Any exception from building, sending or reading the call sets b to null;
				// otherwise b stays a non-null empty Bundle.
				b = null;

			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try{				    		    
					if (b == null) {
						Toast.makeText(Documents.this,
								"Unable to delete document", Toast.LENGTH_SHORT).show();
						return;
					}
					AlertDialog.Builder ab=new AlertDialog.Builder(Documents.this);
					ab.setMessage("Document deleted succesfully");
					ab.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The list is reloaded only after the user closes the success dialog,
							// by running VideosTask again.
							arg0.dismiss();
							new VideosTask(Documents.this).execute();
						}
					});
					ab.show();
			} catch(Exception e) {

				Toast.makeText(Documents.this,
						"Error in retrieving ", Toast.LENGTH_SHORT).show();
				

			}


		}

	}
}
