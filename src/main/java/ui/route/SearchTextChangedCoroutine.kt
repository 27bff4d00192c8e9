package ui.route

import app.location4.suggestAddressBasedText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchTextChangedCoroutine(private val viewModel: AddRouteViewModel, private val sequence: CharSequence){


    suspend  fun run(){
        // Geocoding runs on IO. The LiveData writes below run back on the caller's context.
        val address = withContext(Dispatchers.IO){
            suggestAddressBasedText(viewModel.app, sequence.toString())
        }

        // A null result leaves the selection as it is; the search ends either way.
        address?.let {
            viewModel.selectedAddress.value = address
            viewModel.hasSelection.value = true
        }
        viewModel.isSearching.value = false
    }
}
