// Stand-in for the ad service's SDK: an ad service that has no ad to give.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad interface.
 */
public interface Ad {
}
