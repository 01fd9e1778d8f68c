// Stand-in for the app's own server: the endpoints under /zaixun_biomassapi and /FileHandle, each answer
// computed from the Store, in the shapes the app's screens read.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Api {

    interface Handler {
        Object handle(Req r);
    }

    /** Ends a request with a failure code and message. */
    static class Refuse extends RuntimeException {
        final String code;

        Refuse(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Part {
        String filename;
        String contentType;
        byte[] bytes;
    }

    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        String token;
        JSONObject user;

        /** The parameter, "" when absent (or sent as "null"). */
        String p(String key) {
            String v = params.get(key);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        long n(String key, long def) {
            try {
                return Long.parseLong(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final String API = "/zaixun_biomassapi";
    private final Store s;
    private final Map<String, Handler> routes = new HashMap<>();
    /** What data holds when a list endpoint refuses, so clients that skip the code check still find a list. */
    private final Map<String, Object> empties = new HashMap<>();

    Api(Store store) {
        s = store;
        user();
        config();
        posts(true);
        posts(false);
        members();
        cards();
        adsAndVideos();
        others();
        files();
    }

    /** The answer of the route at path, or null when there is no such route. */
    Object call(String path, Req r) {
        Handler h = routes.get(path);
        if (h == null) {
            return null;
        }
        r.user = s.userByToken(r.token);
        try {
            return h.handle(r);
        } catch (Refuse e) {
            JSONObject o = fail(e.code, e.getMessage());
            o.put("data", empties.get(path));
            return o;
        }
    }

    // ---- helpers ----

    private void on(String path, Handler h) {
        routes.put(path.startsWith("/FileHandle") ? path : API + path, h);
    }

    private void onList(String path, Handler h) {
        on(path, h);
        empties.put(API + path, new JSONArray());
    }

    private void onPage(String path, Handler h) {
        on(path, h);
        empties.put(API + path, page(new ArrayList<>(), 0, 10));
    }

    static JSONObject ok(Object data, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", "000");
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", null);
        return o;
    }

    private static JSONObject me(Req r) {
        if (r.user == null) {
            throw new Refuse("401", "请先登录");
        }
        return r.user;
    }

    private static boolean admin(JSONObject u) {
        return u != null && "2".equals(u.getString("role"));
    }

    static JSONObject page(List<?> all, Req r) {
        long size = r.n("size", 10);
        return page(all, r.n("page", 0), size <= 0 ? 10 : size);
    }

    static JSONObject page(List<?> all, long page, long size) {
        long from = Math.max(0, page) * size;
        JSONObject o = new JSONObject(true);
        o.put("content", from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size))));
        o.put("last", from + size >= all.size());
        return o;
    }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.containsKey(k) ? from.get(k) : "");
        }
        return o;
    }

    private static JSONObject params(Req r, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, r.p(k));
        }
        return o;
    }

    private static boolean has(String text, String part) {
        return part.isEmpty() || (text != null && text.contains(part));
    }

    /** What s.collects holds for the user's collected post or video. */
    private static String collectKey(String kind, JSONObject user, String id) {
        return kind + ":" + user.getString("id") + ":" + id;
    }

    private static String mask(String phone) {
        return phone == null || phone.length() < 7 ? "****" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String trimCommas(String s) {
        while (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** Newest first by the time under key. */
    private static Comparator<JSONObject> newest(String key) {
        return (a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key));
    }

    /** Top ones first, then newest first by the time under key. */
    private static Comparator<JSONObject> topNewest(String key) {
        return Comparator.<JSONObject, Boolean>comparing(o -> !o.getBooleanValue("top")).thenComparing(newest(key));
    }

    // ---- user, login ----

    private JSONObject profile(JSONObject u) {
        JSONObject o = copy(u, "id", "name", "phone", "district", "companyName", "avatarUrl", "userType", "scale",
                "companyDetails", "detailedAddress", "mainProducts", "role");
        o.put("personalizedRecommendationStatus", u.getBooleanValue("personalizedRecommendationStatus"));
        return o;
    }

    private void user() {
        on("/login/getLogin", r -> {
            JSONObject u = s.userByPhone(r.p("phone"));
            if (u == null || !u.getString("pwd").equalsIgnoreCase(r.p("password"))) {
                return fail("001", "账号或密码错误");
            }
            JSONObject d = new JSONObject(true);
            d.put("access_token", s.issueToken(u));
            d.put("userId", u.getString("id"));
            return ok(d, "登录成功");
        });
        on("/user/userInfo/get", r -> ok(profile(me(r)), "获取成功"));
        on("/user/userInfo/update", r -> {
            JSONObject u = me(r);
            String phone = r.p("phone");
            if (!phone.isEmpty() && !phone.equals(u.getString("phone"))) {
                if (s.userByPhone(phone) != null) {
                    return fail("001", "该手机号已被使用");
                }
                u.put("phone", phone);
            }
            for (String k : new String[]{"companyName", "district", "name", "userType", "scale", "companyDetails", "avatarUrl", "mainProducts", "detailedAddress"}) {
                if (r.params.containsKey(k)) {
                    u.put(k, r.p(k));
                }
            }
            if ("true".equals(r.p("addCard"))) {
                u.put("card", true);
            }
            return ok(null, "保存成功");
        });
        on("/user/userType/getList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : s.userTypes) {
                l.add(copy(t, "id", "name"));
            }
            return ok(page(l, r), "获取成功");
        });
        on("/user/powerfulEnterpriseApply", r -> {
            me(r);
            if (r.p("companyName").isEmpty() || r.p("contacts").isEmpty() || r.p("phone").isEmpty()) {
                return fail("001", "请填写企业名称、联系人和电话");
            }
            return ok(null, "提交成功，请等待审核");
        });
    }

    // ---- config, categories ----

    private void config() {
        on("/config/system/get/memberShow", r -> {
            JSONObject d = new JSONObject(true);
            JSONObject fuel = r.user == null ? null : s.membership(r.user.getString("id"), 6);
            JSONObject equipment = r.user == null ? null : s.membership(r.user.getString("id"), 11);
            d.put("supdemMember", s.config.getBooleanValue("supdemMember") || (fuel != null && Store.active(fuel)));
            d.put("equipmentSupdemMember", s.config.getBooleanValue("equipmentSupdemMember") || (equipment != null && Store.active(equipment)));
            return ok(d, "获取成功");
        });
        on("/config/system/get", r -> ok(copy(s.config, "videoModule", "adBlockSwitch", "adBlockDays", "shareTitle"), "获取成功"));
        on("/config/getNewVersion", r -> ok(s.config.getJSONObject("version"), "获取成功"));
        onList("/category/getList/root/all", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s.categories) {
                if (c.getString("parentId").isEmpty() && (r.p("type").isEmpty() || r.p("type").equals(c.getString("type")))) {
                    l.add(copy(c, "id", "name"));
                }
            }
            return ok(l, "获取成功");
        });
        onList("/category/getList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s.categories) {
                if (!r.p("parentId").isEmpty() && r.p("parentId").equals(c.getString("parentId"))) {
                    l.add(copy(c, "id", "name"));
                }
            }
            return ok(l, "获取成功");
        });
    }

    // ---- fuel (/supply) and equipment (/equipmentSupply) posts ----

    private JSONObject item(JSONObject p, JSONObject viewer, boolean detail) {
        boolean fuel = "supply".equals(p.getString("kind"));
        JSONObject o = copy(p, "id", fuel ? "supplyType" : "equipmentSupplyType", "title", "pic", "videoUrl", "district",
                "updateTime", "totalPrice", "status", "top", "dealStatus");
        o.putAll(fuel ? copy(p, "count", "unit") : copy(p, "oldAndNewDegree"));
        if (detail) {
            o.putAll(copy(p, "videoPic", "remark", "shareTitle", "shareContent"));
            if (fuel) {
                o.putAll(copy(p, "ash", "burning"));
            }
            JSONObject owner = s.user(p.getString("userId"));
            o.put("userId", p.getString("userId"));
            o.put("userName", owner == null ? "" : owner.getString("name"));
            o.put("userCompany", owner == null ? "" : owner.getString("companyName"));
            // the number stays hidden until getUserPhone lets the viewer see it
            o.put("userPhone", owner == null ? "" : mask(owner.getString("phone")));
            o.put("collect", viewer != null && s.collects.contains(collectKey(p.getString("kind"), viewer, p.getString("id"))));
            o.put("shareUrl", s.base + "/share/" + p.getString("id"));
            o.put("category", p.getString("categoryId"));
            o.put("categoryDesc", s.categoryName(p.getString("categoryId")));
        }
        return o;
    }

    private List<JSONObject> items(List<JSONObject> posts, JSONObject viewer) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : posts) {
            l.add(item(p, viewer, false));
        }
        return l;
    }

    /**
     * Approved posts of the kind, filtered by the request's params, top first then newest. Only enabled ones,
     * except for an administrator: the status asked for, and on /supply/getList every status when it is "".
     */
    private List<JSONObject> market(String kind, String typeKey, Req r) {
        String type = r.p(typeKey);
        String status = !admin(r.user) ? "1" : !r.p("status").isEmpty() ? r.p("status") : "supply".equals(kind) ? "" : "1";
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : s.posts) {
            if (kind.equals(p.getString("kind")) && p.getIntValue("dealStatus") == 0 && p.getIntValue("status") != 99
                    && (status.isEmpty() || status.equals(p.getString("status")))
                    && (type.isEmpty() || type.equals(p.getString(typeKey)))
                    && (r.p("category").isEmpty() || s.inCategory(p, r.p("category")))
                    && has(p.getString("title"), r.p("title")) && has(p.getString("district"), r.p("district"))
                    && (r.p("userId").isEmpty() || r.p("userId").equals(p.getString("userId")))) {
                l.add(p);
            }
        }
        l.sort(topNewest("updateTime"));
        return l;
    }

    private JSONObject post(String kind, String id) {
        JSONObject p = Store.byId(s.posts, id);
        return p != null && kind.equals(p.getString("kind")) && p.getIntValue("status") != 99 ? p : null;
    }

    /** The post the viewer may look at: public ones, or any of their own (admins see all). */
    private JSONObject visible(String kind, String id, JSONObject viewer) {
        JSONObject p = post(kind, id);
        if (p == null) {
            throw new Refuse("404", "信息不存在或已下架");
        }
        boolean open = p.getIntValue("dealStatus") == 0 && p.getIntValue("status") == 1;
        if (!open && !admin(viewer) && (viewer == null || !viewer.getString("id").equals(p.getString("userId")))) {
            throw new Refuse("404", "信息不存在或已下架");
        }
        return p;
    }

    private JSONObject own(String kind, String id, JSONObject me, boolean orAdmin) {
        JSONObject p = post(kind, id);
        if (p == null) {
            throw new Refuse("404", "信息不存在或已删除");
        }
        if (!me.getString("id").equals(p.getString("userId")) && !(orAdmin && admin(me))) {
            throw new Refuse("403", "无权操作该信息");
        }
        return p;
    }

    private void posts(boolean fuel) {
        String kind = fuel ? "supply" : "equipment";
        String pre = fuel ? "/supply" : "/equipmentSupply";
        String idKey = fuel ? "supplyId" : "equipmentSupplyId";
        String typeKey = fuel ? "supplyType" : "equipmentSupplyType";
        String supplyValue = fuel ? "2" : "9";
        String demandValue = fuel ? "4" : "10";
        String bothValue = fuel ? "6" : "11";
        String[] edit = fuel
                ? new String[]{"district", "pic", "supplyType", "title", "shareTitle", "remark", "shareContent", "count", "unit", "videoUrl", "videoPic", "totalPrice", "burning", "ash"}
                : new String[]{"district", "pic", "equipmentSupplyType", "title", "shareTitle", "totalPrice", "remark", "shareContent", "oldAndNewDegree", "videoUrl", "videoPic"};

        onPage(pre + "/getList", r -> ok(page(items(market(kind, typeKey, r), r.user), r), "获取成功"));
        on(pre + "/getDetail", r -> ok(item(visible(kind, r.p(idKey), r.user), r.user, true), "获取成功"));
        onList(pre + "/getRecommendList", r -> {
            List<JSONObject> l = market(kind, typeKey, r);
            return ok(items(l.subList(0, (int) Math.min(l.size(), r.n("number", 4))), r.user), "获取成功");
        });
        on(pre + "/getUserPhone", r -> {
            JSONObject viewer = me(r);
            JSONObject p = visible(kind, r.p(idKey), viewer);
            int module = supplyValue.equals(p.getString(typeKey)) ? Integer.parseInt(supplyValue) : Integer.parseInt(demandValue);
            String code = s.paywall(viewer, p.getString("id"), p.getString("userId"), false, module, Integer.parseInt(bothValue));
            if (code != null) {
                return fail(code, Store.paywallMessage(code));
            }
            JSONObject owner = s.user(p.getString("userId"));
            return ok(owner == null ? "" : owner.getString("phone"), "获取成功");
        });
        if (fuel) {
            onList("/supply/getNewSupplyList", r -> {
                List<JSONObject> l = market(kind, typeKey, r);
                l.sort(newest("updateTime"));
                return ok(items(l.subList(0, Math.min(l.size(), s.config.getIntValue("newListSize"))), r.user), "获取成功");
            });
            on("/supply/getUnit", r -> {
                me(r);
                return ok(s.config.getString("units"), "获取成功");
            });
        }
        on(pre + "/add", r -> {
            JSONObject u = me(r);
            String type = r.p(typeKey);
            if (r.p("title").isEmpty() || !(supplyValue.equals(type) || demandValue.equals(type))) {
                return fail("001", "请填写完整的发布信息");
            }
            JSONObject p = new JSONObject(true);
            p.put("id", s.nextId());
            p.put("kind", kind);
            p.put("userId", u.getString("id"));
            for (String k : edit) {
                p.put(k, r.p(k));
            }
            p.put("pic", trimCommas(r.p("pic")));
            p.put("categoryId", r.p("categoryId"));
            p.put("status", 1);
            p.put("dealStatus", 32);
            p.put("top", false);
            p.put("updateTime", Store.now());
            s.posts.add(0, p);
            return ok("32", "发布成功，请等待审核");
        });
        on(pre + "/update", r -> {
            JSONObject p = own(kind, r.p(idKey), me(r), false);
            for (String k : edit) {
                if (r.params.containsKey(k)) {
                    p.put(k, r.p(k));
                }
            }
            if (r.params.containsKey("categoryId")) {
                p.put("categoryId", r.p("categoryId"));
            }
            p.put("pic", trimCommas(p.getString("pic")));
            p.put("dealStatus", 32);
            p.put("updateTime", Store.now());
            return ok("32", "修改成功，请等待审核");
        });
        for (String action : new String[]{"enable", "disable", "remove"}) {
            on(pre + "/" + action, r -> {
                JSONObject u = me(r);
                List<JSONObject> l = new ArrayList<>();
                for (String id : r.p("ids").split(",")) {
                    if (!id.trim().isEmpty()) {
                        l.add(own(kind, id.trim(), u, !"remove".equals(action)));
                    }
                }
                if (l.isEmpty()) {
                    return fail("001", "请选择信息");
                }
                for (JSONObject p : l) {
                    p.put("status", "enable".equals(action) ? 1 : "disable".equals(action) ? 0 : 99);
                }
                return ok(null, "remove".equals(action) ? "删除成功" : "操作成功");
            });
        }
        on(pre + "/collect/add", r -> {
            JSONObject u = me(r);
            JSONObject p = visible(kind, r.p(idKey), u);
            s.collects.add(collectKey(kind, u, p.getString("id")));
            return ok(null, "收藏成功");
        });
        on(pre + "/collect/cancel", r -> {
            JSONObject u = me(r);
            s.collects.remove(collectKey(kind, u, r.p(idKey)));
            return ok(null, "取消收藏成功");
        });
        onPage(fuel ? "/supply/collect/mine" : "/equipmentSupply/equipmentCollect/mine", r -> {
            JSONObject u = me(r);
            String type = r.p(typeKey);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : s.posts) {
                if (kind.equals(p.getString("kind")) && p.getIntValue("status") != 99
                        && s.collects.contains(collectKey(kind, u, p.getString("id")))
                        && (type.isEmpty() || bothValue.equals(type) || type.equals(p.getString(typeKey)))) {
                    l.add(p);
                }
            }
            return ok(page(items(l, u), r), "获取成功");
        });
        onPage(fuel ? "/mine/getSupplyList" : "/mine/getEquipmentSupplyList", r -> {
            JSONObject u = me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : s.posts) {
                if (kind.equals(p.getString("kind")) && p.getIntValue("status") != 99 && u.getString("id").equals(p.getString("userId"))
                        && (r.p("dealStatus").isEmpty() || r.p("dealStatus").equals(p.getString("dealStatus")))
                        && (r.p(typeKey).isEmpty() || r.p(typeKey).equals(p.getString(typeKey)))) {
                    l.add(p);
                }
            }
            l.sort(newest("updateTime"));
            return ok(page(items(l, u), r), "获取成功");
        });
        on(pre + "/complain/add", r -> {
            visible(kind, r.p(idKey), me(r));
            if (r.p("content").isEmpty()) {
                return fail("001", "请填写举报内容");
            }
            return ok(null, "举报成功，我们会尽快处理");
        });
    }

    // ---- memberships, orders, coupons, payment ----

    private JSONObject model(JSONObject m) {
        return copy(m, "id", "memberTypeCode", "memberTypeDesc", "priceDisc", "priceOrig", "desc", "duration", "times", "durationDesc", "timesDesc");
    }

    private JSONObject coupon(JSONObject c) {
        JSONObject o = copy(c, "id", "amountOfMoney", "termOfValidity");
        o.put("useThreshold", c.getString("useThreshold"));
        o.put("useStatus", Store.couponState(c));
        return o;
    }

    private JSONObject order(JSONObject o, JSONObject buyer) {
        JSONObject d = copy(o, "id", "memberTypeDesc", "createTime", "priceDisc", "couponPrice", "paidPrice", "serviceContent", "startTime", "confirm", "confirmTime", "payWay");
        d.put("priceDisc", Store.money(o.getDoubleValue("priceDisc")));
        d.put("userName", buyer.getString("name"));
        d.put("userPhone", buyer.getString("phone"));
        d.put("useCoupons", !o.getString("couponId").isEmpty());
        d.put("dealStatusDesc", o.getBooleanValue("paid") ? "已支付" : "待支付");
        return d;
    }

    private JSONObject myOrder(Req r, String id) {
        JSONObject o = Store.byId(s.orders, id);
        if (o == null || !o.getString("userId").equals(me(r).getString("id"))) {
            throw new Refuse("404", "订单不存在");
        }
        return o;
    }

    private void members() {
        onList("/mine/getMemberList", r -> {
            String uid = me(r).getString("id");
            List<JSONObject> l = new ArrayList<>();
            for (String key : s.modules.keySet()) {
                int module = Integer.parseInt(key);
                JSONObject m = s.membership(uid, module);
                JSONObject row = new JSONObject(true);
                row.put("id", m == null ? "" : m.getString("id"));
                row.put("module", module);
                row.put("openStatus", m != null && Store.active(m) ? "1" : "2");
                String limitType = "1";
                for (JSONObject mm : s.models) {
                    if (mm.getIntValue("memberTypeCode") / 100 == module && mm.getIntValue("memberTypeCode") != 328) {
                        limitType = mm.getIntValue("times") > 0 ? "2" : "1";
                    }
                }
                row.put("limitType", m == null ? limitType : m.getString("limitType"));
                row.put("startTime", m == null ? 0L : m.getLongValue("startTime"));
                row.put("expireTime", m == null ? 0L : m.getLongValue("expireTime"));
                row.put("remainTimes", m == null ? "0" : m.getString("remainTimes"));
                row.put("totalTimes", m == null ? "0" : m.getString("totalTimes"));
                row.put("memberTypeDesc", s.modules.getString(key));
                l.add(row);
            }
            return ok(l, "获取成功");
        });
        onPage("/member/model/getList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : s.models) {
                if (r.p("memberTypeCode").isEmpty() ? m.getIntValue("memberTypeCode") != 328 : r.p("memberTypeCode").equals(m.getString("memberTypeCode"))) {
                    l.add(model(m));
                }
            }
            return ok(page(l, 0, Integer.MAX_VALUE), "获取成功");
        });
        onList("/member/model/getList/getSingle", r -> {
            JSONObject target = s.user(r.p("foreignId"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : s.models) {
                if (target != null && r.p("memberTypeCode").equals(m.getString("memberTypeCode"))) {
                    JSONObject o = model(m);
                    o.put("memberTypeDesc", m.getString("memberTypeDesc") + "（" + target.getString("companyName") + "）");
                    l.add(o);
                }
            }
            return ok(l, "获取成功");
        });
        onPage("/coupon/getSingleMemberAvailableCoupons", r -> {
            String uid = me(r).getString("id");
            JSONObject model = Store.byId(s.models, r.p("memberModelId"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s.coupons) {
                if (model != null && uid.equals(c.getString("userId")) && Store.couponFits(c, model)) {
                    l.add(coupon(c));
                }
            }
            return ok(page(l, 0, Integer.MAX_VALUE), "获取成功");
        });
        for (String path : new String[]{"/member/apply", "/member/renew"}) {
            on(path, r -> {
                JSONObject u = me(r);
                JSONObject model = Store.byId(s.models, r.p("modelId"));
                if (model == null) {
                    return fail("001", "请选择会员套餐");
                }
                JSONObject c = null;
                if (!r.p("couponId").isEmpty()) {
                    c = Store.byId(s.coupons, r.p("couponId"));
                    if (c == null || !u.getString("id").equals(c.getString("userId")) || !Store.couponFits(c, model)) {
                        return fail("001", "优惠券不可用");
                    }
                }
                String memberNo = path.endsWith("renew") ? r.p("memberNo") : "";
                if (path.endsWith("renew")) {
                    JSONObject m = Store.byId(s.members, memberNo);
                    if (m == null || !u.getString("id").equals(m.getString("userId"))) {
                        return fail("001", "会员信息不存在");
                    }
                }
                if (model.getIntValue("memberTypeCode") == 328) {
                    JSONObject target = s.user(r.p("foreignId"));
                    if (target == null || !target.getBooleanValue("card")) {
                        return fail("001", "请选择要查看的名片");
                    }
                }
                JSONObject o = s.createOrder(u, model, c, r.p("payWay"), memberNo, r.p("foreignId"));
                return ok(o.getString("id"), "下单成功");
            });
        }
        for (String way : new String[]{"zfb", "wx"}) {
            on("/pay/" + way + "/prepay", r -> {
                JSONObject o = myOrder(r, r.p("orderNo"));
                if (o.getBooleanValue("paid")) {
                    return fail("001", "订单已支付");
                }
                o.put("payWay", "zfb".equals(way) ? "支付宝" : "微信");
                if ("zfb".equals(way)) {
                    try {
                        return ok("app_id=" + s.config.getString("alipayAppId") + "&method=alipay.trade.app.pay&charset=utf-8"
                                + "&out_trade_no=" + o.getString("id") + "&total_amount=" + o.getString("paidPrice")
                                + "&subject=" + URLEncoder.encode(o.getString("memberTypeDesc"), "UTF-8")
                                + "&timestamp=" + Store.now(), "获取成功");
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
                JSONObject wx = new JSONObject(true);
                wx.put("appid", s.config.getString("wxAppId"));
                wx.put("mch_id", s.config.getString("wxMchId"));
                wx.put("prepay_id", "wx" + o.getString("id"));
                wx.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                wx.put("timestamp", String.valueOf(Store.now() / 1000));
                wx.put("sign", Store.md5(wx.getString("appid") + wx.getString("mch_id") + wx.getString("prepay_id")
                        + wx.getString("nonce_str") + wx.getString("timestamp")));
                return ok(wx.toJSONString(), "获取成功");
            });
        }
        onPage("/mine/getMemberOrderList", r -> {
            JSONObject u = me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : s.orders) {
                if (u.getString("id").equals(o.getString("userId"))) {
                    l.add(order(o, u));
                }
            }
            return ok(page(l, r), "获取成功");
        });
        on("/mine/getOrderDetail", r -> ok(order(myOrder(r, r.p("orderId")), me(r)), "获取成功"));
        on("/mine/order/confirm", r -> {
            JSONObject o = myOrder(r, r.p("orderId"));
            if (!o.getBooleanValue("paid")) {
                return fail("001", "订单未支付，无法确认");
            }
            if (!o.getBooleanValue("confirm")) {
                o.put("confirm", true);
                o.put("confirmTime", Store.now());
            }
            return ok(null, "确认成功");
        });
        onPage("/mine/getMyCouponList", r -> {
            String uid = me(r).getString("id");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s.coupons) {
                if (uid.equals(c.getString("userId")) && (r.p("useStatus").isEmpty() || r.p("useStatus").equals(Store.couponState(c)))) {
                    l.add(coupon(c));
                }
            }
            return ok(page(l, r), "获取成功");
        });
        onPage("/mine/getCouponNotViewedList", r -> {
            String uid = me(r).getString("id");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s.coupons) {
                if (uid.equals(c.getString("userId")) && !c.getBooleanValue("viewed") && "0".equals(Store.couponState(c))) {
                    c.put("viewed", true);
                    l.add(coupon(c));
                }
            }
            return ok(page(l, 0, Integer.MAX_VALUE), "获取成功");
        });
    }

    // ---- cards, companies ----

    private JSONObject card(JSONObject u) {
        JSONObject o = copy(u, "avatarUrl", "name", "userType", "companyName", "district", "mainProducts", "mainBusiness", "scale");
        o.put("id", u.getString("id"));
        o.put("userId", u.getString("id"));
        o.put("manufactorTop", u.getBooleanValue("manufactorTop"));
        return o;
    }

    private List<JSONObject> cards(Req r, boolean powerfulOnly) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : s.users) {
            String kw = r.p("keyWord");
            if (u.getBooleanValue("card") && (!powerfulOnly || u.getBooleanValue("powerful"))
                    && has(u.getString("district"), r.p("district"))
                    && (r.p("userType").isEmpty() || r.p("userType").equals(u.getString("userType")))
                    && (kw.isEmpty() || has(u.getString("companyName"), kw) || has(u.getString("mainBusiness"), kw) || has(u.getString("mainProducts"), kw))) {
                l.add(card(u));
            }
        }
        return l;
    }

    private JSONObject cardDetail(Req r, boolean ad) {
        JSONObject target = s.user(r.p("userId"));
        if (target == null || !target.getBooleanValue("card")) {
            return fail("404", "该用户暂无名片");
        }
        // a promoted enterprise's page is open to everyone; other cards need a card membership
        if (!(ad && target.getBooleanValue("powerful"))) {
            String code = s.paywall(me(r), target.getString("id"), target.getString("id"), true, 3);
            if (code != null) {
                return fail(code, Store.paywallMessage(code));
            }
        }
        JSONObject d = copy(target, "avatarUrl", "name", "userType", "phone", "companyName", "district", "mainProducts", "scale",
                "companyPic", "enterpriseIntroduction", "productPic", "testReport");
        d.put("id", target.getString("id"));
        d.put("manufacturerDetailsShareUrl", s.base + "/share/" + target.getString("id"));
        return ok(d, "获取成功");
    }

    private void cards() {
        onPage("/card/getList", r -> ok(page(cards(r, false), r), "获取成功"));
        onPage("/card/getRecommendAllList", r -> {
            List<JSONObject> l = cards(r, true);
            l.sort((a, b) -> Boolean.compare(b.getBooleanValue("manufactorTop"), a.getBooleanValue("manufactorTop")));
            return ok(page(l, r), "获取成功");
        });
        on("/card/getDetail", r -> cardDetail(r, false));
        on("/card/getAdDetail", r -> cardDetail(r, true));
        for (boolean top : new boolean[]{true, false}) {
            onList(top ? "/card/getTopManufactor" : "/card/getRecommendList", r -> {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject c : cards(new Req(), true)) {
                    if (c.getBooleanValue("manufactorTop") == top) {
                        l.add(c);
                    }
                }
                return ok(l, "获取成功");
            });
        }
        onPage("/manufactor/getRecommend2AllList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject u : s.users) {
                if (u.getBooleanValue("card") && r.p("manufacturerClassificationId").equals(u.getString("classification"))) {
                    l.add(card(u));
                }
            }
            return ok(page(l, r), "获取成功");
        });
    }

    // ---- ads, notices, videos ----

    private JSONObject video(JSONObject v, JSONObject viewer) {
        JSONObject o = copy(v, "id", "top", "describe", "videoAddress", "shareTitle", "shareContent", "dealStatus", "status", "createTime");
        JSONObject owner = s.user(v.getString("userId"));
        o.put("videoId", v.getString("id"));
        o.put("collect", viewer != null && s.collects.contains(collectKey("video", viewer, v.getString("id"))));
        o.put("shareUrl", s.base + "/share/" + v.getString("id"));
        o.put("userPhone", owner == null ? "" : owner.getString("phone"));
        return o;
    }

    private JSONObject liveVideo(String id) {
        JSONObject v = Store.byId(s.videos, id);
        if (v == null || v.getIntValue("status") == 99) {
            throw new Refuse("404", "视频不存在");
        }
        return v;
    }

    private void adsAndVideos() {
        onPage("/ad/getList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : s.ads) {
                if (r.p("position").isEmpty() || r.p("position").equals(a.getString("position"))) {
                    l.add(copy(a, "id", "pic", "title", "jumpType", "linkUrl", "userPhone", "userId"));
                }
            }
            return ok(page(l, r), "获取成功");
        });
        on("/ad/addClickRecord", r -> {
            if (Store.byId(s.ads, r.p("id")) == null) {
                return fail("404", "广告不存在");
            }
            return ok(null, "记录成功");
        });
        onPage("/ann/getList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject n : s.notices) {
                if (r.p("annPosition").isEmpty() || r.p("annPosition").equals(n.getString("annPosition"))) {
                    l.add(copy(n, "id", "title", "userPhone"));
                }
            }
            return ok(page(l, 0, Integer.MAX_VALUE), "获取成功");
        });
        onPage("/video/getList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : s.videos) {
                if (v.getIntValue("dealStatus") == 0 && v.getIntValue("status") == 1) {
                    l.add(v);
                }
            }
            l.sort(topNewest("createTime"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : l) {
                out.add(video(v, r.user));
            }
            return ok(page(out, r), "获取成功");
        });
        onPage("/video/collect/mine", r -> {
            JSONObject u = me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : s.videos) {
                if (v.getIntValue("status") != 99 && s.collects.contains(collectKey("video", u, v.getString("id")))) {
                    l.add(video(v, u));
                }
            }
            return ok(page(l, r), "获取成功");
        });
        on("/video/collect/add", r -> {
            JSONObject u = me(r);
            s.collects.add(collectKey("video", u, liveVideo(r.p("videoId")).getString("id")));
            return ok(null, "收藏成功");
        });
        on("/video/collect/cancel", r -> {
            s.collects.remove(collectKey("video", me(r), r.p("videoId")));
            return ok(null, "取消收藏成功");
        });
        on("/video/add", r -> {
            JSONObject u = me(r);
            if (r.p("videoAddress").isEmpty()) {
                return fail("001", "请上传视频");
            }
            JSONObject v = params(r, "videoAddress", "describe", "shareContent", "shareTitle");
            v.put("id", s.nextId());
            v.put("userId", u.getString("id"));
            v.put("top", false);
            v.put("status", 1);
            v.put("dealStatus", 32);
            v.put("createTime", Store.now());
            s.videos.add(0, v);
            return ok("32", "提交成功，请等待管理员审核");
        });
        on("/video/remove", r -> {
            JSONObject u = me(r);
            List<JSONObject> l = new ArrayList<>();
            for (String id : r.p("ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    JSONObject v = liveVideo(id.trim());
                    if (!u.getString("id").equals(v.getString("userId"))) {
                        return fail("403", "无权删除该视频");
                    }
                    l.add(v);
                }
            }
            if (l.isEmpty()) {
                return fail("001", "请选择视频");
            }
            for (JSONObject v : l) {
                v.put("status", 99);
            }
            return ok(null, "删除成功");
        });
        onPage("/mine/getVideoList", r -> {
            JSONObject u = me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : s.videos) {
                if (v.getIntValue("status") != 99 && u.getString("id").equals(v.getString("userId"))) {
                    l.add(video(v, u));
                }
            }
            return ok(page(l, r), "获取成功");
        });
    }

    // ---- messages, address book, share ----

    private void others() {
        onPage("/systemMessage/getMessageList", r -> {
            String uid = me(r).getString("id");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : s.messages) {
                if (!m.containsKey("userId") || uid.equals(m.getString("userId"))) {
                    l.add(copy(m, "id", "title", "content", "createTime"));
                }
            }
            return ok(page(l, r), "获取成功");
        });
        on("/addressBook/addAddressBooks", r -> {
            String uid = me(r).getString("id");
            JSONArray a;
            try {
                a = JSON.parseArray(r.p("addressBooks"));
            } catch (RuntimeException e) {
                return fail("001", "通讯录格式错误");
            }
            for (int i = 0; a != null && i < a.size(); i++) {
                JSONObject c = a.getJSONObject(i);
                String phone = c.getString("phoneNumber") == null ? "" : c.getString("phoneNumber").replace(" ", "");
                if (phone.isEmpty()) {
                    continue;
                }
                JSONObject book = null;
                for (JSONObject b : s.books) {
                    if (uid.equals(b.getString("userId")) && phone.equals(b.getString("phoneNumber"))) {
                        book = b;
                    }
                }
                if (book == null) {
                    book = new JSONObject(true);
                    book.put("userId", uid);
                    book.put("phoneNumber", phone);
                    s.books.add(book);
                }
                book.put("contactName", c.getString("contactName"));
            }
            return ok(null, "上传成功");
        });
        onPage("/addressBook/getList", r -> {
            String uid = me(r).getString("id");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : s.books) {
                if (uid.equals(b.getString("userId"))) {
                    JSONObject o = copy(b, "contactName", "phoneNumber");
                    o.put("isRegister", s.userByPhone(b.getString("phoneNumber")) != null ? "1" : "0");
                    l.add(o);
                }
            }
            return ok(page(l, r), "获取成功");
        });
        on("/Share/shareAfter", r -> {
            String uid = me(r).getString("id");
            if (r.p("detailsId").isEmpty()) {
                return fail("001", "分享内容不存在");
            }
            // "分享查看": a shared item opens to the sharer
            s.unlocked.add(uid + ":" + r.p("detailsId"));
            return ok(null, "分享成功");
        });
    }

    // ---- file host (FILE_HANDLE) ----

    private void files() {
        for (String path : new String[]{"/FileHandle/uploadImage", "/FileHandle/uploadFile"}) {
            on(path, r -> {
                JSONArray urls = new JSONArray();
                for (Part part : r.files) {
                    String name = part.filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                    if (!name.contains(".")) {
                        String t = part.contentType == null ? "" : part.contentType;
                        name += t.contains("png") ? ".png" : t.startsWith("video") ? ".mp4" : ".jpg";
                    }
                    String key = s.nextId() + "/" + name;
                    s.files.put(key, part.bytes);
                    urls.add(s.base + "/FileHandle/files/" + key);
                }
                JSONObject o = new JSONObject(true);
                if (urls.isEmpty()) {
                    o.put("code", 0);
                    o.put("message", "请选择文件");
                    return o;
                }
                JSONObject url = new JSONObject(true);
                url.put("https", urls);
                o.put("code", 1);
                o.put("url", url);
                return o;
            });
        }
        on("/FileHandle/deleteFile", r -> {
            String prefix = s.base + "/FileHandle/files/";
            String url = r.p("url");
            if (!url.startsWith(prefix) || s.files.remove(url.substring(prefix.length())) == null) {
                return fail("404", "文件不存在");
            }
            return ok(null, "删除成功");
        });
    }
}
