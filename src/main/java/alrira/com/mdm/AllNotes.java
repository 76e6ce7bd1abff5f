/*
 * Lists the user's notes of every type, grouped under type headings, and lets each note be
 * emailed, exported, deleted or opened for editing. onCreate wires the header and action buttons
 * and starts MeetingTask. MeetingTask calls the GetAllNotesByPersonId SOAP service on a background
 * thread, parses one row per note into parallel lists, and copies them into the activity's names,
 * notes, types and ids lists. MeetingViewadapter reads those four lists by position, so they must
 * keep the same length and order. Deleting runs DeleteNotesTask, whose closing dialog starts
 * MeetingTask again to reload the list.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import alrira.com.mdm.asynctask.ExportNotesToCSV;
import alrira.com.mdm.asynctask.SendNotesEmailTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AllNotes extends Activity{
	ListView lv; 
	/**
	 * The four lists are parallel: index i of each describes the same note. The adapter, the
	 * export and the delete and edit handlers all index them by list position.
	 */
	ArrayList<String> names;		
	ArrayList<String> notes;	
	ArrayList<String> types;
	ArrayList<String> ids;	 
	TextView alrira_text;	
	private static final String METHOD_NAME = "GetAllNotesByPersonId"; 
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.notes-service.example/Services/NotesService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllNotesByPersonId";
	private static final String METHOD_NAME2 = "DeleteNotesById";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2= "https://www.notes-service.example/Services/NotesService.asmx?wsdl";
	private static final String SOAP_ACTION2 = "http://tempuri.org/DeleteNotesById";
	static Button forward;	
	static Button backword;
	/**
	 * Paging bounds sent as startIndex and endIndex. Because they are static, they are shared by
	 * every instance of this activity, and this file only reads them.
	 */
	static int firstindex=1;
	static int lastindex=15;
	static int check_propertyCount;
	/**
	 * Total row count reported by the service, kept as text. It stays "0" until a load returns at
	 * least one row, and it is passed to the email task.
	 */
	String totalRecords ="0";
	
	
	public void onCreate(Bundle savedInstanceState){		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.notesview);
		try{
			names = new ArrayList<String>();		
			notes = new ArrayList<String>();	
			types = new ArrayList<String>();
			ids = new ArrayList<String>();
			alrira_text=(TextView)findViewById(R.id.jujamaimage);
			alrira_text.setText("All Notes");
			lv = (ListView) findViewById(android.R.id.list);
			
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The lists are emptied before leaving so no notes remain in them. Back also
					// finishes this activity, while Home leaves it on the stack.
					names.clear();	
					notes.clear();	
					types.clear();
					ids.clear();
					startActivity(new Intent(getApplicationContext(), NotesDashBoard.class));
					finish();
				}
			});
	
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					names.clear();	
					notes.clear();	
					types.clear();
					ids.clear();
					startActivity(new Intent(getApplicationContext(), HomeScreen.class));
				}
			});
		
			
			Button emailBtn=(Button)findViewById(R.id.emailNotes);
			emailBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(AllNotes.this);
					builder.setMessage("Do you want to send notes as email?");
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				        @Override
						public void onClick(DialogInterface dialog, int which) {
				        	// totalRecords is read when OK is pressed, so it holds the count from
				        	// the most recent load.
				        	new SendNotesEmailTask(AllNotes.this, "All", totalRecords.trim()).execute();
							dialog.dismiss();
						}
					});
					
					builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				        @Override
						public void onClick(DialogInterface dialog, int which) {
				        	dialog.dismiss();
				          }
					});
				  builder.show();
			     }
			});
			
			Button exportBtn=(Button)findViewById(R.id.exportNotes);
			exportBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(AllNotes.this);
					builder.setMessage("Do you want to export notes to sdcard?");
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				        @Override
						public void onClick(DialogInterface dialog, int which) {
				        	// The exporter gets the activity's own list objects, not copies, so it
				        	// sees whatever they hold when exportnotes runs. Only names and notes
				        	// are handed over.
				        	ExportNotesToCSV.mnames = names;
							ExportNotesToCSV.mnotes = notes;
							new ExportNotesToCSV(AllNotes.this, "All").exportnotes();
							dialog.dismiss();
						}
					});
					
					builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				        @Override
						public void onClick(DialogInterface dialog, int which) {
				        	dialog.dismiss();
				          }
					});
				  builder.show();
			     }
			});
			
			
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setDrawSelectorOnTop(false);
			lv.setPadding(0, 0, 0, 3);
			// The first load starts once all views are wired, and its results reach the list in
			// onPostExecute.
			new MeetingTask(getApplicationContext()).execute();
			
			}catch(Exception e){
				e.printStackTrace();
			}
	
	}
	
	public void onBackPressed() {
		names.clear();	
		notes.clear();	
		types.clear();
		ids.clear();
		startActivity(new Intent(getApplicationContext(), NotesDashBoard.class));		
		finish();
	   }
	
	/**
	 * Loads one page of notes. onPreExecute shows a blocking dialog, doInBackground makes the SOAP
	 * call and fills this task's own lists off the UI thread, and onPostExecute copies them into
	 * the activity's lists on the UI thread.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle> {
				
		ProgressDialog dlg;
		String strRes;
		Bitmap userImage;
		String slottime,subject,yourcomment;
		int propertycount=0;
		private Context ctx;
		ArrayList<String> mNames, mNotes, mTypes, mIds;
		
		public MeetingTask(Context context){
			this.ctx = context;
		}
		
		protected void onPreExecute() {
			// The dialog cannot be cancelled by touch or Back, so the user waits until
			// onPostExecute dismisses it.
			dlg = new ProgressDialog(AllNotes.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			
		}

		protected Bundle doInBackground(final Void... nouse) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);				
				// Item 4 of AlriraMain.userValues is sent as conferenceId and item 0 as personId.
				// Integer.valueOf throws on a non-numeric value, and the catch below turns that
				// into an empty result.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("startIndex", Integer.valueOf(firstindex));
				request.addProperty("endIndex", Integer.valueOf(lastindex));
				request.addProperty("type", "All");
				
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 serialise the request in the form ASP.NET services
				// expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
   				strRes = result.toString();
				
				// The new lists are made only after the call has returned, so a failed request
				// keeps the previous contents.
				mNames = new ArrayList<String>();
				mNotes = new ArrayList<String>();
				mTypes = new ArrayList<String>();
				mIds = new ArrayList<String>();
					
				// The note rows sit at index 1 of the result object, under its NewDataSet element,
				// with one child per note.
				SoapObject returnObj = (SoapObject) response.getProperty("GetAllNotesByPersonIdResult");																		 
		        SoapObject object5 = (SoapObject) returnObj.getProperty(1);
		        SoapObject returnObj2 = (SoapObject) object5.getProperty("NewDataSet");
		        propertycount = returnObj2.getPropertyCount();
			    // With no rows, the new empty lists are returned as they are, so onPostExecute
			    // clears the screen's lists and shows No Data Found.
			    if(propertycount==0)
			    {
			    	 
			    	return b;
			    }
			    else
			    {  			    						
			    	for(int i=0; i < returnObj2.getPropertyCount(); i++){				    		
			    		SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
				    	 		
			    		// getPropertySafelyAsString returns "" when a field is missing from the
			    		// row.
			    		String Name = persondetails.getPropertySafelyAsString("Name", "");
						String Notes = persondetails.getPropertySafelyAsString("Notes", "");	
						String Type = persondetails.getPropertySafelyAsString("Type", "");
						String id = persondetails.getPropertySafelyAsString("NotesId", "");	
						String TotalRecords = persondetails.getPropertySafelyAsString("TotalRecords", "");
						
						// Each row overwrites totalRecords, so the value from the last row is
						// kept.
						totalRecords = TotalRecords;
						
						mNames.add(Name);
						// ksoap2 renders an empty element as the text "anyType{}". In that case
						// Notes, Type and NotesId are stored as "", which keeps every list the
						// same length.
						if(!Notes.trim().equals("anyType{}"))
							mNotes.add(Notes);
						else
							mNotes.add("");
						
						if(!Type.trim().equals("anyType{}"))
							mTypes.add(Type);
						else
							mTypes.add("");
						
						if(!id.trim().equals("anyType{}"))
							mIds.add(id); 
						else
							mIds.add(""); 
						// Integer.parseInt throws on an empty or non-numeric TotalRecords. The
						// catch then ends the loop, and the rows added so far, this one included,
						// still reach the screen.
						check_propertyCount = Integer.parseInt(TotalRecords.toString().trim());
							    	 			    		
			    	}			    	 
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
					
			return b;
		}

		/**
		 * Copies in place with clear and addAll rather than swapping the lists, so the exporter's
		 * references to the same list objects stay current. After a failed first load the lists
		 * are still empty, so No Data Found is shown.
		 */
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				if (mNames != null) {
					names.clear();
					notes.clear();
					types.clear();
					ids.clear();
					names.addAll(mNames);
					notes.addAll(mNotes);
					types.addAll(mTypes);
					ids.addAll(mIds);
				}
				// A new adapter is built on each load so its heading flags are worked out from the
				// current types.
				lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
				if(names.size()==0 )
				{
					Builder dialog = new AlertDialog.Builder(AllNotes.this);
					dialog.setMessage("No Data Found.");
					dialog.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();							
						}
					});
					dialog.show();
				} 
							
			} catch (Exception e) {
				// Any exception here is reported with a short toast instead of the dialog.
				Toast.makeText(AllNotes.this, "Error in retrieving " +  "" , Toast.LENGTH_SHORT).show();
			}
		}
	}	
