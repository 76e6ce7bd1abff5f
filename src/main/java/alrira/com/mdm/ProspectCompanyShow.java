/*
 * Shows a paged, searchable list of companies returned by the GetCompanyFavoritesByPersonId SOAP
 * call, and opens either a company's website or its details on tap. GetFavTask sends the current
 * paging window (firstindex, lastindex) and the active filters (advSearchCmpnyName, partici,
 * classi, tagId). On success it replaces the five static lists mNames, mAddress, mImages, mWebsite
 * and mCompanyId, which View2adapter reads by the same position, so those lists must stay in step.
 * The quick search box, the advanced-search dialog and onScroll only change those fields and start
 * a new GetFavTask. The dialog first fills its spinners through ClassificationTask,
 * ParticipationTask and GetTagsTask. Because the row lists are static, the footer, back and home
 * handlers call clearAllValues when leaving.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import alrira.com.mdm.asynctask.GetCompanyDetailsByIdTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements OnScrollListener so that onScroll can ask for the next 15-row page when the list is
 * scrolled to its end.
 */
public class ProspectCompanyShow extends Activity implements OnScrollListener{

	/**
	 * Replaced by a fresh loader each time a View2adapter is built, which happens after every
	 * GetFavTask.
	 */
	ImageLoader imageLoader ;
	View2adapter view2adapter;
	String comID,strRes;
	/**
	 * Filled in parallel by ClassificationTask, with "All" at index 0, so a classification spinner
	 * position indexes both lists.
	 */
	ArrayList<String> mClasiName = new ArrayList<String>();
	ArrayList<String> mClasiId = new ArrayList<String>();
	
	private TextView title; 
	/**
	 * Participation names and ids, filled in parallel by ParticipationTask with "All" at index 0;
	 * the spinner position indexes both.
	 */
	ArrayList<String> mPName = new ArrayList<String>();
	ArrayList<String> mPId = new ArrayList<String>();
	Button advsearch,search,search_close;
	EditText adv;
	
	/**
	 * Current request window sent as startIndex/endIndex; it starts at 0..15 and each onScroll
	 * page moves it on by 15.
	 */
	private int firstindex=0,lastindex=15;
	/**
	 * Number of rows in the last GetFavTask response; zero makes onPostExecute show the "No
	 * results found" dialog.
	 */
	int propertycount;
	
	/**
	 * Tag names, counts and ids from GetTagsTask, with "All"/"0"/"-1" first and
	 * "UnTagged"/count/"0" last; the spinner position indexes mTagsList and mTagsIds.
	 */
	ArrayList<String> mTagsList = new ArrayList<String>() ;
	ArrayList<String> mTagsCount = new ArrayList<String>() ;
	ArrayList<String> mTagsIds = new ArrayList<String>() ;
	static int tag_count = 0;
	
	private ListView lv;
	/**
	 * TotalCount reported by the server for the whole result set; onScroll stops paging once
	 * lastindex reaches it.
	 */
	static int totalcount;
	
	/**
	 * Static row data shared with the adapter; the five lists are cleared together and refilled
	 * together so that each position refers to the same company in all of them.
	 */
	static ArrayList<String> mNames = new ArrayList<String>();
	static ArrayList<String> mAddress = new ArrayList<String>();
	static ArrayList<String> mImages = new ArrayList<String>();
	static ArrayList<String> mWebsite = new ArrayList<String>();
	static ArrayList<String> mCompanyId = new ArrayList<String>();
	
	 /**
	  * Each service call has its own namespace, method and endpoint, and its SOAP action is the
	  * namespace followed by the method name.
	  */
	 private static final String NAMESPACE2="http://tempuri.org/";
     private static final String METHOD_NAME2="GetCompanyFavoritesByPersonId";
     private static final String SOAP_ACTION2=NAMESPACE2+METHOD_NAME2;
     private static final String URL2="https://www.eventservices.example/Services/CompanyService.asmx?wsdl";
     
     private static final String NAMESPACE3="http://tempuri.org/";
     private static final String METHOD_NAME3="getAllClassification";
     private static final String SOAP_ACTION3=NAMESPACE3+METHOD_NAME3;
     private static final String URL3="https://www.eventservices.example/Services/ClassificationService.asmx?wsdl";
       
     
     private static final String NAMESPACE4="http://tempuri.org/";
     private static final String METHOD_NAME4="GetAllParticipationTypesForUser";
     private static final String SOAP_ACTION4=NAMESPACE4+METHOD_NAME4;
     private static final String URL4="https://www.eventservices.example/Services/ParticipationTypeService.asmx?wsdl"; 
     
     private static final String NAMESPACE5="http://tempuri.org/";
     private static final String METHOD_NAME5="GetAllTagsCount";
     private static final String SOAP_ACTION5=NAMESPACE5+METHOD_NAME5;
     private static final String URL5="https://www.eventservices.example/Services/TagService.asmx?wsdl";
     
