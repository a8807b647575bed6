/*
 * Lists the goods counted for one inventory order, as served by the GetInventoryGoods endpoint 15
 * rows per page, and lets the user filter them by keyword, delete a row by swiping, or change its
 * counted quantity through a dialog. initData reads the order from the intent, attaches the
 * adapter and fetches page 1; load-more raises iPageNum and appends the next page. A search,
 * delete or quantity change resets iPageNum to 1 and clears the adapter before fetching again,
 * because parseMyShipanJson only ever appends. initData uses recycler_view, so initView has to
 * have run before it.
 */
package zhwl.com.simplsale1.pandian;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lemon.view.adapter.RecyclerAdapter;
import cn.lemon.view.adapter.BaseViewHolder;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import app.text.EditTextReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

//我的实盘
public class InverToryMyShipanActivity extends BaseActivity {
    /**
     * Swipe-capable list whose adapter is attached in initData and whose delete menu is wired in
     * initView.
     */
    public SwipeMenuRecyclerView recycler_view;

    public EditTextDeleteLayout et_search;
    public ImageView iv_title_right, iv_search;
    public LinearLayout ll_title_back;
    /**
     * Order received through the "InvetToryOrderBean" intent extra; its cId is sent as strId on
     * every list fetch, and it is passed on to the search screen.
     */
    public InvetToryOrderBean invetToryOrderBean;
    /**
     * Kept as a field so the success callback in changeCommit can dismiss it; each row tap
     * replaces it with a newly built dialog.
     */
    public AlertDialog dialog_change_number;

    @Override
    public int getContentView() {
        return R.layout.activity_pandian_wode;
    }

    /**
     * Holds every row loaded so far; pages are appended to it, so it must be cleared before any
     * reload from page 1.
     */
    public StoreAdapter storeAdapter;
    // 菜单点击监听。
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swiped menu first so the row is not left open while the delete request
            // runs.
            menuBridge.closeMenu();

