/*
 * Shows the stock list of the default depot as a paged list with pull-to-refresh and load-more,
 * and lets each row be printed, shared, edited, moved, written off, or switched between stopped
 * and active. onCreateView binds the views, then initShow wires the sort buttons and initData
 * builds the adapter, its row handlers and the refresh listeners. Every reload goes through
 * getKucun or getMoreKucun, which set iPageNum and call getKucunList. That posts
 * GetGdsCountListSingle with the current sortType and iDelFlag, and parseKucu appends the returned
 * rows and ends the refresh indicator. Each list request also posts GetTotalStock, whose reply
 * parseKucnTotal turns into money totals for the default depot and for all depots.
 */
package zhwl.com.simplsale1.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.DestoryActivity;
import zhwl.com.simplsale1.activity.GoodsChangeActivity;
import zhwl.com.simplsale1.activity.PrintBarCodeActivity;
import zhwl.com.simplsale1.activity.SearchKucnActivity;
import zhwl.com.simplsale1.activity.StoreChangeActivity;
import zhwl.com.simplsale1.adapter.KucunAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.dialog.PasswordDialog;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.utils.WeChatShareUtils;

/**
 * State is kept in public fields shared by the listeners: sortType and iDelFlag choose what the
 * next request asks for, iPageNum tracks which page is loading, and kucunAdapter holds every row
 * loaded since the last reset.
 */
public class KucunFragment extends Fragment implements View.OnClickListener {
    public int ACTIVITY_TRADE_CODE = 2000;
    public View rootView;
    public TextView tv_store_money, tv_store_kind;
    public RecyclerView recycler_view;
    public SearchDialog searchDialog;
    /**
     * iPageNum is 1 after every full reload and grows by one per load-more. search_max_page and
     * iRowCount hold the page count and total row count from the last list reply, and iRowCount is
     * what tv_store_kind displays.
     */
    public int iRowCount, iPageNum, search_max_page;
    /**
     * Reset to false before each reload and set to true once a reply comes back with no rows.
     */
    public boolean isNoMore = false;
    /**
     * sp_logininfo holds login data such as the host and the company code; sp_setting holds
     * settings such as default_ck_id, levelPassword, printTitle and kcMoneyType.
     */
    public SharedPreferences sp_logininfo, sp_setting, sp_customer_info;
    public RefreshLayout refreshLayout;
    public ImageView iv_search;
    /**
     * Sent as iDelFlag in the list request. The stopped-goods button sets it to 1, and the time
     * and stock buttons set it back to 0.
     */
    public int iDelFlag = 0; //是否查询停用商品
    public KucunAdapter kucunAdapter;
    public TextView tv_time, tv_store, tv_stop_goods;
    public PasswordDialog passwordDialog;
    /**
     * Value the row actions are checked against when printerModel is not "000". It is reread from
     * settings on each getKucun, so a changed setting takes effect at the next reload.
     */
    public String levelPassword;
    public String strHost, strPort, strUrl;
    /**
     * Sent as iSortType. It starts at 7; the time button switches it between 6 and 7 and the stock
     * button between 4 and 5.
     */
    public int sortType = 7;
    /**
     * Set by parseKucnTotal and handed to the adapter through isShowAll.
     */
    public boolean isAll;//是否显示所有分库存总金额
    public LinearLayout ll_all_store;
    public TextView tv_allstore_money, tv_store_money_text, tv_store_allmoney_text;

