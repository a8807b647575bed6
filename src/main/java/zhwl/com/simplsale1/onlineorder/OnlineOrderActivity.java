/*
 * Hosts four order tabs in a ViewPager under a MagicIndicator title bar. initView sets up the
 * title bar, the back button and a navigator whose tab titles come from tab_titles. initData
 * builds the four fragments in the same order, attaches them through TabViewPagerAdapter and
 * listens for page changes. Selecting a page records it in currentPosition and asks that fragment
 * to reload with startGetData, and every onResume after the first reloads the tab at
 * currentPosition. initData uses view_pager and commonNavigator from initView, so initView has to
 * run first.
 */
package zhwl.com.simplsale1.onlineorder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;

import app.common.CameraFlashControl;

import net.lucode.hackware.magicindicator.MagicIndicator;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;

public class OnlineOrderActivity extends BaseActivity {
    public MagicIndicator magicIndicator;
    public CommonNavigator commonNavigator;
    public ViewPager view_pager;
    /**
     * Title order must match the order in which initData adds the fragments, because index i both
     * labels the tab and selects page i.
     */
    public String[] tab_titles={"已下单","未审核","已出库","已发货"};
    public AlreadyOrderFragment alreadyOrderFragment;
    public UnauditedOrderFragment unauditedOrderFragment;
    public PendingDeliveryFragment pendingDeliveryFragment;
    public AlreadyDeliveryFragment alreadyDeliveryFragment;
    /**
     * Index of the last selected tab, kept up to date by onPageSelected and read by onResume.
     */
    public int currentPosition=0;
    /**
     * Stays at 1 until the first onResume, which sets it to 0 without reloading.
     */
    public int isFristIn=1;
    @Override
    public int getContentView() {
        return R.layout.activity_online_order;
    }

    @Override
    public void initView() {
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("线上订单");
        LinearLayout ll_title_back=(LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ll_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        view_pager=(ViewPager) findViewById(R.id.view_pager);
        magicIndicator=(MagicIndicator) findViewById(R.id.magic_indicator);
        commonNavigator=new CommonNavigator(this);
        // The adapter builds one title view per entry in tab_titles and a single line indicator in
        // main_color.
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tab_titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                BadgePagerTitleView commonPagerTitleView=new BadgePagerTitleView(context);
                // Each title is a TabTextView, gray when unselected and main_color when selected,
                // wrapped in the BadgePagerTitleView that the navigator shows.
                app.widget.tab.TabTextView   staticTabTextView=new app.widget.tab.TabTextView(context);
                staticTabTextView.setNormalColor(Color.GRAY);
                staticTabTextView.setSelectedColor(getResources().getColor(R.color.main_color));
                staticTabTextView.setText(tab_titles[i]);
                staticTabTextView.setTextSize(15f);
                staticTabTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view_pager.setCurrentItem(i);

                    }
                });
                commonPagerTitleView.setInnerPagerTitleView(staticTabTextView);
                return commonPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator lineIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                lineIndicator.setColors(getResources().getColor(R.color.main_color));
                lineIndicator.setMode(0);
                return lineIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void initData() {
        // The list order fixes the page indexes: 0 to 3 map to alreadyOrderFragment,
        // unauditedOrderFragment, pendingDeliveryFragment and alreadyDeliveryFragment, matching
        // tab_titles and the switch below.
        ArrayList<Fragment> fragmentArrayList=new ArrayList<>();
        alreadyOrderFragment=new AlreadyOrderFragment();
        unauditedOrderFragment=new UnauditedOrderFragment();
        pendingDeliveryFragment=new PendingDeliveryFragment();
        alreadyDeliveryFragment=new AlreadyDeliveryFragment();
        fragmentArrayList.add(alreadyOrderFragment);
        fragmentArrayList.add(unauditedOrderFragment);
        fragmentArrayList.add(pendingDeliveryFragment);
        fragmentArrayList.add(alreadyDeliveryFragment);
        // ViewPager raises limits below 1 to 1, so the pages next to the current one are still
        // created and kept.
        view_pager.setOffscreenPageLimit(0);
        TabViewPagerAdapter tabViewPagerAdapter=new TabViewPagerAdapter(getSupportFragmentManager(),fragmentArrayList);
        view_pager.setAdapter(tabViewPagerAdapter);
        view_pager.setCurrentItem(0);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with its default color draws nothing and serves only as spacing. Its
        // width is CameraFlashControl.dpToPx for 30.0, placed between titles by
        // SHOW_DIVIDER_MIDDLE.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return CameraFlashControl.dpToPx(OnlineOrderActivity.this, 30.0);
            }
        });
        CameraFlashControl.bindIndicator(magicIndicator,view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each case sets currentPosition and reloads the matching fragment. An index
                // outside 0 to 3 changes nothing.
                switch (i) {
                    case 0:
                        currentPosition=0;
                        alreadyOrderFragment.startGetData();
                        break;
                    case 1:
                        currentPosition=1;
                        unauditedOrderFragment.startGetData();
                        break;
                    case 2:
                        currentPosition=2;
                        pendingDeliveryFragment.startGetData();
                        break;
                    case 3:
                        currentPosition=3;
                        alreadyDeliveryFragment.startGetData();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        view_pager.setCurrentItem(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onViewClick(View v) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Later ones reload the current tab: for example,
        // on returning from another screen to tab 2, pendingDeliveryFragment.startGetData is
        // called.
        if(isFristIn==1){
            isFristIn=0;
        }else {
            switch (currentPosition){
                case 0:
                    alreadyOrderFragment.startGetData();
                    break;
                case 1:
                    unauditedOrderFragment.startGetData();
                    break;
                case 2:
                    pendingDeliveryFragment.startGetData();
                    break;
                case 3:
                    alreadyDeliveryFragment.startGetData();
                    break;
            }
        }

    }
}
