/*
 * Translates the app's bit mask into the platform's WindowInsets.Type mask: bit i selects the i-th
 * platform type, in the order given in the note above.
 */
package unnamed;

import android.view.WindowInsets;

/** Inset type masks: 1 status bars, 2 navigation bars, 4 caption bar, 8 IME, 16 system gestures,
 * 32 mandatory system gestures, 64 tappable element, 128 display cutout. */
public final class InsetsTypeCompat {
    private InsetsTypeCompat() {
    }

    public static int toPlatformType(int typeMask) {
        int[] types = {WindowInsets.Type.statusBars(), WindowInsets.Type.navigationBars(), WindowInsets.Type.captionBar(),
                WindowInsets.Type.ime(), WindowInsets.Type.systemGestures(), WindowInsets.Type.mandatorySystemGestures(),
                WindowInsets.Type.tappableElement(), WindowInsets.Type.displayCutout()};
        int result = SharedConstants.NONE;
        for (int i = 0; i < types.length; i++) {
            // For example, mask 9 (bits 0 and 3) adds statusBars and ime onto
            // SharedConstants.NONE; bits above 7 have no entry and are ignored.
            result |= (typeMask & 1 << i) != 0 ? types[i] : 0;
        }
        return result;
    }
}
