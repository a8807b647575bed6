/*
 * Shows the current branch and lets the user switch to another. The list starts with a fixed
 * default entry, and parseJson appends the branches returned by GetDepList2. parseJson also sets
 * the header label to the branch whose id matches PrintConfig.defaultPrinterModel. Each row's
 * button writes the branch id to PrintUtils2.sessionKey and PrintConfig.defaultPrinterModel, and
 * its name to PrintConfig.defaultBranchName. Later requests that read sessionKey, such as the
 * customer search, then use that branch.
 */
package zhwl.com.simplsale1.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.config.PrintConfig;

import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.DepBean;

public class SettingDepActivity extends BaseActivity{


    public TextView tv_dep_name;
    public RecyclerView rv;
    public DepListAdapter depListAdapter;

    /**
     * Backs the adapter: index 0 is the default entry added in initData, and parsed branches
     * follow in response order.
     */
    public List<DepBean> depBeans = new ArrayList<>();
    public LinearLayout ll_title_back;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_dep;
    }

    @Override
    public void initData() {
        // The label first shows the stored branch name; parseJson may replace it once the list
        // arrives.
        tv_dep_name.setText(PrintConfig.defaultBranchName);

        // The default entry uses id FD-1, so selecting it sets the shared fields to that id.
        DepBean depBean = new DepBean();
        depBean.setCId("FD-1");
        depBean.setCName("默认分店");
        depBeans.add(depBean);
        //获取网络请求
        getDepList();

        depListAdapter = new DepListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(depListAdapter);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("分店设置");

        tv_dep_name = findViewById(R.id.tv_dep_name);
        rv = findViewById(R.id.rv);
    }


    private void getDepList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", "");
            jsonObject.put("iDelFlag", 0);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            // Only success is handled; parseJson fills the list and refreshes the adapter.
            httpHelper.postToServer(jsonObject.toString(), "GetDepList2", new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseJson(result);
                }

                @Override
                public void fail(String error) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonDeps = jsonObject.optJSONArray("jsonDeps");
            // The null check in the loop condition lets a response without jsonDeps add nothing
            // and still reach the label update below.
            for (int i = 0; jsonDeps != null && i < jsonDeps.length(); i++) {
                JSONObject jsonDep = jsonDeps.optJSONObject(i);
                DepBean depBean = new DepBean();
                String cId = jsonDep.optString("cId");
                String cName = jsonDep.optString("cName");
                String cPinYin = jsonDep.optString("cPinYin");
                String cType = jsonDep.optString("cType");
                String cTel = jsonDep.optString("cTel");
                String cAddr = jsonDep.optString("cAddr");
                String cPrincipal = jsonDep.optString("cPrincipal");
                String cNum = jsonDep.optString("cNum");
                String cNote = jsonDep.optString("cNote");
                int iDelFlag = jsonDep.optInt("iDelFlag");
                depBean.setCId(cId);
                depBean.setCName(cName);
                depBean.setCPinYin(cPinYin);
                depBean.setCType(cType);
                depBean.setCTel(cTel);
                depBean.setCAddr(cAddr);
                depBean.setCPrincipal(cPrincipal);
                depBean.setCNum(cNum);
                depBean.setCNote(cNote);
                depBean.setIDelFlag(iDelFlag);
                depBeans.add(depBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every entry is checked, the default included, so the last one whose id equals
        // PrintConfig.defaultPrinterModel sets the label. With FD-1 stored it shows 默认分店; with no
        // match the label keeps the name from initData.
        for (int i = 0; i < depBeans.size(); i++) {
            if (PrintConfig.defaultPrinterModel.equals(depBeans.get(i).getCId())) {
                tv_dep_name.setText(depBeans.get(i).getCName());
            }
        }
        // Runs even after a parse error, so the list redraws with whatever entries were added
        // before it.
        depListAdapter.notifyDataSetChanged();
    }

    public class DepListAdapter extends RecyclerView.Adapter<DepViewHolder> {

        @Override
        public DepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(SettingDepActivity.this).inflate(R.layout.item_dep, parent, false);
            DepViewHolder depViewHolder = new DepViewHolder(itemView);
            return depViewHolder;
        }

        @Override
        public void onBindViewHolder(DepViewHolder holder, int position) {
            // The bean is captured by the click listener, which then acts on the entry bound at
            // this position.
            final DepBean depBean = depBeans.get(position);
            holder.tv_dep_name.setText(depBean.getCName());
            // Selecting a branch only updates static fields and the header label; no request is
            // sent.
            holder.btn_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrintUtils2.sessionKey = depBean.getCId(); //切换分店
                    PrintConfig.defaultPrinterModel = depBean.getCId();
                    PrintConfig.defaultBranchName = depBean.getCName();
                    tv_dep_name.setText(depBean.getCName());
                }
            });
        }

        @Override
        public int getItemCount() {
            return depBeans.size();
        }
    }

    /**
     * Holds the name label and use button of one row so binding needs no further view lookups.
     */
    public class DepViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_dep_name;
        public Button btn_use;

        public DepViewHolder(View itemView) {
            super(itemView);

            tv_dep_name = itemView.findViewById(R.id.tv_dep_name);
            btn_use = itemView.findViewById(R.id.btn_use);

        }
    }
}
