package com.renvibex.android.airhorn;

import android.app.Application;

import com.github.mathieudebrito.commons.billing.Billing;

public class App extends Application {

    /**
     * Asks the billing inventory whether the remove-ads item is owned, and stores the answer under
     * the ads-removed key that Main and SettingsMain give.
     */
    public void checkInventor() {
        Prefs.editBoolean(this, "billing_ads_removed", Billing.isPaid("com.renvibex.android.aihorn.remove_ads"));
    }
}
