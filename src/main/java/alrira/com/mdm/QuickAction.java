/*
 * Builds a popup menu whose layout is chosen by the orientation given to the constructor. Items
 * are inflated into the `tracks` view group as they are added, each keeping its position at the
 * time it was added. `show` measures the content and centres the popup on the anchor, kept within
 * the screen. It places the popup on the side of the anchor with more room and limits the
 * scroller's height when the content does not fit there. It then moves the arrow under the
 * anchor's centre and picks an animation from the side and horizontal position.
 */
package alrira.com.mdm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup of ActionItems pointing at the view it is shown for: vertical (orientation 1, layout
 * popup_vertical) or horizontal (0, popup_horizontal). It opens below the anchor, or above it
 * when there is more room there, with the arrow on the anchor's centre. Clicking an item calls
 * the listener with the item's position and action id and closes the popup unless the item is
 * sticky.
 */
public class QuickAction {

	public static final int HORIZONTAL = 0;
	/**
	 * The constructor and `addItem` test only for `HORIZONTAL`, so any other value gives the
	 * vertical layouts.
	 */
	public static final int VERTICAL = 1;

	public static final int ANIM_GROW_FROM_LEFT = 1;
	public static final int ANIM_GROW_FROM_RIGHT = 2;
	public static final int ANIM_GROW_FROM_CENTER = 3;
	public static final int ANIM_REFLECT = 4;
	public static final int ANIM_AUTO = 5;

	public interface OnActionItemClickListener {
		public abstract void onItemClick(QuickAction source, int pos, int actionId);
	}

	private Context mContext;
	private LayoutInflater mInflater;
	private PopupWindow mWindow;
	private View mRootView;
	private ViewGroup mTrack;
	private View mScroller;
	private ImageView mArrowUp;
	private ImageView mArrowDown;
	private OnActionItemClickListener mItemClickListener;
	private int mOrientation;
	private int mAnimStyle = ANIM_AUTO;
	/**
	 * Number of items added so far, used as the next item's position. Separators are not counted.
	 */
	private int mChildPos;

	public QuickAction(Context context, int orientation) {
		mContext = context;
		mOrientation = orientation;
		mInflater = LayoutInflater.from(context);

		mRootView = mInflater.inflate(orientation == HORIZONTAL ? R.layout.popup_horizontal : R.layout.popup_vertical, null);
		mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTrack = (ViewGroup) mRootView.findViewById(R.id.tracks);
		mScroller = mRootView.findViewById(R.id.scroller);
		mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);
		mArrowDown = (ImageView) mRootView.findViewById(R.id.arrow_down);

