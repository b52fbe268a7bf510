/*
 * Picks one discussion list from the intent's "index" extra and places it as the only fragment in
 * a container made in code. Index 1 gives replies, 2 gives stored posts, and 0 or any other value
 * gives the user's posts.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.PeronStordedPostFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.PeronpostFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.PersonReplyFragment;

/**
 * 我的讨论区: the user's posts (extra "index" 0), replies (1) or stored posts (2).
 */
public class MyDiscussionAreaActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The transaction needs a container id, and a view built in code has none until one is set
        // here.
        content.setId(android.R.id.content + 1);
        setContentView(content);
        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a second one on top.
        if (savedInstanceState == null) {
            int index = getIntent().getIntExtra("index", 0);
            Fragment page = index == 1 ? PersonReplyFragment.newInstance()
                    : index == 2 ? PeronStordedPostFragment.newInstance() : PeronpostFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(content.getId(), page).commit();
        }
    }
}
