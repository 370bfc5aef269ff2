/*
 * Shows the watch history as a vertical list of titles. It reuses the shared video list layout and
 * fills the list asynchronously from the watch-log request.
 */
package com.dorvivio.rytvvideo.contract.history;

import android.os.Bundle;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.BaseActivity;
import com.dorvivio.rytvvideo.contract.home.presenter.HomeTitlePresenter;
import com.dorvivio.rytvvideo.contract.list.VideoTitlesCallback;
import com.dorvivio.rytvvideo.network.RequestManager;

/**
 * 观看记录
 */
public class VideoHistoryRcActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ((TextView) findViewById(R.id.video_title)).setText("观看记录");
        // Starts empty, and the titles appear once the request callback fills the adapter.
        ArrayObjectAdapter videos = new ArrayObjectAdapter(new HomeTitlePresenter());
        ((VerticalGridView) findViewById(R.id.video_list)).setAdapter(new ItemBridgeAdapter(videos));
        // VideoTitlesCallback clears and refills the adapter only on a successful response, so the
        // list stays empty on failure.
        RequestManager.getInstance().getWatchLogRequest(new VideoTitlesCallback(videos));
    }
}
