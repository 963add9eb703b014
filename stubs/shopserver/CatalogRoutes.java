package shopserver;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's catalog screens.
 */
class CatalogRoutes {

    static void register(ShopServer s) {
    }
}
