package com.dorvivio.rytvvideo.bean;

import com.dorvivio.rytvvideo.model.video.ry.User;


public class UserBean {
    private int code;
    private User data;

    public int getCode() {
        return code;
    }

    public User getData() {
        return data;
    }
}
