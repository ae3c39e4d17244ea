/*
 * Handles the result of an asynchronous font request, and the byte id chooses the target. Id 0 is
 * a chip view that re-applies its text and lays itself out again once a font arrives, and ignores
 * failures. Any other id is a text size tracker that is marked dirty, with its listener notified,
 * when retrieval fails or the loaded font falls outside the weight range.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends FloatMath {
    public final byte id;
    public final Object target;

    public FontLoadCallback(Object target, byte id) {
        super();
        this.id = id;
        this.target = target;
    }

    private final void onLoadFailed(int reason) {
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (this.id) {
            case 0: {
                return;
            }
            default: {
                TextSizeTracker font = (TextSizeTracker) this.target;
                // The flag is set before the listener runs, so a listener that reads it already
                // sees the size as stale.
                font.textSizeDirty = true;
                // The reference may have been cleared, and a null listener just skips the
                // notification.
                TextSizeListener callback = font.listenerRef.get();
                if (callback != null) {
                    callback.onTextSizeChanged();
                }
                return;
            }
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean inWeightRange) {
        byte type = this.id;
        Object view = this.target;
        switch (type) {
            case 0: {
                ChipView chip = (ChipView) view;
                ChipViewDrawable chipDrawable = chip.chipDrawable;
                // Uses the drawable's text when the drawable draws it, and otherwise the view's
                // current text, then relayouts and redraws with the new typeface.
                chip.setText(chipDrawable.shouldDrawText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            }
            default: {
                // A font inside the weight range leaves the cached size as it is.
                if (!inWeightRange) {
                    TextSizeTracker font = (TextSizeTracker) view;
                    font.textSizeDirty = true;
                    TextSizeListener callback = font.listenerRef.get();
                    if (callback != null) {
                        callback.onTextSizeChanged();
                    }
                }
                return;
            }
        }
    }
}
