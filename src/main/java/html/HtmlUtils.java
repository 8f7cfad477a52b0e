package html;

import android.text.Spanned;

/** e0.HtmlUtils.format under the name ResponseCallback calls it by. */
public final class HtmlUtils {
    public static Spanned fromHtml(String html) {
        return e0.HtmlUtils.format(html);
    }
}
