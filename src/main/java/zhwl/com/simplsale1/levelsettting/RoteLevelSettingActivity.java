/*
 * Shows a role's permission resources grouped by category in an expandable list. initData reads
 * the RoleBean from the intent, titles the screen with its name and requests GetResList.
 * parseLevelSuccess fills levelBeans, groups entries into hashMap by cCate and appends each new
 * category to levels in first-seen order; LevelAdapter turns that order into rows. Tapping a row
 * toggles its nested panel: opening it lists the category's entries through LevelAdapter1, and for
 * the first row also requests GetRolePrivList, which parseLevel2Sussecss shows through
 * LevelAdapter2 in that row's second nested list.
 */
package zhwl.com.simplsale1.levelsettting;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.LevelBean;
import zhwl.com.simplsale1.bean.RoleBean;

/**
 * 角色级别设置activity
 */
public class RoteLevelSettingActivity extends BaseActivity {
    public LinearLayout ll_title_back;
    public TextView tv_title;
    public RecyclerView recycler_view;
    public LevelAdapter levelAdapter;
    /**
     * Groups entries by category name. HashMap iteration order is not stable, so row order comes
     * from levels and this map is only used to look up entries.
     */
    public HashMap<String, List<LevelBean>> hashMap = new HashMap<String, List<LevelBean>>();
    /**
     * Flat list of every resource in the last GetResList response; cleared at the start of each
     * parse.
     */
    public List<LevelBean> levelBeans = new ArrayList<LevelBean>();
    /**
     * Category names in the order they first appear in the response; its size is the row count and
     * its index is the adapter position.
     */
    public List<String> levels = new ArrayList<String>();
    public RoleBean roleBean;

    @Override
    public int getContentView() {
        return R.layout.activity_rotelevel_setting;
    }

    @Override
    public void initView() {
        ll_title_back = findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        levelAdapter = new LevelAdapter();
        recycler_view.setAdapter(levelAdapter);
    }

    @Override
    public void initData() {
        // Precondition: the launching intent must carry a "roleBean" extra, because getCName here
        // and getCId in getLevelChild dereference it.
        roleBean = (RoleBean) getIntent().getSerializableExtra("roleBean");
        tv_title.setText(roleBean.getCName());
        // Must come after initView, since the response refreshes levelAdapter and the title needs
        // tv_title.
        getLevel();
    }

