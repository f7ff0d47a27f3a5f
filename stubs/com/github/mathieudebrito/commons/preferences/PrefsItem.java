package com.github.mathieudebrito.commons.preferences;

/**
 * Replacement for the commons library's settings row: a separator title, or a boolean setting
 * shown as a CheckBox.
 */
public class PrefsItem {

    public final int titleRes;
    /** The boolean's key; null for a separator. */
    public final String key;

    private PrefsItem(int titleRes, String key) {
        this.titleRes = titleRes;
        this.key = key;
    }

    public static PrefsItem separator(int titleRes) {
        return new PrefsItem(titleRes, null);
    }

    public static PrefsItem bool(int titleRes, String key) {
        return new PrefsItem(titleRes, key);
    }
}
