/*
 * Forwards a value to the host activity's controller by calling onHostChanged; kind 0 treats the
 * value as a Configuration, any other kind as an Intent.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ConfigChangeConsumer implements ValueConsumer {

    public final byte kind;
    public final HostActivity activity;

    public ConfigChangeConsumer(HostActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        byte kind = this.kind;
        HostActivity activity = this.activity;
        // Both branches end in the same onHostChanged call; kind only decides which type the
        // unused value is cast to.
        switch (kind) {
            case 0: {
                Configuration configuration = (Configuration) value;
                activity.controller.onHostChanged();
                return;
            }
            default: {
                Intent intent = (Intent) value;
                activity.controller.onHostChanged();
                return;
            }
        }
    }
}
