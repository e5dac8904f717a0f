/*
 * Tests UiHelper's dp-to-pixel conversion, layout parameters, stored user settings and button
 * backgrounds, all built on the application context.
 */
package com.quicksdk.apiadapter.undefined.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {
	private final UiHelper helper = new UiHelper(RuntimeEnvironment.getApplication());

	@Test
	@Config(qualifiers = "hdpi")
	public void dpRoundsToPixelsAndLayoutConstantsPassThrough() {
		// The hdpi density is 1.5, so 10 dp gives 15 px. 1.1 dp gives 1.65, which comes out as 2,
		// so the conversion does not truncate.
		assertEquals(15, helper.dpToPx(10));
		assertEquals(2, helper.dpToPx(1.1f));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT and pass through unconverted. The 4 dp
		// margin, which the argument order puts on top, becomes 6 px.
		LinearLayout.LayoutParams lp = helper.createLayoutParams(-1, -2, 0, 4, 0, 0);
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, lp.width);
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, lp.height);
		assertEquals(0, lp.leftMargin);
		assertEquals(6, lp.topMargin);
	}

	@Test
	public void userNameAndAlertFlagsPersistEachOnItsOwn() {
		// An empty name comes back before any name is set.
		assertEquals("", helper.getUserName());
		helper.setUserName("player1");
		// A new UiHelper reads the saved name, so the value is persisted rather than held in the
		// instance.
		assertEquals("player1", new UiHelper(RuntimeEnvironment.getApplication()).getUserName());
		assertTrue(helper.isFirstShowLoginAlert() && helper.isFirstShowPayAlert());
		// Marking one alert shown leaves the other's flag unchanged.
		helper.markLoginAlertShown();
		assertFalse(helper.isFirstShowLoginAlert());
		assertTrue(helper.isFirstShowPayAlert());
		helper.markPayAlertShown();
		assertFalse(helper.isFirstShowPayAlert());
	}

	/**
	 * Sets the drawable's state and returns the solid colour of the GradientDrawable that it shows
	 * for that state.
	 */
	private int colorIn(Drawable bg, int... state) {
		bg.setState(state);
		return ((GradientDrawable) bg.getCurrent()).getColor().getDefaultColor();
	}

	@Test
	public void buttonsShowTheirColourAndDarkenWhenPressed() {
		int enabled = android.R.attr.state_enabled;
		int pressed = android.R.attr.state_pressed;
		assertEquals(Color.parseColor("#26adf0"), colorIn(helper.createBlueButtonBackground(), enabled));
		// Adding the pressed state picks the darker colour of each pair.
		assertEquals(Color.parseColor("#0d9be1"), colorIn(helper.createBlueButtonBackground(), enabled, pressed));
		assertEquals(Color.parseColor("#CCCCCC"), colorIn(helper.createGrayButtonBackground(), enabled));
		assertEquals(Color.parseColor("#969696"), colorIn(helper.createGrayButtonBackground(), enabled, pressed));
	}
}
