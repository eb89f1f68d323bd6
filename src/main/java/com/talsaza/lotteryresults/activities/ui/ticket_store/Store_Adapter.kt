/*
 * Binds saved tickets from Firestore to list rows and opens the advanced search screen when a
 * ticket is tapped. FirestoreRecyclerAdapter feeds each Store_Item from its options into
 * onBindViewHolder. That method fills a TicketViewHolder built by onCreateViewHolder from the
 * postitem layout. A tap copies the item's fields into a Bundle and navigates through the host
 * activity's nav controller, so the context passed in must be that Activity.
 */
package com.talsaza.lotteryresults.activities.ui.ticket_store

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.Navigation

import com.firebase.ui.firestore.FirestoreRecyclerAdapter
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsaza.lotteryresults.R

import java.util.Date

import org.ocpsoft.prettytime.PrettyTime

class Store_Adapter(
    options: FirestoreRecyclerOptions<Store_Item>,
    context: Context
) : FirestoreRecyclerAdapter<Store_Item, TicketViewHolder>(options) {
    /**
     * Used only on click and cast to Activity there, so a context that is not an Activity throws
     * ClassCastException.
     */
    private val mContext: Context = context

    override fun onBindViewHolder(
        holder: TicketViewHolder,
        position: Int,
        model: Store_Item
    ) {
        if (!TextUtils.isEmpty(model.name)) {
            // For example, name "Lucky" with draw_num 405 gives "Lucky\t\t405", and a null
            // draw_num prints as "null".
            holder.title.text = model.name + "\t\t" + model.draw_num.toString()
        }
        if (!TextUtils.isEmpty(model.eng_letter)) {
            holder.englishLetter.text = model.eng_letter
        }
        // When both the letter and rasi are set, rasi overwrites the text here, and the next check
        // then hides the view altogether.
        if (!TextUtils.isEmpty(model.rasi)) {
            holder.englishLetter.text = model.rasi
        }
        if (!TextUtils.isEmpty(model.eng_letter) && !TextUtils.isEmpty(model.rasi)) {
            holder.englishLetter.visibility = View.GONE
        }
        // A recycled row shows again each number view that an earlier item hid.
        if (!TextUtils.isEmpty(model.super_num)) {
            holder.superNumber.text = model.super_num
            holder.superNumber.visibility = View.VISIBLE
        } else {
            holder.superNumber.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(model.ticket_num)) {
            holder.normalNumber.text = model.ticket_num
            holder.normalNumber.visibility = View.VISIBLE
        } else {
            holder.normalNumber.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(model.special_num)) {
            holder.special2orBonus4Num.text = model.special_num
            holder.special2orBonus4Num.visibility = View.VISIBLE
        } else {
            holder.special2orBonus4Num.visibility = View.GONE
        }
        try {
            // A null time becomes the text "null", which passes this check. The !! then throws,
            // and the catch reports the error, leaving drawDate as it was. A real value is epoch
            // milliseconds, which PrettyTime turns into a relative phrase such as "3 days ago".
            if (!TextUtils.isEmpty(model.ticket_added_time.toString())) {
                holder.drawDate.text = PrettyTime().format(Date(model.ticket_added_time!!))
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        holder.itemView.setOnClickListener {
            // The keys must match what the nav_advance_search destination reads. name_raw is sent
            // rather than the display name, and null fields go in as null strings.
            val bundle = Bundle()

            bundle.putString("tag_ticket_name", model.name_raw)
            bundle.putString(
                "tag_ticket_draw_num",
                model.draw_num.toString()
            )
            bundle.putString(
                "tag_ticket_draw_english_letter",
                model.eng_letter
            )
            bundle.putString(
                "tag_ticket_normal_num",
                model.ticket_num
            )
            bundle.putString(
                "tag_ticket_draw_rasi",
                model.rasi
            )
            bundle.putString(
                "tag_ticket_draw_num_special",
                model.special_num
            )
            bundle.putString(
                "tag_ticket_draw_num_super",
                model.super_num
            )
            Navigation.findNavController(
                mContext as Activity,
                R.id.nav_host_fragment
            ).navigate(
                R.id.nav_advance_search,
                bundle
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TicketViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.postitem, parent, false)
        return TicketViewHolder(v)
    }


}
