package gardelix.asyncstock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ordermate.OrderMate;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import pocketmate.Configuration;
import pocketmate.gui.dialogs.Dialogs;

import gardelix.asyncstock.visitor.AsyncRegisterParser;
import gardelix.database.interfaces.stock.QuantityI;
import gardelix.database.interfaces.stock.StockAreaI;
import gardelix.database.interfaces.stock.StockBarcodeI;
import gardelix.database.interfaces.stock.StockGroupI;
import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.database.interfaces.stock.StockInvoiceI;
import gardelix.database.interfaces.stock.StockItemI;
import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.database.interfaces.stock.StockSupplierI;
import gardelix.database.interfaces.stock.StockTakeEntryI;
import gardelix.database.interfaces.stock.StockTakeI;
import gardelix.http.HttpDownloader;
import gardelix.http.HttpUploader;
import gardelix.xml.XMLObjectHelper;
import gardelix.xml.XMLObjectSerializer;

/**
 * This is an asynchronous implementation of the StockObjectRegister interface.
 * That means that all operations performed on the register will be using
 * a local cache containing potentially stale data. When the client updates
 * their data this cache is destroyed and replaced by a fresh cache.
 */
public class AsyncStockObjectRegister implements StockObjectRegister {

	/** The servlet that stock information is downloaded from and uploaded to. */
	private static final String STOCK_SERVLET = "stock";

	/** 
	 * The request indicating that a new stock take should be created. 
	 */
	private static final String NEW_STOCKTAKE = "new stocktake";

	/** An empty list which is handy to keep as a constant. */
	private static final List EMPTY_LIST = new ArrayList();

	/** 
	 * This contains lists of object containing information about stock items.
	 * Top level stock objects are added to the list by their class. Each
	 * list is fully populated after downloading the stock information. That
	 * means that a Stock Area List will contain all of the registered Stock
	 * Areas, a Stock Group List will contain all of the registered Stock Groups
	 * and so forth.
	 * 
	 * Class (i.e. SimpleStockGroup.class) -> List
	 */
	private Map stockMap;
	
	/** This contains an array of all of the StockItems. */
	private StockItemI[] allItems;
	
	/** The prefixes which precede barcodes. */
	private List barcodePrefixes;
	
	/** A map of Long(id) -> StockItem. */
	private Map stockItemByIDMap;
	
	/** A map of barcode -> StockItem. */
	private Map barcodeMap;
	
	/** This indicates if the stock items are up to date with the server. */
	private boolean isSynchronised = false;

	/** This parser creates the stock information in the register. */
	private AsyncRegisterParser parser = new AsyncRegisterParser(this);
	
	/** This uploads stock data (which is not a Request). */
	private AsyncStockDataUploader dataUploader = new AsyncStockDataUploader();
	
	public AsyncStockObjectRegister() {
		
		// Initialise the data structures.
		stockItemByIDMap = new HashMap();
		barcodeMap = new HashMap();
		
		barcodePrefixes = new ArrayList();
		
		// Each key must be the concrete Simple class, since addStockObject looks lists up by the
		// object's exact class.
		stockMap = new HashMap();
		stockMap.put(SimpleStockSupplier.class, new ArrayList());
		stockMap.put(SimpleStockArea.class, new ArrayList());
		stockMap.put(SimpleStockGroup.class, new ArrayList());
		stockMap.put(SimpleStockTake.class, new ArrayList());
		stockMap.put(SimpleStockInvoice.class, new ArrayList());
		stockMap.put(SimpleStockBarcode.class, new ArrayList());
	}
	
	/**
	 * Clear out any cached information. 
	 * The next call to getCachedList will 
	 * return an empty (but valid) list of that type.
	 */
	public void clearCache() {
		// The lists are cleared, not replaced, so lists handed out by getCachedList stay the same
		// objects and become empty.
		Iterator it = stockMap.keySet().iterator();
		while(it.hasNext()) {
			((Collection)stockMap.get(it.next())).clear();
		}
		allItems = null;
		barcodePrefixes.clear();
		stockItemByIDMap.clear();
		barcodeMap.clear();
		isSynchronised = false;
	}
	
