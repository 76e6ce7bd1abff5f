package alrira.com.mdm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

/**
 * One gallery photo at full size. Jujamagallery sets the photo, the gallery's lists and whether
 * the photo is the user's own (deleteImage) before starting it.
 */
public class Gallerybigimage extends Activity {
	public static String bigimageurl;
	public static int imageid;
	public static int selectedposition;
	public static boolean deleteImage;
	public static ArrayList<String> mImages = new ArrayList<String>();
	public static ArrayList<String> mPersonids = new ArrayList<String>();
	public static ArrayList<Integer> mImageIds = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bigimage);

		ImageView image = (ImageView) findViewById(R.id.imageView1);
		new ImageLoader(this).DisplayImage(bigimageurl, this, image);

		// Only the user's own photo can be deleted.
		Button delete = (Button) findViewById(R.id.delete);
		delete.setVisibility(deleteImage ? View.VISIBLE : View.GONE);

		ImageView backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
