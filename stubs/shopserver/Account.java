/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): the requests of start-up
 * and login: the host lookup, the employee's login, the company's details and the crash reports,
 * and licence binding, which the stand-in always refuses. A login asks for binding (iLicenseStatus
 * 1) when the company has licence short codes (shortCodes) and none is bound to the machine that
 * logs in (strMachineCode); a company with none needs no binding.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.List;

class Account {
    static void register(ShopServer server) {
        server.handleOpen("gethostinfo", call -> {
            if (server.company(call.str("strCompNo")) == null) throw new ShopServer.Refusal("企业编号不存在");
            JsonObject host = new JsonObject();
            host.addProperty("strHost", call.host);
            host.addProperty("iPort", String.valueOf(call.port));
            host.addProperty("iHttpPort", String.valueOf(call.port));
            host.addProperty("strURL", ShopServer.URL_PREFIX);
            return host;
        });

        server.handleOpen("EmpLogin", call -> {
            JsonObject company = server.company(call.str("strCompNo"));
            if (company == null) throw new ShopServer.Refusal("企业编号不存在");
            JsonObject employee = server.store.first("employees", e -> e.get("strCompNo").getAsString().equals(call.str("strCompNo"))
                    && e.get("cNo").getAsString().equals(call.str("strLoginNo")));
            if (employee == null || !employee.get("cPwd").getAsString().equals(call.str("strPwd"))) {
                throw new ShopServer.Refusal("用户名或密码错误");
            }
            JsonObject session = server.newSession(employee, call.str("strMachineCode"));
            JsonObject user = new JsonObject();
            for (String key : new String[]{"cNo", "cName", "cDepNo", "cRoleNo", "cLogicCode"}) {
                user.add(key, employee.get(key));
            }
            user.addProperty("cValidity", ShopServer.daysLeft(company));
            user.addProperty("cSRVTime", "/Date(" + System.currentTimeMillis() + "+0800)/");
            JsonObject answer = new JsonObject();
            answer.add("strCompToken", session.get("strCompToken"));
            answer.addProperty("iPayStatus", ShopServer.daysLeft(company) > 0 ? 1 : 0);
            String machine = call.str("strMachineCode");
            List<JsonObject> codes = server.store.find("shortCodes", r -> call.str("strCompNo").equals(Data.str(r, "strCompNo")));
            boolean bound = codes.stream().anyMatch(r -> !machine.isEmpty() && machine.equals(Data.str(r, "machineCode")));
            answer.addProperty("iLicenseStatus", !codes.isEmpty() && !bound ? 1 : 0);
            answer.add("jsonLoginUser", user);
            return answer;
        });

        // 1 while the company's name, phone or address is still missing (000 then fills them in)
        server.handle("CompanyInfoIntegrity", call -> {
            JsonObject company = server.company(call.compNo());
            JsonObject answer = new JsonObject();
            boolean complete = true;
            for (String key : new String[]{"cName", "cTel", "cStreet"}) {
                complete &= company.has(key) && !company.get(key).getAsString().trim().isEmpty();
            }
            answer.addProperty("retutn_code", complete ? 0 : 1);
            return answer;
        });

        server.handle("CompanyInfo", call -> {
            JsonObject company = server.company(call.compNo());
            String[] keys = {"cName", "cTel", "cTel1", "cTel2", "cProvince", "cCity", "cCounty", "cStreet"};
            if ("POST".equals(call.method)) {
                for (String key : keys) company.addProperty(key, call.str(key));
                server.store.save("companies");
            }
            JsonObject answer = new JsonObject();
            for (String key : keys) answer.addProperty(key, company.has(key) ? company.get(key).getAsString() : "");
            return answer;
        });

        // the newest app version the server holds (table appVersions: strVer, strUrl, strNote); none: no update
        // asked before login too, so it needs no session
        server.handleOpen("GetAppVersion", call -> {
            JsonObject newest = new JsonObject();
            for (JsonObject v : server.store.find("appVersions", v -> true)) newest = v;
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"strVer", "strUrl", "strNote"}) {
                answer.addProperty(key, newest.has(key) ? newest.get(key).getAsString() : "");
            }
            return answer;
        });

        server.handleOpen("UnCatchErrorMessage", call -> {
            server.store.insert("errors", call.params);
            return new JsonObject();
        });

        server.handleOpen("LicenseBind", call -> {
            throw new ShopServer.Refusal("授权服务不可用，无法绑定");
        });
    }
}
