/*
 * Declares the Retrofit endpoints of the login service, each one returning an RxJava Observable of
 * a BaseModel envelope. Form methods send @Field values in a urlencoded body. Multipart methods
 * put most values in the URL as @Query parameters and send files and some strings as @Part bodies.
 * A part name such as inputStream"; filename="image.jpg slips a filename into the
 * Content-Disposition header of that part. FaceApi drives registerFace, getFaceAuthNumberRequest,
 * checkFaceAuth, checkFaceAuthWithImages and checkFaceDeleteUser. Some paths start with a slash
 * and resolve from the host root, while the others resolve against the base URL's path.
 */
package duia.duiaapp.login.api;

import duia.duiaapp.login.core.model.BindWeixinEntity;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;

import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LoginApi {
    /**
     * 说明
     * 退出登录
     */
    @FormUrlEncoded
    @POST("users/loginOut")
    Observable<BaseModel<String>> logout(@Field("userId") int userId, @Field("appType") int appType);

    /**
     * 说明
     * 绑定微信（更改微信）
     */
    @FormUrlEncoded
    @POST("/wechat/bind")
    Observable<BaseModel<BindWeixinEntity>> bindWeixin(@Field("userId") int userId, @Field("appType") int appType, @Field("openId") String openId, @Field("unionId") String unionId);

    /**
     * 说明
     * 绑定手机号（更改手机号）
     */
    @FormUrlEncoded
    @POST("users/bindPhone")
    Observable<BaseModel<String>> bindPhone(@Field("userId") int userId, @Field("phone") String phone, @Field("code") String code);

    /**
     * 头像上传
     */
    @Multipart
    @POST("/users/uploadHeadPic")
    Observable<BaseModel<String>> uploadHeadPic(@Query("userId") int userId, @Part("inputStream\"; filename=\"image.png") RequestBody file);

    /**
     * 说明
     * 获取学员信息
     */
    @FormUrlEncoded
    @POST("/classes/getStudent")
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") long userId);

    /**
     * 用户注销
     */
    @FormUrlEncoded
    @POST("/users/face/deleteUser")
    Observable<BaseModel<DelUserModeEntity>> deleteFaceUser(@Field("userId") long userId,
                                                            @Field("phone") String phone,
                                                            @Field("code") String code,
                                                            @Field("logoutMode") int logoutMode);

    /**
     * 获取人脸可认证次数
     */
    @FormUrlEncoded
    @POST("users/face/getFaceAuthNumber")
    Observable<BaseModel<FaceEntity.checkNumEntity>> getFaceAuthNumberRequest(@Field("userId") Long userId);

    /**
     * 上传人脸信息
     */
    @Multipart
    @POST("/users/face/registerFace")
    Observable<BaseModel<String>> registerFace(@Query("userId") Long userId,
                                               @Query("signtoken") String signtoken,
                                               @Part("inputStream\"; filename=\"image.jpg") RequestBody file);
    /**
     * 校验用户名
     */
    @FormUrlEncoded
    @POST("users/checkUserName")
    Observable<BaseModel<List<String>>> checkUserName(@Field("userName") String userName);


    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<RegisterResult>> sendVerifyCode(@Field("phone") String phone, @Field("sendType") int sendType, @Field("verifyCodeType") int verifyCodeType);


    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("users/otherLogin")
    Observable<BaseModel<UserInfoEntity>> otherLogin(@Field("key") String key, @Field("keyType") int keyType, @Field("appType") int appType, @Field("token") String token, @Field("type") int type);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("users/otherLogin-v2")
    Observable<BaseModel<UserInfoEntity>> otherLoginV2(@Field("key") String key, @Field("keyType") int keyType, @Field("appType") int appType, @Field("token") String token, @Field("openId") String openId, @Field("unionId") String unionId, @Field("type") int type);

    /**
     * 说明
     * 换绑
     */
    @FormUrlEncoded
    @POST("users/changeLogin")
    Observable<BaseModel<UserInfoEntity>> changeLogin(@Field("phone") String phone, @Field("code") String code, @Field("appType") int appType, @Field("token") String token);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<BaseModel<UserInfoEntity>> login(@Field("loginAccount") String loginAccount, @Field("passWord") String passWord, @Field("appType") int appType, @Field("token") String token, @Field("type") int type);

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("users/verifyLogin")
    Observable<BaseModel<OnekeyUserInfoEntity>> verifyOneKeyLogin(@Field("loginToken") String loginToken, @Field("jpushToken") String jpushToken,
                                                                  @Field("type") int type, @Field("loginType") String loginType,
                                                                  @Field("signtoken") String signtoken);

    /**
     * 校验短信验证码
     */
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVerifyCode(@Field("phone") String phone, @Field("code") String code, @Field("verifyCodeType") Integer verifyCodeType);


    /**
     * 忘记密码后重置密码
     */
    @FormUrlEncoded
    @POST("users/forgetUserPassWord")
    Observable<BaseModel<String>> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("newPassWord") String newPassWord);

    /**
     * 人脸认证
     */
    @FormUrlEncoded
    @POST("/users/face/checkFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFaceAuth(@Field("userId") String userId, @Field("signtoken") String signtoken,
                                                                    @Field("status") String status, @Field("checkType") String CheckType,
                                                                    @Field("delta") String delta);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("users/regist")
    Observable<BaseModel<UserInfoEntity>> regist(@Field("loginAccount") String accout,
                                                 @Field("passWord") String pwd,
                                                 @Field("userName") String userName,
                                                 @Field("loginType") String channel,
                                                 @Field("token") String token,
                                                 @Field("code") String code,
                                                 @Field("registType") int registType);

    /**
     * Although this method is multipart, every value except the password and the image travels as
     * a URL query parameter, so long or non-ASCII values end up in the URL. Query parameters follow
     * the declared order. A null String query is omitted entirely, while the int values are always
     * present. The image part is always labelled image.png under the inputStream field, whatever
     * the body holds.
     */
    @Multipart
    @POST("users/regist-v2")
    Observable<BaseModel<UserInfoEntity>> registV2(@Query("loginAccount") String loginAccount,
                                                   @Part("passWord") RequestBody passWord,
                                                   @Query("userName") String userName,
                                                   @Query("loginType") String loginType,
                                                   @Query("token") String token,
                                                   @Query("code") String code,
                                                   @Query("registType") int registType,
                                                   @Query("key") String key,
                                                   @Query("keyType") int keyType,
                                                   @Part("inputStream\"; filename=\"image.png") RequestBody requestBody,
                                                   @Query("openId") String openId,
                                                   @Query("unionId") String unionId,
                                                   @Query("appType") int appType,
                                                   @Query("platform") int platform);

    /**
     * 人脸认证
     */
    @Multipart
    @POST("/users/face/checkFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFaceAuthWithImages(@Query("userId") String userId,
                                                                              @Query("signtoken") String signtoken,
                                                                              @Query("status") String status,
                                                                              @Query("checkType") String CheckType,
                                                                              @Query("signature") String signature,
                                                                              @Part("delta") RequestBody delta,
                                                                              @Part("image_best\"; filename=\"image.jpg") RequestBody bestImage,
                                                                              @Part("image_env\"; filename=\"image.jpg") RequestBody envImage,
                                                                              @Part("image_action1\"; filename=\"image.jpg") RequestBody actionImage);

    /**
     * 人脸注销
     */
    @Multipart
    @POST("users/face/delUserCheckFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceLogoutEntity>> checkFaceDeleteUser(@Query("userId") String userId,
                                                                                @Query("signtoken") String signtoken,
                                                                                @Query("status") String status,
                                                                                @Query("signature") String signature,
                                                                                @Part("delta") RequestBody delta,
                                                                                @Part("image_best\"; filename=\"image.jpg") RequestBody bestImage,
                                                                                @Part("image_env\"; filename=\"image.jpg") RequestBody envImage,
                                                                                @Part("image_action1\"; filename=\"image.jpg") RequestBody actionImage);

    /**
     * 说明
     * vip信息
     */
    @FormUrlEncoded
    @POST("users/getUserVip")
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * 修改用户名
     */
    @FormUrlEncoded
    @POST("users/updateUserName")
    Observable<BaseModel<List<String>>> updateUserName(@Field("userId") int userId, @Field("oldUserName") String oldUserName, @Field("newUserName") String newUserName);


    /**
     * 判断注销方式
     */
    @FormUrlEncoded
    @POST("/users/face/judgeDelUserMode")
    Observable<BaseModel<DelUserModeEntity>> judgeDeleteUserMode(@Field("userId") long userId);


    //*************************************将登录接口的人脸管理分隔开**************************************************

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<RegisterResult>> sendVerifyCodeAgain(@Field("phone") String phone, @Field("sendType") int sendType, @Field("verifyCodeType") int verifyCodeType);

    /**
     * 第三方登录(携带人脸校验)
     */
    @FormUrlEncoded
    @POST("users/face/otherLogin")
    Observable<BaseModel<UserInfoEntity>> faceOtherLogin(@Field("key") String key, @Field("keyType") int keyType,
                                                         @Field("appType") int appType, @Field("signtoken") String signtoken,
                                                         @Field("type") int type);

    /**
     * 短信验证码登录
     */
    @FormUrlEncoded
    @POST("users/msgLogin")
    Observable<BaseModel<UserInfoEntity>> msgLogin(@Field("phone") String phone, @Field("code") String code, @Field("appType") int appType,
                                                   @Field("token") String signature, @Field("type") int admin);

    /**
     * 校验短信验证码
     */
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVerifyCodeAgain(@Field("phone") String phone, @Field("code") String code, @Field("verifyCodeType") Integer verifyCodeType);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/users/updateUserPassWord")
    Observable<BaseModel<String>> updatePassword(@Field("userId") int userId, @Field("oldPassWord") String oldPassWord, @Field("newPassWord") String newPassWord);

    /**
     * 人脸登录(密码登录)
     */
    @FormUrlEncoded
    @POST("users/face/login")
    Observable<BaseModel<UserInfoEntity>> faceLogin(@Field("loginAccount") String loginAccount, @Field("passWord") String passWord,
                                                    @Field("appType") int appType, @Field("signtoken") String signature, @Field("type") int admin);


    /**
     * 短信验证码登录(携带人脸校验)
     */
    @FormUrlEncoded
    @POST("users/face/msgLogin")
    Observable<BaseModel<UserInfoEntity>> faceMsgLogin(@Field("phone") String phone, @Field("code") String code, @Field("appType") int appType,
                                                       @Field("signtoken") String signature, @Field("type") int admin);


}
