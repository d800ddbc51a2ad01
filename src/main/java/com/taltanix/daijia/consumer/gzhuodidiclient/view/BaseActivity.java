/*
 * Gives the app's screens a shared base: on creation each one joins the AppManager stack, and it
 * offers SharedPreferences access, a loading HUD, toasts and a SnackBar, and handles six in-app
 * broadcasts about notices, activities and order progress. The six receivers are created and
 * registered in onStart and unregistered in onStop, so their dialogs appear only while the
 * activity is started. Each receiver turns the broadcast's title and message extras into an
 * AlertDialog. Its confirm button then moves on, using either the login and agreement flags in the
 * "em" preferences or the order id, order type or service type carried by the broadcast.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.github.mrengineer13.snackbar.SnackBar;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.adapter.AppManager;
import com.taltanix.daijia.consumer.gzhuodidiclient.app.Application;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.Utils;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.gzhuodidiclient.widget.ProgressHUD;

/**
 * 描述： 基类主要是一些公共的属性和方法
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface,
        SnackBar.OnMessageClickListener {

    String message = "";
    /**
     * Holds the most recent SnackBar from snackBarShow so onMessageClick can clear and hide it; it
     * stays null until the first snackBarShow call.
     */
    SnackBar snackBar;
    /**
     * Holds the HUD from the latest showLoading call so hideLoading can dismiss it; it is null
     * until showLoading has run on a non-finishing activity.
     */
    ProgressHUD dialog;
    protected Application mApp;

    //有新的通知
    public static final String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.NEW_NOTICE_ARRIVED";
    //有新的活动
    public static final String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.NEW_ACTIVITY_ARRIVED";
    //订单被接单
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_ACCEPT";
    //司机已经到达
    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_ARRIVE";
    //确认行程
    public static final String ORDER_CONFIRM = "com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_CONFIRM";
    //取消订单
    public static final String ORDER_CANCEL = "com.taltanix.daijia.consumer.gzhuodidiclient.view.activity.ORDER_CANCEL";

    /**
     * The receivers are kept in fields so onStop can unregister the exact instances onStart
     * registered; new instances are made on every onStart.
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    protected NewActivityBroadcastReceiver newActivityReceiver;
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;

    /**
     * 自定义SnackBar
     */
    public void snackBarShow(String text) {
        // Registering this activity as the click listener routes a tap on the bar to
        // onMessageClick; 2000 ms fits in a short, so the cast loses nothing.
        snackBar = new SnackBar.Builder(this).withOnClickListener(this)
                .withMessage(text)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration((short) 2000)
                .show();
    }

    /**
     * kitkat版本以及以上版本沉浸式状态栏
     */
    public void isGreaterThanKITKAT() {
        // Below KitKat neither flag is added and the bars stay opaque.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags let the window draw behind the status bar and the navigation bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //把activity放到application栈中管理
        AppManager.getAppManager().addActivity(this);
        // Application.getContext() is cast to the app's own Application class, so it must return
        // that instance.
        mApp = (Application) Application.getContext();
        new CrashHandler(mApp);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each action gets its own receiver and filter, so a broadcast reaches exactly one
        // handler; the order of registration does not matter, but each one here must be matched by
        // an unregister in onStop.
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        IntentFilter newNoticeFilter = new IntentFilter(NEW_NOTICE_ARRIVED);
        registerAppReceiver(newNoticeReceiver, newNoticeFilter);

        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter newActivityFilter = new IntentFilter(NEW_ACTIVITY_ARRIVED);
        registerAppReceiver(newActivityReceiver, newActivityFilter);

        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter orderAcceptFilter = new IntentFilter(ORDER_ACCEPT);
        registerAppReceiver(orderAcceptReceiver, orderAcceptFilter);

        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter orderArriveFilter = new IntentFilter(ORDER_ARRIVE);
        registerAppReceiver(orderArriveReceiver, orderArriveFilter);

        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        IntentFilter orderConfirmFilter = new IntentFilter(ORDER_CONFIRM);
        registerAppReceiver(orderConfirmBroadcastReceiver, orderConfirmFilter);

        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        IntentFilter orderCancelFilter = new IntentFilter(ORDER_CANCEL);
        registerAppReceiver(orderCancelBroadcastReceiver, orderCancelFilter);
    }

    /**
     * From API 33 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
     * from other apps are not delivered to it; older versions use the two-argument form, which has
     * no such flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 获取SharedPreferences
     */
    public SharedPreferences getMyPreferences() {
        // Every screen reads the same "em" file, where the receivers look up the "login" and
        // "isAgreed" booleans.
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    /**
     * 获取SharedPreferences的Editor
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        // edit() returns a new Editor on each call; nothing is stored until the caller commits or
        // applies it, which is why the lint warning is suppressed.
        return getMyPreferences().edit();
    }

    @Override
    public void showLoading(Context context) {
        // Skipping the HUD while the activity is finishing keeps a dialog from being attached to a
        // window that is being torn down.
        if (!this.isFinishing()) {
            dialog = ProgressHUD.show(context, "请稍候..", false, true, null);
        }
    }

    @Override
    public void hideLoading(Context context) {
        // This does nothing before the first showLoading or after the HUD has already been
        // dismissed.
        if (dialog != null)
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
    }

    @Override
    public void showMessage(Context context, String message) {
        ToastUtil.showMessage(context, message);
    }

    /**
     * 跳转返回上一级
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * 清除SnackBar
     */
    @Override
    public void onMessageClick(Parcelable token) {
        // The null check covers a click before any snackBarShow call.
        if (snackBar != null) {
            snackBar.clear();
            snackBar.hide();
        }
    }

    /**
     * 返回页面
     *
     * @param view 点击返回的view
     */
    public void backAction(View view) {
        // The View parameter gives this method the signature a layout onClick handler needs.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The six calls must stay paired with the registrations in onStart, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 新通知到达
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // getStringExtra returns null when an extra is absent, so the dialog may have no title
            // or no message.
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");

            // The dialog is built on the enclosing activity, not on the context passed to
            // onReceive.
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    //如果没有登录就跳转到登录页面，否则就跳转到通知页面
                    SharedPreferences sp = getMyPreferences();
                    // Both flags default to false, so on a fresh store "isAgreed" is false and the
                    // user is sent to AgreementActivity whatever the login flag says; with
                    // isAgreed true and login false the user goes to LoginActivity.
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    if (isAgreed) {
                        if (isLogin) {
                            Intent noticeIntent = new Intent();
                            noticeIntent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            // The boolean "message" extra is what MessageNotifiActionActivity
                            // receives to tell the two cases apart: true here for a notice, false
                            // in NewActivityBroadcastReceiver.
                            noticeIntent.putExtra("message", true);
                            startActivity(noticeIntent);
                        } else {
                            Intent loginIntent = new Intent();
                            loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    /**
     * 新活动到达
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Routes in the same way as the notice receiver: agreement first, then login, then
            // MessageNotifiActionActivity.
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    //如果没有登录就跳转到登录页面，否则就跳转到活动列表页面
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    if (isAgreed) {
                        if (isLogin) {
                            Intent noticeIntent = new Intent();
                            noticeIntent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            // false marks this as the activity case, as opposed to true for a
                            // notice.
                            noticeIntent.putExtra("message", false);
                            startActivity(noticeIntent);
                        } else {
                            Intent loginIntent = new Intent();
                            loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    /**
     * 订单被接单
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            // A missing "orderId" becomes 0 and a missing "orderType" becomes 0, and both values
            // are passed on unchanged.
            final Long orderID = intent.getLongExtra("orderId", 0L);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The literal must match OrderDetailRunning's fully qualified class name; if
                    // the class is renamed or moved, this comparison is never true. When the
                    // running-order screen is not current it is opened with the id and type;
                    // otherwise this activity is finished.
                    if (!Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.gzhuodidiclient.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderID);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    } else {
                        finish();
                    }
                }
            }).show();
        }
    }

    /**
     * 司机已到达
     */
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Handles ORDER_ARRIVE exactly as the accept receiver handles ORDER_ACCEPT, with the
            // same extras, the same name check and the same target.
            final Long orderID = intent.getLongExtra("orderId", 0L);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!Utils.getCurrentActivityName(context).equals("com.taltanix.daijia.consumer.gzhuodidiclient.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderID);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    } else {
                        finish();
                    }
                }
            }).show();
        }
    }

    /**
     * 司机确认行程
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final long orderId = intent.getLongExtra("orderId", 0L);
            final int orderType = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            // Back and taps outside the dialog cannot close it, so the user must choose confirm or
            // cancel.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The name is read once and used in both checks below, which are independent.
                    // For example, on OrderDetailRunning, PostPaid is started and this activity is
                    // finished; on PostPaid, nothing happens beyond the dismiss.
                    String currentName = Utils.getCurrentActivityName(context);
                    if (!currentName.equals("com.taltanix.daijia.consumer.gzhuodidiclient.view.PostPaid")) {
                        Intent postPaidIntent = new Intent(context, PostPaid.class);
                        postPaidIntent.putExtra("orderId", orderId);
                        postPaidIntent.putExtra("orderType", orderType);
                        startActivity(postPaidIntent);
                    }
                    if (currentName.equals("com.taltanix.daijia.consumer.gzhuodidiclient.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            // Cancel only closes the dialog and does not start any screen.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * 订单被取消
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            // serviceType is forwarded as is to MyOrderActivity and may be null if the broadcast
            // omits it.
            final String serviceType = intent.getStringExtra("serviceType");

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // This is a type check on the activity that holds the receiver, unlike the
                    // name-string checks in the order receivers.
                    if (!(BaseActivity.this instanceof MyOrderActivity)) {
                        Intent cancelIntent = new Intent(context, MyOrderActivity.class);
                        cancelIntent.putExtra("serviceType", serviceType);
                        startActivity(cancelIntent);
                    } else {
                        // The cast assumes AppManager's current activity is this same
                        // MyOrderActivity, the one whose instanceof check just passed.
                        MyOrderActivity activity = (MyOrderActivity) AppManager.getAppManager().currentActivity();
                        activity.onRefresh();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }
}
