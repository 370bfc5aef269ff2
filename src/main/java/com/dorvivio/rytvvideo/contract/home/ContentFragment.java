/*
 * Builds one home channel page as a vertical list of horizontal rows. An optional first row shows
 * the channel's categories, then one row per label is created empty and filled by its own video
 * list request. The hosting pager asks isScrolled and scrollToTop to manage vertical position.
 */
package com.dorvivio.rytvvideo.contract.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.VerticalGridView;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.VideoConfig;
import com.dorvivio.rytvvideo.contract.home.presenter.HomeTitlePresenter;
import com.dorvivio.rytvvideo.contract.home.presenter.OneListRowPresenter;
import com.dorvivio.rytvvideo.contract.list.VideoTitlesCallback;
import com.dorvivio.rytvvideo.network.RequestManager;

/**
 * 频道内容页：分类行，再每个标签一行视频
 */
public class ContentFragment extends Fragment {
    /**
     * Passed through the constructor, not arguments, so the fragment cannot be rebuilt after
     * process death.
     */
    private final VideoConfig.Video1 channel;
    /**
     * Null until onCreateView runs.
     */
    private VerticalGridView content_list;

    public ContentFragment(VideoConfig.Video1 channel) {
        this.channel = channel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        content_list = view.findViewById(R.id.content_list);
        // The host activity must implement OnCategoryClickListener, or this cast throws
        // ClassCastException.
        ArrayObjectAdapter rows = new ArrayObjectAdapter(new OneListRowPresenter((OneListRowPresenter.OnCategoryClickListener) getActivity()));
        if (channel.getTags() != null && !channel.getTags().isEmpty()) {
            ArrayObjectAdapter categories = new ArrayObjectAdapter(new HomeTitlePresenter());
            // Inserting at index 0 into the new, empty adapter simply copies all tags in order.
            categories.addAll(0, channel.getTags());
            // The category row uses the channel title as its header.
            rows.add(new ListRow(new HeaderItem(channel.getTitle()), categories));
        }
        for (VideoConfig.Video2 label : channel.getLabels()) {
            ArrayObjectAdapter videos = new ArrayObjectAdapter(new HomeTitlePresenter());
            rows.add(new ListRow(new HeaderItem(label.getTitle()), videos));
            // Each label's row is added before its request finishes, so rows keep their order
            // while the titles arrive asynchronously.
            RequestManager.getInstance().getVideoListRequest(new VideoTitlesCallback(videos), label.getSearchString());
        }
        content_list.setAdapter(new ItemBridgeAdapter(rows));
        return view;
    }

    public boolean isScrolled() {
        // Reports true only when a row below the first is selected, and false before the view
        // exists.
        return content_list != null && content_list.getSelectedPosition() > 0;
    }

    public void scrollToTop() {
        // Unlike isScrolled, there is no null check, so this must be called only after
        // onCreateView.
        content_list.setSelectedPosition(0);
    }
}
