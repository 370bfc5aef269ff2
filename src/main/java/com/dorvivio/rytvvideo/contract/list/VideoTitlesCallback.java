/*
 * Retrofit callback that fills a Leanback adapter with the titles from a video list response.
 */
package com.dorvivio.rytvvideo.contract.list;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.dorvivio.rytvvideo.bean.VideoListBean;
import com.dorvivio.rytvvideo.model.video.Video;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 把视频列表接口返回的标题填入列表
 */
public class VideoTitlesCallback implements Callback<VideoListBean> {
    private final ArrayObjectAdapter titles;

    public VideoTitlesCallback(ArrayObjectAdapter titles) {
        this.titles = titles;
    }

    @Override
    public void onResponse(Call<VideoListBean> call, Response<VideoListBean> response) {
        VideoListBean bean = response.body();
        // Only a body with code 0 and non-null data replaces the list. Anything else leaves the
        // existing titles unchanged.
        if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
            // Clears first, so a repeated request replaces the titles instead of adding to them.
            titles.clear();
            for (Video video : bean.getData()) {
                // Adds plain title strings, which HomeTitlePresenter shows through String.valueOf.
                titles.add(video.getTitle());
            }
        }
    }

    @Override
    public void onFailure(Call<VideoListBean> call, Throwable t) {
    }
}