	/** 
	 * Return the cached list which contains
	 * the specified type. See the stockMap
	 * members documentation. The list returned,
	 * if subsequently modified, will be modified
	 * in the cache. 
	 * 
	 * @param type of the cached list. This should be
	 * 		the Simple<type>.class.
	 * @return the list for the type.
	 */
	public List getCachedList(Class type) {
		// Returns null for any class other than the six registered in the constructor. The list is
		// live, not a copy.
		return ((List)stockMap.get(type));
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#createInvoice()
	 */
	public StockInvoiceI createInvoice() {
		// Find the first unused negative id, counting down from -1.
		Iterator it = getCachedList(SimpleStockInvoice.class).iterator();
		int i;
		// The iterator is never advanced, so hasNext only tests whether any invoice is cached.
		// With none cached the id is -1; otherwise it counts down past taken ids, e.g. invoices -1
		// and -2 give -3. Negative ids are never confused with positive server ids.
		for(i = -1; it.hasNext() && getStockInvoice(i) != null; i--) {}
		SimpleStockInvoice invoice = new SimpleStockInvoice(i);
		this.addStockObject(invoice);
		// The first cached area and supplier are used as defaults; with none cached they are left
		// unset.
		if(getStockAreas().size() > 0) invoice.setStockArea((StockAreaI) getStockAreas().get(0));
		if(getSuppliers().size() > 0) invoice.setSupplier((StockSupplierI) getSuppliers().get(0));
		// The number is derived from the object's hash code until the user changes it.
		invoice.setInvoiceNumber("DELIVERY-"+invoice.hashCode());
		invoice.setInvoiceType("Delivery Note");
		return invoice;
	}

	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#createInvoiceEntry(double, gardelix.database.interfaces.stock.StockItemI)
	 */
	public StockInvoiceEntryI createInvoiceEntry(double numReceived, StockItemI stockItem) {
		// The entry gets id 0 and is not added to any invoice here.
		SimpleStockInvoiceEntry entry = new SimpleStockInvoiceEntry(0L, numReceived);
		entry.setStockItem(stockItem);
		return entry;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getLiveStockTake()
	 */
	public StockTakeI getLiveStockTake() {
		Iterator it = getCachedList(SimpleStockTake.class).iterator();
		while(it.hasNext()) {
			SimpleStockTake take = (SimpleStockTake) it.next();
			if(take.isLive()) return take;
		}
		return null;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#createStockTake()
	 */
	public StockTakeI createStockTake() {
		
		// The stocktake to create.
		StockTakeI toCreate = this.getLiveStockTake();

		// Only need to do something if one does not exist.
		if(toCreate == null) {
			
			// If the live stocktake request is uploaded successfully.
			if(this.uploadRequest(NEW_STOCKTAKE)) {

				// Update the stock data and retrieve the new stocktake.
				this.updateStockData();
				// If the upload worked but the download failed, the cache is now empty and this
				// returns null.
				toCreate = this.getLiveStockTake();
			}
		}
		return toCreate;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getStockAreas()
	 */
	public List getStockAreas() {
		return getCachedList(SimpleStockArea.class);
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getStockArea(long)
	 */
	public StockAreaI getStockArea(long stockAreaID) {
		Iterator it =  getCachedList(SimpleStockArea.class).iterator();
		while(it.hasNext()) {
			SimpleStockArea area = (SimpleStockArea) it.next();
			if(area.intID() == stockAreaID) return area;
		}
		return null;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getAllStockItems()
	 */
	public StockItemI[] getAllStockItems() {
		if(allItems == null) {
			allItems = new StockItemI[stockItemByIDMap.size()];
			// Built once from the id map and reused until clearCache sets it back to null.
			allItems = (StockItemI[]) stockItemByIDMap.values().toArray(allItems);
			Arrays.sort(allItems, new Comparator() {
				public int compare(Object o1, Object o2) {
					StockItemI i0 = (StockItemI) o1;
					StockItemI i1 = (StockItemI) o2;
					// Items or labels that are null compare as equal, so they keep no defined
					// place in the order.
					if(i0 != null && i0.getLabel() != null && i1 != null && i1.getLabel() != null) {
						return i0.getLabel().compareTo(i1.getLabel());
					}
					return 0;
				}
			});
		}
		return allItems;
	}

	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getStockItem(long)
	 */
	public StockItemI getStockItem(long id) {
		// The cast holds because addStockItem is the only place that fills this map and it takes
		// only SimpleStockItem.
		return (SimpleStockItem)stockItemByIDMap.get(new Long(id));
	}

	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getStockItemsForBarcode(java.lang.String)
	 */
	public List getStockItemsForBarcode(String barcode) {
		// The list returned is the one held in the map, so changing it changes the index. The
		// shared EMPTY_LIST is returned for unknown barcodes and must not be modified.
		List li = (List) barcodeMap.get(barcode);
		if(li != null) {
			return li;
		}
		return EMPTY_LIST;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#addBarcode(java.lang.String, gardelix.database.interfaces.stock.StockItemI)
	 */
	public void addBarcode(String bc, StockItemI item) {
		
		boolean barcodeFound = false;
		Iterator barcodes = item.getStockBarcodes().iterator();
				
		while(barcodes.hasNext()) {
			StockBarcodeI barcode = (StockBarcodeI)barcodes.next();
			// Duplicates are found by barcode text, so adding the same barcode to an item twice
			// has no effect.
			if(bc.equals(barcode.getBarcode())) {
				barcodeFound = true;
				break;
			}
		}
		
		if(!barcodeFound) {
			SimpleStockBarcode simpleBarcode = new SimpleStockBarcode(bc);
			simpleBarcode.setStockItem(item);
			// The barcode is added both to the item and to the barcode index so later lookups find
			// it.
			item.getStockBarcodes().add(simpleBarcode);
			addItemBarcode(simpleBarcode);
		}				
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getInvoices()
	 */
	public List getInvoices() {
		List invoices =  new ArrayList();
		// A copy is returned, so removing from it does not touch the cache; use removeInvoice for
		// that.
		invoices.addAll(getCachedList(SimpleStockInvoice.class));
		return invoices;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#addStockObject(java.lang.Object)
	 */
	public void addStockObject(Object stockObject) {
		if(stockObject == null) {
			throw new IllegalArgumentException("Cannot add a null object to the Stock Register");
		}
		
		// Lookup is by exact class, so only the six Simple classes registered in the constructor
		// are accepted; subclasses and interface types are rejected.
		List toAddTo = (List) stockMap.get(stockObject.getClass());
		if(toAddTo == null) {
			throw new IllegalArgumentException("AsyncStockObjectRegister does not directly store:" +
					stockObject.getClass().getName());
		}
		
		// Add the item to the list.
		if(!toAddTo.contains(stockObject)) {
			toAddTo.add(stockObject);
		}
		
		// Groups also register their items and sub groups.
		if(stockObject instanceof StockGroupI) {
			StockGroupI g = (StockGroupI) stockObject;
			
			// Grab and register any stock items below.
			Iterator stockItems = g.getStockItems().iterator();
			while(stockItems.hasNext()) {
				SimpleStockItem si = (SimpleStockItem) stockItems.next();
				// Items are indexed by id only once; a second item with the same id is ignored
				// along with its barcodes.
				addStockItem(si);
			}

			// Added and register all sub groups.
			Iterator subGroups = g.getSubGroups().iterator();
			while(subGroups.hasNext()) addStockObject(subGroups.next());
			
			// Only top level groups stay in the list.
			if(g.getParentGroup() != null) {
				// A sub group is added first so its items and children get registered, then taken
				// out again, leaving only groups without a parent in the list.
				toAddTo.remove(g);
			}
		}
	}
	
	/**
	 * Add the Stock Item to the map of 
	 * stock item objects, indexed by id.
	 * @param item
	 */
	private void addStockItem(SimpleStockItem item) {
		Long itemID = new Long(item.intID());
		if(!stockItemByIDMap.containsKey(itemID)) {
			stockItemByIDMap.put(itemID, item);
			Iterator barcodes = item.getStockBarcodes().iterator();
			while(barcodes.hasNext()) {
				SimpleStockBarcode barcode = (SimpleStockBarcode) barcodes.next();
				addItemBarcode(barcode);
			}
		}		
	}
	
	/**
	 * Add the barcode in to the barcodeMap, so that StockItems can be easily
	 * looked up based on barcode.
	 * 
	 * @param barcode which contains the information to add.
	 */
	private void addItemBarcode(StockBarcodeI barcode) {
		
		List itemList = (List) barcodeMap.get(barcode.getBarcode());
		if(itemList == null) {
			itemList = new ArrayList();
			// An entry is created even when the barcode has no stock item, leaving an empty list
			// for that barcode.
			barcodeMap.put(barcode.getBarcode(), itemList);
		}
		
		StockItemI stockItem = barcode.getStockItem();
		// Several items may share one barcode; each item appears once per barcode.
		if(stockItem != null && !itemList.contains(stockItem)) {
			itemList.add(stockItem);
		}
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getSuppliers()
	 */
	public List getSuppliers() {
		return getCachedList(SimpleStockSupplier.class);
	}

	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getSupplier(long)
	 */
	public SimpleStockSupplier getSupplier(long id) {
		Iterator it = getCachedList(SimpleStockSupplier.class).iterator();
		while(it.hasNext()) {
			SimpleStockSupplier supplier = (SimpleStockSupplier) it.next();
			if(supplier.intID() == id) return supplier;
		}
		return null;
	}

	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getTopLevelStockGroups()
	 */		
	public List getTopLevelStockGroups() {
		return getCachedList(SimpleStockGroup.class);
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#removeInvoice(gardelix.database.interfaces.stock.StockInvoiceI)
	 */
	public void removeInvoice(StockInvoiceI invoice) {
		getCachedList(SimpleStockInvoice.class).remove(invoice);
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#saveStockTake(gardelix.database.interfaces.stock.StockTakeI)
	 */
	public boolean saveStockTake(StockTakeI stockTake) {
		
		// Save and perhaps synchronise the stock data.
		if(isStockTakeModified()) {
			this.updateStockData();
			// True only when both the upload and the download that follows succeeded.
			return isSynchronised;
		}
		
		// The stocktake has not modified, so it's equivalent to a successful save.
		return true;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#saveStockTakeEntry(gardelix.database.interfaces.stock.StockTakeEntryI)
	 */
	public boolean saveStockTakeEntry(StockTakeEntryI entry) {
		
		// We cannot save a single stock take entry. 
		// The stock take needs to be uploaded once all data has been entered.
		return true;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getStockGroup(long)
	 */
	public StockGroupI getStockGroup(long id) {
		Iterator groups = getCachedList(SimpleStockGroup.class).iterator();
		while(groups.hasNext()) {
			// Each top level group is searched through its whole subtree, so groups at any depth
			// are found.
			SimpleStockGroup group = findStockGroup(id, (SimpleStockGroup)groups.next());
			if(group != null) {
				if(group.intID() == id) return group;
			}
		}
		return null;
	}
	
	/**
	 * Find the StockGroupI with the specified id in the hierarchy starting with
	 * the StockGroupI group passed in as a parameter. This will search the entire
	 * tree so it may not be the most efficient search.
	 * 
	 * @param id of the group to find
	 * @param group is the root for this search.
	 * 
	 * @return the child group which contains that id, or null.
	 */
	private SimpleStockGroup findStockGroup(long id, SimpleStockGroup group) {
		
		// The root group points to the child.
		if(id == group.intID()) {
			return group;
		}
		
		// Check the subgroups.
		List subGroups = group.getSubGroups();
		Iterator it = subGroups.iterator();
		while(it.hasNext()) {
			SimpleStockGroup inner = (SimpleStockGroup) it.next();
			inner = findStockGroup(id, inner);
			if(inner != null) return inner;
		}
		
		// Not found, return null.
		return null;
	}

	/**
	 * Returns the invoice for the specified invoice ID.
	 *
	 * @param id invoice to look for.
	 * @return the StockInvoice for that id.
	 */        
	SimpleStockInvoice getStockInvoice(int id) {
		Iterator invoices = getCachedList(SimpleStockInvoice.class).iterator();
		while(invoices.hasNext()) {
			SimpleStockInvoice invoice = (SimpleStockInvoice) invoices.next();
			if(invoice.intID() == id) return invoice;
		}
		return null;
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getStockTakes()
	 */
	public List getStockTakes() {
		return getCachedList(SimpleStockTake.class);
	}
	
	/**
	 * Download the stock information from the server, replacing the cached data.
	 * 
	 * @return true if the stock data is in a valid state, false otherwise.
	 */
	boolean downloadStockInformation() {
		
		// Establish an HTTP connection and get the inputstream.
		isSynchronised = false;
		// The cache is emptied before the connection is tried, so a failed download leaves an
		// empty cache with isSynchronised false rather than the old data.
		clearCache();
		HttpDownloader downloader = Configuration.current.createDownloader(STOCK_SERVLET);
		try { 
			
			// Open up the input stream.
			InputStream inputStream = downloader.openConnectionAndGetStream();
			
			// If the connection was refused, don't worry about it.
			if(inputStream != null) {
				KXmlParser parser = XMLObjectHelper.openDocumentForParsing(inputStream);
				
				// If we made it this far, everything was fine.
				this.parser.parseFromXML(parser);
				isSynchronised = true;
				OrderMate.LOG.info("Stock information downloaded.");
			}
			else {
				OrderMate.LOG.warn("Connection refused or lost when downloading stock information.");
			}
		}
		
		// Assumed to be a connection failure.
		catch (IOException e) {
			OrderMate.LOG.warn("Problem parsing stock information, connection.", e);
		}
		
		// Assumed to be a broken XML parse.
		catch (XmlPullParserException e) {
			OrderMate.LOG.warn("Problem parsing stock information, XML.", e);
		}
		finally {
			OrderMate.LOG.info("Closing and cleaning up after download attempt.");
			// Runs on every path, so the downloader is released even after a parse error.
			downloader.cleanUp();
		}
		
		// Return true only if synchronised is true.
		return isSynchronised;
	}
	
	/**
	 * Upload the stock information to the server.
	 * 
	 * @return true if the stock data was uploaded, false otherwise.
	 */
	boolean uploadStockInformation() {
		// The flag drops before the upload, so it stays false unless the download that follows
		// also succeeds. Callers read it afterwards as the result of a save.
		isSynchronised = false;
		return uploadData(dataUploader, this, "Stock Data");
	}
	
	/**
	 * Upload and then download the stock information. The download only
	 * happens if the upload succeeded.
	 */
	public void updateStockData() {
		// When the upload fails no download happens, so the cached data is kept but isSynchronised
		// stays false.
		if(this.uploadStockInformation()) {
			this.downloadStockInformation();
		}
	}
	
	/** 
	 * Upload a request to the server.
	 * 
	 * @param request the request to upload.
	 * @return true if the request was uploaded successfully, false otherwise.
	 */
	private boolean uploadRequest(String request) {
		return this.uploadData(new AsyncStockRequestUploader(), request, "Stock Request");
	}
	
	/**
	 * Upload the information and return true if it was uploaded successfully.
	 * This calls the cleanUp() method on the uploader when it is done.
	 * 
	 * @param uploader which serializes the data (or the Object to XML).
	 * @param object is the POJO to be serialized with the uploader.
	 * @param uploadType indicating what sort of information is being uploaded.
	 * @return true if the data was uploaded successfully, false otherwise.
	 */
	private boolean uploadData(XMLObjectSerializer uploader, Object object, String uploadType) {

		boolean hasUploaded = false;

		// Report activity.
		OrderMate.LOG.info("Attempting to upload " + uploadType);

		// Establish a valid connection.
		HttpUploader httpUploader = Configuration.current.createUploader(STOCK_SERVLET);
		try {
			OutputStream outputStream = httpUploader.getStreamForSerializing();
			
			// A connection exists, serialize to it.
			if(outputStream != null) {
				
				// Serialize the data and flush the XML serializer.
				KXmlSerializer serializer = XMLObjectHelper.openDocumentForSerializing(outputStream);
				uploader.serializeToXML(serializer, object);
				serializer.flush();
				
				// If we made it this far, everything was fine.
				if(httpUploader.postDataAccepted()) {
					// Success depends on the server accepting the post, not just on the data being
					// written.
					hasUploaded = true;
					OrderMate.LOG.info(uploadType + " successfully uploaded.");

					// Show any messages sent in response to the posted data.
					InputStream input = httpUploader.getActiveInputStream();
					// A failure while reading the reply still leaves hasUploaded true, because the
					// flag is set before this call and the catch below does not reset it.
					this.handleResponseMessage(input);
				}
			}
			else {
				OrderMate.LOG.warn("Connection refused or lost when uploading " + uploadType);
			}
		}
		
		// Connection failure.
		catch (IOException e) {
			OrderMate.LOG.warn("Problem while uploading " + uploadType + ", bad connection" , e);
		}
		
		// Parse error.
		catch (XmlPullParserException e) {
			OrderMate.LOG.warn("Problem while uploading " + uploadType + ", bad XML" , e);
		}
		finally {
			// Runs on every path, including when no stream was obtained.
			httpUploader.cleanUp();
		}
		return hasUploaded;
	}
	
	/**
	 * Reads the input stream one line at a time and displays any messages to the user.
	 * Each line is split at the first colon into a title and a message.
	 * 
	 * @param activeInputStream is the connection response from a post operation. 
	 * @throws IOException if there is a connection error.
	 */
	private void handleResponseMessage(InputStream activeInputStream) throws IOException {
		
		// This buffered reader will parse the input stream looking for the messages to the user.
		BufferedReader in = new BufferedReader(new InputStreamReader(activeInputStream));
		
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			
			// Show the title and message.
			String title = line.substring(0, line.indexOf(":"));
			String message = line.substring(line.indexOf(":") + 1);
			Dialogs.displayInfoDialog(title, message);
		}		
	}

	/**
	 * 
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#isStockDataSynchronised()
	 */
	public boolean isStockDataSynchronised() {
		return isSynchronised;
	}
	
	/**
	 * Sets the StockItem and received quantity of a SimpleStockInvoiceEntry.
	 * 
	 * @param invoiceEntry is the SimpleStockInvoiceEntry to configure.
	 * @param receivedQuantity
	 * @param stockItem
	 */
	public void setInvoiceEntryParameters(StockInvoiceEntryI invoiceEntry, double receivedQuantity, StockItemI stockItem) {
		((SimpleStockInvoiceEntry)invoiceEntry).setStockItem(stockItem);
		((SimpleStockInvoiceEntry)invoiceEntry).setNumReceived(receivedQuantity);
	}
	
	/**
	 * Sets the {@link gardelix.database.interfaces.stock.StockSupplierI}
	 * and {@link gardelix.database.interfaces.stock.StockAreaI} of a
	 * {@link SimpleStockInvoice}.
	 * 
	 * @param invoice
	 * @param supplier
	 * @param area
	 */
	public void setInvoiceParameters(StockInvoiceI invoice, StockSupplierI supplier, StockAreaI area) {
		((SimpleStockInvoice)invoice).setSupplier(supplier);
		((SimpleStockInvoice)invoice).setStockArea(area); 
	}
	
	/**
	 * Sets the {@link gardelix.database.interfaces.stock.QuantityI} of 
	 * the actual items appearing in a {@link SimpleStockTakeEntry}.
	 * 
	 * @param stockTakeEntry is the {@link SimpleStockTakeEntry} to configure.
	 * @param actualQuantity to set in the {@link SimpleStockTakeEntry}.
	 */
	public void setStockTakeEntryParameters(StockTakeEntryI stockTakeEntry, QuantityI actualQuantity) {
		((SimpleStockTakeEntry)stockTakeEntry).setActualQuantity(actualQuantity);
	}
	
	/**
	 * Returns the StockTakeI object with the specified ID.
	 *
	 * @param stockTakeID ID of stock take to return.
	 * @return the stock take or null if no stock take can be found with this ID.
	 */
	protected StockTakeI getStockTake(long stockTakeID) {
		
		List takes = getCachedList(SimpleStockTake.class);
		for(Iterator it = takes.iterator(); it.hasNext();) {
			StockTakeI take = (StockTakeI) it.next();
			if(take.intID() == stockTakeID) return take;
		}
		
		return null;			
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#getStockTakeEntries(gardelix.database.interfaces.stock.StockTakeI, gardelix.database.interfaces.stock.StockAreaI, gardelix.database.interfaces.stock.StockGroupI)
	 */
	public List getStockTakeEntries(StockTakeI stockTake, StockAreaI stockArea, StockGroupI group) {
		
		// Selects those entries belonging to the stock take that also match the area and group.
		StockTakeI sti = getStockTake(stockTake.intID());
		List toReturn = new ArrayList();
		
		// All stock items in the group and its sub groups.
		Set groupItems = new HashSet();
		// Items are gathered into a set so membership checks below do not depend on list order.
		getAllItems(getStockGroup(group.intID()), groupItems);
		Iterator entries = sti.getStockTakeEntries().iterator();
		while(entries.hasNext()) {
			SimpleStockTakeEntry entry = (SimpleStockTakeEntry) entries.next();
			// An entry must match both the area id and an item from anywhere in the group's
			// subtree.
			if(entry.getStockArea().intID() == stockArea.intID()) {
				if(groupItems.contains(entry.getStockItem())) {
					toReturn.add(entry);
				}
			}
		}
		
		// Sort the StockTakeEntries based on the StockItemI label.
		Collections.sort(toReturn, new Comparator() {
			public int compare(Object o1, Object o2) {
				if(o1 == null) {
					if(o2 == null) return 1;
				}
				else if(o2 == null) return -1;
				return ((SimpleStockTakeEntry)o1).getStockItem().getLabel().compareTo(
						((SimpleStockTakeEntry)o2).getStockItem().getLabel()
				);
			}
		});
		
		return toReturn;
	}
	
	/**
	 * Add every stockItem in the subtree of the StockGroupI to the items collection.
	 * 
	 * @param group is the StockGroupI to search in
	 * @param items is the collection receiving the StockItemI's.
	 */
	private void getAllItems(StockGroupI group, Collection items) {

		// Add the current items to the list.
		items.addAll(group.getStockItems());
		
		// Recurse over the subgroups. (May be a null list).
		List subGroups = group.getSubGroups();
		if(subGroups != null) {
			
			Iterator it = subGroups.iterator();
			while(it.hasNext()) {
				StockGroupI subGroup = (StockGroupI) it.next();
				getAllItems(subGroup, items);
			}
		}
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#isChecked(gardelix.database.interfaces.stock.StockTakeEntryI)
	 */
	public boolean isChecked(StockTakeEntryI stockTakeEntry) {
		return ((SimpleStockTakeEntry)stockTakeEntry).isChecked();
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#setChecked(gardelix.database.interfaces.stock.StockTakeEntryI, boolean)
	 */
	public void setChecked(StockTakeEntryI stockTakeEntry, boolean checked) {
		((SimpleStockTakeEntry)stockTakeEntry).setChecked(checked);
	}
	
	/**
	 * @see gardelix.database.interfaces.stock.StockObjectRegister#saveInvoice(gardelix.database.interfaces.stock.StockInvoiceI, gardelix.database.interfaces.stock.StockAreaI, gardelix.database.interfaces.stock.StockSupplierI)
	 */
	public boolean saveInvoice(StockInvoiceI invoice, StockAreaI stockArea, StockSupplierI supplier) {
		
		// Validate the parameters.
		if(stockArea == null) throw new IllegalArgumentException("Cannot save the invoice area as null.");
		if(supplier == null) throw new IllegalArgumentException("Cannot save the invoice supplier as null.");
		
		// When the invoice is saved all the other details go with it.
		((SimpleStockInvoice)invoice).setStockArea(stockArea);
		((SimpleStockInvoice)invoice).setSupplier(supplier);

		// Update the data and return the isSynchronised flag.
		updateStockData();
		return isSynchronised;
	}
	/**
	 * Checks the live stock take only; false when there is none.
	 */
	boolean isStockTakeModified() {
		
		// Retrieve the current stocktake.
		StockTakeI stockTake = getLiveStockTake();
		if(stockTake == null) return false;
		
		// Look for any checked entry.
		Iterator entries = stockTake.getStockTakeEntries().iterator();
		while(entries.hasNext()) {
			SimpleStockTakeEntry entry = (SimpleStockTakeEntry) entries.next();
			if(entry.isChecked()) return true;
		}
		
		// Default case, no stock has been counted.
		return false;
	}
	
	public List getCheckedStockTakeEntries(SimpleStockTake stockTake) {
		List returnList = new ArrayList();
		Iterator entries = stockTake.getStockTakeEntries().iterator();
		while(entries.hasNext()) {
			SimpleStockTakeEntry entry = (SimpleStockTakeEntry) entries.next();
			if(entry.isChecked()) returnList.add(entry);
		}
		return returnList;
	}
    
	public QuantityI createQuantity(double numItems) {
		// Zero always yields the shared ZERO_QUANTITY instance instead of a new object.
		if(numItems == 0) return SimpleQuantity.ZERO_QUANTITY;
		return new SimpleQuantity(numItems);
	}
	
	public void addBarcodePrefix(String prefix) {
		// Null and empty prefixes are ignored. Duplicates are kept.
		if(prefix != null && prefix.length() > 0) {
			barcodePrefixes.add(prefix);
		}
	}
	
	public boolean isBarcodeString(String barcode) {
		
		// With no prefixes registered nothing is treated as a barcode.
		for(Iterator it = barcodePrefixes.iterator(); it.hasNext();) {
			String prefix = (String) it.next();
			if(barcode.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
	
	public List getBarcodePrefixes() {
		// The live list is returned; clearCache empties it.
		return barcodePrefixes;
	}
	
	public void removeInvoiceEntry(StockInvoiceI invoice, StockInvoiceEntryI invoiceEntry) {
		((SimpleStockInvoice)invoice).removeEntry(invoiceEntry);
	}

	public void addInvoiceEntry(StockInvoiceI invoice, StockInvoiceEntryI invoiceEntry) {
		((SimpleStockInvoice)invoice).addEntry(invoiceEntry);
	}

}
