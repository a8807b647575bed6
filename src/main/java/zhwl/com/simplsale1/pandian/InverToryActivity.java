/*
 * Screen for starting a new stock-count order by picking a warehouse from a spinner. initData
 * creates the presenter with this activity as its view and asks it for data. This activity
 * implements the view side: loading, data, error and finish callbacks that the presenter can call.
 * showData fills two adapters in step, names into the shown one and ids into a hidden one, so a
 * spinner position maps to its id. The submit button hands the selected id to the presenter's
 * commit.
 */
package zhwl.com.simplsale1.pandian;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.dialog.SearchDialog;
import zhwl.com.simplsale1.utils.ToastUtil;

//新建盘点单,选择仓库
public class InverToryActivity extends BaseActivity implements InverToryView {

    public InverToryPersenter inverToryPersenter;
    public SearchDialog searchDialog;

    public Spinner dialog_spinner;
    public Button btn_invetory;
    public ArrayAdapter arrayAdapter;
    /**
     * Holds warehouse ids parallel to arrayAdapter; it is never attached to a view and only maps a
     * spinner position to an id.
     */
    public ArrayAdapter idAdapter;
    /**
     * Id of the selected warehouse; stays null until the spinner reports a selection.
     */
    public String currentId;
    public LinearLayout ll_title_back;

    @Override
    public void initData() {
        inverToryPersenter = new InverToryPersenter(this, this);
        inverToryPersenter.getData();
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        btn_invetory.setOnClickListener(this);

        dialog_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This works because showData adds names and ids in the same order, so index i is
                // the same warehouse in both adapters.
                currentId = (String) idAdapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {

        searchDialog = new SearchDialog(this);
        searchDialog.create();

        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("新建盘点单");
        btn_invetory = findViewById(R.id.btn_invetory);
        dialog_spinner = findViewById(R.id.dialog_spinner);

        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        idAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        dialog_spinner.setAdapter(arrayAdapter);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.btn_invetory:
                // Sends whatever id the spinner last reported, together with a fixed 1.
                inverToryPersenter.commit(currentId, 1);
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_invertory;
    }


    @Override
    public void showFileMessage(String msg) {
        // Shows a fixed message; the msg argument is not displayed.
        ToastUtil.showToast(this, "获取仓库列表失败，请重试");
    }

    @Override
    public void showData(List<WareHouseBean> wareHouseBeanList) {
        // Appends without clearing, so a second call adds the warehouses again after the first
        // set.
        for (int i = 0; i < wareHouseBeanList.size(); i++) {
            WareHouseBean wareHouseBean = wareHouseBeanList.get(i);
            String cName = wareHouseBean.getCName();
            arrayAdapter.add(cName);
            idAdapter.add(wareHouseBean.getCId());
        }
        // Only arrayAdapter is notified, because idAdapter backs no view.
        arrayAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if (searchDialog != null)
            searchDialog.show();
    }

    @Override
    public void hideLoading() {
        if (searchDialog != null)
            searchDialog.dismiss();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
