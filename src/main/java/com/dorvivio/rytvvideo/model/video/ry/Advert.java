/*
 * Home-screen advert read from data, holding an image reference and a display time.
 */
package com.dorvivio.rytvvideo.model.video.ry;

/**
 * 首页广告
 */
public class Advert {
    private String ad_image;
    private int ad_time;

    public String getAd_image() {
        return ad_image;
    }

    public int getAd_time() {
        return ad_time;
    }
}
