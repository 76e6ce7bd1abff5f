package alrira.com.mdm.bo;

/**
 * One blog entry as BlogHandler reads it from the feed and BloggerActivity lists it.
 */
public class Feed {

	/**
	 * Fields start as "" rather than null, so BlogHandler can test getPublished().length() before
	 * any date is set.
	 */
	private String title = "";
	private String link = "";
	private String published = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}
}
