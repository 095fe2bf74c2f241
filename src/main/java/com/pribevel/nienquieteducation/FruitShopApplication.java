/*
 * Application subclass that sets up process-wide state at startup. onCreate stores itself in
 * instance, fills Settings with screen sizes and storage paths, creates the shared UserInfo,
 * installs a default uncaught-exception handler, and then initialises optional modules found by
 * class name. Other code reads instance and userInfo through getInstance and getUserInfo, so they
 * hold values only after onCreate has run. On a crash the handler shows the stack trace over the
 * current activity when there is one, and finish deletes the temp folder and exits through
 * MyActivityManager.
 */
package com.pribevel.nienquieteducation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.pribevel.common.BaseApplication;
import com.pribevel.nienquieteducation.base.UserInfo;
import com.pribevel.nienquieteducation.common.Settings;
import com.pribevel.nienquieteducation.utils.DensityUtils;
import com.pribevel.nienquieteducation.utils.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class FruitShopApplication extends MultiDexApplication {
    public static FruitShopApplication instance;
    private static UserInfo userInfo;

    public static int getIsfull() {
        return isfull;
    }

    public static void setIsfull(int isfull) {
        FruitShopApplication.isfull = isfull;
    }

    /**
     * Static, so one value is shared across the process; it reads 0 until setIsfull is called.
     */
    public static int isfull;

    public static int getIschage() {
        return ischage;
    }

    public static void setIschage(int ischage) {
        FruitShopApplication.ischage = ischage;
    }

    /**
     * Static and shared like isfull; 0 until setIschage is called.
     */
    public static int ischage;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initData, which passes instance to DensityUtils, and before
        // modulesApplicationInit, which hands getInstance() to each module.
        instance = this;
        initData();
        // The null check keeps a UserInfo that was already created earlier in this process.
        if (userInfo == null) {
            userInfo = new UserInfo(this);
        }
        showExceptionDialog();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        modulesApplicationInit();
    }

    /**
     * Class names looked up at runtime, so a module whose class is absent from the build is
     * skipped rather than breaking startup.
     */
    private static final String[] MODULESLIST =
            new String[]{
                    "com.tencent.qcloud.uipojo.PojoApplication",
                    "renromex.trtcdemo.RENROMEXDemoApp"
            };

    private void modulesApplicationInit() {
        for (String moduleItem : MODULESLIST) {
            try {
                Class<?> moduleClass = Class.forName(moduleItem);
                // newInstance needs an accessible no-argument constructor; an object that does not
                // implement BaseApplication is created but never initialised.
                Object moduleApp = moduleClass.newInstance();
                if (moduleApp instanceof BaseApplication) {
                    ((BaseApplication) moduleApp).init(getInstance());
                }
            } catch (ClassNotFoundException e) {
                // Each failure is printed and the loop moves on to the next name.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    public static FruitShopApplication getInstance() {
        return instance;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    private void initData() {
        Settings.DISPLAY_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        Settings.DISPLAY_WIDTH = getResources().getDisplayMetrics().widthPixels;
        Settings.STATUS_BAR_HEIGHT = DensityUtils.getStatusBarHeight(instance);

        // External storage is used when its state is "mounted"; for package com.example.app the
        // base is then the external root plus /com.example.app, otherwise the data directory plus
        // /data/com.example.app.
        String tempPath = "mounted".equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().getPath() + File.separator + getPackageName() : Environment.getDataDirectory().getPath() + "/data/" + getPackageName();
        Settings.TEMP_PATH = tempPath + "/tmp";
        Settings.PIC_PATH = tempPath + "/.pic";
        Settings.APK_PATH = tempPath + "/apk";
        // mkdirs also creates missing parent folders, so all three folders can be made on first
        // launch; its boolean result is not checked.
        File tempDir = new File(Settings.TEMP_PATH);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        File picDir = new File(Settings.PIC_PATH);
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        File apkDir = new File(Settings.APK_PATH);
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
    }


    private void showExceptionDialog() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // Filled on the crashing thread and read by the dialog thread for debug logging.
            String err = "";

            @Override
            public void uncaughtException(Thread t, final Throwable e) {

                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                e.printStackTrace(printWriter);
                err = stringWriter.toString();

                // AlertDialog needs a thread with a Looper, so this thread calls Looper.prepare
                // before building it and Looper.loop afterwards to process the dialog's events.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        if (MyActivityManager.getInstance().getSize() > 0) {
                            if (MyActivityManager.getInstance().currentActivity() != null){
                                // Not cancelable, so the positive button, which calls finish, is
                                // the only way to close it.
                                new AlertDialog.Builder(MyActivityManager.getInstance().currentActivity())
                                        .setTitle("寻思")
                                        .setMessage(Log.getStackTraceString(e))
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }else{
                                if (Settings.DEBUG)
                                    Log.e("fruit", err);
                                finish();
                            }
                        } else {
                            if (Settings.DEBUG)
                                Log.e("fruit", err);
                            finish();
                        }
                        Looper.loop();
                    }
                }).start();
                // Runs on the crashing thread, separately from the dialog thread, and logs the
                // full throwable.
                if (Settings.DEBUG)
                    Log.e("fruit", e.getMessage(), e);
            }
        });
    }

    private void finish() {
        // Deletion errors are caught so that MyActivityManager.exit still runs.
        try {
            FileUtils.deleteFile(Settings.TEMP_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyActivityManager.getInstance().exit();
    }

    //低内存启动
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public void logoutApp() {
        FruitShopApplication.getUserInfo().clear(getApplicationContext());
        MyActivityManager.getInstance().currentActivity();
    }
}
