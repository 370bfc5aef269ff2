/*
 * Search screen that reuses the video list layout. It shows its letter input and a grid of titles
 * backed by one shared adapter. Each change to the input either restores the stored
 * recommendations when the input is blank, or sends a search request whose callback fills the same
 * adapter. Replies for letters that no longer match the input are dropped. This keeps slow replies
 * for old keystrokes from overwriting newer results.
 */
package com.dorvivio.rytvvideo.contract.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.VideoListBean;
import com.dorvivio.rytvvideo.common.CommonUtils;
import com.dorvivio.rytvvideo.contract.BaseActivity;
import com.dorvivio.rytvvideo.contract.home.presenter.HomeTitlePresenter;
import com.dorvivio.rytvvideo.contract.list.VideoTitlesCallback;
import com.dorvivio.rytvvideo.model.video.Video;
import com.dorvivio.rytvvideo.network.RequestManager;
import com.dorvivio.rytvvideo.utils.ShareUitls;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索：首字母搜索，未输入时显示推荐
 */
public class SearchRcActivity extends BaseActivity {
    /**
     * Shared by the grid and every search callback; showRecommend and VideoTitlesCallback both
     * write into it.
     */
    private final ArrayObjectAdapter videos = new ArrayObjectAdapter(new HomeTitlePresenter());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ((TextView) findViewById(R.id.video_title)).setText("搜索");
        ((VerticalGridView) findViewById(R.id.video_list)).setAdapter(new ItemBridgeAdapter(videos));
        EditText letters = findViewById(R.id.video_letters);
        letters.setVisibility(View.VISIBLE);
        letters.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input made only of spaces counts as empty and shows recommendations.
                String letter = s.toString().trim();
                if (letter.isEmpty()) {
                    showRecommend();
                } else {
                    // Fires a request on every change, so several can be in flight and replies can
                    // arrive in any order.
                    RequestManager.getInstance().getSearchRequest(new VideoTitlesCallback(videos) {
                        @Override
                        public void onResponse(Call<VideoListBean> call, Response<VideoListBean> response) {
                            // 只显示输入框当前字母的结果
                            if (letter.equals(letters.getText().toString().trim())) {
                                // Passed to the base callback only when the input still matches,
                                // e.g. typing "a" then "ab" ignores a late reply for "a".
                                super.onResponse(call, response);
                            }
                        }
                    }, letter);
                }
            }
        });
        // Fills the grid before any input is typed.
        showRecommend();
    }

    /**
     * Clears the grid and refills it with titles from the JSON stored under "searchRecommend";
     * when nothing is stored the grid stays empty.
     */
    private void showRecommend() {
        videos.clear();
        String json = ShareUitls.getRecommend(this, "searchRecommend");
        if (!TextUtils.isEmpty(json)) {
            for (Video video : CommonUtils.getGson().fromJson(json, Video[].class)) {
                videos.add(video.getTitle());
            }
        }
    }
}
