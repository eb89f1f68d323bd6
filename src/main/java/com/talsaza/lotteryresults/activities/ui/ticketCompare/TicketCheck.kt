/*
 * Collects a ticket's draw name, draw number and numbers, validates the name and number, and
 * navigates to the result screen. Typing or prefilling a listed draw name looks up that draw's
 * latest record to decide which optional fields are shown. checkTicket later reads only the fields
 * left visible. Numbers are kept as chips, one per number, plus any digits still typed, and
 * numbersOf joins them with "-". Arguments prefill the fields after the listeners are set, so a
 * prefilled name also sets field visibility.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.getValue
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.databinding.FragmentTicketCompareBinding
import com.talsaza.lotteryresults.misc.FirebaseClass
import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask
import com.talsaza.lotteryresults.misc.Lottery
import com.talsaza.lotteryresults.misc.model.Ticket

/**
 * The manual ticket check (nav_advance_search): draw name, draw number and the player's numbers,
 * prefilled from the tag_ticket_* arguments, sent on to the result screen.
 */
class TicketCheck : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The database callback checks it before
     * touching any view.
     */
    private var _binding: FragmentTicketCompareBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Each entry's Value, in the same order as lottery_name_list. Values are the database paths and
     * the draw names the result screen looks up.
     */
    private val lotteryNameList: List<String> by lazy { lottery_name_list.map { it.Value } }
    /**
     * Read from Remote Config once per fragment instance, on first use. A later config change
     * shows up only in a new fragment instance.
     */
    private val lottery_name_list: List<Lottery> by lazy { FirebaseRemoteConfigTask.getLotteryNameObject() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTicketCompareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Ticket Check")
        // Logged each time the view is created, so returning from the back stack logs another
        // screen view.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // The draw name and rasi fields get dropdown suggestions, but only the draw name is later
        // checked against its list.
        binding.ticketCompareMaAutoComTxViewForDName.setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, lotteryNameList)
        )
        binding.ticketCompareMaAutoComTxViewForRasi.setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
                FirebaseRemoteConfigTask.getStarNameObject().map { it.Value })
        )
        // Runs on every edit, prefilled text included. Because showFieldsOf ignores names not
        // exactly in the list, partial typing sends no query.
        binding.ticketCompareMaAutoComTxViewForDName.doAfterTextChanged { showFieldsOf(it.toString()) }

        // A typed number becomes a chip when the keyboard's action key is pressed.
        binding.ticketCompareMaAutoComTxViewForNumberNormal.setOnEditorActionListener { v, _, _ ->
            addNumberChips(v.text.toString(), binding.lotteryChipGroup); v.text = ""; true
        }
        // Any editor action, not only Done, turns the field's numbers into chips and clears the
        // field. Returning true consumes the action, so the default handling does not run.
        binding.ticketCompareMaAutoComTxViewForNumberSpecial.setOnEditorActionListener { v, _, _ ->
            addNumberChips(v.text.toString(), binding.lotteryChipGroupSpecialNo); v.text = ""; true
        }

        // Arguments from LatestResult and History (name and number) or from a stored ticket (all).
        arguments?.let { args ->
            args.getString("tag_ticket_name")?.let { binding.ticketCompareMaAutoComTxViewForDName.setText(it, false) }
            args.getString("tag_ticket_draw_num")?.let { binding.ticketCompareMaAutoComTxViewForDNum.setText(it) }
            args.getString("tag_ticket_draw_english_letter")?.let { binding.ticketCompareMaAutoComTxViewForEngLet1.setText(it) }
            args.getString("tag_ticket_draw_rasi")?.let { binding.ticketCompareMaAutoComTxViewForRasi.setText(it, false) }
            args.getString("tag_ticket_draw_num_super")?.let { binding.ticketCompareMaAutoComTxViewForSuperNum.setText(it) }
            // A missing argument gives null, which addNumberChips turns into no chips.
            addNumberChips(args.getString("tag_ticket_normal_num"), binding.lotteryChipGroup)
            addNumberChips(args.getString("tag_ticket_draw_num_special"), binding.lotteryChipGroupSpecialNo)
        }

        binding.buttonLottrySearchAdvance.setOnClickListener { checkTicket() }
    }

    /**
     * Shows only the fields the lottery's latest draw (allLatest) has: a one-character rEnglish is a
     * letter, a longer one a rasi; rNSuper a super number; rM1 special numbers. A lottery without a
     * latest draw keeps every field.
     */
    private fun showFieldsOf(drawName: String) {
        // Only exact matches from lotteryNameList are looked up.
        if (!lotteryNameList.contains(drawName)) return
        // Reads the lottery's record under allLatest once, without staying subscribed.
        FirebaseClass.rtbClient().reference.child("allLatest").child(drawName)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A missing record leaves every field as it was.
                    val latest = dataSnapshot.getValue<Ticket>() ?: return
                    // The answer can arrive after the view is destroyed, when reading binding
                    // would throw.
                    if (_binding == null) return
                    // Example: rEnglish "A" shows the letter field and hides rasi. A
                    // five-character rEnglish shows rasi and hides the letter. A null rEnglish
                    // hides both, since the null length counts as neither 1 nor more than 1.
                    binding.ticketCompareTxInLayoutForTicketEngLetter.isVisible = latest.rEnglish?.length == 1
                    binding.ticketCompareTxInLayoutForRasi.isVisible = (latest.rEnglish?.length ?: 0) > 1
                    binding.ticketCompareTxInLayoutForSuperNum.isVisible = latest.rNSuper != null
                    binding.layoutHideForNonSpecial.isVisible = latest.rM1 != null
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // A failed read is recorded and leaves the fields unchanged.
                    FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
                }
            })
    }

    /**
     * Splits at anything that is not a digit, so "7-19-33" and "7 19 33" both give three chips.
     */
    private fun addNumberChips(numbers: String?, chipgroup: ChipGroup) {
        // A leading separator leaves an empty first piece, which the filter drops, so " 7, 19"
        // gives chips 7 and 19. Repeated numbers give repeated chips, and null gives none.
        numbers?.split(Regex("\\D+"))?.filter { it.isNotEmpty() }?.forEach { number ->
            val chip = Chip(requireContext())
            chip.text = number
            chip.isCloseIconVisible = true
            // The close icon removes only this chip. numbersOf reads whatever chips remain.
            chip.setOnCloseIconClickListener { chipgroup.removeView(chip) }
            chipgroup.addView(chip)
        }
    }

    /**
     * The chips, then any number still in the field, joined with "-" as the result screen splits
     * them; null when there are none.
     */
    private fun numbersOf(chipgroup: ChipGroup, field: EditText): String? {
        // Example: chips 7 and 19, with "33" still in the field, give "7-19-33". The field's text
        // is read here but is not cleared or turned into chips.
        val numbers = (0 until chipgroup.childCount).map { (chipgroup.getChildAt(it) as Chip).text.toString() } +
                field.text.toString().split(Regex("\\D+")).filter { it.isNotEmpty() }
        return if (numbers.isEmpty()) null else numbers.joinToString("-")
    }

    /**
     * A hidden field yields null even if it holds text, and blank text also yields null.
     */
    private fun visibleText(layout: View, field: EditText): String? =
        if (layout.isVisible) field.text.toString().trim().ifEmpty { null } else null

    /**
     * The result screen needs a draw name from the list and a numeric draw number: anything else is
     * refused with a message on its field.
     */
    private fun checkTicket() {
        val drawName = binding.ticketCompareMaAutoComTxViewForDName.text.toString()
        val drawNum = binding.ticketCompareMaAutoComTxViewForDNum.text.toString().trim()
        val nameOk = lotteryNameList.contains(drawName)
        // "123" passes, while "", "12a" and "  " fail; whitespace is trimmed first, so "  " fails
        // as empty.
        val numOk = drawNum.isNotEmpty() && drawNum.all { it.isDigit() }
        // Both errors are set before the return, so both fields show their messages at once and a
        // corrected field's old message is cleared.
        binding.ticketCompareTxInLayoutForDName.error = if (nameOk) null else getString(R.string.ticket_check_pick_draw)
        binding.ticketCompareTxInLayoutForDNum.error = if (numOk) null else getString(R.string.ticket_check_enter_draw_num)
        if (!nameOk || !numOk) return

        // Special numbers are sent only while their section is shown. Otherwise the value is null,
        // even when chips are left in that section.
        val special = if (binding.layoutHideForNonSpecial.isVisible)
            numbersOf(binding.lotteryChipGroupSpecialNo, binding.ticketCompareMaAutoComTxViewForNumberSpecial) else null
        // The letter wins when it is visible and not blank. Rasi is used only when the letter
        // gives null.
        val rasiOrEngLetter =
            visibleText(binding.ticketCompareTxInLayoutForTicketEngLetter, binding.ticketCompareMaAutoComTxViewForEngLet1)
                ?: visibleText(binding.ticketCompareTxInLayoutForRasi, binding.ticketCompareMaAutoComTxViewForRasi)
        // Every optional value is null when it is empty or hidden, so the result screen gets null
        // rather than an empty string.
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(
            TicketCheckDirections.toAdvanceSearchResult(
                drawName, drawNum,
                numbersOf(binding.lotteryChipGroup, binding.ticketCompareMaAutoComTxViewForNumberNormal),
                visibleText(binding.ticketCompareTxInLayoutForSuperNum, binding.ticketCompareMaAutoComTxViewForSuperNum),
                special, rasiOrEngLetter, null
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
