/*
 * Lets the user pick a server host, port and company code, asks that server for its host info over
 * HTTPS, and saves the reply. initView creates the DAOs, the progress dialog and the title bar.
 * initData loads stored values from the "logininfo" preferences, rewrites older host and port
 * values, and marks which address and port option is selected. The listeners keep that choice in
 * address_select_position and port_select_position. commit() reads the chosen options, checks
 * them, saves them and sends the request; parseJson stores the returned port and URL suffix, wipes
 * local tables if the company code changed, and closes the screen.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import app.text.EditTextReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.db.DiaoBoInfoDao;
import zhwl.com.simplsale1.db.GoodsInfoDao;
import zhwl.com.simplsale1.db.GoodsPutInStoreOrderDao;
import zhwl.com.simplsale1.db.GoodsReturnInfoDao;
import zhwl.com.simplsale1.db.MultiColorSizeDao;
import zhwl.com.simplsale1.db.OrderInfoDao;
import zhwl.com.simplsale1.db.PandianGoodsInfoDao;
import zhwl.com.simplsale1.db.PandianOrderInfoDao;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.DisplayUtil;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyTouchListener;

public class ServerConfigActivity extends BaseActivity {
	public View ll_title_back;
	public TextView tv_title_right;
	public EditTextDeleteLayout et_address, et_port, et_code;
	public EditText et_address1, et_address2, et_port1, et_port2;
	public Button tv_commit;
	public View pop;
	public TextView tv_server1;
	public TextView tv_server2;
	public PopupWindow mPopupWindow;
	/**
	 * Which address source commit() reads: 0 is et_address1, 1 is et_address2 and 2 is the
	 * free-form et_address field. Any other value leaves the address empty, so commit() stops with
	 * the empty-address toast.
	 */
	public int address_select_position = 0;

	/**
	 * Same scheme for the port: 0 is et_port1, 1 is et_port2 and 2 is the free-form et_port field.
	 * initData only ever sets 0 or 2; only the et_port2 click listener sets 1.
	 */
	public int port_select_position = 0;

	/**
	 * The "logininfo" preferences. They hold the committed address, port and code, plus the values
	 * parseJson stores after a successful reply.
	 */
	public SharedPreferences sp;
	/**
	 * The "settings" preferences. They remember the last non-empty free-form address and port text
	 * and hold default_ck_id.
	 */
	public SharedPreferences sp_setting;

	public int width;

	public SearchDialog searchDialog;

	/**
	 * Company code loaded in initData. commit() and clearDb compare against it to detect a change
	 * of company, and it is not updated after a save.
	 */
	public String oldCode;

	/**
	 * Each DAO is only used by clearDb, which calls delete() on every one when the company code
	 * changed.
	 */
	public PandianOrderInfoDao pandianOrderInfoDao;
	public PandianGoodsInfoDao pandianGoodsInfoDao;
	public OrderInfoDao orderInfoDao;
	public MultiColorSizeDao multiColorSizeDao;
	public GoodsReturnInfoDao goodsReturnInfoDao;
	public GoodsPutInStoreOrderDao goodsPutInStoreOrderDao;
	public GoodsInfoDao goodsInfoDao;
	public DiaoBoInfoDao diaoBoInfoDao;
	public PrintUtils2 baseApp;
	@Override
	public int getContentView() {
		return R.layout.activity_config_server;
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		pandianOrderInfoDao = new PandianOrderInfoDao(this);
		pandianGoodsInfoDao = new PandianGoodsInfoDao(this);
		orderInfoDao = new OrderInfoDao(this);
		multiColorSizeDao = new MultiColorSizeDao(this);
		goodsReturnInfoDao = new GoodsReturnInfoDao(this);
		goodsPutInStoreOrderDao = new GoodsPutInStoreOrderDao(this);
		goodsInfoDao = new GoodsInfoDao(this);
		diaoBoInfoDao = new DiaoBoInfoDao(this);
		sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The dialog is created once here and reused by commit(), which shows it before the
		// request; both HTTP callbacks dismiss it.
		searchDialog = new SearchDialog(this);
		searchDialog.create();

		baseApp=new PrintUtils2();

		et_address = (EditTextDeleteLayout) findViewById(R.id.et_address);
		et_address.requestFocus();
		et_address.setInputTypeChar();
		et_port = (EditTextDeleteLayout) findViewById(R.id.et_port);
		et_port.setInputTypeNumber();
		et_code = (EditTextDeleteLayout) findViewById(R.id.et_code);
		et_code.setInputTypeChar();
		tv_commit = (Button) findViewById(R.id.tv_commit);
		et_address1 = (EditText) findViewById(R.id.et_address1);
		et_address2 = (EditText) findViewById(R.id.et_address2);
		et_port1 = (EditText) findViewById(R.id.et_port1);
		et_port2 = (EditText) findViewById(R.id.et_port2);

		ImageView iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
		iv_dialog_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ServerConfigActivity.this.finish();
			}
		});
		ll_title_back = findViewById(R.id.ll_title_back);
		ll_title_back.setVisibility(View.VISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("服务器配置");
		LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
		ll_title_right.setVisibility(View.VISIBLE);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("保存");

		ll_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commit();
			}
		});

	}

	@Override
	public void initData() {
		sp = getSharedPreferences("logininfo", MODE_PRIVATE);
		// When nothing is stored yet, the defaults are the current main host, port 443 and the
		// code "mini".
		String address = sp.getString("address", "api2.server.example");
		String port = sp.getString("port", "443");
		oldCode = sp.getString("code", "mini");
		Editor editor = sp.edit();
		// The two older host names and port 2810 are rewritten to the current defaults, both in
		// the local variables and in the preferences.
		if (address.equals("legacy1.server.example")) {
			editor.putString("address", "api2.server.example");
			address = "api2.server.example";
		}
		if(address.equals("legacy2.server.example")){
			editor.putString("address", "api2.server.example");
			address = "api2.server.example";
		}
		if (port.equals("2810")) {
			editor.putString("port", "443");
			port = "443";
		}
		// Commits even when nothing was changed; a no-op edit just rewrites the same values.
		editor.commit();
		et_code.setText(oldCode);
		et_code.setSelected(true);

		et_address.requestFocus();
		// Text last typed into the free-form fields is restored first. If the stored address or
		// port is not one of the preset options, the branches below overwrite that text with the
		// stored value.
		String address_first = sp_setting.getString("et_address", "");
		String port_first = sp_setting.getString("et_port", "");
		if(!StringUtils.isEmpty(address_first)){
			et_address.setText(address_first);
		}

		if(!StringUtils.isEmpty(port_first)){
			et_port.setText(port_first);
		}
		// The stored address decides which of the three options is highlighted. A host that is
		// neither preset falls to option 2 and is shown in the free-form field.
		if (address.equals("api1.server.example")) {
			et_address1.setSelected(true);
			et_address2.setSelected(false);
			et_address.setSelected(false);
			address_select_position = 0;
		} else if (address.equals("api2.server.example")) {
			et_address1.setSelected(false);
			et_address2.setSelected(true);
			et_address.setSelected(false);
			address_select_position = 1;
		} else {
			et_address1.setSelected(false);
			et_address2.setSelected(false);
			et_address.setSelected(true);
			et_address.setText(address);
			address_select_position = 2;
		}

		// Only 443 maps to the preset option 0. Any other port, such as 8080, selects option 2 and
		// is written into et_port.
		if (port.equals("443")) {
			port_select_position = 0;
			et_port1.setSelected(true);
			et_port.setSelected(false);

		} else {
			port_select_position = 2;
			et_port1.setSelected(false);
			et_port.setSelected(true);
			et_port.setText(port);
		}
	}

	@Override
	public void initListener() {
		tv_commit.setOnClickListener(this);
		et_address1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_address1.setSelected(true);
				et_address2.setSelected(false);
				et_address.setSelected(false);
				address_select_position = 0;
			}
		});
		et_address2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_address1.setSelected(false);
				et_address2.setSelected(true);
				et_address.setSelected(false);
				address_select_position = 1;
			}
		});
		// Selection moves to the free-form field on ACTION_DOWN of a touch rather than on click,
		// so the user can start typing in the same gesture.
		et_address.setMyTouchListener(new MyTouchListener() {

			@Override
			public void onTouch(View ev, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_address1.setSelected(false);
					et_address2.setSelected(false);
					et_address.setSelected(true);
					address_select_position = 2;
				}

			}
		});
		et_port1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_port1.setSelected(true);
				et_port2.setSelected(false);
				et_port.setSelected(false);
				port_select_position = 0;
			}
		});
		et_port2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_port1.setSelected(false);
				et_port2.setSelected(true);
				et_port.setSelected(false);
				port_select_position = 1;
			}
		});
		et_port.setMyTouchListener(new MyTouchListener() {

			@Override
			public void onTouch(View ev, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_port1.setSelected(false);
					et_port2.setSelected(false);
					et_port.setSelected(true);
					port_select_position = 2;
				}

			}
		});
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commit:
			commit();
			break;
		}
	}

	/**
	 * Free-form text is remembered in "settings" before any validation, so it is kept even if the
	 * options below fail the empty checks.
	 */
	private void commit(){
		if(!StringUtils.isEmpty(et_address.getText().toString().trim())){
			sp_setting.edit().putString("et_address", et_address.getText().toString().trim()).commit();
		}
		if(!StringUtils.isEmpty(et_port.getText().toString().trim())){
			sp_setting.edit().putString("et_port", et_port.getText().toString().trim()).commit();
		}
		String address = "";
		String port = "";
		String code = "";

		if (address_select_position == 0) {
			address = EditTextReader.readEditText(et_address1);
		} else if (address_select_position == 1) {
			address = EditTextReader.readEditText(et_address2);
		} else if (address_select_position == 2) {
			address = EditTextReader.readEditTextDeleteLayout(et_address);
		}
		if (port_select_position == 0) {
			port = EditTextReader.readEditText(et_port1);
		} else if (port_select_position == 1) {
			port = EditTextReader.readEditText(et_port2);
		} else if (port_select_position == 2) {
			port = EditTextReader.readEditTextDeleteLayout(et_port);
		}
		// The default warehouse id is reset to "CK-1" as soon as the entered code differs from a
		// non-empty oldCode. This happens before the empty checks, so an invalid submission can
		// still trigger the reset.
		code = EditTextReader.readEditTextDeleteLayout(et_code);
		if (!StringUtils.isEmpty(oldCode)) {
			if(!oldCode.equals(code)){
				sp_setting.edit().putString("default_ck_id", "CK-1").commit();//切换服务器重置默认仓库
			}
		}

		// The checks run in order address, port, code, and the first empty value shows its toast
		// and returns. Nothing is written to "logininfo" and no request is sent in that case.
		if (StringUtils.isEmpty(address)) {
			ToastUtil.showToast(this,getString(R.string.server_input_address_null));
			return;
		} else if (StringUtils.isEmpty(port)) {
			ToastUtil.showToast(this,getString(R.string.server_input_port_null));
			return;
		} else if (StringUtils.isEmpty(code)) {
			ToastUtil.showToast(this,getString(R.string.server_input_code_null));
			return;
		}
		//获取服务器端URL
		searchDialog.setMessageText("正在配置服务器...");
		searchDialog.show();
		// The new address, port and code are stored before the request. They stay saved whether
		// the server later answers with success, failure or an unparsable reply.
		Editor editor = sp.edit();
		editor.putString("address", address);
		editor.putString("port", port);
		editor.putString("code", code);
		editor.commit();
		// The code is wrapped as {"strCompNo":code} and URL-encoded into the last path segment.
		// For example, "mini" becomes %7B%22strCompNo%22%3A%22mini%22%7D after gethostinfo/.
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("strCompNo", code);

			String request_url = "https://" + address + ":" + port
					+ "/datasnap/rest/ws/gethostinfo/"
					+ URLEncoder.encode(jsonData.toString(), "UTF-8");

			// "SCA_ADDRESS" is passed to HttpHelper alongside the URL. The success callback hands
			// the raw body to parseJson, and any failure just shows a generic toast.
			new HttpHelper(this).get(request_url, "SCA_ADDRESS", new HttpResultListener() {
				@Override
				public void success(String result) {
					searchDialog.dismiss();
					parseJson(result);
				}

				@Override
				public void fail(String reason) {
					searchDialog.dismiss();
					Toast.makeText(ServerConfigActivity.this,
							"请检查登录设置", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (JSONException e) {
			// A JSON or encoding error here leaves the progress dialog showing, since only the
			// HTTP callbacks dismiss it.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void parseJson(String result) {

		try {
			JSONObject jsonObject1 = new JSONObject(result);
			JSONArray jsonObject2 = jsonObject1.getJSONArray("result");
			// Each gethostinfo response is read as {"result":[<JSON string>, <boolean>]}. Element
			// 0 is itself a JSON text that must parse as an object, and element 1 is the success
			// flag. A missing "result" array makes getJSONArray throw a JSONException, which the
			// catch below handles.
			String strResult = jsonObject2.getString(0);
			JSONObject jsonObject = new JSONObject(strResult);
			boolean success = jsonObject2.getBoolean(1);

			if (success) {
				// strHost and strPort copy what commit() just saved, and tcpPort and strUrl come
				// from the inner object. If "iPort" or "strURL" is missing, getString throws
				// before editor.commit(), so no part of this batch, including serverReady, is
				// stored.
				Editor editor = sp.edit();
				editor.putBoolean("serverReady", true);
				editor.putString("strHost", sp.getString("address", "api2.server.example"));
				editor.putString("tcpPort", jsonObject.getString("iPort"));// TCP端口
				editor.putString("strPort", sp.getString("port", "443"));// HTTP端口
				editor.putString("strUrl", jsonObject.getString("strURL"));// 后缀
				editor.commit();
				String strHost = sp.getString("address", "api2.server.example");
				String tcpPort = jsonObject.getString("iPort");
				String strPort = sp.getString("port", "443");
				String strUrl = jsonObject.getString("strURL");
				Toast.makeText(this, "服务器配置成功", Toast.LENGTH_SHORT).show();

				//切换服务器清空数据
				clearDb();

				// The screen closes only on a successful, fully parsed reply. On failure it stays
				// open so the user can correct the inputs.
				finish();
			} else {
				// On a false flag, a sound is played (argument 4) and the server's "strMsg" text
				// is shown. If "strMsg" is absent, the JSONException is caught and nothing is
				// shown.
				new MusicUtil().playMusic(ServerConfigActivity.this,4);
				Toast.makeText(this, jsonObject.getString("strMsg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a dropdown whose two entries copy their trimmed text into et_address and close the
	 * popup. The popup is focusable and dismisses on outside touch.
	 */
	public void creatPopwindow() {
		pop = LayoutInflater.from(this).inflate(R.layout.pop_list_server, null);
		mPopupWindow = new PopupWindow(pop);

		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow.setFocusable(true);

		// The width is only known after layout. This listener sizes the popup to match et_address,
		// with a height of 100dp converted to pixels, and then removes itself so it runs once.
		et_address.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						width = et_address.getWidth();
						mPopupWindow.setWidth(width);
						mPopupWindow.setHeight(DisplayUtil.dip2px(
								ServerConfigActivity.this, 100));
						et_address.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
					}

				});

		tv_server1 = (TextView) pop.findViewById(R.id.tv_server1);
		tv_server2 = (TextView) pop.findViewById(R.id.tv_server2);
		tv_server1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_address.setText(tv_server1.getText().toString().trim());
				mPopupWindow.dismiss();
			}
		});
		tv_server2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_address.setText(tv_server2.getText().toString().trim());
				mPopupWindow.dismiss();
			}
		});
	}



	private void clearDb(){
		if (!StringUtils.isEmpty(oldCode)) {
			// Compares against the trimmed text of the code field rather than the value commit()
			// sent. With an empty oldCode, nothing is cleared.
			if(!oldCode.equals(et_code.getText().toString().trim())){
				pandianGoodsInfoDao.delete();//清空盘点单商品
				pandianOrderInfoDao.delete();//清空盘点单
				orderInfoDao.delete();//清空订单
				multiColorSizeDao.delete();//清空多规格数据
				goodsReturnInfoDao.delete();//清空退换货信息
				goodsPutInStoreOrderDao.delete();//清空补货入库订单
				goodsInfoDao.delete();//清空商品信息
				diaoBoInfoDao.delete();//清空调拨信息
			}
		}
	}
}
