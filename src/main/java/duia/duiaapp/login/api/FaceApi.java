/*
 * Sends face-related requests for the login module and hands each result back through an
 * HttpCallback. Each public static method turns its arguments into strings, files into image/jpg
 * bodies and, where needed, a signature from SignedHttpClientFactory.signParams. It then builds a
 * LoginApi proxy with SignedApiFactory, composes RxTransformers.applySchedulers and subscribes at
 * once with a BaseObserver2. No state is kept between calls, so the order of calls does not
 * matter. Results arrive only through the callback: onSuccess passes the payload, while onFailed
 * and onError first run the BaseObserver2 handling and then forward to the caller.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.helper.ApplicationHolder;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver2;
import duia.duiaapp.login.core.net.HttpCallback;
import duia.duiaapp.login.core.net.RxTransformers;
import duia.duiaapp.login.core.net.SignedApiFactory;
import duia.duiaapp.login.core.net.SignedHttpClientFactory;
import duia.duiaapp.login.core.util.CommonUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no fields. Every request starts inside the method that builds it, so a caller never
 * subscribes or disposes anything itself.
 */
public class FaceApi {

    // 上传人脸照片
    public static void uploadFaceImage(final Long usrid, File file, final HttpCallback<String> callback) {
        // The body is always labelled image/jpg, whatever the file holds, and
        // LoginApi.registerFace names the part image.jpg.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // usrid and the value CommonUtils2.getUniqueId returns for the application go into the URL
        // as query parameters; only the image travels in the multipart body.
        SignedApiFactory.create(LoginApi.class)
                .registerFace(usrid, CommonUtils2.getUniqueId(ApplicationHolder.getApplication()), requestBody)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new BaseObserver2<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    protected void onFailed(BaseModel baseModel) {
                        // super runs before the caller is told, so the base observer's own failure
                        // handling always happens first; the same order is kept in every observer
                        // in this class.
                        super.onFailed(baseModel);
                        callback.onFailed(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    // 获取人脸可认证次数
    public static void getFaceAuthNumber(Long userId, final HttpCallback<FaceEntity.checkNumEntity> callback) {
        SignedApiFactory.create(LoginApi.class)
                .getFaceAuthNumberRequest(userId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new BaseObserver2<FaceEntity.checkNumEntity>() {
                    @Override
                    protected void onFailed(BaseModel baseModel) {
                        super.onFailed(baseModel);
                        callback.onFailed(baseModel);
                    }

                    @Override
                    protected void onSuccess(FaceEntity.checkNumEntity checkNumEntity) {
                        callback.onSuccess(checkNumEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    // 进行人脸认证
    public static void checkFace(
            Long userId, int status, String delta,
            File imageBest, File imageEnv, File imageAction1,
            final HttpCallback<FaceEntity.checkFaceEntity> callback) {
        // Only status 1 and status 0 send anything. Any other value falls through both branches,
        // so no request is made and the callback is never called.
        if (status == 1) {
            // All three files are wrapped without a null check, unlike checkFaceLogout, so this
            // path expects every image to be present.
            RequestBody rbImageBest = RequestBody.create(MediaType.parse("image/jpg"), imageBest);
            RequestBody rbImageEnv = RequestBody.create(MediaType.parse("image/jpg"), imageEnv);
            RequestBody rbImageAction1 = RequestBody.create(MediaType.parse("image/jpg"), imageAction1);

            // A null userId throws a NullPointerException here, before any request is built.
            String userIdStr = userId.toString();
            String signtoken = CommonUtils2.getUniqueId(ApplicationHolder.getApplication());
            String statusStr = String.valueOf(status);

            // The map carries the same userId, signtoken, status and checkType that go out as
            // query parameters, plus delta, which goes out as a body part. If any of these values
            // changes, the map has to change with it, or the signature will no longer describe
            // what is sent.
            Map<String, String> map = new HashMap<>();
            map.put("userId", userIdStr);
            map.put("signtoken", signtoken);
            map.put("status", statusStr);
            // The literal "1" appears twice, once in the map and once as the checkType argument
            // below, so both must be edited together.
            map.put("checkType", "1");
            map.put("delta", delta);
            String signature = SignedHttpClientFactory.signParams(map);

            // delta is sent as a text/plain part rather than a query parameter, which keeps a long
            // value out of the URL.
            RequestBody rbDelta = RequestBody.create(MediaType.parse("text/plain"), delta);

            SignedApiFactory.create(LoginApi.class)
                    .checkFaceAuthWithImages(userIdStr, signtoken, statusStr, "1", signature,
                            rbDelta, rbImageBest, rbImageEnv, rbImageAction1)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new BaseObserver2<FaceEntity.checkFaceEntity>() {
                        @Override
                        protected void onSuccess(FaceEntity.checkFaceEntity checkFaceEntity) {
                            callback.onSuccess(checkFaceEntity);
                        }

                        @Override
                        protected void onFailed(BaseModel baseModel) {
                            super.onFailed(baseModel);
                            callback.onFailed(baseModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(e);
                        }
                    });
        } else if (status == 0) {
            // The status 0 branch ignores delta and all three files. It posts a form through
            // checkFaceAuth with the fixed string "000" as delta and checkType "1", and it sends
            // no signature.
            String userIdStr = userId.toString();
            String signtoken = CommonUtils2.getUniqueId(ApplicationHolder.getApplication());
            String statusStr = String.valueOf(status);

            SignedApiFactory.create(LoginApi.class)
                    .checkFaceAuth(userIdStr, signtoken, statusStr, "1", "000")
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new BaseObserver2<FaceEntity.checkFaceEntity>() {
                        @Override
                        protected void onSuccess(FaceEntity.checkFaceEntity checkFaceEntity) {
                            callback.onSuccess(checkFaceEntity);
                        }

                        @Override
                        protected void onFailed(BaseModel baseModel) {
                            super.onFailed(baseModel);
                            callback.onFailed(baseModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(e);
                        }
                    });
        }
    }

    // 人脸登出
    public static void checkFaceLogout(Long userId, int status, String delta,
                                       File imageBest, File imageEnv, File imageAction1,
                                       final HttpCallback<FaceEntity.checkFaceLogoutEntity> callback) {
        // A missing image, as after a failed liveness (status 0), is left out of the request. The
        // signed map carries no checkType, which matches checkFaceDeleteUser taking none.
        RequestBody rbImageBest = imageBest == null ? null : RequestBody.create(MediaType.parse("image/jpg"), imageBest);
        // Retrofit leaves out a null @Part, so with status 0 and no images the request carries
        // only delta and the query values.
        RequestBody rbImageEnv = imageEnv == null ? null : RequestBody.create(MediaType.parse("image/jpg"), imageEnv);
        RequestBody rbImageAction1 = imageAction1 == null ? null : RequestBody.create(MediaType.parse("image/jpg"), imageAction1);

        String userIdStr = userId.toString();
        String signtoken = CommonUtils2.getUniqueId(ApplicationHolder.getApplication());
        // No branch on status follows: any value is sent as its decimal text. For example, userId
        // 42 and status 0 become "42" and "0" in both the URL and the signed map.
        String statusStr = String.valueOf(status);

        Map<String, String> map = new HashMap<>();
        map.put("userId", userIdStr);
        map.put("signtoken", signtoken);
        map.put("status", statusStr);
        map.put("delta", delta);
        String signature = SignedHttpClientFactory.signParams(map);

        // delta is turned into a body whether or not images exist, so the caller has to pass a
        // non-null delta even when the liveness check failed.
        RequestBody rbDelta = RequestBody.create(MediaType.parse("text/plain"), delta);

        // Unlike checkFace, the request is sent for every status, and the result type is
        // checkFaceLogoutEntity.
        SignedApiFactory.create(LoginApi.class)
                .checkFaceDeleteUser(userIdStr, signtoken, statusStr, signature,
                        rbDelta, rbImageBest, rbImageEnv, rbImageAction1)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new BaseObserver2<FaceEntity.checkFaceLogoutEntity>() {
                    @Override
                    protected void onSuccess(FaceEntity.checkFaceLogoutEntity checkFaceLogoutEntity) {
                        callback.onSuccess(checkFaceLogoutEntity);
                    }

                    @Override
                    protected void onFailed(BaseModel baseModel) {
                        super.onFailed(baseModel);
                        callback.onFailed(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

}
