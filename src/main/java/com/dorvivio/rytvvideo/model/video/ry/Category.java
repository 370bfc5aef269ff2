/*
 * Channel category tag that holds only a display name.
 */
package com.dorvivio.rytvvideo.model.video.ry;

public class Category {
    private String name;

    public String getName() {
        return name;
    }
}
