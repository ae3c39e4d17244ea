/*
 * Builds the settings screen in code as a column of text rows inside a scroll view. onCreateView
 * makes the rows and fills the account and colour rows once, and onViewCreated keeps the status
 * row following the poller while the view lives. A colour choice is stored through a
 * ColorPickerListener, after which cancel re-reads the preferences so each row shows its saved
 * colour.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.btcmap.App
import org.btcmap.beta.R

/**
 * Settings: the sync item and the current sync step, the account (sign in or out, change
 * password) and the colour pickers of the map's markers and buttons.
 */
class SettingsFragment : AuthHost(), CancelCallback {
    lateinit var status: TextView
    lateinit var account: TextView
    lateinit var password: TextView
    /**
     * One row per color_settings entry; a row's index is its colour kind.
     */
    lateinit var colors: List<TextView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        val poller = App.instance.poller.value as PollingController
        val root = ViewUtils.screen(requireContext(), R.string.settings)
        // ViewUtils.screen must put the Toolbar first in the column, or this cast fails.
        val toolbar = root.getChildAt(0) as Toolbar
        toolbar.inflateMenu(R.menu.settings)
        toolbar.setOnMenuItemClickListener(MenuClickHandler(poller, 4))
        // Built with null where the other rows get a click action; onViewCreated supplies its
        // text.
        status = ViewUtils.row(root, null)
        ViewUtils.row(root) { open(FeedFragment::class.java) }.setText(R.string.feed)
        ViewUtils.row(root) { open(FilterFragment::class.java) }.setText(R.string.filter)
        ViewUtils.row(root) { open(StatsFragment::class.java) }.setText(R.string.stats)
        account = ViewUtils.row(root) { toggleAccount() }
        password = ViewUtils.row(root) { changePassword() }
        password.setText(R.string.change_password)
        val labels = resources.getStringArray(R.array.color_settings)
        colors = labels.indices.map { kind -> ViewUtils.row(root) { pickColor(kind) } }
        // Runs the account refresh once with null extras, so the rows are right before the view
        // appears.
        handleAccountSelected(null)
        // The same refresh the colour picker uses, here filling the colour rows' labels and
        // swatches for the first time.
        cancel()
        return ViewUtils.scrolling(root)
    }

    private fun open(screen: Class<out BaseFragment>) {
        MapFragmentTransaction(fragmentManagerHost).add(screen, null).addToBackStack(null).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val poller = App.instance.poller.value as PollingController
        viewScope().launch {
            // The mapping lambda ignores its first value and needs the second to be a PollingStep;
            // that step's label resource becomes the status text on each change.
            viewLifecycleOwner.repeatOnLifecycleBlock(poller, App.instance.getDatabase().invalidation.version,
                { _, step -> string((step as PollingStep).label) }) { status.text = it }
        }
    }

    override fun handleAccountSelected(extras: Bundle?) {
        val signedIn = MapUtils.isSignedIn(MapUtils.preferences())
        account.setText(if (signedIn) R.string.sign_out else R.string.sign_in)
        // GONE, not INVISIBLE, so the hidden row takes no space.
        password.visibility = if (signedIn) View.VISIBLE else View.GONE
    }

    private fun toggleAccount() {
        if (!MapUtils.isSignedIn(MapUtils.preferences())) {
            // When signed out, this starts a sign-in with empty extras; the code below only runs
            // for signing out.
            return startAuth(Bundle())
        }
        viewScope().launch {
            // The AppCoroutine of kind 7 on a FeatureSource is cast to a coroutine block and run
            // on the IO dispatcher; the launch waits for it before going on.
            @Suppress("UNCHECKED_CAST")
            val signOut = AppCoroutine(null, FeatureSource(App.instance), null, 7) as suspend CoroutineScope.() -> Any?
            withContext(Dispatchers.IO, signOut)
            requireView().post(DeferredBundleTask(this@SettingsFragment, Bundle(), 1))
        }
    }

    private fun changePassword() {
        val form = LinearLayout(requireContext())
        form.orientation = LinearLayout.VERTICAL
        val current = PasswordLayout(requireContext(), R.string.current_password)
        val next = PasswordLayout(requireContext(), R.string.new_password)
        form.addView(current)
        form.addView(next)
        val builder = AlertDialogBuilder(requireContext())
        builder.setTitle(R.string.change_password)
        builder.setView(form)
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            val fields = Bundle()
            fields.putString("current-password", current.input.text.toString())
            fields.putString("new-password", next.input.text.toString())
            MenuClickHandler(PasswordViewModel(this), 6).changePassword(fields, "change-password")
        }
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }

    private fun pickColor(kind: Int) {
        val listener = ColorPickerListener(this, kind.toByte())
        val grid = LinearLayout(requireContext())
        grid.orientation = LinearLayout.VERTICAL
        val builder = AlertDialogBuilder(requireContext())
        builder.setTitle(resources.getStringArray(R.array.color_settings)[kind])
        builder.setView(grid)
        builder.setNegativeButton(android.R.string.cancel) { _, _ -> listener.onCancel() }
        // The Cancel button and a back press or outside tap are separate paths, so both of them
        // call onCancel.
        builder.setOnCancelListener { listener.onCancel() }
        val dialog = builder.create()
        // This is 48 dp in pixels; a density of 2.0 gives 96 px per side.
        val size = (48 * resources.displayMetrics.density).toInt()
        // The twelve palette colours in rows of four make a three-by-four grid.
        for (row in PALETTE.toList().chunked(4)) {
            val line = LinearLayout(requireContext())
            for (color in row) {
                val swatch = View(requireContext())
                swatch.background = ColorDrawable(color)
                swatch.setOnClickListener {
                    listener.applyColor(color)
                    dialog.dismiss()
                    // Refreshes the rows at once so the newly stored colour shows.
                    cancel()
                }
                line.addView(swatch, LinearLayout.LayoutParams(size, size).apply { setMargins(8, 8, 8, 8) })
            }
            grid.addView(line)
        }
        dialog.show()
    }

    /** Shows each colour setting with its saved colour (the picker's cancel also lands here). */
    override fun cancel() {
        val labels = resources.getStringArray(R.array.color_settings)
        for ((kind, row) in colors.withIndex()) {
            // A stored colour must parse as a decimal Int; a missing or unparsable value leaves
            // the row without a swatch.
            val color = MapUtils.preferences().getString(KEYS[kind], null)
            row.text = labels[kind]
            // setCompoundDrawables uses bounds as given and a ColorDrawable has no intrinsic size,
            // so these bounds make it visible.
            row.setCompoundDrawables(null, null,
                color?.toIntOrNull()?.let { ColorDrawable(it).apply { setBounds(0, 0, 48, 48) } }, null)
        }
    }

    /**
     * KEYS is indexed by colour kind, so its order must match the color_settings labels.
     */
    companion object {
        /** The preference keys ColorPickerListener writes, by kind. */
        val KEYS = arrayOf("boostedMarkerBackgroundColor", "badgeBackgroundColor", "badgeTextColor",
            "buttonBackgroundColor", "buttonIconColor", "buttonBorderColor")

        /**
         * The swatches are opaque ARGB ints; toInt is needed because these hex literals exceed
         * Int.MAX_VALUE and would otherwise be Longs.
         */
        val PALETTE = intArrayOf(
            0xFFF7931A.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(), 0xFF3949AB.toInt(),
            0xFF1E88E5.toInt(), 0xFF00897B.toInt(), 0xFF43A047.toInt(), 0xFFFDD835.toInt(),
            0xFF6D4C41.toInt(), 0xFF757575.toInt(), 0xFF000000.toInt(), 0xFFFFFFFF.toInt(),
        )
    }
}
