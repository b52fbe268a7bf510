/*
 * A dialog with camera, picture and cancel buttons that reports the tapped button to one listener
 * as code 0, 1 or 2, then dismisses itself. createView inflates the layout into the given parent,
 * and initView looks up the three buttons in that view. FileChooser maps these codes to taking a
 * photo, picking from the gallery and cancelling.
 */
package pay.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import pay.support.dialog.BaseDialog;
import pay.clientZfb.PayResources;

public class PhotoPickerDialog extends BaseDialog {

    private OnOptionSelectListener listener;

    public void setListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The themeResId argument is ignored; the dialog always uses the fixed style.
     */
    public PhotoPickerDialog(Context context, int themeResId) {
        super(context, PayResources.StyleRes2.UIKit_Dialog_Fixed);
    }

    private View cameraButton;
    private View pictureButton;
    private View cancelButton;

    @Override
    public View createView(ViewGroup viewParent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns the parent rather than the layout root;
        // findViewById in initView still finds the buttons beneath it.
        return inflater.inflate(PayResources.Layout.duiaapp_view_edit_user_photo, viewParent, true);
    }

    @Override
    public void initView(View view) {

        cameraButton = view.findViewById(PayResources.Id.view_camero);
        pictureButton = view.findViewById(PayResources.Id.view_picture);
        cancelButton = view.findViewById(PayResources.Id.view_cancel);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket each click for instrumentation tracing and must
                // stay paired around the handler body.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no listener set, the click still dismisses the dialog.
                if (listener != null) {
                    listener.onOptionSelected(0);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onOptionSelected(1);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onOptionSelected(2);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * The codes are 0 for camera, 1 for picture and 2 for cancel.
     */
    public interface OnOptionSelectListener {
        void onOptionSelected(int code);
    }

}
