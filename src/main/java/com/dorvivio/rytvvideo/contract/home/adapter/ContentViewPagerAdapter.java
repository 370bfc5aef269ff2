/*
 * Supplies one ContentFragment per configured channel to the home ViewPager. It keeps the fragment
 * instance for each position, so the page can be asked whether it is scrolled or sent back to the
 * top.
 */
package com.dorvivio.rytvvideo.contract.home.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorvivio.rytvvideo.VideoConfig;
import com.dorvivio.rytvvideo.contract.home.ContentFragment;

/**
 * 首页内容页：每个频道一页
 */
public class ContentViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts as an empty array, so getCount is 0 until setData is called.
     */
    private VideoConfig.Video1[] data = new VideoConfig.Video1[0];
    private final SparseArray<ContentFragment> pages = new SparseArray<>();

    public ContentViewPagerAdapter(FragmentManager fm) {
        // Only the visible fragment is resumed, and the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(VideoConfig.Video1[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager has no fragment for this position yet, and it needs
        // data to hold that index.
        return new ContentFragment(data[position]);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super returns either the existing fragment for this position or one created by getItem,
        // so the cache always holds the live instance.
        ContentFragment page = (ContentFragment) super.instantiateItem(container, position);
        // Entries are never removed, so a position keeps its last fragment.
        pages.put(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    /** 该页是否已离开顶部 */
    public boolean isScrollable(int position) {
        // A position that has not been instantiated yet reports false.
        ContentFragment page = pages.get(position);
        return page != null && page.isScrolled();
    }

    public void scrollToTop(int position) {
        ContentFragment page = pages.get(position);
        if (page != null) {
            page.scrollToTop();
        }
    }
}
