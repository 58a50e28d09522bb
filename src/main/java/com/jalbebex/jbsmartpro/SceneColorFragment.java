/*
 * Shows twelve colour buttons. A click sends one custom command to the connected device through
 * the shared MainActivity.mBluzManager, records the choice in MainActivity's static colour fields
 * and plays a shrink-and-restore animation on the button. With no manager, a dialog reports the
 * missing link and nothing is sent or animated. The view binding is created in onCreateView and
 * released in onDestroyView, because the views do not outlive that call.
 */
package com.jalbebex.jbsmartpro;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.actions.ibluz.manager.BluzManager;
import com.afollestad.materialdialogs.MaterialDialog;

public class SceneColorFragment extends Fragment {
    Unbinder unbinder;

    /**
     * Built once per fragment and used as the command key for every button.
     */
    private int key = BluzManager.buildKey(4, 131);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click bindings so the destroyed views are no longer referenced.
        unbinder.unbind();
    }

    @OnClick({R.id.color_01_button, R.id.color_02_button, R.id.color_03_button, R.id.color_04_button,
            R.id.color_05_button, R.id.color_06_button, R.id.color_07_button, R.id.color_08_button,
            R.id.color_09_button, R.id.color_10_button, R.id.color_11_button, R.id.color_12_button})
    public void onViewClicked(View view) {
        // A null manager means no device is linked; the early return skips both the command and
        // the animation.
        if (MainActivity.mBluzManager == null) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.hint_text))
                    .content(getString(R.string.not_link))
                    .positiveText(getString(R.string.ok_text))
                    .show();
            return;
        }
        // The colour value sent to the device uses its own packed encoding, not the ARGB of mColor
        switch (view.getId()) {
            case R.id.color_01_button:
                // Buttons 1, 2 and 7 leave MainActivity.mColor as it was. They carry their whole
                // value in the third argument and pass 0 as the second.
                MainActivity.color_type = 0x50;
                MainActivity.color_white = 0xA5;
                MainActivity.color_yellow = 0x5A;
                // << binds tighter than |, so type fills bits 0–7, white bits 8–15 and yellow bits
                // 16–23: 0x50 | 0xA5<<8 | 0x5A<<16 = 0x5AA550.
                MainActivity.mBluzManager.sendCustomCommand(key, 0, MainActivity.color_type | MainActivity.color_white << 8 | MainActivity.color_yellow << 16, new byte[]{});
                break;
            case R.id.color_02_button:
                MainActivity.color_type = 0x50;
                MainActivity.color_white = 0x5A;
                MainActivity.color_yellow = 0xA5;
                // Same layout as button 1 with white and yellow swapped: 0x50 | 0x5A<<8 | 0xA5<<16
                // = 0xA55A50.
                MainActivity.mBluzManager.sendCustomCommand(key, 0, MainActivity.color_type | MainActivity.color_white << 8 | MainActivity.color_yellow << 16, new byte[]{});
                break;
            case R.id.color_03_button:
                // Buttons 3 to 6 and 8 to 12 store an ARGB colour in mColor, pass a fixed device
                // value as the second argument and only color_type as the third. color_white and
                // color_yellow keep their earlier values.
                MainActivity.mColor = Color.rgb(0, 0, 128);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 32768, MainActivity.color_type, new byte[]{});
                break;
            case R.id.color_04_button:
                MainActivity.mColor = Color.rgb(225, 105, 180);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 14791785, MainActivity.color_type, new byte[]{});
                break;
            case R.id.color_05_button:
                MainActivity.mColor = Color.rgb(34, 139, 34);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 2237067, MainActivity.color_type, new byte[]{});
                break;
            case R.id.color_06_button:
                MainActivity.mColor = Color.rgb(112, 128, 144);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 7377024, MainActivity.color_type, new byte[]{});
                break;
            case R.id.color_07_button:
                MainActivity.color_type = 0x50;
                MainActivity.color_white = 0x19;
                MainActivity.color_yellow = 0x19;
                // Here yellow fills bits 8 to 15 and white bits 16 to 23; with both at 0x19 the
                // result is 0x191950 either way.
                MainActivity.mBluzManager.sendCustomCommand(key, 0, MainActivity.color_type | MainActivity.color_yellow << 8 | MainActivity.color_white << 16, new byte[]{});
                break;
            case R.id.color_08_button:
                MainActivity.mColor = Color.rgb(220, 20, 60);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 14433300, MainActivity.color_type, new byte[]{});
                break;
            case R.id.color_09_button:
                MainActivity.mColor = Color.rgb(139, 0, 139);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 9145088, MainActivity.color_type, new byte[]{});
                break;
            case R.id.color_10_button:
                MainActivity.mColor = Color.rgb(85, 107, 47);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 5582699, MainActivity.color_type, new byte[]{});
                break;
            case R.id.color_11_button:
                MainActivity.mColor = Color.rgb(0, 255, 0);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 255, MainActivity.color_type, new byte[]{});
                break;
            case R.id.color_12_button:
                MainActivity.mColor = Color.rgb(255, 255, 0);
                MainActivity.color_type = 0x50;
                MainActivity.mBluzManager.sendCustomCommand(key, 16711935, MainActivity.color_type, new byte[]{});
                break;
            default:
                break;
        }
        // Reached for every bound button once a manager exists, including any id that falls to
        // default.
        rotateAnim(view);
    }

    private void rotateAnim(View view) {
        // Scales from full size to 60% about the view's centre in 300ms. The one reverse repeat
        // brings it back, 600ms in all, so it ends at full size.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(1);
        view.startAnimation(anim);
    }

}
