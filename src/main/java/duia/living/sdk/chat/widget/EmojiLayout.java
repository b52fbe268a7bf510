/*
 * Shows a paged emoji picker that writes picked emoji names into a bound EditText. bindEmojiData
 * stores the list, and initEmojiPage then rebuilds the pages. The list is cut into pages of 20,
 * each shown by a seven-column GridView, and initGridView adds one indicator RadioButton per page,
 * so page index and button index line up. Page changes check the matching button. Picks and the
 * delete button both act on the EditText passed to setEmojiMsgCallBackLisenter, which must be
 * called before either can fire.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.living.sdk.R;
import duia.living.sdk.chat.adapter.DuiaEmojiAdapter;
import duia.living.sdk.chat.adapter.DuiaImgPagerAdapter;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiLayout extends LinearLayout implements BaseViewImpl.OnClickListener {
    private RadioGroup rg_emoji_selector;
    private ViewPager vp_emoji_selector;
    private ImageView iv_emoji_delete;
    /**
     * editText and emojiMsgCallBackLisenter stay unset until setEmojiMsgCallBackLisenter runs;
     * emojiSelectListener and onClick use them without a null check.
     */
    Context context;
    View ll_emoji_layout;
    EditText editText;
    EmojiMsgCallBackLisenter emojiMsgCallBackLisenter;

    public EmojiLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * While mHide is true, both specs are replaced with an exact zero size, so the panel measures
     * as 0x0 whatever its parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHide) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view and returns this
     * view, so ll_emoji_layout is the EmojiLayout itself. The page listener and the delete-button
     * click are wired once here, not per bind.
     */
    public void init(Context context) {
        this.context = context;
        ll_emoji_layout = LayoutInflater.from(context).inflate(R.layout.lv_layout_emoji, this);
        vp_emoji_selector = (ViewPager) ll_emoji_layout.findViewById(R.id.vp_emoji_selector);
        rg_emoji_selector = (RadioGroup) ll_emoji_layout.findViewById(R.id.rg_emoji_selector);
        iv_emoji_delete = (ImageView) ll_emoji_layout.findViewById(R.id.iv_emoji_delete);
        vp_emoji_selector.addOnPageChangeListener(onPageChangeListener);
        BindingClickHelper.setOnClickListener(iv_emoji_delete, EmojiLayout.this);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            // Only RadioButton children count, so an index in this list is a page index even if
            // the group ever holds other views.
            List<RadioButton> radioButtons = new ArrayList<>();
            for (int index = 0; index < rg_emoji_selector.getChildCount(); index++) {
                final View view = rg_emoji_selector.getChildAt(index);
                if (view instanceof RadioButton) {
                    radioButtons.add((RadioButton) view);
                }
            }

            // With an empty emoji list there are no buttons, so the call from initEmojiPage with
            // position 0 does nothing.
            if (radioButtons.size() > position) {
                radioButtons.get(position).setChecked(true);
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private List<Pair<String, Drawable>> emojiList;

    /**
     * initEmojiPage removes and adds views, so it is handed to BindingClickHelper.runInMainThread
     * rather than run inline; each call rebuilds every page from the new list.
     */
    public void bindEmojiData(List<Pair<String, Drawable>> emojiList) {
        this.emojiList = emojiList;
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
            @Override
            public void mianThreadCallBack(int threadId) {
                initEmojiPage();
            }
        });
    }


    /**
     * Chunking example with 45 emojis: index 0 takes 0..20, index 20 takes 20..40, and index 40
     * takes min(5, 20) = 5 items, 40..45, giving three pages and three dots. A null or empty list
     * leaves an adapter with no pages.
     */
    private void initEmojiPage() {
        int pageSize = 20;
        final List<View> pagers = new ArrayList<>();
        // initGridView appends one dot per call, so the old dots must be cleared first or they
        // would pile up across binds.
        rg_emoji_selector.removeAllViews();
        if (emojiList != null && !emojiList.isEmpty()) {
            final int emojiCount = emojiList.size();
            // 只有一页的情况
            if (emojiCount <= pageSize) {
                pagers.add(initGridView(emojiList));
            } else {
                for (int index = 0; index < emojiCount; index += pageSize) {
                    // toIndex is a count, not an end index: the end passed to subList is toIndex +
                    // index.
                    int toIndex = Math.min(emojiCount - index, pageSize);
                    List<Pair<String, Drawable>> listChunk = emojiList.subList(index,
                            toIndex + index);
                    pagers.add(initGridView(listChunk));
                }
            }
        }
        final DuiaImgPagerAdapter pagerAdapter = new DuiaImgPagerAdapter(pagers);
        vp_emoji_selector.setAdapter(pagerAdapter);
        vp_emoji_selector.setCurrentItem(0);
        // Calling the listener directly checks the first dot even when the pager reports no page
        // change.
        onPageChangeListener.onPageSelected(0);
    }

    /**
     * Besides building the grid, each call adds one 6 dp indicator dot to rg_emoji_selector. Call
     * order therefore fixes which dot belongs to which page. Twenty items in seven columns fill
     * rows of 7, 7 and 6.
     */
    private GridView initGridView(List<Pair<String, Drawable>> lstArray) {
        GridView gridView = new GridView(getContext());
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView.setHorizontalSpacing(CommonUtils.dip2px(15));
        gridView.setVerticalSpacing(CommonUtils.dip2px(25));
        gridView.setNumColumns(7);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        DuiaEmojiAdapter duiaEmojiAdapter = new DuiaEmojiAdapter(context, lstArray);
        duiaEmojiAdapter.setSelectListener(emojiSelectListener);
        gridView.setAdapter(duiaEmojiAdapter);

        final RadioButton radioButton = new RadioButton(getContext());
        int sizeDip = CommonUtils.dip2px(6);
        radioButton.setWidth(sizeDip);
        radioButton.setHeight(sizeDip);
        final RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(CommonUtils.dip2px(6), 0, CommonUtils.dip2px(6), 0);
        radioButton.setLayoutParams(layoutParams);
        // Clearing the button drawable removes the stock radio circle; the selector background
        // alone draws the dot and its checked state.
        radioButton.setButtonDrawable(null);
        radioButton.setBackground(getResources().getDrawable(R.drawable.ly_drawble_chat_emoji_seletor));
        rg_emoji_selector.addView(radioButton);
        return gridView;
    }

    public void setEmojiMsgCallBackLisenter(EditText editText, EmojiMsgCallBackLisenter emojiMsgCallBackLisenter) {
        this.editText = editText;
        this.emojiMsgCallBackLisenter = emojiMsgCallBackLisenter;
    }

    interface EmojiMsgCallBackLisenter {
        void emojiMsgCallBack(EditText editText);
    }

    /**
     * The name is inserted at the cursor only if the total length stays within
     * ChatResourceManager.MAXLENTH. For example, 10 existing chars plus a 4-char name gives 14,
     * which is inserted if the limit is at least 14; otherwise the pick is dropped without calling
     * back.
     */
    private DuiaEmojiAdapter.SelectListener emojiSelectListener = new DuiaEmojiAdapter.SelectListener() {
        @Override
        public void select(String iconName, Drawable drawable) {
            int count = editText.getText().length() + iconName.length();
            if (count <= ChatResourceManager.MAXLENTH) {
                editText.getText().insert(editText.getSelectionStart(), iconName);
                emojiMsgCallBackLisenter.emojiMsgCallBack(editText);
            }
        }
    };

    /**
     * 为 true 时以 0 尺寸测量
     */
    private boolean mHide;

    /**
     * Sends one KEYCODE_DEL down event to the EditText, letting it delete as the keyboard's delete
     * key would, so an emoji name is removed the same way a typed character is.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.iv_emoji_delete) {
                // At cursor position 0 there is nothing before the cursor to delete, so no key
                // event is sent.
                if (editText.getSelectionStart() > 0) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    editText.dispatchKeyEvent(event);
                }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
