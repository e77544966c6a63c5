/*
 * Holds one encryption session, shared through a static instance. warmUp derives keys from a
 * pairing key and two nonces, initialize records whether the peer accepted authentication, and
 * shutdown discards the session. Bytes are XORed with a 16-byte keystream block, and once 16
 * ciphertext bytes have been collected they are run through AES under the session key to form the
 * next block, a cipher-feedback scheme. Sending and receiving keep separate positions, so each
 * direction's byte stream must be processed in order and in step with the peer.
 */
package com.fennotor.btle.toolkit;

import com.fennotor.btle.packet.SecurityAuthenticate;
import com.fennotor.btle.toolkit.util.ByteUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SecurityEngine {

    private static SecurityEngine instance;

    /**
     * Checked exceptions from this initializer are why the constructor declares throws Exception.
     * After construction the cipher stays keyed with the session key, which every later runAES
     * call uses.
     */
    Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

    /**
     * Keystream blocks, one per direction. The position marks the next keystream byte, and each
     * slot, once used, is overwritten with ciphertext to feed the next AES run.
     */
    private ByteBuffer encryptPacketKey = ByteBuffer.allocate(16);
    private ByteBuffer decryptPacketKey = ByteBuffer.allocate(16);
    private final byte[] mPairingKey;
    private SecurityEngineState engineState = SecurityEngineState.NOT_INITIALIZED;

    public enum SecurityEngineState {
        NOT_INITIALIZED,
        WAITING_FOR_AUTH_TOKEN,
        INITIALIZED_SUCCESS_WITH_VALID_AUTH,
        INITIALIZED_ERROR_INVALID_AUTH
    }
    private SecurityEngine(byte[] pairingKey, byte[] hostNonce, byte[] bandNonce) throws Exception{

        // Both nonces must hold at least 16 bytes, or the ByteBuffer puts throw
        // IndexOutOfBoundsException.
        byte[] sessionNonce = getSessionNonce(hostNonce, bandNonce);
        byte[] sessionIV = getSessionIV(hostNonce, bandNonce);

        mPairingKey = ByteUtils.copyByteArray(pairingKey);

        // The pairing key must have a valid AES key length (16, 24 or 32 bytes), or init throws.
        SecretKeySpec skeySpec = new SecretKeySpec(pairingKey, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] sessionKey = runAES(sessionNonce);
        System.err.println("encryptPacketKey generated");

        skeySpec = new SecretKeySpec(sessionKey, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // Both directions start from the same block. After the puts both positions equal the
        // limit, so the first byte processed wraps to index 0.
        byte[] sendEngineSessionKey = runAES(sessionIV);
        encryptPacketKey.put(sendEngineSessionKey);
        decryptPacketKey.put(sendEngineSessionKey);

        engineState = SecurityEngineState.WAITING_FOR_AUTH_TOKEN;

    }

    /**
     * Replaces any previous static instance. The new engine starts in WAITING_FOR_AUTH_TOKEN,
     * where encryption is on but decryption is off.
     */
    public static SecurityEngine warmUp(byte[] pairingKey, byte[] hostNonce, byte[] bandNonce) throws Exception {
        instance = new SecurityEngine(ByteUtils.copyByteArray(pairingKey), hostNonce, bandNonce);
        System.err.println("We have just initialized the Security Engine. From now on most packets will be encrypted");
        return instance;
    }

    public boolean initialize(SecurityAuthenticate securityAuthenticateResponse) {

        // A status of 1 counts as a pass; a null response counts as a failure.
        boolean securityAuthPass = (securityAuthenticateResponse != null && securityAuthenticateResponse.getStatus() == 1);

        if (securityAuthPass) {
            // Updates the static instance, which is the receiver whenever this is called on the
            // engine returned by warmUp or getInstance.
            instance.setState(SecurityEngineState.INITIALIZED_SUCCESS_WITH_VALID_AUTH);
        } else {
            instance.setState(SecurityEngineState.INITIALIZED_ERROR_INVALID_AUTH);
        }

        System.err.println("Authorization Challenge PASS? " + securityAuthPass +
                " SecurityAuthenticate : " + (securityAuthenticateResponse != null
                        ? ByteUtils.toHex(securityAuthenticateResponse.getBytes()) : "null"));

        return securityAuthPass;
    }

    public static SecurityEngine getInstance() {
        // Logs whenever an engine exists without a successful authentication; returns null before
        // warmUp and after shutdown.
        if (instance != null && instance.getEngineState() != SecurityEngineState.INITIALIZED_SUCCESS_WITH_VALID_AUTH) {
            System.err.println("SecurityEngine instance: " + instance.toString());
        }
        return instance;
    }

    /**
     * True from warmUp until shutdown, whatever the authentication outcome.
     */
    public static boolean isInitialized() {
        return getInstance() != null;
    }

    /**
     * The session nonce is bandNonce[0..7] followed by hostNonce[8..15]; getSessionIV takes the
     * other two halves.
     */
    private static byte[] getSessionNonce(byte[] hostNonce, byte[] bandNonce) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.put(bandNonce, 0, 8);
        buffer.put(hostNonce, 8, 8);
        return buffer.array();
    }

    private static byte[] getSessionIV(byte[] hostNonce, byte[] bandNonce) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.put(hostNonce, 0, 8);
        buffer.put(bandNonce, 8, 8);
        return buffer.array();
    }

    /**
     * Returns a new random 128-bit AES key, 16 bytes long, of the kind warmUp takes as pairingKey.
     */
    public static byte[] generatePairingKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            SecretKey skey = keyGenerator.generateKey();
            return skey.getEncoded();
        } catch (Exception e) {
            throw new RuntimeException("Error generating key", e);
        }
    }

    /**
     * Every caller passes exactly 16 bytes, which ECB without padding needs; failures are logged
     * and rethrown unchecked.
     */
    private byte[] runAES(byte[] sessionNonce) {
        try {
            return cipher.doFinal(sessionNonce);
        } catch (Exception e) {
            System.err.println("Error running byte " + ByteUtils.toHex(sessionNonce) + " through AES");
            throw new RuntimeException(e);
        }
    }

    /**
     * The output has the payload's length, because no padding is added. Work proceeds in 16-byte
     * pages, so 20 bytes become pages of 16 and 4, and keystream state carries over between pages
     * and calls. An empty payload passes one empty page and returns an empty array.
     */
    public synchronized byte[] decrypt(byte[] payload) {
        System.err.println("< < < < < < < < < New Decryption Session < < < < < < < < <");
        System.err.println("Encrypted Payload: " + ByteUtils.toHex(payload));

        ByteBuffer buffer = ByteBuffer.allocate(payload.length);

        int pageSize = 16;
        int start = 0;
        do {
            int endPosition = Math.min(payload.length, start + pageSize);
            byte[] bytes = Arrays.copyOfRange(payload, start, endPosition);
            buffer.put(decrypt16Bytes(bytes));
            start = endPosition;
        } while (start < payload.length);

        System.err.println("Decrypted Payload: " + ByteUtils.toHex(buffer.array()));
        System.err.println("< < < < < < < < < Finished Decryption Session < < < < < < < < <\n\n");

        return buffer.array();
    }

    public synchronized byte[] encrypt(byte[] payload) {
        System.err.println("> > > > > > > > > New Encryption Session > > > > > > > > >");
        System.err.println("      Raw Payload: " + ByteUtils.toHex(payload));

        ByteBuffer buffer = ByteBuffer.allocate(payload.length);

        int pageSize = 16;
        int start = 0;
        do {
            int endPosition = Math.min(payload.length, start + pageSize);
            byte[] bytes = Arrays.copyOfRange(payload, start, endPosition);
            buffer.put(encrypt16Bytes(bytes));
            start = endPosition;
        } while (start < payload.length);

        System.err.println("Encrypted Payload: " + ByteUtils.toHex(buffer.array()));
        System.err.println("> > > > > > > > > Finished Encryption Session > > > > > > > > >\n\n");

        return buffer.array();
    }

    private byte[] encrypt16Bytes(byte[] payload) {

        if (payload.length > 16) {
            throw new RuntimeException("We can't encrypt packets larger than 16 bytes. Packet: " + ByteUtils.toHex(payload));
        }

        byte[] cipherText = new byte[payload.length];

        for (int i = 0; i < payload.length; i++) {

            // The buffer sits at its limit after construction and after every refresh, so this
            // wraps back to the first byte of the block.
            if (encryptPacketKey.position() == encryptPacketKey.limit()) {
                //wrap back to the beginning
                encryptPacketKey.position(0);
            }

            cipherText[i] = (byte) (encryptPacketKey.get() ^ payload[i]);

            //copy ciphertext to encryptPacketKey array before any run through AES
            encryptPacketKey.put(encryptPacketKey.position() - 1, cipherText[i]);

            if (encryptPacketKey.position() == encryptPacketKey.limit()) {
                //we've reached the end of our current buffer set
                encryptPacketKey.position(0);
                //refresh passing in the collected ciphertext
                encryptPacketKey.put(runAES(encryptPacketKey.array()));
            }
        }

        return cipherText;
    }

    private byte[] decrypt16Bytes(byte[] payload) {

        if (payload.length > 16) {
            throw new RuntimeException("We can't decrypt packets larger than 16 bytes. Packet: " + ByteUtils.toHex(payload));
        }

        byte[] cipherText = new byte[payload.length];

        for (int i = 0; i < payload.length; i++) {

            if (decryptPacketKey.position() == decryptPacketKey.limit()) {
                //wrap back to the beginning
                decryptPacketKey.position(0);
            }

            // The XOR yields plaintext here. The incoming ciphertext byte, not the output, is
            // written back, so both sides feed AES the same ciphertext bytes.
            cipherText[i] = (byte) (decryptPacketKey.get() ^ payload[i]);

            //copy ciphertext to decryptPacketKey array before any run through AES
            decryptPacketKey.put(decryptPacketKey.position() - 1, payload[i]);

            if (decryptPacketKey.position() == decryptPacketKey.limit()) {
                //we've reached the end of our current buffer set
                decryptPacketKey.position(0);
                //refresh passing in the collected ciphertext
                System.err.println("Refreshing AES with input:" + ByteUtils.toHex(decryptPacketKey.array()));
                decryptPacketKey.put(runAES(decryptPacketKey.array()));
            }
        }

        return cipherText;
    }

    /**
     * Decryption turns on only after a successful authentication, while encryption already runs
     * during WAITING_FOR_AUTH_TOKEN.
     */
    public boolean isDecryptionEnabled() {
        return engineState == SecurityEngineState.INITIALIZED_SUCCESS_WITH_VALID_AUTH;
    }

    public boolean isEncryptionEnabled() {
        return engineState == SecurityEngineState.WAITING_FOR_AUTH_TOKEN || engineState == SecurityEngineState.INITIALIZED_SUCCESS_WITH_VALID_AUTH;
    }

    public static void shutdown() {
        if (instance != null) {
            System.err.println("Shutting down the SecurityEngine");
            // The state is reset before the reference is dropped, so code still holding the old
            // engine sees both encryption and decryption off.
            instance.setState(SecurityEngineState.NOT_INITIALIZED);
            instance = null;
        } else {
            System.err.println("SecurityEngine is already down, no need to shutdown");
        }
    }

    public void setState(SecurityEngineState state) {
        this.engineState = state;
    }

    public SecurityEngineState getEngineState() {
        return engineState;
    }

    @Override
    public String toString() {
        return "SecurityEngine{" +
                "engineState=" + engineState +
                '}';
    }
}
