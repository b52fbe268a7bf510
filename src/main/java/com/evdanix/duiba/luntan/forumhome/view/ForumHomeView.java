package com.evdanix.duiba.luntan.forumhome.view;

import com.evdanix.duiba.duiabang_core.ErrorView;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The forum home tab as its presenter sees it: the label strip, the pinned top-3 list, the topic
 * list and the refresh layout around them.
 */
public interface ForumHomeView extends ErrorView {
    ForumListRV getForumListTop3RV();

    ForumListRV getForumListRV();

    SmartRefreshLayout getSmartRefreshLayout();

    void notifyLabelRecyclerViewDataChage(List<LabelLunTanHomeSearch> data);

    void onSkuChange();
}
