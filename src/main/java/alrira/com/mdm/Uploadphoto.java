/*
 * Activity that lets the user take a photo with the camera or pick one from the gallery, then
 * uploads it to a SOAP web service. The chosen image is resolved in onActivityResult to a path or
 * URL string stored in filestring, which upload() and decodeBitmapFromFile() read, so filestring
 * must be set before upload() runs. upload() decodes the image twice at different target sizes,
 * PNG-encodes both copies and passes the bytes to UploadSelectedImageTask. That task sends them
 * off the UI thread and, on success, shows the server's reply in a dialog whose button picks the
 * next screen from the static comingFrom.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Uploadphoto extends Activity {
   /**
    * These four values must match the service's namespace, endpoint, action header and operation
    * name, or the call fails and the error toast is shown.
    */
   private static final String NAMESPACE = "http://tempuri.org/";
   private static final String URL = "https://www.photo-service.example/services/photoservice.asmx?wsdl";
   private static final String SOAP_ACTION = "http://tempuri.org/UploadJamPhoto";
   private static final String METHOD_NAME = "UploadJamPhoto";
   /**
    * Request codes that onActivityResult uses to tell a camera result from a gallery result.
    */
   private static final int CAMERA_PHOTO = 1;
   private static final int GALLERY_PHOTO = 2;
   /**
    * Static and also written to the saved-state Bundle, so the target chosen before the camera
    * launches is still known when the result comes back, even if the activity was recreated
    * meanwhile.
    */
   private static Uri mImageCaptureUri;
   /**
    * Compared case-insensitively with "gallery" and "jams" when the success dialog is dismissed;
    * any other value leaves the user on this screen.
    */
   static String comingFrom = "";
   ImageView homeButton;
   String filestring;
   Button takePhoto, takeFromGallery;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Restores the camera target Uri saved by onSaveInstanceState if the activity was recreated
      // while the camera app was in front.
      if (savedInstanceState != null && savedInstanceState.containsKey("mImageCaptureUri"))
         mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
      // The window feature must be requested before setContentView, or Android throws.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.updatephoto);
      takePhoto = (Button) findViewById(R.id.takePhoto);
      takePhoto.setOnClickListener(new OnClickListener() {

         public void onClick(View arg0) {
            try {
               Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
               // The timestamp gives each capture its own file name in the root of external
               // storage; the camera writes the full image there because of EXTRA_OUTPUT.
               mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_upload_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
               intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
               intent.putExtra("return-data", true);
               startActivityForResult(intent, CAMERA_PHOTO);
            } catch (ActivityNotFoundException e) {
               e.printStackTrace();
            }
         }
      });
      takeFromGallery = (Button) findViewById(R.id.useFromGallery);
      takeFromGallery.setOnClickListener(new OnClickListener() {

         public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The chooser lets the user pick any app that returns an image for GET_CONTENT; its
            // content Uri comes back in the result intent.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_PHOTO);
         }
      });
      homeButton = (ImageView) findViewById(R.id.homeButton);
      homeButton.setOnClickListener(new OnClickListener() {

         public void onClick(View v) {
            finish();
         }
      });
      View parent = (View) homeButton.getParent();
      parent.post(new Runnable() {
         // Post in the parent's message queue to make sure the parent
         // lays out its children before you call getHitRect()
         public void run() {
            Rect delegatearea = new Rect();
            homeButton.getHitRect(delegatearea);
            // Grows the touch area by 10 pixels on each side, so a 48x48 button responds to
            // touches in a 68x68 area.
            delegatearea.left -= 10;
            delegatearea.top -= 10;
            delegatearea.right += 10;
            delegatearea.bottom += 10;
            TouchDelegate expandarea = new TouchDelegate(delegatearea, homeButton);
            // A touch delegate can only be set on a View parent, so the parent is checked before
            // the cast.
            if (View.class.isInstance(homeButton.getParent()))
               ((View) homeButton.getParent()).setTouchDelegate(expandarea);
         }
      });
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if (mImageCaptureUri != null)
         outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Cancelled or failed picks return here, so neither branch uploads anything.
      if (resultCode != RESULT_OK)
         return;
      if (requestCode == CAMERA_PHOTO && resultCode == RESULT_OK) {
         Runtime.getRuntime().gc();
         // The camera result intent is not read; the file path comes from the Uri chosen before
         // launch, which is kept in the saved instance state so it is still set when this method runs.
         filestring = mImageCaptureUri.getPath();
         upload();
      }
      if (requestCode == GALLERY_PHOTO && resultCode == RESULT_OK) {
         Runtime.getRuntime().gc();
         // The gallery path reads the Uri from the result intent instead of the one kept for the
         // camera.
         mImageCaptureUri = data.getData();
         System.out.println("Uploadphoto.onActivityResult()" + mImageCaptureUri);
         // Uris from one provider, matched by a substring of the Uri text, are resolved with a
         // plain ContentResolver query; all others go through getPath.
         if (mImageCaptureUri.toString().contains("com.dropbox.android")) // checks
                                                                          // if
                                                                          // its
                                                                          // from
                                                                          // dropbox
            filestring = getRealPathFromURI(mImageCaptureUri);
         else
            filestring = getPath(mImageCaptureUri);
         System.out.println("Uploadphoto.onActivityResult()" + filestring);
         upload();
      }
   }

   /**
    * Gets the file path by reading the DATA column from the first row of a query on the content
    * Uri; returns null when the query yields no cursor. managedQuery ties the cursor's lifetime to
    * this activity.
    */
   public String getPath(Uri uri) {
      String[] projection = {MediaColumns.DATA};
      Cursor cursor = managedQuery(uri, projection, null, null, null);
      if (cursor != null) {
         int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
         cursor.moveToFirst();
         return cursor.getString(column_index);
      }
      return null;
   }

   /**
    * Queries every column of the Uri and returns the DATA value from the first row; when there is
    * no cursor it falls back to the Uri's own path part.
    */
   private String getRealPathFromURI(Uri contentURI) {
      Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
      if (cursor == null) {
         return contentURI.getPath();
      } else {
         cursor.moveToFirst();
         int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
         return cursor.getString(idx);
      }
   }

   /**
    * Builds two sizes from the same source: the full-size bitmap aims at 512 and the thumbnail at
    * 128. Any exception, such as a null bitmap when decoding fails, is only printed, so no upload
    * starts and no message appears.
    */
   private void upload() {
      try {
         Bitmap originalbitmap = decodeBitmapFromFile(512, 512);
         Bitmap thumbnailbitmap = decodeBitmapFromFile(128, 128);
         System.out.println("Photo originalwidth" + originalbitmap.getWidth());
         System.out.println("Photo originalheight" + originalbitmap.getHeight());
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         // PNG is lossless, so the quality value 100 is ignored; the ".PNG" extension sent with
         // the request matches this format.
         originalbitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
         byte[] originalphotoData = baos.toByteArray();
         System.out.println("Photo originalwidth after compress" + originalbitmap.getWidth());
         System.out.println("Photo originalheight after compress" + originalbitmap.getHeight());
         ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
         thumbnailbitmap.compress(Bitmap.CompressFormat.PNG, 100, baos1);
         byte[] thumbnailData = baos1.toByteArray();
         System.out.println("Photo thumbnailwidth" + thumbnailbitmap.getWidth());
         System.out.println("Photo thumbnailheight" + thumbnailbitmap.getHeight());
         new UploadSelectedImageTask(Uploadphoto.this, ".PNG", originalphotoData, thumbnailData).execute();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Decodes in two passes: first with inJustDecodeBounds, which fills outWidth and outHeight
    * without allocating pixels, then again with the computed inSampleSize. The result is null if
    * the source cannot be read or decoded.
    */
   private Bitmap decodeBitmapFromFile(int reqWidth, int reqHeight) {
      Bitmap bitmap = null;
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // A URL path takes this branch: the first stream gives just the size, a second one the
      // pixels.
      if (filestring.contains("http:") || filestring.contains("https:"))
         try {
            // A bounds-only decode consumes the stream, so a new connection is opened for the
            // pixel pass.
            BitmapFactory.decodeStream(new java.net.URL(filestring).openStream(), null, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;
            InputStream openStream = new java.net.URL(filestring).openStream();
            bitmap = BitmapFactory.decodeStream(openStream, null, options);
         } catch (MalformedURLException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }

      else {
         // Bounds-only pass; the return value is null but options now holds the image's size.
         BitmapFactory.decodeFile(filestring, options);
         // Calculate inSampleSize
         options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

         // Decode bitmap with inSampleSize set
         options.inJustDecodeBounds = false;
         bitmap = BitmapFactory.decodeFile(filestring, options);
      }
      return bitmap;
   }

   /**
    * Returns the rounded ratio of image width to requested width, or 1 when neither side exceeds
    * the request. For a 3000x2000 image and 512 requested, 3000/512 = 5.86 rounds to 6; the
    * decoder rounds this down to a power of two, 4, giving a 750x500 bitmap. A 600x1000 image
    * enters the branch because of its height but gets round(1.17) = 1.
    */
   public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

      final int height = options.outHeight;
      final int width = options.outWidth;
      int inSampleSize = 1;
      System.out.println("Photo width0:" + width);
      System.out.println("Photo height0:" + height);
      if (height > reqHeight || width > reqWidth) {
         final int widthRatio = Math.round((float) width / (float) reqWidth);
         inSampleSize = widthRatio;
      }

      return inSampleSize;
   }

   /**
    * Runs the SOAP upload on a background thread while a blocking progress dialog is shown. The
    * reply text is passed to onPostExecute through strRes; the returned Bundle carries nothing.
    */
   public class UploadSelectedImageTask extends AsyncTask<Void, Void, Bundle> {

      SoapSerializationEnvelope envelope;
      private Context ctx;
      byte[] originalphotoData, thumbnailData;
      String imageExtension;
      ProgressDialog dlg;
      int exception1 = 0;
      SoapObject request;
      HttpTransportSE androidHttpTransport;
      String strRes;

      public UploadSelectedImageTask(Context context, String extn, byte[] originalPhoto, byte[] thumbnailPhoto) {
         this.ctx = context;
         this.imageExtension = extn;
         this.originalphotoData = originalPhoto;
         this.thumbnailData = thumbnailPhoto;
      }

      /**
       * The dialog cannot be cancelled by touch or the back key, so the user waits until
       * onPostExecute dismisses it.
       */
      protected void onPreExecute() {
         dlg = new ProgressDialog(Uploadphoto.this);
         dlg.setCanceledOnTouchOutside(false);
         dlg.setCancelable(false);
         dlg.setMessage("Please wait....");
         dlg.show();

      }

      protected Bundle doInBackground(Void... params) {
         Bundle b = new Bundle();
         try {
            request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("FileExtension", imageExtension);
            request.addProperty("originalImage", originalphotoData);
            request.addProperty("thumbnailImage", thumbnailData);
            // Conference and person ids are parsed from positions 4 and 0 of
            // AlriraMain.userValues; a value that is not a number throws, is caught below, and
            // leaves strRes null.
            request.addProperty("conferenceId", Integer.valueOf(AlriraMain.userValues.get(4)));
            request.addProperty("personId", Integer.valueOf(AlriraMain.userValues.get(0)));
            request.addProperty("caption", "");
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Registering MarshalBase64 lets the envelope serialize the byte arrays as base64
            // text.
            new MarshalBase64().register(envelope);
            envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
            // Sets the .NET-style serialization that ksoap2 uses for ASP.NET services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            Object sa = envelope.getResponse();
            SoapObject result1 = (SoapObject) envelope.bodyIn;

            // Only the reply's string form is kept; if the call threw, strRes stays null and the
            // error toast is shown.
            strRes = sa.toString();

         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // Clears the transport, envelope and request fields after every attempt, whether it
            // succeeded or not.
            if (androidHttpTransport != null) {
               androidHttpTransport = null;
            }
            if (envelope != null) {
               envelope = null;
            }
            if (request != null) {
               request = null;
            }
         }

         return b;
      }

      @Override
      protected void onPostExecute(Bundle b) {
         dlg.dismiss();

         // Both a null and an empty reply count as failure.
         if (strRes != null && !strRes.equals("")) {
            // Constructs TrackDetails with this activity and the event name "photoUploded" after
            // each successful upload.
            new TrackDetails(Uploadphoto.this, "photoUploded");
            AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
            alert.setMessage(strRes);
            alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                  // The gallery branch clears the reply and camera Uri before reopening the
                  // gallery screen.
                  if (comingFrom.equalsIgnoreCase("gallery")) {
                     strRes = null;
                     mImageCaptureUri = null;
                     dialog.dismiss();
                     startActivity(new Intent(ctx, Jujamagallery.class));
                     finish();
                  } else if (comingFrom.equalsIgnoreCase("jams")) {
                     // Before reopening Jams, its values are cleared, the shared first and last
                     // index are reset to 1 and 15, and the selected position is reset to 0.
                     Jams.clearAllValues();
                     StaticData staticData = (StaticData) getApplicationContext();
                     staticData.setFirstIndex(1);
                     staticData.setLastIndex(15);
                     Jams.selectedPosition = 0;
                     startActivity(new Intent(Uploadphoto.this, Jams.class));
                     finish();
                  }
               }
            });
            alert.show();

         } else {
            Toast.makeText(Uploadphoto.this, "Error while uploading image.", Toast.LENGTH_LONG).show();
         }
      }

   }

   /**
    * Back simply closes this screen, which returns to whatever activity launched it.
    */
   public void onBackPressed() {
      finish();
   }
}
