/*
 * Collects a username and then, in a second step, a password for a scan-based face login, handing
 * each step to an InputAccountPresenter built from the launch extras. A button click while the
 * password row is hidden asks the presenter whether the user has a face registered.
 * setFaceRegistered reveals the password row only when that result is not 1, and the next click
 * then calls registerFace with both fields. Every username edit hides the password row again,
 * which restarts the two steps. A popup of saved usernames can fill the field, and cancelling the
 * loading dialog unsubscribes the presenter.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.clean.data.UserData;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.result.UserResult;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

/**
 * 当前界面做2件事情： 1.输入账号密码，校验用户是否匹配面容  2.提交账号。进入面容验证表
 */
public class InputAccountActivity extends ToolbarBaseActivity<InputAccountContract.Presenter> implements InputAccountContract.View {

    /**
     * Intent extra keys written by launch and read back in init, so both sides must use the same
     * constants or init reads null.
     */
    private static final String FACE_LOGIN_TOKEN = "face_login_token";
    private static final String SCAN_HOST = "scan_host";
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.iv_user_drop)
    ImageView ivUserDrop;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.v_username_underline)
    View vUsernameUnderline;
    /**
     * Set only by saveUser, from the presenter's result.
     */
    private UserResult mUserResult;
    private String mFaceLoginToken;
    private String mScanHost;
    /**
     * True only when the last check returned 1 and the username has not been edited since.
     */
    private boolean isFaceRegister;
    private PopupWindow mPopupWindow;
    /**
     * Tracks whether the popup is showing. The arrow click, an item pick and the dismiss listener
     * all update it, so the arrow icon stays in step with the popup.
     */
    private boolean isDropListShow;
    private LoadDialog loadDialog;

    /**
     * The scan host and token travel with the intent; init passes them to the presenter, and later
     * to the detection or result screen.
     */
    public static void launch(Context context, String scanHost, String loginToken){
        Intent intent = new Intent(context, InputAccountActivity.class);
        intent.putExtra(SCAN_HOST,scanHost);
        intent.putExtra(FACE_LOGIN_TOKEN,loginToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate( @Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.input_face_account_activity);
        setDividingLineVisible(View.GONE);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters here. The extras must be read before the presenter is built because it takes
     * the token and host, and the presenter must exist before the popup because the popup lists
     * its usernames. The watchers are attached before the nickname is filled in, so that setText
     * runs afterTextChanged and enables the button.
     */
    private void init() {
        mFaceLoginToken = getIntent().getStringExtra(FACE_LOGIN_TOKEN);
        mScanHost = getIntent().getStringExtra(SCAN_HOST);
        UserData userData = new UserData(this, WeldemexApp.app.domain);
        mPresenter = new InputAccountPresenter(this, userData,mFaceLoginToken,mScanHost);
        mPopupWindow = createPopWindow(mPresenter.getUsernameLists());
        etUsername.addTextChangedListener(mUserTextWatcher);
        etPassword.addTextChangedListener(mPasswordWatcher);
        loadDialog = LoadDialog.create(this);
        loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.unsubscribe();
            }
        });
        // With no stored user the drop arrow is hidden; otherwise the nickname is prefilled.
        User user = userData.getFirstUser();
        if (user == null){
            ivUserDrop.setVisibility(View.GONE);
        }else{
            etUsername.setText(user.nickname);
        }
        // Covers a missing user or a blank nickname. For example, "  " trims to empty, so the
        // button starts disabled.
        if (TextUtils.isEmpty(etUsername.getText().toString().trim())){
            setLoginButtonEnabled(false);
        }
    }

    /**
     * Shows or dismisses the popup below the underline view and flips the arrow icon to match.
     */
    @OnClick(R.id.iv_user_drop)
    public void onDropListClick(View view){
        if (isDropListShow) {
            ivUserDrop.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18));
            isDropListShow = false;
            mPopupWindow.dismiss();
        }else{
            ivUserDrop.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_18));
            isDropListShow = true;
            mPopupWindow.showAsDropDown(vUsernameUnderline);
        }
    }
    @OnClick(R.id.btn_login)
    public void onNextClick(View view){
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The password row's visibility chooses the step. When it is INVISIBLE, only the username
        // is checked; otherwise both trimmed fields go to registerFace.
        if(rlPassword.getVisibility() == View.INVISIBLE) {
            mPresenter.checkUserFaceRegistered(username);
        }else{
            mPresenter.registerFace(username,password);
        }
    }

    private TextWatcher mUserTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any username edit returns to the first step. The button is enabled exactly when the
            // trimmed username is non-empty.
            rlPassword.setVisibility(View.INVISIBLE);
            isFaceRegister = false;
            if (etUsername.getText().toString().trim().length() > 0){
                setLoginButtonEnabled(true);
            }else{
                setLoginButtonEnabled(false);
            }
        }
    };

    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only while the password row is visible, so typing in the first step leaves the
            // button alone. Here the untrimmed length decides whether the button is enabled.
            if(rlPassword.getVisibility() == View.VISIBLE) {
                if (etPassword.getText().toString().length() > 0) {
                    setLoginButtonEnabled(true);
                } else {
                    setLoginButtonEnabled(false);
                }
            }
        }
    };
    @Override
    public void setFaceRegistered(int result) {
        // A result of 1 passes true, which keeps the password row hidden; any other value reveals
        // it.
        isFaceRegister = result == 1;
        showPasswordLayout(isFaceRegister);
    }

    @Override
    public void showFaceDetectActivity(Session session) {
        ESFaceDetectActivity.launch(this,session,mScanHost,mFaceLoginToken);
    }



    @Override
    public void saveUser(UserResult userResult) {
        mUserResult = userResult;
        // A sticky post keeps the event for subscribers that register later, for example on a
        // screen opened after this one.
        EventBus.getDefault().postSticky(new MessageEvent<UserResult>(mUserResult, 27));
    }



    @Override
    public void showLoadingDialog(@StringRes int resId) {
        // loadDialog is created in init, so a call made before then does nothing.
        if (loadDialog != null) {
            loadDialog.setMessage(getString(resId));
            loadDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onQrcodeExpired() {
        // Opens the result screen with a null session, carrying the same host and token.
        DetectResultActivity.launch(this,null,mScanHost,mFaceLoginToken);
    }

    private void setLoginButtonEnabled(boolean enabled) {
        if (enabled) {
            btnLogin.setAlpha(1f);
            btnLogin.setEnabled(true);
        } else {
            // A disabled button is drawn at 60% opacity.
            btnLogin.setAlpha(0.6f);
            btnLogin.setEnabled(false);
        }
    }

    private void showPasswordLayout(boolean show){
        // When show is true the row is hidden. When it is false the row becomes visible, the
        // password is cleared and the button is disabled; typing a password re-enables it through
        // mPasswordWatcher.
        rlPassword.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        if (rlPassword.getVisibility() == View.VISIBLE){
            etPassword.setText("");
            setLoginButtonEnabled(false);
        }
    }


    /**
     * Builds the saved-username dropdown once in init, so its list reflects the presenter's
     * usernames at that moment.
     */
    private PopupWindow createPopWindow(String[] users) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_autocomplete_drop_list, users);
        ListView usernameListView = new ListView(mContext);
        usernameListView.setDividerHeight(0);
        usernameListView.setAdapter(adapter);
        usernameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ivUserDrop.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18));
                isDropListShow = false;
                // Picking a name resets to the first step, as typing does. setText also fires the
                // username watcher, which repeats the reset.
                rlPassword.setVisibility(View.INVISIBLE);
                setLoginButtonEnabled(true);
                etUsername.setText(adapter.getItem(position));
                etPassword.setText("");
                mPopupWindow.dismiss();
            }
        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is the screen width minus 15dp on each side. On a 1080px screen where 15dp is
        // 45px, that gives 1080 - 90 = 990px.
        PopupWindow popupWindow = new PopupWindow(usernameListView, dm.widthPixels - AppUtils.dp2px(this,15) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_item_bg));
        // Touching outside the popup also dismisses it, so the arrow and flag are reset here too.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivUserDrop.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18));
                isDropListShow = false;
            }
        });
        return popupWindow;
    }

}
