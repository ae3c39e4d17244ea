package unnamed;

/** The shared flow whose collector slots are Tasks. */
public abstract class Scheduler {
}