    /**
     * Reads the connection and password settings and wires the search, time-sort and stock-sort
     * buttons. It reads sp_setting, so onCreateView must assign sp_setting before calling it.
     */
    @SuppressLint("NewApi")
    private void initShow() {

        //用于存储登录信息
        sp_logininfo = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        strHost = sp_logininfo.getString("strHost", "");
        strPort = sp_logininfo.getString("tcpPort", "");
        strPort = sp_logininfo.getString("strPort", "");
        strUrl = sp_logininfo.getString("strUrl", "");
        // Created once here. Each request shows it, and each reply or failure dismisses it.
        searchDialog = new SearchDialog(getActivity());
        searchDialog.create();
        levelPassword = sp_setting.getString("levelPassword", "258369");
        sp_customer_info = getActivity().getSharedPreferences("customer_info", Context.MODE_PRIVATE);

        // Toggle: from any value other than 6, a click sets 6 and selects the button, and a click
        // while sortType is 6 sets 7 and clears the selection. Example: after the stock button has
        // left sortType at 4, clicks here give 6, then 7, then 6 again.
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNoMore = false;
                if (sortType != 6) {
                    sortType = 6;
                    tv_time.setSelected(true);
                } else {
                    if (sortType != 7) {
                        sortType = 7;
                        tv_time.setSelected(false);
                    }
                }
                // Only the pressed sort button is drawn in the main color. iDelFlag goes back to 0
                // so the list shows active goods again, and getKucun reloads from page 1 in the
                // new order.
                tv_stop_goods.setTextColor(getResources().getColor(R.color.text_color));
                tv_time.setTextColor(getResources().getColor(R.color.main_color));
                tv_store.setTextColor(getResources().getColor(R.color.text_color));
                iDelFlag = 0;
                getKucun();
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchKucnActivity.class));
            }
        });

        // Same toggle as the time button, between 4 and 5: from any value other than 4 a click
        // sets 4, and a click while sortType is 4 sets 5.
        tv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNoMore = false;
                if (sortType != 4) {
                    sortType = 4;
                    tv_store.setSelected(true);
                } else {
                    if (sortType != 5) {
                        sortType = 5;
                        tv_store.setSelected(false);
                    }
                }
                tv_stop_goods.setTextColor(getResources().getColor(R.color.text_color));
                tv_store.setTextColor(getResources().getColor(R.color.main_color));
                tv_time.setTextColor(getResources().getColor(R.color.text_color));
                iDelFlag = 0;
                getKucun();

            }
        });
        tv_time.setSelected(false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kucun, null);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_store = (TextView) rootView.findViewById(R.id.tv_store);
        tv_stop_goods = (TextView) rootView.findViewById(R.id.tv_stop_goods);
        tv_store_money = (TextView) rootView.findViewById(R.id.tv_store_money);
        tv_store_money_text = (TextView) rootView.findViewById(R.id.tv_store_money_text);
        iv_search = (ImageView) rootView.findViewById(R.id.iv_search);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tv_store_kind = (TextView) rootView.findViewById(R.id.tv_store_kind);
        // sp_setting must be assigned before initShow runs, because initShow reads levelPassword
        // from it.
        sp_setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        ll_all_store = rootView.findViewById(R.id.ll_all_store);
        tv_allstore_money = rootView.findViewById(R.id.tv_allstore_money);
        tv_store_allmoney_text = rootView.findViewById(R.id.tv_store_allmoney_text);


        // initShow creates searchDialog, which every request shows, and initData creates the
        // adapter and the refresh listeners that start those requests.
        initShow();
        initData();
        return rootView;
    }

    /**
     * Attaches a new adapter to the list, connects pull-down to getKucun and pull-up to
     * getMoreKucun, and registers the row-button handlers.
     */
    private void initData() {
        kucunAdapter = new KucunAdapter(getActivity());
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(kucunAdapter);
        recycler_view.setHasFixedSize(true);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(true);//是否启用加载功能
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                                               @Override
                                               public void onRefresh(RefreshLayout refreshlayout) {
                                                   // Pull-down always restarts at page 1, because it
                                                   // goes through getKucun.
                                                   getKucun();
                                               }
                                           }
        );
        //加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMoreKucun();
            }
        });
        // The edit, depot-change and write-off buttons open their activity for result with request
        // code 1234, and stop/enable opens showTingYongDialog. Each goes straight through when
        // printerModel is "000"; otherwise it asks for the password, passing type 1, 3, 2 or 4 so
        // showPasswordDialog can open the same target.
        kucunAdapter.setOnOrderBtnClickListener(new KucunAdapter.OrderBtnClickListener() {
            @Override
            public void printClick(View view, GoodsBean goodsBean) {
                Intent intent = new Intent(getActivity(), PrintBarCodeActivity.class);
                intent.putExtra("showgoodsinfo", goodsBean);
                startActivity(intent);
            }

            @Override
            public void changGoodsClick(View view, GoodsBean goodsBean) {
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(getActivity(), GoodsChangeActivity.class);
                    intent.putExtra("goodsInfo", goodsBean);
                    startActivityForResult(intent, 1234);
                } else {
                    showPasswordDialog(1, goodsBean);
                }
            }

            @Override
            public void changStoreClick(View view, GoodsBean goodsBean) {
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(getActivity(), StoreChangeActivity.class);
                    intent.putExtra("goods_message", goodsBean);
                    startActivityForResult(intent, 1234);
                } else {
                    showPasswordDialog(3, goodsBean);
                }
            }

            @Override
            public void destoryClick(View view, GoodsBean goodsBean) {
                if ("000".equals(PrintUtils2.printerModel)) {
                    Intent intent = new Intent(getActivity(), DestoryActivity.class);
                    intent.putExtra("goods_message", goodsBean);
                    startActivityForResult(intent, 1234);
                } else {
                    showPasswordDialog(2, goodsBean);
                }
            }

            @Override
            public void saleClick(View view, GoodsBean goodsBean) {
                printShelfSign(goodsBean);
            }

            @Override
            public void shareClick(View view, GoodsBean goodsBean) {
                sp_logininfo = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                String code = sp_logininfo.getString("code", "mini");
                sp_setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
                String title = "亲！" + sp_setting.getString("printTitle", "商家") + " 分享新品:" + goodsBean.getCGName() + "，请查收。";
                String path = "pages/share/goodsDetails/goodsDetails?strCompId=" + code + "&strId=" + goodsBean.getCGNo();
                WeChatShareUtils.getInstance(getActivity())
                        .shareMiniProgram(path, title, BitmapFactory.decodeResource(getResources(), R.drawable.mini_program_share1), "对方分享了一个商品，请查看。",
                                0);
            }

            @Override
            public void stopGoodsClick(View view, GoodsBean goodsBean) {
                if ("000".equals(PrintUtils2.printerModel)) {
                    showTingYongDialog(goodsBean);
                } else {
                    showPasswordDialog(4, goodsBean);
                }
            }
        });


        // Shows stopped goods. A fresh adapter replaces the current one, so the row handlers are
        // registered again with the same behavior as in initData. Then iDelFlag 1 is set and the
        // list reloads from page 1. The new adapter stays in kucunAdapter, so later sort clicks
        // and loads also use it.
        tv_stop_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kucunAdapter = new KucunAdapter(getActivity());
                recycler_view.setAdapter(kucunAdapter);

                kucunAdapter.setOnOrderBtnClickListener(new KucunAdapter.OrderBtnClickListener() {
                    @Override
                    public void printClick(View view, GoodsBean goodsBean) {
                        Intent intent = new Intent(getActivity(), PrintBarCodeActivity.class);
                        intent.putExtra("showgoodsinfo", goodsBean);
                        startActivity(intent);
                    }

                    @Override
                    public void changGoodsClick(View view, GoodsBean goodsBean) {
                        if ("000".equals(PrintUtils2.printerModel)) {
                            Intent intent = new Intent(getActivity(), GoodsChangeActivity.class);
                            intent.putExtra("goodsInfo", goodsBean);
                            startActivityForResult(intent, 1234);
                        } else {
                            showPasswordDialog(1, goodsBean);
                        }
                    }

                    @Override
                    public void changStoreClick(View view, GoodsBean goodsBean) {
                        if ("000".equals(PrintUtils2.printerModel)) {
                            Intent intent = new Intent(getActivity(), StoreChangeActivity.class);
                            intent.putExtra("goods_message", goodsBean);
                            startActivityForResult(intent, 1234);
                        } else {
                            showPasswordDialog(3, goodsBean);
                        }
                    }

                    @Override
                    public void destoryClick(View view, GoodsBean goodsBean) {
                        if ("000".equals(PrintUtils2.printerModel)) {
                            Intent intent = new Intent(getActivity(), DestoryActivity.class);
                            intent.putExtra("goods_message", goodsBean);
                            startActivityForResult(intent, 1234);
                        } else {
                            showPasswordDialog(2, goodsBean);
                        }
                    }

                    @Override
                    public void saleClick(View view, GoodsBean goodsBean) {
                        printShelfSign(goodsBean);
                    }

                    @Override
                    public void shareClick(View view, GoodsBean goodsBean) {
                        sp_logininfo = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                        String code = sp_logininfo.getString("code", "mini");
                        sp_setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
                        String title = "亲！" + sp_setting.getString("printTitle", "商家") + " 分享新品:" + goodsBean.getCGName() + "，请查收。";
                        String path = "pages/share/goodsDetails/goodsDetails?strCompId=" + code + "&strId=" + goodsBean.getCGNo();
                        WeChatShareUtils.getInstance(getActivity())
                                .shareMiniProgram(path, title, BitmapFactory.decodeResource(getResources(), R.drawable.mini_program_share1), "对方分享了一个商品，请查看。",
                                        0);
                    }

                    @Override
                    public void stopGoodsClick(View view, GoodsBean goodsBean) {
                        if ("000".equals(PrintUtils2.printerModel)) {
                            showTingYongDialog(goodsBean);
                        } else {
                            showPasswordDialog(4, goodsBean);
                        }
                    }
                });
                tv_store.setTextColor(getResources().getColor(R.color.text_color));
                tv_time.setTextColor(getResources().getColor(R.color.text_color));
                tv_stop_goods.setTextColor(getResources().getColor(R.color.main_color));
                iDelFlag = 1;
                getKucun();
            }
        });
    }

    /**
     * Full reload: rereads levelPassword, resets isNoMore, returns to page 1 and empties the
     * adapter before asking for the first page. parseKucu only appends rows, so this clearing is
     * what keeps old rows from staying on the list. Pull-down, the sort buttons, the stopped-goods
     * button and the autoRefresh after a stop/enable change all arrive here.
     */
    public void getKucun() {
        levelPassword = sp_setting.getString("levelPassword", "258369");

        searchDialog.show();
        isNoMore = false;
        iPageNum = 1;
        kucunAdapter.clear();
        getKucunList("");

    }

    /**
     * Load-more: advances iPageNum before the request and keeps the rows already shown. If the
     * request fails, the fail handler in getKucunList steps the page back.
     */
    private void getMoreKucun() {
        searchDialog.show();
        iPageNum++;
        getKucunList("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public class MyShelfSignThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 10010:
                            GoodsBean goodsBean = (GoodsBean) msg.obj;
                            new PrintModle(getActivity()).printShelfSign(goodsBean.getCGName(), Utils.doubleSaveTwo(goodsBean.getCWPrice()), goodsBean.getCGNum(), goodsBean.getCModel(), goodsBean.getCBasicUnit(), goodsBean.getCBarcode());
                            break;
                    }
                }
            };
            Looper.loop();
        }
    }

    public Handler handler;

    /**
     * Passes the row's name, its retail price formatted by Utils.doubleSaveTwo, its goods number,
     * model, base unit and barcode to PrintModle.printShelfSignNoPrice1.
     */
    private void printShelfSign(GoodsBean data) {
        new PrintModle(getActivity()).printShelfSignNoPrice1(data.getCGName(), Utils.doubleSaveTwo(data.getCWPrice()), data.getCGNum(), data.getCModel(), data.getCBasicUnit(), data.getCBarcode());
    }

    /**
     * 获取库存
     */
    private void getKucunList(String strCondition) {
        // Builds one page request: the depot from default_ck_id (default "CK-1"), 30 rows per
        // page, the current sortType, iDelFlag and iPageNum, and PrintUtils2.userName as the
        // company token.
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("strDepotNo", sp_setting.getString("default_ck_id", "CK-1"));
            paramObject.put("iQueryType", 0);
            paramObject.put("strCondition", strCondition);
            paramObject.put("iSortType", sortType);
            paramObject.put("iDelFlag", iDelFlag);
            paramObject.put("iPerPageRow", 30);
            paramObject.put("iPageNum", iPageNum);
            paramObject.put("strCompToken", PrintUtils2.userName);
            paramObject.put("strToken", "");

            new HttpHelper(getActivity()).postToServer(paramObject.toString(), "GetGdsCountListSingle", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseKucu(result);
                }

                @Override
                public void fail(String result) {
                    // On failure the matching indicator is finished; a failed load-more steps
                    // iPageNum back so the same page is asked for again.
                    if (iPageNum == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                        // Example: a load-more moved iPageNum from 2 to 3 and failed, so it goes
                        // back to 2, and the next pull-up asks for page 3 again.
                        iPageNum--;
                    }
                    new PrintUtils2().playSound(getActivity(), 2);
                    searchDialog.dismiss();
                }
            });
            // GetTotalStock is posted right after the list request, without waiting for its reply,
            // so every page load, load-more included, also refreshes the money totals.
            getTotalGoods();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns one GetGdsCountListSingle reply into GoodsBean rows and appends them to the adapter.
     */
    private void parseKucu(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The page count and row count cover the whole query, not just this page, so
            // tv_store_kind shows the total number of matching goods.
            search_max_page = jsonObject.optInt("iPageCount");
            iRowCount = jsonObject.optInt("iRowCount");
            tv_store_kind.setText(iRowCount + "");
            JSONArray jsonArray = jsonObject.optJSONArray("jsonGds");
            // A missing jsonGds array is read as an empty page. An empty page means no more goods;
            // the early return skips the shared finish code below, so both refresh and load-more
            // are ended here.
            if (jsonArray == null || jsonArray.length() == 0) {
                ToastUtil.showToast(getActivity(), "没有更多商品");
                searchDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                isNoMore = true;
                kucunAdapter.setShowNoMoreEnable(true);
                kucunAdapter.showNoMore();
                kucunAdapter.notifyDataSetChanged();
                new PrintUtils2().playSound(getActivity(), 2);
                return;
            }
            new PrintUtils2().playSound(getActivity(), 3);
            // The opt getters do not throw on missing keys. A missing string field becomes empty
            // text, a missing optInt field becomes 0, and a missing optDouble field becomes NaN.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject Object = jsonArray.optJSONObject(i);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setCGNo(Object.optString("cGNo"));
                goodsBean.setCGName(Object.optString("cGName"));
                goodsBean.setCGNum(Object.optString("cGNum"));
                goodsBean.setCBarcode(Object.optString("cBarcode"));
                goodsBean.setCBasicUnit(Object.optString("cBasicUnit"));
                goodsBean.setCModel(Object.optString("cModel"));
                goodsBean.setCPPrice(Object.optDouble("cPPrice"));
                // The retail price cRetail is stored as the W price, which printShelfSign later
                // prints.
                goodsBean.setCWPrice(Object.optDouble("cRetail"));
                goodsBean.setCBigUnit(Object.optString("cBigUnit"));
                goodsBean.setcColor(Object.optString("cColor"));
                goodsBean.setcSize(Object.optString("cSize"));
                goodsBean.setcBatch(Object.optString("cBatch"));
                goodsBean.setcDepotNo(Object.optString("cDepotNo"));
                goodsBean.setcDepotName(Object.optString("cDepotName"));
                goodsBean.setcStock1Double(Object.optDouble("cStock"));
                goodsBean.setCPreSale1(Object.optInt("cPreSale"));
                goodsBean.setcLastTime(Object.optString("cLastTime"));
                // This per-row flag decides whether showTingYongDialog offers to stop or to enable
                // the goods.
                goodsBean.setiDelFlag(Object.optInt("iDelFlag"));
                /*总库存*/
                goodsBean.setcTotalStock(Object.optDouble("cTotalStock"));
                // The thumbnail URL is set only when it is non-empty; otherwise the bean keeps its
                // default.
                if (!StringUtils.isEmpty(Object.optString("cThumbURL"))) {
                    goodsBean.setcThumbURL(Object.optString("cThumbURL"));
                }

                kucunAdapter.add(goodsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException, such as a reply that is not JSON, also reaches this point, possibly
        // with no rows added. The indicator for the current page is still finished, and the dialog
        // closed.
        if (iPageNum == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
        searchDialog.dismiss();
    }

    /**
     * 输入密码弹框
     */
    private void showPasswordDialog(int type, GoodsBean goodsBean) {
        // A new dialog is built on each tap and given levelPassword to compare against. If the
        // listener reports sure, type 1 opens goods editing, 2 write-off, 3 depot change and 4 the
        // stop/enable dialog, and the dialog is dismissed. Otherwise a toast is shown and the
        // dialog stays open for another try.
        passwordDialog = new PasswordDialog(getActivity());
        passwordDialog.show();
        passwordDialog.setTruePasswor(levelPassword);
        passwordDialog.setOnSureClickListener(new PasswordDialog.OnSureClickListener() {
            @Override
            public void onClick(Boolean sure) {
                if (sure) {
                    if (type == 1) {
                        Intent intent = new Intent(getActivity(), GoodsChangeActivity.class);
                        intent.putExtra("goodsInfo", goodsBean);
                        startActivityForResult(intent, 1234);
                    } else if (type == 2) {
                        Intent intent = new Intent(getActivity(), DestoryActivity.class);
                        intent.putExtra("goods_message", goodsBean);
                        startActivityForResult(intent, 1234);
                    } else if (type == 3) {
                        Intent intent = new Intent(getActivity(), StoreChangeActivity.class);
                        intent.putExtra("goods_message", goodsBean);
                        startActivityForResult(intent, 1234);
                    } else if (type == 4) {
                        showTingYongDialog(goodsBean);
                    }
                    passwordDialog.dismiss();
                } else {
                    ToastUtil.showToast(getActivity(), "请输入正确的权限密码");
                }
            }
        });
    }

    /**
     * 停用与启用商品弹窗
     */
    private void showTingYongDialog(GoodsBean goodsBean) {
        String title = "", msg = "";
        // A row with iDelFlag 0 is offered for stopping; any other value is offered for enabling.
        if (goodsBean.getiDelFlag() == 0) {
            title = "是否停用此商品";
            msg = "停用的商品将不能进行销售";
        } else {
            title = "是否启用此商品";
            msg = "启用后商品可以进行销售";
        }
        // The positive button is labeled "否" and has no action. The negative button, labeled "是",
        // carries the change.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("否", null)
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is flipped on the bean and the list redrawn before the server
                        // answers, so the row shows its new state at once. Example: a row with
                        // iDelFlag 0 becomes 1, and SwitchBaseInfo is sent with iType 10, the
                        // goods number as strId and iDelFlag 1.
                        if (goodsBean.getiDelFlag() == 0) {
                            goodsBean.setiDelFlag(1);
                        } else {
                            goodsBean.setiDelFlag(0);
                        }
                        kucunAdapter.notifyDataSetChanged();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("iType", 10);
                            jsonObject.put("strId", goodsBean.getCGNo());
                            jsonObject.put("iDelFlag", goodsBean.getiDelFlag());
                            jsonObject.put("strCompToken", PrintUtils2.userName);
                            jsonObject.put("strToken", "");
                            new HttpHelper(getActivity()).postToServer(jsonObject.toString(), "SwitchBaseInfo", new HttpResultListener() {
                                @Override
                                public void success(String result) {
                                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                                    // autoRefresh triggers the pull-down listener, which calls
                                    // getKucun and reloads page 1 with the current sort and
                                    // filter.
                                    refreshLayout.autoRefresh();
                                }

                                @Override
                                public void fail(String result) {

                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                })
                .show();
    }


    /**
     * 获取所有分库存总金额
     */
    private void getTotalGoods() {
        // Posts GetTotalStock with the company token and hands the reply to parseKucnTotal.
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("strDepotNo", "");
            paramObject.put("strCompToken", PrintUtils2.userName);
            paramObject.put("strToken", "");

            new HttpHelper(getActivity()).postToServer(paramObject.toString(), "GetTotalStock", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseKucnTotal(result);
                }

                @Override
                public void fail(String result) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有库存所有金额
     */
    private void parseKucnTotal(String text) {
        // Each jsonStocks entry carries a depot number with its cPPrice and cRetail totals. Both
        // amounts are summed over all entries, and the entry whose cDepotNo matches default_ck_id
        // fills the default-depot line. kcMoneyType 1, the default, shows retail amounts; any
        // other value shows purchase amounts. Each amount is passed through NumberUtils.saveToUp
        // and Utils.doubleSaveTwo before display.
        try {
            JSONObject jsonObject = new JSONObject(text);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonStocks");
            double in_total_cost = 0;
            double out_total_cost = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                double comm_total_cost = jsonObject1.optDouble("cPPrice");// 商品进价总金额
                double out_total_cost1 = jsonObject1.optDouble("cRetail");// 商品零售总金额
                // Example: depot CK-1 with cRetail 300 and CK-2 with 200, default depot CK-1 and
                // kcMoneyType 1. The default line shows 300 and the all-depot line shows 500.
                out_total_cost += out_total_cost1;
                String jjjj = jsonObject1.optString("cDepotNo");
                in_total_cost += comm_total_cost;
                // If no entry matches the default depot, the default-depot line keeps whatever
                // text it had before.
                if (jjjj.equals(sp_setting.getString("default_ck_id", "CK-1"))) {
                    if (sp_setting.getInt("kcMoneyType", 1) == 1) {
                        tv_store_money_text.setText("默认库存零售总额:");
                        tv_store_money.setText("" + Utils.doubleSaveTwo(NumberUtils.saveToUp(out_total_cost1)));
                    } else {
                        tv_store_money_text.setText("默认库存进价总额:");
                        tv_store_money.setText("" + Utils.doubleSaveTwo(NumberUtils.saveToUp(comm_total_cost)));
                    }
                }
            }
            if (sp_setting.getInt("kcMoneyType", 1) == 1) {
                tv_store_allmoney_text.setText("所有库存零售总额:");
                tv_allstore_money.setText("" + Utils.doubleSaveTwo(NumberUtils.saveToUp(out_total_cost)));
            } else {
                tv_store_allmoney_text.setText("所有库存进价总额:");
                tv_allstore_money.setText("" + Utils.doubleSaveTwo(NumberUtils.saveToUp(in_total_cost)));
            }
            // With exactly one entry, the all-depot row is hidden and isAll is false. Any other
            // count, including zero, shows the row. The adapter learns the result through
            // isShowAll.
            if (jsonArray.length() == 1) {
                ll_all_store.setVisibility(View.GONE);
                isAll = false;
            } else {
                ll_all_store.setVisibility(View.VISIBLE);
                isAll = true;
            }
            kucunAdapter.isShowAll(isAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
