/*
 * splitAlphaWeights forwards both arguments unchanged to fillWeights, which writes into the given
 * array.
 */
package unnamed;

/** View helpers. */
public class UiUtils {
    public static void splitAlphaWeights(float fraction, float[] weights) {
        BtcMapUtils.fillWeights(fraction, weights);
    }
}
