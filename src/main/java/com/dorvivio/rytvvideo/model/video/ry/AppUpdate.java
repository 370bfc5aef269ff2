/*
 * Configuration object read from data. It bundles a customer-service QR link, a referer, a cache
 * time, version-update details and a home advert. The nested types mirror the nested objects it is
 * read from.
 */
package com.dorvivio.rytvvideo.model.video.ry;

/**
 * 配置：版本更新、客服二维码、广告
 */
public class AppUpdate {
    /**
     * Public and without a getter, unlike the other fields, so callers read it directly.
     */
    public String kf_url;
    private String referer;
    private int cache_time;
    private VersionUpdateBean version_update;
    private HomeAdvert homeadvert;

    public String getReferer() {
        return referer;
    }

    public int getCache_time() {
        return cache_time;
    }

    public VersionUpdateBean getVersion_update() {
        return version_update;
    }

    public HomeAdvert getHomeadvert() {
        return homeadvert;
    }

    public static class VersionUpdateBean {
        private String version;
        private String msg;
        private String url;
        /**
         * Returned as a raw int; its meaning is left to callers.
         */
        private int status;

        public String getVersion() {
            return version;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Wrapper that holds the home advert object under the key "home".
     */
    public static class HomeAdvert {
        private Advert home;

        public Advert getHome() {
            return home;
        }
    }
}
