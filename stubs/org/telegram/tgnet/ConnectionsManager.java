// Stand-in for the host messenger app's server connection: every request succeeds, answered on a
// background thread.
package org.telegram.tgnet;

import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.DispatchQueue;

public class ConnectionsManager {
    private static final ConnectionsManager[] Instance = new ConnectionsManager[4];
    private static final DispatchQueue networkQueue = new DispatchQueue("networkQueue");
    private final AtomicInteger lastRequestToken = new AtomicInteger();

    public static synchronized ConnectionsManager getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new ConnectionsManager();
        }
        return Instance[num];
    }

    /**
     * This stub sends nothing: every request is answered with TL_boolTrue and a null error. The
     * real manager sends the object to the server.
     */
    public int sendRequest(TLObject object, RequestDelegate completionBlock) {
        int token = lastRequestToken.incrementAndGet();
        networkQueue.postRunnable(() -> {
            if (completionBlock != null) {
                completionBlock.run(new TLRPC.TL_boolTrue(), null);
            }
        });
        return token;
    }
}
