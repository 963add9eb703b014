package shopserver;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's order screens.
 */
class OrderRoutes {

    static void register(ShopServer s) {
    }
}
