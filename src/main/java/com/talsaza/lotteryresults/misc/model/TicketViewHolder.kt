/*
 * Fills one list row from a Ticket: draw name and number, a formatted date, an optional letter
 * result and two lines of numbers. Ticket_Adapter calls bind for each item shown, and bind resets
 * the click listener and texts every time, so a recycled row takes on the new ticket. Dates are
 * parsed as ISO-8601 instants, and a string that doesn't parse makes Instant.parse throw.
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

class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound once, so the same child views are reused for every ticket this holder shows.
     */
    private val binding: PostitemBinding = PostitemBinding.bind(itemView)

    fun bind(post: Ticket, clickListener: Ticket_Adapter.OnItemClickListener) {
        itemView.setOnClickListener { clickListener.onItemClicked(post) }
        if (!TextUtils.isEmpty(post.drawName)) {

            // Underscores and dashes become spaces before capitalizing, so "daily_lotto" shows as
            // "Daily Lotto", then three tabs and the draw number.
            binding.lotteryName.text =
                (post.drawName?.replace("_", " ")?.replace("-", " ")?.capitalizeWords()).toString() + "\t\t\t" + post.drawNumber.toString()
        } else {
            binding.lotteryName.text = post.drawNumber.toString()
        }

        // Without a draw date, fall back to the publish time
        if (TextUtils.isEmpty(post.date.toString()) || post.date.toString() == "null") {
            // Year, short month, day, weekday in parentheses, then hour and minute, in the default
            // locale and the device's time zone.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MMM-dd  (EE)  HH:mm", Locale.getDefault())
            val formattedDate = Instant.parse(post.datePublished)
                .atZone(ZoneId.systemDefault())
                .format(formatter)
            binding.lotteryDate.text = "\t\tUpdated on\t" + formattedDate
        } else {
            if (!TextUtils.isEmpty(post.date)) {
                val formatter = DateTimeFormatter.ofPattern("yyyy-MMM-dd  (EE)", Locale.getDefault())
                val formattedDate = Instant.parse(post.date)
                    .atZone(ZoneId.systemDefault())
                    .format(formatter)
                binding.lotteryDate.text = formattedDate
            }
        }

        if (!TextUtils.isEmpty(post.rEnglish)) {
            binding.lotteryResultEnglish.visibility = View.VISIBLE
            // Values longer than two characters that are keys of the star object show the string
            // mapped to them; any other value shows as it is.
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
        // A null rNSuper passes this check as "null", but check_string then gives an empty string.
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
     * Title-cases a lowercase first character of each word split on single spaces, using the root
     * locale; the empty words that repeated spaces produce stay empty.
     */
    private fun String.capitalizeWords(): String = split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { char ->
            if (char.isLowerCase()) {
                char.titlecase(Locale.ROOT)
            } else {
                char.toString()
            }
        }
    }


    /**
     * Gives the text plus three spaces, or "" for null or empty text, so rN1 = 7 and rN2 = null
     * join into "7   ".
     */
    private fun check_string(myString: Any?): String {
        return if (!TextUtils.isEmpty(myString.toString()) && myString != null) {
            "$myString   "
        } else {
            ""
        }
    }
}
