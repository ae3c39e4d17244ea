package unnamed;

/** A screen a sign-in finishes on (a HostFragment, e.g. an AuthHost). */
public interface Client {
}
