/*
 * Hosts MyThreadFragment as the whole content view.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's main screen: the user's threads.
 */
public class MyThreadActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation the fragment manager restores the existing fragment, and adding it again would
    // stack a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(android.R.id.content, new MyThreadFragment())
          .commit();
    }
  }
}
