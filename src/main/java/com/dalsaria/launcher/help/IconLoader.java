package com.dalsaria.launcher.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a copy of each shortcut app's icon in the app's files, so that the icon can still be shown
 * when the package itself cannot give it (e.g. while it is being replaced).
 */
public class IconLoader {
    private static final String DIR = "icons";

    /**
     * Stores the icon of the package; a null icon stores nothing.
     */
    public static void load(Context context, String packageName, Drawable icon) {
        if (icon == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), DIR);
        dir.mkdirs();
        Bitmap bitmap = toBitmap(icon);
        try (FileOutputStream out = new FileOutputStream(new File(dir, packageName + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored icon of the package, or null if none was stored.
     */
    public static Drawable getIcon(Context context, String packageName) {
        File file = new File(new File(context.getFilesDir(), DIR), packageName + ".png");
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
