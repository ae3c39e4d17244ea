package unnamed;

/** The behaviour that moves a DismissibleSheet. */
public interface SheetBehavior {
}
