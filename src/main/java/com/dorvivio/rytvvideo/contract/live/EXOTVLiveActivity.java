/*
 * Plays live TV channels with ExoPlayer. After the live list request returns, one menu fragment is
 * built per channel from its sources, and the first source of the first channel starts playing.
 * Choosing a source in a menu calls onSourceClick, which marks it in that menu and replaces the
 * player's media item. While the player buffers, a speed reader posts text to speedHandler, which
 * shows it in live_speed.
 */
package com.dorvivio.rytvvideo.contract.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.TvLiveNewBean;
import com.dorvivio.rytvvideo.contract.BaseActivity;
import com.dorvivio.rytvvideo.contract.live.fragment.EXOMenuFragment;
import com.dorvivio.rytvvideo.network.RequestManager;
import com.dorvivio.rytvvideo.utils.NetWorkSpeedUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 电视直播：每个频道一个源菜单，选中的源用 ExoPlayer 播放，加载时显示网速
 */
public class EXOTVLiveActivity extends BaseActivity implements SourceAdapter.OnSourceClickListener {
    private ExoPlayer player;
    private TextView live_speed;
    private NetWorkSpeedUtils netWorkSpeedUtils;
    /**
     * Replaced by the response list in showChannels, and indexed by menu position in
     * onSourceClick.
     */
    private List<TvLiveNewBean.DataBean.SubBean> channels = new ArrayList<>();
    /**
     * Kept in the same order as channels, so index i of each list refers to the same channel.
     */
    private final List<EXOMenuFragment> menus = new ArrayList<>();

    /**
     * Only what 100 is handled, and its obj must be a String. Other messages are ignored.
     */
    private final Handler speedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                live_speed.setText((String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        live_speed = findViewById(R.id.live_speed);
        // Receives speedHandler, so the speed text it posts is delivered on the main thread.
        netWorkSpeedUtils = new NetWorkSpeedUtils(this, speedHandler);
        player = new ExoPlayer.Builder(this).build();
        player.setVideoSurfaceView((SurfaceView) findViewById(R.id.live_video));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Speed is shown only during buffering. Every other state stops the sampling and
                // hides the text.
                if (state == Player.STATE_BUFFERING) {
                    live_speed.setVisibility(View.VISIBLE);
                    netWorkSpeedUtils.startShowNetSpeed();
                } else {
                    netWorkSpeedUtils.stopShowNetSpeed();
                    live_speed.setVisibility(View.GONE);
                }
            }
        });
        RequestManager.getInstance().getTvLiveRequest(new Callback<TvLiveNewBean>() {
            @Override
            public void onResponse(Call<TvLiveNewBean> call, Response<TvLiveNewBean> response) {
                TvLiveNewBean bean = response.body();
                // Each level of the response is checked, so a failed or empty reply leaves the
                // screen without menus or playback.
                if (bean != null && bean.getCode() == 0 && bean.getData() != null && bean.getData().getSub() != null) {
                    showChannels(bean.getData().getSub());
                }
            }

            @Override
            public void onFailure(Call<TvLiveNewBean> call, Throwable t) {
            }
        });
    }

    private void showChannels(List<TvLiveNewBean.DataBean.SubBean> sub) {
        channels = sub;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes fragments already in the manager, such as those restored after recreation, so
        // menus are not duplicated.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            transaction.remove(restored);
        }
        // The loop index becomes the menu's position, which onSourceClick uses to find both the
        // menu and the channel.
        for (int i = 0; i < sub.size(); i++) {
            // The activity is passed as the source click listener.
            EXOMenuFragment menu = new EXOMenuFragment(this, sub.get(i).getName(), i);
            menu.setDataList(sub.get(i).getResource_list());
            menus.add(menu);
            transaction.add(R.id.live_menu_box, menu);
        }
        // commitNow attaches the menus at once, so the menu calls in onSourceClick find them
        // ready.
        transaction.commitNow();
        // Playback starts on its own only when the first channel has at least one source.
        if (!sub.isEmpty() && !sub.get(0).getResource_list().isEmpty()) {
            onSourceClick(0, 0);
        }
    }

    @Override
    public void onSourceClick(int menuPosition, int sourcePosition) {
        // Both indexes must be valid for menus and channels, and an out-of-range position throws
        // IndexOutOfBoundsException.
        menus.get(menuPosition).setCurrentSourcePosition(sourcePosition);
        player.setMediaItem(MediaItem.fromUri(channels.get(menuPosition).getResource_list().get(sourcePosition).getUrl()));
        // prepare must follow setMediaItem for the new source to load, and play then starts it
        // when ready.
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // Speed sampling is stopped before the player is released, so no speed text is posted to a
        // finished activity.
        netWorkSpeedUtils.stopShowNetSpeed();
        player.release();
        super.onDestroy();
    }
}
