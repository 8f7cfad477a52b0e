/*
 * Stand-in for the app's web API, which can't be had here: an HTTPS server on 127.0.0.1:443 that
 * serves every action the app calls (https://<host>/api/?<action>&..., .../api/register.php) from
 * the seed data file stubs/server/seed.json, keeps what the app posts (users, profiles, reset keys,
 * items for sale) in memory, and answers each action in the shape its caller in the app parses.
 * Any other path (the uploads/ images and logos) gets a plain placeholder image.
 *
 * Run alone: mvn -q test-compile, then
 *   java -cp target/test-classes standin.ApiStandIn [seed.json] [keystore.p12]
 * (defaults: stubs/server/seed.json and target/stand-in/server.p12, password "changeit").
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiStandIn {
    private final Map<String, List<Map<String, Object>>> data = new HashMap<>();
    /** Reset keys issued by getForgotPassword, by e-mail. */
    private final Map<String, String> resetKeys = new HashMap<>();
    /** Uploaded item pictures, by their upload path. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;

    @SuppressWarnings("unchecked")
    public ApiStandIn(String seedFile) throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            data.put(e.getKey(), (List<Map<String, Object>>) e.getValue());
        }
    }

    public static void main(String[] args) throws Exception {
        ApiStandIn standIn = new ApiStandIn(args.length > 0 ? args[0] : "stubs/server/seed.json");
        standIn.start(args.length > 1 ? args[1] : "target/stand-in/server.p12", "changeit", 443);
        System.out.println("stand-in API listening on https://127.0.0.1:443");
    }

    public synchronized void start(String keystore, String password, int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            String action = parseQuery(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            if (path.equals("/api/register.php")) {
                send(exchange, 200, "text/plain", register(params).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api")) {
                Object answer;
                synchronized (this) {
                    answer = answer(action, params);
                }
                if (answer == null) {
                    send(exchange, 404, "application/json", "[]".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", Json.write(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                byte[] image = uploads.get(path);
                send(exchange, 200, image != null ? "image/jpeg" : "image/png", image != null ? image : placeholder(path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Fills params from a query or form body; returns the first bare word (the action). */
    private static String parseQuery(String query, Map<String, String> params) {
        String action = null;
        if (query == null) return null;
        for (String part : query.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? null : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            if (value == null && action == null) action = key;
            else if (value != null) params.put(key, value);
        }
        return action;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid square whose colour follows the path, so different pictures look different. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private List<Map<String, Object>> rows(String table) {
        return data.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : rows(table)) {
            if (String.valueOf(row.get(key)).equals(value)) return row;
        }
        return null;
    }

    private List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            if (String.valueOf(row.get(key)).equals(value)) found.add(row);
        }
        return found;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, row.get(k) == null ? "" : row.get(k));
        return out;
    }

    private static List<Object> list(Object... items) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) out.add(o);
        return out;
    }

    private static Map<String, Object> status(String text) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", text);
        return out;
    }

    /** Null answers 404, which the app's error listeners take as "nothing found". */
    private Object answer(String action, Map<String, String> p) {
        if (action == null) return null;
        String no = p.getOrDefault("no", "");
        List<Object> out = new ArrayList<>();
        switch (action) {
            case "getCountries":
                for (Map<String, Object> c : rows("countries")) out.add(pick(c, "countryName", "id"));
                return out;
            case "getCategories":
                for (Map<String, Object> c : rows("categories")) {
                    Map<String, Object> row = pick(c, "categoryName", "picURL", "id");
                    row.put("noOfCompanies", String.valueOf(where("locations", "categoryId", (String) c.get("id")).size()));
                    row.put("totalNoOfCompanies", String.valueOf(rows("locations").size()));
                    row.put("totalNoOfPromos", String.valueOf(rows("promotions").size()));
                    out.add(row);
                }
                return out;
            case "getCategoryCompanies":
                for (Map<String, Object> l : where("locations", "categoryId", no)) out.add(companyRow(l));
                return out;
            case "getCompanies":
                for (Map<String, Object> l : rows("locations")) out.add(companyRow(l));
                return out;
            case "getLocation":
            case "getPartnerLocation":
            case "getPromoLocation": {
                Map<String, Object> l = find("locations", "id", no);
                return l == null ? null : list(locationRow(l));
            }
            case "getLocationPics": {
                Map<String, Object> l = find("locations", "id", no);
                if (l == null || l.get("pictures") == null || ((List<?>) l.get("pictures")).isEmpty()) return null;
                int n = 0;
                for (Object pic : (List<?>) l.get("pictures")) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", no + "-" + (++n));
                    row.put("pic_url", pic);
                    out.add(row);
                }
                return out;
            }
            case "getCompanyProducts": {
                // A partner's Products button sends the partner's id: its products are its location's.
                Map<String, Object> partner = find("partners", "partner_id", no);
                List<Map<String, Object>> products = where("products", "locationId", partner == null ? no : (String) partner.get("locationID"));
                if (products.isEmpty()) return null;
                for (Map<String, Object> pr : products) {
                    out.add(pick(pr, "product_name", "product_price", "pic_url", "product_id", "wholesale_unit_price", "min_order_quantity"));
                }
                return out;
            }
            case "getProduct": {
                Map<String, Object> pr = find("products", "product_id", no);
                return pr == null ? null : list(pick(pr, "pic_url", "in_stock", "wholesale_unit_price", "min_order_quantity", "name",
                        "retail_unit_price", "description", "productCode", "website"));
            }
            case "getProductImages": {
                Map<String, Object> pr = find("products", "product_id", no);
                if (pr == null || pr.get("images") == null) return null;
                for (Object pic : (List<?>) pr.get("images")) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("pic_url", pic);
                    out.add(row);
                }
                return out;
            }
            case "getPromoCategories":
                for (Map<String, Object> c : rows("promoCategories")) {
                    Map<String, Object> row = pick(c, "categoryName", "picURL", "id");
                    row.put("noOfCompanies", String.valueOf(where("promotions", "categoryId", (String) c.get("id")).size()));
                    row.put("totalNoOfPromos", String.valueOf(rows("promotions").size()));
                    out.add(row);
                }
                return out;
            case "getPromotions": {
                List<Map<String, Object>> promos = where("promotions", "categoryId", p.getOrDefault("cat", ""));
                if (promos.isEmpty()) return null;
                for (Map<String, Object> pr : promos) {
                    Map<String, Object> l = find("locations", "id", (String) pr.get("locationId"));
                    Map<String, Object> row = pick(pr, "description", "pic_url", "dateFrom", "dateTo", "name", "promoID", "priceBefore", "priceAfter");
                    row.put("companyName", l == null ? "" : l.get("companyName"));
                    row.put("id", pr.get("locationId"));
                    out.add(row);
                }
                return out;
            }
            case "getDistributorCompanies":
                for (Map<String, Object> d : rows("distributors")) {
                    out.add(pick(d, "companyName", "locationName", "logo", "id", "shortDescription", "latitude", "longitude"));
                }
                return out;
            case "getSupplierCompanies":
                for (Map<String, Object> s : rows("suppliers")) out.add(pick(s, "companyName", "logo", "id"));
                return out;
            case "getDistributorContact":
            case "getSupplyContact": {
                Map<String, Object> company = find(action.equals("getSupplyContact") ? "suppliers" : "distributors", "id", no);
                if (company == null) return null;
                Map<String, Object> row = pick(company, "first_name", "last_name", "country_code", "phone", "email", "id", "distributor_toc", "supplier_toc");
                return list(row);
            }
            case "getDistributorProducts":
            case "getSupplyProducts": {
                Map<String, Object> company = find(action.equals("getSupplyProducts") ? "suppliers" : "distributors", "id", no);
                if (company == null || company.get("products") == null) return null;
                for (Object o : (List<?>) company.get("products")) {
                    @SuppressWarnings("unchecked") Map<String, Object> pr = (Map<String, Object>) o;
                    out.add(pick(pr, "id", "name", "categoryName", "description", "pic_url"));
                }
                return out;
            }
            case "getBusinessInvestCategories":
                for (Map<String, Object> c : rows("investCategories")) {
                    Map<String, Object> row = pick(c, "categoryName", "picURL", "id");
                    row.put("noOfCompanies", String.valueOf(where("partners", "categoryId", (String) c.get("id")).size()));
                    out.add(row);
                }
                return out;
            case "getPartnerCategory":
                for (Map<String, Object> pa : where("partners", "categoryId", no)) {
                    Map<String, Object> l = find("locations", "id", (String) pa.get("locationID"));
                    Map<String, Object> row = pick(pa, "local_currency", "usd_equivalent", "description", "locationID", "partner_id");
                    if (l != null) row.putAll(pick(l, "companyName", "locationName", "logo", "latitude", "longitude"));
                    out.add(row);
                }
                return out;
            case "getJobs":
                for (Map<String, Object> j : rows("jobs")) out.add(pick(j, "companyName", "logo", "id", "job_title", "job_type", "deadline"));
                return out;
            case "getJobDetails": {
                Map<String, Object> j = find("jobs", "id", no);
                return j == null ? null : list(pick(j, "description", "job_title", "category_name", "job_type", "deadline", "city", "country", "date_posted", "salary"));
            }
            case "getSearchResults": {
                String what = p.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                String place = p.getOrDefault("where", "").toLowerCase(Locale.ROOT);
                for (Map<String, Object> l : rows("locations")) {
                    String text = (l.get("companyName") + " " + l.get("shortDescription") + " " + l.get("description")).toLowerCase(Locale.ROOT);
                    String at = (l.get("locationName") + " " + l.get("town") + " " + l.get("city") + " " + l.get("countryName")).toLowerCase(Locale.ROOT);
                    if (text.contains(what) && at.contains(place)) out.add(companyRow(l));
                }
                return out.isEmpty() ? null : out;
            }
            case "getProductCategories":
                for (Map<String, Object> c : rows("productCategories")) out.add(pick(c, "categoryName", "id"));
                return out;
            case "getSoldItems": {
                for (Map<String, Object> it : where("items", "end_user_id", no)) {
                    Map<String, Object> row = pick(it, "title", "pic1", "id", "details", "cost");
                    row.put("categoryName", categoryName((String) it.get("category")));
                    out.add(row);
                }
                return out;
            }
            case "getUserProduct": {
                Map<String, Object> it = find("items", "id", no);
                if (it == null) return null;
                Map<String, Object> row = pick(it, "title", "cost", "details", "id");
                row.put("category_id", it.get("category"));
                row.put("categoryName", categoryName((String) it.get("category")));
                return list(row);
            }
            case "userLogin": {
                Map<String, Object> user = find("users", "email", p.getOrDefault("email", ""));
                if (user == null) return list(status("No account with this e-mail"));
                if (!String.valueOf(user.get("psw")).equals(p.get("psw"))) return list(status("Wrong password"));
                Map<String, Object> row = status("Login Success");
                row.putAll(pick(user, "first_name", "last_name", "email", "phone", "town", "profile_pic", "id", "country_id",
                        "country_name", "gender", "area", "occupation", "position"));
                return list(row);
            }
            case "getForgotPassword": {
                String email = p.getOrDefault("email", "");
                if (find("users", "email", email) == null) return list(status("No account with this e-mail"));
                String key = String.valueOf(100000 + random.nextInt(900000));
                resetKeys.put(email, key);
                // Stands for the mail the real server sends.
                System.out.println("stand-in mail to " + email + ": your password reset key is " + key);
                return list(status("Success"));
            }
            case "resetPassword": {
                String email = p.getOrDefault("email", "");
                Map<String, Object> user = find("users", "email", email);
                if (user == null || !p.getOrDefault("key", "").equals(resetKeys.get(email))) return list(status("Invalid reset key"));
                if (!p.getOrDefault("pass1", "").equals(p.get("pass2"))) return list(status("Passwords do not match"));
                user.put("psw", p.get("pass1"));
                resetKeys.remove(email);
                return list(status("Success"));
            }
            case "updateProfile": {
                Map<String, Object> user = find("users", "id", no);
                if (user == null) return list(status("No such user"));
                Map<String, Object> other = find("users", "email", p.getOrDefault("email", ""));
                if (other != null && other != user) return list(status("This e-mail is already registered"));
                putUser(user, p);
                return list(status("You have successfully updated your profile"));
            }
            case "userPostAd": {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(nextId("items")));
                item.put("end_user_id", p.getOrDefault("end_user_id", ""));
                putItem(item, p);
                rows("items").add(item);
                return list(status("Successfully Uploaded"));
            }
            case "userUpdateAd": {
                // The edit screen sends the item's id under end_user_id.
                Map<String, Object> item = find("items", "id", p.getOrDefault("end_user_id", ""));
                if (item == null) return list(status("No such item"));
                putItem(item, p);
                return list(status("Successfully Uploaded"));
            }
            default:
                return null;
        }
    }

    private String register(Map<String, String> p) {
        synchronized (this) {
            String email = p.getOrDefault("email", "");
            if (email.isEmpty()) return "E-mail is required";
            if (find("users", "email", email) != null) return "This e-mail is already registered";
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", String.valueOf(nextId("users")));
            user.put("profile_pic", "");
            putUser(user, p);
            rows("users").add(user);
            return "You are registered successfully";
        }
    }

    private void putUser(Map<String, Object> user, Map<String, String> p) {
        for (String k : new String[] {"first_name", "last_name", "town", "email", "gender", "area", "occupation", "position"}) {
            if (p.containsKey(k)) user.put(k, p.get(k));
        }
        if (p.containsKey("mobile")) user.put("phone", p.get("mobile"));
        if (p.get("psw") != null && !p.get("psw").isEmpty()) user.put("psw", p.get("psw"));
        if (p.containsKey("country")) {
            user.put("country_id", p.get("country"));
            Map<String, Object> country = find("countries", "id", p.get("country"));
            user.put("country_name", country == null ? "" : country.get("countryName"));
        }
    }

    private void putItem(Map<String, Object> item, Map<String, String> p) {
        for (String k : new String[] {"title", "category", "details", "cost"}) {
            if (p.containsKey(k)) item.put(k, p.get(k));
        }
        String image = p.getOrDefault("image", "");
        if (!image.isEmpty()) {
            String path = "uploads/product/images/item" + item.get("id") + "-" + System.nanoTime() + ".jpg";
            uploads.put("/" + path, Base64.getDecoder().decode(image));
            item.put("pic1", path);
        }
    }

    private int nextId(String table) {
        int max = 0;
        for (Map<String, Object> row : rows(table)) max = Math.max(max, Integer.parseInt(String.valueOf(row.get("id"))));
        return max + 1;
    }

    private String categoryName(String id) {
        Map<String, Object> c = find("productCategories", "id", id);
        return c == null ? "" : (String) c.get("categoryName");
    }

    private static Map<String, Object> companyRow(Map<String, Object> l) {
        Map<String, Object> row = pick(l, "companyName", "locationName", "logo", "shortDescription", "latitude", "longitude");
        row.put("locationID", l.get("id"));
        return row;
    }

    private static Map<String, Object> locationRow(Map<String, Object> l) {
        return pick(l, "id", "address1", "address2", "town", "city", "countryName", "latitude", "longitude", "description",
                "mondayFridayFrom", "mondayFridayTo", "saturday", "saturdayFrom", "saturdayTo", "sunday", "sundayFrom", "sundayTo",
                "publicHoliday", "publicHolidayFrom", "publicHolidayTo", "phone1", "phone2", "email1", "email2", "websiteURL");
    }
}
