/*
 * Fills one recycled list row from a Ticket. bind first resets the visibilities it shares across
 * tickets, then fills the header, the letter and super number, the regular-number chips, the
 * jackpot and the two kinds of special numbers, in that order. Chip views inflated for earlier
 * tickets are kept in two lists and reused, so a row only inflates new chips when a ticket has
 * more numbers than the row has shown before. Errors from date parsing and from the formatted
 * special text are sent to Crashlytics, and the row then shows a placeholder or hides that part.
 */
package com.talsaza.lotteryresults.model

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.databinding.PostitemBinding
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class TicketViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {
    private val binding: PostitemBinding = PostitemBinding.bind(itemView)
    /**
     * Chips already added to binding.k, kept in order. Index i shows the i-th regular number, and
     * chips past the current count are hidden, never removed.
     */
    private val regularNumberViews = ArrayList<MaterialTextView>()
    /**
     * Same reuse scheme as regularNumberViews, for the chips inside binding.d.
     */
    private val specialNumberViews = ArrayList<MaterialTextView>()
    private val viewHolderHelper = ViewHolderHelper(context)

    fun bind(post: Ticket, clickListener: TicketAdapter.OnItemClickListener) {
        // The listener is replaced on every bind, so a recycled row reports the ticket it is
        // showing now.
        itemView.setOnClickListener { clickListener.onItemClicked(post) }

        // The reset must come first, because the holder is reused and d, c and a are only made
        // visible again when the new ticket has data for them.
        resetViewState()

        bindHeaderInfo(post)
        bindLotteryResults(post)

        val jackpot = post.jackpot
        if (!jackpot.isNullOrEmpty()) {
            binding.f.text = jackpot
            binding.f.visibility = View.VISIBLE
            binding.b.visibility = View.VISIBLE
        } else {
            binding.f.visibility = View.GONE
            binding.b.visibility = View.GONE
        }

        val hasExtraNumbers = post.hasSpecialNumbers() || post.hasFormattedSpecialNumbers()
        // a is shown only when there are regular numbers and some kind of special numbers; a
        // ticket with special numbers but no regular ones keeps it hidden.
        binding.a.visibility = if (hasExtraNumbers && post.regularNumbers.isNotEmpty()) View.VISIBLE else View.GONE

        if (post.hasSpecialNumbers()) {
            displaySpecialNumbers(post)
        }
        if (post.hasFormattedSpecialNumbers()) {
            displayFormattedSpecialNumbers(post)
        }
    }

    private fun resetViewState() {
        with(binding) {
            i.visibility = View.GONE
            j.visibility = View.GONE
            d.visibility = View.GONE
            k.visibility = View.VISIBLE
            c.visibility = View.GONE
            a.visibility = View.GONE
        }
    }

    private fun bindHeaderInfo(post: Ticket) {
        binding.g.text = if (post.drawName.isNotEmpty()) viewHolderHelper.modifyDrawName(post.drawName) else ""

        // A draw number of 0 shows as blank text instead of "0".
        binding.h.text = post.drawNumber.toString().takeIf { it != "0" } ?: ""

        binding.e.text = formatDate(post)
    }

    private fun bindLotteryResults(post: Ticket) {
        bindLetterAndSuperNumber(post)
        bindRegularNumbers(post)
    }

    private fun bindLetterAndSuperNumber(post: Ticket) {
        with(binding) {
            post.rEnglish?.takeIf { it.isNotEmpty() }?.let {
                // Values of three or more characters go through modifyREnglishData, and one or two
                // characters are shown as they are.
                i.text = if (it.length > 2) viewHolderHelper.modifyREnglishData(it) else it
                i.visibility = View.VISIBLE
            } ?: run { i.visibility = View.GONE }

            // A null or 0 super number hides j.
            post.rNSuper?.takeIf { it != 0L }?.let {
                j.text = it.toString()
                j.visibility = View.VISIBLE
            } ?: run { j.visibility = View.GONE }
        }
    }

    private fun bindRegularNumbers(post: Ticket) {
        if (post.regularNumbers.isEmpty()) {
            binding.k.visibility = View.GONE
            return
        }

        binding.k.visibility = View.VISIBLE
        // Chips are filled by index. A row that last showed 7 numbers and now gets 5 reuses chips
        // 0 to 4 and inflates nothing.
        post.regularNumbers.forEachIndexed { index, number ->
            // Reuse an existing chip if available, otherwise inflate a new one
            val textView = if (index < regularNumberViews.size) {
                regularNumberViews[index]
            } else {
                val newView = LayoutInflater.from(context).inflate(R.layout.chip_primary_number_layout, binding.k, false) as MaterialTextView
                regularNumberViews.add(newView)
                binding.k.addView(newView)
                newView
            }
            // The value goes through toLong(), so the text is always a whole number.
            textView.text = number.toLong().toString()
            textView.visibility = View.VISIBLE
        }
        // Continuing the example, chips 5 and 6 are hidden so no numbers from the previous ticket
        // stay visible.
        for (i in post.regularNumbers.size until regularNumberViews.size) {
            regularNumberViews[i].visibility = View.GONE
        }
    }

    private fun displaySpecialNumbers(post: Ticket) {
        val specialNumbers = post.specialNumbers
        // This runs only when hasSpecialNumbers() is true, but an empty list still hides d.
        if (specialNumbers.isEmpty()) {
            binding.d.visibility = View.GONE
            return
        }

        binding.d.visibility = View.VISIBLE
        specialNumbers.forEachIndexed { index, item ->
            val textView = if (index < specialNumberViews.size) {
                specialNumberViews[index]
            } else {
                val newTextView = LayoutInflater.from(context).inflate(R.layout.chip_tertiary_special_layout, binding.d, false) as MaterialTextView
                specialNumberViews.add(newTextView)
                binding.d.addView(newTextView)
                newTextView
            }
            // Text items are shown as they are, and Numeric items through toString().
            val numberValue = when (item) {
                is Ticket.SpecialNumber.Text -> item.value
                is Ticket.SpecialNumber.Numeric -> item.value.toString()
            }
            textView.text = numberValue
            textView.visibility = View.VISIBLE
        }
        for (i in specialNumbers.size until specialNumberViews.size) {
            specialNumberViews[i].visibility = View.GONE
        }
    }

    private fun displayFormattedSpecialNumbers(post: Ticket) {
        try {
            val formattedText = post.nSpecAll

            // Null or blank text hides c, and the rest is skipped.
            if (formattedText.isNullOrBlank()) {
                binding.c.visibility = View.GONE
                return
            }

            // Longer escape sequences first so they are not broken up by the plain "\n" replacement
            val cleanedText = formattedText
                .replace("\\r\\n", "\n")
                .replace("\\\\n", "\n")
                .replace("\\n", "\n")
                .replace("\\t", "\t")

            binding.c.text = cleanedText
            binding.c.visibility = View.VISIBLE

            try {
                // If the colour lookup fails, the text is still shown with the default link
                // colour.
                binding.c.setLinkTextColor(ContextCompat.getColor(binding.c.context, R.color.blue))
            } catch (e: Exception) {
                e.message
            }

            binding.c.paint.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            } else {
                Typeface.DEFAULT
            }

            try {
                // The auto-link mask covers web URLs, e-mail addresses and phone numbers.
                binding.c.autoLinkMask = (android.text.util.Linkify.WEB_URLS
                        or android.text.util.Linkify.EMAIL_ADDRESSES
                        or android.text.util.Linkify.PHONE_NUMBERS)
                // The mask applies to text set after it, so the text is set again.
                binding.c.text = cleanedText

                // Only make the text clickable when it may contain links, e-mails or phone numbers
                val needsInteraction = cleanedText.contains("http")
                        || cleanedText.contains("www")
                        || cleanedText.contains("@")
                        || cleanedText.contains("\n")
                        || cleanedText.contains(Regex("\\+?[0-9][0-9.\\-\\s()]{7,}"))

                // The pattern matches an optional plus, then a digit, then at least seven digits,
                // dots, dashes, spaces or parentheses; "12 345 678" qualifies, and any newline
                // also counts.
                if (needsInteraction) {
                    binding.c.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    // Clearing the method stops a reused view from keeping link handling from an
                    // earlier ticket.
                    binding.c.movementMethod = null
                }
            } catch (e: Exception) {
                e.message
                // If linking fails, the text stays visible but is not clickable.
                binding.c.movementMethod = null
            }
        } catch (e: Exception) {
            e.message
            FirebaseCrashlytics.getInstance().recordException(e)
            // Any other failure hides the whole formatted block after it is recorded.
            binding.c.visibility = View.GONE
        }
    }

    private fun formatDate(post: Ticket): String {
        // A blank value or the literal text "null" counts as missing.
        val apiDateStr = post.date.ifBlank { null }?.takeIf { it != "null" }
        val guiDateStr = post.datePublished.ifBlank { null }?.takeIf { it != "null" }

        // Instant.parse needs an ISO-8601 instant such as one ending in Z, so other formats go to
        // the catch below.
        return try {
            when {
                // date wins over datePublished and is shown in the device zone with the full
                // weekday. datePublished adds the time and is wrapped in the updated-on string.
                apiDateStr != null -> Instant.parse(apiDateStr).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MMM-dd  (EEEE)", Locale.getDefault()))
                guiDateStr != null -> Instant.parse(guiDateStr).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MMM-dd (EE) HH:mm", Locale.getDefault())).let { context.getString(R.string.updated_on_placeholder, it) }
                else -> context.getString(R.string.unknown_date_placeholder)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // Any parse or format failure shows the invalid-date text in place of a date.
            context.getString(R.string.invalid_date_placeholder)
        }
    }
}
