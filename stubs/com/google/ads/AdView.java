// Stand-in for the ad service's banner view (com.google.ads.AdView): empty, it only gives
// MainTabActivity's field its type. No ads are fetched or shown.
package com.google.ads;

public class AdView {
}
