/*
 * Shows a screen with a banner carousel, an optional grid of subjects and a paged list of teachers
 * or counselors that supports pull-to-refresh and load-more. The int "type" read from preferences
 * decides the layout. A value of 1 shows the subject grid and a teacher list. Any other value
 * hides the grid and shows a counselor list. Refresh and load-more both go through
 * teacheradsTeacher, which keeps page, totlepage and the two row lists in step. Each request runs
 * on the io scheduler, delivers its result on the main thread, and is added to the inherited
 * subscriptions.
 */
package com.pribevel.nienquieteducation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.pribevel.nienquieteducation.activity.BasicArtActivity;
import com.pribevel.nienquieteducation.activity.SearchListActivity;
import com.pribevel.nienquieteducation.adapter.CounselorAdapter;
import com.pribevel.nienquieteducation.adapter.SubjectAdapter;
import com.pribevel.nienquieteducation.adapter.TeachersAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.MultiItemTypeAdapter;
import com.pribevel.nienquieteducation.base.BaseFragment;
import com.pribevel.nienquieteducation.bean.model.CounselorBean;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import com.pribevel.nienquieteducation.bean.result.AdsCounselorResult;
import com.pribevel.nienquieteducation.bean.result.BannerResult;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;
import com.pribevel.nienquieteducation.bean.result.TeacheradsTeacherResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.GlideImageLoader;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lifecycle order matters here: onCreateView binds the views, and onActivityCreated then uses
 * those bound views and starts every request.
 */
