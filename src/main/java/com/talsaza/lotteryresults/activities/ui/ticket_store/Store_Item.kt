/*
 * Holds one saved lottery ticket as mutable, nullable fields and flattens them into a map keyed by
 * the same names. Every field defaults to null and the class has a no-argument constructor, which
 * is the shape Firestore's object mapping needs when the adapter reads items.
 */
package com.talsaza.lotteryresults.activities.ui.ticket_store

class Store_Item {
    var name: String? = null
    var draw_num: Int? = null
    var eng_letter: String? = null
    var rasi: String? = null
    var super_num: String? = null
    var special_num: String? = null
    var ticket_num: String? = null
    var serial_num: String? = null
    var scan_raw_data: String? = null
    var super_match: String? = null
    var won_amount: String? = null
    var eng_match: String? = null
    var draw_done: Boolean? = null
    var special_match: String? = null
    var normal_match: String? = null
    /**
     * Epoch milliseconds, since the adapter passes this value to Date(long).
     */
    var ticket_added_time: Long? = null
    var scan_ticket_downloadUrl_data: String? = null
    var scan_ticket_text_data: String? = null
    var name_raw: String? = null
    var operation_time_stamp: String? = null

    /**
     * The keys repeat the property names exactly, so a document written from this map reads back
     * into Store_Item. Null fields are kept as null entries rather than left out.
     */
    fun lotteryStoreItemMap(): Map<String, Any?> {
        val result: MutableMap<String, Any?> = HashMap()
        result["name"] = name
        result["draw_num"] = draw_num
        result["eng_letter"] = eng_letter
        result["rasi"] = rasi
        result["super_num"] = super_num
        result["special_num"] = special_num
        result["ticket_num"] = ticket_num
        result["serial_num"] = serial_num
        result["scan_raw_data"] = scan_raw_data
        result["super_match"] = super_match
        result["won_amount"] = won_amount
        result["eng_match"] = eng_match
        result["draw_done"] = draw_done
        result["special_match"] = special_match
        result["normal_match"] = normal_match
        result["ticket_added_time"] = ticket_added_time
        result["scan_ticket_downloadUrl_data"] = scan_ticket_downloadUrl_data
        result["scan_ticket_text_data"] = scan_ticket_text_data
        result["name_raw"] = name_raw
        result["operation_time_stamp"] = operation_time_stamp
        return result
    }
}
