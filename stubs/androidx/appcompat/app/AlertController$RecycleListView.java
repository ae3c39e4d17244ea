// Stand-in for AppCompat's AlertController.RecycleListView (a top-level class of that name): the list view of a list dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context) {
        super(context);
    }
}
