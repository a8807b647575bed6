/*
 * Provides the same colour/size editing screen, built from MultiItemView rows added to a scrolling
 * LinearLayout instead of a recycler. multiNewActivities holds the row views in the same order as
 * ll_scroll. currentFocusePostion is the index in that list that receives hardware-scanned
 * barcodes, and add, delete and focus callbacks keep it in step. A barcode can also come from
 * startZXingScan, which the volume keys trigger while a barcode field has focus; its result goes
 * into focusedEditText. A global layout listener pads the scroll view by the soft keyboard height.
 * Saving reads every row view back, validates the rows and returns strings in the same format with
 * result 2231.
 */
package zhwl.com.simplsale1.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.landicorp.android.eptapi.device.InnerScanner;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.GoodsListView;
import zhwl.com.simplsale1.view.MultiItemView;

public class MultiNewActivity extends BaseActivity implements MultiItemView.OnEditTextFocusListener {

    public ScrollView         scroll_view;
    public int                softInputHeight;

    public List<MultiColorSizeBean> multiColorSizeBeans = new ArrayList<>();
    public LinearLayout       ll_add;
    public GoodsListView      lv;
    public View               ll_title_back;
    public TextView           tv_title_right;
    public LinearLayout       ll_scroll;

    /**
     * Last field reported by a row through onEditTextFocused; the camera scan result is written
     * here.
     */
    public EditText focusedEditText = null;
    /**
     * Index into multiNewActivities of the row that gets InnerScanner codes; it is -1 after the
     * focused row is deleted.
     */
    public int                currentFocusePostion=0 ;
    /**
     * Keyboard height from the previous layout pass, compared to skip redundant layout updates.
     */
    public int lastSoftHeight=0;

