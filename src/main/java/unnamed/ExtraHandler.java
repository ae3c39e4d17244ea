/*
 * Marks a ReadableSource as an extra handler without adding any members.
 */
package unnamed;

public interface ExtraHandler extends ReadableSource {
}
