/*
 * Shows the signed-in user's profile page and routes taps on its rows. On each resume it loads a
 * student or a teacher profile from the network, depending on a stored type value, and fills the
 * name, account and avatar views. onAttach captures the context that both loaders use, so it has
 * to run before onActivityCreated and onResume. Views are bound in onCreateView and released in
 * onDestroy. Both loaders follow the same steps: show the loading dialog, read the stored token,
 * call the service on the IO scheduler, and handle the reply on the main thread.
 */
package com.pribevel.nienquieteducation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.activity.InfomationSetActivity;
import com.pribevel.nienquieteducation.activity.MyCourseActivity;
import com.pribevel.nienquieteducation.activity.SettingActivity;
import com.pribevel.nienquieteducation.base.BaseFragment;
import com.pribevel.nienquieteducation.bean.result.FindStudentResult;
import com.pribevel.nienquieteducation.bean.result.TechGetResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.img_heard)
    ImageView imgHeard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.rl_mycurriculum)
    RelativeLayout rlMycurriculum;
    @BindView(R.id.rl_mywrong)
    RelativeLayout rlMywrong;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.my_bill)
    RelativeLayout myBill;
    @BindView(R.id.rl_myexmoney)
    RelativeLayout rlMyexmoney;
    @BindView(R.id.rl_myservice)
    RelativeLayout rlMyservice;
    @BindView(R.id.my_guide)
    RelativeLayout myGuide;
    /**
     * activity and context hold the same attached object, with activity as the cast form.
     * Attaching to a context that is not an Activity throws ClassCastException in onAttach.
     */
    private Activity activity;
    private Unbinder unbinder;
    private Context context;
    /**
     * Role read from preferences. A value of 1 selects the student profile, and any other value
     * selects the teacher profile.
     */
    private int type;
    private String TAG="MyFragment";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // The returned Unbinder is kept so that onDestroy can clear the bound fields. Binding has
        // to happen here, before any loader writes to tvName, tvAccount or imgHeard.
        unbinder = ButterKnife.bind(this, view);
        // Assigns the dialog field that this class does not declare itself, so it comes from
        // BaseFragment.
        loadingDialog = new LoadingDialog(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type is read once, when the activity is created, not on every resume. A changed
        // stored value therefore only takes effect after the fragment goes through
        // onActivityCreated again.
        type = PreferencesUtils.getIntValues(context, "type");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, so coming back from another screen reloads
        // the name, account and avatar.
        if (type==1){
            findStudent();
        }else {
            teachget();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in onCreateView, so this call relies on the view having been
        // created for this fragment.
        unbinder.unbind();
    }

    /**
     * Three ids open a screen through goActivity. The other six only show a short toast with a
     * label for that row.
     */
    @OnClick({R.id.img_heard, R.id.my_bill, R.id.rl_mycurriculum,  R.id.rl_mywrong,R.id.tv_setting, R.id.rl_money, R.id.rl_myexmoney, R.id.rl_myservice, R.id.my_guide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                //设置
                goActivity(SettingActivity.class);
                break;
            case R.id.img_heard:
                //头像
                goActivity(InfomationSetActivity.class);
                break;
            case R.id.rl_mycurriculum:
                //我的课程
                goActivity(MyCourseActivity.class);
                break;

            case R.id.rl_mywrong:
                //错题本
                ToastUtil.shortToast(getContext(),"错题本");
                break;
            case R.id.rl_money://我的余额
                ToastUtil.shortToast(getContext(),"余额");
                break;
            case R.id.rl_myexmoney://专属余额
                ToastUtil.shortToast(getContext(),"专属余额");
                break;
            case R.id.my_bill://账单
                ToastUtil.shortToast(getContext(),"账单");
                break;
            case R.id.rl_myservice://我的客服
                ToastUtil.shortToast(getContext(),"客服");
                break;
            case R.id.my_guide://使用指南
                ToastUtil.shortToast(getContext(),"指南");
                break;
        }
    }

    /**
     * Loads the student profile using the stored token. The subscription is added to the inherited
     * subscriptions collection rather than kept in a local variable.
     */
    private void findStudent() {
        // The dialog is hidden in both onCompleted and onError, so it closes whether the request
        // succeeds or fails.
        showDialog(true);
        String token = PreferencesUtils.getStringValues(context, "token");
        DataService service = ServiceClient.getService(DataService.class, context);
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers the callbacks
        // on the main thread, where the view updates must happen.
        subscriptions.add(service.findStudent(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindStudentResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error is not shown to the user; the only effect is
                        // that the dialog closes.
                        showDialog(false);
                    }

                    @Override
                    public void onNext(FindStudentResult result) {
                        // Only status 200 fills the views. Any other status shows the server's
                        // message as a toast and leaves the previously displayed values in place.
                        if (result.getStatus() == 200) {
                            tvName.setText(result.getObj().getStudentName());
                            tvAccount.setText(result.getObj().getStudentId());
                            // Glide loads the avatar from the returned head image address into
                            // imgHeard, using the attached context.
                            Glide.with(context).load(result.getObj().getHeadImg()).into(imgHeard);
                        } else {
                            ToastUtil.shortToast(context, result.getMsg());
                        }
                    }
                }));
    }


    /**
     * Follows the same flow as findStudent, but calls teachget and reads the teacher name and
     * teacher id from the result.
     */
    private void teachget() {
        showDialog(true);
        String token = PreferencesUtils.getStringValues(context, "token");
        DataService service = ServiceClient.getService(DataService.class, context);
        subscriptions.add(service.teachget(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TechGetResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                    }

                    @Override
                    public void onNext(TechGetResult result) {
                        // A non-200 status likewise leaves the views unchanged and only shows the
                        // server's message.
                        if (result.getStatus() == 200) {
                            tvName.setText(result.getObj().getTeacherName());
                            tvAccount.setText(result.getObj().getTeacherId());
                            Glide.with(context).load(result.getObj().getHeadImg()).into(imgHeard);
                        } else {
                            ToastUtil.shortToast(context, result.getMsg());
                        }

                    }
                }));


    }

}
