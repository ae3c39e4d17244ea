/*
 * Abstract subtype of BaseOperation that adds no members of its own.
 */
package unnamed;

public abstract class AbstractOperation extends BaseOperation {}
