/*
 * Shows the gallery's photos one per screen in a swipeable Gallery and lets the user delete a
 * photo they posted. All state lives in static fields filled before launch. Selecting a photo
 * rewrites the current url, id and delete flag from the parallel lists. The delete button
 * confirms, then sends the current id to a SOAP service on a background task and reopens the
 * gallery list when the reply reports success.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The gallery's photos at full size, opened at the one tapped. Jujamagallery sets the photo, the
 * gallery's lists and whether the photo is the user's own (deleteImage) before starting it;
 * moving to another photo recomputes deleteImage from mPersonids. Only the user's own photo can
 * be deleted.
 */
public class Gallerybigimage extends Activity {
	/**
	 * SOAP 1.1 call to DeleteJamPhoto; the action string is the namespace joined with the method
	 * name, as asmx services expect.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventapp.example/services/photoservice.asmx?wsdl";
	private static final String METHOD_NAME = "DeleteJamPhoto";
	private static final String SOAP_ACTION = "http://tempuri.org/DeleteJamPhoto";

	/**
	 * Describe the photo now shown. onItemSelected overwrites them on every swipe, and
	 * DeleteImageTask reads imageid when it runs.
	 */
	public static String bigimageurl;
	public static int imageid;
	public static int selectedposition;
	public static boolean deleteImage;
	/**
	 * Parallel lists: index i of each holds the url, the poster's person id and the image id for
	 * gallery position i, so all three must be the same size.
	 */
	public static ArrayList<String> mImages = new ArrayList<String>();
	public static ArrayList<String> mPersonids = new ArrayList<String>();
	public static ArrayList<Integer> mImageIds = new ArrayList<Integer>();
	Button delete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bigimage);

		delete = (Button) findViewById(R.id.deleteButton);
		// The first photo's flag comes from the caller; later photos get theirs from
		// onItemSelected.
		delete.setVisibility(deleteImage ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder confirm = new AlertDialog.Builder(Gallerybigimage.this);
				confirm.setMessage("Do you want to delete this photo?");
				confirm.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						new DeleteImageTask(Gallerybigimage.this).execute();
					}
				});
				confirm.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				confirm.show();
			}
		});

		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(this));
		// Opens on the photo that was tapped, so selectedposition must be a valid index into
		// mImages.
		gallery.setSelection(selectedposition);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedposition = position;
				bigimageurl = mImages.get(position);
				imageid = mImageIds.get(position);
				// A photo counts as the user's own when its poster id equals
				// AlriraMain.userValues.get(0), the same value the delete request sends as
				// personId.
				deleteImage = mPersonids.get(position).equals(AlriraMain.userValues.get(0));
				delete.setVisibility(deleteImage ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	class ImageAdapter extends BaseAdapter {
		LayoutInflater inflater;
		ImageLoader imageLoader;

		ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(context);
		}

		public int getCount() {
			return mImages.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a previous view when the Gallery offers one. Each view is sized to fill the
			// Gallery, so exactly one photo shows at a time.
			ImageView image = (ImageView) (convertView == null ? inflater.inflate(R.layout.enlargeimage, parent, false) : convertView);
			image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			imageLoader.DisplayImage_video(mImages.get(position), Gallerybigimage.this, image, R.drawable.empty_photo);
			return image;
		}
	}

	/** Deletes the shown photo (the service deletes only the user's own) and returns to the gallery. */
	class DeleteImageTask extends AsyncTask<Void, Void, Bundle> {
		Context context;
		ProgressDialog dlg;
		String strRes;

		DeleteImageTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Gallerybigimage.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// The static imageid is read at run time, so the photo deleted is the one selected
				// when Yes was tapped.
				request.addProperty("pkImageId", imageid);
				// A person id that is not a number throws here and is caught below. That leaves
				// strRes null, and the error toast is shown.
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
				strRes = envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The bundle carries nothing; the reply reaches onPostExecute through strRes.
			return new Bundle();
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// Success is judged by the reply text containing "deleted" in any case. A null reply
			// means the call threw.
			if (strRes != null && strRes.toLowerCase().contains("deleted")) {
				Toast.makeText(Gallerybigimage.this, strRes, Toast.LENGTH_SHORT).show();
				// Closes this screen and starts a new Jujamagallery, rather than only returning to
				// the activity below it.
				finish();
				startActivity(new Intent(Gallerybigimage.this, Jujamagallery.class));
			} else {
				Toast.makeText(Gallerybigimage.this, "Error while deleting image.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
