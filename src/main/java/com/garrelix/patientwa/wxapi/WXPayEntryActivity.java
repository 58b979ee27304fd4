/*
 * Receives WeChat's payment result: WeChat starts this activity with an intent, and the SDK's
 * handleIntent reads it and calls onResp here. A successful payment opens the success screen, a
 * cancel or any other error shows a toast, and the activity finishes in every case.
 */
package com.garrelix.patientwa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.home.PaymentSuccessActivity;
import com.garrelix.patientwa.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat reports the result of a payment here. A paid order opens the success screen; a failed
 * or cancelled one says so. The screen always ends.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        // When the SDK cannot handle the intent no callback will come, so the activity finishes
        // here instead of staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so getIntent returns the latest result.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are acted on; other kinds are ignored but still end the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                startActivity(new Intent(this, PaymentSuccessActivity.class));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast(this, "支付已取消");
            } else {
                ToastUtil.showToast(this, "支付失败");
            }
        }
        finish();
    }
}
