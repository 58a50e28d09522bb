/*
 * Shows the FM screen, whose back control simply finishes it. The screen stays subscribed to the
 * default EventBus from onCreate to onDestroy so device messages can close it.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalbebex.jbsmartpro.BaseActivity;
import com.jalbebex.jbsmartpro.BusMessage;
import com.jalbebex.jbsmartpro.MainActivity;
import com.jalbebex.jbsmartpro.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FM 页面，音箱在模式 0 时打开
 */
public class XMCategoriesActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xm_categories);
        findViewById(R.id.fm_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Registration lets busMessageEventBus receive BusMessage posts; the unregister in
        // onDestroy balances it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the finished activity and keep
        // delivering to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 1001 closes this screen, and so does code 1007 once the mode is no longer 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        if (busMessage.getMessageCode() == 1001) {
            finish();
        } else if (busMessage.getMessageCode() == 1007 && MainActivity.currentMode != 0) {
            finish();
        }
    }
}
