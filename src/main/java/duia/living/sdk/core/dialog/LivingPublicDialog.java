/*
 * Builds and shows a centered, modal confirm-style dialog with an optional title, body text and up
 * to two buttons. Callers get a fresh instance from getInstance, chain the text, style and
 * callback setters (which only store values), and then show it. The stored values reach the views
 * in setData, called from onActivityCreated after the layout's views are looked up. The static
 * dialogFragment and isShow track the most recently created instance, and onDestroy resets them
 * only if the destroyed dialog is still that instance. A click on a button, or on the body when it
 * has a callback, dismisses the dialog before the callback runs.
 */
package duia.living.sdk.core.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogContentCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogLeftBtnCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogRightBtnCallBack;

public class LivingPublicDialog extends BaseDialogHelper  {
    /**
     * Instance made by the latest getInstance call; every chaining setter returns this field
     * rather than the receiver, so a chain must start from getInstance.
     */
    public static LivingPublicDialog dialogFragment;
    /**
     * Set true once a dialog's views are filled, and false when the current instance is destroyed;
     * destroying an older instance leaves it unchanged.
     */
    public static boolean isShow = false;
    TextView public_right_btn, public_left_btn,public_title,public_content;
    View bottom_center_line;
    String  titleText,contentText, leftBtnText, rightBtnText;
    PublicDialogContentCallBack contentCallBack;
    PublicDialogLeftBtnCallBack leftBtnCallBack;
    PublicDialogRightBtnCallBack rightBtnCallBack;
    /**
     * Zero, the field default, keeps the layout's own text size; see setData.
     */
    float titleSize, contentSize, leftBtnSize, rightBtnSize;
    /**
     * ARGB color ints passed straight to setTextColor; 0, the default, keeps the layout's color.
     */
    int titleColor, contentColor, leftBtnColor, rightBtnColor;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_public;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static LivingPublicDialog getInstance() {
        // Each call replaces the static instance, so an earlier dialog that is still open is no
        // longer the one the setters or onDismiss act on.
        dialogFragment = new LivingPublicDialog();
        dialogFragment.setGravity(Gravity.CENTER);
        dialogFragment.setDimEnabled(true);
        // Neither an outside touch nor Back closes it; only a click handler or a dismiss call
        // does.
        dialogFragment.setCanceledOnTouchOutside(false);
        dialogFragment.setCanceledBack(false);
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // Views must be looked up before setData, which reads all of them; running both here
        // applies values that the setters stored before the dialog was shown.
        initView(getView());
        setData();
        isShow = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guard so that destroying an older instance after a newer getInstance does not clear the
        // newer instance's static state.
        if (dialogFragment == this) {
            isShow = false;
            dialogFragment = null;
        }
        remove();
    }

    private void initView(View view) {
        public_right_btn = view.findViewById(R.id.public_right_btn);
        public_left_btn = view.findViewById(R.id.public_left_btn);
        public_title = view.findViewById(R.id.public_title);
        public_content = view.findViewById(R.id.public_content);
        bottom_center_line = view.findViewById(R.id.bottom_center_line);
    }

    public LivingPublicDialog setTitle(String titleText) {
        this.titleText = titleText;
        return dialogFragment;
    }

    public void onDismiss() {
        // Dismisses the static instance, not necessarily the receiver, so call it only while an
        // instance from getInstance is alive.
        dialogFragment.dismiss();
    }

    public LivingPublicDialog setContent(String contentText) {
        this.contentText = contentText;
        return dialogFragment;
    }

    public LivingPublicDialog setContent(String contentText, PublicDialogContentCallBack contentCallBack) {
        this.contentText = contentText;
        this.contentCallBack = contentCallBack;
        return dialogFragment;
    }
    public LivingPublicDialog setLeftButton(String leftBtnText, PublicDialogLeftBtnCallBack leftBtnCallBack) {
        this.leftBtnText = leftBtnText;
        this.leftBtnCallBack = leftBtnCallBack;
        return dialogFragment;
    }
    public LivingPublicDialog setRightButton(String rightBtnText, PublicDialogRightBtnCallBack rightBtnCallBack) {
        this.rightBtnText = rightBtnText;
        this.rightBtnCallBack = rightBtnCallBack;
        return dialogFragment;
    }

    public LivingPublicDialog setTitleStyle( float titleSize,int titleColor) {
        this.titleSize = titleSize;
        this.titleColor = titleColor;
        return dialogFragment;
    }
    public LivingPublicDialog setContentStyle( float contentSize,int contentColor) {
        this.contentSize = contentSize;
        this.contentColor = contentColor;
        return dialogFragment;
    }
    public LivingPublicDialog setLeftButtonStyle( float leftBtnSize,int leftBtnColor) {
        this.leftBtnSize = leftBtnSize;
        this.leftBtnColor = leftBtnColor;
        return dialogFragment;
    }
    public LivingPublicDialog setRightButtonStyle( float rightBtnSize,int rightBtnColor) {
        this.rightBtnSize = rightBtnSize;
        this.rightBtnColor = rightBtnColor;
        return dialogFragment;
    }

    public void setData() {

        // The title is shown only for non-empty text; otherwise the view keeps whatever visibility
        // the layout gives it. The body and both buttons follow the same rule.
        if (!TextUtils.isEmpty(titleText)) {
            public_title.setVisibility(View.VISIBLE);
            public_title.setText(titleText);
        }
        // Sizes are in dp, set as the pixels they make. A size of 0 or below means "not set" and
        // keeps the layout's text size. The same rule applies to every size field below.
        if(titleSize > 0)public_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(titleSize));
        // opaque ARGB colors are negative ints, so only 0 means "not set"
        if(titleColor != 0)public_title.setTextColor(titleColor);

        if (!TextUtils.isEmpty(contentText)) {
            public_content.setVisibility(View.VISIBLE);
            public_content.setText(contentText);
        }
        if(contentSize > 0)public_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(contentSize));
        if(contentColor != 0)public_content.setTextColor(contentColor);

        // The body becomes clickable only when a callback is given; the dialog is dismissed first,
        // then the callback runs.
        if (contentCallBack != null) {
            public_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    contentCallBack.contentClick();
                }
            });
        }



        if (!TextUtils.isEmpty(leftBtnText)) {
            public_left_btn.setVisibility(View.VISIBLE);
            public_left_btn.setText(leftBtnText);
        }

        if(leftBtnSize > 0)public_left_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(leftBtnSize));
        if(leftBtnColor != 0)public_left_btn.setTextColor(leftBtnColor);
        // The listener is set even without a callback, so the left button always at least
        // dismisses the dialog.
        public_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(leftBtnCallBack!= null) leftBtnCallBack.leftButtnClick();
            }
        });
        if (!TextUtils.isEmpty(rightBtnText)) {
            public_right_btn.setVisibility(View.VISIBLE);
            public_right_btn.setText(rightBtnText);
        }

        if(rightBtnSize > 0)public_right_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(rightBtnSize));
        if(rightBtnColor != 0)public_right_btn.setTextColor(rightBtnColor);
        if (rightBtnCallBack == null) bottom_center_line.setVisibility(View.GONE);
        public_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(rightBtnCallBack != null) rightBtnCallBack.rightButtonClick();
            }
        });
        // The divider depends only on both button texts being non-empty; for example, left text
        // "Cancel" with empty right text hides it.
        if( !TextUtils.isEmpty(leftBtnText)&&!TextUtils.isEmpty(rightBtnText)){
            bottom_center_line.setVisibility(View.VISIBLE);
        }else{
            bottom_center_line.setVisibility(View.GONE);
        }

    }

}