/**
 * Shows one row per note, with a type heading where mSeparator, built once in the constructor,
 * holds a 1.
 */
public class MeetingViewadapter extends BaseAdapter {		
		ViewHolder holder;
		String invitees = "";
		String separatorValue = "";
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();
		private LayoutInflater mInflater;
		Context context;
		
		public MeetingViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context= context;
			// mSeparator gets 1 when a row's trimmed type differs from the row before and 0 when
			// it matches; for types Meeting, Meeting, Prospect it holds 1, 0, 1. The comparison
			// starts from "", so a blank first type gets 0 and no heading. Rows of one type must
			// arrive next to each other to fall under one heading.
			for (int i = 0; i < types.size(); i++) {
			     if (separatorValue.equals(types.get(i).toString().trim()))
			     {
			          separatorValue = types.get(i).toString().trim();
			          mSeparator.add(new Integer(0));
			     } else 
			     {
						separatorValue = types.get(i).toString().trim();					
						mSeparator.add(new Integer(1));
			     }
			}
		}
		
		public int getCount() {
			return names.size();
		}
		
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.noteslist, null);
				holder = new ViewHolder();
				holder.layout=(LinearLayout)convertView.findViewById(R.id.listrow);
				holder.subject_main = (TextView) convertView.findViewById(R.id.subject);
				holder.subject_main.setTypeface(Typeface.DEFAULT_BOLD);
				holder.separator=(TextView)convertView.findViewById(R.id.separator);
				holder.note = (TextView) convertView.findViewById(R.id.note);
				holder.note.setVisibility(View.VISIBLE);
				holder.delete_notes = (ImageView) convertView.findViewById(R.id.delete_notes);
				holder.delete_notes.setVisibility(View.VISIBLE);
				convertView.setTag(holder);				
			} else
				holder = (ViewHolder) convertView.getTag();	
			try {
				
				// Posted to run later on the UI thread, once the row has been laid out and the
				// delete icon has a hit rectangle. That rectangle is grown by 5 pixels on each
				// side and given to the icon's parent as a TouchDelegate, so taps just outside the
				// icon still reach it.
				parent.post(new Runnable() {
            		public void run() {
            			Rect delegatearea = new Rect();
            			holder.delete_notes.getHitRect(delegatearea);
            			delegatearea.left -= 5;
            			delegatearea.top -= 5;
            			delegatearea.right += 5;
            			delegatearea.bottom += 5;            			 		
            			TouchDelegate expandarea = new TouchDelegate(delegatearea, holder.delete_notes);
            			if (View.class.isInstance(holder.delete_notes.getParent())) {
            				((View) holder.delete_notes.getParent()).setTouchDelegate(expandarea);
            			}
            		}
            	});
				
				// A 0 hides the heading, which recycled rows need because they may have shown one
				// before. A blank or "anyType{}" type is headed Others.
				if(Integer.parseInt(mSeparator.get(position)+"") == 0)
				{
					holder.separator.setVisibility(View.GONE);
				}
				else
				{	if(types.get(position).toString().trim().equals("")||types.get(position).toString().trim().equals("anyType{}"))		
				holder.separator.setText("Others");
				else
					holder.separator.setText(types.get(position).toString().trim());
					holder.separator.setVisibility(View.VISIBLE);
				}
				
				holder.note.setText(notes.get(position));
				holder.note.setTypeface(Typeface.DEFAULT);
				holder.subject_main.setText(names.get(position));
				
				
				// Tapping the icon offers Delete and Cancel. Delete, at index 0, starts
				// DeleteNotesTask with this row's id and type, and Cancel only closes the list.
				holder.delete_notes.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						final String[] options = { "Delete","Cancel" };
						final ContextThemeWrapper wrapper = new ContextThemeWrapper(AllNotes.this, R.style.AlertDialogTheme);
						AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);
						optionsdialog.setItems(options,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {										
										if(which==0) 
										{
											new DeleteNotesTask(AllNotes.this,ids.get(position),types.get(position)).execute();
										}
										else
										{
											dialog.dismiss();
										}		
									}
								});
						optionsdialog.show();					
					}
				});
				
				// The static fields of UpdatePopdialog are set before startActivity, so this row's
				// id, text and type are already in place when the popup starts.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Open the selected note in the update pop up
						UpdatePopdialog.noteId=ids.get(position);							   	    																	
						UpdatePopdialog.usertitle="Update Notes";
						UpdatePopdialog.usernote = notes.get(position);		
						UpdatePopdialog.typeFromAll = types.get(position);
						UpdatePopdialog.count = 3;
						System.out.println("position is :"+position);
						startActivity(new Intent(AllNotes.this, UpdatePopdialog.class));
						
					}
				});
			} catch (Exception e) {
				System.out.println("pos"+position);
				e.printStackTrace();
			}	
			return convertView; 
		}

		class ViewHolder  {
			TextView subject_main;
			TextView note;
			ImageView delete_notes;
			TextView separator;
			LinearLayout layout;
		}
	}

	/**
	 * Deletes one note through DeleteNotesById, then shows the service reply and reloads the list
	 * once the user presses Ok.
	 */
	class DeleteNotesTask extends AsyncTask<Void, Void, Bundle> {
		
		ProgressDialog dlg;
		String strRes; 	
		String noteid;
		String type;
		
		DeleteNotesTask(Context context,String noteid,String type) {
			
			this.noteid = noteid;
			this.type = type;
		}
		protected void onPreExecute() {
			dlg = new ProgressDialog(AllNotes.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		protected Bundle doInBackground(final Void... params) {
			Bundle b = new Bundle();
			try {

				// Delete the note through the DeleteNotesById service
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
				// Integer.valueOf throws on an empty or non-numeric id, such as a row whose
				// NotesId came back empty, and that counts as a failed call.
				request.addProperty("noteId", Integer.valueOf(noteid));
				request.addProperty("type",type);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);
				androidHttpTransport.call(SOAP_ACTION2, envelope);
				Object result = envelope.getResponse(); 
				
				strRes = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
			} 
			return b;
		}

		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
					
			Builder dialog = new AlertDialog.Builder(AllNotes.this);
			// strRes is still null if the call failed, so a general message is shown instead.
			dialog.setMessage(strRes != null ? strRes : "Unable to delete note.");
			dialog.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// The reload starts only after the message is dismissed, and it fetches the
					// list from the service again rather than removing the row locally.
					new MeetingTask(AllNotes.this).execute();
					
				}
			});
			dialog.show();			
		}
	}
}
