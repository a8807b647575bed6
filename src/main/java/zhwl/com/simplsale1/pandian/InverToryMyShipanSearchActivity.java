/*
 * Searches the rows counted in one stocktaking order, shows them in a paged swipe list, and lets
 * the user delete a row by swiping or change its counted quantity in a dialog. A search, from the
 * icon or the keyboard action, clears the adapter, sets iPageNum to 1 and calls getMyPanDian;
 * parseMyShipanJson turns the reply into beans appended to storeAdapter. Load-more raises iPageNum
 * and appends the next page. Delete and update post to the server and, on success, repeat the
 * page-1 fetch with the current search text, sharing the order from the intent, the adapter and
 * the page counter.
 */
package zhwl.com.simplsale1.pandian;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import zhwl.com.simplsale1.view.editLayout.MyTextChangedListener;

public class InverToryMyShipanSearchActivity extends BaseActivity{
    public TextView tv_finish;
    public EditTextDeleteLayout et_search;
    public ImageView iv_search;
    public SwipeMenuRecyclerView recycler_view;
    public InvetToryOrderBean invetToryOrderBean;
    public StoreAdapter storeAdapter;
    /**
     * Holds the most recently opened quantity dialog so the success callback in changeCommit can
     * dismiss it; each tap on a row replaces it with a new dialog.
     */
    public AlertDialog dialog_change_number;

    @Override
    public int getContentView() {
        return R.layout.activity_pandian_wode_search;
    }

