package com.zenbefen.standin;

import java.io.File;
import java.nio.file.Files;

/**
 * Stand-in routes for the detail pages (not part of the app): the news-feed detail, keyed by its
 * infoId (data/newsfeed/detail/&lt;infoId&gt;.json), and the reading-behaviour report.
 */
class DetailApi {

    static void register(StandInServer server, File dataDir) {
        server.route("/newsfeed/detail", hit -> {
            File file = new File(dataDir, "newsfeed/detail/" + hit.params.get("infoId") + ".json");
            return file.isFile() ? Files.readString(file.toPath()) : null;
        });
        server.route("/behavior/create", hit -> "{\"result\":\"success\"}");
    }
}
