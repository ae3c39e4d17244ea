package unnamed;

/** The URL parser the bundle parser names; it is the same UrlBuilder. */
public final class UrlParser extends UrlBuilder {
}
