/*
 * Shows one teacher's profile and requests its details as soon as the views are bound. findViews
 * sets the layout, binds the fields, and reads the teacherId extra and the saved telPhone. Only
 * then does it call studentteacherDetails, which needs both values to build its request path. On a
 * 200 response the server's message is toasted and the teacher's head image is loaded into
 * imgHead; other statuses only show the message. The pay button opens PayActivity.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import com.pribevel.nienquieteducation.bean.result.TecherDetailsResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.CommonUtil;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.pribevel.nienquieteducation.view.TitleBar;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_techername)
    TextView tvTechername;
    @BindView(R.id.tv_basicregion)
    TextView tvBasicregion;
    @BindView(R.id.tv_typeandyear)
    TextView tvTypeandyear;
    @BindView(R.id.tv_basicname)
    TextView tvBasicname;
    @BindView(R.id.tv_basicnsex)
    TextView tvBasicnsex;
    @BindView(R.id.tv_basicyear)
    TextView tvBasicyear;
    @BindView(R.id.tv_basicspeak)
    TextView tvBasicspeak;
    @BindView(R.id.tv_basicgrade)
    TextView tvBasicgrade;
    @BindView(R.id.tv_basictype)
    TextView tvBasictype;
    @BindView(R.id.tv_basicprice)
    TextView tvBasicprice;
    @BindView(R.id.tv_basicmyprice)
    TextView tvBasicmyprice;
    @BindView(R.id.tv_basicstnum)
    TextView tvBasicstnum;
    @BindView(R.id.tv_basicstudytime)
    TextView tvBasicstudytime;
    @BindView(R.id.recyc_course)
    RecyclerView recycCourse;
    @BindView(R.id.tv_personalprofile)
    TextView tvPersonalprofile;
    @BindView(R.id.recyc_persionalworks)
    RecyclerView recycPersionalworks;
    @BindView(R.id.tv_successcase)
    TextView tvSuccesscase;
    @BindView(R.id.recycstudentevaluate)
    RecyclerView recycstudentevaluate;
    @BindView(R.id.tv_mymoney)
    TextView tvMymoney;
    @BindView(R.id.btn_accout)
    Button btnAccout;
    @BindView(R.id.btn_pay)
    Button btnPay;
    private Unbinder bind;
    /**
     * Taken from the launching intent's extras and placed in the request path.
     */
    private String teacherId;
    /**
     * Read from preferences and appended as the last segment of the request path.
     */
    private String telPhone;

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_teacher_details);
        // Binding happens before the request so that imgHead is already set when the response
        // arrives.
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // getExtras() must be non-null, so this screen has to be started with a bundle that holds
        // teacherId.
        teacherId = getIntent().getExtras().getString("teacherId");
        telPhone = PreferencesUtils.getStringValues(this, "telPhone");
        studentteacherDetails();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {

    }

    @OnClick({R.id.btn_accout, R.id.btn_pay})
    public void onClick(View view) {
        // One handler serves both buttons, which are told apart by view id; only btn_pay starts
        // another screen.
        switch (view.getId()) {
            case R.id.btn_accout:
                break;
            case R.id.btn_pay:
                goActivity(PayActivity.class);
                break;
        }
    }

    private void studentteacherDetails() {
        // The token is read from preferences at request time and sent alongside the path.
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");

        // The relative path is assembled here: teacherId 12 and telPhone p give
        // /student/teacher/teacherDetails/12/p.
        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext())
                .studentteacherDetails(token, "/student/teacher/teacherDetails/" + teacherId + "/" + telPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TecherDetailsResult>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is hidden on completion or on error, the two ways the stream
                        // ends.
                        showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                    }

                    @Override
                    public void onNext(TecherDetailsResult techerDetailsResult) {
                        // A 200 status also toasts the server's message and then loads the head
                        // image; other statuses toast the message and change nothing else.
                        if (techerDetailsResult.getStatus() == 200) {
                            ToastUtil.shortToast(getApplicationContext(), techerDetailsResult.getMsg());

                            // getObj() and getTeacherBasic() are used without null checks, so a
                            // 200 response must include both.
                            TearcherBean teacherBasic = techerDetailsResult.getObj().getTeacherBasic();
                            CommonUtil.glideGoodesImageRoundedCorp(TeacherDetailsActivity.this,
                                    teacherBasic.getHeadImg(), imgHead);
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), techerDetailsResult.getMsg());
                        }
                    }
                }));

    }
}
