/*
 * Exposes a SourceDelegate as a ReadableSource by holding it in source, without adding behaviour.
 */
package unnamed;

public final class SourceAdapter implements ReadableSource {

   public final SourceDelegate source;

   public SourceAdapter(final SourceDelegate delegate) {
      super();
      this.source = delegate;
   }
}
