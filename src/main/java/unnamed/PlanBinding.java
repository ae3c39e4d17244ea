/*
 * Looks up the boost screen's views once from the inflated root, so the fragment reads fields
 * instead of searching the view tree again.
 */
package unnamed;

import android.view.View;

import org.btcmap.beta.R;

/** Views of the boost screen (layout plan_fragment). */
public final class PlanBinding {
    public final View oneMonthOption;
    public final View threeMonthsOption;
    public final View twelveMonthsOption;
    public final View confirmButton;
    public final View invoice;

    public PlanBinding(View root) {
        // findViewById gives null for an id the layout lacks, so the layout must hold all five ids
        // or the later casts and click handlers fail.
        oneMonthOption = root.findViewById(R.id.months1);
        threeMonthsOption = root.findViewById(R.id.months3);
        twelveMonthsOption = root.findViewById(R.id.months12);
        confirmButton = root.findViewById(R.id.confirm);
        invoice = root.findViewById(R.id.invoice);
    }
}
