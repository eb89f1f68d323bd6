/*
 * Navigation actions offered from the history screen, none taking arguments; three delegate to
 * global actions in MobileNavigationDirections and one uses a history-local action id.
 */
package com.talsaza.lotteryresults.activities.ui.history

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.talsaza.lotteryresults.MobileNavigationDirections
import com.talsaza.lotteryresults.R

/**
 * The private constructor leaves only the companion's factory functions for use.
 */
class HistoryDirections private constructor() {
    companion object {
        /**
         * The returned directions do nothing until passed to a NavController, so ignoring the
         * result is flagged.
         */
        @CheckResult
        fun actionGlobalToNavLatestResult(): NavDirections {
            return MobileNavigationDirections.actionGlobalToNavLatestResult()
        }

        @CheckResult
        fun actionNavHistoryToNavLatestResult(): NavDirections {
            // Local action from history to latest result; ActionOnlyNavDirections carries just the
            // action id.
            return ActionOnlyNavDirections(R.id.action_nav_history_to_nav_latest_result)
        }

        @CheckResult
        fun actionGlobalToNavQrCameraView(): NavDirections {
            return MobileNavigationDirections.actionGlobalToNavQrCameraView()
        }

        @CheckResult
        fun actionGlobalToNavStatsFragment(): NavDirections {
            return MobileNavigationDirections.actionGlobalToNavStatsFragment()
        }
    }
}
