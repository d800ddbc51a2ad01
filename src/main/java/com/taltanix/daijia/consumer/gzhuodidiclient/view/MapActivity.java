/*
 * Home map screen: onCreate inflates activity_map, calls ButterKnife.inject on this activity, then
 * adds one selectable entry per enabled service to noScrollContainer. Each entry's click listener
 * is a separate class in this package. It writes the package-private fields isServiceOnclick,
 * currentServiceType and isFreight, and it toggles xiadan_layout, freight_layout and
 * detailContainer, so these fields are the state this screen shares with the listeners.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;

/**
 * 描述： 首页地图，选择服务类型下单
 */
public class MapActivity extends BaseActivity {

    ViewPager ads_pager;
    ImageView adv_show;
    ImageView adv_dispear;
    View line;
    LinearLayout personal_center;
    TextView title_map;
    LinearLayout layout_adv;
    LinearLayout refresh;
    ImageView img_refresh;
    MapView driver_map_view;
    ViewPager driverViewPager;
    ImageView imgPersonal;
    LinearLayout driverViewpagerContainer;
    View pagerTop;
    View pagerBottom;
    /**
     * Holds one inflated service item per entry; the listeners cast each child's service_type view
     * to TextView, so every child must have one.
     */
    LinearLayout noScrollContainer;
    FrameLayout rotateBtn;
    ImageView rotateTop;
    ImageView rotateBottom;
    /**
     * The service listeners animate its translationY back to 0 whenever a service is picked.
     */
    LinearLayout detailContainer;
    LinearLayout topInvisible;
    LinearLayout bottomInvisible;
    LinearLayout centerVisible;
    TextView outSetTime;
    TextView customerPhone;
    TextView outSetPlace;
    TextView txtToPlace;
    LinearLayout customerPhoneContainer;
    LinearLayout outSetPlaceContainer;
    LinearLayout toPlaceContainer;
    ImageView collectOutSetPlace;
    ImageView collectOueSetPlace;
    TextView couponTxt;
    TextView explainShouldCash;
    Button btn_call_car;
    ImageView map_center_point;
    TextView should_cash;
    TextView loading_cash;
    LinearLayout loading_cash_container;
    LinearLayout refresh_2;
    ImageView img_refresh_2;
    LinearLayout freight_out_set_time_con;
    LinearLayout freight_out_set_place_con;
    TextView freightOutPlace;
    Button freight_btn;
    /**
     * Made visible by either service listener while freight_layout is hidden, with isFreight set
     * to false at the same time.
     */
    LinearLayout xiadan_layout;
    LinearLayout freight_layout;
    TextView freight_out_set_time;
    TextView carrying_capacity;
    TextView len_width_height;
    TextView get_price_again;
    LinearLayout cashContainer;
    TextView normalRoutes;

    //是否点选过服务类型
    boolean isServiceOnclick;
    //当前服务类型
    String currentServiceType;
    //是否货运下单
    boolean isFreight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.inject(this);
        // Comes after the content view is set, since it adds child views to noScrollContainer.
        initServiceView();
    }

    /**
     * 按开通的服务添加租车和跑腿的服务类型
     */
    private void initServiceView() {
        SharedPreferences pref = getMyPreferences();
        // Each flag defaults to false, so a service appears only when stored as true; zuche is
        // added before paotui and so comes first.
        if (pref.getBoolean("zuche", false)) {
            TextView txtzuche = addServiceType("租车");
            txtzuche.setOnClickListener(new ZucheServiceClickListener(this, txtzuche));
        }
        if (pref.getBoolean("paotui", false)) {
            TextView txtpaotui = addServiceType("跑腿");
            txtpaotui.setOnClickListener(new PaotuiServiceClickListener(this, txtpaotui));
        }
    }

    private TextView addServiceType(String name) {
        // Inflating with the container as parent but not attached gives the item the container's
        // layout params; it is added explicitly below.
        View item = LayoutInflater.from(this).inflate(R.layout.item_service_type, noScrollContainer, false);
        TextView txt = (TextView) item.findViewById(R.id.service_type);
        txt.setText(name);
        // black_bg is the same color the listeners restore on entries that are not selected.
        txt.setTextColor(getResources().getColor(R.color.black_bg));
        noScrollContainer.addView(item);
        return txt;
    }
}
