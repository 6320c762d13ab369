// Replacement backend for the app's own servers (which can't be had): a JDK HttpServer on 127.0.0.1 with a free port,
// its data in memory (Store, seeded from server/seed.json), its endpoints in one module class per app module (MODULES).
package com.lanvolor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvolor.server.modules.AccountModule;
import com.lanvolor.server.modules.CompanyModule;
import com.lanvolor.server.modules.ContactsModule;
import com.lanvolor.server.modules.ContractPagesModule;
import com.lanvolor.server.modules.HomeModule;
import com.lanvolor.server.modules.HubModule;
import com.lanvolor.server.modules.HybridModule;
import com.lanvolor.server.modules.IdentityModule;
import com.lanvolor.server.modules.ImModule;
import com.lanvolor.server.modules.IntentionModule;
import com.lanvolor.server.modules.MailModule;
import com.lanvolor.server.modules.MyAuctionsModule;
import com.lanvolor.server.modules.OrphanModule;
import com.lanvolor.server.modules.OrderModule;
import com.lanvolor.server.modules.PricePagesModule;
import com.lanvolor.server.modules.PublishModule;
import com.lanvolor.server.modules.InfoModule;
import com.lanvolor.server.modules.InfoPagesModule;
import com.lanvolor.server.modules.ListingPagesModule;
import com.lanvolor.server.modules.QuickTradeModule;
import com.lanvolor.server.modules.StartModule;
import com.lanvolor.server.modules.TradeModule;
import com.lanvolor.server.modules.WorkbenchModule;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One server answers every host the app is pointed at (api, img, app-api, im http): the paths don't overlap.
 * A module adds its endpoints with {@link Routes#post}, or every path under a folder with {@link Routes#under} (an exact
 * path wins); a path not registered answers 404.
 */
public class ReplacementServer {

    /** One entry per module of the app; later module work adds its class here. */
    private static final Module[] MODULES = {
            new StartModule(),
            new IntentionModule(),
            new AccountModule(),
            new CompanyModule(),
            new IdentityModule(),
            new MailModule(),
            new OrderModule(),
            new QuickTradeModule(),
            new HomeModule(),
            new WorkbenchModule(),
            new TradeModule(),
            new MyAuctionsModule(),
            new PublishModule(),
            new HubModule(),
            new ContactsModule(),
            new ImModule(),
            new InfoModule(),
            new HybridModule(),
            new OrphanModule(),
            new InfoPagesModule(),
            new ListingPagesModule(),
            new PricePagesModule(),
            new ContractPagesModule(),
    };

    /** The endpoints of one module. */
    public interface Module {
        void register(Routes routes);
    }

    /** Handles one request; answers with a Reply (its body is written as JSON). */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    public static final class Routes {
        private final Map<String, Handler> handlers = new LinkedHashMap<>();
        private final Map<String, Handler> folders = new LinkedHashMap<>();
        private final Store store;

        Routes(Store store) {
            this.store = store;
        }

        public Store store() {
            return store;
        }

        /** Registers a path (all methods; the app posts nearly everything). */
        public void post(String path, Handler handler) {
            if (handlers.put(Call.normalize(path), handler) != null) {
                throw new IllegalStateException("path registered twice: " + path);
            }
        }

        /** Registers every path under a folder (all methods), e.g. the objects of a storage bucket. */
        public void under(String folder, Handler handler) {
            if (folders.put(Call.normalize(folder) + "/", handler) != null) {
                throw new IllegalStateException("folder registered twice: " + folder);
            }
        }

        /** The handler of a path: its own, else that of the deepest folder it lies under; null when none. */
        Handler find(String path) {
            if (handlers.containsKey(path)) {
                return handlers.get(path);
            }
            String deepest = null;
            for (String folder : folders.keySet()) {
                if (path.startsWith(folder) && (deepest == null || folder.length() > deepest.length())) {
                    deepest = folder;
                }
            }
            return deepest == null ? null : folders.get(deepest);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private volatile Store store;
    private volatile Routes routes;
    private String seedResource;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public ReplacementServer(Store store) {
        use(store);
    }

    private void use(Store data) {
        Routes fresh = new Routes(data);
        for (Module module : MODULES) {
            module.register(fresh);
        }
        this.routes = fresh;
        this.store = data;
    }

    /** A server over the data of server/seed.json. */
    public static ReplacementServer seeded() {
        ReplacementServer server = new ReplacementServer(Store.fromResource("/server/seed.json"));
        server.seedResource = "/server/seed.json";
        return server;
    }

    /** Back to the seed data, sessions closed (as a fresh backend; the tests start each app on one). */
    public synchronized void reset() {
        Store data = Store.fromResource(seedResource);
        data.setBaseUrl(store.baseUrl());
        use(data);
    }

    public synchronized ReplacementServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        store.setBaseUrl(baseUrl());
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** "METHOD /path" of every request served so far, oldest first. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Routes current = routes;
            Call call = Call.read(exchange, current.store());
            log.add(call.method() + " " + call.path());
            Handler handler = current.find(call.path());
            if (handler == null) {
                reply = Reply.status(404, Reply.fail("404", "no such endpoint: " + call.path()));
            } else {
                reply = handler.handle(call);
            }
        } catch (Exception e) {
            reply = Reply.status(500, Reply.fail("500", String.valueOf(e)));
        }
        byte[] body = reply.file() != null ? reply.file() : GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> header : reply.headers().entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone until killed: prints its address. */
    public static void main(String[] args) throws Exception {
        ReplacementServer server = seeded().start();
        System.out.println("replacement server on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
