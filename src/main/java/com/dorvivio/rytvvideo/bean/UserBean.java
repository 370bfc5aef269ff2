/*
 * Response envelope whose data payload is a User.
 */
package com.dorvivio.rytvvideo.bean;

import com.dorvivio.rytvvideo.model.video.ry.User;

public class UserBean extends ResultBean<User> {
}
