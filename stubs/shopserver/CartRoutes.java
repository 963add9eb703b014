package shopserver;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's cart screens.
 */
class CartRoutes {

    static void register(ShopServer s) {
    }
}
