package unnamed;

/** The result a ResultListener receives. */
public final class Outcome {
}
