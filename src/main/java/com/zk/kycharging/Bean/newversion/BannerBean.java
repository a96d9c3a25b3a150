/*
 * Gson model holding the list of carousel entries, each an image URL and a link URL; the list is
 * null when the answer has no data.
 */
package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * Answer of svc-merchant/ad/findListForAd: the home carousel entries.
 */
public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picUrl;
        private String linkUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
