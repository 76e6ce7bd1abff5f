/*
 * Writes the static lists of names and notes to a two-column CSV file in a Notes folder on
 * external storage, named after the from value given to the constructor. exportnotes first checks
 * the storage state and shows an OK dialog when the medium isn't mounted. Otherwise it writes a
 * header row and one row per name, then reports the outcome with a centred toast. Callers must
 * fill mnames and mnotes before calling it.
 */
package alrira.com.mdm.asynctask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class ExportNotesToCSV {
	/**
	 * Filled by other code; entry j here pairs with entry j of mnotes, so mnotes needs at least as
	 * many entries as this list.
	 */
	public static ArrayList<String> mnames = new ArrayList<String>();
	public static ArrayList<String> mnotes = new ArrayList<String>();
	Context context;
	String from;

	public ExportNotesToCSV(Context context,String from) {
		this.context = context;
		this.from=from;
		
	}
	public void exportnotes(){
		
		boolean sdcard_avail=isExternalStorageAvailable();
		if (!sdcard_avail) {
			String mFile_message="External storage is not available.";
			// Read-only media also fail the mounted check above, so this only refines the message
			// shown for that case.
			if (isExternalStorageReadOnly()) {
				mFile_message="External storage is read-only.";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setMessage(mFile_message);
	        builder.setPositiveButton("OK",
	                new DialogInterface.OnClickListener() {
	        			public void onClick(DialogInterface dialog, int which) {
	        				
	                        // this will be executed on ok button click
	        				dialog.dismiss();         

	        			}
	                });

	                // creates and shows the alert dialog
	                builder.show();
		}
		else{
			File extStore = Environment.getExternalStorageDirectory();
			// When the storage root isn't writable, nothing is written and no message appears.
			if(extStore.canWrite()){
				File path = new File(extStore.getAbsolutePath() + "/Notes");
				// mkdirs returns false when the folder already exists; the result is ignored, so
				// an existing folder is simply reused.
				path.mkdirs();
				File file = new File(path, from+".csv");
				
				try {
					CSVWriter csv = new CSVWriter(new FileWriter(file),',');
					String[] colums={"Name",  "Note"};
					
					csv.writeNext(colums);

					for (int j=0; j < mnames.size(); j++)
					{
						String noteVal=mnotes.get(j).toString().trim();
					    // Collapses each run of line breaks into one newline, e.g. "a\r\n\r\nb"
					    // becomes "a\nb", so blank lines inside a note don't reach the cell.
					    noteVal=noteVal.replaceAll("(\r\n|\n)+", "\n");
						String[] data = {mnames.get(j).toString().trim(),noteVal};

					        csv.writeNext(data);

					}
					csv.close();
					
					Toast toast = Toast.makeText(context, "Notes exported successfully.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
					toast.show();
				} 
				catch (IOException e) {
					Toast toast = Toast.makeText(context, "Error while exporting notes.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
					toast.show();
					e.printStackTrace();
				}
			}

		}
	}
	public boolean isExternalStorageAvailable() {
	
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExternalStorageReadOnly() {
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
	}
}
