/*
 * Builds a permission screen for one role: it loads every resource from the server, groups them by
 * category into a collapsible list, and shows the role's privileges for whichever resource is
 * tapped. initData reads the role from the launching intent and calls getLevel, whose response
 * goes to parseLevelSuccess; that method fills hashMap and levels and builds one header and a
 * hidden two-column row per category. Tapping a resource clears the previously filled right-hand
 * panel, builds a new scrolling list in this row's panel through scrollNestList, and only then
 * requests the privileges through getLevelChild. All panels share levelBeanlist2 and
 * currentAdapter2, so only the most recently built panel is refreshed. The RecyclerView adapters
 * render the same hashMap and levels data as nested lists.
 */
package zhwl.com.simplsale1.levelsettting;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.LevelBean;
import zhwl.com.simplsale1.bean.RoleBean;
import zhwl.com.simplsale1.utils.DisplayUtil;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

public class RoteLevelNewSettingActivity extends BaseActivity {
    public LinearLayout ll_title_back;
    public TextView tv_title;
    public LevelAdapter levelAdapter;
    public LinearLayout ll_root;
    /**
     * Maps each category (cCate) to its resources in response order; it is filled only by
     * parseLevelSuccess.
     */
    public HashMap<String, List<LevelBean>> hashMap = new HashMap<>();
    /**
     * Flat list of every parsed resource, cleared at the start of each parse.
     */
    public List<LevelBean> levelBeans = new ArrayList<>();
    /**
     * Categories in the order they first appear in the response; every entry is also a key of
     * hashMap.
     */
    public List<String> levels = new ArrayList<>();
    public RoleBean roleBean;
    /**
     * Privileges of the resource tapped last, shared by every LevelAdapter2 instance.
     */
    public List<LevelBean> levelBeanlist2 = new ArrayList<>();
    @Override
    public void initData() {
         // The caller must pass a RoleBean under "roleBean"; its name titles the screen and its id
         // goes into every privilege request.
         roleBean = (RoleBean) getIntent().getSerializableExtra("roleBean");
        tv_title.setText(roleBean.getCName());
        getLevel();
    }

