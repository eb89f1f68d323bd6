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
    private val binding: PostitemBinding = PostitemBinding.bind(itemView)

    fun bind(post: Ticket, clickListener: Ticket_Adapter_Paging.OnItemClickListener) {
        // The listener is replaced on every bind, so a recycled row reports the item it now shows.
        itemView.setOnClickListener{ clickListener.onItemClicked(post) }
        if (!TextUtils.isEmpty(post.drawName)){

            binding.lotteryName.text = (post.drawName?.replace("_", " ")?.replace("-", " ")?.capitalizeWords()).toString() + "\t\t\t" + post.drawNumber.toString()
        } else{
            binding.lotteryName.text = post.drawNumber.toString()
        }

        // Unlike TicketViewHolder, there is no fallback to the publish time. A null or empty date
        // skips this block.
        if (!TextUtils.isEmpty(post.date)){
            val formatter = DateTimeFormatter.ofPattern("yyyy-MMM-dd  (EE)", Locale.getDefault())
            // Instant.parse needs an ISO-8601 instant. Any other text throws.
            val formattedDate = Instant.parse(post.date)
                .atZone(ZoneId.systemDefault())
                .format(formatter)
            binding.lotteryDate.text = formattedDate
        }

        if (!TextUtils.isEmpty(post.REnglish)) {
            binding.lotteryResultEnglish.visibility = View.VISIBLE
            // isEmpty has already ruled out null, so the assertion holds. Only values longer than
            // two characters are looked up in the star object.
            if (post.REnglish?.length!! > 2 && FirebaseRemoteConfigTask.getStarObject().has(post.REnglish)) {
                binding.lotteryResultEnglish.text =
                    FirebaseRemoteConfigTask.getStarObject()[post.REnglish].asString
            } else {
                binding.lotteryResultEnglish.text = check_string(post.REnglish)
            }
        }
        if (!TextUtils.isEmpty(post.RNSuper.toString())) {
            binding.lotteryResultSuper.text = check_string(post.RNSuper)
        }
        binding.lotteryResultNum.text = (check_string(post.RN1)
                + check_string(post.RN2)
                + check_string(post.RN3)
                + check_string(post.RN4)
                + check_string(post.RN5)
                + check_string(post.RN6))
        binding.lotteryResultSpNum12OrBon14.text = (check_string(post.RNB1)
                + check_string(post.RNB2)
                + check_string(post.RM1)
                + check_string(post.RM2)
                + check_string(post.RM3)
                + check_string(post.RM4))
    }

    private fun String.capitalizeWords(): String = split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { char ->
            if (char.isLowerCase()) {
                // This uses the device locale, unlike TicketViewHolder's Locale.ROOT, so under a
                // Turkish locale "i" becomes "İ".
                char.titlecase(Locale.getDefault())
            } else {
                char.toString()
            }
        }
    }


    /**
     * Null and empty values give "". Others get three trailing spaces, so 7 becomes "7   ".
     */
    private fun check_string(myString: Any?): String {
        return if (!TextUtils.isEmpty(myString.toString()) && myString != null) {
            "$myString   "
        } else {
            ""
        }
    }
}
