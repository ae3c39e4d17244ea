package unnamed;

/** A corner size given relative to the bounds. */
public interface SizeSpec extends CornerDimension {
}
