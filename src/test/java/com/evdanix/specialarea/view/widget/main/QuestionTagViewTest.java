/*
 * Checks that QuestionTagView shows each text only when the bean has content for it: the view is
 * built inside a real activity and fed a bean parsed by Gson from JSON that holds only paperId,
 * title and peopleNum, after which the name text is visible and the summary text is gone.
 */
package com.evdanix.specialarea.view.widget.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionTagViewTest {

    @Test
    public void eachTextShowsOnlyWhenItHasContent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuestionTagView card = new QuestionTagView(activity);
        // Fields that are missing from the JSON keep Gson's defaults, null for objects and zero
        // for numbers.
        card.initBean(new Gson().fromJson("{\"paperId\":5,\"title\":\"每日一练\",\"peopleNum\":3}",
                SpecialVideoAndQuestionBean.ResourceListBean.class), null);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_test_name).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_summary).getVisibility());
    }
}
