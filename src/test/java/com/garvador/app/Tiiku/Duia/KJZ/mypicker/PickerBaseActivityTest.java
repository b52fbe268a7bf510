/*
 * Checks the picker's bundled province data. After loading, the defaults match the first province
 * in provinceNames, and the arrays and maps answer lookups of cities by province and zipcodes by
 * district.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerBaseActivityTest {

    @Test
    public void theProvinceDataGivesTheDefaultsAndTheLookups() {
        // Only create() runs and loadProvinceData is then called by hand, so the test reads
        // exactly what that one call fills in.
        PickerBaseActivity picker = Robolectric.buildActivity(PickerBaseActivity.class).create().get();

        picker.loadProvinceData();

        assertEquals("北京市", picker.defaultProvince);
        assertEquals("东城区", picker.defaultDistrict);
        assertEquals("100010", picker.defaultZipcode);
        assertArrayEquals(new String[]{"北京市", "上海市", "广东省"}, picker.provinceNames);
        assertArrayEquals(new String[]{"广州市", "深圳市"}, picker.cityNamesByProvince.get("广东省"));
        assertEquals("518051", picker.zipcodeByDistrict.get("南山区"));
    }
}
