/*
 * defaultExtras always stores the owner under the store-owner key. It stores the owner again under
 * the saved-state key when it is a SavedStateHost, and a BaseFragment's non-null arguments under
 * the default-args key. openZip hands straight to ZipArchiveSystem.open.
 */
package unnamed;

/** Builds the default creation extras of a view model store owner. */
public class Support {
    public static CreationArgs defaultExtras(ModelStoreOwner owner) {
        CreationArgs extras = new CreationArgs();
        extras.map.put(BtcMapUtils.VIEW_MODEL_STORE_OWNER_KEY, owner);
        if (owner instanceof SavedStateHost) {
            extras.map.put(BtcMapUtils.SAVED_STATE_REGISTRY_OWNER_KEY, owner);
        }
        if (owner instanceof BaseFragment && ((BaseFragment) owner).getArguments() != null) {
            extras.map.put(BtcMapUtils.DEFAULT_ARGS_KEY, ((BaseFragment) owner).getArguments());
        }
        return extras;
    }

    public static ZipArchiveSystem openZip(FilePath zipPath, FileSystemBase fileSystem, EntryPredicate predicate) throws java.io.IOException {
        return ZipArchiveSystem.open(zipPath, fileSystem, predicate);
    }
}
