/*
 * Stand-in for the youth Banner library's OnBannerListener (com.youth.banner, not served): told
 * which page was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