   /**
    * Set to the tapped company's id when a row is clicked.
    */
   String fkcomId="0";
   
   
   @Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.profilesdisplay);
	
	 try{
		 new TrackDetails(this,"Companies");
		 
	 	Button Profile = (Button)findViewById(R.id.profile);
		Button Meetings = (Button)findViewById(R.id.meetings);
		Button Message = (Button)findViewById(R.id.message);
		Button Agenda = (Button)findViewById(R.id.agenda);
		Button Prospects = (Button)findViewById(R.id.prospectus);
		
		title = (TextView)findViewById(R.id.jujamatitle);
		title.setText("Favorite Companies");
		
		lv = (ListView)findViewById(android.R.id.list);
		
		// One transparent 1-pixel view serves as both header and footer, so the adapter count seen
		// by onScroll is the number of rows plus 2.
		View v = new View(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    v.setBackground(new ColorDrawable(getResources().getColor(R.color.transp)));
		} else {
		    v.setBackgroundColor(getResources().getColor(R.color.transp));
		}
		
		v.setMinimumHeight(1);
		
		lv.addHeaderView(v);
		lv.addFooterView(v);
		
		
		// A zero cache color hint keeps scrolling from painting a solid background behind the
		// rows.
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setDrawSelectorOnTop(true);
		lv.setOnScrollListener(this);
		lv.setPadding(10, 0, 10, 0);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(5);
		
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		
		
		
		Profile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profileicon, 0, 0); 
		Meetings.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.meetings_icon, 0, 0);
		Message.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.message_icon, 0, 0);
		Agenda.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.agenda_icon, 0, 0);
		Prospects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prospects_icon, 0, 0);
		
		// Highlights the Prospects footer tab and leaves the other four unselected.
		int selectbackground = getResources().getColor(R.color.footeroptionselectedbackgroundcolor);
		int unselectbackground = getResources().getColor(R.color.footeroptionunselectedbackgroundcolor);
		Prospects.setBackgroundColor(selectbackground);
		Meetings.setBackgroundColor(unselectbackground);
		Message.setBackgroundColor(unselectbackground);
		Agenda.setBackgroundColor(unselectbackground);
		Profile.setBackgroundColor(unselectbackground);
		
		
		 // First load, using the default filter values the fields start with.
		 new GetFavTask(ProspectCompanyShow.this).execute();
		 
		
		 adv = (EditText)findViewById(R.id.searchkey);
		 adv.setHint("Enter Company Name");
		 adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		 adv.setTextColor(getResources().getColor(R.color.fullwhite));
		 adv.setSingleLine(true);
		 adv.setOnEditorActionListener(new OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					  imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					  if(actionId==EditorInfo.IME_ACTION_SEARCH|| actionId==EditorInfo.IME_NULL){
						  
						  // Resets to the first page and clears the advanced filters, so a quick
						  // search matches by company name alone.
						  firstindex=0;
						  lastindex=15;
						
						  
						  advSearchCmpnyName=adv.getEditableText().toString();
							 advSearchKeyword="";
							 classi="All";
							 partici="All";
							 tagId="-1";
						  
						  // The task builds its progress dialog from the activity itself, so the
						  // application context passed here is not used to show UI.
						  new GetFavTask(getApplicationContext()).execute();
						  return true;
					  }
					
					
					
					return false;
				}
			});
		 search_close = (Button)findViewById(R.id.searchclose);
		 search_close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					    
					    // slide the search box out to the right
					    TranslateAnimation animation = new TranslateAnimation(0.0f, adv.getWidth(),0.0f, 0.0f);
					    // Same 500 ms as the handler delay below, so the title reappears as the
					    // slide ends.
					    animation.setDuration(500);

					   
					    adv.setAnimation(animation);

					    adv.setVisibility(View.GONE);
					    search_close.setVisibility(View.GONE);
					    
					    
					    
					    	search_close.setAnimation(animation);
						    
						    // Posts the title restore on the main thread after the animation time
						    // rather than showing it at once.
						    final Handler handler = new Handler(); 
					        handler.postDelayed(new Runnable() { 
					             @Override 
					             public void run() { 
					            	 
					            	 title.setVisibility(View.VISIBLE);
					             } 
					        }, 500); 
					
				}
			});
		 search = (Button) findViewById(R.id.search);
			
			search.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The button toggles: the first tap slides the search box in, and a tap while
					// the box is visible runs the search.
					if(adv.getVisibility()!=View.VISIBLE){
						// Clears the previous query each time the box is revealed.
						adv.setText("");
					    // slide the search box in from the right
					    TranslateAnimation animation = new TranslateAnimation(adv.getWidth(), 0.0f,0.0f, 0.0f);
					    animation.setDuration(500);

					   
					    adv.setAnimation(animation);

					    adv.setVisibility(View.VISIBLE);
					    // INVISIBLE rather than GONE keeps the title's space in the layout while
					    // the box covers it.
					    title.setVisibility(View.INVISIBLE);
					    search_close.setVisibility(View.VISIBLE);
					    
					    
					    
					    	search_close.setAnimation(animation);
					    
				     }
					
					else{
						 
						  InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						  imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
						
						// Same reset as the keyboard search action: first page, name-only filters.
						firstindex=0;
						  lastindex=15;
						  
						 
						  advSearchCmpnyName=adv.getEditableText().toString();
						 advSearchKeyword="";
						 classi="All";
						 partici="All";
						 tagId="-1";
						 
						 new GetFavTask(getApplicationContext()).execute();
						
						
					} }
			});
			
			advsearch = (Button)findViewById(R.id.advsearch);
			advsearch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					 
					
					  // The dialog is rebuilt on every tap, so its spinners are refilled from the
					  // services each time.
					  final  Dialog dialog = new Dialog(ProspectCompanyShow.this);
					  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    	  dialog.setContentView(R.layout.advancessearch);
			    	  Spinner classification = (Spinner)dialog.findViewById(R.id.classification);
			    	  Spinner participationtype = (Spinner)dialog.findViewById(R.id.participationtype);
			    	  Spinner tag=(Spinner)dialog.findViewById(R.id.tagspinner);
			    	  
			    	  // The dialog layout is shared. Here the tag spinner and its label are shown,
			    	  // and the keyword field and its label are hidden.
			    	  tag.setVisibility(View.VISIBLE);
			    	 
			    	  TextView txv=(TextView) dialog.findViewById(R.id.tagtext);
			    	  txv.setVisibility(View.VISIBLE);
			    	  
			    	  // The three tasks run concurrently; each one fills its lists, sets its
			    	  // spinner's adapter and preselects the currently active filter.
			    	  new ClassificationTask(ProspectCompanyShow.this,classification).execute();
			    	  new ParticipationTask(ProspectCompanyShow.this,participationtype).execute();
			    	  new GetTagsTask( ProspectCompanyShow.this, tag).execute();
			    	  
			    	  final EditText keyword=(EditText) dialog.findViewById(R.id.keyword);
			    	  keyword.setVisibility(View.GONE);
			    	  
			    	  View txv2=dialog.findViewById(R.id.keywordText);
			    	  txv2.setVisibility(View.GONE);
			    	  
			    	  
					 final EditText company = (EditText)dialog.findViewById(R.id.company);
					 company.setImeOptions(EditorInfo.IME_ACTION_DONE);
					 
			    	 
			    	  // Selections only update the pending values partiName, classiName and
			    	  // tagName; the active filters change only when Search is pressed, so Cancel
			    	  // discards them.
			    	  participationtype.setOnItemSelectedListener(new  OnItemSelectedListener() {
									
									@Override
									public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,
											long id) {
										     
										// Participation is kept as its id from mPId, "All" for the
										// first entry.
										partiName=mPId.get(position);
									}
									
									@Override
									public void onNothingSelected(AdapterView<?> parentView) {
										
									}
								});
					
			    	  
			    	     classification.setOnItemSelectedListener(new OnItemSelectedListener() {  
			    	
									@Override
									public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,
										long id) {
										      // Classification is kept by name, not id, which
										      // matches ClassificationTask restoring the selection
										      // by name and GetFavTask sending classi as it is.
										      classiName=mClasiName.get(position); 
								       
									}
									
									@Override
									public void onNothingSelected(AdapterView<?> parentView) {
									
									
									}
									});
			    	    
			    	     tag.setOnItemSelectedListener(new OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
									
									// Tag is kept as its id: "-1" for All, "0" for UnTagged,
									// otherwise a server id.
									tagName = mTagsIds.get(position);
								
								}

								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
									
								}
			    	
							});
			    	     
			    	     // The dialog layout's homeButton acts as its close control and also hides
			    	     // the keyboard.
			    	     ImageView dialogcancel = (ImageView)dialog.findViewById(R.id.homeButton);
			    	     dialogcancel.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
									InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
								}
							});
			    	  
			    	  
			    	  Button  search = (Button)dialog.findViewById(R.id.search);
			    	  Button cancel = (Button)dialog.findViewById(R.id.cancel);
			    	  cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
			    	 
					 
			    	 
			    	  search.setOnClickListener(new OnClickListener() {		
							
							@Override
							public void onClick(View v) {
								
								advSearchCmpnyName = company.getText().toString();
                            	advSearchKeyword = keyword.getText().toString();
                            	firstindex=0;
        						lastindex=15;
        						
        						partici=partiName;
        						classi=classiName;
        						tagId = tagName;
        						listPosition = 0;
        						dialog.dismiss();
        						 new GetFavTask(ProspectCompanyShow.this).execute();
								
							}
						});
					  
			    	  // Copies the dialog window's attributes and widens it to full width; the
			    	  // attributes are applied after show().
			    	  WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
						lp.copyFrom(dialog.getWindow().getAttributes());
						lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			    	  dialog.show();
			    	  dialog.getWindow().setAttributes(lp);
				
			    	  
			    	  
				}

				
			});
			
			
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Starts the Prospects screen, then empties the shared row lists.
					Intent intent = new Intent(getApplicationContext(), Prospects.class);    
				     startActivity(intent);
				     clearAllValues();
				}
			});
			
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					clearAllValues();
					 // CLEAR_TOP brings an existing HomeScreen forward and removes the activities
					 // above it.
					 Intent homeAction =  new Intent(getApplicationContext(), HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(homeAction);
				}
			}); 
		
		
		// Each footer tab empties the shared row lists before starting its screen.
		Profile.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								clearAllValues();
								Intent intent = new Intent(getApplicationContext(), Profiles.class);    
							     startActivity(intent);
							}
				});
		
		
		Meetings.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clearAllValues();
				Intent intent = new Intent(getApplicationContext(), Meetings.class);    
			     startActivity(intent);
			}
});
		
