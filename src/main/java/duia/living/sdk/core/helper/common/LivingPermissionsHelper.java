/*
 * Ensures the app holds both the microphone and camera permissions before the raise-hand flow. If
 * they are already held, the listener is called at once. Otherwise AndPermission asks at runtime
 * and calls the listener only on grant; on denial it shows a toast instead.
 */
package duia.living.sdk.core.helper.common;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

/**
 * @desc permission
 */

public class LivingPermissionsHelper {

    /**
     *  手动唤醒权限
     * @param context
     * @param handsUpPermissionLisenter
     */
    public void checkHandupPermission(Activity context, final LivingHandsUpPermission handsUpPermissionLisenter) {

        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

        try {
            // The request runs only if at least one of the two permissions is missing.
            if (!AndPermission.hasPermissions(context, permissions)) {
                //申请录音权限

                AndPermission.with(context).runtime()
                        .permission(permissions)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                // Action when the permission is granted.
                                Logger.e("权限申请--？true");
                                if (handsUpPermissionLisenter != null) {
                                    handsUpPermissionLisenter.ownAllPermission();
                                }
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(Object data) {
                                // Action when the permission is denied.
                                Logger.e("权限申请--？false");
                                // On denial the listener is not called, so the caller's raise-hand
                                // step does not proceed.
                                ToastHelper.showShort("缺少必要权限！");
                            }
                        })
                        .start();
            } else {
                Logger.e("拥有所有权限");
                if (handsUpPermissionLisenter != null) {
                    handsUpPermissionLisenter.ownAllPermission();
                }
            }
        } catch (Throwable e) {
            // Any Throwable from the check or the request is only logged, and the listener is not
            // called.
            Logger.e("拥有所有权限异常" + e.getMessage());
        }
    }

    /** 返回是否所有权限已经返回 */
    public interface LivingHandsUpPermission {
        void ownAllPermission();
    }
}
