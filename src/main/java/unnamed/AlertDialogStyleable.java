/*
 * Holds the styleable attribute array, so dialog code can read the alert style's attributes by
 * position.
 */
package unnamed;

import org.btcmap.beta.R;

/** The alert dialog style's attributes: 0 layout, 1 button icon size, 2 button panel side layout,
 * 3 list item layout, 4 list layout, 5 multi-choice item layout, 6 show title, 7 single-choice
 * item layout. */
public final class AlertDialogStyleable {
    public static final int[] ALERT_DIALOG = R.styleable.AlertDialog;

    private AlertDialogStyleable() {
    }
}
