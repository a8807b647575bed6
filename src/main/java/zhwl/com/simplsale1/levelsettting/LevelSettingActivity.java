/*
 * Lists the current company's roles from the server and lets the user add a role, rename one, or
 * open a role's detail screen. getRoleList posts a request, and parseRoleJson turns the reply into
 * RoleBean objects in roleBeanList, the one list MyAdapter reads for its count and its rows.
 * Adding and renaming go through dialogs kept in fields, so the network callbacks can dismiss
 * them. After a successful reply, each callback calls getRoleList again, so the list is rebuilt
 * from server data rather than edited in place. Tapping a row opens the detail screen;
 * long-pressing it opens the rename dialog.
 */
package zhwl.com.simplsale1.levelsettting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.BaseActivity;
import zhwl.com.simplsale1.bean.RoleBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

public class LevelSettingActivity extends BaseActivity {
    public LinearLayout ll_title_back;
    public LinearLayout ll_change_level;
    public TextView tv_new_level;
    public RecyclerView recycler_view;

    /**
     * Cleared and refilled by each parse. Adapter positions index straight into it, so it only
     * changes inside parseRoleJson, which then notifies the adapter.
     */
    public List<RoleBean> roleBeanList = new ArrayList<>();
    /**
     * Created in initView. parseRoleJson calls notifyDataSetChanged on it, so it must exist before
     * any role list reply is handled.
     */
    public MyAdapter adapter;

    @Override
    public void initData() {
        // First load of the list; the screen shows no rows until this reply is parsed.
        getRoleList();
    }

