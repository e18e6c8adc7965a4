package com.weldemex.kuozhi;

import static com.weldemex.kuozhi.Async.await;

import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDaoImpl;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import schoolserver.SchoolServer;

/**
 * Screens under test talk to the stand-in school server, started on a free port of this machine.
 */
public abstract class SchoolTestCase {

    protected SchoolServer server;

    @Before
    public void startSchool() throws Exception {
        server = new SchoolServer(SchoolServer.DATA).start(0);
        WeldemexApp.app.host = "http://localhost:" + server.getPort();
    }

    @After
    public void stopSchool() {
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    protected static Map<String, String> credentials(String username, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("password", password);
        return form;
    }

    /** Logs in as the face screen does: the login result goes out as sticky event 27. */
    protected static void logIn(String username, String password) {
        UserResult result = await(new UserDaoImpl().login(credentials(username, password)));
        EventBus.getDefault().postSticky(new MessageEvent<>(result, 27));
    }
}
