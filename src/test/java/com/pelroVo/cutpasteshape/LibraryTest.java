/*
 * Robolectric checks of two library helpers. MemoryManagement.free is driven through the shadowed
 * memory class of ActivityManager, and Toaster.make is read back through ShadowToast.
 */
package com.pelroVo.cutpasteshape;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.pelroVo.cutpasteshape.library.MemoryManagement;
import com.pelroVo.cutpasteshape.library.Toaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void freeIsTheHeapClassLess24WithAFloorOf1() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A memory class of 64 gives 64 - 24 = 40.
		shadowOf(am).setMemoryClass(64);
		assertEquals(40f, MemoryManagement.free(context), 0f);
		// 16 - 24 = -8, which is below the floor, so free returns 1.
		shadowOf(am).setMemoryClass(16);
		assertEquals(1f, MemoryManagement.free(context), 0f);
	}

	@Test
	public void toasterShowsALongToastFromTextOrResource() {
		Toaster.make(context, "Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// The resource overload turns the string id into its text before showing it, with the same
		// long duration.
		Toaster.make(context, R.string.dp1);
		assertEquals("Like Us", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
