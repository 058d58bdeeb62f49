// Stand-in for one ad of the union ad SDK. The ad service is not rebuilt: an ad is ready once
// loaded on a device with an active network, showing it is logged, and each call is logged with
// android.util.Log so that a run shows what the SDK was asked.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {

    private static final String TAG = "ECAd";

    private final Activity activity;
    private final IECAdListener listener;
    private final ECAdType type;
    private boolean ready;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        log("created");
    }

    public void loadAd(String adId) {
        log("loadAd " + adId);
        if (!isOnline()) {
            listener.onAdFailed(new ECAdError("no network, " + type + " " + adId + " not loaded"));
            return;
        }
        ready = true;
        listener.onAdReady();
    }

    public boolean isReady() {
        return ready;
    }

    /** Loads first when not ready. A video or interstitial is watched, closed and used up. */
    public void showAd(String adId) {
        log("showAd " + adId);
        if (!isOnline()) {
            listener.onAdFailed(new ECAdError("no network, " + type + " " + adId + " not shown"));
            return;
        }
        if (!ready) {
            loadAd(adId);
        }
        listener.onAdShow();
        if (type == ECAdType.REWARDVIDEO || type == ECAdType.FULLVIDEO || type == ECAdType.INTERSTITIAL) {
            ready = false;
            if (type == ECAdType.REWARDVIDEO) {
                listener.onAdReward();
            }
            listener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfiguration) {
        log("onConfigurationChanged " + newConfiguration.orientation);
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void log(String what) {
        Log.i(TAG, type + " " + what);
    }
}
