/*
 * Binds each view field of an OrderDetailRunning screen to its view in the layout, and clears
 * those fields again. inject looks up each id in the source through the finder and casts the view
 * to the field's type, stopping with an error if a view is absent. reset sets the same nineteen
 * fields back to null. OrderDetailRunning runs inject with itself as target right after
 * setContentView, so every field is set before any other code reads it.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.view.View;

import butterknife.ButterKnife;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;

/**
 * The bound on T lets one injector serve OrderDetailRunning and any subclass of it, because only
 * the declared fields are touched.
 */
public class OrderDetailRunning$$ViewInjector<T extends com.taltanix.daijia.consumer.gzhuodidiclient.view.OrderDetailRunning> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local holds each looked-up view until it is cast and stored. This ordering
        // matters: findRequiredView must succeed before castView can assign the field.
        View view;
        // The quoted field description only feeds the error text. It names the field whose id
        // could not be found, or whose view could not be cast to the field's declared type.
        view = finder.findRequiredView(source, R.id.appoint_time, "field 'appointTtime'");
        target.appointTtime = finder.castView(view, R.id.appoint_time, "field 'appointTtime'");
        view = finder.findRequiredView(source, R.id.out_set_place, "field 'outSetPlace'");
        target.outSetPlace = finder.castView(view, R.id.out_set_place, "field 'outSetPlace'");
        view = finder.findRequiredView(source, R.id.to_place, "field 'toPlace'");
        target.toPlace = finder.castView(view, R.id.to_place, "field 'toPlace'");
        view = finder.findRequiredView(source, R.id.driver_phone_container, "field 'driver_phone_container'");
        target.driver_phone_container = finder.castView(view, R.id.driver_phone_container, "field 'driver_phone_container'");
        view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
        target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
        view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
        view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.loc_refresh, "field 'loc_refresh'");
        target.loc_refresh = finder.castView(view, R.id.loc_refresh, "field 'loc_refresh'");
        view = finder.findRequiredView(source, R.id.btn_container, "field 'btn_container'");
        target.btn_container = finder.castView(view, R.id.btn_container, "field 'btn_container'");
        view = finder.findRequiredView(source, R.id.call_driver, "field 'callDriver'");
        target.callDriver = finder.castView(view, R.id.call_driver, "field 'callDriver'");
        view = finder.findRequiredView(source, R.id.accept_driver_name, "field 'acceptDriverName'");
        target.acceptDriverName = finder.castView(view, R.id.accept_driver_name, "field 'acceptDriverName'");
        // The view under this id must be a SwipeMenuListView or a subclass of it, or castView
        // fails. The same holds for the typed fields above and below, such as MapView for
        // map_view.
        view = finder.findRequiredView(source, R.id.jing_list_view, "field 'jingListView'");
        target.jingListView = finder.castView(view, R.id.jing_list_view, "field 'jingListView'");
        view = finder.findRequiredView(source, R.id.rotate_btn, "field 'rotateBtn'");
        target.rotateBtn = finder.castView(view, R.id.rotate_btn, "field 'rotateBtn'");
        view = finder.findRequiredView(source, R.id.rotate_top, "field 'rotate_top'");
        target.rotate_top = finder.castView(view, R.id.rotate_top, "field 'rotate_top'");
        view = finder.findRequiredView(source, R.id.rotate_bottom, "field 'rotate_bottom'");
        target.rotate_bottom = finder.castView(view, R.id.rotate_bottom, "field 'rotate_bottom'");
        view = finder.findRequiredView(source, R.id.car_number, "field 'carNumber'");
        target.carNumber = finder.castView(view, R.id.car_number, "field 'carNumber'");
        view = finder.findRequiredView(source, R.id.line_container, "field 'line_container'");
        target.line_container = finder.castView(view, R.id.line_container, "field 'line_container'");
        view = finder.findRequiredView(source, R.id.driver_photo, "field 'driverPhoto'");
        target.driverPhoto = finder.castView(view, R.id.driver_photo, "field 'driverPhoto'");
        // The car container is looked up last. Its visibility is later switched by order type, so
        // it must exist in the layout even for orders that never show a car.
        view = finder.findRequiredView(source, R.id.car_container, "field 'carContainer'");
        target.carContainer = finder.castView(view, R.id.car_container, "field 'carContainer'");
    }

    @Override
    public void reset(T target) {
        // Nulling each field drops the target's references to the view tree. Any code that reads
        // these fields after reset must expect null.
        target.appointTtime = null;
        target.outSetPlace = null;
        target.toPlace = null;
        target.driver_phone_container = null;
        target.leftBtn = null;
        target.rightBtn = null;
        target.mapView = null;
        target.loc_refresh = null;
        target.btn_container = null;
        target.callDriver = null;
        target.acceptDriverName = null;
        target.jingListView = null;
        target.rotateBtn = null;
        target.rotate_top = null;
        target.rotate_bottom = null;
        target.carNumber = null;
        target.line_container = null;
        target.driverPhoto = null;
        target.carContainer = null;
    }
}
