/*
 * Shows the notes of the kind named by the static selectedType as a grouped list, filled from a
 * SOAP web service on a background task. MeetingTask fetches the rows, swaps them into the three
 * parallel lists names, notes and ids, and then installs a fresh MeetingViewadapter, which reads
 * those lists by the same index. Tapping a row hands that note to UpdatePopdialog through its
 * static fields. The delete icon runs DeleteNotesTask, which reports the server reply and then
 * starts MeetingTask again to reload. The email and export buttons pass the type, the record count
 * or the lists to helper classes.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import alrira.com.mdm.asynctask.ExportNotesToCSV;
import alrira.com.mdm.asynctask.SendNotesEmailTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Callers must set selectedType before starting this activity, because onCreate, the fetch,
 * delete, email, export and edit paths all read it.
 */
public class CompanyNotes extends Activity  {
	
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.notes-host.example/Services/NotesService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllNotesByPersonId";
	private static final String METHOD_NAME = "GetAllNotesByPersonId";

	ListView lv;
	/**
	 * names, notes and ids are parallel: entry i of each belongs to the same note, so they are
	 * only cleared and refilled together.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> notes = new ArrayList<String>();
	ArrayList<String> ids = new ArrayList<String>();
	/**
	 * Overwritten with the TotalRecords field of every fetched row, so it ends up holding the last
	 * row's value; it is passed trimmed to the email task.
	 */
	String totalRecords="0";
	static String selectedType;
	TextView alrira_text;
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "https://www.notes-host.example/Services/NotesService.asmx?wsdl";
	private static final String SOAP_ACTION2 = "http://tempuri.org/DeleteNotesById";
	private static final String METHOD_NAME2 = "DeleteNotesById";
	/**
	 * Holds the last fetched row's TotalRecords parsed as an int; nothing in this class reads it
	 * back.
	 */
	static int check_propertyCount;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.notesview);
		try {
			alrira_text = (TextView) findViewById(R.id.jujamaimage);
			// Any type other than the four listed leaves the title text from the layout unchanged.
			if (selectedType.equals("Person")) {
				alrira_text.setText("Participant Notes");
			}
			else if(selectedType.equals("Company")) {
				alrira_text.setText("Company Notes");
			}
			else if(selectedType.equals("Session")) {
				alrira_text.setText("Session Notes");
			}
			else if(selectedType.equals("Speaker")) {
				alrira_text.setText("Speaker Notes");
			}
			lv = (ListView) findViewById(android.R.id.list);
			ImageView backButton=(ImageView)findViewById(R.id.backButton);
			
			// Back clears the shared lists and finishes, returning to the dashboard; the home
			// button below clears them but does not finish, so this screen stays on the back
			// stack.
			backButton.setOnClickListener(new OnClickListener()
		      {
	               public void onClick(View arg0) {
	            	   names.clear();
		    		   notes.clear();
		    		   ids.clear();
		    		   startActivity(new Intent(getApplicationContext(),
			   					NotesDashBoard.class));
		    		   finish();
	               }
		      });	
			ImageView homeButton=(ImageView)findViewById(R.id.homeButton);
			
			homeButton.setOnClickListener(new OnClickListener()
		      {
	               public void onClick(View arg0) {
	            	   names.clear();
		    		   notes.clear();
		    		   ids.clear();
	            	   startActivity(new Intent(getApplicationContext(),HomeScreen.class));
	               }
		      });	
			Button emailBtn = (Button) findViewById(R.id.emailNotes);
			emailBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CompanyNotes.this);
					builder.setMessage("Do you want to send notes as email?");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Only the type and the trimmed record count go to the email task, not
							// the lists shown here.
							new SendNotesEmailTask(CompanyNotes.this,selectedType,totalRecords.trim()).execute();
							arg0.dismiss();
						}
					});
					builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					builder.show();
				}
			});
			Button exportBtn = (Button) findViewById(R.id.exportNotes);
			exportBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CompanyNotes.this);
					builder.setMessage("Do you want to export notes to sdcard?");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									// The export helper receives the current lists through static
									// fields, which must be assigned before it is constructed and
									// run.
									ExportNotesToCSV.mnames = names;
									ExportNotesToCSV.mnotes = notes;
									new ExportNotesToCSV(CompanyNotes.this,
											selectedType).exportnotes();
									arg0.dismiss();
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					builder.show();
				}
			});

			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);

			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setDrawSelectorOnTop(false);
			lv.setPadding(0, 0, 0, 3);
			// Loading starts last; until MeetingTask's onPostExecute runs, the list has no adapter
			// and the shared lists are empty.
			new MeetingTask(getApplicationContext()).execute();

		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Builds one row per note and shows a name header only on the first of each run of equal
	 * names.
	 */
	public class MeetingViewadapter extends BaseAdapter {

		private LayoutInflater mInflater;
		ViewHolder holder;
		String invitees = "";
		String separatorValue = "";
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public MeetingViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// Compares each trimmed name with the previous one, so names ["A","A","B"] give
			// [1,0,1], where 1 means show a header. Only neighbouring rows are grouped, so the
			// server order decides the groups. Because separatorValue starts empty, a blank first
			// name gets 0 and shows no header.
			for (int i = 0; i < names.size(); i++) {		
				if (separatorValue.equals(names.get(i).toString().trim())) {
					separatorValue = names.get(i).toString().trim();
					mSeparator.add(new Integer(0));
				} else {
					separatorValue = names.get(i).toString().trim();
					mSeparator.add(new Integer(1));
				}
			}
		}

		public int getCount() {
			return names.size();
		}

		/**
		 * Returns the position itself; row data is read straight from the shared lists instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView subject_main;
			TextView separator;
			ImageView icon;
			RelativeLayout layout;
			ImageView delete_notes;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Recycled rows reuse the holder stored in the view's tag, so views are inflated and
			// looked up only for new rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.noteslist, null);

				holder = new ViewHolder();
				holder.subject_main = (TextView) convertView
						.findViewById(R.id.subject);
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				holder.delete_notes = (ImageView) convertView
						.findViewById(R.id.delete_notes);
				holder.delete_notes.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				// Posted so it runs after layout, when the icon's hit rectangle is known. The
				// rectangle is then grown by 5 pixels on every side and handed to the parent as a
				// touch delegate.
				parent.post(new Runnable() { // for clicking at corners
					public void run() {
						Rect delegatearea = new Rect();
						holder.delete_notes.getHitRect(delegatearea);
						delegatearea.left -= 5;
						delegatearea.top -= 5;
						delegatearea.right += 5;
						delegatearea.bottom += 5;
						TouchDelegate expandarea = new TouchDelegate(
								delegatearea, holder.delete_notes);
						if (View.class.isInstance(holder.delete_notes.getParent()))
							((View) holder.delete_notes.getParent())
									.setTouchDelegate(expandarea);
					}
				});
				// mSeparator is computed once in the constructor, so the adapter has to be rebuilt
				// whenever names changes; onPostExecute does this on every load.
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {

					// A blank name, or the literal text anyType{}, is labelled Others.
					if (names.get(position).toString().trim().equals("")
							|| names.get(position).toString().trim().equals("anyType{}")) {
						holder.separator.setText("Others");
					}

					else {
						holder.separator.setText(names.get(position).toString().trim());
					}
					holder.separator.setVisibility(View.VISIBLE);
				}

				holder.subject_main.setText(notes.get(position));
				holder.subject_main.setTypeface(Typeface.DEFAULT);
				
				// Listeners are set again on every bind so that a recycled view acts on its
				// current position rather than on the one it was created for.
				holder.delete_notes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						final String[] options = {"Delete","Cancel"};
						ContextThemeWrapper wrapper = new ContextThemeWrapper(CompanyNotes.this, R.style.AlertDialogTheme);
						AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);
						optionsdialog.setItems(options, new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									// Deletes by the id at this position; an empty id fails to
									// parse in the task, which then shows its error message.
									new DeleteNotesTask(CompanyNotes.this,ids.get(position),selectedType).execute();
								} else {
									dialog.dismiss();
								}
							}
						});
				optionsdialog.show();
				
			}
			
		});
			
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// UpdatePopdialog reads its input from these static fields, so they must all
					// be set before the activity is started.
					UpdatePopdialog.noteId = ids.get(position);
					UpdatePopdialog.usertitle = "Update Notes";
					UpdatePopdialog.usernote = notes.get(position);
					UpdatePopdialog.typeFromAll = selectedType;
					UpdatePopdialog.count = 4;
					Intent i = new Intent(CompanyNotes.this, UpdatePopdialog.class);
					startActivity(i);

				}
			});
		} catch (Exception e) {
			System.out.println("pos" + position);
			e.printStackTrace();
		}
		return convertView;

		}
		
	}
	
	

	/**
	 * Fetches up to 1000 notes for the current person, conference and type, then installs them in
	 * the list.
	 */
	public class MeetingTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		private Context ctx;
		String strRes;
		String yourcomment, subject, slottime;
		Bitmap userImage;
		int propertycount=0;
		ArrayList<String> mNames, mNotes, mIds;

		public MeetingTask(Context context) {
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			// The dialog can't be cancelled or dismissed by an outside touch, so the screen stays
			// blocked until onPostExecute dismisses it.
			dlg = new ProgressDialog(CompanyNotes.this);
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
				// The conference id and person id are taken from positions 4 and 0 of
				// AlriraMain.userValues; a value that won't parse throws here, before mNames is
				// created.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				request.addProperty("startIndex", 0);
				request.addProperty("endIndex", 1000);
				request.addProperty("type", selectedType);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes the envelope serialize in the .NET service style this endpoint
				// expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				SoapObject result1 = (SoapObject) envelope.bodyIn;
				strRes = result.toString();
				mNames = new ArrayList<String>();
				mNotes = new ArrayList<String>();
				mIds = new ArrayList<String>();
				// Rows are found by walking GetAllNotesByPersonIdResult, then its property at
				// index 1, then NewDataSet; each child of NewDataSet is one note.
				SoapObject returnObj = (SoapObject) result1
						.getProperty("GetAllNotesByPersonIdResult");
				SoapObject diff = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj1 = (SoapObject) diff
						.getProperty("NewDataSet");
				propertycount=returnObj1.getPropertyCount();
				// With no rows the new lists stay empty but non-null, so onPostExecute still
				// clears the screen and then shows No Data Found.
				if(propertycount==0){
				}else{
				for (int i = 0; i < returnObj1.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj1
							.getProperty(i);
					// Missing fields come back as empty strings instead of throwing.
					String Name = persondetails.getPropertySafelyAsString("Name", "");
					String Notes = persondetails.getPropertySafelyAsString("Notes", "");
					String id = persondetails.getPropertySafelyAsString("NotesId", "");
					String TotalRecords=persondetails.getPropertySafelyAsString("TotalRecords", "");
					totalRecords = TotalRecords;
					mNames.add(Name);
					// Notes and ids equal to anyType{} are stored as empty strings; names are kept
					// as received and the adapter handles them.
					if (!Notes.trim().equals("anyType{}")) {
						mNotes.add(Notes);
					} else {
						mNotes.add("");
					}
					if (!id.trim().equals("anyType{}")) {
						mIds.add(id);
					} else {
						mIds.add("");
					}
					// If TotalRecords fails to parse, the exception ends the loop, leaving the
					// rows added so far; mNames is non-null, so those partial lists are still
					// shown.
					check_propertyCount = Integer.parseInt(TotalRecords
							.toString().trim());

				}
			}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// The bundle is always empty; results reach onPostExecute through the mNames, mNotes
			// and mIds fields.
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// mNames is null only when the call failed before the lists were created; in that
				// case the previous contents stay on screen.
				if (mNames != null) {
					names.clear();
					notes.clear();
					ids.clear();
					names.addAll(mNames);
					notes.addAll(mNotes);
					ids.addAll(mIds);
				}
				// A new adapter is created every time so that its header flags match the refreshed
				// names.
				lv.setAdapter(new MeetingViewadapter(getApplicationContext()));
				
				if (names.size() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CompanyNotes.this);
					builder.setMessage("No Data Found.");
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					builder.show();
				}
			} catch (Exception e) {
				// Any failure while showing results is reported only as a short toast.
				Toast.makeText(CompanyNotes.this, "Error in retrieving ",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	/**
	 * Hardware back behaves like the back icon: it clears the lists, opens the dashboard and
	 * finishes.
	 */
	public void onBackPressed() {
		names.clear();
		notes.clear();
		ids.clear();
		startActivity(new Intent(getApplicationContext(),NotesDashBoard.class));
		finish();
	}
	
	/**
	 * Deletes one note by id on a background thread, shows the server's reply, and reloads the
	 * list once the user dismisses the reply.
	 */
	class DeleteNotesTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String noteid;
		String strRes;
		String type;
		DeleteNotesTask(Context context,String _noteid,String type) {
			noteid = _noteid;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(CompanyNotes.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			final Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE2,METHOD_NAME2);
				// The id string is parsed here, so an empty or non-numeric id throws and leaves
				// strRes null.
				request.addProperty("noteId", Integer.valueOf(noteid));
				request.addProperty("type", type);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport1 = new HttpTransportSE(
						URL2);
				androidHttpTransport1.call(SOAP_ACTION2, envelope);
				Object result = envelope.getResponse();
				// The response text is shown to the user as is in onPostExecute.
				strRes = result.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}
		
		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(CompanyNotes.this);
			// strRes is null whenever the call or the parse threw, which produces the generic
			// error message.
			builder.setMessage(strRes != null ? strRes : "Error in deleting");
			builder.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// The reload waits until the user dismisses the reply, so the list shows the
					// deletion only after OK is pressed.
					new MeetingTask(CompanyNotes.this).execute();
				}
			});
			builder.show();
		}
	}

	
}
