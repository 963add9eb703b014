package shopserver;

import static shopserver.ShopServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's auth screens:
 * SMS codes (the "SMS gateway" writes each code to the log and keeps it in smsCodes), phone and
 * password logins, registration, the profile, binding a phone, WeChat and Alipay logins, notices,
 * and a plain stand-in of WeChat's two sign-in calls.
 * Data keys: "users" (id, username, nickname, mobile, password, gender, birthday, avatar, integral,
 * last_login_ip, last_login_time, zfb_openid, weixin_openid, weixin_unionid), "notices" (id,
 * user_id (0: everyone), type "0"/"1", title, summary, picture, add_time), "alipay_auth_codes"
 * (auth code -> Alipay user id: the codes Alipay has handed out; a code is used up by the login).
 */
class AuthRoutes {

    static void register(ShopServer s) {
        s.route("POST", "api/user/smscode", req -> {
            String phone = req.q("phone");
            if (!isMobile(phone)) {
                return refuse("请输入正确的手机号");
            }
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": 验证码 " + code);
            return ShopServer.ok("验证码已发送");
        });
        s.route("POST", "api/auth/login_by_code", req -> {
            String phone = req.q("phone");
            takeCode(s, phone, req.q("code"));
            JsonObject user = s.find("users", "mobile", phone);
            if (user == null) {
                user = newUser(s, phone);
            }
            return token(s, user);
        });
        s.route("POST", "api/auth/login", req -> {
            JsonObject user = s.find("users", "mobile", req.q("mobile"));
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(req.q("password"))) {
                return ShopServer.fail(1, "手机号或密码错误");
            }
            return token(s, user);
        });
        s.route("POST", "api/register/register", req -> {
            JsonObject body = req.json();
            String mobile = str(body, "mobile");
            String password = str(body, "password");
            if (!isMobile(mobile)) {
                return ShopServer.fail(1, "请输入正确的手机号");
            }
            if (password == null || password.length() < 6) {
                return ShopServer.fail(1, "密码至少6位");
            }
            if (s.find("users", "mobile", mobile) != null) {
                return ShopServer.fail(1, "该手机号已注册");
            }
            JsonObject user = newUser(s, mobile);
            user.addProperty("password", password);
            return ShopServer.ok("注册成功");
        });
        s.route("GET", "api/user/detail", req -> {
            JsonObject user = s.find("users", "id", String.valueOf(s.userId(req)));
            JsonObject d = new JsonObject();
            d.addProperty("userId", user.get("id").getAsInt());
            for (String f : new String[]{"username", "nickname", "mobile", "gender", "birthday", "avatar", "integral",
                    "last_login_ip", "last_login_time", "zfb_openid", "weixin_unionid"}) {
                if (user.has(f)) {
                    d.add(f, user.get(f));
                }
            }
            return ShopServer.ok(d);
        });
        s.route("POST", "api/user/verifyMobile", req -> {
            String mobile = str(req.json(), "mobile");
            if (!isMobile(mobile)) {
                return ShopServer.fail(1, "请输入正确的手机号");
            }
            JsonObject owner = s.find("users", "mobile", mobile);
            Integer me = req.token == null ? null : s.tokens.get(req.token);
            if (owner != null && me != null && owner.get("id").getAsInt() != me) {
                return ShopServer.fail(1, "该手机号已被其他账号绑定");
            }
            return ShopServer.ok("手机号可以绑定");
        });
        s.route("POST", "api/user/bindMobile", req -> {
            JsonObject user = s.find("users", "id", String.valueOf(s.userId(req)));
            JsonObject body = req.json();
            String mobile = str(body, "mobile");
            String code = mobile == null ? null : s.smsCodes.get(mobile);
            if (code == null || !code.equals(str(body, "mobile_code"))) {
                return refuse("验证码错误");
            }
            JsonObject owner = s.find("users", "mobile", mobile);
            if (owner != null && owner != user) {
                return refuse("该手机号已被其他账号绑定");
            }
            s.smsCodes.remove(mobile);
            user.addProperty("mobile", mobile);
            return ShopServer.ok("绑定成功");
        });
        s.route("POST", "api/auth/appWxLogin", req -> {
            JsonObject body = req.json();
            String openid = str(body, "openid");
            if (openid == null || openid.isEmpty()) {
                return wx(1, "缺少openid", null);
            }
            JsonObject user = s.find("users", "weixin_openid", openid);
            if (user == null) {
                user = newUser(s, null);
                user.addProperty("weixin_openid", openid);
                user.addProperty("weixin_unionid", str(body, "unionid"));
                profile(user, str(body, "userInfo"));
            }
            String token = s.newToken(user.get("id").getAsInt());
            return wx(0, "登录成功", wxData(token, user));
        });
        s.route("POST", "api/auth/appUserLogin", req -> {
            JsonObject body = req.json();
            String mobile = str(body, "mobile");
            if (!isMobile(mobile)) {
                return wx(1, "请输入正确的手机号", null);
            }
            String code = s.smsCodes.get(mobile);
            if (code == null || !code.equals(str(body, "mobile_code"))) {
                return wx(1, "验证码错误", null);
            }
            s.smsCodes.remove(mobile);
            Integer me = req.token == null ? null : s.tokens.get(req.token);
            JsonObject owner = s.find("users", "mobile", mobile);
            JsonObject user = me == null ? null : s.find("users", "id", String.valueOf(me));
            if (user == null && owner == null) {
                user = newUser(s, mobile);
                profile(user, str(body, "userInfo"));
            } else if (user == null) {
                user = owner;
            } else if (owner != null && owner != user) {
                return wx(1, "该手机号已被其他账号绑定", null);
            }
            user.addProperty("mobile", mobile);
            String token = s.newToken(user.get("id").getAsInt());
            return wx(0, "登录成功", wxData(token, user));
        });
        s.route("POST", "api/auth/login_app_weixin", req -> {
            JsonObject body = req.json();
            String openid = str(body, "openid");
            if (openid == null || openid.isEmpty()) {
                return refuseLogin("缺少openid");
            }
            JsonObject user = s.find("users", "weixin_openid", openid);
            if (user == null) {
                user = newUser(s, null);
                user.addProperty("weixin_openid", openid);
                profile(user, str(body, "userInfo"));
            }
            return token(s, user);
        });
        // WeChat's sign-in service (WXEntryActivity's two calls under Constants.WEIXIN_URL): the
        // WeChat user is derived from the auth code, and the access token opens that user's info.
        s.route("GET", "sns/oauth2/access_token", req -> {
            // WeChat's access_token call also needs appid, secret and grant_type, and its answer
            // also carries expires_in, refresh_token and scope. This stub reads only code and
            // answers with just three fields. Any non-empty code passes, and the same code passes
            // again each time, where WeChat lets an auth code be used once.
            String code = req.q("code");
            if (code == null || code.isEmpty()) {
                return weixinError(40029, "invalid code");
            }
            // Tokens here are random 64-bit hex strings kept in data with no expiry, unlike
            // WeChat, whose access_token lapses after the expires_in seconds it answers with.
            String access = Long.toHexString(s.random.nextLong());
            weixinTokens(s).addProperty(access, "wx_" + code);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", access);
            o.addProperty("openid", "wx_" + code);
            o.addProperty("unionid", "union_" + code);
            return o;
        });
        s.route("GET", "sns/userinfo", req -> {
            String openid = req.q("openid");
            String access = req.q("access_token");
            if (openid == null || access == null || !openid.equals(str(weixinTokens(s), access))) {
                return weixinError(40001, "invalid credential");
            }
            // WeChat's userinfo answer also carries openid, unionid and privilege; this stub
            // leaves them out and makes up the nickname from the openid's last four characters.
            JsonObject o = new JsonObject();
            o.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
            o.addProperty("sex", 0);
            o.addProperty("city", "");
            o.addProperty("province", "");
            o.addProperty("country", "");
            o.addProperty("headimgurl", "");
            return o;
        });
        s.route("POST", "api/auth/arouse_zfb", req -> {
            // The auth info the Alipay SDK's AuthTask takes; signing needs the shop's Alipay key,
            // which the stand-in doesn't have, so the sign is left out.
            String target = Long.toHexString(s.random.nextLong());
            return ShopServer.ok("apiname=com.alipay.account.auth&app_id=YOUR_ALIPAY_APP_ID&app_name=mc"
                    + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                    + "&pid=YOUR_ALIPAY_PID&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + target);
        });
        s.route("POST", "api/auth/login_by_zfb", req -> {
            JsonObject codes = s.data.has("alipay_auth_codes") ? s.data.getAsJsonObject("alipay_auth_codes") : new JsonObject();
            String code = req.q("auth_code");
            if (code == null || !codes.has(code)) {
                return refuseLogin("授权码无效");
            }
            String alipayUser = codes.remove(code).getAsString();
            JsonObject user = s.find("users", "zfb_openid", alipayUser);
            if (user == null) {
                user = newUser(s, null);
                user.addProperty("zfb_openid", alipayUser);
            }
            return token(s, user);
        });
        s.route("GET", "api/usernotice/list", req -> {
            int uid = s.userId(req);
            String type = req.q("type");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                int to = n.get("user_id").getAsInt();
                if ((to == 0 || to == uid) && (type == null || type.equals(n.get("type").getAsString()))) {
                    JsonObject a = new JsonObject();
                    a.add("title", n.get("title"));
                    a.add("summary", n.get("summary"));
                    a.add("picture", n.get("picture"));
                    JsonObject item = new JsonObject();
                    item.add("addTime", n.get("add_time"));
                    item.add("announceMent", a);
                    out.add(item);
                }
            }
            return ShopServer.ok(out);
        });
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A refusal with data (empty): smscode and bindMobile are shown only when data is there. */
    private static JsonObject refuse(String errmsg) {
        JsonObject o = ShopServer.fail(1, errmsg);
        o.addProperty("data", "");
        return o;
    }

    /** The same for the LoginModel answers (data an empty object) of the third-party logins. */
    private static JsonObject refuseLogin(String errmsg) {
        JsonObject o = ShopServer.fail(1, errmsg);
        o.add("data", new JsonObject());
        return o;
    }

    /** access token -> openid, of the WeChat sign-ins. */
    private static JsonObject weixinTokens(ShopServer s) {
        if (!s.data.has("weixin_tokens")) {
            s.data.add("weixin_tokens", new JsonObject());
        }
        return s.data.getAsJsonObject("weixin_tokens");
    }

    /** A refusal of WeChat's sign-in service: errcode, errmsg. */
    private static JsonObject weixinError(int errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    /** Uses up the SMS code sent to phone, or refuses. */
    private static void takeCode(ShopServer s, String phone, String code) {
        String sent = phone == null ? null : s.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ShopServer.Refusal(1, "验证码错误");
        }
        s.smsCodes.remove(phone);
    }

    /** A new user, named as the shop names one at sign-up: by the phone's last four digits, or by the id. */
    private static JsonObject newUser(ShopServer s, String mobile) {
        JsonObject user = new JsonObject();
        int id = s.newId();
        user.addProperty("id", id);
        user.addProperty("username", "jby_user" + id);
        user.addProperty("nickname", "JBY用户" + (mobile == null ? String.valueOf(id) : mobile.substring(mobile.length() - 4)));
        user.addProperty("mobile", mobile);
        user.addProperty("gender", 0);
        user.addProperty("integral", 0);
        user.addProperty("avatar", "");
        s.list("users").add(user);
        return user;
    }

    /** Takes the nickname, sex and avatar of a WeChat userInfo JSON string. */
    private static void profile(JsonObject user, String userInfo) {
        if (userInfo == null || userInfo.isEmpty() || userInfo.equals("null")) {
            return;
        }
        JsonObject info = JsonParser.parseString(userInfo).getAsJsonObject();
        if (info.has("nickName")) {
            user.add("nickname", info.get("nickName"));
        }
        if (info.has("sex")) {
            user.add("gender", info.get("sex"));
        }
        if (info.has("avatarUrl")) {
            user.add("avatar", info.get("avatarUrl"));
        }
    }

    /** Logs the user in: a new token, the login time and address noted. */
    private static JsonObject token(ShopServer s, JsonObject user) {
        user.addProperty("last_login_time", System.currentTimeMillis() / 1000);
        user.addProperty("last_login_ip", "127.0.0.1");
        JsonObject d = new JsonObject();
        d.addProperty("token", s.newToken(user.get("id").getAsInt()));
        return ShopServer.ok(d);
    }

    /** The answer of the WeChat-style logins (WeiXinModel): errno, msg, data. */
    private static JsonObject wx(int errno, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject wxData(String token, JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("nickName", user.get("nickname"));
        info.add("sex", user.get("gender"));
        info.add("avatarUrl", user.get("avatar"));
        info.add("mobile", user.get("mobile"));
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.add("userInfo", info);
        return d;
    }
}
