/*
 * Stand-in backend, accounts: phone checks, SMS codes (made up, kept per phone, printed on the console),
 * registration with an invitation code, login, users' details and profile edits, file upload.
 * The stand-in starts with one company invitation code (printed at start); each user gets an own
 * invitation code (myCode) once the profile is complete, and those registered with it are that user's team.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes implements Backend.Routes {
    private static final String SIGN = "/json/QmgsJson-Signinit.action";
    private static final String USER_INFO = "/json/QmgsJson-UsrInfoinit.action";
    private static final String POST = "/json/post.action";
    private static final String[] PROFILE_KEYS = {"bigPicUrl", "picUrl", "email", "name", "areaCode", "area", "username",
            "openBank", "openBankAdds", "bankId", "zfbAccount", "zfbName", "sex", "age", "signature"};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final String companyCode = code(6);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        Backend.log("company invitation code: " + companyCode);
        backend.on(SIGN, "VerifyPhone", r -> byPhone(r.str("userPhone")) != null
                ? Backend.fail("02", "该手机号已注册") : Backend.ok(null));
        backend.on(SIGN, "SendCode", r -> {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(r.str("userPhone"), code);
            Backend.log("SMS code for " + r.str("userPhone") + ": " + code);
            return Backend.ok(null);
        });
        backend.on(SIGN, "VerifyCode", r -> {
            String problem = registerProblem(r.str("userPhone"), r.str("code"), r.str("inviteCode"));
            return problem == null ? Backend.ok(null) : Backend.fail("01", problem);
        });
        backend.on(SIGN, "Register", r -> {
            String problem = registerProblem(r.str("userPhone"), r.str("code"), r.str("inviteCode"));
            if (problem != null) return Backend.fail("01", problem);
            return Backend.ok(Backend.items(list(createUser(r.str("userPhone"), r.str("inviteCode")))));
        });
        backend.on(SIGN, "Login", r -> {
            JSONObject user = byPhone(r.str("userPhone"));
            if (user == null) return Backend.fail("03", "该手机号未注册");
            if (!codeMatches(r.str("userPhone"), r.str("password"))) return Backend.fail("01", "验证码错误");
            return Backend.ok(user);
        });
        backend.on(USER_INFO, "PersonalInfo", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (String name : r.str("names").split(",")) {
                JSONObject user = users.get(name.replace("'", "").trim());
                if (user != null) found.add(user);
            }
            return Backend.ok(Backend.items(found));
        });
        Backend.Handler edit = r -> {
            JSONObject user = users.get(r.wkId());
            if (user == null) return Backend.fail("03", "用户不存在");
            JSONObject values = r.content.getJSONObject("parameter") != null ? r.content.getJSONObject("parameter") : r.content;
            for (String key : PROFILE_KEYS) {
                if (values.containsKey(key)) user.put(key, values.getString(key));
            }
            if (values.containsKey("area_code")) user.put("areaCode", values.getString("area_code"));
            if (values.containsKey("bigPicUrl")) user.put("picUrl", values.getString("bigPicUrl"));
            if (user.getString("myCode").isEmpty() && !user.getString("name").isEmpty()) user.put("myCode", code(6));
            return Backend.ok(user);
        };
        backend.on("/json/user/update", edit);
        backend.on(POST, "EditPersonalInfo", edit);
        Backend.Handler upload = r -> {
            JSONArray item = new JSONArray();
            for (String url : r.fileUrls) {
                JSONObject one = new JSONObject();
                one.put("imgLink", url);
                one.put("thumbnailLink", url);
                item.add(one);
            }
            JSONObject response = new JSONObject();
            response.put("item", item);
            response.put("count", item.size());
            return Backend.ok(response);
        };
        backend.on("/json/QmgsJson-MultiImageUpload.action", upload);
    }

    private String registerProblem(String phone, String code, String inviteCode) {
        if (byPhone(phone) != null) return "该手机号已注册";
        if (!codeMatches(phone, code)) return "验证码错误";
        if (!companyCode.equalsIgnoreCase(inviteCode) && byMyCode(inviteCode) == null) return "邀请码无效";
        return null;
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** A new user with empty profile; the inviter is the owner of inviteCode (none for the company code). */
    public JSONObject createUser(String phone, String inviteCode) {
        JSONObject user = new JSONObject();
        String wkId = backend.newId();
        user.put("wkId", wkId);
        user.put("mobile", phone);
        user.put("psw", code(12));
        user.put("token", code(16));
        user.put("inviteCode", inviteCode.toUpperCase());
        user.put("myCode", "");
        user.put("name", "");
        user.put("picUrl", "");
        user.put("bigPicUrl", "");
        user.put("sex", "");
        user.put("age", "");
        user.put("email", "");
        user.put("usrType", "0");
        user.put("role", 0);
        user.put("permissionSign", 0);
        user.put("usetting", JSONObject.parseObject("{\"addFriendCheck\":1,\"nameAddFriend\":1,\"telAddFriend\":1,"
                + "\"roomNoShow\":0,\"baseInfoShow\":1,\"xqShow\":1,\"searchFriend\":1}"));
        user.put("registerTime", System.currentTimeMillis());
        users.put(wkId, user);
        return user;
    }

    public JSONObject user(String wkId) {
        return users.get(wkId);
    }

    public List<JSONObject> users() {
        return new ArrayList<>(users.values());
    }

    public JSONObject byPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (user.getString("mobile").equals(phone)) return user;
        }
        return null;
    }

    public JSONObject byMyCode(String myCode) {
        for (JSONObject user : users.values()) {
            if (!user.getString("myCode").isEmpty() && user.getString("myCode").equalsIgnoreCase(myCode)) return user;
        }
        return null;
    }

    /** The last SMS code sent to the phone, as a person reads it on the console. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public String companyCode() {
        return companyCode;
    }

    private String code(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static List<JSONObject> list(JSONObject one) {
        List<JSONObject> list = new ArrayList<>();
        list.add(one);
        return list;
    }
}
