/*
 * Butter Knife binding that fills a ViewHolderThread's four TextViews from a row view and clears
 * them again on unbind.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds a thread row's views to MyThreadFragment.ViewHolderThread.
 */
public class MyThreadFragment$ViewHolderThread_ViewBinding implements Unbinder {
  private MyThreadFragment.ViewHolderThread target;

  @UiThread
  public MyThreadFragment$ViewHolderThread_ViewBinding(MyThreadFragment.ViewHolderThread target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    // The unread badge is found by the tv_question_unread id.
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_question_unread, "field 'tvUnread'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyThreadFragment.ViewHolderThread target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the holder's fields marks the binding as already cleared.
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvCourseName = null;
    target.tvUnread = null;
  }
}
