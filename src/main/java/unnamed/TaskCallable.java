/*
 * Invocable variant whose call takes no arguments and returns an Object.
 */
package unnamed;

public interface TaskCallable extends Invocable {

  java.lang.Object call();
}
