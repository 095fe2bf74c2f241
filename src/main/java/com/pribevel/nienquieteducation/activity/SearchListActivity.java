/*
 * Searches by a typed keyword and lists the matching people in one or two RecyclerViews, picking
 * the layout by an integer type stored in preferences. findViews binds the views, reads type and
 * account, builds the adapters for that type and installs the keyboard search action. The search
 * button and that action both lead into search(). search() posts the trimmed keyword as a JSON
 * body, with the saved token, to one of two endpoints chosen by the same type. On a 200 status it
 * refills the backing lists in place and notifies their adapters; otherwise it toasts the server's
 * message.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.cos.xml.utils.StringUtils;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.CounselorAdapter;
import com.pribevel.nienquieteducation.adapter.StudentsAdapter;
import com.pribevel.nienquieteducation.adapter.TeachersAdapter;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.model.CounselorBean;
import com.pribevel.nienquieteducation.bean.model.StudentBean;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import com.pribevel.nienquieteducation.bean.params.SearchParams;
import com.pribevel.nienquieteducation.bean.result.StudentSearchResult;
import com.pribevel.nienquieteducation.bean.result.TecherSearchResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.NetworkUtils;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchListActivity extends BaseActivity {


    @BindView(R.id.rlBarBack)
    RelativeLayout rlBarBack;
    @BindView(R.id.search_et_key)
    EditText searchEtKey;


    @BindView(R.id.search_tv_search)
    TextView searchTvSearch;


    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.teacher_recycerview)
    RecyclerView teacherRecycerview;
    @BindView(R.id.search_ll_teacher)
    LinearLayout searchLlTeacher;
    @BindView(R.id.student_recycerview)
    RecyclerView studentRecycerview;
    @BindView(R.id.search_ll_student)
    LinearLayout searchLlStudent;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder bind;
    private int type;
    /**
     * Passed to every adapter built in findViews; read once at creation.
     */
    private String account;
    /**
     * Handed to teachersAdapter at creation; search() never reassigns it, it only clears and
     * refills it and then notifies the adapter.
     */
    private List<TearcherBean> teacherlists = new ArrayList<>();
    private List<StudentBean> studentlists = new ArrayList<>();
    private CounselorAdapter counselorAdapter;
    private TeachersAdapter teachersAdapter;
    private StudentsAdapter studentsAdapter;
    /**
     * Follows the same pattern for counselor results when type is not 1.
     */
    private List<CounselorBean> counselorlists = new ArrayList<>();

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in the
        // window.
        setContentView(R.layout.activity_search_list);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // Read once per creation; the same value picks the adapters here and the endpoint in
        // search(), so a change while the screen is open is not seen.
        type = PreferencesUtils.getIntValues(this, "type");

        account = PreferencesUtils.getStringValues(this, "account");

        // Type 1 builds only the teacher and student adapters and leaves counselorAdapter null;
        // the else branch does the opposite. search() branches on the same type, so it only
        // touches adapters built here.
        if (type == 1) {
            searchLlStudent.setVisibility(View.VISIBLE);
            teacherRecycerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            studentRecycerview.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            teachersAdapter = new TeachersAdapter(this, R.layout.item_main, teacherlists, account);
            teacherRecycerview.setAdapter(teachersAdapter);

            studentsAdapter = new StudentsAdapter(this, R.layout.item_main_student, studentlists, account);
            studentRecycerview.setAdapter(studentsAdapter);


        } else {
            tvType.setText("顾问");
            searchLlStudent.setVisibility(View.GONE);
            // The RecyclerView that shows teachers for type 1 shows counselors here, and the
            // tvType label is changed to match.
            teacherRecycerview.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            counselorAdapter = new CounselorAdapter(this, R.layout.item_maincounselor, counselorlists, account);
            teacherRecycerview.setAdapter(counselorAdapter);
        }

        searchEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted too, so an Enter key that reports no specific
                // action still searches. Returning true consumes the event, while other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

                    // Only a fully empty field is rejected here; whitespace-only text passes and
                    // is stopped by the trim check in search().
                    if (!TextUtils.isEmpty(searchEtKey.getText().toString())) {
                        search();
                    } else {
                        ToastUtil.shortToast(SearchListActivity.this, "请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });

        // The back area closes the screen without setting any result.
        rlBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields; the generated binding throws if this runs a
        // second time.
        bind.unbind();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {

    }


    /**
     * Bound by the generated binding to search_tv_search; applies the same empty-field check as
     * the keyboard action before calling search().
     */
    @OnClick(R.id.search_tv_search)
    public void onClick() {
        if (!TextUtils.isEmpty(searchEtKey.getText().toString())) {
            search();
        } else {
            ToastUtil.shortToast(SearchListActivity.this, "请输入搜索内容");
        }
    }


    private void search() {
        // Trimming turns a whitespace-only entry, such as three spaces, into an empty string,
        // which the check below rejects with a toast before any request is sent.
        String key = searchEtKey.getText().toString().trim();
        if (StringUtils.isEmpty(key)) {
            ToastUtil.shortToast(SearchListActivity.this, "请输入搜索内容");
            return;
        }
        // The keyword travels in the params' str field, and NetworkUtils turns the object into the
        // JSON text of the body.
        SearchParams params = new SearchParams();
        params.setStr(key);
        if (type == 1) {
            // The loading dialog is shown before the request and hidden again in onNext or
            // onError.
            showDialog(true);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    NetworkUtils.getJsonParams(params).toString());
            // The token is read again on each search rather than cached at creation.
            String token = PreferencesUtils.getStringValues(SearchListActivity.this, "token");
            // Network work runs on the io scheduler and the callbacks run on the main thread,
            // which the adapter notifications below need.
            subscriptions.add(ServiceClient.getService(DataService.class, SearchListActivity.this).studentsearch(token, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StudentSearchResult>() {
                @Override
                public void onCompleted() {


                }

                @Override
                public void onError(Throwable e) {

                    showDialog(false);
                }

                @Override
                public void onNext(StudentSearchResult studentSearchResult) {
                    showDialog(false);
                    // Only status 200 updates the lists; any other status leaves the previous
                    // results on screen and shows the server's message.
                    if (studentSearchResult.getStatus() == 200) {
                        // Each successful search replaces rather than appends: with 5 teachers
                        // from the last search and 2 in this result, the list ends with 2.
                        teacherlists.clear();
                        teacherlists.addAll(studentSearchResult.getObj().getTeacherBasicList());
                        teachersAdapter.notifyDataSetChanged();

                        // The same result also carries the student matches, which fill the second
                        // list.
                        studentlists.clear();
                        studentlists.addAll(studentSearchResult.getObj().getStudentList());
                        studentsAdapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.shortToast(SearchListActivity.this, studentSearchResult.getMsg());
                    }
                }
            }));
        } else {
            showDialog(true);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    NetworkUtils.getJsonParams(params).toString());
            String token = PreferencesUtils.getStringValues(SearchListActivity.this, "token");
            subscriptions.add(ServiceClient.getService(DataService.class, SearchListActivity.this).techersearch(token, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TecherSearchResult>() {
                @Override
                public void onCompleted() {


                }

                @Override
                public void onError(Throwable e) {

                    showDialog(false);
                }

                @Override
                public void onNext(TecherSearchResult techerSearchResult) {
                    showDialog(false);
                    if (techerSearchResult.getStatus() == 200) {
                        counselorlists.clear();
                        // Counselor matches come from the result's rows and replace the previous
                        // ones in the same way.
                        counselorlists.addAll(techerSearchResult.getObj().getRows());
                        counselorAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.shortToast(SearchListActivity.this, techerSearchResult.getMsg());
                    }
                }
            }));
        }
    }
}
