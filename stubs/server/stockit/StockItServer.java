// Stand-in for the Stock-It server (the real one is not part of this repository): serves users and stock data as XML over HTTP for GardeLix, keeping all state in memory.
package stockit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Small Stock-It server for development and tests.
 * <ul>
 * <li>GET /stockit/user - the users and their PINs.</li>
 * <li>GET /stockit/stock - the current stock data.</li>
 * <li>POST /stockit/stock - a "new stocktake" request or a data upload from
 * the handheld.</li>
 * </ul>
 * Anything else is not found. Seed data is read from users.xml and
 * stock.xml; the files are never written.
 */
public class StockItServer {
    /** Default port when none is given. */
    public static final int DEFAULT_PORT = 8765;

    /** Path of the users list. */
    private static final String USER_PATH = "/stockit/user";

    /** Path of the stock data. */
    private static final String STOCK_PATH = "/stockit/stock";

    /** Format of the date of a new stocktake. */
    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";

    /** Content type of the XML replies. */
    private static final String XML = "text/xml; charset=UTF-8";

    /** Content type of the message and error replies. */
    private static final String TEXT = "text/plain; charset=UTF-8";

    /**
     * Matches container units such as "Case(24 x btl)"; group 1 is the
     * quantity per unit.
     */
    private static final Pattern CONTAINER_UNIT = Pattern.compile(
            "^.*\\(\\s*([0-9]+(?:\\.[0-9]+)?)\\s*x\\s*[^)]*\\)\\s*$");

    /**
     * A stock item. One object per id, shared by every group that lists it.
     */
    static class Item {
        /** The item id. */
        long id;

        /** The item name. */
        String label;

        /** The display unit, such as "kg" or "Case(24 x btl)". */
        String unit;

        /** The item's barcodes, in the order they were recorded. */
        List<String> barcodes = new ArrayList<>();

        /**
         * Reads an item from its element, without its barcodes.
         */
        Item(Element e) {
            id = longAttr(e, "id");
            label = e.getAttribute("label");
            unit = e.getAttribute("display_unit");
        }
    }

    /**
     * A stock group: items first, then subgroups.
     */
    static class Group {
        /** The group id. */
        long id;

        /** The group name. */
        String label;

        /** The items directly in this group. */
        List<Item> items = new ArrayList<>();

        /** The subgroups of this group. */
        List<Group> groups = new ArrayList<>();
    }

    /**
     * A stocktake entry; actual is in display units, null when never counted.
     */
    static class TakeEntry {
        /** The entry id. */
        long id;

        /** The id of the item counted. */
        long item;

        /** The id of the area counted in. */
        long area;

        /** The quantity expected when the stocktake started. */
        double expected;

        /** The quantity counted, null when never counted. */
        Double actual;

        /** Whether the entry has been counted. */
        boolean checked;

        /**
         * Makes an entry that has not been counted yet.
         */
        TakeEntry(long entryId, long itemId, long areaId, double expectedQty) {
            this.id = entryId;
            this.item = itemId;
            this.area = areaId;
            this.expected = expectedQty;
        }
    }

    /**
     * A stocktake; seq orders it against other stocktakes and invoices.
     */
    static class StockTake {
        /** The stocktake id. */
        long id;

        /** Order of this stocktake among stocktakes and invoices. */
        long seq;

        /** The date it started, as "dd/MM/yyyy HH:mm". */
        String date;

        /** Whether this is the stocktake being counted. */
        boolean live;

        /** One entry per item per area. */
        List<TakeEntry> entries = new ArrayList<>();
    }

    /**
     * An invoice (delivery note) entry.
     */
    static class InvoiceEntry {
        /** The entry id. */
        long id;

        /** The id of the item received. */
        long item;

        /** The quantity received, in display units. */
        double received;

        /**
         * Reads an invoice entry from its element.
         */
        InvoiceEntry(Element e) {
            id = longAttr(e, "id");
            item = longAttr(e, "item");
            received = doubleAttr(e, "num_received");
        }
    }

    /**
     * An invoice (delivery note); seq orders it against stocktakes.
     */
    static class Invoice {
        /** The invoice id. */
        long id;

        /** Order of this invoice among stocktakes and invoices. */
        long seq;

        /** The id of the area the stock was received into. */
        long area;

        /** The id of the supplier. */
        long supplier;

        /** The invoice type, such as "delivery". */
        String type;

        /** The delivery note number. */
        String number;

