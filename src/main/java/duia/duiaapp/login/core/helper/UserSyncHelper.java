/*
 * Refreshes the logged-in user's student and vip data from the server and reports completion
 * through one callback. syncUserData requests the student record, commits the student id and name
 * through UserInfoHelper, then either requests vip data or finishes. Each request uses
 * RxTransformers.applySchedulers and a BaseObserver2 whose success, failure and error paths reach
 * notifyFinished when a callback is set. The static callback field links these requests, so only
 * the most recent sync is notified.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver2;
import duia.duiaapp.login.core.net.RxTransformers;
import duia.duiaapp.login.core.net.SignedApiFactory;

public class UserSyncHelper {

    /**
     * One static callback is shared by every request here. A new sync replaces it, it is cleared
     * once notified, and a direct fetchVipInfo call notifies whichever callback is still pending.
     */
    public static SyncCallback callback;

    /**
     * Does nothing when logged out; the given callback is then never called, and any earlier one
     * stays pending.
     */
    public static void syncUserData(SyncCallback syncCallback) {
        if (!UserInfoHelper.getInstance().isLogin()) {
            return;
        }
        // Set before the request, so every later branch, including the vip requests it starts,
        // notifies this callback.
        UserSyncHelper.callback = syncCallback;
        SignedApiFactory.create(LoginApi.class).getStudent(UserInfoHelper.getInstance().getUserId())
                .compose(RxTransformers.<StudentIEntity>applySchedulers())
                .subscribe(new BaseObserver2<StudentIEntity>() {
                    @Override
                    protected void onSuccess(StudentIEntity studentIEntity) {
                        // Both setters only queue changed values; commitChanges writes them in one
                        // update before the student id is read back below.
                        UserInfoHelper.getInstance().setStudentId2(studentIEntity.getStudentId());
                        UserInfoHelper.getInstance().setStudentName2(studentIEntity.getName());
                        UserInfoHelper.getInstance().commitChanges();
                        // With a student id of 0 the vip request is skipped, and the callback is
                        // notified directly on this path.
                        if (UserInfoHelper.getInstance().getStudentId2() != 0) {
                            syncUserVip();
                        } else {
                            notifyFinished();
                        }
                    }

                    @Override
                    protected void onFailed(BaseModel baseModel) {
                        super.onFailed(baseModel);
                        // State 1 falls back to a vip lookup with student id 0, which calls back
                        // when it ends.
                        if (baseModel.getState() == 1) {
                            fetchVipInfo();
                        } else if (callback != null) {
                            notifyFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            notifyFinished();
                        }
                    }
                });
    }

    /**
     * Passing null clears any pending callback, so a sync started earlier will no longer be
     * notified.
     */
    public static void syncUserDataSilently() {
        syncUserData(null);
    }

    public static void syncUserVip() {
        // Sends the current user id together with the student id stored by the student request.
        if (UserInfoHelper.getInstance().getStudentId2() != 0||UserInfoHelper.getInstance().isLogin()) {
            SignedApiFactory.create(LoginApi.class).getUserVip(UserInfoHelper.getInstance().getUserId(), UserInfoHelper.getInstance().getStudentId2())
                    .compose(RxTransformers.<UserVipEntity>applySchedulers())
                    .subscribe(new BaseObserver2<UserVipEntity>() {
                        @Override
                        protected void onSuccess(UserVipEntity userVipEntity) {
                            // setUserVip writes to the database only when the vip data differs
                            // from the cached data.
                            UserInfoHelper.getInstance().setUserVip(userVipEntity);
                            if (callback != null) {
                                notifyFinished();
                            }
                        }

                        @Override
                        protected void onFailed(BaseModel baseModel) {
                            super.onFailed(baseModel);
                            // Failure and error also notify, so a waiting caller is released
                            // whatever the outcome.
                            if (callback != null) {
                                notifyFinished();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (callback != null) {
                                notifyFinished();
                            }
                        }
                    });
        }
    }

    public static void fetchVipInfo() {
        // Always sends student id 0, whatever id is stored, as the state-1 fallback in
        // syncUserData expects.
        SignedApiFactory.create(LoginApi.class).getUserVip(UserInfoHelper.getInstance().getUserId(), 0)
                .compose(RxTransformers.<UserVipEntity>applySchedulers())
                .subscribe(new BaseObserver2<UserVipEntity>() {

                    @Override
                    protected void onSuccess(UserVipEntity userVipEntity) {
                        UserInfoHelper.getInstance().setUserVip(userVipEntity);
                        if (callback != null) {
                            notifyFinished();
                        }
                    }

                    @Override
                    protected void onFailed(BaseModel baseModel) {
                        super.onFailed(baseModel);
                        if (callback != null) {
                            notifyFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (callback != null) {
                            notifyFinished();
                        }
                    }
                });
    }

    /**
     * The field is cleared before onFinished runs, so each callback fires once. If onFinished
     * starts a new sync, the callback it sets is kept.
     */
    private static void notifyFinished() {
        SyncCallback finished = callback;
        callback = null;
        if (finished != null) {
            finished.onFinished();
        }
    }

    /**
     * onFinished carries no result, so implementers read the refreshed data from UserInfoHelper.
     */
    public interface SyncCallback {
        void onFinished();
    }
}
