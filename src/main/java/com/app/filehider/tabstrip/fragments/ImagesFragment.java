/*
 * Lists the files in the .Hidden/.Images folder on external storage and shows them in a two-column
 * vertical staggered grid. onCreateView looks up the RecyclerView itself and keeps it in a static
 * field. Then loadData rebuilds the path list and setadapter wraps it in a new ImageAdapter. The
 * adapter is also static, so insertItem can add a path from any class once a view has been
 * created.
 */
package com.app.filehider.tabstrip.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.filehider.tabstrip.adapters.ImageAdapter;
import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

import java.io.File;
import java.util.ArrayList;

public class ImagesFragment extends Fragment {

    /**
     * Static; each onCreateView overwrites it with the newly inflated list.
     */
    public static RecyclerView imagesRecyclerView = null;
    private StaggeredGridLayoutManager mSGLM;
    private ArrayList<String> myDataset = new ArrayList<>();
    public static ImageAdapter mAdapter;
    private File[] listFile = null;
    File file = null;


    public static ImagesFragment newInstance() {

        return new ImagesFragment();
    }

    public ImagesFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_images, container, false);
        ButterKnife.inject(this, rootView);

        imagesRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvimages);
        imagesRecyclerView.setHasFixedSize(false);
        mSGLM = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        imagesRecyclerView.setLayoutManager(mSGLM);
        // loadData runs first so the list is already filled when setadapter hands it to the new
        // adapter.
        loadData();
        setadapter();

        return rootView;
    }

    private void loadData() {
        myDataset.clear();
        file = new File(Environment.getExternalStorageDirectory().toString()+ "/.Hidden/"+".Images");
        listFile = file.listFiles();
        // listFiles() returns null when the folder is missing or unreadable
        if (listFile != null) {
            for (int x = 0; x < listFile.length; x++) {

                // Directories are skipped, so nested folders never show up as items.
                if (!listFile[x].isDirectory()) {
                    myDataset.add(listFile[x].getAbsolutePath());

                }

            }
        }
    }

    private void setadapter() {
        mAdapter = new ImageAdapter(myDataset, getActivity());
        // Logs the adapter's toString at error level.
        Log.e("adapter",""+mAdapter);
        imagesRecyclerView.setAdapter(mAdapter);
    }

    public static void insertItem(String item) {
        mAdapter.insertItem(item);
    }
}
