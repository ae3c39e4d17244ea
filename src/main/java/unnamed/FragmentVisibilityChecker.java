/*
 * Checks whether a fragment record's expected visibility agrees with the visibility read from its
 * instance's view.
 */
package unnamed;

import android.view.View;

public abstract class FragmentVisibilityChecker {

    public final FragmentRecord fragment;

    public FragmentVisibilityChecker(FragmentRecord fragmentRecord) {
        // getClass() throws NullPointerException on a null record.
        fragmentRecord.getClass();
        this.fragment = fragmentRecord;
    }

    public final boolean isVisible() {
        FragmentRecord fragmentRecord = this.fragment;
        View view = fragmentRecord.instance.view;
        Visibility fromView = view != null ? ViewVisibility.fromView(view) : null;
        Visibility visibility = fragmentRecord.visibility;
        // Equal states agree, and so do any two states that are not VISIBLE. A missing view counts
        // as not VISIBLE, so a null view with expected VISIBLE gives false.
        return fromView == visibility || (fromView != Visibility.VISIBLE && visibility != Visibility.VISIBLE);
    }
}
