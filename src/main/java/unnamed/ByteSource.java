package unnamed;

/** The buffered bytes of an image source. */
public interface ByteSource extends UpstreamSource {
}
