package shopserver;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's AR try-on screens.
 */
class ArRoutes {

    static void register(ShopServer s) {
    }
}
