/*
 * Single-method listener types for clicks and for text changes, which BindingClickHelper2 attaches
 * to views.
 */
package duia.duiaapp.login.core.base;

import android.view.View;

/** Listener types bound through BindingClickHelper2. */
public interface BaseCallbacks {
    interface ClickListener {
        void onClick(View v);
    }

    interface TextChangeListener {
        void onTextChanged(CharSequence text);
    }
}
