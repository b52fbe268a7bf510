/*
 * A plain AppCompatEditText whose constructors just forward, so layouts can inflate it by this
 * name with their attributes.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** Text field of the login forms. */
public class ClearEditText extends AppCompatEditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
