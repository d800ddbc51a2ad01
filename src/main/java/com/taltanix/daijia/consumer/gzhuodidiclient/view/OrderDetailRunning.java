/*
 * Shows an order in progress on a Baidu map, with its times, addresses, stops, driver details and
 * cancel and urge buttons. The order comes either as an intent extra or from findOne, which picks
 * an endpoint by orderType and posts the parsed order to the handler. The handler then calls
 * initView, starts location and starts a 10-second timer. Each timer tick runs startLocation
 * again. Each location fix, handled in onReceiveLocation, places markers, asks for a driving route
 * for freight orders, and then either asks the presenter for the driver's place or fits the map to
 * the route. showDriver, part of the view interface given to the presenter, moves the driver
 * marker and refits the map. onPause cancels the timer and onResume restarts it once an order
 * exists.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.adapter.FreightOrderJingAdapter;
import com.taltanix.daijia.consumer.gzhuodidiclient.adapter.ImageLoadListener;
import com.taltanix.daijia.consumer.gzhuodidiclient.app.Api;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.JingInfo;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.Member;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.gzhuodidiclient.marker.DriverOverlay;
import com.taltanix.daijia.consumer.gzhuodidiclient.overlayutil.DrivingRouteOverlay;
import com.taltanix.daijia.consumer.gzhuodidiclient.presenter.OrderDetailPresenter;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.BitmapCache;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.DateFormatUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.StringUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.Utils;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.OrderDetailViewInterface;
import com.taltanix.daijia.consumer.gzhuodidiclient.widget.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 正在进行中的订单
 */
public class OrderDetailRunning extends BaseActivity implements OrderDetailViewInterface,BDLocationListener,OnGetRoutePlanResultListener{
    //取消订单请求码
    static final int CANCEL_QERUEST = 1;
    //预约时间
    @InjectView(R.id.appoint_time) TextView appointTtime;
    //出发地
    @InjectView(R.id.out_set_place) TextView outSetPlace;
    //目的地
    @InjectView(R.id.to_place) TextView toPlace;
    //司机信息栏
    @InjectView(R.id.driver_phone_container) RelativeLayout driver_phone_container;
    //取消订单按钮
    @InjectView(R.id.left_btn) Button leftBtn;
    //催一催按钮
    @InjectView(R.id.right_btn) Button rightBtn;
    //地图
    @InjectView(R.id.map_view) MapView mapView;
    //刷新按钮
    @InjectView(R.id.loc_refresh) ImageView loc_refresh;
    //按钮容器
    @InjectView(R.id.btn_container) LinearLayout btn_container;
    //司机电话容器
    @InjectView(R.id.call_driver) RelativeLayout callDriver;
    //司机姓名
    @InjectView(R.id.accept_driver_name) TextView acceptDriverName;
    //途经点列表
    @InjectView(R.id.jing_list_view) SwipeMenuListView jingListView;
    //展开或收起按钮区域
    @InjectView(R.id.rotate_btn) FrameLayout rotateBtn;
    //向上箭头
    @InjectView(R.id.rotate_top) ImageView rotate_top;
    //向下箭头
    @InjectView(R.id.rotate_bottom) ImageView rotate_bottom;
    //车牌号及车型
    @InjectView(R.id.car_number) TextView carNumber;
    //线路信息容器
    @InjectView(R.id.line_container) LinearLayout line_container;
    //已接单司机的头像
    @InjectView(R.id.driver_photo) ImageView driverPhoto;
    //车辆信息
    @InjectView(R.id.car_container) LinearLayout carContainer;

