// Stand-in for an ad SDK's ad placement enum.
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
    Store_Open
}
