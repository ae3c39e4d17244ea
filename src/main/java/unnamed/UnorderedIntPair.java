/*
 * Pair of integers whose equality ignores order: (1, 2) equals both (2, 1) and (1, 2). Anything
 * that is not an UnorderedIntPair is never equal, and a first element that is not an Integer
 * throws ClassCastException.
 */
package unnamed;

import android.util.Pair;

public final class UnorderedIntPair extends Pair {
    @Override
    public final boolean equals(Object object) {
        if (object instanceof UnorderedIntPair) {
            UnorderedIntPair pair = (UnorderedIntPair) object;
            if ((((Integer) this.first).equals(pair.first) && ((Integer) this.second).equals(pair.second)) || (((Integer) this.first).equals(pair.second) && ((Integer) this.second).equals(pair.first))) {
                return true;
            }
        }
        return false;
    }

    public UnorderedIntPair(Object first, Object second) {
        super(first, second);
    }
}
