/*
 * Stand-in backend, my clients: each user's clients of the one-car list (/json/custTwo/*) and of the
 * older module with photos and several cars (/json/cust/*), and the OCR of ID card and driving
 * licence photos, answered from what the user stored before with the same photo, else empty.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each user's clients and cars in memory, in two separate per-user lists, and answers the
 * client routes from them. The two OCR routes read no text from the photo, as an OCR service
 * would. Instead they return the fields stored earlier with a client or car whose photo has the
 * same link or, for files under this backend's /files/ path, the same bytes. They return empty
 * strings when nothing matches.
 */
public class ClientRoutes implements Backend.Routes {
    private static final String[] TWO_KEYS = {"name", "mobile", "id_card_no"};
    private static final String[] TWO_CAR_KEYS = {"cname", "model", "cardNo", "engine_number"};
    private static final String[] CUST_KEYS = {"name", "mobile", "idCardNo", "deliveryAddressArea",
            "deliveryAddressDetail", "faceIdCardUrl", "sideIdCardUrl"};
    private static final String[] CAR_KEYS = {"name", "cardNo", "model", "frameNo", "engineNumber", "registDate",
            "faceDrivingLicenseUrl", "sideDrivingLicenseUrl"};

    /** Per user (wkId), newest first. */
    private final Map<String, List<JSONObject>> clientsTwo = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> clients = new ConcurrentHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("/json/custTwo/queryByPage", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject client : list(clientsTwo, r.wkId())) {
                JSONObject row = new JSONObject();
                row.put("id", client.getString("id"));
                row.put("name", client.getString("name"));
                row.put("mobile", client.getString("mobile"));
                rows.add(row);
            }
            return Backend.ok(Backend.page(rows, r.integer("pageNum", 1), r.integer("pageSize", 10)));
        });
        backend.on("/json/custTwo/add", r -> {
            if (r.str("name").isEmpty() || r.str("mobile").isEmpty()) return Backend.fail("01", "客户姓名和电话不能为空");
            addTwo(r.wkId(), r.content);
            return ok("添加成功");
        });
        backend.on("/json/custTwo/queryCustTwoInfo", r -> {
            JSONObject client = find(clientsTwo, r.wkId(), r.str("id"));
            return client == null ? Backend.fail("01", "客户不存在") : Backend.ok(Backend.items(Arrays.asList(client)));
        });
        backend.on("/json/custTwo/update", r -> {
            JSONObject client = find(clientsTwo, r.wkId(), r.str("id"));
            if (client == null) return Backend.fail("01", "客户不存在");
            if (r.str("name").isEmpty() || r.str("mobile").isEmpty()) return Backend.fail("01", "客户姓名和电话不能为空");
            copy(r.content, client, TWO_KEYS);
            JSONArray cars = new JSONArray();
            JSONArray sent = r.content.getJSONArray("carsTwos");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject car = new JSONObject();
                copy(sent.getJSONObject(i), car, TWO_CAR_KEYS);
                cars.add(car);
            }
            client.put("carsTwos", cars);
            client.put("update_date", now());
            return ok("保存成功");
        });

        backend.on("/json/cust/queryByPage", r -> Backend.ok(Backend.page(list(clients, owner(r)),
                r.integer("pageNum", 1), r.integer("pageSize", 10))));
        backend.on("/json/cust/add", r -> {
            if (r.str("name").isEmpty() || r.str("mobile").isEmpty()) return Backend.fail("01", "客户姓名和电话不能为空");
            JSONObject client = newClient(owner(r));
            copy(r.content, client, CUST_KEYS);
            client.put("cars", new JSONArray());
            saveCars(client, r.content.getJSONArray("cars"));
            list(clients, owner(r)).add(0, client);
            return ok("添加成功");
        });
        backend.on("/json/cust/update", r -> {
            JSONObject client = find(clients, owner(r), r.str("id"));
            if (client == null) return Backend.fail("01", "客户不存在");
            copy(r.content, client, CUST_KEYS);
            saveCars(client, r.content.getJSONArray("cars"));
            client.put("update_date", now());
            return ok("保存成功");
        });
        backend.on("/json/cust/delete", r -> {
            JSONObject client = find(clients, owner(r), r.str("id"));
            if (client == null) return Backend.fail("01", "客户不存在");
            list(clients, owner(r)).remove(client);
            return ok("删除成功");
        });
        backend.on("/json/cust/deleteCar", r -> {
            for (JSONObject client : list(clients, owner(r))) {
                JSONObject car = byId(client.getJSONArray("cars"), r.str("id"));
                if (car != null) {
                    client.getJSONArray("cars").remove(car);
                    return ok("删除成功");
                }
            }
            return Backend.fail("01", "车辆不存在");
        });

        backend.on("/json/ocr/idcard", r -> {
            JSONObject card = new JSONObject();
            card.put("name", "");
            card.put("num", "");
            card.put("address", "");
            for (JSONObject client : list(clients, owner(r))) {
                if (samePhoto(client.getString("faceIdCardUrl"), r.str("url"))) {
                    card.put("name", client.getString("name"));
                    card.put("num", client.getString("idCardNo"));
                    card.put("address", client.getString("deliveryAddressDetail"));
                    break;
                }
            }
            return Backend.ok(card);
        });
        backend.on("/json/ocr/license", r -> {
            String[] keys = {"licensePlate", "name", "vehicleType", "engineNum", "chassisNum", "registerDate"};
            String[] from = {"cardNo", "name", "model", "engineNumber", "frameNo", "registDate"};
            JSONObject licence = new JSONObject();
            JSONObject found = null;
            for (JSONObject client : list(clients, owner(r))) {
                for (Object car : client.getJSONArray("cars")) {
                    if (found == null && samePhoto(((JSONObject) car).getString("faceDrivingLicenseUrl"), r.str("url"))) {
                        found = (JSONObject) car;
                    }
                }
            }
            for (int i = 0; i < keys.length; i++) {
                String value = found == null ? null : found.getString(from[i]);
                licence.put(keys[i], value == null ? "" : value);
            }
            return Backend.ok(licence);
        });
    }

    /** Stores a client of the one-car list from the fields the app sends (name, mobile, id_card_no, car fields). */
    public JSONObject addTwo(String wkId, JSONObject sent) {
        JSONObject client = newClient(wkId);
        copy(sent, client, TWO_KEYS);
        JSONObject car = new JSONObject();
        copy(sent, car, TWO_CAR_KEYS);
        client.put("carsTwos", new JSONArray(new ArrayList<Object>(Arrays.asList(car))));
        list(clientsTwo, wkId).add(0, client);
        return client;
    }

    /** The user's clients of the one-car list, newest first. */
    public List<JSONObject> clientsTwo(String wkId) {
        return list(clientsTwo, wkId);
    }

    /** The older module names the user in content.userId. */
    private static String owner(Backend.Request r) {
        return r.str("userId").isEmpty() ? r.wkId() : r.str("userId");
    }

    private JSONObject newClient(String wkId) {
        JSONObject client = new JSONObject();
        client.put("id", backend.newId());
        client.put("userId", wkId);
        client.put("status", "1");
        client.put("create_date", now());
        client.put("update_date", now());
        return client;
    }

    /** Updates the sent cars that carry a known id and adds the others; cars not sent stay. */
    private void saveCars(JSONObject client, JSONArray sent) {
        JSONArray cars = client.getJSONArray("cars");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject one = sent.getJSONObject(i);
            JSONObject car = byId(cars, one.getString("id"));
            if (car == null) {
                car = new JSONObject();
                car.put("id", backend.newId());
                cars.add(car);
            }
            car.put("custid", client.getString("id"));
            copy(one, car, CAR_KEYS);
        }
    }

    private static JSONObject byId(JSONArray list, String id) {
        for (int i = 0; id != null && i < list.size(); i++) {
            if (id.equals(list.getJSONObject(i).getString("id"))) return list.getJSONObject(i);
        }
        return null;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> store, String wkId) {
        return store.computeIfAbsent(wkId, k -> new CopyOnWriteArrayList<>());
    }

    private static JSONObject find(Map<String, List<JSONObject>> store, String wkId, String id) {
        for (JSONObject client : list(store, wkId)) {
            if (client.getString("id").equals(id)) return client;
        }
        return null;
    }

    private static void copy(JSONObject from, JSONObject to, String[] keys) {
        for (String key : keys) {
            String value = from.getString(key);
            to.put(key, value == null ? "" : value);
        }
    }

    /** The same link, or two of the stand-in's stored files with the same bytes. */
    private boolean samePhoto(String stored, String url) {
        if (stored == null || stored.isEmpty() || url.isEmpty()) return false;
        if (stored.equals(url)) return true;
        byte[] a = read(stored);
        return a != null && Arrays.equals(a, read(url));
    }

    private byte[] read(String url) {
        if (!url.startsWith(backend.baseUrl() + "/files/")) return null;
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject ok(String msg) {
        JSONObject answer = Backend.ok(null);
        answer.put("msg", msg);
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
