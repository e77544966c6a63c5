/*
 * Exercises SecurityEngine's pairing-key cipher and its static instance. Each test warms an engine
 * from a pairing key and the two fixed nonces, and the @After step shuts the engine down so no
 * instance carries into the next test. The tests cover peers that share a key, how an authenticate
 * reply switches encryption and decryption, and that shutdown clears the instance.
 */
package com.fennotor.btle.toolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennotor.btle.packet.SecurityAuthenticate;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class SecurityEngineTest {

    /**
     * Filled once in the static block: the host nonce counts 0 to 15 and the band nonce counts
     * down from 0xf0 to 0xe1, so the two differ at every byte.
     */
    private static final byte[] HOST_NONCE = new byte[16];
    private static final byte[] BAND_NONCE = new byte[16];

    static {
        for (int i = 0; i < 16; i++) {
            HOST_NONCE[i] = (byte) i;
            BAND_NONCE[i] = (byte) (0xf0 - i);
        }
    }

    @After
    public void shutDownEngine() {
        SecurityEngine.shutdown();
    }

    @Test
    public void peersWarmedWithTheSameKeyDecryptWhatTheOtherEncrypts() throws Exception {
        byte[] pairingKey = SecurityEngine.generatePairingKey();
        assertEquals(16, pairingKey.length);
        byte[] payload = new byte[20];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 7);
        }

        SecurityEngine sender = SecurityEngine.warmUp(pairingKey, HOST_NONCE, BAND_NONCE);
        SecurityEngine receiver = SecurityEngine.warmUp(pairingKey, HOST_NONCE, BAND_NONCE);
        // A third engine from a second generated key, with the same nonces, shows that the key
        // decides whether decryption recovers the payload.
        SecurityEngine stranger = SecurityEngine.warmUp(SecurityEngine.generatePairingKey(), HOST_NONCE, BAND_NONCE);

        byte[] cipherText = sender.encrypt(payload);
        assertFalse(Arrays.equals(payload, cipherText));
        assertFalse(Arrays.equals(payload, stranger.decrypt(cipherText)));
        assertArrayEquals(payload, receiver.decrypt(cipherText));
        // The key stream runs on across calls.
        byte[] second = sender.encrypt(payload);
        // The same payload encrypted a second time gives different bytes, and the receiver, having
        // already decrypted the first message, still recovers the second.
        assertFalse(Arrays.equals(cipherText, second));
        assertArrayEquals(payload, receiver.decrypt(second));
    }

    @Test
    public void authenticationDecidesWhetherDecryptionIsEnabled() throws Exception {
        SecurityEngine engine = SecurityEngine.warmUp(SecurityEngine.generatePairingKey(), HOST_NONCE, BAND_NONCE);
        assertTrue(engine.isEncryptionEnabled());
        assertFalse(engine.isDecryptionEnabled());

        // Status 0 makes initialize return false and turns off encryption as well as decryption;
        // status 1 on the same engine then turns both on, so a refusal is not final.
        SecurityAuthenticate refused = new SecurityAuthenticate();
        refused.setStatus(0);
        assertFalse(engine.initialize(refused));
        assertFalse(engine.isDecryptionEnabled());
        assertFalse(engine.isEncryptionEnabled());

        SecurityAuthenticate accepted = new SecurityAuthenticate();
        accepted.setStatus(1);
        assertTrue(engine.initialize(accepted));
        assertTrue(engine.isDecryptionEnabled());
        assertTrue(engine.isEncryptionEnabled());
    }

    @Test
    public void shutdownLeavesNoInstance() throws Exception {
        SecurityEngine.warmUp(SecurityEngine.generatePairingKey(), HOST_NONCE, BAND_NONCE);
        assertTrue(SecurityEngine.isInitialized());

        SecurityEngine.shutdown();

        assertNull(SecurityEngine.getInstance());
        assertFalse(SecurityEngine.isInitialized());
    }
}
