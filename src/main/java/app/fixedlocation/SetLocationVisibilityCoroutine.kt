/*
 * Shows a view only when the given FixedLocation is the one the database marks as selected. That
 * row is read on the IO dispatcher, and the visibility is set after returning to the caller's
 * context. The wrapper class lets Java code launch this as a coroutine body.
 */
package app.fixedlocation

import android.view.View
import app.location2.FixedLocation
import com.miderel.fakegps.data.local.db.FakeGpsDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setLocationVisibility(view: View, location: FixedLocation) {
    val mainLocation = withContext(Dispatchers.IO) {
        val database = FakeGpsDatabase.getInstance(view.context)
        database.getFixedLocationDao().getSelected()
    }
    // INVISIBLE rather than GONE keeps the view's space in the layout, so hiding it does not shift
    // its neighbours.
    view.visibility = if (mainLocation.locationId == location.locationId) View.VISIBLE
    else View.INVISIBLE
}

/**
 * The coroutine body that Java callers launch for setLocationVisibility.
 */
class SetLocationVisibilityCoroutine(continuation: Any?, private val view: View,
                                     private val location: FixedLocation) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setLocationVisibility(view, location)
}
