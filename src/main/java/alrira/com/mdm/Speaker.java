/*
 * Runs one TextToSpeech engine inside a started service and keeps it in a static field, so other
 * code can speak, stop or check it through static methods once the service exists. onCreate
 * creates the engine, onStart speaks the "message" extra, and a message that arrives before the
 * engine is ready is held in pendingMessage until onInit speaks it. onDestroy stops and shuts the
 * engine down.
 */
package alrira.com.mdm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

public class Speaker extends Service implements TextToSpeech.OnInitListener 
{

    /**
     * Shared by the service and the static methods; it is assigned only in onCreate, so the static
     * methods need the service created first.
     */
    private static TextToSpeech myTts;
    private static boolean isServiceRunning = false;
    /**
     * Holds at most one message; a later one that also fails replaces it.
     */
    private static String pendingMessage = null;
   

    @Override
    public void onCreate() 
    {
          
          myTts = new TextToSpeech(this, this);
          isServiceRunning = true;
    }

    @Override
    public void onStart(Intent intent, int startid) 
    {
    	try
  	  {
    	// The start intent must carry a "message" extra; missing extras throw and are caught here.
    	String message = intent.getExtras().getString("message");
        // Before onInit the engine is not bound yet and speak returns ERROR; onInit then speaks it.
        if (myTts.speak(message, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR)
        {
            pendingMessage = message;
        }
    	 }
    	 catch(Exception ex)
    	  {
    	   ex.printStackTrace();
    	  }
    }
       
    public static void speakText(final String sms)
    {
         // text to speech
          myTts.speak(sms, TextToSpeech.QUEUE_FLUSH, null);

    }
    
   
    public static boolean isSpeaking()
    {
    	return myTts.isSpeaking();
    }
    
    public static boolean isServiceRunning()
    {
        return isServiceRunning;
    }
    
    public static void stop()
    {
    	myTts.stop();
    }

  

    @Override
    public void onDestroy() 
    {
            Toast.makeText(this, "My Service Stopped", Toast.LENGTH_LONG).show();
            // Cleared before shutdown; after shutdown the engine cannot speak again.
            isServiceRunning = false;
            if (myTts != null) 
            {
                  myTts.stop();
                  myTts.shutdown();
            }
    }

    @Override
    public IBinder onBind(Intent intent) 
    {
          // Binding is not supported; the service is used only through start requests.
          return null;
    }

    @Override
    public void onInit(int status) 
    {
        // The pending message is spoken only on success, after the language is set to US English;
        // otherwise it stays pending.
        if (status == TextToSpeech.SUCCESS) 
        {
              int result = myTts.setLanguage(Locale.US);
              if (pendingMessage != null)
              {
                  speakText(pendingMessage);
                  pendingMessage = null;
              }
              if (result == TextToSpeech.LANG_MISSING_DATA
                          || result == TextToSpeech.LANG_NOT_SUPPORTED) 
              {
              }
        }    
    }
}
