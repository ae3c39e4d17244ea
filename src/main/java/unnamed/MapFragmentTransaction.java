/*
 * Batches fragment adds and removes into one unit that a FragmentManagerHost runs later. Callers
 * chain add, remove and addToBackStack, then call commit exactly once, which hands the batch to
 * the host's queue. When the host handles it, popBackStackState records it as a forward run and
 * pushes it onto the host's back stack if asked. execute then applies the ops in order, or for a
 * pop in reverse order with each op inverted.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/** Screen changes committed together; kept on the back stack when asked, so that back undoes them. */
public final class MapFragmentTransaction implements PendingOperation {
    public final FragmentManagerHost manager;
    public final ArrayList ops = new ArrayList();
    public boolean allowStateLoss;
    public boolean addToBackStack;
    public String name;
    boolean committed;

    public MapFragmentTransaction(FragmentManagerHost manager) {
        this.manager = manager;
    }

    public MapFragmentTransaction add(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        BaseFragment fragment;
        try {
            // The class needs a no-argument constructor. Any reflection failure is rethrown as
            // IllegalStateException naming the class.
            fragment = fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + fragmentClass.getName(), e);
        }
        fragment.setArguments(args);
        return add(fragment, null);
    }

    public MapFragmentTransaction add(BaseFragment fragment, String tag) {
        fragment.tag = tag;
        ops.add(new FragmentOp(FragmentOp.ADD, fragment));
        return this;
    }

    public MapFragmentTransaction remove(BaseFragment fragment) {
        ops.add(new FragmentOp(FragmentOp.REMOVE, fragment));
        return this;
    }

    public MapFragmentTransaction addToBackStack(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    /** Queues the transaction for the main looper; returns its back stack index, or -1. */
    public int commit() {
        if (committed) {
            Checks.failState("commit already called");
        }
        committed = true;
        manager.enqueue(this, allowStateLoss);
        return addToBackStack ? manager.backStack.size() : -1;
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    @Override
    public boolean popBackStackState(ArrayList records, ArrayList isPop) {
        records.add(this);
        isPop.add(false);
        if (addToBackStack) {
            manager.backStack.add(this);
        }
        return true;
    }

    void execute(boolean pop) {
        for (int i = 0; i < ops.size(); i++) {
            // A pop walks the ops from last to first. So add A, remove B is undone as add B, then
            // remove A.
            FragmentOp op = (FragmentOp) ops.get(pop ? ops.size() - 1 - i : i);
            if ((op.cmd == FragmentOp.ADD) != pop) {
                manager.addFragment(op.fragment);
            } else {
                manager.removeFragment(op.fragment);
            }
        }
    }
}
