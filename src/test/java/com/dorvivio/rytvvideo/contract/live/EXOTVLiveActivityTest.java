/*
 * Checks the live TV screen: one source-menu fragment per channel, the first source of the first
 * channel playing, a click switching to another source, and no duplicate menus after recreation.
 * playUntil moves the main looper's clock on 50 ms per turn so ExoPlayer's timed work runs. The
 * fixture backend's log shows which playlist was fetched.
 */
package com.dorvivio.rytvvideo.contract.live;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvivio.rytvvideo.AppTestBase;
import com.dorvivio.rytvvideo.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EXOTVLiveActivityTest extends AppTestBase {

    private static void playUntil(BooleanSupplier condition) {
        waitUntil(Duration.ofMillis(50), condition);
    }

    private static ViewGroup sources(Fragment menu) {
        return menu.requireView().findViewById(R.id.tv_live_source);
    }

    @Test
    public void liveOpensOneSourceMenuPerChannelPlaysTheFirstAndSwitchesSource() {
        ActivityController<EXOTVLiveActivity> controller = Robolectric.buildActivity(EXOTVLiveActivity.class).setup();
        EXOTVLiveActivity live = controller.get();
        // Two fragments, the first with two sources, are the fixture's two channels; the second
        // channel has one source.
        playUntil(() -> live.getSupportFragmentManager().getFragments().size() == 2
                && sources(live.getSupportFragmentManager().getFragments().get(0)).getChildCount() == 2);
        List<Fragment> menus = live.getSupportFragmentManager().getFragments();
        assertEquals(1, sources(menus.get(1)).getChildCount());
        assertEquals("线路二", ((TextView) sources(menus.get(0)).getChildAt(1)).getText().toString());
        assertTrue(sources(menus.get(0)).getChildAt(0).isSelected());
        // Read from the private field by name, so renaming that field breaks the test.
        ExoPlayer player = ReflectionHelpers.getField(live, "player");
        playUntil(() -> backend.log().contains("file /files/live/news-1.m3u8") && player.getPlaybackState() == Player.STATE_READY);

        sources(menus.get(0)).getChildAt(1).performClick();
        // Switching should select the clicked source, fetch its playlist and reach the ready state
        // again without a player error.
        playUntil(() -> sources(menus.get(0)).getChildAt(1).isSelected() && backend.log().contains("file /files/live/news-2.m3u8")
                && player.getPlaybackState() == Player.STATE_READY);
        assertFalse(sources(menus.get(0)).getChildAt(0).isSelected());
        assertNull(player.getPlayerError());
        // Takes the activity through the rest of its lifecycle before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void liveRecreatedShowsEachSourceMenuOnce() {
        ActivityController<EXOTVLiveActivity> controller = Robolectric.buildActivity(EXOTVLiveActivity.class).setup();
        playUntil(() -> controller.get().getSupportFragmentManager().getFragments().size() == 2);
        // Recreation restores the fragments from saved state; the counts below check that the
        // menus are not added a second time on top of them.
        controller.recreate();
        List<Fragment> menus = controller.get().getSupportFragmentManager().getFragments();
        playUntil(() -> menus.size() == 2 && sources(menus.get(0)).getChildCount() == 2 && sources(menus.get(1)).getChildCount() == 1);
        controller.pause().stop().destroy();
    }
}
