/*
 * Shows a panel of question posts for the current live class. On construction it inflates its
 * layout and reads the board IDs from the shared LVDataTransfer data; when either ID is zero it
 * looks them up first with requestBbsId, which then feeds requestQuestionList. A successful list
 * response fills the field list, which resetAdapter binds through a CommonAdapter. Tapping a row
 * opens the post detail, the row button sends a same-question request and the ask button opens the
 * question screen; the same-question and ask actions both check the board close time first.
 * Orientation picks colours and the empty image, and in landscape it also sizes the panel and asks
 * for confirmation before leaving.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.common.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.GbbsChildsEntity;
import duia.living.sdk.core.model.LivingQuestionEntity;
import duia.living.sdk.core.model.SameQuestionEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.MVPModelCallbacks;
import duia.living.sdk.core.presenter.QuestionPresenter;
import duia.living.sdk.core.utils.PicUrlUtils;
import duia.living.sdk.core.utils.SchemeUtils;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogRightBtnCallBack;

import java.util.ArrayList;
import java.util.List;

public class QuestionPostsView extends FrameLayout implements BaseViewImpl.OnClickListener {
    RecyclerView question_rv;
    TextView empty_tv;
    View emptyView;
    ImageView close_iv;
    /**
     * Created on the first resetAdapter call and reused after that; it wraps list by reference, so
     * changing list changes what it shows.
     */
    CommonAdapter<LivingQuestionEntity> commonAdapter;
    /**
     * Backing data for commonAdapter, filled in place by requestQuestionList; row clicks and
     * same-question results index into it by adapter position.
     */
    List<LivingQuestionEntity> list;
    ConstraintLayout question_cl;
    TextView question_title;
    ImageView question_empty_iv;
    /**
     * Set through closeView; the close button calls it, and so does submitQuestion after it opens
     * the question screen.
     */
    LivingQuestionCloseCallBack callback;
    Button question_dialog_btn;
    QuestionPresenter presenter;

    /**
     * Read once in init; supplies the course, class and user IDs for every presenter request here.
     */
    LivingVodBean livingVodBean;
    View question_line;

    Context mContext;

    public QuestionPostsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QuestionPostsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionPostsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so every instance starts its network requests as soon as it
     * is built.
     */
    public void init(Context context) {
        mContext = context;
        presenter = new QuestionPresenter();
        LayoutInflater.from(context).inflate(R.layout.lv_question_posts_layout, this);
        question_rv = (RecyclerView) findViewById(R.id.question_dialog_rv);
        empty_tv = (TextView) findViewById(R.id.question_empty_tv);
        emptyView = findViewById(R.id.question_dialog_empty);
        close_iv = (ImageView) findViewById(R.id.question_dialog_close);
        question_empty_iv = (ImageView) findViewById(R.id.question_empty_iv);
        question_title = (TextView) findViewById(R.id.question_dialog_title);
        question_cl = (ConstraintLayout) findViewById(R.id.question_dialog_constraintlayout);
        question_line = findViewById(R.id.question_dialog_line);
        question_dialog_btn = (Button) findViewById(R.id.question_dialog_btn);
        question_rv.setLayoutManager(new LinearLayoutManager(context));
        livingVodBean = LVDataTransfer.getInstance().getLvData();
        // A false isOrientation() is the branch changesView marks as landscape, so the landscape
        // empty image goes with it.
        if (!ScreenUtils.isOrientation()) {
            question_empty_iv.setImageResource(R.drawable.lv_question_empty_o);
        } else {
            question_empty_iv.setImageResource(R.drawable.lv_question_empty);
        }
        empty_tv.setText("听课有问题在这里提问,\n  老师课后为你解答哦!");
        BindingClickHelper.setOnClickListener(close_iv, this);
        BindingClickHelper.setOnClickListener(question_dialog_btn, this);
        list = new ArrayList<>();
        // Both IDs must be non-zero to skip the lookup. When requestBbsId succeeds it writes them
        // into the shared data bean, so a later instance goes straight to the list request.
        if (LVDataTransfer.getInstance().getDataBean().bbsId != 0 && LVDataTransfer.getInstance().getDataBean().bbsCateId != 0) {
            requestQuestionList(LVDataTransfer.getInstance().getDataBean().bbsId, LVDataTransfer.getInstance().getDataBean().bbsCateId);
        } else {
            requestBbsId();
        }
        changesView();

    }

    /**
     * Only the first call builds the adapter. Each call, including the first, sets it on the
     * RecyclerView again and replaces the item click listener.
     */
    void resetAdapter(final Context context) {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<LivingQuestionEntity>(context, list, R.layout.item_question_dialog_rv) {

                @Override
                public void convert(final ViewHolder holder, LivingQuestionEntity livingQuestionEntity) {
                    if (livingQuestionEntity != null) {
                        SimpleDraweeView item_question_iv = (SimpleDraweeView) holder.getView(R.id.item_question_iv);
                        View item_question_segmenting_line=holder.getView(R.id.item_question_segmenting_line);
                        // The default head image shows when the avatar fails to load, including
                        // the null URI passed below when the entry has no user.
                        item_question_iv.getHierarchy().setFailureImage(R.drawable.lv_icon_defaulthead);
                        item_question_iv.setImageURI(livingQuestionEntity.getUser() != null ? PicUrlUtils.getPicUrl(livingQuestionEntity.getUser().getPicUrl()) : null);
                        // Name and content are set only when the content and user objects exist
                        // and both strings are non-empty; otherwise the row keeps the text its
                        // views already hold.
                        if (livingQuestionEntity.getTopicContent() != null && livingQuestionEntity.getUser() != null
                                && !TextUtils.isEmpty(livingQuestionEntity.getTopicContent().getContent())
                                && !TextUtils.isEmpty(livingQuestionEntity.getUser().getUsername())) {
                            TextView item_question_name = (TextView) holder.getView(R.id.item_question_name);
                            TextView item_question_content = (TextView) holder.getView(R.id.item_question_content);
                            item_question_content.setText(livingQuestionEntity.getTopicContent().getContent());
                            item_question_name.setText(livingQuestionEntity.getUser().getUsername());
                            // A true value takes the portrait colours: dark text on light, with a
                            // grey divider. Landscape uses light text and a fully transparent
                            // divider.
                            if (ScreenUtils.isOrientation()) {
                                item_question_content.setTextColor(Color.parseColor("#333333"));
                                item_question_name.setTextColor(Color.parseColor("#666666"));
                                item_question_segmenting_line.setBackgroundColor(Color.parseColor("#dcdcdc"));
                            } else {
                                item_question_content.setTextColor(Color.parseColor("#FFFFFF"));
                                item_question_name.setTextColor(Color.parseColor("#999999"));
                                item_question_segmenting_line.setBackgroundColor(Color.parseColor("#00000000"));
                            }
                        }
                        Button button = (Button) holder.getView(R.id.item_question_btn);
                        // 0 means the user has not asked yet, so the button stays active. Any
                        // other value disables it; commitSameQuestion sets 1 after a successful
                        // request.
                        if (livingQuestionEntity.getIsSameQuestion() == 0) {
                            button.setEnabled(true);
                            button.setText("同问");
                        } else {
                            button.setEnabled(false);
                            button.setText("已同问");
                        }
                        BindingClickHelper.setOnClickListenerNetRequest(button, new BaseViewImpl.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // With no network it shows a toast and exits the trace before
                                // returning, so each enter call is matched by one exit call.
                                if (!LivingUtils.hasNetWorkConection(mContext)) {
                                    ToastHelper.showCenterMessage("当前网络不可用");
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }
                                // The position is read from the holder when the button is clicked,
                                // not when the row is bound, so it is the row's current adapter
                                // position.
                                sameQuestion(getPosition(holder));
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
            };
        }
        question_rv.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, final int position) {
                // In landscape the detail page opens only after the dialog's right button. The
                // position captured by the click is used when that button is pressed.
                if (!ScreenUtils.isOrientation()) {
                    LivingPublicDialog.getInstance()
                            .setContent("查看问题需要切换竖屏模式")
                            .setLeftButton("取消", null)
                            .setRightButton("继续查看", new PublicDialogRightBtnCallBack() {
                                @Override
                                public void rightButtonClick() {
                                    SchemeUtils.schemeJumpPastedetail(mContext, list.get(position).getId());
                                }
                            })
                            .show(((DActivity) context).getSupportFragmentManager(), null);
                } else {
                    SchemeUtils.schemeJumpPastedetail(mContext, list.get(position).getId());
                }


            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }

    /**
     * 同问
     */
    void sameQuestion(int position) {
        long mSystemTiem = SystemTimeHelper.getInstance().currentTimeMillis();
        // The close time must be strictly later than the current time. For example, with a close
        // time of 1000 the request goes out at 999 but shows the closed toast at 1000.
        if (LVDataTransfer.getInstance().getDataBean().bBsCloseTime > mSystemTiem) {   //关闭时间大于当前时间（在可用时间内）
            commitSameQuestion(list.get(position).getId(), position);
        } else {
            ToastHelper.showCenterMessage("当前不在答疑社区开放时间");

        }
    }

    /**
     * 根据横竖屏切换界面
     */
    public void changesView() {
        // Only the landscape branch replaces question_cl's layout params; the portrait branch
        // changes colours and shows the close icon.
        if (ScreenUtils.isOrientation()) {  //竖屏显示
            question_cl.setBackgroundColor(Color.WHITE);
            question_title.setTextColor(ContextCompat.getColor(mContext, R.color.cl_333333));
            question_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_dcdcdc));
            close_iv.setVisibility(VISIBLE);
        } else { //横屏显示
            close_iv.setVisibility(GONE);
            question_cl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.question_dialog_back));
            question_title.setTextColor(Color.WHITE);
            question_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_444444));
            // The panel takes half the screen width at full height, pinned to the right edge; a
            // 1920-pixel-wide screen gives a 960-pixel panel.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(ApplicationsHelper.context()) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            question_cl.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both views were bound to this listener in init, and only these two IDs are handled; any
        // other view only passes through the trace calls.
        if (v.getId() == R.id.question_dialog_close) {
            if (callback != null) {
                callback.QuestionPostsClose();
            }
        } else if (v.getId() == R.id.question_dialog_btn) {
            // The network check comes before the orientation check, so with no network no dialog
            // appears.
            if (!LivingUtils.hasNetWorkConection(mContext)) {
                ToastHelper.showCenterMessage("当前网络不可用");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // In landscape, submitQuestion runs only after the user confirms in the dialog; the
            // context is cast to DActivity to get its fragment manager.
            if (!ScreenUtils.isOrientation()) {  //横屏显示
                LivingPublicDialog.getInstance()
                        .setContent("提问需要切换竖屏模式")
                        .setLeftButton("取消", null)
                        .setRightButton("继续提问", new PublicDialogRightBtnCallBack() {
                            @Override
                            public void rightButtonClick() {
                                submitQuestion();
                            }
                        })
                        .show(((DActivity) mContext).getSupportFragmentManager(), null);
            } else {
                submitQuestion();
            }

        }
        // Reached on every path except the no-network return, which calls it itself.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Only stores the callback; closing is left to whoever implements it.
     */
    public void closeView(LivingQuestionCloseCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * 跳转到提问界面
     */
    void submitQuestion() {
        long mSystemTiem = SystemTimeHelper.getInstance().currentTimeMillis();
        if (LVDataTransfer.getInstance().getDataBean().bBsCloseTime > mSystemTiem) {   //关闭时间大于当前时间（在可用时间内）
            // It uses the same close-time check as sameQuestion. The IDs come from the shared
            // transfer data at call time rather than from livingVodBean, so values written there
            // by requestBbsId are picked up.
            SchemeUtils.schemeJumpQuestion(mContext, LVDataTransfer.getInstance().getLvData().classID,
                    LVDataTransfer.getInstance().getDataBean().bbsId, LVDataTransfer.getInstance().getLvData().userID,
                    0, LVDataTransfer.getInstance().getLvData().classTypeId,
                    LVDataTransfer.getInstance().getDataBean().bbsCateId, LVDataTransfer.getInstance().getLvData().skuID, LVDataTransfer.getInstance().getLvData().courseId);

            // The panel is closed only after the jump has been started; when the board is closed,
            // the panel stays open and a toast is shown.
            if (callback != null) {
                callback.QuestionPostsClose();
            }
        } else {
            ToastHelper.showCenterMessage("当前不在答疑社区开放时间");
        }
    }

    /**
     * 拉取列表
     *
     * @param bbsId     当前栏目ID
     * @param bbsCateId 当前栏目分类ID
     */
    public void requestQuestionList(int bbsId, int bbsCateId) {
        // The leading 10 and the 0 are passed as fixed values; the course and user IDs come from
        // livingVodBean.
        presenter.getQuestionPosts(10, bbsId, bbsCateId, livingVodBean.courseId, livingVodBean.userID, 0, new MVPModelCallbacks<List<LivingQuestionEntity>>() {

            @Override
            public void onSuccess(List<LivingQuestionEntity> livingQuestionEntityList) {
                // A null or empty result only shows the empty view; any rows already in list stay
                // in the adapter underneath it.
                if (livingQuestionEntityList != null && livingQuestionEntityList.size() > 0) {
                    // The fetched items go into the list the adapter holds.
                    list.clear();
                    list.addAll(livingQuestionEntityList);
                    emptyView.setVisibility(GONE);
                    resetAdapter(mContext);
                } else {
                    emptyView.setVisibility(VISIBLE);
                }
            }

            // Exceptions and errors both show the empty view and leave list unchanged.
            @Override
            public void onException(BaseModel baseModel) {
                emptyView.setVisibility(VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                emptyView.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 拉取bbsId和bbsCateId
     */
    public void requestBbsId() {
        presenter.getGbbsChilds(livingVodBean.classID, livingVodBean.userID, 0, new MVPModelCallbacks<List<GbbsChildsEntity>>() {



            @Override
            public void onSuccess(List<GbbsChildsEntity> gbbsChildsEntityList) {
                if (gbbsChildsEntityList != null && gbbsChildsEntityList.size() > 0) {
                    // Only the first entry is used: its bbsId and its own id become the board and
                    // category IDs for this request and, through the shared bean, for later ones.
                    LVDataTransfer.getInstance().getDataBean().bbsId = gbbsChildsEntityList.get(0).getBbsId();
                    LVDataTransfer.getInstance().getDataBean().bbsCateId = gbbsChildsEntityList.get(0).getId();
                    emptyView.setVisibility(GONE);
                    // The empty view is hidden before the list request, which shows it again if
                    // that request returns nothing or fails.
                    requestQuestionList(gbbsChildsEntityList.get(0).getBbsId(), gbbsChildsEntityList.get(0).getId());
                }else{
                    emptyView.setVisibility(VISIBLE);
                }

            }

            @Override
            public void onException(BaseModel baseModel) {
                emptyView.setVisibility(VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                emptyView.setVisibility(VISIBLE);
            }
        });
    }


    /**
     * @param bbsPostId 帖子id
     */
    public void commitSameQuestion(int bbsPostId, int position) {
        // The post ID is sent as a string made by concatenating it onto an empty string.
        presenter.bbsSameQuestion("" + bbsPostId, livingVodBean.classID, livingVodBean.userID, new MVPModelCallbacks<SameQuestionEntity>() {
            @Override
            public void onSuccess(SameQuestionEntity sameQuestionEntity) {
                // The entry keeps the answer for later binds. position is an adapter position, so
                // the button updated is the one on the row currently bound to it, if laid out.
                list.get(position).setIsSameQuestion(1);
                RecyclerView.ViewHolder rowHolder = question_rv.findViewHolderForAdapterPosition(position);
                if (rowHolder != null) {
                    rowHolder.itemView.findViewById(R.id.item_question_btn).setEnabled(false);
                    ((Button) rowHolder.itemView.findViewById(R.id.item_question_btn)).setText("已同问");
                }

            }

            @Override
            public void onException(BaseModel baseModel) {
                // Shows the state text from the returned model; the row's button and its list
                // entry stay as they were.
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                // Failure also marks the button as asked. There is no holder when the row is not
                // laid out, and the catch keeps the resulting exception from propagating.
                try {
                    question_rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_question_btn).setEnabled(false);
                    ((Button) question_rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_question_btn)).setText("已同问");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });
    }

}
