/*
 * Shows a paged list of teachers for one subject passed in the intent, filtered by three spinners
 * for grade, price order and years of experience. A pull-to-refresh, the initial autoRefresh and
 * every spinner choice reset to page 1, empty the list and call findTeacher; load-more advances
 * page until it passes totlepage. findTeacher posts the current filters as JSON with the stored
 * token, and its main-thread callbacks fill teacherlists, update totlepage and stop the refresh
 * indicators. The filter fields, page and teacherlists are shared state between the listeners and
 * those callbacks.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribevel.nienquieteducation.FruitShopApplication;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.TeachersAdapter;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import com.pribevel.nienquieteducation.bean.params.FindTeacherParams;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;
import com.pribevel.nienquieteducation.bean.result.TeacheradsTeacherResult;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasicSketchActivity extends BaseActivity {


    @BindView(R.id.spgrade)
    Spinner spgrade;
    @BindView(R.id.spprice)
    Spinner spprice;
    @BindView(R.id.spyear)
    Spinner spyear;
    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.teacher_recycerview)
    RecyclerView teacher_recycerview;
    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;

    private Unbinder bind;

    /**
     * Subject read from the "subjectobj" extra; its name titles the bar and its id is sent as
     * subjecId in every query, so the launching intent must carry it.
     */
    private ShowSubjectResult.ObjBean objBean;
    private TeachersAdapter teachersAdapter;
    /**
     * Index 0 of each array is a label, not a value; choosing it clears that filter to an empty
     * string.
     */
    String[] strGrade = new String[]{"年级", "一年级", "二年级", "三年级","四年级","五年级","六年级", "七年级", "八年级", "九年级", "高一","高二","高三"};
    String[] strPrice = new String[]{"价格", "升序", "降序"};
    String[] strYear = new String[]{"经验", "一年", "二年", "三年","四年","五年","六年"};
    /**
     * Filter values sent with each request, where an empty string means unset: grade is the
     * spinner position (1 to 12), price is position minus one (0 or 1) and year is the position (1
     * to 6).
     */
    String grade = "";
    String price = "";
    String year = "";

    private String account;

    /**
     * Page last requested: it starts at 0, and every reset sets it to 1. totlepage starts at 1 and
     * is recomputed from each successful response.
     */
    private int page;
    private int totlepage = 1;
    private int limit = 10;
    /**
     * List given to the adapter; every change to it here is followed by notifyDataSetChanged.
     */
    private List<TearcherBean> teacherlists = new ArrayList<>();

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding searches the
        // window's decor view for the annotated IDs.
        setContentView(R.layout.activity_basic_sketch);
        bind = ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this);
        objBean = (ShowSubjectResult.ObjBean) getIntent().getExtras().getSerializable("subjectobj");

        titleBar.setTitle(objBean.getName());
        titleBar.setBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void initViews() {
        // Stored account, handed to TeachersAdapter when addListeners builds it.
        account = PreferencesUtils.getStringValues(this,"account");
    }

    @Override
    protected void addListeners() {

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over, so any earlier rows and paging are dropped before page 1
                // is requested.
                page = 1;
                teacherlists.clear();
                findTeacher(page + "");
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with totlepage 3 and page 3, page becomes 4, which is greater than 3,
                // so load-more is switched off with a toast and page stays 4; a refresh or filter
                // change resets it to 1, and findTeacher switches load-more back on.
                page++;
                if (page > totlepage) {
                    smartRefreshLayout.setEnableLoadmore(false);
                    smartRefreshLayout.finishLoadmore();
                    ToastUtil.shortToast(getApplicationContext(), "没有更多数据了");
                } else {
                    findTeacher(page + "");
                }
            }
        });
        smartRefreshLayout.setEnableLoadmore(true);
        // Triggers the refresh listener above, so page 1 loads without a manual pull.
        smartRefreshLayout.autoRefresh();

        teacher_recycerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        teachersAdapter = new TeachersAdapter(getApplicationContext(), R.layout.item_main, teacherlists,account);
        teacher_recycerview.setAdapter(teachersAdapter);

        // The spinner adapters use the application instance as their context.
        ArrayAdapter gradeAdapter = new ArrayAdapter<String>(FruitShopApplication.instance, android.R.layout.simple_spinner_item, strGrade);
        gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spgrade.setAdapter(gradeAdapter);
        spgrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Example: picking "三年级" at position 3 sends grade "3".
                if (position == 0) {
                    grade = "";
                } else {
                    grade = position + "";
                }
                page = 1;
                teacherlists.clear();
                findTeacher(page + "");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter priceAdapter = new ArrayAdapter<String>(FruitShopApplication.instance, android.R.layout.simple_spinner_item, strPrice);
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spprice.setAdapter(priceAdapter);
        spprice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    price = "";
                } else {
                    // Example: "升序" at position 1 sends price "0", and "降序" at position 2 sends
                    // "1".
                    price = (position-1) + "";
                }
                page = 1;
                teacherlists.clear();
                findTeacher(page + "");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter yearAdapter = new ArrayAdapter<String>(FruitShopApplication.instance, android.R.layout.simple_spinner_item, strYear);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spyear.setAdapter(yearAdapter);
        spyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    year = "";
                } else {
                    // The position equals the years of experience, so "一年" at position 1 sends
                    // "1".
                    year = position + "";
                }
                page = 1;
                teacherlists.clear();
                findTeacher(page + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override

   protected void onDestroy() {
        super.onDestroy();
        // This nulls the views that ButterKnife bound; a second unbind on the same binder would
        // throw.
        bind.unbind();
    }


    /**
     * Requests one page with the current filters and appends its rows to teacherlists; page 1
     * replaces them.
     */
    private void findTeacher(String pageNum) {

        FindTeacherParams params = new FindTeacherParams();
        // Every filter goes out as a string, and empty ones are sent as they are.
        params.setSubjecId(objBean.getSubjecId() + "");
        params.setPrice(price);
        params.setGrade(grade);
        params.setSchoolAge(year);
        params.setPageNum(pageNum);
        params.setPageSize(limit + "");
        if ("1".equals(pageNum)) {
            // A new list (refresh or filter change) may page again, and the adapter learns that
            // the callers have emptied the old one.
            smartRefreshLayout.setEnableLoadmore(true);
            teachersAdapter.notifyDataSetChanged();
        }
        // The dialog appears for every request and is hidden in onCompleted or onError.
        showDialog(true);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                NetworkUtils.getJsonParams(params).toString());
        // The token is read from preferences on each call and passed with the request.
        final String token= PreferencesUtils.getStringValues(getApplicationContext(),"token");
        // The page number and size travel in the URL path as well as in the body; the call runs on
        // an IO thread, and results return on the main thread, where the views and list are
        // changed.
        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext())
                .findTeacher(token,"/student/teacher/findTeacher/" + pageNum + "/" + limit, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeacheradsTeacherResult>() {
                    @Override
                    public void onCompleted() {
                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this request.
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
                    public void onNext(TeacheradsTeacherResult teacherResult) {
                        // A status other than 200 shows the server message and leaves the list and
                        // totlepage unchanged.
                        if (teacherResult.getStatus() == 200) {
                            // Rounds up. Example: a total of 25 with limit 10 gives 3 pages, and 20
                            // gives 2.
                            totlepage = (teacherResult.getObj().getTotal() + limit - 1) / limit;
                            // Page 1 replaces the list: autoRefresh and the spinners' first
                            // selections all ask for it at once.
                            if ("1".equals(pageNum)) {
                                teacherlists.clear();
                            }
                            // Rows are appended in response order, so page N follows page N-1 in
                            // the list.
                            teacherlists.addAll(teacherResult.getObj().getRows());
                            teachersAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.shortToast(getApplicationContext(), teacherResult.getMsg());
                        }

                    }
                }));

    }
}
