/*
 * Wraps each layout given by id in a vertical LinearLayout. The layout sits under a Toolbar titled
 * with the activity title, followed by a one-pixel line. Subclasses call setContentView with a
 * layout id as usual.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

/**
 * An activity whose content sits under a toolbar with a dividing line. Its theme has no action
 * bar of its own.
 */
public abstract class ToolbarBaseActivity<P> extends AppCompatActivity {

    protected P mPresenter;
    protected Context mContext = this;
    private View mDividingLine;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getTitle());
        root.addView(toolbar);
        mDividingLine = new View(this);
        mDividingLine.setBackgroundColor(0xFFDDDDDD);
        // The height of 1 is in pixels, not dp.
        root.addView(mDividingLine, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Inflating with root as the parent attaches the layout's views below the line.
        getLayoutInflater().inflate(layoutResID, root);
        // Calls the View overload rather than this override, so it does not recurse.
        setContentView(root);
    }

    /**
     * Takes a View visibility constant. It only works after setContentView, because the line is
     * created there.
     */
    public void setDividingLineVisible(int visibility) {
        mDividingLine.setVisibility(visibility);
    }
}
