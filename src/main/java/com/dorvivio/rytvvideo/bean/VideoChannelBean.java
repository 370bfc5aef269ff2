package com.dorvivio.rytvvideo.bean;

import com.dorvivio.rytvvideo.model.video.ry.VideoChannel;

import java.util.List;

public class VideoChannelBean {
    private int code;
    private List<VideoChannel> data;

    public int getCode() {
        return code;
    }

    public List<VideoChannel> getData() {
        return data;
    }
}
