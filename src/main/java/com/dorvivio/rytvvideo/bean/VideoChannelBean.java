/*
 * Response envelope whose data payload is a list of VideoChannel.
 */
package com.dorvivio.rytvvideo.bean;

import com.dorvivio.rytvvideo.model.video.ry.VideoChannel;

import java.util.List;

public class VideoChannelBean extends ResultBean<List<VideoChannel>> {
}
