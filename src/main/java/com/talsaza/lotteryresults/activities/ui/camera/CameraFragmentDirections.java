/*
 * Builds the navigation directions that move from the camera view to the advance search result
 * screen with seven string arguments. The static factory creates an action object whose private
 * constructor checks the two required values and stores all seven in a private map under their
 * snake_case keys. Chained setters can then replace any value, and getArguments copies every
 * stored key into a fresh Bundle for the navigation library. The getters read straight from the
 * map, and equals, hashCode and toString are built from those getters plus the fixed action id, so
 * two actions holding the same values compare equal.
 */
package com.talsaza.lotteryresults.activities.ui.camera;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.talsaza.lotteryresults.R;

import java.util.HashMap;

public class CameraFragmentDirections {
  private CameraFragmentDirections() {
  }

  /**
   * The only way to obtain the action, since its constructor is private. Draw name and draw number
   * must be non-null or the constructor throws IllegalArgumentException, while the other five
   * values may be null.
   */
  @NonNull
  public static ActionNavCameraViewToNavAdvanceSearchResult actionNavCameraViewToNavAdvanceSearchResult(
      @NonNull String tagLotteryDrawName, @NonNull String tagLotteryDrawNum,
      String tagLotteryUserInputNum, String tagLotteryUserSuperNum,
      String tagLotteryUserSpecialNum, String tagLotteryUserRasiOrEnLett,
      String tagLotteryRawData) {
    return new ActionNavCameraViewToNavAdvanceSearchResult(tagLotteryDrawName, tagLotteryDrawNum, tagLotteryUserInputNum, tagLotteryUserSuperNum, tagLotteryUserSpecialNum, tagLotteryUserRasiOrEnLett, tagLotteryRawData);
  }

