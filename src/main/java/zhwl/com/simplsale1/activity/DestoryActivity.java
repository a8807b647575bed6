/*
 * Loss-report screen for one goods item passed in the intent as "goods_message": it shows the
 * item's stock and takes a quantity and an optional note. Save checks the quantity, builds a head
 * object and a single detail row, wraps them with the company token and posts them to
 * AddLOutDepot. The screen finishes on success. The warehouse always comes from the
 * "default_ck_id" setting, with "CK-1" as the fallback. The stock helpers query GetGdsCount and
 * take the row for that same warehouse.
 */
package zhwl.com.simplsale1.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import app.text.EditTextReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/**
 * 报损
 */
public class DestoryActivity extends BaseActivity {
	public View ll_title_back;
	public TextView tv_title_right;
	public TextView et_store;
	public EditTextDeleteLayout et_destory;
	public EditTextDeleteLayout et_note;
	/**
	 * Settings store holding the default warehouse id that is used for both the stock lookup and
	 * the submitted order.
	 */
	public SharedPreferences sp_setting;
	/**
	 * initData dereferences it at once, so the starting intent must carry this extra.
	 */
	public GoodsBean goods_message;

	@Override
	public int getContentView() {
		return R.layout.activity_destory;
	}

	@Override
	public void initView() {
		sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
		ll_title_back = findViewById(R.id.ll_title_back);
		ll_title_back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("报损");
		LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
		ll_title_right.setVisibility(View.VISIBLE);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("保存");

		et_store = (TextView) findViewById(R.id.et_store);
		et_destory = (EditTextDeleteLayout) findViewById(R.id.et_destory);
		// Numeric input with the keyboard raised, so the quantity can be typed as soon as the
		// screen opens.
		et_destory.setInputTypeNumber();
		et_destory.showSoftInput();
		et_note = (EditTextDeleteLayout) findViewById(R.id.et_note);
	}

	@Override
	public void initListener() {
		ll_title_back.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
	}

	@Override
	public void initData() {
		goods_message = (GoodsBean) getIntent().getSerializableExtra(
				"goods_message");
		et_store.setText(goods_message.getCStock1() + "");
	}

	/**
	 * Sends goods number, style and the given depot id to GetGdsCount. A success is parsed for the
	 * default warehouse's stock, and a failure shows a toast and sets the stock to 0.
	 */
	private void getStoreNumber(String id) {
		HttpHelper httpHelper = new HttpHelper(this);
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("strGNo", goods_message.getCGNo());
			jsonObject.put("strStyleNo", goods_message.getcStyleNo());
			jsonObject.put("strCompToken", PrintUtils2.userName);
			jsonObject.put("strDepotNo", id);
			jsonObject.put("strToken", "");
			httpHelper.postToServer(jsonObject.toString(), "GetGdsCount",
					new HttpResultListener() {

						@Override
						public void success(String result) {
							parseKuCunNumberJson(result);
						}

						@Override
						public void fail(String result) {
							ToastUtil.showToast(DestoryActivity.this, "获取库存失败");
							et_store.setText("0");
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scans every row of "jsonGds". A row whose cDepotNo matches the default warehouse sets the
	 * item's depot and the shown stock, so if several match, the last wins. If none match, the
	 * text is left unchanged.
	 */
	private void parseKuCunNumberJson(String jsonStr) {
		try {
			JSONObject object = new JSONObject(jsonStr);
			JSONArray jsonArray = object.getJSONArray("jsonGds");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonGds = jsonArray.getJSONObject(i);
				String cDepotNo = jsonGds.getString("cDepotNo");
				if (cDepotNo.equals(sp_setting
						.getString("default_ck_id", "CK-1"))) {
					goods_message.setcDepotNo(cDepotNo);
					int cStock = jsonGds.getInt("cStock");
					et_store.setText(cStock + "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_title_back:
			finish();
			break;
		case R.id.tv_title_right:
			submit();
			break;
		}
	}

	private void submit() {
		String number = EditTextReader.readText(et_destory);
		int cOutNum;
		try {
			// Non-numeric or empty text such as "abc" throws here and stops with a toast; "0" or
			// "-3" pass parsing but are rejected by the next check.
			cOutNum = Integer.parseInt(number);
		} catch (Exception e) {
			ToastUtil.showToast(this, "请输入正确的报损数量！！！");
			return;
		}
		if (cOutNum <= 0) {
			ToastUtil.showToast(this, "请输入正确的报损数量！！！");
			return;
		}

		try {
			JSONObject all = new JSONObject();
			JSONObject jsonOutHead = new JSONObject();
			JSONArray jsonOutDetail_array = new JSONArray();
			long currentTime = System.currentTimeMillis();
			// The current time is shifted by PrintUtils2.lastTimestamp before it is used for both
			// the order date and the verify date.
			currentTime = currentTime + PrintUtils2.lastTimestamp;
			// 单头
			jsonOutHead.put("cOrderDt", "/Date(" + currentTime + "+0800)/");
			jsonOutHead.put("cDepNo", PrintUtils2.sessionKey);
			jsonOutHead.put("cMkUserNo", PrintUtils2.storeName);
			jsonOutHead.put("cDepotNo",
					sp_setting.getString("default_ck_id", "CK-1"));
			// The head sets cOrderStatus 2 and fills the verifier fields with the same user and
			// time as the maker fields.
			jsonOutHead.put("cOrderStatus", 2);
			jsonOutHead.put("cVerifyNo", PrintUtils2.storeName);
			jsonOutHead.put("cVerifyDt", "/Date(" + currentTime + "+0800)/");
			jsonOutHead.put("cLossType", "");
			// The reason is only sent when the note is non-blank after trimming.
			if (!StringUtils.isEmpty(et_note.getText().toString().trim())) {
				jsonOutHead.put("cLossReason", et_note.getText().toString()
						.trim());
			}
			// 单身
			JSONObject jsonOutDetail_item = new JSONObject();
			jsonOutDetail_item.put("cGNo", goods_message.getCGNo());
			jsonOutDetail_item.put("cStyleNo", goods_message.getcStyleNo());
			jsonOutDetail_item.put("cReqNum", cOutNum);
			jsonOutDetail_item.put("cPrice", goods_message.getCWPrice());
			jsonOutDetail_item.put("cDepotNo",
					sp_setting.getString("default_ck_id", "CK-1"));
			jsonOutDetail_array.put(jsonOutDetail_item);

			all.put("jsonOutHead", jsonOutHead);
			all.put("jsonOutDetail", jsonOutDetail_array);
			all.put("strCompToken", PrintUtils2.userName);
			all.put("strToken", "");

			HttpHelper httpHelper = new HttpHelper(this);
			httpHelper.postToServer(all.toString(), "AddLOutDepot",
					new HttpResultListener() {

						// Only success closes the screen; on failure it stays open with the input
						// intact.
						@Override
						public void success(String result) {
							ToastUtil.showToast(DestoryActivity.this, "提交成功");
							finish();

						}

						@Override
						public void fail(String result) {

						}
					});

		} catch (Exception e) {

		}

	}

}
