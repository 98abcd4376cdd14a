/*
 * Fills the MoreApps grid from RecordName items. Each row shows the app name right away. It then
 * starts its own AsyncTask, which downloads the logo URL on a background thread and sets the
 * bitmap on that row's ImageView back on the main thread.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The MoreApps grid: each app's name and its logo, which is fetched from the logo URL off the
 * main thread.
 */
public class CustomGridViewAdapter extends ArrayAdapter<RecordName> {
    private final int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<RecordName> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row and starts a new download,
        // even when scrolling back to a row shown before.
        View row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        RecordName record = getItem(position);
        ((TextView) row.findViewById(R.id.item_text)).setText(record.getAppName());
        final ImageView logo = (ImageView) row.findViewById(R.id.item_image);
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... urls) {
                // The stream is closed by try-with-resources whether or not decoding succeeds.
                try (InputStream in = new URL(urls[0]).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Any failure, such as a bad URL, no network or undecodable bytes, yields
                    // null.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread. A null bitmap leaves the logo empty.
                logo.setImageBitmap(bitmap);
            }
        }.execute(record.getLogo());
        return row;
    }
}
