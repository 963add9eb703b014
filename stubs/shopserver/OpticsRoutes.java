package shopserver;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's optics screens.
 */
class OpticsRoutes {

    static void register(ShopServer s) {
    }
}
