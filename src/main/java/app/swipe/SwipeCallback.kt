/*
 * Left-swipe counterpart of AltSwipeCallback. Drag directions are 0 and onMove returns false, so
 * subclasses only implement onSwiped.
 */
package app.swipe

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the list swipes to the left; rows don't move by drag. The subclass acts in onSwiped.
 */
abstract class SwipeCallback(context: Context?) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false
}
