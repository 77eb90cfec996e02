/*
 * Stand-in backend, accounts: phone checks, SMS codes (made up, kept per phone, printed on the console),
 * registration with an invitation code, login, users' details and profile edits, file upload.
 * The stand-in starts with one company invitation code (printed at start); each user gets an own
 * invitation code (myCode) once the profile is complete, and those registered with it are that user's team.
 * Those registered with the company code are the company's own accounts (permissionSign 1: company policies).
 * Login takes the SMS code, or the user's stored password (psw, or one set by the user).
 * The province and area lists come from the app's src/main/assets/province.json (codes from their positions).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private JSONArray provinces;
    private final String companyCode = code(6);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        Backend.log("company invitation code: " + companyCode);
        backend.on(SIGN, "VerifyPhone", r -> {
            if (byPhone(r.str("userPhone")) != null) return Backend.fail("02", "该手机号已注册");
            JSONObject free = Backend.ok(null);
            free.put("msg", "该手机号未注册，请先注册");
            return free;
        });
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
            String password = r.str("password");
            if (!codeMatches(r.str("userPhone"), password) && !password.equals(user.getString("psw"))
                    && !password.equals(passwords.get(user.getString("wkId")))) return Backend.fail("01", "验证码错误");
            return Backend.ok(user);
        });
        backend.on(USER_INFO, "PersonalInfo", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (String name : r.str("names").split(",")) {
                JSONObject user = users.get(name.replace("'", "").trim());
                if (user != null) found.add(user);
            }
            JSONObject answer = Backend.ok(Backend.items(found));
            // The share board shows the code a single user registered with.
            if (found.size() == 1) answer.put("invite_code", found.get(0).getString("inviteCode"));
            return answer;
        });
        Backend.Handler edit = r -> {
            JSONObject user = users.get(r.wkId());
            if (user == null) return Backend.fail("03", "用户不存在");
            JSONObject values = r.content.getJSONObject("parameter") != null ? r.content.getJSONObject("parameter") : r.content;
            for (String key : PROFILE_KEYS) {
                if (values.containsKey(key)) user.put(key, values.getString(key));
            }
            if (values.containsKey("area_code")) user.put("areaCode", values.getString("area_code"));
            if (values.containsKey("areaCode") || values.containsKey("area_code")) user.put("area", areaName(user.getString("areaCode")));
            if (values.containsKey("password")) passwords.put(user.getString("wkId"), values.getString("password"));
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
        backend.on("/json/user/getProvinceArea", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < provinces().size(); i++) {
                JSONObject one = new JSONObject();
                one.put("provinceId", code2(i));
                one.put("provinceName", provinces().getJSONObject(i).getString("name"));
                list.add(one);
            }
            return Backend.ok(Backend.items(list));
        });
        backend.on("/json/user/getArea", r -> Backend.ok(Backend.items(areas(r.str("provinceId")))));
    }

    /** The cities of a province (all cities for an empty id) as {areaCode, areaName, province}. */
    private List<JSONObject> areas(String provinceId) throws IOException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < provinces().size(); i++) {
            if (!provinceId.isEmpty() && !provinceId.equals(code2(i))) continue;
            JSONArray cities = provinces().getJSONObject(i).getJSONArray("cityList");
            for (int c = 0; c < cities.size(); c++) {
                JSONObject one = new JSONObject();
                one.put("areaCode", code2(i) + code2(c));
                one.put("areaName", cities.getJSONObject(c).getString("name"));
                one.put("province", code2(i));
                list.add(one);
            }
        }
        return list;
    }

    private String areaName(String areaCode) throws IOException {
        for (JSONObject area : areas("")) {
            if (area.getString("areaCode").equals(areaCode)) return area.getString("areaName");
        }
        return "";
    }

    private synchronized JSONArray provinces() throws IOException {
        if (provinces == null) {
            byte[] json = Files.readAllBytes(Paths.get("src/main/assets/province.json"));
            provinces = JSON.parseArray(new String(json, StandardCharsets.UTF_8));
        }
        return provinces;
    }

    private static String code2(int index) {
        return String.format("%02d", index + 1);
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
        user.put("permissionSign", companyCode.equalsIgnoreCase(inviteCode) ? 1 : 0);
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
