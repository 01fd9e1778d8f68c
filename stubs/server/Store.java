// Stand-in for the app's own server (InterfaceUrl.BASE_URL_NEW / FILE_HANDLE): its in-memory state, loaded
// from /server/data.json, with the membership, order and paywall rules the endpoints share.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {

    static final long DAY = 24L * 60 * 60 * 1000;

    final String base;
    final JSONObject config;
    final JSONObject modules;
    final List<JSONObject> users, userTypes, categories, ads, notices, posts, models, coupons, videos, messages, members;
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> books = new ArrayList<>();
    /** "kind:userId:id" for collected posts and videos. */
    final Set<String> collects = new HashSet<>();
    /** "userId:itemId" for items a user may see without a membership (shared, bought singly, or already paid a count for). */
    final Set<String> unlocked = new HashSet<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private long seq = 100000;

    Store(String base) throws IOException {
        this.base = base;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/server/data.json")) {
            if (in == null) {
                throw new IOException("/server/data.json is not on the classpath");
            }
            text = new String(StandInServer.readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
        }
        JSONObject d = JSON.parseObject(text, Feature.OrderedField);
        config = d.getJSONObject("config");
        modules = d.getJSONObject("modules");
        users = list(d, "users");
        userTypes = list(d, "userTypes");
        categories = list(d, "categories");
        ads = list(d, "ads");
        notices = list(d, "notices");
        posts = list(d, "posts");
        models = list(d, "memberModels");
        coupons = list(d, "coupons");
        videos = list(d, "videos");
        messages = list(d, "messages");
        members = list(d, "members");
        // data.json gives times relative to now (days ago / days left); make them epoch ms
        long now = now();
        for (JSONObject u : users) {
            u.put("pwd", md5(u.getString("password")));
            u.remove("password");
        }
        daysAgo(posts, "updateTime", now);
        daysAgo(videos, "createTime", now);
        daysAgo(messages, "createTime", now);
        daysAgo(members, "startTime", now);
        for (JSONObject c : coupons) {
            c.put("termOfValidity", String.valueOf(now + c.getLongValue("daysLeft") * DAY));
            c.remove("daysLeft");
        }
        for (JSONObject m : members) {
            m.put("expireTime", now + m.getLongValue("daysLeft") * DAY);
            m.remove("daysLeft");
        }
    }

    /** Each item's key becomes the time its "daysAgo" names. */
    private static void daysAgo(List<JSONObject> l, String key, long now) {
        for (JSONObject o : l) {
            o.put(key, now - o.getLongValue("daysAgo") * DAY);
            o.remove("daysAgo");
        }
    }

    private static List<JSONObject> list(JSONObject d, String key) {
        JSONArray a = d.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject byId(List<JSONObject> l, String id) {
        for (JSONObject o : l) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    JSONObject user(String id) {
        return id == null ? null : byId(users, id);
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users) {
            if (u.getString("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : user(tokens.get(token));
    }

    String issueToken(JSONObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user.getString("id"));
        return t;
    }

    String categoryName(String id) {
        JSONObject c = id == null || id.isEmpty() ? null : byId(categories, id);
        return c == null ? "" : c.getString("name");
    }

    /** The post is in the category, or in a child of it. */
    boolean inCategory(JSONObject post, String categoryId) {
        String c = post.getString("categoryId");
        if (categoryId.equals(c)) {
            return true;
        }
        JSONObject cat = c == null || c.isEmpty() ? null : byId(categories, c);
        return cat != null && categoryId.equals(cat.getString("parentId"));
    }

    // ---- memberships ----

    static boolean active(JSONObject m) {
        long now = now();
        if ("2".equals(m.getString("limitType"))) {
            return m.getIntValue("remainTimes") > 0 && (m.getLongValue("expireTime") == 0 || now < m.getLongValue("expireTime"));
        }
        return now < m.getLongValue("expireTime");
    }

    JSONObject membership(String userId, int module) {
        for (JSONObject m : members) {
            if (m.getString("userId").equals(userId) && m.getIntValue("module") == module) {
                return m;
            }
        }
        return null;
    }

    /**
     * Null when the viewer may see the item: its owner, an item unlocked for the viewer, or a membership
     * of one of the modules (a count-based one spends one view and unlocks the item). Otherwise the
     * paywall code: 800 / 801 no membership (card / post), 802 card views used up, 700 expired.
     */
    String paywall(JSONObject viewer, String itemId, String ownerId, boolean card, int... modules) {
        String uid = viewer.getString("id");
        if (uid.equals(ownerId) || unlocked.contains(uid + ":" + itemId)) {
            return null;
        }
        boolean had = false;
        boolean usedUp = false;
        for (int module : modules) {
            JSONObject m = membership(uid, module);
            if (m == null) {
                continue;
            }
            had = true;
            if (active(m)) {
                if ("2".equals(m.getString("limitType"))) {
                    m.put("remainTimes", m.getIntValue("remainTimes") - 1);
                    unlocked.add(uid + ":" + itemId);
                }
                return null;
            }
            usedUp |= "2".equals(m.getString("limitType")) && m.getIntValue("remainTimes") <= 0;
        }
        if (!had) {
            return card ? "800" : "801";
        }
        return card && usedUp ? "802" : "700";
    }

    static String paywallMessage(String code) {
        switch (code) {
            case "800":
                return "开通名片会员、分享或单条购买后可查看";
            case "801":
                return "开通会员或分享后可查看联系方式";
            case "802":
                return "您的名片查看次数已用完，可单条购买或续费会员";
            default:
                return "您的会员已到期或次数已用完，请续费后查看";
        }
    }

    // ---- coupons and orders ----

    /** "1" used, "2" expired, "0" usable. */
    static String couponState(JSONObject c) {
        if ("1".equals(c.getString("useStatus"))) {
            return "1";
        }
        return Long.parseLong(c.getString("termOfValidity")) < now() ? "2" : "0";
    }

    static boolean couponFits(JSONObject coupon, JSONObject model) {
        return "0".equals(couponState(coupon)) && model.getIntValue("duration") >= coupon.getIntValue("useThreshold");
    }

    JSONObject createOrder(JSONObject user, JSONObject model, JSONObject coupon, String payWay, String memberNo, String foreignId) {
        JSONObject o = new JSONObject(true);
        String no = "BM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
        double price = model.getDoubleValue("priceDisc");
        double off = coupon == null ? 0 : Double.parseDouble(coupon.getString("amountOfMoney"));
        o.put("id", no);
        o.put("userId", user.getString("id"));
        o.put("modelId", model.getString("id"));
        o.put("memberTypeDesc", model.getString("memberTypeDesc"));
        o.put("serviceContent", model.getString("desc"));
        o.put("priceDisc", price);
        o.put("priceOrig", model.getDoubleValue("priceOrig"));
        o.put("couponId", coupon == null ? "" : coupon.getString("id"));
        o.put("couponPrice", coupon == null ? "" : coupon.getString("amountOfMoney"));
        o.put("paidPrice", money(Math.max(0, price - off)));
        o.put("payWay", payWay);
        o.put("memberNo", memberNo);
        o.put("foreignId", foreignId);
        o.put("paid", false);
        o.put("createTime", now());
        o.put("startTime", 0L);
        o.put("confirm", false);
        o.put("confirmTime", 0L);
        orders.add(0, o);
        return o;
    }

    static String money(double v) {
        return new java.math.BigDecimal(String.valueOf(v)).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Payment confirmed: the order is paid, its coupon spent, and its membership (or single view) granted. */
    void markPaid(String orderNo) {
        JSONObject o = byId(orders, orderNo);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        if (o.getBooleanValue("paid")) {
            return;
        }
        long now = now();
        o.put("paid", true);
        o.put("startTime", now);
        JSONObject coupon = byId(coupons, o.getString("couponId"));
        if (coupon != null) {
            coupon.put("useStatus", "1");
        }
        String uid = o.getString("userId");
        JSONObject model = byId(models, o.getString("modelId"));
        int code = model.getIntValue("memberTypeCode");
        if (code == 328) {
            unlocked.add(uid + ":" + o.getString("foreignId"));
        } else {
            JSONObject m = null;
            String memberNo = o.getString("memberNo");
            if (memberNo != null && !memberNo.isEmpty()) {
                m = byId(members, memberNo);
            }
            if (m == null) {
                m = membership(uid, code / 100);
            }
            if (m == null) {
                m = new JSONObject(true);
                m.put("id", nextId());
                m.put("userId", uid);
                m.put("module", code / 100);
                m.put("startTime", now);
                m.put("expireTime", now);
                m.put("totalTimes", 0);
                m.put("remainTimes", 0);
                members.add(m);
            }
            int times = model.getIntValue("times");
            if (!active(m)) {
                m.put("startTime", now);
                if (times > 0) {
                    m.put("totalTimes", 0);
                    m.put("remainTimes", 0);
                }
            }
            m.put("limitType", times > 0 ? "2" : "1");
            m.put("expireTime", Math.max(now, m.getLongValue("expireTime")) + model.getIntValue("duration") * DAY);
            m.put("totalTimes", m.getIntValue("totalTimes") + times);
            m.put("remainTimes", m.getIntValue("remainTimes") + times);
        }
        JSONObject msg = new JSONObject(true);
        msg.put("id", nextId());
        msg.put("userId", uid);
        msg.put("title", "支付成功");
        msg.put("content", "您的订单" + orderNo + "（" + o.getString("memberTypeDesc") + "）已支付成功。");
        msg.put("createTime", now);
        messages.add(0, msg);
    }
}
