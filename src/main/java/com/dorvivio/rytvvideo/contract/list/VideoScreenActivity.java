/*
 * Shows the videos for one channel and category chosen elsewhere. The page gets its parameters
 * from a sticky VideoScreenEvent on the main thread, sets the title, and requests the list
 * filtered by both values.
 */
package com.dorvivio.rytvvideo.contract.list;

import android.os.Bundle;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.BaseActivity;
import com.dorvivio.rytvvideo.contract.home.presenter.HomeTitlePresenter;
import com.dorvivio.rytvvideo.network.RequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 筛选页：某频道某分类下的视频
 */
public class VideoScreenActivity extends BaseActivity {
    private TextView video_title;
    /**
     * Created with the activity so the grid and the request callback share the same adapter.
     */
    private final ArrayObjectAdapter videos = new ArrayObjectAdapter(new HomeTitlePresenter());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        video_title = findViewById(R.id.video_title);
        VerticalGridView video_list = findViewById(R.id.video_list);
        video_list.setAdapter(new ItemBridgeAdapter(videos));
        // Registered after the views are set up, because EventBus delivers a sticky event during
        // register and the handler uses video_title.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVideoScreenEvent(VideoScreenEvent event) {
        video_title.setText(event.getChannel() + " · " + event.getCategory());
        // Builds the query from raw values, so "Movies" and "Action" give
        // "channel=Movies&category=Action"; the values are not URL-encoded here.
        RequestManager.getInstance().getVideoListRequest(new VideoTitlesCallback(videos),
                "channel=" + event.getChannel() + "&category=" + event.getCategory());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
