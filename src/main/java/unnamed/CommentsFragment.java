/*
 * Lists a place's comments. open passes the place id as arguments through MapUtils. onViewCreated
 * wires the add button to the editor for the same place and starts ResourceLoadCoroutine through
 * ActionDispatcher. The dispatcher's callback gets either the list or an error and fills the
 * comments layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.btcmap.beta.R;

/** A place's comments (args: place_id), newest first with their dates, and a button to add one. */
public final class CommentsFragment extends HostFragment {
    /**
     * Evaluated once, on the first getValue; by then the arguments must hold place_id, as
     * requireArgs demands.
     */
    public final Lazy args = LazyKt.lazy(() -> new CommentsArgs(requireArgs().getLong("place_id")));

    public static void open(BaseFragment from, long placeId) {
        MapUtils.openScreen(from, CommentsFragment.class, MapUtils.placeArgs(placeId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.comments_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        long placeId = ((CommentsArgs) args.getValue()).elementId;
        view.findViewById(R.id.addComment).setOnClickListener(v -> EditorFragment.open(this, placeId));
        LinearLayout list = view.findViewById(R.id.comments);
        new ActionDispatcher(this).run(new ResourceLoadCoroutine(this, null, (byte) 0), (result, error) -> {
            // On error, the list is replaced by one item carrying the error message and an empty
            // date, so the failure shows as a row.
            for (Object item : error == null ? (List<?>) result : List.of(new CommentItem(0, error.getMessage(), ""))) {
                CommentItem comment = (CommentItem) item;
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.comment_item, list, false);
                // Each row shows the date, a newline, then the text; for an error, the first line
                // is blank.
                row.setText(comment.date + "\n" + comment.comment);
                list.addView(row);
            }
        });
    }
}
