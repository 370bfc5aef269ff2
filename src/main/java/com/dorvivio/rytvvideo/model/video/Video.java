/*
 * Minimal video record holding an id and a title; only the title can be read back.
 */
package com.dorvivio.rytvvideo.model.video;

public class Video {
    private int id;
    private String title;

    public Video(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
