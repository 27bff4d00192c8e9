package ui.route

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.location2.RoutePath
import com.miderel.fakegps.ui.route.RouteModeFragment
import app.swipe.SwipeCallback as SwipeActionCallback

class RouteDeleteSwipeCallback(
    private val fragment: RouteModeFragment,
    requireContext: Context,
    requireActivity: Context
) : SwipeActionCallback(requireActivity) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val routeListView = RouteModeFragment.requireBinding(fragment).routeList
        val routeAdapter = routeListView.adapter as RouteAdapter
        // The swiped row's adapter position picks the item, which must be a RoutePath. Its route
        // id goes to the adapter's delete listener.
        routeAdapter.deleteListener.onDelete(
            (routeAdapter.getItem(viewHolder.adapterPosition) as RoutePath).routeId
        )
        // ItemTouchHelper keeps the row swiped out until its position reports a change.
        routeAdapter.notifyItemChanged(viewHolder.adapterPosition)
    }
}
