// Stand-in for the rank server, which can't be had here: a small HTTP server on this machine with
// an in-memory leaderboard. Every request is a POST of "&"-joined parameters to one URL, and it
// tells them apart by their parameters; it answers in lines, as HttpRequestThread reads them.
//   four bare values (install time, model, version, device)  register: id, id, name
//   playerID, playerName                                      rename: " " when saved, "taken"
//   playerID, score                                           score: position before, after
//   playerID, claim                                           claim: coins, "claimed" or "none"
//   rules                                                     the reward rules
//   playerID                                                  list: name#score#..., position,
//                                                             position before the last score
// An unknown player's rename, score or claim answers 404.
package rankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RankServer implements HttpHandler {
    /** Reward rules: position label, coins. */
    public static final String RULES = "1#500#2#300#3#200#4~10#100";
    private static final int LIST_SIZE = 10;

    static class Player {
        int id;
        String name;
        int best = -1;
        long reachedAt;
        int previousPosition;
        Set<Integer> paidRows = new HashSet<Integer>();
    }

    private final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
    private int nextId = 1001;
    private long clock;
    private HttpServer server;

    /** Starts a server at the host and port of the url (the app's debug_server). */
    public static RankServer start(String url) throws IOException {
        URI uri = URI.create(url);
        RankServer rankServer = new RankServer();
        rankServer.server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        rankServer.server.createContext("/", rankServer);
        rankServer.server.start();
        return rankServer;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int register(String name) {
        Player player = new Player();
        player.id = nextId++;
        player.name = name == null ? "player" + player.id : name;
        players.put(player.id, player);
        return player.id;
    }

    public synchronized String name(int id) {
        return players.get(id).name;
    }

    public synchronized int best(int id) {
        return players.get(id).best;
    }

    private List<Player> ranking() {
        List<Player> ranked = new ArrayList<Player>();
        for (Player player : players.values()) {
            if (player.best >= 0) {
                ranked.add(player);
            }
        }
        Collections.sort(ranked, new Comparator<Player>() {
            public int compare(Player a, Player b) {
                return a.best != b.best ? b.best - a.best : Long.compare(a.reachedAt, b.reachedAt);
            }
        });
        return ranked;
    }

    public synchronized int position(int id) {
        return ranking().indexOf(players.get(id)) + 1;
    }

    /** Keeps the score when it is the player's best; answers the positions before and after. */
    public synchronized int[] submit(int id, int score) {
        Player player = players.get(id);
        int before = position(id);
        if (score > player.best) {
            player.best = score;
            player.reachedAt = clock++;
        }
        player.previousPosition = before;
        return new int[] {before, position(id)};
    }

    /** Pays the reward of the player's position once: the coins, "claimed" or "none". */
    public synchronized String claim(int id) {
        Player player = players.get(id);
        int position = position(id);
        String[] rules = RULES.split("#");
        for (int row = 0; row * 2 + 1 < rules.length; row++) {
            String[] range = rules[row * 2].split("~");
            if (position >= Integer.parseInt(range[0]) && position <= Integer.parseInt(range[range.length - 1])) {
                return player.paidRows.add(row) ? rules[row * 2 + 1] : "claimed";
            }
        }
        return "none";
    }

    private synchronized String answer(List<String> bare, Map<String, String> params) {
        if (params.isEmpty() && !bare.isEmpty()) {
            int id = register(null);
            return id + "\n" + id + "\n" + name(id);
        }
        if (params.containsKey("rules")) {
            return RULES;
        }
        Player player = null;
        try {
            player = players.get(Integer.parseInt(params.get("playerID")));
        } catch (NumberFormatException e) {
            // an id that is not a number is an unknown player
        }
        if (params.containsKey("playerName")) {
            if (player == null) {
                return null;
            }
            String name = params.get("playerName");
            for (Player other : players.values()) {
                if (other != player && other.name.equals(name)) {
                    return "taken";
                }
            }
            player.name = name;
            return " ";
        }
        if (params.containsKey("score")) {
            if (player == null) {
                return null;
            }
            int[] positions = submit(player.id, Integer.parseInt(params.get("score")));
            return positions[0] + "\n" + positions[1];
        }
        if (params.containsKey("claim")) {
            return player == null ? null : claim(player.id);
        }
        StringBuilder list = new StringBuilder();
        List<Player> ranked = ranking();
        for (int i = 0; i < ranked.size() && i < LIST_SIZE; i++) {
            list.append(ranked.get(i).name).append('#').append(ranked.get(i).best).append('#');
        }
        return (list.length() == 0 ? "#" : list.toString()) + "\n"
                + (player == null ? 0 : position(player.id)) + "\n"
                + (player == null ? 0 : player.previousPosition);
    }

    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        List<String> bare = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        for (String part : body.toString("UTF-8").split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                bare.add(URLDecoder.decode(part, "UTF-8"));
            } else {
                params.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        String answer;
        try {
            answer = answer(bare, params);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] bytes = (answer == null ? "" : answer + "\n").getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