    /**
     * Stays null until the intent extra or findOne supplies it. initView, onReceiveLocation and
     * the click listeners read it with no null check, so they are reached only after it is set.
     */
    private ShenBuOrder order;//订单信息
    //相关业务
    OrderDetailPresenter presenter;
    private BaiduMap baiduMap;//百度地图对象
    private LocationClient client;//定位
    private Marker markerStart;//出发地标
    private Marker markerEnd;//目的地标
    private Marker markerDriver;//司机位置标记
    /**
     * Filled in initView. For freight orders with no route, both stay null, which is why the start
     * marker code checks startLatlng.
     */
    private LatLng startLatlng,endLatlng;//出发地和目的地位置信息
    private LatLng driverLatlng;//司机位置信息
    /**
     * Replaced on every location fix. It is passed with the route points to
     * DriverOverlay.getBoundsLatLng when the map is fitted.
     */
    private LatLng myLatlng;//我的位置信息
    private ImageLoader imageLoader;//图片下载框架
    /**
     * Read from the intent only when no order extra is given. findOne uses it to build the
     * request.
     */
    private long orderId;//订单id
    /**
     * Picks the findOne endpoint: 0, 1 or 2. A missing extra defaults to 0, and any other value
     * sends no request at all.
     */
    private int orderType;
    private FreightOrderJingAdapter adapter;//途经点适配器
    /** 路线规划 **/
    private RoutePlanSearch mSearch;//路线信息搜索路线
    /**
     * Freight route in order. The first entry is the start, the last is the destination, and those
     * between are the stops shown in the list.
     */
    private List<JingInfo> waypoints;//货运路线
    /**
     * A new Timer is made on each resume, and after a fetched order arrives if the screen is
     * resumed. onPause cancels whichever one is current.
     */
    private Timer timer;//定时器
    private TimerTask timerTask;//定时器任务

