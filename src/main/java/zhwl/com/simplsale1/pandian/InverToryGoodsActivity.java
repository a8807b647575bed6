/*
 * Runs the actual-count entry screen of an inventory check. The user finds goods in the local
 * table through typed search, a chosen search mode or a scan, picks one, and a separate count
 * activity returns the counted quantities. Those results come back through onActivityResult under
 * request code 4321, are folded into showList, and are shown by storeAdapter. Search hits go to
 * goodsList and mAdapter inside a reusable list dialog. showList is the shared state read by
 * swipe-delete, the back warning, the settlement bar and commit, which posts it as
 * AddInventoryGoods and then clears it.
 */
package zhwl.com.simplsale1.pandian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import cn.lemon.view.RefreshRecyclerView;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.InnerScanner;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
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

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.db.PandianGoodsInfoDao;
import zhwl.com.simplsale1.db.PandianOrderInfoDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.LightSensorManager;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

public class InverToryGoodsActivity extends BaseActivity {

    public View ll_title_back;
    public TextView spinner;

    public EditTextDeleteLayout et_input_serch;
	public LinearLayout ll_input;

    public RecyclerView mRecyclerView;
    public RefreshRecyclerView recycler_dialog_view;

    public LinearLayout ll_settlement;
    public TextView tv_all_amount;
    public TextView tv_all_money;
    public TextView tv_settlement;

    public SwipeMenuRecyclerView recycler_view;

    public ListAdapter mAdapter;
    public StoreAdapter storeAdapter;
    public View view_good_list;

