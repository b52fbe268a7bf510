/*
 * Endpoints of the login area: accounts (phone, password, nickname, third-party keys, trusted
 * devices, face record, student and VIP data), verification codes per phone and purpose, kept in
 * memory. A login from a device the account has not used yet answers -4 (verify the device by
 * code); in face mode it asks for the face instead: -6 to enrol one, -5 to check it.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes {
    private LoginRoutes() {
    }

    public static final class Account {
        public final int id;
        public String mobile;
        public String password;
        public String username;
        public String key;
        public String picUrl;
        public int studentId;
        /** The student's own name; the nickname stands in when none is set. */
        public String studentName;
        public boolean faceEnrolled;
        /** Face checks left today. */
        public int faceChecksLeft = 3;
        public final Set<String> devices = new HashSet<>();
        public final List<Integer> skuIds = new ArrayList<>();

        Account(int id) {
            this.id = id;
        }

        Map<String, Object> json() {
            Map<String, Object> m = new HashMap<>();
            m.put("id", id);
            m.put("mobile", mobile);
            m.put("username", username);
            m.put("password", password);
            m.put("registDate", 0);
            m.put("picUrl", picUrl);
            return m;
        }
    }

    private static final Map<Integer, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Code sent, by phone and purpose ("phone:verifyCodeType"). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextId = 1000;

    /** Makes an account, as a registration would; returns it for the caller to fill in. */
    public static synchronized Account addAccount(String mobile, String password, String username) {
        Account a = new Account(++nextId);
        a.mobile = mobile;
        a.password = password;
        a.username = username;
        ACCOUNTS.put(a.id, a);
        return a;
    }

    /** The last code sent to phone for that purpose, as the phone would show it. */
    public static String codeSent(String phone, int verifyCodeType) {
        return CODES.get(phone + ":" + verifyCodeType);
    }

    public static Account account(int id) {
        return ACCOUNTS.get(id);
    }

    /** The head picture of the account that signed in from device, if it has one. */
    static String pictureOfDevice(String device) {
        for (Account a : ACCOUNTS.values()) {
            if (a.picUrl != null && a.devices.contains(device)) return a.picUrl;
        }
        return null;
    }

    private static Account byPhone(String phone) {
        for (Account a : ACCOUNTS.values()) {
            if (phone != null && phone.equals(a.mobile)) return a;
        }
        return null;
    }

    private static Account byKey(String key) {
        for (Account a : ACCOUNTS.values()) {
            if (key != null && key.equals(a.key)) return a;
        }
        return null;
    }

    private static boolean nameTaken(String name) {
        for (Account a : ACCOUNTS.values()) {
            if (name != null && name.equals(a.username)) return true;
        }
        return false;
    }

    /** Free names close to a taken one. */
    private static List<String> suggestions(String name) {
        List<String> free = new ArrayList<>();
        for (int i = 1; free.size() < 3; i++) {
            if (!nameTaken(name + i)) free.add(name + i);
        }
        return free;
    }

    private static Map<String, Object> fail(int state, String info, Object resInfo) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("state", state);
        answer.put("stateInfo", info);
        answer.put("resInfo", resInfo);
        return answer;
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
    }

    private static boolean codeMatches(String phone, int type, String code) {
        return code != null && code.equals(CODES.get(phone + ":" + type));
    }

    /** Signs a on from device: a known device (or the first ever) passes, others need checks. */
    private static Object signIn(Account a, String device, boolean faceMode) {
        if (faceMode && !a.devices.contains(device)) {
            return a.faceEnrolled ? fail(-5, "请进行人脸验证", a.json()) : fail(-6, "请录入人脸", a.json());
        }
        if (!a.devices.isEmpty() && !a.devices.contains(device)) {
            return fail(-4, "新设备登录，请验证手机号", a.json());
        }
        a.devices.add(device);
        return StubServer.ok(a.json());
    }

    public static void register() {
        StubServer.route("phone/sendVerifyCode", req -> {
            String phone = req.param("phone");
            int type = req.intParam("verifyCodeType", 0);
            Account a = byPhone(phone);
            if (phone == null || !phone.matches("1\\d{10}")) return fail(-1, "手机号格式错误", null);
            if (type == 6 && a == null) return fail(-6, "该手机号未注册", null);
            if ((type == 1 || type == 5) && a != null) return fail(-5, "手机号已注册", null);
            if (type == 2 && a == null) return fail(-1, "该手机号未注册", null);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(phone + ":" + type, code);
            Map<String, Object> res = new HashMap<>();
            res.put("phone", phone);
            return StubServer.ok(res);
        });
        StubServer.route("phone/checkVerifyCode", req -> codeMatches(req.param("phone"), req.intParam("verifyCodeType", 0), req.param("code"))
                ? StubServer.ok("token_" + req.param("phone")) : fail(-1, "验证码错误", null));
        StubServer.route("users/msgLogin", req -> {
            Account a = byPhone(req.param("phone"));
            if (a == null) return fail(-6, "该手机号未注册", null);
            if (!codeMatches(req.param("phone"), 6, req.param("code"))) return fail(-1, "验证码错误", null);
            a.devices.add(req.param("token"));
            return StubServer.ok(a.json());
        });
        StubServer.route("users/face/msgLogin", req -> {
            Account a = byPhone(req.param("phone"));
            if (a == null) return fail(-6, "该手机号未注册", null);
            if (!codeMatches(req.param("phone"), 6, req.param("code"))) return fail(-1, "验证码错误", null);
            return signIn(a, req.param("signtoken"), true);
        });
        StubServer.route("users/login", req -> {
            Account a = byPhone(req.param("loginAccount"));
            if (a == null || !a.password.equals(req.param("passWord"))) return fail(-1, "账号或密码错误", null);
            return signIn(a, req.param("token"), false);
        });
        StubServer.route("users/face/login", req -> {
            Account a = byPhone(req.param("loginAccount"));
            if (a == null || !a.password.equals(req.param("passWord"))) return fail(-1, "账号或密码错误", null);
            return signIn(a, req.param("signtoken"), true);
        });
        StubServer.Handler other = req -> {
            Account a = byKey(req.param("key"));
            if (a == null) {
                Map<String, Object> unknown = new HashMap<>();
                unknown.put("id", 0);
                return StubServer.ok(unknown);
            }
            return signIn(a, req.param("token"), false);
        };
        StubServer.route("users/otherLogin", other);
        StubServer.route("users/otherLogin-v2", other);
        StubServer.route("users/changeLogin", req -> {
            Account a = byPhone(req.param("phone"));
            if (a == null) return fail(-1, "该手机号未注册", null);
            if (!codeMatches(req.param("phone"), 3, req.param("code"))) return fail(-1, "验证码错误", null);
            a.devices.add(req.param("token"));
            return StubServer.ok(a.json());
        });
        StubServer.route("users/verifyLogin", req -> {
            String token = req.param("loginToken");
            if (token == null || !token.startsWith("jv:")) return fail(-1, "认证失败", null);
            String phone = new String(Base64.getDecoder().decode(token.substring(3)), StandardCharsets.UTF_8);
            Account a = byPhone(phone);
            if (a == null) {
                a = addAccount(phone, "", phone.substring(0, 3) + "****" + phone.substring(7));
            }
            a.devices.add(req.param("signtoken"));
            Map<String, Object> res = new HashMap<>();
            res.put("users", a.json());
            return StubServer.ok(res);
        });
        StubServer.route("classes/getStudent", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null || a.studentId == 0) return fail(1, "不是学员", null);
            Map<String, Object> res = new HashMap<>();
            res.put("studentId", a.studentId);
            res.put("name", a.studentName != null ? a.studentName : a.username);
            return StubServer.ok(res);
        });
        StubServer.route("users/getUserVip", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            List<Map<String, Object>> skus = new ArrayList<>();
            for (int sku : a.skuIds) {
                Map<String, Object> s = new HashMap<>();
                s.put("skuId", sku);
                skus.add(s);
            }
            Map<String, Object> res = new HashMap<>();
            res.put("vipSkuIds", new ArrayList<>(a.skuIds));
            res.put("classIds", new ArrayList<>());
            res.put("skuIds", skus);
            return StubServer.ok(res);
        });
        StubServer.route("users/bindPhone", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            if (byPhone(req.param("phone")) != null) return fail(-5, "手机号已注册", null);
            if (!codeMatches(req.param("phone"), 5, req.param("code"))) return fail(-1, "验证码错误", null);
            a.mobile = req.param("phone");
            return StubServer.ok("");
        });
        // Binding WeChat makes the account reachable by WeChat login ("WX_" + openId).
        StubServer.route("wechat/bind", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null || req.param("openId") == null) return fail(-1, "绑定失败", null);
            a.key = "WX_" + req.param("openId");
            Map<String, Object> res = new HashMap<>();
            res.put("openId", req.param("openId"));
            res.put("unionId", req.param("unionId"));
            return StubServer.ok(res);
        });
        StubServer.route("users/checkUserName", req -> nameTaken(req.param("userName"))
                ? fail(-2, "昵称已被占用", suggestions(req.param("userName"))) : StubServer.ok(new ArrayList<String>()));
        StubServer.route("users/updateUserName", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            String name = req.param("newUserName");
            if (nameTaken(name)) return fail(-2, "昵称已被占用", suggestions(name));
            a.username = name;
            return StubServer.ok(new ArrayList<String>());
        });
        StubServer.route("users/regist", req -> {
            String phone = req.param("loginAccount");
            if (byPhone(phone) != null) return fail(-5, "手机号已注册", null);
            if (!codeMatches(phone, 1, req.param("code"))) return fail(-1, "验证码错误", null);
            Account a = addAccount(phone, req.param("passWord"), req.param("userName"));
            a.devices.add(req.param("token"));
            return StubServer.ok(a.json());
        });
        // A third-party user's new account: phone, code, platform key, and in the body the
        // password (read from there alone) and the avatar.
        StubServer.route("users/regist-v2", req -> {
            String phone = req.param("loginAccount");
            if (byPhone(phone) != null) return fail(-5, "手机号已注册", null);
            if (!codeMatches(phone, 1, req.param("code"))) return fail(-1, "验证码错误", null);
            if (byKey(req.param("key")) != null) return fail(-1, "该账号已注册", null);
            Account a = addAccount(phone, req.part("passWord"), req.param("userName"));
            a.key = req.param("key");
            a.devices.add(req.param("token"));
            if (req.body != null && req.body.contains("filename=\"image.png\"")) {
                a.picUrl = "head/" + a.id + ".png";
            }
            return StubServer.ok(a.json());
        });
        StubServer.route("users/uploadHeadPic", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            if (req.body == null || !req.body.contains("filename=\"image.png\"")) return fail(-1, "请上传头像", null);
            a.picUrl = "head/" + a.id + "_" + System.nanoTime() + ".png";
            return StubServer.ok(a.picUrl);
        });
        // A platform's avatar picture, as its sign-in hands out the URL.
        StubServer.route("login/avatar.png", req -> "PNG avatar");
        StubServer.route("users/updateUserPassWord", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            if (!String.valueOf(a.password).equals(req.param("oldPassWord"))) return fail(-1, "原密码错误", null);
            a.password = req.param("newPassWord");
            return StubServer.ok("");
        });
        StubServer.route("users/face/getFaceAuthNumber", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            Map<String, Object> res = new HashMap<>();
            res.put("checkNum", a.faceChecksLeft);
            return StubServer.ok(res);
        });
        // A face check at login: a live face (status 1, with its best picture) of an enrolled
        // account passes; a failed liveness (status 0) or no enrolled face uses up one check.
        StubServer.route("users/face/checkFaceAuth", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            boolean live = "1".equals(req.param("status")) && req.body != null && req.body.contains("image_best");
            Map<String, Object> res = new HashMap<>();
            if (live && a.faceEnrolled && a.faceChecksLeft > 0) {
                res.put("checkStatus", true);
            } else {
                a.faceChecksLeft = Math.max(0, a.faceChecksLeft - 1);
                res.put("checkStatus", false);
            }
            res.put("checkNum", a.faceChecksLeft);
            return StubServer.ok(res);
        });
        StubServer.route("users/face/registerFace", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            if (req.body == null || !req.body.contains("filename=\"image.jpg\"")) return fail(-1, "请上传人脸照片", null);
            a.faceEnrolled = true;
            return StubServer.ok("");
        });
        // Account deletion: by face (mode 1) when one is enrolled, else by an SMS code (mode 0).
        StubServer.route("users/face/judgeDelUserMode", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            Map<String, Object> res = new HashMap<>();
            res.put("logoutMode", a.faceEnrolled ? 1 : 0);
            res.put("checkNum", 3);
            return StubServer.ok(res);
        });
        // The face check before deleting: a live enrolled face passes and gets the code deleteUser asks for.
        StubServer.route("users/face/delUserCheckFaceAuth", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            boolean live = "1".equals(req.param("status")) && req.body != null && req.body.contains("image_best");
            Map<String, Object> res = new HashMap<>();
            if (live && a.faceEnrolled && a.faceChecksLeft > 0) {
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                CODES.put(a.id + ":face", code);
                res.put("checkStatus", true);
                res.put("code", code);
            } else {
                a.faceChecksLeft = Math.max(0, a.faceChecksLeft - 1);
                res.put("checkStatus", false);
            }
            res.put("checkNum", a.faceChecksLeft);
            return StubServer.ok(res);
        });
        StubServer.route("users/face/deleteUser", req -> {
            Account a = ACCOUNTS.get(req.intParam("userId", 0));
            if (a == null) return fail(-1, "用户不存在", null);
            boolean bySms = req.intParam("logoutMode", 0) == 0;
            if (bySms && !codeMatches(a.mobile, 8, req.param("code"))) return fail(-1, "验证码错误", null);
            if (!bySms && !String.valueOf(req.param("code")).equals(CODES.get(a.id + ":face"))) return fail(-1, "请先进行人脸验证", null);
            ACCOUNTS.remove(a.id);
            Map<String, Object> res = new HashMap<>();
            res.put("deleteStatus", true);
            return StubServer.ok(res);
        });
        StubServer.route("users/forgetUserPassWord", req -> {
            Account a = byPhone(req.param("phone"));
            if (a == null) return fail(-1, "该手机号未注册", null);
            if (!codeMatches(req.param("phone"), 2, req.param("code"))) return fail(-1, "验证码错误", null);
            a.password = req.param("newPassWord");
            return StubServer.ok("");
        });
        StubServer.route("users/loginOut", req -> ACCOUNTS.containsKey(req.intParam("userId", 0))
                ? StubServer.ok("") : fail(-1, "用户不存在", null));
        // The user agreement and privacy pages that the login screen and the settings open.
        StubServer.route("userAgreement", req -> page("用户注册协议"));
        StubServer.route("policy", req -> page("隐私条款"));
    }
}
