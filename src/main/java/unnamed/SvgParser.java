/*
 * Wraps the ByteSource in a SourceBuffer and SourceInputStream and lets androidsvg parse the
 * stream. The resulting SVG is then wrapped in SvgRoot, Container and ParsedSvg; a parse failure
 * propagates as SVGParseException.
 */
package unnamed;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/** Parses SVG bytes (with androidsvg) into a ParsedSvg whose document holds the SvgRoot. */
public final class SvgParser {
    public static final SvgParser INSTANCE = new SvgParser();

    public ParsedSvg parse(ByteSource source) throws SVGParseException {
        SVG svg = SVG.getFromInputStream(new SourceInputStream(new SourceBuffer(source), (byte) 1));
        return new ParsedSvg(new Container(new SvgRoot(svg)));
    }
}
