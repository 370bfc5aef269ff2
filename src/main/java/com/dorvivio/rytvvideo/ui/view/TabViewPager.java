/*
 * ViewPager subclass with the two standard constructors, for code and for XML inflation, and no
 * behaviour of its own.
 */
package com.dorvivio.rytvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页内容分页
 */
public class TabViewPager extends ViewPager {
    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
