// Stand-in for an ad SDK's monetization manager: no session is ever started, so no ad is ever ready.
package com.nativex.monetization;

import android.app.Activity;

import com.nativex.monetization.enums.NativeXAdPlacement;

public class MonetizationManager {

    public static boolean isAdReady(NativeXAdPlacement placement) {
        return false;
    }

    public static void showReadyAd(Activity activity, NativeXAdPlacement placement, Object listener) {
    }
}
