package com.github.mathieudebrito.commons.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mathieudebrito.commons.billing.Billing;
import com.github.mathieudebrito.commons.models.Instruction;
import com.github.mathieudebrito.commons.models.Thank;
import com.github.mathieudebrito.commons.preferences.PrefsItem;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.commons.views.ads.CommonBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the commons library's settings screen, built in code from the static fields
 * that a subclass sets: instructions, settings rows, change log, thanks, a remove-ads button and
 * the banner while ads show.
 */
public class CommonSettings extends Activity {

    protected static String font;
    /** The boolean that is true once ads are removed. */
    protected static String adsPrefs;
    protected static String removeAdsItem;
    protected static int adsId;
    protected static int vungleAppAdId;
    protected static int changelog;
    protected static final List<Instruction> instructions = new ArrayList<>();
    protected static final List<Thank> thanks = new ArrayList<>();
    protected static final List<PrefsItem> prefsItems = new ArrayList<>();

    private LinearLayout content;
    private Typeface typeface;
    private CommonBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefs.adsRemovedKey = adsPrefs;
        typeface = Typeface.createFromAsset(getAssets(), font);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        for (Instruction instruction : instructions) {
            ImageView image = new ImageView(this);
            image.setImageResource(instruction.imageRes);
            content.addView(image);
            add(new TextView(this), getString(instruction.titleRes));
            add(new TextView(this), getString(instruction.descriptionRes));
        }
        for (final PrefsItem item : prefsItems) {
            if (item.key == null) {
                add(new TextView(this), getString(item.titleRes));
                continue;
            }
            CheckBox box = add(new CheckBox(this), getString(item.titleRes));
            box.setChecked(SharedPrefs.getBoolean(this, item.key));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    SharedPrefs.editBoolean(CommonSettings.this, item.key, checked);
                }
            });
        }
        add(new TextView(this), getString(changelog));
        for (Thank thank : thanks) add(new TextView(this), thank.name);
        add(new Button(this), "Remove ads").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeAds();
            }
        });
        banner = add(new CommonBanner(this, null), "Ad");
        if (SharedPrefs.shouldDisplayAds(this)) banner.load(adsId);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    private void removeAds() {
        if (Billing.isPaid(removeAdsItem)) {
            SharedPrefs.editBoolean(this, adsPrefs, true);
            banner.hide();
        }
        Toast.makeText(this, SharedPrefs.shouldDisplayAds(this) ? "Not purchased: ads stay." : "Ads removed.", Toast.LENGTH_LONG).show();
    }

    private <T extends TextView> T add(T view, CharSequence text) {
        view.setText(text);
        view.setTypeface(typeface);
        content.addView(view);
        return view;
    }
}
