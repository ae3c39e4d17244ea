package unnamed;

import java.util.concurrent.Executor;

/** The executor a SerialExecutor hands its tasks to. */
public interface BackgroundExecutor extends Executor {
}
