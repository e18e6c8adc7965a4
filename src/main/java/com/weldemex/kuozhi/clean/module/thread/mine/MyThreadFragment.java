/*
 * Shows the user's threads in a pull-to-refresh list with two filters, ASK and ANSWER, chosen by
 * the two tabs. Views are bound in onCreateView, and onActivityCreated then builds the adapter and
 * presenter, loads the ASK list and subscribes a push receiver. Reloads from tab clicks,
 * pull-down, push messages and bus events all go through the presenter. The presenter answers
 * through onShowMyThreads or onShowThreadsByMyPost, which refill the one shared adapter.
 * mCurrentType is read by the refresh listener, the receivers and the bus handler to decide which
 * of the two loads they trigger.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.component.PushClient;
import com.weldemex.kuozhi.clean.module.base.BaseFragment;
import com.weldemex.kuozhi.clean.module.thread.detail.ThreadDetailActivity;
import com.weldemex.kuozhi.clean.utils.ItemClickSupport;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.thread.MyThreadEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyThreadFragment extends BaseFragment<MyThreadContract.Presenter>
    implements MyThreadContract.View {

  @BindView(R.id.rv_thread) RecyclerView rvThread;
  @BindView(R.id.ll_thread_type) View llThreadType;
  @BindView(R.id.tv_thread_post) TextView tvThreadPost;
  @BindView(R.id.tv_thread_answer) TextView tvThreadAnswer;
  @BindView(R.id.xrefreshview) XRefreshView xrefreshview;

  /**
   * These are the filter codes compared against mCurrentType. ASK is the default and is
   * package-visible.
   */
  static int ASK = 0x01;
  private static int ANSWER = 0x02;
  int mCurrentType = ASK;
  /**
   * Offset passed to the tab and refresh loads. It starts at 0, and only pull-down refresh writes
   * it, setting it back to 0.
   */
  int mOffset;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_mine_thread, container, false);
    ButterKnife.bind(this, view);

    DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
        DividerItemDecoration.VERTICAL);
    divider.setDrawable(getResources().getDrawable(R.drawable.divider_thread_list));
    rvThread.addItemDecoration(divider);

    rvThread.setHasFixedSize(true);
    rvThread.setLayoutManager(new LinearLayoutManager(getActivity()));

    xrefreshview.setEmptyView(R.layout.view_mine_adapter_empty);
    xrefreshview.setPinnedTime(1000);
    xrefreshview.setMoveForHorizontal(true);
    xrefreshview.setPullLoadEnable(true);
    xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
      @Override
      public void onRefresh(boolean isPullDown) {
        // A refresh restarts from offset 0 and reloads whichever filter is currently selected.
        mOffset = 0;
        switchFilterType(mCurrentType);
      }

      @Override
      public void onLoadMore(boolean isSilence) {
      }
    });

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // initData must run before initRegisterPush because the receivers call mPresenter, which
    // initData creates.
    initData();
    initRegisterPush();
  }

  @OnClick({R.id.tv_thread_post, R.id.tv_thread_answer})
  public void onThreadTypeClick(View v) {
    if (v.getId() == R.id.tv_thread_post || v.getId() == R.id.tv_thread_answer) {
      if (v.getId() == R.id.tv_thread_post) {
        // switchFilterType runs before mCurrentType is updated, but it takes the type as an
        // argument, so the order does not change which list loads.
        switchFilterType(ASK);
        mCurrentType = ASK;
      } else if (v.getId() == R.id.tv_thread_answer) {
        switchFilterType(ANSWER);
        mCurrentType = ANSWER;
      }
    }
  }

  private MyThreadAdapter mMyThreadAdapter;

  private void initData() {
    mMyThreadAdapter = new MyThreadAdapter(getActivity());

    rvThread.setAdapter(mMyThreadAdapter);

    // The presenter must exist before switchFilterType(ASK) calls it. The adapter is attached
    // first so the results have somewhere to go.
    mPresenter = new MyThreadPresenter(this);
    switchFilterType(ASK);

    ItemClickSupport.addTo(rvThread).setOnItemClickListener(
        (recyclerView1, itemPosition, itemView) -> {
          // A null item skips the detail launch, but the notification clearing below still runs
          // either way.
          MyThreadEntity thread = mMyThreadAdapter.getItem(itemPosition);
          if (thread != null) {
            ThreadDetailActivity.launch(getActivity(), thread.getCourseId(), thread.getId(), "teacher");
          }

          // Only one of the two receivers is ever created, so at most one of these blocks acts,
          // and a notify id of -1 is skipped.
          if (null != mThreadReceiver && mThreadReceiver.getNotifyId() != -1) {
            PushClient.getInstance().clearNotification(mThreadReceiver.getNotifyId());
          }

          if (null != mPostReceiver && mPostReceiver.getNotifyId() != -1) {
            PushClient.getInstance().clearNotification(mPostReceiver.getNotifyId());
          }

        });

  }

  private PushClient.PushReceiver mThreadReceiver;

  private PushClient.PushReceiver mPostReceiver;

  private void initRegisterPush() {
    // Users who are not logged in, or who are not teachers, get a receiver for post pushes and
    // return early. Teachers get one for thread pushes instead.
    if (WeldemexApp.app.loginUser == null || !WeldemexApp.app.loginUser.isTeacher()) {
      mPostReceiver = new PushClient.PushReceiver() {
        @Override
        public void onPostReceive(int role, int courseId, int threadId, String thread) {
          super.onPostReceive(role, courseId, threadId, thread);

          if (MyThreadFragment.this.mCurrentType == ASK) {
            // Push-triggered reloads always pass offset 0 and ignore mOffset.
            mPresenter.loadMyThreads(0, 1000);
          } else {
            mPresenter.loadThreadsByMyPost(0, 1000);
          }

        }
      };
      mPostReceiver.invoke(this);
      PushClient.getInstance().subscribe(mPostReceiver);
      return;
    }

    mThreadReceiver = new PushClient.PushReceiver() {
      @Override
      public void onThreadReceive(int role, int courseId, String thread) {
        super.onThreadReceive(role, courseId, thread);

        if (MyThreadFragment.this.mCurrentType == ASK) {
          mPresenter.loadMyThreads(0, 1000);
        } else {
          mPresenter.loadThreadsByMyPost(0, 1000);
        }

      }
    };
    mThreadReceiver.invoke(this);
    PushClient.getInstance().subscribe(mThreadReceiver);
  }

  @Subscribe
  public void onRefreshList(MessageEvent event) {
    // Only events whose type is 31 reload the list, and other types are ignored.
    if (31 == event.getType()) {
      if (mCurrentType == ASK) {
        mPresenter.loadMyThreads(0, 1000);
      } else {
        mPresenter.loadThreadsByMyPost(0, 1000);
      }
    }
  }

  private void switchFilterType(int type) {
    // Returns without loading or recoloring when there is no activity or it is finishing, since
    // getResources below needs an attached fragment.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }

    // A type other than ASK or ANSWER loads nothing and leaves the tab colors unchanged.
    if (type == ASK) {
      loadAskedQuestionData();
      tvThreadPost.setTextColor(getResources().getColor(R.color.primary_color));
      tvThreadAnswer.setTextColor(getResources().getColor(R.color.primary_font_color));
    } else if (type == ANSWER) {
      loadAnsweredQuestionData();
      tvThreadPost.setTextColor(getResources().getColor(R.color.primary_font_color));
      tvThreadAnswer.setTextColor(getResources().getColor(R.color.primary_color));
    }
  }

  private void loadAskedQuestionData() {
    mPresenter.loadMyThreads(mOffset, 1000);
  }

  private void loadAnsweredQuestionData() {
    mPresenter.loadThreadsByMyPost(mOffset, 1000);
  }

  @Override
  public void onShowMyThreads(List<MyThreadEntity> myThreads) {
    // Both callbacks refill the same adapter. The second argument tells it which kind of list it
    // now holds.
    mMyThreadAdapter.setData(myThreads, "thread");
  }

  @Override
  public void onShowThreadsByMyPost(List<MyThreadEntity> myThreads) {
    mMyThreadAdapter.setData(myThreads, "post");
  }

  /**
   * Holds the four text views of one list row, bound from the item view passed to the constructor.
   */
  public static class ViewHolderThread extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_course_name) TextView tvCourseName;
    @BindView(R.id.tv_question_unread) TextView tvUnread;

    public ViewHolderThread(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