    //消息处理器
    Handler handler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message message) {

            // Message codes: 0 refreshes location, 1 means a fetched order is ready, and 2 carries
            // error text in obj.
            switch (message.what){
                case 0://定位司机位置

                    // Each timer tick lands here. startLocation starts the client again, and it
                    // yields one fix before onReceiveLocation stops it.
                    startLocation();//启动定位
                    break;
                case 1:
                    hideLoading(OrderDetailRunning.this);
                    initView();
                    startLocation();
                    // Polling starts only once the order exists, since the location callback reads
                    // order fields. The first tick comes after 10 s (10*1000 ms), then every 10 s.
                    // A screen paused or closed by now has no pause left to stop a timer; onResume
                    // starts polling when it comes back.
                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        break;
                    }
                    // The same 10-second schedule as onResume. onResume skipped polling earlier
                    // because order was still null then.
                    timer = new Timer();//每10秒获取一次司机位置
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    };
                    timer.schedule(timerTask, 10*1000, 10*1000);
                    break;
                case 2:
                    // obj is always a String here, either the API message or the connection error
                    // text.
                    ToastUtil.showMessage(OrderDetailRunning.this, (String) message.obj);
                    hideLoading(OrderDetailRunning.this);
                    break;

            }
            // Returning false lets Handler's own handleMessage run afterwards. It is not
            // overridden here, so nothing more happens.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running);
        ButterKnife.inject(this);
        // With this extra present, no request is made and the screen fills in at once.
        order = (ShenBuOrder) getIntent().getSerializableExtra("order");
        presenter = new OrderDetailPresenter(this, this);
        initBaidu();
        // The route search must exist before the first location fix, because onReceiveLocation
        // calls drivingSearch for freight orders.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        if(order!=null){
            waypoints = order.wayPoints;
            initView();
        }else{
            // Reached only when no order extra was passed. The id defaults to 0 when the extra is
            // absent.
            orderId = getIntent().getLongExtra("orderId",0);
            orderType = getIntent().getIntExtra("orderType",0);

            if(orderType==0){
                findOne("http://api.example/api/daijia/findOne?", orderId,orderType);
            }else if(orderType==1){
                findOne("http://api.example/api/zhuanche/findOne?", orderId,orderType);
            }else if(orderType==2){
                findOne("http://api.example/api/freight/findByOrderId?", orderId,orderType);
            }
        }

    }

    /**
     * 初始化界面
     */
    private void initView(){
        appointTtime.setText(DateFormatUtils.format(order.serverTime, "yyyy-MM-dd HH:mm"));//时间
        outSetPlace.setText(order.startAddress);//出发的位置
        toPlace.setText(order.endAddress);//目的地

        // Types 0 and 1 take their start and end from the order's own coordinates. Type 0 also
        // hides the car row.
        if (order.getType() == 0 || order.getType() == 1) {//代驾和专车：起终点取自订单
            if (order.getType() == 0){
                carContainer.setVisibility(View.GONE);
            }else {
                carContainer.setVisibility(View.VISIBLE);
            }
            startLatlng = new LatLng(order.startLat,order.startLng);
            endLatlng = new LatLng(order.endLat,order.endLng);
        } else if (order.getType() == 2) {//货运：起终点取自路线
            // A freight order with an empty or null route leaves both start and end as null.
            if (waypoints != null && waypoints.size() != 0) {
                startLatlng = new LatLng(waypoints.get(0).lat,waypoints.get(0).lng);
                endLatlng = new LatLng(waypoints.get(waypoints.size()-1).lat,waypoints.get(waypoints.size()-1).lng);
            }
        }
        // The stop list appears only with more than two waypoints, and it holds just the middle
        // ones. For example, five waypoints list indices 1, 2 and 3.
        if (waypoints != null && waypoints.size()>2) {
            rotateBtn.setVisibility(View.VISIBLE);
            rotate_bottom.setVisibility(View.GONE);
            rotate_top.setVisibility(View.VISIBLE);
            adapter = new FreightOrderJingAdapter(this);
            jingListView.setAdapter(adapter);
            List<JingInfo> centerPoints = new ArrayList<>();
            for (int i = 0; i < waypoints.size(); i++) {
                JingInfo info = waypoints.get(i);
                if (i != 0 && i != waypoints.size() - 1) {
                    centerPoints.add(info);
                }
            }
            adapter.setList(centerPoints);
            ImproveOrder.setListViewHeightBasedOnChildren(jingListView);

        } else {
            // With two or fewer waypoints, only type 1 keeps the toggle visible. The status branch
            // below may still hide it.
            if(order.getType() == 1){
                rotateBtn.setVisibility(View.VISIBLE);
            }else {
                rotateBtn.setVisibility(View.GONE);
            }
        }
        //判断是否有人接单，没人接单则不显示司机信息
        if (order.status == 0) {//待接单
            if (order.getType() == 1){
                rotateBtn.setVisibility(View.GONE);
            }
            driver_phone_container.setVisibility(View.GONE);
            rotateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rotate_top.getVisibility() == View.VISIBLE) {
                        rotate_top.setVisibility(View.GONE);
                        rotate_bottom.setVisibility(View.VISIBLE);
                        jingListView.setVisibility(View.GONE);
                    } else {
                        rotate_top.setVisibility(View.VISIBLE);
                        rotate_bottom.setVisibility(View.GONE);
                        jingListView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {//已接单
            // The driver photo is loaded only when a URL is present. A failed load or a null
            // bitmap falls back to the default driver image.
            imageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapCache());
            if (StringUtils.isNotBlank(order.employPhoto)){
                imageLoader.get(order.employPhoto, new ImageLoadListener(driverPhoto){
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        Bitmap bitmap = response.getBitmap();
                        if (bitmap != null){
                            bitmap = Utils.getCroppedRoundBitmap(bitmap, 60);
                            imageView.setImageBitmap(bitmap);
                        }else{
                            imageView.setImageResource(R.drawable.map_driver_photo);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        imageView.setImageResource(R.drawable.map_driver_photo);
                    }
                });
            }
            driver_phone_container.setVisibility(View.VISIBLE);
            rotate_top.setVisibility(View.VISIBLE);
            rotate_bottom.setVisibility(View.GONE);
            // The driver's number is appended only when present. For example, name "A" with number
            // "17" shows "A(17)".
            String driverNameNo = order.employName;
            if (StringUtils.isNotBlank(order.employNo)){
                driverNameNo = order.employName+"("+order.employNo+")";
            }
            acceptDriverName.setText(driverNameNo);
            if(order.getType()==2&&StringUtils.isNotBlank(order.truckNumber)){
                String carNumberStr = "";
                if (StringUtils.isNotBlank(order.truckNumber)){
                    // Masks the plate: the first two characters are kept, characters 2 and 3
                    // become "**", and the rest follows. For example, "AB12345" shows "AB**345".
                    // Plates of four characters or fewer are shown unchanged.
                    if (order.truckNumber.length()>4){
                        String prefix = order.truckNumber.substring(0,2);
                        String surfix = order.truckNumber.substring(4,order.truckNumber.length());
                        carNumberStr = prefix+"**"+surfix;
                    }else {
                        carNumberStr = order.truckNumber;
                    }
                }
                String carType = "";
                if(StringUtils.isNotBlank(order.truckName)){
                    carType = "("+order.truckName+")";
                }
                carNumber.setText(carNumberStr+carType);//车牌号及车型
            }else if (order.getType() == 1 && StringUtils.isNotBlank(order.carNumber)){//专车
                String carNumberStr = "";
                if (StringUtils.isNotBlank(order.carNumber)){
                    if (order.carNumber.length()>4){
                        String prefix = order.carNumber.substring(0,2);
                        String surfix = order.carNumber.substring(4,order.carNumber.length());
                        carNumberStr = prefix+"**"+surfix;
                    }else {
                        carNumberStr = order.carNumber;
                    }
                }
                String carType = "";
                if(StringUtils.isNotBlank(order.carName)){
                    carType = "("+order.carName+")";
                }
                carNumber.setText(carNumberStr+carType);//车牌号及车型
            }else {
                carNumber.setText("");
            }


            // Calls the driver only when a phone number is present, and otherwise shows a toast.
            callDriver.setOnClickListener(new View.OnClickListener() {//点击拨打司机电话
                @Override
                public void onClick(View view) {
                    if(StringUtils.isNotBlank(order.employPhone))
                        Utils.call(OrderDetailRunning.this,order.employPhone);
                    else
                        ToastUtil.showMessage(OrderDetailRunning.this,"司机的电话号码为空");
                }
            });
            // For accepted orders, the toggle shows or hides the line container. The stop list is
            // made visible in both branches.
            rotateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rotate_top.getVisibility() == View.VISIBLE){
                        rotate_top.setVisibility(View.GONE);
                        rotate_bottom.setVisibility(View.VISIBLE);
                        line_container.setVisibility(View.GONE);
                        jingListView.setVisibility(View.VISIBLE);
                    }else {
                        rotate_top.setVisibility(View.VISIBLE);
                        rotate_bottom.setVisibility(View.GONE);
                        line_container.setVisibility(View.VISIBLE);
                        jingListView.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
        //订单仍可取消时显示取消订单，否则隐藏按钮栏
        if (order.getType()== 0&&(order.status==1||order.status==0||
                order.startdriveTime==null|| order.startdriveTime == 0)||(order.getType() == 1||order.getType() == 2)
                &&(order.status == 0||order.status == 1||order.status == 2||order.status == 3)){
            // Because && binds tighter than ||, cancel is offered for type 0 when status is 0 or 1
            // or no start-drive time is set. For types 1 and 2 it is offered when status is 0 to
            // 3. For example, a type 0 order with status 4 and a null start-drive time still shows
            // it.
            leftBtn.setText("取消订单");
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderDetailRunning.this, CancelReasonActivity.class);
                    intent.putExtra("order", order);
                    // The passenger name comes from the member stored under the saved memberID. An
                    // absent ID is read as 0.
                    intent.putExtra("passengerName", Member.findOne(getMyPreferences().getLong("memberID", 0)).memberName);
                    startActivity(intent);
                    // This screen finishes once the cancel screen opens, so going back does not
                    // return here.
                    finish();
                }
            });

        }else{
            // Hides both buttons, the urge button included, since they share this container.
            btn_container.setVisibility(View.GONE);
        }
        // Picks the presenter call by order type. Any type other than 0, 1 or 2 does nothing.
        rightBtn.setOnClickListener(new View.OnClickListener() {//点击催一催
            @Override
            public void onClick(View view) {
                if (order.getType()==1) {
                    presenter.cuiyicui(order.id);
                } else if (order.getType()==0) {
                    presenter.cuiyicuiDaijia(order.id);
                } else if (order.getType()==2) {
                    presenter.cuiyicuiFreight(order.id);
                }
            }
        });
        loc_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLocation();
            }
        });
    }
    //获取订单
    private void findOne(String url,long order_id,final int orderType){
        // Shows the loading state. Success, error and connection failure each post to the handler,
        // and the handler hides it again.
        showLoading(OrderDetailRunning.this);
        Api.getInstance().findOne(url, order_id, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                order = gson.fromJson(data,ShenBuOrder.class);
                // The type is set from the caller's orderType, so the later type branches follow
                // the endpoint that was used.
                order.setType(orderType);
                waypoints = order.wayPoints;
                Log.e("datadata",order.toString());
                // The parsed order is handed to the handler, which runs initView, so the views are
                // filled only through its queue.
                handler.sendEmptyMessage(1);

            }

            @Override
            public void doError(String msg) {
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void connErr() {
                Message message = new Message();
                message.what = 2;
                // A connection failure shows the app's own connection error text through the same
                // message 2 path.
                message.obj = getResources().getString(R.string.conn_error);
                handler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is given the activity's resume, pause and destroy calls so the map follows
        // the screen.
        mapView.onResume();
        // On a first launch that fetches the order, order is still null here. Polling then starts
        // in handler case 1 instead.
        if(order!=null){
            startLocation();
            timer = new Timer();//每10秒获取一次司机位置
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            timer.schedule(timerTask, 10*1000, 10*1000);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Both the timer and its task are cancelled, so no more ticks post message 0 while the
        // screen is paused.
        if(timer!=null){
            timer.cancel();
        }
        if(timerTask!=null){
            timerTask.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 初始化地图
     */
    private void initBaidu(){

        baiduMap = mapView.getMap();
        //隐藏地图上的放大缩小按钮
        int childCount = mapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);//隐藏缩放按钮
        baiduMap.setBuildingsEnabled(true);
        // Lets the map draw the location data set in onReceiveLocation.
        baiduMap.setMyLocationEnabled(true);//设置为可以定位
    }

    /**
     * 页面结束，供业务类调用
     */
    @Override
    public void viewFinish() {
        // Lets the presenter close this screen.
        finish();
    }

    /**
     * 展示司机图标
     * @param lat 司机纬度
     * @param lng 司机经度
     * @param place 司机位置描述
     */
    @Override
    public void showDriver(double lat, double lng, String place) {
        if (baiduMap != null) {
            // The driver marker is created on the first call, with a freight icon for type 2, and
            // only moved after that.
            if (markerDriver==null) {
                BitmapDescriptor icon;
                if (order.getType()!=2) {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.driver_icon);
                } else {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.freight_icon);
                }
                MarkerOptions driverOp = new MarkerOptions().position(new LatLng(lat, lng)).icon(icon).zIndex(3);
                markerDriver = (Marker) baiduMap.addOverlay(driverOp);
            } else {
                markerDriver.setPosition(new LatLng(lat,lng));
            }
            driverLatlng = new LatLng(lat,lng);

            List<LatLng> latlngs = new ArrayList<>();
            // For non-freight orders the map fits the driver and, if set, the destination. For
            // freight orders it fits every waypoint. myLatlng is passed along as well.
            if(order.getType()!=2) {
                latlngs.add(driverLatlng);
                // A latitude or longitude of exactly 0.0 is treated as no destination, so
                // endLatlng is left out.
                if(order.endLat!=0.0&&order.endLng!=0.0)
                    latlngs.add(endLatlng);//目的地
            } else {
                if(waypoints!=null&&waypoints.size()!=0) {
                    for (JingInfo info : waypoints) {
                        LatLng latLng = new LatLng(info.lat, info.lng);
                        latlngs.add(latLng);
                    }
                }
            }
            LatLngBounds bounds = DriverOverlay.getBoundsLatLng(latlngs,myLatlng);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(bounds);
            if(status!=null){
                baiduMap.animateMapStatus(status);
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The client and its listener are made only once, so repeated calls do not register the
        // listener again. The options are reapplied each time.
        if (client == null) {
            client = new LocationClient(this);
            client.registerLocationListener(this);
        }
        LocationClientOption locationClientOption = new LocationClientOption();
        // The bd09ll coordinate type matches the LatLng values given to the Baidu map.
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setOpenGps(true);
        locationClientOption.setIsNeedAddress(false);
        locationClientOption.setNeedDeviceDirect(true);
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        client.setLocOption(locationClientOption);
        client.start();

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        myLatlng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
        // Stopping after the first fix makes each startLocation a one-shot request. Steady updates
        // come from the timer ticks.
        client.stop();

        /** 起点到目的地的所有途径点**/
        if (order.getType() == 2 && waypoints != null && waypoints.size() != 0) {
            PlanNode startNode = PlanNode.withLocation(myLatlng);
            PlanNode endNode = PlanNode.withLocation(endLatlng);
            List<PlanNode> passbyNodes = new ArrayList<PlanNode>();
            for (int i = 0; i < waypoints.size() - 1; i++) {
                PlanNode node = PlanNode.withLocation(new LatLng(waypoints.get(i).lat, waypoints.get(i).lng));
                passbyNodes.add(node);
            }
            DrivingRoutePlanOption option = new DrivingRoutePlanOption().from(startNode).passBy(passbyNodes).to(endNode);
            mSearch.drivingSearch(option);

        /** 货运设置途径点图标**/
            if (waypoints != null) {
                // Each middle stop gets a marker labelled with its index. For example, four
                // waypoints give labels 1 and 2.
                for (int i = 0; i < waypoints.size(); i++) {
                    if (i != 0 && i != waypoints.size() - 1) {
                        View jingIcon = LayoutInflater.from(this).inflate(R.layout.freight_jing_layout, null);//添加资源标点到地图
                        TextView jingSort = (TextView) jingIcon.findViewById(R.id.jing_number);
                        jingSort.setText(i + "");
                        BitmapDescriptor iconStart = BitmapDescriptorFactory.fromView(jingIcon);
                        MarkerOptions opJing = new MarkerOptions().position(new LatLng(waypoints.get(i).lat, waypoints.get(i).lng)).icon(iconStart).zIndex(1);
                        baiduMap.addOverlay(opJing);
                    }
                }
            }

        }
        //添加出发地址标（没有路线的货运单没有起点）
        if (markerStart == null && startLatlng != null) {
            BitmapDescriptor iconStart = BitmapDescriptorFactory.fromResource(R.drawable.freight_start);
            MarkerOptions opStart = new MarkerOptions().position(startLatlng).icon(iconStart).zIndex(1);
            markerStart = (Marker) baiduMap.addOverlay(opStart);
        } else if (markerStart != null) {
            markerStart.setPosition(startLatlng);
        }
        //添加目的地址标
        if ((order.getType() != 2 && order.endLat!=0.0&&order.endLng!=0.0)||(order.getType()==2&&waypoints!=null&&waypoints.size()!=0)) {
            if (markerEnd == null) {
                BitmapDescriptor iconEnd = BitmapDescriptorFactory.fromResource(R.drawable.freight_end);
                MarkerOptions opEnd = new MarkerOptions().position(endLatlng).icon(iconEnd).zIndex(2);
                markerEnd = (Marker) baiduMap.addOverlay(opEnd);
            } else {
                markerEnd.setPosition(endLatlng);
            }
        }

        //移动地图位置
        if(order.status != 0){
            if(order.getType() == 2){
                presenter.getFreightDriverPlace(order.employId);
            }else {
                presenter.getDriverPlace(order.employId);
            }
        }else{
            // While no driver has the order, the map fits the start and destination, or the whole
            // freight route.
            List<LatLng> latlngs = new ArrayList<>();
            if(order.getType() != 2){
                latlngs.add(startLatlng);
                if(order.endLat!=0.0&&order.endLng!=0.0){
                    latlngs.add(endLatlng);//目的地
                }
            }else {
                if(waypoints!=null&&waypoints.size()!=0){//货运路线，含起点
                    for(JingInfo info:waypoints){
                        LatLng latLng = new LatLng(info.lat,info.lng);
                        latlngs.add(latLng);
                    }
                }
            }
            LatLngBounds bounds = DriverOverlay.getBoundsLatLng(latlngs,myLatlng);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /**
     * The walking, transit and biking results are never requested, so their handlers do nothing.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A missing result or any search error leaves the map unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }

        List<DrivingRouteLine> routeLines = result.getRouteLines();
        if (routeLines != null) {
            // Every returned route line is drawn as its own overlay on the map.
            for (DrivingRouteLine line : routeLines) {
                DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(baiduMap);
                routeOverlay.setData(line);
                routeOverlay.addToMap();
            }
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
