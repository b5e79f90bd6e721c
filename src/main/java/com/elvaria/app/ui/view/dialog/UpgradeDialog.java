package com.elvaria.app.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;

/**
 * Tells a user who is not Pro why a feature needs Pro and opens the membership screen. What it says
 * comes from a preset: weekLimitType() (free weekly voice inputs used up), voiceLabSource() (voice
 * settings), Presets.retry() (transcribe or polish again). The preset's source is passed to the
 * membership screen as "from".
 */
public class UpgradeDialog extends Dialog {

    public final Presets preset;

    public UpgradeDialog(Context context, Presets preset) {
        super(context);
        this.preset = preset;
    }

    public static Presets weekLimitType() {
        return new Presets("语音输入周限额", R.string.pro_upgrade_voice_week_title, R.string.pro_upgrade_voice_week_message);
    }

    public static Presets voiceLabSource() {
        return new Presets("语音输入设置", R.string.pro_upgrade_voice_lab_title, R.string.pro_upgrade_voice_lab_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pro_upgrade);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.upgrade_title)).setText(preset.titleRes);
        ((TextView) findViewById(R.id.upgrade_message)).setText(preset.messageRes);
        findViewById(R.id.upgrade_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.upgrade_button).setOnClickListener(v -> {
            ARouter.getInstance().build("/home/membership").withString("from", preset.source).navigation(getContext());
            dismiss();
        });
    }

    /** What the dialog says and where the upgrade came from. */
    public static class Presets {
        public final String source;
        public final int titleRes;
        public final int messageRes;

        public Presets(String source, int titleRes, int messageRes) {
            this.source = source;
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        public static Presets retry() {
            return new Presets("语音重试", R.string.pro_upgrade_retry_title, R.string.pro_upgrade_retry_message);
        }
    }
}
