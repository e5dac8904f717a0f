/*
 * Builds margin layout params and rounded background drawables, sizing all of them in
 * density-independent units, and keeps a user name plus two first-time flags in the "userInfo"
 * preferences file. dpToPx is the shared conversion that the layout and drawable builders call for
 * every size, radius and stroke width. The preference readers default to an empty string and to
 * true, and each mark method writes false. A flag therefore reads true until its mark method has
 * run once, and stays false from then on.
 */
package com.quicksdk.apiadapter.undefined.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;

public final class UiHelper {
	private Context context;

	public UiHelper(Context context) {
		this.context = context;
	}

	/**
	 * Scales by display density and rounds half up: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px,
	 * and 0.6 dp at density 1 gives 1.1, truncated to 1.
	 */
	public final int dpToPx(float dp) {
		// Zero and negative values pass through unscaled, which keeps layout constants such as
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) intact.
		if (dp <= 0) {
			return (int) dp;
		}
		float scale = context.getResources().getDisplayMetrics().density;

		return (int) ((dp * scale) + 0.5f);
	}

	public final LinearLayout.LayoutParams createLayoutParams(int width, int height) {
		return createLayoutParams(width, height, 0, 0, 0, 0);
	}

	/**
	 * All six arguments are in dp, or negative layout constants for width and height, and each is
	 * converted separately.
	 */
	public final LinearLayout.LayoutParams createLayoutParams(int width, int height,
			int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(width), dpToPx(height));
		lp.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
		return lp;
	}

	public final String getUserName() {
		SharedPreferences preferences = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		return preferences.getString("userName", "");
	}

	public final void setUserName(String userName) {
		SharedPreferences preferences = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userName", userName);
		// commit writes synchronously on the calling thread, so the new name is on disk before
		// this method returns.
		editor.commit();
	}

	public final void markLoginAlertShown() {
		SharedPreferences preferences = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstShowLoginAlert", false);
		editor.commit();
	}

	public final boolean isFirstShowLoginAlert() {
		SharedPreferences preferences = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		return preferences.getBoolean("isFirstShowLoginAlert", true);
	}

	public final void markPayAlertShown() {
		SharedPreferences preferences = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstShowPayAlert", false);
		editor.commit();
	}

	public final boolean isFirstShowPayAlert() {
		SharedPreferences preferences = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		return preferences.getBoolean("isFirstShowPayAlert", true);
	}

	/**
	 * White fill, 5 dp corners and a 0.6 dp light gray border.
	 */
	public final Drawable createEditBackground() {
		int strokeWidth = dpToPx(0.6f);
		int roundRadius = dpToPx(5);
		int strokeColor = Color.parseColor("#D4D4D4");
		int bgColor = Color.parseColor("#FFFFFF");
		GradientDrawable gDrawable = new GradientDrawable();
		gDrawable.setColor(bgColor);
		gDrawable.setCornerRadius(roundRadius);
		gDrawable.setStroke(strokeWidth, strokeColor);
		return gDrawable;
	}

	public final Drawable createBlueButtonBackground() {
		int roundRadius = dpToPx(3);
		int pressedColor = Color.parseColor("#0d9be1");
		int bgColor = Color.parseColor("#26adf0");
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(pressedColor);
		pressedDrawable.setCornerRadius(roundRadius);

		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(bgColor);
		normalDrawable.setCornerRadius(roundRadius);

		StateListDrawable bg = new StateListDrawable();
		// Pressed and unpressed together cover every state, as in createCheckableBackground.
		bg.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		bg.addState(new int[] { -android.R.attr.state_pressed }, normalDrawable);
		return bg;
	}

	/**
	 * Same structure as the blue background, with gray shades for the pressed and normal states.
	 */
	public final Drawable createGrayButtonBackground() {
		int roundRadius = dpToPx(3);
		int pressedColor = Color.parseColor("#969696");
		int bgColor = Color.parseColor("#CCCCCC");
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(pressedColor);
		pressedDrawable.setCornerRadius(roundRadius);

		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(bgColor);
		normalDrawable.setCornerRadius(roundRadius);

		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		bg.addState(new int[] { -android.R.attr.state_pressed }, normalDrawable);
		return bg;
	}

	public final Drawable createCheckableBackground() {
		int pressedStrokeWidth = dpToPx(0.5f);
		int roundRadius = dpToPx(3);
		int pressedStrokeColor = Color.parseColor("#969696");
		int normalStrokeColor = Color.parseColor("#CCCCCC");
		int bgColor = Color.parseColor("#FFFFFF");
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(bgColor);
		pressedDrawable.setCornerRadius(roundRadius);
		pressedDrawable.setStroke(pressedStrokeWidth, pressedStrokeColor);

		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(bgColor);
		normalDrawable.setCornerRadius(roundRadius);
		normalDrawable.setStroke(pressedStrokeWidth, normalStrokeColor);

		// Entries are keyed on focus, not press; both states share the white fill and stroke
		// width, and only the border color changes.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
		bg.addState(new int[] { -android.R.attr.state_focused }, normalDrawable);
		return bg;
	}
}
