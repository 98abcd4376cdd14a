/*
 * Shows arbitrary files from a path list as a grid of type icons with file names, and moves one
 * out of the list when its unhide icon is tapped. onBindViewHolder picks an icon from the text
 * after the last dot in the path and sets the unhide listener. It then stores the path and the
 * adapter's Context in the ViewHolder through setItem. Tapping a cell looks up a MIME type from
 * the file name's extension and asks the system to open the file. unhideFile counts the action in
 * the AdState ad counter, copies the file into an Unhide/File folder and removes the row only when
 * the copy reports success.
 */
package com.app.filehider.tabstrip.adapters;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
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
import java.util.Locale;

public class OthersAdapter extends RecyclerView.Adapter<OthersAdapter.ViewHolder>{
    /**
     * The constructor swaps in the caller's list, so insertItem and removeItem change that same
     * list object.
     */
    private ArrayList<String> mDataset=new ArrayList<>();
    private Context context;
    /**
     * Replaced on each ad request; the ad listener reads this field, so it checks the latest ad.
     */
    InterstitialAd interstitialAd;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Null until the first setItem call; onClick and the unhide listener depend on them.
         */
        private String otherurl;
        private Context context;
        public SquareImageView otherfileIMG;
        public TextView otherfilenameLBL;
        public ImageView unhideotherIconIMG;

        public ViewHolder(View v)
        {
            super(v);
            // The whole cell opens the file; the unhide icon gets its own listener per bind.
            v.setOnClickListener(this);
            otherfileIMG=(SquareImageView)v.findViewById(R.id.otherfileIMG);
            otherfilenameLBL=(TextView)v.findViewById(R.id.otherfilenameLBL);
            unhideotherIconIMG=(ImageView)v.findViewById(R.id.unhideotherIconIMG);

        }

        @Override
        public void onClick(View v) {

            MimeTypeMap mime = MimeTypeMap.getSingleton();
            File file = new File(otherurl);
            // The MIME map knows lower-case extensions only. For an extension it does not know,
            // the type is null and the intent carries no type.
            String ext=file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
            // Example: Notes.TXT gives the extension txt and the type text/plain. A name with no
            // dot, such as README, uses the whole name, lowercased, as the extension.
            String type = mime.getMimeTypeFromExtension(ext);

            Intent i = new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(new File(otherurl)), type);
            try
            {
                // When no app accepts the request, ActivityNotFoundException is turned into a
                // short toast.
                context.startActivity(i);
            }
            catch (ActivityNotFoundException E)
            {
                Toast.makeText(context, "Application not available.", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Called last in each bind, after the unhide listener is set, and before any tap can read
         * these fields.
         */
        public void setItem(String string,Context context) {
            this.otherurl = string;
            this.context=context;
        }
    }

    public OthersAdapter(ArrayList<String> myDataset, Context context)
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
        mDataset.remove(position);
        // Throws IndexOutOfBoundsException for an out-of-range position. A full refresh rebinds
        // every row, so the listeners pick up the shifted positions.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType)
    {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_other_item_layout,parent,false);
        return new ViewHolder(v);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Example: archive.tar.gz gives gz and the zip icon. Report.PDF gives PDF, and because
        // each test ignores case it gets the pdf icon.
        String FileExtension=getFileExt(mDataset.get(position));

        // Nine archive extensions share one icon. Any extension not named in these branches falls
        // through to the default icon.
        if(FileExtension.equalsIgnoreCase("zip")||FileExtension.equalsIgnoreCase("zipx")||FileExtension.equalsIgnoreCase("tar")||FileExtension.equalsIgnoreCase("gz")||FileExtension.equalsIgnoreCase("rar")||FileExtension.equalsIgnoreCase("jar")||FileExtension.equalsIgnoreCase("dar")||FileExtension.equalsIgnoreCase("z")||FileExtension.equalsIgnoreCase("xz"))
        {
            holder.otherfileIMG.setImageResource(R.drawable.zip_file_icon);
        }
        else if(FileExtension.equalsIgnoreCase("doc")||FileExtension.equalsIgnoreCase("docx"))
        {
            holder.otherfileIMG.setImageResource(R.drawable.doc_file_icon);
        }
        else if(FileExtension.equalsIgnoreCase("apk"))
        {
            holder.otherfileIMG.setImageResource(R.drawable.apk_file_icon);
        }
        else if(FileExtension.equalsIgnoreCase("pdf"))
        {
            holder.otherfileIMG.setImageResource(R.drawable.pdf_file_icon);

        }
        else if(FileExtension.equalsIgnoreCase("txt"))
        {
            holder.otherfileIMG.setImageResource(R.drawable.text_file_icon);

        }
        else
        {
            // Also reached for a path with no dot, whose whole text becomes the extension.
            holder.otherfileIMG.setImageResource(R.drawable.default_file_icon);
        }

        holder.unhideotherIconIMG.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // holder.context is read at tap time; setItem below stores it during the same
                // bind.
                unhideFile(position,holder.context);
            }
        });

        File f=new File(mDataset.get(position));
        holder.otherfilenameLBL.setText(f.getName());
        holder.setItem(mDataset.get(position),context);

    }

    public int getItemCount()
    {
        return mDataset.size();
    }
    public String getFileExt(String FileName)
    {
        // lastIndexOf returns -1 when there is no dot, so the substring starts at 0 and the whole
        // string comes back. A trailing dot gives an empty string. The search runs over the full
        // path, so /data/my.dir/README yields dir/README.
        return FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length());
    }

    public void unhideFile(int position,Context context)
    {
        loadFullScreenAd();

        // Root of shared external storage plus Unhide/File. mkdirs also creates the missing Unhide
        // parent.
        File targetLocationFolder=new File(Environment.getExternalStorageDirectory().toString()+"/Unhide/File");

        if(!targetLocationFolder.exists())
        {
            targetLocationFolder.mkdirs();
        }

        File sourceLocation = new File (mDataset.get(position));
        File targetLocation = new File (targetLocationFolder, sourceLocation.getName());

        // The ad is already counted by now. On a false result the row stays and no toast is shown.
        if (!CommonMethods.copyFileOneLocationToAnotherLocation(context,sourceLocation,targetLocation)) return;
        removeItem(position);
        Toast.makeText(context, "File has removed", Toast.LENGTH_SHORT).show();
    }

    private void loadFullScreenAd()
    {

        // AdState.unhidesSinceAd goes up on every unhide. An interstitial is requested only when it
        // equals maxUnhidesBeforeAd or a random value from minUnhidesBeforeAd to maxUnhidesBeforeAd.
        // The counter then restarts from zero.
        AdState.unhidesSinceAd++;
        // AdState fields are reached through the class, so this counter is shared with every
        // adapter that calls it. Example: with maxUnhidesBeforeAd 6, a count of 6 always requests
        // an ad. A count of 3 does so only if this call's fresh random draw is also 3.
        if (AdState.unhidesSinceAd == AdState.maxUnhidesBeforeAd || AdState.unhidesSinceAd==AdState.randInt(AdState.minUnhidesBeforeAd,AdState.maxUnhidesBeforeAd)) {
            AdState.unhidesSinceAd = 0;
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached after loadAd. A loaded ad is shown once it reports loaded,
            // and a failed load adds nothing beyond the base listener.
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
                }
            });
        }
    }


}
