package shopserver;

/**
 * Part of the stand-in shop server (see ShopServer): the endpoints of the app's auth screens.
 */
class AuthRoutes {

    static void register(ShopServer s) {
    }
}
