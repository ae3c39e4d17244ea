/*
 * Empty page scrolling callbacks, so subclasses override only the ones they need.
 */
package unnamed;

public abstract class PageChangeListener {
   public void onPageScrollStateChanged(int state) { }
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
   public void onPageSelected(int position) { }
}