  /**
   * One navigation action with its arguments; it is mutable through the setters, so a changed
   * instance also changes its equals and hashCode result.
   */
  public static class ActionNavCameraViewToNavAdvanceSearchResult implements NavDirections {
    /**
     * Maps each snake_case argument key to its String value. It is a raw map, so values are cast
     * back to String on every read, and a null value is kept as an entry, so containsKey stays
     * true for an argument set to null.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavCameraViewToNavAdvanceSearchResult(@NonNull String tagLotteryDrawName,
        @NonNull String tagLotteryDrawNum, String tagLotteryUserInputNum,
        String tagLotteryUserSuperNum, String tagLotteryUserSpecialNum,
        String tagLotteryUserRasiOrEnLett, String tagLotteryRawData) {
      // Checked before the put so a null draw name never reaches the map, which keeps the non-null
      // getter contract.
      if (tagLotteryDrawName == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_name", tagLotteryDrawName);
      if (tagLotteryDrawNum == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_num\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_num", tagLotteryDrawNum);
      // The five optional values are stored even when null, so their keys still reach the Bundle
      // built by getArguments.
      this.arguments.put("tag_lottery_user_input_num", tagLotteryUserInputNum);
      this.arguments.put("tag_lottery_user_super_num", tagLotteryUserSuperNum);
      this.arguments.put("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
      this.arguments.put("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
      this.arguments.put("tag_lottery_raw_data", tagLotteryRawData);
    }

    /**
     * Setters return this so several calls can be chained on the object the factory returned.
     */
    @NonNull
    public ActionNavCameraViewToNavAdvanceSearchResult setTagLotteryDrawName(
        @NonNull String tagLotteryDrawName) {
      // Same null rule as the constructor, so a setter cannot break the required argument either.
      if (tagLotteryDrawName == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_name", tagLotteryDrawName);
      return this;
    }

    @NonNull
    public ActionNavCameraViewToNavAdvanceSearchResult setTagLotteryDrawNum(
        @NonNull String tagLotteryDrawNum) {
      if (tagLotteryDrawNum == null) {
        throw new IllegalArgumentException("Argument \"tag_lottery_draw_num\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag_lottery_draw_num", tagLotteryDrawNum);
      return this;
    }

    /**
     * Optional values take null with no check; a null replaces the old value and leaves the key in
     * place.
     */
    @NonNull
    public ActionNavCameraViewToNavAdvanceSearchResult setTagLotteryUserInputNum(
        String tagLotteryUserInputNum) {
      this.arguments.put("tag_lottery_user_input_num", tagLotteryUserInputNum);
      return this;
    }

    @NonNull
    public ActionNavCameraViewToNavAdvanceSearchResult setTagLotteryUserSuperNum(
        String tagLotteryUserSuperNum) {
      this.arguments.put("tag_lottery_user_super_num", tagLotteryUserSuperNum);
      return this;
    }

    @NonNull
    public ActionNavCameraViewToNavAdvanceSearchResult setTagLotteryUserSpecialNum(
        String tagLotteryUserSpecialNum) {
      this.arguments.put("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
      return this;
    }

    @NonNull
    public ActionNavCameraViewToNavAdvanceSearchResult setTagLotteryUserRasiOrEnLett(
        String tagLotteryUserRasiOrEnLett) {
      this.arguments.put("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
      return this;
    }

    @NonNull
    public ActionNavCameraViewToNavAdvanceSearchResult setTagLotteryRawData(String tagLotteryRawData) {
      this.arguments.put("tag_lottery_raw_data", tagLotteryRawData);
      return this;
    }

    /**
     * Builds a new Bundle on each call. Because the constructor puts all seven keys, every key is
     * written here, and putString stores null for an optional value left null.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Tests the key rather than the value, so a stored null is still written under its key
      // instead of being skipped.
      if (arguments.containsKey("tag_lottery_draw_name")) {
        String tagLotteryDrawName = (String) arguments.get("tag_lottery_draw_name");
        __outBundle.putString("tag_lottery_draw_name", tagLotteryDrawName);
      }
      if (arguments.containsKey("tag_lottery_draw_num")) {
        String tagLotteryDrawNum = (String) arguments.get("tag_lottery_draw_num");
        __outBundle.putString("tag_lottery_draw_num", tagLotteryDrawNum);
      }
      if (arguments.containsKey("tag_lottery_user_input_num")) {
        String tagLotteryUserInputNum = (String) arguments.get("tag_lottery_user_input_num");
        __outBundle.putString("tag_lottery_user_input_num", tagLotteryUserInputNum);
      }
      if (arguments.containsKey("tag_lottery_user_super_num")) {
        String tagLotteryUserSuperNum = (String) arguments.get("tag_lottery_user_super_num");
        __outBundle.putString("tag_lottery_user_super_num", tagLotteryUserSuperNum);
      }
      if (arguments.containsKey("tag_lottery_user_special_num")) {
        String tagLotteryUserSpecialNum = (String) arguments.get("tag_lottery_user_special_num");
        __outBundle.putString("tag_lottery_user_special_num", tagLotteryUserSpecialNum);
      }
      if (arguments.containsKey("tag_lottery_user_rasi_or_en_lett")) {
        String tagLotteryUserRasiOrEnLett = (String) arguments.get("tag_lottery_user_rasi_or_en_lett");
        __outBundle.putString("tag_lottery_user_rasi_or_en_lett", tagLotteryUserRasiOrEnLett);
      }
      if (arguments.containsKey("tag_lottery_raw_data")) {
        String tagLotteryRawData = (String) arguments.get("tag_lottery_raw_data");
        __outBundle.putString("tag_lottery_raw_data", tagLotteryRawData);
      }
      return __outBundle;
    }

    /**
     * Returns the value stored by the constructor or a setter; the cast holds because only String
     * values are ever put into the map.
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
     * May return null when null was passed for this optional argument.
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
     * Compares key presence and then value for each of the seven arguments in turn, and finally
     * the action id; any mismatch returns false at once.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Requires the exact same runtime class, so an instance of a subclass never equals an
      // instance of this class.
      if (object != null && getClass() == object.getClass()) {
        ActionNavCameraViewToNavAdvanceSearchResult that = (ActionNavCameraViewToNavAdvanceSearchResult) object;
        // Checked apart from the value because an absent key and a stored null both read back as
        // null through the getter.
        if (arguments.containsKey("tag_lottery_draw_name") != that.arguments.containsKey("tag_lottery_draw_name")) {
          return false;
        }
        // Null-safe value test: the values match when both are null or when equals holds.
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
        // getActionId returns a constant, so for two instances of this class this test passes
        // whenever the checks above did; it mirrors the last term of hashCode.
        if (getActionId() != that.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    /**
     * Folds each getter's hash into a running int with multiplier 31, using 0 for null, then adds
     * the action id. Example: starting at 1, draw name "A" (hash 65) gives 31*1+65 = 96, and draw
     * number "B" (hash 66) then gives 31*96+66 = 3042. Overflow wraps silently in int arithmetic.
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
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Lists the action id and all seven values in a fixed order; a null value prints as the text
     * "null".
     */
    @Override
    public String toString() {
      return "ActionNavCameraViewToNavAdvanceSearchResult(actionId=" + getActionId() + "){"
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
     * Fixed resource id of this action, which the navigation library reads together with
     * getArguments.
     */
    @Override
    public int getActionId() {
      return R.id.action_nav_camera_view_to_nav_advance_search_result;
    }
  }
}
