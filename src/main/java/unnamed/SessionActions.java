/*
 * performSignIn can suspend even though it is called from Java: its arguments live in a
 * ResumableLoader frame, so BtcMapUtils.finishSignIn can suspend and later resume the same call.
 * The first pass saves them and sets label 1; a resume re-enters with that frame and only checks
 * the stored result.
 */
package unnamed;

import android.os.Bundle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Sign-in steps callable from Java with an explicit continuation; ResumableLoader keeps their state. */
public final class SessionActions {
    private SessionActions() {
    }

    /**
     * Finishes a sign-in on the client screen (BtcMapUtils.finishSignIn): stores the session,
     * greets the user, then runs settings with the saved state. Returns COROUTINE_SUSPENDED while
     * it waits.
     */
    public static Object performSignIn(Client client, Session session, Bundle savedState, Settings settings, Continuation completion) {
        ResumableLoader frame;
        // A ResumableLoader whose label has the sign bit set is this call being resumed, so the
        // bit is cleared and the frame reused; any other continuation gets a new frame.
        if (completion instanceof ResumableLoader && (((ResumableLoader) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ResumableLoader) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResumableLoader(completion);
        }
        switch (frame.label) {
            case 0:
                frame.client = client;
                frame.session = session;
                frame.savedState = savedState;
                frame.settings = settings;
                frame.label = 1;
                // Label 1 is set before the call so that a resume lands in case 1; the casts need
                // a HostFragment and a SignInResult.
                if (BtcMapUtils.finishSignIn((HostFragment) client, (SignInResult) session, savedState, settings, frame)
                        == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                // Rethrows a failure the sign-in resumed with; on success the method returns Unit.
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
