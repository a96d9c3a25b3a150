/*
 * Gson model of the ad answer: an int code and a data object holding the creative image, the
 * landing page and a list of tracking URLs. Each nested value stays null when it is absent.
 */
package com.zk.kycharging.Bean.newversion;

import java.util.List;

/**
 * Answer of the ad server (api/getAc): creative image, landing page and impression-tracking URLs.
 */
public class NewADbean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CreativeImgBean creativeImg;
        private String landingPage;
        /**
         * Null when the answer has no trackUrl, which is a different case from an empty list.
         */
        private List<String> trackUrl;

        public CreativeImgBean getCreativeImg() {
            return creativeImg;
        }

        public String getLandingPage() {
            return landingPage;
        }

        public List<String> getTrackUrl() {
            return trackUrl;
        }
    }

    public static class CreativeImgBean {
        private String creativeUrl;

        public String getCreativeUrl() {
            return creativeUrl;
        }
    }
}
