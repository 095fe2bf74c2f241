/*
 * Shows the current user's incoming friend requests as a paged, pull-to-refresh list. findViews
 * binds the views and reads the account and type from preferences. initViews sets up the refresh
 * layout, starts an automatic refresh and attaches an adapter over appalyrlists. A refresh resets
 * page to 1 and clears the list, and a load-more advances page. Both then call applyList, which
 * appends the fetched page to the shared list and recomputes totlepage.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.ApplyListAdapter;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.result.NewFriendResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.pribevel.nienquieteducation.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyListActivity extends BaseActivity {

    @BindView(R.id.teacher_recycerview)
    RecyclerView teacher_recycerview;
    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.title)
    TitleBar titleBar;
    private Unbinder bind;
    /**
     * Page count taken from the last successful response. It starts at 1, so until a response
     * arrives, any load-more past page 1 is refused.
     */
    private int totlepage = 1;
    private ApplyListAdapter applyListAdapter;
    /**
     * Passed to the adapter and only ever changed in place, through clear and addAll.
     */
    private List<NewFriendResult.ObjBean.NewFriendBean.RowsBean> appalyrlists = new ArrayList<>();
    /**
     * Current page; the field default is 0, and it is set to 1 by the first refresh.
     */
    private int page;
    private int limit = 10;
    private String account;
    private int type;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        titleBar.setTitle("好友申请列表");
        account = PreferencesUtils.getStringValues(this, "account");
        type = PreferencesUtils.getIntValues(this, "type");
    }

    @Override
    protected void requestOnCreate() {


    }

    @Override
    protected void initViews() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so the new first page replaces the old rows instead of
                // being added after them.
                page = 1;
                appalyrlists.clear();
                smartRefreshLayout.setEnableLoadmore(true);
                applyList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The increment comes before the check. With totlepage 3, a load-more on page 3
                // makes page 4, which turns load-more off and shows a no-more-data toast instead
                // of sending a request.
                page++;
                if (page > totlepage) {
                    smartRefreshLayout.setEnableLoadmore(false);
                    smartRefreshLayout.finishLoadmore();
                    ToastUtil.shortToast(getApplicationContext(), "没有更多数据了");
                } else {
                    applyList();
                }
            }
        });
        // Load-more is turned back on here and on every refresh, because reaching the last page
        // turns it off.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.autoRefresh();
        teacher_recycerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // The stored account is handed to the adapter together with the row layout and the shared
        // list.
        applyListAdapter = new ApplyListAdapter(this, R.layout.item_apply, appalyrlists, account);
        teacher_recycerview.setAdapter(applyListAdapter);
    }

    @Override
    protected void addListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * Asks for page `page` with `limit` rows. Both onCompleted and onError finish the refresh and
     * the load-more, so whichever indicator started the call stops spinning.
     */
    private void applyList() {

        showDialog(true);
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        DataService dataService = ServiceClient.getService(DataService.class, getApplicationContext());
        subscriptions.add(dataService.newFriend(token, "/common/newFriend/" + page + "/" + limit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewFriendResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onNext(NewFriendResult result) {
                        if (result.getStatus() == 200) {
                            // Ceiling division: a total of 0 gives 0 pages, so the next load-more
                            // (page 2) is refused, and a total of 11 gives 2 pages.
                            totlepage = (result.getObj().getNewFriend().getTotal() + limit - 1) / limit;
                            // Rows are appended, not replaced. A refresh has already cleared the
                            // list, so load-more pages pile up in order.
                            appalyrlists.addAll(result.getObj()
                                    .getNewFriend()
                                    .getRows());
                            applyListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }

                    }
                }));
    }
}
