/*
 * Builds the navigation request that carries a lottery draw and the user's entered values to the
 * advance search result destination. The static factory creates a ToAdvanceSearchResult. That
 * object stores seven string values in one map under fixed keys, and its setters can overwrite
 * them before the object is handed to navigation. getArguments copies the map into a Bundle under
 * the same keys, and getActionId names the action to run, so navigation reads the two together.
 * Draw name and draw number can never hold null, since the constructor and both setters reject it;
 * the other five values may be null.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.talsaza.lotteryresults.R;

import java.util.HashMap;

public class TicketCheckDirections {
  /**
   * Private constructor: the class offers only the static factory and is never instantiated.
   */
  private TicketCheckDirections() {
  }

  /**
   * Forwards all seven values, in the same order, to the private constructor. A null draw name or
   * draw number makes it throw IllegalArgumentException, while the other five values may be null.
   */
  @NonNull
  public static ToAdvanceSearchResult toAdvanceSearchResult(@NonNull String tagLotteryDrawName,
      @NonNull String tagLotteryDrawNum, String tagLotteryUserInputNum,
      String tagLotteryUserSuperNum, String tagLotteryUserSpecialNum,
      String tagLotteryUserRasiOrEnLett, String tagLotteryRawData) {
    return new ToAdvanceSearchResult(tagLotteryDrawName, tagLotteryDrawNum, tagLotteryUserInputNum, tagLotteryUserSuperNum, tagLotteryUserSpecialNum, tagLotteryUserRasiOrEnLett, tagLotteryRawData);
  }

  /**
   * Navigation request holding the argument values. Two objects built from the same strings are
   * equal and hash alike, because equality and hash depend only on the stored values and the
   * action id.
   */
  public static class ToAdvanceSearchResult implements NavDirections {
    /**
     * Raw map from argument key to String value. The constructor puts all seven keys and nothing
     * removes them, so every instance holds each key, possibly mapped to null. The getters,
     * getArguments, equals and hashCode all read through this map.
     */
    private final HashMap arguments = new HashMap();

    private ToAdvanceSearchResult(@NonNull String tagLotteryDrawName,
        @NonNull String tagLotteryDrawNum, String tagLotteryUserInputNum,
        String tagLotteryUserSuperNum, String tagLotteryUserSpecialNum,
        String tagLotteryUserRasiOrEnLett, String tagLotteryRawData) {
      // The NonNull annotation is not enforced at runtime, so the check is written out. Draw name
      // is checked first, so when both required values are null the message names draw name.
      if (tagLotteryDrawName == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_name", tagLotteryDrawName);
      if (tagLotteryDrawNum == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_num\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_num", tagLotteryDrawNum);
      // The five optional values are stored even when null, which keeps their keys present in the
      // map.
      this.arguments.put("tag_lottery_user_input_num", tagLotteryUserInputNum);
      this.arguments.put("tag_lottery_user_super_num", tagLotteryUserSuperNum);
      this.arguments.put("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
      this.arguments.put("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
      this.arguments.put("tag_lottery_raw_data", tagLotteryRawData);
    }

    /**
     * Replaces the draw name under the same null rule as the constructor and returns this so calls
     * can be chained.
     */
    @NonNull
    public ToAdvanceSearchResult setTagLotteryDrawName(@NonNull String tagLotteryDrawName) {
      if (tagLotteryDrawName == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_name", tagLotteryDrawName);
      return this;
    }

    @NonNull
    public ToAdvanceSearchResult setTagLotteryDrawNum(@NonNull String tagLotteryDrawNum) {
      if (tagLotteryDrawNum == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_num\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_num", tagLotteryDrawNum);
      return this;
    }

    /**
     * Each optional setter stores any value, null included, and returns this for chaining.
     */
    @NonNull
    public ToAdvanceSearchResult setTagLotteryUserInputNum(String tagLotteryUserInputNum) {
      this.arguments.put("tag_lottery_user_input_num", tagLotteryUserInputNum);
      return this;
    }

    @NonNull
    public ToAdvanceSearchResult setTagLotteryUserSuperNum(String tagLotteryUserSuperNum) {
      this.arguments.put("tag_lottery_user_super_num", tagLotteryUserSuperNum);
      return this;
    }

    @NonNull
    public ToAdvanceSearchResult setTagLotteryUserSpecialNum(String tagLotteryUserSpecialNum) {
      this.arguments.put("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
      return this;
    }

    @NonNull
    public ToAdvanceSearchResult setTagLotteryUserRasiOrEnLett(String tagLotteryUserRasiOrEnLett) {
      this.arguments.put("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
      return this;
    }

    @NonNull
    public ToAdvanceSearchResult setTagLotteryRawData(String tagLotteryRawData) {
      this.arguments.put("tag_lottery_raw_data", tagLotteryRawData);
      return this;
    }

    /**
     * Copies each present map entry into a fresh Bundle under the same key. A null optional value
     * is written as a null string entry rather than left out. A new Bundle is built on every call,
     * so edits to a returned Bundle do not change this object.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("tag_lottery_draw_name")) {
        String tagLotteryDrawName = (String) arguments.get("tag_lottery_draw_name");
        __result.putString("tag_lottery_draw_name", tagLotteryDrawName);
      }
      if (arguments.containsKey("tag_lottery_draw_num")) {
        String tagLotteryDrawNum = (String) arguments.get("tag_lottery_draw_num");
        __result.putString("tag_lottery_draw_num", tagLotteryDrawNum);
      }
      if (arguments.containsKey("tag_lottery_user_input_num")) {
        String tagLotteryUserInputNum = (String) arguments.get("tag_lottery_user_input_num");
        __result.putString("tag_lottery_user_input_num", tagLotteryUserInputNum);
      }
      if (arguments.containsKey("tag_lottery_user_super_num")) {
        String tagLotteryUserSuperNum = (String) arguments.get("tag_lottery_user_super_num");
        __result.putString("tag_lottery_user_super_num", tagLotteryUserSuperNum);
      }
      if (arguments.containsKey("tag_lottery_user_special_num")) {
        String tagLotteryUserSpecialNum = (String) arguments.get("tag_lottery_user_special_num");
        __result.putString("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
      }
      if (arguments.containsKey("tag_lottery_user_rasi_or_en_lett")) {
        String tagLotteryUserRasiOrEnLett = (String) arguments.get("tag_lottery_user_rasi_or_en_lett");
        __result.putString("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
      }
      if (arguments.containsKey("tag_lottery_raw_data")) {
        String tagLotteryRawData = (String) arguments.get("tag_lottery_raw_data");
        __result.putString("tag_lottery_raw_data", tagLotteryRawData);
      }
      return __result;
    }

    /**
     * Getters cast the stored value back to String. The two required values cannot be null,
     * because both the constructor and the setters reject null for them.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getTagLotteryDrawName() {
      return (String) arguments.get("tag_lottery_draw_name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTagLotteryDrawNum() {
      return (String) arguments.get("tag_lottery_draw_num");
    }

    /**
     * Returns null when the value was passed or set as null.
     */
    @SuppressWarnings("unchecked")
    public String getTagLotteryUserInputNum() {
      return (String) arguments.get("tag_lottery_user_input_num");
    }

    @SuppressWarnings("unchecked")
    public String getTagLotteryUserSuperNum() {
      return (String) arguments.get("tag_lottery_user_super_num");
    }

    @SuppressWarnings("unchecked")
    public String getTagLotteryUserSpecialNum() {
      return (String) arguments.get("tag_lottery_user_special_num");
    }

    @SuppressWarnings("unchecked")
    public String getTagLotteryUserRasiOrEnLett() {
      return (String) arguments.get("tag_lottery_user_rasi_or_en_lett");
    }

    @SuppressWarnings("unchecked")
    public String getTagLotteryRawData() {
      return (String) arguments.get("tag_lottery_raw_data");
    }

    /**
     * Navigation action resource id that this request runs. It is a constant, so it is the same
     * for every instance.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.to_advance_search_result;
    }

    /**
     * Equal when the other object is of the same class, each of the seven keys is present in both
     * or in neither, each value matches (null equal to null), and the action ids agree. The checks
     * stop at the first difference.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAdvanceSearchResult that = (ToAdvanceSearchResult) object;
      // Key presence is compared before the value, so an absent key and a key mapped to null are
      // told apart.
      if (arguments.containsKey("tag_lottery_draw_name") != that.arguments.containsKey("tag_lottery_draw_name")) {
        return false;
      }
      if (getTagLotteryDrawName() != null ? !getTagLotteryDrawName().equals(that.getTagLotteryDrawName()) : that.getTagLotteryDrawName() != null) {
        return false;
      }
      if (arguments.containsKey("tag_lottery_draw_num") != that.arguments.containsKey("tag_lottery_draw_num")) {
        return false;
      }
      if (getTagLotteryDrawNum() != null ? !getTagLotteryDrawNum().equals(that.getTagLotteryDrawNum()) : that.getTagLotteryDrawNum() != null) {
        return false;
      }
      if (arguments.containsKey("tag_lottery_user_input_num") != that.arguments.containsKey("tag_lottery_user_input_num")) {
        return false;
      }
      if (getTagLotteryUserInputNum() != null ? !getTagLotteryUserInputNum().equals(that.getTagLotteryUserInputNum()) : that.getTagLotteryUserInputNum() != null) {
        return false;
      }
      if (arguments.containsKey("tag_lottery_user_super_num") != that.arguments.containsKey("tag_lottery_user_super_num")) {
        return false;
      }
      if (getTagLotteryUserSuperNum() != null ? !getTagLotteryUserSuperNum().equals(that.getTagLotteryUserSuperNum()) : that.getTagLotteryUserSuperNum() != null) {
        return false;
      }
      if (arguments.containsKey("tag_lottery_user_special_num") != that.arguments.containsKey("tag_lottery_user_special_num")) {
        return false;
      }
      if (getTagLotteryUserSpecialNum() != null ? !getTagLotteryUserSpecialNum().equals(that.getTagLotteryUserSpecialNum()) : that.getTagLotteryUserSpecialNum() != null) {
        return false;
      }
      if (arguments.containsKey("tag_lottery_user_rasi_or_en_lett") != that.arguments.containsKey("tag_lottery_user_rasi_or_en_lett")) {
        return false;
      }
      if (getTagLotteryUserRasiOrEnLett() != null ? !getTagLotteryUserRasiOrEnLett().equals(that.getTagLotteryUserRasiOrEnLett()) : that.getTagLotteryUserRasiOrEnLett() != null) {
        return false;
      }
      if (arguments.containsKey("tag_lottery_raw_data") != that.arguments.containsKey("tag_lottery_raw_data")) {
        return false;
      }
      if (getTagLotteryRawData() != null ? !getTagLotteryRawData().equals(that.getTagLotteryRawData()) : that.getTagLotteryRawData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the seven values, in the same order as equals, using the multiply-by-31 scheme,
     * with null adding 0, so equal objects get equal hashes. Example: draw name "A" (hash 65)
     * gives 31*1+65=96, then draw number "1" (hash 49) gives 31*96+49=3025, and each later null
     * value only multiplies by 31. Int overflow simply wraps.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTagLotteryDrawName() != null ? getTagLotteryDrawName().hashCode() : 0);
      result = 31 * result + (getTagLotteryDrawNum() != null ? getTagLotteryDrawNum().hashCode() : 0);
      result = 31 * result + (getTagLotteryUserInputNum() != null ? getTagLotteryUserInputNum().hashCode() : 0);
      result = 31 * result + (getTagLotteryUserSuperNum() != null ? getTagLotteryUserSuperNum().hashCode() : 0);
      result = 31 * result + (getTagLotteryUserSpecialNum() != null ? getTagLotteryUserSpecialNum().hashCode() : 0);
      result = 31 * result + (getTagLotteryUserRasiOrEnLett() != null ? getTagLotteryUserRasiOrEnLett().hashCode() : 0);
      result = 31 * result + (getTagLotteryRawData() != null ? getTagLotteryRawData().hashCode() : 0);
      // The action id is mixed in last as a plain int.
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Lists the action id and all seven values by name, for logging; null values print as "null".
     */
    @Override
    public String toString() {
      return "ToAdvanceSearchResult(actionId=" + getActionId() + "){"
          + "tagLotteryDrawName=" + getTagLotteryDrawName()
          + ", tagLotteryDrawNum=" + getTagLotteryDrawNum()
          + ", tagLotteryUserInputNum=" + getTagLotteryUserInputNum()
          + ", tagLotteryUserSuperNum=" + getTagLotteryUserSuperNum()
          + ", tagLotteryUserSpecialNum=" + getTagLotteryUserSpecialNum()
          + ", tagLotteryUserRasiOrEnLett=" + getTagLotteryUserRasiOrEnLett()
          + ", tagLotteryRawData=" + getTagLotteryRawData()
          + "}";
    }
  }
}
