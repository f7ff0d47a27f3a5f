/*
 * Main screen: it pages through the horns, plays the current horn's sound with optional vibration,
 * sets a horn as alarm, ringtone or notification, and shows ads. startHorn builds a looping
 * MediaPlayer for the current page and starts it. oneShotHorn switches looping off so the sound
 * ends by itself. stopHorn stops sound and vibration. The shared playing flag makes startHorn
 * toggle between start and stop. Setting a sound is gated: while the feature is locked and ads are
 * shown, a completed incentivized video reported to onVideoView unlocks it.
 */
package com.renvibex.android.airhorn.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mathieudebrito.commons.CommonDialogs;
import com.github.mathieudebrito.commons.ExceptionsHandler;
import com.github.mathieudebrito.commons.Incentives;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.commons.sounds.SoundUtils;
import com.github.mathieudebrito.commons.views.CommonAdsActivity;
import com.github.mathieudebrito.commons.views.ads.CommonBanner;
import com.github.mathieudebrito.commons.views.custom.NonSwipeableViewPager;
import com.github.mathieudebrito.commons.views.custom.viewpagerindicator.TabPageIndicator;
import com.renvibex.android.airhorn.App;
import com.renvibex.android.airhorn.Prefs;
import com.renvibex.android.airhorn.R;
import com.renvibex.android.airhorn.models.Horn;
import com.renvibex.android.airhorn.models.HornCollection;
import com.renvibex.android.airhorn.views.custom.HornView;
import com.renvibex.android.airhorn.views.custom.HornView_;
import com.renvibex.android.airhorn.views.custom.HornsAdapter;
import com.vungle.publisher.AdConfig;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.main)
@NoTitle
@Fullscreen
public class Main extends CommonAdsActivity implements HornView.HornListener {

    @ViewById(R.id.adView)
    protected CommonBanner adView;

    @ViewById(R.id.layBackground)
    protected RelativeLayout layBackground;

    @ViewById(R.id.viewPager)
    protected NonSwipeableViewPager viewPager;

    @ViewById(R.id.viewPagerIndic)
    protected TabPageIndicator viewPagerIndicator;

    protected HornsAdapter viewPagerAdapter;

    /**
     * Only one player is kept. createSound releases the previous one before creating the next, and
     * onDestroy releases the last.
     */
    MediaPlayer mediaPlayer;

    /**
     * True from startHorn until stopHorn runs or a one-shot play completes. While it is true,
     * startHorn acts as a stop.
     */
    private boolean playing = false;

    /**
     * Fills the inherited ad settings before the base class uses them. The ad ids are string
     * resource ids, and adsRemovePrefs uses the same key as SettingsMain's adsPrefs.
     */
    public Main() {
        super();
        autoSchedule = true;
        justOneInterstitial = true;
        adsRemovePrefs = "billing_ads_removed";
        startAppAdId = R.string.app_ads_startapp_app_id;
        vungleAppAdId = R.string.app_ads_vungle;
        admobAppAdId = R.string.app_ads_admob_interstitial;
    }

    @AfterViews
    public void initViews() {
        initApplication();
        Incentives.doLaunch(context, R.string.change_log);
        ((App) getApplication()).checkInventor();
        // The banner loads only while ads are still to be shown.
        if (SharedPrefs.shouldDisplayAds(context)) adView.load(R.string.app_ads_admob);
    }


    public void initApplication() {
        try {
            // The adapter receives this activity as its HornListener.
            viewPagerAdapter = new HornsAdapter(context, this);
            viewPager.setAdapter(viewPagerAdapter);

            // One listener serves both the pager and the indicator, so the selected position is
            // saved under selected_horn whichever of them reports it.
            ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {

                @Override
                public final void onPageSelected(int position) {
                    Prefs.editInt(context, "selected_horn", position);
                    HornCollection.getInstance(context).get(position);
                }

                @Override
                public final void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public final void onPageScrollStateChanged(int arg0) {
                }

            };

            viewPager.setOnPageChangeListener(pagerListener);

            viewPagerIndicator.setViewPager(viewPager);
            viewPagerIndicator.setOnPageChangeListener(pagerListener);

            // Posted to the pager's message queue, so the saved page is restored after this setup
            // returns. Passing false skips the scroll animation.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(Prefs.getInt(context, "selected_horn"), false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionsHandler.handle(e);
        }

    }

