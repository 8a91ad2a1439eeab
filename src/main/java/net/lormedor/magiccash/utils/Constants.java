package net.lormedor.magiccash.utils;

/**
 * Process-wide mutable state. MainActivity overwrites POINT from the login reply's coins.
 */
public class Constants {
    // coins of the signed-in user, as the header counter shows them
    public static int POINT = 0;

    // the device's public IP, read from the checkip page at start
    public static String IP_ADDRESS = "";
}
