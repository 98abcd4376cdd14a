/*
 * Shows video files from a path list as a grid of frame thumbnails with file names, and moves one
 * out of the list when its unhide icon is tapped. Each bind builds the thumbnail from the file,
 * labels the cell and sets the unhide listener. It finally stores the path and the adapter's
 * Context in the ViewHolder through setItem; the cell's tap handler and that listener read those
 * values. Tapping a cell opens the file in a video player. unhideVideo counts the action in the
 * AdState ad counter and copies the file into Unhide/Video; only after a successful copy does it
 * remove the row and ask the media scanner to index the copy.
 */
package com.app.filehider.tabstrip.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.filehider.passlib.views.SquareImageView;
import com.app.filehider.tabstrip.util.CommonMethods;
import com.caltevan.myefrt.folder.lck.newacc.pstr.AdState;
import com.caltevan.myefrt.folder.lck.newacc.pstr.FullAdListener;
import com.caltevan.myefrt.folder.lck.newacc.pstr.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder>{

    /**
     * The constructor swaps in the caller's list, so insertItem and removeItem change that same
     * list object.
     */
    private ArrayList<String> mDataset=new ArrayList<>();
    private Context context=null;
    /**
     * Replaced on each ad request; the ad listener reads this field, so it checks the latest ad.
     */
    InterstitialAd interstitialAd;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Null until setItem runs at the end of the first bind.
         */
        private String videourl;
        private Context context;
        public SquareImageView thumbnailIMG;
        public TextView videonameLBL;
        public ImageView unhidevideoIconIMG;

        public ViewHolder(View v)
        {
            super(v);
            v.setOnClickListener(this);
            thumbnailIMG=(SquareImageView)v.findViewById(R.id.thumbnailIMG);
            videonameLBL=(TextView)v.findViewById(R.id.videonameLBL);
            unhidevideoIconIMG=(ImageView)v.findViewById(R.id.unhidevideoIconIMG);

        }

        public void setItem(String string,Context context) {
            this.videourl = string;
            this.context=context;

        }

        @Override
        public void onClick(View v) {
            Intent i=new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(videourl);
            i.setDataAndType(Uri.fromFile(file), "video/*");
            try
            {
                context.startActivity(i);
            }
            catch (ActivityNotFoundException E)
            {
                Toast.makeText(context, "Application not available.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public VideoAdapter(ArrayList<String> myDataset, Context context)
    {
        mDataset=myDataset;
        this.context=context;
    }

    public void insertItem(String string)
    {
        mDataset.add(string);
        // After add the new item is last: a list grown from 3 to 4 items reports index 3.
        notifyItemInserted(getItemCount()-1);
    }

    public void removeItem(int position)
    {
        // Throws IndexOutOfBoundsException for an out-of-range position. A full refresh rebinds
        // every row, so each listener gets its row's new position.
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType)
    {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_video_item_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A frame is extracted from the file on every bind. When none can be made, the result is
        // null and the image view is cleared.
        Bitmap bitmapThumbnail = ThumbnailUtils.createVideoThumbnail(mDataset.get(position),  MediaStore.Video.Thumbnails.MINI_KIND);
        holder.thumbnailIMG.setImageBitmap(bitmapThumbnail);
        File f=new File(mDataset.get(position));
        holder.videonameLBL.setText(f.getName());

        holder.unhidevideoIconIMG.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // holder.context is read at tap time; setItem at the end of this bind stores it.
                unhideVideo(position,holder.context);
            }
        });
        holder.setItem(mDataset.get(position),context);

    }
    public int getItemCount()
    {
        return mDataset.size();
    }

    public void unhideVideo(int position,Context context)
    {
        loadFullScreenAd();

        // Root of shared external storage plus Unhide/Video. mkdirs also creates the missing
        // Unhide parent.
        File targetLocationFolder=new File(Environment.getExternalStorageDirectory().toString()+"/Unhide/Video");

        if(!targetLocationFolder.exists())
        {
            targetLocationFolder.mkdirs();
        }

        File sourceLocation = new File (mDataset.get(position));
        File targetLocation = new File (targetLocationFolder, sourceLocation.getName());

        // The ad is already counted above. On a false result the row stays and nothing is scanned.
        if (!CommonMethods.copyFileOneLocationToAnotherLocation(context,sourceLocation,targetLocation)) return;
        removeItem(position);
        Toast.makeText(context, "Video has removed", Toast.LENGTH_SHORT).show();

        // Requested after the row is removed. Scanning runs asynchronously, and the callback only
        // logs the scanned path and Uri.
        MediaScannerConnection.scanFile(context,
                new String[] { targetLocation.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    private void loadFullScreenAd()
    {

        // AdState.unhidesSinceAd goes up on every unhide. An interstitial is requested only when it
        // equals maxUnhidesBeforeAd or a random value from minUnhidesBeforeAd to maxUnhidesBeforeAd.
        // The counter then restarts from zero.
        AdState.unhidesSinceAd++;
        // AdState fields are reached through the class, so this counter is shared with every
        // adapter that calls it. Example: with maxUnhidesBeforeAd 5, a count of 5 always requests
        // an ad. A count of 2 requests one only if this call's fresh random draw is also 2.
        if (AdState.unhidesSinceAd == AdState.maxUnhidesBeforeAd || AdState.unhidesSinceAd==AdState.randInt(AdState.minUnhidesBeforeAd,AdState.maxUnhidesBeforeAd)) {
            AdState.unhidesSinceAd = 0;
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached after loadAd. onAdLoaded shows the ad only if it reports
            // loaded, and a failed load shows nothing.
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new FullAdListener(context) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // do nothing
                }
            });
        }
    }

}
