/*
 * Shows a three-step privacy consent dialog that the user answers through two buttons. The type
 * field picks which of three panels is visible and what the buttons say. onActivityCreated builds
 * that state, restoring it from the saved bundle. onClick moves the state forward on the left
 * button, and on the right button either returns to the start or records agreement. Agreeing saves
 * a flag in LoginPrefs, shrinks the root view and dismisses, which fires the dismiss listener.
 * Choosing to exit from the last step posts a sticky ExitAppAction instead. Link spans inside the
 * panel texts open policy pages in NormalWebViewActivity.
 */
package duia.duiaapp.login.core.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.login.AppResources.IdRes;
import duia.duiaapp.login.AppResources.LayoutRes2;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.helper.AppConfig;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper2;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;

public class PrivacyGuideDialog extends BaseDialogHelper implements BaseCallbacks.ClickListener {
    /**
     * Overwritten by every getInstance call. The dismiss path closes only this fragment.
     */
    static PrivacyGuideDialog dialogFragment;
    // 0: first notice, 1: second notice, 2: exit prompt
    private int type;
    /**
     * Root of the inflated layout, kept for the scale animations in startAnim and onClick.
     */
    private View rootView;
    /**
     * One panel per type value; every branch that sets them shows one and hides the other two.
     */
    private View firstV;
    private View secondV;
    private View threeV;
    /**
     * Button labels change with type, while their ids decide the action in onClick.
     */
    private TextView leftTv;
    private TextView rightTv;
    /**
     * Held per instance, so setting it on one does not affect any other one.
     */
    OnGuideDismissListener dismissListener;
    /**
     * Created on the first startAnim call and reused by every later one.
     */
    private ObjectAnimator rootAnim;

    /**
     * Neither back press nor outside touches cancel the dialog, so the buttons decide what happens
     * next. Each call also replaces the static dialogFragment reference with the new instance.
     */
    public static PrivacyGuideDialog getInstance() {
        dialogFragment = new PrivacyGuideDialog();
        dialogFragment.setCanceledBack(false);
        dialogFragment.setCanceledOnTouchOutside(false);
        dialogFragment.setGravity(Gravity.CENTER);
        return dialogFragment;
    }

