/*
 * Builds a solid-color GradientDrawable with a separate radius for each corner, taken as pixels
 * exactly as given.
 */
package com.dorvivio.rytvvideo.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class MyShape {
    /**
     * 圆角背景，圆角顺序：左上、右上、右下、左下
     */
    public static GradientDrawable setMyshape(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        // Each corner takes two entries, x and y radius, so passing one value twice makes circular
        // corners, e.g. 8,8,0,0 rounds only the top edge.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        // colorRes is a resource id and is resolved through the context, not a raw color value.
        drawable.setColor(context.getResources().getColor(colorRes));
        return drawable;
    }
}
