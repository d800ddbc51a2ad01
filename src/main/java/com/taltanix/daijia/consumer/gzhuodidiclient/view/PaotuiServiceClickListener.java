/*
 * Click listener that MapActivity.initServiceView attaches to the paotui entry. On each click it
 * writes the activity's shared selection fields, shows the order layout instead of the freight
 * one, highlights only its own entry and slides detailContainer back.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;

/**
 * Click handler for the txtpaotui service entry. It does the same work as the other service entry
 * with a different type value.
 */
class PaotuiServiceClickListener implements View.OnClickListener {
    /**
     * The owning activity, whose package-private views and fields this listener reads and writes
     * directly.
     */
    final MapActivity mapActivity;
    /**
     * The entry to highlight, which is the service_type TextView inside one child of
     * noScrollContainer.
     */
    final TextView txtpaotui;

    PaotuiServiceClickListener(MapActivity mapActivity, TextView textview) {
        this.mapActivity = mapActivity;
        txtpaotui = textview;
    }

    @Override
    public void onClick(View view) {
        mapActivity.isServiceOnclick = true;
        // The order layout shows and the freight layout hides.
        mapActivity.xiadan_layout.setVisibility(View.VISIBLE);
        mapActivity.freight_layout.setVisibility(View.GONE);
        // Kept false because the freight layout was just hidden.
        mapActivity.isFreight = false;
        mapActivity.currentServiceType = "跑腿";
        // The styles of all service_type children are reset first so that only txtpaotui is
        // highlighted afterwards. Each child must contain that TextView.
        for (int i = 0; i < mapActivity.noScrollContainer.getChildCount(); i++) {
            TextView textview = (TextView) mapActivity.noScrollContainer.getChildAt(i).findViewById(R.id.service_type);
            textview.setBackgroundDrawable(null);
            textview.setTextColor(mapActivity.getResources().getColor(R.color.black_bg));
        }
        // Applied after the reset loop, since applying it earlier would let the loop clear it
        // again.
        txtpaotui.setBackgroundDrawable(mapActivity.getResources().getDrawable(R.drawable.corners_service_type));
        txtpaotui.setTextColor(mapActivity.getResources().getColor(R.color.white));
        // A single target value animates from the current offset to 0 over 500 ms.
        ObjectAnimator.ofFloat(mapActivity.detailContainer, "translationY", 0.0F).setDuration(500L).start();
    }
}
