/*
 * Shows a centred dialog that the user cannot cancel. Its body text is fetched as HTML from the
 * server by template id and rendered into the content view, and its one button dismisses it.
 * Callers get it from getInstance and set the template id before showing it, because
 * onActivityCreated reads the id once when it starts the request.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.api.ServerTimeApi;
import com.evdanix.tool_core.base.ActivityContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper2;
import com.evdanix.tool_core.network.ApiError;
import com.evdanix.tool_core.network.ResultCallback;
import com.evdanix.tool_core.util.EnvValidator;

public class InsuranceCompensationDialog extends BaseDialogHelper {
    private String templateId;

    /**
     * Back press and touches outside are both turned off, so the user closes the dialog through
     * its button.
     */
    public static InsuranceCompensationDialog getInstance() {
        InsuranceCompensationDialog alert = new InsuranceCompensationDialog();
        alert.setCanceledBack(false);
        alert.setCanceledOnTouchOutside(false);
        alert.setGravity(Gravity.CENTER);
        return alert;
    }

    /**
     * Returns this so the call can be chained after getInstance. The value is read only in
     * onActivityCreated, so setting it after the view is created has no effect.
     */
    public InsuranceCompensationDialog setTemplateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.kb_dialog_insurance_compensation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View root = getView();
        TextView titleTv = root.findViewById(R.id.tv_title);
        final TextView contentTv = root.findViewById(R.id.tv_content);

        TextView knowTv = root.findViewById(R.id.tv_know);
        BindingClickHelper2.bindClick(knowTv, new ActivityContract.ClickListener() {
            @Override
            public void onClick(View v) {
                InsuranceCompensationDialog.this.dismiss();
            }
        });

        // The response replaces the content only when EnvValidator accepts it. When it does not,
        // and on failure or error, the layout's default text stays in place.
        ServerTimeApi.getTemplateContent(templateId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (EnvValidator.isValid(response)) {
                    contentTv.setText(Html.fromHtml(response));
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }
}
