/*
 * Main screen with four tabs, each backed by a fragment in a NoAnimationViewPager whose custom tab
 * views switch text colour and icon on selection. It subscribes to EventBus while alive: an
 * ImLogin event with flag 2 closes the screen, and an ImMsg of type 0 posts a notification that
 * opens a chat with the sender. Pressing back twice within two seconds sends the user to the home
 * screen instead of finishing. The remaining helpers colour the status bar and pick dark or light
 * status text from that colour's luminance.
 */
package com.pribevel.nienquieteducation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.qcloud.uipojo.chat.ChatActivity;
import com.pribevel.common.event.ImLogin;
import com.pribevel.common.event.ImMsg;
import com.pribevel.nienquieteducation.adapter.MyPagerAdapter;
import com.pribevel.nienquieteducation.base.BaseActivity;
import com.pribevel.nienquieteducation.fragment.KnowledgeFragment;
import com.pribevel.nienquieteducation.fragment.MyClassFragment;
import com.pribevel.nienquieteducation.fragment.MyFragment;
import com.pribevel.nienquieteducation.fragment.SearchForTeachersFragment;
import com.pribevel.nienquieteducation.utils.NoAnimationViewPager;
import com.pribevel.nienquieteducation.utils.ToastUtil;
import com.pribevel.nienquieteducation.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.act_main_tb)
    TabLayout tb;
    @BindView(R.id.act_mina_vp)
    NoAnimationViewPager vp;
    /**
     * titles, imgs (unselected icons) and selectedImgs (selected icons) are indexed by tab
     * position 0..3. They must stay in step with the fragment order.
     */
    private String[] titles = {"寻师", "上课", "知识库", "我"};
    private int[] imgs={R.mipmap.search1,R.mipmap.class1,R.mipmap.know1,R.mipmap.my1};
    private int[] selectedImgs={R.mipmap.search2,R.mipmap.class2,R.mipmap.know2,R.mipmap.my2};
    private ArrayList<Fragment> fragments;
    private Unbinder bind;
    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_main);
        bind = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // Paired with unregister in onDestroy; without it the two onMessageEvent methods are never
        // called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestOnCreate() {

    }

    @Override
    protected void beforeActivityInTask() {
        super.beforeActivityInTask();
        // Clears the activities tracked by MyActivityManager through this BaseActivity hook.
        MyActivityManager.getInstance().removeAllActivity();
    }

    @Override
    protected void initViews() {
            // Fragments are added in position order 0..3, and titles, imgs and selectedImgs rely
            // on that order.
            fragments=new ArrayList<>();
            for (int i = 0; i <4; i++) {
                if (i==0){
                    fragments.add(new SearchForTeachersFragment());
                }else if (i==1){
                    fragments.add(new MyClassFragment());
                } else if (i==2){
                    fragments.add(new KnowledgeFragment());
                }else if(i==3){
                    fragments.add(new MyFragment());
                }
            }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        vp.setAdapter(adapter);
        // setupWithViewPager makes one tab per adapter page, so getTabAt(0..3) below returns tabs
        // only after this call.
        tb.setupWithViewPager(vp);
        // Tab 0 starts selected, so it gets colorPrimary and its selectedImgs icon. The others get
        // colorPrimaryDark and imgs.
        for (int i = 0; i <4; i++) {
            if (i==0) {
                TabLayout.Tab tabAt = tb.getTabAt(i);
                // The custom view must be set before getCustomView().findViewById, which otherwise
                // has no view to search.
                tabAt.setCustomView(R.layout.tablayout_item);
                TextView tab_item_tv = (TextView) tabAt.getCustomView().findViewById(R.id.tab_item_tv);
                tab_item_tv.setText(titles[i]);
                tab_item_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                ImageView tab_item_img = (ImageView) tabAt.getCustomView().findViewById(R.id.tab_item_img);
                tab_item_img.setImageResource(selectedImgs[i]);
            }else{
                TabLayout.Tab tabAt = tb.getTabAt(i);
                tabAt.setCustomView(R.layout.tablayout_item);
                TextView tab_item_tv = (TextView) tabAt.getCustomView().findViewById(R.id.tab_item_tv);
                tab_item_tv.setText(titles[i]);
                tab_item_tv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                ImageView tab_item_img = (ImageView) tabAt.getCustomView().findViewById(R.id.tab_item_img);
                tab_item_img.setImageResource(imgs[i]);
            }
        }
        // A limit of 3 keeps the other three pages alive, so none of the four fragments is
        // destroyed when switching tabs.
        vp.setOffscreenPageLimit(3);
        vp.setCurrentItem(0);
    }

    @Override
    protected void addListeners() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The status bar is recoloured on every selection, not only at first display.
                initStateBar(R.color.colorPrimary);
                // position indexes titles and selectedImgs, so it must stay within 0..3, matching
                // the four tabs.
                TextView tab_item_tv = (TextView) tab.getCustomView().findViewById(R.id.tab_item_tv);
                tab_item_tv.setText(titles[position]);
                tab_item_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                ImageView tab_item_img = (ImageView) tab.getCustomView().findViewById(R.id.tab_item_img);
                tab_item_img.setImageResource(selectedImgs[position]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the tab that lost selection to colorPrimaryDark and its imgs icon,
                // mirroring onTabSelected.
                int position = tab.getPosition();
                TextView tab_item_tv = (TextView) tab.getCustomView().findViewById(R.id.tab_item_tv);
                tab_item_tv.setText(titles[position]);
                tab_item_tv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                ImageView tab_item_img = (ImageView) tab.getCustomView().findViewById(R.id.tab_item_img);
                tab_item_img.setImageResource(imgs[position]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is set only once findViews has run, so the null check avoids unbinding when it was
        // never bound.
        if (bind!=null)bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImLogin data) {
        // Only flag 2 has an effect; every other flag is ignored.
        switch (data.getFlag()){
            case 2:
                finish();
                break;
        }
    }
    /**
     * Request code for the chat PendingIntent; with FLAG_UPDATE_CURRENT, repeated messages reuse
     * one PendingIntent and replace its extras.
     */
    private static final int CHAT_REQUEST_CODE = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ImMsg data) {
        // Only messages of type 0 raise a notification; other types are dropped here.
        if (data.getType() == 0){
            Intent intent=new Intent(this, ChatActivity.class);
            intent.putExtra("IS_GROUP",false);
            // The peer is used both as the chat id and as the displayed name.
            intent.putExtra("INTENT_DATA",data.getPeer());
            intent.putExtra("INTENT_NAME",data.getPeer());
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Updated, so a tap opens the chat of the latest message's peer.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, CHAT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(data.getPeer()).setContentText(data.getText())
                    .setContentIntent(pendingIntent).setTicker(data.getPeer()+":"+data.getText())
                    .setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(R.mipmap.appicon);
            Notification nf = builder.build();
            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            nf.flags |= Notification.FLAG_AUTO_CANCEL;
            // Fixed id 100, so each new message replaces the previous notification instead of
            // adding another.
            nm.notify(100,nf);
        }
    }
    private void initStateBar(int color) {
        // On Lollipop and later the window colours the status bar itself; on KitKat
        // SystemBarTintManager draws a tinted view behind it; below KitKat only setStatusTextBar
        // is called, and it does nothing before M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            //开启
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(color));
            //状态栏颜色
            tintManager.setStatusBarTintResource(color);
        }
        setStatusTextBar(color);
    }


    protected void setStatusTextBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           // setSystemUiVisibility replaces the whole flag set, so either branch also drops any
           // other system UI flags set earlier on the decor view.
           if (isLightColor(getResources().getColor(color))) {
                //背景颜色为亮色时，文字颜色改为深色
                MainActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
               //背景颜色为深色时，文字颜色改为亮色
                MainActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                   }
               }
            }


    /**
     * 使状态栏透明
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // OR-ing into the existing attributes keeps every other window flag set.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }
    //使 RootView 设置属性支持系统 View
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // android.R.id.content holds the layout passed to setContentView as its first child,
            // and only that child gets fitsSystemWindows.
            ViewGroup winContent = (ViewGroup) activity.findViewById(android.R.id.content);
            if (winContent.getChildCount() > 0) {
                ViewGroup rootView = (ViewGroup) winContent.getChildAt(0);
                if (rootView != null) {
                    rootView.setFitsSystemWindows(fitSystemWindows);
                }
            }
        }
    }

    //判断颜色是否偏亮
    private boolean isLightColor(@ColorInt int color) {
        // Luminance runs from 0 to 1; pure red gives about 0.21, so it counts as dark and keeps
        // light status text, while white gives 1.0 and switches to dark text.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }
    /**
     * Starts at 0, so the first back press always differs by more than 2000 ms and only shows the
     * toast.
     */
    private long mExitTime;
    @Override
    public void onBackPressed() {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 11,500
        // differs by 1,500 and goes home; a press at 13,000 instead differs by 3,000 and shows the
        // toast again.
        if(currentTimeMillis - mExitTime > 2000) {
            ToastUtil.shortToast(this, "请再按一次退出程序");
            mExitTime = currentTimeMillis;
        }else{
            // Starts the home launcher rather than finishing, so this activity stays in the task.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }
}
