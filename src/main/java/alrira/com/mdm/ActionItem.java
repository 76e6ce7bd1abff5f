package alrira.com.mdm;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup: an id handed back to the click listener, a title and an
 * optional icon. A sticky item leaves the popup open when clicked.
 */
public class ActionItem {
	/**
	 * Both constructors overwrite this, so the -1 default is never seen through them.
	 */
	private int actionId = -1;
	private String title;
	private Drawable icon;
	/**
	 * False until setSticky(true), so an item closes the popup on click unless marked sticky.
	 */
	private boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public ActionItem(int actionId, String title) {
		// Passes a null icon, so getIcon may return null.
		this(actionId, title, null);
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	public boolean isSticky() {
		return sticky;
	}
}
