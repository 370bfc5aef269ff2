/*
 * Response envelope whose data payload is an AppUpdate.
 */
package com.dorvivio.rytvvideo.bean;

import com.dorvivio.rytvvideo.model.video.ry.AppUpdate;

public class CheckSettingBean extends ResultBean<AppUpdate> {
}
