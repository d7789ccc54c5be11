// Stand-in for com.youth.banner.listener.OnBannerListener (Banner 1.x, not served):
// told the index (into the list given to setImages) of the banner page that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
