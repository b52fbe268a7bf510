/*
 * Shows, and lets the user submit, a four-category star rating with an optional text comment for
 * the current course. findView binds the views, adds a keyboard layout listener to the window
 * (onDestroyView removes it) and asks the server for an existing score. A returned score is shown
 * read-only; no score or a failed request leads to emptyView. Clicks open the comment dialog or
 * submit the score after several checks, and a successful submit clears the form and requests the
 * score again. newInstance puts the close flag and callback in static fields, so the last call
 * sets them for every instance.
 */
package duia.living.sdk.living.play.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.base.DFragment;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.dialog.LivingScoreInputDialog;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.SPUtils;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingScoreResultEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.MVPModelCallbacks;
import duia.living.sdk.core.presenter.ScorePersenter;
import duia.living.sdk.core.utils.SoftKeyStatusListener;
import duia.living.sdk.core.view.control.living.LivingScoreCallBack;
import duia.living.sdk.core.view.control.living.LivingScoreDialogCallBack;
import duia.living.sdk.core.view.control.living.LivingSoftKeyCallBack;
import duia.living.sdk.core.widget.LivingRatingBar;
import duia.living.sdk.record.play.view.RecordActivity;

import java.util.List;

public class LivingMarkFragment extends DFragment implements BaseViewImpl.OnClickListener{

