/*
 * Shows the detail of one stock count in five tabs (summary, gain, loss, missing, equal) and
 * prints the list for the current tab page by page. The count record arrives as the "ordermessage"
 * intent extra and is handed to each tab's fragment, and tab clicks, page swipes, the search icon
 * and the keyboard search action all reload the current fragment from page 1 with the shared
 * sortType. The "更多" popup opens either a dialog that posts a new count state and closes the
 * screen, or a print flow. That flow notes the current tab, asks for confirmation, then fetches
 * 30-row pages in a chain, printing the head, each page's goods and the bottom while a progress
 * dialog is updated. The fields pageNum, currentShowPage, pb and tv_progress are shared by that
 * chain, so it relies on the confirm handler setting them before the first request.
 */
package zhwl.com.simplsale1.pandian;

import app.common.CameraFlashControl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import com.google.gson.Gson;

import app.text.EditTextReader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PanDianPrintBean;
import zhwl.com.simplsale1.bean.PanYingKuiLouPingBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.onlineorder.TabViewPagerAdapter;
import zhwl.com.simplsale1.pandian.huizongfragment.HuiZongFragment;
import zhwl.com.simplsale1.pandian.huizongfragment.PanPIngFragment;
import zhwl.com.simplsale1.pandian.huizongfragment.PankuiFragment;
import zhwl.com.simplsale1.pandian.huizongfragment.PanlouFragment;
import zhwl.com.simplsale1.pandian.huizongfragment.PanyingFragment;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.MyTitleView;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * The framework hooks run getContentView, initView, initData and initListener, and initData must
 * build the fragments before any listener can call them.
 */
public class InverToryHuizongActivity extends BaseActivity {
    /**
     * Built once in initPopWindow, so it is non-null by the time the "更多" click can show it.
     */
    public PopupWindow pop_pandian_window;
    /**
     * Set to true when the popup is shown and to false when one of its two entries is picked.
     */
    public boolean isShow;

    /**
     * Index order here must match the fragment order added in initData and the case numbers in
     * every switch below, because tab position, pager index and fragment are matched by index
     * alone.
     */
    public String[] tab_titles = {"汇总", "盘盈", "盘亏", "盘漏", "盘平"};

    public MagicIndicator magicIndicator;
    public ViewPager view_pager;
    public CommonNavigator commonNavigator;
    /**
     * Sort value passed to the fragments: 3 after any tab change, and flipped between 3 and 2 each
     * time the already-selected tab title is clicked again.
     */
    public int sortType = 3;
    /**
     * Last selected tab index, written both by title clicks and by onPageSelected, and used to
     * tell a repeated click from a tab change.
     */
    public int lastPostion = 0;
    public TextView tv_title_right;
    public HuiZongFragment huiZongFragment;
    public PanyingFragment panyingFragment;
    public PankuiFragment pankuiFragment;
    public PanlouFragment panlouFragment;
    public PanPIngFragment panPIngFragment;
    public int currentPosition = 0;
    /**
     * Count record from the launching intent, and the source of the strId sent with every request
     * here.
     */
    public InvetToryOrderBean invetToryOrderBean;
    public EditTextDeleteLayout et_search;
    public ImageView iv_search;
    public TextView tv_progress;
    public ProgressBar pb;

    public AlertDialog dialog_load_data;
    public AlertDialog dialog_change_sotre;
    public int changeStoreType = 0; //0表示状态为旧状态  1表示更改盘点状态
    public int isFristIn = 1;
    /**
     * Page whose response is being parsed during printing. The fetch methods take a parameter with
     * the same name that shadows this field, so only the confirm handler and the ++pageNum in the
     * parse methods change it.
     */
    public int pageNum = 1;//页数
    /**
     * Totals from the latest print-page response, and iRowCount decides when the page chain stops.
     */
    public int iPageCount;
    public int iRowCount;
    /**
     * Row count taken from the current fragment and shown in the print confirmation text.
     */
    public int row;//打印的行数
    public String title = "盘点汇总";
    /**
     * Must equal the literal 30 sent as iPerPageRow, since the last-page test, the progress value
     * and the print offset all multiply pageNum by this value.
     */
    public final int PAGE = 30;//一页最大30行
    /**
     * Tab index fixed when the print dialog opens, and -1 until then. It picks the endpoint and
     * printed title for the whole page chain.
     */
    public int currentShowPage = -1;
    /**
     * Read for the "printSize" key, which falls back to "80mm" for every print call.
     */
    public SharedPreferences sp_setting;

