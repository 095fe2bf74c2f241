package com.pribevel.nienquieteducation.network;

import com.pribevel.nienquieteducation.base.BaseResult;
import com.pribevel.nienquieteducation.bean.result.AdsCounselorResult;
import com.pribevel.nienquieteducation.bean.result.BannerResult;
import com.pribevel.nienquieteducation.bean.result.FindStudentResult;
import com.pribevel.nienquieteducation.bean.result.ForgetPwdResult;
import com.pribevel.nienquieteducation.bean.result.GetFriendsConResult;
import com.pribevel.nienquieteducation.bean.result.GetFriendsResult;
import com.pribevel.nienquieteducation.bean.result.GetFriendsStuResult;
import com.pribevel.nienquieteducation.bean.result.LoginResult;
import com.pribevel.nienquieteducation.bean.result.LookLibraryResult;
import com.pribevel.nienquieteducation.bean.result.MySourseResult;
import com.pribevel.nienquieteducation.bean.result.NewFriendResult;
import com.pribevel.nienquieteducation.bean.result.RegisterResult;
import com.pribevel.nienquieteducation.bean.result.SetvcodeResult;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;
import com.pribevel.nienquieteducation.bean.result.StudentSearchResult;
import com.pribevel.nienquieteducation.bean.result.TeacheradsTeacherResult;
import com.pribevel.nienquieteducation.bean.result.TecherDetailsResult;
import com.pribevel.nienquieteducation.bean.result.TecherSearchResult;
import com.pribevel.nienquieteducation.bean.result.TechGetResult;
import com.pribevel.nienquieteducation.bean.result.UploadResult;
import com.pribevel.nienquieteducation.common.Constants;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The REST calls. A url argument is the whole path, e.g. "/common/getotp/13800000000"; token goes
 * in the "token" header; bodies are JSON.
 */
public interface DataService {

    //获取验证码
    @GET
    Observable<SetvcodeResult> setvcode(@Url String url);

    //注册
    @POST
    Observable<RegisterResult> register(@Url String url, @Body RequestBody body);

    //账号密码登录
    @POST
    Observable<LoginResult> login(@Url String url, @Body RequestBody body);

    //验证码登录
    @POST(Constants.loginOtp)
    Observable<LoginResult> loginOtp(@Body RequestBody body);

    //修改密码
    @POST
    Observable<ForgetPwdResult> updatapwd(@Url String url, @Body RequestBody body);

    //轮播图
    @GET(Constants.commonbanner)
    Observable<BannerResult> getBanner(@Header("token") String token);

    //科目列表
    @GET(Constants.commonshowSubjects)
    Observable<ShowSubjectResult> showSubjects(@Header("token") String token);

    //子科目
    @GET
    Observable<ShowSubjectResult> commonfindSubById(@Header("token") String token, @Url String url);

    //老师广告
    @GET
    Observable<TeacheradsTeacherResult> teacheradsTeacher(@Header("token") String token, @Url String url);

    //顾问广告
    @GET
    Observable<AdsCounselorResult> adsCounselor(@Header("token") String token, @Url String url);

    //按地区找老师
    @POST
    Observable<TeacheradsTeacherResult> teacherbyAddr(@Header("token") String token, @Url String url, @Body RequestBody body);

    //按条件找老师
    @POST
    Observable<TeacheradsTeacherResult> findTeacher(@Header("token") String token, @Url String url, @Body RequestBody body);

    //学生的搜索
    @POST(Constants.studentsearch)
    Observable<StudentSearchResult> studentsearch(@Header("token") String token, @Body RequestBody body);

    //老师的搜索
    @POST(Constants.techersearch)
    Observable<TecherSearchResult> techersearch(@Header("token") String token, @Body RequestBody body);

    //老师详情
    @GET
    Observable<TecherDetailsResult> studentteacherDetails(@Header("token") String token, @Url String url);

    //添加好友
    @POST
    Observable<BaseResult> commonaddFriend(@Header("token") String token, @Url String url, @Body RequestBody body);

    //新朋友
    @GET
    Observable<NewFriendResult> newFriend(@Header("token") String token, @Url String url);

    //同意好友申请
    @GET
    Observable<BaseResult> checkFriend(@Header("token") String token, @Url String url);

    //好友列表：老师
    @POST
    Observable<GetFriendsResult> getFriends(@Header("token") String token, @Url String url, @Body RequestBody body);

    //好友列表：学生
    @POST
    Observable<GetFriendsStuResult> getFriendsStu(@Header("token") String token, @Url String url, @Body RequestBody body);

    //好友列表：顾问
    @POST
    Observable<GetFriendsConResult> getFriendsCon(@Header("token") String token, @Url String url, @Body RequestBody body);

    //关注或取消关注顾问
    @GET
    Observable<BaseResult> counselorisFocus(@Header("token") String token, @Url String url);

    //我的课程
    @GET
    Observable<MySourseResult> studentmyCourses(@Header("token") String token, @Url String url);

    //学生信息
    @GET(Constants.findStudent)
    Observable<FindStudentResult> findStudent(@Header("token") String token);

    //老师信息
    @GET(Constants.teachget)
    Observable<TechGetResult> teachget(@Header("token") String token);

    //学生看课程库
    @POST
    Observable<LookLibraryResult> studentlookLibrary(@Header("token") String token, @Url String url, @Body RequestBody body);

    //老师看自己的课程库
    @POST
    Observable<LookLibraryResult> teachshowLibrary(@Header("token") String token, @Url String url, @Body RequestBody body);

    //删除课程库图片或视频
    @GET
    Observable<BaseResult> teachdelLibrary(@Header("token") String token, @Url String url);

    //上传课程库图片
    @Multipart
    @POST
    Observable<UploadResult> uploadfile(@Header("token") String token, @Url String url, @Part MultipartBody.Part file);

    //上传视频前获取signature
    @GET
    Observable<UploadResult> upLibrary1(@Header("token") String token, @Url String url);
}
