/*
 * Keeps a button's background styling (tint, stroke, insets, ripple colour, shape appearance) and
 * builds the background from it. The background is a RippleDrawable whose content is an
 * InsetDrawable around two stacked shape layers, and whose mask is a separate white shape layer.
 * rebuildBackground creates that structure and installs it on the button, and getRippleLayer
 * reaches back into it by position. updateMaskShape and updateTint push changed fields into the
 * existing layers without rebuilding. updatePadding stores new insets and shifts the button's
 * padding by how much they changed.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

import org.btcmap.beta.R;

public final class MaterialButtonHelper {

   public final MaterialButton button;

   /**
    * Chooses the under layer's stroke colour: the theme's colorSurface when true, transparent when
    * false.
    */
   public boolean elevated = false;
   /**
    * Replaced with a new layer on each rebuild, where it becomes the ripple's mask.
    */
   public MaterialShapeLayer foregroundLayer;
   /**
    * While false, updatePadding rebuilds the background so new insets reach the InsetDrawable.
    */
   public boolean initialized = false;
   public boolean checkedState = false;

   /**
    * Stored by updatePadding and read by rebuildBackground as the InsetDrawable's margins.
    */
   public int insetBottom;

   public ShapeAppearanceManager shapeAppearanceManager;
   public ShapeAppearanceSpec shapeAppearance;
   public MenuClickHandler shapeDrawableFactory;
   public ColorStateList rippleColor;
   public ColorStateList tintList;
   public PorterDuff.Mode tintMode;
   public ColorStateList strokeColor;
   public boolean checkable;
   public RippleDrawable rippleDrawable;
   public int rippleAlpha;
   public int cornerRadius;
   public int insetTop;
   public int insetRight;
   public int insetLeft;
   public int strokeWidth;
   public boolean enabledFlag = true;

   public MaterialButtonHelper(
      MaterialButton button, ShapeAppearanceManager shapeAppearanceManager) {
      this.button = button;
      this.shapeAppearanceManager = shapeAppearanceManager;
   }

   /**
    * Index 0 of the stacked layers is the transparent under layer and index 1 is the main fill
    * layer, so true returns the former and false the latter. The casts rely on the layout built by
    * rebuildBackground, and before any rebuild the result is null.
    */
   public final MaterialShapeLayer getRippleLayer(boolean surfaceStroke) {
      if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
         InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
         LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
         MaterialShapeLayer targetLayer = (MaterialShapeLayer) layerDrawable.getDrawable(!surfaceStroke ? 1 : 0);
         return targetLayer;
      }

      return null;
   }

   public final void updatePadding(int insetLeft, int insetTop, int insetRight, int insetBottom) {
      int paddingStart = button.getPaddingStart();
      int paddingTop = button.getPaddingTop();
      int paddingEnd = button.getPaddingEnd();
      int paddingBottom = button.getPaddingBottom();

      // The old insets are kept so padding moves by the difference only. For example, top padding
      // 10 with the inset changing from 4 to 6 becomes 12.
      int oldLeft = this.insetLeft;
      int oldTop = this.insetTop;
      int oldRight = this.insetRight;
      int oldBottom = this.insetBottom;

      // Fields are set before the rebuild because rebuildBackground reads them.
      this.insetLeft = insetLeft;
      this.insetTop = insetTop;
      this.insetRight = insetRight;
      this.insetBottom = insetBottom;

      if (!initialized) {
         rebuildBackground();
      }

      button.setPaddingRelative(
         paddingStart + insetLeft - oldLeft,
         paddingTop + insetTop - oldTop,
         paddingEnd + insetRight - oldRight,
         paddingBottom + insetBottom - oldBottom
      );
   }

   public final void rebuildBackground() {

      // The main fill layer carries the tint, the tint mode, the stroke width and the stroke
      // colour.
      MaterialShapeLayer main = new MaterialShapeLayer(shapeAppearanceManager);
      if (shapeAppearance != null) {
         main.applyShapeAppearance(shapeAppearance);
      }

      if (shapeDrawableFactory != null) {
         main.drawableFactory = shapeDrawableFactory;
      }

      Context context = button.getContext();
      main.initializeElevationOverlay(context);

      main.setTintList(tintList);
      if (tintMode != null) {
         main.setTintMode(tintMode);
      }

      float width = strokeWidth;
      ColorStateList borderTint = this.strokeColor;

      main.setStrokeWidth(width);
      main.setStrokeColor(borderTint);

      // The under layer has a transparent fill and the same stroke width as the main layer, so
      // only its stroke colour shows.
      MaterialShapeLayer underLayer = new MaterialShapeLayer(shapeAppearanceManager);
      if (shapeAppearance != null) {
         underLayer.applyShapeAppearance(shapeAppearance);
      }

      underLayer.setTint(0x00000000);

      int borderColor = elevated
         ? ColorAttributes.resolveColor(button, R.attr.colorSurface)
         : 0x00000000;

      underLayer.setStrokeWidth(width);
      underLayer.setStrokeColor(ColorStateList.valueOf(borderColor));

      MaterialShapeLayer overlay = foregroundLayer = new MaterialShapeLayer(shapeAppearanceManager);
      if (shapeAppearance != null) {
         overlay.applyShapeAppearance(shapeAppearance);
      }

      foregroundLayer.setTint(0xFFFFFFFF);

      ColorStateList sanitizedRippleColor = RippleColors.sanitizeColor(rippleColor);
      // RippleDrawable's third argument is its mask, so the white foreground layer limits where
      // the ripple draws. In the stack, the under layer draws below the main layer.
      rippleDrawable = new RippleDrawable(sanitizedRippleColor, new InsetDrawable(new LayerDrawable(new Drawable[] {
         underLayer,
         main
      }), insetLeft, insetTop, insetRight, insetBottom), foregroundLayer);

      FocusRingDrawable.addFocusRing(context, rippleDrawable, null);
      button.setInternalBackground(rippleDrawable);


      // The main fill layer takes the ripple alpha and the button's current drawable state, so it
      // matches the button at once.
      MaterialShapeLayer rippleLayer = getRippleLayer(false);
      if (rippleLayer != null) {
         rippleLayer.setRippleAlpha(rippleAlpha);
         rippleLayer.setState(button.getDrawableState());
      }

      // The focus ring found in the new background keeps only a weak reference to the main layer,
      // so it does not keep the layer alive.
      FocusRingDrawable focusRingDrawable = FocusRingDrawable.findFocusRing(button.getBackground());
      if (focusRingDrawable != null) {
         focusRingDrawable.shapeLayer = new WeakReference<>(rippleLayer);
      }
   }

   /**
    * Applies the current shape manager, and the shape appearance if set, to the main layer, the
    * under layer and the ripple mask, so all three keep one outline.
    */
   public final void updateMaskShape() {
      MaterialShapeLayer rippleLayer = getRippleLayer(false);
      if (rippleLayer != null) {
         rippleLayer.setShapeAppearanceManager(shapeAppearanceManager);
         if (shapeAppearance != null) {
            ShapeAppearanceSpec shapeAppearance  = this.shapeAppearance;
            rippleLayer.applyShapeAppearance(shapeAppearance);
         }
      }

      MaterialShapeLayer underLayer = getRippleLayer(true);
      if (underLayer != null) {
         underLayer.setShapeAppearanceManager(shapeAppearanceManager);
         if (shapeAppearance != null) {
            ShapeAppearanceSpec shapeAppearance  = this.shapeAppearance;
            underLayer.applyShapeAppearance(shapeAppearance);
         }
      }

      // The mask is looked up by android.R.id.mask. A MaterialShapeLayer mask is updated like the
      // other layers, while any other ShapeAppearanceAware mask gets only the manager's model.
      if (rippleDrawable != null
         && rippleDrawable.findDrawableByLayerId(android.R.id.mask) instanceof ShapeAppearanceAware) {

         ShapeAppearanceAware mask =
            (ShapeAppearanceAware) rippleDrawable.findDrawableByLayerId(android.R.id.mask);

         if (mask instanceof MaterialShapeLayer) {
            MaterialShapeLayer maskLayer = (MaterialShapeLayer) mask;
            maskLayer.setShapeAppearanceManager(shapeAppearanceManager);

            if (shapeAppearance != null) {
               ShapeAppearanceSpec shapeAppearance  = this.shapeAppearance;
               maskLayer.applyShapeAppearance(shapeAppearance);
            }
         } else {
            mask.setShapeAppearanceModel(shapeAppearanceManager.getShapeAppearanceModel());
         }
      }
   }

   /**
    * Reapplies the stroke width and colour to the main layer. The under layer is updated only
    * when the main layer exists.
    */
   public final void updateTint() {
      // Both are null before rebuildBackground has run, and then nothing changes.
      MaterialShapeLayer mainLayer = getRippleLayer(false);
      MaterialShapeLayer underLayer = getRippleLayer(true);

      if (mainLayer != null) {
         float width = strokeWidth;
         ColorStateList borderTint = this.strokeColor;

         mainLayer.setStrokeWidth(width);
         mainLayer.setStrokeColor(borderTint);

         if (underLayer != null) {
            int borderColor = elevated
               ? ColorAttributes.resolveColor(button, R.attr.colorSurface)
               : 0x00000000;

            underLayer.setStrokeWidth(width);
            underLayer.setStrokeColor(ColorStateList.valueOf(borderColor));
         }
      }
   }
}
