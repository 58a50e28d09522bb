/*
 * Fills ConnectActivity's view fields by id and routes clicks on the search icon and back button
 * to its onViewClicked. The click targets are kept here so unbind can detach their listeners and
 * clear the activity's fields.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;

public class ConnectActivity_ViewBinding implements Unbinder {
  private ConnectActivity target;

  private View imSearchView;
  private View backButtonView;

  @UiThread
  public ConnectActivity_ViewBinding(ConnectActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectActivity_ViewBinding(final ConnectActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.fragment_bluetooth_list, "field 'mDeviceListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.start_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_search, "field 'im_search' and method 'onViewClicked'");
    target.im_search = Utils.castView(view, R.id.im_search, "field 'im_search'", ImageView.class);
    imSearchView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.scan_wave_back, "field 'rippleBackground'", RippleBackground.class);
    // The back button has no field in the activity; it is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.bluetooth_back_Button_Image, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceListView = null;
    target.refreshLayout = null;
    target.im_search = null;
    target.rippleBackground = null;

    imSearchView.setOnClickListener(null);
    imSearchView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
