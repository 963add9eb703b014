package shopserver;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's product detail, comment and collection screens.
 */
class DetailRoutes {

    static void register(ShopServer s) {
    }
}
