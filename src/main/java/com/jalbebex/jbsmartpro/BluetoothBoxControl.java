/*
 * Receives media-button broadcasts and turns key-down presses of next, previous, play and pause
 * into a BusMessage carrying that key code, posted on the default EventBus.
 */
package com.jalbebex.jbsmartpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.greenrobot.eventbus.EventBus;

public class BluetoothBoxControl extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();//得到action
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);//得到按键
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            int keyCode = keyEvent.getKeyCode();
            // Only the down event posts, so one press gives one message instead of two.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        EventBus.getDefault().post(new BusMessage(KeyEvent.KEYCODE_MEDIA_NEXT));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        EventBus.getDefault().post(new BusMessage(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        EventBus.getDefault().post(new BusMessage(KeyEvent.KEYCODE_MEDIA_PLAY));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        EventBus.getDefault().post(new BusMessage(KeyEvent.KEYCODE_MEDIA_PAUSE));
                        break;
                    // KEYCODE_MEDIA_PLAY_PAUSE and every other key post nothing.
                    default:
                        break;
                }
            }
        }
    }
}
