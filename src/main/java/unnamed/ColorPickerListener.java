/*
 * Saves a picked color as an integer preference under a key chosen by kind, and forwards
 * cancellation to the given callback. Kinds 0 to 4 map to marker, badge background, badge text,
 * button background and button icon colors; any other kind writes the button border color.
 */
package unnamed;

public final class ColorPickerListener implements ColorPickerCallback {
    public final byte kind;
    public final CancelCallback callback;

    public ColorPickerListener(CancelCallback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void applyColor(int color) {
        switch (this.kind) {
            case 0: {
                MapUtils.prefs().setInt("boostedMarkerBackgroundColor", color);
                return;
            }
            case 1: {
                MapUtils.prefs().setInt("badgeBackgroundColor", color);
                return;
            }
            case 2: {
                MapUtils.prefs().setInt("badgeTextColor", color);
                return;
            }
            case 3: {
                MapUtils.prefs().setInt("buttonBackgroundColor", color);
                return;
            }
            case 4: {
                MapUtils.prefs().setInt("buttonIconColor", color);
                return;
            }
        }
        MapUtils.prefs().setInt("buttonBorderColor", color);
    }

    @Override
    public final void onCancel() {
        CancelCallback cancelCallback = this.callback;
        switch (this.kind) {
            case 0: {
                cancelCallback.cancel();
                return;
            }
            case 1: {
                cancelCallback.cancel();
                return;
            }
            case 2: {
                cancelCallback.cancel();
                return;
            }
            case 3: {
                cancelCallback.cancel();
                return;
            }
            case 4: {
                cancelCallback.cancel();
                return;
            }
        }
        cancelCallback.cancel();
    }
}
