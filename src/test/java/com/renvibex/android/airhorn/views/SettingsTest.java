/*
 * Checks the settings screen that Main opens: its rows, the vibrations switch and the remove-ads
 * button. Each test launches Main through MainTest.launch, opens settings by its button and builds
 * the started activity from that intent, so both screens share one preferences store.
 */
package com.renvibex.android.airhorn.views;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.mathieudebrito.commons.billing.Billing;
import com.renvibex.android.airhorn.Prefs;
import com.renvibex.android.airhorn.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The finder matches any view whose text contains the string, ignoring case, so the loop keeps
     * only an exact match; none fails the test.
     */
    private static TextView withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) return (TextView) view;
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Checks that the button starts SettingsMain_ with the fade-in animation, then builds it from
     * the very intent Main started.
     */
    private static SettingsMain_ openSettings(Main_ main) {
        main.findViewById(R.id.btnSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsMain_.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.anim.common_alpha_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        return Robolectric.buildActivity(SettingsMain_.class, intent).setup().get();
    }

    @Test
    public void theSettingsSwitchTurnsVibrationsOffForMain() {
        Prefs.editBoolean(app, "allow_vibrations", true);
        Main_ main = MainTest.launch();
        SettingsMain_ settings = openSettings(main);
        withText(settings, main.getString(R.string.change_log));
        withText(settings, "Jordan");
        TextView instruction = withText(settings, settings.getString(R.string.settings_instructions_make_sound_title));
        assertEquals("fonts/MainFont.ttf", shadowOf(instruction.getTypeface()).getFontDescription().getFamilyName());

        // The box starts from the stored true; a click writes false at once.
        CheckBox vibrations = (CheckBox) withText(settings, settings.getString(R.string.common_settings_allow_vibrations));
        assertTrue(vibrations.isChecked());
        vibrations.performClick();
        assertFalse(Prefs.getBoolean(app, "allow_vibrations"));

        // Main, still open, reads the setting at the next press, so it no longer vibrates.
        MainTest.press(main, MotionEvent.ACTION_DOWN);
        assertFalse(shadowOf((Vibrator) main.getSystemService(Main_.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void removeAdsLeavesThemUnpaidAndTurnsThemOffOncePaid() {
        Main_ main = MainTest.launch();
        SettingsMain_ settings = openSettings(main);
        View banner = withText(settings, "Ad");
        withText(settings, "Remove ads").performClick();
        assertEquals("Not purchased: ads stay.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // PAID is a static set shared by every test, so the finally block empties it again to keep
        // the others unpaid.
        Billing.PAID.add("com.renvibex.android.aihorn.remove_ads");
        try {
            withText(settings, "Remove ads").performClick();
            assertEquals("Ads removed.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, banner.getVisibility());
            assertTrue(Prefs.getBoolean(app, "billing_ads_removed"));
            // With the item still paid, a fresh Main keeps its ad view gone.
            assertEquals(View.GONE, MainTest.launch().findViewById(R.id.adView).getVisibility());
        } finally {
            Billing.PAID.clear();
        }
    }
}
