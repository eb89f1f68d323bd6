package resultstate

import com.talsaza.lotteryresults.model.ApiResponse

/**
 * The states ResultViewModel moves through while a scanned code is checked by the results API.
 */
sealed class ResultState

/** A check is under way (also the state before the first check). */
object LoadingState : ResultState()

/** The API has the draw's result for the ticket. */
data class SuccessState(val response: ApiResponse) : ResultState()

/** The API answered without a result; the message is its HTML or error text. */
data class NoResultState(val message: String) : ResultState()

/** The request failed or its answer could not be read. */
data class ErrorState(val exception: Exception) : ResultState()
