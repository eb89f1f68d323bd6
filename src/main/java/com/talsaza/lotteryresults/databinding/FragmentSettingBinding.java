/*
 * Gives typed access to the settings screen's views: the font size, language and result display
 * radio groups and the switches for reminder, both notification flags, scan sound and scan
 * vibration. The inflate overloads inflate fragment_setting and hand the result to bind; bind
 * finds each view by id and constructs the binding only when all eight exist, otherwise it throws
 * naming the missing one. getRoot returns the ScrollView the layout was inflated from.
 */
package com.talsaza.lotteryresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talsaza.lotteryresults.R;

/**
 * Binds fragment_setting: a ScrollView root with the three choice groups and the five switches, all
 * required.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroupFontSize;

  @NonNull
  public final RadioGroup radioGroupLanguage;

  @NonNull
  public final RadioGroup radioGroupResultDisplay;

  @NonNull
  public final SwitchMaterial switchDailyReminder;

  @NonNull
  public final SwitchMaterial switchNotificationDlb;

  @NonNull
  public final SwitchMaterial switchNotificationNlb;

  @NonNull
  public final SwitchMaterial switchSoundOnScan;

  @NonNull
  public final SwitchMaterial switchVibrateOnScan;

  /**
   * Private; the only caller is bind, so every field is non-null once an instance exists.
   */
  private FragmentSettingBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup radioGroupFontSize, @NonNull RadioGroup radioGroupLanguage,
      @NonNull RadioGroup radioGroupResultDisplay, @NonNull SwitchMaterial switchDailyReminder,
      @NonNull SwitchMaterial switchNotificationDlb, @NonNull SwitchMaterial switchNotificationNlb,
      @NonNull SwitchMaterial switchSoundOnScan, @NonNull SwitchMaterial switchVibrateOnScan) {
    this.rootView = rootView;
    this.radioGroupFontSize = radioGroupFontSize;
    this.radioGroupLanguage = radioGroupLanguage;
    this.radioGroupResultDisplay = radioGroupResultDisplay;
    this.switchDailyReminder = switchDailyReminder;
    this.switchNotificationDlb = switchNotificationDlb;
    this.switchNotificationNlb = switchNotificationNlb;
    this.switchSoundOnScan = switchSoundOnScan;
    this.switchVibrateOnScan = switchVibrateOnScan;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so root is the ScrollView from the layout
    // and not the parent, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // The parent gets the view only after inflation; it must be non-null when attachToParent is
      // true.
      parent.addView(root);
    }
    // Any missing view makes bind throw here, before the caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      // Ids are checked in alphabetical order; e.g. with switch_sound_on_scan and
      // switch_vibrate_on_scan both absent, id stops at switch_sound_on_scan and only that one is
      // named. Only children of rootView are searched, never rootView itself.
      id = R.id.radio_group_font_size;
      RadioGroup radioGroupFontSize = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFontSize == null) {
        break missingId;
      }

      id = R.id.radio_group_language;
      RadioGroup radioGroupLanguage = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLanguage == null) {
        break missingId;
      }

      id = R.id.radio_group_result_display;
      RadioGroup radioGroupResultDisplay = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupResultDisplay == null) {
        break missingId;
      }

      id = R.id.switch_daily_reminder;
      SwitchMaterial switchDailyReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchDailyReminder == null) {
        break missingId;
      }

      id = R.id.switch_notification_dlb;
      SwitchMaterial switchNotificationDlb = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationDlb == null) {
        break missingId;
      }

      id = R.id.switch_notification_nlb;
      SwitchMaterial switchNotificationNlb = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificationNlb == null) {
        break missingId;
      }

      id = R.id.switch_sound_on_scan;
      SwitchMaterial switchSoundOnScan = ViewBindings.findChildViewById(rootView, id);
      if (switchSoundOnScan == null) {
        break missingId;
      }

      id = R.id.switch_vibrate_on_scan;
      SwitchMaterial switchVibrateOnScan = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrateOnScan == null) {
        break missingId;
      }

      // The cast holds only for the layout's ScrollView root; passing any other view throws
      // ClassCastException.
      return new FragmentSettingBinding((ScrollView) rootView, radioGroupFontSize,
          radioGroupLanguage, radioGroupResultDisplay, switchDailyReminder, switchNotificationDlb,
          switchNotificationNlb, switchSoundOnScan, switchVibrateOnScan);
    }
    // Resolves the id left by the failed step to its full name, such as
    // com.talsaza.lotteryresults:id/radio_group_language, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
