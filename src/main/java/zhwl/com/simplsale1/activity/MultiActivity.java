/*
 * Lets the user edit a list of colour, size, stock, barcode and id rows, then returns them to the
 * calling screen as semicolon-joined strings. initData parses the "saveList" string extra into
 * beans and feeds them to a swipeable RecyclerView adapter; it relies on that adapter having
 * already been created in initView. The add button appends a blank row, and swiping a row reveals
 * a delete button that removes it. On save, the rows are read back from the adapter and rebuilt
 * into strings; the screen then either shows a toast or sets result 2231 with "saveMultiStr" and
 * finishes.
 */
package zhwl.com.simplsale1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.MultiRecycleAdapter;
import zhwl.com.simplsale1.bean.MultiColorSizeBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.GoodsListView;

public class MultiActivity extends BaseActivity {


    public List<MultiColorSizeBean> multiColorSizeBeans=new ArrayList<>();
    public LinearLayout       ll_add;
    public GoodsListView      lv;
    public View               ll_title_back;
    public TextView           tv_title_right;
    public MultiRecycleAdapter multiRecycleAdapter;
    public SwipeMenuRecyclerView recycler_view;
    /**
     * 菜单点击监听。
     */
    public SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // 左侧还是右側菜单。
            int direction = menuBridge.getDirection();
            // Item在RecyclerView中的Position。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 不是菜单按钮在RecyclerView的Item中Position；而是菜单在当前Item中的Position。
            int menuPosition    = menuBridge.getPosition();
            // Removes the row by its adapter position; the direction and menu position read above
            // do not change which row is removed.
            multiRecycleAdapter.remove(adapterPosition);
            // Rebuilds saveList from the adapter's current data so that it mirrors the rows left
            // after the deletion; clearing first keeps addAll from duplicating entries.
            saveList.clear();
            saveList.addAll(multiRecycleAdapter.getData());
        }
    };
    /**
     * 菜单创建器。
     */
    public SwipeMenuCreator   mSwipeMenuCreator   = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            {
                // Every view type gets the same single right-side delete button, 120 wide and as
                // tall as the row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(MultiActivity.this)
                        .setBackground(R.color.red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(120)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
            }
        }
    };
    public List<MultiColorSizeBean> saveList=new ArrayList<>();
    public List<MultiColorSizeBean> oldList=new ArrayList<>();
    /**
     * Holds the strings sent back as the result, one per row in the form
     * "color;size;stock;barcode;id".
     */
    public ArrayList<String> saveStrs=new ArrayList<>();
    public int stroeNumber=0;
    /**
     * Validation flag set while building strings on save: 1 means some row has neither colour nor
     * size. It is reset to 0 after its toast.
     */
    public int isNone=0;

    @Override
    public int getContentView() {
        return R.layout.activity_multi;
    }

    @Override
    public void initView() {
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        lv = (GoodsListView) findViewById(R.id.lv);
        ll_title_back=findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_title)).setText("多颜色尺码");
        ((LinearLayout)findViewById(R.id.ll_title_right)).setVisibility(View.VISIBLE);
        tv_title_right= (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
        // The adapter is constructed over the field saveList.
        multiRecycleAdapter=new MultiRecycleAdapter(MultiActivity.this,saveList);
        recycler_view = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setSwipeMenuCreator(mSwipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(multiRecycleAdapter);


    }

    @Override
    public void initData() {
        // This local list shadows the field, so the field is reached through this.saveList below.
        ArrayList<String> saveList=getIntent().getStringArrayListExtra("saveList");
        if(saveList!=null&&saveList.size()>0){
            for(String multi:saveList){
                // A limit of -1 keeps trailing empty fields, so "red;M;3;;" gives five elements
                // and str[4] is "". An entry with fewer than four semicolons would make str[4] out
                // of range.
                String[] str=multi.split(";", -1);
                MultiColorSizeBean multiStr_bean=new MultiColorSizeBean();
                multiStr_bean.setCColor(str[0]);
                multiStr_bean.setCSize(str[1]);
                multiStr_bean.setcStock1Double(str[2]);
                multiStr_bean.setCBarcode(str[3]);
                // An empty id is left unset on the bean.
                if(!StringUtils.isEmpty(str[4])){
                    multiStr_bean.setCId(str[4]);

                }
                multiRecycleAdapter.add(multiStr_bean);
                this.saveList.add(multiStr_bean);
                oldList.addAll(this.saveList);
            }
        }

    }
    private void changeList(){

        // Appends a blank bean that the user fills in on screen.
        MultiColorSizeBean multiColorSizeBean=new MultiColorSizeBean();
        multiRecycleAdapter.add(multiColorSizeBean);
    }

    @Override
    public void initListener() {
        ll_add.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);


    }

    @Override
    public void onViewClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.ll_add) {
                changeList();
        } else if (id == R.id.tv_title_right) {
                // Replaces the field with the adapter's getSaveList(), so the validation below
                // sees the adapter's edited rows.
                saveList=multiRecycleAdapter.getSaveList();

                for(int i=0;i<saveList.size();i++){
                    StringBuilder saveStringBuilder=new StringBuilder();
                    String color= saveList.get(i).getCColor();
                    String size=saveList.get(i).getCSize();
                    String store=saveList.get(i).getcStock1();
                    String  code=saveList.get(i).getCBarcode();
                    String  multiId=saveList.get(i).getCId();
                    // A row is flagged only when both colour and size are empty; either one alone
                    // passes.
                    if(StringUtils.isEmpty(color)&&StringUtils.isEmpty(size)){
                        isNone=1;
                    }
                    // An empty stock is written as "0".
                    if(StringUtils.isEmpty(store)){
                        store="0";
                    }


                    // Java writes null fields as the text "null"; for example colour "red", size
                    // "M", stock "", barcode "123" and a null id give "red;M;0;123;null".
                    saveStringBuilder.append(color+";").append(size+";").append(store+";").append(code+";").append(multiId);
                    saveStrs.add(saveStringBuilder.toString());


                }
                // Any flagged row discards every built string, and the screen stays open.
                if (isNone==1){
                    ToastUtil.showToast(this,"请填写正确的颜色或尺寸信息");
                    saveStrs.clear();
                    isNone=0;
                }else if(isNone==2){
                    ToastUtil.showToast(this,"库存数量不能小于0");
                    saveStrs.clear();
                    isNone=0;

                }else {
                    intent=new Intent();
                    intent.putStringArrayListExtra("saveMultiStr",saveStrs);
                    // The caller receives result code 2231, with the list stored under
                    // "saveMultiStr".
                    setResult(2231,intent);
                    finish();
                }
        } else if (id == R.id.ll_title_back) {
                finish();
        }

    }
}
