/*
 * Shows a two-column grid of subjects fetched from the server, and opens a detail screen when a
 * subject is tapped. A radio group chooses between two categories and only stores the choice in
 * knowtype, which is sent along when an item is tapped. showSubjects is called only from the
 * refresh listener, and each successful result replaces the whole subjectlist that the adapter
 * shows. Load-more is turned off, so the list is never paged.
 */
package com.pribevel.nienquieteducation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.activity.KnowTwoActivity;
import com.pribevel.nienquieteducation.adapter.SubjectKnowAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.MultiItemTypeAdapter;
import com.pribevel.nienquieteducation.base.BaseFragment;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;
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

public class KnowledgeFragment extends BaseFragment {
    private Context context;
    private Activity activity;
    @BindView(R.id.tvBarTitle)
    TextView tvBarTitle;
    @BindView(R.id.activity_rb_student)
    RadioButton activityRbStudent;
    @BindView(R.id.activity_rb_teacher)
    RadioButton activityRbTeacher;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.teacher_recycerview)
    RecyclerView recyclerView;
    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;
    private Unbinder unbinder;
    private int page;
    private int totlepage = 1;
    private int limit = 10;
    private SubjectKnowAdapter teachersAdapter;
    private SubjectKnowAdapter subjectKnowAdapter;
    /**
     * 0 when the student button is checked, 1 for any other checked button; set only by the radio
     * group listener.
     */
    private int knowtype;  //知识库类别
            //显示全部知识库
    List<ShowSubjectResult.ObjBean> subjectlist = new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host context to be an Activity; context is used later for
        // preferences, toasts and the refresh header and footer.
        this.activity = (Activity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge, container, false);
        // Binds the annotated view fields; the Unbinder is kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //班主任  或者  学生
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_rb_student) {
                    knowtype = 0;
                } else {
                    knowtype = 1;
                }
            }
        });
        // Checking the student button fires the listener set just above, so knowtype starts at 0;
        // the listener must be set first for that to happen.
        rg.check(R.id.activity_rb_student);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showSubjects();
            }
        });
        // Only pull-to-refresh is used here, and autoRefresh starts the first load without a user
        // gesture.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.autoRefresh();
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
                 // The adapter reads subjectlist, so rows appear once showSubjects fills it and
                 // calls notifyDataSetChanged.
                 subjectKnowAdapter = new SubjectKnowAdapter(context, R.layout.item_knowledg, subjectlist);
                recyclerView.setAdapter(subjectKnowAdapter);

        subjectKnowAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    ShowSubjectResult.ObjBean subjectBean=subjectlist.get(position);
                    // Status 1 marks a subject that cannot be opened yet and only shows a toast;
                    // any other status opens KnowTwoActivity with the subject and the current
                    // knowtype.
                    if (subjectBean.getStatus() == 1) {
                        ToastUtil.shortToast(context, "敬请期待");
                    } else {
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("subjectobj",subjectBean);
                        bundle.putInt("knowtype",knowtype);//课程类别
                        goActivity(KnowTwoActivity.class,bundle);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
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
        // Releases the view bindings made in onCreateView; after this the bound view fields are
        // null.
        unbinder.unbind();
    }

    //显示全部学科
    private void showSubjects() {
        // Fetches every subject with the stored token on an io thread and handles the result on
        // the main thread, adding the subscription to the inherited subscriptions collection. The
        // loading dialog shown here is hidden in onNext or onError, not in onCompleted.
        showDialog(true);
        String token = PreferencesUtils.getStringValues(context, "token");
                subscriptions.add(ServiceClient.getService(DataService.class, context).showSubjects(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShowSubjectResult>() {
                            @Override
                            public void onCompleted() {
                                // The refresh indicator stops here and in onError.
                                smartRefreshLayout.finishRefresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                showDialog(false);
                                smartRefreshLayout.finishRefresh();
                            }

                            @Override
                            public void onNext(ShowSubjectResult showSubjectResult) {
                                showDialog(false);
                                // Only status 200 replaces the list: it is cleared and refilled so
                                // a refresh never appends duplicates; any other status keeps the
                                // old rows and shows the server message.
                                if (showSubjectResult.getStatus() == 200) {
                                    subjectlist.clear();
                                    subjectlist.addAll(showSubjectResult.getObj());


                                    subjectKnowAdapter.notifyDataSetChanged();

                                } else {
                                    ToastUtil.shortToast(context, showSubjectResult.getMsg());
                                }
                            }
                        }));

    }

    }
