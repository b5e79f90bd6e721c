/*
 * Settings screen for the app lock, with a main switch, a finger-unlock switch, a password row and
 * an unlock-delay row, all backed by the Hawk keys LockActivity reads. onCreate must call initData
 * before refreshViews, because initData loads the stored flags and creates lockSwitchListener,
 * which refreshViews attaches. Turning the lock on or off does not write storage directly. It
 * launches SetPasswordActivity (101) or LockActivity (102), and onActivityResult commits or
 * reverts the switch from the returned result. refreshViews detaches both switch listeners while
 * setting their state, so these programmatic setChecked calls do not re-enter the handlers.
 */
package com.elvaria.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.databinding.ActivityLockSettingBinding;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

import app.memo.ToastUtils;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import com.alibaba.android.arouter.launcher.ARouter;

import androidx.core.app.ActivityOptionsCompat;

@Route(path = "/home/lock_setting")
public class LockSettingActivity extends BaseActivity {

    public ActivityLockSettingBinding binding;
    /**
     * Holds four picker labels whose positions 0 to 3 stand for 0, 1, 3 and 5 minutes.
     * showUnlockRulePicker maps between the two in both directions.
     */
    public List<String> ruleLabels = new ArrayList<>();
    public boolean lockEnabled = false; //是否启用密码锁
    public boolean fingerUnlockEnabled = false; //是否开启 指纹解锁
    /**
     * Picker choices store 0, 1, 3 or 5, where 0 is displayed as immediately.
     */
    public int unlockRule = 0; //验证规则

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLockSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot());

        initData();
        refreshViews();

        Analytics.trackEvent("\u9875\u9762\u8bbf\u95ee.\u5bc6\u7801\u9501");
    }

    public final void initData() {
        // Labels are appended without clearing the list, so this relies on running once per
        // activity.
        buildRuleLabels();

        lockEnabled = Hawk.get("KEY_ENABLE_LOCK", false);
        fingerUnlockEnabled = Hawk.get("KEY_ENABLE_FINGER_UNLOCK", false);
        unlockRule = Hawk.get("KEY_UNLOCK_RULE", 0);

        // The listener is kept in a field so that refreshViews and onActivityResult can detach and
        // reattach the same instance.
        lockSwitchListener = (buttonView, isChecked) -> LockSettingActivity.this.onLockSwitchChanged(buttonView, isChecked);
        binding.passwordLayout.setOnClickListener(v -> onPasswordRowClick(v));
        binding.ruleLayout.setOnClickListener(v -> onRuleRowClick(v));
        binding.backButton.setOnClickListener(v -> onBackClick(v));
    }

    private void onLockSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is set at once, and onActivityResult corrects it when the launched screen does
        // not return RESULT_OK.
        lockEnabled = isChecked;
        String lockPin = Hawk.get("KEY_PIN", "");
        if (isChecked) {
            Analytics.trackEvent("\u8bbe\u7f6e.\u5bc6\u7801\u9501.\u5f00\u542f");
            Intent intent = new Intent(this, SetPasswordActivity.class);
            startActivityForResult(intent, 101);
        } else {
            // Turning the lock off first requires passing the lock screen, so the current PIN or a
            // biometric must be given.
            Intent intent = new Intent(this, LockActivity.class);
            startActivityForResult(intent, 102);
        }

    }

    private void onPasswordRowClick(View view) {
        openSetPassword();
    }

    private void onRuleRowClick(View v) {
        showUnlockRulePicker();
    }

    private void onBackClick(View view) {
        back();
    }

    //不显示 软键盘
    public void back() {
        DeviceUtil2.hideKeyboard();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish plays the slide-down exit animation, including finishes reached through
        // back().
        overridePendingTransition(R.anim.stay_behind, R.anim.slide_out_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK, request 101 stores the lock as enabled, and request 102 disables it and
        // deletes the stored PIN.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                lockEnabled = true;
                refreshViews();
                Hawk.put("KEY_ENABLE_LOCK", true);
            } else if (requestCode == 102) {
                lockEnabled = false;
                Hawk.put("KEY_ENABLE_LOCK", false);
                Hawk.delete("KEY_PIN");
                refreshViews();
            }
        } else {
            // Any other result puts the switch back with its listener removed, so the revert
            // launches nothing. For example, turning the lock on and then leaving
            // SetPasswordActivity without success shows the switch off again and stores nothing.
            if (requestCode == 101) {
                lockEnabled = false;
                binding.lockSwitch.setOnCheckedChangeListener(null);
                binding.lockSwitch.setChecked(false);
                binding.lockSwitch.setOnCheckedChangeListener(lockSwitchListener);
            } else if (requestCode == 102) {
                lockEnabled = true;
                binding.lockSwitch.setOnCheckedChangeListener(null);
                binding.lockSwitch.setChecked(true);
                binding.lockSwitch.setOnCheckedChangeListener(lockSwitchListener);
            }
        }
    }

    /**
     * The password is changed through the router with a slide-up animation. No request code is
     * passed, so onActivityResult is not involved and the lock flags stay as they are.
     */
    public void openSetPassword() {
        DeviceUtil2.hideKeyboard();

        ActivityOptionsCompat animation = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_up, R.anim.stay_still);
        ARouter.getInstance().build("/home/set_password").withOptionsCompat(animation).navigation();
    }

    public final void buildRuleLabels() {
        ruleLabels.add(getString(R.string.immediately));
        ruleLabels.add("1 " + getString(R.string.minute));
        ruleLabels.add("3 " + getString(R.string.minutes));
        ruleLabels.add("5 " + getString(R.string.minutes));
    }

    /**
     * Turning finger unlock on is stored only when canAuthenticate reports success for weak
     * biometrics. Turning it off is always stored.
     */
    private void onFingerSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        fingerUnlockEnabled = isChecked;
        if (fingerUnlockEnabled) {
            Analytics.trackEvent("\u8bbe\u7f6e.\u5bc6\u7801\u9501.\u5f00\u542f.\u6307\u7eb9\u6216\u9762\u5bb9");
            BiometricManager biometricManager = BiometricManager.from(this);
            switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    Hawk.put("KEY_ENABLE_FINGER_UNLOCK", true);
                    refreshViews();
                    break;
                default:
                    // This listener is still attached here, so setChecked(false) re-enters with
                    // isChecked false. That call stores KEY_ENABLE_FINGER_UNLOCK as false and
                    // clears fingerUnlockEnabled.
                    binding.fingerSwitch.setChecked(false);
                    ToastUtils.showToast(R.string.pwd_finger);
                    break;
            }

        } else {
            Hawk.put("KEY_ENABLE_FINGER_UNLOCK", false);
        }
    }

    public CompoundButton.OnCheckedChangeListener lockSwitchListener;

    public final void refreshViews() {
        // Both listeners are removed first, so the setChecked calls below only mirror state and
        // launch nothing.
        binding.lockSwitch.setOnCheckedChangeListener(null);
        binding.fingerSwitch.setOnCheckedChangeListener(null);

        if (lockEnabled) {
            binding.fingerLayout.setVisibility(View.VISIBLE);
            binding.passwordLayout.setVisibility(View.VISIBLE);
            binding.ruleLayout.setVisibility(View.VISIBLE);
            binding.lockSwitch.setChecked(true);
        } else {
            binding.fingerLayout.setVisibility(View.GONE);
            binding.passwordLayout.setVisibility(View.GONE);
            binding.ruleLayout.setVisibility(View.GONE);
            binding.lockSwitch.setChecked(false);
        }

        // The finger switch mirrors the stored flag even while its row is hidden because the lock
        // is off.
        binding.fingerSwitch.setChecked(fingerUnlockEnabled);

        // For example, 1 shows "1" with the singular minute string, and 5 shows "5" with the
        // plural string.
        if (unlockRule != 0) {
            binding.ruleText.setText(unlockRule + " " + getString(unlockRule <= 1 ? R.string.minute : R.string.minutes));
        } else {
            binding.ruleText.setText(R.string.immediately);
        }

        binding.lockSwitch.setOnCheckedChangeListener(lockSwitchListener);
        // Each refresh installs a fresh lambda for the finger switch, replacing the previous one.
        binding.fingerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> LockSettingActivity.this.onFingerSwitchChanged(buttonView, isChecked));
    }

    public void showUnlockRulePicker() {
        DeviceUtil2.hideKeyboard();

        OptionPicker picker = new OptionPicker(this);
        picker.setBackgroundColor(true, getResources().getColor(R.color.grey_ddd));
        picker.setData(ruleLabels);
        // Stored minutes are mapped back to a wheel position. Any value other than 0, 1, 3 or 5
        // falls back to position 0.
        switch (unlockRule) {
            case 0:
                picker.setDefaultPosition(0);
                break;
            case 1:
                picker.setDefaultPosition(1);
                break;
            case 3:
                picker.setDefaultPosition(2);
                break;
            case 5:
                picker.setDefaultPosition(3);
                break;
            default:
                picker.setDefaultPosition(0);
                break;
        }
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object data) {
                // The picked index is turned into minutes and saved at once. For example, index 2
                // stores 3.
                switch (index) {
                    case 0:
                        unlockRule = 0;
                        Analytics.trackEvent("\u8bbe\u7f6e.\u5bc6\u7801\u9501.\u5f00\u542f.\u9700\u8981\u5bc6\u7801.\u7acb\u5373");
                        Hawk.put("KEY_UNLOCK_RULE", unlockRule);
                        break;
                    case 1:
                        unlockRule = 1;
                        Analytics.trackEvent("\u8bbe\u7f6e.\u5bc6\u7801\u9501.\u5f00\u542f.\u9700\u8981\u5bc6\u7801.1\u5206\u949f");
                        Hawk.put("KEY_UNLOCK_RULE", unlockRule);
                        break;
                    case 2:
                        unlockRule = 3;
                        Analytics.trackEvent("\u8bbe\u7f6e.\u5bc6\u7801\u9501.\u5f00\u542f.\u9700\u8981\u5bc6\u7801.3\u5206\u949f");
                        Hawk.put("KEY_UNLOCK_RULE", unlockRule);
                        break;
                    case 3:
                        unlockRule = 5;
                        Analytics.trackEvent("\u8bbe\u7f6e.\u5bc6\u7801\u9501.\u5f00\u542f.\u9700\u8981\u5bc6\u7801.5\u5206\u949f");
                        Hawk.put("KEY_UNLOCK_RULE", unlockRule);
                        break;
                }

                if (index != 0) {
                    binding.ruleText.setText(unlockRule + " " + getString(unlockRule <= 1 ? R.string.minute : R.string.minutes));
                } else {
                    binding.ruleText.setText(R.string.immediately);
                }
                // refreshViews writes the same label again from unlockRule and reattaches the
                // switch listeners.
                refreshViews();
            }
        });

        picker.getTitleView().setText(R.string.lock);
        picker.getCancelView().setText(getString(R.string.cancel));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.text_black));
        picker.getOkView().setText(getString(R.string.pcw_ok));
        picker.getWheelView().setSelectedTextColor(getResources().getColor(R.color.blue_00CDF9));
        picker.getWheelView().setIndicatorColor(getResources().getColor(R.color.grey_d8d8d8));
        picker.getWheelView().setCurtainColor(getResources().getColor(R.color.grey_d8d8d8));

        picker.show();
    }

}
