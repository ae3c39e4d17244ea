/*
 * Immutable: id and name are fixed by the constructor.
 */
package unnamed;

/** A user of the server, as sign-in returns it. */
public final class User {
    public final long id;
    public final String name;

    public User(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
