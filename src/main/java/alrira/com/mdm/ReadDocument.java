package alrira.com.mdm;

/**
 * Shows the document (pdf, Word, PowerPoint, text ...) whose link is in pdf through the online
 * document viewer, as FloorPlanList does for floor plan PDFs. am_count tells the caller: 0
 * Documents, 2 PeopleDescription, 4 AgendaDetails; each stays open beneath, so back finishes.
 */
public class ReadDocument extends FloorPlan {
	public static String pdf;
	public static int am_count = 0;

	@Override
	String heading() {
		return "Document";
	}

	@Override
	String address() {
		// pdf must be set before opening. The link is trimmed and appended as the viewer's url
		// parameter.
		return "http://docs.google.com/gview?embedded=true&url=" + pdf.trim();
	}
}