    @Override
    public void initListener() {
        ll_change_level.setOnClickListener(this);
        tv_new_level.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置权限");

        ll_change_level = (LinearLayout) findViewById(R.id.ll_change_level);
        tv_new_level = (TextView) findViewById(R.id.tv_new_level);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new MyAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(this));//设置纵向排列
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void onViewClick(View v) {
        // Clicks from the three views registered in initListener arrive here; any other id reaches
        // the default branch and does nothing.
        switch (v.getId()) {
            case R.id.ll_change_level:
                startActivity(new Intent(this, SettingSetLevelPasswordActivity.class));
                break;
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_new_level:
                showAddRoleDialog();
                break;
            default:
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_levelsetting;
    }


    /**
     * Holds the most recently shown add dialog. The AddRole success callback dismisses whatever
     * this field points to when the reply arrives, so opening a second add dialog before the first
     * reply changes which dialog gets closed.
     */
    public AlertDialog dialog_addnew;
    private void showAddRoleDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_role_new, null);
        dialog_addnew = new AlertDialog.Builder(this).create();
        dialog_addnew.setView(view);
        dialog_addnew.show();
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        EditTextDeleteLayout met_add_new = (EditTextDeleteLayout) view.findViewById(R.id.met_add_new);
        Button tv_sure = (Button) view.findViewById(R.id.tv_sure);

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_addnew.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at the moment of the press and passed as is, even if empty. The
                // dialog stays open until a reply reports success.
                addNewRole(met_add_new.getText());
            }
        });
    }
    /**
     * Plays the same part for the rename flow: changeRole dismisses it on success or when it
     * refuses the role.
     */
    public AlertDialog dialog_change;
    private void showChangeRoleDialog(final RoleBean roleBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_role_change, null);
        dialog_change = new AlertDialog.Builder(this).create();
        dialog_change.setView(view);
        dialog_change.show();
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        final EditTextDeleteLayout met_add_new = (EditTextDeleteLayout) view.findViewById(R.id.met_add_new);
        Button tv_sure = (Button) view.findViewById(R.id.tv_sure);

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_change.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roleBean is the one captured from the long-pressed row, so the request carries
                // that role's cId.
                changeRole(met_add_new.getText(), roleBean);
            }
        });
    }
    /**
     * 跳转到明细设置
     */
    private void jumpToNext(RoleBean roleBean) {
        // The whole RoleBean travels under the key "roleBean" for the detail screen to read.
        Intent intent = new Intent(this, RoteLevelNewSettingActivity.class);
        intent.putExtra("roleBean", roleBean);
        startActivity(intent);
    }

    /**
     * 获取角色列表
     */
    private void getRoleList() {
        // The request asks for roles with iDelFlag 0 for the company identified by
        // PrintUtils2.userName.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iDelFlag", 0);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken","");
            new HttpHelper(this).postToServer(jsonObject.toString(),"GetRoleListS",new HttpResultListener() {
                @Override
                public void success(String result) {
                    parseRoleJson(result);
                }

                // On failure nothing is shown, and roleBeanList keeps its previous contents.
                @Override
                public void fail(String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析角色Json
     */
    private void parseRoleJson(String json) {
        // Clearing first means a reply without "jsonRoles" ends as an empty list on screen. For
        // example, a reply of {"jsonRoles":[{"cId":"a","cName":"x","iDelFlag":0}]} yields exactly
        // one row reading x.
        roleBeanList.clear();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray returns null when "jsonRoles" is missing, and the loop then adds no
            // roles.
            JSONArray jsonRoles = jsonObject.optJSONArray("jsonRoles");
            for (int i = 0; jsonRoles != null && i < jsonRoles.length(); i++) {
                JSONObject json_role = jsonRoles.optJSONObject(i);

                RoleBean roleBean = new RoleBean();
                // optString and optInt give "" and 0 for missing keys, so a role without cName
                // still gets a row, just with blank text.
                roleBean.setCId(json_role.optString("cId"));
                roleBean.setCName(json_role.optString("cName"));
                roleBean.setIDelFlag(json_role.optInt("iDelFlag"));

                roleBeanList.add(roleBean);
            }

            // All rows are refreshed once after the loop rather than per insert.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增角色
     */
    private void addNewRole(String cName) {
        // The outer object wraps the role under "jsonRole" next to the two tokens; a new role is
        // sent with an empty cId.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRole = new JSONObject();

        try {
            jsonRole.put("cId", "");
            jsonRole.put("cName", cName);
            jsonRole.put("cPinYin", "");
            jsonRole.put("cNote", "");
            jsonRole.put("iDelFlag", 0);

            jsonObject.put("jsonRole", jsonRole);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken","");

            new HttpHelper(this).postToServer(jsonObject.toString(),"AddRole",new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Success is judged only by a non-empty "strId" in the reply. If it is
                        // absent or empty, a failure toast appears and the dialog stays open so
                        // the user can press again.
                        if (StringUtils.isEmpty(jsonObject.optString("strId"))) {
                            ToastUtil.showToast(LevelSettingActivity.this, "新增失败，请重试");
                            return;
                        }
                        ToastUtil.showToast(LevelSettingActivity.this, "新增成功");
                        // The dialog closes first, then the list is reloaded so the new role
                        // appears from server data.
                        dialog_addnew.dismiss();
                        getRoleList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                    // A transport failure also leaves the add dialog open.
                    ToastUtil.showToast(LevelSettingActivity.this, "新增失败，请重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 修改角色
     */
    private void changeRole(String cName, RoleBean roleBean) {

        // Any role whose cId contains a hyphen is treated as the administrator role: a toast is
        // shown, the dialog closes, and no request is sent. A cId of "a-b" stops here, while "ab"
        // continues.
        if (roleBean.getCId().contains("-")) {
            ToastUtil.showToast(this, "管理员角色无法修改！！！");
            dialog_change.dismiss();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRole = new JSONObject();

        try {
            // The payload matches addNewRole except that cId holds the existing role's id; both
            // methods post to the "AddRole" method name.
            jsonRole.put("cId", roleBean.getCId());
            jsonRole.put("cName", cName);
            jsonRole.put("cPinYin", "");
            jsonRole.put("cNote", "");
            jsonRole.put("iDelFlag", 0);

            jsonObject.put("jsonRole", jsonRole);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken","");

            new HttpHelper(this).postToServer(jsonObject.toString(),"AddRole",new HttpResultListener() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Same strId test as for adding; only a non-empty id closes the rename
                        // dialog and reloads the list.
                        if (StringUtils.isEmpty(jsonObject.optString("strId"))) {
                            ToastUtil.showToast(LevelSettingActivity.this, "新增失败，请重试");
                            return;
                        }
                        ToastUtil.showToast(LevelSettingActivity.this, "修改成功");
                        dialog_change.dismiss();
                        getRoleList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.showToast(LevelSettingActivity.this, "新增失败，请重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per entry of roleBeanList, showing the role name and wiring tap and
     * long-press actions.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(LevelSettingActivity.this).inflate(R.layout.item_role, parent, false);
            LevelSettingActivity.MyViewHolder holder = new LevelSettingActivity.MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Listeners are set again on every bind, so a recycled row always acts on the role now
            // at its position.
            final RoleBean roleBean = roleBeanList.get(position);
            holder.tv_role_name.setText(roleBean.getCName());

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showChangeRoleDialog(roleBean);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire and open the detail screen.
                    return true;
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToNext(roleBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count changes only after parseRoleJson
            // refills it and notifies.
            return roleBeanList.size();
        }
    }

    /**
     * Caches the name TextView for a row. Its own itemView field hides the inherited one but is
     * assigned the same view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tv_role_name;

        public MyViewHolder(View view) {
            super(view);
            this.itemView = view;
            tv_role_name = (TextView) view.findViewById(R.id.tv_role_name);
        }
    }
}
