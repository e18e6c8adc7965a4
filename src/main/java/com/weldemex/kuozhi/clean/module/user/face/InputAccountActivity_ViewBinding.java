/*
 * Connects InputAccountActivity's annotated fields and click handlers to the views in its layout,
 * and disconnects them again. The constructor looks up each required view by id and stores it in
 * the activity's field. The drop arrow's and login button's clicks are wrapped in debouncing
 * listeners that call onDropListClick and onNextClick. unbind clears those fields and listeners
 * and may succeed only once.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class InputAccountActivity_ViewBinding implements Unbinder {
  private InputAccountActivity target;

  private View ivUserDropView;

  private View btnLoginView;

  @UiThread
  public InputAccountActivity_ViewBinding(InputAccountActivity target) {
    // With no source view given, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAccountActivity_ViewBinding(final InputAccountActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout causes a failure, and the quoted description names
    // the field in the error.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_drop, "field 'ivUserDrop' and method 'onDropListClick'");
    target.ivUserDrop = Utils.castView(view, R.id.iv_user_drop, "field 'ivUserDrop'", ImageView.class);
    // The raw view is kept so that unbind can remove its listener after the activity's field has
    // been nulled.
    ivUserDropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropListClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onNextClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    target.vUsernameUnderline = Utils.findRequiredView(source, R.id.v_username_underline, "field 'vUsernameUnderline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAccountActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.ivUserDrop = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.rlPassword = null;
    target.vUsernameUnderline = null;

    // Removing the listeners drops the views' references to the activity's handlers.
    ivUserDropView.setOnClickListener(null);
    ivUserDropView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
