/*
 * Puts the view with id rvothers from the given source into OthersFragment.othersRecyclerView, and
 * reset sets that field back to null. OthersFragment reads the field only after inject has run;
 * the description string is used in findRequiredView's failure message.
 */
package com.app.filehider.tabstrip.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

public class OthersFragment$$ViewInjector implements ButterKnife.Injector<com.app.filehider.tabstrip.fragments.OthersFragment> {
  public void inject(ButterKnife.Finder finder, final com.app.filehider.tabstrip.fragments.OthersFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvothers, "field 'othersRecyclerView'");
    //noinspection ConstantConditions
    target.othersRecyclerView = (RecyclerView) view;
  }

  public void reset(com.app.filehider.tabstrip.fragments.OthersFragment target) {
    target.othersRecyclerView = null;
  }
}
