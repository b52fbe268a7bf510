package com.evdanix.duiba.luntan.forumhome.view;

import com.evdanix.duiba.duiabang_core.ErrorView;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The show-proof tab as its presenter sees it: its list and the refresh layout around it.
 */
public interface ForumShaiZhengView extends ErrorView {
    ForumListRV getForumListRV();

    SmartRefreshLayout getSmartRefreshLayout();
}
