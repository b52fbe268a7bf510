/*
 * Displays a panel that lists chapter entries, each with a timestamp, a title and a number, and
 * colours every row by its play state. A tap on a row reports that row's timestamp. setData hands
 * the list to a CommonAdapter, building or refreshing it on the RecyclerView's message queue, and
 * attaches the click handler. The click handler then calls onPageChanges or onPageChangesCC, which
 * change play states in that same shared list, notify the adapter and scroll through
 * smoothMoveToPosition. showDG and hide switch the inner panel and stop or add the aura on the
 * builder's other animation view, while refreshLayout sizes the panel for the current orientation.
 */
package duia.living.sdk.record.dg.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.library.util.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingDateUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.record.dg.entity.ChapterInfo;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

import java.util.List;

/**
 * 描述：    dg view
 */
public class RecordDGView extends RelativeLayout implements BaseViewImpl.OnClickListener {

    //recyclerview控件
    private RecyclerView rv_dg_content;
    //上下文
    private Context context;
    //adpter
    CommonAdapter<ChapterInfo> mAdapter;
    //adapter 所用的数据
    private List<ChapterInfo> mAdapterList;
    //dg 布局初始参数
    private ViewGroup.LayoutParams mDgLayoutParams;

    /**
     * The adapter is built from this list when setData receives a new list. The onPageChanges methods change
     * play states in these objects in place and then notify.
     */
    List<ChapterInfo> mInfoArrayListi;
    //关闭按钮
    private ImageView iv_close;
    //dg 布局文件
    RelativeLayout dg_layout;
    //标题
    private TextView tv_record_dg_title;

