/*
 * An element that lists its children and accepts new ones, rejecting misplaced ones.
 */
package unnamed;

import java.util.List;

/** An SVG element with child elements. */
public interface ElementContainer {
    List getElements();

    void addElement(ChildElement element) throws ElementException;
}
