/*
 * Searches the stock of the default warehouse by keyword and lets the user act on each row.
 * search() resets to page 1, and getKucunList() posts GetGdsCountListSingle with searchKey and
 * iPageNum. parseKucun() clears the adapter for page 1 and appends rows for later pages, while the
 * scroll listener raises iPageNum until it reaches the page count of the last reply. Row buttons
 * print, share, open edit screens or toggle a product's enabled state, and the edits first pass
 * through checkPassword(). After an edit screen returns or a toggle succeeds, the query runs again
 * from page 1, so searchKey and iPageNum are the state that every path shares.
 */
package zhwl.com.simplsale1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.KucunAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.utils.WeChatShareUtils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * 库存查询：库存页（KucunFragment）的搜索图标打开。按关键字查默认仓库的库存（GetGdsCountListSingle 的 strCondition，
 * 含停用商品），每页 30 条，滑到底加载下一页；行上的按钮与库存页相同（打印条码、改商品、改库存、报损、货架签、分享、停用/启用）。
 */
public class SearchKucnActivity extends BaseActivity {

    /**
     * The edit-goods, edit-stock and damage screens all share this request code. onActivityResult
     * refreshes the list for it whatever result code those screens return.
     */
    public static final int REQUEST_CODE_CHANGE = 1234;

    public View ll_title_back;
    public EditTextDeleteLayout et_search;
    public ImageView iv_search;
    public RecyclerView recycler_view;
    public KucunAdapter kucunAdapter;
    public SearchDialog searchDialog;
    public PasswordDialog passwordDialog;
    public SharedPreferences sp_setting;
    /**
     * Read once in initData from settings, with a built-in default when the key is absent.
     * checkPassword hands it to PasswordDialog as the value the entry must match.
     */
    public String levelPassword;
    /**
     * The last submitted keyword, so paging and refreshes reuse it even if the box is edited
     * later. It stays empty until the first valid search, which keeps onActivityResult from
     * querying.
     */
    public String searchKey = "";
    /**
     * The 1-based page to request. It is incremented before a paging request and stepped back by
     * one if that request fails.
     */
    public int iPageNum = 1;
    /**
     * The page count from the latest reply's iPageCount. It stays 0 before any reply or when the
     * field is missing, and because iPageNum is at least 1, paging then never triggers.
     */
    public int search_max_page;

    @Override
    public int getContentView() {
        return R.layout.activity_search_kucn;
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_search_kucn_title);
        et_search = (EditTextDeleteLayout) findViewById(R.id.et_search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        kucunAdapter = new KucunAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(kucunAdapter);
    }

