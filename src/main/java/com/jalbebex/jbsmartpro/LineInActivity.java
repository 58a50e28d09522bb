/*
 * Shows the line-in screen, which is closed by its back control or by bus messages. It listens on
 * the default EventBus for exactly its onCreate to onDestroy lifetime.
 */
package com.jalbebex.jbsmartpro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AUX 音频输入页面（模式 3）
 */
public class LineInActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_in);
        findViewById(R.id.line_in_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Needed for busMessageEventBus to receive BusMessage posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call so the bus holds no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 1001 closes this screen, and so does code 1007 once the mode is no longer 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        if (busMessage.getMessageCode() == 1001) {
            finish();
        } else if (busMessage.getMessageCode() == 1007 && MainActivity.currentMode != 3) {
            finish();
        }
    }
}
