/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): the company's parameters
 * (strSection/strIdent), roles and their rights, and the employee's login password. The company's
 * details (CompanyInfo) are answered by Account.
 *
 * Tables written here (rows also carry strCompNo):
 *   params:    {strSection, strIdent, cValue (as the app sent it: text, number, boolean or object)}
 *   roles:     {cId, cName, cPinYin, cNote, iDelFlag}
 *   rolePrivs: {cRoleId, cResName, cName}: the role holds the privilege cName on the resource cResName
 *   employees: cPwd only (UpdateLoginPwd); the rows themselves come from elsewhere
 * The resources (the app's functions that rights are given on) and their privileges are the fixed
 * list RESOURCES below.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Settings {
    /** cName, cCate, cDesc, and the privileges of the resource as cName:cDesc. */
    static final String[][] RESOURCES = {
            {"XiaoShD", "单据", "销售单", "Browse:浏览 Add:新增 Edit:修改 Delete:删除 Print:打印"},
            {"XiaoShTHD", "单据", "销售退货单", "Browse:浏览 Add:新增 Delete:删除 Print:打印"},
            {"JinHD", "单据", "进货入库单", "Browse:浏览 Add:新增 Delete:删除 Print:打印"},
            {"JinHTHD", "单据", "进货退货单", "Browse:浏览 Add:新增 Delete:删除 Print:打印"},
            {"DiaoBD", "单据", "调拨单", "Browse:浏览 Add:新增 Delete:删除 Print:打印"},
            {"PanDD", "单据", "盘点单", "Browse:浏览 Add:新增 Delete:删除"},
            {"ShouKD", "单据", "收款单", "Browse:浏览 Add:新增 Delete:删除 Print:打印"},
            {"FuKD", "单据", "付款单", "Browse:浏览 Add:新增 Delete:删除 Print:打印"},
            {"WangDDD", "单据", "网店订单", "Browse:浏览 Edit:修改 Print:打印"},
            {"ShangP", "资料", "商品", "Browse:浏览 Add:新增 Edit:修改 Delete:删除 Price:查看进价"},
            {"KeH", "资料", "客户", "Browse:浏览 Add:新增 Edit:修改 Delete:删除"},
            {"GongYSh", "资料", "供应商", "Browse:浏览 Add:新增 Edit:修改 Delete:删除"},
            {"CangK", "资料", "仓库", "Browse:浏览 Add:新增 Edit:修改"},
            {"FenD", "资料", "分店", "Browse:浏览 Add:新增 Edit:修改"},
            {"KuCChX", "报表", "库存查询", "Browse:浏览 Print:打印"},
            {"XiaoShChX", "报表", "销售查询", "Browse:浏览 Print:打印"},
            {"CaiWHZ", "报表", "财务汇总", "Browse:浏览"},
            {"GaoJShZh", "设置", "高级设置", "Browse:浏览 Edit:修改"},
            {"QuanXShZh", "设置", "权限设置", "Browse:浏览 Edit:修改"},
    };

    static void register(ShopServer server) {
        // ---- parameters

        server.handle("SetParam", call -> {
            setParam(server, call, call.params);
            return new JsonObject();
        });

        server.handle("SetParamEx", call -> {
            for (JsonElement e : Data.array(call.params, "jsonValue")) setParam(server, call, e.getAsJsonObject());
            return new JsonObject();
        });

        // one parameter: strSection and strIdentName; refused with the message the app passes quietly
        server.handle("GetParam", call -> {
            String ident = call.params.has("strIdentName") ? call.str("strIdentName") : call.str("strIdent");
            // the sale screen asks for the tax rate by its name alone (strSection "SHUILV"): then the
            // name is looked up in any section
            JsonObject param = ident.isEmpty()
                    ? Data.row(server, call, "params", p -> call.str("strSection").equals(Data.str(p, "strIdent")))
                    : param(server, call, call.str("strSection"), ident);
            if (param == null) throw new ShopServer.Refusal("参数不存在");
            return value(param);
        });

        // the asked parameters that are set, in the order asked
        server.handle("GetParamEx", call -> {
            JsonArray values = new JsonArray();
            for (JsonElement e : Data.array(call.params, "jsonParam")) {
                JsonObject asked = e.getAsJsonObject();
                JsonObject param = param(server, call, Data.str(asked, "strSection"), Data.str(asked, "strIdent"));
                if (param != null) values.add(value(param));
            }
            JsonObject answer = new JsonObject();
            answer.add("jsonValue", values);
            return answer;
        });

        // ---- roles and rights

        // a new role when cId is empty (the server numbers it), else the role cId renamed
        server.handle("AddRole", call -> {
            JsonElement sentRole = Data.json(call.params, "jsonRole");
            if (sentRole == null || !sentRole.isJsonObject()) throw new ShopServer.Refusal("角色不能为空");
            JsonObject sent = sentRole.getAsJsonObject();
            String id = Data.str(sent, "cId"), name = Data.str(sent, "cName").trim();
            if (name.isEmpty()) throw new ShopServer.Refusal("角色名称不能为空");
            if (Data.row(server, call, "roles", r -> name.equals(Data.str(r, "cName")) && !id.equals(Data.str(r, "cId"))) != null) {
                throw new ShopServer.Refusal("角色名称已存在");
            }
            JsonObject role;
            if (id.isEmpty()) {
                role = new JsonObject();
                role.addProperty("cId", nextRoleId(server, call));
                Data.add(server, call, "roles", role);
            } else {
                if (id.contains("-")) throw new ShopServer.Refusal("管理员角色无法修改");
                role = Data.row(server, call, "roles", r -> id.equals(Data.str(r, "cId")));
                if (role == null) throw new ShopServer.Refusal("角色不存在");
            }
            role.addProperty("cName", name);
            for (String key : new String[]{"cPinYin", "cNote"}) role.addProperty(key, Data.str(sent, key));
            role.addProperty("iDelFlag", (int) Data.num(sent, "iDelFlag"));
            server.store.save("roles");
            JsonObject answer = new JsonObject();
            answer.add("strId", role.get("cId"));
            return answer;
        });

        server.handle("GetRoleListS", call -> {
            boolean byFlag = call.params.has("iDelFlag");
            int flag = (int) Data.num(call.params, "iDelFlag");
            List<JsonObject> roles = Data.rows(server, call, "roles", r -> !byFlag || (int) Data.num(r, "iDelFlag") == flag);
            roles.sort(Comparator.comparing(r -> Data.str(r, "cId")));
            JsonArray list = new JsonArray();
            for (JsonObject r : roles) {
                JsonObject role = r.deepCopy();
                role.remove("strCompNo");
                list.add(role);
            }
            JsonObject answer = new JsonObject();
            answer.add("jsonRoles", list);
            return answer;
        });

        // the resources that rights are given on; strCondition narrows by name, category or description
        server.handle("GetResList", call -> {
            String condition = call.str("strCondition").trim();
            JsonArray list = new JsonArray();
            for (int i = 0; i < RESOURCES.length; i++) {
                String[] res = RESOURCES[i];
                if (!condition.isEmpty() && !(res[0] + " " + res[1] + " " + res[2]).contains(condition)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("cId", String.format(Locale.ROOT, "%03d", i + 1));
                r.addProperty("cName", res[0]);
                r.addProperty("cCate", res[1]);
                r.addProperty("cDesc", res[2]);
                list.add(r);
            }
            JsonObject answer = new JsonObject();
            answer.add("jsonRes", list);
            return answer;
        });

        // the privileges that the role strId holds on the resource strResName, in the resource's order
        server.handle("GetRolePrivList", call -> {
            String roleId = call.str("strId"), resName = call.str("strResName");
            if (Data.row(server, call, "roles", r -> roleId.equals(Data.str(r, "cId"))) == null) {
                throw new ShopServer.Refusal("角色不存在");
            }
            String[] res = resource(resName);
            if (res == null) throw new ShopServer.Refusal("资源不存在");
            JsonArray privs = new JsonArray();
            for (String priv : res[3].split(" ")) {
                String[] nameDesc = priv.split(":");
                if (Data.row(server, call, "rolePrivs", p -> roleId.equals(Data.str(p, "cRoleId"))
                        && resName.equals(Data.str(p, "cResName")) && nameDesc[0].equals(Data.str(p, "cName"))) == null) {
                    continue;
                }
                JsonObject p = new JsonObject();
                p.addProperty("cName", nameDesc[0]);
                p.addProperty("cDesc", nameDesc[1]);
                privs.add(p);
            }
            JsonObject answer = new JsonObject();
            answer.add("jsonPrivs", privs);
            return answer;
        });

        // ---- the employee's own password

        server.handle("UpdateLoginPwd", call -> {
            String loginNo = call.str("strLoginNo");
            JsonObject employee = Data.row(server, call, "employees", e -> loginNo.equals(Data.str(e, "cNo")));
            if (employee == null) throw new ShopServer.Refusal("职员不存在");
            if (!Data.str(employee, "cPwd").equals(call.str("strOrigPwd"))) throw new ShopServer.Refusal("原密码错误");
            if (call.str("strNewPwd").isEmpty()) throw new ShopServer.Refusal("新密码不能为空");
            employee.addProperty("cPwd", call.str("strNewPwd"));
            server.store.save("employees");
            return new JsonObject();
        });
    }

    /** Stores one {strSection, strIdent, cValue} of the company, replacing its earlier value. */
    private static void setParam(ShopServer server, ShopServer.Call call, JsonObject sent) throws ShopServer.Refusal {
        String section = Data.str(sent, "strSection"), ident = Data.str(sent, "strIdent");
        if (section.isEmpty() || ident.isEmpty()) throw new ShopServer.Refusal("参数名不能为空");
        JsonElement value = sent.get("cValue");
        JsonObject param = param(server, call, section, ident);
        if (param == null) {
            param = new JsonObject();
            param.addProperty("strSection", section);
            param.addProperty("strIdent", ident);
            Data.add(server, call, "params", param);
        }
        param.add("cValue", value == null || value.isJsonNull() ? new com.google.gson.JsonPrimitive("") : value);
        server.store.save("params");
    }

    static JsonObject param(ShopServer server, ShopServer.Call call, String section, String ident) {
        return Data.row(server, call, "params", p -> section.equals(Data.str(p, "strSection")) && ident.equals(Data.str(p, "strIdent")));
    }

    private static JsonObject value(JsonObject param) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"strSection", "strIdent", "cValue"}) v.add(key, param.get(key));
        return v;
    }

    private static String[] resource(String name) {
        for (String[] res : RESOURCES) if (res[0].equals(name)) return res;
        return null;
    }

    /** One above the highest role number of the company, among its roles and its employees' cRoleNo. */
    private static String nextRoleId(ShopServer server, ShopServer.Call call) {
        int max = 0;
        List<String> ids = new ArrayList<>();
        for (JsonObject r : Data.rows(server, call, "roles", r -> true)) ids.add(Data.str(r, "cId"));
        for (JsonObject e : Data.rows(server, call, "employees", e -> true)) ids.add(Data.str(e, "cRoleNo"));
        for (String id : ids) if (id.matches("\\d+")) max = Math.max(max, Integer.parseInt(id));
        return String.format(Locale.ROOT, "%03d", max + 1);
    }
}
