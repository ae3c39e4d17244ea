package unnamed;

/** Base of the view models: kept in a ModelStore, told when the store lets it go. */
public abstract class ScreenModel {
    protected void onCleared() {
    }
}
