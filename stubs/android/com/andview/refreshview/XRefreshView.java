/*
 * Stand-in for the XRefreshView library, which no registry serves: only the members the app
 * calls. A pull-down over a list that is at its top calls onRefresh(true); the empty view shows
 * while the list has no rows. It draws no header or footer.
 */
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {

    private XRefreshViewListener mListener;
    private View mEmptyView;
    private float mDownY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(this::updateEmptyView);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setEmptyView(int layoutId) {
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(mEmptyView);
        updateEmptyView();
    }

    public void setPinnedTime(int time) {
    }

    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    /**
     * Ignored in this stub, whereas XRefreshView uses this switch to turn pull-up loading on or
     * off. onLoadMore is never called here.
     */
    public void setPullLoadEnable(boolean enable) {
    }

    private RecyclerView content() {
        return (RecyclerView) getChildAt(0);
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            RecyclerView.Adapter adapter = content().getAdapter();
            int visibility = adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE;
            if (mEmptyView.getVisibility() != visibility) {
                mEmptyView.setVisibility(visibility);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mListener != null
                && ev.getY() - mDownY > getHeight() / 5f && !content().canScrollVertically(-1)) {
            mListener.onRefresh(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
