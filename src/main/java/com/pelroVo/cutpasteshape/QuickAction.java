/*
 * One PopupWindow is built in the constructor around a LinearLayout of items and is reused on
 * every show. addActionItem appends one TextView per item and wires its click. The listeners are
 * read only when an event happens, so they can be set before or after items are added. Every close
 * goes through the PopupWindow's own dismiss callback, which forwards to dismissListener.
 */
package com.pelroVo.cutpasteshape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup anchored to a view that lists action items, each with its icon and title, in the order
 * they were added. Tapping an item reports its position and action id, then closes the popup
 * unless the item is sticky. Any close, through an item or a touch outside, reports a dismiss.
 */
public class QuickAction {
	private final Context context;
	private final LinearLayout track;
	private final PopupWindow window;
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	/**
	 * @param orientation LinearLayout.HORIZONTAL (0) or LinearLayout.VERTICAL (1): how the items
	 *            are laid out in the popup.
	 */
	public QuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation);
		// The last argument makes the window focusable. With the background and
		// setOutsideTouchable below, a touch outside the popup dismisses it.
		window = new PopupWindow(track, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	public void addActionItem(final ActionItem action) {
		// The position is the child count before this item is added, so items number 0, 1, 2 in
		// the order they were added. For example, the second item reports pos 1.
		final int pos = track.getChildCount();
		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.BLACK);
		// The icon sits above the title. A null icon leaves a text-only item.
		item.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
		item.setPadding(16, 16, 16, 16);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// The listener runs before any dismiss, so it sees the popup still showing.
					itemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				if (!action.isSticky()) {
					// dismiss fires the window's own listener and so reaches dismissListener. A
					// tap on a plain item therefore reports a click and then a dismiss.
					window.dismiss();
				}
			}
		});
		track.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}
}