    /**
     * Each of the three constructors ends in init, so the view is set up the same way whether it
     * is built in code or inflated from XML.
     */
    public RecordDGView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecordDGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordDGView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's views to this RelativeLayout, so
        // the findViewById calls below search that inflated tree.
        LayoutInflater.from(context).inflate(R.layout.lv_view_dg, this);
        rv_dg_content = findViewById(R.id.rv_dg_content);
        iv_close = findViewById(R.id.iv_close);
        dg_layout = findViewById(R.id.dg_layout);
        // The layout params from the XML are saved here, before refreshLayout can replace them.
        // Portrait mode puts them back, so going from landscape to portrait restores the original
        // size.
        mDgLayoutParams = dg_layout.getLayoutParams();
        tv_record_dg_title = findViewById(R.id.tv_record_dg_title);
        //设置固定大小
        rv_dg_content.setHasFixedSize(true);
        //设置动画
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Removed rows vanish at once and added rows animate for 50 ms.
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setAddDuration(50);
        rv_dg_content.setItemAnimator(itemAnimator);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        rv_dg_content.setLayoutManager(layoutManager);
        // Applies the current orientation once at start. showDG applies it again each time the
        // panel opens.
        refreshLayout();
        BindingClickHelper.clicks(iv_close, this);
        // The panel starts hidden. No view builder can be set yet at this point, so the aura call
        // inside hide is skipped.
        hide();
    }


    private void refreshLayout() {
        // Reads the orientation from the application context, not this view's context. Any
        // orientation other than portrait takes the landscape branch.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tv_record_dg_title.setTextColor(CommonUtils.getColor(R.color.cl_333333));
            //竖屏
            iv_close.setVisibility(VISIBLE);
            dg_layout.setLayoutParams(mDgLayoutParams);
            dg_layout.setBackgroundColor(CommonUtils.getColor(R.color.cl_ffffff));
        } else {
            tv_record_dg_title.setTextColor(CommonUtils.getColor(R.color.cl_ffffff));
            iv_close.setVisibility(GONE);
            //横屏
            LayoutParams layoutParams = new LayoutParams(DensityUtil.getScreenWidth(ApplicationsHelper.context()) * 1 / 2, LayoutParams.MATCH_PARENT);
            // The params built above are half the screen width and full height, pinned to the
            // right edge, so a 1920 px wide screen gives a 960 px panel. A fresh object is made on
            // each call, so the saved portrait params are left as they were.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dg_layout.setLayoutParams(layoutParams);
            dg_layout.setBackgroundColor(CommonUtils.getColor(R.color.cl_252525));
        }
    }

    /**
     * Supplies the other animation view: its aura is added when the panel hides and stopped when
     * it shows. It may be null, and both hide and showDG check for that.
     */
    RecordViewBuilder mViewBuilder;


    public void setViewBuilder(RecordViewBuilder viewBuilder) {
        mViewBuilder = viewBuilder;
    }

    public void hide() {
        // Only the inner panel is hidden; this view itself keeps its own visibility.
        dg_layout.setVisibility(GONE);
        if (mViewBuilder != null && mViewBuilder.getOtherAnimView() != null) {
            mViewBuilder.getOtherAnimView().addAura();
        }
    }

    public void showDG() {
        dg_layout.setVisibility(VISIBLE);
        // With a non-empty list, the entry animation is loaded, the adapter is notified so the
        // rows rebind, and the layout animation is scheduled so the rows animate in on the next
        // layout pass.
        if (mInfoArrayListi != null && mInfoArrayListi.size() > 0) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_up_fill);
            rv_dg_content.setLayoutAnimation(controller);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            rv_dg_content.scheduleLayoutAnimation();
        }
        if (mViewBuilder != null && mViewBuilder.getOtherAnimView() != null) {
            mViewBuilder.getOtherAnimView().stopAura();
        }
        // This runs on every show, so an orientation change made while the panel was closed is
        // reflected in its size, background and close button.
        refreshLayout();
    }


    /**
     * 设置dg 数据
     *
     * @param mInfoArrayListi 数据
     */
    public void setData(List<ChapterInfo> mInfoArrayListi, IOnDGItemClickListener mItemClickListener) {
        // The field is set even when the list is null, so showDG then skips its animation. In that
        // case the listener, the adapter and the list the adapter shows are left unchanged.
        this.mInfoArrayListi = mInfoArrayListi;
        if (mInfoArrayListi != null) {
            this.mItemClickListener = mItemClickListener;
            // The adapter work is posted to the RecyclerView's queue and runs after this call
            // returns. Inside the runnable, the list is the one passed to this call, not the
            // field, even if setData is called again before it runs.
            rv_dg_content.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       // The adapter is created on the first call with a non-null
                                       // list and whenever a different list is passed. Calls with
                                       // the same list only notify it, while the
                                       // click listener below is replaced on every call.
                                       if (mAdapter != null && mAdapterList == mInfoArrayListi) {
                                           mAdapter.notifyDataSetChanged();
                                       } else {
                                           mAdapterList = mInfoArrayListi;
                                           mAdapter = new CommonAdapter<ChapterInfo>(context, mInfoArrayListi, R.layout.lv_layout_record_dg_item) {
                                               @Override
                                               public void convert(ViewHolder holder, final ChapterInfo mChapterInfo) {
                                                   // Drawables and colours are chosen per row at bind
                                                   // time from LivingUtils.isPortrait(), so rows take
                                                   // the current orientation's look after any
                                                   // notifyDataSetChanged. State 3 is grey and state 2
                                                   // is green. Any other state is dark text in portrait
                                                   // and white in landscape.
                                                   final int color;
                                                   if (LivingUtils.isPortrait()) {
                                                       ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(getResources().getDrawable(R.drawable.ly_drawble_dg_point));
                                                       // The portrait rows use the plain point and cut-line
                                                       // drawables.
                                                       holder.getView(R.id.v_cutline).setBackground(getResources().getDrawable(R.drawable.lv_icon_cutline));
                                                       if (mChapterInfo.getPlayState() == 3) {
                                                           color = ApplicationsHelper.context().getResources().getColor(R.color.cl_999999);
                                                           ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_dg_point));
                                                       } else if (mChapterInfo.getPlayState() == 2) {
                                                           color = ApplicationsHelper.context().getResources().getColor(R.color.lv_cl_47c88a);
                                                           ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_dg_point));

                                                       } else {
                                                           color = ApplicationsHelper.context().getResources().getColor(R.color.cl_333333);
                                                           ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_dg_point));
                                                       }
                                                       ((TextView) holder.getView(R.id.tv_record_dg_item_time)).setTextColor(color);
                                                       ((TextView) holder.getView(R.id.tv_record_dg_item_title)).setTextColor(color);
                                                       ((TextView) holder.getView(R.id.tv_dg_no)).setTextColor(color);
                                                   } else {
                                                       ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(getResources().getDrawable(R.drawable.ly_drawble_dg_l_point));
                                                       // The landscape rows use the l variants of the point
                                                       // and cut-line drawables.
                                                       holder.getView(R.id.v_cutline).setBackground(getResources().getDrawable(R.drawable.lv_icon_l_cutline));
                                                       if (mChapterInfo.getPlayState() == 3) {
                                                           color = ApplicationsHelper.context().getResources().getColor(R.color.cl_999999);
                                                           ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_dg_l_point));
                                                       } else if (mChapterInfo.getPlayState() == 2) {
                                                           color = ApplicationsHelper.context().getResources().getColor(R.color.lv_cl_47c88a);
                                                           ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_dg_l_point));
                                                       } else {
                                                           color = ApplicationsHelper.context().getResources().getColor(R.color.cl_ffffff);
                                                           ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.ly_drawble_dg_l_point));
                                                       }
                                                       ((TextView) holder.getView(R.id.tv_record_dg_item_time)).setTextColor(color);
                                                       ((TextView) holder.getView(R.id.tv_record_dg_item_title)).setTextColor(color);
                                                       ((TextView) holder.getView(R.id.tv_dg_no)).setTextColor(color);
                                                   }
                                                   // The timestamp is formatted by
                                                   // LivingDateUtils.getChapterTime. The title is
                                                   // joined with an empty string, so a null title is
                                                   // shown as the text null.
                                                   holder.setText(R.id.tv_record_dg_item_time, LivingDateUtils.getChapterTime(mChapterInfo.getPageTimeStamp()));
                                                   holder.setText(R.id.tv_record_dg_item_title, mChapterInfo.getPageTitle() + "");
                                                   // The row number is the holder's adapter position,
                                                   // counting from 0.
                                                   holder.setText(R.id.tv_dg_no, holder.getAdapterPosition() + "");
                                               }
                                           };
                                       }
                                       mAdapter.setOnItemClickListener(new OnItemClickListener() {
                                           @Override
                                           public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                                               // Rows after the first choose the update method by
                                               // whether the shared LV data contains action 256 or
                                               // 64. Position 0, or any lower position, always
                                               // reports entry 0 and uses onPageChanges. Position i
                                               // indexes the list captured by the runnable, which
                                               // is the list this adapter shows.
                                               if (i > 0) {
                                                   if (mItemClickListener != null) {
                                                       mItemClickListener.OnDGItemClickListener(mInfoArrayListi.get(i).getPageTimeStamp());
                                                   }
                                                   if (LVDataTransfer.getInstance().getLvData().containAction(256) || LVDataTransfer.getInstance().getLvData().containAction(64)) {
                                                       onPageChangesCC(mInfoArrayListi.get(i).getPageTimeStamp());
                                                   } else {
                                                       onPageChanges(mInfoArrayListi.get(i).getPageTimeStamp());
                                                   }
                                               } else {
                                                   if (mItemClickListener != null) {
                                                       mItemClickListener.OnDGItemClickListener(mInfoArrayListi.get(0).getPageTimeStamp());
                                                   }
                                                   onPageChanges(mInfoArrayListi.get(0).getPageTimeStamp());
                                               }
                                           }

                                           @Override
                                           public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                                               return false;
                                           }
                                       });
                                       rv_dg_content.setAdapter(mAdapter);
                                   }
                               }
            );
        }
    }


    /**
     * 监听切换页面
     *
     * @param startTime 开始时间
     */
    public void onPageChanges(long startTime) {
        // Nothing happens until both an adapter and a list exist. Each entry is compared with
        // startTime truncated to int: an entry whose next entry starts at or before startTime
        // becomes 3. Any other entry becomes 2 if it starts at or before startTime, and 1
        // otherwise. With ascending timestamps, one entry ends at 2.
        if (mAdapter != null && mInfoArrayListi != null) {
            int listSize = mInfoArrayListi.size();
            // CurrentPoint ends as the index of the last entry marked 3, or 0 when no entry is
            // marked 3 or startTime is not positive.
            int CurrentPoint = 0;
            if (listSize >= 1) {
                if (listSize == 1) {
                    // A single entry is always marked current, whatever startTime is.
                    mInfoArrayListi.get(0).setPlayState(2);
                } else {
                    //遍历页面列表 , 更改当前页面位置 , 标识状态
                    for (int ii = 0; ii < listSize; ii++) {
                        // Example with timestamps 0, 60, 120 and startTime 90. Entry 0's next
                        // entry starts at 60, which is at most 90, so entry 0 becomes 3 and
                        // CurrentPoint is 0. Entry 1 starts at 60, so it becomes 2. Entry 2 starts
                        // after 90, so it becomes 1.
                        if (ii + 1 < listSize && mInfoArrayListi.get(ii + 1).getPageTimeStamp() <= (int) startTime) {
                            CurrentPoint = ii;
                            mInfoArrayListi.get(ii).setPlayState(3);
                        } else {
                            //页面状态-播放状态
                            if (startTime > 0) {
                                if (listSize > ii) {
                                    if (mInfoArrayListi.get(ii).getPageTimeStamp() <= (int) startTime) {
                                        mInfoArrayListi.get(ii).setPlayState(2);
                                    } else {
                                        mInfoArrayListi.get(ii).setPlayState(1);
                                    }
                                } else if (listSize == ii) {
                                    mInfoArrayListi.get(listSize).setPlayState(1);
                                }
                            } else {
                                // When startTime is 0 or negative, each pass through this branch
                                // sets entry 0 back to current and marks the entry being visited
                                // as upcoming, unless it is entry 0.
                                mInfoArrayListi.get(0).setPlayState(2);
                                if (ii > 0) {
                                    mInfoArrayListi.get(ii).setPlayState(1);
                                }
                                CurrentPoint = 0;
                            }
                        }
                    }
                }
            }
            // Errors raised while notifying or scrolling are caught and printed, so they do not
            // reach the caller.
            try {
                mAdapter.notifyDataSetChanged();
                // The scroll targets the entry before the last finished one. For startTime 130
                // with timestamps 0, 60, 120, entries 0 and 1 become 3, CurrentPoint is 1, and the
                // list scrolls to position 0.
                if (CurrentPoint > 0) {
                    smoothMoveToPosition(rv_dg_content, CurrentPoint - 1);
                } else {
                    smoothMoveToPosition(rv_dg_content, CurrentPoint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The trace engine calls wrap the handler. Only the close button is handled, and it hides
        // the panel.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_close) {
            hide();
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * The callback receives the tapped entry's page timestamp as an int.
     */
    public interface IOnDGItemClickListener {
        void OnDGItemClickListener(int duration);
    }

    /**
     * It is set only by setData with a non-null list and is null before that, so each click checks
     * it.
     */
    IOnDGItemClickListener mItemClickListener;


    /**
     * Works in two passes. The first walks the list until an entry starts after startTime,
     * counting earlier entries in x and recording in isF whether an entry starts exactly at
     * startTime. The second marks entries 3 or 1, and then one entry is raised to 2.
     */
    public void onPageChangesCC(long startTime) {

        if (mInfoArrayListi != null) {
            int x = 0;
            long timeStamp = 0;
            boolean isF = false;
            for (ChapterInfo wl : mInfoArrayListi) {
                if (wl.getPageTimeStamp() == (int) startTime) {//当前播放章节的时间
                    isF = true;//当前播放的是选中章节
                } else if (wl.getPageTimeStamp() < (int) startTime) {//当前播放时间
                    x = x + 1;//正在播放第几章
                    // timeStamp becomes startTime once any earlier entry is found and stays 0
                    // otherwise. With 0, the second pass marks past only entries with negative
                    // timestamps.
                    timeStamp = startTime;//时间赋值
                } else {
                    break;//其他时间
                }
            }

            // The second pass marks an entry 3 only if it starts strictly before timeStamp. An
            // entry starting exactly at startTime is therefore set to 1 first and raised to 2
            // below.
            if (ToolUtils.NonNull(mAdapter, mInfoArrayListi)) {
                if (mInfoArrayListi.size() > 1) {
                    for (ChapterInfo txl : mInfoArrayListi) {
                        if (txl.getPageTimeStamp() < timeStamp) {
                            txl.setPlayState(3);//过去状态
                        } else {
                            txl.setPlayState(1);//未来状态
                        }
                    }
                } else if (mInfoArrayListi.size() == 1) {
                    // A single entry is marked current regardless of startTime or the first pass.
                    mInfoArrayListi.get(0).setPlayState(2);
                }
            }
            // Failures from marking, notifying or scrolling are caught and printed instead of
            // propagating.
            try {
                if (mInfoArrayListi.size() > 1 && (isF || x > 0)) {
                    // The current entry is x when a chapter starts exactly at startTime, else x -
                    // 1. With timestamps 0, 60, 120: startTime 60 gives x 1, isF true, index 1;
                    // startTime 90 gives x 2, index 1. If no entry starts before or at startTime
                    // the index would be -1, so no entry is marked 2.
                    mInfoArrayListi.get(isF ? x : (x - 1)).setPlayState(2);//状态
                }
                mAdapter.notifyDataSetChanged();//刷新
                if (mInfoArrayListi.size() > 1) {
                    // Scrolls to the same index that was just marked current.
                    smoothMoveToPosition(rv_dg_content, isF ? x : (x - 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Compares the target with the layout positions of the first and last attached children. A
     * target outside that range uses smoothScrollToPosition to bring it into view. A target inside
     * it is scrolled by its child's top, which lands the target at the top of the list.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // Example: with first position 3 and target 5, the child index is 2. If that child's
            // top is 240 px, the list scrolls by 240 px, so position 5 sits at the top.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
