/*
 * Final subclass of BaseStateWrapper that adds nothing beyond its two constructors.
 */
package unnamed;

public final class StateWrapper extends BaseStateWrapper {
   public StateWrapper() { }

   public StateWrapper(StateParcel state) {
      super(state);
   }
}
