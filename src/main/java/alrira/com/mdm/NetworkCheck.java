/*
 * Reports whether a network is usable: Wi-Fi connected, or mobile data connected on a device with
 * a telephony type.
 */
package alrira.com.mdm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkCheck {

	public static boolean CheckNetwork(Context context) {
		  boolean avaialble = true;
		  ConnectivityManager CM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  
		  // Availability starts true and turns false only when Wi-Fi is down and the mobile check
		  // then fails.
		  if ( CM.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED ) {
			  TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			  // Devices without telephony are offline unless WIFI is connected
			  if ( tManager.getPhoneType() == 0
					  || CM.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED )
				  avaialble = false;
		  }
		  return avaialble;
	}
}
