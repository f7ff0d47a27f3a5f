package com.github.mathieudebrito.commons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Replacement for the commons library's dialogs. */
public class CommonDialogs {

    public interface RingtoneListener {
        void setAsAlarm();
        void setAsRingtone();
        void setAsNotification();
    }

    /** The three sound types; a choice calls the listener's method of that type. */
    public static void showRingtone(Context context, final RingtoneListener listener) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"Ringtone", "Notification", "Alarm"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) listener.setAsRingtone();
                        else if (which == 1) listener.setAsNotification();
                        else listener.setAsAlarm();
                    }
                }).show();
    }

    /** Offers a video that unlocks a feature; its button runs onClick. */
    public static void unlockFeature(Context context, final View.OnClickListener onClick) {
        new AlertDialog.Builder(context)
                .setMessage("Watch a video to unlock this.")
                .setPositiveButton("Watch", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClick.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }).show();
    }
}
