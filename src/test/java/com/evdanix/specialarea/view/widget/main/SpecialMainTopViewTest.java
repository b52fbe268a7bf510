package com.evdanix.specialarea.view.widget.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evdanix.specialarea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecialMainTopViewTest {

    @Test
    public void largeDiligenceValuesAreShownInTenThousands() {
        SpecialMainTopView view = new SpecialMainTopView(RuntimeEnvironment.getApplication());
        assertEquals("12.3W", view.div(123456));
        assertEquals("99999.0", view.div(99999));
    }

    @Test
    public void longUserNamesAreCut() {
        SpecialMainTopView view = new SpecialMainTopView(RuntimeEnvironment.getApplication());
        view.setSpecialUserName("abcdefg");
        assertEquals("Hi,   abcde...", ((TextView) view.findViewById(R.id.txt_name)).getText().toString());
    }
}
