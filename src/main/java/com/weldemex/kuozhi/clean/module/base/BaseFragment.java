/*
 * Base fragment that holds a typed presenter and ties its event bus registration to the fragment's
 * create and destroy callbacks.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives event bus messages in its @Subscribe methods while it lives.
 */
public abstract class BaseFragment<P> extends Fragment {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy stops the bus from delivering to, or holding on to, a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
