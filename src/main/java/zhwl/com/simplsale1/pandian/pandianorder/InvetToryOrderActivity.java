/*
 * Lists stock-count orders and routes each row's actions: entering counts, viewing one's own
 * counts, summarising and deleting. Each onResume starts a pull refresh. Its listener clears the
 * adapter and asks the presenter for data, which comes back through refreshUI and loadDataSuccess.
 * Entering counts opens the goods screen at once if the order's data is already stored locally.
 * Otherwise it wipes both local tables and opens a non-cancellable progress dialog while the
 * presenter loads from page 1, and setMax, updatePb and loadFinish act on that dialog. Summarising
 * posts to the server first and opens a summary screen only on success.
 */
package zhwl.com.simplsale1.pandian.pandianorder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.adapter.InvetToryOrderListAdapter;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.db.PandianGoodsInfoDao;
import zhwl.com.simplsale1.db.PandianOrderInfoDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.pandian.InverToryActivity;
import zhwl.com.simplsale1.pandian.InverToryGoodsActivity;
import zhwl.com.simplsale1.pandian.InverToryHuizongActivity;
import zhwl.com.simplsale1.pandian.InverToryMyShipanActivity;
import zhwl.com.simplsale1.pandian.InverToryYuanGONGHuizongActivity;
import zhwl.com.simplsale1.pandian.PandianHistoryActivity;
import zhwl.com.simplsale1.utils.ToastUtil;

public class InvetToryOrderActivity extends BaseActivity implements InverToryOrderContract.InverToryOrderView {

