/*
 * Lists the member's orders for one service type at a time, with a row of tabs, one per service
 * enabled in preferences, above a pull-to-refresh XListView. onCreate reads the enabled flags,
 * picks currentServiceType from the intent or a default, builds the tabs and empties the list;
 * onResume then asks MyOrderPresenter for page 1 of 10. Tab clicks, refresh and load-more all
 * switch on currentServiceType and call the matching find method with the memberID stored in
 * preferences, defaulting to 0. Only 代驾, 专车 and 货运 have queries; the 租车 and 跑腿 tabs, handled by
 * the two listener classes, only repaint and clear.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.presenter.MyOrderPresenter;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.DateFormatUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.StringUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.MyOrderViewInterface;
import com.taltanix.daijia.consumer.gzhuodidiclient.xlist.XListView;

public class MyOrderActivity extends BaseActivity implements MyOrderViewInterface, XListView.IXListViewListener {

    /**
     * Both views are set by ButterKnife.inject in onCreate; they are package-visible because
     * MyOrderActivity$$ViewInjector assigns them and the tab listener classes read
     * noScrollContainer.
     */
    @InjectView(R.id.current_order_list)
    XListView listView;

    @InjectView(R.id.no_scroll_service_type)
    LinearLayout noScrollContainer;


    /**
     * Whether each service is enabled, read once from preferences in onCreate with false as the
     * default; each true flag adds one tab.
     */
    boolean daijia;
    boolean zhuanche;
    boolean zuche;
    boolean paotui;
    boolean freight;
    LayoutInflater inflater;
    MyOrderPresenter presenter;
    /**
     * Label of the selected tab, compared with the Chinese labels wherever a query is chosen; the
     * two listener classes also write it. A value with no matching branch sends no query.
     */
    String currentServiceType;
    Handler handler;
    /**
     * One-based page number, always sent with a page size of 10.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_order_list);
        // Must run before hideLoadMore and the listView calls below, which use the injected
        // listView.
        ButterKnife.inject(this);

        // Load-more starts disabled.
        hideLoadMore();
        handler = new Handler();
        // Created before setAdapter because the list shows presenter.adapter.
        presenter = new MyOrderPresenter(this, this);
        listView.setXListViewListener(this);
        listView.setAdapter(presenter.adapter);

        // Set before initServiceView, which inflates every tab with it.
        inflater = LayoutInflater.from(this);
        SharedPreferences pref = getMyPreferences();
        daijia = pref.getBoolean("daijia", false);
        zhuanche = pref.getBoolean("zhuanche", false);
        zuche = pref.getBoolean("zuche", false);
        paotui = pref.getBoolean("paotui", false);
        freight = pref.getBoolean("freight", false);

        // No service type passed in: pick a default from the enabled services
        currentServiceType = getIntent().getStringExtra("serviceType");
        // With no type passed in, freight wins if enabled. Otherwise zhuanche overrides daijia
        // because it is assigned last. If none of the three is enabled, it stays empty: no tab is
        // highlighted and no orders are queried until a tab is tapped.
        if (StringUtils.isBlank(currentServiceType)) {
            // Starts empty so that, when no flag below is set, equals matches no tab and no query
            // branch.
            currentServiceType = "";

            if (daijia) {
            }
            if (zhuanche) {

            }

            if (freight) {
                currentServiceType = "货运";
            } else {
                if (daijia) {
                    currentServiceType = "代驾";
                }
                if (freight) {
                    currentServiceType = "货运";
                }
                if (zhuanche) {
                    currentServiceType = "专车";

                }
            }

        }
        // Runs after currentServiceType is settled, since each tab is highlighted by comparing its
        // label with it.
        initServiceView();

        // Starts from an empty list; the first orders come from the query in onResume.
        presenter.currentOrders.clear();
        presenter.adapter.setList(presenter.currentOrders);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the screen resets paging to page 1 before querying.
        page = 1;
        // No branch matches 租车, 跑腿 or the empty default, so those send no query.
        if (currentServiceType.equals("代驾")) {
            presenter.findDaijiaOrders(getMyPreferences().getLong("memberID", 0), page, 10);
        } else if (currentServiceType.equals("专车")) {
            presenter.findZhuancheOrders(getMyPreferences().getLong("memberID", 0), page, 10);
        } else if (currentServiceType.equals("货运")) {
            presenter.findFreightOrders(getMyPreferences().getLong("memberID", 0), page, 10);
        }
    }

    @Override
    public void hideLoadMore() {
        listView.setPullLoadEnable(false);
    }

    @Override
    public void showLoadMore() {
        listView.setPullLoadEnable(true);
    }

    @Override
    public void xListStopRefresh() {
        // Stops both the header and the footer animation, whichever is running, and stamps the
        // refresh time to the minute.
        String time = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);
    }

    @Override
    public String serviceType() {
        // Reports the selected tab's label through MyOrderViewInterface.
        return currentServiceType;
    }

    @Override
    public void onRefresh() {
        // Page is reset at once, but the query runs 100 ms later and is dropped if the presenter
        // reports an order load still running.
        page = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Skipping while a load runs keeps overlapping requests for the same type from
                // being sent.
                if (!presenter.getIsLoadingOrder()) {

                    if (currentServiceType.equals("专车")) {
                        presenter.findZhuancheOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    } else if (currentServiceType.equals("代驾")) {
                        presenter.findDaijiaOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    } else if (currentServiceType.equals("货运")) {
                        presenter.findFreightOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onLoadMore() {

        // page advances when the delayed query is sent, e.g. after page 1 the next pull asks for
        // page 2 of 10. A pull while a query is loading sends nothing and skips no page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!presenter.getIsLoadingOrder()) {
                    page++;

                    if (currentServiceType.equals("专车")) {
                        presenter.findZhuancheOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    } else if (currentServiceType.equals("代驾")) {
                        presenter.findDaijiaOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    } else if (currentServiceType.equals("货运")) {
                        presenter.findFreightOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    }
                }
            }
        }, 100);
    }

    @Override
    public void backAction(View v) {

        // Closes with the same slide animation as the back key path in onKeyDown.
        finish();

        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        // Returns false for every key, so back is not reported as handled even though the activity
        // is already finishing.
        return false;
    }

    /**
     * Adds tabs in the order freight, daijia, zhuanche, zuche, paotui. Each of the first three tab
     * clicks resets page to 1, repaints every tab as unselected, highlights its own, clears the list
     * and queries page 1. zuche and paotui click through ServiceTypeClickListener and
     * OtherServiceTypeClickListener, which highlight and clear without a query.
     */
    private void initServiceView() {

        if (freight) {
            // Each tab inflates its own item_service_type view, so every child of
            // noScrollContainer has a service_type TextView, which the click loops rely on.
            View item = inflater.inflate(R.layout.item_service_type, null);
            final TextView txtFreight = (TextView) item.findViewById(R.id.service_type);
            txtFreight.setText("货运");
            // Initial highlight: white text on corners_service_type for the selected label,
            // black_bg text and no background otherwise.
            if (currentServiceType.equals("货运")) {
                txtFreight.setTextColor(getResources().getColor(R.color.white));
                txtFreight.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_service_type));
            } else {
                txtFreight.setTextColor(getResources().getColor(R.color.black_bg));
                txtFreight.setBackgroundDrawable(null);
            }

            noScrollContainer.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting page makes a later load-more on the new type ask for page 2.
                    page = 1;
                    currentServiceType = "货运";
                    // Unhighlights every tab, this one included, before highlighting this one, so
                    // exactly one tab looks selected.
                    for (int i = 0; i < noScrollContainer.getChildCount(); i++) {
                        TextView txt = (TextView)
                                noScrollContainer.getChildAt(i).findViewById(R.id.service_type);
                        txt.setBackgroundDrawable(null);
                        txt.setTextColor(getResources().getColor(R.color.black_bg));
                    }
                    txtFreight.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_service_type));
                    txtFreight.setTextColor(getResources().getColor(R.color.white));

                    // Clearing before the query keeps orders of the old type from staying visible
                    // while the new ones load.
                    presenter.currentOrders.clear();
                    presenter.adapter.setList(presenter.currentOrders);
                    presenter.findFreightOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    // Load-more stays off after a tab switch until showLoadMore is called.
                    hideLoadMore();
                }
            });
        }
        if (daijia) {
            View item = inflater.inflate(R.layout.item_service_type, null);
            final TextView txtdaijia = (TextView) item.findViewById(R.id.service_type);
            txtdaijia.setText("代驾");
            if (currentServiceType.equals("代驾")) {
                txtdaijia.setTextColor(getResources().getColor(R.color.white));
                txtdaijia.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_service_type));
            } else {
                txtdaijia.setTextColor(getResources().getColor(R.color.black_bg));
                txtdaijia.setBackgroundDrawable(null);
            }

            noScrollContainer.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the freight tab, for 代驾 and findDaijiaOrders.
                    page = 1;
                    currentServiceType = "代驾";
                    for (int i = 0; i < noScrollContainer.getChildCount(); i++) {
                        TextView txt = (TextView)
                                noScrollContainer.getChildAt(i).findViewById(R.id.service_type);
                        txt.setBackgroundDrawable(null);
                        txt.setTextColor(getResources().getColor(R.color.black_bg));
                    }
                    txtdaijia.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_service_type));
                    txtdaijia.setTextColor(getResources().getColor(R.color.white));

                    presenter.currentOrders.clear();
                    presenter.adapter.setList(presenter.currentOrders);
                    presenter.findDaijiaOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    hideLoadMore();
                }
            });
        }
        if (zhuanche) {
            View item = inflater.inflate(R.layout.item_service_type, null);
            final TextView txtzhuanche = (TextView) item.findViewById(R.id.service_type);
            txtzhuanche.setText("专车");
            if (currentServiceType.equals("专车")) {
                txtzhuanche.setTextColor(getResources().getColor(R.color.white));
                txtzhuanche.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_service_type));
            } else {
                txtzhuanche.setTextColor(getResources().getColor(R.color.black_bg));
                txtzhuanche.setBackgroundDrawable(null);
            }


            noScrollContainer.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the freight tab, for 专车 and findZhuancheOrders.
                    page = 1;
                    currentServiceType = "专车";
                    for (int i = 0; i < noScrollContainer.getChildCount(); i++) {
                        TextView txt = (TextView)
                                noScrollContainer.getChildAt(i).findViewById(R.id.service_type);
                        txt.setBackgroundDrawable(null);
                        txt.setTextColor(getResources().getColor(R.color.black_bg));
                    }
                    txtzhuanche.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_service_type));
                    txtzhuanche.setTextColor(getResources().getColor(R.color.white));

                    presenter.currentOrders.clear();
                    presenter.adapter.setList(presenter.currentOrders);
                    presenter.findZhuancheOrders(getMyPreferences().getLong("memberID", 0), page, 10);
                    hideLoadMore();
                }
            });
        }
        // Highlighted at start only if the intent passed 租车, since the default in onCreate never
        // picks it.
        if (zuche) {
            View item = inflater.inflate(R.layout.item_service_type, null);
            final TextView txtzuche = (TextView) item.findViewById(R.id.service_type);
            txtzuche.setText("租车");
            if (currentServiceType.equals("租车")) {
                txtzuche.setTextColor(getResources().getColor(R.color.white));
                txtzuche.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_service_type));
            } else {
                txtzuche.setTextColor(getResources().getColor(R.color.black_bg));
                txtzuche.setBackgroundDrawable(null);
            }

            noScrollContainer.addView(item);
            // ServiceTypeClickListener sets 租车 and repaints, but sends no query.
            item.setOnClickListener(new ServiceTypeClickListener(this, txtzuche));
        }
        if (paotui) {
            View item = inflater.inflate(R.layout.item_service_type, null);
            final TextView txtpaotui = (TextView) item.findViewById(R.id.service_type);
            txtpaotui.setText("跑腿");
            if (currentServiceType.equals("跑腿")) {
                txtpaotui.setTextColor(getResources().getColor(R.color.white));
                txtpaotui.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_service_type));
            } else {
                txtpaotui.setTextColor(getResources().getColor(R.color.black_bg));
                txtpaotui.setBackgroundDrawable(null);
            }

            noScrollContainer.addView(item);
            // OtherServiceTypeClickListener does the same for 跑腿.
            item.setOnClickListener(new OtherServiceTypeClickListener(this, txtpaotui));
        }
    }
}
