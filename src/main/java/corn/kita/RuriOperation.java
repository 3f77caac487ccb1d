/*
 * Shows a full-screen character image with an optional overlay of three buttons and an options
 * menu, and plays a queue of voice clips. onCreate reads the sound mode from the launching intent
 * and, from counters kept in the "ope_char_select" preferences, unlocks extra images once each
 * threshold is passed, with a toast for each unlock. onResume rebuilds the layout through
 * contentRedraw, so choices made in the selection screens launched from here take effect on
 * return. Playback runs voicePlay then mediaPlay, which plays the head of voicelist and, on
 * completion, drops it and calls itself again; onPause and onDestroy release the player.
 */
package corn.kita;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 立ち絵表示画面のクラス
 */
public class RuriOperation extends Activity implements OnClickListener {


    /**
     * Looked up again on every contentRedraw, because setContentView replaces the whole view tree.
     */
    private MatrixImageView MatrixView;
    private SharedPreferences opref;
    private Editor oprefedit;
    private Resources res;
    /**
     * Keeps the last chosen drawable id between redraws; a charsetPos outside 0 to 2 leaves it
     * unchanged.
     */
    private int ImageId;
    /**
     * Playback is allowed only when this is 2; any other value shows the manner-mode toast.
     */
    private int soundmode;
    /**
     * Null whenever no clip is loaded: it is set in mediaPlay and cleared on completion, on
     * restart, in onPause and in onDestroy.
     */
    private MediaPlayer mp = null;
    /**
     * Queue of resource ids. Index 0 is the clip now playing, and it is removed when that clip
     * finishes.
     */
    private ArrayList<Integer> voicelist = null;
    private String voicelist_ary_id = "";

    /**
     * 画面作成イベント
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        // Bundle.getInt returns 0 when the key is absent, which leaves playback refused.
        soundmode = data.getExtras().getInt("soundmode");
        voicelist = new ArrayList<Integer>();

        // Must run before any setContentView, which happens later in contentRedraw from onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /* 設定保存用 */
        opref = getSharedPreferences("ope_char_select",
                                     Context.MODE_PRIVATE);
        // One editor serves every unlock block and the menu toggle. Each put is committed at once,
        // so a later read of opref sees it.
        oprefedit = opref.edit();
        res = getResources();

