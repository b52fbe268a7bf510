/*
 * Builds its whole view in code: a white vertical list of three text rows, placed at the bottom of
 * the window across its full width. Tapping any row closes the dialog first. Rows 0 and 1 then
 * report their index to the listener set through setOnItemClickListener, while the cancel row only
 * closes the dialog.
 */
package duia.duiaapp.login.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet to pick the avatar's source: item 0 camera, item 1 album, then cancel.
 */
public class ActionSheetDialog extends Dialog {

    public interface ActionSheetItemListener {
        void onItemClick(int position);
    }

    private ActionSheetItemListener listener;

    public ActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        String[] items = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < items.length; i++) {
            // Final copy of the loop index, captured by the click handler.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            // Padding is in pixels, so row height varies with screen density.
            item.setPadding(0, 36, 0, 36);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Position 2 is the cancel row and is not reported. Without a listener, every
                    // tap just closes the sheet.
                    if (position < 2 && listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemClickListener(ActionSheetItemListener listener) {
        this.listener = listener;
    }
}
