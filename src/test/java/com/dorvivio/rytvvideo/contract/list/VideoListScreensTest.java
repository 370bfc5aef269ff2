/*
 * Checks three list screens against the fixture backend. The filter list reads its channel and
 * category from a sticky VideoScreenEvent and reloads when a new one is posted. Search shows saved
 * recommendations until letters are typed, and history lists what a logged-in user watched. Each
 * check waits through assertShows for an exact, ordered title list.
 */
package com.dorvivio.rytvvideo.contract.list;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivio.rytvvideo.AppTestBase;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.UserBean;
import com.dorvivio.rytvvideo.contract.history.VideoHistoryRcActivity;
import com.dorvivio.rytvvideo.contract.search.SearchRcActivity;
import com.dorvivio.rytvvideo.network.RequestManager;
import com.dorvivio.rytvvideo.utils.ShareUitls;
import com.dorvivio.rytvvideo.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListScreensTest extends AppTestBase {

    private static void assertShows(Activity screen, String... titles) {
        List<String> expected = Arrays.asList(titles);
        // Compares the laid-out titles of video_list in order, retrying until they match or
        // waitUntil times out.
        waitUntil(() -> texts(screen.findViewById(R.id.video_list)).equals(expected));
    }

    @Test
    public void filterListShowsTheChannelAndCategoryOfTheStickyEvent() {
        // Posted before the activity is built, so the activity finds the event when it starts.
        EventBus.getDefault().postSticky(new VideoScreenEvent("连续剧", "都市"));
        VideoScreenActivity list = Robolectric.buildActivity(VideoScreenActivity.class).setup().get();
        assertEquals("连续剧 · 都市", ((TextView) list.findViewById(R.id.video_title)).getText().toString());
        assertShows(list, "城市之光", "奋斗青春");

        // A new sticky event while the screen is open is expected to reload it with the whole
        // channel.
        EventBus.getDefault().postSticky(new VideoScreenEvent("连续剧", "全部连续剧"));
        assertShows(list, "长安月明", "山河旧梦", "城市之光", "奋斗青春");
    }

    @Test
    public void searchShowsTheSavedRecommendationsUntilLettersAreTyped() throws InterruptedException {
        // Seeds the saved recommendations that the screen shows when no letters are typed.
        ShareUitls.putRecommend(app, "searchRecommend", "[{\"id\":6,\"title\":\"长安月明\"},{\"id\":1,\"title\":\"铁拳风暴\"}]");
        SearchRcActivity search = Robolectric.buildActivity(SearchRcActivity.class).setup().get();
        assertShows(search, "长安月明", "铁拳风暴");
        EditText letters = search.findViewById(R.id.video_letters);
        letters.setText("xj");
        assertShows(search, "星际远航");
        letters.setText("");
        assertShows(search, "长安月明", "铁拳风暴");

        letters.setText("s");
        for (int i = 0; i < 1000 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the answer for "s" waits on the main thread
        }
        // Clearing while the answer for s is still queued checks that a late answer does not
        // replace the recommendations.
        letters.setText("");
        assertShows(search, "长安月明", "铁拳风暴");
    }

    @Test
    public void historyListsWhatTheLoggedInUserWatched() {
        // Logs in through the app's own request manager; onFailure does nothing, so a failed login
        // leaves the token empty and the wait below times out.
        RequestManager.getInstance().getPassLoginRequest(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                UserUtils.putToken(app, response.body().getData().getUser_token());
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
            }
        }, "13800138000", "123456");
        waitUntil(() -> !UserUtils.getToken(app).isEmpty());
        VideoHistoryRcActivity history = Robolectric.buildActivity(VideoHistoryRcActivity.class).setup().get();
        assertShows(history, "长安月明", "铁拳风暴", "奇妙旅行团");
    }
}
