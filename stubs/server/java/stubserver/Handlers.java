// Stand-in for the app's server: the endpoints (POST /api/<method>), the test hooks (/test/<hook>),
// the web pages (/pages/<name>.html) and generated images (/images/<name>.png). Not the real server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static stubserver.Store.cents;
import static stubserver.Store.km;
import static stubserver.Store.lng;
import static stubserver.Store.need;
import static stubserver.Store.now;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.out;
import static stubserver.Store.status;
import static stubserver.Store.str;

final class Handlers {

    private Handlers() {
    }

    static Object api(Store s, String m, Req r) {
        JsonObject me = s.userOf(r.token);
        switch (m) {
            // ---- account
            case "getVerifyCode":
                s.issueCode(r.q("phone"));
                return true;
            case "verifyUserInvalid": {
                String phone = Store.checkPhone(r.q("phone"));
                JsonObject u = s.usersByPhone.get(phone);
                int loginStatus = u != null && u.has("_password") ? 1 : 0;
                if (loginStatus == 0) s.issueCode(phone);
                return obj("loginStatus", loginStatus);
            }
            case "verifyUser":
                return verifyUser(s, r.body());
            case "validateCode":
                return s.validateCode(r.q("phone"), r.q("code")) ? 1 : 0;
            case "editPassword": {
                String phone = need(r.body(), "phone"), password = need(r.body(), "password");
                JsonObject u = s.usersByPhone.get(phone);
                if (u == null) throw new ApiError(1002, "This phone number is not registered");
                checkPassword(password);
                if (!s.useVerified(phone)) throw new ApiError(1003, "Please verify your phone number first");
                u.addProperty("_password", password);
                return true;
            }
            case "searchUserInfo": {
                String token = r.q("accessToken");
                JsonObject u = s.userOf(token);
                if (u == null) throw new ApiError(401, "Your login has expired, please log in again");
                return s.userOut(u, token);
            }
            case "checkBindInfo": {
                String unionId = r.q("unionId");
                for (JsonObject u : s.users.values()) {
                    if (unionId.equals(str(u, "_unionid"))) return s.userOut(u, s.issueTokens(u).get("accessToken").getAsString());
                }
                return null;
            }
            case "saveUserInfo":
                return saveUserInfo(s, login(me), r);
            case "realNameAuth": {
                JsonObject u = login(me);
                String idCard = need(r.body(), "idCard").toUpperCase(), name = need(r.body(), "realName").trim();
                if (str(u, "realName") != null) throw new ApiError(1010, "Your real name is already certified");
                if (!validIdCard(idCard)) throw new ApiError(1011, "Please enter a valid ID card number");
                if (name.length() < 2 || name.length() > 30) throw new ApiError(1012, "Please enter your real name");
                u.addProperty("realName", name);
                u.addProperty("cardNum", idCard.substring(0, 4) + "**********" + idCard.substring(14));
                return s.userOut(u, r.token);
            }
            case "submitFeedback": {
                String content = str(r.body, "content");
                if (content == null || content.trim().isEmpty()) throw new ApiError(400, "Please describe the problem");
                JsonObject f = obj("id", s.newId(), "userId", me == null ? null : me.get("id"), "content", content,
                        "phone", str(r.body, "phone"), "images", str(r.body, "images"), "createTime", now());
                s.feedbacks.add(f);
                return obj("id", f.get("id"));
            }

            // ---- home
            case "appMenu": {
                String adCode = r.opt("adCode");
                JsonObject menus = s.catalog.getAsJsonObject("menus");
                String key = adCode != null && adCode.length() >= 4 && menus.has(adCode.substring(0, 4)) ? adCode.substring(0, 4) : "default";
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement id : menus.getAsJsonArray(key)) {
                    l.add(obj("menuId", id.getAsInt(), "menuAlias", s.catalog.getAsJsonObject("menuNames").get(id.getAsString())));
                }
                return l;
            }
            case "queryActivity":
                return JsonParser.parseString(Store.baseUrls(s.catalog.getAsJsonArray("activities").toString()));
            case "queryActiveMessage":
                return me != null && !unclaimedBatches(s, me).isEmpty() ? StubServer.BASE + "pages/coupons.html" : null;
            case "uploadMyLocation": {
                JsonObject u = login(me), b = r.body();
                double lat = b.get("latitude").getAsDouble(), lng = b.get("longitude").getAsDouble();
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new ApiError(400, "Invalid location");
                u.addProperty("_lat", lat);
                u.addProperty("_lng", lng);
                return true;
            }
            case "queryPeripheralVehicles":
                r.q("city");
                return s.nearbyDrivers(r.q("point"));
            case "queryServiceTel": {
                Integer orderId = r.optInt("orderId");
                String cityCode = orderId == null ? null : str(s.order(orderId, me), "startCityCode");
                JsonObject tel = s.catalog.getAsJsonObject("serviceTel");
                return tel.get(cityCode != null && tel.has(cityCode) ? cityCode : "default").getAsString();
            }
            case "queryAllRemarks":
                return titles(s.catalog.getAsJsonArray("remarks"));
            case "getCoupons":
                return claimCoupon(s, login(me), r.qi("id"));
            case "queryInviteInfo":
                return obj("key", str(login(me), "_inviteKey"),
                        "tbActive", JsonParser.parseString(Store.baseUrls(s.catalog.getAsJsonObject("invite").toString())));

            // ---- express and taxi
            case "queryExpressPrice":
            case "queryTaxiPrice": {
                r.q("cityCode");
                boolean taxi = m.equals("queryTaxiPrice");
                double km = km(r.q("start"), r.q("end"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : s.all(s.catalog.getAsJsonArray(taxi ? "taxi" : "express"))) {
                    l.add(obj("carTypeId", t.get("id"), "img", StubServer.BASE + "images/" + t.get("img").getAsString() + ".png",
                            "carTypeName", t.get("name"), "isTaxi", taxi, "wyPrice", ridePrice(t, km)));
                }
                return l;
            }
            case "createExpressOrder":
                return s.orderOut(rideOrder(s, login(me), r.body(), 4, "express"));
            case "createTaxiOrder":
                return s.orderOut(rideOrder(s, login(me), r.body(), 5, "taxi"));

            // ---- intercity and carpool
            case "queryIntercityCitiesOfStart": {
                int type = r.qi("type");
                if (type != 1 && type != 2) throw new ApiError(400, "Invalid parameter type");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : s.all(s.cities.getAsJsonArray("cities"))) {
                    String code = c.get("cityCode").getAsString();
                    if (type == 1 && !s.routesFrom("intercityRoutes", code).isEmpty()) l.add(cityOut(s, c, 1, false));
                    if (type == 2 && s.cities.getAsJsonArray("deliveryCities").contains(c.get("cityCode"))) l.add(cityOut(s, c, 0, false));
                }
                return l;
            }
            case "queryCitiesOfEnd": {
                Store.point(r.q("startPoint"));
                List<JsonObject> l = new ArrayList<>();
                for (String code : s.routesFrom("intercityRoutes", r.q("startCityCode"))) l.add(cityOut(s, s.city(code), 1, true));
                return l;
            }
            case "queryCarTypesOfRoute": {
                double km = km(r.q("startPoint"), r.q("endPoint"));
                List<JsonObject> l = new ArrayList<>();
                if (!s.routesFrom("intercityRoutes", r.q("startCityCode")).contains(r.q("endCityCode"))) return l;
                for (JsonObject t : s.all(s.catalog.getAsJsonArray("intercity"))) {
                    int price = t.get("base").getAsInt() + cents(t.get("perKm").getAsDouble() * km);
                    l.add(obj("id", t.get("id"), "title", t.get("title"), "price", price, "seatNum", t.get("seatNum"),
                            "couponFee", s.bestCoupon(me, price)));
                }
                return l;
            }
            case "createIntercityOrder":
                return obj("orderId", intercityOrder(s, login(me), r.body()).get("id"));
            case "queryIntercityPrice":
            case "queryCarpoolPrice":
                return priceModel(s, r.body());
            case "queryCarpoolList": {
                double[] from = Store.point(r.q("startPoint")), to = Store.point(r.q("endPoint"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : s.orders.values()) {
                    if (num(o, "_group", -1) == o.get("id").getAsInt() && open(s, o) && (me == null || num(o, "_userId", 0) != me.get("id").getAsInt())
                            && Store.straightKm(from, Store.point(str(o, "startPoint"))) <= 30
                            && Store.straightKm(to, Store.point(str(o, "endPoint"))) <= 30) l.add(s.orderOut(o));
                }
                return l;
            }
            case "querySeatsInfo": {
                JsonObject o = s.orders.get(r.qi("orderId"));
                if (o == null || !o.has("_group")) throw new ApiError(404, "This order has no seat plan");
                int group = o.get("_group").getAsInt();
                java.util.Map<Integer, JsonObject> holders = s.seatHolders(group);
                List<JsonObject> l = new ArrayList<>();
                for (int n = 0; n < s.seatNum(group); n++) {
                    JsonObject holder = holders.get(n), u = holder == null ? null : s.users.get(num(holder, "_userId", 0));
                    boolean taken = n == 0 || holder != null;
                    // seatNo/isDriver/isTaken and index/status both sent: the app's Seat model uses one of the two forms
                    l.add(obj("seatNo", n, "index", n, "isDriver", n == 0, "isTaken", taken, "status", taken ? 1 : 0,
                            "nickName", u == null ? null : u.get("nickName"), "sex", u == null ? null : u.get("sex"), "price", s.seatFee(n)));
                }
                return l;
            }
            case "querySubPosition": {
                JsonObject a = s.area(r.qi("id"));
                JsonArray p = a.getAsJsonArray("positions");
                return p.size() > 0 ? p : List.of(obj("id", a.get("id").getAsInt() * 10, "name", a.get("name"), "point", a.get("point")));
            }

            // ---- chartered
            case "queryCarTypesOfChartered": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : s.all(s.catalog.getAsJsonArray("chartered"))) {
                    l.add(obj("id", t.get("id"), "title", t.get("title"), "price", t.get("perHour"), "seatNum", t.get("seatNum"),
                            "couponFee", s.bestCoupon(me, t.get("perHour").getAsInt())));
                }
                return l;
            }
            case "queryCharteredPrice": {
                JsonObject t = s.type("chartered", num(r.body(), "carTypeId", 0));
                int hours = hours(r.body());
                return obj("orderPrice", t.get("perHour").getAsInt() * hours, "useCarDistance", t.get("kmPerHour").getAsInt() * hours);
            }
            case "createCharteredOrder":
                return s.orderOut(charteredOrder(s, login(me), r.body()));