    private void getLevel() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Query type 0, an empty condition and an empty strToken are sent as they stand; only
            // the company token varies, taken from PrintUtils2.userName.
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", "");
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "GetResList", new HttpResultListener() {
                @Override
                public void success(String response) {
                    final int Size = 4000;//分割的字符串长度
                    if (response.length() > Size) {
                        for (int i = 0; i < response.length(); i = i + Size) {
                            if (i + Size < response.length())
                                response.substring(i, i + Size);
                            else
                                response.substring(i, response.length());
                        }
                    }
                    // The full response string is parsed, and the category views are built from
                    // it.
                    parseLevelSuccess(response);
                }

                @Override
                public void fail(String mistake) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * currenttv1 is the highlighted resource label and currentll the expanded category row; both
     * let the next click undo the previous selection.
     */
    public View currenttv1;
    public LinearLayout currentll;
    //设置第三列的数据
    private void getLevel3(View view,final LevelBean levelBean,final LinearLayout ll2_b) {
        scrollNestList(ll2_b);
        getLevelChild(levelBean,ll2_b);
    }

    /**
     * Sends the role id and the resource's cName, not the cDesc shown on screen; the reply fills
     * the panel passed in.
     */
    private void getLevelChild(LevelBean levelBean,final LinearLayout ll2_b) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strId", roleBean.getCId());
            jsonObject.put("strResName", levelBean.getCName());
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper = new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "GetRolePrivList", new HttpResultListener() {
                @Override
                public void success(String response) {
                    parseLevel2Sussecss(response,ll2_b);
                }

                @Override
                public void fail(String mistake) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_rotelevel_setting;
    }

    @Override
    public void initView() {
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        levelAdapter = new LevelAdapter();
        ll_root = findViewById(R.id.ll_root);
    }

    private void parseLevel2Sussecss(String response,final LinearLayout ll2_b) {
        // Cleared first, so a reply that fails to parse leaves the list empty or holding only the
        // entries read before the error, and the adapter is notified either way.
        levelBeanlist2.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonRes = jsonObject.getJSONArray("jsonPrivs");
            // A response without "jsonPrivs" throws a JSONException, which is caught below before
            // the notify.
            for (int i = 0; i < jsonRes.length(); i++) {
                LevelBean levelBean = new LevelBean();
                JSONObject jsonObject1 = jsonRes.optJSONObject(i);
                levelBean.setCName(jsonObject1.optString("cName"));
                levelBean.setCDesc(jsonObject1.optString("cDesc"));
                levelBean.setiType(jsonObject1.optInt("iType"));
                levelBeanlist2.add(levelBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the adapter of the panel built last is notified; the earlier panel was emptied by
        // the click handler, so no stale list stays on screen.
        currentAdapter2.notifyDataSetChanged();
    }


    /**
     * Panel filled last, removed on the next resource click.
     */
    public LinearLayout currentllll2;

    /**
     * Parses the resources, groups them by category and appends one block per category to ll_root.
     * hashMap and levels are not cleared here, so a second call adds to them.
     */
    private void parseLevelSuccess(String response) {
        levelBeans.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonRes = jsonObject.getJSONArray("jsonRes");
            for (int i = 0; i < jsonRes.length(); i++) {
                JSONObject jsonObject1 = jsonRes.optJSONObject(i);
                LevelBean levelBean = new LevelBean();
                levelBean.setCCate(jsonObject1.optString("cCate"));
                levelBean.setCDesc(jsonObject1.optString("cDesc"));
                levelBean.setCName(jsonObject1.optString("cName"));
                levelBean.setCId(jsonObject1.optString("cId"));
                levelBeans.add(levelBean);


                // Finds an existing group for this category. For categories "A", "B", "A" the
                // result is levels = ["A", "B"] and hashMap "A" holding two resources.
                String key = jsonObject1.optString("cCate");
                boolean equles = false;
                String sameKey = "";
                for (String key1 : hashMap.keySet()) {
                    if (key1.equals(key)) {
                        equles = true;
                        sameKey = key1;
                    }
                }
                if (equles) {
                    hashMap.get(sameKey).add(levelBean);

                } else {
                    // This local list shadows the field; it becomes the new group for a category
                    // not seen before, while the field keeps the flat list.
                    List<LevelBean> levelBeans = new ArrayList<>();
                    levelBeans.add(levelBean);
                    hashMap.put(key, levelBeans);
                    levels.add(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each category gets a header, then a horizontal row that starts hidden: resource labels
        // on the left third, a privilege panel on the right two thirds.
        for (int i = 0; i < levels.size(); i++) {
            //加入一级目录的线性布局
            TextView tv_level_name = new TextView(this);
            tv_level_name.setText(levels.get(i));
            tv_level_name.setBackgroundColor(getResources().getColor(R.color.white_all));
            tv_level_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv_level_name.setPadding(10, 10, 10, 10);
            LinearLayout ll1 = new LinearLayout(this);
            ll1.setOrientation(LinearLayout.VERTICAL);
            ll1.addView(tv_level_name);//一级标签
            final LinearLayout ll2 = new LinearLayout(this);
            ll2.setOrientation(LinearLayout.HORIZONTAL);
            ll2.setVisibility(View.GONE);
            tv_level_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works as an accordion: opening one row hides whichever row was open before,
                    // and tapping an open header closes it.
                    if (ll2.isShown()) {
                        ll2.setVisibility(View.GONE);
                    } else {
                        ll2.setVisibility(View.VISIBLE);
                        if (currentll != null && currentll != ll2) {
                            currentll.setVisibility(View.GONE);
                        }
                        currentll = ll2;
                    }
                }
            });
            //二级列表
            LinearLayout ll2_a = new LinearLayout(this);
            ll2_a.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout ll2_b = new LinearLayout(this);
            ll2_b.setBackgroundColor(getResources().getColor(R.color.level2_color));
            ll2_b.setOrientation(LinearLayout.VERTICAL);
            // Never null, because a key is added to levels only after hashMap.put.
            List<LevelBean> levelBeans = hashMap.get(levels.get(i));
            for (int j = 0; j < levelBeans.size(); j++) {
                final TextView tv_level_name2 = new TextView(this);
                tv_level_name2.setText(levelBeans.get(j).getCDesc());
                tv_level_name2.setHeight(DisplayUtil.dip2px(this, 40));
                tv_level_name2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_level_name2.setGravity(Gravity.CENTER);
                ll2_a.addView(tv_level_name2);//二级标签
                final LevelBean levelBean = levelBeans.get(j);
                // Positions captured for the click toast: i is the category index, j the resource
                // index within it.
                final int levelpostion = i;//一级标签位于的位置
                final int levelInPosition = j;//二级标签位于一级中的位置

                tv_level_name2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.showToast(RoteLevelNewSettingActivity.this, "当前点击的位置>一级" + levelpostion + ";二级》" + levelInPosition);
                        // The clicked resource is highlighted in the panel colour. The old
                        // highlight is removed when a different resource is clicked, and the
                        // previously filled panel is always cleared before the new one is built.
                        tv_level_name2.setBackgroundColor(getResources().getColor(R.color.level2_color));
                        if (currenttv1 != null && currenttv1 != tv_level_name2) {
                            currenttv1.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        if (currentllll2 != null) {
                            currentllll2.removeAllViews();
                        }
                        // Remembered so the next resource click can empty this panel and reset
                        // this label's colour.
                        currentllll2 = ll2_b;
                        currenttv1 = tv_level_name2;
                        getLevel3(view, levelBean,ll2_b);

                    }
                });


            }
            ll2.addView(ll2_a);
            ll2.addView(ll2_b);
            ll1.addView(ll2);


            // The cast works only because ll2.addView has already given ll2_a default LinearLayout
            // params; before being added, getLayoutParams returns null.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll2_a.getLayoutParams();
            layoutParams.width = Utils.getWindowWidth(this) * 1 / 3;
            ll2_a.setLayoutParams(layoutParams);
            // An UNSPECIFIED measure makes ll2_a report its full content height, about 40dp per
            // resource, so three resources give roughly 120dp in pixels.
            ll2_a.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll2_b.getLayoutParams();
            layoutParams1.width = Utils.getWindowWidth(this) * 2 / 3;
            // The panel is fixed to the left column's height; longer privilege lists scroll inside
            // the NestedScrollView that scrollNestList adds.
            layoutParams1.height = ll2_a.getMeasuredHeight();
            ll2_b.setLayoutParams(layoutParams1);
            final int finalI = i;
            ll2_b.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Toast.makeText(RoteLevelNewSettingActivity.this, "触摸的位置>三级" + finalI, Toast.LENGTH_SHORT).show();
                    // Returning false leaves the touch unconsumed, so the views inside the panel
                    // still receive it.
                    return false;
                }
            });

