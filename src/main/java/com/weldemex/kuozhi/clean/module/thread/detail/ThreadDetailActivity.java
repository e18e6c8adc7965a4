/*
 * A screen opened through launch, which packs the course id, thread id and role into the intent.
 * onCreate reads them back and shows them formatted in a single TextView.
 */
package com.weldemex.kuozhi.clean.module.thread.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

/**
 * Shows the thread of a course that it was opened for, in the role it was opened with.
 */
public class ThreadDetailActivity extends AppCompatActivity {

  public static final String COURSE_ID = "course_id";
  public static final String THREAD_ID = "thread_id";
  public static final String ROLE = "role";

  /**
   * Open it only through launch, so the extras keys match the ones onCreate reads.
   */
  public static void launch(Context context, int courseId, int threadId, String role) {
    Intent intent = new Intent(context, ThreadDetailActivity.class);
    intent.putExtra(COURSE_ID, courseId);
    intent.putExtra(THREAD_ID, threadId);
    intent.putExtra(ROLE, role);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    TextView text = new TextView(this);
    // Missing ids fall back to 0 and a missing role to null. The string resource takes them in
    // thread, course, role order.
    text.setText(getString(R.string.thread_detail, intent.getIntExtra(THREAD_ID, 0),
        intent.getIntExtra(COURSE_ID, 0), intent.getStringExtra(ROLE)));
    setContentView(text);
  }
}
