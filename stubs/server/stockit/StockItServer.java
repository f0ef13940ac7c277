// Stand-in for the Stock-It server (the real one is not part of this repository): serves users and stock data as XML over HTTP for GardeLix, keeping all state in memory.
package stockit;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.*;
import org.w3c.dom.*;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import com.sun.net.httpserver.*;

/**
 * Small Stock-It server for development and tests.
 * <ul>
 * <li>GET /stockit/user - the users and their PINs.</li>
 * <li>GET /stockit/stock - the current stock data.</li>
 * <li>POST /stockit/stock - a "new stocktake" request or a data upload from the handheld.</li>
 * </ul>
 * Seed data is read from users.xml and stock.xml; the files are never written.
 */
public class StockItServer {
    /** Default port when none is given. */
    public static final int DEFAULT_PORT = 8765;

    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";
    private static final String XML = "text/xml; charset=UTF-8";
    private static final String TEXT = "text/plain; charset=UTF-8";

    /** Matches container units such as "Case(24 x btl)"; group 1 is the quantity per unit. */
    private static final Pattern CONTAINER_UNIT =
        Pattern.compile("^.*\\(\\s*([0-9]+(?:\\.[0-9]+)?)\\s*x\\s*[^)]*\\)\\s*$");

    /** A stock item. One object per id, shared by every group that lists it. */
    static class Item {
        long id; String label, unit; List<String> barcodes = new ArrayList<>();
        Item(Element e) { id = num(e, "id"); label = e.getAttribute("label"); unit = e.getAttribute("display_unit"); }
    }

    /** A stock group: items first, then subgroups. */
    static class Group { long id; String label; List<Item> items = new ArrayList<>(); List<Group> groups = new ArrayList<>(); }

    /** A stocktake entry; actual is in display units, null when never counted. */
    static class TakeEntry {
        long id, item, area; double expected; Double actual; boolean checked;
        TakeEntry(long id, long item, long area, double expected) {
            this.id = id; this.item = item; this.area = area; this.expected = expected;
        }
    }

    /** A stocktake; seq orders it against other stocktakes and invoices. */
    static class StockTake { long id, seq; String date; boolean live; List<TakeEntry> entries = new ArrayList<>(); }

    /** An invoice (delivery note) entry. */
    static class InvoiceEntry {
        long id, item; double received;
        InvoiceEntry(Element e) { id = num(e, "id"); item = num(e, "item"); received = dbl(e, "num_received"); }
    }

    /** An invoice (delivery note); seq orders it against stocktakes. */
    static class Invoice {
        long id, seq, area, supplier; String type, number; List<InvoiceEntry> entries = new ArrayList<>();
        Invoice(Element e) {
            id = num(e, "id"); type = e.getAttribute("type"); number = e.getAttribute("number");
            area = num(e, "area"); supplier = num(e, "supplier");
        }
    }

    private final HttpServer http;
    private final Map<String, String> users = new LinkedHashMap<>();
    private final Map<Long, String> areas = new LinkedHashMap<>();
    private final Map<Long, String> suppliers = new LinkedHashMap<>();
    private final Map<Long, Item> items = new LinkedHashMap<>();
    private final List<Group> groups = new ArrayList<>();
    private final List<StockTake> stocktakes = new ArrayList<>();
    private final List<Invoice> invoices = new ArrayList<>();
    private String barcodePrefix;
    private long seq;

