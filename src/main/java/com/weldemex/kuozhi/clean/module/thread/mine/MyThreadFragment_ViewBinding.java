/*
 * Connects the my-threads fragment's layout to its fields. The constructor finds each required
 * view in the given root and stores it on the fragment. It sends clicks on both filter tabs to the
 * single handler onThreadTypeClick, which tells them apart by view id. unbind undoes this once,
 * and calling it again throws.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weldemex.kuozhi.R;

public class MyThreadFragment_ViewBinding implements Unbinder {
  private MyThreadFragment target;

  private View tvThreadPostView;

  private View tvThreadAnswerView;

  /**
   * There is no decor-view constructor here, so the caller supplies the inflated fragment root as
   * source.
   */
  @UiThread
  public MyThreadFragment_ViewBinding(final MyThreadFragment target, View source) {
    this.target = target;

    View view;
    target.rvThread = Utils.findRequiredViewAsType(source, R.id.rv_thread, "field 'rvThread'", RecyclerView.class);
    // llThreadType is bound as a plain View, so no type check is made for it.
    target.llThreadType = Utils.findRequiredView(source, R.id.ll_thread_type, "field 'llThreadType'");
    view = Utils.findRequiredView(source, R.id.tv_thread_post, "field 'tvThreadPost' and method 'onThreadTypeClick'");
    target.tvThreadPost = Utils.castView(view, R.id.tv_thread_post, "field 'tvThreadPost'", TextView.class);
    tvThreadPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreadTypeClick(p0);
      }
    });
    // Both tabs forward to onThreadTypeClick, so that method must keep handling both ids.
    view = Utils.findRequiredView(source, R.id.tv_thread_answer, "field 'tvThreadAnswer' and method 'onThreadTypeClick'");
    target.tvThreadAnswer = Utils.castView(view, R.id.tv_thread_answer, "field 'tvThreadAnswer'", TextView.class);
    tvThreadAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreadTypeClick(p0);
      }
    });
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyThreadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvThread = null;
    target.llThreadType = null;
    target.tvThreadPost = null;
    target.tvThreadAnswer = null;
    target.xrefreshview = null;

    // Listeners are removed through the references kept here because the fragment's own tab fields
    // were already nulled above.
    tvThreadPostView.setOnClickListener(null);
    tvThreadPostView = null;
    tvThreadAnswerView.setOnClickListener(null);
    tvThreadAnswerView = null;
  }
}
