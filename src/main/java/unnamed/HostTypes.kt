/*
 * Short aliases for lifecycle, extras, registry and support types; they declare no new types.
 */
package unnamed

import androidx.lifecycle.Lifecycle

typealias LifecycleState = Lifecycle.State

typealias MutableExtras = CreationArgs

typealias RegistryOwner = SavedStateHost

typealias ExtrasSupport = Support
