/*
 * ModelProvider calls this with the wanted class and the creation extras to build a model.
 */
package unnamed;

/** Creates a view model of a class. */
public interface ModelFactory {
    Object create(Class modelClass, CreationArgs extras);
}