    TextView tv_mark,tv_input,tv_inputnum,score_commenttext;
    ImageView iv_close;
    LivingRatingBar mRatingBar1,mRatingBar2,mRatingBar3,mRatingBar4;
    /**
     * Static, so the value from the latest newInstance call applies to every instance of this
     * fragment.
     */
    static boolean isCloseShow;
    /**
     * Receives the close click. It is static and shared across instances, like isCloseShow.
     */
    static LivingScoreCallBack callBack;
    ScrollView scrollView;
    ScorePersenter persenter;
    /**
     * Holds the empty-state container (id empty_layout), not the fragment root. emptyView shows it
     * in place of scrollView.
     */
    View view;
    LinearLayout proposal_layout;
    TextView empty_tv;
    ImageView question_empty_iv;
    /**
     * Its open and close callbacks are empty. The field is kept so that onDestroyView can remove
     * the exact listener that was added.
     */
    ViewTreeObserver.OnGlobalLayoutListener softKeyListener;
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_fragment_mark_layout;
    }

    @Override
    public void initDataBeforeView() {

    }

    /**
     * The arguments go into static fields rather than a Bundle, so each call overwrites them for
     * every existing instance.
     */
    public static LivingMarkFragment newInstance(boolean isClose,LivingScoreCallBack callBack1) {
        callBack = callBack1;
        isCloseShow = isClose;
        return new LivingMarkFragment();
    }
    @Override
    public void findView(final View view, Bundle savedInstanceState) {
        //键盘监听
        softKeyListener = new SoftKeyStatusListener(getActivity(),new LivingSoftKeyCallBack() {
            @Override
            public void SoftKeyOpen() {

            }

            @Override
            public void SoftKeyClose() {
            }
        });
        // Registered on the activity's decor view, which outlives this fragment's view. That is
        // why onDestroyView must remove it.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(softKeyListener);
        persenter = new ScorePersenter();
        tv_input = (TextView) view.findViewById(R.id.tv_input);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview_score);
        score_commenttext = (TextView) view.findViewById(R.id.score_commenttext);
        tv_mark = (TextView) view.findViewById(R.id.tv_mark);
        iv_close = (ImageView)view.findViewById(R.id.iv_close);
        mRatingBar1 = (LivingRatingBar) view.findViewById(R.id.rb_mark1);
        tv_inputnum = (TextView) view.findViewById(R.id.tv_inputnum);
        mRatingBar2 = (LivingRatingBar) view.findViewById(R.id.rb_mark2);
        mRatingBar3 = (LivingRatingBar) view.findViewById(R.id.rb_mark3);
        proposal_layout = (LinearLayout)view.findViewById(R.id.proposal_layout);
        mRatingBar4 = (LivingRatingBar) view.findViewById(R.id.rb_mark4);
        this.view = view.findViewById(R.id.empty_layout);
        question_empty_iv = (ImageView)view.findViewById(R.id.question_empty_iv);
        empty_tv = (TextView) view.findViewById(R.id.question_empty_tv);
        iv_close.setVisibility(isCloseShow? View.VISIBLE:View.GONE);
        BindingClickHelper.setOnClickListener(iv_close,this);
        BindingClickHelper.setOnClickListener(tv_input,this);
        BindingClickHelper.setOnClickListenerNetRequest(tv_mark,this);

        // Requested on every view creation, so the server's answer decides whether the form stays
        // editable, turns read-only or is replaced by the empty state.
        requestTeacherScore();
    }

    /**
     * 打分课程时间大于五分钟
     * @return
     */
    private boolean judgeTime(){
        // Reads the value stored for the current liveId in the "duia_living_markTime" preferences.
        // The threshold is 5*60 - 1 = 299, so 299 or more passes, while 298 shows the toast and
        // returns false.
        SPUtils sp = new SPUtils(getActivity(),"duia_living_markTime");
        if (sp.getLong(LVDataTransfer.getInstance().getLvData().liveId) < 5*60 - 1){
            ToastHelper.showCenterMessage("听课不足五分钟,不能打分哦");
            return false;
        }
        return true;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }
    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close){
            //关闭
            callBack.ScoreCallBackClose();
        }else if(v.getId() == R.id.tv_input){
            // Watch time is checked before the dialog opens, so too short a session cannot even
            // type a comment.
            if (!judgeTime())return;
            //输入morenzi内容
            LivingScoreInputDialog.getInstance(new LivingScoreDialogCallBack() {
                @Override
                public void ScoreDialogClose(String content,int count) {
                    tv_input.setText(content);
                    // The count comes from the dialog, not from measuring content here, and is
                    // shown against the 500 limit, e.g. 12 gives "12/500".
                    tv_inputnum.setText(count+"/500");
                    tv_mark.setVisibility(View.VISIBLE);
                }

                @Override
                public void ScoreCancel() {
                    tv_mark.setVisibility(View.VISIBLE);
                }
            },tv_input.getText().toString()).show(getActivity().getSupportFragmentManager(),null);
            tv_mark.setVisibility(View.GONE);

        }else if(v.getId() == R.id.tv_mark){
                //提交打分
            if (!LivingUtils.hasNetWorkConection(getActivity())){
                ToastHelper.showCenterMessage("当前网络不可用");
                return;
            }
            if (!judgeTime()) return;
            String machineCode = CommonUtils.getUniqueID(ApplicationsHelper.context());
            // The int cast drops any fraction, so a bar value between 0 and 1 becomes 0 and blocks
            // the submit below.
            int socre1 = (int)mRatingBar1.getRething();
            int socre2=(int) mRatingBar2.getRething();
            int socre3 = (int)mRatingBar3.getRething();
            int socre4 = (int)mRatingBar4.getRething();
            if (socre1 == 0 || socre2 == 0 || socre3 == 0 || socre4 == 0){
                ToastHelper.showShort("请先填写星级");
                return;
            }
            String input = tv_input.getText().toString().trim();
            // The comment is optional. If given, its trimmed length must be 5 to 500, so 4 or 501
            // characters are rejected.
            if (input.length() > 0){
                if (input.length()<5||input.length()>500){
                    ToastHelper.showCenterMessage("评论字数为5-500字");
                    return;
                }
            }
            // courseId is narrowed to int for the request. Success, a server exception and a
            // thrown error each go to their own callback.
            persenter.teacherScore(LVDataTransfer.getInstance().getLvData().userID, (int) LVDataTransfer.getInstance().getLvData().courseId
                        ,socre1,socre2,socre3,socre4,input,machineCode,new MVPModelCallbacks<String>(){

                                @Override
                                public void onSuccess(String data) {
                                    ToastHelper.showShort("打分成功");
                                    // The form is reset, then the score is requested again. If the
                                    // server now returns a score, updateUI makes the bars
                                    // read-only and hides the input and submit.
                                    tv_input.setText("");
                                    mRatingBar1.setStar(0);
                                    mRatingBar2.setStar(0);
                                    mRatingBar3.setStar(0);
                                    mRatingBar4.setStar(0);
                                    requestTeacherScore();
                                }

                                @Override
                                public void onException(BaseModel baseModel) {
                                    // Shows the state message the server returned.
                                    ToastHelper.showCenterMessage(baseModel.getStateInfo());
                                }

                                // Errors show a message, and the form stays as filled.
                                @Override
                                public void onError(Throwable e) {
                                    ToastHelper.showCenterMessage("打分失败,请重试");
                                }
                            }

                    );
        }
    }
    @Override
    public void onDestroyView() {
        // getActivity can be null once the fragment is detached; the null assignment prevents a
        // second removal.
        if (softKeyListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(softKeyListener);
            softKeyListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示星级
     * @param applyEntity
     */
    public void updateUI(LivingScoreResultEntity applyEntity) {
        // The submitted comment is shown only when it is non-empty; otherwise its view is hidden.
        if (!TextUtils.isEmpty(applyEntity.getContent())) {
            score_commenttext.setVisibility(View.VISIBLE);
            score_commenttext.setText(applyEntity.getContent());
        } else {
            score_commenttext.setVisibility(View.GONE);
        }
        // The scores arrive as strings. Float.parseFloat throws if one is null or not numeric.
        mRatingBar1.setStar(Float.parseFloat(applyEntity.getScore1()));
        mRatingBar2.setStar(Float.parseFloat(applyEntity.getScore2()));
        mRatingBar3.setStar(Float.parseFloat(applyEntity.getScore3()));
        mRatingBar4.setStar(Float.parseFloat(applyEntity.getScore4()));
        // The listeners are removed so the bars cannot change, and with the input and submit
        // hidden the score can only be viewed.
        mRatingBar1.setRatingListenerIsNull();
        mRatingBar2.setRatingListenerIsNull();
        mRatingBar3.setRatingListenerIsNull();
        mRatingBar4.setRatingListenerIsNull();
        proposal_layout.setVisibility(View.GONE);
        tv_mark.setVisibility(View.GONE);
    }

    /**
     * 请求星级
     */
    public void requestTeacherScore(){
        persenter.getTeachScore(LVDataTransfer.getInstance().getLvData().userID, (int) LVDataTransfer.getInstance().getLvData().courseId,new MVPModelCallbacks<List<LivingScoreResultEntity>>(){
            @Override
            public void onSuccess(List<LivingScoreResultEntity> data) {
                // Only the first entry is shown. LivingConstant.isMark is a global flag set here
                // from whether any score exists.
                if (data !=null && data.size()>0){
                    LivingConstant.isMark = true;
                    updateUI(data.get(0));
                }else {
                    LivingConstant.isMark = false;
                    emptyView();
                }
            }

                @Override
                public void onException(BaseModel baseModel) {
                    LoggerHelper.e("onSuccess>>[data]>>onException","", false,
                            "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber()+""); ;
                    // Failures leave LivingConstant.isMark unchanged and still go to the empty
                    // state.
                    emptyView();
                }

                @Override
                public void onError(Throwable e) {
                    LoggerHelper.e("onSuccess>>[data]>>onError","", false,
                            "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber()+""); ;
                    emptyView();
                }
            }
        );
    }

    private void emptyView(){
        // Flag 8 is checked first, so its message wins even inside RecordActivity. When neither
        // branch matches, nothing changes and the blank form stays usable for a new rating.
        if (LVDataTransfer.getInstance().getLvData().containAction(8)){
            view.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            question_empty_iv.setImageResource(R.drawable.lv_score_empty);
            empty_tv.setText("  旁听班级不能打分哦!");
            tv_mark.setVisibility(View.GONE);
        }else if (getActivity() instanceof RecordActivity){
            scrollView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            question_empty_iv.setImageResource(R.drawable.lv_score_empty);
            // Inside RecordActivity, flag 65536 only picks which message to show; either way
            // submit is hidden and the form is replaced by the empty view.
            if (LVDataTransfer.getInstance().getLvData().containAction(65536)){
                tv_mark.setVisibility(View.GONE);
                empty_tv.setText("  模考班级不能打分哦!");
            }else {
                tv_mark.setVisibility(View.GONE);
                empty_tv.setText("    看直播才能打分,\n下节课准时来听课哦!");
            }
        }
    }
}
