package app.galrerex.ui;



public final class TaggedText {
    public String text;
    public Object tag;

    public TaggedText(String string, String string2) {
        g4.c.f("string", string);
        g4.c.f("tag", string2);
        this.text = string;
        this.tag = string2;
    }

    /**
     * Only the text is returned, so anything rendered through toString shows the text and never
     * the tag.
     */
    @Override //Object
    public final String toString() {
        return this.text;
    }
}
