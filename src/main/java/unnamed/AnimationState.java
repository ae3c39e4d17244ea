/*
 * AnimatorOwner sets it on register; until then it is 1.
 */
package unnamed;

/** The system animator duration scale as last reported (0 means animations are off). */
public final class AnimationState {
    public float durationScale = 1.0f;
}
