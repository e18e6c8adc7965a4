/*
 * Runs the user DAO, the app update service and the school API against a MockWebServer. Each test
 * queues a canned JSON body with answer, runs the call through Async.await so main-looper delivery
 * happens, and asserts on the decoded result. It then reads the recorded request back with sent to
 * check method, path, query, form body and headers. The path prefix shows which base a call used:
 * plain /school, /school/mapi_v2 or /school/api.
 */
package com.weldemex.kuozhi;

import static com.weldemex.kuozhi.Async.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldemex.kuozhi.clean.api.SchoolApi;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDaoImpl;
import com.weldemex.kuozhi.clean.biz.service.app.AppServiceImpl;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app, user and school calls against a server at the host setting: what each sends and
 * what it makes of the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and answer queue;
     * the server starts in pointHostAtServer and shuts down after the test.
     */
    private final MockWebServer server = new MockWebServer();
    private final UserDaoImpl dao = new UserDaoImpl();
    /**
     * A one-entry map, so its form encoding is exactly k=v with no ordering doubt.
     */
    private final Map<String, String> form = Collections.singletonMap("k", "v");

    @Before
    public void pointHostAtServer() throws Exception {
        server.start();
        // Each expected path starts with /school because the host is set to the mock server's
        // /school URL; the host is a global app field, so each test sets it afresh before any
        // call.
        WeldemexApp.app.host = server.url("/school").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void answer(String json) {
        // Queued answers are served one per request in queue order with the default 200 status, so
        // a test making several calls queues one answer per call in the same order.
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Checks method and path of the call made, and returns it. */
    private RecordedRequest sent(String methodAndPath) throws Exception {
        // takeRequest blocks until a request is recorded and hands requests out oldest first, so a
        // test that wants a later one must take the earlier ones first.
        RecordedRequest request = server.takeRequest();
        assertEquals(methodAndPath, request.getMethod() + " " + request.getPath());
        return request;
    }

    private SchoolApi school() {
        // Builds the school API on the mapi_v2 base, which is why its paths read
        // /school/mapi_v2/....
        return HttpUtils.getInstance().baseOnMapiV2().createApi(SchoolApi.class);
    }

    @Test
    public void appUpdateCheckSendsTheAndroidCode() throws Exception {
        answer("{\"version\":\"3.2.0\",\"url\":\"/a.apk\"}");
        // The given code goes into the path followed by -android.
        assertEquals("3.2.0", await(new AppServiceImpl().checkUpdate("kuozhi")).version);
        sent("GET /school/apps/kuozhi-android/version");
    }

    @Test
    public void registerSmsSendsThePhoneToMapiV2WithNoToken() throws Exception {
        answer("{\"verified_token\":\"v1\"}");
        // The phone number is sent as the form field mobile, and this overload sends no token
        // header.
        assertEquals("v1", await(dao.sendSms("138")).verified_token);
        RecordedRequest request = sent("POST /school/mapi_v2/sms_codes");
        assertEquals("mobile=138", request.getBody().readUtf8());
        assertNull(request.getHeader(HttpUtils.TOKEN_HEADER));
    }

    @Test
    public void registerPostsTheFormAndReadsUserAndToken() throws Exception {
        answer("{\"token\":\"t\",\"user\":{\"id\":3,\"nickname\":\"ann\"}}");
        // The answer's nested user object and its sibling token field both map into the result.
        assertEquals("ann", await(dao.register(form)).user.nickname);
        assertEquals("k=v", sent("POST /school/mapi_v2/users").getBody().readUtf8());
    }

    @Test
    public void userInfoAsksForTheId() throws Exception {
        answer("{\"id\":7,\"roles\":[\"ROLE_TEACHER\"]}");
        // A roles array that holds ROLE_TEACHER makes isTeacher true on the decoded user.
        assertTrue(await(dao.getUserInfo(7)).isTeacher());
        sent("GET /school/mapi_v2/users/7");
    }

    @Test
    public void basicLoginSendsTheTokenAsTheWholeHeaderOnTheDefaultBase() throws Exception {
        answer("{\"token\":\"t\"}");
        // The string argument is sent unchanged as the Authorization header, and this overload
        // posts to tokens on the plain /school base, not mapi_v2 or api.
        assertEquals("t", await(dao.login("Basic YTpi")).token);
        assertEquals("Basic YTpi", sent("POST /school/tokens").getHeader("Authorization"));
    }

    @Test
    public void formLoginPostsTheFormWithNoAuthorization() throws Exception {
        answer("{\"token\":\"t\"}");
        // The map overload posts the map as the form body to /school/login and adds no
        // Authorization header.
        await(dao.login(form));
        RecordedRequest request = sent("POST /school/login");
        assertEquals("k=v", request.getBody().readUtf8());
        assertNull(request.getHeader("Authorization"));
    }

    @Test
    public void thirdPartyLoginGoesToTheApiBase() throws Exception {
        answer("{\"token\":\"t\"}");
        // Third-party login posts to the api base, not mapi_v2.
        await(dao.loginWithThirdParty(form));
        sent("POST /school/api/login/third_party");
    }

    @Test
    public void followSendsTheTokenHeader() throws Exception {
        answer("{\"success\":true}");
        // The follow answer is a JSON object read field by field, and the token argument goes in
        // the token header.
        assertTrue(await(dao.follow(2, form, "tok")).get("success").getAsBoolean());
        assertEquals("tok", sent("POST /school/api/users/2/followers").getHeader(HttpUtils.TOKEN_HEADER));
    }

    @Test
    public void searchUsersSendsTheQuery() throws Exception {
        answer("{\"total\":1,\"data\":[{\"nickname\":\"ann\"}]}");
        // The search text is sent as the q query parameter, and the list under data decodes into
        // users.
        assertEquals("ann", await(dao.searchUsers("an", "tok")).data.get(0).nickname);
        sent("GET /school/api/users?q=an");
    }

    @Test
    public void friendshipsReadTheRelations() throws Exception {
        answer("[\"friend\"]");
        // The target id and the action become the toIds and action query parameters, and a bare
        // JSON array decodes straight to String[].
        assertArrayEquals(new String[] {"friend"}, await(dao.getFriendships(2, "check", "tok")));
        sent("GET /school/api/me/friendships?toIds=2&action=check");
    }

    @Test
    public void changePasswordReadsTheVerdict() throws Exception {
        answer("false");
        // A bare false body decodes to Boolean false, which shows the verdict is read from the
        // answer, not assumed.
        assertFalse(await(dao.changePassword(form, "tok")));
        assertEquals("tok", sent("POST /school/api/me/password").getHeader(HttpUtils.TOKEN_HEADER));
    }

    @Test
    public void findPasswordSmsGoesToTheApiBaseWithTheToken() throws Exception {
        answer("{\"verified_token\":\"v\",\"mobile\":\"138\"}");
        // This overload takes a form and a token; unlike the phone-only one, it posts to the api
        // base and sends the token header.
        assertEquals("138", await(dao.sendSms(form, "tok")).mobile);
        assertEquals("tok", sent("POST /school/api/sms_codes").getHeader(HttpUtils.TOKEN_HEADER));
    }

    @Test
    public void bindEmailSendsNoTokenAndNoHeaderLeaksFromAnEarlierCall() throws Exception {
        // Two answers for two calls in order: follow sends a token header first, then bindEmails
        // must send none, which shows the header is set per call.
        answer("{\"token\":\"t\"}");
        answer("true");
        await(dao.follow(2, form, "tok"));
        assertTrue(await(dao.bindEmails(form)));
        // Discards the follow request so that sent checks the email request.
        server.takeRequest();
        assertNull(sent("POST /school/api/emails").getHeader(HttpUtils.TOKEN_HEADER));
    }

    @Test
    public void notificationsPassPagingThrough() throws Exception {
        answer("{\"total\":5,\"data\":[{\"id\":4,\"status\":\"unread\",\"user\":{\"nickname\":\"bo\"}}]}");
        // The status, offset and limit arguments become query parameters in that order: unread, 3,
        // 1 gives status=unread&offset=3&limit=1.
        assertEquals("bo", await(dao.getNotifications("unread", 3, 1, "tok")).data.get(0).user.nickname);
        sent("GET /school/api/me/notifications?status=unread&offset=3&limit=1");
    }

    @Test
    public void schoolCalls() throws Exception {
        // Each answer is queued just before its call and consumed by it, so answers and requests
        // pair one to one down the test.
        answer("[{\"url\":\"/b.png\"}]");
        assertEquals("/b.png", await(school().getBanner()).get(0).url);
        sent("GET /school/mapi_v2/School/getSchoolBanner");
        answer("{\"code\":\"course\",\"version\":\"1.4.0\"}");
        assertEquals("1.4.0", await(school().getH5Version("course", "1.3.0")).version);
        // The first argument goes into the path and the second is sent as the code query
        // parameter: course and 1.3.0 give mobile/course/version?code=1.3.0.
        sent("GET /school/mapi_v2/mobile/course/version?code=1.3.0");
        answer("raw page");
        // parse requests the full URL it is given, outside the /school base, and returns the raw
        // body unparsed.
        assertEquals("raw page", await(school().parse(server.url("/any/page").toString())).string());
        sent("GET /any/page");
        answer("true");
        assertTrue(await(school().sendSuggestion("slow", "bug", "ann")));
        // The three arguments are form-encoded in order as info, type and contact.
        assertEquals("info=slow&type=bug&contact=ann", sent("POST /school/mapi_v2/School/sendSuggestion").getBody().readUtf8());
        answer("{\"token\":\"s\"}");
        assertEquals("s", await(school().getSchoolToken()).token);
        sent("GET /school/mapi_v2/mobileschools/token");
        answer("[{\"name\":\"Live\"}]");
        assertEquals("Live", await(school().getSchoolApps()).get(0).name);
        sent("GET /school/mapi_v2/mobileschools/apps");
        answer("{\"version\":\"8\"}");
        assertEquals("8", await(school().getSystemInfo()).version);
        // getSystemInfo takes no argument but still sends version=2.
        sent("GET /school/mapi_v2/systeminfo?version=2");
        answer("{\"name\":\"site\"}");
        // The site answer comes back as the raw body, so the JSON text is compared as a string.
        assertEquals("{\"name\":\"site\"}", await(school().getSchoolSite()).string());
        sent("GET /school/mapi_v2/School/getSchoolSite");
        answer("true");
        assertTrue(await(school().registDevice(form)));
        assertEquals("k=v", sent("POST /school/mapi_v2/School/registDevice").getBody().readUtf8());
    }
}
