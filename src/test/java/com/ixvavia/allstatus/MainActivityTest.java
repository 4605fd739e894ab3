/*
 * Robolectric tests that drive MainActivity through clicks on its views and touch events sent to
 * the message fragment. After each action they run the main looper, then read the text on screen.
 * Static counters persist within the test JVM, so each test resets them and then builds a fresh
 * activity. LOVE holds the three messages of English category 0, the category shown at start, so a
 * message number can be checked against its text.
 */
package com.ixvavia.allstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Captured at class load so restoreLocale can undo the Turkish test's default locale.
	 */
	private static final Locale DEFAULT_LOCALE = Locale.getDefault();
	private static final List<String> LOVE = Arrays.asList("Love is all you need.",
			"Every love story is beautiful, but ours is my favourite.", "You are my today and all of my tomorrows.");

	private MainActivity activity;
	/**
	 * Each gesture moves this clock forward 1000 ms, so a gesture's down event always comes after
	 * the previous gesture's up event (gestures last at most 300 ms here).
	 */
	private long time = 1000;

	@Before
	public void start() {
		// Both counters are static, so values left over from an earlier test would otherwise shift
		// when the ad appears.
		MainActivity.TotalAction = 0;
		InterstitialAd.shownCount = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(DEFAULT_LOCALE);
	}

	private static void idle() {
		// Runs queued main-looper work, such as the fragment transaction OpenCategory commits,
		// before anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String shown(int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private void assertMessage(int number) {
		assertEquals(Integer.toString(number), shown(R.id.textActiveMessageNumber));
		assertEquals(LOVE.get(number - 1), shown(R.id.textMessage));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Flat positions count visible rows. Clicking French at 2 expands it, and its categories then
	 * sit at 3 and 4.
	 */
	private void clickMenuRow(int flatPosition) {
		((ExpandableListView) activity.findViewById(R.id.menu)).performItemClick(null, flatPosition, 0);
		idle();
	}

	/**
	 * Sends one down/up pair to the fragment's root view: from (x1,y1) to (x2,y2), held for
	 * millis.
	 */
	private void touch(float x1, float y1, float x2, float y2, long millis) {
		View root = activity.getFragmentManager().findFragmentById(R.id.container).getView();
		time += 1000;
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(time, time + millis, MotionEvent.ACTION_UP, x2, y2, 0));
		idle();
	}

	private View menuRow(int group, View recycled) {
		ExpandableListView menu = activity.findViewById(R.id.menu);
		// Asks the adapter for a row directly. Passing a recycled view checks that a reused row is
		// fully rewritten.
		return menu.getExpandableListAdapter().getGroupView(group, false, recycled, menu);
	}

	private String clipboard() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
	}

	private String sharedText() {
		// getNextStartedActivity removes the intent it returns, so each share is read exactly
		// once.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void startShowsMenuAndFirstMessage() {
		String[] titles = { "Start", "English", "French", "German", "Spanish", "Hindi", "Punjabi", "Marathi", "Turkish" };
		for (int group = 0; group < titles.length; group++) {
			View row = menuRow(group, null);
			assertEquals(titles[group], text(row, R.id.txChildTop));
			// Group 0 has no subtitle and a hidden image; every other group shows its two
			// categories.
			assertEquals(group == 0 ? "" : "2 Category", text(row, R.id.txChildBottom));
			assertEquals(group == 0 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.groupImage).getVisibility());
		}
		// An English row reused for Start must lose its "2 Category" subtitle.
		assertEquals("", text(menuRow(0, menuRow(1, null)), R.id.txChildBottom));
		assertMessage(1);
		assertEquals("/ 3", shown(R.id.textMessageCount));
	}

	@Test
	public void turkishLocaleTranslatesMenuAndPickerTitle() {
		Locale.setDefault(new Locale("tr"));
		String[] titles = { "Giriş", "İngilizce", "Fransızca", "Almanca", "İspanyolca", "Hintçe", "Punjabi", "Marathi", "Türkçe" };
		for (int group = 0; group < titles.length; group++) {
			assertEquals(titles[group], text(menuRow(group, null), R.id.txChildTop));
		}
		assertEquals("2 Kategori", text(menuRow(1, null), R.id.txChildBottom));
		// A downward swipe opens the number picker, whose title here comes from the Turkish
		// strings.
		touch(100, 20, 100, 150, 100);
		assertEquals("Durum Sözü numarasını seçin!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void categoryRowsOpenCategoriesAtTheirSavedCounters() {
		// Opens French category 1 and moves it to message 2, then confirms that returning to it
		// restores 2 from its own saved counter. The Start row goes back to English at message 1.
		clickMenuRow(2);
		clickMenuRow(4);
		assertEquals("La vie est belle.", shown(R.id.textMessage));
		click(R.id.ButtonRight);
		clickMenuRow(3);
		assertEquals("L'amour est tout ce dont on a besoin.", shown(R.id.textMessage));
		clickMenuRow(4);
		assertEquals("2", shown(R.id.textActiveMessageNumber));
		assertEquals("Profite des petites choses.", shown(R.id.textMessage));
		clickMenuRow(0);
		assertMessage(1);
	}

	@Test
	public void nextAndPreviousStayWithinTheCategory() {
		// Previous at message 1 and next at message 3 both leave the number unchanged. A leftward
		// swipe (200 to 50) moves to the next message and a rightward swipe moves back.
		click(R.id.ButtonLeft);
		assertMessage(1);
		touch(200, 50, 50, 50, 100);
		assertMessage(2);
		click(R.id.ButtonRight);
		assertMessage(3);
		touch(200, 50, 50, 50, 100);
		assertMessage(3);
		touch(50, 50, 200, 50, 100);
		assertMessage(2);
		click(R.id.ButtonLeft);
		assertMessage(1);
	}

	@Test
	public void firstButtonShowsTheFirstMessage() {
		click(R.id.ButtonRight);
		click(R.id.ButtonRight);
		click(R.id.ButtonFirst);
		assertMessage(1);
	}

	@Test
	public void randomButtonShowsAMessageWithItsCounter() {
		// The choice is random, so ten tries check only that each result lies in 1..3 and its text
		// matches its number.
		for (int i = 0; i < 10; i++) {
			click(R.id.ButtonRandom);
			int number = Integer.parseInt(shown(R.id.textActiveMessageNumber));
			assertTrue(number >= 1 && number <= 3);
			assertMessage(number);
		}
	}

	@Test
	public void swipeDownPicksAMessageByNumber() {
		touch(100, 20, 100, 150, 100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select the status number!", shadowOf(dialog).getTitle());
		NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
		// The picker's maximum equals the category's message count, which is 3.
		assertEquals(3, picker.getMaxValue());
		picker.setValue(3);
		// NumberPicker.setValue does not notify its listener, so the change is delivered by hand
		// before OK is pressed. Cancel later leaves message 3 in place.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 3);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertMessage(3);

		touch(100, 20, 100, 150, 100);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertMessage(3);
	}

	@Test
	public void copyButtonAndLongPressCopyTheMessage() {
		click(R.id.ButtonCopy);
		assertEquals(LOVE.get(0), clipboard());
		click(R.id.ButtonRight);
		// A 2-pixel move held for 100 ms copies nothing, so the clipboard keeps message 1. Held
		// for 300 ms, it copies message 2.
		touch(100, 50, 102, 50, 100);
		assertEquals(LOVE.get(0), clipboard());
		touch(100, 50, 102, 50, 300);
		assertEquals(LOVE.get(1), clipboard());
	}

	@Test
	public void shareButtonAndSwipeUpShareTheMessage() {
		click(R.id.ButtonShare);
		assertEquals(LOVE.get(0), sharedText());
		click(R.id.ButtonRight);
		// An upward swipe (y from 70 to 5) shares the current message. The final null shows that
		// no further activity was started.
		touch(100, 70, 100, 5, 100);
		assertEquals(LOVE.get(1), sharedText());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void adShowsAfterTenActions() {
		// Nine next-clicks leave the ad count at 0; the tenth shows one ad and resets TotalAction.
		for (int i = 0; i < MainActivity.ACTIONS_PER_AD - 1; i++) {
			click(R.id.ButtonRight);
		}
		assertEquals(0, InterstitialAd.shownCount);
		click(R.id.ButtonRight);
		assertEquals(1, InterstitialAd.shownCount);
		assertEquals(0, MainActivity.TotalAction);
	}

	@Test
	public void counterIsSavedAndShownAfterRestart() {
		click(R.id.ButtonRight);
		// Moving to message 2 of English category 0 saves "2" under "1/0", which a newly built
		// activity reads back.
		assertEquals("2", activity.getPreferences(Context.MODE_PRIVATE).getString("1/0", null));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertMessage(2);
	}
}
