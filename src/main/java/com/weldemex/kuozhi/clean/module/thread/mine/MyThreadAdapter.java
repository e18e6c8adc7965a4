/*
 * RecyclerView adapter over a list of MyThreadEntity. setData replaces the whole list together
 * with its type, and rows use MyThreadFragment's ViewHolderThread.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.model.bal.thread.MyThreadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one list of threads. Asked threads ("thread") show how many posts are unread; threads
 * posted in ("post") do not.
 */
public class MyThreadAdapter extends RecyclerView.Adapter<MyThreadFragment.ViewHolderThread> {

  private final Context mContext;
  private List<MyThreadEntity> mData = new ArrayList<>();
  private String mType;

  public MyThreadAdapter(Context context) {
    mContext = context;
  }

  public void setData(List<MyThreadEntity> data, String type) {
    // The list is kept as given, not copied. It must not be null, since getItemCount reads its
    // size.
    mData = data;
    mType = type;
    notifyDataSetChanged();
  }

  /**
   * Returns null for positions outside the list, such as -1 for a row whose adapter position is
   * unknown.
   */
  public MyThreadEntity getItem(int position) {
    return position >= 0 && position < mData.size() ? mData.get(position) : null;
  }

  @Override
  public MyThreadFragment.ViewHolderThread onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MyThreadFragment.ViewHolderThread(
        LayoutInflater.from(mContext).inflate(R.layout.item_mine_thread, parent, false));
  }

  @Override
  public void onBindViewHolder(MyThreadFragment.ViewHolderThread holder, int position) {
    MyThreadEntity thread = mData.get(position);
    holder.tvTitle.setText(thread.title);
    holder.tvTime.setText(thread.createdTime);
    holder.tvCourseName.setText(thread.courseTitle);
    // Example: type "thread" with 3 unread posts shows "3"; type "post", or 0 unread, hides the
    // badge.
    boolean showUnread = "thread".equals(mType) && thread.notReadPostNum > 0;
    holder.tvUnread.setVisibility(showUnread ? View.VISIBLE : View.GONE);
    // The text is set even when the badge is hidden, so a recycled row never keeps another
    // thread's count.
    holder.tvUnread.setText(String.valueOf(thread.notReadPostNum));
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }
}
