/*
 * Shows a paged list of recommended teachers or counselors, with shortcuts to search, messages, a
 * group screen and two contact lists. The stored int "type" decides the flow: 1 selects the
 * teacher list, TeachersAdapter and one pair of labels, and any other value selects the counselor
 * list, CounselorAdapter and the other pair. Pull-to-refresh resets page to 1 and empties both
 * lists, load-more advances page until it passes totlepage, and teacheradsTeacher fetches the
 * requested page and appends it. page, totlepage and the two lists are shared between these
 * listeners and the network callbacks, which all run on the main thread.
 */
package com.pribevel.nienquieteducation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.uipojo.main.MainActivity;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.activity.GetFirendsActivity;
import com.pribevel.nienquieteducation.activity.SearchListActivity;
import com.pribevel.nienquieteducation.adapter.CounselorAdapter;
import com.pribevel.nienquieteducation.adapter.SubjectAdapter;
import com.pribevel.nienquieteducation.adapter.TeachersAdapter;
import com.pribevel.nienquieteducation.base.BaseFragment;
import com.pribevel.nienquieteducation.bean.model.CounselorBean;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import com.pribevel.nienquieteducation.bean.result.AdsCounselorResult;
import com.pribevel.nienquieteducation.bean.result.TeacheradsTeacherResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import renromex.trtcdemo.Constants;
import renromex.trtcdemo.activities.LoginActivity;