    @Override
    public void initData() {
        // One dialog is created here and reused: getKucunList shows it, and both HTTP callbacks
        // dismiss it.
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        levelPassword = sp_setting.getString("levelPassword", "258369");
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Any editor action reported by EditTextDeleteLayout runs the same validated search as the
        // search icon.
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滑动且已到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && iPageNum < search_max_page) {
                    // Example: with iPageCount 3, reaching the bottom twice loads pages 2 and 3. A
                    // third time does nothing, because 3 < 3 is false.
                    iPageNum++;
                    getKucunList();
                }
            }
        });
        // Print, shelf sign and share run at once. Editing goods, editing stock, damage and
        // enable/disable all go through checkPassword first.
        kucunAdapter.setOnOrderBtnClickListener(new KucunAdapter.OrderBtnClickListener() {
            @Override
            public void printClick(View view, GoodsBean goodsBean) {
                Intent intent = new Intent(SearchKucnActivity.this, PrintBarCodeActivity.class);
                // Each target screen reads the bean under its own extra key (showgoodsinfo,
                // goodsInfo, goods_message). Keep these keys in step with those screens.
                intent.putExtra("showgoodsinfo", goodsBean);
                startActivity(intent);
            }

            @Override
            public void changGoodsClick(View view, final GoodsBean goodsBean) {
                checkPassword(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SearchKucnActivity.this, GoodsChangeActivity.class);
                        intent.putExtra("goodsInfo", goodsBean);
                        startActivityForResult(intent, REQUEST_CODE_CHANGE);
                    }
                });
            }

            @Override
            public void changStoreClick(View view, final GoodsBean goodsBean) {
                checkPassword(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SearchKucnActivity.this, StoreChangeActivity.class);
                        intent.putExtra("goods_message", goodsBean);
                        startActivityForResult(intent, REQUEST_CODE_CHANGE);
                    }
                });
            }

            @Override
            public void destoryClick(View view, final GoodsBean goodsBean) {
                checkPassword(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SearchKucnActivity.this, DestoryActivity.class);
                        intent.putExtra("goods_message", goodsBean);
                        startActivityForResult(intent, REQUEST_CODE_CHANGE);
                    }
                });
            }

            @Override
            public void saleClick(View view, GoodsBean data) {
                // The shelf sign uses the retail price that parseKucun stored as CWPrice,
                // formatted by Utils.doubleSaveTwo, together with the name, code, model, unit and
                // barcode.
                new PrintModle(SearchKucnActivity.this).printShelfSignNoPrice1(data.getCGName(), Utils.doubleSaveTwo(data.getCWPrice()), data.getCGNum(), data.getCModel(), data.getCBasicUnit(), data.getCBarcode());
            }

            @Override
            public void shareClick(View view, GoodsBean goodsBean) {
                // The company code comes from logininfo, with "mini" when it is absent. The
                // mini-program path carries it as strCompId and the goods number as strId, and the
                // title uses the receipt print title from settings.
                String code = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("code", "mini");
                String title = "亲！" + sp_setting.getString("printTitle", "商家") + " 分享新品:" + goodsBean.getCGName() + "，请查收。";
                String path = "pages/share/goodsDetails/goodsDetails?strCompId=" + code + "&strId=" + goodsBean.getCGNo();
                WeChatShareUtils.getInstance(SearchKucnActivity.this).shareMiniProgram(path, title,
                        BitmapFactory.decodeResource(getResources(), R.drawable.mini_program_share1), "对方分享了一个商品，请查看。", 0);
            }

            @Override
            public void stopGoodsClick(View view, final GoodsBean goodsBean) {
                checkPassword(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog opens only after the password check passes, or straight away
                        // on model "000".
                        showTingYongDialog(goodsBean);
                    }
                });
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.iv_search:
                search();
                break;
        }
    }

    private void search() {
        // The keyword is trimmed, so input made only of spaces counts as empty. It shows the toast
        // and does not touch the current list.
        searchKey = et_search.getText().toString().trim();
        if (StringUtils.isEmpty(searchKey)) {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_input_alert));
            return;
        }
        // A new search always starts at page 1, so parseKucun clears the old results.
        iPageNum = 1;
        getKucunList();
    }

    /**
     * 与库存页相同：机型 "000" 直接操作，其他机型先输入权限密码
     */
    private void checkPassword(final Runnable action) {
        // On printer model "000" the action runs straight away with no dialog.
        if ("000".equals(PrintUtils2.printerModel)) {
            action.run();
            return;
        }
        // A new dialog is built on every call and kept in the field, so the listener below can
        // dismiss this instance.
        passwordDialog = new PasswordDialog(this);
        passwordDialog.show();
        passwordDialog.setTruePasswor(levelPassword);
        passwordDialog.setOnSureClickListener(new PasswordDialog.OnSureClickListener() {
            @Override
            public void onClick(Boolean sure) {
                // A wrong entry leaves the dialog open with a toast, so the user can try again.
                // The action runs only after a correct entry.
                if (sure) {
                    passwordDialog.dismiss();
                    action.run();
                } else {
                    ToastUtil.showToast(SearchKucnActivity.this, "请输入正确的权限密码");
                }
            }
        });
    }

    private void getKucunList() {
        try {
            JSONObject paramObject = new JSONObject();
            // The warehouse is the default one chosen in settings (default_ck_id), with "CK-1"
            // when none was chosen.
            paramObject.put("strDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
            paramObject.put("iQueryType", 0);
            paramObject.put("strCondition", searchKey);
            paramObject.put("iSortType", 7);
            paramObject.put("iDelFlag", -1);//启用和停用的都查
            paramObject.put("iPerPageRow", 30);
            // Pages hold 30 rows, matching iPerPageRow above, so page n covers rows 30(n-1)+1 to
            // 30n.
            paramObject.put("iPageNum", iPageNum);
            paramObject.put("strCompToken", PrintUtils2.userName);
            paramObject.put("strToken", "");
            // The dialog is shown before posting, and each callback dismisses it, so a reply of
            // either kind clears it.
            searchDialog.show();
            new HttpHelper(this).postToServer(paramObject.toString(), "GetGdsCountListSingle", new HttpResultListener() {
                @Override
                public void success(String result) {
                    searchDialog.dismiss();
                    parseKucun(result);
                }

                @Override
                public void fail(String result) {
                    searchDialog.dismiss();
                    // Rolling back lets the next scroll to the bottom ask for the same page again.
                    // Page 1 is never lowered below 1.
                    if (iPageNum > 1) {
                        iPageNum--;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseKucun(String result) {
        // Clearing happens before parsing. A page-1 reply that is empty or cannot be parsed
        // therefore leaves the list empty rather than showing the previous search.
        if (iPageNum == 1) {
            kucunAdapter.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The page count is refreshed on every reply, so later pages can also change the
            // paging limit.
            search_max_page = jsonObject.optInt("iPageCount");
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGds");
            // Example: an empty page 1 shows "not found", while an empty page 2 or later shows "no
            // more". Either way the rows already shown stay.
            if (jsonArray == null || jsonArray.length() == 0) {
                ToastUtil.showToast(this, iPageNum == 1 ? "未搜索到该商品" : "没有更多商品");
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setCGNo(object.optString("cGNo"));
                goodsBean.setCGName(object.optString("cGName"));
                goodsBean.setCGNum(object.optString("cGNum"));
                goodsBean.setCBarcode(object.optString("cBarcode"));
                goodsBean.setCBasicUnit(object.optString("cBasicUnit"));
                goodsBean.setCModel(object.optString("cModel"));
                goodsBean.setCPPrice(object.optDouble("cPPrice"));
                // The server's retail price field cRetail is kept as CWPrice, which the shelf-sign
                // button prints.
                goodsBean.setCWPrice(object.optDouble("cRetail"));
                goodsBean.setCBigUnit(object.optString("cBigUnit"));
                goodsBean.setcColor(object.optString("cColor"));
                goodsBean.setcSize(object.optString("cSize"));
                goodsBean.setcBatch(object.optString("cBatch"));
                goodsBean.setcDepotNo(object.optString("cDepotNo"));
                goodsBean.setcDepotName(object.optString("cDepotName"));
                // org.json's optDouble gives NaN for a missing key, so absent stock or price
                // fields reach the bean as NaN rather than 0.
                goodsBean.setcStock1Double(object.optDouble("cStock"));
                goodsBean.setCPreSale1(object.optInt("cPreSale"));
                goodsBean.setcLastTime(object.optString("cLastTime"));
                goodsBean.setiDelFlag(object.optInt("iDelFlag"));
                goodsBean.setcTotalStock(object.optDouble("cTotalStock"));
                // The thumbnail is set only when the reply has a non-empty URL. Otherwise the bean
                // keeps its own default.
                if (!StringUtils.isEmpty(object.optString("cThumbURL"))) {
                    goodsBean.setcThumbURL(object.optString("cThumbURL"));
                }
                kucunAdapter.add(goodsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停用与启用商品（SwitchBaseInfo，iType 10），成功后重新查询
     */
    private void showTingYongDialog(final GoodsBean goodsBean) {
        // Any flag other than 0 counts as disabled, so the toggle targets 0. A flag of 0 targets 1
        // (disable). Title and message follow the target.
        final int newFlag = goodsBean.getiDelFlag() == 0 ? 1 : 0;
        new AlertDialog.Builder(this)
                .setTitle(newFlag == 1 ? "是否停用此商品" : "是否启用此商品")
                .setMessage(newFlag == 1 ? "停用的商品将不能进行销售" : "启用后商品可以进行销售")
                .setPositiveButton("否", null)
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("iType", 10);
                            jsonObject.put("strId", goodsBean.getCGNo());
                            // The request sends the target flag, not the current one.
                            jsonObject.put("iDelFlag", newFlag);
                            jsonObject.put("strCompToken", PrintUtils2.userName);
                            jsonObject.put("strToken", "");
                            new HttpHelper(SearchKucnActivity.this).postToServer(jsonObject.toString(), "SwitchBaseInfo", new HttpResultListener() {
                                @Override
                                public void success(String result) {
                                    ToastUtil.showToast(SearchKucnActivity.this, "修改成功");
                                    // A successful toggle reloads from page 1 so the row shows its
                                    // new flag. A failure is silent and leaves the list as it was.
                                    iPageNum = 1;
                                    getKucunList();
                                }

                                @Override
                                public void fail(String result) {
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 改商品、改库存、报损之后重新查询
        if (requestCode == REQUEST_CODE_CHANGE && !StringUtils.isEmpty(searchKey)) {
            // The refresh restarts at page 1 and so drops any further pages that had been loaded.
            iPageNum = 1;
            getKucunList();
        }
    }
}
