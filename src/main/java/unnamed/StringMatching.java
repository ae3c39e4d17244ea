package unnamed;

/** The same string checks as StringChecks. */
public final class StringMatching extends StringChecks {
}
