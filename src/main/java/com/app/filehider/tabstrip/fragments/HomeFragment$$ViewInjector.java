/*
 * Puts the ViewFlipper with id homeflipper from the source into HomeFragment.homeflipper and
 * clears it on reset. HomeFragment's initComponents relies on this field being set first.
 */
package com.app.filehider.tabstrip.fragments;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.caltevan.myefrt.folder.lck.newacc.pstr.R;

public class HomeFragment$$ViewInjector implements ButterKnife.Injector<com.app.filehider.tabstrip.fragments.HomeFragment> {
  public void inject(ButterKnife.Finder finder, final com.app.filehider.tabstrip.fragments.HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homeflipper, "field 'homeflipper'");
    //noinspection ConstantConditions
    target.homeflipper = (ViewFlipper) view;
  }

  /**
   * Drops the reference so the fragment no longer holds the flipper view.
   */
  public void reset(com.app.filehider.tabstrip.fragments.HomeFragment target) {
    target.homeflipper = null;
  }
}
