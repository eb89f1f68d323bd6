/*
 * Provides the single navigation action from the settings screen back to the latest-result screen,
 * as an ActionOnlyNavDirections that carries no arguments.
 */
package com.talsaza.lotteryresults.activities.ui.lastest;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsaza.lotteryresults.R;

public class SettingDirections {
  private SettingDirections() {
  }

  @NonNull
  public static NavDirections actionNavSettingToNavLatestResult() {
    return new ActionOnlyNavDirections(R.id.action_nav_setting_to_nav_latestResult);
  }
}
