/*
 * Click listener that MapActivity.initServiceView attaches to the zuche entry. It shares
 * MapActivity's selection fields and views with the paotui listener and writes the same values
 * except currentServiceType, so whichever entry was clicked last decides the state.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;

/**
 * Click handler for the txtzuche service entry. It switches the order form away from freight mode
 * and marks this entry as the only selected one.
 */
class ZucheServiceClickListener implements View.OnClickListener {
    /**
     * The owning activity; its package-private fields are the state that both service listeners
     * write.
     */
    final MapActivity mapActivity;
    /**
     * This listener's own entry, highlighted again on every click.
     */
    final TextView txtzuche;

    ZucheServiceClickListener(MapActivity mapActivity, TextView textview) {
        this.mapActivity = mapActivity;
        txtzuche = textview;
    }

    @Override
    public void onClick(View view) {
        // The flag and type are set before the layout changes, so later reads already see this
        // service.
        mapActivity.isServiceOnclick = true;
        mapActivity.currentServiceType = "租车";
        // Only one of the two order layouts shows.
        mapActivity.xiadan_layout.setVisibility(View.VISIBLE);
        mapActivity.freight_layout.setVisibility(View.GONE);
        // Set to false together with hiding the freight layout, so the flag agrees with what is
        // shown.
        mapActivity.isFreight = false;
        // Every child of noScrollContainer must hold a TextView with id service_type. Otherwise
        // this throws. The styles are cleared first so only txtzuche ends up highlighted.
        for (int i = 0; i < mapActivity.noScrollContainer.getChildCount(); i++) {
            TextView textview = (TextView) mapActivity.noScrollContainer.getChildAt(i).findViewById(R.id.service_type);
            // A null background removes the rounded highlight drawable left from an earlier
            // selection.
            textview.setBackgroundDrawable(null);
            textview.setTextColor(mapActivity.getResources().getColor(R.color.black_bg));
        }
        // Uses the same drawable and white text that the paotui listener applies to its own entry.
        txtzuche.setBackgroundDrawable(mapActivity.getResources().getDrawable(R.drawable.corners_service_type));
        txtzuche.setTextColor(mapActivity.getResources().getColor(R.color.white));
        // With a single value, the animator runs from the current translationY to 0 over 500 ms,
        // bringing detailContainer back to its resting position.
        ObjectAnimator.ofFloat(mapActivity.detailContainer, "translationY", 0.0F).setDuration(500L).start();
    }
}
