/*
 * Builds a two-level menu of message categories, opens one category at a time, and hands its text
 * to a message fragment, to the clipboard or to a share chooser. The expandable list's group and
 * child clicks lead into OpenCategory. OpenCategory loads the category's messages and the saved
 * message number into static fields, then swaps in a new FragmentMessages. Copy, Share and
 * getMyData all act on SendMessage, the message chosen there. ReklamGosterArtik shows an
 * interstitial ad once TotalAction reaches ACTIONS_PER_AD.
 */
package com.ixvavia.allstatus;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ads.InterstitialAd;

public class MainActivity extends Activity {

	// An interstitial ad is shown once this many actions have been counted.
	static final int ACTIONS_PER_AD = 10;

	/**
	 * Counts toward the next interstitial ad; ReklamGosterArtik resets it to 0 after showing one.
	 */
	public static int TotalAction;
	/**
	 * Static state written by OpenCategory and shared across instances: the open category's
	 * messages, the message currently chosen and where the category sits in the menu.
	 */
	public static String[] ArrayActiveMessages;
	public static String SendMessage;
	public static int ActiveGroupPosition;
	public static int ActiveCategoryPosition;

	// The category names of each menu group, and the messages of each category, by position.
	private static final int[] CATEGORIES = { R.array.start, R.array.english, R.array.french, R.array.german,
			R.array.spanish, R.array.hindi, R.array.punjabi, R.array.marathi, R.array.turkish };
	/**
	 * Indexed as MESSAGES[group][category], in the same group order as CATEGORIES and the menu
	 * titles. Group 0 has no message arrays, which is why its click opens group 1 instead.
	 */
	private static final int[][] MESSAGES = { {}, { R.array.english_0, R.array.english_1 },
			{ R.array.french_0, R.array.french_1 }, { R.array.german_0, R.array.german_1 },
			{ R.array.spanish_0, R.array.spanish_1 }, { R.array.hindi_0, R.array.hindi_1 },
			{ R.array.punjabi_0, R.array.punjabi_1 }, { R.array.marathi_0, R.array.marathi_1 },
			{ R.array.turkish_0, R.array.turkish_1 } };

	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		interstitial = new InterstitialAd();

		// Literal titles: MyAdapter compares them with ==.
		List<String> groupList = Arrays.asList("Start", "English", "French", "German", "Spanish", "Hindi", "Punjabi", "Marathi", "Turkish");
		HashMap<String, List<String>> childList = new HashMap<String, List<String>>();
		for (int i = 0; i < groupList.size(); i++) {
			// The child list is keyed by title, so CATEGORIES[i] must stay aligned with groupList
			// position i.
			childList.put(groupList.get(i), Arrays.asList(getResources().getStringArray(CATEGORIES[i])));
		}

		ExpandableListView menu = (ExpandableListView) findViewById(R.id.menu);
		menu.setAdapter(new MyAdapter(this, groupList, childList));
		menu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Tapping "Start" opens English category 0. Returning false lets the list still
				// expand or collapse the group.
				if (groupPosition == 0) {
					OpenCategory(1, 0);
				}
				return false;
			}
		});
		menu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				OpenCategory(groupPosition, childPosition);
				return true;
			}
		});

		// The first screen shows English category 0 at its saved message number.
		OpenCategory(1, 0);
	}

	void OpenCategory(int group, int category) {
		ActiveGroupPosition = group;
		ActiveCategoryPosition = category;
		ArrayActiveMessages = getResources().getStringArray(MESSAGES[group][category]);
		// The saved number is 1-based and stored under "group/category", for example "1/0",
		// defaulting to "1". It must parse as an integer in 1..length. For example, "2" selects
		// ArrayActiveMessages[1].
		FragmentMessages.sMessageNumber = getPreferences(MODE_PRIVATE).getString(group + "/" + category, "1");
		FragmentMessages.sMessageCount = "/ " + ArrayActiveMessages.length;
		SendMessage = ArrayActiveMessages[Integer.parseInt(FragmentMessages.sMessageNumber) - 1];
		// The static fields above are set before the new fragment is created, so it reads the
		// category just opened; the commit itself runs later on the main looper.
		getFragmentManager().beginTransaction().replace(R.id.container, new FragmentMessages()).commit();
	}

	public String getMyData() {
		return SendMessage;
	}

	public void ReklamGosterArtik() {
		// Uses >= rather than ==: at 9 nothing happens, and at 10 the ad shows and the count goes
		// back to 0.
		if (TotalAction >= ACTIONS_PER_AD) {
			interstitial.show();
			TotalAction = 0;
		}
	}

	public void Copy() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Places the message on the clipboard as a plain-text clip labelled "message", then
		// confirms with a short toast.
		clipboard.setPrimaryClip(ClipData.newPlainText("message", SendMessage));
		Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
	}

	public void Share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, SendMessage);
		// The chooser wraps the ACTION_SEND intent, so the user picks the receiving app.
		startActivity(Intent.createChooser(intent, getString(R.string.share)));
	}
}
