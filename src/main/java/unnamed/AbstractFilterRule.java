/*
 * Stores a filter rule as a mutable list of child elements plus a label and three tag sets,
 * exposed through the ElementContainer and ConditionalElement interfaces. Each set pairs one
 * writer with one reader: replaceTags and getLabels share allowed, setLabels and getPins share
 * required, and addLabels and getIds share excluded. The setters keep the caller's set by
 * reference and replace any earlier one, and all three sets start as null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractFilterRule extends ElementBase implements ElementContainer, ConditionalElement {
    /**
     * addElement appends to this raw list without checking for duplicates or null.
     */
    public ArrayList elements = new ArrayList();

    public HashSet allowed = null;
    public String label = null;
    public HashSet excluded = null;
    public HashSet required = null;

    @Override
    public final List getElements() {
        return elements;
    }

    @Override
    public final Set getTags() {
        return null;
    }

    @Override
    public final String getName() {
        return label;
    }

    @Override
    public final void replaceTags(HashSet values) {
        allowed = values;
    }

    @Override
    public final Set getIds() {
        return excluded;
    }

    @Override
    public void addElement(ChildElement elem) throws ElementException {
        elements.add(elem);
    }

    @Override
    public final Set getPins() {
        return required;
    }

    @Override
    public final Set getLabels() {
        return allowed;
    }

    @Override
    public final void setLabels(HashSet labels) {
        required = labels;
    }

    @Override
    public final void setTitle(String title) {
        label = title;
    }

    @Override
    public final void addLabels(HashSet labels) {
        excluded = labels;
    }

    @Override
    public final void removeLabels(HashSet labels) {
    }
}
