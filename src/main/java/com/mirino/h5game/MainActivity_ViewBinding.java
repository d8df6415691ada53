/*
 * ButterKnife binder for MainActivity. The constructor looks up the search button, refresh header,
 * list and refresh layout by id, stores each in the activity's fields, and wires the search
 * button's click to onViewClicked. unbind reverses this, nulling the fields and removing the click
 * listener.
 */
package com.mirino.h5game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View searchBtnView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.html_game_iv_search, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = Utils.castView(view, R.id.html_game_iv_search, "field 'mSearchBtn'", ImageView.class);
    searchBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mHtmlGameRefreshHeader = Utils.findRequiredViewAsType(source, R.id.html_game_refresh_header, "field 'mHtmlGameRefreshHeader'", MaterialHeader.class);
    target.mHtmlGameRv = Utils.findRequiredViewAsType(source, R.id.html_game_rv, "field 'mHtmlGameRv'", RecyclerView.class);
    target.mHtmlGameSmartRefresh = Utils.findRequiredViewAsType(source, R.id.html_game_smart_refresh, "field 'mHtmlGameSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBtn = null;
    target.mHtmlGameRefreshHeader = null;
    target.mHtmlGameRv = null;
    target.mHtmlGameSmartRefresh = null;

    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
