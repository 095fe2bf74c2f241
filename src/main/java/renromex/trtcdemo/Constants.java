package renromex.trtcdemo;

/**
 * App ID plus role codes: student 1, teacher 0.
 */
public class Constants {

    /**
     * TIC AppID
     */
    public static int APPID = 0;
    public static int Role_Student = 1;   ///<学生
    public static int Role_Teather = 0;
}
