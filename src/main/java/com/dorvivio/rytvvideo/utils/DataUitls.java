/*
 * Static helpers that convert recommendation entries into Video objects, serialize Video lists to
 * JSON with the app's shared Gson, and build a readable device name.
 */
package com.dorvivio.rytvvideo.utils;

import android.os.Build;

import com.dorvivio.rytvvideo.bean.SearchRecommendBean;
import com.dorvivio.rytvvideo.common.CommonUtils;
import com.dorvivio.rytvvideo.model.video.Video;

import java.util.ArrayList;
import java.util.List;

public class DataUitls {

    /**
     * Keeps each entry's id and title in input order; a null list fails, and an empty one gives an
     * empty list.
     */
    public static ArrayList<Video> getVideoList(List<SearchRecommendBean.ListBean> list) {
        ArrayList<Video> videos = new ArrayList<>();
        for (SearchRecommendBean.ListBean bean : list) {
            videos.add(new Video(bean.getId(), bean.getTitle()));
        }
        return videos;
    }

    /**
     * Uses CommonUtils.getGson(), the same instance SearchRcActivity uses to read the
     * recommendation list back.
     */
    public static String arrayToJson(ArrayList<Video> videos) {
        return CommonUtils.getGson().toJson(videos);
    }

    public static String getDeviceName() {
        // Manufacturer and model joined by one space, e.g. "Acme Box1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
