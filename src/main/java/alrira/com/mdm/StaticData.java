package alrira.com.mdm;

import android.app.Application;

/**
 * Application object that keeps the social feed's (Jams) paging range: the first and last index
 * of the posts to fetch. The side menu and Uploadphoto reset it to 1..15 before opening Jams.
 */
public class StaticData extends Application {

	/**
	 * Both defaults equal the 1..15 reset, so a new process starts on the first page of 15 posts.
	 */
	private int firstIndex = 1;
	private int lastIndex = 15;

	public int getFirstIndex() {
		return firstIndex;
	}

	public void setFirstIndex(int firstIndex) {
		this.firstIndex = firstIndex;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}
}
