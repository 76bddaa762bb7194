/*
 * One Robolectric test runs QuickAction end to end. A sticky item and a plain item sit in a
 * vertical popup anchored to the launcher's first shape button. Both listeners write to one events
 * list, and its final order proves the sequence of clicks and dismisses.
 */
package com.pelroVo.cutpasteshape;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickActionTest {

	@Test
	public void stickyItemsKeepThePopupOpenAndEveryCloseReportsADismiss() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Any laid-out view can serve as the anchor; the launcher's first shape button is one.
		View anchor = ((ViewGroup) activity.findViewById(R.id.shapes)).getChildAt(0);
		final List<String> events = new ArrayList<String>();
		QuickAction quickAction = new QuickAction(activity, LinearLayout.VERTICAL);
		// A null icon is accepted and gives a text-only item.
		ActionItem sticky = new ActionItem(7, "Sticky", null);
		sticky.setSticky(true);
		quickAction.addActionItem(sticky);
		quickAction.addActionItem(new ActionItem(9, "Plain", null));
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				events.add(pos + " " + actionId);
			}
		});
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
				events.add("dismissed");
			}
		});

		quickAction.show(anchor);
		// QuickAction keeps its PopupWindow private, so the test takes the latest popup the
		// application has shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) popup.getContentView();
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) items).getOrientation());
		items.getChildAt(0).performClick();
		// The sticky item reports its click and the window stays open.
		assertTrue(popup.isShowing());
		items.getChildAt(1).performClick();
		assertFalse(popup.isShowing());

		quickAction.show(anchor);
		popup.dismiss(); // a touch outside
		// Positions 0 and 1 pair with ids 7 and 9. One dismiss comes from the plain item and one
		// from the direct dismiss; the sticky tap adds none.
		assertEquals("[0 7, 1 9, dismissed, dismissed]", events.toString());
	}
}