    public void setonDismissListener(OnGuideDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutRes2.dialog_privacy_guide, container, false);
    }


    /**
     * Runs the listener after the base dismiss handling, so it also fires for the
     * dismissAllowingStateLoss call on the agree path.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onGuideDismissed();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved bundle holds 'type' only when it was non-zero, and getInt returns 0 for a
        // missing key, so step 0 is restored either way.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        rootView = getView();
        firstV = rootView.findViewById(IdRes.nsv_guide_1);
        secondV = rootView.findViewById(IdRes.nsv_guide_2);
        threeV = rootView.findViewById(IdRes.nsv_guide_3);
        leftTv = rootView.findViewById(IdRes.tv_guide_left);
        rightTv = rootView.findViewById(IdRes.tv_guide_right);
        // Both buttons share this fragment as their click listener, and onClick tells them apart
        // by id.
        BindingClickHelper2.bindClickSafe(leftTv, this);
        BindingClickHelper2.bindClickSafe(rightTv, this);
        // Uses the same panel and label setup as onClick, so a recreated dialog opens on the step
        // it had reached.
        switch (type) {
            case 0:
                firstV.setVisibility(View.VISIBLE);
                secondV.setVisibility(View.GONE);
                threeV.setVisibility(View.GONE);
                rightTv.setText("同意");
                leftTv.setText("不同意");
                break;
            case 1:
                firstV.setVisibility(View.GONE);
                secondV.setVisibility(View.VISIBLE);
                threeV.setVisibility(View.GONE);
                leftTv.setText("仍不同意");
                rightTv.setText("同意");
                break;
            case 2:
                firstV.setVisibility(View.GONE);
                secondV.setVisibility(View.GONE);
                threeV.setVisibility(View.VISIBLE);
                leftTv.setText("退出应用");
                rightTv.setText("再次查看");
                break;
        }
        SpannableString spannableString = new SpannableString("感谢您一直以来信任并使用本公司即某市样例站数字演示服务集团及旗下各分支机构(以下统称“样例站”)提供的各项产品和服务！为更好的贴合您的实际需求，在您使用样例站产品及服务的过程中，我们可能会对您的部分个人信息进行收集、使用、共享、管理。请您务必仔细阅读我们的《隐私条款》、《用户注册协议》、《权限说明》，它们将主要向您阐述如下关键信息：");
        // Span bounds are char offsets into the literal, with exclusive ends. The three spans
        // cover the bracketed titles, 6, 8 and 6 chars long, in the order privacy, register,
        // permission. Editing any text before a title shifts which chars are clickable.
        spannableString.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpPrivacyInfo();
                NBSEventTraceEngine.onClickEventExit();
            }
        }, 128, 134, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpRegisterInfo();
                NBSEventTraceEngine.onClickEventExit();

            }
        }, 135, 143, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpPermissionInfo();
                NBSEventTraceEngine.onClickEventExit();

            }
        }, 144, 150, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvFirst1 = rootView.findViewById(IdRes.tv_first_1);
        tvFirst1.setText(spannableString);
        // The LinkMovementMethod routes taps on the text to the spans' onClick handlers; the plain
        // tvFirst2 text has no links and needs none.
        tvFirst1.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvFirst2 = rootView.findViewById(IdRes.tv_first_2);
        tvFirst2.setText("我们可能收集哪些信息\n我们如何收集和使用信息\n我们可能共享、转让或披露的信息\n我们如何保留、储存和保护信息\n您如何管理个人信息");
        TextView tvFirst3 = rootView.findViewById(IdRes.tv_first_3);
        // The second link block uses the same three handlers, with offsets counted from the start
        // of this shorter literal.
        SpannableString spannableString1 = new SpannableString("请您确保在完全理解并确认接受上述《隐私条款》、《用户注册协议》、《权限说明》的前提下继续使用我们提供的各项服务，否则，您的使用体验可能会受到各种影响和限制。");
        spannableString1.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpPrivacyInfo();
                NBSEventTraceEngine.onClickEventExit();

            }
        }, 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpRegisterInfo();
                NBSEventTraceEngine.onClickEventExit();

            }
        }, 23, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpPermissionInfo();
                NBSEventTraceEngine.onClickEventExit();

            }
        }, 32, 38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFirst3.setText(spannableString1);
        tvFirst3.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvSecond1 = rootView.findViewById(IdRes.tv_second_1);
        tvSecond1.setText("您的信任对我们非常重要！我们深知个人信息保护及安全的重要性，我们亦一贯依照中国法律法规的要求、在法律允许的范围内收集和使用必要的个人信息，并尽最大努力去保护这些信息的数据安全。");
        SpannableString spannableString2 = new SpannableString("同意接受我们的《隐私条款》是您能继续正常使用我们的产品和服务的前提，否则，您的使用体验可能会受到各种影响和限制。");
        // Worked offsets: the bracketed title starts after seven lead chars, so 7 to 13 covers its
        // six chars, both brackets included.
        spannableString2.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpPrivacyInfo();
                NBSEventTraceEngine.onClickEventExit();

            }
        }, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvSecond2 = rootView.findViewById(IdRes.tv_second_2);
        tvSecond2.setText(spannableString2);
        tvSecond2.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvThree1 = rootView.findViewById(IdRes.tv_three_1);
        SpannableString spannableString3 = new SpannableString("您需要同意接受我们的《隐私条款》后方能继续使用本应用");
        // Same rule here: ten lead chars, then the six-char title at 10 to 16.
        spannableString3.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpPrivacyInfo();
                NBSEventTraceEngine.onClickEventExit();

            }
        }, 10, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvThree1.setText(spannableString3);
        tvThree1.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvThree2 = rootView.findViewById(IdRes.tv_three_2);
        SpannableString spannableString4 = new SpannableString("若您不同意接受前述《隐私条款》，我们将无法继续为您提供相关服务。");
        // Nine lead chars here, so 9 to 15 holds the title.
        spannableString4.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                jumpPrivacyInfo();
                NBSEventTraceEngine.onClickEventExit();

            }
        }, 9, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvThree2.setText(spannableString4);
        tvThree2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Picks the page by AppConfig.sEnvironment, compared without case. Any value other than the
     * three known ones leaves url empty and still starts the activity.
     */
    private void jumpRegisterInfo() {
        String url = "";
        if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
            url = "https://list.rd.sample.example/userAgreement";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
            url = "https://list.test.sample.example/userAgreement";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
            url = "https://list.sample.example/userAgreement";
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Unlike the other two jumps, any environment other than test or rdtest falls through to the
     * release page, so url is never empty here.
     */
    private void jumpPrivacyInfo() {
        String url = "";
        if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
            url = "https://list.test.sample.example/policy";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
            url = "https://list.rd.sample.example/policy";
        } else {
            url = "https://list.sample.example/policy";
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Uses the same environment switch as jumpRegisterInfo, with an empty url for an unknown
     * value.
     */
    private void jumpPermissionInfo() {
        String url = "";
        if (AppConfig.sEnvironment.equalsIgnoreCase("rdtest")) {
            url = "https://mlist.rd.sample.example/specification";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("test")) {
            url = "https://mlist.test.sample.example/specification";
        } else if (AppConfig.sEnvironment.equalsIgnoreCase("release")) {
            url = "https://mlist.sample.example/specification";
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Plays a 600 ms flip that scales the root down to zero and back to full size on both axes,
     * marking a step change. The animator is built once, but each call wraps it in a new
     * AnimatorSet whose setDuration sets the animator's duration.
     */
    private void startAnim() {
        if (rootAnim == null) {
            rootAnim = ObjectAnimator.ofPropertyValuesHolder(rootView, PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f));
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rootAnim);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // The left button walks the steps forward: 0 goes to 1 and 1 goes to 2. At step 2 it asks
        // the app to exit while this dialog stays open.
        if (id == IdRes.tv_guide_left) {
            if (type == 2) {
                EventBusHelper.postSticky(new ExitAppAction());
            } else {
                // Incrementing first means the switch sees the new step, so from 0 or 1 it lands
                // on case 1 or case 2.
                type++;
                switch (type) {
                    case 0:
                        firstV.setVisibility(View.VISIBLE);
                        secondV.setVisibility(View.GONE);
                        threeV.setVisibility(View.GONE);
                        rightTv.setText("同意");
                        leftTv.setText("不同意");
                        startAnim();
                        break;
                    case 1:
                        firstV.setVisibility(View.GONE);
                        secondV.setVisibility(View.VISIBLE);
                        threeV.setVisibility(View.GONE);
                        leftTv.setText("仍不同意");
                        rightTv.setText("同意");
                        startAnim();
                        break;
                    case 2:
                        firstV.setVisibility(View.GONE);
                        secondV.setVisibility(View.GONE);
                        threeV.setVisibility(View.VISIBLE);
                        leftTv.setText("退出应用");
                        rightTv.setText("再次查看");
                        startAnim();
                        break;
                }
            }
        } else if (id == IdRes.tv_guide_right) {
            // At the exit prompt the right button shows the first notice again instead of
            // agreeing, with the same flip.
            if (type >= 2) {
                type = 0;
                firstV.setVisibility(View.VISIBLE);
                secondV.setVisibility(View.GONE);
                threeV.setVisibility(View.GONE);
                rightTv.setText("同意");
                leftTv.setText("不同意");
                startAnim();
            } else {
                // From step 0 or 1 the right button records consent before the 300 ms shrink
                // starts, so the flag is set even if the animation never finishes.
                LoginPrefs.setPrivateGuide(true);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 0f));
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // dismissAllowingStateLoss lets the close go ahead even when the callback
                        // arrives after the host's state was saved. Dismissing on cancel as well
                        // keeps a cancelled shrink from leaving a zero-scale dialog on screen.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(objectAnimator);
                animatorSet.setDuration(300);
                animatorSet.start();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Step 0 is not written because a missing key already reads back as 0 in
        // onActivityCreated.
        if (type != 0) {
            outState.putInt("type", type);
        }
    }


    /**
     * Called from onDismiss on the instance it was set on.
     */
    public interface OnGuideDismissListener {
        void onGuideDismissed();
    }

}