public class SearchForTeachersFragment extends BaseFragment {
    private Unbinder unbinder;
    private String TAG="InvoiceFragment";
    private Context context;
    private Activity activity;
    private Bundle bundle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.subject_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.teacher_recycerview)
    RecyclerView teacher_recycerview;
    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.img_search)
    ImageView img_search;
    private String[] titles = {"寻师","上课","知识库","我"};
    /**
     * Handed to SubjectAdapter and later refilled in place by showSubjects, followed by
     * notifyDataSetChanged; click handling reads positions from this same list.
     */
    List<ShowSubjectResult.ObjBean> subjectlist = new ArrayList<>();
    /**
     * Image URLs collected from the banner response and passed to the carousel.
     */
    List<String> images = new ArrayList<>();
    private SubjectAdapter subjectAdapter;
    private TeachersAdapter teachersAdapter;
    private CounselorAdapter counselorAdapter;
    /**
     * Stays 0 until the first refresh sets it to 1; load-more increments it before requesting, and
     * a failed request takes it back.
     */
    private int page;
    /**
     * Replaced with the rounded-up page count after each successful page response; load-more stops
     * once page goes past it.
     */
    private int totlepage=1;
    /**
     * Page size: it goes into the request path and is also the divisor in the page-count
     * calculation.
     */
    private int limit=10;
    /**
     * Filled only when type is 1, and shown by teachersAdapter.
     */
    private List<TearcherBean> teacherlists=new ArrayList<>();
    /**
     * Filled only when type is not 1, and shown by counselorAdapter.
     */
    private List<CounselorBean> counselorlists=new ArrayList<>();
    private int type;// 1 老师，其余 辅导员
    private String account;
    private int i;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
        activity = (Activity) context;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_search_for_teachers, container, false);
        // The returned Unbinder is kept so that onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this,v);
        // Set here, before onActivityCreated runs any request that calls showDialog.
        loadingDialog = new LoadingDialog(getActivity());
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner loads for every type, before type is even read.
        getbanner();
        // Read once per view creation, so a later change to the stored type or account only takes
        // effect when the view is created again.
        type = PreferencesUtils.getIntValues(context,"type");
        account = PreferencesUtils.getStringValues(context,"account");
        if(type==1){
            tv_type.setText("名师推荐");
            recyclerView.setVisibility(View.VISIBLE);
            // A grid of four columns showing subjectlist, used only in teacher mode.
            subjectAdapter = new SubjectAdapter(context,R.layout.item_subject, subjectlist);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(subjectAdapter);
            showSubjects();
            subjectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Any exception here, such as a position past the end of subjectlist, is
                    // caught and ignored, so that click does nothing.
                    try {
                        ShowSubjectResult.ObjBean obj = subjectlist.get(position);
                        // A subject with status 1 only shows a toast; any other status opens
                        // BasicArtActivity with the subject passed as the Serializable extra
                        // "subjectobj".
                        if(obj.getStatus()==1){
                            ToastUtil.shortToast(context,"敬请期待");
                        }else {
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("subjectobj",obj);
                            goActivity(BasicArtActivity.class,bundle);
                        }
                    }catch (Exception e){

                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Long clicks are not consumed.
                    return false;
                }
            });
        }else {
            tv_type.setText("金牌推荐");
            recyclerView.setVisibility(View.GONE);
        }

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1 and empties both lists, so page 1 rows are
                // not appended after stale ones; the adapter is told, so no stale row stays shown.
                page=1;
                teacherlists.clear();
                counselorlists.clear();
                teacher_recycerview.getAdapter().notifyDataSetChanged();
                // Re-enabled because onLoadmore switches load-more off after the last page.
                smartRefreshLayout.setEnableLoadmore(true);
                teacheradsTeacher(page+"");
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example with totlepage 3: after page 3 has loaded, the next pull makes page 4,
                // which is greater than 3. No request is sent, load-more is switched off and the
                // footer is stopped here, because no observer will do it. Page stays at 4 until a
                // refresh resets it.
                page++;
                if (page > totlepage) {
                    ToastUtil.shortToast(context,"没有更多数据了");
                    smartRefreshLayout.setEnableLoadmore(false);
                    smartRefreshLayout.finishLoadmore();
                } else {
                    teacheradsTeacher(page+"");
                }
            }
        });
        // autoRefresh starts onRefresh, so the first page loads through the same path as a manual
        // refresh.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.autoRefresh();

        teacher_recycerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The adapter chosen here must match the list that teacheradsTeacher fills for the same
        // type, or rows would arrive with no adapter showing them.
        if(type==1){
            teachersAdapter = new TeachersAdapter(context,R.layout.item_main,teacherlists,account);
            teacher_recycerview.setAdapter(teachersAdapter);
        }else {
            counselorAdapter = new CounselorAdapter(context,R.layout.item_maincounselor,counselorlists,account);
            teacher_recycerview.setAdapter(counselorAdapter);
        }

        initListen();
    }

    /**
     * The search icon opens SearchListActivity whatever the type.
     */
    private void initListen() {
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Clears the bound view fields, so late callbacks that touch them after this point would
        // find null.
        unbinder.unbind();
    }

    /**
     * Asks for the banner with the saved token. On status 200 it appends each item's image URL to
     * images and starts the carousel with a five-second interval; any other status shows the
     * server's message as a toast.
     */
    private void getbanner () {
        showDialog(true);
        String token = PreferencesUtils.getStringValues(context, "token");
        subscriptions.add(ServiceClient.getService(DataService.class,context)
                .getBanner(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannerResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the dialog is closed; a failed banner request leaves the carousel
                        // empty, with no message shown.
                        showDialog(false);
                    }

                    @Override
                    public void onNext(BannerResult result) {
                        showDialog(false);
                        int status = result.getStatus();
                        if (status==200){
                            // A failure while reading the response or setting up the carousel is
                            // only logged under TAG and never shown to the user.
                            try {
                                BannerResult.ObjBean bannerobj;
                                for(int i = 0;i<result.getObj().size();i++){
                                    bannerobj = result.getObj().get(i);
                                    images.add(bannerobj.getImgUrl());
                                }
                                //设置图片加载器
                                banner.setImageLoader(new GlideImageLoader());
                                //设置图片集合
                                banner.setImages(images);
                                //设置轮播间隔
                                banner.setDelayTime(5000);
                                banner.start();
                            }catch (Exception e){
                                Log.e(TAG,"onNext: "+e.toString());
                            }

                        }else {
                            ToastUtil.shortToast(context,result.getMsg());
                        }
                    }
                }));
    }

    /**
     * Fetches the subject list for the grid, which only happens in teacher mode. On status 200 the
     * list contents are replaced rather than appended, so calling it again does not create
     * duplicates.
     */
    private void showSubjects () {
        showDialog(true);
        String token = PreferencesUtils.getStringValues(context, "token");
        subscriptions.add(ServiceClient.getService(DataService.class,context)
                .showSubjects(token)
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
                        showDialog(false);
                        int status = result.getStatus();
                        if (status==200){
                            subjectlist.clear();
                            subjectlist.addAll(result.getObj());
                            subjectAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.shortToast(context,result.getMsg());
                        }
                    }
                }));
    }

    /**
     * Requests one page, with the page number and limit placed in the path; for example, page "2"
     * with limit 10 asks for "/student/teacher/adsTeacher/2/10". Rows are appended, so a refresh
     * depends on onRefresh clearing the lists first.
     */
    private void teacheradsTeacher (String page) {
        showDialog(true);
        String token = PreferencesUtils.getStringValues(context, "token");
        if(type==1){
            subscriptions.add(ServiceClient.getService(DataService.class,context)
                    .teacheradsTeacher(token,"/student/teacher/adsTeacher/"+page+"/"+limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TeacheradsTeacherResult>() {
                        @Override
                        public void onCompleted() {
                            // Runs for both refresh and load-more requests, hiding the dialog and
                            // stopping the header and footer animations once the stream ends.
                            showDialog(false);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showDialog(false);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                            // The page did not load, so the next load-more asks for it again.
                            SearchForTeachersFragment.this.page--;
                        }

                        @Override
                        public void onNext(TeacheradsTeacherResult result) {
                            // onNext does not close the dialog or stop the animations; onCompleted
                            // or onError does that after it.
                            int status = result.getStatus();
                            if (status==200){
                                // Rounded up: 25 rows with limit 10 give 3 pages, 20 rows 2, 0 rows 0.
                                totlepage = (result.getObj().getTotal()+limit-1)/limit;
                                teacherlists.addAll(result.getObj().getRows());
                                teachersAdapter.notifyDataSetChanged();
                            }else {
                                // A status other than 200 shows the server message; totlepage and
                                // the list stay as they were, yet page has already advanced.
                                ToastUtil.shortToast(context,result.getMsg());
                            }
                        }
                    }));
        }else {
            // Counselor mode uses a different path with the same page/limit layout, for example
            // "/teach/counselor/adsCounselor/1/10".
            subscriptions.add(ServiceClient.getService(DataService.class,context)
                    .adsCounselor(token,"/teach/counselor/adsCounselor/"+page+"/"+limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AdsCounselorResult>() {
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
                            // The page did not load, so the next load-more asks for it again.
                            SearchForTeachersFragment.this.page--;
                        }

                        @Override
                        public void onNext(AdsCounselorResult result) {
                            int status = result.getStatus();
                            if (status==200){
                                // Uses the same ceiling division as the teacher branch: 11 rows
                                // with limit 10 give 2 pages.
                                totlepage = (result.getObj().getTotal()+limit-1)/limit;
                                counselorlists.addAll(result.getObj().getRows());
                                counselorAdapter.notifyDataSetChanged();
                            }else {
                                ToastUtil.shortToast(context,result.getMsg());
                            }
                        }
                    }));
        }

    }

}