        /** The items received. */
        List<InvoiceEntry> entries = new ArrayList<>();

        /**
         * Reads an invoice from its element, without its entries.
         */
        Invoice(Element e) {
            id = longAttr(e, "id");
            type = e.getAttribute("type");
            number = e.getAttribute("number");
            area = longAttr(e, "area");
            supplier = longAttr(e, "supplier");
        }
    }

    /** The HTTP server listening for requests. */
    private final HttpServer http;

    /** PIN by user name. */
    private final Map<String, String> users = new LinkedHashMap<>();

    /** Area name by id. */
    private final Map<Long, String> areas = new LinkedHashMap<>();

    /** Supplier name by id. */
    private final Map<Long, String> suppliers = new LinkedHashMap<>();

    /** Every item by id. */
    private final Map<Long, Item> items = new LinkedHashMap<>();

    /** The top-level stock groups. */
    private final List<Group> groups = new ArrayList<>();

    /** All stocktakes, oldest first. */
    private final List<StockTake> stocktakes = new ArrayList<>();

    /** All invoices, oldest first. */
    private final List<Invoice> invoices = new ArrayList<>();

    /** The barcode prefix, null when the seed data gives none. */
    private String barcodePrefix;

    /** The last seq given to a stocktake or invoice. */
    private long seq;

