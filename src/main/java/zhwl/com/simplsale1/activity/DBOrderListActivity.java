/*
 * Shows the locally stored orders in a bottom-anchored panel, leaving out the order whose number
 * is saved under "order_cNo" in the DB_ORDER preferences. The user can pick an order, ask for a
 * new one, switch customer or delete an order. Each exit sets a result and finishes: code 4001
 * carries isdeleate, clickOrdrBean or creatNewOrder, and code 4002 carries ischangeCuctomer.
 * Deletion removes the order's rows from the three DAOs, and checkOrder then rebuilds the shared
 * list from OrderInfoDao. checkOrder needs both the adapter created in initView and the DAO
 * created in initData.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.DbOrderListAdapter;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.db.OrderInfoDao;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.GoodsListView;

/**
 * 往来单据列表
 */
public class DBOrderListActivity extends BaseActivity {

	public LinearLayout ll_change_customer;
	public GoodsListView lv_db_order;
	public LinearLayout ll_add_new_order;
	public SharedPreferences sp_order_db;
	/**
	 * Number of the order excluded from the list, read once in initData.
	 */
	public String sp_order_dbString;
	public OrderInfoDao orderInfoDao;
	/**
	 * The adapter is built on this same list object, so checkOrder refills it in place instead of
	 * replacing it.
	 */
	public List<OrderBean> orderBeanList = new ArrayList<OrderBean>();
	public DbOrderListAdapter adapter;
	public GoodsInfoDao goodsInfoDao;
	public MultiColorSizeDao multiColorSizeDao;
	/**
	 * Becomes true once any delete is started and is sent back on close or back key so the caller
	 * can refresh.
	 */
	public boolean isdeleate = false;

	@Override
	public int getContentView() {
		return R.layout.activity_db_order_list;
	}

	@Override
	@SuppressLint("NewApi")
	public void initView() {
		Window w = getWindow();
		w.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = (int) (Utils.getWindowWidth(this));
		// The panel takes the full width and 82.5% of the height, e.g. a 1920 px tall window gives
		// 1920 * 82.50 / 100 = 1584 px.
		lp.height = (int) (Utils.getWindowHeight(this) * 82.50 / 100);
		w.setAttributes(lp);
		ImageView iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
		iv_dialog_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("isdeleate", isdeleate);
				setResult(4001, intent);
				finish();
			}
		});
		ll_change_customer = (LinearLayout) findViewById(R.id.ll_change_customer);
		lv_db_order = (GoodsListView) findViewById(R.id.lv_db_order);
		ll_add_new_order = (LinearLayout) findViewById(R.id.ll_add_new_order);

		adapter = new DbOrderListAdapter(this, orderBeanList);
		lv_db_order.setAdapter(adapter);

	}

	@Override
	public void initListener() {
		ll_add_new_order.setOnClickListener(this);
		ll_change_customer.setOnClickListener(this);
	}

	@Override
	public void initData() {
		sp_order_db = getSharedPreferences("DB_ORDER", MODE_PRIVATE);
		sp_order_dbString = sp_order_db.getString("order_cNo", "");
		orderInfoDao = new OrderInfoDao(this);
		goodsInfoDao = new GoodsInfoDao(this);
		multiColorSizeDao = new MultiColorSizeDao(this);
		checkOrder();
		adapter.setOnDeleteClickListener(new DbOrderListAdapter.OnDeleteClickListener() {

			@Override
			public void deletc(View view, int position) {
				// Set before the outcome is known, so it stays true even if the server delete
				// later fails.
				isdeleate = true;
				lv_db_order.deleteItem(lv_db_order.getChildAt(position));
				OrderBean orderBean = orderBeanList.get(position);
				// Orders with a server sale id must be deleted on the server first; orders that
				// exist only locally are removed right away.
				if (!StringUtils.isEmpty(orderBean.getStrSaleId())) {
					deleteOrderOnServer(orderBean);
				} else {
					// 删除订单
					orderInfoDao.delete(orderBean.getcNo());
					goodsInfoDao.delete(orderBean.getcNo());
					multiColorSizeDao.delete(orderBean.getcNo());
					checkOrder();
				}
			}
		});
		lv_db_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderBean orderBean = orderBeanList.get(position);
				Intent intent = new Intent();
				intent.putExtra("clickOrdrBean", orderBean);
				setResult(4001, intent);
				finish();
			}
		});
	}
	/**
	 * Posts function 2001 with the sale id to DeleteBill. Local rows are removed on success, or on
	 * failure when the server answers "单据不存在", so an order already gone from the server can still
	 * be cleared locally.
	 */
	private void deleteOrderOnServer(final OrderBean orderBean) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("strFunId", "2001");
			jsonObject.put("strBillId", orderBean.getStrSaleId());
			jsonObject.put("strCompToken", PrintUtils2.userName);
			jsonObject.put("strToken", "");
			new HttpHelper(this).postToServer(jsonObject.toString(),
					"DeleteBill", new HttpResultListener() {

						@Override
						public void success(String result) {
							ToastUtil.showToast(DBOrderListActivity.this, "删除成功");
							orderInfoDao.delete(orderBean.getcNo());
							goodsInfoDao.delete(orderBean.getcNo());
							multiColorSizeDao.delete(orderBean.getcNo());
							checkOrder();
						}

						@Override
						public void fail(String result) {
							ToastUtil.showToast(DBOrderListActivity.this, "删除失败");
							if ("单据不存在".equals(result)) {
								// 删除订单
								orderInfoDao.delete(orderBean.getcNo());
								goodsInfoDao.delete(orderBean.getcNo());
								multiColorSizeDao.delete(orderBean.getcNo());
								checkOrder();
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads every stored order and skips the excluded one. For example, stored A, B and C with
	 * order_cNo B give the list A, C.
	 */
	private void checkOrder() {
		orderBeanList.clear();
		List<OrderBean> list = orderInfoDao.query(null);
		for (OrderBean orderBean : list) {
			if (!orderBean.getcNo().equals(sp_order_dbString)) {
				orderBeanList.add(orderBean);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_add_new_order:
			creatNewDbOrder();
			break;
		case R.id.ll_change_customer:
			changeCustomerBack();
			break;
		default:
			break;
		}
	}

	/**
	 * 切换新建往来单据
	 */
	private void creatNewDbOrder() {
		Intent intent = new Intent();
		intent.putExtra("creatNewOrder", true);
		setResult(4001, intent);
		finish();
	}

	/**
	 * 切换客户
	 */
	private void changeCustomerBack() {
		Intent intent = new Intent();
		intent.putExtra("ischangeCuctomer", true);
		setResult(4002, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the same 4001 result as the close button, so the caller learns about
		// deletions either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isdeleate", isdeleate);
			setResult(4001, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
