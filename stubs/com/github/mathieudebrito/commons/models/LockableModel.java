package com.github.mathieudebrito.commons.models;

import android.content.Context;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;

/**
 * Replacement for the commons library's model: a named item that may be locked until the boolean
 * under its lock name is true.
 */
public class LockableModel {

    private final boolean lockable;
    private final String name;

    public LockableModel(boolean locked, String name) {
        this.lockable = locked;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isLockable() {
        return lockable;
    }

    public String getLockName() {
        return "unlocked_" + name;
    }

    public boolean isLocked(Context context) {
        return !SharedPrefs.getBoolean(context, getLockName());
    }
}