    /**
     * Load the seed data and start listening on 127.0.0.1.
     * @param port the port, 0 for any free port
     * @param seedDir directory holding users.xml and stock.xml
     */
    public StockItServer(int port, File seedDir) throws IOException {
        Element userRoot = parse(new InputSource(
                new File(seedDir, "users.xml").toURI().toString()));
        for (Element e : children(userRoot, "user")) {
            users.put(e.getAttribute("username"), e.getAttribute("pin"));
        }
        loadStock(parse(new InputSource(
                new File(seedDir, "stock.xml").toURI().toString())));
        http = HttpServer.create(new InetSocketAddress(
                InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                dispatch(ex);
            }
        });
        http.start();
    }

    /**
     * Returns the port actually listened on.
     */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * Stop listening.
     */
    public void stop() {
        http.stop(0);
    }

    /**
     * Usage: StockItServer [port] [seedDirectory]
     */
    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }
        String dirName = "stubs/server/stockit";
        if (args.length > 1) {
            dirName = args[1];
        }
        File dir = new File(dirName);
        StockItServer server = new StockItServer(port, dir);
        System.out.println("Stock-It stand-in listening on http://127.0.0.1:"
                + server.getPort() + "/stockit/ (seed " + dir + ")");
    }

    /**
     * Answer one request. Synchronized: all requests share one state.
     */
    private synchronized void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.equals(USER_PATH)) {
                send(ex, 200, XML, usersXml());
            } else if (method.equals("GET") && path.equals(STOCK_PATH)) {
                send(ex, 200, XML, stockXml());
            } else if (method.equals("POST") && path.equals(STOCK_PATH)) {
                byte[] body = ex.getRequestBody().readAllBytes();
                send(ex, 200, TEXT, post(body));
            } else {
                send(ex, 404, TEXT, "Not found: " + path + "\n");
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, TEXT, "Bad request: " + e.getMessage() + "\n");
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, "Server error: " + e + "\n");
        } finally {
            ex.close();
        }
    }

    /**
     * Send a reply with the given status, content type and body.
     */
    private static void send(HttpExchange ex, int code, String type,
            String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (bytes.length == 0) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    /**
     * Handle a POST to /stockit/stock and return the message lines for the
     * client.
     */
    private String post(byte[] body) throws IOException {
        Element root = parse(new InputSource(new ByteArrayInputStream(body)));
        if (!root.getTagName().equals("stock_data")) {
            throw new IllegalArgumentException(
                    "root is not stock_data: " + root.getTagName());
        }
        List<Element> requests = children(root, "request");
        if (requests.isEmpty()) {
            return upload(root);
        }
        String value = requests.get(0).getAttribute("value");
        if (!value.equals("new stocktake")) {
            throw new IllegalArgumentException("unknown request: " + value);
        }
        newStockTake();
        return "Stocktake:New stocktake started.\n";
    }

    /**
     * Start a live stocktake with one entry per distinct item per area.
     */
    private void newStockTake() {
        StockTake take = new StockTake();
        long entryId = 1;
        for (StockTake t : stocktakes) {
            t.live = false;
            take.id = Math.max(take.id, t.id);
            for (TakeEntry e : t.entries) {
                entryId = Math.max(entryId, e.id + 1);
            }
        }
        take.id++;
        take.date = new SimpleDateFormat(DATE_FORMAT).format(new Date());
        take.live = true;
        for (long area : areas.keySet()) {
            for (Item item : items.values()) {
                double qty = expected(item.id, area);
                take.entries.add(new TakeEntry(entryId, item.id, area, qty));
                entryId++;
            }
        }
        seq++;
        take.seq = seq;
        stocktakes.add(take);
    }

    /**
     * Last count of the item in the area plus what delivery notes brought in
     * since.
     */
    private double expected(long item, long area) {
        double qty = 0;
        long since = 0;
        for (StockTake t : stocktakes) {
            for (TakeEntry e : t.entries) {
                if (e.item == item && e.area == area && e.checked
                        && e.actual != null && t.seq > since) {
                    qty = e.actual;
                    since = t.seq;
                }
            }
        }
        for (Invoice inv : invoices) {
            if (inv.area != area || inv.seq <= since) {
                continue;
            }
            for (InvoiceEntry e : inv.entries) {
                if (e.item == item) {
                    qty += e.received;
                }
            }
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
            Item item = items.get(longAttr(ie, "id"));
            if (item == null) {
                continue;
            }
            for (Element b : children(ie, "barcode")) {
                String code = b.getAttribute("code").trim();
                if (!code.isEmpty() && !item.barcodes.contains(code)) {
                    Set<String> codes = newCodes.get(item);
                    if (codes == null) {
                        codes = new LinkedHashSet<>();
                        newCodes.put(item, codes);
                    }
                    codes.add(code);
                }
            }
        }

        Map<TakeEntry, Double> counts = new LinkedHashMap<>();
        for (Element te : children(root, "stocktake")) {
            StockTake take = stockTake(longAttr(te, "id"));
            if (take == null) {
                continue;
            }
            for (Element ee : children(te, "entry")) {
                TakeEntry entry = entry(take, longAttr(ee, "id"));
                if (entry == null || !ee.hasAttribute("actual_qty")) {
                    continue;
                }
                double perUnit = perUnit(items.get(entry.item));
                double count = round(doubleAttr(ee, "actual_qty") / perUnit);
                if (!entry.checked || entry.actual == null
                        || entry.actual != count) {
                    counts.put(entry, count);
                }
            }
        }

        List<Invoice> added = new ArrayList<>();
        long invoiceId = 1;
        long entryId = 1;
        for (Invoice inv : invoices) {
            invoiceId = Math.max(invoiceId, inv.id + 1);
            for (InvoiceEntry e : inv.entries) {
                entryId = Math.max(entryId, e.id + 1);
            }
        }
        for (Element ie : children(root, "invoice")) {
            if (longAttr(ie, "id") >= 0) {
                continue;
            }
            Invoice inv = new Invoice(ie);
            inv.id = invoiceId;
            invoiceId++;
            if (!areas.containsKey(inv.area)) {
                throw new IllegalArgumentException("unknown area " + inv.area);
            }
            if (!suppliers.containsKey(inv.supplier)) {
                throw new IllegalArgumentException(
                        "unknown supplier " + inv.supplier);
            }
            for (Element ee : children(ie, "entry")) {
                InvoiceEntry e = new InvoiceEntry(ee);
                if (!items.containsKey(e.item)) {
                    continue;
                }
                e.id = entryId;
                entryId++;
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
            seq++;
            inv.seq = seq;
            invoices.add(inv);
            int n = inv.entries.size();
            reply.append("Delivery Note:Delivery note ")
                    .append(inv.number.replaceAll("\\s+", " "))
                    .append(" recorded with ").append(n)
                    .append(n == 1 ? " entry.\n" : " entries.\n");
        }
        for (Map.Entry<TakeEntry, Double> e : counts.entrySet()) {
            TakeEntry entry = e.getKey();
            entry.actual = e.getValue();
            entry.checked = true;
        }
        if (!counts.isEmpty()) {
            reply.append("Stocktake:").append(counts.size())
                    .append(counts.size() == 1 ? " count" : " counts")
                    .append(" received.\n");
        }
        if (codeCount > 0) {
            reply.append("Barcode:").append(codeCount)
                    .append(codeCount == 1 ? " new barcode" : " new barcodes")
                    .append(" recorded.\n");
        }
        return reply.toString();
    }

    /**
     * The stocktake with the given id, or null.
     */
    private StockTake stockTake(long id) {
        for (StockTake t : stocktakes) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /**
     * The entry of the stocktake with the given id, or null.
     */
    private static TakeEntry entry(StockTake take, long id) {
        for (TakeEntry e : take.entries) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    /**
     * Base units per display unit: 24 for "Case(24 x btl)", 1 for "kg" or
     * "each".
     */
    static double perUnit(Item item) {
        String unit = "";
        if (item != null && item.unit != null) {
            unit = item.unit;
        }
        Matcher m = CONTAINER_UNIT.matcher(unit);
        double per = 1;
        if (m.matches()) {
            per = Double.parseDouble(m.group(1));
        }
        if (per > 0) {
            return per;
        }
        return 1;
    }

    /**
     * Read the areas, suppliers, groups, stocktakes and invoices of the seed
     * stock data.
     */
    private void loadStock(Element root) {
        for (Element e : children(root, "area")) {
            areas.put(longAttr(e, "id"), e.getAttribute("label"));
        }
        for (Element e : children(root, "supplier")) {
            suppliers.put(longAttr(e, "id"), e.getAttribute("label"));
        }
        for (Element e : children(root, "group")) {
            groups.add(loadGroup(e));
        }
        for (Element te : children(root, "stocktake")) {
            StockTake t = new StockTake();
            t.id = longAttr(te, "id");
            t.date = te.getAttribute("date");
            t.live = Boolean.parseBoolean(te.getAttribute("is_live"));
            seq++;
            t.seq = seq;
            for (Element ee : children(te, "entry")) {
                TakeEntry e = new TakeEntry(longAttr(ee, "id"),
                        longAttr(ee, "item"), longAttr(ee, "area"),
                        doubleAttr(ee, "expected_qty"));
                if (ee.hasAttribute("actual_qty")) {
                    e.actual = doubleAttr(ee, "actual_qty");
                } else {
                    e.actual = null;
                }
                e.checked = Boolean.parseBoolean(ee.getAttribute("is_checked"));
                t.entries.add(e);
            }
            stocktakes.add(t);
        }
        for (Element ie : children(root, "invoice")) {
            Invoice inv = new Invoice(ie);
            seq++;
            inv.seq = seq;
            for (Element ee : children(ie, "entry")) {
                inv.entries.add(new InvoiceEntry(ee));
            }
            invoices.add(inv);
        }
        for (Element e : children(root, "barcode_delimiter")) {
            barcodePrefix = e.getAttribute("prefix");
        }
    }

    /**
     * Read a seed group with its items and subgroups; an item listed twice
     * is one item.
     */
    private Group loadGroup(Element ge) {
        Group g = new Group();
        g.id = longAttr(ge, "id");
        g.label = ge.getAttribute("label");
        for (Element ie : children(ge, "item")) {
            long id = longAttr(ie, "id");
            Item item = items.get(id);
            if (item == null) {
                item = new Item(ie);
                items.put(id, item);
            }
            for (Element b : children(ie, "barcode")) {
                if (!item.barcodes.contains(b.getAttribute("code"))) {
                    item.barcodes.add(b.getAttribute("code"));
                }
            }
            g.items.add(item);
        }
        for (Element sub : children(ge, "group")) {
            g.groups.add(loadGroup(sub));
        }
        return g;
    }

    /**
     * The users as the XML of GET /stockit/user.
     */
    private String usersXml() {
        StringBuilder sb = new StringBuilder(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<users>\n");
        for (Map.Entry<String, String> e : users.entrySet()) {
            sb.append("  <user").append(attr("username", e.getKey()))
                    .append(attr("pin", e.getValue())).append("/>\n");
        }
        return sb.append("</users>\n").toString();
    }

    /**
     * The stock data as the XML of GET /stockit/stock.
     */
    private String stockXml() {
        StringBuilder sb = new StringBuilder(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<stock_data>\n");
        for (Map.Entry<Long, String> e : areas.entrySet()) {
            sb.append("  <area").append(attr("id", e.getKey()))
                    .append(attr("label", e.getValue())).append("/>\n");
        }
        for (Map.Entry<Long, String> e : suppliers.entrySet()) {
            sb.append("  <supplier").append(attr("id", e.getKey()))
                    .append(attr("label", e.getValue())).append("/>\n");
        }
        for (Group g : groups) {
            writeGroup(sb, g, "  ");
        }
        for (StockTake t : stocktakes) {
            sb.append("  <stocktake").append(attr("id", t.id))
                    .append(attr("date", t.date))
                    .append(attr("is_live", t.live)).append(">\n");
            for (TakeEntry e : t.entries) {
                sb.append("    <entry").append(attr("id", e.id))
                        .append(attr("item", e.item))
                        .append(attr("area", e.area))
                        .append(attr("expected_qty", qty(e.expected)));
                if (e.actual != null) {
                    sb.append(attr("actual_qty", qty(e.actual)));
                }
                sb.append(attr("is_checked", e.checked)).append("/>\n");
            }
            sb.append("  </stocktake>\n");
        }
        for (Invoice inv : invoices) {
            sb.append("  <invoice").append(attr("id", inv.id))
                    .append(attr("type", inv.type))
                    .append(attr("number", inv.number))
                    .append(attr("area", inv.area))
                    .append(attr("supplier", inv.supplier)).append(">\n");
            for (InvoiceEntry e : inv.entries) {
                sb.append("    <entry").append(attr("id", e.id))
                        .append(attr("item", e.item))
                        .append(attr("num_received", qty(e.received)))
                        .append("/>\n");
            }
            sb.append("  </invoice>\n");
        }
        if (barcodePrefix != null) {
            sb.append("  <barcode_delimiter")
                    .append(attr("prefix", barcodePrefix)).append("/>\n");
        }
        return sb.append("</stock_data>\n").toString();
    }

    /**
     * Write a group, its items and its subgroups at the given indent.
     */
    private static void writeGroup(StringBuilder sb, Group g, String indent) {
        sb.append(indent).append("<group").append(attr("id", g.id))
                .append(attr("label", g.label)).append(">\n");
        for (Item item : g.items) {
            sb.append(indent).append("  <item").append(attr("id", item.id))
                    .append(attr("label", item.label))
                    .append(attr("display_unit", item.unit)).append(">");
            for (String code : item.barcodes) {
                sb.append("<barcode").append(attr("code", code)).append("/>");
            }
            sb.append("</item>\n");
        }
        for (Group sub : g.groups) {
            writeGroup(sb, sub, indent + "  ");
        }
        sb.append(indent).append("</group>\n");
    }

    /**
     * An XML attribute with a leading space: name="value", escaped.
     */
    private static String attr(String name, Object value) {
        String v = String.valueOf(value).replace("&", "&amp;")
                .replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
        return " " + name + "=\"" + v + "\"";
    }

    /**
     * A quantity as a plain number: "2", "2.5".
     */
    static String qty(double d) {
        return BigDecimal.valueOf(d).setScale(6, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * A quantity rounded to six decimal places.
     */
    private static double round(double d) {
        return Double.parseDouble(qty(d));
    }

    /**
     * Parse XML, throwing IllegalArgumentException when it is malformed.
     */
    private static Element parse(InputSource in) throws IOException {
        try {
            DocumentBuilderFactory factory =
                    DocumentBuilderFactory.newInstance();
            factory.setFeature(
                    "http://apache.org/xml/features/disallow-doctype-decl",
                    true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            return builder.parse(in).getDocumentElement();
        } catch (SAXException e) {
            throw new IllegalArgumentException(
                    "malformed XML: " + e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Direct child elements with the given tag name.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null;
                n = n.getNextSibling()) {
            if (n instanceof Element
                    && ((Element) n).getTagName().equals(name)) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /**
     * An id attribute; IllegalArgumentException (so a 400) when missing or
     * bad.
     */
    static long longAttr(Element e, String name) {
        try {
            return Long.parseLong(e.getAttribute(name).trim());
        } catch (NumberFormatException ex) {
            throw badAttr(e, name);
        }
    }

    /**
     * A quantity attribute; IllegalArgumentException (so a 400) when missing
     * or bad.
     */
    static double doubleAttr(Element e, String name) {
        try {
            double d = Double.parseDouble(e.getAttribute(name).trim());
            if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                return d;
            }
        } catch (NumberFormatException ex) {
            // reported below
        }
        throw badAttr(e, name);
    }

    /**
     * The error for a missing or bad attribute.
     */
    private static IllegalArgumentException badAttr(Element e, String name) {
        return new IllegalArgumentException("bad " + name + " on "
                + e.getTagName() + ": '" + e.getAttribute(name) + "'");
    }
}
