/*
 * Keeps the added screens in insertion order; storedFragments returns a new copy, so changing that
 * list leaves the store untouched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The screens currently added, bottom first. */
public final class FragmentStore {
    final ArrayList<BaseFragment> added = new ArrayList<>();

    public List<BaseFragment> storedFragments() {
        return new ArrayList<>(added);
    }
}
