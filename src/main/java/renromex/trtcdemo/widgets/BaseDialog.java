/*
 * Base for the app's dialogs. The constructor stretches the window to the full width of the
 * default display and lets a back press or a touch outside close the dialog. Subclasses get
 * postToast, which logs a message under the runtime class name and shows it as a short toast.
 */
package renromex.trtcdemo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

public class BaseDialog extends Dialog {

    private final String TAG = this.getClass().getSimpleName();
    private Context context;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(@NonNull Context context) {
        // A theme id of 0 leaves Dialog to pick its default theme.
        this(context, 0);
    }

    protected void postToast(String msg) {
        Log.i(TAG, msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
