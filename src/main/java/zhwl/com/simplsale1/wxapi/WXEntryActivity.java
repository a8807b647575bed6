/*
 * Receives callbacks from the WeChat open SDK. On create it colours the status bar, builds an
 * IWXAPI client and passes it the launching intent with this activity as handler, so the SDK calls
 * onReq or onResp. onReq does nothing, and onResp reads the response type and then finishes the
 * activity.
 */
package zhwl.com.simplsale1.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;
    /**
     * setStatusBarColor exists only from API 21 onward.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏颜色修改
        getWindow().setStatusBarColor(Color.parseColor("#000000"));
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(),"YOUR_WECHAT_APP_ID",true);
        // The SDK reads the intent and calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(),this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent on the next line returns the new intent rather
        // than the one that first started the activity.
        setIntent(intent);
        api.handleIntent(getIntent(),this);
        finish();

    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        baseResp.getType();
        if(baseResp.getType()==1) {  //登录回调
        }
        else if (baseResp.getType()==2)//分享回调
        {
            int result = baseResp.errCode;
        }
        else
        {
            baseResp.getType();
        }
        // The activity closes after every response, whatever its type.
        finish();

    }




}