            final int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            final int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // The right menu has a single item, so any click on it deletes the row at
            // adapterPosition in the adapter's data.
            PandianBean.JsonDetailBean jsonDetailBean = storeAdapter.getData().get(adapterPosition);
            deleteMyPandianGoods(jsonDetailBean);

        }
    };

    // 创建菜单：
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            {
                // Builds the red delete button at full row height and adds it to the right menu,
                // which the user reveals by swiping the row toward the left.
                SwipeMenuItem deleteItem = new SwipeMenuItem(InverToryMyShipanActivity.this)
                        .setBackground(R.color.red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(120)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };


    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的实盘");
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ImageView iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        TextView tv_title_back = (TextView) findViewById(R.id.tv_title_back);
        tv_title_back.setVisibility(View.VISIBLE);
        tv_title_back.setOnClickListener(this);

        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);

        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.GONE);
        iv_title_right.setImageResource(R.drawable.image_search_seletor);
        et_search = (EditTextDeleteLayout) findViewById(R.id.et_search);
        et_search.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        iv_search = (ImageView) findViewById(R.id.iv_search);

        recycler_view = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    @Override
    public void initData() {
        // Must be read before the first fetch, because getMyPanDian reads its cId.
        invetToryOrderBean = (InvetToryOrderBean) getIntent().getSerializableExtra("InvetToryOrderBean");
        storeAdapter = new StoreAdapter(this);
        recycler_view.setAdapter(storeAdapter);
        // With auto load-more on, reaching the end of the list calls the listener below, which
        // requests the next page with the current search text so later pages match the same
        // filter.
        recycler_view.setAutoLoadMore(true);
        getMyPanDian(iPageNum, "");
        recycler_view.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, after pages 1 and 2 are loaded iPageNum is 2, and this step
                // requests page 3 and appends it.
                iPageNum = iPageNum + 1;
                getMyPanDian(iPageNum, et_search.getText().toString().trim());
            }
        });
    }

    /**
     * 删除我的实盘商品
     */
    private void deleteMyPandianGoods(PandianBean.JsonDetailBean jsonDetailBean) {
        // Request body takes the form
        // {"jsonIdList":[{"cId":id}],"strCompToken":userName,"strToken":""}, with exactly one id
        // in the list.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            //组装数据请求参数
            jsonObject.put("cId", jsonDetailBean.getCId());
            array.put(jsonObject);
            object.put("jsonIdList", array);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            new HttpHelper(InverToryMyShipanActivity.this).postToServer(object.toString(), "DeleteInventoryGoods", new HttpResultListener() {
                @Override
                public void success(String msg) {
                    ToastUtil.showToast(InverToryMyShipanActivity.this,"删除成功");
                    // After a delete, the list is rebuilt from page 1 with an empty keyword, so
                    // any search filter in effect is dropped.
                    iPageNum = 1;
                    storeAdapter.clear();
                    getMyPanDian(1, "");
                }
                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(InverToryMyShipanActivity.this,"删除失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Current page number, shared by load-more, both search paths, delete and quantity change;
     * each path that replaces the list resets it to 1.
     */
    public int iPageNum = 1;
    public List<PandianBean.JsonDetailBean> showList = new ArrayList<>();
    public List<PandianBean.JsonDetailBean> allList = new ArrayList<>();
    public boolean jinjiaPrice = false;

    @Override
    public void initListener() {
        iv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Pressing the keyboard's search action clears the adapter and starts again from page 1,
        // so the results replace the list instead of being appended to it.
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                iPageNum = 1;
                storeAdapter.clear();
                getMyPanDian(iPageNum, et_search.getText().toString().trim());
            }
        });
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            //去搜索页面
            case R.id.iv_title_right:
                // Opens the separate search screen for the same order, passing the order bean
                // under the same extra key.
                Intent intent = new Intent(this, InverToryMyShipanSearchActivity.class);
                intent.putExtra("InvetToryOrderBean", invetToryOrderBean);
                startActivity(intent);
                break;
            //根据 搜索关键字搜索
            case R.id.iv_search:
                // The search icon does the same reset as the keyboard action but reads the keyword
                // through EditTextReader.
                iPageNum = 1;
                storeAdapter.clear();
                getMyPanDian(iPageNum, EditTextReader.getTextString(et_search));
                break;
        }
    }

    /**
     * 获取我的实盘
     *
     * @param iPageNum 页码
     * @param keyword  搜索关键字
     */
    private void getMyPanDian(int iPageNum, String keyword) {
        // Body fields are strId (order id), strRecorderId (store name), iQueryType 0, strCondition
        // (keyword), iPerPageRow 15 and iPageNum; the parameter iPageNum shadows the field, and
        // the request uses the value the caller passes.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId", invetToryOrderBean.getCId());
            jsonObject.put("strRecorderId", PrintUtils2.storeName);
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", keyword);
            jsonObject.put("iPerPageRow", 15);
            jsonObject.put("iPageNum", iPageNum);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "GetInventoryGoods", new HttpResultListener() {
                @Override
                public void success(String msg) {
                    // Hands the raw response to the parser, which appends the rows to whatever the
                    // adapter already holds.
                    parseMyShipanJson(msg);
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(InverToryMyShipanActivity.this,"获取失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析我的盘点json
     */
    private void parseMyShipanJson(String msg) {

        try {
            // A missing jsonDetail array counts as empty, which shows the no-results toast and
            // adds nothing; a load-more past the last page shows the same toast.
            JSONObject jsonObject = new JSONObject(msg);
            //实盘json
            JSONArray jsonArray = jsonObject.optJSONArray("jsonDetail");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            if (jsonArray.length() == 0) {
                ToastUtil.showToast(this, "没有搜索到实盘商品信息");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                PandianBean.JsonDetailBean jsonDetailBean = new PandianBean.JsonDetailBean();
                //盘点id
                jsonDetailBean.setCId(jsonObject1.optString("cId"));
                //商品id
                jsonDetailBean.setCGId(jsonObject1.optString("cGId"));
                //商品名称
                jsonDetailBean.setCGName(jsonObject1.optString("cGName"));
                //商品编号
                jsonDetailBean.setCGNum(jsonObject1.optString("cGNum"));
                //规格型号
                jsonDetailBean.setCModel(jsonObject1.optString("cModel"));
                //条码
                jsonDetailBean.setCBarcode(jsonObject1.optString("cBarcode"));
                //款号
                jsonDetailBean.setCStyleId(jsonObject1.optString("cStyleId"));
                //颜色
                jsonDetailBean.setCColor(jsonObject1.optString("cColor"));
                //尺寸
                jsonDetailBean.setCSize(jsonObject1.optString("cSize"));
                //商品批号
                jsonDetailBean.setCBatch(jsonObject1.optString("cBatch"));
                //实盘数量
                jsonDetailBean.setCNum2(jsonObject1.optDouble("cNum"));
                //基本单位
                jsonDetailBean.setCBasicUnit(jsonObject1.optString("cBasicUnit"));
                //大单位
                jsonDetailBean.setCBigUnit(jsonObject1.optString("cBigUnit"));
                //换算比例
                jsonDetailBean.setCContent(jsonObject1.optDouble("cContent"));
                // Rows are appended in server order; this method never clears the adapter, so each
                // caller that starts from page 1 clears it first.
                storeAdapter.add(jsonDetailBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one StoreHolder per row; the data list is managed through add and clear calls from
     * the activity.
     */
    public class StoreAdapter extends RecyclerAdapter<PandianBean.JsonDetailBean> {

        public StoreAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<PandianBean.JsonDetailBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new StoreHolder(parent);
        }
    }


    /**
     * Binds one counted row: name, counted quantity with base unit, batch, and color and size for
     * styled goods.
     */
    public class StoreHolder extends BaseViewHolder<PandianBean.JsonDetailBean> {
        public TextView tv_goods_name_artNo, tv_text_spec, tv_spec, tv_text_bar,tv_note,tv_big_unit_price,tv_chima;
        public RelativeLayout rl_note;

        public StoreHolder(ViewGroup parent) {

            super(parent, R.layout.item_invertory_my);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_goods_name_artNo = (TextView) findViewById(R.id.tv_goods_name_artNo);
            tv_text_spec = (TextView) findViewById(R.id.tv_text_spec);
            tv_spec = (TextView) findViewById(R.id.tv_spec);
            tv_big_unit_price=(TextView)findViewById(R.id.tv_big_unit_price);
            tv_text_bar=(TextView)findViewById(R.id.tv_text_bar);
            tv_note=(TextView)findViewById(R.id.tv_note);
            rl_note=(RelativeLayout)findViewById(R.id.rl_note);
            tv_chima=(TextView)findViewById(R.id.tv_chima);
        }

        @Override
        public void setData(PandianBean.JsonDetailBean jsonDetailBean) {
            super.setData(jsonDetailBean);
            tv_goods_name_artNo.setText(jsonDetailBean.getCGName());
            // Number and unit are joined directly, e.g. a count of 3 with unit 个 shows as 3.0个.
            tv_spec.setText(jsonDetailBean.getCNum2() + jsonDetailBean.getCBasicUnit());
            tv_text_spec.setText("实盘数量:");
            // The batch line is shown only when the row has a batch.
            if(StringUtils.isEmpty(jsonDetailBean.getCBatch())){
                rl_note.setVisibility(View.GONE);
                tv_note.setText(jsonDetailBean.getCBatch());
            }else {
                rl_note.setVisibility(View.VISIBLE);
                tv_note.setText(jsonDetailBean.getCBatch());
            }
            // Color and size appear only for rows with a style id; otherwise both are set to null
            // so a recycled view does not keep the previous row's values.
            if(!StringUtils.isEmpty(jsonDetailBean.getCStyleId())){
                tv_big_unit_price.setText(EditTextReader.styledText("颜色:").append(jsonDetailBean.getCColor()).toString());
                tv_chima.setText(EditTextReader.styledText("尺码:").append(jsonDetailBean.getCSize()).toString());
            }else {
                tv_big_unit_price.setText(null);
                tv_chima.setText(null);
            }

        }

        @Override
        public void onItemViewClick(final PandianBean.JsonDetailBean jsonDetailBean) {
            super.onItemViewClick(jsonDetailBean);
            // Tapping a row opens the quantity dialog for that row.
            showChangeNumberDialog(jsonDetailBean);


        }
    }

    //弹出 修改  我的实盘  页面
    private void showChangeNumberDialog(final PandianBean.JsonDetailBean myPandianBean) {
        // A new dialog is inflated on every tap and stored in dialog_change_number, replacing the
        // reference to any earlier one.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_invertory_change_number, null);
        dialog_change_number = new AlertDialog.Builder(this).create();
        dialog_change_number.setView(view);
        dialog_change_number.show();
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

        tv_name.setText(myPandianBean.getCGName());
        final EditText et_change_number = (EditText) view.findViewById(R.id.et_change_number);
       final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_change_number.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and keeps the dialog open.
                if (EditTextReader.isEmpty(et_change_number)) {
                    ToastUtil.showToast(InverToryMyShipanActivity.this, "请填写更改数量");
                } else {
                    // Disabling the button blocks repeat submits from this dialog; the next row
                    // tap builds a new dialog with an enabled button.
                    tv_sure.setEnabled(false);
                    changeCommit(myPandianBean, et_change_number.getText().toString().trim());
                }
            }
        });
    }

    /**
     * 更改数量   的提交
     */
    private void changeCommit(PandianBean.JsonDetailBean jsonDetailBean, String change_number) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Here strId carries the row's own cId, whereas the list fetch sends the order's id
            // under the same key.
            jsonObject.put("strId", jsonDetailBean.getCId());
            // The entered text is converted to a number by Utils.parseDouble and sent as cReqNum.
            jsonObject.put("cReqNum",Utils.parseDouble(change_number));
            jsonObject.put("strCompToken",PrintUtils2.userName);
            jsonObject.put("strToken","");
            new HttpHelper(this).postToServer(jsonObject.toString(), "UpdateInventoryGoods", new HttpResultListener() {
                @Override
                public void success(String msg) {
                    ToastUtil.showToast(InverToryMyShipanActivity.this,"修改成功");
                    // On success the dialog closes and the list reloads from page 1 with an empty
                    // keyword, showing the updated quantity.
                    dialog_change_number.dismiss();
                    iPageNum = 1;
                    storeAdapter.clear();
                    getMyPanDian(1,"");

                }

                @Override
                public void fail(String msg) {
                    // On failure only a toast appears, and the dialog stays open.
                    ToastUtil.showToast(InverToryMyShipanActivity.this,"修改失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
