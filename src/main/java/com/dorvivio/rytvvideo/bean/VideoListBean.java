/*
 * Response envelope whose data payload is a list of Video.
 */
package com.dorvivio.rytvvideo.bean;

import com.dorvivio.rytvvideo.model.video.Video;

import java.util.List;

public class VideoListBean extends ResultBean<List<Video>> {
}
