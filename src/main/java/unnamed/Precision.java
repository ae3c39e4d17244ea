/*
 * Selects how strictly a scaled result must match the computed target size.
 */
package unnamed;

/** EXACT scales to the computed size; INEXACT never scales up after sampling. */
public enum Precision {
    EXACT,
    INEXACT
}
