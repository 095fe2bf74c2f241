/*
 * Base for dialogs: subclasses give a layout id, bind views and set window options. Each
 * constructor stores the context, sets the content view from getLayoutId() and then calls
 * findViews(), while setWindowParam() waits for onCreate. The setWindowParams overloads default
 * width or height to MATCH_PARENT and write size, gravity and dim level to the window attributes.
 */
package com.pribevel.nienquieteducation.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    public Context mContext;

    /**
     * getLayoutId and findViews run here, before any subclass constructor body or field
     * initializer, so they cannot rely on subclass fields set in either place.
     */
    public BaseDialog(Context context) {
        super(context);
        this.mContext=context;
        //加载布局文件
        setContentView(getLayoutId());
        //初始化组件
        findViews();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
        //加载布局文件
        setContentView(getLayoutId());
        //初始化组件
        findViews();
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext=context;
        //加载布局文件
        setContentView(getLayoutId());
        //初始化组件
        findViews();
    }

    /**
     * Final so subclasses cannot skip setWindowParam; window setup belongs in that hook.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowParam();
    }

    protected abstract int getLayoutId();//加载布局

    protected abstract void findViews();//查找控件

    protected abstract void setWindowParam();//窗体参数设置


    /**
     * 设置窗体显示的对齐方式
     */
    public void setWindowParams(int gravity) {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity);
    }

    public void setWindowParams(int height, int gravity) {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity);
    }

    public void setWindowParams(int width, int height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        // 1f is the top of the 0 to 1 range, fully darkening what lies behind the dialog.
        mParams.dimAmount = 1f;// 设置间暗度
        mParams.width = width;
        mParams.height = height;
        mParams.gravity = gravity;
        window.setAttributes(mParams);
    }

    /**
     * 设置窗体显示的对齐方式
     */
    public void setWindowParams(int width, int height, int gravity, int type) {
        Window window = getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        // Type 1 gives half dimming; any other value, 0 included, gives none.
        if (type == 1) {
            mParams.dimAmount = 0.5f;
        } else {
            mParams.dimAmount = 0.0f;
        }
        mParams.width = width;
        mParams.height = height;
        mParams.gravity = gravity;

        window.setAttributes(mParams);
    }

}
