/*
 * Callback interfaces for the kernel flow; only SelectCallback and OnlineCallbacks declare
 * methods, the other three are empty.
 */
package app.emv.flow;

/**
 * 内核回调函数定义，参考L2手册{@link com.landicorp.android.eptapi.emv.EMVL2 EMVL2 manual}
 */
public interface EmvCallbacks {

    /**
     * 继续，选择应用回调.
     */
    interface SelectCallback {
        void onSelect(int index);
    }

    interface OnlineCallbacks {
        void onData(byte[] tlvdata);
        void onFinish();
    }

    interface CardLogCallbacks {
    }

    interface PinCallbacks {
    }

    interface ResultCallbacks {
    }
}
