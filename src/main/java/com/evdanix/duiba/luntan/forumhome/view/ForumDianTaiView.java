package com.evdanix.duiba.luntan.forumhome.view;

import com.evdanix.duiba.duiabang_core.ErrorView;

/**
 * The radio tab: a list of radio topics with its placeholders.
 */
public interface ForumDianTaiView extends ErrorView {
}
