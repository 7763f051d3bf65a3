/*
 * Keeps static, process-wide records of web view users and the extension client bound to each.
 * CoreInvocationHandler binds a client when setExtensionClient is forwarded, and unregister drops
 * both the user and its client.
 */
package com.vivo.v5.common.proxy;

import com.vivo.v5.compat.extension.IExtensionWebViewUser;
import com.vivo.v5.interfaces.IExtensionClient;

import java.util.HashMap;
import java.util.LinkedList;

public final class ExtensionRegistry {

    static LinkedList<IExtensionWebViewUser> users = new LinkedList<>();

    static HashMap<IExtensionWebViewUser, IExtensionClient> clients = new HashMap<>();

    public static void register(IExtensionWebViewUser user){
        users.add(user);
    }

    public static void unregister(IExtensionWebViewUser user){
        users.remove(user);
        clients.remove(user);
    }

    public static IExtensionClient getClient(IExtensionWebViewUser user){
        return  clients.get(user);
    }

    public static void bindClient(IExtensionWebViewUser user, IExtensionClient client){
        clients.put(user, client);
    }
}
