/*
 * Lazily builds one shared list of fifteen horns in id order, so each horn's id equals its index.
 * Callers get the list through getInstance and index it by position, as Main does with the pager's
 * current item. getNext and getPrevious step through it and wrap around at both ends.
 */
package com.renvibex.android.airhorn.models;

import android.content.Context;

import com.renvibex.android.airhorn.R;

import java.util.ArrayList;

public class HornCollection extends ArrayList<Horn> {

    /**
     * Stays null until the first getInstance call and then keeps the same list for the life of the
     * process.
     */
    private static HornCollection INSTANCE = null;

    public static HornCollection getInstance(Context c){
        if (INSTANCE == null) {
            HornCollection horns = new HornCollection();

            // INSTANCE is set before the horns are added. Later calls skip the block, so the list
            // is filled only once.
            INSTANCE = horns;

            // Ids run 0 to 14 in add order, matching list indexes. The first horn uses a
            // transparent drawable as its large image.
            horns.add(new Horn(0, R.drawable.icon, R.drawable.common_transparent, R.raw.airhorn, "airhorn", false));
            horns.add(new Horn(1, R.drawable.horn_whip, R.drawable.horn_whip_big, R.raw.whip, "whip", false));
            horns.add(new Horn(2, R.drawable.horn_fart, R.drawable.horn_fart_big, R.raw.fart, "fart", false));
            horns.add(new Horn(3, R.drawable.horn_hotgirl, R.drawable.horn_hotgirl_big, R.raw.hot_girl, "hot_girl", false));
            horns.add(new Horn(4, R.drawable.horn_uzi, R.drawable.horn_uzi_big, R.raw.uzi, "uzi", false));
            horns.add(new Horn(5, R.drawable.horn_aplause, R.drawable.horn_aplause_big, R.raw.applause, "applause", false));
            horns.add(new Horn(6, R.drawable.horn_nuclear, R.drawable.horn_nuclear_big, R.raw.nuclear, "nuclear", false));
            horns.add(new Horn(7, R.drawable.horn_tv_bip, R.drawable.horn_tv_bip_big, R.raw.tv_bip, "tv_bip", false));
            horns.add(new Horn(8, R.drawable.horn_train, R.drawable.horn_train_big, R.raw.train, "train", false));
            horns.add(new Horn(9, R.drawable.horn_army, R.drawable.horn_army_big, R.raw.army, "army", false));
            horns.add(new Horn(10, R.drawable.horn_truck, R.drawable.horn_truck_big, R.raw.truck, "truck", false));
            horns.add(new Horn(11, R.drawable.horn_cardiogram, R.drawable.horn_cardiogram_big, R.raw.cardiogram, "cardiogram", false));
            horns.add(new Horn(12, R.drawable.horn_cucaracha, R.drawable.horn_cucaracha_big, R.raw.cucaracha, "cucaracha", false));
            horns.add(new Horn(13, R.drawable.horn_ole, R.drawable.horn_ole_big, R.raw.ole, "ole", false));
            horns.add(new Horn(14, R.drawable.horn_cat, R.drawable.horn_cat_big, R.raw.cat, "cat", false));

        }
        return INSTANCE;

    }

    private HornCollection() {
        super();
    }

    /**
     * Treats fromId as an index and wraps past the end. With 15 horns, fromId 14 gives (14 + 1) %
     * 15 = 0, the first horn.
     */
    public Horn getNext(int fromId) {
        return get((fromId + 1) % size());
    }

    /**
     * Wraps before the start. fromId 0 gives index size() - 1 = 14. Otherwise it returns fromId -
     * 1, so 5 gives 4.
     */
    public Horn getPrevious(int fromId) {
        Horn toReturn;
        if (fromId - 1 < 0) {
            toReturn = get(size() - 1);
        } else {
            toReturn = get(fromId - 1);
        }
        return toReturn;
    }

}
