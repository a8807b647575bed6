/*
 * Hosts a two-panel screen that swaps between a KucunFragment and a SupplierFragment child, each
 * in its own FrameLayout, plus a drop-down menu that starts goods, supplier, stock-in, return,
 * DiaoBo and inventory-order activities. onCreateView finds the views, then initShow builds the
 * menu, creates or reuses both children and wires the click handlers. Because of that order, the
 * views must be found before initShow runs. onClick and the two public setSelected methods repeat
 * the same switching steps: toggle the button selection, show one container and hide the other,
 * then ask the visible child to reload. While the menu is open the whole host window is dimmed.
 */
package zhwl.com.simplsale1.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.AddNewGoodsActivity;
import zhwl.com.simplsale1.activity.AddNewSuppliterActivity;
import zhwl.com.simplsale1.activity.DiaoBoActivity;
import zhwl.com.simplsale1.activity.GoodsPutInStore;
import zhwl.com.simplsale1.activity.GoodsReturnActivity;
import zhwl.com.simplsale1.activity.MainActivity;
import zhwl.com.simplsale1.pandian.pandianorder.InvetToryOrderActivity;

public class RightStoreAndSupplierFragment extends Fragment implements View.OnClickListener {

    public ImageView iv_title_back;
    public TextView tv_title_back;
    public LinearLayout ll_title_back;
    public View rootView;
    public TextView tv_time;
    public TextView tv_store;
    public TextView tv_stop_goods;
    public TextView tv_store_money;
    public ImageView iv_search;

    public Button btn_kucun;
    public Button btn_supplier;
    public ImageView iv_add;

    public GestureDetector gestureDetector;
    public PopupWindow pop_search_window;
    public View pop_search;
    public RecyclerView recycler_view;
    /**
     * Set to true only in showPopWindow, and set to false by each menu item and by the add-icon
     * toggle; the add icon reads it to choose between closing and opening the menu.
     */
    public boolean isShow;

    /**
     * Filled in initShow, either from the child fragment manager or newly created; onClick and the
     * setSelected methods call into them, so they must not be used before initShow has run.
     */
    public KucunFragment kucunFragment;
    public SupplierFragment supplierFragment;
    /**
     * A FragmentTransaction can be committed only once, so any later change to the children needs
     * a fresh beginTransaction rather than this field.
     */
    public FragmentTransaction fragmentTransaction;
    public FrameLayout fl_kucun;
    public FrameLayout fl_supplier;

    private void initData() {

    }

