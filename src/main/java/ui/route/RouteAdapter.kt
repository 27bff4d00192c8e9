/*
 * Shows the saved routes in a RecyclerView. ListAdapter diffs each submitted list with
 * RouteDiffCallback, and every row's data binding gets its route plus the three listener wrappers.
 * The wrappers only forward a route id to the lambda given at construction, so whoever builds the
 * adapter decides what a tap or swipe does. RouteShowSwipeCallback reads the adapter back from the
 * list and calls showListener.
 */
package ui.route

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RouteBinding
import app.location2.RoutePath
import com.miderel.fakegps.R

/**
 * List adapter for the saved routes. Each row is bound to its route and to the three listeners
 * given at construction. The row binding calls the first on a tap (its clickListener variable); the
 * swipe callbacks call deleteListener (swipe to delete) and showListener (swipe to show).
 */
class RouteAdapter(
    @JvmField val clickListener: OnItemClickListener,
    @JvmField val deleteListener: OnItemDeleteListener,
    @JvmField val showListener: OnItemShowListener
) : ListAdapter<RoutePath, RouteAdapter.RouteViewHolder>(RouteDiffCallback()) {

    /**
     * Made public so RouteShowSwipeCallback can map an adapter position to its route; a position
     * outside the current list throws from the list's get.
     */
    public override fun getItem(position: Int): RoutePath = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        val binding: RouteBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.list_item_route_path, parent, false
        )
        return RouteViewHolder(binding)
    }

    /**
     * All four variables are set on each bind, because a recycled holder still carries its
     * previous route. The listeners are the same adapter-wide objects for every row.
     */
    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        holder.binding.setViewModel(getItem(position))
        holder.binding.setHandler(clickListener)
        holder.binding.setCallback(deleteListener)
        holder.binding.setAddressCallback(showListener)
        // Applies the bindings now, so a recycled row shows its new route before it is drawn.
        holder.binding.executePendingBindings()
    }

    class RouteViewHolder(val binding: RouteBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows are matched by route id and rebound when any field differs.
     */
    class RouteDiffCallback : DiffUtil.ItemCallback<RoutePath>() {
        /**
         * A route with the same id counts as the same row, so an edited route is rebound in place
         * instead of being removed and added again.
         */
        override fun areItemsTheSame(oldItem: RoutePath, newItem: RoutePath) = oldItem.routeId == newItem.routeId

        /**
         * Uses RoutePath's equals, so only a field that equals compares causes a rebind.
         */
        override fun areContentsTheSame(oldItem: RoutePath, newItem: RoutePath) = oldItem == newItem
    }

    /** Callback given the id of the tapped route (the binding's clickListener). */
    class OnItemClickListener(@JvmField val callback: (Long) -> Any?)

    /** Callback given the id of the route swiped to delete it (swipeDeleteListener). */
    class OnItemDeleteListener(@JvmField val callback: (Long) -> Any?) {
        fun onDelete(routeId: Long) = callback(routeId)
    }

    /** Callback given the id of the route swiped to show it (swipeShowMapListener). */
    class OnItemShowListener(@JvmField val callback: (Long) -> Any?) {
        fun onShow(routeId: Long) = callback(routeId)
    }
}
