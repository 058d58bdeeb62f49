// Stand-in for the union ad SDK (not rebuilt): the kinds of ad it serves.
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED, INFEED
}
