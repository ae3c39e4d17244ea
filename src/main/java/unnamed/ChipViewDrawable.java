/*
 * Receives text size changes from its tracker and pushes the tracker's typeface onto the chip,
 * then redraws it.
 */
package unnamed;

/** A chip's content state: its text, whether that text is drawn, its font tracker. */
public final class ChipViewDrawable implements TextSizeListener {
    public final ChipView chip;
    public final TextSizeTracker textTracker = new TextSizeTracker(this);
    public CharSequence text;
    public boolean shouldDrawText;

    public ChipViewDrawable(ChipView chip) {
        this.chip = chip;
    }

    @Override
    public void onTextSizeChanged() {
        // A null typeface leaves the chip's current one in place; the dirty flag is cleared either
        // way.
        if (textTracker.typeface != null) {
            chip.setTypeface(textTracker.typeface);
        }
        textTracker.textSizeDirty = false;
        chip.invalidate();
    }
}
