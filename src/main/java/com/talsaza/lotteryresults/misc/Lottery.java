/*
 * Key and value pair that Gson fills from remote config JSON.
 */
package com.talsaza.lotteryresults.misc;

public class Lottery {
    public String Key = null;
    public String Value = null;
    public Boolean Speical = null;
}
