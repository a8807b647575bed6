/*
 * Sends this app's HTTP requests through OkGo and routes the replies to an HttpResultListener.
 * Most entry points build a URL and then call postJson or getWithTag, or issue a DELETE or PUT
 * directly. The URL uses either a fixed host or the host, port and path stored in the logininfo
 * preferences. Each request is tagged with requestTag, and earlier pending requests with the same
 * tag are cancelled, in some methods only while cancelPreviousRequest is true. Replies arrive in
 * the StringCallback subclasses, most of which pass the body to handleResponse to unpack the
 * server's result array.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.utils.MusicUtil;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class HttpHelper {

	public Context context;
	/**
	 * The logininfo preferences. They supply the server host, port and path, and postJson and
	 * putToServer record the in-flight tag here under current_request_param.
	 */
	public SharedPreferences prefs;
	/**
	 * While true, postJson and putToServer cancel pending requests that share the tag before
	 * sending a new one.
	 */
	public Boolean cancelPreviousRequest = Boolean.TRUE;
	/**
	 * Holds the last URL built by postToServer, deleteFromServer, getFromServer, postTradePay,
	 * putToServer, postSr or postPayDatasnap. The getDatasnap methods, postDatasnap and direct get
	 * calls leave it unchanged.
	 */
	public String requestUrl;

	public HttpHelper(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
	}

	/**
	 * Expects {"result":[jsonString, ok]}: item 0 is a JSON string turned into Chinese text, item
	 * 1 is the success flag. A missing result array or a parse error prints a stack trace and
	 * the listener gets fail.
	 */
	public static void handleResponse(HttpHelper helper, String response, HttpResultListener listener) {
		try {
			JSONObject requestReturn = new JSONObject(response);
			// getJSONArray throws when result is absent or not an array, which lands in the catch
			// below.
			JSONArray result = requestReturn.getJSONArray("result");

			// Item 0 must hold the text of a JSON object. A missing item makes optString return an
			// empty string, which fails to parse and also ends in the catch.
			JSONObject data = new JSONObject(StringUtils.toChinese(result.optString(0)));
			// optBoolean gives false when item 1 is absent or not a boolean, so such replies take
			// the failure branch. Example: {"result":["{\"strMsg\":\"x\"}",false]} reaches the
			// last else below, which calls fail("x"), plays sound 2 and shows a toast.
			if (result.optBoolean(1)) {
				listener.success(data.toString());
			} else {
				String msg = data.optString("strMsg");
				// A missing or empty strMsg produces the generic retry message and no toast.
				if (StringUtils.isEmpty(msg)) {
					listener.fail("失败，请重试");
				} else {
					// When strMsg matches the http_request_over_time resource, the listener gets
					// BACK_TO_LOGIN before the app is sent to the login screen.
					if (msg.equals(helper.context.getResources().getString(R.string.http_request_over_time))) {
						ToastUtil.showToast(helper.context, msg);
						listener.fail("BACK_TO_LOGIN");
						Utils.gotoLogin(helper.context);
					} else if (msg.equals("未找到商品")) {
						// The toast is skipped only while GoodsTradeActivity is the current
						// activity. The listener is told in either case.
						if (!BaseApplication.getInstance().getCurrentShowActivity().getLocalClassName().equals("activity.GoodsTradeActivity")) {
							ToastUtil.showToast(helper.context, msg);
						}
						listener.fail(msg);
					} else if ("参数不存在".equals(msg)) {
						// These two messages reach the listener without a toast or sound.
						listener.fail(msg);
					} else if ("二维码不存在".equals(msg)) {
						listener.fail(msg);
					} else {
						// Any other message calls fail first, then plays sound 2 and shows the
						// message as a toast.
						listener.fail(msg);
						new MusicUtil().playMusic(helper.context, 2);
						ToastUtil.showToast(helper.context, msg);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listener.fail("失败，请重试");
		}
	}


	/**
	 * get方式，以get方式返回的数据不用处理，直接以字符串形式返回给上层页面处理（如：getDatasnaQuery)
	 */
	public void get(String fullUrl, String requestTag, HttpResultListener listener) {
		// Without a network only a toast appears, and the listener is never called.
		if (!isNetworkAvailable()) {
			Toast.makeText(context, "抱歉，您的手机没有网络!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Cancelling by tag first means only the latest call per tag delivers a result.
		OkGo.getInstance().cancelTag(requestTag);
		OkGo.<String>get(fullUrl)
				.tag(requestTag)
				.execute(new GetStringCallback(this, listener));
	}

	/**
	 * Works like get, except that the reply goes through QueryStringCallback and handleResponse
	 * instead of being passed on raw.
	 */
	public void getWithTag(String fullUrl, String requestTag, HttpResultListener listener) {
		if (!isNetworkAvailable()) {
			Toast.makeText(context, "抱歉，您的手机没有网络!", Toast.LENGTH_SHORT).show();
			return;
		}
		OkGo.getInstance().cancelTag(requestTag);
		OkGo.<String>get(fullUrl)
				.tag(requestTag)
				.execute(new QueryStringCallback(this, listener, requestTag));
	}


	/**
	 * 判断网络是否可用
	 *
	 * @return true/false
	 */
	public boolean isNetworkAvailable() {
		// Reports the network as available whenever an active NetworkInfo exists. A null context
		// gives false.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Core POST path used by postToServer, postTradePay, postDatasnap, postSr and postPayDatasnap.
	 * Unlike get, a missing network here also reports http_no_net through the listener's fail.
	 */
	public void postJson(String url, String requestTag, String params,
	                     HttpResultListener listener) {
		if (!isNetworkAvailable()) {
			ToastUtil.showToast(context, context.getResources().getString(R.string.http_no_net));
			listener.fail(context.getResources().getString(R.string.http_no_net));
			return;
		}
		if (cancelPreviousRequest) {
			OkGo.getInstance().cancelTag(requestTag);
		}
		// commit writes the tag synchronously before the request is sent. PostStringCallback
		// resets it to an empty string when the reply arrives.
		prefs.edit().putString("current_request_param", requestTag).commit();

		final HttpHeaders headers = new HttpHeaders();
		headers.put("accept", "*/*");
		headers.put("user-agent", "Android/1.0");
		headers.put("Content-Type", "application/octet-stream;charset=utf-8");
		// NO_CACHE makes every call go to the server.
		OkGo.<String>post(url)
				.tag(requestTag)
				.upJson(params)
				.headers(headers)
				.cacheMode(CacheMode.NO_CACHE)
				.execute(new PostStringCallback(this, listener, requestTag));
	}


	/**
	 * 以get方式返回的数据不用处理，直接以字符串形式返回给上层页面处理（如：getDatasnaQuery)
	 */
	public void getDatasnapQuery(String params, String requestTag, HttpResultListener listener) {
		if (params == null) {
		} else {
			String url = "https://sales.example/datasnap/rest/kk/" + requestTag
					+ "/" + params;
			getWithTag(url, requestTag, listener);
		}
	}

	/**
	 * 以get方式返回的数据不用处理，直接以字符串形式返回给上层页面处理（如：getDatasnaQuery)
	 */
	public void getDatasnapData(String params, String requestTag, HttpResultListener listener) {
		// Builds the same URL as getDatasnapQuery, with params appended unencoded as the last path
		// segment.
		if (params == null) {
		} else {
			String url = "https://sales.example/datasnap/rest/kk/" + requestTag
					+ "/" + params;
			getWithTag(url, requestTag, listener);
		}
	}

	/**
	 * 通过平台到服务器端
	 */
	public void postToServer(String params, String requestTag, HttpResultListener listener) {
		if (params == null) {
		} else {
			String strHost = prefs.getString("strHost", "");
			String strPortSsl = prefs.getString("tcpPort", "");
			String strPort = prefs.getString("strPort", "");
			String strUrl = prefs.getString("strUrl", "");
			// When no host is stored, a toast is shown and the method returns without calling the
			// listener.
			if ("".equals(strHost)) {
				ToastUtil.showToast(context, "请检查服务器配置");
				return;
			}

			String url = "https://" + strHost + ":" + strPort + "/" + strUrl + requestTag;

			requestUrl = url;
			postJson(url, requestTag, params, listener);
		}
	}

	/**
	 * 通过平台到服务器端
	 */
	public void deleteFromServer(String params, String requestTag, HttpResultListener listener) {
		if (params == null) {
		} else {
			String strHost = prefs.getString("strHost", "");
			String strPortSsl = prefs.getString("tcpPort", "");
			String strPort = prefs.getString("strPort", "");
			String strUrl = prefs.getString("strUrl", "");
			if ("".equals(strHost)) {
				ToastUtil.showToast(context, "请检查服务器配置");
				return;
			}
			String url = "https://" + strHost + ":" + strPort + "/" + strUrl + requestTag + "/" + params;
			requestUrl = url;
			// The network check runs after requestUrl is set, and a missing network only shows a
			// toast.
			if (!isNetworkAvailable()) {
				Toast.makeText(context, "抱歉，您的手机没有网络!", Toast.LENGTH_SHORT).show();
			} else {
				OkGo.getInstance().cancelTag(requestTag);
				OkGo.<String>delete(url)
						.tag(requestTag)
						.execute(new DeleteStringCallback(this, listener));
			}
		}
	}

	/**
	 * 通过平台到服务器端
	 */
	public void getFromServer(String params, String requestTag, HttpResultListener listener) {
		if (params == null) {
		} else {
			String strHost = prefs.getString("strHost", "");
			String strPortSsl = prefs.getString("tcpPort", "");
			String strPort = prefs.getString("strPort", "");
			String strUrl = prefs.getString("strUrl", "");
			if ("".equals(strHost)) {
				ToastUtil.showToast(context, "请检查服务器配置");
				return;
			}

			String url = "https://" + strHost + ":" + strPort + "/" + strUrl + requestTag + "/" + params;

			requestUrl = url;
			// Goes through getWithTag, so the reply is parsed by handleResponse.
			getWithTag(url, requestTag, listener);
		}
	}

	public void postTradePay(String params, String requestTag, HttpResultListener listener) {
		if (params == null) {
		} else {
			String host = "https://sales.example:2913/trade/api/pay/";

			String url = host.concat(requestTag);
			requestUrl = url;
			postJson(url, requestTag, params, listener);
		}
	}

	public void postDatasnap(String params, String requestTag, HttpResultListener listener) {
		if (params == null) {
		} else {
			String url = "https://".concat("sales.example/datasnap/rest/kk/").concat(requestTag);
			// requestUrl is not updated on this path.
			postJson(url, requestTag, params, listener);
		}
	}

	/**
	 * datasnap方式修改服务端数据
	 */
	public void putToServer(String params, String requestTag, HttpResultListener listener) {
		if (params == null) {
		} else {
			String strHost = prefs.getString("strHost", "");
			String strPortSsl = prefs.getString("tcpPort", "");
			String strPort = prefs.getString("strPort", "");
			String strUrl = prefs.getString("strUrl", "");
			if ("".equals(strHost)) {
				ToastUtil.showToast(context, "请检查服务器配置");
				return;
			}

			String url = "https://" + strHost + ":" + strPort + "/" + strUrl + requestTag;

			requestUrl = url;

			// Repeats the checks, tag bookkeeping and headers of postJson, but sends a PUT that
			// PutStringCallback answers.
			if (!isNetworkAvailable()) {
				ToastUtil.showToast(context, context.getResources().getString(R.string.http_no_net));
				listener.fail(context.getResources().getString(R.string.http_no_net));
				return;
			}
			if (cancelPreviousRequest) {
				OkGo.getInstance().cancelTag(requestTag);
			}
			prefs.edit().putString("current_request_param", requestTag).commit();

			final HttpHeaders headers = new HttpHeaders();
			headers.put("accept", "*/*");
			headers.put("user-agent", "Android/1.0");
			headers.put("Content-Type", "application/octet-stream;charset=utf-8");
			OkGo.<String>put(url)
					.tag(requestTag)
					.upJson(params)
					.headers(headers)
					.cacheMode(CacheMode.NO_CACHE)
					.execute(new PutStringCallback(this, listener, requestTag));
		}
	}

	/**
	 * obj must be non-null because toString is called on it. The path is fixed to
	 * datasnap/rest/SR/ instead of the stored strUrl.
	 */
	public void postSr(JSONObject obj, String requestTag, HttpResultListener listener) {
		String strHost = prefs.getString("strHost", "");
		String strPortSsl = prefs.getString("tcpPort", "");
		String strPort = prefs.getString("strPort", "");
		String strUrl = "datasnap/rest/SR/";
		if ("".equals(strHost)) {
			ToastUtil.showToast(context, "请检查服务器配置");
			return;
		}

		String url = "https://" + strHost + ":" + strPort + "/" + strUrl + requestTag;
		requestUrl = url;
		postJson(url, requestTag, obj.toString(), listener);
	}

	/**
	 * Post json to 服务端
	 */
	public void postPayDatasnap(String params, String requestTag, HttpResultListener listener) {
		if (params == null) {
		} else {
			String strHost = prefs.getString("strHost", "");
			String strPortSsl = prefs.getString("tcpPort", "");
			String strPort = prefs.getString("strPort", "");
			// Uses the same stored host and port as postToServer, with the fixed pay path in place
			// of strUrl.
			String strUrl = "datasnap/rest/pay/";
			if ("".equals(strHost)) {
				ToastUtil.showToast(context, "请检查服务器配置");
				return;
			}
			String url = "https://" + strHost + ":" + strPort + "/" + strUrl + requestTag;

			requestUrl = url;
			postJson(url, requestTag, params, listener);
		}

	}
}
