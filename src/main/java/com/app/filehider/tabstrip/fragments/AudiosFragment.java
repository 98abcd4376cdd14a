/*
 * Lists the files kept in the .Hidden/.Audios folder on external storage and shows them in a
 * two-column vertical staggered grid. onCreateView binds the RecyclerView, rebuilds the path list
 * and hands it to a new AudioAdapter. That adapter is kept in a static field so insertItem can add
 * paths from other classes without a fragment instance. For the same reason insertItem needs
 * onCreateView to have run at least once.
 */
package com.app.filehider.tabstrip.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.app.filehider.tabstrip.adapters.AudioAdapter;
import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

import java.io.File;
import java.util.ArrayList;

public class AudiosFragment extends Fragment {

    @InjectView(R.id.rvaudios)
    RecyclerView audiosRecyclerView;
    private StaggeredGridLayoutManager mSGLM;
    private ArrayList<String> myDataset = new ArrayList<>();
    /**
     * Static, so it holds the adapter of the most recently created view; each onCreateView
     * replaces it.
     */
    public static AudioAdapter mAdapter;
    private File[] listFile = null;
    File file = null;


    public static AudiosFragment newInstance() {

        return new AudiosFragment();
    }

    public AudiosFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_audios, container, false);
        // Must come before the RecyclerView is used, since this call is what fills
        // audiosRecyclerView.
        ButterKnife.inject(this, rootView);

        audiosRecyclerView.setHasFixedSize(false);
        mSGLM = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        audiosRecyclerView.setLayoutManager(mSGLM);

        myDataset.clear();
        file = new File(Environment.getExternalStorageDirectory().toString()+ "/.Hidden/"+".Audios");
        listFile = file.listFiles();
        // listFiles() returns null when the folder is missing or unreadable
        if (listFile != null) {
            for (int x = 0; x < listFile.length; x++) {

                // Anything that is not a directory becomes an absolute path, in the order
                // listFiles gives them.
                if (!listFile[x].isDirectory()) {
                    myDataset.add(listFile[x].getAbsolutePath());

                }

            }
        }
        mAdapter = new AudioAdapter(myDataset, getActivity());
        audiosRecyclerView.setAdapter(mAdapter);

            return rootView;
    }

    public static void insertItem(String item) {
        mAdapter.insertItem(item);
    }
}
