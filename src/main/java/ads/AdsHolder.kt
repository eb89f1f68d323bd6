/*
 * A mutable slot for the ads view model, null until assigned.
 */
package ads

import viewmodels.AdsViewModel

/**
 * Holds the activity's ads view model once the ads are set up.
 */
class AdsHolder {
    var viewModel: AdsViewModel? = null
}
