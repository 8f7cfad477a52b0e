/*
 * Pairs a display string with a tag and shows only the string when converted to text. Both
 * arguments must be non-null.
 */
package app.galrerex.ui;

import kotlin.jvm.internal.Intrinsics;



public final class TaggedText {
    public String text;
    public Object tag;

    public TaggedText(String string, String string2) {
        Intrinsics.checkNotNullParameter(string, "string");
        Intrinsics.checkNotNullParameter(string2, "tag");
        this.text = string;
        this.tag = string2;
    }

    @Override //Object
    public final String toString() {
        return this.text;
    }
}
