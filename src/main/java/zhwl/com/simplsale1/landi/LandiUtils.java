/*
 * Sets up pinpad keys through a chain of HTTP calls. A serial number from DeviceImpl is sent to
 * "queryTerminalSn", and the returned terminal number then leads, by a type code, to activation
 * ("getTmk") or sign-in ("signin"). Both load key bytes from the response through
 * pinpad.loadWorkKey. Results reach the optional LandiMakeKeyListener and the isSuccess field, and
 * several failure paths set the "fristOpen" preference to true. The listener is read only when a
 * callback fires, so it should be set before a chain starts.
 */
package zhwl.com.simplsale1.landi;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.pinpad.data.BoolValueHolder;
import sdk.pinpad.data.KeyRecordHolder;

import app.net.HttpResultListener;
import app.net.HttpHelper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.utils.ByteUtil;
import zhwl.com.simplsale1.utils.ToastUtil;

public class LandiUtils {

    public LandiMakeKeyListener landiMakeKeyListener;
    public Context context;
    /**
     * Passed to the PinpadImpl constructor as its device name.
     */
    public String deviceName = "IPP";
    public PinpadImpl pinpad;
    public String terminalSn;
    /**
     * Written only by parseMainKeyJson and parseSignInJson and false until one of them runs its
     * pinpad check; getIsSuccess returns it boxed.
     */
    public boolean isSuccess;

    /**
     * The "settings" store. Its "fristOpen" flag is set true by several failure paths and set
     * false only after a passed activation check.
     */
    public final SharedPreferences sp_setting;

