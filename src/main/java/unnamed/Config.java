/*
 * Finds the error image and the retry and close buttons in a root view and drives them. Close
 * always pops the host's back stack. showError shows all three, points retry at the error's retry
 * action and repeats the message in a long toast. The no-argument form leaves the views null, so
 * showError needs the root form.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.btcmap.beta.R;

/**
 * The shared error views of a screen (layout load_error): an image, a retry button and a close
 * button. value is the saved-state provider AttachedLifecycleObserver publishes.
 */
public final class Config {
    public View image;
    public View firstButton;
    public View secondButton;
    public Object value;

    public Config() {
    }

    public Config(View root, HostFragment screen) {
        image = root.findViewById(R.id.errorImage);
        firstButton = root.findViewById(R.id.errorRetry);
        secondButton = root.findViewById(R.id.errorClose);
        secondButton.setOnClickListener(v -> screen.hostManager().popBackStack());
    }

    public void showError(LoadError error) {
        ImageView imageView = (ImageView) image;
        imageView.setImageResource(android.R.drawable.ic_dialog_alert);
        imageView.setContentDescription(error.message);
        imageView.setVisibility(View.VISIBLE);
        // Each call replaces the previous retry listener, so retry runs only the latest error's
        // action.
        firstButton.setOnClickListener(v -> error.retry.run());
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        Toast.makeText(image.getContext(), error.message, Toast.LENGTH_LONG).show();
    }
}
