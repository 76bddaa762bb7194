/*
 * Holds one popup entry for QuickAction.addActionItem, which shows the title and icon as a
 * TextView and reports the action id on click. Only sticky can change after construction, and
 * QuickAction reads isSticky on each tap, so setSticky after adding still takes effect.
 */
package com.pelroVo.cutpasteshape;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup: an id handed back on click, a title and an icon. A sticky
 * item leaves the popup open after it is tapped.
 */
public class ActionItem {
	private final int actionId;
	private final String title;
	private final Drawable icon;
	private boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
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