    public LandiUtils(Context context) {
        this.context = context;
        sp_setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Of the three callbacks, only displayInfo is routed out, to the listener's getPin; toast
        // and service-crash events are dropped.
        pinpad = new PinpadImpl(context, deviceName) {
            @Override
            public void displayInfo(String text) {
                if (landiMakeKeyListener != null) {
                    landiMakeKeyListener.getPin(text);
                }
            }

            @Override
            public void toast(String text) {
            }

            @Override
            public void onDeviceServiceCrash() {
            }
        };
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setLandiMakeKeyListener(LandiMakeKeyListener landiMakeKeyListener) {
        this.landiMakeKeyListener = landiMakeKeyListener;
    }

    public interface LandiMakeKeyListener {
        void onSuccess();

        void onFail();

        void getPin(String pins);

        void getTerminalSn(String terminalSn);
    }

    public boolean checkPINandManKey() {
        // Returns true only when the checks on indices 108 and 100 both pass; each check gets
        // fresh holders, and their contents are discarded.
        boolean isPinKey = pinpad.checkKeyInfo(108, new BoolValueHolder(), new KeyRecordHolder());
        boolean isMainKey = pinpad.checkKeyInfo(100, new BoolValueHolder(), new KeyRecordHolder());

        if (isMainKey && isPinKey) {
            return true;
        }
        return false;
    }

    /**
     * 终端激活，获取主密钥
     * @param terminalSn
     */
    public void activiteDevice(final String terminalSn) {
        // Sends {"PayInfo":{"terminalSn":…,"accessid":…},"strToken":""}; the sign-in and lookup
        // requests use the same outer envelope.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("terminalSn", terminalSn);
            jsonObject1.put("accessid", "YOUR_ACCESS_ID");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("PayInfo", jsonObject1);
            jsonObject2.put("strToken", "");

            new HttpHelper(context).postTradePay(jsonObject2.toString(), "getTmk", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getJSONObject throws a JSONException when PayInfo is absent, which this
                        // catch handles.
                        String resultStr = jsonObject.getJSONObject("PayInfo").toString();
                        parseMainKeyJson(resultStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void fail(String error) {
                    // A transport failure marks fristOpen true and does not call the listener.
                    sp_setting.edit().putBoolean("fristOpen", true).commit();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseMainKeyJson(String mainKeyResult) {
        try {
            JSONObject jsonObject = new JSONObject(mainKeyResult);
            // optInt returns 0 when "result" is missing, so a response without that field takes
            // the success branch.
            if (jsonObject.optInt("result") == 0) {
                // A keyIndex other than 1, 2 or 3, including a missing one, leaves mainKey empty.
                int keyIndex = jsonObject.optInt("keyIndex");//主密钥索引
                String mainKey = "";
                if (keyIndex == 1) {
                    mainKey = jsonObject.optString("tmk1");
                } else if (keyIndex == 2) {
                    mainKey = jsonObject.optString("tmk2");
                } else if (keyIndex == 3) {
                    mainKey = jsonObject.optString("tmk3");
                }
                int managePINKey = 99;
                // The check on index 99 decides the outcome. isSuccess and onSuccess are set
                // before the key bytes are decoded and loaded, so an exception during loading is
                // swallowed by the outer catch and does not reverse them.
                boolean checkpinStatu = pinpad.checkKeyInfo(managePINKey, new BoolValueHolder(), new KeyRecordHolder());
                if (checkpinStatu) {
                    isSuccess = true;
                    if (landiMakeKeyListener != null) {
                        landiMakeKeyListener.onSuccess();
                    }
                    byte[] clearPinKeyValue = ByteUtil.hexString2Bytes(mainKey);
                    // For example, a 40-hex-digit mainKey decodes to 20 bytes: bytes 0–15 become
                    // the key and bytes 16–19 the check value.
                    byte[] cipherkey = java.util.Arrays.copyOfRange(clearPinKeyValue, 0, 16);//前16字节为密钥
                    byte[] checkcipherkey = java.util.Arrays.copyOfRange(clearPinKeyValue, 16, clearPinKeyValue.length);//其余为校验值
                    pinpad.loadWorkKey(0, managePINKey, 1, cipherkey, checkcipherkey);
                    sp_setting.edit().putBoolean("fristOpen", false).commit();
                } else {
                    isSuccess = false;
                    if (landiMakeKeyListener != null) {
                        landiMakeKeyListener.onFail();
                    }
                    sp_setting.edit().putBoolean("fristOpen", true).commit();
                    ToastUtil.showToast(context, "激活终端失败");
                }
            } else {
                // A nonzero result shows the server's msg and marks fristOpen true, but the
                // listener is not called and isSuccess is left unchanged.
                ToastUtil.showToast(context, jsonObject.optString("msg"));
                sp_setting.edit().putBoolean("fristOpen", true).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){

        }
    }

    /**
     * 终端签到，获取PIN与MAC密钥
     * @param terminalSn
     */
    public void signInDevice(final String terminalSn) {
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            // Sends {"PayInfo":{"requestData":{"f41":terminalSn}},"strToken":""}.
            jsonObject2.put("f41", terminalSn);
            jsonObject1.put("requestData", jsonObject2);
            JSONObject json_paymsg = new JSONObject();
            json_paymsg.put("PayInfo", jsonObject1);
            json_paymsg.put("strToken", "");

            new HttpHelper(context).postTradePay(json_paymsg.toString(), "signin", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String pinJson = jsonObject.getJSONObject("PayInfo").toString();
                        parseSignInJson(pinJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String error) {
                    // A transport failure here only shows a toast; fristOpen, isSuccess and the
                    // listener are left untouched.
                    ToastUtil.showToast(context, "终端签到失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSignInJson(String signJson) {
        try {
            JSONObject jsonObject = new JSONObject(signJson);
            // optJSONObject returns null when responseData is absent. The next line then throws a
            // NullPointerException, which the generic catch swallows with no message.
            JSONObject jsonObject1 = jsonObject.optJSONObject("responseData");
            String keyZone = jsonObject1.optString("f62");
            // f62 is split into a PIN half (the first 20 bytes) and a MAC half (the rest), each
            // with a 16-byte key followed by check bytes. For 80 hex digits, which give 40 bytes,
            // the PIN key is bytes 0–15, its check 16–19, the MAC key 20–35 and its check 36–39.
            byte[] pinValue = ByteUtil.hexString2Bytes(keyZone);
            byte[] clearPinKeyValue = java.util.Arrays.copyOfRange(pinValue, 0, 20);
            byte[] clearMacKeyValue = java.util.Arrays.copyOfRange(pinValue, 20, pinValue.length);
            byte[] pinTPKbkc = java.util.Arrays.copyOfRange(clearPinKeyValue, 0, 16);
            byte[] pinTPKchk = java.util.Arrays.copyOfRange(clearPinKeyValue, 16, clearPinKeyValue.length);
            byte[] macTDKbkc = java.util.Arrays.copyOfRange(clearMacKeyValue, 0, 16);
            byte[] macTDKchk = java.util.Arrays.copyOfRange(clearMacKeyValue, 16, clearPinKeyValue.length);

            int managePINKey = 1;
            // Index 1 must pass the check first. The MAC part is then loaded with third argument
            // 108 and the PIN part with 100, the same indices that checkPINandManKey tests.
            boolean checkpinStatu = pinpad.checkKeyInfo(managePINKey, new BoolValueHolder(), new KeyRecordHolder());

            if (checkpinStatu) {
                pinpad.loadWorkKey(1, managePINKey, 108, macTDKbkc, macTDKchk);
                pinpad.loadWorkKey(2, managePINKey, 100, pinTPKbkc, pinTPKchk);
                if (landiMakeKeyListener != null) {
                    landiMakeKeyListener.onSuccess();
                }
                isSuccess = true;
            } else {
                ToastUtil.showToast(context, "签到失败,无法刷卡交易");
                isSuccess = false;
                if (landiMakeKeyListener != null) {
                    landiMakeKeyListener.onFail();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){

        }
    }

    /**
     * The three no-argument entry points differ only in the type code: 2 looks up the terminal
     * number only, 0 looks it up and then activates, and 1 looks it up and then signs in. Each
     * creates a new DeviceImpl, so the serial is fetched again; an empty serial is still sent.
     */
    public void getTerminalSn(){
        getTerminalSn(new DeviceImpl(context).getSerialNo(),2);
    }

    public void activiteDevice(){
        getTerminalSn(new DeviceImpl(context).getSerialNo(),0);
    }
    public void signInDevice(){
        getTerminalSn(new DeviceImpl(context).getSerialNo(),1);
    }

    /**
     * 根据设备号获取终端号
     * @param deviceSERIAL
     */
    public void getTerminalSn(final String deviceSERIAL, final int type) {
        JSONObject jsonObject1 = new JSONObject();
        try {
            // Sends {"PayInfo":{"sn":serial},"strToken":""}.
            jsonObject1.put("sn", deviceSERIAL);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("PayInfo", jsonObject1);
            jsonObject2.put("strToken", "");

            new HttpHelper(context).postTradePay(jsonObject2.toString(), "queryTerminalSn", new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultStr = jsonObject.getJSONObject("PayInfo").toString();
                        parseTerminalSnJSON(resultStr,type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String error) {
                    // Any transport failure marks fristOpen true, including for the lookup-only
                    // type 2.
                    sp_setting.edit().putBoolean("fristOpen", true).commit();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){

        }
    }

    private void parseTerminalSnJSON(String terminalStr,int type) {
        try {
            JSONObject jsonObject = new JSONObject(terminalStr);
            if (jsonObject.optInt("result") == 0) {
                // optString gives "" when terminalSn is absent, and that value is still stored,
                // reported and used for the next request.
                terminalSn = jsonObject.optString("terminalSn");
                if (landiMakeKeyListener!=null){
                    landiMakeKeyListener.getTerminalSn(terminalSn);
                }
                // Any type other than 0 or 1 stops after the listener has been notified.
                if (type == 0){
                    activiteDevice(terminalSn);
                }else if (type == 1){
                    signInDevice(terminalSn);
                }

            } else {
                // A nonzero result shows the server's msg, marks fristOpen true and skips
                // activation and sign-in.
                ToastUtil.showToast(context, jsonObject.optString("msg"));
                sp_setting.edit().putBoolean("fristOpen", true).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){

        }
    }

    public byte[] calculateMac(byte[] cmmac) {
        return pinpad.calculateMac(cmmac);
    }

    public void startOnlinePinEntry(String ids) {
        pinpad.startOnlinePinEntry(ids);
    }

    /**
     * cmdStr is encoded with the platform default charset and passed with a first argument of 0;
     * getTUSN below does the same.
     */
    public String getMac(String cmdStr){
        return pinpad.getMac(0,cmdStr.getBytes());
    }
    public String getTUSN(String cmdStr){
        return pinpad.getTUSN(0,cmdStr.getBytes());
    }

}
