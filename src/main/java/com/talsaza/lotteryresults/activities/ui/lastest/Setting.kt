/*
 * Builds the settings controls, then in one coroutine marks the first visit done and binds each
 * control to its AppDataStore value. Each stored value is read once with first() and shown, and a
 * listener writes later changes back. The two notification switches also change the topic
 * subscription. The font-size and result-display buttons are made at run time from their enum
 * entries, and bind matches the stored key against each button's tag.
 */
package com.talsaza.lotteryresults.activities.ui.lastest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.databinding.FragmentSettingBinding
import com.talsaza.lotteryresults.notification.FCMService
import com.talsaza.lotteryresults.notification.NotificationTopicManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Settings: shows each value AppDataStore keeps and stores a change as soon as it is made. The
 * screens read these values where they use them.
 */
class Setting : Fragment() {

    private var _binding: FragmentSettingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so AppDataStore.getInstance first runs inside the coroutine below.
     */
    private val appDataStore by lazy { AppDataStore.getInstance() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One button per choice; its tag is the key stored for it.
        AppDataStore.FontSize.values().forEach { binding.radioGroupFontSize.addChoice(it.key, it.displayName) }
        AppDataStore.ResultDisplayMode.values().forEach { binding.radioGroupResultDisplay.addChoice(it.key, it.displayName) }

        // The view lifecycle's scope cancels this coroutine when the view is destroyed. Each
        // control keeps its layout state until its own first() read returns.
        viewLifecycleOwner.lifecycleScope.launch {
            // Opening settings ends the first visit, so the next start shows no disclaimer.
            appDataStore.setFirstVisit(false)

            // Each control shows the stored value before its listener is set, so showing it stores
            // nothing.
            binding.radioGroupLanguage.bind(appDataStore.language.first()) { appDataStore.setLanguage(it) }
            binding.radioGroupFontSize.bind(appDataStore.fontSize.first().key) {
                appDataStore.setFontSize(AppDataStore.FontSize.fromKey(it))
            }
            binding.radioGroupResultDisplay.bind(appDataStore.resultDisplayMode.first().key) {
                appDataStore.setResultDisplayMode(AppDataStore.ResultDisplayMode.fromKey(it))
            }
            // The stored flag is written before the topic subscription changes. Both run in the
            // same launched coroutine.
            binding.switchNotificationDlb.bind(appDataStore.notificationDlb.first()) {
                appDataStore.setNotificationDlb(it)
                NotificationTopicManager.updateSubscription(FCMService.TOPIC_DLB, it)
            }
            binding.switchNotificationNlb.bind(appDataStore.notificationNlb.first()) {
                appDataStore.setNotificationNlb(it)
                NotificationTopicManager.updateSubscription(FCMService.TOPIC_NLB, it)
            }
            binding.switchDailyReminder.bind(appDataStore.dailyReminderEnabled.first()) {
                appDataStore.setDailyReminderEnabled(it)
            }
            binding.switchVibrateOnScan.bind(appDataStore.vibrateOnScan.first()) { appDataStore.setVibrateOnScan(it) }
            binding.switchSoundOnScan.bind(appDataStore.soundOnScan.first()) { appDataStore.setSoundOnScan(it) }
        }
    }

    /**
     * No id is set here. RadioGroup gives each added button without an id a generated one, and
     * that id is the checkedId the listener in bind receives.
     */
    private fun RadioGroup.addChoice(key: String, label: String) {
        addView(RadioButton(context).apply {
            tag = key
            text = label
        })
    }

    /**
     * Checks the child whose tag equals stored and unchecks the rest. A stored key that matches no
     * tag leaves none checked. Every child must be a RadioButton, or the cast throws.
     */
    private fun RadioGroup.bind(stored: String, store: suspend (String) -> Unit) {
        children.forEach { (it as RadioButton).isChecked = it.tag == stored }
        setOnCheckedChangeListener { group, checkedId ->
            val key = group.findViewById<View>(checkedId).tag as String
            viewLifecycleOwner.lifecycleScope.launch { store(key) }
        }
    }

    private fun CompoundButton.bind(stored: Boolean, store: suspend (Boolean) -> Unit) {
        // Set before the listener exists, so showing the stored value writes nothing back.
        isChecked = stored
        setOnCheckedChangeListener { _, checked ->
            viewLifecycleOwner.lifecycleScope.launch { store(checked) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be collected while the fragment stays on the back
        // stack.
        _binding = null
    }
}
