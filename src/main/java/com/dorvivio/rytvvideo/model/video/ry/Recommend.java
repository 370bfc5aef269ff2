/*
 * Labelled row of a channel holding a title and the field and value pairs used to filter it.
 */
package com.dorvivio.rytvvideo.model.video.ry;

import java.util.List;

/**
 * 频道标签行及其筛选条件
 */
public class Recommend {
    private String title;
    private List<RecommendSearch> search;

    public String getTitle() {
        return title;
    }

    public List<RecommendSearch> getSearch() {
        return search;
    }
}
