/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): (being written).
 */
package shopserver;

class Sales {
    static void register(ShopServer server) {
    }
}
