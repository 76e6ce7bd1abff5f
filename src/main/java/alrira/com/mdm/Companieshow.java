package alrira.com.mdm;

/**
 * Shows a company's or sponsor's website (url) under the heading "Company" or "Sponsor", as set
 * by Companies, ProspectCompanyShow or Sponsers; back returns to that list.
 */
public class Companieshow extends FloorPlan {
	/**
	 * Both statics must be set before start; they take the place of FloorPlan's pdf and am_count
	 * title.
	 */
	public static String heading;
	public static String url;

	@Override
	String heading() {
		return heading;
	}

	@Override
	String address() {
		return url;
	}
}
