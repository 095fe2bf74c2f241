/*
 * Reads a parent subject and a library type from the intent, then fetches that subject's children
 * and shows them in a grid; tapping a child opens the next level. findViews reads the extras and
 * sets the title, initViews builds the adapter over the shared subjectlist, addListeners attaches
 * the tap handler, and requestOnCreate starts the fetch. The code needs findViews before
 * requestOnCreate, because the fetch reads objBean. It needs initViews before addListeners,
 * because the listener goes on the adapter. The network callback refills subjectlist in place on
 * the main thread.
 */
package com.pribevel.nienquieteducation.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribevel.nienquieteducation.R;
import com.pribevel.nienquieteducation.adapter.SubjectKnowAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.MultiItemTypeAdapter;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;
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

/**
 * The child subjects of the knowledge-base subject in "subjectobj", in a 2-column grid. A tap opens
 * the child's library with the same "knowtype" (0 images, 1 videos).
 */
public class KnowTwoActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recycerview)
    RecyclerView recycerview;
    private Unbinder bind;
    /**
     * The parent subject from the "subjectobj" extra; its name becomes the title and its id picks
     * the request path.
     */
    private ShowSubjectResult.ObjBean objBean;
    /**
     * Not used on this screen except to pass it unchanged to the next one.
     */
    private int knowtype;
    private SubjectKnowAdapter subjectKnowAdapter;
    /**
     * The adapter's backing list. It is refilled in place and indexed by tap position, so it must
     * stay the same instance the adapter was given.
     */
    List<ShowSubjectResult.ObjBean> subjectlist = new ArrayList<>();

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_know_two);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // The launching intent must carry extras holding "subjectobj"; a missing bundle makes
        // getExtras() null, and a missing subject makes objBean.getName() below throw.
        objBean = (ShowSubjectResult.ObjBean) getIntent().getExtras().getSerializable("subjectobj");
        // Bundle.getInt returns 0 for an absent key, so a missing "knowtype" behaves as images.
        knowtype = getIntent().getExtras().getInt("knowtype");
        title.setTitle(objBean.getName());
    }

    @Override
    protected void initViews() {
        // Two columns, so five children fill three rows, the last one half full.
        recycerview.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets subjectlist itself, so the clear and addAll in the response handler
        // appear after notifyDataSetChanged.
        subjectKnowAdapter = new SubjectKnowAdapter(this, R.layout.item_knowledg, subjectlist);
        recycerview.setAdapter(subjectKnowAdapter);
    }

    @Override
    protected void addListeners() {
        subjectKnowAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes subjectlist directly, which matches the grid because the
                // adapter shows that list in order.
                ShowSubjectResult.ObjBean subjectBean = subjectlist.get(position);
                // Status 1 marks a subject that is not open yet.
                if (subjectBean.getStatus() == 1) {
                    ToastUtil.shortToast(KnowTwoActivity.this, "敬请期待");
                } else {
                    Bundle bundle = new Bundle();
                    // The child becomes the new "subjectobj" and knowtype is copied, the same two
                    // extras this screen reads.
                    bundle.putSerializable("subjectobj", subjectBean);
                    bundle.putInt("knowtype", knowtype);
                    goActivity(KnowThreeActivity.class, bundle);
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
    protected void requestOnCreate() {
        // String concatenation turns the id into text, so an id of 12 requests
        // "/common/findSubById/12".
        commonfindSubById(objBean.getSubjecId() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the binding nulls title and recycerview, and a second unbind
        // would throw.
        bind.unbind();
    }

    /**
     * Replaces the grid with the children of subjecId.
     */
    private void commonfindSubById(String subjecId) {
        // The dialog stays up until onCompleted or onError hides it.
        showDialog(true);
        // The stored login token is sent as is, even if nothing is stored under "token".
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        // The subscription goes into the inherited subscriptions collection. The request runs on
        // the io scheduler and its callbacks on the main thread, where the adapter may be updated.
        subscriptions.add(ServiceClient.getService(DataService.class, this)
                .commonfindSubById(token, "/common/findSubById/" + subjecId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShowSubjectResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the dialog: no message, and the old items
                        // stay.
                        showDialog(false);
                    }

                    @Override
                    public void onNext(ShowSubjectResult result) {
                        // Only status 200 replaces the grid. For example, 200 with three children
                        // clears the old items and shows those three; any other status keeps the
                        // old items and shows the server's message.
                        if (result.getStatus() == 200) {
                            subjectlist.clear();
                            subjectlist.addAll(result.getObj());
                            subjectKnowAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), result.getMsg());
                        }
                    }
                }));
    }
}
