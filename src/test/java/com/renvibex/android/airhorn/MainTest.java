package com.renvibex.android.airhorn;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvibex.android.airhorn.views.Main_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
}