    public List<MultiColorSizeBean> saveList = new ArrayList<>();
    public ArrayList<String>        saveStrs = new ArrayList<>();
    public int                      stroeNumber=0;
    public int                      isNone   =0;
    /**
     * Row views in display order, kept in step with ll_scroll by changeList and move.
     */
    public List<MultiItemView> multiNewActivities=new ArrayList<>();
    //兰迪
    public int landi_start=0;
    /**
     * Ignores the message contents; any message simply clears landi_start.
     */
    public Handler landi_handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            landi_start=0;
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_new_multi;
    }

    @Override
    public void initView() {
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        lv = (GoodsListView) findViewById(R.id.lv);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("多颜色尺码");
        ((LinearLayout) findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
         ll_scroll = (LinearLayout) findViewById(R.id.ll_scroll);


    }

    @Override
    public void initData() {
        ArrayList<String> saveList = getIntent().getStringArrayListExtra("saveList");
        if (saveList != null && saveList.size() > 0) {
            for (String multi : saveList) {
                // Without a limit, trailing empty fields are dropped, so "red;M;3;;" gives three
                // elements; hence the length checks for barcode and id. The stock field must be
                // non-empty, or be followed by a non-empty field, for str[2] to exist.
                String[] str = multi.split(";");
                MultiColorSizeBean multiStr_bean = new MultiColorSizeBean();
                multiStr_bean.setCColor(str[0]);
                multiStr_bean.setCSize(str[1]);
                multiStr_bean.setcStock1Double(str[2]);
                if(str.length>3){
                    multiStr_bean.setCBarcode(str[3]);
                }
                if(str.length>4){
                    multiStr_bean.setCId(str[4]);

                }


                this.saveList.add(multiStr_bean);

            }

        }
        // Builds one row view per parsed bean and passes its starting index to the constructor.
        for(int i=0;i<this.saveList.size();i++){
            MultiItemView   multiItemView = null;
            MultiColorSizeBean multiStr_bean = this.saveList.get(i);
            multiItemView = new MultiItemView(MultiNewActivity.this, MultiNewActivity.this,i);
            final MultiItemView itemView = multiItemView;
            multiItemView.setColor(multiStr_bean.getCColor());
            multiItemView.setSize(multiStr_bean.getCSize());
            multiItemView.setStore(multiStr_bean.getcStock1());
            multiItemView.setCode(multiStr_bean.getCBarcode());
            multiItemView.setMulitId(multiStr_bean.getCId());
            multiItemView.setDeleteListener(new MultiItemView.DeleteListener() {

                @Override
                public void delete(String str, String cId, int postion) {
                    // The position is looked up with indexOf at the moment of the call, because
                    // earlier deletions shift indices. For example, after row 0 of A, B, C is
                    // removed, C sits at index 1 even though it was created with 2.
                    move(str,cId,multiNewActivities.indexOf(itemView));
                }

                @Override
                public void focusePostion(int i) {
                    currentFocusePostion=multiNewActivities.indexOf(itemView);

                }
            });

            // Because rows are added in order, inserting at i is the same as appending.
            multiNewActivities.add(i,multiItemView);

            ll_scroll.addView(multiItemView);


        }
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                scroll_view.getWindowVisibleDisplayFrame(r);
                // The keyboard height is the window height minus the bottom of the visible frame.
                // For example, 1920 − 1200 gives a bottom margin of 720, and it is 0 when the
                // keyboard is hidden.
                softInputHeight = Utils.getWindowHeight(MultiNewActivity.this) - r.bottom;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scroll_view.getLayoutParams();
                if(softInputHeight==0){
                    params.setMargins(0,0,0,0);
                }else {
                    params.setMargins(0, 0, 0, softInputHeight);;
                }
                // setLayoutParams is applied only when the height changes, because it triggers
                // another layout pass and so this listener again.
                if(softInputHeight!=lastSoftHeight){
                    scroll_view.setLayoutParams(params);
                }
                lastSoftHeight=softInputHeight;

            }
        });


    }

    private void changeList() {
        MultiItemView   multiItemView = null;
        // The new row's index is the current count, which places it at the end.
        multiItemView = new MultiItemView(MultiNewActivity.this, MultiNewActivity.this,multiNewActivities.size());
        // Focus and scan target move to the new row using the index returned by requestFocuse.
        currentFocusePostion=multiItemView.requestFocuse();
        final MultiItemView itemView = multiItemView;
        multiItemView.setDeleteListener(new MultiItemView.DeleteListener() {
            @Override
            public void delete(String str, String cId, int postion) {
                move(str,cId,multiNewActivities.indexOf(itemView));
            }

            @Override
            public void focusePostion(int i) {
                currentFocusePostion=multiNewActivities.indexOf(itemView);

            }
        });
        multiNewActivities.add(multiNewActivities.size(),multiItemView);
        ll_scroll.addView(multiItemView);

    }
    private void move(String str, String mlultId, int postion) {
        // Takes the row out of both the layout and the list, keeping the two aligned.
        MultiItemView multiItemView= multiNewActivities.get(postion);
        ll_scroll.removeView(multiItemView);
        multiNewActivities.remove(postion);
        // Shifts the scan target so it still points at the same row. For example, with focus at 3,
        // deleting row 1 leaves focus at 2; deleting the focused row itself sets -1, so scans are
        // dropped until another row reports focus.
        if (postion < currentFocusePostion) {
            currentFocusePostion--;
        } else if (postion == currentFocusePostion) {
            currentFocusePostion = -1;
        }


    }

    @Override
    public void initListener() {
        ll_add.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);


    }

    //landi
    public  void landi_scan(){

        // login_landi() is called only while the application-wide flag is 0, and the flag is then
        // set to 1 so later scans skip the call.
        if (BaseApplication.getInstance().login_landi==0){
            BaseApplication.getInstance().login_landi();
            BaseApplication.getInstance().login_landi=1;
        }


        // Set before starting, so key presses that arrive during the scan are ignored.
        landi_start=1;
        InnerScanner innerScanner = InnerScanner.getInstance();
        innerScanner.setOnScanListener(new InnerScanner.OnScanListener() {
            @Override
            public void onCrash() {
                landi_start=0;
                ToastUtil.showToast(MultiNewActivity.this, "扫描超时");
            }

            @Override
            public void onScanFail(int i) {
                landi_start=0;
                ToastUtil.showToast(MultiNewActivity.this, "扫描失败");
                MusicUtil musicUtil=new MusicUtil();
                musicUtil.playMusic(MultiNewActivity.this,4);

            }


            @Override
            public void onScanSuccess(String s) {

                // landi_start stays 1 for 2 more seconds, so a key 80 press right after a success
                // does not start a new scan.
                landi_handler.sendEmptyMessageDelayed(12121,2000);
                MusicUtil musicUtil=new MusicUtil();
                musicUtil.playMusic(MultiNewActivity.this,3);
                // Stops listening after one code, so each scan fills at most one row.
                InnerScanner.getInstance().stopListen();
                // The bounds check covers -1 and indices left stale by deletions.
                if(currentFocusePostion>=0&&currentFocusePostion<multiNewActivities.size()&&multiNewActivities.get(currentFocusePostion)!=null){
                    multiNewActivities.get(currentFocusePostion).setCode(s);
                }

            }

        });
        LightSensorManager lightSensorManager=LightSensorManager.getInstance();
        lightSensorManager.start(this);
        lightSensorManager.getLux();
        innerScanner.setParameter(new byte[]{(byte) 0x03, (byte) 0xF0, (byte) 42, (byte) 0x01});
        innerScanner.start(5);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE_ZXING_CODE that carry extras are handled: result_type 1
        // fills the focused field, and result_type 2 shows a failure toast.
        if (requestCode == REQUEST_CODE_ZXING_CODE && data != null) {

            Bundle bundle=data.getExtras();
            if(bundle==null){
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                if (focusedEditText != null) {
                    String result = bundle.getString("result_string");
                    focusedEditText.setText(result);

                }

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onEditTextFocused(EditText editText) {
        focusedEditText = editText;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed only while the focused field is et_code; in every other case
        // they fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)  && focusedEditText != null && focusedEditText.getId() == R.id.et_code  ) {
            startZXingScan("一维码");
            return true;
        }
        // Starts the hardware scan only when none is running; the key is still passed on to super.
        if (keyCode==80){
            if (landi_start==0){
                landi_scan();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.ll_add) {
                changeList();
        } else if (id == R.id.tv_title_right) {
                // Both lists are cleared so that saving again after a failed validation does not
                // pile up old rows.
                saveList.clear();
                saveStrs.clear();
                // Row views are read in display order, so the returned strings follow the
                // on-screen order.
                for(MultiItemView multiItemView:multiNewActivities){
                    MultiColorSizeBean multiColorSizeBean=new MultiColorSizeBean();
                    multiColorSizeBean.setCColor(multiItemView.getColor());
                    multiColorSizeBean.setCSize(multiItemView.getSize());
                    multiColorSizeBean.setcStock1Double(multiItemView.getStore());
                    multiColorSizeBean.setCBarcode(multiItemView.getCode());
                    multiColorSizeBean.setCId(multiItemView.getMulitId());
                    saveList.add(multiColorSizeBean);
                }

                for (int i = 0; i < saveList.size(); i++) {
                    StringBuilder saveStringBuilder = new StringBuilder();
                    String        color             = saveList.get(i).getCColor();
                    String        size              = saveList.get(i).getCSize();
                    String        store             = saveList.get(i).getcStock1();
                    String        code              = saveList.get(i).getCBarcode();
                    String        multiId           = saveList.get(i).getCId();
                    // A row is flagged only when both colour and size are empty.
                    if (StringUtils.isEmpty(color) && StringUtils.isEmpty(size)) {
                        isNone = 1;
                    }
                    if (StringUtils.isEmpty(store)) {
                        store = "0";
                    }


                    // The format matches the incoming extra; null fields become the text "null",
                    // for example "red;M;0;null;null".
                    saveStringBuilder.append(color + ";").append(size + ";").append(store + ";").append(code + ";").append(multiId);
                    saveStrs.add(saveStringBuilder.toString());


                }
                // Any flagged row discards all strings and keeps the screen open; otherwise the
                // caller receives result 2231 with "saveMultiStr".
                if (isNone == 1) {
                    ToastUtil.showToast(this, "请填写正确的颜色或尺寸信息");
                    saveStrs.clear();
                    isNone = 0;
                } else if (isNone == 2) {
                    ToastUtil.showToast(this, "库存数量不能小于0");
                    saveStrs.clear();
                    isNone = 0;

                } else {
                    intent = new Intent();
                    intent.putStringArrayListExtra("saveMultiStr", saveStrs);
                    setResult(2231, intent);
                    finish();
                }
        } else if (id == R.id.ll_title_back) {
                finish();
        }

    }

}
