package e0;

import android.text.Spanned;

/** HtmlUtils.format under the short name the listeners call it by. */
public final class b_2 {
    public static Spanned a(String html) {
        return HtmlUtils.format(html);
    }
}
