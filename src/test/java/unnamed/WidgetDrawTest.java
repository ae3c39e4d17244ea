/*
 * Unit checks of custom drawing widgets built inside a plain Activity with native graphics. They
 * cover the tab indicator's position during selection and scrolling, and the layers of a
 * MaterialButton background. They also test shape paths, rasterised into a Region and probed point
 * by point. The rest covers corner size arithmetic, AlphaUpdateListener's alpha split and
 * PropertyAccessor setting animation fractions. Each test builds its own views, so only the
 * activity field is shared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.tabs.TabLayout;

import org.btcmap.beta.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** L7: tab indicator, button background, shape paths and corner sizes, fade split, property animations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetDrawTest {
    /**
     * JUnit creates one test instance per method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void indicatorMovesToSelectedTabAndFollowsScroll() {
        TabLayout tabs = new TabLayout(activity);
        for (int i = 0; i < 3; i++) {
            tabs.addTab(tabs.newTab().setText("T" + i));
        }
        // 300 px across three tabs gives each tab 100 px, so the first indicator spans 0 to 100.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 300, 60);
        Rect bounds = tabs.getTabSelectedIndicator().getBounds();
        assertEquals(0, bounds.left);
        assertEquals(100, bounds.right);

        tabs.getTabAt(2).select();
        ((TabIndicatorView) tabs.getChildAt(0)).animator.setCurrentFraction(0.5f);
        int left = Math.round(200 * tabs.tabIndicatorTimeInterpolator.getInterpolation(0.5f));
        assertEquals(left, bounds.left);
        assertEquals(left + 100, bounds.right);
        // Idling ends the animation on tab 2, at 200 to 300.
        TestApp.idle();
        assertEquals(200, bounds.left);
        assertEquals(300, bounds.right);
        assertEquals(2, tabs.getSelectedTabPosition());

        int height = bounds.height();
        // Drawing sets the indicator's vertical place at the bottom edge, so top is 60 minus its
        // height.
        tabs.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));
        assertEquals(60 - height, bounds.top);
        assertEquals(60, bounds.bottom);
        // Position 0 with offset 0.5 puts the indicator halfway between tab 0 (0 to 100) and tab 1
        // (100 to 200), giving 50 to 150.
        tabs.setScrollPosition(0, 0.5f, true);
        assertEquals(50, bounds.left);
        assertEquals(150, bounds.right);
    }

    @Test
    public void buttonBackgroundHasStrokeAndRippleLayers() {
        MaterialButton button = new MaterialButton(activity);
        // The background is a ripple around an inset around a two-layer stack; these casts fail if
        // that layering changes.
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        LayerDrawable stack = (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
        MaterialShapeLayer under = (MaterialShapeLayer) stack.getDrawable(0);
        MaterialShapeLayer main = (MaterialShapeLayer) stack.getDrawable(1);
        assertTrue(ripple.findDrawableByLayerId(android.R.id.mask) instanceof MaterialShapeLayer);
        assertTrue(FocusRingDrawable.findFocusRing(ripple) != null);
        // The main layer is filled with colorPrimary, while the under layer's fill is 0, which is
        // transparent.
        assertEquals(ColorAttributes.resolveColor(activity, R.attr.colorPrimary), main.fillColor.getDefaultColor());
        assertEquals(0, under.fillColor.getDefaultColor());

        button.materialButtonHelper.strokeWidth = 4;
        button.materialButtonHelper.strokeColor = ColorStateList.valueOf(0xFF112233);
        button.materialButtonHelper.elevated = true;
        // updateTint copies the helper's fields into the layers: the main layer gets the given
        // stroke, and when elevated the under layer gets the same width in colorSurface.
        button.materialButtonHelper.updateTint();
        assertEquals(4f, main.strokeWidth, 0f);
        assertEquals(0xFF112233, main.strokeColor.getDefaultColor());
        assertEquals(4f, under.strokeWidth, 0f);
        assertEquals(ColorAttributes.resolveColor(activity, R.attr.colorSurface), under.strokeColor.getDefaultColor());

        int top = button.getPaddingTop();
        // Raising the top inset by 5 raises the top padding by 5.
        button.materialButtonHelper.updatePadding(0, button.materialButtonHelper.insetTop + 5, 0, button.materialButtonHelper.insetBottom);
        assertEquals(top + 5, button.getPaddingTop());
    }

    @Test
    public void roundedShapePathHasItsCorners() {
        Path path = new Path();
        // Uses fixed 20 px corners on a 100×60 rectangle.
        ShapeAppearancePath.getInstance().createPath(new ShapeModel(new FixedCornerDimension(20)), null, 1f,
                new RectF(0, 0, 100, 60), null, path);
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 100, 60));
        // A point 2 px in from a corner, such as (2,2), lies about 25.5 px from the arc centre
        // (20,20), outside the 20 px radius. A point 7 px in lies about 18.4 px away, so it is
        // inside, as are the edge midpoints.
        for (int[] corner : new int[][] {{2, 2}, {97, 2}, {97, 57}, {2, 57}}) {
            assertFalse(region.contains(corner[0], corner[1]));
        }
        for (int[] inside : new int[][] {{7, 7}, {92, 7}, {92, 52}, {7, 52}, {50, 1}, {1, 30}, {98, 30}, {50, 58}}) {
            assertTrue(region.contains(inside[0], inside[1]));
        }
    }

    @Test
    public void percentAndOffsetCornerSizes() {
        RectF box = new RectF(0, 0, 200, 100);
        // 50 is half of the box's 100 px height, not of its 200 px width.
        assertEquals(50f, new PercentSize(0.5f).resolve(box), 0f);
        // The text form shows a whole percentage, so 0.255 reads as 25%.
        assertEquals("25%", new PercentSize(0.255f).toString());
        OffsetCornerSize nested = new OffsetCornerSize(2, new OffsetCornerSize(3, new FixedCornerDimension(4)));
        // Offsets add onto the base: 2 + 3 + 4 = 9. Nested offsets compare equal to one offset of
        // their sum, 5, around the same base.
        assertEquals(9f, nested.getCornerSize(box), 0f);
        assertEquals(new OffsetCornerSize(5, new FixedCornerDimension(4)), nested);
        // 4 − 6 = −2, which is clamped to 0.
        assertEquals(0f, new OffsetCornerSize(-6, new FixedCornerDimension(4)).getCornerSize(box), 0f);

        // In the 120×40 chip's background shape, the corner point (3,3) is cut away, while (20,1)
        // on the top edge and the centre stay inside.
        ChipView chip = new ChipView(activity, null);
        chip.layout(0, 0, 120, 40);
        Path path = new Path();
        ShapeAppearancePath.getInstance().createPath(((MaterialShapeLayer) chip.getBackground()).model, null, 1f,
                new RectF(0, 0, 120, 40), null, path);
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 120, 40));
        assertFalse(region.contains(3, 3));
        assertTrue(region.contains(20, 1));
        assertTrue(region.contains(60, 20));
    }

    @Test
    public void fadeSplitsAlphaBetweenTwoViews() {
        ActionMenuView from = new ActionMenuView(activity);
        ActionMenuView to = new ActionMenuView(activity);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(null);
        animator.addUpdateListener(new AlphaUpdateListener(from, to));
        // Each row holds a fraction, the from alpha and the to alpha. The first half fades from
        // out (0.25 gives 0.5), and the second half fades to in (0.75 gives 0.5). A null
        // interpolator makes the fraction linear.
        float[][] expected = {{0.25f, 0.5f, 0f}, {0.5f, 0f, 0f}, {0.75f, 0f, 0.5f}, {1f, 0f, 1f}};
        for (float[] row : expected) {
            animator.setCurrentFraction(row[0]);
            assertEquals(row[1], from.getAlpha(), 1e-4f);
            assertEquals(row[2], to.getAlpha(), 1e-4f);
        }
    }

    @Test
    public void propertyAnimationsSetTheirFractions() {
        ProgressDrawable progress = new ProgressDrawable(new int[] {0xFFFF0000, 0xFF00FF00}, 4f, 0);
        // The animated change reaches 0.6 once the looper has idled.
        progress.setProgressAnimated(0.6f);
        TestApp.idle();
        assertEquals(0.6f, progress.progress, 1e-4f);

        // The byte argument picks which property is written; here it sets the spinner's fraction
        // p, which moves the first arc's start and end angles.
        new PropertyAccessor(Float.class, "p", (byte) 5).set(progress.spinner, 0.5f);
        ArcState arc = progress.spinner.arcs.get(0);
        assertEquals(1240f / 360, arc.startAngle, 1e-3f);
        assertEquals(1260f / 360, arc.endAngle, 1e-3f);

        // At fraction 0.25 the arc spinner's first arc has turned a full 360 degrees and switched
        // to the second colour.
        new PropertyAccessor(Float.class, "p", (byte) 7).set(progress.arcSpinner, 0.25f);
        arc = progress.arcSpinner.arcs.get(0);
        assertEquals(360f, arc.rotation, 1e-3f);
        assertEquals(0xFF00FF00, arc.color);

        View view = new View(activity);
        BoundsHolder holder = new BoundsHolder(view);
        // Setting only topLeft leaves the right edge at 0; the bounds apply once bottomRight is
        // set too.
        new PropertyAccessor(Object.class, "topLeft", (byte) 0).set(holder, new android.graphics.PointF(10, 20));
        assertEquals(0, view.getRight());
        new PropertyAccessor(Object.class, "bottomRight", (byte) 1).set(holder, new android.graphics.PointF(50, 60));
        assertEquals(new Rect(10, 20, 50, 60), new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        // ViewBoundsUtils.property writes the view's transition alpha.
        ViewBoundsUtils.property.set(view, 0.3f);
        assertEquals(0.3f, view.getTransitionAlpha(), 0f);
    }
}
