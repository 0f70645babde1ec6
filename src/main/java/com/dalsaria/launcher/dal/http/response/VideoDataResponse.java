/*
 * The video row of the top page: a title and its videos, each a ListBean with id, name and picture
 * address. Neither class has setters, so values come only from whatever fills the fields.
 */
package com.dalsaria.launcher.dal.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部页的视频栏: 标题和视频列表
 */
public class VideoDataResponse implements Serializable {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One video of the row, read through getters only.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
