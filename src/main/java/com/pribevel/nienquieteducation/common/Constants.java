/*
 * Holds app-wide constants: the server base, SharedPreferences keys read and written by UserInfo,
 * a countdown length and step, and endpoint path strings. Several paths end in '/', so any value a
 * caller adds follows directly, while techersearch bakes its '/1/50' tail into the constant. All
 * values are compile-time constants that get inlined into callers, so changing one needs those
 * callers recompiled.
 */
package com.pribevel.nienquieteducation.common;

/**
 * Every member is public static final, so it can be read anywhere without an instance.
 */
public class Constants {

    //url地址
    public static final String BASE_URL = "http://203.0.113.10:8080";

    //数据SharedPreferences
    public static final String AVATAR_URL = "avatarurl";

    /**
     * Key under which UserInfo stores one id; its constructor resets this entry to an empty
     * string.
     */
    public static final String WX_OPEN_ID = "wxopenid";

    /**
     * Second id key for UserInfo, also reset to an empty string whenever a UserInfo is built.
     */
    public static final String WX_UNINID = "wxuninid";

    /**
     * Milliseconds per countdown step.
     */
    public static final long COUNTDOWNINTERVAL = 1000; // 倒计时的时间间隔

    /**
     * 60 * 1000 = 60000 ms in total; divided by the 1000 ms step that makes 60 ticks.
     */
    public static final long MILLISINFUTURE = 60 * 1000; // 倒计时的总数

    /**
     * 获取验证码
     */
    public static final String setvcode = "/common/getotp/";
    /**
     * 登录
     */
    public static final String loginOtp = "/common/loginOtp";
    /**
     * 轮播图
     */
    public static final String commonbanner = "/common/banner";
    /**
     * 查看科目列表
     */
    public static final String commonshowSubjects = "/common/showSubjects";
    /**
     * 删除课程库图片
     */
    public static final String teachdelLibrary = "/teach/delLibrary/";
    /**
     * 上传老师课程库图片
     */
    public static final String upLibrary1 = "/teach/upLibrary/1/";
    /**
     * Same path as upLibrary1 except the segment 1 becomes 0; both end in '/'.
     */
    public static final String upLibrary0 = "/teach/upLibrary/0/";
    /**
     * 看老师课程库图片
     */
    public static final String teachshowLibrary = "/teach/showLibrary/";
    /**
     * 看课程库图片
     */
    public static final String studentlookLibrary = "/student/lookLibrary/";
    /**
     * 老师的搜索
     */
    public static final String techersearch = "/teach/counselor/searchCouns/1/50";
    /**
     * 学生的搜索
     */
    public static final String studentsearch = "/student/teacher/search";

    /**
     * 老师注册
     */
    public static final String teachregister = "teach/register";
    /**
     * 学生注册
     */
    public static final String studentregister = "/student/register";
    /**
     * 老师登录
     */
    public static final String teachlogin = "/teach/login";
    /**
     * 学生登录
     */
    public static final String studentlogin = "/student/login";
    /**
     * 收藏老师
     */
    public static final String counselorisFocus = "/teach/counselor/isFocus/";
    /**
     * 当前这个老师的详情
     */
    public static final String studentteacherDetails = "/student/teacher/teacherDetails/";

    /**
     * 新朋友
     */
    public static final String newFriend = "/common/newFriend/";
    /**
     * 获得所有好友列表
     */
    public static final String getFriends = "/common/getFriends/";
    /**
     * 添加好友
     */
    public static final String commonaddFriend = "/common/addFriend/";
    /**
     * 检查对应的好友ID是否已经在list中
     */
    public static final String checkFriend = "/common/checkFriend/";
    /**
     * 学生查询当前正在上的课程列表
     */
    public static final String studentmyCourses = "/student/course/myCourses/";

    /**
     * 学生更新密码接口
     */
    public static final String studentchangePassword = "/student/changePassword";

    /**
     * 获得老师的广告
     */
    public static final String teacheradsTeacher = "/student/teacher/adsTeacher/";

    /**
     * 获取老师广告
     */
    public static final String teachget = "/teach/get";

    /**
     * 获得顾问、顾问的广告集合
     */
    public static final String adsCounselor = "/teach/counselor/adsCounselor/";
    /**
     * 根据科目ID获取科目类型
     */
    public static final String commonfindSubById = "/common/findSubById/";

    /**
     * 老师更新密码
     */
    public static final String teachchangePassword = "/teach/changePassword";

    /**
     * 查询老师列表
     */
    public static final String findTeacher = "/student/teacher/findTeacher/";


    /**
     * 查询学生列表
     */
    public static final String findStudent = "/student/findStudent";

    /**
     * 老师封装信息
     */
    public static final String teacherbyAddr = "/student/teacher/byAddr/";
}
