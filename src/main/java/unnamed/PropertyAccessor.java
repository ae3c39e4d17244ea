/*
 * An animatable Property whose get and set behaviour is picked by the type code given at
 * construction. Codes 0 to 4 move a view's edges from a PointF. Codes 5 and 7 turn a progress
 * value into the angles, rotation and colour of a spinner's first arc, and codes 6 and 8 store a
 * blend that the next progress update reads. Codes 9 to 11 write a drawable's progress, a thumb
 * position and a view's transition alpha, and any other code reads or writes a view's clip bounds.
 * Objects and values are cast to the expected types, so a wrong type throws ClassCastException.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;

public final class PropertyAccessor extends Property {
   public final byte type;

   public PropertyAccessor(Class clazz, String name, byte type) {
      super(clazz, name);
      this.type = type;
   }

   @Override
   public final Object get(Object obj) {
      Object result;
      // Codes 0 to 4 have nothing to read and return null.
      switch (this.type) {
         case 0:
            BoundsHolder boundsHolder = (BoundsHolder) obj;
            result = null;
            break;
         case 1:
            BoundsHolder boundsHolder2 = (BoundsHolder) obj;
            result = null;
            break;
         case 2:
            View view = (View) obj;
            result = null;
            break;
         case 3:
            View view2 = (View) obj;
            result = null;
            break;
         case 4:
            View view3 = (View) obj;
            result = null;
            break;
         case 5:
            result = Float.valueOf(((SpinnerState) obj).progress);
            break;
         case 6:
            result = Float.valueOf(((SpinnerState) obj).blend);
            break;
         case 7:
            result = Float.valueOf(((ArcSpinnerState) obj).progress);
            break;
         case 8:
            result = Float.valueOf(((ArcSpinnerState) obj).blend);
            break;
         case 9:
            result = Float.valueOf(((ProgressDrawable) obj).getProgressValue());
            break;
         case 10:
            result = Float.valueOf(((ThumbView) obj).thumbPosition);
            break;
         case 11:
            result = Float.valueOf(((View) obj).getTransitionAlpha());
            break;
         default:
            result = ((View) obj).getClipBounds();
            break;
      }
      return result;
   }

   @Override
   public final void set(Object obj, Object value) {
      switch (this.type) {
         case 0:
            BoundsHolder boundsHolder = (BoundsHolder) obj;
            PointF point = (PointF) value;

            // Math.round turns the float point into whole pixels, so (10.6, 3.2) gives left 11 and
            // top 3.
            boundsHolder.left = Math.round(point.x);
            boundsHolder.top = Math.round(point.y);
            boundsHolder.topLeftCount++;

            // Bounds are applied only when both halves have been set equally often. After top-left
            // alone the counts are 1 and 0, and nothing moves. After the matching bottom-right
            // they are 1 and 1, so the view gets all four edges and both counts reset to 0.
            if (boundsHolder.topLeftCount == boundsHolder.bottomRightCount) {
               // read for its class initialization side effect
               PropertyAccessor utilsProperty = ViewBoundsUtils.property;
               boundsHolder.view.setLeftTopRightBottom(boundsHolder.left, boundsHolder.top, boundsHolder.right, boundsHolder.bottom);
               boundsHolder.topLeftCount = 0;
               boundsHolder.bottomRightCount = 0;
            }
            break;
         case 1:
            BoundsHolder boundsHolder2 = (BoundsHolder) obj;
            PointF point2 = (PointF) value;

            boundsHolder2.right = Math.round(point2.x);
            boundsHolder2.bottom = Math.round(point2.y);
            boundsHolder2.bottomRightCount++;

            if (boundsHolder2.topLeftCount == boundsHolder2.bottomRightCount) {
               PropertyAccessor utilsProperty2 = ViewBoundsUtils.property;
               boundsHolder2.view.setLeftTopRightBottom(boundsHolder2.left, boundsHolder2.top, boundsHolder2.right, boundsHolder2.bottom);
               boundsHolder2.topLeftCount = 0;
               boundsHolder2.bottomRightCount = 0;
            }
            break;
         case 2:
            View view = (View) obj;
            PointF point3 = (PointF) value;

            // Keeps the view's left and top and moves only the right and bottom edges.
            int left = view.getLeft();
            int top = view.getTop();
            int right = Math.round(point3.x);
            int bottom = Math.round(point3.y);

            PropertyAccessor utilsProperty3 = ViewBoundsUtils.property;
            view.setLeftTopRightBottom(left, top, right, bottom);
            break;
         case 3:
            View view2 = (View) obj;
            PointF point4 = (PointF) value;

            // Moves the left and top edges while the right and bottom stay where they are.
            int left2 = Math.round(point4.x);
            int top2 = Math.round(point4.y);
            int right2 = view2.getRight();
            int bottom2 = view2.getBottom();

            PropertyAccessor utilsProperty4 = ViewBoundsUtils.property;
            view2.setLeftTopRightBottom(left2, top2, right2, bottom2);
            break;
         case 4:
            View view3 = (View) obj;
            PointF point5 = (PointF) value;

            int left3 = Math.round(point5.x);
            int top3 = Math.round(point5.y);

            PropertyAccessor utilsProperty5 = ViewBoundsUtils.property;
            // Moves the view without resizing: point (5, 7) on a 100 by 50 view gives bounds 5, 7,
            // 105, 57.
            view3.setLeftTopRightBottom(left3, top3, left3 + view3.getWidth(), top3 + view3.getHeight());
            break;
         case 5:
            SpinnerState spinnerState = (SpinnerState) obj;
            float progress = (Float) value;
            spinnerState.progress = progress;
            // Progress becomes a time on a 5400 scale, so progress 0.5 gives time 2700.
            int time = (int) (progress * 5400f);
            EasingInterpolator interpolator = spinnerState.interpolator;
            ArrayList arcs = (ArrayList) spinnerState.arcs;

            ArcState arcState = (ArcState) arcs.get(0);
            // The arc's end starts at progress times 1520 degrees, for example 760 at progress
            // 0.5, and its start sits 20 degrees behind it.
            float endSpin = spinnerState.progress * 1520f;
            arcState.startAngle = -20f + endSpin;
            arcState.endAngle =  endSpin;

            // Each of four windows, 667 time units long, adds 250 times its interpolated progress.
            // START_OFFSETS windows push the end angle and END_OFFSETS windows push the start
            // angle.
            for (int window = 0; window < 4; window++) {
               float endProgress = AnimationMath.getProgress(time, SpinnerState.START_OFFSETS[window], 667);
               arcState.endAngle += 250f * interpolator.getInterpolation(endProgress);
               float startProgress = AnimationMath.getProgress(time, SpinnerState.END_OFFSETS[window], 667);
               arcState.startAngle += 250f * interpolator.getInterpolation(startProgress);
            }

            // The blend moves the start toward the end: blend 0 keeps it, and blend 1 gives a
            // zero-length arc. Both angles then become fractions of a turn. For example, start
            // 340, end 700 and blend 0.5 give 520/360 ≈ 1.44 and 700/360 ≈ 1.94.
            float position = arcState.startAngle + spinnerState.blend * (arcState.endAngle - arcState.startAngle);
            arcState.startAngle = position / 360f;
            arcState.endAngle = arcState.endAngle / 360f;

            // The first window whose progress lies strictly between 0 and 1 sets the colour. It
            // blends from the palette entry at its index plus rotationOffset to the next entry,
            // wrapping around. With four colours, offset 2 and window 3, that is entries 1 and 2.
            // If no window is active, the colour stays as it was.
            for (int window = 0; window < 4; window++) {
               float windowProgress = AnimationMath.getProgress(time, SpinnerState.SWEEP_OFFSETS[window], 333);
               if (windowProgress > 0f && windowProgress < 1f) {
                  int index = window + spinnerState.rotationOffset;
                  int startColorIndex = index % spinnerState.palette.colors.length;
                  int endColorIndex = (startColorIndex + 1) % spinnerState.palette.colors.length;
                  int startColor = spinnerState.palette.colors[startColorIndex];
                  int endColor = spinnerState.palette.colors[endColorIndex];
                  float fraction = interpolator.getInterpolation(windowProgress);
                  arcState.color = ColorMath.blend(fraction, startColor, endColor);
                  break;
               }
            }
            // Invalidation makes the owning drawable redraw with the new arc.
            spinnerState.drawable.invalidateSelf();
            break;
         // The blend is only stored here and takes effect on the next progress update.
         case 6:
            ((SpinnerState) obj).blend = (Float) value;
            break;
         case 10:
            ((ThumbView) obj).setThumbPosition((Float) value);
            break;
         case 11:
            ((View) obj).setTransitionAlpha((Float) value);
            break;
         case 7:
            ArcSpinnerState arcSpinnerState = (ArcSpinnerState) obj;
            arcSpinnerState.progress = (Float) value;
            // Progress becomes a time on a 6000 scale and a base rotation of progress times 1080
            // degrees. Each ROTATION_OFFSETS window of 500 units adds 90 times its interpolated
            // progress to that rotation.
            int arcTime = (int) (arcSpinnerState.progress * 6000f);
            TimeInterpolator arcInterpolator = arcSpinnerState.interpolator;
            ArrayList arcList = (ArrayList) arcSpinnerState.arcs;
            ArcState firstArc = (ArcState) arcList.get(0);
            float spin = arcSpinnerState.progress * 1080f;
            float angleOffset = 0.0f;
            for (int offset : ArcSpinnerState.ROTATION_OFFSETS) {
               float turn = arcInterpolator.getInterpolation(AnimationMath.getProgress(arcTime, offset, 500));
               angleOffset += 90f * turn;
            }
            firstArc.rotation = spin + angleOffset;

            // the sweep grows during the first stage and shrinks during the second
            float blend = arcInterpolator.getInterpolation(AnimationMath.getProgress(arcTime, 0, 3000))
               - arcInterpolator.getInterpolation(AnimationMath.getProgress(arcTime, 3000, 3000));

            firstArc.startAngle = 0.0f;
            firstArc.endAngle = Interpolations.lerp(ArcSpinnerState.SWEEP_RANGE[0], ArcSpinnerState.SWEEP_RANGE[1], blend);

            // A positive blend shortens the sweep; for example, blend 0.25 turns an end angle of
            // 200 into 150.
            if (arcSpinnerState.blend > 0.0f) {
               firstArc.endAngle = (1.0f - arcSpinnerState.blend) * firstArc.endAngle;
            }

            for (int window = 0; window < ArcSpinnerState.ROTATION_OFFSETS.length; window++) {
               int offset = ArcSpinnerState.ROTATION_OFFSETS[window];
               float colorProgress = AnimationMath.getProgress(arcTime, offset, 100);
               // Unlike code 5, these 100-unit colour windows also count progress of exactly 0 or
               // 1, and the first match wins.
               if (colorProgress >= 0.0f && colorProgress <= 1.0f) {
                  int colorIndex = window + arcSpinnerState.rotationOffset;
                  int startColorIndex = colorIndex % arcSpinnerState.palette.colors.length;
                  int endColorIndex = (startColorIndex + 1) % arcSpinnerState.palette.colors.length;
                  int startColor = arcSpinnerState.palette.colors[startColorIndex];
                  int endColor = arcSpinnerState.palette.colors[endColorIndex];
                  float blendFraction = arcInterpolator.getInterpolation(colorProgress);
                  firstArc.color = ColorMath.blend(blendFraction, startColor, endColor);
                  break;
               }
            }
            arcSpinnerState.drawable.invalidateSelf();
            break;
         case 8:
            ((ArcSpinnerState) obj).blend = (Float) value;
            break;
         // Any code not handled by another case, including values over 11, sets the clip bounds.
         default:
            ((View) obj).setClipBounds((Rect) value);
            break;
         case 9:
            ProgressDrawable progressDrawable = (ProgressDrawable) obj;
            float newProgress = (float) value;
            // The drawable is invalidated only when the value actually changes, so repeated equal
            // values cause no redraw.
            if (progressDrawable.progress != newProgress) {
               progressDrawable.progress = newProgress;
               progressDrawable.invalidateSelf();
            }
            break;
      }
   }
}
