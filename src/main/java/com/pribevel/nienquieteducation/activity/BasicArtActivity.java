/*
 * Shows one subject's sub-subjects in a four-column grid, and below it a paged list of teachers
 * filtered by a province, city and region chosen in a city picker. findViews reads the subject
 * from the "subjectobj" extra, requests its sub-subjects, sets the title and wires up the back
 * button and the picker. initViews builds both adapters and the refresh layout, then starts an
 * automatic refresh. Refresh, load-more and a picker selection all call teacherbyAddr through the
 * shared page field, and each result is appended to teacherlists.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.SubjectAdapter;
import com.pribevel.nienquieteducation.adapter.TeachersAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.MultiItemTypeAdapter;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import com.pribevel.nienquieteducation.bean.params.TeacherbyAddrParams;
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

public class BasicArtActivity extends BaseActivity {

    @BindView(R.id.subject_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.teacher_recycerview)
    RecyclerView teacher_recycerview;
    @BindView(R.id.title)
    TitleBar titleBar;

    /**
     * Subject received through the intent: its id selects the sub-subjects and its name becomes
     * the screen title.
     */
    private ShowSubjectResult.ObjBean objBean;
    private SubjectAdapter subjectAdapter;
    /**
     * Grid data, cleared and refilled on each successful sub-subject response.
     */
    List<ShowSubjectResult.ObjBean> subjectlist = new ArrayList<>();
    private Unbinder bind;
    /**
     * Page count taken from the last teacher response. It starts at 1, so until a response sets
     * it, any load-more past page 1 is refused.
     */
    private int totlepage = 1;

    private TeachersAdapter teachersAdapter;
    private String account;
    private int page;
    private int limit = 10;
    /**
     * Teacher rows shown by teachersAdapter. A refresh or a picker selection clears this list, and
     * a load-more appends to it.
     */
    private List<TearcherBean> teacherlists = new ArrayList<>();
    CityPickerView mPicker=new CityPickerView();
    /**
     * Location filter sent with each teacher request. All three are null until the picker reports
     * a selection, and each one is only overwritten for the levels the picker returns.
     */
    String province, city, region;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_basic_art);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // Needs a Serializable ShowSubjectResult.ObjBean stored under "subjectobj"; if that extra
        // is missing, the next line throws.
        objBean = (ShowSubjectResult.ObjBean) getIntent().getExtras()
                .getSerializable("subjectobj");
        // Appending "" turns the numeric id into the string that ends the request path.
        commonfindSubById(objBean.getSubjecId() + "");
        titleBar.setTitle(objBean.getName());
        titleBar.setBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPicker.init(this);
        CityConfig config = new CityConfig.Builder().build();
        mPicker.setConfig(config);
        //监听返回
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean pro, CityBean city, DistrictBean dis) {
                // The title label is built from the beans' string forms, while the filter fields
                // take getName. A level that comes back null keeps its earlier filter value.
                String resultStr = "";
                if (null != pro) {
                    province = pro.getName();
                    resultStr += "" + pro;
                }

                if (null != city) {
                    resultStr = resultStr + city;
                    BasicArtActivity.this.city = city.getName();
                }
                if (null != dis) {
                    resultStr = resultStr + dis;
                    region = dis.getName();
                }
                titleBar.setRightText(resultStr);
                // Does the same reset as a refresh: back to page 1 with an empty list and
                // load-more turned on, so the new area's teachers are not mixed with the old ones.
                page = 1;
                teacherlists.clear();
                teachersAdapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadmore(true);
                teacherbyAddr(page + "");
            }

            @Override
            public void onCancel() {
            }
        });
        titleBar.setRightText("地区");
        // Tapping the right-hand title text, which first reads the default area label, opens the
        // city picker.
        titleBar.setRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPicker.showCityPicker();
            }
        });
    }


    @Override
    protected void requestOnCreate() {


    }

    @Override
    protected void initViews() {
        subjectAdapter = new SubjectAdapter(this, R.layout.item_subject, subjectlist);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(subjectAdapter);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Notifying the adapter right after clearing keeps it in step with the empty list
                // until the request returns.
                page = 1;
                teacherlists.clear();
                teachersAdapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadmore(true);
                teacherbyAddr(page + "");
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
                    teacherbyAddr(page + "");
                }
            }
        });
        account = PreferencesUtils.getStringValues(this, "account");
        // Load-more is turned on here and again on every refresh, because reaching the last page
        // turns it off.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.autoRefresh();
        teacher_recycerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the application context, the item layout, the shared teacher list and
        // the stored account.
        teachersAdapter = new TeachersAdapter(getApplicationContext(), R.layout.item_main, teacherlists, account);
        teacher_recycerview.setAdapter(teachersAdapter);

    }

    @Override
    protected void addListeners() {

        subjectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // The tapped item is read from subjectlist by its adapter position.
                    ShowSubjectResult.ObjBean objBean = subjectlist.get(position);
                    // Status 1 only shows a toast. Any other status opens BasicSketchActivity,
                    // passing the item under the same "subjectobj" key this screen reads.
                    if (objBean.getStatus() == 1) {
                        ToastUtil.shortToast(BasicArtActivity.this, "敬请期待");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("subjectobj", objBean);
                        goActivity(BasicSketchActivity.class, bundle);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * Fetches the sub-subjects of subCode. The dialog is hidden in onNext or onError, because
     * onCompleted does nothing.
     */
    private void commonfindSubById(String subCode) {

        showDialog(true);
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        DataService dataService = ServiceClient.getService(DataService.class, this);
        subscriptions.add(dataService.commonfindSubById(token, "/common/findSubById/" + subCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShowSubjectResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);

                    }

                    @Override
                    public void onNext(ShowSubjectResult result) {
                        // Hidden before the status is checked, so a response with any status other
                        // than 200 also closes the dialog.
                        showDialog(false);
                        if (result.getStatus() == 200) {
                            // Cleared before refilling so that a repeated call does not duplicate
                            // entries.
                            subjectlist.clear();
                            subjectlist.addAll(result.getObj());
                            subjectAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());

                        }
                    }
                }));
    }

    /**
     * The parameter hides the page field, which is why onError names the field explicitly. The
     * string goes straight into the request path: page "2" with limit 10 gives
     * "/student/teacher/byAddr/2/10".
     */
    private void teacherbyAddr(String page) {


        // Filter values come from the picker fields and may still be null if no area has been
        // chosen.
        TeacherbyAddrParams params = new TeacherbyAddrParams();
        params.setCity(city);
        params.setProvince(province);
        params.setRegion(region);
        showDialog(true);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(params)
                .toString());
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        DataService dataService = ServiceClient.getService(DataService.class, getApplicationContext());
        subscriptions.add(dataService.teacherbyAddr(token, "/student/teacher/byAddr/" + page + "/" + limit, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeacheradsTeacherResult>() {
                    @Override
                    public void onCompleted() {
                        // Both indicators are finished on either outcome, so whichever of refresh
                        // or load-more started the call stops spinning.
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    // The page string is parsed back to a number: a failure on "3" sets the field
                    // to 2.
                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        // The next load-more asks for the failed page again.
                        BasicArtActivity.this.page = Integer.parseInt(page) - 1;
                    }

                    @Override
                    public void onNext(TeacheradsTeacherResult result) {
                        if (result.getStatus() == 200) {
                            // Rounds up. For example, a total of 25 with limit 10 gives 3 pages,
                            // and 20 gives 2.
                            totlepage = (result.getObj()
                                    .getTotal() + limit - 1) / limit;
                            // Rows are appended after totlepage is updated, so the next load-more
                            // is checked against the new count.
                            teacherlists.addAll(result.getObj()
                                    .getRows());
                            teachersAdapter.notifyDataSetChanged();
                        } else {
                            // With any status other than 200, nothing is appended and totlepage
                            // keeps its earlier value.
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }

                    }
                }));
    }

}
