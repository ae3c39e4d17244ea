/*
 * Contract for a sheet that can be dismissed, collapsed, checked and queried.
 */
package unnamed;

public interface DismissibleSheet {

    public void dismiss();

    public void collapse();

    public boolean isShowing();

    public SheetBehavior getBehavior();

}
