/*
 * Provides the single navigation action from the advanced-search result display back to advanced
 * search, as an ActionOnlyNavDirections that carries no arguments.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsaza.lotteryresults.R;

public class ResultDisplayDirections {
  private ResultDisplayDirections() {
  }

  @NonNull
  public static NavDirections fromAdvanceSearchResultDisplayToAdvanceSearch() {
    return new ActionOnlyNavDirections(R.id.from_advance_search_result_display_to_advance_search);
  }
}
