/*
 * Fills one list row from a Ticket for the paging list, in the same way as TicketViewHolder. The
 * difference is the date line, which is blank when there is no draw date. Ticket_Adapter_Paging
 * calls bind for each item it shows. Each call replaces the row's click listener and texts, so a
 * reused row takes on the new ticket.
 */
package com.talsaza.lotteryresults.misc.model

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talsaza.lotteryresults.databinding.PostitemBinding
import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import java.util.Locale

class TicketViewHolderPaging(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound once and then reused for every ticket this holder displays.
     */
    private val binding: PostitemBinding = PostitemBinding.bind(itemView)

    fun bind(post: Ticket, clickListener: Ticket_Adapter_Paging.OnItemClickListener) {
        itemView.setOnClickListener{ clickListener.onItemClicked(post) }
        if (!TextUtils.isEmpty(post.drawName)){

            // "mega-millions" becomes "Mega Millions", then three tabs and the draw number.
            binding.lotteryName.text = (post.drawName?.replace("_", " ")?.replace("-", " ")?.capitalizeWords()).toString() + "\t\t\t" + post.drawNumber.toString()
        } else{
            binding.lotteryName.text = post.drawNumber.toString()
        }

        // Unlike TicketViewHolder, there is no fallback to the publish time. A null or empty date
        // clears the line.
        if (!TextUtils.isEmpty(post.date)){
            // Date only, as year, short month, day and weekday, in the device's zone; a string
            // that isn't an ISO-8601 instant makes Instant.parse throw.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MMM-dd  (EE)", Locale.getDefault())
            val formattedDate = Instant.parse(post.date)
                .atZone(ZoneId.systemDefault())
                .format(formatter)
            binding.lotteryDate.text = formattedDate
        } else {
            binding.lotteryDate.text = ""
        }

        if (!TextUtils.isEmpty(post.rEnglish)) {
            binding.lotteryResultEnglish.visibility = View.VISIBLE
            // Codes longer than two characters that the star object maps are swapped for their
            // mapped string; all others are shown with the trailing spaces from check_string.
            if (post.rEnglish?.length!! > 2 && FirebaseRemoteConfigTask.getStarObject().has(post.rEnglish)) {
                binding.lotteryResultEnglish.text =
                    FirebaseRemoteConfigTask.getStarObject()[post.rEnglish].asString
            } else {
                binding.lotteryResultEnglish.text = check_string(post.rEnglish)
            }
        } else {
            // A recycled row hides the letter of the item it showed before.
            binding.lotteryResultEnglish.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(post.rNSuper.toString())) {
            binding.lotteryResultSuper.text = check_string(post.rNSuper)
        }
        binding.lotteryResultNum.text = (check_string(post.rN1)
                + check_string(post.rN2)
                + check_string(post.rN3)
                + check_string(post.rN4)
                + check_string(post.rN5)
                + check_string(post.rN6))
        binding.lotteryResultSpNum12OrBon14.text = (check_string(post.rNB1)
                + check_string(post.rNB2)
                + check_string(post.rM1)
                + check_string(post.rM2)
                + check_string(post.rM3)
                + check_string(post.rM4))
    }

    /**
     * Same as TicketViewHolder's version, except that title case here follows the default locale
     * rather than the root locale.
     */
    private fun String.capitalizeWords(): String = split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { char ->
            if (char.isLowerCase()) {
                char.titlecase(Locale.getDefault())
            } else {
                char.toString()
            }
        }
    }


    /**
     * Null and empty values give "", so missing numbers leave no gap; rM1 = 3 gives "3   ".
     */
    private fun check_string(myString: Any?): String {
        return if (!TextUtils.isEmpty(myString.toString()) && myString != null) {
            "$myString   "
        } else {
            ""
        }
    }
}
