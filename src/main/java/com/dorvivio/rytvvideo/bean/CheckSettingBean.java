package com.dorvivio.rytvvideo.bean;

import com.dorvivio.rytvvideo.model.video.ry.AppUpdate;


public class CheckSettingBean {
    private int code;
    private AppUpdate data;

    public int getCode() {
        return code;
    }

    public AppUpdate getData() {
        return data;
    }
}
