/*
 * Stand-in for banner's OnBannerListener (com.youth.banner.listener), written from this project's calls; not the
 * library's code. Gets the position of the banner image that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
