/*
 * Login reply with status fields error and msg. It also carries account details: auth code,
 * avatar, email, mobile, nickname, user token and end time.
 */
package com.dorvivio.rytvvideo.model.video.ry;

/**
 * 登录结果中的用户信息，error 为 "0" 表示成功
 */
public class User {
    private String error;
    private String msg;
    private String authcode;
    private String avatar;
    private String email;
    private String mobile;
    private String nickname;
    private String user_token;
    /**
     * Kept as a string exactly as received; nothing here parses it.
     */
    private String end_time;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getAuthcode() {
        return authcode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getEnd_time() {
        return end_time;
    }
}
