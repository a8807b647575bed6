/*
 * Lets a merchant set up stock-in receipt printing: paper width, template page and number of
 * copies. Choices made in the three dialogs are written straight into the "settings"
 * SharedPreferences under the printInStore* keys, and the on-screen labels are refreshed to match.
 * The title-bar Save action then reads those stored values back, packs them into a JSON parameter
 * list and posts it to the server through HttpHelper. SearchDialog stays up as a busy indicator
 * until the HTTP callback arrives. Template previews come from the shared localImages list of
 * drawable ids, which onResume and changeModle rebuild for the paper width and which
 * ConvenientBanner pages show through LocalImageHolderView.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import app.text.EditTextReader;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 商家入库打印设置
 *
 */
public class SettingInStorePrintActivity extends BaseActivity {

	public TextView tv_model;
	public LinearLayout ll_paper_size;
	public LinearLayout ll_print_modle;
	public TextView tv_times;
	public LinearLayout ll_print_times;
	public TextView tv_print_size;
	public TextView tv_right;
	public AlertDialog dialog_print_times;
	public SharedPreferences sp_setting;
	/**
	 * Template number as stored, 1-based; the matching banner page index is this value minus one.
	 */
	public int printmodle;
	/**
	 * Paper width string such as "80mm" or "241_2mm"; reads fall back to "80mm" when nothing is
	 * stored.
	 */
	public String printSize;
	/**
	 * Banner of the most recently opened paper dialog, kept so changeModle can refresh it when a
	 * width button is pressed; the template dialog uses its own local banner instead.
	 */
	public ConvenientBanner convenientBanner;
	public AlertDialog dialog_print_model;
	public AlertDialog dialog_print_paper;
	/**
	 * Drawable resource ids of template previews, shared by both dialogs' banners: nine images for
	 * narrow widths, two for any 241 variant.
	 */
	public List localImages = new ArrayList<>();
	/**
	 * Assigned only in onResume, from the stored size.
	 */
	public String oldSize;
	public AlertDialog dialog_print_title;
	public AlertDialog dialog_print_save;
	/**
	 * Width picked in the paper dialog; only the width buttons set it and nothing here clears it,
	 * so a value picked once is written again by a later paper-dialog save even if no button was
	 * pressed in that dialog.
	 */
	public String current_paper;
	public SearchDialog searchDialog;
	public View ll_title_back;
	public AlertDialog dialog_space;

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		// Shown as a busy indicator while save posts to the server and dismissed by the HTTP
		// callback.
		searchDialog = new SearchDialog(this);
		searchDialog.create();
		// The copy count defaults to 1 when never stored; tv_times must already be bound by
		// initView, and save later parses this label back into the count.
		sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
		int print_times = sp_setting.getInt("printInStoreTimes", 1);
		tv_times.setText(print_times+"");
	}

	@Override
	public void initListener() {
		// Every registered view routes its clicks to onViewClick, which dispatches by view id.
		ll_paper_size.setOnClickListener(this);
		ll_print_modle.setOnClickListener(this);
		ll_print_times.setOnClickListener(this);
		ll_title_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}

	@Override
	public void initView() {
		ll_title_back = findViewById(R.id.ll_title_back);
		ll_title_back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("入库打印设置");
		LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
		ll_title_right.setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.tv_title_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("保存");
		tv_print_size = (TextView) findViewById(R.id.tv_print_size);
		ll_paper_size = (LinearLayout) findViewById(R.id.ll_paper_size);
		tv_model = (TextView) findViewById(R.id.tv_model);
		ll_print_modle = (LinearLayout) findViewById(R.id.ll_print_modle);
		tv_times = (TextView) findViewById(R.id.tv_times);
		ll_print_times = (LinearLayout) findViewById(R.id.ll_print_times);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the stored template and size each time the screen returns, so the summary label
		// reads like "80mm/模板3" and the preview list matches the width.
		printmodle  = sp_setting.getInt("printInStoremodle", 1);
		printSize = sp_setting.getString("printInStoreSize", "80mm");
		oldSize = printSize;
		tv_print_size.setText(printSize+"/模板"+printmodle);
		localImages.clear();
		// Any size containing "241" (241mm, 241_2mm, 241_3mm) selects the two wide previews; every
		// other width gets the nine narrow ones.
		if (printSize.contains("241")) {
			localImages.add(R.drawable.print_model_241_1);
			localImages.add(R.drawable.print_model_241_2);
		}else {
			localImages.add(R.drawable.print1);
			localImages.add(R.drawable.print2);
			localImages.add(R.drawable.print3);
			localImages.add(R.drawable.print4);
			localImages.add(R.drawable.print5);
			localImages.add(R.drawable.print6);
			localImages.add(R.drawable.print7);
			localImages.add(R.drawable.print8);
			localImages.add(R.drawable.print9);
		}
	}

	@Override
	public void onViewClick(View v) {
		// Title-bar Save uploads, the three setting rows open their dialogs, and back closes the
		// screen.
		switch (v.getId()) {
		case R.id.tv_title_right:
			showSaveDialog();
			break;
		case R.id.ll_paper_size:
			showChoisePaperDialog();
			break;
		case R.id.ll_print_modle:
			showChoiseModelDialog();
			break;
		case R.id.ll_print_times:
			showChoiseTimesDialog();
			break;
		case R.id.ll_title_back:
			finish();
			break;
		case R.id.ll_set_payment_code:
			startPaymentCodeActivity();
			break;
		default:
			break;
		}
	}

	private void startPaymentCodeActivity() {
	    startActivity(new Intent(this,PaymentCodeActivity.class));
    }

	/**
	 * Uploads at once, with no confirmation step.
	 */
	private void showSaveDialog() {
		save();
	}

	/**
	 * Type 1 selects the nine narrow-width previews and any other value the two 241 previews; the
	 * template label is reset to 模板一 on every call, whichever type is given.
	 */
	private void changeModle(int types) {
		localImages.clear();
		tv_model.setText("模板一");
		if (types == 1) {
			localImages.add(R.drawable.print1);
			localImages.add(R.drawable.print2);
			localImages.add(R.drawable.print3);
			localImages.add(R.drawable.print4);
			localImages.add(R.drawable.print5);
			localImages.add(R.drawable.print6);
			localImages.add(R.drawable.print7);
			localImages.add(R.drawable.print8);
			localImages.add(R.drawable.print9);
		}else {
			localImages.add(R.drawable.print_model_241_1);
			localImages.add(R.drawable.print_model_241_2);
		}

		// Only the banner held in the field is refreshed; while it is null, just the list changes
		// and the next setPages call picks it up.
		if (convenientBanner != null) {
			convenientBanner.setPages(new CBViewHolderCreator() {

				@Override
				public Holder createHolder(View itemView) {
					return new LocalImageHolderView(itemView);
				}

				@Override
				public int getLayoutId() {
					return R.layout.item_image;
				}
			}, localImages);
			convenientBanner
					.setPageIndicator(new int[] {
							R.drawable.round_point_normal,
							R.drawable.round_point_select });
		}
	}

	/**
	 * 显示模板选择dialog
     */
	private void showChoiseModelDialog() {
		// A new dialog and a new local banner are built on each call, so its pages follow whatever
		// width onResume or changeModle last loaded into localImages.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_sale_print_model, null);
		dialog_print_model = new AlertDialog.Builder(this).create();
		dialog_print_model.setView(view);
		dialog_print_model.show();
		ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
		iv_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_print_model.dismiss();
			}
		});
		final ConvenientBanner convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
		LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
		// Banner height is 60% of the window height; the multiplication runs first in integer
		// math, so a 1920 px window gives 1152 px.
		layout_params.height = Utils.getWindowHeight(this) * 60/100;
		convenientBanner.setLayoutParams(layout_params);
		convenientBanner
				.setPages(new CBViewHolderCreator() {

					@Override
					public Holder createHolder(View itemView) {
						return new LocalImageHolderView(itemView);
					}

					@Override
					public int getLayoutId() {
						return R.layout.item_image;
					}
				}, localImages)
				.setPageIndicator(new int[] { R.drawable.round_point_normal, R.drawable.round_point_select });

		int pageCount = localImages.size();
		// Stored model numbers are 1-based and page indexes are 0-based, so model 3 opens on page
		// 2. When the model number is greater than the page count, the banner starts
		// on the first page instead.
		if (pageCount >= printmodle) {
			// For example, a stored template 5 with a 241 width has only 2 pages, so the banner
			// opens on page 0, and pressing save then stores template 1.
			convenientBanner.setCurrentItem(printmodle-1, false);
		}else {
			convenientBanner.setCurrentItem(0, false);
		}
		Button btn_save = (Button) view.findViewById(R.id.btn_save_model);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = convenientBanner.getCurrentItem();
				// The page index plus one goes straight into preferences; the server sees it only
				// after the title-bar Save.
				sp_setting.edit().putInt("printInStoremodle", currentItem+1).commit();
				tv_model.setText("模板"+(currentItem+1));
				dialog_print_model.dismiss();
			}
		});
	}

	/**
	 * 显示打印纸选择dialog
     */
	private void showChoisePaperDialog() {
		// Each width button records current_paper, marks only itself selected, and swaps the
		// previews through changeModle: type 1 for narrow widths, type 2 for the three 241
		// variants.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_sale_print_paper, null);
		dialog_print_paper = new AlertDialog.Builder(this).create();
		dialog_print_paper.setView(view);
		dialog_print_paper.show();
		ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
		iv_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_print_paper.dismiss();
			}
		});

		final Button tv_print_58 = (Button) view.findViewById(R.id.tv_print_58);
		final Button tv_print_76 = (Button) view.findViewById(R.id.tv_print_76);
		final Button tv_print_80 = (Button) view.findViewById(R.id.tv_print_80);
		final Button tv_print_110 = (Button) view.findViewById(R.id.tv_print_110);
		final Button tv_print_241 = (Button) view.findViewById(R.id.tv_print_241);
		final Button tv_print_241_2 = (Button) view.findViewById(R.id.tv_print_241_2);
		final Button tv_print_241_3 = (Button) view.findViewById(R.id.tv_print_241_3);
		// The seven handlers differ only in the stored string, which button is selected and the
		// changeModle type.
		tv_print_58.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_paper = "58mm";
				tv_print_80.setSelected(false);
				tv_print_110.setSelected(false);
				tv_print_58.setSelected(true);
				tv_print_76.setSelected(false);
				tv_print_241_2.setSelected(false);
				tv_print_241_3.setSelected(false);
				tv_print_241.setSelected(false);
				changeModle(1);
			}
		});
		tv_print_76.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_paper = "76mm";
				tv_print_80.setSelected(false);
				tv_print_58.setSelected(false);
				tv_print_110.setSelected(false);
				tv_print_76.setSelected(true);
				tv_print_241_2.setSelected(false);
				tv_print_241_3.setSelected(false);
				tv_print_241.setSelected(false);
				changeModle(1);
			}
		});
		tv_print_80.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_paper = "80mm";
				tv_print_80.setSelected(true);
				tv_print_58.setSelected(false);
				tv_print_110.setSelected(false);
				tv_print_76.setSelected(false);
				tv_print_241_2.setSelected(false);
				tv_print_241_3.setSelected(false);
				tv_print_241.setSelected(false);
				changeModle(1);
			}
		});
		tv_print_110.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_paper = "110mm";
				tv_print_80.setSelected(false);
				tv_print_58.setSelected(false);
				tv_print_110.setSelected(true);
				tv_print_76.setSelected(false);
				tv_print_241_2.setSelected(false);
				tv_print_241_3.setSelected(false);
				tv_print_241.setSelected(false);
				changeModle(1);
			}
		});
		tv_print_241.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_paper = "241mm";
				tv_print_80.setSelected(false);
				tv_print_110.setSelected(false);
				tv_print_58.setSelected(false);
				tv_print_76.setSelected(false);
				tv_print_241_2.setSelected(false);
				tv_print_241_3.setSelected(false);
				tv_print_241.setSelected(true);
				changeModle(2);
			}
		});
		tv_print_241_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_paper = "241_2mm";
				tv_print_80.setSelected(false);
				tv_print_110.setSelected(false);
				tv_print_58.setSelected(false);
				tv_print_76.setSelected(false);
				tv_print_241_2.setSelected(true);
				tv_print_241_3.setSelected(false);
				tv_print_241.setSelected(false);
				changeModle(2);
			}
		});
		tv_print_241_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_paper = "241_3mm";
				tv_print_80.setSelected(false);
				tv_print_110.setSelected(false);
				tv_print_58.setSelected(false);
				tv_print_76.setSelected(false);
				tv_print_241_2.setSelected(false);
				tv_print_241_3.setSelected(true);
				tv_print_241.setSelected(false);
				changeModle(2);
			}
		});

		// Preselects the button for the stored width. "241_2" and "241_3" are tested before the
		// exact "241mm" match because both contain "241". A stored value matching none of the
		// tests leaves no button selected and localImages as onResume built it.
		printmodle  = sp_setting.getInt("printInStoremodle", 1);
		printSize = sp_setting.getString("printInStoreSize", "80mm");
		if (printSize.contains("80")) {
			changeModle(1);
			tv_print_80.setSelected(true);
		}else if(printSize.contains("58")){
			changeModle(1);
			tv_print_58.setSelected(true);
		}else if(printSize.contains("76")){
			changeModle(1);
			tv_print_76.setSelected(true);
		}else if(printSize.contains("110")){
			changeModle(1);
			tv_print_110.setSelected(true);
		}else if(printSize.contains("241_2")){
			changeModle(2);
			tv_print_241_2.setSelected(true);
		}else if (printSize.contains("241_3")) {
			tv_print_241_3.setSelected(true);
			changeModle(2);
		}else if (printSize.equals("241mm")) {
			tv_print_241.setSelected(true);
			changeModle(2);
		}
		// The field is reassigned only after the preselection above, so those changeModle calls
		// refresh any banner left from an earlier paper dialog, and this new banner gets the
		// rebuilt list through setPages below.
		convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
		LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
		// Height is 50% of the window, smaller than the template dialog's 60%.
		layout_params.height = Utils.getWindowHeight(this) * 50/100;
		convenientBanner.setLayoutParams(layout_params);
		convenientBanner
				.setPages(new CBViewHolderCreator() {

					@Override
					public Holder createHolder(View itemView) {
						return new LocalImageHolderView(itemView);
					}

					@Override
					public int getLayoutId() {
						return R.layout.item_image;
					}
				}, localImages);

		int pageCount = localImages.size();
		// Same 1-based to 0-based rule as the template dialog, applied through setFirstItemPos
		// rather than setCurrentItem.
		if (pageCount >= printmodle) {
			convenientBanner.setFirstItemPos(printmodle-1);
		}else {
			convenientBanner.setFirstItemPos(0);
		}
		convenientBanner.setPageIndicator(new int[] { R.drawable.round_point_normal, R.drawable.round_point_select });
		Button btn_save = (Button) view.findViewById(R.id.btn_save_model);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the page plus one as the template, and stores the width only when
				// current_paper is non-empty; otherwise the label is rebuilt from the stored
				// printSize.
				int currentItem = convenientBanner.getCurrentItem();
				sp_setting.edit().putInt("printInStoremodle", currentItem+1).commit();
				tv_model.setText("模板"+(currentItem+1));

				if (!StringUtils.isEmpty(current_paper)) {
					sp_setting.edit().putString("printInStoreSize", current_paper).commit();
					tv_print_size.setText(current_paper+"/模板"+(currentItem+1));
				}else {
					tv_print_size.setText(printSize+"/模板"+(currentItem+1));
				}
				dialog_print_paper.dismiss();
			}
		});
	}

	/**
	 * Banner page holder: the creator inflates item_image, initView binds R.id.iv, and updateUI
	 * sets the drawable id taken from localImages.
	 */
	public class LocalImageHolderView extends Holder<Integer> {
		public ImageView imageView;
		public LocalImageHolderView(View itemView) {
			super(itemView);
		}

		@Override
		public void initView(View itemView) {
			imageView = (ImageView) itemView.findViewById(R.id.iv);
		}

		@Override
		public void updateUI(Integer data) {
			imageView.setImageResource(data);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.activity_settting_instore_print;
	}

	/**
	 * 显示打印次数dialog
     */
	private void showChoiseTimesDialog() {
		// Each call builds a new copies dialog; the count is committed to preferences only when
		// the input parses.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_print_time, null);
		dialog_print_times = new AlertDialog.Builder(this).create();
		dialog_print_times.setView(view);
		dialog_print_times.show();
		ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
		iv_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_print_times.dismiss();
			}
		});
		final EditText et_diaolog_note = (EditText) view.findViewById(R.id.et_diaolog_note);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input only shows a toast. Non-digit or out-of-int-range text makes
				// parseInt throw, which the catch turns into a toast. Zero or negative numbers do
				// parse and are stored as they are.
				if (EditTextReader.isEmpty(et_diaolog_note)) {
					ToastUtil.showToast(SettingInStorePrintActivity.this, "请输入打印份数");
				}else {
					try {
						int times = Integer.parseInt(et_diaolog_note.getText().toString().trim());
						sp_setting.edit().putInt("printInStoreTimes",times).commit();
						tv_times.setText(""+times);
						dialog_print_times.dismiss();
					} catch (Exception e) {
						ToastUtil.showToast(SettingInStorePrintActivity.this, "请输入正确的数字");
					}
				}
			}
		});
	}

	
	/**
	 * 保存打印设置
	 */
	private void save() {
		// The busy dialog goes up first and is dismissed only in the HTTP callbacks.
		searchDialog.show();
		// Values come from preferences rather than the widgets, so dialog choices count only once
		// they have been committed there.
		printmodle  = sp_setting.getInt("printInStoremodle", 1);
		printSize = sp_setting.getString("printInStoreSize", "80mm");
		int times = 1;
		// The copy count is parsed back from the label; an empty label keeps the count at 1.
		if (!StringUtils.isEmpty(tv_times.getText().toString().trim())) {
			times = Integer.parseInt(tv_times.getText().toString().trim());
		}
		
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			// Builds one entry per name in PrintConfig.inStoreFieldNames, all in section "Report".
			// Index 0 gets the template, 1 the copy count, 2 the paper size, and any further names
			// are sent with no cValue. For example, template 3, 2 copies and "80mm" give cValue
			// "3", "2" and "80mm".
			for (int i = 0; i < PrintConfig.inStoreFieldNames.length; i++) {
				JSONObject print = new JSONObject();
				print.put("strSection", "Report");
				print.put("strIdent", PrintConfig.inStoreFieldNames[i]);
				switch (i) {
				case 0:
					print.put("cValue", printmodle+"");
					break;
				case 1:
					print.put("cValue", times+"");
					break;
				case 2:
					print.put("cValue", printSize);
					break;
				default:
					break;
				}
				array.put(print);
			}
			obj.put("jsonValue", array);
			// The company token comes from PrintUtils2.userName and strToken is sent empty.
			obj.put("strCompToken", PrintUtils2.userName);
			obj.put("strToken", "");
            // The Java literal "\\n" is a backslash followed by n, so replace strips escaped
            // newline sequences from the serialized JSON text before it is posted to the
            // SetParamEx method.
            new HttpHelper(this).postToServer(obj.toString().replace("\\n", ""), "SetParamEx", new HttpResultListener() {

				@Override
				public void success(String result) {
					// Both callbacks dismiss the busy dialog and show a toast; only the toast text
					// tells success from failure.
					searchDialog.dismiss();
					ToastUtil.showToast(SettingInStorePrintActivity.this, "保存成功");
				}

				@Override
				public void fail(String errString) {
					searchDialog.dismiss();
					ToastUtil.showToast(SettingInStorePrintActivity.this, "保存失败");
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 打印文字
	 */
	private void printText(){
		// Each print helper builds a new PrintModle on this activity and calls one of its print
		// methods; printPicture calls printText1.
		PrintModle pm = new PrintModle(this);
		pm.printText();
	}

	/**
	 * 打印文字
	 */
	private void printText2(){
		PrintModle pm = new PrintModle(this);
		pm.printText2();
	}

	private void printPicture(){
		PrintModle pm = new PrintModle(this);
		pm.printText1();
	}
}
