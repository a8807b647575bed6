/*
 * Hosts four query fragments behind a TabLayout, switching between them by hiding and showing
 * inside one container. onCreate builds the four fragments, replaces them with any the
 * FragmentManager restored under the tags "tab0" to "tab3", and shows tab 0. Tabs other than the
 * first require PrintUtils2.printerModel to equal "000"; otherwise tab 0 is selected again with a
 * toast. The "more" button opens an action sheet whose refresh item reloads the fragment in
 * currTab.
 */
package zhwl.com.simplsale1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import app.config.PrintUtils2;
import app.ui.fragment.BaseProgressFragment;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.fragment.DanJCXFragment;
import zhwl.com.simplsale1.fragment.ShangPCXFragment;
import zhwl.com.simplsale1.fragment.ShangPHZFragment;
import zhwl.com.simplsale1.fragment.XiaoSRBFragment;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.ActionSheet;

public class SaleQueryActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, ActionSheet.OnSheetItemClickListener {

    public TextView mTvMore;
    public TabLayout mTab;
    /**
     * Index of the fragment currently shown, used by the action sheet to pick which fragment to
     * reload.
     */
    public int currTab = 0;
    public BaseProgressFragment[] Fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale_query);

        mTvMore = (TextView) findViewById(R.id.more_btn);
        mTab = (TabLayout) findViewById(R.id.tab_layout);

        mTvMore.setOnClickListener(this);
        mTab.addOnTabSelectedListener(this);

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_title_back);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Fragments = new BaseProgressFragment[]{
                new DanJCXFragment(),
                new ShangPCXFragment(),
                new XiaoSRBFragment(),
                new ShangPHZFragment()
        };
        // After recreation the FragmentManager has already re-added the old fragments, so the
        // restored instances are used to avoid adding duplicates. The tags match those set in
        // replaceFragment.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < Fragments.length; i++) {
                BaseProgressFragment restored = (BaseProgressFragment) fm.findFragmentByTag("tab" + i);
                if (restored != null) {
                    Fragments[i] = restored;
                }
            }
        }

        replaceFragment(0);
    }

    @Override
    public void onClick(View v) {
        // Tab 0 offers only refresh. The other tabs also offer print.
        if (v == mTvMore) {
            if (currTab == 0) {
                new ActionSheet(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("刷新", ActionSheet.SheetItemColor.ORANGE, this)
                        .setCanceledOnTouchOutside(true)
                        .show();
            } else {
                new ActionSheet(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("刷新", ActionSheet.SheetItemColor.ORANGE, this)
                        .addSheetItem("打印", ActionSheet.SheetItemColor.ORANGE, this)
                        .setCanceledOnTouchOutside(true)
                        .show();
            }
        }
    }

    @Override
    public void onClick(int which) {
        // which 1 is treated as refresh and 2 as print, following the order in which the items are
        // added above.
        if (which == 1) {
            Fragments[currTab].loadData();
        } else if (which == 2){
            Toast.makeText(this, "此功能暂未开放", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Maps the selected tab to 0 to 3 by comparing it with each tab position, and defaults to
        // 0 if none matches.
        int index = 0;
        if (tab == mTab.getTabAt(0)) {
            index = 0;
        }
        if (tab == mTab.getTabAt(1)) {
            index = 1;
        }
        if (tab == mTab.getTabAt(2)) {
            index = 2;
        }
        if (tab == mTab.getTabAt(3)) {
            index = 3;
        }
        // For a non-"000" account, a jump to tab 1, 2 or 3 selects tab 0 again, which comes back
        // here with index 0 and shows that fragment.
        if(!"000".equals(PrintUtils2.printerModel) && index >0){
            mTab.getTabAt(0).select();
            ToastUtil.showToast(this,"只有管理员账号才能查看");
        }else{
            replaceFragment(index);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Adds the fragment on first use under the tag "tab"+index, hides all four and shows the
     * chosen one, so the array must hold exactly four fragments.
     */
    private void replaceFragment(int index) {
        currTab = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!Fragments[currTab].isAdded()) {
            transaction.add(R.id.fl_container, Fragments[currTab], "tab" + currTab);
        }
        transaction.hide(Fragments[0]);
        transaction.hide(Fragments[1]);
        transaction.hide(Fragments[2]);
        transaction.hide(Fragments[3]);
        transaction.show(Fragments[currTab]);
        transaction.commit();
    }
}
