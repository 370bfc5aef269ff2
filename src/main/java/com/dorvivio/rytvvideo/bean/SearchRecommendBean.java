package com.dorvivio.rytvvideo.bean;

import java.util.List;

/**
 * 热词推荐
 */
public class SearchRecommendBean extends ResultBean<SearchRecommendBean.DataBean> {
    /**
     * The payload is nested: data holds a list of tabs, each tab holds a list of entries, and each
     * entry holds an id and a title.
     */
    public static class DataBean {
        private List<TabBean> tab;

        public List<TabBean> getTab() {
            return tab;
        }
    }

    /**
     * One group of recommended entries.
     */
    public static class TabBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
