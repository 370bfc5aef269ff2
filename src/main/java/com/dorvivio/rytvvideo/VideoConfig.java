/*
 * Describes the channels on the home screen as plain value objects. Each Video1 is one channel
 * with an optional category row (tags) and a list of label rows (Video2). ContentFragment turns
 * each label's search string into its own video list request.
 */
package com.dorvivio.rytvvideo;

import com.dorvivio.rytvvideo.model.video.ry.Category;

import java.util.List;

/**
 * 首页频道配置
 */
public class VideoConfig {

    public static String REFERER_VALUE = "";

    /** 频道：标题、分类与标签行 */
    public static class Video1 {
        private int channelId;
        private String title;
        private boolean selected;
        private boolean show;
        /**
         * ContentFragment iterates this array without a null check, so it must be non-null; an
         * empty array yields a page with no video rows.
         */
        private Video2[] labels;
        private String banner;
        /**
         * May be null or empty, in which case ContentFragment shows no category row for the
         * channel.
         */
        private List<Category> tags;

        public Video1(int channelId, String title, boolean selected, boolean show, Video2[] labels, String banner, List<Category> tags) {
            this.channelId = channelId;
            this.title = title;
            this.selected = selected;
            this.show = show;
            this.labels = labels;
            this.banner = banner;
            this.tags = tags;
        }

        public String getTitle() {
            return title;
        }

        public Video2[] getLabels() {
            return labels;
        }

        public List<Category> getTags() {
            return tags;
        }
    }

    /** 标签行：标题与筛选条件 */
    public static class Video2 {
        private String title;
        private String name;
        /**
         * Passed unchanged as the query argument of the video list request for this label's row.
         */
        private String searchString;

        public Video2(String title, String name, String searchString) {
            this.title = title;
            this.name = name;
            this.searchString = searchString;
        }

        public String getTitle() {
            return title;
        }

        public String getSearchString() {
            return searchString;
        }
    }
}
