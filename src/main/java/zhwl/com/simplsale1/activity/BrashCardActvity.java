/*
 * Runs a card-payment screen on a Landi terminal. initData gets the card readers, starts a
 * terminal serial lookup through LandiUtils and creates a PbocBusiness whose text reports come
 * back through displayInfo. A report containing "CITIAOCARD" goes to shuakaPay, which takes track
 * 2 and starts PIN entry; the PIN comes back through getPin into gotopay. Other reports go to
 * icPay, which stores chip values in fields until an online result of "0" triggers gotoICpay. Both
 * pay methods build a JSON request, sign a query-string copy of it with calculateMac, post it with
 * OkGo and show the response or a failure text in tv_success.
 */
package zhwl.com.simplsale1.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landicorp.android.eptapi.card.InsertCpuCardDriver;
import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.InsertCardReader;
import com.landicorp.android.eptapi.device.MagCardReader;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.landi.DeviceImpl;
import zhwl.com.simplsale1.landi.LandiUtils;
import zhwl.com.simplsale1.pay.IPresenterListener;
import zhwl.com.simplsale1.pay.PbocBusiness;
import zhwl.com.simplsale1.utils.ByteUtil;

public class BrashCardActvity extends BaseActivity {
    public MagCardReader magCardReader;
    public InsertCardReader insertCardReader;
    public Button btn_keyboard;
    public View btn_keyboard1;
    public RFCardReader reader;
    public RFCpuCardDriver rfCpuCardDriver;
    public TextView tv_success;
    public String deviceName = "IPP";
    public  String serialNo;
    public LandiUtils landiUtils;
    public    PbocBusiness business;
    /**
     * terminalSn is filled only when the getTerminalSn callback fires. tusn starts empty and is
     * sent as f54.
     */
    public  String terminalSn,tusn="",mac,cardNumber;
    /**
     * Chip-card values gathered one report at a time by icPay. They keep their last value across
     * reports and transactions.
     */
    public  String cardSn="" ,track2="",field55 = "",result ="",pin="";
    public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
    /**
     * Track 2 from the last magnetic-stripe report, set by shuakaPay and read by gotopay when the
     * PIN arrives.
     */
    public String trank2="";

