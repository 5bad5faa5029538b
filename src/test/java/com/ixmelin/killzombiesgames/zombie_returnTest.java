/*
 * Robolectric tests that start the zombie_return activity and check its GL view, its banner and
 * interstitial ads, its exit dialog and its store link. The ad stubs post each load to the main
 * looper, so tests move that one shared looper forward to finish loads. Interstitial state shows
 * up as messages logged under the tag "zombie_return", which messages() reads back.
 */
package com.ixmelin.killzombiesgames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class zombie_returnTest {

	/**
	 * Shared by every test: tasks posted to the main thread wait until a test calls idle() or
	 * runOneTask().
	 */
	private static final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

	@Test
	public void startShowsTheGlViewWithAStencilBufferUnderTheAds() throws Exception {
		ViewGroup content = start().findViewById(android.R.id.content);

		Cocos2dxGLSurfaceView glView = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		// The chooser is private in GLSurfaceView, but its size fields are declared on the
		// chooser's own class, so each read names a different declaring class.
		Object chooser = read(glView, GLSurfaceView.class, "mEGLConfigChooser");
		String[] sizes = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		// Asks for RGB 5-6-5 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer, in
		// the same order as sizes.
		int[] asked = {5, 6, 5, 0, 16, 8};
		for (int i = 0; i < sizes.length; i++) {
			assertEquals(sizes[i], asked[i], read(chooser, chooser.getClass(), sizes[i]));
		}
		assertTrue(content.getChildAt(1) instanceof RelativeLayout);
	}

	@Test
	public void bannerLiesAtTheBottomAndIsLaidOutAgainOnceLoaded() {
		zombie_return game = Robolectric.buildActivity(zombie_return.class).create().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		RelativeLayout banner = (RelativeLayout) content.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().height);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner.getGravity());
		AdView ad = (AdView) banner.getChildAt(0);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ad.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ad.getLayoutParams().height);

		// Measuring and laying out clears the layout request, so the next check starts from false.
		banner.measure(0, 0);
		banner.layout(0, 0, 480, 800);
		assertFalse(banner.isLayoutRequested());
		// Runs the banner's posted load, whose onAdLoaded() handling must request a new layout for
		// the last assertion to hold.
		mainLooper.idle();
		assertTrue(banner.isLayoutRequested());
	}

	@Test
	public void interstitialNotYetLoadedAtStartIsAskedForAgain() {
		// Only create() runs, and no posted load has run yet, so the interstitial is still
		// unloaded.
		Robolectric.buildActivity(zombie_return.class).create();
		assertEquals(List.of("interstitial UnLoaded"), messages());

		// Three loads are pending: the banner's, the interstitial's and the one asked for again.
		int pending = 0;
		while (!mainLooper.isIdle()) {
			mainLooper.runOneTask();
			pending++;
		}
		assertEquals(3, pending);
	}

	@Test
	public void showAdShowsALoadedInterstitialAndLoadsTheNextOne() {
		start();
		ShadowLog.clear();

		// Trace: the first call finds the ad loaded ("Loaded"), and showing it closes it. The
		// second call finds it unloaded ("UnLoaded"). idle() finishes the reload, so the third
		// call logs "Loaded" again.
		zombie_return.showAd();
		zombie_return.showAd();
		mainLooper.idle();
		zombie_return.showAd();

		assertEquals(List.of("interstitial Loaded", "interstitial UnLoaded", "interstitial Loaded"), messages());
	}

	@Test
	public void backKeyAsksBeforeExitingAndNoGoesOn() {
		zombie_return game = start();
		game.onBackPressed();
		AlertDialog dialog = shownExitDialog();

		// "No" must close the dialog without finishing the activity, and a later back press must
		// build a fresh dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		mainLooper.idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		game.onBackPressed();
		assertNotSame(dialog, shownExitDialog());
	}

	@Test
	public void nativeBackKeyAsksFromTheEngineThread() throws InterruptedException {
		start();
		// Calls from a non-main thread, so the dialog only appears if the call hands it to the
		// main looper, which shownExitDialog() then runs.
		Thread engine = new Thread(zombie_return::onKeyBackClicked);
		engine.start();
		engine.join();
		shownExitDialog();
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		zombie_return game = start();
		zombie_return.showMoreApps();

		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"), intent.getData());
	}

	private static zombie_return start() {
		// setup() takes the activity through create, start, resume and making it visible, unlike
		// create() alone.
		return Robolectric.buildActivity(zombie_return.class).setup().get();
	}

	private static AlertDialog shownExitDialog() {
		// Runs posted tasks first, so a dialog posted from another thread is already showing.
		mainLooper.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit the Game", shadowOf(dialog).getTitle());
		assertEquals("Are you sure?", shadowOf(dialog).getMessage());
		ImageView icon = dialog.findViewById(android.R.id.icon);
		assertEquals(R.drawable.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		return dialog;
	}

	private static List<String> messages() {
		return ShadowLog.getLogsForTag("zombie_return").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static Object read(Object owner, Class<?> declaring, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared on that exact class, not inherited ones.
		Field field = declaring.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
