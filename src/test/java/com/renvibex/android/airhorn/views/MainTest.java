package com.renvibex.android.airhorn.views;

import android.app.AlertDialog;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvibex.android.airhorn.Prefs;
import com.renvibex.android.airhorn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static Main_ launch() {
        Main_ main = Robolectric.buildActivity(Main_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void launchShowsHornsRestoresTheSavedOneAndTheChangeLogOnce() {
        Prefs.editInt(app, "selected_horn", 5);
        Prefs.editBoolean(app, "billing_ads_removed", true);
        Main_ main = launch();

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        for (int page = 4; page <= 6; page++) {
            ImageView type = (ImageView) pager.findViewWithTag("horn" + page).findViewById(R.id.imgHornType);
            assertEquals(new int[]{R.drawable.horn_uzi_big, R.drawable.horn_aplause_big, R.drawable.horn_nuclear_big}[page - 4],
                    shadowOf(type.getDrawable()).getCreatedFromResId());
        }
        assertEquals(15, ((LinearLayout) main.findViewById(R.id.viewPagerIndic)).getChildCount());
        assertFalse("unpaid", Prefs.getBoolean(app, "billing_ads_removed"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        AlertDialog changeLog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(changeLog.isShowing());
        assertEquals(main.getString(R.string.change_log), shadowOf(changeLog).getMessage().toString());

        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aTapOnATabPicksThatHornAndANewLaunchOpensOnIt() {
        Main_ main = launch();
        ((LinearLayout) main.findViewById(R.id.viewPagerIndic)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(3, Prefs.getInt(app, "selected_horn"));
        assertEquals(3, ((ViewPager) launch().findViewById(R.id.viewPager)).getCurrentItem());
    }

    static void press(Main_ main, int action) {
        View horn = main.getCurrentHornView().findViewById(R.id.imgHornType);
        horn.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPressSoundsTheHornAQuickReleasePlaysItOnceALateReleaseStopsIt() throws InterruptedException {
        Prefs.editBoolean(app, "allow_vibrations", true);
        for (int res : new int[]{R.raw.airhorn, R.raw.whip}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + res),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        Main_ main = launch();
        Vibrator vibrator = (Vibrator) main.getSystemService(Main_.VIBRATOR_SERVICE);

        press(main, MotionEvent.ACTION_DOWN);
        MediaPlayer player = main.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(R.drawable.airhorn_yellling, shadowOf(((ImageView) main.getCurrentHornView().findViewById(R.id.imgHorn)).getDrawable()).getCreatedFromResId());
        press(main, MotionEvent.ACTION_UP);
        assertTrue(player.isPlaying());
        assertFalse(player.isLooping());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertFalse(player.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        press(main, MotionEvent.ACTION_DOWN);
        player = main.mediaPlayer;
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.whip), shadowOf(player).getDataSource());
        Thread.sleep(1100);
        press(main, MotionEvent.ACTION_UP);
        assertFalse(player.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());

        Prefs.editBoolean(app, "allow_vibrations", false);
        press(main, MotionEvent.ACTION_DOWN);
        assertTrue(main.mediaPlayer.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        press(main, MotionEvent.ACTION_UP);
        press(main, MotionEvent.ACTION_DOWN);
        assertFalse("a press while it sounds stops it", main.mediaPlayer.isPlaying());
    }
}
