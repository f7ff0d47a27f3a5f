package com.github.mathieudebrito.commons.sounds;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.github.mathieudebrito.commons.ExceptionsHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the commons library's sound helpers: the raw sound of the given name becomes
 * the device's default sound of a type.
 */
public class SoundUtils {

    public enum Type {ALARM, RINGTONE, NOTIFICATION}

    public static void setAsRingtone(Context context, String name) {
        setAs(context, name, RingtoneManager.TYPE_RINGTONE);
    }

    public static void setAsNotification(Context context, String name) {
        setAs(context, name, RingtoneManager.TYPE_NOTIFICATION);
    }

    public static void setAsAlarm(Context context, String name) {
        setAs(context, name, RingtoneManager.TYPE_ALARM);
    }

    private static void setAs(Context context, String name, int type) {
        String packageName = context.getPackageName();
        // The raw sounds are ogg files; the copy's extension gives the provider its audio type.
        File file = new File(context.getFilesDir(), name + ".ogg");
        try (InputStream in = context.getResources().openRawResource(context.getResources().getIdentifier(name, "raw", packageName));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            ExceptionsHandler.handle(e);
            return;
        }
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, FileProvider.getUriForFile(context, packageName + ".files", file));
        } catch (SecurityException e) {
            // Writing system settings needs the user's consent from Android 6 on.
            context.startActivity(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + packageName)));
        }
    }
}
