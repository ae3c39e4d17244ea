/*
 * Starts popping the top back-stack record and tells back-stack listeners the change has begun. It
 * stores the top record as transitioningRecord, marks each non-null fragment in that record's ops
 * as transitioning, then calls executePop with records, isPop, -1 and 0. Afterwards, if any
 * listeners exist and records is non-empty, each listener gets onBackStackChangeStarted once for
 * each distinct fragment across all records.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class BackStackPopAction implements PendingOperation {

    public final FragmentManagerHost manager;

    public BackStackPopAction(FragmentManagerHost fragmentManagerHost) {
        this.manager = fragmentManagerHost;
    }

    @Override
    public final boolean popBackStackState(ArrayList records, ArrayList isPop) {
        boolean result;
        FragmentManagerHost fragmentManagerHost = this.manager;
        ArrayList listeners = fragmentManagerHost.listeners;
        if (FragmentManagerHost.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "FragmentManager has the following pending actions inside of prepareBackStackState: " + fragmentManagerHost.pendingActions);
        }
        // With an empty stack nothing is popped and false is returned, yet listeners are still
        // notified if records already holds entries.
        if (!fragmentManagerHost.backStack.isEmpty()) {
            ArrayList backStack = fragmentManagerHost.backStack;
            MapFragmentTransaction record = (MapFragmentTransaction) backStack.get(backStack.size() - 1);
            fragmentManagerHost.transitioningRecord = record;
            Iterator opIterator = record.ops.iterator();
            while (opIterator.hasNext()) {
                FragmentItem fragment = ((FragmentOp) opIterator.next()).fragment;
                if (fragment != null) {
                    fragment.transitioning = true;
                }
            }
            result = fragmentManagerHost.executePop(records, isPop, -1, 0);
        } else {
            Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
            result = false;
        }
        if (!listeners.isEmpty() && records.size() > 0) {
            // The pop flag of the last record is applied to every fragment reported below.
            boolean pop = (Boolean) isPop.get(records.size() - 1);
            Iterator recordIterator = records.iterator();
            // The LinkedHashSet drops fragments that appear in several records while keeping the
            // order in which they were first seen.
            LinkedHashSet fragments = new LinkedHashSet();
            while (recordIterator.hasNext()) {
                fragments.addAll(FragmentManagerHost.fragmentsOf((MapFragmentTransaction) recordIterator.next()));
            }
            Iterator listenerIterator = listeners.iterator();
            while (listenerIterator.hasNext()) {
                BackStackListener listener = (BackStackListener) listenerIterator.next();
                Iterator fragmentIterator = fragments.iterator();
                while (fragmentIterator.hasNext()) {
                    FragmentItem fragment = (FragmentItem) fragmentIterator.next();
                    listener.onBackStackChangeStarted(fragment, pop);
                }
            }
        }
        return result;
    }
}
