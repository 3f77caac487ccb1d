/*
 * Starts RuriService after device boot, but only when the "setting" preferences have
 * setting_chk_start true. Any other broadcast action is ignored.
 */
package corn.kita;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 起動完了受信クラス
 */
public class RuriReceiver extends BroadcastReceiver {

    private SharedPreferences pref;

    /**
     * 受信イベント
     */
    @Override
    public void onReceive(Context context,
                          Intent intent) {
        /* 電源投入イベント */
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            // 設定読み出し
            pref = context.getSharedPreferences("setting",
                                                Context.MODE_PRIVATE);
            // スタートオプションが有効ならばサービス起動
            if (pref.getBoolean("setting_chk_start",
                                false)) {
                // With the option off or never stored, the default is false and nothing starts.
                context.startService(new Intent(context,
                                                RuriService.class));
            }
        }
    }
}
