/*
 * Shows image files from a path list as a grid of pictures and moves one out of the list when its
 * unhide icon is tapped. onBindViewHolder sets the unhide listener and then calls setItem. setItem
 * stores the path and the adapter's Context in the ViewHolder and decodes the picture, switching
 * to a compressed copy for images wider than 1500 pixels or ones that run out of memory. Tapping a
 * cell opens the file in an image viewer. unhideImage counts the action in the AdState ad counter
 * and copies the file into an Unhide/Image folder; only when the copy succeeds does it ask the
 * media scanner to index the copy and remove the row.
 */
package com.app.filehider.tabstrip.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder>{
    /**
     * The constructor swaps in the caller's list, so insertItem and removeItem change that same
     * list object.
     */
    private ArrayList<String> mDataset=new ArrayList<>();
    private Context context=null;
    /**
     * Replaced on each ad request; the ad listener reads this field, so it checks the most
     * recently requested ad.
     */
    InterstitialAd interstitialAd;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Null until setItem runs. onClick and the adapter's unhide listener read them.
         */
        public String imageurl=null;
        public Context context=null;
        public SquareImageView image;
        public ImageView unhideimageIconIMG;

        public ViewHolder(View v)
        {
            super(v);
            v.setOnClickListener(this);
            // The id comes from com.andexert.library.R rather than the app's R, so the inflated
            // layout must contain a view with that library id.
            image=(SquareImageView)v.findViewById(com.andexert.library.R.id.image);
            unhideimageIconIMG=(ImageView)v.findViewById(R.id.unhideimageIconIMG);
        }

        public void setItem(String string,Context context) {
            this.imageurl=string;
            this.context=context;

            try
            {
                // The first decode is at full size and is used to check the width. It returns null
                // when the file can't be decoded as an image.
                Bitmap bmp = BitmapFactory.decodeFile(imageurl);
                if(bmp!=null)
                {
                    // Example: a picture 3000 pixels wide is decoded again from the path that
                    // compressImage returns; one exactly 1500 wide is shown as first decoded.
                    if(bmp.getWidth()>1500)
                    {
                        bmp = BitmapFactory.decodeFile(new CommonMethods().compressImage(imageurl));
                        image.setImageBitmap(bmp);
                    }
                    else
                    {
                        image.setImageBitmap(bmp);
                    }
                }
            }
            catch (OutOfMemoryError E)
            {
                // A decode that ran out of memory lands here and falls back to the compressed
                // copy.
                Bitmap bmp = BitmapFactory.decodeFile(new CommonMethods().compressImage(imageurl));
                image.setImageBitmap(bmp);
            }

        }

        @Override
        public void onClick(View v) {

            Intent i=new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(imageurl);
            i.setDataAndType(Uri.fromFile(file), "image/*");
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
    public ImageAdapter(ArrayList<String> myDataset, Context context)
    {
        mDataset=myDataset;
        this.context=context;
    }

    public void insertItem(String string)
    {
        mDataset.add(string);
        // The new item is last after add: a list grown from 3 to 4 items reports index 3.
        notifyItemInserted(getItemCount()-1);
    }

    public void removeItem(int position)
    {
        // Throws IndexOutOfBoundsException for an out-of-range position. A full refresh rebinds
        // every row, so each unhide listener gets its row's new position.
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType)
    {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_image_item_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {

        // holder.context is read when the icon is tapped, and setItem below has set it by then.
        holder.unhideimageIconIMG.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                unhideImage(position,holder.context);
            }
        });

        holder.setItem(mDataset.get(position),context);

    }

    public int getItemCount()
    {
        return mDataset.size();
    }

    public void unhideImage(int position,Context context)
    {
        loadFullScreenAd();

        // Root of shared external storage plus Unhide/Image. mkdirs also creates the missing
        // Unhide parent.
        File targetLocationFolder=new File(Environment.getExternalStorageDirectory().toString()+"/Unhide/Image");

        if(!targetLocationFolder.exists())
        {
            targetLocationFolder.mkdirs();
        }

        File sourceLocation = new File (mDataset.get(position));
        File targetLocation = new File (targetLocationFolder, sourceLocation.getName());

        // The ad was already counted above. On a false result nothing is scanned or removed and no
        // toast appears.
        if (!CommonMethods.copyFileOneLocationToAnotherLocation(context,sourceLocation,targetLocation)) return;
        // Indexing the copy lets gallery apps find it. The callback only logs the scanned path and
        // its content Uri.
        MediaScannerConnection.scanFile(context,
                new String[] { targetLocation.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        // The scan runs asynchronously, so the row is removed without waiting for it.
        removeItem(position);
        Toast.makeText(context, "Image has removed", Toast.LENGTH_SHORT).show();


    }

    private void loadFullScreenAd()
    {

        AdState.unhidesSinceAd++;
        // AdState.unhidesSinceAd goes up on every unhide. An interstitial is requested only when it
        // equals maxUnhidesBeforeAd or a random value from minUnhidesBeforeAd to maxUnhidesBeforeAd.
        // The counter then restarts from zero.
        if (AdState.unhidesSinceAd == AdState.maxUnhidesBeforeAd || AdState.unhidesSinceAd==AdState.randInt(AdState.minUnhidesBeforeAd,AdState.maxUnhidesBeforeAd)) {
            // AdState fields are reached through the class, so every adapter that calls this
            // shares the counter. Example: with maxUnhidesBeforeAd 4, a count of 4 always requests
            // an ad. A count of 2 requests one only when this call's fresh random draw is also 2.
            AdState.unhidesSinceAd = 0;
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached after loadAd. onAdLoaded shows the ad only once it reports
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
