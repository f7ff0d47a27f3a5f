/*
 * Configures the shared CommonSettings screen through static fields set once when the class loads.
 * They give the font, ad and billing identifiers, the changelog, two long-press instructions and
 * the credit entries. A vibration toggle is stored under allow_vibrations, the key Main reads.
 */
package com.renvibex.android.airhorn.views;

import com.github.mathieudebrito.commons.models.Instruction;
import com.github.mathieudebrito.commons.models.Thank;
import com.github.mathieudebrito.commons.preferences.PrefsItem;
import com.github.mathieudebrito.commons.views.CommonSettings;
import com.renvibex.android.airhorn.R;

import java.util.Collections;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;

@EActivity
@NoTitle
@Fullscreen
public class SettingsMain extends CommonSettings {

    static {
        font = "fonts/MainFont.ttf";
        adsPrefs = "billing_ads_removed";
        removeAdsItem = "com.renvibex.android.aihorn.remove_ads";
        adsId = R.string.app_ads_admob;
        vungleAppAdId = R.string.app_ads_vungle;
        changelog = R.string.change_log;

        // Both instructions use the same long-click gesture image.
        instructions.add(new Instruction(R.string.settings_instructions_make_sound_title, R.string.settings_instructions_make_sound_description, R.drawable.common_gesture_long_click));
        instructions.add(new Instruction(R.string.settings_instructions_ringtone_title, R.string.common_set_as_ringtone_explanation, R.drawable.common_gesture_long_click));

        thanks.add(new Thank("Jordan"));
        thanks.add(new Thank("Casey"));
        thanks.add(new Thank("Morgan"));

        prefsItems.add(PrefsItem.separator(R.string.common_settings_other));
        prefsItems.add(PrefsItem.bool(R.string.common_settings_allow_vibrations, "allow_vibrations"));
        // The reverse runs after both adds, so the vibration toggle ends up before the separator
        // in prefsItems.
        Collections.reverse(prefsItems);
    }

}