    //设置屏幕背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // getActivity() must be non-null, so this works only while attached; the value applies to
        // the whole host window, so 0.8 fades everything behind the menu and 1 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
    private void initPopWindow(){
        // Inflated with a null parent, the menu gets no layout params from a container, and
        // WRAP_CONTENT sizes the window to its content.
        pop_search = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_add,null);
        pop_search_window =new PopupWindow(pop_search, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_search_window.setOutsideTouchable(true);
        // A tap outside closes the window through PopupWindow itself, so the dismiss listener
        // below is the one step that every way of closing passes through.
        pop_search_window.setBackgroundDrawable(new ColorDrawable());

        TextView tv_pop_all = pop_search.findViewById(R.id.tv_pop_all);
        TextView tv_pop_name = pop_search.findViewById(R.id.tv_pop_name);
        TextView tv_pop_code = pop_search.findViewById(R.id.tv_pop_code);
        TextView tv_pop_art = pop_search.findViewById(R.id.tv_pop_art);
        TextView tv_pop_char = pop_search.findViewById(R.id.tv_pop_char);
        TextView tv_pop_pandian = pop_search.findViewById(R.id.tv_pop_pandian);

        tv_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods and stock-in entries both use request code 1234, so a result handler
                // cannot tell them apart by code; the other entries use startActivity and get no
                // result back.
                Intent intent = new Intent(getActivity(), AddNewGoodsActivity.class);
                startActivityForResult(intent,1234);
                // Each entry closes the menu and clears isShow, so the next add-icon tap opens the
                // menu again instead of trying to close it.
                pop_search_window.dismiss();
                isShow = false;

            }
        });
        tv_pop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddNewSuppliterActivity.class));
                pop_search_window.dismiss();
                isShow = false;
            }
        });
       tv_pop_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsPutInStore.class);
                startActivityForResult(intent,1234);
                pop_search_window.dismiss();
                isShow = false;

            }
        });

        tv_pop_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GoodsReturnActivity.class));
                pop_search_window.dismiss();
                isShow = false;
            }
        });
        tv_pop_char.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DiaoBoActivity.class));
                pop_search_window.dismiss();
                isShow = false;
            }
        });
        tv_pop_pandian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InvetToryOrderActivity.class));
                pop_search_window.dismiss();
                isShow = false;
            }
        });

        // Runs on every close, whether from an item, the add icon or an outside tap, and undoes
        // the 0.8 dimming that showPopWindow applied.
        pop_search_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Expects onCreateView to have found btn_kucun, btn_supplier, iv_add and ll_title_back; the
     * starting button state is the same one setSelectedKucun sets.
     */
    private void initShow() {
        initPopWindow();
        btn_kucun.setSelected(false);
        btn_supplier.setSelected(true);

        // Looking up existing children first keeps a recreated view from adding a second child
        // into the same container; on a first start both lookups return null and both children are
        // created.
        kucunFragment = (KucunFragment) getChildFragmentManager().findFragmentById(R.id.fl_kucun);
        supplierFragment = (SupplierFragment) getChildFragmentManager().findFragmentById(R.id.fl_supplier);

        // Both children are placed through this fragment's child fragment manager into containers
        // inside this fragment's layout. Commit runs asynchronously, so new children are not
        // attached yet when this method returns.
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (kucunFragment == null) {
            kucunFragment = new KucunFragment();
            fragmentTransaction.add(R.id.fl_kucun, kucunFragment);
        }
        if (supplierFragment == null) {
            supplierFragment = new SupplierFragment();
            fragmentTransaction.add(R.id.fl_supplier, supplierFragment);
        }
        fragmentTransaction.commit();

        btn_kucun.setOnClickListener(this);
        btn_supplier.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);

    }

    /**
     * isShow is set first, then the menu is anchored under iv_add and shifted 3 pixels down, then
     * the window is dimmed; the dismiss listener restores full opacity.
     */
    private void showPopWindow() {
        isShow = true;
        pop_search_window.showAsDropDown(iv_add,0,3);
        backgroundAlpha(0.8f);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root is not attached and gets no container layout params; the
        // fragment framework adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_left_fragment, null);
        rootView = rootView;
        iv_title_back = rootView.findViewById(R.id.iv_title_back);
        tv_title_back = rootView.findViewById(R.id.tv_title_back);
        ll_title_back = rootView.findViewById(R.id.ll_title_back);

        btn_kucun = rootView.findViewById(R.id.btn_kucun);
        btn_supplier = rootView.findViewById(R.id.btn_supplier);

        iv_add = rootView.findViewById(R.id.iv_add);

        tv_time = rootView.findViewById(R.id.tv_time);
        tv_store = rootView.findViewById(R.id.tv_store);
        tv_stop_goods = rootView.findViewById(R.id.tv_stop_goods);
        tv_store_money = rootView.findViewById(R.id.tv_store_money);
        iv_search = rootView.findViewById(R.id.iv_search);

        recycler_view = rootView.findViewById(R.id.recycler_view);

        fl_kucun = rootView.findViewById(R.id.fl_kucun);
        fl_supplier = rootView.findViewById(R.id.fl_supplier);

        // initShow uses every view found above, so it must stay after the lookups.
        initShow();
        initData();

        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same steps as setSelectedKucun: the kucun container becomes visible, the supplier
            // container is gone, and the child reloads on every tap, even when it is already
            // shown.
            case R.id.btn_kucun:
                btn_kucun.setSelected(false);
                btn_supplier.setSelected(true);
                fl_kucun.setVisibility(View.VISIBLE);
                fl_supplier.setVisibility(View.GONE);
                kucunFragment.getKucun();
                break;
            // Same steps as setSelectedSuppler.
            case R.id.btn_supplier:
                btn_kucun.setSelected(true);
                btn_supplier.setSelected(false);
                fl_kucun.setVisibility(View.GONE);
                fl_supplier.setVisibility(View.VISIBLE);
                supplierFragment.getSupplier();

                break;
            case R.id.iv_add:
                // isShow picks the action: true closes the menu and clears the flag, false opens
                // it through showPopWindow.
                if (pop_search_window != null) {
                    if (isShow) {
                        pop_search_window.dismiss();
                        isShow = false;
                    } else {
                        showPopWindow();
                    }
                }
                break;
            case R.id.ll_title_back:
                ((MainActivity) getActivity()).openRightLayout();
                break;
        }
    }

    /**
     * Switches to the supplier panel from outside this class; it needs onCreateView and initShow
     * to have run, since it uses the buttons, containers and supplierFragment they set.
     */
    public void setSelectedSuppler() {
        btn_kucun.setSelected(true);
        btn_supplier.setSelected(false);
        fl_kucun.setVisibility(View.GONE);
        fl_supplier.setVisibility(View.VISIBLE);
        supplierFragment.getSupplier();
    }

    /**
     * Counterpart of setSelectedSuppler for the kucun panel, with the same need for onCreateView
     * and initShow to have run first.
     */
    public void setSelectedKucun() {
        btn_kucun.setSelected(false);
        btn_supplier.setSelected(true);
        fl_kucun.setVisibility(View.VISIBLE);
        fl_supplier.setVisibility(View.GONE);
        kucunFragment.getKucun();
    }
}