    /**
     * Load the seed data and start listening on 127.0.0.1.
     * @param port the port, 0 for any free port
     * @param seedDir directory holding users.xml and stock.xml
     */
    public StockItServer(int port, File seedDir) throws IOException {
        Element userRoot = parse(new InputSource(new File(seedDir, "users.xml").toURI().toString()));
        for (Element e : children(userRoot, "user")) users.put(e.getAttribute("username"), e.getAttribute("pin"));
        loadStock(parse(new InputSource(new File(seedDir, "stock.xml").toURI().toString())));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** @return the port actually listened on. */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Stop listening. */
    public void stop() {
        http.stop(0);
    }

    /** Usage: StockItServer [port] [seedDirectory] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/stockit");
        StockItServer server = new StockItServer(port, dir);
        System.out.println("Stock-It stand-in listening on http://127.0.0.1:" + server.getPort() + "/stockit/ (seed " + dir + ")");
    }

    // ------------------------------------------------------------------ HTTP

    /** Dispatch one request. Synchronized: all requests share one state. */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            boolean user = path.equals("/stockit/user");
            if (!user && !path.equals("/stockit/stock")) {
                send(ex, 404, TEXT, "Not found: " + path + "\n");
            } else if (method.equals("GET")) {
                send(ex, 200, XML, user ? usersXml() : stockXml());
            } else if (method.equals("POST") && !user) {
                send(ex, 200, TEXT, post(ex.getRequestBody().readAllBytes()));
            } else {
                ex.getResponseHeaders().set("Allow", user ? "GET" : "GET, POST");
                send(ex, 405, TEXT, "Method not allowed: " + method + "\n");
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, TEXT, "Bad request: " + e.getMessage() + "\n");
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, "Server error: " + e + "\n");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    /** Handle a POST to /stockit/stock and return the message lines for the client. */
    private String post(byte[] body) throws IOException {
        Element root = parse(new InputSource(new ByteArrayInputStream(body)));
        if (!root.getTagName().equals("stock_data")) throw new IllegalArgumentException("root is not stock_data: " + root.getTagName());
        List<Element> requests = children(root, "request");
        if (requests.isEmpty()) return upload(root);
        String value = requests.get(0).getAttribute("value");
        if (!value.equals("new stocktake")) throw new IllegalArgumentException("unknown request: " + value);
        newStockTake();
        return "Stocktake:New stocktake started.\n";
    }

    // ----------------------------------------------------------------- logic

    /** Start a live stocktake with one entry per distinct item per area. */
    private void newStockTake() {
        StockTake take = new StockTake();
        long entryId = 1;
        for (StockTake t : stocktakes) {
            t.live = false;
            take.id = Math.max(take.id, t.id);
            for (TakeEntry e : t.entries) entryId = Math.max(entryId, e.id + 1);
        }
        take.id++;
        take.date = new SimpleDateFormat(DATE_FORMAT).format(new Date());
        take.live = true;
        for (long area : areas.keySet()) {
            for (Item item : items.values()) take.entries.add(new TakeEntry(entryId++, item.id, area, expected(item.id, area)));
        }
        take.seq = ++seq;
        stocktakes.add(take);
    }

    /** Last count of the item in the area plus what delivery notes brought in since. */
    private double expected(long item, long area) {
        double qty = 0;
        long since = 0;
        for (StockTake t : stocktakes) {
            for (TakeEntry e : t.entries) {
                if (e.item == item && e.area == area && e.checked && e.actual != null && t.seq > since) {
                    qty = e.actual;
                    since = t.seq;
                }
            }
        }
        for (Invoice inv : invoices) {
            if (inv.area != area || inv.seq <= since) continue;
            for (InvoiceEntry e : inv.entries) if (e.item == item) qty += e.received;
        }
        return qty;
    }

