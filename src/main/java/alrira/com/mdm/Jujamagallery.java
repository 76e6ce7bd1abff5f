/*
 * Shows a grid of photo thumbnails fetched from a SOAP web service for the current person and
 * conference. onCreate starts a background task that calls the service and fills four parallel
 * lists at matching indexes: thumbnail paths, original paths, image ids and owner person ids. The
 * task's result installs the grid adapter on the UI thread. Tapping a thumbnail highlights it,
 * hands the lists and the selected index to Gallerybigimage through its static fields, and opens
 * that screen.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Jujamagallery extends Activity {

	private static final String SOAP_ACTION = "http://tempuri.org/GetPhotoForGallery";
	private static final String METHOD_NAME = "GetPhotoForGallery";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.eventapp.example/services/photoservice.asmx?wsdl";

	GridView gridView;

	ArrayList<Bitmap> list = new ArrayList<Bitmap>();
	/**
	 * These four lists are parallel: index i in each describes the same photo, so they are
	 * appended together and must never be reordered separately.
	 */
	ArrayList<String> mThumbnails = new ArrayList<String>();
	ArrayList<String> mOriginalImages = new ArrayList<String>();
	ArrayList<Integer> mImageIds = new ArrayList<Integer>();
	ArrayList<String> mPersonids = new ArrayList<String>();
	
	/**
	 * Chooses between 256 and 100 pixel grid cells in getView.
	 */
	private boolean isxxhdpi = false;

	private GetImagesForGalleryTask galleryTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.galleryview);

		gridView = (GridView) findViewById(R.id.grid);

		ImageView backbutton = (ImageView) findViewById(R.id.backButton);

		backbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

				startActivity(new Intent(Jujamagallery.this, HomeScreen.class));
			}
		});

		galleryTask = new GetImagesForGalleryTask(this);
		galleryTask.execute();
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mianLayout);
		// Although the task was started above, its result is posted to the UI thread only after
		// onCreate returns, so this flag is set before any grid cell is built.
		if(linearLayout.getTag() != null && ((String)linearLayout.getTag()).equalsIgnoreCase("xxhdpi")){
			isxxhdpi = true;
			System.out.println("it's xxhdpi ");
		}
		
		ImageView uploadPhoto = (ImageView) findViewById(R.id.uploadPhoto);
		uploadPhoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Set on the static field before the activity starts, so Uploadphoto can read it
				// when it opens.
				Uploadphoto.comingFrom = "gallery";
				startActivity(new Intent(Jujamagallery.this, Uploadphoto.class));
			}
		});
	}

	// Reset border to all thumbnails
	private void resetBorder() {
		// Only child views currently attached to the grid are restyled; cells scrolled out of view
		// are rebuilt with the plain border by getView. The cast holds because getView only
		// returns ImageViews.
		int count = gridView.getChildCount();

		for (int i = 0; i < count; i++) {
			ImageView imageView = (ImageView) gridView.getChildAt(i);
			imageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.image_border));
			imageView.setPadding(3, 3, 3, 3);
		}
	}

	// AsyncTask
	class GetImagesForGalleryTask extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		String strRes;
		Context context;
		/**
		 * Stays 0 if the call fails before the count is read, which onPostExecute treats as no
		 * results.
		 */
		int propertycount;

		public GetImagesForGalleryTask(Context context) {
			this.context = context;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = new ProgressDialog(Jujamagallery.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {

			Bundle bundle = new Bundle();
			try {
				SoapObject soapRequest = new SoapObject(NAMESPACE, METHOD_NAME);

				// Add the property to request object
				soapRequest.addProperty("personId",
						Integer.valueOf(AlriraMain.userValues.get(0)));
				soapRequest.addProperty("conferenceId",
						Integer.valueOf(AlriraMain.userValues.get(4)));

				// Create envelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapRequest);

				// Prepare request
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				// Invoke web service
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// Get the response
				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				strRes = result.toString();

				SoapObject objDataset = (SoapObject) response
						.getProperty("GetPhotoForGalleryResult");

				// Skips the first property of the returned result and reads the NewDataSet child
				// of the second, which holds one SoapObject per image row.
				SoapObject obj3 = (SoapObject) objDataset.getProperty(1);
				SoapObject object = (SoapObject) obj3.getProperty("NewDataSet");

				propertycount = object.getPropertyCount();
				if (propertycount != 0) {
					for (int i = 0; i < object.getPropertyCount(); i++) {

						SoapObject obj = (SoapObject) object.getProperty(i);

						// A non-numeric PKImageId throws and ends the loop. Rows added before it
						// stay in the lists, and the count is already nonzero.
						Integer imageid = Integer.valueOf(obj
								.getPropertySafelyAsString("PKImageId"));
						String thumbnailpath = obj
								.getPropertySafelyAsString("ThumbnailPath", "");
						String bigimagepath = obj.getPropertySafelyAsString(
								"OriginalPath", "");
						String personid = obj.getPropertySafelyAsString("FKPersonId");
						mThumbnails.add(thumbnailpath);
						mOriginalImages.add(bigimagepath);
						mImageIds.add(imageid);
						mPersonids.add(personid);
					}
				}
			} catch (Exception e) {
				// Network, parsing and cast failures are only logged, and the empty bundle is
				// still returned.
				e.printStackTrace();

			}

			return bundle;
		}

		protected void onPostExecute(Bundle result) {
			dlg.dismiss();
			// A nonzero count shows the grid even when the loop stopped midway. For example, if 10
			// rows were reported and row 4 failed, 3 cells appear.
			if (propertycount != 0) {
				gridView.setAdapter(new Imageadapter(context));
			} else {
				AlertDialog.Builder error = new AlertDialog.Builder(
						Jujamagallery.this);
				error.setMessage("No results found.");
				error.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
				error.show();
			}
		}
	}

	// Adapter class for Gridview
	class Imageadapter extends BaseAdapter {

		Context context;
		ImageLoader imageLoader;

		public Imageadapter(Context context) {
			this.context = context;
			imageLoader = new ImageLoader(context);
		}

		@Override
		public int getCount() {

			return mThumbnails.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int selectedposition, View convertView,
				ViewGroup parent) {

			// A new ImageView is built on every call and convertView is ignored, so the size,
			// border and click listener are always fresh for the position.
			ImageView imageView = new ImageView(context);
			
			if (isxxhdpi) {
				// Layout sizes are given in raw pixels.
				imageView.setLayoutParams(new AbsListView.LayoutParams(256, 256));
			} else {
				imageView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
			}
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.image_border));
			imageView.setPadding(3, 3, 3, 3);

			// Passes this position's thumbnail path to the adapter's single shared loader.
			imageLoader.DisplayImage_video(mThumbnails.get(selectedposition),
					Jujamagallery.this, imageView, R.drawable.empty_photo);

			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Clears every visible highlight first, so only the tapped cell shows the
					// selected border.
					resetBorder();

					v.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.selected_image_border));
					v.setPadding(3, 3, 3, 3);

					Gallerybigimage.bigimageurl = mOriginalImages
							.get(selectedposition);
					Gallerybigimage.imageid = mImageIds.get(selectedposition);
					// The list references themselves are handed over, so Gallerybigimage works on
					// the same lists this screen holds.
					Gallerybigimage.mImages = mOriginalImages;
					Gallerybigimage.mPersonids  =mPersonids;
					Gallerybigimage.mImageIds = mImageIds;
					Gallerybigimage.selectedposition = selectedposition;
					// Deletion is offered only when the photo's owner id string equals the
					// signed-in person's id string at index 0 of userValues.
					if(mPersonids.get(selectedposition).equals(AlriraMain.userValues.get(0))){
						Gallerybigimage.deleteImage =true;
					}
					else{
						Gallerybigimage.deleteImage =false;
					}
					
					

					startActivity(new Intent(Jujamagallery.this,
							Gallerybigimage.class));

				}
			});

			return imageView;
		}
	}

	@Override
	protected void onDestroy() {
		if (galleryTask != null) {
			// Cancelling requests interruption and prevents onPostExecute from running, so the
			// progress dialog is dismissed here instead of outliving the destroyed window.
			galleryTask.cancel(true);
			if (galleryTask.dlg != null && galleryTask.dlg.isShowing()) {
				galleryTask.dlg.dismiss();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Like the back button, finishes this screen and opens HomeScreen instead of returning to
		// the previous activity.
		finish();
		startActivity(new Intent(Jujamagallery.this, HomeScreen.class));
	}
}
