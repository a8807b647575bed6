/*
 * Shows the details of one stock-count order and prints it page by page. initData takes the order
 * from the launching intent, fills the header views, and builds five fragments in a ViewPager.
 * Those fragments sit behind the five MagicIndicator tabs: a summary and four category lists. The
 * search icon, the keyboard search action and a second tap on the same tab all reload the visible
 * fragment from page 1 with the trimmed search text and sortType. Printing reads the visible
 * fragment's row count and asks for confirmation. It then requests 30 rows at a time, printing the
 * head once, each batch of goods, and the bottom after the last batch. The shared fields
 * currentShowPage, pageNum and iRowCount carry state between the request and parse methods.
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
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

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
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.view.MyTitleView;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.view.editLayout.MyEditorActionListener;

/**
 * Screen lifecycle hooks come from BaseActivity: getContentView supplies the layout, then
 * initView, initData and initListener wire it up; initData reads the view fields found in
 * initView, so that order is required.
 */
public class InverToryHistoryInfoActivity extends BaseActivity {

    /**
     * Row count shown in the print confirmation, copied from the visible fragment's getRow() just
     * before the dialog opens.
     */
    public int row;
    public TextView tv_time;
    public TextView tv_time_end;
    public EditTextDeleteLayout et_search;
    public ImageView iv_search;
    public TextView tv_title_right;
    public TextView tv_hand_man;
    public TextView tv_store_name;
    public TextView tv_goods_kinds;
    public TextView tv_order_no;
    public ViewPager view_pager;
    public MagicIndicator magicIndicator;
    /**
     * Tab order here must match the fragment order added in initData and the case numbers in every
     * switch below; index 0 is the summary, 1 to 4 are the category lists.
     */
    public String[] tab_titles = {"汇总", "盘盈","盘亏","盘漏","盘平"};
    public CommonNavigator commonNavigator;
    /**
     * Tab index frozen when printing starts, so later page requests keep the same endpoint and
     * title even if the user swipes; -1 until the first print.
     */
    public int currentShowPage = -1;
    public HuiZongFragment huiZongFragment;
    public PanyingFragment panyingFragment;
    public PankuiFragment pankuiFragment;
    public PanlouFragment panlouFragment;
    public PanPIngFragment panPIngFragment;
    /**
     * Index of the tab tapped last, used to detect a repeat tap on the same tab; it is updated
     * only by tab taps, not by swipes.
     */
    public int lastPostion = 0;
    public int currentPosition = 0;
    public InvetToryOrderBean invetToryOrderBean;
    /**
     * Sort code passed to the fragments; a repeat tap on the same tab toggles it between 3 and 2,
     * and tapping a different tab resets it to 3.
     */
    public int sortType = 3;//默认排序
    public int isFristIn = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_invertory_info_history;
    }

    @Override
    public void initView() {
        // sp_setting must be set here because every print method reads the "printSize" setting
        // from it, falling back to "80mm".
        sp_setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
        //报表标题
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("盘点详情");
        // 返回按钮
        LinearLayout ll_back = findViewById(R.id.ll_title_back);
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 打印按钮
        LinearLayout ll_right = findViewById(R.id.ll_title_right);
        tv_title_right = findViewById(R.id.tv_title_right);
        ll_right.setVisibility(View.VISIBLE);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("打印");
        et_search = findViewById(R.id.et_search);
        // Sets the keyboard action to search, which fires the editor action listener registered in
        // initListener.
        et_search.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        iv_search = findViewById(R.id.iv_search);
        // The search icon is selected from the start and is never deselected here.
        iv_search.setSelected(true);
        tv_time = findViewById(R.id.tv_time);
        tv_time_end = findViewById(R.id.tv_time_end);
        tv_hand_man = findViewById(R.id.tv_hand_man);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_goods_kinds = findViewById(R.id.tv_goods_kinds);
        tv_order_no = findViewById(R.id.tv_order_no);
        view_pager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        //顶部滚动条布局
        commonNavigator = new CommonNavigator(this);
        // Each tab is a MyTitleView wrapped in a BadgePagerTitleView; the title view's selected
        // state is also used to mark which sort is active.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tab_titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main_color));
                // MODE_MATCH_EDGE makes the underline span the full width of the tab title.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                final MyTitleView simplePagerTitleView = new MyTitleView(context);
                // The tab index is stored as the view tag; the click handler reads it back, but
                // the switch below uses the captured index.
                simplePagerTitleView.setTag(index);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));

                simplePagerTitleView.setText(tab_titles[index]);
                simplePagerTitleView.setTextSize(15.0F);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        // The pager switches first, so a fragment reload below always targets the
                        // tab that was just tapped.
                        view_pager.setCurrentItem(index);
                        // A second tap on the same tab toggles the sort. For example, tapping tab
                        // 2 twice moves sortType from 3 to 2, marks the title selected, and
                        // reloads pankuiFragment from page 1 with the current search text.
                        if (lastPostion == index) {
                            //点击了两次相同的tab
                            if (sortType == 3) {
                                sortType = 2;
                                simplePagerTitleView.setSelected(true);
                            } else {
                                sortType = 3;
                                simplePagerTitleView.setSelected(false);
                            }
                            int tag = (int) (v.getTag());
                            CharSequence text = simplePagerTitleView.getText();
                            int pos = index;
                            // Same index-to-fragment mapping as the search handlers in
                            // initListener; cases outside 0 to 4 do nothing.
                            switch (pos) {
                                case 0:
                                    huiZongFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                                    break;
                                case 1:
                                    panyingFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                                    break;
                                case 2:
                                    pankuiFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                                    break;
                                case 3:
                                    panlouFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                                    break;
                                case 4:
                                    panPIngFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Switching to another tab only resets the sort to 3 and does not
                            // reload data here.
                            sortType = 3;
                        }
                        lastPostion = index;
                    }
                });
                titleView.setInnerPagerTitleView(simplePagerTitleView);
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onViewClick(View view) {

    }


    @Override
    public void initData() {
        // Precondition: the launching intent carries a serializable InvetToryOrderBean under
        // "ordermessage". Its id drives every server request and it is passed to each fragment.
        invetToryOrderBean = (InvetToryOrderBean) getIntent().getSerializableExtra("ordermessage");
        //填充日期
        tv_time.setText(PrintUtils2.formatJsonDate(0,invetToryOrderBean.getCOrderDt()));
        // The end date is set only when present; otherwise tv_time_end keeps whatever the layout
        // shows.
        if (!StringUtils.isEmpty(invetToryOrderBean.getCEndDt())){
            tv_time_end.setText(PrintUtils2.formatJsonDate( 0,invetToryOrderBean.getCEndDt()));
        }
        //经手人
        tv_hand_man.setText(invetToryOrderBean.getCMkUserName());
        //仓库
        tv_store_name.setText(invetToryOrderBean.getCDepotName());
        //品种数
        tv_goods_kinds.setText(invetToryOrderBean.getCTotalNum() + "");
        //单号
        tv_order_no.setText(invetToryOrderBean.getCId());

        ArrayList<Fragment> list = new ArrayList<>();

        // The fragments are kept in fields so the search, tab and print code can call them
        // directly, by the same index as tab_titles.
        huiZongFragment = new HuiZongFragment(invetToryOrderBean);
        panyingFragment = new PanyingFragment(invetToryOrderBean);
        pankuiFragment = new PankuiFragment(invetToryOrderBean);
        panlouFragment = new PanlouFragment(invetToryOrderBean);
        panPIngFragment = new PanPIngFragment(invetToryOrderBean);
        list.add(huiZongFragment);
        list.add(panyingFragment);
        list.add(pankuiFragment);
        list.add(panlouFragment);
        list.add(panPIngFragment);

        // ViewPager raises an offscreen limit below 1 to 1, so neighbouring pages are still kept
        // alive.
        view_pager.setOffscreenPageLimit(0);
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), list);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);

        //指示器的分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between tab titles, not before the first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // The divider has no colour of its own, only a width of 26 dp converted to pixels,
                // so it acts as a gap between titles.
                return CameraFlashControl.dip2px(InverToryHistoryInfoActivity.this, 26.0); // 规定分割线的宽度
            }
        });
        CameraFlashControl.bind(magicIndicator,view_pager);
        view_pager.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        //右上角的打印按钮
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrintPandianDialgo();
            }
        });

        //viewpager 的
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                et_search.setText(null);
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //商品搜索
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload goes to the fragment of the visible page, always from page 1 with the
                // trimmed search text and the current sortType.
                int currentItem = view_pager.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        huiZongFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    case 1:
                        panyingFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    case 2:
                        pankuiFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    case 3:
                        panlouFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    case 4:
                        panPIngFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    default:
                        break;
                }
            }
        });

        //点击键盘的❤回车
        et_search.setMyEditorActionListener(new MyEditorActionListener() {
            @Override
            public void onEditorAction(TextView edtext, int actionId, KeyEvent event) {
                // The keyboard search action repeats exactly what the search icon does, for
                // whichever page is visible.
                int currentItem = view_pager.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        huiZongFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    case 1:
                        panyingFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    case 2:
                        pankuiFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    case 3:
                        panlouFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    case 4:
                        panPIngFragment.startGetData(1, et_search.getText().toString().trim(), sortType);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    public AlertDialog dialog_change_sotre;

    /**
     * The current item is stored in currentShowPage before the dialog opens. That keeps the later
     * paged requests and printed title tied to the tab shown at this moment; any other index
     * leaves row at its previous value.
     */
    private void showPrintPandianDialgo() {
        int currentItem = view_pager.getCurrentItem();
        currentShowPage = currentItem;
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
     * Nothing is fetched or printed until "打印" is pressed; the other button only closes the
     * dialog.
     */
    private void showPrintAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage("将要打印的条目个数为：" + row + "\n是否确定打印");
        builder.setPositiveButton("打印", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The progress dialog must exist before the first response arrives, because the
                // parse methods fill pb and tv_progress and dismiss dialog_load_data.
                showLoadDataDialog();
                // pageNum is reset to 1 so a new print starts with the head and row offset 0, even
                // after an earlier print finished.
                pageNum = 1;
                // The summary tab uses GetInventoryTask2 and its own bean type; tabs 1 to 4 go
                // through startGetDataPankui, which picks an endpoint per tab.
                if (currentShowPage == 0) {
                    title = "盘点汇总";
                    startGetData(pageNum);
                }else {
                    startGetDataPankui(pageNum);
                }
            }
        });
        builder.setNegativeButton("不打印", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * iRowCount is the server's total row count for the current print job; it decides when paging
     * stops and scales the progress bar.
     */
    public int iRowCount;
    public int iPageCount;
    public int pageNum = 1;
    /**
     * Rows requested per page; also the step for progress and the row offset given to the printer
     * for each batch.
     */
    public final int PAGE = 30;

    /**
     * The parameter shadows the pageNum field. Callers pass the field, and parseLoadDataJson reads
     * the field, so both must agree on the page being fetched.
     */
    public void startGetData(int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId", invetToryOrderBean.getCId());
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", et_search.getText().toString().trim());
            // The print request always uses sort code 2, whatever sortType the on-screen list is
            // using.
            jsonObject.put("iSortType", 2);
            jsonObject.put("iPerPageRow", PAGE);
            jsonObject.put("iPageNum", pageNum);
            // strCompToken comes from the static PrintUtils2.userName; strToken is sent empty.
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            new HttpHelper(this).postToServer(jsonObject.toString(), "GetInventoryTask2", new HttpResultListener() {
                @Override
                public void success(String json) {
                    // Each successful page goes to parseLoadDataJson, which prints it and may
                    // request the next page, making the print loop a chain of callbacks.
                    parseLoadDataJson(json);
                }

                @Override
                public void fail(String error) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same request body as startGetData, but the endpoint depends on currentShowPage: 1 gain, 2
     * loss, 3 not-found and 4 equal goods. Any other value sends nothing.
     */
    public void startGetDataPankui(int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId", invetToryOrderBean.getCId());
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", et_search.getText().toString().trim());
            jsonObject.put("iSortType", 2);
            jsonObject.put("iPerPageRow",PAGE);
            jsonObject.put("iPageNum", pageNum);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            if (currentShowPage == 2) {
                httpHelper.postToServer(jsonObject.toString(), "GetInventoryLossGoods", new HttpResultListener() {
                    @Override
                    public void success(String json) {
                        // All four endpoints share one response format, so they share
                        // parseLoadDataKUIYINGJson.
                        parseLoadDataKUIYINGJson(json);
                    }

                    @Override
                    public void fail(String error) {
                    }
                });
            } else if (currentShowPage == 3) {
                httpHelper.postToServer(jsonObject.toString(), "GetInventoryNotGoods", new HttpResultListener() {
                    @Override
                    public void success(String json) {
                        parseLoadDataKUIYINGJson(json);
                    }

                    @Override
                    public void fail(String error) {

                    }
                });
            } else if (currentShowPage == 4) {
                httpHelper.postToServer(jsonObject.toString(), "GetInventoryEqualGoods", new HttpResultListener() {
                    @Override
                    public void success(String json) {
                        parseLoadDataKUIYINGJson(json);
                    }

                    @Override
                    public void fail(String error) {
                    }
                });
            } else if (currentShowPage == 1){
                httpHelper.postToServer(jsonObject.toString(), "GetInventoryGainGoods", new HttpResultListener() {
                    @Override
                    public void success(String json) {
                        parseLoadDataKUIYINGJson(json);
                    }

                    @Override
                    public void fail(String error) {
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public AlertDialog dialog_load_data;

    public ProgressBar pb;
    public TextView tv_progress;

    /**
     * 显示加载数据的dialog
     */
    private void showLoadDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(InverToryHistoryInfoActivity.this).inflate(R.layout.dialog_print_pandian_data, null);
        dialog_load_data = builder.create();
        dialog_load_data.setView(view);
        dialog_load_data.show();
        // Tapping outside does not close the dialog, so it stays up while pages are printed.
        dialog_load_data.setCanceledOnTouchOutside(false);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_load_data.dismiss();
            }
        });
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        pb = (ProgressBar) view.findViewById(R.id.pb);

    }

    public SharedPreferences sp_setting;

    /**
     * Handles one page of the summary print. For 75 rows: page 1 prints the head and rows 0 to 29
     * and shows 40%. Page 2 shows 80%. Page 3 reaches 90 >= 75, shows 100%, prints the bottom and
     * closes the dialog.
     */
    private void parseLoadDataJson(String json) {
        Gson gson = new Gson();
        PanDianPrintBean pandianBean = gson.fromJson(json, PanDianPrintBean.class);
        iPageCount = pandianBean.getIPageCount();
        iRowCount = pandianBean.getIRowCount();
        if (null != pb){
            // The maximum is reset from each response, so the bar follows the total reported by
            // the latest page.
            pb.setMax(iRowCount);
        }
        // The head is printed only with the first page, so it appears once at the top of the slip.
        if (pageNum == 1) {
            printPandianTitle(pandianBean.getJsonHead());
        }
        printPandianGoods(pandianBean.getJsonDetail());
        // This is the stop test; when the total is 0 it stops after page 1, so the percentage
        // division below never divides by zero.
        if (pageNum * PAGE >= iRowCount) {
            if (null != pb) {
                pb.setProgress(iRowCount);
                tv_progress.setText("100%");
            }
            printPandianBoottom();
            dialog_load_data.dismiss();
        } else {
            if (null != pb) {
                pb.setProgress(PAGE * pageNum);
                // The percentage uses integer division, so it rounds down; PAGE * pageNum stays
                // below iRowCount on this branch.
                tv_progress.setText((PAGE * pageNum * 100 / iRowCount) + "%");
            }
            // The field is advanced before the next request, because printPandianGoods and this
            // check read the field rather than the callback's page.
            pageNum++;
            startGetData(pageNum);
        }
    }

    /**
     * Same paging and progress logic as parseLoadDataJson, but with the category bean type and
     * head and goods printers, and the next page is fetched through startGetDataPankui.
     */
    private void parseLoadDataKUIYINGJson(String json) {
        Gson gson = new Gson();
        PanYingKuiLouPingBean pandianBean = gson.fromJson(json, PanYingKuiLouPingBean.class);
        iPageCount = pandianBean.getIPageCount();
        iRowCount = pandianBean.getIRowCount();
        if (null != pb){
            pb.setMax(iRowCount);
        }
        if (pageNum == 1) {
            printPandianTitle1(pandianBean.getJsonHead());
        }
        printPandianGoods1(pandianBean.getJsonDetail());
        if (pageNum * PAGE >= iRowCount) {
            if (null != pb) {
                pb.setProgress(iRowCount);
                tv_progress.setText("100%");
            }
            printPandianBoottom();
            dialog_load_data.dismiss();
        } else {
            if (null !=pb) {
                pb.setProgress(PAGE * pageNum);
                tv_progress.setText((PAGE * pageNum * 100 / iRowCount) + "%");
            }
            pageNum++;
            startGetDataPankui(pageNum);
        }
    }

    /**
     * Title printed in the head; it is rewritten from currentShowPage when the head is printed.
     */
    public String title = "盘点汇总";

    private void printPandianTitle(PandianBean.JsonHeadBean jsonHead) {
        PrintModle printModle = new PrintModle(this);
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
        // The head goes out with the stored paper size, "80mm" if none is saved.
        printModle.printPandianHead(jsonHead, sp_setting.getString("printSize", "80mm"), title);
    }

    private void printPandianTitle1(PanYingKuiLouPingBean.JsonHeadBean jsonHead) {
        PrintModle printModle = new PrintModle(this);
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
        // Same as printPandianTitle but for the category bean's head type through
        // printPandianHead1.
        printModle.printPandianHead1(jsonHead, sp_setting.getString("printSize", "80mm"),title);
    }

    private void printPandianGoods(List<PandianBean.JsonDetailBean> jsonDetail) {
        PrintModle printModle = new PrintModle(this);
        // The last argument is the row offset of this batch, (pageNum - 1) * PAGE. Page 3 gives
        // 60, so numbering continues across pages.
        printModle.printPandianGoods(jsonDetail, sp_setting.getString("printSize", "80mm"), (pageNum-1) * PAGE);
    }

    private void printPandianGoods1(List<PanYingKuiLouPingBean.JsonDetailBean> jsonDetail) {
        PrintModle printModle = new PrintModle(this);
        printModle.printPandianGoods1(jsonDetail, sp_setting.getString("printSize", "80mm"),(pageNum-1) * PAGE);
    }

    private void printPandianBoottom() {
        PrintModle printModle = new PrintModle(this);
        // Called once, after the last page's goods have been printed.
        printModle.printPandianBottom(sp_setting.getString("printSize", "80mm"));
    }
}
