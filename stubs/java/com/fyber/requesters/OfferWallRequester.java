// Stand-in for an ad SDK's offer-wall requester: there is no ad network here, so no offer wall is ever available.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.AdFormat;

public class OfferWallRequester {
    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(Context context) {
        callback.onAdNotAvailable(AdFormat.OFFER_WALL);
    }
}
