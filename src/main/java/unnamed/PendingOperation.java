/*
 * Lets queued screen changes add their transactions and undo flags to two lists that match index
 * for index.
 */
package unnamed;

import java.util.ArrayList;

/** A queued change of the screens: adds the transactions to run to records, with isPop telling whether each is undone. */
public interface PendingOperation {
    boolean popBackStackState(ArrayList records, ArrayList isPop);
}
