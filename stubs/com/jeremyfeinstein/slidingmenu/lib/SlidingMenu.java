/*
 * STAND-IN for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no Maven
 * repository serves. A small working replacement written from main_page's calls, with only the
 * members it uses: the menu layout sits behind the activity's content, showMenu() moves the
 * content aside to show it, and a touch on the content closes it again.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The side the menu opens from. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/** Touch mode of the content; the menu is opened by showMenu() only. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** What slides: the activity's content view. */
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int behindWidth;
	private Drawable shadow;
	private int shadowWidth;
	private boolean open;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		behind.setVisibility(INVISIBLE);
		above = new FrameLayout(activity) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// While the menu is open, a touch on the content closes it and reaches no view.
				if (open) {
					if (ev.getAction() == MotionEvent.ACTION_DOWN)
						hideMenu();
					return true;
				}
				return false;
			}
		};
		// The menu first, so it is drawn under the content.
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setShadowWidth(int pixels) {
		shadowWidth = pixels;
	}

	public void setTouchModeAbove(int mode) {
		// Only TOUCHMODE_FULLSCREEN is used, and the content needs nothing for it: this
		// replacement offers no swipe, the menu opens from the app's menu button.
	}

	public void setFadeDegree(float degree) {
		// The menu opens in one step and is shown fully, so there is no partial fade to draw.
	}

	public void setBehindWidth(int pixels) {
		behindWidth = pixels;
	}

	/**
	 * Moves the views of the activity's content into the sliding part and puts this in their
	 * place. The activity's findViewById then also finds the menu's views.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
	}

	public void showMenu() {
		behind.setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT,
				mode == LEFT ? Gravity.LEFT : Gravity.RIGHT));
		behind.setVisibility(VISIBLE);
		slide(mode == LEFT ? behindWidth : -behindWidth);
		open = true;
	}

	private void hideMenu() {
		behind.setVisibility(INVISIBLE);
		slide(0);
		open = false;
	}

	private void slide(int dx) {
		LayoutParams lp = (LayoutParams) above.getLayoutParams();
		lp.leftMargin = dx;
		lp.rightMargin = -dx;
		above.setLayoutParams(lp);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The shadow lies over the menu along the edge of the moved content.
		if (open && shadow != null) {
			int edge = mode == LEFT ? above.getLeft() : above.getRight();
			int left = mode == LEFT ? edge - shadowWidth : edge;
			shadow.setBounds(left, 0, left + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}
}
