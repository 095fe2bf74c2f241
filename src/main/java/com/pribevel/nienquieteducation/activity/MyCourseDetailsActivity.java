/*
 * Shows the signed-in user's course list as pages that can be refreshed and extended, for the
 * category picked with two radio buttons. The screen's title comes from the launching intent's
 * extras. A pull-to-refresh clears the list and asks for page 1, and a load-more asks for the next
 * page until the page count from the last response is passed. Both paths go through
 * studentmyCourses, which builds the request path from classtype, the page number and limit. It
 * appends the returned rows to sourselists, which the adapter displays. Requests and the adapter
 * exist only when the stored "type" preference is 1; for any other value the refresh and load-more
 * animations are simply ended.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.pribevel.nienquieteducation.adapter.MySourseAdapter;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.model.SourseBean;
import com.pribevel.nienquieteducation.bean.result.MySourseResult;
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

public class MyCourseDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.activity_rb_start)
    RadioButton activityRbStart;
    @BindView(R.id.activity_rb_colse)
    RadioButton activityRbColse;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.course_recycerview)
    RecyclerView courseRecycerview;
    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;
    private Unbinder bind;
    /**
     * Holds the launching intent's extras. getExtras() returns null when the intent carries none,
     * so this screen must be started with a bundle that has "title" in it.
     */
    private Bundle bundle;
    private String titletext;
    private int classtype;//1 选中 activity_rb_start，否则 2
    private String soursetype;//课程类型
    private MySourseAdapter mySourseAdapter;
    private List<SourseBean> sourselists = new ArrayList<>();
    /**
     * Starts at 1, so a load-more before any reply stops after page 1. It is recomputed on each
     * response with status 200.
     */
    private int totlepage = 1;
    /**
     * Last page asked for: set to 1 on refresh, raised by load-more, and set back by onError.
     */
    private int page;
    /**
     * Page size. It goes into the request path and is the divisor in the page-count rounding.
     */
    private int limit = 10;
    /**
     * Copied from the "type" preference in initViews. It decides whether requests are sent and
     * whether the adapter is created.
     */
    private int type;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_my_course_details);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        bundle = getIntent().getExtras();
        titletext = bundle.getString("title");
        soursetype = bundle.getString("soursetype");
        title.setTitle(titletext);

    }

    @Override
    protected void initViews() {
        // Read once, so a change to the preference is only seen by a new instance of this screen.
        type = PreferencesUtils.getIntValues(this, "type");

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clearing before the request makes the page-1 rows replace the list rather than
                // append to it.
                sourselists.clear();
                if (type == 1) {
                    // The adapter exists only for type 1, so notifying it in any other case would
                    // hit a null field.
                    mySourseAdapter.notifyDataSetChanged();
                }
                // Load-more may have been switched off after the last page was passed; a refresh
                // starts a new run of pages.
                smartRefreshLayout.setEnableLoadmore(true);
                studentmyCourses(page + "");

            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                // Example: totlepage 3 and page 3, so a load-more makes page 4, which shows the
                // toast and switches load-more off until the next refresh.
                if (page > totlepage) {
                    ToastUtil.shortToast(MyCourseDetailsActivity.this, "没有更多数据了");
                    smartRefreshLayout.setEnableLoadmore(false);
                    // No request is made here, so the footer has to be ended directly.
                    smartRefreshLayout.finishLoadmore();
                } else {
                    studentmyCourses(page + "");
                }
            }
        });
        smartRefreshLayout.setEnableLoadmore(true);
        // Runs the refresh listener, which loads page 1.
        smartRefreshLayout.autoRefresh();


        courseRecycerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The refresh listener and onNext call mySourseAdapter directly, so this condition must
        // stay the same as theirs.
        if (type == 1) {
            mySourseAdapter = new MySourseAdapter(MyCourseDetailsActivity.this, R.layout.item_main, sourselists);
            courseRecycerview.setAdapter(mySourseAdapter);
        }

    }

    @Override
    protected void requestOnCreate() {
    }


    @Override
    protected void addListeners() {

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_rb_start) {
                    classtype = 1;
                } else {
                    classtype = 2;
                }
                // Reloads the list of the type picked.
                smartRefreshLayout.autoRefresh();
            }
        });
        // Set after the listener is attached, so a change of selection here sets classtype and
        // starts another refresh.
        rg.check(R.id.activity_rb_start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and sets the bound view fields back to null.
        bind.unbind();
    }

    /**
     * 分类课程查询
     */
    private void studentmyCourses(String pageNum) {
        // For classtype 1 and page 2 the path is /student/course/myCourses/1/2/10.
        String token = PreferencesUtils.getStringValues(this, "token");
        // Hidden again in onCompleted or onError.
        if (type == 1) {
            showDialog(true);

            subscriptions.add(ServiceClient.getService(DataService.class, this).studentmyCourses
                    (token, "/student/course/myCourses/" + classtype + "/" + pageNum + "/" + limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MySourseResult>() {
                        // This one observer serves both refresh and load-more, so both animations
                        // are ended.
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
                            // The next load-more asks for the failed page again.
                            page = Integer.parseInt(pageNum) - 1;
                        }

                        @Override
                        public void onNext(MySourseResult result) {
                            // On any other status, only the server message is shown; the list and
                            // totlepage stay as they were.
                            if (result.getStatus() == 200) {
                                // Rounds up. Example: total 25 with limit 10 gives 3 pages, 20 gives 2.
                                totlepage = (result.getObj().getTotal() + limit - 1) / limit;
                                // Appends to the rows from earlier pages. A refresh clears them
                                // first.
                                sourselists.addAll(result.getObj().getRows());
                                mySourseAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.shortToast(MyCourseDetailsActivity.this, result.getMsg());
                            }
                        }


                    }));
        } else {
            // No request for other types: the started refresh or load-more ends here.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }

    }
}
