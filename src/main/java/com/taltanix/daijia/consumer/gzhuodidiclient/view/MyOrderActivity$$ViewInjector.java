/*
 * Binds MyOrderActivity's listView and noScrollContainer fields to the views with ids
 * current_order_list and no_scroll_service_type through ButterKnife's finder, which fails with the
 * quoted field name if a required view is missing. reset sets both fields back to null, and inject
 * has to run after the layout holding those views is in place.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.xlist.XListView;

public class MyOrderActivity$$ViewInjector<T extends MyOrderActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.current_order_list, "field 'listView'");
        target.listView = finder.castView(view, R.id.current_order_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.no_scroll_service_type, "field 'noScrollContainer'");
        target.noScrollContainer = finder.castView(view, R.id.no_scroll_service_type, "field 'noScrollContainer'");
    }

    @Override
    public void reset(T target) {
        target.listView = null;
        target.noScrollContainer = null;
    }
}