Message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clearAllValues();
				Intent intent = new Intent(getApplicationContext(), Messages.class);    
			     startActivity(intent);
			}
});

Agenda.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		clearAllValues();
		Intent homeAction =  new Intent(getApplicationContext(), AgendaOptions.class);
		startActivity(homeAction);
		
	}
});

Prospects.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		clearAllValues();
		Intent intent = new Intent(getApplicationContext(), Prospects.class);    
		startActivity(intent);
	}
});

} catch (Exception e) {
	e.printStackTrace();
	}
  }
	
	/**
	 * Downloads and decodes an image synchronously. It returns null on an IOException, and it also
	 * returns null when BitmapFactory cannot decode the stream.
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
	@Override
	public void onBackPressed() {
		  clearAllValues();
		 Intent intent = new Intent(getApplicationContext(), Prospects.class);    
		    startActivity(intent);
		    
	}
	
	
	/**
	 * Empties all five row lists together so that they stay aligned; the adapter's count then
	 * drops to zero.
	 */
	void clearAllValues(){
		mNames.clear();
		mAddress.clear();
		mCompanyId.clear();
		mImages.clear();
		mWebsite.clear();
	}
	
	
	 /**
	  * Binds one company per row from the static lists; the row count comes from mNames, so the
	  * other four lists must be at least as long.
	  */
	 public class View2adapter extends BaseAdapter{
			
			private LayoutInflater mInflater;
			ViewHolder holder;
			
			/**
			 * Creates a new ImageLoader and clears its cache, so logos are fetched again after
			 * each reload.
			 */
			public View2adapter(Context context) {
				mInflater = LayoutInflater.from(context);
				imageLoader=new ImageLoader(ProspectCompanyShow.this);
				imageLoader.clearCache();
			}
			@Override
			public int getCount() {
				return mNames.size();
			}

			@Override
			public Object getItem(int position) {
				// Items are not looked up; the position itself stands in for the item and its id.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				// Inflates a row only when no recycled view is given, and caches its child views
				// in a ViewHolder stored as the view's tag.
				if (convertView == null) {
		               convertView = mInflater.inflate(R.layout.companylist, null);
		                
		                holder = new ViewHolder();
		                holder.text = (TextView) convertView.findViewById(R.id.viewedname);
		                holder.next = (TextView) convertView.findViewById(R.id.viewednext);
		                holder.number = (TextView) convertView.findViewById(R.id.viewednameandstate);
		                
		                
		                holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
		              
		                convertView.setTag(holder);
		            } else {
		                holder = (ViewHolder) convertView.getTag();
		            }
				
				holder.text.setText(mNames.get(position));
				// Passes the row's LogoGuid value, the target icon and the nologo2 placeholder to
				// the ImageLoader.
				imageLoader.DisplayImage_video(mImages.get(position),ProspectCompanyShow.this, holder.icon, R.drawable.nologo2);
				
				holder.number.setText(mAddress.get(position));
				holder.next.setText(mWebsite.get(position));
				
				int fontColor = getResources().getColor(R.color.slate);
				int fontColor2 = getResources().getColor(R.color.blue);
				
				holder.number.setTextColor(fontColor);
				holder.next.setTextColor(fontColor2);
				// Listeners are reattached on every bind because recycled views would otherwise
				// keep a listener that captured an earlier position.
				try{
						// open the company website
						OnClickListener itemListener = new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
								
								String site = mWebsite.get(position).replaceAll("http://", "");
								
								// Companieshow reads its heading and url from static fields, so
								// they must be set before the activity starts.
								Companieshow.heading = "Company";
								
								Companieshow.url= site.startsWith("https://") ? site : "http://"+site;
								
								Intent intent = new Intent(getApplicationContext(), Companieshow.class);    
							     startActivity(intent);
							
						}
					};
					
					holder.next.setOnClickListener(itemListener);
					
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// A row tap records the company id, sets the static
						// CompnayProfile.companyId and removePros fields, then starts
						// GetCompanyDetailsByIdTask for that id.
						fkcomId=mCompanyId.get(position);
						
						CompnayProfile.companyId =mCompanyId.get(position);
						CompnayProfile.removePros = true;
						new GetCompanyDetailsByIdTask( ProspectCompanyShow.this,mCompanyId.get(position),false,11).execute();
						
					}
				});
	}catch(Exception e){}
		return convertView;
			}
			
			/**
			 * Holds the child views of one inflated row so that getView does not call findViewById
			 * again for recycled rows.
			 */
			class ViewHolder{
		    	 
		    	 TextView text;
		    	 TextView number;
		    	 TextView next;
		    	 ImageView icon;
		    	 RelativeLayout rLayout;
		    	
		     }
			
		}	
	 
	 
	 @Override
		public void onScroll(AbsListView view, int firstVisibleItem,
	                         int visibleItemCount, int totalItemCount) {
	        
	        // No adapter is set until the first GetFavTask finishes.
	        if(view.getAdapter() == null)
	          return;
	        
	        // load the next page once the last loaded row (plus header and footer) is reached
	        if (firstVisibleItem + visibleItemCount >= totalItemCount && lastindex==totalItemCount-2) {
	        	 // Stops at the end of the data: with totalcount 40, windows ending at 15 and 30
	        	 // load further pages, but once lastindex is 45 no request is made.
	        	 if(totalcount>lastindex){
	        	 
	        	 	// scrollList is false while a GetFavTask is running, which keeps repeated
	        	 	// scroll events from starting overlapping loads.
	        	 	if(scrollList){
	      		  
	        	 	// From the first window 0..15 this gives 16..30 and listPosition 14; the next
	        	 	// load replaces the shared lists rather than appending to them.
	        	 	firstindex = lastindex+1;
	        	 	lastindex = lastindex+15;
	        	 	listPosition = firstindex-2;
	      		
	        	 	new GetFavTask(ProspectCompanyShow.this) .execute();
	              	 

	        	 	}
	           }
	        }
	      
	 }
	        
	        

	        /**
	         * Required by OnScrollListener; scroll state changes are not used.
	         */
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	        	
	        }
	 
	 
	 
	 //Methods for Advsearch
		  private String partiName,classiName,partici="All",classi="All",tagName,tagId="-1",advSearchCmpnyName="",advSearchKeyword="";
		  
		  /**
		   * Fills the participation spinner. doInBackground rebuilds mPName/mPId from the
		   * GetAllParticipationTypesForUser response, and onPostExecute binds them and reselects
		   * the active partici value.
		   */
		  class ParticipationTask extends AsyncTask<Void, Void, Bundle> {
				
				String summary;
				Bitmap userImage;
				int propertycount=0;
				Spinner spinner;
				
				public ParticipationTask(Context context,Spinner pType) {
					 spinner = pType;
				}
				
				@Override
				protected void onPreExecute() {
					
				}
				
				@Override
				protected Bundle doInBackground(Void... params) {
					
					Bundle b = new Bundle();
					try {
															
		                // Both ids are parsed from AlriraMain.userValues; a non-numeric value
		                // throws, and the catch below then leaves the lists as they were.
		                SoapObject request=new SoapObject(NAMESPACE4,METHOD_NAME4);
		               
		                request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
		       		    request.addProperty("currentUserParticipationId", Integer.valueOf(AlriraMain.userValues.get(16)));
		       		    
					    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					    envelope.dotNet =true;
					    envelope.setOutputSoapObject(request);
					    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL4);
					    androidHttpTransport.call(SOAP_ACTION4, envelope);
					    SoapObject response= (SoapObject)envelope.bodyIn;
					    SoapObject returnObj = (SoapObject)response.getProperty("GetAllParticipationTypesForUserResult");
					    
					    propertycount = returnObj.getPropertyCount();
					   
					    // Reset so that repeated dialog openings do not duplicate entries; "All"
					    // is always first.
					    mPName.clear();
					    mPId.clear();
					    
					    mPName.add("All");
					    mPId.add("All");
					    String name,id;
					    
					    // Types are added only when more than one comes back, so a single-entry
					    // response leaves just "All" in the spinner.
					    if(returnObj.getPropertyCount()>1){
					    for(int i=0;i<returnObj.getPropertyCount();i++) {
					          
				                    SoapObject persondetails=(SoapObject) returnObj.getProperty(i);          
				                    name= persondetails.getPropertySafelyAsString("ParticipationName","");
				                    id= persondetails.getPropertySafelyAsString("PKParticipationId","");
				                   
				                    mPName.add(name);
				                    mPId.add(id);
 
					                	 		   
			       			}
				   
					    	 
					}   
			    	    
				} catch (Exception e) {
					e.printStackTrace();
					
				}
					// The Bundle stays empty; results pass to onPostExecute through the shared
					// lists.
					return b;
				}
				
				@Override
				protected void onPostExecute(Bundle b) {
					try{
						
						ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
		        		(ProspectCompanyShow.this,R.layout.spinnerlayout, mPName);
		        		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        		spinner.setAdapter(spinnerArrayAdapter);
		        		// Restores the active participation id; any exception while binding shows
		        		// the "Error in retrieving." toast.
		        		int index = mPId.indexOf(partici.trim());
		        		
		        		spinner.setSelection(index,true);
				
						
		        		
		        		}catch(Exception e){
							
						     Toast toast= Toast.makeText(getApplicationContext(), "Error in retrieving.", Toast.LENGTH_SHORT);   
						     toast.setGravity(Gravity.CENTER, 0, 0);
						     toast.show();	
						}
					 
					
				}
			}
		
		  /**
		   * Fills the classification spinner from getAllClassification, with "All" first, and
		   * reselects the active classi name.
		   */
		  public class ClassificationTask extends AsyncTask<Void, Void, Bundle> {
				private Context ctx;		
				String summary;
				Bitmap userImage;
				ProgressDialog dlg;
				
				private Spinner spinner;
				
			 
				public ClassificationTask(Context context, Spinner spinner) {
					ctx=context;
					this.spinner = spinner;
							
				
				}
				
				@Override
				protected void onPreExecute() {
					
				}
				
				@Override
				protected Bundle doInBackground(Void... params) {
					
					Bundle b = new Bundle();
					try {
									
		                SoapObject request=new SoapObject(NAMESPACE3,METHOD_NAME3);
		               
		                request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
		      
					    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					    envelope.dotNet =true;
					    envelope.setOutputSoapObject(request);
					    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
					    androidHttpTransport.call(SOAP_ACTION3, envelope);
					    // getResponse and bodyIn are both read; strRes keeps the first response
					    // value as text, while the rows are read from bodyIn.
					    Object result =envelope.getResponse();
					    SoapObject response= (SoapObject)envelope.bodyIn;
					    
						strRes =result.toString();
						
						// Cleared and seeded with "All" only after the call has succeeded, so a
						// failed call leaves the previous lists in place.
						mClasiId.clear();
						mClasiName.clear();
						
						mClasiId.add("All");
						mClasiName.add("All");
						
						SoapObject returnObj = (SoapObject)response.getProperty("getAllClassificationResult");
						
						// Unlike ParticipationTask, every returned entry is added, even when only
						// one comes back.
						for(int i=0;i<returnObj.getPropertyCount();i++) {
					          
				                    SoapObject persondetails=(SoapObject) returnObj.getProperty(i);          
				                    String name= persondetails.getPropertySafelyAsString("ClassificationName","");
				                    String id= persondetails.getPropertySafelyAsString("PKClassificationId","");
				                    
				                    mClasiName.add(name);
				                    mClasiId.add(id);
				                   
 
				                	 		   
			       			}
				
			} catch (Exception e) {
					e.printStackTrace();
					
				}
					return b;
				}
				
				@Override
				protected void onPostExecute(Bundle b) {
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
	        		(ProspectCompanyShow.this,R.layout.spinnerlayout, mClasiName);
	        		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        		spinner.setAdapter(spinnerArrayAdapter);
	        			
	        		// Looks up by name because classiName and classi hold names.
	        		int index = mClasiName.indexOf(classi.trim());
	        		
	        		spinner.setSelection(index);
				
					
				}
			}
		  
		  /**
		   * Fills the tag spinner from GetAllTagsCount. The names, counts and ids arrive as
		   * "~"-separated strings that are split into parallel lists between the fixed "All" and
		   * "UnTagged" entries.
		   */
		  public class GetTagsTask extends AsyncTask<Void, Void, Bundle> {
				private Context ctx;		
				String userdates;
				
				private Spinner tagSpinner;
				private  String untaggedcount;
				 
				
				public GetTagsTask(Context context, Spinner spinner) {
					ctx=context;
					this.tagSpinner = spinner;
							
				
				}
				
				@Override
				protected void onPreExecute() {
				 
				}
				
				@Override
				protected Bundle doInBackground(Void... params) {
					
					Bundle b = new Bundle();
					try {
														
		                SoapObject request=new SoapObject(NAMESPACE5,METHOD_NAME5);
		               
		                // Both ids are parsed from AlriraMain.userValues; a parse failure falls
		                // into the catch, which still appends "UnTagged".
		                request.addProperty("personid", Integer.valueOf(AlriraMain.userValues.get(0)));
		                request.addProperty("conferenceid", Integer.valueOf(AlriraMain.userValues.get(4)));
		                
					    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					    envelope.dotNet =true;
					    envelope.setOutputSoapObject(request);
					    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL5);
					    androidHttpTransport.call(SOAP_ACTION5, envelope);
					    Object result =envelope.getResponse();
					    SoapObject response= (SoapObject)envelope.bodyIn;
					    
						strRes =result.toString();
						
					    // Reset so that reopening the dialog does not duplicate tags; "All" is id
					    // "-1" with count "0".
					    mTagsList.clear();
                        mTagsIds.clear();
                        mTagsCount.clear();
					  
	                    mTagsList.add("All");              
	                    mTagsIds.add("-1");              
	                    mTagsCount.add("0");              
						
						SoapObject returnObj = (SoapObject)response.getProperty("GetAllTagsCountResult");
						// tag names come as "name-count~name-count", ids as "id~id"
						String tagName = response.getPropertySafelyAsString("companycount",""); 
						String tagId = response.getPropertySafelyAsString("tagid",""); 
						
						// An id value containing "anyType" is replaced by "0".
						if(tagId.contains("anyType"))
	                    	tagId = "0";
						
						// Keeps the part after the first "-", so "x-4" becomes "4"; a value with
						// no "-" is kept whole.
						untaggedcount=response.getPropertySafelyAsString("untaggedcompanycount",""); 
						String untagge[]=untaggedcount.split("\\-");
						
						if(untagge.length>1){
						untaggedcount=untagge[1];
						}
						
						String tagIds[] = tagId.split("\\~");
						
						   
	                    	// Splitting an empty string yields one empty element, so the length
	                    	// check keeps "" out of mTagsIds.
	                    	if(tagIds.length>0 && tagId.length()>0)
	                            {  
	                              
	                              for(int i1=0;i1<tagIds.length;i1++) {
	                                               
	                                  mTagsIds.add(tagIds[i1]);              
	                                               
	                                  }
	                                              
	                            }         
	                            
	                          
	                          // With companycount "A-3~B-5" and tagid "7~9", the lists become All,
	                          // A, B, UnTagged with ids -1, 7, 9, 0 and counts 0, 3, 5 and the
	                          // untagged count.
	                          String indTags[] = tagName.split("\\~");
	                            
	                            
	                            if(indTags.length>0) {
	                              
	                              for(int k=0;  k<indTags.length; k++) {
	                                 
	                                  String tagNI[] = indTags[k].split("\\-");
	                                  
	                                  // A segment without "-" is skipped, which keeps mTagsList
	                                  // and mTagsCount the same length.
	                                  if(tagNI.length>1){        
	                                  
	                                  mTagsList.add(tagNI[0]);
	                                  mTagsCount.add(tagNI[1]);
	                                  
	                                  }   
	                                 
	                                  
	                             }
	                          }
	                            
	                    // "UnTagged" always goes last, with id "0" and the parsed untagged count.
	                    mTagsList.add("UnTagged");              
	                    mTagsIds.add("0");              
	                    mTagsCount.add(untaggedcount);              
 
				 } catch (Exception e) {
					e.printStackTrace();
					mTagsList.add("UnTagged");              
                    mTagsIds.add("0");              
                    mTagsCount.add("0");  
				}
				    return b;
				}
				
				@Override
				protected void onPostExecute(Bundle b) {
					try{
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
	        		(ProspectCompanyShow.this,R.layout.spinnerlayout, mTagsList);
	        		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        		tagSpinner.setAdapter(spinnerArrayAdapter);
	        		// Uses the tagId field, the active filter, so the spinner reopens on the tag
	        		// last searched.
	        		int index = mTagsIds.indexOf(tagId);
              		tagSpinner.setSelection(index);
	        		 
	        		}
					catch(Exception e){
						
						 Toast.makeText(ProspectCompanyShow.this, "Error in retrieving.", Toast.LENGTH_SHORT).show();
					}
				
					
				}
			}
		  
		  private boolean clicked_isrequest = false;
			
			
			/**
			 * Loads one page of companies. onPreExecute blocks the screen and disables paging,
			 * doInBackground calls the service and builds row lists locally, and onPostExecute
			 * swaps them into the shared lists and rebuilds the adapter.
			 */
			public class GetFavTask extends AsyncTask<Void, Void, Bundle> {
				private Context ctx;		
				String companyInfo;
				Bitmap userImage;
				ProgressDialog dlg;
				String addressline1="",addressline2="",addressline3="";
				String Profile;
				/**
				 * Rows are collected here off the main thread and copied into the shared lists
				 * only in onPostExecute, so the adapter never reads half-filled lists.
				 */
				ArrayList<String> tNames = new ArrayList<String>(), tAddress = new ArrayList<String>(), tImages = new ArrayList<String>(), tWebsite = new ArrayList<String>(), tCompanyId = new ArrayList<String>();
				/**
				 * Becomes true only once the response and its result object have been read; it
				 * decides whether the shared lists are replaced.
				 */
				boolean loaded = false;
				
				public GetFavTask(Context context) {
					ctx=context;
							
				
				}
				
				@Override
				protected void onPreExecute() {
					
					// Keeps onScroll from starting another page until this load finishes.
					scrollList=false;	
					
					
					// A non-cancelable progress dialog blocks input until onPostExecute dismisses
					// it.
					dlg = new ProgressDialog(ProspectCompanyShow.this);
					dlg.setCanceledOnTouchOutside(false);
					dlg.setCancelable(false);
					dlg.setMessage("Please wait....");
					dlg.show();
					
					
				}
				
				@Override
				protected Bundle doInBackground(Void... params) {
					
					Bundle b = new Bundle();
					try {
										                       
		                SoapObject request=new SoapObject(NAMESPACE2,METHOD_NAME2);
		                
		                // Sends the person and conference ids from AlriraMain.userValues, the
		                // paging window, the filters and an empty alphabet. tagId is parsed as an
		                // int, with "-1" meaning all tags.
		                request.addProperty("pkPersonId", Integer.valueOf(AlriraMain.userValues.get(0)));
		                request.addProperty("fkConferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
		                request.addProperty("startIndex", firstindex);
		    		    request.addProperty("endIndex", lastindex);
		    		    request.addProperty("companyName", advSearchCmpnyName);
		    		    request.addProperty("participationType", partici);
		    		    request.addProperty("alphabet","");
		    		    request.addProperty("classification", classi);
		    		    request.addProperty("tagid", Integer.valueOf(tagId));
		      

					    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					    envelope.dotNet =true;
					    envelope.setOutputSoapObject(request);
					    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
					    androidHttpTransport.call(SOAP_ACTION2, envelope);
					    Object result =envelope.getResponse();
					    SoapObject response= (SoapObject)envelope.bodyIn;
						strRes =result.toString();
					    // TotalCount is read before the rows; a missing or non-numeric value ends
					    // the call in the outer catch with loaded still false.
					    SoapPrimitive count = (SoapPrimitive)response.getProperty("TotalCount");
		                totalcount = Integer.valueOf(count.toString());
						
						SoapObject returnObj = (SoapObject)response.getProperty("GetCompanyFavoritesByPersonIdResult");
						
						propertycount = returnObj.getPropertyCount();
						
						// Set before the loop, so a response with zero rows still clears the list
						// in onPostExecute.
						loaded = true;
						if(propertycount!=0){
						
						for(int i=0;i<returnObj.getPropertyCount();i++) {
							
							// A row that fails to parse is logged and the loop continues with the
							// next row.
							try{
					          
				                    SoapObject persondetails=(SoapObject) returnObj.getProperty(i);          
				                    String username= persondetails.getPropertySafelyAsString("CompanyName","");
				                    String companyId = persondetails.getPropertySafelyAsString("PKCompanyId", "");
				                   
				                  //for address line1 
                                    if(!persondetails.getPropertySafelyAsString("City","").contains("anyType"))
                                    addressline1 = persondetails.getPropertySafelyAsString("City","")+",";
                                    else
                                    addressline1 = "";
                                       
                                               
                                               // State and Country follow the same rule as City;
                                               // only Country has no trailing comma, so City
                                               // "Paris", State "IDF" and Country "FR" give
                                               // "Paris,IDF,FR".
                                               if(!persondetails.getPropertySafelyAsString("State","").contains("anyType"))
                                          	   addressline2 = persondetails.getPropertySafelyAsString("State","")+",";
                                          	   else
                                            	   addressline2 ="";
                                                
                                               
                                               if(!persondetails.getPropertySafelyAsString("Country","").contains("anyType"))
                                          	   addressline3 = persondetails.getPropertySafelyAsString("Country","");
                                          	   else
                                            	   addressline3 = "";
                                      

                                                // drop a lone comma left by an empty value
                                                if(addressline1.trim().length()==1)
                                                {
                                                        addressline1="";

                                                }
                                                // For City "", State "IDF" and Country "FR",
                                                // addressline1 is "," and is dropped, so the address
                                                // becomes "IDF,FR".
                                                if(addressline2.trim().length()==1)
                                                	addressline2="";
                                                
                                    // A website value containing "anyType" is stored as an empty
                                    // string, so the row shows no link text.
                                    String website = persondetails.getPropertySafelyAsString("Website");
				                    if(!website.contains("anyType"))
	                                    	tWebsite.add(website);
	                                    else
	                                    	tWebsite.add("");
	                                
				                    // The LogoGuid value is stored unchanged and passed to the
				                    // ImageLoader when the row is bound.
				                    String ImageUrl = persondetails.getPropertySafelyAsString("LogoGuid","");
	                               
	                                    	tImages.add(ImageUrl);
	                                    
	                                  tNames.add(username.toString());
	                                  // The three parts are joined with no extra separators.
	                                  if((addressline2 ==null) && (addressline3 ==null))
										              	 tAddress.add(addressline1.toString());
									                   else
									                	   tAddress.add(addressline1.toString()+addressline2.toString()+addressline3.toString());
	                                  tCompanyId.add(companyId.toString());
				                	 
							}
							catch(Exception e){
								e.printStackTrace();
							}
				                	 		   
			       			}
				       }
					 }
				   catch (Exception e) {
						e.printStackTrace();
						
					}
					return b;
				}
				
				@Override
				protected void onPostExecute(Bundle b) {
					
					// The dialog is dismissed first, whether or not the load succeeded.
					dlg.dismiss();
					
					// After a failed call the shared lists keep their previous rows, and the
					// adapter below is rebuilt over them.
					if(loaded){
						clearAllValues();
						mNames.addAll(tNames);
						mAddress.addAll(tAddress);
						mImages.addAll(tImages);
						mWebsite.addAll(tWebsite);
						mCompanyId.addAll(tCompanyId);
					}
					
					try{
							
							// A new adapter on each load; its constructor clears the image cache.
							view2adapter = new View2adapter(ProspectCompanyShow.this);
						lv.setAdapter(view2adapter);
						
							// Restores the scroll position set by onScroll or reset by a search,
							// but only when the adapter has that many rows.
							if(lv.getAdapter().getCount()>listPosition)
								lv.setSelection(listPosition);
						
						
						// propertycount is not reset when a call fails, so this dialog reflects
						// the last response that was parsed.
						if(propertycount==0)
		 				{
		 					 AlertDialog.Builder error = new AlertDialog.Builder(ProspectCompanyShow.this);
		 	                 error.setMessage("No results found");

		 	                 error.setNeutralButton("Ok",new  DialogInterface.OnClickListener() {   
		 	                  @Override
		 	      
		 	                    public void onClick(DialogInterface arg0, int arg1) {
		 	                       
		 	                    	arg0.dismiss();
		 	                    	
		 	                     
		 	                    }
		 	                });
		 	                 error.show();
		 					
		 				}
						
						// Paging is re-enabled only after the adapter is set; an exception above
						// leaves it disabled until a later load succeeds.
						scrollList=true;
						
						
						
						
					}catch(Exception e){
						
						 Toast toast= Toast.makeText(ProspectCompanyShow.this, "Error in retrieving ", Toast.LENGTH_SHORT);   
						     toast.show();	
					}
					
					
	
				}
			}
			/**
			 * Row to select after the next load; onScroll sets it to firstindex-2, and the
			 * advanced search resets it to 0.
			 */
			int listPosition=0;
			/**
			 * True only between a finished GetFavTask and the start of the next one; onScroll
			 * requires it before loading a page.
			 */
			private boolean scrollList=false;
}
