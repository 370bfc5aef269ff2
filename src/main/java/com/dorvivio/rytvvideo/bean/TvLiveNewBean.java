/*
 * Response envelope for the live TV list. The nesting is data, then channels (sub), then the
 * playback sources of each channel. EXOTVLiveActivity builds one menu per channel from this.
 */
package com.dorvivio.rytvvideo.bean;

import java.util.List;

/**
 * 直播频道列表
 */
public class TvLiveNewBean extends ResultBean<TvLiveNewBean.DataBean> {
    public static class DataBean {
        private List<SubBean> sub;

        public List<SubBean> getSub() {
            return sub;
        }

        /** 直播频道及其播放源 */
        public static class SubBean {
            private String name;
            /**
             * EXOTVLiveActivity calls isEmpty on the first channel's list and indexes into it, so
             * a channel arriving with a null list would fail there.
             */
            private List<ResourceList> resource_list;

            public String getName() {
                return name;
            }

            public List<ResourceList> getResource_list() {
                return resource_list;
            }

            public static class ResourceList {
                private String name;
                /**
                 * Handed to MediaItem.fromUri as the stream address when this source is selected.
                 */
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
