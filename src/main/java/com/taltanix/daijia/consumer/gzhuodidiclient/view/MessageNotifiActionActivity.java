/*
 * Shows a paged list of message notices, fetched through MessageNotifiPresenter and shown in a
 * pull-to-refresh XListView. The activity keeps the current page number and passes it to the
 * presenter, whose adapter backs the list. The view-interface methods let the presenter stop the
 * refresh animation and turn load-more on or off. Refresh and load-more each post a fetch to a
 * Handler one second later, and that fetch reads page when it runs.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.presenter.MessageNotifiPresenter;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.DateFormatUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.MessageNotifiViewInterface;
import com.taltanix.daijia.consumer.gzhuodidiclient.xlist.XListView;

public class MessageNotifiActionActivity extends BaseActivity implements MessageNotifiViewInterface,XListView.IXListViewListener{
	@InjectView(R.id.message_xlist)
	XListView xListView;
	MessageNotifiPresenter presenter;
	int page = 0;
	Handler handler;
	SharedPreferences preferences;
	String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_inform);
		// Injection must follow setContentView, because the views are looked up in the layout it
		// inflates.
		ButterKnife.inject(this);
		presenter = new MessageNotifiPresenter(this,this);
		preferences = getMyPreferences();
		phone = preferences.getString("phone", "");
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		// The first fetch is page 0, and load-more stays off until showLoadMore is called.
		presenter.pageNotice(page);
		xListView.setAdapter(presenter.adapter);
		handler = new Handler();
	}
	@Override
	public void hideLoadMore() {
		xListView.setPullLoadEnable(false);
	}

	@Override
	public void showLoadMore() {
		xListView.setPullLoadEnable(true);
	}

	@Override
	public void xListStopRefresh() {
		// Ends both the refresh header and the load-more footer, whichever one ran. It then stamps
		// the header with the current time, so 2 pm shows as 14:00 in the HH:mm part.
		String date = DateFormatUtils.format(System.currentTimeMillis(),
				"yyyy-MM-dd HH:mm");
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(date);
	}
	public void backAction(View view) {
		finish();
		overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		}
		// Returns false even after handling back, so the key is reported as not consumed.
		return false;
	}
	@Override
	public void onRefresh() {
		presenter.activeNoticeInfos.clear();
		xListView.setPullLoadEnable(false);
		page = 0;
		// The runnable reads page when it runs, 1000 ms later, not when it is posted, so a
		// load-more still waiting to run is dropped; else it would fetch page 0 as well.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			public void run() {
				presenter.pageNotice(page);
			}
		}, 1000);
	}
	@Override
	public void onLoadMore() {
		// page rises at once, say from 0 to 1, and the runnable fetches page 1 one second later.
		page ++;
		handler.postDelayed(new Runnable() {
			public void run() {
				presenter.pageNotice(page);
			}
		}, 1000);
	}
}
