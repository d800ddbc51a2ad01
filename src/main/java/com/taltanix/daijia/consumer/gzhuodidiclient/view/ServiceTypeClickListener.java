/*
 * Click handler for the 租车 tab of MyOrderActivity: it writes the activity's package-visible
 * currentServiceType, repaints every tab in noScrollContainer as unselected, highlights the tab
 * held in txtdaijia, empties the presenter's order list and turns load-more off. It sends no query
 * itself, and none of MyOrderActivity's query branches match 租车.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;

class ServiceTypeClickListener implements View.OnClickListener {
    final MyOrderActivity activity;
    /**
     * Holds the TextView of the 租车 tab that MyOrderActivity passes in.
     */
    final TextView txtdaijia;

    ServiceTypeClickListener(MyOrderActivity activity, TextView txtdaijia) {
        this.activity = activity;
        this.txtdaijia = txtdaijia;
    }

    @Override
    public void onClick(View v) {
        activity.currentServiceType = "租车";
        for (int i = 0; i < activity.noScrollContainer.getChildCount(); i++) {
            TextView txt = (TextView)
                    activity.noScrollContainer.getChildAt(i).findViewById(R.id.service_type);
            txt.setBackgroundDrawable(null);
            txt.setTextColor(activity.getResources().getColor(R.color.black_bg));
        }
        txtdaijia.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.corners_service_type));
        txtdaijia.setTextColor(activity.getResources().getColor(R.color.white));

        activity.presenter.currentOrders.clear();
        activity.presenter.adapter.setList(activity.presenter.currentOrders);
        activity.hideLoadMore();
    }
}
