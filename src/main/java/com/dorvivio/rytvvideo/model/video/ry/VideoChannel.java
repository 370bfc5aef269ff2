/*
 * Home-page channel holding an id, a name, a banner, category tags and labelled recommendation
 * rows.
 */
package com.dorvivio.rytvvideo.model.video.ry;

import java.util.List;

/**
 * 首页频道
 */
public class VideoChannel {
    private int channel_id;
    private String channel_name;
    private String banner;
    /**
     * Each Category only supplies a name.
     */
    private List<Category> tags;
    /**
     * Each Recommend pairs a title with its own filter conditions.
     */
    private List<Recommend> label;

    public int getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getBanner() {
        return banner;
    }

    public List<Category> getTags() {
        return tags;
    }

    public List<Recommend> getLabel() {
        return label;
    }
}
