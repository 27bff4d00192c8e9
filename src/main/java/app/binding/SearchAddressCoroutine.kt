package app.binding

import app.location4.suggestAddressBasedText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChangeJoystickStartingPointViewModel.searchAddress(query: CharSequence) {
    // Lookup runs on IO; a null result leaves the address unchanged and only ends the lookup.
    val result = withContext(Dispatchers.IO) {
        suggestAddressBasedText(app, query.toString())
    }

    if (result == null) {
        searching.value = false
        return
    } else {
        addressLiveData.value = result
        suggestionFound.value = true
        searching.value = false
        return
    }

}
