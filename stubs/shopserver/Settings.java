/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): (being written).
 */
package shopserver;

class Settings {
    static void register(ShopServer server) {
    }
}
