// Stand-in for an ad SDK's mediation interface.
package com.supersonic.mediationsdk.sdk;

public interface Supersonic {
}
