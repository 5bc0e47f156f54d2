/*
 * Copies five views from the fragment's inflated layout into the fragment's package-visible fields
 * on bind, and clears the same fields on unbind.
 */
package com.renritix.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.junaidjamshaid.naats.R;

public class AudioFragment$$ViewBinder<T extends com.renritix.main.AudioFragment> implements ViewBinder<T> {
  /**
   * AudioFragment.onCreateView calls ButterKnife.bind right after inflating, so its layout must
   * hold all five ids. Each pair finds the required view, then casts it to the declared type of
   * the target field. The quoted text names that field in the library's error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl, "field 'r_layout'");
    target.r_layout = finder.castView(view, R.id.rl, "field 'r_layout'");
    view = finder.findRequiredView(source, R.id.recycler_view_dashboard, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_dashboard, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.scrollUp, "field 'button'");
    target.button = finder.castView(view, R.id.scrollUp, "field 'button'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  /**
   * Only the five bound fields are reset here. Other views the fragment looks up itself, such as
   * txtHeader, are left as they are.
   */
  @Override public void unbind(T target) {
    target.r_layout = null;
    target.mRecyclerView = null;
    target.button = null;
    target.progressWheel = null;
    target.empty_view = null;
  }
}
