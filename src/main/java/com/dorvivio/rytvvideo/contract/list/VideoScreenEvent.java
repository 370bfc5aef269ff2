/*
 * Immutable pair of channel and category sent to VideoScreenActivity.
 */
package com.dorvivio.rytvvideo.contract.list;

/**
 * 打开筛选页：频道与分类
 */
public class VideoScreenEvent {
    /**
     * Shown in the page title and sent as the query value after "channel=".
     */
    private final String channel;
    private final String category;

    public VideoScreenEvent(String channel, String category) {
        this.channel = channel;
        this.category = category;
    }

    public String getChannel() {
        return channel;
    }

    public String getCategory() {
        return category;
    }
}
