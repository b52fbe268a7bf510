// Stand-in for the CC (bokecc) live SDK: room template; only what the living SDK reads.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
    private String pdfView;

    /**
     * "1" when the room has a document view.
     */
    public String getPdfView() {
        return pdfView;
    }
}