    @Override
    public int getContentView() {
        return R.layout.activity_invertory_huizong;
    }

    @Override
    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("盘点详情");

        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        LinearLayout ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ll_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("更多");

        et_search = (EditTextDeleteLayout) findViewById(R.id.et_search);
        //设置搜索框的图标
        et_search.setImeOption(EditorInfo.IME_ACTION_SEARCH);

        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setSelected(true);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        //自定义导航
        commonNavigator = new CommonNavigator(this);
        // One title per entry of tab_titles, so adding a tab means extending that array, the
        // fragment list and the switches together.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tab_titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator extennavigatorindicator = new LinePagerIndicator(context);
                extennavigatorindicator.setColors(getResources().getColor(R.color.main_color));
                extennavigatorindicator.setMode(0);
                return extennavigatorindicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                BadgePagerTitleView extennavigatortitleview = new BadgePagerTitleView(context);
                final MyTitleView titleView = new MyTitleView(context);
                // The tag holds the tab index, and the click handler switches on it.
                titleView.setTag(position);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(getResources().getColor(R.color.main_color));
                titleView.setText(tab_titles[position]);
                titleView.setTextSize(15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override

                    public void onClick(final View v) {
                        // Computed before setCurrentItem, because the page-change listener also
                        // writes lastPostion, and reading it afterwards could make a tab change
                        // look like a repeated click.
                        final boolean repeated = lastPostion == position;
                        // On a tab change the sort goes back to 3 before the pager moves, so the
                        // reload started by onPageSelected uses sort 3.
                        if (!repeated) {
                            sortType = 3;
                        }
                        view_pager.setCurrentItem(position);
                        // A repeated click flips the sort and reloads page 1 of that tab, e.g. 3
                        // becomes 2 with the title selected, and a further click makes it 3 again
                        // with the title unselected.
                        if (repeated) {
                            if (sortType == 3) {
                                sortType = 2;
                                titleView.setSelected(true);
                            } else {
                                sortType = 3;
                                titleView.setSelected(false);
                            }
                            titleView.getText();
                            // The (int) cast unboxes the Integer tag set on this view, which
                            // equals position.
                            switch ((int) v.getTag()) {
                                case 0:
                                    huiZongFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                                    break;
                                case 1:
                                    panyingFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                                    break;
                                case 2:
                                    pankuiFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                                    break;
                                case 3:
                                    panlouFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                                    break;
                                case 4:
                                    panPIngFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                                    break;
                            }
                        } else {
                            sortType = 3;
                        }
                        // Recorded last, so the next click on this same title counts as a repeated
                        // click.
                        lastPostion = position;
                    }
                });

                extennavigatortitleview.setInnerPagerTitleView(titleView);
                return extennavigatortitleview;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        initPopWindow();
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initData() {
        //拿到从盘点进来的实体类
        invetToryOrderBean = (InvetToryOrderBean) getIntent().getSerializableExtra("ordermessage");
        // Same order as tab_titles, so pager index i shows the fragment for title i.
        ArrayList<Fragment> items = new ArrayList<>();
        huiZongFragment = new HuiZongFragment(invetToryOrderBean);
        panyingFragment = new PanyingFragment(invetToryOrderBean);
        pankuiFragment = new PankuiFragment(invetToryOrderBean);
        panlouFragment = new PanlouFragment(invetToryOrderBean);
        panPIngFragment = new PanPIngFragment(invetToryOrderBean);
        items.add(huiZongFragment);
        items.add(panyingFragment);
        items.add(pankuiFragment);
        items.add(panlouFragment);
        items.add(panPIngFragment);
        // ViewPager raises values below 1 to 1, so neighbouring tabs stay created alongside the
        // current one.
        view_pager.setOffscreenPageLimit(0);
        //新建ViewPager适配器
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), items);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        //设置标题分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A divider is drawn only between titles, and its width is the value the anonymous
        // drawable reports as intrinsic width.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //分割线宽度
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return CameraFlashControl.dip2px(InverToryHuizongActivity.this, 20.0);
            }
        });
        //绑定
        CameraFlashControl.bindViewPager(magicIndicator, view_pager);
        view_pager.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        // Every page change clears the search box, records the index and reloads page 1 of the
        // newly shown fragment with the current sortType.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            @SuppressLint("NewApi")
            public void onPageSelected(int position) {
                // Cleared before the reload, so a query typed on one tab is not carried over to
                // the next.
                et_search.setText(null);
                lastPostion = position;
                switch (position) {
                    case 0:
                        currentPosition = 0;
                        huiZongFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 1:
                        currentPosition = 1;
                        panyingFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 2:
                        currentPosition = 2;
                        pankuiFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 3:
                        currentPosition = 3;
                        panlouFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 4:
                        currentPosition = 4;
                        panPIngFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches within the tab currently shown, restarting from page 1 with the current
                // sort.
                switch (view_pager.getCurrentItem()) {
                    case 0:
                        huiZongFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 1:
                        panyingFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 2:
                        pankuiFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 3:
                        panlouFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 4:
                        panPIngFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                }

            }
        });
        //软件键盘搜索
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (view_pager.getCurrentItem()) {
                    case 0:
                        huiZongFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 1:
                        panyingFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 2:
                        pankuiFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 3:
                        panlouFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                    case 4:
                        panPIngFragment.startGetData(1, EditTextReader.readSearchText(InverToryHuizongActivity.this), sortType);
                        break;
                }
            }
        });
    }

    //初始化popupWindow
    private void initPopWindow() {

        // Inflated with a null parent, so the popup sizes itself from its own content.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list_pandian, null);
        pop_pandian_window = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_pandian_window.setOutsideTouchable(true);
        // A background drawable is set with outside-touchable, so a touch outside the popup closes
        // it and fires the dismiss listener below.
        pop_pandian_window.setBackgroundDrawable(new ColorDrawable());
        final TextView tv_pop_all = (TextView) view.findViewById(R.id.tv_pop_all);
        final TextView tv_pop_name = (TextView) view.findViewById(R.id.tv_pop_name);
        // Opens the count-state dialog, then closes the popup.
        tv_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeStoreDialg();
                pop_pandian_window.dismiss();
                isShow = false;
            }
        });
        // Starts the print flow for the current tab, then closes the popup.
        tv_pop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrintPandianDialgo();
                pop_pandian_window.dismiss();
                isShow = false;
            }
        });
        //关闭时恢复背景透明度
        pop_pandian_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup brings the window back to full opacity, undoing
                // the 0.8 set in showPopWindow.
                backgroundAlpha(1f);
            }
        });
    }

    //设置popWindow出现的位置
    private void showPopWindow() {
        isShow = true;
        // Anchored under the "更多" text, 3 pixels lower, with the rest of the window dimmed to 0.8.
        pop_pandian_window.showAsDropDown(tv_title_right, 0, 3);
        backgroundAlpha(0.8f);
    }

    //设置背景透明度
    private void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window through its layout attributes, not just
        // the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //跟新盘点汇总状态
    private void changeStroe() {
        // Sends the chosen state for this count record. On success it shows a toast and closes the
        // screen, and on failure nothing happens.
        JSONObject object = new JSONObject();
        try {
            object.put("strId", invetToryOrderBean.getCId());
            // This is 0 or 1, taken from the dialog's choice; it is reset to 0 each time the
            // dialog opens.
            object.put("iNotGoods", changeStoreType);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            // Success ends the activity, so the state dialog is left for the framework to tear
            // down with the window.
            new HttpHelper(this).postToServer(object.toString(), "UpdateInventoryTask", new HttpResultListener() {
                @Override
                public void success(String data) {
                    ToastUtil.showToast(InverToryHuizongActivity.this, "更新成功");
                    finish();
                }

                @Override
                public void fail(String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //跟新盘点汇总状态的dialog
    private void showChangeStoreDialg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(InverToryHuizongActivity.this);
        View view = LayoutInflater.from(InverToryHuizongActivity.this).inflate(R.layout.dialog_change_store, null);
        // A new dialog is built on each call and replaces the previous reference.
        dialog_change_sotre = builder.create();
        dialog_change_sotre.setView(view);
        dialog_change_sotre.show();
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_change_sotre.dismiss();
            }
        });
        final TextView tv_state_old = (TextView) view.findViewById(R.id.tv_state_old);
        // The dialog always opens showing the "old state" option as selected, and changeStoreType
        // is reset to match it.
        changeStoreType = 0;
        tv_state_old.setSelected(true);
        final TextView tv_change_zero = (TextView) view.findViewById(R.id.tv_change_zero);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        // The two options act as a pair: picking one selects it, deselects the other and sets
        // changeStoreType to 0 or 1.
        tv_state_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStoreType = 0;
                tv_state_old.setSelected(true);
                tv_change_zero.setSelected(false);

            }
        });
        tv_change_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStoreType = 1;
                tv_change_zero.setSelected(true);
                tv_state_old.setSelected(false);
            }
        });

        // The confirm button does not close the dialog itself, and it sends whichever of 0 or 1
        // was picked last.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更改盘点状态
                changeStroe();
            }
        });
    }

    //打印盘点的dialog
    private void showPrintPandianDialgo() {
        //拿到当前页面的currentPage
        int currentItem = view_pager.getCurrentItem();
        // Stored so the later requests and the printed title keep following this tab even if the
        // pager moves during printing.
        this.currentShowPage = currentItem;
        // The row count comes from the fragment at the pager's current index, and an index outside
        // 0 to 4 leaves the previous value.
        if (currentItem == 0) {
            row = huiZongFragment.getRow();
        } else if (currentItem == 1) {
            row = panyingFragment.getRow();
        } else if (currentItem == 2) {
            row = pankuiFragment.getRow();
        } else if (currentItem == 3) {
            row = panlouFragment.getRow();
        } else if (currentItem == 4) {
            row = panPIngFragment.getRow();
        }
        showPrintAlertDialog();
    }

    /**
     * Shows the row count and asks before printing. Only the positive button starts the fetch
     * chain.
     */
    private void showPrintAlertDialog() {
        //用来显示对话框
        AlertDialog.Builder builder1 = new AlertDialog.Builder(InverToryHuizongActivity.this);
        builder1.setTitle("警告");

        StringBuilder str = new StringBuilder();
        str.append("将要打印的条目个数为：");
        str.append(row);
        str.append("\n");
        str.append("是否确定打印");
        String content = str.toString();
        builder1.setMessage(content);
        //设置监听事件
        builder1.setPositiveButton("打印",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //关闭对话框
                        dialogInterface.dismiss();
                        // The progress dialog is created first so pb and tv_progress exist before
                        // any response arrives, and pageNum is reset so the head is printed again
                        // and offsets start at 0.
                        showLoadDataDialog();
                        pageNum = 1;
                        //转到获取数据
                        if (currentShowPage == 0) {
                            title = "盘点汇总";
                            startGetData(1);
                        } else {
                            startGetDataPankui(1);
                        }

                    }
                });
        builder1.setNegativeButton("不打印",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder1.show();
    }

    /**
     * Created fresh for each print run. Touching outside does not close it, and the close icon
     * only dismisses it without stopping requests already chained.
     */
    private void showLoadDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(InverToryHuizongActivity.this);
        View view = LayoutInflater.from(InverToryHuizongActivity.this).inflate(R.layout.dialog_print_pandian_data, null);
        dialog_load_data = builder.create();
        dialog_load_data.setView(view);
        dialog_load_data.show();
        dialog_load_data.setCanceledOnTouchOutside(false);
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_load_data.dismiss();

            }
        });
        // These views belong to the newest load dialog and are updated by both parse methods.
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        pb = (ProgressBar) view.findViewById(R.id.pb);

    }

    /**
     * 分页获取要打印的盘点汇总数据
     */
    public void startGetData(int pageNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("strId", invetToryOrderBean.getCId());
            object.put("iQueryType", 0);
            // Printing filters on the search box's current text, trimmed, and always asks for sort
            // 2, whatever sort the tab shows.
            object.put("strCondition", et_search.getText().toString().trim());
            object.put("iSortType", 2);
            object.put("iPerPageRow", 30);
            object.put("iPageNum", pageNum);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");
            // A failed request does nothing, so the chain stops and the load dialog stays until
            // closed.
            new HttpHelper(this).postToServer(object.toString(), "GetInventoryTask2", new HttpResultListener() {
                @Override
                public void success(String data) {
                    parseLoadDataJson(data);
                }

                @Override
                public void fail(String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints one page, then either stops or asks for the next one. With iRowCount 75, page 1 sets
     * progress 30 (40%), page 2 sets 60 (80%), and page 3 passes the test since 90 is at least 75,
     * so it prints the bottom and closes the dialog.
     */
    private void parseLoadDataJson(String data) {
        Gson gson = new Gson();
        PanDianPrintBean panDianPrintBean = gson.fromJson(data, PanDianPrintBean.class);
        //总页数
        iPageCount = panDianPrintBean.getIPageCount();
        //总行数
        iRowCount = panDianPrintBean.getIRowCount();
        // pb is null only if no load dialog was ever shown, and tv_progress is set at the same
        // time, so it is used only under this check.
        if (pb != null) {
            pb.setMax(iRowCount);
        }
        //打印标题
        if (pageNum == 1) {
            printPandianTitle(panDianPrintBean.getJsonHead());
        }
        // Goods are numbered from (pageNum - 1) * PAGE, e.g. 0, 30 and then 60 for pages 1 to 3.
        printPandianGoods(panDianPrintBean.getJsonDetail());
        //最后一页
        if (pageNum * PAGE >= iRowCount) {
            if (pb != null) {
                pb.setProgress(iRowCount);
                tv_progress.setText("100%");
            }
            printPandianBoottom();
            dialog_load_data.dismiss();
            return;
        } else {
            if (pb != null) {
                pb.setProgress(pageNum * PAGE);
                // Integer percent of rows fetched so far, e.g. 30 * 100 / 75 gives 40.
                tv_progress.setText(pageNum * PAGE * 100 / iRowCount + "%");
            }
            // The pre-increment advances the field before the request, so the next response is
            // parsed as the next page.
            startGetData(++pageNum);
        }
    }

    private void printPandianBoottom() {
        // Closes the printout with the paper size from settings.
        new PrintModle(InverToryHuizongActivity.this).printPandianBottom(sp_setting.getString("printSize", "80mm"));

    }

    private void printPandianGoods(List<PandianBean.JsonDetailBean> jsonDetail) {
        new PrintModle(InverToryHuizongActivity.this).printPandianGoods(jsonDetail, sp_setting.getString("printSize", "80mm"), (pageNum - 1) * PAGE);
    }

    /**
     * Picks the printed heading from the tab fixed at print start, and keeps the previous title
     * for any other index.
     */
    private void printPandianTitle(PandianBean.JsonHeadBean bean) {
        PrintModle printModle = new PrintModle(InverToryHuizongActivity.this);
        if (currentShowPage == 0) {
            title = "盘点汇总";
        } else if (currentShowPage == 1) {
            title = "盘盈";
        } else if (currentShowPage == 2) {
            title = "盘亏";
        } else if (currentShowPage == 3) {
            title = "盘漏";
        } else if (currentShowPage == 4) {
            title = "盘平";
        }
        printModle.printPandianHead(bean, sp_setting.getString("printSize", "80mm"), title);
    }

    /**
     * Same request body as the summary fetch, but the endpoint depends on currentShowPage: 1 gain,
     * 2 loss, 3 missing and 4 equal. Any other value sends no request, so the chain never starts
     * or ends.
     */
    public void startGetDataPankui(int pageNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("strId", invetToryOrderBean.getCId());
            object.put("iQueryType", 0);
            object.put("strCondition", et_search.getText().toString().trim());
            object.put("iSortType", 2);
            object.put("iPerPageRow", 30);
            object.put("iPageNum", pageNum);
            object.put("strCompToken", PrintUtils2.userName);
            object.put("strToken", "");

            HttpHelper httpHelper = new HttpHelper(InverToryHuizongActivity.this);
            // All four endpoints reply in the PanYingKuiLouPingBean shape, so they share one
            // parser.
            if (currentShowPage == 2) {
                httpHelper.postToServer(object.toString(), "GetInventoryLossGoods", new HttpResultListener() {
                    @Override
                    public void success(String data) {
                        parseLoadDataKUIYINGJson(data);
                    }

                    @Override
                    public void fail(String msg) {
                    }
                });
            } else if (currentShowPage == 3) {
                httpHelper.postToServer(object.toString(), "GetInventoryNotGoods", new HttpResultListener() {
                    @Override
                    public void success(String data) {
                        parseLoadDataKUIYINGJson(data);
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            } else if (currentShowPage == 4) {
                httpHelper.postToServer(object.toString(), "GetInventoryEqualGoods", new HttpResultListener() {
                    @Override
                    public void success(String data) {
                        parseLoadDataKUIYINGJson(data);
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            } else if (currentShowPage == 1) {
                httpHelper.postToServer(object.toString(), "GetInventoryGainGoods", new HttpResultListener() {
                    @Override
                    public void success(String data) {
                        parseLoadDataKUIYINGJson(data);
                    }

                    @Override
                    public void fail(String msg) {
                    }
                });
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same paging, progress and stop rule as parseLoadDataJson, applied to the gain, loss, missing
     * and equal bean, and it loops back through startGetDataPankui.
     */
    private void parseLoadDataKUIYINGJson(String data) {
        Gson gson = new Gson();
        PanYingKuiLouPingBean panYingKuiLouPingBean = gson.fromJson(data, PanYingKuiLouPingBean.class);
        //总页数
        iPageCount = panYingKuiLouPingBean.getIPageCount();
        //总行数
        iRowCount = panYingKuiLouPingBean.getIRowCount();
        if (pb != null) {
            pb.setMax(iRowCount);
        }
        //打印标题
        if (pageNum == 1) {
            printPandianTitle1(panYingKuiLouPingBean.getJsonHead());
        }
        printPandianGoods1(panYingKuiLouPingBean.getJsonDetail());
        //最后一页
        if (pageNum * PAGE >= iRowCount) {
            if (pb != null) {
                pb.setProgress(iRowCount);
                tv_progress.setText("100%");
            }
            printPandianBoottom();
            dialog_load_data.dismiss();
            return;
        } else {
            if (pb != null) {
                pb.setProgress(pageNum * PAGE);
                tv_progress.setText(pageNum * PAGE * 100 / iRowCount + "%");
            }
            startGetDataPankui(++pageNum);
        }
    }

    private void printPandianGoods1(List<PanYingKuiLouPingBean.JsonDetailBean> jsonDetail) {
        // Goods start at the same running offset, (pageNum - 1) * PAGE, as in the summary print.
        new PrintModle(InverToryHuizongActivity.this).printPandianGoods1(jsonDetail, sp_setting.getString("printSize", "80mm"), (pageNum - 1) * PAGE);

    }

    /**
     * Same title choice as printPandianTitle, but it prints through printPandianHead1, which takes
     * the other bean's head type.
     */
    private void printPandianTitle1(PanYingKuiLouPingBean.JsonHeadBean bean) {
        PrintModle printModle = new PrintModle(InverToryHuizongActivity.this);
        if (currentShowPage == 0) {
            title = "盘点汇总";
        } else if (currentShowPage == 1) {
            title = "盘盈";
        } else if (currentShowPage == 2) {
            title = "盘亏";
        } else if (currentShowPage == 3) {
            title = "盘漏";
        } else if (currentShowPage == 4) {
            title = "盘平";
        }
        printModle.printPandianHead1(bean, sp_setting.getString("printSize", "80mm"), title);
    }
}
