/*
 * Contract for an object exposing sets of labels, tags, ids and pins and a name, with mutators
 * that take HashSet arguments.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public interface TagSetStore {

    Set getLabels();

    void setLabels(HashSet labels);

    void setTitle(String title);

    void addLabels(HashSet labels);

    void removeLabels(HashSet labels);

    Set getTags();

    String getName();

    void replaceTags(HashSet tags);

    Set getIds();
    Set getPins();
}
