/*
 * Holds one horn's numeric id and its icon, large-image and sound resource ids; the name and
 * locked flag go to the LockableModel constructor.
 */
package com.renvibex.android.airhorn.models;

import com.github.mathieudebrito.commons.models.LockableModel;

public class Horn extends LockableModel {

    private final int hornId;
    private final int iconRes;
    private final int imageRes;
    private final int soundRes;

    /**
     * HornCollection gives each horn an id equal to its list position, and its next/previous
     * lookups use an id as an index.
     */
    public Horn(int id, int iconRes, int imageRes, int soundRes, String name, boolean locked) {
        super(locked, name);
        this.hornId = id;
        this.iconRes = iconRes;
        this.imageRes = imageRes;
        this.soundRes = soundRes;
    }

    public int getId() {
        return hornId;
    }

    public int getIcon() {
        return iconRes;
    }

    public int getImage() {
        return imageRes;
    }

    public int getSound() {
        return soundRes;
    }

}
