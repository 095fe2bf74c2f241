/*
 * Logs the user into the classroom service as soon as the screen opens, then lets a teacher
 * create, or a student join, the class whose number is typed. The user id, signature and role come
 * from the starting intent and are copied into the shared ClassInfo. Entering needs a finished
 * login: if the first login has not succeeded, a click logs in again and enters on success. The
 * button stays disabled from the click until create or join answers, and on success the class
 * number is cached before ClassroomActivity starts.
 */
package renromex.trtcdemo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevel.broadplus.R;

import renromex.core.TICManager;
import renromex.trtcdemo.ClassInfo;
import renromex.trtcdemo.Constants;

/**
 * 课堂登录：用户登录后输入课堂号，老师创建课堂，学生加入课堂
 */
public class LoginActivity extends AppCompatActivity {

    private String mUserID;
    private String mUserSig;
    private boolean mTeacher;
    /**
     * Set only by a successful login; it decides whether a click enters at once or logs in first.
     */
    private boolean mLoggedIn;

    private TextView tvStatus;
    private EditText etClassId;
    private Button btnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_login);
        Intent intent = getIntent();
        mUserID = intent.getStringExtra("mUserID");
        mUserSig = intent.getStringExtra("mUserSig");
        // A missing role extra counts as a student, so only an explicit teacher role creates
        // classes.
        mTeacher = intent.getIntExtra("mUserRole", Constants.Role_Student) == Constants.Role_Teather;
        ClassInfo.getInstance().setUserid(mUserID);
        ClassInfo.getInstance().setRoleTeacher(mTeacher);

        ((TextView) findViewById(R.id.class_tv_user)).setText((mTeacher ? "老师：" : "学生：") + mUserID);
        tvStatus = (TextView) findViewById(R.id.class_tv_status);
        etClassId = (EditText) findViewById(R.id.class_et_class_id);
        btnEnter = (Button) findViewById(R.id.class_btn_enter);
        btnEnter.setText(mTeacher ? "创建课堂" : "加入课堂");
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnterClick();
            }
        });
        login(false);
    }

    /**
     * thenEnter is true only when a click found no login yet, so the class is entered right after
     * the login succeeds.
     */
    private void login(final boolean thenEnter) {
        tvStatus.setText("正在登录…");
        TICManager.getInstance().login(mUserID, mUserSig, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                mLoggedIn = true;
                tvStatus.setText("已登录，请输入课堂号");
                if (thenEnter) enterClass();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                tvStatus.setText("登录失败：" + errMsg);
                // Re-enables the button a click disabled, so the user can try again, which starts
                // a new login.
                btnEnter.setEnabled(true);
            }
        });
    }

    private void onEnterClick() {
        // Blank or all-space input is refused here, before any network call.
        if (etClassId.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "请输入课堂号", Toast.LENGTH_SHORT).show();
            return;
        }
        btnEnter.setEnabled(false);
        if (mLoggedIn) enterClass();
        else login(true);
    }

    /**
     * The teacher creates the class with the number typed, a student joins it.
     */
    private void enterClass() {
        final int classId;
        try {
            // Spaces are trimmed first; text like "12a" or a number beyond int range, such as
            // "99999999999", throws and is reported here.
            classId = Integer.parseInt(etClassId.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "课堂号须为数字", Toast.LENGTH_SHORT).show();
            btnEnter.setEnabled(true);
            return;
        }
        TICManager.TICCallback callback = new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                btnEnter.setEnabled(true);
                // Saved only on success, so a failed attempt leaves ClassInfo's class id
                // unchanged.
                ClassInfo.getInstance().setClassId(String.valueOf(classId));
                ClassInfo.getInstance().writeToCache(LoginActivity.this);
                startActivity(new Intent(LoginActivity.this, ClassroomActivity.class));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                btnEnter.setEnabled(true);
                Toast.makeText(LoginActivity.this, (mTeacher ? "创建课堂失败：" : "加入课堂失败：") + errMsg,
                        Toast.LENGTH_SHORT).show();
            }
        };
        if (mTeacher) TICManager.getInstance().createClassroom(classId, callback);
        else TICManager.getInstance().joinClassroom(classId, callback);
    }
}
