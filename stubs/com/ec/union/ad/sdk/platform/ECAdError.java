// Stand-in for the union ad SDK (not rebuilt): why an ad failed to load or show.
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    private final String message;

    public ECAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ECAdError: " + message;
    }
}
