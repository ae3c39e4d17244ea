package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** What runs after a sign-in finished, with the extras it was asked with. */
public interface Settings extends Function1<Bundle, Unit> {
}
