/*
 * Lets the user pay for a doctor's service through WeChat Pay. initView registers the app with the
 * WeChat API and re-registers on WeChat's refresh broadcast; it also fills the doctor and price
 * text from intent extras. Tapping the WeChat row toggles the checked flag, and the pay button
 * submits an order only while that flag is set. A successful server reply becomes a PayReq that is
 * handed to WeChat, and then the activity finishes. Both the title-bar back image and the back key
 * open a dimmed confirmation popup instead of leaving directly.
 */
package com.garrelix.patientwa.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.WeChatPayEntities;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.ToastUtil;
import com.garrelix.patientwa.utils.Utils;

public class PurchaseServiceActivity extends BaseActivity {

    String name;
    String titlename;
    String price;
    String doctorid;
    String inquiry;

    String seecode;
    /**
     * Click counter whose parity drives the payment-method toggle; starting at 1 makes the first
     * tap select the method.
     */
    int num=1;
    /**
     * Changed only by the WeChat-row toggle; the pay button refuses to submit while it is false.
     */
    boolean checked;
    /**
     * The most recently shown confirmation popup; each showShadow call replaces it, and the
     * popup's click and dismiss listeners act through this field.
     */
    PopupWindow popupWindow;
    /**
     * Created in initView, and also used by the refresh receiver and by submitorder to send the
     * payment request.
     */
    private IWXAPI msgApi;
    private BroadcastReceiver refreshReceiver;
    @BindView(R.id.tv_immpayment)
    TextView tvImmpayment;
    @BindView(R.id.lin_weixinpay)
    LinearLayout linWeixinpay;
    @BindView(R.id.tv_purchaseinquiry)
    TextView tvPurchaseinquiry;
    @BindView(R.id.tv_purchasedoctor)
    TextView tvPurchasedoctor;
    @BindView(R.id.tv_purchase_money)
    TextView tvPurchaseMoney;
    @BindView(R.id.tv_weixinmoney)
    TextView tv_weixinmoney;
    @BindView(R.id.rb_reguvisit)
    ImageView rb_reguvisit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_service);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        super.initView();
        // The third argument asks the SDK to check the WeChat app's signature before talking to
        // it.
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

        // Registers again whenever WeChat broadcasts a refresh, so the registration survives a
        // WeChat restart; onDestroy unregisters it.
        registerReceiver(refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Extras are read without defaults; a missing one is null, and the concatenations below
        // then display it as the text "null".
        name = getIntent().getStringExtra("name");
        titlename = getIntent().getStringExtra("titlename");
        price = getIntent().getStringExtra("price");
        doctorid = getIntent().getStringExtra("doctorid");
        inquiry = getIntent().getStringExtra("inquiry");
        tvPurchasedoctor.setText(name + "  " + titlename);
        tvPurchaseMoney.setText("单价:￥" + price);
        tv_weixinmoney.setText("￥" + price);
        initTitleView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBar();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();

    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("购买服务");
        // Back in the title bar asks for confirmation through the popup rather than finishing at
        // once.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShadow();
            }
        });
    }

    //提交订单
    public void submitorder() {
        // Both values fall back to an empty string when nothing is stored, and the empty string is
        // still sent.
        String token = SPUtil.getString("token", "");
        String memberId = SPUtil.getString("member_id", "");
        // The service type sent is the shared Constant.SEE_CODE, and the price is the raw string
        // taken from the intent.
        RequestUtils.submitorder(this, token, doctorid, memberId, Constant.SEE_CODE, price, new PostObserver<WeChatPayEntities>(PurchaseServiceActivity.this) {
            @Override
            public void onFailure(Throwable e, String errorMessage) {
                ToastUtil.showToast(PurchaseServiceActivity.this, errorMessage);
            }

            @Override
            public void onNext(WeChatPayEntities entities) {
                if (entities != null) {
                    // Codes 0 and 200 both count as success. Any other code shows the server's
                    // message, and a null reply is ignored without feedback.
                    if (entities.getCode() == 0 || entities.getCode() == 200) {
                        // A success reply without a result does nothing, so the user stays on this
                        // screen.
                        if (entities.getResult() != null) {
                            PayReq req = new PayReq();

                            req.appId = entities.getResult().getAppId();
                            req.partnerId = entities.getResult().getPartnerId();
                            req.prepayId = entities.getResult().getPrepayId();
                            req.packageValue =entities.getResult().getPackageValue();
                            req.nonceStr = entities.getResult().getNonceStr();
                            req.timeStamp =entities.getResult().getTimeStamp();
                            req.sign =entities.getResult().getSign();
                            // The order id is stored in a static field, so it is still available
                            // after this activity finishes.
                            Constant.ORDER_ID = entities.getAskOrderId();
                            // sendReq hands the signed request to WeChat. The payment outcome
                            // arrives outside this activity, which finishes right after sending.
                            msgApi.sendReq(req);
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(PurchaseServiceActivity.this, entities.getMsg());
                    }
                }
            }
        });
    }


    @OnClick({ R.id.tv_immpayment, R.id.lin_weixinpay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_immpayment:
                if (checked) {
                    // Submits only when Utils.isFastClick returns true; this check comes on top of
                    // the binding's own debouncing.
                    if (Utils.isFastClick()) {
                        submitorder();
                    }
                } else {
                    ToastUtil.showToast(this, "请选择支付方式");
                }
                break;
            case R.id.lin_weixinpay:
                // Example: num goes from 1 to 2 on the first tap (even, so selected) and from 2 to
                // 3 on the second (odd, so cleared), which keeps the icon and the checked flag in
                // step.
                num++;
                if (num % 2 == 0) {
                    checked=true;
                    rb_reguvisit.setImageDrawable(getResources().getDrawable(R.drawable.zhifu_select));
                } else {
                    checked=false;
                    rb_reguvisit.setImageDrawable(getResources().getDrawable(R.drawable.zhifu_nor));
                }

                break;
        }
    }

    private void addBackground() {
        // Dims the whole activity window to 40% opacity while the popup is up, and the dismiss
        // listener restores full opacity. It must be called after popupWindow is assigned, because
        // it installs that listener on the popup.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;  //透明度 0-1
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    private void showShadow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so no parent layout params are applied to the popup's root.
        View popView = layoutInflater.inflate(R.layout.layout_leavepay, null, false);
        LinearLayout lin_leavepaycancel = (LinearLayout) popView.findViewById(R.id.lin_leavepaycancel);
        LinearLayout lin_leavepaysure = (LinearLayout) popView.findViewById(R.id.lin_leavepaysure);

        // The cancel row dismisses the popup and also closes the activity; the sure row below only
        // dismisses it, leaving the user on the purchase screen.
        lin_leavepaycancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
        lin_leavepaysure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The final true makes the popup focusable, so it receives key events such as back while
        // it is shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addBackground();
        //弹窗居中显示所用的父视图
        // A fresh, unattached inflated layout is passed; it has no token, so the window manager
        // gives the popup, a panel of this activity, the activity window's token.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_purchase_service, null);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
    @Override
    public void onBackPressed() {
        // Back never leaves directly; only the popup's cancel row finishes the activity.
        showShadow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it, the receiver, which holds this
        // activity through msgApi's owner, would outlive the activity and Android would report it
        // as leaked.
        unregisterReceiver(refreshReceiver);
    }

}
