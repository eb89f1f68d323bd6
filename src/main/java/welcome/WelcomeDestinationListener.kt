/*
 * Sends a Firebase Analytics screen-view event each time the navigation controller it is
 * registered on reaches a destination. The screen name comes from the destination's label and the
 * screen class from the activity.
 */
package welcome

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.google.firebase.analytics.FirebaseAnalytics
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.misc.utl.AnalyticsUtils

/**
 * Reports each destination the activity's navigation reaches as a screen view.
 */
class WelcomeDestinationListener(private val activity: Welcome_Activity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        AnalyticsUtils.getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            // A destination without a label still logs an event, with a null screen name.
            putString(FirebaseAnalytics.Param.SCREEN_NAME, destination.label?.toString())
            // The class is the same activity for every destination, so screens are told apart only
            // by their labels.
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        })
    }
}
