/*
 * Hosts a two-page pager, effects first and colours second, under a two-button segmented control,
 * and keeps the two in step. Choosing a page checks the matching button, and checking a button
 * moves the pager. The activity closes itself on its back button or when an EventBus message with
 * code 1001 arrives. For that it stays registered on the default bus from onCreate until
 * onDestroy.
 */
package com.jalbebex.jbsmartpro;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneActivity extends BaseActivity {

    @BindView(R.id.scene_segmented)
    SegmentedGroup sceneSegmented;
    @BindView(R.id.scene_vPager)
    ViewPager sceneVPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
        ButterKnife.bind(this);

        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);

        // List order fixes the page indexes, 0 for effects and 1 for colours, and both listeners
        // below rely on them.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new SceneEffectFragment());
        fragments.add(new SceneColorFragment());

        final FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(this.getFragmentManager(), sceneVPager,
                fragments, null);
        sceneVPager.setAdapter(fragmentViewPagerAdapter);

        fragmentViewPagerAdapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {
                // Any page other than 0 checks the colour button.
                if (i == 0) {
                    sceneSegmented.check(R.id.effect_Button);
                } else {
                    sceneSegmented.check(R.id.color_Button);
                }
            }
        });

        sceneSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any checked id other than the effect button moves the pager to page 1.
                if (i == R.id.effect_Button) {
                    sceneVPager.setCurrentItem(0);
                } else {
                    sceneVPager.setCurrentItem(1);
                }
            }
        });
    }

    @OnClick({R.id.scene_back_Button_Image, R.id.color_Button_Image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scene_back_Button_Image:
                finish();
                break;
            // Bound to the click handler but takes no action.
            case R.id.color_Button_Image:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {
        // Runs on the main thread; codes other than 1001 are ignored.
        switch (busMessage.getMessageCode()) {
            case 1001:
                finish();
                break;
        }
    }
}