    /**
     * Apply a data upload: new barcodes, counts and new delivery notes.
     * Everything is checked before anything is changed.
     */
    private String upload(Element root) {
        Map<Item, Set<String>> newCodes = new LinkedHashMap<>();
        NodeList itemNodes = root.getElementsByTagName("item");
        for (int i = 0; i < itemNodes.getLength(); i++) {
            Element ie = (Element) itemNodes.item(i);
            Item item = items.get(num(ie, "id"));
            if (item == null) continue;
            for (Element b : children(ie, "barcode")) {
                String code = b.getAttribute("code").trim();
                if (!code.isEmpty() && !item.barcodes.contains(code)) {
                    newCodes.computeIfAbsent(item, k -> new LinkedHashSet<>()).add(code);
                }
            }
        }

        Map<TakeEntry, Double> counts = new LinkedHashMap<>();
        for (Element te : children(root, "stocktake")) {
            StockTake take = stockTake(num(te, "id"));
            if (take == null) continue;
            for (Element ee : children(te, "entry")) {
                TakeEntry entry = entry(take, num(ee, "id"));
                if (entry == null || !ee.hasAttribute("actual_qty")) continue;
                double count = round(dbl(ee, "actual_qty") / perUnit(items.get(entry.item)));
                if (!entry.checked || entry.actual == null || entry.actual != count) counts.put(entry, count);
            }
        }

        List<Invoice> added = new ArrayList<>();
        long invoiceId = 1, entryId = 1;
        for (Invoice inv : invoices) {
            invoiceId = Math.max(invoiceId, inv.id + 1);
            for (InvoiceEntry e : inv.entries) entryId = Math.max(entryId, e.id + 1);
        }
        for (Element ie : children(root, "invoice")) {
            if (num(ie, "id") >= 0) continue;
            Invoice inv = new Invoice(ie);
            inv.id = invoiceId++;
            if (!areas.containsKey(inv.area)) throw new IllegalArgumentException("unknown area " + inv.area);
            if (!suppliers.containsKey(inv.supplier)) throw new IllegalArgumentException("unknown supplier " + inv.supplier);
            for (Element ee : children(ie, "entry")) {
                InvoiceEntry e = new InvoiceEntry(ee);
                if (!items.containsKey(e.item)) continue;
                e.id = entryId++;
                inv.entries.add(e);
            }
            added.add(inv);
        }

        // Everything parsed: apply it.
        StringBuilder reply = new StringBuilder();
        int codeCount = 0;
        for (Map.Entry<Item, Set<String>> e : newCodes.entrySet()) {
            e.getKey().barcodes.addAll(e.getValue());
            codeCount += e.getValue().size();
        }
        for (Invoice inv : added) {
            inv.seq = ++seq;
            invoices.add(inv);
            int n = inv.entries.size();
            reply.append("Delivery Note:Delivery note ").append(inv.number.replaceAll("\\s+", " "))
                .append(" recorded with ").append(n).append(n == 1 ? " entry.\n" : " entries.\n");
        }
        counts.forEach((entry, count) -> { entry.actual = count; entry.checked = true; });
        if (!counts.isEmpty()) {
            reply.append("Stocktake:").append(counts.size()).append(counts.size() == 1 ? " count" : " counts").append(" received.\n");
        }
        if (codeCount > 0) {
            reply.append("Barcode:").append(codeCount).append(codeCount == 1 ? " new barcode" : " new barcodes").append(" recorded.\n");
        }
        return reply.toString();
    }

    private StockTake stockTake(long id) {
        for (StockTake t : stocktakes) if (t.id == id) return t;
        return null;
    }

    private static TakeEntry entry(StockTake take, long id) {
        for (TakeEntry e : take.entries) if (e.id == id) return e;
        return null;
    }

    /** Base units per display unit: 24 for "Case(24 x btl)", 1 for "kg" or "each". */
    static double perUnit(Item item) {
        Matcher m = CONTAINER_UNIT.matcher(item == null || item.unit == null ? "" : item.unit);
        double per = m.matches() ? Double.parseDouble(m.group(1)) : 1;
        return per > 0 ? per : 1;
    }

    // -------------------------------------------------------------- seed data

    private void loadStock(Element root) {
        for (Element e : children(root, "area")) areas.put(num(e, "id"), e.getAttribute("label"));
        for (Element e : children(root, "supplier")) suppliers.put(num(e, "id"), e.getAttribute("label"));
        for (Element e : children(root, "group")) groups.add(loadGroup(e));
        for (Element te : children(root, "stocktake")) {
            StockTake t = new StockTake();
            t.id = num(te, "id");
            t.date = te.getAttribute("date");
            t.live = Boolean.parseBoolean(te.getAttribute("is_live"));
            t.seq = ++seq;
            for (Element ee : children(te, "entry")) {
                TakeEntry e = new TakeEntry(num(ee, "id"), num(ee, "item"), num(ee, "area"), dbl(ee, "expected_qty"));
                e.actual = ee.hasAttribute("actual_qty") ? dbl(ee, "actual_qty") : null;
                e.checked = Boolean.parseBoolean(ee.getAttribute("is_checked"));
                t.entries.add(e);
            }
            stocktakes.add(t);
        }
        for (Element ie : children(root, "invoice")) {
            Invoice inv = new Invoice(ie);
            inv.seq = ++seq;
            for (Element ee : children(ie, "entry")) inv.entries.add(new InvoiceEntry(ee));
            invoices.add(inv);
        }
        for (Element e : children(root, "barcode_delimiter")) barcodePrefix = e.getAttribute("prefix");
    }

    private Group loadGroup(Element ge) {
        Group g = new Group();
        g.id = num(ge, "id");
        g.label = ge.getAttribute("label");
        for (Element ie : children(ge, "item")) {
            Item item = items.computeIfAbsent(num(ie, "id"), id -> new Item(ie));
            for (Element b : children(ie, "barcode")) {
                if (!item.barcodes.contains(b.getAttribute("code"))) item.barcodes.add(b.getAttribute("code"));
            }
            g.items.add(item);
        }
        for (Element sub : children(ge, "group")) g.groups.add(loadGroup(sub));
        return g;
    }

