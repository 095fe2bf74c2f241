/*
 * Shows a paged list of friends for the group named in the "group" intent extra, and opens a
 * one-to-one chat when a row is tapped. Pull-to-refresh resets page to 1 and clears the list.
 * Load-more advances page until it passes totlepage. Each load calls one of three request methods
 * chosen by the group label. Every request posts the group as a JSON body with page and limit in
 * the path, then appends the returned rows to friendlists and updates totlepage on the main
 * thread. Incoming ImMsg events redraw the row whose id matches the message peer.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.uipojo.chat.ChatActivity;
import com.pribevel.common.event.ImMsg;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.MessageListAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.MultiItemTypeAdapter;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.model.BaseBean;
import com.pribevel.nienquieteducation.bean.model.CounselorBean;
import com.pribevel.nienquieteducation.bean.model.StudentBean;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import com.pribevel.nienquieteducation.bean.params.GetFriendsParams;
import com.pribevel.nienquieteducation.bean.result.GetFriendsConResult;
import com.pribevel.nienquieteducation.bean.result.GetFriendsResult;
import com.pribevel.nienquieteducation.bean.result.GetFriendsStuResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.NetworkUtils;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.pribevel.nienquieteducation.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists one friend group chosen by the "group" extra. The group label picks both the request and
 * the bean type stored in friendlists, so every cast below relies on it being one of the four
 * labels.
 */
