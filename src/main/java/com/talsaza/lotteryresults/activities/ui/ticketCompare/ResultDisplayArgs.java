/*
 * Carries the seven string arguments of the result display screen between an Android Bundle and
 * typed getters. fromBundle reads a Bundle into the instance's map, and toBundle writes the map
 * back out. Builder fills its own map, either by copying an existing instance or through its
 * seven-argument constructor, and build copies that map into a new instance. Every path requires
 * all seven keys, but only the draw name and draw number must be non-null. equals, hashCode and
 * toString all read through the getters, so they work on the values stored under those keys.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ResultDisplayArgs implements NavArgs {
  /**
   * Raw map from argument key to String value. Every instance made through fromBundle or Builder
   * holds all seven keys, and the five optional keys may map to null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map before returning the instance or throws.
   */
  private ResultDisplayArgs() {
  }

  // private constructor
  private ResultDisplayArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the builder's map, so setter calls made on the
    // builder after build do not reach this instance.
    arguments.putAll(argumentsMap);
  }

  /**
   * Checks the keys in a fixed order and throws IllegalArgumentException at the first one that
   * fails. Every key must be present, and the draw name and draw number must also be non-null. For
   * example, a Bundle holding all seven keys with tag_lottery_user_super_num mapped to null is
   * accepted, and its getter then returns null. A Bundle that lacks tag_lottery_raw_data throws,
   * even though that getter is Nullable.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static ResultDisplayArgs fromBundle(@NonNull Bundle bundle) {
    ResultDisplayArgs __result = new ResultDisplayArgs();
    // Sets the class loader before any read, so the Bundle unparcels its contents with this app's
    // classes.
    bundle.setClassLoader(ResultDisplayArgs.class.getClassLoader());
    if (bundle.containsKey("tag_lottery_draw_name")) {
      String tagLotteryDrawName;
      tagLotteryDrawName = bundle.getString("tag_lottery_draw_name");
      // Bundle.getString also returns null when the key holds a non-String value, so a wrongly
      // typed value is rejected here in the same way as a null.
      if (tagLotteryDrawName == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tag_lottery_draw_name", tagLotteryDrawName);
    } else {
      throw new IllegalArgumentException("Required argument \"tag_lottery_draw_name\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("tag_lottery_draw_num")) {
      String tagLotteryDrawNum;
      tagLotteryDrawNum = bundle.getString("tag_lottery_draw_num");
      if (tagLotteryDrawNum == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_num\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tag_lottery_draw_num", tagLotteryDrawNum);
    } else {
      throw new IllegalArgumentException("Required argument \"tag_lottery_draw_num\" is missing and does not have an android:defaultValue");
    }
    // From this key on, a key that is present but holds null is accepted and stored as null, which
    // keeps the key in the map.
    if (bundle.containsKey("tag_lottery_user_input_num")) {
      String tagLotteryUserInputNum;
      tagLotteryUserInputNum = bundle.getString("tag_lottery_user_input_num");
      __result.arguments.put("tag_lottery_user_input_num", tagLotteryUserInputNum);
    } else {
      throw new IllegalArgumentException("Required argument \"tag_lottery_user_input_num\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("tag_lottery_user_super_num")) {
      String tagLotteryUserSuperNum;
      tagLotteryUserSuperNum = bundle.getString("tag_lottery_user_super_num");
      __result.arguments.put("tag_lottery_user_super_num", tagLotteryUserSuperNum);
    } else {
      throw new IllegalArgumentException("Required argument \"tag_lottery_user_super_num\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("tag_lottery_user_special_num")) {
      String tagLotteryUserSpecialNum;
      tagLotteryUserSpecialNum = bundle.getString("tag_lottery_user_special_num");
      __result.arguments.put("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
    } else {
      throw new IllegalArgumentException("Required argument \"tag_lottery_user_special_num\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("tag_lottery_user_rasi_or_en_lett")) {
      String tagLotteryUserRasiOrEnLett;
      tagLotteryUserRasiOrEnLett = bundle.getString("tag_lottery_user_rasi_or_en_lett");
      __result.arguments.put("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
    } else {
      throw new IllegalArgumentException("Required argument \"tag_lottery_user_rasi_or_en_lett\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("tag_lottery_raw_data")) {
      String tagLotteryRawData;
      tagLotteryRawData = bundle.getString("tag_lottery_raw_data");
      __result.arguments.put("tag_lottery_raw_data", tagLotteryRawData);
    } else {
      throw new IllegalArgumentException("Required argument \"tag_lottery_raw_data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Non-null because both fromBundle and Builder reject null for this key.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getTagLotteryDrawName() {
    return (String) arguments.get("tag_lottery_draw_name");
  }

  /**
   * The unchecked cast relies on the map holding only Strings, which is true of every put in this
   * class.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getTagLotteryDrawNum() {
    return (String) arguments.get("tag_lottery_draw_num");
  }

  /**
   * Because every instance holds all seven keys, a null from this and the other Nullable getters
   * means a null was passed in, not that the key was missing.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public String getTagLotteryUserInputNum() {
    return (String) arguments.get("tag_lottery_user_input_num");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTagLotteryUserSuperNum() {
    return (String) arguments.get("tag_lottery_user_super_num");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTagLotteryUserSpecialNum() {
    return (String) arguments.get("tag_lottery_user_special_num");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTagLotteryUserRasiOrEnLett() {
    return (String) arguments.get("tag_lottery_user_rasi_or_en_lett");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTagLotteryRawData() {
    return (String) arguments.get("tag_lottery_raw_data");
  }

  /**
   * Writes each key the map holds, including those that map to null, so fromBundle(toBundle())
   * finds every key present and passes its presence checks.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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
   * For each key, presence must match first and then the values are compared null-safely. The
   * presence check matters because the getters return null both for a missing key and for a key
   * mapped to null. For example, a map without tag_lottery_raw_data and one mapping it to null
   * would have equal getters but still compare unequal.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Comparing getClass rather than using instanceof means an instance never equals an instance
    // of a subclass.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ResultDisplayArgs that = (ResultDisplayArgs) object;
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
    return true;
  }

  /**
   * Folds the seven values in getter order with multiplier 31 and counts a null as 0, so equal
   * instances give equal hashes. The int arithmetic wraps on overflow; if all seven values were
   * null, the result would be 31^7 = 27512614111 wrapped to 1742810335.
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
    return result;
  }

  @Override
  public String toString() {
    // A null value prints as the text "null".
    return "ResultDisplayArgs{"
        + "tagLotteryDrawName=" + getTagLotteryDrawName()
        + ", tagLotteryDrawNum=" + getTagLotteryDrawNum()
        + ", tagLotteryUserInputNum=" + getTagLotteryUserInputNum()
        + ", tagLotteryUserSuperNum=" + getTagLotteryUserSuperNum()
        + ", tagLotteryUserSpecialNum=" + getTagLotteryUserSpecialNum()
        + ", tagLotteryUserRasiOrEnLett=" + getTagLotteryUserRasiOrEnLett()
        + ", tagLotteryRawData=" + getTagLotteryRawData()
        + "}";
  }

  /**
   * A mutable builder over its own map, used to create or modify arguments before calling build.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setter calls on this builder leave the original unchanged.
     * A null original throws NullPointerException when its map is read.
     */
    public Builder(ResultDisplayArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects a null draw name or draw number with IllegalArgumentException and stores the other
     * five as given, nulls included, so all seven keys are present from the start.
     */
    public Builder(@NonNull String tagLotteryDrawName, @NonNull String tagLotteryDrawNum,
        String tagLotteryUserInputNum, String tagLotteryUserSuperNum,
        String tagLotteryUserSpecialNum, String tagLotteryUserRasiOrEnLett,
        String tagLotteryRawData) {
      if (tagLotteryDrawName == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_name", tagLotteryDrawName);
      if (tagLotteryDrawNum == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_num\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_num", tagLotteryDrawNum);
      this.arguments.put("tag_lottery_user_input_num", tagLotteryUserInputNum);
      this.arguments.put("tag_lottery_user_super_num", tagLotteryUserSuperNum);
      this.arguments.put("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
      this.arguments.put("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
      this.arguments.put("tag_lottery_raw_data", tagLotteryRawData);
    }

    @NonNull
    public ResultDisplayArgs build() {
      // Every call makes a separate instance from a snapshot of the current map, so calling build
      // twice gives two equal but distinct objects.
      ResultDisplayArgs result = new ResultDisplayArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTagLotteryDrawName(@NonNull String tagLotteryDrawName) {
      if (tagLotteryDrawName == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_name", tagLotteryDrawName);
      return this;
    }

    @NonNull
    public Builder setTagLotteryDrawNum(@NonNull String tagLotteryDrawNum) {
      if (tagLotteryDrawNum == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_num\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_num", tagLotteryDrawNum);
      return this;
    }

    @NonNull
    public Builder setTagLotteryUserInputNum(String tagLotteryUserInputNum) {
      this.arguments.put("tag_lottery_user_input_num", tagLotteryUserInputNum);
      return this;
    }

    @NonNull
    public Builder setTagLotteryUserSuperNum(String tagLotteryUserSuperNum) {
      this.arguments.put("tag_lottery_user_super_num", tagLotteryUserSuperNum);
      return this;
    }

    @NonNull
    public Builder setTagLotteryUserSpecialNum(String tagLotteryUserSpecialNum) {
      this.arguments.put("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
      return this;
    }

    @NonNull
    public Builder setTagLotteryUserRasiOrEnLett(String tagLotteryUserRasiOrEnLett) {
      this.arguments.put("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
      return this;
    }

    @NonNull
    public Builder setTagLotteryRawData(String tagLotteryRawData) {
      this.arguments.put("tag_lottery_raw_data", tagLotteryRawData);
      return this;
    }

    /**
     * The builder's getters read its current map, so they reflect every setter call made so far.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getTagLotteryDrawName() {
      return (String) arguments.get("tag_lottery_draw_name");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTagLotteryDrawNum() {
      return (String) arguments.get("tag_lottery_draw_num");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTagLotteryUserInputNum() {
      return (String) arguments.get("tag_lottery_user_input_num");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTagLotteryUserSuperNum() {
      return (String) arguments.get("tag_lottery_user_super_num");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTagLotteryUserSpecialNum() {
      return (String) arguments.get("tag_lottery_user_special_num");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTagLotteryUserRasiOrEnLett() {
      return (String) arguments.get("tag_lottery_user_rasi_or_en_lett");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTagLotteryRawData() {
      return (String) arguments.get("tag_lottery_raw_data");
    }
  }
}