    @Override
    public void initView() {
        tv_finish = findViewById(R.id.tv_finish);
        et_search = findViewById(R.id.et_search);
        // Asks for a Search action key on the keyboard; the editor-action listener set in
        // initListener runs the same search as the icon.
        et_search.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        iv_search = findViewById(R.id.iv_search);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        // The creator adds the delete item to each row, and the click listener maps a tapped menu
        // back to its adapter row.
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                //根据条件查询
                String et_search_condition = EditTextReader.readText(et_search);
                if (StringUtils.isEmpty(et_search_condition)){
                    ToastUtil.showToast(this,"输入内容不能为空");
                    return;
                }else {
                    // Resetting the page and clearing the adapter first makes the new results
                    // replace the old ones, since parseMyShipanJson only appends.
                    iPageNum = 1;
                    storeAdapter.clear();
                    getMyPanDian(1,et_search_condition);
                }
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        //接收数据
        invetToryOrderBean = (InvetToryOrderBean) getIntent().getSerializableExtra("InvetToryOrderBean");
        // No fetch happens on opening, so the list stays empty until the first search; the search,
        // delete and update handlers all clear this adapter and depend on it being created here.
        storeAdapter = new StoreAdapter(this);
        recycler_view.setAdapter(storeAdapter);
        recycler_view.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after a search loaded page 1, the first load-more sets iPageNum to 2
                // and asks for the next 15 rows using the text currently in the box, which may
                // differ from the text that was searched.
                iPageNum++;
                getMyPanDian(iPageNum,et_search.getText().toString().trim());
            }
        });
    }
    @Override
    public void initListener() {
        iv_search.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        et_search.setMyTextChangedListener(new MyTextChangedListener() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only marks the icon selected for non-empty text; nothing here unselects it when
                // the box is emptied again.
                if (!StringUtils.isEmpty(editable.toString().trim())){
                    iv_search.setSelected(true);
                }
            }
        });

        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reads and trims the box directly instead of through EditTextReader, then applies
                // the same empty check and page-1 reset as the search icon.
                String et_search_condition = et_search.getText().toString().trim();
                if (StringUtils.isEmpty(et_search_condition)){
                    ToastUtil.showToast(InverToryMyShipanSearchActivity.this,"输入内容不能为空");
                    return;
                }else {
                    iPageNum = 1;
                    storeAdapter.clear();
                    getMyPanDian(1,et_search_condition);
                }
            }
        });
    }
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swiped menu before acting so the row does not stay open while the list is
            // cleared and refetched.
            menuBridge.closeMenu();
            int direction  = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only one menu item exists, so any menu tap is handled as a delete; the adapter
            // position indexes straight into the adapter's data list.
            PandianBean.JsonDetailBean jsonDetailBean = storeAdapter.getData().get(adapterPosition);
            deleteMyPandianGoods(jsonDetailBean);
        }
    };

    public SwipeMenuCreator mSwipeMenuCreator =new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // One red delete item is built for the right menu of each row; nothing is added to the
            // left menu.
            SwipeMenuItem rightItem = new SwipeMenuItem(InverToryMyShipanSearchActivity.this)
                    .setBackground(R.color.red)
                    .setText("删除")
                    .setTextColor(Color.WHITE) // 文字颜色
                    .setTextSize(16) // 文字尺寸
                    .setWidth(120) // 宽度
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rightItem);

        }
    };

    /**
     * Page counter shared by the search handlers and load-more. Refreshes after a delete or update
     * reset it to 1 before fetching page 1, so a later load-more continues from page 2.
     */
    public int  iPageNum = 1;
    public List<PandianBean.JsonDetailBean> showList = new ArrayList<>();
    public List<PandianBean.JsonDetailBean> allList = new ArrayList<>();
    public boolean jinjiaPrice = false;
    //删除实盘商品
    private void deleteMyPandianGoods(PandianBean.JsonDetailBean jsonDetailBean) {


        // The body wraps the row id in a one-element array, giving
        // {"jsonIdList":[{"cId":...}],"strCompToken":...,"strToken":""}.
        JSONObject json = new JSONObject();
        JSONArray detailArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cId",jsonDetailBean.getCId());
            detailArray.put(jsonObject);
            json.put("jsonIdList",detailArray);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(json.toString(), "DeleteInventoryGoods", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(InverToryMyShipanSearchActivity.this,"删除成功");
                    // After a delete the list is rebuilt from page 1 with the current search text,
                    // so paging restarts and the list matches the server's answer again.
                    iPageNum = 1;
                    storeAdapter.clear();
                    getMyPanDian(1,et_search.getText().toString().trim());
                }

                @Override
                public void fail(String result) {
                    // On failure only a toast is shown; the adapter and the row stay as they were.
                    ToastUtil.showToast(InverToryMyShipanSearchActivity.this,"删除失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The iPageNum parameter shadows the field, so the page sent is whatever the caller passes;
     * callers keep the field in step themselves.
     */
    private void getMyPanDian(int iPageNum, String strCondition) {
        JSONObject json = new JSONObject();
        try {
            json.put("strId", invetToryOrderBean.getCId());//盘点单主键
            json.put("strRecorderId", PrintUtils2.storeName);//经手人
            json.put("iQueryType", 0);//查询类型
            json.put("strCondition", strCondition);//查询条件
            // Fixed page size of 15 rows per request, paired with the 1-based page number that
            // callers reset to 1 for a new search.
            json.put("iPerPageRow", 15);
            json.put("iPageNum", iPageNum);
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(json.toString(), "GetInventoryGoods", new HttpResultListener() {
                @Override
                public void success(String result) {
                    // Only the success path fills the list; on failure a toast is shown and the
                    // adapter keeps whatever it held after the caller's clear.
                    parseMyShipanJson(result);
                }

                @Override
                public void fail(String result) {
                    ToastUtil.showToast(InverToryMyShipanSearchActivity.this,"获取失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //解析实盘商品json
    private void parseMyShipanJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray returns null when the key is absent, which is read as an empty list.
            JSONArray jsonDetail = jsonObject.optJSONArray("jsonDetail");
            if (jsonDetail == null) {
                jsonDetail = new JSONArray();
            }
            // An empty page gives the not-found toast and adds nothing, which also happens when
            // load-more asks for a page past the last one.
            if (jsonDetail.length() == 0){
                ToastUtil.showToast(this,"没有搜索到实盘商品信息");
            }
            // Rows are appended without replacing existing ones, so the callers' clear() before
            // page 1 decides whether results accumulate.
            for (int i = 0; i < jsonDetail.length(); i++) {
                JSONObject detailJson = jsonDetail.optJSONObject(i);
                PandianBean.JsonDetailBean pandianBean = new PandianBean.JsonDetailBean();
                pandianBean.setCId(detailJson.optString("cId"));
                pandianBean.setCGId(detailJson.optString("cGId"));
                pandianBean.setCGName(detailJson.optString("cGName"));
                pandianBean.setCGNum(detailJson.optString("cGNum"));
                pandianBean.setCModel(detailJson.optString("cModel"));
                pandianBean.setCBarcode(detailJson.optString("cBarcode"));

                pandianBean.setCStyleId(detailJson.optString("cStyleId"));
                pandianBean.setCColor(detailJson.optString("cColor"));
                pandianBean.setCSize(detailJson.optString("cSize"));
                pandianBean.setCBatch(detailJson.optString("cBatch"));
                // optDouble yields NaN when cNum is missing or not numeric, and that value is what
                // the row then shows.
                pandianBean.setCNum2(detailJson.optDouble("cNum"));
                pandianBean.setCBasicUnit(detailJson.optString("cBasicUnit"));
                pandianBean.setCBigUnit(detailJson.optString("cBigUnit"));
                pandianBean.setCContent(detailJson.optDouble("cContent"));
                storeAdapter.add(pandianBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adapter holding the parsed rows; it only builds a StoreHolder per row, while add, clear and
     * getData come from RecyclerAdapter.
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
     * Binds one counted row into item_invertory and opens the quantity dialog when the row is
     * tapped.
     */
    public class StoreHolder extends BaseViewHolder<PandianBean.JsonDetailBean> {

        public TextView tv_goods_name_artNo;
        public TextView tv_spec,tv_text_spec;
        public TextView tv_big_unit_price;
        public TextView tv_text_bar;
        public TextView tv_note;
        public RelativeLayout rl_note;
        public TextView tv_chima;

        public StoreHolder(ViewGroup parent) {
            super(parent, R.layout.item_invertory);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_goods_name_artNo = findViewById(R.id.tv_goods_name_artNo);
            tv_text_spec = findViewById(R.id.tv_text_spec);
            tv_spec = findViewById(R.id.tv_spec);
            tv_big_unit_price = findViewById(R.id.tv_big_unit_price);
            tv_text_bar = findViewById(R.id.tv_text_bar);
            tv_note = findViewById(R.id.tv_note);
            rl_note = findViewById(R.id.rl_note);
            tv_chima = findViewById(R.id.tv_chima);

        }

        @Override
        public void onItemViewClick(PandianBean.JsonDetailBean data) {
            super.onItemViewClick(data);
            showChangeNumberDialog(data);
        }

        @Override
        public void setData(PandianBean.JsonDetailBean data) {
            super.setData(data);
            tv_goods_name_artNo.setText(data.getCGName());
            // Shows the counted quantity as the plain string of its number, under the fixed label
            // set on the next line.
            tv_spec.setText(data.getCNum2() + "");
            tv_text_spec.setText("实盘数量:");
            // The batch row is hidden when the batch is empty and shown otherwise; the text is set
            // in both branches.
            if (StringUtils.isEmpty(data.getCBatch())){
                rl_note.setVisibility(View.GONE);
                tv_note.setText(data.getCBatch());
            }else {
                rl_note.setVisibility(View.VISIBLE);
                tv_note.setText(data.getCBatch());
            }
            // Colour and size lines appear only when getIMultiStyle() returns 1; otherwise both
            // are cleared so a reused holder does not keep text from an earlier row.
            if (data.getIMultiStyle() == 1){
                tv_big_unit_price.setText(EditTextReader.newBuilder("颜色:").append(data.getCColor()).toString());
                tv_chima.setText(EditTextReader.newBuilder("尺码:").append(data.getCSize()).toString());
            }else {
                tv_big_unit_price.setText(null);
                tv_chima.setText(null);
            }
        }
    }

    //弹出修改实盘数量对话框
    private void showChangeNumberDialog(PandianBean.JsonDetailBean object) {
        // A new dialog is built on every row tap and stored in dialog_change_number, replacing the
        // previous reference.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_invertory_change_number, null);
        dialog_change_number = new AlertDialog.Builder(InverToryMyShipanSearchActivity.this).create();
        dialog_change_number.setView(inflate);
        dialog_change_number.show();
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        tv_name.setText(object.getCGName());
        ImageView iv_dialog_close = inflate.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_change_number.dismiss();
            }
        });
        EditText et_change_number = inflate.findViewById(R.id.et_change_number);
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EditTextReader.isEmpty(et_change_number)){
                    ToastUtil.showToast(InverToryMyShipanSearchActivity.this,"请填写更改数量");
                    return;
                }else {
                    // Disabling the confirm button before sending stops a second tap from
                    // submitting the same update again while the request is pending.
                    tv_sure.setEnabled(false);
                    changeCommit(object,et_change_number.getText().toString().trim());
                }

            }
        });

    }

    //提交修改
    private void changeCommit(PandianBean.JsonDetailBean object, String changeNumber) {
        // Sends the row id as strId and the typed quantity, converted with Utils.parseDouble, as
        // cReqNum.
        JSONObject json = new JSONObject();
        try {
            json.put("strId", object.getCId());//实盘商品主键
            json.put("cReqNum", Utils.parseDouble(changeNumber));//实盘商品数量
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(json.toString(), "UpdateInventoryGoods", new HttpResultListener() {
                @Override
                public void success(String result) {
                    ToastUtil.showToast(InverToryMyShipanSearchActivity.this,"修改成功");
                    // Dismisses the dialog held in the field, then rebuilds the list from page 1
                    // with the current search text so the new quantity is shown.
                    dialog_change_number.dismiss();
                    iPageNum = 1;
                    storeAdapter.clear();
                    getMyPanDian(1,et_search.getText().toString().trim());
                }
                @Override
                public void fail(String result) {

                    // Only a toast is shown here; the dialog stays open.
                    ToastUtil.showToast(InverToryMyShipanSearchActivity.this,"修改失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
