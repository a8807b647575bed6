/*
 * Shows an inventory-count summary screen that holds one summary fragment for the order passed in
 * the intent, with a search box that reloads that fragment and a print action in the title bar.
 * Printing first asks for confirmation using the fragment's row count. It then requests the
 * summary from the GetInventoryTask2 service 30 rows at a time, printing the head with the first
 * page, each page's goods as they arrive, and the footer after the last page. The request and
 * parse steps call each other until all rows are covered, sharing pageNum, iRowCount and the
 * progress dialog's views. A store-update dialog posts the chosen mode to UpdateInventoryTask and
 * closes the screen on success.
 */
package zhwl.com.simplsale1.pandian;

import app.common.CameraFlashControl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import app.text.EditTextReader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import app.widget.tab.TabTextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PanDianPrintBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.onlineorder.TabViewPagerAdapter;
import zhwl.com.simplsale1.pandian.huizongfragment.PanPIngFragment;
import zhwl.com.simplsale1.pandian.huizongfragment.PankuiFragment;
import zhwl.com.simplsale1.pandian.huizongfragment.PanlouFragment;
import zhwl.com.simplsale1.pandian.huizongfragment.PanyingFragment;
import zhwl.com.simplsale1.pandian.huizongfragment.YuangongHuiZongFragment;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * 盘点汇总类
 * 汇总的外层容器
 */

public class InverToryYuanGONGHuizongActivity extends BaseActivity{

    /**
     * Read from the "ordermessage" intent extra in initData; its id is sent as strId by both the
     * print query and the store update, so both depend on initData having run first.
     */
    public InvetToryOrderBean invetToryOrderBean;

    public ViewPager view_pager;
    public MagicIndicator magicIndicator;

    public ImageView iv_search;
    public EditTextDeleteLayout et_search;


    /**
     * Assigned in initData and used by the search actions and by the print flow, which reads
     * getRow() from it for the confirmation message.
     */
    public YuangongHuiZongFragment huiZongFragment;
    public PanPIngFragment panPIngFragment;
    public PanlouFragment panlouFragment;
    public PanyingFragment panyingFragment;
    public PankuiFragment pankuiFragment;

    public SharedPreferences sp_setting;
    public AlertDialog dialog_load_data, dialog_change_sotre;
    public TextView tv_title_right, tv_progress;
    public ProgressBar pb;
    public CommonNavigator commonNavigator;

    /**
     * With a single title the navigator builds exactly one tab, and the whole indicator is hidden
     * in initView.
     */
    public String[] tab_titles = new String[]{"汇总"};

    public int currentPosition = 0;


    /**
     * Sent as iNotGoods by changeStroe; the two options in the store dialog set it to 0 or 1.
     */
    public int changeStoreType=0;//0 不覆盖， 1覆盖

