/*
 * Lets the user take or pick a picture, shrinks and re-encodes it as PNG, and uploads it as the
 * profile photo through a SOAP call. The buttons start the camera or gallery for a result;
 * onActivityResult decodes the image and hands the bytes to UpdatePhotoTask, which calls the
 * service on a background thread and, on success, updates HomeScreen's static photo fields and
 * returns there. The camera's target file is kept in saved instance state so it survives the
 * activity being recreated.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Changes the user's profile photo (HomeScreen's upload icon): take one with the camera or pick
 * one from the gallery; it is sent with UpdatePersonPhoto and HomeScreen then shows the stored
 * photo. (Uploadphoto, on the same layout, posts a photo to the social feed instead.)
 */
public class UpdatePhoto extends Activity {

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.conference-app.example/Services/PeopleService.asmx?wsdl";
	private static final String METHOD_NAME = "UpdatePersonPhoto";
	private static final String SOAP_ACTION = "http://tempuri.org/UpdatePersonPhoto";
	private static final int CAMERA_PHOTO = 1;
	private static final int GALLERY_PHOTO = 2;
	/**
	 * Set before the camera starts and read in onActivityResult for camera results, which load the
	 * image from this file rather than from the result intent.
	 */
	private static Uri mImageCaptureUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera target if the system recreated this activity while the
		// camera app was in front.
		if (savedInstanceState != null && savedInstanceState.containsKey("mImageCaptureUri"))
			mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.updatephoto);

		Button takePhoto = (Button) findViewById(R.id.takePhoto);
		takePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// A millisecond timestamp gives each capture its own file in external storage.
					mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_photo_" + System.currentTimeMillis() + ".jpg"));
					intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					startActivityForResult(intent, CAMERA_PHOTO);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		Button takeFromGallery = (Button) findViewById(R.id.useFromGallery);
		takeFromGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_PHOTO);
			}
		});
		ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mImageCaptureUri != null)
			outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// Gallery results carry the picked image's Uri in the intent; camera results, and a
		// gallery result without data, fall back to the file handed to the camera.
		Uri photo = requestCode == GALLERY_PHOTO && data != null ? data.getData() : mImageCaptureUri;
		try {
			InputStream in = getContentResolver().openInputStream(photo);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the image size, without allocating pixels, so the sample
			// size can be chosen before the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
			opts.inSampleSize = 1;
			// Doubles the sample size while the halved image would still reach the screen's longer
			// side: a 4000x3000 photo on a 1920-pixel side gives 4000/2 = 2000 ≥ 1920, so 2, then
			// 4000/4 = 1000 < 1920 stops, decoding at 2000x1500.
			while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= maxSide)
				opts.inSampleSize *= 2;
			opts.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(photo);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value has no effect; the format matches the .PNG
			// extension sent to the service.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			new UpdatePhotoTask(this, baos.toByteArray()).execute();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Error while uploading image.", Toast.LENGTH_LONG).show();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Toast.makeText(this, "Error while uploading image.", Toast.LENGTH_LONG).show();
		}
	}

	public class UpdatePhotoTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		private Context ctx;
		byte[] photoData;
		String strRes;

		public UpdatePhotoTask(Context context, byte[] photo) {
			this.ctx = context;
			this.photoData = photo;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ctx);
			dlg.setMessage("Please wait....");
			dlg.setCancelable(false);
			dlg.show();
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			Bundle b = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("FileExtension", ".PNG");
				request.addProperty("originalImage", photoData);
				// The ids come from entries 4 and 0 of the logged-in user's values; a non-numeric
				// entry throws, leaving strRes null so onPostExecute reports an error.
				request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
				request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Registers Base64 marshalling so the byte[] photo can be serialized into the SOAP
				// body.
				new MarshalBase64().register(envelope);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				strRes = envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			// No reply, an empty one, or one containing kSOAP's anyType placeholder counts as
			// failure; otherwise the reply is taken as the stored photo's address, with spaces
			// escaped as %20.
			if (strRes == null || strRes.equals("") || strRes.contains("anyType")) {
				Toast.makeText(ctx, "Error while uploading image.", Toast.LENGTH_LONG).show();
				return;
			}
			// HomeScreen loads the stored photo from its URL when it is created again.
			HomeScreen.userimage = strRes.replace(" ", "%20");
			// Dropping the cached bitmap keeps HomeScreen from showing the old photo.
			HomeScreen.userPhoto = null;
			HomeScreen.comingFromUpdatePhoto = true;
			Toast.makeText(ctx, "Photo updated successfully.", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(ctx, HomeScreen.class);
			// CLEAR_TOP returns to the HomeScreen already in the stack, closing the screens above
			// it, instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
}
