// Stand-in for an ad SDK's ad format enum.
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL
}
