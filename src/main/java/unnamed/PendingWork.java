package unnamed;

/** Work that Common.finish runs to completion. */
public interface PendingWork extends Runnable {
}
