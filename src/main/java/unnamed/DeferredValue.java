package unnamed;

/** A value handed on unchanged when it is asked for (DispatchTask kind 20). */
public interface DeferredValue {
}
