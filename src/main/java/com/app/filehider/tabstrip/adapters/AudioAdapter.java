/*
 * Shows audio files from a path list as a grid, each cell holding embedded cover art or a plain
 * icon plus the file name, and moves a file out of the list when its unhide icon is tapped.
 * onBindViewHolder fills each ViewHolder and ends by handing it the path and the adapter's Context
 * through setItem. The cell's own tap handler and the unhide listener both read those values
 * later. Tapping a cell asks the system to play the file. unhideAudio first counts the action in
 * the AdState ad counter, then copies the file into an Unhide/Audio folder and drops the row only
 * when the copy reports success.
 */
package com.app.filehider.tabstrip.adapters;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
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
import java.io.IOException;
import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's list, so insertItem and
     * removeItem change that same list object.
     */
    private ArrayList<String> mDataset=new ArrayList<>();
    private Context context;
    /**
     * Overwritten by each ad request in loadFullScreenAd. The ad listener reads this field rather
     * than a local, so it checks whichever ad was requested last.
     */
    InterstitialAd interstitialAd;

    /**
     * Holds one cell's views plus the path and Context from the last setItem call. Both stay null
     * until the first bind, and onClick reads them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private String audiourl;
        private Context context;
        private SquareImageView audioartIMG;
        private TextView audionameLBL;
        public ImageView unhideaudioIconIMG;

        public ViewHolder(View v)
        {
            super(v);
            // The whole cell is the play target; the unhide icon gets its own listener in
            // onBindViewHolder.
            v.setOnClickListener(this);
            audioartIMG=(SquareImageView)v.findViewById(R.id.audioartIMG);
            audionameLBL=(TextView)v.findViewById(R.id.audionameLBL);
            unhideaudioIconIMG=(ImageView)v.findViewById(R.id.unhideaudioIconIMG);
        }

        public void setItem(String string, Context context) {
            this.audiourl=string;
            this.context=context;
        }

        @Override
        public void onClick(View v) {
            Intent i=new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(audiourl);
            i.setDataAndType(Uri.fromFile(file), "audio/*");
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
    public AudioAdapter(ArrayList<String> myDataset, Context context)
    {
        mDataset=myDataset;
        this.context=context;
    }

    public void insertItem(String string)
    {
        mDataset.add(string);
        // After add, the new item is last: a list that grew from 3 to 4 items reports index 3.
        notifyItemInserted(getItemCount()-1);
    }

    public void removeItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list. A full refresh rebinds
        // every row, so each unhide listener is set again with its row's new position.
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public AudioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_audio_item_layout,parent,false);
        return new ViewHolder(v);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // The file is opened to read its tags on every bind, and the retriever is released after.
        // setDataSource throws for a file it cannot read, which then gets the plain icon below.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        // Stays null unless the tags were read and hold a picture; null selects the plain icon
        // below.
        byte[] art = null;
        try
        {
            metaRetriever.setDataSource(mDataset.get(position));
            art = metaRetriever.getEmbeddedPicture();
        }
        catch (RuntimeException E)
        {
        }
        // Kept in its own try so release runs whether or not reading the tags failed.
        try
        {
            metaRetriever.release();
        }
        catch (IOException E)
        {
        }

        if (art!= null)
        {
            Bitmap songImage = BitmapFactory.decodeByteArray(art, 0, art.length);
            holder.audioartIMG.setImageBitmap(songImage);
        }

        else
        {
            holder.audioartIMG.setImageResource(R.drawable.audio_file_icon);
        }

        // holder.context is read at tap time, and setItem at the end of this method has stored it
        // by then. position is fixed here, which stays right because removeItem rebinds every row.
        holder.unhideaudioIconIMG.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                unhideAudio(position,holder.context);
            }
        });

        // Only the last path segment is shown: a path ending in /music/song.mp3 shows song.mp3.
        File f=new File(mDataset.get(position));
        holder.audionameLBL.setText(f.getName());
        holder.setItem(mDataset.get(position),context);

    }
    @Override
    public int getItemCount()
    {
        return mDataset.size();
    }

    public void unhideAudio(int position,Context context)
    {
        // The counter goes up before the copy, so an unhide whose copy fails still counts toward
        // the next ad.
        loadFullScreenAd();

        // Root of shared external storage plus Unhide/Audio. mkdirs also creates the Unhide parent
        // when it is missing.
        File targetLocationFolder=new File(Environment.getExternalStorageDirectory().toString()+"/Unhide/Audio");

        if(!targetLocationFolder.exists())
        {
            targetLocationFolder.mkdirs();
        }

        File sourceLocation = new File (mDataset.get(position));
        File targetLocation = new File (targetLocationFolder, sourceLocation.getName());

        // On a false result the row stays in the list and no toast is shown.
        if (!CommonMethods.copyFileOneLocationToAnotherLocation(context,sourceLocation,targetLocation)) return;
        removeItem(position);
        Toast.makeText(context, "Audio has removed", Toast.LENGTH_SHORT).show();




    }

    /**
     * AdState.unhidesSinceAd goes up on every unhide. An interstitial is requested only when it
     * equals maxUnhidesBeforeAd or a random value from minUnhidesBeforeAd to maxUnhidesBeforeAd.
     * The counter then restarts from zero.
     */
    private void loadFullScreenAd()
    {

        // AdState fields are reached through the class, so this one counter is shared by every
        // adapter that calls it. Example: with maxUnhidesBeforeAd 5, a count of 5 always requests
        // an ad. At a count of 3, an ad is requested only if this call's random draw is also 3,
        // and a new value is drawn on each call.
        AdState.unhidesSinceAd++;
        if (AdState.unhidesSinceAd == AdState.maxUnhidesBeforeAd || AdState.unhidesSinceAd==AdState.randInt(AdState.minUnhidesBeforeAd,AdState.maxUnhidesBeforeAd)) {
            AdState.unhidesSinceAd = 0;
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached after loadAd is called. onAdLoaded shows the ad only if it
            // reports loaded, and a failed load shows nothing.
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
