/*
 * Checks that the custom EditText filters text as it is set or appended: an emoji is refused with
 * a toast, and an ampersand is removed with a toast while the other characters stay.
 */
package com.evdanix.library.duia_view.edittext;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DuiaBaseEditTextTest {
    private final DuiaBaseEditText editText = new DuiaBaseEditText(RuntimeEnvironment.getApplication());

    @Test
    public void emojiInsertionIsRejectedWithToast() {
        editText.setText("ok");
        // The whole append is dropped, not only the emoji, so the plain "hi" is lost as well.
        editText.getText().append("hi\uD83D\uDE00");
        assertEquals("ok", editText.getText().toString());
        assertEquals("暂不支持表情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ampersandIsStrippedAndRestKept() {
        editText.setText("a&b");
        assertEquals("ab", editText.getText().toString());
        assertEquals("暂不支持&", ShadowToast.getTextOfLatestToast());
    }
}
