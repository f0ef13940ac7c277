/*
 * Models a stock invoice: an id, optional type and number, an optional stock area and supplier,
 * and a list of entries that addEntry and removeEntry maintain. The one-argument constructor
 * leaves type and number null, so toString also returns null until setInvoiceNumber is called.
 */
package gardelix.asyncstock;

import java.util.ArrayList;
import java.util.List;

import gardelix.database.interfaces.stock.StockAreaI;
import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.database.interfaces.stock.StockInvoiceI;
import gardelix.database.interfaces.stock.StockSupplierI;

/**
 * Class that represents a stock invoice object
 */
public class SimpleStockInvoice extends SimpleStock implements StockInvoiceI
{
    private List entries;
    private String invoiceType;
    private String invoiceNumber;
    private StockAreaI stockArea;
    private StockSupplierI stockSupplier;
    
    public SimpleStockInvoice(long idValue)
    {
        this(idValue,null,null);
    }
        
    public SimpleStockInvoice(long idValue, String invoiceTypeValue, String invoiceNumberValue)
    {
        super(idValue);
        this.invoiceType=invoiceTypeValue;
        this.invoiceNumber=invoiceNumberValue;
        this.stockArea=null;
        this.stockSupplier=null;
        // Entries start empty; getEntries returns this same list, so changes made through it
        // bypass the null and duplicate checks in addEntry.
        this.entries=new ArrayList();
    }

    public List getEntries() 
    {
        return entries;
    }

    public String getInvoiceNumber() 
    {
        return invoiceNumber;
    }

    public String getInvoiceType() 
    {
        return invoiceType;
    }

    public StockAreaI getStockArea() 
    {    
        return stockArea;
    }

    public StockSupplierI getSupplier() 
    {
        return stockSupplier;
    }

    public void setInvoiceNumber(String invoiceNumberValue) 
    {
        this.invoiceNumber=invoiceNumberValue;
    }

    public void setInvoiceType(String invoiceType) 
    {
        this.invoiceType=invoiceType;
    }

    public void setStockArea(StockAreaI stockAreaValue) 
    {
        this.stockArea=stockAreaValue;
    }

    public void setSupplier(StockSupplierI stockSupplierValue) 
    {
        this.stockSupplier=stockSupplierValue;
    }
    
    public void addEntry(StockInvoiceEntryI invoiceEntry)
    {
        // A null entry is dropped without being stored.
        if (invoiceEntry!=null)
        {
            // Skips an entry already in the list by equals, so adding the same entry twice keeps
            // one copy.
            if (!entries.contains(invoiceEntry))
            {
                this.entries.add(invoiceEntry);
            }
        }
    }
    
    public void removeEntry(StockInvoiceEntryI invoiceEntry)
    {
        // Removes the first match by equals; an entry not in the list leaves it unchanged.
        entries.remove(invoiceEntry);
    }

    public String toString()
    {
        return invoiceNumber;
    }
}
