/*
 * One class holds two coroutine bodies, chosen by kind. On its first entry, kind 1 sets label to 1
 * and calls withContext with a kind 0 copy. When it resumes, it reads the Boolean that kind 0
 * returned, updates the fragment and shows a toast. Kind 0 runs without suspending: it reads the
 * database and calls the API in a blocking way on the IO dispatcher, then returns the new saved
 * state.
 */
package unnamed;

import android.widget.Toast;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.btcmap.beta.R;
import org.btcmap.place.PlaceFragment;

/**
 * Toggles whether a place is saved. Kind 1 runs kind 0 on Dispatchers.IO, which asks the API to
 * flip the saved state and stores the saved list it returns, then shows the new state on the place
 * screen with a toast; a failure is shown as a toast.
 */
public final class PlaceCoroutineBlock extends SuspendLambda implements SuspendFunction {
    public final PlaceFragment fragment;
    public final long placeId;
    public final String placeName;
    public final byte kind;
    public int label;

    public PlaceCoroutineBlock(PlaceFragment fragment, long placeId, String placeName, Continuation continuation, byte kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.placeId = placeId;
        this.placeName = placeName;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        return new PlaceCoroutineBlock(fragment, placeId, placeName, continuation, kind);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PlaceCoroutineBlock) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (kind == 0) {
            ColorAttributes.throwOnFailure(result);
            DatabaseHolder database = MapUtils.database(fragment);
            // A place counts as saved when the query finds any row for it. For example, no rows
            // gives saved false, so the API is asked to set it to true.
            boolean saved = !database.placeQueries.selectByPlace(placeId).isEmpty();
            // The list the API returns replaces all local saved places, not only this place's row.
            database.replaceSavedPlaces(MapUtils.apiService().setSaved(placeId, !saved));
            // The returned state is the one that was asked for, not one read back from the list.
            return !saved;
        }
        try {
            // label records the suspension point. 0 is a fresh start; 1 means withContext has
            // finished and result holds its value or failure.
            if (label == 0) {
                ColorAttributes.throwOnFailure(result);
                label = 1;
                // label is set before the call, so a resume after suspension skips this block and
                // goes straight to reading the result.
                result = BuildersKt.withContext(Dispatchers.getIO(),
                        new PlaceCoroutineBlock(fragment, placeId, placeName, null, (byte) 0), this);
                // When the call suspends, the marker is passed up. invokeSuspend runs again later
                // with the Boolean or a failure.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
            }
            // A failure from the IO work is thrown again here and ends up in the error toast
            // below.
            ColorAttributes.throwOnFailure(result);
            boolean saved = (Boolean) result;
            fragment.showSaved(saved);
            Toast.makeText(fragment.requireContext(), fragment.getString(saved ? R.string.place_saved : R.string.place_unsaved,
                    placeName), Toast.LENGTH_SHORT).show();
        } catch (CancellationException e) {
            // Cancellation is thrown again so the coroutine ends as cancelled and no error toast
            // is shown.
            throw e;
        } catch (Exception e) {
            // Any other failure, from the API or the database, is shown to the user as its
            // message.
            Toast.makeText(fragment.requireContext(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }
}
