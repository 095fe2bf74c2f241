/*
 * A dialog offering three sources: a document, a camera capture or an image picker. A tap maps the
 * tapped view's id to one of three request codes, passes the code to the listener if one was
 * given, and closes the dialog. The codes are public so receivers of onFilePickerClick can tell
 * the sources apart.
 */
package renromex.trtcdemo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribevel.broadplus.R;

public class FilePickerDialog extends Dialog implements View.OnClickListener {

    public final static int REQUEST_CAPTURE_IMAGE_CAMERA = 100;
    public final static int REQUEST_IMAGE_STORE = 200;
    public final static int REQUEST_DOCUMENT_STORE = 300;
    WhiteboardToolBar.FilePickerClickListener listener;
    TextView tvDocFilePicker;
    TextView tvCameraPicker;
    TextView tvImagePicker;

    public FilePickerDialog(Context context, int themeResId, WhiteboardToolBar.FilePickerClickListener listener) {
        super(context, themeResId);
        setContentView(R.layout.whiteboard_file_picker_layout);
        tvDocFilePicker = (TextView) findViewById(R.id.tv_document);
        tvCameraPicker = (TextView) findViewById(R.id.tv_camera);
        tvImagePicker = (TextView) findViewById(R.id.tv_image_picker);
        tvDocFilePicker.setOnClickListener(this);
        tvCameraPicker.setOnClickListener(this);
        tvImagePicker.setOnClickListener(this);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view other than the camera and image entries, here the document entry, falls through
        // to REQUEST_DOCUMENT_STORE.
        int requestCode = REQUEST_DOCUMENT_STORE;
        if (id == R.id.tv_camera) {
            requestCode = REQUEST_CAPTURE_IMAGE_CAMERA;
        } else if (id == R.id.tv_image_picker) {
            requestCode = REQUEST_IMAGE_STORE;
        }
        if (listener != null) {
            listener.onFilePickerClick(requestCode);
        }
        // Dismisses even when there is no listener, so any tap closes the dialog.
        dismiss();
    }
}
