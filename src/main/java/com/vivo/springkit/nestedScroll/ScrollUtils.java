/*
 * Small static helpers for scrolling views. The scroll checks use ListViewCompat for a ListView
 * and the View's own checks otherwise. The dp/px conversion uses the application context's display
 * density, and the window size lookups fall back to a fixed dp size when no size is reported.
 */
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

public class ScrollUtils {
	/**
	 * Direction 1 asks whether the view can scroll further toward its end, that is, whether more
	 * content lies below.
	 */
	public static boolean canChildScrollUp(View view) {
		if (view instanceof ListView) {
			return ListViewCompat.canScrollList((ListView) view, 1);
		}
		return view.canScrollVertically(1);
	}

	/**
	 * Direction -1 asks whether the view can scroll back toward its start.
	 */
	public static boolean canChildScrollDown(View view) {
		if (view instanceof ListView) {
			return ListViewCompat.canScrollList((ListView) view, -1);
		}
		return view.canScrollVertically(-1);
	}

	public static boolean canChildScrollLeft(View view) {
		if (view instanceof ListView) {
			return ListViewCompat.canScrollList((ListView) view, 1);
		}
		return view.canScrollHorizontally(1);
	}

	public static boolean canChildScrollRight(View view) {
		if (view instanceof ListView) {
			return ListViewCompat.canScrollList((ListView) view, -1);
		}
		return view.canScrollHorizontally(-1);
	}

	public static int dpToPx(Context context, int dpValue) {
		float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest value for non-negative input: 10 dp at
		// density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
		return (int) (dpValue * density + 0.5f);
	}

	public static int dpToPx(Context context, float dpValue) {
		float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}
	public static int pxToDp(Context context, int pxValue) {
		float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
		// The same rounding runs the other way: 100 px at density 2.75 gives 36.36 + 0.5, which
		// truncates to 36 dp.
		return (int) (pxValue / density + 0.5f);
	}

	public static int getWindowHeight(Context context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			windowManager.getDefaultDisplay().getMetrics(outMetrics);
		}
		// A new DisplayMetrics starts at zero, so this covers a missing window manager as well as
		// a zero report. At density 3.0 the fallback is 7200 px.
		if (outMetrics.heightPixels == 0) {
			outMetrics.heightPixels = dpToPx(context, 2400);
		}
		return outMetrics.heightPixels;
	}

	public static int getWindowWidth(Context context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			windowManager.getDefaultDisplay().getMetrics(outMetrics);
		}
		// Width gets the same fallback: 1080 dp, which is 3240 px at density 3.0.
		if (outMetrics.widthPixels == 0) {
			outMetrics.widthPixels = dpToPx(context, 1080);
		}
		return outMetrics.widthPixels;
	}
}
