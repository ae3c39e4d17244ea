/*
 * viewBox is mutable and null until assigned.
 */
package unnamed;

/** An SVG element with a viewBox. */
public class ViewBoxElement {
    public ViewBox viewBox;
}
