package com.renvibex.android.airhorn;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;

/**
 * The app's name for the commons preferences store: both names read and write the same values.
 */
public class Prefs extends SharedPrefs {
}
