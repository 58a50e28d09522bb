/*
 * Shows a speed slider and twelve effect buttons, and turns a button press into a custom command
 * sent through the shared BluzManager held in MainActivity. The slider stores its value in
 * MainActivity.color_speed only when the user lets go, so the speed takes effect at the next
 * effect click. A click toggles. The first press of an effect stores its code in
 * MainActivity.color_type and sends a 32-bit word whose top byte encodes the speed, with some
 * effects also packing the current mColor. A second press of the same effect sends the static
 * color, or the white and yellow levels, instead. Every click that gets past the connection check
 * ends with a short shrink animation on the pressed button.
 */
package com.jalbebex.jbsmartpro;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.actions.ibluz.manager.BluzManager;
import com.afollestad.materialdialogs.MaterialDialog;

public class SceneEffectFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroyView; the view bindings are valid only between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Built once per fragment instance, and every command this fragment sends uses this same key.
     */
    private  int key = BluzManager.buildKey(4, 131);
    @BindView(R.id.speed_seekBar)
    SeekBar speedSeekBar;
    /**
     * The bind must come right after inflating, because the slider field is null until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A shared speed of 0 is treated as unset. It becomes 123, but the slider keeps its layout
        // progress. A speed the user actually saved as 0 is therefore replaced by 123 the next
        // time this view is created.
        if(MainActivity.color_speed == 0) {
            MainActivity.color_speed = 123;
        }else {
            speedSeekBar.setProgress(MainActivity.color_speed);
        }
        // Only the release callback writes the shared value, and it sends nothing. Dragging
        // changes no state until the finger lifts.
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MainActivity.color_speed = seekBar.getProgress();
            }
        });
        return view;

    }

    /**
     * unbind throws if called twice, so this must stay the only place the unbinder is released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Every branch follows the same rule. If the shared color_type already equals the button's
     * effect code, the click reverts to 0x50. Otherwise the code is stored and the effect packet
     * is sent. The comparison uses the shared static, so a value left by other code decides
     * whether this click starts or cancels an effect.
     */
    @OnClick({R.id.effect_01_button, R.id.effect_02_button, R.id.effect_03_button, R.id.effect_04_button,
            R.id.effect_05_button, R.id.effect_06_button, R.id.effect_07_button, R.id.effect_08_button,
            R.id.effect_09_button, R.id.effect_10_button, R.id.effect_11_button, R.id.effect_12_button})
    public void onViewClicked(View view) {
        int i;
        // Without a manager, a dialog is shown and the method returns before color_type changes or
        // the animation plays.
        if (MainActivity.mBluzManager == null) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.hint_text))
                    .content(getString(R.string.not_link))
                    .positiveText(getString(R.string.ok_text))
                    .show();
            return;
        }
        // A second click on the active effect switches back to the static color / white mode (0x50)
        switch (view.getId()) {
            // Effect code 0x51 scales speed to 30 steps, inverted. For speed 123, 123/255*30 =
            // 14.47, truncated to 14, so i = 16. Speed 255 gives 0 and speed 0 gives 30.
            case R.id.effect_01_button:
                if(MainActivity.color_type != 0x51) {
                    MainActivity.color_type = 0x51;
                    i =  30 - ((int)(((float)MainActivity.color_speed / 255 * 30)));

                    // Only the top byte carries data here (0x10000000 for i = 16); no color bits
                    // are packed.
                    int data = (i) << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    // The mode is switched back before sending, so the next click on this button
                    // starts the effect again.
                    MainActivity.color_type = 0x50;
                    // With both white and yellow at 0, mColor is resent with its low two bytes
                    // swapped and its top two bytes kept. Example: mColor 0xFF112233 gives 0x22 |
                    // 0x3300 | 0xFF110000 = 0xFF113322. The leading 0 << 24 adds nothing, so the
                    // top byte comes from mColor, not from a speed.
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        // Here the packed word goes as the third argument with data 0. White fills
                        // bits 8–15, yellow bits 16–23 and the mode the low byte. For example,
                        // white 10 and yellow 20 give 0x00140A50. Levels above 255 would spill
                        // into the neighbouring field.
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_02_button:
                // Effect code 0x52 uses a 15-step inverted speed and packs the color as well.
                if(MainActivity.color_type != 0x52) {
                    MainActivity.color_type = 0x52;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    // The top byte is i << 4 with (i >> 2) & 3 in its low bits. Speed 123 gives
                    // 123/255*15 = 7.2, truncated to 7, so i = 8 and the top byte is 0x82. The low
                    // bytes are mColor with its two lowest bytes swapped, so 0xFF112233 sends
                    // 0x82113322.
                    int data = (i << 4 | i >> 2 & 0x03) << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFF0000);
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_03_button:
                if(MainActivity.color_type != 0x53) {
                    MainActivity.color_type = 0x53;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    // Effect 0x53 uses the same top-byte speed encoding without color. i = 15
                    // gives 0xF3000000 and i = 0 gives 0.
                    int data = (i << 4 | i >> 2 & 0x03) << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_04_button:
                // Effect 0x54 builds the same color-plus-speed word as 0x52, differing only in the
                // code sent.
                if(MainActivity.color_type != 0x54) {
                    MainActivity.color_type = 0x54;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    int data = (i << 4 | i >> 2 & 0x03) << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFF0000);
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_05_button:
                // Effect 0x56 puts the 15-step speed in the top four bits alone, leaving bits
                // 24–27 zero, and packs the color below. Speed 123 gives i = 8, so 0x80000000. Any
                // i of 8 or more sets the sign bit, so data is a negative int.
                if(MainActivity.color_type != 0x56) {
                    MainActivity.color_type = 0x56;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    int data = i << 28 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFF0000);
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_06_button:
                // Effect 0x58 sends only the top-byte speed encoding, the same as 0x53.
                if(MainActivity.color_type != 0x58) {
                    MainActivity.color_type = 0x58;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    int data = (i << 4 | i >> 2 & 0x03) << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_07_button:
                // Effect 0x5a inverts first, then scales to 60 steps and stores the raw value in
                // the top byte. Speed 123 gives 132/255*60 = 31.06, truncated to 31, so the top
                // byte is 0x1F, followed by the packed color.
                if(MainActivity.color_type != 0x5a) {
                    MainActivity.color_type = 0x5a;
                    i =  (int)((float)(255 - MainActivity.color_speed) / 255 * 60);
                    int data = (i) << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFF0000);
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_08_button:
                // Effects 0x5c, 0x61, 0x5d, 0x5e and 0x5f, on buttons 8 to 12, all use the
                // speed-only word of effect 0x53 and differ only in code.
                if(MainActivity.color_type != 0x5c) {
                    MainActivity.color_type = 0x5c;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    int data = (i << 4 | i >> 2 & 0x03) << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_09_button:
                // Button 9 sends 0x61, outside the run of codes its neighbours use.
                if(MainActivity.color_type != 0x61) {
                    MainActivity.color_type = 0x61;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    int data = (i << 4 | i >> 2 & 0x03) << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_10_button:
                // Same speed-only packing, code 0x5d.
                if(MainActivity.color_type != 0x5d) {
                    MainActivity.color_type = 0x5d;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    int data = (i << 4 | i >> 2 & 0x03) << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_11_button:
                // Same speed-only packing, code 0x5e.
                if(MainActivity.color_type != 0x5e) {
                    MainActivity.color_type = 0x5e;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    int data = (i << 4 | i >> 2 & 0x03) << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            case R.id.effect_12_button:
                // Same speed-only packing, code 0x5f.
                if(MainActivity.color_type != 0x5f) {
                    MainActivity.color_type = 0x5f;
                    i =  15 - ((int)(((float)MainActivity.color_speed / 255 * 15)));

                    int data = (i << 4 | i >> 2 & 0x03) << 24;
                    MainActivity.mBluzManager.sendCustomCommand(key, data, MainActivity.color_type, new byte[]{});
                }else {
                    MainActivity.color_type = 0x50;
                    if(MainActivity.color_white == 0 && MainActivity.color_yellow == 0) {
                        i = 0 << 24 | (MainActivity.mColor >> 8 & 0xFF) | (MainActivity.mColor & 0xFF) << 8 |( MainActivity.mColor & 0xFFFF0000);
                        MainActivity.mBluzManager.sendCustomCommand(key, i, MainActivity.color_type, new byte[]{});
                    }else {
                        i = MainActivity.color_white << 8 | MainActivity.color_yellow << 16 |MainActivity.color_type;
                        MainActivity.mBluzManager.sendCustomCommand(key,0,i,new byte[]{});
                    }
                }
                break;
            // Only the twelve bound ids reach this method, but an unknown id would still be
            // animated below.
            default:
                break;
        }
        // This runs for starts and reverts alike, and only after the connection check has passed.
        rotateAnim(view);
    }
    /**
     * The view scales to 60% around its centre for 300 ms, then plays once in reverse, for about
     * 600 ms in all. No rotation is applied.
     */
    private void rotateAnim(View view) {
        ScaleAnimation animation = new ScaleAnimation(1.f, 0.6f, 1.f, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        view.startAnimation(animation);
    }
}
