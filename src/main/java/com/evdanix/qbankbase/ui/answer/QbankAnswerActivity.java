package com.evdanix.qbankbase.ui.answer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Answer screen of a paper or question. Extras: QBANK_PAPER_SOURCE (where it was opened from),
 * QBANK_PRIMARY_KEY (paper or question id), QBANK_COLLECT_PAPER_ID and
 * QBANK_COLLECT_PAPER_TYPE_CODE (for a collected question).
 */
public class QbankAnswerActivity extends Activity {

    int source;
    String primaryKey;
    String collectPaperId;
    int collectPaperTypeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getIntExtra("QBANK_PAPER_SOURCE", 0);
        // Some callers pass the id as a number, others as text.
        Object key = getIntent().getExtras() == null ? null : getIntent().getExtras().get("QBANK_PRIMARY_KEY");
        primaryKey = key == null ? null : String.valueOf(key);
        collectPaperId = getIntent().getStringExtra("QBANK_COLLECT_PAPER_ID");
        collectPaperTypeCode = getIntent().getIntExtra("QBANK_COLLECT_PAPER_TYPE_CODE", 0);
        TextView title = new TextView(this);
        title.setText(primaryKey);
        setContentView(title);
    }
}
