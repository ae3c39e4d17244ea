package unnamed;

/** A signed-in session (a SignInResult). */
public interface Session {
}
