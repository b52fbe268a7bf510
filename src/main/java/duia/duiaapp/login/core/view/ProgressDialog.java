/*
 * Shows a progress dialog that can't be cancelled, has no dim behind it, and keeps its optional
 * title text across recreation. setTitleTv stores the text before showing. onActivityCreated
 * applies the window options and writes the text into the view. onSaveInstanceState keeps the text
 * under 'title' so the next onActivityCreated can restore it.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.duiaapp.login.AppResources.IdRes;
import duia.duiaapp.login.AppResources.LayoutRes2;
import com.evdanix.tool_core.helper.BaseDialogHelper;

public class ProgressDialog extends BaseDialogHelper {
    private String data;
    private TextView titleTv;

    /**
     * Returns this for chaining. The text is read only in onActivityCreated, so setting it after
     * the view exists does not change what is shown.
     */
    public ProgressDialog setTitleTv(String data) {
        this.data = data;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutRes2.dialog_progressbar, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            data = savedInstanceState.getString("title");
        }
        View rootView = getView();
        titleTv = rootView.findViewById(IdRes.tv_show);
        setCanceledBack(false);
        setCanceledOnTouchOutside(false);
        setGravity(Gravity.CENTER);
        setWidth(1.0f);
        setDimEnabled(false);
        if (!TextUtils.isEmpty(data)) {
            titleTv.setText(data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or null title is not saved, and the view then keeps the layout's own text.
        if (!TextUtils.isEmpty(data)) {
            outState.putString("title", data);
        }
    }
}
