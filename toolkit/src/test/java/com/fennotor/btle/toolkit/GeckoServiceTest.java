package com.fennotor.btle.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennotor.btle.toolkit.firmware.FirmwareResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import retrofit.RestAdapter;

public class GeckoServiceTest {

    @Test
    public void downloadFirmwareUpgradeAsksTheServerAndMapsItsAnswer() throws Exception {
        final AtomicReference<URI> asked = new AtomicReference<URI>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI());
            byte[] body = ("{\"md5\":\"abc123\",\"firmwareImage\":\"AAEC\",\"latestVersion\":\"1.3.0\","
                    + "\"yourVersion\":\"1.2.3\",\"upgradeAvailable\":true}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            GeckoService service = new RestAdapter.Builder()
                    .setEndpoint("http://127.0.0.1:" + server.getAddress().getPort())
                    .build()
                    .create(GeckoService.class);

            FirmwareResponse response = service.downloadFirmwareUpgrade("1.2.3", 3);

            assertEquals("/upload_v1/json/firmware", asked.get().getPath());
            assertEquals("currentVersion=1.2.3&boardSeries=3", asked.get().getQuery());
            assertEquals("abc123", response.getMd5());
            assertEquals("AAEC", response.getFirmwareImage());
            assertEquals("1.3.0", response.getLatestVersion());
            assertEquals("1.2.3", response.getYourVersion());
            assertTrue(response.isUpgradeAvailable());
        } finally {
            server.stop(0);
        }
    }
}