            ll_root.addView(ll1);


        }


    }

    /**
     * Adds a NestedScrollView holding a caption and a RecyclerView, and sets currentAdapter2 to
     * that list's new adapter. Nested scrolling is turned off on the list so the outer
     * NestedScrollView does the scrolling.
     */
    private void scrollNestList(LinearLayout ll2_b) {
        NestedScrollView nestedScrollView = new NestedScrollView(this);
        LinearLayout ll_first = new LinearLayout(this);
        ll_first.setOrientation(LinearLayout.VERTICAL);
        nestedScrollView.addView(ll_first);
        final TextView tv1 = new TextView(this);
        tv1.setTextSize(18);
        tv1.setGravity(Gravity.CENTER_VERTICAL);
        tv1.setText("页面显示");
        ll_first.addView(tv1);

        final RecyclerView recyclerView2 = new RecyclerView(this);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        currentAdapter2 = new LevelAdapter2();
        recyclerView2.setAdapter(currentAdapter2);
        recyclerView2.setNestedScrollingEnabled(false);
        ll_first.addView(recyclerView2);
        // Same ordering rule as in parseLevelSuccess: the params exist as LinearLayout params only
        // after addView on ll_first.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView2.getLayoutParams();
        layoutParams.width = Utils.getWindowWidth(this) * 2 / 3;
        recyclerView2.setLayoutParams(layoutParams);

        ll2_b.addView(nestedScrollView);
    }

    public LevelAdapter2 currentAdapter2;
    public RecyclerView currentRecyclerview;

    /**
     * Holder for the item_levelrote layout: a tappable category header and three inner lists with
     * nested scrolling off, so they scroll with the outer list.
     */
    public class LevelViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_level1, ll_rote;
        public TextView tv_level_name;
        public RecyclerView recycler_view1;
        public RecyclerView recycler_view2;
        public RecyclerView recycler_view3;
        public View itemView;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_level_name = itemView.findViewById(R.id.tv_level_name);
            ll_rote = itemView.findViewById(R.id.ll_rote);
            ll_level1 = itemView.findViewById(R.id.ll_level1);
            recycler_view1 = itemView.findViewById(R.id.recycler_view1);
            recycler_view2 = itemView.findViewById(R.id.recycler_view2);
            recycler_view3 = itemView.findViewById(R.id.recycler_view3);
            recycler_view1.setNestedScrollingEnabled(false);
            recycler_view2.setNestedScrollingEnabled(false);
            recycler_view3.setNestedScrollingEnabled(false);
        }
    }

    /**
     * One item per category in levels, using the same categories as the programmatic views but
     * rendered as nested RecyclerViews.
     */
    public class LevelAdapter extends RecyclerView.Adapter<LevelViewHolder> {

        @Override
        public int getItemCount() {
            return levels.size();
        }

        @Override
        public void onBindViewHolder(final LevelViewHolder holder, final int position) {
            final String s = levels.get(position);
            holder.tv_level_name.setText(s);
            holder.ll_rote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapses the item if it is showing; otherwise it expands it and attaches a
                    // fresh LevelAdapter1 for this category each time.
                    if (holder.ll_level1.isShown()) {
                        holder.ll_level1.setVisibility(View.GONE);
                    } else {

                        holder.ll_level1.setVisibility(View.VISIBLE);
                        final LevelAdapter1 levelAdapter1 = new LevelAdapter1(position, s);
                        holder.recycler_view1.setLayoutManager(new LinearLayoutManager(RoteLevelNewSettingActivity.this));
                        holder.recycler_view1.setAdapter(levelAdapter1);
                    }
                }
            });

        }

        @NonNull
        @Override
        public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(RoteLevelNewSettingActivity.this).inflate(R.layout.item_levelrote, viewGroup, false);
            return new LevelViewHolder(view);
        }
    }

    public class LevelViewHolder1 extends RecyclerView.ViewHolder {
        public TextView tv_level_name;

        public LevelViewHolder1(@NonNull View itemView) {
            super(itemView);
            tv_level_name = itemView.findViewById(R.id.tv_level_name);
        }
    }

    /**
     * Lists the resources of one category by their cDesc.
     */
    public class LevelAdapter1 extends RecyclerView.Adapter<LevelViewHolder1> {
        public List<LevelBean> levelBeans;

        public LevelAdapter1(int position, String ss) {
            // Holds the same list object stored in hashMap under this category, so later additions
            // to that group appear after a refresh.
            this.levelBeans = hashMap.get(ss);
        }

        @Override
        public int getItemCount() {
            return levelBeans.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final LevelViewHolder1 viewHolder, final int i) {
            viewHolder.tv_level_name.setText(levelBeans.get(i).getCDesc());
        }

        @NonNull
        @Override
        public LevelViewHolder1 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(RoteLevelNewSettingActivity.this).inflate(R.layout.item_level1, viewGroup, false);
            return new LevelViewHolder1(view);
        }
    }

    public class LevelViewHolder2 extends RecyclerView.ViewHolder {
        public TextView tv_level_name;

        public LevelViewHolder2(@NonNull View itemView) {
            super(itemView);
            tv_level_name = itemView.findViewById(R.id.tv_level_name);
        }
    }

    /**
     * Every instance reads the shared levelBeanlist2, so any panel's list shows whatever the last
     * privilege reply produced.
     */
    public class LevelAdapter2 extends RecyclerView.Adapter<LevelViewHolder2> {

        @Override
        public int getItemCount() {
            return levelBeanlist2.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final LevelViewHolder2 viewHolder, final int i) {
            viewHolder.tv_level_name.setText(levelBeanlist2.get(i).getCDesc());
        }

        @NonNull
        @Override
        public LevelViewHolder2 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Reuses the item_level1 row layout, the same one LevelAdapter1 uses.
            View view = LayoutInflater.from(RoteLevelNewSettingActivity.this).inflate(R.layout.item_level1, viewGroup, false);
            return new LevelViewHolder2(view);
        }
    }
}
