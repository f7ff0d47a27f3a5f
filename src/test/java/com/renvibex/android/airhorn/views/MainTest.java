/*
 * Drives the Main screen under Robolectric: each test launches Main_, acts on it with clicks,
 * touch presses or dialog choices, idles the main looper so posted work runs, then checks views,
 * the media player, the vibrator, preferences or started intents. Preferences written in a test
 * persist across its launches, so a second launch sees what the first saved. launch and press are
 * also used by SettingsTest.
 */
package com.renvibex.android.airhorn.views;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.android.airhorn.Prefs;
import com.renvibex.android.airhorn.R;
import com.renvibex.android.airhorn.models.Horn;
import com.renvibex.android.airhorn.views.custom.HornView;
import com.renvibex.android.airhorn.views.custom.HornView_;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * FileProvider keeps its roots in a static map that outlives each test, and a kept root points
     * at an earlier test's files dir, so getUriForFile would reject a new file as lying outside
     * every root.
     */
    @Before
    public void forgetTheFileRootsOfEarlierTests() throws Exception {
        // FileProvider caches the files dir, which Robolectric makes anew for each test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * setup runs create, start, resume and visible; idling the looper afterwards lets work posted
     * during launch run before the caller checks anything.
     */
    static Main_ launch() {
        Main_ main = Robolectric.buildActivity(Main_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void launchShowsHornsRestoresTheSavedOneAndTheChangeLogOnce() {
        // Page 5 is saved as the chosen horn, with a stale true for ads removed that the launch is
        // expected to overwrite.
        Prefs.editInt(app, "selected_horn", 5);
        Prefs.editBoolean(app, "billing_ads_removed", true);
        Main_ main = launch();

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        // Pages 4 to 6 are the shown page and the two neighbours the pager builds; each is found
        // by its tag, e.g. horn5 shows the applause image.
        for (int page = 4; page <= 6; page++) {
            ImageView type = (ImageView) pager.findViewWithTag("horn" + page).findViewById(R.id.imgHornType);
            assertEquals(new int[]{R.drawable.horn_uzi_big, R.drawable.horn_aplause_big, R.drawable.horn_nuclear_big}[page - 4],
                    shadowOf(type.getDrawable()).getCreatedFromResId());
        }
        assertEquals(15, ((LinearLayout) main.findViewById(R.id.viewPagerIndic)).getChildCount());
        // Billing reports nothing paid, so the true saved above is now false and the banner shows.
        assertFalse("unpaid", Prefs.getBoolean(app, "billing_ads_removed"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        AlertDialog changeLog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(changeLog.isShowing());
        assertEquals(main.getString(R.string.change_log), shadowOf(changeLog).getMessage().toString());

        // reset drops the first dialog, so null proves the second launch shows no change log.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aTapOnATabPicksThatHornAndANewLaunchOpensOnIt() {
        Main_ main = launch();
        ((LinearLayout) main.findViewById(R.id.viewPagerIndic)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The fourth tab is index 3; it is saved, so a fresh launch opens on it.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(3, Prefs.getInt(app, "selected_horn"));
        assertEquals(3, ((ViewPager) launch().findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * Sends one touch event of the given action at 0,0 to the current horn's image, then idles the
     * looper; a DOWN and then an UP make one press and release.
     */
    static void press(Main_ main, int action) {
        View horn = main.getCurrentHornView().findViewById(R.id.imgHorn);
        horn.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPressSoundsTheHornAQuickReleasePlaysItOnceALateReleaseStopsIt() throws InterruptedException {
        Prefs.editBoolean(app, "allow_vibrations", true);
        for (int res : new int[]{R.raw.airhorn, R.raw.whip}) {
            // Each raw sound is declared 500 ms long with no preparation delay, because the shadow
            // player needs such info for each data source it is given.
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
        // A quick release keeps it playing but stops the loop; 600 ms of looper time passes the
        // 500 ms length, so the sound ends and the vibrator stops with it.
        press(main, MotionEvent.ACTION_UP);
        assertTrue(player.isPlaying());
        assertFalse(player.isLooping());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertFalse(player.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 plays the whip sound in a new player; EMULATE makes the shadow act on calls made
        // in a state Android forbids instead of silently ignoring them.
        press(main, MotionEvent.ACTION_DOWN);
        player = main.mediaPlayer;
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.whip), shadowOf(player).getDataSource());
        // Over a second of real time makes this release a late one, which stops sound and
        // vibration at once.
        Thread.sleep(1100);
        press(main, MotionEvent.ACTION_UP);
        assertFalse(player.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());

        // With vibrations off, the next press releases the stopped player, starts a new one and
        // does not vibrate.
        Prefs.editBoolean(app, "allow_vibrations", false);
        press(main, MotionEvent.ACTION_DOWN);
        assertEquals("the stopped player is released", ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(main.mediaPlayer.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        press(main, MotionEvent.ACTION_UP);
        press(main, MotionEvent.ACTION_DOWN);
        assertFalse("a press while it sounds stops it", main.mediaPlayer.isPlaying());
    }

    /**
     * Item 0 is ringtone, 1 notification and 2 alarm.
     */
    private static void chooseSound(Main_ main, int item) {
        main.findViewById(R.id.btnRingtone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares one read, at most 8192 bytes, of the horn's raw file with the file behind the
     * default sound of that type.
     */
    private void assertDefaultSound(int type, String horn) throws Exception {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, type);
        byte[] expected = new byte[8192], actual = new byte[8192];
        try (InputStream raw = app.getResources().openRawResource(app.getResources().getIdentifier(horn, "raw", app.getPackageName()));
             InputStream set = app.getContentResolver().openInputStream(uri)) {
            assertEquals(raw.read(expected), set.read(actual));
        }
        assertTrue(Arrays.equals(expected, actual));
    }

    @Test
    public void theCurrentHornBecomesRingtoneNotificationOrAlarmOnceAVideoEarnsIt() throws Exception {
        Prefs.editInt(app, "selected_horn", 2);
        Main_ main = launch();
        chooseSound(main, 0);
        // The first choice only offers a video; its button and a second ringtone choice set the
        // sound, after which alarm and notification are set with no video.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertDefaultSound(RingtoneManager.TYPE_RINGTONE, "fart");

        chooseSound(main, 2);
        assertDefaultSound(RingtoneManager.TYPE_ALARM, "fart");
        chooseSound(main, 1);
        assertDefaultSound(RingtoneManager.TYPE_NOTIFICATION, "fart");
    }

    @Test
    public void shareSendsAPictureOfTheScreenThroughAChooser() throws Exception {
        Main_ main = launch();
        main.findViewById(R.id.btnShare).performClick();

        // The picture in the chooser's send has the size of the background layout.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        View screen = main.findViewById(R.id.layBackground);
        try (InputStream in = app.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            assertEquals(screen.getWidth(), picture.getWidth());
            assertEquals(screen.getHeight(), picture.getHeight());
        }
    }

    private static void assertShows(HornView view, int hornRes, int typeRes, int unlockVisibility) {
        assertEquals(hornRes, shadowOf(((ImageView) view.findViewById(R.id.imgHorn)).getDrawable()).getCreatedFromResId());
        assertEquals(typeRes, shadowOf(((ImageView) view.findViewById(R.id.imgHornType)).getDrawable()).getCreatedFromResId());
        assertEquals(unlockVisibility, view.findViewById(R.id.txtUnlock).getVisibility());
    }

    @Test
    public void aLockedHornIsUnlockedForGoodByAFullyWatchedVideo() {
        Main_ main = launch();
        // A cat horn built locked shows the lock image, no type image and the unlock label.
        Horn locked = new Horn(0, R.drawable.horn_cat, R.drawable.horn_cat_big, R.raw.cat, "cat", true);
        HornView_ view = main.getCurrentHornView();
        view.setHorn(locked);
        assertShows(view, R.drawable.common_lock, R.drawable.common_transparent, View.VISIBLE);
        assertEquals(main.getString(R.string.unlock), ((TextView) view.findViewById(R.id.txtUnlock)).getText().toString());

        // A press on a locked horn creates no player; the release offers the video, whose button
        // unlocks the shown view.
        press(main, MotionEvent.ACTION_DOWN);
        assertNull("a locked horn does not sound", main.mediaPlayer);
        press(main, MotionEvent.ACTION_UP);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(view, R.drawable.airhorn, R.drawable.horn_cat_big, View.INVISIBLE);

        // A new view of the same Horn is unlocked too, so the unlock is stored, not held by the
        // view.
        HornView again = HornView_.build(main);
        again.setHorn(locked);
        assertShows(again, R.drawable.airhorn, R.drawable.horn_cat_big, View.INVISIBLE);
    }
}
