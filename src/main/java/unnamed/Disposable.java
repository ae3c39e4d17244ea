package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** A registration released by dispose. */
public interface Disposable extends DisposableHandle {
}