            // ---- hitch
            case "queryHitchCitiesOfStart": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : s.all(s.cities.getAsJsonArray("cities"))) {
                    if (!s.routesFrom("hitchRoutes", c.get("cityCode").getAsString()).isEmpty()) l.add(cityOut(s, c, 6, false));
                }
                return l;
            }
            case "queryHitchCitiesOfEnd": {
                Integer startId = r.optInt("startId");
                JsonObject a = startId != null ? s.area(startId) : s.areaAt(r.q("startPoint"));
                if (a == null) throw new ApiError(1060, "Hitch rides are not offered at this start point");
                List<JsonObject> l = new ArrayList<>();
                for (String code : s.routesFrom("hitchRoutes", a.get("cityCode").getAsString())) l.add(cityOut(s, s.city(code), 6, true));
                return l;
            }
            case "queryHitchPrice": {
                JsonObject a = s.area(r.qi("startId")), b = s.area(r.qi("endId"));
                List<JsonObject> l = new ArrayList<>();
                if (!s.routesFrom("hitchRoutes", a.get("cityCode").getAsString()).contains(b.get("cityCode").getAsString())) return l;
                for (JsonObject t : s.all(s.catalog.getAsJsonArray("hitch"))) {
                    int price = hitchPrice(t, a, b);
                    l.add(obj("id", t.get("id"), "title", t.get("title"), "price", price, "seatNum", t.get("seatNum"),
                            "couponFee", s.bestCoupon(me, price)));
                }
                return l;
            }
            case "queryHitchList": {
                JsonObject a = s.area(r.qi("startId")), b = s.area(r.qi("endId"));
                long startTime = r.ql("startTime");
                int carType = r.qi("carType");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject trip : s.all(s.catalog.getAsJsonArray("hitchTrips"))) {
                    JsonObject ta = s.area(trip.get("startAreaId").getAsInt()), tb = s.area(trip.get("endAreaId").getAsInt());
                    int left = hitchSeatsLeft(s, trip);
                    if (!ta.get("cityCode").equals(a.get("cityCode")) || !tb.get("cityCode").equals(b.get("cityCode")) || left <= 0
                            || (carType > 0 && trip.get("carTypeId").getAsInt() != carType)) continue;
                    JsonObject d = s.driver(trip.get("driverId").getAsInt());
                    l.add(obj("id", trip.get("id"), "nickName", d.get("nickName"), "sex", d.get("sex"), "carNumber", d.get("carNumber"),
                            "carModel", d.get("model"), "surplusSeatNum", left, "startTime", nextTime(trip, startTime),
                            "price", hitchPrice(s.type("hitch", trip.get("carTypeId").getAsInt()), a, b)));
                }
                return l;
            }
            case "joinHitchOrder":
                return obj("orderId", hitchOrder(s, login(me), r.body()).get("id"));

            // ---- delivery
            case "queryCarTypesOfDelivery": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : s.all(s.catalog.getAsJsonArray("delivery"))) l.add(obj("key", t.get("key"), "value", t.get("value")));
                return l;
            }
            case "queryDeliveryPrice":
                return obj("orderPrice", deliveryPrice(s, r.body()));
            case "createDeliveryOrder":
                return s.orderOut(deliveryOrder(s, login(me), r.body()));

            // ---- orders and trip
            case "queryUnfinishedOrders":
            case "queryFinishedOrders": {
                boolean finished = m.equals("queryFinishedOrders");
                int uid = login(me).get("id").getAsInt();
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : s.orders.values()) {
                    if (num(o, "_userId", 0) == uid && Store.finished(o) == finished) l.add(0, s.orderOut(o));
                }
                return l;
            }
            case "queryOrderDetail":
                return s.orderOut(s.order(r.qi("orderId"), login(me)));
            case "modifyItinerary":
                return s.orderOut(modifyItinerary(s, login(me), r.body()));
            case "queryAllCancelReasons": {
                JsonObject all = s.catalog.getAsJsonObject("cancelReasons");
                List<JsonObject> l = new ArrayList<>();
                JsonArray reasons = all.has(r.q("type")) ? all.getAsJsonArray(r.q("type")) : new JsonArray();
                for (int i = 0; i < reasons.size(); i++) l.add(obj("id", i + 1, "info", reasons.get(i)));
                return l;
            }
            case "cancelOrder":
            case "cancelIntercityOrder": {
                JsonObject o = s.order(num(r.body(), "orderId", 0), login(me));
                s.cancel(o, str(r.body, "reason"));
                return s.orderOut(o);
            }
            case "queryEvaluateLabels":
                return titles(s.catalog.getAsJsonArray("labels"));
            case "submitComment": {
                JsonObject b = r.body(), o = s.order(num(b, "orderId", 0), login(me));
                if (status(o) == 70) throw new ApiError(1070, "You have already rated this trip");
                if (status(o) != 60) throw new ApiError(1071, "You can rate the trip once it is paid");
                float stars = b.has("userImpression") ? b.get("userImpression").getAsFloat() : 0;
                if (stars < 1 || stars > 5) throw new ApiError(400, "Please give the driver 1 to 5 stars");
                o.addProperty("userImpression", stars);
                o.addProperty("userBq", str(b, "bq"));
                o.addProperty("userLable", str(b, "userLable"));
                o.addProperty("_satisfied", num(b, "satisfied", 0));
                s.changeStatus(o, 70);
                return s.orderOut(o);
            }

            // ---- payment
            case "queryAvailableCoupons": {
                Integer orderId = r.optInt("orderId");
                Integer fee = null;
                if (orderId != null) {
                    JsonObject o = s.order(orderId, login(me));
                    if (num(o, "_discount", 0) > 0) return List.of();
                    fee = status(o) == -4 || status(o) == 50 ? s.phaseAmount(o) : num(o, "totalFee", 0);
                }
                return couponsOut(s.usableCoupons(login(me), fee));
            }
            case "useCoupon":
                return s.orderOut(useCoupon(s, login(me), r.qi("couponId"), r.qi("orderId")));
            case "payByAliV2": {
                JsonObject o = s.order(r.qi("orderId"), login(me)), p = s.newPayment(o, "alipay");
                String content = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=P" + p.get("id").getAsInt()
                        + "&subject=Order%20" + o.get("id").getAsInt() + "&total_amount=" + String.format("%.2f", p.get("amount").getAsInt() / 100.0);
                // The sign is random hex here, while Alipay's app payment checks a signature made
                // with the merchant key over the other parameters.
                return content + "&sign=" + Store.hex(32);
            }
            case "payByWechatV2": {
                JsonObject p = s.newPayment(s.order(r.qi("orderId"), login(me)), "wechat");
                // The prepayid and sign are random hex here, while WeChat Pay issues the prepay id
                // itself and checks a signature over these fields made with the merchant key.
                return obj("appid", "wxstubapp", "partnerid", "stubpartner", "prepayid", "wx" + p.get("id").getAsInt() + Store.hex(8),
                        "noncestr", Store.hex(16), "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay", "sign", Store.hex(16));
            }
            case "payByPaypal": {
                JsonObject p = s.newPayment(s.order(r.qi("orderId"), login(me)), "paypal");
                return obj("token", "stub_token_" + p.get("id").getAsInt() + "_" + Store.hex(8));
            }
            case "postNonceToServer": {
                JsonObject o = s.order(r.qi("orderId"), login(me));
                String nonce = r.q("nonce");
                for (int i = s.payments.size() - 1; i >= 0; i--) {
                    JsonObject p = s.payments.get(i);
                    if (p.get("orderId").getAsInt() == o.get("id").getAsInt() && p.get("channel").getAsString().equals("paypal")
                            && !p.get("paid").getAsBoolean()) {
                        p.addProperty("nonce", nonce); // the sale stays open until StubServer.markPaid
                        return out(p);
                    }
                }
                throw new ApiError(1021, "No PayPal payment was started for this order");
            }

            // ---- wallet and invoice
            case "queryMyCoupons":
                return couponsOut(s.usableCoupons(login(me), null));
            case "queryFundRecords": {
                int uid = login(me).get("id").getAsInt();
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject f : s.funds) if (num(f, "_userId", 0) == uid) l.add(0, out(f));
                return l;
            }
            case "queryInvoiceOrders": {
                JsonObject u = login(me);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : s.orders.values()) if (invoiceable(o, u)) l.add(0, s.orderOut(o));
                return l;
            }
            case "requestInvoice":
                return out(requestInvoice(s, login(me), r.body()));
            case "queryInvoiceHistory": {
                int uid = login(me).get("id").getAsInt();
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject i : s.invoices) if (num(i, "_userId", 0) == uid) l.add(0, out(i));
                return l;
            }
            case "queryInvoiceTrip": {
                int id = r.qi("id"), uid = login(me).get("id").getAsInt();
                for (JsonObject i : s.invoices) {
                    if (i.get("id").getAsInt() == id && num(i, "_userId", 0) == uid) {
                        List<JsonObject> l = new ArrayList<>();
                        for (JsonElement o : i.getAsJsonArray("orderIds")) l.add(s.orderOut(s.orders.get(o.getAsInt())));
                        return l;
                    }
                }
                throw new ApiError(404, "Invoice not found");
            }
            default:
                throw new ApiError(404, "Unknown method " + m);
        }
    }

    // ---- test hooks

    static Object hook(Store s, String name, Req r) {
        switch (name) {
            case "lastSmsCode":
                return s.lastCodes.get(r.q("phone"));
            case "setOrderStatus": {
                JsonObject o = s.orders.get(r.qi("orderId"));
                if (o != null) s.changeStatus(o, r.qi("status"));
                return o != null;
            }
            case "markPaid": {
                JsonObject o = s.orders.get(r.qi("orderId"));
                if (o != null && (status(o) == -4 || status(o) == 50) && s.payments.stream().noneMatch(
                        p -> p.get("orderId").getAsInt() == o.get("id").getAsInt() && !p.get("paid").getAsBoolean())) {
                    s.newPayment(o, "test");
                }
                return o != null && s.pay(o);
            }
            case "orderStatus": {
                JsonObject o = s.orders.get(r.qi("orderId"));
                return o == null ? null : status(o);
            }
            case "latestOrderId": {
                JsonObject u = s.usersByPhone.get(r.q("phone"));
                Integer id = null;
                for (JsonObject o : s.orders.values()) if (u != null && num(o, "_userId", 0) == u.get("id").getAsInt()) id = o.get("id").getAsInt();
                return id;
            }
            case "lastFeedback":
                return s.feedbacks.isEmpty() ? null : s.feedbacks.get(s.feedbacks.size() - 1);
            case "createUser": {
                String phone = Store.checkPhone(r.q("phone")), password = r.q("password");
                JsonObject u = s.usersByPhone.containsKey(phone) ? s.usersByPhone.get(phone) : s.newUser(phone);
                u.addProperty("_password", password);
                return s.issueTokens(u).get("accessToken");
            }
            case "serveNoDeliveryCity":
                s.cities.add("deliveryCities", new JsonArray());
                return true;
            case "reset":
                StubServer.store = new Store();
                if (StubServer.push != null) StubServer.push.forgetUsers();
                return true;
            default:
                throw new ApiError(404, "Unknown hook " + name);
        }
    }

    // ---- account helpers

    static JsonObject login(JsonObject me) {
        if (me == null) throw new ApiError(401, "Please log in first");
        return me;
    }

    static void checkPassword(String password) {
        if (password.length() < 8 || password.length() > 20) throw new ApiError(1005, "The password must have 8 to 20 characters");
    }

    static JsonObject verifyUser(Store s, JsonObject b) {
        String phone = Store.checkPhone(need(b, "phone")), password = need(b, "password");
        String unionid = str(b, "unionid"), openid = str(b, "openid");
        JsonObject u = s.usersByPhone.get(phone);
        if (num(b, "type", 1) == 2) {
            checkPassword(password);
            if (!s.useVerified(phone)) throw new ApiError(1003, "Please verify your phone number first");
            if (u == null) u = s.newUser(phone);
            u.addProperty("_password", password);
        } else if (u == null || !u.has("_password")) {
            throw new ApiError(1002, "This phone number is not registered");
        } else if (!password.equals(str(u, "_password"))) {
            throw new ApiError(1001, "Wrong phone number or password");
        }
        if (unionid != null) {
            for (JsonObject other : s.users.values()) {
                if (other != u && unionid.equals(str(other, "_unionid"))) throw new ApiError(1004, "This WeChat account is bound to another phone number");
            }
            u.addProperty("_unionid", unionid);
            if (openid != null) u.addProperty("_openid", openid);
        }
        return s.issueTokens(u);
    }

    static JsonObject saveUserInfo(Store s, JsonObject u, Req r) {
        JsonObject b = r.body();
        String nickName = str(b, "nickName"), contact = str(b, "emergencyContact"), contactPhone = str(b, "emergencyContactPhone");
        if (nickName != null && nickName.trim().length() > 20) throw new ApiError(400, "The nickname can have at most 20 characters");
        if (b.has("sex") && num(b, "sex", 0) != 0 && num(b, "sex", 0) != 1) throw new ApiError(400, "Invalid sex");
        if (b.has("birthday") && lng(b, "birthday", 0) > now()) throw new ApiError(400, "The birthday cannot be in the future");
        if (contactPhone != null && !contactPhone.matches("\\+?[0-9 -]{5,20}")) throw new ApiError(400, "Please enter a valid phone number");
        if (nickName != null) u.addProperty("nickName", nickName.trim());
        if (b.has("sex")) u.addProperty("sex", num(b, "sex", 0));
        if (b.has("birthday")) u.addProperty("birthday", lng(b, "birthday", 0));
        if (contact != null) u.addProperty("emergencyContact", contact);
        if (contactPhone != null) u.addProperty("emergencyContactPhone", contactPhone);
        return s.userOut(u, r.token);
    }

    /** 18-character resident ID: 17 digits and a check character (GB 11643). */
    static boolean validIdCard(String id) {
        if (!id.matches("[0-9]{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- coupons

    static List<JsonObject> unclaimedBatches(Store s, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject batch : s.all(s.catalog.getAsJsonArray("couponBatches"))) {
            boolean claimed = false;
            for (JsonObject c : s.coupons) {
                claimed |= num(c, "_userId", 0) == u.get("id").getAsInt() && num(c, "_batchId", 0) == batch.get("id").getAsInt();
            }
            if (!claimed) l.add(batch);
        }
        return l;
    }

    static JsonObject claimCoupon(Store s, JsonObject u, int batchId) {
        JsonObject batch = null;
        for (JsonObject b : s.all(s.catalog.getAsJsonArray("couponBatches"))) if (b.get("id").getAsInt() == batchId) batch = b;
        if (batch == null) throw new ApiError(404, "This coupon offer has ended");
        if (!unclaimedBatches(s, u).contains(batch)) throw new ApiError(1050, "You have already claimed this coupon");
        JsonObject c = obj("id", s.newId(), "ticketTitle", batch.get("ticketTitle"), "jianMoney", batch.get("jianMoney"));
        c.addProperty("_userId", u.get("id").getAsInt());
        c.addProperty("_batchId", batchId);
        c.add("_minFee", batch.get("minFee"));
        c.addProperty("_expires", now() + batch.get("validDays").getAsLong() * 86_400_000);
        s.coupons.add(c);
        return out(c);
    }

    static List<JsonObject> couponsOut(List<JsonObject> coupons) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : coupons) l.add(out(c));
        return l;
    }

    static JsonObject useCoupon(Store s, JsonObject u, int couponId, int orderId) {
        JsonObject c = null;
        for (JsonObject x : s.coupons) if (x.get("id").getAsInt() == couponId && num(x, "_userId", 0) == u.get("id").getAsInt()) c = x;
        if (c == null) throw new ApiError(404, "Coupon not found");
        if (c.has("_orderId")) throw new ApiError(1080, "This coupon has already been used");
        if (lng(c, "_expires", 0) < now()) throw new ApiError(1081, "This coupon has expired");
        JsonObject o = s.order(orderId, u);
        if (num(o, "_discount", 0) > 0) throw new ApiError(1082, "A coupon is already used on this order");
        if (num(c, "_minFee", 0) > s.phaseAmount(o)) throw new ApiError(1083, "This order does not reach the coupon's minimum fare");
        c.addProperty("_orderId", orderId);
        o.add("_discount", c.get("jianMoney"));
        o.add("_couponPending", c.get("jianMoney"));
        return o;
    }

    // ---- prices and orders

    static int ridePrice(JsonObject t, double km) {
        return t.get("startFee").getAsInt() + cents(t.get("perKm").getAsDouble() * km);
    }

    static int hitchPrice(JsonObject t, JsonObject a, JsonObject b) {
        return t.get("base").getAsInt() + cents(t.get("perKm").getAsDouble() * km(a.get("point").getAsString(), b.get("point").getAsString()));
    }

    static int hours(JsonObject b) {
        int hours = num(b, "useCarTime", 0);
        if (hours < 1 || hours > 24) throw new ApiError(400, "Please choose how many hours you need the car");
        return hours;
    }

    static long futureTime(long t, boolean required) {
        if (t <= 0 && !required) return now();
        if (t <= 0) throw new ApiError(400, "Please choose a departure time");
        if (t < now() - 60_000) throw new ApiError(400, "Please choose a time in the future");
        return t;
    }

    static void copy(JsonObject from, JsonObject to, String... names) {
        for (String n : names) if (str(from, n) != null) to.addProperty(n, str(from, n));
    }

    static JsonObject rideOrder(Store s, JsonObject u, JsonObject b, int orderType, String list) {
        JsonObject t = s.type(list, num(b, "carTypeId", 0));
        String from = need(b, "startPoint"), to = need(b, "endPoint");
        JsonObject o = s.newOrder(u, orderType, 0);
        s.fillRoute(o, str(b, "startLocation") != null ? str(b, "startLocation") : from, from,
                null, str(b, "endLocation") != null ? str(b, "endLocation") : to, to, null);
        o.addProperty("startCityName", str(b, "cityName"));
        o.addProperty("startCityCode", str(b, "cityCode"));
        o.addProperty("startAdCode", str(b, "adCode"));
        o.addProperty("endCityName", str(b, "endCityName"));
        o.addProperty("pretime", futureTime(num(b, "pretype", 0) == 1 ? lng(b, "preTime", 0) : 0, num(b, "pretype", 0) == 1));
        o.add("carTypeId", t.get("id"));
        o.add("carTypeName", t.get("name"));
        o.addProperty("totalFee", ridePrice(t, km(from, to)));
        copy(b, o, "proxyPhone", "proxyUsername");
        return o;
    }

    static JsonObject priceModel(Store s, JsonObject b) {
        JsonObject t = s.type("intercity", num(b, "carTypeId", 0));
        String from = need(b, "startPoint"), to = need(b, "endPoint");
        if (num(b, "type", 0) == 1) {
            int[] split = s.carpoolSplit(t, from, to);
            int persons = Math.max(1, num(b, "passengerNum", 1));
            return obj("orderPrice", split[1] + (int) Math.floor(split[0] * 1.0 / (t.get("seatNum").getAsInt() - 1) * persons),
                    "basePrice", split[0], "beyondFee", split[1]);
        }
        int base = t.get("base").getAsInt(), beyond = cents(t.get("perKm").getAsDouble() * km(from, to));
        return obj("orderPrice", base + beyond, "basePrice", base, "beyondFee", beyond);
    }

    static JsonObject intercityOrder(Store s, JsonObject u, JsonObject b) {
        if (b.has("carpoolId") && !b.get("carpoolId").isJsonNull()) {
            JsonObject founder = s.orders.get(b.get("carpoolId").getAsInt());
            if (founder == null || !founder.has("_group")) throw new ApiError(404, "Carpool not found");
            return joinCarpool(s, u, s.orders.get(founder.get("_group").getAsInt()), str(b, "seats"), num(b, "passengerNum", 1), b);
        }
        JsonObject t = s.type("intercity", num(b, "carTypeId", 0));
        String from = need(b, "startPoint"), to = need(b, "endPoint"), fromCity = need(b, "startCityCode"), toCity = need(b, "endCityCode");
        if (!s.routesFrom("intercityRoutes", fromCity).contains(toCity)) throw new ApiError(1100, "There is no intercity service between these cities");
        boolean carpool = num(b, "type", 0) == 1;
        int persons = num(b, "passengerNum", 1), seatNum = t.get("seatNum").getAsInt();
        if (persons < 1 || persons > seatNum - 1) throw new ApiError(400, "Please choose 1 to " + (seatNum - 1) + " passengers");
        long pretime = futureTime(lng(b, "preTime", 0), true);
        JsonObject o = s.newOrder(u, 1, carpool ? -4 : 0);
        intercityFields(s, o, b, t, pretime);
        if (carpool) {
            Set<Integer> seats = s.takeSeats(0, seatNum, str(b, "seats"), persons);
            int[] fee = s.carpoolFee(t, from, to, seats);
            o.addProperty("seatPriceType", "1");
            o.addProperty("passengerNum", seats.size());
            o.addProperty("totalFee", fee[0]);
            o.addProperty("prePayFee", fee[1]);
            o.addProperty("_group", o.get("id").getAsInt());
            o.add("_seats", Store.GSON.toJsonTree(seats));
        } else {
            o.addProperty("passengerNum", persons);
            o.addProperty("totalFee", t.get("base").getAsInt() + cents(t.get("perKm").getAsDouble() * km(from, to)));
        }
        return o;
    }

    static void intercityFields(Store s, JsonObject o, JsonObject b, JsonObject t, long pretime) {
        s.fillRoute(o, need(b, "startLocation"), need(b, "startPoint"), null, need(b, "endLocation"), need(b, "endPoint"), null);
        copy(b, o, "startCityCode", "endCityCode", "startAdCode", "endAdCode", "remark");
        o.addProperty("startCityName", s.cityName(str(b, "startCityCode")));
        o.addProperty("endCityName", s.cityName(str(b, "endCityCode")));
        o.add("carTypeId", t.get("id"));
        o.add("carTypeName", t.get("title"));
        o.addProperty("pretime", pretime);
        if (str(b, "phone") != null) o.addProperty("proxyPhone", str(b, "phone"));
        if (str(b, "name") != null) o.addProperty("proxyUsername", str(b, "name"));
    }

    static boolean open(Store s, JsonObject founder) {
        return (status(founder) == 0 || status(founder) == 1) && lng(founder, "pretime", 0) > now()
                && s.seatsLeft(founder.get("_group").getAsInt()) > 0;
    }

    /** A new order in the founder's carpool: own route from the body if given, else the founder's. */
    static JsonObject joinCarpool(Store s, JsonObject u, JsonObject founder, String seatsWanted, int persons, JsonObject b) {
        if (!open(s, founder)) throw new ApiError(1101, "This carpool is no longer open");
        if (num(founder, "_userId", 0) == u.get("id").getAsInt()) throw new ApiError(1102, "You cannot join your own carpool");
        int group = founder.get("_group").getAsInt();
        JsonObject t = s.type("intercity", num(founder, "carTypeId", 0));
        Set<Integer> seats = s.takeSeats(group, t.get("seatNum").getAsInt(), seatsWanted, persons);
        JsonObject o = s.newOrder(u, 1, -4);
        if (b != null && str(b, "startPoint") != null) {
            intercityFields(s, o, b, t, lng(founder, "pretime", 0));
        } else {
            for (String n : new String[]{"startLocation", "startPoint", "endLocation", "endPoint", "startCityCode", "endCityCode",
                    "startAdCode", "endAdCode", "startCityName", "endCityName", "useCarDistance", "carTypeId", "carTypeName", "pretime"}) {
                if (founder.has(n)) o.add(n, founder.get(n).deepCopy());
            }
        }
        int[] fee = s.carpoolFee(t, str(o, "startPoint"), str(o, "endPoint"), seats);
        o.addProperty("seatPriceType", "1");
        o.addProperty("passengerNum", seats.size());
        o.addProperty("totalFee", fee[0]);
        o.addProperty("prePayFee", fee[1]);
        o.addProperty("_group", group);
        o.add("_seats", Store.GSON.toJsonTree(seats));
        for (JsonObject m : s.orders.values()) if (num(m, "_group", -1) == group && m != o) s.notify(m, 2);
        return o;
    }

    static JsonObject charteredOrder(Store s, JsonObject u, JsonObject b) {
        JsonObject t = s.type("chartered", num(b, "carTypeId", 0));
        int hours = hours(b);
        String from = need(b, "startPoint");
        Store.point(from);
        JsonObject o = s.newOrder(u, 3, -4);
        o.addProperty("startLocation", str(b, "startLocation") != null ? str(b, "startLocation") : from);
        o.addProperty("startPoint", from);
        o.addProperty("startCityCode", str(b, "cityCode"));
        o.addProperty("startAdCode", str(b, "adCode"));
        o.addProperty("startCityName", s.cityName(str(b, "cityCode")));
        o.addProperty("pretime", futureTime(lng(b, "preTime", 0), false));
        o.add("carTypeId", t.get("id"));
        o.add("carTypeName", t.get("title"));
        o.addProperty("useCarTime", hours);
        o.addProperty("useCarDistance", t.get("kmPerHour").getAsInt() * hours);
        o.add("surplusSeatNum", t.get("seatNum"));
        o.addProperty("totalFee", t.get("perHour").getAsInt() * hours);
        o.addProperty("prePayFee", t.get("perHour").getAsInt() * hours);
        copy(b, o, "proxyPhone", "proxyUsername", "remark");
        return o;
    }

    static JsonObject hitchTrip(Store s, int id) {
        for (JsonObject trip : s.all(s.catalog.getAsJsonArray("hitchTrips"))) if (trip.get("id").getAsInt() == id) return trip;
        throw new ApiError(404, "This ride is no longer available");
    }

    static int hitchSeatsLeft(Store s, JsonObject trip) {
        int left = trip.get("seats").getAsInt();
        for (JsonObject o : s.orders.values()) {
            if (num(o, "_trip", 0) == trip.get("id").getAsInt() && !Store.cancelled(o)) left -= num(o, "passengerNum", 1);
        }
        return left;
    }

    /** The trip's next daily departure from an hour before the wanted time. */
    static long nextTime(JsonObject trip, long wanted) {
        ZoneId zone = ZoneId.systemDefault();
        long from = wanted - 3_600_000;
        long t = Instant.ofEpochMilli(from).atZone(zone).toLocalDate().atTime(LocalTime.parse(trip.get("time").getAsString()))
                .atZone(zone).toInstant().toEpochMilli();
        return t < from ? t + 86_400_000 : t;
    }

    static JsonObject hitchOrder(Store s, JsonObject u, JsonObject b) {
        JsonObject trip = hitchTrip(s, num(b, "hitchOrderId", 0));
        int persons = num(b, "personNum", 1);
        if (persons < 1) throw new ApiError(400, "Please choose how many people travel");
        if (hitchSeatsLeft(s, trip) < persons) throw new ApiError(1061, "Not enough seats left on this ride");
        JsonObject a = s.area(num(b, "startId", 0)), z = s.area(num(b, "endId", 0));
        JsonObject t = s.type("hitch", trip.get("carTypeId").getAsInt());
        int price = hitchPrice(t, a, z);
        JsonObject o = s.newOrder(u, 6, -4);
        s.fillRoute(o, need(b, "startTitle"), need(b, "startPoint"), a, need(b, "endTitle"), need(b, "endPoint"), z);
        o.addProperty("pretime", nextTime(trip, lng(b, "startTime", now())));
        o.addProperty("passengerNum", persons);
        o.add("carTypeId", t.get("id"));
        o.add("carTypeName", t.get("title"));
        o.addProperty("totalFee", price * persons);
        o.addProperty("prePayFee", price * persons);
        o.add("_trip", trip.get("id"));
        s.setDriver(o, s.driver(trip.get("driverId").getAsInt()));
        return o;
    }

    static int deliveryPrice(Store s, JsonObject b) {
        JsonObject t = s.type("delivery", num(b, "carTypeId", 0));
        return t.get("base").getAsInt() + cents(t.get("perKm").getAsDouble() * km(need(b, "locculture"), need(b, "locculture2")))
                + (num(b, "serviceItems", 0) == 1 ? s.catalog.get("labourFee").getAsInt() : 0);
    }

    static JsonObject deliveryOrder(Store s, JsonObject u, JsonObject b) {
        JsonObject t = s.type("delivery", num(b, "carTypeId", 0));
        int price = deliveryPrice(s, b);
        if (str(b, "phone") == null || str(b, "people") == null) throw new ApiError(400, "Please enter the receiver's name and phone");
        JsonObject o = s.newOrder(u, 2, 0);
        s.fillRoute(o, need(b, "departureAddress"), need(b, "locculture"), null, need(b, "destinationAddress"), need(b, "locculture2"), null);
        o.addProperty("startCityName", str(b, "departure"));
        o.addProperty("endCityName", str(b, "destination"));
        o.addProperty("startCityCode", str(b, "cityCode"));
        o.addProperty("startAdCode", str(b, "districtCode"));
        o.addProperty("endAdCode", str(b, "destinationDistrictCode"));
        o.addProperty("pretime", futureTime(lng(b, "departureTimeMills", 0), false));
        o.addProperty("proxyPhone", str(b, "phone"));
        o.addProperty("proxyUsername", str(b, "people"));
        o.addProperty("remark", str(b, "goodsDescribe"));
        o.add("carTypeId", t.get("key"));
        o.add("carTypeName", t.get("value"));
        o.addProperty("totalFee", price);
        return o;
    }

    static JsonObject modifyItinerary(Store s, JsonObject u, JsonObject b) {
        JsonObject o = s.order(num(b, "orderId", 0), u);
        if (Store.cancelled(o) || status(o) >= 50) throw new ApiError(1032, "The destination can no longer be changed");
        String to = need(b, "endPoint");
        Store.point(to);
        o.addProperty("endLocation", need(b, "endLocation"));
        o.addProperty("endPoint", to);
        JsonObject area = s.areaAt(to);
        if (area != null) {
            o.add("endCityCode", area.get("cityCode"));
            o.add("endAdCode", area.get("adCode"));
            o.add("endCityName", area.get("city"));
        }
        double km = km(str(o, "startPoint"), to);
        o.addProperty("useCarDistance", (int) Math.round(km));
        int type = num(o, "orderType", 0);
        if (type == 4 || type == 5) o.addProperty("totalFee", ridePrice(s.type(type == 4 ? "express" : "taxi", num(o, "carTypeId", 0)), km));
        if (type == 1 && !o.has("_group")) {
            JsonObject t = s.type("intercity", num(o, "carTypeId", 0));
            o.addProperty("totalFee", t.get("base").getAsInt() + cents(t.get("perKm").getAsDouble() * km));
        }
        s.notify(o, 2);
        return o;
    }

    static boolean invoiceable(JsonObject o, JsonObject u) {
        return num(o, "_userId", 0) == u.get("id").getAsInt() && status(o) >= 60 && num(o, "_paid", 0) > 0 && !o.has("_invoice");
    }

    static JsonObject requestInvoice(Store s, JsonObject u, JsonObject b) {
        JsonArray ids = b.has("orderIds") && b.get("orderIds").isJsonArray() ? b.getAsJsonArray("orderIds") : new JsonArray();
        if (ids.size() == 0) throw new ApiError(400, "Please choose the trips to invoice");
        String title = str(b, "title"), taxNo = str(b, "taxNo"), email = str(b, "email");
        if (title == null) throw new ApiError(400, "Please enter the invoice title");
        if (num(b, "type", 0) == 1 && taxNo == null) throw new ApiError(400, "Please enter the company's tax number");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please enter a valid e-mail address");
        int amount = 0;
        for (JsonElement id : ids) {
            JsonObject o = s.order(id.getAsInt(), u);
            if (!invoiceable(o, u)) throw new ApiError(1090, "Order " + id.getAsInt() + " cannot be invoiced");
            amount += num(o, "_paid", 0);
        }
        JsonObject inv = obj("id", s.newId(), "orderIds", ids, "type", num(b, "type", 0), "title", title, "taxNo", taxNo,
                "email", email, "amount", amount, "createTime", now(), "status", 1);
        inv.addProperty("_userId", u.get("id").getAsInt());
        for (JsonElement id : ids) s.orders.get(id.getAsInt()).add("_invoice", inv.get("id"));
        s.invoices.add(inv);
        return inv;
    }

    // ---- lists

    static List<JsonObject> titles(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(obj("title", e, "isChecked", false));
        return l;
    }

    /** A city as RouteCity; with its areas (no boarding points), each counting orders of orderType that end there (or start, for start lists). */
    static JsonObject cityOut(Store s, JsonObject c, int orderType, boolean ends) {
        JsonObject o = out(c);
        o.remove("areas");
        if (orderType == 0) return o;
        JsonArray areas = new JsonArray();
        for (JsonObject a : s.all(c.getAsJsonArray("areas"))) {
            JsonObject x = out(a);
            x.remove("positions");
            int count = 0;
            for (JsonObject ord : s.orders.values()) {
                if (num(ord, "orderType", 0) == orderType && a.get("adCode").getAsString().equals(str(ord, ends ? "endAdCode" : "startAdCode"))) count++;
            }
            x.addProperty("useCount", count);
            areas.add(x);
        }
        o.add("areas", areas);
        return o;
    }

    // ---- pages and images

    static String page(Store s, String name, java.util.Map<String, String> query) {
        String tel = s.catalog.getAsJsonObject("serviceTel").get("default").getAsString();
        if (name.equals("consumer_details")) {
            JsonObject o = null;
            try {
                o = s.orders.get(Integer.parseInt(query.getOrDefault("orderId", "")));
            } catch (NumberFormatException ignored) {
                // no order
            }
            if (o == null) return html("Fare details", "<p>Order not found.</p>");
            JsonObject info = s.orderOut(o);
            StringBuilder b = new StringBuilder("<table>");
            row(b, "Order", String.valueOf(o.get("id").getAsInt()));
            row(b, "Car", str(info, "carTypeName"));
            row(b, "From", str(info, "startLocation"));
            row(b, "To", str(info, "endLocation"));
            if (info.has("useCarDistance")) row(b, "Distance", info.get("useCarDistance").getAsInt() + " km");
            if (num(info, "useCarTime", 0) > 0) row(b, "Hours", String.valueOf(num(info, "useCarTime", 0)));
            row(b, "Fare", yuan(num(info, "totalFee", 0)));
            if (num(info, "prePayFee", 0) > 0) row(b, "Deposit", yuan(num(info, "prePayFee", 0)));
            if (num(o, "_discount", 0) > 0) row(b, "Coupon", "-" + yuan(num(o, "_discount", 0)));
            row(b, "Paid", yuan(num(o, "_paid", 0)));
            row(b, "To pay", yuan(Store.finished(o) ? 0 : Math.max(0, num(info, "payFee", 0) - num(o, "_paid", 0))));
            return html("Fare details", b.append("</table><p>Questions about this fare: ").append(tel).append("</p>").toString());
        }
        if (name.equals("coupons")) {
            StringBuilder b = new StringBuilder("<p>Claim your trip coupons (one of each per rider).</p><ul>");
            for (JsonObject batch : s.all(s.catalog.getAsJsonArray("couponBatches"))) {
                int id = batch.get("id").getAsInt();
                b.append("<li><b>").append(escape(batch.get("ticketTitle").getAsString())).append("</b>, valid ")
                        .append(batch.get("validDays").getAsInt()).append(" days <button id=\"coupon-").append(id)
                        .append("\" onclick=\"window.webkit.getCoupons(").append(id).append(")\">Claim</button></li>");
            }
            return html("Coupons", b.append("</ul>").toString());
        }
        if (!s.pages.has(name) || name.startsWith("_")) return null;
        JsonObject p = s.pages.getAsJsonObject(name);
        return html(p.get("title").getAsString(), Store.baseUrls(p.get("body").getAsString()).replace("{serviceTel}", tel));
    }

    static void row(StringBuilder b, String k, String v) {
        b.append("<tr><td>").append(k).append("</td><td>").append(v == null ? "" : escape(v)).append("</td></tr>");
    }

    static String yuan(int cents) {
        return String.format("%.2f yuan", cents / 100.0);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title><style>body{font-family:sans-serif;margin:16px;line-height:1.5}"
                + "td{padding:4px 12px 4px 0}button{padding:6px 14px}</style></head><body><h2>" + escape(title) + "</h2>"
                + body + "</body></html>";
    }

    /** A plain gradient picture, its colour taken from the name (banners and invite pictures are wide). */
    static byte[] image(String name) {
        boolean wide = name.startsWith("banner") || name.startsWith("invite");
        int w = wide ? 640 : 160, h = wide ? 280 : 100, hue = name.hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int shade = 255 - 96 * (x + y) / (w + h);
                img.setRGB(x, y, ((hue >> 16 & 0xff) * shade / 255) << 16 | ((hue >> 8 & 0xff) * shade / 255) << 8 | (hue & 0xff) * shade / 255);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
