/*
 * Robolectric tests of PwdRetreiveView, an icon view that toggles a popup holding a given content
 * view when clicked. The tests check that the popup shows and hides with its animation style. They
 * check that the click listener runs only once a popup view has been set. They also check the
 * icon's placement and that setImageResource replaces it.
 */
package com.zenlanor.applock.snow.password_retreive;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenlanor.applock.snow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PwdRetreiveViewTest {

	@Test
	public void aClickTogglesThePopupUnderTheIconThenCallsTheOutsideListener() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PwdRetreiveView view = new PwdRetreiveView(activity);
		// The view is put in an activity so the popup has a window to anchor to.
		activity.setContentView(view);
		TextView menu = new TextView(activity);
		menu.setText("Forgot password");
		view.setPopupWindowView(menu);
		AtomicInteger clicks = new AtomicInteger();
		view.setOnClickListener(v -> clicks.incrementAndGet());

		view.performClick();
		// Robolectric keeps the last popup window shown in the application.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(R.style.AnimationPopupwindow, popup.getAnimationStyle());
		// The popup is shown first and then the listener runs, on every click.
		assertEquals(1, clicks.get());

		view.performClick();
		// A second click hides the same popup.
		assertFalse(popup.isShowing());
		assertEquals(2, clicks.get());
	}

	@Test
	public void withNoPopupAClickCallsNoListener() {
		PwdRetreiveView view = new PwdRetreiveView(RuntimeEnvironment.getApplication());
		AtomicInteger clicks = new AtomicInteger();
		view.setOnClickListener(v -> clicks.incrementAndGet());
		view.performClick();
		// With no popup view set, the click never reaches the listener.
		assertEquals(0, clicks.get());
	}

	@Test
	public void theIconSitsTopRightAndSetImageResourceSwapsIt() {
		PwdRetreiveView view = new PwdRetreiveView(RuntimeEnvironment.getApplication());
		ImageView icon = (ImageView) view.getChildAt(0);
		assertEquals(R.drawable.btn_appbar_more, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// A rule value of -1 is RelativeLayout's TRUE, meaning the icon is aligned to the parent's
		// right edge.
		assertEquals(-1, ((PwdRetreiveView.LayoutParams) icon.getLayoutParams()).getRules()[PwdRetreiveView.ALIGN_PARENT_RIGHT]);

		view.setImageResource(R.drawable.ic_launcher);
		assertEquals(R.drawable.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
