package alrira.com.mdm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * GIF View
 *  this view loads gif images from the web and plays them
 */
public class GifView extends View {
	Bitmap bitmap; // This bitmap to show frames of a GIF animation
	String url;
	private int index; // current frame to be rendered
	public int decodeStatus = 0; // 0: decode not started; 1: decoding; 2 decode done.
	private GifDecoder decoder; // An object of GIF decoder class.
	private long time; // Time (long value) when the GIF animation started
	private int width; // The view's width
	private int height; // The view's height

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Fetches the first image from the URL at once on the calling thread and keeps the size and
	 * URL that onDraw and decode use.
	 */
	void setimg(String url, int width, int height) {
		try {
			bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
			this.width = width;
			this.height = height;
			this.url = url;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void play() {
		time = System.currentTimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// onDraw scales and draws bitmap; if setimg failed, bitmap is null and
		// nothing is drawn until frames are ready.
		if (decodeStatus == 0) { // decoding not start
			// Shows the still image scaled to the view until the frames are ready.
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				canvas.drawBitmap(bitmap, 0, 0, null);
			}
			decode();
			
			// Redraws until the background decode sets decodeStatus to 2.
			invalidate();
		} else if (decodeStatus == 1) { // decoding now
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				canvas.drawBitmap(bitmap, 0, 0, null);
			}
			invalidate();
		} else if (decodeStatus == 2) { // decoding done
			long now = System.currentTimeMillis();
			// advance to the next frame once its delay has passed
			if (time + decoder.getDelay(index) < now) {
				// Adding the delay to time, rather than setting time to now, keeps the frame
				// timing from drifting.
				time += decoder.getDelay(index);
				index++;
				// Loops the animation back to the first frame.
				if (index >= decoder.getFrameCount()) {
					index = 0;
				}
			}
			
			Bitmap bitmap = decoder.getFrame(index);
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				canvas.drawBitmap(bitmap, 0, 0, null);
			}
			
			invalidate();
		}

	}

	// decode the gif image in a background thread
	private void decode() {
		decodeStatus = 1;
		new Thread() {

			public void run() {
				// The GIF is downloaded a second time here, separately from the still image
				// fetched in setimg.
				decoder = new GifDecoder();
				try {
					// If the read fails, decodeStatus stays 1 and the view keeps showing the still
					// image.
					decoder.read(new URL(url).openStream());

					GifView.this.postInvalidate();
				
					time = System.currentTimeMillis();
					// Set last, after the decoder and time are ready, because onDraw uses decoder
					// as soon as it sees 2.
					decodeStatus = 2;
				} catch (MalformedURLException e) {
					e.printStackTrace(); 
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

}
