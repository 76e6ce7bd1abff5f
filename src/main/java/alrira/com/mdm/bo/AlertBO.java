/*
 * Plain holder for one alert: a numeric id, title, description, read status and an announce date
 * kept as text, with getters and setters and no other logic.
 */
package alrira.com.mdm.bo;

/**
 * One push alert as ShowAlerts lists it. Status "U" is unread, "R" read.
 */
public class AlertBO {

	private long id;
	private String title;
	private String description;
	/**
	 * Stored as given; setStatus does not restrict it to the unread and read codes.
	 */
	private String status;
	private String announceDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAnnounceDate() {
		return announceDate;
	}

	public void setAnnounceDate(String announceDate) {
		this.announceDate = announceDate;
	}
}
