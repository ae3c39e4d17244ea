/*
 * Callback that receives an Outcome through its single method, onResult.
 */
package unnamed;

public interface ResultListener {

    void onResult(Outcome outcome);
}
