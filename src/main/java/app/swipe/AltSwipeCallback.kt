/*
 * Base for the right-swipe row actions. No drag directions are given and onMove refuses every
 * move, so subclasses handle only the swipe.
 */
package app.swipe

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the list swipes to the right, the other direction from SwipeCallback; rows don't move by
 * drag. The subclass acts in onSwiped.
 */
abstract class AltSwipeCallback(context: Context?) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false
}
