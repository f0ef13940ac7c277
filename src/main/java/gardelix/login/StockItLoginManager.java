package gardelix.login;

import au.com.ordermate.OrderMateLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import pocketmate.Configuration;

import gardelix.application.LoginManager;
import gardelix.database.interfaces.UserI;
import gardelix.http.HttpDownloader;
import gardelix.xml.XMLObjectHelper;

/** 
 * Manages users downloaded from the server.
 */
public class StockItLoginManager implements LoginManager {
    /**
     * Holds only SimpleUser objects, in download order; getUserByName casts each entry.
     */
    private List usersList = new ArrayList();
    private UserI currentUser;
    private SimpleUserVisitor visitor = new SimpleUserVisitor(this);

    /** 
     * Logs in using the given username and password, returns true 
     * if it was a successful login, false if it wasn't.
     * @param user Username
     * @param password Password
     * @return True if they could login, false if they were denied.
     */
    public boolean loginAsUser(String user, String password) {
        SimpleUser foundUser = this.getUserByName(user);
        // Blank or whitespace-only passwords are always rejected, so a user whose pin is null or
        // blank can never log in. A failed attempt leaves the current user as it was.
        if (   foundUser != null 
            && password != null 
            && password.trim().length() > 0
            && foundUser.pinCorrect(password)
            ) {
            // If its a valid user, we are good.
            this.currentUser = foundUser;
            return true;
        }
        
        // Apparently not valid
        return false;
    }
    /**
     * Just log out the current user
     */
    public void logoutCurrentUser() {
        this.currentUser = null;
    }
    
    /** 
     * Clears the users list and reloads it from the server.
     */
    public void synchroniseUserData() {
        // Cleared before downloading, so a failed sync leaves no users and canLogin() returns
        // false. The logged-in user is not cleared.
        this.usersList.clear();

        HttpDownloader downloader = Configuration.current.createDownloader(
                "user"); 
        try {
            InputStream input = downloader.openConnectionAndGetStream();
            if (input != null) {
                KXmlParser docParser = XMLObjectHelper.openDocumentForParsing(input);
                // Users are added as they are parsed; if parsing fails partway, those already
                // added stay.
                visitor.parseFromXML(docParser);
            } else {
                OrderMateLog.LOG.warn("Connection refused or lost when downloading user information");
            }
        } catch (IOException ex) {
            OrderMateLog.LOG.warn(
                    "Problem downloading user information, connection.", ex);
        }catch (XmlPullParserException ex) {
            OrderMateLog.LOG.warn(
                    "Problem downloading user information, XML Format.", ex);
        }  catch (Exception ex) {            
            // Runtime errors are logged too, so a failed sync never throws to the caller.
            OrderMateLog.LOG.warn(
                    "Unresolved error while downloading user information.", ex);
        } finally {
            // Releases the connection even if the stream was only partly read.
            downloader.cleanUp();
        }
    }
    
    private SimpleUser getUserByName(String name) {
        Iterator it = this.usersList.iterator();
        
        while (it.hasNext()) {
            SimpleUser nextUser = (SimpleUser)it.next();
            // Exact, case-sensitive match; the first user with the name wins.
            if (nextUser.getName().equals(name)) {
                return nextUser;
            }
        }
        
        return null;
    }
    
    public String[] getUsernames() {
        String[] names = new String[this.usersList.size()];
        
        for (int i = 0; i < names.length; ++i) {
            names[i] = ((UserI)this.usersList.get(i)).getName();
        }
        
        return names;
    }
    
    public boolean canLogin() {
        return this.usersList.size() > 0;
    }
    
    public String getCurrentUsername() {
        if (this.currentUser != null) {
            return this.currentUser.getName();
        } else {
            return null;
        }
    }

    void addUser(SimpleUser user) {
        // SimpleUser doesn't override equals, so contains() compares identity. A username repeated
        // in the XML is kept twice, and login finds the first.
        if (user != null && !usersList.contains(user)) {
            usersList.add(user);
        }
    }
}
