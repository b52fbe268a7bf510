/*
 * Restricts what can be typed or pasted into a text field by installing two input filters from
 * every constructor. The ampersand filter strips each '&' and shows a toast. The emoji filter then
 * runs on that output and rejects the whole insertion, with a toast, when it finds a character in
 * its ranges. The overridden setFilters appends the given filters to those already installed
 * instead of replacing them.
 */
package com.evdanix.library.duia_view.edittext;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evdanix.library.util.LibraryR;
import com.evdanix.library.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DuiaBaseEditText extends EditText {

    public DuiaBaseEditText(Context context) {
        super(context);
        // Field initializers run after super() returns and before this line, so both filter fields
        // are already set here.
        setFilters(new InputFilter[]{ampersandFilter, emojiFilter});
    }

    public DuiaBaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{ampersandFilter, emojiFilter});
    }

    public DuiaBaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{ampersandFilter, emojiFilter});
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DuiaBaseEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setFilters(new InputFilter[]{ampersandFilter, emojiFilter});
    }

    private InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
            // The whole source is scanned, not only the start-to-end range, and one match is
            // enough.
            Matcher m = emoji.matcher(source);
            if (m.find()) {
                ToastUtils.showToast(getContext(), getResources().getString(LibraryR.LibraryStringRes.dont_suppor_face));
                // Returning an empty string drops the entire insertion, including any ordinary
                // characters pasted along with the symbol; returning null keeps the input
                // unchanged.
                return "";
            }
            return null;
        }
    };
    private InputFilter ampersandFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
            String contents = source.toString();
            Log.d("BaseEditText", contents);
            if (contents.contains("&")) {
                ToastUtils.showToast(getContext(), "暂不支持&");
                // Example: pasting "a&b" inserts "ab"; the returned plain String carries none of
                // the source's spans.
                return contents.replaceAll("&", "");
            }
            return null;
        }
    };

    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] filterOld = getFilters();
        InputFilter[] filterNew;
        // Example: existing [maxLength] plus [ampersand, emoji] gives [maxLength, ampersand,
        // emoji], so the old filters run first; passing the same filter again makes it run twice,
        // and filters cannot be removed this way.
        if (filterOld != null && filterOld.length > 0) {
            filterNew = Arrays.copyOf(filterOld, filterOld.length + filters.length);
            System.arraycopy(filters, 0, filterNew, filterOld.length, filters.length);
            super.setFilters(filterNew);
        } else {
            super.setFilters(filters);
        }
    }
}
