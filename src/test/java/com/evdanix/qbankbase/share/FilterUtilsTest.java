/*
 * Saves a subject's modules as filter items and reads them back. For module ids 10, 1 and -213 the
 * list is 全部 (type -1), 章节练习 (1), 考点练习 (9) and 刷一刷 (10). The unknown id -213 is dropped, and the
 * order does not follow the input. After CacheManager.refresh the same read returns three items
 * instead of four.
 */
package com.evdanix.qbankbase.share;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.qbankbase.bean.Subject;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterUtilsTest {

    @Test
    public void savedVipTypesFollowTheFreeOnesWithoutRepeatsOrUnknownTypes() {
        Context context = AppContext.getContext();
        Subject.Module[] modules = new Gson().fromJson("[{\"moduleId\":10},{\"moduleId\":1},{\"moduleId\":-213}]", Subject.Module[].class);
        FilterUtils.saveFilterList(Arrays.asList(modules), context);

        List<String> names = new ArrayList<>();
        for (QbankListFilterVo.FilterItem item : FilterUtils.getFilterList(context)) {
            names.add(item.getName() + item.getType());
        }
        assertEquals(Arrays.asList("全部-1", "章节练习1", "考点练习9", "刷一刷10"), names);

        CacheManager.refresh();
        assertEquals(3, FilterUtils.getFilterList(context).size());
    }
}
