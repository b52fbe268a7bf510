/*
 * Renders HTML into a TextView and sends each link to NormalWebViewActivity, with the address in
 * the url extra.
 */
package duia.duiaapp.login.core.helper;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.login.core.view.NormalWebViewActivity;

/** Helpers shared by the login screens. */
public class LoginCommonHelper {

    /** Shows html in view with its links opening in the app's web page instead of a browser. */
    public static void interceptHyperLink(TextView view, String html) {
        Spanned spanned = Html.fromHtml(html);
        // Copied into a SpannableStringBuilder because the Spanned interface has no setSpan.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Each new span covers the same start and end as the URLSpan it replaces. getSpans
            // returns a copied array, so changing spans inside the loop does not disturb the
            // iteration.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(widget.getContext(), NormalWebViewActivity.class);
                    intent.putExtra("url", span.getURL());
                    widget.getContext().startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        // Without LinkMovementMethod, a ClickableSpan receives no taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
