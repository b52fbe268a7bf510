package duia.duiaapp.login.core.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A link inside dialog text: green, not underlined; the dialog says what a click opens. */
public abstract class LinkClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF47C88A);
        ds.setUnderlineText(false);
    }
}
