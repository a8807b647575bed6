/*
 * Edits the sale-receipt print settings. initData loads each value from the settings preferences
 * into the form and into printSize, printmodle and printTimes. The three pop-up dialogs change
 * only those fields and their labels. save() uploads the form with SetParamEx as one Report entry
 * per name in PrintConfig.templateFieldNames. Only when the server accepts does success() write
 * the same values to settings under the keys initData reads, together with the phone checkbox,
 * which is stored locally but not uploaded. Leaving without saving, or a failed upload, leaves the
 * stored settings unchanged.
 */
package zhwl.com.simplsale1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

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
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 销售单打印设置：纸张、模板、份数、抬头、上下自定义备注、条码打印方式、是否打印客户电话。
 * 与 SettingInStorePrintActivity 相同的做法：纸张和模板在弹窗中选择，保存时按 PrintConfig.templateFieldNames
 * 以 SetParamEx 写到服务器（Report 节），成功后写入 settings（MainActivity 登录后按同样的名称读回）。
 */
public class SettingSalePrintActivity extends BaseActivity {

    public View ll_title_back;
    public TextView tv_right;
    public LinearLayout ll_paper_size;
    public LinearLayout ll_print_modle;
    public LinearLayout ll_print_times;
    public TextView tv_print_size;
    public TextView tv_model;
    public TextView tv_times;
    public EditText et_print_title;
    /**
     * Index i holds upper note i+1, read from and written to topPrintNote1 to topPrintNote4.
     */
    public EditText[] et_top_notes;
    /**
     * Index i holds lower note i+1 (bottomPrintNote1 to bottomPrintNote4). save() uploads these as
     * Memo1 to Memo4.
     */
    public EditText[] et_bottom_notes;
    public CheckBox cb_barcode_method;
    public CheckBox cb_print_phone;

    public SharedPreferences sp_setting;
    public SearchDialog searchDialog;
    public AlertDialog dialog_print_model;
    public AlertDialog dialog_print_paper;
    public AlertDialog dialog_print_times;
    /**
     * Drawable ids of the preview pages for the paper being looked at. changeModle rebuilds the
     * list, and setBannerPages hands it to the banner.
     */
    public List<Integer> localImages = new ArrayList<>();

