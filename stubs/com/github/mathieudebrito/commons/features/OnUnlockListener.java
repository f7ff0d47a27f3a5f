package com.github.mathieudebrito.commons.features;

/** Replacement for the commons library's listener: told when a locked feature is unlocked. */
public interface OnUnlockListener {
    void unlock();
}
