package com.app.filehider.tabstrip.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonMethods {

    /**
     * Moves a file: copies it, and deletes the source once the copy is whole. On a failure the
     * user is told and the source stays. Returns whether the copy was made.
     */
    public static boolean copyFileOneLocationToAnotherLocation(Context context, File sourceLocation, File targetLocation) {
        try (InputStream in = new FileInputStream(sourceLocation);
             OutputStream out = new FileOutputStream(targetLocation)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            Toast.makeText(context, "Could not move " + sourceLocation.getName(), Toast.LENGTH_SHORT).show();
            return false;
        }
        sourceLocation.delete();
        return true;
    }

    /**
     * Writes a JPEG copy of the image, scaled down by powers of two to 1500 px wide at most, into
     * .Hidden/.Compressed, a folder no tab lists, and returns its path.
     */
    public String compressImage(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > 1500) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/.Hidden/.Compressed");
        folder.mkdirs();
        File compressed = new File(folder, new File(imagePath).getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressed.getAbsolutePath();
    }
}
