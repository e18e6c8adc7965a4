/*
 * The dialog's whole content is one padded TextView, built in the constructor; create is the only
 * way to get one, and setMessage replaces the text it shows.
 */
package com.weldemex.kuozhi.v3.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A cancelable dialog that tells what is loading.
 */
public class LoadDialog extends Dialog {

    private final TextView mMessage;

    private LoadDialog(Context context) {
        super(context);
        mMessage = new TextView(context);
        // Padding is given in raw pixels, not dp, so it looks smaller on denser screens.
        mMessage.setPadding(48, 48, 48, 48);
        setContentView(mMessage);
    }

    public static LoadDialog create(Context context) {
        return new LoadDialog(context);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
