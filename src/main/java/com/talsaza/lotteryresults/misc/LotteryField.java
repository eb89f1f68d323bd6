/*
 * Holds one true or false flag per JSON key, filled by Gson through the SerializedName names and
 * read back through getters. A key missing from the JSON leaves its field false, the default for a
 * boolean. There are no setters, so the flags change only through deserialization. Each annotation
 * repeats its field's name, so a field can be renamed without changing the JSON key it reads.
 */
package com.talsaza.lotteryresults.misc;

import com.google.gson.annotations.SerializedName;

public class LotteryField {

    @SerializedName("english_letter")
    private boolean english_letter;
    @SerializedName("rasi")
    private boolean rasi;
    @SerializedName("number_sup")
    private boolean number_sup;
    @SerializedName("number_1")
    private boolean number_1;
    @SerializedName("number_2")
    private boolean number_2;
    @SerializedName("number_3")
    private boolean number_3;
    @SerializedName("number_4")
    private boolean number_4;
    @SerializedName("number_5")
    private boolean number_5;
    @SerializedName("number_6")
    private boolean number_6;
    @SerializedName("number_s_1")
    private boolean number_s_1;
    @SerializedName("number_s_2")
    private boolean number_s_2;
    @SerializedName("number_s_3")
    private boolean number_s_3;
    @SerializedName("number_s_4")
    private boolean number_s_4;

    public boolean getEnglish_letter() {
        return english_letter;
    }

    public boolean getRasi() {
        return rasi;
    }

    public boolean getNumber_sup() {
        return number_sup;
    }

    public boolean getNumber_1() {
        return number_1;
    }

    public boolean getNumber_2() {
        return number_2;
    }

    public boolean getNumber_3() {
        return number_3;
    }

    public boolean getNumber_4() {
        return number_4;
    }

    public boolean getNumber_5() {
        return number_5;
    }

    public boolean getNumber_6() {
        return number_6;
    }

    public boolean getNumber_s_1() {
        return number_s_1;
    }

    public boolean getNumber_s_2() {
        return number_s_2;
    }

    public boolean getNumber_s_3() {
        return number_s_3;
    }

    public boolean getNumber_s_4() {
        return number_s_4;
    }
}
