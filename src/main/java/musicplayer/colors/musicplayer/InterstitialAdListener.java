/*
 * Ad listener that shows the activity's interstitial ad the moment it has loaded.
 */
package musicplayer.colors.musicplayer;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {

    final DBFragmentActivity activity;

    InterstitialAdListener(DBFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.interstitialAd.show();
    }
}