    /**
     * 当前（尚未保存到服务器）的纸张、模板和份数
     */
    public String printSize;
    public int printmodle;
    public int printTimes;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_sale_print;
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.screens_sale_print_title);
        tv_right = (TextView) findViewById(R.id.tv_title_right);
        tv_right.setText(R.string.screens_save);
        ll_paper_size = (LinearLayout) findViewById(R.id.ll_paper_size);
        ll_print_modle = (LinearLayout) findViewById(R.id.ll_print_modle);
        ll_print_times = (LinearLayout) findViewById(R.id.ll_print_times);
        tv_print_size = (TextView) findViewById(R.id.tv_print_size);
        tv_model = (TextView) findViewById(R.id.tv_model);
        tv_times = (TextView) findViewById(R.id.tv_times);
        et_print_title = (EditText) findViewById(R.id.et_print_title);
        // The array order fixes the note number: element 0 is note 1. initData and save both index
        // by this order.
        et_top_notes = new EditText[]{(EditText) findViewById(R.id.et_top_note1), (EditText) findViewById(R.id.et_top_note2),
                (EditText) findViewById(R.id.et_top_note3), (EditText) findViewById(R.id.et_top_note4)};
        et_bottom_notes = new EditText[]{(EditText) findViewById(R.id.et_bottom_note1), (EditText) findViewById(R.id.et_bottom_note2),
                (EditText) findViewById(R.id.et_bottom_note3), (EditText) findViewById(R.id.et_bottom_note4)};
        cb_barcode_method = (CheckBox) findViewById(R.id.cb_barcode_method);
        cb_print_phone = (CheckBox) findViewById(R.id.cb_print_phone);
    }

    @Override
    public void initData() {
        searchDialog = new SearchDialog(this);
        searchDialog.create();
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The defaults are 80mm paper, template 1 and one copy, and they apply until a save stores
        // real values.
        printSize = sp_setting.getString("printSize", "80mm");
        printmodle = sp_setting.getInt("printmodle", 1);
        printTimes = sp_setting.getInt("printTimes", 1);
        showPaperAndModel();
        tv_times.setText(printTimes + "");
        et_print_title.setText(sp_setting.getString("printTitle", ""));
        // Four note pairs are loaded. The key suffix is i+1, so the keys run from 1 to 4 while the
        // array runs from 0 to 3.
        for (int i = 0; i < 4; i++) {
            et_top_notes[i].setText(sp_setting.getString("topPrintNote" + (i + 1), ""));
            et_bottom_notes[i].setText(sp_setting.getString("bottomPrintNote" + (i + 1), ""));
        }
        // The barcode method is stored as an int. Any non-zero value ticks the box, and save
        // writes back only 0 or 1.
        cb_barcode_method.setChecked(sp_setting.getInt("barcodePrintMethod", 0) != 0);
        cb_print_phone.setChecked(sp_setting.getBoolean("isPrintPhone", false));
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_paper_size.setOnClickListener(this);
        ll_print_modle.setOnClickListener(this);
        ll_print_times.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                save();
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
        }
    }

    private void showPaperAndModel() {
        tv_print_size.setText(printSize);
        // The model label is "模板" followed by the 1-based template number, for example "模板3" for
        // printmodle 3.
        tv_model.setText("模板" + printmodle);
    }

    /**
     * 241 系列纸张用两张 241 预览图，其他纸张用九张通用预览图
     */
    private void changeModle(String size) {
        // The list is cleared first, so repeated calls replace the pages instead of piling them
        // up.
        localImages.clear();
        // contains("241") matches all three 241 papers (241mm, 241_2mm, 241_3mm), so each gets the
        // two 241 previews.
        if (size.contains("241")) {
            localImages.add(R.drawable.print_model_241_1);
            localImages.add(R.drawable.print_model_241_2);
        } else {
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

    /**
     * 预览图轮播，打开时停在当前模板（模板号从 1 开始，页码从 0 开始）
     */
    private ConvenientBanner initBanner(View view, int heightPercent) {
        ConvenientBanner convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
        // The height is a share of the window in integer maths. For example, a 1920-pixel window
        // at 60 gives 1920*60/100 = 1152 pixels.
        layout_params.height = Utils.getWindowHeight(this) * heightPercent / 100;
        convenientBanner.setLayoutParams(layout_params);
        setBannerPages(convenientBanner);
        return convenientBanner;
    }

    private void setBannerPages(ConvenientBanner convenientBanner) {
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_image;
            }
        }, localImages).setPageIndicator(new int[]{R.drawable.round_point_normal, R.drawable.round_point_select});
        // Example: template 3 with nine previews opens on page 2. Template 5 on 241 paper, which
        // has two previews, is out of range and opens on page 0.
        convenientBanner.setCurrentItem(printmodle >= 1 && printmodle <= localImages.size() ? printmodle - 1 : 0, false);
    }

    private void showChoiseModelDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_sale_print_model, null);
        dialog_print_model = new AlertDialog.Builder(this).create();
        dialog_print_model.setView(view);
        dialog_print_model.show();
        // The pages must be built for the stored paper before initBanner, because initBanner reads
        // localImages straight away.
        changeModle(printSize);
        final ConvenientBanner convenientBanner = initBanner(view, 60);
        ((ImageView) view.findViewById(R.id.iv_dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_print_model.dismiss();
            }
        });
        ((Button) view.findViewById(R.id.btn_save_model)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner page is 0-based and the template number is 1-based, so page 0 saves
                // as template 1.
                printmodle = convenientBanner.getCurrentItem() + 1;
                showPaperAndModel();
                dialog_print_model.dismiss();
            }
        });
    }

    private void showChoisePaperDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_sale_print_paper, null);
        dialog_print_paper = new AlertDialog.Builder(this).create();
        dialog_print_paper.setView(view);
        dialog_print_paper.show();
        ((ImageView) view.findViewById(R.id.iv_dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_print_paper.dismiss();
            }
        });
        // sizes and ids are parallel: sizes[i] is the paper value stored for the button with
        // ids[i].
        final String[] sizes = {"58mm", "76mm", "80mm", "110mm", "241mm", "241_2mm", "241_3mm"};
        int[] ids = {R.id.tv_print_58, R.id.tv_print_76, R.id.tv_print_80, R.id.tv_print_110, R.id.tv_print_241, R.id.tv_print_241_2, R.id.tv_print_241_3};
        final Button[] buttons = new Button[ids.length];
        // The pending paper is held in a one-element array so the anonymous listeners can change
        // it. printSize changes only when the dialog's save button is pressed.
        final String[] current_paper = {printSize};
        changeModle(printSize);
        final ConvenientBanner convenientBanner = initBanner(view, 50);
        for (int i = 0; i < ids.length; i++) {
            buttons[i] = (Button) view.findViewById(ids[i]);
            // The button for the currently stored paper starts out highlighted.
            buttons[i].setSelected(sizes[i].equals(printSize));
            final int index = i;
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    current_paper[0] = sizes[index];
                    for (int j = 0; j < buttons.length; j++) {
                        buttons[j].setSelected(j == index);
                    }
                    // Switching paper rebuilds the preview pages. setBannerPages jumps back to the
                    // stored template's page, or to page 0 if that number is out of range for the
                    // new paper.
                    changeModle(current_paper[0]);
                    setBannerPages(convenientBanner);
                }
            });
        }
        ((Button) view.findViewById(R.id.btn_save_model)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving in the paper dialog takes both the paper and the template from the banner
                // page, so a paper change can also change the template number.
                printSize = current_paper[0];
                // For example, choosing 241_2mm and leaving the banner on its second page sets
                // template 2.
                printmodle = convenientBanner.getCurrentItem() + 1;
                showPaperAndModel();
                dialog_print_paper.dismiss();
            }
        });
    }

    private void showChoiseTimesDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_print_time, null);
        dialog_print_times = new AlertDialog.Builder(this).create();
        dialog_print_times.setView(view);
        dialog_print_times.show();
        ((ImageView) view.findViewById(R.id.iv_dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_print_times.dismiss();
            }
        });
        final EditText et_diaolog_note = (EditText) view.findViewById(R.id.et_diaolog_note);
        ((TextView) view.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only spaces keeps the dialog open with a prompt.
                String text = et_diaolog_note.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    ToastUtil.showToast(SettingSalePrintActivity.this, "请输入打印份数");
                    return;
                }
                try {
                    // parseInt rejects input such as "2.5" or "abc". The catch shows a toast and
                    // keeps the dialog and the old count.
                    printTimes = Integer.parseInt(text);
                    tv_times.setText(printTimes + "");
                    dialog_print_times.dismiss();
                } catch (Exception e) {
                    ToastUtil.showToast(SettingSalePrintActivity.this, "请输入正确的数字");
                }
            }
        });
    }

    /**
     * 按 PrintConfig.templateFieldNames 的顺序上传：Title、TemplateNo、CopyNum、Memo1-4（下备注）、TopMemo1-4（上备注）、
     * PaperType、BarcodePrintMethod
     */
    private void save() {
        final String title = et_print_title.getText().toString().trim();
        // The values array is sized from the names list, but indices 0 to 12 are filled by hand.
        // templateFieldNames therefore needs at least 13 entries in this order.
        final String[] values = new String[PrintConfig.templateFieldNames.length];
        values[0] = title;
        values[1] = printmodle + "";
        values[2] = printTimes + "";
        for (int i = 0; i < 4; i++) {
            // Lower notes take indices 3 to 6 and upper notes 7 to 10. For example, bottom note 1
            // goes to values[3] and top note 1 to values[7].
            values[3 + i] = et_bottom_notes[i].getText().toString().trim();
            values[7 + i] = et_top_notes[i].getText().toString().trim();
        }
        values[11] = printSize;
        // The barcode method is sent as the text "1" or "0". Locally it is stored as an int.
        values[12] = cb_barcode_method.isChecked() ? "1" : "0";
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < PrintConfig.templateFieldNames.length; i++) {
                JSONObject print = new JSONObject();
                // Every entry goes into the Report section, and its strIdent is the matching
                // template field name.
                print.put("strSection", "Report");
                print.put("strIdent", PrintConfig.templateFieldNames[i]);
                print.put("cValue", values[i]);
                array.put(print);
            }
            obj.put("jsonValue", array);
            obj.put("strCompToken", PrintUtils2.userName);
            obj.put("strToken", "");
        } catch (JSONException e) {
            e.printStackTrace();
            // If the body cannot be built, the method stops before showing the dialog or posting
            // anything.
            return;
        }
        searchDialog.show();
        new HttpHelper(this).postToServer(obj.toString(), "SetParamEx", new HttpResultListener() {
            @Override
            public void success(String result) {
                searchDialog.dismiss();
                SharedPreferences.Editor editor = sp_setting.edit();
                // The local copy is written only after the server accepts, under the same keys
                // initData reads, so the form reopens with what was saved.
                editor.putString("printTitle", values[0]).putInt("printmodle", printmodle).putInt("printTimes", printTimes);
                for (int i = 0; i < 4; i++) {
                    editor.putString("bottomPrintNote" + (i + 1), values[3 + i]);
                    editor.putString("topPrintNote" + (i + 1), values[7 + i]);
                }
                editor.putString("printSize", printSize).putInt("barcodePrintMethod", cb_barcode_method.isChecked() ? 1 : 0)
                        .putBoolean("isPrintPhone", cb_print_phone.isChecked()).commit();
                ToastUtil.showToast(SettingSalePrintActivity.this, "保存成功");
            }

            @Override
            public void fail(String errString) {
                searchDialog.dismiss();
                // On failure no local value changes. The form keeps the edits so the user can try
                // saving again.
                ToastUtil.showToast(SettingSalePrintActivity.this, "保存失败");
            }
        });
    }

    /**
     * 轮播的一页：一张模板预览图
     */
    public class LocalImageHolderView extends Holder<Integer> {
        /**
         * The page's image view, filled by initView from the item_image layout.
         */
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
            // The data is a drawable resource id taken from localImages.
            imageView.setImageResource(data);
        }
    }
}
