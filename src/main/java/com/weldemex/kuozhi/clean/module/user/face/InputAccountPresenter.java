/*
 * Each request goes through a FaceApi built for the scan host's api path, and every subscription
 * goes into one CompositeSubscription that unsubscribe clears. A check that finds a face moves
 * straight to a login session. A registration first logs the account in through UserDaoImpl,
 * stores the result, then asks for a register session with the new token. Success opens face
 * detection and completion hides the loading dialog.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.FaceApi;
import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.clean.biz.dao.user.UserDaoImpl;
import com.weldemex.kuozhi.clean.data.UserData;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Checks on the scan host whether an account has a face; if not, logs it in with its password
 * to register one. Either way face detection then opens with a session of the scan host.
 */
public class InputAccountPresenter implements InputAccountContract.Presenter {

    private final InputAccountContract.View mView;
    private final UserData mUserData;
    private final String mFaceLoginToken;
    private final String mScanHost;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public InputAccountPresenter(InputAccountContract.View view, UserData userData,
                                 String faceLoginToken, String scanHost) {
        mView = view;
        mUserData = userData;
        mFaceLoginToken = faceLoginToken;
        mScanHost = scanHost;
    }

    @Override
    public String[] getUsernameLists() {
        return mUserData.getUsernames();
    }

    @Override
    public void checkUserFaceRegistered(String username) {
        mView.showLoadingDialog(R.string.face_checking_account);
        // The check sends no token header, only the QR code's login token as a query parameter.
        mSubscriptions.add(faceApi(null).getFaceRegistered(username, mFaceLoginToken)
                .compose(RxUtils.switch2Main())
                .flatMap(result -> {
                    // A reply without registered makes get return null, and getAsInt then throws;
                    // that error reaches onError.
                    int registered = result.get("registered").getAsInt();
                    mView.setFaceRegistered(registered);
                    // A value of 1 chains a login session with no token header. Any other value
                    // completes empty, so only the dialog hides and the view acts on
                    // setFaceRegistered.
                    return registered == 1 ? createSession("login", username, null) : Observable.empty();
                })
                .subscribe(mView::showFaceDetectActivity, this::onError, mView::hideLoadingDialog));
    }

    @Override
    public void registerFace(String username, String password) {
        mView.showLoadingDialog(R.string.face_logging_in);
        Map<String, String> data = new HashMap<>();
        data.put("username", username);
        data.put("password", password);
        mSubscriptions.add(new UserDaoImpl().login(data)
                .flatMap(userResult -> {
                    mView.saveUser(userResult);
                    // The logged-in user goes to the front of this school's saved account list, so
                    // it is offered first next time.
                    mUserData.saveUser(userResult.user);
                    // The login's token becomes the session call's header, so the scan host sees
                    // the account that just logged in.
                    return createSession("register", username, userResult.token);
                })
                .subscribe(mView::showFaceDetectActivity, this::onError, mView::hideLoadingDialog));
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes all pending calls but leaves the composite usable for later ones.
        mSubscriptions.clear();
    }

    private FaceApi faceApi(String token) {
        return HttpUtils.getInstance().baseOnApi(mScanHost).addTokenHeader(token).createApi(FaceApi.class);
    }

    private Observable<Session> createSession(String type, String username, String token) {
        return faceApi(token).createSession(type, username, mFaceLoginToken).compose(RxUtils.switch2Main());
    }

    private void onError(Throwable e) {
        // Hidden here because an error ends the stream without completion, so the completion
        // action never runs.
        mView.hideLoadingDialog();
        // HTTP 410 Gone from the scan host means the QR code expired; any other failure is only
        // printed.
        if (e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_GONE) {
            mView.onQrcodeExpired();
        } else {
            e.printStackTrace();
        }
    }
}