    /**
     * Deletes the swiped row by removing the same index from showList and storeAdapter, which line
     * up because the adapter is refilled from showList in the same order. The settlement bar is
     * hidden once no row is left.
     */
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final SwipeMenuBridge menuBridge) {

            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            showList.remove(adapterPosition);
            storeAdapter.remove(adapterPosition);
            if (showList.size() == 0) {
                ll_settlement.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 菜单创建器。
     */
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = 120;

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(InverToryGoodsActivity.this).setBackground(R.color.red)
                        .setText("删除") // 文字，还可以设置文字颜色，大小等。。
                        .setTextColor(Color.WHITE).setTextSize(16)
                        .setWidth(width).setHeight(height);
                rightMenu.addMenuItem(deleteItem); // 添加菜单到右侧
            }
        }
    };

    public SearchDialog searchDialog;
    public SharedPreferences  sp_setting ;

    public AlertDialog dialog_goods_list;
    public AlertDialog dialog_note;
    public AlertDialog dialog_have_goods;
    public AlertDialog dialog_price_change;
    public AlertDialog dialog_choise_supplier;

    /**
     * Search mode handed to pandianGoodsInfoDao.query: 0 all, 1 name, 2 barcode, 3 item number, 4
     * first letter, as set by the search pop-up.
     */
    public int currentSerrchType;

    public Button[] btn_pays;


    public int changPriceCommit = 0;
    public int changGenZongCommit = 0;
    public EditText et_note;
    public View sp;
    public View pop_search;
    public PopupWindow pop_search_window;
    /**
     * Inventory order id read from the launching intent and sent as cInventoryId on commit.
     */
    public String orderid;
    /**
     * Row being edited. It is set before the count activity opens for an existing entry, so
     * onActivityResult can remove that row when the result reports isChange.
     */
    public PandianBean.JsonDetailBean changeBean;
    public int goods_max_page;
    public int iPageNum;



    public PandianOrderInfoDao pandianOrderInfoDao;
    public PandianGoodsInfoDao pandianGoodsInfoDao;
    @Override
    public int getContentView() {
        return R.layout.activity_pandian_shipan;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                // Leaving with rows still in showList goes through the warning dialog, the same
                // rule onKeyDown applies to the back key.
                if (showList.size() > 0) {
                    showJingGaoDialog();
                } else {
                    finish();
                }
                break;
            case R.id.spinner:
                showPopWindow();
                break;
            case R.id.tv_settlement:
               commit();
                break;
        }
    }
    /**
     * 提交数据
     */
    private void commit() {
        if (showList.size() <= 0) {
            Toast.makeText(this, "没有盘点商品，请添加", Toast.LENGTH_SHORT).show();
            return;
        }
        searchDialog.show();

        JSONObject jsonRequestObject = new JSONObject();
        JSONObject jsonHeadObject = new JSONObject();
        JSONArray jsonDetailArray = new JSONArray();
        try {
            jsonHeadObject.put("cInventoryId", orderid);
            jsonHeadObject.put("cMkUserId", PrintUtils2.storeName);
            jsonHeadObject.put("cRecorderId", PrintUtils2.storeName);
            for (int i = 0; i < showList.size(); i++) {
                PandianBean.JsonDetailBean bean = showList.get(i);
                // Goods without styles send a single row with an empty cStyleId and the total
                // cNum2 as the count.
                if (bean.getIMultiStyle() == 0) {
                    JSONObject jsonDetailObject = new JSONObject();
                    jsonDetailObject.put("cGId", bean.getCGId());
                    jsonDetailObject.put("cStyleId", "");
                    jsonDetailObject.put("cReqNum", bean.getCNum2());
                    jsonDetailArray.put(jsonDetailObject);
                } else {
                    // Styled goods send one row per style. cStyleId is split on ';' and matched by
                    // index with the cBatch entries built in onActivityResult, whose third '/'
                    // field is the count. For example, 's1;s2;' splits into two ids, since Java
                    // drops the trailing empty part. 'red/M/3; blue/L/2; ' splits into three
                    // parts, of which only the first two are read. ' blue/L/2' trims to
                    // 'blue/L/2', and field 2 gives 2.
                    String[] styles = bean.getCStyleId().split(";");
                    String[] batch = bean.getCBatch().split(";");
                    for (int k = 0; k < styles.length; k++) {
                        String s = styles[k];
                        JSONObject jsonDetailObject = new JSONObject();
                        jsonDetailObject.put("cGId", bean.getCGId());
                        jsonDetailObject.put("cStyleId", s);
                        jsonDetailObject.put("cReqNum", Utils.parseDouble(batch[k].trim().split("/")[2]));
                        jsonDetailArray.put(jsonDetailObject);
                    }
                }
            }
            jsonRequestObject.put("jsonHead", jsonHeadObject);
            jsonRequestObject.put("jsonDetail", jsonDetailArray);
            jsonRequestObject.put("strCompToken", PrintUtils2.userName);
            jsonRequestObject.put("strToken", "");

            new HttpHelper(this).postToServer(jsonRequestObject.toString(), "AddInventoryGoods", new HttpResultListener() {
                @Override
                public void fail(String result) {
                    searchDialog.dismiss();

                }
                @Override
                public void success(String result) {
                    searchDialog.dismiss();

                    ToastUtil.showToast(InverToryGoodsActivity.this, "提交成功");

                    // Clears the shown list and the adapter together so they stay index-aligned
                    // for swipe deletion.
                    showList.clear();
                    storeAdapter.clear();
                    ll_settlement.setVisibility(View.GONE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 初始化商品列表弹窗
     */
    private void inidDialog() {

        view_good_list = LayoutInflater.from(this).inflate(R.layout.dialog_goods_list, null);
        recycler_dialog_view = (RefreshRecyclerView) view_good_list.findViewById(R.id.recycler_dialog_view);
        ImageView iv_goods_close = (ImageView) view_good_list.findViewById(R.id.iv_goods_close);

        //设置刷新时动画的颜色
        recycler_dialog_view.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);

        recycler_dialog_view.setLayoutManager(new LinearLayoutManager(InverToryGoodsActivity.this));
        recycler_dialog_view.setAdapter(mAdapter);
        //关闭加载更多
        mAdapter.setLoadMoreEnable(false);
        //点击事件
        iv_goods_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_goods_list.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        orderid = getIntent().getStringExtra("orderid");
        initPopWindow();
        // mAdapter is created before inidDialog, which binds it to the dialog's list.
        mAdapter = new ListAdapter(this);
        inidDialog();
        storeAdapter = new StoreAdapter(this);
        // Relies on recycler_view having been assigned in initView.
        recycler_view.setAdapter(storeAdapter);
    }

    /**
     * 搜索悬浮框
     */
    private void initPopWindow() {
        pop_search = LayoutInflater.from(this).inflate(R.layout.pop_list_search, null);
        pop_search_window = new PopupWindow(pop_search, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_search_window.setOutsideTouchable(true);
        // A background drawable is set so that the outside-touchable pop-up also closes on outside
        // touches, which PopupWindow needs a background for on older platform versions.
        pop_search_window.setBackgroundDrawable(new ColorDrawable());

        TextView tv_pop_all = (TextView) pop_search.findViewById(R.id.tv_pop_all);
        TextView tv_pop_name = (TextView) pop_search.findViewById(R.id.tv_pop_name);
        TextView tv_pop_code = (TextView) pop_search.findViewById(R.id.tv_pop_code);
        TextView tv_pop_art = (TextView) pop_search.findViewById(R.id.tv_pop_art); //货号
        TextView tv_pop_char = (TextView) pop_search.findViewById(R.id.tv_pop_char);

        tv_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                spinner.setText("全部");
                currentSerrchType = 0;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_all));
                pop_search_window.dismiss();
            }
        });
        tv_pop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("名称");
                currentSerrchType = 1;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_name));
                pop_search_window.dismiss();
            }
        });
        tv_pop_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("条码");
                currentSerrchType = 2;
                ll_input.setSelected(true);
                et_input_serch.setHintText(getString(R.string.main_search_hint_code));
                pop_search_window.dismiss();
            }
        });
        tv_pop_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("货号");
                currentSerrchType = 3;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_good_number));
                pop_search_window.dismiss();
            }
        });
        tv_pop_char.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setText("首字母");
                currentSerrchType = 4;
                ll_input.setSelected(false);
                et_input_serch.setHintText(getString(R.string.main_search_hint_char));
                pop_search_window.dismiss();
            }
        });
    }

    @Override
    public void initListener() {
        spinner.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
        // The search action on the soft keyboard starts a fresh search from the input text.
        et_input_serch.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchGoods();
            }
        });

    }
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // The goods DAO has to exist before any search, since searchGoods queries
        // pandianGoodsInfoDao.
        pandianOrderInfoDao=new PandianOrderInfoDao(this);
        pandianGoodsInfoDao=new PandianGoodsInfoDao(this);

        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("实盘录入");

        // The progress dialog is created once here and shown and dismissed around the commit
        // request.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        recycler_view=(SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));    // 布局管理器。
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);             // 菜单创建器。
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener); // 菜单Item点击监听。

        et_input_serch = (EditTextDeleteLayout) findViewById(R.id.et_input_serch);
        et_input_serch.setImeOption(EditorInfo.IME_ACTION_SEARCH);//图标改成搜索

        ll_input = (LinearLayout) findViewById(R.id.ll_input);//输入框布局
        spinner = (TextView) findViewById(R.id.spinner);

        ll_settlement = (LinearLayout) findViewById(R.id.ll_settlement);
        tv_all_amount = (TextView) findViewById(R.id.tv_all_amount);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_settlement = (TextView) findViewById(R.id.tv_settlement);
        // The settlement bar stays hidden until onActivityResult adds the first row.
        ll_settlement.setVisibility(View.GONE);
    }

    /**
     * 按输入框内容搜索
     */
    private void searchGoods() {
        iPageNum = 1;
        mAdapter.clear();
        goodsList.clear();
        searchText = EditTextReader.readText(et_input_serch);
        searchGoods(searchText);
        recycler_dialog_view.dismissSwipeRefresh();
    }

    /**
     * Creates the result dialog on first use and reuses it afterwards, so view_good_list is
     * attached only once; a View can have only one parent.
     */
    private void showGoodsListDialog() {

        if (dialog_goods_list != null) {
            dialog_goods_list.show();
            return;
        }
        dialog_goods_list = new AlertDialog.Builder(this, R.style.round_rect_Dialog).create();
        dialog_goods_list.setView(view_good_list);
        dialog_goods_list.show();
        Utils.setDialogHeight(this, dialog_goods_list);
    }

    /**
     * Marks the button at index payType as selected and all others as unselected. It does nothing
     * while btn_pays is null, and a payType outside the array leaves every button unselected.
     */
    private void payButtonChange(int payType) {
        if (btn_pays==null){
            return;
        }
        for (int i = 0; i < btn_pays.length; i++) {
            if (payType == i) {
                btn_pays[i].setSelected(true);
            }else {
                btn_pays[i].setSelected(false);
            }
        }
    }

    public int print_type = 1;
    public int pay_type = 0;
    public int pay_index = 0;

    /**
     * 显示重要提示
     */
    private void showJingGaoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage("您还有未提交的商品，返回后可能会造成丢失，是否返回!!!");
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();

    }

   /**
    * Adapter for the counted list; onActivityResult refills it from showList.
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

    public class StoreHolder extends BaseViewHolder<PandianBean.JsonDetailBean> {

        public TextView tv_goods_name_artNo;
        public TextView tv_text_spec;
        public TextView tv_spec;
        public TextView tv_big_unit_price;
        public TextView tv_text_bar;
        public TextView tv_note;
        public RelativeLayout rl_note;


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
        }

        @Override
        public void setData(PandianBean.JsonDetailBean bean) {
            super.setData(bean);

            tv_goods_name_artNo.setText(bean.getCGName());//这里是商品名字
            tv_spec.setText(bean.getCNum2() + "");
            if (StringUtils.isEmpty(bean.getCBatch())) {
                rl_note.setVisibility(View.GONE);
                tv_note.setText(bean.getCBatch());
            } else {
                rl_note.setVisibility(View.VISIBLE);
                tv_note.setText(bean.getCBatch());
            }
        }

        @Override
        public void onItemViewClick(PandianBean.JsonDetailBean bean) {
            super.onItemViewClick(bean);
            changeBean = bean;
            Intent intent = new Intent(InverToryGoodsActivity.this, InverToryGoodsNumberActivity.class);
            intent.putExtra("inverToryGoods", bean);
            intent.putExtra("goodsid", bean.getCGId());
            startActivityForResult(intent, 4321);
        }
    }

    /**
     * Adapter for search hits in the result dialog, fed from goodsList.
     */
    public class ListAdapter extends RecyclerAdapter<PandianBean.JsonDetailBean> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<PandianBean.JsonDetailBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new GoodsHolder(parent);
        }
    }

    public class GoodsHolder extends BaseViewHolder<PandianBean.JsonDetailBean> {

        public TextView tv_goods_name_artNo;
        public TextView tv_text_spec;
        public TextView tv_spec;
        public TextView tv_big_unit_price;
        public TextView tv_text_bar;
        public TextView tv_bar_code;
        public TextView tv_small_nuit_price;
        public TextView tv_text_small_nuit_price;
        public TextView tv_goods_huohao;

        public GoodsHolder(ViewGroup parent) {
            super(parent, R.layout.item_invertory_goods);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tv_goods_name_artNo = findViewById(R.id.tv_goods_name_artNo);
            tv_text_spec = findViewById(R.id.tv_text_spec);
            tv_spec = findViewById(R.id.tv_spec);
            tv_big_unit_price = findViewById(R.id.tv_big_unit_price);
            tv_text_bar = findViewById(R.id.tv_text_bar);
            tv_bar_code = findViewById(R.id.tv_bar_code);
            tv_small_nuit_price = findViewById(R.id.tv_small_nuit_price);
            tv_text_small_nuit_price = findViewById(R.id.tv_text_small_nuit_price);
            tv_goods_huohao = findViewById(R.id.tv_goods_huohao);
        }

        @Override
        public void setData(PandianBean.JsonDetailBean bean) {
            super.setData(bean);


            tv_text_spec.setVisibility(View.GONE);
            tv_spec.setVisibility(View.GONE);

            tv_goods_name_artNo.setText(bean.getCGName());

            // With a nonzero pack content, the unit line reads content, basic unit, '/', big unit
            // in that order; otherwise it shows only the basic unit.
            if (bean.getCContent() != 0.0) {
                tv_big_unit_price.setText(EditTextReader.newBuilder("单位:").append(bean.getCContent()).append(bean.getCBasicUnit()).append("/").append(bean.getCBigUnit()).toString());
            } else {
                tv_big_unit_price.setText(EditTextReader.newBuilder("单位:").append(bean.getCBasicUnit()).toString());
            }
            tv_bar_code.setText(bean.getCBarcode());
            tv_goods_huohao.setText(EditTextReader.newBuilder("货号:").append(bean.getCGNum()).toString());
            tv_small_nuit_price.setVisibility(View.GONE);
            tv_text_small_nuit_price.setVisibility(View.GONE);
        }

        @Override
        public void onItemViewClick(PandianBean.JsonDetailBean bean) {
            super.onItemViewClick(bean);
            dialog_goods_list.dismiss();

            boolean isHaves = false;
            PandianBean.JsonDetailBean jsonDetailBean = null;
            // The loop does not stop at a match, so if several rows share the cGId, the last one
            // is used.
            for (int i = 0; i < showList.size(); i++) {
                if (bean.getCGId().equals(showList.get(i).getCGId())) {
                    jsonDetailBean = showList.get(i);
                    isHaves = true;
                }
            }
            if (isHaves) {
                showHaveGoodsDialog(jsonDetailBean);
                return;
            }

            Intent intent = new Intent(InverToryGoodsActivity.this, InverToryGoodsNumberActivity.class);
            intent.putExtra("goodsid", bean.getCGId());
            startActivityForResult(intent, 4321);
        }
    }

    /**
     * Counted rows, newest first. This list backs storeAdapter and is the only source for commit.
     */
    public List<PandianBean.JsonDetailBean> showList = new ArrayList<PandianBean.JsonDetailBean>();
    public List<PandianBean.JsonDetailBean> commitList = new ArrayList<PandianBean.JsonDetailBean>();
    /**
     * Text of the latest search, taken from the input box or a scan.
     */
    public String searchText = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4321) {
            if (data == null) {
                return;
            }

            // saveGoods holds one bean per style of the goods. The first bean is reused as the
            // list row and receives the totals built below.
            List<PandianBean.JsonDetailBean> saveGoods = (List<PandianBean.JsonDetailBean>) data.getSerializableExtra("saveGoods");
            PandianBean.JsonDetailBean jsonDetailBean = saveGoods.get(0);

            boolean isChange = data.getBooleanExtra("isChange", false);
            // For an edit, the old row is removed first, so the new result replaces it instead of
            // being added beside it.
            if (isChange) {
                if (changeBean != null) {
                    showList.remove(changeBean);
                }

            }

            StringBuilder sizeAndColorList = new StringBuilder();
            StringBuilder StyleIdAndColorList = new StringBuilder();
            double allCount = 0;
            // Zero counts are skipped. Every nonzero count adds to the total, but only beans with
            // a color or size add 'styleId;' to cStyleId and 'color/size/count; ' to cBatch. For
            // example, red/M with 3 and blue/L with 2 give a total of 5, cBatch 'red/M/3;
            // blue/L/2; ' and both style ids, with each count written in its own text form.
            for (int i = 0; i < saveGoods.size(); i++) {
                if (saveGoods.get(i).getCNum1() == 0) {

                } else {
                    if (StringUtils.isEmpty(saveGoods.get(i).getCColor()) && StringUtils.isEmpty(saveGoods.get(i).getCSize())) {

                    } else {
                        StyleIdAndColorList.append(saveGoods.get(i).getCStyleId() + ";");
                        sizeAndColorList.append(saveGoods.get(i).getCColor() + "/" + saveGoods.get(i).getCSize() + "/" + saveGoods.get(i).getCNum1() + "; ");
                    }
                    allCount += saveGoods.get(i).getCNum1();
                }
            }

            // A result whose counts are all zero adds nothing; if it was an edit, the old entry
            // has already been removed from the list, so the adapter is rebuilt from the list here.
            if (allCount == 0) {
                storeAdapter.clear();
                storeAdapter.addAll(showList);
                return;
            }

            jsonDetailBean.setCNum2(allCount);
            jsonDetailBean.setCBatch(sizeAndColorList.toString());
            jsonDetailBean.setCStyleId(StyleIdAndColorList.toString());

            // New or edited rows go to the front, and the adapter is rebuilt from showList so both
            // keep the same order. tv_all_amount counts rows, not pieces.
            showList.add(0, jsonDetailBean);

            if (showList.size() > 0) {
                ll_settlement.setVisibility(View.VISIBLE);
                tv_all_amount.setText(showList.size() + "");
            }

            storeAdapter.clear();
            storeAdapter.addAll(showList);
        }
        if (requestCode == REQUEST_CODE_ZXING_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the code in result_string, which is searched with the current
            // search mode; 2 means recognition failed. The input and earlier hits are reset first,
            // as in searchGoods().
            if (bundle.getInt("result_type") == 1) {//扫描成功

                String scanResult = bundle.getString("result_string");
                et_input_serch.setText(scanResult);
                mAdapter.clear();
                goodsList.clear();

                searchText = scanResult;
                searchGoods(scanResult);

            } else if (bundle.getInt("result_type") == 2) {//识别失败。
                Toast.makeText(this, "扫描失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // This key code starts the built-in scanner unless a scan is already active (landi_start
        // is 1). It is not consumed and continues through the checks below to super.
        if (keyCode == 80){
            if (landi_start==0){
                landi_scan();
            }
        }

        // Back is consumed. It finishes directly only when showList is empty; otherwise it asks
        // first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//退出
            if (showList.size() > 0) {
                showJingGaoDialog();
            } else {
                finish();
            }
            return true;
        }

        // Either volume key opens the camera scan and is consumed, so the volume does not change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            startZXingScan("一维码");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the user's search mode while a built-in scan forces barcode search.
     */
    public int oldSerrchType = 0;
    /**
     * Set to 1 while a built-in scan runs, which blocks a new one from the scan key.
     */
    public int landi_start = 0;
    /**
     * Clears landi_start when the delayed message posted after a successful scan arrives; the
     * message's what value is not checked.
     */
    public Handler landi_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            landi_start = 0;
        }
    };


    /**
     * Logs into the device service on the first scan of the app run, tracked in BaseApplication.
     * It then registers the scan callbacks, applies the scanner parameters and starts the scanner.
     */
    public void landi_scan() {
        //扫描之前先登录设备
        if (BaseApplication.getInstance().login_landi == 0) {
            login_landi();
            BaseApplication.getInstance().login_landi = 1;
        }

        landi_start = 1;
        final InnerScanner innerScanner = InnerScanner.getInstance();
        innerScanner.setOnScanListener(new InnerScanner.OnScanListener() {
            @Override
            public void onScanSuccess(String data) {
                // landi_start is cleared only 2000 ms later, so key presses right after a read do
                // not start another scan.
                landi_handler.sendEmptyMessageDelayed(12121, 2000);

                InnerScanner.getInstance().stopListen();
                et_input_serch.setText(data);
                mAdapter.clear();
                goodsList.clear();
                searchText = data;
                // The search mode is forced to barcode for this query and restored afterwards. The
                // restore takes effect only after the query because searchGoods runs
                // synchronously.
                oldSerrchType = currentSerrchType;//记录旧的本地搜索方式
                currentSerrchType = 2;//切换为条码搜索
                searchGoods(data);
                currentSerrchType = oldSerrchType;//结束后把搜索方式给回来
            }

            @Override
            public void onScanFail(int count) {
                // Failure clears landi_start at once, so the scan key can retry immediately, as it
                // can after a timeout.
                landi_start = 0;
                ToastUtil.showToast(InverToryGoodsActivity.this, "扫描失败");
                MusicUtil musicUtil = new MusicUtil();
                musicUtil.playMusic(InverToryGoodsActivity.this, 4);
            }

            @Override
            public void onCrash() {
                landi_start = 0;
                ToastUtil.showToast(InverToryGoodsActivity.this, "扫描超时");
            }
        });
        LightSensorManager manager = LightSensorManager.getInstance();
        manager.start(InverToryGoodsActivity.this);
        manager.getLux();

        final byte[] param = {(byte) 0x03, (byte) 0xF0, (byte) 0x2A, (byte) 0x01};

        innerScanner.setParameter(param);
        innerScanner.start(5);
    }


    public boolean jinjiaPrice = false;

    /**
     * Shown when the chosen goods already has a row. It displays the row's name, barcode, unit and
     * counted total. tv_change opens the count activity on that row as an edit, with changeBean
     * set so that the result replaces the row. A new dialog is built on each call.
     */
    private void showHaveGoodsDialog(final PandianBean.JsonDetailBean jsonDetailBean) {

        dialog_have_goods = new AlertDialog.Builder(this).create();
        View view_change_price = LayoutInflater.from(this).inflate(R.layout.dialog_inver_have_goods, null);
        dialog_have_goods.setView(view_change_price);
        dialog_have_goods.show();

        ImageView iv_search_close = (ImageView) view_change_price.findViewById(R.id.iv_search_close);
        iv_search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_have_goods.dismiss();
            }
        });

        TextView tv_goods_name_artNo = (TextView) view_change_price.findViewById(R.id.tv_goods_name_artNo);
        TextView tv_spec = (TextView) view_change_price.findViewById(R.id.tv_spec);
        TextView tv_big_unit_price = (TextView) view_change_price.findViewById(R.id.tv_big_unit_price);
        TextView tv_bar_code = (TextView) view_change_price.findViewById(R.id.tv_bar_code);
        TextView tv_small_nuit_price = (TextView) view_change_price.findViewById(R.id.tv_small_nuit_price);
        TextView tv_have_number = (TextView) view_change_price.findViewById(R.id.tv_have_number);
        TextView tv_change = (TextView) view_change_price.findViewById(R.id.tv_change);

        tv_goods_name_artNo.setText(jsonDetailBean.getCGName());//这里是商品名字
        tv_spec.setText(jsonDetailBean.getCBarcode());
        if (jsonDetailBean.getCContent() != 0.0) {
            tv_big_unit_price.setText(EditTextReader.newBuilder("单位:").append(jsonDetailBean.getCContent()).append(jsonDetailBean.getCBasicUnit()).append("/").append(jsonDetailBean.getCBigUnit()).toString());
        } else {
            tv_big_unit_price.setText(EditTextReader.newBuilder("单位:").append(jsonDetailBean.getCBasicUnit()).toString());
        }
        tv_have_number.setText(jsonDetailBean.getCNum2() + "");

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_have_goods.dismiss();
                changeBean = jsonDetailBean;

                Intent intent = new Intent(InverToryGoodsActivity.this, InverToryGoodsNumberActivity.class);
                intent.putExtra("inverToryGoods", jsonDetailBean);
                intent.putExtra("goodsid", jsonDetailBean.getCGId());
                startActivityForResult(intent, 4321);
            }
        });
    }
    /**
     * Hits of the current search after duplicate removal. Each new search clears it, and its
     * contents are shown through mAdapter.
     */
    public List<PandianBean.JsonDetailBean> goodsList = new ArrayList<PandianBean.JsonDetailBean>();
    /**
     * 本地搜索方法
     */
    public void searchGoods(String searchText) {
        if (StringUtils.isEmpty(searchText)) {
            ToastUtil.showToast(InverToryGoodsActivity.this, getString(R.string.toast_input_not_null));
            return;
        }
        Utils.hideKeyBoardBreak(InverToryGoodsActivity.this, et_input_serch);
        List<PandianBean.JsonDetailBean> list = pandianGoodsInfoDao.query(searchText, currentSerrchType);
        goodsList.addAll(list);

        //去重，cGId相同的就移除
        for (int i = 0; i < list.size(); i++) {
            PandianBean.JsonDetailBean first = list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                PandianBean.JsonDetailBean next = list.get(j);
                if (first.getCGId().equals(next.getCGId())) {
                    goodsList.remove(next);
                }
            }
        }

        mAdapter.addAll(goodsList);

        // Exactly one hit skips the list: an already-counted goods opens the have-goods dialog,
        // and any other opens the count activity for a new entry. Zero or several hits open the
        // result dialog, unless it is already showing.
        if (goodsList.size() == 1) {
            boolean isHaves = false;
            PandianBean.JsonDetailBean jsonDetailBean = null;
            for (int i = 0; i < showList.size(); i++) {
                if (goodsList.get(0).getCGId().equals(showList.get(i).getCGId())) {
                    jsonDetailBean = showList.get(i);
                    isHaves = true;
                }
            }
            if (isHaves) {
                showHaveGoodsDialog(jsonDetailBean);
                // This return skips the input clearing below, so the searched text stays in the
                // box.
                return;
            } else {
                Intent intent = new Intent(InverToryGoodsActivity.this, InverToryGoodsNumberActivity.class);
                intent.putExtra("goodsid", goodsList.get(0).getCGId());
                startActivityForResult(intent, 4321);
            }

        } else {
            if (dialog_goods_list != null) {
                if (!dialog_goods_list.isShowing()) {
                    showGoodsListDialog();
                }
            } else {
                showGoodsListDialog();
            }
        }
        et_input_serch.setText(null);
    }

    /**
     * 显示搜索方式的悬浮框
     */
    private void showPopWindow() {
        pop_search_window.showAsDropDown(spinner, 0, 3);//显示在指定控件下
    }

    //登录支付设备，扫码前调用
    public void login_landi() {
        try {
            DeviceService.login(getApplicationContext());
        } catch (ServiceOccupiedException e) {
            ToastUtil.showToast(InverToryGoodsActivity.this, "支付设备登录失败");
            e.printStackTrace();
        } catch (ReloginException e) {
            ToastUtil.showToast(InverToryGoodsActivity.this, "支付设备登录失败");
            e.printStackTrace();
        } catch (UnsupportMultiProcess unsupportMultiProcess) {
            ToastUtil.showToast(InverToryGoodsActivity.this, "支付设备登录失败");
            unsupportMultiProcess.printStackTrace();
        } catch (RequestException e) {
            ToastUtil.showToast(InverToryGoodsActivity.this, "支付设备登录失败");
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showToast(InverToryGoodsActivity.this, "支付设备登录失败");
        }
    }
}