public class GetFirendsActivity extends BaseActivity {
    /**
     * bundle and group are filled once in findViews; group then sets the title and decides what a
     * tap and an ImMsg event do.
     */
    private Bundle bundle;//接收好友类别标签
    private String group;//接收好友类别标签
    private String account;
    private Unbinder bind;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.teacher_recycerview)
    RecyclerView teacher_recycerview;
    private List<BaseBean> friendlists = new ArrayList<>();
    private MessageListAdapter messageListAdapter;
    /**
     * totlepage starts at 1 and is replaced by each successful response; page starts at 0 and is
     * set to 1 by the first refresh before any request is sent.
     */
    private int totlepage = 1;
    private int page;
    /**
     * limit is both the page size sent in the request path and the divisor for totlepage, so the
     * two always stay in step.
     */
    private int limit = 15;
    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_get_firends);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        bundle = getIntent().getExtras();
        // Callers must pass a "group" extra, because every listener and handler below calls equals
        // on it.
        group = bundle.getString("group");//接收好友类别标签
        title.setTitle(group);
        title.setRightText("新的好友");
        title.setRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button opens the apply list whatever the group is.
                goActivity(ApplyListActivity.class);
            }
        });
        // account is read once here and only handed to the adapter.
        account = PreferencesUtils.getStringValues(this, "account");
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list restarts from the first page. Rows are cleared before the request so
                // the response replaces the list rather than extending it. Load-more is re-enabled
                // in case an earlier pass disabled it after running out of pages.
                page = 1;
                friendlists.clear();
                messageListAdapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadmore(true);
                if (group.equals("我的老师")) {
                    getFriends(page + "");
                } else if (group.equals("我的同学")) {
                    // Both student labels share getFriendsStu.
                    getFriendsStu(page + "");
                } else if (group.equals("我的学生")) {
                    getFriendsStu(page + "");
                } else if (group.equals("我的顾问")) {
                    getFriendsCon(page + "");
                }

            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example with totlepage 3: load-mores ask for pages 2 and 3. The next one makes
                // page 4, which exceeds 3, so load-more is disabled and no request is sent. page
                // stays past the end until a refresh sets it back to 1.
                page += 1;
                if (page > totlepage) {
                    smartRefreshLayout.setEnableLoadmore(false);//没有更多数据时设置禁用上拉
                    smartRefreshLayout.finishLoadmore();//没有更多数据时结束上拉
                    ToastUtil.shortToast(getApplicationContext(), "没有更多数据了");
                    return;
                }
                if (group.equals("我的老师")) {
                    getFriends(page + "");
                } else if (group.equals("我的同学")) {
                    getFriendsStu(page + "");
                } else if (group.equals("我的学生")) {
                    getFriendsStu(page + "");
                } else if (group.equals("我的顾问")) {
                    getFriendsCon(page + "");
                }


            }
        });
        smartRefreshLayout.setEnableLoadmore(true);
        // autoRefresh triggers the refresh listener above, which sends the request for page 1.
        smartRefreshLayout.autoRefresh();
        teacher_recycerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Each request appends to friendlists and then calls notifyDataSetChanged on this adapter.
        messageListAdapter = new MessageListAdapter(getApplicationContext(), R.layout.item_message, friendlists, account, group);
        teacher_recycerview.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String id = "";
                String name = "";
                if (group.equals("我的老师")) {
                    // The cast is valid only because the group label fixed which beans the request
                    // loaded into friendlists.
                    TearcherBean bean = (TearcherBean) friendlists.get(position);
                    id = bean.getTeacherId();
                    name = bean.getTeacherName();
                } else if (group.equals("我的同学")) {
                    StudentBean bean = (StudentBean) friendlists.get(position);
                    id = bean.getStudentId();
                    name = bean.getStudentName();
                } else if (group.equals("我的学生")) {
                    StudentBean bean = (StudentBean) friendlists.get(position);
                    id = bean.getStudentId();
                    name = bean.getStudentName();
                } else if (group.equals("我的顾问")) {
                    CounselorBean bean = (CounselorBean) friendlists.get(position);
                    ToastUtil.shortToast(getApplicationContext(), bean.getCounselorName());
                    return;
                }
                // Opens a one-to-one chat using the selected friend's id and name.
                ChatActivity.startC2CChat(GetFirendsActivity.this, id, name);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // Matches the register in findViews; after bind.unbind the bound view fields are null.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread, like the request callbacks, so friendlists and the adapter are
     * only touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImMsg msg) {
        // position starts at 0, so if no row's id equals the message peer, the first row is the
        // one redrawn.
        int position = 0;
        if (group.equals("我的老师")) {
            for (int i = 0; i < friendlists.size(); i++) {

                if (((TearcherBean) friendlists.get(i)).getTeacherId().equals(msg.getPeer())) {
                    position = i;
                    break;
                }
            }
        } else if (group.equals("我的同学")) {
            for (int i = 0; i < friendlists.size(); i++) {

                if (((StudentBean) friendlists.get(i)).getStudentId().equals(msg.getPeer())) {
                    position = i;
                    break;
                }
            }
        } else if (group.equals("我的学生")) {
            for (int i = 0; i < friendlists.size(); i++) {

                if (((StudentBean) friendlists.get(i)).getStudentId().equals(msg.getPeer())) {
                    position = i;
                    break;
                }
            }
        } else if (group.equals("我的顾问")) {
            // For CounselorBean rows the loop only looks for a match, and the method then returns
            // without redrawing any row.
            for (int i = 0; i < friendlists.size(); i++) {

                if (((CounselorBean) friendlists.get(i)).getCounselorId().equals(msg.getPeer())) {
                    break;
                }
            }
            return;

        }

        // Redraws only the matched row rather than the whole list.
        messageListAdapter.notifyItemChanged(position);

    }

    private void getFriends(String page) {

        // The group label is the only body field; page and limit go in the path, so page 2 gives
        // "/common/getFriends/2/15".
        GetFriendsParams params = new GetFriendsParams();
        params.setGroup(group);

        // The dialog opened here is closed again in both onCompleted and onError.
        showDialog(true);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(params).toString());
        // The stored token is passed to the DataService call with every request.
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        // The network call runs on an io thread and its callbacks run on the main thread, so
        // friendlists and the adapter are changed only there. The subscription is added to the
        // inherited subscriptions collection.
        subscriptions.add(ServiceClient
                .getService(DataService.class, getApplicationContext())
                .getFriends(token, "/common/getFriends/" + page + "/" + limit, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFriendsResult>() {
                    // Both indicators are finished when the stream completes.
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                        // The page that failed is asked for again by the next load.
                        GetFirendsActivity.this.page -= 1;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onNext(GetFriendsResult result) {
                        // Only status 200 changes data. Any other status shows the server message
                        // and leaves friendlists and totlepage as they were.
                        if (result.getStatus() == 200) {
                            // Rounds up: total 31 with limit 15 gives 3 pages, and 30 gives 2.
                            totlepage = (result.getObj().getTotal() + limit - 1) / limit;
                            // Rows are appended, so a refresh relies on the clear in onRefresh to
                            // avoid duplicates.
                            friendlists.addAll(result.getObj().getRows());
                            messageListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }
                    }
                }));
    }
    /**
     * Same flow as getFriends, but the response is parsed as GetFriendsStuResult; both student
     * labels use it.
     */
    private void getFriendsStu(String page) {

        GetFriendsParams params = new GetFriendsParams();
        params.setGroup(group);

        showDialog(true);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(params).toString());
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        subscriptions.add(ServiceClient
                .getService(DataService.class, getApplicationContext())
                .getFriendsStu(token, "/common/getFriends/" + page + "/" + limit, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFriendsStuResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                        GetFirendsActivity.this.page -= 1;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onNext(GetFriendsStuResult result) {
                        if (result.getStatus() == 200) {
                            totlepage = (result.getObj().getTotal() + limit - 1) / limit;
                            friendlists.addAll(result.getObj().getRows());
                            messageListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }
                    }
                }));
    }
    /**
     * Same flow again, parsed as GetFriendsConResult. All three request methods send the same path
     * and body and differ only in the DataService method and the result type.
     */
    private void getFriendsCon(String page) {

        GetFriendsParams params = new GetFriendsParams();
        params.setGroup(group);

        showDialog(true);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(params).toString());
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        subscriptions.add(ServiceClient
                .getService(DataService.class, getApplicationContext())
                .getFriendsCon(token, "/common/getFriends/" + page + "/" + limit, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFriendsConResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                        GetFirendsActivity.this.page -= 1;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onNext(GetFriendsConResult result) {
                        if (result.getStatus() == 200) {
                            totlepage = (result.getObj().getTotal() + limit - 1) / limit;
                            friendlists.addAll(result.getObj().getRows());
                            messageListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }
                    }
                }));
    }
}
