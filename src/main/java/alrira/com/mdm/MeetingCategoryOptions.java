/*
 * Shows a full-screen menu with two choices, each of which closes this screen and opens the next
 * one: the button with id takePhoto opens Requestmeeting, and the button with id useFromGallery
 * opens AfterEventHours. Leaving through the home image or the Back key clears the two static
 * count strings on Requestmeeting before finishing, so the next visit starts from empty values.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class MeetingCategoryOptions extends Activity
{
	Button duringMeeting;
	Button afterMeeting;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title bar has to be removed before setContentView, because window features can only
		// be requested before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.meetingcategory);
		
		duringMeeting = (Button) findViewById(R.id.takePhoto);
		duringMeeting.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Finishing here keeps this menu off the back stack, so Back from the opened
				// screen does not return to it.
				MeetingCategoryOptions.this.finish();
				Intent displayIntent = new Intent(MeetingCategoryOptions.this, Requestmeeting.class);
	    		startActivity(displayIntent);

			}
		}); 
		
		afterMeeting = (Button) findViewById(R.id.useFromGallery);
		afterMeeting.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				
				MeetingCategoryOptions.this.finish();
				startActivity(new Intent (MeetingCategoryOptions.this,AfterEventHours.class));
			}
		});
		
		ImageView homeButton = (ImageView) findViewById (R.id.homeButton);
		homeButton.setOnClickListener(new ImageView.OnClickListener() 
		{	
		 public void onClick(View arg0) 
		 {
			// Both shared counts are reset to empty strings; onBackPressed does the same, so
			// either way out leaves them cleared.
			Requestmeeting.requestcount = "";
			Requestmeeting.receivedcount = "";
			MeetingCategoryOptions.this.finish();
		}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		
		Requestmeeting.requestcount = "";
		Requestmeeting.receivedcount = "";
		MeetingCategoryOptions.this.finish();
	}

}
