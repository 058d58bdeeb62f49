// Stand-in for the union ad SDK (not rebuilt): the callbacks of one ad.
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(ECAdError error);

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
