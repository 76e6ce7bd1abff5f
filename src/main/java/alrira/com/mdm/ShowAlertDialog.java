/*
 * Offers two dialogs tied to one host activity: an input-type chooser and a plain message with an
 * OK button. The chooser hides the soft keyboard first. It then shows the dialog only when voice
 * recognition reports as available, and otherwise makes the keyboard visible at once. Picking
 * Voice passes the stored request code on to CheckVoiceRecog to start recognition.
 */
package alrira.com.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import alrira.com.mdm.voice.CheckVoiceRecog;

public class ShowAlertDialog {
	Activity activity;

	/**
	 * Overwritten by each showAlertDialogForOptions call and read later by the Voice listener, so
	 * a second call before the click changes the code that click will use.
	 */
	private int requestCode;

	

	public ShowAlertDialog( Activity activity)
	{

		this.activity=activity;
		
	}


	public void showAlertDialogForOptions(int requstCode) {
		this.requestCode = requstCode;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
	
		// Hidden while the choice is pending; the Keyboard button or the no-voice branch below
		// sets it visible again.
		activity.getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		 alertDialogBuilder
	    			.setMessage("Select Input Type")
	    			.setCancelable(false)
	    			.setPositiveButton("KeyBoard",new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog,int id) {
	    					activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	    				}
	    			})
	    			
	    			.setNegativeButton("Voice",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						new CheckVoiceRecog(activity)
								.startVoiceRecognitionActivity(requestCode);
						
					}
	    				 
	    			});

		AlertDialog alertDialog = alertDialogBuilder.create();

		
		// The dialog is built in every case but shown only when voice input can be used, so
		// without voice the user is never asked.
		boolean voice_avilable=new CheckVoiceRecog(activity).CheckVoiceRecognizeIsAvailable();
		if(voice_avilable)
		{
		alertDialog.show();
		
		}
		
		else
		{
			// no voice input available, fall back to the keyboard
			activity.getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	
	}
	
	
	/**
	 * The message is a string resource id handed to setMessage; the dialog is not cancellable, so
	 * OK is the only way to close it.
	 */
	void ShowAlert(Context context,int premiummessage)
	

	{
	
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		 alertDialogBuilder
 			.setMessage(premiummessage)
 			.setCancelable(false)
 			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog,int id) {
 					dialog.dismiss();
 				}
 			});
		 	
		 AlertDialog alertDialog = alertDialogBuilder.create();
		 alertDialog.show();
		 
	}
	
	
	
}
