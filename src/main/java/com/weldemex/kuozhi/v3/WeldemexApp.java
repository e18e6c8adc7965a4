package com.weldemex.kuozhi.v3;

import android.app.Application;
import android.net.Uri;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import utils.Utils;

public class WeldemexApp extends Application {

    public static WeldemexApp app;

    /**
     * The school's server, from the school_host setting, with no trailing slash.
     */
    public String host;
    public String domain;
    public User loginUser;
    public String token;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        host = getString(R.string.school_host);
        domain = Uri.parse(host).getHost();
        EventBus.getDefault().register(this);
    }

    /**
     * A login posts its result as the sticky MessageEvent type 27: it becomes the app's user.
     */
    @Subscribe(sticky = true)
    public void onLogin(MessageEvent<UserResult> event) {
        if (event.getType() == 27) {
            loginUser = event.getMessageBody().user;
            token = event.getMessageBody().token;
        }
    }
}