        /* 隠しキャラ開放条件 */
        /* 隠しキャラ開放条件 → サービス累計時間 */
        if (!opref.getBoolean("ch_special_id_0", false)) {
            // The limit is 60*60*24*7 = 604800 and the test is strictly greater, so a stored
            // 604800 does not unlock yet.
            if (opref.getLong("ServiceTotalTime",
                              0) > (60 * 60 * 24 * 7)) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "特別画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                // Once the flag is set, the outer check fails on every later onCreate, so the
                // toast appears only once.
                oprefedit.putBoolean("ch_special_id_0",
                                     true).commit();
            }
        }
        /* 隠しキャラ開放条件 → シェイク */
        if (!opref.getBoolean("ch_touch_id_5", false)) {
            // All three shake flags must be true. Any one missing defaults to false and blocks the
            // unlock.
            if (opref.getBoolean("shake_0", false) &&
                opref.getBoolean("shake_1", false) &&
                opref.getBoolean("shake_2", false)) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "動き画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_touch_id_5",
                                     true).commit();
            }
        }
        /* 隠しキャラ開放条件 → 顔タッチ */
        if (!opref.getBoolean("ch_touch_id_0", false)) {
            // The face thresholds are independent. A count above 330 passes both this block and
            // the next, giving two toasts in one onCreate.
            if (opref.getInt("faceCount", 0) > 150) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "動き画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_touch_id_0",
                                     true).commit();
            }
        }
        /* 隠しキャラ開放条件 → 顔タッチ */
        if (!opref.getBoolean("ch_touch_id_3", false)) {
            if (opref.getInt("faceCount", 0) > 330) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "動き画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_touch_id_3",
                                     true).commit();
            }
        }
        /* 隠しキャラ開放条件 → 胸タッチ */
        if (!opref.getBoolean("ch_touch_id_2", false)) {
            // Above 580, this unlock and the breast-count special image below both fire in the
            // same pass.
            if (opref.getInt("breastCount", 0) > 250) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "動き画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_touch_id_2",
                                     true).commit();
            }
        }
        /* 隠しキャラ開放条件 → 胸タッチ */
        if (!opref.getBoolean("ch_special_id_1", false)) {
            if (opref.getInt("breastCount", 0) > 580) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "特別画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_special_id_1",
                                     true).commit();
            }
        }
        /* 隠しキャラ開放条件 → 腰タッチ */
        if (!opref.getBoolean("ch_touch_id_1", false)) {
            // Above 400, this unlock and the 400 waist-count block below both fire together.
            if (opref.getInt("waistCount", 0) > 180) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "動き画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_touch_id_1",
                                     true).commit();
            }
        }
        /* 隠しキャラ開放条件 → 腰タッチ */
        if (!opref.getBoolean("ch_touch_id_4", false)) {
            if (opref.getInt("waistCount", 0) > 400) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "動き画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_touch_id_4",
                                     true).commit();
            }
        }
        /* 隠しキャラ開放条件 → 合計タッチ */
        if (!opref.getBoolean("ch_special_id_2", false)) {
            // Sums all three touch counters with each missing one as 0. For example, 600+500+401 =
            // 1501 passes, while 1500 does not.
            if ((opref.getInt("faceCount",
                              0) + opref.getInt("breastCount",
                                                0) + opref.getInt("waistCount",
                                                                  0)) > 1500) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "特別画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_special_id_2",
                                     true).commit();
            }
        }

        /* 隠しキャラ開放条件 → 合計タッチ */
        if (!opref.getBoolean("ch_special_id_3", false)) {
            // Checked separately from the 1500 block, so a total above 2500 unlocks both images at
            // once.
            if ((opref.getInt("faceCount",
                              0) + opref.getInt("breastCount",
                                                0) + opref.getInt("waistCount",
                                                                  0)) > 2500) {
                Toast.makeText(getApplication(),
                               "立ち絵選択に" +
                               "特別画像が1枚追加されました",
                               Toast.LENGTH_LONG).show();
                oprefedit.putBoolean("ch_special_id_3",
                                     true).commit();
            }
        }
    }

    /**
     * 画面再開イベント
     */
    @Override
    public void onResume() {
        super.onResume();

        contentRedraw();
    }

    /**
     * 画面ポーズ時イベント
     */
    @Override
    public void onPause() {
        super.onPause();

        // リソースの解放
        if (mp != null) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }

    /**
     * 画面破棄時イベント
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // リソースの解放
        if (mp != null) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }

    /**
     * コンテンツ再構築
     */
    private void contentRedraw() {
        /* 画面レイアウトの設定 */
        setContentView(R.layout.operation);

        // Any overlay added earlier is gone after setContentView, so a redraw with ope_menu false
        // shows only the image.
        MatrixView = (MatrixImageView) findViewById(R.id.MatrixView);
        /* 立ち絵の設定 */
        switch (opref.getInt("charsetPos", 1)) {
        // charsetPos defaults to 1, the normal set. Every case falls back to RuriMain.MainId when
        // no selection is stored.
        case 0:
            ImageId = opref.getInt("select_special", RuriMain.MainId);
            break;
        case 1:
            ImageId = opref.getInt("select_normal", RuriMain.MainId);
            break;
        case 2:
            ImageId = opref.getInt("select_touch", RuriMain.MainId);
            break;
        }
        MatrixView.setImageDrawable(res.getDrawable(ImageId));

        /* メニューの設定 */
        if (opref.getBoolean("ope_menu", true)) {
            // Inflated with a null parent and added on top of the image with full-size params, so
            // the image stays visible underneath.
            RelativeLayout lv = (RelativeLayout) getLayoutInflater().inflate(R.layout.operation_menu,
                                                                             null);
            addContentView(lv,
                           new LayoutParams(LayoutParams.FILL_PARENT,
                                            LayoutParams.FILL_PARENT));

            /* 音声選択ボタン */
            TextView ope_voice = (TextView) findViewById(R.id.ope_voice);
            // onClick dispatches on these tags, not on view ids, so a new button needs both a tag
            // and a matching branch.
            ope_voice.setTag("voice");
            ope_voice.setOnClickListener(this);

            /* 音声再生ボタン */
            TextView ope_play = (TextView) findViewById(R.id.ope_play);
            ope_play.setTag("play");
            ope_play.setOnClickListener(this);

            /* 立ち絵選択ボタン */
            TextView ope_image = (TextView) findViewById(R.id.ope_image);
            ope_image.setTag("image");
            ope_image.setOnClickListener(this);
        }
    }

    /**
     * クリックイベント処理
     */
    public void onClick(View view) {
        String tag = (String) view.getTag();

        // Routes by the tag set in contentRedraw; a view with any other tag does nothing.
        if (tag == "voice") {
            // 音声選択画面を起動
            startActivity(new Intent(getApplication(),
                                     RuriVoiceSetting.class));
        } else if (tag == "play") {
            if (soundmode != 2) {
                Toast.makeText(getApplication(),
                               "マナーモードになっています",
                               Toast.LENGTH_SHORT).show();
            } else {
                // 音声再生
                if (mp == null) {
                    // With no player, playback starts from the top of the list. If one is still
                    // playing, it is stopped and released and the list restarts. A player that
                    // exists but is not playing is left alone.
                    voicePlay();
                } else if (mp.isPlaying()) {
                    // The player is stopped and released before voicePlay creates a new one, so
                    // two players never overlap.
                    mp.stop();
                    mp.release();
                    mp = null;
                    voicePlay();
                }
            }
        } else if (tag == "image") {
            // 立ち絵選択画面を起動
            startActivity(new Intent(getApplication(),
                                     RuriCharacterSelect.class));
        }
    }

    /**
     * メニュー作成イベント
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // メニューのレイアウト読込
        MenuInflater inflator = getMenuInflater();
        inflator.inflate(R.menu.operation_menu,
                         menu);

        return true;
    }

    /**
     * メニュー作成直前イベント
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The title always shows the action that selecting the item will take, based on the stored
        // flag, which defaults to shown.
        MenuItem item = menu.findItem(R.id.ope_menu);

        if (opref.getBoolean("ope_menu",
                             true)) {
            item.setTitle("メニューOFF");
        } else {
            item.setTitle("メニューON");
        }

        return true;
    }

    /**
     * メニュー選択イベント
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.ope_voice_select:
            startActivity(new Intent(getApplication(),
                                     RuriVoiceSetting.class));
            break;
        case R.id.ope_char_select:
            startActivity(new Intent(getApplication(),
                                     RuriCharacterSelect.class));
            break;
        case R.id.ope_voice_play:
            if (soundmode != 2) {
                Toast.makeText(getApplication(),
                               "マナーモードになっています",
                               Toast.LENGTH_SHORT).show();
            } else {
                // 音声再生
                if (mp == null) {
                    voicePlay();
                } else if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = null;
                    voicePlay();
                }
            }
            break;
        case R.id.ope_image_list:
            startActivity(new Intent(getApplication(),
                                     RuriImageList.class));
            break;
        case R.id.ope_menu:
            // "メニューON" means the overlay is currently hidden, so choosing the item stores true.
            // Any other title stores false.
            if (item.getTitle() == "メニューON") {
                oprefedit.putBoolean("ope_menu",
                                     true).commit();
            } else {
                oprefedit.putBoolean("ope_menu",
                                     false).commit();
            }
            // Rebuilds the layout at once so the overlay appears or disappears without leaving the
            // screen.
            contentRedraw();
            break;
        }
        return true;
    }

    /**
     * Rebuilds the queue from the stored comma-separated id string and starts it from the top. An
     * empty string only shows a toast.
     */
    private void voicePlay() {
        // 音声リスト再生
        voicelist.clear();
        voicelist_ary_id = opref.getString("voicelist_ary_id",
                                           "");
        if (!voicelist_ary_id.isEmpty()) {
            // For example, "3,7" gives [3, 7]. A piece that is not an integer makes
            // Integer.valueOf throw NumberFormatException.
            for (String voice : voicelist_ary_id.split(",")) {
                voicelist.add(Integer.valueOf(voice));
            }
        } else {
            Toast.makeText(getApplication(),
                           "再生リストが空です",
                           Toast.LENGTH_SHORT).show();
        }
        // This also runs after the empty-list toast. With nothing queued, mediaPlay creates no
        // player and mp stays null.
        mediaPlay();
    }

    /**
     * 音声リスト順次再生処理
     */
    private void mediaPlay() {
        // The iterator is used only to test for and read the head; the list itself is changed in
        // the completion callback.
        Iterator<Integer> iter = voicelist.iterator();

        if (iter.hasNext()) {
            mp = MediaPlayer.create(this,
                                    iter.next());
            mp.start();
            mp.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer m) {
                    // For example, [3, 7] plays 3, then on completion becomes [7] and plays 7,
                    // then becomes [] and stops with mp null.
                    voicelist.remove(0);

                    // リソースの解放
                    mp.reset();
                    mp.release();
                    mp = null;

                    mediaPlay();
                }
            });
        }
    }
}
