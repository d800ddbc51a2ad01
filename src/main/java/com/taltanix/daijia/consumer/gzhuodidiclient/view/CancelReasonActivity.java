/*
 * Lets the user give a reason for cancelling an order, either by picking one of four preset text
 * options or by typing one, and then asks OrderDetailPresenter to cancel it. Picking a preset
 * stores its text in cancelReason and highlights only that option. When the edit box gains focus,
 * every preset is un-highlighted and cancelReason is cleared. On confirm, the presenter call is
 * chosen by the order's type. Cancelling the dialog goes back to OrderDetailRunning with the same
 * order, and the screen closes itself when viewFinish is called.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.gzhuodidiclient.presenter.OrderDetailPresenter;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.StringUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.OrderDetailViewInterface;

public class CancelReasonActivity extends BaseActivity implements OrderDetailViewInterface{

    /**
     * Holds the text of the selected preset; an empty or blank value means no preset is held, so
     * the confirm button falls back to the edit box.
     */
    private String cancelReason;
    /**
     * The injected fields must not be private, because the view injector assigns them directly.
     */
    @InjectView(R.id.txt_cancel_1)
    TextView cancelReason1;
    @InjectView(R.id.txt_cancel_2)
    TextView cancelReason2;
    @InjectView(R.id.txt_cancel_3)
    TextView cancelReason3;
    @InjectView(R.id.txt_cancel_4)
    TextView cancelReason4;
    @InjectView(R.id.ensure_cancel)
    Button ensureCancel;
    @InjectView(R.id.cancel_cancel)
    Button cancelCancel;
    @InjectView(R.id.edit_cancel)
    EditText editCancel;
    private OrderDetailPresenter presenter;
    private ShenBuOrder order;
    private String passengerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        // inject must run after setContentView and before any injected field is used below.
        ButterKnife.inject(this);

        TextView[] tvs = {cancelReason1, cancelReason2, cancelReason3, cancelReason4};       //将下拉菜单的选项存放到TextView数组中，用于循环添加事件
        // Starting with the first option's text means a confirm with no interaction submits that
        // option's text as the reason.
        cancelReason = cancelReason1.getText().toString();
        presenter = new OrderDetailPresenter(this, this);
        order = (ShenBuOrder) getIntent().getSerializableExtra("order");
        // passengerName is used only for type 1 orders.
        passengerName = getIntent().getStringExtra("passengerName");

        editCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFoucs) {
                // Gaining focus clears the preset choice so typed text becomes the reason; losing
                // focus hides the soft keyboard.
                if (hasFoucs) {
                    //取消其他取消项的选中状态
                    resetCancelReason();
                    resetTextColor();
                    //清空其他取消选项的状态
                    cancelReason="";
                } else {
                    //关闭软件盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        ensureCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A selected preset wins over typed text. The text box is read only when no preset
                // is held, and read again on each confirm.
                String reason = cancelReason;
                if(StringUtils.isBlank(reason)) {
                    reason = editCancel.getText().toString();
                    if(StringUtils.isBlank(reason)) {
                        ToastUtil.showMessage(CancelReasonActivity.this,"请选择或输入取消理由");
                        return;
                    }
                }

                // Type 1 calls cancelZhuancheOrder and also passes passengerName, type 0 calls
                // canceDaijialOrder and type 2 calls canceFreightOrder. Any other type makes no
                // call and shows no message, so the screen stays open.
                if (order.getType() == 1) {    //专车订单取消接口
                    presenter.cancelZhuancheOrder(order.id, passengerName, reason);
                }
                //代驾订单取消接口
                else if (order.getType() == 0) {
                    presenter.canceDaijialOrder(order.id, reason);
                }
                //货运订单取消接口
                else if (order.getType() == 2) {
                    presenter.canceFreightOrder(order.id, reason);
                }
            }
        });
        cancelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回到订单详情页
                Intent intent = new Intent(CancelReasonActivity.this, OrderDetailRunning.class);
                // The same order object is handed back so OrderDetailRunning can show it again;
                // this screen is then finished.
                intent.putExtra("order", order);
                startActivity(intent);
                finish();
            }
        });

        for (int i = 0; i < tvs.length; i++) {
            // Each listener keeps its own TextView, so one class serves all four options.
            tvs[i].setOnClickListener(new CancelItemOnClickLinsenter(tvs[i]));       //为下拉框中的每一项添加事件
        }

    }

    /**
     * 重置取消理由Bg
     */
    private void resetCancelReason() {
        cancelReason1.setBackgroundResource(R.drawable.item_review_bg);
        cancelReason2.setBackgroundResource(R.drawable.item_review_bg);
        cancelReason3.setBackgroundResource(R.drawable.item_review_bg);
        cancelReason4.setBackgroundResource(R.drawable.item_review_bg);
    }

    /**
     * 取消项点击监听器
     */
    class CancelItemOnClickLinsenter implements View.OnClickListener {

        private TextView txt;

        public CancelItemOnClickLinsenter(TextView txt) {
            this.txt = txt;
        }

        @Override
        public void onClick(View view) {
            // Every option is reset before the clicked one is highlighted, so at most one option
            // looks selected. The edit box text is left as it is, but the stored preset still
            // takes precedence on confirm.
            resetCancelReason();         //恢复所有背景为未点击状态
            resetTextColor();
            txt.setTextColor(getResources().getColor(R.color.orange));
            txt.setBackgroundResource(R.drawable.item_revie_bg_onclick);  //替换选中项背景图片
            cancelReason = txt.getText().toString();    //将点击的文字保存到全局变量中
        }
    }

    /**
     * 重置取消理由区文字颜色为选中之前
     */
    private void resetTextColor() {
        cancelReason1.setTextColor(this.getResources().getColor(R.color.gray));
        cancelReason2.setTextColor(this.getResources().getColor(R.color.gray));
        cancelReason3.setTextColor(this.getResources().getColor(R.color.gray));
        cancelReason4.setTextColor(this.getResources().getColor(R.color.gray));
    }

    /**
     * This is the only place the screen closes after a cancel request; it is invoked through
     * OrderDetailViewInterface.
     */
    @Override
    public void viewFinish() {
        finish();
    }

    /**
     * Driver position updates are ignored on this screen.
     */
    @Override
    public void showDriver(double lat, double lng, String orderStatus) {
    }
}