    /**
     * Replaces any earlier player with a new one for the current page's horn, using the page
     * position as the list index. The new player loops until oneShotHorn switches looping off.
     * Failures, such as create returning null so that setLooping throws, go to ExceptionsHandler.
     */
    public void createSound() {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.release();
                } catch (Exception ignored) {
                }
                try {
                    mediaPlayer.stop();
                } catch (Exception ignored) {
                }
            }

            Horn horn = HornCollection.getInstance(context).get(viewPager.getCurrentItem());
            mediaPlayer = MediaPlayer.create(context, horn.getSound());

            mediaPlayer.setLooping(true);
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }


    /**
     * Does nothing when there is no player or it is already playing. Otherwise, start is called
     * from the OnPreparedListener callback on the player passed to it.
     */
    public void startSound() {
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer mp) {
                        try {
                            mp.start();
                        } catch (Exception e) {
                            ExceptionsHandler.handle(e);
                        }
                    }
                });


            }
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }


    /**
     * Toggles playback. While playing, it only stops. Otherwise it vibrates for 20 000 ms if the
     * setting is on, builds a fresh player and starts it. The sound comes from the current page in
     * createSound.
     */
    @Override
    @UiThread
    public void startHorn(int soundRes) {

        if (playing) stopHorn();
        else {

            if (Prefs.getBoolean(context, "allow_vibrations")) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(20000);
            }

            createSound();
            playing = true;
            startSound();
        }
    }

    /**
     * Lets the current sound finish instead of looping. When playback completes, vibration is
     * cancelled if the setting is on, and playing is cleared. With no player, nothing happens.
     */
    @Override
    @UiThread
    public void oneShotHorn() {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    if (Prefs.getBoolean(context, "allow_vibrations")) {
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.cancel();
                    }
                    playing = false;
                }
            });
        }
    }

    /**
     * Cancels vibration when the setting is on and stops the player if it is playing, without
     * releasing it; createSound releases it later. The finally block clears playing even if either
     * step throws.
     */
    @Override
    @UiThread
    public void stopHorn() {
        try {
            if (Prefs.getBoolean(context, "allow_vibrations")) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.cancel();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        } finally {
            playing = false;
        }
    }

    /**
     * Opens the chooser dialog, and each choice calls setAsSound with the matching
     * SoundUtils.Type. onVideoView also calls this after the feature is unlocked.
     */
    @Click(R.id.btnRingtone)
    @UiThread
    void setAsRingtone() {
        CommonDialogs.showRingtone(context, new CommonDialogs.RingtoneListener() {
            @Override
            public void setAsAlarm() {
                Main.this.setAsSound(SoundUtils.Type.ALARM);
            }

            @Override
            public void setAsRingtone() {
                Main.this.setAsSound(SoundUtils.Type.RINGTONE);
            }

            @Override
            public void setAsNotification() {
                Main.this.setAsSound(SoundUtils.Type.NOTIFICATION);
            }
        });
    }


    /**
     * Allowed when the feature_ringtone flag is set or ads no longer need showing. The current
     * horn's name then goes to the matching SoundUtils call. Otherwise an unlock dialog appears.
     * Its button stores feature_ringtone under features_unblocking as the pending unlock and plays
     * an incentivized video. onVideoView completes the unlock.
     */
    @UiThread
    protected void setAsSound(SoundUtils.Type type) {
        if (Prefs.getBoolean(context, "feature_ringtone") || !SharedPrefs.shouldDisplayAds(context)) {
            // Can be null when no page view carries the expected tag; see getCurrentHornView.
            HornView_ hornView = getCurrentHornView();
            switch (type) {
                case ALARM:
                    SoundUtils.setAsAlarm(context, hornView.getHorn().getName());
                    break;
                case NOTIFICATION:
                    SoundUtils.setAsNotification(context, hornView.getHorn().getName());
                    break;
                case RINGTONE:
                    SoundUtils.setAsRingtone(context, hornView.getHorn().getName());
                    break;
            }
        } else CommonDialogs.unlockFeature(context, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SharedPrefs.editString(context, "features_unblocking", "feature_ringtone");
                AdConfig adConfig = new AdConfig();
                adConfig.setIncentivized(true);
                adConfig.setBackButtonImmediatelyEnabled(false);
                vunglePub.playAd(adConfig);
            }
        });
    }

    /**
     * Starts SettingsMain_, the subclass that applies SettingsMain's annotations, with the
     * alpha-in and alpha-out animations.
     */
    @Click(R.id.btnSettings)
    final void openSettings() {
        startActivity(new Intent(context, SettingsMain_.class));
        overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
    }

    @Click (R.id.btnShare)
    final void share() {
        Incentives.share(context, layBackground);
    }

    /**
     * If vibrations were switched off while away, any running vibration is cancelled on return.
     * The banner is hidden when ads are no longer shown, and resumed otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Prefs.getBoolean(context, "allow_vibrations")) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.cancel();
        }

        if (!SharedPrefs.shouldDisplayAds(context)) adView.hide();
        else if (adView != null) adView.resume();

    }

    @Override
    public void onPause() {
        // The banner is paused before the base class pauses.
        if (adView != null) adView.pause();
        super.onPause();
    }

    /**
     * Cancels vibration regardless of the setting, destroys the banner, and stops and releases the
     * player. An exception here is only handed to ExceptionsHandler, so super.onDestroy still
     * runs.
     */
    @Override
    public void onDestroy() {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.cancel();
            if (adView != null) adView.destroy();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
        super.onDestroy();
    }


    /**
     * The tag is "horn" plus the current position, for example "horn3" for page 3. It finds a view
     * only if some page view carries that tag, and returns null otherwise.
     */
    public HornView_ getCurrentHornView() {
        return (HornView_) viewPager.findViewWithTag("horn" + viewPager.getCurrentItem());
    }

    /**
     * Acts only on a completed view. If the ringtone unlock is pending, the flag is set, the
     * pending marker is cleared and the chooser reopens. Otherwise the reward unlocks the current
     * horn view.
     */
    @Override
    public void onVideoView(boolean completedView, int id, int amount) {
        super.onVideoView(completedView, id, amount);
        if (completedView) {
            if (SharedPrefs.getString(context, "features_unblocking").equals("feature_ringtone")) {
                SharedPrefs.editBoolean(context, "feature_ringtone", true);
                SharedPrefs.editString(context, "features_unblocking", "");
                setAsRingtone();
            } else getCurrentHornView().unlock();
        }
    }
}
