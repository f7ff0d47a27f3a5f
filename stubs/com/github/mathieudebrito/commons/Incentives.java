package com.github.mathieudebrito.commons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Replacement for the commons library's launch and share helpers. */
public class Incentives {

    /** Shows the change log once for each version of the app. */
    public static void doLaunch(Context context, int changelogRes) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (!version.equals(SharedPrefs.getString(context, "launched_version"))) {
                SharedPrefs.editString(context, "launched_version", version);
                new AlertDialog.Builder(context).setMessage(changelogRes).setPositiveButton(android.R.string.ok, null).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionsHandler.handle(e);
        }
    }

    /** Sends a PNG picture of the view through a chooser. */
    public static void share(Context context, View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(context.getFilesDir(), "share.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ExceptionsHandler.handle(e);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".files", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null));
    }
}
