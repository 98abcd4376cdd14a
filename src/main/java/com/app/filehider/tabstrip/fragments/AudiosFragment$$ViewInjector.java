/*
 * Puts the view with id rvaudios from the given source into AudiosFragment.audiosRecyclerView, and
 * reset sets that field back to null. The fragment reads the field only after inject has run;
 * findRequiredView gets the field description for its failure message.
 */
package com.app.filehider.tabstrip.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

public class AudiosFragment$$ViewInjector implements ButterKnife.Injector<com.app.filehider.tabstrip.fragments.AudiosFragment> {
  public void inject(ButterKnife.Finder finder, final com.app.filehider.tabstrip.fragments.AudiosFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvaudios, "field 'audiosRecyclerView'");
    //noinspection ConstantConditions
    target.audiosRecyclerView = (RecyclerView) view;
  }

  public void reset(com.app.filehider.tabstrip.fragments.AudiosFragment target) {
    target.audiosRecyclerView = null;
  }
}
