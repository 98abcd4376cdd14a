/*
 * Puts the view with id rvvideos from the given source into VideosFragment.videosRecyclerView, and
 * reset sets that field back to null. VideosFragment reads the field only after inject has run;
 * the description string is used in findRequiredView's failure message.
 */
package com.app.filehider.tabstrip.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

public class VideosFragment$$ViewInjector implements ButterKnife.Injector<com.app.filehider.tabstrip.fragments.VideosFragment> {
  public void inject(ButterKnife.Finder finder, final com.app.filehider.tabstrip.fragments.VideosFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvvideos, "field 'videosRecyclerView'");
    //noinspection ConstantConditions
    target.videosRecyclerView = (RecyclerView) view;
  }

  public void reset(com.app.filehider.tabstrip.fragments.VideosFragment target) {
    target.videosRecyclerView = null;
  }
}
