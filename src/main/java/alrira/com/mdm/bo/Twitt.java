/*
 * Plain holder for one tweet's title, text, posting time, link and image address, all kept as
 * strings with getters and setters and no checks.
 */
package alrira.com.mdm.bo;

/**
 * One tweet of the conference Twitter feed as TwitterActivity lists it.
 */
public class Twitt {

	private String title;
	private String desc;
	private String postedOn;
	private String link;
	/**
	 * Address of the tweet's image as text; nothing here loads or checks it.
	 */
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPostedOn() {
		return postedOn;
	}

	public void setPostedOn(String postedOn) {
		this.postedOn = postedOn;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