		mWindow = new PopupWindow(context);
		// A background is needed for touches outside the popup to close it.
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mWindow.setTouchable(true);
		// Focusable together with outside-touchable lets the back key or a tap outside close the
		// popup.
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		mWindow.setContentView(mRootView);
	}

	public void addActionItem(ActionItem action) {
		addItem(action, null);
	}

	/**
	 * Adds an item whose title is drawn in the given colour (Agenda marks the chosen date so).
	 */
	public void addActionItemspinner(ActionItem action, int color) {
		addItem(action, Integer.valueOf(color));
	}

	private void addItem(final ActionItem action, Integer color) {
		// Inflated against `mTrack` without attaching, so the layout params match the track's
		// type; the item is added further down.
		View container = mInflater.inflate(mOrientation == HORIZONTAL ? R.layout.action_item_horizontal : R.layout.action_item_vertical, mTrack, false);
		ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
		TextView text = (TextView) container.findViewById(R.id.tv_title);

		if (action.getIcon() != null) {
			img.setImageDrawable(action.getIcon());
		} else {
			img.setVisibility(View.GONE);
		}
		if (action.getTitle() != null) {
			text.setText(action.getTitle());
		} else {
			text.setVisibility(View.GONE);
		}
		if (color != null) {
			text.setTextColor(color.intValue());
		}

		// Captured when the item is added: the first item reports 0, the second 1, and so on.
		final int pos = mChildPos;
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				if (!action.isSticky()) {
					mWindow.dismiss();
				}
			}
		});
		container.setFocusable(true);
		container.setClickable(true);

		// In the horizontal layout a separator goes before every item but the first, so three
		// items get two separators.
		if (mOrientation == HORIZONTAL && mChildPos != 0) {
			View separator = mInflater.inflate(R.layout.horiz_separator, mTrack, false);
			mTrack.addView(separator);
		}
		mTrack.addView(container);
		mChildPos++;
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * Takes effect the next time the popup is shown.
	 */
	public void setAnimStyle(int animStyle) {
		mAnimStyle = animStyle;
	}

	public void show(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

		// The scroller goes back to wrap content before measuring, so a height limited by an
		// earlier `show` does not shrink this measurement.
		ViewGroup.LayoutParams scrollParams = mScroller.getLayoutParams();
		scrollParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mScroller.setLayoutParams(scrollParams);
		mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int rootWidth = mRootView.getMeasuredWidth();
		int rootHeight = mRootView.getMeasuredHeight();
		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;

		// Example: anchor centre 700, popup width 400, screen width 720. `xPos` starts at 500;
		// since 900 is past 720 it becomes 320, and the arrow sits 380 pixels from the popup's
		// left edge.
		int xPos = anchorRect.centerX() - rootWidth / 2;
		if (xPos + rootWidth > screenWidth) {
			xPos = screenWidth - rootWidth;
		}
		// Applied after the right-edge clamp, so a popup wider than the screen starts at 0.
		if (xPos < 0) {
			xPos = 0;
		}
		int arrowPos = anchorRect.centerX() - xPos;

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;
		// Goes above only when there is strictly more room above; a tie places it below.
		boolean onTop = dyTop > dyBottom;
		int yPos;
		if (onTop) {
			if (rootHeight > dyTop) {
				yPos = 0;
				// Example: 300 pixels above the anchor, popup 500 tall, arrow 20 tall. The popup
				// starts at the top of the screen with a 280-pixel scroller.
				scrollParams.height = dyTop - mArrowDown.getMeasuredHeight();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom;
			if (rootHeight > dyBottom) {
				scrollParams.height = dyBottom - mArrowUp.getMeasuredHeight();
			}
		}
		mScroller.setLayoutParams(scrollParams);

		// Above the anchor the down arrow shows, below it the up arrow. The other arrow is made
		// invisible, not gone.
		showArrow(onTop ? mArrowDown : mArrowUp, onTop ? mArrowUp : mArrowDown, arrowPos);
		mWindow.setAnimationStyle(animation(screenWidth, anchorRect.centerX(), onTop));
		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	private void showArrow(ImageView shown, ImageView hidden, int arrowPos) {
		shown.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) shown.getLayoutParams();
		// Centres the arrow on `arrowPos`, never letting its margin go below 0.
		param.leftMargin = Math.max(0, arrowPos - shown.getMeasuredWidth() / 2);
		shown.setLayoutParams(param);
		hidden.setVisibility(View.INVISIBLE);
	}

	private int animation(int screenWidth, int anchorX, boolean onTop) {
		int style = mAnimStyle;
		if (style == ANIM_AUTO) {
			// Example with screen width 720: an anchor centre at or left of 180 grows from the
			// left, at or right of 540 from the right, and anywhere between from the centre.
			// Centre and unknown styles use the centre animations.
			if (anchorX <= screenWidth / 4) {
				style = ANIM_GROW_FROM_LEFT;
			} else if (anchorX >= screenWidth * 3 / 4) {
				style = ANIM_GROW_FROM_RIGHT;
			} else {
				style = ANIM_GROW_FROM_CENTER;
			}
		}
		switch (style) {
		case ANIM_GROW_FROM_LEFT:
			return onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left;
		case ANIM_GROW_FROM_RIGHT:
			return onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right;
		case ANIM_REFLECT:
			return onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect;
		default:
			return onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center;
		}
	}
}
