/*
 * Wires the thread-list activity's layout to its fields and click handlers. The constructors look
 * up each required view by id, cast it into the matching activity field, and attach debounced
 * click listeners that forward to the activity's handler methods. The five clickable views are
 * also kept in this object's own fields so that unbind can later detach their listeners. unbind
 * clears every activity field and listener, and a second call throws.
 */
package com.weldemex.kuozhi.clean.module.thread.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.widget.ESContentLoadingLayout;
import com.weldemex.kuozhi.clean.widget.ESIconView;

public class ThreadListActivity_ViewBinding implements Unbinder {
  private ThreadListActivity target;

  /**
   * These references are held here as well as on the activity because unbind nulls the activity's
   * fields first and still needs them to remove the listeners.
   */
  private View llPostThreadView;

  private View tvHistoryClearView;

  private View tvSearchCancelView;

  private View ivClearView;

  private View ivSearchResultBackView;

  @UiThread
  public ThreadListActivity_ViewBinding(ThreadListActivity target) {
    // Uses the window's decor view as the search root, so this form only finds the ids once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreadListActivity_ViewBinding(final ThreadListActivity target, View source) {
    this.target = target;

    // Each description string is used by the library's error message when a required view is
    // missing or has the wrong type, so binding fails at once instead of leaving a null field.
    View view;
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearchThread = Utils.findRequiredViewAsType(source, R.id.et_search_thread, "field 'etSearchThread'", AutoCompleteTextView.class);
    // A clickable view is looked up untyped first so the same reference can be both cast into the
    // activity field and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_post_thread, "field 'llPostThreadBtn' and method 'onPostClick'");
    target.llPostThreadBtn = Utils.castView(view, R.id.ll_post_thread, "field 'llPostThreadBtn'", LinearLayout.class);
    llPostThreadView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap does not run onPostClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick(p0);
      }
    });
    target.rvThreadList = Utils.findRequiredViewAsType(source, R.id.rv_thread_list, "field 'rvThreadList'", RecyclerView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "field 'tvClearHistory' and method 'onClearSearchHistory'");
    target.tvClearHistory = Utils.castView(view, R.id.tv_history_clear, "field 'tvClearHistory'", TextView.class);
    tvHistoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchHistory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onSearchCancelClick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancelClick(p0);
      }
    });
    target.rlSearchEditLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_edit_layout, "field 'rlSearchEditLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onTextClearClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClearClick(p0);
      }
    });
    target.tvSearchHistoryText = Utils.findRequiredViewAsType(source, R.id.tv_search_history_text, "field 'tvSearchHistoryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_result_back, "field 'ivSearchResultBack' and method 'onSearchResultBack'");
    // This view is cast to the app's own icon widget type rather than a plain ImageView, so the
    // layout must use that widget for this id.
    target.ivSearchResultBack = Utils.castView(view, R.id.iv_search_result_back, "field 'ivSearchResultBack'", ESIconView.class);
    ivSearchResultBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchResultBack(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ESContentLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second unbind hit the null
    // check and throw.
    ThreadListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on.
    target.rlSearch = null;
    target.etSearchThread = null;
    target.llPostThreadBtn = null;
    target.rvThreadList = null;
    target.xRefreshView = null;
    target.llHistory = null;
    target.rvHistory = null;
    target.tvClearHistory = null;
    target.tvSearchCancel = null;
    target.rlSearchEditLayout = null;
    target.ivClear = null;
    target.tvSearchHistoryText = null;
    target.ivSearchResultBack = null;
    target.loading = null;

    // Each anonymous listener holds the activity, so while it stays attached the views keep the
    // activity reachable.
    llPostThreadView.setOnClickListener(null);
    llPostThreadView = null;
    tvHistoryClearView.setOnClickListener(null);
    tvHistoryClearView = null;
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivSearchResultBackView.setOnClickListener(null);
    ivSearchResultBackView = null;
  }
}