    public int isFristIn = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_invertory_huizong;
    }

    @Override
    public void initView() {
        // The same "settings" file is read for the printSize key each time something is printed.
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("汇总详情");

        LinearLayout ll_back = findViewById(R.id.ll_title_back);
        ll_back.setVisibility(View.VISIBLE);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 finish();
            }
        });

        //标题栏右侧内容
        LinearLayout ll_title_right = findViewById(R.id.ll_title_right);
        tv_title_right = findViewById(R.id.tv_title_right);
        ll_title_right.setVisibility(View.VISIBLE);

        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("打印");

        et_search = findViewById(R.id.et_search);
        // Makes the keyboard show a search action, which reaches the editor-action listener set up
        // in initListener.
        et_search.setImeOption(EditorInfo.IME_ACTION_SEARCH);

        iv_search = findViewById(R.id.iv_search);
        iv_search.setSelected(true);


        view_pager = findViewById(R.id.view_pager);

        magicIndicator = findViewById(R.id.magic_indicator);
        //隐藏顶部的tab
        magicIndicator.setVisibility(View.GONE);

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return tab_titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main_color));

                //指示器的状态
                indicator.setMode(0);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                TabTextView tabTextView = new TabTextView(context);
                tabTextView.setNormalColor(Color.GRAY);
                tabTextView.setSelectedColor(getResources().getColor(R.color.main_color));
                tabTextView.setText(tab_titles[i]);
                tabTextView.setTextSize(15);
                tabTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view_pager.setCurrentItem(i);
                    }
                });
                titleView.setInnerPagerTitleView(tabTextView);
                return titleView;
            }

        });

        magicIndicator.setNavigator(commonNavigator);

    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPrintPandianDialgo();
            }
        });

        // The icon and the keyboard search action both reload the fragment from page 1 with the
        // trimmed search text.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                huiZongFragment.startGetData(1,et_search.getText().toString().trim());

            }
        });

        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                huiZongFragment.startGetData(1,et_search.getText().toString().trim());
            }
        });

    }

    @Override
    public void initData() {
        invetToryOrderBean = (InvetToryOrderBean) getIntent().getSerializableExtra("ordermessage");

        ArrayList<Fragment> fragments = new ArrayList<>();
        // The fragment is stored in the field as it is added, so the pager and the field refer to
        // the same instance.
        fragments.add(huiZongFragment = new YuangongHuiZongFragment(invetToryOrderBean));
        view_pager.setOffscreenPageLimit(0);


        TabViewPagerAdapter viewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(viewPagerAdapter);
        view_pager.setCurrentItem(0);
        //用来配置显示选项卡之间的分隔符
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // The divider drawable takes its width from this override; its height and color
                // use the ColorDrawable defaults.
                return CameraFlashControl.dpToPx(InverToryYuanGONGHuizongActivity.this, 26);
            }
        });
        //将顶部的tab绑定到ViewPager中
        CameraFlashControl.bindPager(magicIndicator, view_pager);

        //跳转到指定页面(默认为第1个)
        view_pager.setCurrentItem(0);


    }

    @Override
    public void onViewClick(View v) {

    }


    /**
     * Row count taken from the fragment when print is tapped; it is shown in the confirmation
     * message.
     */
    public int row;
    public int currentShowPage;

    /**
     * 点击打印事件的中间处理
     */
    private void showPrintPandianDialgo() {
        currentShowPage = view_pager.getCurrentItem();

        row = huiZongFragment.getRow();
        showPrintAlertDialog();
    }


    /**
     * 弹出数据盘点数量是否正确
     */
    private void showPrintAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage(EditTextReader
                .createBuilder("将要打印的条目个数为：")
                .append(row)
                .append("\n是否确定打印")
                .toString());
        builder.setPositiveButton("打印", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();


                // The loading dialog is created before the first request so that pb and
                // tv_progress exist when the first page is parsed.
                showLoadDataDialog();
                // Must be reset here because parseLoadDataJson reads this field, not the request's
                // argument, to decide when to print the head and when to stop; without the reset a
                // second print would continue from the previous page count.
                pageNum = 1;
                title = "盘点汇总";
                startGetData(pageNum);

            }
        });

        builder.setNegativeButton("不打印", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示正在加载数据的弹窗
     */
    private void showLoadDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_print_pandian_data, null);
        dialog_load_data = builder.create();
        dialog_load_data.setView(view);
        dialog_load_data.show();
        // Tapping outside does not close the dialog; it closes when the close icon is tapped or
        // after the last page.
        dialog_load_data.setCanceledOnTouchOutside(false);


        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog does not stop the request chain, so the remaining pages are
                // still fetched and printed.
                dialog_load_data.dismiss();
            }
        });

        tv_progress = view.findViewById(R.id.tv_progress);
        pb = view.findViewById(R.id.pb);

    }


    public int iRowCount, iPageCount;
    /**
     * Rows per request, also used to compute progress and each page's row offset.
     */
    public final int PAGE = 30;

    /**
     * Builds one page request for the current order; only the page number changes between calls in
     * a print run.
     */
    public void startGetData(int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("strId", invetToryOrderBean.getCId());
            jsonObject.put("iQueryType", 0);
            // The current search text is sent as the condition, so each printed page uses the same
            // filter the search box holds when that request is made.
            jsonObject.put("strCondition", et_search.getText().toString().trim());
            jsonObject.put("iSortType", 2);
            jsonObject.put("iPerPageRow", PAGE);
            jsonObject.put("iPageNum", pageNum);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");


            final HttpHelper helper = new HttpHelper(this);
            // The next page is requested only from parseLoadDataJson after a success, so pages are
            // fetched one at a time and in order; a failed request issues no further page.
            helper.getDatasnapQuery(jsonObject.toString(), "GetInventoryTask2", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseLoadDataJson(result);
                }

                @Override
                public void fail(String result) {

                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String title = "盘点汇总";


    public int pageNum = 1;

    /**
     * 解析每次请问后返回的json的逻辑
     */
    private void parseLoadDataJson(String result) {

        Gson gson = new Gson();
        // The totals are reread from every page, so the values from the most recent response are
        // the ones used.
        PanDianPrintBean panDianPrintBean = gson.fromJson(result, PanDianPrintBean.class);
        iPageCount = panDianPrintBean.getIPageCount();
        iRowCount = panDianPrintBean.getIRowCount();
        //设置进度条的最大进度为总个数
        if (pb != null) {
            pb.setMax(iRowCount);
        }


        // The head is printed only with the first page, before that page's goods.
        if ((pageNum) == 1) {
            printPandianTitle(panDianPrintBean.getJsonHead());//打印头部
        }

        printPandianGoods(panDianPrintBean.getJsonDetail());//打印具体的商品的信息

        // Worked example with 75 rows: page 1 gives 30 < 75 (40%), page 2 gives 60 < 75 (80%), and
        // page 3 gives 90 >= 75, so the footer prints and the dialog closes. With 0 rows the first
        // page already meets this test, so the percentage division below runs only when iRowCount
        // is positive.
        if (pageNum * PAGE >= iRowCount) {
            if (pb != null) {
                pb.setProgress(iRowCount);
                tv_progress.setText("100%");
            }
            printPandianBoottom();
            dialog_load_data.dismiss();
        } else {

            if (pb != null) {
                pb.setProgress(PAGE * pageNum);
                // Integer arithmetic gives whole percentages, for example 30 * 100 / 75 = 40.
                tv_progress.setText(PAGE * pageNum * 100 / iRowCount + "%");
            }

            // The field is incremented before the call so that the request's page number and the
            // value read in the next parse stay equal.
            pageNum++;
            startGetData(pageNum);
        }

    }


    /**
     * 打印盘点单的尾部
     */
    private void printPandianBoottom() {
        PrintModle printModle = new PrintModle(this);
        // Falls back to "80mm" when no print size has been saved.
        printModle.printPandianBottom(sp_setting.getString("printSize", "80mm"));
    }

    private void printPandianGoods(List<PandianBean.JsonDetailBean> goods) {
        PrintModle printModle = new PrintModle(InverToryYuanGONGHuizongActivity.this);
        // pageNum has not been incremented yet at this point, so the offset is the number of rows
        // covered by earlier pages: 0, 30, 60 and so on.
        printModle.printPandianGoods(goods, sp_setting.getString("printSize", "80mm"), (pageNum - 1) * PAGE);
    }

    private void printPandianTitle(PandianBean.JsonHeadBean head) {
        PrintModle printModle = new PrintModle(InverToryYuanGONGHuizongActivity.this);
        // The title is set to the same value before every head print, so the print header does not
        // depend on any earlier value of the field.
        title = "盘点汇总";
        printModle.printPandianHead(head, sp_setting.getString("printSize", "80mm"), title);
    }


    /**
     * Builds a dialog with two mutually exclusive options and a confirm button. The old-state
     * option starts selected, and confirming sends the current changeStoreType.
     */
    private void showChangeStoreDialg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_store, null);

        dialog_change_sotre = builder.create();
        dialog_change_sotre.setView(view);
        dialog_change_sotre.show();

        ImageView iv_dialog_close = view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_change_sotre.dismiss();
            }
        });


        TextView tv_state_old = view.findViewById(R.id.tv_state_old);
        tv_state_old.setSelected(true);
        final TextView tv_change_zero = view.findViewById(R.id.tv_change_zero);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        //切换状态
        tv_state_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option stores its mode and toggles both views' selected state, so exactly
                // one option appears chosen.
                changeStoreType=0;
                tv_state_old.setSelected(true);
                tv_change_zero.setSelected(false);
            }
        });
        tv_change_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStoreType=1;
                tv_change_zero.setSelected(true);
                tv_state_old.setSelected(false);
            }
        });

        //更新数据

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The request is sent on every tap of the confirm button; the dialog stays open
              // until the screen finishes.
              changeStroe();

            }
        });

    }

    private void changeStroe() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId", invetToryOrderBean.getCId());
            // The selected option is sent under iNotGoods: 0 for the old-state option and 1 for
            // the zero option.
            jsonObject.put("iNotGoods", changeStoreType);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");

            HttpHelper helper = new HttpHelper(this);
            helper.getDatasnapQuery(jsonObject.toString(), "UpdateInventoryTask", new HttpResultListener() {
                @Override
                public void success(String result) {
                    // On success the screen finishes after the toast; a failure shows nothing and
                    // leaves the screen open.
                    ToastUtil.showToast(InverToryYuanGONGHuizongActivity.this,"更新成功");
                    finish();
                }

                @Override
                public void fail(String result) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
