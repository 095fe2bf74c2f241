/*
 * Shows one subject's library of images or videos as a two-column paged list, and for accounts
 * whose stored type is not 1 also lets the user upload and delete entries. Pull-to-refresh and
 * load-more on the SmartRefreshLayout drive lookLibrary, which posts to the student or teacher
 * endpoint depending on type and appends rows to the shared libList that both adapters read. Video
 * upload runs in order: upLibrary1 fetches a signature, chooseFile opens a picker, and
 * onActivityResult sends the file with that signature. Image upload goes through the inherited
 * photo dialog to takeSuccess, and long-press deletion goes through the confirm dialog to dellib.
 */
package com.pribevel.nienquieteducation.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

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
import com.pribevel.nienquieteducation.adapter.LibaryAdapter;
import com.pribevel.nienquieteducation.adapter.TechLibaryAdapter;
import com.pribevel.nienquieteducation.adapter.recyclerviewadapter.MultiItemTypeAdapter;
import com.pribevel.nienquieteducation.base.BaseResult;
import com.pribevel.nienquieteducation.base.TakePhotoActivity;
import com.pribevel.nienquieteducation.bean.model.LibraryBean;
import com.pribevel.nienquieteducation.bean.params.LibraryParams;
import com.pribevel.nienquieteducation.bean.result.LookLibraryResult;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;
import com.pribevel.nienquieteducation.bean.result.UploadResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.NetworkUtils;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.upload.FileUtils;
import com.pribevel.nienquieteducation.upload.UploadUtils;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.utils.UploadFileUtils;
import com.pribevel.nienquieteducation.view.EnsureOrderDialog;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.pribevel.nienquieteducation.view.TitleBar;
import com.pribevel.nienquieteducation.view.widget.ChoicePhotoDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TResult;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on TakePhotoActivity for mChoicePhoto, loadingDialog, showDialog, subscriptions and
 * goActivity, none of which are declared here.
 */
public class KnowThreeActivity extends TakePhotoActivity {
    @BindView(R.id.title)
    TitleBar title;
    private Unbinder bind;
    @BindView(R.id.recycerview)
    RecyclerView recycerview;
    private LibaryAdapter libaryAdapter;
    /**
     * Subject passed in the starting intent; its name titles the screen and its id scopes every
     * list request and every upload.
     */
    private ShowSubjectResult.ObjBean objBean;
    /**
     * Read once from the extras; selects image or video behaviour for upload, item clicks, the
     * delete prompt and the type filter sent in list requests.
     */
    private int knowtype;
    /**
     * Stored login account; sent as the list filter id for accounts whose type is not 1, and
     * passed to the video upload.
     */
    private String account;
    /**
     * Ties the picker launched by chooseFile to the branch in onActivityResult that uploads its
     * result.
     */
    private int REQUESTCODE = 100;
    private String mVideoPath;
    /**
     * Stored account type; 1 picks the student endpoint and LibaryAdapter, any other value picks
     * the teacher endpoint, TechLibaryAdapter and the upload and delete controls.
     */
    private int type;
    private TechLibaryAdapter techLibaryAdapter;
    private EnsureOrderDialog ensureOrderDialog;
    /**
     * Last page requested, counted from 1; refresh resets it, load-more advances it, and a failed
     * request steps it back.
     */
    private int page;
    /**
     * Entry picked by the last long-press; the confirm button reads it to know what to delete.
     */
    private LibraryBean curlLibraryBean;
    /**
     * Page count from the last successful response; it stays 1 until a response sets it.
     */
    private int totlepage = 1;
    /**
     * Page size put into every list URL and used to derive totlepage.
     */
    private int limit = 10;
    /**
     * Single list shared by both adapters; responses append to it and refresh clears it, so it
     * holds every page loaded since the last refresh.
     */
    List<LibraryBean> libList = new ArrayList<>();

