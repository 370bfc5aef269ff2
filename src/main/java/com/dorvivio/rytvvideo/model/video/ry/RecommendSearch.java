/*
 * One filter condition of a Recommend row, given as a field name and a value.
 */
package com.dorvivio.rytvvideo.model.video.ry;

public class RecommendSearch {
    private String field;
    private String value;

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
