/*
 * A callback interface for the colour picker's result.
 */
package unnamed;

/** Receives the outcome of a colour picker: a picked ARGB colour or a cancel. */
public interface ColorPickerCallback {
    void applyColor(int color);

    void onCancel();
}
