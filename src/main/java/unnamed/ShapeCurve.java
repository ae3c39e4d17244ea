/*
 * Records a corner or edge outline as Segment objects instead of drawing at once, tracking the
 * current end point and the shadow's end angle. reset starts each piece, and applyTo replays the
 * segments into a caller's Path.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of one corner or edge in its own coordinates: lines and arcs from a start point,
 * replayed into a Path under a transform. Each segment is also a shadow operation.
 */
public final class ShapeCurve extends SegmentPath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float endShadowAngle;
    public final List<ShadowOperation> shadowOperations = new ArrayList<>();

    public void reset(float startX, float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.startX = this.endX = startX;
        this.startY = this.endY = startY;
        // The modulo wraps sweeps past a full turn: start 270 and sweep 180 give 90.
        endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360;
        shadowOperations.clear();
    }

    @Override
    public void lineTo(float x, float y) {
        shadowOperations.add(new Segment(x, y, null, 0));
        endX = x;
        endY = y;
    }

    public void addArc(RectF oval, float startAngle) {
        // Arcs keep only the oval and the start angle; appendTo always sweeps 90 degrees.
        shadowOperations.add(new Segment(0, 0, oval, startAngle));
        // The end is the oval point at startAngle plus 90: oval (0,0,20,20) from 180 ends at
        // (10,0).
        double end = Math.toRadians(startAngle + 90);
        endX = oval.centerX() + oval.width() / 2 * (float) Math.cos(end);
        endY = oval.centerY() + oval.height() / 2 * (float) Math.sin(end);
    }

    public void addConnectingShadow(float angle) {
        endShadowAngle = angle;
    }

    public void applyTo(Matrix transform, Path path) {
        // The recorded points are local, so the path is mapped back by the inverse, extended, then
        // mapped forward again.
        Matrix inverse = new Matrix();
        transform.invert(inverse);
        path.transform(inverse);
        for (ShadowOperation segment : shadowOperations) {
            ((Segment) segment).appendTo(path);
        }
        path.transform(transform);
    }

    static final class Segment extends ShadowOperation {
        final float x;
        final float y;
        final RectF oval;
        final float startAngle;

        Segment(float x, float y, RectF oval, float startAngle) {
            this.x = x;
            this.y = y;
            this.oval = oval;
            this.startAngle = startAngle;
        }

        void appendTo(Path path) {
            // A null oval means a line to (x, y); arcs use forceMoveTo false, so a line joins the
            // current point to the arc's start.
            if (oval == null) {
                path.lineTo(x, y);
            } else {
                path.arcTo(oval, startAngle, 90, false);
            }
        }
    }
}
