package viewmodels

import androidx.lifecycle.ViewModel

/**
 * The activity's ads view model; the ads holder keeps it for the activity's lifetime.
 */
class AdsViewModel : ViewModel()