public class MyClassFragment extends BaseFragment {
    private Context context;
    private Activity activity;
    @BindView(R.id.teacher_recycerview)
    RecyclerView teacher_recycerview;
    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;
    private Unbinder unbinder;
    private TeachersAdapter teachersAdapter;
    private CounselorAdapter counselorAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * Last page requested, set to 1 by each refresh, raised before each load-more and lowered
     * again by onError.
     */
    private int page;
    /**
     * Page count from the last successful response; it starts at 1 so the load-more check has a
     * bound before any response arrives.
     */
    private int totlepage = 1;
    /**
     * Rows per page, sent in the request path and used to round totlepage.
     */
    private int limit = 10;
    /**
     * Read from preferences in onActivityCreated; 1 chooses the teacher flow, every other value
     * the counselor flow.
     */
    private int type;
    /**
     * Filled only while type is 1, and counselorlists only otherwise; both are cleared on every
     * refresh.
     */
    private List<TearcherBean> teacherlists = new ArrayList<>();
    private List<CounselorBean> counselorlists = new ArrayList<>();
    /**
     * account and sign come from preferences and are handed to the adapters and to LoginActivity.
     */
    private String account;
    private String sign;
    @BindView(R.id.class_ll_group)
    LinearLayout classLlGroup;
    @BindView(R.id.class_ll_myclassmate)
    LinearLayout classLlMyclassmate;
    @BindView(R.id.class_ll_myteacher)
    LinearLayout classLlMyteacher;
    @BindView(R.id.class_tv_teacher)
    TextView classTvTeacher;
    @BindView(R.id.class_tv_myclassmate)
    TextView classTvMyclassmate;
    @BindView(R.id.class_rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.class_ll_search)
    LinearLayout class_ll_search;
    @BindView(R.id.class_et_key)
    EditText et_key;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host context to be an Activity.
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_class, container, false);
        // Binds the annotated fields; onDestroy releases them through unbinder.
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Preferences are read before any listener is set, since the labels, the adapter and the
        // request path below all branch on type.
        type = PreferencesUtils.getIntValues(context, "type");
        account = PreferencesUtils.getStringValues(context, "account");
        sign = PreferencesUtils.getStringValues(context, "sign");
        if (type == 1) {
            tv_type.setText("名师推荐");
        } else {
            tv_type.setText("金牌推荐");
        }
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each refresh restarts at page 1 and empties both lists, because onNext only
                // appends; the adapter is told, so no stale row stays shown.
                page = 1;
                teacherlists.clear();
                counselorlists.clear();
                teacher_recycerview.getAdapter().notifyDataSetChanged();
                // Refresh turns load-more back on, since reaching the last page turns it off.
                smartRefreshLayout.setEnableLoadmore(true);
                teacheradsTeacher(page + "");
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page goes up before the check: with totlepage 3 and page 3, it becomes 4, which
                // ends paging with a toast and disables load-more without sending a request.
                page++;
                if (page > totlepage) {
                    ToastUtil.shortToast(context, "没有更多数据了");
                    smartRefreshLayout.setEnableLoadmore(false);
                    // No request runs in this case, so the load-more indicator is stopped here
                    // instead of in a callback.
                    smartRefreshLayout.finishLoadmore();
                } else {
                    teacheradsTeacher(page + "");

                }
            }
        });
        smartRefreshLayout.setEnableLoadmore(true);
        // Starts the first load through the refresh listener above, without a user gesture.
        smartRefreshLayout.autoRefresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        teacher_recycerview.setLayoutManager(layoutManager);
        // Only the adapter matching type is created, and the other field stays null; each request
        // branch notifies only its own adapter.
        if(type==1){
             teachersAdapter = new TeachersAdapter(context, R.layout.item_main, teacherlists, account);
            teacher_recycerview.setAdapter(teachersAdapter);
            classTvTeacher.setText("我的老师");
            classTvMyclassmate.setText("我的同学");
        }else{
                 classTvTeacher.setText("我的顾问");
                 classTvMyclassmate.setText("我的学生");
                 counselorAdapter = new CounselorAdapter(context, R.layout.item_maincounselor, counselorlists, account);
                 teacher_recycerview.setAdapter(counselorAdapter);
        }

        //搜索
        class_ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(SearchListActivity.class);
            }
        });

        //消息
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goActivity(MainActivity.class);

            }
        });
        //搜索
        et_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goActivity(SearchListActivity.class);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings from onCreateView; the bound view fields are null afterwards.
        unbinder.unbind();
    }

    //type为1时加载名师推荐，否则加载顾问推荐列表
    private void teacheradsTeacher(String page) {
        // Requests one page with the stored token and appends it to the list for the current type.
        // The parameter page shadows the field, so the callbacks reach the field through
        // MyClassFragment.this. The path ends in page and limit, for example
        // "/student/teacher/adsTeacher/2/10" for page 2.
        showDialog(true);
        String token = PreferencesUtils.getStringValues(context, "token");
        if(type==1){
        subscriptions.add(ServiceClient.getService(DataService.class, context).teacheradsTeacher(token, "/student/teacher/adsTeacher" + "/" + page + "/" + this.limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeacheradsTeacherResult>() {
                    @Override
                    public void onCompleted() {
                        // The dialog and both indicators stop here, as in onError.
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    // When a refresh fails, page drops from 1 to 0, so the next load-more requests
                    // page 1 again.
                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        // The page did not load, so the next load-more asks for it again.
                        MyClassFragment.this.page--;
                    }

                    @Override
                    public void onNext(TeacheradsTeacherResult teacheradsTeacherResult) {
                        // A non-200 status keeps totlepage and the list as they were and shows the
                        // server message.
                        if (teacheradsTeacherResult.getStatus() == 200) {
                            // Rounded up: a total of 25 gives 3 pages, 20 gives 2, and 0 gives 0.
                            totlepage = (teacheradsTeacherResult.getObj().getTotal() + limit - 1) / limit;
                            // Rows are appended, not replaced: refresh is what clears the list, so
                            // page 2 lands after the 10 rows of page 1.
                            teacherlists.addAll(teacheradsTeacherResult.getObj().getRows());
                            teachersAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(context, teacheradsTeacherResult.getMsg());
                        }
                    }
                }));
    }else{
            // The counselor branch follows the same flow as the teacher branch, with its own path,
            // result type, list and adapter.
            subscriptions.add(ServiceClient.getService(DataService.class, context).adsCounselor(token, "/teach/counselor/adsCounselor" + "/" + page + "/" + this.limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AdsCounselorResult>() {
                        @Override
                        public void onCompleted() {
                            // The dialog is hidden on completion or error, not in onNext.
                            showDialog(false);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showDialog(false);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                            MyClassFragment.this.page--;
                        }

                        @Override
                        public void onNext(AdsCounselorResult adsCounselorResult) {
                            if (adsCounselorResult.getStatus() == 200) {
                                // Same round-up as the teacher branch: a total of 7 gives 1 page,
                                // so the first load-more ends paging.
                                totlepage = (adsCounselorResult.getObj().getTotal() + limit - 1) / limit;
                                counselorlists.addAll(adsCounselorResult.getObj().getRows());
                                counselorAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.shortToast(context, adsCounselorResult.getMsg());
                            }
                        }
                    }));
        }
    }

    /**
     * Handles taps on the group row and the two contact rows; each opens a screen with its own
     * bundle.
     */
    @OnClick({R.id.class_ll_group,R.id.class_ll_myclassmate,R.id.class_ll_myteacher})
    public void onClick(View view){
                     switch (view.getId()){
                              case R.id.class_ll_group:
                                  // The group row passes the stored account and sign, plus a role
                                  // chosen by type: Role_Student for 1, Role_Teather otherwise.
                                  Bundle bundle=new Bundle();
                                  bundle.putString("mUserID",account);
                                  bundle.putString("mUserSig",sign);
                                  if(type==1){
                                         bundle.putInt("mUserRole",Constants.Role_Student);
                                   }else{
                                        bundle.putInt("mUserRole",Constants.Role_Teather);
                                   }
                                  goActivity(LoginActivity.class,bundle);
                                 break;
                          case R.id.class_ll_myclassmate:
                              Bundle classmateBundle=new Bundle();
                              // The contact rows pass their current label text as "group", so the
                              // value depends on the labels set for type in onActivityCreated.
                              classmateBundle.putString("group",classTvMyclassmate.getText().toString().trim());
                              goActivity(GetFirendsActivity.class,classmateBundle);
                          break;
                          case R.id.class_ll_myteacher:
                                   Bundle teacherBundle=new Bundle();
                                  teacherBundle.putString("group",classTvTeacher.getText().toString().trim());
                                   goActivity(GetFirendsActivity.class,teacherBundle);
                                 break;
                          default:
                                   break;
                     }
    }

}