    @BindView(R.id.flow_swipe)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Set by a status-200 upLibrary1 reply and read when the picked video is uploaded.
     */
    private String signature;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_know_three);
        // Binding after setContentView lets the generated binder find the views in the inflated
        // window.
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // The extras must hold a Serializable under subjectobj; with no extras at all this line
        // throws, and a missing knowtype reads as 0, the image case.
        objBean = (ShowSubjectResult.ObjBean) getIntent().getExtras().getSerializable("subjectobj");
        knowtype = getIntent().getExtras().getInt("knowtype");
        account = PreferencesUtils.getStringValues(getApplicationContext(), "account");
        type = PreferencesUtils.getIntValues(getApplicationContext(), "type");
        title.setTitle(objBean.getName());
        ensureOrderDialog = new EnsureOrderDialog(this);

        //非学生账号可上传；knowtype 0表示图片 1表示视频
        if (type != 1) {
            //标题title的事件
            title.setRightText("上传");
            // Images go through the inherited photo dialog; videos first need an upload signature
            // from the server, so upLibrary1 runs before any file is chosen.
            title.setRightOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (knowtype == 0) {
                        mChoicePhoto.show();
                    } else {
                        upLibrary1(objBean.getSubjecId() + "");
                    }
                }
            });
            if (knowtype == 0) {
                ensureOrderDialog.setContent("是否删除图片");

            } else {
                ensureOrderDialog.setContent("是否删除视频");
            }

        }
        // Both buttons are wired for every account, but the dialog is only shown from the teacher
        // adapter's long-press, which exists only when type is not 1, the same case in which its
        // text is set above.
        ensureOrderDialog.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureOrderDialog.dismiss();
            }
        });
        ensureOrderDialog.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //删除选中的资料
                ensureOrderDialog.dismiss();
                // Null until a long-press has picked an entry.
                if (curlLibraryBean != null) {
                    dellib(curlLibraryBean.getId());
                }


            }
        });

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void addListeners() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //在这里执行刷新的代码操作
                page = 1;
                // Rows are cleared before the request so page 1 replaces the list instead of being
                // appended after old rows; load-more is re-enabled because reaching the end turns
                // it off.
                libList.clear();
                recycerview.getAdapter().notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadmore(true);
                lookLibrary(page + "");

            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //执行加载更多的代码操作
                page++;
                // Example: 23 items give totlepage 3; after pages 1 to 3 the next pull makes page
                // 4, which is past the end, so load-more is turned off and the footer stopped
                // without a request, and page stays 4 until a refresh resets it.
                if (page > totlepage) {
                    smartRefreshLayout.setEnableLoadmore(false);
                    smartRefreshLayout.finishLoadmore();
                    ToastUtil.shortToast(getApplicationContext(), "没有更多数据了");
                } else {
                    lookLibrary(page + "");
                }

            }
        });
        smartRefreshLayout.setEnableLoadmore(true);
        // autoRefresh fires onRefresh, which loads page 1; this is the screen's first load.
        smartRefreshLayout.autoRefresh();

        //设置recycerview的样式和点击事件
        recycerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Two columns per row; this grid manager replaces the linear one set just before.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycerview.setLayoutManager(gridLayoutManager);
        // The adapter created here must match the one lookLibrary notifies for the same type,
        // since each branch there notifies only its own adapter.
        if (type == 1) {
            libaryAdapter = new LibaryAdapter(getApplicationContext(), R.layout.item_libary, libList, knowtype);
            recycerview.setAdapter(libaryAdapter);
            libaryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (knowtype == 0) {

                        //点击跳转图片查看页面
                        Bundle bundle = new Bundle();
                        // position indexes libList directly because the adapter was built on the
                        // same list.
                        bundle.putString("imgurl", libList.get(position).getAddrStr());
                        goActivity(ShowBigImgActivity.class, bundle);
                    } else if (knowtype == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", libList.get(position).getAddrStr());
                        goActivity(PalyActivity.class, bundle);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long-presses unhandled for type 1 accounts, so they
                    // have no way to delete.
                    return false;
                }
            });
        } else {
            techLibaryAdapter = new TechLibaryAdapter(getApplicationContext(), R.layout.item_libary, libList, knowtype);
            recycerview.setAdapter(techLibaryAdapter);
            techLibaryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (knowtype == 0) {
                        ToastUtil.shortToast(KnowThreeActivity.this, "查看图片");

                        //点击跳转图片查看页面
                        Bundle bundle = new Bundle();
                        bundle.putString("imgurl", libList.get(position).getAddrStr());
                        goActivity(ShowBigImgActivity.class, bundle);
                    } else if (knowtype == 1) {

                        Bundle bundle = new Bundle();
                        bundle.putString("url", libList.get(position).getAddrStr());
                        goActivity(PalyActivity.class, bundle);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                    //长按弹出删除确认
                    curlLibraryBean = libList.get(position);
                    ensureOrderDialog.show();


                    return true;
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the generated binding, so views must not be touched
        // after this.
        bind.unbind();
    }

    /**
     * Asks the teacher endpoint for an upload signature for the given subject; only a status-200
     * reply stores it and opens the video picker, any other status shows the server message and
     * stops.
     */
    private void upLibrary1(String subjeid) {
        showDialog(true);
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        // The request runs on the IO scheduler and its callbacks on the main thread, so they may
        // touch views and show toasts; every request in this class follows the same pattern.
        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext()).upLibrary1(token, "/teach/upLibrary/1/" + subjeid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                        ToastUtil.shortToast(getApplicationContext(), "上传失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(UploadResult uploadResult) {
                        if (uploadResult.getStatus() == 200) {

                            //获取signature
                            signature = uploadResult.getObj();
                            //选择后上传视频
                            chooseFile();
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), uploadResult.getMsg());
                        }
                    }
                }));
    }

    private void chooseFile() {
        // GET_CONTENT with OPENABLE limits the picker to video content that can be opened as a
        // stream; the choice comes back in onActivityResult under REQUESTCODE.
        Intent target = new Intent("android.intent.action.GET_CONTENT");
        target.setType("video/*");
        target.addCategory("android.intent.category.OPENABLE");
        Intent intent = Intent.createChooser(target, null);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择视频后上传
        super.onActivityResult(requestCode, resultCode, data);
        //如果是获取视频返回回来的数据
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            // Get the Uri of the selected file
            Uri uri = data.getData();
            Log.d("onActivityResult", "File Uri: " + uri.toString());
            // Get the path
            mVideoPath = FileUtils.getRealPathFromUri(this, uri);
            Log.d("onActivityResult", "File Path: " + mVideoPath);
            showDialog(true);
            // Uses the signature stored by the upLibrary1 call that opened the picker; on success
            // only a toast is shown and the list is not reloaded.
            UploadUtils.upload(getApplicationContext(), account, mVideoPath, signature, new UploadUtils.Uploacresult() {
                @Override
                public void finsih() {
                    ToastUtil.shortToast(KnowThreeActivity.this, "上传成功");
                    showDialog(false);
                }

                @Override
                public void error(String errorMsg) {
                    ToastUtil.shortToast(KnowThreeActivity.this, errorMsg);
                    showDialog(false);
                }
            });
        }
    }

    @Override
    protected void setTakePhotoFromPhotoAlbum() {
        // limit :最多选择张数
        pickMorePicWithoutCrop(1);
    }

    @Override
    protected void setTakePhotoFromCapture() {
        pickCapturePicWithoutCrop();
    }

    @Override
    protected void intTakePhotoDailog() {
        // Creates the dialog that the title's upload button shows when knowtype is 0.
        mChoicePhoto = new ChoicePhotoDialog(this);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    //选择图片成功后上传图片
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");
        showDialog(true);
        // Uploads the compressed copy of the picked image under the current subject; the callbacks
        // only close the loading dialog and report a failure.
        UploadFileUtils.uploadfile(KnowThreeActivity.this, result.getImage().getCompressPath(), token, objBean.getSubjecId() + "", new UploadFileUtils.BackUploadFileResult() {
            @Override
            public void backUploadFileResult(String uploadResult) {
                showDialog(false);
            }

            @Override
            public void fail(String msg) {
                showDialog(false);
                ToastUtil.shortToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Loads one page for the current subject and knowtype; the page parameter shadows the page
     * field, which is why the error handlers write through KnowThreeActivity.this.
     */
    private void lookLibrary(String page) {
        LibraryParams libraryParams = new LibraryParams();
        libraryParams.setSubject(objBean.getSubjecId());
        libraryParams.setType(knowtype);
        if (type == 1) {
            showDialog(true);
            // Sent as a JSON body holding subject and type for type 1 accounts.
            RequestBody jsonParams = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(libraryParams).toString());
            String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");

            // URL example: page 2 with limit 10 gives /student/lookLibrary/2/10.
            subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext()).studentlookLibrary(token, "/student/lookLibrary/" + page + "/" + limit, jsonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LookLibraryResult>() {
                        @Override
                        public void onCompleted() {
                            showDialog(false);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure both indicators are stopped too, so the header or footer
                            // does not stay spinning. The next load-more asks for the failed page
                            // again.
                            showDialog(false);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                            KnowThreeActivity.this.page = Integer.parseInt(page) - 1;
                        }

                        @Override
                        public void onNext(LookLibraryResult lookLibraryResult) {
                            if (lookLibraryResult.getStatus() == 200) {
                                //刷新页面
                                totlepage = (lookLibraryResult.getObj().getTotal() + limit - 1) / limit;
                                // Appended, not replaced, so each load-more adds its rows below
                                // the earlier pages.
                                libList.addAll(lookLibraryResult.getObj().getRows());
                                libaryAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.shortToast(getApplicationContext(), lookLibraryResult.getMsg());
                            }
                        }
                    }));
        } else {
            // Teacher requests also filter by the stored account as id.
            libraryParams.setId(account);
            showDialog(true);
            RequestBody jsonParams = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(libraryParams).toString());
            String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");

            subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext()).teachshowLibrary(token, "/teach/showLibrary/" + page + "/" + limit, jsonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LookLibraryResult>() {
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
                            // Same rollback as the student branch: a failed page 3 sets page to 2,
                            // so the next load-more asks for page 3 again.
                            KnowThreeActivity.this.page = Integer.parseInt(page) - 1;
                        }

                        @Override
                        public void onNext(LookLibraryResult lookLibraryResult) {
                            if (lookLibraryResult.getStatus() == 200) {
                                //刷新页面
                                totlepage = (lookLibraryResult.getObj().getTotal() + limit - 1) / limit;
                                libList.addAll(lookLibraryResult.getObj().getRows());
                                // Notifies the teacher adapter, which addListeners created for
                                // every type other than 1.
                                techLibaryAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.shortToast(getApplicationContext(), lookLibraryResult.getMsg());
                            }
                        }
                    }));
        }
    }

    /**
     * Deletes one library item by id on the teacher endpoint. Both outcomes show the server's
     * message; a deletion reloads the list.
     */
    private void dellib(String id) {
        String token = PreferencesUtils.getStringValues(getApplicationContext(), "token");

        subscriptions.add(ServiceClient.getService(DataService.class, getApplicationContext()).teachdelLibrary(token, "/teach/delLibrary/" + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        showDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog(false);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        if (baseResult.getStatus() == 200) {
                            //删除成功
                            ToastUtil.shortToast(getApplicationContext(), baseResult.getMsg());
                            // autoRefresh runs onRefresh, so the list is cleared and reloaded from
                            // page 1 instead of the row being removed locally.
                            smartRefreshLayout.autoRefresh();
                        } else {
                            ToastUtil.shortToast(getApplicationContext(), baseResult.getMsg());
                        }
                    }
                }));
    }

    @Override
    protected void requestOnCreate() {

    }

    @Override
    public void cancelDialog() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
