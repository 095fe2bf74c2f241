/*
 * Holds the classroom ID, user ID, teacher flag and qcloud flag in one process-wide instance,
 * created when the class loads. Only the classroom ID is persisted, to a private SharedPreferences
 * file named ClassInfo.
 */
package renromex.trtcdemo;

import android.content.Context;
import android.content.SharedPreferences;

public class ClassInfo {

    private static final String TAG = "ClassInfo";

    private static final ClassInfo ourInstance = new ClassInfo();

    private String classId;     ///<教室ID
    /**
     * False until set, so users count as non-teachers by default; Message reads it to choose
     * between its local list and syncing from the controller.
     */
    private boolean roleTeacher = false;   ///<是否为教师
    private boolean qcloud = true;
    private String userid;

    private ClassInfo() {
    }

    public static ClassInfo getInstance() {
        return ourInstance;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean isRoleTeacher() {
        return roleTeacher;
    }

    public void setRoleTeacher(boolean roleTeacher) {
        this.roleTeacher = roleTeacher;
    }

    public boolean isQcloud() {
        return qcloud;
    }

    public void setQcloud(boolean qcloud) {
        this.qcloud = qcloud;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private final static String KEY_CLASSID = "classId";

    public void writeToCache(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ClassInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString(KEY_CLASSID, classId);

        // commit writes synchronously, blocking the calling thread until stored.
        edit.commit();
    }
}
