package com.evdanix.qbankbase.ui.answer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Report of a finished paper. Extras: QBANK_USERPAPERNUMBER (the user's paper record),
 * QBANK_PAPERTYPE, QBANK_MOKAOUNIQUE (mock-exam key), QBANK_PAPER_SOURCE.
 */
public class QbankAnswerReportActivity extends Activity {

    String userPaperNumber;
    int paperType;
    String mokaoUnique;
    int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Some callers pass the id as a number, others as text.
        Object key = getIntent().getExtras() == null ? null : getIntent().getExtras().get("QBANK_USERPAPERNUMBER");
        userPaperNumber = key == null ? null : String.valueOf(key);
        paperType = getIntent().getIntExtra("QBANK_PAPERTYPE", 0);
        mokaoUnique = getIntent().getStringExtra("QBANK_MOKAOUNIQUE");
        source = getIntent().getIntExtra("QBANK_PAPER_SOURCE", 0);
        TextView title = new TextView(this);
        title.setText(userPaperNumber);
        setContentView(title);
    }
}
