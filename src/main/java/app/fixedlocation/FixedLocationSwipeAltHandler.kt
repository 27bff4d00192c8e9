/*
 * Handles the alternate swipe on a row of the fixed-locations list. It finds the swiped
 * FixedLocation in the fragment's adapter, passes its locationId to the adapter's show-map
 * listener, and then redraws the row.
 */
package app.fixedlocation

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.location2.FixedLocation
import app.swipe.AltSwipeCallback
import com.miderel.fakegps.ui.fixed.FixedModeFragment

class FixedLocationSwipeAltHandler(
        private val fragment: FixedModeFragment,
        context: Context?,
        callbackContext: Context?
) : AltSwipeCallback(callbackContext) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The adapter is read from the fragment's binding at swipe time, so the lookup uses
        // whatever list it currently holds.
        val recyclerList = fragment.binding.fixedLocationsList
        val adapter = recyclerList.adapter as LocationListAdapter
        val position = viewHolder.adapterPosition
        val swipeShowMapListener = adapter.swipeShowMapListener
        swipeShowMapListener.listener.invoke((adapter.currentList[position] as FixedLocation).locationId)
        // ItemTouchHelper keeps the row swiped out until its position reports a change.
        adapter.notifyItemChanged(position)
    }
}
