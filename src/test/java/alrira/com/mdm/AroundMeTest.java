/*
 * Walks the Around Me screens as a user would, from login to a category list, a place's details,
 * its map and the directions screen, and checks what each screen shows against the sample places.
 * Most tests first fix the device's GPS position with locate(), because the list is only searched
 * when a position is known. category() does the shared navigation and hands back the list screen.
 * Each later screen is reached with follow(), so every test also checks that the expected activity
 * was started and in that order.
 */
package alrira.com.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import conference.Places;

/** Around Me: nearby places by category, a place's details, the map and directions. */
public class AroundMeTest extends AppTest {

	@BeforeClass
	public static void places() throws Exception {
		Places.start();
	}

	/** The device's last known GPS position. */
	static void locate(double lat, double lng) {
		// A screen that asks the location manager for the GPS provider's last known location gets
		// this point; other providers are left without one.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** From the login to the list of a category's places near the venue. */
	static AroundMeOptionsList category(int row) {
		// This fixed point is the one that comes back as saddr in the directions address checked
		// in theMapShowsMeAndThePlaceAndGivesDirections.
		locate(42.3454, -71.0443);
		AroundMe aroundMe = follow(FeedTest.menu(10), AroundMe.class);
		// Row 0 is Hotels, 4 the malls and 7 a category with no sample places, as the tests below
		// rely on.
		SocialTest.pick(aroundMe, row);
		return follow(aroundMe, AroundMeOptionsList.class);
	}

	@Test
	public void nearbyHotelsAreListedNearestFirst() {
		AroundMeOptionsList hotels = category(0);
		assertEquals("Hotels", ((TextView) hotels.findViewById(R.id.jujamaimage)).getText().toString());
		ListView lv = (ListView) hotels.findViewById(android.R.id.list);
		// Two of the adapter's rows are the list's header and footer, so the count minus two gives
		// the number of hotels found.
		assertEquals(2, lv.getAdapter().getCount() - 2);
		assertEquals("Seaport Hotel", FeedTest.text(FeedTest.row(hotels, 0), R.id.title));
		assertEquals("1 Seaport Ln, Boston", FeedTest.text(FeedTest.row(hotels, 0), R.id.description));
		assertEquals("Harbor View Hotel", FeedTest.text(FeedTest.row(hotels, 1), R.id.title));
	}

	@Test
	public void aCategoryWithNoPlacesSaysSo() {
		// Category 7 has no places near the venue, so the screen reports that in an alert instead
		// of listing rows.
		AroundMeOptionsList atms = category(7);
		assertEquals("No result found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void withoutALocationNothingIsSearched() {
		// locate() is not called, so the location manager has no last known position for the
		// screen to use.
		AroundMe aroundMe = follow(FeedTest.menu(10), AroundMe.class);
		SocialTest.pick(aroundMe, 0);
		assertEquals("Your location is not available. Please turn on location services.", ShadowToast.getTextOfLatestToast());
		// Null here means no places list was started.
		assertNull(shadowOf(aroundMe).getNextStartedActivity());
	}

	@Test
	public void placeDetailsShowAndCallThePlace() {
		AroundMeOptionsList malls = category(4);
		FeedTest.row(malls, 0).performClick();
		AroundMePlaceDetails details = follow(malls, AroundMePlaceDetails.class);
		assertEquals("Harbor Mall", ((TextView) details.findViewById(R.id.name)).getText().toString());
		assertEquals("100 Northern Ave, Boston, MA 02210, United States", ((TextView) details.findViewById(R.id.address)).getText().toString());
		assertEquals("0.7 km away", ((TextView) details.findViewById(R.id.distance)).getText().toString());
		assertEquals("Call (617) 555-0107", ((TextView) details.findViewById(R.id.call)).getText().toString());
		details.findViewById(R.id.call).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial number keeps only the digits of "(617) 555-0107", giving tel:6175550107.
		assertEquals("tel:6175550107", dial.getDataString());
	}

	@Test
	public void theMapShowsMeAndThePlaceAndGivesDirections() throws Exception {
		AroundMeOptionsList hotels = category(0);
		FeedTest.row(hotels, 0).performClick();
		AroundMePlaceDetails details = follow(hotels, AroundMePlaceDetails.class);
		details.findViewById(R.id.map).performClick();
		ShowonMapv2 map = follow(details, ShowonMapv2.class);
		assertEquals("Seaport Hotel", ((TextView) map.findViewById(R.id.jujamaimage)).getText().toString());
		GoogleMap google = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// GoogleMap has no public list of its markers, so the test reads the private markers field
		// by reflection; two markers are expected, one for the device's position and one for the
		// hotel.
		java.lang.reflect.Field markers = GoogleMap.class.getDeclaredField("markers");
		markers.setAccessible(true);
		assertEquals(2, ((List<?>) markers.get(google)).size());

		map.findViewById(R.id.directions).performClick();
		follow(map, FloorPlan.class);
		// saddr is the position set by locate() and daddr is the hotel's own position; FloorPlan
		// keeps the address it loads in its static pdf field.
		assertEquals("https://maps.google.com/maps?f=d&hl=en&source=s_d&saddr=42.3454,-71.0443&daddr=42.3489,-71.0418", FloorPlan.pdf);
		assertEquals(5, FloorPlan.am_count);
	}

	@Test
	public void placeNamesWithAccentsShowAsWritten() throws Exception {
		// The edit runs before the list is loaded, so the list reads the changed row, which still
		// sorts first among the hotels; the store is reloaded before the next test.
		conference.Store.update("UPDATE place SET name = 'Caf\u00e9 Ol\u00e9', vicinity = 'Stra\u00dfe 1, M\u00fcnchen' WHERE id = 1");
		AroundMeOptionsList hotels = category(0);
		assertEquals("Caf\u00e9 Ol\u00e9", FeedTest.text(FeedTest.row(hotels, 0), R.id.title));
		assertEquals("Stra\u00dfe 1, M\u00fcnchen", FeedTest.text(FeedTest.row(hotels, 0), R.id.description));
	}
}
