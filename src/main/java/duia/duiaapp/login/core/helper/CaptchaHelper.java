package duia.duiaapp.login.core.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import java.util.Random;

/**
 * Captcha asked before a password login once the day's failures pile up: the user types the four
 * digits shown; a right answer passes, a wrong one shows new digits.
 */
public class CaptchaHelper {
    private static final CaptchaHelper INSTANCE = new CaptchaHelper();
    private final Random random = new Random();
    private AlertDialog dialog;
    private String code;

    public interface CaptchaCallback {
        void onCaptchaPassed();
    }

    public static CaptchaHelper getInstance() {
        return INSTANCE;
    }

    public void init(final Activity activity, final CaptchaCallback callback) {
        code = String.format("%04d", random.nextInt(10000));
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("请输入验证码 " + code)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (verify(input.getText().toString().trim())) {
                            callback.onCaptchaPassed();
                        } else {
                            ToastHelper2.showCenterToast("验证码错误");
                            init(activity, callback);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /** Whether answer is the code now shown. */
    public boolean verify(String answer) {
        return code != null && code.equals(answer);
    }

    public String getCode() {
        return code;
    }
}
