/*
 * Holds one saved account: its id, its credentials and the firstLogin and available flags, all
 * readable and writable through plain getters and setters.
 */
package net.lormedor.magiccash.appdb;

/**
 * One saved account of the users table.
 */
public class DBEntity {
    private int userId;
    private String username;
    private String password;
    private boolean firstLogin;
    private boolean available;

    public DBEntity() {
    }

    /**
     * Fills only the id and the available flag, leaving username and password null and firstLogin
     * false; LoginActivity uses this form for updateAvailable.
     */
    public DBEntity(int userId, boolean available) {
        this.userId = userId;
        this.available = available;
    }

    /**
     * Every field is set from the arguments as given, with no checks on null or empty credentials.
     */
    public DBEntity(int userId, String username, String password, boolean firstLogin, boolean available) {
        this.userId = userId;
        this.username = username;
        this.password = password;
        this.firstLogin = firstLogin;
        this.available = available;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
