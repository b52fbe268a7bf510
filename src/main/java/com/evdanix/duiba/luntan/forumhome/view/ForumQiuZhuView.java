package com.evdanix.duiba.luntan.forumhome.view;

import com.evdanix.duiba.duiabang_core.ErrorView;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The help tab as its presenter sees it: the fixed/unfixed label strip, the help list and the
 * refresh layout around it.
 */
public interface ForumQiuZhuView extends ErrorView {
    ForumListRV getForumListRV();

    SmartRefreshLayout getSmartRefreshLayout();

    void notifyLabelRecyclerViewDataChage(List<LabelLunTanHomeSearch> data);

    void onSkuChange();
}
