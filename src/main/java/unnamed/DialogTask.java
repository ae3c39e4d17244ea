/*
 * Runs one of several actions chosen by kind when call is invoked. Kinds 0 and 2 re-enable a
 * form's inputs and submit button, then show an error dialog built from a Throwable. Kind 1 reads
 * frames until the reader stops, then closes the connection with error codes that depend on how
 * reading ended. Any other kind launches a SuspendTask on a scope. Throwables raised inside are
 * rethrown unchanged, checked ones included.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;

import org.btcmap.beta.R;

public final class DialogTask implements TaskCallable {

    public final byte kind;
    public final Object subject;
    public final Object argument;

    /**
     * Fixes kind 1; the reader becomes subject and the connection argument, the reverse of the
     * parameter order.
     */
    public DialogTask(FrameConnection argument, FrameReader subject) {
        this.kind = 1;
        this.argument = argument;
        this.subject = subject;
    }

    public DialogTask(Object subject, Object argument, byte kind) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0: {
                    MapLocationFragment fragment = (MapLocationFragment) this.subject;
                    FormBinding binding = fragment.binding;
                    binding.submitButton.setEnabled(true);
                    binding.fourthInput.setEnabled(true);
                    binding.secondInput.setEnabled(true);
                    binding.firstInput.setEnabled(true);
                    binding.fifthInput.setEnabled(true);
                    binding.thirdInput.setEnabled(true);
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
                    builder.setTitle(R.string.error);
                    // Uses the Throwable's toString, i.e. its class name plus its message when it
                    // has one.
                    builder.params.message = ((Throwable) this.argument).toString();
                    builder.setPositiveButton(android.R.string.ok, null);
                    // The shown dialog is returned as call's result.
                    return builder.show();
                }
                case 1: {
                    FrameConnection connection = (FrameConnection) this.argument;
                    FrameReader reader = (FrameReader) this.subject;
                    StreamErrorCode connectionError = StreamErrorCode.INTERNAL_ERROR;
                    StreamErrorCode streamError = StreamErrorCode.INTERNAL_ERROR;
                    IOException failure = null;
                    try {
                        // The first frame is read with true and must be the settings preface;
                        // false fails the read as a protocol error.
                        if (!reader.nextFrame(true, this)) {
                            throw new IOException("Required SETTINGS preface not received");
                        }
                        // The loop body is empty because each frame is consumed inside nextFrame;
                        // it ends when nextFrame returns false.
                        while (reader.nextFrame(false, this)) {
                        }
                        // Clean end: the connection closes with NO_ERROR and open streams with
                        // CANCEL.
                        connectionError = StreamErrorCode.NO_ERROR;
                        streamError = StreamErrorCode.CANCEL;
                    } catch (IOException e) {
                        // An IOException maps both codes to PROTOCOL_ERROR and is passed to close;
                        // other throwables leave INTERNAL_ERROR and a null failure.
                        failure = e;
                        connectionError = StreamErrorCode.PROTOCOL_ERROR;
                        streamError = StreamErrorCode.PROTOCOL_ERROR;
                    } finally {
                        // Runs on every path, so the connection and the reader are both closed
                        // however reading ends.
                        connection.close(connectionError, streamError, failure);
                        IoUtils.closeQuietly(reader);
                    }
                    return unit;
                }
                case 2: {
                    OptionFormFragment fragment = (OptionFormFragment) this.subject;
                    OptionFormBinding binding = fragment.binding;
                    binding.radioGroup.setEnabled(true);
                    binding.textInput.setEnabled(true);
                    binding.submitButton.setEnabled(true);
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
                    builder.setTitle(R.string.error);
                    builder.params.message = ((Throwable) this.argument).toString();
                    builder.setPositiveButton(android.R.string.ok, null);
                    return builder.show();
                }
                default: {
                    // The task is launched and not awaited; Unit is returned at once.
                    ColorStateUtils.launch((TaskScope) this.subject, null, new SuspendTask((TaskTarget) this.argument, null, (byte) 2), 3);
                    return unit;
                }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow never returns; its RuntimeException return type only lets this throw
            // statement compile.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates without being
        // wrapped.
        throw (T) thrown;
    }
}