    /**
     * 获取权限信息
     */
    private void getLevel() {
        JSONObject json = new JSONObject();
        try {
            // Sends query type 0, an empty condition and PrintUtils2.userName as strCompToken;
            // only a success response is parsed.
            json.put("iQueryType", 0);
            json.put("strCondition", "");
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            new HttpHelper(this).postToServer(json.toString(), "GetResList", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseLevelSuccess(json);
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
     * 获取二级权限信息
     */
    private void getLevelChild(String categoryName, final RecyclerView levelRec2) {
        JSONObject json = new JSONObject();
        try {
            // Requests this role's privileges by its cId with a fixed resource name. The target
            // RecyclerView is passed through to the parser, so the result lands in the nested list
            // of the row that was tapped.
            json.put("strId", roleBean.getCId());
            json.put("strResName", "XiaoShD");
            json.put("strCompToken", PrintUtils2.userName);
            json.put("strToken", "");
            new HttpHelper(this).postToServer(json.toString(), "GetRolePrivList", new HttpResultListener() {
                @Override
                public void success(String json) {
                    parseLevel2Sussecss(json, levelRec2);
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
     * Shared across calls: each response clears and refills this same list, and every
     * LevelAdapter2 holds a reference to it rather than a copy.
     */
    public List<LevelBean> levelBeanlist2 = new ArrayList<LevelBean>();

    /**
     * 解析二级权限数据
     */
    private void parseLevel2Sussecss(String json, RecyclerView recyclerView) {
        // Cleared before parsing; if a JSONException is thrown partway, the entries parsed before
        // it are still shown.
        levelBeanlist2.clear();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonPrivs");
            // The null check sits in the loop condition, so a missing "jsonPrivs" array yields an
            // empty list and an adapter with zero rows.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                LevelBean levelBean = new LevelBean();
                JSONObject levelJson = jsonArray.optJSONObject(i);
                levelBean.setCName(levelJson.optString("cName"));
                levelBean.setCDesc(levelJson.optString("cDesc"));
                levelBean.setiType(levelJson.optInt("iType"));
                levelBeanlist2.add(levelBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The layout manager is set on every response because the nested view passed in may never
        // have had one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LevelAdapter2 levelAdapter2 = new LevelAdapter2(levelBeanlist2);
        recyclerView.setAdapter(levelAdapter2);

    }

    /**
     * Builds both the flat list and the per-category grouping from the "jsonRes" array, then
     * refreshes the outer list.
     */
    private void parseLevelSuccess(String json) {
        levelBeans.clear();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonRes");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject levelJson = jsonArray.optJSONObject(i);
                LevelBean levelBean = new LevelBean();

                levelBean.setCCate(levelJson.optString("cCate"));
                levelBean.setCDesc(levelJson.optString("cDesc"));
                levelBean.setCName(levelJson.optString("cName"));
                levelBean.setCId(levelJson.optString("cId"));
                levelBeans.add(levelBean);

                // Example: entries e1, e2, e3 with cCate A, B, A give levels [A, B] and hashMap
                // A→[e1, e3], B→[e2].
                String levelCcate = levelJson.optString("cCate");
                boolean isHave = false;
                String oldCcate = "";
                // Scans the keys for an equal category; a match means the entry joins that
                // category's existing list.
                for (String cCate : hashMap.keySet()) {
                    if (cCate.equals(levelCcate)) {
                        isHave = true;
                        oldCcate = cCate;
                    }
                }
                if (isHave) {
                    hashMap.get(oldCcate).add(levelBean);
                } else {
                    // This local list shadows the field levelBeans; it belongs only to the new
                    // category and is stored in hashMap.
                    List<LevelBean> levelBeans = new ArrayList<LevelBean>();
                    levelBeans.add(levelBean);
                    hashMap.put(levelCcate, levelBeans);
                    levels.add(levelCcate);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so rows parsed before a JSONException still appear.
        levelAdapter.notifyDataSetChanged();

    }

    @Override
    public void initListener() {
        ll_title_back.setOnClickListener(this);
        recycler_view.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    @Override
    public void onViewClick(View v) {
        // The title back button closes the screen.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Each row is one category name; tapping it expands a panel with nested lists filled on
     * demand.
     */
    public class LevelAdapter extends RecyclerView.Adapter<LevelViewHolder> {


        @Override
        public LevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(RoteLevelSettingActivity.this).inflate(R.layout.item_levelrote, viewGroup, false);
            return new LevelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LevelViewHolder holder, final int i) {
            // Captured as final because the click listener reads it later, when the row is tapped.
            final String LevelName = levels.get(i);
            holder.tv_level_name.setText(LevelName);
            // Reset on every bind because holders are recycled: without this, a holder reused from
            // an expanded row would show that row's panel and privilege list.
            holder.ll_level1.setVisibility(View.GONE);
            holder.recycler_view2.setAdapter(null);
            holder.ll_rote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isShown is true only when the panel and all its ancestors are visible; here
                    // it decides between collapsing and expanding.
                    if (holder.ll_level1.isShown()) {
                        holder.ll_level1.setVisibility(View.GONE);
                    } else {
                        holder.ll_level1.setVisibility(View.VISIBLE);
                        // The entries are looked up in hashMap by the category name, not by the
                        // position.
                        LevelAdapter1 levelAdapter1 = new LevelAdapter1(i, LevelName);
                        holder.recycler_view1.setLayoutManager(new LinearLayoutManager(RoteLevelSettingActivity.this));
                        holder.recycler_view1.setAdapter(levelAdapter1);

                        // Only the row at position 0 fetches the role's privileges into
                        // recycler_view2; other rows show just their category entries.
                        if (i == 0) {
                            getLevelChild(LevelName, holder.recycler_view2);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return levels.size();

        }

    }

    public class LevelViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_rote;
        public TextView tv_level_name;
        public LinearLayout ll_level1;
        public RecyclerView recycler_view1;
        public RecyclerView recycler_view2;
        public RecyclerView recycler_view3;
        public View itemView;

        public LevelViewHolder(View view) {
            super(view);
            itemView = view;
            tv_level_name = (TextView) view.findViewById(R.id.tv_level_name);
            ll_rote = (LinearLayout) view.findViewById(R.id.ll_rote);
            ll_level1 = (LinearLayout) view.findViewById(R.id.ll_level1);
            recycler_view1 = view.findViewById(R.id.recycler_view1);
            recycler_view2 = view.findViewById(R.id.recycler_view2);
            recycler_view3 = view.findViewById(R.id.recycler_view3);
            // The inner lists do not take part in nested scrolling, so scroll gestures are handled
            // by the outer list.
            recycler_view1.setNestedScrollingEnabled(false);
            recycler_view2.setNestedScrollingEnabled(false);
            recycler_view3.setNestedScrollingEnabled(false);
        }
    }

    public class LevelAdapter1 extends RecyclerView.Adapter<LevelViewHolder1> {
        public List<LevelBean> levelBeans;

        public LevelAdapter1(int position, String categoryName) {
            // Holds the same list object that is stored in hashMap for this category; the name
            // always comes from levels, so the key exists.
            levelBeans = hashMap.get(categoryName);
        }

        @Override
        public LevelViewHolder1 onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(RoteLevelSettingActivity.this).inflate(R.layout.item_level1, viewGroup, false);
            return new LevelViewHolder1(view);
        }

        @Override
        public void onBindViewHolder(LevelViewHolder1 holder, int i) {
            // Rows show the entry's description, not its name.
            holder.tv_level_name.setText(levelBeans.get(i).getCDesc());

        }

        @Override
        public int getItemCount() {
            return levelBeans.size();
        }
    }

    public class LevelViewHolder1 extends RecyclerView.ViewHolder {
        public TextView tv_level_name;


        public LevelViewHolder1(View view) {
            super(view);
            tv_level_name = (TextView) view.findViewById(R.id.tv_level_name);


        }
    }


    public class LevelAdapter2 extends RecyclerView.Adapter<LevelViewHolder2> {
        public List<LevelBean> levelBeans;

        public LevelAdapter2(List<LevelBean> levelBeanlist2) {
            // Keeps the activity's levelBeanlist2 reference, so a later clear and refill in
            // parseLevel2Sussecss changes what this adapter shows.
            this.levelBeans = levelBeanlist2;
        }

        @Override
        public LevelViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(RoteLevelSettingActivity.this).inflate(R.layout.item_level1, viewGroup, false);
            return new LevelViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(LevelViewHolder2 holder, int i) {
            // Uses the same row layout as LevelAdapter1 and also shows cDesc.
            holder.tv_level_name.setText(levelBeans.get(i).getCDesc());

        }

        @Override
        public int getItemCount() {
            return levelBeans.size();
        }
    }

    public class LevelViewHolder2 extends RecyclerView.ViewHolder {
        public TextView tv_level_name;


        public LevelViewHolder2(View view) {
            super(view);
            tv_level_name = (TextView) view.findViewById(R.id.tv_level_name);


        }
    }
}