    public XRefreshView xRefreshView;
    public LinearLayout ll_title_back;
    public RecyclerView recycler_view;
    public InvetToryOrderListAdapter invetToryOrderListAdapter;
    public InverToryOrderParsenterImp inverToryOrderParsenterImp;
    public Button btn_invetory;
    /**
     * Local stores for downloaded order and goods data, created in initView and cleared together
     * before a fresh download.
     */
    public PandianOrderInfoDao pandianOrderInfoDao;
    public PandianGoodsInfoDao pandianGoodsInfoDao;
    /**
     * Progress views of the most recent load dialog; both stay null until showLoadDataDialog has
     * run once.
     */
    public TextView tv_progress;
    public ProgressBar pb;
    public android.app.AlertDialog dialog_load_data;
    public SearchDialog searchDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_invettoryorder;
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        btn_invetory.setOnClickListener(this);
        // The adapter, buttons and DAOs used here are all built in initView, so initView has to
        // run before this method.
        invetToryOrderListAdapter.setOnOrderBtnClickListener(new InvetToryOrderListAdapter.OrderBtnClickListener() {
            @Override
            public void pandianLuRu(View view, InvetToryOrderBean bean) {
                // On a hit for this order id the stored data is reused. On a miss every row in
                // both tables is deleted, so the local store only ever holds one order's download.
                if (pandianOrderInfoDao.query(bean.getCId())) {
                    //有下载好的数据，直接跳转
                    loadFinish(bean.getCId());
                } else {
                    //没有下载好的数据，删除两个表所有数据重新下载
                    pandianOrderInfoDao.delete();
                    pandianGoodsInfoDao.delete();
                    showLoadDataDialog(bean);
                }
            }

            @Override
            public void pandianWoDe(View view, InvetToryOrderBean bean) {
                Intent intent = new Intent(InvetToryOrderActivity.this, InverToryMyShipanActivity.class);
                intent.putExtra("InvetToryOrderBean", bean);
                startActivity(intent);
            }

            @Override
            public void pandianHuiZong(View view, InvetToryOrderBean bean) {
                // The dialog is shown before the request, and both the success and the fail
                // callback dismiss it.
                searchDialog.setMessageText("正在汇总");
                searchDialog.show();
                huizongCommit(bean);
            }

            @Override
            public void pandianDelete(View view, InvetToryOrderBean bean) {
                showDeleteOrder(bean);
            }
        });

    }

    private void huizongCommit(final InvetToryOrderBean bean) {

        JSONObject object = new JSONObject();
        try {
            // The request body carries the order id, the company token taken from
            // PrintUtils2.userName and an empty strToken.
            object.put("strId", bean.getCId());
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            HttpHelper http = new HttpHelper(this);
            http.postToServer(object.toString(), "SummaryInventoryTask", new HttpResultListener() {
                @Override
                public void success(String result) {
                    searchDialog.dismiss();
                    // A printerModel of "000" opens InverToryHuizongActivity and any other value
                    // opens InverToryYuanGONGHuizongActivity; both receive the same order under
                    // "ordermessage". equals is called on printerModel, so it must not be null
                    // here.
                    if (PrintUtils2.printerModel.equals("000"))
                    {
                        Intent intent = new Intent(InvetToryOrderActivity.this, InverToryHuizongActivity.class);
                        intent.putExtra("ordermessage", bean);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(InvetToryOrderActivity.this, InverToryYuanGONGHuizongActivity.class);
                        intent.putExtra("ordermessage", bean);
                        startActivity(intent);
                    }
                }

                @Override
                public void fail(String error) {
                    searchDialog.dismiss();
                    ToastUtil.showToast(InvetToryOrderActivity.this, "汇总失败，请重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDeleteOrder(final InvetToryOrderBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage("确认删除单据？");
        // The button labelled 确定 is registered as the negative button, so deletion runs from it
        // and is handed to the presenter, while the positive button labelled 取消 only closes the
        // dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inverToryOrderParsenterImp.delectOrder(bean);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        pandianOrderInfoDao = new PandianOrderInfoDao(this);
        pandianGoodsInfoDao = new PandianGoodsInfoDao(this);
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("库存盘点");

        //右边显示盘点历史的按钮
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        final ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setImageResource(R.drawable.clock_white);
        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvetToryOrderActivity.this, PandianHistoryActivity.class);
                startActivity(intent);
            }
        });

        btn_invetory = (Button) findViewById(R.id.btn_invetory);
        // The presenter gets this activity both as its Context and as the view it reports back to.
        inverToryOrderParsenterImp = new InverToryOrderParsenterImp(this, this);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        invetToryOrderListAdapter = new InvetToryOrderListAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(invetToryOrderListAdapter);
        recycler_view.setHasFixedSize(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        // Load-more is made silent, its footer hidden and stopped at once, because onLoadMore
        // below only reports that there is nothing more.
        xRefreshView.silenceLoadMore = true;
        xRefreshView.isHideFooter = true;
        xRefreshView.isPinnedTime = true;
        xRefreshView.stopLoadMore(true);

        // Both overrides only call super, so this listener changes nothing about scrolling.
        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Clearing first matters because refreshUI appends, and without it every refresh
                // would duplicate the rows.
                invetToryOrderListAdapter.clear();
                xRefreshView.setLoadComplete(false);
                inverToryOrderParsenterImp.getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                ToastUtil.showToast(InvetToryOrderActivity.this, "没有更多");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the goods or summary
        // screens, so the list is always reloaded.
        xRefreshView.startRefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void setPresenter(InverToryOrderContract.InverToryOrderParsenter parsenter) {

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_invetory:
                startActivity(new Intent(this, InverToryActivity.class));
                break;
        }
    }

    @Override
    public void refreshUI(List<InvetToryOrderBean> listBeans) {
        // Appends to the current contents instead of replacing them, which relies on the clear
        // done in onRefresh.
        invetToryOrderListAdapter.addAll(listBeans);
        invetToryOrderListAdapter.notifyDataSetChanged();
    }

    private void showLoadDataDialog(InvetToryOrderBean bean) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(InvetToryOrderActivity.this);
        View view = LayoutInflater.from(InvetToryOrderActivity.this).inflate(R.layout.dialog_load_data, null);
        dialog_load_data = builder.create();
        dialog_load_data.setView(view);
        dialog_load_data.show();
        // Outside taps and the back key cannot close this dialog, so the close icon is the only
        // way to dismiss it.
        dialog_load_data.setCanceledOnTouchOutside(false);
        dialog_load_data.setCancelable(false);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_load_data.dismiss();
            }
        });
        // These fields are overwritten with the new dialog's views, so progress updates always go
        // to the latest dialog.
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        //从第一页开始获取库存盘点的商品
        inverToryOrderParsenterImp.loadData(bean,1);
    }

    //进度条的最大值
    public void setMax(int max) {
        // Does nothing before a load dialog has been shown.
        if (null != pb) pb.setMax(max);
    }

    //更新进度条
    public void updatePb(int progress) {
        if (null != pb) {
            pb.setProgress(progress);
            int max = pb.getMax();
            // Integer percentage: with max 150 and progress 37 this is 3700 / 150 = 24, shown as
            // "24%". max has to be above zero for the division.
            int pro = progress * 100 / max;
            tv_progress.setText(pro + "%");
        }
    }

    public void refresh() {
        xRefreshView.startRefresh();
    }

    public void loadFinish(String orderId) {
        // The check is needed because pandianLuRu calls this directly when data is already stored,
        // in which case no dialog was created or it has already closed.
        if (null != dialog_load_data && dialog_load_data.isShowing()) {
            dialog_load_data.dismiss();
        }
        Intent intent = new Intent(this, InverToryGoodsActivity.class);
        intent.putExtra("orderid", orderId);
        startActivity(intent);
    }

    @Override
    public void loadDataSuccess() {
        // Ends the pull-refresh animation started in onResume or refresh.
        xRefreshView.stopRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only shows a toast; the event still goes to super, so the back key keeps its normal
            // behaviour.
            ToastUtil.showToast(InvetToryOrderActivity.this, "请耐心等待数据加载完成");
        }
        return super.onKeyDown(keyCode, event);
    }

}