    /**
     * Checks track-2 layout: digits before '=', then YYMM and a three-digit service code. Example
     * "1234567890123=2512101": splitIndex 13, year 25, month 12, code 101, length 21, so it
     * returns true.
     */
    public boolean isBankCard(String cardNo) {
        if (TextUtils.isEmpty(cardNo) || !cardNo.contains("=")) {
            return false;
        }
        int splitIndex = cardNo.indexOf("=");
        try {
            // Fewer than seven characters after '=' makes substring throw, and the catch returns
            // false. A non-numeric slice makes parseInt throw and also returns false.
            int year = Integer.parseInt(cardNo.substring(splitIndex + 1, splitIndex + 3));
            int month =  Integer.parseInt(cardNo.substring(splitIndex + 3, splitIndex + 5));
            int code =  Integer.parseInt(cardNo.substring(splitIndex + 5, splitIndex + 8));
            for (int i = 0; i < splitIndex; i++) {
                if (!Character.isDigit(cardNo.charAt(i))) {
                    return false;
                }
            }
            // Length must be 21 to 40 and the '=' at index 13 to 19. Month must be 1 to 12, or 00
            // only when the year is also 00.
            return cardNo.length() <= 40 && (cardNo.length() >= 21 && splitIndex >= 13 && splitIndex <= 19 && (month > 0 || (month == 0 && year == 0)) && month < 13);
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public int getContentView() {

        return R.layout.activity_brash_card;
    }

    @Override
    public void initView() {

        btn_keyboard= (Button) findViewById(R.id.btn_keyboard);
        btn_keyboard1= findViewById(R.id.btn_keyboard1);
        tv_success= (TextView) findViewById(R.id.tv_success);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
    }

    @Override
    public void initData() {

        // The readers are shared singletons. onDestroy stops searches on the magnetic and insert
        // readers.
        magCardReader=  MagCardReader.getInstance();
        insertCardReader = InsertCardReader.getInstance();
        reader = RFCardReader.getInstance();
        DeviceImpl deviceImpl = new DeviceImpl(this);
        serialNo = deviceImpl.getSerialNo();

      landiUtils=new LandiUtils(this);
       // The serial number arrives asynchronously through getTerminalSn below, so terminalSn stays
       // null until then.
       landiUtils.getTerminalSn();
        landiUtils.setLandiMakeKeyListener(new LandiUtils.LandiMakeKeyListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void getPin(String pin) {
                // PIN entry started by shuakaPay or the second button ends here, and the
                // magnetic-stripe payment is sent with the stored trank2.
                gotopay(pin);
            }

            @Override
            public void getTerminalSn(String terminalSn) {
           BrashCardActvity.this.terminalSn=terminalSn;
            }
        });
       // Every PBOC step report is shown in tv1 and then routed by its text.
       business=new PbocBusiness(BrashCardActvity.this, new IPresenterListener() {
           @Override
           public void displayInfo(String data) {
               BrashCardActvity.this.tv1.setText(data);
               if (data.contains("CITIAOCARD")) {
                   shuakaPay(data);
               } else {
                   icPay(data);
               }
           }
       });
        btn_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.setText(null);
                // Clears the last report and starts a PBOC read. Results come back through
                // displayInfo above.
                business.doPBOC();
            }
        });
        btn_keyboard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Starts PIN entry again for the card number of the last magnetic-stripe read.
               landiUtils.startOnlinePinEntry(cardNumber);
            }
        });



    }




    @Override
    public void initListener() {

    }

    @Override
    public void onViewClick(View view) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both stops share one try, so if the magnetic reader throws, the insert reader's stop is
        // skipped.
        try {
            magCardReader.stopSearch();
            insertCardReader.stopSearch();
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    public void searchMagCard() {
       try {
            magCardReader.disableTrack(1);
            magCardReader.enableTrack(6);
            // With LRC checking on, the reader checks each track's check character before
            // reporting it.
            magCardReader.setLRCCheckEnabled(true);
            magCardReader.searchCard(new MagCardReader.OnSearchListener() {
                @Override
                public void onCrash() {

                }

                @Override
                public boolean checkValid(int[] errCodes,String[] tracks) {
                    // Accepts a swipe only when errCodes[1] is exactly 1, track 2 is 21 to 37
                    // characters long and its '=' is at index 12 or later.
                    if (errCodes[1] == 0 || errCodes[1] != 1)
                        return false;
                    if (tracks[1].length() < 21 || tracks[1].length() > 37
                         )
                        return false;
                    if (tracks[1].indexOf('=') < 12)
                        return false;
                 if(errCodes[1] == 0
                        && errCodes[2] == 0){
                   return false;
                 }
                    return true;
                }

                @Override
                public void onCardStriped(boolean[] tracksValid,String[] tracks) {
                    // Lists all three tracks for display. The parsed fields are added only when
                    // isBankCard accepts track 2.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < 3; ++i) {
                        sb.append("TRACK " + (i + 1) + "：");
                        sb.append(" [" + tracks[i] + "]");
                        sb.append("\n");
                    }
                    if (isBankCard(tracks[1])) {
                        sb.append("cardNo = " + getCardNo(tracks[1]) + "\n");
                        sb.append("expiredDate = " + getExpiredDate(tracks[1]) + "\n");
                        sb.append("serviceCode = " + getServiceCode(tracks[1]) + "\n");
                    }
                    BrashCardActvity.this.tv1.setText("刷卡信息》》》》" + sb.toString());
                   // checkValid has already required an '=' in track 2, so getCardNo can find the
                   // separator.
                   cardNumber= getCardNo(tracks[1]);
                    // Raw tracks 2 and 3 are kept in cidao2 and cidao3.
                    cidao2 =tracks[1];
                    cidao3 =tracks[2];
                }

                @Override
                public void onFail(int error) {

                }
            });
        } catch (Exception e) {
        }
    }
    //    //获取基本银行卡信息***************************************************************************************************************************************
    private String getCardNo(String track) {
        // Returns everything before the first '='. For "1234567890123=2512101" it returns
        // "1234567890123".
        int splitIndex = track.indexOf("=");
        return track.substring(0, splitIndex);
    }
    /**
     * Returns the four characters after '=', "2512" for the example above. Fewer than four
     * characters makes substring throw.
     */
    private String getExpiredDate(String track) {
        int splitIndex = track.indexOf("=");
        int beginIndex = splitIndex + 1;
        int endIndex = beginIndex + 4;
        return track.substring(beginIndex, endIndex);
    }
    /**
     * Takes the three characters after the expiry date, "101" for the example above. It returns
     * null when the track is too short.
     */
    private String getServiceCode(String track) {
        int splitIndex = track.indexOf("=");
        int beginIndex = splitIndex + 5;
        int endIndex = beginIndex + 3;
        if (endIndex > track.length()) {
            return null;
        } else {
            return track.substring(beginIndex, endIndex);
        }
    }

    //******************************************************************************************************************************************************
    //    //接触式刷卡***************************************************************************************************************************************
    public InsertCpuCardDriver driver = new InsertCpuCardDriver();
    /**
     * 寻找接触式卡
     */
    private void searchInsertCard() {

        try {
            // Insertion is reported through the listener, and power-up is posted to the UI thread
            // because it writes to tv2.
            insertCardReader.searchCard(new InsertCardReader.OnSearchListener() {
                @Override
                public void onCrash() {

                }

                @Override
                public void onCardInsert() {
                    BrashCardActvity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            powerUp(1, 2);
                        }
                    });
                }

                @Override
                public void onFail(int error) {

                }
            });
        } catch (Exception e) {
        }
    }

    //激活接触式CPU卡
    private int powerUp(int powerupMode, int voltage) {
        // 0xFF stays the result if powerup throws before returning. Zero means success, and the
        // ATR is then shown in hex.
        int result = 0xFF;
        try {
            driver.setPowerupMode(powerupMode);
            driver.setPowerupVoltage(voltage);
            BytesBuffer atr = new BytesBuffer();
            IntegerBuffer apduProtocol = new IntegerBuffer();
            result = driver.powerup(atr, apduProtocol);
            if (result != 0) {
                tv2.setText("power up fail, error = " + result);
            } else {
                tv2.setText("接触式刷卡信息？？？》》》》power up success, atr = " + ByteUtil.bytes2HexString(atr.getData()) +
                        ", protocol = " + apduProtocol.getData());
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return result;
    }
    //下电
    private void powerDown() {
        try {
            // The driver is a field, so this powers down the same card that powerUp started.
            driver.powerDown();
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
    //********************************************************************************************************************************************************
    //寻找非接触式卡**********************************************************************************************************
    public String driverName;

    /**
     * When a contactless card is detected, its type is recorded as a driver name and the card is
     * activated right away.
     */
    public RFCardReader.OnSearchListener searchListener = new RFCardReader.OnSearchListener() {
        @Override
        public void onCrash() {

        }

        @Override
        public void onCardPass(int cardType) {
            tv3.setText("card pass, card type = " + cardType);
            // record driver name
            setDriverName(cardType);
            activeCard();
        }

        @Override
        public void onFail(int error) {
            tv3.setText("search error, error = " + error);
        }
    };
    /**
     * 寻找非接触式卡
     */
    private void searchRFCard() {
        try {
            reader.searchCard(searchListener);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
    /**
     * 记录CardReader检测到的非接卡的类型
     * @param cardType
     */
    private void setDriverName(int cardType) {
        // Maps the reader's card-type codes to driver names. Codes 2, 3 and 4 share "PRO". Any
        // other code leaves driverName as it was.
        switch (cardType) {
            case 0:
                driverName = "S50";
                break;
            case 1:
                driverName = "S70";
                break;
            case 2:
            case 3:
            case 4:
                driverName = "PRO";
                break;
            case 5:
                driverName = "CPU";
        }
    }
    private void activeCard() {
        // activate needs a driver name, so nothing is attempted until a card type has been
        // recorded.
        if (TextUtils.isEmpty(driverName)) {
            tv3.setText("need search cpu card first");
            return;
        }
        try {
            reader.activate(driverName, new RFCardReader.OnActiveListener() {
                @Override
                public void onCrash() {

                }

                @Override
                public void onCardActivate(RFDriver rfDriver) {
                    // The driver is cast to RFCpuCardDriver and kept in a field. Its last serial
                    // number is shown in hex as the UID.
                    BrashCardActvity.this.rfCpuCardDriver = (RFCpuCardDriver) rfDriver;
                    tv3.setText("activate success");
                    tv4.setText("uid: " + ByteUtil.bytes2HexString(rfCpuCardDriver.getLastCardSerialNo()));
                }

                @Override
                public void onUnsupport(String s) {
                    tv5.setText("unsupport driverName = " + s);
                }

                @Override
                public void onActivateError(int error) {
                    tv4.setText("activate error, error = " + error);
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();

        }

    }



    /**
     * Tracks 2 and 3 from the last magnetic swipe, written in onCardStriped.
     */
    public String cidao2="", cidao3="";
    //***************************************************************************************************************************
    //*****发送交易报文****************************************************************************************************
    private void setRequestData(String amt, String cardNum, String expired) {
        // cardNum must contain a first segment of at least 13 characters before '=', or the
        // substring call throws.
        String cardStr = cardNum;
        String[] strings = cardStr.split("=");
        strings[0].substring(strings[0].length() - 13, strings[0].length() - 1);



        JSONObject jb = new JSONObject();
        try {
            jb.put("f3", 000000);
            jb.put("f4", 1);
            jb.put("f11", 1);
            jb.put("f22", 17);
            jb.put("f23", "");
            jb.put("f25", 000000);
            jb.put("f35", cardNum);
            jb.put("f36", expired);
            // f41 is terminalSn followed by a run of trailing spaces.
            jb.put("f41", terminalSn+"                                                  ");
            jb.put("f49", 156);
            jb.put("f52", "");

            jb.put("f54", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    //*************************************************************************************************************************************************************************

        private void icPay(String data) {
            // Each report carries one "key:value" pair, and split(":")[1] takes the text between
            // the first and second colon. For "pin:ABCD", pin becomes "ABCD".
            if (data.contains("cardSn")){
               cardSn=data.split(":")[1];
             }
            if (data.contains("track2:")) {
                track2 = data.split(":")[1];
            }
            if (data.contains("field55:")){
                field55=data.split(":")[1];
            }
            if (data.contains("pin:")) {
                pin = data.split(":")[1];
            }
            // The request is sent only on result "0", using whatever cardSn, track2, field55 and
            // pin the earlier reports left in the fields.
            if (data.contains("inputOnlineResult:")) {
              result=data.split(":")[1];
                if (result.equals("0")){
                    gotoICpay(cardSn,track2,field55,pin);
                }
            }


        }
    private void gotopay( String pin) {
        JSONObject jb = new JSONObject();
        JSONObject  data=new JSONObject();
        try {
            data.put("f3", "000000");
            data.put("f4", "000000000001");
            data.put("f11", "000003");
            data.put("f22", "021");
            data.put("f25", "00");
            // The service receives track 2 with '=' replaced by 'D'. For "1234567890123=2512101"
            // that gives "1234567890123D2512101".
            data.put("f35", trank2.replace("=","D"));
            data.put("f41", "0918061300000002");
            data.put("f49","156");
            data.put("f52",pin.trim());
            data.put("f54",tusn);
            // The MAC input repeats each requestData value, with keys in string order (f11, f22,
            // f25, f3, f35, f4, f41, f49, f52, f54). A value changed in the JSON must be changed
            // here in the same way.
            String inputData = "accessid="+"YOUR_ACCESS_ID"+"&requestData="+"f11="+"000003"+"&f22="+"021"+"&f25="+"00"+"&f3="+"000000"+"&f35="+trank2.replace("=","D")+"&f4="+"000000000001"+"&f41="+"0918061300000002"+"&f49="+"156"+"&f52="+pin.trim()+"&f54="+tusn;
            byte[] messageapdu=inputData.getBytes();
            // calculateMac signs the default-charset bytes of the query string. The hex result
            // goes into the JSON as "mac".
            byte[] mac2= landiUtils.calculateMac(messageapdu);
            jb.put("mac",ByteUtil.bytes2HexString(mac2));
            jb.put("requestData",data);
            jb.put("accessid","YOUR_ACCESS_ID");
            // Posts the request as a JSON body tagged "card_pay" with caching off. tv_success
            // shows either the raw response body or the failure text.
            OkGo.<String>post("https://api.example/thirdparty/bankapi/pay/consume")//
                    .tag("card_pay")//
                    .upJson(jb.toString())
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            tv_success.setText(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            tv_success.setText("支付失败");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void shuakaPay(String data) {
        // Only a "CITIAOCARD_track2:" report is used. Its track 2 is stored for gotopay and its
        // card number starts PIN entry.
        if (data.contains("CITIAOCARD_track2:")) {
            trank2= data.split(":")[1];
            cardNumber=getCardNo(trank2);
            landiUtils.startOnlinePinEntry(cardNumber);
        }

    }



    /**
     * Chip payments add f23 for the card sequence and f55 for the chip data. They use entry mode
     * "051" and take f41 from terminalSn.
     */
    private void gotoICpay (String CardSn,String tank2,String field55,String pin){
        JSONObject jb = new JSONObject();
        JSONObject data=new JSONObject();
        try {
            data.put("f3", "000000");
            data.put("f4", "000000000001");
            data.put("f11", "000002");
            data.put("f22","051");
            data.put("f23",CardSn);
            data.put("f25","00");
            data.put("f35",tank2);
            // terminalSn.trim() throws NullPointerException if the getTerminalSn callback has not
            // fired yet.
            data.put("f41",terminalSn.trim());
            data.put("f49","156");
            data.put("f52",pin.trim());
            data.put("f54",tusn);
            data.put("f55",field55);
               // The signed string puts f23 between f22 and f25 and f55 last. Its values must
               // match the JSON above exactly for the MAC to cover the same data.
               String inputData = "accessid="+"YOUR_ACCESS_ID"+"&requestData="+"f11="+"000002"+"&f22="+"051"+"&f23="+CardSn+"&f25="+"00"+"&f3="+"000000"+"&f35="+tank2+"&f4="+"000000000001"+"&f41="+terminalSn.trim()+"&f49="+"156"+"&f52="+pin.trim()+"&f54="+tusn+"&f55="+field55;
            byte[] messageapdu=inputData.getBytes();
            byte[] mac2= landiUtils.calculateMac(messageapdu);
            jb.put("mac",ByteUtil.bytes2HexString(mac2));
            jb.put("requestData",data);
            jb.put("accessid","YOUR_ACCESS_ID");
            OkGo.<String>post("https://api.example/thirdparty/bankapi/pay/consume")//
                    .tag("card_pay")//
                    .upJson(jb.toString())
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            tv_success.setText(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            tv_success.setText("支付失败");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    }
