/*
 * Receives the contact card's power-up result and forwards it through InsertPowerupCallback to the
 * search's result proxy.
 */
package card.search;

import com.landicorp.android.eptapi.card.InsertCpuCardDriver;

public final class CpuPowerupListener extends InsertCpuCardDriver.OnPowerupListener {
    public final InsertReader.PowerupResultCallback callback;

    public CpuPowerupListener(InsertReader insertReader, InsertReader.PowerupResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The driver's error code is dropped and replaced with code 3.
     */
    @Override
    public final void onFail(int errCode) {
        ((InsertPowerupCallback) this.callback).onFail(3, "IC卡上电失败");
    }

    /**
     * Reaches through InsertPowerupCallback and InsertSearchCallback to the manager's proxy, which
     * cancels the timeout before passing on the type and ATR.
     */
    @Override
    public final void onPowerup(int cpuCardType, byte[] atr) {
        /*得到了atr，卡片已经启动切接触卡可操作了*/
        ((InsertPowerupCallback) this.callback).callback.callback.onRawData(cpuCardType, atr);
    }

    /**
     * A service crash is reported as code 99, as on every reader path.
     */
    @Override
    public final void onCrash() {
        ((InsertPowerupCallback) this.callback).onFail(99, "设备服务异常");
    }
}
