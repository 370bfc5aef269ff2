package com.dorvivio.rytvvideo.bean;

import com.dorvivio.rytvvideo.model.video.Video;

import java.util.List;

public class VideoListBean {
    private int code;
    private List<Video> data;

    public int getCode() {
        return code;
    }

    public List<Video> getData() {
        return data;
    }
}
