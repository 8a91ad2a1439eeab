// Stand-in for an ad SDK's manager.
package com.trialpay.android.base;

public class TrialpayManager {
}
