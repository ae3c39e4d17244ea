/*
 * The single method, invoke, takes nothing and returns an untyped Object.
 */
package unnamed;

/** A task with no arguments. */
public interface Invokable {
    Object invoke();
}