    // ---------------------------------------------------------------- writing

    private String usersXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<users>\n");
        users.forEach((name, pin) -> sb.append("  <user").append(attr("username", name)).append(attr("pin", pin)).append("/>\n"));
        return sb.append("</users>\n").toString();
    }

    private String stockXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<stock_data>\n");
        areas.forEach((id, label) -> sb.append("  <area").append(attr("id", id)).append(attr("label", label)).append("/>\n"));
        suppliers.forEach((id, label) -> sb.append("  <supplier").append(attr("id", id)).append(attr("label", label)).append("/>\n"));
        for (Group g : groups) writeGroup(sb, g, "  ");
        for (StockTake t : stocktakes) {
            sb.append("  <stocktake").append(attr("id", t.id)).append(attr("date", t.date)).append(attr("is_live", t.live)).append(">\n");
            for (TakeEntry e : t.entries) {
                sb.append("    <entry").append(attr("id", e.id)).append(attr("item", e.item)).append(attr("area", e.area))
                    .append(attr("expected_qty", qty(e.expected)));
                if (e.actual != null) sb.append(attr("actual_qty", qty(e.actual)));
                sb.append(attr("is_checked", e.checked)).append("/>\n");
            }
            sb.append("  </stocktake>\n");
        }
        for (Invoice inv : invoices) {
            sb.append("  <invoice").append(attr("id", inv.id)).append(attr("type", inv.type)).append(attr("number", inv.number))
                .append(attr("area", inv.area)).append(attr("supplier", inv.supplier)).append(">\n");
            for (InvoiceEntry e : inv.entries) {
                sb.append("    <entry").append(attr("id", e.id)).append(attr("item", e.item))
                    .append(attr("num_received", qty(e.received))).append("/>\n");
            }
            sb.append("  </invoice>\n");
        }
        if (barcodePrefix != null) sb.append("  <barcode_delimiter").append(attr("prefix", barcodePrefix)).append("/>\n");
        return sb.append("</stock_data>\n").toString();
    }

    private static void writeGroup(StringBuilder sb, Group g, String indent) {
        sb.append(indent).append("<group").append(attr("id", g.id)).append(attr("label", g.label)).append(">\n");
        for (Item item : g.items) {
            sb.append(indent).append("  <item").append(attr("id", item.id)).append(attr("label", item.label))
                .append(attr("display_unit", item.unit)).append(">");
            for (String code : item.barcodes) sb.append("<barcode").append(attr("code", code)).append("/>");
            sb.append("</item>\n");
        }
        for (Group sub : g.groups) writeGroup(sb, sub, indent + "  ");
        sb.append(indent).append("</group>\n");
    }

    private static String attr(String name, Object value) {
        String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return " " + name + "=\"" + v + "\"";
    }

    /** A quantity as a plain number: "2", "2.5". */
    static String qty(double d) {
        return BigDecimal.valueOf(d).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double round(double d) {
        return Double.parseDouble(qty(d));
    }

    // ---------------------------------------------------------------- parsing

    /** Parse XML, throwing IllegalArgumentException when it is malformed. */
    private static Element parse(InputSource in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            return builder.parse(in).getDocumentElement();
        } catch (SAXException e) {
            throw new IllegalArgumentException("malformed XML: " + e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Direct child elements with the given tag name. */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) list.add((Element) n);
        }
        return list;
    }

    /** An id attribute; IllegalArgumentException (so a 400) when missing or bad. */
    static long num(Element e, String name) {
        try {
            return Long.parseLong(e.getAttribute(name).trim());
        } catch (NumberFormatException ex) {
            throw bad(e, name);
        }
    }

    /** A quantity attribute; IllegalArgumentException (so a 400) when missing or bad. */
    static double dbl(Element e, String name) {
        try {
            double d = Double.parseDouble(e.getAttribute(name).trim());
            if (!Double.isNaN(d) && !Double.isInfinite(d)) return d;
        } catch (NumberFormatException ex) {
            // reported below
        }
        throw bad(e, name);
    }

    private static IllegalArgumentException bad(Element e, String name) {
        return new IllegalArgumentException("bad " + name + " on " + e.getTagName() + ": '" + e.getAttribute(name) + "'");
    }
}
