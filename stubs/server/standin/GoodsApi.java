package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.intOf;
import static standin.Store.now;

/**
 * Goods/* paths of the backend stand-in: the micro-shop. Goods (table "goods", rows with the app's
 * Goods/Data keys), their follows ("goods_follow"), comments ("goods_comment") and orders
 * ("goods_order"). Orders are made by Pay/pay strType=goodsbuy: PayApi checks the pay password and
 * hands the purchase to {@link #buy}, which checks stock, status and price and lets PayApi move the
 * money. Goods status: 101 on sale (the only one that may be bought), 201 sold out, 301 off the
 * shelf. The app sends no stock, so new goods start with {@link #DEFAULT_STOCK}.
 */
public class GoodsApi implements PayApi.GoodsOrders {
    static final int DEFAULT_STOCK = 100;
    static final int SELLING = 101;
    static final int SOLD_OUT = 201;
    static final int OFF_SHELF = 301;
    /** comments the detail page shows before "more comments" */
    private static final int DETAIL_COMMENTS = 3;
    private static final int UNKNOWN_DISTANCE = 99999999;

    private final Backend backend;
    private final Store store;

    GoodsApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("Goods/postgoods", this::postGoods);
        backend.route("Goods/getgoodslist", this::goodsList);
        backend.route("Goods/getgoods", this::goods);
        backend.route("Goods/followgoods", r -> follow(r, true));
        backend.route("Goods/unfollowgoods", r -> follow(r, false));
        backend.route("Goods/myfollowgoods", this::myFollowGoods);
        backend.route("Goods/getcommentlist", this::commentList);
        backend.route("Goods/postcomment", this::postComment);
        backend.route("Goods/sellergoodslist", this::sellerGoodsList);
        backend.route("Goods/upgoods", r -> shelve(r, OFF_SHELF, SELLING));
        backend.route("Goods/downgoods", r -> shelve(r, SELLING, OFF_SHELF));
        backend.route("Goods/deletegoods", this::deleteGoods);
        backend.route("Goods/buyersorder", r -> orders(r, "nUserID"));
        backend.route("Goods/sellerorder", r -> orders(r, "nShopID"));
        backend.route("Goods/getorder", this::order);
    }

    // ---------------------------------------------------------------- goods

    /** New goods, or (with nGoodsID) the seller's edit of theirs: pictures kept, deleted, added. */
    private Map<String, Object> postGoods(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        String name = request.get("strGoodsName").trim();
        String content = request.get("strContent").trim();
        String price = price(request.get("strPrice"));
        if (name.isEmpty()) {
            return Json.fail("请输入商品名称");
        }
        if (price == null) {
            return Json.fail("请输入正确的商品价格");
        }
        if (content.isEmpty()) {
            return Json.fail("请输入商品介绍");
        }
        Map<String, Object> goods;
        List<Map<String, Object>> images;
        int goodsId = request.getInt("nGoodsID", 0);
        if (goodsId != 0) {
            goods = store.table("goods").get(goodsId);
            if (goods == null || !Integer.valueOf(user.id).equals(goods.get("nUserID"))) {
                return Json.fail("商品不存在");
            }
            images = new ArrayList<>(images(goods));
            List<String> deleted = List.of(request.get("strDeleteImageID").split(","));
            images.removeIf(image -> deleted.contains(String.valueOf(image.get("nImageId"))));
        } else {
            goods = null;
            images = new ArrayList<>();
        }
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (file.getKey().startsWith("FileImage") && file.getValue().length > 0) {
                images.add(Json.obj("nImageId", store.nextId(), "strImage", store.keepFile(backend.baseUrl, file.getValue())));
            }
        }
        if (images.isEmpty()) {
            return Json.fail("请上传商品图片");
        }
        if (goods == null) {
            goods = store.insert("goods", "nGoodsID", "nUserID", user.id, "nStockNumber", DEFAULT_STOCK,
                    "nSoldNumber", 0, "nGoodsStatus", SELLING, "nCreateTime", now(), "nFollowCount", 0,
                    "nPraiseCount", 0, "nCommentCount", 0);
        }
        goods.put("strGoodsName", name);
        goods.put("strPrice", price);
        goods.put("strContent", content);
        goods.put("nIsMap", request.getInt("nIsMap", 0) == 1 ? 1 : 0);
        goods.put("imageList", images);
        goods.put("strTitlePage", images.get(0).get("strImage"));
        Map<String, Object> result = Json.ok();
        result.put("nGoodsID", goods.get("nGoodsID"));
        return result;
    }

    /** Goods on sale, newest first (strOrderBy DESC) or oldest first; by keyword; with distance. */
    private Map<String, Object> goodsList(Request request) {
        String keyword = request.get("strKeyword").trim().toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> goods : store.table("goods").values()) {
            if (intOf(goods.get("nGoodsStatus")) == SELLING && (keyword.isEmpty()
                    || String.valueOf(goods.get("strGoodsName")).toLowerCase().contains(keyword)
                    || String.valueOf(goods.get("strContent")).toLowerCase().contains(keyword))) {
                found.add(goods);
            }
        }
        if ("DESC".equalsIgnoreCase(request.get("strOrderBy"))) {
            Collections.reverse(found);
        }
        return goodsPage(request, found, viewer(request));
    }

    private Map<String, Object> goods(Request request) {
        Map<String, Object> goods = store.table("goods").get(request.getInt("nGoodsID", 0));
        if (goods == null) {
            return Json.fail("该商品不存在或已删除");
        }
        Store.User viewer = viewer(request);
        Map<String, Object> data = goodsJson(goods, viewer, request);
        List<Map<String, Object>> comments = comments(goods);
        data.put("commentList", comments.subList(0, Math.min(DETAIL_COMMENTS, comments.size())));
        data.put("listPic", new ArrayList<>());
        Map<String, Object> result = Json.ok();
        result.put("data", data);
        return result;
    }

    private Map<String, Object> follow(Request request, boolean follow) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> goods = store.table("goods").get(request.getInt("nGoodsID", 0));
        if (goods == null) {
            return Json.fail("该商品不存在或已删除");
        }
        Map<String, Object> row = followRow(user, goods);
        if (follow == (row != null)) {
            return Json.fail(follow ? "已关注该商品" : "尚未关注该商品");
        }
        if (follow) {
            store.insert("goods_follow", "nFollowID", "nUserID", user.id, "nGoodsID", goods.get("nGoodsID"));
        } else {
            store.table("goods_follow").values().remove(row);
        }
        goods.put("nFollowCount", intOf(goods.get("nFollowCount")) + (follow ? 1 : -1));
        return Json.ok();
    }

    /** The goods the user follows, latest follow first, whatever their status. */
    private Map<String, Object> myFollowGoods(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : store.rows("goods_follow", "nUserID", user.id)) {
            Map<String, Object> goods = store.table("goods").get(intOf(row.get("nGoodsID")));
            if (goods != null) {
                found.add(0, goods);
            }
        }
        return goodsPage(request, found, user);
    }

    /** The seller's own goods, any status, newest first, and the badges of the shop. */
    private Map<String, Object> sellerGoodsList(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> mine = new ArrayList<>();
        int newComments = 0;
        for (Map<String, Object> goods : store.rows("goods", "nUserID", user.id)) {
            mine.add(0, goods);
            for (Map<String, Object> comment : store.rows("goods_comment", "nGoodsID", goods.get("nGoodsID"))) {
                newComments += intOf(comment.get("nSellerRead")) == 0 ? 1 : 0;
            }
        }
        int newOrders = 0;
        for (Map<String, Object> order : store.rows("goods_order", "nShopID", user.id)) {
            newOrders += intOf(order.get("nSellerRead")) == 0 ? 1 : 0;
        }
        Map<String, Object> result = goodsPage(request, mine, user);
        result.put("nNewOrderCount", newOrders);
        result.put("nNewCommentCount", newComments);
        return result;
    }

    /** Puts the seller's goods from one status to the other (on sale / off the shelf). */
    private Map<String, Object> shelve(Request request, int from, int to) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> goods = store.table("goods").get(request.getInt("nGoodsID", 0));
        if (goods == null || !Integer.valueOf(user.id).equals(goods.get("nUserID"))) {
            return Json.fail("商品不存在");
        }
        if (intOf(goods.get("nGoodsStatus")) != from) {
            return Json.fail(to == SELLING ? "该商品不能上架" : "该商品不在出售中");
        }
        goods.put("nGoodsStatus", to);
        return Json.ok();
    }

    /** The seller deletes goods with their follows and comments; orders keep their copy. */
    private Map<String, Object> deleteGoods(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> goods = store.table("goods").get(request.getInt("nGoodsID", 0));
        if (goods == null || !Integer.valueOf(user.id).equals(goods.get("nUserID"))) {
            return Json.fail("商品不存在");
        }
        store.table("goods").values().remove(goods);
        for (String table : new String[]{"goods_follow", "goods_comment"}) {
            store.table(table).values().removeAll(store.rows(table, "nGoodsID", goods.get("nGoodsID")));
        }
        return Json.ok();
    }

    // ---------------------------------------------------------------- comments

    /** Comments of one goods item, newest first; the seller reading them clears the badge. */
    private Map<String, Object> commentList(Request request) {
        Map<String, Object> goods = store.table("goods").get(request.getInt("nGoodsID", 0));
        if (goods == null) {
            return Json.fail("该商品不存在或已删除");
        }
        Store.User viewer = viewer(request);
        if (viewer != null && Integer.valueOf(viewer.id).equals(goods.get("nUserID"))) {
            for (Map<String, Object> comment : store.rows("goods_comment", "nGoodsID", goods.get("nGoodsID"))) {
                comment.put("nSellerRead", 1);
            }
        }
        return Json.page(request, "commentList", comments(goods), 1);
    }

    /** A comment, or with nFid a reply to a comment of the same goods; with pictures. */
    private Map<String, Object> postComment(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> goods = store.table("goods").get(request.getInt("nGoodsID", 0));
        if (goods == null) {
            return Json.fail("该商品不存在或已删除");
        }
        String content = request.get("strContent").trim();
        if (content.isEmpty()) {
            return Json.fail("请输入评论内容");
        }
        int fid = request.getInt("nFid", 0);
        Map<String, Object> parent = fid == 0 ? null : store.table("goods_comment").get(fid);
        if (fid != 0 && (parent == null || !goods.get("nGoodsID").equals(parent.get("nGoodsID")))) {
            return Json.fail("回复的评论不存在");
        }
        List<Map<String, Object>> images = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (file.getKey().startsWith("FileImage") && file.getValue().length > 0) {
                images.add(Json.obj("nImageId", store.nextId(), "strImage", store.keepFile(backend.baseUrl, file.getValue())));
            }
        }
        Map<String, Object> comment = store.insert("goods_comment", "nCommentID", "nGoodsID", goods.get("nGoodsID"),
                "nUserID", user.id, "strContent", content, "nCreateTime", now(), "nFid", fid, "imageList", images,
                "nSellerRead", Integer.valueOf(user.id).equals(goods.get("nUserID")) ? 1 : 0);
        if (parent != null) {
            comment.put("nAtUserID", parent.get("nUserID"));
        }
        goods.put("nCommentCount", intOf(goods.get("nCommentCount")) + 1);
        return Json.ok();
    }

    private List<Map<String, Object>> comments(Map<String, Object> goods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.rows("goods_comment", "nGoodsID", goods.get("nGoodsID"))) {
            Map<String, Object> comment = new LinkedHashMap<>(row);
            comment.remove("nSellerRead");
            store.putUser(comment, "nUserID", "strRealName", "strAvatar");
            if (comment.containsKey("nAtUserID")) {
                store.putUser(comment, "nAtUserID", "strAtRealName", "strAtAvatar");
            }
            list.add(0, comment);
        }
        return list;
    }

    // ---------------------------------------------------------------- orders

    /**
     * Pay/pay strType=goodsbuy: only goods on sale, of another user, with enough stock. The total
     * is the goods price times the number; the order is made once the money has moved.
     */
    @Override
    public Map<String, Object> buy(Store.User buyer, Request request, PayApi.Payment payment) {
        Map<String, Object> goods = store.table("goods").get(request.getInt("nGoodsID", 0));
        int number = request.getInt("nNumber", 0);
        if (goods == null) {
            return Json.fail("该商品不存在或已删除");
        }
        if (Integer.valueOf(buyer.id).equals(goods.get("nUserID"))) {
            return Json.fail("不能购买自己的商品");
        }
        int status = intOf(goods.get("nGoodsStatus"));
        if (status != SELLING) {
            return Json.fail(status == SOLD_OUT ? "该商品已售完" : "该商品已下架");
        }
        if (number < 1) {
            return Json.fail("请输入购买数量");
        }
        if (number > intOf(goods.get("nStockNumber"))) {
            return Json.fail("库存不足");
        }
        Store.User seller = store.users.get(intOf(goods.get("nUserID")));
        long unit = new BigDecimal(goods.get("strPrice").toString()).movePointRight(2).longValueExact();
        long total = unit * number;
        String refused = payment.charge(seller, total);
        if (refused != null) {
            return Json.fail(refused);
        }
        int stock = intOf(goods.get("nStockNumber")) - number;
        goods.put("nStockNumber", stock);
        goods.put("nSoldNumber", intOf(goods.get("nSoldNumber")) + number);
        if (stock == 0) {
            goods.put("nGoodsStatus", SOLD_OUT);
        }
        Map<String, Object> item = goodsJson(goods, null, null);
        item.put("nNumber", number);
        long createTime = now();
        Map<String, Object> order = store.insert("goods_order", "nOrderID", "nCreateTime", createTime,
                "strPrice", BigDecimal.valueOf(total, 2).toPlainString(), "nStatus", 1, "strContent", "",
                "nUserID", buyer.id, "nShopID", seller.id, "goodsList", List.of(item),
                "strContact", request.get("strContact"), "strTelphone", request.get("strTelphone"),
                "strAddress", request.get("strAddress"), "nSellerRead", 0);
        order.put("strOrderNum", String.format("%d%06d", createTime, intOf(order.get("nOrderID"))));
        Map<String, Object> result = Json.ok();
        result.put("strOrderID", order.get("strOrderNum"));
        return result;
    }

    /** The orders the user bought (nUserID) or sold (nShopID), newest first. */
    private Map<String, Object> orders(Request request, String side) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.rows("goods_order", side, user.id)) {
            if ("nShopID".equals(side)) {
                row.put("nSellerRead", 1);
            }
            list.add(0, orderJson(row));
        }
        return Json.page(request, "orderList", list, 1);
    }

    /** The delivery contact of an order, for its seller and its buyer only. */
    private Map<String, Object> order(Request request) throws Backend.SessionInvalid {
        Store.User user = backend.login(request).user;
        Map<String, Object> order = store.table("goods_order").get(request.getInt("nOrderID", 0));
        if (order == null || user.id != intOf(order.get("nShopID")) && user.id != intOf(order.get("nUserID"))) {
            return Json.fail("订单不存在");
        }
        Store.User buyer = store.users.get(intOf(order.get("nUserID")));
        String contact = order.get("strContact").toString();
        String mobile = order.get("strTelphone").toString();
        Map<String, Object> result = Json.ok();
        result.put("data", Json.obj("strRealName", contact.isEmpty() ? buyer.name() : contact,
                "strMobile", mobile.isEmpty() ? buyer.mobile : mobile, "strAddress", order.get("strAddress")));
        return result;
    }

    private Map<String, Object> orderJson(Map<String, Object> row) {
        Map<String, Object> order = new LinkedHashMap<>(row);
        for (String hidden : new String[]{"strContact", "strTelphone", "strAddress", "nSellerRead"}) {
            order.remove(hidden);
        }
        store.putUser(order, "nUserID", "strRealName", "strAvatar");
        store.putUser(order, "nShopID", "strShopName", "strShopImage");
        return order;
    }

    // ---------------------------------------------------------------- helpers

    /** The goods as the app reads them: the seller's name, avatar and mobile, follow, distance. */
    private Map<String, Object> goodsJson(Map<String, Object> goods, Store.User viewer, Request request) {
        Map<String, Object> json = new LinkedHashMap<>(goods);
        Store.User seller = store.putUser(json, "nUserID", "strRealName", "strAvatar");
        json.put("strMobile", seller == null ? "" : seller.mobile);
        json.put("nIsFollow", viewer != null && followRow(viewer, goods) != null ? 1 : 0);
        json.put("nDistance", distance(goods, seller, request));
        return json;
    }

    private Map<String, Object> goodsPage(Request request, List<Map<String, Object>> goods, Store.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : goods) {
            list.add(goodsJson(row, viewer, request));
        }
        return Json.page(request, "goodsList", list, 1);
    }

    private Map<String, Object> followRow(Store.User user, Map<String, Object> goods) {
        return store.first("goods_follow", "nUserID", user.id, "nGoodsID", goods.get("nGoodsID"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> images(Map<String, Object> goods) {
        return (List<Map<String, Object>>) goods.get("imageList");
    }

    /** The caller, when the request carries a valid session (unsigned paths need none). */
    private Store.User viewer(Request request) {
        Store.Session session = store.session(request);
        return session == null ? null : session.user;
    }

    /** Metres from the caller's strLat/strLng to the seller, for goods shown with their place. */
    private static int distance(Map<String, Object> goods, Store.User seller, Request request) {
        if (request == null || seller == null || !seller.located || intOf(goods.get("nIsMap")) != 1) {
            return UNKNOWN_DISTANCE;
        }
        try {
            double lat = Math.toRadians(Double.parseDouble(request.get("strLat")));
            double lng = Math.toRadians(Double.parseDouble(request.get("strLng")));
            double sellerLat = Math.toRadians(seller.lat);
            double a = Math.pow(Math.sin((sellerLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(sellerLat)
                    * Math.pow(Math.sin((Math.toRadians(seller.lng) - lng) / 2), 2);
            return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
        } catch (NumberFormatException e) {
            return UNKNOWN_DISTANCE;
        }
    }

    /** A positive price as "12.50", or null. */
    private static String price(String text) {
        try {
            BigDecimal price = new BigDecimal(text.trim()).setScale(2, java.math.RoundingMode.HALF_UP);
            return price.signum() > 0 ? price.toPlainString() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
