package com.weldemex.eslive.athena.player;

import android.view.View;
import android.widget.MediaController;

/**
 * A player's control bar: shown over its anchor view and hidden again.
 */
public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    void showOnce(View view);

    interface OnHiddenListener {
        void onHidden();
    }

    interface OnShowListener {
        void onShown();
    }
}
