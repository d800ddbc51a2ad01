/*
 * Binds the views of MapActivity's layout to that activity's fields, and clears them again. inject
 * finds each view by its resource id in source through ButterKnife's Finder, casts it to the type
 * of its field and stores it. reset sets those same fields back to null. The two methods must stay
 * in step, so adding or removing a binding means editing both. Views are looked up in the order
 * written, and the single local variable view is reused for every lookup.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.view.View;

import butterknife.ButterKnife;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;

/**
 * Generic over MapActivity and its subclasses, so one injector fills the fields of any such
 * instance. The fields are written directly, not by reflection, so they must be visible from this
 * package.
 */
public class MapActivity$$ViewInjector<T extends MapActivity> implements ButterKnife.Injector<T> {
    /**
     * Every view here is required. ButterKnife's findRequiredView throws if source has no view
     * with that id, and castView throws if the view is not of the field's type. Both put the
     * quoted description in the message. A throw partway through leaves the earlier fields set and
     * the later ones untouched, so the layout must hold every id listed before inject runs.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The resource id, not the field name, picks the view: ads_viewPager fills ads_pager. The
        // description strings only label error messages, so keep them matching the field name when
        // renaming a field.
        view = finder.findRequiredView(source, R.id.ads_viewPager, "field 'ads_pager'");
        target.ads_pager = finder.castView(view, R.id.ads_viewPager, "field 'ads_pager'");
        view = finder.findRequiredView(source, R.id.adv_show, "field 'adv_show'");
        target.adv_show = finder.castView(view, R.id.adv_show, "field 'adv_show'");
        view = finder.findRequiredView(source, R.id.adv_dispear, "field 'adv_dispear'");
        target.adv_dispear = finder.castView(view, R.id.adv_dispear, "field 'adv_dispear'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
        view = finder.findRequiredView(source, R.id.personal_center, "field 'personal_center'");
        target.personal_center = finder.castView(view, R.id.personal_center, "field 'personal_center'");
        view = finder.findRequiredView(source, R.id.title_map, "field 'title_map'");
        target.title_map = finder.castView(view, R.id.title_map, "field 'title_map'");
        view = finder.findRequiredView(source, R.id.layout_adv, "field 'layout_adv'");
        target.layout_adv = finder.castView(view, R.id.layout_adv, "field 'layout_adv'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.img_refresh, "field 'img_refresh'");
        target.img_refresh = finder.castView(view, R.id.img_refresh, "field 'img_refresh'");
        view = finder.findRequiredView(source, R.id.driver_map_view, "field 'driver_map_view'");
        target.driver_map_view = finder.castView(view, R.id.driver_map_view, "field 'driver_map_view'");
        view = finder.findRequiredView(source, R.id.driver_viewpager, "field 'driverViewPager'");
        target.driverViewPager = finder.castView(view, R.id.driver_viewpager, "field 'driverViewPager'");
        view = finder.findRequiredView(source, R.id.img_personal, "field 'imgPersonal'");
        target.imgPersonal = finder.castView(view, R.id.img_personal, "field 'imgPersonal'");
        view = finder.findRequiredView(source, R.id.driver_viewpager_container, "field 'driverViewpagerContainer'");
        target.driverViewpagerContainer = finder.castView(view, R.id.driver_viewpager_container, "field 'driverViewpagerContainer'");
        // pagerTop gets the raw View with no castView. This compiles only because the field is
        // declared as View or a supertype of it, so narrowing the field's type would stop this
        // line compiling.
        view = finder.findRequiredView(source, R.id.pager_top, "field 'pagerTop'");
        target.pagerTop = view;
        // Like pagerTop, pagerBottom is stored without a cast.
        view = finder.findRequiredView(source, R.id.pager_bottom, "field 'pagerBottom'");
        target.pagerBottom = view;
        view = finder.findRequiredView(source, R.id.no_scroll_service_type, "field 'noScrollContainer'");
        target.noScrollContainer = finder.castView(view, R.id.no_scroll_service_type, "field 'noScrollContainer'");
        view = finder.findRequiredView(source, R.id.rotate_btn, "field 'rotateBtn'");
        target.rotateBtn = finder.castView(view, R.id.rotate_btn, "field 'rotateBtn'");
        view = finder.findRequiredView(source, R.id.rotate_top, "field 'rotateTop'");
        target.rotateTop = finder.castView(view, R.id.rotate_top, "field 'rotateTop'");
        view = finder.findRequiredView(source, R.id.rotate_bottom, "field 'rotateBottom'");
        target.rotateBottom = finder.castView(view, R.id.rotate_bottom, "field 'rotateBottom'");
        // The id zhuanche_detail_detail fills detailContainer, so search the layout by the id, not
        // the field name, when tracing this view.
        view = finder.findRequiredView(source, R.id.zhuanche_detail_detail, "field 'detailContainer'");
        target.detailContainer = finder.castView(view, R.id.zhuanche_detail_detail, "field 'detailContainer'");
        view = finder.findRequiredView(source, R.id.top_invisible, "field 'topInvisible'");
        target.topInvisible = finder.castView(view, R.id.top_invisible, "field 'topInvisible'");
        view = finder.findRequiredView(source, R.id.bottom_invisible, "field 'bottomInvisible'");
        target.bottomInvisible = finder.castView(view, R.id.bottom_invisible, "field 'bottomInvisible'");
        view = finder.findRequiredView(source, R.id.center_visible, "field 'centerVisible'");
        target.centerVisible = finder.castView(view, R.id.center_visible, "field 'centerVisible'");
        view = finder.findRequiredView(source, R.id.out_set_time, "field 'outSetTime'");
        target.outSetTime = finder.castView(view, R.id.out_set_time, "field 'outSetTime'");
        view = finder.findRequiredView(source, R.id.customer_phone, "field 'customerPhone'");
        target.customerPhone = finder.castView(view, R.id.customer_phone, "field 'customerPhone'");
        view = finder.findRequiredView(source, R.id.txt_out_set_place, "field 'outSetPlace'");
        target.outSetPlace = finder.castView(view, R.id.txt_out_set_place, "field 'outSetPlace'");
        view = finder.findRequiredView(source, R.id.txt_to_place, "field 'txtToPlace'");
        target.txtToPlace = finder.castView(view, R.id.txt_to_place, "field 'txtToPlace'");
        view = finder.findRequiredView(source, R.id.customer_phone_container, "field 'customerPhoneContainer'");
        target.customerPhoneContainer = finder.castView(view, R.id.customer_phone_container, "field 'customerPhoneContainer'");
        view = finder.findRequiredView(source, R.id.out_set_place_container, "field 'outSetPlaceContainer'");
        target.outSetPlaceContainer = finder.castView(view, R.id.out_set_place_container, "field 'outSetPlaceContainer'");
        // The id to_place fills toPlaceContainer, while txt_to_place above fills txtToPlace, and
        // the two are separate views.
        view = finder.findRequiredView(source, R.id.to_place, "field 'toPlaceContainer'");
        target.toPlaceContainer = finder.castView(view, R.id.to_place, "field 'toPlaceContainer'");
        view = finder.findRequiredView(source, R.id.collect_out_set_place, "field 'collectOutSetPlace'");
        target.collectOutSetPlace = finder.castView(view, R.id.collect_out_set_place, "field 'collectOutSetPlace'");
        // The id collect_to_place is stored in collectOueSetPlace, while collect_out_set_place
        // above goes to collectOutSetPlace. The field names differ by one letter but hold separate
        // views.
        view = finder.findRequiredView(source, R.id.collect_to_place, "field 'collectOueSetPlace'");
        target.collectOueSetPlace = finder.castView(view, R.id.collect_to_place, "field 'collectOueSetPlace'");
        view = finder.findRequiredView(source, R.id.coupon_txt, "field 'couponTxt'");
        target.couponTxt = finder.castView(view, R.id.coupon_txt, "field 'couponTxt'");
        view = finder.findRequiredView(source, R.id.explain_should_cash, "field 'explainShouldCash'");
        target.explainShouldCash = finder.castView(view, R.id.explain_should_cash, "field 'explainShouldCash'");
        // The id call_car fills btn_call_car.
        view = finder.findRequiredView(source, R.id.call_car, "field 'btn_call_car'");
        target.btn_call_car = finder.castView(view, R.id.call_car, "field 'btn_call_car'");
        view = finder.findRequiredView(source, R.id.map_center_point, "field 'map_center_point'");
        target.map_center_point = finder.castView(view, R.id.map_center_point, "field 'map_center_point'");
        view = finder.findRequiredView(source, R.id.should_cash, "field 'should_cash'");
        target.should_cash = finder.castView(view, R.id.should_cash, "field 'should_cash'");
        view = finder.findRequiredView(source, R.id.loading_cash, "field 'loading_cash'");
        target.loading_cash = finder.castView(view, R.id.loading_cash, "field 'loading_cash'");
        view = finder.findRequiredView(source, R.id.loading_cash_container, "field 'loading_cash_container'");
        target.loading_cash_container = finder.castView(view, R.id.loading_cash_container, "field 'loading_cash_container'");
        // refresh_2 and img_refresh_2 are looked up by their own ids, apart from refresh and
        // img_refresh above, and each is bound to its own field.
        view = finder.findRequiredView(source, R.id.refresh_2, "field 'refresh_2'");
        target.refresh_2 = finder.castView(view, R.id.refresh_2, "field 'refresh_2'");
        view = finder.findRequiredView(source, R.id.img_refresh_2, "field 'img_refresh_2'");
        target.img_refresh_2 = finder.castView(view, R.id.img_refresh_2, "field 'img_refresh_2'");
        view = finder.findRequiredView(source, R.id.freight_out_set_time_con, "field 'freight_out_set_time_con'");
        target.freight_out_set_time_con = finder.castView(view, R.id.freight_out_set_time_con, "field 'freight_out_set_time_con'");
        view = finder.findRequiredView(source, R.id.freight_out_set_place_con, "field 'freight_out_set_place_con'");
        target.freight_out_set_place_con = finder.castView(view, R.id.freight_out_set_place_con, "field 'freight_out_set_place_con'");
        view = finder.findRequiredView(source, R.id.freight_out_place, "field 'freightOutPlace'");
        target.freightOutPlace = finder.castView(view, R.id.freight_out_place, "field 'freightOutPlace'");
        view = finder.findRequiredView(source, R.id.freight_btn, "field 'freight_btn'");
        target.freight_btn = finder.castView(view, R.id.freight_btn, "field 'freight_btn'");
        view = finder.findRequiredView(source, R.id.xiadan_layout, "field 'xiadan_layout'");
        target.xiadan_layout = finder.castView(view, R.id.xiadan_layout, "field 'xiadan_layout'");
        view = finder.findRequiredView(source, R.id.freight_layout, "field 'freight_layout'");
        target.freight_layout = finder.castView(view, R.id.freight_layout, "field 'freight_layout'");
        view = finder.findRequiredView(source, R.id.freight_out_set_time, "field 'freight_out_set_time'");
        target.freight_out_set_time = finder.castView(view, R.id.freight_out_set_time, "field 'freight_out_set_time'");
        view = finder.findRequiredView(source, R.id.carrying_capacity, "field 'carrying_capacity'");
        target.carrying_capacity = finder.castView(view, R.id.carrying_capacity, "field 'carrying_capacity'");
        view = finder.findRequiredView(source, R.id.len_width_height, "field 'len_width_height'");
        target.len_width_height = finder.castView(view, R.id.len_width_height, "field 'len_width_height'");
        view = finder.findRequiredView(source, R.id.get_price_again, "field 'get_price_again'");
        target.get_price_again = finder.castView(view, R.id.get_price_again, "field 'get_price_again'");
        view = finder.findRequiredView(source, R.id.cash_container, "field 'cashContainer'");
        target.cashContainer = finder.castView(view, R.id.cash_container, "field 'cashContainer'");
        // This is the last lookup, so a layout missing normal_routes fails only after every other
        // field has been set.
        view = finder.findRequiredView(source, R.id.normal_routes, "field 'normalRoutes'");
        target.normalRoutes = finder.castView(view, R.id.normal_routes, "field 'normalRoutes'");
    }

    /**
     * Nulls the same fields inject assigns, in the same order, which drops the activity's
     * references to those views. The views themselves and the layout are not touched. After reset,
     * any code reading these fields sees null until inject runs again.
     */
    @Override public void reset(T target) {
        target.ads_pager = null;
        target.adv_show = null;
        target.adv_dispear = null;
        target.line = null;
        target.personal_center = null;
        target.title_map = null;
        target.layout_adv = null;
        target.refresh = null;
        target.img_refresh = null;
        target.driver_map_view = null;
        target.driverViewPager = null;
        target.imgPersonal = null;
        target.driverViewpagerContainer = null;
        target.pagerTop = null;
        target.pagerBottom = null;
        target.noScrollContainer = null;
        target.rotateBtn = null;
        target.rotateTop = null;
        target.rotateBottom = null;
        target.detailContainer = null;
        target.topInvisible = null;
        target.bottomInvisible = null;
        target.centerVisible = null;
        target.outSetTime = null;
        target.customerPhone = null;
        target.outSetPlace = null;
        target.txtToPlace = null;
        target.customerPhoneContainer = null;
        target.outSetPlaceContainer = null;
        target.toPlaceContainer = null;
        target.collectOutSetPlace = null;
        target.collectOueSetPlace = null;
        target.couponTxt = null;
        target.explainShouldCash = null;
        target.btn_call_car = null;
        target.map_center_point = null;
        target.should_cash = null;
        target.loading_cash = null;
        target.loading_cash_container = null;
        target.refresh_2 = null;
        target.img_refresh_2 = null;
        target.freight_out_set_time_con = null;
        target.freight_out_set_place_con = null;
        target.freightOutPlace = null;
        target.freight_btn = null;
        target.xiadan_layout = null;
        target.freight_layout = null;
        target.freight_out_set_time = null;
        target.carrying_capacity = null;
        target.len_width_height = null;
        target.get_price_again = null;
        target.cashContainer = null;
        target.normalRoutes = null;
    }
}
