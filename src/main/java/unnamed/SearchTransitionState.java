/*
 * A plain enum with no fields or behaviour, declared in the order HIDING, HIDDEN, SHOWING, SHOWN.
 */
package unnamed;

/** The states a search view passes through while it shows and hides. */
public enum SearchTransitionState {
    HIDING, HIDDEN, SHOWING, SHOWN
}
