/*
 * Adds no behaviour to AppCompatAutoCompleteTextView; both constructors only pass through, so the
 * view can be built in code or inflated from XML with attributes.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/** Account and code field of the login forms. */
public class AutoCompleteLoginView extends AppCompatAutoCompleteTextView {
    public AutoCompleteLoginView(Context context) {
        super(context);
    }

    public AutoCompleteLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
