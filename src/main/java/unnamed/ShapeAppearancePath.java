/*
 * Builds a shape outline into a Path from a ShapeModel's four corner treatments, corner sizes and
 * four edge treatments, and it can record matching shadow operations on a drawable. createPath
 * first places each corner curve with a translate-and-rotate matrix at its corner of the bounds.
 * It then walks the corners in order and links each corner to the next with an edge curve. Edges
 * that force intersection or overlap a neighbouring corner are collected apart and merged by union
 * at the end. All scratch paths, matrices and buffers are fields reused across calls, so one
 * instance must not be used by two threads at once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapeAppearancePath {

   /**
    * Indexed by corner in the order 0 top right, 1 bottom right, 2 bottom left, 3 top left, as
    * chosen in createPath.
    */
   public final ShapeCurve[] edgeCurves = new ShapeCurve[4];
   public final Matrix[] edgeTransforms = new Matrix[4];
   /**
    * Each one places the edge after corner index, with its origin at the end point of that corner
    * curve.
    */
   public final Matrix[] cornerTransforms = new Matrix[4];
   public final PointF pointF = new PointF();
   /**
    * Collects the edges that were diverted; it is unioned into the output after the loop.
    */
   public final Path boundsPath = new Path();
   /**
    * Holds the bounds rectangle used by the DIFFERENCE step on diverted edges.
    */
   public final Path cornerPath = new Path();
   /**
    * Scratch curve refilled for each edge.
    */
   public final ShapeCurve tempCurve = new ShapeCurve();
   public final float[] pointsBuffer = new float[2];
   /**
    * pointsBuffer and borderPointsBuffer each hold one x,y pair for Matrix.mapPoints.
    */
   public final float[] borderPointsBuffer = new float[2];
   public final Path shadowPath = new Path();
   public final Path borderPath = new Path();

   public ShapeAppearancePath() {
      for (int i = 0; i < 4; i++) {
         edgeCurves[i] = new ShapeCurve();
         edgeTransforms[i] = new Matrix();
         cornerTransforms[i] = new Matrix();
      }
   }

   // Reuses a shared instance on the main thread
   public static ShapeAppearancePath getInstance() {
      // Other threads get a fresh instance, since threads that shared one would write the same
      // scratch fields at once.
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         return ShapePathHolder.INSTANCE;
      }
      return new ShapeAppearancePath();
   }

   public final void createPath(
      ShapeModel shapeModel,
      float[] cornerSizes,
      float interpolation,
      RectF bounds,
      CornerPathListener listener,
      Path path
   ) {
      // The output and scratch paths are rewound so that nothing from an earlier call stays in
      // this outline.
      path.rewind();
      this.boundsPath.rewind();
      this.cornerPath.rewind();
      this.cornerPath.addRect(bounds, Path.Direction.CW);

      for (int index = 0; index < 4; index++) {
         // Explicit cornerSizes override the model by index; without them, index 0 uses
         // topRightSize, 1 bottomRightSize, 2 bottomLeftSize and 3 topLeftSize.
         CornerDimension cornerSize = cornerSizes == null
            ? index != 1 ? index != 2 ? index != 3 ? shapeModel.topRightSize : shapeModel.topLeftSize : shapeModel.bottomLeftSize : shapeModel.bottomRightSize
            : new FixedCornerDimension(cornerSizes[index]);
         MapUtils cornerTreatment;
         if (index != 1) {
            if (index != 2) {
               if (index != 3) {
                  cornerTreatment = shapeModel.topRightCorner;
               } else {
                  cornerTreatment = shapeModel.topLeftCorner;
               }
            } else {
               cornerTreatment = shapeModel.bottomLeftCorner;
            }
         } else {
            cornerTreatment = shapeModel.bottomRightCorner;
         }
         // The corner curve is built in local coordinates, with its size resolved against bounds.
         cornerTreatment.buildCornerPath(this.edgeCurves[index], interpolation, cornerSize.resolve(bounds));
         int next = index + 1;
         // The rotation turns the local frame along the next edge: index 0 gives 90 degrees, 1
         // gives 180, 2 gives 270 and 3 gives 0.
         float angle = next % 4 * 90;
         this.edgeTransforms[index].reset();
         if (index != 1) {
            if (index != 2) {
               if (index != 3) {
                  this.pointF.set(bounds.right, bounds.top);
               } else {
                  this.pointF.set(bounds.left, bounds.top);
               }
            } else {
               this.pointF.set(bounds.left, bounds.bottom);
            }
         } else {
            this.pointF.set(bounds.right, bounds.bottom);
         }
         // setTranslate followed by preRotate maps each point by rotating it first and then moving
         // it to the corner of the bounds.
         this.edgeTransforms[index].setTranslate(this.pointF.x, this.pointF.y);
         this.edgeTransforms[index].preRotate(angle);
         this.pointsBuffer[0] = this.edgeCurves[index].endX;
         this.pointsBuffer[1] = this.edgeCurves[index].endY;
         // The corner curve's end point, mapped to view coordinates, becomes the origin of the
         // transform for the following edge.
         this.edgeTransforms[index].mapPoints(this.pointsBuffer);
         this.cornerTransforms[index].reset();
         this.cornerTransforms[index].setTranslate(this.pointsBuffer[0], this.pointsBuffer[1]);
         this.cornerTransforms[index].preRotate(angle);
      }

      for (int index = 0; index < 4; index++) {
         ShapeCurve curve = this.edgeCurves[index];
         this.pointsBuffer[0] = curve.startX;
         this.pointsBuffer[1] = curve.startY;
         this.edgeTransforms[index].mapPoints(this.pointsBuffer);
         // The first corner's start opens the outline, and each later corner joins it with a
         // straight line from the previous edge's end.
         if (index == 0) {
            path.moveTo(this.pointsBuffer[0], this.pointsBuffer[1]);
         } else {
            path.lineTo(this.pointsBuffer[0], this.pointsBuffer[1]);
         }

         this.edgeCurves[index].applyTo(this.edgeTransforms[index], path);
         // With a listener, the corner's shadow operations go into cornerShadowOperations at
         // index, and bit index of shadowFlags is cleared.
         if (listener != null) {
            ShapeCurve cornerCurve = this.edgeCurves[index];
            Matrix transform = this.edgeTransforms[index];
            ShadowShapeDrawable drawable = listener.drawable;
            BitSet shadowFlags = drawable.shadowFlags;
            shadowFlags.set(index, false);
            ShadowOperation[] cornerOperations = drawable.cornerShadowOperations;
            cornerCurve.addConnectingShadow(cornerCurve.endShadowAngle);
            // The Matrix and list copies keep the stored operation fixed when these scratch fields
            // are reused for the next corner or call.
            Matrix transformCopy = new Matrix(transform);
            ArrayList operations = new ArrayList<>(cornerCurve.shadowOperations);
            cornerOperations[index] = new CompositeShadowOperation(operations, transformCopy);
         }

         // next wraps, so the last corner, index 3, connects back to index 0.
         int next = (index + 1) % 4;
         ShapeCurve current = this.edgeCurves[index];
         this.pointsBuffer[0] = current.endX;
         this.pointsBuffer[1] = current.endY;
         this.edgeTransforms[index].mapPoints(this.pointsBuffer);
         ShapeCurve following = this.edgeCurves[next];
         this.borderPointsBuffer[0] = following.startX;
         this.borderPointsBuffer[1] = following.startY;
         this.edgeTransforms[next].mapPoints(this.borderPointsBuffer);
         // The edge runs from this corner's end to the next corner's start, shortened by 0.001 and
         // never below zero: ends at (100,10) and (100,90) give 79.999.
         float edgeLength = Math.max((float) Math.hypot(this.pointsBuffer[0] - this.borderPointsBuffer[0], this.pointsBuffer[1] - this.borderPointsBuffer[1]) - 0.001F, 0.0F);
         ShapeCurve endCurve = this.edgeCurves[index];
         this.pointsBuffer[0] = endCurve.endX;
         this.pointsBuffer[1] = endCurve.endY;
         this.edgeTransforms[index].mapPoints(this.pointsBuffer);
         // Indices 0 and 2 use the vertical distance from the bounds centre to the corner end, and
         // 1 and 3 the horizontal one: centreY 50 and y 10 give 40.
         float edgeCenter = index != 1 && index != 3 ? Math.abs(bounds.centerY() - this.pointsBuffer[1]) : Math.abs(bounds.centerX() - this.pointsBuffer[0]);
         // Each edge starts at the local origin, heading at 270 degrees, before its treatment
         // draws it.
         this.tempCurve.reset(0.0F, 0.0F, 270.0F, 0.0F);
         EdgeShape edgeTreatment;
         // Edges follow the corners: index 0 uses rightEdge, 1 bottomEdge, 2 leftEdge and 3
         // topEdge.
         if (index != 1) {
            if (index != 2) {
               if (index != 3) {
                  edgeTreatment = shapeModel.rightEdge;
               } else {
                  edgeTreatment = shapeModel.topEdge;
               }
            } else {
               edgeTreatment = shapeModel.leftEdge;
            }
         } else {
            edgeTreatment = shapeModel.bottomEdge;
         }
         edgeTreatment.buildEdgePath(edgeLength, edgeCenter, interpolation, this.tempCurve);
         this.shadowPath.reset();
         this.tempCurve.applyTo(this.cornerTransforms[index], this.shadowPath);
         // An edge that neither forces intersection nor overlaps either adjacent corner is
         // appended straight to the output path.
         if (!edgeTreatment.forcesIntersection() && !pathOverlapsCorner(this.shadowPath, index) && !pathOverlapsCorner(this.shadowPath, next)) {
            this.tempCurve.applyTo(this.cornerTransforms[index], path);
         } else {
            this.shadowPath.op(this.shadowPath, this.cornerPath, Path.Op.DIFFERENCE);
            this.pointsBuffer[0] = this.tempCurve.startX;
            this.pointsBuffer[1] = this.tempCurve.startY;
            this.cornerTransforms[index].mapPoints(this.pointsBuffer);
            // Diverted edges start a new contour in boundsPath so that they are merged by union
            // rather than drawn inline.
            this.boundsPath.moveTo(this.pointsBuffer[0], this.pointsBuffer[1]);
            this.tempCurve.applyTo(this.cornerTransforms[index], this.boundsPath);
         }

         if (listener != null) {
            Matrix transform = this.cornerTransforms[index];
            ShadowShapeDrawable drawable = listener.drawable;
            // Bits 0 to 3 track corners and bits 4 to 7 track edges, so this edge clears bit index
            // + 4.
            drawable.shadowFlags.set(index + 4, false);
            ShadowOperation[] edgeOperations = drawable.edgeShadowOperations;
            this.tempCurve.addConnectingShadow(this.tempCurve.endShadowAngle);
            Matrix transformCopy = new Matrix(transform);
            ArrayList operations = new ArrayList<>(this.tempCurve.shadowOperations);
            edgeOperations[index] = new CompositeShadowOperation(operations, transformCopy);
         }
      }

      path.close();
      this.boundsPath.close();
      // The union runs only when some edge was diverted.
      if (!this.boundsPath.isEmpty()) {
         path.op(this.boundsPath, Path.Op.UNION);
      }
   }

   /**
    * Intersects path in place with the placed corner curve at index, so the caller's path holds
    * only the overlap afterwards; it returns true when the bounds of that overlap are not empty.
    */
   public final boolean pathOverlapsCorner(Path path, int index) {
      this.borderPath.reset();
      this.edgeCurves[index].applyTo(this.edgeTransforms[index], this.borderPath);
      RectF pathBounds = new RectF();
      path.computeBounds(pathBounds, true);
      this.borderPath.computeBounds(pathBounds, true);
      path.op(this.borderPath, Path.Op.INTERSECT);
      path.computeBounds(pathBounds, true);
      return !pathBounds.isEmpty() || pathBounds.width() > 1.0F && pathBounds.height() > 1.0F;
   }
}
