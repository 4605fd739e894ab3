/*
 * Stand-in for the ad service's interstitial ad: the ad service is not part of this project.
 * It reaches no network; show() only counts and logs that an ad would be shown.
 */
package ads;

import android.util.Log;

public class InterstitialAd {
	public static int shownCount;

	public void show() {
		shownCount++;
		Log.i("InterstitialAd", "interstitial ad shown");
	}
}
