/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): goods (their records with
 * colours/sizes, pictures, categories and units), the goods and stock lists, the stock figures
 * (computed from the stock moves, Data.stock) and the stock adjustment bill, which moves stock.
 *
 * Tables written (each row also carries strCompNo):
 *   goods:      AddGoods' jsonGoods as sent (cGNo, cGName, cGNum, cCategoryNo, cModel, cBarcode, cBUnitNo, cUnitId1, cContent,
 *               cProviderNo, cPPrice, cRetail, cMember, cWholesale1-3, cLowest, cCost, cFare, iCHGType, cLength, cWidth,
 *               cHeight, cWeight, cNote, cEmplNo, cCreateDt, iMultiStyle (1 while it has colours/sizes), jsonStyle [{cId, cGId,
 *               cColor, cSize, cBarcode, iDelFlag}], jsonLabels) + iDelFlag (1 stopped), cLastTime ("/Date(ms+0800)/" of the last save)
 *   goodsPics:  {cGNo, iPicType (0-4), strPic (Base64 JPEG)}
 *   categories: {cId, cName, cParentNo, cNote}
 *   units:      {cId, cUName, cNote}
 *   stockAdjs:  AddStockAdju's jsonHead as sent + cNo (KT bill number) + details: [its jsonDetail lines {cGNo, cStyleNo,
 *               cOStockNum, cStockNum}]; a verified bill (cOrderStatus 2) moves cStockNum - cOStockNum of each line
 * Read: depots (cId, cName), customers (suppliers too: cCNo, cCName, cPriceLevel), stockMoves (Data), and
 * barcodes: a goods library shared by all companies (Barcode, GoodsName, GoddsNum, Spec, ImgUrl, ManuName, Brand,
 * Country), empty unless filled.
 * A style (colour/size) is named in stock moves by its cId, a goods without styles by "".
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class Goods {
    /** The price of each customer price level (cPriceLevel), as the customer screens number them. */
    private static final String[] LEVEL_PRICES = {"cRetail", "cWholesale3", "cMember", "cWholesale1", "cWholesale2"};

    static void register(ShopServer server) {
        // goodsPics/{company}/{goods}/{place}.jpg, as picUrl hands them out
        server.pictures(path -> {
            String[] p = path.split("/");
            if (p.length != 4 || !"goodsPics".equals(p[0])) return null;
            JsonObject pic = server.store.first("goodsPics", r -> p[1].equals(Data.str(r, "strCompNo"))
                    && p[2].equals(Data.str(r, "cGNo")) && p[3].equals((int) Data.num(r, "iPicType") + ".jpg"));
            return pic == null ? null : Data.str(pic, "strPic");
        });
        // new goods (no cGNo) or a change of one; its styles keep their cId or get one
        server.handle("AddGoods", call -> {
            JsonObject g = Data.json(call.params, "jsonGoods").getAsJsonObject();
            if (Data.str(g, "cGName").trim().isEmpty()) throw new ShopServer.Refusal("商品名称不能为空");
            String no = Data.str(g, "cGNo");
            JsonObject old = no.isEmpty() ? null : goods(server, call, no);
            if (!no.isEmpty() && old == null) throw new ShopServer.Refusal("未找到商品");
            if (no.isEmpty()) no = Data.nextNo(server, call, "SP");
            g.addProperty("cGNo", no);
            JsonArray styles = Data.array(g, "jsonStyle"), ids = new JsonArray();
            Set<String> kept = new LinkedHashSet<>();
            for (JsonElement e : styles) {
                JsonObject s = e.getAsJsonObject();
                if (Data.str(s, "cId").isEmpty()) s.addProperty("cId", Data.nextNo(server, call, "GG"));
                s.addProperty("cGId", no);
                kept.add(Data.str(s, "cId"));
                JsonObject id = new JsonObject();
                id.add("strId", s.get("cId"));
                ids.add(id);
            }
            if (old != null) {
                // a change sends the colours/sizes only when they were edited: the others stay as they are
                for (JsonElement e : Data.array(old, "jsonStyle")) {
                    if (!kept.contains(Data.str(e.getAsJsonObject(), "cId"))) styles.add(e);
                }
            }
            g.add("jsonStyle", styles);
            g.addProperty("iMultiStyle", styles(g).isEmpty() ? 0 : 1);
            g.addProperty("cLastTime", Data.netDate(System.currentTimeMillis()));
            if (old == null) {
                g.addProperty("iDelFlag", 0);
                Data.add(server, call, "goods", g);
            } else {
                for (String key : g.keySet()) old.add(key, g.get(key));
                server.store.save("goods");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("strId", no);
            answer.add("jsonStyleId", ids);
            return answer;
        });

        server.handle("GetGoodsDetail", call -> {
            JsonObject g = found(server, call, call.str("strGNo"));
            JsonObject d = g.deepCopy();
            d.remove("jsonStyle");
            d.addProperty("cProviderName", partnerName(server, call, Data.str(g, "cProviderNo")));
            JsonObject category = byId(server, call, "categories", Data.str(g, "cCategoryNo"));
            d.addProperty("cCategoryName", Data.str(category, "cName"));
            d.addProperty("cBUnitName", unitName(server, call, Data.str(g, "cBUnitNo")));
            d.addProperty("cUName1", unitName(server, call, Data.str(g, "cUnitId1")));
            for (int i = 0; i < 5; i++) d.addProperty(i == 0 ? "cPicURL" : "cPicURL" + i, picUrl(server, call, g, i));
            if (!d.has("jsonLabels")) d.add("jsonLabels", new JsonArray());
            return answer("jsonGoodsDetail", d);
        });

        // the goods (but strId) that use a barcode, on themselves or on a colour/size
        server.handle("CheckGoods", call -> {
            String barcode = call.str("strBarcode");
            JsonArray found = new JsonArray();
            for (JsonObject g : Data.rows(server, call, "goods", g -> !Data.str(g, "cGNo").equals(call.str("strId")))) {
                boolean uses = barcode.equals(Data.str(g, "cBarcode"));
                for (JsonElement s : Data.array(g, "jsonStyle")) uses |= barcode.equals(Data.str(s.getAsJsonObject(), "cBarcode"));
                if (!uses) continue;
                JsonObject o = new JsonObject();
                o.add("cGNo", g.get("cGNo"));
                o.add("cName", g.get("cGName"));
                found.add(o);
            }
            return answer("jsonGoods", found);
        });

        // the shared goods library's entries for a barcode
        server.handle("Barcode", call -> answer("jsonGoods",
                Data.toArray(server.store.find("barcodes", b -> call.str("strCode").equals(Data.str(b, "Barcode"))))));

        // a picture of a goods by its place (0-4); an empty strPic takes it away
        server.handle("UploadGdsPic", call -> {
            String no = found(server, call, call.str("strGdsNo")).get("cGNo").getAsString();
            int type = (int) Data.num(call.params, "iPicType");
            String comp = call.compNo();
            server.store.delete("goodsPics", p -> comp.equals(Data.str(p, "strCompNo")) && no.equals(Data.str(p, "cGNo"))
                    && type == (int) Data.num(p, "iPicType"));
            if (!call.str("strPic").isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("cGNo", no);
                p.addProperty("iPicType", type);
                p.addProperty("strPic", call.str("strPic"));
                Data.add(server, call, "goodsPics", p);
            }
            return new JsonObject();
        });

        server.handle("GetGdsPic", call -> answer("strPic",
                new JsonPrimitive(Data.str(pic(server, call, call.str("strGdsNo"), (int) Data.num(call.params, "iPicType")), "strPic"))));

        // goods for a bill: the price of the bill's kind (cWPrice), the stock in strDepotNo1 / strOutDepotNo (cStock1)
        // and in strDepotNo2 / strInDepotNo (cStock2)
        ShopServer.Handler goodsList = call -> {
            String depot1 = call.str("strDepotNo1") + call.str("strOutDepotNo"), depot2 = call.str("strDepotNo2") + call.str("strInDepotNo");
            int billType = (int) Data.num(call.params, "iBillType");
            JsonObject customer = Data.row(server, call, "customers", c -> call.str("strCustNo").equals(Data.str(c, "cCNo")));
            int level = Math.max(0, Math.min(4, (int) Data.num(customer, "cPriceLevel")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : matching(server, call)) {
                JsonObject o = listRow(server, call, g);
                o.addProperty("cPinYin", initials(Data.str(g, "cGName")));
                o.addProperty("cBigBarcode", "");
                o.addProperty("cGPrice", Data.num(g, "cRetail"));
                // purchase (2) and supplier return (5) bills, and transfers (iPriceType 1), go at the purchase price;
                // a sale at the price of the customer's cPriceLevel (retail when the goods has none there)
                boolean purchase = billType == 2 || billType == 5 || Data.num(call.params, "iPriceType") == 1;
                double price = Data.num(g, purchase ? "cPPrice" : LEVEL_PRICES[level]);
                o.addProperty("cWPrice", price != 0 ? price : Data.num(g, "cRetail"));
                o.addProperty("cLowest", Data.num(g, "cLowest"));
                o.addProperty("cAPPrice", Data.num(g, "cPPrice"));
                for (String key : new String[]{"cBPrice", "cDPrice", "cDPrice1", "cPreSale1", "cPreSale2"}) o.addProperty(key, 0);
                o.addProperty("cMultiStyle", (int) Data.num(g, "iMultiStyle"));
                o.addProperty("cProviderNo", Data.str(g, "cProviderNo"));
                o.addProperty("cProviderName", partnerName(server, call, Data.str(g, "cProviderNo")));
                o.addProperty("cStock1", Data.stock(server, call, depot1, Data.str(g, "cGNo"), null));
                o.addProperty("cStock2", depot2.isEmpty() ? 0 : Data.stock(server, call, depot2, Data.str(g, "cGNo"), null));
                rows.add(o);
            }
            return Data.paged(call, rows, "jsonGds", r -> r);
        };
        server.handle("GetGdsListSingle", goodsList);
        server.handle("getGdsListExSingle", goodsList);

        // the stock list of a depot, one row a goods, sorted by iSortType (4/5 stock up/down, 6/7 last change up/down)
        server.handle("GetGdsCountListSingle", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : matching(server, call)) {
                JsonObject o = stockRow(server, call, g, null);
                o.addProperty("cTotalStock", Data.stock(server, call, null, Data.str(g, "cGNo"), null));
                rows.add(o);
            }
            return Data.paged(call, sorted(call, rows), "jsonGds", r -> r);
        });

        // the same, one row a colour/size
        server.handle("GetGdsCountList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : matching(server, call)) {
                List<JsonObject> styles = styles(g);
                if (styles.isEmpty()) rows.add(stockRow(server, call, g, null));
                for (JsonObject s : styles) rows.add(stockRow(server, call, g, s));
            }
            return Data.paged(call, sorted(call, rows), "jsonGds", r -> r);
        });

        // stock value of each depot (all depots when strDepotNo is empty) at purchase and retail prices
        server.handle("GetTotalStock", call -> {
            JsonArray stocks = new JsonArray();
            List<JsonObject> all = Data.rows(server, call, "goods", g -> true);
            for (String depot : depots(server, call, call.str("strDepotNo"))) {
                double qty = 0, cost = 0, retail = 0;
                for (JsonObject g : all) {
                    double q = Data.stock(server, call, depot, Data.str(g, "cGNo"), null);
                    qty += q;
                    cost += q * Data.num(g, "cPPrice");
                    retail += q * Data.num(g, "cRetail");
                }
                JsonObject o = depotRow(server, call, depot, "cDepotNo", qty);
                o.addProperty("cPPrice", cost);
                o.addProperty("cRetail", retail);
                stocks.add(o);
            }
            return answer("jsonStocks", stocks);
        });

        server.handle("GetGoodsStyleList", call -> {
            JsonObject g = found(server, call, call.str("strGId"));
            JsonArray out = new JsonArray();
            for (JsonObject s : styles(g)) {
                JsonObject o = s.deepCopy();
                o.addProperty("cUName", unitName(server, call, Data.str(g, "cBUnitNo")));
                o.addProperty("cUName1", unitName(server, call, Data.str(g, "cUnitId1")));
                for (String key : new String[]{"iIsParStock", "iMinStock", "iSafeStock", "iMaxStock"}) o.addProperty(key, 0);
                out.add(o);
            }
            return answer("jsonGdsStyle", out);
        });

        // stock of each colour/size in strDepotNo1 (cStock1) and strDepotNo2 (cStock2)
        server.handle("GetGdsStyleList", call -> {
            JsonObject g = found(server, call, call.str("strGNo"));
            JsonArray out = new JsonArray();
            for (JsonObject s : styles(g)) {
                JsonObject o = new JsonObject();
                o.add("cStyleNo", s.get("cId"));
                o.add("cColor", s.get("cColor"));
                o.add("cSize", s.get("cSize"));
                o.addProperty("cStock1", Data.stock(server, call, call.str("strDepotNo1"), Data.str(g, "cGNo"), Data.str(s, "cId")));
                String depot2 = call.str("strDepotNo2");
                o.addProperty("cStock2", depot2.isEmpty() ? 0 : Data.stock(server, call, depot2, Data.str(g, "cGNo"), Data.str(s, "cId")));
                out.add(o);
            }
            return answer("jsonGdsStyle", out);
        });

        // stock of a goods (one colour/size when strStyleNo is given) in each depot, or in strDepotNo
        server.handle("GetGdsCount", call -> {
            String no = found(server, call, call.str("strGNo")).get("cGNo").getAsString();
            String style = call.str("strStyleNo").isEmpty() ? null : call.str("strStyleNo");
            JsonArray out = new JsonArray();
            for (String depot : depots(server, call, call.str("strDepotNo"))) {
                out.add(depotRow(server, call, depot, "cDepotNo", Data.stock(server, call, depot, no, style)));
            }
            return answer("jsonGds", out);
        });

        server.handle("GoodsCountSingle", call -> {
            String no = found(server, call, call.str("strGId")).get("cGNo").getAsString();
            JsonArray out = new JsonArray();
            for (String depot : depots(server, call, call.str("strDepotId"))) {
                out.add(depotRow(server, call, depot, "cDepotId", Data.stock(server, call, depot, no, null)));
            }
            return answer("jsonGoods", out);
        });

        server.handle("GetGoodsCost", call -> {
            JsonObject g = found(server, call, call.str("strGNo"));
            JsonObject answer = new JsonObject();
            answer.addProperty("cCost", Data.num(g, "cCost"));
            answer.addProperty("cPPrice", Data.num(g, "cPPrice"));
            return answer;
        });

        // stops (iDelFlag 1) or resumes (0) base info; iType 10 is a goods
        server.handle("SwitchBaseInfo", call -> {
            if ((int) Data.num(call.params, "iType") != 10) throw new ShopServer.Refusal("不支持的资料类型");
            JsonObject g = found(server, call, call.str("strId"));
            g.addProperty("iDelFlag", (int) Data.num(call.params, "iDelFlag"));
            server.store.save("goods");
            return new JsonObject();
        });

        server.handle("GetCategoryList", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : Data.rows(server, call, "categories", c -> true)) {
                JsonObject o = new JsonObject();
                o.add("cCNo", c.get("cId"));
                o.add("cCName", c.get("cName"));
                o.addProperty("cParentNo", Data.str(c, "cParentNo"));
                out.add(o);
            }
            return answer("jsonCategories", out);
        });

        // a new category, or with cId a new name for one
        server.handle("AddGdsCategory2", call -> {
            JsonObject c = Data.json(call.params, "jsonGdsCate").getAsJsonObject();
            String name = Data.str(c, "cName").trim(), id = Data.str(c, "cId");
            if (name.isEmpty()) throw new ShopServer.Refusal("类别名称不能为空");
            if (Data.row(server, call, "categories", r -> name.equals(Data.str(r, "cName")) && !id.equals(Data.str(r, "cId"))) != null) {
                throw new ShopServer.Refusal("类别名称已存在");
            }
            JsonObject old = byId(server, call, "categories", id);
            if (old != null) {
                old.addProperty("cName", name);
                server.store.save("categories");
            } else {
                if (!id.isEmpty()) throw new ShopServer.Refusal("类别不存在");
                c.addProperty("cId", Data.nextNo(server, call, "LB"));
                Data.add(server, call, "categories", c);
            }
            return answer("strId", new JsonPrimitive(old != null ? id : Data.str(c, "cId")));
        });

        server.handle("DeleteGoodsCategory", call -> {
            String id = call.str("strID");
            if (byId(server, call, "categories", id) == null) throw new ShopServer.Refusal("类别不存在");
            if (Data.row(server, call, "categories", c -> id.equals(Data.str(c, "cParentNo"))) != null) {
                throw new ShopServer.Refusal("该类别下还有子类别，不能删除");
            }
            if (Data.row(server, call, "goods", g -> id.equals(Data.str(g, "cCategoryNo"))) != null) {
                throw new ShopServer.Refusal("该类别下还有商品，不能删除");
            }
            String comp = call.compNo();
            server.store.delete("categories", c -> comp.equals(Data.str(c, "strCompNo")) && id.equals(Data.str(c, "cId")));
            return new JsonObject();
        });

        server.handle("GetUnitList", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : Data.rows(server, call, "units", u -> true)) {
                JsonObject o = new JsonObject();
                o.add("cUNo", u.get("cId"));
                o.add("cUName", u.get("cUName"));
                out.add(o);
            }
            return answer("jsonUnits", out);
        });

        server.handle("AddGdsUnit", call -> {
            JsonObject u = Data.json(call.params, "jsonGdsUnit").getAsJsonObject();
            String name = Data.str(u, "cUName").trim();
            if (name.isEmpty()) throw new ShopServer.Refusal("单位名称不能为空");
            if (Data.row(server, call, "units", r -> name.equals(Data.str(r, "cUName"))) != null) throw new ShopServer.Refusal("单位名称已存在");
            u.addProperty("cId", Data.nextNo(server, call, "DW"));
            Data.add(server, call, "units", u);
            return answer("strId", u.get("cId"));
        });

        // a stock adjustment bill: each line sets a goods' colour/size from cOStockNum to cStockNum in the head's depot
        server.handle("AddStockAdju", call -> {
            JsonObject head = Data.json(call.params, "jsonHead").getAsJsonObject();
            JsonArray details = Data.array(call.params, "jsonDetail");
            if (details.size() == 0) throw new ShopServer.Refusal("调整单没有商品明细");
            for (JsonElement e : details) found(server, call, Data.str(e.getAsJsonObject(), "cGNo"));
            String no = Data.nextNo(server, call, "KT");
            head.addProperty("cNo", no);
            head.add("details", details);
            Data.add(server, call, "stockAdjs", head);
            if ((int) Data.num(head, "cOrderStatus") == 2) {
                for (JsonElement e : details) {
                    JsonObject d = e.getAsJsonObject();
                    Data.move(server, call, no, Data.str(head, "cDepotNo"), Data.str(d, "cGNo"), Data.str(d, "cStyleNo"),
                            Data.num(d, "cStockNum") - Data.num(d, "cOStockNum"));
                }
            }
            return answer("strId", new JsonPrimitive(no));
        });
    }

    // ---- helpers

    static JsonObject goods(ShopServer server, ShopServer.Call call, String no) {
        return Data.row(server, call, "goods", g -> no.equals(Data.str(g, "cGNo")));
    }

    private static JsonObject found(ShopServer server, ShopServer.Call call, String no) throws ShopServer.Refusal {
        JsonObject g = goods(server, call, no);
        if (g == null) throw new ShopServer.Refusal("未找到商品");
        return g;
    }

    private static JsonObject byId(ShopServer server, ShopServer.Call call, String table, String id) {
        return id.isEmpty() ? null : Data.row(server, call, table, r -> id.equals(Data.str(r, "cId")));
    }

    private static String unitName(ShopServer server, ShopServer.Call call, String id) {
        return Data.str(byId(server, call, "units", id), "cUName");
    }

    /** The name of a supplier (or customer): both are rows of customers. */
    private static String partnerName(ShopServer server, ShopServer.Call call, String no) {
        return no.isEmpty() ? "" : Data.str(Data.row(server, call, "customers", r -> no.equals(Data.str(r, "cCNo"))), "cCName");
    }

    private static JsonObject pic(ShopServer server, ShopServer.Call call, String no, int type) {
        return Data.row(server, call, "goodsPics", p -> no.equals(Data.str(p, "cGNo")) && type == (int) Data.num(p, "iPicType"));
    }

    /** The path of a picture under the server's address, "" when the goods has none there. */
    private static String picUrl(ShopServer server, ShopServer.Call call, JsonObject g, int type) {
        return pic(server, call, Data.str(g, "cGNo"), type) == null ? "" : "goodsPics/" + call.compNo() + "/" + Data.str(g, "cGNo") + "/" + type + ".jpg";
    }

    private static List<JsonObject> styles(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Data.array(g, "jsonStyle")) {
            if (Data.num(e.getAsJsonObject(), "iDelFlag") == 0) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The goods that iDelFlag (-1 all), strClassNo and strCondition (by iQueryType: 0 any, 1 name, 2 barcode, 3 number, 4 pinyin initials) ask for. */
    private static List<JsonObject> matching(ShopServer server, ShopServer.Call call) {
        int del = call.params.has("iDelFlag") ? (int) Data.num(call.params, "iDelFlag") : -1;
        String cls = call.str("strClassNo"), text = call.str("strCondition").trim().toLowerCase(Locale.ROOT);
        int type = (int) Data.num(call.params, "iQueryType");
        return Data.rows(server, call, "goods", g -> {
            if (del != -1 && del != (int) Data.num(g, "iDelFlag")) return false;
            if (!cls.isEmpty() && !cls.equals(Data.str(g, "cCategoryNo"))) return false;
            if (text.isEmpty()) return true;
            List<String> barcodes = new ArrayList<>();
            barcodes.add(Data.str(g, "cBarcode"));
            for (JsonObject s : styles(g)) barcodes.add(Data.str(s, "cBarcode"));
            boolean name = has(g, "cGName", text), barcode = barcodes.contains(call.str("strCondition").trim()), num = has(g, "cGNum", text);
            switch (type) {
                case 1: return name;
                case 2: return barcode;
                case 3: return num;
                case 4: return initials(Data.str(g, "cGName")).contains(text);
                default: return name || barcode || num || has(g, "cModel", text) || has(g, "cBarcode", text)
                        || initials(Data.str(g, "cGName")).contains(text);
            }
        });
    }

    /** The initials of a name's pinyin, "可乐" gives "kl"; other characters stay, in lower case. */
    private static String initials(String name) {
        StringBuilder out = new StringBuilder();
        for (char ch : name.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch);
            out.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : Character.toLowerCase(ch));
        }
        return out.toString();
    }

    private static boolean has(JsonObject g, String key, String text) {
        return Data.str(g, key).toLowerCase(Locale.ROOT).contains(text);
    }

    /** What every goods list row tells of a goods. */
    private static JsonObject listRow(ShopServer server, ShopServer.Call call, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"cGNo", "cGName", "cGNum", "cBarcode", "cModel"}) o.addProperty(key, Data.str(g, key));
        o.addProperty("cBasicUnit", unitName(server, call, Data.str(g, "cBUnitNo")));
        o.addProperty("cBigUnit", unitName(server, call, Data.str(g, "cUnitId1")));
        o.addProperty("cContent", Data.num(g, "cContent"));
        o.addProperty("cPPrice", Data.num(g, "cPPrice"));
        o.addProperty("cRetail", Data.num(g, "cRetail"));
        o.addProperty("iDelFlag", (int) Data.num(g, "iDelFlag"));
        o.addProperty("cThumbURL", picUrl(server, call, g, 0));
        return o;
    }

    /** A stock list row of a goods, or of one of its colours/sizes, in strDepotNo. */
    private static JsonObject stockRow(ShopServer server, ShopServer.Call call, JsonObject g, JsonObject style) {
        String depot = call.str("strDepotNo");
        JsonObject o = listRow(server, call, g);
        o.addProperty("cStyleNo", style == null ? "" : Data.str(style, "cId"));
        o.addProperty("cColor", Data.str(style, "cColor"));
        o.addProperty("cSize", Data.str(style, "cSize"));
        o.addProperty("cBatch", "");
        o.addProperty("cDepotNo", depot);
        o.addProperty("cDepotName", Data.str(byId(server, call, "depots", depot), "cName"));
        o.addProperty("cStock", Data.stock(server, call, depot, Data.str(g, "cGNo"), style == null ? null : Data.str(style, "cId")));
        o.addProperty("cPreSale", 0);
        o.addProperty("cLastTime", Data.str(g, "cLastTime"));
        return o;
    }

    private static List<JsonObject> sorted(ShopServer.Call call, List<JsonObject> rows) {
        int sort = (int) Data.num(call.params, "iSortType");
        Comparator<JsonObject> by = Comparator.comparing(r -> Data.str(r, "cGNo"));
        if (sort == 4 || sort == 5) by = Comparator.comparingDouble(r -> Data.num(r, "cStock"));
        if (sort == 6 || sort == 7) by = Comparator.comparingLong(r -> Data.time(Data.str(r, "cLastTime")));
        rows.sort(sort == 5 || sort == 7 ? by.reversed() : by);
        return rows;
    }

    /** The depot asked for, or every depot of the company and every depot that holds stock moves. */
    private static Set<String> depots(ShopServer server, ShopServer.Call call, String depot) {
        Set<String> out = new LinkedHashSet<>();
        if (!depot.isEmpty()) {
            out.add(depot);
            return out;
        }
        for (JsonObject d : Data.rows(server, call, "depots", d -> true)) out.add(Data.str(d, "cId"));
        for (JsonObject m : Data.rows(server, call, "stockMoves", m -> true)) out.add(Data.str(m, "depot"));
        return out;
    }

    private static JsonObject depotRow(ShopServer server, ShopServer.Call call, String depot, String idKey, double stock) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, depot);
        o.addProperty("cDepotName", Data.str(byId(server, call, "depots", depot), "cName"));
        o.addProperty("cStock", stock);
        return o;
    }

    private static JsonObject answer(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }
}
