package e0;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** Renders the server's HTML texts the same way on every Android version. */
public final class HtmlUtils {
    public static Spanned format(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
